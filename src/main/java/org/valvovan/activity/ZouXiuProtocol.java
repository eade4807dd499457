/*
 * Shows the user agreement screen: a back icon closes it, and the text is loaded from a bundled
 * asset and rendered as HTML.
 */
package org.valvovan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class ZouXiuProtocol extends Activity {
	// 页面名称
	private TextView page_title_name;
	// 返回键
	private ImageView page_title_back;
	// 走秀协议
	private TextView zouxiu_protocl_txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zouxiu_protocol);
		init();
	}

	private void init() {
		// ZouXiuProtocolTxt
		zouxiu_protocl_txt = (TextView) this.findViewById(R.id.ZouXiuProtocolTxt);
		// 返回键
		page_title_back = (ImageView) this.findViewById(R.id.backImageView);
		page_title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 页面标题
		page_title_name = (TextView) this.findViewById(R.id.topTextView);
		page_title_name.setText("走秀用户协议");

		// The buffer is sized by available(), filled by a single read, decoded as UTF-8, and
		// passed through Html.fromHtml, so markup in the asset is rendered.
		try {
			InputStream is = getAssets().open("xieyi.txt");
			int ava = is.available();
			byte[] buffer = new byte[ava];
			is.read(buffer);
			is.close();
			String text = new String(buffer, "utf-8");
			zouxiu_protocl_txt.setText(Html.fromHtml(text));
		} catch (IOException e) {
			// Any IOException is rethrown unchecked, which ends the activity's creation rather
			// than showing an empty page.
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onDestroy() {
		page_title_name = null;
		page_title_back = null;
		zouxiu_protocl_txt = null;
		super.onDestroy();
	}
}
