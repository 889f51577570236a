package com.renrolia.riosupersoccer;

import javax.microedition.lcdui.Graphics;

public final class SpeedStreak {
    /**
     * Starts off the right edge, between 128 and 256, so it slides in instead of appearing
     * suddenly.
     */
    private int lineX = GameCanvas.randomRange(128, 256);
    private int lineY = GameCanvas.randomRange(18, 108);

    /** Moves the streak left with the frame time and respawns it on the right once it leaves the screen. */
    public final void update() {
        // Movement scales with frameDelta, so the speed holds on slow and fast frames. frameDelta
        // 64 moves it 60 pixels.
        this.lineX = (int) (this.lineX - ((30L * GameCanvas.frameDelta) >> 5));
        if (this.lineX < 0) {
            this.lineX = GameCanvas.randomRange(128, 256);
            this.lineY = GameCanvas.randomRange(18, 108);
        }
    }

    public final void draw(final Graphics graphics) {
        graphics.setColor(16777215);
        graphics.drawLine(this.lineX, this.lineY, this.lineX + 20, this.lineY);
    }
}
