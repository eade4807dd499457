/*
 * Base activity for goods-list screens. In onCreate it registers a menu receiver and a receiver
 * for "ADD_UPDATE_SHOW_BROADCAST", then calls initView, initListener and initData in that order,
 * and onDestroy unregisters both receivers. Every touch gesture passes through dispatchTouchEvent,
 * which reports a drag to onMoveFinished when the finger is released. Touches that no child
 * consumes hide the soft keyboard while a view has focus.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;

public abstract class BaseGoodsListActivity extends BaseNewBaseActivity {
    private MenuSelectReceiver sMenuSelectReceiver;
    protected FragmentActivity mAct;
    private boolean isHasMove;
    private AddShowReceiver addShowReceiver = new AddShowReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the init hooks run, so subclasses can use mAct inside them.
        mAct = this;

        /** 监听菜单点击事件 **/
        sMenuSelectReceiver = new MenuSelectReceiver(this);
        sMenuSelectReceiver.register();

        registerReceiver(addShowReceiver, new IntentFilter("ADD_UPDATE_SHOW_BROADCAST"));

        initView();
        initListener();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including each return to this screen from another activity.
        refreshOnStart();
    }

    protected abstract void initData();

    protected void initView() {

    }

    protected abstract void initListener();

    /**
     * 点击空白区域隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) { // 点击空白区域隐藏软键盘
            //强制隐藏当前的软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // When a view has focus the event is consumed here and never reaches super.
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared at the start of each gesture, so one drag fires onMoveFinished at most
                // once.
                isHasMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getY();
                // This tests the absolute position, not the distance moved: a press at y 50 that
                // moves to y 150 sets the flag, and so does a move between y 110 and y 120.
                if (y > 100) {
                    isHasMove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isHasMove) {
                    onMoveFinished(true);
                }
                break;
            default:
                break;
        }

        // The event is always forwarded, so child views still receive it whatever the flag
        // tracking does.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hook that does nothing by default; subclasses override it to react to a finished drag.
     */
    protected void onMoveFinished(boolean isHasMove) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sMenuSelectReceiver.unregister();
        // Matches the registration in onCreate; an activity must unregister the receivers it
        // registered before it is destroyed.
        unregisterReceiver(addShowReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    class AddShowReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the matching action closes this screen, whatever the intent
            // carries.
            BaseGoodsListActivity.this.finish();
        }
    }
}
