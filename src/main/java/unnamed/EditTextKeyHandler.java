/*
 * Installs a key listener on the given EditText that hands each press of the enter key to an
 * OnKeyEnterListener.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Tells its listener when the enter (search) key is pressed in the edit text.
 */
public class EditTextKeyHandler {

    public EditTextKeyHandler(EditText editText, Activity activity, final OnKeyEnterListener listener) {
        editText.setOnKeyListener((view, keyCode, event) -> {
            // Only ACTION_DOWN is forwarded, so one press calls the listener once instead of twice
            // (for down and for up).
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                listener.onKeyEnter(view, keyCode, event);
                // Returning true consumes the enter key so the EditText does not handle it as
                // well.
                return true;
            }
            // Other keys return false and keep their normal handling.
            return false;
        });
    }

    public interface OnKeyEnterListener {
        void onKeyEnter(View view, int keyCode, KeyEvent event);
    }
}
