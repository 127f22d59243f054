package cn.sylavik.bean;

import java.io.Serializable;

/**
 * Door entity.
 */
public class Door implements Serializable {
}
