/*
 * A plain holder of five integer order counts plus a ResponseInfo. It does no validation, and its
 * values are only stored and read back through the paired accessors.
 */
package modules.shopping.bean;

import com.valvovan.app.basexiu.bean.ResponseInfo;

public class OrderAmountInfo{
    private int allOrder;
    private int delayDelive;
    private int delayPayOrder;
    private int delived;
    private int waitCommentOrdersCount;
    /**
     * Stays null until setResponseInfo is called.
     */
    private ResponseInfo responseInfo;
    /**
     * Leaves every count at 0 and responseInfo null, so an unfilled instance reads as all-zero
     * counts.
     */
    public OrderAmountInfo() {
    }
   
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }
    

    public int getAllOrder() {
        return allOrder;
    }

    public void setAllOrder(int allOrder) {
        this.allOrder = allOrder;
    }

    public int getDelayDelive() {
        return delayDelive;
    }

    public void setDelayDelive(int delayDelive) {
        this.delayDelive = delayDelive;
    }

    public int getDelayPayOrder() {
        return delayPayOrder;
    }

    public void setDelayPayOrder(int delayPayOrder) {
        this.delayPayOrder = delayPayOrder;
    }

    public int getDelived() {
        return delived;
    }

    public void setDelived(int delived) {
        this.delived = delived;
    }

    public int getWaitCommentOrdersCount() {
        return waitCommentOrdersCount;
    }

    public void setWaitCommentOrdersCount(int waitCommentOrdersCount) {
        this.waitCommentOrdersCount = waitCommentOrdersCount;
    }


    
    
}
