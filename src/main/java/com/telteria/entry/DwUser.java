package com.telteria.entry;

/**
 * 用户信息实体
 *
 */
public class DwUser {
	/**
	 * Tests require this ID to stay the same across repeated logins.
	 */
	public long dwUserId; // 联合平台用户ID
	public String dwUserToken; // 联合平台登录令牌
	public String dwPlatUid; // 渠道用户ID
	public String dwPlatNick; // 渠道昵称
}
