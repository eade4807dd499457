/*
 * Hosts two tag-search fragments, one for brands and one for goods, in a single frame, and
 * switches between them with two tab text views. onCreate inflates the layout and wires the tabs
 * and back button. It shows a toast when the network is unavailable, picks up any fragments the
 * fragment manager still holds under the tags "brand" and "goods", then shows the brand tab.
 * onStart lays a full-screen guide image over the window through the WindowManager while the
 * application flag says the guide has not been seen. That overlay is removed either by tapping it,
 * which sets the flag, or in onDestroy.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.utils.SUtil;
import com.valvovan.app.moduleshow.show.view.fragment.SSearchBrandTagFragment;
import com.valvovan.app.moduleshow.show.view.fragment.SSearchGoodsTagFragment;
import com.valvovan.commLib.widget.WpToast;

public class SSearchTagActivity extends SActivity implements OnClickListener {
    /**
     * Rebuilt on every switchTab call, so it only ever holds the most recent transaction.
     */
    private FragmentTransaction fragmentTransaction;
    private TextView brand_tag_iv, good_tag_tv;
    private ImageView page_title_back_img;
    /**
     * The brand-tab fragment. It stays null until switchTab(0) first adds it, or until onCreate
     * finds one already registered under "brand".
     */
    private SSearchBrandTagFragment sSearchTagFragment;
    /**
     * The goods-tab fragment, found or added under the tag "goods" in the same way as the brand
     * fragment.
     */
    private SSearchGoodsTagFragment sGoodsTagFragment;
    private WindowManager mWindowManager;
    private LayoutParams wmParams;
    /**
     * The guide overlay while it is attached to the window manager, and null when none is showing;
     * onStart, the overlay click handler and onDestroy all test it.
     */
    private RelativeLayout mFloatLayout;
    private BaseXiuApplication app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_show_s_add_tag_layout);
        app = BaseXiuApplication.getAppInstance();
        initViews();
        checkNetwork();
        // After the activity is recreated the fragment manager can restore these fragments, and
        // without this lookup switchTab would add a second brand fragment over the restored one.
        sSearchTagFragment = (SSearchBrandTagFragment) getSupportFragmentManager().findFragmentByTag("brand");
        sGoodsTagFragment = (SSearchGoodsTagFragment) getSupportFragmentManager().findFragmentByTag("goods");
        showDefaultTab();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Any intent delivered to this existing instance lands on the brand tab, whatever tab was
        // showing before.
        showDefaultTab();
        super.onNewIntent(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    private void checkNetwork() {
        // This only warns: the return ends this method, and onCreate goes on to build the tabs
        // regardless.
        if (!SUtil.isNetworkAvailable(this)) {
            WpToast.makeText(this, getString(R.string.net_work_error), Toast.LENGTH_SHORT, 3000)
                    .show();
            return;
        }
    }


    private void showDefaultTab() {
        switchTab(0);
    }


    private void initViews() {
        brand_tag_iv = (TextView) findViewById(R.id.brand_tag_iv);
        good_tag_tv = (TextView) findViewById(R.id.good_tag_tv);
        page_title_back_img = (ImageView) findViewById(R.id.page_title_back_img);
        brand_tag_iv.setOnClickListener(this);
        good_tag_tv.setOnClickListener(this);
        page_title_back_img.setOnClickListener(this);
    }


    @Override
    public void onStart() {
        // This runs on every onStart until the guide has been tapped once. An overlay that is
        // already showing is not added again.
        if (app.getIsTagGuide() == false && mFloatLayout == null)
            resetShareIndexes();
        super.onStart();
    }


    /***
     * 引导
     */
    public void resetShareIndexes() {

        wmParams = new LayoutParams();
        mWindowManager = (WindowManager) getApplication()
                .getSystemService(getApplication().WINDOW_SERVICE);
        wmParams.type = LayoutParams.TYPE_TOAST;
        wmParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input with the activity underneath, while touches on the
        // full-screen overlay still reach its click listener.
        wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.NO_GRAVITY;

        wmParams.width = LayoutParams.MATCH_PARENT;
        wmParams.height = LayoutParams.MATCH_PARENT;


        mFloatLayout = (RelativeLayout) LayoutInflater.from(getApplication()).inflate(
                R.layout.module_show_s_add_tag_guide_layout, null);
        // The overlay is added to the window manager here. It leaves through the click handler
        // below, which both removes it and records that the guide was seen, or in onDestroy.
        mWindowManager.addView(mFloatLayout, wmParams);
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ImageView imageView = (ImageView) mFloatLayout.findViewById(R.id.show_adv_iv);
        imageView.setImageResource(R.drawable.module_show_s_add_tag_guide);
        mFloatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag before removal makes later onStart calls skip the overlay, and
                // clearing the field lets onDestroy see that nothing is left to remove.
                if (mFloatLayout != null) {
                    app.setIsTagGuide(true);
                    mWindowManager.removeView(mFloatLayout);
                    mFloatLayout = null;
                }
            }
        });
    }


    /**
     * Index 0 selects brands and 1 selects goods; any other index hides both fragments and leaves
     * the tab states unchanged. A fragment is created and added on its first selection, and only
     * shown after that. Each tab's background changes only when its selected state actually flips.
     */
    private void switchTab(int index) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:

                if (sSearchTagFragment == null) {
                    sSearchTagFragment = new SSearchBrandTagFragment();
                    // The tag "brand" must match the lookup in onCreate so that a restored
                    // fragment is reused.
                    fragmentTransaction.add(R.id.frame_content, sSearchTagFragment, "brand");
                } else {
                    fragmentTransaction.show(sSearchTagFragment);
                }
                if (!brand_tag_iv.isSelected()) {
                    brand_tag_iv.setSelected(true);
                    brand_tag_iv.setBackgroundResource(R.drawable.card_tab_left_sel);
                }
                if (good_tag_tv.isSelected()) {
                    good_tag_tv.setSelected(false);
                    good_tag_tv.setBackgroundResource(R.drawable.card_tab_right);

                }
                break;
            case 1:

                if (sGoodsTagFragment == null) {
                    sGoodsTagFragment = new SSearchGoodsTagFragment();
                    fragmentTransaction.add(R.id.frame_content, sGoodsTagFragment, "goods");
                } else {
                    fragmentTransaction.show(sGoodsTagFragment);

                }

                if (!good_tag_tv.isSelected()) {
                    good_tag_tv.setSelected(true);
                    good_tag_tv.setBackgroundResource(R.drawable.segment_tab_right_sel);
                }
                if (brand_tag_iv.isSelected()) {
                    brand_tag_iv.setSelected(false);
                    brand_tag_iv.setBackgroundResource(R.drawable.segment_tab_left);
                }


                break;
            default:
                break;
        }

        // Unlike commit, commitAllowingStateLoss does not throw when the state is already saved,
        // for example when onNewIntent arrives; if the state is later restored, this transaction
        // can be lost.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Only fragments that already exist are hidden. A fragment that switchTab is about to create
     * is still null here and is added visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (sSearchTagFragment != null) {
            transaction.hide(sSearchTagFragment);
        }
        if (sGoodsTagFragment != null) {
            transaction.hide(sGoodsTagFragment);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.page_title_back_img) {
            finish();
        } else if (v.getId() == R.id.brand_tag_iv) {
            switchTab(0);
        } else if (v.getId() == R.id.good_tag_tv) {
            switchTab(1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onDestroy() {
        // A guide that was never tapped is still attached to the window manager and would
        // otherwise stay on screen after the activity is gone.
        if (mFloatLayout != null) {
            mWindowManager.removeView(mFloatLayout);
            mFloatLayout = null;
        }
        SUtil.clear();
        super.onDestroy();
    }


}
