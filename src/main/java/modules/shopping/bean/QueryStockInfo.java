/*
 * A JsonBean of string and boolean fields with paired accessors. It does no validation or
 * conversion; each setter stores its argument as given.
 */
package modules.shopping.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

public class QueryStockInfo extends JsonBean {

    private String errorCode;
    private String errorMsg;
    private String goodsSku;
    /**
     * This flag's accessors are named setIsChange and isIsChange, and result's getter is isResult,
     * so callers must use those exact names.
     */
    private boolean isChange;
    private boolean result;
    private String goodsSn;
    private String goodsId;
    /**
     * Kept as a String; no numeric parsing of the price happens here.
     */
    private String zsPrice;

    /**
     * Until set, every String field is null and both booleans are false.
     */
    public QueryStockInfo() {
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setGoodsSku(String goodsSku) {
        this.goodsSku = goodsSku;
    }

    public void setIsChange(boolean isChange) {
        this.isChange = isChange;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    //getter...
    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getGoodsSku() {
        return goodsSku;
    }

    public boolean isIsChange() {
        return isChange;
    }

    public boolean isResult() {
        return result;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getZsPrice() {
        return zsPrice;
    }

    public void setZsPrice(String zsPrice) {
        this.zsPrice = zsPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
