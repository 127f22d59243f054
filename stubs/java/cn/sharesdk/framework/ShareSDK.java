package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/** Stand-in for ShareSDK's entry point (not served): the platforms by name. */
public class ShareSDK {
    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return QQ.NAME.equals(name) ? new QQ() : new Wechat();
    }
}
