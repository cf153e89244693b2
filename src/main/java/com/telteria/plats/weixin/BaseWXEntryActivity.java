/*
 * Turns the WeChat error code carried by the launching intent into an OK or CANCELED result for
 * Umeng's UMShareAPI, then closes at once.
 */
package com.telteria.plats.weixin;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

/**
 * 微信回调页面: 微信把分享结果带回到 包名.wxapi.WXEntryActivity, 这里交给等待中的分享
 */
public class BaseWXEntryActivity extends Activity {

	// 微信返回结果中的错误码, 0 为成功
	private static final String WX_ERR_CODE = "_wxapi_baseresp_errcode";
	private static final int WX_ERR_OK = 0;
	private static final int WX_ERR_USER_CANCEL = -2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing error code defaults to -2, so it is reported as cancelled.
		int errCode = getIntent().getIntExtra(WX_ERR_CODE, WX_ERR_USER_CANCEL);
		// 微信不是以 startActivityForResult 返回, 请求码无意义
		UMShareAPI.get(this).onActivityResult(0, errCode == WX_ERR_OK ? RESULT_OK : RESULT_CANCELED, getIntent());
		finish();
	}
}
