// Stand-in for the lljjcoder CityPickerView library (com.lljjcoder, not served by Maven Central): a dialog with three
// linked lists (province, city, district) read from china_city_data.json; "确定" hands the chosen
// three to the listener, "取消" calls its onCancel.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.utils.utils;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView {

    private Context context;
    private List<ProvinceBean> provinces = new ArrayList<>();
    private CityConfig config;
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
        provinces = new Gson().fromJson(utils.getJson(context, "china_city_data.json"),
                new TypeToken<ArrayList<ProvinceBean>>() {
                }.getType());
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private static <T> int indexOf(List<T> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).toString(), name)) {
                return i;
            }
        }
        return 0;
    }

    private void fillCities(Spinner citySpinner, Spinner districtSpinner, ProvinceBean province) {
        List<CityBean> cities = province.getCityList();
        citySpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, cities));
        int c = config == null ? 0 : indexOf(cities, config.getDefaultCityName());
        citySpinner.setSelection(c);
        fillDistricts(districtSpinner, cities.isEmpty() ? null : cities.get(c));
    }

    private void fillDistricts(Spinner districtSpinner, CityBean city) {
        List<DistrictBean> districts = city == null ? new ArrayList<DistrictBean>() : city.getCityList();
        districtSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, districts));
        districtSpinner.setSelection(config == null ? 0 : indexOf(districts, config.getDefaultDistrict()));
    }

    /**
     * In this stub the picker is an AlertDialog of three drop-down spinners rather than the
     * library's popup of scrolling wheels, and it always offers all three levels, since the wheel
     * type set on CityConfig is kept nowhere here.
     */
    public void showCityPicker() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final Spinner provinceSpinner = new Spinner(context, Spinner.MODE_DROPDOWN);
        final Spinner citySpinner = new Spinner(context, Spinner.MODE_DROPDOWN);
        final Spinner districtSpinner = new Spinner(context, Spinner.MODE_DROPDOWN);
        root.addView(provinceSpinner);
        root.addView(citySpinner);
        root.addView(districtSpinner);
        provinceSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, provinces));
        int p = config == null ? 0 : indexOf(provinces, config.getDefaultProvinceName());
        provinceSpinner.setSelection(p);
        if (!provinces.isEmpty()) {
            fillCities(citySpinner, districtSpinner, provinces.get(p));
        }
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (citySpinner.getAdapter() == null || citySpinner.getCount() == 0
                        || !provinces.get(position).getCityList().contains(citySpinner.getSelectedItem())) {
                    fillCities(citySpinner, districtSpinner, provinces.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CityBean city = (CityBean) citySpinner.getSelectedItem();
                if (!city.getCityList().contains(districtSpinner.getSelectedItem())) {
                    fillDistricts(districtSpinner, city);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        new AlertDialog.Builder(context)
                .setTitle(config == null ? null : config.getTitle())
                .setView(root)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelected((ProvinceBean) provinceSpinner.getSelectedItem(),
                                    (CityBean) citySpinner.getSelectedItem(), (DistrictBean) districtSpinner.getSelectedItem());
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }
}
