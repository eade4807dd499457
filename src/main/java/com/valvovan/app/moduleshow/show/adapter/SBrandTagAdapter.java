/*
 * Backs a brand list with an A–Z plus '#' fast-scroll index. The constructor scans the brands once
 * and records, for each first letter, the position of the first brand carrying it. getView shows a
 * letter header only at those recorded positions, and getPositionForSection maps a section back to
 * one of them. Headers mark group starts only when brands sharing a letter sit next to each other
 * in the list.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SBrandInfo;

import unnamed.BrandTagHolder;

/**
 * [品牌检索适配器] <br/>
 */
public class SBrandTagAdapter extends BaseAdapter implements SectionIndexer {
  private Context context;
  private List<SBrandInfo> brands;
  /**
   * Maps a first letter to the index of its first brand. It is built once in the constructor and
   * is not rebuilt if the list changes afterwards.
   */
  HashMap<String, Integer> letterPositions;
  // 索引
  private String indexLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

  public SBrandTagAdapter(Context context, List<SBrandInfo> list) {
    this.context = context;
    this.brands = list;
    letterPositions = buildLetterIndex(brands);
  }

  private HashMap<String, Integer> buildLetterIndex(List<SBrandInfo> list) {
    HashMap<String, Integer> map = new HashMap<String, Integer>();
    // Only the first occurrence of a letter is kept, so letters [A, A, B] give {A=0, B=2}.
    for (int i = 0; i < list.size(); i++) {
      if (!map.containsKey(list.get(i).getFirstLetter())) {
        map.put(list.get(i).getFirstLetter(), i);
      }
    }
    return map;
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
    BrandTagHolder holder = null;
    SBrandInfo sBrandInfo = brands.get(position);
    if (convertView == null) {
      holder = new BrandTagHolder(this);
      convertView = LayoutInflater.from(context).inflate(
          R.layout.module_show_list_item_brand_tag, null);
      holder.letterText = (TextView) convertView
          .findViewById(R.id.first_letter);
      holder.nameText = (TextView) convertView.findViewById(R.id.name);
      convertView.setTag(holder);
    } else {
      holder = (BrandTagHolder) convertView.getTag();
    }

    // containsValue scans the map's values, so it is true only at each letter's first brand. With
    // [A, A, B], positions 0 and 2 show a header and position 1 hides it; both branches run so a
    // recycled row never keeps an old header.
    if (letterPositions.containsValue(position)) {
      SHelper.visible(holder.letterText);
      holder.letterText.setText(sBrandInfo.getFirstLetter());
    } else {
      SHelper.gone(holder.letterText);
    }

    String brandName = sBrandInfo.getBrandName();
    String cnName = sBrandInfo.getCnName();

    // Both names give "brand / cn"; an empty brand name shows the Chinese name alone, which may
    // itself be empty; otherwise the brand name shows alone.
    if (!TextUtils.isEmpty(brandName) && !TextUtils.isEmpty(cnName)) {
      holder.nameText.setText(brandName + " / " + cnName);
    } else if (TextUtils.isEmpty(brandName)) {
      holder.nameText.setText(cnName);
    } else {
      holder.nameText.setText(brandName);
    }

    return convertView;
  }

  @Override
  public int getPositionForSection(int section) {
    // The section number is cast to a char and looked up as a letter, so 65 looks up "A"; a letter
    // absent from the list returns -1.
    String indexChar = String.valueOf((char) section);
    Integer position = letterPositions.get(indexChar);
    return position == null ? -1 : position;
  }

  @Override
  public int getSectionForPosition(int position) {
    return 0;
  }

  @Override
  public Object[] getSections() {
    // A new array of 27 one-character strings is built on each call.
    String[] indexStrs = new String[indexLetters.length()];
    for (int i = 0; i < indexLetters.length(); i++) {
      indexStrs[i] = String.valueOf(indexLetters.charAt(i));
    }
    return indexStrs;
  }

}
