package com.dalrolio.floatingwindow.model;

import android.graphics.drawable.Drawable;

/**
 * Holder for one app entry, stored by AppItemSaver. Fields are public and the setters just assign
 * them. The defaults are empty strings rather than null, a 1x1 span, and priority and count of 0.
 */
public class AppItem {
	public Drawable icon= null;
	public String label = "";
	public String packageName = "";
	public int spanX = 1;
	public int spanY = 1;
	public int priority = 0;
	public String name = "";
	public int count = 0;
	
	
	public AppItem() {
		
	}

	public String getName() {
		return name;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getPriority() {
		return priority;
	}

	public void setSpanX(int spanX) {
		this.spanX = spanX;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getSpanX() {
		return spanX;
	}

	public void setSpanY(int spanY) {
		this.spanY = spanY;
	}

	public int getSpanY() {
		return spanY;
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
