/*
 * Checks the integer angle, trigonometry, turn and square-root helpers against worked values.
 */
package com.renrolia.riosupersoccer.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Math2DTest {

    @Test
    public void anglesPointTheWayThePlayersRun() {
        // screen y grows downward, so a point above is 90 degrees
        assertEquals(0, Math2D.getAngle360(0, 0, 256, 0));
        // Screen y grows downward, so a negative y is up, which is 90.
        assertEquals(90, Math2D.getAngle360(0, 0, 0, -256));
        assertEquals(180, Math2D.getAngle360(0, 0, -256, 0));
        assertEquals(270, Math2D.getAngle360(0, 0, 0, 256));
        assertEquals(45, Math2D.getAngle360(0, 0, 256, -256));
        assertEquals(225, Math2D.getAngle360(0, 0, -256, 256));
        // A zero-length vector gives 0.
        assertEquals(0, Math2D.getAngle360(5, 5, 5, 5));
        // world coordinates are fixed point, far beyond the int range when squared
        assertEquals(315, Math2D.getAngle360(0L, 0L, 122880L * 8, 122880L * 8));
        // atan(3/5) is about 30.96 degrees, so 31 shows the result is not a plain truncation.
        assertEquals(31, Math2D.getAngle360(0, 0, 5 * 256, -3 * 256));
    }

    @Test
    public void sinAndCosAreScaledBy1024AndWrap() {
        assertEquals(1024, Math2D.sin(90));
        assertEquals(-1024, Math2D.sin(270));
        assertEquals(1024, Math2D.cos(360));
        assertEquals(-1024, Math2D.cos(180));
        // 1024 times sin 45 is about 724.08, which gives 724.
        assertEquals(724, Math2D.sin(45));
        // Negative angles wrap, so -45 equals 315.
        assertEquals(Math2D.sin(315), Math2D.sin(-45));
        // moving along the angle returns the same angle
        for (int a = 0; a < 360; a += 7) {
            // y is negated because the screen's y runs down, so each angle in 7-degree steps must
            // come back unchanged.
            assertEquals(a, Math2D.getAngle360(0, 0, Math2D.cos(a) * 100L, -Math2D.sin(a) * 100L));
        }
    }

    @Test
    public void turnsAreTheShortWayRound() {
        // The difference is the short way round and symmetric: 350 to 10 is 20 either way.
        assertEquals(20, Math2D.getDif360(350, 10));
        assertEquals(20, Math2D.getDif360(10, 350));
        assertEquals(180, Math2D.getDif360(0, 180));
        // Only a lower bound is checked, leaving room for approximation.
        assertTrue(Math2D.getDif360(90, 135) > 44);
    }

    @Test
    public void distanceOfTheTouchPad() {
        // 30 squared plus 40 squared is 2500, whose root is 50.
        assertEquals(50, Math2D.sqrt(Math2D.pow2(30) + Math2D.pow2(40)));
        // The root of 15 is about 3.87, so 3 shows the root is rounded down.
        assertEquals(3, Math2D.sqrt(15));
        assertEquals(0, Math2D.sqrt(0));
    }
}
