/*
 * Runs the menu screens of a match-based game (team and picture pickers, kick-off hour, points
 * table, results, settings and language) on a 128 by 147 drawing area, keyed by an integer screen
 * number. enterScreen resets a screen's state when it opens. updateScreen turns the key flags in
 * GameState into highlight moves, value edits and GameState.switchScreen calls, and handlePointer
 * turns touches into those same flags. paintScreen then draws the frame. The highlighted row lives
 * in GameState.screenIndex and is shared by all four paths, so the row numbers used by
 * paintMenuRow, the touch bands and the key handlers must agree. Animation state (row slide-in
 * offsets, marquees, pulse, picker slide, title curtain) sits in static fields that update calls
 * advance and painting reads, several of them in fixed point with 10 fractional bits.
 */
package com.renrolia.riosupersoccer;

import javax.microedition.lcdui.Graphics;

public final class SoccerMenu {
  /**
   * Set on entering screens 17 and 18 to nextRandom(seed) % 5, redrawn until it differs from
   * lastChoice; screen 14 overwrites it with the picked entry.
   */
  public static int randomChoice = 0;

  /**
   * Starts at -1 so the first draw can never match it.
   */
  private static int lastChoice = -1;

  /**
   * The listScroll value saved when a touch begins on screen 10; a drag adds the finger's travel
   * to it. A back tap resets it to 0.
   */
  private static int scrollOffset;

  /**
   * Sums frameDelta while input is locked; once it passes 500 the lock is released and it restarts
   * from 0.
   */
  private static int lockTimer;

  /**
   * Set whenever a touch fires an action; while it is set, handlePointer drops every touch and
   * keeps the action flags cleared.
   */
  private static boolean inputLocked;

  /**
   * Pixel offset of a marquee, taken from scrollX by updateScroll for the title and from
   * slideOffset on screen 13 for the team label.
   */
  private static int textOffset;

  public static String title;

  /**
   * Start of the current 70 ms frame interval on screen 6; timing false makes the next update
   * start a new interval.
   */
  private static int lastTickTime;

  private static boolean timing = false;

  /**
   * Cloud drift on screen 6 with 10 fractional bits; the pixel shift is cloudX >> 10.
   */
  private static int cloudX;

  private static int pageHeight;

  /**
   * Only read by enterScreen case 6 to place the ball window; not assigned in this class.
   */
  public static int screenWidth, screenHeight;

  /**
   * Size of the window the ball strip is clipped to on screen 6, and the step per animation frame;
   * not assigned in this class.
   */
  public static int clipWidth, clipHeight;

  /**
   * Distance of the ball window left of and below the screen centre, set by enterScreen case 6.
   */
  private static int offsetX, offsetY;

  /**
   * Horizontal shift of the ball strip on screen 6: 0, -clipWidth or -2*clipWidth, one per frame
   * of the strip.
   */
  private static int shakeX = 0;

  private static int scrollX;

  /**
   * Kick-off hour picked on screen 15, kept between 1 and 5.
   */
  public static int matchHour = 0;

  /**
   * Centres of the three main-menu buttons; only optionY changes after entry.
   */
  private static int optionX1, optionX2, optionX3, optionY;

  /**
   * Height of the rounded panel painted on screen 1.
   */
  private static int panelHeight;

  /**
   * 1 after row 2 of screen 7 and 2 after row 4; chooses the branches of screens 13 and 15 and the
   * row-4 text of the pause overlay.
   */
  public static int matchType = 0;

  /**
   * Full width of the settings photo and the part of it revealed for the current level.
   */
  private static int photoWidth, photoClipWidth;

  /**
   * Start values of the title curtain and badge slide; enterScreen 17 and 18 restore them and
   * updateTitleAnimation eases them to their targets.
   */
  private static int titleX = -12, vsX = 140, barTopY = 73,
      barTopTarget = 0, barBottomY = 73, barBottomTarget = 73,
      barHeight = 0, shakeDx, shakeDy, leftNameX, rightNameX;

  /**
   * Set the first time screen 17 is painted and not cleared in this class; it unlocks rows 3 and 4
   * of screen 19 once two matches were played.
   */
  private static boolean resultShown;

  /**
   * Picker slide state for screens 13 and 14: slidePos moves between slideMin and slideMax around
   * slideCenter; flagWidth and labelHeight size the label box under it.
   */
  private static int slideCenter, slideMin, slideMax, slidePos, flagIndex,
      flagWidth, labelHeight;

  /**
   * Label text of the current MatchData.labelIndex, set by updateFlag or on entry to screen 13.
   */
  private static String currentLabel;

  /**
   * Accumulator of the screen 13 label marquee, shifted right by 10 to give textOffset.
   */
  private static int slideOffset;

  /**
   * paintTextPanel wraps its text only while this is false, and enterScreen clears it on every
   * screen change.
   */
  private static boolean textLayoutDone = false;

  /**
   * Wrapped text height plus 12, cached by paintTextPanel; screen 10 scrolls between 0 and
   * -(textHeight - 120).
   */
  private static int textHeight = 0;

  private static byte textLineCount = 0;

  /**
   * Vertical offset of the screen 10 text; handlePointer clamps it to the range 0 down to
   * -(textHeight - 120).
   */
  private static int listScroll;

  /**
   * Passed to TextRenderer.drawWrapped on the first paint after entering screen 10, then cleared.
   */
  private static boolean firstDraw = true;

  /**
   * Height of the points table on screen 16, split into three rows of rowHeight / 3.
   */
  private static int rowHeight = 98;

  /**
   * Brightness offset added to highlight colours, moved by updatePulse between 0 and 105.
   */
  private static int pulse = 0;

  private static boolean pulseDown = true;

  /**
   * Pixel position of a scrolling row label, taken from scrollAccum, which has 10 fractional bits.
   */
  private static int scrollPos;

  /**
   * Shared by every scrolling row label, so all wide rows on a screen move together.
   */
  public static int scrollAccum;

  private static boolean scrolling;

  /**
   * Width of the last row box measured by paintMenuRow.
   */
  private static int labelTextWidth;

  /**
   * Line height stored by paintMenuRow; it stays 0 until a row has been painted, so the touch row
   * bands are empty until then.
   */
  public static int fontHeight;

  /**
   * Horizontal slide-in offsets for menu rows; enterScreen sets them to -128 and 192 and
   * easeOffsets brings both to 0.
   */
  private static int offsetLeft = -64, offsetRight = 192;

  /**
   * True only inside paintScreen's switch; paintMenuRow clears it after advancing the marquee
   * once.
   */
  private static boolean drawing;

  /**
   * Created with 10 particles on entering screens 17 and 18; updated and drawn only after
   * offsetLeft reaches 0.
   */
  public static ParticleSystem particles;

  /**
   * Width and x of the highlighted main-menu button, used to size and place the pulsing circle
   * behind it.
   */
  private static int ballWidth, ballX;

  /**
   * Picker motion flags: a slide runs until its limit, then settling eases back to the centre; a
   * new slide starts only while all three are false.
   */
  private static boolean slidingLeft, slidingRight, settling;

  /**
   * Resets the state every screen shares, then the state of the given screen. Call it once when a
   * screen opens, before its first update or paint. Cases that assign neither title nor
   * GameState.screenIndex leave the previous screen's values in place.
   */
  public static void enterScreen(int screen) {
    // Rows drawn with offsetLeft start 128 pixels to the left and rows with offsetRight start 192
    // pixels to the right, so each screen's rows slide in from both sides.
    offsetLeft = -128;
    offsetRight = 192;
    // Restarts the title marquee; updateScroll derives textOffset from scrollX again on the next
    // update.
    textOffset = 0;
    scrollX = 0;
    // Forces paintTextPanel to rewrap and recompute textHeight, which also moves the scroll limit
    // of screen 10.
    textLayoutDone = false;

    switch (screen) {
      case 0:
        ImageBank.loadSet(0);
        break;
      case 1:
        title = GameState.texts[15];
        // Grows with the font height and ScreenLayout.layoutMargin so that the text rows of case 1
        // fit inside.
        panelHeight = TextRenderer.charHeight(0) + 105
            + ScreenLayout.layoutMargin;
        break;
      case 2:
        // Runs the same GameState reset and Session.load(1) and Session.load(2) calls as
        // updateScreen case 0.
        GameState.resetState();
        Session.load(1);
        Session.load(2);
        // Row 2 starts highlighted; rows 2 and 4 are the only rows this screen's key and touch
        // handlers select.
        GameState.screenIndex = 2;
        title = GameState.texts[3];
        break;
      case 5:
        title = GameState.texts[7];
        GameState.screenIndex = 1;
        // Button centres at x 22, 64 and 106; handlePointer case 5 builds its hit boxes around the
        // same points.
        optionX1 = 22;
        optionX2 = 64;
        optionX3 = 106;
        // Starts at 171 and is eased toward 98 by updateScreen case 5, so the buttons rise into
        // place; the first update gives (171*80 + 98*20)/100 = 156.
        optionY = 171;
        break;
      case 6:
        // Ball window offsets as shares of the screen: 33% of the width and 26% of the height. A
        // width of 128 gives 42 and a height of 147 gives 3822/100 = 38.
        offsetX = 33 * screenWidth / 100;
        offsetY = 26 * screenHeight / 100;
        break;
      case 7:
        GameState.screenIndex = 2;
        title = GameState.texts[10];
        break;
      case 8:
        GameState.screenIndex = 2;
        title = GameState.texts[13];
        break;
      case 9:
        GameState.screenIndex = 1;
        title = GameState.texts[8];
        break;
      case 10:
        listScroll = 0;
        title = GameState.texts[9];
        firstDraw = true;
        break;
      case 11:
        GameState.screenIndex = -1;
        title = GameState.texts[14];
        break;
      case 12:
        GameState.screenIndex = 2;
        if (ImageBank.photo != null)
          photoWidth = ImageBank.photo.getWidth();
        title = GameState.texts[16];
        break;
      case 13:
        MatchData.reverse = false;
        MatchData.ready = false;
        // The picker rests at x 64 and can leave by 128 pixels either way, giving slideMin -64 and
        // slideMax 192, which updateSlide uses as wrap points.
        slideCenter = 64;
        slidePos = slideCenter;
        slideMin = slideCenter - 128;
        slideMax = slideCenter + 128;
        // Both sizes fall back to -1 when the badge image is null, so the label box in paintScreen
        // case 13 is sized from -1 instead of reading a null image.
        flagWidth = ImageBank.badge != null ? ImageBank.badge.getWidth()
            : -1;
        labelHeight = ImageBank.badge != null ? ImageBank.badge.getHeight()
            + 5 : -1;
        // Starting value of the label marquee; updateScreen case 13 subtracts 50*frameDelta per
        // update and shifts right by 10 to get textOffset.
        slideOffset = 86 + (flagWidth >> 1);
        slidingLeft = false;
        slidingRight = false;
        flagIndex = 0;
        // labelIndex 0 pairs with texts[17], the same text updateFlag assigns to index 0.
        MatchData.labelIndex = 0;
        currentLabel = GameState.texts[17];
        break;
      case 14:
        GameState.screenIndex = 0;
        slideCenter = 64;
        slidePos = slideCenter;
        slideMin = slideCenter - 128;
        slideMax = slideCenter + 128;
        title = GameState.texts[37];
        break;
      case 15:
        GameState.screenIndex = 0;
        matchHour = 1;
        title = GameState.texts[43];
        break;
      case 16:
        title = GameState.texts[47];
        GameState.screenIndex = 3;
        break;
      case 17:
        // Redrawn until the value differs from lastChoice, so two entries in a row into screens 17
        // or 18 never produce the same randomChoice.
        do {
          randomChoice = GameState.nextRandom(GameState.seed) % 5;
        } while (randomChoice == lastChoice);
        lastChoice = randomChoice;
        // A fresh set of particles on each entry.
        particles = new ParticleSystem(10);
        // Re-arms the one-time GameState.switchScreen(2000) call made by the first paintStripes of
        // this screen.
        firstFrame = true;
        titleX = -12;
        vsX = 140;
        GameState.screenIndex = 0;
        barTopY = 73;
        barTopTarget = 0;
        barBottomY = 73;
        barBottomTarget = 73;
        barHeight = 0;
        shakeDx = 0;
        shakeDy = 0;
        // Names start off-screen at -128 and 256 and updateTitleAnimation eases them to 64.
        leftNameX = -128;
        rightNameX = 256;
        break;
      case 18:
        title = GameState.texts[48];
        randomChoice = GameState.nextRandom(GameState.seed) % 5;
        while (randomChoice == lastChoice) {
          randomChoice = GameState.nextRandom(GameState.seed) % 5;
        }
        lastChoice = randomChoice;
        particles = new ParticleSystem(10);
        firstFrame = true;
        titleX = -12;
        vsX = 140;
        GameState.screenIndex = 0;
        barTopY = 73;
        barTopTarget = 0;
        barBottomY = 73;
        barBottomTarget = 73;
        barHeight = 0;
        shakeDx = 0;
        shakeDy = 0;
        leftNameX = -128;
        rightNameX = 256;
        break;
      case 19:
        // When MatchData.finished is set and two or more matches were played, MatchData.advance()
        // runs once on entry.
        if (MatchData.finished && MatchData.matchCount >= 2)
          MatchData.advance();
        // Re-arms the one-time call in paintStripes, which this screen reaches once its offsets
        // settle.
        firstFrame = true;
        title = GameState.texts[56];
        GameState.screenIndex = 3;
        break;
      case 20:
        title = GameState.texts[69];
        GameState.screenIndex = -1;
        break;
      case 21:
        title = GameState.texts[70];
        GameState.screenIndex = 2;
        break;
      case 22:
        title = GameState.texts[72];
        // Highlights the current language's row; updateScreen case 22 moves it and copies it back
        // to ScreenLayout.direction.
        GameState.screenIndex = ScreenLayout.direction;
      default:
        break;
    }
  }

  /**
   * Advances one frame of the given screen. It first runs the screen's animations, then reads the
   * key flags in GameState and clears most of the ones it acts on. Because it reads flags rather
   * than devices, the touches that handlePointer turns into flags take the same paths as keys.
   */
  public static void updateScreen(int screen) {
    switch (screen) {
      case 0:
        // Reset and session loads, then the hand-over to screen 6 with 2000 as the switchScreen
        // argument.
        GameState.resetState();
        Session.load(1);
        Session.load(2);
        GameState.switchScreen(6, 2000);
        break;
      case 1:
        updateScroll();
        if (GameState.backPressed) {
          GameState.switchScreen(9, true);
          GameState.backPressed = false;
        }
        break;
      case 2:
        updateScroll();
        updatePulse();
        easeOffsets();
        if (GameState.upPressed) {
          GameState.upPressed = false;
          // Only rows 2 and 4 exist here: up from 4 goes to 2 and down from 2 goes to 4. Other
          // indices stay as they are.
          if (GameState.screenIndex == 4)
            GameState.screenIndex = 2;
        } else if (GameState.downPressed) {
          GameState.downPressed = false;
          if (GameState.screenIndex == 2)
            GameState.screenIndex = 4;
        }
        if (GameState.selectPressed || GameState.leftSoftPressed) {
          GameState.selectPressed = false;
          GameState.leftSoftPressed = false;
          // Row 2 turns SettingsOptions off and sets its level to 0, and row 4 turns it on with
          // the current level. Either row then goes to screen 6.
          if (GameState.screenIndex == 2) {
            SettingsOptions.enabled = false;
            SettingsOptions.selected = 0;
          } else if (GameState.screenIndex == 4) {
            SettingsOptions.enabled = true;
          }
          GameState.switchScreen(6, true);
        }
        GameState.selectPressed = false;
        break;
      case 5:
        // With pageHeight fixed at 98, optionY moves 20% of the way toward 98 on each update from
        // the 171 set by enterScreen.
        pageHeight = 98;
        optionY = approach(optionY, pageHeight, 20);
        updateScroll();
        updatePulse();
        // The highlighted button sets the title and the size and x of the pulsing circle drawn
        // behind it.
        switch (GameState.screenIndex) {
          case 0:
            title = GameState.texts[9];
            ballWidth = ImageBank.buttonA.getWidth();
            ballX = optionX1;
            break;
          case 1:
            title = GameState.texts[7];
            ballWidth = ImageBank.buttonB.getWidth();
            ballX = optionX2;
            break;
          case 2:
            title = GameState.texts[8];
            ballWidth = ImageBank.buttonC.getWidth();
            ballX = optionX3;
            break;
          default:
            break;
        }
        // Left and right move the highlight across buttons 0 to 2 and stop at either end.
        if (GameState.leftPressed) {
          if (GameState.screenIndex > 0)
            GameState.screenIndex--;
          GameState.leftPressed = false;
        } else if (GameState.rightPressed) {
          if (GameState.screenIndex < 2)
            GameState.screenIndex++;
          GameState.rightPressed = false;
        }
        // Button 0 opens screen 10, button 1 screen 7 and button 2 screen 9.
        if (GameState.selectPressed || GameState.leftSoftPressed) {
          switch (GameState.screenIndex) {
            case 0:
              GameState.switchScreen(10, true);
              break;
            case 1:
              GameState.switchScreen(7, true);
              break;
            case 2:
              GameState.switchScreen(9, true);
              break;
            default:
              break;
          }
          GameState.leftSoftPressed = false;
          GameState.selectPressed = false;
        }
        // Back opens screen 8, whose row 4 quits the application when GameState.nextScreen is 5.
        if (GameState.backPressed) {
          GameState.switchScreen(8, true);
          GameState.backPressed = false;
        }
        break;
      case 6:
        // Starts a new 70 ms interval on the first update and after each frame step.
        if (!timing) {
          lastTickTime = (int) System.currentTimeMillis();
          timing = true;
        }
        // Each time more than 70 ms have passed, the strip moves left by one frame width, and at
        // -3 widths it returns to 0, so the window shows frames 0, 1 and 2 in turn. With clipWidth
        // 20 the shift goes 0, -20, -40, and the next step to -60 wraps to 0.
        if ((int) System.currentTimeMillis() - lastTickTime > 70) {
          shakeX -= clipWidth;
          timing = false;
        }
        if (shakeX <= -(clipWidth * 3)) {
          shakeX = 0;
        }
        // Grows by 15*frameDelta with 10 fractional bits and stops once the pixel part is past
        // 140; frameDelta 40 adds 600, about 0.59 pixels.
        if (ImageBank.cloud != null && cloudX >> 10 <= 140) {
          cloudX += 15L * GameState.frameDelta;
        }
        // Any select leaves for the main menu, and back is cleared too so it does not act there.
        if (GameState.selectPressed || GameState.leftSoftPressed) {
          GameState.switchScreen(5, true);
          GameState.selectPressed = false;
          GameState.leftSoftPressed = false;
          GameState.backPressed = false;
        }
        break;
      case 7:
        updateScroll();
        updatePulse();
        easeOffsets();
        // Rows 2 and 4 only; up and down are not cleared here.
        if (GameState.upPressed) {
          GameState.screenIndex = 2;
        } else if (GameState.downPressed) {
          GameState.screenIndex = 4;
        }
        if (GameState.selectPressed || GameState.leftSoftPressed) {
          // Row 2 sets matchType 1 and goes straight to team selection.
          if (GameState.screenIndex == 2) {
            matchType = 1;
            GameState.switchScreen(13, true);
          } else if (GameState.screenIndex == 4) {
            Session.load(2);
            // Prints the loaded match count to standard output.
            System.out
                .println(new StringBuffer().append("matches: ")
                    .append(MatchData.matchCount).toString());
            if (Session.allowed && MatchData.matchCount < 5
                && MatchData.matchCount > 0) {
              GameState.switchScreen(21, true);
            } else
              GameState.switchScreen(13, true);
            matchType = 2;
          }
          GameState.selectPressed = false;
          GameState.leftSoftPressed = false;
        }
        if (GameState.backPressed) {
          GameState.switchScreen(5, true);
          GameState.backPressed = false;
        }
        break;
      case 8:
        updateScroll();
        updatePulse();
        easeOffsets();
        if (GameState.upPressed) {
          GameState.screenIndex = 2;
        } else if (GameState.downPressed) {
          GameState.screenIndex = 4;
        }
        if (GameState.selectPressed || GameState.leftSoftPressed) {
          // Row 2 moves on to GameState.nextScreen and passes true to switchScreen only when that
          // target is 5.
          if (GameState.screenIndex == 2) {
            GameState.switchScreen(GameState.nextScreen,
                GameState.nextScreen == 5);
          } else if (GameState.screenIndex == 4) {
            // Row 4 turns SettingsOptions off and quits through MidletPBSP.quitApp when nextScreen
            // is 5; otherwise it returns to screen 5.
            if (GameState.nextScreen == 5) {
              SettingsOptions.enabled = false;
              MidletPBSP.quitApp();
            } else
              GameState.switchScreen(5, true);
          }
          GameState.selectPressed = false;
          GameState.leftSoftPressed = false;
        }
        break;
      case 9:
        updateScroll();
        updatePulse();
        easeOffsets();
        // Rows 1 to 3; up and down are consumed only when they move the highlight.
        if (GameState.upPressed && GameState.screenIndex > 1) {
          GameState.screenIndex--;
          GameState.upPressed = false;
        } else if (GameState.downPressed && GameState.screenIndex < 3) {
          GameState.screenIndex++;
          GameState.downPressed = false;
        }
        if (GameState.selectPressed || GameState.leftSoftPressed) {
          // Row 1 opens screen 11, row 2 the language screen 22 and row 3 screen 1.
          switch (GameState.screenIndex) {
            case 1:
              GameState.switchScreen(11, true);
              break;
            case 2:
              GameState.switchScreen(22, true);
              break;
            case 3:
              GameState.switchScreen(1, true);
              break;
            default:
              break;
          }
          GameState.selectPressed = false;
          GameState.leftSoftPressed = false;
        }
        if (GameState.backPressed) {
          GameState.switchScreen(5, true);
          GameState.backPressed = false;
        }
        break;
      case 10:
        updateScroll();
        if (GameState.backPressed) {
          GameState.switchScreen(5, true);
          GameState.backPressed = false;
        }
        // Keys move the text 15 pixels per update. Up adds 15 while listScroll is negative and
        // sets 0 once it is not; down subtracts 15 while above -(textHeight - 120) and then sets
        // that limit. For example, textHeight 300 lets the text move up by 180 pixels.
        if (GameState.upPressed) {
          if (listScroll < 0) {
            listScroll += 15;
          } else
            listScroll = 0;
        } else if (GameState.downPressed) {
          if (listScroll > -(textHeight - 120)) {
            listScroll -= 15;
          } else
            listScroll = -(textHeight - 120);
        }
        break;
      case 11:
        updateScroll();
        easeOffsets();
        if (GameState.backPressed) {
          GameState.switchScreen(9, true);
          GameState.backPressed = false;
        }
        break;
      case 12:
        updateScroll();
        updatePulse();
        easeOffsets();
        if (GameState.backPressed) {
          // Back returns to screen 9 when nextScreen is 9, otherwise to screen 56.
          if (GameState.nextScreen == 9) {
            GameState.switchScreen(9, true);
          } else
            GameState.switchScreen(56, false);
          GameState.backPressed = false;
        }
        // Rows 2 and 3 only: up works from row 3 and down from row 2.
        if (GameState.upPressed && GameState.screenIndex > 2) {
          GameState.screenIndex--;
          GameState.upPressed = false;
        } else if (GameState.downPressed && GameState.screenIndex < 3) {
          GameState.screenIndex++;
          GameState.downPressed = false;
        }
        if (GameState.selectPressed || GameState.leftSoftPressed) {
          // Select on row 2 toggles SettingsOptions.enabled and lifts a level of 0 to 1.
          if (GameState.screenIndex == 2) {
            SettingsOptions.enabled = (SettingsOptions.enabled ? false
                : true);
            if (SettingsOptions.selected <= 0) {
              SettingsOptions.selected = 1;
            }
            if (SettingsOptions.enabled) {
              if (GameState.nextScreen != 56) {
              }
            }
          } else if (GameState.screenIndex == 3) {
            // Select on row 3 raises the level; past the last entry of SettingsOptions.values it
            // wraps to 0 and turns the option off. With 4 values the level goes 1, 2, 3, then 0
            // and off.
            if (SettingsOptions.selected >= SettingsOptions.values.length - 1) {
              SettingsOptions.selected = 0;
              SettingsOptions.enabled = false;
            } else {
              SettingsOptions.enabled = true;
              SettingsOptions.selected++;
            }
          }
          GameState.selectPressed = false;
          GameState.leftSoftPressed = false;
        }
        // On row 3, right repeats the select step. Left lowers the level: from 1 to 0 and off, and
        // from 0 it wraps to the last level and on. Each step on this row leaves level 0 paired
        // with off and any other level with on.
        if (GameState.screenIndex == 3) {
          if (GameState.rightPressed) {
            GameState.rightPressed = false;
            if (SettingsOptions.selected >= SettingsOptions.values.length - 1) {
              SettingsOptions.selected = 0;
              SettingsOptions.enabled = false;
            } else {
              SettingsOptions.enabled = true;
              SettingsOptions.selected++;
            }
          }
          if (GameState.leftPressed) {
            GameState.leftPressed = false;
            if (SettingsOptions.selected == 1) {
              SettingsOptions.selected = 0;
              SettingsOptions.enabled = false;
            } else if (SettingsOptions.selected <= 0) {
              SettingsOptions.selected = SettingsOptions.values.length - 1;
              SettingsOptions.enabled = true;
            } else {
              SettingsOptions.enabled = true;
              SettingsOptions.selected--;
            }
          }
        }
        // On row 2, right turns the option on, lifting level 0 to 1, and left turns it off while
        // keeping the level.
        if (GameState.screenIndex == 2) {
          if (GameState.rightPressed) {
            GameState.rightPressed = false;
            if (!SettingsOptions.enabled) {
              if (SettingsOptions.selected == 0) {
                SettingsOptions.selected = 1;
              }
              SettingsOptions.enabled = true;
            }
          }
          if (GameState.leftPressed) {
            GameState.leftPressed = false;
            if (SettingsOptions.enabled) {
              SettingsOptions.enabled = false;
            }
          }
        }
        break;
      case 13:
        // The picker moves first, then updateFlag, so currentLabel and flagIndex follow any
        // labelIndex change that updateSlide just made.
        updateSlide();
        updateFlag();
        // Label marquee with 10 fractional bits, moving 50*frameDelta per update (frameDelta 40
        // moves 2000/1024, about 2 pixels). It restarts from 0 once textOffset falls below -86
        // minus the label's width.
        slideOffset -= 50L * GameState.frameDelta;
        textOffset = slideOffset >> 10;
        if (textOffset < -86 - TextRenderer.textWidth(0, currentLabel)) {
          textOffset = 0;
          slideOffset = 0;
        }
        if (GameState.selectPressed || GameState.leftSoftPressed) {
          // matchType 1 draws an opponent index from 0 to 11, redrawn until it differs from
          // labelIndex, and opens screen 14. matchType 2 resets MatchData and advances it until
          // labelIndex and opponent differ, then opens screen 15.
          switch (matchType) {
            case 1:
              do
                MatchData.opponent = (byte) (GameState
                    .nextRandom(GameState.seed) % 12);
              while (MatchData.opponent == MatchData.labelIndex);
              GameState.switchScreen(14, true);
              break;
            case 2:
              MatchData.reset();
              while (MatchData.labelIndex == MatchData.opponent) {
                MatchData.advance();
              }
              GameState.switchScreen(15, true);
              break;
            default:
              break;
          }
          GameState.selectPressed = false;
          GameState.leftSoftPressed = false;
        }
        if (GameState.backPressed) {
          GameState.switchScreen(7, true);
          GameState.backPressed = false;
        }
        // A slide starts only when no slide or settle is running, so one press moves the picker
        // one entry; the press is consumed only then.
        if (GameState.leftPressed && !slidingLeft && !settling
            && !slidingRight) {
          slidingLeft = true;
          GameState.leftPressed = false;
        }
        if (GameState.rightPressed && !slidingLeft && !settling
            && !slidingRight) {
          slidingRight = true;
          GameState.rightPressed = false;
        }
        break;
      case 14:
        updateSlide();
        updateScroll();
        easeOffsets();
        if (GameState.backPressed) {
          GameState.switchScreen(13, true);
          GameState.backPressed = false;
        }
        if (GameState.selectPressed || GameState.leftSoftPressed) {
          // The highlighted picture becomes randomChoice before the hour screen opens.
          randomChoice = GameState.screenIndex;
          GameState.switchScreen(15, true);
          GameState.selectPressed = false;
          GameState.leftSoftPressed = false;
        }
        if (GameState.leftPressed && !slidingLeft && !settling
            && !slidingRight) {
          slidingLeft = true;
          GameState.leftPressed = false;
        }
        if (GameState.rightPressed && !slidingLeft && !settling
            && !slidingRight) {
          slidingRight = true;
          GameState.rightPressed = false;
        }
        break;
      case 15:
        updateScroll();
        easeOffsets();
        // With matchType 1, back returns to screen 14. With matchType 2 it returns to screen 5
        // while Session.allowed and fewer than 5 matches were played, and to team selection
        // otherwise.
        if (GameState.backPressed) {
          switch (matchType) {
            case 1:
              GameState.switchScreen(14, true);
              break;
            case 2:
              if (Session.allowed && MatchData.matchCount < 5)
                GameState.switchScreen(5, true);
              else
                GameState.switchScreen(13, true);
              break;
            default:
              break;
          }
          GameState.backPressed = false;
        }
        // With matchType 1, select goes to screen 50. With matchType 2 it goes to screen 17 from
        // the second match on and to screen 16 before that.
        if (GameState.selectPressed || GameState.leftSoftPressed) {
          switch (matchType) {
            case 1:
              GameState.switchScreen(50, true);
              break;
            case 2:
              if (MatchData.matchCount >= 2)
                GameState.switchScreen(17, true);
              else
                GameState.switchScreen(16, true);
            default:
              break;
          }
          GameState.selectPressed = false;
          GameState.leftSoftPressed = false;
        }
        // Left and right cycle matchHour through 1 to 5 with wrap-around, so left from 1 gives 5
        // and right from 5 gives 1.
        if (GameState.leftPressed) {
          if (matchHour == 1) {
            matchHour = 5;
          } else
            matchHour -= 1;
          GameState.leftPressed = false;
        }
        if (GameState.rightPressed) {
          if (matchHour == 5) {
            matchHour = 1;
          } else
            matchHour += 1;
          GameState.rightPressed = false;
        }
        break;
      case 16:
        updateScroll();
        easeOffsets();
        updatePulse();
        if (GameState.selectPressed || GameState.leftSoftPressed) {
          GameState.switchScreen(18, true);
          GameState.selectPressed = false;
          GameState.leftSoftPressed = false;
        }
        break;
      case 17:
        // Particles move only after offsetLeft has eased to 0, which updateTitleAnimation starts
        // once the curtain is open.
        if (offsetLeft == 0) {
          particles.update();
        }
        updateTitleAnimation();
        if (GameState.selectPressed || GameState.leftSoftPressed) {
          GameState.switchScreen(50, true);
          GameState.selectPressed = false;
          GameState.leftSoftPressed = false;
        }
        break;
      case 18:
        if (offsetLeft == 0) {
          particles.update();
        }
        updateTitleAnimation();
        easeOffsets();
        if (GameState.selectPressed || GameState.leftSoftPressed) {
          GameState.switchScreen(50, true);
          GameState.selectPressed = false;
          GameState.leftSoftPressed = false;
        }
        break;
      case 19:
        updateScroll();
        easeOffsets();
        updatePulse();
        if (GameState.downPressed) {
          // Rows 3 and 4 become reachable only when the series is finished, or when two or more
          // matches were played and screen 17 has been painted (resultShown).
          if (MatchData.finished
              || (MatchData.matchCount >= 2 && resultShown)) {
            if (GameState.screenIndex < 4)
              GameState.screenIndex++;
          }
          GameState.downPressed = false;
        }
        if (GameState.upPressed) {
          if (MatchData.finished
              || (MatchData.matchCount >= 2 && resultShown)) {
            if (GameState.screenIndex > 3)
              GameState.screenIndex--;
          }
          GameState.upPressed = false;
        }
        if (GameState.selectPressed || GameState.leftSoftPressed) {
          // Row 3 replays through screen 18 before the second match; from then on it finishes the
          // match, saves session 2 and shows screen 17. Row 4 advances MatchData, finishes, saves
          // and returns to screen 5. When neither unlock condition holds, select simply returns to
          // screen 5.
          if (MatchData.finished
              || (MatchData.matchCount >= 2 && resultShown)) {
            switch (GameState.screenIndex) {
              case 3:
                if (MatchData.matchCount < 2) {
                  GameState.switchScreen(18, true);
                } else {
                  MatchData.finishMatch();
                  Session.save(2);
                  GameState.switchScreen(17, true);
                }
                break;
              case 4:
                MatchData.advance();
                MatchData.finishMatch();
                Session.save(2);
                GameState.switchScreen(5, true);
                break;
              default:
                break;
            }
          } else
            GameState.switchScreen(5, true);
          GameState.selectPressed = false;
          GameState.leftSoftPressed = false;
        }
        break;
      case 20:
        updateScroll();
        easeOffsets();
        if (GameState.selectPressed || GameState.leftSoftPressed) {
          GameState.switchScreen(5, true);
          GameState.selectPressed = false;
          GameState.leftSoftPressed = false;
        }
        break;
      case 21:
        updateScroll();
        updatePulse();
        easeOffsets();
        if (GameState.downPressed) {
          if (GameState.screenIndex == 2) {
            GameState.screenIndex = 4;
          }
          GameState.downPressed = false;
        } else if (GameState.upPressed) {
          if (GameState.screenIndex == 4) {
            GameState.screenIndex = 2;
          }
          GameState.upPressed = false;
        }
        if (GameState.selectPressed || GameState.leftSoftPressed) {
          switch (GameState.screenIndex) {
            case 2:
              // Row 2 refreshes currentLabel and flagIndex from the stored labelIndex before
              // screen 15 is shown.
              updateFlag();
              GameState.switchScreen(15, true);
              break;
            case 4:
              // Row 4 clears the tournament record: entries 0 and 1 become 0, entry 2 becomes -1
              // and each entry from 7 on becomes 0, while entries 3 to 6 keep their values. It
              // then saves session 2 and restarts at team selection.
              MatchData.tournamentState[0] = 0;
              MatchData.tournamentState[1] = 0;
              MatchData.tournamentState[2] = -1;
              for (int i = 7; i < MatchData.tournamentState.length; i++) {
                MatchData.tournamentState[i] = 0;
              }
              Session.save(2);
              GameState.switchScreen(13, true);
              break;
            default:
              break;
          }
          GameState.selectPressed = false;
          GameState.leftSoftPressed = false;
        }
        if (GameState.backPressed) {
          GameState.switchScreen(7, true);
          GameState.backPressed = false;
        }
        break;
      case 22:
        updateScroll();
        updatePulse();
        easeOffsets();
        // languages 3 to 5 are only offered when the renderer supports them
        if (GameState.rightPressed) {
          GameState.rightPressed = false;
          // Right moves to the next supported language and wraps to 0. With only language 4
          // supported, 2 goes to 4 and 4 goes to 0.
          switch (GameState.screenIndex) {
            case 0:
            case 1:
              GameState.screenIndex++;
              break;
            case 2:
              if (TextRenderer.supportsLanguage3) {
                GameState.screenIndex = 3;
                break;
              }
              if (!TextRenderer.supportsLanguage3
                  && TextRenderer.supportsLanguage4) {
                GameState.screenIndex = 4;
                break;
              }
              if (!TextRenderer.supportsLanguage3
                  && !TextRenderer.supportsLanguage4
                  && TextRenderer.supportsLanguage5) {
                GameState.screenIndex = 5;
                break;
              }
              if (!TextRenderer.supportsLanguage3
                  && !TextRenderer.supportsLanguage4
                  && !TextRenderer.supportsLanguage5) {
                GameState.screenIndex = 0;
              }
              break;
            case 3:
              if (TextRenderer.supportsLanguage4
                  && TextRenderer.supportsLanguage5) {
                GameState.screenIndex = 4;
                break;
              }
              if (TextRenderer.supportsLanguage4
                  && !TextRenderer.supportsLanguage5) {
                GameState.screenIndex = 4;
                break;
              }
              if (!TextRenderer.supportsLanguage4
                  && TextRenderer.supportsLanguage5) {
                GameState.screenIndex = 5;
                break;
              }
              if (!TextRenderer.supportsLanguage4
                  && !TextRenderer.supportsLanguage5) {
                GameState.screenIndex = 0;
              }
              break;
            case 4:
              if (TextRenderer.supportsLanguage5) {
                GameState.screenIndex = 5;
                break;
              }
              if (!TextRenderer.supportsLanguage5) {
                GameState.screenIndex = 0;
              }
              break;
            case 5:
              GameState.screenIndex = 0;
              break;
            default:
              break;
          }
          // The new index takes effect at once: the texts and title are reloaded, so the next
          // paint uses that language.
          ScreenLayout.direction = GameState.screenIndex;
          GameState.texts = LocaleLoader.loadTexts(ScreenLayout.direction);
          title = GameState.texts[72];
        } else if (GameState.leftPressed) {
          GameState.leftPressed = false;
          // Left mirrors right: 0 wraps to the highest supported language, and 4 and 5 skip back
          // over unsupported ones. With only language 4 supported, 0 goes to 4 and 4 goes to 2.
          switch (GameState.screenIndex) {
            case 0:
              if (TextRenderer.supportsLanguage5) {
                GameState.screenIndex = 5;
              }
              if (!TextRenderer.supportsLanguage5
                  && TextRenderer.supportsLanguage4) {
                GameState.screenIndex = 4;
              }
              if (!TextRenderer.supportsLanguage5
                  && !TextRenderer.supportsLanguage4
                  && TextRenderer.supportsLanguage3) {
                GameState.screenIndex = 3;
              }
              if (!TextRenderer.supportsLanguage5
                  && !TextRenderer.supportsLanguage4
                  && !TextRenderer.supportsLanguage3) {
                GameState.screenIndex = 2;
              }
              break;
            case 1:
            case 2:
            case 3:
              GameState.screenIndex--;
              break;
            case 4:
              if (TextRenderer.supportsLanguage3) {
                GameState.screenIndex--;
                break;
              }
              GameState.screenIndex = 2;
              break;
            case 5:
              if (TextRenderer.supportsLanguage4) {
                GameState.screenIndex--;
                break;
              }
              if (!TextRenderer.supportsLanguage4
                  && TextRenderer.supportsLanguage3) {
                GameState.screenIndex = 3;
                break;
              }
              if (!TextRenderer.supportsLanguage4
                  && !TextRenderer.supportsLanguage3) {
                GameState.screenIndex = 2;
              }
              break;
            default:
              break;
          }
          ScreenLayout.direction = GameState.screenIndex;
          GameState.texts = LocaleLoader.loadTexts(ScreenLayout.direction);
          title = GameState.texts[72];
        }
        // Back or select keeps the shown language, saves session 1 and returns to screen 9; only
        // backPressed is cleared here.
        if (GameState.backPressed || GameState.selectPressed) {
          ScreenLayout.direction = GameState.screenIndex;
          Session.save(1);
          GameState.texts = LocaleLoader.loadTexts(ScreenLayout.direction);
          GameState.switchScreen(9, true);
          GameState.backPressed = false;
        }
        break;
      default:
        break;
    }
  }

  /**
   * Turns GameState's touch state into the flags updateScreen reads. A row hit highlights the row
   * on any touch and selects it only on touchState 1. After selecting, it sets touchState to 2 and
   * touchY to -100, outside every band, so the same touch cannot select again. Each fired action
   * also locks input until lockTimer passes 500.
   */
  public static void handlePointer(int screen) {
    if (inputLocked)
      lockTimer += GameState.frameDelta;
    // With frameDelta 40 the lock ends after 13 locked calls, at 520.
    if (lockTimer > 500) {
      inputLocked = false;
      lockTimer = 0;
    }
    // Cleared at every call, so these three flags reflect only what this call's touch sets below.
    GameState.selectPressed = false;
    GameState.leftSoftPressed = false;
    GameState.backPressed = false;

    if (!inputLocked) {
      switch (screen) {
        case 2: {
          // Row bands are the paintMenuRow centres (36, 57, 78, 99) plus or minus fontHeight.
          if (GameState.touchY > 57 - fontHeight
              && GameState.touchY < 57 + fontHeight) {
            GameState.screenIndex = 2;
            if (GameState.touchState == 1) {
              GameState.selectPressed = true;
              GameState.touchState = 2;
              GameState.touchY = -100;
              inputLocked = true;
            }
          }
          if (GameState.touchY > 99 - fontHeight
              && GameState.touchY < 99 + fontHeight) {
            GameState.screenIndex = 4;
            if (GameState.touchState == 1) {
              GameState.selectPressed = true;
              GameState.touchState = 2;
              GameState.touchY = -100;
              inputLocked = true;
            }
          }
          break;
        }
        case 5: {
          // Boxes are centred on each button, and all three use buttonA's width and height.
          if (GameState.touchX > optionX1 - (ImageBank.buttonA.getWidth() >> 1)
              && GameState.touchX < optionX1 + (ImageBank.buttonA.getWidth() >> 1)
              && GameState.touchY > optionY - (ImageBank.buttonA.getHeight() >> 1)
              && GameState.touchY < optionY + (ImageBank.buttonA.getHeight() >> 1)) {
            GameState.screenIndex = 0;
            if (GameState.touchState == 1) {
              GameState.selectPressed = true;
              GameState.touchState = 2;
              GameState.touchY = -100;
              inputLocked = true;
            }
          }
          if (GameState.touchX > optionX2 - (ImageBank.buttonA.getWidth() >> 1)
              && GameState.touchX < optionX2 + (ImageBank.buttonA.getWidth() >> 1)
              && GameState.touchY > optionY - (ImageBank.buttonA.getHeight() >> 1)
              && GameState.touchY < optionY + (ImageBank.buttonA.getHeight() >> 1)) {
            GameState.screenIndex = 1;
            if (GameState.touchState == 1) {
              GameState.selectPressed = true;
              GameState.touchState = 2;
              GameState.touchY = -100;
              inputLocked = true;
            }
          }
          if (GameState.touchX > optionX3 - (ImageBank.buttonA.getWidth() >> 1)
              && GameState.touchX < optionX3 + (ImageBank.buttonA.getWidth() >> 1)
              && GameState.touchY > optionY - (ImageBank.buttonA.getHeight() >> 1)
              && GameState.touchY < optionY + (ImageBank.buttonA.getHeight() >> 1)) {
            GameState.screenIndex = 2;
            if (GameState.touchState == 1) {
              GameState.selectPressed = true;
              GameState.touchState = 2;
              GameState.touchY = -100;
              inputLocked = true;
            }
          }
          break;
        }
        case 6: {
          // Any touch on the title screen selects, like a key press; touchState is left unchanged.
          if (GameState.touchState == 1) {
            GameState.selectPressed = true;
            GameState.touchY = -100;
            inputLocked = true;
          }
          break;
        }
        case 7:
        case 8: {
          if (GameState.touchY > 57 - fontHeight
              && GameState.touchY < 57 + fontHeight) {
            GameState.screenIndex = 2;
            if (GameState.touchState == 1) {
              GameState.selectPressed = true;
              GameState.touchState = 2;
              GameState.touchY = -100;
              inputLocked = true;
            }
          }
          if (GameState.touchY > 99 - fontHeight
              && GameState.touchY < 99 + fontHeight) {
            GameState.screenIndex = 4;
            if (GameState.touchState == 1) {
              GameState.selectPressed = true;
              GameState.touchState = 2;
              GameState.touchY = -100;
              inputLocked = true;
            }
          }
          break;
        }
        case 9: {
          if (GameState.touchY > 36 - fontHeight
              && GameState.touchY < 36 + fontHeight) {
            GameState.screenIndex = 1;
            if (GameState.touchState == 1) {
              GameState.selectPressed = true;
              GameState.touchState = 2;
              GameState.touchY = -100;
              inputLocked = true;
            }
          }
          if (GameState.touchY > 57 - fontHeight
              && GameState.touchY < 57 + fontHeight) {
            GameState.screenIndex = 2;
            if (GameState.touchState == 1) {
              GameState.selectPressed = true;
              GameState.touchState = 2;
              GameState.touchY = -100;
              inputLocked = true;
            }
          }
          if (GameState.touchY > 78 - fontHeight
              && GameState.touchY < 78 + fontHeight) {
            GameState.screenIndex = 3;
            if (GameState.touchState == 1) {
              GameState.selectPressed = true;
              GameState.touchState = 2;
              GameState.touchY = -100;
              inputLocked = true;
            }
          }
          if (GameState.touchY > 99 - fontHeight
              && GameState.touchY < 99 + fontHeight) {
            GameState.screenIndex = 4;
            if (GameState.touchState == 1) {
              GameState.selectPressed = true;
              GameState.touchState = 2;
              GameState.touchY = -100;
              inputLocked = true;
            }
          }
          break;
        }
        case 10: {
          // A drag (touchState 3) sets listScroll to the finger's vertical travel since
          // touchStartY plus scrollOffset, but only while listScroll is inside its range; the two
          // clamps below then pull it back in. With scrollOffset -40, a 25-pixel drag upward gives
          // -65.
          if (GameState.touchState == 3) {
            if (listScroll <= 0) {
              if (listScroll >= -(textHeight - 120))
                listScroll = GameState.touchY - GameState.touchStartY
                    + scrollOffset;
            }
          }
          if (listScroll > 0) {
            listScroll = 0;
          }
          if (listScroll < -(textHeight - 120)) {
            listScroll = -(textHeight - 120);
          }
          // The start value is saved on touchState 1, after the clamps, so the next drag continues
          // from where the text stands.
          if (GameState.touchState == 1) {
            scrollOffset = listScroll;
          }
          break;
        }
        case 12: {
          if (GameState.touchY > 57 - fontHeight
              && GameState.touchY < 57 + fontHeight) {
            GameState.screenIndex = 2;
            if (GameState.touchState == 1) {
              GameState.selectPressed = true;
              GameState.touchState = 2;
              GameState.touchY = -100;
              inputLocked = true;
            }
          }
          if (GameState.touchY > 78 - fontHeight
              && GameState.touchY < 78 + fontHeight) {
            GameState.screenIndex = 3;
            if (GameState.touchState == 1) {
              GameState.selectPressed = true;
              GameState.touchState = 2;
              GameState.touchY = -100;
              inputLocked = true;
            }
          }
          break;
        }
        case 13:
        case 14: {
          // On the pickers, a horizontal drag of 3 or more pixels above the footer presses left
          // (dragging left) or right; touchStartX then moves to the current x, so each further
          // step needs another 3 pixels. A touch that has not moved that far presses left or right
          // when it lies within the footer image's width of the left or right edge.
          if (ImageBank.footerLeft != null) {
            if (GameState.touchX < GameState.touchStartX - 2
                && GameState.touchState == 3
                && GameState.touchY < 147
                    - ImageBank.footerLeft.getHeight()) {
              GameState.leftPressed = true;
              GameState.touchStartX = GameState.touchX;
              inputLocked = true;
            } else if (GameState.touchX > GameState.touchStartX + 2
                && GameState.touchState == 3
                && GameState.touchY < 147
                    - ImageBank.footerLeft.getHeight()) {
              GameState.rightPressed = true;
              GameState.touchStartX = GameState.touchX;
              inputLocked = true;
            } else if (GameState.touchX < ImageBank.footerLeft.getWidth()
                && GameState.touchX > 0
                && GameState.touchY < 147
                    - ImageBank.footerLeft.getHeight()
                && GameState.touchState == 3) {
              GameState.leftPressed = true;
              GameState.clearTouch();
              inputLocked = true;
            } else if (GameState.touchX > 128
                - ImageBank.footerLeft.getWidth()
                && GameState.touchX < 128
                && GameState.touchY < 147
                    - ImageBank.footerLeft.getHeight()
                && GameState.touchState == 3) {
              GameState.rightPressed = true;
              GameState.clearTouch();
              inputLocked = true;
            }
          }
          break;
        }
        case 15: {
          if (ImageBank.footerRight != null) {
            // Touches that start in the 32-pixel strips at the left and right edges, above the
            // footer, press left or right.
            if (GameState.touchStartX < 32
                && GameState.touchStartX > 0
                && GameState.touchY < 147
                    - ImageBank.footerRight.getHeight()
                && GameState.touchState == 1) {
              GameState.leftPressed = true;
              GameState.clearTouch();
              inputLocked = true;
            }
            if (GameState.touchStartX > 96
                && GameState.touchStartX < 128
                && GameState.touchY < 147
                    - ImageBank.footerRight.getHeight()
                && GameState.touchState == 1) {
              GameState.rightPressed = true;
              GameState.clearTouch();
              inputLocked = true;
            }
          }
          break;
        }
        case 19: {
          if (GameState.touchY > 78 - fontHeight
              && GameState.touchY < 78 + fontHeight) {
            GameState.screenIndex = 3;
            if (GameState.touchState == 1) {
              GameState.selectPressed = true;
              GameState.touchState = 2;
              GameState.touchY = -100;
              inputLocked = true;
            }
          }
          if (GameState.touchY > 99 - fontHeight
              && GameState.touchY < 99 + fontHeight) {
            // Row 4 responds only from the second match on.
            if (MatchData.matchCount >= 2) {
              GameState.screenIndex = 4;
              if (GameState.touchState == 1) {
                GameState.selectPressed = true;
                GameState.touchState = 2;
                GameState.touchY = -100;
                inputLocked = true;
              }
            }
          }
          break;
        }
        case 21: {
          if (GameState.touchY > 57 - fontHeight
              && GameState.touchY < 57 + fontHeight) {
            GameState.screenIndex = 2;
            if (GameState.touchState == 1) {
              GameState.selectPressed = true;
              GameState.touchState = 2;
              GameState.touchY = -100;
              inputLocked = true;
            }
          }
          if (GameState.touchY > 99 - fontHeight
              && GameState.touchY < 99 + fontHeight) {
            GameState.screenIndex = 4;
            if (GameState.touchState == 1) {
              GameState.selectPressed = true;
              GameState.touchState = 2;
              GameState.touchY = -100;
              inputLocked = true;
            }
          }
          break;
        }
        case 22: {
          if (ImageBank.footerRight != null) {
            if (GameState.touchStartX < 32
                && GameState.touchStartX > 0
                && GameState.touchY < 147
                    - ImageBank.footerRight.getHeight()
                && GameState.touchState == 1) {
              GameState.leftPressed = true;
              GameState.clearTouch();
              inputLocked = true;
            }
            if (GameState.touchStartX > 96
                && GameState.touchStartX < 128
                && GameState.touchY < 147
                    - ImageBank.footerRight.getHeight()
                && GameState.touchState == 1) {
              GameState.rightPressed = true;
              GameState.clearTouch();
              inputLocked = true;
            }
          }
          break;
        }
        default:
          break;
      }
      // The footer images double as buttons. A tap in footerLeft's bottom-left box sets
      // leftSoftPressed, and one in footerRight's bottom-right box sets backPressed. The touch must
      // end within 10 pixels horizontally of where it started, so a swipe ending there does not
      // count. These checks run after the switch on every screen.
      if (ImageBank.footerLeft != null) {
        if (GameState.touchX < ImageBank.footerLeft.getWidth()
            && GameState.touchY > 147
                - ImageBank.footerLeft.getHeight()
            && GameState.touchState == 1) {
          if (GameState.touchStartX - GameState.touchX < 10
              && GameState.touchStartX - GameState.touchX > -10) {
            GameState.leftSoftPressed = true;
            GameState.touchState = 2;
            GameState.touchY = -100;
            inputLocked = true;
          }
        }
      }
      if (ImageBank.footerRight != null) {
        if (GameState.touchX > 128
            - ImageBank.footerRight.getWidth()
            && GameState.touchY > 147
                - ImageBank.footerRight.getHeight()
            && GameState.touchState == 1) {
          if (GameState.touchStartX - GameState.touchX < 10
              && GameState.touchStartX - GameState.touchX > -10) {
            GameState.backPressed = true;
            GameState.touchState = 2;
            GameState.touchY = -100;
            // A back tap also resets scrollOffset, so screen 10 drags start fresh.
            scrollOffset = 0;
            inputLocked = true;
          }
        }
      }
    } else {
      // While locked, touches are ignored: the action flags stay cleared and touchY is moved out
      // of every band.
      GameState.selectPressed = false;
      GameState.leftSoftPressed = false;
      GameState.backPressed = false;
      GameState.touchY = -100;
    }
  }

  /**
   * Set by enterScreen for screens 17, 18 and 19 and cleared by the first paintStripes call after
   * that.
   */
  private static boolean firstFrame = true;

  /**
   * Draws one frame of the given screen. drawing is true across the switch, so paintMenuRow
   * advances the shared marquee once per frame however many rows scroll.
   */
  public static void paintScreen(Graphics gfx, int screen) {
    drawing = true;
    switch (screen) {
      case 0:
        gfx.setColor(255, 255, 255);
        gfx.fillRect(0, 0, 128, 147);
        gfx.drawImage(ImageBank.splash, 64, 73,
            Graphics.VCENTER | Graphics.HCENTER);
        break;
      case 1:
        paintBackground(gfx);
        paintHeader(gfx);
        // Two rounded rectangles, the second inset by one pixel, give the panel a one-pixel
        // border; rows and labels use the same pattern.
        gfx.setColor(15662928);
        gfx.fillRoundRect(0, 36 + ScreenLayout.panelTop, 128,
            panelHeight, 35, 35);
        gfx.setColor(444390);
        gfx.fillRoundRect(1, 36 + ScreenLayout.panelTop + 1,
            126, panelHeight - 2, 35, 35);
        TextRenderer.drawLabel(gfx, 0, MidletPBSP.sMIDletName,
            64, 36, Graphics.VCENTER | Graphics.HCENTER,
            -1);
        // The rows below the name spread out with ScreenLayout.panelScale, moving down by a fifth,
        // a quarter, a third and a half of it.
        TextRenderer.drawLabel(gfx, 0,
            new StringBuffer().append("v.")
                .append(MidletPBSP.sMIDletVersion).toString(),
            64, 57 + (ScreenLayout.panelScale / 5),
            Graphics.VCENTER | Graphics.HCENTER, -1);
        TextRenderer.drawLabel(gfx, 0, "Brightfield Studio", 64, 78
            + (ScreenLayout.panelScale >> 2), Graphics.VCENTER
            | Graphics.HCENTER, -1);
        TextRenderer.drawLabel(gfx, 0, "All rights reserved",
            64, 99 + (ScreenLayout.panelScale / 3),
            Graphics.VCENTER | Graphics.HCENTER, -1);
        TextRenderer.drawLabel(gfx, 0, "Copyright 2014", 64,
            120 + (ScreenLayout.panelScale >> 1), Graphics.VCENTER
                | Graphics.HCENTER, -1);
        gfx.drawImage(ImageBank.footerRight, 128, 147,
            Graphics.BOTTOM | Graphics.RIGHT);
        break;
      case 2:
        paintBackground(gfx);
        paintHeader(gfx);
        gfx.drawImage(ImageBank.footerLeft, 0, 147,
            Graphics.BOTTOM | Graphics.LEFT);
        paintMenuRow(gfx, GameState.texts[4], 2, 0);
        paintMenuRow(gfx, GameState.texts[5], 4, 0);
        break;
      case 5:
        paintBackground(gfx);
        paintHeader(gfx);
        gfx.drawImage(ImageBank.footerLeft, 0, 147,
            Graphics.BOTTOM | Graphics.LEFT);
        gfx.drawImage(ImageBank.footerRight, 128, 147,
            Graphics.BOTTOM | Graphics.RIGHT);
        // The circle is 7 pixels wider than the button on every side, and its green and blue
        // components rise with pulse.
        gfx.setColor(255, 128 + pulse, 22 + pulse);
        gfx.fillArc(ballX - (ballWidth >> 1) - 7, optionY
            - (ballWidth >> 1) - 7, ballWidth + 14, ballWidth + 14, 0,
            360);
        gfx.drawImage(ImageBank.buttonA, optionX1, optionY,
            Graphics.VCENTER | Graphics.HCENTER);
        gfx.drawImage(ImageBank.buttonB, optionX2, optionY,
            Graphics.VCENTER | Graphics.HCENTER);
        gfx.drawImage(ImageBank.buttonC, optionX3, optionY,
            Graphics.VCENTER | Graphics.HCENTER);
        break;
      case 6:
        paintBackground(gfx);
        gfx.drawImage(ImageBank.centerImage, 64,
            73, Graphics.VCENTER | Graphics.HCENTER);
        if (ImageBank.cloud != null) {
          gfx.drawImage(ImageBank.cloud,
              10 + (cloudX >> 10), 12,
              Graphics.VCENTER | Graphics.HCENTER);
          gfx.drawImage(ImageBank.cloud,
              96 + (cloudX >> 10), 18,
              Graphics.VCENTER | Graphics.HCENTER);
        }
        gfx.drawImage(ImageBank.footerLeft, 0, 147,
            Graphics.BOTTOM | Graphics.LEFT);
        // Clips to a clipWidth by clipHeight window left of and below the centre, then draws the
        // strip shifted by shakeX so only one frame shows.
        gfx.setClip(64 - offsetX - 2, 73 + offsetY
            - (clipHeight >> 1) - 4, clipWidth, clipHeight);
        gfx.drawImage(ImageBank.ball, 64 - offsetX
            + shakeX - 2, 73 + offsetY - 4, Graphics.LEFT
            | Graphics.VCENTER);
        gfx.setClip(0, 0, 128, 147);
        break;
      case 7:
        paintBackground(gfx);
        paintHeader(gfx);
        gfx.drawImage(ImageBank.footerLeft, 0, 147,
            Graphics.BOTTOM | Graphics.LEFT);
        gfx.drawImage(ImageBank.footerRight, 128, 147,
            Graphics.BOTTOM | Graphics.RIGHT);
        paintMenuRow(gfx, GameState.texts[11], 2, 0);
        paintMenuRow(gfx, GameState.texts[12], 4, 0);
        break;
      case 8:
        // A gradient replaces the normal background when nextScreen is 56, as on screen 12.
        if (GameState.nextScreen != 56) {
          paintBackground(gfx);
        } else {
          paintGradient(gfx, 6314239, 5824255, 0, 0, 128,
              147, 30);
        }
        paintHeader(gfx);
        gfx.drawImage(ImageBank.footerLeft, 0, 147,
            Graphics.BOTTOM | Graphics.LEFT);
        paintMenuRow(gfx, GameState.texts[4], 2, 0);
        paintMenuRow(gfx, GameState.texts[5], 4, 0);
        break;
      case 9:
        paintBackground(gfx);
        paintHeader(gfx);
        gfx.drawImage(ImageBank.footerLeft, 0, 147,
            Graphics.BOTTOM | Graphics.LEFT);
        gfx.drawImage(ImageBank.footerRight, 128, 147,
            Graphics.BOTTOM | Graphics.RIGHT);
        paintMenuRow(gfx, GameState.texts[14], 1, 0);
        paintMenuRow(gfx, GameState.texts[72], 2, 0);
        paintMenuRow(gfx, GameState.texts[15], 3, 0);
        break;
      case 10:
        paintBackground(gfx);
        paintHeader(gfx);
        // Shows text 36 normally and text 87 while GameState.paused is set.
        if (!GameState.paused) {
          paintTextPanel(gfx, GameState.texts[36], 12, 36,
              104, 73);
        } else {
          paintTextPanel(gfx, GameState.texts[87], 12, 36,
              104, 73);
        }
        gfx.drawImage(ImageBank.footerRight, 128, 147,
            Graphics.BOTTOM | Graphics.RIGHT);
        break;
      case 11:
        paintBackground(gfx);
        paintHeader(gfx);
        String matches = null;
        String goals = null;
        // Direction 5 lists the away figures before the home ones.
        if (ScreenLayout.direction != 5) {
          matches = new StringBuffer().append(MatchData.homeGames)
              .append(" / ").append(MatchData.awayGames).toString();
          goals = new StringBuffer().append(MatchData.homeScore)
              .append(" / ").append(MatchData.awayScore).toString();
        } else {
          matches = new StringBuffer().append(MatchData.awayGames)
              .append(" / ").append(MatchData.homeGames).toString();
          goals = new StringBuffer().append(MatchData.awayScore)
              .append(" / ").append(MatchData.homeScore).toString();
        }
        paintMenuRow(gfx, GameState.texts[45], 1, 0);
        paintMenuRow(gfx, matches, 2, 0);
        paintMenuRow(gfx, GameState.texts[46], 3, 0);
        paintMenuRow(gfx, goals, 4, 0);
        gfx.drawImage(ImageBank.footerRight, 128, 147,
            Graphics.BOTTOM | Graphics.RIGHT);
        break;
      case 12:
        if (GameState.nextScreen != 56) {
          paintBackground(gfx);
        } else {
          paintGradient(gfx, 6314239, 5824255, 0, 0, 128,
              147, 30);
        }
        paintHeader(gfx);
        gfx.drawImage(ImageBank.footerRight, 128, 147,
            Graphics.BOTTOM | Graphics.RIGHT);
        gfx.drawImage(ImageBank.footerLeft, 0, 147,
            Graphics.BOTTOM | Graphics.LEFT);
        if (SettingsOptions.enabled) {
          paintMenuRow(gfx, GameState.texts[33], 2, 0);
        } else {
          paintMenuRow(gfx, GameState.texts[34], 2, 0);
        }
        // Reveals the photo from its left edge in quarters by level: level 0 shows a quarter and
        // level 3 all of it, so a width of 80 gives 20, 40, 60 or 80. Any other level keeps the
        // previous width.
        switch (SettingsOptions.selected) {
          case 0:
            photoClipWidth = photoWidth >> 2;
            break;
          case 1:
            photoClipWidth = (photoWidth >> 2) << 1;
            break;
          case 2:
            photoClipWidth = (photoWidth >> 2) * 3;
            break;
          case 3:
            photoClipWidth = photoWidth;
            break;
          default:
            break;
        }
        paintMenuRow(gfx, GameState.texts[35], 3, 0);
        if (ImageBank.photo != null) {
          // The photo shows only while the option is on, blinking with GameState.isBlinking,
          // inside a clip that starts at the photo's left edge.
          if (SettingsOptions.enabled) {
            gfx.setClip(64 - (photoWidth >> 1)
                + offsetLeft, 0, photoClipWidth, 147);
            if (GameState.isBlinking()) {
              gfx.drawImage(ImageBank.photo, 64
                  + offsetLeft, 99, Graphics.VCENTER
                  | Graphics.HCENTER);
            }
            gfx.setClip(0, 0, 128, 147);
          }
        }
        break;
      case 13:
        paintBackground(gfx);
        // Any exception from drawing the ring is caught, so a missing image just leaves it out.
        try {
          gfx.drawImage(ImageBank.ring, slidePos, 114,
              Graphics.BOTTOM | Graphics.HCENTER);
        } catch (Exception e) {
        }
        try {
          gfx.drawImage(ImageBank.ring, slidePos, 114,
              Graphics.BOTTOM | Graphics.HCENTER);
        } catch (Exception e) {
        }
        if (ImageBank.badge != null)
          gfx.drawImage(ImageBank.badge, 86, 147,
            Graphics.BOTTOM | Graphics.HCENTER);
        // The label box sits above the badge: its top is labelHeight plus a quarter of it above
        // the bottom, and its height is a third of labelHeight. A 40-pixel badge gives labelHeight
        // 45, a top at 147 - 45 - 11 = 91 and a height of 15.
        gfx.setColor(15662928);
        gfx.fillRoundRect(86 - (flagWidth >> 1) - 1, 147
            - labelHeight - (labelHeight >> 2) - 1, flagWidth + 2,
            (labelHeight / 3) + 2, 25, 25);
        gfx.setColor(444390);
        gfx.fillRoundRect(86 - (flagWidth >> 1), 147
            - labelHeight - (labelHeight >> 2), flagWidth,
            labelHeight / 3, 25, 25);
        // Clipped to the box so the moving label shows only inside it.
        gfx.setClip(86 - (flagWidth >> 1), 147 - labelHeight
            - (labelHeight >> 2), flagWidth, labelHeight / 3);
        // Other directions draw the label from the box's right edge, moved left by textOffset;
        // direction 5 draws it at -textOffset instead.
        if (ScreenLayout.direction != 5) {
          TextRenderer.drawString(gfx, 0, currentLabel, 86
              + (flagWidth >> 1) + textOffset, 147
              - labelHeight - (labelHeight >> 4) - 3, Graphics.VCENTER
              | Graphics.LEFT, -1);
        } else {
          TextRenderer.drawString(gfx, 0, currentLabel, -textOffset,
              147 - labelHeight - (labelHeight >> 4) - 3,
              Graphics.VCENTER | Graphics.LEFT, -1);
        }
        gfx.setClip(0, 0, 128, 147);
        // Shows the icon that updateFlag chose for the current label.
        if (ImageBank.icons[flagIndex] != null)
          gfx.drawImage(ImageBank.icons[flagIndex], 26,
              135, Graphics.BOTTOM | Graphics.HCENTER);

        // Blinking side arrows: a first-colour triangle one or two pixels larger, with a smaller
        // second-colour triangle on top, both sized by fontHeight.
        if (GameState.isBlinking()) {
          gfx.setColor(15728466);
          gfx.fillTriangle(6, 73, 8 + (fontHeight >> 1) + 1, 73
              - (fontHeight >> 1) - 2, 8 + (fontHeight >> 1) + 1, 73
              + (fontHeight >> 1) + 2);
          gfx.fillTriangle(122, 73, 120 - (fontHeight >> 1) - 1, 73
              - (fontHeight >> 1) - 2, 120 - (fontHeight >> 1) - 1, 73
              + (fontHeight >> 1) + 2);
          gfx.setColor(16730791);
          gfx.fillTriangle(8, 73, 8 + (fontHeight >> 1), 73
              - (fontHeight >> 1), 8 + (fontHeight >> 1), 73
              + (fontHeight >> 1));
          gfx.fillTriangle(120, 73, 120 - (fontHeight >> 1), 73
              - (fontHeight >> 1), 120 - (fontHeight >> 1), 73
              + (fontHeight >> 1));
        }
        gfx.drawImage(ImageBank.footerRight, 128, 147,
            Graphics.BOTTOM | Graphics.RIGHT);
        gfx.drawImage(ImageBank.footerLeft, 0, 147,
            Graphics.BOTTOM | Graphics.LEFT);
        break;
      case 14:
        paintBackground(gfx);
        paintHeader(gfx);
        try {
          // If the picture fails to draw, a band in that entry's ColorTable colour is drawn over a
          // wider band of colour 0 instead.
          gfx.drawImage(ImageBank.pictures[GameState.screenIndex],
              slidePos, 36, Graphics.TOP | Graphics.HCENTER);
        } catch (Exception e) {
          gfx.setColor(0);
          gfx.fillRect(0, 50, 128, 47);
          gfx.setColor(ColorTable.colors[GameState.screenIndex]);
          gfx.fillRect(0, 55, 128, 36);
        }
        String switchMsg = "";
        // Entries 0 to 2 use texts 38 to 40 as captions, entry 3 uses text 42 and entry 4 uses
        // text 41.
        switch (GameState.screenIndex) {
          case 0:
            switchMsg = GameState.texts[38];
            break;
          case 1:
            switchMsg = GameState.texts[39];
            break;
          case 2:
            switchMsg = GameState.texts[40];
            break;
          case 3:
            switchMsg = GameState.texts[42];
            break;
          case 4:
            switchMsg = GameState.texts[41];
            break;
          default:
            break;
        }
        paintMenuRow(gfx, switchMsg, 5, 0);

        if (GameState.isBlinking()) {
          gfx.setColor(15728466);
          gfx.fillTriangle(6, 73, 8 + (fontHeight >> 1) + 1, 73
              - (fontHeight >> 1) - 2, 8 + (fontHeight >> 1) + 1, 73
              + (fontHeight >> 1) + 2);
          gfx.fillTriangle(122, 73, 120
              - (fontHeight >> 1) - 1, 73 - (fontHeight >> 1) - 2,
              120 - (fontHeight >> 1) - 1, 73
                  + (fontHeight >> 1) + 2);
          gfx.setColor(16730791);
          gfx.fillTriangle(8, 73, 8 + (fontHeight >> 1), 73
              - (fontHeight >> 1), 8 + (fontHeight >> 1), 73
              + (fontHeight >> 1));
          gfx.fillTriangle(120, 73, 120
              - (fontHeight >> 1), 73 - (fontHeight >> 1),
              120 - (fontHeight >> 1), 73 + (fontHeight >> 1));
        }
        gfx.drawImage(ImageBank.footerRight, 128, 147,
            Graphics.BOTTOM | Graphics.RIGHT);
        gfx.drawImage(ImageBank.footerLeft, 0, 147,
            Graphics.BOTTOM | Graphics.LEFT);
        break;
      case 15:
        paintBackground(gfx);
        paintHeader(gfx);
        paintMenuRow(gfx, GameState.texts[44], 2, 0);
        // Shows the hour as, for example, "3:00" on row 3, with arrows at y 78, that row's centre.
        paintMenuRow(gfx,
            new StringBuffer().append("").append(matchHour)
                .append(":00").toString(), 3, 0);
        if (GameState.isBlinking()) {
          gfx.setColor(15728466);
          gfx.fillTriangle(6, 78, 8 + (fontHeight >> 1) + 1, 78
              - (fontHeight >> 1) - 2, 8 + (fontHeight >> 1) + 1, 78
              + (fontHeight >> 1) + 2);
          gfx.fillTriangle(122, 78, 120
              - (fontHeight >> 1) - 1, 78 - (fontHeight >> 1) - 2,
              120 - (fontHeight >> 1) - 1, 78
                  + (fontHeight >> 1) + 2);
          gfx.setColor(16730791);
          gfx.fillTriangle(8, 78, 8 + (fontHeight >> 1), 78
              - (fontHeight >> 1), 8 + (fontHeight >> 1), 78
              + (fontHeight >> 1));
          gfx.fillTriangle(120, 78, 120
              - (fontHeight >> 1), 78 - (fontHeight >> 1),
              120 - (fontHeight >> 1), 78 + (fontHeight >> 1));
        }
        gfx.drawImage(ImageBank.footerRight, 128, 147,
            Graphics.BOTTOM | Graphics.RIGHT);
        gfx.drawImage(ImageBank.footerLeft, 0, 147,
            Graphics.BOTTOM | Graphics.LEFT);
        break;
      case 16:
        paintBackground(gfx);
        paintHeader(gfx);
        gfx.setColor(7721983);
        gfx.setColor(15662928);
        gfx.setColor(7721983);
        gfx.fillRect(5, 36, 118, rowHeight);
        // With direction 5, each points string is drawn with direction 0 and each name with
        // direction 5, ending at 5 as on entry. Rows are thirds of rowHeight: 98/3 = 32, giving
        // centres at 52, 84 and 116.
        if (ScreenLayout.direction == 5) {
          ScreenLayout.direction = 0;
          TextRenderer.drawString(gfx, 0,
              new StringBuffer().append("pts ").append(MatchData.pointsA)
                  .append(" ").toString(), 64, 36
                  + ((rowHeight / 3) >> 1), Graphics.RIGHT
                  | Graphics.VCENTER, -1);
          ScreenLayout.direction = 5;
          TextRenderer.drawString(gfx, 0,
              MatchData.teamNames[MatchData.opponent], 64,
              36 + ((rowHeight / 3) >> 1), Graphics.LEFT
                  | Graphics.VCENTER, -1);
          ScreenLayout.direction = 0;
          TextRenderer
              .drawString(
                  gfx,
                  0,
                  new StringBuffer().append("pts ")
                      .append(MatchData.pointsB).append(" ")
                      .toString(),
                  64,
                  36 + (rowHeight / 3) + ((rowHeight / 3) >> 1),
                  Graphics.RIGHT | Graphics.VCENTER, -1);
          ScreenLayout.direction = 5;
          TextRenderer.drawString(gfx, 0, currentLabel, 64,
              36 + (rowHeight / 3) + ((rowHeight / 3) >> 1), Graphics.LEFT
                  | Graphics.VCENTER, -1);
          ScreenLayout.direction = 0;
          TextRenderer.drawString(gfx, 0, new StringBuffer().append("pts ")
              .append(MatchData.pointsC).append(" ").toString(), 64, 36
              + ((rowHeight / 3) << 1) + ((rowHeight / 3) >> 1), Graphics.RIGHT
              | Graphics.VCENTER, -1);
          ScreenLayout.direction = 5;
          TextRenderer.drawString(gfx, 0, MatchData.teamNames[MatchData.rival],
              64, 36 + ((rowHeight / 3) << 1)
                  + ((rowHeight / 3) >> 1), Graphics.LEFT | Graphics.VCENTER,
              -1);
        } else {
          TextRenderer.drawString(gfx, 0, new StringBuffer()
              .append(MatchData.teamNames[MatchData.opponent]).append(" ")
              .append(MatchData.pointsA).append(" pts").toString(), 64,
              36 + ((rowHeight / 3) >> 1), Graphics.HCENTER
                  | Graphics.VCENTER, -1);

          TextRenderer
              .drawString(gfx, 0,
                  new StringBuffer().append(currentLabel).append(" ")
                      .append(MatchData.pointsB).append(" pts").toString(),
                  64, 36 + (rowHeight / 3)
                      + ((rowHeight / 3) >> 1), Graphics.HCENTER
                      | Graphics.VCENTER, -1);

          TextRenderer.drawString(gfx, 0, new StringBuffer()
              .append(MatchData.teamNames[MatchData.rival]).append(" ")
              .append(MatchData.pointsC).append(" pts").toString(), 64,
              36 + ((rowHeight / 3) << 1) + ((rowHeight / 3) >> 1),
              Graphics.HCENTER | Graphics.VCENTER, -1);
        }

        gfx.drawImage(ImageBank.footerLeft, 0, 147,
            Graphics.BOTTOM | Graphics.LEFT);
        break;
      case 17:
        // Painting this screen sets resultShown, which unlocks the extra rows of screen 19.
        resultShown = true;
        paintBackground(gfx);
        // The heading depends on a match count of 2, 3 or 4; other counts draw none.
        if (MatchData.matchCount == 2) {
          TextRenderer.drawString(gfx, 0, GameState.texts[84],
              64, 16, Graphics.BASELINE | Graphics.HCENTER, -1);
        } else if (MatchData.matchCount == 3) {
          TextRenderer.drawString(gfx, 0, GameState.texts[85],
              64, 16, Graphics.BASELINE | Graphics.HCENTER, -1);
        } else if (MatchData.matchCount == 4) {
          TextRenderer.drawString(gfx, 0, GameState.texts[86],
              64, 16, Graphics.BASELINE | Graphics.HCENTER, -1);
        }
        // Curtain: a black band from barTopY that is barTopTarget tall, and two white lines
        // barHeight tall at barBottomY and barBottomTarget. At rest the band covers y 21 to 126
        // and the 2-pixel lines sit at 21 and 124.
        gfx.setColor(0, 0, 0);
        gfx.fillRect(0, barTopY, 128, barTopTarget);
        gfx.setColor(255, 255, 255);
        gfx.fillRect(0, barBottomY, 128, barHeight);
        gfx.fillRect(0, barBottomTarget, 128, barHeight);

        if (offsetLeft == 0)
          particles.draw(gfx);

        // Once the home badge reaches its end x of 116, jagged stripes cross y 73 and the VS row
        // gets a random shake each frame.
        if (titleX >= 116) {
          paintStripes(gfx, 0, 73, 128, 7, 9, 3450879, 217343);
          shakeDx = pickRandomIndex(5, false);
          shakeDy = pickRandomIndex(5, false);
        }

        // The home badge is right-aligned at titleX (-12 to 116), with currentLabel right-aligned
        // at leftNameX + 16, ending at 80. The away badge is left-aligned at vsX (140 to 12), with
        // its name at rightNameX - 16, ending at 48.
        gfx.drawImage(ImageBank.badgeHome, titleX, 36, Graphics.RIGHT
            | Graphics.VCENTER);
        TextRenderer.drawString(gfx, 0, currentLabel, leftNameX + 16, 36,
            Graphics.RIGHT | Graphics.VCENTER, -1);

        paintMenuRow(gfx, "VS", 73, 0);

        gfx.drawImage(ImageBank.badgeAway, vsX, 111, Graphics.LEFT
            | Graphics.VCENTER);
        TextRenderer.drawString(gfx, 0,
            MatchData.teamNames[MatchData.opponent], rightNameX - 16, 111,
            Graphics.LEFT | Graphics.VCENTER, -1);
        gfx.drawImage(ImageBank.footerLeft, 0, 147,
            Graphics.BOTTOM | Graphics.LEFT);
        break;
      case 18:
        paintBackground(gfx);
        TextRenderer.drawString(gfx, 0, GameState.texts[66], 64,
            16, Graphics.BASELINE | Graphics.HCENTER, -1);
        gfx.setColor(0, 0, 0);
        gfx.fillRect(0, barTopY, 128, barTopTarget);
        gfx.setColor(255, 255, 255);
        gfx.fillRect(0, barBottomY, 128, barHeight);
        gfx.fillRect(0, barBottomTarget, 128, barHeight);
        if (offsetLeft == 0)
          particles.draw(gfx);
        if (titleX >= 116) {
          paintStripes(gfx, 0, 73, 128, 7, 9, 3450879, 217343);
          shakeDx = pickRandomIndex(5, false);
          shakeDy = pickRandomIndex(5, false);
        }
        gfx.drawImage(ImageBank.badgeHome, titleX, 36, Graphics.RIGHT
            | Graphics.VCENTER);
        TextRenderer.drawString(gfx, 0, currentLabel, leftNameX + 16, 36,
            Graphics.RIGHT | Graphics.VCENTER, -1);
        paintMenuRow(gfx, "VS", 73, 0);
        gfx.drawImage(ImageBank.badgeAway, vsX, 111, Graphics.LEFT
            | Graphics.VCENTER);
        // The first match shows the opponent's name and later matches show MatchData.rival.
        if (MatchData.matchCount == 0) {
          TextRenderer.drawString(gfx, 0,
              MatchData.teamNames[MatchData.opponent], rightNameX - 16, 111,
              Graphics.LEFT | Graphics.VCENTER, -1);
        } else {
          TextRenderer.drawString(gfx, 0, MatchData.teamNames[MatchData.rival],
              rightNameX - 16, 111, Graphics.LEFT | Graphics.VCENTER, -1);
        }
        gfx.drawImage(ImageBank.footerLeft, 0, 147,
            Graphics.BOTTOM | Graphics.LEFT);
        break;
      case 19:
        paintBackground(gfx);
        paintHeader(gfx);
        // A finished series shows decor, stripes once either offset has eased to 0, and rows 1, 3
        // and 4. Otherwise row 3 shows text 55 when the count is 1 or no result has been shown;
        // with a result shown and two or more matches, rows 3 and 4 show texts 65 and 60.
        if (MatchData.finished) {
          ImageBank.drawDecor(gfx);

          if (offsetRight == 0 || offsetLeft == 0) {
            paintStripes(gfx, 0, 36, 128, 7, 9, 3450879, 217343);
            shakeDx = pickRandomIndex(3, false);
            shakeDy = pickRandomIndex(3, false);
          }

          paintMenuRow(gfx, GameState.texts[57], 1, 0);
          paintMenuRow(gfx, GameState.texts[54], 3, 0);
          paintMenuRow(gfx, GameState.texts[60], 4, 0);
        } else {
          paintMenuRow(gfx, GameState.texts[58], 1, 0);
          if (MatchData.matchCount == 1 || !resultShown) {
            paintMenuRow(gfx, GameState.texts[55], 3, 0);
          } else {
            if (MatchData.matchCount >= 2) {
              paintMenuRow(gfx, GameState.texts[65], 3, 0);
              paintMenuRow(gfx, GameState.texts[60], 4, 0);
            }
          }
        }
        gfx.drawImage(ImageBank.footerLeft, 0, 147,
            Graphics.BOTTOM | Graphics.LEFT);
        break;
      case 20:
        paintBackground(gfx);
        paintHeader(gfx);

        ImageBank.drawDecor(gfx);

        if (offsetRight == 0 || offsetLeft == 0) {
          paintStripes(gfx, 0, 73, 128, 7, 9, 3450879, 217343);
          shakeDx = pickRandomIndex(3, false);
          shakeDy = pickRandomIndex(3, false);
        }

        paintMenuRow(gfx, GameState.texts[68], 73, 0);
        gfx.drawImage(ImageBank.footerLeft, 0, 147,
            Graphics.BOTTOM | Graphics.LEFT);
        break;
      case 21:
        paintBackground(gfx);
        paintHeader(gfx);
        paintMenuRow(gfx, GameState.texts[54], 2, 0);
        paintMenuRow(gfx, GameState.texts[71], 4, 0);
        gfx.drawImage(ImageBank.footerLeft, 0, 147,
            Graphics.BOTTOM | Graphics.LEFT);
        gfx.drawImage(ImageBank.footerRight, 128, 147,
            Graphics.BOTTOM | Graphics.RIGHT);
        break;
      case 22:
        paintBackground(gfx);
        paintHeader(gfx);
        // The language name is drawn at the literal y 73, through paintMenuRow's default branch.
        switch (GameState.screenIndex) {
          case 0: {
            paintMenuRow(gfx, GameState.texts[73], 73, 0);
            break;
          }
          case 1: {
            paintMenuRow(gfx, GameState.texts[74], 73, 0);
            break;
          }
          case 2: {
            paintMenuRow(gfx, GameState.texts[75], 73, 0);
            break;
          }
          case 3: {
            paintMenuRow(gfx, GameState.texts[76], 73, 0);
            break;
          }
          case 4: {
            paintMenuRow(gfx, GameState.texts[77], 73, 0);
            break;
          }
          case 5: {
            paintMenuRow(gfx, GameState.texts[78], 73, 0);
            break;
          }

          default:
            break;
        }
        // The outward-pointing arrows are always drawn once and drawn again over themselves while
        // blinking.
        gfx.setColor(15728466);
        gfx.fillTriangle(10, 73, 10 + (fontHeight >> 1) + 1, 73 + (fontHeight >> 1)
            + 2, 10 + (fontHeight >> 1) + 1, 73 - (fontHeight >> 1) - 2);

        gfx.fillTriangle(118, 73, 118 - (fontHeight >> 1) - 1, 73 + (fontHeight >> 1)
            + 2, 118 - (fontHeight >> 1) - 1, 73 - (fontHeight >> 1) - 2);
        gfx.setColor(16730791);
        gfx.fillTriangle(10, 73, 10 + (fontHeight >> 1), 73 + (fontHeight >> 1), 10
            + (fontHeight >> 1), 73 - (fontHeight >> 1));

        gfx.fillTriangle(118, 73, 118 - (fontHeight >> 1), 73
            + (fontHeight >> 1), 118 - (fontHeight >> 1), 73
            - (fontHeight >> 1));
        if (GameState.isBlinking()) {
          gfx.setColor(15728466);
          gfx.fillTriangle(10, 73, 10 + (fontHeight >> 1) + 1, 73 + (fontHeight >> 1)
              + 2, 10 + (fontHeight >> 1) + 1, 73 - (fontHeight >> 1) - 2);

          gfx.fillTriangle(118, 73, 118 - (fontHeight >> 1) - 1, 73 + (fontHeight >> 1)
              + 2, 118 - (fontHeight >> 1) - 1, 73 - (fontHeight >> 1) - 2);
          gfx.setColor(16730791);
          gfx.fillTriangle(10, 73, 10 + (fontHeight >> 1), 73 + (fontHeight >> 1), 10
              + (fontHeight >> 1), 73 - (fontHeight >> 1));

          gfx.fillTriangle(118, 73, 118 - (fontHeight >> 1), 73
              + (fontHeight >> 1), 118 - (fontHeight >> 1), 73
              - (fontHeight >> 1));
        }
        gfx.drawImage(ImageBank.footerRight, 128, 147,
            Graphics.BOTTOM | Graphics.RIGHT);
        break;
      default:
        break;
    }
    drawing = false;
  }

  /**
   * Moves the picker of screens 13 and 14 by one update. A slide eases slidePos 30% of the way
   * toward its limit and then one pixel more, which lets truncating division reach the limit. On
   * arrival the picker jumps to the opposite limit, the entry steps with wrap-around (left goes
   * forward, right goes back) and settling eases it to slideCenter. Sliding left from 64 gives
   * (64*70 - 64*30)/100 = 25, minus 1, which is 24.
   */
  private static void updateSlide() {
    if (slidingLeft) {
      if (slidePos > slideMin) {
        slidePos = approach(slidePos, slideMin, 30);
        slidePos--;
      } else if (slidePos <= slideMin) {
        slidePos = slideMax;
        slidingLeft = false;
        settling = true;
        // Screen 13 steps the label index through 0 to 11 and loads that entry's image set; screen
        // 14 steps screenIndex through the ColorTable entries.
        if (GameState.currentScreen == 13) {
          if (MatchData.labelIndex == 11) {
            MatchData.labelIndex = 0;
          } else
            MatchData.labelIndex++;
          ImageBank.loadSet(0, MatchData.labelIndex);
        } else if (GameState.currentScreen == 14) {
          if (GameState.screenIndex == (byte) (ColorTable.colors.length - 1)) {
            GameState.screenIndex = 0;
          } else
            GameState.screenIndex++;
        }
      }
    } else if (slidingRight) {
      if (slidePos < slideMax) {
        slidePos = approach(slidePos, slideMax, 30);
        slidePos++;
      } else if (slidePos >= slideMax) {
        slidePos = slideMin;
        slidingRight = false;
        settling = true;
        if (GameState.currentScreen == 13) {
          if (MatchData.labelIndex == 0) {
            MatchData.labelIndex = 11;
          } else
            MatchData.labelIndex--;
          ImageBank.loadSet(0, MatchData.labelIndex);
        } else if (GameState.currentScreen == 14) {
          if (GameState.screenIndex == 0) {
            GameState.screenIndex = (byte) (ColorTable.colors.length - 1);
          } else
            GameState.screenIndex--;
        }
      }
    }
    // Settling eases toward the centre and adds one pixel in the needed direction, stopping when
    // slidePos equals slideCenter.
    if (settling) {
      slidePos = approach(slidePos, slideCenter, 30);
      if (slidePos < slideCenter) {
        slidePos++;
      }
      if (slidePos > slideCenter) {
        slidePos--;
      } else if (slidePos == slideCenter) {
        settling = false;
      }
    }
  }

  /**
   * Maps labelIndex 0 to 11 to the label text texts[17 + labelIndex] and an icon index from 0 to
   * 4; any other index keeps the previous values.
   */
  private static void updateFlag() {
    switch (MatchData.labelIndex) {
      case 0:
        flagIndex = 2;
        currentLabel = GameState.texts[17];
        break;
      case 1:
        flagIndex = 0;
        currentLabel = GameState.texts[18];
        break;
      case 2:
        flagIndex = 2;
        currentLabel = GameState.texts[19];
        break;
      case 3:
        flagIndex = 0;
        currentLabel = GameState.texts[20];
        break;
      case 4:
        flagIndex = 2;
        currentLabel = GameState.texts[21];
        break;
      case 5:
        flagIndex = 4;
        currentLabel = GameState.texts[22];
        break;
      case 6:
        flagIndex = 2;
        currentLabel = GameState.texts[23];
        break;
      case 7:
        flagIndex = 1;
        currentLabel = GameState.texts[24];
        break;
      case 8:
        flagIndex = 3;
        currentLabel = GameState.texts[25];
        break;
      case 9:
        flagIndex = 0;
        currentLabel = GameState.texts[26];
        break;
      case 10:
        flagIndex = 3;
        currentLabel = GameState.texts[27];
        break;
      case 11:
        flagIndex = 2;
        currentLabel = GameState.texts[28];
        break;
      default:
        break;
    }
  }

  /**
   * Draws the background image if it is loaded. Otherwise screen 17 gets a flat fill and other
   * screens get a vertical gradient, with its two colours swapped on screen 5.
   */
  private static void paintBackground(Graphics g) {
    if (ImageBank.background != null) {
      g.drawImage(ImageBank.background, 0, 0, Graphics.TOP | Graphics.LEFT);
    } else {
      if(GameState.currentScreen == 17){
        g.setColor(5263440);
        g.fillRect(0, 0, 128, 147);
      } else if (GameState.currentScreen == 5) {
        paintGradient(g, 6314239, 5824255, 0, 0, 128,
            147, 30);
      } else
        paintGradient(g, 5824255, 6314239, 0, 0, 128,
            147, 30);
    }
  }

  /**
   * Opens the curtain toward its rest values. Once the band height reaches 105 it also eases the
   * row offsets, and once offsetLeft is 0 it slides the badges and names 90% of the way per
   * update. The band height goes from 0 to 41, then 66.
   */
  private static void updateTitleAnimation() {
    barTopY = approach(barTopY, 21, 36);
    barTopTarget = approach(barTopTarget, 105, 39);
    barBottomY = approach(barBottomY, 21, 36);
    barBottomTarget = approach(barBottomTarget, 124, 36);
    barHeight = approach(barHeight, 2, 36);
    if (barTopTarget >= 105) {
      easeOffsets();
      if (offsetLeft == 0) {
        titleX = approach(titleX, 116, 90);
        vsX = approach(vsX, 12, 90);
        leftNameX = approach(leftNameX, 64, 90);
        rightNameX = approach(rightNameX, 64, 90);
      }
    }
  }

  /**
   * Scratch colours for the three stripe layers of paintStripes.
   */
  private static int gradientColors[] = new int[3];

  // Fills the screen with a vertical gradient in 30 bands; the position and
  // size arguments are not used.
  private static void paintGradient(Graphics g, int fromColor, int toColor,
      int x, int y, int width, int height, int steps) {
    // Each colour is split into 0 to 255 channels, and each per-band step is a 16.16 fixed-point
    // fraction of the difference over 30 bands. A channel rising by 30 gets a step of 65536, so
    // band i adds i.
    int[] from = {fromColor >> 16 & 0xff, fromColor >> 8 & 0xff, fromColor & 0xff};
    int[] to = {toColor >> 16 & 0xff, toColor >> 8 & 0xff, toColor & 0xff};
    int[] step = {(to[0] - from[0] << 16) / 30, (to[1] - from[1] << 16) / 30,
        (to[2] - from[2] << 16) / 30};
    // Bands are 4 pixels tall from y 0, and the last one is 34 tall, so 29*4 + 34 = 150 covers all
    // 147 rows.
    for (int i = 0; i < 30; i++) {
      g.setColor(from[0] + (i * step[0] >> 16) << 16
          | from[1] + (i * step[1] >> 16) << 8
          | from[2] + (i * step[2] >> 16));
      if (i != 29) {
        g.fillRect(0, 0 + (i << 2), 128, 4);
      } else {
        g.fillRect(0, 0 + (i << 2), 128, 34);
      }
    }
  }

  /**
   * Returns 0 for a base of 0 or less, otherwise GameState.nextRandom(base).
   */
  private static int pickRandomIndex(int base, boolean unused) {
    if (base <= 0)
      return 0;
    return GameState.nextRandom(base);
  }

  /**
   * Draws a framed, clipped text box at x, y, w, h with arrow marks above and below it, and shifts
   * the text by listScroll. Wrapping is done once per screen entry and cached.
   */
  private static void paintTextPanel(Graphics gfx, String message, int x,
      int y, int w, int h) {
    String[] text = new String[] { message };
    if (!textLayoutDone) {
      // Caches the line count and the total height (lines times the line height, plus 12) that
      // screen 10 uses as its scroll limit.
      textLineCount = TextRenderer.wrapLines(text, w, 0);
      textHeight = (TextRenderer.charHeight(0) * textLineCount) + 12;
      textLayoutDone = true;
    }
    // The arrow tips sit fontHeight/2 + 5 pixels above the top edge and below the bottom edge,
    // centred; the first colour is drawn 2 pixels larger as an outline.
    gfx.setColor(15728466);
    gfx.fillTriangle((x + (w >> 1)) - (fontHeight >> 1) - 2, y, (x
        + (w >> 1)) + (fontHeight >> 1) + 2, y, x + (w >> 1), y
        - (fontHeight >> 1) - 1 - 4 - 2);
    gfx.fillTriangle((x + (w >> 1)) - (fontHeight >> 1) - 2, y - 1 + h
        + 1, (x + (w >> 1)) + (fontHeight >> 1) + 2, y - 1 + h + 1, x
        + (w >> 1), y + h + (fontHeight >> 1) + 1 - -4 + 2);
    gfx.setColor(16730791);
    gfx.fillTriangle((x + (w >> 1)) - (fontHeight >> 1), y, (x + (w >> 1))
        + (fontHeight >> 1), y, x + (w >> 1), y - (fontHeight >> 1) - 1
        - 4);

    gfx.fillTriangle((x + (w >> 1)) - (fontHeight >> 1), y - 1 + h + 1, (x
        + (w >> 1)) + (fontHeight >> 1), y - 1 + h + 1, x + (w >> 1), y + h
        + (fontHeight >> 1) + 1 - -4);
    gfx.setColor(15662928);
    // The frame reaches 6 pixels outside the box and the fill 5 pixels outside.
    gfx.fillRoundRect(x - 6, y - 6, w + 12, h + 12, 25, 25);
    gfx.setColor(444390);
    gfx.fillRoundRect(x - 5, y - 5, w + 10, h + 10, 25, 25);
    gfx.setClip(x, y, w, h);
    TextRenderer.drawWrapped(gfx, 0, text, x + 2, y + 2 + listScroll,
        w - 4, 12, 0, 0, message.length(), firstDraw, false);
    gfx.setClip(0, 0, 128, 147);
    // firstDraw reaches drawWrapped once and is then cleared; enterScreen case 10 sets it again.
    if (firstDraw)
      firstDraw = false;
  }

  /**
   * Screen 17 eases the row offsets at 15% per update, half the 30% of the other screens, so its
   * rows arrive more slowly.
   */
  public static void easeOffsets() {
    if (GameState.currentScreen == 17) {
      offsetLeft = approach(offsetLeft, 0, 15);
      offsetRight = approach(offsetRight, 0, 15);
    } else {
      offsetLeft = approach(offsetLeft, 0, 30);
      offsetRight = approach(offsetRight, 0, 30);
    }
  }

  /**
   * A triangle wave in steps of 15: 0, 15, ..., 105, then back down to 0. Highlight colours add it
   * to green and blue, for example 48 + 105 = 153 at the peak.
   */
  public static void updatePulse() {
    if (pulse <= 0) {
      pulseDown = false;
    } else if (pulse >= 100) {
      pulseDown = true;
    }
    if (pulseDown) {
      pulse -= 15;
    } else
      pulse += 15;
  }

  /**
   * Moves from the given percent of the way toward to, using integer arithmetic. A percent below 0
   * keeps from and one above 100 jumps to to. Raising from by one when it is below to lets the
   * division still reach to; from above, truncation reaches targets of 0 or more, for example
   * approach(73, 21, 36) = (73*64 + 21*36)/100 = 54.
   */
  public static int approach(int from, int to, int percent) {
    if (percent < 0)
      return from;
    if (percent > 100)
      return to;
    if (from < to)
      from++;
    return ((from * (100 - percent)) + (to * percent)) / 100;
  }

  /**
   * Draws one labelled row. y values 1 to 5 pick fixed centres 36, 57, 78, 99 and 120; any other
   * value is used as the centre y and adds shakeDx and shakeDy. Rows 1, 3, 5 and literal rows
   * slide with offsetLeft, and rows 2 and 4 with offsetRight. A row is highlighted in a pulsing
   * colour when GameState.screenIndex equals y.
   */
  private static void paintMenuRow(Graphics g, String text, int y, int pulse2) {
    // The box is the text width plus 15 pixels, with a minimum of 42.
    labelTextWidth = TextRenderer.textWidth(0, text) + 15;
    if (labelTextWidth < 42)
      labelTextWidth = 42;
    fontHeight = TextRenderer.charHeight(0);
    // labels wider than the screen scroll as a marquee
    if (labelTextWidth > 128) {
      // A scrolling label drops the rounded box for a full-width bar. scrollAccum advances only on
      // the first scrolling row after paintScreen sets drawing, so rows painted outside
      // paintScreen do not move it.
      scrolling = true;
      if (drawing) {
        drawing = false;
        scrollAccum += 50L * GameState.frameDelta;
      }
      scrollPos = scrollAccum >> 10;
      // Restarts after moving the screen width plus the label width, for example 128 + 150 = 278
      // pixels for a 150-pixel label.
      if (scrollPos > 128 + labelTextWidth) {
        scrollPos = 0;
        scrollAccum = 0;
      }
    } else
      scrolling = false;
    switch (y) {
      case 1:
        if (scrolling) {
          g.setColor(15662928);
          g.fillRect(-10, (36) - (fontHeight >> 1) - 1, 148,
              (fontHeight) + 2);
          if (GameState.screenIndex == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else
            g.setColor(444390);
          g.fillRect(0, (36) - (fontHeight >> 1), 128, fontHeight);
          // Other directions bring the text in from the right edge; direction 5 anchors the text's
          // right edge at scrollPos and moves it the other way.
          if (ScreenLayout.direction != 5) {
            TextRenderer.drawString(g, 0, text, 128 - scrollPos, 37,
                Graphics.LEFT | Graphics.VCENTER, -1);
          } else {
            TextRenderer.drawString(g, 0, text, scrollPos, 37, Graphics.RIGHT
                | Graphics.VCENTER, -1);
          }
        } else {
          g.setColor(15662928);
          g.fillRoundRect(64 - (labelTextWidth >> 1) - 1
              + offsetLeft, (36) - (fontHeight >> 1) - 1, labelTextWidth + 2,
              (fontHeight) + 2, 25, 25);
          if (GameState.screenIndex == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else
            g.setColor(444390);
          g.fillRoundRect(64 - (labelTextWidth >> 1)
              + offsetLeft, (36) - (fontHeight >> 1), labelTextWidth, fontHeight,
              25, 25);
          TextRenderer.drawString(g, 0, text, 64 + offsetLeft,
              37, Graphics.VCENTER | Graphics.HCENTER, -1);
        }
        break;
      case 2:
        if (scrolling) {
          g.setColor(15662928);
          g.fillRect(-10, (57) - (fontHeight >> 1) - 1, 148,
              (fontHeight) + 2);
          if (GameState.screenIndex == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else
            g.setColor(444390);
          g.fillRect(0, (57) - (fontHeight >> 1), 128, fontHeight);
          if (ScreenLayout.direction != 5) {
            TextRenderer.drawString(g, 0, text, 128 - scrollPos, 58,
                Graphics.LEFT | Graphics.VCENTER, -1);
          } else {
            TextRenderer.drawString(g, 0, text, scrollPos, 58, Graphics.RIGHT
                | Graphics.VCENTER, -1);
          }
        } else {
          g.setColor(15662928);
          g.fillRoundRect(64 - (labelTextWidth >> 1) - 1
              + offsetRight, (57) - (fontHeight >> 1) - 1, labelTextWidth + 2,
              (fontHeight) + 2, 25, 25);
          if (GameState.screenIndex == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else
            g.setColor(444390);
          g.fillRoundRect(64 - (labelTextWidth >> 1)
              + offsetRight, (57) - (fontHeight >> 1), labelTextWidth,
              fontHeight, 25, 25);
          TextRenderer.drawString(g, 0, text, 64 + offsetRight,
              58, Graphics.VCENTER | Graphics.HCENTER, -1);
        }
        break;
      case 3:
        if (scrolling) {
          g.setColor(15662928);
          g.fillRect(-10, (78) - (fontHeight >> 1) - 1, 148,
              (fontHeight) + 2);
          if (GameState.screenIndex == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else
            g.setColor(444390);
          g.fillRect(0, (78) - (fontHeight >> 1), 128, fontHeight);
          if (ScreenLayout.direction != 5) {
            TextRenderer.drawString(g, 0, text, 128 - scrollPos, 79,
                Graphics.LEFT | Graphics.VCENTER, -1);
          } else {
            TextRenderer.drawString(g, 0, text, scrollPos, 79, Graphics.RIGHT
                | Graphics.VCENTER, -1);
          }
        } else {
          g.setColor(15662928);
          g.fillRoundRect(64 - (labelTextWidth >> 1) - 1
              + offsetLeft, (78) - (fontHeight >> 1) - 1, labelTextWidth + 2,
              (fontHeight) + 2, 25, 25);
          if (GameState.screenIndex == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else
            g.setColor(444390);
          g.fillRoundRect(64 - (labelTextWidth >> 1)
              + offsetLeft, (78) - (fontHeight >> 1), labelTextWidth,
              fontHeight, 25, 25);
          TextRenderer.drawString(g, 0, text, 64 + offsetLeft,
              79, Graphics.VCENTER | Graphics.HCENTER, -1);
        }
        break;
      case 4:
        if (scrolling) {
          g.setColor(15662928);
          g.fillRect(-10, (99) - (fontHeight >> 1) - 1, 148,
              (fontHeight) + 2);
          if (GameState.screenIndex == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else
            g.setColor(444390);
          g.fillRect(0, (99) - (fontHeight >> 1), 128, fontHeight);
          if (ScreenLayout.direction != 5) {
            TextRenderer.drawString(g, 0, text, 128 - scrollPos, 100,
                Graphics.LEFT | Graphics.VCENTER, -1);
          } else {
            TextRenderer.drawString(g, 0, text, scrollPos, 100,
                Graphics.RIGHT | Graphics.VCENTER, -1);
          }
        } else {
          g.setColor(15662928);
          g.fillRoundRect(64 - (labelTextWidth >> 1) - 1
              + offsetRight, (99) - (fontHeight >> 1) - 1, labelTextWidth + 2,
              (fontHeight) + 2, 25, 25);
          if (GameState.screenIndex == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else
            g.setColor(444390);
          g.fillRoundRect(64 - (labelTextWidth >> 1)
              + offsetRight, (99) - (fontHeight >> 1), labelTextWidth,
              fontHeight, 25, 25);
          TextRenderer.drawString(g, 0, text, 64 + offsetRight,
              100, Graphics.VCENTER | Graphics.HCENTER, -1);
        }
        break;
      case 5:
        if (scrolling) {
          g.setColor(15662928);
          g.fillRect(-10, (120) - (fontHeight >> 1) - 1, 148,
              (fontHeight) + 2);
          if (GameState.screenIndex == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else
            g.setColor(444390);
          g.fillRect(0, (120) - (fontHeight >> 1), 128, fontHeight);
          if (ScreenLayout.direction != 5) {
            TextRenderer.drawString(g, 0, text, 128 - scrollPos, 121,
                Graphics.LEFT | Graphics.VCENTER, -1);
          } else {
            TextRenderer.drawString(g, 0, text, scrollPos, 121, Graphics.RIGHT
                | Graphics.VCENTER, -1);
          }
        } else {
          g.setColor(15662928);
          g.fillRoundRect(64 - (labelTextWidth >> 1) - 1
              + offsetLeft, (120) - (fontHeight >> 1) - 1, labelTextWidth + 2,
              (fontHeight) + 2, 25, 25);
          if (GameState.screenIndex == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else
            g.setColor(444390);
          g.fillRoundRect(64 - (labelTextWidth >> 1)
              + offsetLeft, (120) - (fontHeight >> 1), labelTextWidth,
              fontHeight, 25, 25);
          TextRenderer.drawString(g, 0, text, 64 + offsetLeft,
              121, Graphics.VCENTER | Graphics.HCENTER, -1);
        }
        break;
      default:
        g.setColor(15662928);
        g.fillRoundRect(64 - (labelTextWidth >> 1) - 1
            + offsetLeft + shakeDx, y - (fontHeight >> 1) - 1 + shakeDy,
            labelTextWidth + 2, (fontHeight) + 2, 25, 25);
        if (GameState.screenIndex == y) {
          g.setColor(182, 48 + pulse, 117 + pulse);
        } else
          g.setColor(444390);
        g.fillRoundRect(64 - (labelTextWidth >> 1) + offsetLeft
            + shakeDx, y - (fontHeight >> 1) + shakeDy, labelTextWidth,
            fontHeight, 25, 25);
        TextRenderer.drawString(g, 0, text, 64 + offsetLeft
            + shakeDx, y + 1 + shakeDy, Graphics.HCENTER
            | Graphics.VCENTER, -1);
        break;
    }
  }

  // the title position is kept in fixed point with 10 fractional bits
  public static void updateScroll() {
    // The title moves by 50*frameDelta units per update, leftward normally and rightward for
    // direction 5, and restarts once it has fully crossed the 72-pixel header window. It starts at
    // x 100, so its right end passes 28 when textOffset < -72 - width; frameDelta 40 moves it
    // about 2 pixels.
    if (ScreenLayout.direction != 5) {
      scrollX -= 50 * GameState.frameDelta;
      textOffset = scrollX >> 10;
      if (textOffset < -72 - TextRenderer.textWidth(0, title)) {
        textOffset = 0;
        scrollX = 0;
      }
    } else {
      scrollX += 50 * GameState.frameDelta;
      textOffset = scrollX >> 10;
      if (textOffset > 72 + TextRenderer.textWidth(0, title)) {
        textOffset = 0;
        scrollX = 0;
      }
    }
  }

  /**
   * Pause overlay with a gradient, the header and rows 2 and 4. Row 4 shows text 60 in a matchType
   * 2 series from the second match on, and text 55 otherwise. The left footer is drawn only while
   * GameState.paused is false.
   */
  public static void paintPauseScreen(Graphics g) {
    paintGradient(g, 6314239, 5824255, 0, 0, 128, 147, 30);
    paintHeader(g);
    paintMenuRow(g, GameState.texts[54], 2, 0);
    if (matchType == 2 && MatchData.matchCount >= 2) {
      paintMenuRow(g, GameState.texts[60], 4, 0);
    } else
      paintMenuRow(g, GameState.texts[55], 4, 0);
    if (!GameState.paused)
      g.drawImage(ImageBank.footerLeft, 0, 147, Graphics.BOTTOM
          | Graphics.LEFT);
  }

  /**
   * Draws the header image, with the title marquee clipped to x 28 to 100 and the top 21 pixels.
   */
  private static void paintHeader(Graphics g) {
    g.drawImage(ImageBank.header, 64, 0,
        Graphics.TOP | Graphics.HCENTER);
    g.setClip(28, 0, 72, 21);
    if (ScreenLayout.direction != 5) {
      TextRenderer.drawString(g, 0, title, 100 + textOffset,
          15, Graphics.LEFT | Graphics.VCENTER, -1);
    } else {
      TextRenderer.drawString(g, 0, title, 28 + textOffset, 15, Graphics.RIGHT
          | Graphics.VCENTER, -1);
    }
    g.setClip(0, 0, 128, 147);
  }

  /**
   * Draws three jagged polylines, each one pixel lower than the previous one, with points at
   * random heights within centerY plus or minus variation. Segments are (endX - startX)/segments
   * wide and segments + 2 of them are drawn, so the line runs past endX: 128/7 = 18, and 9
   * segments reach x 162. The first call after firstFrame is set also calls
   * GameState.switchScreen(2000).
   */
  public static void paintStripes(Graphics g, int startX, int centerY,
      int endX, int segments, int variation, int lineColor, int shadowColor) {
    if (firstFrame) {
      GameState.switchScreen(2000);
      firstFrame = false;
    }

    gradientColors[0] = 15529983;
    gradientColors[1] = lineColor;
    gradientColors[2] = shadowColor;

    int segmentWidth = (endX - startX) / segments;

    for (int layer = 0; layer < 3; layer++) {
      g.setColor(gradientColors[layer]);
      int startPtX = startX;
      int endPtX = startX + segmentWidth;
      // Each layer gets a fresh start and end height, and each later segment starts where the
      // previous one ended, so the segments join.
      int startPtY = GameState.randomBetween(centerY - variation, centerY
          + variation);
      int endPtY = GameState.randomBetween(centerY - variation, centerY
          + variation);
      for (int i = 0; i <= segments + 1; i++) {
        g.drawLine(startPtX, startPtY + layer, endPtX, endPtY + layer);
        startPtX = endPtX;
        endPtX += segmentWidth;
        startPtY = endPtY;
        endPtY = GameState.randomBetween(centerY - variation, centerY
            + variation);
      }
    }
  }

}
