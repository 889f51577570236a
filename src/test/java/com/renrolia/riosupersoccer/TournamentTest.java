package com.renrolia.riosupersoccer;

import static com.renrolia.riosupersoccer.GameRunner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

/** A new tournament, its group matches and results, save & exit and continue. */
public class TournamentTest {

    @BeforeClass
    public static void startGame() throws Exception {
        start(null, false);
        toMainMenu();
    }

    @Test
    public void groupRivalsAreTheOtherTwoTeamsOfThePlayersGroup() throws Exception {
        for (int i = 0; i < 400; i++) {
            int selected = i % 12;
            set("TournamentManager", "SELECTED_TEAM", selected);
            // left over from an earlier single match
            set("TournamentManager", "ENEMY_TEAM", (i * 7) % 12);
            set("TournamentManager", "getEnemy1", false);
            set("TournamentManager", "getEnemy2", false);
            call(null, "TournamentManager", "generateNewLeague", new Class<?>[0]);
            int[] league = (int[]) get("TournamentManager", "League");
            int enemy1 = getInt("TournamentManager", "ENEMY_TEAM");
            int enemy2 = getInt("TournamentManager", "ENEMY_TEAM2");
            int group = -1;
            for (int j = 0; j < 12; j++) {
                if (league[j] == selected) {
                    group = j / 3;
                }
            }
            assertTrue(enemy1 != selected && enemy2 != selected && enemy1 != enemy2);
            assertEquals(group, indexOf(league, enemy1) / 3);
            assertEquals(group, indexOf(league, enemy2) / 3);
        }
    }

    private static int indexOf(int[] _league, int _team) {
        for (int j = 0; j < _league.length; j++) {
            if (_league[j] == _team) {
                return j;
            }
        }
        return -1;
    }

    /** Plays the match on from the versus screen: the player scores _goals, then time is up. */
    static void playMatch(int _goals) throws Exception {
        set("Menu", "TIME_PER_PART", 1);
        startPlay();
        for (int i = 0; i < _goals; i++) {
            shootInto(true);
        }
        endHalves();
    }

    @Test
    public void tournamentIsPlayedSavedAndContinued() throws Exception {
        // a knockout screen seen in an earlier tournament of this run
        set("Menu", "finalBooleanQuarter", true);
        press(FIRE);
        waitForState(SP.ST_SELECT_MODE, 3000);
        press(DOWN);
        press(FIRE);                                   // Tournament
        waitForState(SP.ST_SELECT_TEAM, 3000);
        assertFalse((Boolean) get("Menu", "finalBooleanQuarter"));
        press(FIRE);
        waitForState(SP.ST_MATCH_SETTINGS, 3000);
        press(FIRE);
        waitForState(SP.ST_CLASSIFICATION, 3000);
        int rival1 = getInt("TournamentManager", "ENEMY_TEAM");
        int rival2 = getInt("TournamentManager", "ENEMY_TEAM2");
        press(FIRE);
        waitForState(SP.ST_NEXT_MATCH, 3000);

        // first group match won 1-0: the result is recorded against the first rival
        playMatch(1);
        waitForState(SP.ST_RESULT, 10000);
        assertEquals(Boolean.TRUE, get("TournamentManager", "won"));
        assertEquals(1, getInt("TournamentManager", "matchesPlayed"));
        assertEquals(3, getInt("TournamentManager", "playerPoints"));
        // counted as the first group match: the rivals' own match was played alongside
        assertTrue(getInt("TournamentManager", "enemy1Points") + getInt("TournamentManager", "enemy2Points") >= 2);
        assertEquals(1, ((int[]) get("TournamentManager", "result"))[0]);
        assertEquals(1, getInt("TournamentManager", "matchesWon"));

        // save & exit keeps both group rivals
        press(DOWN);
        press(FIRE);
        waitForState(SP.ST_MAINMENU, 5000);
        set("TournamentManager", "matchesPlayed", 0);
        set("TournamentManager", "ENEMY_TEAM", -1);
        set("TournamentManager", "ENEMY_TEAM2", -1);
        Thread.sleep(800);
        press(FIRE);
        waitForState(SP.ST_SELECT_MODE, 3000);
        press(DOWN);
        press(FIRE);
        waitForState(SP.ST_CONTINUE, 3000);
        assertEquals(1, getInt("TournamentManager", "matchesPlayed"));
        assertEquals(rival1, getInt("TournamentManager", "ENEMY_TEAM"));
        assertEquals(rival2, getInt("TournamentManager", "ENEMY_TEAM2"));
        assertEquals(3, getInt("TournamentManager", "playerPoints"));
        press(FIRE);                                   // Continue
        waitForState(SP.ST_MATCH_SETTINGS, 3000);
        press(FIRE);
        waitForState(SP.ST_CLASSIFICATION, 3000);
        press(FIRE);
        waitForState(SP.ST_NEXT_MATCH, 3000);

        // second group match lost 0-1 with the first rival on 3 points too: out in the group
        // stage, though a knockout screen was seen before this tournament; only Exit is offered
        set("TournamentManager", "enemy1Points", 3);
        startPlay();
        // the rival goalie errs less in each match: 50 in the first, 40 in the second
        Field errs = type("objects.Goalie").getDeclaredField("PROB_TO_ERRATE");
        errs.setAccessible(true);
        assertEquals(40, errs.get(((Object[]) get("Game", "vTeamIA"))[0]));
        shootInto(false);
        endHalves();
        waitForState(SP.ST_RESULT, 10000);
        assertEquals(Boolean.FALSE, get("TournamentManager", "won"));
        assertEquals(2, getInt("TournamentManager", "matchesPlayed"));
        assertEquals(1, getInt("TournamentManager", "matchesLost"));
        press(FIRE);
        waitForState(SP.ST_MAINMENU, 5000);
    }

    @Test
    public void pauseSaveAndExitKeepsTheKnockoutRound() throws Exception {
        // a tournament saved before its quarter-final: Spain against Japan
        int[] data = {2, 0, 5, 7, 6, 3, 0, 0, 5, 1, 2, 3, 4, 6, 7, 8, 9, 10, 11};
        set("TournamentManager", "tournamentData", data);
        call(null, "resources.SavedData", "SaveData", new Class<?>[] {int.class}, 2);
        press(FIRE);
        waitForState(SP.ST_SELECT_MODE, 3000);
        press(DOWN);
        press(FIRE);
        waitForState(SP.ST_CONTINUE, 3000);
        press(FIRE);
        waitForState(SP.ST_MATCH_SETTINGS, 3000);
        press(FIRE);
        waitForState(SP.ST_FINALS, 3000);
        assertEquals(5, getInt("TournamentManager", "ENEMY_TEAM"));
        startPlay();
        press(RIGHT_SOFT);
        waitForState(SP.ST_GAME_PAUSE, 3000);
        press(DOWN);
        press(DOWN);
        press(FIRE);                                   // Save & exit
        waitForState(SP.ST_MAINMENU, 8000);
        set("TournamentManager", "matchesPlayed", 0);
        call(null, "resources.SavedData", "LoadData", new Class<?>[] {int.class}, 2);
        assertEquals(2, getInt("TournamentManager", "matchesPlayed"));
        assertEquals(5, getInt("TournamentManager", "ENEMY_TEAM"));
    }
}
