package com.renritor.android.activity;

/**
 * 旧的登录入口（FilterActivity 的登录提示）：即 LoginOrSignActivity
 */
public class LoginActivity extends LoginOrSignActivity {
}
