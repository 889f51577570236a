/*
 * Drives the game's front-end screens on a 240 by 380 canvas: logo, sound prompt, title, main
 * menu, options, help, statistics, team and kit pickers, hour picker, standings, versus intros and
 * season results. The four entry points take a screen number, the same numbers passed to
 * MainCanvas.setState and compared with MainCanvas.screenState. enterScreen prepares a screen's
 * fields, handleInput turns pointer positions into the key flags, updateScreen reads and clears
 * those flags to move the selection or change state, and paintScreen draws the result. All state
 * is static and shared between screens: selection lives in MainCanvas.selectedButton, row slide-in
 * offsets ease toward zero each frame, and tickers keep positions in 1024ths of a pixel advanced
 * by MainCanvas.frameDelta. handleInput hit-tests rows with textHeight as last measured by
 * paintMenuEntry, so touch bands depend on what the previous paint drew.
 */
package com.renrolia.riosupersoccer;

import javax.microedition.lcdui.Graphics;

import unnamed.Effects;
import unnamed.GameState;
import unnamed.Progress;

/**
 * Every member is static, so the class holds one set of menu state for the whole program; fields
 * keep their values across screens unless enterScreen or the static block assigns them.
 */
public final class MenuScreens
{
    /**
     * Set on entering screens 17 and 18 to a random value from MainCanvas.randomBelow(frameCount)
     * % 4 that differs from the previous pick, and on screen 14 to the kit index the player
     * confirms.
     */
    public static int selectedTeam;
    /**
     * Hour shown as "h:00" on screen 15; entering that screen sets it to 1, and left and right
     * wrap it within 1 to 5.
     */
    public static int matchHour;
    /**
     * Set on screen 7: 1 for the path through the kit picker (14) to state 50, 2 for the season
     * path that can resume saved progress. Screens 13 and 15 branch on it, and paintMainMenu reads
     * it to choose its row 4 text.
     */
    public static int menuMode;
    /**
     * A new Effects(10) is made each time screen 17 or 18 is entered; those screens update and
     * paint it only while menuOffsetX is 0, which holds it back until the slide-in has finished.
     */
    public static Effects effects;
    /**
     * Previous random team pick for the versus screens; the static block starts it at -1, so the
     * first pick is never rejected by the repeat check.
     */
    private static int lastTeamIndex;
    /**
     * List offset stored when a tap on screens 3, 4 or 10 ends; the next drag adds the finger's
     * vertical travel to it, so scrolling resumes where the last drag stopped. A right soft key
     * tap sets it back to 0.
     */
    private static int dragStartX;
    /**
     * Grows by frameDelta on each handleInput call while inputLocked is set; once it passes 500
     * the lock and this timer are both cleared.
     */
    private static int idleTimer;
    /**
     * Set by every accepted touch action in handleInput. While set, handleInput clears the confirm
     * and back flags and parks pointerY at -100, so one tap cannot be acted on again until the
     * lock expires.
     */
    private static boolean inputLocked;
    /**
     * Pixel offset of whichever ticker is running: scrollMenu writes it for the header title, and
     * screen 13 writes it for the team name inside the badge box. Both derive it from an
     * accumulator shifted right by 10.
     */
    private static int scrollOffset;
    /**
     * Header text drawn by paintHeader. enterScreen sets it from MainCanvas.strings, screen 5
     * swaps it as the highlighted icon changes, and screen 22 reloads it whenever the language
     * changes.
     */
    public static String title;
    /**
     * Start time of the current spinner step on screen 6, cut to int; the difference of two cut
     * values stays correct across the int wraparound as long as the gap is short.
     */
    private static int lastTickTime;
    /**
     * True while lastTickTime holds a start time that has not yet produced a step; clearing it
     * after a step makes the next frame take a fresh start time.
     */
    private static boolean tickPending;
    /**
     * Cloud drift on screen 6 in 1024ths of a pixel. It grows only while its pixel value is 264 or
     * less, so it stops once both clouds, drawn at 20 and 180 plus this offset, have their centres
     * beyond the right edge. enterScreen does not reset it.
     */
    private static int bannerOffset;
    /**
     * Rest height of the main menu icons; screen 5 sets it each frame and eases choiceY toward it.
     */
    private static int targetY;
    /**
     * Set once the screen 3 text has been scrolled to its lower bound; from then on screen 3
     * accepts confirm and back and draws its soft keys. Screen 4 reads the value left here to
     * decide whether to draw its back key.
     */
    private static boolean scrolledToEnd;
    /**
     * Within this class only used to place the spinner on screen 6, at 33% of the width and 26% of
     * the height.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Size of one spinner frame on screen 6: the clip window has this size, and pulseOffset moves
     * the strip by clipWidth per step.
     */
    public static int clipWidth;
    public static int clipHeight;
    /**
     * Spinner position measured from the screen centre (120, 190), computed on entering screen 6.
     */
    private static int pulseX;
    private static int pulseY;
    /**
     * Horizontal shift of the spinner strip inside its clip window: 0, then -clipWidth, then -2 *
     * clipWidth, then back to 0, so three frames show in turn.
     */
    private static int pulseOffset;
    /**
     * Accumulator behind the header ticker in 1024ths of a pixel; enterScreen zeroes it so each
     * screen's title starts at the right edge of the header.
     */
    private static int listScrollX;
    /**
     * Centres of the three main menu icons, 80 px apart. handleInput uses the same points as
     * hit-box centres, so touch follows the icons while choiceY eases.
     */
    private static int choiceX0;
    private static int choiceX1;
    private static int choiceX2;
    private static int choiceY;
    /**
     * Height of the About panel, set on entering screen 1 to one font height plus 270 plus
     * Settings.aboutExtraHeight.
     */
    private static int panelHeight;
    /**
     * Width of Assets.volumeImage, read on entering screen 12; if the image is null it keeps
     * whatever value it had.
     */
    private static int imageWidth;
    /**
     * Visible width of the volume image on screen 12, one quarter of imageWidth per volume level.
     */
    private static int stripWidth;
    /**
     * Team image anchors on the versus screens, starting outside the screen at -24 and 264 and
     * easing to 216 and 24 once the bars have opened.
     */
    private static int leftTeamX;
    private static int rightTeamX;
    /**
     * Geometry of the intro bars on screens 17 and 18; all start collapsed at mid-height 190 and
     * grow in animateIntro.
     */
    private static int topBarY;
    private static int topBarHeight;
    private static int bottomBarY;
    private static int lowerBandY;
    private static int bandHeight;
    /**
     * Jitter added only by paintMenuEntry's free-position case; the versus and result screens
     * refill it from randomIndex(5) or randomIndex(3) each frame to shake their labels.
     */
    private static int textOffsetX;
    private static int textOffsetY;
    /**
     * Team name anchors that start a full screen width outside either edge and ease to 120; the
     * names are drawn 30 px inside these positions.
     */
    private static int nameLeftX;
    private static int nameRightX;
    /**
     * Carousel for screens 13 and 14. sliderX eases between sliderMin and sliderMax, which
     * enterScreen puts 240 px either side of sliderCenter, so the item leaves the 240-px screen
     * completely before it jumps to the far side.
     */
    private static int sliderCenter;
    private static int sliderMin;
    private static int sliderMax;
    private static int sliderX;
    /**
     * Index into Assets.flagImages chosen by updateFlagLabel for the current team; several teams
     * share a flag index.
     */
    private static int flagIndex;
    /**
     * Cross-hair point on the team map, eased each frame toward the spot updateFlagLabel gives for
     * Season.playerTeam.
     */
    private static int markerX;
    private static int markerY;
    /**
     * Size of Assets.badgeImage, with 5 px added to the height, or -1 each when the image is
     * missing; paintTeamSelect sizes and places the label box from them.
     */
    private static int badgeWidth;
    private static int badgeHeight;
    /**
     * Accumulator for the team name ticker on screen 13; it drops by 80 per frameDelta unit and is
     * shifted right by 10 into scrollOffset.
     */
    private static int wheelX;
    /**
     * Computed by paintTextBox as one font height per line plus 18. The scroll bound for screens
     * 3, 4 and 10 is the negation of this value minus 210.
     */
    private static int labelWidth;
    /**
     * Line count from TextDraw.countLines for the current text at a width of 192.
     */
    private static byte labelLines;
    /**
     * Vertical text offset for screens 3, 4 and 10, kept between -(labelWidth - 210) and 0; keys
     * move it 15 px per frame and dragging sets it directly.
     */
    private static int listScroll;
    /**
     * Cleared by enterScreen so paintTextBox measures the new text once per visit rather than on
     * every frame.
     */
    private static boolean labelMeasured;
    /**
     * Standings table on screen 16: 180 px wide and 254 px tall in three rows of 84, each framed
     * by borderWidth nested rectangles.
     */
    private static int panelWidth;
    private static int gridHeight;
    private static int borderWidth;
    /**
     * Added to the green and blue channels of the highlighted item; pulseSelection keeps it
     * between 0 and 100 in steps of 5.
     */
    private static int pulseColor;
    /**
     * When true pulseSelection lowers pulseColor, when false it raises it; the static block starts
     * it true with pulseColor 0, so the first call flips it and the colour rises.
     */
    private static boolean pulseUp;
    /**
     * Pixel position of a wide entry's scrolling text, taken from textScroll shifted right by 10.
     */
    private static int textScrollX;
    /**
     * Shared accumulator for every entry wider than the screen; it advances at most once per
     * paintScreen call, guarded by drawing.
     */
    public static int textScroll;
    /**
     * True when the entry being drawn is wider than 240 px and is shown as a full-width scrolling
     * strip.
     */
    private static boolean textScrolls;
    /**
     * Padded width of the entry being drawn: its text width plus 15, at least 80.
     */
    private static int textWidth;
    /**
     * Font height from the last paintMenuEntry. handleInput uses it as the half-height of each
     * row's touch band, so while it is still 0 the strict comparisons leave every band empty and
     * no row can be tapped.
     */
    public static int textHeight;
    /**
     * Position of the selection arrows, worked out again for every highlighted entry drawn.
     */
    private static int arrowY;
    private static int arrowLeftX;
    private static int arrowRightX;
    /**
     * Horizontal slide-in offsets. Rows 1, 3, 5 and free-position entries use menuOffsetX; rows 2
     * and 4 use altMenuOffsetX. enterScreen sets -240 and 360 so alternate rows arrive from
     * opposite sides.
     */
    private static int menuOffsetX;
    private static int altMenuOffsetX;
    /**
     * Set at the start of paintScreen and cleared by the first wide entry that advances
     * textScroll, so the shared ticker moves once per frame however many wide entries are drawn.
     */
    private static boolean drawing;
    /**
     * Size and centre of the highlight disc behind the chosen main menu icon.
     */
    private static int ballWidth;
    private static int ballX;
    /**
     * Carousel phases: slidingLeft or slidingRight moves the item out, sliding brings the next one
     * back to the centre. New left or right input starts a slide only while all three are false.
     */
    private static boolean slidingLeft;
    private static boolean slidingRight;
    private static boolean sliding;
    /**
     * Line colours for paintStripes; the first entry is fixed and the other two come from the
     * caller. The static block allocates the array before any paint.
     */
    private static int[] gradientColors;
    /**
     * Set on entering screens 17, 18 and 19; the first paintStripes call afterwards vibrates once
     * and clears it.
     */
    private static boolean needsInit;
    /**
     * Name of the player's team from updateFlagLabel, drawn on the map screen, in the standings
     * and on the versus screens.
     */
    private static String currentLabel;
    /**
     * Set whenever screen 17 is painted; screen 19 offers its row 3 and 4 choices only after that,
     * unless the season has been won.
     */
    private static boolean matchRevealed;
    /**
     * Passed to TextDraw.drawLines on the first text box paint after entering screens 3, 4 or 10,
     * then cleared by paintTextBox.
     */
    private static boolean firstDraw;
    
    /**
     * Prepares a screen before it is shown: the common part restarts the slide-in and ticker, and
     * each case chooses the title, the starting highlight in MainCanvas.selectedButton and any
     * animation start values. Screens without a case get only the common resets.
     */
    public static void enterScreen(final int screen) {
        // Rows begin off-screen: -240 puts odd rows one screen width to the left and 360 puts even
        // rows well to the right; easeMenuOffsets brings both to 0 over the next frames.
        MenuScreens.menuOffsetX = -240;
        MenuScreens.altMenuOffsetX = 360;
        // Both ticker values restart, so the new title begins at the right edge of the header clip
        // instead of mid-scroll.
        MenuScreens.scrollOffset = 0;
        MenuScreens.listScrollX = 0;
        // Makes paintTextBox measure the next text, because each text screen shows a different
        // string.
        MenuScreens.labelMeasured = false;
        switch (screen) {
            case 0: {
                Assets.loadImages(0);
                break;
            }
            case 1: {
                MenuScreens.title = MainCanvas.strings[15];
                // Panel height is fixed here, once, from the current font, so it does not change
                // while the About screen is open.
                MenuScreens.panelHeight = TextDraw.fontHeight(0) + 270 + Settings.aboutExtraHeight;
                break;
            }
            case 2: {
                // Sound prompt: strings and both progress records are loaded before the first
                // paint; the highlight starts on row 2.
                MainCanvas.loadStrings();
                Progress.load(1);
                Progress.load(2);
                MainCanvas.selectedButton = 2;
                MenuScreens.title = MainCanvas.strings[3];
                break;
            }
            case 3: {
                // Send screen: earlier send state is reset and held up and down keys are cleared,
                // so a key still held from the previous screen does not scroll the text on the
                // first frame.
                MainCanvas.resetSend();
                MainCanvas.upHeld = false;
                MainCanvas.downHeld = false;
                MenuScreens.listScroll = 0;
                MenuScreens.firstDraw = true;
                MenuScreens.labelMeasured = false;
                // scrolledToEnd must start false so confirm and back stay disabled until the new
                // text has been read through.
                MenuScreens.scrolledToEnd = false;
                break;
            }
            case 4: {
                MenuScreens.listScroll = 0;
                MenuScreens.firstDraw = true;
                MenuScreens.labelMeasured = false;
                break;
            }
            case 5: {
                MenuScreens.title = MainCanvas.strings[7];
                MainCanvas.selectedButton = 1;
                // Icons start at y 444, below the 380-px screen, and screen 5 eases them up to
                // 254, so the menu rises into view.
                MenuScreens.choiceX0 = 40;
                MenuScreens.choiceX1 = 120;
                MenuScreens.choiceX2 = 200;
                MenuScreens.choiceY = 444;
                break;
            }
            case 6: {
                // For a 240 by 380 screen this gives pulseX 79 and pulseY 98, which places the
                // spinner clip at x 39 and about y 284.
                MenuScreens.pulseX = 33 * MenuScreens.screenWidth / 100;
                MenuScreens.pulseY = 26 * MenuScreens.screenHeight / 100;
                break;
            }
            case 7: {
                MainCanvas.selectedButton = 2;
                MenuScreens.title = MainCanvas.strings[10];
                break;
            }
            case 8: {
                MainCanvas.selectedButton = 2;
                MenuScreens.title = MainCanvas.strings[13];
                break;
            }
            case 9: {
                MainCanvas.selectedButton = 1;
                MenuScreens.title = MainCanvas.strings[8];
                break;
            }
            case 10: {
                MenuScreens.listScroll = 0;
                MenuScreens.title = MainCanvas.strings[9];
                MenuScreens.firstDraw = true;
                break;
            }
            case 11: {
                MainCanvas.selectedButton = -1;
                MenuScreens.title = MainCanvas.strings[14];
                break;
            }
            case 12: {
                MainCanvas.selectedButton = 2;
                // Measured only when the image exists; otherwise imageWidth keeps its previous
                // value and the volume bar is not drawn anyway.
                if (Assets.volumeImage != null) {
                    MenuScreens.imageWidth = Assets.volumeImage.getWidth();
                }
                MenuScreens.title = MainCanvas.strings[16];
                break;
            }
            case 13: {
                // Team select starts from team 0, with the marker at that team's map spot and its
                // name, so the first frame matches what updateFlagLabel will keep producing.
                Season.finalWon = false;
                Season.finalLost = false;
                MenuScreens.sliderCenter = 120;
                MenuScreens.sliderX = 120;
                // Bounds one screen width either side of the centre: -120 and 360 for a centre of
                // 120.
                MenuScreens.sliderMin = MenuScreens.sliderCenter - 240;
                MenuScreens.sliderMax = MenuScreens.sliderCenter + 240;
                // The -1 fallbacks keep the label box arithmetic in paintTeamSelect defined when
                // the badge image is missing.
                MenuScreens.badgeWidth = ((Assets.badgeImage == null) ? -1 : Assets.badgeImage.getWidth());
                MenuScreens.badgeHeight = ((Assets.badgeImage == null) ? -1 : (Assets.badgeImage.getHeight() + 5));
                // Starting value of the name ticker; after the shift by 10 in update it still
                // gives a pixel offset of 0 for any badge narrower than 1728 px.
                MenuScreens.wheelX = 160 + (MenuScreens.badgeWidth >> 1);
                MenuScreens.slidingLeft = false;
                MenuScreens.slidingRight = false;
                MenuScreens.flagIndex = 0;
                Season.playerTeam = 0;
                MenuScreens.markerX = 110;
                MenuScreens.markerY = 45;
                MenuScreens.currentLabel = MainCanvas.strings[17];
                break;
            }
            case 14: {
                MainCanvas.selectedButton = 0;
                // The kit picker reuses the carousel bounds; selectedButton serves as the kit
                // index here and starts at 0.
                MenuScreens.sliderCenter = 120;
                MenuScreens.sliderX = 120;
                MenuScreens.sliderMin = MenuScreens.sliderCenter - 240;
                MenuScreens.sliderMax = MenuScreens.sliderCenter + 240;
                MenuScreens.title = MainCanvas.strings[37];
                break;
            }
            case 15: {
                MainCanvas.selectedButton = 0;
                // The hour picker always opens on 1:00.
                MenuScreens.matchHour = 1;
                MenuScreens.title = MainCanvas.strings[43];
                break;
            }
            case 16: {
                MenuScreens.title = MainCanvas.strings[47];
                MainCanvas.selectedButton = 3;
                break;
            }
            case 17: {
                // Both versus screens share this setup; screen 18 also sets a title.
                KitSelector.preload((byte)1);
                // With sendStatus 2 the previous selectedTeam is kept as the candidate; either way
                // the loop redraws until it differs from the last pick, so two intros in a row
                // never start with the same value.
                if (MainCanvas.sendStatus != 2) {
                    MenuScreens.selectedTeam = MainCanvas.randomBelow(MainCanvas.frameCount) % 4;
                }
                while (MenuScreens.selectedTeam == MenuScreens.lastTeamIndex) {
                    MenuScreens.selectedTeam = MainCanvas.randomBelow(MainCanvas.frameCount) % 4;
                }
                MenuScreens.lastTeamIndex = MenuScreens.selectedTeam;
                // A fresh Effects instance per visit, so nothing from the last intro carries over.
                MenuScreens.effects = new Effects(10);
                MenuScreens.needsInit = true;
                // Team images and names start outside the screen and the bars collapsed at
                // mid-height; animateIntro moves them in after entry.
                MenuScreens.leftTeamX = -24;
                MenuScreens.rightTeamX = 264;
                MainCanvas.selectedButton = 0;
                MenuScreens.topBarY = 190;
                MenuScreens.topBarHeight = 0;
                MenuScreens.bottomBarY = 190;
                MenuScreens.lowerBandY = 190;
                MenuScreens.bandHeight = 0;
                MenuScreens.textOffsetX = 0;
                MenuScreens.textOffsetY = 0;
                MenuScreens.nameLeftX = -240;
                MenuScreens.nameRightX = 480;
                break;
            }
            case 18: {
                KitSelector.preload((byte)1);
                MenuScreens.title = MainCanvas.strings[48];
                if (MainCanvas.sendStatus != 2) {
                    MenuScreens.selectedTeam = MainCanvas.randomBelow(MainCanvas.frameCount) % 4;
                }
                while (MenuScreens.selectedTeam == MenuScreens.lastTeamIndex) {
                    MenuScreens.selectedTeam = MainCanvas.randomBelow(MainCanvas.frameCount) % 4;
                }
                MenuScreens.lastTeamIndex = MenuScreens.selectedTeam;
                MenuScreens.effects = new Effects(10);
                MenuScreens.needsInit = true;
                MenuScreens.leftTeamX = -24;
                MenuScreens.rightTeamX = 264;
                MainCanvas.selectedButton = 0;
                MenuScreens.topBarY = 190;
                MenuScreens.topBarHeight = 0;
                MenuScreens.bottomBarY = 190;
                MenuScreens.lowerBandY = 190;
                MenuScreens.bandHeight = 0;
                MenuScreens.textOffsetX = 0;
                MenuScreens.textOffsetY = 0;
                MenuScreens.nameLeftX = -240;
                MenuScreens.nameRightX = 480;
                break;
            }
            case 19: {
                // A won season with at least two matches played is reset on arrival at the result
                // screen, before the player picks anything.
                if (Season.champion && Season.matchesPlayed >= 2) {
                    Season.resetSeason();
                }
                // Rearms the one-time vibration for the lightning that this screen draws when the
                // season is won.
                MenuScreens.needsInit = true;
                MenuScreens.title = MainCanvas.strings[56];
                MainCanvas.selectedButton = 3;
                break;
            }
            case 20: {
                MenuScreens.title = MainCanvas.strings[69];
                MainCanvas.selectedButton = -1;
                break;
            }
            case 21: {
                MenuScreens.title = MainCanvas.strings[70];
                MainCanvas.selectedButton = 2;
                break;
            }
            case 22: {
                MenuScreens.title = MainCanvas.strings[72];
                // The highlight starts on the current language, which is also the index the
                // language screen cycles and previews.
                MainCanvas.selectedButton = Settings.language;
                break;
            }
        }
    }
    
    public static void updateScreen(final int screen) {
        // Per-frame logic of each screen. Confirm is kickHeld or leftSoftKeyHeld and back is
        // rightSoftKeyHeld. Screens clear the flags they consume, so each press acts once.
        switch (screen) {
            case 0: {
                // Logo screen: the only per-frame work is the MainCanvas.pausa call with 2 and
                // 2000.
                MainCanvas.pausa(2, 2000);
                return;
            }
            case 2: {
                // Sound prompt: rows 2 and 4 are the only choices, so up and down just swap
                // between them.
                scrollMenu();
                pulseSelection();
                easeMenuOffsets();
                if (MainCanvas.upHeld) {
                    MainCanvas.upHeld = false;
                    if (MainCanvas.selectedButton == 4) {
                        MainCanvas.selectedButton = 2;
                    }
                }
                else if (MainCanvas.downHeld) {
                    MainCanvas.downHeld = false;
                    if (MainCanvas.selectedButton == 2) {
                        MainCanvas.selectedButton = 4;
                    }
                }
                if (MainCanvas.kickHeld || MainCanvas.leftSoftKeyHeld) {
                    MainCanvas.kickHeld = false;
                    MainCanvas.leftSoftKeyHeld = false;
                    // Row 2 turns sound off and sets volume to 0; row 4 turns it on with the
                    // stored volume. The next screen depends on sendStatus: 0 leads to the send
                    // screen 3, any other value to the title screen 6.
                    if (MainCanvas.selectedButton == 2) {
                        KitSelector.soundOn = false;
                        KitSelector.volume = 0;
                    }
                    else if (MainCanvas.selectedButton == 4) {
                        KitSelector.soundOn = true;
                    }
                    if (MainCanvas.sendStatus == 0) {
                        MainCanvas.setState(3, true);
                    }
                    else {
                        MainCanvas.setState(6, true);
                    }
                }
                // kickHeld is cleared on every frame of this screen, so a kick that changed
                // nothing is not kept for a later frame.
                MainCanvas.kickHeld = false;
                return;
            }
            case 6: {
                // tickPending makes the start time be taken once per step; taking it every frame
                // would restart the wait each time and the strip would never move.
                if (!MenuScreens.tickPending) {
                    MenuScreens.lastTickTime = (int)System.currentTimeMillis();
                    MenuScreens.tickPending = true;
                }
                // advance the animation strip by one frame every 70 ms
                if ((int)System.currentTimeMillis() - MenuScreens.lastTickTime > 70) {
                    MenuScreens.pulseOffset -= MenuScreens.clipWidth;
                    MenuScreens.tickPending = false;
                }
                // After the third frame the strip goes back to the first before it is painted, so
                // the offset -3 * clipWidth itself is never shown.
                if (MenuScreens.pulseOffset <= -(MenuScreens.clipWidth * 3)) {
                    MenuScreens.pulseOffset = 0;
                }
                // Clouds drift only while their image exists and their offset is 264 px or less;
                // at 15 per frameDelta unit in 1024ths, a frameDelta of 40 moves them about 0.6 px
                // per frame.
                if (Assets.cloudImage != null && MenuScreens.bannerOffset >> 10 <= 264) {
                    MenuScreens.bannerOffset += (int)(15L * MainCanvas.frameDelta);
                }
                // Any confirm leaves the title screen for the main menu.
                if (!MainCanvas.kickHeld && !MainCanvas.leftSoftKeyHeld) {
                    return;
                }
                MainCanvas.setState(5, true);
                MainCanvas.kickHeld = false;
                MainCanvas.leftSoftKeyHeld = false;
                break;
            }
            // Back from this screen returns to options; break lets the shared tail clear
            // rightSoftKeyHeld.
            case 1: {
                scrollMenu();
                if (MainCanvas.rightSoftKeyHeld) {
                    MainCanvas.setState(9, true);
                    break;
                }
                return;
            }
            case 3: {
                // Send screen: the send is advanced every frame. sendStatus 2 jumps straight to
                // screen 4 and stores where the send screen was entered from in returnState, so
                // screen 4's back key can go back there; progress record 1 is saved.
                easeMenuOffsets();
                MainCanvas.updateSend(MainCanvas.frameDelta);
                if (MainCanvas.sendStatus == 2) {
                    MainCanvas.returnState = MainCanvas.prevState;
                    MainCanvas.setState(4, false);
                    Progress.save(1);
                    return;
                }
                // Keys scroll 15 px per frame between -(labelWidth - 210) and 0. With labelWidth
                // 400 the bound is -190: a step from -180 lands on -195, and the next frame's else
                // branch sets it to -190.
                if (MainCanvas.upHeld) {
                    if (MenuScreens.listScroll < 0) {
                        MenuScreens.listScroll += 15;
                    }
                    else {
                        MenuScreens.listScroll = 0;
                    }
                }
                else if (MainCanvas.downHeld) {
                    if (MenuScreens.listScroll > -(MenuScreens.labelWidth - 210)) {
                        MenuScreens.listScroll -= 15;
                    }
                    else {
                        MenuScreens.listScroll = -(MenuScreens.labelWidth - 210);
                    }
                }
                // Confirm and back do nothing until the whole text has been scrolled through once.
                if (MenuScreens.scrolledToEnd) {
                    // leftSoftKeyHeld is ignored while a send is pending; kickHeld is not.
                    if (MainCanvas.kickHeld || (MainCanvas.leftSoftKeyHeld && !MainCanvas.sendPending)) {
                        MainCanvas.kickHeld = false;
                        MainCanvas.leftSoftKeyHeld = false;
                        // startSend begins the send; updateSend above advances it on later frames
                        // until sendStatus reaches 2.
                        MainCanvas.startSend();
                    }
                    // Back saves progress record 1 and leaves: an origin of screen 2 or screen 0
                    // leads to the title screen 6, any other origin is returned to directly. Only
                    // the screen 2 branch clears scrolledToEnd.
                    if (MainCanvas.rightSoftKeyHeld && !MainCanvas.sendPending) {
                        Progress.save(1);
                        MainCanvas.rightSoftKeyHeld = false;
                        if (MainCanvas.prevState == 2) {
                            MainCanvas.setState(6, true);
                            MenuScreens.scrolledToEnd = false;
                        }
                        else if (MainCanvas.prevState == 0) {
                            MainCanvas.setState(6, true);
                        }
                        else {
                            MainCanvas.setState(MainCanvas.prevState, true);
                        }
                    }
                }
                // The flag is latched after the input checks, so confirm works from the frame
                // after the bound is reached. The labelWidth check keeps it false before any text
                // has been measured, when the bound would be +210 and an offset of 0 would already
                // pass.
                if (MenuScreens.labelWidth != 0 && MenuScreens.listScroll <= -(MenuScreens.labelWidth - 210)) {
                    MenuScreens.scrolledToEnd = true;
                    return;
                }
                return;
            }
            case 4: {
                // Confirmation screen: scrolls like screen 3, but back is accepted at once. A
                // returnState of 2 goes to the title screen instead and clears scrolledToEnd for
                // the next visit.
                if (MainCanvas.upHeld) {
                    if (MenuScreens.listScroll < 0) {
                        MenuScreens.listScroll += 15;
                    }
                    else {
                        MenuScreens.listScroll = 0;
                    }
                }
                else if (MainCanvas.downHeld) {
                    if (MenuScreens.listScroll > -(MenuScreens.labelWidth - 210)) {
                        MenuScreens.listScroll -= 15;
                    }
                    else {
                        MenuScreens.listScroll = -(MenuScreens.labelWidth - 210);
                    }
                }
                if (MainCanvas.rightSoftKeyHeld) {
                    if (MainCanvas.returnState == 2) {
                        MainCanvas.setState(6, true);
                        MenuScreens.scrolledToEnd = false;
                        break;
                    }
                    MainCanvas.setState(MainCanvas.returnState, true);
                    break;
                }
                return;
            }
            case 5: {
                // Main menu: choiceY moves 20% of the way to 254 each frame; from 444 the first
                // step gives (444 * 80 + 254 * 20) / 100 = 406.
                MenuScreens.targetY = 254;
                MenuScreens.choiceY = easeToward(MenuScreens.choiceY, MenuScreens.targetY, 20);
                scrollMenu();
                pulseSelection();
                // Title, disc size and disc position follow the highlighted icon, so moving left
                // or right updates the header and the ring on the same frame.
                switch (MainCanvas.selectedButton) {
                    case 0: {
                        MenuScreens.title = MainCanvas.strings[9];
                        MenuScreens.ballWidth = Assets.helpIcon.getWidth();
                        MenuScreens.ballX = MenuScreens.choiceX0;
                        break;
                    }
                    case 1: {
                        MenuScreens.title = MainCanvas.strings[7];
                        MenuScreens.ballWidth = Assets.playIcon.getWidth();
                        MenuScreens.ballX = MenuScreens.choiceX1;
                        break;
                    }
                    case 2: {
                        MenuScreens.title = MainCanvas.strings[8];
                        MenuScreens.ballWidth = Assets.optionsIcon.getWidth();
                        MenuScreens.ballX = MenuScreens.choiceX2;
                        break;
                    }
                }
                // Left and right stop at icons 0 and 2 without wrapping.
                if (MainCanvas.leftHeld) {
                    if (MainCanvas.selectedButton > 0) {
                        --MainCanvas.selectedButton;
                    }
                    MainCanvas.leftHeld = false;
                }
                else if (MainCanvas.rightHeld) {
                    if (MainCanvas.selectedButton < 2) {
                        ++MainCanvas.selectedButton;
                    }
                    MainCanvas.rightHeld = false;
                }
                // Confirm opens screen 10, 7 or 9 for icons 0, 1 and 2; back opens screen 8, which
                // can quit the application.
                if (MainCanvas.kickHeld || MainCanvas.leftSoftKeyHeld) {
                    switch (MainCanvas.selectedButton) {
                        case 0: {
                            MainCanvas.setState(10, true);
                            break;
                        }
                        case 1: {
                            MainCanvas.setState(7, true);
                            break;
                        }
                        case 2: {
                            MainCanvas.setState(9, true);
                            break;
                        }
                    }
                    MainCanvas.leftSoftKeyHeld = false;
                    MainCanvas.kickHeld = false;
                }
                if (MainCanvas.rightSoftKeyHeld) {
                    MainCanvas.setState(8, true);
                    break;
                }
                return;
            }
            case 7: {
                scrollMenu();
                pulseSelection();
                easeMenuOffsets();
                // Up and down select row 2 or 4 directly; the flags are not cleared here, so a
                // held key keeps that row selected.
                if (MainCanvas.upHeld) {
                    MainCanvas.selectedButton = 2;
                }
                else if (MainCanvas.downHeld) {
                    MainCanvas.selectedButton = 4;
                }
                if (MainCanvas.kickHeld || MainCanvas.leftSoftKeyHeld) {
                    // Row 2 starts mode 1 at team select. Row 4 starts mode 2: progress record 2
                    // is reloaded, and a saved season with 1 to 4 matches played goes to the
                    // resume prompt (21), anything else straight to team select.
                    if (MainCanvas.selectedButton == 2) {
                        MenuScreens.menuMode = 1;
                        MainCanvas.setState(13, true);
                    }
                    else if (MainCanvas.selectedButton == 4) {
                        Progress.load(2);
                        System.out.println("matches: " + Season.matchesPlayed);
                        if (Progress.seasonSaved && Season.matchesPlayed < 5 && Season.matchesPlayed > 0) {
                            MainCanvas.setState(21, true);
                        }
                        else {
                            MainCanvas.setState(13, true);
                        }
                        MenuScreens.menuMode = 2;
                    }
                    MainCanvas.kickHeld = false;
                    MainCanvas.leftSoftKeyHeld = false;
                }
                if (MainCanvas.rightSoftKeyHeld) {
                    MainCanvas.setState(5, true);
                    break;
                }
                return;
            }
            case 8: {
                scrollMenu();
                pulseSelection();
                easeMenuOffsets();
                if (MainCanvas.upHeld) {
                    MainCanvas.selectedButton = 2;
                }
                else if (MainCanvas.downHeld) {
                    MainCanvas.selectedButton = 4;
                }
                if (!MainCanvas.kickHeld && !MainCanvas.leftSoftKeyHeld) {
                    return;
                }
                // Row 2 returns to the screen that opened this one. Row 4 turns sound off and
                // quits when opened from the main menu, and otherwise goes to the main menu.
                if (MainCanvas.selectedButton == 2) {
                    MainCanvas.setState(MainCanvas.prevState, MainCanvas.prevState == 5);
                }
                else if (MainCanvas.selectedButton == 4) {
                    if (MainCanvas.prevState == 5) {
                        KitSelector.soundOn = false;
                        MidletPBSP.quitApp();
                    }
                    else {
                        MainCanvas.setState(5, true);
                    }
                }
                MainCanvas.kickHeld = false;
                MainCanvas.leftSoftKeyHeld = false;
                return;
            }
            case 9: {
                scrollMenu();
                pulseSelection();
                easeMenuOffsets();
                // Up and down move between rows 1 and 4 and stop at both ends.
                if (MainCanvas.upHeld && MainCanvas.selectedButton > 1) {
                    --MainCanvas.selectedButton;
                    MainCanvas.upHeld = false;
                }
                else if (MainCanvas.downHeld && MainCanvas.selectedButton < 4) {
                    ++MainCanvas.selectedButton;
                    MainCanvas.downHeld = false;
                }
                if (MainCanvas.kickHeld || MainCanvas.leftSoftKeyHeld) {
                    // Rows lead to the statistics (11), language (22), sound (12) and About (1)
                    // screens.
                    switch (MainCanvas.selectedButton) {
                        case 1: {
                            MainCanvas.setState(11, true);
                            break;
                        }
                        case 2: {
                            MainCanvas.setState(22, true);
                            break;
                        }
                        case 3: {
                            MainCanvas.setState(12, true);
                            break;
                        }
                        case 4: {
                            MainCanvas.setState(1, true);
                            break;
                        }
                    }
                    MainCanvas.kickHeld = false;
                    MainCanvas.leftSoftKeyHeld = false;
                }
                if (MainCanvas.rightSoftKeyHeld) {
                    MainCanvas.setState(5, true);
                    break;
                }
                return;
            }
            case 10: {
                scrollMenu();
                // rightSoftKeyHeld is cleared here directly because every path below returns.
                if (MainCanvas.rightSoftKeyHeld) {
                    MainCanvas.setState(5, true);
                    MainCanvas.rightSoftKeyHeld = false;
                }
                // Help text scrolls like the send screen; back is handled above first, so both can
                // act on the same frame.
                if (MainCanvas.upHeld) {
                    if (MenuScreens.listScroll < 0) {
                        MenuScreens.listScroll += 15;
                        return;
                    }
                    MenuScreens.listScroll = 0;
                    return;
                }
                if (MainCanvas.downHeld) {
                    if (MenuScreens.listScroll > -(MenuScreens.labelWidth - 210)) {
                        MenuScreens.listScroll -= 15;
                        return;
                    }
                    MenuScreens.listScroll = -(MenuScreens.labelWidth - 210);
                    return;
                }
                return;
            }
            case 11: {
                scrollMenu();
                easeMenuOffsets();
                // Statistics: only the title ticker and slide-in run here, and back returns to
                // options.
                if (MainCanvas.rightSoftKeyHeld) {
                    MainCanvas.setState(9, true);
                    break;
                }
                return;
            }
            case 12: {
                scrollMenu();
                pulseSelection();
                easeMenuOffsets();
                // Back returns to options when they opened this screen; any other opener leads to
                // state 56.
                if (MainCanvas.rightSoftKeyHeld) {
                    if (MainCanvas.prevState == 9) {
                        MainCanvas.setState(9, true);
                    }
                    else {
                        MainCanvas.setState(56, false);
                    }
                    MainCanvas.rightSoftKeyHeld = false;
                }
                // Only row 2 (sound on or off) and row 3 (volume) exist, and up and down stop at
                // them.
                if (MainCanvas.upHeld && MainCanvas.selectedButton > 2) {
                    --MainCanvas.selectedButton;
                    MainCanvas.upHeld = false;
                }
                else if (MainCanvas.downHeld && MainCanvas.selectedButton < 3) {
                    ++MainCanvas.selectedButton;
                    MainCanvas.downHeld = false;
                }
                if (MainCanvas.kickHeld || MainCanvas.leftSoftKeyHeld) {
                    // Toggling stops playback and raises a zero volume to 1, so switching on is
                    // never silent. When sound ends up on, a sample plays: clip 2 with false when
                    // opened from state 56, clip 0 with true otherwise.
                    if (MainCanvas.selectedButton == 2) {
                        KitSelector.soundOn = !KitSelector.soundOn;
                        KitSelector.stop();
                        if (KitSelector.volume <= 0) {
                            KitSelector.volume = 1;
                        }
                        if (KitSelector.soundOn) {
                            if (MainCanvas.prevState == 56) {
                                KitSelector.play((byte)2, false, 0);
                            }
                            else {
                                KitSelector.play((byte)0, true, 0);
                            }
                        }
                    }
                    else if (MainCanvas.selectedButton == 3) {
                        // Confirm on the volume row steps up; past the last index of
                        // KitSelector.volumeLevels it wraps to 0 and turns sound off. With four
                        // levels the sequence is 1, 2, 3, 0 (off), 1.
                        if (KitSelector.volume >= KitSelector.volumeLevels.length - 1) {
                            KitSelector.volume = 0;
                            KitSelector.stop();
                            KitSelector.soundOn = false;
                        }
                        else {
                            KitSelector.soundOn = true;
                            ++KitSelector.volume;
                            KitSelector.stop();
                            KitSelector.play((byte)0, true, 0);
                        }
                        // When opened from state 56 the looping sample just started is replaced by
                        // clip 2, matching what that opener plays.
                        if (MainCanvas.prevState == 56) {
                            KitSelector.stop();
                            KitSelector.play((byte)2, false, 0);
                        }
                    }
                    MainCanvas.kickHeld = false;
                    MainCanvas.leftSoftKeyHeld = false;
                }
                // Right on the volume row repeats the confirm step, including the wrap to 0 and
                // off.
                if (MainCanvas.selectedButton == 3) {
                    if (MainCanvas.rightHeld) {
                        MainCanvas.rightHeld = false;
                        if (KitSelector.volume >= KitSelector.volumeLevels.length - 1) {
                            KitSelector.volume = 0;
                            KitSelector.stop();
                            KitSelector.soundOn = false;
                        }
                        else {
                            KitSelector.soundOn = true;
                            ++KitSelector.volume;
                            KitSelector.stop();
                            KitSelector.play((byte)0, true, 0);
                        }
                        if (MainCanvas.prevState == 56) {
                            KitSelector.stop();
                            KitSelector.play((byte)2, false, 0);
                        }
                    }
                    // Left steps down: from 1 it goes to 0 and turns sound off, from 0 it wraps to
                    // the top level and turns sound on, otherwise it lowers the level by one with
                    // sound on.
                    if (MainCanvas.leftHeld) {
                        MainCanvas.leftHeld = false;
                        if (KitSelector.volume == 1) {
                            KitSelector.volume = 0;
                            KitSelector.stop();
                            KitSelector.soundOn = false;
                        }
                        else if (KitSelector.volume <= 0) {
                            KitSelector.volume = KitSelector.volumeLevels.length - 1;
                            KitSelector.soundOn = true;
                            KitSelector.stop();
                            KitSelector.play((byte)0, true, 0);
                        }
                        else {
                            KitSelector.soundOn = true;
                            --KitSelector.volume;
                            KitSelector.stop();
                            KitSelector.play((byte)0, true, 0);
                        }
                        if (MainCanvas.prevState == 56) {
                            KitSelector.stop();
                            KitSelector.play((byte)2, false, 0);
                        }
                    }
                }
                // On the sound row, right only switches sound on, raising a zero volume to 1, and
                // left only switches it off; neither key toggles.
                if (MainCanvas.selectedButton == 2) {
                    if (MainCanvas.rightHeld) {
                        MainCanvas.rightHeld = false;
                        if (!KitSelector.soundOn) {
                            if (KitSelector.volume == 0) {
                                KitSelector.volume = 1;
                            }
                            KitSelector.soundOn = true;
                            KitSelector.stop();
                            if (MainCanvas.prevState == 56) {
                                KitSelector.play((byte)2, false, 0);
                            }
                            else {
                                KitSelector.play((byte)0, true, 0);
                            }
                        }
                    }
                    if (MainCanvas.leftHeld) {
                        MainCanvas.leftHeld = false;
                        if (KitSelector.soundOn) {
                            KitSelector.soundOn = false;
                            KitSelector.stop();
                        }
                    }
                }
                return;
            }
            case 13: {
                // Team select: carousel and marker update first, then the name ticker moves left
                // 80 per frameDelta unit and restarts once it has travelled 160 px plus the name's
                // width.
                slideSlider();
                updateFlagLabel();
                MenuScreens.wheelX -= (int)(80L * MainCanvas.frameDelta);
                MenuScreens.scrollOffset = MenuScreens.wheelX >> 10;
                if (MenuScreens.scrollOffset < -160 - TextDraw.stringWidth(0, MenuScreens.currentLabel)) {
                    MenuScreens.scrollOffset = 0;
                    MenuScreens.wheelX = 0;
                }
                // Mode 1 draws a random first rival from 0 to 11 that differs from the player's
                // team and moves to the kit picker. Mode 2 calls Season.prepareSeason, repeats
                // Season.resetSeason while the player's team equals the first rival, then opens
                // the hour picker.
                if (MainCanvas.kickHeld || MainCanvas.leftSoftKeyHeld) {
                    switch (MenuScreens.menuMode) {
                        case 1: {
                            do {
                                Season.firstRival = (byte)(MainCanvas.randomBelow(MainCanvas.frameCount) % 12);
                            } while (Season.firstRival == Season.playerTeam);
                            MainCanvas.setState(14, true);
                            break;
                        }
                        case 2: {
                            Season.prepareSeason();
                            while (Season.playerTeam == Season.firstRival) {
                                Season.resetSeason();
                            }
                            MainCanvas.setState(15, true);
                            break;
                        }
                    }
                    MainCanvas.kickHeld = false;
                    MainCanvas.leftSoftKeyHeld = false;
                }
                // Back returns to the play menu.
                if (MainCanvas.rightSoftKeyHeld) {
                    MainCanvas.setState(7, true);
                    MainCanvas.rightSoftKeyHeld = false;
                }
                // A left or right request starts a slide only when no phase is running; otherwise
                // the flag stays set and starts the next slide as soon as the current one ends.
                if (MainCanvas.leftHeld && !MenuScreens.slidingLeft && !MenuScreens.sliding && !MenuScreens.slidingRight) {
                    MenuScreens.slidingLeft = true;
                    MainCanvas.leftHeld = false;
                }
                if (MainCanvas.rightHeld && !MenuScreens.slidingLeft && !MenuScreens.sliding && !MenuScreens.slidingRight) {
                    MenuScreens.slidingRight = true;
                    MainCanvas.rightHeld = false;
                    return;
                }
                return;
            }
            case 14: {
                slideSlider();
                scrollMenu();
                easeMenuOffsets();
                // Back returns to team select.
                if (MainCanvas.rightSoftKeyHeld) {
                    MainCanvas.setState(13, true);
                    MainCanvas.rightSoftKeyHeld = false;
                }
                if (MainCanvas.kickHeld || MainCanvas.leftSoftKeyHeld) {
                    // Confirm takes the highlighted kit as selectedTeam. Kit 4 leads to the send
                    // screen 3 unless sendStatus is 2; any other kit leads to the hour picker.
                    MenuScreens.selectedTeam = MainCanvas.selectedButton;
                    if (MenuScreens.selectedTeam == 4 && MainCanvas.sendStatus != 2) {
                        MainCanvas.setState(3, true);
                    }
                    else {
                        MainCanvas.setState(15, true);
                    }
                    MainCanvas.kickHeld = false;
                    MainCanvas.leftSoftKeyHeld = false;
                }
                if (MainCanvas.leftHeld && !MenuScreens.slidingLeft && !MenuScreens.sliding && !MenuScreens.slidingRight) {
                    MenuScreens.slidingLeft = true;
                    MainCanvas.leftHeld = false;
                }
                if (MainCanvas.rightHeld && !MenuScreens.slidingLeft && !MenuScreens.sliding && !MenuScreens.slidingRight) {
                    MenuScreens.slidingRight = true;
                    MainCanvas.rightHeld = false;
                    return;
                }
                return;
            }
            case 15: {
                scrollMenu();
                easeMenuOffsets();
                if (MainCanvas.rightSoftKeyHeld) {
                    // Back in mode 1 returns to the kit picker. In mode 2 it goes to the main menu
                    // when a season is saved with fewer than 5 matches played, otherwise to team
                    // select.
                    switch (MenuScreens.menuMode) {
                        case 1: {
                            MainCanvas.setState(14, true);
                            break;
                        }
                        case 2: {
                            if (Progress.seasonSaved && Season.matchesPlayed < 5) {
                                MainCanvas.setState(5, true);
                                break;
                            }
                            MainCanvas.setState(13, true);
                            break;
                        }
                    }
                    MainCanvas.rightSoftKeyHeld = false;
                }
                if (MainCanvas.kickHeld || MainCanvas.leftSoftKeyHeld) {
                    // Confirm in mode 1 goes to state 50. In mode 2 it shows versus screen 17 once
                    // two or more matches are played, and the standings screen 16 before that.
                    switch (MenuScreens.menuMode) {
                        case 1: {
                            MainCanvas.setState(50, true);
                            break;
                        }
                        case 2: {
                            if (Season.matchesPlayed >= 2) {
                                MainCanvas.setState(17, true);
                                break;
                            }
                            MainCanvas.setState(16, true);
                            break;
                        }
                    }
                    MainCanvas.kickHeld = false;
                    MainCanvas.leftSoftKeyHeld = false;
                }
                // The hour wraps within 1 to 5: left from 1 gives 5, right from 5 gives 1.
                if (MainCanvas.leftHeld) {
                    if (MenuScreens.matchHour == 1) {
                        MenuScreens.matchHour = 5;
                    }
                    else {
                        --MenuScreens.matchHour;
                    }
                    MainCanvas.leftHeld = false;
                }
                if (MainCanvas.rightHeld) {
                    if (MenuScreens.matchHour == 5) {
                        MenuScreens.matchHour = 1;
                    }
                    else {
                        ++MenuScreens.matchHour;
                    }
                    MainCanvas.rightHeld = false;
                    return;
                }
                return;
            }
            case 16: {
                scrollMenu();
                easeMenuOffsets();
                pulseSelection();
                // Standings: any confirm opens the second versus screen 18.
                if (!MainCanvas.kickHeld && !MainCanvas.leftSoftKeyHeld) {
                    return;
                }
                MainCanvas.setState(18, true);
                MainCanvas.kickHeld = false;
                MainCanvas.leftSoftKeyHeld = false;
                return;
            }
            case 17: {
                // Effects run only once the slide-in has reached 0; any confirm starts state 50.
                if (MenuScreens.menuOffsetX == 0) {
                    MenuScreens.effects.update();
                }
                animateIntro();
                if (!MainCanvas.kickHeld && !MainCanvas.leftSoftKeyHeld) {
                    return;
                }
                MainCanvas.setState(50, true);
                MainCanvas.kickHeld = false;
                MainCanvas.leftSoftKeyHeld = false;
                return;
            }
            case 18: {
                if (MenuScreens.menuOffsetX == 0) {
                    MenuScreens.effects.update();
                }
                animateIntro();
                // Unlike screen 17, the row offsets also ease every frame here, not only after
                // animateIntro finds the bar at full height.
                easeMenuOffsets();
                if (!MainCanvas.kickHeld && !MainCanvas.leftSoftKeyHeld) {
                    return;
                }
                MainCanvas.setState(50, true);
                MainCanvas.kickHeld = false;
                MainCanvas.leftSoftKeyHeld = false;
                return;
            }
            case 19: {
                scrollMenu();
                easeMenuOffsets();
                pulseSelection();
                if (MainCanvas.downHeld) {
                    // Down and up move between rows 3 and 4 only when the extra choices are shown:
                    // the season is won, or at least two matches are played and screen 17 has been
                    // painted. Otherwise the flags are just cleared.
                    if ((Season.champion || (Season.matchesPlayed >= 2 && MenuScreens.matchRevealed)) && MainCanvas.selectedButton < 4) {
                        ++MainCanvas.selectedButton;
                    }
                    MainCanvas.downHeld = false;
                }
                if (MainCanvas.upHeld) {
                    if ((Season.champion || (Season.matchesPlayed >= 2 && MenuScreens.matchRevealed)) && MainCanvas.selectedButton > 3) {
                        --MainCanvas.selectedButton;
                    }
                    MainCanvas.upHeld = false;
                }
                if (!MainCanvas.kickHeld && !MainCanvas.leftSoftKeyHeld) {
                    return;
                }
                // With the choices shown, row 3 continues: before two matches it opens screen 18,
                // afterwards it stores and saves progress record 2 and opens screen 17. Row 4
                // resets the season, saves it and returns to the main menu. Without the choices
                // any confirm returns to the main menu.
                if (Season.champion || (Season.matchesPlayed >= 2 && MenuScreens.matchRevealed)) {
                    switch (MainCanvas.selectedButton) {
                        case 3: {
                            if (Season.matchesPlayed < 2) {
                                MainCanvas.setState(18, true);
                                break;
                            }
                            Season.storeProgress();
                            Progress.save(2);
                            MainCanvas.setState(17, true);
                            break;
                        }
                        case 4: {
                            Season.resetSeason();
                            Season.storeProgress();
                            Progress.save(2);
                            MainCanvas.setState(5, true);
                            break;
                        }
                    }
                }
                else {
                    MainCanvas.setState(5, true);
                }
                MainCanvas.kickHeld = false;
                MainCanvas.leftSoftKeyHeld = false;
                return;
            }
            case 20: {
                scrollMenu();
                easeMenuOffsets();
                // Any confirm returns to the main menu; the selectedButton of -1 from enterScreen
                // matches no row, so nothing is highlighted.
                if (!MainCanvas.kickHeld && !MainCanvas.leftSoftKeyHeld) {
                    return;
                }
                MainCanvas.setState(5, true);
                MainCanvas.kickHeld = false;
                MainCanvas.leftSoftKeyHeld = false;
                return;
            }
            case 21: {
                scrollMenu();
                pulseSelection();
                easeMenuOffsets();
                if (MainCanvas.downHeld) {
                    // Resume prompt: row 2 continues the saved season, row 4 starts over.
                    if (MainCanvas.selectedButton == 2) {
                        MainCanvas.selectedButton = 4;
                    }
                    MainCanvas.downHeld = false;
                }
                else if (MainCanvas.upHeld) {
                    if (MainCanvas.selectedButton == 4) {
                        MainCanvas.selectedButton = 2;
                    }
                    MainCanvas.upHeld = false;
                }
                if (MainCanvas.kickHeld || MainCanvas.leftSoftKeyHeld) {
                    switch (MainCanvas.selectedButton) {
                        case 2: {
                            // updateFlagLabel runs here so currentLabel names the saved team
                            // before the hour picker and the later screens draw it.
                            updateFlagLabel();
                            MainCanvas.setState(15, true);
                            break;
                        }
                        case 4: {
                            // Starting over sets save entries 0 and 1 to 0 and entry 2 to -1,
                            // zeroes entries 7 to the end and keeps entries 3 to 6, then saves
                            // record 2 and opens team select.
                            Season.saveData[0] = 0;
                            Season.saveData[1] = 0;
                            Season.saveData[2] = -1;
                            for (int i = 7; i < Season.saveData.length; ++i) {
                                Season.saveData[i] = 0;
                            }
                            Progress.save(2);
                            MainCanvas.setState(13, true);
                            break;
                        }
                    }
                    MainCanvas.kickHeld = false;
                    MainCanvas.leftSoftKeyHeld = false;
                }
                if (MainCanvas.rightSoftKeyHeld) {
                    MainCanvas.setState(7, true);
                    break;
                }
                return;
            }
            case 22: {
                scrollMenu();
                pulseSelection();
                easeMenuOffsets();
                // languages 3 to 5 are skipped when they are not available
                if (MainCanvas.rightHeld) {
                    MainCanvas.rightHeld = false;
                    // From 2, right goes to the first available of 3, 4 and 5, else back to 0;
                    // from 5 it always wraps to 0. With only language 5 available, two presses
                    // from 2 give 5 and then 0.
                    switch (MainCanvas.selectedButton) {
                        case 0:
                        case 1: {
                            ++MainCanvas.selectedButton;
                            break;
                        }
                        case 2: {
                            if (TextDraw.language3Available) {
                                MainCanvas.selectedButton = 3;
                                break;
                            }
                            if (!TextDraw.language3Available && TextDraw.language4Available) {
                                MainCanvas.selectedButton = 4;
                                break;
                            }
                            if (!TextDraw.language3Available && !TextDraw.language4Available && TextDraw.language5Available) {
                                MainCanvas.selectedButton = 5;
                                break;
                            }
                            if (!TextDraw.language3Available && !TextDraw.language4Available && !TextDraw.language5Available) {
                                MainCanvas.selectedButton = 0;
                                break;
                            }
                            break;
                        }
                        case 3: {
                            if (TextDraw.language4Available && TextDraw.language5Available) {
                                MainCanvas.selectedButton = 4;
                                break;
                            }
                            if (TextDraw.language4Available && !TextDraw.language5Available) {
                                MainCanvas.selectedButton = 4;
                                break;
                            }
                            if (!TextDraw.language4Available && TextDraw.language5Available) {
                                MainCanvas.selectedButton = 5;
                                break;
                            }
                            if (!TextDraw.language4Available && !TextDraw.language5Available) {
                                MainCanvas.selectedButton = 0;
                                break;
                            }
                            break;
                        }
                        case 4: {
                            if (TextDraw.language5Available) {
                                MainCanvas.selectedButton = 5;
                                break;
                            }
                            if (!TextDraw.language5Available) {
                                MainCanvas.selectedButton = 0;
                                break;
                            }
                            break;
                        }
                        case 5: {
                            MainCanvas.selectedButton = 0;
                            break;
                        }
                    }
                    // The choice applies at once: strings are reloaded so the previewed name and
                    // the header title appear in the new language before the screen is left.
                    Settings.language = MainCanvas.selectedButton;
                    MainCanvas.strings = GameState.loadStrings(Settings.language);
                    MenuScreens.title = MainCanvas.strings[72];
                }
                else if (MainCanvas.leftHeld) {
                    MainCanvas.leftHeld = false;
                    // Left mirrors right: from 0 to the last available of 5, 4 and 3, else 2; from
                    // 4 or 5 it skips unavailable languages downward, and rows 1 to 3 just step
                    // down.
                    switch (MainCanvas.selectedButton) {
                        case 0: {
                            if (TextDraw.language5Available) {
                                MainCanvas.selectedButton = 5;
                            }
                            if (!TextDraw.language5Available && TextDraw.language4Available) {
                                MainCanvas.selectedButton = 4;
                            }
                            if (!TextDraw.language5Available && !TextDraw.language4Available && TextDraw.language3Available) {
                                MainCanvas.selectedButton = 3;
                            }
                            if (!TextDraw.language5Available && !TextDraw.language4Available && !TextDraw.language3Available) {
                                MainCanvas.selectedButton = 2;
                                break;
                            }
                            break;
                        }
                        case 1:
                        case 2:
                        case 3: {
                            --MainCanvas.selectedButton;
                            break;
                        }
                        case 4: {
                            if (TextDraw.language3Available) {
                                --MainCanvas.selectedButton;
                                break;
                            }
                            MainCanvas.selectedButton = 2;
                            break;
                        }
                        case 5: {
                            if (TextDraw.language4Available) {
                                --MainCanvas.selectedButton;
                                break;
                            }
                            if (!TextDraw.language4Available && TextDraw.language3Available) {
                                MainCanvas.selectedButton = 3;
                                break;
                            }
                            if (!TextDraw.language4Available && !TextDraw.language3Available) {
                                MainCanvas.selectedButton = 2;
                                break;
                            }
                            break;
                        }
                    }
                    Settings.language = MainCanvas.selectedButton;
                    MainCanvas.strings = GameState.loadStrings(Settings.language);
                    MenuScreens.title = MainCanvas.strings[72];
                }
                // Only rightSoftKeyHeld or kickHeld leave this screen; leftSoftKeyHeld does not. Leaving
                // saves the language through Progress.save(1).
                if (!MainCanvas.rightSoftKeyHeld && !MainCanvas.kickHeld) {
                    return;
                }
                // Leaving writes the language again, saves record 1 and reloads the strings before
                // returning to options.
                Settings.language = MainCanvas.selectedButton;
                Progress.save(1);
                MainCanvas.strings = GameState.loadStrings(Settings.language);
                MainCanvas.setState(9, true);
                break;
            }
            default: {
                return;
            }
        }
        // Only cases that leave the switch with break get here; cases that return keep rightSoftKeyHeld
        // set. This stops the back flag from carrying into the screen just switched to.
        MainCanvas.rightSoftKeyHeld = false;
    }
    
    // Maps touch input on the given screen to the key flags used by updateScreen.
    public static void handleInput(final int screen) {
        // The lock lasts while the summed frameDelta stays at 500 or less; with a frameDelta of 40
        // it clears on the 13th call, when the sum reaches 520.
        if (MenuScreens.inputLocked) {
            MenuScreens.idleTimer += (int)MainCanvas.frameDelta;
        }
        if (MenuScreens.idleTimer > 500) {
            MenuScreens.inputLocked = false;
            MenuScreens.idleTimer = 0;
        }
        // The confirm and back flags last one call: they are cleared here and set again only by a
        // new tap, so a single tap sets each for at most one call.
        MainCanvas.kickHeld = false;
        MainCanvas.leftSoftKeyHeld = false;
        MainCanvas.rightSoftKeyHeld = false;
        if (!MenuScreens.inputLocked) {
            switch (screen) {
                case 7:
                case 8: {
                    // Row bands reach textHeight above and below the row centres 149 and 257 that
                    // paintMenuEntry draws at. Resting over a band selects it; a tap there
                    // (pointerState 1) also sets kickHeld, marks the pointer consumed with state 2
                    // and moves pointerY to -100, so no later band in the same call matches.
                    if (MainCanvas.pointerY > 149 - MenuScreens.textHeight && MainCanvas.pointerY < 149 + MenuScreens.textHeight) {
                        MainCanvas.selectedButton = 2;
                        if (MainCanvas.pointerState == 1) {
                            MainCanvas.kickHeld = true;
                            MainCanvas.pointerState = 2;
                            MainCanvas.pointerY = -100;
                            MenuScreens.inputLocked = true;
                        }
                    }
                    if (MainCanvas.pointerY > 257 - MenuScreens.textHeight && MainCanvas.pointerY < 257 + MenuScreens.textHeight) {
                        MainCanvas.selectedButton = 4;
                        if (MainCanvas.pointerState == 1) {
                            MainCanvas.kickHeld = true;
                            MainCanvas.pointerState = 2;
                            MainCanvas.pointerY = -100;
                            MenuScreens.inputLocked = true;
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
                case 5: {
                    // Each icon's hit box has the size of helpIcon and is centred on that icon's
                    // position, using the current choiceY, so the boxes follow the icons while
                    // they rise.
                    if (MainCanvas.pointerX > MenuScreens.choiceX0 - (Assets.helpIcon.getWidth() >> 1) && MainCanvas.pointerX < MenuScreens.choiceX0 + (Assets.helpIcon.getWidth() >> 1) && MainCanvas.pointerY > MenuScreens.choiceY - (Assets.helpIcon.getHeight() >> 1) && MainCanvas.pointerY < MenuScreens.choiceY + (Assets.helpIcon.getHeight() >> 1)) {
                        MainCanvas.selectedButton = 0;
                        if (MainCanvas.pointerState == 1) {
                            MainCanvas.kickHeld = true;
                            MainCanvas.pointerState = 2;
                            MainCanvas.pointerY = -100;
                            MenuScreens.inputLocked = true;
                        }
                    }
                    if (MainCanvas.pointerX > MenuScreens.choiceX1 - (Assets.helpIcon.getWidth() >> 1) && MainCanvas.pointerX < MenuScreens.choiceX1 + (Assets.helpIcon.getWidth() >> 1) && MainCanvas.pointerY > MenuScreens.choiceY - (Assets.helpIcon.getHeight() >> 1) && MainCanvas.pointerY < MenuScreens.choiceY + (Assets.helpIcon.getHeight() >> 1)) {
                        MainCanvas.selectedButton = 1;
                        if (MainCanvas.pointerState == 1) {
                            MainCanvas.kickHeld = true;
                            MainCanvas.pointerState = 2;
                            MainCanvas.pointerY = -100;
                            MenuScreens.inputLocked = true;
                        }
                    }
                    if (MainCanvas.pointerX > MenuScreens.choiceX2 - (Assets.helpIcon.getWidth() >> 1) && MainCanvas.pointerX < MenuScreens.choiceX2 + (Assets.helpIcon.getWidth() >> 1) && MainCanvas.pointerY > MenuScreens.choiceY - (Assets.helpIcon.getHeight() >> 1) && MainCanvas.pointerY < MenuScreens.choiceY + (Assets.helpIcon.getHeight() >> 1)) {
                        MainCanvas.selectedButton = 2;
                        if (MainCanvas.pointerState == 1) {
                            MainCanvas.kickHeld = true;
                            MainCanvas.pointerState = 2;
                            MainCanvas.pointerY = -100;
                            MenuScreens.inputLocked = true;
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
                case 6: {
                    // On the title screen a tap anywhere confirms.
                    if (MainCanvas.pointerState == 1) {
                        MainCanvas.kickHeld = true;
                        MainCanvas.pointerY = -100;
                        MenuScreens.inputLocked = true;
                    }
                    break;
                }
                case 2: {
                    if (MainCanvas.pointerY > 149 - MenuScreens.textHeight && MainCanvas.pointerY < 149 + MenuScreens.textHeight) {
                        MainCanvas.selectedButton = 2;
                        if (MainCanvas.pointerState == 1) {
                            MainCanvas.kickHeld = true;
                            MainCanvas.pointerState = 2;
                            MainCanvas.pointerY = -100;
                            MenuScreens.inputLocked = true;
                        }
                    }
                    if (MainCanvas.pointerY > 257 - MenuScreens.textHeight && MainCanvas.pointerY < 257 + MenuScreens.textHeight) {
                        MainCanvas.selectedButton = 4;
                        if (MainCanvas.pointerState == 1) {
                            MainCanvas.kickHeld = true;
                            MainCanvas.pointerState = 2;
                            MainCanvas.pointerY = -100;
                            MenuScreens.inputLocked = true;
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
                case 9: {
                    // Options have four bands, at row centres 95, 149, 203 and 257.
                    if (MainCanvas.pointerY > 95 - MenuScreens.textHeight && MainCanvas.pointerY < 95 + MenuScreens.textHeight) {
                        MainCanvas.selectedButton = 1;
                        if (MainCanvas.pointerState == 1) {
                            MainCanvas.kickHeld = true;
                            MainCanvas.pointerState = 2;
                            MainCanvas.pointerY = -100;
                            MenuScreens.inputLocked = true;
                        }
                    }
                    if (MainCanvas.pointerY > 149 - MenuScreens.textHeight && MainCanvas.pointerY < 149 + MenuScreens.textHeight) {
                        MainCanvas.selectedButton = 2;
                        if (MainCanvas.pointerState == 1) {
                            MainCanvas.kickHeld = true;
                            MainCanvas.pointerState = 2;
                            MainCanvas.pointerY = -100;
                            MenuScreens.inputLocked = true;
                        }
                    }
                    if (MainCanvas.pointerY > 203 - MenuScreens.textHeight && MainCanvas.pointerY < 203 + MenuScreens.textHeight) {
                        MainCanvas.selectedButton = 3;
                        if (MainCanvas.pointerState == 1) {
                            MainCanvas.kickHeld = true;
                            MainCanvas.pointerState = 2;
                            MainCanvas.pointerY = -100;
                            MenuScreens.inputLocked = true;
                        }
                    }
                    if (MainCanvas.pointerY > 257 - MenuScreens.textHeight && MainCanvas.pointerY < 257 + MenuScreens.textHeight) {
                        MainCanvas.selectedButton = 4;
                        if (MainCanvas.pointerState == 1) {
                            MainCanvas.kickHeld = true;
                            MainCanvas.pointerState = 2;
                            MainCanvas.pointerY = -100;
                            MenuScreens.inputLocked = true;
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
                case 12: {
                    // Sound has two bands, for the on/off row at 149 and the volume row at 203.
                    if (MainCanvas.pointerY > 149 - MenuScreens.textHeight && MainCanvas.pointerY < 149 + MenuScreens.textHeight) {
                        MainCanvas.selectedButton = 2;
                        if (MainCanvas.pointerState == 1) {
                            MainCanvas.kickHeld = true;
                            MainCanvas.pointerState = 2;
                            MainCanvas.pointerY = -100;
                            MenuScreens.inputLocked = true;
                        }
                    }
                    if (MainCanvas.pointerY > 203 - MenuScreens.textHeight && MainCanvas.pointerY < 203 + MenuScreens.textHeight) {
                        MainCanvas.selectedButton = 3;
                        if (MainCanvas.pointerState == 1) {
                            MainCanvas.kickHeld = true;
                            MainCanvas.pointerState = 2;
                            MainCanvas.pointerY = -100;
                            MenuScreens.inputLocked = true;
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
                case 13:
                case 14: {
                    // While pointerState is 3, a move of more than 3 px from pressX above the
                    // soft-key row sets leftHeld or rightHeld and moves pressX to the current
                    // point, so the next step is measured from there. A touch that moved less but
                    // lies within a soft key's width of either side edge does the same and resets
                    // the pointer.
                    if (Assets.leftSoftKey != null) {
                        if (MainCanvas.pointerX < MainCanvas.pressX - 3 && MainCanvas.pointerState == 3 && MainCanvas.pointerY < 380 - Assets.leftSoftKey.getHeight()) {
                            MainCanvas.leftHeld = true;
                            MainCanvas.pressX = MainCanvas.pointerX;
                            MenuScreens.inputLocked = true;
                            break;
                        }
                        if (MainCanvas.pointerX > MainCanvas.pressX + 3 && MainCanvas.pointerState == 3 && MainCanvas.pointerY < 380 - Assets.leftSoftKey.getHeight()) {
                            MainCanvas.rightHeld = true;
                            MainCanvas.pressX = MainCanvas.pointerX;
                            MenuScreens.inputLocked = true;
                            break;
                        }
                        if (MainCanvas.pointerX < Assets.leftSoftKey.getWidth() && MainCanvas.pointerX > 0 && MainCanvas.pointerY < 380 - Assets.leftSoftKey.getHeight() && MainCanvas.pointerState == 3) {
                            MainCanvas.leftHeld = true;
                            MainCanvas.resetPointer();
                            MenuScreens.inputLocked = true;
                            break;
                        }
                        if (MainCanvas.pointerX > 240 - Assets.leftSoftKey.getWidth() && MainCanvas.pointerX < 240 && MainCanvas.pointerY < 380 - Assets.leftSoftKey.getHeight() && MainCanvas.pointerState == 3) {
                            MainCanvas.rightHeld = true;
                            MainCanvas.resetPointer();
                            MenuScreens.inputLocked = true;
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
                case 15: {
                    if (Assets.rightSoftKey != null) {
                        // Hour and language pickers: a tap whose press began in the left or right
                        // 60 px, above the soft-key row, steps left or right.
                        if (MainCanvas.pressX < 60 && MainCanvas.pressX > 0 && MainCanvas.pointerY < 380 - Assets.rightSoftKey.getHeight() && MainCanvas.pointerState == 1) {
                            MainCanvas.leftHeld = true;
                            MainCanvas.resetPointer();
                            MenuScreens.inputLocked = true;
                        }
                        if (MainCanvas.pressX > 180 && MainCanvas.pressX < 240 && MainCanvas.pointerY < 380 - Assets.rightSoftKey.getHeight() && MainCanvas.pointerState == 1) {
                            MainCanvas.rightHeld = true;
                            MainCanvas.resetPointer();
                            MenuScreens.inputLocked = true;
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
                case 19: {
                    // Row 4 answers touch only once at least two matches are played.
                    if (MainCanvas.pointerY > 203 - MenuScreens.textHeight && MainCanvas.pointerY < 203 + MenuScreens.textHeight) {
                        MainCanvas.selectedButton = 3;
                        if (MainCanvas.pointerState == 1) {
                            MainCanvas.kickHeld = true;
                            MainCanvas.pointerState = 2;
                            MainCanvas.pointerY = -100;
                            MenuScreens.inputLocked = true;
                        }
                    }
                    if (MainCanvas.pointerY > 257 - MenuScreens.textHeight && MainCanvas.pointerY < 257 + MenuScreens.textHeight && Season.matchesPlayed >= 2) {
                        MainCanvas.selectedButton = 4;
                        if (MainCanvas.pointerState == 1) {
                            MainCanvas.kickHeld = true;
                            MainCanvas.pointerState = 2;
                            MainCanvas.pointerY = -100;
                            MenuScreens.inputLocked = true;
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
                case 21: {
                    if (MainCanvas.pointerY > 149 - MenuScreens.textHeight && MainCanvas.pointerY < 149 + MenuScreens.textHeight) {
                        MainCanvas.selectedButton = 2;
                        if (MainCanvas.pointerState == 1) {
                            MainCanvas.kickHeld = true;
                            MainCanvas.pointerState = 2;
                            MainCanvas.pointerY = -100;
                            MenuScreens.inputLocked = true;
                        }
                    }
                    if (MainCanvas.pointerY > 257 - MenuScreens.textHeight && MainCanvas.pointerY < 257 + MenuScreens.textHeight) {
                        MainCanvas.selectedButton = 4;
                        if (MainCanvas.pointerState == 1) {
                            MainCanvas.kickHeld = true;
                            MainCanvas.pointerState = 2;
                            MainCanvas.pointerY = -100;
                            MenuScreens.inputLocked = true;
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
                case 3:
                case 4:
                case 10: {
                    // While pointerState is 3, listScroll becomes the vertical travel plus
                    // dragStartX, but only while the offset is already inside its range; the
                    // clamps below then pull it back in. With dragStartX -60 and a finger moved up
                    // 30 px it becomes -90.
                    if (MainCanvas.pointerState == 3) {
                        if (MenuScreens.listScroll <= 0) {
                            if (MenuScreens.listScroll >= -(MenuScreens.labelWidth - 210)) {
                                MenuScreens.listScroll = MainCanvas.pointerY - MainCanvas.pressY + MenuScreens.dragStartX;
                            }
                        }
                    }
                    if (MenuScreens.listScroll > 0) {
                        MenuScreens.listScroll = 0;
                    }
                    if (MenuScreens.listScroll < -(MenuScreens.labelWidth - 210)) {
                        MenuScreens.listScroll = -(MenuScreens.labelWidth - 210);
                    }
                    // A finished tap stores the clamped offset as the base for the next drag.
                    if (MainCanvas.pointerState == 1) {
                        MenuScreens.dragStartX = MenuScreens.listScroll;
                        break;
                    }
                    break;
                }
                case 22: {
                    if (Assets.rightSoftKey != null) {
                        if (MainCanvas.pressX < 60 && MainCanvas.pressX > 0 && MainCanvas.pointerY < 380 - Assets.rightSoftKey.getHeight() && MainCanvas.pointerState == 1) {
                            MainCanvas.leftHeld = true;
                            MainCanvas.resetPointer();
                            MenuScreens.inputLocked = true;
                        }
                        if (MainCanvas.pressX > 180 && MainCanvas.pressX < 240 && MainCanvas.pointerY < 380 - Assets.rightSoftKey.getHeight() && MainCanvas.pointerState == 1) {
                            MainCanvas.rightHeld = true;
                            MainCanvas.resetPointer();
                            MenuScreens.inputLocked = true;
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
            }
            // The bottom-left soft key gives leftSoftKeyHeld, which the screens treat like kickHeld
            // as confirm. Press and release must be within 10 px of each other horizontally, so a
            // drag that ends here does not count.
            if (Assets.leftSoftKey != null && MainCanvas.pointerX < Assets.leftSoftKey.getWidth() && MainCanvas.pointerY > 380 - Assets.leftSoftKey.getHeight() && MainCanvas.pointerState == 1 && MainCanvas.pressX - MainCanvas.pointerX < 10 && MainCanvas.pressX - MainCanvas.pointerX > -10) {
                MainCanvas.leftSoftKeyHeld = true;
                MainCanvas.pointerState = 2;
                MainCanvas.pointerY = -100;
                MenuScreens.inputLocked = true;
            }
            // The bottom-right soft key gives rightSoftKeyHeld, the back flag. dragStartX is reset, so
            // the next text box starts its drag base at 0.
            if (Assets.rightSoftKey != null && MainCanvas.pointerX > 240 - Assets.rightSoftKey.getWidth() && MainCanvas.pointerY > 380 - Assets.rightSoftKey.getHeight() && MainCanvas.pointerState == 1 && MainCanvas.pressX - MainCanvas.pointerX < 10 && MainCanvas.pressX - MainCanvas.pointerX > -10) {
                MainCanvas.rightSoftKeyHeld = true;
                MainCanvas.pointerState = 2;
                MainCanvas.pointerY = -100;
                MenuScreens.dragStartX = 0;
                MenuScreens.inputLocked = true;
                return;
            }
        }
        else {
            // While locked, pointerY is parked at -100 on every call, so no row band can match a
            // pointer position left over from the tap that set the lock.
            MainCanvas.kickHeld = false;
            MainCanvas.leftSoftKeyHeld = false;
            MainCanvas.rightSoftKeyHeld = false;
            MainCanvas.pointerY = -100;
        }
    }
    
    public static void paintScreen(final Graphics graphics, final int screen) {
        // Lets paintMenuEntry advance the wide-entry ticker once during this paint; it is set
        // false again at the end.
        MenuScreens.drawing = true;
        switch (screen) {
            case 12: {
                // Opened from state 56, the sound screen draws the gradient directly instead of
                // going through paintBackground.
                if (MainCanvas.prevState != 56) {
                    paintBackground(graphics);
                }
                else {
                    paintGradient(graphics, 6314239, 5824255, 0, 0, 240, 380, 30);
                }
                paintHeader(graphics);
                graphics.drawImage(Assets.rightSoftKey, 240, 380, 40);
                graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
                if (KitSelector.soundOn) {
                    paintMenuEntry(graphics, MainCanvas.strings[33], 2, 0);
                }
                else {
                    paintMenuEntry(graphics, MainCanvas.strings[34], 2, 0);
                }
                // stripWidth reveals a quarter of the volume image per level: with imageWidth 80,
                // levels 0 to 3 show 20, 40, 60 and 80 px. Any other volume keeps the previous
                // width.
                switch (KitSelector.volume) {
                    case 0: {
                        MenuScreens.stripWidth = MenuScreens.imageWidth >> 2;
                        break;
                    }
                    case 1: {
                        MenuScreens.stripWidth = (MenuScreens.imageWidth >> 2) * 2;
                        break;
                    }
                    case 2: {
                        MenuScreens.stripWidth = (MenuScreens.imageWidth >> 2) * 3;
                        break;
                    }
                    case 3: {
                        MenuScreens.stripWidth = MenuScreens.imageWidth;
                        break;
                    }
                }
                paintMenuEntry(graphics, MainCanvas.strings[35], 3, 0);
                if (Assets.volumeImage != null && KitSelector.soundOn) {
                    // The clip starts at the image's left edge, since the image is centred on 120
                    // plus the slide offset, and shows only stripWidth pixels of it; the image is
                    // drawn only on frames where MainCanvas.isPhaseOn() is true.
                    graphics.setClip(120 - (MenuScreens.imageWidth >> 1) + MenuScreens.menuOffsetX, 0, MenuScreens.stripWidth, 380);
                    if (MainCanvas.isPhaseOn()) {
                        graphics.drawImage(Assets.volumeImage, 120 + MenuScreens.menuOffsetX, 257, 3);
                    }
                    graphics.setClip(0, 0, 240, 380);
                    break;
                }
                break;
            }
            case 0: {
                // Logo screen: a white fill with the logo centred.
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, 240, 380);
                graphics.drawImage(Assets.logo, 120, 190, 3);
                break;
            }
            case 1: {
                paintBackground(graphics);
                paintHeader(graphics);
                graphics.setColor(15662928);
                // About panel: an outer rounded rectangle with an inner one 2 px inside gives the
                // border. The panel's top moves with Settings.aboutOffsetY, while the text lines
                // stay at the fixed row heights 95 to 311.
                graphics.fillRoundRect(0, 95 + Settings.aboutOffsetY, 240, MenuScreens.panelHeight, 35, 35);
                graphics.setColor(444390);
                graphics.fillRoundRect(2, 95 + Settings.aboutOffsetY + 2, 236, MenuScreens.panelHeight - 4, 35, 35);
                TextDraw.drawString(graphics, 0, MidletPBSP.sMIDletName, 120, 95, 3, -1);
                TextDraw.drawString(graphics, 0, new StringBuffer().append("v.").append(MidletPBSP.sMIDletVersion).toString(), 120, 149, 3, -1);
                TextDraw.drawString(graphics, 0, "Example Games", 120, 203, 3, -1);
                TextDraw.drawString(graphics, 0, "All rights reserved", 120, 257, 3, -1);
                TextDraw.drawString(graphics, 0, "Copyright 2014", 120, 311, 3, -1);
                graphics.drawImage(Assets.rightSoftKey, 240, 380, 40);
                break;
            }
            case 2: {
                paintBackground(graphics);
                paintHeader(graphics);
                graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
                paintMenuEntry(graphics, MainCanvas.strings[4], 2, 0);
                paintMenuEntry(graphics, MainCanvas.strings[5], 4, 0);
                break;
            }
            case 3: {
                paintBackground(graphics);
                // The text area fills what the promo image and two soft-key heights leave, and the
                // gap works out to a third of one soft-key height. With a 30-px soft key and a
                // 100-px image: height 220, gap 10, image at y 10, box from 120 to 340.
                final int height = 380 - (Assets.rightSoftKey.getHeight() << 1) - Assets.promoImage.getHeight();
                final int gap = (380 - (height + Assets.rightSoftKey.getHeight() + Assets.promoImage.getHeight())) / 3;
                // the image shakes by a random offset during half of every 32 frames
                int shakeX;
                if (MainCanvas.isEven(MainCanvas.frameCount)) {
                    if (MainCanvas.frameCount % 32 < 16) {
                        shakeX = MainCanvas.randomBelow(4);
                    }
                    else {
                        shakeX = 0;
                    }
                }
                else {
                    int shake;
                    if (MainCanvas.frameCount % 32 < 16) {
                        shake = MainCanvas.randomBelow(4);
                    }
                    else {
                        shake = 0;
                    }
                    shakeX = -shake;
                }
                // The y shake is a separate random draw by the same rule, so x and y move
                // independently within 0 to 3 px, with the sign flipping on odd frames.
                graphics.drawImage(Assets.promoImage, 120 + shakeX, gap + ((MainCanvas.isEven(MainCanvas.frameCount) ? ((MainCanvas.frameCount % 32 < 16) ? MainCanvas.randomBelow(4) : 0) : (-((MainCanvas.frameCount % 32 < 16) ? MainCanvas.randomBelow(4) : 0)))), 17);
                // While a send is pending only its status text is shown. Otherwise an active send
                // shows another status line and an idle one the scrollable text, with soft keys
                // only after the text has been read to the end.
                if (!MainCanvas.sendPending) {
                    if (MainCanvas.sendActive) {
                        paintButtonFrame(graphics, 24, Assets.promoImage.getHeight() + (gap << 1), 192, height);
                        TextDraw.drawLines(graphics, 0, new String[] { MainCanvas.strings[82] }, 120, Assets.promoImage.getHeight() + (gap << 1) + (height >> 1), 192, 18, 3, 2, -1, true, false);
                    }
                    else {
                        paintTextBox(graphics, MainCanvas.strings[80], 24, Assets.promoImage.getHeight() + (gap << 1), 192, height);
                    }
                    if (MenuScreens.scrolledToEnd) {
                        graphics.drawImage(Assets.rightSoftKey, 240, 380, 40);
                        graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
                    }
                    break;
                }
                paintButtonFrame(graphics, 24, Assets.promoImage.getHeight() + (gap << 1), 192, height);
                TextDraw.drawLines(graphics, 0, new String[] { MainCanvas.strings[83] }, 120, Assets.promoImage.getHeight() + (gap << 1) + (height >> 1), 192, 18, 3, 2, -1, true, false);
                break;
            }
            case 4: {
                paintBackground(graphics);
                // The frame is drawn only when a background image exists; the text is drawn either
                // way.
                if (Assets.background != null) {
                    paintButtonFrame(graphics, 19, 95, 202, 190);
                }
                TextDraw.drawLines(graphics, 0, new String[] { MainCanvas.strings[81] }, 120, 190, 202, 18, 3, 2, -1, true, false);
                if (MenuScreens.scrolledToEnd) {
                    graphics.drawImage(Assets.rightSoftKey, 240, 380, 40);
                }
                Assets.paintOverlay(graphics);
                break;
            }
            case 5: {
                paintBackground(graphics);
                paintHeader(graphics);
                graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
                graphics.drawImage(Assets.rightSoftKey, 240, 380, 40);
                // The disc colour follows pulseColor, green 128 to 228 and blue 22 to 122, and
                // extends 7 px beyond the icon's half-width on every side.
                graphics.setColor(255, 128 + MenuScreens.pulseColor, 22 + MenuScreens.pulseColor);
                graphics.fillArc(MenuScreens.ballX - (MenuScreens.ballWidth >> 1) - 7, MenuScreens.choiceY - (MenuScreens.ballWidth >> 1) - 7, MenuScreens.ballWidth + 14, MenuScreens.ballWidth + 14, 0, 360);
                graphics.drawImage(Assets.helpIcon, MenuScreens.choiceX0, MenuScreens.choiceY, 3);
                graphics.drawImage(Assets.playIcon, MenuScreens.choiceX1, MenuScreens.choiceY, 3);
                graphics.drawImage(Assets.optionsIcon, MenuScreens.choiceX2, MenuScreens.choiceY, 3);
                break;
            }
            case 6: {
                paintBackground(graphics);
                graphics.drawImage(Assets.titleImage, 120, 190, 3);
                if (Assets.cloudImage != null) {
                    graphics.drawImage(Assets.cloudImage, 20 + (MenuScreens.bannerOffset >> 10), 31, 3);
                    graphics.drawImage(Assets.cloudImage, 180 + (MenuScreens.bannerOffset >> 10), 47, 3);
                }
                graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
                // The clip window shows one clipWidth-wide frame; the strip's left edge sits at
                // the window's left edge plus pulseOffset, so each step shifts the next frame into
                // view.
                graphics.setClip(120 - MenuScreens.pulseX - 2, 190 + MenuScreens.pulseY - (MenuScreens.clipHeight >> 1) - 4, MenuScreens.clipWidth, MenuScreens.clipHeight);
                graphics.drawImage(Assets.spinnerStrip, 120 - MenuScreens.pulseX + MenuScreens.pulseOffset - 2, 190 + MenuScreens.pulseY - 4, 6);
                graphics.setClip(0, 0, 240, 380);
                break;
            }
            case 7: {
                paintBackground(graphics);
                paintHeader(graphics);
                graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
                graphics.drawImage(Assets.rightSoftKey, 240, 380, 40);
                paintMenuEntry(graphics, MainCanvas.strings[11], 2, 0);
                paintMenuEntry(graphics, MainCanvas.strings[12], 4, 0);
                break;
            }
            case 9: {
                paintBackground(graphics);
                paintHeader(graphics);
                graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
                graphics.drawImage(Assets.rightSoftKey, 240, 380, 40);
                paintMenuEntry(graphics, MainCanvas.strings[14], 1, 0);
                paintMenuEntry(graphics, MainCanvas.strings[72], 2, 0);
                paintMenuEntry(graphics, MainCanvas.strings[16], 3, 0);
                paintMenuEntry(graphics, MainCanvas.strings[15], 4, 0);
                break;
            }
            case 8: {
                if (MainCanvas.prevState != 56) {
                    paintBackground(graphics);
                }
                else {
                    paintGradient(graphics, 6314239, 5824255, 0, 0, 240, 380, 30);
                }
                paintHeader(graphics);
                graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
                paintMenuEntry(graphics, MainCanvas.strings[4], 2, 0);
                paintMenuEntry(graphics, MainCanvas.strings[5], 4, 0);
                break;
            }
            case 10: {
                paintBackground(graphics);
                paintHeader(graphics);
                // The help text differs depending on whether MainCanvas.pointerEvents is set.
                if (!MainCanvas.pointerEvents) {
                    paintTextBox(graphics, MainCanvas.strings[36], 24, 95, 192, 190);
                }
                else {
                    paintTextBox(graphics, MainCanvas.strings[87], 24, 95, 192, 190);
                }
                graphics.drawImage(Assets.rightSoftKey, 240, 380, 40);
                break;
            }
            case 11: {
                paintBackground(graphics);
                paintHeader(graphics);
                String matches;
                String goals;
                // Language 5 shows each pair in reverse order, in line with the reversed ticker
                // direction and anchoring it gets elsewhere.
                if (Settings.language != 5) {
                    matches = new StringBuffer().append(Season.wins).append(" / ").append(Season.gamesPlayed).toString();
                    goals = new StringBuffer().append(Season.goalsFor).append(" / ").append(Season.goalsAgainst).toString();
                }
                else {
                    matches = new StringBuffer().append(Season.gamesPlayed).append(" / ").append(Season.wins).toString();
                    goals = new StringBuffer().append(Season.goalsAgainst).append(" / ").append(Season.goalsFor).toString();
                }
                paintMenuEntry(graphics, MainCanvas.strings[45], 1, 0);
                paintMenuEntry(graphics, matches, 2, 0);
                paintMenuEntry(graphics, MainCanvas.strings[46], 3, 0);
                paintMenuEntry(graphics, goals, 4, 0);
                graphics.drawImage(Assets.rightSoftKey, 240, 380, 40);
                break;
            }
            case 13: {
                paintTeamSelect(graphics);
                break;
            }
            case 14: {
                paintBackground(graphics);
                paintHeader(graphics);
                // drawImage throws on a missing kit image or index, and the catch then draws a
                // dark band with a Palette colour strip for the kit.
                try {
                    graphics.drawImage(Assets.kitImages[MainCanvas.selectedButton], MenuScreens.sliderX, 190, 3);
                }
                catch (Exception ex) {
                    graphics.setColor(0);
                    graphics.fillRect(0, 131, 240, 120);
                    graphics.setColor(Palette.colors[MainCanvas.selectedButton]);
                    graphics.fillRect(0, 143, 240, 95);
                }
                // Kit 4 is drawn with a lock unless sendStatus is 2, matching the update step that
                // sends the player to screen 3 for it. The lock is placed from the kit image
                // height when one exists, otherwise centred on the screen.
                if (MainCanvas.selectedButton == 4 && MainCanvas.sendStatus != 2) {
                    if (Assets.kitImages != null && Assets.kitImages[MainCanvas.selectedButton] != null) {
                        graphics.drawImage(Assets.lockImage, MenuScreens.sliderX, 95 + (Assets.kitImages[MainCanvas.selectedButton].getHeight() >> 1), 17);
                    }
                    else {
                        graphics.drawImage(Assets.lockImage, MenuScreens.sliderX, 190, 3);
                    }
                }
                String label = "";
                switch (MainCanvas.selectedButton) {
                    case 0: {
                        label = MainCanvas.strings[38];
                        break;
                    }
                    case 1: {
                        label = MainCanvas.strings[39];
                        break;
                    }
                    case 2: {
                        label = MainCanvas.strings[40];
                        break;
                    }
                    case 3: {
                        label = MainCanvas.strings[42];
                        break;
                    }
                    case 4: {
                        label = MainCanvas.strings[41];
                        break;
                    }
                }
                // The kit name goes in row 5, below the carousel.
                paintMenuEntry(graphics, label, 5, 0);
                // The side arrows are drawn only while MainCanvas.isPhaseOn() is true; each is a
                // slightly larger triangle under a smaller one, giving an outline.
                if (MainCanvas.isPhaseOn()) {
                    graphics.setColor(15728466);
                    graphics.fillTriangle(11, 190, 15 + (textHeight >> 1) + 2, 190 - (textHeight >> 1) - 4, 15 + (textHeight >> 1) + 2, 190 + (textHeight >> 1) + 4);
                    graphics.fillTriangle(229, 190, 225 - (textHeight >> 1) - 2, 190 - (textHeight >> 1) - 4, 225 - (textHeight >> 1) - 2, 190 + (textHeight >> 1) + 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(15, 190, 15 + (textHeight >> 1), 190 - (textHeight >> 1), 15 + (textHeight >> 1), 190 + (textHeight >> 1));
                    graphics.fillTriangle(225, 190, 225 - (textHeight >> 1), 190 - (textHeight >> 1), 225 - (textHeight >> 1), 190 + (textHeight >> 1));
                }
                graphics.drawImage(Assets.rightSoftKey, 240, 380, 40);
                graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
                break;
            }
            case 15: {
                paintBackground(graphics);
                paintHeader(graphics);
                paintMenuEntry(graphics, MainCanvas.strings[44], 2, 0);
                // Built as "h:00" from matchHour, in row 3 between the pointing arrows at y 203.
                paintMenuEntry(graphics, new StringBuffer().append("").append(MenuScreens.matchHour).append(":00").toString(), 3, 0);
                if (MainCanvas.isPhaseOn()) {
                    graphics.setColor(15728466);
                    graphics.fillTriangle(11, 203, 15 + (textHeight >> 1) + 2, 203 - (textHeight >> 1) - 4, 15 + (textHeight >> 1) + 2, 203 + (textHeight >> 1) + 4);
                    graphics.fillTriangle(229, 203, 225 - (textHeight >> 1) - 2, 203 - (textHeight >> 1) - 4, 225 - (textHeight >> 1) - 2, 203 + (textHeight >> 1) + 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(15, 203, 15 + (textHeight >> 1), 203 - (textHeight >> 1), 15 + (textHeight >> 1), 203 + (textHeight >> 1));
                    graphics.fillTriangle(225, 203, 225 - (textHeight >> 1), 203 - (textHeight >> 1), 225 - (textHeight >> 1), 203 + (textHeight >> 1));
                }
                graphics.drawImage(Assets.rightSoftKey, 240, 380, 40);
                graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
                break;
            }
            case 16: {
                paintStandingsGrid(graphics);
                break;
            }
            case 17: {
                // Painting this screen sets matchRevealed, which screen 19 requires before
                // offering its extra choices.
                matchRevealed = true;
                paintBackground(graphics);
                // A headline appears only for 2, 3 or 4 matches played.
                if (Season.matchesPlayed == 2) {
                    TextDraw.drawString(graphics, 0, MainCanvas.strings[84], 120, 42, 65, -1);
                }
                else if (Season.matchesPlayed == 3) {
                    TextDraw.drawString(graphics, 0, MainCanvas.strings[85], 120, 42, 65, -1);
                }
                else if (Season.matchesPlayed == 4) {
                    TextDraw.drawString(graphics, 0, MainCanvas.strings[86], 120, 42, 65, -1);
                }
                // Black bar and two white bands from animateIntro; their heights start at 0, so
                // nothing of them shows on the first frame.
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, MenuScreens.topBarY, 240, MenuScreens.topBarHeight);
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, MenuScreens.bottomBarY, 240, MenuScreens.bandHeight);
                graphics.fillRect(0, MenuScreens.lowerBandY, 240, MenuScreens.bandHeight);
                if (MenuScreens.menuOffsetX == 0) {
                    MenuScreens.effects.paint(graphics);
                }
                // Once the left team image has reached 216, lightning crosses the screen at
                // mid-height and the VS label gets a new random offset each frame.
                if (MenuScreens.leftTeamX >= 216) {
                    paintStripes(graphics, 0, 190, 240, 7, 23, 3450879, 217343);
                    MenuScreens.textOffsetX = randomIndex(5, false);
                    MenuScreens.textOffsetY = randomIndex(5, false);
                }
                // The left team image is right-aligned at leftTeamX at y 95, the right team image
                // left-aligned at rightTeamX at y 285, and the names sit 30 px inside their moving
                // anchors.
                graphics.drawImage(Assets.leftTeamImage, MenuScreens.leftTeamX, 95, 10);
                TextDraw.drawString(graphics, 0, MenuScreens.currentLabel, MenuScreens.nameLeftX + 30, 95, 10, -1);
                paintMenuEntry(graphics, "VS", 190, 0);
                graphics.drawImage(Assets.rightTeamImage, MenuScreens.rightTeamX, 285, 6);
                TextDraw.drawString(graphics, 0, Season.teamNames[Season.firstRival], MenuScreens.nameRightX - 30, 285, 6, -1);
                graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
                break;
            }
            case 18: {
                paintBackground(graphics);
                TextDraw.drawString(graphics, 0, MainCanvas.strings[66], 120, 42, 65, -1);
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, MenuScreens.topBarY, 240, MenuScreens.topBarHeight);
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, MenuScreens.bottomBarY, 240, MenuScreens.bandHeight);
                graphics.fillRect(0, MenuScreens.lowerBandY, 240, MenuScreens.bandHeight);
                if (MenuScreens.menuOffsetX == 0) {
                    MenuScreens.effects.paint(graphics);
                }
                if (MenuScreens.leftTeamX >= 216) {
                    paintStripes(graphics, 0, 190, 240, 7, 23, 3450879, 217343);
                    MenuScreens.textOffsetX = randomIndex(5, false);
                    MenuScreens.textOffsetY = randomIndex(5, false);
                }
                graphics.drawImage(Assets.leftTeamImage, MenuScreens.leftTeamX, 95, 10);
                TextDraw.drawString(graphics, 0, MenuScreens.currentLabel, MenuScreens.nameLeftX + 30, 95, 10, -1);
                paintMenuEntry(graphics, "VS", 190, 0);
                graphics.drawImage(Assets.rightTeamImage, MenuScreens.rightTeamX, 285, 6);
                // Before any match is played the opponent shown is the first rival, afterwards the
                // second.
                if (Season.matchesPlayed == 0) {
                    TextDraw.drawString(graphics, 0, Season.teamNames[Season.firstRival], MenuScreens.nameRightX - 30, 285, 6, -1);
                }
                else {
                    TextDraw.drawString(graphics, 0, Season.teamNames[Season.secondRival], MenuScreens.nameRightX - 30, 285, 6, -1);
                }
                graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
                break;
            }
            case 19: {
                paintBackground(graphics);
                paintHeader(graphics);
                // A won season shows the overlay, lightning at row 1's height once either offset
                // is 0, and three entries. Otherwise row 1 shows other text, followed by rows 3
                // and 4 when two or more matches are played and screen 17 has been painted, or by
                // row 3 alone when one match is played or screen 17 has not been painted.
                if (Season.champion) {
                    Assets.paintOverlay(graphics);
                    if (MenuScreens.altMenuOffsetX == 0 || MenuScreens.menuOffsetX == 0) {
                        paintStripes(graphics, 0, 95, 240, 7, 23, 3450879, 217343);
                        MenuScreens.textOffsetX = randomIndex(3, false);
                        MenuScreens.textOffsetY = randomIndex(3, false);
                    }
                    paintMenuEntry(graphics, MainCanvas.strings[57], 1, 0);
                    paintMenuEntry(graphics, MainCanvas.strings[54], 3, 0);
                    paintMenuEntry(graphics, MainCanvas.strings[60], 4, 0);
                }
                else {
                    paintMenuEntry(graphics, MainCanvas.strings[58], 1, 0);
                    if (Season.matchesPlayed != 1 && MenuScreens.matchRevealed) {
                        if (Season.matchesPlayed >= 2) {
                            paintMenuEntry(graphics, MainCanvas.strings[65], 3, 0);
                            paintMenuEntry(graphics, MainCanvas.strings[60], 4, 0);
                        }
                    }
                    else {
                        paintMenuEntry(graphics, MainCanvas.strings[55], 3, 0);
                    }
                }
                graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
                break;
            }
            case 20: {
                paintBackground(graphics);
                paintHeader(graphics);
                Assets.paintOverlay(graphics);
                // Lightning and jitter start once either row offset has reached 0, so they appear
                // only after the slide-in.
                if (MenuScreens.altMenuOffsetX == 0 || MenuScreens.menuOffsetX == 0) {
                    paintStripes(graphics, 0, 190, 240, 7, 23, 3450879, 217343);
                    MenuScreens.textOffsetX = randomIndex(3, false);
                    MenuScreens.textOffsetY = randomIndex(3, false);
                }
                paintMenuEntry(graphics, MainCanvas.strings[68], 190, 0);
                graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
                break;
            }
            case 21: {
                paintBackground(graphics);
                paintHeader(graphics);
                paintMenuEntry(graphics, MainCanvas.strings[54], 2, 0);
                paintMenuEntry(graphics, MainCanvas.strings[71], 4, 0);
                graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
                graphics.drawImage(Assets.rightSoftKey, 240, 380, 40);
                break;
            }
            case 22: {
                paintBackground(graphics);
                paintHeader(graphics);
                // Only the highlighted language's name is drawn, in the middle, and it changes as
                // left and right reload the strings.
                switch (MainCanvas.selectedButton) {
                    case 0: {
                        paintMenuEntry(graphics, MainCanvas.strings[73], 190, 0);
                        break;
                    }
                    case 1: {
                        paintMenuEntry(graphics, MainCanvas.strings[74], 190, 0);
                        break;
                    }
                    case 2: {
                        paintMenuEntry(graphics, MainCanvas.strings[75], 190, 0);
                        break;
                    }
                    case 3: {
                        paintMenuEntry(graphics, MainCanvas.strings[76], 190, 0);
                        break;
                    }
                    case 4: {
                        paintMenuEntry(graphics, MainCanvas.strings[77], 190, 0);
                        break;
                    }
                    case 5: {
                        paintMenuEntry(graphics, MainCanvas.strings[78], 190, 0);
                        break;
                    }
                }
                graphics.setColor(15728466);
                graphics.fillTriangle(20, 190, 20 + (textHeight >> 1) + 2, 190 + (textHeight >> 1) + 4, 20 + (textHeight >> 1) + 2, 190 - (textHeight >> 1) - 4);
                graphics.fillTriangle(220, 190, 220 - (textHeight >> 1) - 2, 190 + (textHeight >> 1) + 4, 220 - (textHeight >> 1) - 2, 190 - (textHeight >> 1) - 4);
                graphics.setColor(16730791);
                graphics.fillTriangle(20, 190, 20 + (textHeight >> 1), 190 + (textHeight >> 1), 20 + (textHeight >> 1), 190 - (textHeight >> 1));
                graphics.fillTriangle(220, 190, 220 - (textHeight >> 1), 190 + (textHeight >> 1), 220 - (textHeight >> 1), 190 - (textHeight >> 1));
                if (MainCanvas.isPhaseOn()) {
                    graphics.setColor(15728466);
                    graphics.fillTriangle(20, 190, 20 + (textHeight >> 1) + 2, 190 + (textHeight >> 1) + 4, 20 + (textHeight >> 1) + 2, 190 - (textHeight >> 1) - 4);
                    graphics.fillTriangle(220, 190, 220 - (textHeight >> 1) - 2, 190 + (textHeight >> 1) + 4, 220 - (textHeight >> 1) - 2, 190 - (textHeight >> 1) - 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(20, 190, 20 + (textHeight >> 1), 190 + (textHeight >> 1), 20 + (textHeight >> 1), 190 - (textHeight >> 1));
                    graphics.fillTriangle(220, 190, 220 - (textHeight >> 1), 190 + (textHeight >> 1), 220 - (textHeight >> 1), 190 - (textHeight >> 1));
                }
                graphics.drawImage(Assets.rightSoftKey, 240, 380, 40);
                break;
            }
        }
        MenuScreens.drawing = false;
    }
    
    // Scrolls the header title; language 5 scrolls it the other way.
    public static void scrollMenu() {
        // With a frameDelta of 40 the title moves 2000 / 1024, about 2 px per frame; a 100-px
        // title restarts once its offset passes -245, the 145-px header clip plus its width.
        if (Settings.language != 5) {
            MenuScreens.listScrollX -= (int)(50L * MainCanvas.frameDelta);
            MenuScreens.scrollOffset = MenuScreens.listScrollX >> 10;
            if (MenuScreens.scrollOffset < -145 - TextDraw.stringWidth(0, MenuScreens.title)) {
                MenuScreens.scrollOffset = 0;
                MenuScreens.listScrollX = 0;
            }
        }
        else {
            MenuScreens.listScrollX += (int)(50L * MainCanvas.frameDelta);
            MenuScreens.scrollOffset = MenuScreens.listScrollX >> 10;
            if (MenuScreens.scrollOffset > 145 + TextDraw.stringWidth(0, MenuScreens.title)) {
                MenuScreens.scrollOffset = 0;
                MenuScreens.listScrollX = 0;
            }
        }
    }
    
    /**
     * Draws rows 2 to 4 over a fixed gradient; row 4's text depends on being in mode 2 with at
     * least two matches played, and the left soft key appears only without pointer events.
     */
    public static void paintMainMenu(final Graphics graphics) {
        paintGradient(graphics, 6314239, 5824255, 0, 0, 240, 380, 30);
        paintHeader(graphics);
        paintMenuEntry(graphics, MainCanvas.strings[54], 2, 0);
        paintMenuEntry(graphics, MainCanvas.strings[16], 3, 0);
        if (MenuScreens.menuMode == 2 && Season.matchesPlayed >= 2) {
            paintMenuEntry(graphics, MainCanvas.strings[60], 4, 0);
        }
        else {
            paintMenuEntry(graphics, MainCanvas.strings[55], 4, 0);
        }
        if (!MainCanvas.pointerEvents) {
            graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
        }
    }
    
    /**
     * The title is clipped to the 145 by 50 window starting at x 48, so the ticker is visible only
     * inside the header. It is anchored at 192 plus scrollOffset, or at 48 plus scrollOffset for
     * language 5, which scrolls the other way.
     */
    private static void paintHeader(final Graphics graphics) {
        graphics.drawImage(Assets.headerImage, 120, 0, 17);
        graphics.setClip(48, 0, 145, 50);
        if (Settings.language != 5) {
            TextDraw.drawString(graphics, 0, MenuScreens.title, 192 + MenuScreens.scrollOffset, 24, 6, -1);
        }
        else {
            TextDraw.drawString(graphics, 0, MenuScreens.title, 48 + MenuScreens.scrollOffset, 24, 10, -1);
        }
        graphics.setClip(0, 0, 240, 380);
    }
    
    /**
     * Team select: background, team picture in the carousel, map cross hair, badge with its ticker
     * label box, flag and side arrows. Every draw of Assets.teamImage is wrapped in try, because
     * drawImage throws on a missing image; a failure only drops that layer.
     */
    private static void paintTeamSelect(final Graphics graphics) {
        paintBackground(graphics);
        try {
            graphics.drawImage(Assets.teamImage, MenuScreens.sliderX, 297, 33);
        }
        catch (Exception ex) {}
        if (Assets.background != null) {
            // cross hair over the map marking the selected team
            graphics.setColor(255, 0, 0);
            graphics.setClip(21, 12, 195, 92);
            graphics.drawLine(MenuScreens.markerX, 0, MenuScreens.markerX, 380);
            graphics.drawLine(0, MenuScreens.markerY, 240, MenuScreens.markerY);
            graphics.setClip(0, 0, 240, 380);
            graphics.fillArc(MenuScreens.markerX - 3, MenuScreens.markerY - 3, 6, 6, 0, 360);
        }
        try {
            graphics.drawImage(Assets.teamImage, MenuScreens.sliderX, 297, 33);
        }
        catch (Exception ex2) {}
        try {
            graphics.drawImage(Assets.teamImage, MenuScreens.sliderX, 297, 33);
        }
        catch (Exception ex3) {}
        if (Assets.badgeImage != null) {
            graphics.drawImage(Assets.badgeImage, 160, 380, 33);
        }
        graphics.setColor(15662928);
        // The label box sits above the badge: a third of badgeHeight tall, its top badgeHeight
        // plus a quarter of it above the screen bottom. The text inside is clipped to the box and
        // moves with the screen 13 ticker.
        graphics.fillRoundRect(160 - (MenuScreens.badgeWidth >> 1) - 2, 380 - MenuScreens.badgeHeight - (MenuScreens.badgeHeight >> 2) - 2, MenuScreens.badgeWidth + 4, MenuScreens.badgeHeight / 3 + 4, 25, 25);
        graphics.setColor(444390);
        graphics.fillRoundRect(160 - (MenuScreens.badgeWidth >> 1), 380 - MenuScreens.badgeHeight - (MenuScreens.badgeHeight >> 2), MenuScreens.badgeWidth, MenuScreens.badgeHeight / 3, 25, 25);
        graphics.setClip(160 - (MenuScreens.badgeWidth >> 1), 380 - MenuScreens.badgeHeight - (MenuScreens.badgeHeight >> 2), MenuScreens.badgeWidth, MenuScreens.badgeHeight / 3);
        if (Settings.language != 5) {
            TextDraw.drawString(graphics, 0, MenuScreens.currentLabel, 160 + (MenuScreens.badgeWidth >> 1) + MenuScreens.scrollOffset, 380 - MenuScreens.badgeHeight - (MenuScreens.badgeHeight >> 4), 6, -1);
        }
        else {
            TextDraw.drawString(graphics, 0, MenuScreens.currentLabel, -MenuScreens.scrollOffset, 380 - MenuScreens.badgeHeight - (MenuScreens.badgeHeight >> 4), 6, -1);
        }
        graphics.setClip(0, 0, 240, 380);
        // The flag is drawn only when its slot in Assets.flagImages is filled.
        if (Assets.flagImages[MenuScreens.flagIndex] != null) {
            graphics.drawImage(Assets.flagImages[MenuScreens.flagIndex], 48, 349, 33);
        }
        if (MainCanvas.isPhaseOn()) {
            graphics.setColor(15728466);
            graphics.fillTriangle(11, 190, 15 + (textHeight >> 1) + 2, 190 - (textHeight >> 1) - 4, 15 + (textHeight >> 1) + 2, 190 + (textHeight >> 1) + 4);
            graphics.fillTriangle(229, 190, 225 - (textHeight >> 1) - 2, 190 - (textHeight >> 1) - 4, 225 - (textHeight >> 1) - 2, 190 + (textHeight >> 1) + 4);
            graphics.setColor(16730791);
            graphics.fillTriangle(15, 190, 15 + (textHeight >> 1), 190 - (textHeight >> 1), 15 + (textHeight >> 1), 190 + (textHeight >> 1));
            graphics.fillTriangle(225, 190, 225 - (textHeight >> 1), 190 - (textHeight >> 1), 225 - (textHeight >> 1), 190 + (textHeight >> 1));
        }
        graphics.drawImage(Assets.rightSoftKey, 240, 380, 40);
        graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
    }
    
    // Scrollable text panel with arrows above and below; x and width are fixed to 24 and 192.
    private static void paintTextBox(final Graphics graphics, final String text, final int x, final int y, final int width, final int height) {
        final String[] lines = { text };
        // Measured once per visit: with an 18-px font and 12 lines labelWidth is 234, which gives
        // a scroll range of -24 to 0.
        if (!MenuScreens.labelMeasured) {
            labelLines = TextDraw.countLines(lines, 192, 0);
            labelWidth = TextDraw.fontHeight(0) * labelLines + 18;
            labelMeasured = true;
        }
        graphics.setColor(15728466);
        // Up and down arrows at the box's top and bottom edges, centred on x 120 (24 plus 96),
        // each a larger triangle under a smaller one.
        graphics.fillTriangle(24 + (96 - (textHeight >> 1)) - 4, y, 24 + (96 + (textHeight >> 1)) + 4, y, 120, y - (textHeight >> 1) - 2 - 6 - 4);
        graphics.fillTriangle(24 + (96 - (textHeight >> 1)) - 4, y + height, 24 + (96 + (textHeight >> 1)) + 4, y + height, 120, y + height + (textHeight >> 1) + 2 + 6 + 4);
        graphics.setColor(16730791);
        graphics.fillTriangle(24 + (96 - (textHeight >> 1)), y, 24 + (96 + (textHeight >> 1)), y, 120, y - (textHeight >> 1) - 2 - 6);
        graphics.fillTriangle(24 + (96 - (textHeight >> 1)), y + height, 24 + (96 + (textHeight >> 1)), y + height, 120, y + height + (textHeight >> 1) + 2 + 6);
        graphics.setColor(15662928);
        // Border and fill extend 5 px beyond the area, the border 2 px more, so the text box and
        // paintButtonFrame match.
        graphics.fillRoundRect(17, y - 5 - 2, 206, height + 10 + 4, 25, 25);
        graphics.setColor(444390);
        graphics.fillRoundRect(19, y - 5, 202, height + 10, 25, 25);
        // The text is clipped to the box and shifted by listScroll, so scrolling hides lines
        // outside the box instead of drawing over the arrows.
        graphics.setClip(24, y, 192, height);
        TextDraw.drawLines(graphics, 0, lines, 26, y + 2 + MenuScreens.listScroll, 188, 18, 0, 0, text.length(), MenuScreens.firstDraw, false);
        graphics.setClip(0, 0, 240, 380);
        // firstDraw is true only for the first paint after entering a text screen; clearing it
        // here makes later paints pass false.
        if (MenuScreens.firstDraw) {
            MenuScreens.firstDraw = false;
        }
    }
    
    /**
     * The same two-tone rounded frame as the text box, 5 px outside the given area with a 2-px
     * border, without text or arrows.
     */
    private static void paintButtonFrame(final Graphics graphics, final int x, final int y, final int width, final int height) {
        graphics.setColor(15662928);
        graphics.fillRoundRect(x - 5 - 2, y - 5 - 2, width + 4 + 10, height + 10 + 4, 25, 25);
        graphics.setColor(444390);
        graphics.fillRoundRect(x - 5, y - 5, width + 10, height + 10, 25, 25);
    }
    
    /**
     * Three rows: the first rival, the player's team (currentLabel) and the second rival, each
     * with its points.
     */
    private static void paintStandingsGrid(final Graphics graphics) {
        paintBackground(graphics);
        paintHeader(graphics);
        graphics.setColor(7721983);
        graphics.fillRect(30, 95, MenuScreens.panelWidth, MenuScreens.gridHeight);
        graphics.setColor(15662928);
        // Each pass draws the three row outlines 1 px further inside; with borderWidth 2 this
        // gives a 2-px frame per row. Rows are gridHeight / 3 = 84 px tall and start at 95, 179
        // and 263.
        for (int i = 0; i < MenuScreens.borderWidth; ++i) {
            graphics.drawRect(i + 30, i + 95, MenuScreens.panelWidth - (i << 1), MenuScreens.gridHeight / 3 - (i << 1));
            graphics.drawRect(i + 30, 95 + MenuScreens.gridHeight / 3 + i, MenuScreens.panelWidth - (i << 1), MenuScreens.gridHeight / 3 - (i << 1));
            graphics.drawRect(i + 30, 95 + (MenuScreens.gridHeight / 3 << 1) + i, MenuScreens.panelWidth - (i << 1), MenuScreens.gridHeight / 3 - (i << 1));
        }
        if (Settings.language == 5) {
            // the language is switched temporarily to get the alignment of each half
            Settings.language = 0;
            // Each row is split at x 120, with its vertical centre at the row top plus 42: 137,
            // 221 and 305.
            TextDraw.drawString(graphics, 0, new StringBuffer().append("pts ").append(Season.firstRivalPoints).append(" ").toString(), 120, 95 + (MenuScreens.gridHeight / 3 >> 1), 10, -1);
            Settings.language = 5;
            TextDraw.drawString(graphics, 0, Season.teamNames[Season.firstRival], 120, 95 + (MenuScreens.gridHeight / 3 >> 1), 6, -1);
            Settings.language = 0;
            TextDraw.drawString(graphics, 0, new StringBuffer().append("pts ").append(Season.playerPoints).append(" ").toString(), 120, 95 + MenuScreens.gridHeight / 3 + (MenuScreens.gridHeight / 3 >> 1), 10, -1);
            Settings.language = 5;
            TextDraw.drawString(graphics, 0, MenuScreens.currentLabel, 120, 95 + MenuScreens.gridHeight / 3 + (MenuScreens.gridHeight / 3 >> 1), 6, -1);
            Settings.language = 0;
            TextDraw.drawString(graphics, 0, new StringBuffer().append("pts ").append(Season.secondRivalPoints).append(" ").toString(), 120, 95 + (MenuScreens.gridHeight / 3 << 1) + (MenuScreens.gridHeight / 3 >> 1), 10, -1);
            Settings.language = 5;
            TextDraw.drawString(graphics, 0, Season.teamNames[Season.secondRival], 120, 95 + (MenuScreens.gridHeight / 3 << 1) + (MenuScreens.gridHeight / 3 >> 1), 6, -1);
        }
        else {
            // Other languages draw each row as a single centred string: name, points and " pts".
            TextDraw.drawString(graphics, 0, new StringBuffer().append(Season.teamNames[Season.firstRival]).append(" ").append(Season.firstRivalPoints).append(" pts").toString(), 120, 95 + (MenuScreens.gridHeight / 3 >> 1), 3, -1);
            TextDraw.drawString(graphics, 0, new StringBuffer().append(MenuScreens.currentLabel).append(" ").append(Season.playerPoints).append(" pts").toString(), 120, 95 + MenuScreens.gridHeight / 3 + (MenuScreens.gridHeight / 3 >> 1), 3, -1);
            TextDraw.drawString(graphics, 0, new StringBuffer().append(Season.teamNames[Season.secondRival]).append(" ").append(Season.secondRivalPoints).append(" pts").toString(), 120, 95 + (MenuScreens.gridHeight / 3 << 1) + (MenuScreens.gridHeight / 3 >> 1), 3, -1);
        }
        graphics.drawImage(Assets.leftSoftKey, 0, 380, 36);
    }
    
    /**
     * Called each frame by most menu screens and by animateIntro. At 30% per frame -240 reaches 0
     * in 12 calls (-167, -116, -80, ... -1, 0); screen 17 uses 15% for a slower slide.
     */
    public static void easeMenuOffsets() {
        if (MainCanvas.screenState == 17) {
            MenuScreens.menuOffsetX = easeToward(MenuScreens.menuOffsetX, 0, 15);
            MenuScreens.altMenuOffsetX = easeToward(MenuScreens.altMenuOffsetX, 0, 15);
            return;
        }
        MenuScreens.menuOffsetX = easeToward(MenuScreens.menuOffsetX, 0, 30);
        MenuScreens.altMenuOffsetX = easeToward(MenuScreens.altMenuOffsetX, 0, 30);
    }
    
    /**
     * Triangle wave over 0 to 100 in steps of 5: from 0 it rises, at 100 it turns back down, so
     * one full cycle takes 40 calls.
     */
    public static void pulseSelection() {
        if (MenuScreens.pulseColor <= 0) {
            MenuScreens.pulseUp = false;
        }
        else if (MenuScreens.pulseColor >= 100) {
            MenuScreens.pulseUp = true;
        }
        if (MenuScreens.pulseUp) {
            MenuScreens.pulseColor -= 5;
        }
        else {
            MenuScreens.pulseColor += 5;
        }
    }
    
    // Moves value toward target by the given percentage.
    public static int easeToward(int value, final int target, final int percent) {
        // A negative percent leaves value unchanged and one above 100 returns target at once.
        // Adding 1 when below target lets upward moves finish despite integer division: 444 toward
        // 254 at 20% gives 406, -240 toward 0 at 30% gives -167. Toward a lower target among
        // negative values, truncation toward zero can stop one short: -119 toward -120 at 30%
        // returns -119, which is why slideSlider steps one more pixel itself.
        if (percent < 0) {
            return value;
        }
        if (percent > 100) {
            return target;
        }
        if (value < target) {
            ++value;
        }
        return (value * (100 - percent) + target * percent) / 100;
    }
    
    // Draws a menu entry in row 1 to 5, or at the given y for larger values.
    private static void paintMenuEntry(final Graphics graphics, final String text, final int row, final int mode) {
        // Width is the text plus 15 px, at least 80; anything wider than the 240-px screen becomes
        // a full-width strip whose text scrolls.
        MenuScreens.textWidth = TextDraw.stringWidth(0, text) + 15;
        if (MenuScreens.textWidth < 80) {
            MenuScreens.textWidth = 80;
        }
        MenuScreens.textHeight = TextDraw.fontHeight(0);
        if (MenuScreens.textWidth > 240) {
            MenuScreens.textScrolls = true;
            // Only the first wide entry drawn in a paint advances the shared ticker, because it
            // clears drawing; with a frameDelta of 40 the text moves about 2 px per frame and
            // restarts after 240 plus its width.
            if (MenuScreens.drawing) {
                MenuScreens.drawing = false;
                MenuScreens.textScroll += (int)(50L * MainCanvas.frameDelta);
            }
            MenuScreens.textScrollX = MenuScreens.textScroll >> 10;
            if (MenuScreens.textScrollX > 240 + MenuScreens.textWidth) {
                MenuScreens.textScrollX = 0;
                MenuScreens.textScroll = 0;
            }
        }
        else {
            MenuScreens.textScrolls = false;
        }
        // Rows 1 to 5 sit at y 95, 149, 203, 257 and 311, 54 px apart; text is drawn 1 px below
        // the box centre and the arrows 1 px above it.
        switch (row) {
            case 1: {
                if (textScrolls) {
                    // Scrolling strip: a border band wider than the screen behind a full-width
                    // fill, with the text entering from the right edge, or from the left for
                    // language 5. This form ignores the slide offsets.
                    graphics.setColor(15662928);
                    graphics.fillRect(-10, 95 - (textHeight >> 1) - 2 - 2, 260, textHeight + 4 + 4);
                    if (MainCanvas.selectedButton == row) {
                        graphics.setColor(8, 109 + pulseColor, 139 + pulseColor);
                    }
                    else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRect(0, 95 - (textHeight >> 1) - 2, 240, textHeight + 4);
                    if (Settings.language != 5) {
                        TextDraw.drawString(graphics, 0, text, 240 - textScrollX, 96, 6, -1);
                    }
                    else {
                        TextDraw.drawString(graphics, 0, text, textScrollX, 96, 10, -1);
                    }
                }
                else {
                    // Boxed entry: a rounded border box behind the rounded fill, both shifted by
                    // the row's slide offset; the highlighted row's fill follows pulseColor.
                    graphics.setColor(15662928);
                    graphics.fillRoundRect(120 - (textWidth >> 1) - 2 + menuOffsetX, 95 - (textHeight >> 1) - 2 - 2, textWidth + 4, textHeight + 4 + 4, 25, 25);
                    if (MainCanvas.selectedButton == row) {
                        graphics.setColor(8, 109 + pulseColor, 139 + pulseColor);
                    }
                    else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRoundRect(120 - (textWidth >> 1) + menuOffsetX, 95 - (textHeight >> 1) - 2, textWidth, textHeight + 4, 25, 25);
                    TextDraw.drawString(graphics, 0, text, 120 + menuOffsetX, 96, 3, -1);
                }
                // The highlighted row gets a pair of arrows 8 px outside its box pointing inward,
                // each drawn as a larger triangle under a smaller one.
                if (MainCanvas.selectedButton == row) {
                    arrowY = 94;
                    arrowLeftX = 120 - (textWidth >> 1) - 2 - 6 + menuOffsetX;
                    arrowRightX = 120 + (textWidth >> 1) + 2 + 6 + menuOffsetX;
                    graphics.setColor(15728466);
                    graphics.fillTriangle(arrowLeftX + 4, arrowY, arrowLeftX - (textHeight >> 1) - 2, arrowY + (textHeight >> 1) + 4, arrowLeftX - (textHeight >> 1) - 2, arrowY - (textHeight >> 1) - 4);
                    graphics.fillTriangle(arrowRightX - 4, arrowY, arrowRightX + (textHeight >> 1) + 2, arrowY + (textHeight >> 1) + 4, arrowRightX + (textHeight >> 1) + 2, arrowY - (textHeight >> 1) - 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(arrowLeftX, arrowY, arrowLeftX - (textHeight >> 1), arrowY + (textHeight >> 1), arrowLeftX - (textHeight >> 1), arrowY - (textHeight >> 1));
                    graphics.fillTriangle(arrowRightX, arrowY, arrowRightX + (textHeight >> 1), arrowY + (textHeight >> 1), arrowRightX + (textHeight >> 1), arrowY - (textHeight >> 1));
                }
                break;
            }
            case 2: {
                if (textScrolls) {
                    graphics.setColor(15662928);
                    graphics.fillRect(-10, 149 - (textHeight >> 1) - 2 - 2, 260, textHeight + 4 + 4);
                    if (MainCanvas.selectedButton == row) {
                        graphics.setColor(8, 109 + pulseColor, 139 + pulseColor);
                    }
                    else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRect(0, 149 - (textHeight >> 1) - 2, 240, textHeight + 4);
                    if (Settings.language != 5) {
                        TextDraw.drawString(graphics, 0, text, 240 - textScrollX, 150, 6, -1);
                    }
                    else {
                        TextDraw.drawString(graphics, 0, text, textScrollX, 150, 10, -1);
                    }
                }
                else {
                    graphics.setColor(15662928);
                    // Even rows shift by altMenuOffsetX, so they slide in from the right while odd
                    // rows come from the left.
                    graphics.fillRoundRect(120 - (textWidth >> 1) - 2 + altMenuOffsetX, 149 - (textHeight >> 1) - 2 - 2, textWidth + 4, textHeight + 4 + 4, 25, 25);
                    if (MainCanvas.selectedButton == row) {
                        graphics.setColor(8, 109 + pulseColor, 139 + pulseColor);
                    }
                    else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRoundRect(120 - (textWidth >> 1) + altMenuOffsetX, 149 - (textHeight >> 1) - 2, textWidth, textHeight + 4, 25, 25);
                    TextDraw.drawString(graphics, 0, text, 120 + altMenuOffsetX, 150, 3, -1);
                }
                if (MainCanvas.selectedButton == row) {
                    arrowY = 148;
                    arrowLeftX = 120 - (textWidth >> 1) - 2 - 6 + altMenuOffsetX;
                    arrowRightX = 120 + (textWidth >> 1) + 2 + 6 + altMenuOffsetX;
                    graphics.setColor(15728466);
                    graphics.fillTriangle(arrowLeftX + 4, arrowY, arrowLeftX - (textHeight >> 1) - 2, arrowY + (textHeight >> 1) + 4, arrowLeftX - (textHeight >> 1) - 2, arrowY - (textHeight >> 1) - 4);
                    graphics.fillTriangle(arrowRightX - 4, arrowY, arrowRightX + (textHeight >> 1) + 2, arrowY + (textHeight >> 1) + 4, arrowRightX + (textHeight >> 1) + 2, arrowY - (textHeight >> 1) - 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(arrowLeftX, arrowY, arrowLeftX - (textHeight >> 1), arrowY + (textHeight >> 1), arrowLeftX - (textHeight >> 1), arrowY - (textHeight >> 1));
                    graphics.fillTriangle(arrowRightX, arrowY, arrowRightX + (textHeight >> 1), arrowY + (textHeight >> 1), arrowRightX + (textHeight >> 1), arrowY - (textHeight >> 1));
                }
                break;
            }
            case 3: {
                if (textScrolls) {
                    graphics.setColor(15662928);
                    graphics.fillRect(-10, 203 - (textHeight >> 1) - 2 - 2, 260, textHeight + 4 + 4);
                    if (MainCanvas.selectedButton == row) {
                        graphics.setColor(8, 109 + pulseColor, 139 + pulseColor);
                    }
                    else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRect(0, 203 - (textHeight >> 1) - 2, 240, textHeight + 4);
                    if (Settings.language != 5) {
                        TextDraw.drawString(graphics, 0, text, 240 - textScrollX, 204, 6, -1);
                    }
                    else {
                        TextDraw.drawString(graphics, 0, text, textScrollX, 204, 10, -1);
                    }
                }
                else {
                    graphics.setColor(15662928);
                    graphics.fillRoundRect(120 - (textWidth >> 1) - 2 + menuOffsetX, 203 - (textHeight >> 1) - 2 - 2, textWidth + 4, textHeight + 4 + 4, 25, 25);
                    if (MainCanvas.selectedButton == row) {
                        graphics.setColor(8, 109 + pulseColor, 139 + pulseColor);
                    }
                    else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRoundRect(120 - (textWidth >> 1) + menuOffsetX, 203 - (textHeight >> 1) - 2, textWidth, textHeight + 4, 25, 25);
                    TextDraw.drawString(graphics, 0, text, 120 + menuOffsetX, 204, 3, -1);
                }
                if (MainCanvas.selectedButton == row) {
                    arrowY = 202;
                    arrowLeftX = 120 - (textWidth >> 1) - 2 - 6 + menuOffsetX;
                    arrowRightX = 120 + (textWidth >> 1) + 2 + 6 + menuOffsetX;
                    graphics.setColor(15728466);
                    graphics.fillTriangle(arrowLeftX + 4, arrowY, arrowLeftX - (textHeight >> 1) - 2, arrowY + (textHeight >> 1) + 4, arrowLeftX - (textHeight >> 1) - 2, arrowY - (textHeight >> 1) - 4);
                    graphics.fillTriangle(arrowRightX - 4, arrowY, arrowRightX + (textHeight >> 1) + 2, arrowY + (textHeight >> 1) + 4, arrowRightX + (textHeight >> 1) + 2, arrowY - (textHeight >> 1) - 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(arrowLeftX, arrowY, arrowLeftX - (textHeight >> 1), arrowY + (textHeight >> 1), arrowLeftX - (textHeight >> 1), arrowY - (textHeight >> 1));
                    graphics.fillTriangle(arrowRightX, arrowY, arrowRightX + (textHeight >> 1), arrowY + (textHeight >> 1), arrowRightX + (textHeight >> 1), arrowY - (textHeight >> 1));
                }
                break;
            }
            case 4: {
                if (textScrolls) {
                    graphics.setColor(15662928);
                    graphics.fillRect(-10, 257 - (textHeight >> 1) - 2 - 2, 260, textHeight + 4 + 4);
                    if (MainCanvas.selectedButton == row) {
                        graphics.setColor(8, 109 + pulseColor, 139 + pulseColor);
                    }
                    else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRect(0, 257 - (textHeight >> 1) - 2, 240, textHeight + 4);
                    if (Settings.language != 5) {
                        TextDraw.drawString(graphics, 0, text, 240 - textScrollX, 258, 6, -1);
                    }
                    else {
                        TextDraw.drawString(graphics, 0, text, textScrollX, 258, 10, -1);
                    }
                }
                else {
                    graphics.setColor(15662928);
                    graphics.fillRoundRect(120 - (textWidth >> 1) - 2 + altMenuOffsetX, 257 - (textHeight >> 1) - 2 - 2, textWidth + 4, textHeight + 4 + 4, 25, 25);
                    if (MainCanvas.selectedButton == row) {
                        graphics.setColor(8, 109 + pulseColor, 139 + pulseColor);
                    }
                    else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRoundRect(120 - (textWidth >> 1) + altMenuOffsetX, 257 - (textHeight >> 1) - 2, textWidth, textHeight + 4, 25, 25);
                    TextDraw.drawString(graphics, 0, text, 120 + altMenuOffsetX, 258, 3, -1);
                }
                if (MainCanvas.selectedButton == row) {
                    arrowY = 256;
                    arrowLeftX = 120 - (textWidth >> 1) - 2 - 6 + altMenuOffsetX;
                    arrowRightX = 120 + (textWidth >> 1) + 2 + 6 + altMenuOffsetX;
                    graphics.setColor(15728466);
                    graphics.fillTriangle(arrowLeftX + 4, arrowY, arrowLeftX - (textHeight >> 1) - 2, arrowY + (textHeight >> 1) + 4, arrowLeftX - (textHeight >> 1) - 2, arrowY - (textHeight >> 1) - 4);
                    graphics.fillTriangle(arrowRightX - 4, arrowY, arrowRightX + (textHeight >> 1) + 2, arrowY + (textHeight >> 1) + 4, arrowRightX + (textHeight >> 1) + 2, arrowY - (textHeight >> 1) - 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(arrowLeftX, arrowY, arrowLeftX - (textHeight >> 1), arrowY + (textHeight >> 1), arrowLeftX - (textHeight >> 1), arrowY - (textHeight >> 1));
                    graphics.fillTriangle(arrowRightX, arrowY, arrowRightX + (textHeight >> 1), arrowY + (textHeight >> 1), arrowRightX + (textHeight >> 1), arrowY - (textHeight >> 1));
                }
                break;
            }
            case 5: {
                if (textScrolls) {
                    graphics.setColor(15662928);
                    graphics.fillRect(-10, 311 - (textHeight >> 1) - 2 - 2, 260, textHeight + 4 + 4);
                    if (MainCanvas.selectedButton == row) {
                        graphics.setColor(8, 109 + pulseColor, 139 + pulseColor);
                    }
                    else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRect(0, 311 - (textHeight >> 1) - 2, 240, textHeight + 4);
                    if (Settings.language != 5) {
                        TextDraw.drawString(graphics, 0, text, 240 - textScrollX, 312, 6, -1);
                    }
                    else {
                        TextDraw.drawString(graphics, 0, text, textScrollX, 312, 10, -1);
                    }
                }
                else {
                    graphics.setColor(15662928);
                    graphics.fillRoundRect(120 - (textWidth >> 1) - 2 + menuOffsetX, 311 - (textHeight >> 1) - 2 - 2, textWidth + 4, textHeight + 4 + 4, 25, 25);
                    if (MainCanvas.selectedButton == row) {
                        graphics.setColor(8, 109 + pulseColor, 139 + pulseColor);
                    }
                    else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRoundRect(120 - (textWidth >> 1) + menuOffsetX, 311 - (textHeight >> 1) - 2, textWidth, textHeight + 4, 25, 25);
                    TextDraw.drawString(graphics, 0, text, 120 + menuOffsetX, 312, 3, -1);
                }
                if (MainCanvas.selectedButton == row) {
                    arrowY = 310;
                    arrowLeftX = 120 - (textWidth >> 1) - 2 - 6 + menuOffsetX;
                    arrowRightX = 120 + (textWidth >> 1) + 2 + 6 + menuOffsetX;
                    graphics.setColor(15728466);
                    graphics.fillTriangle(arrowLeftX + 4, arrowY, arrowLeftX - (textHeight >> 1) - 2, arrowY + (textHeight >> 1) + 4, arrowLeftX - (textHeight >> 1) - 2, arrowY - (textHeight >> 1) - 4);
                    graphics.fillTriangle(arrowRightX - 4, arrowY, arrowRightX + (textHeight >> 1) + 2, arrowY + (textHeight >> 1) + 4, arrowRightX + (textHeight >> 1) + 2, arrowY - (textHeight >> 1) - 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(arrowLeftX, arrowY, arrowLeftX - (textHeight >> 1), arrowY + (textHeight >> 1), arrowLeftX - (textHeight >> 1), arrowY - (textHeight >> 1));
                    graphics.fillTriangle(arrowRightX, arrowY, arrowRightX + (textHeight >> 1), arrowY + (textHeight >> 1), arrowRightX + (textHeight >> 1), arrowY - (textHeight >> 1));
                }
                break;
            }
            // Any other row number is a y coordinate, such as 190 for the VS and result labels.
            // This case adds the textOffset jitter to the box and text and never switches to the
            // scrolling strip.
            default: {
                graphics.setColor(15662928);
                graphics.fillRoundRect(120 - (textWidth >> 1) - 2 + menuOffsetX + textOffsetX, row - (textHeight >> 1) - 2 - 2 + textOffsetY, textWidth + 4, textHeight + 4 + 4, 25, 25);
                if (MainCanvas.selectedButton == row) {
                    graphics.setColor(8, 109 + pulseColor, 139 + pulseColor);
                }
                else {
                    graphics.setColor(444390);
                }
                graphics.fillRoundRect(120 - (textWidth >> 1) + menuOffsetX + textOffsetX, row - (textHeight >> 1) - 2 + textOffsetY, textWidth, textHeight + 4, 25, 25);
                TextDraw.drawString(graphics, 0, text, 120 + menuOffsetX + textOffsetX, row + 1 + textOffsetY, 3, -1);
                if (MainCanvas.selectedButton == row) {
                    arrowY = row - 1;
                    arrowLeftX = 120 - (textWidth >> 1) - 2 - 6 + menuOffsetX;
                    arrowRightX = 120 + (textWidth >> 1) + 2 + 6 + menuOffsetX;
                    graphics.setColor(15728466);
                    graphics.fillTriangle(arrowLeftX + 4, arrowY, arrowLeftX - (textHeight >> 1) - 2, arrowY + (textHeight >> 1) + 4, arrowLeftX - (textHeight >> 1) - 2, arrowY - (textHeight >> 1) - 4);
                    graphics.fillTriangle(arrowRightX - 4, arrowY, arrowRightX + (textHeight >> 1) + 2, arrowY + (textHeight >> 1) + 4, arrowRightX + (textHeight >> 1) + 2, arrowY - (textHeight >> 1) - 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(arrowLeftX, arrowY, arrowLeftX - (textHeight >> 1), arrowY + (textHeight >> 1), arrowLeftX - (textHeight >> 1), arrowY - (textHeight >> 1));
                    graphics.fillTriangle(arrowRightX, arrowY, arrowRightX + (textHeight >> 1), arrowY + (textHeight >> 1), arrowRightX + (textHeight >> 1), arrowY - (textHeight >> 1));
                }
                break;
            }
        }
    }
    
    // Slides the carousel off one side, switches the selection and slides it back to the center.
    private static void slideSlider() {
        // Leaving to the left eases 30% toward sliderMin and takes one extra pixel, so it reaches
        // the bound where truncation alone would stop at -119. From 120 the first step gives 48,
        // then 47.
        if (MenuScreens.slidingLeft) {
            if (MenuScreens.sliderX > MenuScreens.sliderMin) {
                MenuScreens.sliderX = easeToward(MenuScreens.sliderX, MenuScreens.sliderMin, 30);
                --MenuScreens.sliderX;
            }
            else if (MenuScreens.sliderX <= MenuScreens.sliderMin) {
                // Past the bound the item jumps to the opposite side and the sliding phase brings
                // it back. On screen 13 the team advances, wrapping from 11 to 0, and its image is
                // loaded; on screen 14 the kit index wraps at the end of Palette.colors.
                MenuScreens.sliderX = MenuScreens.sliderMax;
                MenuScreens.slidingLeft = false;
                MenuScreens.sliding = true;
                if (MainCanvas.screenState == 13) {
                    if (Season.playerTeam == 11) {
                        Season.playerTeam = 0;
                    }
                    else {
                        ++Season.playerTeam;
                    }
                    Assets.loadTeamImage(0, Season.playerTeam);
                }
                else if (MainCanvas.screenState == 14) {
                    if (MainCanvas.selectedButton == (byte)(Palette.colors.length - 1)) {
                        MainCanvas.selectedButton = 0;
                    }
                    else {
                        ++MainCanvas.selectedButton;
                    }
                }
            }
        }
        else if (MenuScreens.slidingRight) {
            // Mirror of the left slide: eased toward sliderMax plus one pixel; at the bound the
            // item jumps to sliderMin and the team or kit steps back, wrapping from 0 to the last
            // entry.
            if (MenuScreens.sliderX < MenuScreens.sliderMax) {
                MenuScreens.sliderX = easeToward(MenuScreens.sliderX, MenuScreens.sliderMax, 30);
                ++MenuScreens.sliderX;
            }
            else if (MenuScreens.sliderX >= MenuScreens.sliderMax) {
                MenuScreens.sliderX = MenuScreens.sliderMin;
                MenuScreens.slidingRight = false;
                MenuScreens.sliding = true;
                if (MainCanvas.screenState == 13) {
                    if (Season.playerTeam == 0) {
                        Season.playerTeam = 11;
                    }
                    else {
                        --Season.playerTeam;
                    }
                    Assets.loadTeamImage(0, Season.playerTeam);
                }
                else if (MainCanvas.screenState == 14) {
                    if (MainCanvas.selectedButton == 0) {
                        MainCanvas.selectedButton = (byte)(Palette.colors.length - 1);
                    }
                    else {
                        --MainCanvas.selectedButton;
                    }
                }
            }
        }
        // Return phase: eased 30% toward the centre with a 1-px nudge. From 360 the steps run 287
        // and onward until 121 rounds to 120, where sliding ends and new input is accepted.
        if (MenuScreens.sliding) {
            MenuScreens.sliderX = easeToward(MenuScreens.sliderX, MenuScreens.sliderCenter, 30);
            if (MenuScreens.sliderX < MenuScreens.sliderCenter) {
                ++MenuScreens.sliderX;
            }
            if (MenuScreens.sliderX > MenuScreens.sliderCenter) {
                --MenuScreens.sliderX;
            }
            else if (MenuScreens.sliderX == MenuScreens.sliderCenter) {
                MenuScreens.sliding = false;
            }
        }
    }
    
    /**
     * Maps Season.playerTeam 0 to 11 to a flag image, the team's name (strings 17 to 28) and a map
     * spot that the marker eases toward at 30% per call; any other value changes nothing.
     */
    private static void updateFlagLabel() {
        switch (Season.playerTeam) {
            case 0: {
                MenuScreens.flagIndex = 2;
                MenuScreens.currentLabel = MainCanvas.strings[17];
                MenuScreens.markerX = easeToward(MenuScreens.markerX, 110, 30);
                MenuScreens.markerY = easeToward(MenuScreens.markerY, 45, 30);
                break;
            }
            case 1: {
                MenuScreens.flagIndex = 0;
                MenuScreens.currentLabel = MainCanvas.strings[18];
                MenuScreens.markerX = easeToward(MenuScreens.markerX, 112, 30);
                MenuScreens.markerY = easeToward(MenuScreens.markerY, 36, 30);
                break;
            }
            case 2: {
                MenuScreens.flagIndex = 2;
                MenuScreens.currentLabel = MainCanvas.strings[19];
                MenuScreens.markerX = easeToward(MenuScreens.markerX, 78, 30);
                MenuScreens.markerY = easeToward(MenuScreens.markerY, 77, 30);
                break;
            }
            case 3: {
                MenuScreens.flagIndex = 0;
                MenuScreens.currentLabel = MainCanvas.strings[20];
                MenuScreens.markerX = easeToward(MenuScreens.markerX, 114, 30);
                MenuScreens.markerY = easeToward(MenuScreens.markerY, 42, 30);
                break;
            }
            case 4: {
                MenuScreens.flagIndex = 2;
                MenuScreens.currentLabel = MainCanvas.strings[21];
                MenuScreens.markerX = easeToward(MenuScreens.markerX, 57, 30);
                MenuScreens.markerY = easeToward(MenuScreens.markerY, 53, 30);
                break;
            }
            case 5: {
                MenuScreens.flagIndex = 4;
                MenuScreens.currentLabel = MainCanvas.strings[22];
                MenuScreens.markerX = easeToward(MenuScreens.markerX, 188, 30);
                MenuScreens.markerY = easeToward(MenuScreens.markerY, 47, 30);
                break;
            }
            case 6: {
                MenuScreens.flagIndex = 2;
                MenuScreens.currentLabel = MainCanvas.strings[23];
                MenuScreens.markerX = easeToward(MenuScreens.markerX, 115, 30);
                MenuScreens.markerY = easeToward(MenuScreens.markerY, 44, 30);
                break;
            }
            case 7: {
                MenuScreens.flagIndex = 1;
                MenuScreens.currentLabel = MainCanvas.strings[24];
                MenuScreens.markerX = easeToward(MenuScreens.markerX, 120, 30);
                MenuScreens.markerY = easeToward(MenuScreens.markerY, 63, 30);
                break;
            }
            case 8: {
                MenuScreens.flagIndex = 3;
                MenuScreens.currentLabel = MainCanvas.strings[25];
                MenuScreens.markerX = easeToward(MenuScreens.markerX, 179, 30);
                MenuScreens.markerY = easeToward(MenuScreens.markerY, 64, 30);
                break;
            }
            case 9: {
                MenuScreens.flagIndex = 0;
                MenuScreens.currentLabel = MainCanvas.strings[26];
                MenuScreens.markerX = easeToward(MenuScreens.markerX, 116, 30);
                MenuScreens.markerY = easeToward(MenuScreens.markerY, 41, 30);
                break;
            }
            case 10: {
                MenuScreens.flagIndex = 3;
                MenuScreens.currentLabel = MainCanvas.strings[27];
                MenuScreens.markerX = easeToward(MenuScreens.markerX, 86, 30);
                MenuScreens.markerY = easeToward(MenuScreens.markerY, 67, 30);
                break;
            }
            case 11: {
                MenuScreens.flagIndex = 2;
                MenuScreens.currentLabel = MainCanvas.strings[28];
                MenuScreens.markerX = easeToward(MenuScreens.markerX, 108, 30);
                MenuScreens.markerY = easeToward(MenuScreens.markerY, 46, 30);
                break;
            }
        }
    }
    
    /**
     * The background image is used when loaded. Without it, screen 17 gets a flat fill and other
     * screens a gradient, with the colour order reversed for screen 5.
     */
    private static void paintBackground(final Graphics graphics) {
        if (Assets.background != null) {
            graphics.drawImage(Assets.background, 0, 0, 20);
        }
        else if (MainCanvas.screenState == 17) {
            graphics.setColor(5263440);
            graphics.fillRect(0, 0, 240, 380);
        }
        else if (MainCanvas.screenState == 5) {
            paintGradient(graphics, 6314239, 5824255, 0, 0, 240, 380, 30);
        }
        else {
            paintGradient(graphics, 5824255, 6314239, 0, 0, 240, 380, 30);
        }
    }
    
    /**
     * Bars open from mid-height: the black bar to y 54 with height 270, ending at 324, and the
     * white bands to 54 and 321 with height 5. Once the bar has full height the row offsets ease,
     * and only when menuOffsetX is 0 do the team images and names slide in at 90% per frame; -24
     * reaches 216 in four steps: 192, 213, 215, 216.
     */
    private static void animateIntro() {
        MenuScreens.topBarY = easeToward(MenuScreens.topBarY, 54, 36);
        MenuScreens.topBarHeight = easeToward(MenuScreens.topBarHeight, 270, 39);
        MenuScreens.bottomBarY = easeToward(MenuScreens.bottomBarY, 54, 36);
        MenuScreens.lowerBandY = easeToward(MenuScreens.lowerBandY, 321, 36);
        MenuScreens.bandHeight = easeToward(MenuScreens.bandHeight, 5, 36);
        if (MenuScreens.topBarHeight >= 270) {
            easeMenuOffsets();
            if (MenuScreens.menuOffsetX == 0) {
                MenuScreens.leftTeamX = easeToward(MenuScreens.leftTeamX, 216, 90);
                MenuScreens.rightTeamX = easeToward(MenuScreens.rightTeamX, 24, 90);
                MenuScreens.nameLeftX = easeToward(MenuScreens.nameLeftX, 120, 90);
                MenuScreens.nameRightX = easeToward(MenuScreens.nameRightX, 120, 90);
            }
        }
    }
    
    // Draws three jagged random lines around centerY, like a lightning bolt.
    public static void paintStripes(final Graphics graphics, final int startX, final int centerY, final int endX, final int segments, final int spread, final int color1, final int color2) {
        // needsInit makes the first lightning after entering a versus or result screen call
        // MainCanvas.vibrate(2000) once.
        if (MenuScreens.needsInit) {
            MainCanvas.vibrate(2000);
            MenuScreens.needsInit = false;
        }
        MenuScreens.gradientColors[0] = 15529983;
        MenuScreens.gradientColors[1] = color1;
        MenuScreens.gradientColors[2] = color2;
        // Segment width is the span divided by the count, rounded down: 240 / 7 = 34. The loop
        // draws segments + 2 pieces, 9 here, reaching x 306, so the line runs past the right edge
        // even though 7 * 34 is only 238.
        final int step = (endX - startX) / segments;
        for (int i = 0; i < 3; ++i) {
            graphics.setColor(MenuScreens.gradientColors[i]);
            int x0 = startX;
            int x1 = startX + step;
            // Every vertex is a new MainCanvas.randomRange value between centerY - spread and
            // centerY + spread; each of the three lines gets its own vertices and is drawn i px
            // lower, and all change every frame.
            int y0 = MainCanvas.randomRange(centerY - spread, centerY + spread);
            int y1 = MainCanvas.randomRange(centerY - spread, centerY + spread);
            for (int j = 0; j <= segments + 1; ++j) {
                graphics.drawLine(x0, y0 + i, x1, y1 + i);
                x0 = x1;
                x1 += step;
                y0 = y1;
                y1 = MainCanvas.randomRange(centerY - spread, centerY + spread);
            }
        }
    }

    /**
     * Returns MainCanvas.randomBelow(bound), or 0 when bound is not positive; the label jitter
     * calls it with 3 and 5.
     */
    private static int randomIndex(final int bound, final boolean flag) {
        int value = 0;
        if (bound > 0) {
            value = MainCanvas.randomBelow(bound);
        }
        return value;
    }
    
    // Fills the whole screen with a vertical gradient in 30 bands; only the colours are used.
    private static void paintGradient(final Graphics graphics, final int fromColor, final int toColor, final int x, final int y, final int width, final int height, final int steps) {
        // Colours are split into channels, and the per-band step is kept with 16 fraction bits: a
        // channel going from 100 to 40 steps -2 per band and reaches 70 at band 15.
        final int[] from = { fromColor >> 16 & 0xFF, fromColor >> 8 & 0xFF, fromColor & 0xFF };
        final int[] to = { toColor >> 16 & 0xFF, toColor >> 8 & 0xFF, toColor & 0xFF };
        final int[] delta = { (to[0] - from[0] << 16) / 30, (to[1] - from[1] << 16) / 30, (to[2] - from[2] << 16) / 30 };
        for (int i = 0; i < 30; ++i) {
            graphics.setColor(from[0] + (i * delta[0] >> 16) << 16 | from[1] + (i * delta[1] >> 16) << 8 | from[2] + (i * delta[2] >> 16));
            // Bands 0 to 28 are 12 px each and cover y 0 to 347; the last band is 42 px, reaching
            // 390 and so covering the 380-px screen bottom.
            if (i != 29) {
                graphics.fillRect(0, 0 + i * 12, 240, 12);
            }
            else {
                graphics.fillRect(0, 0 + i * 12, 240, 42);
            }
        }
    }
    
    static {
        // Values in force before any enterScreen call: an initial slide offset of -120 and 360,
        // collapsed intro bars, the standings size and the colour array that paintStripes writes
        // into.
        MenuScreens.selectedTeam = 0;
        MenuScreens.matchHour = 0;
        MenuScreens.menuMode = 0;
        MenuScreens.lastTeamIndex = -1;
        MenuScreens.tickPending = false;
        MenuScreens.pulseOffset = 0;
        MenuScreens.leftTeamX = -24;
        MenuScreens.rightTeamX = 264;
        MenuScreens.topBarY = 190;
        MenuScreens.topBarHeight = 0;
        MenuScreens.bottomBarY = 190;
        MenuScreens.lowerBandY = 190;
        MenuScreens.bandHeight = 0;
        MenuScreens.labelMeasured = false;
        MenuScreens.labelWidth = 0;
        MenuScreens.labelLines = 0;
        MenuScreens.firstDraw = true;
        MenuScreens.panelWidth = 180;
        MenuScreens.gridHeight = 254;
        MenuScreens.borderWidth = 2;
        MenuScreens.pulseColor = 0;
        MenuScreens.pulseUp = true;
        MenuScreens.menuOffsetX = -120;
        MenuScreens.altMenuOffsetX = 360;
        MenuScreens.gradientColors = new int[3];
        MenuScreens.needsInit = true;
    }
}
