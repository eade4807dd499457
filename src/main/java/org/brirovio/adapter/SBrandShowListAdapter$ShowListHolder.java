/*
 * Holds the child views of one inflated show row. getView looks them up by id once and stores the
 * holder as the row's tag, so a recycled row skips the lookups. Most fields are package-private,
 * and a few (the pager, praise container, praise count, layout and action icon) are public for
 * code outside the package.
 */
package org.brirovio.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.brirovio.ui.view.SHorizontalViewPager;
import com.valvovan.commLib.widget.FlowListView;
import com.valvovan.commLib.widget.imgView.RoundImageView;

/**
 * 显示动态信息
 */
public class SBrandShowListAdapter$ShowListHolder {
	// 作者头像、名字、发布时间、内容
	RoundImageView avatar;
	TextView nameView;
	public RelativeLayout layout;
	public LinearLayout praiseContainer;

	// 动态的内容、发布时间、点赞和评论
	TextView timeView;
	TextView contentView;
	TextView commentCountView;
	TextView praiseButton;
	TextView commentButton;

	//操作
	ImageView badgeView;
	public ImageView actionIcon;
	Button followButton;
	View anchorView;
	public TextView praiseCountView;

	// 评论的内容
	Button actionButton;
	EditText inputEdit;
	FlowListView commentListView;

	// 图片的展示
	GridView picGrid ;
	public SHorizontalViewPager picPager;

	LinearLayout container;

	/**
	 * Set only by the constructor, so each holder stays tied to the adapter that created it.
	 */
	final SBrandShowListAdapter adapter;

	public SBrandShowListAdapter$ShowListHolder(SBrandShowListAdapter adapter) {
		this.adapter = adapter;
	}
}
