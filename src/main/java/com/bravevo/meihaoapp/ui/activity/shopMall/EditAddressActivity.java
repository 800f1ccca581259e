/*
 * Screen for adding a new delivery address or editing an existing one. initData reads the intent
 * to pick update or add mode, and in update mode fills the views from the passed address bean. The
 * listeners set up in initListener copy each edit into plain fields, and the region picker sets
 * the region name and three area ids. Tapping save sends those fields, not the view contents, to
 * the presenter's editAddress or addAddress. The presenter replies through showAddress or
 * showDefaultAddress, which post an AddressEvent and close the screen.
 */
package com.bravevo.meihaoapp.ui.activity.shopMall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;
import com.bravevo.meihaoapp.bean.TransUpdateAddressBean;
import com.bravevo.meihaoapp.presenter2.AddressEditPresenter;
import com.bravevo.meihaoapp.ui.view.AddressEditView;
import com.bravevo.meihaoapp.utils.TitleBar;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.c.AddressEvent;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.dialog.addressPicker.AddressPickerDialog;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.widget.PhoneNumberWatcher;
import com.bravevo.meihaoapp.widget.switchButton.SwitchButton;

public class EditAddressActivity extends BaseActivity implements AddressEditView {

    @BindView(R.id.et_edit_address_receiver)
    EditText mEtReceiver;

    @BindView(R.id.et_edit_address_phone)
    EditText mEtPhone;

    @BindView(R.id.rl_edit_address_region)
    RelativeLayout mRlRegion;

    @BindView(R.id.et_edit_address_detail)
    EditText mEtAddressDetail;

    @BindView(R.id.switchbutton_set_default)
    SwitchButton mSwitchButton;

    @BindView(R.id.tv_edit_address_region)
    TextView tvRegion;

    @BindView(R.id.ll_edit_address_set_default)
    LinearLayout mLlSetDefaultContainer;

    /**
     * These fields mirror the form and are what the save handler sends. The watchers in
     * initListener keep them current, and in update mode initData seeds them from the bean.
     */
    private String receiverName;
    private String phone;
    private String regionName;
    private String addressDetail;


    /**
     * Set from the bean, forced true when adding a first address, and otherwise changed only by
     * the switch listener.
     */
    private boolean isDefaultOne = false;
    /**
     * In add mode the three area ids stay 0 until the region picker reports a choice. addressId
     * stays 0 in that mode, and only editAddress sends it.
     */
    private int addressId = 0;
    private int provinceAreaId = 0;
    private int cityAreaId = 0;
    private int regionAreaId = 0;

    /**
     * Both flags are read once from the intent in initData; isUpdate picks editAddress over
     * addAddress on save.
     */
    private boolean isUpdate = false;
    private boolean addFirstReceiveAddress = false;

    /**
     * Sent back in showAddress so the receiver can locate the edited item; it is 0 when the extra
     * is absent.
     */
    private int updatePosition = 0;

    /**
     * Built lazily on the first region tap and reused on later taps.
     */
    private AddressPickerDialog regionPicker;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Typed factory behind createPresenter. The save handler casts mPresenter to
     * AddressEditPresenter, so an override must return that type or a subclass.
     */
    protected AddressEditPresenter newPresenter() {
        return new AddressEditPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TitleBar titleBar = setTitleText(getString(R.string.edit_address))
                .setRightText(getString(R.string.save))
                .setRightClickListener(clickListener);

        Intent intent = getIntent();
        isUpdate = intent.getBooleanExtra("IS_UPDATE_ADDRESS", false);
        addFirstReceiveAddress = intent.getBooleanExtra("ADD_FIRST_RECEIVE_ADDRESS", false);

        // Update mode needs the TRANS_RECEIVE_ADDRESS_INFO extra, and its name and mobile must be
        // non-null because their lengths are read below.
        if (isUpdate) {
            //更新地址传递过来的数据
            SelectedAddressListBean bean = (SelectedAddressListBean) intent.getSerializableExtra("TRANS_RECEIVE_ADDRESS_INFO");
            receiverName = bean.getName();
            phone = bean.getMobile();
            addressDetail = bean.getAddress();
            isDefaultOne = bean.isDefaultOne();
            regionName = bean.getAreaName();
            addressId = bean.getAddressId();

            provinceAreaId = bean.getProvince();
            cityAreaId = bean.getCity();
            regionAreaId = bean.getRegion();

            updatePosition = intent.getIntExtra("UPDATE_ADDRESS_ITEM_POSITION", 0);

            mEtReceiver.setText(receiverName);
            // Places the cursor after the prefilled name.
            mEtReceiver.setSelection(receiverName.length());
            // Adds a space after the third and seventh characters, so 13812345678 becomes 138 1234
            // 5678. A shorter number just gets fewer spaces.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < phone.length(); i++) {
                if (i == 2) {
                    buffer.append(phone.charAt(i));
                    buffer.append(" ");
                } else if (i == 6) {
                    buffer.append(phone.charAt(i));
                    buffer.append(" ");
                }else {
                    buffer.append(phone.charAt(i));
                }
            }

            // Setting the text fires the PhoneNumberWatcher added later in initListener only if
            // that has already run. The phone field keeps its unspaced value from the bean either
            // way.
            mEtPhone.setText(buffer.toString());
            tvRegion.setText(regionName);
            // Uses the same color the picker callback applies once a region is chosen.
            tvRegion.setTextColor(DeviceUtils.getColor(R.color.gray6));
            mEtAddressDetail.setText(addressDetail);
            mSwitchButton.setChecked(isDefaultOne);

            titleBar.setTitle(getString(R.string.edit_address));
            // An address that is already the default hides the switch, so it cannot be switched
            // off from this screen.
            if (isDefaultOne) {
                mLlSetDefaultContainer.setVisibility(View.GONE);
            }

        } else {
            titleBar.setTitle(getString(R.string.add_address));
            mLlSetDefaultContainer.setVisibility(View.VISIBLE);

            // A first address is saved as default: the switch is hidden and the flag is forced on
            // with no user choice.
            if (addFirstReceiveAddress) {
                mLlSetDefaultContainer.setVisibility(View.GONE);
                isDefaultOne = true;
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The region row shares the title bar's listener, and onSafeClick tells the two apart by
        // view id.
        mRlRegion.setOnClickListener(clickListener);

        mEtReceiver.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                receiverName = s.toString();
            }
        });

        // The stored phone is whatever formatPhone returns for the shown text, not the shown text
        // itself.
        mEtPhone.addTextChangedListener(new PhoneNumberWatcher(mEtPhone) {
            @Override
            public void afterTextChanged(Editable s) {
                phone = formatPhone(s.toString());
            }
        });

        mEtAddressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                addressDetail = s.toString();
            }
        });

        // This is the only way the user changes isDefaultOne after initData.
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean checkState) {
                isDefaultOne = checkState;
            }
        });
    }

    @Override
    public void showData(Object data) {

    }

    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            super.onSafeClick(v);
            int viewId = v.getId();
            switch (viewId) {
                // Save sends the mirrored fields as they stand. A field the user never touched
                // keeps its seeded value in update mode, or null in add mode.
                case R.id.titlebar_tv_right:
                    LogUtils.log("receiveUserName = " + receiverName);
                    if (isUpdate) {
                        ((AddressEditPresenter) mPresenter).editAddress(EditAddressActivity.this,
                                addressId,
                                receiverName,
                                phone,
                                provinceAreaId,
                                cityAreaId,
                                regionAreaId,
                                addressDetail,
                                regionName,
                                isDefaultOne);
                    } else {
                        ((AddressEditPresenter) mPresenter).addAddress(EditAddressActivity.this,
                                receiverName,
                                phone,
                                provinceAreaId,
                                cityAreaId,
                                regionAreaId,
                                addressDetail,
                                regionName,
                                isDefaultOne);
                    }
                    break;
                case R.id.rl_edit_address_region:
                    if (regionPicker == null) {
                        regionPicker = new AddressPickerDialog(EditAddressActivity.this, R.style.share_dialog);
                    }

                    // The listener is replaced on every tap, and each callback overwrites the
                    // region name and all three area ids together, so they stay consistent.
                    regionPicker.setListener(new AddressPickerDialog.OnAddressPickedListener() {
                        @Override
                        public void onAddressPicked(String pickedAddress, int provinceId, int cityId, int areaId) {
                            regionName = pickedAddress;
                            provinceAreaId = provinceId;
                            cityAreaId = cityId;
                            regionAreaId = areaId;

                            LogUtils.log("mProvinceAreaId = " + provinceAreaId + " - mCityAreaId = " + cityAreaId + " - mRegionAreaId = " + regionAreaId);

                            tvRegion.setText(regionName);
                            tvRegion.setTextColor(DeviceUtils.getColor(R.color.gray6));
                        }
                    });

                    regionPicker.show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A presenter callback that posts event code 117 with the returned address and updatePosition,
     * then closes the screen.
     */
    @Override
    public void showAddress(SelectedAddressListBean address) {
        TransUpdateAddressBean transUpdateAddressBean = new TransUpdateAddressBean();
        transUpdateAddressBean.setBean(address);
        transUpdateAddressBean.setPosition(updatePosition);

        EventBusUtil.postEvent(new AddressEvent(117, transUpdateAddressBean));
        finish();
    }

    /**
     * Posts event code 119 with the address but no position. It also returns the address to the
     * caller as the TRANS_RECEIVE_ADDRESS extra with result code 120, then closes the screen.
     */
    @Override
    public void showDefaultAddress(SelectedAddressListBean address) {
        TransUpdateAddressBean transUpdateAddressBean = new TransUpdateAddressBean();
        transUpdateAddressBean.setBean(address);
        EventBusUtil.postEvent(new AddressEvent(119, transUpdateAddressBean));

        Intent intent = new Intent();
        intent.putExtra("TRANS_RECEIVE_ADDRESS", address);
        setResult(120, intent);
        finish();
    }
}
