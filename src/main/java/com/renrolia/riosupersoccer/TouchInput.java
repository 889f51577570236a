/*
 * Turns the touch state recorded by SoccerCanvas into key flags during match screens. In state 56
 * it maps three menu rows to a selection and a fire on release. Otherwise, while dragging, it
 * computes a virtual stick knob clamped to the base radius plus an angle that getDragAngle
 * returns; when not dragging, it maps two bottom-right buttons and the top HUD area to fire and
 * soft-key flags. drawControls draws the stick or the buttons from the same state. Sizes are read
 * from Resources images on the first non-menu call, so buttonSize is 0 before that.
 */
package com.renrolia.riosupersoccer;

import javax.microedition.lcdui.Graphics;

import unnamed.FixedMath;

public final class TouchInput {
    /**
     * Knob position drawn by drawControls; it equals the finger position inside the radius and
     * sits on the base edge outside it.
     */
    private static int dragX;
    private static int dragY;
    /**
     * Angle from the press point to the current point, recomputed on every non-56 call, even when
     * not dragging.
     */
    private static int dragAngle;
    /**
     * Half the stick base width; 0 means the sizes have not been read yet.
     */
    private static int dragRadius;
    /**
     * Height of the right button image. It also sets the button strip checked in
     * SoccerCanvas.pointerPressed.
     */
    public static int buttonSize;
    public static boolean dragging = false;
    private static long dragDistance;

    public static void handleInput() {
        // Cleared on every call, so a tap sets fire only for the pass in which it is detected.
        SoccerCanvas.keyFire = false;
        if (SoccerCanvas.screenState == 56) {
            // Rows centred at y 111, 147 and 183 select items 2, 3 and 4. On release, fire is set,
            // the action returns to 2 and pointerY moves to -100, so the same release does not
            // fire again on the next pass.
            if (SoccerCanvas.pointerY > 111 - MenuScreen.itemHalfHeight && SoccerCanvas.pointerY < 111 + MenuScreen.itemHalfHeight) {
                SoccerCanvas.selectedIndex = 2;
                if (SoccerCanvas.pointerAction == 1) {
                    SoccerCanvas.keyFire = true;
                    SoccerCanvas.pointerAction = 2;
                    SoccerCanvas.pointerY = -100;
                }
            }
            if (SoccerCanvas.pointerY > 147 - MenuScreen.itemHalfHeight && SoccerCanvas.pointerY < 147 + MenuScreen.itemHalfHeight) {
                SoccerCanvas.selectedIndex = 3;
                if (SoccerCanvas.pointerAction == 1) {
                    SoccerCanvas.keyFire = true;
                    SoccerCanvas.pointerAction = 2;
                    SoccerCanvas.pointerY = -100;
                }
            }
            if (SoccerCanvas.pointerY > 183 - MenuScreen.itemHalfHeight && SoccerCanvas.pointerY < 183 + MenuScreen.itemHalfHeight) {
                SoccerCanvas.selectedIndex = 4;
                if (SoccerCanvas.pointerAction == 1) {
                    SoccerCanvas.keyFire = true;
                    SoccerCanvas.pointerAction = 2;
                    SoccerCanvas.pointerY = -100;
                }
            }
        } else {
            
            dragAngle = FixedMath.angle(SoccerCanvas.pressX, SoccerCanvas.pressY, SoccerCanvas.pointerX, SoccerCanvas.pointerY);

            if (dragRadius == 0) {
                dragRadius = Resources.stickBase.getWidth() >> 1;
                buttonSize = Resources.rightButton.getHeight();
            }

            if (dragging) {
                // The deltas are doubled before squaring, and the result is halved before it is
                // compared with the radius.
                dragDistance = FixedMath.sqrt((FixedMath.square((long) ((SoccerCanvas.pointerX - SoccerCanvas.pressX) << 1)) + FixedMath.square((long) ((SoccerCanvas.pointerY - SoccerCanvas.pressY) << 1))));

                if ((dragDistance >> 1) < dragRadius) {
                    dragX = SoccerCanvas.pointerX;
                    dragY = SoccerCanvas.pointerY;

                } else {
                    // Limita la palanca al radio de la base
                    dragX = (int) FixedMath.cos(dragAngle) * dragRadius;
                    dragX >>= 10;
                    dragX += SoccerCanvas.pressX;

                    dragY = (int) FixedMath.sin(dragAngle) * dragRadius;
                    dragY = -dragY;
                    dragY >>= 10;
                    dragY += SoccerCanvas.pressY;
                }
            } else {
                // A button counts only when both the press point and the current point lie in its
                // column and the finger is in the bottom band. With buttonSize 40, fire uses x
                // 241..279, the left soft key uses x 281..319, and both need y above 200.
                SoccerCanvas.keyFire = false;
                SoccerCanvas.keyLeftSoft = false;

                // Left on-screen button
                if (SoccerCanvas.pressX > 320 - (buttonSize << 1) && SoccerCanvas.pointerX > 320 - (buttonSize << 1) &&
                        SoccerCanvas.pressX < 320 - buttonSize && SoccerCanvas.pointerX < 320 - buttonSize &&
                        SoccerCanvas.pointerY > 240 - buttonSize) {
                    SoccerCanvas.keyFire = true;
                    // Moving pointerX to 0 takes the point out of both button columns, so the
                    // button does not trigger again on the next pass.
                    SoccerCanvas.pointerX = 0;
                }

                // Right on-screen button
                if (SoccerCanvas.pressX > 320 - buttonSize && SoccerCanvas.pointerX > 320 - buttonSize &&
                        SoccerCanvas.pressX < 320 && SoccerCanvas.pointerX < 320 &&
                        SoccerCanvas.pointerY > 240 - buttonSize) {
                    SoccerCanvas.keyLeftSoft = true;
                    SoccerCanvas.pointerX = 0;
                }

                // Top HUD area
                if (SoccerCanvas.pointerX > 160 - (Resources.hudImage.getWidth() >> 1) &&
                        SoccerCanvas.pointerX < 160 + (Resources.hudImage.getWidth() >> 1) &&
                        SoccerCanvas.pointerY < (Game.hudY + Resources.hudImage.getHeight() + (Resources.hudImage.getHeight() >> 1)) &&
                        SoccerCanvas.pressY < (Game.hudY + Resources.hudImage.getHeight() + (Resources.hudImage.getHeight() >> 1))) {
                    // Unlike fire and the left soft key, keyRightSoft is not cleared at the start
                    // of this branch; pointerX at -100 stops it from being set again.
                    SoccerCanvas.keyRightSoft = true;
                    SoccerCanvas.pointerX = -100;
                }
            }
        }
    }

    /**
     * Anchor 3 centres the base on the press point and the knob on its clamped position. In state
     * 51 the buttons are drawn only while isBlinkOn is true.
     */
    public static void drawControls(Graphics g) {
        if (dragging) {
            g.drawImage(Resources.stickBase, SoccerCanvas.pressX, SoccerCanvas.pressY, 3);
            g.drawImage(Resources.stickKnob, dragX, dragY, 3);
        } else {
            if (SoccerCanvas.screenState != 51 || SoccerCanvas.isBlinkOn()) {
                g.drawImage(Resources.leftButton, 320 - (buttonSize << 1), 240 - buttonSize, 0);
                g.drawImage(Resources.rightButton, 320 - buttonSize, 240 - buttonSize, 0);
            }
        }
    }

    /**
     * Clears the directions and diagonals but not fire or the soft keys.
     */
    public static void clearKeys() {
        SoccerCanvas.keyRight = false;
        SoccerCanvas.keyLeft = false;
        SoccerCanvas.keyUp = false;
        SoccerCanvas.keyDown = false;
        SoccerCanvas.key1 = false;
        SoccerCanvas.key3 = false;
        SoccerCanvas.key7 = false;
        SoccerCanvas.key9 = false;
    }

    /**
     * Returns the last computed angle, which is also updated while no drag is active.
     */
    public static int getDragAngle() {
        return dragAngle;
    }

    public static boolean isDragging() {
        return dragging;
    }
}
