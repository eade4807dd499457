/*
 * Keeps one cart line in mutable fields behind getters and setters. Prices, flags and ids are
 * strings. The only numbers are amount, inventory, limitSaleNum and quantity. clone defers to the
 * superclass clone; with Object's default that is a field-by-field copy, so a copy's quantity or
 * checked flag can change alone, while activityIds stays the same shared list.
 */
package modules.shopping.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

/**
 * One goods line of the shopping cart (a sku with its quantity), as the server and the local cart
 * table hold it. checked is "Y" or "N".
 */
public class ShoppingCartGoodsInfo extends JsonBean implements Cloneable {
    private String goodsSn;
    private String goodsSku;
    private String goodsId;
    private String goodsName;
    private String goodsImgUrl;
    private String active;
    /**
     * The setter stores the caller's list and the getter returns that same reference, so changes
     * made outside show up here.
     */
    private List<String> activityIds;
    /**
     * The only floating value. The money fields such as price and purchasePriceNew are strings and
     * must be parsed before arithmetic.
     */
    private double amount;
    private String brandId;
    private String brandEnName;
    private String brandCNName;
    private String canUseCoupon;
    private String changed;
    /**
     * Meant to be "Y" or "N", but nothing here enforces that, so compare the string with equals.
     * It is null until set.
     */
    private String checked;
    private String color;
    private String size;
    private String goodsSource;
    /**
     * inventory and limitSaleNum start at 0 if never set, and this class never compares them with
     * quantity.
     */
    private int inventory;
    private int limitSaleNum;
    /**
     * Like priceLabel, priceReduceMemo and promotionInfo, this is display text with no parsing or
     * checks.
     */
    private String price;
    private String priceLabel;
    private String priceReduceMemo;
    private String promotionInfo;
    private String purchasePriceNew;
    /**
     * Starts at 1, so a line built without a quantity counts as one item. The setter accepts any
     * int, zero and negatives included.
     */
    private int quantity = 1;
    private String referrerPageId;
    private String shoppingCartId;
    private String sid;
    private String tid;
    private String stateOnsale;

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getGoodsSku() {
        return goodsSku;
    }

    public void setGoodsSku(String goodsSku) {
        this.goodsSku = goodsSku;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public List<String> getActivityIds() {
        return activityIds;
    }

    public void setActivityIds(List<String> activityIds) {
        this.activityIds = activityIds;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandEnName() {
        return brandEnName;
    }

    public String getBrandCNName() {
        return brandCNName;
    }

    public String getCanUseCoupon() {
        return canUseCoupon;
    }

    public void setCanUseCoupon(String canUseCoupon) {
        this.canUseCoupon = canUseCoupon;
    }

    public String getChanged() {
        return changed;
    }

    public void setChanged(String changed) {
        this.changed = changed;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getGoodsSource() {
        return goodsSource;
    }

    public void setGoodsSource(String goodsSource) {
        this.goodsSource = goodsSource;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getLimitSaleNum() {
        return limitSaleNum;
    }

    public void setLimitSaleNum(int limitSaleNum) {
        this.limitSaleNum = limitSaleNum;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public String getPriceReduceMemo() {
        return priceReduceMemo;
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public String getPurchasePriceNew() {
        return purchasePriceNew;
    }

    public void setPurchasePriceNew(String purchasePriceNew) {
        this.purchasePriceNew = purchasePriceNew;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getReferrerPageId() {
        return referrerPageId;
    }

    public void setReferrerPageId(String referrerPageId) {
        this.referrerPageId = referrerPageId;
    }

    public String getShoppingCartId() {
        return shoppingCartId;
    }

    public void setShoppingCartId(String shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getStateOnsale() {
        return stateOnsale;
    }

    public void setStateOnsale(String stateOnsale) {
        this.stateOnsale = stateOnsale;
    }

    public double getAmount() {
        return amount;
    }

    public void setBrandEnName(String brandEnName) {
        this.brandEnName = brandEnName;
    }

    public void setBrandCNName(String brandCNName) {
        this.brandCNName = brandCNName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public void setPriceReduceMemo(String priceReduceMemo) {
        this.priceReduceMemo = priceReduceMemo;
    }

    public void setPromotionInfo(String promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    /**
     * Public and typed Object, so callers cast the result back to ShoppingCartGoodsInfo.
     */
    @Override
    public Object clone() {
        try {
            // Succeeds only because this class implements Cloneable. Without that marker the call
            // throws CloneNotSupportedException.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Turns the checked exception into an AssertionError, so clone declares nothing and
            // callers need no try block.
            throw new AssertionError(e);
        }
    }
}
