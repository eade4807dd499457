package com.valvovan.app.moduleshow.show.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SBrandInfo;

import java.util.HashMap;
import java.util.List;

/**
 * [品牌检索适配器] All brands by first letter, the letter shown over the first brand of each; the
 * letters index the list for the side bar.
 */
public class SBrandTagAdapter extends BaseAdapter implements SectionIndexer {
	private static final String INDEX_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	private final Context context;
	private final List<SBrandInfo> brands;
	/** A letter to the index of its first brand. */
	private final HashMap<String, Integer> letterPositions = new HashMap<>();

	public SBrandTagAdapter(Context context, List<SBrandInfo> list) {
		this.context = context;
		this.brands = list;
		for (int i = 0; i < list.size(); i++) {
			if (!letterPositions.containsKey(list.get(i).getFirstLetter())) {
				letterPositions.put(list.get(i).getFirstLetter(), i);
			}
		}
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.module_show_list_item_brand_tag, null);
		}
		SBrandInfo brand = brands.get(position);
		TextView letter = (TextView) convertView.findViewById(R.id.first_letter);
		letter.setVisibility(letterPositions.containsValue(position) ? View.VISIBLE : View.GONE);
		letter.setText(brand.getFirstLetter());
		String brandName = brand.getBrandName();
		String cnName = brand.getCnName();
		((TextView) convertView.findViewById(R.id.name)).setText(!TextUtils.isEmpty(brandName) && !TextUtils.isEmpty(cnName)
				? brandName + " / " + cnName : TextUtils.isEmpty(brandName) ? cnName : brandName);
		return convertView;
	}

	/** The first brand of a letter (section is the letter's character code); -1 when there is none. */
	@Override
	public int getPositionForSection(int section) {
		Integer position = letterPositions.get(String.valueOf((char) section));
		return position == null ? -1 : position;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		String[] sections = new String[INDEX_LETTERS.length()];
		for (int i = 0; i < sections.length; i++) {
			sections[i] = String.valueOf(INDEX_LETTERS.charAt(i));
		}
		return sections;
	}
}
