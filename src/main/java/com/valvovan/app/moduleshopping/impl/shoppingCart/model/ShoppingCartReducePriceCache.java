/*
 * Keeps one flag, shared by the whole process, that records whether the price-drop prompt was
 * closed, and ties it to the login token it was closed under. Every field is static, so each
 * instance returned by getInstance sees the same state.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.model;

public class ShoppingCartReducePriceCache {

    private static ShoppingCartReducePriceCache instance = new ShoppingCartReducePriceCache();
    private static boolean isCloseFlag;
    private static String lastTokenId = "";

    private ShoppingCartReducePriceCache() {
    }

    public static ShoppingCartReducePriceCache getInstance() {
        return instance;
    }

    public boolean isCloseFlag() {
        return isCloseFlag;
    }

    public void setCloseFlag(boolean closeFlag) {
        isCloseFlag = closeFlag;
    }

    /**
     * The flag is cleared only when the token differs from the stored one. The stored token starts
     * as "", so the first non-empty token clears the flag.
     */
    public void updateTokenId(String currentTokenId) {
        if (!lastTokenId.equals(currentTokenId)) {
            setCloseFlag(false);
            lastTokenId = currentTokenId;
        }
    }

    public void reset() {
        isCloseFlag = false;
        instance = new ShoppingCartReducePriceCache();
    }
}
