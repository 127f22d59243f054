package cn.sharesdk.framework;

/** Stand-in for ShareSDK's PlatformDb (not served): the signed-in user, none here. */
public class PlatformDb {
    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }
}
