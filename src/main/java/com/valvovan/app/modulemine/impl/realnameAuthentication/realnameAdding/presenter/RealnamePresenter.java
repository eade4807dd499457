package com.valvovan.app.modulemine.impl.realnameAuthentication.realnameAdding.presenter;

import android.graphics.Bitmap;
import android.net.Uri;

import com.valvovan.app.basexiu.bean.KeyValue;
import com.valvovan.app.modulemine.impl.realnameAuthentication.realnameAdding.model.RealnameModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import unnamed.RealnameModelApi;
import unnamed.RealnamePresenterApi;
import unnamed.RealnameView;

/**
 * Forwards view requests to RealnameModel and turns its callbacks into view updates.
 */
public class RealnamePresenter implements RealnamePresenterApi {
    private RealnameView mAddIdcardView ;
    private RealnameModelApi mRealnameModel ;

    public RealnamePresenter(RealnameView addIdcardView) {
        this.mAddIdcardView = addIdcardView;
        // The view must already supply a context; the model keeps this presenter for its
        // callbacks.
        mRealnameModel = new RealnameModel(mAddIdcardView.getContext(),this);
   }

    @Override
    public Bitmap loadRotatedBitmap(String filename) {
        // Runs the model synchronously on the caller's thread, file decode included.
        return mRealnameModel.loadRotatedBitmap(filename);
    }

    @Override
    public Bitmap loadBitmapFromUri(Uri uri) {
        return mRealnameModel.loadBitmapFromUri(uri);
    }

    @Override
    public String saveEncryptedFile(String newFileName, String key,
                                    boolean isResultFrom2Album, File oldFile) {
        return mRealnameModel.saveEncryptedFile(newFileName,key,isResultFrom2Album,oldFile);
    }

    @Override
    public void requestRealnameAuth(Map<String, String> params,
                                    ArrayList<KeyValue> fileParams) {
        // Loading is switched on here and cleared only by onAuthSuccess or onAuthError.
        mAddIdcardView.setLoading(true);
        mRealnameModel.requestRealnameAuth(params,fileParams);
    }

    @Override
    public void onAuthSuccess() {
        mAddIdcardView.setLoading(false);
        mAddIdcardView.showAuthSuccess();
    }

    @Override
    public void onAuthError() {
        mAddIdcardView.setLoading(false);
        mAddIdcardView.showAuthError();
    }

    @Override
    public void processBitmap(Bitmap bitmap, int rotate, boolean isBack) {
        // Cleared by onFrontBitmap or onBackBitmap, depending on isBack.
        mAddIdcardView.setLoading(true);
        mRealnameModel.processBitmap(bitmap,rotate,isBack);
    }

    @Override
    public void onFrontBitmap(Bitmap newBitmap) {
        mAddIdcardView.setLoading(false);
        mAddIdcardView.showFrontImage(newBitmap);
    }

    @Override
    public void onBackBitmap(Bitmap newBitmap) {
        mAddIdcardView.setLoading(false);
        mAddIdcardView.showBackImage(newBitmap);
    }
}
