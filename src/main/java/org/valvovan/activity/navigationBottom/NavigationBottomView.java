/*
 * Drives a five-slot bottom tab bar inside a given container. It finds the tab layouts, reports
 * clicks by index to an OnTabClickListener, and redraws icons when told which tab is selected.
 * requestTabSelect goes through the presenter, which calls back either showSelectedTab for bundled
 * icons or showMenu for the server menu, whose icons load from URLs. The id and drawable arrays
 * are parallel: index i in each is the same tab, matching click indices 0 to 4. refreshBadge
 * separately shows the shopping cart count.
 */
package org.valvovan.activity.navigationBottom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshopping.impl.shoppingCart.model.ShoppingCartModel;
import com.valvovan.commLib.widget.BadgeView;

import java.lang.reflect.Field;
import java.util.List;

import org.valvovan.R;
import org.valvovan.activity.splashModule.activityContract.UpdateLastestOrderNumPresenter;
import org.valvovan.info.FindMenuInfoList;

import unnamed.BitmapLoadCallback;
import unnamed.NavigationBottomContract;

/**
 * 底部Tab动态类
 */

public class NavigationBottomView implements NavigationBottomContract.View {
    private Context mCtx;
    private ViewGroup bottomMenuFrameLayout;

    /**
     * Created and attached inside the constructor. Attaching first matters because the presenter
     * builds its model from this view's context.
     */
    private NavigationBottomContract.Presenter navigationPresenter;

    private OnTabClickListener clickTabListener;

    //五个Tab按钮
    private int[] bottomImageTabID = new int[]{R.id.bootom_menu_s_order, R.id.bootom_menu_s_broadcast, R.id.img_category_menu_s_broadcast,
            R.id.bootom_menu_s_shopping_cart, R.id.bootom_menu_s_me};
    private int[] bottomImageTabResNor = new int[]{R.drawable.icon_s_home_nor, R.drawable.icon_s_show_nor, R.drawable.icon_s_category_nor,
            R.drawable.icon_s_shoppingcart_nor, R.drawable.icon_s_me_nor};
    private int[] bottomImageTabSelAnimRes = new int[]{R.drawable.icon_s_home_sel_anim, R.drawable.icon_s_show_sel_anim,
            R.drawable.icon_s_category_sel_anim, R.drawable.icon_s_shoppingcart_sel_anim, R.drawable.icon_s_me_sel_anim};
    /**
     * Title views, one per tab; showMenu hides each one while the server menu is drawn.
     */
    private int[] bottomITvTabID = new int[]{R.id.bootom_menu_s_order_tv, R.id.bootom_menu_s_broadcast_tv,
            R.id.img_category_menu_s_broadcast_tv, R.id.bootom_menu_s_shopping_cart_tv, R.id.bootom_menu_s_me_tv};

    private BadgeView bvShoppingCartNum;
    private UpdateLastestOrderNumPresenter updateLastestOrderNumPresenter;

    LinearLayout homeLayout;
    LinearLayout shoppingcartLayout;
    LinearLayout showLayout;
    LinearLayout categrateLayout;
    LinearLayout meLayout;

    /**
     * 构造器：初始化UI & 监听 & 接口
     */
    public NavigationBottomView(Context ctx, ViewGroup bottomMenu) {
        mCtx = ctx;
        // This container must hold every id used below, since each lookup goes through it and the
        // results are used without null checks.
        bottomMenuFrameLayout = bottomMenu;

        //按钮菜单接口
        navigationPresenter = new NavigationBottomPresentImpl();
        navigationPresenter.attachView(this);//绑定View接口

        //返回View linearLayout
        homeLayout = (LinearLayout) bottomMenu.findViewById(R.id.bootom_menu_s_order_ll);
        shoppingcartLayout = (LinearLayout) bottomMenu.findViewById(R.id.bootom_menu_s_shopping_cart_ll);
        showLayout = (LinearLayout) bottomMenu.findViewById(R.id.bootom_menu_s_broadcast_ll);
        categrateLayout = (LinearLayout) bottomMenu.findViewById(R.id.img_category_menu_s_broadcast_ll);
        meLayout = (LinearLayout) bottomMenu.findViewById(R.id.bootom_menu_s_me_ll);

        //显示Tab按钮未读数量
        initBadge();
        //监听底部 tab 按钮点击
        bindClickListeners();
    }

    /**
     * @return 返回 context
     */
    @Override
    public Context getContext() {
        return mCtx;
    }

    /**
     * 显示Tab按钮未读数量
     */
    private void initBadge() {
        //更新最新订单数量
        updateLastestOrderNumPresenter = new UpdateLastestOrderNumPresenter(mCtx);
        updateLastestOrderNumPresenter.refreshLatestOrderNum();

        // The badge is anchored to the shopping cart tab layout, the same one clicked as index 3.
        bvShoppingCartNum = new BadgeView(mCtx, bottomMenuFrameLayout.findViewById(R.id.bootom_menu_s_shopping_cart_ll));
        bvShoppingCartNum.setGravity(2);
        bvShoppingCartNum.setTextSize(10);
    }

    /**
     * Tab按钮菜单UI展示
     */
    public void loadMenu() {
        // Only refreshes the cached menu; nothing is redrawn until requestTabSelect runs again.
        navigationPresenter.loadMenu();
    }

    /**
     * 监听底部 tab 点击
     */
    private void bindClickListeners() {
        // Indices follow the array order: home 0, show 1, category 2, cart 3, me 4. Clicks only
        // notify the listener and do not change the selection themselves.
        homeLayout.setOnClickListener(view -> {
            notifyTabClick(0);
        });
        shoppingcartLayout.setOnClickListener(view -> {
            notifyTabClick(3);
        });
        categrateLayout.setOnClickListener(view -> {
            notifyTabClick(2);
        });
        showLayout.setOnClickListener(view -> {
            notifyTabClick(1);
        });
        meLayout.setOnClickListener(view -> {
            notifyTabClick(4);
        });
    }

    //监听底部Tab按钮点击
    private void notifyTabClick(int index) {
        if (clickTabListener != null) {
            clickTabListener.onTabClick(index);
        }
    }

    /**
     * 选中Tab控制接口
     */
    public void requestTabSelect(int index) {
        // The presenter decides between showSelectedTab and showMenu from the cached menu.
        navigationPresenter.selectTab(index);
    }

    /**
     * 选中Tab按钮
     */
    @Override
    public void showSelectedTab(int index) {
        // Every slot is redrawn, so the previously selected tab returns to its unselected icon.
        for (int i = 0; i < NavigationBottomModel.NAVIGATION_BOTTOM_NUM; i++) {
            updateTabIcon(i, i == index);
        }
    }

    /**
     * 显示菜单
     */
    @Override
    public void showMenu(List menuList, int selectIndex) {
        // The list must hold at least five entries and selectIndex must be one of them; the
        // presenter only calls this for a list of exactly five.
        FindMenuInfoList.MainAppNavMenuInfo selectedMenu = (FindMenuInfoList.MainAppNavMenuInfo) menuList.get(selectIndex);

        for (int i = 0; i < NavigationBottomModel.NAVIGATION_BOTTOM_NUM; i++) {
            FindMenuInfoList.MainAppNavMenuInfo itemMenu = (FindMenuInfoList.MainAppNavMenuInfo) menuList.get(i);
            boolean isSelect = false;
            View tvMenuTitle = bottomMenuFrameLayout.findViewById(this.bottomITvTabID[i]);
            SHelper.hide(tvMenuTitle);

            if (i == selectIndex) isSelect = true;
            updateTabItem(i, itemMenu, isSelect);
        }
        // The bar colour comes from the selected entry, so switching tabs can change the whole
        // bar's background.
        setBottomBackground(selectedMenu.getBgColor());
    }

    private void setBottomBackground(String bgColor) {
        ViewGroup menuLayout = (ViewGroup) bottomMenuFrameLayout.findViewById(R.id.bootom_menu_ll_container);
        if (bgColor != null) {
            // A string such as "#FFFFFF" is parsed, but an unparsable non-null string makes
            // parseColor throw IllegalArgumentException. A null colour uses the drawable bg_menu
            // instead.
            menuLayout.setBackgroundColor(Color.parseColor(bgColor));
        } else {
            menuLayout.setBackgroundResource(R.drawable.bg_menu);
        }
    }

    /**
     * 更新 tab 选中/未选中 状态
     * */
    private void updateTabItem(int i, FindMenuInfoList.MainAppNavMenuInfo menu, boolean selected) {
        // Selected and pressed state is set on the icon view before the image loads. The click
        // icon URL is used for the selected tab and the normal URL for the others.
        bottomMenuFrameLayout.findViewById(bottomImageTabID[i]).setSelected(selected);
        bottomMenuFrameLayout.findViewById(bottomImageTabID[i]).setPressed(selected);
        applyTabLayout(i, menu.getAnimation());
        loadTabImage(selected ? menu.getIconClickUrl() : menu.getIconUrl(), (ImageView) bottomMenuFrameLayout.findViewById(bottomImageTabID[i]));
    }

    /**
     * 更新 tab 选中/未选中 状态
     * */
    private void updateTabIcon(int i, boolean selected) {
        //大小固定为24dp
        ImageView iconView = (ImageView) bottomMenuFrameLayout.findViewById(bottomImageTabID[i]);
        // Forces a square 24dp icon, replacing any size that setTabSize applied while the server
        // menu was shown.
        int height = SHelper.dp2px(mCtx, 24.0F);
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = height;
        iconView.setLayoutParams(layoutParams);

        if (!selected)
            Glide.with(mCtx).load(bottomImageTabResNor[i]).into(iconView);
        else {
            // The selected tab loads its animated resource as a GIF; unselected tabs get the
            // static drawable.
            Glide.with(mCtx).asGif().load(bottomImageTabSelAnimRes[i]).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onResourceReady(final GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        // Sets the drawable's private loop count to 1 through reflection. If the
                        // field is missing or inaccessible, the exception is only printed and the
                        // GIF keeps its own looping.
                        Field field = GifDrawable.class.getDeclaredField("maxLoopCount");
                        field.setAccessible(true);
                        try {
                            field.set(resource, 1);//只播放一遍
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                    // Returning false lets Glide still put the drawable into the ImageView.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }
            }).into(iconView);
        }
        bottomMenuFrameLayout.findViewById(bottomITvTabID[i]).setSelected(selected);
        bottomMenuFrameLayout.findViewById(bottomITvTabID[i]).setPressed(selected);
    }


    /**
     * 大小 & 样式
     */
    private void applyTabLayout(int position, int animation) {
        // An animation value of 2 gives a 50x50dp icon with an 8px bottom margin; any other value
        // gives 30x40dp with no margin.
        if (animation == 2)
        {
            setTabSize(position, 50, 50, 8);
            applyBottomMargin(60);
        } else {
            setTabSize(position, 30, 40, 0);
            applyBottomMargin(45);
        }
    }

    private void setTabSize(int position, int width, int height, int bottomMargin) {
        // New params replace the view's existing ones entirely; the margin is used as raw pixels,
        // while width and height are converted from dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = bottomMargin;
        lp.width = SHelper.dp2px(mCtx, width);
        lp.height = SHelper.dp2px(mCtx, height);
        bottomMenuFrameLayout.findViewById(bottomImageTabID[position]).setLayoutParams(lp);
    }

    private void applyBottomMargin(int marginPixels) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = SHelper.dp2px(mCtx, marginPixels);
    }


    /*
    * 加载ui tab图标
    */
    private void loadTabImage(String urlString, final ImageView imageView) {
        // The ImageView keeps its current image until the loader calls back with a bitmap.
        BaseImageLoaderUtils.getInstance().loadBitmap(mCtx, urlString, new BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * 购物车未读商品数提示
     */
    public void refreshBadge() {
        // A new cart model is created on each refresh to read the current count.
        ShoppingCartModel model = new ShoppingCartModel(mCtx);
        int countNum = model.getCartNum();

        // Zero or negative counts hide the badge. 1–9 use a circle with a 15dp margin, 10–99 a
        // wider shape with 13dp, and above 99 the text "99+" with 11dp; for example, 120 shows
        // "99+".
        if (countNum <= 0) {
            bvShoppingCartNum.hide();
            return;
        }
        if (countNum > 0 && countNum <= 9) {
            bvShoppingCartNum.setBackGroundRes(com.valvovan.commLib.R.drawable.comm_bubble_shape_circle_solid);
            bvShoppingCartNum.setBadgeMargin(SHelper.dp2px(mCtx, 15.0F), SHelper.dp2px(mCtx, 3.0F));
            bvShoppingCartNum.setText(String.valueOf(countNum));
        }
        if (countNum > 9 && countNum <= 99) {
            bvShoppingCartNum.setBackGroundRes(com.valvovan.commLib.R.drawable.comm_bubble_shape_solid);
            bvShoppingCartNum.setBadgeMargin(SHelper.dp2px(mCtx, 13.0F), SHelper.dp2px(mCtx, 3.0F));
            bvShoppingCartNum.setText(String.valueOf(countNum));
        }
        if (countNum > 99) {
            bvShoppingCartNum.setBackGroundRes(com.valvovan.commLib.R.drawable.comm_bubble_shape_solid);
            bvShoppingCartNum.setBadgeMargin(SHelper.dp2px(mCtx, 11.0F), SHelper.dp2px(mCtx, 3.0F));
            bvShoppingCartNum.setText("99+");
        }
        // Reached only for positive counts, which all end centred and shown.
        bvShoppingCartNum.setGravity(Gravity.CENTER);
        bvShoppingCartNum.show();
    }

    public void setClickTabListener(OnTabClickListener clickTabListener) {
        // Only one listener is kept; passing null stops click reports, since notifyTabClick checks
        // for null.
        this.clickTabListener = clickTabListener;
    }

    /**
     * 监听tab切换
     */
    public interface OnTabClickListener {
        /**
         * Receives 0 to 4 in the order listed in bindClickListeners.
         */
        void onTabClick(int tabIndex);
    }
}
