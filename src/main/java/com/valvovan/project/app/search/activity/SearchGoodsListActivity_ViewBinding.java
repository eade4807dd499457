/*
 * Binds the search result screen's views to fields of the activity and routes clicks on its five
 * filter and sort labels to the activity's onViewClicked method. The constructor looks up each
 * view in the given root by id and assigns it to the target. It fails with an exception if a
 * required view is absent or has another type. The five clickable views are also kept in this
 * object so unbind can detach their listeners. unbind may be called at most once, after which the
 * target's view fields are null.
 */
package com.valvovan.project.app.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.valvovan.project.app.R;

/**
 * Holds the activity between construction and unbind; a null value marks the bindings as already
 * cleared.
 */
public class SearchGoodsListActivity_ViewBinding<T extends SearchGoodsListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from this view; the same holds for the
     * four fields below.
     */
    private View tvAllClickView;

    private View tvScreenTimeClickView;

    private View tvScreenVolumeClickView;

    private View tvScreenPriceClickView;

    private View tvScreenClickView;

    @UiThread
    public SearchGoodsListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class, and the quoted text names the field in that error message.
        target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'searchCancel'", ImageView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.productListRecycleView = Utils.findRequiredViewAsType(source, R.id.productListRecycleView, "field 'productListRecycleView'", PullToRefreshLayout.class);
        View view;
        // The view is fetched once as a plain View so it can both be cast into the field and
        // receive the click listener.
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        tvAllClickView = view;
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // been handled. Every clickable view calls the same onViewClicked, so the activity tells
        // them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_screen_time, "field 'tvScreenTime' and method 'onViewClicked'");
        target.tvScreenTime = Utils.castView(view, R.id.tv_screen_time, "field 'tvScreenTime'", TextView.class);
        tvScreenTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The up and down arrow images beside each sort label are bound as plain fields with no
        // click handling.
        target.ivTimeUp = Utils.findRequiredViewAsType(source, R.id.iv_time_up, "field 'ivTimeUp'", ImageView.class);
        target.ivTimeDown = Utils.findRequiredViewAsType(source, R.id.iv_time_down, "field 'ivTimeDown'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_screen_volume, "field 'tvScreenVolume' and method 'onViewClicked'");
        target.tvScreenVolume = Utils.castView(view, R.id.tv_screen_volume, "field 'tvScreenVolume'", TextView.class);
        tvScreenVolumeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.ivVolumeUp = Utils.findRequiredViewAsType(source, R.id.iv_volume_up, "field 'ivVolumeUp'", ImageView.class);
        target.ivVolumeDown = Utils.findRequiredViewAsType(source, R.id.iv_volume_down, "field 'ivVolumeDown'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_screen_price, "field 'tvScreenPrice' and method 'onViewClicked'");
        target.tvScreenPrice = Utils.castView(view, R.id.tv_screen_price, "field 'tvScreenPrice'", TextView.class);
        tvScreenPriceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.ivPriceUp = Utils.findRequiredViewAsType(source, R.id.iv_price_up, "field 'ivPriceUp'", ImageView.class);
        target.ivPriceDown = Utils.findRequiredViewAsType(source, R.id.iv_price_down, "field 'ivPriceDown'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_screen, "field 'tvScreen' and method 'onViewClicked'");
        target.tvScreen = Utils.castView(view, R.id.tv_screen, "field 'tvScreen'", TextView.class);
        tvScreenClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the activity drop its references to the view tree.
        target.searchCancel = null;
        target.searchEt = null;
        target.recyclerView = null;
        target.productListRecycleView = null;
        target.tvAll = null;
        target.tvScreenTime = null;
        target.ivTimeUp = null;
        target.ivTimeDown = null;
        target.tvScreenVolume = null;
        target.ivVolumeUp = null;
        target.ivVolumeDown = null;
        target.tvScreenPrice = null;
        target.ivPriceUp = null;
        target.ivPriceDown = null;
        target.tvScreen = null;
        target.tv_bottom = null;
        target.scrollview = null;

        // Removing each listener stops a later click from reaching the activity through the
        // captured target.
        tvAllClickView.setOnClickListener(null);
        tvAllClickView = null;
        tvScreenTimeClickView.setOnClickListener(null);
        tvScreenTimeClickView = null;
        tvScreenVolumeClickView.setOnClickListener(null);
        tvScreenVolumeClickView = null;
        tvScreenPriceClickView.setOnClickListener(null);
        tvScreenPriceClickView = null;
        tvScreenClickView.setOnClickListener(null);
        tvScreenClickView = null;

        // Set last so the null check above rejects any further call.
        this.target = null;
    }
}
