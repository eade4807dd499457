/*
 * Shows a dialog pinned to the bottom of the screen at full width, listing the rows supplied by
 * PayMethodListAdapter. Tapping a row passes its index to the IDialogCancelListener and then
 * cancels the dialog; mode 1 stops outside touches from closing it.
 */
package org.valvovan.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import org.valvovan.R;
import org.valvovan.adapter.PayMethodListAdapter;
import org.valvovan.i.IDialogCancelListener;

public class PayMethodDialog extends AlertDialog {

	private Activity context;
	
	/**
	 * Called on every row tap with no null check, so it must be set by the time a row is tapped.
	 */
	IDialogCancelListener dialogCancel;
	
	private ListView pay_method_listview;
	private PayMethodListAdapter payMethodListAdapter;
	/**
	 * Only the value 1 keeps outside touches from cancelling; any other value, such as 0, lets
	 * them cancel.
	 */
	private int mode;
	
	public PayMethodDialog(Activity context,IDialogCancelListener dialogCancel, int mode) {
		super(context);
		this.context = context;
		this.dialogCancel = dialogCancel;
		
		this.mode = mode;
	}

	public PayMethodDialog(Activity context, IDialogCancelListener dialogCancel, int theme, int mode) {
		super(context, theme);
		this.context = context;
		this.dialogCancel = dialogCancel;
		
		this.mode = mode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_method_listview);
		// 修改dialog显示的参数
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		lp.width = LayoutParams.MATCH_PARENT; // 宽度
		// The edited gravity and width take effect once the attributes are written back here.
		dialogWindow.setAttributes(lp);
		
		if(mode == 1){
			setCanceledOnTouchOutside(false);
		}else{
			//显示dialog后，是否点击屏幕其它地方就关闭命令。
			setCanceledOnTouchOutside(true);
		}
		
		// Runs after setContentView because findViewById needs the inflated layout.
		initView();

	}

	private void initView(){
		pay_method_listview = (ListView) findViewById(R.id.pay_method_listview);
		pay_method_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				// The index is delivered before cancel(), so the listener runs while the dialog is
				// still showing.
				dialogCancel.onDialogCancel(index);
				cancel();
			}
		});
		payMethodListAdapter = new PayMethodListAdapter(context);
		pay_method_listview.setAdapter(payMethodListAdapter);
	}
}
