/*
 * Backs an expandable filter panel: each BrandAllInfo in the list is a group header, and each
 * group has one child row holding a grid of its attributes, drawn by a
 * GoodsListFilterAttChildAdapter. Current selections come from the map passed to setSelectItem,
 * keyed by each group's facet display name. Headers show a summary of those selections, and child
 * rows mark the selected grid items. The group whose facet display is "价格" also gets start and end
 * price fields, whose watchers, Enter keys and confirm button report a range. Every user action
 * goes out through OnGoodsFilterAttributeListener; the adapter never writes to the map itself.
 */
package org.valvovan.adapter;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import org.valvovan.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.AttributesInfo;
import org.valvovan.info.BrandAllInfo;
import org.valvovan.util.ViewUtils;
import com.valvovan.commLib.widget.NewGridview;

public class GoodsListFilterAttributeAdapter extends BaseExpandableListAdapter{

	Activity context;
	private List<BrandAllInfo> allList;
	OnGoodsFilterAttributeListener listener;
	
	/**
	 * Holds the ChildHolder most recently bound by getChildView and is reassigned on every call,
	 * so listeners must capture the local copy made there rather than this field.
	 */
	ChildHolder holder;
	
	/**
	 * Maps a group's facet display name to the attributes chosen in that group. Null is treated as
	 * nothing selected; the reference is stored, so the caller's later changes show on the next
	 * redraw.
	 */
	private Map<String, List<AttributesInfo>> attSelectMap;
	
	public void setOnGoodsFilterAttributeListener(OnGoodsFilterAttributeListener listener) {
		this.listener = listener;
	}
	
	public GoodsListFilterAttributeAdapter(Activity context, List<BrandAllInfo> allList) {
		this.context = context;
		this.allList = allList;
	}
	
	public void setSelectItem(Map<String, List<AttributesInfo>> attSelectMap) {
		this.attSelectMap = attSelectMap;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// getChildrenCount reports one child per group, so the list only asks for childPosition 0
		// here, which yields the group's first attribute.
		return allList.get(groupPosition).getAttList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	/**
	 * Binds a group's single child row: the attribute grid always, and the price editor only for
	 * the "价格" facet. A recycled convertView reuses the ChildHolder kept in its tag.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
		  convertView = inflater.inflate(R.layout.goods_list_filter_attribute_child, null);
		  holder = new ChildHolder();
		  holder.goods_filter_att_list = (NewGridview) convertView.findViewById(R.id.goods_filter_att_list);
		  holder.goods_filter_price_edit_layout = (LinearLayout) convertView.findViewById(R.id.goods_filter_price_edit_layout);
		  holder.goods_filter_price_end_del = (ImageView) convertView.findViewById(R.id.goods_filter_price_end_del);
		  holder.goods_filter_price_start_del = (ImageView) convertView.findViewById(R.id.goods_filter_price_start_del);
		  holder.goods_filter_price_end_edit = (EditText) convertView.findViewById(R.id.goods_filter_price_end_edit);
		  holder.goods_filter_price_start_edit = (EditText) convertView.findViewById(R.id.goods_filter_price_start_edit);
		  holder.goods_filter_price_btn = (Button) convertView.findViewById(R.id.goods_filter_price_btn);
		  
		  convertView.setTag(holder);
		}else{
			holder = (ChildHolder) convertView.getTag();
		}
		// Every listener created below captures this final local, so it keeps pointing at this
		// row's views after a later bind reassigns the shared field.
		final ChildHolder holder = this.holder;
		
	// A fresh grid adapter is built on each bind over the group's attribute list, so each bind
	// also sets the click listener and selection again.
	final	GoodsListFilterAttChildAdapter adapter = new GoodsListFilterAttChildAdapter(context, allList.get(groupPosition).getAttList());
		holder.goods_filter_att_list.setAdapter(adapter);
		holder.goods_filter_att_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(listener != null){
					listener.onClickAttribute(groupPosition,position);
				}
				// Redraws the grid right after the listener runs, using the selection list handed
				// to the grid adapter at bind time.
				adapter.notifyDataSetChanged();
			}
		});
		
		// With no map or no entry for this facet, the grid selection is cleared, so a recycled row
		// does not keep marks from another group.
		if(attSelectMap == null || !attSelectMap.containsKey(allList.get(groupPosition).getFacetDisplay())){
			adapter.setSelectItem(null);
		}else{
			adapter.setSelectItem(attSelectMap.get(allList.get(groupPosition).getFacetDisplay()));
		}
		// Children are kept non-focusable so the expandable list still receives taps on the row;
		// the same is done for the delete icons and the button below.
		holder.goods_filter_att_list.setFocusable(false);
		/**
		 * 价格时 显示输入框
		 */
		if("价格".equals(allList.get(groupPosition).getFacetDisplay())){
			holder.goods_filter_price_edit_layout.setVisibility(View.VISIBLE);
			
			/**
			 * 输入框后的删除按钮
			 */
			holder.goods_filter_price_end_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					holder.goods_filter_price_end_edit.setText("");
				}
			});
			holder.goods_filter_price_end_del.setFocusable(false);
			
			holder.goods_filter_price_start_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					holder.goods_filter_price_start_edit.setText("");
				}
			});
			holder.goods_filter_price_start_del.setFocusable(false);
			
			// Fields are prefilled only when the first selected entry for this facet has type 3,
			// which carries start and end prices: 100 and 500 fill the fields with "100" and
			// "500". Any other case empties both fields, so recycled rows show no leftover text.
			if(attSelectMap == null || !attSelectMap.containsKey(allList.get(groupPosition).getFacetDisplay())){
				holder.goods_filter_price_end_edit.setText("");
				holder.goods_filter_price_start_edit.setText("");
			}else{
				AttributesInfo attInfo = attSelectMap.get(allList.get(groupPosition).getFacetDisplay()).get(0);
				if(attInfo.getType() == 3){
					holder.goods_filter_price_start_edit.setText(attInfo.getStartPrice()+"");
					holder.goods_filter_price_end_edit.setText(attInfo.getEndPrice()+"");
				}else{
					holder.goods_filter_price_end_edit.setText("");
					holder.goods_filter_price_start_edit.setText("");
				}
			}
			// The start field is read into maxPrice and the end field into minPrice, and both must
			// be non-empty. A start larger than the end, such as 500 and 100, shows a toast and
			// sends nothing. Otherwise the listener gets the raw strings. Text that is not a whole
			// number within int range makes Integer.parseInt throw NumberFormatException.
			holder.goods_filter_price_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ViewUtils.hideSoftInput(context);
					
					String maxPrice = holder.goods_filter_price_start_edit.getText().toString();
					String minPrice = holder.goods_filter_price_end_edit.getText().toString();
					if(!"".equals(maxPrice) && !"".equals(minPrice)){
						int maxPriceNum = Integer.parseInt(maxPrice);
						int minPriceNum = Integer.parseInt(minPrice);
						if(maxPriceNum > minPriceNum){
							Toast.makeText(context, "输入的最高价不能小于最低价", Toast.LENGTH_SHORT).show();
							return;
						}
						if(listener != null){
							listener.onSelectPriceListener("价格",maxPrice,minPrice);
						}
					}
				}
			});
			holder.goods_filter_price_btn.setFocusable(false);
			
			// Removing the watcher saved on the holder before adding a new one keeps one watcher
			// per recycled EditText; without it, watchers from earlier binds would pile up and all
			// run on each keystroke.
			holder.goods_filter_price_start_edit.removeTextChangedListener(holder.startWatcher);
			holder.goods_filter_price_start_edit.addTextChangedListener(holder.startWatcher = new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(!"".equals(s.toString())){
						holder.goods_filter_price_start_del.setVisibility(View.VISIBLE);
						holder.goods_filter_price_start_del.setFocusable(false);
						if(!"".equals(holder.goods_filter_price_end_edit.getText().toString())){
							holder.goods_filter_price_btn.setVisibility(View.VISIBLE);
							holder.goods_filter_price_btn.setFocusable(false);
						}else{
							holder.goods_filter_price_btn.setVisibility(View.INVISIBLE);
						}
						
					}else{
						holder.goods_filter_price_start_del.setVisibility(View.INVISIBLE);
						holder.goods_filter_price_btn.setVisibility(View.INVISIBLE);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
			// An Enter release repeats the button's check and report, but shows no toast when
			// start exceeds end. Checking ACTION_UP sends one report per press, and returning
			// false in every case leaves the key to default handling.
			holder.goods_filter_price_start_edit.setOnKeyListener(new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
						String maxPrice = holder.goods_filter_price_start_edit.getText().toString();
						String minPrice = holder.goods_filter_price_end_edit.getText().toString();
						if(!"".equals(maxPrice) && !"".equals(minPrice)){
							int maxPriceNum = Integer.parseInt(maxPrice);
							int minPriceNum = Integer.parseInt(minPrice);
							if(maxPriceNum > minPriceNum){
								return false;
							}
							if(listener != null){
								listener.onSelectPriceListener("价格",maxPrice,minPrice);
							}
						}
						
					}
					return false;
				}
			});
			holder.goods_filter_price_start_edit.setFocusable(true);
			
			// This uses the same Enter handling as the start field, so either field can submit the
			// range.
			holder.goods_filter_price_end_edit.setOnKeyListener(new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
						String maxPrice = holder.goods_filter_price_start_edit.getText().toString();
						String minPrice = holder.goods_filter_price_end_edit.getText().toString();
						if(!"".equals(maxPrice) && !"".equals(minPrice)){
							int maxPriceNum = Integer.parseInt(maxPrice);
							int minPriceNum = Integer.parseInt(minPrice);
							if(maxPriceNum > minPriceNum){
								return false;
							}
							if(listener != null){
								listener.onSelectPriceListener("价格",maxPrice,minPrice);
							}
						}
					}
					return false;
				}
			});
			holder.goods_filter_price_end_edit.removeTextChangedListener(holder.endWatcher);
			// Mirrors the start watcher: this field drives its own delete icon, and the shared
			// button also needs the start field to be non-empty.
			holder.goods_filter_price_end_edit.addTextChangedListener(holder.endWatcher = new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(!"".equals(s.toString())){
						holder.goods_filter_price_end_del.setVisibility(View.VISIBLE);
						holder.goods_filter_price_end_del.setFocusable(false);
						if(!"".equals(holder.goods_filter_price_start_edit.getText().toString())){
							holder.goods_filter_price_btn.setVisibility(View.VISIBLE);
							holder.goods_filter_price_btn.setFocusable(false);
						}else{
							holder.goods_filter_price_btn.setVisibility(View.INVISIBLE);
						}
						
					}else{
						holder.goods_filter_price_end_del.setVisibility(View.INVISIBLE);
						holder.goods_filter_price_btn.setVisibility(View.INVISIBLE);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
			holder.goods_filter_price_end_edit.setFocusable(true);
		}else{
			// GONE, rather than INVISIBLE, means non-price rows leave no space for the editor.
			holder.goods_filter_price_edit_layout.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Exactly one child per group, because the whole attribute grid lives in that one row.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return allList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return allList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Shows the facet name. When the map holds a non-empty list for it, a selection summary and
	 * remove icon replace the arrow; otherwise the arrow shows and the summary area is INVISIBLE,
	 * so it still takes space.
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.goods_list_filter_catalog_group_item
					, null);
			
			holder = new GroupHolder();
			holder.goods_list_filter_catalog_group_layout = (RelativeLayout)convertView.findViewById(R.id.goods_list_filter_catalog_group_layout);
			holder.goods_filter_cat_select_layout = (RelativeLayout) convertView.findViewById(R.id.goods_filter_cat_select_layout);
			holder.goods_list_filter_catalog_group_name = (TextView)convertView.findViewById(R.id.goods_list_filter_catalog_group_name);
			holder.removeIcon = (ImageView)convertView.findViewById(R.id.goods_filter_select_del);
			holder.goods_list_filter_catalog_group_ic = (ImageView)convertView.findViewById(R.id.goods_list_filter_catalog_group_ic);
			holder.goods_filter_select_text = (TextView) convertView.findViewById(R.id.goods_filter_select_text);
			
			convertView.setTag(holder);
		}else{
			holder = (GroupHolder) convertView.getTag();
		}
		final BrandAllInfo info = allList.get(groupPosition);
		holder.goods_list_filter_catalog_group_name.setText(info.getFacetDisplay());
		
		if(attSelectMap != null && attSelectMap.containsKey(info.getFacetDisplay()) 
				&& attSelectMap.get(info.getFacetDisplay()).size() > 0){
			holder.goods_list_filter_catalog_group_ic.setVisibility(View.GONE);
			holder.goods_filter_cat_select_layout.setVisibility(View.VISIBLE);
			holder.goods_filter_select_text.setText(getAttSelectName(attSelectMap.get(info.getFacetDisplay())));
			holder.goods_filter_select_text.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// groupPosition and info are captured per bind, so a recycled header reports
					// the group it currently shows.
					listener.onClickSelectText(groupPosition);
				}
			});
			holder.goods_filter_select_text.setFocusable(false);
			holder.removeIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					listener.onRemoveListener(info.getFacetDisplay());
				}
			});
			holder.removeIcon.setFocusable(false);
		}else{
			holder.goods_list_filter_catalog_group_ic.setVisibility(View.VISIBLE);
			holder.goods_filter_cat_select_layout.setVisibility(View.INVISIBLE);
		}
		
		// The arrow image tracks expansion even while the arrow is hidden, so it is correct once
		// the selection is cleared.
		if(isExpanded){
			holder.goods_list_filter_catalog_group_ic.setImageResource(R.drawable.btn_down);
		}else{
			holder.goods_list_filter_catalog_group_ic.setImageResource(R.drawable.btn_right_g);
		}
		
		holder.goods_list_filter_catalog_group_layout.setFocusable(false);
		holder.goods_list_filter_catalog_group_layout.setSelected(false);
		holder.goods_list_filter_catalog_group_layout.setPressed(false);
		return convertView;
	}
	
	/**
	 * Builds the header summary; a null or empty list gives "". The first type-3 entry returns its
	 * range at once, such as "100-500元", dropping any names already gathered. Otherwise names are
	 * joined with " , " and the last two characters removed, so ["Red","Blue"] becomes "Red , Blue
	 * , " and then "Red , Blue ".
	 */
	private String getAttSelectName(List<AttributesInfo> attList) {
		if(attList == null || attList.size() <= 0){
			return "";
		}
		StringBuffer attNameBuf = new StringBuffer();
		for (AttributesInfo info : attList) {
			if(info.getType() == 3){
				return info.getStartPrice()+"-"+info.getEndPrice()+"元";
			}
			attNameBuf.append(info.getName()+" , ");
		}
		return attNameBuf.substring(0, attNameBuf.length() - 2);
	}

	@Override
	public boolean hasStableIds() {
		// Group and child ids are plain positions, as returned by getGroupId and getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * startWatcher and endWatcher keep the watchers added on the last bind, so getChildView can
	 * remove them before adding new ones.
	 */
	class ChildHolder{
		LinearLayout goods_filter_price_edit_layout;
		EditText goods_filter_price_end_edit;
		EditText goods_filter_price_start_edit;
		ImageView goods_filter_price_end_del;
		ImageView goods_filter_price_start_del;
		Button goods_filter_price_btn;
		TextWatcher startWatcher;
		TextWatcher endWatcher;
		
		NewGridview goods_filter_att_list;
	}

	class GroupHolder{
		TextView goods_list_filter_catalog_group_name;
		ImageView goods_list_filter_catalog_group_ic;
		TextView goods_filter_select_text;
		RelativeLayout goods_filter_cat_select_layout;
		ImageView removeIcon;
		RelativeLayout goods_list_filter_catalog_group_layout;
	}

	/**
	 * Callbacks the adapter raises. The name arguments are facet display strings, and
	 * onSelectPriceListener receives the raw start and end field text.
	 */
	public interface OnGoodsFilterAttributeListener {
		
		void onRemoveListener(String name);
		
		void onSelectPriceListener(String name , String startPrice , String endPrice);
		
		void onClickSelectText(int groupPosition);
		
		void onClickAttribute(int groupPosition,int position);
		
	}

}
