/*
 * Extends ExternalSchemeBean with four display fields for a home guide entry: an animation code, a
 * block number, a text color and an icon url. They are set and read through plain accessors.
 */
package org.valvovan.info;

public class XiuHomeExternalGuideBean extends ExternalSchemeBean {


    /**
     * Both int fields read 0 when never set.
     */
    private int animation;

    private int block;
    //文字颜色
    private String fontColor;
    //图标地址
    private String iconUrl;

    public void setAnimation(int animation) {
        this.animation = animation;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getAnimation() {
        return animation;
    }

    public int getBlock() {
        return block;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
