/*
 * Hosts a Unity player as the activity's whole content view and bridges Unity to the DwUnionPlats
 * SDK and JPush. Unity calls unityToSDK with a JSON string naming a method and its parameters; the
 * call is posted to the main thread and dispatched to an init, login, logout, payment, share, push
 * or URL helper. SDK listener callbacks build a JSON result and send it back through SDKtoUnity to
 * the game object named at init. Lifecycle callbacks are forwarded to both the Unity player and
 * DwUnionPlats, and configuration, focus and input events go to the Unity player.
 */
package com.norletra.wqqihun.huawei;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.telteria.common.Tools;
import com.telteria.entry.DwOrder;
import com.telteria.entry.DwShare;
import com.telteria.entry.DwUser;
import com.telteria.plats.DwCallbackListener;
import com.telteria.plats.DwUnionPlats;
import com.unity3d.player.UnityPlayer;

import java.util.HashSet;
import java.util.Set;

public class MainActivity extends Activity
{
    /**
     * Created in onCreate; every lifecycle and input override below dereferences it, so it must
     * exist before those run.
     */
    protected UnityPlayer mUnityPlayer;

    /**
     * Target object name for UnitySendMessage; it is only assigned in myInitSDK, so Unity receives
     * callbacks addressed to "GameApp" only after a dwInit request.
     */
    private static String ObserverGameObject = "";
    /**
     * Pending payload forwarded to Unity as SDKCallback_Puse; nothing in this class assigns it a
     * non-empty value, and each time it is sent (after a login success or in onResume) it is
     * reset, so one value goes out once.
     */
    public static String Extras = ""; 
    
    // Setup activity layout
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        // Window features must be requested before any content view is set, so this comes ahead of
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        super.onCreate(savedInstanceState);
        
        getWindow().setFormat(PixelFormat.RGBX_8888); 
        // The player is bound to this activity, fills the content view and takes focus so key
        // input reaches it.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus(); 
        
        Log.v("android.sdk", "onCreate"); //版本查看是否执行到此
    }
    
 // Unity调用入口,按方法名分发到具体功能
    public void unityToSDK(String param) {
        Log.v("android.sdk", "unityToSDK: "+ param);
        
        // Expects an object such as {"dwMethodName":"dwPayment","dwParameters":...}; the
        // parameters are read as a string, and myPay and myShare parse that string again as JSON.
        JSONObject jobj = JSONObject.parseObject(param);
        final String methodName = jobj.getString("dwMethodName");
        final String _param = jobj.getString("dwParameters");
        
        // Posting to the main looper runs every SDK call on the UI thread whatever thread Unity
        // called from; unityToSDK returns at once and results only arrive later through
        // SDKtoUnity.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Names are matched exactly; a name matching no branch is ignored with no reply to
                // Unity, and some branches, such as login and logout, ignore the parameters.
                if (methodName.equals("dwInit")) {
                    myInitSDK(_param);
                }else if (methodName.equals("dwWeixinLogin")) {
                    MainActivity.this.myLogin();
                }else if (methodName.equals("dwLoginOut")) {
                    MainActivity.this.myLoginOut();
                }else if (methodName.equals("dwPayment")) {
                    MainActivity.this.myPay(_param);
                }else if (methodName.equals("dwShare")) {
                    MainActivity.this.myShare(_param);
                }else if (methodName.equals("dwPush")) {
                    MainActivity.this.myPush(_param);
                }else if (methodName.equals("dwSetAllPush")) {
                    MainActivity.this.mySetAllPush(_param);
                }else if (methodName.equals("dwSetEmailPush")) {
                    MainActivity.this.mySetEmailPush(_param);
                }else if (methodName.equals("dwOpenURL")) {
                    MainActivity.this.myOpenURL(_param);
                }
                
            }
        });
    }
    
    /**
     * UnitySendMessage invokes methodName on the observer object with param as its string
     * argument; result callbacks send JSON with status "0" on success and "-1" on failure, while
     * SDKCallback_Puse passes Extras as it is.
     */
    public void SDKtoUnity(String methodName,String param) {
        UnityPlayer.UnitySendMessage(ObserverGameObject, methodName, param);
    }
    
    /*============================================================================================
     * 游戏具体功能
     *============================================================================================
     */

    
  //初始化
    private void myInitSDK(String paras){
        // Set before dwInit so the success callback below can reach the Unity object.
        ObserverGameObject = "GameApp";
        Log.v("android.sdk", "call init");// 版本查看是否执行到此
        DwUnionPlats.getInstance().dwInit(this, GameConfig.dwAppInfo(), new DwCallbackListener.InitCallbackListener() {
            
            @Override
            public void onSuccess(int retcode, String retmsg) {
                JSONObject ret = new JSONObject();
                ret.put("status", "0");
                ret.put("msg", "init complete!");
                SDKtoUnity("SDKCallback_Init",ret.toJSONString());
            }
            
            @Override
            public void onError(int retcode, String retmsg) {
                // On failure Unity gets no SDKCallback_Init message; only a toast is shown.
                Tools.ShowMsg(MainActivity.this, "初始化失败");
            }
        });
    }
    
    //登陆
    private void myLogin(){
        Log.v("android.sdk: ", "call login");
        DwUnionPlats.getInstance().dwLogin(this, new DwCallbackListener.LoginCallbackListener() {
            
            @Override
            public void onSuccess(final DwUser user) {
                Log.v("useinfo:", user.dwUserId + "");
                Log.v("useinfo:", user.dwPlatNick);
                Log.v("android.sdk: ", "longin ok!");
                // The reply is built and sent on the UI thread; login goes out first, then any
                // pending Extras, so Unity sees the login result before the SDKCallback_Puse
                // payload.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject ret = new JSONObject();
                        ret.put("status", "0");
                        ret.put("msg", "华为登陆成功(login success)");
                        // The reply carries the SDK user's id, token, platform nickname and
                        // platform uid, for example {"status":"0","userid":...,"token":...}.
                        ret.put("userid", user.dwUserId);
                        ret.put("token", user.dwUserToken);
                        ret.put("platnick", user.dwPlatNick);
                        ret.put("uid",user.dwPlatUid);
                        SDKtoUnity("SDKCallback_Login",ret.toJSONString());
                        if(!Extras.isEmpty())
                        {
                            SDKtoUnity("SDKCallback_Puse",Extras);
                            Extras = ""; 
                        }
                        
                    }
                });
            }
            
            @Override
            public void onError(int retcode, final String retmsg) {
                Log.v("android.sdk: ", "longin fail - "+ retmsg);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject ret = new JSONObject();
                        ret.put("status", "-1");
                        // The SDK's error text is passed through unchanged as msg.
                        ret.put("msg", retmsg);
                        SDKtoUnity("SDKCallback_Login",ret.toJSONString());
                    }
                });
            }
        });
    }
    
    //注销
    private void myLoginOut(){
        DwUnionPlats.getInstance().dwLogout(this, new DwCallbackListener.LogoutCallbackListener() {
            
            @Override
            public void onSuccess(int retcode, String retmsg) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject ret = new JSONObject();
                        ret.put("status", "0");
                        // A logout success carries only the status, with no msg field.
                        SDKtoUnity("SDKCallback_LoginOut",ret.toJSONString());
                    }
                });
            }
            
            @Override
            public void onError(int retcode, final String retmsg) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject ret = new JSONObject();
                        ret.put("status", "-1");
                        ret.put("msg", retmsg);
                        // A logout failure is reported to Unity under SDKCallback_Login, with
                        // status "-1" and the SDK's message.
                        SDKtoUnity("SDKCallback_Login",ret.toJSONString());
                    }
                });
            }
        });
    }
    
    //充值
    private void myPay(String paras){
        //提取服务器数据
        JSONObject jobj = JSONObject.parseObject(paras);
        // Fields are copied by key from the Unity JSON; a missing string key yields null, and with
        // fastjson's getIntValue a missing dwPrice or dwRoleId becomes 0, so {"dwPrice":600} gives
        // dwPrice 600 and dwRoleId 0.
        DwOrder order = new DwOrder();
        order.dwUserName = jobj.getString("dwUserName");
        order.dwGameZone = jobj.getString("dwGameZone");
        order.dwPrice = jobj.getIntValue("dwPrice");
        order.dwTitle = jobj.getString("dwTitle");
        order.dwDesc = jobj.getString("dwDesc");
        order.dwCPName = jobj.getString("dwCPName");
        order.dwOutTradeNo = jobj.getString("dwOutTradeNo");
        order.dwRoleId = jobj.getIntValue("dwRoleId");
        order.dwRoleName = jobj.getString("dwRoleName");
      //开始充值
        DwUnionPlats.getInstance().dwPayment(MainActivity.this, order, new DwCallbackListener.PayCallbackListener() {
            
            @Override
            public void onSuccess(int paycode, final String dworderno) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject ret = new JSONObject();
                        ret.put("status", "0");
                        ret.put("msg", "支付操作完成");
                        // The SDK's order number goes back to Unity as orderid, next to the game's
                        // own dwOutTradeNo it sent in.
                        ret.put("orderid", dworderno);
                        SDKtoUnity("SDKCallback_Payment",ret.toJSONString());
                    }
                });
            }
            
            @Override
            public void onError(int paycode, final String payresult) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject ret = new JSONObject();
                        ret.put("status", "-1");
                        // The payment failure text from the SDK is passed through as msg.
                        ret.put("msg", payresult);
                        SDKtoUnity("SDKCallback_Payment",ret.toJSONString());
                    }
                });
            }
        });
    }
    
  //分享
    private void myShare(String paras){
        JSONObject jobj = JSONObject.parseObject(paras);
        
        // Each share field is read by key and left null when the key is absent from the Unity
        // JSON.
        DwShare mShare = new DwShare();
        mShare.platformType = jobj.getString("dwPlatformType");
        mShare.shareType =  jobj.getString("dwShareType");    // 分享类型
        mShare.title = jobj.getString("dwTitle");
        mShare.desc = jobj.getString("dwDesc");
        mShare.imgUrl= jobj.getString("dwImgUrl");
        mShare.url= jobj.getString("dwUrl");

        DwUnionPlats.getInstance().dwShare(this, mShare, new DwCallbackListener.ShareCallbackListener() {
            
            @Override
            public void onSuccess(int retcode, final String retmsg) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject ret = new JSONObject();
                        ret.put("status", "0");
                        ret.put("msg", retmsg);
                        SDKtoUnity("SDKCallback_Share",ret.toJSONString());
                    }
                });
            }
            
            @Override
            public void onError(int retcode, final String retmsg) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject ret = new JSONObject();
                        ret.put("status", "-1");
                        ret.put("msg", retmsg);
                        SDKtoUnity("SDKCallback_Share",ret.toJSONString());
                    }
                });
            }
        });
    }
        
    //推送
    private void myPush(String args){
        Log.v("android.sdk", "unityToSDK: " + args);
        // The raw argument string becomes the JPush alias for this device.
        JPushInterface.setAlias(this, 0x01, args);
    }
    
    //设置推送
    private void mySetAllPush(String args){
       // Only the exact strings "false" and "true" act, stopping or resuming all push through the
       // application context; any other value changes nothing.
       if(args.equals("false"))
       { 
           JPushInterface.stopPush(getApplicationContext());
       }else if(args.equals("true"))
       {
           JPushInterface.resumePush(getApplicationContext());
       }
    }
    
    //设置邮件推送
    private void mySetEmailPush(String args){
        // The single tag "gameemail" is removed for "false" and added for "true"; other values
        // leave the tags as they are.
        Set<String> tags = new HashSet<String>();
        tags.add("gameemail");
        if(args.equals("false"))
        {
            JPushInterface.deleteTags(this, 0x01, tags);
        }else if(args.equals("true"))
        {
            JPushInterface.setTags(this, 0x01, tags);
        }
     }
    
    private void myOpenURL(String args){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Uri.parse does not validate the string, so a malformed link only fails when an activity
        // tries to handle it.
        intent.setData(Uri.parse(args));
        // Targets the stock browser activity by class name; if that app is absent, any app that
        // opens the link is used instead.
        intent.setClassName("com.android.browser",
                "com.android.browser.BrowserActivity");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setComponent(null);
            // If no app can view the link either, the exception is swallowed, so neither Unity nor
            // the user is told.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException noBrowser) {
                // 没有能打开链接的应用
            }
        }
   }
    
    /*============================================================================================
     * 平台生命周期
     *============================================================================================
     */
    
    @Override
    protected void onResume() {
        // Pending Extras are delivered here before the Unity player resumes and then cleared, so a
        // later login success does not send the same payload again.
        if(!Extras.isEmpty())
        {
            SDKtoUnity("SDKCallback_Puse",Extras);
            Extras = ""; 
        }
        // Resume the Unity engine
        super.onResume();
        // Unity resumes after the framework's onResume and pauses after onPause, keeping it in
        // step with the activity state.
        mUnityPlayer.resume();
        DwUnionPlats.getInstance().onResume();
    }
    

    @Override
    protected void onStart() {
        super.onStart();
        DwUnionPlats.getInstance().onStart();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        DwUnionPlats.getInstance().onRestart();
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DwUnionPlats.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    
    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        DwUnionPlats.getInstance().onPause();
    }

    
    @Override
    protected void onStop() {
        super.onStop();
        DwUnionPlats.getInstance().onStop();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DwUnionPlats.getInstance().onNewIntent(intent);
    }

    
    @Override
    protected void onDestroy() {
        // The Unity player is shut down before the activity is destroyed, and DwUnionPlats is told
        // last.
        mUnityPlayer.quit();
        super.onDestroy();
        DwUnionPlats.getInstance().onDestroy();
    }

    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Orientation and other configuration changes are passed on so the Unity player can adjust
        // its surface.
        mUnityPlayer.configurationChanged(newConfig);
    }

    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }
    
    
   @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
      // ACTION_MULTIPLE key events go straight to Unity; all others take normal dispatch, which
      // reaches onKeyDown and onKeyUp below, and those also inject them.
      if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
        return mUnityPlayer.injectEvent(event);
      return super.dispatchKeyEvent(event);
    }

    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)  { return mUnityPlayer.injectEvent(event); }

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  { return mUnityPlayer.injectEvent(event); }

    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
      // Touches are handed to Unity and its return value reports whether the event was consumed.
      return mUnityPlayer.injectEvent(event);
    }

    
    /*API12*/
    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
      // Generic motion events such as joystick or mouse input take the same route into Unity.
      return mUnityPlayer.injectEvent(event);
    }

    
}
