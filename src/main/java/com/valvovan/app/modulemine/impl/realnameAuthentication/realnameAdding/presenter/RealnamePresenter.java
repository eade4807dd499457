/*
 * Presenter that links a RealnameView to a RealnameModel it creates itself, passing itself so the
 * model can call back. Loading and encrypting calls pass straight through and return the model's
 * result. The two asynchronous calls, submitting the form and processing a bitmap, first turn the
 * view's progress on. Each model callback turns progress off before telling the view the outcome.
 */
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

public class RealnamePresenter implements RealnamePresenterApi {
    private RealnameView mAddIdcardView ;
    private RealnameModelApi mRealnameModel ;

    public RealnamePresenter(RealnameView addIdcardView) {
        this.mAddIdcardView = addIdcardView;
        // getActivityContext is called here, so the view must be able to supply its context while
        // the presenter is being constructed.
        mRealnameModel = new RealnameModel(mAddIdcardView.getActivityContext(),this);
   }

    @Override
    public Bitmap loadCameraBitmap(String filename) {
        return mRealnameModel.loadRotatedBitmap(filename);
    }

    @Override
    public Bitmap loadAlbumBitmap(Uri uri) {
        return mRealnameModel.loadBitmapFromUri(uri);
    }

    @Override
    public String encodeImage(String newFileName, String key,
                                    boolean isResultFrom2Album, File oldFile) {
        return mRealnameModel.saveEncryptedFile(newFileName,key,isResultFrom2Album,oldFile);
    }

    @Override
    public void submitRealName(Map<String, String> params,
                                    ArrayList<KeyValue> fileParams) {
        mAddIdcardView.showProgress(true);
        mRealnameModel.requestRealnameAuth(params,fileParams);
    }

    @Override
    public void onAuthSuccess() {
        mAddIdcardView.showProgress(false);
        mAddIdcardView.onSubmitSuccess();
    }

    @Override
    public void onAuthError() {
        mAddIdcardView.showProgress(false);
        mAddIdcardView.onSubmitFailure();
    }

    @Override
    public void compressBitmap(Bitmap bitmap, int rotate, boolean isBack) {
        mAddIdcardView.showProgress(true);
        mRealnameModel.processBitmap(bitmap,rotate,isBack);
    }

    @Override
    public void onFrontBitmap(Bitmap newBitmap) {
        mAddIdcardView.showProgress(false);
        // Front images reach the view through onBitmapCaptured and back images through
        // onBitmapSelected, whatever their source.
        mAddIdcardView.onBitmapCaptured(newBitmap);
    }

    @Override
    public void onBackBitmap(Bitmap newBitmap) {
        mAddIdcardView.showProgress(false);
        mAddIdcardView.onBitmapSelected(newBitmap);
    }
}
