package com.alibaba.sdk.android.push.notification;

/** Stand-in for Aliyun push's CPushMessage (the push SDK is not served): a pushed message, its title and content. */
public class CPushMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
