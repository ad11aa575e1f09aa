package com.lanvora.olive.commons.base.entity;

import java.io.Serializable;

/**
 * A category of the interest dictionary; the name property is spelled "categroyName" in JSON.
 */
public class DicInterestCategory implements Serializable {

    private int categoryId;

    /**
     * Keep this spelling: Jackson names the property from the getter and setter, so renaming them
     * stops "categroyName" from being read.
     */
    private String categroyName;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategroyName() {
        return categroyName;
    }

    public void setCategroyName(String categroyName) {
        this.categroyName = categroyName;
    }
}
