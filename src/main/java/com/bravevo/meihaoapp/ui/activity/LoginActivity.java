package com.bravevo.meihaoapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.LoginWechatBean;
import com.bravevo.meihaoapp.presenter.LoginPresenter;
import com.bravevo.meihaoapp.ui.activity.personal.PersonVerifyPhoneActivity;
import com.bravevo.meihaoapp.ui.view.LoginView;
import com.bravevo.meihaoapp.utils.ToastUtils;
import com.bravevo.meihaoapp.utils.VerifyCodeTimer;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;

import wechat.WeChatStandIn;

/**
 * 登录页：手机号 + 短信验证码登录，或微信登录（需要时再绑定手机号）。
 * Started for result 116 by LoginCheckClickListener (no extras); the caller re-checks IF_LOGIN.
 * Enters with in_from_bottom/out_alpha and always leaves with the reverse animation.
 */
public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * 是否已经参与过拉新：nothing in the app records it, so every login sends 0.
     */
    private static final int JOIN_BOUND = 0;

    private EditText mEtPhone;          //手机号
    private EditText mEtCode;           //验证码
    private TextView mTvGetCode;        //获取验证码
    private Button mBtLogin;            //登录
    private ImageView mIvWechat;        //微信登录
    private TextView mTvProtocol;       //注册协议

    /**
     * At most one countdown exists: it is replaced on each start and cancelled on failure and on
     * destroy, so an old timer never keeps writing to the get-code view.
     */
    private VerifyCodeTimer countDownTimer;

    /**
     * The WeChat identity of the last WeChat login, passed on when a mobile has to be bound.
     */
    private WeChatStandIn.Identity wechatIdentity;

    /**
     * All four views share this listener and are told apart by view id.
     */
    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            super.onSafeClick(v);
            switch (v.getId()) {
                case R.id.tv_login_get_code:
                    // Not clickable while the countdown runs.
                    if (mTvGetCode.isClickable()) {
                        ((LoginPresenter) mPresenter).sendVerifyCode(LoginActivity.this, getPhone());
                    }
                    break;
                case R.id.bt_login:
                    ((LoginPresenter) mPresenter).loginWithMobile(LoginActivity.this, getPhone(),
                            mEtCode.getText().toString().trim(), JOIN_BOUND);
                    break;
                case R.id.iv_login_wechat:
                    loginWithWechat();
                    break;
                case R.id.tv_login_protocol:
                    openActivity(new Intent(LoginActivity.this, ProtocolDisplayActivity.class));
                    break;
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.login));
        mEtPhone = (EditText) findViewById(R.id.et_login_phone);
        mEtCode = (EditText) findViewById(R.id.et_login_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_login_get_code);
        mBtLogin = (Button) findViewById(R.id.bt_login);
        mIvWechat = (ImageView) findViewById(R.id.iv_login_wechat);
        mTvProtocol = (TextView) findViewById(R.id.tv_login_protocol);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvGetCode.setOnClickListener(clickListener);
        mBtLogin.setOnClickListener(clickListener);
        mIvWechat.setOnClickListener(clickListener);
        mTvProtocol.setOnClickListener(clickListener);
    }

    private String getPhone() {
        // Inner spaces are removed too, so "138 0000 0000" becomes "13800000000". The trim then
        // drops any other leading or trailing whitespace.
        return mEtPhone.getText().toString().replace(" ", "").trim();
    }

    private void loginWithWechat() {
        // The previous identity is overwritten even when authorization fails. A failed attempt
        // leaves null or an identity without an openId, and no request is sent.
        wechatIdentity = WeChatStandIn.authorize();
        if (wechatIdentity == null || TextUtils.isEmpty(wechatIdentity.openId)) {
            ToastUtils.show(R.string.wechat_auth_failed);
            return;
        }
        ((LoginPresenter) mPresenter).loginWithWechat(this, wechatIdentity.openId,
                wechatIdentity.nickName, wechatIdentity.headImg);
    }

    /**
     * The code request passed the local checks: 60 s countdown on the get-code view.
     */
    @Override
    public void startVerifyCodeTimer() {
        // The old timer is cancelled before it is replaced, so two countdowns never tick on the
        // same view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The click handler checks this flag, so taps do nothing until onVerifyCodeFailed sets it
        // back. The countdown is 60000 ms in 1000 ms ticks.
        mTvGetCode.setClickable(false);
        countDownTimer = new VerifyCodeTimer(mTvGetCode, 60000, 1000);
        countDownTimer.start();
    }

    /**
     * The server refused to send the code: the countdown stops and the view can be tapped again.
     */
    @Override
    public void onVerifyCodeFailed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        mTvGetCode.setText(getString(R.string.get_verify_code));
        mTvGetCode.setClickable(true);
    }

    /**
     * Login done (preferences stored, events posted by the presenter).
     */
    @Override
    public void onLoginSuccess() {
        // The result is set before finish() so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * WeChat login that still needs a mobile number: the binding screen gets the WeChat identity.
     * This screen stays below it, so its result (116) arrives once the flow has logged in.
     */
    @Override
    public void showLoginResult(LoginWechatBean resultBean) {
        String unionId = resultBean.getUnionId();
        String nickName = resultBean.getNickName();
        String headImg = resultBean.getHeadImg();
        // Nickname and head image always come from the local WeChat identity when there is one.
        // The server's unionId is kept, and the openId is used only when that unionId is empty.
        // Without a local identity the server values pass through unchanged.
        if (wechatIdentity != null) {
            if (TextUtils.isEmpty(unionId)) {
                unionId = wechatIdentity.openId;
            }
            nickName = wechatIdentity.nickName;
            headImg = wechatIdentity.headImg;
        }
        Intent intent = new Intent(this, PersonVerifyPhoneActivity.class);
        Bundle bundle = new Bundle();
        // The binding screen receives the three values under these keys, so renaming a key here
        // alone breaks the hand-off.
        bundle.putString("TRANSMIT_UNION_ID", unionId);
        bundle.putString("TRANSMIT_NICK_NAME", nickName);
        bundle.putString("TRANSMIT_HEAD_IMG", headImg);
        intent.putExtras(bundle);
        openActivity(intent);
    }

    /**
     * Every way out (login done, back key, title bar back) uses the reverse of the entry animation.
     */
    @Override
    public void finish() {
        super.finish();
        // The transition has to be set right after super.finish() to replace the default exit
        // animation.
        overridePendingTransition(R.anim.in_alpha, R.anim.out_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so no tick reaches the views of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
