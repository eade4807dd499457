/*
 * Binds the views of the refund layout onto fields of a RefundingActivity, wires their events back
 * to it, and undoes all of it on unbind. The constructor looks up each id in the given source
 * view, casts it to the field's type and stores it on the target. Six clickable views all forward
 * to the one onViewClicked method, and the description field forwards each finished edit to
 * editTextDetailChange. The views that carry listeners are also kept here, so unbind can detach
 * those listeners after it has cleared the target's fields. The constructor runs once on the UI
 * thread before unbind, and unbind may run only once.
 */
package com.valvovan.project.app.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class RefundingActivity_ViewBinding<T extends RefundingActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Each view field below holds a view that was given a listener, so unbind can still remove that
   * listener after the matching target field has been cleared.
   */
  private View submitView;
  private View applyServiceView;
  private View reasonView;
  private View countPlusView;
  private View countSubView;
  private View descView;
  private TextWatcher descTextWatcher;
  private View goodsStatusView;

  /**
   * A missing id or a view of the wrong type makes the lookup fail at once with an exception that
   * names the field from the description string, instead of leaving the field null.
   */
  @UiThread
  public RefundingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a double tap on submit reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All clickable views call the same method and pass the clicked view, so the activity has
        // to tell them apart by the view's id.
        target.onViewClicked(clicked);
      }
    });
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'", TextView.class);
    target.tvGoodsSize = Utils.findRequiredViewAsType(source, R.id.tv_goods_size, "field 'tvGoodsSize'", TextView.class);
    target.tvApplyService = Utils.findRequiredViewAsType(source, R.id.tv_apply_service, "field 'tvApplyService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_apply_service, "field 'rlApplyService' and method 'onViewClicked'");
    target.rlApplyService = Utils.castView(view, R.id.rl_apply_service, "field 'rlApplyService'", RelativeLayout.class);
    applyServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_reason, "field 'rlReason' and method 'onViewClicked'");
    target.rlReason = Utils.castView(view, R.id.rl_reason, "field 'rlReason'", RelativeLayout.class);
    reasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_count_plus, "field 'btnCountPlus' and method 'onViewClicked'");
    target.btnCountPlus = Utils.castView(view, R.id.btn_count_plus, "field 'btnCountPlus'", TextView.class);
    countPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_count_sub, "field 'btnCountSub' and method 'onViewClicked'");
    target.btnCountSub = Utils.castView(view, R.id.btn_count_sub, "field 'btnCountSub'", TextView.class);
    countSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlReturnAmount = Utils.findRequiredViewAsType(source, R.id.rl_return_amount, "field 'rlReturnAmount'", RelativeLayout.class);
    target.tvAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_title, "field 'tvAmountTitle'", TextView.class);
    target.tvMaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_max_amount, "field 'tvMaxAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_desc, "field 'etDesc' and method 'editTextDetailChange'");
    target.etDesc = Utils.castView(view, R.id.et_desc, "field 'etDesc'", EditText.class);
    descView = view;
    // Only afterTextChanged forwards anything. It passes the live Editable, so the activity sees
    // the whole text after every change, such as each typed character.
    descTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.editTextDetailChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(descTextWatcher);
    target.tvUploadTitle = Utils.findRequiredViewAsType(source, R.id.tv_upload_title, "field 'tvUploadTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvGoodsStatus = Utils.findRequiredViewAsType(source, R.id.tv_goods_status, "field 'tvGoodsStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_goods_status, "field 'rlGoodsStatus' and method 'onViewClicked'");
    target.rlGoodsStatus = Utils.castView(view, R.id.rl_goods_status, "field 'rlGoodsStatus'", RelativeLayout.class);
    goodsStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTextLength = Utils.findRequiredViewAsType(source, R.id.tv_text_length, "field 'tvTextLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSubmit = null;
    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsDesc = null;
    target.tvGoodsSize = null;
    target.tvApplyService = null;
    target.rlApplyService = null;
    target.tvReason = null;
    target.rlReason = null;
    target.btnCountPlus = null;
    target.tvCount = null;
    target.btnCountSub = null;
    target.rlReturnAmount = null;
    target.tvAmountTitle = null;
    target.tvMaxAmount = null;
    target.etDesc = null;
    target.tvUploadTitle = null;
    target.recyclerView = null;
    target.tvGoodsStatus = null;
    target.rlGoodsStatus = null;
    target.tvTextLength = null;

    // Removing the listeners breaks the link from the views back to the activity, which the
    // anonymous listeners hold by capturing target.
    submitView.setOnClickListener(null);
    submitView = null;
    applyServiceView.setOnClickListener(null);
    applyServiceView = null;
    reasonView.setOnClickListener(null);
    reasonView = null;
    countPlusView.setOnClickListener(null);
    countPlusView = null;
    countSubView.setOnClickListener(null);
    countSubView = null;
    ((TextView)descView).removeTextChangedListener(descTextWatcher);
    // The watcher has to be removed with the same instance that was added, so it is cleared only
    // after removeTextChangedListener has used it.
    descTextWatcher = null;
    descView = null;
    goodsStatusView.setOnClickListener(null);
    goodsStatusView = null;

    this.target = null;
  }
}
