/*
 * Feeds a vertical index sidebar of letter strings. When the user follows brands, a heart row is
 * inserted at position 0, and letter rows are shifted by one against the array. The row whose
 * adapter position equals chiceState is drawn in red with the selected heart image. A custom
 * typeface is loaded from assets once in the constructor and applied to every row.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.moduleshoppingguide.R;

public class SearchBrandSideBarAdapter extends BaseAdapter {

    private Activity activity;
    private String[] brand_sideBarList;

    /**
     * 是否选中某一个
     */
    private int chiceState=-1;

    /**
     * Compared with adapter positions, not array indexes, so with the follow flag set 0 selects
     * the heart row; -1 matches no row. It affects rows as they are next bound.
     */
    public void setChiceState(int chiceState) {
        this.chiceState = chiceState;
    }

    /**
     * Switches getCount, getItem and getView between the plain layout and the heart-first layout,
     * which has one extra row.
     */
    private boolean isUserFollowFlag=false;  //用户是否有关注的品牌

    public SearchBrandSideBarAdapter(Activity activity, String[] brand_sideBarList) {
        this.activity = activity;
        this.brand_sideBarList = brand_sideBarList;

        typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/UUSUNCaption.ttf");
    }

    private Typeface typeFace ;

    public void setUserFollowFlag(boolean userFollowFlag) {
        isUserFollowFlag = userFollowFlag;
    }

    @Override
    public int getCount() {
        if (isUserFollowFlag){
            // One extra row for the heart entry at position 0.
            return brand_sideBarList.length+1;
        }else {
            return brand_sideBarList.length;
        }
    }

    @Override
    public Object getItem(int position) {
        if (isUserFollowFlag){
            // The heart row has no letter, so it gives null, and position p maps to array index
            // p-1.
            return position==0 ? null : brand_sideBarList[position-1];
        }else {
            return brand_sideBarList[position];
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;

        if (convertView == null) {

            holder = new ViewHolder();

            convertView = View.inflate(activity, R.layout.shopping_guide_search_brand_sidebar_list_item, null);

            holder.brand_sidebar_list_tv = (TextView) convertView.findViewById(R.id.brand_sidebar_list_tv);
            holder.brand_sidebar_list_iv = (ImageView) convertView.findViewById(R.id.brand_sidebar_list_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


            //判断用户是否关注品牌
            if (isUserFollowFlag){
                if(position==0){
                    // Row 0 shows only the heart icon and hides the letter.
                    showFavoriteIcon(holder);
                }else if(position>0){
                    // Subtracts 1 so the row below the heart shows the first letter in the array.
                    showLetter(holder, position-1);
                }
            }else if(!isUserFollowFlag){
                showLetter(holder, position);
            }

            holder.brand_sidebar_list_tv.setTypeface(typeFace);

          // This runs after showFavoriteIcon, so the heart row keeps the selected image only while
          // chiceState is 0; otherwise its image is reset to the normal heart.
          if(chiceState==position){
                holder.brand_sidebar_list_tv.setTextColor(activity.getResources().getColor(R.color.xiu_red));
              holder.brand_sidebar_list_iv.setImageResource(R.drawable.shopping_guide_search_brand_heart_list_foc);

            }else{
                holder.brand_sidebar_list_tv.setTextColor(activity.getResources().getColor(R.color.xiu_black));
                holder.brand_sidebar_list_iv.setImageResource(R.drawable.shopping_guide_search_brand_heart_list_nor);
            }

        return convertView;
    }

    private void showFavoriteIcon(ViewHolder holder){
        holder.brand_sidebar_list_iv.setVisibility(View.VISIBLE);
        holder.brand_sidebar_list_tv.setVisibility(View.GONE);
        holder.brand_sidebar_list_iv.setImageResource(R.drawable.shopping_guide_search_brand_heart_list_foc);
    }
    private void showLetter(ViewHolder holder,int position){
        holder.brand_sidebar_list_tv.setVisibility(View.VISIBLE);
        holder.brand_sidebar_list_iv.setVisibility(View.GONE);
        holder.brand_sidebar_list_tv.setText(String.valueOf(brand_sideBarList[position]));

        // Only the last array entry is drawn at 17 instead of 20. Example: 27 entries, index 26
        // gets 17.
        if(brand_sideBarList.length-1 == position){
            holder.brand_sidebar_list_tv.setTextSize(17.0f);
        }else{
            holder.brand_sidebar_list_tv.setTextSize(20.0f);
        }
    }

    class ViewHolder {
        TextView brand_sidebar_list_tv;
        ImageView brand_sidebar_list_iv;
    }
}
