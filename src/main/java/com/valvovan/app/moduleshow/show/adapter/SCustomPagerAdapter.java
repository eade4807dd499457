/*
 * Pages through a fixed list of pre-built views. instantiateItem adds the view at a position to
 * the container and returns that same view as the page key. That is why isViewFromObject compares
 * by identity and destroyItem removes the view found at the position.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SCustomPagerAdapter extends PagerAdapter {
  private ArrayList<View> pages;

  public SCustomPagerAdapter(ArrayList<View> pages) {
    this.pages = pages;
  }

  @Override
  public int getCount() {
    return pages != null ? pages.size() : 0;
  }

  @Override
  public boolean isViewFromObject(View view, Object obj) {
    return view == obj;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView(pages.get(position));
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    container.addView(pages.get(position), 0);
    return pages.get(position);
  }

  public View getItemView(int position) {
    return pages.get(position);
  }

}
