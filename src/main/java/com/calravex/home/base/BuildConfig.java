package com.calravex.home.base;

/**
 * <p> build 文件 </p>
 */
public class BuildConfig {
    public static boolean DEBUG = false;

}
