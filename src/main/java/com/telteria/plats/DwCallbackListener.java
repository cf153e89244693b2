/*
 * Groups the callback interfaces that callers implement for initialisation, login, account toggle,
 * logout, payment, log reporting, sharing and exit. Nested interfaces are implicitly static, so
 * those written without the keyword behave the same.
 */
package com.telteria.plats;

import com.telteria.entry.DwUser;

public class DwCallbackListener {
	
	// 初始化回调
	public static interface InitCallbackListener {
		void onSuccess(int state, String msg);
		void onError(int err, String msg);
	}
	
	// 登录回调
	public static interface LoginCallbackListener {
		/**
		 * Login success alone hands back a DwUser object rather than a state code and a string.
		 */
		void onSuccess(DwUser dwUser);	//登录成功回调
	   	void onError(int err, String msg);	//登录失败回调
	}
	
	// 账号切换回调
	public static interface AccountToggleListener {
		void onToggle(); // 账号切换回调		
	}
	
	// 注销回调 
	public static interface LogoutCallbackListener {
		void onSuccess(int state, String data); // 注销成功回调
		void onError(int err, String msg); // 注销失败回调
	}
	
	// 充值
	public interface PayCallbackListener {
		void onSuccess(int state, String data);	//充值成功回调
		void onError(int err, String msg);	//充值失败回调
	}
	
	// 上报
	public interface LogReportCallbackListener {
		void onSuccess(int state, String data);	//上报成功回调
		void onError(int err, String msg);	//上报失败回调
	}
	
	// 分享
	public interface ShareCallbackListener {
		void onSuccess(int state, String data);	//分享成功回调
		void onError(int err, String msg);	//分享失败回调
	}
	
	public interface ExitCallbackListener {
		/**
		 * Like onToggle, a single method with no error path.
		 */
		void onFinished();	//结束回调
	}
	
}
