/*
 * Runs the game's menus and pre-match screens, each identified by a screen number. initScreen
 * resets the static fields that a screen uses. Each frame, updateScreen moves that screen's
 * animations, reads the input flags in Game, clears the ones it uses and picks the next screen
 * through Game.changeScreen. handleTouch turns touches into those same flags, and drawScreen
 * paints the screen from the same shared fields. Animations ease values with approach() or keep
 * positions in fixed point with 10 fractional bits, scaled by Game.deltaTime. The layout assumes a
 * 320 by 240 canvas.
 */
package com.renrolia.riosupersoccer;

import javax.microedition.lcdui.Graphics;

import unnamed.ParticleSystem;
import unnamed.Storage;
import unnamed.TextLoader;

public final class ScreenController {
    /**
     * Team index for the versus intro and kit choice: the init of screens 17 and 18 picks it at
     * random with % 4, and screen 14 copies the confirmed kit row into it.
     */
    public static int selectedTeam = 0;
    /**
     * Kick-off hour shown on screen 15 as "hour:00"; the screen 15 init sets it to 1, and left and
     * right wrap it within 1 to 5.
     */
    public static int hour = 0;
    public static int gameMode = 0; // 1 = single match, 2 = tournament
    /**
     * Built anew with 10 by the init of screens 17 and 18; those screens update and draw it only
     * once leftMenuX has slid to 0, so it exists before either uses it.
     */
    public static ParticleSystem particles;

    /**
     * The random pick in initScreen repeats until it differs from this value, so two intros in a
     * row show different teams; the start value -1 lets the first pick through at once.
     */
    private static int previousTeam = -1;

    /**
     * Scroll position stored when a touch starts (touchState 1), so a drag moves the text by
     * touchY minus touchStartY from where it was, not from the top.
     */
    private static int savedScroll;
    /**
     * Milliseconds of deltaTime added up while inputLocked is set; once the total passes 500, both
     * the lock and the total are cleared.
     */
    private static int inputCooldown;
    /**
     * Set after a tap or swipe has been turned into a key flag; while it is set, handleTouch
     * clears the fire and soft-key flags and ignores touches, so one long press cannot act on
     * several screens in a row.
     */
    private static boolean inputLocked;
    /**
     * Pixel offset of the scrolling title or team name, taken from the fixed-point counters
     * menuScroll or panelMotion shifted right by 10 bits.
     */
    private static int textOffset;
    /**
     * Text scrolled in the clipped title bar; most inits set it from Game.texts, and screen 5
     * rewrites it as the selected button changes.
     */
    public static String currentTitle;
    /**
     * Low 32 bits of System.currentTimeMillis() when the current press-key frame started; only
     * differences from it are used, so the truncation to int does not matter.
     */
    private static int lastFrameTime;
    private static boolean timerRunning = false;
    /**
     * Cloud drift in 1/1024-pixel units; screen 6 adds 15 per millisecond of deltaTime and stops
     * adding once the shifted value passes 352.
     */
    private static int cloudOffset;
    private static int targetX;
    /**
     * Becomes true when the screen 3 text has been scrolled to its end; only then are the soft
     * keys drawn and acted on there, so the text must be read to the bottom first.
     */
    private static boolean exitPending;
    /**
     * Used by the screen 6 init to place the press-key sprite at fixed fractions of the screen
     * size.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Size of one frame of the press-key sprite strip: the width is the step of shakeOffset, and
     * both values size the clip window on screen 6.
     */
    public static int clipWidth;
    public static int clipHeight;
    /**
     * Distance of the press-key sprite from the screen center: 33% of the width and 26% of the
     * height, e.g. 105 and 62 on a 320 by 240 screen.
     */
    private static int offsetX;
    private static int offsetY;
    /**
     * Horizontal shift into the press-key strip; it takes the values 0, -clipWidth and
     * -2*clipWidth, so three frames are shown in turn.
     */
    private static int shakeOffset = 0;
    /**
     * Fixed-point title scroll counter with 10 fractional bits, moved by 50 units per millisecond
     * in scrollTitle and reset to 0 by every initScreen call.
     */
    private static int menuScroll;
    /**
     * Centers of the three main-menu buttons and their shared y; buttonY starts at 280, below the
     * screen, and eases up to 160 on screen 5.
     */
    private static int leftButtonX;
    private static int centerButtonX;
    private static int rightButtonX;
    private static int buttonY;
    /**
     * Height of the credits panel on screen 1, built from the font height plus fixed margins and a
     * language-specific extra.
     */
    private static int panelHeight;
    /**
     * volumeBarWidth is the full width of the volume image; visibleWidth is the part shown, one
     * quarter of it per volume step.
     */
    private static int volumeBarWidth;
    private static int visibleWidth;
    /**
     * Versus intro state. The badges start just off screen at -32 and 352, the black bar and
     * separators start collapsed at y 120, and the team names start a full screen away;
     * updateVersusIntro eases each of them in.
     */
    private static int homeBadgeX = -32;
    private static int awayBadgeX = 352;
    private static int titleY = 120;
    private static int titleBarHeight = 0;
    private static int separatorY1 = 120;
    private static int separatorY2 = 120;
    private static int separatorHeight = 0;
    /**
     * Random jitter for the VS label, refilled on each frame while the lightning shows; only the
     * free-position branch of drawMenuItem adds it.
     */
    private static int vsOffsetX, vsOffsetY;
    private static int homeTeamX = 0;
    private static int awayTeamX = 0;
    /**
     * Set when screen 17 is drawn. A team that is not champion gets the second choice on screen 19
     * only after this is set, so that row depends on the round intro having been shown.
     */
    private static boolean showSubtitle;
    /**
     * Carousel positions: the panel rests at panelCenterX and leaves through panelLeftX or
     * panelRightX, one screen width to either side.
     */
    private static int panelCenterX;
    private static int panelLeftX;
    private static int panelRightX;
    private static int panelX;
    /**
     * Index into Assets.regionImages for the selected team, set by updateTeamInfo.
     */
    private static int flagIndex;
    /**
     * Map marker of the selected team, drawn inside the clipped map area; updateTeamInfo eases it
     * toward that team's point.
     */
    private static int spotX;
    private static int spotY;
    /**
     * Board image size, used to size the name box on screen 13; both are -1 when the board image
     * is missing, and flagHeight includes 5 extra pixels.
     */
    private static int flagWidth;
    private static int flagHeight;
    /**
     * Fixed-point counter for the team-name scroll on screen 13; it falls by 80 units per
     * millisecond and wraps back to 0.
     */
    private static int panelMotion;
    private static String currentName;
    /**
     * Height of the measured text in pixels plus 23; scrolling stops at -(scrollLimit - 35), and 0
     * means no text has been measured yet.
     */
    private static int scrollLimit = 0;
    /**
     * Cleared by init so that drawTextBox counts the lines once for the new text instead of on
     * every frame.
     */
    private static boolean textMeasured = false;
    private static byte textLines = 0;
    private static int scrollY;
    /**
     * Passed to TextDrawer.drawLines on the first draw of a text box only; drawTextBox clears it
     * after that draw.
     */
    private static boolean animateText = true;
    /**
     * Standings box: 240 by 160 pixels at (40, 60), split into three rows, each outlined by
     * borderWidth nested rectangles.
     */
    private static int boxWidth = 240;
    private static int boxHeight = 160;
    private static int borderWidth = 2;
    /**
     * Glow level for selected items; it runs from 0 to 100 and back in steps of 5, and pulseUp
     * being set means the level is falling.
     */
    private static int pulsePhase = 0;
    private static boolean pulseUp = true;
    /**
     * One marquee shared by every row wider than the screen: marqueeTime is the travel in 1/1024
     * pixels and marqueeX is its pixel part.
     */
    private static int marqueeX;
    public static int marqueeTime;
    private static boolean marqueeActive;
    /**
     * Width of the row drawn by the current drawMenuItem call, at least 106 pixels.
     */
    private static int labelWidth;
    /**
     * Updated by each drawMenuItem call and also used by handleTouch for the hit band around each
     * row, so it stays 0 until a row has been drawn.
     */
    public static int fontHeight;
    /**
     * True while drawScreen runs; drawMenuItem clears it after moving the marquee, so the marquee
     * moves once per frame however many long rows are drawn.
     */
    private static boolean rendering;
    /**
     * Anchor points of the arrows beside the selected row, worked out again on each draw.
     */
    private static int arrowY;
    private static int arrowLeftX;
    private static int arrowRightX;
    /**
     * Horizontal slide offsets. Rows 1, 3 and 5 and free-position rows use leftMenuX, rows 2 and 4
     * use rightMenuX, and slideMenus eases both toward 0.
     */
    private static int leftMenuX = -160;
    private static int rightMenuX = 480;
    /**
     * Ring behind the selected main-menu button: the width of that button's image and the button's
     * center x.
     */
    private static int badgeWidth;
    private static int badgeCenterX;
    /**
     * Carousel phases: movingLeft or movingRight while the panel leaves, settling while it comes
     * back to center; a new arrow press starts a slide only when all three are false.
     */
    private static boolean movingLeft;
    private static boolean movingRight;
    private static boolean settling;
    /**
     * The three line colors for drawLightning: one fixed first color and the two colors passed in.
     */
    private static int[] gradientColors;


    /**
     * Set by the init of screens 17, 18 and 19; the next drawLightning call vibrates once and
     * clears it.
     */
    private static boolean needsLoad;
    static {
        // Allocated once here; drawLightning fills all three entries again on every call.
        gradientColors = new int[3];
        needsLoad = true;
    }
    
    /**
     * Prepares the state of screen number screen before it is shown: title text, starting menu
     * row, and scroll and animation values. Every call first moves both row groups off screen and
     * clears the title scroll, so each screen slides its rows in and restarts its title scroll.
     * Numbers without a case return after that common reset.
     */
    public static void initScreen(int screen) {
        // -320 and 480 put the left-sliding rows a full screen off to the left and the
        // right-sliding rows off to the right; slideMenus then eases both to 0.
        leftMenuX = -320;
        rightMenuX = 480;
        textOffset = 0;
        menuScroll = 0;
        textMeasured = false;
        switch (screen) {
            case 0: {
                // The splash only loads asset group 0.
                Assets.load(0);
                return;
            }
            case 1: {
                currentTitle = Game.texts[15];
                // E.g. a font height of 20 with a panelExtra of 0 gives 20 + 170 + 2 + 15 = 207
                // pixels.
                panelHeight = TextDrawer.fontHeight(0) + 170 + 2 + 15 + Language.panelExtra;
                return;
            }
            case 2: {
                // Storage slots 1 and 2 are loaded here, before the sound prompt, so saved
                // settings and tournament data are ready for later screens.
                Game.initSession();
                Storage.load(1);
                Storage.load(2);
                // Rows 2 and 4 are this screen's only rows, so 2 selects the first one.
                Game.menuIndex = 2;
                currentTitle = Game.texts[3];
                return;
            }
            case 3: {
                // The text screen starts at the top again with the exit locked until it has been
                // scrolled to the end, and the up and down flags are dropped so they do not scroll
                // it at once.
                Game.resetRequest();
                Game.upPressed = false;
                Game.downPressed = false;
                scrollY = 0;
                animateText = true;
                textMeasured = false;
                exitPending = false;
                return;
            }
            case 4: {
                scrollY = 0;
                animateText = true;
                textMeasured = false;
                return;
            }
            case 5: {
                currentTitle = Game.texts[7];
                // The middle button is selected first.
                Game.menuIndex = 1;
                // 54, 160 and 266 space the three buttons 106 pixels apart around the screen
                // center; y 280 starts them below the bottom edge.
                leftButtonX = 54;
                centerButtonX = 160;
                rightButtonX = 266;
                buttonY = 280;
                return;
            }
            case 6: {
                // On 320 by 240 this gives 105 and 62 (33*320/100 = 105.6 and 26*240/100 = 62.4,
                // both truncated).
                offsetX = 33 * ScreenController.screenWidth / 100;
                offsetY = 26 * ScreenController.screenHeight / 100;
                return;
            }
            case 7: {
                Game.menuIndex = 2;
                currentTitle = Game.texts[10];
                return;
            }
            case 8: {
                Game.menuIndex = 2;
                currentTitle = Game.texts[13];
                return;
            }
            case 9: {
                Game.menuIndex = 1;
                currentTitle = Game.texts[8];
                return;
            }
            case 10: {
                scrollY = 0;
                currentTitle = Game.texts[9];
                animateText = true;
                return;
            }
            case 11: {
                // -1 matches no row, so no row on the statistics screen is highlighted.
                Game.menuIndex = -1;
                currentTitle = Game.texts[14];
                return;
            }
            case 12: {
                Game.menuIndex = 2;
                // Without the image, the bar width keeps its last value and the bar is not drawn.
                if (Assets.volumeImage != null) {
                    volumeBarWidth = Assets.volumeImage.getWidth();
                }
                currentTitle = Game.texts[16];
                return;
            }
            case 13: {
                // Team selection clears the match flags, centers the carousel and selects team 0
                // with its name and map point; these are the values updateTeamInfo gives team 0,
                // so the first frame does not jump.
                Tournament.matchStarted = false;
                Tournament.matchFinished = false;
                panelCenterX = 160;
                panelX = 160;
                // With its center at 160, the panel leaves toward -160 or 480.
                panelLeftX = panelCenterX - 320;
                panelRightX = panelCenterX + 320;
                // -1 marks a missing board image; the name box is then drawn from these small
                // values.
                flagWidth = Assets.boardImage != null ? Assets.boardImage.getWidth() : -1;
                flagHeight = Assets.boardImage != null ? Assets.boardImage.getHeight() + 5 : -1;
                // The start value is below 1024, so the first name offset is 0: e.g. 214 + 100/2 =
                // 264, and 264 >> 10 = 0.
                panelMotion = 214 + (flagWidth >> 1);
                movingLeft = false;
                movingRight = false;
                flagIndex = 0;
                Tournament.playerTeam = 0;
                spotX = 149;
                spotY = 25;
                currentName = Game.texts[17];
                return;
            }
            case 14: {
                // Kit selection starts on kit 0 with the panel centered.
                Game.menuIndex = 0;
                panelCenterX = 160;
                panelX = 160;
                panelLeftX = panelCenterX - 320;
                panelRightX = panelCenterX + 320;
                currentTitle = Game.texts[37];
                return;
            }
            case 15: {
                Game.menuIndex = 0;
                // Kick-off starts at hour 1, the bottom of the 1 to 5 range.
                hour = 1;
                currentTitle = Game.texts[43];
                return;
            }
            case 16: {
                currentTitle = Game.texts[47];
                Game.menuIndex = 3;
                return;
            }
            case 17: {
                // Screens 17 and 18 share this setup; screen 18 also sets its title.
                Sound.prepare((byte) 1);
                // When buildMode is 2, the team chosen earlier is kept unless it repeats the last
                // intro; otherwise a new team is drawn. E.g. with previousTeam 2 and a draw of 6,
                // 6 % 4 = 2, so the loop draws again.
                if (Game.buildMode != 2) {
                    selectedTeam = Game.randomInt(Game.frameCounter) % 4;
                }
                while (selectedTeam == previousTeam) {
                    selectedTeam = Game.randomInt(Game.frameCounter) % 4;
                }
                previousTeam = selectedTeam;
                // Each intro gets a fresh particle system of 10.
                particles = new ParticleSystem(10);
                // Lets the first lightning of this intro vibrate.
                needsLoad = true;
                // Puts every intro element back at its starting point so updateVersusIntro plays
                // the whole animation again.
                homeBadgeX = -32;
                awayBadgeX = 352;
                Game.menuIndex = 0;
                titleY = 120;
                titleBarHeight = 0;
                separatorY1 = 120;
                separatorY2 = 120;
                separatorHeight = 0;
                vsOffsetX = 0;
                vsOffsetY = 0;
                homeTeamX = -320;
                awayTeamX = 640;
                return;
            }
            case 18: {
                Sound.prepare((byte) 1);
                currentTitle = Game.texts[48];
                if (Game.buildMode != 2) {
                    selectedTeam = Game.randomInt(Game.frameCounter) % 4;
                }
                while (selectedTeam == previousTeam) {
                    selectedTeam = Game.randomInt(Game.frameCounter) % 4;
                }
                previousTeam = selectedTeam;
                particles = new ParticleSystem(10);
                needsLoad = true;
                homeBadgeX = -32;
                awayBadgeX = 352;
                Game.menuIndex = 0;
                titleY = 120;
                titleBarHeight = 0;
                separatorY1 = 120;
                separatorY2 = 120;
                separatorHeight = 0;
                vsOffsetX = 0;
                vsOffsetY = 0;
                homeTeamX = -320;
                awayTeamX = 640;
                return;
            }
            case 19: {
                // A champion past round two gets new opponents drawn before the result screen.
                if (Tournament.champion && Tournament.matchesPlayed >= 2) {
                    Tournament.drawOpponents();
                }
                needsLoad = true;
                currentTitle = Game.texts[56];
                // Row 3 is the first row of the result screen.
                Game.menuIndex = 3;
                return;
            }
            case 20: {
                currentTitle = Game.texts[69];
                Game.menuIndex = -1;
                return;
            }
            case 21: {
                currentTitle = Game.texts[70];
                Game.menuIndex = 2;
                return;
            }
            case 22: {
                currentTitle = Game.texts[72];
                // The language screen starts on the language in use, since menuIndex doubles as
                // the language number there.
                Game.menuIndex = Language.current;
                return;
            }
            default:
                return;
        }
    }
    
    /**
     * Runs one frame of logic for screen: moves animations, reads the input flags in Game, clears
     * the ones it acts on and picks the next screen through Game.changeScreen. Many branches clear
     * a flag only when they act on it, so a press that does nothing can stay set for a later
     * frame.
     */
    public static void updateScreen(int screen) {
        switch (screen) {
            case 0: {
                // The splash only waits: it asks Game to switch to screen 2 after a delay of 2000.
                Game.scheduleScreen(2, 2000);
                break;
            }
            case 1: {
                // The credits screen only scrolls its title and goes back to the options menu on
                // the right soft key.
                scrollTitle();
                if (Game.rightSoftPressed) {
                    Game.changeScreen(9, true);
                    Game.rightSoftPressed = false;
                    break;
                }
                break;
            }
            case 2: {
                scrollTitle();
                updatePulse();
                slideMenus();
                // Up and down switch between rows 2 and 4 and do not wrap past either one.
                if (Game.upPressed) {
                    Game.upPressed = false;
                    if (Game.menuIndex == 4) {
                        Game.menuIndex = 2;
                    }
                } else if (Game.downPressed) {
                    Game.downPressed = false;
                    if (Game.menuIndex == 2) {
                        Game.menuIndex = 4;
                    }
                }
                if (Game.firePressed || Game.leftSoftPressed) {
                    Game.firePressed = false;
                    Game.leftSoftPressed = false;
                    // Row 2 turns sound off with volume 0 and row 4 turns it on. Then buildMode 0
                    // goes to text screen 3, and any other mode goes straight to title screen 6.
                    if (Game.menuIndex == 2) {
                        Sound.enabled = false;
                        Sound.volume = 0;
                    } else if (Game.menuIndex == 4) {
                        Sound.enabled = true;
                    }
                    if (Game.buildMode == 0) {
                        Game.changeScreen(3, true);
                    } else {
                        Game.changeScreen(6, true);
                    }
                }
                // Cleared again here so a fire press that did nothing does not carry over to the
                // next screen.
                Game.firePressed = false;
                break;
            }
            case 3: {
                slideMenus();
                // Game.update gets the frame time; the requestBusy and requestFailed values it
                // leaves behind decide what this screen draws.
                Game.update(Game.deltaTime);
                // buildMode 2 skips this screen: it stores where to go back to, shows screen 4
                // with false as the second argument and saves slot 1.
                if (Game.buildMode == 2) {
                    Game.returnScreen = Game.previousScreen;
                    Game.changeScreen(4, false);
                    Storage.save(1);
                    break;
                }
                // Scrolling moves 10 pixels per frame, clamped to 0 at the top and -(scrollLimit -
                // 35) at the bottom; e.g. scrollLimit 200 gives a lowest value of -165.
                if (Game.upPressed) {
                    if (scrollY < 0) {
                        scrollY += 10;
                    } else {
                        scrollY = 0;
                    }
                } else if (Game.downPressed) {
                    if (scrollY > -(scrollLimit - 35)) {
                        scrollY -= 10;
                    } else {
                        scrollY = -(scrollLimit - 35);
                    }
                }
                // The soft keys count only once the end has been reached. Fire, or the left soft
                // key while no request is running, starts Game's request.
                if (exitPending) {
                    if (Game.firePressed || (Game.leftSoftPressed && !Game.requestBusy)) {
                        Game.firePressed = false;
                        Game.leftSoftPressed = false;
                        Game.startRequest();
                    }
                    // The right soft key saves slot 1 and leaves: to title screen 6 when the
                    // previous screen was 0 or 2, otherwise back to the previous screen.
                    if (Game.rightSoftPressed && !Game.requestBusy) {
                        Storage.save(1);
                        Game.rightSoftPressed = false;
                        if (Game.previousScreen == 2) {
                            Game.changeScreen(6, true);
                            exitPending = false;
                        } else if (Game.previousScreen == 0) {
                            Game.changeScreen(6, true);
                        } else {
                            Game.changeScreen(Game.previousScreen, true);
                        }
                    }
                }
                // The end counts only after the text has been measured; while scrollLimit is 0 the
                // bottom limit would be 35, so this guard keeps exitPending false until then.
                if (scrollLimit != 0 && scrollY <= -(scrollLimit - 35)) {
                    exitPending = true;
                    break;
                }
                break;
            }
            case 4: {
                // Same scroll rules as screen 3, with no exit lock.
                if (Game.upPressed) {
                    if (scrollY < 0) {
                        scrollY += 10;
                    } else {
                        scrollY = 0;
                    }
                } else if (Game.downPressed) {
                    if (scrollY > -(scrollLimit - 35)) {
                        scrollY -= 10;
                    } else {
                        scrollY = -(scrollLimit - 35);
                    }
                }
                // The right soft key returns to the screen saved in returnScreen, or to the title
                // screen when that was 2; only that path clears exitPending.
                if (Game.rightSoftPressed) {
                    if (Game.returnScreen == 2) {
                        Game.changeScreen(6, true);
                        exitPending = false;
                    } else {
                        Game.changeScreen(Game.returnScreen, true);
                    }
                    Game.rightSoftPressed = false;
                    break;
                }
                break;
            }
            case 5: {
                // targetX serves as the y target here: the buttons rise toward y 160 by 20% per
                // frame, e.g. 280 becomes (280*80 + 160*20)/100 = 256.
                targetX = 160;
                buttonY = approach(buttonY, targetX, 20);
                scrollTitle();
                updatePulse();
                // The selected button sets the title text, the ring size from that button's image
                // and the ring's center.
                switch (Game.menuIndex) {
                    case 0: {
                        currentTitle = Game.texts[9];
                        badgeWidth = Assets.helpButton.getWidth();
                        badgeCenterX = leftButtonX;
                        break;
                    }
                    case 1: {
                        currentTitle = Game.texts[7];
                        badgeWidth = Assets.playButton.getWidth();
                        badgeCenterX = centerButtonX;
                        break;
                    }
                    case 2: {
                        currentTitle = Game.texts[8];
                        badgeWidth = Assets.optionsButton.getWidth();
                        badgeCenterX = rightButtonX;
                        break;
                    }
                }
                // Left and right move between buttons 0 and 2 and stop at both ends.
                if (Game.leftPressed) {
                    if (Game.menuIndex > 0) {
                        --Game.menuIndex;
                    }
                    Game.leftPressed = false;
                } else if (Game.rightPressed) {
                    if (Game.menuIndex < 2) {
                        ++Game.menuIndex;
                    }
                    Game.rightPressed = false;
                }
                // Button 0 opens help (10), button 1 the play menu (7) and button 2 the options
                // (9).
                if (Game.firePressed || Game.leftSoftPressed) {
                    switch (Game.menuIndex) {
                        case 0: {
                            Game.changeScreen(10, true);
                            break;
                        }
                        case 1: {
                            Game.changeScreen(7, true);
                            break;
                        }
                        case 2: {
                            Game.changeScreen(9, true);
                            break;
                        }
                    }
                    Game.leftSoftPressed = false;
                    Game.firePressed = false;
                }
                // The right soft key opens screen 8, whose second row quits the application when
                // entered from here.
                if (Game.rightSoftPressed) {
                    Game.changeScreen(8, true);
                    Game.rightSoftPressed = false;
                    break;
                }
                break;
            }
            case 6: {
                // steps the "press key" sprite strip every 70 ms
                if (!timerRunning) {
                    // Marks when the current frame of the press-key strip began.
                    lastFrameTime = (int) System.currentTimeMillis();
                    timerRunning = true;
                }
                // After more than 70 ms the strip steps one frame to the left, and the next update
                // starts a new timer.
                if ((int) System.currentTimeMillis() - lastFrameTime > 70) {
                    shakeOffset -= clipWidth;
                    timerRunning = false;
                }
                // After the third frame the offset goes back to 0.
                if (shakeOffset <= -(clipWidth * 3)) {
                    shakeOffset = 0;
                }
                // Adds 15 units per millisecond of deltaTime in 1/1024 pixels, e.g. 750 for a
                // deltaTime of 50, under one pixel per frame; the drift stops once cloudOffset >>
                // 10 passes 352.
                if (Assets.cloudImage != null && cloudOffset >> 10 <= 352) {
                    cloudOffset = (int) (cloudOffset + 15L * Game.deltaTime);
                }
                // Fire or the left soft key opens the main menu; the right soft flag is cleared as
                // well so it does not act on screen 5.
                if (Game.firePressed || Game.leftSoftPressed) {
                    Game.changeScreen(5, true);
                    Game.firePressed = false;
                    Game.leftSoftPressed = false;
                    Game.rightSoftPressed = false;
                    break;
                }
                break;
            }
            case 7: {
                scrollTitle();
                updatePulse();
                slideMenus();
                // Up and down pick a row directly; their flags are not cleared here.
                if (Game.upPressed) {
                    Game.menuIndex = 2;
                } else if (Game.downPressed) {
                    Game.menuIndex = 4;
                }
                if (Game.firePressed || Game.leftSoftPressed) {
                    // Row 2 is a single match (gameMode 1) and goes straight to team selection.
                    if (Game.menuIndex == 2) {
                        gameMode = 1;
                        Game.changeScreen(13, true);
                    } else if (Game.menuIndex == 4) {
                        // Row 4 reloads the tournament data. With data loaded and 1 to 4 matches
                        // played it offers to continue (screen 21); otherwise it goes to team
                        // selection. gameMode becomes 2 on both paths.
                        Storage.load(2);
                        // Writes the number of played matches to the console.
                        System.out.println(new StringBuffer().append("matches: ").append(Tournament.matchesPlayed).toString());
                        if (Storage.dataLoaded && Tournament.matchesPlayed < 5 && Tournament.matchesPlayed > 0) {
                            Game.changeScreen(21, true);
                        } else {
                            Game.changeScreen(13, true);
                        }
                        gameMode = 2;
                    }
                    Game.firePressed = false;
                    Game.leftSoftPressed = false;
                }
                if (Game.rightSoftPressed) {
                    Game.changeScreen(5, true);
                    Game.rightSoftPressed = false;
                    break;
                }
                break;
            }
            case 8: {
                scrollTitle();
                updatePulse();
                slideMenus();
                if (Game.upPressed) {
                    Game.menuIndex = 2;
                } else if (Game.downPressed) {
                    Game.menuIndex = 4;
                }
                if (Game.firePressed || Game.leftSoftPressed) {
                    // Row 2 returns to the screen this one came from, passing true only when that
                    // was the main menu.
                    if (Game.menuIndex == 2) {
                        Game.changeScreen(Game.previousScreen, Game.previousScreen == 5);
                    } else if (Game.menuIndex == 4) {
                        // Row 4 turns sound off and quits the application when entered from the
                        // main menu; from any other screen it opens the main menu.
                        if (Game.previousScreen == 5) {
                            Sound.enabled = false;
                            MidletPBSP.quitApp();
                        } else {
                            Game.changeScreen(5, true);
                        }
                    }
                    Game.firePressed = false;
                    Game.leftSoftPressed = false;
                    break;
                }
                break;
            }
            case 9: {
                scrollTitle();
                updatePulse();
                slideMenus();
                // Rows 1 to 4, stopping at both ends; the flag is cleared only when the row
                // actually moves.
                if (Game.upPressed && Game.menuIndex > 1) {
                    --Game.menuIndex;
                    Game.upPressed = false;
                } else if (Game.downPressed && Game.menuIndex < 4) {
                    ++Game.menuIndex;
                    Game.downPressed = false;
                }
                if (Game.firePressed || Game.leftSoftPressed) {
                    // Row 1 opens statistics, row 2 language, row 3 sound and row 4 credits.
                    switch (Game.menuIndex) {
                        case 1: {
                            Game.changeScreen(11, true);
                            break;
                        }
                        case 2: {
                            Game.changeScreen(22, true);
                            break;
                        }
                        case 3: {
                            Game.changeScreen(12, true);
                            break;
                        }
                        case 4: {
                            Game.changeScreen(1, true);
                            break;
                        }
                    }
                    Game.firePressed = false;
                    Game.leftSoftPressed = false;
                }
                if (Game.rightSoftPressed) {
                    Game.changeScreen(5, true);
                    Game.rightSoftPressed = false;
                    break;
                }
                break;
            }
            case 10: {
                scrollTitle();
                if (Game.rightSoftPressed) {
                    Game.changeScreen(5, true);
                    Game.rightSoftPressed = false;
                }
                // The help text scrolls like screen 3, but each path returns instead of breaking,
                // which leaves the method the same way.
                if (Game.upPressed) {
                    if (scrollY < 0) {
                        scrollY += 10;
                        return;
                    }
                    scrollY = 0;
                    return;
                } else {
                    if (Game.downPressed) {
                        if (scrollY > -(scrollLimit - 35)) {
                            scrollY -= 10;
                            return;
                        }
                        scrollY = -(scrollLimit - 35);
                        return;
                    } else {
                        return;
                    }
                }
            }
            case 11: {
                scrollTitle();
                slideMenus();
                if (Game.rightSoftPressed) {
                    Game.changeScreen(9, true);
                    Game.rightSoftPressed = false;
                    break;
                }
                break;
            }
            case 12: {
                scrollTitle();
                updatePulse();
                slideMenus();
                if (Game.rightSoftPressed) {
                    // Back goes to the options menu when the screen was entered from there,
                    // otherwise to screen 56 with false as the second argument.
                    if (Game.previousScreen == 9) {
                        Game.changeScreen(9, true);
                    } else {
                        Game.changeScreen(56, false);
                    }
                    Game.rightSoftPressed = false;
                }
                // Only rows 2 (sound on or off) and 3 (volume) exist here.
                if (Game.upPressed && Game.menuIndex > 2) {
                    --Game.menuIndex;
                    Game.upPressed = false;
                } else if (Game.downPressed && Game.menuIndex < 3) {
                    ++Game.menuIndex;
                    Game.downPressed = false;
                }
                if (Game.firePressed || Game.leftSoftPressed) {
                    // Toggling stops playback and raises a volume of 0 to 1, so turning sound on
                    // never leaves the volume at 0. While on, it starts sound 2 when entered from
                    // screen 56 and sound 0 otherwise.
                    if (Game.menuIndex == 2) {
                        Sound.enabled = !Sound.enabled;
                        Sound.stop();
                        if (Sound.volume <= 0) {
                            Sound.volume = 1;
                        }
                        if (Sound.enabled) {
                            if (Game.previousScreen == 56) {
                                Sound.play((byte) 2, false, 0);
                            } else {
                                Sound.play((byte) 0, true, 0);
                            }
                        }
                    } else if (Game.menuIndex == 3) {
                        // Selecting the volume row steps it up; at the top level
                        // (volumeLevels.length - 1) it wraps to 0 and turns sound off. E.g. with 4
                        // levels: 1, 2, 3, then 0 and off.
                        if (Sound.volume >= Sound.volumeLevels.length - 1) {
                            Sound.volume = 0;
                            Sound.stop();
                            Sound.enabled = false;
                        } else {
                            Sound.enabled = true;
                            ++Sound.volume;
                            Sound.stop();
                            Sound.play((byte) 0, true, 0);
                        }
                        // When entered from screen 56, sound 2 replaces the sound 0 just started.
                        if (Game.previousScreen == 56) {
                            Sound.stop();
                            Sound.play((byte) 2, false, 0);
                        }
                    }
                    Game.firePressed = false;
                    Game.leftSoftPressed = false;
                }
                // On the volume row, right acts like selecting it. Left steps down: 1 goes to 0
                // with sound off, 0 wraps to the top level with sound on, and other values drop by
                // one.
                if (Game.menuIndex == 3) {
                    if (Game.rightPressed) {
                        Game.rightPressed = false;
                        if (Sound.volume >= Sound.volumeLevels.length - 1) {
                            Sound.volume = 0;
                            Sound.stop();
                            Sound.enabled = false;
                        } else {
                            Sound.enabled = true;
                            ++Sound.volume;
                            Sound.stop();
                            Sound.play((byte) 0, true, 0);
                        }
                        if (Game.previousScreen == 56) {
                            Sound.stop();
                            Sound.play((byte) 2, false, 0);
                        }
                    }
                    if (Game.leftPressed) {
                        Game.leftPressed = false;
                        if (Sound.volume == 1) {
                            Sound.volume = 0;
                            Sound.stop();
                            Sound.enabled = false;
                        } else if (Sound.volume <= 0) {
                            Sound.volume = Sound.volumeLevels.length - 1;
                            Sound.enabled = true;
                            Sound.stop();
                            Sound.play((byte) 0, true, 0);
                        } else {
                            Sound.enabled = true;
                            --Sound.volume;
                            Sound.stop();
                            Sound.play((byte) 0, true, 0);
                        }
                        if (Game.previousScreen == 56) {
                            Sound.stop();
                            Sound.play((byte) 2, false, 0);
                        }
                    }
                }
                // On the sound row, right turns sound on and raises a volume of 0 to 1; left turns
                // it off. Pressing toward the state already set changes nothing.
                if (Game.menuIndex == 2) {
                    if (Game.rightPressed) {
                        Game.rightPressed = false;
                        if (!Sound.enabled) {
                            if (Sound.volume == 0) {
                                Sound.volume = 1;
                            }
                            Sound.enabled = true;
                            Sound.stop();
                            if (Game.previousScreen == 56) {
                                Sound.play((byte) 2, false, 0);
                            } else {
                                Sound.play((byte) 0, true, 0);
                            }
                        }
                    }
                    if (Game.leftPressed) {
                        Game.leftPressed = false;
                        if (Sound.enabled) {
                            Sound.enabled = false;
                            Sound.stop();
                            break;
                        }
                        break;
                    }
                    break;
                }
                break;
            }
            case 13: {
                // Team selection moves the carousel and eases the map marker on every frame,
                // before any input is read.
                updateCarousel();
                updateTeamInfo();
                // Scrolls the team name left by 80 units per millisecond in 1/1024 pixels and
                // restarts it once the text has passed the box; e.g. a name 100 pixels wide
                // restarts when the offset drops below -314.
                if ((textOffset = (panelMotion = (int) (panelMotion - 80L * Game.deltaTime)) >> 10) < -214 - TextDrawer.stringWidth(0, currentName)) {
                    textOffset = 0;
                    panelMotion = 0;
                }
                if (Game.firePressed || Game.leftSoftPressed) {
                    switch (gameMode) {
                        case 1: {
                            // Single match: draws opponents from 0 to 11 until one differs from
                            // the player team. The loop body is empty because the draw happens in
                            // the condition.
                            while ((Tournament.opponentTeam = (byte) (Game.randomInt(Game.frameCounter) % 12)) == Tournament.playerTeam) {
                            }
                            Game.changeScreen(14, true);
                            break;
                        }
                        case 2: {
                            // Tournament: starts it, draws opponents again while the first one
                            // equals the player team, then opens the time screen.
                            Tournament.startTournament();
                            while (Tournament.playerTeam == Tournament.opponentTeam) {
                                Tournament.drawOpponents();
                            }
                            Game.changeScreen(15, true);
                            break;
                        }
                    }
                    Game.firePressed = false;
                    Game.leftSoftPressed = false;
                }
                if (Game.rightSoftPressed) {
                    Game.changeScreen(7, true);
                    Game.rightSoftPressed = false;
                }
                // A slide starts only when the carousel is idle. A press made during a slide stays
                // set and starts the next slide once the current one ends.
                if (Game.leftPressed && !movingLeft && !settling && !movingRight) {
                    movingLeft = true;
                    Game.leftPressed = false;
                }
                if (Game.rightPressed && !movingLeft && !settling && !movingRight) {
                    movingRight = true;
                    Game.rightPressed = false;
                    break;
                }
                break;
            }
            case 14: {
                updateCarousel();
                scrollTitle();
                slideMenus();
                if (Game.rightSoftPressed) {
                    Game.changeScreen(13, true);
                    Game.rightSoftPressed = false;
                }
                if (Game.firePressed || Game.leftSoftPressed) {
                    // The kit row becomes selectedTeam. Kit 4 leads to screen 3 instead, unless
                    // buildMode is 2.
                    if ((selectedTeam = Game.menuIndex) == 4 && Game.buildMode != 2) {
                        Game.changeScreen(3, true);
                    } else {
                        Game.changeScreen(15, true);
                    }
                    Game.firePressed = false;
                    Game.leftSoftPressed = false;
                }
                if (Game.leftPressed && !movingLeft && !settling && !movingRight) {
                    movingLeft = true;
                    Game.leftPressed = false;
                }
                if (Game.rightPressed && !movingLeft && !settling && !movingRight) {
                    movingRight = true;
                    Game.rightPressed = false;
                    break;
                }
                break;
            }
            case 15: {
                scrollTitle();
                slideMenus();
                if (Game.rightSoftPressed) {
                    // Back: a single match returns to kit selection. A tournament goes to the main
                    // menu when loaded data shows fewer than 5 matches, otherwise to team
                    // selection.
                    switch (gameMode) {
                        case 1: {
                            Game.changeScreen(14, true);
                            break;
                        }
                        case 2: {
                            if (Storage.dataLoaded && Tournament.matchesPlayed < 5) {
                                Game.changeScreen(5, true);
                            } else {
                                Game.changeScreen(13, true);
                            }
                            break;
                        }
                    }
                    Game.rightSoftPressed = false;
                }
                if (Game.firePressed || Game.leftSoftPressed) {
                    // Confirm: a single match goes to screen 50; a tournament goes to round intro
                    // 17 from round three on, and to standings 16 before that.
                    switch (gameMode) {
                        case 1: {
                            Game.changeScreen(50, true);
                            break;
                        }
                        case 2: {
                            if (Tournament.matchesPlayed >= 2) {
                                Game.changeScreen(17, true);
                            } else {
                                Game.changeScreen(16, true);
                            }
                            break;
                        }
                    }
                    Game.firePressed = false;
                    Game.leftSoftPressed = false;
                }
                // Left and right wrap the hour within 1 to 5, e.g. 1 goes left to 5 and 5 goes
                // right to 1.
                if (Game.leftPressed) {
                    if (hour == 1) {
                        hour = 5;
                    } else {
                        --hour;
                    }
                    Game.leftPressed = false;
                }
                if (Game.rightPressed) {
                    if (hour == 5) {
                        hour = 1;
                    } else {
                        ++hour;
                    }
                    Game.rightPressed = false;
                    break;
                }
                break;
            }
            case 16: {
                scrollTitle();
                slideMenus();
                updatePulse();
                if (Game.firePressed || Game.leftSoftPressed) {
                    // Confirming the standings opens versus intro 18.
                    Game.changeScreen(18, true);
                    Game.firePressed = false;
                    Game.leftSoftPressed = false;
                    break;
                }
                break;
            }
            case 17: {
                // Particles move only after the row slide started by updateVersusIntro has
                // finished.
                if (leftMenuX == 0) {
                    particles.update();
                }
                updateVersusIntro();
                if (Game.firePressed || Game.leftSoftPressed) {
                    Game.changeScreen(50, true);
                    Game.firePressed = false;
                    Game.leftSoftPressed = false;
                    break;
                }
                break;
            }
            case 18: {
                if (leftMenuX == 0) {
                    particles.update();
                }
                updateVersusIntro();
                slideMenus();
                if (Game.firePressed || Game.leftSoftPressed) {
                    Game.changeScreen(50, true);
                    Game.firePressed = false;
                    Game.leftSoftPressed = false;
                    break;
                }
                break;
            }
            case 19: {
                scrollTitle();
                slideMenus();
                updatePulse();
                if (Game.downPressed) {
                    // Rows 3 and 4 can be changed only when the second row is offered (champion,
                    // or past round two with the round intro shown); the flags are cleared in
                    // every case.
                    if ((Tournament.champion || (Tournament.matchesPlayed >= 2 && showSubtitle)) && Game.menuIndex < 4) {
                        ++Game.menuIndex;
                    }
                    Game.downPressed = false;
                }
                if (Game.upPressed) {
                    if ((Tournament.champion || (Tournament.matchesPlayed >= 2 && showSubtitle)) && Game.menuIndex > 3) {
                        --Game.menuIndex;
                    }
                    Game.upPressed = false;
                }
                if (Game.firePressed || Game.leftSoftPressed) {
                    // When only one row is offered, confirm returns to the main menu.
                    if (!Tournament.champion && (Tournament.matchesPlayed < 2 || !showSubtitle)) {
                        Game.changeScreen(5, true);
                    } else {
                        switch (Game.menuIndex) {
                            case 3: {
                                // Before round three, row 3 replays versus intro 18. From round
                                // three on, it advances the round, saves slot 2 and shows round
                                // intro 17.
                                if (Tournament.matchesPlayed < 2) {
                                    Game.changeScreen(18, true);
                                    break;
                                }
                                Tournament.nextRound();
                                Storage.save(2);
                                Game.changeScreen(17, true);
                                break;
                            }
                            case 4: {
                                // Row 4 draws new opponents, advances the round, saves slot 2 and
                                // returns to the main menu.
                                Tournament.drawOpponents();
                                Tournament.nextRound();
                                Storage.save(2);
                                Game.changeScreen(5, true);
                                break;
                            }
                        }
                    }
                    Game.firePressed = false;
                    Game.leftSoftPressed = false;
                    break;
                }
                break;
            }
            case 20: {
                scrollTitle();
                slideMenus();
                if (Game.firePressed || Game.leftSoftPressed) {
                    Game.changeScreen(5, true);
                    Game.firePressed = false;
                    Game.leftSoftPressed = false;
                    break;
                }
                break;
            }
            case 21: {
                scrollTitle();
                updatePulse();
                slideMenus();
                if (Game.downPressed) {
                    // Rows 2 and 4 toggle as on screen 2.
                    if (Game.menuIndex == 2) {
                        Game.menuIndex = 4;
                    }
                    Game.downPressed = false;
                } else if (Game.upPressed) {
                    if (Game.menuIndex == 4) {
                        Game.menuIndex = 2;
                    }
                    Game.upPressed = false;
                }
                if (Game.firePressed || Game.leftSoftPressed) {
                    switch (Game.menuIndex) {
                        case 2: {
                            // Continue: refreshes the team name and map state from the saved
                            // playerTeam, then opens the time screen.
                            updateTeamInfo();
                            Game.changeScreen(15, true);
                            break;
                        }
                        case 4: {
                            // Starting over clears entries 0 and 1, sets entry 2 to -1 and clears
                            // entries 7 onward, leaving entries 3 to 6 as they were; it then saves
                            // slot 2 and opens team selection.
                            Tournament.saveData[0] = 0;
                            Tournament.saveData[1] = 0;
                            Tournament.saveData[2] = -1;
                            for (int index = 7; index < Tournament.saveData.length; ++index) {
                                Tournament.saveData[index] = 0;
                            }
                            Storage.save(2);
                            Game.changeScreen(13, true);
                            break;
                        }
                    }
                    Game.firePressed = false;
                    Game.leftSoftPressed = false;
                }
                if (Game.rightSoftPressed) {
                    Game.changeScreen(7, true);
                    Game.rightSoftPressed = false;
                    break;
                }
                break;
            }
            case 22: {
                scrollTitle();
                updatePulse();
                slideMenus();
                // languages 3 to 5 are skipped when the font does not support them
                if (Game.rightPressed) {
                    Game.rightPressed = false;
                    // Languages 0 to 2 are always in the cycle. Going right from 2 picks the first
                    // available of 3, 4 and 5, or wraps to 0; e.g. with only language 5 available
                    // the order is 2, 5, 0.
                    switch (Game.menuIndex) {
                        case 0:
                        case 1: {
                            Game.menuIndex++;
                            break;
                        }
                        case 2: {
                            if (TextDrawer.language3Available) {
                                Game.menuIndex = 3;
                                break;
                            }
                            if (!TextDrawer.language3Available && TextDrawer.language4Available) {
                                Game.menuIndex = 4;
                                break;
                            }
                            if (!TextDrawer.language3Available && !TextDrawer.language4Available && TextDrawer.language5Available) {
                                Game.menuIndex = 5;
                                break;
                            }
                            if (!TextDrawer.language3Available && !TextDrawer.language4Available && !TextDrawer.language5Available) {
                                Game.menuIndex = 0;
                                break;
                            }
                            break;
                        }
                        case 3: {
                            if (TextDrawer.language4Available && TextDrawer.language5Available) {
                                Game.menuIndex = 4;
                                break;
                            }
                            if (TextDrawer.language4Available && !TextDrawer.language5Available) {
                                Game.menuIndex = 4;
                                break;
                            }
                            if (!TextDrawer.language4Available && TextDrawer.language5Available) {
                                Game.menuIndex = 5;
                                break;
                            }
                            if (!TextDrawer.language4Available && !TextDrawer.language5Available) {
                                Game.menuIndex = 0;
                                break;
                            }
                            break;
                        }
                        case 4: {
                            if (TextDrawer.language5Available) {
                                Game.menuIndex = 5;
                                break;
                            }
                            if (!TextDrawer.language5Available) {
                                Game.menuIndex = 0;
                                break;
                            }
                            break;
                        }
                        case 5: {
                            Game.menuIndex = 0;
                            break;
                        }
                    }
                    // Texts are reloaded on every step, so the language name and title appear in
                    // the new language at once.
                    Game.texts = TextLoader.loadTexts(Language.current = Game.menuIndex);
                    currentTitle = Game.texts[72];
                } else if (Game.leftPressed) {
                    Game.leftPressed = false;
                    // Going left from 0, the four checks leave the highest available of 5, 4 and
                    // 3, or 2 when none of them is.
                    switch (Game.menuIndex) {
                        case 0: {
                            if (TextDrawer.language5Available) {
                                Game.menuIndex = 5;
                            }
                            if (!TextDrawer.language5Available && TextDrawer.language4Available) {
                                Game.menuIndex = 4;
                            }
                            if (!TextDrawer.language5Available && !TextDrawer.language4Available && TextDrawer.language3Available) {
                                Game.menuIndex = 3;
                            }
                            if (!TextDrawer.language5Available && !TextDrawer.language4Available && !TextDrawer.language3Available) {
                                Game.menuIndex = 2;
                                break;
                            }
                            break;
                        }
                        case 1:
                        case 2:
                        case 3: {
                            Game.menuIndex--;
                            break;
                        }
                        // From 4 the step goes to 3 if available, else 2; from 5 it goes to 4,
                        // then 3, then 2, whichever is available first.
                        case 4: {
                            if (TextDrawer.language3Available) {
                                Game.menuIndex--;
                                break;
                            }
                            Game.menuIndex = 2;
                            break;
                        }
                        case 5: {
                            if (TextDrawer.language4Available) {
                                Game.menuIndex--;
                                break;
                            }
                            if (!TextDrawer.language4Available && TextDrawer.language3Available) {
                                Game.menuIndex = 3;
                                break;
                            }
                            if (!TextDrawer.language4Available && !TextDrawer.language3Available) {
                                Game.menuIndex = 2;
                                break;
                            }
                            break;
                        }
                    }
                    currentTitle = (Game.texts = TextLoader.loadTexts(Language.current = Game.menuIndex))[72];
                }
                // Confirm stores the chosen language, saves slot 1, reloads the texts and returns
                // to the options menu; the fire flag is not cleared on this path.
                if (Game.rightSoftPressed || Game.firePressed) {
                    Language.current = Game.menuIndex;
                    Storage.save(1);
                    Game.texts = TextLoader.loadTexts(Language.current);
                    Game.changeScreen(9, true);
                    Game.rightSoftPressed = false;
                    break;
                }
                break;
            }
        }
    }

    /**
     * Turns Game's touch state into the key flags that updateScreen reads, using fixed hit areas
     * for each screen. Touching a row selects it, but it fires only in touchState 1. When it
     * fires, the method sets touchState to 2 and moves touchY to -100, outside every area, so one
     * touch cannot trigger twice, and it locks input for about 500 ms.
     */
    public static void handleTouch(int screen) {
        // The lock counts down in frame time; e.g. nine frames of 60 ms add up to 540 and clear
        // it.
        if (inputLocked) {
            inputCooldown += (int) Game.deltaTime;
        }
        if (inputCooldown > 500) {
            inputLocked = false;
            inputCooldown = 0;
        }
        // Each call starts with no fire or soft-key press, so after it those flags hold only what
        // this call found.
        Game.firePressed = false;
        Game.leftSoftPressed = false;
        Game.rightSoftPressed = false;
        if (!inputLocked) {
            switch (screen) {
                case 2: {
                    // A row is hit within one font height above or below its center y, here 111
                    // and 183.
                    if (Game.touchY > 111 - fontHeight && Game.touchY < 111 + fontHeight) {
                        Game.menuIndex = 2;
                        if (Game.touchState == 1) {
                            Game.firePressed = true;
                            Game.touchState = 2;
                            Game.touchY = -100;
                            inputLocked = true;
                        }
                    }
                    if (Game.touchY > 183 - fontHeight && Game.touchY < 183 + fontHeight) {
                        Game.menuIndex = 4;
                        if (Game.touchState == 1) {
                            Game.firePressed = true;
                            Game.touchState = 2;
                            Game.touchY = -100;
                            inputLocked = true;
                        }
                    }
                    break;
                }
                case 3:
                case 4:
                case 10: {
                    // A drag (touchState 3) scrolls by the distance from the touch start, added to
                    // the scroll stored at touch-down; the result is then clamped to 0 and
                    // -(scrollLimit - 35).
                    if (Game.touchState == 3 && scrollY <= 0 && scrollY >= -(scrollLimit - 35)) {
                        scrollY = Game.touchY - Game.touchStartY + savedScroll;
                    }
                    if (scrollY > 0) {
                        scrollY = 0;
                    }
                    if (scrollY < -(scrollLimit - 35)) {
                        scrollY = -(scrollLimit - 35);
                    }
                    if (Game.touchState == 1) {
                        savedScroll = scrollY;
                        break;
                    }
                    break;
                }
                case 5: {
                    // Every button is hit within a box the size of the help button image around
                    // its center, so all three use the same box size.
                    if (Game.touchX > leftButtonX - (Assets.helpButton.getWidth() >> 1) && Game.touchX < leftButtonX + (Assets.helpButton.getWidth() >> 1) && Game.touchY > buttonY - (Assets.helpButton.getHeight() >> 1) && Game.touchY < buttonY + (Assets.helpButton.getHeight() >> 1)) {
                        Game.menuIndex = 0;
                        if (Game.touchState == 1) {
                            Game.firePressed = true;
                            Game.touchState = 2;
                            Game.touchY = -100;
                            inputLocked = true;
                        }
                    }
                    if (Game.touchX > centerButtonX - (Assets.helpButton.getWidth() >> 1) && Game.touchX < centerButtonX + (Assets.helpButton.getWidth() >> 1) && Game.touchY > buttonY - (Assets.helpButton.getHeight() >> 1) && Game.touchY < buttonY + (Assets.helpButton.getHeight() >> 1)) {
                        Game.menuIndex = 1;
                        if (Game.touchState == 1) {
                            Game.firePressed = true;
                            Game.touchState = 2;
                            Game.touchY = -100;
                            inputLocked = true;
                        }
                    }
                    if (Game.touchX > rightButtonX - (Assets.helpButton.getWidth() >> 1) && Game.touchX < rightButtonX + (Assets.helpButton.getWidth() >> 1) && Game.touchY > buttonY - (Assets.helpButton.getHeight() >> 1) && Game.touchY < buttonY + (Assets.helpButton.getHeight() >> 1)) {
                        Game.menuIndex = 2;
                        if (Game.touchState == 1) {
                            Game.firePressed = true;
                            Game.touchState = 2;
                            Game.touchY = -100;
                            inputLocked = true;
                        }
                    }
                    break;
                }
                case 6: {
                    // Any tap on the title screen counts as fire; touchState is left as it is.
                    if (Game.touchState == 1) {
                        Game.firePressed = true;
                        Game.touchY = -100;
                        inputLocked = true;
                        break;
                    }
                    break;
                }
                case 7:
                case 8: {
                    // Screens 7 and 8 use the same two rows at y 111 and 183 as screen 2.
                    if (Game.touchY > 111 - fontHeight && Game.touchY < 111 + fontHeight) {
                        Game.menuIndex = 2;
                        if (Game.touchState == 1) {
                            Game.firePressed = true;
                            Game.touchState = 2;
                            Game.touchY = -100;
                            inputLocked = true;
                        }
                    }
                    if (Game.touchY > 183 - fontHeight && Game.touchY < 183 + fontHeight) {
                        Game.menuIndex = 4;
                        if (Game.touchState == 1) {
                            Game.firePressed = true;
                            Game.touchState = 2;
                            Game.touchY = -100;
                            inputLocked = true;
                        }
                    }
                    break;
                }
                case 9: {
                    if (Game.touchY > 75 - fontHeight && Game.touchY < 75 + fontHeight) {
                        Game.menuIndex = 1;
                        if (Game.touchState == 1) {
                            Game.firePressed = true;
                            Game.touchState = 2;
                            Game.touchY = -100;
                            inputLocked = true;
                        }
                    }
                    if (Game.touchY > 111 - fontHeight && Game.touchY < 111 + fontHeight) {
                        Game.menuIndex = 2;
                        if (Game.touchState == 1) {
                            Game.firePressed = true;
                            Game.touchState = 2;
                            Game.touchY = -100;
                            inputLocked = true;
                        }
                    }
                    if (Game.touchY > 147 - fontHeight && Game.touchY < 147 + fontHeight) {
                        Game.menuIndex = 3;
                        if (Game.touchState == 1) {
                            Game.firePressed = true;
                            Game.touchState = 2;
                            Game.touchY = -100;
                            inputLocked = true;
                        }
                    }
                    if (Game.touchY > 183 - fontHeight && Game.touchY < 183 + fontHeight) {
                        Game.menuIndex = 4;
                        if (Game.touchState == 1) {
                            Game.firePressed = true;
                            Game.touchState = 2;
                            Game.touchY = -100;
                            inputLocked = true;
                        }
                    }
                    break;
                }
                case 12: {
                    if (Game.touchY > 111 - fontHeight && Game.touchY < 111 + fontHeight) {
                        Game.menuIndex = 2;
                        if (Game.touchState == 1) {
                            Game.firePressed = true;
                            Game.touchState = 2;
                            Game.touchY = -100;
                            inputLocked = true;
                        }
                    }
                    if (Game.touchY > 147 - fontHeight && Game.touchY < 147 + fontHeight) {
                        Game.menuIndex = 3;
                        if (Game.touchState == 1) {
                            Game.firePressed = true;
                            Game.touchState = 2;
                            Game.touchY = -100;
                            inputLocked = true;
                        }
                    }
                    break;
                }
                case 13:
                case 14: {
                    // A drag of more than 5 pixels to either side above the soft-key strip gives
                    // left or right and resets touchStartX, so a long drag steps once per
                    // cooldown. Dragging inside the leftmost or rightmost strip, as wide as the
                    // soft key image, also gives left or right.
                    if (Assets.leftSoftKey != null) {
                        if (Game.touchX < Game.touchStartX - 5 && Game.touchState == 3 && Game.touchY < 240 - Assets.leftSoftKey.getHeight()) {
                            Game.leftPressed = true;
                            Game.touchStartX = Game.touchX;
                            inputLocked = true;
                            break;
                        }
                        if (Game.touchX > Game.touchStartX + 5 && Game.touchState == 3 && Game.touchY < 240 - Assets.leftSoftKey.getHeight()) {
                            Game.rightPressed = true;
                            Game.touchStartX = Game.touchX;
                            inputLocked = true;
                            break;
                        }
                        if (Game.touchX < Assets.leftSoftKey.getWidth() && Game.touchX > 0 && Game.touchY < 240 - Assets.leftSoftKey.getHeight() && Game.touchState == 3) {
                            Game.leftPressed = true;
                            Game.resetTouch();
                            inputLocked = true;
                            break;
                        }
                        if (Game.touchX > 320 - Assets.leftSoftKey.getWidth() && Game.touchX < 320 && Game.touchY < 240 - Assets.leftSoftKey.getHeight() && Game.touchState == 3) {
                            Game.rightPressed = true;
                            Game.resetTouch();
                            inputLocked = true;
                            break;
                        }
                        break;
                    }
                    break;
                }
                case 15: {
                    if (Assets.rightSoftKey != null) {
                        // A tap that starts within 80 pixels of the left or right edge, above the
                        // soft-key strip, gives left or right.
                        if (Game.touchStartX < 80 && Game.touchStartX > 0 && Game.touchY < 240 - Assets.rightSoftKey.getHeight() && Game.touchState == 1) {
                            Game.leftPressed = true;
                            Game.resetTouch();
                            inputLocked = true;
                        }
                        if (Game.touchStartX > 240 && Game.touchStartX < 320 && Game.touchY < 240 - Assets.rightSoftKey.getHeight() && Game.touchState == 1) {
                            Game.rightPressed = true;
                            Game.resetTouch();
                            inputLocked = true;
                            break;
                        }
                        break;
                    }
                    break;
                }
                case 19: {
                    if (Game.touchY > 147 - fontHeight && Game.touchY < 147 + fontHeight) {
                        Game.menuIndex = 3;
                        if (Game.touchState == 1) {
                            Game.firePressed = true;
                            Game.touchState = 2;
                            Game.touchY = -100;
                            inputLocked = true;
                        }
                    }
                    // Row 4 answers only from round three on, when it is shown.
                    if (Game.touchY > 183 - fontHeight && Game.touchY < 183 + fontHeight && Tournament.matchesPlayed >= 2) {
                        Game.menuIndex = 4;
                        if (Game.touchState == 1) {
                            Game.firePressed = true;
                            Game.touchState = 2;
                            Game.touchY = -100;
                            inputLocked = true;
                            break;
                        }
                        break;
                    }
                    break;
                }
                case 21: {
                    if (Game.touchY > 111 - fontHeight && Game.touchY < 111 + fontHeight) {
                        Game.menuIndex = 2;
                        if (Game.touchState == 1) {
                            Game.firePressed = true;
                            Game.touchState = 2;
                            Game.touchY = -100;
                            inputLocked = true;
                        }
                    }
                    if (Game.touchY > 183 - fontHeight && Game.touchY < 183 + fontHeight) {
                        Game.menuIndex = 4;
                        if (Game.touchState == 1) {
                            Game.firePressed = true;
                            Game.touchState = 2;
                            Game.touchY = -100;
                            inputLocked = true;
                            break;
                        }
                        break;
                    }
                    break;
                }
                case 22: {
                    if (Assets.rightSoftKey != null) {
                        if (Game.touchStartX < 80 && Game.touchStartX > 0 && Game.touchY < 240 - Assets.rightSoftKey.getHeight() && Game.touchState == 1) {
                            Game.leftPressed = true;
                            Game.resetTouch();
                            inputLocked = true;
                        }
                        if (Game.touchStartX > 240 && Game.touchStartX < 320 && Game.touchY < 240 - Assets.rightSoftKey.getHeight() && Game.touchState == 1) {
                            Game.rightPressed = true;
                            Game.resetTouch();
                            inputLocked = true;
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
            // taps on the soft key images in the bottom corners
            if (Assets.leftSoftKey != null && Game.touchX < Assets.leftSoftKey.getWidth() && Game.touchY > 240 - Assets.leftSoftKey.getHeight() && Game.touchState == 1 && Game.touchStartX - Game.touchX < 10 && Game.touchStartX - Game.touchX > -10) {
                Game.leftSoftPressed = true;
                Game.touchState = 2;
                Game.touchY = -100;
                inputLocked = true;
            }
            if (Assets.rightSoftKey != null && Game.touchX > 320 - Assets.rightSoftKey.getWidth() && Game.touchY > 240 - Assets.rightSoftKey.getHeight() && Game.touchState == 1 && Game.touchStartX - Game.touchX < 10 && Game.touchStartX - Game.touchX > -10) {
                Game.rightSoftPressed = true;
                Game.touchState = 2;
                Game.touchY = -100;
                // Leaving a scrolled screen with the right soft key clears the stored drag
                // position.
                savedScroll = 0;
                inputLocked = true;
            }
        } else {
            // While locked, every press flag is cleared and touchY is moved away from all hit
            // areas.
            Game.firePressed = false;
            Game.leftSoftPressed = false;
            Game.rightSoftPressed = false;
            Game.touchY = -100;
        }
    }
    
    /**
     * Draws screen on the 320 by 240 layout. Image anchors are MIDP Graphics constants: 3 is
     * centered, 17 top center, 20 top left, 33 bottom center, 36 bottom left, 40 bottom right, and
     * 6 and 10 are vertically centered at the left and right.
     */
    public static void drawScreen(Graphics graphics, int screen) {
        // Marks a frame in progress, so drawMenuItem moves the marquee only once during it.
        rendering = true;
        switch (screen) {
            case 0: {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, 320, 240);
                graphics.drawImage(Assets.splashImage, 160, 120, 3);
                break;
            }
            case 1: {
                drawBackground(graphics);
                drawTitle(graphics);
                graphics.setColor(15662928);
                // Panels are a rounded rectangle in the border color with the fill drawn 2 pixels
                // inside it, the same as drawPanel.
                graphics.fillRoundRect(0, 75 + Language.panelOffset, 320, panelHeight, 35, 35);
                graphics.setColor(444390);
                graphics.fillRoundRect(2, 75 + Language.panelOffset + 2, 316, panelHeight - 4, 35, 35);
                // Five centered lines on the row positions, each pushed down by a different
                // fraction of Language.lineOffset.
                TextDrawer.drawString(graphics, 0, MidletPBSP.sMIDletName, 160, 75, 3, -1);
                TextDrawer.drawString(graphics, 0, new StringBuffer().append("v.").append(MidletPBSP.sMIDletVersion).toString(), 160, 111 + Language.lineOffset / 5, 3, -1);
                TextDrawer.drawString(graphics, 0, "Sample Studio Games", 160, 147 + (Language.lineOffset >> 2), 3, -1);
                TextDrawer.drawString(graphics, 0, "All rights reserved", 160, 183 + Language.lineOffset / 3, 3, -1);
                TextDrawer.drawString(graphics, 0, "Copyright 2014", 160, 219 + (Language.lineOffset >> 1), 3, -1);
                // Only the right soft key, used for back, is drawn.
                graphics.drawImage(Assets.rightSoftKey, 320, 240, 40);
                break;
            }
            case 2: {
                drawBackground(graphics);
                drawTitle(graphics);
                graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
                drawMenuItem(graphics, Game.texts[4], 2, 0);
                drawMenuItem(graphics, Game.texts[5], 4, 0);
                break;
            }
            case 3: {
                drawBackground(graphics);
                // This works out to a third of the soft key height, since the inner sum is 240
                // minus that height; e.g. a height of 30 gives a gap of 10.
                int gap = (240 - ((240 - (Assets.rightSoftKey.getHeight() << 1) - Assets.logoImage.getHeight()) + Assets.rightSoftKey.getHeight() + Assets.logoImage.getHeight())) / 3;
                // During the first 16 of every 32 frames the logo shakes by the randomInt(4)
                // result, in the direction shakeSide picks; during the other 16 it stays still.
                graphics.drawImage(Assets.logoImage, 160 + (Game.shakeSide(Game.frameCounter) ? ((Game.frameCounter % 32 < 16) ? Game.randomInt(4) : 0) : (-((Game.frameCounter % 32 < 16) ? Game.randomInt(4) : 0))), gap + (Game.shakeSide(Game.frameCounter) ? ((Game.frameCounter % 32 < 16) ? Game.randomInt(4) : 0) : (-((Game.frameCounter % 32 < 16) ? Game.randomInt(4) : 0))), 17);
                // While a request runs the panel shows texts[83], after a failure texts[82], and
                // otherwise the scrolling text box with texts[80].
                if (!Game.requestBusy) {
                    if (Game.requestFailed) {
                        drawPanel(graphics, 32, Assets.logoImage.getHeight() + (gap << 1), 256, 240 - (Assets.rightSoftKey.getHeight() << 1) - Assets.logoImage.getHeight());
                        TextDrawer.drawLines(graphics, 0, new String[] { Game.texts[82] }, 160, Assets.logoImage.getHeight() + (gap << 1) + ((240 - (Assets.rightSoftKey.getHeight() << 1) - Assets.logoImage.getHeight()) >> 1), 256, 23, 3, 2, -1, true, false);
                    } else {
                        drawTextBox(graphics, Game.texts[80], 32, Assets.logoImage.getHeight() + (gap << 1), 256, 240 - (Assets.rightSoftKey.getHeight() << 1) - Assets.logoImage.getHeight());
                    }
                    // The soft keys appear only once the text has been read to the end.
                    if (exitPending) {
                        graphics.drawImage(Assets.rightSoftKey, 320, 240, 40);
                        graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
                        break;
                    }
                    break;
                } else {
                    drawPanel(graphics, 32, Assets.logoImage.getHeight() + (gap << 1), 256, 240 - (Assets.rightSoftKey.getHeight() << 1) - Assets.logoImage.getHeight());
                    TextDrawer.drawLines(graphics, 0, new String[] { Game.texts[83] }, 160, Assets.logoImage.getHeight() + (gap << 1) + ((240 - (Assets.rightSoftKey.getHeight() << 1) - Assets.logoImage.getHeight()) >> 1), 256, 23, 3, 2, -1, true, false);
                    break;
                }
            }
            case 4: {
                drawBackground(graphics);
                // The panel is drawn only when a background image is loaded; the text is drawn
                // either way.
                if (Assets.backgroundImage != null) {
                    drawPanel(graphics, 18, 75, 285, 120);
                }
                TextDrawer.drawLines(graphics, 0, new String[] { Game.texts[81] }, 160, 135, 285, 23, 3, 2, -1, true, false);
                if (exitPending) {
                    graphics.drawImage(Assets.rightSoftKey, 320, 240, 40);
                }
                Assets.drawEffects(graphics);
                break;
            }
            case 5: {
                drawBackground(graphics);
                drawTitle(graphics);
                graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
                graphics.drawImage(Assets.rightSoftKey, 320, 240, 40);
                // The ring glows with pulsePhase: green runs from 128 to 228 and blue from 22 to
                // 122.
                graphics.setColor(255, 128 + pulsePhase, 22 + pulsePhase);
                // A circle whose diameter is the selected button's image width plus 14, centered
                // on that button.
                graphics.fillArc(badgeCenterX - (badgeWidth >> 1) - 7, buttonY - (badgeWidth >> 1) - 7, badgeWidth + 14, badgeWidth + 14, 0, 360);
                graphics.drawImage(Assets.helpButton, leftButtonX, buttonY, 3);
                graphics.drawImage(Assets.playButton, centerButtonX, buttonY, 3);
                graphics.drawImage(Assets.optionsButton, rightButtonX, buttonY, 3);
                break;
            }
            case 6: {
                drawBackground(graphics);
                graphics.drawImage(Assets.titleImage, 160, 120, 3);
                if (Assets.cloudImage != null) {
                    // Two clouds drift right by the pixel part of cloudOffset.
                    graphics.drawImage(Assets.cloudImage, 26 + (cloudOffset >> 10), 20, 3);
                    graphics.drawImage(Assets.cloudImage, 240 + (cloudOffset >> 10), 30, 3);
                }
                graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
                // The clip is one strip frame wide, and the strip is shifted by shakeOffset so
                // only the current frame shows through it.
                graphics.setClip(160 - offsetX - 2, 120 + offsetY - (clipHeight >> 1) - 4, clipWidth, clipHeight);
                graphics.drawImage(Assets.pressKeyStrip, 160 - offsetX + shakeOffset - 2, 120 + offsetY - 4, 6);
                // Restores the full-screen clip; without this, later drawing would be cut to the
                // sprite window.
                graphics.setClip(0, 0, 320, 240);
                break;
            }
            case 7: {
                drawBackground(graphics);
                drawTitle(graphics);
                graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
                graphics.drawImage(Assets.rightSoftKey, 320, 240, 40);
                drawMenuItem(graphics, Game.texts[11], 2, 0);
                drawMenuItem(graphics, Game.texts[12], 4, 0);
                break;
            }
            case 8: {
                // When entered from screen 56, this screen draws the gradient instead of the
                // background image.
                if (Game.previousScreen != 56) {
                    drawBackground(graphics);
                } else {
                    drawGradient(graphics, 6314239, 5824255, 0, 0, 320, 240, 30);
                }
                drawTitle(graphics);
                graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
                drawMenuItem(graphics, Game.texts[4], 2, 0);
                drawMenuItem(graphics, Game.texts[5], 4, 0);
                break;
            }
            case 9: {
                drawBackground(graphics);
                drawTitle(graphics);
                graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
                graphics.drawImage(Assets.rightSoftKey, 320, 240, 40);
                drawMenuItem(graphics, Game.texts[14], 1, 0);
                drawMenuItem(graphics, Game.texts[72], 2, 0);
                drawMenuItem(graphics, Game.texts[16], 3, 0);
                drawMenuItem(graphics, Game.texts[15], 4, 0);
                break;
            }
            case 10: {
                drawBackground(graphics);
                drawTitle(graphics);
                // restrictedMode selects the other help text.
                if (!Game.restrictedMode) {
                    drawTextBox(graphics, Game.texts[36], 32, 75, 256, 120);
                } else {
                    drawTextBox(graphics, Game.texts[87], 32, 75, 256, 120);
                }
                graphics.drawImage(Assets.rightSoftKey, 320, 240, 40);
                break;
            }
            case 11: {
                drawBackground(graphics);
                drawTitle(graphics);
                String topLine;
                String bottomLine;
                // Language 5 swaps each pair so the total comes first.
                if (Language.current != 5) {
                    topLine = new StringBuffer().append(Tournament.firstStatValue).append(" / ").append(Tournament.firstStatTotal).toString();
                    bottomLine = new StringBuffer().append(Tournament.secondStatValue).append(" / ").append(Tournament.secondStatTotal).toString();
                } else {
                    topLine = new StringBuffer().append(Tournament.firstStatTotal).append(" / ").append(Tournament.firstStatValue).toString();
                    bottomLine = new StringBuffer().append(Tournament.secondStatTotal).append(" / ").append(Tournament.secondStatValue).toString();
                }
                drawMenuItem(graphics, Game.texts[45], 1, 0);
                drawMenuItem(graphics, topLine, 2, 0);
                drawMenuItem(graphics, Game.texts[46], 3, 0);
                drawMenuItem(graphics, bottomLine, 4, 0);
                graphics.drawImage(Assets.rightSoftKey, 320, 240, 40);
                break;
            }
            case 12: {
                if (Game.previousScreen != 56) {
                    drawBackground(graphics);
                } else {
                    drawGradient(graphics, 6314239, 5824255, 0, 0, 320, 240, 30);
                }
                drawTitle(graphics);
                graphics.drawImage(Assets.rightSoftKey, 320, 240, 40);
                graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
                if (Sound.enabled) {
                    drawMenuItem(graphics, Game.texts[33], 2, 0);
                } else {
                    drawMenuItem(graphics, Game.texts[34], 2, 0);
                }
                // The volume bar shows quarters of its width. With volumeBarWidth 80, volumes 0 to 3
                // show 20, 40, 60 and 80 px; any other volume keeps the last width.
                switch (Sound.volume) {
                    case 0: {
                        visibleWidth = volumeBarWidth >> 2;
                        break;
                    }
                    case 1: {
                        visibleWidth = (volumeBarWidth >> 2) * 2;
                        break;
                    }
                    case 2: {
                        visibleWidth = (volumeBarWidth >> 2) * 3;
                        break;
                    }
                    case 3: {
                        visibleWidth = volumeBarWidth;
                        break;
                    }
                }
                drawMenuItem(graphics, Game.texts[35], 3, 0);
                if (Assets.volumeImage != null && Sound.enabled) {
                    // The clip starts at the bar's left edge, moves with leftMenuX and is
                    // visibleWidth wide, so only that share of the bar shows; the bar blinks with
                    // Game.blinkOn.
                    graphics.setClip(160 - (volumeBarWidth >> 1) + leftMenuX, 0, visibleWidth, 240);
                    if (Game.blinkOn()) {
                        graphics.drawImage(Assets.volumeImage, 160 + leftMenuX, 183, 3);
                    }
                    graphics.setClip(0, 0, 320, 240);
                    break;
                }
                break;
            }
            case 13: {
                drawTeamSelect(graphics);
                break;
            }
            case 14: {
                drawBackground(graphics);
                drawTitle(graphics);
                // Any exception while drawing the kit image, such as a missing image, falls back
                // to a black band with a narrower band in the kit's Palette color.
                try {
                    graphics.drawImage(Assets.kitImages[Game.menuIndex], panelX, 60, 17);
                } catch (Exception ex) {
                    graphics.setColor(0);
                    graphics.fillRect(0, 79, 320, 83);
                    graphics.setColor(Palette.teamColors[Game.menuIndex]);
                    graphics.fillRect(0, 90, 320, 60);
                }
                // Kit 4 gets a lock icon unless buildMode is 2. The icon sits halfway down the kit
                // image when that image exists, and at the screen center otherwise.
                if (Game.menuIndex == 4 && Game.buildMode != 2) {
                    if (Assets.kitImages != null && Assets.kitImages[Game.menuIndex] != null) {
                        graphics.drawImage(Assets.lockImage, panelX, 60 + (Assets.kitImages[Game.menuIndex].getHeight() >> 1), 17);
                    } else {
                        graphics.drawImage(Assets.lockImage, panelX, 120, 3);
                    }
                }
                String label = "";
                // Kit 3 takes texts[42] and kit 4 texts[41], one position apart from the order of
                // the others.
                switch (Game.menuIndex) {
                    case 0: {
                        label = Game.texts[38];
                        break;
                    }
                    case 1: {
                        label = Game.texts[39];
                        break;
                    }
                    case 2: {
                        label = Game.texts[40];
                        break;
                    }
                    case 3: {
                        label = Game.texts[42];
                        break;
                    }
                    case 4: {
                        label = Game.texts[41];
                        break;
                    }
                }
                // The label goes on row 5, at y 219, below the kit.
                drawMenuItem(graphics, label, 5, 0);
                // Blinking arrows on both sides at y 120: a larger triangle in one color with a
                // smaller one inside, both sized by the font height.
                if (Game.blinkOn()) {
                    graphics.setColor(15728466);
                    graphics.fillTriangle(16, 120, 20 + (fontHeight >> 1) + 2, 120 - (fontHeight >> 1) - 4, 20 + (fontHeight >> 1) + 2, 120 + (fontHeight >> 1) + 4);
                    graphics.fillTriangle(304, 120, 300 - (fontHeight >> 1) - 2, 120 - (fontHeight >> 1) - 4, 300 - (fontHeight >> 1) - 2, 120 + (fontHeight >> 1) + 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(20, 120, 20 + (fontHeight >> 1), 120 - (fontHeight >> 1), 20 + (fontHeight >> 1), 120 + (fontHeight >> 1));
                    graphics.fillTriangle(300, 120, 300 - (fontHeight >> 1), 120 - (fontHeight >> 1), 300 - (fontHeight >> 1), 120 + (fontHeight >> 1));
                }
                graphics.drawImage(Assets.rightSoftKey, 320, 240, 40);
                graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
                break;
            }
            case 15: {
                drawBackground(graphics);
                drawTitle(graphics);
                drawMenuItem(graphics, Game.texts[44], 2, 0);
                // E.g. hour 3 shows as "3:00".
                drawMenuItem(graphics, new StringBuffer().append("").append(hour).append(":00").toString(), 3, 0);
                if (Game.blinkOn()) {
                    graphics.setColor(15728466);
                    graphics.fillTriangle(16, 147, 20 + (fontHeight >> 1) + 2, 147 - (fontHeight >> 1) - 4, 20 + (fontHeight >> 1) + 2, 147 + (fontHeight >> 1) + 4);
                    graphics.fillTriangle(304, 147, 300 - (fontHeight >> 1) - 2, 147 - (fontHeight >> 1) - 4, 300 - (fontHeight >> 1) - 2, 147 + (fontHeight >> 1) + 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(20, 147, 20 + (fontHeight >> 1), 147 - (fontHeight >> 1), 20 + (fontHeight >> 1), 147 + (fontHeight >> 1));
                    graphics.fillTriangle(300, 147, 300 - (fontHeight >> 1), 147 - (fontHeight >> 1), 300 - (fontHeight >> 1), 147 + (fontHeight >> 1));
                }
                graphics.drawImage(Assets.rightSoftKey, 320, 240, 40);
                graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
                break;
            }
            case 16: {
                drawStandings(graphics);
                break;
            }
            case 17: {
                // Marks that the round intro has been shown, which screen 19 checks.
                showSubtitle = true;
                drawBackground(graphics);
                // Headings exist for matches 2, 3 and 4; any other count shows none.
                if (Tournament.matchesPlayed == 2) {
                    TextDrawer.drawString(graphics, 0, Game.texts[84], 160, 26, 65, -1);
                } else if (Tournament.matchesPlayed == 3) {
                    TextDrawer.drawString(graphics, 0, Game.texts[85], 160, 26, 65, -1);
                } else if (Tournament.matchesPlayed == 4) {
                    TextDrawer.drawString(graphics, 0, Game.texts[86], 160, 26, 65, -1);
                }
                graphics.setColor(0, 0, 0);
                // The black bar and two white separators are drawn at the sizes updateVersusIntro
                // has reached so far.
                graphics.fillRect(0, titleY, 320, titleBarHeight);
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, separatorY1, 320, separatorHeight);
                graphics.fillRect(0, separatorY2, 320, separatorHeight);
                if (leftMenuX == 0) {
                    particles.draw(graphics);
                }
                // Once the home badge reaches 288, lightning runs along y 120 and the VS label
                // jitters by the randomInt(5) result.
                if (homeBadgeX >= 288) {
                    drawLightning(graphics, 0, 120, 320, 7, 15, 3450879, 217343);
                    vsOffsetX = randomOffset(5, false);
                    vsOffsetY = randomOffset(5, false);
                }
                graphics.drawImage(Assets.homeBadge, homeBadgeX, 60, 10);
                TextDrawer.drawString(graphics, 0, currentName, homeTeamX + 40, 60, 10, -1);
                // 120 is not a row index from 1 to 5, so drawMenuItem uses it as the y of the VS
                // label.
                drawMenuItem(graphics, "VS", 120, 0);
                graphics.drawImage(Assets.awayBadge, awayBadgeX, 180, 6);
                TextDrawer.drawString(graphics, 0, Tournament.teamNames[Tournament.opponentTeam], awayTeamX - 40, 180, 6, -1);
                graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
                break;
            }
            case 18: {
                drawBackground(graphics);
                TextDrawer.drawString(graphics, 0, Game.texts[66], 160, 26, 65, -1);
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, titleY, 320, titleBarHeight);
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, separatorY1, 320, separatorHeight);
                graphics.fillRect(0, separatorY2, 320, separatorHeight);
                if (leftMenuX == 0) {
                    particles.draw(graphics);
                }
                if (homeBadgeX >= 288) {
                    drawLightning(graphics, 0, 120, 320, 7, 15, 3450879, 217343);
                    vsOffsetX = randomOffset(5, false);
                    vsOffsetY = randomOffset(5, false);
                }
                graphics.drawImage(Assets.homeBadge, homeBadgeX, 60, 10);
                TextDrawer.drawString(graphics, 0, currentName, homeTeamX + 40, 60, 10, -1);
                drawMenuItem(graphics, "VS", 120, 0);
                graphics.drawImage(Assets.awayBadge, awayBadgeX, 180, 6);
                // The first match names opponentTeam; later matches name secondOpponent.
                if (Tournament.matchesPlayed == 0) {
                    TextDrawer.drawString(graphics, 0, Tournament.teamNames[Tournament.opponentTeam], awayTeamX - 40, 180, 6, -1);
                } else {
                    TextDrawer.drawString(graphics, 0, Tournament.teamNames[Tournament.secondOpponent], awayTeamX - 40, 180, 6, -1);
                }
                graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
                break;
            }
            case 19: {
                drawBackground(graphics);
                drawTitle(graphics);
                if (Tournament.champion) {
                    Assets.drawEffects(graphics);
                    // Lightning shows while either row offset is exactly 0, which happens once its
                    // slide has settled.
                    if (rightMenuX == 0 || leftMenuX == 0) {
                        drawLightning(graphics, 0, 75, 320, 7, 15, 3450879, 217343);
                        vsOffsetX = randomOffset(3, false);
                        vsOffsetY = randomOffset(3, false);
                    }
                    drawMenuItem(graphics, Game.texts[57], 1, 0);
                    drawMenuItem(graphics, Game.texts[54], 3, 0);
                    drawMenuItem(graphics, Game.texts[60], 4, 0);
                } else {
                    drawMenuItem(graphics, Game.texts[58], 1, 0);
                    // Row 3 alone shows after one match or while the round intro has not been
                    // seen. Both rows show from round three on, and nothing shows with 0 matches
                    // after an intro.
                    if (Tournament.matchesPlayed == 1 || !showSubtitle) {
                        drawMenuItem(graphics, Game.texts[55], 3, 0);
                    } else if (Tournament.matchesPlayed >= 2) {
                        drawMenuItem(graphics, Game.texts[65], 3, 0);
                        drawMenuItem(graphics, Game.texts[60], 4, 0);
                    }
                }
                graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
                break;
            }
            case 20: {
                drawBackground(graphics);
                drawTitle(graphics);
                Assets.drawEffects(graphics);
                if (rightMenuX == 0 || leftMenuX == 0) {
                    drawLightning(graphics, 0, 120, 320, 7, 15, 3450879, 217343);
                    vsOffsetX = randomOffset(3, false);
                    vsOffsetY = randomOffset(3, false);
                }
                drawMenuItem(graphics, Game.texts[68], 120, 0);
                graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
                break;
            }
            case 21: {
                drawBackground(graphics);
                drawTitle(graphics);
                drawMenuItem(graphics, Game.texts[54], 2, 0);
                drawMenuItem(graphics, Game.texts[71], 4, 0);
                graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
                graphics.drawImage(Assets.rightSoftKey, 320, 240, 40);
                break;
            }
            case 22: {
                drawBackground(graphics);
                drawTitle(graphics);
                // Shows the selected language's name, taken from texts[73] to texts[78].
                switch (Game.menuIndex) {
                    case 0: {
                        drawMenuItem(graphics, Game.texts[73], 120, 0);
                        break;
                    }
                    case 1: {
                        drawMenuItem(graphics, Game.texts[74], 120, 0);
                        break;
                    }
                    case 2: {
                        drawMenuItem(graphics, Game.texts[75], 120, 0);
                        break;
                    }
                    case 3: {
                        drawMenuItem(graphics, Game.texts[76], 120, 0);
                        break;
                    }
                    case 4: {
                        drawMenuItem(graphics, Game.texts[77], 120, 0);
                        break;
                    }
                    case 5: {
                        drawMenuItem(graphics, Game.texts[78], 120, 0);
                        break;
                    }
                }
                // The arrows are drawn on every frame and drawn again while blinkOn is set.
                graphics.setColor(15728466);
                graphics.fillTriangle(20 + 6, 120, 26 + (fontHeight >> 1) + 2, 120 + (fontHeight >> 1) + 4, 26 + (fontHeight >> 1) + 2, 120 - (fontHeight >> 1) - 4);
                graphics.fillTriangle(300 - 6, 120, 294 - (fontHeight >> 1) - 2, 120 + (fontHeight >> 1) + 4, 294 - (fontHeight >> 1) - 2, 120 - (fontHeight >> 1) - 4);
                graphics.setColor(16730791);
                graphics.fillTriangle(26, 120, 26 + (fontHeight >> 1), 120 + (fontHeight >> 1), 26 + (fontHeight >> 1), 120 - (fontHeight >> 1));
                graphics.fillTriangle(294, 120, 294 - (fontHeight >> 1), 120 + (fontHeight >> 1), 294 - (fontHeight >> 1), 120 - (fontHeight >> 1));
                if (Game.blinkOn()) {
                    graphics.setColor(15728466);
                    graphics.fillTriangle(20 + 6, 120, 26 + (fontHeight >> 1) + 2, 120 + (fontHeight >> 1) + 4, 26 + (fontHeight >> 1) + 2, 120 - (fontHeight >> 1) - 4);
                    graphics.fillTriangle(300 - 6, 120, 294 - (fontHeight >> 1) - 2, 120 + (fontHeight >> 1) + 4, 294 - (fontHeight >> 1) - 2, 120 - (fontHeight >> 1) - 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(26, 120, 26 + (fontHeight >> 1), 120 + (fontHeight >> 1), 26 + (fontHeight >> 1), 120 - (fontHeight >> 1));
                    graphics.fillTriangle(294, 120, 294 - (fontHeight >> 1), 120 + (fontHeight >> 1), 294 - (fontHeight >> 1), 120 - (fontHeight >> 1));
                }
                graphics.drawImage(Assets.rightSoftKey, 320, 240, 40);
                break;
            }
        }
        // Cleared at the end; drawMenuItem may already have cleared it.
        rendering = false;
    }
    
    /**
     * Moves menuScroll by 50 units per millisecond in 1/1024 pixels, and restarts once the title
     * has passed the 145-pixel clip used by drawTitle; e.g. a deltaTime of 40 adds 2000 units,
     * about 2 pixels. Language 5 scrolls the other way and restarts past the right side.
     */
    public static void scrollTitle() {
        if (Language.current != 5) {
            if ((textOffset = (menuScroll = (int) (menuScroll - 50L * Game.deltaTime)) >> 10) < -145 - TextDrawer.stringWidth(0, currentTitle)) {
                textOffset = 0;
                menuScroll = 0;
            }
        } else if ((textOffset = (menuScroll = (int) (menuScroll + 50L * Game.deltaTime)) >> 10) > 145 + TextDrawer.stringWidth(0, currentTitle)) {
            textOffset = 0;
            menuScroll = 0;
        }
    }
    
    /**
     * Drawn over the gradient. In a tournament from round three on, row 4 offers texts[60],
     * otherwise texts[55]; the left soft key is hidden in restricted mode.
     */
    public static void drawPauseMenu(Graphics graphics) {
        drawGradient(graphics, 6314239, 5824255, 0, 0, 320, 240, 30);
        drawTitle(graphics);
        drawMenuItem(graphics, Game.texts[54], 2, 0);
        drawMenuItem(graphics, Game.texts[16], 3, 0);
        if (gameMode == 2 && Tournament.matchesPlayed >= 2) {
            drawMenuItem(graphics, Game.texts[60], 4, 0);
        } else {
            drawMenuItem(graphics, Game.texts[55], 4, 0);
        }
        if (!Game.restrictedMode) {
            graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
        }
    }
     
    /**
     * The title is clipped to x 88 through 232. It starts right-aligned at x 232 and moves left
     * with textOffset; language 5 starts left-aligned at 88 and moves right.
     */
    private static void drawTitle(Graphics graphics) {
        graphics.drawImage(Assets.titleBar, 160, 0, 17);
        graphics.setClip(88, 0, 145, 50);
        if (Language.current != 5) {
            TextDrawer.drawString(graphics, 0, currentTitle, 232 + textOffset, 24, 6, -1);
        } else {
            TextDrawer.drawString(graphics, 0, currentTitle, 88 + textOffset, 24, 10, -1);
        }
        graphics.setClip(0, 0, 320, 240);
    }
    
    private static void drawTeamSelect(Graphics graphics) {
        drawBackground(graphics);
        // Each player image call is wrapped on its own, so a missing image skips only that call.
        try {
            graphics.drawImage(Assets.playerImage, panelX, 220, 33);
        } catch (Exception ex) {
        }
        // The crosshair lines are cut to the map area, 149 by 61 pixels at (80, 3); the dot is
        // drawn after the clip is reset.
        if (Assets.backgroundImage != null) {
            graphics.setColor(255, 0, 0);
            graphics.setClip(80, 3, 149, 61);
            graphics.drawLine(spotX, 0, spotX, 240);
            graphics.drawLine(0, spotY, 320, spotY);
            graphics.setClip(0, 0, 320, 240);
            graphics.fillArc(spotX - 3, spotY - 3, 6, 6, 0, 360);
        }
        try {
            graphics.drawImage(Assets.playerImage, panelX, 220, 33);
        } catch (Exception ex2) {
        }
        try {
            graphics.drawImage(Assets.playerImage, panelX, 220, 33);
        } catch (Exception ex3) {
        }
        if (Assets.boardImage != null) {
            graphics.drawImage(Assets.boardImage, 214, 262, 33);
        }
        graphics.setColor(15662928);
        // The name box sits above the board and is a third of flagHeight tall; e.g. flagHeight 60
        // gives a 20-pixel box at y 187 (240 - 60 - 15 + 22).
        graphics.fillRoundRect(214 - (flagWidth >> 1) - 2, 240 - flagHeight - (flagHeight >> 2) - 2 + 22, flagWidth + 4, flagHeight / 3 + 4, 25, 25);
        graphics.setColor(444390);
        graphics.fillRoundRect(214 - (flagWidth >> 1), 240 - flagHeight - (flagHeight >> 2) + 22, flagWidth, flagHeight / 3, 25, 25);
        // The name is clipped to the box and scrolled by textOffset; language 5 places it at
        // -textOffset.
        graphics.setClip(214 - (flagWidth >> 1), 240 - flagHeight - (flagHeight >> 2) + 22, flagWidth, flagHeight / 3);
        if (Language.current != 5) {
            TextDrawer.drawString(graphics, 0, currentName, 214 + (flagWidth >> 1) + textOffset, 240 - flagHeight - (flagHeight >> 4) + 22, 6, -1);
        } else {
            TextDrawer.drawString(graphics, 0, currentName, -textOffset, 240 - flagHeight - (flagHeight >> 4) + 22, 6, -1);
        }
        graphics.setClip(0, 0, 320, 240);
        // regionImages needs at least flagIndex + 1 entries; a null entry is skipped.
        if (Assets.regionImages[flagIndex] != null) {
            graphics.drawImage(Assets.regionImages[flagIndex], 84, 242, 33);
        }
        if (Game.blinkOn()) {
            graphics.setColor(15728466);
            graphics.fillTriangle(16, 120, 20 + (fontHeight >> 1) + 2, 120 - (fontHeight >> 1) - 4, 20 + (fontHeight >> 1) + 2, 120 + (fontHeight >> 1) + 4);
            graphics.fillTriangle(304, 120, 300 - (fontHeight >> 1) - 2, 120 - (fontHeight >> 1) - 4, 300 - (fontHeight >> 1) - 2, 120 + (fontHeight >> 1) + 4);
            graphics.setColor(16730791);
            graphics.fillTriangle(20, 120, 20 + (fontHeight >> 1), 120 - (fontHeight >> 1), 20 + (fontHeight >> 1), 120 + (fontHeight >> 1));
            graphics.fillTriangle(300, 120, 300 - (fontHeight >> 1), 120 - (fontHeight >> 1), 300 - (fontHeight >> 1), 120 + (fontHeight >> 1));
        }
        graphics.drawImage(Assets.rightSoftKey, 320, 240, 40);
        graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
    }
    
    /**
     * Measures the text once per init through textMeasured: scrollLimit is the number of lines
     * times the font height plus 23. E.g. 8 lines of 20 pixels give 183, so the lowest scroll is
     * -148.
     */
    private static void drawTextBox(Graphics graphics, String text, int x, int y, int width, int height) {
        String[] textArray = { text };
        if (!textMeasured) {
            textLines = TextDrawer.countLines(textArray, 256, 0);
            scrollLimit = TextDrawer.fontHeight(0) * textLines + 23;
            textMeasured = true;
        }
        graphics.setColor(15728466);
        // An up arrow above the top edge and a down arrow below the bottom edge, centered at x
        // 160. Each is a larger triangle with a smaller one on top, and the box is drawn at x 32
        // with a width of 256.
        graphics.fillTriangle(32 - 4 + (128 - (fontHeight >> 1)), y, 32 + 4 + (128 + (fontHeight >> 1)), y, 160, y - (fontHeight >> 1) - 2 - 2 - 4);
        graphics.fillTriangle(32 - 4 + (128 - (fontHeight >> 1)), y + height, 32 + 4 + (128 + (fontHeight >> 1)), y + height, 160, y + height + (fontHeight >> 1) + 2 - -2 + 4);
        graphics.setColor(16730791);
        graphics.fillTriangle(32 + (128 - (fontHeight >> 1)), y, 32 + (128 + (fontHeight >> 1)), y, 160, y - (fontHeight >> 1) - 2 - 2);
        graphics.fillTriangle(32 + (128 - (fontHeight >> 1)), y + height, 32 + (128 + (fontHeight >> 1)), y + height, 160, y + height + (fontHeight >> 1) + 2 - -2);
        graphics.setColor(15662928);
        graphics.fillRoundRect(32 - 2, y - 2, 260, height + 4, 25, 25);
        graphics.setColor(444390);
        graphics.fillRoundRect(32, y, 256, height, 25, 25);
        // The text scrolls by scrollY inside a clip of the box, starting 6 pixels below its top.
        graphics.setClip(32, y, 256, height);
        TextDrawer.drawLines(graphics, 0, textArray, 38, y + 6 + scrollY, 244, 23, 0, 0, text.length(), animateText, false);
        graphics.setClip(0, 0, 320, 240);
        // The animated reveal is asked for only on the first draw after init.
        if (animateText) {
            animateText = false;
        }
    }
    
    /**
     * A two-pixel border: a rectangle 4 pixels larger than the panel, with the fill inside it.
     */
    private static void drawPanel(Graphics graphics, int x, int y, int width, int height) {
        graphics.setColor(15662928);
        graphics.fillRoundRect(x - 2, y - 2, width + 4, height + 4, 25, 25);
        graphics.setColor(444390);
        graphics.fillRoundRect(x, y, width, height, 25, 25);
    }
    
    /**
     * Three rows of boxHeight/3 = 53 pixels with centers at y 86, 139 and 192; the border loop
     * draws borderWidth nested rectangles for each row.
     */
    private static void drawStandings(Graphics graphics) {
        drawBackground(graphics);
        drawTitle(graphics);
        graphics.setColor(7721983);
        graphics.fillRect(40, 60, boxWidth, boxHeight);
        graphics.setColor(15662928);
        for (int border = 0; border < borderWidth; ++border) {
            graphics.drawRect(border + 40, border + 60, boxWidth - (border << 1), boxHeight / 3 - (border << 1));
            graphics.drawRect(border + 40, 60 + boxHeight / 3 + border, boxWidth - (border << 1), boxHeight / 3 - (border << 1));
            graphics.drawRect(border + 40, 60 + (boxHeight / 3 << 1) + border, boxWidth - (border << 1), boxHeight / 3 - (border << 1));
        }
        // For language 5, Language.current is set to 0 for each points text and back to 5 for each
        // name, so TextDrawer lays out each part under its own language. It ends set to 5, as it
        // was on entry.
        if (Language.current == 5) {
            Language.current = 0;
            TextDrawer.drawString(graphics, 0, new StringBuffer().append("pts ").append(Tournament.opponentPoints).append(" ").toString(), 160, 60 + (boxHeight / 3 >> 1), 10, -1);
            Language.current = 5;
            TextDrawer.drawString(graphics, 0, Tournament.teamNames[Tournament.opponentTeam], 160, 60 + (boxHeight / 3 >> 1), 6, -1);
            Language.current = 0;
            TextDrawer.drawString(graphics, 0, new StringBuffer().append("pts ").append(Tournament.playerPoints).append(" ").toString(), 160, 60 + boxHeight / 3 + (boxHeight / 3 >> 1), 10, -1);
            Language.current = 5;
            TextDrawer.drawString(graphics, 0, currentName, 160, 60 + boxHeight / 3 + (boxHeight / 3 >> 1), 6, -1);
            Language.current = 0;
            TextDrawer.drawString(graphics, 0, new StringBuffer().append("pts ").append(Tournament.secondOpponentPoints).append(" ").toString(), 160, 60 + (boxHeight / 3 << 1) + (boxHeight / 3 >> 1), 10, -1);
            Language.current = 5;
            TextDrawer.drawString(graphics, 0, Tournament.teamNames[Tournament.secondOpponent], 160, 60 + (boxHeight / 3 << 1) + (boxHeight / 3 >> 1), 6, -1);
        } else {
            // Other languages draw each row as one centered "name points pts" string.
            TextDrawer.drawString(graphics, 0, new StringBuffer().append(Tournament.teamNames[Tournament.opponentTeam]).append(" ").append(Tournament.opponentPoints).append(" pts").toString(), 160, 60 + (boxHeight / 3 >> 1), 3, -1);
            TextDrawer.drawString(graphics, 0, new StringBuffer().append(currentName).append(" ").append(Tournament.playerPoints).append(" pts").toString(), 160, 60 + boxHeight / 3 + (boxHeight / 3 >> 1), 3, -1);
            TextDrawer.drawString(graphics, 0, new StringBuffer().append(Tournament.teamNames[Tournament.secondOpponent]).append(" ").append(Tournament.secondOpponentPoints).append(" pts").toString(), 160, 60 + (boxHeight / 3 << 1) + (boxHeight / 3 >> 1), 3, -1);
        }
        graphics.drawImage(Assets.leftSoftKey, 0, 240, 36);
    }
     
    /**
     * Eases both offsets to 0, by 15% per frame on screen 17 and 30% elsewhere; e.g. one 30% step
     * turns -320 into -223 (-319 * 70 / 100, truncated).
     */
    public static void slideMenus() {
        if (Game.currentScreen == 17) {
            leftMenuX = approach(leftMenuX, 0, 15);
            rightMenuX = approach(rightMenuX, 0, 15);
            return;
        }
        leftMenuX = approach(leftMenuX, 0, 30);
        rightMenuX = approach(rightMenuX, 0, 30);
    }
    
    public static void updatePulse() {
        if (pulsePhase <= 0) {
            pulseUp = false;
        } else if (pulsePhase >= 100) {
            pulseUp = true;
        }
        if (pulseUp) {
            pulsePhase -= 5;
        } else {
            pulsePhase += 5;
        }
    }
    
    // moves current towards target by the given percentage
    public static int approach(int current, int target, int percent) {
        // A percentage outside 0 to 100 returns one end without blending.
        if (percent < 0) {
            return current;
        }
        if (percent > 100) {
            return target;
        }
        // Stepping up by one before blending keeps truncation from stalling below the target:
        // approach(9, 10, 30) gives 10, where (9*70 + 10*30)/100 = 9 would repeat forever. Above
        // the target, positive values shrink through truncation, e.g. approach(1, 0, 30) = 0.
        if (current < target) {
            ++current;
        }
        return (current * (100 - percent) + target * percent) / 100;
    }
    
    // index 1..5 selects a fixed menu row, any other value is used as the row's y
    private static void drawMenuItem(Graphics graphics, String text, int index, int offset) {
        // The label is the text width plus 15, and never narrower than 106 pixels.
        labelWidth = TextDrawer.stringWidth(0, text) + 15;
        if (labelWidth < 106) {
            labelWidth = 106;
        }
        fontHeight = TextDrawer.fontHeight(0);
        // A label wider than the screen becomes a full-width marquee. marqueeTime grows by 50
        // units per millisecond once per frame and restarts after the text has moved 320 plus the
        // label width.
        if (labelWidth > 320) {
            marqueeActive = true;
            if (rendering) {
                rendering = false;
                marqueeTime += (int) (50L * Game.deltaTime);
            }
            marqueeX = marqueeTime >> 10;
            if (marqueeX > 320 + labelWidth) {
                marqueeX = 0;
                marqueeTime = 0;
            }
        } else {
            marqueeActive = false;
        }
        // Rows 1 to 5 sit at y 75, 111, 147, 183 and 219. Odd rows slide with leftMenuX and even
        // rows with rightMenuX, so neighboring rows enter from opposite sides.
        switch (index) {
            case 1: {
                if (marqueeActive) {
                    graphics.setColor(15662928);
                    // A marquee row is a border band wider than the screen with a full-width fill
                    // inside it.
                    graphics.fillRect(-10, 75 - (fontHeight >> 1) - 2 - 1, 320 + 20, fontHeight + 4 + 2);
                    // The selected row's fill follows pulsePhase; other rows use the plain fill
                    // color.
                    if (Game.menuIndex == index) {
                        graphics.setColor(8, 109 + pulsePhase, 139 + pulsePhase);
                    } else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRect(0, 75 - (fontHeight >> 1) - 1, 320, fontHeight + 2);
                    if (Language.current != 5) {
                        // The text enters from the right edge; in language 5 it enters from the
                        // left.
                        TextDrawer.drawString(graphics, 0, text, 320 - marqueeX, 76, 6, -1);
                    } else {
                        TextDrawer.drawString(graphics, 0, text, marqueeX, 76, 10, -1);
                    }
                } else {
                    graphics.setColor(15662928);
                    graphics.fillRoundRect(160 - (labelWidth >> 1) - 2 + leftMenuX, 75 - (fontHeight >> 1) - 2 - 1, labelWidth + 4, fontHeight + 4 + 2, 25, 25);
                    if (Game.menuIndex == index) {
                        graphics.setColor(8, 109 + pulsePhase, 139 + pulsePhase);
                    } else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRoundRect(160 - (labelWidth >> 1) + leftMenuX, 75 - (fontHeight >> 1) - 1, labelWidth, fontHeight + 2, 25, 25);
                    TextDrawer.drawString(graphics, 0, text, 160 + leftMenuX, 76, 3, -1);
                }
                // The arrows sit 4 pixels outside the label border on both sides, point at it and
                // are sized by half the font height.
                if (Game.menuIndex == index) {
                    arrowY = 75;
                    arrowLeftX = 160 - (labelWidth >> 1) - 2 - 2 + leftMenuX;
                    arrowRightX = 160 + (labelWidth >> 1) + 2 - -2 + leftMenuX;
                    graphics.setColor(15728466);
                    graphics.fillTriangle(arrowLeftX + 4, arrowY, arrowLeftX - (fontHeight >> 1) - 2, arrowY + (fontHeight >> 1) + 4, arrowLeftX - (fontHeight >> 1) - 2, arrowY - (fontHeight >> 1) - 4);
                    graphics.fillTriangle(arrowRightX - 4, arrowY, arrowRightX + (fontHeight >> 1) + 2, arrowY + (fontHeight >> 1) + 4, arrowRightX + (fontHeight >> 1) + 2, arrowY - (fontHeight >> 1) - 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(arrowLeftX, arrowY, arrowLeftX - (fontHeight >> 1), arrowY + (fontHeight >> 1), arrowLeftX - (fontHeight >> 1), arrowY - (fontHeight >> 1));
                    graphics.fillTriangle(arrowRightX, arrowY, arrowRightX + (fontHeight >> 1), arrowY + (fontHeight >> 1), arrowRightX + (fontHeight >> 1), arrowY - (fontHeight >> 1));
                    return;
                }
                return;
            }
            case 2: {
                if (marqueeActive) {
                    graphics.setColor(15662928);
                    graphics.fillRect(-10, 111 - (fontHeight >> 1) - 2 - 1, 320 + 20, fontHeight + 4 + 2);
                    if (Game.menuIndex == index) {
                        graphics.setColor(8, 109 + pulsePhase, 139 + pulsePhase);
                    } else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRect(0, 111 - (fontHeight >> 1) - 1, 320, fontHeight + 2);
                    if (Language.current != 5) {
                        TextDrawer.drawString(graphics, 0, text, 320 - marqueeX, 112, 6, -1);
                    } else {
                        TextDrawer.drawString(graphics, 0, text, marqueeX, 112, 10, -1);
                    }
                } else {
                    graphics.setColor(15662928);
                    graphics.fillRoundRect(160 - (labelWidth >> 1) - 2 + rightMenuX, 111 - (fontHeight >> 1) - 2 - 1, labelWidth + 4, fontHeight + 4 + 2, 25, 25);
                    if (Game.menuIndex == index) {
                        graphics.setColor(8, 109 + pulsePhase, 139 + pulsePhase);
                    } else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRoundRect(160 - (labelWidth >> 1) + rightMenuX, 111 - (fontHeight >> 1) - 1, labelWidth, fontHeight + 2, 25, 25);
                    TextDrawer.drawString(graphics, 0, text, 160 + rightMenuX, 112, 3, -1);
                }
                if (Game.menuIndex == index) {
                    arrowY = 111;
                    arrowLeftX = 160 - (labelWidth >> 1) - 2 - 2 + rightMenuX;
                    arrowRightX = 160 + (labelWidth >> 1) + 2 - -2 + rightMenuX;
                    graphics.setColor(15728466);
                    graphics.fillTriangle(arrowLeftX + 4, arrowY, arrowLeftX - (fontHeight >> 1) - 2, arrowY + (fontHeight >> 1) + 4, arrowLeftX - (fontHeight >> 1) - 2, arrowY - (fontHeight >> 1) - 4);
                    graphics.fillTriangle(arrowRightX - 4, arrowY, arrowRightX + (fontHeight >> 1) + 2, arrowY + (fontHeight >> 1) + 4, arrowRightX + (fontHeight >> 1) + 2, arrowY - (fontHeight >> 1) - 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(arrowLeftX, arrowY, arrowLeftX - (fontHeight >> 1), arrowY + (fontHeight >> 1), arrowLeftX - (fontHeight >> 1), arrowY - (fontHeight >> 1));
                    graphics.fillTriangle(arrowRightX, arrowY, arrowRightX + (fontHeight >> 1), arrowY + (fontHeight >> 1), arrowRightX + (fontHeight >> 1), arrowY - (fontHeight >> 1));
                    return;
                }
                return;
            }
            case 3: {
                if (marqueeActive) {
                    graphics.setColor(15662928);
                    graphics.fillRect(-10, 147 - (fontHeight >> 1) - 2 - 1, 320 + 20, fontHeight + 4 + 2);
                    if (Game.menuIndex == index) {
                        graphics.setColor(8, 109 + pulsePhase, 139 + pulsePhase);
                    } else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRect(0, 147 - (fontHeight >> 1) - 1, 320, fontHeight + 2);
                    if (Language.current != 5) {
                        TextDrawer.drawString(graphics, 0, text, 320 - marqueeX, 148, 6, -1);
                    } else {
                        TextDrawer.drawString(graphics, 0, text, marqueeX, 148, 10, -1);
                    }
                } else {
                    graphics.setColor(15662928);
                    graphics.fillRoundRect(160 - (labelWidth >> 1) - 2 + leftMenuX, 147 - (fontHeight >> 1) - 2 - 1, labelWidth + 4, fontHeight + 4 + 2, 25, 25);
                    if (Game.menuIndex == index) {
                        graphics.setColor(8, 109 + pulsePhase, 139 + pulsePhase);
                    } else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRoundRect(160 - (labelWidth >> 1) + leftMenuX, 147 - (fontHeight >> 1) - 1, labelWidth, fontHeight + 2, 25, 25);
                    TextDrawer.drawString(graphics, 0, text, 160 + leftMenuX, 148, 3, -1);
                }
                if (Game.menuIndex == index) {
                    arrowY = 147;
                    arrowLeftX = 160 - (labelWidth >> 1) - 2 - 2 + leftMenuX;
                    arrowRightX = 160 + (labelWidth >> 1) + 2 - -2 + leftMenuX;
                    graphics.setColor(15728466);
                    graphics.fillTriangle(arrowLeftX + 4, arrowY, arrowLeftX - (fontHeight >> 1) - 2, arrowY + (fontHeight >> 1) + 4, arrowLeftX - (fontHeight >> 1) - 2, arrowY - (fontHeight >> 1) - 4);
                    graphics.fillTriangle(arrowRightX - 4, arrowY, arrowRightX + (fontHeight >> 1) + 2, arrowY + (fontHeight >> 1) + 4, arrowRightX + (fontHeight >> 1) + 2, arrowY - (fontHeight >> 1) - 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(arrowLeftX, arrowY, arrowLeftX - (fontHeight >> 1), arrowY + (fontHeight >> 1), arrowLeftX - (fontHeight >> 1), arrowY - (fontHeight >> 1));
                    graphics.fillTriangle(arrowRightX, arrowY, arrowRightX + (fontHeight >> 1), arrowY + (fontHeight >> 1), arrowRightX + (fontHeight >> 1), arrowY - (fontHeight >> 1));
                    return;
                }
                return;
            }
            case 4: {
                if (marqueeActive) {
                    graphics.setColor(15662928);
                    graphics.fillRect(-10, 183 - (fontHeight >> 1) - 2 - 1, 320 + 20, fontHeight + 4 + 2);
                    if (Game.menuIndex == index) {
                        graphics.setColor(8, 109 + pulsePhase, 139 + pulsePhase);
                    } else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRect(0, 183 - (fontHeight >> 1) - 1, 320, fontHeight + 2);
                    if (Language.current != 5) {
                        TextDrawer.drawString(graphics, 0, text, 320 - marqueeX, 184, 6, -1);
                    } else {
                        TextDrawer.drawString(graphics, 0, text, marqueeX, 184, 10, -1);
                    }
                } else {
                    graphics.setColor(15662928);
                    graphics.fillRoundRect(160 - (labelWidth >> 1) - 2 + rightMenuX, 183 - (fontHeight >> 1) - 2 - 1, labelWidth + 4, fontHeight + 4 + 2, 25, 25);
                    if (Game.menuIndex == index) {
                        graphics.setColor(8, 109 + pulsePhase, 139 + pulsePhase);
                    } else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRoundRect(160 - (labelWidth >> 1) + rightMenuX, 183 - (fontHeight >> 1) - 1, labelWidth, fontHeight + 2, 25, 25);
                    TextDrawer.drawString(graphics, 0, text, 160 + rightMenuX, 184, 3, -1);
                }
                if (Game.menuIndex == index) {
                    arrowY = 183;
                    arrowLeftX = 160 - (labelWidth >> 1) - 2 - 2 + rightMenuX;
                    arrowRightX = 160 + (labelWidth >> 1) + 2 - -2 + rightMenuX;
                    graphics.setColor(15728466);
                    graphics.fillTriangle(arrowLeftX + 4, arrowY, arrowLeftX - (fontHeight >> 1) - 2, arrowY + (fontHeight >> 1) + 4, arrowLeftX - (fontHeight >> 1) - 2, arrowY - (fontHeight >> 1) - 4);
                    graphics.fillTriangle(arrowRightX - 4, arrowY, arrowRightX + (fontHeight >> 1) + 2, arrowY + (fontHeight >> 1) + 4, arrowRightX + (fontHeight >> 1) + 2, arrowY - (fontHeight >> 1) - 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(arrowLeftX, arrowY, arrowLeftX - (fontHeight >> 1), arrowY + (fontHeight >> 1), arrowLeftX - (fontHeight >> 1), arrowY - (fontHeight >> 1));
                    graphics.fillTriangle(arrowRightX, arrowY, arrowRightX + (fontHeight >> 1), arrowY + (fontHeight >> 1), arrowRightX + (fontHeight >> 1), arrowY - (fontHeight >> 1));
                    return;
                }
                return;
            }
            case 5: {
                if (marqueeActive) {
                    graphics.setColor(15662928);
                    graphics.fillRect(-10, 219 - (fontHeight >> 1) - 2 - 1, 320 + 20, fontHeight + 4 + 2);
                    if (Game.menuIndex == index) {
                        graphics.setColor(8, 109 + pulsePhase, 139 + pulsePhase);
                    } else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRect(0, 219 - (fontHeight >> 1) - 1, 320, fontHeight + 2);
                    if (Language.current != 5) {
                        TextDrawer.drawString(graphics, 0, text, 320 - marqueeX, 220, 6, -1);
                    } else {
                        TextDrawer.drawString(graphics, 0, text, marqueeX, 220, 10, -1);
                    }
                } else {
                    graphics.setColor(15662928);
                    graphics.fillRoundRect(160 - (labelWidth >> 1) - 2 + leftMenuX, 219 - (fontHeight >> 1) - 2 - 1, labelWidth + 4, fontHeight + 4 + 2, 25, 25);
                    if (Game.menuIndex == index) {
                        graphics.setColor(8, 109 + pulsePhase, 139 + pulsePhase);
                    } else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRoundRect(160 - (labelWidth >> 1) + leftMenuX, 219 - (fontHeight >> 1) - 1, labelWidth, fontHeight + 2, 25, 25);
                    TextDrawer.drawString(graphics, 0, text, 160 + leftMenuX, 220, 3, -1);
                }
                if (Game.menuIndex == index) {
                    arrowY = 219;
                    arrowLeftX = 160 - (labelWidth >> 1) - 2 - 2 + leftMenuX;
                    arrowRightX = 160 + (labelWidth >> 1) + 2 - -2 + leftMenuX;
                    graphics.setColor(15728466);
                    graphics.fillTriangle(arrowLeftX + 4, arrowY, arrowLeftX - (fontHeight >> 1) - 2, arrowY + (fontHeight >> 1) + 4, arrowLeftX - (fontHeight >> 1) - 2, arrowY - (fontHeight >> 1) - 4);
                    graphics.fillTriangle(arrowRightX - 4, arrowY, arrowRightX + (fontHeight >> 1) + 2, arrowY + (fontHeight >> 1) + 4, arrowRightX + (fontHeight >> 1) + 2, arrowY - (fontHeight >> 1) - 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(arrowLeftX, arrowY, arrowLeftX - (fontHeight >> 1), arrowY + (fontHeight >> 1), arrowLeftX - (fontHeight >> 1), arrowY - (fontHeight >> 1));
                    graphics.fillTriangle(arrowRightX, arrowY, arrowRightX + (fontHeight >> 1), arrowY + (fontHeight >> 1), arrowRightX + (fontHeight >> 1), arrowY - (fontHeight >> 1));
                    return;
                }
                return;
            }
            // Any other index is used as the row's center y. The VS jitter is added to the label
            // but not to the arrows.
            default: {
                graphics.setColor(15662928);
                graphics.fillRoundRect(160 - (labelWidth >> 1) - 2 + leftMenuX + vsOffsetX, index - (fontHeight >> 1) - 2 - 1 + vsOffsetY, labelWidth + 4, fontHeight + 4 + 2, 25, 25);
                if (Game.menuIndex == index) {
                    graphics.setColor(8, 109 + pulsePhase, 139 + pulsePhase);
                } else {
                    graphics.setColor(444390);
                }
                graphics.fillRoundRect(160 - (labelWidth >> 1) + leftMenuX + vsOffsetX, index - (fontHeight >> 1) - 1 + vsOffsetY, labelWidth, fontHeight + 2, 25, 25);
                TextDrawer.drawString(graphics, 0, text, 160 + leftMenuX + vsOffsetX, index + 1 + vsOffsetY, 3, -1);
                if (Game.menuIndex == index) {
                    arrowY = index;
                    arrowLeftX = 160 - (labelWidth >> 1) - 2 - 2 + leftMenuX;
                    arrowRightX = 160 + (labelWidth >> 1) + 2 - -2 + leftMenuX;
                    graphics.setColor(15728466);
                    graphics.fillTriangle(arrowLeftX + 4, arrowY, arrowLeftX - (fontHeight >> 1) - 2, arrowY + (fontHeight >> 1) + 4, arrowLeftX - (fontHeight >> 1) - 2, arrowY - (fontHeight >> 1) - 4);
                    graphics.fillTriangle(arrowRightX - 4, arrowY, arrowRightX + (fontHeight >> 1) + 2, arrowY + (fontHeight >> 1) + 4, arrowRightX + (fontHeight >> 1) + 2, arrowY - (fontHeight >> 1) - 4);
                    graphics.setColor(16730791);
                    graphics.fillTriangle(arrowLeftX, arrowY, arrowLeftX - (fontHeight >> 1), arrowY + (fontHeight >> 1), arrowLeftX - (fontHeight >> 1), arrowY - (fontHeight >> 1));
                    graphics.fillTriangle(arrowRightX, arrowY, arrowRightX + (fontHeight >> 1), arrowY + (fontHeight >> 1), arrowRightX + (fontHeight >> 1), arrowY - (fontHeight >> 1));
                    return;
                }
                return;
            }
        }
    }
    
    /**
     * A slide runs in three stages. The panel eases toward one side with one extra pixel per
     * frame, jumps to the opposite side while the selection changes, then settles back to the
     * center. E.g. moving left from 160: approach(160, -160, 30) = 64, then 63.
     */
    private static void updateCarousel() { // slides the team or kit panel and switches the selection
        if (movingLeft) {
            if (panelX > panelLeftX) {
                panelX = approach(panelX, panelLeftX, 30);
                --panelX;
            } else if (panelX <= panelLeftX) {
                panelX = panelRightX;
                movingLeft = false;
                settling = true;
                // Screen 13 cycles teams 0 to 11 and loads the new team's assets; screen 14 cycles
                // kits through the length of Palette.teamColors.
                if (Game.currentScreen == 13) {
                    if (Tournament.playerTeam == 11) {
                        Tournament.playerTeam = 0;
                    } else {
                        ++Tournament.playerTeam;
                    }
                    Assets.loadTeam(0, Tournament.playerTeam);
                } else if (Game.currentScreen == 14) {
                    if (Game.menuIndex == (byte) (Palette.teamColors.length - 1)) {
                        Game.menuIndex = 0;
                    } else {
                        ++Game.menuIndex;
                    }
                }
            }
        } else if (movingRight) {
            if (panelX < panelRightX) {
                panelX = approach(panelX, panelRightX, 30);
                ++panelX;
            } else if (panelX >= panelRightX) {
                panelX = panelLeftX;
                movingRight = false;
                settling = true;
                if (Game.currentScreen == 13) {
                    if (Tournament.playerTeam == 0) {
                        Tournament.playerTeam = 11;
                    } else {
                        --Tournament.playerTeam;
                    }
                    Assets.loadTeam(0, Tournament.playerTeam);
                } else if (Game.currentScreen == 14) {
                    if (Game.menuIndex == 0) {
                        Game.menuIndex = (byte) (Palette.teamColors.length - 1);
                    } else {
                        --Game.menuIndex;
                    }
                }
            }
        }
        // The one-pixel nudge lands the panel exactly on the center; settling is cleared on the
        // frame it arrives there.
        if (settling) {
            panelX = approach(panelX, panelCenterX, 30);
            if (panelX < panelCenterX) {
                ++panelX;
            }
            if (panelX > panelCenterX) {
                --panelX;
                return;
            }
            if (panelX == panelCenterX) {
                settling = false;
            }
        }
    }
    
    /**
     * Each of teams 0 to 11 has a name text from texts[17] onward, a region image and a map point,
     * and the marker eases toward that point by 30% per frame. Any other value changes nothing.
     */
    private static void updateTeamInfo() { // name, region image and map marker of the selected team
        switch (Tournament.playerTeam) {
            case 0: {
                flagIndex = 2;
                currentName = Game.texts[17];
                spotX = approach(spotX, 149, 30);
                spotY = approach(spotY, 25, 30);
                return;
            }
            case 1: {
                flagIndex = 0;
                currentName = Game.texts[18];
                spotX = approach(spotX, 150, 30);
                spotY = approach(spotY, 20, 30);
                return;
            }
            case 2: {
                flagIndex = 2;
                currentName = Game.texts[19];
                spotX = approach(spotX, 123, 30);
                spotY = approach(spotY, 49, 30);
                return;
            }
            case 3: {
                flagIndex = 0;
                currentName = Game.texts[20];
                spotX = approach(spotX, 151, 30);
                spotY = approach(spotY, 23, 30);
                return;
            }
            case 4: {
                flagIndex = 2;
                currentName = Game.texts[21];
                spotX = approach(spotX, 108, 30);
                spotY = approach(spotY, 30, 30);
                return;
            }
            case 5: {
                flagIndex = 4;
                currentName = Game.texts[22];
                spotX = approach(spotX, 208, 30);
                spotY = approach(spotY, 27, 30);
                return;
            }
            case 6: {
                flagIndex = 2;
                currentName = Game.texts[23];
                spotX = approach(spotX, 152, 30);
                spotY = approach(spotY, 25, 30);
                return;
            }
            case 7: {
                flagIndex = 1;
                currentName = Game.texts[24];
                spotX = approach(spotX, 156, 30);
                spotY = approach(spotY, 37, 30);
                return;
            }
            case 8: {
                flagIndex = 3;
                currentName = Game.texts[25];
                spotX = approach(spotX, 201, 30);
                spotY = approach(spotY, 39, 30);
                return;
            }
            case 9: {
                flagIndex = 0;
                currentName = Game.texts[26];
                spotX = approach(spotX, 152, 30);
                spotY = approach(spotY, 23, 30);
                return;
            }
            case 10: {
                flagIndex = 3;
                currentName = Game.texts[27];
                spotX = approach(spotX, 130, 30);
                spotY = approach(spotY, 42, 30);
                return;
            }
            case 11: {
                flagIndex = 2;
                currentName = Game.texts[28];
                spotX = approach(spotX, 147, 30);
                spotY = approach(spotY, 26, 30);
                return;
            }
        }
    }
    
    /**
     * A loaded background image takes priority. Without one, screen 17 gets a flat fill, screen 5
     * a gradient, and every other screen the same gradient reversed.
     */
    private static void drawBackground(Graphics graphics) {
        if (Assets.backgroundImage != null) {
            graphics.drawImage(Assets.backgroundImage, 0, 0, 20);
            return;
        }
        if (Game.currentScreen == 17) {
            graphics.setColor(5263440);
            graphics.fillRect(0, 0, 320, 240);
            return;
        }
        if (Game.currentScreen == 5) {
            drawGradient(graphics, 6314239, 5824255, 0, 0, 320, 240, 30);
            return;
        }
        drawGradient(graphics, 5824255, 6314239, 0, 0, 320, 240, 30);
    }
    
    /**
     * The bar and separators grow first, e.g. titleBarHeight goes 0, 44, ... (approach(0, 170, 26)
     * = 44). Once it reaches 170 the rows slide in, and once leftMenuX is 0 the badges and names
     * ease to their end points.
     */
    private static void updateVersusIntro() {
        titleY = approach(titleY, 34, 24);
        titleBarHeight = approach(titleBarHeight, 170, 26);
        separatorY1 = approach(separatorY1, 34, 24);
        separatorY2 = approach(separatorY2, 203, 24);
        separatorHeight = approach(separatorHeight, 3, 24);
        if (titleBarHeight >= 170) {
            slideMenus();
            if (leftMenuX == 0) {
                homeBadgeX = approach(homeBadgeX, 288, 60);
                awayBadgeX = approach(awayBadgeX, 32, 60);
                homeTeamX = approach(homeTeamX, 160, 60);
                awayTeamX = approach(awayTeamX, 160, 60);
            }
        }
    }
    
    /**
     * Vibrates once per intro through needsLoad, then draws three jagged lines, each one pixel
     * lower than the one before, in three colors. Each line has segments + 2 pieces of (endX -
     * startX) / segments pixels, e.g. 320/7 = 45, giving nine pieces from 0 to 405, so the last
     * pieces run past endX.
     */
    public static void drawLightning(Graphics graphics, int startX, int centerY, int endX, int segments, int amplitude, int colorB, int colorC) {
        if (needsLoad) {
            Game.vibrate(2000);
            needsLoad = false;
        }
        gradientColors[0] = 15529983;
        gradientColors[1] = colorB;
        gradientColors[2] = colorC;
        final int segmentWidth = (endX - startX) / segments;
        for (int layer = 0; layer < 3; ++layer) {
            graphics.setColor(gradientColors[layer]);
            int x0 = startX;
            int x1 = startX + segmentWidth;
            // Every joint lies within amplitude of centerY, and each piece starts where the
            // previous one ended.
            int topY = Game.randomRange(centerY - amplitude, centerY + amplitude);
            int bottomY = Game.randomRange(centerY - amplitude, centerY + amplitude);
            for (int seg = 0; seg <= segments + 1; ++seg) {
                graphics.drawLine(x0, topY + layer, x1, bottomY + layer);
                x0 = x1;
                x1 += segmentWidth;
                topY = bottomY;
                bottomY = Game.randomRange(centerY - amplitude, centerY + amplitude);
            }
        }
    }
    
    /**
     * A limit of 0 or less gives 0; otherwise it returns Game.randomInt(limit).
     */
    private static int randomOffset(int limit, boolean flag) {
        if (limit <= 0) {
            return 0;
        }
        return Game.randomInt(limit);
    }
    
    /**
     * Splits both colors into channels and steps each channel in 16.16 fixed point over 30 bands;
     * e.g. a channel going from 0 to 60 steps by (60 << 16) / 30 = 131072, and band 15 adds 15 *
     * 131072 >> 16 = 30.
     */
    private static void drawGradient(Graphics graphics, int fromColor, int toColor, int x, int y, int width, int height, int steps) {
        final int[] rgbFrom = new int[3];
        rgbFrom[0] = (fromColor >> 16 & 0xFF);
        rgbFrom[1] = (fromColor >> 8 & 0xFF);
        rgbFrom[2] = (fromColor & 0xFF);
        final int[] rgbTo = new int[3];
        rgbTo[0] = (toColor >> 16 & 0xFF);
        rgbTo[1] = (toColor >> 8 & 0xFF);
        rgbTo[2] = (toColor & 0xFF);
        final int[] rgbStep = { (rgbTo[0] - rgbFrom[0] << 16) / 30, (rgbTo[1] - rgbFrom[1] << 16) / 30, (rgbTo[2] - rgbFrom[2] << 16) / 30 };
        for (int step = 0; step < 30; ++step) {
            graphics.setColor(rgbFrom[0] + (step * rgbStep[0] >> 16) << 16 | rgbFrom[1] + (step * rgbStep[1] >> 16) << 8 | rgbFrom[2] + (step * rgbStep[2] >> 16));
            // The bands are 8 pixels tall from y 0 and the last is 38, so 29 * 8 + 38 = 270 pixels
            // cover the 240-pixel screen.
            if (step != 29) {
                graphics.fillRect(0, 0 + (step << 3), 320, 8);
            } else {
                graphics.fillRect(0, 0 + (step << 3), 320, 38);
            }
        }
    }
}
