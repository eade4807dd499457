/*
 * Binds the address-editing activity's views from a root view into the activity's fields and hooks
 * up clicks. The constructor looks up ten required views and attaches debounced click listeners to
 * four of them: the area text, the save button and the two image views. All four listeners forward
 * to the same target.onViewClicked, which tells them apart by the view it receives. unbind() nulls
 * the activity's view fields, removes the four listeners and clears the target. A second unbind()
 * call throws.
 */
package com.valvovan.project.app.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;
import com.valvovan.project.app.view.NiceImageView;

/**
 * The generic bound lets the same binding fill in the fields of any subclass of
 * AddressEditActivity.
 */
public class AddressEditActivity_ViewBinding<T extends AddressEditActivity> implements Unbinder {
  protected T target;

  /**
   * These four click views are kept so that unbind() can detach their listeners later.
   */
  private View tvAreaClickView;

  private View btnSaveAddressClickView;

  private View ivIdZClickView;

  private View ivIdBClickView;

  @UiThread
  public AddressEditActivity_ViewBinding(final T target, View view) {
    this.target = target;

    // The description string names the field in the error Butter Knife raises when the id is
    // missing from the layout or has the wrong type.
    target.etName = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(view, R.id.et_mobile, "field 'etMobile'", EditText.class);
    View view1;
    // The view is looked up once and then cast, so the field and the click listener share the same
    // instance.
    view1 = Utils.findRequiredView(view, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view1, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaClickView = view1;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDetail = Utils.findRequiredViewAsType(view, R.id.et_detail, "field 'etDetail'", EditText.class);
    View view2;
    view2 = Utils.findRequiredView(view, R.id.btn_save_address, "field 'btnSaveAddress' and method 'onViewClicked'");
    target.btnSaveAddress = Utils.castView(view2, R.id.btn_save_address, "field 'btnSaveAddress'", Button.class);
    btnSaveAddressClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPostalCode = Utils.findRequiredViewAsType(view, R.id.et_postal_code, "field 'etPostalCode'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(view, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.etIdCardName = Utils.findRequiredViewAsType(view, R.id.et_id_card_name, "field 'etIdCardName'", EditText.class);
    View view3;
    view3 = Utils.findRequiredView(view, R.id.iv_id_z, "field 'ivIdZ' and method 'onViewClicked'");
    target.ivIdZ = Utils.castView(view3, R.id.iv_id_z, "field 'ivIdZ'", NiceImageView.class);
    ivIdZClickView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view4;
    view4 = Utils.findRequiredView(view, R.id.iv_id_b, "field 'ivIdB' and method 'onViewClicked'");
    target.ivIdB = Utils.castView(view4, R.id.iv_id_b, "field 'ivIdB'", NiceImageView.class);
    ivIdBClickView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The cleared target marks the binding as spent, so a repeated unbind() fails here instead of
    // dereferencing nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etMobile = null;
    target.tvArea = null;
    target.etDetail = null;
    target.btnSaveAddress = null;
    target.etPostalCode = null;
    target.etIdCard = null;
    target.etIdCardName = null;
    target.ivIdZ = null;
    target.ivIdB = null;

    // Removing the listeners stops the views from keeping the activity alive, because each
    // anonymous listener captures target.
    tvAreaClickView.setOnClickListener(null);
    tvAreaClickView = null;
    btnSaveAddressClickView.setOnClickListener(null);
    btnSaveAddressClickView = null;
    ivIdZClickView.setOnClickListener(null);
    ivIdZClickView = null;
    ivIdBClickView.setOnClickListener(null);
    ivIdBClickView = null;

    // The target is cleared last, after everything that reads it.
    this.target = null;
  }
}
