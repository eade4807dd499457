/*
 * Shows how an item's total price is made up, using string values passed as intent extras.
 * initView formats the values, then writes the base price, the customs tax and, when present, the
 * international shipping into one line. If the real customs tax is not positive, the estimated tax
 * is shown struck through: the line is built as HTML and StrikeTagHandler turns the strike element
 * into a StrikethroughSpan. The back icon closes the screen, and the customs link opens
 * CustomsRegulationsActivity.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import org.xml.sax.XMLReader;
import org.valvovan.util.Utils;

/**
 * 价格组成
 * 
 */
public class PriceCompositionActivity extends BaseActivity implements
		OnClickListener {

	// 价格组成名称
	private String priceComponentName;
	// 合计金额价格组成
	private String totalPriceComponent;
	// 成交价
	private String basePrice;
	// 进口关税
	private String realCustomsTax;
	// 国际运费
	private String transportCost;
	/**
	 * Estimated customs tax, shown struck through only when realCustomsTax is not above zero.
	 */
	private String evalCustomsTax;

	private ImageView page_title_back_img;
	private TextView page_title_name_text, price,customstax;
	private TextView prices;
	private TextView customsregulations;
	private Utils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_composition);
		utils = Utils.getInstance();
		priceComponentName = getIntent()
				.getStringExtra("priceComponentName");
		totalPriceComponent = getIntent().getStringExtra(
				"totalPriceComponent");
		basePrice = getIntent().getStringExtra("basePrice");
		realCustomsTax = getIntent().getStringExtra("realCustomsTax");
		evalCustomsTax = getIntent().getStringExtra("evalCustomsTax");
		transportCost = getIntent().getStringExtra("transportCost");
		initView();
	}

	private void initView() {
		price = (TextView) findViewById(R.id.price);
		prices = (TextView) findViewById(R.id.prices);
		customstax = (TextView)findViewById(R.id.customstax);
		customsregulations = (TextView)findViewById(R.id.customsregulations);
		customsregulations.setOnClickListener(this);
		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		page_title_back_img = ((ImageView) findViewById(R.id.page_title_back_img));
		page_title_back_img.setOnClickListener(this);
		page_title_name_text.setText("价格组成");
		// All five price extras are dereferenced here, so each must be present; only values ending
		// in ".0" go through utils.formatPrice, and the rest are shown as given.
		if (basePrice.endsWith(".0")) {
			basePrice = utils.formatPrice(basePrice);
		}
		if (totalPriceComponent.endsWith(".0")) {
			totalPriceComponent = utils.formatPrice(totalPriceComponent);
		}
		if (realCustomsTax.endsWith(".0")) {
			realCustomsTax = utils.formatPrice(realCustomsTax);
		}
		if (evalCustomsTax.endsWith(".0")) {
			evalCustomsTax = utils.formatPrice(evalCustomsTax);
		}
		if (transportCost.endsWith(".0")) {
			transportCost = utils.formatPrice(transportCost);
		}
		price.setText("¥" + totalPriceComponent + "("
				+ priceComponentName + ")=");
		// Float.parseFloat throws on non-numeric text; for example, a realCustomsTax of "12.5"
		// takes this branch and shows "+¥12.5(关税)".
		if (Float.parseFloat(realCustomsTax) > 0) {
			// Only the exact string "0" leaves out the shipping term; any other text is shown as a
			// shipping amount.
			if ("0".equals(transportCost)) {
				prices.setText("¥" + basePrice
						+ "(成交价)+¥" + realCustomsTax
						+ "(关税)");
			} else {
				prices.setText("¥" + basePrice
						+ "(成交价)+¥" + realCustomsTax
						+ "(关税)+¥" + transportCost
						+ "(国际运费)");
			}
		} else {
			if ("0".equals(transportCost)) {
				// Html.fromHtml passes the strike element, which it does not style itself, to
				// StrikeTagHandler, so only evalCustomsTax gets the line through it.
				prices.setText(Html.fromHtml("¥" + basePrice
						+ "(成交价)+¥<strike>"
						+ evalCustomsTax + "</strike>(关税)", null,
						new StrikeTagHandler(this)));
			} else {
				prices.setText(Html.fromHtml("¥" + basePrice
						+ "(成交价)+¥<strike>"
						+ evalCustomsTax + "</strike>(关税)+¥"
						+ transportCost + "(国际运费)", null,
						new StrikeTagHandler(this)));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_title_back_img:
			finish();
			break;
			case R.id.customsregulations:
				startActivity(new Intent(this,CustomsRegulationsActivity.class));
				break;
		}
	}

	@Override
	protected void onDestroy() {
		price = null;
		customstax = null;
		page_title_name_text = null;
		prices = null;
		customsregulations = null;
		totalPriceComponent = null;
		basePrice = null;
		realCustomsTax = null;
		evalCustomsTax = null;
		transportCost = null;
		priceComponentName = null;
		page_title_back_img = null;
		super.onDestroy();
	}
	/**
	 * Used as the tag handler for Html.fromHtml; it handles "strike" in any letter case and a
	 * lowercase "s", and leaves every other tag alone.
	 */
	public static class StrikeTagHandler implements Html.TagHandler {

		final PriceCompositionActivity activity;

		public StrikeTagHandler(PriceCompositionActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void handleTag(boolean opening, String tag, Editable output,
				XMLReader xmlReader) {
			if (tag.equalsIgnoreCase("strike") || tag.equals("s")) {
				processStrike(opening, output);
			}
		}

		/**
		 * 处理删除线标签：开始时放置标记，结束时换成覆盖标签内文字的删除线。
		 * SPAN_EXCLUSIVE_EXCLUSIVE spans cannot have a zero length
		 */
		private void processStrike(boolean opening, Editable output) {
			// An opening tag leaves a zero-length SPAN_MARK_MARK marker at the current end; a
			// closing tag turns the latest marker into a real span from that start to the current
			// end.
			int len = output.length();
			if (opening) {
				output.setSpan(new StrikethroughSpan(), len, len,
						Spannable.SPAN_MARK_MARK);
			} else {
				Object obj = getLast(output, StrikethroughSpan.class);
				int where = output.getSpanStart(obj);

				output.removeSpan(obj);

				// When nothing lies between the tags, the marker is simply removed and no
				// strikethrough is added.
				if (where != len) {
					output.setSpan(new StrikethroughSpan(), where, len,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

		}


		/**
		 * 获取Editable中某个类型且标记为SPAN_MARK_MARK的最后一个span
		 */
		private Object getLast(Editable text, Class<?> kind) {
			// Scanning from the end returns the most recent span whose flags are exactly
			// SPAN_MARK_MARK, which is an open marker; finished spans carry EXCLUSIVE_EXCLUSIVE
			// and are skipped, and null comes back when there is none.
			Object[] objs = text.getSpans(0, text.length(), kind);

			if (objs.length == 0) {
				return null;
			} else {
				for (int i = objs.length; i > 0; i--) {
					if (text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
						return objs[i - 1];
					}
				}
				return null;
			}
		}
	}
}
