/*
 * Runs every menu screen of the game as a state machine keyed by SP state constants. init sets up
 * the static fields when a state is entered. updateTouch turns touch coordinates into the same SP
 * flags that keys set: pressFire, sk_left, sk_right, pressLeft, pressRight and optionSelect.
 * update reads those flags each frame, advances the animations and calls SP.changeState. draw
 * renders the state from the same static fields. Because all state is static and shared, touch hit
 * tests depend on txtHeight from the previous draw, and several scroll offsets are 10-bit
 * fixed-point counters stepped by SP.dt.
 */
package com.renrolia.riosupersoccer;

import com.renrolia.riosupersoccer.resources.RscManager;
import com.renrolia.riosupersoccer.resources.SavedData;

import javax.microedition.lcdui.Graphics;

/** MENU CLASS<BR>
 * init, update, touch handling and drawing of every menu state
 */
public class Menu {

    //******************************************************************
    //			AUXILIAR STUFF	
    //******************************************************************
    
    /** used for making a time control */
    public static int oldTime = 0;
    /**
     * Particle system for the versus screens. It is rebuilt with 10 particles each time ST_FINALS
     * or ST_NEXT_MATCH is entered. update and draw use it only once buttonLeft has slid to 0, so
     * init must have created it before those states run.
     */
    public static WindParticleSystem wind;
    private static boolean setData = false;
    private static int currentLang = -1;
    private static boolean askTime = false;
    /**
     * Scroll offset latched when a touch with action 1 arrives on a scrolling screen. A later drag
     * with action 3 adds the vertical distance from the touch origin to it, so the text continues
     * from where it was instead of jumping back. It is cleared when the right softkey is tapped.
     */
    private static int bufferHelpYtouch;
    /**
     * Sums SP.dt while initDelay is set; once it passes 500 the debounce ends and both are reset.
     */
    private static int delayTouch;
    /**
     * Set after every touch that produced an input flag. While it is set, updateTouch ignores the
     * screen and keeps clearing the flags, so one touch cannot fire again on the following frames.
     */
    private static boolean initDelay;

    /** initialize the stuf for each menu */
    public static void init(int _iState) {
        // Every state starts with the sliding buttons off screen. Rows drawn with buttonLeft start
        // 240 px to the left and rows drawn with buttonRight start 360 px to the right;
        // moveButtons then lerps both to 0. These values replace the field initializers from the
        // first state change on.
        buttonLeft  = -240;
        buttonRight = 360;
        // Restarts the header scroll, so a new title enters from the right edge of the header clip
        // instead of from wherever the previous title had scrolled.
        bufferPosX = 0;
        headerTextPosX = 0;
        // Forces drawScrollBox to measure its text again on its next call, because the text or
        // language may differ from the previous screen.
        getLines = false;
        // Entry time of the state in milliseconds, truncated to int.
        oldTime = (int) System.currentTimeMillis();
        switch (_iState) {
            case SP.ST_LOGO:
                Gfx.loadGFX(0);
                break;
            case SP.ST_ABOUT:
                headerText      = SP.languageArray[15];
                // Computed once on entry because drawAbout reads it every frame and the yellow
                // font height does not change within the state.
                boxHeight       = FntManager.GetHeight(FntManager.FONT_YELLOW) + 225 + Define.ABOUT_BOX_EXTRA_HEIGHT;
                break;
            case SP.ST_ASKSOUND:
                // Strings are loaded first so that headerText below reads from the new
                // languageArray. Saved sets 1 and 2 are loaded here, at the first question the
                // player sees, so their values are in place for the screens that follow.
                SP.startLanguage();
                SavedData.LoadData(1);
                SavedData.LoadData(2);
                // Preselects row 2. update treats row 2 as sound off and row 4 as sound on.
                SP.optionSelect = 2;
                
                headerText      = SP.languageArray[3];
                break;
            case SP.ST_ASKCONECT:
                // Starts the online score exchange and clears held up and down presses so the text
                // box does not scroll on its first frame. The softkeys stay hidden until the
                // player has scrolled to the end of the text.
                SP.initScoreOnline();
                SP.pressUp = false;
                SP.pressDown = false;
                scrollTextPos = 0;
                // Lets the first drawScrollBox call pass true for the width calculation;
                // drawScrollBox clears it after that draw.
                calcWidthText = true;
                getLines = false;
                showSoftkeys = false;
                break;
            case SP.ST_ACHIEVEMENT:
                // The achievement text starts at its top and is measured again on its first draw.
                scrollTextPos = 0;
                calcWidthText = true;
                getLines = false;
                break;
            case SP.ST_MAINMENU:
                headerText      = SP.languageArray[7];
                // The main menu opens on the middle button. The three buttons sit 80 px apart
                // across the 240 px width and start at y 374, below the 320 px screen, from where
                // enterEffect lifts them to 214.
                SP.optionSelect         = 1;
                btnPosX1    = 40;
                btnPosX2    = 120;
                btnPosX3    = 200;
                btnPosY     = 374;
                break;
            case SP.ST_SPLASH:
                // The fireball is placed as a percentage of the title image size. For a 200 x 100
                // title this gives 66 and 26. titleWidth and titleHeight must already hold the
                // title size when this state is entered.
                fireBallPosX = (33 * titleWidth) / 100;
                fireBallPosY = (26 * titleHeight) / 100;
                break;
            case SP.ST_SELECT_MODE:
                // Highlights row 2, the quick play choice; row 4 is the tournament.
                SP.optionSelect = 2;
                headerText      = SP.languageArray[10];
                break;
            case SP.ST_EXITGAME:
                SP.optionSelect = 2;
                headerText      = SP.languageArray[13];
                break;
            case SP.ST_OPTIONS:
                SP.optionSelect = 1;
                headerText      = SP.languageArray[8];
                break;
            case SP.ST_HOWTOPLAY:
                scrollTextPos = 0;
                headerText      = SP.languageArray[9];
                calcWidthText = true;
                break;
            case SP.ST_STATS:
                // No row has the number -1, so drawButton highlights nothing and draws no arrows
                // on the statistics rows.
                SP.optionSelect = -1;
                headerText      = SP.languageArray[14];
                break;
            case SP.ST_SOUND:
                SP.optionSelect = 2;
                
                // volWidth keeps its last value when the volume image is missing. drawSound then
                // skips the bar anyway, because it checks Gfx.vol itself.
                if(Gfx.vol != null){
                    volWidth    = Gfx.vol.getWidth();
                }
                headerText      = SP.languageArray[16];
                break;
            /* TOURNAMENT */
            case SP.ST_SELECT_TEAM:
                TournamentManager.getEnemy1 = false;
                TournamentManager.getEnemy2 = false;

                // Carousel geometry for roulette: the centre slot is at x 120 and the two
                // off-screen slots are one screen width to either side, at -120 and 360.
                objectMiddleX   = 120;
                objectPosX      = objectMiddleX;
                objectLeftX     = objectMiddleX - 240;
                objectRightX    = objectMiddleX + 240;
                
                // Name plate size for drawSelectTeam comes from the bank image; both values are -1
                // when that image is not loaded.
                buttonWidth     = Gfx.bank != null ? Gfx.bank.getWidth()    : -1;
                buttonHeight    = Gfx.bank != null ? Gfx.bank.getHeight()+5 : -1;
                // Seed for the counter that moveText decrements and shifts right by 10 to get the
                // name's pixel offset.
                buttonTextX     = 160 + (buttonWidth>>1);
                
                moveLeft = false;
                moveRight = false;
                // Team 0 is selected on entry. The crosshair starts at team 0's target point (111,
                // 32) and the plate shows team 0's name, so selectTeam has nothing to move on the
                // first frame.
                selectedPlayer  = 0;
                TournamentManager.SELECTED_TEAM      = 0;
                coordX          = 111;
                coordY          = 32;
                buttonText      = SP.languageArray[17];
                break;
            case SP.ST_SELECT_FIELD:
                // On this screen optionSelect doubles as the field index, so the carousel opens on
                // field 0.
                SP.optionSelect         = 0;
                
                objectMiddleX   = 120;
                objectPosX      = objectMiddleX;
                objectLeftX     = objectMiddleX - 240;
                objectRightX    = objectMiddleX + 240;
                // The field carousel uses the same centre and side slots as the team carousel.
                headerText      = SP.languageArray[37];
                break;
            case SP.ST_MATCH_SETTINGS:
                SP.optionSelect = 0;
                // Match time starts at 1, the low end of the 1 to 5 range that update wraps
                // around.
                TIME_PER_PART   = 1;
                headerText      = SP.languageArray[43];
                break;
            
            case SP.ST_CLASSIFICATION:
                headerText      = SP.languageArray[47];
                // Row 3 is the only row drawn on the group table, so it starts highlighted.
                SP.optionSelect = 3;
                break;
            case SP.ST_FINALS:
                // Plays the versus sound. It then rolls a field from getRandom modulo 4 unless
                // SP.iDataState is 2, in which case the field chosen earlier is kept. The loop
                // rerolls until the field differs from the previous versus screen's, so two such
                // screens in a row do not share a field. lastField starts at -1, so the first roll
                // stands.
                SndManager.PlayFX(SndManager.FX_SUPERCHUTE, 0);
                if(SP.iDataState != 2){
                    FIELD           = SP.getRandom(SP.iFrame)%4;
                }
                
                while(FIELD == lastField){
                    FIELD = SP.getRandom(SP.iFrame)%4;
                }
                
                lastField = FIELD;
                // A new particle system is made on each entry, so the wind starts fresh every time
                // the versus screen appears.
                wind = new WindParticleSystem(10);
                // Allows rayEffect to start one vibration for this screen; rayEffect clears the
                // flag on its first call.
                vibrate = true;
                // Resets the versus animation. The flags start just off screen at -24 and 264, the
                // black band is a zero-height line at y 160, and the two names start 240 px left
                // and 480 px right. vsEffect animates all of them toward their final places.
                flagPosX1 = -24;
                flagPosX2 = 264;
                // Nothing on this screen is highlighted by index 0; it only resets the selection
                // left by the previous screen.
                SP.optionSelect = 0;
                blackRectPosY = 160;
                blackRectHeight = 0;
                whiteRectPosY1 = 160;
                whiteRectPosY2 = 160;
                whiteRectHeight = 0;
                randomShakeX = 0;
                randomShakeY = 0;
                txtTeam1PosX = -240;
                txtTeam2PosX = 480;
                break;
            case SP.ST_NEXT_MATCH:
                // Same setup as ST_FINALS: same sound, field roll, wind, vibration and animation
                // start values, plus a header title.
                SndManager.PlayFX(SndManager.FX_SUPERCHUTE, 0);
                headerText      = SP.languageArray[48];
                
                if(SP.iDataState != 2){
                    FIELD           = SP.getRandom(SP.iFrame)%4;
                }
                
                while(FIELD == lastField){
                    FIELD = SP.getRandom(SP.iFrame)%4;
                }
                
                lastField = FIELD;
                wind = new WindParticleSystem(10);
                vibrate = true;
                flagPosX1 = -24;
                flagPosX2 = 264;
                SP.optionSelect = 0;
                blackRectPosY = 160;
                blackRectHeight = 0;
                whiteRectPosY1 = 160;
                whiteRectPosY2 = 160;
                whiteRectHeight = 0;
                randomShakeX = 0;
                randomShakeY = 0;
                txtTeam1PosX = -240;
                txtTeam2PosX = 480;
                break;
            case SP.ST_RESULT:
                // After a win with two or more matches played, a new opponent is assigned as soon
                // as the result screen opens, before the player picks a row.
                if(TournamentManager.won && TournamentManager.matchesPlayed >= 2){
                    TournamentManager.assignEnemy();
                }
                setData = false;
                // Allows rayEffect to vibrate once when a win shows its ray on this screen.
                vibrate = true;
                headerText      = SP.languageArray[56];
                // Row 3 is the first selectable row on the result screen. Row 4 is reachable only
                // under the condition that update and updateTouch check.
                SP.optionSelect = 3;
                break;
            case SP.ST_END_TOURNAMENT:
                headerText      = SP.languageArray[69];
                SP.optionSelect = -1; //so it doesnt print arrows at start
                break;
            case SP.ST_CONTINUE:
                headerText      = SP.languageArray[70];
                // Row 2 continues the saved tournament and row 4 starts a new one; the first is
                // highlighted.
                SP.optionSelect = 2;
                break;
            case SP.ST_LANGUAGE:
                headerText      = SP.languageArray[72];
                // The carousel opens on the current language, because update treats optionSelect
                // as the language index.
                SP.optionSelect = Define.iLanguage;
                currentLang = Define.iLanguage;
            break;
            default:
            break;
        }
    }
    
    /**
     * Set while the splash animation timer is running. updateSplashScreen clears it when a
     * fireball frame advances, so the next call starts timing the next frame.
     */
    public static boolean getTime = false;
    /** call this fuction to process the touch events */
    public static void updateTouch(int _iState){
        // delay of X ms
        if(initDelay)delayTouch += SP.dt;
        if(delayTouch > 500){
            initDelay = false;
            delayTouch = 0;
        }
        // apply the touched value to the especific variable
        SP.pressFire = false;
        // The touch flags are cleared on every call, so a touch flag lasts only until the next
        // call, and update must read it before then. A key press that set pressFire before this
        // call in the same frame is cleared as well.
        SP.sk_left = false;
        SP.sk_right = false;
        if(!initDelay){
            switch (_iState) {
                case SP.ST_ASKSOUND:
                    // A row is hit when the touch Y lies within txtHeight of the row centre
                    // drawButton uses: 125 for row 2, 215 for row 4. txtHeight is whatever the
                    // last drawButton call stored, so hit testing depends on a frame having been
                    // drawn. A touch in the band moves the highlight; touch action 1 also fires.
                    if( SP.ms_iScreenTouched_Y>125 - txtHeight 
                    && SP.ms_iScreenTouched_Y<125 + txtHeight){
                        SP.optionSelect = 2;
                        if(SP.ms_touch_action == 1){
                            SP.pressFire = true;
                            // Setting action 2 and parking Y at -100, above every row band, keeps
                            // the same touch from matching again on the following frames.
                            SP.ms_touch_action = 2;
                            SP.ms_iScreenTouched_Y = -100;
                            initDelay = true;
                        }
                    }
                    // Row 4 of the sound question, handled exactly like row 2 above.
                    if( SP.ms_iScreenTouched_Y>215 - txtHeight 
                    && SP.ms_iScreenTouched_Y<215 + txtHeight){
                        SP.optionSelect = 4;
                        if(SP.ms_touch_action == 1){
                            SP.pressFire = true;
                            SP.ms_touch_action = 2;
                            SP.ms_iScreenTouched_Y = -100;
                            initDelay = true;
                        }
                    }
                break;
                case SP.ST_ASKCONECT:
                case SP.ST_ACHIEVEMENT:
                case SP.ST_HOWTOPLAY:
                    // A drag with action 3 sets the offset to the vertical distance from the touch
                    // origin plus the offset latched at action 1. For example, a latched -40 and a
                    // drag 30 px upward give -30 + -40 = -70. The drag applies only while the
                    // offset lies inside its range, which the clamps below restore each frame.
                    if(SP.ms_touch_action == 3 && scrollTextPos <= 0 && scrollTextPos >= -(totalHeight-85)){
                        scrollTextPos = SP.ms_iScreenTouched_Y - SP.ms_iScreenOrigin_Y  + bufferHelpYtouch;
                    }
                    // Clamps to 0 at the top and -(totalHeight - 85) at the bottom, the same
                    // limits that key scrolling in update uses.
                    if(scrollTextPos > 0)scrollTextPos = 0;
                    if(scrollTextPos < -(totalHeight-85))scrollTextPos = -(totalHeight-85);
                    // Latching the current offset at action 1 makes each new drag start from where
                    // the last one left the text.
                    if(SP.ms_touch_action == 1)bufferHelpYtouch = scrollTextPos;

                break;
                case SP.ST_MAINMENU:
                    // Each main menu button is hit-tested as a rectangle the size of the
                    // how-to-play image centred on that button's position, so all three use that
                    // image's size. Gfx.btnHowToPlay must be loaded while this state runs.
                    if( SP.ms_iScreenTouched_X>btnPosX1-(Gfx.btnHowToPlay.getWidth()>>1) 
                    && SP.ms_iScreenTouched_X<btnPosX1+(Gfx.btnHowToPlay.getWidth()>>1)
                    && SP.ms_iScreenTouched_Y>btnPosY-(Gfx.btnHowToPlay.getHeight()>>1) 
                    && SP.ms_iScreenTouched_Y<btnPosY+(Gfx.btnHowToPlay.getHeight()>>1)){
                        SP.optionSelect = 0;
                        if(SP.ms_touch_action == 1){
                            SP.pressFire = true;
                            SP.ms_touch_action = 2;
                            SP.ms_iScreenTouched_Y = -100;
                            initDelay = true;
                        }
                    }
                    // Middle button, centred at btnPosX2; a hit selects option 1.
                    if( SP.ms_iScreenTouched_X>btnPosX2-(Gfx.btnHowToPlay.getWidth()>>1) 
                    && SP.ms_iScreenTouched_X<btnPosX2+(Gfx.btnHowToPlay.getWidth()>>1)
                    && SP.ms_iScreenTouched_Y>btnPosY-(Gfx.btnHowToPlay.getHeight()>>1) 
                    && SP.ms_iScreenTouched_Y<btnPosY+(Gfx.btnHowToPlay.getHeight()>>1)){
                        SP.optionSelect = 1;
                        if(SP.ms_touch_action == 1){
                            SP.pressFire = true;
                            SP.ms_touch_action = 2;
                            SP.ms_iScreenTouched_Y = -100;
                            initDelay = true;
                        }
                    }
                    // Right button, centred at btnPosX3; a hit selects option 2.
                    if( SP.ms_iScreenTouched_X>btnPosX3-(Gfx.btnHowToPlay.getWidth()>>1) 
                    && SP.ms_iScreenTouched_X<btnPosX3+(Gfx.btnHowToPlay.getWidth()>>1)
                    && SP.ms_iScreenTouched_Y>btnPosY-(Gfx.btnHowToPlay.getHeight()>>1) 
                    && SP.ms_iScreenTouched_Y<btnPosY+(Gfx.btnHowToPlay.getHeight()>>1)){
                        SP.optionSelect = 2;
                        if(SP.ms_touch_action == 1){
                            SP.pressFire = true;
                            SP.ms_touch_action = 2;
                            SP.ms_iScreenTouched_Y = -100;
                            initDelay = true;
                        }
                    }
                break;
                case SP.ST_SPLASH:
                    // Any touch with action 1 anywhere on the splash screen fires; it does not
                    // change the touch action, so the debounce alone keeps it from repeating.
                    if(SP.ms_touch_action == 1){
                        SP.pressFire = true;
                        SP.ms_iScreenTouched_Y = -100;
                        initDelay = true;
                    }
                break;
                case SP.ST_SELECT_MODE:
                case SP.ST_EXITGAME:
                    // Both yes/no screens use the same two rows as the sound question, at y 125
                    // and 215.
                    if( SP.ms_iScreenTouched_Y>125 - txtHeight 
                    && SP.ms_iScreenTouched_Y<125 + txtHeight){
                        SP.optionSelect = 2;
                        if(SP.ms_touch_action == 1){
                            SP.pressFire = true;
                            SP.ms_touch_action = 2;
                            SP.ms_iScreenTouched_Y = -100;
                            initDelay = true;
                        }
                    }
                    if( SP.ms_iScreenTouched_Y>215 - txtHeight 
                    && SP.ms_iScreenTouched_Y<215 + txtHeight){
                        SP.optionSelect = 4;
                        if(SP.ms_touch_action == 1){
                            SP.pressFire = true;
                            SP.ms_touch_action = 2;
                            SP.ms_iScreenTouched_Y = -100;
                            initDelay = true;
                        }
                    }
                break;
                case SP.ST_OPTIONS:
                    // The options screen has four rows at y 80, 125, 170 and 215, matching
                    // drawButton rows 1 to 4 and optionSelect 1 to 4.
                    if( SP.ms_iScreenTouched_Y>80 - txtHeight 
                    && SP.ms_iScreenTouched_Y<80 + txtHeight){
                        SP.optionSelect = 1;
                        if(SP.ms_touch_action == 1){
                            SP.pressFire = true;
                            SP.ms_touch_action = 2;
                            SP.ms_iScreenTouched_Y = -100;
                            initDelay = true;
                        }
                    }
                    if( SP.ms_iScreenTouched_Y>125 - txtHeight 
                    && SP.ms_iScreenTouched_Y<125 + txtHeight){
                        SP.optionSelect = 2;
                        if(SP.ms_touch_action == 1){
                            SP.pressFire = true;
                            SP.ms_touch_action = 2;
                            SP.ms_iScreenTouched_Y = -100;
                            initDelay = true;
                        }
                    }
                    if( SP.ms_iScreenTouched_Y>170 - txtHeight 
                    && SP.ms_iScreenTouched_Y<170 + txtHeight){
                        SP.optionSelect = 3;
                        if(SP.ms_touch_action == 1){
                            SP.pressFire = true;
                            SP.ms_touch_action = 2;
                            SP.ms_iScreenTouched_Y = -100;
                            initDelay = true;
                        }
                    }
                    if( SP.ms_iScreenTouched_Y>215 - txtHeight 
                    && SP.ms_iScreenTouched_Y<215 + txtHeight){
                        SP.optionSelect = 4;
                        if(SP.ms_touch_action == 1){
                            SP.pressFire = true;
                            SP.ms_touch_action = 2;
                            SP.ms_iScreenTouched_Y = -100;
                            initDelay = true;
                        }
                    }
                break;
                case SP.ST_SOUND:
                    // The sound screen has two touchable rows: on/off at 125 (row 2) and volume at
                    // 170 (row 3).
                    if( SP.ms_iScreenTouched_Y>125 - txtHeight 
                    && SP.ms_iScreenTouched_Y<125 + txtHeight){
                        SP.optionSelect = 2;
                        if(SP.ms_touch_action == 1){
                            SP.pressFire = true;
                            SP.ms_touch_action = 2;
                            SP.ms_iScreenTouched_Y = -100;
                            initDelay = true;
                        }
                    }
                    if( SP.ms_iScreenTouched_Y>170 - txtHeight 
                    && SP.ms_iScreenTouched_Y<170 + txtHeight){
                        SP.optionSelect = 3;
                        if(SP.ms_touch_action == 1){
                            SP.pressFire = true;
                            SP.ms_touch_action = 2;
                            SP.ms_iScreenTouched_Y = -100;
                            initDelay = true;
                        }
                    }
                break;
                case SP.ST_SELECT_TEAM:
                case SP.ST_SELECT_FIELD:
                    // Swipes and edge taps for the two carousels, all limited to the area above
                    // the softkey bar (Y less than 320 minus the softkey height). A drag with
                    // action 3 that is more than 3 px left of its origin counts as one left press
                    // and moves the origin to the current point. A long swipe therefore yields a
                    // press for every further 3 px, throttled by the 500 debounce.
                    if(Gfx.sk_left != null){
                        if(SP.ms_iScreenTouched_X<SP.ms_iScreenOrigin_X - 3
                        && SP.ms_touch_action == 3
                        && SP.ms_iScreenTouched_Y < 320 - Gfx.sk_left.getHeight()){
                            SP.pressLeft            = true;
                            SP.ms_iScreenOrigin_X   = SP.ms_iScreenTouched_X;
                            initDelay               = true; 
                        }else if(SP.ms_iScreenTouched_X>SP.ms_iScreenOrigin_X + 3
                        && SP.ms_touch_action == 3
                        && SP.ms_iScreenTouched_Y < 320 - Gfx.sk_left.getHeight()){
                            SP.pressRight            = true;
                            SP.ms_iScreenOrigin_X   = SP.ms_iScreenTouched_X;
                            initDelay               = true;  
                        }else if(SP.ms_iScreenTouched_X<Gfx.sk_left.getWidth()
                        && SP.ms_iScreenTouched_X>0
                        && SP.ms_iScreenTouched_Y < 320 - Gfx.sk_left.getHeight()
                        && SP.ms_touch_action == 3){
                            SP.pressLeft    = true;
                            SP.resetTouch();
                            initDelay       = true;
                        }else if(SP.ms_iScreenTouched_X>240-Gfx.sk_left.getWidth()
                        && SP.ms_iScreenTouched_X<240
                        && SP.ms_iScreenTouched_Y < 320 - Gfx.sk_left.getHeight()
                        && SP.ms_touch_action == 3){
                            SP.pressRight   = true;
                            SP.resetTouch();
                            initDelay       = true;
                        }
                    }
                break;
                case SP.ST_MATCH_SETTINGS:
                    if(Gfx.sk_right != null){
                        // Here the test uses where the touch started (origin X), not where it is
                        // now. A touch that starts in the left 60 px above the softkeys steps the
                        // value left.
                        if(SP.ms_iScreenOrigin_X<60
                        && SP.ms_iScreenOrigin_X>0
                        && SP.ms_iScreenTouched_Y < 320 - Gfx.sk_right.getHeight()
                        && SP.ms_touch_action == 1){
                            SP.pressLeft    = true;
                            SP.resetTouch();
                            initDelay       = true;
                        }
                        // A touch that starts in the right 60 px, between x 180 and 240, steps the
                        // value right.
                        if(SP.ms_iScreenOrigin_X>180
                        && SP.ms_iScreenOrigin_X<240 
                        && SP.ms_iScreenTouched_Y < 320 - Gfx.sk_right.getHeight()
                        && SP.ms_touch_action == 1){
                            SP.pressRight   = true;
                            SP.resetTouch();
                            initDelay       = true;
                        }
                    }
                break;
                case SP.ST_RESULT:
                    // Row 3 of the result screen is touchable whenever it is shown.
                    if( SP.ms_iScreenTouched_Y>170 - txtHeight 
                    && SP.ms_iScreenTouched_Y<170 + txtHeight){
                        SP.optionSelect = 3;
                        if(SP.ms_touch_action == 1){
                            SP.pressFire = true;
                            SP.ms_touch_action = 2;
                            SP.ms_iScreenTouched_Y = -100;
                            initDelay = true;
                        }
                    }
                    // Row 4 is touchable under the same condition as the key navigation, the
                    // one under which drawResult shows a row 4 button.
                    if( SP.ms_iScreenTouched_Y>215 - txtHeight 
                    && SP.ms_iScreenTouched_Y<215 + txtHeight
                    && (TournamentManager.won || (TournamentManager.matchesPlayed >= 2 && finalBooleanQuarter))){
                        SP.optionSelect = 4;
                        if(SP.ms_touch_action == 1){
                            SP.pressFire = true;
                            SP.ms_touch_action = 2;
                            SP.ms_iScreenTouched_Y = -100;
                            initDelay = true;
                        }
                    }
                break;
                case SP.ST_CONTINUE:
                    // The continue question uses rows 2 and 4, as on the other yes/no screens.
                    if( SP.ms_iScreenTouched_Y>125 - txtHeight 
                    && SP.ms_iScreenTouched_Y<125 + txtHeight){
                        SP.optionSelect = 2;
                        if(SP.ms_touch_action == 1){
                            SP.pressFire = true;
                            SP.ms_touch_action = 2;
                            SP.ms_iScreenTouched_Y = -100;
                            initDelay = true;
                        }
                    }
                    if( SP.ms_iScreenTouched_Y>215 - txtHeight 
                    && SP.ms_iScreenTouched_Y<215 + txtHeight){
                        SP.optionSelect = 4;
                        if(SP.ms_touch_action == 1){
                            SP.pressFire = true;
                            SP.ms_touch_action = 2;
                            SP.ms_iScreenTouched_Y = -100;
                            initDelay = true;
                        }
                    }
                break;
                case SP.ST_LANGUAGE:
                    if(Gfx.sk_right != null){
                        // Same start-position test as the match settings screen: the left 60 px
                        // step the language back and the right 60 px step it forward.
                        if(SP.ms_iScreenOrigin_X<60
                        && SP.ms_iScreenOrigin_X>0
                        && SP.ms_iScreenTouched_Y < 320 - Gfx.sk_right.getHeight()
                        && SP.ms_touch_action == 1){
                            SP.pressLeft    = true;
                            SP.resetTouch();
                            initDelay       = true;
                        }
                        if(SP.ms_iScreenOrigin_X>180
                        && SP.ms_iScreenOrigin_X<240 
                        && SP.ms_iScreenTouched_Y < 320 - Gfx.sk_right.getHeight()
                        && SP.ms_touch_action == 1){
                            SP.pressRight   = true;
                            SP.resetTouch();
                            initDelay       = true;
                        }
                    }
                break;
                default:
                break;
            }
            //if left button clicked
            if(Gfx.sk_left != null
            && SP.ms_iScreenTouched_X < Gfx.sk_left.getWidth() 
            && SP.ms_iScreenTouched_Y > 320 - Gfx.sk_left.getHeight() 
            && SP.ms_touch_action == 1
            && SP.ms_iScreenOrigin_X - SP.ms_iScreenTouched_X < 10
            && SP.ms_iScreenOrigin_X - SP.ms_iScreenTouched_X > -10){
                SP.sk_left          = true;
                SP.ms_touch_action  = 2;
                SP.ms_iScreenTouched_Y = -100;
                initDelay = true;
            }
            //if right button clicked
            if(Gfx.sk_right != null
            && SP.ms_iScreenTouched_X > 240 - Gfx.sk_right.getWidth() 
            && SP.ms_iScreenTouched_Y > 320 - Gfx.sk_right.getHeight() 
            && SP.ms_touch_action == 1
            && SP.ms_iScreenOrigin_X - SP.ms_iScreenTouched_X < 10
            && SP.ms_iScreenOrigin_X - SP.ms_iScreenTouched_X > -10){
                SP.sk_right         = true;
                SP.ms_touch_action  = 2;
                SP.ms_iScreenTouched_Y = -100;
                // Clears the scroll offset latched for drags when the right softkey is tapped.
                bufferHelpYtouch    = 0;
                initDelay = true;
            }

        }else{
            //reset all touch
            SP.pressFire = false;
            SP.sk_left = false;
            SP.sk_right = false;
            SP.ms_iScreenTouched_Y = -100;
        }
    }
    
   
    /** call this fuction inside main SP class */
    public static void update(int _iState) {
        // Per-frame logic for each menu state. The states passed to SP.changeState are the same
        // ones that init, draw and this switch dispatch on.
        switch (_iState) {
            case SP.ST_LOGO:
                SP.pausa(2, 2000);
            break;
            
            case SP.ST_ABOUT:
                // The about screen only scrolls its header; the right softkey returns to options.
                updateHeader();
                //buttons
                if(SP.sk_right){
                    SP.changeState(SP.ST_OPTIONS, true);
                    SP.sk_right = false;
                }
             break;
            case SP.ST_ASKSOUND:
                // Header scroll, highlight pulse and button slide are advanced here each frame,
                // and drawAskSound reads the results.
                updateHeader();
                blink();
                moveButtons();
                // Up and down only move between rows 2 and 4, and each press is consumed even when
                // it cannot move.
                if(SP.pressUp){
                    SP.pressUp = false;
                    if(SP.optionSelect == 4){
                        SP.optionSelect = 2;
                    }
                }else if(SP.pressDown){
                    SP.pressDown = false;
                    if(SP.optionSelect == 2){
                        SP.optionSelect = 4;
                    }
                }
                if(SP.pressFire || SP.sk_left){
                    SP.pressFire = false;
                    SP.sk_left = false;
                    // Row 2 turns sound off and also zeroes the volume index. Row 4 only turns
                    // sound on and keeps the stored volume.
                    if(SP.optionSelect == 2){
                        SndManager.ms_bSound = false;
                        SndManager.ms_iSoundVolumeIndex = 0;
                    }else if(SP.optionSelect == 4){
                        SndManager.ms_bSound = true;
                    }
                    // A first run, with SP.iDataState 0, goes to the online screen; any other data
                    // state goes straight to the splash screen.
                    if(SP.iDataState == 0){
                        SP.changeState(SP.ST_ASKCONECT, true);
                    }else{
                        SP.changeState(SP.ST_SPLASH, true);
                    }
                }
                SP.pressFire = false;
            break;
            case SP.ST_ASKCONECT:
                moveButtons();
                // Advances the online exchange by this frame's dt. Once SP reports data state 2,
                // the screen moves to achievements, records in iStateLaunch which state opened the
                // online screen, and writes saved set 1.
                SP.vSP.updateDataOnline(SP.dt);
                if(SP.iDataState == 2){
                    SP.iStateLaunch = SP.iLastState;
                    SP.changeState(SP.ST_ACHIEVEMENT, false);
                    SavedData.SaveData(1);
                }else{
                    //go up and down scores
                    if(SP.pressUp){
                        if(scrollTextPos<0){
                            scrollTextPos+=20;
                        }else{
                            scrollTextPos = 0;
                        }
                    }else if(SP.pressDown){
                        if(scrollTextPos>-(totalHeight-85)){
                            scrollTextPos-=20;
                        }else{
                            scrollTextPos = -(totalHeight-85);
                        }
                    }
                    // The softkeys react only once they are shown. Fire, or a left softkey while
                    // no transfer is running, starts sending data; fire is accepted even during a
                    // transfer. The right softkey saves set 1 and leaves, but only while no
                    // transfer runs.
                    if(showSoftkeys){
                        if(SP.pressFire||(SP.sk_left && !SP.isDataRunning)){
                            SP.pressFire = false;
                            SP.sk_left = false;
                            SP.vSP.sendDataOnline();
                        }

                        if(SP.sk_right && !SP.isDataRunning){
                            SavedData.SaveData(1);
                            SP.sk_right = false;
                            // Leaving returns to the state that opened this screen, except that
                            // ST_ASKSOUND and ST_LOGO continue to the splash screen.
                            if(SP.iLastState == SP.ST_ASKSOUND){
                                SP.changeState(SP.ST_SPLASH, true);
                                showSoftkeys = false;
                            }else if(SP.iLastState == SP.ST_LOGO){
                                SP.changeState(SP.ST_SPLASH, true);
                            }else{
                                SP.changeState(SP.iLastState, true);
                            }
                        }
                    }
                    // The softkeys appear once the text has been scrolled to its end. totalHeight
                    // is 0 until drawScrollBox has measured the text, which keeps them hidden
                    // before the first draw. Once shown they stay shown until init for this state
                    // or the ASKSOUND exit path clears them.
                    if(totalHeight != 0 && scrollTextPos<=-(totalHeight-85))showSoftkeys = true;
                }
            break;
            case SP.ST_ACHIEVEMENT:
                // Same 20 px key scrolling as the online screen, with the same limits.
                if(SP.pressUp){
                    if(scrollTextPos<0){
                        scrollTextPos+=20;
                    }else{
                        scrollTextPos = 0;
                    }
                }else if(SP.pressDown){
                    if(scrollTextPos>-(totalHeight-85)){
                        scrollTextPos-=20;
                    }else{
                        scrollTextPos = -(totalHeight-85);
                    }
                }
                if(SP.sk_right){
                    // The right softkey leaves to the state recorded in iStateLaunch, or to the
                    // splash screen when that value is 2.
                    if(SP.iStateLaunch == 2){
                        SP.changeState(SP.ST_SPLASH, true);
                        showSoftkeys = false;
                    }else{
                        SP.changeState(SP.iStateLaunch, true);
                    }

                    SP.sk_right = false;
                }
            break;
            case SP.ST_MAINMENU:
                // enterEffect lifts the buttons from below the screen, and blink drives the
                // pulsing colour of the selection circle.
                enterEffect();
                updateHeader();
                blink();
                // The header title, the circle size and the circle position all follow the
                // highlighted button, so mainMenuSelection draws the circle around it.
                switch (SP.optionSelect) {
                    case 0:
                        headerText = SP.languageArray[9];
                        btnWidth = Gfx.btnHowToPlay.getWidth();
                        selectionPosX = btnPosX1;
                    break;
                    case 1:
                        headerText = SP.languageArray[7];
                        btnWidth = Gfx.btnPlay.getWidth();
                        selectionPosX = btnPosX2;
                    break;
                    case 2:
                        headerText = SP.languageArray[8];
                        btnWidth = Gfx.btnOptions.getWidth();
                        selectionPosX = btnPosX3;
                    break;
                    default:
                    break;
                }

                // Left and right move between the three buttons without wrapping.
                if(SP.pressLeft){
                    if(SP.optionSelect > 0)SP.optionSelect--;
                    SP.pressLeft = false;
                }else if(SP.pressRight){
                    if(SP.optionSelect < 2)SP.optionSelect++;
                    SP.pressRight = false;
                }

                // Fire or the left softkey opens how to play, mode selection or options for
                // buttons 0, 1 and 2.
                if(SP.pressFire || SP.sk_left){
                    switch (SP.optionSelect) {
                        case 0:
                            SP.changeState(SP.ST_HOWTOPLAY, true);
                        break;
                        case 1:
                            SP.changeState(SP.ST_SELECT_MODE, true);
                        break;
                        case 2:
                            SP.changeState(SP.ST_OPTIONS, true);
                        break;
                        default:
                        break;
                    }
                    SP.sk_left = false;
                    SP.pressFire = false;
                }

                if(SP.sk_right){
                    // The right softkey asks whether to exit; ST_EXITGAME then reads iLastState to
                    // know it came from the main menu.
                    SP.changeState(SP.ST_EXITGAME, true);
                    SP.sk_right = false;
                }
            break;
            case SP.ST_SPLASH:
                updateSplashScreen();
                if(SP.pressFire||SP.sk_left){
                    // Any confirm leaves the splash screen for the main menu, and all three flags
                    // are cleared so none carries over.
                    SP.changeState(SP.ST_MAINMENU, true);
                    SP.pressFire = false;
                    SP.sk_left = false;
                    SP.sk_right = false;
                }
                break;
            case SP.ST_SELECT_MODE:
                updateHeader();
                blink();
                moveButtons();

                // Up and down pick row 2 or row 4 directly and are left set.
                if(SP.pressUp){
                    SP.optionSelect   = 2;
                }else if(SP.pressDown){
                    SP.optionSelect   = 4;
                }

                if(SP.pressFire||SP.sk_left){
                    // Row 2 sets MODE 1, the value of PLAY_NOW, and goes to team selection.
                    if(SP.optionSelect == 2){
                        MODE = 1;
                        SP.changeState(SP.ST_SELECT_TEAM, true);
                    }else if(SP.optionSelect == 4){
                        // Row 4 is the tournament. It loads saved set 2 and offers to continue
                        // only when data was found and between 1 and 4 matches have been played.
                        // With 0 or 5 played it starts over at team selection. MODE is set to 2,
                        // the value of TOURNAMENT, on both paths.
                        SavedData.LoadData(2);
                        // The knockout screen of an earlier tournament does not count for this one.
                        finalBooleanQuarter = false;
                        System.out.println("matches: " + TournamentManager.matchesPlayed);
                        if(SavedData.isDataFound && TournamentManager.matchesPlayed < 5 && TournamentManager.matchesPlayed > 0){
                            askTime = true;
                            SP.changeState(SP.ST_CONTINUE, true);
                        }else{
                            SP.changeState(SP.ST_SELECT_TEAM, true);
                        }
                        MODE = 2;
                    }
                    SP.pressFire = false;
                    SP.sk_left = false;
                }
                if(SP.sk_right){
                    // The right softkey goes back to the main menu.
                    SP.changeState(SP.ST_MAINMENU, true);
                    SP.sk_right = false;
                }
            break;
            case SP.ST_EXITGAME:
                updateHeader();
                blink();
                moveButtons();

                // Up and down pick one of the two rows directly.
                if(SP.pressUp){
                    SP.optionSelect   = 2;
                }else if(SP.pressDown){
                    SP.optionSelect   = 4;
                }

                if(SP.pressFire||SP.sk_left){
                    if(SP.optionSelect == 2){
                        // Row 2 goes back to the state that opened this screen, passing true to
                        // changeState only when that state is the main menu. Row 4 quits the
                        // application when opened from the main menu, switching sound off first;
                        // from anywhere else, such as the pause menu, it returns to the main menu.
                        SP.changeState(SP.iLastState, SP.iLastState == SP.ST_MAINMENU);
                    }else if(SP.optionSelect == 4){
                        if(SP.iLastState == SP.ST_MAINMENU){
                            SndManager.ms_bSound = false;
                            MidletPBSP.quitApp();
                        }else{
                            SP.changeState(SP.ST_MAINMENU, true);
                        }
                    }
                }
                SP.pressFire = false;
                SP.sk_left = false;
            break;
            case SP.ST_OPTIONS:
                updateHeader();
                blink();
                moveButtons();

                // Up and down move through rows 1 to 4 without wrapping; a press at either end
                // stays set.
                if(SP.pressUp&&SP.optionSelect>1){
                    SP.optionSelect --;
                    SP.pressUp = false;
                }else if(SP.pressDown&&SP.optionSelect<4){
                    SP.optionSelect ++;
                    SP.pressDown = false;
                }


                if(SP.pressFire||SP.sk_left){
                    // Rows 1 to 4 open statistics, language, sound and about.
                    switch (SP.optionSelect) {
                        case 1:
                            SP.changeState(SP.ST_STATS, true);
                        break;
                        case 2:
                            SP.changeState(SP.ST_LANGUAGE, true);
                        break;
                        case 3:
                            SP.changeState(SP.ST_SOUND, true);
                        break;
                        case 4:
                            SP.changeState(SP.ST_ABOUT, true);
                        break;
                        default:
                        break;
                    }
                    SP.pressFire = false;
                    SP.sk_left = false;
                }
                if(SP.sk_right){
                    SP.changeState(SP.ST_MAINMENU, true);
                    SP.sk_right = false;
                }
            break;
            case SP.ST_HOWTOPLAY:
                updateHeader();
                // The right softkey returns to the main menu, and up and down scroll the text 20
                // px per frame like the online screen.
                if(SP.sk_right){
                    SP.changeState(SP.ST_MAINMENU, true);
                    SP.sk_right = false;
                }
                if(SP.pressUp){
                    if(scrollTextPos<0){
                        scrollTextPos+=20;
                    }else{
                        scrollTextPos = 0;
                    }
                }else if(SP.pressDown){
                    if(scrollTextPos>-(totalHeight-85)){
                        scrollTextPos-=20;
                    }else{
                        scrollTextPos = -(totalHeight-85);
                    }
                }
            break;
            case SP.ST_STATS:
                updateHeader();
                moveButtons();
                // Statistics has nothing to select; the right softkey returns to options.
                if(SP.sk_right){
                    SP.changeState(SP.ST_OPTIONS, true);
                    SP.sk_right = false;
                }
            break;
            case SP.ST_SOUND:
                updateHeader();
                blink();
                moveButtons();
                if(SP.sk_right){
                    // Back returns to options when options opened this screen and to the pause
                    // state otherwise.
                    if(SP.iLastState == SP.ST_OPTIONS){
                        SP.changeState(SP.ST_OPTIONS, true);
                    }else{
                        SP.changeState(SP.ST_GAME_PAUSE, false);
                    }
                    SP.sk_right = false;
                }
                // Up and down move between row 2 (on/off) and row 3 (volume).
                if(SP.pressUp && SP.optionSelect > 2){
                    SP.optionSelect--;
                    SP.pressUp = false;
                }else if(SP.pressDown && SP.optionSelect < 3){
                    SP.optionSelect++;
                    SP.pressDown = false;
                }
                if(SP.pressFire||SP.sk_left){
                    if(SP.optionSelect == 2){
                        // Fire on row 2 toggles sound and restarts the music. A volume index of 0
                        // or less is raised to 1 first, so music switched on here never starts at
                        // index 0. From the pause menu the match track plays once instead of the
                        // looping menu track.
                        SndManager.ms_bSound = !SndManager.ms_bSound;
                        SndManager.StopMusic();
                        if(SndManager.ms_iSoundVolumeIndex <= 0)SndManager.ms_iSoundVolumeIndex = 1;
                        // When opened from the pause menu, MUSIC_PRIM is played instead of MUSIC_MENU.
                        if(SndManager.ms_bSound){
                            if(SP.iLastState == SP.ST_GAME_PAUSE){
                                SndManager.PlayMusic(SndManager.MUSIC_PRIM, false, 0);
                            }else{
                                SndManager.PlayMusic(SndManager.MUSIC_MENU, true, 0);
                            }
                        }
                    }else if(SP.optionSelect == 3){
                        // Fire on row 3 steps the volume index up by one, and at the top index
                        // wraps to 0 and mutes. For example, with four SOUND_VOLUME entries the
                        // cycle is 1, 2, 3, 0 (off), 1.
                        if(SndManager.ms_iSoundVolumeIndex >= SndManager.SOUND_VOLUME.length-1){
                            SndManager.ms_iSoundVolumeIndex = 0;
                            SndManager.StopMusic();
                            SndManager.ms_bSound = false;
                        }else{
                            SndManager.ms_bSound = true;
                            SndManager.ms_iSoundVolumeIndex++;
                            SndManager.StopMusic();
                            SndManager.PlayMusic(SndManager.MUSIC_MENU, true, 0);
                        }
                        // From the pause menu the track set above is replaced by MUSIC_PRIM.
                        if(SP.iLastState == SP.ST_GAME_PAUSE){
                            SndManager.StopMusic();
                            SndManager.PlayMusic(SndManager.MUSIC_PRIM, false, 0);
                        }
                    }
                    SP.pressFire = false;
                    SP.sk_left = false;
                }
                // On the volume row, right steps up exactly as fire does.
                if(SP.optionSelect == 3){
                    if(SP.pressRight){
                        SP.pressRight   = false;
                        if(SndManager.ms_iSoundVolumeIndex >= SndManager.SOUND_VOLUME.length-1){
                            SndManager.ms_iSoundVolumeIndex = 0;
                            SndManager.StopMusic();                            
                            SndManager.ms_bSound = false;
                        }else{
                            SndManager.ms_bSound = true;
                            SndManager.ms_iSoundVolumeIndex++;
                            SndManager.StopMusic();                            
                            SndManager.PlayMusic(SndManager.MUSIC_MENU, true, 0);
                        }
                        if(SP.iLastState == SP.ST_GAME_PAUSE){
                            SndManager.StopMusic();
                            SndManager.PlayMusic(SndManager.MUSIC_PRIM, false, 0);                            
                        }
                    }
                    if(SP.pressLeft){
                        SP.pressLeft    = false;
                        // Left steps down. From 1 it goes to 0 and mutes; from 0 it wraps to the
                        // top index and unmutes; otherwise it lowers by one and restarts the
                        // music. Four entries give 3, 2, 1, 0 (off), 3.
                        if(SndManager.ms_iSoundVolumeIndex == 1){
                            SndManager.ms_iSoundVolumeIndex = 0;
                            SndManager.StopMusic();                            
                            SndManager.ms_bSound = false;
                        }else if(SndManager.ms_iSoundVolumeIndex <= 0){
                            SndManager.ms_iSoundVolumeIndex = SndManager.SOUND_VOLUME.length-1;
                            SndManager.ms_bSound = true;
                            SndManager.StopMusic();
                            SndManager.PlayMusic(SndManager.MUSIC_MENU, true, 0);
                        }else{
                            SndManager.ms_bSound = true;
                            SndManager.ms_iSoundVolumeIndex--;
                            SndManager.StopMusic();                            
                            SndManager.PlayMusic(SndManager.MUSIC_MENU, true, 0);
                        }
                        if(SP.iLastState == SP.ST_GAME_PAUSE){
                            SndManager.StopMusic();
                            SndManager.PlayMusic(SndManager.MUSIC_PRIM, false, 0);                            
                        }
                    }
                }
                // On the on/off row, right only turns sound on, raising a 0 volume index to 1, and
                // left only turns it off. A press that matches the current setting only consumes
                // the key.
                if(SP.optionSelect == 2){
                    if(SP.pressRight){
                        SP.pressRight   = false;
                        if(!SndManager.ms_bSound){
                            if(SndManager.ms_iSoundVolumeIndex == 0)SndManager.ms_iSoundVolumeIndex = 1;
                            SndManager.ms_bSound = true;
                            SndManager.StopMusic();
                            if(SP.iLastState == SP.ST_GAME_PAUSE){
                                SndManager.PlayMusic(SndManager.MUSIC_PRIM, false, 0);
                            }else{
                                SndManager.PlayMusic(SndManager.MUSIC_MENU, true, 0);
                            }
                        }
                    }
                    if(SP.pressLeft){
                        SP.pressLeft    = false;
                        if(SndManager.ms_bSound){
                            SndManager.ms_bSound = false;
                            SndManager.StopMusic();

                        }
                    }
                }
             break;


            /*  TOURNAMENT  */
            case SP.ST_SELECT_TEAM:
                // roulette moves the carousel and changes SELECTED_TEAM when a slide finishes.
                // selectTeam then updates the name, player image and crosshair target for that
                // team, and moveText scrolls the name.
                roulette();
                selectTeam();
                moveText();
                if(SP.pressFire||SP.sk_left){
                    switch(MODE){
                        case 1:
                            // Quick play rolls an opponent from getRandom modulo 12 and rerolls
                            // until it differs from the player's team, then moves on to field
                            // selection.
                            TournamentManager.ENEMY_TEAM  = (byte)(SP.getRandom(SP.iFrame)%12);
                            while(TournamentManager.ENEMY_TEAM == TournamentManager.SELECTED_TEAM ){
                                    TournamentManager.ENEMY_TEAM  = (byte)(SP.getRandom(SP.iFrame)%12);
                            }
                            SP.changeState(SP.ST_SELECT_FIELD, true);
                        break;
                        case 2:
                            // The tournament builds a new league and keeps calling assignEnemy
                            // until the enemy differs from the player's team, then goes to match
                            // settings.
                            TournamentManager.generateNewLeague();
                            while(TournamentManager.SELECTED_TEAM == TournamentManager.ENEMY_TEAM) {
                                TournamentManager.assignEnemy();
                            }
                            SP.changeState(SP.ST_MATCH_SETTINGS, true);
                        break;
                        default:
                        break;
                    }
                    SP.pressFire = false;
                    SP.sk_left = false;
                }
                if(SP.sk_right){
                    // The right softkey returns to mode selection.
                    SP.changeState(SP.ST_SELECT_MODE, true);
                    SP.sk_right = false;
                }
                
                // A left or right press starts a slide only when the carousel is idle. During a
                // slide the press stays set, so it starts the next slide as soon as the carousel
                // stops.
                if(SP.pressLeft){
                    if((moveLeft||moveMiddle||moveRight)==false){
                        moveLeft = true;
                        SP.pressLeft    = false;
                    }
                }
                
                if(SP.pressRight){
                    if((moveLeft||moveMiddle||moveRight)==false){
                        moveRight = true;
                        SP.pressRight   = false;
                    }
                }
            break;
            case SP.ST_SELECT_FIELD:
                roulette();
                updateHeader();
                moveButtons();


                if(SP.sk_right){
                    SP.changeState(SP.ST_SELECT_TEAM, true);
                    SP.sk_right = false;
                }
                if(SP.pressFire||SP.sk_left){
                    // The highlighted carousel index becomes the field. Field 4 stays locked until
                    // SP reports data state 2, and choosing it before then opens the online
                    // screen.
                    FIELD = SP.optionSelect;
                    if(FIELD == 4 && SP.iDataState != 2){
                        SP.changeState(SP.ST_ASKCONECT, true);
                    }else{
                        SP.changeState(SP.ST_MATCH_SETTINGS, true);
                    }
                    SP.pressFire = false;
                    SP.sk_left = false;
                }
                // Same idle-only start of slides as on the team carousel.
                if(SP.pressLeft){
                    if((moveLeft||moveMiddle||moveRight)==false){
                        moveLeft = true;
                        SP.pressLeft    = false;
                    }
                }
                if(SP.pressRight){
                    if((moveLeft||moveMiddle||moveRight)==false){
                        moveRight = true;
                        SP.pressRight   = false;
                    }
                }
            break;
            case SP.ST_MATCH_SETTINGS:
                updateHeader();
                moveButtons();
                if(SP.sk_right){
                    // Back goes to field selection in quick play. In a tournament it goes to the
                    // main menu when saved data was found and fewer than 5 matches are played, and
                    // to team selection otherwise.
                    switch(MODE){
                        case 1:
                            SP.changeState(SP.ST_SELECT_FIELD, true);
                        break;
                        case 2:
                            if(SavedData.isDataFound && TournamentManager.matchesPlayed<5){
                                SP.changeState(SP.ST_MAINMENU, true);
                            }else{
                                SP.changeState(SP.ST_SELECT_TEAM, true);
                            }
                        break;
                        default:
                        break;
                    }

                    SP.sk_right = false;
                }
                if(SP.pressFire||SP.sk_left){
                    switch(MODE){
                        case 1:
                            // Quick play starts the match at once.
                            SP.changeState(SP.ST_INIT_GAME, true);
                        break;
                        case 2:
                            // In a tournament, once two matches have been played the next screen
                            // is the versus screen with its stage title; before that it is the
                            // group table.
                            if(TournamentManager.matchesPlayed >= 2){
                                SP.changeState(SP.ST_FINALS, true);
                            }else{
                                SP.changeState(SP.ST_CLASSIFICATION, true);
                            }
                        break;
                        default:
                        break;
                    }
                    SP.pressFire = false;
                    SP.sk_left = false;
                }
                if(SP.pressLeft){
                    // Left and right change TIME_PER_PART within 1 to 5 and wrap at both ends:
                    // right from 5 gives 1, and left from 1 gives 5.
                    if(TIME_PER_PART == 1){
                        TIME_PER_PART = 5;
                    }else{
                        TIME_PER_PART--;
                    }
                    SP.pressLeft    = false;
                }
                if(SP.pressRight){
                    if(TIME_PER_PART == 5){
                        TIME_PER_PART = 1;
                    }else{
                        TIME_PER_PART++;
                    }
                    SP.pressRight   = false;
                }
            break;
            case SP.ST_CLASSIFICATION:
                updateHeader();
                moveButtons();
                blink();
                if(SP.pressFire||SP.sk_left){
                    // The group table only waits for a confirm and then shows the versus screen
                    // for the next match.
                    SP.changeState(SP.ST_NEXT_MATCH, true);
                    SP.pressFire = false;
                    SP.sk_left = false;
                }
                break;
            case SP.ST_FINALS:
                // The wind particles move only once buttonLeft has reached 0. Here that happens
                // after vsEffect has grown the black band to full height. Fire skips the rest of
                // the animation and starts the match.
                if(buttonLeft == 0){
                    wind.update();
                }
                vsEffect();
                if(SP.pressFire||SP.sk_left){
                    SP.changeState(SP.ST_INIT_GAME, true);
                    SP.pressFire = false;
                    SP.sk_left = false;
                }
                break;
            case SP.ST_NEXT_MATCH:
                if(buttonLeft == 0){
                    wind.update();
                }
                vsEffect();
                // Unlike ST_FINALS, this state also slides the buttons from update. buttonLeft can
                // therefore reach 0 before the band is full, and the wind starts earlier.
                moveButtons();
                if(SP.pressFire||SP.sk_left){
                    SP.changeState(SP.ST_INIT_GAME, true);
                    SP.pressFire = false;
                    SP.sk_left = false;
                }
                break;
            case SP.ST_RESULT:
                updateHeader();
                moveButtons();
                blink();

                // Rows 3 and 4 are selectable only under the same condition under which a row 4
                // button is drawn. Otherwise the highlight stays on row 3 and the presses are just
                // consumed.
                if(SP.pressDown){
                    if(TournamentManager.won || (TournamentManager.matchesPlayed >= 2 && finalBooleanQuarter)){
                        if(SP.optionSelect<4)SP.optionSelect++;
                    }
                    SP.pressDown = false;
                }
                if(SP.pressUp){
                    if(TournamentManager.won || (TournamentManager.matchesPlayed >= 2 && finalBooleanQuarter)){
                        if(SP.optionSelect>3)SP.optionSelect--;
                    }
                    SP.pressUp = false;
                }
                if(SP.pressFire||SP.sk_left){

                    // A loss outside the knockout stage returns to the main menu without saving
                    // anything.
                    if(!TournamentManager.won && (TournamentManager.matchesPlayed < 2 || !finalBooleanQuarter)){
                        SP.changeState(SP.ST_MAINMENU, true);
                    }else{
                        switch(SP.optionSelect){
                            case 3:
                                // Row 3 continues: to the next group match while fewer than 2
                                // matches are played, or otherwise to the versus screen after the
                                // league is stored and set 2 written.
                                if(TournamentManager.matchesPlayed < 2){
                                    SP.changeState(SP.ST_NEXT_MATCH, true);
                                }else{
                                    TournamentManager.saveLigue();
                                    SavedData.SaveData(2);
                                    SP.changeState(SP.ST_FINALS, true);
                                }
                            break;
                            case 4:
                                // Row 4 stores the league, writes set 2 and returns to the main
                                // menu, so the tournament can be continued later through
                                // ST_CONTINUE.
                                TournamentManager.saveLigue();
                                SavedData.SaveData(2);
                                SP.changeState(SP.ST_MAINMENU, true);
                            break;
                            default:
                            break;
                        }
                    }
                    SP.pressFire = false;
                    SP.sk_left = false;
                }

                break;
            case SP.ST_END_TOURNAMENT:
                updateHeader();
                moveButtons();
                if(SP.pressFire||SP.sk_left){
                    // The end of tournament screen only waits for a confirm.
                    SP.changeState(SP.ST_MAINMENU, true);
                    SP.pressFire = false;
                    SP.sk_left = false;
                }
                break;
            case SP.ST_CONTINUE:
                updateHeader();
                blink();
                moveButtons();

                if(SP.pressDown){
                    // Down and up toggle between rows 2 and 4 and are consumed.
                    if(SP.optionSelect == 2)SP.optionSelect = 4;
                    SP.pressDown = false;
                }else if(SP.pressUp){
                    if(SP.optionSelect == 4)SP.optionSelect = 2;
                    SP.pressUp = false;
                }
                if(SP.pressFire || SP.sk_left){
                    switch(SP.optionSelect){
                        case 2:
                            //load tournament
                            selectTeam();
                            SP.changeState(SP.ST_MATCH_SETTINGS, true);
                        break;
                        case 4:
                            //set new tournament data
                            TournamentManager.tournamentData[0] = 0;
                            // Starting over writes 0, 0 and -1 to the first three tournament
                            // entries and 0 to every entry from index 7 on, leaving indices 3 to 6
                            // unchanged. It then saves set 2 before team selection.
                            TournamentManager.tournamentData[1] = 0;
                            TournamentManager.tournamentData[2] = -1;
                            for(int i = 7; i < TournamentManager.tournamentData.length;i++){
                                TournamentManager.tournamentData[i] = 0;
                            }
                            SavedData.SaveData(2);
                            SP.changeState(SP.ST_SELECT_TEAM, true);
                        break;
                        default:
                        break;
                    }
                    SP.pressFire = false;
                    SP.sk_left = false;
                }


                if(SP.sk_right){
                    // The right softkey returns to mode selection without changing the save.
                    SP.changeState(SP.ST_SELECT_MODE, true);
                    SP.sk_right = false;
                }
                break;
            case SP.ST_LANGUAGE:
                updateHeader();
                blink();
                moveButtons();
                // Right steps to the next language index and wraps to 0. Index 3 is skipped when
                // BENGAL_SUPPORT is false, 4 when RUSSIAN_SUPPORT is false, and 5 when
                // ARABIC_SUPPORT is false. For example, with only ARABIC_SUPPORT set the order is
                // 0, 1, 2, 5, 0.
                if(SP.pressRight){
                    SP.pressRight = false;
                    switch (SP.optionSelect) {
                        case 0:
                            SP.optionSelect = 1;
                            break;
                        case 1:
                            SP.optionSelect = 2;
                            break;
                        case 2:
                            if (FntManager.BENGAL_SUPPORT) {
                                SP.optionSelect = 3;
                            } else {
                                if (!FntManager.BENGAL_SUPPORT && FntManager.RUSSIAN_SUPPORT) {
                                    SP.optionSelect = 4;
                                } else {
                                    if (!FntManager.BENGAL_SUPPORT && !FntManager.RUSSIAN_SUPPORT && FntManager.ARABIC_SUPPORT) {
                                        SP.optionSelect = 5;
                                    } else {
                                        if (!FntManager.BENGAL_SUPPORT && !FntManager.RUSSIAN_SUPPORT && !FntManager.ARABIC_SUPPORT) {
                                            SP.optionSelect = 0;
                                        }
                                    }
                                }
                            }
                            break;
                        case 3:
                            if (FntManager.RUSSIAN_SUPPORT && FntManager.ARABIC_SUPPORT) {
                                SP.optionSelect = 4;
                            } else {
                                if (FntManager.RUSSIAN_SUPPORT && !FntManager.ARABIC_SUPPORT) {
                                    SP.optionSelect = 4;
                                } else {
                                    if (!FntManager.RUSSIAN_SUPPORT && FntManager.ARABIC_SUPPORT) {
                                        SP.optionSelect = 5;
                                    } else {
                                        if (!FntManager.RUSSIAN_SUPPORT && !FntManager.ARABIC_SUPPORT) {
                                            SP.optionSelect = 0;
                                        }
                                    }
                                }
                            }
                            break;
                        case 4:
                            if (FntManager.ARABIC_SUPPORT) {
                                SP.optionSelect = 5;
                            } else {
                                if (!FntManager.ARABIC_SUPPORT) {
                                    SP.optionSelect = 0;
                                }
                            }
                            break;
                        case 5:
                            SP.optionSelect = 0;
                            break;
                        default:
                            break;
                    }
                    // The new language is applied at once: strings are reloaded and the header
                    // retitled, so the screen shows each choice in its own language before it is
                    // confirmed.
                    Define.iLanguage = SP.optionSelect;
                    SP.languageArray = RscManager.getlanguage(Define.iLanguage);
                    headerText = SP.languageArray[72];
                }
                else if (SP.pressLeft) {
                    SP.pressLeft = false;
                    switch (SP.optionSelect) {
                        // Left mirrors right: with only ARABIC_SUPPORT set it goes 0, 5, 2, 1, 0.
                        // Index 4 falls back to 3 or 2 depending on BENGAL_SUPPORT, and 5 falls
                        // back to 4, 3 or 2 depending on RUSSIAN_SUPPORT and BENGAL_SUPPORT.
                        case 0:
                            if (FntManager.ARABIC_SUPPORT) {
                                SP.optionSelect = 5;
                            }
                            if (!FntManager.ARABIC_SUPPORT && FntManager.RUSSIAN_SUPPORT) {
                                SP.optionSelect = 4;
                            }
                            if (!FntManager.ARABIC_SUPPORT && !FntManager.RUSSIAN_SUPPORT && FntManager.BENGAL_SUPPORT) {
                                SP.optionSelect = 3;
                            }
                            if (!FntManager.ARABIC_SUPPORT && !FntManager.RUSSIAN_SUPPORT && !FntManager.BENGAL_SUPPORT) {
                                SP.optionSelect = 2;
                            }
                            break;
                        case 1:
                        case 2:
                        case 3:
                            // Indices 1 to 3 can step down by one without checks, because 0, 1 and
                            // 2 need no support flag.
                            SP.optionSelect--;
                            break;
                        case 4:
                            if (FntManager.BENGAL_SUPPORT) {
                                SP.optionSelect--;
                            } else {
                                SP.optionSelect = 2;
                            }
                            break;
                        case 5:
                            if (FntManager.RUSSIAN_SUPPORT) {
                                SP.optionSelect--;
                            } else {
                                if (!FntManager.RUSSIAN_SUPPORT && FntManager.BENGAL_SUPPORT) {
                                    SP.optionSelect = 3;
                                } else {
                                    if (!FntManager.RUSSIAN_SUPPORT && !FntManager.BENGAL_SUPPORT) {
                                        SP.optionSelect = 2;
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    Define.iLanguage = SP.optionSelect;
                    SP.languageArray = RscManager.getlanguage(Define.iLanguage);
                    headerText = SP.languageArray[72];
                }
                // The right softkey or fire confirms: the language is saved with set 1 and the
                // screen returns to options. Only sk_right is cleared here.
                if (SP.sk_right || SP.pressFire) {
                    Define.iLanguage = SP.optionSelect;
                    SavedData.SaveData(1);
                    SP.languageArray = RscManager.getlanguage(Define.iLanguage);
                    SP.changeState(SP.ST_OPTIONS, true);
                    SP.sk_right = false;
                }
            break;
            default:
            break;
                
        }//switch
    }//update
    
    /** draws the screen of the current menu state */
    public static void draw(Graphics g, int _iState) {
        // Allows one step of drawButton's long-text scroll per frame. The first scrolling
        // drawButton call clears it, so several long labels on one screen share a single step.
        // Clearing it after drawing means drawButton calls outside this method, such as from
        // drawPause, do not advance the scroll.
        moveTextButtom = true;
        switch (_iState) {
        case SP.ST_LOGO:
            drawLogo(g);
            break;
        case SP.ST_ABOUT:
                drawAbout(g);
            break;
        case SP.ST_ASKSOUND:
            drawAskSound(g);
            break;
        case SP.ST_ASKCONECT:
            drawExtra(g);
        break;
        case SP.ST_ACHIEVEMENT:
            drawAchievement(g);
        break;
        case SP.ST_MAINMENU:
            drawMainMenu(g);
            break;
        case SP.ST_SPLASH:
            drawSplashScreen(g);
            break;
        case SP.ST_SELECT_MODE:
            drawSelectMode(g);
        break;
        case SP.ST_EXITGAME:
            drawExitGame(g);
        break;
        case SP.ST_OPTIONS:
            drawOptions(g);
            break;
        case SP.ST_HOWTOPLAY:
            drawHowToPlay(g);
        break;
        case SP.ST_STATS:
            drawStats(g);
        break;
        case SP.ST_SOUND:
            drawSound(g);
        break;
            
        // TOURNAMENT
        case SP.ST_SELECT_TEAM:
            drawSelectTeam(g);
        break;
        case SP.ST_SELECT_FIELD:
            drawSelectField(g);
        break;
        case SP.ST_MATCH_SETTINGS:
            drawMatchSettings(g);
        break;
        case SP.ST_CLASSIFICATION:
            drawClassification(g);
            break;
        case SP.ST_FINALS:
            drawFinals(g);
            break;
        case SP.ST_NEXT_MATCH:
            drawNextMatch(g);
            break;
        case SP.ST_RESULT:
            drawResult(g);
        break;
        case SP.ST_END_TOURNAMENT:
            drawEndTournament(g);
        break;
        case SP.ST_CONTINUE:
            drawContinue(g);
        break;
        case SP.ST_LANGUAGE:
            drawLanguage(g);
            break;
        default:
            break;
        }
        moveTextButtom = false;
    }
    
    //******************************************************************
    //			HELPERS
    //******************************************************************

    private static int headerTextPosX;
    /**
     * Pixel offset of scrolling text. updateHeader and moveText write it; drawHeader and
     * drawSelectTeam read it. Team selection runs only moveText and the other menu states only
     * updateHeader, so the two writers do not meet in one state.
     */
    public static int bufferPosX;
    public static String headerText;
    /**
     * Start of the current fireball frame on the splash screen, in milliseconds truncated to int.
     */
    public static int startTime;
    /**
     * Scrolls the header text horizontally (fixed point, 10 bits).
     */
    public static void updateHeader() {
        // The header counter is fixed point with 10 fractional bits and moves 50 units per unit of
        // SP.dt. With dt 20 it gains 1000 per frame, just under one pixel. Left-to-right text
        // moves left from x 192, the right edge of drawHeader's 145 px clip. It wraps once
        // bufferPosX < -145 - width, meaning the text's right end has passed x 47, left of the
        // clip's left edge at 48.
        if(Define.iLanguage != Define.LANG_ARABIC){
            headerTextPosX -= 50 * SP.dt;
            bufferPosX = headerTextPosX >> 10;
            if(bufferPosX < -145 - FntManager.StringWidth(FntManager.FONT_YELLOW, headerText)){
                bufferPosX = 0;
                headerTextPosX = 0;
            }
        }else{
            //ARABIC TEST
            headerTextPosX += 50 * SP.dt;
            bufferPosX = headerTextPosX >> 10;
            if(bufferPosX > 145 + FntManager.StringWidth(FntManager.FONT_YELLOW, headerText)){
                bufferPosX = 0;
                headerTextPosX = 0;
            }
        }
    }
    
    /**
     * draws the header image and the scrolling title clipped inside it
     * @param _g graphics object
     */
    private static void drawHeader(Graphics _g) {
        // The clip limits the title to a 145 x 50 window starting at x 48 on the header image. The
        // full-screen clip is restored afterwards because the other draw methods here assume the
        // full 240 x 320 clip.
        _g.drawImage(Gfx.header, 120, 0, Graphics.TOP|Graphics.HCENTER);
        _g.setClip(48, 0, 145, 50);    
        if(Define.iLanguage != Define.LANG_ARABIC){
            FntManager.DrawFont(_g, FntManager.FONT_YELLOW, headerText, 192 + bufferPosX, 24, Graphics.VCENTER | Graphics.LEFT, -1);     
        }else{
            //ARABIC TEST
            FntManager.DrawFont(_g, FntManager.FONT_YELLOW, headerText, 48 + bufferPosX, 24, Graphics.VCENTER | Graphics.RIGHT, -1);
        }
        _g.setClip(0,0,240,320);    
    }
    
    /** linear interpolation from val towards end by percent */
    public static int lerpEndPosition;
    /**
     * Percent below 0 returns val, and above 100 returns end. When moving up, val is first raised
     * by 1 so integer division cannot stall one short of end: from 99 to 100 at 30% it gives
     * (100*70 + 100*30)/100 = 100, where without the step it would stay at 99. When moving toward
     * zero from either side, truncation toward zero already lets it arrive: 360 toward 0 at 30%
     * gives 252, 176, 123, 86 and so on down to 0.
     */
    public static int lerp(int val, int end, int percent) {
        if (percent < 0)
            return val;
        if (percent > 100)
            return end;
        if(val < end)
            val++;
        return (val * (100 - percent) + end * percent) / 100;
    }
    
    public static void enterEffect(){
        // Lifts the main menu buttons by 20% of the remaining distance per call toward y 214: from
        // the 374 set in init, 342, then 316, and so on, settling exactly on 214.
        lerpEndPosition = 214;
        btnPosY = lerp(btnPosY,lerpEndPosition,20);
    }
    
    //******************************************************************
    //			SPLASH SCREEN
    //******************************************************************
    
    /** splash screen animation*/
    public static int fireBallAnimPos = 0;
    public static int cloudBuffer;
    public static int titleWidth, titleHeight;
    public static int fireBallWidth, fireBallHeight;
    public static int fireBallPosX, fireBallPosY;
    /**
     * Fireball frames advance at least 70 ms of wall time apart, with getTime marking that
     * startTime holds the current frame's start. The strip has three frames, so the offset goes 0,
     * -w, -2w and back to 0 at -3w. The clouds move 15 fixed-point units per dt unit until their
     * pixel offset passes 264, which puts the first cloud's centre at x 284 or more.
     */
    public static void updateSplashScreen(){
        if(!getTime){
            startTime = (int) System.currentTimeMillis();
            getTime = true;
        }
        if(((int) System.currentTimeMillis()-startTime) > 70){
            fireBallAnimPos -= fireBallWidth;
            getTime = false;
        }
        if(fireBallAnimPos <= -(fireBallWidth*3)) fireBallAnimPos  = 0;
        if(Gfx.cloud != null){
            if((cloudBuffer >> 10) <= 264){
                cloudBuffer += (15 * SP.dt) ;
            }
        }
    }
    
    //******************************************************************
    //			DRAW FUNCTIONS
    //******************************************************************
    
    private static boolean showSoftkeys;
    /** draws the online data screen */
    private static void drawExtra(Graphics _g) {
        // Needs Gfx.sk_right and Gfx.present. The box height is the screen height minus two
        // softkey heights and the title image height.
        drawBackground(_g);
        int boxSizeY        = 320 - (Gfx.sk_right.getHeight()<<1) - Gfx.present.getHeight();
        int totalSizeY      = boxSizeY+Gfx.sk_right.getHeight() + Gfx.present.getHeight();
        // totalSizeY comes to 320 - s, so separation is s / 3. For example, s = 30 gives 10, and
        // the box starts at p + 20.
        int separation      = (320 - totalSizeY)/3;     
        // The title image jitters by up to getRandom(4) px in the first 16 of every 32 frames, in
        // a direction chosen by SP.isModule on the frame, and rests in the other 16.
        _g.drawImage(Gfx.present, 120+(SP.isModule(SP.iFrame)?((SP.iFrame%32<16)?SP.getRandom(4):0):((SP.iFrame%32<16)?(SP.getRandom(4))*-1:0)), separation+(SP.isModule(SP.iFrame)?((SP.iFrame%32<16)?SP.getRandom(4):0):((SP.iFrame%32<16)?(SP.getRandom(4))*-1:0)), Graphics.TOP|Graphics.HCENTER);
        // Three cases. While a transfer runs, the box shows languageArray[83]. After a transfer
        // has started and stopped, it shows languageArray[82]. Before any transfer, the scrollable
        // text languageArray[80] is shown, plus the softkeys once update allows them.
        if(!SP.isDataRunning){
            if(SP.isDataStarted){
                drawBox(_g, 24 ,Gfx.present.getHeight()+(separation<<1) ,192, boxSizeY);
                int fixYbox = 0;
                FntManager.DrawFontInRectangle(_g, FntManager.FONT_YELLOW, new String[]{SP.languageArray[82]}, 120, Gfx.present.getHeight()+(separation<<1)+(boxSizeY>>1)+fixYbox, 192, 23, 3, 2, -1, true, false);
            }else{
                drawScrollBox(_g, SP.languageArray[80],24 ,Gfx.present.getHeight()+(separation<<1) ,192, boxSizeY);
            }

            if(showSoftkeys){
                _g.drawImage(Gfx.sk_right, 240, 320, Graphics.BOTTOM|Graphics.RIGHT);
                _g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);
            }
        }else{
            drawBox(_g, 24 ,Gfx.present.getHeight()+(separation<<1) ,192, boxSizeY);
            FntManager.DrawFontInRectangle(_g, FntManager.FONT_YELLOW, new String[]{SP.languageArray[83]}, 120, Gfx.present.getHeight()+(separation<<1)+(boxSizeY>>1), 192, 23, 3, 2, -1, true, false);
        }
    }

    /** draws the achievement screen */
    private static void drawAchievement(Graphics _g) {
        drawBackground(_g);
        // The box behind the message is drawn only when the background image is loaded.
        if(Gfx.background!=null)drawBox(_g, 18 ,80 ,205, 160);
        FntManager.DrawFontInRectangle(_g, FntManager.FONT_YELLOW, new String[]{SP.languageArray[81]}, 120, 160, 205, 23, 3, 2, -1, true, false);
        if(showSoftkeys){
            _g.drawImage(Gfx.sk_right, 240, 320, Graphics.BOTTOM|Graphics.RIGHT);
        }
        // Confetti is drawn last so it lies over the text and softkey.
        Gfx.confeti(_g);
    }
    
    /** draws the language selection screen */
    public static void drawLanguage(Graphics g) {
        drawBackground(g);
        drawHeader(g);
        // optionSelect is the language index, and index n is labelled by languageArray[73 + n].
        // The label goes through drawButton's default case at y 160.
        switch(SP.optionSelect){
            case 0:
            drawButton(g, SP.languageArray[73], 160, 0);
            break;
            case 1:
            drawButton(g, SP.languageArray[74], 160, 0);
            break;
            case 2:
            drawButton(g, SP.languageArray[75], 160, 0);
            break;
            case 3:
            drawButton(g, SP.languageArray[76], 160, 0);
            break;
            case 4:
            drawButton(g, SP.languageArray[77], 160, 0);
            break;
            case 5:
            drawButton(g, SP.languageArray[78], 160, 0);
            break;
            default:
            break;
        }
        //left arrow white
        g.setColor(0xefff52);
        g.fillTriangle(20,
                    160, 
                    20+(txtHeight>>1)+2, 
                    160+(txtHeight>>1)+4 ,
                    20+(txtHeight>>1)+2, 
                    160-(txtHeight>>1)-4 ); 
        //right arrow white
        g.fillTriangle(220,
                    160, 
                    220-(txtHeight>>1)-2, 
                    160+(txtHeight>>1)+4 ,
                    220-(txtHeight>>1)-2, 
                    160-(txtHeight>>1)-4 );

        //left arrowo
        g.setColor(0xff4aa7);
        g.fillTriangle(20,
                    160, 
                    20+(txtHeight>>1), 
                    160+(txtHeight>>1),
                    20+(txtHeight>>1), 
                    160-(txtHeight>>1) );
        //right arrow
        g.fillTriangle(220,
            160, 
            220-(txtHeight>>1), 
            160+(txtHeight>>1),
            220-(txtHeight>>1), 
            160-(txtHeight>>1) );
        if(SP.isIntervalTwo()){
            //left arrow white
            g.setColor(0xefff52);
            g.fillTriangle(20,
                        160, 
                        20+(txtHeight>>1)+2, 
                        160+(txtHeight>>1)+4 ,
                        20+(txtHeight>>1)+2, 
                        160-(txtHeight>>1)-4 ); 
            //right arrow white
            g.fillTriangle(220,
                        160, 
                        220-(txtHeight>>1)-2, 
                        160+(txtHeight>>1)+4 ,
                        220-(txtHeight>>1)-2, 
                        160-(txtHeight>>1)-4 );

            //left arrowo
            g.setColor(0xff4aa7);
            g.fillTriangle(20,
                        160, 
                        20+(txtHeight>>1), 
                        160+(txtHeight>>1),
                        20+(txtHeight>>1), 
                        160-(txtHeight>>1) );
            //right arrow
            g.fillTriangle(220,
                160, 
                220-(txtHeight>>1), 
                160+(txtHeight>>1),
                220-(txtHeight>>1), 
                160-(txtHeight>>1) );
        }
        //Softkeys
        g.drawImage(Gfx.sk_right, 240, 320, Graphics.BOTTOM|Graphics.RIGHT);
    }
    
    /** draws the continue tournament question */
    public static void drawContinue(Graphics g) {
        drawBackground(g);
        drawHeader(g);
        // Row 2 continues the saved tournament and row 4 starts a new one, matching the rows
        // update and updateTouch use.
        drawButton(g, SP.languageArray[54], 2, 0);
        drawButton(g, SP.languageArray[71], 4, 0);
        //Softkeys
        g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);
        g.drawImage(Gfx.sk_right, 240, 320, Graphics.BOTTOM|Graphics.RIGHT);
    }
    
    /** draw end tournament */
    public static void drawEndTournament(Graphics g) {
        drawBackground(g);
        drawHeader(g);
        Gfx.confeti(g);
        // Once either row offset has slid to 0, the ray and shake start. The shake values are read
        // only by drawButton's default case, so only the label at y 160 shakes.
        if(buttonRight == 0 || buttonLeft == 0){
            rayEffect(g, 0, 160, 240, 7, 20, 0x34a7ff, 0x0350ff);
            randomShakeX = randomShake(3, false);
            randomShakeY = randomShake(3, false);
        }
        drawButton(g, SP.languageArray[68], 160, 0);
        //Softkeys
        g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);
    }
    
    /** draws the match result screen */
    public static void drawResult(Graphics g) {
        drawBackground(g);
        drawHeader(g);
        // A win adds confetti, a ray across y 80 and rows 3 and 4.
        if(TournamentManager.won){
            Gfx.confeti(g);
            if(buttonRight == 0 || buttonLeft == 0){
                rayEffect(g, 0, 80, 240, 7, 20, 0x34a7ff, 0x0350ff);
                randomShakeX = randomShake(3, false);
                randomShakeY = randomShake(3, false);
            }
            drawButton(g, SP.languageArray[57], 1, 0);
            drawButton(g, SP.languageArray[54], 3, 0);
            drawButton(g, SP.languageArray[60], 4, 0);
        }else{
            drawButton(g, SP.languageArray[58], 1, 0);
            // After a loss, rows 3 and 4 appear when finalBooleanQuarter is set and two or more
            // matches are played. A single row 3 label appears when exactly 1 match is played or
            // finalBooleanQuarter is not set. With finalBooleanQuarter set and 0 played, no row 3
            // is drawn.
            if(!(TournamentManager.matchesPlayed == 1 || !finalBooleanQuarter)){
                if(TournamentManager.matchesPlayed >= 2){
                    drawButton(g, SP.languageArray[65], 3, 0);
                    drawButton(g, SP.languageArray[60], 4, 0);
                }
            }else{
                drawButton(g, SP.languageArray[55], 3, 0);
            }
        }
        //Softkeys
        g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);
    }
    
    /** draws the pause menu */
    public static void drawPause(Graphics g) {
        
        // Drawn by callers outside this class's draw switch. It uses the gradient instead of the
        // background image, and once a tournament has two or more played matches, row 4 is
        // labelled languageArray[60] instead of [55]. The left softkey image appears only on
        // non-touch devices.
        gradientBackground(g, 0x6058ff,0x58deff, 0, 0, 240, 320, 30);
        drawHeader(g);
        drawButton(g, SP.languageArray[54], 2, 0);
        drawButton(g, SP.languageArray[16], 3, 0);
        if(MODE == 2 && TournamentManager.matchesPlayed >= 2){
            drawButton(g, SP.languageArray[60], 4, 0);
        }else{
            drawButton(g, SP.languageArray[55], 4, 0);
        }
        if(!SP.TouchDevice)g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);
    }
    
    /** Draws the developer logo on a white screen */
    public static void drawLogo(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, 240, 320);
        g.drawImage(Gfx.logoRenrolia, 120, 160, Graphics.VCENTER|Graphics.HCENTER);
    }
    
    /** Draws the question about enabling the sound */
    public static void drawAskSound(Graphics g) {
        drawBackground(g);
        drawHeader(g);
        // Only the left softkey is drawn, because this question has no back step.
        g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);
        drawButton(g, SP.languageArray[4], 2, 0);
        drawButton(g, SP.languageArray[5], 4, 0);
    }
    
    /** Draws the splash screen (the game start here)*/
    public static void drawSplashScreen(Graphics g) {
        drawBackground(g);
        // The clouds scroll right over the title by cloudBuffer shifted right by 10, the first at
        // y 26 and the second 160 px further right at y 40.
        g.drawImage(Gfx.title, 120, 160, Graphics.VCENTER|Graphics.HCENTER);
        if(Gfx.cloud != null){
            g.drawImage(Gfx.cloud, 20+(cloudBuffer>>10), 26, Graphics.VCENTER|Graphics.HCENTER);
            g.drawImage(Gfx.cloud, 180+(cloudBuffer>>10), 40, Graphics.VCENTER|Graphics.HCENTER);
        }
        //draw left arrow
        g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);
        // The clip window is one fireball frame in size. Only the frame at fireBallAnimPos shows
        // from the horizontal strip, because the image's left edge moves left one frame width per
        // step while the clip stays put.
        g.setClip(120-fireBallPosX-2,160+fireBallPosY-(fireBallHeight>>1)-4,fireBallWidth,fireBallHeight);
        g.drawImage(Gfx.fireBall, 120-fireBallPosX+fireBallAnimPos-2, 160+fireBallPosY-4, Graphics.VCENTER|Graphics.LEFT);
        g.setClip(0,0,240,320);
    }
    
    /**draw main menu */
    public static int btnPosX1, btnPosX2, btnPosX3, btnPosY;
    /**
     * The selection circle is drawn before the buttons so it appears behind the highlighted one.
     */
    public static void drawMainMenu(Graphics g) {
        drawBackground(g);
        drawHeader(g);
        g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);
        g.drawImage(Gfx.sk_right, 240, 320, Graphics.BOTTOM|Graphics.RIGHT);

        //draw menu selection circle behind each button
        mainMenuSelection(g);

        g.drawImage(Gfx.btnHowToPlay, btnPosX1, btnPosY, Graphics.VCENTER|Graphics.HCENTER);
        g.drawImage(Gfx.btnPlay, btnPosX2, btnPosY, Graphics.VCENTER|Graphics.HCENTER);
        g.drawImage(Gfx.btnOptions, btnPosX3, btnPosY, Graphics.VCENTER|Graphics.HCENTER);
    }

    public static void drawSelectMode(Graphics g) {
        drawBackground(g);
        drawHeader(g);
        g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);
        g.drawImage(Gfx.sk_right, 240, 320, Graphics.BOTTOM|Graphics.RIGHT);
        // Quick play on row 2 and tournament on row 4, matching update.
        drawButton(g, SP.languageArray[11], 2, 0);
        drawButton(g, SP.languageArray[12], 4, 0);
    }

    public static void drawExitGame(Graphics g){
        // When the pause menu opened this question, it uses the same gradient as drawPause instead
        // of the menu background.
        if(SP.iLastState != SP.ST_GAME_PAUSE)drawBackground(g);
        else gradientBackground(g, 0x6058ff,0x58deff, 0, 0, 240, 320, 30);
        drawHeader(g);
        g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);

        drawButton(g, SP.languageArray[4], 2, 0);
        drawButton(g, SP.languageArray[5], 4, 0);
    }

    public static void drawOptions(Graphics g) {
        drawBackground(g);
        drawHeader(g);
        g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);
        g.drawImage(Gfx.sk_right, 240, 320, Graphics.BOTTOM|Graphics.RIGHT);
        // Rows 1 to 4 match the order in which update opens statistics, language, sound and about.
        drawButton(g, SP.languageArray[14], 1, 0);
        drawButton(g, SP.languageArray[72], 2, 0);
        drawButton(g, SP.languageArray[16], 3, 0);
        drawButton(g, SP.languageArray[15], 4, 0);
    }

    public static void drawHowToPlay(Graphics g) {
        drawBackground(g);
        drawHeader(g);
        // Touch devices get a different instructions string (87) from keypad devices (36).
        if(!SP.TouchDevice){
            drawScrollBox(g, SP.languageArray[36], 24 ,80 ,192, 160);
        }else{
            drawScrollBox(g, SP.languageArray[87], 24 ,80 ,192, 160);
        }
        g.drawImage(Gfx.sk_right, 240, 320, Graphics.BOTTOM|Graphics.RIGHT);
    }

    public static void drawStats(Graphics g) {
        drawBackground(g);
        drawHeader(g);
        String matches; String goals;
        // For Arabic each pair is swapped, so it reads correctly right to left.
        if(Define.iLanguage != Define.LANG_ARABIC){
            matches = "" + TournamentManager.matchesWon + " / " + TournamentManager.matchesLost;
            goals = "" + TournamentManager.goalsFor + " / " + TournamentManager.goalsAgainst;
        }else{
            matches = "" + TournamentManager.matchesLost + " / " + TournamentManager.matchesWon;
            goals = "" + TournamentManager.goalsAgainst + " / " + TournamentManager.goalsFor;
        }
        // Labels and values alternate over the four rows, so each label sits directly above its
        // value.
        drawButton(g, SP.languageArray[45], 1, 0);
        drawButton(g, matches, 2, 0);
        drawButton(g, SP.languageArray[46], 3, 0);
        drawButton(g, goals, 4, 0);
        g.drawImage(Gfx.sk_right, 240, 320, Graphics.BOTTOM|Graphics.RIGHT);
    }

    public static void drawAbout(Graphics g) {
        drawBackground(g);
        drawHeader(g);
        
        // draw the big box
        g.setColor(0xeeff50);
        // The yellow box with a 2 px inset cyan box inside forms a bordered panel whose height
        // comes from init.
        g.fillRoundRect(0,  80 + Define.ABOUT_BOX_Y, 240, boxHeight, 35, 35);
        g.setColor(0x06c7e6);
        g.fillRoundRect(2,  80 + Define.ABOUT_BOX_Y +2 , 236, boxHeight-4, 35, 35);
        
        // print the game name
        FntManager.DrawFont(g, FntManager.FONT_YELLOW, MidletPBSP.sMIDletName, 120, 80 + Define.ABOUT_TEXT_Y, Graphics.VCENTER|Graphics.HCENTER, -1);
        // Text rows sit 45 px apart from y 80, matching drawButton's rows, each shifted by a
        // different fraction of Define.ABOUT_LINESPACE.
        FntManager.DrawFont(g, FntManager.FONT_YELLOW, "v."+MidletPBSP.sMIDletVersion, 120, 125 + Define.ABOUT_TEXT_Y + Define.ABOUT_LINESPACE/5, Graphics.VCENTER|Graphics.HCENTER, -1);
        FntManager.DrawFont(g, FntManager.FONT_YELLOW, "Example Games Studio", 120, 170 + Define.ABOUT_TEXT_Y + (Define.ABOUT_LINESPACE>>2), Graphics.VCENTER|Graphics.HCENTER, -1);
        FntManager.DrawFont(g, FntManager.FONT_YELLOW, "All rights reserved", 120, 215 + Define.ABOUT_TEXT_Y + Define.ABOUT_LINESPACE/3, Graphics.VCENTER|Graphics.HCENTER, -1);
        FntManager.DrawFont(g, FntManager.FONT_YELLOW, "Copyright 2014", 120, 260 + Define.ABOUT_TEXT_Y + (Define.ABOUT_LINESPACE>>1), Graphics.VCENTER|Graphics.HCENTER, -1);
        g.drawImage(Gfx.sk_right, 240, 320, Graphics.BOTTOM|Graphics.RIGHT);
    }
    public static int boxHeight; //initialized on init

    public static void drawSound(Graphics g){
        if(SP.iLastState != SP.ST_GAME_PAUSE)drawBackground(g);
        else gradientBackground(g, 0x6058ff,0x58deff, 0, 0, 240, 320, 30);
        drawHeader(g);
        g.drawImage(Gfx.sk_right, 240, 320, Graphics.BOTTOM|Graphics.RIGHT);
        g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);
        // Row 2 shows the on or off label for the current sound setting.
        if(SndManager.ms_bSound){
            drawButton(g, SP.languageArray[33], 2, 0);
        }else{
            drawButton(g, SP.languageArray[34], 2, 0);
        }

        // The volume bar is revealed in quarters of its width. Indices 0 to 3 give 1/4, 2/4, 3/4
        // and the full width, for example 25, 50, 75 and 100 for a 100 px image. Any other index
        // keeps the previous clipWidth.
        switch(SndManager.ms_iSoundVolumeIndex){
            case 0:
                clipWidth = volWidth>>2;
            break;
            case 1:
                clipWidth = volWidth>>2<<1;
            break;
            case 2:
                clipWidth = (volWidth>>2)*3;
            break;
            case 3:
                clipWidth = volWidth;
            break;
            default:
            break;
        }

        drawButton(g, SP.languageArray[35], 3, 0);

        if(Gfx.vol != null && SndManager.ms_bSound){
            // The clip starts at the image's left edge, which slides with buttonLeft. The bar is
            // drawn only on isIntervalTwo frames so it blinks, and not at all while sound is off.
            g.setClip(120-(volWidth>>1)+buttonLeft,0,clipWidth,320);
            if(SP.isIntervalTwo()){
                g.drawImage(Gfx.vol, 120+buttonLeft, 215, Graphics.VCENTER|Graphics.HCENTER);
            }
            g.setClip(0,0,240,320);
        }
    }

    public static int volWidth, clipWidth;

    /****************************************************************************
     *	TOURNAMENT
     ***************************************************************************/
    public static int flagPosX1 = -24 , flagPosX2 = 264;  
    /**
     * Versus animation state, reset in init and driven toward its targets by vsEffect.
     */
    public static int blackRectPosY = 160, blackRectHeight = 0, whiteRectPosY1 = 160, whiteRectPosY2 = 160, whiteRectHeight = 0;
    public static int randomShakeX, randomShakeY;
    public static int txtTeam1PosX, txtTeam2PosX;
    /**
     * Set by drawFinals every time the knockout versus screen is drawn, and cleared when a
     * tournament is chosen in ST_SELECT_MODE. update, updateTouch and drawResult use it to decide
     * whether the result screen offers row 4, so it depends on the finals screen having been drawn
     * during this tournament.
     */
    public static boolean finalBooleanQuarter;
    /**
     * Field of the previous versus screen; -1 lets the first roll stand.
     */
    public static int lastField = -1;
    
    public static void drawFinals(Graphics g) {
        finalBooleanQuarter =  true;
        drawBackground(g);
        
        // The stage title depends on how many matches have been played: 2, 3 and 4 give
        // languageArray[84], [85] and [86], and other counts show no title.
        if(TournamentManager.matchesPlayed == 2){
            FntManager.DrawFont(g, FntManager.FONT_YELLOW, SP.languageArray[84], 120, 35, Graphics.BASELINE|Graphics.HCENTER, -1);
        }else if(TournamentManager.matchesPlayed == 3){
            FntManager.DrawFont(g, FntManager.FONT_YELLOW, SP.languageArray[85], 120, 35, Graphics.BASELINE|Graphics.HCENTER, -1);
        }else if(TournamentManager.matchesPlayed == 4){
            FntManager.DrawFont(g, FntManager.FONT_YELLOW, SP.languageArray[86], 120, 35, Graphics.BASELINE|Graphics.HCENTER, -1);
        }

        g.setColor(0,0,0);
        // The black band and the two white lines are sized by vsEffect. The wind is drawn over the
        // band only once buttonLeft is 0.
        g.fillRect(0, blackRectPosY, 240, blackRectHeight);
        g.setColor(255,255,255);
        g.fillRect(0, whiteRectPosY1, 240, whiteRectHeight);
        g.fillRect(0, whiteRectPosY2, 240, whiteRectHeight);
        if(buttonLeft == 0){
            wind.draw(g);
        }

        // The ray and shake start once the player's flag has arrived at 216.
        if(flagPosX1 >= 216){
            rayEffect(g, 0, 160, 240, 7, 20, 0x34a7ff, 0x0350ff);
            randomShakeX = randomShake(5, false);
            randomShakeY = randomShake(5, false);
        }
        // The player's flag is right-aligned and slides in from the left at y 80 with the team
        // name. The enemy flag is left-aligned and slides in from the right at y 240. The VS label
        // goes through drawButton's default case and so uses the shake offsets.
        g.drawImage(Gfx.flagPlayer, flagPosX1, 80, Graphics.VCENTER|Graphics.RIGHT);
        FntManager.DrawFont(g, FntManager.FONT_YELLOW, buttonText , txtTeam1PosX+30, 80, Graphics.VCENTER|Graphics.RIGHT, -1);

        drawButton(g, "VS", 160, 0);

        g.drawImage(Gfx.flagEnemy, flagPosX2, 240, Graphics.VCENTER|Graphics.LEFT);
        FntManager.DrawFont(g, FntManager.FONT_YELLOW, TournamentManager.teams[TournamentManager.ENEMY_TEAM] , txtTeam2PosX-30, 240, Graphics.VCENTER|Graphics.LEFT, -1);

        //draw left arrow
        g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);
    }


    public static void drawSelectTeam(Graphics g) {
        drawBackground(g);
        
        try{
            // Drawing exceptions for the shirt are swallowed, so a missing shirt image does not
            // stop the rest of the frame.
            g.drawImage(Gfx.GFX_CAMISETA,objectPosX,252,Graphics.HCENTER|Graphics.BOTTOM); 
        }catch(Exception e){}
        
        /*-------------------------------------------------------------------------------*/
        /* spot selecting the color                                                      */
        /*-------------------------------------------------------------------------------*/
        
        if(Gfx.background!=null){
        g.setColor(255, 0, 0);
        // The crosshair lines are clipped to a 173 x 75 window at (32, 8). The dot at their
        // crossing is drawn after the full clip is restored. All of this needs the background
        // image.
        g.setClip(32,8,173,75);

        for (int i = 0; i < 1; i++){
            g.drawLine(coordX + i, 0, coordX + i, 320);
            g.drawLine(0, coordY + i, 240, coordY + i);
        }
        
        g.setClip(0,0,240,320);
        g.fillArc(coordX- 3, coordY- 3, 6, 6, 0, 360);
            }
        
        
        try{
            g.drawImage(Gfx.GFX_CAMISETA,objectPosX,252,Graphics.HCENTER|Graphics.BOTTOM); 
        }catch(Exception e){}
        
         try{
            g.drawImage(Gfx.GFX_CAMISETA,objectPosX,252,Graphics.HCENTER|Graphics.BOTTOM); 
        }catch(Exception e){}
        
        if(Gfx.bank != null){
            // The bank image sits at the bottom centre of the right half, at x 160.
            g.drawImage(Gfx.bank, 160, 320, Graphics.HCENTER|Graphics.BOTTOM);
        }
         //draw button back around
        g.setColor(0xeeff50);
        // The plate is a yellow border 2 px larger than a cyan rounded rectangle as wide as the
        // bank image and a third of buttonHeight tall. It is placed buttonHeight + buttonHeight/4
        // above the bottom edge, so with buttonHeight 65 it spans y 239 to 260.
        g.fillRoundRect(160-(buttonWidth>>1)-2,320-buttonHeight-(buttonHeight>>2)-2+0, buttonWidth +4, (buttonHeight/3)+4, 25, 25);       
        g.setColor(0x06c7e6);
        g.fillRoundRect(160-(buttonWidth>>1),320-buttonHeight-(buttonHeight>>2)+0, buttonWidth, (buttonHeight/3), 25, 25);     
        
        // The name is clipped to the plate. Left-to-right text starts at the plate's right edge
        // (160 + width/2) and moves left by moveText's offset. Arabic text starts at x 0 and moves
        // right as the offset grows more negative.
        g.setClip(160-(buttonWidth>>1),320-buttonHeight-(buttonHeight>>2)+0, buttonWidth, (buttonHeight/3));    
        if(Define.iLanguage != Define.LANG_ARABIC){
            FntManager.DrawFont(g, FntManager.FONT_YELLOW, buttonText,160 + (buttonWidth>>1) + bufferPosX,320 - buttonHeight - (buttonHeight>>4) + 0+0, Graphics.VCENTER | Graphics.LEFT, -1);     
        }else{
            //ARABIC TEST
            FntManager.DrawFont(g, FntManager.FONT_YELLOW, buttonText, -bufferPosX, 320 - buttonHeight - (buttonHeight>>4) + 0+0, Graphics.VCENTER | Graphics.LEFT, -1);     
        }
        g.setClip(0,0,240,320);   
        
        // selectedPlayer, set by selectTeam, indexes Gfx.player; a missing entry is skipped.
        if(Gfx.player[selectedPlayer]!= null){
            g.drawImage(Gfx.player[selectedPlayer], 48, 294, Graphics.BOTTOM|Graphics.HCENTER);
        }        
        // Arrows pointing left at x 15 and right at x 225 around y 160 blink on isIntervalTwo
        // frames.
        if(SP.isIntervalTwo()){
             //left arrow white
            g.setColor(0xefff52);
            g.fillTriangle(11,
                        160, 
                        15+(txtHeight>>1)+2, 
                        160-(txtHeight>>1)-4 ,
                        15+(txtHeight>>1)+2, 
                        160+(txtHeight>>1)+4 ); 
            //right arrow white
            g.fillTriangle(229,
                        160, 
                        225-(txtHeight>>1)-2, 
                        160-(txtHeight>>1)-4 ,
                        225-(txtHeight>>1)-2, 
                        160+(txtHeight>>1)+4 );
                
            //left arrowo
            g.setColor(0xff4aa7);
            g.fillTriangle(15,
                        160, 
                        15+(txtHeight>>1), 
                        160-(txtHeight>>1),
                        15+(txtHeight>>1), 
                        160+(txtHeight>>1) );
            //right arrow
            g.fillTriangle(225,
                160, 
                225-(txtHeight>>1), 
                160-(txtHeight>>1),
                225-(txtHeight>>1), 
                160+(txtHeight>>1) );
        }
        
        //softkeys
        g.drawImage(Gfx.sk_right, 240, 320, Graphics.BOTTOM|Graphics.RIGHT);
        g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);
    }
    
    public static void drawSelectField(Graphics g) {
        drawBackground(g);
        drawHeader(g);
        // Shows field optionSelect at the carousel position. If drawing throws, for example
        // because the field array or entry is missing, a black strip with a band in
        // Game.iFieldColors[optionSelect] is drawn instead.
        try{
            //try show the background field
            g.drawImage(Gfx.fields[SP.optionSelect], objectPosX , 160, Graphics.VCENTER|Graphics.HCENTER);
        }catch(Exception e){
            //if background field not finded, print default
            g.setColor(0x000000);
            g.fillRect(0, 109, 240, 103);
            g.setColor(Game.iFieldColors[SP.optionSelect]);
            g.fillRect(0, 120, 240, 80);
        }
        // Field 4 gets a lock icon until SP reports data state 2, matching update, which sends
        // that choice to the online screen. With a field image the lock's top is at 80 plus half
        // the image height (160 for a 160 px image, the field's centre); without one it is centred
        // at y 160.
        if(SP.optionSelect == 4 && SP.iDataState != 2){
            if(Gfx.fields != null && Gfx.fields[SP.optionSelect] != null){
                g.drawImage(Gfx.locked, objectPosX, 80+(Gfx.fields[SP.optionSelect].getHeight()>>1), Graphics.TOP|Graphics.HCENTER);
            }else{
                g.drawImage(Gfx.locked, objectPosX, 160, Graphics.VCENTER|Graphics.HCENTER);
            }
        }
        // Each field index has its own label, with indices 3 and 4 using languageArray[42] and
        // [41] in that order. The label is drawn on row 5.
        String textButton = "";
        switch(SP.optionSelect){
            case 0:
             textButton = SP.languageArray[38];
            break;
            case 1:
                textButton = SP.languageArray[39];
            break;
            case 2:
                textButton = SP.languageArray[40];
            break;
            case 3:
                textButton = SP.languageArray[42];
            break;
            case 4:
                textButton = SP.languageArray[41];
            break;
            default:
            break;
        }
        drawButton(g, textButton, 5, 0);

        if(SP.isIntervalTwo()){
             //left arrow white
            g.setColor(0xefff52);
            g.fillTriangle(11,
                        160, 
                        15+(txtHeight>>1)+2, 
                        160-(txtHeight>>1)-4 ,
                        15+(txtHeight>>1)+2, 
                        160+(txtHeight>>1)+4 ); 
            //right arrow white
            g.fillTriangle(229,
                        160, 
                        225-(txtHeight>>1)-2, 
                        160-(txtHeight>>1)-4 ,
                        225-(txtHeight>>1)-2, 
                        160+(txtHeight>>1)+4 );
                
            //left arrowo
            g.setColor(0xff4aa7);
            g.fillTriangle(15,
                        160, 
                        15+(txtHeight>>1), 
                        160-(txtHeight>>1),
                        15+(txtHeight>>1), 
                        160+(txtHeight>>1) );
            //right arrow
            g.fillTriangle(225,
                160, 
                225-(txtHeight>>1), 
                160-(txtHeight>>1),
                225-(txtHeight>>1), 
                160+(txtHeight>>1) );
        }
        //softkeys
        g.drawImage(Gfx.sk_right, 240, 320, Graphics.BOTTOM|Graphics.RIGHT);
        g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);
    }
    
    public static void drawMatchSettings(Graphics g) {
        drawBackground(g);
        drawHeader(g);

        // The time value is shown on row 3 as TIME_PER_PART followed by :00, with blinking arrows
        // beside it at y 170. Touches in the left or right 60 px change it through updateTouch.
        drawButton(g, SP.languageArray[44], 2, 0);
        drawButton(g, ""+TIME_PER_PART+":00", 3,0);

        if(SP.isIntervalTwo()){
            //left arrow white
           g.setColor(0xefff52);
            g.fillTriangle(11,
                        170, 
                        15+(txtHeight>>1)+2, 
                        170-(txtHeight>>1)-4 ,
                        15+(txtHeight>>1)+2, 
                        170+(txtHeight>>1)+4 ); 
            //right arrow white
            g.fillTriangle(229,
                        170, 
                        225-(txtHeight>>1)-2, 
                        170-(txtHeight>>1)-4 ,
                        225-(txtHeight>>1)-2, 
                        170+(txtHeight>>1)+4 );
                
            //left arrowo
            g.setColor(0xff4aa7);
            g.fillTriangle(15,
                        170, 
                        15+(txtHeight>>1), 
                        170-(txtHeight>>1),
                        15+(txtHeight>>1), 
                        170+(txtHeight>>1) );
            //right arrow
            g.fillTriangle(225,
                170, 
                225-(txtHeight>>1), 
                170-(txtHeight>>1),
                225-(txtHeight>>1), 
                170+(txtHeight>>1) );
        }

        g.drawImage(Gfx.sk_right, 240, 320, Graphics.BOTTOM|Graphics.RIGHT);
        g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);
    }
    
    public static void drawNextMatch(Graphics g) {
        drawBackground(g);
        // Same versus layout as drawFinals, but with a fixed title and without setting
        // finalBooleanQuarter.
        FntManager.DrawFont(g, FntManager.FONT_YELLOW, SP.languageArray[66], 120, 35, Graphics.BASELINE|Graphics.HCENTER, -1);
        
        g.setColor(0,0,0);
        g.fillRect(0, blackRectPosY, 240, blackRectHeight);
        g.setColor(255,255,255);
        g.fillRect(0, whiteRectPosY1, 240, whiteRectHeight);
        g.fillRect(0, whiteRectPosY2, 240, whiteRectHeight);
        if(buttonLeft == 0){
            wind.draw(g);
        }
        
        if(flagPosX1 >= 216){
            rayEffect(g, 0, 160, 240, 7, 20, 0x34a7ff, 0x0350ff);
            randomShakeX = randomShake(5, false);
            randomShakeY = randomShake(5, false);
        }
        g.drawImage(Gfx.flagPlayer, flagPosX1, 80, Graphics.VCENTER|Graphics.RIGHT);
        FntManager.DrawFont(g, FntManager.FONT_YELLOW, buttonText , txtTeam1PosX+30, 80, Graphics.VCENTER|Graphics.RIGHT, -1);

        drawButton(g, "VS", 160, 0);
        
        g.drawImage(Gfx.flagEnemy, flagPosX2, 240, Graphics.VCENTER|Graphics.LEFT);
        // The opponent name is ENEMY_TEAM for the first match and ENEMY_TEAM2 after that.
        if(TournamentManager.matchesPlayed == 0){
            FntManager.DrawFont(g, FntManager.FONT_YELLOW, TournamentManager.teams[TournamentManager.ENEMY_TEAM] , txtTeam2PosX-30, 240, Graphics.VCENTER|Graphics.LEFT, -1);
        }else{
            FntManager.DrawFont(g, FntManager.FONT_YELLOW, TournamentManager.teams[TournamentManager.ENEMY_TEAM2] , txtTeam2PosX-30, 240, Graphics.VCENTER|Graphics.LEFT, -1);
        }

        //draw left arrow
        g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);
    }
    
    private static boolean getLines = false;
    /**
     * Height of the measured scroll text: font height times line count plus 23. Scrolling stops at
     * -(totalHeight - 85), so a 20 px font with 10 lines gives 223 and the text can scroll up 138
     * px.
     */
    public static int totalHeight = 0;
    private static byte lines = 0;
    /**
     * Vertical offset of the scroll text, 0 at the top and negative as it moves up.
     */
    public static int scrollTextPos;
    public static boolean calcWidthText=true;
    
    /**
     * draws a textbox able to scroll
     * @param g graphics object
     * @param _text text
     * @param _posX position x
     * @param _posY position y
     * @param _width width;
     * @param _height height;
     */
    public static void drawScrollBox(Graphics g, String _text, int _posX, int _posY, int _width, int _height) {
        // The text is measured once per state entry, because init resets getLines. The method then
        // draws an up arrow above and a down arrow below the box, a bordered rounded box, and the
        // text clipped to the box and shifted by scrollTextPos.
        String[] _textArray = new String[1];
        _textArray[0] = _text;
        if(!getLines){
            lines = FntManager.getLines(_textArray, _width, FntManager.FONT_YELLOW);
            totalHeight = (FntManager.GetHeight(FntManager.FONT_YELLOW))*(int)(lines)+23;
            getLines = true;
        }
        
        //arrows
        g.setColor(0xefff52);
        // The yellow outline arrows are 4 px wider and taller than the pink ones drawn next, so a
        // yellow rim shows around them.
        g.fillTriangle(_posX+((_width>>1) - (txtHeight>>1)-4),
            _posY,
            _posX+((_width>>1) + (txtHeight>>1)+4),
            _posY,
                    _posX+(_width>>1),
                    _posY-(txtHeight>>1)-2-6-4);
        
        g.fillTriangle(_posX+((_width>>1) - (txtHeight>>1)-4), 
            _posY+_height, 
            _posX+((_width>>1) + (txtHeight>>1)+4),
            _posY+_height, 
                    _posX+(_width>>1),
                    _posY+_height+(txtHeight>>1)+2 - -6+4);
        
        g.setColor(0xff4aa7);
        g.fillTriangle(_posX+((_width>>1) - (txtHeight>>1)),
            _posY,
            _posX+((_width>>1) + (txtHeight>>1)),
            _posY,
                    _posX+(_width>>1),
                    _posY-(txtHeight>>1)-2-6);
        
        g.fillTriangle(_posX+((_width>>1) - (txtHeight>>1)),
            _posY+_height, 
            _posX+((_width>>1) + (txtHeight>>1)),
            _posY+_height, 
                    _posX+(_width>>1),
                    _posY+_height+(txtHeight>>1)+2 - -6);
        
        g.setColor(0xeeff50);
        // Yellow rounded rectangle 2 px larger on every side than the cyan one, extending 5 px
        // beyond the text area.
        g.fillRoundRect(_posX-5-2, _posY-5-2, _width+4+10, _height+10+4, 25, 25);
        g.setColor(0x06c7e6);
        g.fillRoundRect(_posX-5, _posY-5, _width+10, _height+10, 25, 25);
        
        g.setClip(_posX,_posY,_width,_height);
        
        // Text starts 2 px inside the box, moved by scrollTextPos. The clip hides whatever lies
        // outside the box.
        FntManager.DrawFontInRectangle(g, FntManager.FONT_YELLOW, _textArray, _posX+2, _posY+2+scrollTextPos, _width-4, 23, 0, 0, _text.length(), calcWidthText, false);    
        
        g.setClip(0,0,240,320);   
        // Only the first draw after init passes true for calcWidthText.
        if(calcWidthText)calcWidthText=false;
    }
    
    /**
     * draws a box with its border
     * @param g graphics object
     * @param _posX position x
     * @param _posY position y
     * @param _width width;
     * @param _height height;
     */
    public static void drawBox(Graphics g, int _posX, int _posY, int _width, int _height) {
        // Same two-colour frame as drawScrollBox, without arrows or text.
        g.setColor(0xeeff50);
        g.fillRoundRect(_posX-5-2, _posY-5-2, _width+4+10, _height+10+4, 25, 25);
        g.setColor(0x06c7e6);
        g.fillRoundRect(_posX-5, _posY-5, _width+10, _height+10, 25, 25);
    }
    
    
    //width of the classification box
    public static int boxW = 180;
    //height of the classification box
    public static int boxH = 214; 
    //border thickness
    public static int boxBorderWidth = 2;
    /**
     * draws the classification enemies
     * @param g Graphics object
     */
    public static void drawClassification(Graphics g) {
        drawBackground(g);
        drawHeader(g);
       
        // The box is cut into three rows of boxH/3 px, 71 for the default 214, centred at y 115,
        // 186 and 257. The rows show ENEMY_TEAM, the player's team (buttonText) and ENEMY_TEAM2,
        // each with its points.
        int classificationY = 80; 
        
        //fill classification box
        g.setColor(0x75d3ff);
        g.fillRect(30, classificationY, boxW, boxH);
        
        //division lines
        g.setColor(0xeeff50);
        // The border is drawn boxBorderWidth times, each one pixel further in, which gives a 2 px
        // frame around every row by default.
        for(int i = 0; i < boxBorderWidth;i++){
            g.drawRect(30 + i,
                classificationY + i,
                boxW - (i<<1), 
                (boxH/3) - (i<<1));
            
            g.drawRect(30 + i,
                classificationY + (boxH/3) + i, 
                boxW - (i<<1), 
                (boxH/3) - (i<<1)); //line 1
            
             g.drawRect(30 + i,
                classificationY + ((boxH/3)<<1) + i, 
                boxW - (i<<1), 
                (boxH/3) - (i<<1));
        }
        
        
        //enemies
        if(Define.iLanguage == Define.LANG_ARABIC){
            // Define.iLanguage is switched to LANG_ENGLISH around each points label, so the label is laid out
            // left to right. It is set back to LANG_ARABIC after every label because other code reads this
            // shared value.
            Define.iLanguage = Define.LANG_ENGLISH;
            FntManager.DrawFont(g, FntManager.FONT_YELLOW, "pts "+TournamentManager.enemy1Points+" ", 120 , classificationY+(boxH/3>>1), Graphics.VCENTER|Graphics.RIGHT, -1); 
            Define.iLanguage = Define.LANG_ARABIC;
            //arabic test
            FntManager.DrawFont(g, FntManager.FONT_YELLOW, TournamentManager.teams[TournamentManager.ENEMY_TEAM], 120, classificationY+(boxH/3>>1), Graphics.VCENTER|Graphics.LEFT, -1); 
            
            Define.iLanguage = Define.LANG_ENGLISH;
            //player points (text)
            FntManager.DrawFont(g, FntManager.FONT_YELLOW, "pts "+TournamentManager.playerPoints+" ", 120 , classificationY+(boxH/3)+(boxH/3>>1), Graphics.VCENTER|Graphics.RIGHT, -1);
            Define.iLanguage = Define.LANG_ARABIC;
            //arabic test
            FntManager.DrawFont(g, FntManager.FONT_YELLOW, buttonText, 120, classificationY+(boxH/3)+(boxH/3>>1), Graphics.VCENTER|Graphics.LEFT, -1);
            
            Define.iLanguage = Define.LANG_ENGLISH;
            //player points (text)
            FntManager.DrawFont(g, FntManager.FONT_YELLOW, "pts "+TournamentManager.enemy2Points+" ", 120 , classificationY+((boxH/3)<<1)+(boxH/3>>1), Graphics.VCENTER|Graphics.RIGHT, -1);
            Define.iLanguage = Define.LANG_ARABIC;
            //arabic test
            FntManager.DrawFont(g, FntManager.FONT_YELLOW, TournamentManager.teams[TournamentManager.ENEMY_TEAM2], 120, classificationY+((boxH/3)<<1)+(boxH/3>>1), Graphics.VCENTER|Graphics.LEFT, -1);
        }else{
             // For left-to-right languages, each row is one centred string of name, points and
             // "pts".
             FntManager.DrawFont(g, FntManager.FONT_YELLOW, ""+TournamentManager.teams[TournamentManager.ENEMY_TEAM]+" "+TournamentManager.enemy1Points+" pts", 120, classificationY+(boxH/3>>1), Graphics.VCENTER|Graphics.HCENTER, -1);
             FntManager.DrawFont(g, FntManager.FONT_YELLOW, ""+buttonText+" "+TournamentManager.playerPoints+" pts", 120, classificationY+(boxH/3)+(boxH/3>>1), Graphics.VCENTER|Graphics.HCENTER, -1);
             FntManager.DrawFont(g, FntManager.FONT_YELLOW, ""+TournamentManager.teams[TournamentManager.ENEMY_TEAM2]+" "+TournamentManager.enemy2Points+" pts", 120, classificationY+((boxH/3)<<1)+(boxH/3>>1), Graphics.VCENTER|Graphics.HCENTER, -1);
        }
        // Only the left softkey is drawn; update accepts fire or the left softkey to go on.
        g.drawImage(Gfx.sk_left, 0, 320, Graphics.BOTTOM|Graphics.LEFT);
    }
    
    /****************************************************************************
     *  MENU OPTIONS
     ***************************************************************************/
    public static final int OPTION1 = 1;
    public static final int OPTION2 = 2;
    public static final int OPTION3 = 3;
    public static final int OPTION4 = 4;
    public static final int OPTION5 = 5;
    /**
     * Field index for the next match: set by the field carousel in quick play and rolled on the
     * versus screens.
     */
    public static int FIELD = 0;
    /**
     * Match time value from 1 to 5, chosen on the settings screen and shown as N:00.
     */
    public static int TIME_PER_PART = 0;
    /**
     * 1 for quick play and 2 for a tournament, the values of PLAY_NOW and TOURNAMENT. It is set
     * when leaving ST_SELECT_MODE and read by the team, settings and pause screens.
     */
    public static int MODE = 0;
    public static final int PLAY_NOW = 1; 
    public static final int TOURNAMENT = 2; 
    //auxiliar stuf for animate the button
    public static void moveButtons(){
        // The knockout versus screen slides its buttons at 15% per call, half the usual 30%, so
        // they arrive more slowly there.
        if(SP.iState == SP.ST_FINALS){
            buttonLeft  = lerp(buttonLeft, 0, 15);
            buttonRight = lerp(buttonRight,0, 15);
        }else{
            buttonLeft  = lerp(buttonLeft, 0, 30);
            buttonRight = lerp(buttonRight,0, 30);
        }
    }

    /** initialized on the blink function */
    private static int rgb = 0;
    public static boolean blink = true;
    /** blink the arrows*/
    public static void blink(){
        // rgb runs between 0 and 100 in steps of 5, rising while blink is false and falling while
        // it is true, and flips at each end, so a full cycle takes 40 calls. drawButton and
        // mainMenuSelection add it to colour channels to pulse the highlight.
        if(rgb <= 0)blink = false;
        else if(rgb >= 100)blink = true;
        if(blink)rgb-=5;
        else rgb+=5;
    }

    /** horizontal offsets of the sliding buttons */
    private static int buttonLeft = -120;
    private static int buttonRight = 360;
    /**
     * Pixel offset for labels wider than the screen: bufferScrollText shifted right by 10.
     */
    public static int scrollTextButtom;
    public static int bufferScrollText;
    private static boolean moveTextButtom;
    
    /**
     * Lifts row 5 by this many pixels.
     */
    public static int fixY;
    private static boolean initScroll;
    private static int txtWidth;
    /**
     * Font height stored by the last drawButton call. updateTouch and the arrows in several draw
     * methods read it, so outside drawButton it reflects the most recent label drawn.
     */
    public static int txtHeight;
    private static int trianglePosY, trianglePosLeftX, trianglePosRightX;
    /**
     * Draws one label button, plain or highlighted. Options 1 to 5 select rows at y 80, 125, 170,
     * 215 and 260 - fixY, and any other value is used as the row's y. Rows 2 and 4 slide with
     * buttonRight and all others with buttonLeft, so neighbouring rows enter from opposite sides.
     * The highlighted row gets the pulsing colour and arrows on both sides.
     */
    public static void drawButton(Graphics g, String text, int option, int fontId){
        // The button is the text width plus 15 px of padding, and never narrower than 80 px, so
        // short labels still get a visible button.
        txtWidth  = FntManager.StringWidth(fontId, text) + 15;
        if(txtWidth < 80)txtWidth = 80;
        txtHeight = FntManager.GetHeight(fontId);
           
        // Labels wider than 240 become full-width bars whose text scrolls in from the right edge.
        // The scroll advances 50 fixed-point units per dt unit, at most once per frame through
        // moveTextButtom. It restarts when the offset exceeds 240 + width, by which time the
        // text's right end has left the screen.
        if(txtWidth > 240){   // that means we should scroll
            initScroll = true;
            if(moveTextButtom){
                moveTextButtom = false;
                bufferScrollText += (50 * SP.dt);
            }
            scrollTextButtom = bufferScrollText >> 10;
            if(scrollTextButtom > 240 + txtWidth ){
                scrollTextButtom = 0;
                bufferScrollText = 0;
            }
        }else{
            initScroll = false;
        }
            
        switch (option) {
            case 1:
                if(initScroll){
                    g.setColor(0xeeff50);
                    g.fillRect(-10,80-(txtHeight>>1)-2-2,260,txtHeight+4+4);
                    // The highlight colour brightens green and blue by rgb: with rgb 100 it is
                    // (0x08, 0xD1, 0xEF), and with rgb 0 it is (0x08, 0x6D, 0x8B).
                    if(SP.optionSelect == option) g.setColor(0x08,0x6D+rgb,0x8B+rgb);
                    else g.setColor(0x06c7e6);
                    g.fillRect(0,80-(txtHeight>>1)-2,240,txtHeight+4);
                    
                    // In a scrolling bar, left-to-right text is left-aligned at 240 minus the
                    // offset and so moves left. Arabic text is right-aligned at the offset and
                    // moves right.
                    if(Define.iLanguage != Define.LANG_ARABIC){   
                        FntManager.DrawFont(g, fontId, text,240 - scrollTextButtom,81, Graphics.VCENTER | Graphics.LEFT, -1);
                    }else{
                        //ARABIC TEST
                        FntManager.DrawFont(g, fontId, text,scrollTextButtom,81, Graphics.VCENTER | Graphics.RIGHT, -1);
                    }
                    
                }else{
                    g.setColor(0xeeff50);
                    // A fixed-size button is centred at x 120 plus the slide offset, with a 2 px
                    // yellow rim around the rounded cyan body.
                    g.fillRoundRect(120-(txtWidth>>1)-2+buttonLeft,80-(txtHeight>>1)-2-2, txtWidth +4,txtHeight+4+4, 25, 25);       
                    if(SP.optionSelect == option) g.setColor(0x08,0x6D+rgb,0x8B+rgb);
                    else g.setColor(0x06c7e6);
                    g.fillRoundRect(120-(txtWidth>>1)+buttonLeft,80-(txtHeight>>1)-2, txtWidth, txtHeight+4, 25, 25);    
                    FntManager.DrawFont(g, fontId, text,120+buttonLeft, 81, Graphics.VCENTER | Graphics.HCENTER, -1);
                }

                if(SP.optionSelect == option){
                    //draw arrows
                    trianglePosY = 79;
                    trianglePosLeftX = 120-(txtWidth>>1)-2-6+buttonLeft;
                    // The arrow tips sit 8 px outside the button's sides; the double minus adds
                    // the 6. Each arrow is a yellow triangle drawn under a pink one of half the
                    // font height.
                    trianglePosRightX = 120+(txtWidth>>1)+2 - -6+buttonLeft;
                    //white arrows
                    g.setColor(0xefff52);
                    g.fillTriangle(trianglePosLeftX+4, trianglePosY, trianglePosLeftX-(txtHeight>>1)-2, trianglePosY+(txtHeight>>1)+4 , trianglePosLeftX-(txtHeight>>1)-2, trianglePosY-(txtHeight>>1)-4 ); // left arrow
                    g.fillTriangle(trianglePosRightX-4, trianglePosY, trianglePosRightX+(txtHeight>>1)+2, trianglePosY+(txtHeight>>1)+4 , trianglePosRightX+(txtHeight>>1)+2, trianglePosY-(txtHeight>>1)-4 );
                    //colored arrows
                    g.setColor(0xff4aa7);
                    g.fillTriangle(trianglePosLeftX, trianglePosY, trianglePosLeftX-(txtHeight>>1), trianglePosY+(txtHeight>>1), trianglePosLeftX-(txtHeight>>1), trianglePosY-(txtHeight>>1) ); // left arrow
                    g.fillTriangle(trianglePosRightX, trianglePosY, trianglePosRightX+(txtHeight>>1), trianglePosY+(txtHeight>>1), trianglePosRightX+(txtHeight>>1), trianglePosY-(txtHeight>>1) );
                } 
            break;
            case 2:
                // Row 2 at y 125 is built like row 1 but slides with buttonRight.
                if(initScroll){
                    g.setColor(0xeeff50);
                    g.fillRect(-10,125-(txtHeight>>1)-2-2,260,txtHeight+4+4);
                    if(SP.optionSelect == option) g.setColor(0x08,0x6D+rgb,0x8B+rgb);
                    else g.setColor(0x06c7e6);
                    g.fillRect(0,125-(txtHeight>>1)-2,240,txtHeight+4);
                    if(Define.iLanguage != Define.LANG_ARABIC){
                        FntManager.DrawFont(g, fontId, text,240 - scrollTextButtom,126, Graphics.VCENTER | Graphics.LEFT, -1);
                    }else{
                        //ARABIC TEST
                        FntManager.DrawFont(g, fontId, text,scrollTextButtom,126, Graphics.VCENTER | Graphics.RIGHT, -1);
                    }
                }else{
                    g.setColor(0xeeff50);
                    g.fillRoundRect(120-(txtWidth>>1)-2+buttonRight,125-(txtHeight>>1)-2-2, txtWidth +4,txtHeight+4+4, 25, 25);       
                    if(SP.optionSelect == option) g.setColor(0x08,0x6D+rgb,0x8B+rgb);
                    else g.setColor(0x06c7e6);
                    g.fillRoundRect(120-(txtWidth>>1)+buttonRight,125-(txtHeight>>1)-2, txtWidth, txtHeight+4, 25, 25);    
                    FntManager.DrawFont(g, fontId, text,120+buttonRight, 126, Graphics.VCENTER | Graphics.HCENTER, -1);
                }

                if(SP.optionSelect == option){
                    //draw arrows
                    trianglePosY = 124;
                    trianglePosLeftX = 120-(txtWidth>>1)-2-6+buttonRight;
                    trianglePosRightX = 120+(txtWidth>>1)+2 - -6+buttonRight;
                    g.setColor(0xefff52);
                    g.fillTriangle(trianglePosLeftX+4, trianglePosY, trianglePosLeftX-(txtHeight>>1)-2, trianglePosY+(txtHeight>>1)+4 , trianglePosLeftX-(txtHeight>>1)-2, trianglePosY-(txtHeight>>1)-4 ); // left arrow
                    g.fillTriangle(trianglePosRightX-4, trianglePosY, trianglePosRightX+(txtHeight>>1)+2, trianglePosY+(txtHeight>>1)+4 , trianglePosRightX+(txtHeight>>1)+2, trianglePosY-(txtHeight>>1)-4 );
                    //colored arrows
                    g.setColor(0xff4aa7);
                    g.fillTriangle(trianglePosLeftX, trianglePosY, trianglePosLeftX-(txtHeight>>1), trianglePosY+(txtHeight>>1), trianglePosLeftX-(txtHeight>>1), trianglePosY-(txtHeight>>1) ); // left arrow
                    g.fillTriangle(trianglePosRightX, trianglePosY, trianglePosRightX+(txtHeight>>1), trianglePosY+(txtHeight>>1), trianglePosRightX+(txtHeight>>1), trianglePosY-(txtHeight>>1) );
                }
            break;
            case 3:
                // Row 3 at y 170 slides with buttonLeft.
                if(initScroll){
                    g.setColor(0xeeff50);
                    g.fillRect(-10,170-(txtHeight>>1)-2-2,260,txtHeight+4+4);
                    if(SP.optionSelect == option) g.setColor(0x08,0x6D+rgb,0x8B+rgb);
                    else g.setColor(0x06c7e6);
                    g.fillRect(0,170-(txtHeight>>1)-2,240,txtHeight+4);
                    if(Define.iLanguage != Define.LANG_ARABIC){
                        FntManager.DrawFont(g, fontId, text,240 - scrollTextButtom,171, Graphics.VCENTER | Graphics.LEFT, -1);
                    }else{
                        //ARABIC TEST
                        FntManager.DrawFont(g, fontId, text,scrollTextButtom,171, Graphics.VCENTER | Graphics.RIGHT, -1);
                    }
                }else{
                    g.setColor(0xeeff50);
                    g.fillRoundRect(120-(txtWidth>>1)-2+buttonLeft,170-(txtHeight>>1)-2-2, txtWidth +4,txtHeight+4+4, 25, 25);       
                    if(SP.optionSelect == option) g.setColor(0x08,0x6D+rgb,0x8B+rgb);
                    else g.setColor(0x06c7e6);
                    g.fillRoundRect(120-(txtWidth>>1)+buttonLeft,170-(txtHeight>>1)-2, txtWidth, txtHeight+4, 25, 25);    
                    FntManager.DrawFont(g, fontId, text,120+buttonLeft, 171, Graphics.VCENTER | Graphics.HCENTER, -1);
                }

                if(SP.optionSelect == option){
                    //draw arrows
                    trianglePosY = 169;
                    trianglePosLeftX = 120-(txtWidth>>1)-2-6+buttonLeft;
                    trianglePosRightX = 120+(txtWidth>>1)+2 - -6+buttonLeft;
                    g.setColor(0xefff52);
                    g.fillTriangle(trianglePosLeftX+4, trianglePosY, trianglePosLeftX-(txtHeight>>1)-2, trianglePosY+(txtHeight>>1)+4 , trianglePosLeftX-(txtHeight>>1)-2, trianglePosY-(txtHeight>>1)-4 ); // left arrow
                    g.fillTriangle(trianglePosRightX-4, trianglePosY, trianglePosRightX+(txtHeight>>1)+2, trianglePosY+(txtHeight>>1)+4 , trianglePosRightX+(txtHeight>>1)+2, trianglePosY-(txtHeight>>1)-4 );
                    //colored arrows
                    g.setColor(0xff4aa7);
                    g.fillTriangle(trianglePosLeftX, trianglePosY, trianglePosLeftX-(txtHeight>>1), trianglePosY+(txtHeight>>1), trianglePosLeftX-(txtHeight>>1), trianglePosY-(txtHeight>>1) ); // left arrow
                    g.fillTriangle(trianglePosRightX, trianglePosY, trianglePosRightX+(txtHeight>>1), trianglePosY+(txtHeight>>1), trianglePosRightX+(txtHeight>>1), trianglePosY-(txtHeight>>1) );
                }
            break;
            case 4:
                // Row 4 at y 215 slides with buttonRight, like row 2.
                if(initScroll){
                    g.setColor(0xeeff50);
                    g.fillRect(-10,215-(txtHeight>>1)-2-2,260,txtHeight+4+4);
                    if(SP.optionSelect == option) g.setColor(0x08,0x6D+rgb,0x8B+rgb);
                    else g.setColor(0x06c7e6);
                    g.fillRect(0,215-(txtHeight>>1)-2,240,txtHeight+4);
                    if(Define.iLanguage != Define.LANG_ARABIC){
                        FntManager.DrawFont(g, fontId, text,240 - scrollTextButtom,216, Graphics.VCENTER | Graphics.LEFT, -1);
                    }else{
                        //ARABIC TEST
                        FntManager.DrawFont(g, fontId, text,scrollTextButtom,216, Graphics.VCENTER | Graphics.RIGHT, -1);
                    }
                }else{
                    g.setColor(0xeeff50);
                    g.fillRoundRect(120-(txtWidth>>1)-2+buttonRight,215-(txtHeight>>1)-2-2, txtWidth +4,txtHeight+4+4, 25, 25);       
                    if(SP.optionSelect == option) g.setColor(0x08,0x6D+rgb,0x8B+rgb);
                    else g.setColor(0x06c7e6);
                    g.fillRoundRect(120-(txtWidth>>1)+buttonRight,215-(txtHeight>>1)-2, txtWidth, txtHeight+4, 25, 25);    
                    FntManager.DrawFont(g, fontId, text,120+buttonRight, 216, Graphics.VCENTER | Graphics.HCENTER, -1);
                }

                if(SP.optionSelect == option){
                    //draw arrows
                    trianglePosY = 214;
                    trianglePosLeftX = 120-(txtWidth>>1)-2-6+buttonRight;
                    trianglePosRightX = 120+(txtWidth>>1)+2 - -6+buttonRight;
                    g.setColor(0xefff52);
                    g.fillTriangle(trianglePosLeftX+4, trianglePosY, trianglePosLeftX-(txtHeight>>1)-2, trianglePosY+(txtHeight>>1)+4 , trianglePosLeftX-(txtHeight>>1)-2, trianglePosY-(txtHeight>>1)-4 ); // left arrow
                    g.fillTriangle(trianglePosRightX-4, trianglePosY, trianglePosRightX+(txtHeight>>1)+2, trianglePosY+(txtHeight>>1)+4 , trianglePosRightX+(txtHeight>>1)+2, trianglePosY-(txtHeight>>1)-4 );
                    //colored arrows
                    g.setColor(0xff4aa7);
                    g.fillTriangle(trianglePosLeftX, trianglePosY, trianglePosLeftX-(txtHeight>>1), trianglePosY+(txtHeight>>1), trianglePosLeftX-(txtHeight>>1), trianglePosY-(txtHeight>>1) ); // left arrow
                    g.fillTriangle(trianglePosRightX, trianglePosY, trianglePosRightX+(txtHeight>>1), trianglePosY+(txtHeight>>1), trianglePosRightX+(txtHeight>>1), trianglePosY-(txtHeight>>1) );
                }
            break;
            case 5:
                if(initScroll){
                    g.setColor(0xeeff50);
                    // Row 5 at y 260 is moved up by fixY in every part, including the arrows' y
                    // only through trianglePosY, which stays 259.
                    g.fillRect(-10,260-(txtHeight>>1)-2-2-fixY,260,txtHeight+4+4);
                    if(SP.optionSelect == option) g.setColor(0x08,0x6D+rgb,0x8B+rgb);
                    else g.setColor(0x06c7e6);
                    g.fillRect(0,260-(txtHeight>>1)-2-fixY,240,txtHeight+4);
                    if(Define.iLanguage != Define.LANG_ARABIC){
                        FntManager.DrawFont(g, fontId, text,240 - scrollTextButtom,261-fixY, Graphics.VCENTER | Graphics.LEFT, -1);
                    }else{
                        //ARABIC TEST
                        FntManager.DrawFont(g, fontId, text,scrollTextButtom,261-fixY, Graphics.VCENTER | Graphics.RIGHT, -1);
                    }
                }else{
                    g.setColor(0xeeff50);
                    g.fillRoundRect(120-(txtWidth>>1)-2+buttonLeft,260-(txtHeight>>1)-2-2-fixY, txtWidth +4,txtHeight+4+4, 25, 25);       
                    if(SP.optionSelect == option) g.setColor(0x08,0x6D+rgb,0x8B+rgb);
                    else g.setColor(0x06c7e6);
                    g.fillRoundRect(120-(txtWidth>>1)+buttonLeft,260-(txtHeight>>1)-2-fixY, txtWidth, txtHeight+4, 25, 25);    
                    FntManager.DrawFont(g, fontId, text,120+buttonLeft, 261-fixY, Graphics.VCENTER | Graphics.HCENTER, -1);
                }
                if(SP.optionSelect == option){
                    //draw arrows
                    trianglePosY = 259;
                    trianglePosLeftX = 120-(txtWidth>>1)-2-6+buttonLeft;
                    trianglePosRightX = 120+(txtWidth>>1)+2 - -6+buttonLeft;
                    g.setColor(0xefff52);
                    g.fillTriangle(trianglePosLeftX+4, trianglePosY, trianglePosLeftX-(txtHeight>>1)-2, trianglePosY+(txtHeight>>1)+4 , trianglePosLeftX-(txtHeight>>1)-2, trianglePosY-(txtHeight>>1)-4 ); // left arrow
                    g.fillTriangle(trianglePosRightX-4, trianglePosY, trianglePosRightX+(txtHeight>>1)+2, trianglePosY+(txtHeight>>1)+4 , trianglePosRightX+(txtHeight>>1)+2, trianglePosY-(txtHeight>>1)-4 );
                    //colored arrows
                    g.setColor(0xff4aa7);
                    g.fillTriangle(trianglePosLeftX, trianglePosY, trianglePosLeftX-(txtHeight>>1), trianglePosY+(txtHeight>>1), trianglePosLeftX-(txtHeight>>1), trianglePosY-(txtHeight>>1) ); // left arrow
                    g.fillTriangle(trianglePosRightX, trianglePosY, trianglePosRightX+(txtHeight>>1), trianglePosY+(txtHeight>>1), trianglePosRightX+(txtHeight>>1), trianglePosY-(txtHeight>>1) );
                }
            break;
            default:
                    g.setColor(0xeeff50);
                    // Any other option value is a y coordinate. This is the only case that adds
                    // the random shake offsets, used by the VS, language and end of tournament
                    // labels; its arrows do not include the shake.
                    g.fillRoundRect(120-(txtWidth>>1)-2+buttonLeft+randomShakeX,option-(txtHeight>>1)-2-2+randomShakeY, txtWidth +4,txtHeight+4+4, 25, 25);       
                    if(SP.optionSelect == option) g.setColor(0x08,0x6D+rgb,0x8B+rgb);
                    else g.setColor(0x06c7e6);
                    g.fillRoundRect(120-(txtWidth>>1)+buttonLeft+randomShakeX,option-(txtHeight>>1)-2+randomShakeY, txtWidth, txtHeight+4, 25, 25);    
                    FntManager.DrawFont(g, fontId, text,120 +buttonLeft+randomShakeX, option+1+randomShakeY, Graphics.VCENTER | Graphics.HCENTER, -1);
                    
                    if(SP.optionSelect == option){
                        //draw arrows
                        trianglePosY = option-1;
                        trianglePosLeftX = 120-(txtWidth>>1)-2-6+buttonLeft;
                        trianglePosRightX = 120+(txtWidth>>1)+2 - -6+buttonLeft;
                        g.setColor(0xefff52);
                        g.fillTriangle(trianglePosLeftX+4, trianglePosY, trianglePosLeftX-(txtHeight>>1)-2, trianglePosY+(txtHeight>>1)+4 , trianglePosLeftX-(txtHeight>>1)-2, trianglePosY-(txtHeight>>1)-4 ); // left arrow
                        g.fillTriangle(trianglePosRightX-4, trianglePosY, trianglePosRightX+(txtHeight>>1)+2, trianglePosY+(txtHeight>>1)+4 , trianglePosRightX+(txtHeight>>1)+2, trianglePosY-(txtHeight>>1)-4 );
                        //colored arrows
                        g.setColor(0xff4aa7);
                        g.fillTriangle(trianglePosLeftX, trianglePosY, trianglePosLeftX-(txtHeight>>1), trianglePosY+(txtHeight>>1), trianglePosLeftX-(txtHeight>>1), trianglePosY-(txtHeight>>1) ); // left arrow
                        g.fillTriangle(trianglePosRightX, trianglePosY, trianglePosRightX+(txtHeight>>1), trianglePosY+(txtHeight>>1), trianglePosRightX+(txtHeight>>1), trianglePosY-(txtHeight>>1) );
                    }
            break;
        }
    }
    
    public static int btnWidth = 0, selectionPosX = 0;
    /** draws the selection circle behind the selected main menu button */
    public static void mainMenuSelection(Graphics g){
        g.setColor(255, 128+rgb, 22+rgb);
        // Draws a circle of diameter btnWidth + 14 centred on the selected button, with its green
        // and blue channels pulsed by rgb. btnWidth and selectionPosX are set in update.
        g.fillArc(selectionPosX - (btnWidth>>1) - 7, btnPosY - (btnWidth>>1) -7, btnWidth + 14, btnWidth + 14, 0, 360);
    }
    
    public static boolean moveLeft = false, moveRight = false, moveMiddle=false;
    public static int objectMiddleX,objectLeftX,objectRightX,objectPosX;
    /**
     * Carousel step for the team and field screens. moveLeft slides the item toward the left slot,
     * wraps it to the right slot, advances the selection by one and switches to moveMiddle, which
     * brings the item to the centre. moveRight mirrors this and steps the selection back. The
     * extra one-pixel step after each lerp keeps the slide moving when the 30% step rounds to
     * nothing, as it would at -119 toward -120.
     */
    public static void roulette(){
        if(moveLeft){
            if(objectPosX > objectLeftX){
                objectPosX = lerp(objectPosX, objectLeftX, 30);
                objectPosX--;
            }else if(objectPosX <= objectLeftX){
                objectPosX = objectRightX;
                moveLeft = false;
                moveMiddle = true;
                if(SP.iState == SP.ST_SELECT_TEAM){
                    // Teams wrap from 11 to 0 going forward and from 0 to 11 going back, so the
                    // carousel covers all twelve teams.
                    if(TournamentManager.SELECTED_TEAM== 11){
                        TournamentManager.SELECTED_TEAM=0; 
                    }else{
                        TournamentManager.SELECTED_TEAM++;
                    }
                    // The team's palette image is reloaded as soon as the selection changes, so
                    // the shirt sliding in from the side already has the new colours.
                    Gfx.loadImagePal(0, TournamentManager.SELECTED_TEAM);
                }else if(SP.iState == SP.ST_SELECT_FIELD){
                    // Field indices wrap over the length of Game.iFieldColors, so the carousel
                    // shows one entry per field colour.
                    if(SP.optionSelect == (byte)(Game.iFieldColors.length-1)){
                        SP.optionSelect = 0;
                    }else{
                        SP.optionSelect++;
                    }
                }
            }
        }else if(moveRight){
            if(objectPosX < objectRightX){
                objectPosX = lerp(objectPosX, objectRightX, 30);
                objectPosX++;
            }else if(objectPosX >= objectRightX){
                objectPosX = objectLeftX;
                moveRight = false;
                moveMiddle = true;
                if(SP.iState == SP.ST_SELECT_TEAM){
                    if(TournamentManager.SELECTED_TEAM== 0){
                        TournamentManager.SELECTED_TEAM=11; 
                    }else{
                        TournamentManager.SELECTED_TEAM--;
                    }
                    Gfx.loadImagePal(0, TournamentManager.SELECTED_TEAM);
                }else if(SP.iState == SP.ST_SELECT_FIELD){
                    if(SP.optionSelect == 0){
                        SP.optionSelect = (byte)(Game.iFieldColors.length-1);
                    }else{
                        SP.optionSelect--;
                    }
                }
            }
        }
        if(moveMiddle){
            // moveMiddle ends only when the position equals the centre exactly; the one-pixel
            // steps make sure it gets there from either side.
            objectPosX = lerp(objectPosX, objectMiddleX, 30);
            if(objectPosX < objectMiddleX){
                objectPosX ++;
            }
            if(objectPosX > objectMiddleX){
                objectPosX --;
            }else if(objectPosX == objectMiddleX){
                moveMiddle = false;
            }
        }
    }
    public static int selectedPlayer;
    public static int coordX;
    public static int coordY;
    public static int buttonWidth, buttonHeight, buttonTextX;
    public static String buttonText;
    /**
     * Maps SELECTED_TEAM 0 to 11 to a player image index, the team name at languageArray[17 +
     * team], and a crosshair target that coordX and coordY approach by 30% per call. Values
     * outside 0 to 11 leave everything unchanged.
     */
    public static void  selectTeam(){
        switch (TournamentManager.SELECTED_TEAM) {
            case 0:
                selectedPlayer=2;
                buttonText = SP.languageArray[17];
                coordX = lerp(coordX, 111, 30);
                coordY = lerp(coordY,32,30);
            break;
            case 1:
                selectedPlayer=0;
                buttonText = SP.languageArray[18];
                coordX = lerp(coordX, 112, 30);
                coordY = lerp(coordY,28,30);
            break;
            case 2:
                selectedPlayer=2;
                buttonText = SP.languageArray[19];
                coordX = lerp(coordX, 82, 30);
                coordY = lerp(coordY,60,30);
            break;
            case 3:
                selectedPlayer=0;
                buttonText = SP.languageArray[20];
                coordX = lerp(coordX, 113, 30);
                coordY = lerp(coordY,30,30);
            break;
            case 4:
                selectedPlayer=2;
                buttonText = SP.languageArray[21];
                coordX = lerp(coordX, 66, 30);
                coordY = lerp(coordY,39,30);
            break;
            case 5:
                selectedPlayer=4;
                buttonText = SP.languageArray[22];
                coordX = lerp(coordX, 181, 30);
                coordY = lerp(coordY,32,30);
            break;
            case 6:
                selectedPlayer=2;
                buttonText = SP.languageArray[23];
                coordX = lerp(coordX, 118, 30);
                coordY = lerp(coordY,31,30);
            break;
            case 7:
                selectedPlayer=1;
                buttonText = SP.languageArray[24];
                coordX = lerp(coordX, 121, 30);
                coordY = lerp(coordY,49,30);
            break;
            case 8:
                selectedPlayer=3;
                buttonText = SP.languageArray[25];
                coordX = lerp(coordX, 172, 30);
                coordY = lerp(coordY,49,30);
            break;
            case 9:
                selectedPlayer=0;
                buttonText = SP.languageArray[26];
                coordX = lerp(coordX, 119, 30);
                coordY = lerp(coordY,29,30);
            break;
            case 10:
                selectedPlayer=3;
                buttonText = SP.languageArray[27];
                coordX = lerp(coordX, 91, 30);
                coordY = lerp(coordY,51,30);
            break;
            case 11:
                selectedPlayer=2;
                buttonText = SP.languageArray[28];
                coordX = lerp(coordX, 110, 30);
                coordY = lerp(coordY,31,30);
            break;
            default:
            break;
        }
    }
    public static void drawBackground(Graphics g){
        // Without the background image it falls back to flat grey on ST_FINALS and to a vertical
        // gradient otherwise, with the two colours swapped on the main menu.
        if(Gfx.background != null){
            g.drawImage(Gfx.background, 0, 0, Graphics.LEFT|Graphics.TOP);
        }else{
            if(SP.iState == SP.ST_FINALS){
                g.setColor(0x505050);
                g.fillRect(0, 0, 240, 320);
            }else{
                if(SP.iState == SP.ST_MAINMENU){
                    gradientBackground(g, 0x6058ff,0x58deff, 0, 0, 240, 320, 30); 
                }else{
                    gradientBackground(g, 0x58deff,0x6058ff, 0, 0, 240, 320, 30); 
                }
            }
        }
    }
     
    private static void moveText(){
        // Name plate scroll: 80 fixed-point units per dt unit, with 10 fractional bits. When
        // bufferPosX drops below -160 minus the name width it restarts from offset 0 at the
        // plate's right edge.
        buttonTextX -= (80 * SP.dt);
        bufferPosX = buttonTextX >> 10;
        if(bufferPosX < -160 - FntManager.StringWidth(FntManager.FONT_YELLOW, buttonText)){
            bufferPosX = 0;
            buttonTextX = 0;
        }
    }
    public static void vsEffect(){
        // First phase: the black band grows from a line at y 160 to start at 45 with height 225,
        // down to 270, while the white lines move to 45 and 270 and grow to 5 px. Once the band is
        // full height the buttons slide in. When buttonLeft reaches 0, the flags and names
        // approach their places at 60% per call.
        blackRectPosY = lerp(blackRectPosY, 45, 24);
        blackRectHeight = lerp(blackRectHeight, 225, 26);
        
        whiteRectPosY1 = lerp(whiteRectPosY1, 45, 24);
        whiteRectPosY2 = lerp(whiteRectPosY2, 270, 24);
        whiteRectHeight = lerp(whiteRectHeight, 5, 24);
        
        if(blackRectHeight >= 225){
            moveButtons();
            if(buttonLeft == 0){
                flagPosX1 = lerp(flagPosX1, 216, 60);
                flagPosX2 = lerp(flagPosX2, 24, 60);                
                txtTeam1PosX = lerp(txtTeam1PosX, 120, 60);
                txtTeam2PosX = lerp(txtTeam2PosX, 120, 60);
            }
        }
    }
    
    public static int[] color = new int[3];
    public static boolean vibrate = true;
    public static void rayEffect(Graphics _g, int _origin, int _y, int _end, int _points, int _height, int _color1, int _color2){
        // Starts one 2000 vibration per screen through the vibrate flag, then draws three stacked
        // jagged lines: a light one and the two given colours, each 1 px lower than the last.
        if(vibrate){SP.VibrationStart(2000);vibrate = false;}
        color[0] = 0xECF7FF;
        color[1] = _color1;
        color[2] = _color2;
        
        // Each line has _points + 2 segments of (_end - _origin)/_points px. With 240 and 7 that
        // is 9 segments of 34 px, reaching x 306, past the right edge.
        int _width = 3, _length = (_end-_origin)/_points, _margin = _height;
        for (int i = 0; i<_width; i++){
            _g.setColor(color[i]);
            // Every vertex takes a y from SP.getRandom between _y - _height and _y + _height, and
            // each segment starts where the previous one ended, so the line is connected.
            int _posX1 = _origin, _posX2 = _posX1+_length, _posY1 = SP.getRandom(_y-_margin, _y+_margin), _posY2 = SP.getRandom(_y-_margin, _y+_margin);
            for(int j = 0; j <= _points+1; j++){
                _g.drawLine(_posX1, _posY1+i, _posX2, _posY2+i);
                _posX1 = _posX2;
                _posX2 = _posX1+_length;
                _posY1 = _posY2;
                _posY2 = SP.getRandom(_y-_margin, _y+_margin);
            }
        }
    }
    
    /**
     * Returns 0 for a non-positive range. Otherwise it returns SP.getRandom(numero), or with
     * entero the absolute value of a second draw.
     */
    private static int randomShake(int numero,boolean entero) {
		if (numero<=0) {
			return 0;
		}
        int i = SP.getRandom(numero);
        if (entero) {
            i = Math.abs(SP.getRandom(numero));
        }
    return i;
	}

	//color1 and color2 are the first and last colors of the gradient.
    //x and y are the position for the top-left corner of the background.
    //width and height are the size of the gradient rectangle.
    //steps is how many color changes there are.
	public static void gradientBackground(Graphics g, int color1, int color2, int x, int y, int width, int height, int steps) {
		// Colours are interpolated per channel in 16.16 fixed point over steps bands, each
		// height/steps px tall. For 320 px and 30 steps each band is 10 px. From 0x58deff to
		// 0x6058ff the red step is (8 << 16)/30 = 17476, so band 15 has red 0x58 + 3.
		int stepSize = height/steps;
		int color1RGB[] = {((color1>>16)&0xFF), ((color1>>8)&0xFF), ((color1&0xFF))};
		int color2RGB[] = {((color2>>16)&0xFF), ((color2>>8)&0xFF), ((color2&0xFF))}; 
		int colorCalc[] = {(((color2RGB[0]-color1RGB[0])<<16)/steps), (((color2RGB[1]-color1RGB[1])<<16)/steps), (((color2RGB[2]-color1RGB[2])<<16)/steps)};
		for(int i = 0; i<steps; i++) {
			g.setColor(((color1RGB[0]+((i*colorCalc[0])>>16))<<16)|((color1RGB[1]+((i*colorCalc[1])>>16))<<8)|(color1RGB[2]+((i*colorCalc[2])>>16))); //Set the color for this section
			// The last band is 30 px taller, covering the 20 px left over when 320 is divided into
			// 30 bands of 10.
			if(i != steps-1) g.fillRect(x,y+(i*stepSize),width,stepSize); //Draw the section 
			else g.fillRect(x,y+(i*stepSize),width,stepSize+30);
		}
	}
}
