/*
 * Binds a list of brand product reviews to row views and opens the goods detail page when a
 * review's product image or name is tapped. getView reuses row views through a ViewHolder stored
 * as the view's tag. It fills user, product, rating, date, reply and colour/size text, and wraps
 * attribute text into lines by measuring it against the attribute view's width. A "see more" row
 * appears under the last preview item only when a preview limit is set, the adapter is not on the
 * brand home page and more reviews exist than the limit. Taps go through a shopping module
 * injected by ModuleOperator in both constructors.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.DateUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandReviewListInfo;

import framework.loader.ModuleOperator;

import java.util.List;

import unnamed.BrandReviewTracker;
import unnamed.ModuleInject;
import unnamed.ShoppingModule;

/**
 * 品牌评论
 */
public class BrandReviewAdapter extends BaseAdapter {

    private List<BrandReviewListInfo.BrandGoodsCommentInfo> list;
    private LayoutInflater layoutInflater;
    private Activity activity;
    private String brandId;
    /**
     * Stays 0 when the three-argument constructor is used, and 0 keeps the "see more" row hidden
     * for every position.
     */
    private int totalPrevewNum;//限制显示的数量
    private boolean isBrnadHome;//是否属于品牌主页
    /**
     * Filled by ModuleOperator.inject in the constructors; the click handlers check for null, so a
     * failed injection makes taps do nothing rather than crash.
     */
    @ModuleInject(name = "Shopping")
    ShoppingModule shoppingModule;


    public BrandReviewAdapter(Activity activity, List<BrandReviewListInfo.BrandGoodsCommentInfo> list, String brandId) {
        this.activity = activity;
        this.list = list;
        this.brandId = brandId;
        ModuleOperator.inject(this);
    }

    public BrandReviewAdapter(Activity activity, List<BrandReviewListInfo.BrandGoodsCommentInfo> list, int totalPrevewNum, boolean isBrnadHome, String brandId) {
        this.activity = activity;
        this.list = list;
        this.brandId = brandId;
        this.totalPrevewNum = totalPrevewNum;
        this.isBrnadHome = isBrnadHome;
        ModuleOperator.inject(this);
    }

    @Override
    public int getCount() {
        // A null or empty list reports 0 rows, so getView is never asked for a row.
        if (list != null && !list.isEmpty() && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {

        if (list != null) {
            // A null list gives null; an index past the end throws from List.get.
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }

    public class ViewHolder{
        public TextView brand_review_username;//用户名
        public TextView brand_review_product;//商品属性
        public TextView brand_review_product_fit;//商品符合
        public TextView brand_review_information;//用户评论
        public TextView brand_review_goodsname;//商品名称
        public TextView brand_review_datetime;//时间
        public TextView brand_review_reply;//用户回复
        public TextView brand_review_colorsize;// 颜色尺码
        public ImageView brand_review_myimage;//商品图片
        public RatingBar brand_review_userratingbar;//用户评分
        public RelativeLayout other_comments;//进入其他评论 "查看更多"
    }
    /**
     * Kept on the adapter rather than as a local variable, so each getView call overwrites it with
     * the holder of the row being bound.
     */
    ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            layoutInflater = LayoutInflater.from(activity);
            convertView = layoutInflater.inflate(R.layout.shopping_guide_brand_review_listitem, null);
            holder.brand_review_username = (TextView) convertView.findViewById(R.id.brand_review_username);
            holder.brand_review_product = (TextView) convertView.findViewById(R.id.brand_review_product);
            holder.brand_review_product_fit = (TextView) convertView.findViewById(R.id.brand_review_product_fit);
            holder.brand_review_information = (TextView) convertView.findViewById(R.id.brand_review_information);
            holder.brand_review_goodsname = (TextView) convertView.findViewById(R.id.brand_review_goodsname);
            holder.brand_review_datetime = (TextView) convertView.findViewById(R.id.brand_review_datetime);
            holder.brand_review_reply = (TextView) convertView.findViewById(R.id.brand_review_reply);
            holder.brand_review_colorsize = (TextView) convertView.findViewById(R.id.brand_review_colorsize);
            holder.brand_review_myimage = (ImageView) convertView.findViewById(R.id.brand_review_myimage);
            holder.brand_review_userratingbar = (RatingBar) convertView.findViewById(R.id.brand_review_userratingbar);
            holder.other_comments =  (RelativeLayout) convertView.findViewById(R.id.other_comments);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BrandReviewListInfo.BrandGoodsCommentInfo brandGoodsComment = list.get(position);

        // Example: 5 reviews, totalPrevewNum 3, not the brand home page: only position 2 shows the
        // "see more" row. Every other row, and every row when the limit is 0, hides it. Reused
        // rows therefore never keep a stale "see more".
        if (list.size()>totalPrevewNum&&isBrnadHome==false&&totalPrevewNum>0&&position==(totalPrevewNum -1)) {
            SHelper.show(holder.other_comments);
        }else
        {
            SHelper.hide(holder.other_comments);
        }

            // Review fields are bound only when the inflated root is a RelativeLayout; any other
            // root is returned with just the "see more" visibility set.
            if (convertView instanceof RelativeLayout) {

                holder.brand_review_username.setText(brandGoodsComment.getUserNick());
                holder.brand_review_goodsname.setText(brandGoodsComment.getProdName());
                String smallImage = brandGoodsComment.getProdImgUrl();
                // The stored product image URL gets a fixed file suffix appended before loading.
                BaseImageLoaderUtils.getInstance().displayImage(activity, holder.brand_review_myimage, smallImage + "/g1_100_100.jpg");

                holder.brand_review_information.setText("评论: " + brandGoodsComment.getCommentContent());
                // 格式化日期
                String date = DateUtil.formatDate(Long.parseLong(brandGoodsComment.getCommentDate()));
                holder.brand_review_datetime.setText(date);
                // The average score string is parsed as a float for the rating bar, so it too must
                // be numeric.
                holder.brand_review_userratingbar.setRating(Float.parseFloat(brandGoodsComment.getAveNumber()));
                // Only an exactly empty reply hides the reply line; GONE also collapses its space
                // in a reused row.
                if (!"".equals(brandGoodsComment.getLastReplyContent())) {
                    holder.brand_review_reply.setVisibility(View.VISIBLE);
                    holder.brand_review_reply.setText("回复:" + brandGoodsComment.getLastReplyContent().trim());
                } else {
                    holder.brand_review_reply.setVisibility(View.GONE);

                }
                holder.brand_review_colorsize.setText("颜色:" + brandGoodsComment.getProdColor() + "  尺码:" + brandGoodsComment.getProdSize());
                //计算换行的长度
                StringBuffer aBuffer = new StringBuffer();
                // An absent or empty attribute list leaves the buffer empty, which hides both
                // attribute views below.
                if (brandGoodsComment.getAttList() == null || brandGoodsComment.getAttList().size() == 0) {
                } else {
                    for (int i = 0; i < brandGoodsComment.getAttList().size(); i++) {
                        //获取布局字符串的长度
                        float lengthhtml = holder.brand_review_product.getPaint().measureText(aBuffer.substring(aBuffer.lastIndexOf("\n") + 1));
                        if (brandGoodsComment.getAttList().get(i).getAttrType() == 1) {//商品属性的描述
                            //获取有布局字符串的长度加上新加的文字长度如和大于布局的最大限度就换行
                            float lengthauthor = holder.brand_review_product.getPaint().measureText(brandGoodsComment.getAttList().get(i).getAttrName() + ":" + brandGoodsComment.getAttList().get(i).getAttrDesc());
                            if (lengthhtml + lengthauthor > holder.brand_review_product.getMeasuredWidth()) {
                                aBuffer.append("\n");

                            }
                            aBuffer.append(brandGoodsComment.getAttList().get(i).getAttrName() + ":" + brandGoodsComment.getAttList().get(i).getAttrDesc() + " ");

                        } else if (brandGoodsComment.getAttList().get(i).getAttrType() == 2) {//合身度
                            //获取有布局字符串的长度加上新加的文字长度如和大于布局的最大限度就换行
                            float lengthauthor = holder.brand_review_product.getPaint().measureText(brandGoodsComment.getAttList().get(i).getAttrName() + ":" + brandGoodsComment.getAttList().get(i).getAttrValue());
                            // The width check uses "name:value", but only the fixed prefix is
                            // appended to the buffer; the value itself goes into the separate fit
                            // view.
                            if (lengthhtml + lengthauthor > holder.brand_review_product.getMeasuredWidth()) {
                                aBuffer.append("\n");
                            }
                            aBuffer.append("该用户认为: ");
                            // With several type-2 attributes, the last one's value is what the fit
                            // view shows.
                            holder.brand_review_product_fit.setText(brandGoodsComment.getAttList().get(i).getAttrValue());

                        }
                    }
                }

                // Both attribute views are made visible here when there is attribute text, and
                // hidden otherwise.
                if (aBuffer.toString() != null && aBuffer.toString().length() != 0) {
                    holder.brand_review_product.setVisibility(View.VISIBLE);
                    holder.brand_review_product_fit.setVisibility(View.VISIBLE);
                    // Newlines become <br> because Html.fromHtml treats plain newlines as spaces.
                    holder.brand_review_product.setText(Html.fromHtml(aBuffer.toString().replace("\n", "<br>")));
                } else {
                    holder.brand_review_product.setVisibility(View.GONE);
                    holder.brand_review_product_fit.setVisibility(View.GONE);
                }

                // Listeners are set again on every bind so a reused row's handlers use the current
                // row's review; this one also sends a tracking event with the brand id, score and
                // product id.
                holder.brand_review_myimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimpleGoodsVO goodsVO1 = new SimpleGoodsVO();
                        goodsVO1.setGoodsId("" + brandGoodsComment.getProdId());

                        if (shoppingModule != null) {
                            shoppingModule.openGoodsDetail(activity, goodsVO1);
                        }

                        BrandReviewTracker.trackGoodsClick(activity, brandId, brandGoodsComment.getAveNumber(), brandGoodsComment.getProdId());

                    }
                });

                // Opens the same goods detail as the image tap, but sends no tracking event.
                holder.brand_review_goodsname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimpleGoodsVO goodsVO1 = new SimpleGoodsVO();
                        goodsVO1.setGoodsId("" + brandGoodsComment.getProdId());
                        if (shoppingModule != null) {
                            shoppingModule.openGoodsDetail(activity, goodsVO1);
                        }
                    }
                });
            }

        return convertView;
    }
}
