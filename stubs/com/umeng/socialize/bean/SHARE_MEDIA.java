// Stand-in for Umeng Share's SHARE_MEDIA (not served here): the platforms the code names.
package com.umeng.socialize.bean;

/**
 * Only three platforms are listed here; the real enum also names others, such as WEIXIN_CIRCLE and
 * QZONE.
 */
public enum SHARE_MEDIA {
    QQ, WEIXIN, SINA
}
