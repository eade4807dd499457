/*
 * Renders the comments on a show in one of two layouts: a full one with name and date, or a
 * compact one that shows only the content on one line. setShowType, setShowMore and
 * setCommentsData switch modes or swap the list without notifying, so callers must refresh the
 * list view themselves. A comment that replies to another user is prefixed with "回复name: ", and
 * only the name is coloured red.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SShowCommentInfo;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import unnamed.CommentClickListener2;
import unnamed.CommentHolder;

/**
 * [评论列表] <br/>
 */
public class SCommentAdapter extends BaseAdapter {
  private Context context;
  private List<SShowCommentInfo> comments;
  /**
   * When true, name and date are hidden and the content is cut to one line with an ellipsis. It is
   * set by the three-argument constructor or by setShowType.
   */
  private boolean compact = false;
  /**
   * When true, getCount reports a fixed 3 rows and the content is limited to one line.
   */
  private boolean commentFlag;

  // Gives the avatar click listener access to the context.
  public static Context getContext(SCommentAdapter adapter) {
    return adapter.context;
  }

  public SCommentAdapter(Context context, List<SShowCommentInfo> comments) {
    this.context = context;
    this.comments = comments;
  }

  public SCommentAdapter(Context context, List<SShowCommentInfo> comments,
      boolean isCompact) {
    this.compact = isCompact;
    this.context = context;
    this.comments = comments;
  }

  public void setCommentsData(List<SShowCommentInfo> comments) {
    this.comments = comments;
  }

  /** Type 2 is the short list under a show: content only, one line each. */
  public void setShowType(int type) {
    this.compact = type == 2;
  }

  /** With more comments than the short list holds, only its first three show. */
  public void setShowMore(boolean showMore) {
    this.commentFlag = showMore;
  }

  public boolean isCommentFlag() {
    return commentFlag;
  }

  public void setCommentFlag(boolean commentFlag) {
    this.commentFlag = commentFlag;
  }

  @Override
  public int getCount() {
    return commentFlag ? 3 : comments.size();
  }

  @Override
  public Object getItem(int position) {
    return comments.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    CommentHolder holder = null;
    if (convertView == null) {
      holder = new CommentHolder(this);
      convertView = LayoutInflater.from(context).inflate(R.layout.item_comment,
          null);
      holder.avatar = (RoundImageView) convertView.findViewById(R.id.sxk_item_comment_avatar);
      holder.petNameText = (TextView) convertView.findViewById(R.id.sxk_item_comment_petName);
      holder.dateText = (TextView) convertView.findViewById(R.id.sxk_item_comment_date);
      holder.contentText = (TextView) convertView.findViewById(R.id.sxk_item_comment_content);
      convertView.setTag(holder);
    } else {
      holder = (CommentHolder) convertView.getTag();
    }

    SShowCommentInfo c = comments.get(position);
    // A new listener is made on each bind so a tap carries this row's comment, not the comment the
    // recycled view first showed.
    holder.avatar.setOnClickListener(new CommentClickListener2(this, c));
    setAvatarSize(holder.avatar, 30);
    BaseImageLoaderUtils.getInstance().displayImage(context, holder.avatar,
        c.getHeadPortrait(), R.drawable.xiu_head);
    if (compact) {
      SHelper.gone(holder.petNameText);
      SHelper.gone(holder.dateText);
      holder.contentText.setLines(1);
      holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
    } else {
      SHelper.visible(holder.petNameText);
      SHelper.visible(holder.dateText);
    }
    // This applies in the full layout too, but without an ellipsis.
    if (commentFlag) {
      holder.contentText.setLines(1);
    }
    holder.petNameText.setText(c.getPetName());
    holder.dateText.setText(c.getCommentDate());

    // A comment with no commented-on name shows plain content; otherwise it gets the coloured
    // reply prefix.
    if (TextUtils.isEmpty(c.getCommentedPetName()))
      holder.contentText.setText(c.getContent());
    else
      setReplyText(holder.contentText, c.getCommentedPetName(), c.getContent());

    return convertView;
  }

  private void setAvatarSize(RoundImageView avatar, int size) {
    // Converts 30 dp to pixels and sets it as both width and height through new RelativeLayout
    // params, replacing the inflated row's own params.
    int size2 = SHelper.dp2px(context, 30.0F);
    RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
        size2, size2);
    avatar.setLayoutParams(layoutparams);
  }

  private void setReplyText(TextView view, String petName, String content) {
    ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources()
        .getColor(R.color.sxk_common_red));
    String allText = "回复" + petName + ": " + content;
    SpannableStringBuilder builder = new SpannableStringBuilder(allText);
    // "回复" takes indices 0–1, so the span runs from 2 to the name's length plus 2. For the name
    // "abc" it colours indices 2–4 and leaves ": " uncoloured.
    builder.setSpan(redSpan, 2, petName.length() + 2,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    view.setText(builder);
  }
}
