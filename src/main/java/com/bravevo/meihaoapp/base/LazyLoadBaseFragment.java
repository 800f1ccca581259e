package com.bravevo.meihaoapp.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.c.BindEventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab fragments. Inflates getLayoutId(), binds ButterKnife on the view, registers
 * EventBus for classes marked {@link BindEventBus} while the view exists, creates mPresenter with
 * newPresenter(), then calls initView(view) and initListener().
 * <p>
 * Visibility: onVisible()/onInvisible() follow what the user sees (user-visible hint, hidden
 * state, resume/pause of the host); onLazyLoad() runs once per view, the first time it becomes
 * visible, before that onVisible(). The host keeps currentFragmentTag current (the tag of the
 * tab in front; "HomeFragment" at start) and may call these methods itself.
 */
public abstract class LazyLoadBaseFragment extends Fragment implements BaseView {
    protected BasePresenter mPresenter;
    protected LayoutInflater mInflater;
    /**
     * Tag of the tab currently in front, set by the hosting activity.
     */
    public String currentFragmentTag = "HomeFragment";
    private Unbinder unbinder;
    /**
     * viewCreated stops dispatching before initView has run and after onDestroyView. lazyLoaded is
     * reset for each new view. visibleNow filters out repeated notifications.
     */
    private boolean viewCreated;
    private boolean lazyLoaded;
    private boolean visibleNow;

    protected abstract int getLayoutId();

    protected BasePresenter newPresenter() {
        return null;
    }

    /**
     * The fragment's view was created and bound.
     */
    protected void initView(View view) {
    }

    protected void initListener() {
    }

    /**
     * First visibility of the current view.
     */
    public void onLazyLoad() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /**
     * The fragment's view is being destroyed (still bound at this point).
     */
    protected void onViewDestroyed() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // The presenter survives view re-creation, e.g. when a back-stack fragment gets a new
        // view. It is released in onDestroy, not onDestroyView.
        if (mPresenter == null) {
            mPresenter = newPresenter();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered after binding, so handlers can use bound views. onDestroyView unregisters
        // before unbinding.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtil.register(this);
        }
        initView(view);
        initListener();
        // Visibility changes that arrived before this point were ignored. The current state is
        // dispatched now, after initView, so onLazyLoad can use the views it set up.
        viewCreated = true;
        dispatchVisibility(isShownToUser());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            dispatchVisibility(isShownToUser());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (viewCreated) {
            dispatchVisibility(isShownToUser());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewCreated) {
            dispatchVisibility(isShownToUser());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewCreated) {
            // A paused host always counts as invisible, whatever the hint or hidden state.
            dispatchVisibility(false);
        }
    }

    @Override
    public void onDestroyView() {
        // onInvisible and onViewDestroyed run while the views are still bound.
        dispatchVisibility(false);
        onViewDestroyed();
        viewCreated = false;
        // The next view created for this fragment gets its own onLazyLoad.
        lazyLoaded = false;
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtil.unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Detached only when the fragment itself goes, matching the presenter's creation above.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    private boolean isShownToUser() {
        // onResume and onPause cover the resumed part. This check only requires the fragment to be
        // attached to a host that is not finishing.
        return getUserVisibleHint() && !isHidden() && isResumedOrStarting();
    }

    private boolean isResumedOrStarting() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    private void dispatchVisibility(boolean visible) {
        // Repeated notifications with the same state do nothing, so onVisible and onInvisible
        // always alternate.
        if (visible == visibleNow) {
            return;
        }
        visibleNow = visible;
        if (visible) {
            // On the first show of each view, onLazyLoad runs before onVisible.
            if (!lazyLoaded) {
                lazyLoaded = true;
                onLazyLoad();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public void setCurrentFragmentTag(String tag) {
        currentFragmentTag = tag;
    }

    protected void launchActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * @param animated true: the default window transition; false: the screen opens without
     *                 animation
     */
    protected void launchActivity(Intent intent, boolean animated) {
        startActivity(intent);
        if (!animated && getActivity() != null) {
            // Must follow startActivity. 0, 0 turns off both the enter and the exit animation for
            // this start.
            getActivity().overridePendingTransition(0, 0);
        }
    }
}
