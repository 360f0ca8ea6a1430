package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's share platform enum, not the real SDK: the platforms the app offers.
 */
public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE
}
