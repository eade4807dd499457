/*
 * Base view for one tag: a subclass inflates a layout and assigns the text and icon fields, then
 * setData stores an STagInfo and updateView chooses which icons and background show. Every
 * updateView restarts a looping pulse: the white animation on viewPointer, then the first black
 * animation on blackIcon1, then the second on blackIcon2, then white again. Each step is posted to
 * animHandler 10 ms after the previous one ends, and isShow gates the loop. A separate handler
 * runs the long-press timer, which callers start and cancel themselves.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.moduleshoppingguide.R;

import modules.show.bean.STagInfo;

import unnamed.PriceFormatter;

/**
 * tag的基类
 * 将一个Tag所以UI 做到一个View内，内部UI的显示隐藏 ，做渐变等等
 *
 */
public class STagView extends RelativeLayout {

    /*************************view**********************/
    public TextView textview;
    /**
     * Must be assigned by the subclass before updateView runs, because clearAnimations
     * dereferences both icons without a null check.
     */
    public ImageView blackIcon1, blackIcon2;
    /**
     * Target of the white step; updateView switches it to geoIcon once data is present, otherwise
     * it keeps what the subclass set.
     */
    public ImageView viewPointer;
    /**
     * True while the pulse loop runs; every onAnimationEnd checks it, so clearing it stops the
     * loop after the current animation.
     */
    public boolean isShow = false;
    protected ImageView brandIcon;
    protected ImageView geoIcon;
    protected ImageView goods_image;
    protected ImageView brand_image;
    /**
     * Bound to the looper of the constructing thread. It runs the long-press check.
     */
    private Handler handler = new Handler();
    /**
     * Bound to the looper of the constructing thread. It holds only the pending animation steps.
     */
    private Handler animHandler = new Handler();

    /*************************动画**********************/
    public Animation blackAnimation1;
    /**
     * Loaded from the same resource as blackAnimation1 but as a separate instance, so each icon
     * has its own listener and reset state.
     */
    public Animation blackAnimation2;
    public Animation whiteAnimation;

    /*************************变量**********************/
    private TagViewListener listener;
    //数据
    private STagInfo taginfo;
    //长按距离检测
    long longPressDetalTime = 500;
    /**
     * Slop in px on each axis; the check in isWithinTouchSlop is inclusive, so a move of exactly
     * 10 px still counts as staying put.
     */
    int longPressOffset = 10;
    private LongClickListener longListener;
    /**
     * Runs longPressDetalTime ms after startLongPressCheck; with no listener it does nothing, and
     * before setData it passes a null taginfo.
     */
    Runnable longPressCheckRun = new Runnable() {
        @Override
        public void run() {
            if (longListener != null) {
                longListener.onLongClick(STagView.this, taginfo);
            }
        }
    };
    private boolean flag;

    public STagView(Context context) {
        this(context, null);
    }


    /**
     * Only the animations are loaded here; every view field stays null until the subclass
     * constructor assigns it.
     */
    public STagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blackAnimation1 = AnimationUtils.loadAnimation(context,
                R.anim.shopping_guide_s_black_anim);
        blackAnimation2 = AnimationUtils.loadAnimation(context,
                R.anim.shopping_guide_s_black_anim);
        whiteAnimation = AnimationUtils.loadAnimation(context,
                R.anim.shopping_guide_s_white_anim);

    }

    public final void clearAnimations() {
        isShow = false;
        // A null token removes every pending loop step, so a step posted during a 10 ms gap cannot
        // restart the loop after this call.
        animHandler.removeCallbacksAndMessages(null);
        blackIcon1.clearAnimation();
        blackIcon2.clearAnimation();
        viewPointer.clearAnimation();

    }

    // 一闪（黑色 和白色）
    public final void playFirstBlackAnimation(final ImageView imageView) {
        // The listener is replaced on each call, so it captures the imageView of the latest call.
        blackAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isShow)
                    return;

                // The next step runs from animHandler 10 ms later, which leaves a gap where
                // clearAnimations can still cancel it.
                animHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        imageView.clearAnimation();
                        blackAnimation1.reset();
                        // The chain always continues on blackIcon2, whatever icon this step was
                        // played on.
                        playSecondBlackAnimation(blackIcon2);
                    }
                }, 10);

            }
        });
        imageView.clearAnimation();
        imageView.startAnimation(blackAnimation1);
    }

    public final void playSecondBlackAnimation(final ImageView imageView) {
        blackAnimation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isShow)
                    return;

                animHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageView.clearAnimation();
                        blackAnimation2.reset();
                        // The chain continues with the white step on whatever viewPointer holds at
                        // the moment this runs.
                        playWhiteAnimation(viewPointer);
                    }
                }, 10);


            }
        });
        imageView.clearAnimation();
        imageView.startAnimation(blackAnimation2);
    }

    public final void playWhiteAnimation(final ImageView imageView) {
        whiteAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isShow)
                    return;

                animHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageView.clearAnimation();
                        whiteAnimation.reset();
                        // Closing the loop: after white comes the first black step on blackIcon1
                        // again.
                        playFirstBlackAnimation(blackIcon1);

                    }
                }, 10);
            }
        });
        imageView.clearAnimation();
        imageView.startAnimation(whiteAnimation);
    }

    /**
     * 更新布局信息
     */
    protected final void updateView() {

        // Without a text view or data, only the animation restart at the end of this method
        // happens.
        if (textview != null && taginfo != null) {
            viewPointer = geoIcon;
            geoIcon.setVisibility(View.VISIBLE);
            brandIcon.setVisibility(View.GONE);
            // Type 1 hides both images, type 2 shows only brand_image, and type 3 shows only
            // goods_image and picks the text background by direction (1 gives left, any other
            // value gives right). Other types leave the images as they were.
            if (taginfo.type == 1) {
                brand_image.setVisibility(View.GONE);
                goods_image.setVisibility(View.GONE);
            } else if (taginfo.type == 2) {
                brand_image.setVisibility(View.VISIBLE);
                goods_image.setVisibility(View.GONE);
            } else if (taginfo.type == 3) {
                brand_image.setVisibility(View.GONE);
                goods_image.setVisibility(View.VISIBLE);
                if (taginfo.direction == 1) {
                    textview.setBackgroundResource(R.drawable.shopping_guide_s_tag_text_bg_left);
                } else {
                    textview.setBackgroundResource(R.drawable.shopping_guide_s_tag_text_bg_right);
                }
            }

            // An empty name keeps the previous text; otherwise the name goes to
            // PriceFormatter.ellipsize with a limit of 20 and the suffix "...".
            if (!TextUtils.isEmpty(taginfo.name))
                textview.setText(PriceFormatter.ellipsize(taginfo.getName(), 20, "..."));
            textview.setVisibility(View.VISIBLE);
        }
        // clearAnimations sets isShow to false, so the show call that follows always starts the
        // loop again from the white step.
        clearAnimations();
        show();
    }

    public void show() {
        // Already running: a second start would attach a second chain of steps.
        if (isShow)
            return;
        isShow = true;
        playWhiteAnimation(viewPointer);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setData(STagInfo taginfo) {
        this.taginfo = taginfo;
        updateView();
    }

    public STagInfo getData() {
        return taginfo;
    }

    public void setTagViewListenerLong(LongClickListener longListener) {
        this.longListener = longListener;
    }

    /** A press held longPressDetalTime ms without moving off calls the long-click listener. */
    public void startLongPressCheck() {
        // Each call posts another copy, so two starts without a cancel can fire the listener
        // twice; cancelLongPressCheck removes every pending copy.
        handler.postDelayed(longPressCheckRun, longPressDetalTime);
    }

    public void cancelLongPressCheck() {
        handler.removeCallbacks(longPressCheckRun);
    }

    /** Whether the finger stayed within longPressOffset px of where it went down. */
    public boolean isWithinTouchSlop(int downX, int downY, int moveX, int moveY) {
        return Math.abs(moveX - downX) <= longPressOffset && Math.abs(moveY - downY) <= longPressOffset;
    }

    public void setTagViewListener(TagViewListener listener) {
        this.listener = listener;
    }

    public interface TagViewListener {
    }

    public interface LongClickListener {
        public void onLongClick(View view, STagInfo data);
    }

}
