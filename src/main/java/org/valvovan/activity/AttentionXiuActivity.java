/*
 * Shows an about screen with the app version, a short list of contact entries and a share action.
 * onCreate wires all the views. The back arrow closes the screen, and the header button logs a
 * click and opens a NewDialog whose chosen option either shares a link through the WeChat SDK or
 * copies it to the clipboard. List taps open AboutXiuActivity or copy an account name.
 * shareWXImage builds and sends the share request on a worker thread, using bmpToByteArray to turn
 * a scaled launcher icon into thumbnail bytes, and onResume logs a page view.
 */
package org.valvovan.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.SettingItemAdapter;
import org.valvovan.i.IDialogCancelListener;
import org.valvovan.info.SetItemInfo;
import org.valvovan.util.ShareServices;
import org.valvovan.util.Utils;
import org.valvovan.view.NewDialog;

public class AttentionXiuActivity extends BaseActivity {
    /**
     * Application instance; supplies the uid for the tracking strings and the wxAPI that sends
     * share requests.
     */
    XiuApplication app;
    /**
     * Provides the transaction id for each share request.
     */
    ShareServices shareService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attention_xiu_layout);
        app = ((XiuApplication) this.getApplication());
        shareService = ShareServices.getInstance(this, 3);

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AttentionXiuActivity.this.finish();
            }
        });
        TextView title_tv = (TextView) findViewById(R.id.head_title);
        title_tv.setText("关于");
        Button ok = (Button) findViewById(R.id.head_ok);
        ok.setVisibility(View.VISIBLE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The tracking payload is a set of pipe-separated key=value pairs; a uid of 42
                // makes the value part "value=42".
                XiuTrackerAPI.clickTrack(AttentionXiuActivity.this, "dtype=about|action=share|value=" + app.getUid() + "|label=分享方式", "android_click");
                new NewDialog(AttentionXiuActivity.this, "告诉朋友", "", "", true, true, false, 2,
                        new IDialogCancelListener() {
                            @Override
                            public void onDialogCancel(int option) {
                                // The dialog reports the picked option as an int; 0 and 1 are
                                // passed straight through as the share scene, and 2 copies the
                                // link instead of sharing it.
                                if (option == 0) {
                                    shareWXImage(0, "http://a.app.qq.com/o/simple.jsp?pkgname=com.valvovan.app&g_f=994054");
                                } else if (option == 1) {
                                    shareWXImage(1, "http://a.app.qq.com/o/simple.jsp?pkgname=com.valvovan.app&g_f=994054");
                                } else if (option == 2) {
                                    ClipboardManager cm = (ClipboardManager) AttentionXiuActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // Writes the link with ClipboardManager.setText, then shows a
                                    // toast so the user knows it was copied.
                                    cm.setText("http://a.app.qq.com/o/simple.jsp?pkgname=com.valvovan.app&g_f=994054&from=singlemessage&isappinstalled=1#opened");
                                    Toast.makeText(AttentionXiuActivity.this, "链接已经复制到剪切板", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, R.layout.dialog_accountsetting
                ).show();
            }
        });

        TextView attention_iv = (TextView) findViewById(R.id.attention_iv);

        // The label is "V" followed by the versionName that Utils returns.
        attention_iv.setText("V" + Utils.getInstance().getVersionName(this));

        ListView listview = (ListView) findViewById(R.id.attention_listview);
        // Row order matters: onItemClick tells rows apart only by position, so inserting a row
        // shifts which action each tap runs.
        List<SetItemInfo> list = new ArrayList<SetItemInfo>();
        SetItemInfo s1 = new SetItemInfo("关于示例", "国际品牌  全球同价", R.drawable.xiu);
        SetItemInfo s2 = new SetItemInfo("微信：示例商城", "", 0);
        SetItemInfo s3 = new SetItemInfo("微博：@示例网", "", 0);
        list.add(s1);
        list.add(s2);
        list.add(s3);
        listview.setAdapter(new SettingItemAdapter(this, list, 4));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    XiuTrackerAPI.clickTrack(AttentionXiuActivity.this, "dtype=about|action=about-xiu|value=" + app.getUid() + "|label=关于走秀", "android_click");
                    startActivity(new Intent(AttentionXiuActivity.this, AboutXiuActivity.class));
                } else if (position == 1) {
                    // Copies the account name as plain text under the clip label "shili" and
                    // confirms with a toast; row 2 does the same with different text.
                    ClipboardManager clipManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("shili", "shilishangcheng");
                    clipManager.setPrimaryClip(clip);
                    Toast.makeText(AttentionXiuActivity.this, "已将微信号复制到粘贴板", Toast.LENGTH_SHORT).show();
                } else if (position == 2) {
                    ClipboardManager clipManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("shili", "示例网");
                    clipManager.setPrimaryClip(clip);
                    Toast.makeText(AttentionXiuActivity.this, "已将微博账号复制到粘贴板", Toast.LENGTH_SHORT).show();
                } else if (position == 3) {
                    ClipboardManager clipManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("shili", "123456789");
                    clipManager.setPrimaryClip(clip);
                    Toast.makeText(AttentionXiuActivity.this, "已将QQ群号复制到粘贴板", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /*** 0: SendMessageToWX.Req.WXSceneSession
     * 1: SendMessageToWX.Req.WXSceneTimeline
     *
     * @param scene
     */
    final void shareWXImage(final int scene, final String url) {
        // Decoding and compressing the icon and sending the request run on a new thread so the UI
        // thread is not blocked; the thread is not tied to the activity lifecycle.
        new Thread(new Runnable() {
            public void run() {
                try {
                    WXWebpageObject localWXWebpageObject = new WXWebpageObject();
                    localWXWebpageObject.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(localWXWebpageObject);
                    msg.title = "推荐一个时尚·新先的购物应用！";
                    msg.description = "最新先的时尚精品，只卖让你疯狂的价格。使用示例客户端，省流量更美观，让购物更加简单。";

                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    // Scales the icon to 100 by 100 with filtering; the full-size bitmap is
                    // recycled right after because only the scaled copy is sent.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                    bitmap.recycle();
                    // Passing true recycles the thumbnail once its bytes have been taken.
                    msg.thumbData = bmpToByteArray(thumbBmp, true);// 设置缩略图

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction id is built with the type tag "webpage".
                    req.transaction = shareService.wx_buildTransaction("webpage");
                    req.message = msg;
                    // The scene is the value the dialog passed in, 0 or 1.
                    req.scene = scene;
                    app.wxAPI.sendReq(req);
                } catch (Exception e) {
                    // Any failure is printed and dropped, so the user gets no message.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Compresses a bitmap to PNG bytes in memory. When needRecycle is true the bitmap is recycled
     * after compressing, so callers must not use it again. The bytes are copied out of the stream
     * before close, and errors from close are printed rather than thrown.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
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
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from AboutXiuActivity logs another page view.
        XiuTrackerAPI.pvTrack(this, "AboutXiuPage");
    }
}
