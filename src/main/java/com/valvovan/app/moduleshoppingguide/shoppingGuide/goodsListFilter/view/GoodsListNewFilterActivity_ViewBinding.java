/*
 * Binds the filter page's views and click handlers to a GoodsListNewFilterActivity and later
 * clears them. The constructor looks up fifteen views in source by resource id and stores them in
 * the target's fields, then attaches debouncing click listeners to four buttons that call the
 * matching target methods. The button views are also kept in this object's own fields so that
 * unbind can reach them. unbind nulls every bound target field, detaches the four listeners and
 * drops the target, and calling it a second time throws IllegalStateException.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.valvovan.app.moduleshoppingguide.R;

public class GoodsListNewFilterActivity_ViewBinding<T extends GoodsListNewFilterActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which also uses it as the flag that bindings are
     * already cleared.
     */
    protected T target;
    /**
     * Kept so unbind can remove the OK button's listener; the other three button-view fields play
     * the same part for their buttons.
     */
    private View filterTitleOkBtnView;
    private View filterTitleResetBtnView;
    private View xiuNotNetworkRefreshBtnView;
    private View xiuNotNetworkSetBtnView;

    @UiThread
    public GoodsListNewFilterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class; the quoted string names the field in that error.
        target.filterTitleNameText = Utils.findRequiredViewAsType(source, R.id.filter_title_name_text, "field 'filterTitleNameText'", TextView.class);
        target.goodListFiterTitleLayout = Utils.findRequiredViewAsType(source, R.id.good_list_fiter_title_layout, "field 'goodListFiterTitleLayout'", RelativeLayout.class);
        target.goodsListNewFiterRecyclerview = Utils.findRequiredViewAsType(source, R.id.goods_list_new_fiter_recyclerview, "field 'goodsListNewFiterRecyclerview'", RecyclerView.class);
        target.xiuNotNetworkLayout = Utils.findRequiredViewAsType(source, R.id.xiu_not_network_layout, "field 'xiuNotNetworkLayout'", LinearLayout.class);
        target.goodsListFilterCatalogGroupName = Utils.findRequiredViewAsType(source, R.id.goods_list_filter_catalog_group_name, "field 'goodsListFilterCatalogGroupName'", TextView.class);
        target.delSelectFilterIv = Utils.findRequiredViewAsType(source, R.id.del_select_filter_iv, "field 'delSelectFilterIv'", ImageView.class);
        target.goodsFilterSelectText = Utils.findRequiredViewAsType(source, R.id.goods_filter_select_text, "field 'goodsFilterSelectText'", TextView.class);
        target.goodsFilterCatSelectLayout = Utils.findRequiredViewAsType(source, R.id.goods_filter_cat_select_layout, "field 'goodsFilterCatSelectLayout'", RelativeLayout.class);
        target.goodsFilterSuspensionCatalogSelectLayout = Utils.findRequiredViewAsType(source, R.id.goods_filter_suspension_catalog_select_layout, "field 'goodsFilterSuspensionCatalogSelectLayout'", LinearLayout.class);
        target.pageTitleBackRip = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'pageTitleBackRip'", RippleView.class);
        target.goodsListFilterCatalogTitleName = Utils.findRequiredViewAsType(source, R.id.goods_list_filter_catalog_title_name, "field 'goodsListFilterCatalogTitleName'", TextView.class);
        target.goodsListFilterCatalogTitleLayout = Utils.findRequiredViewAsType(source, R.id.goods_list_filter_catalog_title_layout, "field 'goodsListFilterCatalogTitleLayout'", RelativeLayout.class);
        target.goodsListFilterCatalogGroupTitleLayout = Utils.findRequiredViewAsType(source, R.id.goods_list_filter_catalog_group_title_layout, "field 'goodsListFilterCatalogGroupTitleLayout'", RelativeLayout.class);
        target.goodsListFilterCatalogTitleIc = Utils.findRequiredViewAsType(source, R.id.goods_list_filter_catalog_title_ic, "field 'goodsListFilterCatalogTitleIc'", ImageView.class);
        target.goodsListFilterCatalogGroupIc = Utils.findRequiredViewAsType(source, R.id.goods_list_filter_catalog_group_ic, "field 'goodsListFilterCatalogGroupIc'", ImageView.class);
        // Reused for each button: looked up, saved to its field, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.filter_title_ok_btn, "method 'filterTitleOkbtn'");
        filterTitleOkBtnView = view;
        // DebouncingOnClickListener drops a click that arrives in the same frame as an earlier
        // one, so a rapid double tap calls filterTitleOkbtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.filterTitleOkbtn();
            }
        });
        // Same pattern for the reset button, routed to filterTitleResetBtn.
        view = Utils.findRequiredView(source, R.id.filter_title_reset_btn, "method 'filterTitleResetBtn'");
        filterTitleResetBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.filterTitleResetBtn();
            }
        });
        // Buttons of the no-network layout follow, starting with refresh.
        view = Utils.findRequiredView(source, R.id.xiu_not_network_refresh_btn, "method 'xiuNotNetworkRefreshBtn'");
        xiuNotNetworkRefreshBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.xiuNotNetworkRefreshBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.xiu_not_network_set_btn, "method 'xiuNotNetworkSetBtn'");
        xiuNotNetworkSetBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.xiuNotNetworkSetBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the null check guards the whole method; the field itself is
        // cleared only on the last line.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.filterTitleNameText = null;
        target.goodListFiterTitleLayout = null;
        target.goodsListNewFiterRecyclerview = null;
        target.xiuNotNetworkLayout = null;
        target.goodsListFilterCatalogGroupName = null;
        target.delSelectFilterIv = null;
        target.goodsFilterSelectText = null;
        target.goodsFilterCatSelectLayout = null;
        target.goodsFilterSuspensionCatalogSelectLayout = null;
        target.pageTitleBackRip = null;
        target.goodsListFilterCatalogTitleName = null;
        target.goodsListFilterCatalogTitleLayout = null;
        target.goodsListFilterCatalogGroupTitleLayout = null;
        target.goodsListFilterCatalogTitleIc = null;
        target.goodsListFilterCatalogGroupIc = null;
        // Each listener captures the target, so it is removed before the field is nulled;
        // otherwise a view outliving this binding would still call into the activity.
        filterTitleOkBtnView.setOnClickListener(null);
        filterTitleOkBtnView = null;
        filterTitleResetBtnView.setOnClickListener(null);
        filterTitleResetBtnView = null;
        xiuNotNetworkRefreshBtnView.setOnClickListener(null);
        xiuNotNetworkRefreshBtnView = null;
        xiuNotNetworkSetBtnView.setOnClickListener(null);
        xiuNotNetworkSetBtnView = null;
        // Cleared last, which makes any later unbind call fail the check above.
        this.target = null;
    }
}
