package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** Stand-in for the lzy image picker's picture (not served): its file and file name. */
public class ImageItem implements Serializable {
    public String name;
    public String path;
}
