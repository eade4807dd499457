/*
 * Builds an about screen with a title bar whose back icon closes the activity, a version label and
 * a four-row list, and acts on taps by row position. Row 0 records an event and opens an agreement
 * page, rows 1 and 2 copy a fixed account name to the clipboard, and row 3 logs tracking events
 * and opens a share dialog. The dialog's chosen option either shares a fixed link to WeChat or
 * copies it. Sharing builds the WeChat message on a background thread, using compressToPngBytes
 * for the thumbnail and appendTimestamp for the transaction id, then sends it through the
 * application-wide WeChat API object.
 */
package com.valvovan.app.moduleothers.other.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.setting.adapter.SettingItemAdapter;
import com.valvovan.app.moduleothers.other.setting.bean.SetItemInfo;
import com.valvovan.app.moduleothers.other.setting.util.Util;
import com.valvovan.app.moduleothers.other.setting.view.NewDialog;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.umeng.sdk.annotation.StateType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.valvovan.i.IDialogCancelListener;

import unnamed.PageTrace;
import unnamed.StatisticsUtil;
import unnamed.ToastUtil;

/**
 * 关于页面：用户协议、关注方式与分享
 */
public class AttentionXiuActivity extends BaseNewBaseActivity{
    /**
     * Sets up the whole screen once per creation. The order of rows in listItems must match the
     * position branches in the click listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_other_attention_xiu_layout);
        ((ImageView)findViewById(R.id.page_title_back_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.page_title_name_text)).setText("关于");
        ((TextView)findViewById(R.id.xiu_verson)).setText("V"+Util.getInstance().getVersionName(AttentionXiuActivity.this));
        ListView listView = (ListView)findViewById(R.id.attention_xiu_listview);

        // Insertion order fixes the positions: 0 agreement, 1 weixin, 2 weibo, 3 share. Adding or
        // moving a row shifts every branch in onItemClick.
        List<SetItemInfo> listItems = new ArrayList<SetItemInfo>();
        SetItemInfo weixin = new SetItemInfo(R.drawable.module_other_weixin,"微信：悦购网商城","",R.drawable.module_other_set_item_ic);
        SetItemInfo weibo = new SetItemInfo(R.drawable.module_other_weibo,"微博：@悦购网","",R.drawable.module_other_set_item_ic);
        SetItemInfo share = new SetItemInfo(R.drawable.share,"分享悦购APP","",R.drawable.module_other_set_item_ic);
        listItems.add(new SetItemInfo(R.drawable.module_other_agreement,"用户协议","",R.drawable.module_other_set_item_ic));
        listItems.add(weixin);
        listItems.add(weibo);
        listItems.add(share);

        SettingItemAdapter settingItemAdapter = new SettingItemAdapter(AttentionXiuActivity.this,listItems,4);
        listView.setAdapter(settingItemAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Chooses the action by row position only; a position outside 0 to 3 matches no
                // branch and does nothing.
                if(position == 0) {
                    StatisticsUtil.recordEvent(AttentionXiuActivity.this, "setting_about_useragreement");
                    JumpActionReflectUtils.jumpPage(AttentionXiuActivity.this,"http://m.yuegou.example/fopageApp/xieyi.html");
                }else if(position == 1) {
                    // Replaces the current primary clip with a fixed plain-text account name, so
                    // whatever the user had copied before is lost.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("yuegou","yuegoushangcheng"));
                    ToastUtil.show(AttentionXiuActivity.this,"已将微信号复制到粘贴板");
                }else if(position == 2) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("yuegou","悦购网"));
                    ToastUtil.show(AttentionXiuActivity.this, "已将微博账号复制到粘贴板");
                }else if(position == 3) {
                    // The tracking payload is a pipe-separated list of key=value pairs, with the
                    // current user id as the value field.
                    XiuTrackerAPI.trackEvent(AttentionXiuActivity.this,"dtype=module_other_about|action=share|value="
                    +UserSharepreference.getInstance().getUserId(AttentionXiuActivity.this)+"|label=分享方式", "android_click");

                    StatisticsUtil.recordEvent(AttentionXiuActivity.this,"setting_about_shareapp");
                    // The dialog reports the user's choice through onDialogCancel. Option 0 shares
                    // to a single chat, option 1 shares to the timeline, option 2 copies the link,
                    // and any other option does nothing.
                    NewDialog dialog = new NewDialog(AttentionXiuActivity.this, "告诉朋友", "", "", true, true, false, 2, new IDialogCancelListener() {
                        @Override
                        public void onDialogCancel(int option) {
                            if(option == 0) {
                                shareWebpageToWeChat(SendMessageToWX.Req.WXSceneSession,"http://a.context.qq.com/o/simple.jsp?pkgname=com.valvovan.app&g_f=994054");
                            }else if(option == 1) {
                                shareWebpageToWeChat(SendMessageToWX.Req.WXSceneTimeline,"http://a.context.qq.com/o/simple.jsp?pkgname=com.valvovan.app&g_f=994054");
                            }else if(option == 2) {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                // Copies the share link with extra query parameters and a fragment
                                // added, using the older setText clipboard call instead of a
                                // ClipData.
                                cmb.setText("http://a.context.qq.com/o/simple.jsp?pkgname=com.valvovan.app&g_f=994054&from=singlemessage&isappinstalled=1#opened");
                                ToastUtil.show(AttentionXiuActivity.this,"链接已经复制到剪切板");
                            }
                        }
                    }, R.style.xiu_dialog);
                    dialog.show();
                }
            }
        });
    }


    /**
     * Calls the base class page-start hook every time the activity becomes visible, not only on
     * first creation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        onPageStart();
    }

    /**
     * Starts a new thread on every call, so decoding and PNG encoding stay off the UI thread. Any
     * exception is only printed, and the user gets no message. flag is the WeChat scene constant
     * passed from the dialog.
     */
    private void shareWebpageToWeChat(final int flag,final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "推荐一个发现全球时尚的购物应用！";
                    msg.description = "下载悦购APP随时随地发现全球时尚，正品保障！";
                    // Decodes the launcher icon and scales it to 100x100 with filtering. The
                    // full-size source is then recycled because only the scaled copy is used.
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    Bitmap s = Bitmap.createScaledBitmap(thumb, 100, 100, true);
                    thumb.recycle();
                    // Passing true recycles the scaled bitmap after encoding, so s must not be
                    // used after this line.
                    msg.thumbData = compressToPngBytes(s, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // With the prefix webpage and a clock reading of 12345 ms, the transaction id
                    // is webpage12345.
                    req.transaction = appendTimestamp("webpage");
                    req.message = msg;
                    req.scene = flag;
                    BaseXiuApplication.getAppInstance().wxAPI.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 拼接时间戳
     * @param invokeAction 时间戳前缀，为null时只返回时间戳
     * @return 前缀加当前毫秒数
     */
    public String appendTimestamp(String invokeAction){
        // A null prefix yields only the millisecond digits, which avoids the literal text null in
        // the result.
        if(invokeAction== null){
            return String.valueOf(System.currentTimeMillis());
        }
        return invokeAction + System.currentTimeMillis();
    }




    /**
     * Writes the bitmap into an in-memory stream as PNG. The quality value of 100 has no effect
     * because PNG is lossless. It then optionally recycles the bitmap and returns the encoded
     * bytes.
     */
    public static byte[] compressToPngBytes(Bitmap bmp, boolean needRecycle){
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

        // Recycling is safe to do here because compress has already written every byte to output.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }





    @Override
    @PageTrace(name = "AttentionXiuActivity")
    public void onResume() {
        super.onResume();
        // Reports a page view under the name AboutXiuPage on every resume, including a return from
        // the share dialog or from another app.
        XiuTrackerAPI.trackPageView(AttentionXiuActivity.this, "AboutXiuPage");
    }

    @Override
    @PageTrace(name = "AttentionXiuActivity",state = StateType.PAUSE)
    protected void onPause() {
        super.onPause();
    }
}
