package unnamed;

import android.view.View;

/**
 * Long press on a goods picture, to open the action bubble at that view.
 */
public interface BubbleActionsListener {
    void onImageLongClick(View v);
}
