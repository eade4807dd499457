/*
 * Follows or unfollows a show label with a GET request and emits the parsed ResponseInfo through
 * an RxJava Observable. concernFlag picks the endpoint in getUrl: 0 adds the follow and any other
 * value cancels it. buildLabelQuery appends the first param as labelId. The params given to the
 * constructor go to BaseRxTask, and createObservable reads them back as params.
 */
package com.valvovan.app.moduleshow.show.task;

import android.content.Context;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.BaseRxTask;
import com.valvovan.app.basexiu.utils.Preconditions;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import unnamed.JsonParser;

public class GetRxFollowLabelTask extends BaseRxTask<ResponseInfo, String> {

    private int concernFlag;

    public GetRxFollowLabelTask(Context context, int concernFlag, boolean paramsAreDynamic, String... params) {
        super(context, paramsAreDynamic, params);
        this.concernFlag = concernFlag;
    }

    @Override
    public Observable<ResponseInfo> getObservable() {
        return super.getObservable();
    }

    @Override
    protected Observable<ResponseInfo> createObservable() {
        return Observable.create((ObservableOnSubscribe<ResponseInfo>) e ->{
                // Preconditions.checkNotNull guards both parts. For example, concernFlag 0 and
                // labelId "42" give the follow endpoint followed by "?labelId=42". The label id is
                // appended without URL encoding.
                String url= Preconditions.checkNotNull(getUrl()) + Preconditions.checkNotNull(buildLabelQuery(params));
                String info= OkHttpUtil.get(url);
                // An empty response, or one JsonParser returns null for, completes the stream with
                // no item, so subscribers must handle completion without onNext.
                if (!Preconditions.isEmpty(info)) {
                    ResponseInfo bean= JsonParser.fromJson(info, ResponseInfo.class);
                    if (bean!=null) e.onNext(bean);
                    e.onComplete();
                } else e.onComplete();
        });
    }

    protected String buildLabelQuery(String... params) {
        StringBuffer buffer=new StringBuffer();
        buffer.append("?labelId="+params[0]);
        return buffer.toString();
    }

    @Override
    protected String getUrl(){
        String url="";
        if(concernFlag==0){
            url= "https://show.shop.example/showLabel/addLabelConcern";
        }else {
            url= "https://show.shop.example/showLabel/cancelLabelConcern";
        }
        return url;
    }
}
