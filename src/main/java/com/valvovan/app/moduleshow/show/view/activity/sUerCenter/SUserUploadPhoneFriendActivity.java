/*
 * Offers the contact upload only when the intent says the phone is bound; otherwise the same
 * button opens the phone validation screen. On a bound tap it reads every phone row of the
 * contacts, wraps them in an SUserFindFriendInfo and sends it as JSON with type "1". On success it
 * opens the friend list with find_new_friend_name set, returns RESULT_OK and finishes; a failure
 * only shows the server's message.
 */
package com.valvovan.app.moduleshow.show.view.activity.sUerCenter;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SUserFindFriendInfo;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.task.SGetUserUploadFriendListTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 上传手机通讯录: with the user's phone bound (extra phone_bind_friend_data_value), the phone's
 * contacts (name and number) are uploaded and the friends among them listed; without, the user is
 * sent to bind the phone first.
 */
public class SUserUploadPhoneFriendActivity extends SActivity implements View.OnClickListener {

    /**
     * Read once in onCreate from the intent, defaulting to false; it picks both the texts and what
     * onClick does.
     */
    private boolean isPhoneBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_show_s_user_upload_phone_friend_layout);
        setPageTitle("手机通讯录");
        isPhoneBind = getIntent().getBooleanExtra("phone_bind_friend_data_value", false);
        ((TextView) findViewById(R.id.s_upload_phone_hint)).setText(isPhoneBind
                ? "上传通讯录，看看哪些好友在秀" : "绑定手机后才能查找通讯录好友");
        Button button = (Button) findViewById(R.id.s_upload_phone_button);
        button.setText(isPhoneBind ? "上传通讯录" : "绑定手机");
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!isPhoneBind) {
            // The screen is named by a string, so this module needs no compile-time link to that
            // class.
            startActivity(new Intent().setClassName(this, "com.valvovan.app.modulemine.impl.personalData.view.ValidateMobileActivity"));
            return;
        }
        List<SUserFindFriendInfo.SUserUploadFriendEntity> contacts = readContacts();
        // An empty list, which is also what a null cursor gives, stops here before any request.
        if (contacts.isEmpty()) {
            ToastUtil.showToast(this, "通讯录中没有联系人");
            return;
        }
        SUserFindFriendInfo info = new SUserFindFriendInfo();
        info.setFriends(contacts);
        // Type "1" is the phone contacts row of the find-friend page.
        new SGetUserUploadFriendListTask(this, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // A null result, or a screen already closing, gets nothing, so nothing is started
                // or shown on a screen that is going away.
                if (result == null || isFinishing()) {
                    return;
                }
                SBean bean = (SBean) result;
                if (bean.isResult()) {
                    startActivity(new Intent(SUserUploadPhoneFriendActivity.this, SUserFriendListActivity.class)
                            .putExtra("find_new_friend_name", true));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast(SUserUploadPhoneFriendActivity.this, bean.getErrorMsg());
                }
            }
        }, false).executeTask("1", JSON.toJSONString(info));
    }

    /** Each phone number of the contacts, with the contact's name. */
    private List<SUserFindFriendInfo.SUserUploadFriendEntity> readContacts() {
        List<SUserFindFriendInfo.SUserUploadFriendEntity> contacts = new ArrayList<>();
        // The projection fixes the column order: index 0 is the display name and index 1 the
        // number, as read below.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                SUserFindFriendInfo.SUserUploadFriendEntity contact = new SUserFindFriendInfo.SUserUploadFriendEntity();
                contact.setName(cursor.getString(0));
                // Everything but digits and '+' is dropped, so "(010) 555-12" becomes "01055512";
                // a missing number becomes an empty value. A contact with two numbers gives two
                // entries.
                contact.setValue(cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[^0-9+]", ""));
                contacts.add(contact);
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return contacts;
    }
}
