package com.umeng.socialize.utils;

/**
 * Stand-in for Umeng's social SDK log switch (not served): the flag the app sets; nothing reads it.
 */
public class Log {
    public static boolean LOG = false;
}
