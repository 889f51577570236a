package com.renrolia.riosupersoccer;

import static com.renrolia.riosupersoccer.GameRunner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

/** A single match from the main menu to its end, played with the keys. */
public class MatchTest {

    @BeforeClass
    public static void startGame() throws Exception {
        start(null, false);
        toMainMenu();
    }

    @Test
    public void singleMatchIsPlayedToTheEndAndCounted() throws Exception {
        toSelectField();                               // Spain
        press(FIRE);                                   // grass
        waitForState(SP.ST_MATCH_SETTINGS, 3000);
        // as after loading a tournament saved after its first match: a single match still
        // plays the opponent it drew (England, white), not the tournament's second rival (Spain)
        set("TournamentManager", "matchesPlayed", 1);
        set("TournamentManager", "ENEMY_TEAM", 1);
        set("TournamentManager", "ENEMY_TEAM2", 0);
        press(FIRE);                                   // 1:00 a half
        waitForState(SP.ST_GAME_FORMAT, 15000);
        assertEquals(0xFFFFFF, getInt("Gfx", "colorEnemy1"));
        assertEquals("/head_1.png", get("Gfx", "sPathIAHead"));
        press(FIRE);
        waitForState(SP.ST_GAME, 3000);
        Thread.sleep(1500);
        assertTrue(getInt("Game", "seconds") >= 1);
        // the small ball keeps its own height
        Field heights = type("objects.Ball").getDeclaredField("iHeight");
        heights.setAccessible(true);
        Object small = ((Object[]) get("Gfx", "gameBalls"))[2];
        assertEquals(small.getClass().getMethod("getHeight").invoke(small), ((int[]) heights.get(get("Game", "vBall")))[2]);

        // a goal in the south net is the player's, in the north net the machine's
        shootInto(true);
        assertEquals(1, getInt("Game", "iGoalsPlayer"));
        assertEquals(0, getInt("Game", "iGoalsEnemy"));
        shootInto(false);
        assertEquals(1, getInt("Game", "iGoalsPlayer"));
        assertEquals(1, getInt("Game", "iGoalsEnemy"));
        Thread.sleep(500);

        // a pause and its continue leave the match as it was
        long clock = ((Long) get("Game", "lPartTime")).longValue();
        press(RIGHT_SOFT);
        waitForState(SP.ST_GAME_PAUSE, 3000);
        press(FIRE);
        waitForState(SP.ST_GAME, 3000);
        assertTrue(((Long) get("Game", "lPartTime")).longValue() >= clock);
        assertEquals(1, getInt("Game", "iGoalsPlayer"));
        assertEquals(1, getInt("Game", "iGoalsEnemy"));

        // both halves end on time; the single match ends at the main menu
        int before = getInt("TournamentManager", "goalsFor");
        endHalves();
        waitForState(SP.ST_MAINMENU, 10000);
        int player = getInt("Game", "iGoalsPlayer");
        int enemy = getInt("Game", "iGoalsEnemy");
        assertEquals(before + player, getInt("TournamentManager", "goalsFor"));
        assertEquals(enemy, getInt("TournamentManager", "goalsAgainst"));
        assertEquals(player > enemy ? 1 : 0, getInt("TournamentManager", "matchesWon"));
        assertEquals(player < enemy ? 1 : 0, getInt("TournamentManager", "matchesLost"));
    }

    @Test
    public void aPlayerOnAMineExplodesAndDropsTheBall() throws Exception {
        toPausedMatch();
        String soccerman = "com.renrolia.riosupersoccer.objects.Soccerman";
        Object taker = null;                           // an outfield player with the ball
        for (String team : new String[] {"vTeamPlayer", "vTeamIA"}) {
            Object[] players = (Object[]) get("Game", team);
            for (int i = 1; i < players.length; i++) {
                if (Boolean.TRUE.equals(call(players[i], soccerman, "isWithBall", new Class<?>[0]))) {
                    taker = players[i];
                }
            }
        }
        assertTrue(taker != null);
        boolean[] live = (boolean[]) get("Game", "isMineLive");
        ((int[]) get("Game", "iMineX"))[0] = ((Long) call(taker, soccerman, "getPosX", new Class<?>[0])).intValue();
        ((int[]) get("Game", "iMineY"))[0] = ((Long) call(taker, soccerman, "getPosY", new Class<?>[0])).intValue();
        live[0] = true;                                // even if it went off since the kick-off
        press(FIRE);
        long end = System.currentTimeMillis() + 3000;
        while (live[0] && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        frames(1);
        assertEquals(Boolean.FALSE, Boolean.valueOf(live[0]));
        assertEquals(Boolean.FALSE, call(taker, soccerman, "isWithBall", new Class<?>[0]));
        assertEquals(6, ((Integer) call(taker, soccerman, "getStateAction", new Class<?>[0])).intValue());
        // the explosion ends by itself and the player is back in the game
        end = System.currentTimeMillis() + 5000;
        while (((Integer) call(taker, soccerman, "getStateAction", new Class<?>[0])).intValue() == 6) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        quitPlay();
    }

    @Test
    public void pauseOpensSoundAndExitAndComesBack() throws Exception {
        toPausedMatch();
        press(DOWN);
        press(FIRE);                                   // Sound
        waitForState(SP.ST_SOUND, 3000);
        press(FIRE);                                   // sound on
        assertEquals(Boolean.TRUE, get("SndManager", "ms_bSound"));
        press(FIRE);                                   // and off again
        assertEquals(Boolean.FALSE, get("SndManager", "ms_bSound"));
        press(RIGHT_SOFT);
        waitForState(SP.ST_GAME_PAUSE, 3000);
        assertTrue(get("Game", "vBall") != null);
        press(DOWN);
        press(FIRE);                                   // Exit
        waitForState(SP.ST_EXITGAME, 3000);
        press(FIRE);                                   // No
        waitForState(SP.ST_GAME_PAUSE, 3000);
        assertEquals(4, getInt("SP", "optionSelect"));
        press(UP);
        press(UP);
        press(FIRE);
        waitForState(SP.ST_GAME, 3000);
        quitPlay();
    }

    @Test
    public void theFirstSpriteGrowsThePoolToItsId() throws Exception {
        Class<?> sprite = type("WelderTools.WeeldSprite");
        Field pool = sprite.getDeclaredField("poolData");
        pool.setAccessible(true);
        Object players = pool.get(null);
        pool.set(null, null);
        try {
            Object goalie = sprite.getConstructor(int.class, String[].class, String.class, int.class, int.class, int.class)
                    .newInstance(3, new String[] {"/goalie.png"}, "/portero.anu", 0, 0, 2);
            call(goalie, "WelderTools.WeeldSprite", "setAnimation", new Class<?>[] {int.class, boolean.class}, 0, true);
        } finally {
            pool.set(null, players);
        }
    }

    /** From the main menu into a single match on the first field, paused. */
    private static void toPausedMatch() throws Exception {
        toMainMenu();
        toSelectField();
        press(FIRE);
        waitForState(SP.ST_MATCH_SETTINGS, 3000);
        startPlay();
        press(RIGHT_SOFT);
        waitForState(SP.ST_GAME_PAUSE, 3000);
    }

    /** From play through pause, Exit and Yes back to the menus. */
    private static void quitPlay() throws Exception {
        press(RIGHT_SOFT);
        waitForState(SP.ST_GAME_PAUSE, 3000);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        waitForState(SP.ST_EXITGAME, 3000);
        press(DOWN);
        press(FIRE);                                   // Yes: back to the menus
        waitForState(SP.ST_MAINMENU, 8000);
    }
}
