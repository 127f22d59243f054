package com.shuyu.gsyvideoplayer.utils;

/**
 * Stand-in for GSYVideoPlayer's OrientationUtils (rotates a device's player to full screen; not
 * served and not rebuilt). The app only declares a field of this type.
 */
public class OrientationUtils {
}
