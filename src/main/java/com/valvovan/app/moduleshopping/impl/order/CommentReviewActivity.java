/*
 * Shows an order's goods as editable review cards and posts all reviews in one request. initData
 * reads the order id from the launching intent and the user id from the application, then starts a
 * load task; its CommentReviewListInfo result reaches onResult, which stores the goods list,
 * builds one card per goods through populateGoodsList and shows the submit area. Each card's views
 * and selection state live in a ViewHolder kept in viewHolderList at the same index as its goods.
 * On submit, buildSubmitParams reads every card into a flat key/value map, and the submit task's
 * ResponseInfo again arrives in onResult, which closes the page or reports the error.
 */
package com.valvovan.app.moduleshopping.impl.order;

import android.graphics.Typeface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.bean.CommentReviewListInfo;
import com.valvovan.app.moduleshopping.impl.order.task.GetSubmitCommentTask;
import com.valvovan.app.moduleshopping.impl.order.task.GetinitCommentTask;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.umeng.sdk.annotation.StateType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionTrace;
import unnamed.LoginNavigator;
import unnamed.OrderNavigator;
import unnamed.PageTrace;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

public class CommentReviewActivity extends BaseNewActivity implements View.OnClickListener, ResultCallback {
    private TextView page_title_name_text;
    private ImageView page_title_back_image;
    private Button comment_submit_btn;
    private RelativeLayout comment_submit_layout;
    private LinearLayout comment_review_goods_list_layout;
    private BaseXiuApplication app;
    private String orderId,userId;
    private CommentReviewListInfo commentReviewListInfo;
    private List<CommentReviewListInfo.GoodsCommentInfo> goodsCommentList;
    /**
     * One holder per goods card, appended in goods order, so index i here and index i in
     * goodsCommentList name the same item; buildSubmitParams depends on that pairing.
     */
    private List<ViewHolder> viewHolderList = new ArrayList<>();

    @Override
    protected void initViews() {
        comment_submit_layout= (RelativeLayout) findViewById(R.id.comment_submit_layout);
        //动态添加商品来自网络
        comment_review_goods_list_layout = (LinearLayout) findViewById(R.id.comment_review_goods_list_layout);
        page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
        page_title_name_text.setText("发表评论");
        page_title_back_image = (ImageView) findViewById(R.id.page_title_back_img);
        page_title_back_image.setOnClickListener(this);

        comment_submit_btn = (Button) findViewById(R.id.comment_submit_btn);
        comment_submit_btn.setOnClickListener(this);
    }

    @Override
    protected void releaseViews() {
        page_title_name_text=null;
        page_title_back_image=null;
        comment_submit_btn=null;
        comment_submit_layout=null;
        comment_review_goods_list_layout=null;
        orderId=null;
        userId=null;
        commentReviewListInfo=null;
        goodsCommentList=null;
        viewHolderList=null;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    @PageTrace(pageName = "CommentReviewActivity")
    protected void onPageResume() {
        // Reports the page view with the order id as an "android_orderid=<id>" parameter; the id
        // is null if the intent carried no "orderId" extra.
        XiuTrackerAPI.onPageView(this, "CommentReviewPage", "android_orderid=" + orderId);
    }

    @Override
    @PageTrace(pageName = "CommentReviewActivity", state = StateType.PAUSE)
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_comment_review_layout;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initData() {
        app = BaseXiuApplication.getAppInstance();
        // The same order id is reused for the load request, the page-view report and every submit.
        orderId = getIntent().getStringExtra("orderId");
        userId = app.getUid();
        // Both this load task and the submit task report back through onResult.
        new GetinitCommentTask(this, this, false).start(orderId, userId);
    }

    @Override
    public void onResult(Object result) {
        // A null result is dropped with no message, so the page stays as it was.
        if (result == null) {
            return;
        }
        if (result instanceof CommentReviewListInfo) {
            commentReviewListInfo = (CommentReviewListInfo) result;
            // Cards are built and the submit area shown only when the load reports success;
            // otherwise the list stays empty and goodsCommentList stays null.
            if (commentReviewListInfo.getResponseInfo().isResult()) {
                goodsCommentList = commentReviewListInfo.getGoodsCommentListInfo();
                populateGoodsList();
                comment_submit_layout.setVisibility(View.VISIBLE);
            }
        } else if (result instanceof ResponseInfo)//提交评论回调
        {
            final ResponseInfo responseInfo = (ResponseInfo) result;
            if (responseInfo.isResult()) {
                ToastUtil.show(CommentReviewActivity.this, "评论成功");
                // RESULT_OK is set before finish so the launching activity can see that the review
                // went through.
                setResult(RESULT_OK);

                finish();
            } else {
                // This return code is answered by marking the user logged out, clearing stored
                // cookies, opening the login screen and closing this page; any other failure only
                // shows the server's message and leaves the form open for another try.
                if("4001".equals(responseInfo.getRetCode())){
                    ToastUtil.show(CommentReviewActivity.this, responseInfo.getErrorMsg());
                    LoginNavigator.setLoggedIn(false);
                    CookieUtil.getInstance().clearCookies(this);
                    LoginNavigator.toLogin(CommentReviewActivity.this);
                    finish();
                }else{
                    ToastUtil.show(CommentReviewActivity.this, responseInfo.getErrorMsg());
                }

            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.page_title_back_img) {
            finish();
        } else if (id == R.id.comment_submit_btn) {//提交评论
            Map<String, String> map = buildSubmitParams();
            // A null map means some card has an empty comment or reading the cards threw, for
            // example when the goods were never loaded; nothing is sent then.
            if (map == null) {
                ToastUtil.show(this,
                        "请输入评论内容");
            } else {
                OrderNavigator.prepare(this);
                submitComment(map);
            }
        }
    }

    @ActionTrace(eventId = "stay_comments_submit")
    private void submitComment(Map<String, String> map) {
        // Sends the built map to the save endpoint; the task's ResponseInfo comes back through
        // onResult.
        new GetSubmitCommentTask(this, this).start("https://api.example/mobile/save", map);
    }

    //组装提交评论的参数,有评论内容为空时返回null
    private Map<String, String> buildSubmitParams() {
        JSONArray array = new JSONArray();
        Map<String, String> map = new HashMap<String, String>();
        try {

            // Walks the goods in list order and reads card i from viewHolderList; if the goods
            // list is still null, the exception is caught below and the method returns null.
            for (int i = 0; i < goodsCommentList.size(); i++) {
                JSONObject json_obj = new JSONObject();
                CommentReviewListInfo.GoodsCommentInfo info = goodsCommentList.get(i);
                int edi = 0;
                // The build stops at the first empty box, and keys already gathered for earlier
                // cards are discarded along with the map.
                if (viewHolderList.get(i).comment_box.getText() != null && !"".equals(viewHolderList.get(i).comment_box.getText().toString())) {
                    map.put("commentContent_" + i, viewHolderList.get(i).comment_box.getText().toString());

                } else {
                    return null;
                }

                map.put("prodId_" + i, info.getProductCatentryID());
                map.put("prodSku_" + i, info.getSkuCode());
                // Ratings are sent as float text, so a bar left at its default gives "5.0";
                // score_like reads the preference bar, score_ms the description bar and score_zl
                // the quality bar.
                map.put("score_like_" + i, viewHolderList.get(i).comment_brandpreferencebar.getRating() + "");
                map.put("score_ms_" + i, viewHolderList.get(i).comment_descriptionbar.getRating() + "");
                map.put("score_zl_" + i, viewHolderList.get(i).comment_brandqualitybar.getRating() + "");
                map.put("sellType_" + i, info.getSellType());
                // These three shared keys are rewritten with identical values on each pass, so the
                // map holds one copy of each; totalRecord is the goods count, e.g. "2" for two
                // cards.
                map.put("totalRecord", goodsCommentList.size() + "");
                map.put("userId", userId);
                map.put("orderId", orderId);

                // Example for goods 0 with attributes of types [1, 2, 1]: names and types go to
                // [0], [1], [2]; the first box fills attrQty_0[0] and attrValue_0[0], the selected
                // button fills attrValue_0[1], and the second box fills attrQty_0[1] and
                // attrValue_0[2].
                for (int j = 0; j < info.getCatProdAttrListInfo().size(); j++) {

                    // Each attribute has its own array index, so no key is overwritten. attrQty
                    // holds only the type-1 attributes, so it is indexed by edi.
                    map.put("attrName_" + i + "[" + j + "]", info.getCatProdAttrListInfo().get(j).getAttrName());
                    map.put("attrType_" + i + "[" + j + "]", info.getCatProdAttrListInfo().get(j).getAttrType() + "");
                    if (info.getCatProdAttrListInfo().get(j).getAttrType() == 1) {
                        map.put("attrQty_" + i + "[" + edi + "]", info.getCatProdAttrListInfo().get(j).getAttrQty());
                        // attrEditList holds one box per type-1 attribute in attribute order, as
                        // populateGoodsList builds it, so edi picks the box that belongs to
                        // attribute j.
                        map.put("attrValue_" + i + "[" + j + "]", viewHolderList.get(i).attrEditList.get(edi).getText().toString());
                        edi += 1;
                    }
                    if (info.getCatProdAttrListInfo().get(j).getAttrType() == 2) {

                        // The value is the text of button attrBtnSelect in btnList, or an empty
                        // string when the group has no buttons; btnList is the holder's last
                        // type-2 group.
                        map.put("attrValue_" + i + "[" + j + "]", viewHolderList.get(i).btnList.isEmpty() ? "" : viewHolderList.get(i).btnList.get(viewHolderList.get(i).attrBtnSelect).getText().toString());
                    }

                }
                array.put(json_obj);

            }


        } catch (Exception e) {
            // Any failure while reading the cards, such as a null goods list, gives null, which
            // the caller reports with the same empty-comment message.
            e.printStackTrace();
            return null;
        }
        return map;
    }

    //展示订单所有商品
    private void populateGoodsList() {
        for (int i = 0; i < goodsCommentList.size(); i++) {
            // Inflated with no parent, so each card is attached to the goods container explicitly
            // at the end of the pass.
            View view = LayoutInflater.from(this).inflate(R.layout.shopping_comment_review_list_item, null);

            final CommentReviewListInfo.GoodsCommentInfo goodsCommentInfo = goodsCommentList.get(i);
            final ViewHolder viewHolder = createViewHolder(view);
            // The image URL is the goods image base with "/g1_100_100.jpg" appended.
            BaseImageLoaderUtils.getInstance().displayImage(this, viewHolder.comment_goods_image, goodsCommentInfo.getImgUrl() + "/g1_100_100.jpg");
            // Each bar's listener copies its value into the goods info; it is attached before
            // setRating(5.0f) so that initial value, when it changes the bar, reaches the goods
            // info too. Submission reads the bars themselves, not these copies.
            viewHolder.comment_brandqualitybar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating,
                                            boolean fromUser) {

                    rating = viewHolder.comment_brandqualitybar.getRating();
                    goodsCommentInfo.setBrandqualitybar(rating);
                }
            });
            viewHolder.comment_brandqualitybar.setRating(5.0f);

            viewHolder.comment_brandpreferencebar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating,
                                            boolean fromUser) {

                    rating = viewHolder.comment_brandpreferencebar.getRating();
                    goodsCommentInfo.setBrandpreferencebar(rating);
                }
            });
            viewHolder.comment_brandpreferencebar.setRating(5.0f);

            viewHolder.comment_descriptionbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating,
                                            boolean fromUser) {

                    rating = viewHolder.comment_descriptionbar.getRating();
                    goodsCommentInfo.setDescriptionbar(rating);

                }
            });
            viewHolder.comment_descriptionbar.setRating(5.0f);
            final String brandEnName = goodsCommentInfo.getBrandEnName();
            final String brandCnName = goodsCommentInfo.getBrandCNName();
            // The brand line prefers the English name, falls back to the Chinese name, and is
            // hidden and blanked when both are null.
            if (brandEnName != null) {
                viewHolder.comment_brnad_name.setText(brandEnName);
            } else {
                if (brandCnName != null) {
                    viewHolder.comment_brnad_name.setText(brandCnName);
                } else {
                    //完全没有品牌,隐藏品牌行
                    SHelper.hide(viewHolder.comment_brnad_name);
                    viewHolder.comment_brnad_name.setText("");
                }
            }

            viewHolder.comment_goods_name.setText(goodsCommentInfo.getPrdName());
            viewHolder.comment_goods_price.setText("¥" + goodsCommentInfo.getPrice());
            viewHolder.comment_goods_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.comment_goods_color.setText("颜色:" + goodsCommentInfo.getColor());
            viewHolder.comment_goods_size.setText("尺码:" + goodsCommentInfo.getSize());

            //CatProdAttrListInfo====1   数字输入框
            //CatProdAttrListInfo====2   尺码或规格

            if (goodsCommentInfo.getCatProdAttrListInfo().size() != 0) {
                //动态显示商品信息
                viewHolder.attrEditList = new ArrayList<EditText>();
                // Type-1 attributes get a numeric input box and type-2 attributes get a row of
                // selectable buttons; other types add nothing to the card but still produce name
                // and type keys at submit.
                for (int j = 0; j < goodsCommentInfo.getCatProdAttrListInfo().size(); j++) {

                    // Boxes are appended to attrEditList in attribute order, the order
                    // buildSubmitParams counts with edi; the hint shows the attribute name
                    // followed by its qty text in brackets.
                    if (goodsCommentInfo.getCatProdAttrListInfo().get(j).getAttrType() == 1) {
                        viewHolder.comment_goods_quality.setVisibility(View.VISIBLE);
                        EditText edit = new EditText(this);
                        edit.setHint("请输入你的" + goodsCommentInfo.getCatProdAttrListInfo().get(j).getAttrName() + "(" + goodsCommentInfo.getCatProdAttrListInfo().get(j).getAttrQty() + ")");
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        lp.topMargin = 15;

                        edit.setLayoutParams(lp);

                        edit.setInputType(InputType.TYPE_CLASS_NUMBER); //只能输入数字

                        edit.setTextSize(14);

                        edit.setBackgroundResource(R.drawable.shopping_comment_quality_background);
                        edit.setPadding(5, 0, 0, 5);
                        viewHolder.attrEditList.add(edit);
                        viewHolder.comment_goods_quality.addView(edit);
                    } else if (goodsCommentInfo.getCatProdAttrListInfo().get(j).getAttrType() == 2) {
                        //解析json为按钮名称的数组

                        attrNameList = parseAttrNames(goodsCommentInfo.getCatProdAttrListInfo().get(j).getAttrItemList());
                        // parseAttrNames returns null for text that is not a JSON array; the empty
                        // list used instead yields a group with no buttons, which submits an empty
                        // value.
                        if (attrNameList == null) {
                            attrNameList = new ArrayList<String>();
                        }
                        attrButtonList = new ArrayList<Button>();
                        final List<Button> groupButtons = attrButtonList;
                        // A one-element array lets the click listeners of this group share and
                        // update its selected index; it starts at 0, matching the first button
                        // being highlighted.
                        final int[] groupSelect = new int[1];
                        for (int k = 0; k < attrNameList.size(); k++) {
                            final int index = k;
                            final Button button = new Button(this);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(5, 2, 5, 0);
                            button.setText(attrNameList.get(k));
                            button.setTextColor(getResources().getColor(R.color.xiu_black));
                            button.setId(k);
                            attrButtonList.add(button);
                            button.setBackgroundResource(R.drawable.shopping_comment_goodssize_nochoose);
                            // Re-marks button 0 as chosen on every pass, so after the loop the
                            // first button alone is highlighted.
                            attrButtonList.get(0).setBackgroundResource(R.drawable.shopping_comment_goodssize_choose);
                            viewHolder.detail_comment_goods_sizegroup.addView(button, params);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A click on the already selected button does nothing;
                                    // otherwise the old and new buttons swap backgrounds and the
                                    // group's index moves.
                                    if (index != groupSelect[0]) {
                                        selectSizeButton(groupButtons, index, groupSelect[0]);
                                        groupSelect[0] = index;
                                        // Only the group still stored as the holder's btnList
                                        // updates attrBtnSelect; since each type-2 attribute
                                        // replaces btnList, that is the last such group of the
                                        // goods.
                                        if (groupButtons == viewHolder.btnList) {
                                            viewHolder.attrBtnSelect = index;
                                        }
                                    }
                                }
                            });

                        }
                        viewHolder.btnList = attrButtonList;
                        viewHolder.comment_goods_sizename.setText(goodsCommentInfo.getCatProdAttrListInfo().get(j).getAttrName() + ":");

                        viewHolder.comment_goods_sizelayout.setVisibility(View.VISIBLE);


                    }
                }


            } else {
                // Goods without attributes hide both the input-box area and the button row.
                viewHolder.comment_goods_quality.setVisibility(View.GONE);
                viewHolder.comment_goods_sizelayout.setVisibility(View.GONE);
            }


            // Holders are added in goods order, keeping viewHolderList aligned with
            // goodsCommentList.
            viewHolderList.add(viewHolder);
            comment_review_goods_list_layout.addView(view);

        }
    }

    /**
     * Scratch fields reused for each type-2 group; click listeners hold their own group through
     * local copies, so later groups overwriting these fields does not change them.
     */
    List<String> attrNameList;   //后台解析attributeitemlist
    List<Button> attrButtonList;

    class ViewHolder {
        public TextView comment_brnad_name;
        private RatingBar comment_brandpreferencebar;
        private RatingBar comment_brandqualitybar;//品质
        private RatingBar comment_descriptionbar;   //描述
        private TextView comment_goods_size;    //尺码
        private TextView comment_goods_color;    //颜色
        private TextView count_tv; //输入字数；
        private EditText comment_box;
        private ImageView comment_goods_image;
        private LinearLayout comment_goods_quality;
        private TextView comment_goods_name;
        private LinearLayout detail_comment_goods_sizegroup;
        private LinearLayout comment_goods_sizelayout;
        private TextView comment_goods_sizename;    //尺码或规格
        private TextView comment_goods_price;
        /**
         * Starts at 0 to match the first button, which populateGoodsList highlights by default.
         */
        private int attrBtnSelect = 0;//第attrBtnSelect最选中按钮 默认0
        private List<EditText> attrEditList;
        /**
         * Stays null until a type-2 attribute is built for this goods.
         */
        private List<Button> btnList;//尺码或规格

        private ViewHolder() {}
    }

    /**
     * Looks up every card view inside the inflated item; the list fields and attrBtnSelect are
     * filled later by populateGoodsList.
     */
    private ViewHolder createViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        //动态的尺码规格按钮
        holder.detail_comment_goods_sizegroup = (LinearLayout) view.findViewById(R.id.detail_comment_goods_sizegroup);
        holder.comment_goods_image = (ImageView) view.findViewById(R.id.comment_goods_image);
        holder.comment_brnad_name = (TextView) view.findViewById(R.id.comment_brnad_name);
        holder.comment_goods_name = (TextView) view.findViewById(R.id.comment_goods_name);
        holder.comment_goods_price = (TextView) view.findViewById(R.id.comment_goods_price);
        holder.comment_goods_color = (TextView) view.findViewById(R.id.comment_goods_color);
        holder.comment_goods_size = (TextView) view.findViewById(R.id.comment_goods_size);
        holder.count_tv = (TextView) view.findViewById(R.id.count_tv);
        holder.comment_box = (EditText) view.findViewById(R.id.comment_box);
        holder.comment_goods_quality = (LinearLayout) view.findViewById(R.id.comment_goods_qualitylayout);
        holder.comment_goods_sizelayout = (LinearLayout) view.findViewById(R.id.comment_goods_sizelayout);
        holder.comment_brandpreferencebar = (RatingBar) view.findViewById(R.id.comment_brandpreferencebar); //满意
        holder.comment_brandqualitybar = (RatingBar) view.findViewById(R.id.comment_brandqualitybar);   //品质
        holder.comment_descriptionbar = (RatingBar) view.findViewById(R.id.comment_descriptionbar);//描述
        holder.comment_goods_sizename = (TextView) view.findViewById(R.id.comment_goods_sizename);

        return holder;
    }

    /**
     * Parses a JSON array of strings, e.g. ["S","M"] gives [S, M], and logs each name at debug
     * level. Text that is not a JSON array gives null; an element that fails partway stops the
     * loop but keeps the names read before it.
     */
    private List<String> parseAttrNames(String str) {
        JSONArray array;
        List<String> names;
        try {
            array = new JSONArray(str);
            names = new ArrayList<String>();
        } catch (Exception e) {
            return null;
        }
        try {
            for (int i = 0; i < array.length(); i++) {
                names.add(array.getString(i));
                XiuLogger.getLogger().debug(array.getString(i));
            }
        } catch (Exception e) {
            //保留已解析的名称
        }
        return names;
    }

    /**
     * Moves the highlight from button last to button current; both must be valid indices in the
     * list.
     */
    private void selectSizeButton(List<Button> buttonList, int current, int last) {
        buttonList.get(last).setBackgroundResource(R.drawable.shopping_comment_goodssize_nochoose);
        buttonList.get(current).setBackgroundResource(R.drawable.shopping_comment_goodssize_choose);
    }

}
