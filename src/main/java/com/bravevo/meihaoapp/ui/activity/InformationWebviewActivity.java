/*
 * Shows an article page in a WebView with its read, like and dislike counts and a WeChat share
 * action. initData reads the intent extras, shows zero counts, then asks ReadArticlePresenter for
 * the real ones; the replies come back through showArticle, showZanCai and showCaiResult, which
 * keep the state in articleState and redraw through showCounts. Vote taps pass through a
 * LoginCheckClickListener, and after the login screen returns, onActivityResult reloads the counts
 * and replays the tap. Back walks the page history first, WebView timers pause and resume with the
 * screen, and the view is released on destroy.
 */
package com.bravevo.meihaoapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.QueryReadArticlebean;
import com.bravevo.meihaoapp.bean.ZanCaiBean;
import com.bravevo.meihaoapp.presenter.ReadArticlePresenter;
import com.bravevo.meihaoapp.ui.view.ZanCaiView;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.FastClickUtils;
import com.bravevo.meihaoapp.utils.ToastUtils;
import com.bravevo.meihaoapp.utils.b.LoginCheckClickListener;
import com.bravevo.meihaoapp.utils.dialog.share.ShareDialog;
import com.bravevo.meihaoapp.utils.dialog.share.ShareListener;
import com.bravevo.meihaoapp.widget.ProgressWebView;

import wechat.WeChatStandIn;

/**
 * 资讯/文章详情页：WebView 展示 TRANSMIT_WEB_URL，标题 TRANSMIT_TITLE；底部显示阅读数、赞、踩
 * （ReadArticlePresenter），赞和踩需要登录；分享到微信好友或朋友圈。
 * <p>
 * Opened by HomeFragment (articles and banners), BeautySecretActivity, the information tab and
 * the shop banner. Extras: TRANSMIT_WEB_URL, TRANSMIT_TITLE, TRANSMIT_DESCRIPTION (articles of the
 * home feed only), TRANSMIT_ARTICLE_ID (int), TRANSMIT_THUMB_URL (not from BeautySecretActivity).
 */
public class InformationWebviewActivity extends BaseActivity implements ZanCaiView {

    /**
     * Request code of LoginActivity, started by LoginCheckClickListener.
     */
    private static final int REQUEST_LOGIN = 116;

    /**
     * Found in initData; mWebview is set to null in onDestroy, which the lifecycle and back
     * handlers check for.
     */
    private ProgressWebView mWebview;
    private TextView mTvReadCount;
    private TextView mTvLike;
    private TextView mTvDislike;
    private TextView mTvShare;

    /**
     * Copied from the intent extras in initData; with no extras the strings stay null and
     * articleId stays 0. The strings also feed the WeChat share.
     */
    private String webUrl;
    private String title;
    private String description;
    private String thumbUrl;
    private int articleId;

    /**
     * Last counts and own choice shown; null until the first query answered.
     */
    private QueryReadArticlebean articleState;
    /**
     * One listener for like and dislike, so a replay after login repeats the view that was tapped.
     */
    private LoginCheckClickListener zanCaiClickListener;

    @Override
    protected BasePresenter createPresenter() {
        // The casts to ReadArticlePresenter in loadCounts, like and dislike rely on this being the
        // presenter.
        return new ReadArticlePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_webview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views are looked up first because showCounts below writes into them even when there are
        // no extras.
        mWebview = findViewById(R.id.webview_information);
        mTvReadCount = findViewById(R.id.tv_information_read_count);
        mTvLike = findViewById(R.id.tv_information_like);
        mTvDislike = findViewById(R.id.tv_information_dislike);
        mTvShare = findViewById(R.id.tv_information_share);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            webUrl = extras.getString("TRANSMIT_WEB_URL");
            title = extras.getString("TRANSMIT_TITLE");
            description = extras.getString("TRANSMIT_DESCRIPTION");
            thumbUrl = extras.getString("TRANSMIT_THUMB_URL");
            articleId = extras.getInt("TRANSMIT_ARTICLE_ID", 0);
        }

        setTitleText(TextUtils.isEmpty(title) ? getString(R.string.information_default_title) : title);
        // articleState is still null here, so every count shows 0 and neither vote is marked until
        // the query answers.
        showCounts();

        // Without an article id there is nothing to count or vote on: only the share stays.
        if (articleId <= 0) {
            mTvReadCount.setVisibility(View.GONE);
            mTvLike.setVisibility(View.GONE);
            mTvDislike.setVisibility(View.GONE);
        } else {
            loadCounts();
        }

        // With a missing or empty URL no page loads, but the counts and share still work.
        if (!TextUtils.isEmpty(webUrl)) {
            mWebview.loadUrl(webUrl);
        }
    }

    @Override
    protected void initListener() {
        // onAuthorizedClick picks the action by view id, so one instance serves both vote views;
        // any other id does nothing.
        zanCaiClickListener = new LoginCheckClickListener(this) {
            @Override
            protected void onAuthorizedClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_information_like:
                        like();
                        break;
                    case R.id.tv_information_dislike:
                        dislike();
                        break;
                }
            }
        };
        mTvLike.setOnClickListener(zanCaiClickListener);
        mTvDislike.setOnClickListener(zanCaiClickListener);

        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastClickUtils.isNotFastClick rejects open no dialog.
                if (FastClickUtils.isNotFastClick()) {
                    showShareDialog();
                }
            }
        });
    }

    /**
     * The reply arrives through showArticle; this is also how the counts are resynced after a
     * dislike or a login.
     */
    private void loadCounts() {
        ((ReadArticlePresenter) mPresenter).loadReadArticles(articleId, this);
    }

    private void like() {
        // A like already known is refused locally; while articleState is still null the request
        // goes to the server unchecked.
        if (articleState != null && articleState.isIsLike()) {
            ToastUtils.show(getString(R.string.information_already_liked));
            return;
        }
        ((ReadArticlePresenter) mPresenter).likeArticle(articleId, this);
    }

    private void dislike() {
        // Same rule as like: a known dislike is refused locally, an unknown state goes to the
        // server.
        if (articleState != null && articleState.isIsNoLike()) {
            ToastUtils.show(getString(R.string.information_already_disliked));
            return;
        }
        ((ReadArticlePresenter) mPresenter).dislikeArticle(articleId, this);
    }

    private void showShareDialog() {
        ShareDialog dialog = new ShareDialog(this, R.style.share_dialog);
        dialog.setOnShareDialogClickListener(new ShareListener() {
            @Override
            public void onFriendsClick() {
                share(false);
            }

            @Override
            public void onMomentClick() {
                share(true);
            }
        });
        dialog.show();
    }

    /**
     * Hands the page to WeChat (a friend chat, or moments when toMoments).
     */
    private void share(boolean toMoments) {
        // Title, description and thumbnail come from the extras and may be null, for example
        // description for articles not from the home feed.
        WeChatStandIn.share(new WeChatStandIn.ShareRequest(title, description, thumbUrl, webUrl, toMoments));
        // The toast follows the handoff at once and does not wait for any reply from WeChat.
        ToastUtils.show(getString(toMoments ? R.string.information_shared_to_moments : R.string.information_shared_to_friends));
    }

    /**
     * Shows the counts and marks the user's own choice (theme colour and selected state).
     */
    private void showCounts() {
        // A null articleState reads as zero counts and no vote, so this can run before the first
        // reply.
        int readCount = articleState == null ? 0 : articleState.getReadCount();
        int likeCount = articleState == null ? 0 : articleState.getLikeCount();
        int noLikeCount = articleState == null ? 0 : articleState.getNoLikeCount();
        boolean liked = articleState != null && articleState.isIsLike();
        boolean disliked = articleState != null && articleState.isIsNoLike();

        mTvReadCount.setText(String.format(getString(R.string.information_read_count), String.valueOf(readCount)));
        mTvLike.setText(String.format(getString(R.string.information_like_count), String.valueOf(likeCount)));
        mTvDislike.setText(String.format(getString(R.string.information_dislike_count), String.valueOf(noLikeCount)));
        // Selected state plus theme colour mark the user's own vote; an unvoted view uses gray6.
        mTvLike.setSelected(liked);
        mTvDislike.setSelected(disliked);
        mTvLike.setTextColor(DeviceUtils.getColor(liked ? R.color.main_theme_color : R.color.gray6));
        mTvDislike.setTextColor(DeviceUtils.getColor(disliked ? R.color.main_theme_color : R.color.gray6));
    }

    @Override
    public void showArticle(QueryReadArticlebean httpData) {
        // A null reply keeps whatever was shown before.
        if (httpData == null) {
            return;
        }
        articleState = httpData;
        showCounts();
    }

    @Override
    public void showZanCai(ZanCaiBean httpData) {
        if (httpData != null) {
            ToastUtils.show(httpData.getResultData());
        }
        // Without known state the local update below cannot be computed, so the counts are fetched
        // instead.
        if (articleState == null) {
            loadCounts();
            return;
        }
        // The like replaces the user's earlier vote on this article: a dislike is taken back.
        if (articleState.isIsNoLike()) {
            // Example: with 4 likes, 2 dislikes and an earlier dislike, the counts become 5 likes
            // and 1 dislike with only the like marked; the floor keeps the dislike count from
            // going below 0.
            articleState.setNoLikeCount(Math.max(0, articleState.getNoLikeCount() - 1));
            articleState.setIsNoLike(false);
        }
        // An existing like is not counted twice.
        if (!articleState.isIsLike()) {
            articleState.setLikeCount(articleState.getLikeCount() + 1);
            articleState.setIsLike(true);
        }
        showCounts();
    }

    @Override
    public void showCaiResult(ZanCaiBean httpData) {
        if (httpData != null) {
            ToastUtils.show(httpData.getResultData());
        }
        // Unlike showZanCai, a dislike reply is not applied locally; the counts are reloaded from
        // the server.
        loadCounts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request code is handled; other results end after the super call.
        if (requestCode == REQUEST_LOGIN) {
            // Now logged in (or not): the own choice shown belongs to the new user, then the tap
            // that asked for the login is repeated.
            if (articleId > 0) {
                loadCounts();
            }
            if (zanCaiClickListener != null) {
                // The null check skips the replay when initListener has not yet created the
                // listener.
                zanCaiClickListener.performDelayedClick();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only when the WebView has no earlier page to return to.
        if (mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebview != null) {
            mWebview.onResume();
            // 恢复pauseTimers状态
            mWebview.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebview != null) {
            mWebview.onPause();
            // pauseTimers pauses timers for every WebView in the process, which is why onResume
            // must call resumeTimers.
            mWebview.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebview != null) {
            // Clearing the field makes onResume, onPause and onBackPressed skip the released view.
            mWebview.release();
            mWebview = null;
        }
    }
}
