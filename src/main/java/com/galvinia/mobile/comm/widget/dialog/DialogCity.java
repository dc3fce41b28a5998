/*
 * Shows a bottom-sheet dialog with two linked pickers: provinces, and the cities of the picked
 * province. The constructor fills the province picker from the given list, then fills the city
 * picker from the chosen province's items, and only then listens to the province picker. Each
 * province change rebuilds the city list through onValueChanged, which keeps the city passed in if
 * the new province contains it. The pickers hold names only, so getSelectedCities maps the
 * displayed names back to entities with findProvince and findCity. Confirm hands the dialog to the
 * listener before dismissing it.
 */
package com.galvinia.mobile.comm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.CityEntity;
import com.galvinia.mobile.ui.view.NumberPickerView;

import java.util.List;

import app.common.CollectionUtils;

/**
 * The province picker drives the city picker through this listener; the city picker has no
 * listener of its own.
 */
public class DialogCity extends Dialog implements NumberPickerView.OnValueChangedListener {

    @BindView(R.id.np_province)
    NumberPickerView npProvince;

    @BindView(R.id.np_city)
    NumberPickerView npCity;

    /**
     * Each entry is a province whose items list holds its cities; both pickers display the nameCn
     * of these entities.
     */
    List<CityEntity> provinces;

    public interface OnCitySelectedListener {
        void onConfirm(DialogCity dialog);
    }

    OnCitySelectedListener callback;

    /**
     * Taken from the constructor arguments; onValueChanged uses selectedCity to pick the same city
     * again after a province change.
     */
    CityEntity selectedCity;
    CityEntity selectedProvince;

    public DialogCity(Context context, List<CityEntity> provinces, String title, CityEntity selectedProvince, CityEntity selectedCity, OnCitySelectedListener callback) {
        super(context, R.style.bottom_dialog);
        this.provinces = provinces;
        this.callback = callback;
        this.selectedCity = selectedCity;
        this.selectedProvince = selectedProvince;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_resume_select_city, null));
        // Fills npProvince and npCity and attaches the click handlers, so it must run before any
        // picker is used below.
        ButterKnife.bind(this, this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        String[] provinceNames = getProvinceNames();

        if (CollectionUtils.isNotEmpty(selectedProvince)) {
            // indexOf compares with equals, so the passed province must match an entry in
            // provinces for its row to be picked.
            npProvince.updateDisplayedValuesAndPickedIndex(provinceNames, provinces.indexOf(selectedProvince), true);
        } else {
            // Without a given province, the first one supplies the city list below, which needs
            // provinces to be non-empty.
            selectedProvince = provinces.get(0);
            npProvince.updateDisplayedValues(provinceNames, true);
        }


        String[] cityNames = cityNames(selectedProvince);
        if (CollectionUtils.isNotEmpty(selectedCity)) {
            npCity.updateDisplayedValuesAndPickedIndex(cityNames, selectedProvince.items.indexOf(selectedCity), true);
        } else {
            // Without a given city, the first city of the province is used.
            selectedCity = selectedProvince.items.get(0);
            npCity.updateDisplayedValues(cityNames, true);
        }

        // Attached only after both pickers hold values, because onValueChanged reads the province
        // picker's current content.
        npProvince.setOnValueChangedListener(this);
    }


    @Override
    public void onValueChanged(NumberPickerView picker, int oldVal, int newVal) {
        if (picker == npProvince) {
            // Looks the province up by the name now displayed rather than by newVal, since only
            // names are held in the picker.
            CityEntity curProvince = findProvince(npProvince.getContentByCurrValue());
            String[] citys = cityNames(curProvince);
            int cityIndex = 0;
            if (CollectionUtils.isListNotEmpty(curProvince.items)) {
                // indexOf gives -1 when selectedCity is not in this province, and the next line
                // turns that into row 0. Example: selectedCity belongs to province A and the user
                // scrolls to B, so the index is -1 and the first city of B is picked.
                cityIndex = curProvince.items.indexOf(selectedCity);
            }
            npCity.updateDisplayedValuesAndPickedIndex(citys, cityIndex >= 0 ? cityIndex : 0, true);
        }
    }

    String[] cityNames(CityEntity province) {
        if (!CollectionUtils.isListNotEmpty(province.items)) {
            // A province with no cities still yields one blank row, so the city picker never
            // receives an empty array.
            return new String[]{""};
        }
        String[] citys = new String[province.items.size()];
        for (int i = 0; i < province.items.size(); i++) {
            citys[i] = province.items.get(i).nameCn;
        }
        return citys;
    }

    /**
     * Linear search by nameCn that returns the first match, or null when no city matches, as with
     * the blank row from cityNames.
     */
    public CityEntity findCity(CityEntity province, String city) {
        for (int i = 0; i < province.items.size(); i++) {
            if (province.items.get(i).nameCn.equals(city)) {
                return province.items.get(i);
            }
        }
        return null;
    }

    /**
     * Linear search by nameCn over provinces that returns the first match, or null when no name
     * matches.
     */
    public CityEntity findProvince(String province) {
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).nameCn.equals(province)) {
                return provinces.get(i);
            }
        }
        return null;
    }

    /**
     * Returns two elements, province first and city second; the city is null when its displayed
     * name matches no entry.
     */
    public CityEntity[] getSelectedCities() {
        CityEntity curProvince = findProvince(npProvince.getContentByCurrValue());
        CityEntity curCity = findCity(curProvince, npCity.getContentByCurrValue());
        return new CityEntity[]{curProvince, curCity};
    }

    /**
     * Keeps the order of provinces, so a picker row index equals the list index.
     */
    String[] getProvinceNames() {
        String[] provinceNames = new String[provinces.size()];
        for (int i = 0; i < provinces.size(); i++) {
            provinceNames[i] = provinces.get(i).nameCn;
        }
        return provinceNames;
    }

    @OnClick({R.id.tv_cancel, R.id.v_outer})
    public void onClickCancel(View view) {
        dismiss();
    }

    @OnClick({R.id.tv_positive})
    public void onClickPositive(View view) {
        if (callback != null) {
            callback.onConfirm(this);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.height = getContext().getResources().getDisplayMetrics().heightPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

}
