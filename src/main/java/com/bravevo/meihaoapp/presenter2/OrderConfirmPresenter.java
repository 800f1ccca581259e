/*
 * Runs the order-confirmation and payment steps for a PayView. The steps are: load the default
 * address, create the order and start payment, restart payment for an existing order id, and
 * confirm the payment with a verification code. Each server result whose isSuccess() is false
 * becomes an ApiException with code 0 and goes to the subscriber's own onError, so the failure
 * callbacks also run for server-side refusals. selectBestCoupon works locally: it drops coupons
 * whose limitFloor is above the total and returns the one with the highest worthValue.
 * attachBestCoupon then stores that coupon in a GoodsConfirmInfoBean.
 */
package com.bravevo.meihaoapp.presenter2;

import android.text.TextUtils;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api2.OrderPayApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.bean.GoodsConfirmInfoBean;
import com.bravevo.meihaoapp.bean.InitPayBean;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;
import com.bravevo.meihaoapp.net.ApiException;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.PayView;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderConfirmPresenter extends BasePresenter<PayView>
{
    public OrderConfirmPresenter(PayView payView)
    {
        attachView(payView);
    }

    public void loadDefaultAddress(final BaseView baseView)
    {
        OrderPayApi.getInstance()
                .getDefaultAddress(new ResultSubscriber<SelectedAddressListBean>(baseView,
                        DeviceUtils.getString(R.string.loading), false)
                {
                    @Override
                    protected void onSuccess(SelectedAddressListBean selectedAddressListBean)
                    {
                        // The address bean goes to the view as received; the presenter keeps no
                        // copy.
                        getView().showAddress(selectedAddressListBean);
                    }

                    @Override
                    public void onError(final Throwable e)
                    {
                        super.onError(e);
                        // A failed address load is also reported to the view, after the default
                        // handling.
                        getView().onAddressLoadFailed();
                    }
                });
    }

    public void createOrder(int itemId, int skuId, String goodsNum, int addressId, int couponId, BaseView baseView)
    {
        // A null or empty quantity string falls to the outer else branch, which shows the
        // empty-quantity toast and sends nothing.
        if (!TextUtils.isEmpty(goodsNum))
        {
            // goodsNum must be decimal integer text, because Integer.valueOf throws
            // NumberFormatException for anything else and nothing here catches it.
            final Integer goodsNumber = Integer.valueOf(goodsNum);
            // Only a value of exactly zero is rejected at this point.
            if (goodsNumber == 0)
            {
                ToastUtils.show(DeviceUtils.getString(R.string.can_not_zero_goods_quantity));
            }
            else if (addressId == 0)
            {
                ToastUtils.show(DeviceUtils.getString(R.string.pls_select_delivery_address));
            }
            else
            {
                // couponId is passed through as given; this method does not check it.
                OrderPayApi.getInstance()
                        .createOrderAndPay(itemId, skuId, goodsNumber, addressId, couponId,
                                new ResultSubscriber<ApiResult<InitPayBean>>(baseView, DeviceUtils.getString(R.string.loading), false)
                                {
                                    @Override
                                    protected void onSuccess(ApiResult<InitPayBean> result)
                                    {
                                        // getErrorCode() is compared only when isSuccess() is
                                        // true, and only "70001001" leads to onBindCardRequired;
                                        // any other code starts payment through onPayInitialized.
                                        if (result.isSuccess())
                                        {
                                            // Error code 70001001 on a successful result asks for a
                                            // bank card instead of the normal payment start.
                                            if (result.getErrorCode().equals("70001001"))
                                            {
                                                getView().onBindCardRequired(result.getData());
                                            }
                                            else
                                            {
                                                getView().onPayInitialized(result.getData());
                                            }
                                        }
                                        else
                                        {
                                            // No onError override exists here, so a server refusal
                                            // gets only ResultSubscriber's default handling and no
                                            // extra view callback.
                                            onError(new ApiException(0, result.getErrorMessage()));
                                        }
                                    }
                                });
            }
        }
        else
        {
            ToastUtils.show(DeviceUtils.getString(R.string.can_not_empty_goods_quantity));
        }
    }

    public void initPay(String orderId, BaseView baseView)
    {
        // The running code timer is stopped before the request goes out, not after it returns.
        getView().stopVerifyCodeTimer();
        // Same branching as createOrder, except that the bind-card path also shows the server
        // message as a toast.
        OrderPayApi.getInstance()
                .initPay(orderId, new ResultSubscriber<ApiResult<InitPayBean>>(baseView,
                        DeviceUtils.getString(R.string.loading), false)
                {
                    @Override
                    protected void onSuccess(ApiResult<InitPayBean> result)
                    {
                        if (result.isSuccess())
                        {
                            if (result.getErrorCode().equals("70001001"))
                            {
                                getView().onBindCardRequired(result.getData());

                                // On the bind-card path the server message is also shown as a toast.
                                ToastUtils.show(result.getErrorMessage());
                            }
                            else
                            {
                                getView().onPayInitialized(result.getData());
                            }
                        }
                        else
                        {
                            // This goes through the onError override below, so onPayInitFailed
                            // runs for server refusals as well as transport errors.
                            onError(new ApiException(0, result.getErrorMessage()));
                        }
                    }

                    @Override
                    public void onError(final Throwable e)
                    {
                        super.onError(e);
                        // On failure the view makes the code button usable again.
                        getView().onPayInitFailed();
                    }

                });
    }

    public void verifyCode(String bizOrderId, String payUuid, String verifyCode, BaseView baseView)
    {
        // An empty code shows a toast and sends nothing, so onPayConfirmFailed is not called in
        // that case.
        if (TextUtils.isEmpty(verifyCode))
        {
            ToastUtils.show(R.string.pls_input_verify_code);
        }
        else
        {
            OrderPayApi.getInstance()
                    .confirmPay(bizOrderId, payUuid, verifyCode,
                            new ResultSubscriber<ApiResult<Void>>(baseView, DeviceUtils.getString(R.string.loading), false)
                            {
                                @Override
                                protected void onSuccess(ApiResult<Void> result)
                                {
                                    if (result.isSuccess())
                                    {
                                        // A confirmed payment opens the view's result screen.
                                        getView().onPaySuccess();
                                    }
                                    else
                                    {
                                        // Going through onError means a refused confirmation
                                        // reaches onPayConfirmFailed, just as a network error
                                        // does.
                                        onError(new ApiException(0, result.getErrorMessage()));
                                    }
                                }

                                @Override
                                public void onError(final Throwable e)
                                {
                                    super.onError(e);
                                    getView().onPayConfirmFailed();
                                }
                            });
        }
    }

    /**
     * Removes unusable coupons from couponList itself through its iterator, so the caller's list
     * shrinks, then returns the first coupon with the highest worthValue. For example, with
     * totalPrice 80 and coupons A (floor 100, worth 20), B (50, 10) and C (0, 10), A is removed, B
     * is taken first, C does not replace it because it is only equal, so B is returned. A null or
     * empty list returns null.
     */
    public CouponListBean.ListBean selectBestCoupon(List<CouponListBean.ListBean> couponList, double totalPrice)
    {
        CouponListBean.ListBean bean = null;
        if ((couponList == null || couponList.size() == 0))
        {
            bean = null;
        }
        else
        {
            List<CouponListBean.ListBean> selectedCoupon = new ArrayList<>();
            Iterator<CouponListBean.ListBean> iterator = couponList.iterator();
            while (iterator.hasNext())
            {
                CouponListBean.ListBean couponBean = iterator.next();
                int limitFloor = couponBean.getLimitFloor();
                // A coupon whose floor equals the total is kept; for example, a total of 100.0
                // with limitFloor 100 passes.
                if (totalPrice < limitFloor)
                {
                    //商品总金额低于优惠券最低使用金额 不能用
                    iterator.remove();
                }
            }

            // If every coupon was removed, no coupon is returned.
            if (couponList.size() == 0)
            {
                bean = null;
            }
            else
            {
                for (CouponListBean.ListBean couponBean : couponList)
                {
                    // selectedCoupon never holds more than one element: the best coupon found so
                    // far.
                    if (selectedCoupon.size() > 0)
                    {
                        int youhui = couponBean.getWorthValue();
                        int youhuiOld = selectedCoupon.get(0).getWorthValue();
                        // The strict comparison means that on a tie the earlier coupon stays
                        // selected.
                        if (youhuiOld < youhui)
                        {
                            selectedCoupon.clear();
                            selectedCoupon.add(couponBean);
                        }
                    }
                    else
                    {
                        selectedCoupon.add(couponBean);
                    }
                }
                bean = selectedCoupon.get(0);
            }
        }
        return bean;
    }

    /**
     * With an existing confirmInfo, only bestCoupon is set (null clears it), and itemType and
     * ifUseCoupon are left unchanged. With a null confirmInfo, a new bean is built with itemType
     * 1, and ifUseCoupon is set to true only when a coupon is given. The method returns the bean
     * it changed, which is the caller's own object whenever one was passed in.
     */
    public GoodsConfirmInfoBean attachBestCoupon(final CouponListBean.ListBean bestCoupon, GoodsConfirmInfoBean confirmInfo)
    {
        if (confirmInfo != null)
        {
            if (bestCoupon != null)
            {
                confirmInfo.setBestCoupon(bestCoupon);
            }
            else
            {
                confirmInfo.setBestCoupon(null);
            }
        }
        else
        {
            confirmInfo = new GoodsConfirmInfoBean();
            if (bestCoupon != null)
            {
                confirmInfo.setBestCoupon(bestCoupon);
                confirmInfo.setItemType(1);
                confirmInfo.setIfUseCoupon(true);
            }
            else
            {
                confirmInfo.setBestCoupon(null);
                confirmInfo.setItemType(1);
            }
        }
        return confirmInfo;
    }
}
