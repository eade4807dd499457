package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

/**
 * The customer service choice of the goods page: opening it shows the menu; the hotline item fills
 * the number into the dialer (the user still places the call).
 */
public class PopupHelper {
    private final AlertDialog dialog;

    public PopupHelper(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("联系客服")
                .setItems(new String[]{"拨打客服热线"}, (d, which) -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("tel:4000000000"));
                    activity.startActivity(intent);
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }
}
