/*
 * Turns the held keys or the touch joystick into an action code and a heading in degrees (0 right,
 * 90 up, 180 left, 270 down) for one player, and draws a pulsing triangle that marks that player.
 * think clears the action first and then lets later checks override earlier ones, so the last
 * matching rule wins. drawArrow also advances the wobble fields, so the pulse moves one step per
 * draw call.
 */
package unnamed;

import com.renrolia.riosupersoccer.GameCanvas;
import com.renrolia.riosupersoccer.Match;
import com.renrolia.riosupersoccer.TouchInput;
import javax.microedition.lcdui.Graphics;

/**
 * The human-controlled player: picks its action from the input and draws a
 * wobbling arrow that marks it, at the screen edge while it is off-screen.
 */
public final class PointerArrow extends Player {
    /**
     * Static, so one switch serves every instance; when false, think never steers toward a nearby
     * loose ball on its own.
     */
    private static boolean arrowEnabled = true;

    /**
     * Half-width of the arrow's base, changed by 4 per draw. With a limit of 5 it runs -4, -8, -8
     * (turns), -4, 0, 4, 8, 8 (turns), 4, and so on, so it can pass the limit by up to 3.
     */
    private int wobbleLimit;
    private int wobble;
    private boolean wobbleUp;

    public PointerArrow(final int id, final int team, final int role, final long x, final long y,
                        final long z, final int speed, final int power, final int skill, final String spriteName,
                        final String label) {
        super(-1, -1, 0, x, y, 8, 0, -1, spriteName, label, true);
        this.wobbleLimit = 5;
        initPosition(x, y, z, -1, 5);
    }

    protected final void onKick(final Ball ball, final long force) {
    }

    /** Chooses the action and direction from the input. */
    protected final void think(final Ball ball) {
        // Reset each call, so a frame without input leaves the player idle; states other than 0
        // and 1 take no input at all.
        this.action = 0;
        if (getState() != 0 && getState() != 1) {
            return;
        }
        // Past phase 3, a free ball within one and a half sprite sizes pulls the player toward it
        // with action 4, ignoring the keys for this frame.
        if (arrowEnabled && Match.phase > 3 && !hasBall()
                && !ball.isHeld() && !isTouching(ball) && isNear(ball.getX(),
                ball.getY(), Sprite.width + (Sprite.width >> 1), Sprite.height + (Sprite.height >> 1))) {
            this.action = 4;
            this.direction = Geometry.angle(this.getX(), this.getY(), ball
                    .getX(), ball.getY());
            return;
        }
        // A queued pass is sent before any movement input is read.
        if (this.passQueued && this.hasBall()) {
            this.action = 3;
            return;
        }
        if (TouchInput.isJoystickMode()) {
            this.direction = TouchInput.getAngle();
            this.action = 1;
        } else {
            // Diagonal keys are read first, left and right override them, and up or down then bend
            // the heading. For example, left (180) plus up gives 135. The test reads whatever
            // direction holds at that point, including one kept from an earlier frame.
            if (GameCanvas.key1Held) {
                this.direction = 135;
                this.action = 1;
            } else if (GameCanvas.key3Held) {
                this.direction = 45;
                this.action = 1;
            } else if (GameCanvas.key7Held) {
                this.direction = 225;
                this.action = 1;
            } else if (GameCanvas.key9Held) {
                this.direction = 315;
                this.action = 1;
            }
            if (GameCanvas.leftKeyHeld) {
                this.direction = 180;
                this.action = 1;
            } else if (GameCanvas.rightKeyHeld) {
                this.direction = 0;
                this.action = 1;
            }
            if (GameCanvas.upKeyHeld) {
                if (this.direction == 180) {
                    this.direction = 135;
                } else if (this.direction == 0) {
                    this.direction = 45;
                } else {
                    this.direction = 90;
                }
                this.action = 1;
            } else if (GameCanvas.downKeyHeld) {
                if (this.direction == 180) {
                    this.direction = 225;
                } else if (this.direction == 0) {
                    this.direction = 315;
                } else {
                    this.direction = 270;
                }
                this.action = 1;
            }
        }
        // Fire is checked before soft-left and 0, and either one replaces the movement action
        // while keeping the heading. With the ball, fire gives 2 and the others give 3. Without
        // it, both give 4.
        if (GameCanvas.fireKeyHeld) {
            if (this.hasBall()) {
                this.action = 2;
                return;
            }
            this.action = 4;
        } else if (GameCanvas.softKeyLeftHeld || GameCanvas.key0Held) {
            if (this.hasBall()) {
                this.action = 3;
                return;
            }
            this.action = 4;
        }
    }

    protected final void drawArrow(final Graphics graphics, final int screenX, final int screenY, final Ball ball) {
        if (this.isActive()) {
            final int pixelWidth = (int) width >> fixedShift;
            final int pixelHeight = (int) height >> fixedShift;
            // Three quarters of the sprite's pixel height; for a height of 16 this is 12.
            final int arrowLength = pixelHeight / 4 * 3;
            if (this.wobbleUp) {
                if (this.wobble < this.wobbleLimit) {
                    this.wobble += 4;
                } else {
                    this.wobbleUp = false;
                }
            } else if (this.wobble > -this.wobbleLimit) {
                this.wobble -= 4;
            } else {
                this.wobbleUp = true;
            }
            // With a limit of 5 the bounds are 1 and 3, so white needs a wobble strictly between
            // them.
            if (this.wobble > (this.wobbleLimit >> 1) - (this.wobbleLimit >> 2) && this.wobble < (this.wobbleLimit >> 1) + (this.wobbleLimit >> 2)) {
                graphics.setColor(16777215);
            } else {
                graphics.setColor(-6283232);
            }
            // Resets the clip to the full 128x128 screen so that an edge arrow is not cut off by
            // an earlier clip.
            graphics.setClip(0, 0, 128, 128);
            // More than 64 pixels above the ball puts the arrow's tip on the top edge. Vertical
            // cases are tested before horizontal ones, so a player far off in both directions gets
            // a top or bottom arrow.
            if (getY() + Sprite.height < ball.getY() + (Sprite.height >> 1) - (64 << fixedShift)) {
                final int clampedX = (screenX < 0) ? 0 : screenX;
                // Keeps the arrow inside the screen: 120 with a width of 16 becomes 104.
                final int arrowX = (clampedX + pixelWidth > 128) ? (clampedX - pixelWidth) : clampedX;
                graphics.fillTriangle(arrowX + (pixelWidth >> 1), 0, arrowX + (pixelWidth >> 1) + this.wobble, arrowLength, arrowX + (pixelWidth >> 1) - this.wobble, arrowLength);
            } else if (this.getY() > ball.getY() + (Sprite.height >> 1) + (64 << fixedShift)) {
                final int clampedX = (screenX < 0) ? 0 : screenX;
                final int arrowX = (clampedX + pixelWidth > 128) ? (clampedX - pixelWidth) : clampedX;
                graphics.fillTriangle(arrowX + (pixelWidth >> 1), 128, arrowX + (pixelWidth >> 1) + this.wobble, 128 - arrowLength, arrowX + (pixelWidth >> 1) - this.wobble, 128 - arrowLength);
            } else if (this.getX() + Sprite.width < ball.getX() + (Sprite.width >> 1) - (64 << fixedShift)) {
                final int clampedY = (screenY < 0) ? 0 : screenY;
                final int arrowY = (clampedY + pixelHeight > 128) ? (clampedY - pixelHeight) : clampedY;
                graphics.fillTriangle(0, arrowY + (pixelHeight >> 1), arrowLength, arrowY + (pixelHeight >> 1) + this.wobble, arrowLength, arrowY + (pixelHeight >> 1) - this.wobble);
            } else if (this.getX() > ball.getX() + (Sprite.width >> 1) + (64 << fixedShift)) {
                final int clampedY = (screenY < 0) ? 0 : screenY;
                final int arrowY = (clampedY + pixelHeight > 128) ? (clampedY - pixelHeight) : clampedY;
                graphics.fillTriangle(128, arrowY + (pixelHeight >> 1), 128 - arrowLength, arrowY + (pixelHeight >> 1) + this.wobble, 128 - arrowLength, arrowY + (pixelHeight >> 1) - this.wobble);
            } else {
                // Near the ball, the arrow hangs above the sprite with its tip half a width over
                // the sprite and points down at it.
                graphics.fillTriangle(screenX + (pixelWidth >> 1), screenY - (pixelWidth >> 1), screenX + (pixelWidth >> 1) + this.wobble, screenY - (pixelWidth >> 1) - arrowLength, screenX + (pixelWidth >> 1) - this.wobble, screenY - (pixelWidth >> 1) - arrowLength);
            }
        }
    }
}
