/*
 * Animates a fixed pool of short white horizontal streaks that drift left and respawn at a random
 * spot between x 240 and 480 once they pass x 0; the system only forwards update and draw to each
 * particle.
 */
package com.renrolia.riosupersoccer;

import javax.microedition.lcdui.Graphics;

public class WindParticleSystem {
    private WindParticle[] particles;

    public WindParticleSystem(int _amount) {

        particles = new WindParticle[_amount];
        for (int i = 0; i < particles.length; i++) {
            particles[i] = new WindParticle();
        }
    }

    public void update() {
        for (int i = 0; i < particles.length; i++) {
            particles[i].update();
        }
    }

    public void draw(Graphics g) {
        for (int i = 0; i < particles.length; i++) {
            particles[i].draw(g);
        }
    }


    public static class WindParticle {
        private final int MIN_Y = 45;
        private final int MAX_Y = 270;
        private final int LENGTH = 20;
        private int x, y;

        public WindParticle() {
            x = SP.getRandom(240, 480);
            y = SP.getRandom(MIN_Y, MAX_Y);
        }

        public void update() {
            // Speed scales with SP.dt / 32; a dt of 64 moves a streak 60 pixels per update.
            x -= 30L * (SP.dt >> 5);
            // Respawned as soon as the start goes below 0, before its tail has left the screen.
            if (x < 0) {
                reset();
            }
        }

        public void draw(Graphics g) {
            g.setColor(0xFFFFFF);
            g.drawLine(x, y, x + LENGTH, y);
        }

        public void reset() {
            x = SP.getRandom(240, 480);
            y = SP.getRandom(MIN_Y, MAX_Y);
        }
    }
}
