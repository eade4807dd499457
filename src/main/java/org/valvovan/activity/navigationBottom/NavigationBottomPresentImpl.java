/*
 * Presenter between NavigationBottomView and NavigationBottomModel. It asks the model to refresh
 * the cached menu and, on each tab selection, uses the cached menu to decide whether the view
 * draws the server menu or its bundled icons. attachView must run first, because it sets the
 * context, view and model that every other method uses.
 */
package org.valvovan.activity.navigationBottom;

import android.content.Context;

import com.valvovan.app.basexiu.utils.Preconditions;

import java.util.Collections;
import java.util.List;

import org.valvovan.info.FindMenuInfoList;

import unnamed.NavigationBottomContract;

public class NavigationBottomPresentImpl implements NavigationBottomContract.Presenter {
    private Context mCtx;
    private NavigationBottomContract.View view;
    private NavigationBottomModel navigateCacheModel;

    /**
     * Guards menuList so it is taken from the cache and reversed only on the first selection that
     * finds a cached menu.
     */
    private boolean isLoadMenu = false;
    /**
     * Once set, this list is reused on later selections even if the cache file changes in between.
     */
    private List<FindMenuInfoList.MainAppNavMenuInfo> menuList;

    //绑定View并创建Model
    @Override
    public void attachView(NavigationBottomContract.View view) {
        mCtx = view.getContext();
        navigateCacheModel = new NavigationBottomModel(mCtx);
        this.view = view;
    }

    //请求Tab按钮的UI菜单接口，网络请求
    @Override
    public void loadMenu() {
        navigateCacheModel.fetchNavMenu();
    }

    //view接口，获取底部Tab按钮UI菜单数据
    @Override
    public void selectTab(int selectIndex) {
        // The cache file is read and parsed again on every selection, although its result only
        // matters until menuList is first set.
        FindMenuInfoList menuInfo = getMenuInfo();

        if (!Preconditions.isNull(menuInfo)) {
            loadMenuList(menuInfo);
        }
        //如果没有数据
        if (Preconditions.isEmpty(menuList) || menuList.size() != NavigationBottomModel.NAVIGATION_BOTTOM_NUM) {
            showSelectedTab(selectIndex);
            return;
        }
        showMenuWithSelection(selectIndex);
    }

    /**
     * 显示所选Tab按钮
     */
    private void showSelectedTab(int selectIndex) {
        view.showSelectedTab(selectIndex);
    }

    /**
     * 显示按钮菜单
     */
    private void showMenuWithSelection(int selectIndex) {
        view.showMenu(menuList, selectIndex);
    }

    /**
     * 从Cache取菜单数据
     */
    public FindMenuInfoList getMenuInfo() {
        return navigateCacheModel.loadCache();
    }

    private void loadMenuList(FindMenuInfoList menuInfo) {
        // Reversal happens in place and only once; without the flag, every call would flip the
        // order again. For example, cached [A,B,C,D,E] becomes [E,D,C,B,A], so tab index 0 shows
        // E.
        if (!isLoadMenu) {
            isLoadMenu = true;
            menuList = menuInfo.getAppNavMenuList();
            //逆序集合
            Collections.reverse(menuList);
        }
    }
}
