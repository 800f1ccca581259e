/*
 * Shows one shop item in a scrolling list whose header holds an image banner, price, name,
 * description, spec selector and coupon tags, while the title bar fades in as the banner scrolls
 * away. initData builds the title bar, the list and its header, then asks the presenter for the
 * item. showGoodsDetail fills the header and, when logged in, starts the coupon load that ends in
 * showCoupons. Choosing every spec group asks the presenter for that combination, and showSpec
 * stores the confirm id and price that the buy button needs before it opens the order screen.
 */
package com.bravevo.meihaoapp.ui.activity.shopMall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.bean.GoodsDetailInfoBean;
import com.bravevo.meihaoapp.bean.SelectedGuigeBean;
import com.bravevo.meihaoapp.presenter2.GoodsDetailPresenter;
import com.bravevo.meihaoapp.ui.view.GoodsDetailView;
import com.bravevo.meihaoapp.ui.adapter.GoodsDetailAdapter;
import com.bravevo.meihaoapp.utils.DensityUtils;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.PriceUtils;
import com.bravevo.meihaoapp.utils.TitleBar;
import com.bravevo.meihaoapp.utils.ToastUtils;
import com.bravevo.meihaoapp.utils.b.LoginCheckClickListener;
import com.bravevo.meihaoapp.utils.statusbar.ImmersiveUtils;
import com.bravevo.meihaoapp.utils.dialog.couponDialog.CouponSelectListener;
import com.bravevo.meihaoapp.utils.dialog.couponDialog.DiscountCouponListDialog;
import com.bravevo.meihaoapp.utils.glide.GlideImageLoader;
import com.bravevo.meihaoapp.widget.guige.FlowLayout;
import com.bravevo.meihaoapp.widget.guige.ShoppingSelectView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GoodsDetailsActivity extends BaseActivity
        implements GoodsDetailView {
	/**
	 * Filled by GoodsDetailsActivity_ViewBinding; holds the header view and the item detail entry.
	 */
	@BindView(R.id.rv_shopmall_detail_list)
	LRecyclerView mLRecyclerView;
	@BindView(R.id.tv_shopmall_detail_buy_now)
	TextView mTvBuyNow;

	private TitleBar titleBar;
	private Toolbar toolbar;
	private TextView titleText;
	private ImageView backIcon;
	/**
	 * Both heights are measured in posted runnables after layout and stay 0 until then, so an
	 * early scroll event sees a fade distance of 0 or of the banner height alone.
	 */
	private int toolbarHeight;
	private int bannerHeight;
	/**
	 * Result of ImmersiveUtils.applyStatusBarMode: 0 selects the coloured scheme with one back
	 * icon, any other value the white bar with black title and two back icons swapped during the
	 * fade.
	 */
	private int immersiveMode;

	private GoodsDetailAdapter detailAdapter;
	private LRecyclerViewAdapter lRecyclerAdapter;
	private ShoppingSelectView specSelectView;
	private TextView priceText, nameText, descText;
	private LinearLayout promiseLayout, refundLayout;
	private BGABanner bannerView;
	private RelativeLayout couponLayout;
	private FlowLayout couponFlowLayout;
	private ImageView couponIcon;
	private LinkedHashMap<String, Integer> selectedSpecs = new LinkedHashMap<>();
	/**
	 * Price of the chosen spec combination from showSpec, passed on to the order screen.
	 */
	private double price;
	/**
	 * itemConfirmId of 0 means no confirmed spec combination; the buy button refuses until
	 * showSpec sets it.
	 */
	private int goodsItemId, itemConfirmId;
	/**
	 * Read once in initHeaderView; it decides whether the coupon row is shown and whether coupons
	 * are loaded.
	 */
	private boolean isLoggedIn;


	@Override
	public void showData(Object data) {

	}

	/**
	 * Later calls cast mPresenter to GoodsDetailPresenter, so this must keep returning that type.
	 */
	protected GoodsDetailPresenter createPresenter() {
		return new GoodsDetailPresenter(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_goods_details;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setImmerseTitleBar(findViewById(R.id.tb_titlebar));

		titleBar = new TitleBar(this)
		.setTitle(getString(R.string.goods_detail));
		toolbar = titleBar.getToolbar();
		titleText = titleBar.getTitleView();
		backIcon = titleBar.getBackView();

		immersiveMode = ImmersiveUtils.applyStatusBarMode(this);
		// In mode 0 only the back icon is set; otherwise the bar starts opaque white with a black
		// title and a 10dp padded back icon.
		if(immersiveMode==0){
			titleBar.setBackIcon(R.mipmap.img_left_arrow);
		}else {
			toolbar.setBackgroundColor(DeviceUtils.getColor(R.color.white));
			titleText.setTextColor(DeviceUtils.getColor(R.color.black));
			titleBar.setBackIcon(R.mipmap.img_back_goods_detail_normal);
			int padding = DensityUtils.dp2px(this, 10);
			backIcon.setPadding(padding,padding,padding,padding);
		}

		titleBar.setOnBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Defaults to 0 when the extra is missing; the same id is sent for the item load and for
		// each spec lookup.
		goodsItemId = getIntent().getIntExtra("TRANS_GOODS_ITEM_ID", 0);
		// The height is only known after layout, so it is read in a posted runnable.
		toolbar.post(new Runnable() {
			@Override
			public void run() {
				toolbarHeight = toolbar.getHeight();
			}
		});


		// The header is added to the adapter built by initRecyclerView, so this order matters; the
		// header views must also exist before the presenter's result reaches showGoodsDetail, and
		// initListener relies on specSelectView and couponIcon set here.
		initRecyclerView();
		initHeaderView();
		((GoodsDetailPresenter) mPresenter).loadGoodsDetail(goodsItemId, this);
	}

	@Override
	protected void initListener() {
		super.initListener();
		mTvBuyNow.setOnClickListener(clickListener);
		specSelectView.setOnSpecificationButtonSelected(specificationListener);
		// fade the title bar in as the banner header scrolls away
		mLRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager manager = (LinearLayoutManager) mLRecyclerView.getLayoutManager();

				// Position 1 is treated as the banner header: above 1 the header has scrolled off,
				// below 1 the list is at its top.
				int firstVisible = manager.findFirstVisibleItemPosition();
				View firstView = manager.findViewByPosition(firstVisible);
				int toolbarColor,titleColor;
				if(firstVisible == 1){
					// How far the header's top has moved above the list's top.
					int scrollDistance =  Math.abs(firstView.getTop());
					// The fade runs over the banner height minus the toolbar height; e.g. a 600px
					// banner under a 150px toolbar fades over 450px.
					int heightDistance = bannerHeight-toolbarHeight;
					// An unscrolled header gives a fully transparent bar and title.
					if(scrollDistance<=0){
						// Every branch chooses by immersiveMode between the white/black scheme
						// and the coloured scheme.
						if (immersiveMode != 0) {
							toolbarColor = Color.argb(0, 255, 255, 255);
							titleColor = Color.argb(0, 0, 0, 0);
							titleBar.setBackIcon(R.mipmap.img_back_goods_detail_normal);
							backIcon.setImageAlpha(255);
							int padding2 = DensityUtils.dp2px(GoodsDetailsActivity.this, 10);
							backIcon.setPadding(padding2,padding2,padding2,padding2);
						} else {
							toolbarColor = Color.argb(0, 252, 105, 108);
							titleColor = Color.argb(0, 255, 255, 255);
						}
					}else if (scrollDistance<heightDistance){
						// E.g. 225px scrolled over 450px gives ratio 0.5 and alpha 127 after the
						// cast.
						float ratio = (float) scrollDistance/heightDistance;
						float alphaW;
						alphaW = ratio*255;
						if (immersiveMode != 0) {
							toolbarColor = Color.argb((int) alphaW, 255, 255, 255);
							titleColor = Color.argb((int) alphaW, 0, 0, 0);
							// The first half of the fade hides the light back icon (alpha (1 - 2r)
							// * 255), the second half shows the black one (alpha (2r - 1) * 255);
							// at r = 0.75 the black icon has alpha 127.
							if (ratio<=0.5 && ratio>0){
								titleBar.setBackIcon(R.mipmap.img_back_goods_detail_normal);
								backIcon.setImageAlpha((int) ((1.0f - ratio * 2)*255));
								int padding = DensityUtils.dp2px(GoodsDetailsActivity.this, 10);
								backIcon.setPadding(padding,padding,padding,padding);
							}else {
								float minus = 2 * ratio-1;
								titleBar.setBackIcon(R.mipmap.img_back_button_black);
								backIcon.setImageAlpha((int) (minus * 255));
								int padding = DensityUtils.dp2px(GoodsDetailsActivity.this, 12);
								backIcon.setPadding(padding,padding,padding,padding);
							}
						}else {
							toolbarColor = Color.argb((int) alphaW, 252, 105, 108);
							titleColor = Color.argb((int) alphaW, 255, 255, 255);
						}
					}else {
						if (immersiveMode != 0) {
							toolbarColor = Color.argb(255, 255, 255, 255);
							titleColor = Color.argb(255, 0, 0, 0);
							titleBar.setBackIcon(R.mipmap.img_back_button_black);
							backIcon.setImageAlpha(255);
							int padding2 = DensityUtils.dp2px(GoodsDetailsActivity.this, 12);
							backIcon.setPadding(padding2,padding2,padding2,padding2);
						}else {
							toolbarColor = Color.argb(255, 252, 105, 108);
							titleColor = Color.argb(255, 255, 255, 255);
						}
					}
				} else if(firstVisible > 1){
					if (immersiveMode != 0) {
						toolbarColor = Color.argb(255, 255, 255, 255);
						titleColor = Color.argb(255, 0, 0, 0);
						titleBar.setBackIcon(R.mipmap.img_back_button_black);
						int padding = DensityUtils.dp2px(GoodsDetailsActivity.this, 12);
						backIcon.setPadding(padding,padding,padding,padding);
					} else {
						toolbarColor = Color.argb(255, 252, 105, 108);
						titleColor = Color.argb(255, 255, 255, 255);
					}
				}else {
					if (immersiveMode != 0) {
						toolbarColor = Color.argb(0, 255, 255, 255);
						titleColor = Color.argb(0, 0, 0, 0);
						titleBar.setBackIcon(R.mipmap.img_back_goods_detail_normal);
						int padding = DensityUtils.dp2px(GoodsDetailsActivity.this, 10);
						backIcon.setPadding(padding,padding,padding,padding);
					}else {
						toolbarColor = Color.argb(0, 252, 105, 108);
						titleColor = Color.argb(0, 255, 255, 255);
					}
				}

				// Colours are applied on every scroll event, whichever branch chose them.
				toolbar.setBackgroundColor(toolbarColor);
				titleText.setTextColor(titleColor);
			}
		});
		couponIcon.setOnClickListener(clickListener);
	}

	/**
	 * Wrapping detailAdapter in LRecyclerViewAdapter is what allows the header view; pull refresh
	 * and load more are off because the list shows a single item.
	 */
	private void initRecyclerView() {
		detailAdapter = new GoodsDetailAdapter(this);
		lRecyclerAdapter = new LRecyclerViewAdapter(detailAdapter);
		mLRecyclerView.setAdapter(lRecyclerAdapter);
		mLRecyclerView.setHasFixedSize(true);
		mLRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mLRecyclerView.setPullRefreshEnabled(false);
		mLRecyclerView.setLoadMoreEnabled(false);
	}

	private void initHeaderView() {
		// Inflated against the list for its layout params but not attached; the adapter owns it as
		// a header.
		View shopMallHeaderView = inflater.inflate(R.layout.header_goods_detail, mLRecyclerView, false);
		lRecyclerAdapter.addHeaderView(shopMallHeaderView);
		priceText = shopMallHeaderView.findViewById(R.id.tv_shopmall_detail_goods_price);
		nameText = shopMallHeaderView.findViewById(R.id.tv_shopmall_detail_goods_name);
		descText = shopMallHeaderView.findViewById(R.id.tv_shopmall_detail_goods_desc);
		promiseLayout = shopMallHeaderView.findViewById(R.id.ll_shopmall_detail_promise_real);
		refundLayout = shopMallHeaderView.findViewById(R.id.ll_shopmall_detail_refund);
		specSelectView = shopMallHeaderView.findViewById(R.id.fl_shopmall_detail_guige_container);

		couponLayout = shopMallHeaderView.findViewById(R.id.rl_goods_detail_coupon);
		couponFlowLayout = shopMallHeaderView.findViewById(R.id.flowlayout_useable_coupon);
		couponIcon = shopMallHeaderView.findViewById(R.id.iv_goods_detail_coupon);

		// Missing preference defaults to false; the flag is not read again later, so the coupon
		// row keeps the visibility set here.
		isLoggedIn = (boolean) PreferenceManager.getInstance().get("IF_LOGIN", false);
		if(isLoggedIn){
			couponLayout.setVisibility(View.VISIBLE);
		}else {
			couponLayout.setVisibility(View.GONE);
		}

		bannerView = shopMallHeaderView.findViewById(R.id.banner_goods_detail);
		// Each banner item string is handed to GlideImageLoader for its ImageView.
		bannerView.setAdapter(new BGABanner.Adapter<ImageView, String>() {
			@Override
			public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
				GlideImageLoader.loadImage(GoodsDetailsActivity.this, model, itemView);
			}
		});

		bannerView.post(new Runnable() {
			@Override
			public void run() {
				bannerHeight = bannerView.getHeight();
			}
		});

	}


	/**
	 * Handles the coupon icon and the buy button; LoginCheckClickListener decides when
	 * onAuthorizedClick runs.
	 */
	private LoginCheckClickListener clickListener = new LoginCheckClickListener(this) {
		@Override
		protected void onAuthorizedClick(View v) {
			super.onAuthorizedClick(v);
			switch (v.getId()) {
				case R.id.iv_goods_detail_coupon:
					// usableCoupons stays null until showCoupons gets a non-empty list, so the
					// icon does nothing before then.
					if(usableCoupons!=null&&usableCoupons.size()>0){
						showCouponDialog();
					}
					break;
				case R.id.tv_shopmall_detail_buy_now:
					// Buy only once every spec group has a choice and showSpec has brought the
					// confirm id and price of that choice (the id is 0 until then).
					if (specSelectView.isAllSelected() && itemConfirmId != 0) {
						Intent intent = new Intent(GoodsDetailsActivity.this, OrderConfirmActivity.class);
						intent.putExtra("TRANS_ITEM_CONFIRM_ID", itemConfirmId);
						intent.putExtra("TRANS_GOODS_ITEM_ID", goodsItemId);
						intent.putExtra("TRANS_GOODS_NAME", goodsDetail.getItemName());
						intent.putExtra("TRANS_GOODS_IMG", goodsDetail.getItemFirstImage());
						intent.putExtra("TRANS_GOODS_PRICE", price);
						// The LinkedHashMap keeps insertion order, so the spec texts reach the
						// order screen in that order.
						LinkedHashMap<String, TextView> map = specSelectView.getSelectedViews();
						ArrayList<String> goodSpecArrayList = new ArrayList<>();
						for (String key : map.keySet()) {
							goodSpecArrayList.add(map.get(key).getText().toString());
						}
						intent.putStringArrayListExtra("TRANS_GOODS_GUIGE", goodSpecArrayList);
						intent.putExtra("belongCategoryIds",(Serializable) goodsDetail.getBelongCategoryIds());
						// Sent as null when no coupons were loaded.
						intent.putExtra("TRANS_USEABLE_COUPON",(Serializable) usableCoupons);
						openActivity(intent);
					} else {
						// Shows a toast asking for a spec choice.
						ToastUtils.show("请选择规格");
					}
					break;
			}
		}
	};

	/**
	 * Gets the selected top and bottom text views and clears the old confirm id on each change.
	 */
	private ShoppingSelectView.ShoppingSelectListener specificationListener = new ShoppingSelectView.ShoppingSelectListener() {
		@Override
		public void onSelected(TextView topTextView, TextView bottomTextView, String topStr) {
			// The previous choice's confirm id no longer applies.
			itemConfirmId = 0;
			// With both views present, the combination is requested only once every group has a
			// choice; the reply arrives in showSpec.
			if (topTextView != null && bottomTextView != null) {
				if (specSelectView.isAllSelected()) {
					((GoodsDetailPresenter) mPresenter).loadSelectedGuige(goodsItemId, specSelectView.getSelectedIntArray(), GoodsDetailsActivity.this);
				}
			} else if (topTextView != null) {
				// With one selected view only (a group was cleared), the header falls back to the
				// price range, as on load; a single price when every SKU costs the same.
				if (goodsDetail.getItemMinPrice() == goodsDetail.getItemMaxPrice()) {
					priceText.setText(DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(goodsDetail.getItemMaxPrice()));

				} else {
					priceText.setText(DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(goodsDetail.getItemMinPrice()) + " - " + PriceUtils.formatPrice(goodsDetail.getItemMaxPrice()));
				}

			} else if (bottomTextView != null) {
				// Same lookup when only the bottom view is given.
				if (specSelectView.isAllSelected()) {
					((GoodsDetailPresenter) mPresenter).loadSelectedGuige(goodsItemId, specSelectView.getSelectedIntArray(), GoodsDetailsActivity.this);
				}
			}
		}
	};

	/**
	 * A new dialog is built on each call; the field keeps it so onDestroy can dismiss it.
	 */
	public void showCouponDialog() {
		couponDialog =new DiscountCouponListDialog(this,R.style.dialog);
		couponDialog.setCoupons(usableCoupons);
		// Past two coupons the list height is capped after layout to two rows plus 16dp, using the
		// second child's height; e.g. 200px rows and 48px give 448px.
		if(usableCoupons.size()>2){
			final LRecyclerView recyclerView = couponDialog.getRecyclerView();
			recyclerView.post(new Runnable() {
				@Override
				public void run() {
					View itemView = recyclerView.getChildAt(1);
					int itemHeight = itemView.getHeight();
					ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
					params.height = itemHeight * 2 + DensityUtils.dp2px(GoodsDetailsActivity.this, 16);
					recyclerView.setLayoutParams(params);
				}
			});
		}
		// Picking a coupon opens ApplyGoodsActivity with that coupon's category info.
		couponDialog.setSelectListener(new CouponSelectListener() {
			@Override
			public void onCouponSelected(CouponListBean.ListBean item) {
				Intent intent = new Intent(getContext(), ApplyGoodsActivity.class);
				intent.putExtra("belongCategoryIds",(Serializable) item.getItemCategoryInfo());
				openActivity(intent);
			}
		});
		couponDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The detail adapter gets the activity's resume, pause and destroy in turn.
		detailAdapter.onResume();
		// The mode is applied again but not stored, so immersiveMode keeps its initData value.
		ImmersiveUtils.applyStatusBarMode(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		detailAdapter.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		detailAdapter.onDestroy();
		// Dismisses a dialog still showing when the activity is destroyed.
		if (couponDialog != null && couponDialog.isShowing()) {
			couponDialog.dismiss();
		}
	}

	/**
	 * Changes clickability and background colour together.
	 */
	public void setBuyButtonEnabled(boolean enabled) {
		if (enabled) {
			mTvBuyNow.setClickable(true);
			mTvBuyNow.setBackgroundColor(getResources().getColor(R.color.main_theme_color));
		} else {
			mTvBuyNow.setClickable(false);
			mTvBuyNow.setBackgroundColor(getResources().getColor(R.color.red_ffffaeae));
		}
	}

	/**
	 * Set by presenter callbacks and null until then; the buy button and spec listener dereference
	 * goodsDetail, so they assume showGoodsDetail has run.
	 */
	private GoodsDetailInfoBean goodsDetail;
	private List<GoodsDetailInfoBean.SkuGroupListBean> skuGroupList;
	private List<CouponListBean.ListBean> usableCoupons;
	private DiscountCouponListDialog couponDialog;

	@Override
	public void showGoodsDetail(GoodsDetailInfoBean goodsDetail) {
		this.goodsDetail = goodsDetail;
		// Coupons are requested only for a logged-in user, matching the coupon row's visibility.
		if(isLoggedIn){
			((GoodsDetailPresenter) mPresenter).loadCoupons(this,goodsDetail);
		}
		bannerView.setData(goodsDetail.getImageList(), null);

		//规格部分的一共按照一下多种情况进行处理
		if (goodsDetail.getItemMinPrice() == goodsDetail.getItemMaxPrice()) {
			priceText.setText(DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(goodsDetail.getItemMaxPrice()));
		} else {
			if (goodsDetail.getSkuGroupList().size() > 1) {
				priceText.setText(DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(goodsDetail.getItemMinPrice()) + " - " + PriceUtils.formatPrice(goodsDetail.getItemMaxPrice()));
			} else if (goodsDetail.getSkuGroupList().size() == 1) {
				if (goodsDetail.getSkuGroupList().get(0).getSkuOptionList().size() == 1) {
					priceText.setText(DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(goodsDetail.getItemMaxPrice()));
				} else {
					priceText.setText(DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(goodsDetail.getItemMinPrice()) + " - " + PriceUtils.formatPrice(goodsDetail.getItemMaxPrice()));
				}
			} else {
				priceText.setText(DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(goodsDetail.getItemMaxPrice()));
			}
		}

		if (!TextUtils.isEmpty(goodsDetail.getItemName())) {
			nameText.setText(goodsDetail.getItemName());
		}

		if (!TextUtils.isEmpty(goodsDetail.getItemDescription())) {
			descText.setText(goodsDetail.getItemDescription());
		}

		if (goodsDetail.isQualityPromise()) {
			promiseLayout.setVisibility(View.VISIBLE);
		} else {
			promiseLayout.setVisibility(View.GONE);
		}

		// The selector gets data only when there is at least one group.
		if (goodsDetail.getSkuGroupList().size() > 0) {
			specSelectView.setData(goodsDetail.getSkuGroupList());
		}
		skuGroupList = goodsDetail.getSkuGroupList();

		// The list holds one entry, the item's detail string.
		List<String> goodsDetailPicList = new ArrayList<>();
		goodsDetailPicList.add(goodsDetail.getItemDetail());
		detailAdapter.clear();
		detailAdapter.addAll(goodsDetailPicList);
		// Reports one loaded entry to the list.
		mLRecyclerView.refreshComplete(goodsDetailPicList.size());
		lRecyclerAdapter.notifyDataSetChanged();
	}

	@Override
	public void showSpec(SelectedGuigeBean selectedGuigeBean) {
		// Stores the confirm id and price that the buy button sends, then shows that price.
		itemConfirmId = selectedGuigeBean.getItemConfirmId();
		price = selectedGuigeBean.getPrice();
		priceText.setText(DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(price));
	}

	@Override
	public void showError() {

	}

	@Override
	public void showCoupons(List<CouponListBean.ListBean> datas) {
		LogUtils.d("优惠券有 = "+(datas==null?0:datas.size()));
		// An empty or null list hides the row and leaves usableCoupons as it was.
		if(datas==null||datas.size()==0){
			couponLayout.setVisibility(View.GONE);
		}else {
			usableCoupons = datas;
			LogUtils.d("可用优惠券几张 = "+datas.toString());
			List<String> couponRules = new ArrayList<>();
			for (int i=0;i<datas.size();i++){
				// The tag text joins the limit floor and the worth value; coupons with the same
				// text give one tag, e.g. two coupons with floor 100 and worth 10 show a single
				// tag.
				String couponText = "满"+datas.get(i).getLimitFloor() + "减"+datas.get(i).getWorthValue();
				if(couponRules==null||couponRules.size()<=0||!couponRules.contains(couponText)){
					TextView tv = new TextView(this);
					ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
							ViewGroup.MarginLayoutParams.WRAP_CONTENT,
							ViewGroup.MarginLayoutParams.WRAP_CONTENT);
					// Margin is in pixels, while the paddings below are converted from dp.
					params.rightMargin = 20;
					tv.setLayoutParams(params);
					tv.setGravity(Gravity.CENTER);
					tv.setTextColor(DeviceUtils.getColor(R.color.white));
					// The dimension is already in pixels, hence the PX unit.
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimension(R.dimen.dp_10));
					tv.setBackgroundResource(R.mipmap.img_goods_detail_coupon_bg);
					int horizontalPadding = DensityUtils.dp2px(GoodsDetailsActivity.this, 6);
					int verticalPadding = DensityUtils.dp2px(GoodsDetailsActivity.this, 2);
					tv.setPadding(horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);
					tv.setText(couponText);
					// Tags are appended to whatever the flow layout already holds.
					couponFlowLayout.addView(tv);
					couponRules.add(couponText);
				}
			}
			couponFlowLayout.setAlignMode(FlowLayout.ALIGN_LEFT);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 116 makes clickListener perform its delayed click.
		if(requestCode== 116){
			clickListener.performDelayedClick();
		}
	}
}
