package com.raldadex.entities;

/**
 * A search category shown on the search screen: its name (R.array.category_array) and its icon
 * (drawable resource id from R.array.category_drawable).
 */
public class Category {

    private String name;
    private int icon;

    public Category(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return name;
    }
}
