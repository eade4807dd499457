/*
 * Connects the views of a show list screen to fields of a ShowListActivity. The constructor finds
 * each view by id inside a source view and stores it on the activity, and unbind later sets those
 * same fields back to null. Construction must come first. After that, unbind may run once: it
 * drops its reference to the activity, so a second call throws.
 */
package com.valvovan.app.moduleshow.show.view.activity.showlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.advImagecycleView.AdvImageCycleView;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.PlayVideoView;
import com.valvovan.commLib.widget.AdjustRecyclerView;
import com.valvovan.commLib.widget.BorderScrollView;

public class ShowListActivity_ViewBinding<T extends ShowListActivity> implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;
    /**
     * Must run on the main thread. Each lookup below throws IllegalStateException if the id is
     * absent from source or the view has a different type, so the layout must contain all
     * seventeen views.
     */
    @UiThread
    public ShowListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted string only names the field in the error message when the lookup fails.
        target.page_title_back_rip = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'page_title_back_rip'", RippleView.class);
        target.page_title_back_img = Utils.findRequiredViewAsType(source, R.id.page_title_back_img, "field 'page_title_back_img'", ImageView.class);
        target.page_title_share_btn = Utils.findRequiredViewAsType(source, R.id.page_title_share_btn, "field 'page_title_share_btn'", ImageView.class);
        target.page_title_text_1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'page_title_text_1'", TextView.class);
        target.background_whole = Utils.findRequiredViewAsType(source, R.id.background_whole, "field 'background_whole'", RelativeLayout.class);
        target.showlist_shadow = Utils.findRequiredViewAsType(source, R.id.showlist_shadow, "field 'showlist_shadow'", ImageView.class);
        target.page_title_collect_iv = Utils.findRequiredViewAsType(source, R.id.page_title_collect_iv, "field 'page_title_collect_iv'", ImageView.class);
        target.showlist_show_recycleview = Utils.findRequiredViewAsType(source, R.id.showlist_show_recycleview, "field 'showlist_show_recycleview'", AdjustRecyclerView.class);
        target.xiu_goods_not_network_layout = Utils.findRequiredViewAsType(source, R.id.xiu_goods_not_network_layout, "field 'xiu_goods_not_network_layout'", LinearLayout.class);
        target.xiu_not_network_refresh_btn = Utils.findRequiredViewAsType(source, R.id.xiu_not_network_refresh_btn, "field 'xiu_not_network_refresh_btn'", Button.class);
        target.xiu_not_network_set_btn = Utils.findRequiredViewAsType(source, R.id.xiu_not_network_set_btn, "field 'xiu_not_network_set_btn'", Button.class);
        target.showlist_show_scrollview = Utils.findRequiredViewAsType(source, R.id.showlist_show_scrollview, "field 'showlist_show_scrollview'", BorderScrollView.class);
        target.showlist_show_loadmore = Utils.findRequiredViewAsType(source, R.id.showlist_show_loadmore, "field 'showlist_show_loadmore'", TextView.class);
        target.showlist_show_guess_vp = Utils.findRequiredViewAsType(source, R.id.showlist_show_guess_vp, "field 'showlist_show_guess_vp'", AdvImageCycleView.class);
        target.showlist_show_guess_rl = Utils.findRequiredViewAsType(source, R.id.showlist_show_guess_rl, "field 'showlist_show_guess_rl'", RelativeLayout.class);
        // The field name differs from the id it is bound to (show_play_video_iv). Both must be
        // kept in step with the layout and the activity.
        target.showPlayVideoIv = Utils.findRequiredViewAsType(source, R.id.show_play_video_iv, "field 'showPlayVideoIv'", ImageView.class);
        target.playVideoView = Utils.findRequiredViewAsType(source, R.id.playVideoView, "field 'playVideoView'", PlayVideoView.class);
    }

    /**
     * Subclasses that override this must call it. It releases every view reference the constructor
     * set, so the activity no longer holds views after unbinding.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran. Calling it twice is treated as an error instead
        // of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.page_title_back_rip = null;
        target.page_title_back_img = null;
        target.page_title_share_btn = null;
        target.page_title_text_1 = null;
        target.background_whole = null;
        target.showlist_shadow = null;
        target.page_title_collect_iv = null;
        target.showlist_show_recycleview = null;
        target.xiu_goods_not_network_layout = null;
        target.xiu_not_network_refresh_btn = null;
        target.xiu_not_network_set_btn = null;
        target.showlist_show_scrollview = null;
        target.showlist_show_loadmore = null;
        target.showlist_show_guess_vp = null;
        target.showlist_show_guess_rl = null;
        target.showPlayVideoIv = null;
        target.playVideoView = null;

        // Clearing the reference last makes any further unbind call fail at the check above.
        this.target = null;
    }
}
