/*
 * Runs a match: init builds the world, the ball and both teams, update moves the state machine
 * forward each frame, and draw paints the pitch, the mines, the players, the ball, the HUD and any
 * message. All match data lives in static fields shared by these paths: the ball, the two team
 * arrays, scores, timers, power levels and mines. initMatch has to run, through
 * init(ST_INIT_GAME), before any play state is updated, because updates use vBall and the teams
 * without null checks. The goal and half-time states wait MESSAGE_TIME, call kickOff and go back
 * to ST_GAME_FORMAT. After the second half, endMatch records the result and leaves the match.
 */
package com.renrolia.riosupersoccer;

import com.renrolia.riosupersoccer.objects.Ball;
import com.renrolia.riosupersoccer.objects.Goalie;
import com.renrolia.riosupersoccer.objects.IA;
import com.renrolia.riosupersoccer.objects.Player;
import com.renrolia.riosupersoccer.objects.Soccerman;
import com.renrolia.riosupersoccer.resources.SavedData;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** GAME CLASS<BR>
 * init, update and drawing of the match states 50 to 56. The player's team plays north (areas
 * 0 to 10, attacking down the screen) and the machine's team south (areas 11 to 21). Each team
 * array holds its goalie first, so a shot's goal alert reaches the other goalie next.
 * Static initialisers stay plain constants: the class is first touched by Gfx.deleteGameGfx at
 * start, before the world exists.
 */
public class Game {

    /**
     * The camera follows the ball: toScreenX and toScreenY convert every world position relative
     * to its draw position. draw returns early while it is still null.
     */
    public static Ball vBall;
    /**
     * Same length as vTeamIA, goalie at index 0. getBallHolder and kickOff walk both arrays with
     * one index, so the two lengths must stay equal.
     */
    public static Soccerman[] vTeamPlayer;
    public static Soccerman[] vTeamIA;
    /** Top of the HUD band; the touch pause button sits at x 120 from here. */
    public static int hudY = 0;
    /** Pitch colour of each field when its tiles are missing: grass, sand, soil, ice, asphalt. */
    public static final int[] iFieldColors = {0x2E8B2E, 0xE0C878, 0x8E6038, 0xD8F0FF, 0x585858};
    /** Set once a powered shot may fly; the ball holds still until then. */
    public static boolean isSuperShoot;
    /**
     * Set in updatePlay once a side's level reaches POWER_TIME and passed to that team's full
     * update. Only resetLevelPlayer and resetLevelEnemy clear them.
     */
    public static boolean iHaveThePowerPlayer, iHaveThePowerEnemy;
    /** Seconds since the last kick-off. */
    public static int seconds;

    /**
     * Zeroed by initMatch and raised in updatePlay when a goal is seen. endMatch adds them to the
     * tournament totals.
     */
    public static int iGoalsPlayer, iGoalsEnemy;

    //WORLD
    private static final int WORLD_WIDTH = 480;
    /**
     * World size in whole pixels. Mines and field drawing work in these units; WorldPhysics
     * returns values shifted left by PRECISION_BITS.
     */
    private static final int WORLD_HEIGHT = 768;
    /**
     * A pixel value p is p << PRECISION_BITS in world units, and a world value turns back into
     * pixels with >> PRECISION_BITS.
     */
    private static final int PRECISION_BITS = WorldPhysics.PRECISION_BITS;
    /**
     * Goalie area first, matching the Goalie built at index 0 in initMatch.
     */
    private static final int[] AREAS_PLAYER = {Soccerman.AREA_0, Soccerman.AREA_1, Soccerman.AREA_2, Soccerman.AREA_3, Soccerman.AREA_5};
    /**
     * Mirrors AREAS_PLAYER: each pair of areas at the same index adds up to 21 (0 and 21, 1 and
     * 20, 5 and 16), so the two formations face each other across the pitch.
     */
    private static final int[] AREAS_IA = {Soccerman.AREA_21, Soccerman.AREA_20, Soccerman.AREA_19, Soccerman.AREA_18, Soccerman.AREA_16};

    //TIMES (ms)
    private static final long MESSAGE_TIME = 2500;
    /**
     * Milliseconds of wind-up between a super shot being flagged on Soccerman and isSuperShoot
     * turning true.
     */
    private static final long SUPERSHOOT_DELAY = 400;
    /** Play time a side needs to fill its power bar for a super shot. */
    private static final long POWER_TIME = 20000;

    /**
     * 1 in the first half, 2 in the second. It picks which end-of-half state updatePlay enters.
     */
    private static int iPart;
    /**
     * Milliseconds played in the current half. It drives the countdown clock and the end of the
     * half, and stops advancing on the frame a goal is scored.
     */
    private static long lPartTime;
    /**
     * Reset at each kick-off; seconds is derived from it.
     */
    private static long lKickOffTime;
    /**
     * Timer for the goal and end-of-half messages, zeroed when init enters those states.
     */
    private static long lStateTime;
    /**
     * Wind-up time counted towards SUPERSHOOT_DELAY; resetSuperShoot clears it.
     */
    private static long lSuperShootTime;
    /**
     * Power of each side in milliseconds, capped at POWER_TIME. drawPowerBar scales the bar width
     * from it.
     */
    private static long lLevelPlayer, lLevelEnemy;
    /** Area that takes the next kick-off: 1 for the player, 20 for the machine. */
    private static int iKickOffArea;

    //MINES
    private static final int MINES = 4;
    /** Top-left corner of each mine, in world units with precision; a mine that went off is not live. */
    private static int[] iMineX, iMineY;
    /**
     * Null when there is no mine graphic. checkMines and drawMines then do nothing.
     */
    private static boolean[] isMineLive;
    /**
     * Milliseconds per mine animation frame: at a clock of 300 ms drawMines shows frame (300 /
     * 150) % 3 = 2, and at 450 ms it wraps to frame 0.
     */
    private static final long MINE_FRAME_TIME = 150;

    /**
     * Only ST_INIT_GAME builds a match. The message states restart their timer, pause picks its
     * selected row, and ST_GAME keeps everything as it stood.
     */
    public static void init(int _iState) {
        switch (_iState) {
            case SP.ST_INIT_GAME:
                initMatch();
                break;
            case SP.ST_GAME_FORMAT:
            case SP.ST_GAME_END_PART1:
            case SP.ST_GAME_END_PART2:
            case SP.ST_GAME_GOAL:
                lStateTime = 0;
                break;
            case SP.ST_GAME_PAUSE:
                // Back from the sound or exit menus the row that opened them stays selected.
                if (SP.iLastState == SP.ST_SOUND) {
                    SP.optionSelect = 3;
                } else if (SP.iLastState == SP.ST_EXITGAME) {
                    SP.optionSelect = 4;
                } else {
                    SP.optionSelect = 2;
                }
                Menu.headerText = SP.languageArray[53];
                break;
            default:
                // ST_GAME, also on the way back from pause: the match goes on as it was.
                break;
        }
    }

    /** Builds the world, the ball and both teams for the opponent Gfx has just loaded. */
    private static void initMatch() {
        // Ball and IA read the world size once, when their classes load, so it comes first.
        WorldPhysics.initialize(Define.SCR_WIDTH, Define.SCR_HEIGHT, WORLD_WIDTH, WORLD_HEIGHT);
        // Kept as long because they are in precision units, not pixels.
        long worldW = WorldPhysics.getWorldWidth();
        long worldH = WorldPhysics.getWorldHeight();
        long margin = WorldPhysics.getMargin();
        // New sprite ids for every match, so the sprite pool does not grow.
        Soccerman.iIDWeelder = 10;
        Soccerman.iIDWeelderExp = 0;
        // Ball placed at the world centre at height 0; kickOff later moves it so its box is
        // centred.
        vBall = new Ball(worldW >> 1, worldH >> 1, 0, worldW, worldH, PRECISION_BITS, Gfx.gameBalls, Gfx.shadowBall);
        vTeamPlayer = new Soccerman[AREAS_PLAYER.length];
        vTeamIA = new Soccerman[AREAS_IA.length];
        for (int i = 0; i < AREAS_PLAYER.length; i++) {
            // Index 0 is the goalie on both sides; goalies get no head or animation paths,
            // outfield players get their team's paths.
            if (i == 0) {
                vTeamPlayer[i] = new Goalie(0, 0, 0, worldW, worldH, margin, PRECISION_BITS, AREAS_PLAYER[i], Soccerman.AREA_1, null, null);
                vTeamIA[i] = new Goalie(0, 0, 0, worldW, worldH, margin, PRECISION_BITS, AREAS_IA[i], Soccerman.AREA_1, null, null);
            } else {
                vTeamPlayer[i] = new Player(0, 0, 0, worldW, worldH, margin, PRECISION_BITS, AREAS_PLAYER[i], Soccerman.AREA_1, Gfx.sPathPlayHead, Gfx.sPathPLAYERanu);
                vTeamIA[i] = new IA(0, 0, 0, worldW, worldH, margin, PRECISION_BITS, AREAS_IA[i], Soccerman.AREA_1, Gfx.sPathIAHead, Gfx.sPathIAanu);
            }
        }
        // Mines exist only when their graphic has loaded. Otherwise isMineLive is nulled so mines
        // from an earlier match disappear.
        if (Gfx.mina != null) {
            layMines();
        } else {
            isMineLive = null;
        }
        iGoalsPlayer = 0;
        iGoalsEnemy = 0;
        iPart = 1;
        lPartTime = 0;
        // Both power bars start empty at every new match.
        resetLevelPlayer();
        resetLevelEnemy();
        // the player kicks off the first half, the machine the second
        kickOff(Soccerman.AREA_1);
    }

    /** A few mines at random spots inside the pitch, clear of the centre circle and both areas. */
    private static void layMines() {
        // All mine placement is done in whole pixels and scaled up only when stored.
        int margin = (int) (WorldPhysics.getMargin() >> PRECISION_BITS);
        int areaW = (int) (WorldPhysics.getAreaWidth() >> PRECISION_BITS);
        int areaH = (int) (WorldPhysics.getAreaHeight() >> PRECISION_BITS);
        int radius = (int) (WorldPhysics.getCircleRadius() >> PRECISION_BITS);
        // The mine image holds three frames side by side, so one mine is a third of its width.
        int mineW = Gfx.mina.getWidth() / 3;
        int mineH = Gfx.mina.getHeight();
        iMineX = new int[MINES];
        iMineY = new int[MINES];
        isMineLive = new boolean[MINES];
        for (int i = 0; i < MINES; i++) {
            int x, y;
            // Draws random spots until the mine misses the centre circle's bounding square and
            // both penalty areas. The loop has no retry limit.
            do {
                // The upper bounds subtract the mine size so the whole mine stays inside the touch
                // lines.
                x = SP.getRandom(margin, WORLD_WIDTH - margin - mineW);
                y = SP.getRandom(margin, WORLD_HEIGHT - margin - mineH);
            } while (isOverlap(x, y, mineW, mineH, (WORLD_WIDTH >> 1) - radius, (WORLD_HEIGHT >> 1) - radius, radius << 1, radius << 1)
                    || isOverlap(x, y, mineW, mineH, (WORLD_WIDTH - areaW) >> 1, margin, areaW, areaH)
                    || isOverlap(x, y, mineW, mineH, (WORLD_WIDTH - areaW) >> 1, WORLD_HEIGHT - margin - areaH, areaW, areaH));
            // Stored in world units so checkMines can compare them directly with player positions.
            iMineX[i] = x << PRECISION_BITS;
            iMineY[i] = y << PRECISION_BITS;
            isMineLive[i] = true;
        }
    }

    /**
     * Strict comparisons mean boxes that only touch do not count: x 0 width 10 against x2 10 gives
     * 10 < 10, which is false, so no overlap.
     */
    private static boolean isOverlap(int x, int y, int w, int h, int x2, int y2, int w2, int h2) {
        return x < x2 + w2 && x2 < x + w && y < y2 + h2 && y2 < y + h;
    }

    /** Formation for a kick-off taken by _iArea, ball on the centre spot. */
    private static void kickOff(int _iArea) {
        long worldW = WorldPhysics.getWorldWidth();
        long worldH = WorldPhysics.getWorldHeight();
        long margin = WorldPhysics.getMargin();
        for (int i = 0; i < vTeamPlayer.length; i++) {
            // Both teams take up the formation for the side named by _iArea.
            vTeamPlayer[i].resetPlayer(worldW, worldH, margin, _iArea, 5);
            vTeamIA[i].resetPlayer(worldW, worldH, margin, _iArea, 5);
        }
        // The ball's movement and holder link are cleared before it is moved, so nobody keeps it
        // from the previous play.
        vBall.resetValues();
        vBall.resetPlayerMovement();
        // Positions are top-left corners, so half the ball size is subtracted to centre it on the
        // spot.
        vBall.setPosX((worldW >> 1) - (vBall.getWidth() >> 1));
        vBall.setPosY((worldH >> 1) - (vBall.getHeight() >> 1));
        Soccerman.isFirstPass = true;
        // Any super shot in progress is cancelled at the kick-off.
        resetSuperShoot();
        lKickOffTime = 0;
        // seconds restarts with the kick-off timer; the clock of the half in lPartTime is not
        // touched.
        seconds = 0;
    }

    /**
     * Advances the given state by _lDeltaTime milliseconds.
     */
    public static void update(int _iState, long _lDeltaTime) {
        switch (_iState) {
            case SP.ST_INIT_GAME:
                // The match was already built by init, so this state only passes on to the
                // kick-off formation.
                SP.changeState(SP.ST_GAME_FORMAT, false);
                break;
            case SP.ST_GAME_FORMAT:
                // The taker picks the ball up; play starts on fire or the left soft key, the
                // buttons that blink on touch screens.
                updateTeams(_lDeltaTime, false);
                // Neither flag is cleared here; the state change that follows handles it.
                if (SP.pressFire || SP.sk_left) {
                    SP.changeState(SP.ST_GAME, false);
                }
                break;
            case SP.ST_GAME:
                updatePlay(_lDeltaTime);
                break;
            case SP.ST_GAME_GOAL:
                lStateTime += _lDeltaTime;
                if (lStateTime > MESSAGE_TIME) {
                    // The side that conceded, chosen in updatePlay, takes the next kick-off.
                    kickOff(iKickOffArea);
                    SP.changeState(SP.ST_GAME_FORMAT, false);
                }
                break;
            case SP.ST_GAME_END_PART1:
                lStateTime += _lDeltaTime;
                if (lStateTime > MESSAGE_TIME) {
                    // Second half: clock reset and the machine kicks off from area 20.
                    iPart = 2;
                    lPartTime = 0;
                    kickOff(Soccerman.AREA_20);
                    SP.changeState(SP.ST_GAME_FORMAT, false);
                }
                break;
            case SP.ST_GAME_END_PART2:
                lStateTime += _lDeltaTime;
                if (lStateTime > MESSAGE_TIME) {
                    // endMatch changes state itself, so this branch runs only once.
                    endMatch();
                }
                break;
            case SP.ST_GAME_PAUSE:
                updatePause();
                break;
        }
    }

    private static void updatePlay(long _lDeltaTime) {
        // The soft key is cleared before pausing so the pause menu does not read the same press.
        if (SP.sk_right) {
            SP.sk_right = false;
            SP.changeState(SP.ST_GAME_PAUSE, false);
            return;
        }
        // Order matters: teams move first, then the ball, then holdBall snaps a held ball onto its
        // holder, overwriting the ball's own step. Mines are checked last, against the final
        // positions.
        updateTeams(_lDeltaTime, true);
        vBall.update(_lDeltaTime);
        holdBall();
        checkMines(vTeamPlayer);
        checkMines(vTeamIA);

        // A powered shot leaves after a short wind-up, while its fire is shown.
        if ((Soccerman.isSuperShootPlayer || Soccerman.isSuperShootEnemy) && !isSuperShoot) {
            lSuperShootTime += _lDeltaTime;
            if (lSuperShootTime > SUPERSHOOT_DELAY) {
                isSuperShoot = true;
            }
        }

        // A goal in the south net is the player's, who attacks down; the side that concedes
        // kicks off.
        if (vBall.isGoalSouth() || vBall.isGoalNorth()) {
            // A goal ends the frame before the timers advance, so the goal frame does not count
            // towards the half.
            if (vBall.isGoalSouth()) {
                iGoalsPlayer++;
                iKickOffArea = Soccerman.AREA_20;
            } else {
                iGoalsEnemy++;
                iKickOffArea = Soccerman.AREA_1;
            }
            SP.changeState(SP.ST_GAME_GOAL, false);
            return;
        }

        lPartTime += _lDeltaTime;
        lKickOffTime += _lDeltaTime;
        // Whole seconds, truncated: 2500 ms gives 2.
        seconds = (int) (lKickOffTime / 1000);
        lLevelPlayer += _lDeltaTime;
        lLevelEnemy += _lDeltaTime;
        // Capping keeps the power bar from growing past its full width once the power is ready.
        if (lLevelPlayer >= POWER_TIME) {
            lLevelPlayer = POWER_TIME;
            iHaveThePowerPlayer = true;
        }
        if (lLevelEnemy >= POWER_TIME) {
            lLevelEnemy = POWER_TIME;
            iHaveThePowerEnemy = true;
        }

        // TIME_PER_PART is in minutes: 2 gives 120000 ms. The check runs each frame, so the half
        // ends on the first frame at or past that time.
        if (lPartTime >= Menu.TIME_PER_PART * 60000L) {
            SP.changeState(iPart == 1 ? SP.ST_GAME_END_PART1 : SP.ST_GAME_END_PART2, false);
        }
    }

    /** Full updates in play, the formation update before a kick-off. */
    private static void updateTeams(long _lDeltaTime, boolean _isPlaying) {
        // Playing members get their side's power flag; the formation update has no such argument.
        for (int i = 0; i < vTeamPlayer.length; i++) {
            if (_isPlaying) {
                vTeamPlayer[i].update(_lDeltaTime, vTeamPlayer, vBall, iHaveThePowerPlayer);
            } else {
                vTeamPlayer[i].update(_lDeltaTime, vTeamPlayer, vBall);
            }
        }
        for (int i = 0; i < vTeamIA.length; i++) {
            if (_isPlaying) {
                vTeamIA[i].update(_lDeltaTime, vTeamIA, vBall, iHaveThePowerEnemy);
            } else {
                vTeamIA[i].update(_lDeltaTime, vTeamIA, vBall);
            }
        }
    }

    /** An outfield player on a live mine blows up with it and loses the ball; goalies have no explosion. */
    private static void checkMines(Soccerman[] _vTeam) {
        // No mines in this match.
        if (isMineLive == null) {
            return;
        }
        // Mine size converted to world units to match iMineX and iMineY.
        int mineW = (Gfx.mina.getWidth() / 3) << PRECISION_BITS;
        int mineH = Gfx.mina.getHeight() << PRECISION_BITS;
        // Starts at 1 to skip the goalie at index 0.
        for (int i = 1; i < _vTeam.length; i++) {
            for (int m = 0; m < MINES; m++) {
                // The ball's box goes in too, so checkMineColision can weigh the ball.
                if (isMineLive[m] && _vTeam[i].checkMineColision(iMineX[m], iMineY[m], mineW, mineH,
                        vBall.getPosX(), vBall.getPosY(), vBall.getWidth(), vBall.getHeight())) {
                    // The explosion is drawn at the mine's spot rather than at the player's.
                    _vTeam[i].setPosMineX(iMineX[m]);
                    _vTeam[i].setPosMineY(iMineY[m]);
                    _vTeam[i].setStateAction(Soccerman.ST_ACT_EXPLOTING);
                    _vTeam[i].startExplosionAnim();
                    if (_vTeam[i].isWithBall()) {
                        // Only the holder loses the ball, so a blast away from it leaves play as
                        // it was.
                        Soccerman.quitPosesionBall(vBall);
                    }
                    SndManager.PlayFX(SndManager.FX_EXPLOSION, 0);
                    // A mine goes off once; later frames skip it.
                    isMineLive[m] = false;
                }
            }
        }
    }

    /** Nothing in the objects moves a held ball, so it follows its holder here. */
    private static void holdBall() {
        // A free ball moves by its own physics only.
        if (vBall.isFree()) {
            return;
        }
        Soccerman holder = getBallHolder();
        if (holder != null) {
            vBall.setPosX(holder.getPosX());
            vBall.setPosY(holder.getPosY());
            // The ball takes the holder's direction and whether the holder is running.
            vBall.setPlayerMovement(holder.getAngleDirection(), holder.getStateAction() == Soccerman.ST_ACT_RUNNING);
        }
    }

    /**
     * Checks the player's team first at each index; it expects at most one holder and returns null
     * when there is none.
     */
    private static Soccerman getBallHolder() {
        for (int i = 0; i < vTeamPlayer.length; i++) {
            if (vTeamPlayer[i].isWithBall()) {
                return vTeamPlayer[i];
            }
            if (vTeamIA[i].isWithBall()) {
                return vTeamIA[i];
            }
        }
        return null;
    }

    /**
     * The null check lets this run before any match has built a ball.
     */
    public static void resetSuperShoot() {
        isSuperShoot = false;
        lSuperShootTime = 0;
        if (vBall != null) {
            vBall.stopSuperShoot();
        }
        Soccerman.isSuperShootPlayer = false;
        Soccerman.isSuperShootEnemy = false;
        Soccerman.iStateSuperShoot = Soccerman.NONE;
    }

    public static void resetLevelPlayer() {
        lLevelPlayer = 0;
        iHaveThePowerPlayer = false;
    }

    public static void resetLevelEnemy() {
        lLevelEnemy = 0;
        iHaveThePowerEnemy = false;
    }

    /**
     * The pause rows are 2 (resume), 3 (sound) and 4 (exit), kept in that range by the up and down
     * keys.
     */
    private static void updatePause() {
        Menu.moveButtons();
        Menu.updateHeader();
        Menu.blink();
        if (SP.pressUp) {
            if (SP.optionSelect > 2) SP.optionSelect--;
            SP.pressUp = false;
        }
        if (SP.pressDown) {
            if (SP.optionSelect < 4) SP.optionSelect++;
            SP.pressDown = false;
        }
        // The inputs are cleared so the next state does not act on the same press.
        if (SP.pressFire || SP.sk_left) {
            SP.pressFire = false;
            SP.sk_left = false;
            switch (SP.optionSelect) {
                case 2:
                    SP.changeState(SP.ST_GAME, false);
                    break;
                case 3:
                    SP.changeState(SP.ST_SOUND, false);
                    break;
                case 4:
                    // In a tournament past its second match, exiting saves the tournament and
                    // returns to the main menu instead of going to the exit screen.
                    if (Menu.MODE == 2 && TournamentManager.matchesPlayed >= 2) {
                        // The match is left unplayed; the tournament is kept as it stood before it.
                        keepTournament();
                        SavedData.SaveData(2);
                        SP.changeState(SP.ST_MAINMENU, true);
                    } else {
                        SP.changeState(SP.ST_EXITGAME, false);
                    }
                    break;
            }
        }
    }

    /**
     * The result goes to the tournament before matchesPlayed moves on. Group matches always
     * count; a knockout match counts only when won, so a retry replays the same round.
     */
    private static void endMatch() {
        // A draw adds to neither count.
        if (iGoalsPlayer > iGoalsEnemy) {
            TournamentManager.matchesWon++;
        } else if (iGoalsPlayer < iGoalsEnemy) {
            TournamentManager.matchesLost++;
        }
        TournamentManager.goalsFor += iGoalsPlayer;
        TournamentManager.goalsAgainst += iGoalsEnemy;
        SavedData.SaveData(1);

        // MODE 2 is the tournament; any other mode goes straight back to the main menu.
        if (Menu.MODE == 2) {
            TournamentManager.result[0] = iGoalsPlayer;
            TournamentManager.result[1] = iGoalsEnemy;
            TournamentManager.resultManager();
            // The first two matches always move matchesPlayed on; from then on only a win does, so
            // a loss repeats the same round.
            if (TournamentManager.matchesPlayed < 2 || TournamentManager.won) {
                TournamentManager.matchesPlayed++;
            }
            keepTournament();
            // The fifth played match ends the tournament and saves it.
            if (TournamentManager.matchesPlayed == 5) {
                SavedData.SaveData(2);
                SP.changeState(SP.ST_END_TOURNAMENT, true);
            } else {
                SP.changeState(SP.ST_RESULT, true);
            }
        } else {
            SP.changeState(SP.ST_MAINMENU, true);
        }
    }

    /** Copies the tournament into tournamentData, in the slots SavedData reads back. */
    private static void keepTournament() {
        // Writes straight into TournamentManager's own array; the order of the slots must match
        // what SavedData reads back.
        int[] data = TournamentManager.tournamentData;
        data[0] = TournamentManager.matchesPlayed;
        data[1] = TournamentManager.SELECTED_TEAM;
        data[2] = TournamentManager.ENEMY_TEAM;
        data[3] = TournamentManager.ENEMY_TEAM2;
        data[4] = TournamentManager.playerPoints;
        data[5] = TournamentManager.enemy1Points;
        data[6] = TournamentManager.enemy2Points;
        TournamentManager.saveLigue();
    }

    //******************************************************************
    //			DRAW
    //******************************************************************

    public static void draw(Graphics g, int _iState) {
        // The pause screen draws only the menu, with no pitch behind it.
        if (_iState == SP.ST_GAME_PAUSE) {
            Menu.drawPause(g);
            return;
        }
        if (vBall == null) {
            return;
        }
        // The clip is reset to the whole screen because the menus may have left a smaller one.
        g.setClip(0, 0, Define.SCR_WIDTH, Define.SCR_HEIGHT);
        drawField(g);
        drawMines(g);
        drawObjects(g);
        drawHud(g);
        switch (_iState) {
            case SP.ST_GAME_FORMAT:
                drawMessage(g, SP.languageArray[61]);
                break;
            case SP.ST_GAME_GOAL:
                drawMessage(g, SP.languageArray[62]);
                break;
            case SP.ST_GAME_END_PART1:
                drawMessage(g, SP.languageArray[63]);
                break;
            case SP.ST_GAME_END_PART2:
                drawMessage(g, SP.languageArray[64]);
                break;
        }
    }

    /**
     * World pixel to screen pixel, relative to the ball's draw position.
     */
    private static int toScreenX(int _iWorldX) {
        return WorldPhysics.getConversionDrawX(vBall.getPosDrawX(), _iWorldX);
    }

    private static int toScreenY(int _iWorldY) {
        return WorldPhysics.getConversionDrawY(vBall.getPosDrawY(), _iWorldY);
    }

    private static void drawField(Graphics g) {
        // The flat colour shows wherever tiles are missing or do not cover the screen.
        g.setColor(iFieldColors[Menu.FIELD]);
        g.fillRect(0, 0, Define.SCR_WIDTH, Define.SCR_HEIGHT);
        // Screen position of the world's top-left corner; all field drawing is offset from it.
        int x0 = toScreenX(0);
        int y0 = toScreenY(0);
        if (Gfx.gameTiles != null) {
            int tileW = Gfx.gameTiles.getWidth();
            int tileH = Gfx.gameTiles.getHeight();
            for (int y = y0; y < y0 + WORLD_HEIGHT; y += tileH) {
                for (int x = x0; x < x0 + WORLD_WIDTH; x += tileW) {
                    // Only tiles that reach into the screen are drawn.
                    if (x < Define.SCR_WIDTH && y < Define.SCR_HEIGHT && x + tileW > 0 && y + tileH > 0) {
                        g.drawImage(Gfx.gameTiles, x, y, Graphics.TOP | Graphics.LEFT);
                    }
                }
            }
        }
        int margin = (int) (WorldPhysics.getMargin() >> PRECISION_BITS);
        int line = (int) (WorldPhysics.getiLineThickness() >> PRECISION_BITS);
        int areaW = (int) (WorldPhysics.getAreaWidth() >> PRECISION_BITS);
        int areaH = (int) (WorldPhysics.getAreaHeight() >> PRECISION_BITS);
        int radius = (int) (WorldPhysics.getCircleRadius() >> PRECISION_BITS);
        int fieldW = WORLD_WIDTH - (margin << 1);
        int fieldH = WORLD_HEIGHT - (margin << 1);
        g.setColor(0xFFFFFF);
        // touch lines, halfway line and both penalty areas
        drawBox(g, x0 + margin, y0 + margin, fieldW, fieldH, line);
        // Halfway line centred on the world's middle, as thick as the other lines.
        g.fillRect(x0 + margin, y0 + (WORLD_HEIGHT >> 1) - (line >> 1), fieldW, line);
        drawBox(g, x0 + ((WORLD_WIDTH - areaW) >> 1), y0 + margin, areaW, areaH, line);
        drawBox(g, x0 + ((WORLD_WIDTH - areaW) >> 1), y0 + WORLD_HEIGHT - margin - areaH, areaW, areaH, line);
        // Falls back to a drawn circle when the circle image is missing.
        if (Gfx.cercle != null) {
            g.drawImage(Gfx.cercle, x0 + (WORLD_WIDTH >> 1), y0 + (WORLD_HEIGHT >> 1), Graphics.VCENTER | Graphics.HCENTER);
        } else {
            g.drawArc(x0 + (WORLD_WIDTH >> 1) - radius, y0 + (WORLD_HEIGHT >> 1) - radius, radius << 1, radius << 1, 0, 360);
        }
        if (Gfx.goals != null) {
            // The north goal hangs above the top touch line and the south goal below the bottom
            // one.
            g.drawImage(Gfx.goals[0], x0 + (WORLD_WIDTH >> 1), y0 + margin, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawImage(Gfx.goals[1], x0 + (WORLD_WIDTH >> 1), y0 + WORLD_HEIGHT - margin, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * Draws the four sides as bars of width line, all inside the box.
     */
    private static void drawBox(Graphics g, int x, int y, int w, int h, int line) {
        g.fillRect(x, y, w, line);
        g.fillRect(x, y + h - line, w, line);
        g.fillRect(x, y, line, h);
        g.fillRect(x + w - line, y, line, h);
    }

    /** The live mines under the players, cycling the three frames of Gfx.mina. */
    private static void drawMines(Graphics g) {
        if (isMineLive == null) {
            return;
        }
        int mineW = Gfx.mina.getWidth() / 3;
        // The frame comes from the system clock, so every mine shares one frame and the animation
        // runs even while the match is paused.
        int frame = (int) ((System.currentTimeMillis() / MINE_FRAME_TIME) % 3);
        for (int m = 0; m < MINES; m++) {
            if (isMineLive[m]) {
                g.drawRegion(Gfx.mina, frame * mineW, 0, mineW, Gfx.mina.getHeight(), Sprite.TRANS_NONE,
                        toScreenX(iMineX[m] >> PRECISION_BITS), toScreenY(iMineY[m] >> PRECISION_BITS), Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /** Shadows first, then the players from the top of the pitch down, then the ball. */
    private static void drawObjects(Graphics g) {
        // Both teams are copied into one array so they can be sorted together.
        Soccerman[] all = new Soccerman[vTeamPlayer.length + vTeamIA.length];
        System.arraycopy(vTeamPlayer, 0, all, 0, vTeamPlayer.length);
        System.arraycopy(vTeamIA, 0, all, vTeamPlayer.length, vTeamIA.length);
        // Insertion sort by world Y, so players higher up the pitch are drawn first and those
        // below cover them; players with equal Y keep their array order.
        for (int i = 1; i < all.length; i++) {
            Soccerman s = all[i];
            int j = i - 1;
            while (j >= 0 && all[j].getPosY() > s.getPosY()) {
                all[j + 1] = all[j];
                j--;
            }
            all[j + 1] = s;
        }
        for (int i = 0; i < all.length; i++) {
            // Every shadow goes down before any body, so no shadow is painted over a player.
            all[i].drawShadow(g, toScreenX(all[i].getPosDrawX()), toScreenY(all[i].getPosDrawY()), Define.SCR_WIDTH, Define.SCR_HEIGHT);
        }
        for (int i = 0; i < all.length; i++) {
            all[i].draw(g, toScreenX(all[i].getPosDrawX()), toScreenY(all[i].getPosDrawY()), 0, Define.SCR_WIDTH, Define.SCR_HEIGHT, vBall);
        }
        // The ball uses the one-argument conversion rather than toScreenX.
        int ballX = WorldPhysics.getConversionDrawX(vBall.getPosDrawX());
        int ballY = WorldPhysics.getConversionDrawY(vBall.getPosDrawY());
        Soccerman holder = vBall.isFree() ? null : getBallHolder();
        if (holder != null) {
            // A held ball is drawn with the holder's size and direction so it sits at the holder's
            // feet.
            vBall.draw(g, ballX, ballY, vBall.getPosDrawZ(), (int) (holder.getWidth() >> PRECISION_BITS),
                    (int) (holder.getHeight() >> PRECISION_BITS), holder.getAngleDirection());
        } else {
            vBall.draw(g, ballX, ballY, vBall.getPosDrawZ());
        }
        // The fire sprite depends on the shot's direction and is drawn only when its frames are
        // loaded.
        if (Soccerman.iStateSuperShoot != Soccerman.NONE && Gfx.sBallSuperShootN != null) {
            Sprite fire = Soccerman.iStateSuperShoot == Soccerman.SUPERSHOOT_S
                    ? Gfx.sBallSuperShootS : Gfx.sBallSuperShootN;
            fire.nextFrame();
            fire.setPosition(ballX - Gfx.ballSuperShootWidth, ballY - Gfx.ballSuperShootHeight);
            fire.paint(g);
        }
    }

    /** Flags, score and clock in a band from hudY, with the pause button in the middle. */
    private static void drawHud(Graphics g) {
        // Touch screens use the transparent pause button when it exists.
        Image pause = SP.TouchDevice && Gfx.botonPausaTrans != null ? Gfx.botonPausaTrans : Gfx.botonPausa;
        // The band takes the height of the pause button, or the height of the number font when
        // there is no button.
        int bandH = pause != null ? pause.getHeight() : FntManager.GetHeight(FntManager.FONT_NUMBERS);
        g.setClip(0, 0, Define.SCR_WIDTH, Define.SCR_HEIGHT);
        g.setColor(0x000000);
        g.fillRect(0, hudY, Define.SCR_WIDTH, bandH + 4);
        // Vertical centre of the band, below a 2-pixel top padding.
        int y = hudY + 2 + (bandH >> 1);
        if (Gfx.flagPlayer != null) {
            g.drawImage(Gfx.flagPlayer, 2, y, Graphics.VCENTER | Graphics.LEFT);
        }
        if (Gfx.flagEnemy != null) {
            g.drawImage(Gfx.flagEnemy, Define.SCR_WIDTH - 2, y, Graphics.VCENTER | Graphics.RIGHT);
        }
        if (pause != null) {
            g.drawImage(pause, Define.SCR_WIDTH >> 1, hudY + 2, Graphics.TOP | Graphics.HCENTER);
        }
        // Scores sit at fixed x 80 and 160, on either side of the pause button.
        FntManager.DrawForceGraphicNumberFont(g, FntManager.FONT_NUMBERS, String.valueOf(iGoalsPlayer), 80, y, Graphics.VCENTER | Graphics.HCENTER, -1);
        FntManager.DrawForceGraphicNumberFont(g, FntManager.FONT_NUMBERS, String.valueOf(iGoalsEnemy), 160, y, Graphics.VCENTER | Graphics.HCENTER, -1);

        // clock of the half, counting down
        long left = Menu.TIME_PER_PART * 60000L - lPartTime;
        // Rounds up, so the clock reads 0 only when the time is gone: 1001 ms left gives (1001 +
        // 999) / 1000 = 2 seconds.
        int secondsLeft = left > 0 ? (int) ((left + 999) / 1000) : 0;
        String sec = String.valueOf(secondsLeft % 60);
        int clockY = hudY + bandH + 4 + (FntManager.GetHeight(FntManager.FONT_NUMBERS) >> 1) + 2;
        g.setColor(0x000000);
        g.fillRect((Define.SCR_WIDTH >> 1) - 30, clockY - (FntManager.GetHeight(FntManager.FONT_NUMBERS) >> 1) - 2, 60, FntManager.GetHeight(FntManager.FONT_NUMBERS) + 4);
        // Minutes are right-aligned left of the colon and seconds left-aligned right of it: 65
        // seconds shows 1 : 05.
        FntManager.DrawForceGraphicNumberFont(g, FntManager.FONT_NUMBERS, String.valueOf(secondsLeft / 60), (Define.SCR_WIDTH >> 1) - 5, clockY, Graphics.VCENTER | Graphics.RIGHT, -1);
        if (Gfx.dosPuntos != null) {
            g.drawImage(Gfx.dosPuntos, Define.SCR_WIDTH >> 1, clockY, Graphics.VCENTER | Graphics.HCENTER);
        }
        FntManager.DrawForceGraphicNumberFont(g, FntManager.FONT_NUMBERS, sec.length() < 2 ? "0" + sec : sec, (Define.SCR_WIDTH >> 1) + 5, clockY, Graphics.VCENTER | Graphics.LEFT, -1);

        // power bars under the flags
        drawPowerBar(g, 2, hudY + bandH + 6, lLevelPlayer, Gfx.colorPlayer1);
        // The machine's bar lies against the right edge: its left side is the screen width minus 2
        // minus the 50-pixel bar width.
        drawPowerBar(g, Define.SCR_WIDTH - 2 - 50, hudY + bandH + 6, lLevelEnemy, Gfx.colorEnemy1);
    }

    /**
     * The black frame is 50 pixels wide and the coloured fill grows with the level: with stroke 1
     * and a level of 10000, (48 * 10000) / 20000 gives 24 pixels.
     */
    private static void drawPowerBar(Graphics g, int x, int y, long _lLevel, int _iColor) {
        int stroke = Define.strokeSuperShootBar;
        g.setColor(0x000000);
        g.fillRect(x, y, 50, 6 + (stroke << 1));
        g.setColor(_iColor);
        g.fillRect(x + stroke, y + stroke, (int) ((50 - (stroke << 1)) * _lLevel / POWER_TIME), 6);
    }

    /**
     * A black band twice the font height across the screen's middle, with the text centred in it.
     */
    private static void drawMessage(Graphics g, String _sText) {
        int h = FntManager.GetHeight(FntManager.FONT_YELLOW);
        g.setClip(0, 0, Define.SCR_WIDTH, Define.SCR_HEIGHT);
        g.setColor(0x000000);
        g.fillRect(0, (Define.SCR_HEIGHT >> 1) - h, Define.SCR_WIDTH, h << 1);
        FntManager.DrawFont(g, FntManager.FONT_YELLOW, _sText, Define.SCR_WIDTH >> 1, Define.SCR_HEIGHT >> 1, Graphics.VCENTER | Graphics.HCENTER, -1);
    }
}
