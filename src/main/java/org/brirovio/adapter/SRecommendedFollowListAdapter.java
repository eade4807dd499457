/*
 * Binds recommended users into rows that show an avatar, a nickname, a 24-hour praise count and a
 * follow button styled by each user's follow flag. getView fills or reuses a
 * RecommendedFollowHolder and attaches new listener objects that receive this adapter and the
 * row's user or position. Listener classes outside the package reach the private fields and the
 * unfollow dialog through the static access methods. changeFollowFocus starts
 * SChangeUserFollowStateTask and passes the result to FollowStateCallback5 for the same user.
 */
package org.brirovio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import java.util.List;

import org.brirovio.bean.SUserBaseInfo;
import org.brirovio.modle.task.SChangeUserFollowStateTask;
import org.valvovan.util.Utils;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import unnamed.AvatarClickListener4;
import unnamed.FollowClickListener;
import unnamed.FollowStateCallback5;
import unnamed.NameClickListener;
import unnamed.RecommendedFollowHolder;
import unnamed.UnfollowItemClickListener;

public class SRecommendedFollowListAdapter  extends BaseAdapter {

    private List<SUserBaseInfo> userList;

    private Context context;

    private XiuApplication app ;

    /**
     * This field is public and is overwritten on every getView call, so after binding it refers to
     * the holder of the row bound last.
     */
    public RecommendedFollowHolder holder;

    private Utils utils ;

    // Accessors for the listener classes, which live outside this package
    public static XiuApplication accessApp(SRecommendedFollowListAdapter adapter) {
        return adapter.app;
    }

    public static Context accessContext(SRecommendedFollowListAdapter adapter) {
        return adapter.context;
    }

    public static List<SUserBaseInfo> accessUserList(SRecommendedFollowListAdapter adapter) {
        return adapter.userList;
    }

    public SRecommendedFollowListAdapter(Context context, List<SUserBaseInfo> userList) {
        this.context = context;
        this.userList = userList;
        app = XiuApplication.getAppInstance();
        utils = Utils.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never calls getView, and the unchecked
        // userList.get there only runs when the list is non-null.
        return userList != null ? userList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return userList != null ? userList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.s_fragment_follow_header_list_item, null);
            holder = new RecommendedFollowHolder(this, null);
            holder.followButton = (Button) convertView.findViewById(R.id.follow_focus_btn);
            holder.headImage = (RoundImageView) convertView.findViewById(R.id.head_portrait);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_user_name);
            holder.praiseText = (TextView)convertView.findViewById(R.id.tv_zan_frequency);
            convertView.setTag(holder);
        } else {
            holder = (RecommendedFollowHolder) convertView.getTag();
        }
        final SUserBaseInfo userInfo = userList.get(position);
        utils.loadUserHeadImage(context, holder.headImage, userInfo.getHeadPortrait());
        holder.nameText.setText(userInfo.getPetName());
        holder.praiseText.setText("24小时内被赞"+userInfo.getShowPraisedNum()+"次");
        // Flag -1 hides the button. Flag 0 shows the red "+关注" style, and any other value shows
        // the gray "已关注" style. Each visible branch sets the text, colour and background, so a
        // recycled row never keeps the previous user's look.
        if (userInfo.getFollowFlag() == -1) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
            if (userInfo.getFollowFlag() == 0) {
                holder.followButton.setText("+关注");
                holder.followButton.setTextColor(context.getResources().getColor(R.color.text_red));
                holder.followButton.setBackgroundResource(R.drawable.sharp_white_selector);
            } else {
                holder.followButton.setText("已关注");
                holder.followButton.setTextColor(context.getResources().getColor(R.color.text_gray));
                holder.followButton.setBackgroundResource(R.drawable.shar_gray_selector);
            }
        }
        // The listeners are recreated on each bind, so a recycled row acts on the user and
        // position it now shows.
        holder.followButton.setOnClickListener(new FollowClickListener(this, userInfo));
        holder.headImage.setOnClickListener(new AvatarClickListener4(this, position));
        holder.nameText.setOnClickListener(new NameClickListener(this, position));
        return convertView;
    }

    public static void accessShowUnfollowDialog(SRecommendedFollowListAdapter adapter, RecommendedFollowHolder holder, SUserBaseInfo user) {
        adapter.showUnfollowDialog(holder, user);
    }

    /**
     * The context is cast to Activity, so the adapter must be built with an Activity context for
     * this dialog to open.
     */
    private void showUnfollowDialog(RecommendedFollowHolder holder, SUserBaseInfo user){
        CommItemDialog dialog = new CommItemDialog((Activity)context);
        CommItemDialog.ActionItem item = new CommItemDialog((Activity) context).new ActionItem((Activity)context, "取消关注", 0, "");
        dialog.addAction(item);
        dialog.setItemOnClickListener(new UnfollowItemClickListener(this, user));
        // The single "取消关注" action is anchored below the given holder's follow button, so the
        // caller must pass the holder of the row that was tapped.
        dialog.showAtLocation(holder.followButton, Gravity.BOTTOM, 0, 0);
    }

    public void changeFollowFocus(SUserBaseInfo user){
        SChangeUserFollowStateTask task = new SChangeUserFollowStateTask(context, new FollowStateCallback5(this, user));
        // The task receives the current flag as a string, for example "0" for a user not yet
        // followed, and then the user id.
        task.execute(String.valueOf(user.getFollowFlag()),user.getUserId());
    }


}
