/*
 * Refreshes the cart badge on the detail screen. It adds the count from xiu to the first column of
 * the local shopping-cart sum query and shows the badge only when the total is positive.
 */
package org.valvovan.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.valvovan.util.DBHelper;

class CartCountHandler extends Handler {
    final DetailActivity detailActivity;

    CartCountHandler(DetailActivity activity) {
        detailActivity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		DBHelper dbHelper;
		try {
			dbHelper = new DBHelper(detailActivity);
			Cursor cur = dbHelper.queryShoppingCartSum();
			cur.moveToFirst();
			// For example, 2 from xiu plus 3 from the database shows "5". A total of 0 hides the
			// badge but keeps its space, since INVISIBLE is used.
			int count = detailActivity.xiu.getShoppingCartCount()+cur.getInt(0);
			if(count > 0){
				detailActivity.shopping_cart_layout.setVisibility(View.VISIBLE);
				if (detailActivity.xiu.getIsLogin()) {
					detailActivity.shopping_cart_num_txt.setText(count+"");
				} else {
					detailActivity.shopping_cart_num_txt.setText(count+"");
				}
			}else{
				detailActivity.shopping_cart_layout.setVisibility(View.INVISIBLE);
			}
			cur.close();
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
};
