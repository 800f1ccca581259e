/*
 * Pages through orders for a status key using OrderListApi and runs the row actions (cancel,
 * confirm receipt, start payment, confirm payment), reporting to an OrderPayView. pageNumber holds
 * the last page requested. loadOrders always asks for page 1 and resets the counter on success;
 * loadMoreOrders moves it forward before sending and back on failure. A page shorter than pageSize
 * turns load-more off. Each row action takes the row position and passes it back through the view
 * callbacks, so the view can update that row.
 */
package com.bravevo.meihaoapp.presenter2;

import android.text.TextUtils;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api2.OrderApi;
import com.bravevo.meihaoapp.api2.OrderListApi;
import com.bravevo.meihaoapp.api2.OrderPayApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.InitPayBean;
import com.bravevo.meihaoapp.bean.OrderListBean;
import com.bravevo.meihaoapp.net.ApiException;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.OrderPayView;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter extends BasePresenter<OrderPayView>
{
    /**
     * The last page requested. loadOrders sets it to 1, loadMoreOrders adds one before each
     * request, and its onError takes one back.
     */
    private int pageNumber = 1;
    /**
     * Fixed at 10. A page with exactly 10 rows is treated as possibly having more, so load-more
     * stays on.
     */
    private int pageSize   = 10;

    public OrderListPresenter(OrderPayView view)
    {
        attachView(view);
    }

    //订单列表第一页数据
    public void loadOrders(String statusKey, BaseView baseView, boolean isShowLoadingDialog)
    {
        // When isShowLoadingDialog is false, ResultSubscriber receives null instead of the loading
        // text.
        String message = isShowLoadingDialog ? DeviceUtils.getString(R.string.loading) : null;
        OrderListApi.getInstance()
                .searchOrders(statusKey, 1, pageSize, new ResultSubscriber<OrderListBean>(baseView, message, false)
                {
                    @Override
                    protected void onSuccess(OrderListBean orderListBean)
                    {
                        getView().hideLoading();
                        // Reset here, so the next loadMoreOrders asks for page 2 no matter how far
                        // paging had gone before.
                        pageNumber = 1;
                        // getList() must not be null. An empty first page shows a one-row
                        // placeholder list with load-more turned off.
                        if (orderListBean.getList().size() == 0)
                        {
                            getView().showOrderList(createPlaceholderList());
                            getView().setLoadMoreEnabled(false);
                        }
                        else if (orderListBean.getList().size() > 0 && orderListBean.getList().size() < pageSize)
                        {
                            getView().showOrderList(orderListBean.getList());
                            getView().setLoadMoreEnabled(false);
                        }
                        else if (orderListBean.getList().size() >= pageSize)
                        {
                            getView().showOrderList(orderListBean.getList());
                            getView().setLoadMoreEnabled(true);
                        }
                    }

                    @Override
                    public void onError(final Throwable e)
                    {
                        super.onError(e);
                        // A failed first page shows the empty state and leaves pageNumber
                        // unchanged.
                        getView().showEmpty();
                    }
                });
    }

    //加载更多订单列表数据
    public void loadMoreOrders(String statusKey, BaseView baseView)
    {
        // The counter moves before the request, so the page requested is the next one; right after
        // loadOrders, it goes from 1 to 2.
        pageNumber++;
        OrderListApi.getInstance()
                .searchOrders(statusKey, pageNumber, pageSize, new ResultSubscriber<OrderListBean>(baseView)
                {
                    @Override
                    protected void onSuccess(OrderListBean orderListBean)
                    {
                        // An empty later page calls showEmpty and turns load-more off; pageNumber
                        // stays at the page just requested.
                        if (orderListBean.getList().size() == 0)
                        {
                            getView().showEmpty();
                            getView().setLoadMoreEnabled(false);
                        }
                        else if (orderListBean.getList().size() > 0 && orderListBean.getList().size() < pageSize)
                        {
                            getView().showOrderList(orderListBean.getList());
                            getView().setLoadMoreEnabled(false);
                        }
                        else if (orderListBean.getList().size() >= pageSize)
                        {
                            // A full later page changes nothing in the load-more setting, so it
                            // stays on from before.
                            getView().showOrderList(orderListBean.getList());
                        }
                    }

                    @Override
                    public void onError(final Throwable e)
                    {
                        super.onError(e);
                        // Moving back lets a retry ask for the same page. For example, if page 3
                        // fails, the counter returns to 2 and the next call asks for 3 again.
                        pageNumber--;
                        getView().showEmpty();
                    }
                });
    }

    //构造一个占位列表
    public List<OrderListBean.ListBean> createPlaceholderList()
    {
        // The placeholder has only itemType set to 1; all other fields keep their defaults.
        List<OrderListBean.ListBean> list = new ArrayList<>();
        OrderListBean.ListBean bean = new OrderListBean.ListBean();
        bean.setItemType(1);
        list.add(bean);
        return list;
    }

    /**
     * Cancelling calls OrderApi.cancelOrder and passes the row position to the view on success.
     */
    public void cancelOrder(String orderID, BaseView baseView, final int position)
    {
        OrderApi.getInstance()
                .cancelOrder(orderID, new ResultSubscriber<ApiResult<Void>>(baseView,
                        DeviceUtils.getString(R.string.loading), false)
                {
                    @Override
                    protected void onSuccess(ApiResult<Void> voidApiResult)
                    {
                        if (voidApiResult.isSuccess())
                        {
                            // The position is captured as a final parameter, so the callback
                            // reports the row that was clicked even though the response arrives
                            // later.
                            getView().onOrderCancelled(position);
                        }
                        else
                        {
                            onError(new ApiException(0, voidApiResult.getErrorMessage()));
                        }
                    }
                });
    }

    public void confirmReceipt(String orderID, BaseView baseView, final int position)
    {
        // This subscriber gets no loading text, unlike cancelOrder and requestPayment.
        OrderApi.getInstance()
                .confirmDelivery(orderID, new ResultSubscriber<ApiResult<Void>>(baseView)
                {
                    @Override
                    protected void onSuccess(ApiResult<Void> result)
                    {
                        if (result.isSuccess())
                        {
                            getView().onOrderReceived(position);
                        }
                        else
                        {
                            onError(new ApiException(0, result.getErrorMessage()));
                        }
                    }
                });
    }

    public void requestPayment(String bizOrderId, BaseView baseView, final int position)
    {
        OrderPayApi.getInstance()
                .initPay(bizOrderId, new ResultSubscriber<ApiResult<InitPayBean>>(baseView,
                        DeviceUtils.getString(R.string.loading), false)
                {
                    @Override
                    protected void onSuccess(ApiResult<InitPayBean> result)
                    {
                        if (result.isSuccess())
                        {
                            // Only the onPayInitialized path receives the row position;
                            // onBindCardRequired gets just the payment data, along with a toast of
                            // the server message.
                            if (result.getErrorCode().equals("70001001"))
                            {
                                getView().onBindCardRequired(result.getData());
                                ToastUtils.show(result.getErrorMessage());
                            }
                            else
                            {
                                getView().onPayInitialized(result.getData(), position);
                            }
                        }
                        else
                        {
                            // This goes through the onError override below, so onPayInitFailed
                            // runs for refusals as well as for network errors.
                            onError(new ApiException(0, result.getErrorMessage()));
                        }
                    }

                    @Override
                    public void onError(final Throwable e)
                    {
                        super.onError(e);
                        getView().onPayInitFailed();
                    }
                });
    }

    public void verifyCode(String bizOrderId, String payUuid, String verifyCode, BaseView baseView, final int position)
    {
        // An empty code shows a toast and sends nothing, so neither onPaySuccess nor
        // onPayConfirmFailed is called.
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
                                        // A confirmed payment passes the row position to the view.
                                        getView().onPaySuccess(position);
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
                                    getView().onPayConfirmFailed();
                                }
                            });
        }
    }
}
