/*
 * Fetches product detail, SKU option parsing and usable coupons from GoodsApi for a goods-detail
 * screen, and passes each result to the GoodsDetailView. loadGoodsDetail keeps the last detail it
 * loaded in goodsDetailInfo, while loadCoupons works from a detail passed in by the caller.
 * Coupons are requested for the stored customer id and then filtered on the io scheduler. A coupon
 * with useRange 1 is always kept; one with useRange 2 is kept only when one of its item categories
 * is among the product's belongCategoryIds. The coupons that remain get item type 10 and are
 * delivered to showCoupons on the main thread.
 */
package com.bravevo.meihaoapp.presenter2;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api2.GoodsApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.bean.GoodsDetailInfoBean;
import com.bravevo.meihaoapp.bean.SelectedGuigeBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.GoodsDetailView;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.PreferenceManager;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailPresenter extends BasePresenter<GoodsDetailView>
{
    /**
     * Holds the detail from the latest successful loadGoodsDetail; it is null until the first one
     * completes.
     */
    private GoodsDetailInfoBean goodsDetailInfo;

    public GoodsDetailPresenter(GoodsDetailView view)
    {
        attachView(view);
    }

    public void loadGoodsDetail(int itemId, BaseView baseView)
    {
        GoodsApi.getInstance()
                .getGoodsDetail(itemId, new ResultSubscriber<GoodsDetailInfoBean>(baseView,
                        DeviceUtils.getString(R.string.loading), false)
                {
                    @Override
                    protected void onSuccess(GoodsDetailInfoBean goodsDetailInfoBean)
                    {
                        // The field is stored before the view is told, so it already holds the new
                        // detail while showGoodsDetail runs.
                        goodsDetailInfo = goodsDetailInfoBean;
                        getView().showGoodsDetail(goodsDetailInfoBean);
                    }
                });
    }

    /**
     * id and filteredGuigus are passed to parseSkuOptions unchanged. This subscriber gets no
     * loading text, unlike the one in loadGoodsDetail.
     */
    public void loadSelectedGuige(int id, int[] filteredGuigus, BaseView baseView)
    {
        GoodsApi.getInstance()
                .parseSkuOptions(id, filteredGuigus, new ResultSubscriber<SelectedGuigeBean>(baseView)
                {
                    @Override
                    protected void onSuccess(SelectedGuigeBean selectedGuigeBean)
                    {
                        getView().showSpec(selectedGuigeBean);
                    }

                    @Override
                    public void onError(final Throwable e)
                    {
                        super.onError(e);
                    }
                });
    }

    public void loadCoupons(BaseView baseView, final GoodsDetailInfoBean goodsDetail)
    {
        // Reads the stored customer id under the key "CUTSOMER_ID", with 0 as the default when
        // nothing is stored.
        int userId = (int) PreferenceManager.getInstance().get("CUTSOMER_ID", 0);
        // An id of 0 is sent as an empty string and any other id as its decimal text; for example
        // 1234 becomes "1234".
        String customId = userId == 0 ? "" : userId + "";
        GoodsApi.getInstance()
                .getUsableVouchers(customId,
                        new ResultSubscriber<List<CouponListBean.ListBean>>(baseView, DeviceUtils.getString(R.string.loading), false)
                        {
                            @Override
                            protected void onSuccess(List<CouponListBean.ListBean> couponList)
                            {
                                // couponList.size() is called here, so the list delivered to
                                // onSuccess must not be null.
                                LogUtils.log("查询优惠券返回 = " + couponList.size());
                                // The list is wrapped in an Observable so that filtering runs on
                                // Schedulers.io() and the result is delivered on the Android main
                                // thread.
                                Observable.<List<CouponListBean.ListBean>>just(couponList)
                                        .flatMap(new Function<List<CouponListBean.ListBean>, ObservableSource<List<CouponListBean.ListBean>>>()
                                        {
                                            @Override
                                            public ObservableSource<List<CouponListBean.ListBean>> apply(List<CouponListBean.ListBean> listBeen) throws Exception
                                            {
                                                return filterUsableCoupons(listBeen);
                                            }

                                            public ObservableSource<List<CouponListBean.ListBean>> filterUsableCoupons(final List<CouponListBean.ListBean> list) throws Exception
                                            {
                                                // Matching coupons go into a new list, so the server
                                                // list is not changed; they stay in server order.
                                                final List<CouponListBean.ListBean> couponList = new ArrayList<>();
                                                //1,通用券,2商品券
                                                for (CouponListBean.ListBean bean : list)
                                                {
                                                    // Coupons whose useRange is neither 1 nor 2 match
                                                    // neither branch and are dropped.
                                                    if (bean.getUseRange() == 1)
                                                    {
                                                        couponList.add(bean);
                                                    }
                                                    else if (bean.getUseRange() == 2)
                                                    {
                                                        //查询商品id是否属于 优惠券商品分类id
                                                        List<Integer> belongCategoryIds = goodsDetail.getBelongCategoryIds();
                                                        List<CouponListBean.ListBean.ItemCategoryInfoBean> itemCategoryInfo = bean.getItemCategoryInfo();
                                                        // A useRange 2 coupon with a null or empty category
                                                        // list is never added.
                                                        if (itemCategoryInfo != null && itemCategoryInfo.size() > 0)
                                                            for (CouponListBean.ListBean.ItemCategoryInfoBean itemCategoryInfoBean : itemCategoryInfo)
                                                            {
                                                                // If the product has no category ids, no useRange 2
                                                                // coupon can match.
                                                                if (belongCategoryIds != null && belongCategoryIds.size() > 0)
                                                                {
                                                                    if (belongCategoryIds.contains(itemCategoryInfoBean.getId()))
                                                                    {
                                                                        couponList.add(bean);
                                                                        // The break adds a coupon only once even when
                                                                        // several of its categories match. For example, with
                                                                        // belongCategoryIds [3, 7] and coupon categories [7,
                                                                        // 3], the coupon is added on 7 and the loop stops.
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                    }
                                                }
                                                // Emits the filtered list once and then completes,
                                                // which passes it to the ResultSubscriber below.
                                                return Observable.create(new ObservableOnSubscribe<List<CouponListBean.ListBean>>()
                                                {
                                                    @Override
                                                    public void subscribe(ObservableEmitter<List<CouponListBean.ListBean>> e) throws Exception
                                                    {
                                                        e.onNext(couponList);
                                                        e.onComplete();
                                                    }
                                                });
                                            }
                                        })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ResultSubscriber<List<CouponListBean.ListBean>>(baseView)
                                        {
                                            @Override
                                            protected void onSuccess(List<CouponListBean.ListBean> couponList)
                                            {
                                                // The view receives the filtered list with every
                                                // item's type set to 10.
                                                getView().showCoupons(setListItemType(couponList, 10));
                                            }
                                        });
                            }
                        });
    }

    /**
     * Sets itemType on each element in place and returns the same list object, so the caller and
     * the view share the changed beans; an empty list comes back unchanged.
     */
    public List<CouponListBean.ListBean> setListItemType(List<CouponListBean.ListBean> list, int itemType)
    {
        for (int i = 0; i < list.size(); i++)
        {
            CouponListBean.ListBean listBean = list.get(i);
            listBean.setItemType(itemType);
        }
        return list;
    }
}
