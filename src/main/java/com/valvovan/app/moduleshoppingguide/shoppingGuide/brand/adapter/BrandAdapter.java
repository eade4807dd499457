/*
 * Lists brands grouped under an index label such as a letter, one row per group, and each row
 * holds a grid of that group's brands through BrandItemGridAdapter. showViewType picks one of two
 * row layouts. Type 1 adds an "all brands" button on the first row and handles an "all" tile in
 * the grid; type 2 labels brands by English name when one is present. Tapping a brand records the
 * click through SearchFragment, reports it to StatisticsHelper and opens BrandGoodsListActivity.
 * setShowViewType must be called before rows are drawn.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.ui.SearchBrandControl;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.ui.BrandFragment;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.ui.SearchFragment;
import org.valvovan.activity.BrandGoodsListActivity;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.view.SearchAllBrandListActivity;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.NewGridview;

import java.util.List;

import unnamed.EventLogger;
import unnamed.ChannelUtils;
import unnamed.StatisticsHelper;

public class BrandAdapter extends BaseAdapter implements SectionIndexer {

    private Context activity;
    private List<BrandListInfo.BrandItemInfo> list;
    private BrandItemGridAdapter brandItemGridAdapter;
    /**
     * The value 1 or 2 selects the row layout. The default 0 matches neither case in getView,
     * which then returns the recycled view or null.
     */
    private int showViewType;
    private String goodsFrom;

    public void setShowViewType(int showViewType) {
        this.showViewType = showViewType;
    }

    /**
     * Loaded once in the constructor from the bundled font asset and applied to every group label.
     */
    private final Typeface typeFace;

    public BrandAdapter(Context activity, List<BrandListInfo.BrandItemInfo> list, String goodsFrom) {
        this.activity = activity;
        this.list = list;
        this.goodsFrom = goodsFrom;
        typeFace = Typeface.createFromAsset(this.activity.getAssets(), "fonts/UUSUNCaption.ttf");
    }

    @Override
    public int getCount() {

        return list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {

        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {

        return arg0;
    }

    /**
     * Row holder for type 1; its layout must contain the search_all_brand_btn button.
     */
    static class ViewHolder {

        @BindView(R.id.brand_item_text)
        TextView brandItemText;

        @BindView(R.id.brand_item_gridview)
        NewGridview brandItemGridview;

        @BindView(R.id.search_all_brand_btn)
        Button searchAllBrandBtn;

        ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row holder for type 2, which has no button.
     */
    static class AllViewHolder {

        @BindView(R.id.brand_item_text)
        TextView brandItemText;

        @BindView(R.id.brand_item_gridview)
        NewGridview brandItemGridview;

        AllViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Inflates a row only when no recycled view is given; otherwise it reuses the holder stored in
     * the view's tag. The tag is cast to the holder class of the current type, so showViewType
     * must not change while recycled rows of the other type exist.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        AllViewHolder holder1 = null;
        final BrandListInfo.BrandItemInfo brandItem = list.get(position);
        switch (showViewType) {
            case 1:
                if (convertView == null) {
                    holder = new ViewHolder(convertView = LayoutInflater.from(activity).inflate(R.layout.shopping_guide_search_brand_item_layout, null));
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.brandItemText.setTypeface(typeFace);
                holder.brandItemText.setText(brandItem.getName());

                // A fresh grid adapter is built on every call, so the field only ever holds the
                // one for the last row drawn.
                brandItemGridAdapter = new BrandItemGridAdapter(activity, brandItem.getBrandList());
                brandItemGridAdapter.setShowViewType(1);
                holder.brandItemGridview.setAdapter(brandItemGridAdapter);
                // The button shows on the first row only. Hiding it elsewhere matters because a
                // recycled view from row 0 would otherwise keep it visible.
                if (position == 0) {
                    SHelper.show(new View[]{holder.searchAllBrandBtn});
                } else {
                    SHelper.hide(holder.searchAllBrandBtn);
                }

                // Listeners are set again on each bind, so the captured brandItem always belongs
                // to the row now shown.
                holder.searchAllBrandBtn.setOnClickListener(view -> {
                    activity.startActivity(new Intent(activity, SearchAllBrandListActivity.class));
                    SearchFragment.recordBrandClick(SearchBrandControl.lastSidList, "全部品牌");
                    EventLogger.logEvent(activity, "classfly_brand_all");
                });

                holder.brandItemGridview.setOnItemClickListener((adapterView, view, position1, id) -> {
                    BrandInfo brandInfo = brandItem.getBrandList().get(position1);
                    // The "all" tile opens the full brand list and passes the group name as
                    // brandLetterIndex.
                    if (brandInfo.isBrandAll()) {//查看全部
                        SearchFragment.recordBrandClick(SearchBrandControl.lastSidList, "全部品牌");
                        EventLogger.logEvent(activity, "classfly_brand_lookall");
                        activity.startActivity(new Intent(activity, SearchAllBrandListActivity.class).putExtra("brandLetterIndex", brandItem.getName()));
                    } else {
                        SearchFragment.recordBrandClick(SearchBrandControl.lastSidList, brandInfo.getBrandName());
                        // brandId is concatenated with an empty string so that it travels as a
                        // String extra.
                        StatisticsHelper.trackBrandClick(activity, brandInfo.getBrandId() + "", brandInfo.getBrandName(), ChannelUtils.getChannel(activity), SidManager.getInstance().getSid());
                        activity.startActivity(new Intent(activity, BrandGoodsListActivity.class).putExtra("brand_id", brandInfo.getBrandId() + "")
                                .putExtra("brand_name", brandInfo.getBrandName()).putExtra("brand_img", brandInfo.getBrandImg())
                                .putExtra("goodsFrom", goodsFrom));
                    }
                });
                break;
            case 2:
                if (convertView == null) {
                    holder1 = new AllViewHolder(convertView = LayoutInflater.from(activity).inflate(R.layout.shopping_guide_search_all_brand_item_layout, null));
                    convertView.setTag(holder1);
                } else {
                    holder1 = (AllViewHolder) convertView.getTag();
                }

                holder1.brandItemText.setTypeface(typeFace);
                holder1.brandItemText.setText(brandItem.getName());

                brandItemGridAdapter = new BrandItemGridAdapter(activity, brandItem.getBrandList());
                brandItemGridAdapter.setShowViewType(2);
                holder1.brandItemGridview.setAdapter(brandItemGridAdapter);

                holder1.brandItemGridview.setOnItemClickListener((adapterView, view, position1, id) -> {
                    BrandInfo brandInfo = brandItem.getBrandList().get(position1);

                    // Prefers the English name and falls back to the brand name; the result is
                    // used for the recorded click, the tracking call and the extra.
                    String brandName = "";
                    if (!TextUtils.isEmpty(brandInfo.getEnName())) {
                        brandName = brandInfo.getEnName();
                    } else {
                        brandName = brandInfo.getBrandName();
                    }

                    // Uses SearchAllBrandListActivity's sid list when that static field is set,
                    // otherwise BrandFragment's.
                    if (SearchAllBrandListActivity.lastSidList == null) {
                        SearchFragment.recordBrandClick(BrandFragment.lastSidList, brandName);
                    } else {
                        SearchFragment.recordBrandClick(SearchAllBrandListActivity.lastSidList, brandName);
                    }
                    StatisticsHelper.trackBrandClick(activity, brandInfo.getBrandId() + "", brandName, ChannelUtils.getChannel(activity), SidManager.getInstance().getSid());
                    activity.startActivity(new Intent(activity, BrandGoodsListActivity.class).putExtra("brand_id", brandInfo.getBrandId() + "")
                            .putExtra("brand_name", brandName).putExtra("brand_img", brandInfo.getBrandImg())
                            .putExtra("goodsFrom", goodsFrom));

                });
                break;
        }

        return convertView;
    }

    /**
     * 29 characters: A to Z, then '1', '-' and '9', and each becomes one section.
     */
    private String mSections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1-9";

    @Override
    public Object[] getSections() {

        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++)
            sections[i] = String.valueOf(mSections.charAt(i));
        return sections;
    }

    /**
     * Compares sectionIndex as a character code, not as an index into getSections. '1' (49) or '9'
     * (57) gives the last position, and 0 gives the first. Any other value returns the first row
     * whose upper-cased name starts with that character, or -1 if none does; for example, 66 finds
     * the first name beginning with 'B'. With an empty list, the digit case gives -1.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {

        // the digit section is the last item of the list
        if (sectionIndex == '1' || sectionIndex == '9') {
            return list.size() - 1;
        }
        if (sectionIndex == 0) {
            return 0;
        } else {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = list.get(i).getName().toUpperCase();
                char firstChar = sortStr.charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }

            return -1;
        }
    }

    /**
     * Every position maps to section 0.
     */
    @Override
    public int getSectionForPosition(int position) {

        return 0;
    }
}
