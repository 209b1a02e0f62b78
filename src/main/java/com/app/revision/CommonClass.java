/*
 * Holds two global flags that SplashMainPage reads to choose its start screen.
 */
package com.app.revision;

public class CommonClass {
    public static boolean MLM = true;
    public static boolean ECommerce;
}
