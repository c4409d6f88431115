/*
 * Stand-in for the ad service's banner sizes: the service is not rebuilt here. Only the size
 * that Main uses is given, by its height in dp.
 */
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
