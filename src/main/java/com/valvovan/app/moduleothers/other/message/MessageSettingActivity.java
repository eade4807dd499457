/*
 * Shows the list of message categories with their switches, and sends switch changes and a
 * clear-all request to the server. requestMessageApi runs each call on an IO thread, parses the
 * JSON into a MessageCenterList and hands it to handleResult on the main thread. There, only the
 * category query fills the RecyclerView, through showCategoryList. Adapter callbacks feed switch
 * toggles and clear-all back into requestMessageApi. The category request is tracked in
 * mDisposables and disposed in onDestroy.
 */
package com.valvovan.app.moduleothers.other.message;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.message.adapter.MessageSettingAdapter;
import com.valvovan.app.moduleothers.other.message.bean.MessageCenterList;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.JsonParser;
import unnamed.MessageSettingStat;

/**
 * description：设置
 */
public class MessageSettingActivity extends BaseNewBaseActivity implements RippleView.OnRippleCompleteListener {
    @BindView(R.id.page_title_back_rip)
    RippleView pageTitleBackRip;
    @BindView(R.id.page_title_text_1)
    TextView pageTitleText1;
    @BindView(R.id.right_button)
    Button rightButton;
    @BindView(R.id.set_message_list_rv)
    RecyclerView setMessageListRv;


    /**
     * Set in onCreate before the category request goes out; showCategoryList uses it to build the
     * layout manager.
     */
    private Context mContext;

    private MessageSettingAdapter messageSettingAdapter;
    /**
     * The activity's own copy of the categories, given to the adapter that renders them.
     */
    private List<MessageCenterList.MessageCenterEntity> messageCenterEntityList;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_other_message_center_setting_layout);
        // Views must be bound before any result reaches showCategoryList. The response is
        // delivered on the main thread, after onCreate has finished binding and setting up the
        // title.
        ButterKnife.bind(this);
        mContext = this;
        requestCategories();
        bindListeners();
        setupTitle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        handleOnStart();
    }

    private void bindListeners() {
        pageTitleBackRip.setOnRippleCompleteListener(this);
    }

    private void requestCategories() {
        requestMessageApi("https://mportal.store.example/message/queryMsgCategory", 1, "", "");
    }

    private void setupTitle() {
        SHelper.setInvisible(rightButton);
        pageTitleText1.setText("消息设置");
    }

    @Override
    public void onComplete(RippleView view) {
        finish();
    }

    private void showCategoryList(MessageCenterList entity) {
        // The list and adapter are built only once; a later category result that arrives while the
        // adapter exists is ignored.
        if (messageSettingAdapter == null) {
            messageCenterEntityList = new ArrayList<>();
            messageCenterEntityList.addAll(entity.getCategoryList());
            RecycleviewLinearLayoutManager linearLayoutManager = new RecycleviewLinearLayoutManager(mContext);
            setMessageListRv.setLayoutManager(linearLayoutManager);
            messageSettingAdapter = new MessageSettingAdapter(this, messageCenterEntityList, setMessageListRv);
            messageSettingAdapter.setMessageSwitchListener(new MessageSettingAdapter.MessageSwitchListener() {
                @Override
                public void onSwitchChanged(int categoryId, int status, int position) {
                    requestMessageApi("https://mportal.store.example/message/updateMsgCategoryStatus", 2, String.valueOf(categoryId), String.valueOf(status));
                }

                @Override
                public void onClearAll() {
                    requestMessageApi("https://mportal.store.example/message/cleanUserMsg", 3, "", "");
                }
            });
            setMessageListRv.setAdapter(messageSettingAdapter);
        }
    }


    // type：1 查询类目，2 更新类目状态，3 清空消息
    private void requestMessageApi(final String api, final int type, final String categoryId, final String status) {
        // Type 2 posts categoryId and status as form fields. Every other type sends a plain GET,
        // and categoryId and status play no part in it.
        Disposable request = Observable.create(new ObservableOnSubscribe<MessageCenterList>() {
            @Override
            public void subscribe(ObservableEmitter<MessageCenterList> e) throws Exception {
                String response = "";
                try {
                    if(type == 2){
                        HashMap<String, String> paramMap = new HashMap<>();
                        paramMap.put("categoryId", categoryId);
                        paramMap.put("status", status);
                        response = OkHttpUtil.post(api,paramMap);
                    }else {
                        response = OkHttpUtil.get(api);
                    }
                    MessageCenterList entity = JsonParser.fromJson(response, MessageCenterList.class);
                    // A null parse completes without onNext, so handleResult is not called and
                    // nothing changes on screen.
                    if (entity != null) {
                        e.onNext(entity);
                        e.onComplete();
                    } else {
                        e.onComplete();
                    }
                } catch (Exception ex) {
                    // Once the subscription is disposed, the exception is not passed on to
                    // onError.
                    if (!e.isDisposed()) {
                        e.onError(ex);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageCenterList>() {
                    @Override
                    public void accept(MessageCenterList entity) throws Exception {
                        // observeOn delivers this on the main thread, so handleResult may update
                        // views.
                        handleResult(entity,type);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure is only logged, tagged with the request type; the screen shows
                        // no error.
                        Log.e("MessageSettingActivity", "request failed, type " + type, throwable);
                    }
                });
        // Only the category query updates views; a switch change or clearing is left to finish.
        if (type == 1) {
            mDisposables.add(request);
        }
    }


    private void handleResult(MessageCenterList entity, int type){
        // Only the category query has a case here; results of switch updates and clearing also
        // arrive and do nothing.
        switch (type){
            case 1:
                showCategoryList(entity);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageSettingStat.onPageResume(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the category request, so a response that arrives late does not reach
        // showCategoryList after the views are gone.
        mDisposables.clear();
        super.onDestroy();
    }

}
