/*
 * Collects a delivery address: a province, city and district chosen from a wheel picker, a
 * detailed address, a contact name and a mobile number. On submit the fields are checked in order,
 * the region and address are geocoded with the device Geocoder, and the first match's coordinates
 * are sent with the fields through a GET request. The screen closes only when the backend answers
 * with code 200.
 */
package com.calravex.home.ui;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.AddFamilyApi;
import com.calravex.home.http.api.GetSetAddressApi;
import com.calravex.home.http.model.HttpData;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AddDiZhiActivity extends BaseActivity {

    private Toolbar toolbar;
    private CityPickerView mPicker;
    private TextView cityer;
    private EditText address;
    private EditText name;
    private EditText mobile;
    /**
     * Uses the device's default locale, so place names are matched against that locale's geocoding
     * data.
     */
    private Geocoder geocoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddizhi);
        geocoder = new Geocoder(this, Locale.getDefault());
        initStatus();
        initView();
        setListener();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        cityer = (TextView) findViewById(R.id.city);
        mobile = (EditText) findViewById(R.id.mobile);
        address = (EditText) findViewById(R.id.address);
        name = (EditText) findViewById(R.id.name);
        mobile = (EditText) findViewById(R.id.mobile);
        mPicker=new CityPickerView();
        mPicker.init(this);
        CityConfig cityConfig = new CityConfig.Builder().build();
        // Only the confirm-button colour is changed. Everything else uses the picker's default
        // settings.
        cityConfig.setConfirmTextColorStr("#00A592");
        mPicker.setConfig(cityConfig);
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cityer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMark();
            }
        });
        findViewById(R.id.mobile_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon beside the mobile field clears the number.
                mobile.setText("");
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // validate
        // 信息空判断
        if (TextUtils.isEmpty(cityer.getText().toString().trim())){
            Toaster.showShort(R.string.suozaichengshi_input);
            return;
        }
        if (TextUtils.isEmpty(address.getText().toString().trim())){
            Toaster.showShort(R.string.jutidizhi_input);
            return;
        }
        if (TextUtils.isEmpty(name.getText().toString().trim())){
            Toaster.showShort(R.string.lianxiren_input);
            return;
        }
        // The trimmed number must have exactly 11 characters. Length is the only check, so a
        // 10-character entry is rejected but non-digit characters are not.
        if (mobile.getText().toString().trim().length()!=11){
            Toaster.showShort(R.string.shoujihaoma_input2);
            return;
        }

        try {
            // The region and address are joined with no separator and looked up synchronously,
            // asking for up to 5 matches. Only the first match is used.
            List<Address> addresslist = geocoder.getFromLocationName(cityer.getText().toString().trim() + address.getText().toString().trim(), 5);
            if (addresslist != null && addresslist.size()>0){
            // The coordinates are sent as "longitude,latitude", longitude first, and the address
            // is sent as not the default (isDefault "0").
            EasyHttp.get(this)
                    .api(new GetSetAddressApi().setCapacity(name.getText().toString().trim())
                            .setFullAddress(address.getText().toString().trim())
                            .setRegion(cityer.getText().toString().trim())
                            .setIsDefault("0")
                            .setAddressLatLng(addresslist.get(0).getLongitude()+","+addresslist.get(0).getLatitude())
                            .setTelephone(mobile.getText().toString().trim())
                    )
                    .request(new HttpCallbackProxy<HttpData<AddFamilyApi.AddFamilyBean>>(AddDiZhiActivity.this) {
                        @Override
                        public void onHttpSuccess(HttpData<AddFamilyApi.AddFamilyBean> result) {
                            Logger.d("添加成功 --->");
                            // Only code 200 shows the success toast and closes the screen. Other
                            // codes leave the form open for another try.
                            if (result.getCode()==200){
                                Toaster.showLong(R.string.add_success);
                                finish();
                            }
                        }
                    });
            }else {
                // No match (a null or empty list) counts as an invalid address, and nothing is
                // sent.
                Toaster.show(R.string.dizhiyouwu);
            }
        } catch (IOException e) {
            // A geocoder I/O failure is reported to the user and the address is not submitted.
            Toaster.show(R.string.dizhiyouwu);
        }
    }

    /**
     * 显示城市选择器
     */
    private void showMark() {

        // The listener is set again each time the picker opens. Each selection overwrites the
        // region text with the province, city and district names joined by single spaces.
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                //省份province
                //城市city
                //地区district
                String address = province.getName()+" "+city.getName()+" "+district.getName();
                cityer.setText(address);
            }
            //如果用户取消选择事件
            @Override
            public void onCancel() {
                // Cancelling only shows a toast. The region chosen earlier, if any, is kept.
                ToastUtils.showLongToast(AddDiZhiActivity.this, getString(R.string.yiquxiao));
            }
        });

        //显示
        mPicker.showCityPicker();
    }

}
