/*
 * Holds one cart entry's selection flag and quantity, which start as unselected and one; setters
 * store any value unchecked.
 */
package com.valvovan.project.app.goods;

public class ShoppingCartData {
    private boolean isChoose = false;
    private int count = 1;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
