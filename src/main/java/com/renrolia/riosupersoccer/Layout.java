/*
 * Holds global layout settings: the language index chosen from the locale, plus fixed margins and
 * vertical offsets.
 */
package com.renrolia.riosupersoccer;

public final class Layout {
    public static byte language = 1;

    public static int topMargin = 5;
    public static int upperOffset;
    public static int lowerOffset;
    public static int hudOffset;

    static {
        upperOffset = -5;
        lowerOffset = -55;
        hudOffset = -38;
    }
}
