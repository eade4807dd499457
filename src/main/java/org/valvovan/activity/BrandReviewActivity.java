/*
 * Shows a paged list of product reviews for a brand or a single product, with four dimension
 * ratings, satisfaction counts that filter the list, and a category grid opened from the title.
 * onCreate reads brandId, goodsId, goodsSn and totalPrevewNum from the intent, starts
 * GetBrandReviewListTask with a query built by getParam, and asks whether the brand is followed.
 * Every review response returns through onBrandReviewListComplete, which fills the ratings and
 * counts, appends the page to goodsCommentlist and requests the brand's categories. The shared
 * fields pageNum, pageType and catgCode decide each request: reaching the bottom loads the next
 * page, while a satisfaction radio or category pick resets pageNum to 1 first. A menu on the title
 * icon opens brand home, search or the main home, and SMenuSelectReceiver finishes the screen on
 * the two menu broadcasts until onDestroy unregisters it.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.txtPopWindow.GridSelAdapter;

import java.util.ArrayList;
import java.util.List;

import com.valvovan.app.moduleshow.show.common.SActivity;
import org.brirovio.ui.view.SShowMenuPopup;
import org.brirovio.ui.view.SShowMenuPopup.OnShowMenuItemClickListener;
import org.valvovan.adapter.BrandReviewAdapter;
import org.valvovan.i.ITaskCallbackListener;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandCatInfo;
import org.valvovan.info.BrandReviewListInfo;
import org.valvovan.info.BrandReviewListInfo.BrandGoodsCommentInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.GetBrandCatListTask;
import org.valvovan.task.GetBrandReviewListTask;
import org.valvovan.task.OthersHelpTask;
import com.valvovan.commLib.widget.BorderScrollView;
import com.valvovan.commLib.widget.BorderScrollView.OnBorderListener;
import com.valvovan.commLib.widget.FlowListView;

public class BrandReviewActivity extends SActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * Positions in menuPopup; they match the order of the addActionItem calls in initMenu: brand
	 * home, search, home.
	 */
	private static final int CASE_BRAND_HOME=0;
	private static final int CASE_SEARCH=1;
	private static final int CASE_HOME=2;
	
	/**
	 * Set once the dimension ratings have been filled, so later pages and filter reloads leave
	 * them as they are.
	 */
	private boolean brand_comm_bool = false;
	/**
	 * True while a load-more request started by onBottom is running; it blocks further load-more
	 * requests and tells showLoadFailed to hide the footer rather than show the empty view.
	 */
	boolean brand_more_bool = false;
	/**
	 * Whether the brand is followed; onClick uses it to choose the add or the delete request, and
	 * the title icon's drawable follows it.
	 */
	boolean is_collect=false;
	/**
	 * Set once initPopup has built the category grid; title clicks open the grid only after that.
	 */
	boolean isLoadBrand=false;
	
	int pageType=0;//页面请求类型
	/**
	 * Next page to request, starting at 1; getBrandReviewDate increments it after each appended
	 * page, so after page 1 arrives it is 2 and the next bottom event asks for page 2.
	 */
	int pageNum=1;
	/**
	 * Current satisfaction radio: 1 total, 2 like, 3 normal, 4 dislike; checking the radio that is
	 * already current does not reload.
	 */
	int pageIndex=1;
	/**
	 * Category code sent with every request; "0" is the first grid entry, which covers all
	 * categories.
	 */
	String catgCode="0";
	/**
	 * Latest successful response, replaced each time one arrives; onBottom and getSatistyTotal
	 * read it.
	 */
	BrandReviewListInfo brandReviewListInfo;
	
	
	String goodsId=null;
	String goodsSn=null;
	String brandId=null;
	String pageFrom="";
	/**
	 * Grid position of the chosen category; 0 is the all entry and position n maps to brandCatList
	 * entry n-1.
	 */
	int selectBrandPos;
	
	FlowListView brand_AllReview_listview;
	
	//全局View对象
	LinearLayout brandReview_foot;
	/**
	 * Footer inflated in initView and added to the list; it is shown while a further page loads.
	 */
	View brandReviewFootView;
	ImageView page_title_collection_img;

	GridView typePopup;//二级分类弹出View
	BorderScrollView brand_review_scrollview;
	SShowMenuPopup menuPopup;
	
	//全局控件对象
	private ImageView page_title_back_img;
	TextView page_title_name_text;
	private TextView brand_review_brandsatisfaction,brand_review_brandlike,brand_review_brandquality,brand_review_description;
	private RadioButton brand_review_verysatisfactorynum,brand_review_satisfactorynum,brand_review_generalnum,brand_review_dissatisfiednum;
	private Button brand_review_Screening;
	private LinearLayout brand_review_verysatisfactorylayout,brand_review_satisfactorylayout,brand_review_generallayout,brand_review_dissatisfiedlayout;
	private RatingBar brand_review_brandstisfactionBar,brand_review_brandlikebar,brand_review_brandqualitybar,brand_review_descriptionbar;
	private RadioGroup satisfyRadioGroup;
	private ViewGroup brandEmptyView;

	BrandReviewAdapter brandReviewAdapter;
	
	private XiuApplication app;
	/**
	 * total is the satisfaction sum shown on the first radio; totalPrevewNum comes from the intent
	 * and only drives the opening toast and the empty check.
	 */
	private int total,totalPrevewNum;
	/**
	 * Backing list of brandReviewAdapter; pages are appended to it, and filter or category changes
	 * clear it.
	 */
	List<BrandGoodsCommentInfo> goodsCommentlist=null;
	List<BrandCatInfo> brandCatList;
	GridSelAdapter brandSelectAdapter;
	/**
	 * Finishes this screen on the broadcasts registered in onCreate.
	 */
	private SMenuSelectReceiver sMenuSelectReceiver = new SMenuSelectReceiver(this);
	/**
	 * Requests the next page when the scroll view reaches its bottom edge; nothing is done at the
	 * top.
	 */
	OnBorderListener onScrollBorderLiser= new OnBorderListener() {
		@Override
		public void onTop() {
		}
		
		@Override
		public void onBottom() {
			//总页数不小于当前页数时加载更多数据
			if(brandReviewListInfo.getTotalPage()>=pageNum){
				// Repeated bottom events during one request start only one load, because the flag
				// stays true until the page arrives or fails.
				if(!brand_more_bool){
					brandReviewFootView.setVisibility(View.VISIBLE);
					brandReview_foot.setVisibility(View.VISIBLE);
					brand_more_bool=true;
					getDate(brand_more_bool);
				}
			}else{
				// Past the last page, for example pageNum 4 with totalPage 3, the footer is shown
				// but no request is made.
				brandReviewFootView.setVisibility(View.VISIBLE);
			}
		}
	};
	
	/**
	 * Handles the three menu entries by the position constants.
	 */
	OnShowMenuItemClickListener onMenuItemClick=new OnShowMenuItemClickListener() {
		@Override
		public void onMenuItemClick(View view, int position) {
			switch (position) {
			case CASE_BRAND_HOME:
				// Opened from brand home, so finishing returns there instead of stacking a second
				// brand home screen.
				if("brand_home".equals(pageFrom)){
					finish();
				}else{
					if(!TextUtils.isEmpty(brandId)){
						// The target screen is addressed by class name string, so renaming that
						// class breaks this entry without a compile error.
						Intent intent=new Intent().setClassName(BrandReviewActivity.this, "com.valvovan.app.moduleshow.show.view.activity.SBrandHomeActivity");
						intent.putExtra("brandId", brandId);
						BrandReviewActivity.this.startActivity(intent);
					}
				}
				break;
			case CASE_SEARCH:
				Intent intentTemp=new Intent(BrandReviewActivity.this, SearchActivity.class);
				BrandReviewActivity.this.startActivity(intentTemp);
				break;
			case CASE_HOME:
				// Received by the SMenuSelectReceiver registered in onCreate, which finishes this
				// screen.
				BrandReviewActivity.this.sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
				break;
			}
		}
	};
	/**
	 * Handles every review-list response: the first load, load-more pages, and reloads after a
	 * filter or category change.
	 */
	ITaskCallbackListener onBrandReviewListComplete=new ITaskCallbackListener() {
		@Override
		public void doTaskComplete(Object obj) {
			// Views are released in onDestroy; a response arriving after that is ignored.
			if(brand_review_scrollview==null){
				return;
			}
			if(obj instanceof BrandReviewListInfo){
				// Hides the empty view first; it is shown again below when the data turns out to
				// be empty.
				showBrandReviewEmpty(false);
				if(((BrandReviewListInfo)obj).getResponseInfo().isResult()){
					brandReviewListInfo=(BrandReviewListInfo)obj;
					// Before the first page goodsCommentlist is null, so an empty result here
					// means the like, normal and dislike counts sum to zero.
					if(isEmptyComment()){
						showBrandReviewEmpty(true);
					}else{
						initbrandCommentData();
						initbrandReviewData();
						getBrandReviewDate();
						if(brand_review_scrollview!=null){
							// Re-attaches the bottom listener, which filter and category changes
							// detach before reloading.
							brand_review_scrollview.setOnBorderListener(onScrollBorderLiser);
						}
						// When the screen was opened without a brand id, the brand code from the
						// response becomes brandId and the follow status is then checked with it.
						if(brandId==null||"".equals(brandId)){
							brandId=brandReviewListInfo.getBrandCode();
							String params="brandId=" + brandId;
							new OthersHelpTask(BrandReviewActivity.this, new ITaskCallbackListener() {
								@Override
								public void doTaskComplete(Object obj) {
									if(obj instanceof ResponseInfo){
										ResponseInfo responseInfo=(ResponseInfo)obj;
										// A result whose ret code is "10006" is treated the same
										// as success and marks the brand as followed.
										if(responseInfo.isResult()||"10006".equals(responseInfo.getRetCode())){
											is_collect=true;
											if(page_title_collection_img!=null){
												page_title_collection_img.setBackgroundResource(R.drawable.main_happy_store_icon);
											}
										}
									}
								}
							}, true).execute("http://mportal.shop.example/favorBrand/hasExistsFavorBrand.shtml", params);
						}
						goodsId=brandReviewListInfo.getGoodsId();
						// Categories are requested after each successful response, but initPopup
						// builds the grid only the first time.
						new GetBrandCatListTask(BrandReviewActivity.this, onBrandCastComplete, true).execute(brandReviewListInfo.getBrandCode());
					}
				}else{
					// Failed result: a load-more failure keeps the rows already shown, and any
					// other failure shows the empty view.
					showLoadFailed();
				}
			}else{
				showLoadFailed();
			}
		}
	};
	
	/**
	 * Handles the add or delete follow requests sent from onClick; on success it flips is_collect
	 * and the icon.
	 */
	ITaskCallbackListener onOtherComplete =new ITaskCallbackListener() {
		@Override
		public void doTaskComplete(Object obj) {
			if(obj!=null&&obj instanceof ResponseInfo){
				ResponseInfo responseInfo=(ResponseInfo)obj;
				// The icon is not set up yet, so only the state is recorded.
				if(page_title_collection_img==null){
					if(responseInfo.isResult()){
						is_collect=true;
					}else if("10006".equals(responseInfo.getRetCode())){
						is_collect=true;
					}
				}else{
					if(!responseInfo.isResult()){
						// Treated as already followed, and the server's message is shown.
						if("10006".equals(responseInfo.getRetCode())){
							is_collect=true;
							Toast.makeText(BrandReviewActivity.this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
						}
					}else{
						// Success after an add request when is_collect was false, or after a
						// delete request when it was true; the branch flips the state accordingly.
						if(!is_collect){
							Toast.makeText(BrandReviewActivity.this,"已关注", Toast.LENGTH_SHORT).show();
							page_title_collection_img.setBackgroundResource(R.drawable.main_happy_store_icon);
							is_collect=true;
						}else{
							Toast.makeText(BrandReviewActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
							page_title_collection_img.setBackgroundResource(R.drawable.store_icon);
							is_collect=false;
						}
					}
				}
				
			}
		}
	};
	ITaskCallbackListener onBrandCastComplete=new ITaskCallbackListener() {
		@Override
		public void doTaskComplete(Object obj) {
			// Only a non-empty list whose first element is a BrandCatInfo builds the grid;
			// otherwise isLoadBrand stays false and title clicks do nothing.
			if(obj instanceof ArrayList<?>){
				ArrayList<?> list=(ArrayList<?>)obj;
				if(list.size()>0&&list.get(0) instanceof BrandCatInfo){
					brandCatList=(ArrayList<BrandCatInfo>)obj;
					initPopup(brandCatList);
				}
			}
		}
	};
	AdapterView.OnItemClickListener onBrandSelectListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int arg2,
				long arg3) {
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app=XiuApplication.getAppInstance();
		IntentFilter filter = new IntentFilter();
		filter.addAction("S_MENU_GO_BACK_HOME");
		filter.addAction("S_MENU_GO_BACK_SHOW_HOME");
		// Registered before the views exist and unregistered in onDestroy, so the receiver lives
		// as long as the activity.
		this.registerReceiver(sMenuSelectReceiver, filter);
		setContentView(R.layout.activity_brand_reviewlist);
		// Views must exist before the intent is read, because showBrandReviewEmpty below touches
		// them.
		initView();
		addListener();
		
		Intent intent = getIntent();
		if(intent.hasExtra("page_from")){
			pageFrom=intent.getStringExtra("page_from");
		}
		brandId=intent.getStringExtra("brandId");
		goodsId=intent.getStringExtra("goodsId");
		goodsSn=intent.getStringExtra("goodsSn");
		totalPrevewNum=intent.getIntExtra("totalPrevewNum", 0);
		//无任何参数时显示空视图
		if(brandId==null&&goodsId==null&&goodsSn==null&&totalPrevewNum==0){
			showBrandReviewEmpty(true);
		}
		// The count toast appears only when the screen was opened for a product.
		if(!TextUtils.isEmpty(goodsId)){
			if(totalPrevewNum>0){
				//提示商品评论数量
				showToast(formatResourceString(R.string.comment_numget_success,totalPrevewNum));
			}else{
				showToast(getString(R.string.no_comment_get));
			}
		}
		String params=getParam(goodsSn,brandId,goodsId,catgCode+"",pageType,pageNum+"");
		GetBrandReviewListTask getBrandCateTask = new GetBrandReviewListTask(this, onBrandReviewListComplete,false);
		getBrandCateTask.execute(params);
		
		// The follow status is fetched only when logged in with a brand id or goods serial;
		// otherwise the icon is set up at once with is_collect still false.
		if(!app.getIsLogin()||(brandId==null&&goodsSn==null)){
			initAndLoadCollectBtn(is_collect);
		}else{
			params="brandId=" + brandId;
			new OthersHelpTask(this, new ITaskCallbackListener() {
				@Override
				public void doTaskComplete(Object obj) {
					//请求是否关注接口
					if(obj!=null&&obj instanceof ResponseInfo){
						ResponseInfo responseInfo=(ResponseInfo)obj;
						if(page_title_collection_img==null){
							if(responseInfo.isResult()){
								is_collect=true;
							}else if("10006".equals(responseInfo.getRetCode())){
								is_collect=true;
							}
						}else{
							if(responseInfo.isResult()){
								if(!is_collect){
									page_title_collection_img.setBackgroundResource(R.drawable.main_happy_store_icon);
									is_collect=true;
								}
							}
						}
						// The icon gets its click listener only after the status response arrives.
						initAndLoadCollectBtn(is_collect);
					}
				}
			}, true).execute("http://mportal.shop.example/favorBrand/hasExistsFavorBrand.shtml", params);
		}
	}
	private void showToast(String msg){
		WpToast.makeTextMargin(this, msg,Toast.LENGTH_SHORT,100).show();
	}
	/**
	 * Finds and wires all views, adds the footer to the list, and prepares the category grid,
	 * which gets its adapter later in initPopup.
	 */
	private void initView(){
		initMenu();
		brand_review_scrollview=(BorderScrollView)findViewById(R.id.brand_review_scrollview);
		brand_review_scrollview.setOnBorderListener(onScrollBorderLiser);
		satisfyRadioGroup=(RadioGroup)findViewById(R.id.satisfyRadioGroup);
		brand_review_verysatisfactorynum=(RadioButton)findViewById(R.id.brand_review_verysatisfactorynum);
		brand_review_generalnum=(RadioButton)findViewById(R.id.brand_review_generalnum);
		brand_review_satisfactorynum=(RadioButton)findViewById(R.id.brand_review_satisfactorynum);
		brand_review_dissatisfiednum=(RadioButton)findViewById(R.id.brand_review_dissatisfiednum);
		brand_review_brandstisfactionBar=(RatingBar)findViewById(R.id.brand_review_brandstisfactionBar);
	    brand_review_brandlikebar=(RatingBar)findViewById(R.id.brand_review_brandlikebar);
		brand_review_brandqualitybar=(RatingBar)findViewById(R.id.brand_review_brandqualitybar);
		brand_review_descriptionbar=(RatingBar)findViewById(R.id.brand_review_descriptionbar);
		brand_AllReview_listview=(FlowListView)findViewById(R.id.brand_AllReview_listview);
		page_title_back_img=(ImageView)findViewById(R.id.page_title_back_img);
		page_title_back_img.setOnClickListener(this);
		page_title_name_text=(TextView)findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("全部商品评论");
		brand_review_brandsatisfaction=(TextView)findViewById(R.id.brand_review_brandsatisfaction);
		brand_review_brandlike	=(TextView)findViewById(R.id.brand_review_brandlike);
		brand_review_brandquality=(TextView)findViewById(R.id.brand_review_brandquality);
		brand_review_description=(TextView)findViewById(R.id.brand_review_description);
		// Inflated without a parent and hidden, so the list shows no footer until a load-more
		// starts.
		brandReviewFootView= LayoutInflater.from(BrandReviewActivity.this).inflate(R.layout.brandreview_foot, null);
		brandReview_foot=(LinearLayout)brandReviewFootView.findViewById(R.id.brandreview_list_foot_layout);
		brandReviewFootView.setVisibility(View.GONE);
		brand_AllReview_listview.addFooterView(brandReviewFootView);
		
		brandEmptyView=(ViewGroup)findViewById(R.id.brandreveiw_empty);
		
		//二级分类弹出框初始化
		typePopup = (GridView)findViewById(R.id.brand_type_popupwindow);
		typePopup.setSelector(new ColorDrawable(Color.TRANSPARENT));
		brandSelectAdapter=new GridSelAdapter(this);
	}
	
	/**
	 * The order of the entries must match CASE_BRAND_HOME, CASE_SEARCH and CASE_HOME.
	 */
	private void initMenu() {
		menuPopup = new SShowMenuPopup(this,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		menuPopup.addActionItem(R.drawable.brand_home_icon,"品牌首页");
		menuPopup.addActionItem(R.drawable.search_condition,"搜索");
		menuPopup.addActionItem(R.drawable.main_page,"首页");
		menuPopup.setOnShowMenuItemClickListener(onMenuItemClick);
	}
	
	/**
	 *  初始化收藏按钮，点击时弹出菜单
	 * @param isFavor
	 */
	final void initAndLoadCollectBtn(Boolean isFavor){
		// Runs its body once; later calls find the icon already set and do nothing.
		if(page_title_collection_img==null){
			page_title_collection_img = (ImageView)findViewById(R.id.page_title_collection_img);
			page_title_collection_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					menuPopup.show(page_title_collection_img);
				}
			});
		}
	}
	
	/**
	 * Dimension ids map to bars: 10 description, 11 quality, 12 like, 13 satisfaction; an average
	 * of "4.5" sets rating 4.5 and the text "4.5分". If parsing throws, the remaining entries are
	 * skipped and brand_comm_bool stays false, so the next response tries again.
	 */
	final void initbrandCommentData(){
		try{
			if(brand_review_scrollview.getVisibility()==View.GONE){
				brand_review_scrollview.setVisibility(View.VISIBLE);
			}
			if(!brand_comm_bool){
				if(brandReviewListInfo.getBrandCommentList()!=null){
					for (int i = 0; i < brandReviewListInfo.getBrandCommentList().size(); i++) {
						if(brandReviewListInfo.getBrandCommentList().get(i).getDimensionId() == 10){
							brand_review_descriptionbar.setRating(Float.parseFloat(brandReviewListInfo.getBrandCommentList().get(i).getAveNumber()));
							brand_review_description.setText(Float.parseFloat(brandReviewListInfo.getBrandCommentList().get(i).getAveNumber())+"分");
						}else if(brandReviewListInfo.getBrandCommentList().get(i).getDimensionId() == 11){
							brand_review_brandqualitybar.setRating(Float.parseFloat(brandReviewListInfo.getBrandCommentList().get(i).getAveNumber()));
							brand_review_brandquality.setText(Float.parseFloat(brandReviewListInfo.getBrandCommentList().get(i).getAveNumber())+"分");
						}else if(brandReviewListInfo.getBrandCommentList().get(i).getDimensionId() == 12){
							brand_review_brandlikebar.setRating(Float.parseFloat(brandReviewListInfo.getBrandCommentList().get(i).getAveNumber()));
							brand_review_brandlike.setText(Float.parseFloat(brandReviewListInfo.getBrandCommentList().get(i).getAveNumber())+"分");
						}else if(brandReviewListInfo.getBrandCommentList().get(i).getDimensionId() == 13){
							brand_review_brandstisfactionBar.setRating(Float.parseFloat(brandReviewListInfo.getBrandCommentList().get(i).getAveNumber()));
							brand_review_brandsatisfaction.setText(Float.parseFloat(brandReviewListInfo.getBrandCommentList().get(i).getAveNumber())+"分");
						}
					}
					brand_comm_bool=true;
					
				}
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}
	
	private void addListener() {
		satisfyRadioGroup.setOnCheckedChangeListener(onSatisfyChangeListener);
		page_title_name_text.setOnClickListener(onTitleClick);
	}
	
	/**
	 * Toggles the category grid, once the grid has been built.
	 */
	View.OnClickListener onTitleClick = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			if(isLoadBrand){
				if(typePopup.getVisibility()==View.VISIBLE){
					dismissBrandPop();
				}else{
					showBrandPop();
				}
			}
		}
	};
	
	/**
	 * Returns an empty string when args is null or the format call throws.
	 */
	private String formatResourceString(int resourceId,Object... args){
		String temp="";
		if(getResources().getString(resourceId)!=null&& args!=null){
			try{
				temp=String.format(getResources().getString(resourceId), args);
			}catch(Exception ex){
				
			}
		}
		return temp;
	}
	/**
	 * Sum of the three satisfaction counts; likes 5, normal 2 and dislikes 1 give 8 on the first
	 * radio.
	 */
	private int getSatistyTotal(){
		return  brandReviewListInfo.getLikeNum()+brandReviewListInfo.getNormalLike()+brandReviewListInfo.getUnLike();
	}
	/**
	 * Writes the total and the three counts into the radio labels on every successful response.
	 */
	final void initbrandReviewData(){
		//初始化满意度评论
		try{
			if(satisfyRadioGroup.getVisibility()==View.GONE){
				satisfyRadioGroup.setVisibility(View.VISIBLE);
			}
			total=getSatistyTotal();
			brand_review_verysatisfactorynum.setText(formatResourceString(R.string.brand_satisfy_total,total));
			brand_review_satisfactorynum.setText(formatResourceString(R.string.brand_satisfy_like,brandReviewListInfo.getLikeNum()));
			brand_review_generalnum.setText(formatResourceString(R.string.brand_satisfy_normal,brandReviewListInfo.getNormalLike()));
			brand_review_dissatisfiednum.setText(formatResourceString(R.string.brand_satisfy_disLike,brandReviewListInfo.getUnLike()));
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}
	
	/**
	 * The first page creates goodsCommentlist and the adapter; later pages are appended and the
	 * adapter is notified. Each appended page increments pageNum and hides the footer.
	 */
	final void getBrandReviewDate(){
		if(brand_review_scrollview.getVisibility()==View.GONE){
			brand_review_scrollview.setVisibility(View.VISIBLE);
		}
		if(brandReviewListInfo!=null){
			if(null!=brandReviewListInfo.getBrandGoodsCommentList()){
				if(brandReviewAdapter!=null&&goodsCommentlist!=null){
					if(brandReviewListInfo.getBrandGoodsCommentList()!=null){
						goodsCommentlist.addAll(brandReviewListInfo.getBrandGoodsCommentList());
					}
					brandReviewAdapter.notifyDataSetChanged();
				}else{
					goodsCommentlist=new ArrayList<BrandGoodsCommentInfo>();
					goodsCommentlist.addAll(brandReviewListInfo.getBrandGoodsCommentList());
					brandReviewAdapter=new BrandReviewAdapter(BrandReviewActivity.this, goodsCommentlist);
					brand_AllReview_listview.setAdapter(brandReviewAdapter);
				}
				pageNum++;
				brandReview_foot.setVisibility(View.GONE);
				brandReviewFootView.setVisibility(View.GONE);
				if(brand_more_bool){
					brand_more_bool=false;
				}
				
			}
		}
	}
	
	/**
	 * True only when no rows are held and the satisfaction counts sum to zero.
	 */
	final boolean isEmptyComment(){
		return ((goodsCommentlist==null||goodsCommentlist.isEmpty())&&(getSatistyTotal()==0));
	}
	
	/**
	 * The scroll view and the empty view are shown in turn: one is visible and the other gone.
	 */
	final void showBrandReviewEmpty(boolean isShow){
		//视图控件隐藏
		brand_review_scrollview.setVisibility(isShow?View.GONE:View.VISIBLE);
		brandEmptyView.setVisibility(isShow?View.VISIBLE:View.GONE);
	}
	
	/**
	 * A failed load-more hides the footer and keeps the existing rows; any other failure shows the
	 * empty view.
	 */
	private void showLoadFailed(){
		if(brand_more_bool){
			brand_more_bool=false;
			brandReview_foot.setVisibility(View.GONE);
			brandReviewFootView.setVisibility(View.GONE);
		}else{
			showBrandReviewEmpty(true);
		}
	}
	
	/**
	 * Builds the grid once: position 0 is "全部", followed by each category name. A pick resets
	 * pageNum to 1 and requests page 1 with the chosen catgCode; for example, position 2 uses the
	 * class code of brandCatList.get(1).
	 */
	final void initPopup(final List<BrandCatInfo> brandCatList){
		if(!isLoadBrand){
			brandSelectAdapter.clear();
			brandSelectAdapter.addItem("全部");
			typePopup.setAdapter(brandSelectAdapter);
			typePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					if(brandCatList!=null&&arg2<=brandCatList.size()){
						//选择完分类加载评论列表
						selectBrandPos=arg2;
						brandSelectAdapter.setSelect(selectBrandPos);
						brandSelectAdapter.notifyDataSetChanged();
						if(goodsCommentlist!=null){
							//切换即清除数据适配数据源
							goodsCommentlist.clear();
						}
						if(brand_review_scrollview!=null){
							// Detached so that bottom events during the reset do not ask for a
							// further page; onBrandReviewListComplete attaches it again.
							brand_review_scrollview.setOnBorderListener(null);
							brand_review_scrollview.scrollTo(0, 0);
						}
						if(brandReviewAdapter!=null){
							brandReviewAdapter.notifyDataSetChanged();
						}
						if(arg2 == 0){
							catgCode="0";
							pageNum=1;
							String params=getParam(goodsSn,brandId,goodsId,catgCode,pageType,pageNum+"");
							new GetBrandReviewListTask(BrandReviewActivity.this, onBrandReviewListComplete, false).execute(params);
						}else{
							catgCode=brandCatList.get(arg2 - 1).getClassCode();
							pageNum=1;
							String params=getParam(goodsSn,brandId,goodsId,catgCode,pageType,pageNum+"");
							new GetBrandReviewListTask(BrandReviewActivity.this, onBrandReviewListComplete, false).execute(params);
						}
						page_title_name_text.setSelected(false);
						dismissBrandPop();
						setTittleText();
						if(goodsCommentlist!=null){
							goodsCommentlist.clear();
						}
					}else{
						//点击选项外时弹框消失
						dismissBrandPop();
					}
				}
			});
			isLoadBrand=true;
			if(brandCatList!=null&&brandCatList.size()>0){
				for (int i = 0; i < brandCatList.size(); i++) {
					brandSelectAdapter.addItem(brandCatList.get(i).getClassName());
				}
			}
			// The grid stays hidden until the title is clicked.
			dismissBrandPop();
		}
	}
	/**
	 * 显示二级分类
	 */
	final void showBrandPop(){
		// Re-applies selectBrandPos so the highlighted cell matches the current category.
		typePopup.setVisibility(View.VISIBLE);
		page_title_name_text.setSelected(true);
		if(brandSelectAdapter!=null&&!brandSelectAdapter.isEmpty()){
			brandSelectAdapter.setSelect(selectBrandPos);
			brandSelectAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 设置评论标题名称
	 */
	final void setTittleText(){
		// Position 0 shows the all-reviews title; position n shows the name of brandCatList entry
		// n-1 followed by "评论".
		if(selectBrandPos==0){
			page_title_name_text.setText("全部商品评论");
		}
		if(brandCatList!=null&&brandCatList.size()>=selectBrandPos){
			page_title_name_text.setText(selectBrandPos==0?"全部商品评论":(brandCatList.get(selectBrandPos-1).getClassName()+"评论"));
		}
	}
	final void dismissBrandPop(){
		page_title_name_text.setSelected(false);
		typePopup.setVisibility(View.GONE);
	}
	/**
	 * Requests pageNum with the current pageType and catgCode; onBottom passes true as the task's
	 * third argument, and the filter reloads pass false.
	 */
	final void getDate(boolean bool){
		String params=getParam(goodsSn,brandId,goodsId,this.catgCode+"",pageType,pageNum+"");
		new GetBrandReviewListTask(BrandReviewActivity.this, onBrandReviewListComplete, bool).execute(params);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
        {
		case R.id.page_title_back_img:
			finish();
			break;
		// Logged in: the add or delete follow request is sent and onOtherComplete updates the
		// state. Logged out: the login screen is opened by class name.
		case R.id.page_title_collection_img:
			if(app.getIsLogin()){
				String params="";
				if(!is_collect){
					params="brandId=" + brandId;
					new OthersHelpTask(this, onOtherComplete, true).execute("http://mportal.shop.example/favorBrand/addFavorBrand.shtml", params);
				}else{
				    params="brandId=" + brandId;
					new OthersHelpTask(this, onOtherComplete, true).execute("http://mportal.shop.example/favorBrand/delFavorBrand.shtml", params);
				}
				//加关注按钮点击时的埋点方法
				
				String clickInfo="dtype="+"remark"+"|action="+"collect"+"|value="+brandId+"|label="+"关注品牌"+"|result="+!is_collect;//关注时状态还没改变 所以取反
        		XiuTrackerAPI.clickTrack(this,clickInfo,"android_click");
        		clickInfo="dtype="+"remark"+"|action="+"collect"+"|value="+brandId+"|label="+"关注品牌"+"|result="+(!is_collect?true:false);//关注时状态还没改变 所以取反
				XiuTrackerAPI.clickTrack(this,clickInfo,"android_click");
			}else{
				Intent intent = new Intent();
				intent.setClassName(BrandReviewActivity.this, "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity");
        		startActivity(intent);
			}
			break;
		}
	}
	/**
	 * With brandId "B1", no goods ids, pageType 0, catgCode "0" and page 1, this builds
	 * "pageNo=1&brandId=B1&searchType=0&pageType=0&catgCode=0&pageSize=20"; null ids are left out.
	 */
	final String getParam(String prodSn,String brandId,String prodId,String catgCode,int pageType,String pageNo){
		StringBuffer buffer=new StringBuffer();
		buffer.append("pageNo="+pageNo);
		if(brandId!=null){
			buffer.append("&brandId="+brandId);
		}
		if(prodId!=null){
			buffer.append("&prodId="+prodId);
		}
		if(prodSn!=null){
			buffer.append("&prodSn="+prodSn);
		}
		buffer.append("&searchType=0");
		buffer.append("&pageType="+pageType);
		buffer.append("&catgCode="+catgCode);
		buffer.append("&pageSize=20");
		return buffer.toString();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page-view tracking tagged with the brand and item ids.
		XiuTrackerAPI.pvTrack(this,"BrandCommentListPage","android_brandid="+brandId+"|android_itemid="+goodsId);
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("BrandReviewActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("BrandReviewActivity");
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Each radio sets pageIndex and pageType (like gives 2 and 1, normal 3 and 2, dislike 4 and
	 * 3), clears the rows, binds a new adapter to the same list, resets pageNum to 1 and requests
	 * page 1.
	 */
	RadioGroup.OnCheckedChangeListener onSatisfyChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if(brand_review_scrollview!=null){
				brand_review_scrollview.setOnBorderListener(null);
				brand_review_scrollview.scrollTo(0, 0);
			}
			switch (checkedId) {

			case R.id.brand_review_verysatisfactorynum:
				if (pageIndex != 1) {
					pageIndex = 1;
					if (goodsCommentlist != null) {
						goodsCommentlist.clear();
					}
					brandReviewAdapter = new BrandReviewAdapter(
							BrandReviewActivity.this, goodsCommentlist);
					brand_AllReview_listview.setAdapter(brandReviewAdapter);
					pageNum = 1;
					pageType=0;
					getDate(false);
					
				}
				break;

			case R.id.brand_review_generalnum:
				if (pageIndex != 3) {
					pageIndex = 3;
					if (goodsCommentlist != null) {
						goodsCommentlist.clear();
					}
					brandReviewAdapter = new BrandReviewAdapter(
							BrandReviewActivity.this, goodsCommentlist);
					brand_AllReview_listview.setAdapter(brandReviewAdapter);
					pageNum = 1;
					pageType=2;
					getDate(false);
				}
				break;

			case R.id.brand_review_satisfactorynum:
				if (pageIndex != 2) {
					pageIndex = 2;
					if (goodsCommentlist != null) {
						goodsCommentlist.clear();
					}
					brandReviewAdapter = new BrandReviewAdapter(
							BrandReviewActivity.this, goodsCommentlist);
					brand_AllReview_listview.setAdapter(brandReviewAdapter);
					pageNum = 1;
					pageType=1;
					getDate(false);
				}
				break;

			case R.id.brand_review_dissatisfiednum:
				if (pageIndex != 4) {
					pageIndex = 4;
					if (goodsCommentlist != null) {
						goodsCommentlist.clear();
					}
					brandReviewAdapter = new BrandReviewAdapter(
							BrandReviewActivity.this, goodsCommentlist);
					brand_AllReview_listview.setAdapter(brandReviewAdapter);
					pageNum = 1;
					pageType=3;
					getDate(false);
				}
				break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; an activity that stays registered after it is
		// destroyed leaks the receiver.
		unregisterReceiver(sMenuSelectReceiver);
		brand_review_brandstisfactionBar = null;
		brand_review_brandlikebar = null;
		brand_review_brandqualitybar = null;
		brand_review_descriptionbar = null;
		goodsId=null;
		goodsSn=null;
		brandId=null;
		catgCode=null;
		brand_AllReview_listview = null;
		brandReview_foot = null;
		typePopup = null;
		// With this null, onBrandReviewListComplete drops any response that arrives after
		// destruction.
		brand_review_scrollview = null;
		brandReviewFootView = null;
		page_title_collection_img = null;
		page_title_back_img = null;
		page_title_name_text = null;
		brand_review_brandsatisfaction = null;
		brand_review_brandlike = null;
		brand_review_brandquality = null;
		brand_review_description = null;
		brand_review_verysatisfactorynum = null;
		brand_review_satisfactorynum = null;
		brand_review_generalnum = null;
		brand_review_dissatisfiednum = null;
		brand_review_Screening = null;
		brand_review_verysatisfactorylayout = null;
		brand_review_satisfactorylayout = null;
		brand_review_generallayout = null;
		brand_review_dissatisfiedlayout = null;
		brandReviewAdapter = null;
		goodsCommentlist = null;
		brandCatList = null;
		super.onDestroy();
	}
}
