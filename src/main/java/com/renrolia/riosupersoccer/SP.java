/*
 * Runs the game's single canvas: a loop thread calls update, repaint and controlFPS about 15 times
 * a second, while update and paint send work to Menu for every state below ST_INIT_GAME and to
 * Game for the rest. changeState is the one path between states; it loads graphics, stores the old
 * state, calls the new state's init, stops the loading clock and picks music. Key and pointer
 * callbacks only set static flags and coordinates that Menu, Game and VirtualPad read on the next
 * update. The rest is shared state and helpers: the online score hand-off, language detection,
 * vibration, random numbers and a loading clock drawn from its own thread.
 */
package com.renrolia.riosupersoccer;

import com.renrolia.riosupersoccer.WelderTools.WeeldSprite;
import com.renrolia.riosupersoccer.resources.RscManager;
import com.nokia.mid.ui.DeviceControl;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import renrolia.online.score.api.KitHttpManager;
import renrolia.online.score.api.KitScore;

/*
 * Main canvas of the game: constructor, loop for updating and
 * drawing graphics, input handling and state changes.
 *
 */
public class SP extends Canvas implements Runnable , KitScore{

    /**
     * Number of frames elapsed without a paint call, for example while the
     * game is busy connecting to the network
     */
    public static int iNoCanvasFrame;
    /**
     * Set by paint to the number of frames counted in iNoCanvasFrame when a non-null Graphics
     * arrives after a run of null ones.
     */
    public static int iNumberNoCanvasFrames;
    /**
     * Set by paint when it gets a null Graphics; while it holds, run increments iNoCanvasFrame
     * each loop instead of resetting it.
     */
    private static boolean isNotCanvas;
    /**
     * The one instance built by the constructor; the static clock code uses it to call repaint and
     * serviceRepaints.
     */
    public static SP vSP;
    /**
     * Terminate the game
     */
    public static boolean ms_bFinishApp = false;
    /**
     * TRUE : Has touch screen
     */
    public static boolean TouchDevice = false;
    public static boolean gameStarted = false;
    public static Font vDefaultFont;
    public static int debugkeycode = 0;
    /**
     * Current Frame
     */
    public static int iFrame = 0;
    // MANEJO GLOBAL FPS
    public static long lInitTime;
    /**
     * Frames counted in the current one-second window of controlFPS; copied into iFramesXSecond
     * when the window closes.
     */
    private static int iAcumulativeTicks;
    private static long lAcumulativeTime;
    public static int iFramesXSecond;
    public static final int FRAMES_X_SECOND = 15;
    /**
     * Integer division gives 1000 / 15 = 66 ms, so controlFPS holds each frame at least 66 ms.
     */
    private static final long MINIM_DURATION_FRAME = 1000 / FRAMES_X_SECOND;
    public static int clockFrames20;
    public static int clockFrames15;
    public static int clockFrames12;
    public static int clockFrames10;
    public static int clockFrames5;
    public static int clockFrames4;
    public static int clockFrames3;
    public static int clockFrames2;
    public static byte nivelVolumen = 50;

    public static boolean pause = false;

    /* BASE DE LOS IDIOMAS DEL JUEGO */
    public static String[] languageArray;
    public static int iLanguageIndex;
    /** tag de la plataforma MIDP2 **/
    static String locale;
    static boolean deviceCanDetectLanguage;

    ///////////////////////////////////////////////////////////////////////////
    //***************************CONTROL DE ESTADOS****************************//
    //estados intermedios
    public static final int ST_LOGO = 0;
    public static final int ST_ABOUT = 1;
    public static final int ST_ASKSOUND = 2;
    public static final int ST_ASKCONECT = 3;
    public static final int ST_ACHIEVEMENT = 4;
    public static final int ST_MAINMENU = 5;
    public static final int ST_SPLASH = 6;
    public static final int ST_SELECT_MODE = 7;
    public static final int ST_EXITGAME = 8;
    public static final int ST_OPTIONS = 9;
    public static final int ST_HOWTOPLAY = 10;
    public static final int ST_STATS = 11;
    public static final int ST_SOUND = 12;
    //Estados de menussolitarios
    public static final int ST_SELECT_TEAM = 13;
    public static final int ST_SELECT_FIELD = 14;
    public static final int ST_MATCH_SETTINGS = 15;
    public static final int ST_CLASSIFICATION = 16;
    public static final int ST_FINALS = 17;
    public static final int ST_NEXT_MATCH = 18;
    public static final int ST_RESULT = 19;
    public static final int ST_END_TOURNAMENT = 20;
    public static final int ST_CONTINUE = 21;
    public static final int ST_LANGUAGE = 22;
    //Juego
    public static final int ST_INIT_GAME = 50;
    public static final int ST_GAME_FORMAT = 51;
    public static final int ST_GAME = 52;
    public static final int ST_GAME_END_PART1 = 53;
    public static final int ST_GAME_END_PART2 = 54;
    public static final int ST_GAME_GOAL = 55;
    public static final int ST_GAME_PAUSE = 56;
    ///////////////////////////////////////////////////////////////////////////
    public static int iState = ST_LOGO;

    /**
     * Set by changeState just before iState changes, so musicChange and the init calls can see
     * which state was left; -1 until the first change.
     */
    public static int iLastState = -1;
    public static int pauseCalls; /*PAUSE STATE */
    ///CONTROL DE ESTADOS Y SUBESTADOS
    public static long dt;
    /**
     * Time at the end of the previous loop; dt is measured from it after controlFPS, so dt covers
     * the whole frame, wait included.
     */
    public static long oldDT;
    /** TECLAS DE CONTROL **/
    public static boolean pressRight;
    public static boolean pressLeft;
    public static boolean pressUp;
    public static boolean pressDown;
    public static boolean pressFire;
    public static boolean sk_right;
    public static boolean sk_left;
    public static boolean num1;
    public static boolean num3;
    public static boolean num5;
    public static boolean num7;
    public static boolean num9;
    public static boolean num0;
    public static byte optionSelect;
    public static boolean canControl = true;
    public static boolean pauseSet = true;
    //VIBRADOR
    public static boolean vibrateActive = true;
    public static final int COLOR_BLACK = 0x00000000;
    public static final int COLOR_GREEN = 0xFF0EE50E;
    public static final int COLOR_RED = 0xFFA02020;
    public static final int COLOR_ORANGE = 0xFFFF7800;
    public static final int COLOR_YELLOW = 0xFFFCFF00;
    public static final int COLOR_PURPLE = 0xFFCC00FF;
    public static final int COLOR_BLUE = 0xFF202080;
    public static final int COLOR_WHITE = 0xFFFFFFFF;
    /**
     * Canvas size taken once in the constructor, after full-screen mode is on; isSizeChanged
     * compares against it to detect a turned screen.
     */
    public static int iLastWidth;
    public static int iLastHeight;
    MIDlet vMidlet;
    //********************* LAUNCHER DE DATOS ONLINE *********************//
    public static int iStateLaunch;
    public static boolean isDataRunning;
    public static boolean isDataStarted;
    public static final int STATE_NONE = 0;
    public static final int STATE_ASKED = 1;
    public static final int STATE_RESOLVED = 2;
    /**
     * Moves NONE to ASKED in initScoreOnline and to RESOLVED in updateDataOnline; sendDataOnline
     * starts nothing once it is RESOLVED.
     */
    public static int iDataState = STATE_NONE;
    public static int iFrameOrder = 0;
    /**
     * Milliseconds spent waiting for the connection, summed from the delta times given to
     * updateDataOnline and checked against an 18000 ms limit.
     */
    public static long lCounter;
    //********************* LAUNCHER DE DATOS ONLINE *********************//
    public static boolean isLoading = false;
    /* ACCIONES TÁCTILES */
    public static final byte NO_ACTION = 0;
    public static final byte ACTION_UP = 1;
    public static final byte ACTION_DOWN = 2;
    public static final byte ACTION_DRAG = 3;

    /**
     * Each step that reads the screen needs full-screen mode first, and the first state change
     * comes last so everything it touches is ready.
     */
    public SP(MIDlet newMain) {
        vSP = this;

        vDefaultFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
                Font.SIZE_SMALL);

        // Must come before getWidth and getHeight, or the stored size would be the non-full-screen
        // canvas.
        this.setFullScreenMode(true);

        //-------------------------------------- Detecta tamaño canvas.
        iLastWidth = this.getWidth();
        iLastHeight = this.getHeight();

        //-------------------------------------- Se detecta si el teléfono tiene Touch.
        checkTouch();

        //-------------------------------- Detecta vibración.
        vibrationCheck();

        //-------------------------------- Definir el lenguaje del celular.
        detectLanguage();
        // Runs after detectLanguage, so Define.iLanguage is already chosen when the font manager
        // starts.
        FntManager.InitFontManager();

        vMidlet = newMain;

        KitHttpManager.init(this, vMidlet);

        // No graphics load here, so the clock does not run; iLastState becomes ST_LOGO, which is
        // neither the pause nor the sound question state, so musicChange starts the menu music.
        changeState(SP.ST_LOGO, false);
    }

    /**
     * Reads the current canvas size and ignores its arguments; it returns true only when width and
     * height both differ from the stored size, as when a 240x320 canvas becomes 320x240.
     */
    protected boolean isSizeChanged(int _iWidth, int _iHeight) {
        return (this.getWidth() != iLastWidth && this.getHeight() != iLastHeight);
    }

    /**
     * Clears the running flags, moves NONE to ASKED and leaves ASKED or RESOLVED as they are, so a
     * resolved request is not asked again.
     */
    public static void initScoreOnline() {
        isDataRunning = false;
        isDataStarted = false;

        if (iDataState == STATE_NONE) {
            iDataState = STATE_ASKED;
        }
    }

    public void prepareSubmitScore()
    {
            
    }
    
    public void prepareScoreTablesPetition()
    {
        
    }
    
    public void processScoreTables()
    {
        
    }
    
    /**
     * Starts only when no request is running and none has been resolved; registerApplication is
     * called only if the connection is ready at this moment, and otherwise updateDataOnline waits
     * for it.
     */
    public void sendDataOnline() {
        if (isDataRunning == false && iDataState != STATE_RESOLVED) {
            lCounter = 0;
            isDataRunning = true;
            isDataStarted = true;
            if (KitHttpManager.isConnectionReady() == true) {
                KitHttpManager.registerApplication();
            }
        }
    }

    /**
     * Call once per frame with the elapsed time; it ends a running request either by timeout or by
     * reading the connection's result.
     */
    public void updateDataOnline(long _lDeltaTime) {

        if (isDataRunning == true) {
            // While the connection is not ready and under 18000 ms have passed, only the wait time
            // grows.
            if (lCounter < 18000L && !KitHttpManager.isConnectionReady()) {
                lCounter += _lDeltaTime;
            } else if (lCounter >= 18000L) {
                System.out.println("Tiempo excedido...La API sigue intentado obtener respesta: " + iFrame);
                if (iDataState != STATE_RESOLVED) {
                    iDataState = STATE_RESOLVED;
                }
                isDataRunning = false;
            } else {
                // Reached when the connection is ready before the limit; only success resolves it,
                // while a failure leaves iDataState at ASKED so sendDataOnline can start again.
                if (KitHttpManager.isConnectionSuccessful() == true) {
                    System.out.println("Datos enviados con éxito: " + iFrame);
                    if (iDataState != STATE_RESOLVED) {
                        iDataState = STATE_RESOLVED;
                    }
                } else {
                    System.out.println("Datos NO enviados en exito: " + iFrame);
                }
                isDataRunning = false;
            }
        }
    }

    /**
     * Each pass updates, asks for a repaint, tracks frames without a canvas, waits out the frame
     * time and then measures dt for the next pass.
     */
    public final void run() {
        while (!ms_bFinishApp) {
            WeeldSprite.setCurrentTime(System.currentTimeMillis());

            // dt is capped before use, so a long stall moves the game by at most 150 ms; on the
            // first pass oldDT is 0, so dt becomes the whole clock value and this cap brings it to
            // 150.
            if (dt > 150) {
                dt = 150;
            }

            update();
            repaint();

            if (isNotCanvas) {
                iNoCanvasFrame++;
            } else {
                iNoCanvasFrame = 0;
            }

            // controlamos el valor de los FPS
            controlFPS();

            // Measured after controlFPS, so a normal frame gives dt of about 66 ms.
            dt = System.currentTimeMillis() - oldDT;

            oldDT = System.currentTimeMillis();
        }
    }

    /**
     * Runs the input and logic step of the current state; touch input goes to the menus or the pad
     * only while no state is loading.
     */
    public static void update() {
        switch (iState) {

            case ST_LOGO:
            case ST_ABOUT:
            case ST_ASKSOUND:
            case ST_ASKCONECT:
            case ST_ACHIEVEMENT:
            case ST_MAINMENU:
            case ST_SPLASH:
            case ST_SELECT_MODE:
            case ST_EXITGAME:
            case ST_OPTIONS:
            case ST_HOWTOPLAY:
            case ST_STATS:
            case ST_SOUND:
            case ST_SELECT_TEAM:
            case ST_SELECT_FIELD:
            case ST_MATCH_SETTINGS:
            case ST_CLASSIFICATION:
            case ST_FINALS:
            case ST_NEXT_MATCH:
            case ST_RESULT:
            case ST_END_TOURNAMENT:
            case ST_CONTINUE:
            case ST_LANGUAGE: //se actualizan los menús
                Menu.update(iState);
                if (TouchDevice && !isLoading) {
                    Menu.updateTouch(iState);
                }
                break;
            case ST_GAME_FORMAT:
            case ST_INIT_GAME:
            case ST_GAME:
            case ST_GAME_END_PART1:
            case ST_GAME_END_PART2:
            case ST_GAME_GOAL:
            case ST_GAME_PAUSE:
                //Se actualiza el juego
                Game.update(iState, dt);
                if (TouchDevice && !isLoading) {
                    VirtualPad.update();
                }
                break;
        }

        // Runs every frame, whichever state is active.
        SndManager.UpdateMusic();
    }

    /**
     * Called by changeState after iState and iLastState are set, so each choice depends on the
     * pair of states.
     */
    public static void musicChange() {
        switch (iState) {

            case ST_LOGO:
            case ST_ABOUT:
            case ST_ASKSOUND:
            case ST_ASKCONECT:
            case ST_ACHIEVEMENT:
            case ST_MAINMENU:
            case ST_SPLASH:
            case ST_SELECT_MODE:
            case ST_EXITGAME:
            case ST_OPTIONS:
            case ST_HOWTOPLAY:
            case ST_STATS:
            case ST_SOUND:
            case ST_SELECT_TEAM:
            case ST_SELECT_FIELD:
            case ST_MATCH_SETTINGS:
            case ST_CLASSIFICATION:
            case ST_FINALS:
            case ST_NEXT_MATCH:
            case ST_END_TOURNAMENT:
            case ST_CONTINUE:
            case ST_LANGUAGE: //música de los menús
                // Coming back from the pause state stops the music and, by the next test, starts
                // nothing else.
                if (iLastState == ST_GAME_PAUSE) {
                    SndManager.StopMusic();
                }
                // The menu track is restarted except when coming from pause or from the sound
                // question; for example going from ST_MAINMENU to ST_OPTIONS restarts it.
                if (iLastState != ST_GAME_PAUSE && iLastState != ST_ASKSOUND) {
                    SndManager.PlayMusic(SndManager.MUSIC_MENU, true, 0);
                }
                break;

            // Plays the win or lose track once, not looping, based on TournamentManager.won.
            case ST_RESULT:
                if (TournamentManager.won) {
                    SndManager.StopMusic();
                    SndManager.PlayMusic(SndManager.MUSIC_WIN, false, 0);
                } else {
                    SndManager.StopMusic();
                    SndManager.PlayMusic(SndManager.MUSIC_LOSE, false, 0);
                }
                break;
            case ST_GAME_FORMAT:
            case ST_INIT_GAME:
                SndManager.StopMusic();
                //música entrada
                SndManager.PlayMusic(SndManager.MUSIC_PITIDO, false, 0);
                break;
            case ST_GAME:
                SndManager.StopMusic();
                break;
            case ST_GAME_END_PART1:
            case ST_GAME_END_PART2:
                SndManager.StopMusic();
                //Música intermedios                
                SndManager.PlayMusic(SndManager.MUSIC_PITIDO, false, 0);
                break;
            case ST_GAME_GOAL:
                SndManager.StopMusic();
                //Música gol
                SndManager.PlayMusic(SndManager.MUSIC_VICTORIS, false, 0);

                break;
            case ST_GAME_PAUSE:
                //la música ya se pausa en hideNotify
                break;
        }
    }

    public void isDisplayChanged() {
    }

    /**
     * Draws nothing for the state while the clock runs or a state is loading, yet the clock
     * overlay is still drawn at the end.
     */
    public final void paint(Graphics _g) {
        // A null Graphics counts as a frame without a canvas; the first non-null one after such a
        // run stores how many frames passed.
        if (_g != null) {
            if (isNotCanvas) {
                iNumberNoCanvasFrames = iNoCanvasFrame;
            }
            isNotCanvas = false;
        } else {
            isNotCanvas = true;
        }

        if (!ms_isClock && !isLoading) {

            switch (iState) {

                case ST_LOGO:
                    Menu.draw(_g, iState);
                    break;
                case ST_ABOUT:
                case ST_ASKSOUND:
                case ST_ASKCONECT:
                case ST_ACHIEVEMENT:
                case ST_MAINMENU:
                case ST_SPLASH:
                case ST_SELECT_MODE:
                case ST_EXITGAME:
                case ST_OPTIONS:
                case ST_HOWTOPLAY:
                case ST_STATS:
                case ST_SOUND:
                case ST_SELECT_TEAM:
                case ST_SELECT_FIELD:
                case ST_MATCH_SETTINGS:
                case ST_CLASSIFICATION:
                case ST_FINALS:
                case ST_NEXT_MATCH:
                case ST_RESULT:
                case ST_END_TOURNAMENT:
                case ST_CONTINUE:
                case ST_LANGUAGE: //se pinta el menú	
                    Menu.draw(_g, iState);
                    _g.setColor(255, 0, 0);
                    break;
                case ST_GAME_FORMAT:
                case ST_INIT_GAME:
                case ST_GAME:
                case ST_GAME_END_PART1:
                case ST_GAME_END_PART2:
                case ST_GAME_GOAL:
                case ST_GAME_PAUSE:
                    //Se pinta el juego
                    Game.draw(_g, iState);

                    if (TouchDevice && iState != ST_GAME_PAUSE) {

                        VirtualPad.paint(_g);

                    }
                    break;
            }
        }

        // The clock is drawn only while the screen is not turned, since showClock places it on a
        // fixed 240x320 layout.
        if (!isSizeChanged(this.getWidth(), this.getHeight())) {
            showClock(_g);
        }
    }

    /**
     * Clears the directional, fire and soft-key flags; the numeric flags num0 to num9 are left as
     * they are.
     */
    public static void resetControls() {
        pressFire = false;
        pressUp = false;
        pressDown = false;
        pressLeft = false;
        pressRight = false;
        sk_left = false;
        sk_right = false;
    }

    /**
     * Steps run in order: optional 50 ms wait, clear input, start the clock, load graphics, swap
     * iState and iLastState, run init, stop the clock and pick music.
     */
    public static void changeState(int _iNewState, boolean _isLoadGfx) {
        // While isLoading is set, paint draws nothing and touch input is not passed to the menus
        // or the pad. It is cleared at the end of the try block, and also when a step below
        // throws, so the clock stops and the screen is drawn again.
        isLoading = true;
        // Only changes that load graphics wait 50 ms.
        if (_isLoadGfx == true) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        resetControls();
        resetTouch();

        try {
            // The clock runs only for states above ST_ASKSOUND that load graphics and are not
            // ST_GAME, ST_GAME_GOAL, ST_GAME_END_PART1, ST_GAME_END_PART2 or ST_GAME_FORMAT; so
            // ST_MAINMENU with graphics shows it, while ST_GAME or any change without graphics
            // does not.
            if (_iNewState > ST_ASKSOUND && _iNewState != ST_GAME) {
                if (_iNewState != ST_GAME_GOAL && _iNewState != ST_GAME_END_PART1
                        && _iNewState != ST_GAME_END_PART2 && _iNewState != ST_GAME_FORMAT
                        && _isLoadGfx == true) {

                    runClock();
                }
            }

            // Graphics for the new state are loaded before iState changes and before init, so init
            // can use them.
            if (_isLoadGfx == true) {
                //Carga de GFX
                Gfx.loadGFX(_iNewState);
            }

            // iLastState must be set before musicChange, which reads it.
            iLastState = iState;
            iState = _iNewState;

            // Numbers below ST_INIT_GAME (50) are menu states; the rest belong to Game.
            if (iState < ST_INIT_GAME) {
                Menu.init(iState);
            } else {
                Game.init(iState);
            }

            //reinicia el scroll de texto
            Menu.bufferScrollText = 0;
            //cuando termina de cargar un estado, el reloj desaparece
            stopClock();

            //	musica
            musicChange();

            isLoading = false;

        } catch (Exception e) {
            e.printStackTrace();
            stopClock();
            isLoading = false;
        }
    }

    public static void drawTrace(String _sTrace) {
    }

    /**
     * Counts calls in pauseCalls and, once it passes _iTime / 1000, blocks the calling thread for
     * _iTime ms, then loads the new state. For _iTime = 2000 this happens on the third call.
     */
    public static void pausa(int _iState, int _iTime) {
        pauseCalls++;

        if (pauseCalls > _iTime / 1000) {
            try {
                Thread.sleep(_iTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            changeState(_iState, true);
            // The counter restarts only after the state changes, so the next pause counts from
            // zero.
            pauseCalls = 0;
        }
    }

    /**
     * Each key sets a flag that update reads on the next frame; a negative device code works the
     * same as the numeric key in its case.
     */
    protected void keyPressed(int keyCode) {
        debugkeycode = keyCode;
        switch (keyCode) {
            case Canvas.KEY_NUM2:
            case -1:
                pressUp = true;
                break;
            case Canvas.KEY_NUM4:
            case -3:
                pressLeft = true;
                break;
            case Canvas.KEY_NUM6:
            case -4:
                pressRight = true;
                break;
            case Canvas.KEY_NUM8:
            case -2:
                pressDown = true;
                break;
            case Canvas.KEY_NUM5:
            case -5:
                pressFire = true;
                break;
            case -7:
                sk_right = true;
                break;
            case -6:
                sk_left = true;
                break;
            case Canvas.KEY_NUM0:
                num0 = true;
                break;
            // Keys 1, 3, 7 and 9 exclude one another: pressing one clears the other three, so at
            // most one of them is set.
            case Canvas.KEY_NUM1:
                num1 = true;
                num3 = false;
                num7 = false;
                num9 = false;
                break;
            case Canvas.KEY_NUM3:
                num3 = true;
                num1 = false;
                num7 = false;
                num9 = false;
                break;
            case Canvas.KEY_NUM7:
                num7 = true;
                num1 = false;
                num3 = false;
                num9 = false;
                break;
            case Canvas.KEY_NUM9:
                num9 = true;
                num1 = false;
                num3 = false;
                num7 = false;
                break;
        }
    }

    /**
     * Each release clears only its own flag; releasing 1 after pressing 3 leaves num3 set.
     */
    protected void keyReleased(int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_NUM2:
            case -1:
                pressUp = false;
                break;
            case Canvas.KEY_NUM4:
            case -3:
                pressLeft = false;
                break;
            case Canvas.KEY_NUM6:
            case -4:
                pressRight = false;
                break;
            case Canvas.KEY_NUM8:
            case -2:
                pressDown = false;
                break;
            case Canvas.KEY_NUM5:
            case -5:
                pressFire = false;
                break;
            case -7:
                sk_right = false;
                break;
            case -6:
                sk_left = false;
                break;
            case Canvas.KEY_NUM0:
                num0 = false;
                break;
            case Canvas.KEY_NUM1:
                num1 = false;
                break;
            case Canvas.KEY_NUM3:
                num3 = false;
                break;
            case Canvas.KEY_NUM7:
                num7 = false;
                break;
            case Canvas.KEY_NUM9:
                num9 = false;
                break;
        }
    }

    protected void keyRepeated(int keyCode) {	
    }

    //-----------------------------------------------------------------------------
    //
    //									TOUCH SCREEN
    //
    //-----------------------------------------------------------------------------
    public static byte ms_touch_action = NO_ACTION;
    public static boolean ms_isTouching_Screen = false;
    public static int ms_iScreenTouched_X;
    public static int ms_iScreenTouched_Y;
    public static int ms_iScreenOrigin_X;
    public static int ms_iScreenOrigin_Y;
    public static boolean isNoLanguage;

    /**
     * Touch controls need both press and drag events; a screen that gives presses but no drags
     * counts as non-touch.
     */
    public final void checkTouch() {
        TouchDevice = hasPointerEvents() && hasPointerMotionEvents();
    }

    /**
     * -1 marks that no origin or touch point is held.
     */
    public static void resetTouch() {
        ms_isTouching_Screen = false;
        ms_iScreenOrigin_X = -1;
        ms_iScreenOrigin_Y = -1;
        ms_iScreenTouched_X = -1;
        ms_iScreenTouched_Y = -1;

    }

    /**
     * Records the drag point without changing the origin set by pointerPressed.
     */
    protected void pointerDragged(int x, int y) {
        // pantalla girada: se intercambian los ejes
        if (isSizeChanged(this.getWidth(), this.getHeight())) {
            // When the screen is turned, the axes are swapped and y is mirrored: on a canvas 240
            // high, a touch at (10, 50) becomes x = 240 - 50 - 1 = 189, y = 10.
            int newY = x;
            int newX = this.getHeight() - y - 1;
            x = newX;
            y = newY;
        }

        ms_isTouching_Screen = true;
        ms_iScreenTouched_X = x;
        ms_iScreenTouched_Y = y;
        ms_touch_action = ACTION_DRAG;

    }

    /**
     * Stores the press as both origin and current point, then decides whether the virtual pad sees
     * a screen press.
     */
    protected void pointerPressed(int x, int y) {

        // pantalla girada: se intercambian los ejes
        if (isSizeChanged(this.getWidth(), this.getHeight())) {
            int newY = x;
            int newX = this.getHeight() - y - 1;
            x = newX;
            y = newY;
        }

        ms_isTouching_Screen = true;
        ms_iScreenOrigin_X = x;
        ms_iScreenOrigin_Y = y;
        ms_iScreenTouched_X = ms_iScreenOrigin_X;
        ms_iScreenTouched_Y = ms_iScreenOrigin_Y;
        ms_touch_action = ACTION_DOWN;

        // The bottom-right area of a 240x320 screen, two button widths wide and one high, never
        // counts as a pad press; with botonHeight 40 that is x > 160 and y > 280.
        if (ms_iScreenOrigin_X > 240 - (VirtualPad.botonHeight << 1)
                && ms_iScreenOrigin_Y > 320 - VirtualPad.botonHeight) {
            VirtualPad.pressingScreen = false;
        } else if (Gfx.botonPausaTrans != null && ms_iScreenTouched_Y > Game.hudY + Gfx.botonPausaTrans.getHeight() + (Gfx.botonPausaTrans.getHeight() >> 1)) {
            VirtualPad.pressingScreen = true;
        }

    }

    /**
     * The coordinates are turned as in the other callbacks but not stored; a release only ends the
     * touch and resets the pad.
     */
    protected void pointerReleased(int x, int y) {

        // pantalla girada: se intercambian los ejes
        if (isSizeChanged(this.getWidth(), this.getHeight())) {
            int newY = x;
            int newX = this.getHeight() - y - 1;
            x = newX;
            y = newY;
        }

        ms_isTouching_Screen = false;
        ms_touch_action = ACTION_UP;
        VirtualPad.pressingScreen = false;
        VirtualPad.resetControl();

    }

    /**
     * Music is paused whenever the canvas is hidden; during a match the game also goes to the
     * pause state without loading graphics.
     */
    public void hideNotify() {
        if (iState == ST_GAME) {
            SndManager.PauseMusic();
            changeState(ST_GAME_PAUSE, false);
        } else {
            SndManager.PauseMusic();
        }
    }

    /**
     * In the pause state the music stays paused when the canvas comes back.
     */
    public void showNotify() {
        if (iState != ST_GAME_PAUSE) {
            SndManager.UnpauseMusic();
        }
    }

    /**
     * Yields until the frame has lasted MINIM_DURATION_FRAME, then adds its length to a one-second
     * window; when the window reaches 1000 ms, its frame count becomes iFramesXSecond.
     */
    public void controlFPS() {
        //esperamos hasta cumplir la duración mínima del frame
        while ((System.currentTimeMillis() - lInitTime) < MINIM_DURATION_FRAME) {
            Thread.yield();
        }

        //comprobamos los FPS
        lAcumulativeTime += (System.currentTimeMillis() - lInitTime);
        // The frame that closes the window is not counted, so at a steady 66 ms, 15 frames make
        // 990 ms and the 16th closes it with iFramesXSecond = 15.
        if (lAcumulativeTime < 1000) {
            // acumulamos para cada frame
            iAcumulativeTicks++;
        } else {
            //guardamos los FPS del último segundo
            iFramesXSecond = iAcumulativeTicks;
            lAcumulativeTime = 0;
            iAcumulativeTicks = 0;
        }

        // Kept at least 1, even before the first full second has passed.
        if (iFramesXSecond < 1) {
            iFramesXSecond = 1;
        }

        // The next frame is timed from here, after the wait and the bookkeeping.
        lInitTime = System.currentTimeMillis();

        iFrame++;
    }

    /** FUNCIÓN PARA DEFINIR EL LENGUAJE DEL CELULAR. **/
    public static void detectLanguage() {
        // With no locale or one shorter than two letters, isNoLanguage is set and the language is
        // left to another step.
        locale = System.getProperty("microedition.locale");
        if (locale == null || locale.length() < 2) {
            isNoLanguage = true;
        } else {
            // English and Spanish match on the first two letters, so "en-US" and "es-MX" both
            // match; the other languages need the exact whole string, so "ru" matches but "ru-RU"
            // does not.
            if ("en".equals(locale.substring(0, 2))) {
                Define.iLanguage = Define.LANG_ENGLISH;
                System.out.println("0");
                isNoLanguage = false;
                deviceCanDetectLanguage = true;
            } else if ("es".equals(locale.substring(0, 2))) {
                Define.iLanguage = Define.LANG_SPANISH;
                System.out.println("1");
                isNoLanguage = false;
                deviceCanDetectLanguage = true;
            } else if ("pt-BR".equals(locale)) {
                Define.iLanguage = Define.LANG_BRASILEIRO;
                System.out.println("2");
                isNoLanguage = false;
                deviceCanDetectLanguage = true;
            } else if ("bn".equals(locale)) {
                Define.iLanguage = Define.LANG_BENGALI;
                System.out.println("3");
                isNoLanguage = false;
                deviceCanDetectLanguage = true;
            } else if ("ar".equals(locale)) {
                Define.iLanguage = Define.LANG_ARABIC;
                System.out.println("4");
                isNoLanguage = false;
                deviceCanDetectLanguage = true;
            } else if ("ru".equals(locale)) {
                Define.iLanguage = Define.LANG_RUSSIAN;
                System.out.println("5");
                isNoLanguage = false;
                deviceCanDetectLanguage = true;
            }
        }
    }

    /**  *************** carga del lenguaje ******************************/
    public static void startLanguage() {
        // Must run before the loading clock is drawn, since showClock reads entry 2 of this array.
        languageArray = RscManager.getlanguage(Define.iLanguage);
    }

    /** *******  VIBRADOR CELULAR *******/
    static boolean ms_bVibration = true;
    /**
     * Set once by vibrationCheck; VibrationStart does nothing while it is false.
     */
    static boolean VIBRATION_SUPPORTED = false;

    /**
     * Uses MidletPBSP.vMidletInstance, not vMidlet, since the constructor calls this before
     * vMidlet is assigned.
     */
    static void vibrationCheck() {
        // Display.vibrate(0) asks for no vibration and returns false when the device gives no
        // vibration control.
        VIBRATION_SUPPORTED = Display.getDisplay(MidletPBSP.vMidletInstance).vibrate(0);
        if (!VIBRATION_SUPPORTED) {
            try {
                // Fallback test: a short weak pulse that does not throw marks vibration as
                // supported; an exception leaves it false.
                DeviceControl.startVibra(1, 1L);
                VIBRATION_SUPPORTED = true;
                DeviceControl.stopVibra();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Vibrates at strength 50 for the given time only when supported and switched on; any error is
     * ignored.
     */
    static void VibrationStart(int _iDuration) {
        try {
            if (VIBRATION_SUPPORTED && ms_bVibration == true) {
                DeviceControl.startVibra(50, _iDuration);
            }
        } catch (Exception e) {
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    private static Random vRandom;

    /**
     * Returns a number from _i0 to _i1, both included; for (3, 5), nextInt() % 3 lies in -2..2,
     * its absolute value in 0..2, so the result is 3, 4 or 5.
     */
    public static int getRandom(int _i0, int _i1) {

        if (vRandom == null) {
            vRandom = new Random();
        }
        return _i0 + Math.abs(vRandom.nextInt() % (1 + _i1 - _i0));
    }

    /**
     * For a positive bound the result is 0 to _iNumber - 1; for a negative bound the remainder
     * keeps the sign of nextInt, so -4 gives -3 to 3.
     */
    public static int getRandom(int _iNumber) {

        if (vRandom == null) {
            vRandom = new Random();
        }

        if (_iNumber < 0) {
            return (vRandom.nextInt() % (-_iNumber));
        } else {
            try {
                // A bound of 0 makes the remainder throw ArithmeticException, which is caught and
                // gives 0.
                return Math.abs(vRandom.nextInt()) % _iNumber;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

    }

    /**
     * Returns true when number % 2 is not 1, so 4 gives true and 7 gives false.
     */
    public static boolean isModule(int number) {
        if ((number % 2) == 1) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isIntervalTwo() {
        // Works on a 25-frame cycle: false at positions 0 to 4 and 11 to 14, true at 5 to 10 and
        // 15 to 24, which is about 1.7 s at 15 frames a second.
        if (iFrame % 25 <= 4 || (iFrame % 25 > 10 && iFrame % 25 < 15)) {
            return false;
        }
        return true;
    }
    ///MANEJO DE RELOJ CUANDO SE CARGA UN ESTADO///

    /* CLOCK */
    private static final int SPEED_ANIMATION = 18;
    private static final int FRAMES = 2;
    /**
     * 18 ticks per picture times 2 pictures gives a 36-tick cycle.
     */
    private static final int COUNTER_FRAMES = SPEED_ANIMATION * FRAMES;
    /**
     * Runs from 0 to 35; divided by SPEED_ANIMATION it picks picture 0 for 0 to 17 and picture 1
     * for 18 to 35.
     */
    private static int ms_iFrameClock;
    public static boolean ms_isClock = false;
    private static Image ms_Clock;
    /**
     * Second thread used only while a state loads, since the main loop is blocked inside
     * changeState.
     */
    private static Thread ms_tClockThre;

    /**
     * The thread loops with no sleep, so the clock moves as fast as repaint and serviceRepaints
     * finish.
     */
    public static void runClock() {

        ms_isClock = true;
        ms_iFrameClock = 0;

        ms_tClockThre = new Thread() {

            public void run() {
                // The loop reads ms_isClock each pass, so stopClock ends it at the next check.
                while (ms_isClock) {
                    updateClock();
                }
            }
        };

        ms_tClockThre.start();
    }

    /**
     * Only clears the flag and drops the reference; the thread ends on its own.
     */
    public static void stopClock() {
        if (ms_isClock == true) {
            ms_isClock = false;
            ms_tClockThre = null;
        }
    }

    /**
     * Moves the clock on one tick and forces a synchronous repaint, so paint and showClock run
     * while changeState is still busy.
     */
    private static void updateClock() {
        if (ms_iFrameClock < COUNTER_FRAMES - 1) {
            ms_iFrameClock++;
        } else {
            ms_iFrameClock = 0;
        }

        vSP.repaint();
        vSP.serviceRepaints();
    }

    /**
     * Draws a black strip at y = 160 with a text line centred on x = 120, and above it one picture
     * of the clock strip, all on a fixed 240x320 layout.
     */
    public static void showClock(Graphics _g) {

        if (ms_isClock == true) {

            // The clock image loads on first use and is then kept.
            if (ms_Clock == null) {

                try {
                    ms_Clock = Image.createImage("/ball_big.png");

                } catch (IOException e) {
                    System.out.println("No se encuentra ninguna imagen de rejoj de carga");
                    e.printStackTrace();
                }
            }

            _g.setColor(0x00000000);
            _g.setClip(0, 0, 240, 320);
            _g.fillRect(0, 160, 240, FntManager.GetHeight(FntManager.FONT_YELLOW));
            FntManager.DrawFont(_g, FntManager.FONT_YELLOW, languageArray[2], 120, 160 + (FntManager.GetHeight(FntManager.FONT_YELLOW) >> 1), 3, COLOR_WHITE);
            // The image holds FRAMES pictures side by side; the clip keeps one picture's width,
            // centred on x = 120 and ending at y = 160.
            _g.setClip(120 - ((ms_Clock.getWidth() / FRAMES) >> 1), 160 - ms_Clock.getHeight(), ms_Clock.getWidth() / FRAMES, ms_Clock.getHeight());
            // The image is moved left by one picture width per frame index; for a 64-wide image,
            // picture 1 is drawn at x = 104 - 32 = 72, so its right half lies in the clip from 104
            // to 136.
            _g.drawImage(ms_Clock, 120 - ((ms_Clock.getWidth() / FRAMES) >> 1) - (ms_Clock.getWidth() / FRAMES) * (ms_iFrameClock / SPEED_ANIMATION), 160 - ms_Clock.getHeight(), 0);
        }
    }
    //función para determinar si se trata de un kit para un teclado qwerty
    public static boolean QWERTY;
    /**
     * Holds up to 12 characters from the Custom-QWERTY property; longer values are cut.
     */
    private static final char[] qwertyChars = new char[12];

    static {
        // Runs when the class loads, so MidletPBSP.vMidletInstance must already be set by then.
        String qwertyKeys = MidletPBSP.vMidletInstance.getAppProperty("Custom-QWERTY");
        // Any value of the property, even an empty one, sets QWERTY.
        if (qwertyKeys != null) {
            QWERTY = true;
            for (int i = 0; i < qwertyKeys.length() && i < qwertyChars.length; i++) {
                qwertyChars[i] = qwertyKeys.charAt(i);
            }
        }
    }
    
    /**
     * Checked exception that keeps the SP that raised it.
     */
    public static class ChemaException extends Exception {

        private final SP owner;

        public ChemaException(SP sp, String msg) {
            super(msg);
            owner = sp;
        }
    }

    /**
     * Always throws; callers must catch or declare SP.ChemaException.
     */
    public void throwCriticalError() throws SP.ChemaException {
        throw new SP.ChemaException(this, "Critical error. Your computer has been destroyed, you can die now.");
    }
    
}
