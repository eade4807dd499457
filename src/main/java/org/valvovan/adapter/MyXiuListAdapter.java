/*
 * Shows a fixed menu of five text entries built in the constructor, each with an icon chosen by
 * position. Position 3 also shows a top spacer and a title, position 4 shows a bottom spacer, and
 * the other rows hide them. Rows are recycled through a ViewHolder kept in the view tag.
 */
package org.valvovan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.R;

/** "我的秀"界面数据适配器 */
public class MyXiuListAdapter extends BaseAdapter {

	/** 上下文 */
	private Activity activity;
	/** 数据集 */
	private List<String> list;
	
	
	/** 初始化列表名称 */
	public MyXiuListAdapter(Activity activity) {

		this.activity = activity;

		// The order of the adds fixes positions 0 to 4, and getView's spacer and icon choices
		// depend on those positions; reordering or inserting entries needs matching changes there.
		list = new ArrayList<String>();

		list.add("我的优惠券");

		list.add("我的关注");

		list.add("浏览记录");

		list.add("我要吐槽");

		list.add("客服");
		
	}
	

	@Override
	public int getCount() {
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
			// 获取上下文
			Context context = activity.getBaseContext(); // 布局填充器
			// The inflater is built from the activity's base context instead of the activity
			// itself.
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			// 内容读取内存标签
			holder = new ViewHolder();
			// 获取视图 per layout
			view = layoutInflater.inflate(R.layout.my_xiu_list_item, null);
			// 获取条目文字
			holder.text = (TextView) view.findViewById(R.id.my_xiu_list_item_text);
			// 获取标题TextView
			holder.my_xiu_gag_text = (TextView) view.findViewById(R.id.my_xiu_gag_text);
			// 获取条目图标
			holder.image = (ImageView) view.findViewById(R.id.my_xiu_list_item_image);
			// 获取上方间隔
			holder.my_xiu_list_item_space=(ImageView)view.findViewById(R.id.my_xiu_list_item_space);
			//获取底部间隔
			holder.my_xiu_list_buttom_item_space=(ImageView)view.findViewById(R.id.my_xiu_list_buttom_item_space);
			// 视图渲染存储(缓存)
			view.setTag(holder);
			//视图复用
		}else{
			//缓存读取
			holder = (ViewHolder) view.getTag();
		}
		
		
		// 不同Item字段Text填充
			holder.text.setText(list.get(i));
		//第4行显示间隔和标题
		if(i==3){
			// Position 3 starts a new group in the menu, so the top spacer and the title appear
			// above it.
			holder.my_xiu_list_item_space.setVisibility(View.VISIBLE);
			holder.my_xiu_gag_text.setVisibility(View.VISIBLE);
			holder.my_xiu_list_buttom_item_space.setVisibility(View.GONE);
		}else{
			// Every row other than 3 hides the spacer and title, which resets recycled rows that
			// were bound at position 3.
			holder.my_xiu_list_item_space.setVisibility(View.GONE);
			holder.my_xiu_gag_text.setVisibility(View.GONE);
		}
		//底部间隔
		if(i==4){//是第5行
			// The last entry, at position 4, is the only row that shows the bottom spacer; this
			// check sets the spacer for every row.
			holder.my_xiu_list_buttom_item_space.setVisibility(View.VISIBLE);
		}else{
			holder.my_xiu_list_buttom_item_space.setVisibility(View.GONE);
		}
		
		// The cases cover each of the five positions 0 to 4, so every row's icon is set again on
		// each bind and recycled rows never keep another entry's icon.
		switch (i) {// 按位置设置图标
		case 0: // 我的优惠券
			holder.image.setImageResource(R.drawable.new_my_coupon_icon);
			break;
		case 1: // 我的关注模块
			holder.image.setImageResource(R.drawable.new_my_care_icon);
			break;
		case 2: // 浏览记录
			holder.image.setImageResource(R.drawable.new_scan_record_icon);
			break;
		case 3: // 我要吐槽
			holder.image.setImageResource(R.drawable.new_be_gag_icon);
			break;
		case 4: // 客户服务模块
			holder.image.setImageResource(R.drawable.new_my_customer_service_icon);
			break;
		}
		return view;
	}

	/** 秀界面视图内存标签 */
	class ViewHolder {
		/** 名称 */
		TextView text;
		/** 标题 */
		TextView my_xiu_gag_text;
		/** 图像 */
		ImageView image;
		/** 空间图像 */
		ImageView my_xiu_list_item_space;
		/** 按钮空间字段 */
		ImageView my_xiu_list_buttom_item_space;
		
	}
}
