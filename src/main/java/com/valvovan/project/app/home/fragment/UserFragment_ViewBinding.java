/*
 * Connects a user fragment's layout to its fields. The constructor looks up each required view in
 * the source view by id, casts it to the declared widget type and stores it on the target. Seven
 * of these views are also kept in private fields and given a debouncing click listener that
 * forwards to target.onViewClicked. unbind reverses this: it clears the twelve target fields,
 * detaches the seven listeners and drops every reference. The constructor must therefore run
 * first, and unbind may run only once.
 */
package com.valvovan.project.app.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  /**
   * Null after unbind; unbind checks this to detect a second call and throw.
   */
  protected T target;

  /**
   * Each view-prefixed field holds a clickable view only so that unbind can remove its listener
   * later; all of them are null after unbind.
   */
  private View view2131821259;

  private View view2131821260;

  private View view2131821261;

  private View view2131821262;

  private View view2131821263;

  private View view2131821264;

  private View view2131821266;

  /**
   * Runs on the UI thread. If any id is missing from source, findRequiredView throws, and the
   * quoted description naming the field and method goes into the message, so every listed view
   * must exist in the layout.
   */
  @UiThread
  public UserFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    view2131821259 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once. Each listener passes the clicked view on, so one method serves
    // all seven views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view2131821260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_level, "field 'tvUserLevel' and method 'onViewClicked'");
    target.tvUserLevel = Utils.castView(view, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    view2131821261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_chat, "field 'tvUserChat' and method 'onViewClicked'");
    target.tvUserChat = Utils.castView(view, R.id.tv_user_chat, "field 'tvUserChat'", ImageView.class);
    view2131821262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_setting, "field 'tvUserSetting' and method 'onViewClicked'");
    target.tvUserSetting = Utils.castView(view, R.id.tv_user_setting, "field 'tvUserSetting'", ImageView.class);
    view2131821263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // arrow, tvAccountBalance, arrow2 and the two RecyclerViews are found and cast in one step,
    // because they get no listener and need no stored reference.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wallet, "field 'rlWallet' and method 'onViewClicked'");
    target.rlWallet = Utils.castView(view, R.id.rl_wallet, "field 'rlWallet'", RelativeLayout.class);
    view2131821264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
    target.arrow2 = Utils.findRequiredViewAsType(source, R.id.arrow2, "field 'arrow2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_all_order, "field 'rlAllOrder' and method 'onViewClicked'");
    target.rlAllOrder = Utils.castView(view, R.id.rl_all_order, "field 'rlAllOrder'", RelativeLayout.class);
    view2131821266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_recyclerView, "field 'orderRecyclerView'", RecyclerView.class);
    target.otherRecyclerView = Utils.findRequiredViewAsType(source, R.id.other_recyclerView, "field 'otherRecyclerView'", RecyclerView.class);
  }

  /**
   * CallSuper makes an overriding subclass still call this. A second call finds target null and
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields lets it outlive its view hierarchy without keeping those views
    // reachable.
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvUserLevel = null;
    target.tvUserChat = null;
    target.tvUserSetting = null;
    target.arrow = null;
    target.rlWallet = null;
    target.tvAccountBalance = null;
    target.arrow2 = null;
    target.rlAllOrder = null;
    target.orderRecyclerView = null;
    target.otherRecyclerView = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep it reachable from the view.
    view2131821259.setOnClickListener(null);
    view2131821259 = null;
    view2131821260.setOnClickListener(null);
    view2131821260 = null;
    view2131821261.setOnClickListener(null);
    view2131821261 = null;
    view2131821262.setOnClickListener(null);
    view2131821262 = null;
    view2131821263.setOnClickListener(null);
    view2131821263 = null;
    view2131821264.setOnClickListener(null);
    view2131821264 = null;
    view2131821266.setOnClickListener(null);
    view2131821266 = null;

    // Cleared last, because this is the marker that unbind has already run.
    this.target = null;
  }
}
