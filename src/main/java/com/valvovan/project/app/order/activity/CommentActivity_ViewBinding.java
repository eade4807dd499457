/*
 * Connects CommentActivity's annotated fields and handlers to the views found in a source view,
 * and undoes that in unbind. The constructor finds each required view, casts it to the field's
 * type and assigns it to the target. For the submit button and the three grade rows it installs
 * click listeners that call onViewClicked, and for the comment box a TextWatcher that calls
 * editTextDetailChange. The views with listeners, and the watcher, are kept in fields so that
 * unbind can detach exactly those listeners before clearing everything.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;
import com.valvovan.project.app.view.ratingBar.RatingStarView;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null here marks bindings already cleared.
   */
  protected T target;

  /**
   * The submit button, kept so unbind can remove its click listener.
   */
  private View view2131820840;

  /**
   * The good-grade row, kept for unbind.
   */
  private View view2131820849;

  /**
   * The middle-grade row, kept for unbind.
   */
  private View view2131820851;

  /**
   * The bad-grade row, kept for unbind.
   */
  private View view2131820853;

  /**
   * The same watcher instance must be passed to removeTextChangedListener, so it is kept here.
   */
  private TextWatcher view2131820846TextWatcher;

  /**
   * The comment box that the watcher is attached to.
   */
  private View view2131820846;

  @UiThread
  public CommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field for the error the library reports when the view is missing
    // or has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Found first and cast afterwards, because the same view is stored in a field and also gets a
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131820840 = view;
    // All four click views send their clicks to the single onViewClicked, which branches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'", TextView.class);
    target.tvGoodsSize = Utils.findRequiredViewAsType(source, R.id.tv_goods_size, "field 'tvGoodsSize'", TextView.class);
    target.tvGoodComment = Utils.findRequiredViewAsType(source, R.id.tv_good_comment, "field 'tvGoodComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_good_comment, "field 'llGoodComment' and method 'onViewClicked'");
    target.llGoodComment = Utils.castView(view, R.id.ll_good_comment, "field 'llGoodComment'", LinearLayout.class);
    view2131820849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvMiddleComment = Utils.findRequiredViewAsType(source, R.id.tv_middle_comment, "field 'tvMiddleComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_middle_comment, "field 'llMiddleComment' and method 'onViewClicked'");
    target.llMiddleComment = Utils.castView(view, R.id.ll_middle_comment, "field 'llMiddleComment'", LinearLayout.class);
    view2131820851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvBadComment = Utils.findRequiredViewAsType(source, R.id.tv_bad_comment, "field 'tvBadComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bad_comment, "field 'llBadComment' and method 'onViewClicked'");
    target.llBadComment = Utils.castView(view, R.id.ll_bad_comment, "field 'llBadComment'", LinearLayout.class);
    view2131820853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ratingBar1 = Utils.findRequiredViewAsType(source, R.id.ratingBar1, "field 'ratingBar1'", RatingStarView.class);
    target.ratingBar2 = Utils.findRequiredViewAsType(source, R.id.ratingBar2, "field 'ratingBar2'", RatingStarView.class);
    target.ratingBar3 = Utils.findRequiredViewAsType(source, R.id.ratingBar3, "field 'ratingBar3'", RatingStarView.class);
    view = Utils.findRequiredView(source, R.id.et_comment, "field 'etComment' and method 'editTextDetailChange'");
    target.etComment = Utils.castView(view, R.id.et_comment, "field 'etComment'", EditText.class);
    view2131820846 = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
    // editTextDetailChange.
    view2131820846TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.editTextDetailChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131820846TextWatcher);
    target.tvTextLength = Utils.findRequiredViewAsType(source, R.id.tv_text_length, "field 'tvTextLength'", TextView.class);
  }

  /**
   * Clears every bound field, then detaches the listeners added in the constructor, so the
   * activity's fields and the views no longer point at each other.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of dereferencing the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.btnSubmit = null;
    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsDesc = null;
    target.tvGoodsSize = null;
    target.tvGoodComment = null;
    target.llGoodComment = null;
    target.tvMiddleComment = null;
    target.llMiddleComment = null;
    target.tvBadComment = null;
    target.llBadComment = null;
    target.ratingBar1 = null;
    target.ratingBar2 = null;
    target.ratingBar3 = null;
    target.etComment = null;
    target.tvTextLength = null;

    view2131820840.setOnClickListener(null);
    view2131820840 = null;
    view2131820849.setOnClickListener(null);
    view2131820849 = null;
    view2131820851.setOnClickListener(null);
    view2131820851 = null;
    view2131820853.setOnClickListener(null);
    view2131820853 = null;
    ((TextView) view2131820846).removeTextChangedListener(view2131820846TextWatcher);
    view2131820846TextWatcher = null;
    view2131820846 = null;

    // Marks these bindings as cleared, so the check at the top of unbind rejects any further call.
    this.target = null;
  }
}
