/*
 * Runs the game on a Canvas. A thread loop advances either the menu screens (states 0–22) or the
 * match (states 50–56) and repaints, and paint then reads input for the current screen and draws
 * it. Key and pointer callbacks only set public static flags and coordinates, which MenuScreens,
 * Palette and ControlPad read, so input reaches the game through shared static state. setState
 * switches screens: it loads assets, shows a loading overlay, records the previous state and
 * reopens KitSelector in a matching mode. A submission through ApiClient is started with startSend
 * and polled by updateSend with an 18-second limit.
 */
package com.renrolia.riosupersoccer;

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
import unnamed.Framework;

public final class MainCanvas extends Canvas implements ApiListener, Runnable {

	private static boolean paused = false;
	/**
	 * Set by paint when it is handed a null Graphics; run counts such frames in nullPaints.
	 */
	private static boolean graphicsMissing;
	private static int nullPaints; 

	public static boolean pointerEvents;
	public static int frameCount;
	
	/**
	 * lastFrameTime paces the 100 ms frame wait and the fps window, while lastFrameStamp measures
	 * frameDelta.
	 */
	private static long lastFrameTime;
	private static int fpsCounter;
	private static long fpsWindowMillis;	
	private static int fps;

	public static String[] strings;
	private static String locale;
	public static int screenState = 0;
	/**
	 * State before the last setState; setState reads it to decide how to reopen KitSelector.
	 */
	public static int prevState = -1;
	private static int pauseCalls;
    public static long frameDelta;
	private static long lastFrameStamp;
	public static boolean rightHeld;
	public static boolean leftHeld;
	public static boolean upHeld;
	public static boolean downHeld;
	public static boolean kickHeld;
	public static boolean rightSoftKeyHeld;
	public static boolean leftSoftKeyHeld;
	public static boolean key1Held;
	public static boolean key3Held;
	public static boolean key7Held;
	public static boolean key9Held;
	public static boolean key0Held;		
	/**
	 * Set by ControlPad on screen 56 to the tap band (2, 3 or 4) under the pointer.
	 */
	public static byte selectedButton;
	private static int screenWidth;
	private static int screenHeight;
	private MIDlet midlet;
	public static MainCanvas instance;
	public static int selectedIndex;
	/**
	 * sendPending is true while a submission awaits a result. sendStatus goes from 0 to 1 in
	 * resetSend and to 2 once a send ends, and 2 blocks further startSend calls.
	 */
	public static boolean sendPending;
	public static boolean sendActive;
	public static int sendStatus;
	private static long sendElapsed;
	/**
	 * 0 before any touch, 2 after a press, 3 while dragging, 1 after a release; ControlPad treats
	 * 1 as a completed tap.
	 */
	public static byte pointerState = 0;
	public static int pointerX;
	public static int pointerY;
	public static int pressX;
	public static int pressY;
	public static boolean optionFlag = false;
	private static boolean vibrateEnabled = true;
	/**
	 * Set in the constructor from Display.vibrate(0), which returns false where the device cannot
	 * vibrate.
	 */
	private static boolean vibrateSupported = false;	
	private static Random random;
	/**
	 * True during setState; paint skips the per-screen update and drawing meanwhile.
	 */
	private static boolean switching;
	/**
	 * Loading spinner counter from 0 to 35; values 0–17 show the first image frame and 18–35 the
	 * second.
	 */
	private static int spinFrame;	
	
	public static boolean loading = false;
	private static Image loadingImage;
    private static Thread loadingThread;
	/**
	 * Up to twelve characters from the Custom-QWERTY application property; positions past its
	 * length stay zero.
	 */
	private final static char customKeys[] = new char[12];
	
	static
	{
        String s = MidletPBSP.vMidletInstance.getAppProperty("Custom-QWERTY");
        if(s != null)
            for(int i = 0; i < s.length() && i < customKeys.length; i++)
                customKeys[i] = s.charAt(i);

    }	
	
    public MainCanvas(MIDlet midlet)
    {
		instance = this;
		// In MIDP, 64, 0 and 8 are the proportional face, plain style and small size constants.
		Font.getFont(64, 0, 8);
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		// Touch mode needs both press and motion events; paint draws the pad overlay only then.
		pointerEvents = hasPointerEvents() && hasPointerMotionEvents();
		vibrateSupported = Display.getDisplay(MidletPBSP.vMidletInstance).vibrate(0); 
		
       locale = System.getProperty("microedition.locale");
		// English and Spanish match on the two-letter prefix, so any region works; the others need
		// the exact locale string. An unmatched locale leaves Settings.language as it was.
		if (locale != null && locale.length() >= 2)
		{
            if ("en".equals(locale.substring(0, 2)) )
            {
				Settings.language = 0;
				System.out.println("0");
            } 
            else if ("es".equals(locale.substring(0, 2)) )
            {
				Settings.language = 1;
				System.out.println("1");
            } 
            else if ( "pt-BR".equals(locale) )
            {
				Settings.language = 2;
				System.out.println("2");
            }  
            else if (  "bn".equals(locale) )
            {
				Settings.language = 3;
				System.out.println("3");
            }
            else if (  "ar".equals(locale) )
            {
				Settings.language = 5;
				System.out.println("4");
            }
            else if (  "ru".equals(locale) )
            {
				Settings.language = 4;
				System.out.println("5");
            }			
		} 
        TextDraw.init();
		this.midlet = midlet;
		// Text drawing is set up before the first setState, which enters screen 0 without loading
		// assets.
		ApiClient.init(this, this.midlet);
		setState(0, false);
    }

	private boolean sizeChanged()
	{
		// True only when both dimensions differ from those at start-up, as after a rotation; the
		// pointer callbacks then swap the axes.
		return getWidth() != screenWidth && getHeight() != screenHeight ? true : false;
	}
	public static void resetSend()
	{
		sendPending = false;
		sendActive = false;
		
		// Only a status still at 0 becomes 1, so a finished send (2) is kept.
		if (sendStatus == 0)
			sendStatus = 1;
	}

	public static void startSend()
    {
		// Ignored while a send is pending or after one has ended. If ApiClient is not ready, the
		// request is only flagged, and updateSend waits for readiness or the 18 s limit.
		if (!sendPending && sendStatus != 2)
		{
			sendElapsed = 0L;
			sendPending = true;
			sendActive = true;
			
			if (ApiClient.isReady())
			{
				ApiClient.submit();
			}
		}
	}

	public static void updateSend(long delta)
	{
		if (sendPending)
		{
			// wait up to 18 seconds for a response
			if (sendElapsed < 18000L && !ApiClient.isReady())
			{
				sendElapsed += delta;
			}
			else if (sendElapsed >= 18000L)
			{
				// The limit is reached: status becomes 2 and pending clears, so later startSend
				// calls are refused.
				System.out.println("Tiempo excedido...La API sigue intentado obtener respesta: "+frameCount);
				if (sendStatus != 2)
					sendStatus = 2;

				sendPending = false;
			}
			else
			{					
				// ApiClient became ready before the limit. Only a successful send moves status to
				// 2, so after a failed one a new send can start.
				if (ApiClient.wasSent())
				{
					System.out.println("Datos enviados con \u00e9xito: "+frameCount);
					if (sendStatus != 2)
						sendStatus = 2;					
				}
				else
				{
					System.out.println("Datos NO enviados en exito: "+frameCount);					
				}
								
				sendPending = false;
			}
		}
	}
	
	public final void run()
	{		
		for (;;)
        {
            Framework.update(System.currentTimeMillis());

            // Caps frameDelta so that after a stall Palette.update never receives more than 150
            // ms.
            if (frameDelta > 150)
                frameDelta = 150;

            int vState = screenState;
            switch (vState)
            {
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
                	// Menu screens update here and draw in paint; states 23–49 and above 56 get no
                	// update.
                	MenuScreens.updateScreen(vState);
                	break;
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                		Palette.update(frameDelta);
                	break;
            }            
            
            // Runs every frame whatever the state, including during loading.
            KitSelector.update();
            repaint();
            if (graphicsMissing)
            	nullPaints++;

            else
            	nullPaints = 0;

			// hold each frame to at least 100 ms
			while (System.currentTimeMillis() - lastFrameTime < 100) 
				Thread.yield();
			
			// Adds this frame's time to a one-second window. When the window fills, the frame
			// count becomes fps and both counters restart; the 100 ms wait keeps fps near ten at
			// most.
			fpsWindowMillis += System.currentTimeMillis() - lastFrameTime;
			
			if (fpsWindowMillis < 1000L)
				fpsCounter++;

			else
			{
				fps = fpsCounter;
				fpsWindowMillis = 0L;
				fpsCounter = 0;
			}
			
			// fps stays at least 1, even before the first window closes.
			if (fps <= 0)
				fps = 1;
			
			lastFrameTime = System.currentTimeMillis();			
			frameCount++;
			// Measured between consecutive loop ends, so it includes the wait and is at least
			// about 100 ms.
			frameDelta = System.currentTimeMillis() - lastFrameStamp;
			lastFrameStamp = System.currentTimeMillis();		
		}
	}
    
	public final void paint(Graphics g)
	{
		if (g != null)
			graphicsMissing = false;

		else
			graphicsMissing = true;
		
		if (!loading && !switching)
		{
			// Input for the screen is handled on the paint call, before drawing.
			MenuScreens.handleInput(screenState);
			
			switch (screenState)
			{
				    case 0:
						MenuScreens.paintScreen(g, screenState);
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
						MenuScreens.paintScreen(g, screenState);
						g.setColor(0xff, 0x00, 0x00);
				    	break;
				    case 50:
				    case 51:
				    case 52:
				    case 53:
				    case 54:
				    case 55:
				    case 56:
						// Touch becomes key flags here, just before the match is drawn. The pad
						// overlay goes on top, except on screen 56, where taps are band choices.
						ControlPad.update();
						Palette.paint(g);
						if (pointerEvents && screenState != 56)
							ControlPad.draw(g);
						break;
			}
		}	        

        int width = getWidth(), height = getHeight();
        // The loading overlay is drawn only when the screen has not rotated.
        if (!sizeChanged())
        {
			if (loading)
			{
                // Loaded on first use and kept for later loads.
                if (loadingImage == null)
                {
                    try
                    {
                        loadingImage = Image.createImage("/ball_big.png");
                    }
                    catch (IOException e)
                    {
                        System.out.println("No se encuentra ninguna imagen de rejoj de carga");
                        e.printStackTrace();
                    }
                }

                g.setColor(0xFF000000);
                // Fixed 240×380 layout: a black band at y 190, one font line high, holds
                // strings[2] centred at x 120, and the spinner sits just above it.
                g.setClip(0, 0, 240, 380);
                g.fillRect(0, 190, 240, TextDraw.fontHeight(0));
                TextDraw.draw(g, 0, strings[2], 120, 190 + (TextDraw.fontHeight(0) >> 1), 3, -1);

                // the image is a strip of two frames; show one of them
                g.setClip((120 - ((loadingImage.getWidth() / 2 )>> 1)), 190 - loadingImage.getHeight(), loadingImage.getWidth() / 2, loadingImage.getHeight());

                // spinFrame / 18 is 0 or 1, shifting the strip left by one frame width. With a
                // 64-pixel strip the clip starts at x 104 and is 32 wide; frame 1 is drawn at x
                // 72, so its right half shows.
                g.drawImage(loadingImage, (120 - ((loadingImage.getWidth() / 2 )>> 1)) - (loadingImage.getWidth() / 2) * (spinFrame / 18), 190 - loadingImage.getHeight(), 0);
            }
        }
    }
    
    /**
     * Clears direction, kick and soft-key flags; digit-key flags keep their values.
     */
    public static void clearKeys()
    {
        kickHeld = false;
        upHeld = false;
        downHeld = false;
        leftHeld = false;
        rightHeld = false;
        leftSoftKeyHeld = false;
        rightSoftKeyHeld = false;
    }    
	
	public static void setState(int value, boolean shouldLoadAssets)
	{

		// While this is true, paint skips per-screen work until the switch ends.
		switching = true;
		if (shouldLoadAssets)
		{
	        try
	        {
				Thread.sleep(50L);
			}
	        catch (InterruptedException e)
	        {
				e.printStackTrace();
			}
		}
		
		// Held keys and the pointer are cleared so input from the old screen does not act on the
		// new one.
		clearKeys();
		resetPointer();
		
		try
		{
			// The loading overlay thread runs only for switches that load assets into a state
			// above 2 other than 51–55, so states 3–50 and 56 show it.
			if (value > 2 && value != 52 && value != 55 && value != 53 && value != 54 && value != 51 && shouldLoadAssets)
			{
		    	loading = true;
		    	spinFrame = 0;
		    	loadingThread = new LoadingThread();
		        loadingThread.start();
			}
			
	        if (shouldLoadAssets)
	            Assets.load(value);
	        
			prevState = screenState;
					
        	screenState = value;
        	
			if (screenState < 50)
        		MenuScreens.enterScreen(screenState);
        	else
				Palette.reset();
			
			MenuScreens.textScroll = 0;
			
			// Clearing loading ends the overlay in paint; the thread reference is dropped.
			if(loading)
			{
				loading = false;
				loadingThread = null;
			}

	        switch (screenState) 
	        {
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
	        	{
					// Menu states except 19: leaving state 56 closes KitSelector, and mode 0 opens
					// unless coming back from 56 or 12.
					if (prevState == 56)
						KitSelector.close();

					if (prevState != 56 && prevState != 12)
						KitSelector.open((byte)0, true, 0);

					break;
	        	}
		        case 19:
		        {
			        // State 19 opens mode 5 when Season.finished is set, mode 6 otherwise.
			        if (Season.finished)
			        {
			        	KitSelector.close();
						KitSelector.open((byte)5, false, 0);
					}
			        else
			        {
			        	KitSelector.close();
						KitSelector.open((byte)6, false, 0);
					}
			        break;
		        }
		         
				// Match states reopen KitSelector in their own mode: 3 for 50, 51, 53 and 54, 1
				// for 52, 4 for 55. State 56 leaves it as it is.
				case 50:
				case 51:
					KitSelector.close();
					KitSelector.open((byte)3, false, 0);
					break;
                case 52:
                	KitSelector.close();
					KitSelector.open((byte)1, true, 0);
					break;
				case 53:
				case 54:
					KitSelector.close();
					KitSelector.open((byte)3, false, 0);
					break;
				case 55:
					KitSelector.close();
					KitSelector.open((byte)4, false, 0);
					break;
	        }
	        
	        switching = false;
		}
        catch(Exception e)
        {
            // An exception still clears loading and switching so paint resumes; screenState may or
            // may not have changed by then.
            e.printStackTrace();
            loading = false;
            loadingThread = null;
            switching = false;
        }     
	}
   
	public static void pausa(int nextState, int delay)
	{
		// Only every third call acts: it blocks the calling thread for 2 s, then loads state 2.
		// Calls one and two only count.
		if (++pauseCalls > 2)
		{
			try
			{
				Thread.sleep(2000L);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			setState(2, true);		
			pauseCalls = 0;
		}
	}
    
	protected final void keyPressed(int value)
	{
        switch(value)
        {
        // Each action has a negative device key code and a digit-key alias.
        case -1:
        case '2':
        	upHeld = true;
        	break;
        case -2:
        case '8':        	
        	downHeld = true;
        	break;
        case -3:
        case '4':
        	leftHeld = true;
        	break;
        case -4:
        case '6':        	
        	rightHeld = true;
        	break;
        case -5:
        case '5':
        	kickHeld = true;
        	break;
        case -6:
        	leftSoftKeyHeld = true;
        	break;
        case -7:
        	rightSoftKeyHeld = true;
        	break;
        // Diagonal keys 1, 3, 7 and 9 exclude each other: pressing one clears the other three.
        case '1':
        	key1Held = true;
        	key3Held = key7Held = key9Held = false;
        	break;
        case '3':
        	key3Held = true;
        	key1Held = key7Held = key9Held = false;
        	break;
        case '7':
        	key7Held = true;
        	key1Held = key3Held = key9Held = false;
        	break;
        case '9':
        	key9Held = true;
        	key1Held = key3Held = key7Held = false;
        	break;
        case '0':
        	key0Held = true;
        	break;
        }

    }
    protected final void keyReleased(int value)
    {
        // A release clears only the matching flag.
        switch(value)
        {   
        case -1:
        case '2':
        	upHeld = false;
        	break;
        case -2:
        case '8':
        	downHeld = false;
        	break;
        case -3:
        case '4':
        	leftHeld = false;
        	break;
        case -4:
        case '6':
        	rightHeld = false;
        	break;
        case -5:
        case '5':
        	kickHeld = false;
        	break;
        case -6:
            leftSoftKeyHeld = false;
            break;
        case -7:
            rightSoftKeyHeld = false;
            break;
        case '1':
        	key1Held = false;
        	break;
        case '3':
        	key3Held = false;
        	break;
        case '7':
        	key7Held = false;
        	break;
        case '9':
        	key9Held = false;
        	break;
        case '0':
        	key0Held = false;
        	break;
        }
	}
    
    protected final void keyRepeated(int value)
    {
    	
    }

	public static void resetPointer()
	{
		// -1 puts every point off-screen, outside all button and band tests.
		pressX = pressY = pointerX = pointerY = -1;		
	}
	
    protected final void pointerDragged(int value, int index)
    {
    	int width = getWidth(), height = getHeight();
    	// After a rotation the axes swap: x becomes height − y − 1 and y becomes x. On a 240-high
    	// screen, a touch at (10, 20) becomes (219, 10).
    	if (sizeChanged())
    	{
        	pointerY = value;
        	pointerX = getHeight() - index - 1;    	    	
    	}
    	else
    	{
        	pointerX = value;
        	pointerY = index;      		
    	}
    	
    	pointerState = 3;
    }
    
    protected final void pointerPressed(int value, int index)
    {
    	int width = getWidth(), height = getHeight();    	
    	if (sizeChanged())
    	{
        	int temp = value;
        	value = getHeight() - index - 1;       		
        	index = temp;
    	}

    	// A press is taken only from the idle or released state, so a repeated press during a
    	// touch is ignored.
    	if (pointerState <= 1)
    	{
        	pressX = value;    		
        	pressY = index;
        	pointerX = pressX;
        	pointerY = pressY;
        	pointerState = 2;    
        	
        	// A press on the bottom-right corner buttons never starts a drag, so those buttons
        	// work as taps.
        	if (pressX > (240 - ControlPad.buttonSize*2) && pressY > (380 - ControlPad.buttonSize))
        	{
        		ControlPad.dragging = false;
        		return;
        	}
        		
        	// Presses below the banner zone start a drag; any other press keeps dragging false, as
        	// the last release left it.
        	if (    Assets.banner != null
        		    &&
        			pointerY > (Palette.bannerY + Assets.banner.getHeight() + (Assets.banner.getHeight()>>1))
        		)
        	{
        		ControlPad.dragging = true;
        	}
    	}  	    	
    }

    protected final void pointerReleased(int value, int index)
    {
    	int width = getWidth(), height = getHeight();
    	
    	if (sizeChanged())
    	{
    		index = getHeight();
    	}

		// 1 marks a finished tap for ControlPad on screen 56; the drag ends and direction keys are
		// released.
		pointerState = 1;
		ControlPad.dragging = false;
		ControlPad.releaseKeys();
    }
    
    public final void hideNotify()
    {
        // Being hidden during state 52 pauses KitSelector and moves to screen 56 without loading;
        // showNotify does not resume while on 56.
        if(screenState == 52)
        {
        	KitSelector.pause();
        	setState(56, false);        	
        }
        else
            KitSelector.pause();
    }

    public final void showNotify()
    {
        if(screenState != 56)
        	KitSelector.resume();
    }
    
	public static void loadStrings()
	{
		// Must run before the loading overlay is drawn, since it reads strings[2].
		strings = Framework.getStrings(Settings.language);		
	}
    
    static void vibrate2(int value)
    {
    	try
    	{
    		// The argument does not set the length: vibration lasts 2000 ms, and any exception is
    		// swallowed.
    		if ( vibrateSupported && vibrateEnabled )
    		{
    			MidletPBSP.ms_vDisplay.vibrate(2000);
    		}	
    	}
    	catch (Exception E)
    	{	
    		
    	}
    }
    
    
    public static int randomRange(int min, int max)
    {
        if(random == null)
            random = new Random();
        // The span is max − min + 1; nextInt % span lies within ±(span − 1), and abs folds it to
        // 0..span − 1. For min 3 and max 5, the result is 3, 4 or 5.
        return min + Math.abs(random.nextInt() % ((max + 1) - min));
    }
    
    public static int randomBelow(int range)
    {
        if(random == null)
            random = new Random();
        
        // A negative range gives a signed result: range −4 returns −3 to 3.
        if (range < 0)
            return random.nextInt() % (-range);
        
        // A range of 0 throws ArithmeticException on the modulo, which is caught here to return 0.
        try
        {
            return Math.abs(random.nextInt()) % range;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }
    }  
    
    public static boolean isEven(int value)
    {
        // Odd negatives give −1 here, which is still non-zero, so they also count as odd.
        if(value % 2 != 0)
            return false;
        else
            return true;
    }   
    
    public static boolean isPhaseOn() {
    	// True when frameCount mod 16 is in 5–10 or equals 15, so 7 of every 16 frames; ControlPad
    	// blinks its buttons with it.
    	return (frameCount % 16 >= 5 && (frameCount % 16 <= 10 || frameCount % 16 >= 15)) ? true: false;
    }
    
    static void advanceSpin()
    {
    	// Cycles 0–35, so spinFrame / 18 in paint switches between the two spinner frames every 18
    	// calls.
    	if (spinFrame < 35) {
    		spinFrame++;
		} else {
			spinFrame = 0;
		}
    	
        instance.repaint();
        // Makes the pending paint finish before this method returns.
        instance.serviceRepaints();
    }
}
