/*
 * Fills the brand grid inside one BrandAdapter row and draws each BrandInfo in one of two styles
 * picked by showViewType. Type 1 shows a loaded logo, a built-in "all brands" picture, or the
 * brand name in place of a logo. Type 2 shows one text label that combines the English name and
 * the brand name. The parent adapter sets the type right after construction, before the grid
 * receives the adapter.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandInfo;

import java.util.List;

public class BrandItemGridAdapter extends BaseAdapter {

    private Context activity;
    private List<BrandInfo> list;
    private int showViewType;

    public void setShowViewType(int showViewType) {
        this.showViewType = showViewType;
    }

    public BrandItemGridAdapter(Context activity, List<BrandInfo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never reached with it.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 1 cells fill all three fields, while type 2 cells fill only the text field, so the
     * image and title fields of a type 2 holder stay null.
     */
    class ViewHolder {

        ImageView brand_gridview_item_title_iv;
        TextView brand_gridview_item_txt;
        TextView brand_gridview_item_title_tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        BrandInfo brandInfo = list.get(position);
        switch (showViewType) {
            case 1:
                // Only an exact empty string counts as having no picture; any other value, null
                // included, takes the image path.
                boolean hasPicture = !"".equals(brandInfo.getBrandImg());
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.shopping_guide_search_brand_gridview_item_layout, null);
                    holder.brand_gridview_item_title_tv = (TextView) convertView.findViewById(R.id.brand_gridview_item_title_tv);
                    holder.brand_gridview_item_title_iv = (ImageView) convertView.findViewById(R.id.brand_gridview_item_title_iv);
                    holder.brand_gridview_item_txt = (TextView) convertView.findViewById(R.id.brand_gridview_item_txt);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.brand_gridview_item_txt.setText(brandInfo.getBrandName());

                // Each branch sets the visibility of both the image and the title, because a
                // recycled cell may still show whichever one the previous brand used.
                if (brandInfo.isBrandAll()) {
                    SHelper.show(new View[]{holder.brand_gridview_item_title_iv});
                    holder.brand_gridview_item_title_tv.setVisibility(View.GONE);
                    holder.brand_gridview_item_title_iv.setImageResource(R.drawable.shopping_guide_search_all_brand_image);
                } else if (hasPicture) {
                    SHelper.show(new View[]{holder.brand_gridview_item_title_iv});
                    holder.brand_gridview_item_title_tv.setVisibility(View.GONE);
                    BaseImageLoaderUtils.getInstance().displayImage(activity, holder.brand_gridview_item_title_iv, brandInfo.getBrandImg(), R.color.white);
                } else {
                    SHelper.show(new View[]{holder.brand_gridview_item_title_tv});
                    holder.brand_gridview_item_title_iv.setVisibility(View.GONE);
                    holder.brand_gridview_item_title_tv.setText(brandInfo.getBrandName());
                }
                break;
            case 2:
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.shopping_guide_search_all_brand_gridview_item_layout, null);
                    holder.brand_gridview_item_txt = (TextView) convertView.findViewById(R.id.brand_gridview_item_txt);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // When both names are present the label is "En/Name"; for example, English "Abc"
                // and name "Xyz" show "Abc/Xyz". When only the English name is present it is shown
                // alone. In every other case the brand name is shown, even if it is empty.
                if (!TextUtils.isEmpty(brandInfo.getEnName()) && !TextUtils.isEmpty(brandInfo.getBrandName())) {
                    holder.brand_gridview_item_txt.setText(brandInfo.getEnName() + "/" + brandInfo.getBrandName());
                } else if (!TextUtils.isEmpty(brandInfo.getEnName()) && TextUtils.isEmpty(brandInfo.getBrandName())) {
                    if (!TextUtils.isEmpty(brandInfo.getEnName()) || TextUtils.isEmpty(brandInfo.getBrandName())) {
                        holder.brand_gridview_item_txt.setText(brandInfo.getEnName());
                    }
                } else {
                    holder.brand_gridview_item_txt.setText(brandInfo.getBrandName());
                }
                break;
        }
        return convertView;
    }
}
