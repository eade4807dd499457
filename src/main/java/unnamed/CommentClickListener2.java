/*
 * Opens the commenter's user centre when their avatar is tapped. It takes the context from the
 * adapter through SCommentAdapter.getContext and starts SUserCenterActivity with the comment's
 * user id as the "user_id" extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valvovan.app.moduleshow.show.adapter.SCommentAdapter;
import com.valvovan.app.moduleshow.show.bean.SShowCommentInfo;
import com.valvovan.app.moduleshow.show.view.activity.SUserCenterActivity;

/**
 * A tap on a commenter's avatar opens the commenter's user centre.
 */
public class CommentClickListener2 implements View.OnClickListener {
    private final SCommentAdapter adapter;
    private final SShowCommentInfo comment;

    public CommentClickListener2(SCommentAdapter adapter, SShowCommentInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Context context = SCommentAdapter.getContext(adapter);
        // Adding "" stores the id as a String extra, e.g. 42 becomes "42".
        context.startActivity(new Intent(context, SUserCenterActivity.class).putExtra("user_id", comment.getUserId() + ""));
    }
}
