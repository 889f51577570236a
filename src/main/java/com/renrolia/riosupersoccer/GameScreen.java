/*
 * Runs the menu and interstitial screens of a soccer game on a 128 by 128 canvas as numbered
 * states 0 to 22. enterState resets the fields a screen needs when it is entered. handleInput
 * turns pointer taps and drags into GameCanvas key flags. updateState reads those flags each
 * frame, moves the selection and calls GameCanvas.setState to change screens, and paintState draws
 * the screen. They share the static fields of this class and of GameCanvas, above all
 * GameCanvas.scrollY, which holds the selected row or item on most screens. Animations keep
 * positions in pixels or in fixed point with 10 fractional bits, advanced by GameCanvas.frameDelta
 * or eased toward targets by easeToward.
 */
package com.renrolia.riosupersoccer;

import javax.microedition.lcdui.Graphics;

import unnamed.EffectPool;
import com.renrolia.riosupersoccer.GameSound;
import unnamed.LanguagePack;

/**
 * Every member is static and the class holds no instance state, so any field a screen does not
 * reset in enterState keeps its value from the last time that screen, or another screen sharing
 * the field, ran.
 */
public final class GameScreen {
    /**
     * Set when state 14 is confirmed, to the kit row held in GameCanvas.scrollY. It is also drawn
     * at random from 0 to 3 when states 17 and 18 are entered; with GameCanvas.netState 2 the
     * current value is kept unless it equals lastTeamIndex.
     */
    public static int teamIndex = 0;
    /**
     * Hour chosen on state 15. Entering that state sets it to 1, and the left and right keys cycle
     * it through 1 to 5, wrapping at both ends, so it is drawn as 1:00 to 5:00.
     */
    public static int clockHour = 0;
    /**
     * Set to 1 or 2 by the two rows of state 7. States 13 and 15 and paintPauseMenu branch on it,
     * and with 2, state 13 starts MatchState's tournament.
     */
    public static int matchMode = 0;
    /**
     * Created anew with the argument 10 on entering states 17 and 18. Those states update and draw
     * it only once leftButtonOffset has eased to 0, which comes after the header has finished
     * growing.
     */
    public static EffectPool effectPool;

    /**
     * Starts at -1, outside the range 0 to 3, so the first random draw of teamIndex is never
     * rejected as a repeat.
     */
    private static int lastTeamIndex = -1;
    /**
     * Copy of textScrollY taken when a pointer press begins (pointerState 1) on the text screens.
     * While pointerState is 3, textScrollY is this value plus the pointer's vertical distance from
     * pointerStartY, so the text moves on from where it already was.
     */
    private static int sliderMemory;
    /**
     * Input lock used by handleInput. When a tap or drag becomes a key press, autoScrolling is set
     * and autoScrollTimer sums frame deltas. Pointer input is ignored until the sum passes 500,
     * which keeps one touch from firing several times.
     */
    private static int autoScrollTimer;
    private static boolean autoScrolling;
    /**
     * Whole-pixel offset of the scrolling title, scrollX >> 10. On state 13 it is reused for the
     * team-name strip and taken from sliderTarget instead.
     */
    private static int scrollOffset;
    public static String title;
    /**
     * Wall-clock millisecond time, cut to int, at which state 6 opened its current 70 ms frame
     * interval. tickTimerRunning tells whether that interval is open.
     */
    private static int tickStartTime;
    private static boolean tickTimerRunning = false;
    /**
     * Cloud drift on state 6, in fixed point with 10 fractional bits. It grows by 15 per
     * frame-delta unit while its pixel value, bgScrollX >> 10, is at most 140, then stops.
     * enterState does not reset it.
     */
    private static int bgScrollX;
    /**
     * Target y toward which state 5 eases its icon row; set to 86 there on every frame.
     */
    private static int buttonX;
    /**
     * Set once the text on state 3 has been scrolled to its end. Only then does that screen accept
     * fire, which starts a net request, or the back key, and only then are its soft-key images
     * drawn.
     */
    private static boolean pendingExit;
    public static int displayWidth;
    public static int displayHeight;
    /**
     * Size of the window through which state 6 shows one frame of the press-key sheet. clipWidth
     * is also the step between frames in that sheet.
     */
    public static int clipWidth;
    public static int clipHeight;
    /**
     * Distance of the press-key window from the screen centre on state 6. It is set on entry as
     * 33% of displayWidth and 26% of displayHeight, which for a 128 by 128 display gives 42 and
     * 33.
     */
    private static int iconOffsetX;
    private static int iconOffsetY;
    /**
     * Shift of the press-key sheet, so the clip window shows frame 0, 1 or 2. It takes the values
     * 0, -clipWidth and -2·clipWidth and returns to 0 on reaching -3·clipWidth.
     */
    private static int shakeOffset = 0;
    /**
     * Title scroll position in fixed point with 10 fractional bits, 1024 units per pixel.
     * updateScroll moves it by 20 units per frame-delta unit.
     */
    private static int scrollX;
    /**
     * x centres of the three main-menu icons and their shared y. State 5 starts the row at y 150,
     * below the 128-pixel screen, and eases it up to 86.
     */
    private static int leftSlotX;
    private static int midSlotX;
    private static int rightSlotX;
    private static int slotY;
    /**
     * Height of the rounded box on the about screen (state 1): one text line plus 98 pixels plus
     * Layout.hudOffset.
     */
    private static int titleBarHeight;
    /**
     * Width of the volume-bar image, read on entering state 12. bannerClipWidth shows a quarter of
     * it per TeamCarousel level step.
     */
    private static int cachedWidth;
    private static int bannerClipWidth;
    /**
     * Start values of the versus animation in states 17 and 18, restored on entering them. The
     * black header and the white bands grow out of y 64, the team pictures start at x -12 and 140
     * and the labels at -128 and 256; updateHeader then eases all of them in.
     */
    private static int playerImageX = -12;
    private static int opponentImageX = 140;
    private static int headerTop = 64;
    private static int headerHeight = 0;
    private static int bandTop = 64;
    private static int bandBottom = 64;
    private static int bandHeight = 0;
    /**
     * Random shake of the VS label, refreshed by randomJitter while lightning is drawn. drawButton
     * adds it only in its default case, where the row argument is a y coordinate.
     */
    private static int vsOffsetX;
    private static int vsOffsetY;
    private static int playerLabelX;
    private static int opponentLabelX;
    /**
     * Set while state 17 is painted and not cleared anywhere in this class. State 19 offers its
     * two-row choice after a lost tournament only once this is set and two or more matches have
     * been played.
     */
    private static boolean tournamentMode;
    /**
     * Horizontal carousel for states 13 and 14. Pictures rest at sliderCenter 64 and leave toward
     * sliderMin -64 or sliderMax 192, both outside the 128-pixel screen, where updateSlider
     * switches to the next item.
     */
    private static int sliderCenter;
    private static int sliderMin;
    private static int sliderMax;
    private static int sliderX;
    /**
     * Index into ResourceBank.badgeImages, chosen by updateStageName from MatchState.playerTeam.
     */
    private static int badgeIndex;
    /**
     * Size of the team panel image, with 5 added to the height. Both are -1 when the image is
     * missing, so the name-strip arithmetic on state 13 never reads a null image.
     */
    private static int flagWidth;
    private static int flagHeight;
    /**
     * Name of the player's team, GameCanvas.texts[17 + MatchState.playerTeam], set by
     * updateStageName and drawn on states 13, 16, 17 and 18.
     */
    private static String stageName;
    /**
     * Set on entering state 13 to 86 plus half the panel width. State 13 then uses it as the
     * fixed-point counter of the name strip: it drops by 50 units per frame-delta unit, and
     * scrollOffset is its value >> 10.
     */
    private static int sliderTarget;
    /**
     * Text-box scroll state. textMeasured makes drawTextBox count lines once per screen entry.
     * textScrollLimit is the text height plus 11, textScrollY runs from 0 down to
     * -(textScrollLimit - 100), and textFirstDraw is passed to drawParagraph on the first draw
     * only.
     */
    private static boolean textMeasured = false;
    private static int textScrollLimit = 0;
    private static byte textLineCount = 0;
    private static int textScrollY;
    private static boolean textFirstDraw = true;
    /**
     * Height of the state 16 table. Divided by 3 it gives rows of 28 pixels, centred at y 46, 74
     * and 102.
     */
    private static int leaderboardHeight = 86;
    /**
     * Phase of the highlight colour, moved by updatePulse in steps of 15. It runs 0, 15, up to 105
     * and back, so the channels it raises stay below 256.
     */
    private static int pulsePhase = 0;
    private static boolean pulseDescending = true;
    /**
     * Shared marquee for labels wider than the screen. marqueeOffset is in fixed point with 10
     * fractional bits and marqueeX is its pixel value; every long label drawn in the same frame
     * uses the same position.
     */
    private static int marqueeX;
    public static int marqueeOffset;
    /**
     * Lift applied to row 5 in drawButton, which moves that row from y 121 up to 107.
     */
    private static int bottomRowLift;
    private static boolean marqueeActive;
    /**
     * labelWidth and fontHeight are written on every drawButton call. fontHeight stays 0 until the
     * first drawButton call, and it is read by handleInput's row hit tests and by the arrow
     * triangles.
     */
    private static int labelWidth;
    public static int fontHeight;
    /**
     * Horizontal offsets of the odd and even button rows. enterState sets them to -128 and 192, so
     * rows 1, 3 and 5 come in from the left and rows 2 and 4 from the right while updateBands
     * eases both to 0.
     */
    private static int leftButtonOffset = -64;
    private static int rightButtonOffset = 192;
    /**
     * True while paintState runs. drawButton clears it on the first long label, so the marquee
     * advances once per paint however many long labels are drawn.
     */
    private static boolean painting;
    /**
     * Diameter and x of the selected main-menu icon, read from the icon image on each state 5
     * update and used for the pulsing circle behind it.
     */
    private static int highlightSize;
    private static int highlightX;
    /**
     * Carousel phases. slidingRight moves the picture out to sliderMin, slidingLeft moves it out
     * to sliderMax, and sliding brings the new picture back to sliderCenter. New left or right
     * presses are taken only while none of the three is set.
     */
    private static boolean slidingRight;
    private static boolean slidingLeft;
    private static boolean sliding;
    /**
     * Scratch colours for the three lightning layers, refilled on each drawLightning call.
     */
    private static int[] gradientColors = new int[3];
    /**
     * Set on entering states 17, 18 and 19. The next drawLightning call passes 2000 to
     * GameCanvas.vibrate and clears the flag, so each visit vibrates at most once.
     */
    private static boolean needsDelay = true;
    
    /**
     * Puts the button offsets off both sides of the screen, restarts the title scroll and asks for
     * the text to be measured again, then sets the fields of the screen being entered. Most cases
     * pick the title from GameCanvas.texts and the first selected row in GameCanvas.scrollY, which
     * updateState and drawButton read afterwards.
     */
    public static void enterState(int state) {
        leftButtonOffset = -128;
        rightButtonOffset = 192;
        scrollOffset = 0;
        scrollX = 0;
        textMeasured = false;
        
        switch (state) {
            case 0:
                ResourceBank.loadImages(0);
                break;
            case 1:
                title = GameCanvas.texts[15];
                titleBarHeight = TextRenderer.lineHeight(0) + 90 + 3 + 5 + Layout.hudOffset;
                break;
            case 2:
                GameCanvas.loadTexts();
                GameSound.load(1);
                GameSound.load(2);
                // This screen has rows 2 and 4 only, and row 2 is selected first.
                GameCanvas.scrollY = 2;
                title = GameCanvas.texts[3];
                break;
            case 3:
                GameCanvas.clearNetRequest();
                GameCanvas.upKeyHeld = false;
                GameCanvas.downKeyHeld = false;
                textScrollY = 0;
                textFirstDraw = true;
                textMeasured = false;
                pendingExit = false;
                break;
            case 4:
                textScrollY = 0;
                textFirstDraw = true;
                textMeasured = false;
                break;
            case 5:
                title = GameCanvas.texts[7];
                GameCanvas.scrollY = 1;
                leftSlotX = 22;
                midSlotX = 64;
                rightSlotX = 106;
                slotY = 150;
                break;
            case 6:
                iconOffsetX = 33 * displayWidth / 100;
                iconOffsetY = 26 * displayHeight / 100;
                break;
            case 7:
                GameCanvas.scrollY = 2;
                title = GameCanvas.texts[10];
                break;
            case 8:
                GameCanvas.scrollY = 2;
                title = GameCanvas.texts[13];
                break;
            case 9:
                GameCanvas.scrollY = 1;
                title = GameCanvas.texts[8];
                break;
            case 10:
                textScrollY = 0;
                title = GameCanvas.texts[9];
                textFirstDraw = true;
                break;
            case 11:
                GameCanvas.scrollY = -1;
                title = GameCanvas.texts[14];
                break;
            case 12:
                GameCanvas.scrollY = 2;
                // The volume bar is optional. Without it cachedWidth keeps its earlier value, and
                // paintState skips the bar because it checks the same image.
                if (ResourceBank.volumeBarImage != null) {
                    cachedWidth = ResourceBank.volumeBarImage.getWidth();
                }
                title = GameCanvas.texts[16];
                break;
            case 13:
                MatchState.firstHalfOver = false;
                MatchState.secondHalfOver = false;
                // Team choice always restarts at team 0 with the picture centred and both slide
                // flags cleared, so a slide left unfinished on a previous visit cannot carry over.
                sliderCenter = 64;
                sliderX = 64;
                sliderMin = sliderCenter - 128;
                sliderMax = sliderCenter + 128;
                flagWidth = ResourceBank.teamPanelImage != null ? ResourceBank.teamPanelImage.getWidth() : -1;
                flagHeight = ResourceBank.teamPanelImage != null ? ResourceBank.teamPanelImage.getHeight() + 5 : -1;
                sliderTarget = 86 + (flagWidth >> 1);
                slidingRight = false;
                slidingLeft = false;
                badgeIndex = 0;
                MatchState.playerTeam = 0;
                stageName = GameCanvas.texts[17];
                break;
            case 14:
                GameCanvas.scrollY = 0;
                sliderCenter = 64;
                sliderX = 64;
                sliderMin = sliderCenter - 128;
                sliderMax = sliderCenter + 128;
                title = GameCanvas.texts[37];
                break;
            case 15:
                GameCanvas.scrollY = 0;
                clockHour = 1;
                title = GameCanvas.texts[43];
                break;
            case 16:
                title = GameCanvas.texts[47];
                GameCanvas.scrollY = 3;
                break;
            case 17: {
                TeamCarousel.prepare((byte) 1);
                // Unless GameCanvas.netState is 2, a new random value in 0 to 3 is drawn. The loop
                // then draws again until the value differs from the previous visit, so the same
                // value never appears twice in a row, even when a kept value repeats.
                teamIndex = GameCanvas.netState != 2 ? GameCanvas.randomInt(GameCanvas.frameCounter) % 4 : teamIndex;
                while (teamIndex == lastTeamIndex) {
                    teamIndex = GameCanvas.randomInt(GameCanvas.frameCounter) % 4;
                }
                lastTeamIndex = teamIndex;
                effectPool = new EffectPool(10);
                needsDelay = true;
                playerImageX = -12;
                opponentImageX = 140;
                GameCanvas.scrollY = 0;
                headerTop = 64;
                headerHeight = 0;
                bandTop = 64;
                bandBottom = 64;
                bandHeight = 0;
                vsOffsetX = 0;
                vsOffsetY = 0;
                playerLabelX = -128;
                opponentLabelX = 256;
                break;
            }
            case 18: {
                // Same set-up as state 17, plus a title string.
                TeamCarousel.prepare((byte) 1);
                title = GameCanvas.texts[48];
                teamIndex = GameCanvas.netState != 2 ? GameCanvas.randomInt(GameCanvas.frameCounter) % 4 : teamIndex;
                while (teamIndex == lastTeamIndex) {
                    teamIndex = GameCanvas.randomInt(GameCanvas.frameCounter) % 4;
                }
                lastTeamIndex = teamIndex;
                effectPool = new EffectPool(10);
                needsDelay = true;
                playerImageX = -12;
                opponentImageX = 140;
                GameCanvas.scrollY = 0;
                headerTop = 64;
                headerHeight = 0;
                bandTop = 64;
                bandBottom = 64;
                bandHeight = 0;
                vsOffsetX = 0;
                vsOffsetY = 0;
                playerLabelX = -128;
                opponentLabelX = 256;
                break;
            }
            case 19:
                // After a won run of two or more matches, a new opponent is picked before the
                // result screen is shown.
                if (MatchState.tournamentWon && MatchState.matchesPlayed >= 2) {
                    MatchState.pickOpponent();
                }
                needsDelay = true;
                title = GameCanvas.texts[56];
                GameCanvas.scrollY = 3;
                break;
            case 20:
                title = GameCanvas.texts[69];
                GameCanvas.scrollY = -1;
                break;
            case 21:
                title = GameCanvas.texts[70];
                GameCanvas.scrollY = 2;
                break;
            case 22:
                title = GameCanvas.texts[72];
                // The language picker starts on the current language, because its row index is the
                // language number.
                GameCanvas.scrollY = Layout.language;
        }
    }
    
    /**
     * Runs one frame of logic for the given state. It reads the key flags set by handleInput or
     * the keypad, moves GameCanvas.scrollY between the rows the screen offers, and calls
     * GameCanvas.setState to change screens; the second argument of that call is passed through as
     * given. Most flags are cleared after they are acted on, so a single press is not seen again
     * on the next frame.
     */
    public static void updateState(int state) {
        switch (state) {
            case 0:
                // Splash state: its timing is left entirely to GameCanvas.pausa, called with 2 and
                // 2000.
                GameCanvas.pausa(2, 2000);
                break;
            case 1:
                updateScroll();
                if (GameCanvas.actionKeyHeld) {
                    GameCanvas.setState(9, true);
                    GameCanvas.actionKeyHeld = false;
                }
                break;
            case 2:
                updateScroll();
                updatePulse();
                updateBands();
                // The two rows are 2 and 4, drawn by drawButton at y 58 and 100. Up and down only
                // switch between them and are cleared, so holding a key moves one step.
                if (GameCanvas.upKeyHeld) {
                    GameCanvas.upKeyHeld = false;
                    if (GameCanvas.scrollY == 4) {
                        GameCanvas.scrollY = 2;
                    }
                } else if (GameCanvas.downKeyHeld) {
                    GameCanvas.downKeyHeld = false;
                    if (GameCanvas.scrollY == 2) {
                        GameCanvas.scrollY = 4;
                    }
                }
                // Choosing row 2 turns TeamCarousel off at level 0 and row 4 turns it on. The
                // screen then leads to state 3 when GameCanvas.netState is 0 and to state 6
                // otherwise.
                if (GameCanvas.fireKeyHeld || GameCanvas.softKeyLeftHeld) {
                    GameCanvas.fireKeyHeld = false;
                    GameCanvas.softKeyLeftHeld = false;
                    if (GameCanvas.scrollY == 2) {
                        TeamCarousel.enabled = false;
                        TeamCarousel.level = 0;
                    } else if (GameCanvas.scrollY == 4) {
                        TeamCarousel.enabled = true;
                    }
                    if (GameCanvas.netState == 0) {
                        GameCanvas.setState(3, true);
                    } else {
                        GameCanvas.setState(6, true);
                    }
                }
                GameCanvas.fireKeyHeld = false;
                break;
            case 3:
                updateBands();
                // Advances the pending net request every frame. When netState becomes 2, the state
                // that led here is stored in selectedItem for state 4 to return to, and data slot
                // 1 is saved.
                GameCanvas.updateNetRequest(GameCanvas.frameDelta);
                if (GameCanvas.netState == 2) {
                    GameCanvas.selectedItem = GameCanvas.previousState;
                    GameCanvas.setState(4, false);
                    GameSound.save(1);
                    break;
                }
                // Up and down are not cleared here, so holding either one scrolls 10 pixels per
                // frame. The position is clamped to 0 at the top and to -(textScrollLimit - 100)
                // at the bottom; with textScrollLimit 131 the lowest value is -31.
                if (GameCanvas.upKeyHeld) {
                    if (textScrollY < 0) {
                        textScrollY += 10;
                    } else {
                        textScrollY = 0;
                    }
                } else if (GameCanvas.downKeyHeld) {
                    if (textScrollY > -(textScrollLimit - 100)) {
                        textScrollY -= 10;
                    } else {
                        textScrollY = -(textScrollLimit - 100);
                    }
                }
                // Once pendingExit is set, fire starts a net request, and back saves slot 1 and
                // returns: to state 6 when the previous state was 0 or 2, otherwise to that
                // previous state.
                if (pendingExit) {
                    if (GameCanvas.fireKeyHeld || GameCanvas.softKeyLeftHeld && !GameCanvas.waitingForNet) {
                        GameCanvas.fireKeyHeld = false;
                        GameCanvas.softKeyLeftHeld = false;
                        GameCanvas.startNetRequest();
                    }
                    if (GameCanvas.actionKeyHeld && !GameCanvas.waitingForNet) {
                        GameSound.save(1);
                        GameCanvas.actionKeyHeld = false;
                        if (GameCanvas.previousState == 2) {
                            GameCanvas.setState(6, true);
                            pendingExit = false;
                        } else if (GameCanvas.previousState == 0) {
                            GameCanvas.setState(6, true);
                        } else {
                            GameCanvas.setState(GameCanvas.previousState, true);
                        }
                    }
                }
                // the text has been scrolled to its end
                if (textScrollLimit != 0 && textScrollY <= -(textScrollLimit - 100)) {
                    pendingExit = true;
                    break;
                }
                break;
            case 4:
                if (GameCanvas.upKeyHeld) {
                    if (textScrollY < 0) {
                        textScrollY += 10;
                    } else {
                        textScrollY = 0;
                    }
                } else if (GameCanvas.downKeyHeld) {
                    if (textScrollY > -(textScrollLimit - 100)) {
                        textScrollY -= 10;
                    } else {
                        textScrollY = -(textScrollLimit - 100);
                    }
                }
                // State 4 leaves on the back key: to state 6 when selectedItem is 2, otherwise to
                // the state that state 3 stored in selectedItem.
                if (GameCanvas.actionKeyHeld) {
                    if (GameCanvas.selectedItem == 2) {
                        GameCanvas.setState(6, true);
                        pendingExit = false;
                    } else {
                        GameCanvas.setState(GameCanvas.selectedItem, true);
                    }
                    GameCanvas.actionKeyHeld = false;
                }
                break;
            case 5:
                // The icon row rises from y 150 toward 86 by 20% a frame. 150 becomes 137, then
                // 126, and so on; at 87 the truncating division gives exactly 86, where the row
                // stays.
                buttonX = 86;
                slotY = easeToward(slotY, buttonX, 20);
                updateScroll();
                updatePulse();
                // The title and the highlight follow the selected icon in scrollY, which the left
                // and right keys keep within 0 to 2.
                switch (GameCanvas.scrollY) {
                    case 0:
                        title = GameCanvas.texts[9];
                        highlightSize = ResourceBank.leftIconImage.getWidth();
                        highlightX = leftSlotX;
                        break;
                    case 1:
                        title = GameCanvas.texts[7];
                        highlightSize = ResourceBank.middleIconImage.getWidth();
                        highlightX = midSlotX;
                        break;
                    case 2:
                        title = GameCanvas.texts[8];
                        highlightSize = ResourceBank.rightIconImage.getWidth();
                        highlightX = rightSlotX;
                        break;
                }
                if (GameCanvas.leftKeyHeld) {
                    if (GameCanvas.scrollY > 0) {
                        --GameCanvas.scrollY;
                    }
                    GameCanvas.leftKeyHeld = false;
                } else if (GameCanvas.rightKeyHeld) {
                    if (GameCanvas.scrollY < 2) {
                        ++GameCanvas.scrollY;
                    }
                    GameCanvas.rightKeyHeld = false;
                }
                // Fire or the left soft key opens the chosen icon's screen: icon 0 leads to state
                // 10, icon 1 to 7 and icon 2 to 9. The back key leads to state 8.
                if (GameCanvas.fireKeyHeld || GameCanvas.softKeyLeftHeld) {
                    switch (GameCanvas.scrollY) {
                        case 0:
                            GameCanvas.setState(10, true);
                            break;
                        case 1:
                            GameCanvas.setState(7, true);
                            break;
                        case 2:
                            GameCanvas.setState(9, true);
                            break;
                    }
                    GameCanvas.softKeyLeftHeld = false;
                    GameCanvas.fireKeyHeld = false;
                }
                if (GameCanvas.actionKeyHeld) {
                    GameCanvas.setState(8, true);
                    GameCanvas.actionKeyHeld = false;
                }
                break;
            case 6:
                // The press-key animation steps by wall-clock time, not by frame delta. Once more
                // than 70 ms have passed since the interval opened, the sheet moves one frame and
                // the next call opens a new interval.
                if (!tickTimerRunning) {
                    tickStartTime = (int)System.currentTimeMillis();
                    tickTimerRunning = true;
                }
                if ((int)System.currentTimeMillis() - tickStartTime > 70) {
                    shakeOffset -= clipWidth;
                    tickTimerRunning = false;
                }
                // Three frames are shown; reaching the offset of a fourth frame wraps back to
                // frame 0.
                if (shakeOffset <= -(clipWidth * 3)) {
                    shakeOffset = 0;
                }
                // Clouds drift right until their pixel value passes 140. The step is computed as a
                // long product of 15 and the frame delta, then cut back to int.
                if (ResourceBank.cloudImage != null && bgScrollX >> 10 <= 140) {
                    bgScrollX = (int)(bgScrollX + 15L * GameCanvas.frameDelta);
                }
                // Any fire or left soft-key press leaves for the main menu, and all three action
                // flags are cleared together.
                if (!GameCanvas.fireKeyHeld && !GameCanvas.softKeyLeftHeld) break;
                GameCanvas.setState(5, true);
                GameCanvas.fireKeyHeld = false;
                GameCanvas.softKeyLeftHeld = false;
                GameCanvas.actionKeyHeld = false;
                break;
            case 7:
                updateScroll();
                updatePulse();
                updateBands();
                if (GameCanvas.upKeyHeld) {
                    GameCanvas.scrollY = 2;
                } else if (GameCanvas.downKeyHeld) {
                    GameCanvas.scrollY = 4;
                }
                // Row 2 starts a single match (matchMode 1) at team choice. Row 4 loads data slot
                // 2 and, if a save exists with 1 to 4 matches played, asks on state 21 whether to
                // continue; otherwise it goes to team choice. Either way the mode becomes 2.
                if (GameCanvas.fireKeyHeld || GameCanvas.softKeyLeftHeld) {
                    if (GameCanvas.scrollY == 2) {
                        matchMode = 1;
                        GameCanvas.setState(13, true);
                    } else if (GameCanvas.scrollY == 4) {
                        GameSound.load(2);
                        System.out.println(new StringBuffer().append("matches: ").append(MatchState.matchesPlayed).toString());
                        if (GameSound.hasSave && MatchState.matchesPlayed < 5 && MatchState.matchesPlayed > 0) {
                            GameCanvas.setState(21, true);
                        } else {
                            GameCanvas.setState(13, true);
                        }
                        matchMode = 2;
                    }
                    GameCanvas.fireKeyHeld = false;
                    GameCanvas.softKeyLeftHeld = false;
                }
                if (GameCanvas.actionKeyHeld) {
                    GameCanvas.setState(5, true);
                    GameCanvas.actionKeyHeld = false;
                }
                break;
            case 8:
                updateScroll();
                updatePulse();
                updateBands();
                if (GameCanvas.upKeyHeld) {
                    GameCanvas.scrollY = 2;
                } else if (GameCanvas.downKeyHeld) {
                    GameCanvas.scrollY = 4;
                }
                // Exit confirmation. Row 2 returns to the previous state, passing true only when
                // that was state 5. Row 4 turns TeamCarousel off and quits when coming from state
                // 5, and otherwise goes to state 5.
                if (!GameCanvas.fireKeyHeld && !GameCanvas.softKeyLeftHeld) break;
                if (GameCanvas.scrollY == 2) {
                    GameCanvas.setState(GameCanvas.previousState, GameCanvas.previousState == 5);
                } else if (GameCanvas.scrollY == 4) {
                    if (GameCanvas.previousState == 5) {
                        TeamCarousel.enabled = false;
                        MidletPBSP.quitApp();
                    } else {
                        GameCanvas.setState(5, true);
                    }
                }
                GameCanvas.fireKeyHeld = false;
                GameCanvas.softKeyLeftHeld = false;
                break;
            case 9:
                updateScroll();
                updatePulse();
                updateBands();
                // The options rows 1 to 4 lead to states 11, 22, 12 and 1. Each key press moves
                // one row and is cleared, and the row stays within 1 to 4.
                if (GameCanvas.upKeyHeld && GameCanvas.scrollY > 1) {
                    --GameCanvas.scrollY;
                    GameCanvas.upKeyHeld = false;
                } else if (GameCanvas.downKeyHeld && GameCanvas.scrollY < 4) {
                    ++GameCanvas.scrollY;
                    GameCanvas.downKeyHeld = false;
                }
                if (GameCanvas.fireKeyHeld || GameCanvas.softKeyLeftHeld) {
                    switch (GameCanvas.scrollY) {
                        case 1:
                            GameCanvas.setState(11, true);
                            break;
                        case 2:
                            GameCanvas.setState(22, true);
                            break;
                        case 3:
                            GameCanvas.setState(12, true);
                            break;
                        case 4:
                            GameCanvas.setState(1, true);
                            break;
                    }
                    GameCanvas.fireKeyHeld = false;
                    GameCanvas.softKeyLeftHeld = false;
                }
                if (GameCanvas.actionKeyHeld) {
                    GameCanvas.setState(5, true);
                    GameCanvas.actionKeyHeld = false;
                }
                break;
            case 10:
                updateScroll();
                if (GameCanvas.actionKeyHeld) {
                    GameCanvas.setState(5, true);
                    GameCanvas.actionKeyHeld = false;
                }
                if (GameCanvas.upKeyHeld) {
                    if (textScrollY < 0) {
                        textScrollY += 10;
                    } else {
                        textScrollY = 0;
                    }
                } else if (GameCanvas.downKeyHeld) {
                    if (textScrollY > -(textScrollLimit - 100)) {
                        textScrollY -= 10;
                    } else {
                        textScrollY = -(textScrollLimit - 100);
                    }
                }
                break;
            case 11:
                updateScroll();
                updateBands();
                if (GameCanvas.actionKeyHeld) {
                    GameCanvas.setState(9, true);
                    GameCanvas.actionKeyHeld = false;
                }
                break;
            case 12:
                updateScroll();
                updatePulse();
                updateBands();
                if (GameCanvas.actionKeyHeld) {
                    // Back returns to state 9 when the settings were opened from there, and to
                    // state 56 otherwise. Only rows 2 and 3 can be selected.
                    if (GameCanvas.previousState == 9) {
                        GameCanvas.setState(9, true);
                    } else {
                        GameCanvas.setState(56, false);
                    }
                    GameCanvas.actionKeyHeld = false;
                }
                if (GameCanvas.upKeyHeld && GameCanvas.scrollY > 2) {
                    --GameCanvas.scrollY;
                    GameCanvas.upKeyHeld = false;
                } else if (GameCanvas.downKeyHeld && GameCanvas.scrollY < 3) {
                    ++GameCanvas.scrollY;
                    GameCanvas.downKeyHeld = false;
                }
                // Row 2 toggles TeamCarousel and raises a level of 0 to 1, so turning it on never
                // plays level 0. Play restarts with the arguments (2, false, 0) when the settings
                // came from state 56 and (0, true, 0) otherwise.
                if (GameCanvas.fireKeyHeld || GameCanvas.softKeyLeftHeld) {
                    if (GameCanvas.scrollY == 2) {
                        TeamCarousel.enabled = !TeamCarousel.enabled;
                        TeamCarousel.stop();
                        if (TeamCarousel.level <= 0) {
                            TeamCarousel.level = 1;
                        }
                        if (TeamCarousel.enabled) {
                            if (GameCanvas.previousState == 56) {
                                TeamCarousel.play((byte) 2, false, 0);
                            } else {
                                TeamCarousel.play((byte) 0, true, 0);
                            }
                        }
                    } else if (GameCanvas.scrollY == 3) {
                        // Row 3 steps the level up. Past the last index of TeamCarousel.tracks it
                        // wraps to 0, which also turns TeamCarousel off; with 4 tracks the levels
                        // go 1, 2, 3, then 0 and off.
                        if (TeamCarousel.level >= TeamCarousel.tracks.length - 1) {
                            TeamCarousel.level = 0;
                            TeamCarousel.stop();
                            TeamCarousel.enabled = false;
                        } else {
                            TeamCarousel.enabled = true;
                            ++TeamCarousel.level;
                            TeamCarousel.stop();
                            TeamCarousel.play((byte) 0, true, 0);
                        }
                        if (GameCanvas.previousState == 56) {
                            TeamCarousel.stop();
                            TeamCarousel.play((byte) 2, false, 0);
                        }
                    }
                    GameCanvas.fireKeyHeld = false;
                    GameCanvas.softKeyLeftHeld = false;
                }
                if (GameCanvas.scrollY == 3) {
                    if (GameCanvas.rightKeyHeld) {
                        GameCanvas.rightKeyHeld = false;
                        if (TeamCarousel.level >= TeamCarousel.tracks.length - 1) {
                            TeamCarousel.level = 0;
                            TeamCarousel.stop();
                            TeamCarousel.enabled = false;
                        } else {
                            TeamCarousel.enabled = true;
                            ++TeamCarousel.level;
                            TeamCarousel.stop();
                            TeamCarousel.play((byte) 0, true, 0);
                        }
                        if (GameCanvas.previousState == 56) {
                            TeamCarousel.stop();
                            TeamCarousel.play((byte) 2, false, 0);
                        }
                    }
                    // Left steps the level down. From 1 it goes to 0 and turns TeamCarousel off;
                    // from 0 it wraps to the last level and turns it on, so with 4 tracks left
                    // from 0 gives 3.
                    if (GameCanvas.leftKeyHeld) {
                        GameCanvas.leftKeyHeld = false;
                        if (TeamCarousel.level == 1) {
                            TeamCarousel.level = 0;
                            TeamCarousel.stop();
                            TeamCarousel.enabled = false;
                        } else if (TeamCarousel.level <= 0) {
                            TeamCarousel.level = TeamCarousel.tracks.length - 1;
                            TeamCarousel.enabled = true;
                            TeamCarousel.stop();
                            TeamCarousel.play((byte) 0, true, 0);
                        } else {
                            TeamCarousel.enabled = true;
                            --TeamCarousel.level;
                            TeamCarousel.stop();
                            TeamCarousel.play((byte) 0, true, 0);
                        }
                        if (GameCanvas.previousState == 56) {
                            TeamCarousel.stop();
                            TeamCarousel.play((byte) 2, false, 0);
                        }
                    }
                }
                // On row 2, right only turns TeamCarousel on, bumping level 0 to 1, and left only
                // turns it off. A second press in the same direction changes nothing.
                if (GameCanvas.scrollY == 2) {
                    if (GameCanvas.rightKeyHeld) {
                        GameCanvas.rightKeyHeld = false;
                        if (!TeamCarousel.enabled) {
                            if (TeamCarousel.level == 0) {
                                TeamCarousel.level = 1;
                            }
                            TeamCarousel.enabled = true;
                            TeamCarousel.stop();
                            if (GameCanvas.previousState == 56) {
                                TeamCarousel.play((byte) 2, false, 0);
                            } else {
                                TeamCarousel.play((byte) 0, true, 0);
                            }
                        }
                    }
                    if (GameCanvas.leftKeyHeld) {
                        GameCanvas.leftKeyHeld = false;
                        if (TeamCarousel.enabled) {
                            TeamCarousel.enabled = false;
                            TeamCarousel.stop();
                        }
                    }
                }
                break;
            case 13:
                // The carousel moves first. updateStageName then refreshes the name and badge from
                // MatchState.playerTeam, which updateSlider may just have changed.
                updateSlider();
                updateStageName();
                // The name strip moves left by 50 fixed-point units per frame-delta unit. It
                // restarts once its offset falls below -86 minus the name width, which for a
                // 60-pixel name is -146.
                scrollOffset = (sliderTarget = (int)(sliderTarget - 50L * GameCanvas.frameDelta)) >> 10;
                if (scrollOffset < -86 - TextRenderer.stringWidth(0, stageName)) {
                    scrollOffset = 0;
                    sliderTarget = 0;
                }
                if (GameCanvas.fireKeyHeld || GameCanvas.softKeyLeftHeld) {
                    // Mode 1 draws an opponent among teams 0 to 11, draws again until it differs
                    // from the player's team, and moves to kit choice (state 14). Mode 2 starts
                    // the tournament, picks again while the opponent equals the player's team, and
                    // moves to state 15.
                    switch (matchMode) {
                        case 1:
                            MatchState.opponentTeam = (byte)(GameCanvas.randomInt(GameCanvas.frameCounter) % 12);
                            while (MatchState.opponentTeam == MatchState.playerTeam) {
                                MatchState.opponentTeam = (byte)(GameCanvas.randomInt(GameCanvas.frameCounter) % 12);
                            }
                            GameCanvas.setState(14, true);
                            break;
                        case 2:
                            MatchState.startTournament();
                            while (MatchState.playerTeam == MatchState.opponentTeam) {
                                MatchState.pickOpponent();
                            }
                            GameCanvas.setState(15, true);
                            break;
                    }
                    GameCanvas.fireKeyHeld = false;
                    GameCanvas.softKeyLeftHeld = false;
                }
                if (GameCanvas.actionKeyHeld) {
                    GameCanvas.setState(7, true);
                    GameCanvas.actionKeyHeld = false;
                }
                // Left sets slidingRight and right sets slidingLeft, and each key is cleared only
                // when it starts a slide. A press is taken only while no slide phase is running,
                // so one slide completes before the next begins.
                if (GameCanvas.leftKeyHeld && !slidingRight && !sliding && !slidingLeft) {
                    slidingRight = true;
                    GameCanvas.leftKeyHeld = false;
                }
                if (GameCanvas.rightKeyHeld && !slidingRight && !sliding && !slidingLeft) {
                    slidingLeft = true;
                    GameCanvas.rightKeyHeld = false;
                }
                break;
            case 14:
                updateSlider();
                updateScroll();
                updateBands();
                if (GameCanvas.actionKeyHeld) {
                    GameCanvas.setState(13, true);
                    GameCanvas.actionKeyHeld = false;
                }
                if (GameCanvas.fireKeyHeld || GameCanvas.softKeyLeftHeld) {
                    // teamIndex takes the kit row. Kit 4 without netState 2 sends the player to
                    // state 3 instead of state 15; paintState draws a lock over that kit under the
                    // same condition.
                    if ((teamIndex = GameCanvas.scrollY) == 4 && GameCanvas.netState != 2) {
                        GameCanvas.setState(3, true);
                    } else {
                        GameCanvas.setState(15, true);
                    }
                    GameCanvas.fireKeyHeld = false;
                    GameCanvas.softKeyLeftHeld = false;
                }
                if (GameCanvas.leftKeyHeld && !slidingRight && !sliding && !slidingLeft) {
                    slidingRight = true;
                    GameCanvas.leftKeyHeld = false;
                }
                if (GameCanvas.rightKeyHeld && !slidingRight && !sliding && !slidingLeft) {
                    slidingLeft = true;
                    GameCanvas.rightKeyHeld = false;
                }
                break;
            case 15:
                updateScroll();
                updateBands();
                if (GameCanvas.actionKeyHeld) {
                    // Back: mode 1 returns to kit choice. Mode 2 goes to the main menu when a save
                    // exists with fewer than 5 matches played, and to team choice otherwise.
                    switch (matchMode) {
                        case 1:
                            GameCanvas.setState(14, true);
                            break;
                        case 2:
                            if (GameSound.hasSave && MatchState.matchesPlayed < 5) {
                                GameCanvas.setState(5, true);
                                break;
                            }
                            GameCanvas.setState(13, true);
                            break;
                    }
                    GameCanvas.actionKeyHeld = false;
                }
                // Confirm: mode 1 goes to state 50. Mode 2 goes to state 17 once two or more
                // matches have been played, and to state 16 before that.
                if (GameCanvas.fireKeyHeld || GameCanvas.softKeyLeftHeld) {
                    switch (matchMode) {
                        case 1:
                            GameCanvas.setState(50, true);
                            break;
                        case 2:
                            if (MatchState.matchesPlayed >= 2) {
                                GameCanvas.setState(17, true);
                                break;
                            }
                            GameCanvas.setState(16, true);
                            break;
                    }
                    GameCanvas.fireKeyHeld = false;
                    GameCanvas.softKeyLeftHeld = false;
                }
                if (GameCanvas.leftKeyHeld) {
                    if (clockHour == 1) {
                        clockHour = 5;
                    } else {
                        --clockHour;
                    }
                    GameCanvas.leftKeyHeld = false;
                }
                if (GameCanvas.rightKeyHeld) {
                    if (clockHour == 5) {
                        clockHour = 1;
                    } else {
                        ++clockHour;
                    }
                    GameCanvas.rightKeyHeld = false;
                }
                break;
            case 16:
                updateScroll();
                updateBands();
                updatePulse();
                if (!GameCanvas.fireKeyHeld && !GameCanvas.softKeyLeftHeld) break;
                GameCanvas.setState(18, true);
                GameCanvas.fireKeyHeld = false;
                GameCanvas.softKeyLeftHeld = false;
                break;
            case 17:
                // Effects run only after updateHeader has grown the header and updateBands has
                // brought leftButtonOffset to 0, so updateHeader must run every frame for them to
                // start.
                if (leftButtonOffset == 0) {
                    effectPool.update();
                }
                updateHeader();
                if (!GameCanvas.fireKeyHeld && !GameCanvas.softKeyLeftHeld) break;
                GameCanvas.setState(50, true);
                GameCanvas.fireKeyHeld = false;
                GameCanvas.softKeyLeftHeld = false;
                break;
            case 18:
                if (leftButtonOffset == 0) {
                    effectPool.update();
                }
                updateHeader();
                updateBands();
                if (!GameCanvas.fireKeyHeld && !GameCanvas.softKeyLeftHeld) break;
                GameCanvas.setState(50, true);
                GameCanvas.fireKeyHeld = false;
                GameCanvas.softKeyLeftHeld = false;
                break;
            case 19:
                updateScroll();
                updateBands();
                updatePulse();
                // Up and down move between rows 3 and 4 only when the tournament was won or, with
                // tournamentMode set, two or more matches have been played. Otherwise the row does
                // not move.
                if (GameCanvas.downKeyHeld) {
                    if ((MatchState.tournamentWon || MatchState.matchesPlayed >= 2 && tournamentMode) && GameCanvas.scrollY < 4) {
                        ++GameCanvas.scrollY;
                    }
                    GameCanvas.downKeyHeld = false;
                }
                if (GameCanvas.upKeyHeld) {
                    if ((MatchState.tournamentWon || MatchState.matchesPlayed >= 2 && tournamentMode) && GameCanvas.scrollY > 3) {
                        --GameCanvas.scrollY;
                    }
                    GameCanvas.upKeyHeld = false;
                }
                if (!GameCanvas.fireKeyHeld && !GameCanvas.softKeyLeftHeld) break;
                // Without those conditions, fire returns to the main menu. Row 3 leads to state 18
                // before two matches; after that it clears the tournament, saves slot 2 and shows
                // state 17. Row 4 picks an opponent, clears the tournament, saves and goes to the
                // menu.
                if (!MatchState.tournamentWon && (MatchState.matchesPlayed < 2 || !tournamentMode)) {
                    GameCanvas.setState(5, true);
                } else {
                    switch (GameCanvas.scrollY) {
                        case 3:
                            if (MatchState.matchesPlayed < 2) {
                                GameCanvas.setState(18, true);
                                break;
                            }
                            MatchState.clearTournament();
                            GameSound.save(2);
                            GameCanvas.setState(17, true);
                            break;
                        case 4:
                            MatchState.pickOpponent();
                            MatchState.clearTournament();
                            GameSound.save(2);
                            GameCanvas.setState(5, true);
                            break;
                    }
                }
                GameCanvas.fireKeyHeld = false;
                GameCanvas.softKeyLeftHeld = false;
                break;
            case 20:
                updateScroll();
                updateBands();
                if (!GameCanvas.fireKeyHeld && !GameCanvas.softKeyLeftHeld) break;
                GameCanvas.setState(5, true);
                GameCanvas.fireKeyHeld = false;
                GameCanvas.softKeyLeftHeld = false;
                break;
            case 21:
                updateScroll();
                updatePulse();
                updateBands();
                if (GameCanvas.downKeyHeld) {
                    if (GameCanvas.scrollY == 2) {
                        GameCanvas.scrollY = 4;
                    }
                    GameCanvas.downKeyHeld = false;
                } else if (GameCanvas.upKeyHeld) {
                    if (GameCanvas.scrollY == 4) {
                        GameCanvas.scrollY = 2;
                    }
                    GameCanvas.upKeyHeld = false;
                }
                // Row 2 continues the saved run at state 15 after refreshing the team name. Row 4
                // sets MatchState.saveSlots 0 and 1 to 0, slot 2 to -1 and slots 7 onward to 0,
                // leaving slots 3 to 6 as they were, saves slot 2 and starts again at team choice.
                if (GameCanvas.fireKeyHeld || GameCanvas.softKeyLeftHeld) {
                    switch (GameCanvas.scrollY) {
                        case 2:
                            updateStageName();
                            GameCanvas.setState(15, true);
                            break;
                        case 4:
                            MatchState.saveSlots[0] = 0;
                            MatchState.saveSlots[1] = 0;
                            MatchState.saveSlots[2] = -1;
                            for (int i = 7; i < MatchState.saveSlots.length; ++i) {
                                MatchState.saveSlots[i] = 0;
                            }
                            GameSound.save(2);
                            GameCanvas.setState(13, true);
                            break;
                    }
                    GameCanvas.fireKeyHeld = false;
                    GameCanvas.softKeyLeftHeld = false;
                }
                if (GameCanvas.actionKeyHeld) {
                    GameCanvas.setState(7, true);
                    GameCanvas.actionKeyHeld = false;
                }
                break;
            case 22:
                updateScroll();
                updatePulse();
                updateBands();
                // Right steps to the next available language. Languages 0 to 2 are always offered,
                // 3 to 5 only when TextRenderer reports them, and after the last available one the
                // row wraps to 0. For example, with only language 4 extra, right from 2 goes to 4
                // and from 4 back to 0.
                if (GameCanvas.rightKeyHeld) {
                    GameCanvas.rightKeyHeld = false;
                    switch (GameCanvas.scrollY) {
                        case 0:
                        case 1:
                            ++GameCanvas.scrollY;
                            break;
                        case 2:
                            if (TextRenderer.hasLanguage3) {
                                GameCanvas.scrollY = 3;
                                break;
                            }
                            if (!TextRenderer.hasLanguage3 && TextRenderer.hasLanguage4) {
                                GameCanvas.scrollY = 4;
                                break;
                            }
                            if (!TextRenderer.hasLanguage3 && !TextRenderer.hasLanguage4 && TextRenderer.hasLanguage5) {
                                GameCanvas.scrollY = 5;
                                break;
                            }
                            if (!TextRenderer.hasLanguage3 && !TextRenderer.hasLanguage4 && !TextRenderer.hasLanguage5) {
                                GameCanvas.scrollY = 0;
                                break;
                            }
                            break;
                        case 3:
                            if (TextRenderer.hasLanguage4 && TextRenderer.hasLanguage5) {
                                GameCanvas.scrollY = 4;
                                break;
                            }
                            if (TextRenderer.hasLanguage4 && !TextRenderer.hasLanguage5) {
                                GameCanvas.scrollY = 4;
                                break;
                            }
                            if (!TextRenderer.hasLanguage4 && TextRenderer.hasLanguage5) {
                                GameCanvas.scrollY = 5;
                                break;
                            }
                            if (!TextRenderer.hasLanguage4 && !TextRenderer.hasLanguage5) {
                                GameCanvas.scrollY = 0;
                                break;
                            }
                            break;
                        case 4:
                            if (TextRenderer.hasLanguage5) {
                                GameCanvas.scrollY = 5;
                                break;
                            }
                            if (!TextRenderer.hasLanguage5) {
                                GameCanvas.scrollY = 0;
                                break;
                            }
                            break;
                        case 5:
                            GameCanvas.scrollY = 0;
                            break;
                    }
                    // The text table and the title are reloaded at once, so the picker shows its
                    // labels in the newly chosen language.
                    Layout.language = GameCanvas.scrollY;
                    GameCanvas.texts = LanguagePack.load(Layout.language);
                    title = GameCanvas.texts[72];
                } else if (GameCanvas.leftKeyHeld) {
                    GameCanvas.leftKeyHeld = false;
                    switch (GameCanvas.scrollY) {
                        case 0:
                            if (TextRenderer.hasLanguage5) {
                                GameCanvas.scrollY = 5;
                            }
                            if (!TextRenderer.hasLanguage5 && TextRenderer.hasLanguage4) {
                                GameCanvas.scrollY = 4;
                            }
                            if (!TextRenderer.hasLanguage5 && !TextRenderer.hasLanguage4 && TextRenderer.hasLanguage3) {
                                GameCanvas.scrollY = 3;
                            }
                            if (!TextRenderer.hasLanguage5 && !TextRenderer.hasLanguage4 && !TextRenderer.hasLanguage3) {
                                GameCanvas.scrollY = 2;
                            }
                            break;
                        case 1:
                        case 2:
                        case 3:
                            --GameCanvas.scrollY;
                            break;
                        case 4:
                            if (TextRenderer.hasLanguage3) {
                                --GameCanvas.scrollY;
                                break;
                            }
                            GameCanvas.scrollY = 2;
                            break;
                        case 5:
                            if (TextRenderer.hasLanguage4) {
                                --GameCanvas.scrollY;
                                break;
                            }
                            if (!TextRenderer.hasLanguage4 && TextRenderer.hasLanguage3) {
                                GameCanvas.scrollY = 3;
                                break;
                            }
                            if (!TextRenderer.hasLanguage4 && !TextRenderer.hasLanguage3) {
                                GameCanvas.scrollY = 2;
                                break;
                            }
                            break;
                    }
                    Layout.language = GameCanvas.scrollY;
                    GameCanvas.texts = LanguagePack.load(Layout.language);
                    title = GameCanvas.texts[72];
                }
                // Back or fire confirms the choice: the language is stored, settings slot 1 is
                // saved, the texts are reloaded and the options screen is shown.
                if (!GameCanvas.actionKeyHeld && !GameCanvas.fireKeyHeld) break;
                Layout.language = GameCanvas.scrollY;
                GameSound.save(1);
                GameCanvas.texts = LanguagePack.load(Layout.language);
                GameCanvas.setState(9, true);
                GameCanvas.actionKeyHeld = false;
        }
    }
    
    // Maps pointer presses and drags to the key flags of the current screen.
    public static void handleInput(int state) {
        // The lock from earlier taps runs down first: autoScrollTimer sums frame deltas and, once
        // it passes 500, the lock opens. The fire, left soft-key and back flags are then cleared
        // on every call, so only a new tap sets them.
        if (autoScrolling) {
            autoScrollTimer += (int) GameCanvas.frameDelta;
        }
        if (autoScrollTimer > 500) {
            autoScrolling = false;
            autoScrollTimer = 0;
        }
        GameCanvas.fireKeyHeld = false;
        GameCanvas.softKeyLeftHeld = false;
        GameCanvas.actionKeyHeld = false;
        if (!autoScrolling) {
            switch (state) {
                case 2:
                    // Rows are hit-tested by y within one font height of the centre drawButton
                    // uses, here 58 and 100. Touching a row selects it. On pointerState 1 the
                    // touch also acts as fire, marks the pointer as handled (2), moves pointerY to
                    // -100 so no row matches again, and locks input.
                    if (GameCanvas.pointerY > 58 - fontHeight && GameCanvas.pointerY < 58 + fontHeight) {
                        GameCanvas.scrollY = 2;
                        if (GameCanvas.pointerState == 1) {
                            GameCanvas.fireKeyHeld = true;
                            GameCanvas.pointerState = 2;
                            GameCanvas.pointerY = -100;
                            autoScrolling = true;
                        }
                    }
                    if (GameCanvas.pointerY > 100 - fontHeight && GameCanvas.pointerY < 100 + fontHeight) {
                        GameCanvas.scrollY = 4;
                        if (GameCanvas.pointerState == 1) {
                            GameCanvas.fireKeyHeld = true;
                            GameCanvas.pointerState = 2;
                            GameCanvas.pointerY = -100;
                            autoScrolling = true;
                        }
                    }
                    break;
                case 3:
                case 4:
                case 10:
                    // While pointerState is 3, the text follows the pointer's vertical distance
                    // from pointerStartY, added to sliderMemory. The result is then clamped to 0
                    // and -(textScrollLimit - 100), and a new press (state 1) records the clamped
                    // position as the next reference.
                    if (GameCanvas.pointerState == 3 && textScrollY <= 0 && textScrollY >= -(textScrollLimit - 100)) {
                        textScrollY = GameCanvas.pointerY - GameCanvas.pointerStartY + sliderMemory;
                    }
                    if (textScrollY > 0) {
                        textScrollY = 0;
                    }
                    if (textScrollY < -(textScrollLimit - 100)) {
                        textScrollY = -(textScrollLimit - 100);
                    }
                    if (GameCanvas.pointerState == 1) {
                        sliderMemory = textScrollY;
                    }
                    break;
                case 5:
                    // Each icon is hit-tested as a rectangle the size of the left icon image,
                    // centred on that slot's x and on slotY; all three slots use the left icon's
                    // size.
                    if (GameCanvas.pointerX > leftSlotX - (ResourceBank.leftIconImage.getWidth() >> 1)
                            && GameCanvas.pointerX < leftSlotX + (ResourceBank.leftIconImage.getWidth() >> 1)
                            && GameCanvas.pointerY > slotY - (ResourceBank.leftIconImage.getHeight() >> 1)
                            && GameCanvas.pointerY < slotY + (ResourceBank.leftIconImage.getHeight() >> 1)) {
                        GameCanvas.scrollY = 0;
                        if (GameCanvas.pointerState == 1) {
                            GameCanvas.fireKeyHeld = true;
                            GameCanvas.pointerState = 2;
                            GameCanvas.pointerY = -100;
                            autoScrolling = true;
                        }
                    }
                    if (GameCanvas.pointerX > midSlotX - (ResourceBank.leftIconImage.getWidth() >> 1)
                            && GameCanvas.pointerX < midSlotX + (ResourceBank.leftIconImage.getWidth() >> 1)
                            && GameCanvas.pointerY > slotY - (ResourceBank.leftIconImage.getHeight() >> 1)
                            && GameCanvas.pointerY < slotY + (ResourceBank.leftIconImage.getHeight() >> 1)) {
                        GameCanvas.scrollY = 1;
                        if (GameCanvas.pointerState == 1) {
                            GameCanvas.fireKeyHeld = true;
                            GameCanvas.pointerState = 2;
                            GameCanvas.pointerY = -100;
                            autoScrolling = true;
                        }
                    }
                    if (GameCanvas.pointerX > rightSlotX - (ResourceBank.leftIconImage.getWidth() >> 1)
                            && GameCanvas.pointerX < rightSlotX + (ResourceBank.leftIconImage.getWidth() >> 1)
                            && GameCanvas.pointerY > slotY - (ResourceBank.leftIconImage.getHeight() >> 1)
                            && GameCanvas.pointerY < slotY + (ResourceBank.leftIconImage.getHeight() >> 1)) {
                        GameCanvas.scrollY = 2;
                        if (GameCanvas.pointerState == 1) {
                            GameCanvas.fireKeyHeld = true;
                            GameCanvas.pointerState = 2;
                            GameCanvas.pointerY = -100;
                            autoScrolling = true;
                        }
                    }
                    break;
                case 6:
                    // Any press on the press-key screen acts as fire and locks input; pointerState
                    // is left unchanged here.
                    if (GameCanvas.pointerState == 1) {
                        GameCanvas.fireKeyHeld = true;
                        GameCanvas.pointerY = -100;
                        autoScrolling = true;
                    }
                    break;
                case 7:
                case 8:
                    if (GameCanvas.pointerY > 58 - fontHeight && GameCanvas.pointerY < 58 + fontHeight) {
                        GameCanvas.scrollY = 2;
                        if (GameCanvas.pointerState == 1) {
                            GameCanvas.fireKeyHeld = true;
                            GameCanvas.pointerState = 2;
                            GameCanvas.pointerY = -100;
                            autoScrolling = true;
                        }
                    }
                    if (GameCanvas.pointerY > 100 - fontHeight && GameCanvas.pointerY < 100 + fontHeight) {
                        GameCanvas.scrollY = 4;
                        if (GameCanvas.pointerState == 1) {
                            GameCanvas.fireKeyHeld = true;
                            GameCanvas.pointerState = 2;
                            GameCanvas.pointerY = -100;
                            autoScrolling = true;
                        }
                    }
                    break;
                case 9:
                    if (GameCanvas.pointerY > 37 - fontHeight && GameCanvas.pointerY < 37 + fontHeight) {
                        GameCanvas.scrollY = 1;
                        if (GameCanvas.pointerState == 1) {
                            GameCanvas.fireKeyHeld = true;
                            GameCanvas.pointerState = 2;
                            GameCanvas.pointerY = -100;
                            autoScrolling = true;
                        }
                    }
                    if (GameCanvas.pointerY > 58 - fontHeight && GameCanvas.pointerY < 58 + fontHeight) {
                        GameCanvas.scrollY = 2;
                        if (GameCanvas.pointerState == 1) {
                            GameCanvas.fireKeyHeld = true;
                            GameCanvas.pointerState = 2;
                            GameCanvas.pointerY = -100;
                            autoScrolling = true;
                        }
                    }
                    if (GameCanvas.pointerY > 79 - fontHeight && GameCanvas.pointerY < 79 + fontHeight) {
                        GameCanvas.scrollY = 3;
                        if (GameCanvas.pointerState == 1) {
                            GameCanvas.fireKeyHeld = true;
                            GameCanvas.pointerState = 2;
                            GameCanvas.pointerY = -100;
                            autoScrolling = true;
                        }
                    }
                    if (GameCanvas.pointerY > 100 - fontHeight && GameCanvas.pointerY < 100 + fontHeight) {
                        GameCanvas.scrollY = 4;
                        if (GameCanvas.pointerState == 1) {
                            GameCanvas.fireKeyHeld = true;
                            GameCanvas.pointerState = 2;
                            GameCanvas.pointerY = -100;
                            autoScrolling = true;
                        }
                    }
                    break;
                case 12:
                    if (GameCanvas.pointerY > 58 - fontHeight && GameCanvas.pointerY < 58 + fontHeight) {
                        GameCanvas.scrollY = 2;
                        if (GameCanvas.pointerState == 1) {
                            GameCanvas.fireKeyHeld = true;
                            GameCanvas.pointerState = 2;
                            GameCanvas.pointerY = -100;
                            autoScrolling = true;
                        }
                    }
                    if (GameCanvas.pointerY > 79 - fontHeight && GameCanvas.pointerY < 79 + fontHeight) {
                        GameCanvas.scrollY = 3;
                        if (GameCanvas.pointerState == 1) {
                            GameCanvas.fireKeyHeld = true;
                            GameCanvas.pointerState = 2;
                            GameCanvas.pointerY = -100;
                            autoScrolling = true;
                        }
                    }
                    break;
                case 13:
                case 14:
                    if (ResourceBank.leftSoftkeyImage != null) {
                        // A horizontal drag of more than 2 pixels above the soft-key strip becomes
                        // one left or right step. pointerStartX moves to the current x, so a
                        // continued drag can give another step once the lock opens, and the break
                        // skips the remaining tests.
                        if (GameCanvas.pointerX < GameCanvas.pointerStartX - 2 && GameCanvas.pointerState == 3
                                && GameCanvas.pointerY < 128 - ResourceBank.leftSoftkeyImage.getHeight()) {
                            GameCanvas.leftKeyHeld = true;
                            GameCanvas.pointerStartX = GameCanvas.pointerX;
                            autoScrolling = true;
                            break;
                        }
                        if (GameCanvas.pointerX > GameCanvas.pointerStartX + 2 && GameCanvas.pointerState == 3
                                && GameCanvas.pointerY < 128 - ResourceBank.leftSoftkeyImage.getHeight()) {
                            GameCanvas.rightKeyHeld = true;
                            GameCanvas.pointerStartX = GameCanvas.pointerX;
                            autoScrolling = true;
                            break;
                        }
                        // Touches with pointerState 3 on the outer strips, as wide as the soft-key
                        // image and above it, step left or right and reset the pointer.
                        if (GameCanvas.pointerX < ResourceBank.leftSoftkeyImage.getWidth() && GameCanvas.pointerX > 0
                                && GameCanvas.pointerY < 128 - ResourceBank.leftSoftkeyImage.getHeight()
                                && GameCanvas.pointerState == 3) {
                            GameCanvas.leftKeyHeld = true;
                            GameCanvas.resetPointer();
                            autoScrolling = true;
                            break;
                        }
                        if (GameCanvas.pointerX > 128 - ResourceBank.leftSoftkeyImage.getWidth() && GameCanvas.pointerX < 128
                                && GameCanvas.pointerY < 128 - ResourceBank.leftSoftkeyImage.getHeight()
                                && GameCanvas.pointerState == 3) {
                            GameCanvas.rightKeyHeld = true;
                            GameCanvas.resetPointer();
                            autoScrolling = true;
                        }
                    }
                    break;
                case 15:
                    if (ResourceBank.rightSoftkeyImage != null) {
                        // On this screen and on state 22, a press that started in the left or
                        // right quarter of the screen, above the soft-key strip, becomes a left or
                        // right step.
                        if (GameCanvas.pointerStartX < 32 && GameCanvas.pointerStartX > 0
                                && GameCanvas.pointerY < 128 - ResourceBank.rightSoftkeyImage.getHeight()
                                && GameCanvas.pointerState == 1) {
                            GameCanvas.leftKeyHeld = true;
                            GameCanvas.resetPointer();
                            autoScrolling = true;
                        }
                        if (GameCanvas.pointerStartX > 96 && GameCanvas.pointerStartX < 128
                                && GameCanvas.pointerY < 128 - ResourceBank.rightSoftkeyImage.getHeight()
                                && GameCanvas.pointerState == 1) {
                            GameCanvas.rightKeyHeld = true;
                            GameCanvas.resetPointer();
                            autoScrolling = true;
                        }
                    }
                    break;
                case 19:
                    if (GameCanvas.pointerY > 79 - fontHeight && GameCanvas.pointerY < 79 + fontHeight) {
                        GameCanvas.scrollY = 3;
                        if (GameCanvas.pointerState == 1) {
                            GameCanvas.fireKeyHeld = true;
                            GameCanvas.pointerState = 2;
                            GameCanvas.pointerY = -100;
                            autoScrolling = true;
                        }
                    }
                    // Row 4 is hit only once two or more matches have been played.
                    if (GameCanvas.pointerY > 100 - fontHeight && GameCanvas.pointerY < 100 + fontHeight
                            && MatchState.matchesPlayed >= 2) {
                        GameCanvas.scrollY = 4;
                        if (GameCanvas.pointerState == 1) {
                            GameCanvas.fireKeyHeld = true;
                            GameCanvas.pointerState = 2;
                            GameCanvas.pointerY = -100;
                            autoScrolling = true;
                        }
                    }
                    break;
                case 21:
                    if (GameCanvas.pointerY > 58 - fontHeight && GameCanvas.pointerY < 58 + fontHeight) {
                        GameCanvas.scrollY = 2;
                        if (GameCanvas.pointerState == 1) {
                            GameCanvas.fireKeyHeld = true;
                            GameCanvas.pointerState = 2;
                            GameCanvas.pointerY = -100;
                            autoScrolling = true;
                        }
                    }
                    if (GameCanvas.pointerY > 100 - fontHeight && GameCanvas.pointerY < 100 + fontHeight) {
                        GameCanvas.scrollY = 4;
                        if (GameCanvas.pointerState == 1) {
                            GameCanvas.fireKeyHeld = true;
                            GameCanvas.pointerState = 2;
                            GameCanvas.pointerY = -100;
                            autoScrolling = true;
                        }
                    }
                    break;
                case 22:
                    if (ResourceBank.rightSoftkeyImage != null) {
                        if (GameCanvas.pointerStartX < 32 && GameCanvas.pointerStartX > 0
                                && GameCanvas.pointerY < 128 - ResourceBank.rightSoftkeyImage.getHeight()
                                && GameCanvas.pointerState == 1) {
                            GameCanvas.leftKeyHeld = true;
                            GameCanvas.resetPointer();
                            autoScrolling = true;
                        }
                        if (GameCanvas.pointerStartX > 96 && GameCanvas.pointerStartX < 128
                                && GameCanvas.pointerY < 128 - ResourceBank.rightSoftkeyImage.getHeight()
                                && GameCanvas.pointerState == 1) {
                            GameCanvas.rightKeyHeld = true;
                            GameCanvas.resetPointer();
                            autoScrolling = true;
                        }
                    }
                    break;
                default:
                    break;
            }
            // soft key areas in the bottom corners
            if (ResourceBank.leftSoftkeyImage != null && GameCanvas.pointerX < ResourceBank.leftSoftkeyImage.getWidth()
                    && GameCanvas.pointerY > 128 - ResourceBank.leftSoftkeyImage.getHeight() && GameCanvas.pointerState == 1
                    && GameCanvas.pointerStartX - GameCanvas.pointerX < 10 && GameCanvas.pointerStartX - GameCanvas.pointerX > -10) {
                // A tap counts here only if the pointer moved less than 10 pixels sideways since
                // the press, so a carousel drag that ends in a corner is not taken as a soft key.
                GameCanvas.softKeyLeftHeld = true;
                GameCanvas.pointerState = 2;
                GameCanvas.pointerY = -100;
                autoScrolling = true;
            }
            if (ResourceBank.rightSoftkeyImage != null && GameCanvas.pointerX > 128 - ResourceBank.rightSoftkeyImage.getWidth()
                    && GameCanvas.pointerY > 128 - ResourceBank.rightSoftkeyImage.getHeight() && GameCanvas.pointerState == 1
                    && GameCanvas.pointerStartX - GameCanvas.pointerX < 10 && GameCanvas.pointerStartX - GameCanvas.pointerX > -10) {
                // The right corner acts as the back key and also zeroes sliderMemory, so the next
                // text drag starts from a fresh reference.
                GameCanvas.actionKeyHeld = true;
                GameCanvas.pointerState = 2;
                GameCanvas.pointerY = -100;
                sliderMemory = 0;
                autoScrolling = true;
            }
        } else {
            // While locked, every tap is dropped and pointerY is parked at -100, outside every
            // row.
            GameCanvas.fireKeyHeld = false;
            GameCanvas.softKeyLeftHeld = false;
            GameCanvas.actionKeyHeld = false;
            GameCanvas.pointerY = -100;
        }
    }

    /**
     * Draws the screen for the given state on the 128 by 128 area. painting stays true for the
     * whole call, so drawButton advances the marquee at most once. Image anchors follow MIDP
     * Graphics: 3 centres, 17 is top-centre, 20 top-left, 33 bottom-centre, 36 bottom-left and 40
     * bottom-right, which places the soft-key images in the bottom corners.
     */
    public static void paintState(Graphics graphics, int state) {
        painting = true;
        switch (state) {
            case 0:
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, 128, 128);
                graphics.drawImage(ResourceBank.splashImage, 64, 64, 3);
                break;
            case 1:
                drawBackground(graphics);
                drawTitleBar(graphics);
                graphics.setColor(15662928);
                // Two rounded rectangles, the second 1 pixel smaller on every side, give the box a
                // 1-pixel border. drawPanel, drawTextBox and drawButton build their boxes the same
                // way.
                graphics.fillRoundRect(0, 37 + Layout.boxOffset, 128, titleBarHeight, 35, 35);
                graphics.setColor(444390);
                graphics.fillRoundRect(1, 37 + Layout.boxOffset + 1, 126, titleBarHeight - 2, 35, 35);
                TextRenderer.drawShadowString(graphics, 0, MidletPBSP.sMIDletName, 64, 37 + Layout.textOffset, 3, -1);
                TextRenderer.drawShadowString(graphics, 0, new StringBuffer().append("v.").append(MidletPBSP.sMIDletVersion).toString(), 64,
                        58 + Layout.textOffset + Layout.lineGap / 5, 3, -1);
                TextRenderer.drawShadowString(graphics, 0, "Bytefield Games", 64, 79 + Layout.textOffset + (Layout.lineGap >> 2), 3, -1);
                TextRenderer.drawShadowString(graphics, 0, "All rights reserved", 64, 100 + Layout.textOffset + Layout.lineGap / 3, 3, -1);
                TextRenderer.drawShadowString(graphics, 0, "Copyright 2014", 64, 121 + Layout.textOffset + (Layout.lineGap >> 1), 3, -1);
                graphics.drawImage(ResourceBank.rightSoftkeyImage, 128, 128, 40);
                break;
            case 2:
                drawBackground(graphics);
                drawTitleBar(graphics);
                graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
                drawButton(graphics, GameCanvas.texts[4], 2, 0);
                drawButton(graphics, GameCanvas.texts[5], 4, 0);
                break;
            case 3: {
                drawBackground(graphics);
                // The text box takes what is left after two soft-key heights and the logo, and gap
                // spreads the remaining space in thirds. With a 16-pixel soft key and a 40-pixel
                // logo, the box is 56 high, the gap is (128 - 112) / 3 = 5, the logo top is at 5
                // and the box at 50.
                int boxHeight = 128 - (ResourceBank.rightSoftkeyImage.getHeight() << 1) - ResourceBank.logoImage.getHeight();
                int gap = (128 - (boxHeight + ResourceBank.rightSoftkeyImage.getHeight()
                        + ResourceBank.logoImage.getHeight())) / 3;
                // the logo shakes by a random pixel during half of every 32 frames
                graphics.drawImage(ResourceBank.logoImage,
                        64 + (GameCanvas.isEven(GameCanvas.frameCounter)
                                ? GameCanvas.frameCounter % 32 < 16 ? GameCanvas.randomInt(2) : 0
                                : -(GameCanvas.frameCounter % 32 < 16 ? GameCanvas.randomInt(2) : 0)),
                        gap + (GameCanvas.isEven(GameCanvas.frameCounter)
                                ? GameCanvas.frameCounter % 32 < 16 ? GameCanvas.randomInt(2) : 0
                                : -(GameCanvas.frameCounter % 32 < 16 ? GameCanvas.randomInt(2) : 0)),
                        17);
                // Three displays: while waiting for the network, a fixed message panel; after a
                // result, a second message; before any request, the scrollable text, whose soft
                // keys appear once it has been read to the end.
                if (!GameCanvas.waitingForNet) {
                    if (GameCanvas.netResultReady) {
                        drawPanel(graphics, 12, ResourceBank.logoImage.getHeight() + (gap << 1), 104, boxHeight);
                        TextRenderer.drawParagraph(graphics, 0, new String[]{GameCanvas.texts[82]}, 64,
                                ResourceBank.logoImage.getHeight() + (gap << 1) + (boxHeight >> 1) + 10, 104, 11, 3, 2, -1, true, false);
                    } else {
                        drawTextBox(graphics, GameCanvas.texts[80], 12, ResourceBank.logoImage.getHeight() + (gap << 1), 104, boxHeight);
                    }
                    if (pendingExit) {
                        graphics.drawImage(ResourceBank.rightSoftkeyImage, 128, 128, 40);
                        graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
                    }
                    break;
                }
                drawPanel(graphics, 12, ResourceBank.logoImage.getHeight() + (gap << 1), 104, boxHeight);
                TextRenderer.drawParagraph(graphics, 0, new String[]{GameCanvas.texts[83]}, 64,
                        ResourceBank.logoImage.getHeight() + (gap << 1) + (boxHeight >> 1), 104, 11, 3, 2, -1, true, false);
                break;
            }
            case 4:
                drawBackground(graphics);
                if (ResourceBank.backgroundImage != null) {
                    drawPanel(graphics, 8, 37, 112, 64);
                }
                TextRenderer.drawParagraph(graphics, 0, new String[]{GameCanvas.texts[81]}, 64, 69, 112, 11, 3, 2, -1, true, false);
                if (pendingExit) {
                    graphics.drawImage(ResourceBank.rightSoftkeyImage, 128, 128, 40);
                }
                ResourceBank.drawTrophy(graphics);
                break;
            case 5:
                drawBackground(graphics);
                drawTitleBar(graphics);
                graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
                graphics.drawImage(ResourceBank.rightSoftkeyImage, 128, 128, 40);
                // The circle behind the selected icon is 8 pixels wider than the icon and pulses.
                // With pulsePhase at most 105, green peaks at 233 and blue at 127.
                graphics.setColor(255, 128 + pulsePhase, 22 + pulsePhase);
                graphics.fillArc(highlightX - (highlightSize >> 1) - 4, slotY - (highlightSize >> 1) - 4,
                        highlightSize + 8, highlightSize + 8, 0, 360);
                graphics.drawImage(ResourceBank.leftIconImage, leftSlotX, slotY, 3);
                graphics.drawImage(ResourceBank.middleIconImage, midSlotX, slotY, 3);
                graphics.drawImage(ResourceBank.rightIconImage, rightSlotX, slotY, 3);
                break;
            case 6:
                drawBackground(graphics);
                // Both clouds, at x 10 and 96, shift by the pixel value of bgScrollX.
                graphics.drawImage(ResourceBank.titleScreenImage, 64, 64, 3);
                if (ResourceBank.cloudImage != null) {
                    graphics.drawImage(ResourceBank.cloudImage, 10 + (bgScrollX >> 10), 10, 3);
                    graphics.drawImage(ResourceBank.cloudImage, 96 + (bgScrollX >> 10), 16, 3);
                }
                graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
                // Only a clipWidth-wide window of the sheet is visible. Shifting the sheet by
                // shakeOffset shows the next frame through the same window, and the clip is
                // restored to the full screen afterwards.
                graphics.setClip(64 - iconOffsetX - 2, 64 + iconOffsetY - (clipHeight >> 1) - 4, clipWidth, clipHeight);
                graphics.drawImage(ResourceBank.pressKeySheet, 64 - iconOffsetX + shakeOffset - 2, 64 + iconOffsetY - 4, 6);
                graphics.setClip(0, 0, 128, 128);
                break;
            case 7:
                drawBackground(graphics);
                drawTitleBar(graphics);
                graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
                graphics.drawImage(ResourceBank.rightSoftkeyImage, 128, 128, 40);
                drawButton(graphics, GameCanvas.texts[11], 2, 0);
                drawButton(graphics, GameCanvas.texts[12], 4, 0);
                break;
            case 8:
                // When entered from state 56, a gradient replaces the normal background.
                if (GameCanvas.previousState != 56) {
                    drawBackground(graphics);
                } else {
                    drawGradient(graphics, 6314239, 5824255, 0, 0, 128, 128, 30);
                }
                drawTitleBar(graphics);
                graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
                drawButton(graphics, GameCanvas.texts[4], 2, 0);
                drawButton(graphics, GameCanvas.texts[5], 4, 0);
                break;
            case 9:
                drawBackground(graphics);
                drawTitleBar(graphics);
                graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
                graphics.drawImage(ResourceBank.rightSoftkeyImage, 128, 128, 40);
                drawButton(graphics, GameCanvas.texts[14], 1, 0);
                drawButton(graphics, GameCanvas.texts[72], 2, 0);
                drawButton(graphics, GameCanvas.texts[16], 3, 0);
                drawButton(graphics, GameCanvas.texts[15], 4, 0);
                break;
            case 10:
                drawBackground(graphics);
                drawTitleBar(graphics);
                if (!GameCanvas.touchScreen) {
                    drawTextBox(graphics, GameCanvas.texts[36], 12, 37, 104, 64);
                } else {
                    drawTextBox(graphics, GameCanvas.texts[87], 12, 37, 104, 64);
                }
                graphics.drawImage(ResourceBank.rightSoftkeyImage, 128, 128, 40);
                break;
            case 11: {
                drawBackground(graphics);
                drawTitleBar(graphics);
                String firstStat;
                String secondStat;
                // right-to-left languages show the values reversed
                if (Layout.language != 5) {
                    firstStat = new StringBuffer().append(MatchState.wins).append(" / ").append(MatchState.played).toString();
                    secondStat = new StringBuffer().append(MatchState.goalsFor).append(" / ").append(MatchState.goalsAgainst).toString();
                } else {
                    firstStat = new StringBuffer().append(MatchState.played).append(" / ").append(MatchState.wins).toString();
                    secondStat = new StringBuffer().append(MatchState.goalsAgainst).append(" / ").append(MatchState.goalsFor).toString();
                }
                drawButton(graphics, GameCanvas.texts[45], 1, 0);
                drawButton(graphics, firstStat, 2, 0);
                drawButton(graphics, GameCanvas.texts[46], 3, 0);
                drawButton(graphics, secondStat, 4, 0);
                graphics.drawImage(ResourceBank.rightSoftkeyImage, 128, 128, 40);
                break;
            }
            case 12:
                if (GameCanvas.previousState != 56) {
                    drawBackground(graphics);
                } else {
                    drawGradient(graphics, 6314239, 5824255, 0, 0, 128, 128, 30);
                }
                drawTitleBar(graphics);
                graphics.drawImage(ResourceBank.rightSoftkeyImage, 128, 128, 40);
                graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
                if (TeamCarousel.enabled) {
                    drawButton(graphics, GameCanvas.texts[33], 2, 0);
                } else {
                    drawButton(graphics, GameCanvas.texts[34], 2, 0);
                }
                // The volume bar is clipped to a quarter of its width per level; with a 60-pixel
                // bar, levels 0 to 3 show 15, 30, 45 and 60 pixels. The clip starts at the bar's
                // left edge plus leftButtonOffset, so the bar slides in with the odd rows.
                switch (TeamCarousel.level) {
                    case 0:
                        bannerClipWidth = cachedWidth >> 2;
                        break;
                    case 1:
                        bannerClipWidth = cachedWidth >> 2 << 1;
                        break;
                    case 2:
                        bannerClipWidth = (cachedWidth >> 2) * 3;
                        break;
                    case 3:
                        bannerClipWidth = cachedWidth;
                        break;
                }
                drawButton(graphics, GameCanvas.texts[35], 3, 0);
                if (ResourceBank.volumeBarImage != null && TeamCarousel.enabled) {
                    graphics.setClip(64 - (cachedWidth >> 1) + leftButtonOffset, 0, bannerClipWidth, 128);
                    if (GameCanvas.blinkOn()) {
                        graphics.drawImage(ResourceBank.volumeBarImage, 64 + leftButtonOffset, 100, 3);
                    }
                    graphics.setClip(0, 0, 128, 128);
                }
                break;
            case 13:
                drawBackground(graphics);
                // Team pictures are drawn inside try blocks, so a missing picture does not stop
                // the frame; MIDP drawImage throws on a null image.
                try {
                    graphics.drawImage(ResourceBank.teamImage, sliderX, 99, 33);
                } catch (Exception ex) {}
                try {
                    graphics.drawImage(ResourceBank.teamImage, sliderX, 99, 33);
                } catch (Exception ex) {}
                if (ResourceBank.teamPanelImage != null) {
                    graphics.drawImage(ResourceBank.teamPanelImage, 86, 128, 33);
                }
                graphics.setColor(15662928);
                // Name strip above the panel. With a panel 35 high, flagHeight is 40, the strip
                // top is 128 - 40 - 10 = 78 and its height is 13. The text is clipped to the strip
                // and moved by scrollOffset, to the right from x 0 for language 5.
                graphics.fillRoundRect(86 - (flagWidth >> 1) - 1, 128 - flagHeight - (flagHeight >> 2) - 1, flagWidth + 2, flagHeight / 3 + 2, 25, 25);
                graphics.setColor(444390);
                graphics.fillRoundRect(86 - (flagWidth >> 1), 128 - flagHeight - (flagHeight >> 2), flagWidth, flagHeight / 3, 25, 25);
                graphics.setClip(86 - (flagWidth >> 1), 128 - flagHeight - (flagHeight >> 2), flagWidth, flagHeight / 3);
                if (Layout.language != 5) {
                    TextRenderer.drawString(graphics, 0, stageName, 86 + (flagWidth >> 1) + scrollOffset, 128 - flagHeight - (flagHeight >> 4), 6, -1);
                } else {
                    TextRenderer.drawString(graphics, 0, stageName, -scrollOffset, 128 - flagHeight - (flagHeight >> 4), 6, -1);
                }
                graphics.setClip(0, 0, 128, 128);
                if (ResourceBank.badgeImages[badgeIndex] != null) {
                    graphics.drawImage(ResourceBank.badgeImages[badgeIndex], 26, 118, 33);
                }
                // Blinking arrows at x 8 and 120, as tall as the font, mark that left and right
                // change the team.
                if (GameCanvas.blinkOn()) {
                    graphics.setColor(15728466);
                    graphics.fillTriangle(8, 64, 8 + (fontHeight >> 1), 64 - (fontHeight >> 1), 8 + (fontHeight >> 1), 64 + (fontHeight >> 1));
                    graphics.fillTriangle(120, 64, 120 - (fontHeight >> 1), 64 - (fontHeight >> 1), 120 - (fontHeight >> 1), 64 + (fontHeight >> 1));
                    graphics.setColor(16730791);
                    graphics.fillTriangle(8, 64, 8 + (fontHeight >> 1), 64 - (fontHeight >> 1), 8 + (fontHeight >> 1), 64 + (fontHeight >> 1));
                    graphics.fillTriangle(120, 64, 120 - (fontHeight >> 1), 64 - (fontHeight >> 1), 120 - (fontHeight >> 1), 64 + (fontHeight >> 1));
                }
                graphics.drawImage(ResourceBank.rightSoftkeyImage, 128, 128, 40);
                graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
                break;
            case 14: {
                drawBackground(graphics);
                drawTitleBar(graphics);
                // Without a kit picture, the catch draws a black band and a stripe in the kit's
                // Palette colour instead.
                try {
                    graphics.drawImage(ResourceBank.kitImages[GameCanvas.scrollY], sliderX, 32, 17);
                } catch (Exception ex) {
                    graphics.setColor(0);
                    graphics.fillRect(0, 43, 128, 42);
                    graphics.setColor(Palette.kitColors[GameCanvas.scrollY]);
                    graphics.fillRect(0, 48, 128, 32);
                }
                // Kit 4 shows a lock unless GameCanvas.netState is 2, the same condition under
                // which confirming it leads to state 3.
                if (GameCanvas.scrollY == 4 && GameCanvas.netState != 2) {
                    if (ResourceBank.kitImages != null && ResourceBank.kitImages[GameCanvas.scrollY] != null) {
                        graphics.drawImage(ResourceBank.lockImage, sliderX, 32 + (ResourceBank.kitImages[GameCanvas.scrollY].getHeight() >> 1), 17);
                    } else {
                        graphics.drawImage(ResourceBank.lockImage, sliderX, 64, 3);
                    }
                }
                String kitName = "";
                // Kits 3 and 4 take texts 42 and 41, so their labels are not in index order.
                switch (GameCanvas.scrollY) {
                    case 0:
                        kitName = GameCanvas.texts[38];
                        break;
                    case 1:
                        kitName = GameCanvas.texts[39];
                        break;
                    case 2:
                        kitName = GameCanvas.texts[40];
                        break;
                    case 3:
                        kitName = GameCanvas.texts[42];
                        break;
                    case 4:
                        kitName = GameCanvas.texts[41];
                        break;
                }
                drawButton(graphics, kitName, 5, 0);
                if (GameCanvas.blinkOn()) {
                    graphics.setColor(15728466);
                    graphics.fillTriangle(8, 64, 8 + (fontHeight >> 1), 64 - (fontHeight >> 1), 8 + (fontHeight >> 1), 64 + (fontHeight >> 1));
                    graphics.fillTriangle(120, 64, 120 - (fontHeight >> 1), 64 - (fontHeight >> 1), 120 - (fontHeight >> 1), 64 + (fontHeight >> 1));
                    graphics.setColor(16730791);
                    graphics.fillTriangle(8, 64, 8 + (fontHeight >> 1), 64 - (fontHeight >> 1), 8 + (fontHeight >> 1), 64 + (fontHeight >> 1));
                    graphics.fillTriangle(120, 64, 120 - (fontHeight >> 1), 64 - (fontHeight >> 1), 120 - (fontHeight >> 1), 64 + (fontHeight >> 1));
                }
                graphics.drawImage(ResourceBank.rightSoftkeyImage, 128, 128, 40);
                graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
                break;
            }
            case 15:
                drawBackground(graphics);
                drawTitleBar(graphics);
                drawButton(graphics, GameCanvas.texts[44], 2, 0);
                // The hour is drawn as a plain label on row 3, between the blinking arrows at y
                // 79.
                drawButton(graphics, new StringBuffer().append("").append(clockHour).append(":00").toString(), 3, 0);
                if (GameCanvas.blinkOn()) {
                    graphics.setColor(15728466);
                    graphics.fillTriangle(8, 79, 8 + (fontHeight >> 1), 79 - (fontHeight >> 1), 8 + (fontHeight >> 1), 79 + (fontHeight >> 1));
                    graphics.fillTriangle(120, 79, 120 - (fontHeight >> 1), 79 - (fontHeight >> 1), 120 - (fontHeight >> 1), 79 + (fontHeight >> 1));
                    graphics.setColor(16730791);
                    graphics.fillTriangle(8, 79, 8 + (fontHeight >> 1), 79 - (fontHeight >> 1), 8 + (fontHeight >> 1), 79 + (fontHeight >> 1));
                    graphics.fillTriangle(120, 79, 120 - (fontHeight >> 1), 79 - (fontHeight >> 1), 120 - (fontHeight >> 1), 79 + (fontHeight >> 1));
                }
                graphics.drawImage(ResourceBank.rightSoftkeyImage, 128, 128, 40);
                graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
                break;
            case 16:
                drawGradient(graphics, 6314239, 5824255, 0, 0, 128, 128, 30);
                drawTitleBar(graphics);
                graphics.setColor(7721983);
                graphics.setColor(15662928);
                graphics.setColor(7721983);
                // Three rows, each a third of leaderboardHeight: the opponent, the player's team
                // (stageName) and MatchState.nextTeam, each with its points.
                graphics.fillRect(5, 32, 118, leaderboardHeight);
                // For language 5, Layout.language is switched to 0 to draw the points and back to
                // 5 for the names, on either side of x 64. The last switch leaves it at 5, as it
                // was.
                if (Layout.language == 5) {
                    // points are drawn left to right, team names right to left
                    Layout.language = 0;
                    TextRenderer.drawString(graphics, 0, new StringBuffer().append("pts ").append(MatchState.opponentPoints).append(" ").toString(), 64,
                            32 + (leaderboardHeight / 3 >> 1), 10, -1);
                    Layout.language = 5;
                    TextRenderer.drawString(graphics, 0, MatchState.teamNames[MatchState.opponentTeam], 64, 32 + (leaderboardHeight / 3 >> 1), 6, -1);
                    Layout.language = 0;
                    TextRenderer.drawString(graphics, 0, new StringBuffer().append("pts ").append(MatchState.playerPoints).append(" ").toString(), 64,
                            32 + leaderboardHeight / 3 + (leaderboardHeight / 3 >> 1), 10, -1);
                    Layout.language = 5;
                    TextRenderer.drawString(graphics, 0, stageName, 64, 32 + leaderboardHeight / 3 + (leaderboardHeight / 3 >> 1), 6, -1);
                    Layout.language = 0;
                    TextRenderer.drawString(graphics, 0, new StringBuffer().append("pts ").append(MatchState.nextTeamPoints).append(" ").toString(), 64,
                            32 + (leaderboardHeight / 3 << 1) + (leaderboardHeight / 3 >> 1), 10, -1);
                    Layout.language = 5;
                    TextRenderer.drawString(graphics, 0, MatchState.teamNames[MatchState.nextTeam], 64,
                            32 + (leaderboardHeight / 3 << 1) + (leaderboardHeight / 3 >> 1), 6, -1);
                } else {
                    TextRenderer.drawString(graphics, 0,
                            new StringBuffer().append(MatchState.teamNames[MatchState.opponentTeam]).append(" ").append(MatchState.opponentPoints).append(" pts").toString(),
                            64, 32 + (leaderboardHeight / 3 >> 1), 3, -1);
                    TextRenderer.drawString(graphics, 0,
                            new StringBuffer().append(stageName).append(" ").append(MatchState.playerPoints).append(" pts").toString(), 64,
                            32 + leaderboardHeight / 3 + (leaderboardHeight / 3 >> 1), 3, -1);
                    TextRenderer.drawString(graphics, 0,
                            new StringBuffer().append(MatchState.teamNames[MatchState.nextTeam]).append(" ").append(MatchState.nextTeamPoints).append(" pts").toString(),
                            64, 32 + (leaderboardHeight / 3 << 1) + (leaderboardHeight / 3 >> 1), 3, -1);
                }
                graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
                break;
            case 17:
                tournamentMode = true;
                drawBackground(graphics);
                // The heading shows the round: texts 84, 85 and 86 for 2, 3 and 4 matches played;
                // other counts show no heading.
                if (MatchState.matchesPlayed == 2) {
                    TextRenderer.drawString(graphics, 0, GameCanvas.texts[84], 64, 14, 65, -1);
                } else if (MatchState.matchesPlayed == 3) {
                    TextRenderer.drawString(graphics, 0, GameCanvas.texts[85], 64, 14, 65, -1);
                } else if (MatchState.matchesPlayed == 4) {
                    TextRenderer.drawString(graphics, 0, GameCanvas.texts[86], 64, 14, 65, -1);
                }
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, headerTop, 128, headerHeight);
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, bandTop, 128, bandHeight);
                graphics.fillRect(0, bandBottom, 128, bandHeight);
                // Effects appear only after updateBands has slid leftButtonOffset to 0. Lightning
                // and a shaking VS appear only once the player's picture has reached x 116.
                if (leftButtonOffset == 0) {
                    effectPool.draw(graphics);
                }
                if (playerImageX >= 116) {
                    drawLightning(graphics, 0, 64, 128, 7, 8, 3450879, 217343);
                    vsOffsetX = randomJitter(5, false);
                    vsOffsetY = randomJitter(5, false);
                }
                graphics.drawImage(ResourceBank.playerTeamImage, playerImageX, 32, 10);
                TextRenderer.drawString(graphics, 0, stageName, playerLabelX + 16, 32, 10, -1);
                drawButton(graphics, "VS", 64, 0);
                graphics.drawImage(ResourceBank.opponentTeamImage, opponentImageX, 96, 6);
                TextRenderer.drawString(graphics, 0, MatchState.teamNames[MatchState.opponentTeam], opponentLabelX - 16, 96, 6, -1);
                graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
                break;
            case 18:
                drawBackground(graphics);
                TextRenderer.drawString(graphics, 0, GameCanvas.texts[66], 64, 14, 65, -1);
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, headerTop, 128, headerHeight);
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, bandTop, 128, bandHeight);
                graphics.fillRect(0, bandBottom, 128, bandHeight);
                if (leftButtonOffset == 0) {
                    effectPool.draw(graphics);
                }
                if (playerImageX >= 116) {
                    drawLightning(graphics, 0, 64, 128, 7, 8, 3450879, 217343);
                    vsOffsetX = randomJitter(5, false);
                    vsOffsetY = randomJitter(5, false);
                }
                graphics.drawImage(ResourceBank.playerTeamImage, playerImageX, 32, 10);
                TextRenderer.drawString(graphics, 0, stageName, playerLabelX + 16, 32, 10, -1);
                drawButton(graphics, "VS", 64, 0);
                graphics.drawImage(ResourceBank.opponentTeamImage, opponentImageX, 96, 6);
                // Before any match the opponent's name comes from MatchState.opponentTeam,
                // afterwards from MatchState.nextTeam.
                if (MatchState.matchesPlayed == 0) {
                    TextRenderer.drawString(graphics, 0, MatchState.teamNames[MatchState.opponentTeam], opponentLabelX - 16, 96, 6, -1);
                } else {
                    TextRenderer.drawString(graphics, 0, MatchState.teamNames[MatchState.nextTeam], opponentLabelX - 16, 96, 6, -1);
                }
                graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
                break;
            case 19:
                drawBackground(graphics);
                drawTitleBar(graphics);
                // A won tournament shows the trophy and rows 1, 3 and 4, with lightning once
                // either button offset has reached 0. Otherwise, with tournamentMode set and two
                // or more matches, rows 3 and 4 are offered; with one match or without
                // tournamentMode only row 3; with tournamentMode and no matches only row 1.
                if (MatchState.tournamentWon) {
                    ResourceBank.drawTrophy(graphics);
                    if (rightButtonOffset == 0 || leftButtonOffset == 0) {
                        drawLightning(graphics, 0, 37, 128, 7, 8, 3450879, 217343);
                        vsOffsetX = randomJitter(3, false);
                        vsOffsetY = randomJitter(3, false);
                    }
                    drawButton(graphics, GameCanvas.texts[57], 1, 0);
                    drawButton(graphics, GameCanvas.texts[54], 3, 0);
                    drawButton(graphics, GameCanvas.texts[60], 4, 0);
                } else {
                    drawButton(graphics, GameCanvas.texts[58], 1, 0);
                    if (MatchState.matchesPlayed != 1 && tournamentMode) {
                        if (MatchState.matchesPlayed >= 2) {
                            drawButton(graphics, GameCanvas.texts[65], 3, 0);
                            drawButton(graphics, GameCanvas.texts[60], 4, 0);
                        }
                    } else {
                        drawButton(graphics, GameCanvas.texts[55], 3, 0);
                    }
                }
                graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
                break;
            case 20:
                drawBackground(graphics);
                drawTitleBar(graphics);
                ResourceBank.drawTrophy(graphics);
                if (rightButtonOffset == 0 || leftButtonOffset == 0) {
                    drawLightning(graphics, 0, 64, 128, 7, 8, 3450879, 217343);
                    vsOffsetX = randomJitter(3, false);
                    vsOffsetY = randomJitter(3, false);
                }
                // The final screen shows the trophy and one label at y 64, with lightning once
                // either button offset has reached 0.
                drawButton(graphics, GameCanvas.texts[68], 64, 0);
                graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
                break;
            case 21:
                drawBackground(graphics);
                drawTitleBar(graphics);
                drawButton(graphics, GameCanvas.texts[54], 2, 0);
                drawButton(graphics, GameCanvas.texts[71], 4, 0);
                graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
                graphics.drawImage(ResourceBank.rightSoftkeyImage, 128, 128, 40);
                break;
            case 22:
                drawBackground(graphics);
                drawTitleBar(graphics);
                // One label at y 64 names the chosen language, texts 73 to 78 for languages 0 to
                // 5.
                switch (GameCanvas.scrollY) {
                    case 0:
                        drawButton(graphics, GameCanvas.texts[73], 64, 0);
                        break;
                    case 1:
                        drawButton(graphics, GameCanvas.texts[74], 64, 0);
                        break;
                    case 2:
                        drawButton(graphics, GameCanvas.texts[75], 64, 0);
                        break;
                    case 3:
                        drawButton(graphics, GameCanvas.texts[76], 64, 0);
                        break;
                    case 4:
                        drawButton(graphics, GameCanvas.texts[77], 64, 0);
                        break;
                    case 5:
                        drawButton(graphics, GameCanvas.texts[78], 64, 0);
                        break;
                }
                // Steady arrows at x 10 and 118 mark that left and right change the language; on
                // blink frames they are drawn again.
                graphics.setColor(15728466);
                graphics.fillTriangle(10, 64, 10 + (fontHeight >> 1), 64 + (fontHeight >> 1), 10 + (fontHeight >> 1), 64 - (fontHeight >> 1));
                graphics.fillTriangle(118, 64, 118 - (fontHeight >> 1), 64 + (fontHeight >> 1), 118 - (fontHeight >> 1), 64 - (fontHeight >> 1));
                graphics.setColor(16730791);
                graphics.fillTriangle(10, 64, 10 + (fontHeight >> 1), 64 + (fontHeight >> 1), 10 + (fontHeight >> 1), 64 - (fontHeight >> 1));
                graphics.fillTriangle(118, 64, 118 - (fontHeight >> 1), 64 + (fontHeight >> 1), 118 - (fontHeight >> 1), 64 - (fontHeight >> 1));
                if (GameCanvas.blinkOn()) {
                    graphics.setColor(15728466);
                    graphics.fillTriangle(10, 64, 10 + (fontHeight >> 1), 64 + (fontHeight >> 1), 10 + (fontHeight >> 1), 64 - (fontHeight >> 1));
                    graphics.fillTriangle(118, 64, 118 - (fontHeight >> 1), 64 + (fontHeight >> 1), 118 - (fontHeight >> 1), 64 - (fontHeight >> 1));
                    graphics.setColor(16730791);
                    graphics.fillTriangle(10, 64, 10 + (fontHeight >> 1), 64 + (fontHeight >> 1), 10 + (fontHeight >> 1), 64 - (fontHeight >> 1));
                    graphics.fillTriangle(118, 64, 118 - (fontHeight >> 1), 64 + (fontHeight >> 1), 118 - (fontHeight >> 1), 64 - (fontHeight >> 1));
                }
                graphics.drawImage(ResourceBank.rightSoftkeyImage, 128, 128, 40);
                break;
            default:
                break;
        }
        painting = false;
    }

    // Scrolls the title text; right-to-left languages scroll the other way.
    public static void updateScroll() {
        if (Layout.language != 5) {
            // scrollX falls by 20 units per frame-delta unit; with a delta of 50 that is 1000
            // units, just under one pixel. It resets when the title has moved the clip width, 72,
            // plus its own width: below -122 for a 50-pixel title.
            if ((scrollOffset = (scrollX = (int) (scrollX - 20L * GameCanvas.frameDelta)) >> 10) < -72 - TextRenderer.stringWidth(0, title)) {
                scrollOffset = 0;
                scrollX = 0;
                return;
            }
        } else if ((scrollOffset = (scrollX = (int) (scrollX + 20L * GameCanvas.frameDelta)) >> 10) > 72 + TextRenderer.stringWidth(0, title)) {
            scrollOffset = 0;
            scrollX = 0;
        }
    }

    /**
     * Draws the in-match menu over a gradient: text 54 on row 2, text 16 on row 3, and on row 4
     * text 60 during a tournament from two matches played, or text 55 otherwise. The selection
     * comes from GameCanvas.scrollY as on the other screens, and the left soft key is drawn only
     * without a touch screen.
     */
    public static void paintPauseMenu(Graphics graphics) {
        drawGradient(graphics, 6314239, 5824255, 0, 0, 128, 128, 30);
        drawTitleBar(graphics);
        drawButton(graphics, GameCanvas.texts[54], 2, 0);
        drawButton(graphics, GameCanvas.texts[16], 3, 0);
        if (matchMode == 2 && MatchState.matchesPlayed >= 2) {
            drawButton(graphics, GameCanvas.texts[60], 4, 0);
        } else {
            drawButton(graphics, GameCanvas.texts[55], 4, 0);
        }
        if (!GameCanvas.touchScreen) {
            graphics.drawImage(ResourceBank.leftSoftkeyImage, 0, 128, 36);
        }
    }

    /**
     * Draws the header and clips the title to the 72-pixel window from x 28 to 100 and the top 21
     * rows. Left-to-right titles enter from x 100 and move left with the negative scrollOffset;
     * language 5 enters from x 28 and moves right.
     */
    private static void drawTitleBar(Graphics graphics) {
        graphics.drawImage(ResourceBank.headerImage, 64, 0, 17);
        graphics.setClip(28, 0, 72, 21);
        if (Layout.language != 5) {
            TextRenderer.drawString(graphics, 0, title, 100 + scrollOffset, 12, 6, -1);
        } else {
            TextRenderer.drawString(graphics, 0, title, 28 + scrollOffset, 12, 10, -1);
        }
        graphics.setClip(0, 0, 128, 128);
    }

    private static void drawTextBox(Graphics graphics, String text, int x, int y, int width, int height) {
        String[] lines = {text};
        // Lines are counted once per screen entry at a wrap width of 104. textScrollLimit is the
        // line height times the line count plus 11, so 10 lines of 12 pixels give 131.
        if (!textMeasured) {
            textLineCount = TextRenderer.countLines(lines, 104, 0);
            textScrollLimit = TextRenderer.lineHeight(0) * textLineCount + 11;
            textMeasured = true;
        }
        graphics.setColor(15728466);
        // Up and down arrows centred on x 64 sit just above and below the box, each half a font
        // height tall.
        graphics.fillTriangle(12 + (52 - (fontHeight >> 1)), y, 12 + (52 + (fontHeight >> 1)), y, 64, y - (fontHeight >> 1) - 1);
        graphics.fillTriangle(12 + (52 - (fontHeight >> 1)), y + height, 12 + (52 + (fontHeight >> 1)), y + height, 64, y + height + (fontHeight >> 1) + 1);
        graphics.setColor(16730791);
        graphics.fillTriangle(12 + (52 - (fontHeight >> 1)), y, 12 + (52 + (fontHeight >> 1)), y, 64, y - (fontHeight >> 1) - 1);
        graphics.fillTriangle(12 + (52 - (fontHeight >> 1)), y + height, 12 + (52 + (fontHeight >> 1)), y + height, 64, y + height + (fontHeight >> 1) + 1);
        graphics.setColor(15662928);
        graphics.fillRoundRect(6, y - 5 - 1, 116, height + 10 + 2, 25, 25);
        graphics.setColor(444390);
        graphics.fillRoundRect(7, y - 5, 114, height + 10, 25, 25);
        // The paragraph is clipped to the box, from x 12 and 104 wide, and moved by textScrollY.
        graphics.setClip(12, y, 104, height);
        TextRenderer.drawParagraph(graphics, 0, lines, 14, y + 2 + textScrollY, 100, 11, 0, 0, text.length(), textFirstDraw, false);
        graphics.setClip(0, 0, 128, 128);
        // textFirstDraw reaches drawParagraph as true only once; the screen entries that reset it
        // start that first-draw behaviour again.
        if (textFirstDraw) {
            textFirstDraw = false;
        }
    }

    /**
     * Rounded panel 5 pixels larger than the given area on every side, with a 1-pixel border
     * outside that.
     */
    private static void drawPanel(Graphics graphics, int x, int y, int width, int height) {
        graphics.setColor(15662928);
        graphics.fillRoundRect(x - 5 - 1, y - 5 - 1, width + 2 + 10, height + 10 + 2, 25, 25);
        graphics.setColor(444390);
        graphics.fillRoundRect(x - 5, y - 5, width + 10, height + 10, 25, 25);
    }

    /**
     * Eases both button offsets to 0, at 15% per frame on state 17 and 30% elsewhere. From -128 at
     * 30%, the left offset runs -88, -60, -41 and so on.
     */
    public static void updateBands() {
        if (GameCanvas.currentState == 17) {
            leftButtonOffset = easeToward(leftButtonOffset, 0, 15);
            rightButtonOffset = easeToward(rightButtonOffset, 0, 15);
            return;
        }
        leftButtonOffset = easeToward(leftButtonOffset, 0, 30);
        rightButtonOffset = easeToward(rightButtonOffset, 0, 30);
    }

    public static void updatePulse() {
        // Reverses direction at the ends: at 0 or below it turns upward, and at 100 or above
        // downward. With steps of 15 the phase peaks at 105.
        if (pulsePhase <= 0) {
            pulseDescending = false;
        } else if (pulsePhase >= 100) {
            pulseDescending = true;
        }
        if (pulseDescending) {
            pulsePhase -= 15;
            return;
        }
        pulsePhase += 15;
    }

    // Moves value toward target by the given percentage.
    public static int easeToward(int value, int target, int percent) {
        // Returns the weighted mean (value·(100 - percent) + target·percent) / 100, using integer
        // division that truncates toward zero. A percent below 0 keeps value and one above 100
        // returns target. A value below the target is raised by 1 first, so an upward ease cannot
        // stall: 85 toward 86 at 20% gives (86·80 + 86·20) / 100 = 86 instead of 85.
        if (percent < 0) {
            return value;
        }
        if (percent > 100) {
            return target;
        }
        if (value < target) {
            value++;
        }
        return (value * (100 - percent) + target * percent) / 100;
    }

    // Rows 1 to 5 are menu slots; any other row value is taken as a y coordinate.
    private static void drawButton(Graphics graphics, String text, int row, int unused) {
        // A label box is the text width plus 15, and at least 42 wide. fontHeight is refreshed
        // here for the whole class.
        if ((labelWidth = TextRenderer.stringWidth(0, text) + 15) < 42) {
            labelWidth = 42;
        }
        fontHeight = TextRenderer.lineHeight(0);
        // Labels wider than the 128-pixel screen become a full-width bar with scrolling text
        // instead of a rounded box. marqueeOffset advances 20 units per frame-delta unit only on
        // the first such label of a paint, and wraps once marqueeX passes 128 plus the label
        // width.
        if (labelWidth > 128) {
            marqueeActive = true;
            if (painting) {
                painting = false;
                marqueeOffset += (int) (20L * GameCanvas.frameDelta);
            }
            if ((marqueeX = marqueeOffset >> 10) > 128 + labelWidth) {
                marqueeX = 0;
                marqueeOffset = 0;
            }
        } else {
            marqueeActive = false;
        }
        // Rows 1 to 4 centre on y 37, 58, 79 and 100. Odd rows follow leftButtonOffset and even
        // rows rightButtonOffset, and the row equal to scrollY gets the pulsing colour.
        switch (row) {
            case 1:
                if (marqueeActive) {
                    graphics.setColor(15662928);
                    graphics.fillRect(-10, 37 - (fontHeight >> 1) - 1, 148, fontHeight + 2);
                    if (GameCanvas.scrollY == row) {
                        graphics.setColor(182, 48 + pulsePhase, 117 + pulsePhase);
                    } else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRect(0, 37 - (fontHeight >> 1), 128, fontHeight);
                    if (Layout.language != 5) {
                        TextRenderer.drawString(graphics, 0, text, 128 - marqueeX, 37, 6, -1);
                        return;
                    }
                    TextRenderer.drawString(graphics, 0, text, marqueeX, 37, 10, -1);
                    return;
                }
                graphics.setColor(15662928);
                graphics.fillRoundRect(64 - (labelWidth >> 1) - 1 + leftButtonOffset, 37 - (fontHeight >> 1) - 1, labelWidth + 2, fontHeight + 2, 25, 25);
                if (GameCanvas.scrollY == row) {
                    graphics.setColor(182, 48 + pulsePhase, 117 + pulsePhase);
                } else {
                    graphics.setColor(444390);
                }
                graphics.fillRoundRect(64 - (labelWidth >> 1) + leftButtonOffset, 37 - (fontHeight >> 1), labelWidth, fontHeight, 25, 25);
                TextRenderer.drawString(graphics, 0, text, 64 + leftButtonOffset, 37, 3, -1);
                return;
            case 2:
                if (marqueeActive) {
                    graphics.setColor(15662928);
                    graphics.fillRect(-10, 58 - (fontHeight >> 1) - 1, 148, fontHeight + 2);
                    if (GameCanvas.scrollY == row) {
                        graphics.setColor(182, 48 + pulsePhase, 117 + pulsePhase);
                    } else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRect(0, 58 - (fontHeight >> 1), 128, fontHeight);
                    if (Layout.language != 5) {
                        TextRenderer.drawString(graphics, 0, text, 128 - marqueeX, 58, 6, -1);
                        return;
                    }
                    TextRenderer.drawString(graphics, 0, text, marqueeX, 58, 10, -1);
                    return;
                }
                graphics.setColor(15662928);
                graphics.fillRoundRect(64 - (labelWidth >> 1) - 1 + rightButtonOffset, 58 - (fontHeight >> 1) - 1, labelWidth + 2, fontHeight + 2, 25, 25);
                if (GameCanvas.scrollY == row) {
                    graphics.setColor(182, 48 + pulsePhase, 117 + pulsePhase);
                } else {
                    graphics.setColor(444390);
                }
                graphics.fillRoundRect(64 - (labelWidth >> 1) + rightButtonOffset, 58 - (fontHeight >> 1), labelWidth, fontHeight, 25, 25);
                TextRenderer.drawString(graphics, 0, text, 64 + rightButtonOffset, 58, 3, -1);
                return;
            case 3:
                if (marqueeActive) {
                    graphics.setColor(15662928);
                    graphics.fillRect(-10, 79 - (fontHeight >> 1) - 1, 148, fontHeight + 2);
                    if (GameCanvas.scrollY == row) {
                        graphics.setColor(182, 48 + pulsePhase, 117 + pulsePhase);
                    } else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRect(0, 79 - (fontHeight >> 1), 128, fontHeight);
                    if (Layout.language != 5) {
                        TextRenderer.drawString(graphics, 0, text, 128 - marqueeX, 79, 6, -1);
                        return;
                    }
                    TextRenderer.drawString(graphics, 0, text, marqueeX, 79, 10, -1);
                    return;
                }
                graphics.setColor(15662928);
                graphics.fillRoundRect(64 - (labelWidth >> 1) - 1 + leftButtonOffset, 79 - (fontHeight >> 1) - 1, labelWidth + 2, fontHeight + 2, 25, 25);
                if (GameCanvas.scrollY == row) {
                    graphics.setColor(182, 48 + pulsePhase, 117 + pulsePhase);
                } else {
                    graphics.setColor(444390);
                }
                graphics.fillRoundRect(64 - (labelWidth >> 1) + leftButtonOffset, 79 - (fontHeight >> 1), labelWidth, fontHeight, 25, 25);
                TextRenderer.drawString(graphics, 0, text, 64 + leftButtonOffset, 79, 3, -1);
                return;
            case 4:
                if (marqueeActive) {
                    graphics.setColor(15662928);
                    graphics.fillRect(-10, 100 - (fontHeight >> 1) - 1, 148, fontHeight + 2);
                    if (GameCanvas.scrollY == row) {
                        graphics.setColor(182, 48 + pulsePhase, 117 + pulsePhase);
                    } else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRect(0, 100 - (fontHeight >> 1), 128, fontHeight);
                    if (Layout.language != 5) {
                        TextRenderer.drawString(graphics, 0, text, 128 - marqueeX, 100, 6, -1);
                        return;
                    }
                    TextRenderer.drawString(graphics, 0, text, marqueeX, 100, 10, -1);
                    return;
                }
                graphics.setColor(15662928);
                graphics.fillRoundRect(64 - (labelWidth >> 1) - 1 + rightButtonOffset, 100 - (fontHeight >> 1) - 1, labelWidth + 2, fontHeight + 2, 25, 25);
                if (GameCanvas.scrollY == row) {
                    graphics.setColor(182, 48 + pulsePhase, 117 + pulsePhase);
                } else {
                    graphics.setColor(444390);
                }
                graphics.fillRoundRect(64 - (labelWidth >> 1) + rightButtonOffset, 100 - (fontHeight >> 1), labelWidth, fontHeight, 25, 25);
                TextRenderer.drawString(graphics, 0, text, 64 + rightButtonOffset, 100, 3, -1);
                return;
            case 5:
                // Row 5 sits at 121 - 14 = 107.
                bottomRowLift = 14;
                if (marqueeActive) {
                    graphics.setColor(15662928);
                    graphics.fillRect(-10, 121 - (fontHeight >> 1) - 1 - bottomRowLift, 148, fontHeight + 2);
                    if (GameCanvas.scrollY == row) {
                        graphics.setColor(182, 48 + pulsePhase, 117 + pulsePhase);
                    } else {
                        graphics.setColor(444390);
                    }
                    graphics.fillRect(0, 121 - (fontHeight >> 1) - bottomRowLift, 128, fontHeight);
                    if (Layout.language != 5) {
                        TextRenderer.drawString(graphics, 0, text, 128 - marqueeX, 121 - bottomRowLift, 6, -1);
                        return;
                    }
                    TextRenderer.drawString(graphics, 0, text, marqueeX, 121 - bottomRowLift, 10, -1);
                    return;
                }
                graphics.setColor(15662928);
                graphics.fillRoundRect(64 - (labelWidth >> 1) - 1 + leftButtonOffset, 121 - (fontHeight >> 1) - 1 - bottomRowLift, labelWidth + 2, fontHeight + 2, 25, 25);
                if (GameCanvas.scrollY == row) {
                    graphics.setColor(182, 48 + pulsePhase, 117 + pulsePhase);
                } else {
                    graphics.setColor(444390);
                }
                graphics.fillRoundRect(64 - (labelWidth >> 1) + leftButtonOffset, 121 - (fontHeight >> 1) - bottomRowLift, labelWidth, fontHeight, 25, 25);
                TextRenderer.drawString(graphics, 0, text, 64 + leftButtonOffset, 121 - bottomRowLift, 3, -1);
                return;
            default:
                // Any other row value is used directly as the label's y, and the box also moves by
                // the jitter vsOffsetX and vsOffsetY.
                graphics.setColor(15662928);
                graphics.fillRoundRect(64 - (labelWidth >> 1) - 1 + leftButtonOffset + vsOffsetX, row - (fontHeight >> 1) - 1 + vsOffsetY, labelWidth + 2, fontHeight + 2, 25, 25);
                if (GameCanvas.scrollY == row) {
                    graphics.setColor(182, 48 + pulsePhase, 117 + pulsePhase);
                } else {
                    graphics.setColor(444390);
                }
                graphics.fillRoundRect(64 - (labelWidth >> 1) + leftButtonOffset + vsOffsetX, row - (fontHeight >> 1) + vsOffsetY, labelWidth, fontHeight, 25, 25);
                TextRenderer.drawString(graphics, 0, text, 64 + leftButtonOffset + vsOffsetX, row + vsOffsetY, 3, -1);
                return;
        }
    }

    // Slides the team or kit picture out and brings the next one in.
    private static void updateSlider() {
        // Outward leg: each frame eases 30% toward the off-screen limit and adds one more pixel.
        // From 64 toward -64, x runs 24, -3, -22 and so on until it reaches -64.
        if (slidingRight) {
            if (sliderX > sliderMin) {
                sliderX = easeToward(sliderX, sliderMin, 30) - 1;
            } else if (sliderX <= sliderMin) {
                // At the limit the picture jumps to the opposite limit and the item changes. On
                // state 13 the team index steps through 0 to 11 with wrap and its picture is
                // loaded; on state 14 the kit index in scrollY wraps over the length of
                // Palette.kitColors.
                sliderX = sliderMax;
                slidingRight = false;
                sliding = true;
                if (GameCanvas.currentState == 13) {
                    if (MatchState.playerTeam == 11) {
                        MatchState.playerTeam = 0;
                    } else {
                        MatchState.playerTeam++;
                    }
                    ResourceBank.loadTeamImage(0, MatchState.playerTeam);
                } else if (GameCanvas.currentState == 14) {
                    if (GameCanvas.scrollY == (byte) (Palette.kitColors.length - 1)) {
                        GameCanvas.scrollY = 0;
                    } else {
                        GameCanvas.scrollY++;
                    }
                }
            }
        } else if (slidingLeft) {
            if (sliderX < sliderMax) {
                sliderX = easeToward(sliderX, sliderMax, 30) + 1;
            } else if (sliderX >= sliderMax) {
                sliderX = sliderMin;
                slidingLeft = false;
                sliding = true;
                if (GameCanvas.currentState == 13) {
                    if (MatchState.playerTeam == 0) {
                        MatchState.playerTeam = 11;
                    } else {
                        MatchState.playerTeam--;
                    }
                    ResourceBank.loadTeamImage(0, MatchState.playerTeam);
                } else if (GameCanvas.currentState == 14) {
                    if (GameCanvas.scrollY == 0) {
                        GameCanvas.scrollY = (byte) (Palette.kitColors.length - 1);
                    } else {
                        GameCanvas.scrollY--;
                    }
                }
            }
        }
        // Return leg: x is eased 30% toward sliderCenter and nudged one pixel toward it, so it
        // lands on 64 exactly. sliding then clears, and new presses are taken again.
        if (sliding) {
            if ((sliderX = easeToward(sliderX, sliderCenter, 30)) < sliderCenter) {
                sliderX++;
            }
            if (sliderX > sliderCenter) {
                sliderX--;
                return;
            }
            if (sliderX == sliderCenter) {
                sliding = false;
            }
        }
    }

    private static void updateStageName() {
        // Maps teams 0 to 11 to name text 17 plus the team and to a badge index; any other value
        // leaves both unchanged.
        switch (MatchState.playerTeam) {
            case 0:
                badgeIndex = 2;
                stageName = GameCanvas.texts[17];
                return;
            case 1:
                badgeIndex = 0;
                stageName = GameCanvas.texts[18];
                return;
            case 2:
                badgeIndex = 2;
                stageName = GameCanvas.texts[19];
                return;
            case 3:
                badgeIndex = 0;
                stageName = GameCanvas.texts[20];
                return;
            case 4:
                badgeIndex = 2;
                stageName = GameCanvas.texts[21];
                return;
            case 5:
                badgeIndex = 4;
                stageName = GameCanvas.texts[22];
                return;
            case 6:
                badgeIndex = 2;
                stageName = GameCanvas.texts[23];
                return;
            case 7:
                badgeIndex = 1;
                stageName = GameCanvas.texts[24];
                return;
            case 8:
                badgeIndex = 3;
                stageName = GameCanvas.texts[25];
                return;
            case 9:
                badgeIndex = 0;
                stageName = GameCanvas.texts[26];
                return;
            case 10:
                badgeIndex = 3;
                stageName = GameCanvas.texts[27];
                return;
            case 11:
                badgeIndex = 2;
                stageName = GameCanvas.texts[28];
                break;
            default:
                break;
        }
    }

    private static void drawBackground(Graphics graphics) {
        // The background image takes precedence. Without it, state 17 gets a flat fill, state 5 a
        // gradient in one direction and every other state the reverse.
        if (ResourceBank.backgroundImage != null) {
            graphics.drawImage(ResourceBank.backgroundImage, 0, 0, 20);
            return;
        }
        if (GameCanvas.currentState == 17) {
            graphics.setColor(5263440);
            graphics.fillRect(0, 0, 128, 128);
            return;
        }
        if (GameCanvas.currentState == 5) {
            drawGradient(graphics, 6314239, 5824255, 0, 0, 128, 128, 30);
            return;
        }
        drawGradient(graphics, 5824255, 6314239, 0, 0, 128, 128, 30);
    }

    private static void updateHeader() {
        // Grows the versus header: the black area eases from top 64 and height 0 toward top 18 and
        // height 90, spanning 18 to 108, and the white bands ease toward 18 and 108 with height 2.
        // The height runs 24, 41 and so on and reaches 90 exactly. Only then do the buttons ease
        // in, and once leftButtonOffset is 0 the pictures and labels cross the screen at 60% a
        // frame.
        headerTop = easeToward(headerTop, 18, 24);
        headerHeight = easeToward(headerHeight, 90, 26);
        bandTop = easeToward(bandTop, 18, 24);
        bandBottom = easeToward(bandBottom, 108, 24);
        bandHeight = easeToward(bandHeight, 2, 24);
        if (headerHeight >= 90) {
            updateBands();
            if (leftButtonOffset == 0) {
                playerImageX = easeToward(playerImageX, 116, 60);
                opponentImageX = easeToward(opponentImageX, 12, 60);
                playerLabelX = easeToward(playerLabelX, 64, 60);
                opponentLabelX = easeToward(opponentLabelX, 64, 60);
            }
        }
    }

    // Draws three jagged random lines across the screen around the given y.
    public static void drawLightning(Graphics graphics, int startX, int centerY, int endX, int segments, int amplitude, int midColor, int outerColor) {
        if (needsDelay) {
            GameCanvas.vibrate(2000);
            needsDelay = false;
        }
        gradientColors[0] = 15529983;
        gradientColors[1] = midColor;
        gradientColors[2] = outerColor;
        // Each segment is (endX - startX) / segments wide, and the loop draws segments + 2 of
        // them, so rounding leaves no gap. 128 / 7 gives 18, and nine segments reach x 162, past
        // the 126 that seven would reach.
        int step = (endX - startX) / segments;
        // Three layers in gradientColors order, each one more pixel lower. Every segment starts
        // where the previous one ended and picks a new end y within amplitude of centerY.
        for (int layer = 0; layer < 3; layer++) {
            graphics.setColor(gradientColors[layer]);
            int fromX = startX;
            int toX = startX + step;
            int fromY = GameCanvas.randomRange(centerY - amplitude, centerY + amplitude);
            int toY = GameCanvas.randomRange(centerY - amplitude, centerY + amplitude);
            for (int segment = 0; segment <= segments + 1; segment++) {
                graphics.drawLine(fromX, fromY + layer, toX, toY + layer);
                fromX = toX;
                toX += step;
                fromY = toY;
                toY = GameCanvas.randomRange(centerY - amplitude, centerY + amplitude);
            }
        }
    }

    private static int randomJitter(int range, boolean unused) {
        // Returns 0 for a range of 0 or less without drawing a random number; otherwise it returns
        // GameCanvas.randomInt(range).
        if (range <= 0) {
            return 0;
        }
        return GameCanvas.randomInt(range);
    }

    private static void drawGradient(Graphics graphics, int topColor, int bottomColor, int x, int y, int width, int height, int steps) {
        // Splits both colours into red, green and blue and computes a per-band step for each
        // channel in 16.16 fixed point. It fills 30 horizontal bands of 4 pixels across the
        // 128-pixel width, the last one 34 tall. Band b gets top + (b·step >> 16) in each channel,
        // so a channel going from 0 to 255 has a step of 557056 and reaches 246 at band 29.
        int[] top = {topColor >> 16 & 0xff, topColor >> 8 & 0xff, topColor & 0xff};
        int[] bottom = {bottomColor >> 16 & 0xff, bottomColor >> 8 & 0xff, bottomColor & 0xff};
        int[] delta = {(bottom[0] - top[0] << 16) / 30, (bottom[1] - top[1] << 16) / 30, (bottom[2] - top[2] << 16) / 30};
        for (int band = 0; band < 30; band++) {
            graphics.setColor(top[0] + (band * delta[0] >> 16) << 16 | top[1] + (band * delta[1] >> 16) << 8
                    | top[2] + (band * delta[2] >> 16));
            if (band != 29) {
                graphics.fillRect(0, 0 + (band << 2), 128, 4);
            } else {
                graphics.fillRect(0, 0 + (band << 2), 128, 34);
            }
        }
    }
}
