/*
 * Stand-in for the city picker library (com.lljjcoder), which no registry serves: a dialog,
 * built in code, of three NumberPickers (province, city, district) over the region data file
 * com/lljjcoder/regions.json that ships with it (stubs/resources), read with Gson. Confirm hands
 * the chosen three to the listener's onSelected; the cancel button or back calls onCancel.
 */
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class CityPickerView {

    private static final String REGIONS = "com/lljjcoder/regions.json";
    private static List<ProvinceBean> provinces;

    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;

    /**
     * Only keeps the context, and the region data is first read in showCityPicker. The library's
     * init parses its city data here instead.
     */
    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        List<ProvinceBean> regions = regions();
        NumberPicker provincePicker = new NumberPicker(context);
        NumberPicker cityPicker = new NumberPicker(context);
        NumberPicker districtPicker = new NumberPicker(context);
        fill(provincePicker, regions, ProvinceBean::getName);
        fill(cityPicker, regions.get(0).getCityList(), CityBean::getName);
        fill(districtPicker, regions.get(0).getCityList().get(0).getCityList(), DistrictBean::getName);
        provincePicker.setOnValueChangedListener((p, oldValue, newValue) -> {
            List<CityBean> cities = regions.get(newValue).getCityList();
            fill(cityPicker, cities, CityBean::getName);
            fill(districtPicker, cities.get(0).getCityList(), DistrictBean::getName);
        });
        cityPicker.setOnValueChangedListener((p, oldValue, newValue) -> fill(districtPicker,
                regions.get(provincePicker.getValue()).getCityList().get(newValue).getCityList(),
                DistrictBean::getName));

        Dialog dialog = new Dialog(context);
        LinearLayout wheels = new LinearLayout(context);
        for (NumberPicker picker : new NumberPicker[]{provincePicker, cityPicker, districtPicker}) {
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.cancel());
        Button confirm = new Button(context);
        confirm.setText("确定");
        if (config != null && config.getConfirmTextColorStr() != null) {
            confirm.setTextColor(Color.parseColor(config.getConfirmTextColorStr()));
        }
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                ProvinceBean province = regions.get(provincePicker.getValue());
                CityBean city = province.getCityList().get(cityPicker.getValue());
                DistrictBean district = city.getCityList().get(districtPicker.getValue());
                listener.onSelected(province, city, district);
            }
        });
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        root.addView(wheels);
        dialog.setContentView(root);
        dialog.show();
    }

    /** Shows the names of items on picker, the first one chosen. */
    private static <T> void fill(NumberPicker picker, List<T> items, Function<T, String> name) {
        List<String> names = new ArrayList<>();
        for (T item : items) {
            names.add(name.apply(item));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        picker.setValue(0);
    }

    private static synchronized List<ProvinceBean> regions() {
        if (provinces == null) {
            try (Reader reader = new InputStreamReader(CityPickerView.class.getClassLoader()
                    .getResourceAsStream(REGIONS), StandardCharsets.UTF_8)) {
                provinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() { }.getType());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return provinces;
    }
}
