/*
 * Plays through the first-run screens, the menus and a match using only taps and drags at fixed
 * screen points. It then checks that a drag on the left of the field moves or turns a player, and
 * that the pause menu can continue and exit. Each step waits for the next game state before
 * tapping again.
 */
package com.renrolia.riosupersoccer;

import static com.renrolia.riosupersoccer.GameRunner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The menus and the match on the touch screen the emulator's resizable device reports. */
public class TouchTest {

    @BeforeClass
    public static void startGame() throws Exception {
        // Starts one game for the class, and the test then checks that it reports a touch device.
        start(null, true);
    }

    /**
     * Sends a press, waits two frames so that the press is handled first, moves to the end point,
     * holds for _ms, releases, and waits 700 ms for the screen to react.
     */
    static void drag(int _x0, int _y0, int _x1, int _y1, long _ms) throws Exception {
        pointer("pointerPressed", _x0, _y0);
        frames(2);
        pointer("pointerDragged", _x1, _y1);
        Thread.sleep(_ms);
        pointer("pointerReleased", _x1, _y1);
        Thread.sleep(700);
    }

    @Test
    public void aMatchIsStartedPlayedAndLeftByTouch() throws Exception {
        assertEquals(Boolean.TRUE, get("SP", "TouchDevice"));
        tap(120, 125);                                 // no sound
        waitForState(SP.ST_ASKCONECT, 3000);
        drag(120, 250, 120, 60, 1500);                 // read the offer
        tap(230, 315);                                 // skip
        waitForState(SP.ST_SPLASH, 3000);
        tap(120, 160);
        waitForState(SP.ST_MAINMENU, 3000);
        Thread.sleep(1500);
        tap(120, 214);                                 // Play
        waitForState(SP.ST_SELECT_MODE, 3000);
        tap(120, 125);                                 // Play now
        waitForState(SP.ST_SELECT_TEAM, 3000);
        // The bottom-left corner confirms on the team, field and match settings screens in turn.
        tap(10, 315);
        waitForState(SP.ST_SELECT_FIELD, 3000);
        tap(10, 315);
        waitForState(SP.ST_MATCH_SETTINGS, 3000);
        tap(10, 315);
        // Waits up to 15 s while the match is loaded.
        waitForState(SP.ST_GAME_FORMAT, 15000);

        tap(180, 310);                                 // the green button starts play
        waitForState(SP.ST_GAME, 3000);
        // Records where player 2 stands before the drag, to compare with afterwards.
        Object player = ((Object[]) get("Game", "vTeamPlayer"))[2];
        long x = (Long) call(player, "objects.Soccerman", "getPosX", new Class<?>[0]);
        drag(60, 200, 20, 200, 1000);                  // the stick runs the selected player west
        Thread.sleep(300);
        boolean moved = false;
        for (Object p : (Object[]) get("Game", "vTeamPlayer")) {
            // An angle of 180 points toward smaller x, which is west.
            moved |= (Integer) call(p, "objects.Soccerman", "getAngleDirection", new Class<?>[0]) == 180;
        }
        // The check passes if any player faces west or player 2 has changed x.
        assertTrue(moved || x != (Long) call(player, "objects.Soccerman", "getPosX", new Class<?>[0]));

        tap(120, 10);                                  // the pause button
        waitForState(SP.ST_GAME_PAUSE, 3000);
        tap(120, 125);                                 // Continue
        waitForState(SP.ST_GAME, 3000);
        tap(120, 10);
        waitForState(SP.ST_GAME_PAUSE, 3000);
        tap(120, 215);                                 // Exit
        waitForState(SP.ST_EXITGAME, 3000);
        tap(120, 215);                                 // Yes
        waitForState(SP.ST_MAINMENU, 8000);
    }
}
