/*
 * Static mutable settings shared across the game: the language index, a state flag and several
 * vertical offsets.
 */
package com.renrolia.riosupersoccer;

public final class GameConfig {
    public static byte localeIndex = 1;
    public static int stateFlag = 0;
    public static int hudOffsetY = -15;
    public static int hiddenY = -100;
    public static int hiddenOffsetY = -80;
}
