/*
 * Loads one order's details and carries out the actions available on it: confirm receipt, cancel,
 * start payment and confirm payment with a verification code. Each outcome is reported to the
 * OrderDetailInfoView. Every action checks isSuccess() on the server result; a false result
 * becomes an ApiException with code 0 and is sent to that subscriber's onError. The payment pair
 * uses OrderPayApi: requestPayment calls initPay for the order id, and verifyCode then calls
 * confirmPay with the order id, the payUuid and the code the user entered.
 */
package com.bravevo.meihaoapp.presenter2;

import android.text.TextUtils;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api2.OrderApi;
import com.bravevo.meihaoapp.api2.OrderPayApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.InitPayBean;
import com.bravevo.meihaoapp.bean.OrderDetailInfoBean;
import com.bravevo.meihaoapp.net.ApiException;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.OrderDetailInfoView;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.ToastUtils;

public class OrderDetailPresenter extends BasePresenter<OrderDetailInfoView>
{
    public OrderDetailPresenter(OrderDetailInfoView view)
    {
        attachView(view);
    }

    public void loadOrderDetail(String bizOrderId, BaseView baseView)
    {
        OrderApi.getInstance()
                .getOrderDetail(bizOrderId, new ResultSubscriber<OrderDetailInfoBean>(baseView,
                        DeviceUtils.getString(R.string.loading), false)
                {
                    @Override
                    protected void onSuccess(OrderDetailInfoBean orderDetailInfoBean)
                    {
                        // The detail bean goes to the view as received; the presenter keeps no
                        // state between calls.
                        getView().showOrderDetail(orderDetailInfoBean);
                    }
                });
    }

    /**
     * Confirming receipt calls OrderApi.confirmDelivery; on success the view shows that receipt
     * was confirmed.
     */
    public void confirmReceipt(String bizOrderId, BaseView baseView)
    {
        OrderApi.getInstance()
                .confirmDelivery(bizOrderId, new ResultSubscriber<ApiResult<Void>>(baseView,
                        DeviceUtils.getString(R.string.loading), false)
                {
                    @Override
                    protected void onSuccess(ApiResult<Void> voidApiResult)
                    {
                        if (voidApiResult.isSuccess())
                        {
                            getView().onOrderReceived();
                        }
                        else
                        {
                            // This subscriber does not override onError, so a refused receipt gets
                            // only ResultSubscriber's default handling and onOrderReceived is not
                            // called.
                            onError(new ApiException(0, voidApiResult.getErrorMessage()));
                        }
                    }
                });
    }

    /**
     * Cancelling calls OrderApi.cancelOrder; on success the view shows the order as cancelled.
     */
    public void cancelOrder(String bizOrderId, BaseView baseView)
    {
        OrderApi.getInstance()
                .cancelOrder(bizOrderId, new ResultSubscriber<ApiResult<Void>>(baseView,
                        DeviceUtils.getString(R.string.loading), false)
                {
                    @Override
                    protected void onSuccess(ApiResult<Void> result)
                    {
                        if (result.isSuccess())
                        {
                            getView().onOrderCancelled();
                        }
                        else
                        {
                            // As with confirmReceipt, a refusal gets only the default error
                            // handling and the view gets no cancel-specific callback.
                            onError(new ApiException(0, result.getErrorMessage()));
                        }
                    }
                });
    }

    public void requestPayment(String bizOrderId, BaseView baseView)
    {
        // Unlike OrderConfirmPresenter.initPay, this method does not call stopVerifyCodeTimer
        // before sending the request.
        OrderPayApi.getInstance()
                .initPay(bizOrderId, new ResultSubscriber<ApiResult<InitPayBean>>(baseView,
                        DeviceUtils.getString(R.string.loading), false)
                {
                    @Override
                    protected void onSuccess(ApiResult<InitPayBean> result)
                    {
                        if (result.isSuccess())
                        {
                            // The error code is checked only on a successful result. "70001001"
                            // leads to onBindCardRequired with the server message shown as a
                            // toast; any other code leads to onPayInitialized.
                            if (result.getErrorCode().equals("70001001"))
                            {
                                getView().onBindCardRequired(result.getData());
                                ToastUtils.show(result.getErrorMessage());
                            }
                            else
                            {
                                getView().onPayInitialized(result.getData());
                            }
                        }
                        else
                        {
                            onError(new ApiException(0, result.getErrorMessage()));
                        }
                    }

                    @Override
                    public void onError(final Throwable e)
                    {
                        super.onError(e);
                        // Any failure, including a server result sent through onError, stops the
                        // code timer and resets the code button.
                        getView().onPayInitFailed();
                    }
                });
    }

    public void verifyCode(String bizOrderId, String payUuid, String verifyCode, BaseView baseView)
    {
        // An empty code shows a toast and sends nothing, so onPayConfirmFailed is not reached.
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
                                        getView().onPaySuccess();
                                    }
                                    else
                                    {
                                        // A refusal goes through the onError override below, so it
                                        // ends in onPayConfirmFailed.
                                        onError(new ApiException(0, result.getErrorMessage()));
                                    }
                                }

                                @Override
                                public void onError(final Throwable e)
                                {
                                    super.onError(e);
                                    // On failure after the code is sent, the view needs no change
                                    // (the dialog stays open for another try).
                                    getView().onPayConfirmFailed();
                                }
                            });
        }
    }
}
