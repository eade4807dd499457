/*
 * Holds the exclusive settings as a serializable object: the sex code, a map from size group to
 * the sizes picked in that group, and a list of style codes. Beside these sit fixed lists of size
 * values for each group. GetExclusiveGoodsListTask reads all three fields to build its query.
 */
package com.valvovan.app.modulemine.impl.myExclusive.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The user's "my exclusive" settings, kept on the device: sex (1 male, 2 female), the sizes picked
 * per size group (1001.. male, 2001.. female) and the style and follow codes.
 */
public class ExclusiveInfo implements Serializable {
    /**
     * Size values per group: four lists for men (up, down, shoe, strap) and three for women, each
     * in ascending order.
     */
    public static final ArrayList<String> SIZE_MAN_UP = new ArrayList<>(Arrays.asList("S", "M", "L", "XL", "XXL"));
    public static final ArrayList<String> SIZE_MAN_DOWN = new ArrayList<>(Arrays.asList("28", "29", "30", "31", "32", "33", "34"));
    public static final ArrayList<String> SIZE_MAN_SHOE = new ArrayList<>(Arrays.asList("39", "40", "41", "42", "43", "44"));
    public static final ArrayList<String> SIZE_MAN_STRAP = new ArrayList<>(Arrays.asList("100", "105", "110", "115", "120"));
    public static final ArrayList<String> SIZE_WOMAN_UP = new ArrayList<>(Arrays.asList("XS", "S", "M", "L", "XL"));
    public static final ArrayList<String> SIZE_WOMAN_DOWN = new ArrayList<>(Arrays.asList("24", "25", "26", "27", "28", "29"));
    public static final ArrayList<String> SIZE_WOMAN_SHOE = new ArrayList<>(Arrays.asList("35", "36", "37", "38", "39", "40"));

    private int sex;
    /**
     * Maps a group code to the sizes picked in it; the goods list task skips groups whose list is
     * null or empty, and a null map sends an empty size value.
     */
    private HashMap<Integer, ArrayList<String>> size;
    /**
     * Joined with ";" for the request, so [a, b] becomes "a;b"; a null list sends an empty string.
     */
    private ArrayList<String> style;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public HashMap<Integer, ArrayList<String>> getSize() {
        return size;
    }

    public void setSize(HashMap<Integer, ArrayList<String>> size) {
        this.size = size;
    }

    public ArrayList<String> getStyle() {
        return style;
    }

    public void setStyle(ArrayList<String> style) {
        this.style = style;
    }
}
