/*
 * Shows a list of coupons described by the cell's itemData. Each bind clears the shared list,
 * parses every non-null entry into a StationCouponInfo, and hands the list to a new
 * StationCouponPresenter, which draws into the GetCouponViewLayout. When the presenter reports a
 * coupon click with its rule number, updateCouponStock writes stockState 0 into the matching
 * itemData entry. It then stores the array back in cell.extras, so the next bind of that cell
 * reads the changed entry.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.valvovan.app.basexiu.bean.StationCouponInfo;
import com.valvovan.app.basexiu.coupon.presenter.StationCouponPresenter;
import com.valvovan.app.basexiu.coupon.view.GetCouponViewLayout;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.nativecomponent.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CellComponent;
import unnamed.CouponClickCallback;
import unnamed.JsonParser;

/**
 * 优惠券view
 */

public class CouponMoreConponentView extends RelativeLayout implements CellComponent{

    private Context mContext;
    private GetCouponViewLayout tangram_coupon_more_couponlayout;
    /**
     * Created once in initView and reused for every bind, which is why it is cleared before being
     * refilled.
     */
    private List<StationCouponInfo> list;

    public CouponMoreConponentView(Context context) {
        this(context, null);
    }

    public CouponMoreConponentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponMoreConponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView(){
        LayoutInflater.from(mContext).inflate(R.layout.tangram_coupon_more_conponent_layout,this);
        tangram_coupon_more_couponlayout = (GetCouponViewLayout) findViewById(R.id.tangram_coupon_more_couponlayout);
        tangram_coupon_more_couponlayout.setNeedTopAndBottom(true);
        list = new ArrayList<StationCouponInfo>();
    }

    @Override
    public void bindData(final BaseCell cell) {
        if(list != null && list.size()>0){
            list.clear();
        }
        JSONArray array = cell.optJsonArrayParam("itemData");
        // When itemData is missing, the list is still cleared but the presenter is not called, so
        // the layout keeps what it showed before.
        if(!Preconditions.isNull(array)){
            for(int i=0;i<array.length();i++){
                JSONObject obj = JsonParser.getObject(array,i);
                if(!Preconditions.isNull(obj)){
                    StationCouponInfo info = parseCouponInfo(obj);
                    list.add(info);
                }
            }
            // A new presenter is made per bind, and its click callback captures this bind's cell,
            // so stock updates go to that cell.
            StationCouponPresenter presenter = new StationCouponPresenter(mContext);
            presenter.setCoupons(list);
            presenter.setListener(new CouponClickCallback(){
                @Override
                public void onCouponClick(String ruleNumber){
                    updateCouponStock(cell,ruleNumber);
                }
            });
            presenter.showCoupons(tangram_coupon_more_couponlayout);
        }
    }

    private StationCouponInfo parseCouponInfo(JSONObject obj){
        StationCouponInfo info = new StationCouponInfo();
        // Every field is read through JsonParser with a pageCardDTO.-prefixed key and passed
        // through nullToEmpty before it is set.
        String ruleNumber = Preconditions.nullToEmpty(JsonParser.getString(obj,"pageCardDTO.ruleNumber"));
        String cardType = Preconditions.nullToEmpty(JsonParser.getString(obj,"pageCardDTO.cardType"));
        String disAmount = Preconditions.nullToEmpty(JsonParser.getString(obj,"pageCardDTO.disAmount"));
        String ruleDesc = Preconditions.nullToEmpty(JsonParser.getString(obj,"pageCardDTO.ruleDesc"));
        String useCondition = Preconditions.nullToEmpty(JsonParser.getString(obj,"pageCardDTO.useCondition"));
        String stockState = Preconditions.nullToEmpty(JsonParser.getString(obj,"pageCardDTO.stockState"));
        String terminal = Preconditions.nullToEmpty(JsonParser.getString(obj,"pageCardDTO.terminal"));
        String validTime = Preconditions.nullToEmpty(JsonParser.getString(obj,"pageCardDTO.validTime"));
        String useScope = Preconditions.nullToEmpty(JsonParser.getString(obj,"pageCardDTO.useScope"));
        String remark = Preconditions.nullToEmpty(JsonParser.getString(obj,"pageCardDTO.remark"));
        info.setRuleNumber(ruleNumber);
        info.setCardType(cardType);
        info.setDisAmount(disAmount);
        info.setRuleDesc(ruleDesc);
        info.setUseCondition(useCondition);
        info.setStockState(stockState);
        info.setTerminal(terminal);
        info.setValidTime(validTime);
        info.setUseScope(useScope);
        info.setRemark(remark);
        return info;
    }

    private void updateCouponStock(final BaseCell cell,String ruleNumber){
        JSONObject objExtra = cell.extras;
        // Without extras there is nowhere to write the updated itemData back to, so the click
        // changes no data.
        if(Preconditions.isNull(objExtra)){
            return;
        }
        JSONArray array = cell.optJsonArrayParam("itemData");
        if(!Preconditions.isNull(array)){
            for(int i=0;i<array.length();i++){
                JSONObject obj = JsonParser.getObject(array,i);
                // Only the first entry whose ruleNumber equals the clicked one is changed, because
                // the loop stops there. Example: with entries A, B, B, a click on B sets
                // stockState to 0 on the second entry only.
                String ruleNo = JsonParser.getString(obj,"pageCardDTO.ruleNumber");
                if(ruleNumber.equals(ruleNo)){
                    JsonParser.putString(obj,"pageCardDTO.stockState","0");
                    JsonParser.setObject(array,i,obj);
                    break;
                }
            }
        }
        // cell.extras is replaced only when putArray returns an object. Nothing here redraws the
        // layout, so the change appears when bindData runs again.
        JSONObject newObj = JsonParser.putArray(objExtra,"itemData",array);
        if(newObj != null){
            cell.extras = newObj;
        }
    }

    @Override
    public void unbindData(BaseCell cell) {

    }

    @Override
    public void bindClick(BaseCell cell) {

    }
}
