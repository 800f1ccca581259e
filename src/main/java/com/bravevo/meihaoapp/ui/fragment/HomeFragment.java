/*
 * Builds the home tab: a pull-to-refresh article list whose header holds an image banner and a
 * horizontally scrolled strip with page dots, plus a coupon dialog. initView sets up the views in
 * a fixed order (status bar spacer, list, header), then onLazyLoad asks the HomePresenter for
 * content. The presenter answers through the HomeView methods showArticles, showBanner,
 * showBeautySecrets and showCoupons, which fill the adapters and build the dialog. A scroll
 * listener on the main list fades the status bar spacer in as the banner header scrolls away,
 * using the banner height measured after layout. Two event bus subscribers upload location info or
 * rebuild the coupon dialog when matching events arrive.
 */
package com.bravevo.meihaoapp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.base.LazyLoadBaseFragment;
import com.bravevo.meihaoapp.bean.BeautySecretBean;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.bean.QueryArticleBean;
import com.bravevo.meihaoapp.bean.QueryBannerBean;
import com.bravevo.meihaoapp.presenter.HomePresenter;
import com.bravevo.meihaoapp.ui.view.HomeView;
import com.bravevo.meihaoapp.ui.activity.BeautySecretActivity;
import com.bravevo.meihaoapp.ui.activity.InformationWebviewActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.ApplyGoodsActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.DiscountCouponActivityListActivity;
import com.bravevo.meihaoapp.ui.adapter.BeautySecretAdapter;
import com.bravevo.meihaoapp.ui.adapter.HomeListMultiItemAdapter;
import com.bravevo.meihaoapp.utils.CityInfoLoader;
import com.bravevo.meihaoapp.utils.DensityUtils;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.FastClickUtils;
import com.bravevo.meihaoapp.utils.LocationInfo;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.ScreenUtils;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.c.FlagEvent;
import com.bravevo.meihaoapp.utils.c.LogoutEvent;
import com.bravevo.meihaoapp.utils.c.BindEventBus;
import com.bravevo.meihaoapp.utils.dialog.couponDialog.CouponSelectListener;
import com.bravevo.meihaoapp.utils.dialog.couponDialog.DiscountCouponDialog;
import com.bravevo.meihaoapp.utils.statusbar.ImmersiveUtils;
import com.bravevo.meihaoapp.utils.glide.GlideImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the banner's Delegate, so banner taps arrive in onBannerItemClick, and as the HomeView
 * the presenter calls back with loaded data.
 */
@BindEventBus
public class HomeFragment extends LazyLoadBaseFragment implements BGABanner.Delegate, HomeView {

    /**
     * Status bar height in pixels, read once in initStatusBar; it sizes the spacer view and is
     * subtracted from bannerHeight to get the fade distance.
     */
    private int statusBarHeight;
    @BindView(R.id.recyclerview_home)
    LRecyclerView mRecyclerView;
    @BindView(R.id.view_statusbar_holder)
    View mViewStatusbarHolder;

    /**
     * Header views found in initHeaderView; they stay null until initView has run, which is why
     * onVisible and onInvisible check banner for null.
     */
    private BGABanner banner;
    private LinearLayout dotContainer;
    private RecyclerView horizontalList;
    /**
     * One ImageView per page of four strip items, rebuilt in showBeautySecrets; the strip's scroll
     * listener reads the dots from dotContainer, not from this list.
     */
    private ArrayList<ImageView> dotViews = new ArrayList<>();
    /**
     * listAdapter holds the article data, and lRecyclerAdapter wraps it so the list can carry the
     * refresh header and the banner header; the RecyclerView only sees the wrapper.
     */
    private HomeListMultiItemAdapter listAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private BeautySecretAdapter beautySecretAdapter;
    /**
     * Backing list for the horizontal strip, indexed by click position in the strip's item
     * listener and replaced by the presenter's list in showBeautySecrets.
     */
    private List<BeautySecretBean> beautySecrets;
    /**
     * Set in showBanner and indexed by banner click position; it stays null until the presenter
     * delivers banner data.
     */
    private List<QueryBannerBean.BannerVOSBean> banners;

    /**
     * Fallback height in pixels, overwritten with the measured banner height after layout; the
     * fade divides by bannerHeight minus statusBarHeight.
     */
    private int bannerHeight = 600;
    /**
     * Result of setStatusBarLightMode: nonzero selects white for the spacer, zero selects the
     * tinted colour, both in initStatusBar and in the scroll listener.
     */
    private int statusBarMode;

    private ImmersiveUtils statusBarHelper;
    /**
     * Created in showCouponDialog and shown at most once per instance; set back to null when a
     * reload event cancels it or the view is destroyed while it shows.
     */
    private DiscountCouponDialog couponDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Builds a HomePresenter with this fragment as its view, so its results come back through the
     * HomeView methods here; mPresenter is cast to HomePresenter wherever it is used.
     */
    protected HomePresenter newPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Order matters: the list must have its wrapper adapter before initHeaderView adds the
        // header, and the scroll listener reads statusBarMode set by initStatusBar.
        initStatusBar();
        initRecyclerView();
        initHeaderView();
        // The banner's height is zero before layout, so it is read in a posted runnable; until
        // that runs the 600 px default is used.
        banner.post(new Runnable() {
            @Override
            public void run() {
                bannerHeight = banner.getHeight();
            }
        });
        setHeaderScrollListener();
        // Starts city info loading and gathers device info; the JSON returned by getDeviceInfoJson
        // is discarded here.
        CityInfoLoader.getInstance(getHostActivity()).start();
        DeviceUtils.getDeviceInfoJson(getContext());
    }

    /**
     * 修正顶部bar
     */
    private void initStatusBar() {
        // Sizes the spacer view to the status bar height so the list content starts below the bar.
        statusBarHeight = ScreenUtils.getStatusBarHeight(getHostActivity());
        ViewGroup.LayoutParams layoutParams = mViewStatusbarHolder.getLayoutParams();
        layoutParams.height = statusBarHeight;
        mViewStatusbarHolder.setLayoutParams(layoutParams);
        statusBarMode = ImmersiveUtils.setStatusBarLightMode(getActivity());
        // In light mode the spacer starts white, matching the white fade colour the scroll
        // listener uses in that mode.
        if (statusBarMode != 0) {
            mViewStatusbarHolder.setBackgroundColor(DeviceUtils.getColor(R.color.white));
        }
    }

    /**
     * Load more starts disabled and is switched on only when the presenter calls
     * setLoadMoreEnabled(true).
     */
    private void initRecyclerView() {
        listAdapter = new HomeListMultiItemAdapter(getContext());
        lRecyclerAdapter = new LRecyclerViewAdapter(listAdapter);
        mRecyclerView.setAdapter(lRecyclerAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setHeaderViewColor(R.color.gray8,R.color.gray8,R.color.white);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadMoreEnabled(false);
    }

    private void initHeaderView() {
        // Inflated with the list as parent but not attached, so the wrapper adapter can add it as
        // a header row; the scroll listener treats list position 1 as this header.
        View view = mInflater.inflate(R.layout.home_listview_header, mRecyclerView, false);
        lRecyclerAdapter.addHeaderView(view);
        banner = (BGABanner) view.findViewById(R.id.banner_home);
        horizontalList = (RecyclerView) view.findViewById(R.id.recyclerview_home_horizontal);
        dotContainer = (LinearLayout) view.findViewById(R.id.ll_home_horizontal_dot_container);
        //默认加载
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Models are the URL strings passed to setData in showBanner, each loaded into its
                // ImageView with Glide tied to this fragment.
                GlideImageLoader.loadImage(HomeFragment.this, model, itemView);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getHostActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalList.setLayoutManager(manager);
        horizontalList.setHasFixedSize(true);
        // The strip adapter starts with this empty list; showBeautySecrets later swaps the field
        // and refills the adapter through clear and addAll.
        beautySecrets = new ArrayList<>();
        beautySecretAdapter = new BeautySecretAdapter(getContext(), beautySecrets);
        horizontalList.setAdapter(beautySecretAdapter);

    }

    /**
     * Relies on lRecyclerAdapter, beautySecretAdapter, horizontalList and banner, all created in
     * initView.
     */
    @Override
    public void initListener() {

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((HomePresenter) mPresenter).loadHomeList(2, 1, false, HomeFragment.this);
            }
        });

        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //快速点击
                if (FastClickUtils.isNotFastClick()) {
                    // The wrapper adapter already passes the position within listAdapter's data
                    // (refresh and list headers subtracted), so it indexes the data directly.
                    QueryArticleBean.ArticleVOSBean bean = listAdapter.getDataList().get(position);
                    // Articles without an H5 URL do nothing when tapped.
                    if (!TextUtils.isEmpty(bean.getH5Url())) {
                        Intent intent = new Intent(getContext(), InformationWebviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("TRANSMIT_WEB_URL", bean.getH5Url());
                        bundle.putString("TRANSMIT_TITLE", bean.getTitle());
                        bundle.putString("TRANSMIT_DESCRIPTION", bean.getType());
                        bundle.putInt("TRANSMIT_ARTICLE_ID", bean.getArticleId());
                        bundle.putString("TRANSMIT_THUMB_URL", bean.getIndexImg());
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
            }
        });

        beautySecretAdapter.setOnItemClickListener(new BeautySecretAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (FastClickUtils.isNotFastClick()) {
                    // Position indexes beautySecrets, which showBeautySecrets fills with the same
                    // items it gives the adapter.
                    BeautySecretBean bean = beautySecrets.get(position);
                    Intent intent = new Intent(getContext(), BeautySecretActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TRANSMIT_BEAUTY_SECRET_BEAN", bean);
                    intent.putExtras(bundle);
                    launchActivity(intent, false);
                }
            }
        });

        horizontalList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后收入的位置
                if (dotContainer.getChildCount() > 0) {
                    // Runs only when dots exist (more than four items); four items make a page, so
                    // the last visible position divided by 4 picks the dot, e.g. positions 0 to 3
                    // give page 0 and position 9 gives page 2. That dot gets the selected shape
                    // and every other dot the normal one.
                    int page = ((LinearLayoutManager) (recyclerView.getLayoutManager()))
                            .findLastVisibleItemPosition() / 4;
                    for (int j = 0; j < dotContainer.getChildCount(); j++) {
                        if (page == j) {
                            dotContainer.getChildAt(j).setBackgroundResource(R.drawable.shape_line_selected);
                        } else {
                            dotContainer.getChildAt(j).setBackgroundResource(R.drawable.shape_line_normal);
                        }
                    }
                }
            }
        });
        // Routes banner taps to onBannerItemClick.
        banner.setDelegate(this);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
        // Position indexes banners, so the presenter must build the urls given to setData in the
        // same order as getBannerVOS; banners without a web URL do nothing.
        QueryBannerBean.BannerVOSBean bean = banners.get(position);
        if (!TextUtils.isEmpty(bean.getWebUrl())) {
            Intent intent = new Intent(getContext(), InformationWebviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("TRANSMIT_WEB_URL", bean.getWebUrl());
            bundle.putString("TRANSMIT_TITLE", bean.getTitle());
            bundle.putInt("TRANSMIT_ARTICLE_ID", bean.getId());
            bundle.putString("TRANSMIT_THUMB_URL", bean.getImageUrl());
            intent.putExtras(bundle);
            launchActivity(intent, false);
        }
    }

    /**
     * Fades the status bar spacer from transparent to opaque as the banner header scrolls out, in
     * white or the tinted colour depending on statusBarMode.
     */
    private void setHeaderScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int top = 0;
                int color;
                LinearLayoutManager llm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                //获取可视的第一个view
                int firstItemPosition = llm.findFirstVisibleItemPosition();
                View firstVisibleView = llm.findViewByPosition(firstItemPosition);
                // At position 1 the alpha follows the header's offset: with bannerHeight 600 and
                // statusBarHeight 60, a header top of -270 gives top 270, scale 270/540 = 0.5 and
                // alpha 127.
                if (firstItemPosition == 1) {
                    //刚好滑过图片时，头部的距离
                    top = Math.abs(firstVisibleView.getTop());
                    // top is an absolute value, so this branch only covers a header sitting flush
                    // with the list top.
                    if (top <= 0) {
                        color = statusBarMode != 0 ? Color.argb(0, 255, 255, 255) : Color.argb(0, 252, 105, 108);
                    } else if (top < bannerHeight - statusBarHeight) {//仍在图片滑动范围内
                        // Reaching here needs 0 < top < bannerHeight - statusBarHeight, so the
                        // divisor is positive and scale stays below 1.
                        float scale = (float) top / (bannerHeight - statusBarHeight);//滑动的偏移量
                        int opaque = (int) (scale * 255);//透明度
                        // White or the red tint by statusBarMode, as in the other branches.
                        if (statusBarMode != 0) {
                            color = Color.argb(opaque, 255, 255, 255);
                        } else {
                            color = Color.argb(opaque, 252, 105, 108);
                        }
                    } else {
                        // Once the header has scrolled at least the fade distance, the spacer is
                        // fully opaque.
                        color = statusBarMode != 0 ? Color.argb(255, 255, 255, 255) : Color.argb(255, 252, 105, 108);
                    }
                } else if (firstItemPosition > 1) {
                    // Past the header the spacer stays fully opaque.
                    color = statusBarMode != 0 ? Color.argb(255, 255, 255, 255) : Color.argb(255, 252, 105, 108);
                } else {
                    // At position 0, or when no item is visible (-1), the spacer is fully
                    // transparent.
                    color = statusBarMode != 0 ? Color.argb(0, 255, 255, 255) : Color.argb(0, 252, 105, 108);
                }
                mViewStatusbarHolder.setBackgroundColor(color);

            }
        });
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // On the first run recorded in preferences it sets ALREADY_INSTALLED and posts a
        // LogoutEvent, which getCityBeforeUploadBasicInfo below handles.
        boolean alreadyInstalled = (boolean) PreferenceManager.getInstance().get("ALREADY_INSTALLED", false);
        if (!alreadyInstalled) {
            PreferenceManager.getInstance().put("ALREADY_INSTALLED", true);
            EventBusUtil.postEvent(new LogoutEvent(105));
        }
        ((HomePresenter) mPresenter).loadHomeList(2, 1, true, this);
        // Coupons are requested here only for a logged-in user.
        boolean isLoggedIn = (boolean) PreferenceManager.getInstance().get("IF_LOGIN", false);
        if(isLoggedIn){
            ((HomePresenter) mPresenter).loadCoupons(this);}
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reapplies the light status bar each time this tab becomes visible.
        ImmersiveUtils.setStatusBarLightMode(getHostActivity());
        // getCheckable false means the dialog has not been shown yet; setting it true before show
        // keeps it from showing again, and the tag check defers it while another tab is current.
        if (couponDialog != null && !couponDialog.getCheckable() && !couponDialog.isShowing()) {
            if (currentFragmentTag.equals("HomeFragment")) {
                couponDialog.setCheckable(true);
                couponDialog.show();
            }
        }
        // A single banner item never autoplays, matching the check in onInvisible.
        if (banner != null && banner.getItemCount() > 1) {
            banner.startAutoPlay();
        }

    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Stops autoplay while the tab is hidden; onVisible restarts it.
        if (banner != null && banner.getItemCount() > 1) {
            banner.stopAutoPlay();
        }
    }

    /**
     * 显示优惠券信息
     *
     * @param coupons
     */
    private void showCouponDialog(List<CouponListBean.ListBean> coupons) {
        // Each call replaces couponDialog with a new dialog built from the given list.
        couponDialog = new DiscountCouponDialog(getHostActivity(), R.style.dialog);
        couponDialog.setCoupons(coupons);
        // With more than two coupons the list is capped at two rows plus 12 dp: after layout a
        // child row is measured and the height set, e.g. 100 px rows at density 2 give 2*100 + 24
        // = 224 px. The runnable is posted because rows exist only after layout.
        if (coupons.size() > 2) {
            final LRecyclerView recyclerView = couponDialog.getRecyclerView();
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    int height = recyclerView.getChildAt(1).getHeight();
                    ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
                    lp.height = height * 2 + DensityUtils.dp2px(HomeFragment.this.getContext(), 12.0F);
                    recyclerView.setLayoutParams(lp);
                }
            });
        }
        couponDialog.setSelectListener(new CouponSelectListener() {
            @Override
            public void onCouponSelected(CouponListBean.ListBean bean) {
                Intent intent = new Intent(getContext(), ApplyGoodsActivity.class);
                // The selected coupon's category info travels to ApplyGoodsActivity as a
                // Serializable extra.
                intent.putExtra("belongCategoryIds", (Serializable) bean.getItemCategoryInfo());
                launchActivity(intent);
            }
        });
        couponDialog.setOnGotoChcekListener(new DiscountCouponDialog.GotoCheckListener() {
            @Override
            public void onGotoCheck() {
                launchActivity(new Intent(getContext(), DiscountCouponActivityListActivity.class));
            }
        });

        // getCheckable makes the dialog appear once per instance. It is shown only while this
        // fragment is the current tab; otherwise onVisible shows it later.
        if (couponDialog != null && !couponDialog.getCheckable() && !couponDialog.isShowing()) {
            if (currentFragmentTag.equals("HomeFragment")) {
                couponDialog.setCheckable(true);
                couponDialog.show();
            }
        }
    }

    @Override
    public void showData(Object url) {
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.debug("首页onResume");
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtils.debug("首页onPause");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void hideLoading() {
        // Clears all articles, so a following showArticles starts from an empty list instead of
        // appending to old data.
        listAdapter.clear();
        lRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // Ends the refresh indicator with no new items, so the list leaves its refreshing state
        // after a failed load.
        mRecyclerView.refreshComplete(0);
        lRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showArticles(List<QueryArticleBean.ArticleVOSBean> articleVOS) {
        // Appends to any data already held; replacing it depends on hideLoading having cleared the
        // list first.
        listAdapter.addAll(articleVOS);
        // Tells the list how many items this page added; showError passes 0 for this.
        mRecyclerView.refreshComplete(articleVOS.size());
        lRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // Footer colours and progress style are set only when enabling load more.
        if (enabled) {
            mRecyclerView.setLoadMoreEnabled(true);
            mRecyclerView.setFooterViewColor(R.color.gray8,R.color.gray8,R.color.white);
            mRecyclerView.setLoadingMoreProgressStyle(22);
        } else {
            mRecyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void showBanner(QueryBannerBean bannerBean, List<String> urls) {
        banners = bannerBean.getBannerVOS();
        // Autoplay is turned off for zero or one banner, matching the item count checks in
        // onVisible and onInvisible.
        if (banners.size() <= 1) {
            banner.setAutoPlayAble(false);
        }
        //默认加载
        banner.setData(urls, null);
    }

    @Override
    public void showBeautySecrets(List<BeautySecretBean> list) {
        // The field now refers to the presenter's list, so the strip's click handler indexes the
        // same items the adapter holds.
        beautySecrets = list;
        beautySecretAdapter.clear();
        beautySecretAdapter.addAll(beautySecrets);
        beautySecretAdapter.notifyDataSetChanged();

        // Old dots are removed first so repeated calls do not stack them.
        dotViews.clear();
        dotContainer.removeAllViews();
        //选装dot点
        if (beautySecrets.size() > 4) {
            // One dot per page of four: e.g. 9 items give lastPage (9 - 1) / 4 = 2, so three dots
            // with the first selected; four or fewer items leave the container empty.
            int lastPage = (beautySecrets.size() - 1) / 4;
            for (int i = 0; i <= lastPage; i++) {
                ImageView iv = new ImageView(getActivity());
                LinearLayout.LayoutParams lpDot = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lpDot.setMargins(DensityUtils.dp2px(getContext(), 3.0F), 0, DensityUtils.dp2px(getContext(), 3.0F), 0);
                iv.setLayoutParams(lpDot);
                dotViews.add(iv);
                if (i == 0) {
                    iv.setBackgroundResource(R.drawable.shape_line_selected);
                } else {
                    iv.setBackgroundResource(R.drawable.shape_line_normal);
                }
                dotContainer.addView(iv);
            }
        }
    }

    @Override
    public void showCoupons(List<CouponListBean.ListBean> coupons) {
        // Builds and, if this tab is current, shows the coupon dialog.
        showCouponDialog(coupons);
    }


    /**
     * Fires for any LogoutEvent, including the one onLazyLoad posts on first run, and uploads the
     * current LocationInfo longitude and latitude as strings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityBeforeUploadBasicInfo(LogoutEvent event) {
        CityInfoLoader.getInstance(getHostActivity())
                .uploadBasicInfo(String.valueOf(LocationInfo.longitude), String.valueOf(LocationInfo.latitude), MyApp.getContext(), HomeFragment.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noticedQueryNewCoupon(FlagEvent event) {
        // On code 122 the current dialog is dropped and coupons are reloaded, so showCoupons
        // builds a fresh dialog that can be shown again.
        if(event.getCode() == 122) {
            if (couponDialog != null) {
                couponDialog.cancel();
                couponDialog = null;
            }

            ((HomePresenter) mPresenter).loadCoupons(HomeFragment.this);

        }

    }

    @Override
    protected void onViewDestroyed() {
        super.onViewDestroyed();
        // Cancels the dialog only if it is showing; a dialog that is not showing stays in the
        // field.
        if (couponDialog != null && couponDialog.isShowing()){
            couponDialog.cancel();
            couponDialog = null;
        }
    }




}
