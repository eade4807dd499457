/*
 * Renders brand review entries with the reviewer's nickname, an underlined bold product name, a
 * product thumbnail, the comment text, a formatted date, the star rating, the latest reply, colour
 * and size, and an attribute line built as HTML. The thumbnail and the product name each open the
 * goods detail screen for the reviewed product id. Views are inflated once per recycled row and
 * cached in a ViewHolder tag. getCount reports zero for a null or empty list.
 */
package org.valvovan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import org.valvovan.R;
import org.valvovan.info.BrandReviewListInfo;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import org.valvovan.util.Utils;

/**
 * 品牌页-好评Adapter
 *
 */
public class BrandReviewAdapter extends BaseAdapter {

	/**
	 * The inflater is obtained again from the activity each time a new row is inflated.
	 */
	private LayoutInflater layoutInflater;

	private List<BrandReviewListInfo.BrandGoodsCommentInfo> list;

	Activity activity;

	/**
	 * This holder is shared across calls and refers only to the row being bound at that moment.
	 */
	ViewHolder holder = null;

	private Utils util;

	public BrandReviewAdapter(Activity activity, List<BrandReviewListInfo.BrandGoodsCommentInfo> list) {
		this.activity = activity;
		this.list = list;
		util = Utils.getInstance();
	}

	@Override
	public int getCount() {
		return (list != null && !list.isEmpty() && list.size() > 0) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			layoutInflater = LayoutInflater.from(this.activity);
			convertView = layoutInflater.inflate(
					R.layout.brand_feelmore_evaluate_list_item, null);
			holder.brand_review_username = (TextView) convertView
					.findViewById(R.id.brand_review_username);
			holder.brand_review_product = (TextView) convertView
					.findViewById(R.id.brand_review_product);
			holder.brand_review_information = (TextView) convertView
					.findViewById(R.id.brand_review_information);
			holder.brand_review_goodsname = (TextView) convertView
					.findViewById(R.id.brand_review_goodsname);
			holder.brand_review_datetime = (TextView) convertView
					.findViewById(R.id.brand_review_datetime);
			holder.brand_review_reply = (TextView) convertView
					.findViewById(R.id.brand_review_reply);
			holder.brand_review_colorsize = (TextView) convertView
					.findViewById(R.id.brand_review_colorsize);
			holder.brand_review_myimage = (ImageView) convertView
					.findViewById(R.id.brand_review_myimage);
			holder.brand_review_userratingbar = (RatingBar) convertView
					.findViewById(R.id.brand_review_userratingbar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BrandReviewListInfo.BrandGoodsCommentInfo info = list.get(position);

		holder.brand_review_username.setText(info.getUserNick());

		holder.brand_review_goodsname.setText(info.getProdName());
		// setFlags replaces the whole flag set with underline only. Fake bold is set after it, so
		// the bold is not cleared.
		holder.brand_review_goodsname.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG);
		holder.brand_review_goodsname.getPaint().setFakeBoldText(true);
		String img = info.getProdImgUrl();

		// The loader receives the product image URL with a fixed file suffix appended.
		util.loadBrandReviewImage(activity,
				holder.brand_review_myimage, img + "/g1_100_100.jpg");
	
		holder.brand_review_information.setText(info.getCommentContent());
		// The comment date arrives as a numeric string. Long.parseLong throws
		// NumberFormatException on empty or non-numeric text, which aborts binding this row.
		String time = util.formatDate(Long.parseLong(info
				.getCommentDate()));
		holder.brand_review_datetime.setText(time);
		// The average rating is a string, and Float.parseFloat turns it into the star value; text
		// that is not a number throws in the same way.
		holder.brand_review_userratingbar.setRating(Float.parseFloat(info.getAveNumber()));
		// The reply is hidden only when it is exactly the empty string. Otherwise it is trimmed
		// and shown after the 回复: prefix.
		if(!"".equals(info.getLastReplyContent())) {			
			holder.brand_review_reply.setVisibility(View.VISIBLE);
			holder.brand_review_reply.setText("回复:"
					+ info.getLastReplyContent().trim());
		} else {
			holder.brand_review_reply.setVisibility(View.GONE);
		}		
		holder.brand_review_colorsize.setText("颜色:" + info.getProdColor() + " 尺码:"
				+ info.getProdSize());
		// The attribute line is built as HTML so that the <br> tags inserted below become line
		// breaks when it is rendered.
		StringBuffer strBuffer = new StringBuffer();

		if (info.getAttList() != null && info.getAttList().size() != 0) {
			for (int k = 0; k < info.getAttList().size(); k++) {
				// 放不下当前属性时换行
				float firstMeasureTxt = holder.brand_review_product.getPaint()
						.measureText(strBuffer.toString());
				// Type 1 attributes appear as name:desc, and type 2 attributes appear as the fixed
				// phrase 该用户认为: followed by the value. Any other type is skipped.
				if (info.getAttList().get(k).getAttrType() == 1) {
					// A <br> is inserted when the buffer's width so far plus this attribute's text
					// would exceed the view's measured width. The measured width is 0 before the
					// view has been laid out, so any nonempty text then triggers a break.
					if (holder.brand_review_product.getPaint().measureText(
							info.getAttList().get(k).getAttrName() + ":"
									+ info.getAttList().get(k).getAttrDesc())
							+ firstMeasureTxt > holder.brand_review_product
								.getMeasuredWidth()) {
						strBuffer.append("<br>");
					}
					strBuffer.append(info.getAttList().get(k).getAttrName()
							+ ":" + info.getAttList().get(k).getAttrDesc());
				} else if (info.getAttList().get(k).getAttrType() == 2) {
					if (holder.brand_review_product.getPaint().measureText(
							info.getAttList().get(k).getAttrName() + ":"
									+ info.getAttList().get(k).getAttrValue())
							+ firstMeasureTxt > holder.brand_review_product
								.getMeasuredWidth()) {
						strBuffer.append("<br>");
					}

					strBuffer.append("该用户认为:"
							+ info.getAttList().get(k).getAttrValue());
				}
			}
		}
		// Html.fromHtml interprets the <br> tags. Attribute text is inserted unescaped, so any
		// markup it contains is rendered as well.
		holder.brand_review_product.setText(Html.fromHtml(strBuffer.toString()));

		// The listeners are recreated on each bind, so that they capture this row's info. The
		// image and the name both open the same detail screen.
		holder.brand_review_myimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SimpleGoodsVO goodsInfo = new SimpleGoodsVO();
				// The product id is converted to a string by appending "".
				goodsInfo.setGoodsId(info.getProdId() + "");
				// 跳转到商品详情页面
				activity.startActivity(new Intent("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity").putExtra("goods", goodsInfo)
						.putExtra("getGoodsBy", 2));
			}
		});
		holder.brand_review_goodsname.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SimpleGoodsVO goodsInfo = new SimpleGoodsVO();
				goodsInfo.setGoodsId(info.getProdId() + "");
				// 跳转到商品详情页面
				activity.startActivity(new Intent("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity").putExtra("goods", goodsInfo)
						.putExtra("getGoodsBy", 2));
			}
		});
		return convertView;
	}

	/**
	 * 品牌页-好评ViewHolder
	 *
	 */
	public class ViewHolder {
		/** 用户名 **/
		public TextView brand_review_username;

		/** 颜色尺码 **/
		public TextView brand_review_colorsize;

		/** 购物的商品 **/
		public TextView brand_review_product;

		/** 评价内容 **/
		public TextView brand_review_information;

		/** 商品名称 **/
		public TextView brand_review_goodsname;

		/** 日期 **/
		public TextView brand_review_datetime;

		/** 回复 **/
		public TextView brand_review_reply;

		public TextView brand_review_product1;

		/** 用户评分 **/
		public RatingBar brand_review_userratingbar;

		public ImageView brand_review_myimage;

		public LinearLayout brand_review_autoproduct;
	}
}
