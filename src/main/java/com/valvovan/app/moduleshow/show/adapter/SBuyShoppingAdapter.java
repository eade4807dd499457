/*
 * Shows goods rows, each with an image, a name and a price, in a list. Rows are recycled through a
 * holder stored as the view's tag, and every image is loaded through the shared Utils instance.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SGoodInfo;
import org.valvovan.util.Utils;

import unnamed.GoodsHolder;

/**
 * [达人秀商品品牌adapter] <br/>
 */
public class SBuyShoppingAdapter extends BaseAdapter {

  private List<SGoodInfo> goods;

  private Activity activity;

  /**
   * Obtained once in the constructor and reused for every row's image.
   */
  private Utils utils;

  public SBuyShoppingAdapter(Activity activity, List<SGoodInfo> goods, boolean isFollow) {
    this.activity = activity;
    this.goods = goods;
    utils = Utils.getInstance();
  }

  @Override
  public int getCount() {
    // A null list yields zero rows, so getView is never asked for a position.
    return goods != null ? goods.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return goods.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    GoodsHolder holder = null;
    // A new row is inflated and its three views are cached in the holder. A recycled row reuses
    // its holder, so all three views are refilled on every call to replace stale content.
    if (convertView == null) {
      convertView = View.inflate(activity, R.layout.module_show_list_item_buy_shopping,
          null);
      holder = new GoodsHolder(this);
      holder.goodsImage = (ImageView) convertView.findViewById(R.id.show_img);
      holder.goodsName = (TextView) convertView.findViewById(R.id.show_goodName);
      holder.goodsPrice = (TextView) convertView.findViewById(R.id.show_goodPrice);
      convertView.setTag(holder);
    } else {
      holder = (GoodsHolder) convertView.getTag();
    }
    utils.loadGoodsImage(activity, holder.goodsImage, goods.get(position).getGoodsImg());
    holder.goodsName.setText(goods.get(position).getGoodsName());
    // The price is appended after a yuan sign in its string form.
    holder.goodsPrice.setText("¥" + goods.get(position).getGoodsPrice());
    return convertView;
  }

}
