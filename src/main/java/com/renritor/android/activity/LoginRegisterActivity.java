package com.renritor.android.activity;

/**
 * 旧的登录/注册入口（ArticleDetailActivity 的登录提示）：即 LoginOrSignActivity
 */
public class LoginRegisterActivity extends LoginOrSignActivity {
}
