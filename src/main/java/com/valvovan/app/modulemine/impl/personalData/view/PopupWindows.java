/*
 * Builds the personal-data page's pickers on top of one host Activity: a bottom sheet for choosing
 * a photo source, a bottom popup for rebinding email or phone, a list dialog for sex, and a date
 * picker. Results come back in two ways. Camera, gallery and rebinding start activities for result
 * on the host, so the host's onActivityResult must handle request codes 1, 2 and 0. Sex and date
 * choices arrive through the listener passed in. The held Activity serves as context, as launcher
 * and as the window that the bind popup dims.
 */
package com.valvovan.app.modulemine.impl.personalData.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.view.DatePickerDialog;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import java.io.File;
import java.util.ArrayList;

import unnamed.EventTracker;
import unnamed.OnDateSelectedListener;
import unnamed.OnSexSelectedListener;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class PopupWindows {
    /**
     * Host activity: every dialog is created on it, and every screen launched from here reports
     * back to its onActivityResult.
     */
    private Activity mContext;
    /**
     * Written only in showSexDialog, where any pick sets it to 1.
     */
    private int modifyFlag;
    /**
     * Last sex code picked: "sex_01" for the first row and "sex_02" for any other row.
     */
    private String tempSex;

    public PopupWindows (Activity context) {
        mContext = context;
    }

    /**
     * Shows a two-item sheet at the bottom of parent; item 0 opens the camera with request code 1
     * and item 1 opens the gallery with request code 2. fileName is the name under the public
     * Pictures directory where the camera writes its photo, so the host must read that same file
     * when request code 1 returns.
     */
    public void showPhotoPicker(View parent, final String fileName) {
        final CommItemDialog dialog = new CommItemDialog(mContext);
        dialog.addItem(new CommItemDialog.ActionItem(mContext, "拍照", 0, ""));
        dialog.addItem(new CommItemDialog.ActionItem(mContext, "从相册中选取", 0, ""));
        dialog.setItemClickListener(new CommItemDialog.ItemClickListener() {
            @Override
            public void onActionItemClick(CommItemDialog.ActionItem item, int position) {
                switch (position) {
                    case 0: // 拍照
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Android 7.0 及以上通过 FileProvider 提供 Uri
                            File fileTmp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
                            if (!fileTmp.getParentFile().exists()) {
                                fileTmp.getParentFile().mkdirs();
                            }
                            //通过FileProvider创建一个content类型的Uri
                            Uri uri = FileProvider.getUriForFile(mContext, "com.valvovan.app.fileprovider", fileTmp);
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            //设置Action为拍照
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            //将拍取的照片保存到指定URI
                            mContext.startActivityForResult(intent, 1);
                        } else {
                            // Older versions accept a plain file Uri pointing at the same Pictures
                            // path as the branch above.
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName)));
                            mContext.startActivityForResult(cameraIntent, 1);
                        }
                        // The sheet is dismissed only after the intent has been started, and the
                        // choice is then recorded as an analytics event.
                        dialog.dismiss();
                        EventTracker.onEvent(mContext, "persondata_image_takephoto");
                        break;
                    case 1: // 从相册中选取
                        // ACTION_PICK over external images lets the user choose an existing
                        // picture; the chosen item's Uri arrives in the result data for request
                        // code 2.
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        mContext.startActivityForResult(intent, 2);
                        dialog.dismiss();
                        EventTracker.onEvent(mContext, "persondata_image_choose");
                        break;
                }
            }
        });
        dialog.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows a bottom popup whose single action text is item. The same text also picks the target
     * screen, so item must equal one of the two fixed labels for a tap to open anything.
     */
    public void showBindPhoneDialog(final String item, View parent) {
        // Dims the host window to 40% opacity after a 100 ms delay; the dismiss listener below
        // restores full opacity.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 0.4f;
                mContext.getWindow().setAttributes(lp);
            }
        }, 100);

        View popupView = View.inflate(mContext, R.layout.module_mine_personal_item_phone_dialog_layout, null);
        // 创建一个PopuWidow对象
        final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.white)));

        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.comm_dialog_up_down_style);
        // Focusable plus outside-touchable lets a tap outside, or back, close the popup, and every
        // close path runs the dismiss listener that restores opacity.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //当PopupWindow消失时，恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1f;
                mContext.getWindow().setAttributes(lp);
            }
        });

        TextView bindText = (TextView) popupView.findViewById(R.id.personal_phone_dialog_bind_text);
        bindText.setText(item);
        bindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email label opens ValidateEmailActivity and the phone label opens
                // ValidateMobileActivity, both with request code 0; any other label only closes
                // the popup.
                if ("绑定新邮箱".equals(item)) {
                    Intent modifyEmailIntent = new Intent(mContext, ValidateEmailActivity.class);
                    mContext.startActivityForResult(modifyEmailIntent, 0);
                } else if ("绑定新手机".equals(item)) {
                    Intent modifyPhoneIntent = new Intent(mContext, ValidateMobileActivity.class);
                    mContext.startActivityForResult(modifyPhoneIntent, 0);
                }
                popupWindow.dismiss();
            }
        });
        TextView cancelText = (TextView) popupView.findViewById(R.id.personal_phone_dialog_cancel_text);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 显示窗口
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    // 性别选择
    public void showSexDialog(final OnSexSelectedListener listener) {
        // Shows a two-row list dialog. Picking row 0 reports "sex_01" and any other row reports
        // "sex_02" to listener, which may be null, and then cancels the dialog. Tapping outside
        // also cancels it, without reporting anything.
        final Dialog dialog = new Dialog(mContext, R.style.xiu_dialog);
        final ArrayList<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_mine_personal_data_rc_because_dialog_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.because_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                modifyFlag = 1;
                if (position == 0) {
                    tempSex = "sex_01";
                } else {
                    tempSex = "sex_02";
                }
                if (listener != null) {
                    listener.onSexSelected(tempSex);
                }
                dialog.cancel();
            }
        });
        // Adapter over the two fixed labels. Each row is built in code as a text view inside a
        // layout that carries the item selector background, with 30 px top and bottom margins and
        // a 20 px left margin.
        listView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout layout = new LinearLayout(mContext);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                layout.setBackgroundResource(R.drawable.module_mine_personal_data_rc_because_item_selector);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(mContext);
                textView.setTextColor(mContext.getResources().getColor(R.color.xiu_black));
                textView.setText(list.get(position));
                textView.setTextSize(16.0F);

                lp.bottomMargin = 30;
                lp.leftMargin = 20;
                lp.topMargin = 30;
                layout.addView(textView, lp);
                return layout;
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    // 时间选择
    public void showDatePickerDialog(String time, final OnDateSelectedListener listener) {
        // The picker opens at the time parsed from time into milliseconds.
        long times = StringUtils.toTimeMillis(time);
        final DatePickerDialog datePickerDailog = new DatePickerDialog(mContext, times);
        datePickerDailog.setOnDateTimeSetListener( new com.valvovan.app.modulemine.impl.userAccount.accountInfo.view.DatePickerDialog.OnDateTimeSetListener() {

            @Override
            public void onDateTimeSet(android.app.AlertDialog dateTimePickerDialog, long date) {
                // Only a date strictly earlier than now reaches listener; a date at or after the
                // current time shows a toast and the choice is dropped.
                if (date < System.currentTimeMillis()) {
                    if (listener != null) {
                        listener.onDateSelected(date);
                    }
                } else {
                    ToastUtil.show(mContext, "设置时间不能大于当前时间");
                }

            }

        });
        datePickerDailog.show();
    }
}
