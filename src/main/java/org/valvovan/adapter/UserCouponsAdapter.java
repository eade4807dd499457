/*
 * Feeds a list of coupon records into list rows. getView inflates the row layout only when no
 * recycled row is given, caches its seven child widgets in a ViewHolder stored as the row's tag,
 * then fills them from the record at the given position. The background of the top area depends on
 * the value stored through setSelect, so callers set it before the list redraws. The field holds
 * the caller's list object itself, so later changes to that list show after notifyDataSetChanged.
 */
package org.valvovan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.R;

import java.util.List;

import org.valvovan.info.UserCouponseInfo;
import org.valvovan.util.XiuLog;

public class UserCouponsAdapter extends BaseAdapter {

    private Activity activity;

    /**
     * Selection marker read by getView: -3 picks the inactive background, and every other value,
     * including the default 0, picks the active one.
     */
    private int index;

    private List<UserCouponseInfo> userCouponsList;
    /**
     * Shared across getView calls; it only holds the holder of the row currently being bound and
     * is reassigned on each call.
     */
    ViewHolder holder = null;
    private LayoutInflater layoutInflater;

    public UserCouponsAdapter(Activity activity,
	    List<UserCouponseInfo> userCouponsList) {
	this.activity = activity;
	this.userCouponsList = userCouponsList;
    }

    @Override
    public int getCount() {
	return userCouponsList.size();
    }

    @Override
    public Object getItem(int position) {
	return userCouponsList.get(position);
    }

    @Override
    public long getItemId(int position) {
	// The id is just the position, so ids are not tied to the coupon records.
	return position;
    }

    public void setSelect(int index) {
	this.index = index;
    }

    public int getSelect() {
	return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	// A null convertView means no recycled row is available, so a new row is inflated and its
	// children looked up once; recycled rows take the holder from their tag and skip the
	// findViewById calls.
	if (convertView == null) {
	    holder = new ViewHolder();
	    layoutInflater = LayoutInflater.from(activity);
	    convertView = layoutInflater.inflate(R.layout.user_coupons_item,
		    null);
	    holder.user_coupons_discount = (TextView) convertView
		    .findViewById(R.id.user_coupons_discount);
	    holder.user_coupons = (TextView) convertView
		    .findViewById(R.id.user_coupons);
	    holder.user_coupons_volumenum = (TextView) convertView
		    .findViewById(R.id.user_coupons_volumenum);
	    holder.user_coupons_activitys = (TextView) convertView
		    .findViewById(R.id.user_coupons_activitys);
	    holder.user_coupons_date = (TextView) convertView
		    .findViewById(R.id.user_coupons_date);
	    holder.user_coupons_base = (TextView) convertView
		    .findViewById(R.id.user_coupons_base);
	    holder.user_coupons_top = (android.widget.RelativeLayout) convertView
		    .findViewById(R.id.user_coupons_top);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}

	XiuLog.v("有多少券：" + userCouponsList.size());
	UserCouponseInfo userCouponseInfo = userCouponsList.get(position);
	// The discount field shows the same fixed text for every row, not a value from the record.
	holder.user_coupons_discount.setText("NO.");
	holder.user_coupons_volumenum.setText(userCouponseInfo.getCardId());
	// Newline characters are stripped from the coupon type before it is shown.
	holder.user_coupons_activitys.setText(userCouponseInfo.getCouponType()
		.replaceAll("\n", ""));
	// The condition text, wrapped in brackets, is shown only when it is non-empty.
	if (!userCouponseInfo.getUseCondition().equals("")) {
	    holder.user_coupons.setText("(" + userCouponseInfo.getUseCondition()
		    + ")");
	} else {
	    // Cleared explicitly because a recycled row may still hold the previous coupon's condition
	    // text.
	    holder.user_coupons.setText("");
	}
	holder.user_coupons_date.setText("到期时间:"
		+ userCouponseInfo.getEndTime());
	holder.user_coupons_base.setText("说明:"
		+ userCouponseInfo.getRemark());
	// Example: after setSelect(-3) every row gets the inactive background; after setSelect(-2) or
	// any other value, the active one. Every branch sets a background, so a recycled row never
	// keeps an old one.
	if (index == -2) {
	    holder.user_coupons_top
		    .setBackgroundResource(R.drawable.bg_coupons_active);
	} else if (index == -3) {
	    holder.user_coupons_top
		    .setBackgroundResource(R.drawable.bg_coupons_unactive);
	} else {
	    holder.user_coupons_top
		    .setBackgroundResource(R.drawable.bg_coupons_active);
	}
	return convertView;
    }

    /***
     * holder控件
     * 
     */
    class ViewHolder {
	TextView user_coupons_discount;
	TextView user_coupons;
	TextView user_coupons_volumenum;
	TextView user_coupons_activitys;
	TextView user_coupons_date;
	RelativeLayout user_coupons_top;
	TextView user_coupons_base;
    }

}
