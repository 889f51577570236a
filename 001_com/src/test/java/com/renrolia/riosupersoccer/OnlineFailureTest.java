package com.renrolia.riosupersoccer;

import static com.renrolia.riosupersoccer.GameRunner.*;
import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job: the online extra when no server answers: the error, retry and skip; field 4 stays locked. */
public class OnlineFailureTest {

    static final int FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, DOWN = -2;

    @BeforeClass
    public static void startGame() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        start("http://127.0.0.1:" + port, false);
    }

    @Test
    public void failedRegistrationLeavesTheFieldLocked() throws Exception {
        OnlineTest.waitForKit();
        press(FIRE);
        waitForState(SP.ST_ASKCONECT, 3000);
        hold(DOWN, 2500);
        for (int attempt = 0; attempt < 2; attempt++) {   // send, then retry
            press(LEFT_SOFT);
            Thread.sleep(500);
            long end = System.currentTimeMillis() + 15000;
            while ((Boolean) get("SP", "isDataRunning") && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertEquals(SP.ST_ASKCONECT, state());
            assertEquals(SP.STATE_ASKED, getInt("SP", "iDataState"));
            assertEquals(Boolean.TRUE, get("SP", "isDataStarted"));
        }
        press(RIGHT_SOFT);                             // skip
        waitForState(SP.ST_SPLASH, 3000);
        press(FIRE);
        waitForState(SP.ST_MAINMENU, 3000);
        Thread.sleep(800);
        toSelectField();
        pickAsphalt();                                   // the locked field leads to the offer
        waitForState(SP.ST_ASKCONECT, 3000);
    }
}
