package com.renrolia.riosupersoccer;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game once per test JVM in MicroEmulator, headless with an in-memory record store,
 * the way the README starts it. The game's classes are loaded by the emulator's MIDlet class
 * loader, so the tests reach them by name through that loader.
 */
final class GameRunner {

    static final String PACKAGE = "com.renrolia.riosupersoccer.";
    /** The keys the tests press, by the game's own key codes. */
    static final int FIRE = Define.KEYCODE_FIRE, LEFT_SOFT = Define.KEYCODE_SK_LEFT, RIGHT_SOFT = Define.KEYCODE_SK_RIGHT,
            UP = Define.KEYCODE_UP, DOWN = Define.KEYCODE_DOWN, LEFT = Define.KEYCODE_LEFT, RIGHT = Define.KEYCODE_RIGHT;
    private static ClassLoader loader;
    private static String serverUrl;

    private GameRunner() {
    }

    /**
     * Starts the game, pointing the score kit at _serverUrl (null: the kit's own default). The
     * emulator's device has a touch screen; without _touch the game is told it has none, as on a
     * keypad phone, where the menus never drop a key press for a touch.
     */
    static synchronized void start(String _serverUrl, boolean _touch) throws Exception {
        if (loader != null) {
            if (_serverUrl != null && !_serverUrl.equals(serverUrl)) {
                throw new IllegalStateException("the game already runs against " + serverUrl);
            }
            return;
        }
        serverUrl = _serverUrl;
        System.setProperty("microedition.locale", "en");
        File jad = File.createTempFile("game", ".jad");
        jad.deleteOnExit();
        String descriptor = new String(Files.readAllBytes(new File("src/main/resources/RioSuperSoccer.jad").toPath()), "UTF-8");
        try (FileWriter out = new FileWriter(jad)) {
            out.write(descriptor);
            if (_serverUrl != null) {
                out.write("Score-Server-URL: " + _serverUrl + "\n");
            }
        }
        Headless.main(new String[] {"--rms", "memory", "--resizableDevice", "240", "320",
                PACKAGE + "MidletPBSP", "--propertiesjad", jad.getPath()});
        loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
        waitFor(PACKAGE + "SP", "iState", SP.ST_ASKSOUND, 15000);
        set("SP", "TouchDevice", _touch);
        waitForState(SP.ST_ASKSOUND, 5000);
    }

    static Class<?> type(String _className) throws ClassNotFoundException {
        boolean full = _className.startsWith("com.") || _className.startsWith("org.") || _className.startsWith("renrolia.")
                || _className.startsWith("javax.");
        return Class.forName(full ? _className : PACKAGE + _className, true, loader);
    }

    private static Field field(String _className, String _field) throws Exception {
        Field f = type(_className).getDeclaredField(_field);
        f.setAccessible(true);
        return f;
    }

    static Object get(String _className, String _field) throws Exception {
        return field(_className, _field).get(null);
    }

    static int getInt(String _className, String _field) throws Exception {
        return ((Number) get(_className, _field)).intValue();
    }

    static void set(String _className, String _field, Object _value) throws Exception {
        field(_className, _field).set(null, _value);
    }

    static Object call(Object _target, String _className, String _method, Class<?>[] _types, Object... _args) throws Exception {
        Method m;
        try {
            m = type(_className).getDeclaredMethod(_method, _types);
        } catch (NoSuchMethodException e) {
            m = type(_className).getMethod(_method, _types);
        }
        m.setAccessible(true);
        return m.invoke(_target, _args);
    }

    static int state() throws Exception {
        return getInt("SP", "iState");
    }

    /** A key press and release on the game's canvas, held for a few frames of the game loop. */
    static void press(int _keyCode) throws Exception {
        Object canvas = get("MidletPBSP", "ms_vMain");
        call(canvas, "SP", "keyPressed", new Class<?>[] {int.class}, _keyCode);
        frames(3);
        call(canvas, "SP", "keyReleased", new Class<?>[] {int.class}, _keyCode);
        frames(2);
    }

    /** Waits until the game loop has run _count more frames. */
    static void frames(int _count) throws Exception {
        int end = getInt("SP", "iFrame") + _count;
        long timeout = System.currentTimeMillis() + 10000;
        while (getInt("SP", "iFrame") < end && System.currentTimeMillis() < timeout) {
            Thread.sleep(20);
        }
    }

    /** Calls the canvas's pointer handler: "pointerPressed", "pointerDragged" or "pointerReleased". */
    static void pointer(String _event, int _x, int _y) throws Exception {
        Object canvas = get("MidletPBSP", "ms_vMain");
        call(canvas, "SP", _event, new Class<?>[] {int.class, int.class}, _x, _y);
    }

    static void tap(int _x, int _y) throws Exception {
        pointer("pointerPressed", _x, _y);
        Thread.sleep(150);
        pointer("pointerReleased", _x, _y);
        Thread.sleep(700);
    }

    static void waitFor(String _className, String _field, int _value, long _timeout) throws Exception {
        long end = System.currentTimeMillis() + _timeout;
        while (getInt(_className, _field) != _value) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(_field + " is " + getInt(_className, _field) + ", not " + _value);
            }
            Thread.sleep(50);
        }
    }

    static void waitForState(int _state, long _timeout) throws Exception {
        waitFor("SP", "iState", _state, _timeout);
        // the state's own init runs before the loading flag drops
        long end = System.currentTimeMillis() + _timeout;
        while (((Boolean) get("SP", "isLoading")).booleanValue() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
    }

    /** Holds a key down for _ms, as a player does to scroll a text. */
    static void hold(int _keyCode, long _ms) throws Exception {
        Object canvas = get("MidletPBSP", "ms_vMain");
        call(canvas, "SP", "keyPressed", new Class<?>[] {int.class}, _keyCode);
        Thread.sleep(_ms);
        frames(1);
        call(canvas, "SP", "keyReleased", new Class<?>[] {int.class}, _keyCode);
        Thread.sleep(150);
    }

    /** From the start (sound question, online offer, splash) to the main menu, sound off. */
    static void toMainMenu() throws Exception {
        if (state() == SP.ST_ASKSOUND) {
            press(FIRE);
            Thread.sleep(300);
        }
        if (state() == SP.ST_ASKCONECT) {
            waitForState(SP.ST_ASKCONECT, 5000);
            hold(DOWN, 2500);
            press(RIGHT_SOFT);
        }
        if (state() != SP.ST_MAINMENU) {
            waitForState(SP.ST_SPLASH, 5000);
            press(FIRE);
            waitForState(SP.ST_MAINMENU, 5000);
        }
        Thread.sleep(800);
    }

    /** From the screen before the match (settings or versus) through the kick-off into play. */
    static void startPlay() throws Exception {
        press(FIRE);
        waitForState(SP.ST_GAME_FORMAT, 15000);
        press(FIRE);
        waitForState(SP.ST_GAME, 3000);
    }

    /**
     * Pauses play, puts the ball free on a goal line and plays on: the goal, then the kick-off
     * back into play.
     */
    static void shootInto(boolean _southGoal) throws Exception {
        press(RIGHT_SOFT);
        waitForState(SP.ST_GAME_PAUSE, 3000);
        Object ball = get("Game", "vBall");
        Class<?> ballType = type("com.renrolia.riosupersoccer.objects.Ball");
        call(null, "com.renrolia.riosupersoccer.objects.Soccerman", "quitPosesionBall", new Class<?>[] {ballType}, ball);
        long width = (Long) call(null, "WorldPhysics", "getWorldWidth", new Class<?>[0]);
        long height = (Long) call(null, "WorldPhysics", "getWorldHeight", new Class<?>[0]);
        long margin = (Long) call(null, "WorldPhysics", "getMargin", new Class<?>[0]);
        call(ball, "com.renrolia.riosupersoccer.objects.Ball", "setPosX", new Class<?>[] {long.class}, width / 2);
        call(ball, "com.renrolia.riosupersoccer.objects.Ball", "setPosY", new Class<?>[] {long.class},
                _southGoal ? height - margin + 256 : margin - 256);
        press(FIRE);
        waitForState(SP.ST_GAME_GOAL, 3000);
        waitForState(SP.ST_GAME_FORMAT, 5000);
        press(FIRE);
        waitForState(SP.ST_GAME, 3000);
    }

    /** In play, cuts the halves to nothing: half time, the second kick-off, full time. */
    static void endHalves() throws Exception {
        set("Menu", "TIME_PER_PART", 0);
        waitForState(SP.ST_GAME_END_PART1, 3000);
        waitForState(SP.ST_GAME_FORMAT, 6000);
        press(FIRE);
        waitForState(SP.ST_GAME_END_PART2, 3000);
    }

    /** From the main menu through Play and Play now to the field choice, with the first team. */
    static void toSelectField() throws Exception {
        press(FIRE);
        waitForState(SP.ST_SELECT_MODE, 3000);
        press(FIRE);
        waitForState(SP.ST_SELECT_TEAM, 3000);
        press(FIRE);
        waitForState(SP.ST_SELECT_FIELD, 3000);
    }

    /** In the field choice, turns the carousel back to field 4 (asphalt) and picks it. */
    static void pickAsphalt() throws Exception {
        press(RIGHT);
        waitFor("SP", "optionSelect", 4, 5000);
        Thread.sleep(1000);
        press(FIRE);
    }
}
