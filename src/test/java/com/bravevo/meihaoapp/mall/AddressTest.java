/*
 * Robolectric tests for delivery addresses: the management list opened from the profile screen,
 * and the edit form with its three-level region picker. pickRegion and save are static so
 * CheckoutTest can fill the same form with them. management logs in the first seeded user, opens
 * the list and stores it in the list field, which rows and defaults read, so those helpers need
 * management to have run first. Regions are picked by row index at each level, so the expected
 * region texts depend on the server's region data.
 */
package com.bravevo.meihaoapp.mall;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevo.meihaoapp.AppTest;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;
import com.bravevo.meihaoapp.ui.activity.personal.PersonalInfoActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.AddressManagementActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.EditAddressActivity;
import com.bravevo.meihaoapp.ui.adapter.AddressManagementAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.bravevo.meihaoapp.mall.GoodsTest.count;
import static com.bravevo.meihaoapp.mall.GoodsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses: manage the list, add or edit one. */
public class AddressTest extends AppTest {
    /**
     * Set by management; rows and defaults read it.
     */
    private LRecyclerView list;

    /** Picks province, city and region at the given row of each level of the region picker. */
    static void pickRegion(EditAddressActivity edit, int row) {
        edit.findViewById(R.id.rl_edit_address_region).performClick();
        // The same recycler shows each level in turn, so the loop re-fetches its children after
        // every pick.
        RecyclerView levels = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview_address_picker);
        for (int level = 0; level < 3; level++) {
            // The recycler is laid out again before each level so that the new level's rows exist
            // as children.
            GoodsTest.layout(levels, 1500);
            // getChildAt counts laid-out children only, so row must fall among the rows that are
            // laid out.
            levels.getChildAt(row).findViewById(R.id.tv_item_address_picker_dialog).performClick();
        }
    }

    /** Fills the form (region: the given row of each level) and saves it. */
    static void save(EditAddressActivity edit, String name, String phone, String detail, int region) {
        ((EditText) edit.findViewById(R.id.et_edit_address_receiver)).setText(name);
        ((EditText) edit.findViewById(R.id.et_edit_address_phone)).setText(phone);
        ((EditText) edit.findViewById(R.id.et_edit_address_detail)).setText(detail);
        pickRegion(edit, region);
        // Save sits in the title bar, and the wait ends once the form finishes after the save is
        // accepted.
        edit.findViewById(R.id.titlebar_tv_right).performClick();
        waitFor(edit::isFinishing);
    }

    /** Address management of the seeded user, opened from the profile screen. */
    private AddressManagementActivity management() {
        login("13800000001");
        PersonalInfoActivity profile = start(PersonalInfoActivity.class);
        profile.findViewById(R.id.rl_personal_info_address_management).performClick();
        AddressManagementActivity manage = next(profile, AddressManagementActivity.class);
        list = manage.findViewById(R.id.recyclerview_address_management);
        // The first seeded user starts with one address.
        waitFor(() -> count(list) == 1);
        return manage;
    }

    private List<SelectedAddressListBean> rows() {
        // Reads the beans behind the wrapper adapter, so default flags come from the data and not
        // from the row views.
        return ((AddressManagementAdapter) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getDataList();
    }

    private List<Boolean> defaults() {
        List<Boolean> out = new ArrayList<>();
        for (SelectedAddressListBean bean : rows()) out.add(bean.isDefaultOne());
        return out;
    }

    /** List, set default, edit (event 117), delete with confirmation; one default stays. */
    @Test
    public void managesTheAddressList() {
        AddressManagementActivity manage = management();
        // The third text joins province, city and district with dashes and then appends the
        // detail.
        assertEquals(Arrays.asList("张美好", "13800000001", "北京市-北京市-朝阳区建国路88号美好大厦1201"), texts(row(list, 0)).subList(0, 3));
        manage.findViewById(R.id.tv_address_management_add).performClick();
        // Row 1 at each level picks the second entry; the new address is saved without the default
        // switch.
        save(next(manage, EditAddressActivity.class), "李四", "13900000002", "人民路1号", 1);
        assertEquals(2, count(list));
        // The existing address stays the only default.
        assertEquals(Arrays.asList(true, false), defaults());

        row(list, 1).findViewById(R.id.ll_address_management_default_address).performClick();
        // Making the second row default clears the first, so exactly one flag is true.
        waitFor(() -> defaults().equals(Arrays.asList(false, true)));

        row(list, 0).findViewById(R.id.ll_address_management_modify).performClick();
        EditAddressActivity edit = next(manage, EditAddressActivity.class);
        // The edit form shows the stored phone grouped as 3-4-4 digits.
        assertEquals("138 0000 0001", ((TextView) edit.findViewById(R.id.et_edit_address_phone)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_edit_address_detail)).setText("建国路99号");
        // Only the detail changes; the loaded region and other fields are saved as they were.
        edit.findViewById(R.id.titlebar_tv_right).performClick();
        waitFor(edit::isFinishing);
        assertEquals("北京市-北京市-朝阳区建国路99号", texts(row(list, 0)).get(2));

        // Delete asks for confirmation first, and the dialog's first text is the question.
        row(list, 1).findViewById(R.id.ll_address_management_delete).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals(manage.getString(R.string.if_delete_address), texts(sure.getWindow().getDecorView()).get(0));
        sure.findViewById(R.id.bt_sure_cancel_dialog_sure).performClick();
        // Row 1 was the default after the earlier step; deleting it leaves row 0 as the only row,
        // and that row becomes the default.
        waitFor(() -> count(list) == 1 && rows().get(0).isDefaultOne());
        assertEquals("张美好", rows().get(0).getName());
    }

    /** The region picker opens under a comma-decimal locale; a newly picked province asks for its city again. */
    @Test
    public void regionPickerOpensUnderACommaLocaleAndANewProvinceNeedsItsOwnCity() {
        AddressManagementActivity manage = management();
        manage.findViewById(R.id.tv_address_management_add).performClick();
        EditAddressActivity edit = next(manage, EditAddressActivity.class);
        // The default locale is changed only around the picker and restored in finally, so a
        // failing pick cannot leave GERMANY, whose decimal separator is a comma, set for later
        // tests.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            pickRegion(edit, 1);
        } finally {
            Locale.setDefault(locale);
        }
        TextView region = edit.findViewById(R.id.tv_edit_address_region);
        assertEquals("广东省-深圳市-福田区", region.getText().toString());
        // reopen, pick the first province, then tap the region header still showing the old city's region
        edit.findViewById(R.id.rl_edit_address_region).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView levels = picker.findViewById(R.id.recyclerview_address_picker);
        // The province header takes the picker back to the province level.
        picker.findViewById(R.id.tv_address_picker_dialog_province).performClick();
        GoodsTest.layout(levels, 1500);
        levels.getChildAt(0).findViewById(R.id.tv_item_address_picker_dialog).performClick();
        // The region header still shows the old district; tapping it must lead to choosing a city
        // of the new province instead of closing with the old one.
        picker.findViewById(R.id.tv_address_picker_dialog_region).performClick();
        // The loop stops once the picker closes, so it works whether one or two more levels are
        // asked for; row 0 at each level gives the expected text.
        for (int level = 1; level < 3 && picker.isShowing(); level++) {
            GoodsTest.layout(levels, 1500);
            levels.getChildAt(0).findViewById(R.id.tv_item_address_picker_dialog).performClick();
        }
        assertEquals("北京市-北京市-东城区", region.getText().toString());
    }

    /** Name, phone, region and detail are checked in turn; a new default replaces the old one. */
    @Test
    public void newAddressIsCheckedFieldByFieldAndCanBeTheDefault() {
        AddressManagementActivity manage = management();
        manage.findViewById(R.id.tv_address_management_add).performClick();
        EditAddressActivity edit = next(manage, EditAddressActivity.class);
        View save = edit.findViewById(R.id.titlebar_tv_right);
        // An empty form fails on the name first.
        save.performClick();
        assertEquals(edit.getString(R.string.pls_input_name), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_edit_address_receiver)).setText("王五");
        ((EditText) edit.findViewById(R.id.et_edit_address_phone)).setText("1390000");
        // The seven-digit phone 1390000 fails the phone check before the region is looked at.
        save.performClick();
        assertEquals(edit.getString(R.string.warning_phonenum_wrong), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_edit_address_phone)).setText("13900000003");
        save.performClick();
        // The region is checked before the detail.
        assertEquals(edit.getString(R.string.pls_select_region), ShadowToast.getTextOfLatestToast());
        pickRegion(edit, 1);
        assertEquals("广东省-深圳市-福田区", ((TextView) edit.findViewById(R.id.tv_edit_address_region)).getText().toString());
        save.performClick();
        assertEquals(edit.getString(R.string.pls_input_detail_address), ShadowToast.getTextOfLatestToast());
        // None of the failed saves closes the form.
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.et_edit_address_detail)).setText("深南大道1号");
        // The switch makes the new address the default.
        edit.findViewById(R.id.switchbutton_set_default).performClick();
        save.performClick();
        waitFor(edit::isFinishing);
        // Result code 120 and the saved bean under TRANS_RECEIVE_ADDRESS are what a calling screen
        // receives; CheckoutTest expects the same code.
        assertEquals(120, shadowOf(edit).getResultCode());
        SelectedAddressListBean saved = (SelectedAddressListBean) shadowOf(edit).getResultIntent().getSerializableExtra("TRANS_RECEIVE_ADDRESS");
        assertEquals("13900000003", saved.getMobile());
        assertTrue(saved.isDefaultOne());
        // The new address at row 1 is now the default and the old one is not.
        assertEquals(Arrays.asList(false, true), defaults());
        assertEquals("广东省-深圳市-福田区深南大道1号", texts(row(list, 1)).get(2));
    }
}
