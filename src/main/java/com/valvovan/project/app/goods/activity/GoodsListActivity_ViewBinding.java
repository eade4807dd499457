/*
 * Wires a GoodsListActivity to the views of its layout and later cuts those links again. The
 * constructor looks up each view by id inside source, stores it in the matching field of the
 * activity, and for the eight views that take clicks installs a debouncing listener that forwards
 * every click to the activity's onViewClicked with the clicked view. The clickable views are also
 * kept in this object's own fields so unbind can detach their listeners. Construction must happen
 * before the activity touches any bound field, and unbind may run only once, since it clears
 * target at the end.
 */
package com.valvovan.project.app.goods.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.valvovan.project.app.R;

public class GoodsListActivity_ViewBinding<T extends GoodsListActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  protected T target;

  /**
   * Each ClickView field holds the same view object as the matching target field, kept separately
   * so unbind can still remove its listener after the target's fields are nulled.
   */
  private View tvAllClickView;

  private View tvScreenTimeClickView;

  private View tvScreenVolumeClickView;

  private View tvScreenPriceClickView;

  private View tvScreenClickView;

  private View titleBackBtnClickView;

  private View titleBackLayoutClickView;

  private View locationClickView;

  /**
   * Must run on the main thread. target is final because every anonymous listener below captures
   * it.
   */
  @UiThread
  public GoodsListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view has another type, and the quoted text names the field in that message, so a layout
    // lacking any of these ids fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.productListRecycleView = Utils.findRequiredViewAsType(source, R.id.productListRecycleView, "field 'productListRecycleView'", PullToRefreshLayout.class);
    // For clickable views the lookup and the cast are split: the plain view is fetched first so it
    // can serve as field value, stored click view and listener host, and the message names both
    // the field and the handler.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllClickView = view;
    // ButterKnife's debouncing listener ignores further clicks until a re-enable it posts after
    // the first click has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same handler; the view passed in is the only way it can
        // tell which control was tapped.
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
    // The arrow images beside each sort label are bound only as fields; they get no listener here.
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
    view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
    target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", TextView.class);
    titleBackBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_layout, "field 'titleBackLayout' and method 'onViewClicked'");
    target.titleBackLayout = Utils.castView(view, R.id.title_back_layout, "field 'titleBackLayout'", RelativeLayout.class);
    titleBackLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    // The view with id title_iv_1 must be a TextView; any other type makes this lookup throw.
    target.titleIv1 = Utils.findRequiredViewAsType(source, R.id.title_iv_1, "field 'titleIv1'", TextView.class);
    target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.location, "field 'location' and method 'onViewClicked'");
    target.location = Utils.castView(view, R.id.location, "field 'location'", ImageView.class);
    locationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
  }

  /**
   * A subclass that overrides unbind must call this version, or the fields and listeners cleared
   * below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy is checked first, so a second call throws instead of silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling every bound field lets the views be released even if the activity object outlives
    // its layout.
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
    target.titleBackBtn = null;
    target.titleBackLayout = null;
    target.titleNameTv = null;
    target.titleIv1 = null;
    target.tv_bottom = null;
    target.location = null;
    target.scrollview = null;

    // Listeners are removed before the click fields are cleared because each listener holds
    // target; a view left with its listener would keep the activity reachable.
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
    titleBackBtnClickView.setOnClickListener(null);
    titleBackBtnClickView = null;
    titleBackLayoutClickView.setOnClickListener(null);
    titleBackLayoutClickView = null;
    locationClickView.setOnClickListener(null);
    locationClickView = null;

    // Cleared last; this is the value checked at the top of the next unbind call.
    this.target = null;
  }
}
