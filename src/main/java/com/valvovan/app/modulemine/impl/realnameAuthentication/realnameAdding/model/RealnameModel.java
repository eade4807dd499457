/*
 * Model behind the real-name ID card screens: it loads photos, rotates and encrypts them, and
 * submits the authentication form, handing results back to the presenter. The synchronous loaders
 * return a Bitmap directly, either from a file in the public Pictures directory with its EXIF
 * rotation undone or from a content Uri. processBitmap and requestRealnameAuth do their work on
 * the RxJava io scheduler and call the presenter on the main thread. processBitmap reports through
 * onFrontBitmap or onBackBitmap, the request through onAuthSuccess or onAuthError.
 * saveEncryptedFile stores an AES-encrypted string of a file's bytes in the app's private files
 * directory.
 */
package com.valvovan.app.modulemine.impl.realnameAuthentication.realnameAdding.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.valvovan.app.basexiu.bean.KeyValue;
import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.encryptUtils.AES;
import com.valvovan.app.modulemine.impl.realnameAuthentication.realnameAdding.presenter.RealnamePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import unnamed.BitmapUtils;
import unnamed.JsonParser;
import unnamed.RealnameModelApi;
import unnamed.RealnamePresenterApi;
import unnamed.UriPathResolver;

public class RealnameModel implements RealnameModelApi {
    private Context mContext;
    /**
     * Receives every asynchronous result; the constructor takes the concrete RealnamePresenter and
     * keeps it under its interface type.
     */
    private RealnamePresenterApi mPresenter;


    public RealnameModel(Context context ,RealnamePresenter presenter){
        mContext = context ;
        mPresenter = presenter ;
    }



    @Override
    public Bitmap loadRotatedBitmap(String filename) {
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),filename);
        String absolutePath = f.getAbsolutePath();
        // Orientation is read from the file's EXIF data before decoding, because the decoded
        // bitmap carries no orientation; an unreadable file gives 0.
        int rotation = readExifRotation(absolutePath);
        Bitmap bitmap = BitmapFactory.decodeFile(absolutePath);
        if (bitmap == null) {
            return null;
        }
        // rotateBitmap may recycle the decoded bitmap and return a new one, so only the returned
        // bitmap should be used afterwards.
        return rotateBitmap(bitmap,rotation);
    }

    @Override
    public void processBitmap(final Bitmap bitmap, final int rotate,
                              final boolean isBack) {
        // Emits only when BitmapUtils.rotate returns a bitmap; on null nothing is emitted, so
        // neither presenter callback runs. The error consumer takes no action.
        Observable.create((ObservableOnSubscribe<Bitmap>) observableEmitter -> {
            Bitmap newBitmap = BitmapUtils.rotate(bitmap, rotate);
            if (newBitmap != null){
                observableEmitter.onNext(newBitmap);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Bitmap>) rotatedBitmap -> {
                    // isBack routes the result: back images go to onBackBitmap, front images to
                    // onFrontBitmap.
                    if (isBack) {
                        mPresenter.onBackBitmap(rotatedBitmap);
                    } else {
                        mPresenter.onFrontBitmap(rotatedBitmap);
                    }
                }, (Consumer<Throwable>) throwable -> {
                });
    }

    @Override
    public Bitmap loadBitmapFromUri(Uri uri) {
        Bitmap selectedImage = null;

        try {
            // Runs on the calling thread; an IOException is printed and null is returned.
            selectedImage = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return selectedImage;
    }

    @Override
    public String saveEncryptedFile(String newFileName, String key,
                                    boolean isResultFrom2Album, File oldFile) {
        byte[] byteArray = null;
        // Both branches read oldFile the same way, sizing the buffer from available() and filling
        // it with a single read. A missing or unreadable file leaves byteArray null, and the
        // method returns null before encrypting.
        if (!isResultFrom2Album) {
            try (FileInputStream inputStream = new FileInputStream(oldFile)) {
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                byteArray = buffer;
                Log.e("File", "---------read>>>---------");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {

            try (FileInputStream inputStream = new FileInputStream(oldFile)) {
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                byteArray = buffer;
                Log.e("File", "---------read>>>---------");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (byteArray == null) {
            return null;
        }
        // The encrypted string, not raw bytes, is written to getFilesDir()/newFileName and that
        // full path is returned; for example, newFileName front.jpg yields <filesDir>/front.jpg.
        String aesFileStors = AES.encrypt(byteArray, key);
        File destFile = new File(mContext.getFilesDir(), newFileName);
        String aesFilePath = mContext.getFilesDir() + File.separator + newFileName;
        UriPathResolver.writeToFile(aesFilePath, aesFileStors);

        return aesFilePath;
    }

    @Override
    public void requestRealnameAuth(final Map<String, String> params,
                                    final ArrayList<KeyValue> fileParams) {
        Observable.create((ObservableOnSubscribe<SBean>) observableEmitter -> {
            String postUrl = "https://mportal.shop.example/user/realnameauth";
            // This blocking post runs on the io scheduler set below, with params and fileParams
            // passed through unchanged.
            String result = OkHttpUtil.post(postUrl, params, fileParams);
            SBean sBean = null;
            // A null response leaves sBean null, as does a null from the parser, so an error is
            // emitted and onAuthError fires.
            if (result != null) {
                Log.i("result", result.toString());
                sBean = JsonParser.fromJson(result, SBean.class);
            }

            if (sBean != null) {
                observableEmitter.onNext(sBean);
                observableEmitter.onComplete();

            } else {
                observableEmitter.onError(new IOException("No response to parse"));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<SBean>) sBean -> {
                    // A parsed reply still counts as a failure unless isResult() is true. Null
                    // replies, parse failures and exceptions thrown inside create all reach
                    // onAuthError through the error consumer.
                    if (sBean.isResult()) {
                        mPresenter.onAuthSuccess();
                    } else {
                        mPresenter.onAuthError();
                    }
                }, (Consumer<Throwable>) throwable -> {
                    mPresenter.onAuthError();
                });

    }

    private int readExifRotation(String path) {
        int rotation =0;
        try {


        ExifInterface exifInterface = new ExifInterface(path);
        int oritentation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);

            // Only the three plain rotations map to degrees; normal, undefined and flipped
            // orientations fall through to 0. For example, ORIENTATION_ROTATE_270 gives 270, which
            // rotateBitmap passes to postRotate.
            switch (oritentation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }

    public static Bitmap rotateBitmap(Bitmap b, int degrees) { //图片旋转
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap bitmap = null;
        try {
            // Filtering is enabled for the rotated copy. An OutOfMemoryError here is caught and
            // ignored, so the original bitmap is returned instead.
            bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {

        }
        if (bitmap == null) {
            bitmap = b;
        }
        // The source is recycled only when a separate bitmap was produced, so callers must stop
        // using b whenever the returned bitmap differs from it.
        if (b != bitmap) {
            b.recycle();
        }
        return bitmap;
    }
}
