/*
 * Binds users into rows with an avatar, a nickname and a follow button styled by each user's
 * follow flag. Each button tap goes to a RelationshipFollowClickListener that holds the row
 * position. The owner supplies an OnfollowBtnChange callback at construction, and outside listener
 * classes read it through accessListener.
 */
package org.brirovio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valvovan.app.XiuApplication;

import java.util.List;

import org.brirovio.bean.SUserBaseInfo;
import org.valvovan.util.Utils;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import unnamed.RelationshipFollowClickListener;
import unnamed.RelationshipHolder;

public class SUserRelationshipListAdapter extends BaseAdapter{
	private List<SUserBaseInfo> userList;
	private Activity activity;
	/**
	 * The callback is set once in the constructor and never replaced.
	 */
	private OnfollowBtnChange listener;

	private XiuApplication app ;

	private Utils utils ;

	RelationshipHolder holder;

	// Accessor for the listener classes, which live outside this package
	public static OnfollowBtnChange accessListener(SUserRelationshipListAdapter adapter) {
		return adapter.listener;
	}

	public SUserRelationshipListAdapter(Activity activity, List<SUserBaseInfo> userList, OnfollowBtnChange listener) {
		this.activity = activity;
		this.userList = userList;
		this.listener = listener;
		app = XiuApplication.getAppInstance();
		utils = Utils.getInstance();
	}

	/**
	 * clickItem receives the index of a row in this adapter's list.
	 */
	public interface OnfollowBtnChange{
		void clickItem(int index);
	}


	@Override
	public int getCount() {
		// A null list counts as empty, so getView's unchecked userList.get is never reached with a
		// null list.
		return userList != null ? userList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return userList != null ? userList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if(null==convertView){
			convertView = View.inflate(activity, R.layout.s_fragment_relationship_list_item, null);
			holder = new RelationshipHolder(this, null);
			holder.followButton = (Button) convertView.findViewById(R.id.follow_focus_btn);
			holder.headImage = (RoundImageView) convertView.findViewById(R.id.head_portrait);
			holder.nameText = (TextView) convertView.findViewById(R.id.txt_user_name);
			convertView.setTag(holder);
		}else{
			holder = (RelationshipHolder) convertView.getTag();
		}
		// The listener is rebuilt with the current position on every call, so a recycled button
		// reports the row it now shows.
		holder.followButton.setOnClickListener(new RelationshipFollowClickListener(this, position));
		SUserBaseInfo userInfo = userList.get(position);
		utils.loadUserHeadImage(activity, holder.headImage, userInfo.getHeadPortrait());
		holder.nameText.setText(userInfo.getPetName());
		// Flag -1 hides the button. Flag 0 gives the red follow style, and any other value gives
		// the gray followed style. Each visible branch resets the text, colour and background.
		if(userInfo.getFollowFlag() == -1){
			holder.followButton.setVisibility(View.GONE);
		}else{
			holder.followButton.setVisibility(View.VISIBLE);
			if(userInfo.getFollowFlag() == 0){
				holder.followButton.setText("+关注");
				holder.followButton.setTextColor(activity.getResources().getColor(R.color.text_red));
				holder.followButton.setBackgroundResource(R.drawable.sharp_white_selector);
			}else{
				holder.followButton.setText("已关注");
				holder.followButton.setTextColor(activity.getResources().getColor(R.color.text_gray));
				holder.followButton.setBackgroundResource(R.drawable.shar_gray_selector);
			}
		}
		return convertView;
	}

}
