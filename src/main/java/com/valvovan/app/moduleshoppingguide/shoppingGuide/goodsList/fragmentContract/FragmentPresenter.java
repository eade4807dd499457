/*
 * Connects a TabStateHost.View to a GoodsListFragment. setView must come first, since it supplies
 * the view and its activity. initFragment then finds or adds the fragment. applyFilters turns a
 * list of FilterInfo into request parameters, resets paging, sets the parameters, asks the view
 * for page "1" and then sets the parameters again with a combined summary string.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.fragmentContract;

import android.support.v4.app.FragmentActivity;

import com.google.gson.internal.$Gson$Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.FilterInfo;

import java.util.ArrayList;

import unnamed.TabStateHost;

public class FragmentPresenter {
    private GoodsListFragment listFragment;
    private TabStateHost.View mView;
    private FragmentActivity mAct;

    public void initFragment(){
        listFragment = (GoodsListFragment) mAct.getSupportFragmentManager().findFragmentById(R.id.base_goodslist_fragment);
        if(listFragment==null) {
            listFragment = GoodsListFragment.newInstance();
            SHelper.addFragment(mAct.getSupportFragmentManager(),listFragment,R.id.base_goodslist_fragment);
        }
        // Reuses a fragment already in the container, for example after the activity is recreated,
        // and otherwise adds a new one.
        mView.setGoodsListFragment(listFragment);
    }

    /**
     * Filters are recorded on the fragment one by one. Types 1, and in multi-select mode types 0
     * and 2, add their ids to a separator-joined list. For types 0, 2, 3, 4 and 5, a later filter
     * of the same type overwrites the earlier one. For example, with sureMutilse false and type 1
     * ids 11 and 12, attributeIds becomes "11;12".
     */
    public void applyFilters(ArrayList<FilterInfo> filterInfos, boolean sureMutilse,String sourceId) {
        listFragment.resetFilters();
        int size = 0;
        if (filterInfos != null && filterInfos.size() > 0) {
            size = filterInfos.size();
        } else {
            size = 0;
        }

        StringBuilder stringBuilder = new StringBuilder();

        String typeId = "", brandId = "", attributeIds = "", catId = "", startPrice = "", endPrice = "", contentIds = "";
        // A sourceId other than "001" sets the starting brand, and any type 0 filter replaces it;
        // the two-argument overload passes "001", so no brand is set in advance.
        if (!sourceId.equals("001")) {
            brandId = String.valueOf(sourceId);
        }
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                 listFragment.addFilter(filterInfos.get(i));

                if (filterInfos.get(i).type == 1) {
                    stringBuilder.append(filterInfos.get(i).id);
                    if (sureMutilse) {
                        stringBuilder.append(",");
                    } else {
                        stringBuilder.append(";");
                    }
                } else if (filterInfos.get(i).type == 0) {
                    brandId = filterInfos.get(i).id;
                    if (sureMutilse) {
                        stringBuilder.append(brandId + ",");
                    }
                } else if (filterInfos.get(i).type == 2) {
                    catId = filterInfos.get(i).id;
                    if (sureMutilse) {
                        stringBuilder.append(catId + ",");
                    }
                } else if (filterInfos.get(i).type == 3) {
                    typeId = filterInfos.get(i).id;
                } else if (filterInfos.get(i).type == 4) {
                    startPrice = filterInfos.get(i).startPrice;
                    endPrice = filterInfos.get(i).endPrice;
                } else if (filterInfos.get(i).type == 5) {
                    contentIds = filterInfos.get(i).id;
                }


            }
        }
        // 去掉末尾的分隔符
        if(stringBuilder.length() > 0){
            // Drops the one trailing separator, so "11;12;" becomes "11;12".
            attributeIds = stringBuilder.substring(0, stringBuilder.length() - 1);
        }

        listFragment.resetPage();
        listFragment.pageNum=1;//每当调用了applyFilters这个方法，就重置页码值。
        listFragment.refreshView();
        // The request follows this first call, whose last argument still holds the raw list with
        // its trailing separator.
        mView.setFilterParams(typeId,brandId,attributeIds, catId,startPrice, endPrice,contentIds,stringBuilder.toString());
        // 请求数据
        mView.requestData("1", true);
        // The summary starts from attributeIds and appends each non-empty value after ";"; for
        // example, "11;12" with prices 100 and 200 becomes "11;12;up100-200".
        stringBuilder = new StringBuilder(attributeIds);

        if (typeId.length() != 0) {
            stringBuilder.append(";");
            stringBuilder.append(typeId);
        }

        if (brandId.length() != 0) {
            stringBuilder.append(";");
            stringBuilder.append(brandId);
        }

        if (catId.length() != 0) {
            stringBuilder.append(";");
            stringBuilder.append(catId);
        }

        // A price part is added only when both bounds are present.
        if (startPrice.length() != 0 && endPrice.length() != 0) {

            stringBuilder.append(";up");
            stringBuilder.append(startPrice);
            stringBuilder.append("-");
            stringBuilder.append(endPrice);
        }
        if (contentIds.length() != 0) {
            stringBuilder.append(";");
            stringBuilder.append(contentIds);
        }
        mView.setFilterParams(typeId,brandId,attributeIds, catId,startPrice, endPrice,contentIds,stringBuilder.toString());

    }

    public void applyFilters(ArrayList<FilterInfo> filterInfos, boolean sureMutilse) {
      applyFilters(filterInfos,sureMutilse,"001");
    }

    public void setView(TabStateHost.View view){
        // A null view or context makes checkNotNull throw, and the context must be a
        // FragmentActivity for the cast to succeed.
        mView= $Gson$Preconditions.checkNotNull(view);
        mAct= (FragmentActivity) $Gson$Preconditions.checkNotNull(view.getContext());
    }
}
