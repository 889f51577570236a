package com.renrolia.riosupersoccer;

import static com.renrolia.riosupersoccer.GameRunner.*;
import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

/** The online extra when no server answers: the error, retry and skip; field 4 stays locked. */
public class OnlineFailureTest {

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
        // the locked field is drawn with its lock even when its picture failed to load
        press(RIGHT);
        waitFor("SP", "optionSelect", 4, 5000);
        Object[] fields = (Object[]) get("Gfx", "fields");
        Object asphalt = fields[4];
        fields[4] = null;
        try {
            Class<?> image = type("javax.microedition.lcdui.Image");
            Object screen = image.getMethod("createImage", int.class, int.class).invoke(null, 240, 320);
            call(null, "Menu", "drawSelectField", new Class<?>[] {type("javax.microedition.lcdui.Graphics")},
                    image.getMethod("getGraphics").invoke(screen));
        } finally {
            fields[4] = asphalt;
        }
        Thread.sleep(1000);
        press(FIRE);                                   // the locked field leads to the offer
        waitForState(SP.ST_ASKCONECT, 3000);

        // a config store left empty by a failed save is taken as a first run
        String kit = "renrolia.online.score.api.KitHttpManager";
        Class<?> store = type("javax.microedition.rms.RecordStore");
        Object empty = store.getMethod("openRecordStore", String.class, boolean.class).invoke(null, get(kit, "CONF_FILE"), true);
        store.getMethod("closeRecordStore").invoke(empty);
        call(null, kit, "initConfig", new Class<?>[0]);
        Object config = get(kit, "configInfo");
        assertEquals("-1", call(config, "org.json.me.JSONObject", "getString", new Class<?>[] {String.class}, "installationcode"));
    }
}
