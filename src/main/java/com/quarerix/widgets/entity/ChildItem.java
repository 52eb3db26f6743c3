/*
 * Holds a title and a detail text for one child row, read and set through plain accessors.
 */
package com.quarerix.widgets.entity;

public class ChildItem {
	
	String title;
	String detail;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
