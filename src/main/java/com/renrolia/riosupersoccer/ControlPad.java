/*
 * Turns touch input into the held-key flags that the keypad also sets on MainCanvas, and draws the
 * on-screen controls. On screen state 56, taps in three horizontal bands choose a button.
 * Elsewhere, a drag from the press point becomes an aim angle, with a target marker clamped to the
 * pad radius, and taps on the corner buttons or the banner act as kick and soft keys. MainCanvas's
 * pointer callbacks supply the coordinates and the dragging flag, and draw uses the target that
 * update computes.
 */
package com.renrolia.riosupersoccer;

import javax.microedition.lcdui.Graphics;

import unnamed.MathUtil;

public final class ControlPad
{
	/**
	 * Where the aim marker is drawn: the pointer itself while it is inside the pad, otherwise a
	 * point on the pad's rim.
	 */
	private static int targetX;
	private static int targetY;
	private static int aimAngle;
	/**
	 * Zero until the first update outside state 56, which fills it and buttonSize from the image
	 * sizes.
	 */
	private static int centerRadius;
	public static int buttonSize;
	public static boolean dragging = false;

	private static long dragDistance;
	
	public ControlPad()
	{		
	}

	public static void update()
	{
		MainCanvas.kickHeld = false;	

		if (MainCanvas.screenState == 56)
		{
			// Each band spans textHeight above and below its centre row (149, 203, 257). A release
			// (pointerState 1) fires kick, sets the state back to 2 and moves pointerY off-screen
			// so the same tap is not read again next frame.
			if (MainCanvas.pointerY > 149 - MenuScreens.textHeight && MainCanvas.pointerY < 149 + MenuScreens.textHeight)
			{
				MainCanvas.selectedButton = 2;
				
				if (MainCanvas.pointerState == 1) 
				{
					MainCanvas.kickHeld = true;
					MainCanvas.pointerState = 2;
					MainCanvas.pointerY = -100;					
				}
			}

			if (MainCanvas.pointerY > 203 - MenuScreens.textHeight && MainCanvas.pointerY < 203 + MenuScreens.textHeight)
			{
				MainCanvas.selectedButton = 3;
				
				if (MainCanvas.pointerState == 1) 
				{
					MainCanvas.kickHeld = true;
					MainCanvas.pointerState = 2;
					MainCanvas.pointerY = -100;					
				}
			}

			if (MainCanvas.pointerY > 257 - MenuScreens.textHeight && MainCanvas.pointerY < 257 + MenuScreens.textHeight)
			{
				MainCanvas.selectedButton = 4;
				
				if (MainCanvas.pointerState == 1) 
				{
					MainCanvas.kickHeld = true;
					MainCanvas.pointerState = 2;
					MainCanvas.pointerY = -100;					
					return;
				}
			}
		}
		else
		{
			aimAngle = MathUtil.angle(MainCanvas.pressX, MainCanvas.pressY, MainCanvas.pointerX, MainCanvas.pointerY);
			
			
			if (centerRadius == 0)
			{
				centerRadius = Assets.touchMarker.getWidth() >> 1;
				buttonSize = Assets.buttonA.getHeight();
			}
			
			if (dragging)
			{
				// Offsets are doubled before squaring and the result is shifted right by one
				// below, so the radius test runs at double resolution.
				dragDistance = MathUtil.sqrt(MathUtil.sq((long)(MainCanvas.pointerX - MainCanvas.pressX << 1)) + MathUtil.sq((long)(MainCanvas.pointerY - MainCanvas.pressY << 1)));
				
				if ((dragDistance >> 1) < centerRadius)
				{
					targetX = MainCanvas.pointerX;
					targetY = MainCanvas.pointerY;
					return;
				}
				
				// clamp the target to the edge of the pad, fixed point with 10 fractional bits
				targetX = (int)MathUtil.cos(aimAngle) * centerRadius;
				targetX >>= 10;
				targetX += MainCanvas.pressX;
				
				// Sine is negated to match screen y, which grows downward.
				targetY = -((int)MathUtil.sin(aimAngle) * centerRadius);
				targetY >>= 10;
				targetY += MainCanvas.pressY;
			}
			else
			{
				MainCanvas.kickHeld = false;
				MainCanvas.leftSoftKeyHeld = false;
				// Left corner button: both the press and the current point must lie in it, so a
				// drag that starts elsewhere does not fire. Zeroing pointerX keeps the touch from
				// matching the next test.
				if (MainCanvas.pressX > (240 - buttonSize*2) 
					&&
					MainCanvas.pressX < (240 - buttonSize) 
					&&
					MainCanvas.pointerX > (240 - buttonSize*2) 
					&&
					MainCanvas.pointerX < (240 - buttonSize)
					&&
					MainCanvas.pointerY > (380 - buttonSize)
				)
				{
					MainCanvas.kickHeld = true;
					MainCanvas.pointerX = 0;
				}
	
				if (MainCanvas.pressX > (240 - buttonSize) 
					&& 
					MainCanvas.pointerX > (240 - buttonSize) 
					&& 
					MainCanvas.pressX < 240
					&&
					MainCanvas.pointerX < 240
					&&
					MainCanvas.pointerY > (380 - buttonSize)
				)
				{
					MainCanvas.leftSoftKeyHeld = true;
					MainCanvas.pointerX = 0;
				}
	
				// A touch within the banner's centred width and above 1.5 banner heights below
				// bannerY acts as the right soft key.
				if (MainCanvas.pointerX > 120-(Assets.banner.getWidth()>>1) && MainCanvas.pointerX < 120+(Assets.banner.getWidth()>>1))
				{
					if (MainCanvas.pointerY < (Palette.bannerY + Assets.banner.getHeight() + (Assets.banner.getHeight()>>1)) 
							&& 
						MainCanvas.pressY < (Palette.bannerY + Assets.banner.getHeight() + (Assets.banner.getHeight()>>1))
					)
					{
						MainCanvas.rightSoftKeyHeld = true;
						MainCanvas.pointerX = -100;
					}
				}
			}
		}
	}
	
	public static void draw(Graphics g)
	{
		if (dragging)
		{
			g.drawImage(Assets.touchMarker, MainCanvas.pressX, MainCanvas.pressY, Graphics.VCENTER|Graphics.HCENTER);
			g.drawImage(Assets.aimTarget, targetX, targetY, Graphics.VCENTER|Graphics.HCENTER);
		}
		else if (MainCanvas.screenState != 51 || MainCanvas.isPhaseOn())
		{
			// Reached when not dragging; on state 51 only while isPhaseOn is true, so the buttons
			// blink there.
			g.drawImage(Assets.buttonB, 240 - (buttonSize << 1), 380 - buttonSize, 0);
			g.drawImage(Assets.buttonA, 240 - buttonSize, 380 - buttonSize, 0);
		}
	}
	
	/**
	 * Clears the direction and diagonal flags; kick and soft-key flags are not touched.
	 */
	public static void releaseKeys()
	{
		MainCanvas.rightHeld = false;
		MainCanvas.leftHeld = false;
		MainCanvas.upHeld = false;
		MainCanvas.downHeld = false;
		MainCanvas.key1Held = false;
		MainCanvas.key3Held = false;
		MainCanvas.key7Held = false;
		MainCanvas.key9Held = false;
	}
	
	public static int getAimAngle()
	{
		return aimAngle;
	}
	
	public static boolean isDragging()
	{
		return dragging;
	}
}
