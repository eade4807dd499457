/*
 * Holds province, city and district data for code-to-name lookups in a lazily created singleton.
 * init reads china_city_data.json through utils.getJson on an IO thread, parses it with Gson into
 * a list of ProvinceBean and stores the list on the main thread. Each lookup walks that list level
 * by level, matching codes with TextUtils.equals. It returns the name found, or an empty string,
 * including before the load has delivered.
 */
package com.valvovan.project.app.tools;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.utils.utils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AddressUtils {
    /**
     * volatile makes the double-checked locking below publish a fully constructed instance to
     * other threads.
     */
    private static volatile AddressUtils addressUtils;
    /**
     * Stays null until init's subscriber runs; it is written on the main thread.
     */
    private ArrayList<ProvinceBean> mProvinceBeanArrayList;

    public static AddressUtils getInstance() {

        if (addressUtils == null) {
            synchronized (AddressUtils.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (addressUtils == null) {
                    addressUtils = new AddressUtils();
                }
            }
        }
        return addressUtils;
    }

    /**
     * Returns at once; lookups give names only after the parse finishes, and each call parses the
     * file again and replaces the list.
     */
    public void init(final Context context) {
        Flowable.create(new FlowableOnSubscribe<ArrayList<ProvinceBean>>() {
            @Override
            public void subscribe(FlowableEmitter<ArrayList<ProvinceBean>> emitter) throws Exception {
                //将JSON数据从文件读出来
                String JsonData = utils.getJson(context, "china_city_data.json");

                //将JSON数据转换为ArrayList<ProvinceBean>
                Type type = new TypeToken<ArrayList<ProvinceBean>>() {
                }.getType();
                // Emits the parsed list once; the subscriber below receives it on the main thread.
                emitter.onNext(new Gson().fromJson(JsonData, type));
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<ProvinceBean>>() {
                    @Override
                    public void accept(@NonNull ArrayList<ProvinceBean> data) throws Exception {
                        mProvinceBeanArrayList = data;
                    }
                });
    }

    public String getProvinceName(String pCode) {
        if (mProvinceBeanArrayList != null) {
            for (ProvinceBean provinceBean : mProvinceBeanArrayList) {
                // TextUtils.equals treats two nulls as equal, so a null code matches an entry
                // whose code is also null.
                if (TextUtils.equals(provinceBean.getCode(), pCode)) {
                    return provinceBean.getName();
                }
            }
        }
        return "";
    }

    public String getCityName(String pCode, String cCode) {
        if (mProvinceBeanArrayList != null) {
            for (ProvinceBean provinceBean : mProvinceBeanArrayList) {
                if (TextUtils.equals(provinceBean.getCode(), pCode)) {
                    // Cities are searched only under the matching province, so the same city code
                    // under another province is not found.
                    for (CityBean cityBean : provinceBean.getCityList()) {
                        if (TextUtils.equals(cityBean.getCode(), cCode)) {
                            return cityBean.getName();
                        }
                    }
                }
            }
        }
        return "";
    }

    public String getAreaName(String pCode, String cCode, String aCode) {
        if (mProvinceBeanArrayList != null) {
            for (ProvinceBean provinceBean : mProvinceBeanArrayList) {
                if (TextUtils.equals(provinceBean.getCode(), pCode)) {
                    for (CityBean cityBean : provinceBean.getCityList()) {
                        if (TextUtils.equals(cityBean.getCode(), cCode)) {
                            // Searches the district list of the matched city; a code that matches
                            // at no level falls through to the empty string.
                            for (DistrictBean districtBean : cityBean.getCityList()) {
                                if (TextUtils.equals(districtBean.getCode(), aCode)) {
                                    return districtBean.getName();
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    public String getPCAName(String pCode, String cCode, String dCode) {
        if (mProvinceBeanArrayList != null) {
            for (ProvinceBean provinceBean : mProvinceBeanArrayList) {
                if (TextUtils.equals(provinceBean.getCode(), pCode)) {
                    for (CityBean cityBean : provinceBean.getCityList()) {
                        if (TextUtils.equals(cityBean.getCode(), cCode)) {
                            for (DistrictBean districtBean : cityBean.getCityList()) {
                                if (TextUtils.equals(districtBean.getCode(), dCode)) {
                                    // Names are joined with no separator, e.g. province A, city B
                                    // and district C give ABC.
                                    return provinceBean.getName() + cityBean.getName() + districtBean.getName();
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

}
