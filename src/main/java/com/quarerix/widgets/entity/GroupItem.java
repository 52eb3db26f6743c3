/*
 * Holds a group title and a list of ChildItem entries. getChildren returns the stored list itself,
 * so callers add children to it directly.
 */
package com.quarerix.widgets.entity;

import java.util.ArrayList;
import java.util.List;

public class GroupItem {
	
	String title;
	List<ChildItem> children = new ArrayList<ChildItem>();
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public List<ChildItem> getChildren() {
		return children;
	}
	
}
