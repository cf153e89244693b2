/*
 * Collects a snapshot for reporting when constructed: platform, game, app and ad-channel ids from
 * the DwUnionPlats singleton, app version from the package manager, and device details from Tools
 * and Build. The constructor is the only place the class fills its public fields.
 */
package com.telteria.entry;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telteria.common.Tools;
import com.telteria.plats.DwUnionPlats;

/**
 * 上报信息
 *
 */
public class DwOnLine {
	
	public int dwPlatId = 0;//平台编号
	public int dwGameId = 0;//游戏id
	public String dwAppId;//游戏app
	public String dwADChannelId = "";//广告标识
	public int dwAppVercode;//APP应用的内部版本号
	public String dwAppVername;//游戏名称应用的版本
	public String dwGUID;//设备标识
	public String dwUserId;//平台登录用户ID
	public String dwOSVer;//手机操作系统版本
	public String dwNetType;//网络类型与运营商名称
	public String dwPhoneNo;//手机号码
	public String dwPhoneModel;//手机型号
	public String dwPhoneResolution;//手机分辨率 如：720*1280
	
	public DwOnLine(Context mContext, String userId)
	{
		try {
			// Runs first, so if it throws NameNotFoundException nothing below is assigned: ints
			// stay 0, dwADChannelId stays empty and the other strings, even dwUserId, stay null.
			PackageInfo pi = mContext.getApplicationContext().getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			dwPlatId = DwUnionPlats.getInstance().dwGetPlatId();
			dwGameId = DwUnionPlats.getInstance().dwGetGameId();
			dwAppId = DwUnionPlats.getInstance().dwGetAppId();
			dwADChannelId = DwUnionPlats.getInstance().dwGetADChannelId();
			dwAppVercode = pi.versionCode;
			dwAppVername = pi.versionName;
			dwGUID = Tools.getGUID(mContext);
			dwUserId = userId;
			dwOSVer = Build.VERSION.RELEASE;
			// Joins the connection-type code and the MCC/MNC text with no separator.
			dwNetType = String.valueOf(Tools.getConnectedTypeCode(mContext)) + Tools.getMobileMCCandMNC(mContext);
			dwPhoneNo = "";
			dwPhoneModel = Build.MODEL;
			dwPhoneResolution = Tools.getScreenResolution(mContext);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
