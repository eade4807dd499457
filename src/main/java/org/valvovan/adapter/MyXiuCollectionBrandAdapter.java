/*
 * Shows the user's collected brands, one row per CollectBrandListInfo.BrandInfo, and turns taps
 * into screen launches or delete requests. The index field picks the mode: 1 shows the delete icon
 * and hides the right-hand layout, and any other value does the reverse. Taps on the logo area or
 * the top-right area open BrandGoodsListActivity. The bottom-right area opens GoodsListActivity
 * when the brand has exactly one topic and SelectStoresActivity otherwise. The delete icon sends
 * the row position to the supplied Handler.
 */
package org.valvovan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.List;

import org.valvovan.R;
import org.valvovan.activity.BrandGoodsListActivity;
import org.valvovan.activity.GoodsListActivity;
import org.valvovan.activity.SelectStoresActivity;
import org.valvovan.info.CollectBrandListInfo;
import org.valvovan.util.Utils;

/**
 * 收藏品牌列表
 */
public class MyXiuCollectionBrandAdapter extends BaseAdapter {
	/** 显示状态，1 为显示删除按钮 */
	private int index;
	/** 上下文 */
	Activity activity;
	/** 集合 */
	private List<CollectBrandListInfo.BrandInfo> list;
	/** 工具类 */
	private Utils util;
	/** 消息处理器 */
	Handler delhandler;

	/**
	 * The list and handler are kept by reference; getCount calls list.size(), so the list must not
	 * be null.
	 */
	public MyXiuCollectionBrandAdapter(Activity activity,List<CollectBrandListInfo.BrandInfo> list,int index, Handler delhandler) {
		this.activity = activity;
		this.list = list;
		util = Utils.getInstance();
		this.index = index;
		this.delhandler = delhandler;
	}
	
	/**设置索引*/
	public void setIndex(int index){
		// Only stores the mode; rows show it the next time getView binds them.
		this.index = index;
	}

	@Override
	public int getCount() {
		// A null list throws here, since there is no null check.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup parent) {
		//声明视图内存标签
		ViewHolder holder = null;

		//视图为空
		if(view==null){
			// The empty holder goes into the tag straight away; its fields are looked up with
			// findViewById on every bind below, not only when the row is inflated.
			holder = new ViewHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.my_xiu_collection_brand_item, null);
			view.setTag(holder);
			//视图复用
		}else{
			holder = (ViewHolder) view.getTag();
		}

		//获取content不同视图标签
		holder =(ViewHolder)view.getTag();
		//获取品牌信息
		final CollectBrandListInfo.BrandInfo info = list.get(i);
		//品牌图片是否非空
		final boolean iv = (!"".equals(info.getBrandImg()));
		//获取不同品牌删除视图
		holder.my_collection_delitem = (ImageView)view.findViewById(R.id.my_collection_delitem);
		//获取不同品牌logo视图
		holder.my_collection_iv = (ImageView)view.findViewById(R.id.my_collection_iv);
		//获取不同品牌No logo视图
		holder.my_collection_tv = (TextView)view.findViewById(R.id.my_collection_tv);
		//获取品牌信息区域1
		holder.my_collection_right_layout = (RelativeLayout)view.findViewById(R.id.my_collection_right_layout);
		//获取品牌信息区域2
		holder.my_collection_left_layout = (RelativeLayout)view.findViewById(R.id.my_collection_left_layout);
		//获取不同品牌名字字段
		holder.my_collection_brandname=(TextView)view.findViewById(R.id.my_collection_brandname);
		//获取“多选品牌”上面的布局
		holder.my_collection_right_layouttop=(RelativeLayout)view.findViewById(R.id.my_collection_right_layouttop);
		//获取“多选品牌”下面的布局
		holder.my_collection_right_layoutbottom=(RelativeLayout)view.findViewById(R.id.my_collection_right_layoutbottom);
		//获取含有“多选品牌”的布局
		holder.my_collection_right_linearlayout=(LinearLayout)view.findViewById(R.id.my_collection_right_linearlayout);
        //获取logo按布局
		holder.collect_brand_logo_layout = (LinearLayout)view.findViewById(R.id.collect_brand_logo_layout);
		//获取分隔线
		holder.my_collection_xian=(ImageView)view.findViewById(R.id.my_collection_xian);
		//获取“多选品牌”控件
		holder.my_collection_brandchosen=(TextView)view.findViewById(R.id.my_collection_brandchosen);
		
		//品牌logo图片显示
		holder.my_collection_iv.setVisibility(View.VISIBLE);
		// Only an empty string counts as "no logo": a null brand image is not equal to "" and so
		// is still passed to loadBrandCollectImage.
		if(iv){
			util.loadBrandCollectImage(activity, holder.my_collection_iv, info.getBrandImg());
		}else{
			// Without a logo URL, the brand name is written into the no-logo TextView instead.
			holder.my_collection_tv.setText(info.getBrandName());
		}
		//品牌名字信息显示
		holder.my_collection_brandname.setText(info.getBrandName());
		//品牌活动数量
		final int topicCnt=info.getTopicCnt();
        // With zero topics, the bottom area is still shown but disabled and drawn in the muted
        // color; a disabled view does not fire its click listener, even though one is set below.
        if(topicCnt==0){
        	LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		holder.my_collection_right_layouttop.setLayoutParams(params);
    		holder.my_collection_xian.setVisibility(View.VISIBLE);
    		holder.my_collection_right_layoutbottom.setVisibility(View.VISIBLE);
    		holder.my_collection_right_layoutbottom.setEnabled(false);
    		holder.my_collection_brandchosen.setTextColor(activity.getResources().getColor(R.color.my_collection_brand_textcolor));
        }else{
        	// Both branches reset the layout params, the divider and the bottom area's visibility,
        	// so a recycled row ends up the same either way apart from the enabled state and text
        	// color.
        	LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		holder.my_collection_right_layouttop.setLayoutParams(params);
    		holder.my_collection_xian.setVisibility(View.VISIBLE);
    		holder.my_collection_right_layoutbottom.setVisibility(View.VISIBLE);
    		holder.my_collection_brandchosen.setTextColor(activity.getResources().getColor(R.color.filter_text_color));
    		holder.my_collection_right_layoutbottom.setEnabled(true);
        }
		//跳转品牌商品列表
		holder.my_collection_right_layouttop.setOnClickListener(new OnClickListener() {
			// brand_id is sent as a String by concatenating it with "", so 42 becomes "42". This
			// tap also adds brand_tag 3, which the logo tap at 283 leaves out.
			@Override
			public void onClick(View v) {
				//模块名
			    String source ="UC0040";
				//获取相关字段封装跳转
			    activity.startActivity(new Intent(activity, BrandGoodsListActivity.class)
				.putExtra("brand_id", info.getBrandId()+"")
				.putExtra("brand_name", info.getBrandName())
				.putExtra("brand_img", info.getBrandImg())
				.putExtra("brand_tag", 3)
				.putExtra("goodsFrom", source));
			}
		});
		//"多选品牌"可有活动
		holder.my_collection_right_layoutbottom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    //模块名(收藏)
			    String source ="UC0040";
				// Exactly one topic opens that single activity's goods list by activityId; the
				// return stops the store-selection screen from opening too. Counts of 2 or more
				// fall through to SelectStoresActivity.
				if (topicCnt == 1){
					activity.startActivity(new Intent(activity, GoodsListActivity.class)
					.putExtra("activity_id", info.getActivityId())
					.putExtra("activity_name", info.getBrandName())
					.putExtra("activity_img", info.getBrandImg())
					.putExtra("goodsFrom", source));
					return;
				}
				// Here brand_id is put with the type getBrandId returns, not turned into a String
				// as in the other two taps, so the extra's type differs between screens.
				activity.startActivity(new Intent(activity, SelectStoresActivity.class).
				putExtra("brand_name", info.getBrandName()).
				putExtra("brand_id", info.getBrandId())
				.putExtra("goodsFrom", source)
				);
				
    }
 });
		//品牌logo点击效果
		holder.collect_brand_logo_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			  	//模块名(收藏)
				String source ="UC0040";
				// Same target as the top-right tap, with the same brand extras except brand_tag.
				activity.startActivity(new Intent(activity, BrandGoodsListActivity.class)
				.putExtra("brand_id", info.getBrandId()+"")
				.putExtra("brand_name", info.getBrandName())
				.putExtra("brand_img", info.getBrandImg())
				.putExtra("goodsFrom", source));

				}
		});
		//判断显示删除及具有"多选品牌"
		if(index==1){
			// Delete mode hides the whole right-hand linear layout, so its top and bottom taps
			// cannot be reached while the delete icon shows.
			holder.my_collection_right_linearlayout.setVisibility(View.GONE);
			holder.my_collection_delitem.setVisibility(View.VISIBLE);
		}else{
			holder.my_collection_right_linearlayout.setVisibility(View.VISIBLE);
			holder.my_collection_delitem.setVisibility(View.GONE);
		}
		//删除收藏品牌点击
		holder.my_collection_delitem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// i is the position captured when the row was bound; the handler receives it as
				// Message.what and has to resolve it against the same list.
				delhandler.sendEmptyMessage(i);
			}
		});
		return view;
	}

	/**
	 * 收藏品牌类型视图内存标签
	 */
	public class ViewHolder {
		// 品牌 no logo标签
		public TextView my_collection_tv;
		// 品牌 logo图片
		public ImageView my_collection_iv;
		// 品牌信息1
		public RelativeLayout my_collection_right_layout;
		// 品牌信息2
		public RelativeLayout my_collection_left_layout;
		// 品牌名字
		public TextView my_collection_brandname;
		// "品牌活动上"布局
		public RelativeLayout my_collection_right_layouttop;
		// "品牌可多选"布局
		public RelativeLayout my_collection_right_layoutbottom;
		/**
		 * getView never fills this field; the bottom area is held in
		 * my_collection_right_layoutbottom.
		 */
		public RelativeLayout my_collection_right_layoutbuttom;
		// 线性布局
		public LinearLayout my_collection_right_linearlayout;
		// logo集区
		public LinearLayout collect_brand_logo_layout;
		// 品牌删除图片
		public ImageView my_collection_delitem;
		// 线
		public ImageView my_collection_xian;
		// 品牌选择 TextView
		public TextView my_collection_brandchosen;

	}

}
