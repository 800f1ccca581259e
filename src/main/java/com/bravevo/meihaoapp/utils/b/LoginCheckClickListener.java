/*
 * Click listener that gates an action behind the stored login flag. Each click is first throttled
 * through FastClickUtils. If the user is logged out, the login screen is started for a result from
 * the held activity or fragment, and the clicked view is remembered. Otherwise onAuthorizedClick
 * runs. performDelayedClick later replays the remembered view's click half a second on, and that
 * replay passes through onClick again.
 */
package com.bravevo.meihaoapp.utils.b;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.ui.activity.LoginActivity;
import com.bravevo.meihaoapp.utils.FastClickUtils;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.PreferenceManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 登陆检查点击
 */
public abstract class LoginCheckClickListener implements View.OnClickListener {

    /**
     * The constructor sets either activityRef or fragmentRef, never both. Weak references let the
     * host be collected while this listener is still alive.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<Fragment> fragmentRef;
    private WeakReference<View> viewRef;
    /**
     * Holds the timer subscription from performDelayedClick so that its observer can dispose it.
     */
    private Disposable disposable;

    public LoginCheckClickListener(Activity activity){
        this.activityRef = new WeakReference<>(activity);
    }

    public LoginCheckClickListener(Fragment fragment){
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onClick(View v) {
        // isNotFastClick returning false means the click came too soon after the last one, and it is
        // dropped.
        if (!FastClickUtils.isNotFastClick()) {
            LogUtils.log("快速点击了！！");
            return;
        }
        // Saved before the login check so performDelayedClick has a view to replay.
        this.viewRef = new WeakReference<>(v);
        // 判断是否登陆
        boolean if_login = (boolean) PreferenceManager.getInstance().get(PreferenceManager.KEY_IF_LOGIN,false);
        if (!if_login) {
            if (activityRef != null) {
                if (activityRef.get() != null) {
                    LogUtils.log("实例是Activity对象");
                    MobclickAgent.onProfileSignOff();
                    Activity activity = activityRef.get();
                    // Both branches start LoginActivity with the same request code, 116, and
                    // return before onAuthorizedClick.
                    activity.startActivityForResult(new Intent(activity, LoginActivity.class), 116);
                    activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_alpha);
                    return;
                }
            }  else if (fragmentRef != null && fragmentRef.get() != null) {
                LogUtils.log("实例是Fragment对象");
                MobclickAgent.onProfileSignOff();
                Fragment fragment = fragmentRef.get();
                fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), 116);
                // The transition is applied on the host activity, so getActivity() must be
                // non-null here.
                fragment.getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_alpha);
                return;
            }
        }
        // Reached when the flag is true, or when no host reference yields a live object.
        onAuthorizedClick(v);
    }


    /**
     * 登陆之后执行的方法
     * @param v
     */
    protected void onAuthorizedClick(View v){}

    /**
     * 延迟点击
     */
    public void performDelayedClick(){
        // Does nothing unless the flag is now true and the remembered view still exists. Calling
        // it before any click is therefore a no-op.
        Boolean ifLogin = (boolean) PreferenceManager.getInstance().get(PreferenceManager.KEY_IF_LOGIN,false);
        if (ifLogin && viewRef != null && viewRef.get() != null) {
            // Observable.timer emits a single 0L after 500 ms and then completes, so onNext fires
            // once.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()) //延迟之后切换的线程回到Android主线程
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                    @Override
                    public void onNext(Long value) {
                        onDelayElapsed(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both terminal callbacks dispose the stored subscription.
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }

                    public void onDelayElapsed(Long aLong){
                        LogUtils.log("当前线程是： " + Thread.currentThread().getName());
                        // performClick re-enters onClick, which runs the fast-click and login
                        // checks again and stores the view in a fresh reference.
                        viewRef.get().performClick();
                        // This clears the fresh reference from that re-entry, so a second
                        // performDelayedClick does nothing until the next real click.
                        viewRef.clear();
                    }
            });
        }
    }
}
