package com.telteria.entry;

/**
 * 订单信息
 *
 */
public class DwOrder {
	/**
	 * Amounts are int and dwRoleId is long; only dwProductAmount defaults to 1, and the other
	 * numbers default to 0.
	 */
	public int dwPlatId; // 通道id
	public int dwGameId = 0;  // 游戏id
	public int dwPayType = 0;  // 支付类型
	public String dwOutTradeNo; //游戏订单号
	public String dwGameZone; //区服ID
	public String dwGameZoneName; //区服name
	public long dwRoleId;   //角色ID
	public String dwRoleName; //角色name
	public String dwUserName; //用户账号
	public int dwUserBalance; //用户账号余额
	/**
	 * The title, description and CP name defaults apply unless the caller overrides them.
	 */
	public String dwTitle = "元宝"; // 游戏币名称
	public String dwDesc = "充值";  // 游戏币描述
	public String dwNote; // 游戏自定义订单描述
	public int dwPrice = 0;  // 充值价格
	public int dwProductPrice = 0;  // 商品支付价格
	public int dwProductAmount = 1; // 商品数量
	public int dwExchangeRate; // 人民币兑换游戏币的倍率
	public String dwProductId; // 商品Id
	public  int dwRoleLevel = 0; // 角色等级
	public  int dwRoleVipLevel = 0; // 角色VIP等级
	public  String dwRolePartyName; // 角色帮派
	public  String dwSource = ""; // 游戏具体分区
	public  String dwCPName = "星河示例工作室"; // 内容提供商
}
