/*
 * Activity that opens a PopupWindows photo picker for a fixed file name, compresses the result,
 * and shows a bitmap decrypted with AES. The encode button opens the picker for fileName. When the
 * picker returns a non-cancelled result with request code 1, the picture with that name in the
 * public Pictures directory is compressed on a background task. The decode button decrypts
 * imgencodeStr with AES_KEY on a background task, turns the bytes into decodeBitmap and signals
 * showHandle, which sets the image view on the main thread. BackgroundTaskRunner.init runs in
 * onCreate, before either button can start work.
 */
package com.valvovan.app.modulemine.impl.realnameAuthentication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.valvovan.app.basexiu.utils.encryptUtils.AES;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.personalData.view.PopupWindows;

import java.io.File;

import unnamed.BackgroundTaskRunner;
import unnamed.BitmapUtils;

/**
 * Test screen: takes a photo, compresses it, and shows an AES-decrypted image.
 */

public class TestAddIDcard extends Activity {
    private PopupWindows mPopupWindows ;

    ImageView imgshow;
    /**
     * Written by the background decrypt task and read by showHandle on the main thread; the write
     * happens before the message is sent, which orders the two.
     */
    Bitmap decodeBitmap ;
    String AES_KEY = "AES_KEY_16_BYTES";
    /**
     * The same name is handed to the picker and used to build the path compressed in
     * onActivityResult, so the two uses must stay equal.
     */
    String fileName = "testPkhoto.jpg";
    String imgencodeStr ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_aes_layout);
        imgshow = (ImageView) findViewById(R.id.imgshow);


        findViewById(R.id.btnenCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPopupWindow();
            }
        });

        findViewById(R.id.btndeCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptAndShowImage();

            }
        });

        BackgroundTaskRunner.init(this);

    }

    void showPopupWindow(){
        if (mPopupWindows == null){
            mPopupWindows = new PopupWindows(this);
        }
        // The popup is created once and then reused; a fresh, unattached inflation of the screen
        // layout is passed as its view.
        mPopupWindows.showPhotoPicker(LayoutInflater.from(this).inflate(R.layout.test_aes_layout,null),fileName);

    }

    String testString ="你好";
    void decryptAndShowImage() {
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {

                    // The decrypt output goes through toBitmap, so a null or empty result leaves
                    // decodeBitmap null and the image view is then cleared.
                    decodeBitmap = toBitmap(AES.decrypt(imgencodeStr,AES_KEY));

                showHandle.sendEmptyMessage(1);
            }
        });


    }

    /**
     * Created during field initialization on the activity's thread, so it uses that thread's
     * looper; every message, whatever its what value, just shows decodeBitmap.
     */
    Handler showHandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            imgshow.setImageBitmap(decodeBitmap);
        }
    };

    /**
     * Returns null for a null or empty array; decodeByteArray also yields null when the bytes are
     * not a decodable image.
     */
    public Bitmap toBitmap(byte[] data) {
        if (data != null && data.length != 0) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } else {
            return null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and among the rest only request code 1 is acted on.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    BackgroundTaskRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            DisplayMetrics metrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            // Each target size is a quarter of the screen dimension. For example,
                            // a 1080 by 1920 pixel screen gives width 270 and height 480, which
                            // are passed with 30 and the activity to the compressor.
                            int height = metrics.heightPixels / 4;
                            int width = metrics.widthPixels / 4;
                            BitmapUtils.compress(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                    + File.separator + fileName, width, height, 30, TestAddIDcard.this);

                        }
                    });

                    break;

                default:
                    break;
            }
        }
    }


}
