/*
 * Drives the main menu and its Options screens with simulated key presses, and reads and writes
 * game fields by reflection through the GameRunner helpers. One game is started for the whole
 * class, and each test begins wherever the previous one left the menu cursor. That is why the
 * tests are run in name order. zExitAsksFirst is named to run last because it shuts the midlet
 * down. The save tests use slot 1 for settings and slot 2 for the tournament, then load them back
 * into zeroed fields so that only the load can explain the asserted values.
 */
package com.renrolia.riosupersoccer;

import static com.renrolia.riosupersoccer.GameRunner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Language, how to play, statistics, sound, about, and the saved settings; exit last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    /**
     * Starts the single game instance shared by all tests in this class and brings it to the main
     * menu.
     */
    @BeforeClass
    public static void startGame() throws Exception {
        start(null, false);
        toMainMenu();
    }

    /**
     * Assumes the main menu cursor sits where the earlier tests leave it: two RIGHT moves and FIRE
     * open Options. Each wait fails after 3 s.
     */
    static void toOptions() throws Exception {
        press(RIGHT);
        press(RIGHT);
        press(FIRE);
        waitForState(SP.ST_OPTIONS, 3000);
    }

    @Test
    public void aLanguageIsPreviewedSavedAndRestored() throws Exception {
        toOptions();
        // Options lists statistics first, so one DOWN reaches Language.
        press(DOWN);
        press(FIRE);
        waitForState(SP.ST_LANGUAGE, 3000);
        // Moving right previews the next language at once: iLanguage becomes 1 and the text array
        // is reloaded before any confirmation, so entry 17 already reads "España".
        press(RIGHT);
        assertEquals(1, ((Number) get("Define", "iLanguage")).intValue());
        assertEquals("España", ((String[]) get("SP", "languageArray"))[17]);
        // FIRE keeps the previewed language, which is stored in the slot-1 settings.
        press(FIRE);
        waitForState(SP.ST_OPTIONS, 3000);
        // a restart loads the texts in the detected language before the saved settings
        call(null, "SP", "startLanguage", new Class<?>[0]);
        set("Define", "iLanguage", (byte) 0);
        // iLanguage was just forced back to 0, so reading 1 again proves that the language comes
        // from slot 1 and that the texts are reloaded to match it.
        call(null, "resources.SavedData", "LoadData", new Class<?>[] {int.class}, 1);
        assertEquals(Boolean.TRUE, get("resources.SavedData", "isDataFound"));
        assertEquals(1, ((Number) get("Define", "iLanguage")).intValue());
        assertEquals("España", ((String[]) get("SP", "languageArray"))[17]);
        // RIGHT_SOFT backs out to the main menu, where the next test expects to start.
        press(RIGHT_SOFT);
        waitForState(SP.ST_MAINMENU, 3000);
    }

    /**
     * Writes known values into the settings fields and into the tournament array, saves both
     * slots, and zeroes everything. It then loads slot 2 and then slot 1 and checks that each
     * field comes back.
     */
    @Test
    public void bothSlotsSurviveASaveAndALoad() throws Exception {
        set("SP", "iDataState", SP.STATE_RESOLVED);
        set("TournamentManager", "matchesWon", 4);
        set("TournamentManager", "goalsAgainst", 9);
        // Fills the tournament array with i % 12, so each entry is a valid team index from 0 to
        // 11. Entry 0 is then set to 3, which matchesPlayed reads back after the load.
        int[] data = (int[]) get("TournamentManager", "tournamentData");
        for (int i = 0; i < data.length; i++) {
            data[i] = i % 12;
        }
        data[0] = 3;
        call(null, "resources.SavedData", "SaveData", new Class<?>[] {int.class}, 1);
        call(null, "resources.SavedData", "SaveData", new Class<?>[] {int.class}, 2);
        set("SP", "iDataState", SP.STATE_NONE);
        set("TournamentManager", "matchesWon", 0);
        set("TournamentManager", "goalsAgainst", 0);
        set("TournamentManager", "tournamentData", new int[data.length]);
        // Loading slot 2 alone must rebuild matchesPlayed, ENEMY_TEAM, enemy2Points and the league
        // order from the saved array.
        call(null, "resources.SavedData", "LoadData", new Class<?>[] {int.class}, 2);
        assertEquals(Boolean.TRUE, get("resources.SavedData", "isDataFound"));
        assertEquals(3, getInt("TournamentManager", "matchesPlayed"));
        assertEquals(2, getInt("TournamentManager", "ENEMY_TEAM"));
        assertEquals(6, getInt("TournamentManager", "enemy2Points"));
        assertEquals(7, ((int[]) get("TournamentManager", "League"))[0]);
        // matchesWon, goalsAgainst and iDataState were zeroed above, so 4, 9 and RESOLVED can only
        // come from slot 1.
        call(null, "resources.SavedData", "LoadData", new Class<?>[] {int.class}, 1);
        assertEquals(SP.STATE_RESOLVED, getInt("SP", "iDataState"));
        assertEquals(4, getInt("TournamentManager", "matchesWon"));
        assertEquals(9, getInt("TournamentManager", "goalsAgainst"));
    }

    @Test
    public void howToPlayStatisticsSoundAndAboutOpenAndClose() throws Exception {
        // Two LEFT moves take the cursor from Options back to How to play.
        press(LEFT);
        press(LEFT);
        press(FIRE);
        waitForState(SP.ST_HOWTOPLAY, 3000);
        // Holding DOWN for a second scrolls the help text before leaving it.
        hold(DOWN, 1000);
        press(RIGHT_SOFT);
        waitForState(SP.ST_MAINMENU, 3000);

        toOptions();
        press(FIRE);
        waitForState(SP.ST_STATS, 3000);
        press(RIGHT_SOFT);
        waitForState(SP.ST_OPTIONS, 3000);

        // The cursor is still on the first entry after returning from statistics, so two DOWN
        // moves reach Sound.
        press(DOWN);
        press(DOWN);
        press(FIRE);
        waitForState(SP.ST_SOUND, 3000);
        // DOWN moves to the volume row, whose left and right keys switch the sound.
        press(DOWN);
        press(RIGHT);                                  // volume up turns the sound on
        assertEquals(Boolean.TRUE, get("SndManager", "ms_bSound"));
        press(UP);
        press(LEFT);                                   // and off
        assertEquals(Boolean.FALSE, get("SndManager", "ms_bSound"));
        press(RIGHT_SOFT);
        waitForState(SP.ST_OPTIONS, 3000);

        // The cursor stays on Sound after returning, so three DOWN moves reach About.
        press(DOWN);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        waitForState(SP.ST_ABOUT, 3000);
        press(RIGHT_SOFT);
        waitForState(SP.ST_OPTIONS, 3000);
        // A second RIGHT_SOFT leaves Options for the main menu.
        press(RIGHT_SOFT);
        waitForState(SP.ST_MAINMENU, 3000);
    }

    @Test
    public void musicOutlivesARefusedPlayerAndChangesClipWhilePlaying() throws Exception {
        // Turns the sound on so that the music code runs, then lets five frames pass before the
        // player is replaced.
        toOptions();
        press(DOWN);
        press(DOWN);
        press(FIRE);
        waitForState(SP.ST_SOUND, 3000);
        press(DOWN);
        press(RIGHT);                                  // sound on
        frames(5);
        // the device refuses to realize the looping menu music: it is dropped and the game goes on
        set("SndManager", "ms_vMusicPlayer", musicPlayer(100, new boolean[1]));
        set("SndManager", "ms_bCurrentMusicLooping", true);
        set("SndManager", "ms_bNewClip", false);
        set("SndManager", "ms_lCurrentClipStartTime", 0L);
        // The test only passes if these five frames run without the refused realize stopping the
        // game.
        frames(5);

        // the match music (clip 3) still plays as a menu screen opens: the menu music takes over
        boolean[] closed = {false};
        set("SndManager", "ms_vMusicPlayer", musicPlayer(400, closed));
        set("SndManager", "ms_iCurrentMusicClip", (byte) 3);
        // Two frames let the game take up the playing clip-3 player before the screen changes.
        frames(2);
        press(RIGHT_SOFT);
        waitForState(SP.ST_OPTIONS, 3000);
        // Opening Options must close the playing player, which the proxy records, and switch back
        // to clip 0.
        assertTrue(closed[0]);
        assertEquals(0, ((Number) get("SndManager", "ms_iCurrentMusicClip")).intValue());

        press(DOWN);
        press(DOWN);
        press(FIRE);
        waitForState(SP.ST_SOUND, 3000);
        // Turns the sound off again so that later tests run muted.
        press(LEFT);                                   // sound off
        assertEquals(Boolean.FALSE, get("SndManager", "ms_bSound"));
        press(RIGHT_SOFT);
        waitForState(SP.ST_OPTIONS, 3000);
        press(RIGHT_SOFT);
        waitForState(SP.ST_MAINMENU, 3000);
    }

    /** A music player of the device in _state (400: started) that cannot be realized. */
    private static Object musicPlayer(int _state, boolean[] _closed) throws Exception {
        // Implements the device Player interface with a dynamic proxy, loading the interface and
        // its exception by name from the emulator's classpath.
        Class<?> player = type("javax.microedition.media.Player");
        Class<?> refused = type("javax.microedition.media.MediaException");
        return Proxy.newProxyInstance(player.getClassLoader(), new Class<?>[] {player}, (proxy, method, args) -> {
            // Records any close call in the caller's array, so that the test can check it after
            // the game has let go of the player.
            _closed[0] |= method.getName().equals("close");
            if (method.getName().equals("realize")) {
                // realize declares MediaException, so the proxy passes it to the caller as is
                // rather than wrapping it.
                throw (Exception) refused.getConstructor(String.class).newInstance("refused");
            }
            Class<?> result = method.getReturnType();
            // Primitive-returning methods must not return null from a proxy. So int methods, such
            // as the state query, report _state, long methods give 0 and boolean methods give
            // false. Every other return type, void included, gets null.
            return result == int.class ? _state : result == long.class ? 0L : result == boolean.class ? false : null;
        });
    }

    @Test
    public void anAccentedCapitalIsDrawnWhole() throws Exception {
        // An accented capital must set exactly as many pixels as its letter and accent drawn
        // apart, so none of the accent is cut off.
        assertEquals(ink("E") + ink("\u00b4"), ink("\u00c9"));
    }

    /** The pixels that the yellow font sets for _text on a blank image. */
    private static int ink(String _text) throws Exception {
        Class<?> image = type("javax.microedition.lcdui.Image");
        // createImage with a size makes a blank white mutable 60 by 60 image to draw on.
        Object canvas = image.getMethod("createImage", int.class, int.class).invoke(null, 60, 60);
        call(null, "FntManager", "DrawFont", new Class<?>[] {type("javax.microedition.lcdui.Graphics"), int.class,
            String.class, int.class, int.class, int.class, int.class}, image.getMethod("getGraphics").invoke(canvas), 0, _text, 20, 30, 0, -1);
        // getRGB copies all 3600 pixels, with a scan length of one row of 60.
        int[] rgb = new int[60 * 60];
        image.getMethod("getRGB", int[].class, int.class, int.class, int.class, int.class, int.class, int.class)
                .invoke(canvas, rgb, 0, 60, 0, 0, 60, 60);
        int ink = 0;
        for (int pixel : rgb) {
            // The mask drops alpha, and any pixel that is not pure white counts as ink.
            ink += (pixel & 0xFFFFFF) != 0xFFFFFF ? 1 : 0;
        }
        return ink;
    }

    @Test
    public void zExitAsksFirst() throws Exception {
        press(RIGHT_SOFT);
        waitForState(SP.ST_EXITGAME, 3000);
        press(FIRE);                                   // No
        waitForState(SP.ST_MAINMENU, 3000);
        press(RIGHT_SOFT);
        waitForState(SP.ST_EXITGAME, 3000);
        press(DOWN);
        assertTrue(get("MidletPBSP", "vMidletInstance") != null);
        press(FIRE);                                   // Yes
        // Gives the midlet half a second to shut down before its instance is checked.
        Thread.sleep(500);
        assertNull(get("MidletPBSP", "vMidletInstance"));
    }
}
