/*
 * Holds process-wide mutable static state, such as repeat and shuffle settings.
 */
package com.dormeno.trj11.lagutoraja.config;

public class Utilities {
    public static boolean isStarted = false;

    public static int liric;

    public static int repeatMode;

    public static boolean isShuffle;
}
