/*
 * ButterKnife binding for LableRecommendHolder. The constructor looks up the image and title views
 * by id in the source view and stores them in the holder's fields, and unbind sets those fields
 * back to null.
 */
package com.valvovan.app.moduleshow.lableAttention.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.app.moduleshow.R;

public class LableRecommendAdapter$LableRecommendHolder_ViewBinding<T extends LableRecommendAdapter.LableRecommendHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LableRecommendAdapter$LableRecommendHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the requested type; the quoted field name
    // appears in the error message.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.recommend_horizontal_list_item_iv, "field 'mIv'", ImageView.class);
    target.mRecommendShowAdvTitle = Utils.findRequiredViewAsType(source, R.id.recommend_horizontal_list_item_tv, "field 'mRecommendShowAdvTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv = null;
    target.mRecommendShowAdvTitle = null;

    this.target = null;
  }
}
