/*
 * Binds the views of the exchange-detail layout to fields of an ExchangeDetailActivity and wires
 * three views, the cancel and submit buttons and the express-company row, to target.onViewClicked
 * through debouncing listeners. The constructor finds each required id under source, casts it,
 * assigns it to the target and keeps the three clickable views in private fields. unbind nulls
 * every target field, uses the kept views to remove the listeners, and finally clears target so a
 * second call throws.
 */
package com.valvovan.project.app.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class ExchangeDetailActivity_ViewBinding<T extends ExchangeDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach this listener after the target's copy of the view has been
   * nulled.
   */
  private View btnCancelView;

  private View btnSubmitView;

  private View rlExpressComView;

  /**
   * Any missing id, or a view of the wrong class, makes the Utils call throw, and the quoted
   * description names the field involved. target is final because the listeners capture it.
   */
  @UiThread
  public ExchangeDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvExchangeImg = Utils.findRequiredViewAsType(source, R.id.rv_exchange_img, "field 'rvExchangeImg'", RecyclerView.class);
    target.rvExpressImg = Utils.findRequiredViewAsType(source, R.id.rv_express_img, "field 'rvExpressImg'", RecyclerView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    // The field and id names differ here: llButton is looked up by bottom_layout, so a layout edit
    // must keep that id.
    target.llButton = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'llButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    // The debouncing listener keeps a quick double tap on cancel from reaching onViewClicked
    // twice. Cancel, submit and the express row share that method, which must tell them apart by
    // the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvApplyService = Utils.findRequiredViewAsType(source, R.id.tv_apply_service, "field 'tvApplyService'", TextView.class);
    target.llGoodsStatus = Utils.findRequiredViewAsType(source, R.id.ll_goods_status, "field 'llGoodsStatus'", LinearLayout.class);
    target.tvGoodsStatus = Utils.findRequiredViewAsType(source, R.id.tv_goods_status, "field 'tvGoodsStatus'", TextView.class);
    target.tvExchangeReason = Utils.findRequiredViewAsType(source, R.id.tv_exchange_reason, "field 'tvExchangeReason'", TextView.class);
    target.tvExchangeNum = Utils.findRequiredViewAsType(source, R.id.tv_exchange_num, "field 'tvExchangeNum'", TextView.class);
    target.tvExchangeAccount = Utils.findRequiredViewAsType(source, R.id.tv_exchange_account, "field 'tvExchangeAccount'", TextView.class);
    target.tvExchangeDesc = Utils.findRequiredViewAsType(source, R.id.tv_exchange_desc, "field 'tvExchangeDesc'", TextView.class);
    target.llNoImg = Utils.findRequiredViewAsType(source, R.id.ll_no_img, "field 'llNoImg'", LinearLayout.class);
    target.llApprove = Utils.findRequiredViewAsType(source, R.id.ll_approve, "field 'llApprove'", LinearLayout.class);
    target.tvApproveReason = Utils.findRequiredViewAsType(source, R.id.tv_approve_reason, "field 'tvApproveReason'", TextView.class);
    target.llExpressAdd = Utils.findRequiredViewAsType(source, R.id.ll_express_add, "field 'llExpressAdd'", LinearLayout.class);
    target.tvExpressAdd = Utils.findRequiredViewAsType(source, R.id.tv_express_add, "field 'tvExpressAdd'", TextView.class);
    // The express-company row is cast to LinearLayout, so the layout must declare a LinearLayout
    // or a subclass of it under rl_express_com, or binding throws here.
    view = Utils.findRequiredView(source, R.id.rl_express_com, "field 'rlExpressCom' and method 'onViewClicked'");
    target.rlExpressCom = Utils.castView(view, R.id.rl_express_com, "field 'rlExpressCom'", LinearLayout.class);
    rlExpressComView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExpressCom = Utils.findRequiredViewAsType(source, R.id.tv_express_com, "field 'tvExpressCom'", TextView.class);
    target.tvExpressComShow = Utils.findRequiredViewAsType(source, R.id.tv_express_com_show, "field 'tvExpressComShow'", TextView.class);
    // rlExpressId is looked up by ll_express_id; the EditText and TextView bound after it are
    // separate views with their own ids.
    target.rlExpressId = Utils.findRequiredViewAsType(source, R.id.ll_express_id, "field 'rlExpressId'", LinearLayout.class);
    target.etExpressId = Utils.findRequiredViewAsType(source, R.id.et_express_id, "field 'etExpressId'", EditText.class);
    target.tvExpressId = Utils.findRequiredViewAsType(source, R.id.tv_express_id, "field 'tvExpressId'", TextView.class);
    target.llUploadExpressImg = Utils.findRequiredViewAsType(source, R.id.ll_upload_express_img, "field 'llUploadExpressImg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying this.target to a local lets the check and the clearing use a single read; a second
    // unbind finds null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 26 bound fields are cleared, so the activity holds no view references once unbind
    // returns.
    target.rvExchangeImg = null;
    target.rvExpressImg = null;
    target.llStatus = null;
    target.tvOrderStatus = null;
    target.llButton = null;
    target.btnCancel = null;
    target.btnSubmit = null;
    target.tvApplyService = null;
    target.llGoodsStatus = null;
    target.tvGoodsStatus = null;
    target.tvExchangeReason = null;
    target.tvExchangeNum = null;
    target.tvExchangeAccount = null;
    target.tvExchangeDesc = null;
    target.llNoImg = null;
    target.llApprove = null;
    target.tvApproveReason = null;
    target.llExpressAdd = null;
    target.tvExpressAdd = null;
    target.rlExpressCom = null;
    target.tvExpressCom = null;
    target.tvExpressComShow = null;
    target.rlExpressId = null;
    target.etExpressId = null;
    target.tvExpressId = null;
    target.llUploadExpressImg = null;

    // Listeners go through the kept views, since the target's fields are already null; this also
    // drops each listener's hold on target.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    rlExpressComView.setOnClickListener(null);
    rlExpressComView = null;

    // Cleared last so that the null check at the top rejects any later call.
    this.target = null;
  }
}
