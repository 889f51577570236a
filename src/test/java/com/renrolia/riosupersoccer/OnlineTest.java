/*
 * Starts a local score server on a free port and points the game at it. One test then walks the
 * first-run online offer to the field it unlocks, and the other drives the score kit's static API
 * by reflection. waitForKit polls until the kit is ready and is used before and after each
 * request. It is also shared with other tests. The server lives for the whole class and is stopped
 * once after the last test.
 */
package com.renrolia.riosupersoccer;

import static com.renrolia.riosupersoccer.GameRunner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import renrolia.online.score.server.OnlineScoreServer;

/** The online extra on a first run, and the score kit's calls, against the stand-in server. */
public class OnlineTest {

    static final String KIT = "renrolia.online.score.api.KitHttpManager";
    private static OnlineScoreServer server;

    @BeforeClass
    public static void startGame() throws Exception {
        // Port 0 lets the system choose a free port, which getPort reads back for the game's URL.
        server = new OnlineScoreServer(0);
        server.start();
        start("http://127.0.0.1:" + server.getPort(), false);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls isConnectionReady every 50 ms and fails once 15 s have passed, so that a stuck request
     * fails the test instead of hanging it.
     */
    static void waitForKit() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!(Boolean) call(null, KIT, "isConnectionReady", new Class<?>[0])) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    @Test
    public void firstRunRegistersAndUnlocksTheAsphaltField() throws Exception {
        waitForKit();
        press(FIRE);                                   // no sound
        waitForState(SP.ST_ASKCONECT, 3000);
        hold(DOWN, 2500);                              // read the offer to its end
        press(LEFT_SOFT);                              // send
        // Allows up to 20 s for the registration round trip to reach the achievement screen.
        waitForState(SP.ST_ACHIEVEMENT, 20000);
        assertEquals(SP.STATE_RESOLVED, getInt("SP", "iDataState"));
        // kept for the next start
        set("SP", "iDataState", SP.STATE_NONE);
        // iDataState was just cleared, so reading RESOLVED again shows that slot 1 kept the
        // registration.
        call(null, "resources.SavedData", "LoadData", new Class<?>[] {int.class}, 1);
        assertEquals(SP.STATE_RESOLVED, getInt("SP", "iDataState"));

        press(RIGHT_SOFT);
        waitForState(SP.ST_SPLASH, 3000);
        press(FIRE);
        waitForState(SP.ST_MAINMENU, 3000);
        // Pauses for 800 ms so the main menu is idle before the field selection is reached.
        Thread.sleep(800);
        toSelectField();
        pickAsphalt();
        waitForState(SP.ST_MATCH_SETTINGS, 3000);
        // Field 4 is the asphalt field, which is only selectable once registered.
        assertEquals(4, getInt("Menu", "FIELD"));
    }

    @Test
    public void scoresAreSubmittedAndTheTablesFetched() throws Exception {
        waitForKit();
        call(null, KIT, "setName", new Class<?>[] {String.class}, "José");
        call(null, KIT, "setAvatar", new Class<?>[] {String.class}, "3");
        call(null, KIT, "setScore1", new Class<?>[] {int.class}, 120);
        call(null, KIT, "submitScore", new Class<?>[0]);
        waitForKit();
        assertEquals(Boolean.TRUE, call(null, KIT, "isConnectionSuccessful", new Class<?>[0]));

        // Asks for five rows of the first table only, plus the player's own position.
        call(null, KIT, "setResultsNumber", new Class<?>[] {int.class}, 5);
        call(null, KIT, "setRequestedTables", new Class<?>[] {boolean.class, boolean.class, boolean.class,
            boolean.class, boolean.class}, true, false, false, false, false);
        call(null, KIT, "setRequestCurrentPosition", new Class<?>[] {boolean.class}, true);
        call(null, KIT, "requestScoreTables", new Class<?>[0]);
        waitForKit();
        assertEquals(Boolean.TRUE, call(null, KIT, "isConnectionSuccessful", new Class<?>[0]));
        // Row 0 of table 0 holds the score just submitted, and the player ranks first.
        assertEquals("José", call(null, KIT, "getName", new Class<?>[] {int.class, int.class}, 0, 0));
        assertEquals(120, call(null, KIT, "getScore", new Class<?>[] {int.class, int.class}, 0, 0));
        assertEquals(1, call(null, KIT, "getPlayerPos", new Class<?>[] {int.class}, 0));

        // a handler that throws ends the request as a failure, not as a wait without end
        Object handler = get(KIT, "handler");
        // A proxy for the kit's handler interface throws on every call. The request must then end
        // with isConnectionSuccessful false, while waitForKit still finishes.
        Class<?> kitScore = type("renrolia.online.score.api.KitScore");
        set(KIT, "handler", Proxy.newProxyInstance(kitScore.getClassLoader(), new Class<?>[] {kitScore},
                (proxy, method, args) -> {
                    throw new IllegalStateException(method.getName());
                }));
        // The finally block puts back the real handler so that later kit calls work.
        try {
            call(null, KIT, "requestScoreTables", new Class<?>[0]);
            waitForKit();
            assertEquals(Boolean.FALSE, call(null, KIT, "isConnectionSuccessful", new Class<?>[0]));
        } finally {
            set(KIT, "handler", handler);
        }
    }
}
