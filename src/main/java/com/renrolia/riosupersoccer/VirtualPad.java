/*
 * Turns the touch coordinates kept in SP into input flags and draws the touch controls. While
 * paused, the touch height picks one of three menu rows. Otherwise a drag from the touch origin
 * moves a knob kept within the pad's radius, and with no drag the touch is tested against two
 * bottom-right buttons and a pause button near the top centre. paint relies on the knob position
 * and button size set by update.
 */
package com.renrolia.riosupersoccer;

import com.renrolia.riosupersoccer.tool.Math2D;

import javax.microedition.lcdui.Graphics;

public class VirtualPad {

    private static int ballX;
    private static int ballY;
    /**
     * Recomputed on every update outside pause, even with nothing pressed, and returned by
     * getAngle.
     */
    private static int angleBall;
    public static int virtualPadWidth_b2;
    public static int botonHeight;

    public static boolean pressingScreen = false;
    private static long distancePoint;


    public static void update() {
        // Fire lasts one update: it is cleared first and set again only by a hit below.
        SP.pressFire = false;
        if (SP.iState == SP.ST_GAME_PAUSE) {
            // Each row is a band of Menu.txtHeight either side of its centre height (125, 170,
            // 215), with the ends excluded.
            if (SP.ms_iScreenTouched_Y >  125 - Menu.txtHeight && SP.ms_iScreenTouched_Y <  125 + Menu.txtHeight) {
	            SP.optionSelect = 2;
	            if (SP.ms_touch_action == 1) {
	                SP.pressFire = true;
	                // Setting the action to 2 and moving Y to -100 stops the same tap from
	                // matching the other rows or firing again.
	                SP.ms_touch_action = 2;
	                SP.ms_iScreenTouched_Y = -100;
	            }
	        }

	        if (SP.ms_iScreenTouched_Y >  170 - Menu.txtHeight  && SP.ms_iScreenTouched_Y <  170 + Menu.txtHeight ) {
	            SP.optionSelect = 3;
	            if (SP.ms_touch_action == 1) {
	                SP.pressFire = true;
	                SP.ms_touch_action = 2;
	                SP.ms_iScreenTouched_Y = -100;
	            }
	        }

	        if (SP.ms_iScreenTouched_Y >  215- Menu.txtHeight   && SP.ms_iScreenTouched_Y <  215 + Menu.txtHeight ) {
	            SP.optionSelect = 4;
	            if (SP.ms_touch_action == 1) {
	                SP.pressFire = true;
	                SP.ms_touch_action = 2;
	                SP.ms_iScreenTouched_Y = -100;
	            }
	        }
        } else {
        angleBall = Math2D.getAngle360(SP.ms_iScreenOrigin_X,  SP.ms_iScreenOrigin_Y, SP.ms_iScreenTouched_X, SP.ms_iScreenTouched_Y);

        // Measured once, on first use, so the pad and button images must be loaded by then.
        if (virtualPadWidth_b2 == 0) {
            virtualPadWidth_b2 = Gfx.padVirtual.getWidth() >> 1;
            botonHeight = Gfx.botonNaranja.getHeight();
        }

        if (pressingScreen) {
            // Both deltas are doubled before squaring, so the result is about twice the drag
            // length and is halved again in the test below; a drag of 30, 40 gives 100, then 50.
            distancePoint = Math2D.sqrt(Math2D.pow2(SP.ms_iScreenTouched_X - SP.ms_iScreenOrigin_X << 1) + Math2D.pow2(SP.ms_iScreenTouched_Y - SP.ms_iScreenOrigin_Y << 1));
            if (distancePoint >> 1 < virtualPadWidth_b2) {
                ballX = SP.ms_iScreenTouched_X;
                ballY = SP.ms_iScreenTouched_Y;
            } else {
                // keep the ball on the pad's edge along the drag angle
                ballX = Math2D.cos(angleBall) * virtualPadWidth_b2;
                // Dividing by 1024 undoes the fixed-point scale of the cosine.
                ballX = ballX >> 10;
                ballX += SP.ms_iScreenOrigin_X;

                ballY = Math2D.sin(angleBall) * virtualPadWidth_b2;
                // Negated because screen Y grows downward.
                ballY = (-ballY) >> 10;
                ballY += SP.ms_iScreenOrigin_Y;
            }
        } else {
            SP.pressFire = false;
            SP.sk_left = false;
            // Fire button: origin and touch X must both lie between 240 - 2h and 240 - h, and
            // touch Y below 320 - h, with h = botonHeight. For h = 40 that is X 161 to 199 and Y
            // over 280. Zeroing X consumes the tap, so the next test cannot match.
            if (SP.ms_iScreenOrigin_X > 240 - (botonHeight << 1) && SP.ms_iScreenTouched_X > 240 - (botonHeight << 1) && SP.ms_iScreenOrigin_X < 240 - botonHeight && SP.ms_iScreenTouched_X < 240 - botonHeight && SP.ms_iScreenTouched_Y > 320 - botonHeight) {
                SP.pressFire = true;
                SP.ms_iScreenTouched_X = 0;
            }

            if (SP.ms_iScreenOrigin_X > 240 - botonHeight && SP.ms_iScreenTouched_X > 240 - botonHeight && SP.ms_iScreenOrigin_X < 240 && SP.ms_iScreenTouched_X < 240 && SP.ms_iScreenTouched_Y > 320 - botonHeight) {
                SP.sk_left = true;
                SP.ms_iScreenTouched_X = 0;
            }

            // Pause button: touch X must be within half the image width of 120, and both origin
            // and touch Y above hudY plus 1.5 image heights.
            if (SP.ms_iScreenTouched_X > 120 - (Gfx.botonPausaTrans.getWidth() >> 1) && SP.ms_iScreenTouched_X < 120 + (Gfx.botonPausaTrans.getWidth() >> 1) && SP.ms_iScreenTouched_Y < Game.hudY + Gfx.botonPausaTrans.getHeight() + (Gfx.botonPausaTrans.getHeight() >> 1) && SP.ms_iScreenOrigin_Y < Game.hudY + Gfx.botonPausaTrans.getHeight() + (Gfx.botonPausaTrans.getHeight() >> 1)) {
                SP.sk_right = true;
                SP.ms_iScreenTouched_X = -100;
            }
        }
        }
    }

    public static void paint(Graphics g) {
        if (pressingScreen) {
            g.drawImage(Gfx.padVirtual, SP.ms_iScreenOrigin_X, SP.ms_iScreenOrigin_Y, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(Gfx.padBall, ballX, ballY, Graphics.VCENTER | Graphics.HCENTER);
        } else if (SP.iState == SP.ST_GAME_FORMAT) {
	        // In ST_GAME_FORMAT the buttons show only while SP.isIntervalTwo() is true.
	        if(SP.isIntervalTwo()) { 
	        	g.drawImage(Gfx.botonVerde, 240 - (botonHeight << 1), 320 - botonHeight, 0);
	        	g.drawImage(Gfx.botonNaranja, 240 - botonHeight, 320 - botonHeight, 0);
	        }
        } else {
            g.drawImage(Gfx.botonVerde, 240 - (botonHeight << 1), 320 - botonHeight, 0);
            g.drawImage(Gfx.botonNaranja, 240 - botonHeight, 320 - botonHeight, 0);
        }
    }

    public static void resetControl() {
        SP.pressRight = false;
        SP.pressLeft = false;
        SP.pressUp = false;
        SP.pressDown = false;

        SP.num1 = false;
        SP.num3 = false;
        SP.num7 = false;
        SP.num9 = false;
    }

    public static int getAngle() {
        return angleBall;
    }

    public static boolean isPressingTouch() {
        return pressingScreen;
    }
}
