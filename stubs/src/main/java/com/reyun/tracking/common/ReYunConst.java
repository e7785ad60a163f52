/*
 * Stand-in for the ReYun tracking SDK's settings, which no registry serves.
 */
package com.reyun.tracking.common;

public class ReYunConst {
    public static boolean DebugMode;
}
