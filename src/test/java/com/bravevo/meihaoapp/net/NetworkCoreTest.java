/*
 * Tests three parts of the network layer: ResponseConverter, which turns a server ApiResult into
 * its data or an ApiException; ResultSubscriber, which shows a loading dialog and on error
 * dismisses it, toasts the message and calls onFailure; and GoodsSpuSearchApi, whose consecutive
 * searches must not share parameters. The first builds results with Gson, the second drives a
 * subscriber by hand on a started screen, the third calls the stub server.
 */
package com.bravevo.meihaoapp.net;

import android.app.Activity;
import android.app.ProgressDialog;

import com.bravevo.meihaoapp.AppTest;
import com.bravevo.meihaoapp.api2.GoodsSpuSearchApi;
import com.bravevo.meihaoapp.bean.ApplyGoodsBean;
import com.bravevo.meihaoapp.ui.activity.AboutUsActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class NetworkCoreTest extends AppTest {

    @Test
    public void responseConverterThrowsTheServersMessageForAFailedResult() throws Exception {
        // Gson parses the raw JSON into ApiResult, so errorCode arrives as the string "40001".
        ApiResult<String> failed = new com.google.gson.Gson().fromJson(
                "{\"success\":false,\"errorCode\":\"40001\",\"errorMessage\":\"验证码错误\",\"data\":null}",
                new com.google.gson.reflect.TypeToken<ApiResult<String>>() { }.getType());
        try {
            new ResponseConverter<String>().apply(failed);
            fail("a failed result must not pass");
        } catch (ApiException e) {
            assertEquals("验证码错误", e.getMessage());
            // The converter turns the string code into the int 40001 and keeps the server's
            // message as the exception message.
            assertEquals(40001, e.getCode());
        }
        ApiResult<String> ok = new com.google.gson.Gson().fromJson(
                "{\"success\":true,\"errorCode\":\"0\",\"errorMessage\":\"\",\"data\":\"x\"}",
                new com.google.gson.reflect.TypeToken<ApiResult<String>>() { }.getType());
        // A successful result yields its data field unchanged.
        assertEquals("x", new ResponseConverter<String>().apply(ok));
    }

    @Test
    public void resultSubscriberShowsItsLoadingTextThenToastsTheErrorAndReportsTheFailure() {
        Activity screen = start(AboutUsActivity.class);
        List<Throwable> failures = new ArrayList<>();
        // The screen is cast to BaseView, the type the subscriber shows its dialog and toast
        // through.
        ResultSubscriber<String> subscriber = new ResultSubscriber<String>((BaseView) screen, "加载中...", false) {
            @Override
            protected void onFailure(Throwable e) {
                failures.add(e);
            }
        };
        // Subscribing shows the progress dialog with the given text; the short advance lets posted
        // UI work run before the dialog is read.
        subscriber.onSubscribe(Disposables.empty());
        advance(10);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("加载中...", ((ShadowAlertDialog) Shadow.extract(dialog)).getMessage().toString());

        ApiException error = new ApiException(0, "余额不足");
        // An ApiException is shown by its own message, and the same instance reaches onFailure.
        subscriber.onError(error);
        advance(10);
        assertFalse(dialog.isShowing());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertSame(error, failures.get(0));
    }

    @Test
    public void eachRequestStartsWithFreshParameters() {
        List<ApplyGoodsBean> results = new ArrayList<>();
        // The second search starts only inside the first one's onSuccess, so it runs after the
        // category-1 request has finished.
        GoodsSpuSearchApi.getInstance().searchGoodsSpu(1, 10, "1", new ResultSubscriber<ApplyGoodsBean>(null) {
            @Override
            protected void onSuccess(ApplyGoodsBean bean) {
                results.add(bean);
                // No category this time: every goods item, not only those of category 1.
                GoodsSpuSearchApi.getInstance().searchGoodsSpu(1, 10, null, new ResultSubscriber<ApplyGoodsBean>(null) {
                    @Override
                    protected void onSuccess(ApplyGoodsBean all) {
                        results.add(all);
                    }
                });
            }
        });
        waitFor(() -> results.size() == 2);
        assertEquals(2, results.get(0).getList().size());
        // Two category-1 goods first, then five with no category; had the first call's category
        // carried over, the second would also return 2.
        assertEquals(5, results.get(1).getList().size());
    }
}
