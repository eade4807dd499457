/*
 * Shows a bottom-aligned dialog, styled with R.style.ad_dialog, that holds two text fields and
 * closes when the user touches outside it.
 */
package org.valvovan.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import org.valvovan.R;
import org.valvovan.i.IDialogCancelListener;

public class RCDetailDialog extends AlertDialog {

	private Activity context;
		
	private IDialogCancelListener dialogCancel;
	
	private EditText rc_detail_dialog_company_edit;
	private EditText rc_detail_dialog_number_edit;
	
	
	public RCDetailDialog(Activity context, IDialogCancelListener dialogCancel) {
		super(context, R.style.ad_dialog);
		this.context = context;
		this.dialogCancel = dialogCancel;	
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rc_detail_dialog);
		// 修改dialog显示的参数
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		// Only gravity changes here; the width stays whatever the style and layout give it.
		dialogWindow.setAttributes(lp);
		// 显示dialog后，是否点击屏幕其他地方就关闭窗口dialog
		setCanceledOnTouchOutside(true);
		
		initView();
	}
	
	private void initView(){
		// The fields are looked up after setContentView in onCreate, so they stay null until the
		// dialog is first created.
		rc_detail_dialog_company_edit = (EditText)findViewById(R.id.rc_detail_dialog_company_edit);
		rc_detail_dialog_number_edit = (EditText)findViewById(R.id.rc_detail_dialog_number_edit);
		
	}
}
