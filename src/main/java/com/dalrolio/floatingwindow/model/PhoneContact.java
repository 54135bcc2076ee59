/*
 * Holder for one call-log contact with public fields and plain accessors; defaults are empty
 * strings, a null icon, order 0, and userToCreate and deleted of 1.
 */
package com.dalrolio.floatingwindow.model;

import android.graphics.Bitmap;

public class PhoneContact {
	public int type;
	public String number = "";
	public String name = "";
	public Bitmap icon = null;
	public int order = 0;
	public int userToCreate = 1;
	public int deleted = 1;
	


	
	
	public PhoneContact() {
		
	}


	
	public int getOrder() {
		return order;
	}

	


	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	


	public void setUserToCreate(int userToCreate) {
		this.userToCreate = userToCreate;
	}



	public int getUserToCreate() {
		return userToCreate;
	}



	public void setName(String name) {
		this.name = name;
	}






	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}



	public int getDeleted() {
		return deleted;
	}

	public void setOrder(int order) {
		this.order = order;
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
	 * Two contacts are equal when their numbers match, ignoring name, type and icon; IconLoader
	 * relies on this to drop repeated numbers from the call log.
	 */
	@Override
	public boolean equals(Object o) {
		PhoneContact other = (PhoneContact)o;
		
		return this.number.equals(other.getNumber());
	}
	


	public String getName() {
		return name;
	}
	
	public int getType() {
		return type;
	}

	/**
	 * Produces a labelled one-line form, e.g. name Office, number 555, type 2 gives
	 * phoneName:Office**phoneNumber:555**phoneType:2.
	 */
	@Override
	public String toString() {
		return "phoneName:" + name + "**phoneNumber:"
				+ number + "**phoneType:"
				+ type;
	}
}
