/*
 * Lists users tied to a brand, each with an avatar, a nickname and a follow button whose look
 * depends on the user's follow flag. getView binds each row and gives the button a
 * BrandFollowUserClickListener holding the adapter and that user. The private showUnfollowDialog
 * and changeFollowState are reachable from outside only through the static showUnfollowDialogFor
 * and changeFollowStateFor wrappers. changeFollowState runs SChangeUserFollowStateTask with the
 * user's current flag and id, and it reports back to a BrandFollowUserTaskCallback for the same
 * user.
 */
package org.brirovio.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valvovan.app.XiuApplication;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import java.util.List;

import org.brirovio.bean.SUserBaseInfo;
import org.brirovio.modle.task.SChangeUserFollowStateTask;
import org.valvovan.util.Utils;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import unnamed.BrandFollowUserClickListener;
import unnamed.BrandFollowUserDialogListener;
import unnamed.BrandFollowUserTaskCallback;
import unnamed.BrandFollowUserViewHolder;

public class SBrandFollowUserListAdapter extends BaseAdapter {
	private List<SUserBaseInfo> userList;
	private Activity activity;
	private Utils utils;
	private XiuApplication app;

	/**
	 * Public and reassigned on every getView call, so after a layout pass it holds the holder of
	 * whichever row was bound last, not a particular row's holder.
	 */
	public BrandFollowUserViewHolder viewHolder;

	public SBrandFollowUserListAdapter(Activity activity,
			List<SUserBaseInfo> userList) {
		this.activity = activity;
		this.userList = userList;
		this.app = XiuApplication.getAppInstance();
		this.utils = Utils.getInstance();
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list view shows no rows instead of failing.
		return userList != null ? userList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getView itself reads userList directly, so this null check only protects callers of
		// getItem.
		return userList != null ? userList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity,
					R.layout.delivery_brandfollower_list_item, null);
			// The holder gets this adapter and a null second argument.
			viewHolder = new BrandFollowUserViewHolder(this, null);
			viewHolder.followButton = (Button) convertView
					.findViewById(R.id.delivery_brandfollower_item_followbutton);
			viewHolder.avatarImage = (RoundImageView) convertView
					.findViewById(R.id.delivery_brandfollower_item_avatarimage);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.delivery_brandfollower_item_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BrandFollowUserViewHolder) convertView.getTag();
		}

				
	      SUserBaseInfo userInfo = userList.get(position);
          utils.loadUserHeadImage( activity, viewHolder.avatarImage, userInfo.getHeadPortrait());
          viewHolder.nameText.setText(userInfo.getPetName());
          // Flag -1 hides the button entirely; 0 shows the red follow style; any other value shows
          // the white followed style.
          if (userInfo.getFollowFlag() == -1) {
              viewHolder.followButton.setVisibility(View.GONE);
          } else {
              viewHolder.followButton.setVisibility(View.VISIBLE);
              if (userInfo.getFollowFlag() == 0) {
                  viewHolder.followButton.setText("+关注");
                  // Text color and background are set in both branches so that a recycled row
                  // never keeps the previous user's style.
                  viewHolder.followButton.setTextColor(activity.getResources().getColor(R.color.show_user_follow_color_red));
                  viewHolder.followButton.setBackgroundResource(R.drawable.show_user_item_follow_button_bg);
              } else {
                  viewHolder.followButton.setText("已关注");
                  viewHolder.followButton.setTextColor(activity.getResources().getColor(R.color.show_user_follow_color_white));
                  viewHolder.followButton.setBackgroundResource(R.drawable.show_user_item_follow_button_bg_followed);
              }
          }
       
          // A new listener for each bind ties the button to the user now shown, even when the row
          // view is recycled.
          viewHolder.followButton.setOnClickListener(new BrandFollowUserClickListener(this, userInfo));
		return convertView;
	}

	/**
	 * Builds a single-item dialog offering to cancel the follow, and anchors it at the bottom of
	 * the tapped row's follow button.
	 */
	private void showUnfollowDialog(final BrandFollowUserViewHolder viewHolder,final SUserBaseInfo info) {

        CommItemDialog dialog = new CommItemDialog(activity);
        // ActionItem is an inner class, so it needs an enclosing CommItemDialog; a separate
        // instance is built for that, and the item is added to the dialog that is shown.
        dialog.addAction(new CommItemDialog(activity).new ActionItem(activity, "取消关注", 0,""));

        dialog.setItemOnClickListener(new BrandFollowUserDialogListener(this, info));
        dialog.showAtLocation(viewHolder.followButton, Gravity.BOTTOM, 0, 0);
    }
	
    private void changeFollowState(SUserBaseInfo item) {
        // The task gets the user's current follow flag as a string and then the user id; the
        // callback receives this adapter and the same item, so it can update that user afterwards.
        new SChangeUserFollowStateTask(activity, new BrandFollowUserTaskCallback(this, item)).execute(String.valueOf(item.getFollowFlag()), item.getUserId());
    }
    
    public static Activity getActivity(SBrandFollowUserListAdapter bean) {
        return bean.activity;
    }
    public static XiuApplication getApp(SBrandFollowUserListAdapter bean) {
        return bean.app;
    }

    
    /**
     * Static entry points let helper classes that hold only the adapter call the private dialog
     * and state-change methods.
     */
    public static void showUnfollowDialogFor(SBrandFollowUserListAdapter bean
    		,BrandFollowUserViewHolder viewHolder,SUserBaseInfo baseInfo) {
        bean.showUnfollowDialog(viewHolder,baseInfo);
    }
    public static void changeFollowStateFor(SBrandFollowUserListAdapter bean, SUserBaseInfo item) {
        bean.changeFollowState(item);
    }
}
