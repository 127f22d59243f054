package cn.sylavik.bean;

import java.io.Serializable;

/**
 * User entity.
 */
public class User implements Serializable {
}
