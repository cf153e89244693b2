/*
 * Adds no members of its own; all behaviour is inherited from BaseWXEntryActivity.
 */
package com.norletra.wqqihun.huawei.wxapi;

import com.telteria.plats.weixin.BaseWXEntryActivity;

public class WXEntryActivity
    extends BaseWXEntryActivity
{
}
