package com.renrolia.riosupersoccer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Entry point of the MIDlet. The static fields give the rest of the game one shared instance,
 * display and canvas.
 */
public class MidletPBSP extends MIDlet {

    /*
     * Attributes
     */
    public static MidletPBSP vMidletInstance;
    public static SP ms_vMain;
    public static Display ms_vDisplay;
    public static Thread ms_vThread;
    private static boolean instanceSet = false;
    /**
     * constant variable string
     */
    private static final String APP_VERSION = "1.0.0";
    private static final String APP_NAME = "Rio Super Soccer";

    /**
     * Constructor.
     */
    public MidletPBSP() {
    }

    /*
     * StartApp rutine. On the first start creates the game canvas and starts its thread; afterwards resumes it.
     */
    public void startApp() {
        
        MidletPBSP.sMIDletVersion = MidletPBSP.APP_VERSION;

        if (!instanceSet) {

        vMidletInstance = this;
            instanceSet = true;
        
        }
        
       
        // MIDP calls startApp again when resuming from pause, so the canvas and thread are created
        // only once and later calls just resume them.
        if (!SP.gameStarted) {
            vMidletInstance = this;
            ms_vMain = new SP(this);
            ms_vDisplay = Display.getDisplay(vMidletInstance);
            ms_vDisplay.setCurrent(ms_vMain);
            ms_vThread = new Thread(ms_vMain);
            ms_vThread.start();
            SP.gameStarted = true;
        } else {
            ms_vMain.showNotify();
        }
    }

    /*
     * PauseApp rutine. Notifies the game canvas that it is hidden.
     */
    public void pauseApp() {
        // Guards against the canvas not having been created yet.
        if (ms_vMain != null) {
            ms_vMain.hideNotify();
        }
    }
    /**
     * Exit application
     */
    public static void quitApp() {
        // vMidletInstance is set to null by destroyApp, so a second call here throws
        // NullPointerException.
        vMidletInstance.destroyApp(true);
    }

    /*
     * DestroyApp rutine. Stops all sound and tells the platform the MIDlet is done.
     */
    public void destroyApp(boolean unconditional) {

        //Stopping music and sound effects
        SndManager.StopMusic();
        // Sound is stopped before notifyDestroyed so that nothing keeps playing once the platform
        // ends the MIDlet.
        SndManager.StopFX();
        System.gc();
        notifyDestroyed();
        vMidletInstance = null;
    }
    public static String sMIDletVersion = APP_VERSION;
    public static String sMIDletName = APP_NAME;
}
