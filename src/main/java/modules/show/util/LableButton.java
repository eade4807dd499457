/*
 * A Button that styles itself the same way whatever constructor is used: 12-unit text, a color
 * from resources, a tag background, centred text, wrap-content width and a 25 dp height with
 * margins and padding.
 */
package modules.show.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;

import com.valvovan.app.aninterface.R;
import com.valvovan.app.basexiu.utils.SHelper;

public class LableButton extends Button {
	private Context mContext;
	public LableButton(Context context) {
		// Both short constructors chain to the three-argument one, so applyStyle runs exactly
		// once.
		this(context, null);
	}
	public LableButton(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	public LableButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyStyle(context);
	}
	
	private void applyStyle(Context context){
		this.mContext = context;

		// The single-argument setTextSize treats 12 as scaled pixels (sp).
		this.setTextSize(12);
		this.setTextColor(mContext.getResources().getColor(R.color.xiu_lable_color));
		this.setBackgroundResource(R.drawable.subject_detail_tag_rangle);
		this.setGravity(Gravity.CENTER);
		// These params carry the margins, which only take effect in a parent that honors
		// MarginLayoutParams, and a parent that adds the view with its own params replaces them.
		ViewGroup.MarginLayoutParams mLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SHelper.dip2px(mContext, 25));
		mLayoutParams.leftMargin = SHelper.dip2px(mContext, 10);
		mLayoutParams.topMargin= SHelper.dip2px(mContext, 10);
		// Vertical padding is zero, so the 25 dp height and the gravity set above place the text.
		this.setPadding(SHelper.dip2px(mContext, 10), 0, SHelper.dip2px(mContext, 10), 0);
		this.setLayoutParams(mLayoutParams);
	}

}
