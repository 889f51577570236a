package com.renrolia.riosupersoccer;

import static com.renrolia.riosupersoccer.GameRunner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs: language, how to play, statistics, sound, about, and the saved settings; exit last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    static final int FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    @BeforeClass
    public static void startGame() throws Exception {
        start(null, false);
        toMainMenu();
    }

    static void toOptions() throws Exception {
        press(RIGHT);
        press(RIGHT);
        press(FIRE);
        waitForState(SP.ST_OPTIONS, 3000);
    }

    @Test
    public void aLanguageIsPreviewedSavedAndRestored() throws Exception {
        toOptions();
        press(DOWN);
        press(FIRE);
        waitForState(SP.ST_LANGUAGE, 3000);
        press(RIGHT);
        assertEquals(1, ((Number) get("Define", "iLanguage")).intValue());
        assertEquals("España", ((String[]) get("SP", "languageArray"))[17]);
        press(FIRE);
        waitForState(SP.ST_OPTIONS, 3000);
        // a restart loads the texts in the detected language before the saved settings
        call(null, "SP", "startLanguage", new Class<?>[0]);
        set("Define", "iLanguage", (byte) 0);
        call(null, "resources.SavedData", "LoadData", new Class<?>[] {int.class}, 1);
        assertEquals(Boolean.TRUE, get("resources.SavedData", "isDataFound"));
        assertEquals(1, ((Number) get("Define", "iLanguage")).intValue());
        assertEquals("España", ((String[]) get("SP", "languageArray"))[17]);
        press(RIGHT_SOFT);
        waitForState(SP.ST_MAINMENU, 3000);
    }

    @Test
    public void bothSlotsSurviveASaveAndALoad() throws Exception {
        set("SP", "iDataState", SP.STATE_RESOLVED);
        set("TournamentManager", "matchesWon", 4);
        set("TournamentManager", "goalsAgainst", 9);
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
        call(null, "resources.SavedData", "LoadData", new Class<?>[] {int.class}, 2);
        assertEquals(Boolean.TRUE, get("resources.SavedData", "isDataFound"));
        assertEquals(3, getInt("TournamentManager", "matchesPlayed"));
        assertEquals(2, getInt("TournamentManager", "ENEMY_TEAM"));
        assertEquals(6, getInt("TournamentManager", "enemy2Points"));
        assertEquals(7, ((int[]) get("TournamentManager", "League"))[0]);
        call(null, "resources.SavedData", "LoadData", new Class<?>[] {int.class}, 1);
        assertEquals(SP.STATE_RESOLVED, getInt("SP", "iDataState"));
        assertEquals(4, getInt("TournamentManager", "matchesWon"));
        assertEquals(9, getInt("TournamentManager", "goalsAgainst"));
    }

    @Test
    public void howToPlayStatisticsSoundAndAboutOpenAndClose() throws Exception {
        press(LEFT);
        press(LEFT);
        press(FIRE);
        waitForState(SP.ST_HOWTOPLAY, 3000);
        hold(DOWN, 1000);
        press(RIGHT_SOFT);
        waitForState(SP.ST_MAINMENU, 3000);

        toOptions();
        press(FIRE);
        waitForState(SP.ST_STATS, 3000);
        press(RIGHT_SOFT);
        waitForState(SP.ST_OPTIONS, 3000);

        press(DOWN);
        press(DOWN);
        press(FIRE);
        waitForState(SP.ST_SOUND, 3000);
        press(DOWN);
        press(RIGHT);                                  // volume up turns the sound on
        assertEquals(Boolean.TRUE, get("SndManager", "ms_bSound"));
        press(UP);
        press(LEFT);                                   // and off
        assertEquals(Boolean.FALSE, get("SndManager", "ms_bSound"));
        press(RIGHT_SOFT);
        waitForState(SP.ST_OPTIONS, 3000);

        press(DOWN);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        waitForState(SP.ST_ABOUT, 3000);
        press(RIGHT_SOFT);
        waitForState(SP.ST_OPTIONS, 3000);
        press(RIGHT_SOFT);
        waitForState(SP.ST_MAINMENU, 3000);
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
        Thread.sleep(500);
        assertNull(get("MidletPBSP", "vMidletInstance"));
    }
}
