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

/**
 * Full-screen canvas that runs the main loop and holds the global state number, the key and
 * pointer flags and the network request timer. States 0–22 are menu screens handled by GameScreen.
 * States 50–56 are match states handled by Match.
 */
public final class GameCanvas extends Canvas implements ApiListener, Runnable {

    public static GameCanvas instance;
    /**
     * Filled from the "Custom-QWERTY" application property, one char per slot and at most 12.
     * Slots past the property's length stay '\0'.
     */
    private final static char[] keyMap = new char[12];

    private static boolean skipFrame;
    private static int skippedFrames;
    public static boolean fullCanvas;
    public static int frames;
    private static long lastTime;
    private static int fpsAccum;
    private static long fpsTimer;
    private static int fps;
    public static String[] str;
    public static int state = 0;
    public static int lastState = -1;
    private static int retries;
    public static long delta;
    private static long lastTick;
    public static boolean keyRight;
    public static boolean keyLeft;
    public static boolean keyUp;
    public static boolean keyDown;
    public static boolean keyFire;

    public static byte scrollY;
    private static int CS_WIDTH;
    private static int CS_HEIGHT;

    private MIDlet midlet;
    public static int selectedItem;
    public static boolean netConnect;
    public static boolean netRetry;

    // 0 = idle, 1 = request cleared, 2 = request finished
    public static int netWaitTime;
    // 1 = released, 2 = pressed, 3 = dragged
    public static byte pointerb = 0;
    public static int pointerX;
    public static int pointerY;
    public static int touchX;
    public static int touchY;
    private static boolean vibrating = true;
    private static boolean canVibrate = false;

    private static Random rand;
    private static int turboTime;
    public static boolean loadingThreadRunning = false;
    private static Image loadingIcon;
    private static Thread loadingThread;

    static {
        // Runs on first use of the class, so MidletPBSP.vMidletInstance must already be set by
        // then.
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
        // Touch is used only when the device reports both press and drag events. This flag gates
        // touch input and the on-screen controls.
        if (!hasPointerEvents() || !hasPointerMotionEvents()) {
            fullCanvas = false;
        } else {
            fullCanvas = true;
        }

        Display display = Display.getDisplay(MidletPBSP.vMidletInstance);
        // vibrate(0) reports whether vibration is controllable without actually vibrating. If it
        // says no, a 1 ms Nokia vibration is tried instead, and any exception leaves canVibrate
        // false.
        canVibrate = display.vibrate(0);
        if (!canVibrate) {
            try {
                DeviceControl.startVibra(1, 1);
                canVibrate = true;
                DeviceControl.stopVibra();
            } catch (Exception e) {
            }
        }

        // "en" and "es" match on the first two letters only; the other languages need the whole
        // locale string. An unmatched or missing locale keeps Layout.language at its default.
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
        setState(0, false);
    }
    
    private static long netTimer;
    private static boolean stateChanging;

    private static String locale;

    /**
     * True only when width and height both differ from the values captured in the constructor, as
     * after a rotation. Pointer handlers then swap the axes.
     */
    private boolean sizeChanged() {
        if (getWidth() != CS_WIDTH && getHeight() != CS_HEIGHT) {
            return true;
        }
        return false;
    }

    /**
     * Stops waiting on the current request. Status moves from 0 to 1 only, so a finished status 2
     * is kept.
     */
    public static void clearNetRequest() {
        netRetry = false;
        netConnect = false;
        if (netWaitTime == 0) {
            netWaitTime = 1;
        }
    }

    /**
     * Ignored while a request is already being timed, or once one has finished (status 2).
     */
    public static void startNetRequest() {
        if (netRetry) {
            return;
        }
        if (netWaitTime == 2) {
            return;
        }
        netTimer = 0;
        netRetry = true;
        netConnect = true;

        if (ApiClient.hasResponse()) {
            ApiClient.resend();
        }
    }

    /**
     * l is the elapsed time in ms. The wait times out after 18000 ms of no response and marks
     * status 2 anyway. If a response arrives first, status becomes 2 only on success. A failed
     * response just clears netRetry, so startNetRequest may try again.
     */
    public static void updateNetRequest(long l) {
        if (netRetry) {
            if (netTimer < 18000 && !ApiClient.hasResponse()) {
                netTimer += l;
            } else if (netTimer >= 18000) {

                System.out.println("Tiempo excedido...La API sigue intentado obtener respesta: " + GameCanvas.frames);

                if (netWaitTime != 2) {
                    netWaitTime = 2;
                }
                netRetry = false;
            } else {
                if (ApiClient.wasSuccessful()) {

                    System.out.println("Datos enviados con éxito: " + GameCanvas.frames);

                    if (netWaitTime != 2) {
                        netWaitTime = 2;
                    }
                } else {

                    System.out.println("Datos NO enviados en exito: " + GameCanvas.frames);

                }
                netRetry = false;
            }
        }
    }

    public final void run() {
        while (true)
        {
            Engine.tick(System.currentTimeMillis());
            // A long stall counts as at most 150 ms of game time. On the first pass lastTick is 0,
            // so the delta computed at the end of the loop is huge until it is clipped here.
            if (delta > 150L) {
                delta = 150L;
            }
            switch (state) {
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                    Match.update(delta);
                    // Touch handling is skipped mid-transition because setState is clearing keys
                    // and pointer.
                    if (!fullCanvas || stateChanging) {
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
                    GameScreen.updateState(state);
                    if (!fullCanvas || stateChanging) {
                        break;
                    }
                    GameScreen.handleInput(state);
            }
            TeamCarousel.update();
            repaint();
            // paint marks a frame skipped when it gets no Graphics; this counts consecutive
            // skipped frames.
            if (skipFrame) {
                skippedFrames++;
            } else {
                skippedFrames = 0;
            }
            // Busy-waits until 66 ms have passed since the last frame, capping the loop at about
            // 15 frames per second (1000 / 66 ≈ 15).
            while (System.currentTimeMillis() - lastTime < 66L) {
                Thread.yield();
            }

            // fps is the frame count of the last roughly one-second window. It is held at least 1,
            // including before the first window ends.
            fpsTimer += System.currentTimeMillis() - lastTime;
            if (fpsTimer < 1000L) {
                fpsAccum++;
            } else {
                fps = fpsAccum;
                fpsTimer = 0;
                fpsAccum = 0;
            }
            if (fps <= 0) {
                fps = 1;
            }
            lastTime = System.currentTimeMillis();
            frames++;
            delta = (System.currentTimeMillis() - lastTick);
            lastTick = System.currentTimeMillis();
        }
    }

    /**
     * The scene is drawn only when no loading animation is running and no state change is in
     * progress. The loading overlay uses a fixed 128×128 area centred on (64, 64).
     */
    public final void paint(Graphics g) {
        if (g != null) {
            skipFrame = false;
        } else {
            skipFrame = true;
        }
        Graphics g_ = g;
        if (!loadingThreadRunning && !stateChanging) {
            switch (state) {
                case 0:
                    GameScreen.paintState(g_, state);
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
                    GameScreen.paintState(g_, state);
                    g_.setColor(0xFF, 0, 0);
                    break;
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                    Match.paint(g_);
                    if (fullCanvas) {
                        if (state != 56) {
                            TouchInput.drawControls(g_);
                        }
                    }
                    break;

            }
        }
        if (!sizeChanged()) {
            Graphics g2 = g_;
            if (loadingThreadRunning) {
                if (loadingIcon == null) {
                    try {
                        loadingIcon = Image.createImage("/ball_big.png");
                    } catch (IOException e) {
                        System.out.println("No se encuentra ninguna imagen de rejoj de carga");
                        e.printStackTrace();
                    }
                }
                g2.setColor(0);
                g2.setClip(0, 0, 128, 128);
                g2.fillRect(0, 64, 128, TextRenderer.getFontHeight(0));
                // str[2] is the loading caption, so loadTexts must have run before any forced
                // load.
                TextRenderer.drawString(g2, 0, str[2], 64, 64 + (TextRenderer.getFontHeight(0) >> 1), 3, -1);
                // the icon is a strip of two frames; pick the frame for the current animation step
                g2.setClip(64 - (loadingIcon.getWidth() / 2 >> 1), 64 - loadingIcon.getHeight(), loadingIcon.getWidth() / 2, loadingIcon.getHeight());
                // turboTime runs 0–35. turboTime / 18 is 0 for 0–17 and 1 for 18–35, which shifts
                // the strip left by one frame width.
                g2.drawImage(loadingIcon, (64 - (loadingIcon.getWidth() / 2 >> 1) - loadingIcon.getWidth() / 2 * (turboTime / 18)), 64 - loadingIcon.getHeight(), 0);
            }
        }
    }

    public static void resetKeys() {
        keyFire = false;
        keyUp = false;
        keyDown = false;
        keyLeft = false;
        keyRight = false;
        keyLeftS = false;
        keyActionS = false;
    }

    /**
     * stateChanging blocks scene painting and touch input until the switch below completes.
     */
    public static void setState(int newState, boolean forceLoad) {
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
            // The loading animation runs only for forced loads into states above 2, excluding
            // 51–55. That covers menu states 3–22 and match states 50 and 56.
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
                ResourceBank.load(newState);
            }
            // The previous state is saved before switching, because the TeamCarousel choice below
            // depends on it.
            lastState = state;
            state = newState;
            // Every state from 50 upward, including 56, re-initialises the match.
            if (state < 50) {
                GameScreen.enterState(state);
            } else {
                Match.init();
            }
            GameScreen.marqueeOffset = 0;
            // Cleared only after resources are loaded and the new state is entered, so paint
            // resumes normal drawing.
            if (loadingThreadRunning) {
                loadingThreadRunning = false;
                loadingThread = null;
            }
            switch (state) {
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
                    // Menu states keep the current TeamCarousel entry when coming from 12. They
                    // stop it when coming from 56, and otherwise play entry 0.
                    if (lastState == 56) {
                        TeamCarousel.stop();
                    } else if ((lastState != 12)) {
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
     * Only every third call acts: it waits 2 s, reloads into state 2 and restarts the count.
     */
    public static void restartOnError(int _x, int _y) {
        if (++retries > 2) {
            try {
                Thread.sleep(2000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setState(2, true);
            retries = 0;
        }
    }

    public static boolean key1Pressed;
    public static boolean key3Pressed;
    public static boolean key7Pressed;
    public static boolean key9Pressed;
    public static boolean key0Pressed;
    public static boolean keyActionS;
    public static boolean keyLeftS;

    /**
     * Both the negative navigation codes and the digit codes 48–57 ('0'–'9') set the flags:
     * 2/4/6/8 for directions and 5 for fire. -6 and -7 are the Nokia left and right soft keys. The
     * diagonal keys 1, 3, 7 and 9 are mutually exclusive, so pressing one clears the other three.
     */
    protected final void keyPressed(int key) {
        switch (key) {
            case -6:
                keyLeftS = true;
                return;
            case -7:
                keyActionS = true;
                return;
            case -5:
            case 53:
                keyFire = true;
                return;
            case -1:
            case 50:
                keyUp = true;
                return;
            case -2:
            case 56:
                keyDown = true;
                return;
            case -3:
            case 52:
                keyLeft = true;
                return;
            case -4:
            case 54:
                keyRight = true;
                return;
            case 48:
                key0Pressed = true;
                return;
            case 49:
                key1Pressed = true;
                key3Pressed = false;
                key7Pressed = false;
                key9Pressed = false;
                return;
            case 51:
                key3Pressed = true;
                key1Pressed = false;
                key7Pressed = false;
                key9Pressed = false;
                return;
            case 55:
                key7Pressed = true;
                key3Pressed = false;
                key1Pressed = false;
                key9Pressed = false;
                return;
            case 57:
                key9Pressed = true;
                key7Pressed = false;
                key3Pressed = false;
                key1Pressed = false;
                return;
            default:
                return;
        }
    }

    /**
     * Each release clears only its own flag.
     */
    protected final void keyReleased(int key) {
        switch (key) {
            case -6:
                keyLeftS = false;
                return;
            case -7:
                keyActionS = false;
                return;
            case -5:
            case 53:
                keyFire = false;
                return;
            case -1:
            case 50:
                keyUp = false;
                return;
            case -2:
            case 56:
                keyDown = false;
                return;
            case -3:
            case 52:
                keyLeft = false;
                return;
            case -4:
            case 54:
                keyRight = false;
                return;
            case 48:
                key0Pressed = false;
                return;
            case 49:
                key1Pressed = false;
                return;
            case 51:
                key3Pressed = false;
                return;
            case 55:
                key7Pressed = false;
                return;
            case 57:
                key9Pressed = false;
                return;
            default:
                return;
        }
    }

    protected final void keyRepeated(int key) {
    }

    /**
     * -1 means no touch recorded.
     */
    public static void resetPointer() {
        touchX = -1;
        touchY = -1;
        pointerX = -1;
        pointerY = -1;
    }

    protected final void pointerDragged(int _x, int _y) {
        if (sizeChanged()) {
            // rotated screen: map the point back to the original orientation
            int oldX = _x;
            _x = getHeight() - _y - 1;
            _y = oldX;
        }

        pointerX = _x;
        pointerY = _y;

        pointerb = 3;
    }

    protected final void pointerPressed(int _x, int _y) {
        if (sizeChanged()) {
            int oldX = _x;
            _x = getHeight() - _y - 1;
            _y = oldX;
        }
        GameCanvas.touchX = _x;
        GameCanvas.touchY = _y;

        pointerX = touchX;
        pointerY = touchY;
        pointerb = 2;

        // A press in the bottom-right two-button strip turns the joystick off. A press below the
        // pause button area turns it on. Anywhere else leaves the mode unchanged.
        if ((touchX > 128 - (TouchInput.buttonSize << 1)) && (touchY > (128 - TouchInput.buttonSize))) {
            TouchInput.joystickMode = false;
        } else {
            if (ResourceBank.pauseButton != null && (pointerY > (Match.hudY + ResourceBank.pauseButton.getHeight() + (ResourceBank.pauseButton.getHeight() >> 1)))) {
                TouchInput.joystickMode = true;
            }
        }
    }

    /**
     * Ends joystick mode and clears direction and diagonal flags; keyFire is left to TouchInput.
     */
    protected final void pointerReleased(int _x, int _y) {
        pointerb = 1;
        TouchInput.joystickMode = false;
        TouchInput.clearKeyFlags();
    }

    /**
     * Losing focus during state 52 switches to state 56 without a forced load. The TeamCarousel is
     * paused in every case.
     */
    public final void hideNotify() {
        if (state == 52) {
            TeamCarousel.pause();
            setState(56, false);
        } else {
            TeamCarousel.pause();
        }
    }

    public final void showNotify() {
        // Stays paused while in state 56.
        if (state != 56) {
            TeamCarousel.resume();
        }
    }

    public static void loadTexts() {
        str = Engine.getTexts(Layout.language);
    }

    static void vibrate2(int time) {
        try {
            if (canVibrate && vibrating) {
                DeviceControl.startVibra(50, time);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Both ends are inclusive: randomRange(3, 5) is 3 + |r % 3|, giving 3 to 5. Requires max >=
     * min; max + 1 == min divides by zero.
     */
    public static int randomRange(int min, int max) {

        if (rand == null) {
            rand = new Random();
        }

        return min + Math.abs(rand.nextInt() % ((max + 1) - min));
    }

    /**
     * For n > 0 returns 0 to n-1. For negative n the result takes the sign of nextInt, ranging
     * from -(|n|-1) to |n|-1. n == 0 throws inside the try and returns 0.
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
        if (i % 2 == 1) {
            return false;
        }
        return true;
    }

    /**
     * Within each 25-frame cycle this is true for positions 5–10 and 15–24, i.e. 16 of 25 frames.
     * At about 15 frames per second a cycle lasts about 1.7 s.
     */
    public static boolean isOnBeat() {
        if (frames % 25 >= 5) {
            if (frames % 25 <= 10 || frames % 25 >= 15) {
                return true;
            }
        }
        return false;
    }

    /**
     * Steps turboTime through 0–35 and paints at once rather than waiting for the main loop.
     */
    static void advanceLoadingAnim() {
        if (turboTime < 35) {
            turboTime++;
        } else {
            turboTime = 0;
        }
        instance.repaint();
        instance.serviceRepaints();
    }
}
