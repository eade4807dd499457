package com.valvovan.app.moduleshoppingguide.shoppingGuide.utils;

/**
 * The letters of the brand directory's side bar: A to Z, then "1-9" for brands that start with a
 * digit (the brand adapters put those last).
 */
public class Utils {
    private static final String[] BRAND_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "1-9"};
    private static Utils instance;

    public static synchronized Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public static String[] getBrandLetters() {
        return BRAND_LETTERS.clone();
    }

    public String[] getLetters() {
        return getBrandLetters();
    }

    public String[] getLetterIndexes() {
        return getBrandLetters();
    }
}
