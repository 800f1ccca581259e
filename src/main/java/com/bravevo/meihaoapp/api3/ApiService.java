package com.bravevo.meihaoapp.api3;

import com.bravevo.meihaoapp.bean.AdvancePaybackBean;
import com.bravevo.meihaoapp.bean.ApplyGoodsBean;
import com.bravevo.meihaoapp.bean.BeautySecretBean;
import com.bravevo.meihaoapp.bean.BeautySecretDetailBean;
import com.bravevo.meihaoapp.bean.CheckAppVersionBean;
import com.bravevo.meihaoapp.bean.ChiGuaInfoTypeBean;
import com.bravevo.meihaoapp.bean.ChiGuaInfotmationBean;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.bean.CurrentBillDetailBean;
import com.bravevo.meihaoapp.bean.GetUploadImgTokenBean;
import com.bravevo.meihaoapp.bean.GoodsDetailInfoBean;
import com.bravevo.meihaoapp.bean.GoodsOuterListBean;
import com.bravevo.meihaoapp.bean.InitPayBean;
import com.bravevo.meihaoapp.bean.JDDaiKouPayBean;
import com.bravevo.meihaoapp.bean.JDPayConfirmBean;
import com.bravevo.meihaoapp.bean.JDPayGetVerifyBean;
import com.bravevo.meihaoapp.bean.LoginWechatBean;
import com.bravevo.meihaoapp.bean.LoginWithMobileBean;
import com.bravevo.meihaoapp.bean.ModifyPersonalInfoBean;
import com.bravevo.meihaoapp.bean.MyselfBean;
import com.bravevo.meihaoapp.bean.OrderDetailInfoBean;
import com.bravevo.meihaoapp.bean.OrderListBean;
import com.bravevo.meihaoapp.bean.PayPlanBean;
import com.bravevo.meihaoapp.bean.PersonVerifyBindMobileBean;
import com.bravevo.meihaoapp.bean.QueryArticleBean;
import com.bravevo.meihaoapp.bean.QueryBannerBean;
import com.bravevo.meihaoapp.bean.QueryPayResultBean;
import com.bravevo.meihaoapp.bean.QueryReadArticlebean;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;
import com.bravevo.meihaoapp.bean.SelectedGuigeBean;
import com.bravevo.meihaoapp.bean.StagesBillBean;
import com.bravevo.meihaoapp.bean.SubmitFeedbackBean;
import com.bravevo.meihaoapp.bean.YIBAOGetVerifyCodeBean;
import com.bravevo.meihaoapp.bean.YIBAOPayGetVerifyBean;
import com.bravevo.meihaoapp.bean.YIBAOPayResult;
import com.bravevo.meihaoapp.bean.ZanCaiBean;
import com.bravevo.meihaoapp.bean.personVerifyIdCardVerifyBean;
import com.bravevo.meihaoapp.net.ApiResult;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Every endpoint of the app. The path is passed by the caller (relative to ApiUrls.baseUrl; the
 * ones starting with "/" resolve against the host root). All JSON endpoints answer the ApiResult
 * envelope and take String parameters as a form (POST), except verifyIdCard (GET query).
 */
public interface ApiService {

    // ---------- app/login ----------

    /** app/login/send-code: mobile, deviceType */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<Void>> sendValidateCode(@Url String url, @FieldMap Map<String, String> params);

    /** app/login/mobile: mobile, code, joinBound, loginType, deviceType */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<LoginWithMobileBean>> loginWithMobile(@Url String url, @FieldMap Map<String, String> params);

    /** app/login/wechat: unionId, loginType, nickName, headImg, deviceType */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<LoginWechatBean>> loginWithWechat(@Url String url, @FieldMap Map<String, String> params);

    /** app/login/bind-mobile: unionId, mobile, code, deviceType, loginType, nickName, headImg */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<PersonVerifyBindMobileBean>> bindMobile(@Url String url, @FieldMap Map<String, String> params);

    /** app/login/verify-idcard (GET): unionId, idCard, mobile, deviceType, loginType[, nickName, headImg] */
    @GET
    Observable<ApiResult<personVerifyIdCardVerifyBean>> verifyIdCard(@Url String url, @QueryMap Map<String, String> params);

    /** app/logout: consId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<Void>> logout(@Url String url, @FieldMap Map<String, String> params);

    // ---------- app/personal, app/common, app/feedback ----------

    /** app/personal/modify: consId, modifyType, modifyValue[, code] */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<ModifyPersonalInfoBean>> modifyPersonal(@Url String url, @FieldMap Map<String, String> params);

    /** app/common/upload-token.json: consId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<GetUploadImgTokenBean>> getUploadToken(@Url String url, @FieldMap Map<String, String> params);

    /** app/personal/my-page: consId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<MyselfBean>> queryMyPage(@Url String url, @FieldMap Map<String, String> params);

    /** app/feedback/add.json: consId, remark */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<SubmitFeedbackBean>> submitFeedback(@Url String url, @FieldMap Map<String, String> params);

    /** app/common/version/update.json: versionNum, deviceType[, channel] */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<CheckAppVersionBean>> checkAppVersion(@Url String url, @FieldMap Map<String, String> params);

    /** app/common/device-info: deviceInfo (JSON text) */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<Void>> uploadDeviceInfo(@Url String url, @FieldMap Map<String, String> params);

    /** app/common/location: province, city, lat, lng */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<Void>> uploadLocation(@Url String url, @FieldMap Map<String, String> params);

    /** Absolute URL of a file (the update APK); the body is streamed. */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    // ---------- app/bill, app/bankcard, app/pay ----------

    /** app/bill/current: consId, debitId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<StagesBillBean>> getCurrentBill(@Url String url, @FieldMap Map<String, String> params);

    /** app/bankcard/bind: consId, debitId, payType, mobile, cardNo, payWay */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<YIBAOGetVerifyCodeBean>> bindBankCard(@Url String url, @FieldMap Map<String, String> params);

    /** app/bankcard/verify: consId, debitId, requestId, validateCode */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<Void>> verifyBankCard(@Url String url, @FieldMap Map<String, String> params);

    /** app/bill/pay-off: consId, debitId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<AdvancePaybackBean>> payOff(@Url String url, @FieldMap Map<String, String> params);

    /** app/bill/pay-plan: consId, debitId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<PayPlanBean>> getPayPlan(@Url String url, @FieldMap Map<String, String> params);

    /** app/bill/detail: consId, debitId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<CurrentBillDetailBean>> getBillDetail(@Url String url, @FieldMap Map<String, String> params);

    /** app/pay/jd/sign: consId, debitId, payType, mobile, cardNo, jdMotopaySignType, payWay */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<JDPayGetVerifyBean>> requestJdSign(@Url String url, @FieldMap Map<String, String> params);

    /** app/pay/jd/confirm: consId, debitId, payType, bizOrderId, tradeCode */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<JDPayConfirmBean>> confirmJdPay(@Url String url, @FieldMap Map<String, String> params);

    /** app/pay/with-hold/jd/pay: consId, debitId, bizType */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<JDDaiKouPayBean>> jdWithholdPay(@Url String url, @FieldMap Map<String, String> params);

    /** app/pay/yb/pay: consId, debitId, detailId, bizType */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<YIBAOPayGetVerifyBean>> getYibaoPayVerify(@Url String url, @FieldMap Map<String, String> params);

    /** app/pay/yb/pay-confirm: consId, debitId, detailId, bizType, bizOrderId, validateCode */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<YIBAOPayResult>> confirmYibaoPay(@Url String url, @FieldMap Map<String, String> params);

    // ---------- app/article, app/beauty-secret ----------

    /** app/article/query/banner: place */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<QueryBannerBean>> articleQueryBanner(@Url String url, @FieldMap Map<String, String> params);

    /** app/article/query/list: categoryId, pageIndex, pageSize */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<QueryArticleBean>> queryArticles(@Url String url, @FieldMap Map<String, String> params);

    /** app/article/query/gossip: typeId, publishIndex, historyIndex, endIndex, pageIndex, pageSize[, flagTime] */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<ChiGuaInfotmationBean>> queryGossipArticles(@Url String url, @FieldMap Map<String, String> params);

    /** app/article/query/gossip-types */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<List<ChiGuaInfoTypeBean>>> queryGossipTypes(@Url String url, @FieldMap Map<String, String> params);

    /** app/beauty-secret/types */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<List<BeautySecretBean>>> queryBeautySecretTypes(@Url String url, @FieldMap Map<String, String> params);

    /** app/beauty-secret/detail: id */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<List<BeautySecretDetailBean>>> queryBeautySecretDetails(@Url String url, @FieldMap Map<String, String> params);

    /** app/article/interaction/query: consId, articleId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<QueryReadArticlebean>> queryReadArticle(@Url String url, @FieldMap Map<String, String> params);

    /** app/article/interaction/like: consId, articleId, status (1 like, 2 dislike) */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<ZanCaiBean>> likeArticle(@Url String url, @FieldMap Map<String, String> params);

    // ---------- wisdom-mall: delivery addresses ----------

    /** wisdom-mall/rest/customer/delivery-address/list.json */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<List<SelectedAddressListBean>>> deliveryAddressList(@Url String url, @FieldMap Map<String, String> params);

    /** …/delivery-address/set-default.json: addressId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<Void>> deliveryAddressSetDefault(@Url String url, @FieldMap Map<String, String> params);

    /** …/delivery-address/delete.json: addressId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<Void>> deliveryAddressDelete(@Url String url, @FieldMap Map<String, String> params);

    /** …/delivery-address/add.json: name, mobile, province, city, region, areaName, address, defaultOne */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<SelectedAddressListBean>> deliveryAddressAdd(@Url String url, @FieldMap Map<String, String> params);

    /** …/delivery-address/update.json: addressId + the add keys */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<SelectedAddressListBean>> deliveryAddressUpdate(@Url String url, @FieldMap Map<String, String> params);

    /** …/delivery-address/get-default.json */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<SelectedAddressListBean>> deliveryAddressGetDefault(@Url String url, @FieldMap Map<String, String> params);

    // ---------- cloud-pay ----------

    /** cloud-pay/bank/yeepay/bind-init: mobile, cardNo, idCard, name → requestId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<String>> yeepayBindInit(@Url String url, @FieldMap Map<String, String> params);

    /** cloud-pay/bank/yeepay/bind-confirm: requestId, validateCode */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<Void>> yeepayBindConfirm(@Url String url, @FieldMap Map<String, String> params);

    // ---------- wisdom-mall: vouchers, goods ----------

    /** /wisdom-mall/rest/customer/voucher/page.json: [consId,] num, size, cusVoucherStatus */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<CouponListBean>> voucherPage(@Url String url, @FieldMap Map<String, String> params);

    /** /wisdom-mall/rest/customer/voucher/list/usable.json: consId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<List<CouponListBean.ListBean>>> voucherListUsable(@Url String url, @FieldMap Map<String, String> params);

    /** Same path as voucherListUsable. */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<List<CouponListBean.ListBean>>> voucherUsableList(@Url String url, @FieldMap Map<String, String> params);

    /** /wisdom-mall/rest/view/item/spu/page-search.json: num, size[, categoryIds] */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<ApplyGoodsBean>> itemSpuPageSearch(@Url String url, @FieldMap Map<String, String> params);

    /** wisdom-mall/rest/view/item/get.json: itemId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<GoodsDetailInfoBean>> itemGet(@Url String url, @FieldMap Map<String, String> params);

    /** wisdom-mall/rest/view/item/parse/confirm.json: itemId, skuOptionJson */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<SelectedGuigeBean>> itemParseConfirm(@Url String url, @FieldMap Map<String, String> params);

    /** wisdom-mall/rest/view/item/spu/search.json */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<List<GoodsOuterListBean>>> itemSpuSearch(@Url String url, @FieldMap Map<String, String> params);

    // ---------- wisdom-mall: orders ----------

    /** wisdom-mall/rest/order/view.json: orderId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<OrderDetailInfoBean>> orderView(@Url String url, @FieldMap Map<String, String> params);

    /** wisdom-mall/rest/order/cancel.json: orderId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<Void>> orderCancel(@Url String url, @FieldMap Map<String, String> params);

    /** wisdom-mall/rest/order/confirm-delivery.json: orderId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<Void>> orderConfirmDelivery(@Url String url, @FieldMap Map<String, String> params);

    /** wisdom-mall/rest/order/search.json: [cusOrderStatus], num, size */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<OrderListBean>> orderSearch(@Url String url, @FieldMap Map<String, String> params);

    /** wisdom-mall/rest/order/buy.json: itemConfirmId, itemId, buyNumber, deliveryAddressId[, voucherId] → orderId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<String>> orderBuy(@Url String url, @FieldMap Map<String, String> params);

    /** wisdom-mall/rest/order/pay-init.json: orderId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<InitPayBean>> orderPayInit(@Url String url, @FieldMap Map<String, String> params);

    /** wisdom-mall/rest/order/pay-confirm.json: orderId, payBizOrderId, validateCode */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<Void>> orderPayConfirm(@Url String url, @FieldMap Map<String, String> params);

    /** wisdom-mall/rest/customer/trans/query.json: payBizOrderId */
    @FormUrlEncoded
    @POST
    Observable<ApiResult<QueryPayResultBean>> customerTransQuery(@Url String url, @FieldMap Map<String, String> params);
}
