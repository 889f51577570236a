/*
 * Runs the game's menu and pre-match screens on a fixed 176x203 layout, keyed by an integer state
 * shared with GameCanvas. setScreen(index) resets the row slide, the marquees and the help text
 * measurement, then prepares the fields for the screen being entered. update(state) reads and
 * clears the GameCanvas key flags each tick, steps the animations and moves on through
 * GameCanvas.changeState, while handleTouch(state) turns pointer positions into those same key
 * flags. render(g, state) draws from the static fields these methods share. The screens lead from
 * splash, a sound on/off prompt and the title screen to the main menu, then through team, uniform
 * and time selection to a scoreboard or versus intro and a results screen, with options, help,
 * about, statistics, sound and language screens beside them; language 5 mirrors text placement and
 * marquee direction throughout.
 */
package com.renrolia.riosupersoccer;

import javax.microedition.lcdui.Graphics;

import unnamed.SaveData;
import unnamed.Texts;

/**
 * All menu state lives in static fields, so one screen is active at a time and values carry over
 * between screens unless setScreen resets them.
 */
public final class MatchScreen {
  /**
   * Set on entering screen 17 or 18 to a random value modulo 5 that differs from the previous
   * pick, and set to the highlighted uniform index when screen 14 is confirmed.
   */
  public static int selectedTeam = 0;
  /**
   * Minutes shown as N:00 on screen 15; setScreen(15) starts it at 1 and left/right step it
   * through 1..5 with wrap-around at both ends.
   */
  public static int timeSlot = 0;
  /**
   * 1 after row 2 is chosen on screen 7, 2 after row 4; screens 13 and 15 and drawResults branch
   * on it to pick the next screen or the text shown.
   */
  public static int pendingAction = 0;
  /**
   * Created with 10 on each entry to screen 17 or 18; in this class it is updated and drawn only
   * once menuOffsetX has reached 0.
   */
  public static ParticleSystem particles;

  /**
   * Previous random pick for selectedTeam; starting at -1 lets the first pick be any value.
   */
  private static int lastRandomIndex = -1;
  /**
   * Value of scrollOffsetY when the pointer state was last 1 on screen 10; a drag adds the
   * pointer's movement from pressY to it. A right soft key tap sets it back to 0.
   */
  private static int scrollOffset;
  /**
   * Accumulates deltaTime while inputLocked is set; once it passes 500, handleTouch clears both,
   * so one tap acts at most once per lock period.
   */
  private static int idleTimer;
  private static boolean inputLocked;
  /**
   * Integer pixel offset of the current marquee: the title on most screens, the team name on
   * screen 13.
   */
  private static int textOffset;
  public static String title;
  /**
   * Timestamp truncated to int for the press-key strip; together with timerRunning it measures the
   * 70 ms frame step.
   */
  private static int lastFrameTime;
  private static boolean timerRunning = false;
  /**
   * Cloud drift in 22.10 fixed point; render uses the integer part and update stops adding once
   * that part passes 193.
   */
  private static int backgroundOffset;
  /**
   * Y the main menu buttons ease toward; update(5) sets it to 136 on every tick.
   */
  private static int buttonTargetY;

  /**
   * Canvas size; setScreen(6) takes percentages of it to place the press-key strip.
   */
  public static int canvasWidth;
  public static int canvasHeight;
  /**
   * Window for the press-key strip: render clips the strip to frameWidth by frameHeight, and
   * shakeOffset steps by frameWidth to show the next frame.
   */
  public static int frameWidth;
  public static int frameHeight;

  /**
   * Offsets of the press-key strip from the screen center: 33% of canvasWidth to the left and 26%
   * of canvasHeight down, computed in setScreen(6).
   */
  private static int clipWidth;
  private static int clipHeight;
  /**
   * X shift of the press-key strip, cycling 0, -frameWidth, -2 * frameWidth and back to 0, so
   * three frames repeat.
   */
  private static int shakeOffset = 0;
  /**
   * Title marquee position in 22.10 fixed point; textOffset holds its integer part.
   */
  private static int textPosition;
  /**
   * Centers of the three main menu buttons; buttonY starts at 237, below the 203-pixel screen, and
   * eases up to 136.
   */
  private static int buttonX1;
  private static int buttonX2;
  private static int buttonX3;
  private static int buttonY;
  /**
   * Height of the about-screen panel: font height plus 150 plus Config.hudOffsetY.
   */
  private static int panelHeight;
  /**
   * Width of the volume bar image, read in setScreen(12) when the image is loaded.
   */
  private static int imageWidth;
  /**
   * Visible part of the volume bar: a quarter of imageWidth per level, one quarter at volume 0 and
   * the full width at 3. With an 80-pixel image that is 20, 40, 60 or 80.
   */
  private static int volumeWidth;

  /**
   * Start values of the versus intro; setScreen(17) and setScreen(18) restore the same numbers.
   * The left banner eases from -17 to 159, the right one from 193 to 17, and the bars open out
   * from the line at y 101.
   */
  private static int leftBannerX = -17;
  private static int rightBannerX = 193;
  private static int barTop = 101;
  private static int barHeight = 0;
  private static int barTop2 = 101;
  private static int barBottom = 101;
  private static int barHeight2 = 0;
  /**
   * Jitter added to free-y labels while the wave effect runs, re-rolled from randomBelow(5) on
   * screens 17 and 18 and randomBelow(3) on screens 19 and 20.
   */
  private static int labelOffsetX;
  private static int labelOffsetY;
  /**
   * Name positions for the versus intro, starting a full screen width off each side and easing to
   * 88.
   */
  private static int leftNameX;
  private static int rightNameX;

  /**
   * Set when screen 17 is drawn; screen 19 uses it with matchNumber to decide which rows it shows
   * and whether they can be selected.
   */
  private static boolean versusShown;

  /**
   * Carousel position for screens 13 and 14: center 88 with limits 176 either side, -88 and 264,
   * so a slide carries the picture fully off-screen before it wraps to the far side.
   */
  private static int sliderCenter;
  private static int sliderMin;
  private static int sliderMax;
  private static int sliderX;
  /**
   * Index into Resources.teamIcons, chosen per team by updateTeamLabel.
   */
  private static int imageIndex;
  /**
   * Name box size on screen 13, taken from the team player image; both are -1 when that image is
   * not loaded, and the height includes 5 extra pixels.
   */
  private static int nameBoxWidth;
  private static int nameBoxHeight;
  /**
   * Name of the player's team, taken from messages 17..28 by updateTeamLabel.
   */
  private static String teamName;
  /**
   * Screen 13 name marquee in 22.10 fixed point; update subtracts 65 per deltaTime unit and
   * textOffset takes the integer part.
   */
  private static int teamNamePosition;

  /**
   * Help text layout: wrapMeasured makes drawPanel wrap the text once per setScreen, maxScroll is
   * the text height plus 15, and scrollOffsetY runs from 0 down to -(maxScroll - 70). With a
   * 14-pixel font and 10 lines, maxScroll is 155 and the lowest offset is -85.
   */
  private static boolean wrapMeasured = false;
  private static int maxScroll = 0;
  private static byte wrappedLines = 0;
  private static int scrollOffsetY;
  private static boolean textFirstDraw = true;

  /**
   * Scoreboard box 132 wide and 136 tall, split into three rows of 45; lineCount is the frame
   * thickness in pixels.
   */
  private static int boxWidth = 132;
  private static int boxHeight = 136;
  private static int lineCount = 2;

  /**
   * Highlight pulse between 0 and 100 in steps of 5; pulseUp true makes animatePulse subtract.
   * Selected rows are filled with (182, 48 + pulse, 117 + pulse), which stays within 255 at the
   * top of the range.
   */
  private static int pulse = 0;
  private static boolean pulseUp = true;

  /**
   * Marquee for labels wider than the screen: labelPosition is 22.10 fixed point and labelScroll
   * its integer part; one position is shared by every scrolling label.
   */
  private static int labelScroll;
  public static int labelPosition;
  private static boolean labelScrolling;
  /**
   * Label width and font height as last set by drawMenuItem; handleTouch and the arrow drawing
   * reuse fontHeight from there.
   */
  private static int labelWidth;
  public static int fontHeight;

  /**
   * Slide offsets for the menu rows. menuOffsetX moves rows 1, 3, 5 and free-y labels, and
   * altMenuOffsetX moves rows 2 and 4. setScreen restarts them off-screen and updateAnimation eases
   * them to 0.
   */
  private static int menuOffsetX = -88;
  private static int altMenuOffsetX = 264;

  /**
   * True from the start of render until the first scrolling label clears it, so labelPosition
   * advances once per frame however many long labels are drawn.
   */
  private static boolean isRendering;

  /**
   * Diameter and center x of the highlight disc behind the selected main menu button, set on each
   * tick by update(5).
   */
  private static int triangleSize;
  private static int triangleX;

  /**
   * Carousel phases; update starts a slide only while all three are false, so one slide runs at a
   * time.
   */
  private static boolean slidingLeft;
  private static boolean slidingRight;
  private static boolean settling;

  /**
   * The three line colors of drawWave, refilled on each call.
   */
  private static int[] gradientColors = new int[3];

  /**
   * Raised on entering screens 17, 18 and 19; drawWave vibrates once and clears it, so the
   * vibration happens once per entry.
   */
  private static boolean needsLoad = true;

  /**
   * Fixed layout size; every coordinate in this class assumes it, with 88 the horizontal center
   * and 101 about the vertical one.
   */
  private static final int screenWidth = 176;
  private static final int screenHeight = 203;

  /**
   * Prepares the screen being entered. Every call restarts the row slide, the title marquee and
   * the help text measurement; the switch then sets the title, the default selection and
   * screen-specific positions. An index without a case gets only the shared reset.
   */
  public static void setScreen(int index) {
    // Rows start a full screen width to the left and 264 px to the right; updateAnimation eases
    // both to 0.
    menuOffsetX = -176;
    altMenuOffsetX = 264;

    textOffset = 0;
    textPosition = 0;
    // Makes drawPanel wrap and measure the help text again, which matters after a language change.
    wrapMeasured = false;

    switch (index) {
      case 0:
        Resources.load(0);
        return;
      case 1:
        title = GameCanvas.messages[15];
        // render(1) uses this for the outer panel and 4 less for the inner fill, which leaves a
        // 2-pixel border.
        panelHeight = TextUtil.getFontHeight(0) + 145 + 5 + Config.hudOffsetY;
        return;
      case 2:
        // Texts and both save slots are loaded before the first prompt; row 2 starts highlighted.
        GameCanvas.loadTexts();
        SaveData.load(1);
        SaveData.load(2);
        GameCanvas.selectedButton = 2;
        title = GameCanvas.messages[3];
        return;
      case 5:
        title = GameCanvas.messages[7];
        GameCanvas.selectedButton = 1;
        // Buttons 58 px apart around the center x 88; y 237 lies below the screen so update(5) can
        // ease them up to 136.
        buttonX1 = 30;
        buttonX2 = 88;
        buttonX3 = 146;
        buttonY = 237;
        return;
      case 6:
        // Integer percentages: on a 176x203 canvas these give 58 and 52.
        clipWidth = 33 * canvasWidth / 100;
        clipHeight = 26 * canvasHeight / 100;
        return;
      case 7:
        GameCanvas.selectedButton = 2;
        title = GameCanvas.messages[10];
        return;
      case 8:
        GameCanvas.selectedButton = 2;
        title = GameCanvas.messages[13];
        return;
      case 9:
        GameCanvas.selectedButton = 1;
        title = GameCanvas.messages[8];
        return;
      case 10:
        scrollOffsetY = 0;
        title = GameCanvas.messages[9];
        textFirstDraw = true;
        return;
      case 11:
        GameCanvas.selectedButton = -1;
        title = GameCanvas.messages[14];
        return;
      case 12:
        GameCanvas.selectedButton = 2;
        // Skipped when the volume bar is not loaded, leaving imageWidth as it was.
        if (Resources.volumeBar != null) {
          imageWidth = Resources.volumeBar.getWidth();
        }
        title = GameCanvas.messages[16];
        return;
      case 13:
        // Starts the carousel centered with team 0 shown and no slide running.
        Options.started = false;
        Options.finished = false;
        sliderCenter = 88;
        sliderX = 88;
        // Slide limits one screen width either side of the center: -88 and 264.
        sliderMin = sliderCenter - 176;
        sliderMax = sliderCenter + 176;
        // -1 marks an unloaded player image; render still builds the name box from these values.
        nameBoxWidth = Resources.teamPlayerImage != null ? Resources.teamPlayerImage.getWidth() : -1;
        nameBoxHeight = Resources.teamPlayerImage != null ? Resources.teamPlayerImage.getHeight() + 5 : -1;
        teamNamePosition = 118 + (nameBoxWidth >> 1);
        slidingLeft = false;
        slidingRight = false;
        imageIndex = 0;
        Options.playerTeam = 0;
        teamName = GameCanvas.messages[17];
        return;
      case 14:
        GameCanvas.selectedButton = 0;
        sliderCenter = 88;
        sliderX = 88;
        sliderMin = sliderCenter - 176;
        sliderMax = sliderCenter + 176;
        title = GameCanvas.messages[37];
        return;
      case 15:
        GameCanvas.selectedButton = 0;
        timeSlot = 1;
        title = GameCanvas.messages[43];
        return;
      case 16:
        title = GameCanvas.messages[47];
        GameCanvas.selectedButton = 3;
        return;
      case 17:
        MusicPlayer.load((byte) 1);
        // The draw is repeated until it differs from the previous pick, so two intros in a row do
        // not start with the same value.
        selectedTeam = GameCanvas.randomBelow(GameCanvas.frameCount) % 5;
        while (selectedTeam == lastRandomIndex) {
          selectedTeam = GameCanvas.randomBelow(GameCanvas.frameCount) % 5;
        }
        lastRandomIndex = selectedTeam;
        // A fresh particle system on each entry, so particles from an earlier intro are not
        // carried over.
        particles = new ParticleSystem(10);
        // Lets drawWave vibrate again for this entry.
        needsLoad = true;

        // Restores the intro layout to the field start values: bars collapsed to the line at y
        // 101, banners and names off-screen.
        leftBannerX = -17;
        rightBannerX = 193;
        GameCanvas.selectedButton = 0;
        barTop = 101;
        barHeight = 0;
        barTop2 = 101;
        barBottom = 101;
        barHeight2 = 0;

        labelOffsetX = 0;
        labelOffsetY = 0;
        leftNameX = -176;
        rightNameX = 352;

        return;
      case 18:
        // Same setup as screen 17, plus a title.
        MusicPlayer.load((byte) 1);
        title = GameCanvas.messages[48];
        selectedTeam = GameCanvas.randomBelow(GameCanvas.frameCount) % 5;
        while (selectedTeam == lastRandomIndex) {
          selectedTeam = GameCanvas.randomBelow(GameCanvas.frameCount) % 5;
        }
        lastRandomIndex = selectedTeam;
        particles = new ParticleSystem(10);
        needsLoad = true;

        leftBannerX = -17;
        rightBannerX = 193;
        GameCanvas.selectedButton = 0;
        barTop = 101;
        barHeight = 0;
        barTop2 = 101;
        barBottom = 101;
        barHeight2 = 0;

        labelOffsetX = 0;
        labelOffsetY = 0;
        leftNameX = -176;
        rightNameX = 352;

        return;
      case 19:
        // After a win from match 2 on, a new opponent is picked as the results screen is entered.
        if (Options.playerWon && Options.matchNumber >= 2) {
          Options.pickOpponent();
        }
        needsLoad = true;
        title = GameCanvas.messages[56];
        GameCanvas.selectedButton = 3;
        return;
      case 20:
        title = GameCanvas.messages[69];
        GameCanvas.selectedButton = -1;
        return;
      case 21:
        title = GameCanvas.messages[70];
        GameCanvas.selectedButton = 2;
        return;
      case 22:
        title = GameCanvas.messages[72];
        // Highlights the current language so left and right step from it.
        GameCanvas.selectedButton = Config.language;
        break;
      default:
        break;
    }
  }

  /**
   * Advances one tick of the given screen. Each key flag is cleared once handled so a press acts
   * once, and most screens also step the title marquee, the pulse and the row slide. Transitions
   * go through GameCanvas.changeState.
   */
  public static void update(int state) {
    switch (state) {
      case 0:
        // The splash moves on to the sound prompt with a 2000 delay.
        GameCanvas.changeStateDelayed(2, 2000);
        return;
      case 1:
        scrollTeamName();
        // About screen: only the right soft key acts, returning to the options menu.
        if (GameCanvas.keySoftRight) {
          GameCanvas.changeState(9, true);
          GameCanvas.keySoftRight = false;
          return;
        }
        break;
      case 2:
        scrollTeamName();
        animatePulse();
        updateAnimation();

        // Up and Down switch between rows 2 and 4 and nothing else.
        if (GameCanvas.keyUp) {
          GameCanvas.keyUp = false;
          if (GameCanvas.selectedButton == 4) {
            GameCanvas.selectedButton = 2;
          }
        } else if (GameCanvas.keyDown) {
          GameCanvas.keyDown = false;
          if (GameCanvas.selectedButton == 2) {
            GameCanvas.selectedButton = 4;
          }
        }

        if (GameCanvas.keyFire || GameCanvas.keySoftLeft) {
          GameCanvas.keyFire = false;
          GameCanvas.keySoftLeft = false;

          // Row 2 turns sound off and sets volume 0, row 4 turns it on at the stored volume; both
          // continue to the title screen.
          if (GameCanvas.selectedButton == 2) {
            MusicPlayer.soundOn = false;
            MusicPlayer.volume = 0;
          } else if (GameCanvas.selectedButton == 4) {
            MusicPlayer.soundOn = true;
          }

          GameCanvas.changeState(6, true);
        }

        // Clears fire even when it was not handled on this tick.
        GameCanvas.keyFire = false;
        return;
      case 5:
        // Eases buttonY toward 136 by 20% per tick: from 237 it goes 216, 200 and so on, and
        // truncation toward zero lands it exactly on 136.
        buttonTargetY = 136;
        buttonY = lerp(buttonY, buttonTargetY, 20);
        scrollTeamName();
        animatePulse();

        // Title and highlight disc follow the selected button on every tick.
        switch (GameCanvas.selectedButton) {
          case 0:
            title = GameCanvas.messages[9];
            triangleSize = Resources.helpButton.getWidth();
            triangleX = buttonX1;
            break;
          case 1:
            title = GameCanvas.messages[7];
            triangleSize = Resources.playButton.getWidth();
            triangleX = buttonX2;
            break;
          case 2:
            title = GameCanvas.messages[8];
            triangleSize = Resources.optionsButton.getWidth();
            triangleX = buttonX3;
            break;
          default:
            break;
        }

        // Left and right move across buttons 0..2 without wrapping.
        if (GameCanvas.keyLeft) {
          if (GameCanvas.selectedButton > 0) {
            GameCanvas.selectedButton--;
          }
          GameCanvas.keyLeft = false;
        } else if (GameCanvas.keyRight) {
          if (GameCanvas.selectedButton < 2) {
            GameCanvas.selectedButton++;
          }
          GameCanvas.keyRight = false;
        }

        // Button 0 opens help (screen 10), 1 opens screen 7, 2 the options menu (screen 9).
        if (GameCanvas.keyFire || GameCanvas.keySoftLeft) {
          switch (GameCanvas.selectedButton) {
            case 0:
              GameCanvas.changeState(10, true);
              break;
            case 1:
              GameCanvas.changeState(7, true);
              break;
            case 2:
              GameCanvas.changeState(9, true);
              break;
            default:
              break;
          }
          GameCanvas.keySoftLeft = false;
          GameCanvas.keyFire = false;
        }

        // Right soft key opens the confirmation on screen 8.
        if (GameCanvas.keySoftRight) {
          GameCanvas.changeState(8, true);
          GameCanvas.keySoftRight = false;
          return;
        }
        break;
      case 6:
        // step the "press key" animation strip one frame every 70 ms
        if (!timerRunning) {
          // Both stamps are truncated to int the same way, so their difference stays correct
          // across int overflow.
          lastFrameTime = (int) System.currentTimeMillis();
          timerRunning = true;
        }
        if ((int) System.currentTimeMillis() - lastFrameTime > 70) {
          shakeOffset -= frameWidth;
          timerRunning = false;
        }
        // After the third frame step the strip returns to its first frame.
        if (shakeOffset <= -(frameWidth * 3)) {
          shakeOffset = 0;
        }
        // Clouds drift right until the integer offset passes 193, then stop; at 15 units per
        // deltaTime unit and 10 fraction bits that is about 1.5 px per 100 units of deltaTime.
        if (Resources.cloudImage != null && backgroundOffset >> 10 <= 193) {
          backgroundOffset = (int) (backgroundOffset + 15L * GameCanvas.deltaTime);
        }
        if (!GameCanvas.keyFire && !GameCanvas.keySoftLeft) {
          break;
        }
        // A confirm key leaves for the main menu; all three flags are cleared so the same press
        // does not act there too.
        GameCanvas.changeState(5, true);
        GameCanvas.keyFire = false;
        GameCanvas.keySoftLeft = false;
        GameCanvas.keySoftRight = false;
        return;
      case 7:
        scrollTeamName();
        animatePulse();
        updateAnimation();

        // Up selects row 2 and Down row 4.
        if (GameCanvas.keyUp) {
          GameCanvas.selectedButton = 2;
        } else if (GameCanvas.keyDown) {
          GameCanvas.selectedButton = 4;
        }

        if (GameCanvas.keyFire || GameCanvas.keySoftLeft) {
          // Row 2 sets pendingAction 1 and goes to team selection on screen 13.
          if (GameCanvas.selectedButton == 2) {
            pendingAction = 1;
            GameCanvas.changeState(13, true);
          } else if (GameCanvas.selectedButton == 4) {
            SaveData.load(2);
            System.out.println("matches: " + Options.matchNumber);
            if (SaveData.hasLeague && Options.matchNumber < 5 && Options.matchNumber > 0) {
              GameCanvas.changeState(21, true);
            } else {
              GameCanvas.changeState(13, true);
            }
            pendingAction = 2;
          }
          GameCanvas.keyFire = false;
          GameCanvas.keySoftLeft = false;
        }

        if (GameCanvas.keySoftRight) {
          GameCanvas.changeState(5, true);
          GameCanvas.keySoftRight = false;
          return;
        }
        break;
      case 8:
        scrollTeamName();
        animatePulse();
        updateAnimation();

        if (GameCanvas.keyUp) {
          GameCanvas.selectedButton = 2;
        } else if (GameCanvas.keyDown) {
          GameCanvas.selectedButton = 4;
        }

        if (!GameCanvas.keyFire && !GameCanvas.keySoftLeft) {
          break;
        }
        // Row 2 returns to the previous screen; row 4 quits the application when that was the main
        // menu, otherwise it goes to the main menu.
        if (GameCanvas.selectedButton == 2) {
          GameCanvas.changeState(GameCanvas.prevState, GameCanvas.prevState == 5);
        } else if (GameCanvas.selectedButton == 4) {
          if (GameCanvas.prevState == 5) {
            MusicPlayer.soundOn = false;
            MidletPBSP.quitApp();
          } else {
            GameCanvas.changeState(5, true);
          }
        }
        GameCanvas.keyFire = false;
        GameCanvas.keySoftLeft = false;
        return;
      case 9:
        scrollTeamName();
        animatePulse();
        updateAnimation();

        // Rows 1..4 without wrapping, one row per press.
        if (GameCanvas.keyUp && GameCanvas.selectedButton > 1) {
          GameCanvas.selectedButton--;
          GameCanvas.keyUp = false;
        } else if (GameCanvas.keyDown && GameCanvas.selectedButton < 4) {
          GameCanvas.selectedButton++;
          GameCanvas.keyDown = false;
        }

        if (GameCanvas.keyFire || GameCanvas.keySoftLeft) {
          // Row 1 opens statistics (screen 11), 2 language (22), 3 sound (12), 4 about (1).
          switch (GameCanvas.selectedButton) {
            case 1:
              GameCanvas.changeState(11, true);
              break;
            case 2:
              GameCanvas.changeState(22, true);
              break;
            case 3:
              GameCanvas.changeState(12, true);
              break;
            case 4:
              GameCanvas.changeState(1, true);
              break;
            default:
              break;
          }
          GameCanvas.keyFire = false;
          GameCanvas.keySoftLeft = false;
        }

        if (GameCanvas.keySoftRight) {
          GameCanvas.changeState(5, true);
          GameCanvas.keySoftRight = false;
          return;
        }
        break;
      case 10:
        scrollTeamName();

        // This branch does not return, so the scroll keys below are still read on this tick.
        if (GameCanvas.keySoftRight) {
          GameCanvas.changeState(5, true);
          GameCanvas.keySoftRight = false;
        }

        // keyUp and keyDown are left set here, so the text moves 10 px per tick for as long as a
        // flag stays up, held at 0 at the top and at -(maxScroll - 70) at the bottom.
        if (GameCanvas.keyUp) {
          if (scrollOffsetY < 0) {
            scrollOffsetY += 10;
            return;
          }
          scrollOffsetY = 0;
          return;
        }
        if (GameCanvas.keyDown) {
          if (scrollOffsetY > -(maxScroll - 70)) {
            scrollOffsetY -= 10;
            return;
          }
          scrollOffsetY = -(maxScroll - 70);
          return;
        }
        break;
      case 11:
        scrollTeamName();
        updateAnimation();

        if (GameCanvas.keySoftRight) {
          GameCanvas.changeState(9, true);
          GameCanvas.keySoftRight = false;
          return;
        }
        break;
      case 12:
        scrollTeamName();
        animatePulse();
        updateAnimation();

        // Back goes to options when opened from there, otherwise to screen 56.
        if (GameCanvas.keySoftRight) {
          if (GameCanvas.prevState == 9) {
            GameCanvas.changeState(9, true);
          } else {
            GameCanvas.changeState(56, false);
          }
          GameCanvas.keySoftRight = false;
        }

        // Only rows 2 and 3 can be selected.
        if (GameCanvas.keyUp && GameCanvas.selectedButton > 2) {
          GameCanvas.selectedButton--;
          GameCanvas.keyUp = false;
        } else if (GameCanvas.keyDown && GameCanvas.selectedButton < 3) {
          GameCanvas.selectedButton++;
          GameCanvas.keyDown = false;
        }

        if (GameCanvas.keyFire || GameCanvas.keySoftLeft) {
          // Row 2 toggles sound, raising a volume of 0 to 1 so it can be heard, and restarts the
          // music: 2 with false when opened from screen 56, else 0 with true.
          if (GameCanvas.selectedButton == 2) {
            MusicPlayer.soundOn = !MusicPlayer.soundOn;
            MusicPlayer.stop();
            if (MusicPlayer.volume <= 0) MusicPlayer.volume = 1;
            if (MusicPlayer.soundOn) {
              if (GameCanvas.prevState == 56)
                MusicPlayer.play((byte) 2, false, 0);
              else
                MusicPlayer.play((byte) 0, true, 0);
            }
          } else if (GameCanvas.selectedButton == 3) {
            // Fire on row 3 cycles volume upward; from the top level it wraps to 0 and turns sound
            // off. With four levels the order is 1, 2, 3, then 0 and silent.
            if (MusicPlayer.volume >= MusicPlayer.volumeLevels.length - 1) {
              MusicPlayer.volume = 0;
              MusicPlayer.stop();
              MusicPlayer.soundOn = false;
            } else {
              MusicPlayer.soundOn = true;
              MusicPlayer.volume++;
              MusicPlayer.stop();
              MusicPlayer.play((byte) 0, true, 0);
            }
            // When opened from screen 56, each volume change ends by restarting with 2 and false.
            if (GameCanvas.prevState == 56) {
              MusicPlayer.stop();
              MusicPlayer.play((byte) 2, false, 0);
            }
          }
          GameCanvas.keyFire = false;
          GameCanvas.keySoftLeft = false;
        }

        // On row 3, Right does the same as fire; Left steps down, where 1 goes to 0 and silent and
        // 0 wraps to the top level with sound on.
        if (GameCanvas.selectedButton == 3) {
          if (GameCanvas.keyRight) {
            GameCanvas.keyRight = false;
            if (MusicPlayer.volume >= MusicPlayer.volumeLevels.length - 1) {
              MusicPlayer.volume = 0;
              MusicPlayer.stop();
              MusicPlayer.soundOn = false;
            } else {
              MusicPlayer.soundOn = true;
              MusicPlayer.volume++;
              MusicPlayer.stop();
              MusicPlayer.play((byte) 0, true, 0);
            }
            if (GameCanvas.prevState == 56) {
              MusicPlayer.stop();
              MusicPlayer.play((byte) 2, false, 0);
            }
          }
          if (GameCanvas.keyLeft) {
            GameCanvas.keyLeft = false;
            if (MusicPlayer.volume == 1) {
              MusicPlayer.volume = 0;
              MusicPlayer.stop();
              MusicPlayer.soundOn = false;
            } else if (MusicPlayer.volume <= 0) {
              MusicPlayer.volume = MusicPlayer.volumeLevels.length - 1;
              MusicPlayer.soundOn = true;
              MusicPlayer.stop();
              MusicPlayer.play((byte) 0, true, 0);
            } else {
              MusicPlayer.soundOn = true;
              MusicPlayer.volume--;
              MusicPlayer.stop();
              MusicPlayer.play((byte) 0, true, 0);
            }
            if (GameCanvas.prevState == 56) {
              MusicPlayer.stop();
              MusicPlayer.play((byte) 2, false, 0);
            }
          }
        }

        // On row 2, Right turns sound on with a volume of at least 1 and Left turns it off;
        // neither does anything when sound is already in that state.
        if (GameCanvas.selectedButton == 2) {
          if (GameCanvas.keyRight) {
            GameCanvas.keyRight = false;
            if (!MusicPlayer.soundOn) {
              if (MusicPlayer.volume == 0) MusicPlayer.volume = 1;
              MusicPlayer.soundOn = true;
              MusicPlayer.stop();
              if (GameCanvas.prevState == 56)
                MusicPlayer.play((byte) 2, false, 0);
              else
                MusicPlayer.play((byte) 0, true, 0);
            }
          }
          if (GameCanvas.keyLeft) {
            GameCanvas.keyLeft = false;
            if (MusicPlayer.soundOn) {
              MusicPlayer.soundOn = false;
              MusicPlayer.stop();
              return;
            }
          }
        }
        break;
      case 13:
        // Team selection: runs the carousel and refreshes the team name and icon from
        // Options.playerTeam on every tick.
        slideAnimation();
        updateTeamLabel();
        // team name marquee, position kept in 22.10 fixed point
        textOffset = (teamNamePosition = (int) (teamNamePosition - 65L * GameCanvas.deltaTime)) >> 10;

        // Restarts once the name has moved its full width plus 118 px to the left.
        if (textOffset < -118 - TextUtil.stringWidth(0, teamName)) {
          textOffset = 0;
          teamNamePosition = 0;
        }

        if (GameCanvas.keyFire || GameCanvas.keySoftLeft) {
          switch (pendingAction) {
            // Choice 1 redraws randomBelow(frameCount) % 12 until it differs from the player's
            // team, then goes to uniform selection.
            case 1:
              do {
                Options.opponentTeam = (byte) (GameCanvas.randomBelow(GameCanvas.frameCount) % 12);
              } while (Options.opponentTeam == Options.playerTeam);
              GameCanvas.changeState(14, true);
              break;
            // Choice 2 starts a new league, re-picks the opponent until it differs from the
            // player's team, and goes to time selection.
            case 2:
              Options.newLeague();
              while (Options.playerTeam == Options.opponentTeam) {
                Options.pickOpponent();
              }
              GameCanvas.changeState(15, true);
              break;
            default:
              break;
          }
          GameCanvas.keyFire = false;
          GameCanvas.keySoftLeft = false;
        }

        if (GameCanvas.keySoftRight) {
          GameCanvas.changeState(7, true);
          GameCanvas.keySoftRight = false;
        }

        // A slide starts only when none is running; slideAnimation changes the team when the slide
        // reaches its limit.
        if (GameCanvas.keyLeft && !slidingLeft && !settling && !slidingRight) {
          slidingLeft = true;
          GameCanvas.keyLeft = false;
        }

        if (GameCanvas.keyRight && !slidingLeft && !settling && !slidingRight) {
          slidingRight = true;
          GameCanvas.keyRight = false;
          return;
        }
        break;
      case 14:
        slideAnimation();
        scrollTeamName();
        updateAnimation();

        if (GameCanvas.keySoftRight) {
          GameCanvas.changeState(13, true);
          GameCanvas.keySoftRight = false;
        }

        if (GameCanvas.keyFire || GameCanvas.keySoftLeft) {
          // The highlighted uniform index becomes selectedTeam before time selection.
          selectedTeam = GameCanvas.selectedButton;

          GameCanvas.changeState(15, true);
          GameCanvas.keyFire = false;
          GameCanvas.keySoftLeft = false;
        }

        if (GameCanvas.keyLeft && !slidingLeft && !settling && !slidingRight) {
          slidingLeft = true;
          GameCanvas.keyLeft = false;
        }

        if (GameCanvas.keyRight && !slidingLeft && !settling && !slidingRight) {
          slidingRight = true;
          GameCanvas.keyRight = false;
          return;
        }
        break;
      case 15:
        scrollTeamName();
        updateAnimation();

        if (GameCanvas.keySoftRight) {
          // Back: choice 1 returns to uniform selection; choice 2 returns to the main menu when a
          // league is saved below match 5, else to team selection.
          switch (pendingAction) {
            case 1:
              GameCanvas.changeState(14, true);
              break;
            case 2:
              if (SaveData.hasLeague && Options.matchNumber < 5)
                GameCanvas.changeState(5, true);
              else
                GameCanvas.changeState(13, true);
              break;
            default:
              break;
          }
          GameCanvas.keySoftRight = false;
        }

        if (GameCanvas.keyFire || GameCanvas.keySoftLeft) {
          // Confirm: choice 1 goes to screen 50; choice 2 shows the versus intro on screen 17 from
          // match 2 on, else the scoreboard on screen 16.
          switch (pendingAction) {
            case 1:
              GameCanvas.changeState(50, true);
              break;
            case 2:
              if (Options.matchNumber >= 2)
                GameCanvas.changeState(17, true);
              else
                GameCanvas.changeState(16, true);
              break;
            default:
              break;
          }
          GameCanvas.keyFire = false;
          GameCanvas.keySoftLeft = false;
        }

        // Left and right step through 1..5 minutes, wrapping at both ends.
        if (GameCanvas.keyLeft) {
          if (timeSlot == 1) {
            timeSlot = 5;
          } else {
            timeSlot--;
          }
          GameCanvas.keyLeft = false;
        }
        if (GameCanvas.keyRight) {
          if (timeSlot == 5) {
            timeSlot = 1;
          } else {
            timeSlot++;
          }
          GameCanvas.keyRight = false;
          return;
        }
        break;
      case 16:
        scrollTeamName();
        updateAnimation();
        animatePulse();

        if (!GameCanvas.keyFire && !GameCanvas.keySoftLeft) {
          break;
        }
        // The scoreboard leads to the intro on screen 18.
        GameCanvas.changeState(18, true);
        GameCanvas.keyFire = false;
        GameCanvas.keySoftLeft = false;
        return;
      case 17:
        // Particles start only after the row slide has finished.
        if (menuOffsetX == 0) {
          particles.update();
        }
        updateIntroAnimation();

        if (!GameCanvas.keyFire && !GameCanvas.keySoftLeft) {
          break;
        }
        GameCanvas.changeState(50, true);
        GameCanvas.keyFire = false;
        GameCanvas.keySoftLeft = false;
        return;
      case 18:
        if (menuOffsetX == 0) {
          particles.update();
        }
        updateIntroAnimation();
        updateAnimation();

        if (!GameCanvas.keyFire && !GameCanvas.keySoftLeft) {
          break;
        }
        GameCanvas.changeState(50, true);
        GameCanvas.keyFire = false;
        GameCanvas.keySoftLeft = false;
        return;
      case 19:
        scrollTeamName();
        updateAnimation();
        animatePulse();

        if (GameCanvas.keyDown) {
          // && binds tighter than ||, so rows move when the player won, or from match 2 on once
          // the intro has been shown; only rows 3 and 4 can be reached.
          if ((Options.playerWon || Options.matchNumber >= 2 && versusShown) && GameCanvas.selectedButton < 4) {
            GameCanvas.selectedButton++;
          }
          GameCanvas.keyDown = false;
        }
        if (GameCanvas.keyUp) {
          if ((Options.playerWon || Options.matchNumber >= 2 && versusShown) && GameCanvas.selectedButton > 3) {
            GameCanvas.selectedButton--;
          }
          GameCanvas.keyUp = false;
        }

        if (!GameCanvas.keyFire && !GameCanvas.keySoftLeft) {
          break;
        }
        // Without that condition confirm returns to the main menu.
        if (!Options.playerWon && (Options.matchNumber < 2 || !versusShown)) {
          GameCanvas.changeState(5, true);
        } else {
          switch (GameCanvas.selectedButton) {
            // Row 3 before match 2 goes to the intro on screen 18; later it ends the match, saves
            // slot 2 and shows screen 17. Row 4 picks a new opponent, ends the match, saves and
            // returns to the main menu.
            case 3:
              if (Options.matchNumber < 2) {
                GameCanvas.changeState(18, true);
                break;
              }
              Options.endMatch();
              SaveData.save(2);
              GameCanvas.changeState(17, true);
              break;
            case 4:
              Options.pickOpponent();
              Options.endMatch();
              SaveData.save(2);
              GameCanvas.changeState(5, true);
              break;
            default:
              break;
          }
        }
        GameCanvas.keyFire = false;
        GameCanvas.keySoftLeft = false;
        return;
      case 20:
        scrollTeamName();
        updateAnimation();

        if (!GameCanvas.keyFire && !GameCanvas.keySoftLeft) {
          break;
        }
        GameCanvas.changeState(5, true);
        GameCanvas.keyFire = false;
        GameCanvas.keySoftLeft = false;
        return;
      case 21:
        scrollTeamName();
        animatePulse();
        updateAnimation();

        if (GameCanvas.keyDown) {
          if (GameCanvas.selectedButton == 2) {
            GameCanvas.selectedButton = 4;
          }
          GameCanvas.keyDown = false;
        } else if (GameCanvas.keyUp) {
          if (GameCanvas.selectedButton == 4) {
            GameCanvas.selectedButton = 2;
          }
          GameCanvas.keyUp = false;
        }

        // Row 2 refreshes the team label and goes to time selection. Row 4 resets the league:
        // slots 0 and 1 to 0, slot 2 to -1 and slots 7 onward to 0, keeping 3..6, then saves and
        // goes to team selection.
        if (GameCanvas.keyFire || GameCanvas.keySoftLeft) {
          switch (GameCanvas.selectedButton) {
            case 2:
              updateTeamLabel();
              GameCanvas.changeState(15, true);
              break;
            case 4:
              Options.leagueData[0] = 0;
              Options.leagueData[1] = 0;
              Options.leagueData[2] = -1;
              for (int i = 7; i < Options.leagueData.length; i++) {
                Options.leagueData[i] = 0;
              }
              SaveData.save(2);
              GameCanvas.changeState(13, true);
              break;
            default:
              break;
          }
          GameCanvas.keyFire = false;
          GameCanvas.keySoftLeft = false;
        }

        if (GameCanvas.keySoftRight) {
          GameCanvas.changeState(7, true);
          GameCanvas.keySoftRight = false;
          return;
        }
        break;
      case 22:
        scrollTeamName();
        animatePulse();
        updateAnimation();

        // Languages 0..2 are always offered, 3, 4 and 5 only when their TextUtil flags are set.
        // Right steps to the next offered index and wraps to 0, Left mirrors it: with only
        // language 4 of the three offered, Right goes 2, 4, 0 and Left 0, 4, 2.
        if (GameCanvas.keyRight) {
          GameCanvas.keyRight = false;

          switch (GameCanvas.selectedButton) {
            case 0:
            case 1:
              GameCanvas.selectedButton++;
              break;

            case 2:
              if (TextUtil.hasLanguage3) {
                GameCanvas.selectedButton = 3;
              } else if (!TextUtil.hasLanguage3 && TextUtil.hasLanguage4) {
                GameCanvas.selectedButton = 4;
              } else if (!TextUtil.hasLanguage3 && !TextUtil.hasLanguage4 && TextUtil.hasLanguage5) {
                GameCanvas.selectedButton = 5;
              } else if (!TextUtil.hasLanguage3 && !TextUtil.hasLanguage4 && !TextUtil.hasLanguage5) {
                GameCanvas.selectedButton = 0;
              }
              break;

            case 3:
              if (TextUtil.hasLanguage4 && TextUtil.hasLanguage5) {
                GameCanvas.selectedButton = 4;
              } else if (TextUtil.hasLanguage4 && !TextUtil.hasLanguage5) {
                GameCanvas.selectedButton = 4;
              } else if (!TextUtil.hasLanguage4 && TextUtil.hasLanguage5) {
                GameCanvas.selectedButton = 5;
              } else if (!TextUtil.hasLanguage4 && !TextUtil.hasLanguage5) {
                GameCanvas.selectedButton = 0;
              }
              break;

            case 4:
              if (TextUtil.hasLanguage5) {
                GameCanvas.selectedButton = 5;
              } else if (!TextUtil.hasLanguage5) {
                GameCanvas.selectedButton = 0;
              }
              break;

            case 5:
              GameCanvas.selectedButton = 0;
              break;

            default:
              break;
          }
          // The choice applies at once: texts are reloaded and the title is refreshed in the new
          // language.
          Config.language = GameCanvas.selectedButton;
          GameCanvas.messages = Texts.load(Config.language);
          title = GameCanvas.messages[72];
        } else if (GameCanvas.keyLeft) {
          GameCanvas.keyLeft = false;

          switch (GameCanvas.selectedButton) {
            case 0:
              if (TextUtil.hasLanguage5) {
                GameCanvas.selectedButton = 5;
              }
              if (!TextUtil.hasLanguage5 && TextUtil.hasLanguage4) {
                GameCanvas.selectedButton = 4;
              }
              if (!TextUtil.hasLanguage5 && !TextUtil.hasLanguage4 && TextUtil.hasLanguage3) {
                GameCanvas.selectedButton = 3;
              }
              if (!TextUtil.hasLanguage5 && !TextUtil.hasLanguage4 && !TextUtil.hasLanguage3) {
                GameCanvas.selectedButton = 2;
              }
              break;
            case 1:
            case 2:
            case 3:
              GameCanvas.selectedButton--;
              break;
            case 4:
              if (TextUtil.hasLanguage3) {
                GameCanvas.selectedButton--;
              } else {
                GameCanvas.selectedButton = 2;
              }
              break;
            case 5:
              if (TextUtil.hasLanguage4) {
                GameCanvas.selectedButton--;
              } else if (!TextUtil.hasLanguage4 && TextUtil.hasLanguage3) {
                GameCanvas.selectedButton = 3;
              } else if (!TextUtil.hasLanguage4 && !TextUtil.hasLanguage3) {
                GameCanvas.selectedButton = 2;
              }
              break;
            default:
              break;
          }
          Config.language = GameCanvas.selectedButton;
          GameCanvas.messages = Texts.load(Config.language);
          title = GameCanvas.messages[72];
        }

        // Confirm saves the language to slot 1, reloads the texts and returns to options.
        if (GameCanvas.keySoftRight || GameCanvas.keyFire) {
          Config.language = GameCanvas.selectedButton;
          SaveData.save(1);
          GameCanvas.messages = Texts.load(Config.language);
          GameCanvas.changeState(9, true);
          GameCanvas.keySoftRight = false;
        }
        break;
      default:
        break;
    }
  }

  /**
   * Turns pointer input into the key flags update reads. A hit on a row or button selects it; when
   * pointerState is 1 it also raises keyFire, sets pointerState 2 and moves pointerY to -100 so
   * the same tap cannot hit again, and locks input. The lock ends once more than 500 of deltaTime
   * has accumulated.
   */
  public static void handleTouch(int state) {
    // The lock timer runs only while input is locked.
    if (inputLocked)
      idleTimer += (int) GameCanvas.deltaTime;
    if (idleTimer > 500) {
      inputLocked = false;
      idleTimer = 0;
    }

    // Fire and soft flags are cleared on every call, so they stay set only when this call finds a
    // hit.
    GameCanvas.keyFire = false;
    GameCanvas.keySoftLeft = false;
    GameCanvas.keySoftRight = false;

    if (!inputLocked) {
      switch (state) {
        case 2:
          // Row bands are the row center plus or minus fontHeight, ends excluded: with a 14-pixel
          // font the row at 84 takes y 71..97. Rows 2 and 4 sit at 84 and 142.
          if (GameCanvas.pointerY > 84 - fontHeight && GameCanvas.pointerY < 84 + fontHeight) {
            GameCanvas.selectedButton = 2;
            if (GameCanvas.pointerState == 1) {
              GameCanvas.keyFire = true;
              GameCanvas.pointerState = 2;
              GameCanvas.pointerY = -100;
              inputLocked = true;
            }
          }
          if (GameCanvas.pointerY > 142 - fontHeight && GameCanvas.pointerY < 142 + fontHeight) {
            GameCanvas.selectedButton = 4;
            if (GameCanvas.pointerState == 1) {
              GameCanvas.keyFire = true;
              GameCanvas.pointerState = 2;
              GameCanvas.pointerY = -100;
              inputLocked = true;
            }
          }
          break;
        case 5:
          // Hit boxes are centered on each button, all three sized from the help button image.
          if (GameCanvas.pointerX > buttonX1 - (Resources.helpButton.getWidth() >> 1)
              && GameCanvas.pointerX < buttonX1 + (Resources.helpButton.getWidth() >> 1)
              && GameCanvas.pointerY > buttonY - (Resources.helpButton.getHeight() >> 1)
              && GameCanvas.pointerY < buttonY + (Resources.helpButton.getHeight() >> 1)) {
            GameCanvas.selectedButton = 0;
            if (GameCanvas.pointerState == 1) {
              GameCanvas.keyFire = true;
              GameCanvas.pointerState = 2;
              GameCanvas.pointerY = -100;
              inputLocked = true;
            }
          }
          if (GameCanvas.pointerX > buttonX2 - (Resources.helpButton.getWidth() >> 1)
              && GameCanvas.pointerX < buttonX2 + (Resources.helpButton.getWidth() >> 1)
              && GameCanvas.pointerY > buttonY - (Resources.helpButton.getHeight() >> 1)
              && GameCanvas.pointerY < buttonY + (Resources.helpButton.getHeight() >> 1)) {
            GameCanvas.selectedButton = 1;
            if (GameCanvas.pointerState == 1) {
              GameCanvas.keyFire = true;
              GameCanvas.pointerState = 2;
              GameCanvas.pointerY = -100;
              inputLocked = true;
            }
          }
          if (GameCanvas.pointerX > buttonX3 - (Resources.helpButton.getWidth() >> 1)
              && GameCanvas.pointerX < buttonX3 + (Resources.helpButton.getWidth() >> 1)
              && GameCanvas.pointerY > buttonY - (Resources.helpButton.getHeight() >> 1)
              && GameCanvas.pointerY < buttonY + (Resources.helpButton.getHeight() >> 1)) {
            GameCanvas.selectedButton = 2;
            if (GameCanvas.pointerState == 1) {
              GameCanvas.keyFire = true;
              GameCanvas.pointerState = 2;
              GameCanvas.pointerY = -100;
              inputLocked = true;
            }
          }
          break;
        case 6:
          // Any tap with pointerState 1 anywhere on the screen confirms; pointerState itself is
          // left as it is.
          if (GameCanvas.pointerState == 1) {
            GameCanvas.keyFire = true;
            GameCanvas.pointerY = -100;
            inputLocked = true;
          }
          break;
        case 7:
        case 8:
          // Same two rows at 84 and 142 as on the sound prompt.
          if (GameCanvas.pointerY > 84 - fontHeight && GameCanvas.pointerY < 84 + fontHeight) {
            GameCanvas.selectedButton = 2;
            if (GameCanvas.pointerState == 1) {
              GameCanvas.keyFire = true;
              GameCanvas.pointerState = 2;
              GameCanvas.pointerY = -100;
              inputLocked = true;
            }
          }
          if (GameCanvas.pointerY > 142 - fontHeight && GameCanvas.pointerY < 142 + fontHeight) {
            GameCanvas.selectedButton = 4;
            if (GameCanvas.pointerState == 1) {
              GameCanvas.keyFire = true;
              GameCanvas.pointerState = 2;
              GameCanvas.pointerY = -100;
              inputLocked = true;
            }
          }
          break;
        case 9:
          // Four rows at y 55, 84, 113 and 142 map to selection 1..4.
          if (GameCanvas.pointerY > 55 - fontHeight && GameCanvas.pointerY < 55 + fontHeight) {
            GameCanvas.selectedButton = 1;
            if (GameCanvas.pointerState == 1) {
              GameCanvas.keyFire = true;
              GameCanvas.pointerState = 2;
              GameCanvas.pointerY = -100;
              inputLocked = true;
            }
          }
          if (GameCanvas.pointerY > 84 - fontHeight && GameCanvas.pointerY < 84 + fontHeight) {
            GameCanvas.selectedButton = 2;
            if (GameCanvas.pointerState == 1) {
              GameCanvas.keyFire = true;
              GameCanvas.pointerState = 2;
              GameCanvas.pointerY = -100;
              inputLocked = true;
            }
          }
          if (GameCanvas.pointerY > 113 - fontHeight && GameCanvas.pointerY < 113 + fontHeight) {
            GameCanvas.selectedButton = 3;
            if (GameCanvas.pointerState == 1) {
              GameCanvas.keyFire = true;
              GameCanvas.pointerState = 2;
              GameCanvas.pointerY = -100;
              inputLocked = true;
            }
          }
          if (GameCanvas.pointerY > 142 - fontHeight && GameCanvas.pointerY < 142 + fontHeight) {
            GameCanvas.selectedButton = 4;
            if (GameCanvas.pointerState == 1) {
              GameCanvas.keyFire = true;
              GameCanvas.pointerState = 2;
              GameCanvas.pointerY = -100;
              inputLocked = true;
            }
          }
          break;
        case 10:
          // drag scrolls the text panel
          if (GameCanvas.pointerState == 3 && scrollOffsetY <= 0 && scrollOffsetY >= -(maxScroll - 70)) {
            scrollOffsetY = GameCanvas.pointerY - GameCanvas.pressY + scrollOffset;
          }

          // Held at 0 at the top and -(maxScroll - 70) at the bottom, as update(10) does for keys.
          if (scrollOffsetY > 0) {
            scrollOffsetY = 0;
          }
          if (scrollOffsetY < -(maxScroll - 70)) {
            scrollOffsetY = -(maxScroll - 70);
          }

          // Saves the resting offset so the next drag continues from it.
          if (GameCanvas.pointerState == 1)
            scrollOffset = scrollOffsetY;
          break;
        case 12:
          if (GameCanvas.pointerY > 84 - fontHeight && GameCanvas.pointerY < 84 + fontHeight) {
            GameCanvas.selectedButton = 2;
            if (GameCanvas.pointerState == 1) {
              GameCanvas.keyFire = true;
              GameCanvas.pointerState = 2;
              GameCanvas.pointerY = -100;
              inputLocked = true;
            }
          }
          if (GameCanvas.pointerY > 113 - fontHeight && GameCanvas.pointerY < 113 + fontHeight) {
            GameCanvas.selectedButton = 3;
            if (GameCanvas.pointerState == 1) {
              GameCanvas.keyFire = true;
              GameCanvas.pointerState = 2;
              GameCanvas.pointerY = -100;
              inputLocked = true;
            }
          }
          break;
        case 13:
        case 14:
          // Swipes above the soft key strip step the carousel: at least 3 px of movement from
          // pressX counts, and pressX is moved to the current x so the next step needs fresh
          // movement.
          if (Resources.leftSoftKey != null) {
            if (GameCanvas.pointerX < GameCanvas.pressX - 2 && GameCanvas.pointerState == 3
                && GameCanvas.pointerY < screenHeight - Resources.leftSoftKey.getHeight()) {
              GameCanvas.keyLeft = true;
              GameCanvas.pressX = GameCanvas.pointerX;
              inputLocked = true;
            } else if (GameCanvas.pointerX > GameCanvas.pressX + 2 && GameCanvas.pointerState == 3
                && GameCanvas.pointerY < screenHeight - Resources.leftSoftKey.getHeight()) {
              GameCanvas.keyRight = true;
              GameCanvas.pressX = GameCanvas.pointerX;
              inputLocked = true;
            } else if ((GameCanvas.pointerX < Resources.leftSoftKey.getWidth()) && GameCanvas.pointerX > 0
                && GameCanvas.pointerY < (screenHeight - Resources.leftSoftKey.getHeight())
                && (GameCanvas.pointerState == 3)) {
              GameCanvas.keyLeft = true;
              GameCanvas.resetPointer();
              inputLocked = true;
            } else if (GameCanvas.pointerX > screenWidth - Resources.leftSoftKey.getWidth()
                && GameCanvas.pointerX < screenWidth
                && GameCanvas.pointerY < screenHeight - Resources.leftSoftKey.getHeight() && (GameCanvas.pointerState == 3)) {
              GameCanvas.keyRight = true;
              GameCanvas.resetPointer();
              inputLocked = true;
            }
          }
          break;
        case 15:
          if (Resources.rightSoftKey != null) {
            // Taps in the outer quarters of the width, pressX 1..43 or 133..175, step left or
            // right; 44 and 132 are a quarter and three quarters of 176.
            if (GameCanvas.pressX < 44 && GameCanvas.pressX > 0
                && GameCanvas.pointerY < screenHeight - Resources.rightSoftKey.getHeight()
                && GameCanvas.pointerState == 1) {
              GameCanvas.keyLeft = true;
              GameCanvas.resetPointer();
              inputLocked = true;
            }
            if (GameCanvas.pressX > 132 && GameCanvas.pressX < screenWidth
                && GameCanvas.pointerY < screenHeight - Resources.rightSoftKey.getHeight()
                && GameCanvas.pointerState == 1) {
              GameCanvas.keyRight = true;
              GameCanvas.resetPointer();
              inputLocked = true;
            }
          }
          break;
        case 19:
          // Row 3 is always live; row 4 only from match 2 on.
          if (GameCanvas.pointerY > 113 - fontHeight && GameCanvas.pointerY < 113 + fontHeight) {
            GameCanvas.selectedButton = 3;
            if (GameCanvas.pointerState == 1) {
              GameCanvas.keyFire = true;
              GameCanvas.pointerState = 2;
              GameCanvas.pointerY = -100;
              inputLocked = true;
            }
          }
          if (GameCanvas.pointerY > 142 - fontHeight && GameCanvas.pointerY < 142 + fontHeight) {
            if (Options.matchNumber >= 2) {
              GameCanvas.selectedButton = 4;
              if (GameCanvas.pointerState == 1) {
                GameCanvas.keyFire = true;
                GameCanvas.pointerState = 2;
                GameCanvas.pointerY = -100;
                inputLocked = true;
              }
            }
          }
          break;
        case 21:
          // Same two rows at 84 and 142 as on the sound prompt.
          if (GameCanvas.pointerY > 84 - fontHeight && GameCanvas.pointerY < 84 + fontHeight) {
            GameCanvas.selectedButton = 2;
            if (GameCanvas.pointerState == 1) {
              GameCanvas.keyFire = true;
              GameCanvas.pointerState = 2;
              GameCanvas.pointerY = -100;
              inputLocked = true;
            }
          }
          if (GameCanvas.pointerY > 142 - fontHeight && GameCanvas.pointerY < 142 + fontHeight) {
            GameCanvas.selectedButton = 4;
            if (GameCanvas.pointerState == 1) {
              GameCanvas.keyFire = true;
              GameCanvas.pointerState = 2;
              GameCanvas.pointerY = -100;
              inputLocked = true;
            }
          }
          break;
        case 22:
          if (Resources.rightSoftKey != null) {
            if (GameCanvas.pressX < 44 && GameCanvas.pressX > 0
                && GameCanvas.pointerY < screenHeight - Resources.rightSoftKey.getHeight()
                && GameCanvas.pointerState == 1) {
              GameCanvas.keyLeft = true;
              GameCanvas.resetPointer();
              inputLocked = true;
            }
            if (GameCanvas.pressX > 132 && GameCanvas.pressX < screenWidth
                && GameCanvas.pointerY < screenHeight - Resources.rightSoftKey.getHeight()
                && GameCanvas.pointerState == 1) {
              GameCanvas.keyRight = true;
              GameCanvas.resetPointer();
              inputLocked = true;
            }
          }
          break;
        default:
          break;
      }

      // taps on the soft key images in the bottom corners
      if (Resources.leftSoftKey != null) {
        // A tap on the bottom-left image raises keySoftLeft, which update treats as confirm.
        // Press and release x must lie within 9 px of each other, so a drag that ends here does
        // not count.
        if (GameCanvas.pointerX < Resources.leftSoftKey.getWidth() && GameCanvas.pointerY > screenHeight - Resources.leftSoftKey.getHeight() && (GameCanvas.pointerState == 1)) {
          if (GameCanvas.pressX - GameCanvas.pointerX < 10 && GameCanvas.pressX - GameCanvas.pointerX > -10) {
            GameCanvas.keySoftLeft = true;
            GameCanvas.pointerState = 2;
            GameCanvas.pointerY = -100;
            inputLocked = true;
          }
        }
      }
      if (Resources.rightSoftKey != null) {
        // A tap on the bottom-right image raises keySoftRight, the back action. scrollOffset is
        // zeroed so the next help-text drag starts from the top.
        if (GameCanvas.pointerX > screenWidth - Resources.rightSoftKey.getWidth() && GameCanvas.pointerY > screenHeight - Resources.rightSoftKey.getHeight() && (GameCanvas.pointerState == 1)) {
          if (GameCanvas.pressX - GameCanvas.pointerX < 10 && GameCanvas.pressX - GameCanvas.pointerX > -10) {
            GameCanvas.keySoftRight = true;
            GameCanvas.pointerState = 2;
            GameCanvas.pointerY = -100;
            scrollOffset = 0;
            inputLocked = true;
          }
        }
      }
    } else {
      // While locked every confirm flag is dropped and the pointer is moved off all rows.
      GameCanvas.keyFire = false;
      GameCanvas.keySoftLeft = false;
      GameCanvas.keySoftRight = false;
      GameCanvas.pointerY = -100;
    }
  }

  /**
   * Draws the given screen. Most screens draw the background, the title bar, their rows through
   * drawMenuItem and soft key images in the bottom corners; isRendering is raised for the frame so
   * scrolling labels advance once.
   */
  public static void render(Graphics g, int state) {
    isRendering = true;

    switch (state) {
      case 0:
        // Splash: white fill with the image centered at (88, 101).
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(Resources.splashImage, 88, 101, Graphics.HCENTER | Graphics.VCENTER);
        break;
      case 1:
        drawBackground(g);
        drawTitleBar(g);
        g.setColor(0xEEFF50);
        // Two rounded rectangles, the second inset 2 px, form the panel and its border; five
        // centered lines follow, 29 px apart from y 55.
        g.fillRoundRect(0, 55 + Config.offsetY, screenWidth, panelHeight, 35, 35);
        g.setColor(0x06C7E6);
        g.fillRoundRect(2, 55 + Config.offsetY + 2, 172, panelHeight - 4, 35, 35);

        TextUtil.drawString(g, 0, MidletPBSP.sMIDletName, 88, 55, 3, -1);
        TextUtil.drawString(g, 0, "v." + MidletPBSP.sMIDletVersion, 88, 84, 3, -1);
        TextUtil.drawString(g, 0, "Bluefield Studios", 88, 113, 3, -1);
        TextUtil.drawString(g, 0, "All rights reserved", 88, 142, 3, -1);
        TextUtil.drawString(g, 0, "Copyright 2014", 88, 171, 3, -1);

        // Anchor 40 is RIGHT | BOTTOM, placing the image in the bottom-right corner.
        g.drawImage(Resources.rightSoftKey, screenWidth, screenHeight, 40);
        break;
      case 2:
        drawBackground(g);
        drawTitleBar(g);
        // Anchor 36 is LEFT | BOTTOM, the bottom-left corner.
        g.drawImage(Resources.leftSoftKey, 0, screenHeight, 36);
        drawMenuItem(g, GameCanvas.messages[4], 2, 0);
        drawMenuItem(g, GameCanvas.messages[5], 4, 0);
        break;
      case 5:
        drawBackground(g);
        drawTitleBar(g);
        g.drawImage(Resources.leftSoftKey, 0, screenHeight, 36);
        g.drawImage(Resources.rightSoftKey, screenWidth, screenHeight, 40);

        // Pulsing disc 7 px wider than the selected button on each side, drawn first so the button
        // covers its middle.
        g.setColor(255, 128 + pulse, 22 + pulse);
        g.fillArc(triangleX - (triangleSize >> 1) - 7, buttonY - (triangleSize >> 1) - 7,
            triangleSize + 14, triangleSize + 14, 0, 360);
        g.drawImage(Resources.helpButton, buttonX1, buttonY, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(Resources.playButton, buttonX2, buttonY, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(Resources.optionsButton, buttonX3, buttonY, Graphics.HCENTER | Graphics.VCENTER);
        break;
      case 6:
        drawBackground(g);
        // Title screen; anchor 3 is HCENTER | VCENTER.
        g.drawImage(Resources.titleImage, 88, 101, 3);
        if (Resources.cloudImage != null) {
          // Two clouds shifted right by the integer part of backgroundOffset.
          g.drawImage(Resources.cloudImage, 14 + (backgroundOffset >> 10), 16, 3);
          g.drawImage(Resources.cloudImage, 132 + (backgroundOffset >> 10), 25, 3);
        }
        g.drawImage(Resources.leftSoftKey, 0, screenHeight, 36);
        // Clips to one strip frame; with anchor 6, LEFT | VCENTER, the strip's left edge meets the
        // clip's left edge when shakeOffset is 0, and negative shifts bring later frames into the
        // window.
        g.setClip(88 - clipWidth - 2, 101 + clipHeight - (frameHeight >> 1) - 4, frameWidth, frameHeight);
        g.drawImage(Resources.pressKeyStrip, 88 - clipWidth + shakeOffset - 2, 101 + clipHeight - 4, 6);
        // Resets the clip to the full screen so later drawing is not cut.
        g.setClip(0, 0, screenWidth, screenHeight);
        break;
      case 7:
        drawBackground(g);
        drawTitleBar(g);
        g.drawImage(Resources.leftSoftKey, 0, screenHeight, 36);
        g.drawImage(Resources.rightSoftKey, screenWidth, screenHeight, 40);
        drawMenuItem(g, GameCanvas.messages[11], 2, 0);
        drawMenuItem(g, GameCanvas.messages[12], 4, 0);
        break;
      case 8:
        // Opened from screen 56 a gradient replaces the background.
        if (GameCanvas.prevState != 56)
          drawBackground(g);
        else
          drawGradient(g, 0x6058FF, 0x58DEFF, 0, 0, screenWidth, screenHeight, 30);
        drawTitleBar(g);
        g.drawImage(Resources.leftSoftKey, 0, screenHeight, 36);
        drawMenuItem(g, GameCanvas.messages[4], 2, 0);
        drawMenuItem(g, GameCanvas.messages[5], 4, 0);
        break;
      case 9:
        drawBackground(g);
        drawTitleBar(g);
        g.drawImage(Resources.leftSoftKey, 0, screenHeight, 36);
        g.drawImage(Resources.rightSoftKey, screenWidth, screenHeight, 40);
        drawMenuItem(g, GameCanvas.messages[14], 1, 0);
        drawMenuItem(g, GameCanvas.messages[72], 2, 0);
        drawMenuItem(g, GameCanvas.messages[16], 3, 0);
        drawMenuItem(g, GameCanvas.messages[15], 4, 0);
        break;
      case 10:
        drawBackground(g);
        drawTitleBar(g);
        // Help text differs for devices with a pointer.
        if (!GameCanvas.hasPointer) {
          drawPanel(g, GameCanvas.messages[36], 17, 55, 142, 101);
        } else {
          drawPanel(g, GameCanvas.messages[87], 17, 55, 142, 101);
        }
        g.drawImage(Resources.rightSoftKey, screenWidth, screenHeight, 40);
        break;
      case 11:
        drawBackground(g);
        drawTitleBar(g);
        String totalScoreLeft;
        String totalScoreRight;
        // Language 5 swaps the order within each pair.
        if (Config.language != 5) {
          totalScoreLeft = Options.goalsFor + " / " + Options.goalsAgainst;
          totalScoreRight = Options.wins + " / " + Options.losses;
        } else {
          totalScoreLeft = Options.goalsAgainst + " / " + Options.goalsFor;
          totalScoreRight = Options.losses + " / " + Options.wins;
        }
        drawMenuItem(g, GameCanvas.messages[45], 1, 0);
        drawMenuItem(g, totalScoreLeft, 2, 0);
        drawMenuItem(g, GameCanvas.messages[46], 3, 0);
        drawMenuItem(g, totalScoreRight, 4, 0);
        g.drawImage(Resources.rightSoftKey, screenWidth, screenHeight, 40);
        break;
      case 12:
        if (GameCanvas.prevState != 56)
          drawBackground(g);
        else
          drawGradient(g, 0x6058FF, 0x58DEFF, 0, 0, screenWidth, screenHeight, 30);
        drawTitleBar(g);
        g.drawImage(Resources.rightSoftKey, screenWidth, screenHeight, 40);
        g.drawImage(Resources.leftSoftKey, 0, screenHeight, 36);
        if (MusicPlayer.soundOn)
          drawMenuItem(g, GameCanvas.messages[33], 2, 0);
        else
          drawMenuItem(g, GameCanvas.messages[34], 2, 0);
        // Visible bar width per volume level; a value outside 0..3 keeps the previous width.
        switch (MusicPlayer.volume) {
          case 0:
            volumeWidth = imageWidth >> 2;
            break;
          case 1:
            volumeWidth = imageWidth >> 2 << 1;
            break;
          case 2:
            volumeWidth = (imageWidth >> 2) * 3;
            break;
          case 3:
            volumeWidth = imageWidth;
            break;
          default:
            break;
        }
        drawMenuItem(g, GameCanvas.messages[35], 3, 0);
        if (Resources.volumeBar != null && MusicPlayer.soundOn) {
          // Clips to the left volumeWidth pixels of the bar, whose left edge is 88 - imageWidth /
          // 2 plus the row slide; the bar shows only during blink phases.
          g.setClip(88 - (imageWidth >> 1) + menuOffsetX, 0, volumeWidth, screenHeight);
          if (GameCanvas.isBlinking()) {
            g.drawImage(Resources.volumeBar, 88 + menuOffsetX, 142, 3);
          }
          g.setClip(0, 0, screenWidth, screenHeight);
        }
        break;
      case 13:
        drawBackground(g);

        try {
          // Exceptions are caught, so an image that cannot be drawn leaves just the background
          // here.
          g.drawImage(Resources.teamImage, sliderX, 153, Graphics.HCENTER | Graphics.BOTTOM);
        } catch (Exception ignored) {
        }

        try {
          g.drawImage(Resources.teamImage, sliderX, 153, Graphics.HCENTER | Graphics.BOTTOM);
        } catch (Exception ignored) {
        }

        // Player image with its bottom center at (118, 203).
        if (Resources.teamPlayerImage != null) {
          g.drawImage(Resources.teamPlayerImage, 118, 203, Graphics.HCENTER | Graphics.BOTTOM);
        }

        // Two-layer name box above the player picture: a yellow edge 2 px larger, then the blue
        // fill. Its top sits nameBoxHeight plus a quarter of it above y 203, and its height is a
        // third of nameBoxHeight.
        g.setColor(0xEEFF50);
        g.fillRoundRect(118 - (nameBoxWidth >> 1) - 2,
            203 - nameBoxHeight - (nameBoxHeight >> 2) - 2,
            nameBoxWidth + 4, (nameBoxHeight / 3) + 4, 25, 25);
        g.setColor(0x06C7E6);
        g.fillRoundRect(118 - (nameBoxWidth >> 1),
            203 - nameBoxHeight - (nameBoxHeight >> 2),
            nameBoxWidth, (nameBoxHeight / 3), 25, 25);

        // Clips the name to the box; left-to-right text starts at the box's right edge plus
        // textOffset and moves left, while language 5 is placed at -textOffset.
        g.setClip(118 - (nameBoxWidth >> 1),
            203 - nameBoxHeight - (nameBoxHeight >> 2),
            nameBoxWidth, (nameBoxHeight / 3));
        if (Config.language != 5) {
          TextUtil.drawString(g, 0, teamName,
              118 + (nameBoxWidth >> 1) + textOffset,
              203 - nameBoxHeight - (nameBoxHeight >> 4), 6, -1);
        } else {
          TextUtil.drawString(g, 0, teamName, -textOffset,
              203 - nameBoxHeight - (nameBoxHeight >> 4), 6, -1);
        }
        g.setClip(0, 0, screenWidth, screenHeight);

        // Team icon chosen by updateTeamLabel.
        if (Resources.teamIcons[imageIndex] != null) {
          g.drawImage(Resources.teamIcons[imageIndex], 35, 187, Graphics.HCENTER | Graphics.BOTTOM);
        }

        // Blinking arrows at y 101: a larger outline triangle first, then a smaller fill on top.
        // With a 14-pixel font the left outline is (9,101), (19,92), (19,110) and the fill
        // (11,101), (18,94), (18,108).
        if (GameCanvas.isBlinking()) {
          g.setColor(0xEFFF52);
          g.fillTriangle(9, 101, 11 + (fontHeight >> 1) + 1,
              101 - (fontHeight >> 1) - 2, 11 + (fontHeight >> 1) + 1, 101 + (fontHeight >> 1) + 2);
          g.fillTriangle(screenWidth - 9, 101, screenWidth - 11 - (fontHeight >> 1) - 1,
              101 - (fontHeight >> 1) - 2, screenWidth - 11 - (fontHeight >> 1) - 1, 101 + (fontHeight >> 1) + 2);

          g.setColor(0xFF4AA7);
          g.fillTriangle(11, 101, 11 + (fontHeight >> 1),
              101 - (fontHeight >> 1), 11 + (fontHeight >> 1), 101 + (fontHeight >> 1));
          g.fillTriangle(screenWidth - 11, 101, screenWidth - 11 - (fontHeight >> 1),
              101 - (fontHeight >> 1), screenWidth - 11 - (fontHeight >> 1), 101 + (fontHeight >> 1));
        }

        g.drawImage(Resources.rightSoftKey, screenWidth, screenHeight, 40);
        g.drawImage(Resources.leftSoftKey, 0, screenHeight, 36);
        break;
      case 14:
        drawBackground(g);
        drawTitleBar(g);
        try {
          // Anchor 17 is HCENTER | TOP; the uniform follows sliderX during a slide.
          g.drawImage(Resources.uniformImages[GameCanvas.selectedButton], sliderX, 50, 17);
        } catch (Exception ex) {
          g.setColor(0x0);
          g.fillRect(0, 69, screenWidth, 65);
          g.setColor(Scene.teamColors[GameCanvas.selectedButton]);
          g.fillRect(0, 69 + 7, screenWidth, 65 - 15);
        }
        String selectedNameText = "";
        // Index 3 uses message 42 and index 4 message 41.
        switch (GameCanvas.selectedButton) {
          case 0:
            selectedNameText = GameCanvas.messages[38];
            break;
          case 1:
            selectedNameText = GameCanvas.messages[39];
            break;
          case 2:
            selectedNameText = GameCanvas.messages[40];
            break;
          case 3:
            selectedNameText = GameCanvas.messages[42];
            break;
          case 4:
            selectedNameText = GameCanvas.messages[41];
            break;
          default:
            break;
        }
        drawMenuItem(g, selectedNameText, 5, 0);

        if (GameCanvas.isBlinking()) {
          g.setColor(0xEFFF52);
          g.fillTriangle(9, 101, 11 + (fontHeight >> 1) + 1, 101 - (fontHeight >> 1) - 2, 11 + (fontHeight >> 1) + 1, 101 + (fontHeight >> 1) + 2);
          g.fillTriangle(screenWidth - 9, 101, screenWidth - 11 - (fontHeight >> 1) - 1, 101 - (fontHeight >> 1) - 2, screenWidth - 11 - (fontHeight >> 1) - 1, 101 + (fontHeight >> 1) + 2);

          g.setColor(0xFF4AA7);
          g.fillTriangle(11, 101, 11 + (fontHeight >> 1), 101 - (fontHeight >> 1), 11 + (fontHeight >> 1), 101 + (fontHeight >> 1));
          g.fillTriangle(screenWidth - 11, 101, screenWidth - 11 - (fontHeight >> 1), 101 - (fontHeight >> 1), screenWidth - 11 - (fontHeight >> 1), 101 + (fontHeight >> 1));
        }

        g.drawImage(Resources.rightSoftKey, screenWidth, screenHeight, 40);
        g.drawImage(Resources.leftSoftKey, 0, screenHeight, 36);
        break;
      case 15:
        drawBackground(g);
        drawTitleBar(g);
        drawMenuItem(g, GameCanvas.messages[44], 2, 0);
        // Shows the time slot as, for example, 3:00.
        drawMenuItem(g, "" + timeSlot + ":00", 3, 0);

        // Arrows as on screen 13, at row 3 (y 113).
        if (GameCanvas.isBlinking()) {
          g.setColor(0xEFFF52);
          g.fillTriangle(9, 113, 11 + (fontHeight >> 1) + 1, 113 - (fontHeight >> 1) - 2, 11 + (fontHeight >> 1) + 1, 113 + (fontHeight >> 1) + 2);
          g.fillTriangle(screenWidth - 9, 113, screenWidth - 11 - (fontHeight >> 1) - 1, 113 - (fontHeight >> 1) - 2, screenWidth - 11 - (fontHeight >> 1) - 1, 113 + (fontHeight >> 1) + 2);

          g.setColor(0xFF4AA7);
          g.fillTriangle(11, 113, 11 + (fontHeight >> 1), 113 - (fontHeight >> 1), 11 + (fontHeight >> 1), 113 + (fontHeight >> 1));
          g.fillTriangle(screenWidth - 11, 113, screenWidth - 11 - (fontHeight >> 1), 113 - (fontHeight >> 1), screenWidth - 11 - (fontHeight >> 1), 113 + (fontHeight >> 1));
        }

        g.drawImage(Resources.rightSoftKey, screenWidth, screenHeight, 40);
        g.drawImage(Resources.leftSoftKey, 0, screenHeight, 36);
        break;
      case 16:
        drawScoreboard(g);
        break;
      case 17:
        // Marks the intro as shown for screen 19.
        versusShown = true;
        drawBackground(g);

        // Header only for matches 2, 3 and 4.
        if (Options.matchNumber == 2)
          TextUtil.drawString(g, 0, GameCanvas.messages[84], 88, 22, 65, -1);
        else if (Options.matchNumber == 3)
          TextUtil.drawString(g, 0, GameCanvas.messages[85], 88, 22, 65, -1);
        else if (Options.matchNumber == 4)
          TextUtil.drawString(g, 0, GameCanvas.messages[86], 88, 22, 65, -1);

        // Black bar and two thin white bars, sized by updateIntroAnimation.
        g.setColor(0, 0, 0);
        g.fillRect(0, barTop, screenWidth, barHeight);
        g.setColor(255, 255, 255);
        g.fillRect(0, barTop2, screenWidth, barHeight2);
        g.fillRect(0, barBottom, screenWidth, barHeight2);

        if (menuOffsetX == 0) {
          particles.draw(g);
        }
        // Once the left banner reaches its end at x 159 the wave runs and the VS label jitters
        // each frame.
        if (leftBannerX >= screenWidth - 17) {
          drawWave(g, 0, 101, screenWidth, 7, 12, 0x34A7FF, 0x0350FF);
          labelOffsetX = randomBelow(5, false);
          labelOffsetY = randomBelow(5, false);
        }

        // Anchor 10 is RIGHT | VCENTER, so leftBannerX is the banner's right edge; the right
        // banner uses anchor 6, LEFT | VCENTER, so rightBannerX is its left edge. Names sit 22 px,
        // an eighth of the width, inside the name positions.
        g.drawImage(Resources.leftBanner, leftBannerX, 50, 10);
        TextUtil.drawString(g, 0, teamName,
            leftNameX + (screenWidth >> 3), 50, 10, -1);
        // 101 is not a row number, so drawMenuItem treats it as a y center and adds the jitter.
        drawMenuItem(g, "VS", 101, 0);
        g.drawImage(Resources.rightBanner, rightBannerX, 153, 6);
        TextUtil.drawString(g, 0, Options.teamNames[Options.opponentTeam], rightNameX - (screenWidth >> 3), 153, 6, -1);

        g.drawImage(Resources.leftSoftKey, 0, screenHeight, 36);
        break;
      case 18:
        drawBackground(g);

        TextUtil.drawString(g, 0, GameCanvas.messages[66], 88, 22, 65, -1);

        g.setColor(0, 0, 0);
        g.fillRect(0, barTop, screenWidth, barHeight);
        g.setColor(255, 255, 255);
        g.fillRect(0, barTop2, screenWidth, barHeight2);
        g.fillRect(0, barBottom, screenWidth, barHeight2);

        if (menuOffsetX == 0) {
          particles.draw(g);
        }
        if (leftBannerX >= screenWidth - 17) {
          drawWave(g, 0, 101, screenWidth, 7, 12, 0x34A7FF, 0x0350FF);
          labelOffsetX = randomBelow(5, false);
          labelOffsetY = randomBelow(5, false);
        }

        g.drawImage(Resources.leftBanner, leftBannerX, 50, 10);
        TextUtil.drawString(g, 0, teamName,
            leftNameX + (screenWidth >> 3), 50, 10, -1);
        drawMenuItem(g, "VS", 101, 0);
        g.drawImage(Resources.rightBanner, rightBannerX, 153, 6);
        // Match 0 shows the first opponent, later matches the second.
        if (Options.matchNumber == 0) {
          TextUtil.drawString(g, 0, Options.teamNames[Options.opponentTeam], rightNameX - (screenWidth >> 3), 153, 6, -1);
        } else {
          TextUtil.drawString(g, 0, Options.teamNames[Options.secondOpponent], rightNameX - (screenWidth >> 3), 153, 6, -1);
        }

        g.drawImage(Resources.leftSoftKey, 0, screenHeight, 36);
        break;
      case 19:
        drawBackground(g);
        drawTitleBar(g);

        if (Options.playerWon) {
          Resources.drawTrophy(g);

          // Wave and jitter start once either row slide has finished.
          if (altMenuOffsetX == 0 || menuOffsetX == 0) {
            drawWave(g, 0, 55, screenWidth, 7, 12, 0x34A7FF, 0x0350FF);
            labelOffsetX = randomBelow(3, false);
            labelOffsetY = randomBelow(3, false);
          }

          drawMenuItem(g, GameCanvas.messages[57], 1, 0);
          drawMenuItem(g, GameCanvas.messages[54], 3, 0);
          drawMenuItem(g, GameCanvas.messages[60], 4, 0);
        } else {
          drawMenuItem(g, GameCanvas.messages[58], 1, 0);
          // Row 3 shows message 55 in match 1 or before the intro has been shown; from match 2
          // with the intro shown, rows 3 and 4 show messages 65 and 60.
          if (Options.matchNumber == 1 || !versusShown) {
            drawMenuItem(g, GameCanvas.messages[55], 3, 0);
          } else if (Options.matchNumber >= 2) {
            drawMenuItem(g, GameCanvas.messages[65], 3, 0);
            drawMenuItem(g, GameCanvas.messages[60], 4, 0);
          }
        }

        g.drawImage(Resources.leftSoftKey, 0, screenHeight, 36);
        break;
      case 20:
        drawBackground(g);
        drawTitleBar(g);
        Resources.drawTrophy(g);
        if (altMenuOffsetX == 0 || menuOffsetX == 0) {
          drawWave(g, 0, 101, screenWidth, 7, 12, 0x34A7FF, 0x0350FF);
          labelOffsetX = randomBelow(3, false);
          labelOffsetY = randomBelow(3, false);
        }
        drawMenuItem(g, GameCanvas.messages[68], 101, 0);

        g.drawImage(Resources.leftSoftKey, 0, screenHeight, 36);
        break;
      case 21:
        drawBackground(g);
        drawTitleBar(g);
        drawMenuItem(g, GameCanvas.messages[54], 2, 0);
        drawMenuItem(g, GameCanvas.messages[71], 4, 0);
        g.drawImage(Resources.leftSoftKey, 0, screenHeight, 36);
        g.drawImage(Resources.rightSoftKey, screenWidth, screenHeight, 40);
        break;
      case 22:
        drawBackground(g);
        drawTitleBar(g);
        switch (GameCanvas.selectedButton) {
          case 0:
            drawMenuItem(g, GameCanvas.messages[73], 101, 0);
            break;
          case 1:
            drawMenuItem(g, GameCanvas.messages[74], 101, 0);
            break;
          case 2:
            drawMenuItem(g, GameCanvas.messages[75], 101, 0);
            break;
          case 3:
            drawMenuItem(g, GameCanvas.messages[76], 101, 0);
            break;
          case 4:
            drawMenuItem(g, GameCanvas.messages[77], 101, 0);
            break;
          case 5:
            drawMenuItem(g, GameCanvas.messages[78], 101, 0);
            break;
          default:
            break;
        }
        // Arrows on both sides of the language name at x 14 and 162, drawn every frame and again
        // during blink phases.
        g.setColor(0xEFFF52);
        g.fillTriangle(14, 101, 14 + (fontHeight >> 1) + 1, 101 + (fontHeight >> 1) + 2,
            14 + (fontHeight >> 1) + 1, 101 - (fontHeight >> 1) - 2);
        g.fillTriangle(162, 101, 162 - (fontHeight >> 1) - 1, 101 + (fontHeight >> 1) + 2,
            162 - (fontHeight >> 1) - 1, 101 - (fontHeight >> 1) - 2);

        g.setColor(0xFF4AA7);
        g.fillTriangle(14, 101, 14 + (fontHeight >> 1), 101 + (fontHeight >> 1),
            14 + (fontHeight >> 1), 101 - (fontHeight >> 1));
        g.fillTriangle(162, 101, 162 - (fontHeight >> 1), 101 + (fontHeight >> 1),
            162 - (fontHeight >> 1), 101 - (fontHeight >> 1));

        if (GameCanvas.isBlinking()) {
          g.setColor(0xEFFF52);
          g.fillTriangle(14, 101, 14 + (fontHeight >> 1) + 1, 101 + (fontHeight >> 1) + 2,
              14 + (fontHeight >> 1) + 1, 101 - (fontHeight >> 1) - 2);
          g.fillTriangle(162, 101, 162 - (fontHeight >> 1) - 1, 101 + (fontHeight >> 1) + 2,
              162 - (fontHeight >> 1) - 1, 101 - (fontHeight >> 1) - 2);

          g.setColor(0xFF4AA7);
          g.fillTriangle(14, 101, 14 + (fontHeight >> 1), 101 + (fontHeight >> 1),
              14 + (fontHeight >> 1), 101 - (fontHeight >> 1));
          g.fillTriangle(162, 101, 162 - (fontHeight >> 1), 101 + (fontHeight >> 1),
              162 - (fontHeight >> 1), 101 - (fontHeight >> 1));
        }

        g.drawImage(Resources.rightSoftKey, screenWidth, screenHeight, 40);
        break;
      default:
        break;
    }

    // Cleared even when no scrolling label was drawn this frame.
    isRendering = false;
  }

  /**
   * Moves the title marquee: leftward by 50/1024 px per deltaTime unit, or rightward for language
   * 5, restarting from 0 once the title has crossed the 110-pixel clip of drawTitleBar.
   */
  public static void scrollTeamName() {
    // title marquee, position kept in 22.10 fixed point
    if (Config.language != 5) {
      textPosition = (int) (textPosition - 50L * GameCanvas.deltaTime);
      textOffset = textPosition >> 10;
      // Text drawn from x 143 + textOffset has passed x 33 when textOffset is below -110 - width;
      // a 60-pixel title restarts at -171.
      if (textOffset < -110 - TextUtil.stringWidth(0, title)) {
        textOffset = 0;
        textPosition = 0;
        return;
      }
    } else {
      textPosition = (int) (textPosition + 50L * GameCanvas.deltaTime);
      textOffset = textPosition >> 10;
      if (textOffset > 110 + TextUtil.stringWidth(0, title)) {
        textOffset = 0;
        textPosition = 0;
      }
    }
  }

  /**
   * Draws three rows over the gradient: messages 54 and 16, then 60 or 55 on row 4. The left soft
   * key image appears only on devices without a pointer.
   */
  public static void drawResults(Graphics g) {
    drawGradient(g, 0x6058FF, 0x58DEFF, 0, 0, screenWidth, screenHeight, 30);
    drawTitleBar(g);
    drawMenuItem(g, GameCanvas.messages[54], 2, 0);
    drawMenuItem(g, GameCanvas.messages[16], 3, 0);

    // A league run from match 2 on shows message 60, anything else 55.
    if (pendingAction == 2 && Options.matchNumber >= 2) {
      drawMenuItem(g, GameCanvas.messages[60], 4, 0);
    } else {
      drawMenuItem(g, GameCanvas.messages[55], 4, 0);
    }

    if (!GameCanvas.hasPointer) {
      g.drawImage(Resources.leftSoftKey, 0, screenHeight, 36);
    }
  }

  /**
   * Draws the title bar image at the top center and the title inside it, placed by textOffset.
   */
  private static void drawTitleBar(Graphics g) {
    g.drawImage(Resources.titleBar, 88, 0, Graphics.HCENTER | Graphics.TOP);
    // Keeps the marquee within x 33..142 and y 0..31; the clip is reset to the full screen
    // afterward.
    g.setClip(33, 0, 110, 32);

    if (Config.language != 5) {
      TextUtil.drawString(g, 0, title, 143 + textOffset, 20, 6, -1);
    } else {
      TextUtil.drawString(g, 0, title, 33 + textOffset, 20, 10, -1);
    }

    g.setClip(0, 0, screenWidth, screenHeight);
  }

  /**
   * Draws the help panel: scroll arrows above and below, a two-layer rounded box, and the wrapped
   * message clipped to x 17..158 and y 55..155, shifted by scrollOffsetY.
   */
  private static void drawPanel(Graphics g, String message, int whichFont, int y, int height, int specialHeight) {
    String[] messageBuffer = {message};
    // Wraps at 142 px once per setScreen and records the text height; 10 lines of a 14-pixel font
    // give maxScroll 155.
    if (!wrapMeasured) {
      wrappedLines = TextUtil.wrapLines(messageBuffer, 142, 0);
      maxScroll = TextUtil.getFontHeight(0) * wrappedLines + 15;
      wrapMeasured = true;
    }

    // Arrows centered at x 88 (17 + 71, half the 142 width) above y 55 and below y 156, the
    // outline 2 px larger drawn first. With a 14-pixel font the upper outline spans x 79..97 with
    // its tip at y 40.
    g.setColor(0xEFFF52);
    g.fillTriangle(17 + (71 - (fontHeight >> 1)) - 2, 55, 17 + (71 + (fontHeight >> 1)) + 2, 55,
        88, 55 - (fontHeight >> 1) - 2 - 4 - 2);
    g.fillTriangle(17 + (71 - (fontHeight >> 1)) - 2, 156, 17 + (71 + (fontHeight >> 1)) + 2, 156,
        88, 156 + (fontHeight >> 1) + 2 - (-4) + 2);

    g.setColor(0xFF4AA7);
    g.fillTriangle(17 + (71 - (fontHeight >> 1)), 55,
        17 + (71 + (fontHeight >> 1)), 55, 88,
        55 - (fontHeight >> 1) - 2 - 4);
    g.fillTriangle(17 + (71 - (fontHeight >> 1)), 156,
        17 + (71 + (fontHeight >> 1)), 156, 88,
        156 + (fontHeight >> 1) + 2 - (-4));

    g.setColor(0xEEFF50);
    g.fillRoundRect(10, 48, 156, 115, 25, 25);
    g.setColor(0x06C7E6);
    g.fillRoundRect(12, 50, 152, 111, 25, 25);

    g.setClip(17, 55, 142, 101);
    TextUtil.drawWrapped(g, 0, messageBuffer, 19,
        57 + scrollOffsetY, 138, 15, 0, 0, message.length(), textFirstDraw, false);
    g.setClip(0, 0, screenWidth, screenHeight);
    // drawWrapped receives textFirstDraw true only on the first draw after setScreen(10).
    if (textFirstDraw) textFirstDraw = false;
  }

  /**
   * Draws the league table: a filled box at (22, 50) with three 45-pixel rows, each framed
   * lineCount px thick, listing opponentTeam, the player's team and secondOpponent with their
   * points.
   */
  private static void drawScoreboard(Graphics g) {
    drawBackground(g);
    drawTitleBar(g);
    g.setColor(0x75D3FF);
    g.fillRect(22, 50, boxWidth, boxHeight);

    g.setColor(0xEEFF50);
    for (int i = 0; i < lineCount; i++) {
      // Each pass draws all three row frames 1 px further in on every side.
      g.drawRect(i + 22,
          50 + i, boxWidth - (i << 1), (boxHeight / 3) - (i << 1));
      g.drawRect(i + 22,
          50 + (boxHeight / 3) + i, boxWidth - (i << 1), (boxHeight / 3) - (i << 1));
      g.drawRect(i + 22,
          50 + ((boxHeight / 3) << 1) + i, boxWidth - (i << 1), (boxHeight / 3) - (i << 1));
    }

    // right-to-left layout: the points are drawn with the left-to-right setting
    if (Config.language == 5) {
      // Config.language goes back to 5 right after each points string, so names and the rest of
      // the frame still lay out right to left; points and name meet at x 88.
      Config.language = 0;
      // Row centers are y 72, 117 and 162: 50 plus half of 45, then 45 apart.
      TextUtil.drawString(g, 0, "pts " + Options.opponentPoints + " ", 88, 50 + (boxHeight / 3 >> 1), 10, -1);
      Config.language = 5;
      TextUtil.drawString(g, 0, Options.teamNames[Options.opponentTeam], 88, 50 + (boxHeight / 3 >> 1), 6, -1);

      Config.language = 0;
      TextUtil.drawString(g, 0, "pts " + Options.playerPoints + " ", 88, 50 + (boxHeight / 3) + (boxHeight / 3 >> 1), 10, -1);
      Config.language = 5;
      TextUtil.drawString(g, 0, teamName, 88, 50 + (boxHeight / 3) + (boxHeight / 3 >> 1), 6, -1);

      Config.language = 0;
      TextUtil.drawString(g, 0, "pts " + Options.secondOpponentPoints + " ", 88, 50 + ((boxHeight / 3) << 1) + (boxHeight / 3 >> 1), 10, -1);
      Config.language = 5;
      TextUtil.drawString(g, 0, Options.teamNames[Options.secondOpponent], 88, 50 + ((boxHeight / 3) << 1) + (boxHeight / 3 >> 1), 6, -1);
    } else {
      TextUtil.drawString(g, 0, Options.teamNames[Options.opponentTeam] + " " + Options.opponentPoints + " pts", 88, 50 + (boxHeight / 3 >> 1), 3, -1);
      TextUtil.drawString(g, 0, teamName + " " + Options.playerPoints + " pts", 88, 50 + (boxHeight / 3) + (boxHeight / 3 >> 1), 3, -1);
      TextUtil.drawString(g, 0, Options.teamNames[Options.secondOpponent] + " " + Options.secondOpponentPoints + " pts", 88, 50 + ((boxHeight / 3) << 1) + (boxHeight / 3 >> 1), 3, -1);
    }
    g.drawImage(Resources.leftSoftKey, 0, screenHeight, 36);
  }

  /**
   * Eases both row offsets toward 0, by 15% per tick on screen 17 and 30% elsewhere. From -176 at
   * 30% the left offset goes -122, -84 and so on, and lerp's extra step makes it reach 0 exactly.
   */
  public static void updateAnimation() {
    if (GameCanvas.gameState == 17) {
      menuOffsetX = lerp(menuOffsetX, 0, 15);
      altMenuOffsetX = lerp(altMenuOffsetX, 0, 15);
      return;
    }
    menuOffsetX = lerp(menuOffsetX, 0, 30);
    altMenuOffsetX = lerp(altMenuOffsetX, 0, 30);
  }

  /**
   * Bounces pulse between 0 and 100 by 5 per call. Direction flips only at the ends, rising from 0
   * or below and falling from 100 or above, so the values run 5, 10, ... 100, 95, ... 0.
   */
  public static void animatePulse() {
    if (pulse <= 0) {
      pulseUp = false;
    } else if (pulse >= 100) {
      pulseUp = true;
    }

    if (pulseUp) {
      pulse -= 5;
      return;
    }
    pulse += 5;
  }

  /**
   * Moves min param percent of the way to max and returns the result; param below 0 returns min,
   * above 100 returns max. When min is below max it is raised by 1 first, so truncating division
   * cannot leave it one short: lerp(135, 136, 20) gives 136 where the plain blend gives 135.
   * Moving down, truncation toward zero can stall one short of a negative target, which
   * slideAnimation steps past.
   */
  public static int lerp(int min, int max, int param) {
    if (param < 0)
      return min;
    if (param > 100)
      return max;
    if (min < max)
      min++;
    return (min * (100 - param) + (max * param)) / 100;
  }

  // rows 1-5 are the fixed menu lines; any other value is used as the y coordinate
  private static void drawMenuItem(Graphics g, String message, int y, int isItemSelected) {
    // Labels are the text width plus 15 px, at least 58.
    labelWidth = TextUtil.stringWidth(0, message) + 15;
    if (labelWidth < 58)
      labelWidth = 58;
    fontHeight = TextUtil.getFontHeight(0);

    // A label wider than the screen becomes a full-width bar with the text scrolling through it.
    if (labelWidth > screenWidth) {
      labelScrolling = true;
      // the marquee advances only once per rendered frame
      if (isRendering) {
        isRendering = false;
        // 50/1024 px per deltaTime unit in 22.10 fixed point.
        labelPosition += (int) (50L * GameCanvas.deltaTime);
      }
      labelScroll = labelPosition >> 10;
      // Restarts once the text has travelled the screen width plus the label width.
      if (labelScroll > screenWidth + labelWidth) {
        labelScroll = 0;
        labelPosition = 0;
      }
    } else {
      labelScrolling = false;
    }

    // Rows 1..5 are centered at y 55, 84, 113, 142 and 171, 29 apart, with text 1 px lower; a row
    // takes the pulse color when selectedButton equals its number.
    switch (y) {
      case 1:
        if (labelScrolling) {
          g.setColor(0xEEFF50);
          // The bar overhangs 10 px on each side, and the outer fill is 2 px taller above and
          // below the inner one, which forms the border.
          g.fillRect(-10, 55 - (fontHeight >> 1) - 2 - 2, screenWidth + 20, fontHeight + 4 + 4);
          if (GameCanvas.selectedButton == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else {
            g.setColor(0x06C7E6);
          }
          g.fillRect(0, 55 - (fontHeight >> 1) - 2, screenWidth, fontHeight + 2 + 2);
          if (Config.language != 5) {
            // Left-to-right text enters from x 176 and moves left; language 5 moves right from 0.
            TextUtil.drawString(g, 0, message, 176 - labelScroll, 56, 6, -1);
          } else {
            TextUtil.drawString(g, 0, message, labelScroll, 56, 10, -1);
          }
        } else {
          g.setColor(0xEEFF50);
          // Fixed label: a rounded outline 2 px larger on each side, then the fill, centered at 88
          // plus the row slide. A 20-pixel text gets width 58 and spans x 59 to 117 once settled.
          g.fillRoundRect(88 - (labelWidth >> 1) - 2 + menuOffsetX,
              55 - (fontHeight >> 1) - 2 - 2, labelWidth + 4, fontHeight + 4 + 4, 25, 25);
          if (GameCanvas.selectedButton == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else {
            g.setColor(0x06C7E6);
          }
          g.fillRoundRect(88 - (labelWidth >> 1) + menuOffsetX,
              55 - (fontHeight >> 1) - 2, labelWidth, fontHeight + 2 + 2, 25, 25);
          TextUtil.drawString(g, 0, message, 88 + menuOffsetX, 56, 3, -1);
        }
        break;
      case 2:
        if (labelScrolling) {
          g.setColor(0xEEFF50);
          g.fillRect(-10, 84 - (fontHeight >> 1) - 2 - 2, screenWidth + 20, fontHeight + 4 + 4);
          if (GameCanvas.selectedButton == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else {
            g.setColor(0x06C7E6);
          }
          g.fillRect(0, 84 - (fontHeight >> 1) - 2, screenWidth, fontHeight + 2 + 2);
          if (Config.language != 5) {
            TextUtil.drawString(g, 0, message, 176 - labelScroll, 85, 6, -1);
          } else {
            TextUtil.drawString(g, 0, message, labelScroll, 85, 10, -1);
          }
        } else {
          g.setColor(0xEEFF50);
          g.fillRoundRect(88 - (labelWidth >> 1) - 2 + altMenuOffsetX,
              84 - (fontHeight >> 1) - 2 - 2, labelWidth + 4, fontHeight + 4 + 4, 25, 25);
          if (GameCanvas.selectedButton == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else {
            g.setColor(0x06C7E6);
          }
          g.fillRoundRect(88 - (labelWidth >> 1) + altMenuOffsetX,
              84 - (fontHeight >> 1) - 2, labelWidth, fontHeight + 2 + 2, 25, 25);
          TextUtil.drawString(g, 0, message, 88 + altMenuOffsetX, 85, 3, -1);
        }
        break;
      case 3:
        if (labelScrolling) {
          g.setColor(0xEEFF50);
          g.fillRect(-10, 113 - (fontHeight >> 1) - 2 - 2, screenWidth + 20, fontHeight + 4 + 4);
          if (GameCanvas.selectedButton == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else {
            g.setColor(0x06C7E6);
          }
          g.fillRect(0, 113 - (fontHeight >> 1) - 2, screenWidth, fontHeight + 2 + 2);
          if (Config.language != 5) {
            TextUtil.drawString(g, 0, message, 176 - labelScroll, 114, 6, -1);
          } else {
            TextUtil.drawString(g, 0, message, labelScroll, 114, 10, -1);
          }
        } else {
          g.setColor(0xEEFF50);
          g.fillRoundRect(88 - (labelWidth >> 1) - 2 + menuOffsetX,
              113 - (fontHeight >> 1) - 2 - 2, labelWidth + 4, fontHeight + 4 + 4, 25, 25);
          if (GameCanvas.selectedButton == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else {
            g.setColor(0x06C7E6);
          }
          g.fillRoundRect(88 - (labelWidth >> 1) + menuOffsetX,
              113 - (fontHeight >> 1) - 2, labelWidth, fontHeight + 2 + 2, 25, 25);
          TextUtil.drawString(g, 0, message, 88 + menuOffsetX, 114, 3, -1);
        }
        break;
      case 4:
        if (labelScrolling) {
          g.setColor(0xEEFF50);
          g.fillRect(-10, 142 - (fontHeight >> 1) - 2 - 2, screenWidth + 20, fontHeight + 4 + 4);
          if (GameCanvas.selectedButton == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else {
            g.setColor(0x06C7E6);
          }
          g.fillRect(0, 142 - (fontHeight >> 1) - 2, screenWidth, fontHeight + 2 + 2);
          if (Config.language != 5) {
            TextUtil.drawString(g, 0, message, 176 - labelScroll, 143, 6, -1);
          } else {
            TextUtil.drawString(g, 0, message, labelScroll, 143, 10, -1);
          }
        } else {
          g.setColor(0xEEFF50);
          g.fillRoundRect(88 - (labelWidth >> 1) - 2 + altMenuOffsetX,
              142 - (fontHeight >> 1) - 2 - 2, labelWidth + 4, fontHeight + 4 + 4, 25, 25);
          if (GameCanvas.selectedButton == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else {
            g.setColor(0x06C7E6);
          }
          g.fillRoundRect(88 - (labelWidth >> 1) + altMenuOffsetX,
              142 - (fontHeight >> 1) - 2, labelWidth, fontHeight + 2 + 2, 25, 25);
          TextUtil.drawString(g, 0, message, 88 + altMenuOffsetX, 143, 3, -1);
        }
        break;
      case 5:
        if (labelScrolling) {
          g.setColor(0xEEFF50);
          g.fillRect(-10, 171 - (fontHeight >> 1) - 2 - 2, screenWidth + 20, fontHeight + 4 + 4);
          if (GameCanvas.selectedButton == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else {
            g.setColor(0x06C7E6);
          }
          g.fillRect(0, 171 - (fontHeight >> 1) - 2, screenWidth, fontHeight + 2 + 2);
          if (Config.language != 5) {
            TextUtil.drawString(g, 0, message, 176 - labelScroll, 172, 6, -1);
          } else {
            TextUtil.drawString(g, 0, message, labelScroll, 172, 10, -1);
          }
        } else {
          g.setColor(0xEEFF50);
          g.fillRoundRect(88 - (labelWidth >> 1) - 2 + menuOffsetX,
              171 - (fontHeight >> 1) - 2 - 2, labelWidth + 4, fontHeight + 4 + 4, 25, 25);
          if (GameCanvas.selectedButton == y) {
            g.setColor(182, 48 + pulse, 117 + pulse);
          } else {
            g.setColor(0x06C7E6);
          }
          g.fillRoundRect(88 - (labelWidth >> 1) + menuOffsetX,
              171 - (fontHeight >> 1) - 2, labelWidth, fontHeight + 2 + 2, 25, 25);
          TextUtil.drawString(g, 0, message, 88 + menuOffsetX, 172, 3, -1);
        }
        break;
      // Any other value is a y center: the jitter offsets are added, menuOffsetX is the slide
      // used, and selectedButton is compared to the y value itself.
      default:
        g.setColor(0xEEFF50);
        g.fillRoundRect(88 - (labelWidth >> 1) - 2 + menuOffsetX + labelOffsetX,
            y - (fontHeight >> 1) - 2 - 2 + labelOffsetY, labelWidth + 4,
            fontHeight + 4 + 4, 25, 25);
        if (GameCanvas.selectedButton == y) {
          g.setColor(182, 48 + pulse, 117 + pulse);
        } else {
          g.setColor(0x06C7E6);
        }
        g.fillRoundRect(88 - (labelWidth >> 1) + menuOffsetX + labelOffsetX,
            y - (fontHeight >> 1) - 2 + labelOffsetY, labelWidth, fontHeight + 2 + 2, 25, 25);
        TextUtil.drawString(g, 0, message, 88 + menuOffsetX + labelOffsetX, (y + 1 + labelOffsetY), 3, -1);
        break;
    }
  }

  /**
   * Runs the carousel for screens 13 and 14. A left slide carries sliderX to -88, jumps it to 264
   * and steps the selection forward; a right slide mirrors this, and settling eases it back to 88.
   * Team changes wrap over 0..11 and reload the team image, uniform changes wrap over
   * Scene.teamColors.
   */
  private static void slideAnimation() {
    if (slidingLeft) {
      if (sliderX > sliderMin) {
        sliderX = lerp(sliderX, sliderMin, 30);
        // The extra step keeps it moving: near the negative limit lerp's truncation toward zero
        // would stop at -87, one short of -88.
        sliderX--;
      } else if (sliderX <= sliderMin) {
        // At the limit it wraps to the opposite side so the next picture slides in from there.
        sliderX = sliderMax;
        slidingLeft = false;
        settling = true;
        if (GameCanvas.gameState == 13) {
          if (Options.playerTeam == 11) {
            Options.playerTeam = 0;
          } else {
            Options.playerTeam++;
          }
          // Loads the new team's image before it slides in.
          Resources.loadTeamImage(0, Options.playerTeam);
        } else if (GameCanvas.gameState == 14) {
          if (GameCanvas.selectedButton == (byte) (Scene.teamColors.length - 1)) {
            GameCanvas.selectedButton = 0;
          } else {
            GameCanvas.selectedButton++;
          }
        }
      }
    } else if (slidingRight) {
      if (sliderX < sliderMax) {
        sliderX = lerp(sliderX, sliderMax, 30);
        // Extra step toward the right limit, mirroring the left slide.
        sliderX++;
      } else if (sliderX >= sliderMax) {
        sliderX = sliderMin;
        slidingRight = false;
        settling = true;
        if (GameCanvas.gameState == 13) {
          if (Options.playerTeam == 0) {
            Options.playerTeam = 11;
          } else {
            Options.playerTeam--;
          }
          Resources.loadTeamImage(0, Options.playerTeam);
        } else if (GameCanvas.gameState == 14) {
          if (GameCanvas.selectedButton == 0) {
            GameCanvas.selectedButton = (byte) (Scene.teamColors.length - 1);
          } else {
            GameCanvas.selectedButton--;
          }
        }
      }
    }
    // Settling ends only when sliderX equals 88 exactly; the ±1 steps make sure it gets there.
    if (settling) {
      sliderX = lerp(sliderX, sliderCenter, 30);
      if (sliderX < sliderCenter) {
        sliderX++;
      }
      if (sliderX > sliderCenter) {
        sliderX--;
      } else if (sliderX == sliderCenter) {
        settling = false;
      }
    }
  }

  /**
   * Maps Options.playerTeam 0..11 to a name from messages 17..28 and an icon index 0..4; any other
   * value keeps the previous name and icon.
   */
  private static void updateTeamLabel() {
    switch (Options.playerTeam) {
      case 0:
        imageIndex = 2;
        teamName = GameCanvas.messages[17];
        break;
      case 1:
        imageIndex = 0;
        teamName = GameCanvas.messages[18];
        break;
      case 2:
        imageIndex = 2;
        teamName = GameCanvas.messages[19];
        break;
      case 3:
        imageIndex = 0;
        teamName = GameCanvas.messages[20];
        break;
      case 4:
        imageIndex = 2;
        teamName = GameCanvas.messages[21];
        break;
      case 5:
        imageIndex = 4;
        teamName = GameCanvas.messages[22];
        break;
      case 6:
        imageIndex = 2;
        teamName = GameCanvas.messages[23];
        break;
      case 7:
        imageIndex = 1;
        teamName = GameCanvas.messages[24];
        break;
      case 8:
        imageIndex = 3;
        teamName = GameCanvas.messages[25];
        break;
      case 9:
        imageIndex = 0;
        teamName = GameCanvas.messages[26];
        break;
      case 10:
        imageIndex = 3;
        teamName = GameCanvas.messages[27];
        break;
      case 11:
        imageIndex = 2;
        teamName = GameCanvas.messages[28];
        break;
      default:
        break;
    }
  }

  /**
   * Uses the background image when loaded; otherwise a solid fill on screen 17, a gradient on the
   * main menu and the same gradient reversed elsewhere.
   */
  private static void drawBackground(Graphics g) {
    if (Resources.background != null) {
      g.drawImage(Resources.background, 0, 0, Graphics.LEFT | Graphics.TOP);
      return;
    }

    if (GameCanvas.gameState == 17) {
      g.setColor(0x505050);
      g.fillRect(0, 0, screenWidth, screenHeight);
      return;
    }

    if (GameCanvas.gameState == 5) {
      drawGradient(g, 0x6058FF, 0x58DEFF, 0, 0, screenWidth, screenHeight, 30);
      return;
    }
    drawGradient(g, 0x58DEFF, 0x6058FF, 0, 0, screenWidth, screenHeight, 30);
  }

  /**
   * Intro for screens 17 and 18. The black bar opens from a line at y 101 to rows 29..174 (29 +
   * 145), and the thin white bars move to y 29 and 171. Only then do the menu rows slide in, and
   * once menuOffsetX is 0 the banners and names slide to their end positions.
   */
  private static void updateIntroAnimation() {
    barTop = lerp(barTop, 29, 24);
    // lerp's extra step lets barHeight reach 145 exactly, which the check below needs; from 0 it
    // goes 38, 66 and so on.
    barHeight = lerp(barHeight, 145, 26);
    barTop2 = lerp(barTop2, 29, 24);
    barBottom = lerp(barBottom, 171, 24);
    barHeight2 = lerp(barHeight2, 3, 24);
    if (barHeight >= 145) {
      updateAnimation();
      if (menuOffsetX == 0) {
        // Banners and names move 60% of the way each tick; the left banner goes -17, 89, 131, 148
        // and on to 159.
        leftBannerX = lerp(leftBannerX, screenWidth - 17, 60);
        rightBannerX = lerp(rightBannerX, 17, 60);
        leftNameX = lerp(leftNameX, (screenWidth >> 1), 60);
        rightNameX = lerp(rightNameX, (screenWidth >> 1), 60);
      }
    }
  }

  // draws three jittered lines across the screen, one per color
  public static void drawWave(Graphics g, int x, int baseY, int width, int step, int variance, int color1, int color2) {
    // Vibrates once per screen entry, as only setScreen raises needsLoad again.
    if (needsLoad) {
      GameCanvas.vibrate(2000);
      needsLoad = false;
    }
    gradientColors[0] = 0xECF7FF;
    gradientColors[1] = color1;
    gradientColors[2] = color2;

    // Segments are (width - x) / step wide, and the loop draws step + 2 of them so truncation
    // leaves no gap at the right: width 176 and step 7 give 25-pixel segments covering 0..225.
    int segmentWidth = (width - x) / step;
    for (int j = 0; j < 3; j++) {
      g.setColor(gradientColors[j]);
      int segmentStartX = x;
      int segmentEndX = x + segmentWidth;

      // Each vertex is random within baseY plus or minus variance and segments join end to start;
      // line j is shifted down j px, and new points are drawn on every call.
      int prevY = GameCanvas.randomRange(baseY - variance, baseY + variance);
      int randomY = GameCanvas.randomRange(baseY - variance, baseY + variance);

      for (int i = 0; i <= step + 1; i++) {
        g.drawLine(segmentStartX, prevY + j, segmentEndX, randomY + j);
        segmentStartX = segmentEndX;
        segmentEndX += segmentWidth;
        prevY = randomY;
        randomY = GameCanvas.randomRange(baseY - variance, baseY + variance);
      }
    }
  }

  /**
   * A bound of 0 or less returns 0 without calling GameCanvas.randomBelow.
   */
  private static int randomBelow(int max, boolean seed) {
    if (max <= 0)
      return 0;
    return GameCanvas.randomBelow(max);
  }

  // always fills the whole 176x203 screen in 30 bands; the area arguments are not used
  private static void drawGradient(Graphics g,
                                   int startColor,
                                   int endColor,
                                   int x, int y,
                                   int width, int height, int rows) {
    // Splits both colors into 8-bit red, green and blue components.
    int[] color1 = {
        (startColor >> 16) & 0xFF,
        (startColor >> 8) & 0xFF,
        startColor & 0xFF
    };
    int[] color2 = {
        (endColor >> 16) & 0xFF,
        (endColor >> 8) & 0xFF,
        endColor & 0xFF
    };
    // per-band color step in 16.16 fixed point
    int[] colorDifference = {
        ((color2[0] - color1[0]) << 16) / 30,
        ((color2[1] - color1[1]) << 16) / 30,
        ((color2[2] - color1[2]) << 16) / 30
    };
    int[] colors = {
        0,
        0,
        0
    };
    // Band i uses start + i * step, so the last band is 29/30 of the way: a component rising from
    // 0 to 60 steps 2 per band and ends at 58.
    for (int i = 0; i < 30; i++) {
      colors[0] = ((color1[0]) + ((i * colorDifference[0]) >> 16));
      colors[1] = ((color1[1]) + ((i * colorDifference[1]) >> 16));
      colors[2] = ((color1[2]) + ((i * colorDifference[2]) >> 16));

      g.setColor(colors[0] << 16 | colors[1] << 8 | colors[2]);
      // Bands are 6 px tall and the last is 36 px, so the fill reaches past y 203 (29 * 6 + 36 =
      // 210).
      if (i != 29) {
        g.fillRect(0, 0 + i * 6, 176, 6);
      } else {
        g.fillRect(0, 0 + i * 6, 176, 36);
      }
    }
  }

}
