package com.example.zszpw_5.bean;

/**
 * 频道，AdvDataShare.channelBean 中的一项。
 */
public class ChannelBean {
}
