/*
 * Runs a J2ME game from one full-screen canvas. The run loop never ends: each pass ticks the
 * engine, updates a menu screen (states 0 to 22) or a match (states 50 to 56), repaints, and then
 * spins until at least 66 ms have passed since the previous frame. Key and pointer callbacks only
 * set static flags and coordinates, which the update code reads on the next pass. setState
 * switches states under the stateChanging flag, which makes paint and touch handling stand aside,
 * and it can load resources behind a loading animation. startNetRequest, updateNetRequest and
 * clearNetRequest track an ApiClient request through netState with an 18-second timeout.
 */
package com.renrolia.riosupersoccer;

import com.nokia.mid.ui.DeviceControl;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.ApiClient;
import unnamed.ApiListener;
import unnamed.Engine;

public final class GameCanvas extends Canvas implements ApiListener, Runnable {

    public static GameCanvas instance;
    /**
     * Filled by the static block from the Custom-QWERTY app property, at most 12 characters; slots
     * past the property's length stay '\0'.
     */
    private final static char[] keyMap = new char[12];

    /**
     * Set by paint when it receives a null Graphics; run counts such frames in skippedFrames and
     * resets the count on a real paint.
     */
    private static boolean skipFrame;
    private static int skippedFrames;
    public static boolean touchScreen;
    public static int frameCounter;
    /**
     * Time at the end of the previous frame; it is the base for the 66 ms pacing wait and for the
     * fps window.
     */
    private static long lastTime;
    private static int fpsAccum;
    private static long fpsTimer;
    /**
     * Frames counted in the last window of at least 1000 ms; run keeps it at 1 or more after every
     * pass.
     */
    private static int fps;
    public static String[] texts;
    public static int currentState = 0;
    public static int previousState = -1;
    private static int pauseCalls;
    /**
     * Milliseconds between the end marks of two frames, including the pacing wait; run clamps it
     * to 150 before any update uses it.
     */
    public static long frameDelta;
    private static long lastTick;
    public static boolean rightKeyHeld;
    public static boolean leftKeyHeld;
    public static boolean upKeyHeld;
    public static boolean downKeyHeld;
    public static boolean fireKeyHeld;

    public static byte scrollY;
    /**
     * Canvas size at construction; sizeChanged compares the live size against these to detect a
     * rotated screen.
     */
    private static int CS_WIDTH;
    private static int CS_HEIGHT;

    private MIDlet midlet;
    public static int selectedItem;
    public static boolean netResultReady;
    public static boolean waitingForNet;

    // 0 = idle, 1 = request cleared, 2 = request finished
    public static int netState;
    // 1 = released, 2 = pressed, 3 = dragged
    public static byte pointerState = 0;
    public static int pointerX;
    public static int pointerY;
    public static int pointerStartX;
    public static int pointerStartY;
    /**
     * vibrate2 only acts when both this and canVibrate are true.
     */
    private static boolean vibrating = true;
    private static boolean canVibrate = false;

    private static Random rand;
    /**
     * Loading animation step, cycling 0 to 35; paint uses turboTime / 18 to choose icon frame 0 or
     * 1.
     */
    private static int turboTime;
    public static boolean loadingThreadRunning = false;
    private static Image loadingIcon;
    private static Thread loadingThread;

    static {
        // Runs at class load, so MidletPBSP.vMidletInstance must already be set before GameCanvas
        // is first touched.
        String custom = MidletPBSP.vMidletInstance.getAppProperty("Custom-QWERTY");
        if (custom != null) {
            for (int i = 0; i < custom.length() && i < keyMap.length; i++) {
                keyMap[i] = custom.charAt(i);
            }
        }
    }

    public GameCanvas(MIDlet midlet) {
        instance = this;

        Font.getFont(64, 0, Font.SIZE_SMALL);
        setFullScreenMode(true);

        CS_WIDTH = getWidth();
        CS_HEIGHT = getHeight();
        // Touch controls require both press and motion events; a device that reports presses but
        // not drags is treated as keys only.
        if (!hasPointerEvents() || !hasPointerMotionEvents()) {
            touchScreen = false;
        } else {
            touchScreen = true;
        }

        Display display = Display.getDisplay(MidletPBSP.vMidletInstance);
        // MIDP vibrate(0) returns false when vibration is unsupported; the Nokia DeviceControl
        // probe then decides, and any exception leaves canVibrate false.
        canVibrate = display.vibrate(0);
        if (!canVibrate) {
            try {
                DeviceControl.startVibra(1, 1);
                canVibrate = true;
                DeviceControl.stopVibra();
            } catch (Exception e) {
            }
        }

        // The first two letters decide en (0) and es (1); pt-BR, bn, ar and ru must match the
        // whole locale string. Anything else keeps Layout.language at its default of 1, so es-MX
        // gives 1 and pt-PT also ends up as 1.
        if ((locale = System.getProperty("microedition.locale")) != null && locale.length() >= 2) {
            if ("en".equals(locale.substring(0, 2))) {
                Layout.language = 0;
                System.out.println("0");
            } else {
                if ("es".equals(locale.substring(0, 2))) {
                    Layout.language = 1;
                    System.out.println("1");
                } else {
                    if ("pt-BR".equals(locale)) {
                        Layout.language = 2;
                        System.out.println("2");
                    } else {
                        if ("bn".equals(locale)) {
                            Layout.language = 3;
                            System.out.println("3");
                        } else {
                            if ("ar".equals(locale)) {
                                Layout.language = 5;
                                System.out.println("4");
                            } else {
                                if ("ru".equals(locale)) {
                                    Layout.language = 4;
                                    System.out.println("5");
                                }
                            }
                        }
                    }
                }
            }
        }
        TextRenderer.init();
        this.midlet = midlet;

        ApiClient.init(this, this.midlet);
        // Enters state 0 without a forced load, so no loading thread starts at construction.
        setState(0, false);
    }
    
    /**
     * Milliseconds waited so far for the current request; startNetRequest resets it.
     */
    private static long netTimer;
    /**
     * True while setState runs; paint skips state drawing and run skips touch input until it is
     * cleared, including on the exception path.
     */
    private static boolean stateChanging;

    private static String locale;

    /**
     * True only when both dimensions differ from those at construction. For example, 128x160
     * turning into 160x128 counts as rotated; a change in height alone does not.
     */
    private boolean sizeChanged() {
        if (getWidth() != CS_WIDTH && getHeight() != CS_HEIGHT) {
            return true;
        }
        return false;
    }

    /**
     * Drops the wait and the result flag; it moves netState from 0 to 1 only, so a request already
     * marked finished (2) stays finished.
     */
    public static void clearNetRequest() {
        waitingForNet = false;
        netResultReady = false;
        if (netState == 0) {
            netState = 1;
        }
    }

    /**
     * Does nothing while a wait is in progress or once netState is 2. If ApiClient already holds a
     * response, it resends instead of waiting on the old one.
     */
    public static void startNetRequest() {
        if (waitingForNet) {
            return;
        }
        if (netState == 2) {
            return;
        }
        netTimer = 0;
        waitingForNet = true;
        netResultReady = true;

        if (ApiClient.hasResponse()) {
            ApiClient.resend();
        }
    }

    /**
     * l is the elapsed time in ms. The wait times out after 18000 ms of no response and marks
     * status 2 anyway. If a response arrives first, status becomes 2 only on success. A failed
     * response just clears waitingForNet, so startNetRequest may try again.
     */
    public static void updateNetRequest(long l) {
        if (waitingForNet) {
            // Accumulates time while there is no response; with l = 66 on each call, the 18000 ms
            // limit is reached after 273 calls.
            if (netTimer < 18000 && !ApiClient.hasResponse()) {
                netTimer += l;
            } else if (netTimer >= 18000) {

                System.out.println("Tiempo excedido...La API sigue intentado obtener respesta: " + GameCanvas.frameCounter);

                if (netState != 2) {
                    netState = 2;
                }
                waitingForNet = false;
            } else {
                if (ApiClient.wasSuccessful()) {

                    System.out.println("Datos enviados con éxito: " + GameCanvas.frameCounter);

                    if (netState != 2) {
                        netState = 2;
                    }
                } else {

                    System.out.println("Datos NO enviados en exito: " + GameCanvas.frameCounter);

                }
                waitingForNet = false;
            }
        }
    }

    public final void run() {
        while (true)
        {
            // The engine gets wall-clock time, while the game updates below get the clamped
            // frameDelta.
            Engine.tick(System.currentTimeMillis());
            // A long stall counts as at most 150 ms of game time. On the first pass lastTick is 0,
            // so the frameDelta computed at the end of the loop is huge until it is clipped here.
            if (frameDelta > 150L) {
                frameDelta = 150L;
            }
            // Any state outside 0 to 22 and 50 to 56 gets no update here, but the carousel and
            // repaint still run.
            switch (currentState) {
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                    Match.update(frameDelta);
                    if (!touchScreen || stateChanging) {
                        break;
                    }
                    TouchInput.updateInput();
                    break;
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                    GameScreen.updateState(currentState);
                    if (!touchScreen || stateChanging) {
                        break;
                    }
                    GameScreen.handleInput(currentState);
            }
            // Runs on every frame whatever the state, including during a state change.
            TeamCarousel.update();
            repaint();
            if (skipFrame) {
                skippedFrames++;
            } else {
                skippedFrames = 0;
            }
            // Busy-waits, yielding, until 66 ms have passed since lastTime, which caps the loop at
            // about 15 frames per second.
            while (System.currentTimeMillis() - lastTime < 66L) {
                Thread.yield();
            }

            // Each frame's length is added to the window; once the window reaches 1000 ms, fps
            // takes the frame count and both reset. With 66 ms frames, fps settles around 15.
            fpsTimer += System.currentTimeMillis() - lastTime;
            if (fpsTimer < 1000L) {
                fpsAccum++;
            } else {
                fps = fpsAccum;
                fpsTimer = 0;
                fpsAccum = 0;
            }
            // Covers the first second, before any window has completed and fps is still 0.
            if (fps <= 0) {
                fps = 1;
            }
            lastTime = System.currentTimeMillis();
            frameCounter++;
            // lastTick was set at the end of the previous pass, so the delta spans the whole
            // frame, including the pacing wait.
            frameDelta = (System.currentTimeMillis() - lastTick);
            lastTick = System.currentTimeMillis();
        }
    }

    public final void paint(Graphics g) {
        if (g != null) {
            skipFrame = false;
        } else {
            skipFrame = true;
        }
        // While loading or switching states, no state screen is drawn, so a half-initialised state
        // is never painted.
        if (!loadingThreadRunning && !stateChanging) {
            switch (currentState) {
                case 0:
                    GameScreen.paintState(g, currentState);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                    GameScreen.paintState(g, currentState);
                    g.setColor(0xFF, 0, 0);
                    break;
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                    Match.paint(g);
                    if (touchScreen) {
                        // State 56 is the one hideNotify switches to from 52; touch controls are
                        // hidden there.
                        if (currentState != 56) {
                            TouchInput.drawControls(g);
                        }
                    }
                    break;

            }
        }
        // The loading overlay is drawn in a fixed 128x128 area centred on (64, 64), and only when
        // the screen is not rotated.
        if (!sizeChanged()) {
            if (loadingThreadRunning) {
                if (loadingIcon == null) {
                    try {
                        loadingIcon = Image.createImage("/ball_big.png");
                    } catch (IOException e) {
                        System.out.println("No se encuentra ninguna imagen de rejoj de carga");
                        e.printStackTrace();
                    }
                }
                g.setColor(0);
                g.setClip(0, 0, 128, 128);
                // A black band starting at y = 64, one line of font 0 tall, sits behind the
                // caption.
                g.fillRect(0, 64, 128, TextRenderer.getFontHeight(0));
                // texts[2] is the loading caption, so loadTexts must have run before any forced
                // load.
                TextRenderer.drawString(g, 0, texts[2], 64, 64 + (TextRenderer.getFontHeight(0) >> 1), 3, -1);
                // the icon is a strip of two frames; pick the frame for the current animation step
                g.setClip(64 - (loadingIcon.getWidth() / 2 >> 1), 64 - loadingIcon.getHeight(), loadingIcon.getWidth() / 2, loadingIcon.getHeight());
                // The clip shows one half-width frame centred at x = 64, and the image shifts left
                // by one frame width when turboTime is 18 to 35. For an icon 64 wide, the clip
                // starts at x = 48, frame 0 is drawn at 48 and frame 1 at 16.
                g.drawImage(loadingIcon, (64 - (loadingIcon.getWidth() / 2 >> 1) - loadingIcon.getWidth() / 2 * (turboTime / 18)), 64 - loadingIcon.getHeight(), 0);
            }
        }
    }

    /**
     * Clears the direction, fire and soft/action flags; the key0, key1, key3, key7 and key9 flags
     * are left as they are.
     */
    public static void resetKeys() {
        fireKeyHeld = false;
        upKeyHeld = false;
        downKeyHeld = false;
        leftKeyHeld = false;
        rightKeyHeld = false;
        softKeyLeftHeld = false;
        actionKeyHeld = false;
    }

    public static void setState(int newState, boolean forceLoad) {
        // Set first, so the run loop and paint stop working on the current state while the switch
        // is in progress.
        stateChanging = true;
        if (forceLoad) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        }
        resetKeys();
        resetPointer();
        try {
            // The loading thread starts only for forced loads into states above 2 other than 51 to
            // 55. setState(50, true) shows the animation; setState(52, true) loads without it.
            if (newState > 2) {
                if ((newState != 52) && (newState != 55) && (newState != 53) && (newState != 54) && (newState != 51)) {
                    if (forceLoad) {
                        loadingThreadRunning = true;
                        turboTime = 0;
                        loadingThread = new LoadingThread();
                        loadingThread.start();
                    }
                }
            }
            if (forceLoad) {
                // Loading runs on the calling thread; the loading thread only animates meanwhile.
                ResourceBank.load(newState);
            }
            // previousState is recorded before the switch, because the carousel choice below reads
            // it for states 56 and 12.
            previousState = currentState;
            currentState = newState;
            // States below 50 are menu screens set up by GameScreen; every higher state starts the
            // match through Match.init.
            if (currentState < 50) {
                GameScreen.enterState(currentState);
            } else {
                Match.init();
            }
            GameScreen.marqueeOffset = 0;
            // Clearing the flag lets paint draw the new state again; the thread reference is
            // simply dropped.
            if (loadingThreadRunning) {
                loadingThreadRunning = false;
                loadingThread = null;
            }
            // Each state restarts TeamCarousel with its own id. State 19 picks 5 or 6 from
            // MatchState.playerWon. Menu states coming from 56 only stop, coming from 12 keep
            // whatever is playing, and otherwise play id 0 with the true flag.
            switch (currentState) {
                case 50:
                case 51:
                    TeamCarousel.stop();
                    TeamCarousel.play((byte) 3, false, 0);
                    break;
                case 19:
                    if (MatchState.playerWon) {
                        TeamCarousel.stop();
                        TeamCarousel.play((byte) 5, false, 0);
                    } else {
                        TeamCarousel.stop();
                        TeamCarousel.play((byte) 6, false, 0);
                    }
                    break;
                case 52:
                    TeamCarousel.stop();
                    TeamCarousel.play((byte) 1, true, 0);
                    break;
                case 53:
                case 54:
                    TeamCarousel.stop();
                    TeamCarousel.play((byte) 3, false, 0);
                    break;
                case 55:
                    TeamCarousel.stop();
                    TeamCarousel.play((byte) 4, false, 0);
                    break;
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 20:
                case 21:
                case 22:
                    if (previousState == 56) {
                        TeamCarousel.stop();
                    } else if ((previousState != 12)) {
                        TeamCarousel.play((byte) 0, true, 0);
                    }
                    break;
            }
            stateChanging = false;
        } catch (Exception e) {
            e.printStackTrace();
            loadingThreadRunning = false;
            loadingThread = null;
            stateChanging = false;
        }
    }

    /**
     * Counts calls and ignores both arguments. On the third call since the last reset it blocks
     * for 2 s, force-loads state 2 and resets the count.
     */
    public static void pausa(int nextState, int delay) {
        if (++pauseCalls > 2) {
            try {
                Thread.sleep(2000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setState(2, true);
            pauseCalls = 0;
        }
    }

    public static boolean key1Held;
    public static boolean key3Held;
    public static boolean key7Held;
    public static boolean key9Held;
    public static boolean key0Held;
    public static boolean actionKeyHeld;
    public static boolean softKeyLeftHeld;

    /**
     * Codes 48 to 57 are the MIDP KEY_NUM0 to KEY_NUM9 values. Keys 2, 4, 6 and 8 mirror the
     * directions, and 5 mirrors fire. Keys 1, 3, 7 and 9 exclude each other: pressing one clears
     * the other three.
     */
    protected final void keyPressed(int key) {
        switch (key) {
            case -6:
                softKeyLeftHeld = true;
                return;
            case -7:
                actionKeyHeld = true;
                return;
            case -5:
            case 53:
                fireKeyHeld = true;
                return;
            case -1:
            case 50:
                upKeyHeld = true;
                return;
            case -2:
            case 56:
                downKeyHeld = true;
                return;
            case -3:
            case 52:
                leftKeyHeld = true;
                return;
            case -4:
            case 54:
                rightKeyHeld = true;
                return;
            case 48:
                key0Held = true;
                return;
            case 49:
                key1Held = true;
                key3Held = false;
                key7Held = false;
                key9Held = false;
                return;
            case 51:
                key3Held = true;
                key1Held = false;
                key7Held = false;
                key9Held = false;
                return;
            case 55:
                key7Held = true;
                key3Held = false;
                key1Held = false;
                key9Held = false;
                return;
            case 57:
                key9Held = true;
                key7Held = false;
                key3Held = false;
                key1Held = false;
                return;
            default:
                return;
        }
    }

    /**
     * Releasing a diagonal key clears only its own flag; the others were already cleared when it
     * was pressed.
     */
    protected final void keyReleased(int key) {
        switch (key) {
            case -6:
                softKeyLeftHeld = false;
                return;
            case -7:
                actionKeyHeld = false;
                return;
            case -5:
            case 53:
                fireKeyHeld = false;
                return;
            case -1:
            case 50:
                upKeyHeld = false;
                return;
            case -2:
            case 56:
                downKeyHeld = false;
                return;
            case -3:
            case 52:
                leftKeyHeld = false;
                return;
            case -4:
            case 54:
                rightKeyHeld = false;
                return;
            case 48:
                key0Held = false;
                return;
            case 49:
                key1Held = false;
                return;
            case 51:
                key3Held = false;
                return;
            case 55:
                key7Held = false;
                return;
            case 57:
                key9Held = false;
                return;
            default:
                return;
        }
    }

    /**
     * Auto-repeat is ignored; held flags stay set from press to release.
     */
    protected final void keyRepeated(int key) {
    }

    /**
     * -1 marks that no pointer position is known.
     */
    public static void resetPointer() {
        pointerStartX = -1;
        pointerStartY = -1;
        pointerX = -1;
        pointerY = -1;
    }

    protected final void pointerDragged(int _x, int _y) {
        if (sizeChanged()) {
            // rotated screen: map the point back to the original orientation
            int oldX = _x;
            // Maps a point on the rotated screen back to the original orientation: (x, y) becomes
            // (height - y - 1, x). With a height of 128, (10, 20) becomes (107, 10).
            _x = getHeight() - _y - 1;
            _y = oldX;
        }

        pointerX = _x;
        pointerY = _y;

        pointerState = 3;
    }

    protected final void pointerPressed(int _x, int _y) {
        if (sizeChanged()) {
            int oldX = _x;
            _x = getHeight() - _y - 1;
            _y = oldX;
        }
        GameCanvas.pointerStartX = _x;
        GameCanvas.pointerStartY = _y;

        pointerX = pointerStartX;
        pointerY = pointerStartY;
        pointerState = 2;

        // A press in the bottom-right block leaves joystick mode. With a buttonSize of 20 that
        // block is x > 88 and y > 108. Otherwise, a press below the pause button region enters
        // joystick mode, and presses above it leave the mode unchanged.
        if ((pointerStartX > 128 - (TouchInput.buttonSize << 1)) && (pointerStartY > (128 - TouchInput.buttonSize))) {
            TouchInput.joystickMode = false;
        } else {
            if (ResourceBank.pauseButton != null && (pointerY > (Match.hudY + ResourceBank.pauseButton.getHeight() + (ResourceBank.pauseButton.getHeight() >> 1)))) {
                TouchInput.joystickMode = true;
            }
        }
    }

    /**
     * Ends joystick mode and clears direction and diagonal flags; fireKeyHeld is left to TouchInput.
     */
    protected final void pointerReleased(int _x, int _y) {
        pointerState = 1;
        TouchInput.joystickMode = false;
        TouchInput.clearKeyFlags();
    }

    /**
     * Hiding the app during state 52 also moves the game to state 56; in every case the carousel
     * is paused.
     */
    public final void hideNotify() {
        if (currentState == 52) {
            TeamCarousel.pause();
            setState(56, false);
        } else {
            TeamCarousel.pause();
        }
    }

    public final void showNotify() {
        // No resume in state 56, so leaving that state is what restarts the carousel.
        if (currentState != 56) {
            TeamCarousel.resume();
        }
    }

    /**
     * Reads texts for the current Layout.language; it must run again after the language changes.
     */
    public static void loadTexts() {
        texts = Engine.getTexts(Layout.language);
    }

    static void vibrate2(int time) {
        try {
            if (canVibrate && vibrating) {
                // Uses intensity 50 on the Nokia 0 to 100 scale for time milliseconds; failures
                // are silently ignored.
                DeviceControl.startVibra(50, time);
            }
        } catch (Exception exception) {
        }
    }

    public static int randomRange(int min, int max) {

        if (rand == null) {
            rand = new Random();
        }

        // Both ends are inclusive. For (3, 5), nextInt % 3 gives -2 to 2, abs gives 0 to 2, and
        // the result is 3 to 5.
        return min + Math.abs(rand.nextInt() % ((max + 1) - min));
    }

    /**
     * For n > 0 the result is 0 to n - 1. For n < 0 it is a signed value with magnitude below -n.
     * For n = 0, the modulo throws and 0 is returned.
     */
    public static int randomInt(int n) {
        if (rand == null) {
            rand = new Random();
        }
        if (n < 0) {
            return rand.nextInt() % (-n);
        }
        try {
            return Math.abs(rand.nextInt()) % n;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean isEven(int i) {
        // For non-negative i, the result is true exactly when i is even.
        if (i % 2 == 1) {
            return false;
        }
        return true;
    }

    public static boolean blinkOn() {
        // Works on a 25-frame cycle: true for phases 5 to 10 and 15 to 24, false for 0 to 4 and 11
        // to 14. At 66 ms per frame, one cycle takes about 1.65 s.
        if (frameCounter % 25 >= 5) {
            if (frameCounter % 25 <= 10 || frameCounter % 25 >= 15) {
                return true;
            }
        }
        return false;
    }

    static void advanceLoadingAnim() {
        // Each step gives 36 values, 18 per icon frame. serviceRepaints forces the paint to finish
        // before returning, so the animation advances even while the run loop is blocked.
        if (turboTime < 35) {
            turboTime++;
        } else {
            turboTime = 0;
        }
        instance.repaint();
        instance.serviceRepaints();
    }
}
