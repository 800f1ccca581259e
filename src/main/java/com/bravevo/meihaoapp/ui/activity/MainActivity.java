/*
 * Hosts the four bottom tabs in one container. initData fills the CommonTabLayout and opens tab 0,
 * and each tab selection calls showTab. showTab looks up each tab's fragment by its tag, creates
 * only the chosen one on first use, and shows it while hiding the rest. The tab index is the
 * shared key, so the order of the tab entities, FRAGMENT_TAGS and the switch in newTabFragment
 * must stay aligned. Permission results are handed on to the location loader, and new intents are
 * stored so later getIntent calls see them.
 */
package com.bravevo.meihaoapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.LazyLoadBaseFragment;
import com.bravevo.meihaoapp.bean.TabEntity;
import com.bravevo.meihaoapp.ui.fragment.HomeFragment;
import com.bravevo.meihaoapp.ui.fragment.InformationFragment;
import com.bravevo.meihaoapp.ui.fragment.MyselfFragment;
import com.bravevo.meihaoapp.ui.fragment.ShopMallFragment;
import com.bravevo.meihaoapp.utils.CityInfoLoader;
import com.bravevo.meihaoapp.utils.permission.PermissionUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 主页面：首页、商城、吃瓜、我的四个底部tab
 */
public class MainActivity extends BaseActivity {

    /**
     * Fragment tags by tab index; HomeFragment compares currentFragmentTag with "HomeFragment".
     */
    private static final String[] FRAGMENT_TAGS = {"HomeFragment", "ShopMallFragment", "InformationFragment", "MyselfFragment"};

    /**
     * Set in initData and used by initListener and showTab, so initData must run before either of
     * them.
     */
    private CommonTabLayout mTablayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTablayout = (CommonTabLayout) findViewById(R.id.tablayout_main);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // The order of these four entries must match FRAGMENT_TAGS and newTabFragment, because the
        // selected position is used directly as the fragment index.
        tabEntities.add(new TabEntity(getString(R.string.main_tab_home), 0, 0));
        tabEntities.add(new TabEntity(getString(R.string.main_tab_shop_mall), 0, 0));
        tabEntities.add(new TabEntity(getString(R.string.main_tab_information), 0, 0));
        tabEntities.add(new TabEntity(getString(R.string.main_tab_mine), 0, 0));
        mTablayout.setTabData(tabEntities);
        // showTab looks fragments up by tag before creating any, so fragments the FragmentManager
        // restored after recreation are reused here instead of being added a second time.
        showTab(0);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            // Tapping the tab that is already selected does nothing.
            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Shows the tab's fragment (added on first use) and hides the others. Every fragment gets the
     * new front tag before the transaction runs, so onHiddenChanged/onVisible already see it.
     */
    private void showTab(int index) {
        mTablayout.setCurrentTab(index);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < FRAGMENT_TAGS.length; i++) {
            LazyLoadBaseFragment fragment = (LazyLoadBaseFragment) manager.findFragmentByTag(FRAGMENT_TAGS[i]);
            // Only the selected tab is ever created, and tabs never opened stay null and are
            // skipped, so at first only HomeFragment exists. For example, showTab(2) after
            // showTab(0) finds Home and hides it, skips the null ShopMall, creates, adds and shows
            // Information, and skips Myself.
            if (fragment == null && i == index) {
                fragment = newTabFragment(i);
                transaction.add(R.id.fl_main_container, fragment, FRAGMENT_TAGS[i]);
            }
            if (fragment != null) {
                fragment.setCurrentFragmentTag(FRAGMENT_TAGS[index]);
                if (i == index) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        // The add, show and hide steps for all tabs go out together in this one commit.
        transaction.commit();
    }

    /**
     * Maps a tab index to a new fragment in FRAGMENT_TAGS order; any index other than 0, 1 or 2
     * yields MyselfFragment.
     */
    private LazyLoadBaseFragment newTabFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ShopMallFragment();
            case 2:
                return new InformationFragment();
            default:
                return new MyselfFragment();
        }
    }

    /**
     * singleTask: flows that end here (login, phone and ID verification) re-enter this instance;
     * the tabs keep their state.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent() would keep returning the intent that first started the
        // activity.
        setIntent(intent);
    }

    /**
     * The home tab's CityInfoLoader asks for the location permission through this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The CityInfoLoader singleton is fetched with this activity and receives the request
        // code, permissions and grant results unchanged.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, CityInfoLoader.getInstance(this));
    }
}
