/*
 * Shows a two-item service menu built on CommItemDialog. The constructor adds the items, attaches
 * a click listener and displays the menu over the activity's shopping_cart_layout, so creating the
 * object is what shows the menu. Tapping the first item opens OnlineServiceActivity. Tapping the
 * second opens the phone dialer with a fixed number.
 */
package org.valvovan.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

class DetailActivity$ServicePopup extends PopupWindow {
	final DetailActivity activity;

	public DetailActivity$ServicePopup(final DetailActivity activity, final Context context, View parent) {
     this.activity = activity;
     CommItemDialog actionPopup = new CommItemDialog(activity);
     
     // The order in which items are added fixes the position values the listener switches on: the
     // chat item is position 0 and the hotline item is position 1.
     actionPopup.addAction(new CommItemDialog(activity).new ActionItem(activity, "在线聊天", 0, ""));
     actionPopup.addAction(new CommItemDialog(activity).new ActionItem(activity, "拨打客服热线", 0, ""));
     
     actionPopup.setItemOnClickListener(new CommItemDialog.OnItemOnClickListener() {
       public void onItemClick(CommItemDialog.ActionItem item, int position)
       {
                       Intent intent;
         switch (position) {
         case 0:
           activity.startActivity(new Intent(context, OnlineServiceActivity.class));
           dismiss();
           break;
                  case 1:
         	  // A dial action only fills in the number in the dialer; the user still has to place
         	  // the call. The flag is set before the intent is started.
         	  intent = new Intent("android.intent.action.DIAL");
                  	 intent.setFlags(268435456);
                  intent.setData(Uri.parse("tel:4000000000"));
                  activity.startActivity(intent);
           dismiss();
           break;
         }
       }
     });
     
 
     actionPopup.showAtLocation(activity.shopping_cart_layout, 80, 0, 0);
   }
 }
