/*
 * Shows a two-column bottom sheet for picking a province and then a city, with both lists loaded
 * from RegionManager. The constructor binds the two ListViews, loads the provinces and the first
 * province's cities, then creates an adapter for each before configuring the window. A province
 * click reloads the city column for that province. A city click reports the province and city
 * joined by a hyphen and dismisses.
 */
package com.weltelin.www.components.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.components.profile.BanksOfRegionAdapter;
import com.weltelin.www.util.RegionManager;
import com.weltelin.www.util.ScreenUtil;

import java.util.List;

public class RegionPopup extends BasePopupWindow {
    private Context context;
    private BanksOfRegionAdapter provinceAdapter;
    private BanksOfRegionAdapter cityAdapter;

    private ListView provinceList;
    private ListView cityList;

    /**
     * Row index of the province whose cities are shown; a click on this same index skips the
     * reload.
     */
    private int selectedProvinceIndex;
    /**
     * Province name used in the city result; it changes only when a different province row is
     * clicked.
     */
    private String selectedProvince = "广东省";
    private List<String> provinces;
    private List<String> cities;

    public RegionPopup(Context context, ViewGroup rootView) {
        super();
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert mInflater != null;
        //self view
        View selfView = mInflater.inflate(R.layout.pw_select_region, rootView, false);

        //bind view and adapter
        bindViews(selfView);
        // Must run after bindViews and before both setup calls, which pass provinces and cities
        // straight to new adapters.
        loadProvinces();
        setupProvinceAdapter();
        setupCityAdapter();

        //setup popup menu
        setContentView(selfView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ScreenUtil.getScreenHeight() / 2);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.CsbBank_Pw_Bottom_Animation);
        setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
    }

    private void loadProvinces() {
        provinces = RegionManager.getInstance().loadProvinces();

        // With no provinces, the cities list is left unset.
        if (provinces != null && provinces.size() > 0) {
            String defProvince = provinces.get(0);
            cities = RegionManager.getInstance().getCities(defProvince);
        }
    }

    private void bindViews(View selfView) {
        provinceList = selfView.findViewById(R.id.lv_province);
        cityList = selfView.findViewById(R.id.lv_city);

        provinceList.setOnItemClickListener((parent, view, position, id) -> onProvinceClick(parent, view, position, id));
        cityList.setOnItemClickListener((parent, view, position, id) -> onCityClick(parent, view, position, id));
    }

    private void onCityClick(AdapterView parent, View view, int position, long id) {
        String selectedCity = cityAdapter.itemAt(position);

        // An empty city name sends nothing, but the popup still closes below.
        if (!TextUtils.isEmpty(selectedCity)) {
            if (onItemClickListener != null) {
                StringBuffer stringBuffer = new StringBuffer();
                // For example, province A and city B give "A-B", which is sent with the
                // city_result integer resource as the type.
                stringBuffer.append(selectedProvince).append("-").append(selectedCity);
                onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.city_result), String.valueOf
                        (stringBuffer));
            }
        }

        dismiss();
    }

    private void setupProvinceAdapter() {
        if (provinceAdapter == null) {
            provinceAdapter = new BanksOfRegionAdapter(context, provinces, "");
            provinceAdapter.setViewType(BanksOfRegionAdapter.RegionType.PROVINCE.ordinal());
            provinceList.setAdapter(provinceAdapter);
        } else {
            provinceAdapter.setItems(provinces);
        }
    }

    private void onProvinceClick(AdapterView parent, View view, int position, long id) {
        if (position != selectedProvinceIndex) {
            selectedProvince = provinceAdapter.itemAt(position);
            // Only a non-blank name loads new cities; a blank one still updates
            // selectedProvinceIndex below and leaves the old cities in place.
            if (!TextUtils.isEmpty(selectedProvince.trim())) {
                cities = RegionManager.getInstance().getCities(selectedProvince);
                // While the popup is open cityAdapter exists, so this takes the setItems branch
                // and swaps in the new cities.
                setupCityAdapter();
            }
            selectedProvinceIndex = position;
        }

        // The highlight moves on every click, including a repeat click on the current row.
        provinceAdapter.setSelectedPosition(position);
        provinceAdapter.notifyDataSetInvalidated();
    }

    private void setupCityAdapter() {
        if (cityAdapter == null) {
            cityAdapter = new BanksOfRegionAdapter(context, cities, "");
            cityAdapter.setViewType(BanksOfRegionAdapter.RegionType.CITY.ordinal());
            cityList.setAdapter(cityAdapter);
        } else {
            cityAdapter.setItems(cities);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (provinceAdapter != null) {
            provinceAdapter = null;
        }
        if (cityAdapter != null) {
            cityAdapter = null;
        }
    }
}
