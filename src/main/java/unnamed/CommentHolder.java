/*
 * Holds one comment row's avatar, nickname, date and content views. The constructor sets none of
 * these fields, so each stays null until it is assigned.
 */
package unnamed;

import android.widget.TextView;

import com.valvovan.app.moduleshow.show.adapter.SCommentAdapter;
import com.valvovan.commLib.widget.imgView.RoundImageView;

/**
 * The views of one comment row.
 */
public class CommentHolder {
    public RoundImageView avatar;
    public TextView petNameText;
    public TextView dateText;
    public TextView contentText;

    public CommentHolder(SCommentAdapter adapter) {
    }
}
