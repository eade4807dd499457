/*
 * A chainable holder of shadow settings: each setter returns the same object, and ShadowViewHelper
 * reads the values. The colour defaults to black at alpha 0x33, while radius and both offsets
 * default to 0.
 */
package com.valvovan.commLib.widget.shadowViewHelper;

/**
 * 阴影参数: colour, blur radius and offsets (px) of a view's shadow.
 */
public class ShadowProperty {

    /**
     * ARGB colour; the top byte is the alpha, which sets how dark the shadow looks.
     */
    private int shadowColor = 0x33000000;
    private int shadowRadius;
    private int shadowDx;
    private int shadowDy;

    public ShadowProperty setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public ShadowProperty setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public ShadowProperty setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
        return this;
    }

    public ShadowProperty setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
        return this;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public int getShadowDx() {
        return shadowDx;
    }

    public int getShadowDy() {
        return shadowDy;
    }
}
