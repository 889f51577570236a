/*
 * Full-screen canvas that drives the whole game from one endless loop. Each pass ticks the engine,
 * caps the frame delta, updates either the menu screens (states 0–22) or the match screens (states
 * 50–56), updates sound, requests a repaint and then waits until at least 33 ms have passed since
 * the previous frame. Key and pointer callbacks only write static flags and coordinates, which the
 * update code reads on the next pass. setState switches screens: it clears input, can show a
 * loading animation while resources load, initialises the new screen and picks its music. A
 * network wait is started by startNetworkWait and then advanced by tickNetwork until the client is
 * ready or 18 s have passed.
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

public final class SoccerCanvas extends Canvas implements ApiListener, Runnable {

    /**
     * Set to true when paint is handed a null Graphics; the run loop counts consecutive such
     * frames in skippedFrameCount.
     */
    private static boolean paintSkipped;
    private static boolean dirty = false;

    private static int skippedFrameCount;

    /**
     * Passed to ApiClient.init in the constructor.
     */
    private MIDlet midlet;
    public static SoccerCanvas instance;

    // Si el dispositivo soporta eventos PointerEvents
    public static boolean hasPointerEvents;

    public static boolean ready = false;

    /**
     * Incremented once per loop pass; it drives the blink timing in isBlinkOn and is printed in
     * the network log messages.
     */
    public static int frameCounter;
    /**
     * Time at the end of the previous frame, used both for the 33 ms pacing and for the FPS
     * window.
     */
    private static long lastFrameTime;

    // FPS
    private static int fpsCounter;
    private static long fpsWindowElapsed;
    private static int fps;

    /**
     * Localised strings filled by loadTexts; paint draws texts[2] under the loading ball, so the
     * array must be loaded before any loading screen shows.
     */
    public static String[] texts;
    private static String locale;

    /**
     * Values 0–22 are screens run by MenuScreen and values 50–56 are screens run by Game; any
     * other value is neither updated nor painted.
     */
    public static int screenState = 0;
    public static int previousState = -1;

    /**
     * Counts calls to pausa; the third call resets it to 0.
     */
    private static int pauseCalls;

    /**
     * Milliseconds between the ends of two loop passes, capped at 150 before the screens use it.
     */
    public static long frameDelta;
    private static long lastUpdateTime;

    // Teclas
    public static boolean keyRight;
    public static boolean keyLeft;
    public static boolean keyUp;
    public static boolean keyDown;
    public static boolean keyFire;
    public static boolean keyRightSoft;
    public static boolean keyLeftSoft;
    public static boolean key1;
    public static boolean key3;
    public static boolean key7;
    public static boolean key9;
    public static boolean key0;

    public static byte selectedIndex = 0;

    /**
     * Holds up to 12 characters from the Custom-QWERTY application property; any missing entries
     * stay as the zero char.
     */
    private static final char[] qwertyKeys = new char[12];

    private static int screenWidth;
    private static int screenHeight;

    public static int pageIndex;
    public static boolean waitingForNetwork;
    public static boolean networkRequestPending;
    /**
     * 0 at start, promoted to 1 by finishNetworkWait, and set to 2 once data is sent or the 18 s
     * timeout is reached; once it is 2, startNetworkWait does nothing.
     */
    public static int networkStatus;
    private static long networkElapsed;

    // 1 = soltado, 2 = pulsado, 3 = arrastrado
    public static byte pointerAction = 0;
    /**
     * pressX/pressY keep the point where the current touch began and pointerX/pointerY follow the
     * finger; resetPointer sets all four to -1.
     */
    public static int pressX, pressY;
    public static int pointerX, pointerY;

    // true si la vibración está soportada / activada, respectivamente
    private static boolean vibrationSupported = false;
    private static boolean vibrateOn = true;

    private static Random random;

    /**
     * While true, paint skips the screen and draws the loading ball instead; setState raises and
     * clears it around resource loading.
     */
    public static boolean loading = false;
    /**
     * Cycles through 0..35; paint divides it by 18 to choose one of the two halves of the ball
     * image.
     */
    private static int loadingFrame;
    private static Image loadingBall;
    private static Thread loadingThread;

    /**
     * True while setState is running, so the run loop skips pointer handling and paint skips
     * drawing the screen during a switch.
     */
    private static boolean transitioning;

    /**
     * Runs when the class loads, so MidletPBSP.vMidletInstance must already be set by then.
     */
    static
    {
        // Soporte para teclado hardware con alfanumerico
        String keyProp = MidletPBSP.vMidletInstance.getAppProperty("Custom-QWERTY");
        if (keyProp != null) {
            for (int i = 0; i < keyProp.length() && i < qwertyKeys.length; i++) {
                qwertyKeys[i] = keyProp.charAt(i);
            }
        }
    }

    public SoccerCanvas(MIDlet midlet) {
        instance = this;

        Font.getFont(64, 0, 8);
        setFullScreenMode(true);

        // Screen size
        screenWidth = getWidth();
        screenHeight = getHeight();

        // Touch is only used when the device reports both press and drag events.
        hasPointerEvents = hasPointerEvents() && hasPointerMotionEvents();

        // Soporte para vibración
        vibrationSupported = Display.getDisplay(MidletPBSP.vMidletInstance).vibrate(0);

        if (!vibrationSupported) {
            try {
                DeviceControl.startVibra(1, 1);
                vibrationSupported = true;
                DeviceControl.stopVibra();
            } catch (Exception e) {
                // No soportado vibración
            }
        }

        // Idiomas soportados
        locale = System.getProperty("microedition.locale");
        if (locale != null) {
            if (locale.length() >= 2) {
                if ("en".equals(locale.substring(0, 2))) {
                    GameConfig.localeIndex = 0;
                    System.out.println("0");
                } else if ("es".equals(locale.substring(0, 2))) {
                    GameConfig.localeIndex = 1;
                    System.out.println("1");
                } else if ("pt-BR".equals(locale)) {
                    GameConfig.localeIndex = 2;
                    System.out.println("2");
                } else if ("bn".equals(locale)) {
                    GameConfig.localeIndex = 3;
                    System.out.println("3");
                } else if ("ar".equals(locale)) {
                    GameConfig.localeIndex = 5;
                    System.out.println("4");
                } else if ("ru".equals(locale)) {
                    GameConfig.localeIndex = 4;
                    System.out.println("5");
                }
            }
        }

        // Text rendering is set up before setState(0, false) so the first menu can draw text.
        TextRenderer.init();

        this.midlet = midlet;
        ApiClient.init(this, this.midlet);
        // Passing false skips the 50 ms sleep, the loading screen and Resources.load for the first
        // screen.
        setState(0, false);
    }
    
    /**
     * True only when both width and height differ from the size read at startup, for example
     * 240x320 after starting at 320x240; the pointer handlers then rotate their coordinates.
     */
    private boolean isResized() {
        if (getWidth() != screenWidth && getHeight() != screenHeight) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ends any wait. A status of 0 becomes 1, but a status of 2 is kept.
     */
    public static void finishNetworkWait() {
        waitingForNetwork = false;
        networkRequestPending = false;
        if (networkStatus == 0) {
            networkStatus = 1;
        }
    }

    /**
     * Ignored while a wait is already running or after status 2. The data is sent at once only if
     * the client is ready; either way, tickNetwork decides when the wait ends.
     */
    public static void startNetworkWait() {
        if (waitingForNetwork || networkStatus == 2) {
            return;
        }
        networkElapsed = 0;
        waitingForNetwork = true;
        networkRequestPending = true;

        if (ApiClient.isReady()) {
            ApiClient.send();
        }
    }

    /**
     * Adds timeMillis to the elapsed time until the client is ready or 18000 ms have built up. For
     * example, at 33 ms per call the total first reaches 18018 after 546 calls, and the next call
     * times out with status 2. If the client becomes ready but wasSent is false, the wait ends and
     * the status stays unchanged.
     */
    public static void tickNetwork(long timeMillis) {
        if (!waitingForNetwork) {
            return;
        }

        if (networkElapsed >= 18000 || ApiClient.isReady()) {
            if (SoccerCanvas.networkElapsed >= 18000) {
                System.out.println("Tiempo excedido...La API sigue intentado obtener respesta: " + frameCounter);
                // No ha respondido pero ya dejó de intentar obtenerla
                if (networkStatus != 2) {
                    networkStatus = 2;
                }
                waitingForNetwork = false;
            } else {
                if (ApiClient.wasSent()) {
                    System.out.println("Datos enviados con éxito: " + frameCounter);
                    if (networkStatus != 2) {
                        networkStatus = 2;
                    }
                } else {
                    System.out.println("Datos NO enviados en exito: " + frameCounter);
                }
                waitingForNetwork = false;
            }
        } else {
            networkElapsed += timeMillis;
        }
    }

    /**
     * Never returns; each pass is update, sound, repaint, pacing, FPS count and then the delta for
     * the next pass.
     */
    public final void run() {
        for (;;) {
            Engine.tick(System.currentTimeMillis());
            // Stops a long stall, such as resource loading, from turning into one large simulation
            // step.
            if (frameDelta > 150) {
                frameDelta = 150;
            }

            switch (screenState) {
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
                    MenuScreen.update(screenState);
                    if (hasPointerEvents && !transitioning) {
                        MenuScreen.handlePointer(screenState);
                    }
                    break;
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                    Game.update(frameDelta);
                    if (hasPointerEvents && !transitioning) {
                        TouchInput.handleInput();
                    }
                    break;
            }

            Sound.update();

            // repaint only queues a paint, so paintSkipped reflects the most recent paint call,
            // not necessarily this frame's.
            repaint();
            if (paintSkipped) {
                skippedFrameCount++;
            } else {
                skippedFrameCount = 0;
            }

            // Busy-yields until 33 ms have passed since the end of the last frame, which caps the
            // loop at about 30 passes per second.
            while ((System.currentTimeMillis() - lastFrameTime) < 33) {
                Thread.yield();
            }

            // Frame times are summed; once a full second has built up, the number of frames
            // counted becomes fps and both counters restart. fps is kept at least 1.
            fpsWindowElapsed += System.currentTimeMillis() - lastFrameTime;
            // Calcula los FPS
            if (fpsWindowElapsed >= 1000) {
                fps = fpsCounter;
                fpsWindowElapsed = 0;
                fpsCounter = 0;
            } else {
                fpsCounter++;
            }
            if (fps <= 0) {
                fps = 1;
            }

            lastFrameTime = System.currentTimeMillis();
            frameCounter++;

            // Measured between consecutive loop ends, so it includes update, paint and the pacing
            // wait.
            frameDelta = System.currentTimeMillis() - lastUpdateTime;
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * The screen is drawn only when no load or state switch is in progress; the loading overlay is
     * drawn afterwards when loading is set and the display is not rotated.
     */
    public final void paint(Graphics g) {
        if (g != null) {
            paintSkipped = false;
        } else {
            paintSkipped = true;
        }

        if (!loading && !transitioning) {
            switch (screenState) {
                case 0:
                    MenuScreen.paint(g, screenState);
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
                    // MENU
                    MenuScreen.paint(g, screenState);
                    g.setColor(255, 0, 0);
                    break;
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                    Game.paint(g);
                    if (hasPointerEvents && screenState != 56) {
                        TouchInput.drawControls(g);
                    }
                    break;
            }
        }

        if (!isResized() && loading) {
            if (loadingBall == null) {
                try {
                    loadingBall = Image.createImage("/ball_big.png");
                } catch (IOException e) {
                    System.out.println("No se encuentra ninguna imagen de rejoj de carga");
                    e.printStackTrace();
                }
            }
            g.setColor(0);
            // The loading screen always uses a fixed 320x240 area: a black band one font height
            // tall at y 120, with the text centred in it.
            g.setClip(0, 0, 320, 240);
            g.fillRect(0, 120, 320, TextRenderer.getFontHeight(0));
            TextRenderer.drawString(g, 0, texts[2], 160, 120 + (TextRenderer.getFontHeight(0) >> 1), 3, -1);

            // Animación del balón: cada fotograma ocupa la mitad del ancho de la imagen
            g.setClip((160 - ((loadingBall.getWidth() >> 1) >> 1)), (120 - loadingBall.getHeight()), (loadingBall.getWidth() >> 1), loadingBall.getHeight());
            g.drawImage(loadingBall, (160 - ((loadingBall.getWidth() >> 1) >> 1)) - (loadingBall.getWidth() >> 1) * (loadingFrame / 18), 120 - loadingBall.getHeight(), 0);
        }
    }

    /**
     * Clears fire, the four directions and the soft keys; the keys 0, 1, 3, 7 and 9 survive a state
     * change.
     */
    public static void resetKeys() {
        // Resetea las teclas
        keyFire = false;
        keyUp = false;
        keyDown = false;
        keyLeft = false;
        keyRight = false;
        keyLeftSoft = false;
        keyRightSoft = false;
    }

    /**
     * Order matters: transitioning is raised first so the loop and paint leave the old screen
     * alone, input is cleared, resources load, previousState is saved before screenState changes,
     * and the screen is initialised before the music is chosen from both states. If any step
     * throws, the exception is printed and transitioning stays true.
     */
    public static void setState(int state, boolean tick) {
        transitioning = true;
        if (tick) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        resetKeys();
        resetPointer();

        try {
            // The loading animation runs only when tick is true and the state is above 2, except
            // for match states 51–55.
            if (state > 2 && state != 52 && state != 55 && state != 53 && state != 54 && state != 51 && tick) {
                loading = true;
                loadingFrame = 0;
                loadingThread = new LoadingThread();
                loadingThread.start();
            }

            // Comienza la carga (solo cuando no es necesario se le pasa el valor false)
            if (tick) {
                Resources.load(state);
            }

            // Establece el estado actual y se carga con todos los datos nuevos
            previousState = screenState;
            screenState = state;

            if (state < 50) {
                MenuScreen.init(screenState);
            } else {
                Game.init();
            }

            MenuScreen.stateTime = 0;

            if (loading) {
                loading = false;
                loadingThread = null;
            }

            switch (screenState) {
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
                    // Menu music (track 0, looping) starts on entering a menu unless the previous
                    // state was 56 or 12; coming from 56 only stops the sound.
                    if (previousState == 56) {
                        Sound.stop();
                    }
                    if (previousState != 56 && previousState != 12) {
                        Sound.play((byte) 0, true, 0);
                    }
                    break;
                case 19:
                    // Screen 19 plays track 5 or track 6 once, depending on Match.won.
                    if (Match.won) {
                        Sound.stop();
                        Sound.play((byte) 5, false, 0);
                    } else {
                        Sound.stop();
                        Sound.play((byte) 6, false, 0);
                    }
                    break;
                case 50:
                case 51:
                    Sound.stop();
                    Sound.play((byte) 3, false, 0);
                    break;
                case 52:
                    Sound.stop();
                    Sound.play((byte) 1, true, 0);
                    break;
                case 53:
                case 54:
                    Sound.stop();
                    Sound.play((byte) 3, false, 0);
                    break;
                case 55:
                    Sound.stop();
                    Sound.play((byte) 4, false, 0);
                    break;
            }

            transitioning = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first two calls only count. The third call sleeps 2 s on the calling thread, switches to
     * state 2 with loading and resets the count.
     */
    public static void pausa(int nextState, int delay) {
        pauseCalls++;
        if (pauseCalls > 2) {
            try {
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setState(2, true);
            pauseCalls = 0;
        }
    }

    // Códigos de teclas del dispositivo y sus letras en teclado QWERTY
    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -7:
                keyRightSoft = true;
                break;
            case -6:
                keyLeftSoft = true;
                break;
            case -5:
            case 100:
                keyFire = true;
                break;
            case -4:
            case 102:
                keyRight = true;
                break;
            case -3:
            case 115:
                keyLeft = true;
                break;
            case -2:
            case 120:
                keyDown = true;
                break;
            case -1:
            case 101:
                keyUp = true;
                break;
            case 37:
                key0 = true;
                break;
            case 99:
                key9 = true;
                key1 = false;
                key3 = false;
                key7 = false;
                break;
            case 114:
                key3 = true;
                key1 = false;
                key7 = false;
                key9 = false;
                break;
            case 119:
                key1 = true;
                key3 = false;
                key7 = false;
                key9 = false;
                break;
            case 122:
                key7 = true;
                key1 = false;
                key3 = false;
                key9 = false;
                break;
            default:
                break;
        }
    }

    protected final void keyReleased(int keyCode) {
        switch (keyCode) {
            case -7:
                keyRightSoft = false;
                break;
            case -6:
                keyLeftSoft = false;
                break;
            case -5:
            case 100:
                keyFire = false;
                break;
            case -4:
            case 102:
                keyRight = false;
                break;
            case -3:
            case 115:
                keyLeft = false;
                break;
            case -2:
            case 120:
                keyDown = false;
                break;
            case -1:
            case 101:
                keyUp = false;
                break;
            case 37:
                key0 = false;
                break;
            case 99:
                key9 = false;
                break;
            case 114:
                key3 = false;
                break;
            case 119:
                key1 = false;
                break;
            case 122:
                key7 = false;
                break;
            default:
                break;
        }
    }

    protected final void keyRepeated(int keyCode) {
    }

    /**
     * -1 marks that no touch is in progress.
     */
    public static void resetPointer() {
        pressX = -1;
        pressY = -1;
        pointerX = -1;
        pointerY = -1;
    }

    /**
     * On a rotated display the point is mapped to (height - y - 1, x); with a current height of
     * 320, a touch at (10, 50) becomes (269, 10).
     */
    protected final void pointerDragged(int x, int y) {
        if (isResized()) {
            int temp = x;
            x = getHeight() - y - 1;
            y = temp;
        }

        pointerX = x;
        pointerY = y;
        pointerAction = 3;
    }

    protected final void pointerPressed(int x, int y) {
        getWidth();
        getHeight();
        if (isResized()) {
            int temp = x;
            x = getHeight() - y - 1;
            y = temp;
        }

        pressX = x;
        pressY = y;
        pointerX = pressX;
        pointerY = pressY;

        pointerAction = 2;

        // A press inside the two-button strip at the bottom right turns dragging off, and a press
        // below the HUD band turns it on. A press anywhere else keeps the previous value, and the
        // button check is made first.
        if (pressX > 320 - (TouchInput.buttonSize << 1) && pressY > 240 - TouchInput.buttonSize) {
            TouchInput.dragging = false;
        } else if (Resources.hudImage != null && pointerY > (Game.hudY + Resources.hudImage.getHeight() + (Resources.hudImage.getHeight() >> 1))) {
            TouchInput.dragging = true;
        }
    }

    /**
     * The release point is rotated but not stored; only the action, the drag flag and the
     * direction keys change.
     */
    protected final void pointerReleased(int x, int y) {
        if (isResized()) {
            int temp = x;
            x = getHeight() - y - 1;
            y = temp;
        }

        pointerAction = 1;

        TouchInput.dragging = false;
        TouchInput.clearKeys();
    }

    /**
     * Hiding the canvas in state 52 pauses the sound and switches to 56 without loading; in any
     * other state it only pauses the sound.
     */
    public final void hideNotify() {
        if (screenState == 52) {
            Sound.pause();
            setState(56, false);
        } else {
            Sound.pause();
        }
    }

    /**
     * In state 56 the sound stays paused when the canvas reappears.
     */
    public final void showNotify() {
        if (screenState != 56) {
            Sound.resume();
        }
    }

    public static void loadTexts() {
        texts = Engine.getTexts(GameConfig.localeIndex);
    }

    /**
     * Vibrates at intensity 50 for the given time when vibration is supported and switched on; any
     * exception is ignored.
     */
    static void vibrate2(int time) {
        try {
            if (vibrationSupported && vibrateOn) {
                DeviceControl.startVibra(50, time);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Both ends are included. For 3 to 5 the span is 3, so nextInt % 3 falls in -2..2, its
     * absolute value in 0..2 and the result in 3..5.
     */
    public static int randomRange(int from, int to) {
        if (random == null) {
            random = new Random();
        }
        return from + Math.abs(random.nextInt() % ((to + 1) - from));
    }

    /**
     * A positive bound gives 0..bound-1, and a bound of 0 throws inside the try, prints the error
     * and returns 0. A negative bound such as -4 gives nextInt % 4, which ranges from -3 to 3.
     */
    public static int randomInt(int bound) {
        if (random == null) {
            random = new Random();
        }
        if (bound < 0) {
            return random.nextInt() % -bound;
        } else {
            try {
                return Math.abs(random.nextInt()) % bound;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    public static boolean isEven(int value) {
        if (value % 2 != 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Within each 50-frame cycle it returns true for phases 5–10 and 15–49 and false for 0–4 and
     * 11–14; a frameCounter of 62 (phase 12) gives false.
     */
    public static boolean isBlinkOn() {
        return ((frameCounter % 50) >= 5 && ((frameCounter % 50) <= 10 || (frameCounter % 50) >= 15));
    }

    /**
     * Steps loadingFrame through 36 values, 18 for each half of the ball, and forces an immediate
     * repaint with serviceRepaints.
     */
    static void advanceLoading() {
        if (loadingFrame < 35) {
            loadingFrame++;
        } else {
            loadingFrame = 0;
        }

        instance.repaint();
        instance.serviceRepaints();
    }
}
