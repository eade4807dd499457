/*
 * Binds each goods item to a recycled row showing image, name, price and rebate, and wires the
 * row's share button to build a ShareInfo from that item for the injected ShareModule. The list is
 * kept by reference, so a caller that changes it must call notifyDataSetChanged. A null list
 * becomes an empty one, and a null ShareModule makes the button do nothing.
 */
package com.valvovan.app.modulemine.impl.cps.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.cps.bean.CpsShareGoodsInfo;

import java.util.ArrayList;
import java.util.List;

import modules.others.bean.ShareInfo;

import unnamed.ShareModule;

/**
 * Goods rows with a share button; sharing goes through the "other" module's cashback share.
 */
public class CpsShareGoodsAdapter extends BaseAdapter {
    private List<CpsShareGoodsInfo.ShareGoods> mList;
    private Activity mAct;
    private ShareModule shareModule;

    public CpsShareGoodsAdapter(List<CpsShareGoodsInfo.ShareGoods> list, Activity act, ShareModule shareModule) {
        // Replacing null here lets getCount and getView assume a list.
        this.mList = list != null ? list : new ArrayList<CpsShareGoodsInfo.ShareGoods>();
        this.mAct = act;
        this.shareModule = shareModule;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, so the row takes layout params from the
            // list; later calls reuse convertView and only rebind.
            convertView = LayoutInflater.from(mAct).inflate(R.layout.module_mine_cps_goods_item_layout, parent, false);
        }
        final CpsShareGoodsInfo.ShareGoods goods = mList.get(position);
        BaseImageLoaderUtils.getInstance().displayImage(mAct, (ImageView) convertView.findViewById(R.id.cps_goods_img), goods.getGoodsImg());
        ((TextView) convertView.findViewById(R.id.cps_goods_name_tv)).setText(goods.getGoodsName());
        ((TextView) convertView.findViewById(R.id.cps_goods_price_tv)).setText(goods.getPrice());
        ((TextView) convertView.findViewById(R.id.cps_goods_rebate_tv)).setText(goods.getRebateAmount());
        final View shareButton = convertView.findViewById(R.id.cps_goods_share_btn);
        // Set again on every bind because rows are recycled: the listener must capture the goods
        // for this position, not the item the row showed before.
        shareButton.setOnClickListener(v -> {
            if (shareModule == null) {
                return;
            }
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(goods.getGoodsName());
            shareInfo.setName(goods.getGoodsName());
            shareInfo.setImgUrl(goods.getGoodsImg());
            shareInfo.setUrl(goods.getShareUrl());
            // The button is passed as the anchor view; title and name both carry the goods name.
            shareModule.shareFanxian(mAct, shareInfo, shareButton, 0);
        });
        return convertView;
    }
}
