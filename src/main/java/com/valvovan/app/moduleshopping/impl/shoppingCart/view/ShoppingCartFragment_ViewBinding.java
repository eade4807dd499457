/*
 * Binds views of the cart fragment's layout to the fragment's fields and routes their clicks to
 * its methods, in the ButterKnife binding style. The constructor looks up each id in source and
 * casts it where a field is bound. For clickable views it sets a DebouncingOnClickListener that
 * calls one method on target and keeps the view in a private field. unbind must follow the
 * constructor once: it nulls the target's fields, detaches every listener it set and drops target,
 * and a second call throws.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.advImagecycleView.AdvImageCycleView;
import com.valvovan.app.moduleshopping.R;

public class ShoppingCartFragment_ViewBinding<T extends ShoppingCartFragment> implements Unbinder {
  /**
   * Fragment being bound; set in the constructor and set to null by unbind, which uses null as its
   * already-unbound mark.
   */
  protected T target;

  /**
   * Each view* field keeps a clicked view only so unbind can remove its listener; none of them is
   * exposed to the fragment.
   */
  private View viewAllShoppingChooseChk;

  private View viewRightText;

  private View viewToPayBtn;

  private View viewHintMsgTv;

  private View viewShoppingEditChooseChk;

  private View viewHintMsgClose;

  private View viewAllChoseTv;

  private View viewShoppingEditAllselLabel;

  private View viewMoveToMyFollowBtn;

  private View viewShoppingEditDelBtn;

  @UiThread
  public ShoppingCartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused holder for each lookup that also needs a click listener.
    View view;
    // findRequiredView throws when the id is missing from source, and this description names the
    // field and method in that error, so a layout without this id fails at bind time.
    view = Utils.findRequiredView(source, R.id.all_shopping_choose_chk, "field 'all_shopping_choose_chk' and method 'onChangeGoodsListCheckBox'");
    // castView checks the found view against CheckBox and names the field in the error if the type
    // differs.
    target.all_shopping_choose_chk = Utils.castView(view, R.id.all_shopping_choose_chk, "field 'all_shopping_choose_chk'", CheckBox.class);
    viewAllShoppingChooseChk = view;
    // ButterKnife's debouncing listener drops a second tap that comes before the main thread
    // re-enables clicks, so a quick double tap calls onChangeGoodsListCheckBox once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeGoodsListCheckBox();
      }
    });
    // Views with no listener are found and cast in one step and are not kept in view* fields.
    target.shopping_cart_list_recycle = Utils.findRequiredViewAsType(source, R.id.shopping_cart_list_recycle, "field 'shopping_cart_list_recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'right_tv' and method 'clickRightTitleBtn'");
    target.right_tv = Utils.castView(view, R.id.right_text, "field 'right_tv'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRightTitleBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_pay_btn, "field 'to_pay_btn' and method 'gotoPay'");
    target.to_pay_btn = Utils.castView(view, R.id.to_pay_btn, "field 'to_pay_btn'", Button.class);
    viewToPayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoPay();
      }
    });
    // bottom_llayout, shopping_cart_bottom_rlayout and edit_bottom_rlayout are typed only as
    // ViewGroup, so any layout class under those ids passes the cast.
    target.bottom_llayout = Utils.findRequiredViewAsType(source, R.id.bottom_llayout, "field 'bottom_llayout'", ViewGroup.class);
    target.shopping_cart_bottom_rlayout = Utils.findRequiredViewAsType(source, R.id.shopping_cart_bottom_rlayout, "field 'shopping_cart_bottom_rlayout'", ViewGroup.class);
    target.pay_amount_tv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'pay_amount_tv'", TextView.class);
    target.dicount_llayout = Utils.findRequiredViewAsType(source, R.id.dicount_llayout, "field 'dicount_llayout'", LinearLayout.class);
    target.discount_price_tv = Utils.findRequiredViewAsType(source, R.id.discount_price_tv, "field 'discount_price_tv'", TextView.class);
    target.goods_amount_llayout = Utils.findRequiredViewAsType(source, R.id.goods_amount_llayout, "field 'goods_amount_llayout'", LinearLayout.class);
    target.goods_amount_tv = Utils.findRequiredViewAsType(source, R.id.goods_amount_tv, "field 'goods_amount_tv'", TextView.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'mBackButton'", RippleView.class);
    target.shopping_cart_empty_rlayout = Utils.findRequiredViewAsType(source, R.id.shopping_cart_empty_rlayout, "field 'shopping_cart_empty_rlayout'", RelativeLayout.class);
    target.shopping_cart_free_advimagecycleview = Utils.findRequiredViewAsType(source, R.id.shopping_cart_free_advimagecycleview, "field 'shopping_cart_free_advimagecycleview'", AdvImageCycleView.class);
    target.shopping_cart_free_recommend = Utils.findRequiredViewAsType(source, R.id.shopping_cart_free_recommend, "field 'shopping_cart_free_recommend'", RelativeLayout.class);
    target.shopping_reduce_price_hint_layout = Utils.findRequiredViewAsType(source, R.id.shopping_reduce_price_hint_layout, "field 'shopping_reduce_price_hint_layout'", LinearLayout.class);
    // hint_msg_tv is both a field and a click target, routed to clickShoppingReducePriceHint.
    view = Utils.findRequiredView(source, R.id.hint_msg_tv, "field 'hint_msg_tv' and method 'clickShoppingReducePriceHint'");
    target.hint_msg_tv = Utils.castView(view, R.id.hint_msg_tv, "field 'hint_msg_tv'", TextView.class);
    viewHintMsgTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShoppingReducePriceHint();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_edit_choose_chk, "field 'cbShoppingEditAllChoose' and method 'onChangeGoodsEditListCheckBox'");
    target.cbShoppingEditAllChoose = Utils.castView(view, R.id.shopping_edit_choose_chk, "field 'cbShoppingEditAllChoose'", CheckBox.class);
    viewShoppingEditChooseChk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeGoodsEditListCheckBox();
      }
    });
    target.edit_bottom_rlayout = Utils.findRequiredViewAsType(source, R.id.edit_bottom_rlayout, "field 'edit_bottom_rlayout'", ViewGroup.class);
    // From here on the views only carry click methods; they get no field on target, so the
    // fragment reaches them only through these listeners.
    view = Utils.findRequiredView(source, R.id.hint_msg_close_iv, "method 'closeShoppingReducePriceHint'");
    viewHintMsgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeShoppingReducePriceHint();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_chose_tv, "method 'clickGoodsListChoose'");
    viewAllChoseTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGoodsListChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_edit_allsel_label, "method 'clickGoodsEditListChoose'");
    viewShoppingEditAllselLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGoodsEditListChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.move_to_my_follow_btn, "method 'addToMyFollow'");
    viewMoveToMyFollowBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addToMyFollow();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_edit_del_btn, "method 'deleteGoodsCartItem'");
    viewShoppingEditDelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteGoodsCartItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before it would dereference the view fields already set to null
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first so that the fragment holds no view references once unbind returns.
    target.all_shopping_choose_chk = null;
    target.shopping_cart_list_recycle = null;
    target.right_tv = null;
    target.to_pay_btn = null;
    target.bottom_llayout = null;
    target.shopping_cart_bottom_rlayout = null;
    target.pay_amount_tv = null;
    target.dicount_llayout = null;
    target.discount_price_tv = null;
    target.goods_amount_llayout = null;
    target.goods_amount_tv = null;
    target.mBackButton = null;
    target.shopping_cart_empty_rlayout = null;
    target.shopping_cart_free_advimagecycleview = null;
    target.shopping_cart_free_recommend = null;
    target.shopping_reduce_price_hint_layout = null;
    target.hint_msg_tv = null;
    target.cbShoppingEditAllChoose = null;
    target.edit_bottom_rlayout = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would keep the fragment reachable from the views.
    viewAllShoppingChooseChk.setOnClickListener(null);
    viewAllShoppingChooseChk = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewToPayBtn.setOnClickListener(null);
    viewToPayBtn = null;
    viewHintMsgTv.setOnClickListener(null);
    viewHintMsgTv = null;
    viewShoppingEditChooseChk.setOnClickListener(null);
    viewShoppingEditChooseChk = null;
    viewHintMsgClose.setOnClickListener(null);
    viewHintMsgClose = null;
    viewAllChoseTv.setOnClickListener(null);
    viewAllChoseTv = null;
    viewShoppingEditAllselLabel.setOnClickListener(null);
    viewShoppingEditAllselLabel = null;
    viewMoveToMyFollowBtn.setOnClickListener(null);
    viewMoveToMyFollowBtn = null;
    viewShoppingEditDelBtn.setOnClickListener(null);
    viewShoppingEditDelBtn = null;

    // Clearing target last is what makes a repeated unbind hit the check at the top.
    this.target = null;
  }
}
