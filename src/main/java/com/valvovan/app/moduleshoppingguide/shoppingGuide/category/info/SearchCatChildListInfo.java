/*
 * Holds a category's id, name, image path and its list of second-level entries.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info;

import java.util.ArrayList;
import java.util.List;

public class SearchCatChildListInfo {
    private int id;
    private String name;
    private String img;
    /**
     * Starts empty so a default-constructed object returns a non-null list; the three-argument
     * constructor replaces it with the caller's list as given.
     */
    private List<SearchCatSecondInfo> childList=new ArrayList<>();

    public  SearchCatChildListInfo(){

    }

    public SearchCatChildListInfo(int id, String name, List<SearchCatSecondInfo> childList) {
        this.id = id;
        this.name = name;
        this.childList = childList;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public List<SearchCatSecondInfo> getChildList() {
        return childList;
    }
}
