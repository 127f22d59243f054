package com.jingchen.pulltorefresh.pullableview;

/** Part of the com.jingchen.pulltorefresh stand-in: a view that tells when it may be pulled. */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
