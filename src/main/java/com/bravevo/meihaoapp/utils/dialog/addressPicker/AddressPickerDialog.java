/*
 * Lets the user pick an address in three steps, province, then one of its cities, then one of that
 * city's regions, from a tree parsed from the "address.json" asset. A single AddressPickerAdapter
 * serves every step, and each setProvinces, setCities or setRegions call swaps its list and the
 * level it reports back on a click. Item clicks store the chosen name and id in the selected
 * fields and move to the next level. Clicks on the three header views reopen an earlier level by
 * finding the stored names in the tree again. Picking a region, while the dialog is showing,
 * reports the joined names and the three ids to the OnAddressPickedListener and cancels the
 * dialog.
 */
package com.bravevo.meihaoapp.utils.dialog.addressPicker;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.AddressPickBean;
import com.bravevo.meihaoapp.bean.AddressPickBean.AddressBean.ChildrenJsonBeanX;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.AssetJsonUtils;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.ScreenUtils;
import com.bravevo.meihaoapp.utils.dialog.BaseDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * One onClick handles the province, city and region headers and the cancel view, telling them
 * apart by view id.
 */
public class AddressPickerDialog extends BaseDialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView provinceView;
    private TextView cityView;
    private TextView regionView;
    private TextView cancelView;
    private AddressPickerAdapter adapter;
    /**
     * Parsed once per dialog; every later lookup walks this tree by name or by list position.
     */
    private AddressPickBean addressData;
    private String pickedText;
    private OnAddressPickedListener listener;
    /**
     * These names are the only link back to positions in the tree, so tab clicks and
     * restoreSelection search by them; they stay null, and the ids 0, until that level is picked.
     */
    private String selectedProvince = null;
    private String selectedCity = null;
    private String selectedRegion = null;
    private int provinceId = 0;
    private int cityId = 0;
    private int regionId = 0;

    public AddressPickerDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AddressPickerDialog(Context context, float ratio, int gravity) {
        super(context, ratio, gravity);
        initView(context);
    }

    public AddressPickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public AddressPickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Every constructor calls this after super, so the content view, the data and the province
     * list are in place before the dialog can be shown.
     */
    public void initView(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_address_picker, null);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_address_picker);
        this.provinceView = (TextView) view.findViewById(R.id.tv_address_picker_dialog_province);
        this.cityView = (TextView) view.findViewById(R.id.tv_address_picker_dialog_city);
        this.regionView = (TextView) view.findViewById(R.id.tv_address_picker_dialog_region);
        this.cancelView = (TextView) view.findViewById(R.id.tv_address_picker_dialog_cancel);

        addressData = AssetJsonUtils.parseAsset(AddressPickBean.class, "address.json");
        LogUtils.log("jsonData -- jsonData = " + addressData);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AddressPickerAdapter(context);
        recyclerView.setAdapter(adapter);
        // The level argument must match the list type, because the adapter's item count and
        // binding both switch on it.
        adapter.setProvinces(0, addressData.getAddress());
        highlightLevel(0);
        adapter.setListener(new AddressPickerAdapter.OnAddressSelectedListener() {
            @Override
            public void onItemSelected(int level, String text, int id, int position) {
                LogUtils.log("选择的item是 = " + text + " position = " + position + " type = " + level);
                if (level == 0) {
                    selectedProvince = text;
                    provinceId = id;
                    // A new province needs its own city again: the old one is not in its list.
                    selectedCity = null;
                    cityId = 0;
                    provinceView.setText(selectedProvince);
                    showCityView();
                    highlightLevel(1);
                    // The position indexes addressData.getAddress() directly, since level 0 shows
                    // that same list in the same order.
                    adapter.setCities(1, addressData.getAddress().get(position).getChildrenJson());
                } else if (level == 1) {
                    selectedCity = text;
                    cityId = id;
                    cityView.setText(selectedCity);
                    showRegionView();
                    // The clicked position is relative to one province's city list, so the
                    // province index is found again by name; the last match wins, and with no
                    // match it stays 0.
                    int ProvincePosition = 0;
                    for (int i = 0; i < addressData.getAddress().size(); i++) {
                        if (addressData.getAddress().get(i).getAreaName().equals(selectedProvince)) {
                            LogUtils.log("遍历得到ProvincePosition");
                            ProvincePosition = i;
                        }
                    }
                    LogUtils.log("ProvincePosition = " + addressData.getAddress().get(ProvincePosition).getChildrenJson());
                    highlightLevel(2);
                    adapter.setRegions(2, addressData.getAddress().get(ProvincePosition).getChildrenJson().get(position).getChildrenJson());
                } else if (level == 2) {
                    selectedRegion = text;
                    regionId = id;
                    regionView.setText(selectedRegion);
                    // The listener fires and the dialog cancels only while it is showing.
                    if (isShowing()) {
                        if (listener != null) {
                            // For example, picks A, B and C yield "A-B-C" with the three stored
                            // ids.
                            String picked = selectedProvince + "-" + selectedCity + "-" + selectedRegion;
                            listener.onAddressPicked(picked, provinceId, cityId, regionId);
                        }
                        cancel();
                    }
                }
            }
        });

        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        regionView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        setContentView(view);
        // 339/375 is about 0.904, formatted as "0.90"; the CHINA locale uses '.' as the decimal
        // separator, so Float.valueOf can parse it back. On a 375 px wide screen the height is
        // (int) 337.5 = 337.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.CHINA));
        float coefficient = 339f / 375f;
        String result = decimalFormat.format(coefficient);
        int height = (int) (ScreenUtils.getScreenWidth() * Float.valueOf(result));
        // These inherited layout params pin the dialog to the bottom at full width.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        // The back key and outside touches do not cancel the dialog; only the cancel view or a
        // region pick closes it.
        setCancelable(false);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address_picker_dialog_cancel:
                if (isShowing()) {
                    cancel();
                }
                break;
            case R.id.tv_address_picker_dialog_city:
                // The city header does nothing until a province is picked; the province's index is
                // then found by name, falling back to 0.
                if (!TextUtils.isEmpty(selectedProvince)) {
                    int cityPosition = 0;
                    highlightLevel(1);
                    for (int i = 0; i < addressData.getAddress().size(); i++) {
                        if (addressData.getAddress().get(i).getAreaName().equals(selectedProvince)) {
                            cityPosition = i;
                        }
                    }
                    adapter.setCities(1, addressData.getAddress().get(cityPosition).getChildrenJson());
                }
                break;
            // Going back to provinces resets only the list; the stored names and ids remain until
            // a new province is clicked.
            case R.id.tv_address_picker_dialog_province:
                highlightLevel(0);
                adapter.setProvinces(0, addressData.getAddress());
                break;
            case R.id.tv_address_picker_dialog_region:
                // Needs both a province and a city; the city index found is its position inside
                // the matched province's city list, and both indexes fall back to 0 when no name
                // matches.
                if (!TextUtils.isEmpty(selectedProvince) && !TextUtils.isEmpty(selectedCity)) {
                    int cityPosition = 0;
                    int provincePosition = 0;
                    highlightLevel(2);
                    for (int i = 0; i < addressData.getAddress().size(); i++) {
                        if (addressData.getAddress().get(i).getAreaName().equals(selectedProvince)) {
                            for (int j = 0; j < addressData.getAddress().get(i).getChildrenJson().size(); j++) {
                                if (addressData.getAddress().get(i).getChildrenJson().get(j).getAreaName().equals(selectedCity)) {
                                    cityPosition = j;
                                }
                            }
                            provincePosition = i;
                        }
                    }
                    adapter.setRegions(2, addressData.getAddress().get(provincePosition).getChildrenJson().get(cityPosition).getChildrenJson());
                }
                break;
            default:
                break;
        }
    }


    /**
     * Called as the user reaches each level, so a header appears only once its level has been
     * entered.
     */
    public void showCityView() {
        cityView.setVisibility(View.VISIBLE);
    }

    public void showRegionView() {
        regionView.setVisibility(View.VISIBLE);
    }


    /**
     * The theme color marks the active level and gray3 the other two; any level other than 0 to 2
     * leaves the colors unchanged.
     */
    public void highlightLevel(int level) {
        switch (level) {
            case 0:
                provinceView.setTextColor(DeviceUtils.getColor(R.color.main_theme_color));
                cityView.setTextColor(DeviceUtils.getColor(R.color.gray3));
                regionView.setTextColor(DeviceUtils.getColor(R.color.gray3));
                break;
            case 1:
                provinceView.setTextColor(DeviceUtils.getColor(R.color.gray3));
                cityView.setTextColor(DeviceUtils.getColor(R.color.main_theme_color));
                regionView.setTextColor(DeviceUtils.getColor(R.color.gray3));
                break;
            case 2:
                provinceView.setTextColor(DeviceUtils.getColor(R.color.gray3));
                cityView.setTextColor(DeviceUtils.getColor(R.color.gray3));
                regionView.setTextColor(DeviceUtils.getColor(R.color.main_theme_color));
                break;
            default:
                break;
        }
    }


    /**
     * Acts only when all three names are set; it refills the headers and reopens the stored city's
     * region list on the region level.
     */
    public void restoreSelection() {
        if (!TextUtils.isEmpty(selectedProvince) && !TextUtils.isEmpty(selectedCity) && !TextUtils.isEmpty(selectedRegion)) {
            provinceView.setText(selectedProvince);
            cityView.setText(selectedCity);
            regionView.setText(selectedRegion);
            showCityView();
            showRegionView();
            highlightLevel(2);
            for (int i = 0; i < addressData.getAddress().size(); i++) {
                if (selectedProvince.equals(addressData.getAddress().get(i).getAreaName())) {
                    List<ChildrenJsonBeanX> cities = addressData.getAddress().get(i).getChildrenJson();
                    for (int j = 0; j < cities.size(); j++) {
                        if (selectedCity.equals(cities.get(j).getAreaName())) {
                            addressData.getAddress().get(i).getChildrenJson().get(j).getChildrenJson();
                            List<ChildrenJsonBeanX.ChildrenJsonBean> regions = addressData.getAddress().get(i).getChildrenJson().get(j).getChildrenJson();
                            adapter.setRegions(2, regions);
                            for (int k = 0; k < regions.size(); k++) {
                                if (selectedRegion.equals(regions.get(k).getAreaName())) {
                                    // k is the stored region's index in the list just set; if
                                    // names repeat, a scroll starts for each match, ending on the
                                    // last.
                                    recyclerView.smoothScrollToPosition(k);
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    public void setListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    /**
     * text is the names joined with "-"; the ints are the ids of the picked province, city and
     * region.
     */
    public interface OnAddressPickedListener {
        void onAddressPicked(String text, int province, int city, int region);
    }

}
