package com.elvolor.house.ddshare;

import cn.sharesdk.dingding.utils.DingdingHandlerActivity;

/**
 * 钉钉回调类
 */
public class DDShareActivity extends DingdingHandlerActivity {

}
