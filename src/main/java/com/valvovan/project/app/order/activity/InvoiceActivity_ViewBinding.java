/*
 * Connects InvoiceActivity's widget fields to views found under a source view, and sends clicks on
 * five buttons to the activity's onViewClicked. The constructor looks up each required view by id,
 * casts it to the field's widget type and stores it on the target. For each button it also keeps
 * the view in a private field, so that unbind can detach the listener later. The unbind method
 * undoes all of this by nulling every target field, clearing the five listeners and dropping the
 * target, so it works once per binding and throws on a second call.
 */
package com.valvovan.project.app.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class InvoiceActivity_ViewBinding<T extends InvoiceActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Holds the save button view so unbind can remove its click listener; the four fields below do
   * the same for the other clickable buttons.
   */
  private View view2131820923;

  private View view2131820924;

  private View view2131820925;

  private View view2131820928;

  private View view2131820929;

  @UiThread
  public InvoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the source hierarchy, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131820923 = view;
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five buttons share this one handler; the activity tells them apart by the clicked
        // view passed in.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_e_invoice, "field 'btnEInvoice' and method 'onViewClicked'");
    target.btnEInvoice = Utils.castView(view, R.id.btn_e_invoice, "field 'btnEInvoice'", Button.class);
    view2131820924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zzs_invoice, "field 'btnZzsInvoice' and method 'onViewClicked'");
    target.btnZzsInvoice = Utils.castView(view, R.id.btn_zzs_invoice, "field 'btnZzsInvoice'", Button.class);
    view2131820925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_personal, "field 'btnPersonal' and method 'onViewClicked'");
    target.btnPersonal = Utils.castView(view, R.id.btn_personal, "field 'btnPersonal'", Button.class);
    view2131820928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_company, "field 'btnCompany' and method 'onViewClicked'");
    target.btnCompany = Utils.castView(view, R.id.btn_company, "field 'btnCompany'", Button.class);
    view2131820929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining views get no listeners; findRequiredViewAsType does the lookup and the cast in
    // one call and fails if the view is missing or has another type.
    target.llInvoiceType = Utils.findRequiredViewAsType(source, R.id.ll_invoice_type, "field 'llInvoiceType'", LinearLayout.class);
    target.tvSpr = Utils.findRequiredViewAsType(source, R.id.tv_spr, "field 'tvSpr'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCompanyNumber = Utils.findRequiredViewAsType(source, R.id.et_company_number, "field 'etCompanyNumber'", EditText.class);
    target.etSprMobile = Utils.findRequiredViewAsType(source, R.id.et_spr_mobile, "field 'etSprMobile'", EditText.class);
    target.etSprEmail = Utils.findRequiredViewAsType(source, R.id.et_spr_email, "field 'etSprEmail'", EditText.class);
    target.llEInvoice = Utils.findRequiredViewAsType(source, R.id.ll_e_invoice, "field 'llEInvoice'", LinearLayout.class);
    target.etTaxCompanyName = Utils.findRequiredViewAsType(source, R.id.et_tax_company_name, "field 'etTaxCompanyName'", EditText.class);
    target.etTaxCompanyNumber = Utils.findRequiredViewAsType(source, R.id.et_tax_company_number, "field 'etTaxCompanyNumber'", EditText.class);
    target.etTaxAddress = Utils.findRequiredViewAsType(source, R.id.et_tax_address, "field 'etTaxAddress'", EditText.class);
    target.etTaxPhone = Utils.findRequiredViewAsType(source, R.id.et_tax_phone, "field 'etTaxPhone'", EditText.class);
    target.etTaxBank = Utils.findRequiredViewAsType(source, R.id.et_tax_bank, "field 'etTaxBank'", EditText.class);
    target.etTaxBankNumber = Utils.findRequiredViewAsType(source, R.id.et_tax_bank_number, "field 'etTaxBankNumber'", EditText.class);
    target.llTaxInvoice = Utils.findRequiredViewAsType(source, R.id.ll_tax_invoice, "field 'llTaxInvoice'", LinearLayout.class);
    target.rbSport = Utils.findRequiredViewAsType(source, R.id.rb_sport, "field 'rbSport'", RadioButton.class);
    target.rbGarments = Utils.findRequiredViewAsType(source, R.id.rb_garments, "field 'rbGarments'", RadioButton.class);
    target.rbBag = Utils.findRequiredViewAsType(source, R.id.rb_bag, "field 'rbBag'", RadioButton.class);
    target.rbShoe = Utils.findRequiredViewAsType(source, R.id.rb_shoe, "field 'rbShoe'", RadioButton.class);
    target.rbGift = Utils.findRequiredViewAsType(source, R.id.rb_gift, "field 'rbGift'", RadioButton.class);
    target.rbDetail = Utils.findRequiredViewAsType(source, R.id.rb_detail, "field 'rbDetail'", RadioButton.class);
    target.rgInvoiceContent = Utils.findRequiredViewAsType(source, R.id.rg_invoice_content, "field 'rgInvoiceContent'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or an unbind after the target was cleared, stops here instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these are null, activity code that reads a widget field after unbinding sees null
    // rather than a view from the old layout.
    target.btnSave = null;
    target.btnEInvoice = null;
    target.btnZzsInvoice = null;
    target.btnPersonal = null;
    target.btnCompany = null;
    target.llInvoiceType = null;
    target.tvSpr = null;
    target.etCompanyName = null;
    target.etCompanyNumber = null;
    target.etSprMobile = null;
    target.etSprEmail = null;
    target.llEInvoice = null;
    target.etTaxCompanyName = null;
    target.etTaxCompanyNumber = null;
    target.etTaxAddress = null;
    target.etTaxPhone = null;
    target.etTaxBank = null;
    target.etTaxBankNumber = null;
    target.llTaxInvoice = null;
    target.rbSport = null;
    target.rbGarments = null;
    target.rbBag = null;
    target.rbShoe = null;
    target.rbGift = null;
    target.rbDetail = null;
    target.rgInvoiceContent = null;

    // The listener is removed before the stored view is dropped; otherwise the button would keep a
    // listener that still references the activity.
    view2131820923.setOnClickListener(null);
    view2131820923 = null;
    view2131820924.setOnClickListener(null);
    view2131820924 = null;
    view2131820925.setOnClickListener(null);
    view2131820925 = null;
    view2131820928.setOnClickListener(null);
    view2131820928 = null;
    view2131820929.setOnClickListener(null);
    view2131820929 = null;

    // Clearing the target last arms the guard above for any later call.
    this.target = null;
  }
}
