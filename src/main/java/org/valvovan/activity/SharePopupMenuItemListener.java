/*
 * Dispatches the detail screen's menu popup by item id: 0 opens the share popup anchored to
 * detail_menu, 1 starts search, 2 broadcasts S_MENU_GO_BACK_HOME, and any other id does nothing.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.view.View;

import org.brirovio.ui.view.SShowMenuPopup;

class SharePopupMenuItemListener implements SShowMenuPopup.OnShowMenuItemClickListener {

   final DetailActivity detailActivity;

    SharePopupMenuItemListener(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onMenuItemClick(View item, int id) {
        switch (id) {
		case 0:
			// share
			detailActivity.showSharePopup(detailActivity.detail_menu);
			break;

		case 1:
			// search
			detailActivity.startActivity(new Intent(detailActivity,SearchActivity.class));
			break;
                    case 2:	
			detailActivity.sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
			break;
		default:
			break;
		}
    }
}
