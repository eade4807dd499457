/*
 * Builds the scrolling body of a subject detail screen from a SubjectDetailInfo and handles the
 * taps, shares and goods opens it leads to. addContentItems is the main entry point: it first
 * calls addSubjectHead, which fills the title block, coupons (via bindCoupons) and an optional
 * author row. It then walks the content items in order, appending text, image or goods views by
 * item type, and appends the tag FlowLayout last. Finally it notifies the SubjectDetailView and
 * returns the first text item. Goods taps go through openGoods, which needs the injected
 * shoppingModule and the sid list captured in the constructor. shareSubject and
 * adjustListViewHeight are standalone helpers for the activity.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.controller;

import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.coupon.presenter.StationCouponPresenter;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.htmlText.HtmlCompat;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectUser.SubjectUserActivity;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.SpanString;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.SubjectDetailActivity;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectCommentListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectDetaiCommentInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectDetailInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view.RatioLayout;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view.STagView;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view.STagViewRight;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view.SubjectGoodsView;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view.SubjectHeadView;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.FlowLayout;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import framework.loader.ModuleOperator;

import java.util.ArrayList;
import java.util.List;

import modules.others.bean.ShareInfo;
import modules.show.bean.STagInfo;
import modules.show.util.LableButton;

import unnamed.SidUtils;
import unnamed.SubjectDetailView;
import unnamed.TrackUtils;
import unnamed.ModuleInject;
import unnamed.ShareModule;
import unnamed.ShareInfoBuilder;
import unnamed.DefaultShareInfoBuilder;
import unnamed.ShoppingModule;

public class SubjectDetailController {

    /**
     * Channel keys accepted by shareSubject's type argument; any other string makes shareSubject
     * share nothing.
     */
    public static  String  WB_FLAG = "wb";
    public static  String  WX_FLAG = "wx";
    public static String FRI_FLAG = "wx_friend";
    private SubjectDetailActivity mActivity;
    /**
     * Holds the tag most recently created by addTagView; each call replaces it, and clearTagView
     * drops the reference.
     */
    private STagView tagView;
    private SubjectDetailView view;
    /**
     * Snapshot of SidManager's last sid list taken once at construction, later passed to
     * SidUtils.recordGoodsSid for every goods opened through openGoods.
     */
    private ArrayList<String> lastSidList;
    /**
     * Filled by ModuleOperator.inject in the constructor; if it stays null, openGoods silently
     * does nothing.
     */
    @ModuleInject(name = "Shopping")
    ShoppingModule shoppingModule;

    public SubjectDetailController(SubjectDetailActivity activity, SubjectDetailView view) {
        mActivity = activity;
        this.view = view;
        // The sid list is read here, once, so later changes in SidManager are not reflected in
        // this controller's records.
        this.lastSidList = SidManager.getInstance().getLastSidList();
        // Injection runs last in the constructor; shoppingModule stays unset until this call
        // returns, so openGoods must not be reached earlier.
        ModuleOperator.inject(this);
    }

    public void clearTagView() {
        tagView = null;
    }

    /**
     * Copies the same eight fields from either of the two comment entity types into a fresh
     * SubjectCommentListInfo. Any other object, including null, fails both instanceof checks and
     * yields an empty info object rather than null.
     */
    public SubjectCommentListInfo toCommentListInfo(Object obj) {
        SubjectCommentListInfo result = new SubjectCommentListInfo();
        if (obj instanceof SubjectDetaiCommentInfo.SubjectCommentListEntity) {
            SubjectDetaiCommentInfo.SubjectCommentListEntity info = (SubjectDetaiCommentInfo.SubjectCommentListEntity) obj;
            result.setCommentDate(info.getCommentDate());
            result.setContent(info.getContent());
            result.setHeadPortrait(info.getHeadPortrait());
            result.setId(info.getId());
            result.setPetName(info.getPetName());
            result.setSubjectId(info.getSubjectId());
            result.setUserId(info.getUserId());
            result.setCommentedPetName(info.getCommentedPetName());
        } else if (obj instanceof SubjectDetailInfo.SubjectCommentDataEntity.SubjectCommentListEntity){
            SubjectDetailInfo.SubjectCommentDataEntity.SubjectCommentListEntity info = (SubjectDetailInfo.SubjectCommentDataEntity.SubjectCommentListEntity) obj;
            result.setCommentDate(info.getCommentDate());
            result.setContent(info.getContent());
            result.setHeadPortrait(info.getHeadPortrait());
            result.setId(info.getId());
            result.setPetName(info.getPetName());
            result.setSubjectId(info.getSubjectId());
            result.setUserId(info.getUserId());
            result.setCommentedPetName(info.getCommentedPetName());
        }
        return result;
    }

    /**
     * 添加"点击查看"标签
     * @param layout
     */
    public void addTagView(RelativeLayout layout, View.OnClickListener listener) {
        // A new right-aligned tag view is created on every call and stored in the shared field,
        // overwriting the previous one even though earlier tags stay in their layouts.
        tagView = new STagViewRight(mActivity, null);
        ImageView iv = (ImageView) tagView.findViewById(R.id.goods_image);
        // Both the brand and goods images are hidden so the tag shows only its label text.
        tagView.findViewById(R.id.brand_image).setVisibility(View.GONE);
        iv.setVisibility(View.GONE);
        STagInfo info = new STagInfo();
        info.setName("点击查看");
        tagView.setData(info);
        layout.addView(tagView);
        tagView.setOnClickListener(listener);
    }

    /**
     * Adds the title block, then the author row when user info exists, in that order, to the
     * container. getSubjectVO() must be non-null here because it is dereferenced before
     * bindCoupons runs. Title, time and image are set only when non-empty, so the head view keeps
     * its own defaults otherwise.
     */
    public void addSubjectHead(LinearLayout container, final SubjectDetailInfo mInfo) {
        SubjectHeadView headView = new SubjectHeadView(mActivity);
        if(!Preconditions.isNullOrEmpty(mInfo.getSubjectVO().getName())){
            headView.setTitle(mInfo.getSubjectVO().getName());
        }
        if(!Preconditions.isNullOrEmpty(mInfo.getSubjectVO().getPublishTime())){
            headView.setTime(mInfo.getSubjectVO().getPublishTime());
        }
        if(!Preconditions.isNullOrEmpty(mInfo.getSubjectVO().getOutPic())){
            headView.setImage(mInfo.getSubjectVO().getOutPic());
        }
        bindCoupons(headView, mInfo);
        container.addView(headView);

        if(mInfo.getUserInfo() != null)
        {
            final View userView  = LayoutInflater.from(mActivity).inflate(R.layout.shopping_guide_subjectdetail_user_layout,null);
            RoundImageView userHead =  (RoundImageView) userView.findViewById(R.id.subject_detail_user_head);
            TextView userName =  (TextView) userView.findViewById(R.id.subject_detail_user_name);
            TextView userDes =  (TextView) userView.findViewById(R.id.subject_detail_user_description);

            BaseImageLoaderUtils.getInstance().displayImageWithDefault(mActivity, userHead, mInfo.getUserInfo().getHeadPortrait(), R.drawable.xiu_head);
            userName.setText(mInfo.getUserInfo().getUserName());
            userDes.setText(mInfo.getUserInfo().getSummary());

            userView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, SubjectUserActivity.class);
                    // The user id is concatenated with "" so the extra is always passed as a
                    // String, and the listener reads mInfo at click time.
                    mActivity.startActivity(intent.putExtra("userId", mInfo.getUserInfo().getUserId()+"").putExtra("userName", mInfo.getUserInfo().getUserName()));
                }
            });

            container.addView(userView);
        }

    }

    /**
     * Shows the coupon area and sets the activity's hasCoupon flag together, so the two never
     * disagree. Both are true only when subjectVO is non-null and its coupon list is non-empty;
     * either early return hides the area and clears the flag.
     */
    private void bindCoupons(SubjectHeadView view, SubjectDetailInfo info){
        if (Preconditions.isNull(info.getSubjectVO())) {
            view.setCouponVisible(false);
            mActivity.setHasCoupon(false);
            return;
        }

        SubjectDetailInfo.SubjectVOEntity mSubjectVO = info.getSubjectVO();
        if (Preconditions.isEmpty(mSubjectVO.getCouponList())) {
            view.setCouponVisible(false);
            mActivity.setHasCoupon(false);
            return;
        }

        view.setCouponVisible(true);
        mActivity.setHasCoupon(true);
        // A new presenter is created per call; it receives the coupon list and renders into the
        // head view's coupon layout.
        StationCouponPresenter couponPresenter = new StationCouponPresenter(mActivity);
        couponPresenter.setCoupons(mSubjectVO.getCouponList());
        couponPresenter.showCoupons(view.getCouponViewLayout());
    }

    public String addContentItems(LinearLayout container, final SubjectDetailInfo info) {
        final List<SubjectDetailInfo.SubjectVOEntity.ContentItemListEntity> list = info.getSubjectVO().getContentItemList();
        // getSubjectVO() and its content item list must be non-null here, since both are
        // dereferenced before any null check below.
        int size = info.getSubjectVO().getContentItemList().size();
        // Only the first text item (type 1 or 4) is considered for the return value. isFirstText
        // is cleared even when that item is empty, so items [image, text "", text "Hi"] return "",
        // not "Hi".
        boolean isFirstText = true;
        String firstText = "";

        addSubjectHead(container, info);

        // The FlowLayout is created and later appended in every case, but it only gets layout
        // params and tag buttons when the subject has tags. With no tags, an empty FlowLayout is
        // still added at the end.
        FlowLayout flowLayout = new FlowLayout(mActivity);
        if (info.getSubjectVO() != null
                && info.getSubjectVO().getSubjectTagList() != null
                && info.getSubjectVO().getSubjectTagList().size() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = SHelper.dip2px(mActivity,12);
            params.leftMargin = SHelper.dip2px(mActivity,12);
            flowLayout.setLayoutParams(params);

            for (int i = 0; i < info.getSubjectVO().getSubjectTagList().size(); i++) {
                LableButton tagBtn = new LableButton(mActivity);
                tagBtn.setText(info.getSubjectVO().getSubjectTagList().get(i).getLabel());
                // The loop index is copied to a final local for the anonymous listener, which
                // re-reads the tag list at click time to get that tag's URL.
                final int index = i;
                tagBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tagUrl = info.getSubjectVO().getSubjectTagList().get(index).getUrl();
                        JumpActionReflectUtils.jumpPage(mActivity,tagUrl);
                    }
                });
                flowLayout.addView(tagBtn);
            }

        }

        // Items are rendered in list order, and several cases look at the previous item's type to
        // choose spacing. Types other than 1, 2, 3 and 4 match no case and are skipped.
        for (int i = 0; i < size; i++) {
            final SubjectDetailInfo.SubjectVOEntity.ContentItemListEntity item = list.get(i);
            int itemType = list.get(i).getContentItemType();
            switch (itemType) {
                //文字
                case 1:
                case 4:
                    if (isFirstText) {
                        if (item.getContentItemData() != null && item.getContentItemData().length() > 0) {
                            firstText = item.getContentItemData();
                        }
                        isFirstText = false;
                    }

                    RelativeLayout textLayout = new RelativeLayout(mActivity);
                    // Text that directly follows an image gets 20dp of top padding instead of
                    // 12dp, so it sits further from the picture.
                    if (i != 0 && list.get(i - 1).getContentItemType() == 2) {
                        textLayout.setPadding(SHelper.dip2px(mActivity, 12), SHelper.dip2px(mActivity, 20), SHelper.dip2px(mActivity,12), SHelper.dip2px(mActivity,12));
                    } else {
                        textLayout.setPadding(SHelper.dip2px(mActivity,12), SHelper.dip2px(mActivity,12), SHelper.dip2px(mActivity,12), SHelper.dip2px(mActivity,12));
                    }

                    String url = null;
                    // The link is trimmed, so a whitespace-only link becomes empty and is treated
                    // the same as no link by the isNullOrEmpty checks below.
                    if (item.getContentItemLinkUrl() != null) {
                        url = item.getContentItemLinkUrl().trim();
                    }
                    // Type 4 is rendered as HTML through HtmlCompat, and when a link exists the
                    // whole TextView becomes clickable.
                    if(itemType == 4){
                        TextView view = new TextView(mActivity);
                        view.setText(HtmlCompat.fromHtml(item.getContentItemData()));

                        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        textLayoutParams.setMargins(SHelper.dip2px(mActivity,5), 0, SHelper.dip2px(mActivity,5), 0);
                        textLayout.addView(view, textLayoutParams);

                        if (!Preconditions.isNullOrEmpty(url)) {
                            final String finalUrl = url;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    JumpActionReflectUtils.jumpPage(mActivity,finalUrl);
                                }
                            });
                        }
                        container.addView(textLayout);
                    }else{
                        if (itemType == 1 ) {
                            // Type 1 uses the inflated spacing TextView; with a link, the entire
                            // text becomes one clickable styled span.
                            TextView view = (TextView) View.inflate(mActivity, R.layout.shopping_guide_subject_spacing_textview, null);
                            RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            view.setLayoutParams(textLayoutParams);
                            if (!Preconditions.isNullOrEmpty(url)) {
                                // A transparent highlight colour stops the span from being tinted
                                // while it is pressed.
                                view.setHighlightColor(mActivity.getResources().getColor(
                                        android.R.color.transparent));

                                SpanString spanText = new SpanString(
                                        item.getContentItemData(), mActivity);
                                spanText.setLine(true);
                                spanText.setItalicEnabled(true);
                                spanText.setFontColor(mActivity.getResources().getColor(R.color.xiu_text_blue));
                                spanText.addClickSpan(item.getContentItemData(), new SpanString.SpanClickListener() {
                                    @Override
                                    public void onSpanClick(View view) {
                                        SubjectDetailInfo.SubjectVOEntity.ContentItemListEntity itemAction = item;
                                        // The click handler re-reads and trims the item's link at
                                        // click time instead of reusing the url captured above.
                                        String itemlinkUrl = itemAction.getContentItemLinkUrl().trim();
                                        JumpActionReflectUtils.jumpPage(mActivity,itemlinkUrl);
                                    }
                                });
                                view.setText(spanText);
                                // LinkMovementMethod is required for the TextView to dispatch
                                // touches to the click span; without it the span would not
                                // respond.
                                view.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                view.setText(item.getContentItemData());
                            }
                            textLayout.addView(view);
                            container.addView(textLayout);
                        }
                    }
                    break;
                //图片
                case 2:
                    final RatioLayout ratioLayout = (RatioLayout) View.inflate(mActivity, R.layout.shopping_guide_subject_detail_item_img, null);
                    ImageView imgView = (ImageView) ratioLayout.findViewById(R.id.subject_detail_item_img);

                    // Top margin rules: 5dp for the first item, or when the previous item is an
                    // image or goods; 8dp when it is type 1 text. After type 4 text no params are
                    // set, so the inflated defaults apply.
                    if (i == 0) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.topMargin = SHelper.dip2px(mActivity, 5);
                        ratioLayout.setLayoutParams(layoutParams);
                    }
                    if (i != 0) {
                        if (list.get(i - 1).getContentItemType() == 2
                                || list.get(i - 1).getContentItemType() == 3) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                            layoutParams.topMargin = SHelper.dip2px(mActivity, 5);
                            ratioLayout.setLayoutParams(layoutParams);

                        } else if (list.get(i - 1).getContentItemType() == 1) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                            layoutParams.topMargin = SHelper.dip2px(mActivity, 8);
                            ratioLayout.setLayoutParams(layoutParams);
                        }
                    }
                    // The aspect ratio is width divided by height in float; for example, an item
                    // of 750 by 500 gives 1.5, which the RatioLayout uses to size itself.
                    float mRatio = 1.0f * list.get(i).getWidth() / list.get(i).getHeight() * 1.0f;
                    ratioLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                    ratioLayout.setRatio(mRatio);
                    BaseImageLoaderUtils.getInstance().displayImage(mActivity, imgView, list.get(i).getContentItemData());

                    String imgLinkUrl = null;
                    if (list.get(i).getContentItemLinkUrl() != null) {
                        imgLinkUrl = list.get(i).getContentItemLinkUrl().trim();
                    }
                    // When a non-empty link exists, both the "点击查看" tag overlay and a tap on the
                    // image jump to the same URL. Without a link, the image is not clickable.
                    if (imgLinkUrl != null && imgLinkUrl.length() != 0) {
                        final String finalImgLinkUrl = imgLinkUrl;
                        addTagView((RelativeLayout) ratioLayout.findViewById(R.id.tag_layout), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JumpActionReflectUtils.jumpPage(mActivity,finalImgLinkUrl);
                            }
                        });

                        imgView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JumpActionReflectUtils.jumpPage(mActivity,finalImgLinkUrl);
                            }
                        });
                    }
                    container.addView(ratioLayout);
                    break;
                //商品，相邻商品之间加分割线
                case 3:
                    // A 1px divider inset 12dp on both sides is inserted only between two
                    // consecutive goods items, never before the first one.
                    if (i != 0) {
                        if (list.get(i - 1).getContentItemType() == 3) {
                            View view = new View(mActivity);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    1);
                            layoutParams.setMargins(SHelper.dip2px(mActivity,12), 0, SHelper.dip2px(mActivity,12), 0);
                            view.setLayoutParams(layoutParams);
                            view.setBackgroundColor(mActivity.getResources().getColor(R.color.xiu_space_line));
                            container.addView(view);
                        }
                    }
                    final SubjectGoodsView view =new SubjectGoodsView(mActivity);
                    final SubjectDetailInfo.SubjectVOEntity.GoodItemVO goodItemVO =Preconditions.getInstance().checkNotNull(list.get(i).getGoodItemVO());

                    final String goodsImage = Preconditions.getInstance().checkNotNull(list.get(i).getGoodsImage());
                    final String goodsId = Preconditions.getInstance().checkNotNull(goodItemVO.getGoodId());
                    String brand = Preconditions.getInstance().checkNotNull(goodItemVO.getBrand());
                    String goodsName = Preconditions.getInstance().checkNotNull(goodItemVO.getGoodName());
                    String price = Preconditions.getInstance().checkNotNull(goodItemVO.getPrice());
                    String zsPrice = Preconditions.getInstance().checkNotNull(goodItemVO.getZsPrice());

                    view.setGoodsName(goodsName);
                    view.setGoodsBrand(brand);
                    view.setGoodsImage(goodsImage);
                    view.setGoodsPrice(price,zsPrice);
                    // Both the buy button and a tap anywhere on the goods card go through
                    // openGoods with the same goods id.
                    view.setOnclickBuyListener(new SubjectGoodsView.BuyClickListener() {
                        @Override
                        public void onBuyClick() {
                            //跳转购买页面
                            openGoods(goodsId);
                        }
                    });

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转商详
                            openGoods(goodsId);
                        }
                    });
                    container.addView(view);
                    break;
            }
        }

        // The tag FlowLayout is appended after all content items, so tags always appear at the
        // bottom of the body.
        container.addView(flowLayout);
        // The view is notified only after the container is fully populated.
        view.onContentLoaded(info);
        return firstText;
    }

    /**
     * Fills a ShareInfo and maps the type flag to a builder code and channel: "wx" uses 1 with
     * WeChat, "wb" uses 5 with Weibo, and "wx_friend" uses 2 with WeChat friend. When shareModule
     * is null nothing happens; otherwise type must be non-null because equals is called on it.
     */
    public void shareSubject(String title, String name, String imgUrl, String url,String type ,ShareModule shareModule){
        ShareInfoBuilder shareInfoBuilder = new DefaultShareInfoBuilder();
        ShareInfo mInfo = new ShareInfo();
        mInfo.setTitle(title);
        mInfo.setName(name);
        mInfo.setImgUrl(imgUrl);
        mInfo.setUrl(url);
        mInfo.setSource("from subjectDetail");
        if(shareModule != null){
            if(type.equals(WX_FLAG)){
                ShareInfo mShareInfo = shareInfoBuilder.build(mInfo, 1);
                shareModule.shareToWeChat(mActivity,mShareInfo);
            }else if(type.equals(WB_FLAG)){
                ShareInfo mShareInfo = shareInfoBuilder.build(mInfo,5);
                shareModule.shareToWeibo(mActivity,mShareInfo);
            }
            else if(type.equals(FRI_FLAG)){
                ShareInfo mShareInfo = shareInfoBuilder.build(mInfo, 2);
                shareModule.shareToWeChatFriend(mActivity,mShareInfo);
            }
        }
    }

    /**
     * Does nothing when the shopping module was not injected. Otherwise it opens goods detail
     * first, then records the goods sid against the constructor's snapshot, then sends the click
     * tracking event.
     */
    public void openGoods(String goodsId) {
        if(shoppingModule != null){
            SimpleGoodsVO goodsVO = new SimpleGoodsVO();
            goodsVO.setGoodsId(goodsId);
            shoppingModule.openGoodsDetail(mActivity,goodsVO);
            SidUtils.recordGoodsSid(lastSidList, goodsId);
            TrackUtils.trackGoodsClick(mActivity,goodsId);
        }
    }

    /**
     * Sizes a ListView to show all rows at once. Each row is built fresh through getView with no
     * convertView and measured with an unspecified spec (measure(0,0)), and the heights are
     * summed. A null adapter leaves the view unchanged.
     */
    public void adjustListViewHeight(ListView mListView){
        ListAdapter layAdapter = mListView.getAdapter();
        if(layAdapter == null){
            return;
        }
        int totalHeight = 0;
        for(int i=0,len=layAdapter.getCount();i<len;i++){
            View listViewItem = layAdapter.getView(i, null, mListView);
            if (listViewItem != null) {
                listViewItem.measure(0,0);
                totalHeight += listViewItem.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // One divider is added per gap between rows; for example, three rows of 100px with a 2px
        // divider give 300 + 2×2 = 304. An empty adapter yields 0, and the max call keeps the gap
        // count from going to -1.
        params.height = totalHeight + mListView.getDividerHeight() * Math.max(0, layAdapter.getCount() - 1);
        ((ViewGroup.MarginLayoutParams)params).setMargins(10,10,10,10);
        // Reassigning the params is what makes the new height and margins take effect in the next
        // layout pass.
        mListView.setLayoutParams(params);
    }


}
