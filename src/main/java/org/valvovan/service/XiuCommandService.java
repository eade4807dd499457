/*
 * Reads the latest clipboard text on each start, takes the first URL from it when it carries the
 * share marker, and sends that URL to the server through MessageApi. The reply is handled on the
 * main thread: an error code of "0" with a true result shows one of two window-manager cards,
 * chosen by the entry's type, and any other error code shows a toast with the server message. Each
 * card is created once and then reused with new data. Its buttons hide it and blank the clipboard
 * so the same text does not fire again, and the right button opens the linked page.
 */
package org.valvovan.service;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvovan.app.basexiu.bean.other.XiuCommandQueryInfo;
import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.commLib.widget.CommView.CommLeftImgbyWM;
import com.valvovan.commLib.widget.CommView.CommTopImgByWM;
import com.valvovan.commLib.widget.WpToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.valvovan.module.schemeJump.JumpAction;

import unnamed.MessageApi;

public class XiuCommandService extends Service {

    private static boolean isFitstLogin = true;
    private CommLeftImgbyWM mCommLeftImgWM;
    /**
     * Reused buffer holding, in order, the brand, title and price lines for the left-image card.
     */
    private ArrayList<String> mTextlist;
    private CommTopImgByWM mCommTopImgWM;
    /**
     * Latest entry for each card; the listeners read these fields at click time, so a reused card
     * opens the newest URL rather than the one it was built with.
     */
    private XiuCommandQueryInfo.XiuWordDataEntity mLeftWordData;
    private XiuCommandQueryInfo.XiuWordDataEntity mTopWordData;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        XiuLogger.getLogger().debug("xiuCommandService called");
        // The clipboard is read again on every start, so repeated starts resend the same request
        // until a card button blanks it.
        String text = readClipboardText();
        String url = extractShareUrl(text);
        requestCommand(url);
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A null url means no marker or no match, so only a log line is written; if build() returns
     * null nothing is sent.
     */
    private void requestCommand(String url){
        if (url!=null){
            MessageApi messageApi = new RequestBuilder<MessageApi>(getApplicationContext()).serviceClass(MessageApi.class).withDefaultConfig().build();
            if (messageApi == null) return;
            // Sent on the io scheduler and observed on the main thread because the result touches
            // windows and toasts; errors are only logged.
            messageApi.queryXiuCommand(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(info -> {
                        handleQueryResult(info);
                        XiuLogger.getLogger().debug("XiuCommandService："+info.toString());
                    }, throwable -> XiuLogger.getLogger().debug("XiuCommandService: " + throwable));
        } else {
            XiuLogger.getLogger().debug("XiuCommandService: 获得剪切板url为："+url);
        }
    }

    private void handleQueryResult(XiuCommandQueryInfo info) {
        String errorCode = info.getErrorCode();
        // Compared as a string, so a null code falls into the failure branch and shows a toast.
        if ("0".equals(errorCode)) {// "0"代表操作成功
            // Success with a false result shows nothing.
            if (info.isResult() == true) {// 如果为true，显示卡片
                XiuCommandQueryInfo.XiuWordDataEntity xiuWordData = info.getXiuWordData();
                showWordCard(xiuWordData);
            }
        } else {//操作失败
            WpToast.show(getApplicationContext(),info.getErrorMsg(),Toast.LENGTH_SHORT);
        }
    }


    /**
     * 显示暗号卡片
     * @param xiuWordData 与接口有关的数据
     */
    private void showWordCard(final XiuCommandQueryInfo.XiuWordDataEntity xiuWordData) {
        // Any type other than "1" or "2" shows no card.
        String type = "" + xiuWordData.getType();
        if ("1".equals(type)) {// 品牌或单个商品卡片
            if (mTextlist == null) {
                mTextlist = new ArrayList<>();
            } else {
                mTextlist.clear();
            }
            mTextlist.add(xiuWordData.getBrandName());
            mTextlist.add(xiuWordData.getTitle());
            // Price 199 becomes the line "¥ 199".
            mTextlist.add("¥ " + xiuWordData.getPrice());
            mLeftWordData = xiuWordData;
            // The first type-1 result builds the card and attaches its listeners once; later
            // results only call updateData.
            if (mCommLeftImgWM == null) {
                mCommLeftImgWM = new CommLeftImgbyWM(getApplicationContext(), mTextlist,
                        xiuWordData.getImgUrl());
                mCommLeftImgWM.setButtonListener(new CommLeftImgbyWM.ButtonListener() {
                    @Override
                    public void onRightClick() {
                        mCommLeftImgWM.hideView();
                        clearClipboard();
                        // Clears the clipboard before opening, so returning to the service does
                        // not show the card again.
                        new JumpAction(getApplicationContext(),false).openGoodsDetail(mLeftWordData.getUrl());
                    }

                    @Override
                    public void onLeftClick() {
                        mCommLeftImgWM.hideView();
                        clearClipboard();
                    }
                });
                mCommLeftImgWM.setShowHandleIvData(new CommLeftImgbyWM.ImageLoader() {
                    @Override
                    public void load(String url, ImageView imageView) {
                        BaseImageLoaderUtils.getInstance().displayImage(getApplicationContext(), imageView, url);
                    }
                });
            } else {
                mCommLeftImgWM.updateData(mTextlist,xiuWordData.getImgUrl());
            }
        } else if ("2".equals(type)) {// 活动或专场页卡片
            mTopWordData = xiuWordData;
            // Same create-once, update-later pattern as the left card, keyed on mCommTopImgWM.
            if (mCommTopImgWM == null) {
                mCommTopImgWM = new CommTopImgByWM(getApplicationContext(), xiuWordData.getImgUrl(),
                        xiuWordData.getTitle());
                mCommTopImgWM.setButtonListener(new CommTopImgByWM.TopButtonListener() {
                    @Override
                    public void onRightClick() {
                        mCommTopImgWM.hideView();
                        clearClipboard();
                        new JumpAction(getApplicationContext(),false).openSaleList(mTopWordData.getUrl());
                    }

                    @Override
                    public void onLeftClick() {
                        mCommTopImgWM.hideView();
                        clearClipboard();
                    }
                });
                mCommTopImgWM.setShowHandleIvData(new CommTopImgByWM.TopImageLoader() {
                    @Override
                    public void load(String url, ImageView imageView) {
                        BaseImageLoaderUtils.getInstance().displayImage(getApplicationContext(), imageView, url);
                    }
                });
            } else {
                mCommTopImgWM.updateData(xiuWordData.getImgUrl(),xiuWordData.getTitle());
            }
        }
    }

    /**
     * 清空剪切板的内容
     */
    public void clearClipboard() {
        ClipboardManager cmb = (ClipboardManager)getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip becomes a single space rather than empty; it lacks the marker, so the next
        // start sends no request.
        ClipData clipData = ClipData.newPlainText(null, " ");
        cmb.setPrimaryClip(clipData);
    }

    /**
     *
     * @param str 剪切板数据，通常情况下是由分享产生的
     * @return url 提取出来分享数据包含的url（可能为空）
     */
    private String extractShareUrl(String str){
        XiuLogger.getLogger().debug("XiuCommandService: 获得剪切板数据为："+str);
        if (str!=null){
            // Both the ASCII and the full-width hash forms of the marker are accepted.
            if (str.contains("#秀口令#")||str.contains("＃秀口令＃")){
                Pattern pattern = Pattern
                        .compile("(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");
                Matcher matcher = pattern.matcher(str);
                // Only the first match is used; marked text with no URL returns null.
                if (matcher.find()) {
                    String url = matcher.group();
                    XiuLogger.getLogger().debug("XiuCommandService: 匹配成功"+url);
                    return url;
                }
                XiuLogger.getLogger().debug("XiuCommandService: 匹配失败");
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * @return 读取剪切板数据
     */
    private String readClipboardText(){
        // Returns null when there is no clip, it has no items, or the chosen item carries no text.
        ClipboardManager manager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = manager.getPrimaryClip();
        if (clipData!=null && clipData.getItemCount()>=1){
            // The last item is taken when the clip holds several.
            ClipData.Item item = clipData.getItemAt(clipData.getItemCount()-1);
            if (item!=null && item.getText()!=null) return item.getText().toString();
        }
        return null;
    }
}
