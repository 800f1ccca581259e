package com.bravevo.meihaoapp.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.base.LazyLoadBaseFragment;
import com.bravevo.meihaoapp.bean.ChiGuaInfoTypeBean;
import com.bravevo.meihaoapp.presenter.ChiGuaInfoTypePresenter;
import com.bravevo.meihaoapp.ui.adapter.ChiGuaViewPagerAdapter;
import com.bravevo.meihaoapp.ui.view.InfoTypeView;
import com.bravevo.meihaoapp.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 吃瓜：资讯分类tab，每个分类一页资讯列表
 */
public class InformationFragment extends LazyLoadBaseFragment implements InfoTypeView {

    private ChiGuaViewPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    protected BasePresenter newPresenter() {
        return new ChiGuaInfoTypePresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // HomeFragment lays the window out under a transparent status bar; this keeps the title
        // below it.
        view.findViewById(R.id.view_statusbar_holder).getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager_information);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tablayout_information);
        // The pages are fragments of this fragment, so they go to the child fragment manager.
        pagerAdapter = new ChiGuaViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        ((ChiGuaInfoTypePresenter) mPresenter).loadTypes(this);
    }

    /**
     * One list page per type; titles.get(i) names types.get(i).
     */
    @Override
    public void showInfoTypes(List<ChiGuaInfoTypeBean> types, List<String> titles) {
        // Each call builds a new page fragment per type, and the pager gets the whole new list.
        List<Fragment> fragments = new ArrayList<>();
        for (ChiGuaInfoTypeBean type : types) {
            // The id travels as a string and is read back in ChiGuaInformationFragment.initView.
            fragments.add(ChiGuaInformationFragment.newInstance(String.valueOf(type.getId())));
        }
        // Fragments and titles are both set before notifyDataSetChanged, so the pager never sees
        // one list without the other.
        pagerAdapter.setFragments(fragments);
        pagerAdapter.setTitles(titles);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Loading the types failed; the pager stays empty.
     */
    @Override
    public void hideLoading() {
    }
}
