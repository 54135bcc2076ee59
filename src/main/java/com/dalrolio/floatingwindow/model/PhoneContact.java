package com.dalrolio.floatingwindow.model;

import android.graphics.Bitmap;

/**
 * Holder for one call-log contact, stored by ContactSaver. Strings default to empty and icon to
 * null.
 */
public class PhoneContact {
	public int type;
	public String number = "";
	public String name = "";
	public Bitmap icon = null;
	public int status = 0;
	public int sortKey = 1;
	public int rank = 1;
	


	
	
	public PhoneContact() {
		
	}


	
	public int getStatus() {
		return status;
	}

	


	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	


	public void setSortKey(int sortKey) {
		this.sortKey = sortKey;
	}



	public int getSortKey() {
		return sortKey;
	}



	public void setName(String name) {
		this.name = name;
	}






	public void setRank(int rank) {
		this.rank = rank;
	}



	public int getRank() {
		return rank;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	

	public Bitmap getIcon() {
		return icon;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNumber() {
		return number;
	}
	
	
	
	/**
	 * Equality depends only on number, and removeDuplicates in IconLoader relies on this. Only
	 * PhoneContact arguments are expected.
	 */
	@Override
	public boolean equals(Object o) {
		PhoneContact other = (PhoneContact)o;
		
		return (this.number.equals(other.getNumber())) ? true: false;
	}
	


	public String getName() {
		return name;
	}
	
	public int getType() {
		return type;
	}

	@Override
	public String toString() {
		return "phoneName:" + name + "**phoneNumber:"
				+ number + "**phoneType:"
				+ type;
	}
}
