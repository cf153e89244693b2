/*
 * Wraps the HMS game agent and a backend HTTP API into one SDK facade for a game. dwInit validates
 * the static DwAppInfo configuration, connects HMS and reports success on the main thread. Login
 * runs HMS Game login and then LoginTask, which trades the game auth sign and player id with the
 * backend for a DwUser and stores it AES-encrypted in SharedPreferences. Payment gets an order id
 * from the backend, builds a PayReq that the backend signs, hands it to HMS Pay and verifies the
 * returned signature. Configuration and listeners are static and the last assignment wins, so
 * dwInit or dwApplicationInit must run before anything that reads dwAppInfo.
 */
package com.telteria.plats;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.telteria.common.AESEncryptor;
import com.telteria.common.Config;
import com.telteria.common.GlobalParam;
import com.telteria.common.Tools;
import com.telteria.entry.DwAppInfo;
import com.telteria.entry.DwOnLine;
import com.telteria.entry.DwOrder;
import com.telteria.entry.DwShare;
import com.telteria.entry.DwUser;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.GameLoginSignUtil;
import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DwUnionPlats {

	/**
	 * Production and sandbox endpoints; getDefApiUri picks one by debug mode unless a system
	 * property overrides both.
	 */
	private final static String dw_def_sdk_api_uri= "https://api.apps.sdkhub.example/sdk/api.php";
	private final static String dw_def_sdk_api_uri_sandbox= "https://sandbox.apps.sdkhub.example/sdk/api.php";
	public final static String dw_def_split_row="\n";
	public final static String dw_def_okflag="ok100";
	
	/**
	 * Key used for every encrypt and decrypt of the stored user fields; changing it means values
	 * already stored no longer read back through getUserInfo.
	 */
	private static final String DW_DEF_AESKEY_STRING="YOUR_AES_KEY";
	/**
	 * Joins the fields inside the text that getSign hashes, and separates that text from the
	 * secret key.
	 */
	private final static String dw_def_split_token="|";
	/**
	 * Literal column separator used when building the request header; the regex-escaped form of
	 * the same three characters is used for String.split when parsing responses.
	 */
	private final static String dw_def_split_column_up="{'}";
	public final static String dw_def_split_column="\\{'\\}";
	
	/**
	 * Static and shared by every caller; set by dwInit or dwApplicationInit and nulled in
	 * onDestroy. The plain getters below dereference it, so they need a prior init.
	 */
	private static DwAppInfo dwAppInfo;
	/**
	 * Overwritten by most public calls with the latest context; asynchronous callbacks read
	 * whichever context was stored last, and several paths cast it to Activity.
	 */
	private Context dwContext;
	private static DwCallbackListener.InitCallbackListener dwOnInitCompleteListener;
	private static DwCallbackListener.AccountToggleListener dwAccountToggleListener;
	private static DwCallbackListener.LoginCallbackListener dwLoginCallbackListener;
	private static DwCallbackListener.PayCallbackListener  dwPayCallbackListener;
	private static DwCallbackListener.LogoutCallbackListener dwLogoutCallbackListener;
	private static DwCallbackListener.LogReportCallbackListener dwLogReportCallbackListener;
	private static DwCallbackListener.ShareCallbackListener dwShareCallbackListener;
	private static DwCallbackListener.ExitCallbackListener dwExitCallbackListener;
	
	private static DwUnionPlats myInstance = null;
	
	/**
	 * The outer check skips locking once the instance exists; the inner check stops two threads
	 * that both passed the outer check from each creating an instance.
	 */
	public static DwUnionPlats getInstance(){
		if(myInstance == null) { 
		    synchronized(DwUnionPlats.class) {  
		        if(myInstance == null) {  
		        	myInstance = new DwUnionPlats();  
		        }  
		    }  
		}  
		return myInstance;
	}
	
	/**
	 * A non-empty "dw.api.uri" system property wins; otherwise dwDebugMode selects sandbox, which
	 * requires dwAppInfo to be set.
	 */
	private String getDefApiUri(){
		String uri=System.getProperty("dw.api.uri");
		if(!TextUtils.isEmpty(uri)){
			return uri;
		}
		return (dwAppInfo.dwDebugMode)?dw_def_sdk_api_uri_sandbox:dw_def_sdk_api_uri;
	}
	
	private static String[] GetColumns(String sRowData){
		// Limit -1 keeps trailing empty columns, so "a{'}b{'}" gives three columns ["a","b",""]
		// instead of two; this matters because callers demand exact column counts.
		return sRowData.split(dw_def_split_column, -1);
	}
	

	
	public void dwInit(Context mContext,  
			DwAppInfo mDwAppInfo, 
			DwCallbackListener.InitCallbackListener mCallbackListener)
	{
		// Stored before any check so dwCheckInit and getDefApiUri see the new configuration.
		dwAppInfo=mDwAppInfo;
		dwContext=mContext;
		dwOnInitCompleteListener=mCallbackListener;
		
		// Fires when the effective endpoint is the sandbox, whether through debug mode or through
		// the system property override.
		if(getDefApiUri().startsWith("https://sandbox."))
		{
			AlertDialog.Builder build=new AlertDialog.Builder(mContext);
			build.setTitle("温馨提示");
			build.setMessage("您目前正在测试环境中");
			build.setNegativeButton("确定", null);
			build.show();
		}
		
				// Independent of the dialog above; in debug mode without an override both dialogs
				// appear.
				if(mDwAppInfo.dwDebugMode)
				{
					AlertDialog.Builder build=new AlertDialog.Builder(mContext);
					build.setTitle("温馨提示");
					build.setMessage("星海SDK为DEBUG模式");
					build.setNegativeButton("确定", null);
					build.show();
				}
		
		// The connect result code is only logged; after the update check, onSuccess(0, "ok") is
		// posted to the main looper, so the listener runs on the UI thread whatever thread HMS
		// calls back on.
		if (dwCheckInit()) {
			// The context must be an Activity, otherwise this cast throws ClassCastException.
			HMSAgent.connect((Activity) dwContext, new ConnectHandler() {
				
				@Override
				public void onConnect(int rst) {
					addLog("HMS connect end:" + rst);
					HMSAgent.checkUpdate((Activity) dwContext);
					Handler handler = new Handler(Looper.getMainLooper());
		            handler.post(new Runnable() {
		                @Override
		                public void run() {
		                	dwOnInitCompleteListener.onSuccess(0, "ok");
		                }
		            });
				}
			});
		} else {
			addLog("请先初始化");
			dwOnInitCompleteListener.onError(-1, "系统未初始化 请先行初始化");
		}
	}
	
	
	/**
	 * Only stores the listener; it is invoked from sdkLogin's onChange when the HMS account
	 * switches.
	 */
	public void dwSetOnAccountToggleListener(Context mContext,   
			DwCallbackListener.AccountToggleListener mListener)
	{
		dwContext = mContext;
		dwAccountToggleListener = mListener;
	}
	
	/**
	 * Silently ignored when the configuration fails validation.
	 */
	public void dwSetADChannelId(String channelID)
	{
		if (dwCheckInit()) {
			dwAppInfo.dwADChannelId = channelID;
		}
	}
	
	/**
	 * Checks in order and logs only the first failing rule: plat id positive and equal to
	 * Config.dw_PlatId, game id positive, secret key set, then app id, pay id, CP id and buoy key
	 * all non-empty. Has no side effect beyond logging.
	 */
	private boolean dwCheckInit() {
		boolean ret=false;
		if (dwAppInfo!=null) {
			if(dwAppInfo.dwPlatId<=0 || dwAppInfo.dwPlatId!=Config.dw_PlatId)
			{
				addLog("请确定你引用了正确的平台library(华为(Android))!");
			}
			else if(dwAppInfo.dwGameId<=0)
			{
				addLog("游戏编号配置错误!");
			}
			else if(TextUtils.isEmpty(dwAppInfo.dwSecretkey))
			{
				addLog("1732平台密钥配置错误!");
			}
			else if(TextUtils.isEmpty(dwAppInfo.dwAppId) 
					|| TextUtils.isEmpty(dwAppInfo.hwPayId) 
					|| TextUtils.isEmpty(dwAppInfo.hwCPID )
					|| TextUtils.isEmpty(dwAppInfo.hwBUOYKey))
			{
				addLog("华为初始化需要传递的参数错误");
			}
			else
			{
				ret=true;
			}
		}else{
			addLog("请先调用 DwPlat.dwInit 进行初始化");
		}
		return ret;
	}
	
	/**
	 * On valid config the result arrives later through LoginTask; only the failure path calls the
	 * listener synchronously.
	 */
	public void dwLogin(final Context mContext, 
			DwCallbackListener.LoginCallbackListener loginCallbackListener)
	{
		dwContext = mContext;
		dwLoginCallbackListener = loginCallbackListener;
		
		if(dwCheckInit()){			
					// The value 1 is passed through unchanged as the HMS login type.
					sdkLogin(1);
				
		} else {
			dwLoginCallbackListener.onError(-1,"系统未初始化 请先行初始化");
		}
	}
	
		/**
		 * Blocks on network, so it runs from LoginTask.doInBackground. The response must split
		 * into exactly four columns: column 1 is the user id and column 2 the token. For example,
		 * "x{'}123{'}tk{'}y" yields user 123 with token "tk"; any other count returns null.
		 */
		private DwUser getUserLogin(Context mContext,String sessionId,String uid){
			if(TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(uid)){
				return null;
			}
			Map<String, String> params = new HashMap<String, String>(); 
			params.put("app", "platssdk.login");
			params.put("plat_token", sessionId);
			params.put("plat_uid", uid);
			// The header carries the previously stored user id, or "0" on first login.
			String re=Tools.HttpPost(getDefApiUri(), params, "utf-8", this.getOLHeader(mContext));
			Tools.debugError("返回到的数据"+re);
			if(!TextUtils.isEmpty(re)){
				String [] ls=GetColumns(re);
				if(ls!=null && ls.length==4){
					DwUser user=new DwUser();
					user.dwUserId=Tools.parseLong(ls[1]);
					user.dwUserToken=ls[2];
					user.dwPlatUid=uid;
					user.dwPlatNick="";
					// The platform uid goes into the name slot and the token into the password
					// slot, so dwGetUserName later returns the HMS player id, which getNewOrderID
					// sends as uname.
					this.saveUserInfo(mContext, ""+user.dwUserId, user.dwPlatUid, user.dwUserToken, user.dwPlatNick);
					return user;
				}	
			}
			return null;
		}
	
	/**
	 * Eleven fields joined by the column separator in a fixed order the backend parses: SDK
	 * version, plat, game, version code, version name, GUID, user id, app id, timestamp, sign, ad
	 * channel. The sign covers only version, plat, game, GUID, user id and timestamp.
	 */
	private String getOLHeader(Context mContext){
		StringBuilder agent=new StringBuilder();
		DwOnLine ol=new DwOnLine(mContext,this.dwGetUserID(mContext));
		if(ol!=null){
			agent.append(Config.dw_SdkVer);
			agent.append(dw_def_split_column_up);
			agent.append(ol.dwPlatId);
			agent.append(dw_def_split_column_up);
			agent.append(ol.dwGameId);
			agent.append(dw_def_split_column_up);
			agent.append(ol.dwAppVercode);
			agent.append(dw_def_split_column_up);
			agent.append(ol.dwAppVername);
			agent.append(dw_def_split_column_up);
			agent.append(ol.dwGUID);
			agent.append(dw_def_split_column_up);
			agent.append(ol.dwUserId);
			agent.append(dw_def_split_column_up);
			agent.append(ol.dwAppId);
			// The same millisecond timestamp is sent and signed, so the server can recompute the
			// hash from the header alone.
			String tmpNow=String.valueOf(System.currentTimeMillis());
			String tmpSign=this.getSign(Config.dw_SdkVer+dw_def_split_token+ol.dwPlatId+dw_def_split_token+ol.dwGameId+dw_def_split_token+ol.dwGUID+dw_def_split_token+ol.dwUserId+dw_def_split_token+tmpNow).toLowerCase(Locale.getDefault());
			agent.append(dw_def_split_column_up);
			agent.append(tmpNow);
			agent.append(dw_def_split_column_up);
			agent.append(tmpSign);
			agent.append(dw_def_split_column_up);
			agent.append(ol.dwADChannelId);
		}
		return agent.toString();
	}
	
	/**
	 * Appends "|" and the secret key before hashing: "a|b" becomes MD5("a|b|" + secret). The
	 * caller lowercases the result.
	 */
	private String getSign(String sstring){
		return Tools.MD5(sstring+dw_def_split_token+dwAppInfo.dwSecretkey);
	}
	
	/**
	 * Returns "0" when nothing is stored or decryption fails; dwIsLogin treats any value below 1
	 * as logged out.
	 */
	public String dwGetUserID(Context mContext){
		String re=this.getUserInfo(mContext, Config.dw_UserInfo_UId);
		if(TextUtils.isEmpty(re)){
			re="0";
		}
		return re;
	}
	public String dwGetUserName(Context mContext){
		return this.getUserInfo(mContext, Config.dw_UserInfo_UName);
	}
	
	public String dwGetUserNick(Context mContext){
		return this.getUserInfo(mContext, Config.dw_UserInfo_UNick);
	}
	/**
	 * Any exception while reading or decrypting leaves the result as "".
	 */
	private String getUserInfo(Context mContext,String key){
		String tmp="";
		try{
			tmp=AESEncryptor.decrypt(DW_DEF_AESKEY_STRING, Tools.GetSharePreStr(mContext, "dwdk_userInfo", key));
		}catch(Exception e){}
		return tmp;
	}
	
	/**
	 * Each value is encrypted on its own; an exception before commit leaves the stored values
	 * unchanged and is swallowed.
	 */
	private void saveUserInfo(Context mContext,String uid,String uname,String upwd,String unick){
		try{
			SharedPreferences prefs =mContext.getSharedPreferences("dwdk_userInfo", 0);
			SharedPreferences.Editor editor=prefs.edit();
			editor.putString(Config.dw_UserInfo_UId, AESEncryptor.encrypt(DW_DEF_AESKEY_STRING, uid));
			editor.putString(Config.dw_UserInfo_UName, AESEncryptor.encrypt(DW_DEF_AESKEY_STRING, uname));
			editor.putString(Config.dw_UserInfo_UPwd, AESEncryptor.encrypt(DW_DEF_AESKEY_STRING, upwd));
			editor.putString(Config.dw_UserInfo_UNick, AESEncryptor.encrypt(DW_DEF_AESKEY_STRING, unick));
			editor.commit();
		}catch(Exception e){}
	}
	
	/**
	 * Writes encrypted empty strings instead of removing keys; they decrypt to "", which
	 * dwGetUserID turns into "0".
	 */
	private void clearUserInfo(Context mContext){
		try{
			SharedPreferences prefs =mContext.getSharedPreferences("dwdk_userInfo", 0);
			SharedPreferences.Editor editor=prefs.edit();
			editor.putString(Config.dw_UserInfo_UId, AESEncryptor.encrypt(DW_DEF_AESKEY_STRING, ""));
			editor.putString(Config.dw_UserInfo_UName, AESEncryptor.encrypt(DW_DEF_AESKEY_STRING, ""));
			editor.putString(Config.dw_UserInfo_UPwd, AESEncryptor.encrypt(DW_DEF_AESKEY_STRING, ""));
			editor.putString(Config.dw_UserInfo_UNick, AESEncryptor.encrypt(DW_DEF_AESKEY_STRING, ""));
			editor.commit();
		}catch(Exception e){}
	}
	
	public int dwGetPlatId()
	{
		return dwAppInfo.dwPlatId;
	}
	
	public  int dwGetGameId()
	{
		return dwAppInfo.dwGameId;
	}

	public String dwGetAppId()
	{
		return dwAppInfo.dwAppId;
	}


	public String dwGetADChannelId()
	{
		return dwAppInfo.dwADChannelId;
	}
	
	/**
	 * dwPrice is in hundredths of the amount sent to HMS, and values below 1 are rejected
	 * synchronously.
	 */
	public void dwPayment(final Context mContext,   
			final DwOrder dwOrder, 
			DwCallbackListener.PayCallbackListener payCallbackListener)
	{
		dwContext = mContext;
		dwPayCallbackListener = payCallbackListener;
		// Reset so a failed attempt cannot report the order number of an earlier payment.
		currentOrderNo = "";
		if (dwCheckInit()) {
			if (dwOrder.dwPrice <1) {
				dwPayCallbackListener.onError(-1, "支付金额错误");
			} else {
				// Order creation blocks on network, so it runs off the UI thread; onPostExecute
				// continues on the UI thread.
				new AsyncTask<Void, Void, String>() {

					@Override
					protected String doInBackground(Void... params) {
						return getNewOrderID(dwContext, dwOrder);
					}

					@Override
					protected void onPostExecute(String requestId) {
						if (!TextUtils.isEmpty(requestId)) {
							// The defaults are written into the caller's DwOrder object.
							if (TextUtils.isEmpty(dwOrder.dwTitle)) {
								dwOrder.dwTitle = "元宝";
							}

							if (TextUtils.isEmpty(dwOrder.dwDesc)) {
								dwOrder.dwDesc = "游戏充值";
							}

							// For example, 1999 becomes 19.99f and is formatted "19.99".
							String price = getFloatString(Tools.parseFloat(dwOrder.dwPrice+"")/100);

							startPay((Activity) dwContext, price, dwOrder.dwTitle, dwOrder.dwDesc, requestId, dwOrder.dwCPName);
						} else {
							dwPayCallbackListener.onError(-1,"订单生成失败");
						}
					}
					
				}.execute();

			}
		} else {
			dwPayCallbackListener.onError(-1,"系统未初始化 请先行初始化");
		}
	}
	
	/**
	 * Sends the unsigned text to the backend and returns the raw response body as the signature;
	 * empty input returns "" without a request.
	 */
	private String getRsaSign(Context mContext,String unsignStr){
		String re="";
		if(!TextUtils.isEmpty(unsignStr)){
			Map<String, String> params = new HashMap<String, String>(); 
			params.put("app", "platssdk.getsign");
			params.put("uns", unsignStr);
			re=Tools.HttpPost(this.getDefApiUri(), params, "utf-8", this.getOLHeader(mContext));
		}
		
		return re;
	}
	
	
	/**
	 * Blocking; called from a background thread. When the order has no user name, the stored name
	 * is used and written back into the order. No request is made without a name, and the result
	 * is then "".
	 */
	private String getNewOrderID(Context mContext,DwOrder dwOrder){
		// Not formatted to two places: 600 gives "6.0", while startPay sends "6.00".
		String money=""+Tools.parseFloat(dwOrder.dwPrice+"")/100;
		String uname=dwOrder.dwUserName;
		if(TextUtils.isEmpty(uname)){
			uname=this.dwGetUserName(mContext);
			dwOrder.dwUserName=uname;
		}
		String serv=Tools.parseString(dwOrder.dwGameZone);
		String outTradeNo=Tools.parseString(dwOrder.dwOutTradeNo);
		long roleId=Tools.parseLong(dwOrder.dwRoleId);
		String roleName=Tools.parseString(dwOrder.dwRoleName);
		int roleLevel=Tools.parseInt(dwOrder.dwRoleLevel);
		int roleVipLevel=Tools.parseInt(dwOrder.dwRoleVipLevel);
		String re="";
		String orderId="";
		if(!TextUtils.isEmpty(uname)){
			Map<String, String> params = new HashMap<String, String>(); 
			params.put("app", "platssdk.order.new");
			params.put("serv", serv);
			params.put("uname", uname);
			params.put("money", money);
			params.put("tradeno", outTradeNo);
			params.put("roleid", roleId+"");
			// Only the role name is URL-encoded; other values go as given.
			params.put("rolename", Tools.urlEncode(roleName));
			params.put("level", roleLevel+"");
			params.put("viplevel", roleVipLevel+"");
			re=Tools.HttpPost(getDefApiUri(), params, "utf-8", this.getOLHeader(mContext));
			addLog("order-re:"+re);
		}
		if(!TextUtils.isEmpty(re)){
			String [] ls=GetColumns(re);
			// The response must split into exactly two columns; column 1 is the order id.
			if(ls!=null && ls.length==2){
				orderId= ls[1];
			}	
		}
		// Written from the worker thread, even when empty, and read later in the pay result
		// callback.
		currentOrderNo=orderId;
		return orderId;
	}
	
	/**
	 * Clears only the locally stored user info; neither HMS nor the backend is contacted.
	 */
	public void dwLogout(final Context mContext,   
			DwCallbackListener.LogoutCallbackListener mCallbackListener)
	{
		dwContext = mContext;
		dwLogoutCallbackListener = mCallbackListener;
		if(dwCheckInit()){
			clearUserInfo(mContext);
			dwLogoutCallbackListener.onSuccess(0, "注销成功");
		} else {
			dwLogoutCallbackListener.onError(-1,"系统未初始化 请先行初始化");
		}
	}
	
	public boolean dwIsLogin(Context mContext)
	{
		dwContext = mContext;
		boolean re=false;
		if(dwCheckInit()){
			// True only when config is valid and the stored id parses to 1 or more.
			re=Tools.parseInt(this.dwGetUserID(mContext))>=1;
		}
		return re;
	}
	
	public void onCreate(Bundle savedInstanceState)
	{
	}
	
	public void onResume()
	{
		// Shows the HMS float window on resume and hides it on pause; both go through dwSetPop,
		// which also replaces dwContext.
		dwSetPop(dwContext, true);
	}
	
	public void onStart()
	{
		
	}
	
	public void onRestart()
	{
	}
	
	public void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		 // Forwarded so the share SDK receives results of activities it launched.
		 UMShareAPI.get(dwContext).onActivityResult(requestCode, resultCode, data);	
	}
	
	public void onPause()
	{
		dwSetPop(dwContext, false);
	}
	
	public void onStop()
	{
		
	}
	
	public void onNewIntent(Intent intent)
	{
		
	}
	
	/**
	 * Releases the share API and clears the config and four listeners; afterwards dwCheckInit
	 * fails until dwInit runs again.
	 */
	public void onDestroy()
	{
		
		 UMShareAPI.get(dwContext).release();
		dwAppInfo=null;
		dwOnInitCompleteListener=null;
		dwLoginCallbackListener=null;
		dwPayCallbackListener=null;
		dwLogoutCallbackListener=null;
	}
	
	
	/**
	 * Shared between getNewOrderID on a worker thread and the HMS pay callback.
	 */
	private String currentOrderNo = "";
	
	
	
	private void addLog(String text) {
	    if (text != null){
	    	Tools.debugError(text);
	    }
	  }
	
	/**
	 * "##0.00" always gives two decimals and at least one integer digit, e.g. 0.5f gives "0.50";
	 * on any exception the result stays "0.00".
	 */
	String getFloatString(float o) {
		String r = "0.00";
		try {
			DecimalFormat fnum = new DecimalFormat("##0.00");
			r = fnum.format(o);
		} catch (Exception e) {
			
		}
		return r;
	}
    
    /**
     * On success, an authenticated user's login sign is checked locally but that result is only
     * logged; login proceeds to LoginTask either way. onChange calls the toggle listener, which
     * must have been set through dwSetOnAccountToggleListener.
     */
    private void sdkLogin(final int type) {
       addLog("sdkLogin");
               HMSAgent.Game.login(new LoginHandler() {
                   @Override
                   public void onResult(int retCode, GameUserData data) {
                       if (retCode == 0 && data != null) {
                           addLog("game login: onResult: retCode=" +
                                   retCode + "  user=" + data.getDisplayName() + "|" + 
                        		   data.getPlayerId() + "|" + data.getIsAuth() + "|" + data.getPlayerLevel());
                           if (data.getIsAuth() == 1) {
                        	   GameLoginSignUtil.checkLoginSign(dwAppInfo.dwAppId, dwAppInfo.hwCPID, dwAppInfo.hwBUOYKey, GlobalParam.LOGIN_RSA_PUBLIC, 
                        		   data, new ICheckLoginSignHandler() {
								@Override
								public void onCheckResult(String retCode,
										String resultDesc, boolean checkSign) {
									addLog("game login check sign: onResult: retCode=" +
	                                        retCode + "  resultDesc=" + resultDesc + "  isCheckSuccess=" + checkSign);
								}
							});
                           }
                           String playerId=data.getPlayerId();
                           String accesstoken=data.getGameAuthSign();
                           addLog("user:playerId:" +playerId);
           				   // A new task each time, since an AsyncTask instance can execute only
           				   // once.
           				   LoginTask task= new LoginTask();
           				   task.execute(accesstoken,playerId);
                       } else {
                           addLog("game login: onResult: retCode=" +
                                   retCode);
                           dwLoginCallbackListener.onError(-1, "登录失败");
                       }
                   }
                   @Override
                   public void onChange() {
                       addLog("game login: login changed!");
                       dwAccountToggleListener.onToggle();
                   }
               }, type);
           }
    
    /**
     * Builds the request off the UI thread because getRsaSign blocks on network, then starts HMS
     * Pay from onPostExecute on the UI thread.
     */
    private void startPay(final Activity activity, 
    		final String price, 
    		final String productName, 
    		final String productDesc,
    		final String requestId,
    		final String cpName) {
    	new AsyncTask<Void, Void, PayReq>() {

			@Override
			protected PayReq doInBackground(Void... params) {
				PayReq payReq = new PayReq();
				payReq.productName = productName;
				payReq.productDesc = productDesc;
				payReq.merchantId = dwAppInfo.hwPayId;
				payReq.applicationID = dwAppInfo.dwAppId;
				payReq.amount = price;
				payReq.requestId = requestId;
				payReq.country = "CN";
				payReq.currency = "CNY";
				payReq.sdkChannel = 1;
				payReq.urlVer = "2";
				payReq.merchantName = cpName;
				payReq.serviceCatalog="X6";
				payReq.extReserved = "1015";
				// The text is taken from payReq as filled above, so a field set after this line is
				// not part of what the backend signs.
				String noSign = PaySignUtil.getStringForSign(payReq);
				addLog("startPay-noSign:"+noSign);
				String sign = getRsaSign(dwContext, noSign);     
				addLog("startPay-sign： " + sign);
				payReq.sign=sign;
				return payReq;
			}

			@Override
			protected void onPostExecute(PayReq payReq) {
				// Success needs rtnCode 0, a result object and a signature that verifies against
				// the embedded public key; it then reports currentOrderNo. Every other outcome
				// calls onError with the code in the message, and the listed codes are simply not
				// logged.
				HMSAgent.Pay.pay(payReq, new PayHandler() { 
                    @Override
                    public void onResult(int rtnCode, PayResultInfo payInfo) {
                    	 if(rtnCode == 0 && payInfo != null) {
                             boolean rst = PaySignUtil.checkSign(payInfo, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3W7zFN0iV9+1yhkWczJNkijwPAgmy3IYFSZ9tM9Z9mRcjWeTvzJX6KnrShsK8B1DK9FvnRLw5yCUWcslt4Xj4uMs8XtmLD/zMieDw9laklqRJWSrqm1sAL0K2/JxsodlDAyLh9HCs0jNqgPPiVJeisBXo6CS8YMjdfQosCl9dovpP3I6dVoKdWjhA952gJ+J3DpijnG6KPzlsdm88MV93JSnFutLL/pGBJHJNZRETYBGovpBHgw289m6itUd08ZDQSgWkngP0jnGM9bGttblIvgYPPl3XrRN5+jqcCtG3CYLCpDL3Sykb4Tts1FTbQFglX8njSAYn9jWeNN/7A12kQIDAQAB");
                             addLog("game pay: onResult: pay success and checksign=" + rst);
                             if (rst) {
                            	 dwPayCallbackListener.onSuccess(0, currentOrderNo);
                             } else {
                            	 dwPayCallbackListener.onError(-1, "支付失败");
                             }
                         }  else if (rtnCode == -1005 || rtnCode == 30002 || rtnCode == 30005) {
                        	 dwPayCallbackListener.onError(-1, "支付失败(" + rtnCode + ")");
                         }else {
                             addLog("game pay: onResult: pay fail=" + rtnCode);
                             dwPayCallbackListener.onError(-1, "支付失败(" + rtnCode + ")");
                         }
                    }
                });
			}
			
		}.execute();
    
    }
    
    /**
     * Inner class so it can read dwContext and the static listeners; expects the auth sign first
     * and the player id second.
     */
    class LoginTask extends AsyncTask<String, Void, DwUser> {

		@Override
		protected DwUser doInBackground(String... params) {
			String sessionId = params[0];
			String loginUid  = params[1];
			// Null values skip the request; getUserLogin also rejects empty ones, and both paths
			// report login failure.
			return (sessionId != null && loginUid != null ? getUserLogin(dwContext, sessionId, loginUid) : null);
		}

		@Override
		protected void onPostExecute(DwUser result) {
			if (result != null) {
				dwLoginCallbackListener.onSuccess(result);
			} else {
				dwLoginCallbackListener.onError(-1, "登录失败");
			}
		}
    	
    }
    
    /**
     * Only sets the configuration; it neither connects HMS nor sets listeners.
     */
    public void dwApplicationInit(Application mApplication, 
    		DwAppInfo mDwAppInfo) {
    	dwAppInfo = mDwAppInfo;
    	
    	
    }
    
	/**
	 * The logs are not sent anywhere; success is reported at once.
	 */
	public void dwLogReport(Context mContext,   
			HashMap<String, String> logs,  
			DwCallbackListener.LogReportCallbackListener mCallbackListener)
	{
		dwContext =mContext;
		dwLogReportCallbackListener = mCallbackListener;
		dwLogReportCallbackListener.onSuccess(0, "ok");
	}
    
    public void dwShare(Context mContext, DwShare mShare,DwCallbackListener.ShareCallbackListener callbackListener){
    	dwContext = mContext;
    	dwShareCallbackListener = callbackListener;
    	String platformType = mShare.platformType;
    	String shareType = mShare.shareType;
    	String title = mShare.title;
    	String desc = mShare.desc;
    	String imgUrl = mShare.imgUrl;
    	String url = mShare.url;
		 // Both fields must be non-null, since they are case-normalized here before any check.
		 platformType=platformType.toUpperCase();
		shareType=shareType.toLowerCase();
		 
		 UMImage image = null;
		 // An image is built for every share type except "text", and only when an image URL is
		 // given.
		 if(!shareType.equals("text") && !TextUtils.isEmpty(imgUrl) ){
			 image=new UMImage(mContext,imgUrl);
		 }
		 
		 UMWeb web = null;
		 if(shareType.equals("link") && !TextUtils.isEmpty(url)){
			 web=new UMWeb(url);
			 web.setTitle(title);
			 web.setDescription(desc);
			 if(image!=null){
				 web.setThumb(image);
			 }
		 }
		 
		 // Overwritten by the matching branch; an unknown platform opens the three-platform share
		 // board and returns before this value is used.
		 SHARE_MEDIA shareMedia=SHARE_MEDIA.QQ;
		 if(platformType.equals("WEIXIN")){
			 shareMedia=SHARE_MEDIA.WEIXIN;
			 
		 }else if(platformType.equals("WEIXIN_CIRCLE")){
			 shareMedia=SHARE_MEDIA.WEIXIN_CIRCLE;
			 
		 }else if(platformType.equals("QQ")){
			 shareMedia=SHARE_MEDIA.QQ;
			
		 }else{
			 new ShareAction((Activity) mContext).withText(title).withMedia(image).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ).setCallback(umShareListener).open();
			 return ;
		 }
				 // "text" to QQ is rejected with -3; share types other than text, image and link
				 // do nothing and never call the listener.
				 if(shareType.equals("text")){
					 if(platformType.equals("QQ")){
						 dwShareCallbackListener.onError(-3, "QQ不支持纯文本分享");
					 }else
					 {
						 new ShareAction((Activity) mContext).setPlatform(shareMedia).withSubject(title).withText(desc).setCallback(umShareListener).share();
					 }
				 }else if(shareType.equals("image")){
					 new ShareAction((Activity) mContext).setPlatform(shareMedia).withSubject(title).withText(desc).withMedia(image).setCallback(umShareListener).share();
				 }else if(shareType.equals("link")){
					 new ShareAction((Activity) mContext).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
					
				 }	
    }
    
    /**
     * Maps share SDK events to the stored share listener: success 0, error -1, cancel -2; onStart
     * only logs.
     */
    private UMShareListener umShareListener = new UMShareListener() {
  	  @Override
  	  public void onStart(SHARE_MEDIA platform) {
  		  Log.e("share", "onStart"+platform.toString());
  		  }
  	  @Override
  	  public void onResult(SHARE_MEDIA platform) {
  	      Log.e("share", "成功了"+platform.toString());
  	      dwShareCallbackListener.onSuccess(0, "分享成功");
  	 }

  	  @Override
  	  public void onError(SHARE_MEDIA platform, Throwable t) {
  		 Log.e("share", "失败"+platform.toString());
  		 dwShareCallbackListener.onError(-1, "分享失败");
  	  }

  	  @Override
  	  public void onCancel(SHARE_MEDIA platform) {
  		Log.e("share", "取消了"+platform.toString());
  	  	dwShareCallbackListener.onError(-2, "取消了分享");
	    }
  	};

	  /**
	   * No dialog is shown; onFinished is called right away.
	   */
	  public void dwPopExit(Context mContext,  
				DwCallbackListener.ExitCallbackListener mCallbackListener)
	{
		  dwExitCallbackListener=mCallbackListener;
		 dwContext=mContext; 
		
		dwExitCallbackListener.onFinished();
	}
	  
	  /**
	   * The context must be an Activity for the HMS float window calls.
	   */
	  public void dwSetPop(Context context,boolean show)
	  {
		   dwContext=context;
		  if(show){
			  addLog("game showfloat");
			  HMSAgent.Game.showFloatWindow((Activity) dwContext);
		  } else {
            addLog("game hidefloat");
            HMSAgent.Game.hideFloatWindow((Activity) dwContext);
		  }
		
	  }
}
