package com.dalrolio.floatingwindow.model;

import android.graphics.drawable.Drawable;

/**
 * Holder for one app entry, stored by AppItemSaver. Fields are public and the setters just assign
 * them. The defaults are empty strings rather than null, userToCreate and deleted of 1,
 * and order and openTimes of 0.
 */
public class AppItem {
	public Drawable icon= null;
	public String label = "";
	public String packageName = "";
	public int deleted = 1;
	public int userToCreate = 1;
	public int order = 0;
	public String time = "";
	public int openTimes = 0;
	
	
	public AppItem() {
		
	}

	public String getTime() {
		return time;
	}

	public void setOpenTimes(int openTimes) {
		this.openTimes = openTimes;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getOpenTimes() {
		return openTimes;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getOrder() {
		return order;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setUserToCreate(int userToCreate) {
		this.userToCreate = userToCreate;
	}

	public int getUserToCreate() {
		return userToCreate;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}

	public String getPackageName() {
		return packageName;
	}

}
