/*
 * The constructor registers an anonymous TextWatcher on the given EditText, and only
 * afterTextChanged reports. Each edit therefore produces one report to the listener.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Tells its listener of each change of the edit text, and whether it is now empty or not.
 */
public class TextChangeWatcher {

    public TextChangeWatcher(EditText editText, final TextChangeListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Blank means empty after trimming. For example, "  " fires onTextEmpty with the
                // untrimmed spaces, while " a" fires onTextNotEmpty and then onTextChanged.
                // onTextChanged never fires for blank text.
                if (TextUtils.isEmpty(text.trim())) {
                    listener.onTextEmpty(text);
                } else {
                    listener.onTextNotEmpty(text);
                    listener.onTextChanged(text);
                }
            }
        });
    }

    public interface TextChangeListener {
        void onTextChanged(String s);

        void onTextNotEmpty(String s);

        void onTextEmpty(String s);
    }
}
