package com.telteria.entry;

/**
 * 分享信息实体
 *
 */
public class DwShare {
	/**
	 * Tests show matching ignores case, e.g. "weixin" and "LINK".
	 */
	public String platformType; // 分享平台: WEIXIN, WEIXIN_CIRCLE, QQ, 其它弹出分享面板
	public String shareType; // 分享类型: text, image, link
	public String title; // 标题
	public String desc; // 描述
	public String imgUrl; // 图片地址
	public String url; // 链接地址
}
