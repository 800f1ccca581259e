/*
 * Lists the user's delivery addresses and keeps the list in step with server changes. initData
 * loads the list once. Adapter callbacks start set-default and delete requests through
 * AddressPresenter, recording the row in mDefaultPosition or mDeletePosition so the success
 * callback can update that row in place. Edits and additions happen in EditAddressActivity, and
 * their results come back as AddressEvents that replace or append a row. Whenever a row becomes
 * the default, keepOnlyDefault clears the mark on every other row, and when the local rows cannot
 * be trusted the whole list is reloaded.
 */
package com.bravevo.meihaoapp.ui.activity.shopMall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;
import com.bravevo.meihaoapp.bean.TransUpdateAddressBean;
import com.bravevo.meihaoapp.presenter2.AddressPresenter;
import com.bravevo.meihaoapp.ui.adapter.AddressManagementAdapter;
import com.bravevo.meihaoapp.ui.view.AddressSelectView;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.c.AddressEvent;
import com.bravevo.meihaoapp.utils.c.BindEventBus;
import com.bravevo.meihaoapp.utils.dialog.sureCancelDialog.SureCancelDialog;
import com.bravevo.meihaoapp.utils.dialog.sureCancelDialog.SureCancelSureListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;
import java.util.List;

/**
 * 收货地址管理界面: list, set default, delete, edit and add (EditAddressActivity, which posts
 * AddressEvent 117 after an edit and 119 after an add).
 */
@BindEventBus
public class AddressManagementActivity extends BaseActivity implements AddressSelectView {

    private LRecyclerView               mRecyclerView;
    private TextView                    mTvEmpty;
    private TextView                    mTvAdd;
    /**
     * Wraps mAdapter; the RecyclerView sees only this wrapper.
     */
    private LRecyclerViewAdapter        mLRecyclerViewAdapter;
    private AddressManagementAdapter    mAdapter;

    /** Row whose set-default request is running. */
    private int                         mDefaultPosition;
    /** Row whose delete request is running. */
    private int                         mDeletePosition;

    @Override
    protected BasePresenter createPresenter() {
        return new AddressPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_management;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.address_management));

        mRecyclerView = findViewById(R.id.recyclerview_address_management);
        mTvEmpty = findViewById(R.id.tv_address_management_empty);
        mTvAdd = findViewById(R.id.tv_address_management_add);

        mAdapter = new AddressManagementAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One page, reloaded by the address events.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);

        ((AddressPresenter) mPresenter).loadAddressList(this, true);
    }

    @Override
    protected void initListener() {
        super.initListener();

        //设为默认地址
        mAdapter.setOnAddressSelectListener(new AddressManagementAdapter.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(int selectedPosition, int clickPosition, boolean isDefaultOne, int addressId) {
                // Tapping the row that is already the default sends no request.
                if (!isDefaultOne) {
                    // Stored before the request so onDefaultAddressSet knows which row to mark.
                    mDefaultPosition = clickPosition;
                    ((AddressPresenter) mPresenter).updateAddress(AddressManagementActivity.this, addressId);
                }
            }
        });

        //删除地址
        mAdapter.setOnAddressDeleteListener(new AddressManagementAdapter.OnAddressDeleteListener() {
            @Override
            public void onDelete(final int position, final int addressId) {
                SureCancelDialog deleteDialog = new SureCancelDialog(AddressManagementActivity.this, R.style.dialog);
                deleteDialog.setOnSureListener(new SureCancelSureListener() {
                    @Override
                    public void onSure() {
                        // Set only on confirm, so cancelling the dialog leaves any earlier value
                        // untouched.
                        mDeletePosition = position;
                        ((AddressPresenter) mPresenter).deleteAddress(AddressManagementActivity.this, addressId);
                    }
                });
                deleteDialog.getTitleText().setText(R.string.if_delete_address);
                deleteDialog.show();
            }
        });

        //编辑地址
        mAdapter.setOnAddressModifyListener(new AddressManagementAdapter.OnAddressModifyListener() {
            @Override
            public void onModify(int position, SelectedAddressListBean selectedAddressListBean) {
                Intent intent = new Intent(AddressManagementActivity.this, EditAddressActivity.class);
                // The position goes with the edit so the 117 event can name the row to replace.
                intent.putExtra("IS_UPDATE_ADDRESS", true);
                intent.putExtra("TRANS_RECEIVE_ADDRESS_INFO", selectedAddressListBean);
                intent.putExtra("UPDATE_ADDRESS_ITEM_POSITION", position);
                openActivity(intent);
            }
        });

        //新增地址（第一个地址必为默认地址）
        mTvAdd.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                super.onSafeClick(v);
                Intent intent = new Intent(AddressManagementActivity.this, EditAddressActivity.class);
                intent.putExtra("IS_UPDATE_ADDRESS", false);
                // True only while the list is empty, which marks the new address as the first one.
                intent.putExtra("ADD_FIRST_RECEIVE_ADDRESS", mAdapter.getItemCount() == 0);
                openActivity(intent);
            }
        });
    }

    @Override
    public void showAddresses(List<SelectedAddressListBean> selectedAddressListBeans) {
        // Replaces all rows, refreshes through the wrapper, then updates the empty text.
        mAdapter.clear();
        mAdapter.addAll(selectedAddressListBeans);
        mLRecyclerViewAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Set-default succeeded.
     */
    @Override
    public void onDefaultAddressSet() {
        // Skips the local update if the list has shrunk since the tap, for example after a reload;
        // position 3 in a two-row list is ignored.
        if (mDefaultPosition < mAdapter.getItemCount()) {
            // The other rows lose their mark before the adapter marks the chosen one.
            keepOnlyDefault(mDefaultPosition);
            mAdapter.setDefaultAddress(mDefaultPosition);
        }
    }

    /**
     * Set-default failed (the presenter has shown the message); nothing was changed.
     */
    @Override
    public void onDefaultAddressFailed() {
    }

    /**
     * Delete succeeded. A deleted default address lets the server choose another one, so the
     * list is then reloaded.
     */
    @Override
    public void onAddressDeleted() {
        // A position that no longer fits the list means the local rows are stale, so the list is
        // reloaded instead.
        if (mDeletePosition >= mAdapter.getItemCount()) {
            ((AddressPresenter) mPresenter).loadAddressList(this, false);
            return;
        }
        // Read before the row is removed, because removal shifts the rows that follow.
        boolean wasDefault = mAdapter.getDataList().get(mDeletePosition).isDefaultOne();
        mAdapter.remove(mDeletePosition);
        updateEmptyView();
        // For example, deleting the default row out of three reloads the list to show the server's
        // new default, while deleting the only row reloads nothing.
        if (wasDefault && mAdapter.getItemCount() > 0) {
            ((AddressPresenter) mPresenter).loadAddressList(this, false);
        }
    }

    /**
     * Delete failed (the presenter has shown the message); the row stays.
     */
    @Override
    public void onAddressDeleteFailed() {
    }

    /**
     * 117: an address was edited (replace row getPosition()); 119: an address was added. A new
     * default address clears the mark of the old one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent event) {
        TransUpdateAddressBean data = event.getData();
        // Events without an address bean are ignored.
        if (data == null || data.getBean() == null) {
            return;
        }
        SelectedAddressListBean bean = data.getBean();
        List<SelectedAddressListBean> list = mAdapter.getDataList();
        int position;
        if (event.getCode() == 117) {
            position = data.getPosition();
            // The edited row is matched by position and address id. If the list changed during the
            // edit, for example because a row above was deleted, the check fails and the list is
            // reloaded rather than overwriting the wrong address.
            if (position < 0 || position >= list.size() || list.get(position).getAddressId() != bean.getAddressId()) {
                ((AddressPresenter) mPresenter).loadAddressList(this, false);
                return;
            }
            list.set(position, bean);
            mAdapter.notifyItemChanged(position);
        } else if (event.getCode() == 119) {
            // The new address is appended, and its index is taken as the last one in the list.
            mAdapter.addAll(Collections.singletonList(bean));
            position = list.size() - 1;
            updateEmptyView();
        } else {
            // Other event codes leave the list untouched.
            return;
        }
        // A new or edited default strips the mark from every other row.
        if (bean.isDefaultOne()) {
            keepOnlyDefault(position);
        }
    }

    /**
     * Clears the default mark of every row but the given one.
     */
    private void keepOnlyDefault(int position) {
        List<SelectedAddressListBean> list = mAdapter.getDataList();
        for (int i = 0; i < list.size(); i++) {
            // Only rows whose mark actually changes are refreshed.
            if (i != position && list.get(i).isDefaultOne()) {
                list.get(i).setDefaultOne(false);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    private void updateEmptyView() {
        // Visible exactly when the adapter has no rows; called after each local add, remove or
        // full load.
        mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
