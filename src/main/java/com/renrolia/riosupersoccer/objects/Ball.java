/*
 * Moves, bounces and draws a ball in fixed-point world units, using position, increment, angle and
 * sine/cosine fields it inherits from its base class. Each shot starts in putDataAngle, which sets
 * the speed for the shot type, the per-second increments from the angle, and the maxima that later
 * bounce scaling, height and animation are measured against. Each frame, update first checks for a
 * goal and, only if there is none, bounces off the world limits, decelerates, computes the height
 * and moves. Draw then paints a shadow and one clipped frame of the sprite strip for the current
 * height. While the ball is stopped and its player runs, setPlayerMovement adds small oscillating
 * offsets that draw applies. The sprite images are static, and super shots are coordinated with
 * Game.isSuperShoot and Game.resetSuperShoot.
 */
package com.renrolia.riosupersoccer.objects;

import com.renrolia.riosupersoccer.Game;
import com.renrolia.riosupersoccer.SP;
import com.renrolia.riosupersoccer.WorldPhysics;
import com.renrolia.riosupersoccer.tool.Math2D;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Ball extends Object
{
	//##################################################################################################################
	//# MEMBERS:

	private static Image[] vImageBalls				= null;
	/**
	 * Shared by every Ball and taken from the first constructor call only; later constructor
	 * arguments are ignored.
	 */
	private static Image vImageShadow				= null;

	/**
	 * Each sprite image is a horizontal strip holding this many frames side by side, so one frame
	 * is the image width divided by this.
	 */
	private final static int NUMBER_FRAMES			= 2;
	private final static int NUMBER_ZOOMS			= 3;

	/**
	 * Speed of the current shot; bounces scale it by how much of the shot's increment is left.
	 */
	public long iCurrentSpeed;
	/**
	 * Computed once at class initialisation, so the world height must already be known then: 9/16
	 * of it, each part truncated first. With a height of 16000: 8000+1000 = 9000, SHOOT = 1500*4 =
	 * 6000, PASS = 600*8 = 4800.
	 */
	public static long SPEED_HIGH_SHOOT				= (WorldPhysics.getWorldHeight()/2L)+
														((WorldPhysics.getWorldHeight()/16L));
	public final static long SPEED_SHOOT				= (((SPEED_HIGH_SHOOT / 6L) * 4L));
	public final static long SPEED_PASS				= (((SPEED_SHOOT / 10L) * 8L));
	/**
	 * Used as a divisor, not a shift; putDeceleration sets it to 8 on every non-super-shot frame,
	 * and updatePosZ also reads it.
	 */
	public static long BITS_DECELERATION				= 16;

	private boolean isSuperShoot;

	private int iAnimationIndex						= 0;
	private int iAnimationIndexZ					= 0;

	private int[] iWidth							= null;
	private int[] iHeight							= null;

	/**
	 * Absolute X and Y increments at the moment of the shot; bounce speed scaling, animation speed
	 * and isAvailable compare against them.
	 */
	private long iMaxIncrementX;
	private long iMaxIncrementY;
	/**
	 * Peak-height scale: (|x|+|y|) >> Z_ELEVATION, halved.
	 */
	private long iMaxIncrementZ;
	/**
	 * Reference speed for the current hop; updatePosZ replaces it with the current speed each time
	 * the ball lands.
	 */
	private long iMaxCuIncrementX;
	private long iMaxCuIncrementY;
	private static final int Z_ELEVATION				= 3;

	/**
	 * -1 while no shot is in progress.
	 */
	public int iTypeShoot							= -1;

	public final static int PASS					= 0;
	public final static int SHOOT					= 1;
	public final static int HIGHT_SHOOT				= 2;
	public final static int SUPER_SHOOT				= 3;

	private boolean isFree;

	private boolean isInGoalNorth;
	private boolean isInGoalSouth;

	/**
	 * iExtra values step toward the iTotalExtra targets by iSpeed; iIncX/iIncY hold the resulting
	 * offsets that draw adds to the ball's screen position.
	 */
	private int iExtraX								= 0;
	private int iExtraY								= 0;
	private int iIncX;
	private int iIncY;
	private int iTotalExtraX;
	private int iTotalExtraY;
	private int iSpeed;

	/**
	 * Reset to -1 on every shot and by resetValues; otherwise only stored and returned.
	 */
	private int iPosSoccerDomain;

	//##################################################################################################################
	//# METHODS PUBLIC

	public void setFree(boolean _isFree)
	{
		isFree = _isFree;
	}

	public boolean isFree()
	{
		return isFree;
	}

	public Ball(long _lPosX, long _lPosY, long _lPosZ, long _lWorldWidth, long _lWorldHeight, int _iPrecionBits, Image[] _vImages, Image _vShadow)
	{
		super(_lPosX, _lPosY, _lPosZ, _lWorldWidth, _lWorldHeight, _iPrecionBits);

		if(vImageBalls == null)
			vImageBalls = _vImages;

		if(vImageShadow == null)
			vImageShadow = _vShadow;

		if(iWidth == null)
			iWidth = new int[NUMBER_ZOOMS];
		if(iHeight == null)
			iHeight = new int[NUMBER_ZOOMS];

		// All three zoom images must be present, or this throws.
		iWidth[0] = vImageBalls[0].getWidth()/NUMBER_FRAMES;
		iWidth[1] = vImageBalls[1].getWidth()/NUMBER_FRAMES;
		iWidth[2] = vImageBalls[2].getWidth()/NUMBER_FRAMES;

		iHeight[0] = vImageBalls[0].getHeight();
		iHeight[1] = vImageBalls[1].getHeight();
		iHeight[2] = vImageBalls[2].getHeight();

		// Collision size uses zoom 0, shifted into fixed-point units.
		lWidth = iWidth[0] << iPrecisionBits;
		lHeight = iHeight[0] << iPrecisionBits;

		isSuperShoot = false;
		resetValues();
	}

	public void update(long _lDeltaTime)
	{
		// The goal test runs before the bounce, so a ball in the goal mouth stops there instead of
		// rebounding off the end line.
		if(!isGoal())
		{
			putLimitsCollide();
			move(_lDeltaTime);
		}

		// Runs even after a goal, when the increments are zero, so only the dribble animation can
		// advance.
		updateAnimation(iTypeShoot);
	}

	public void draw(Graphics _g, int _lPosX, int _lPosY, int _lPosZ)
	{
		int shadowOffset = 2;

		// Draw shadow!
		_g.setClip(0, 0, 240, 320);
		// The shadow stays on the ground: it ignores height and is offset 2 pixels down and right.
		_g.drawImage(vImageShadow, _lPosX+shadowOffset+iIncX, _lPosY+shadowOffset+iIncY, 0);

		// Draw ball!
		int modZ = (int)lPosZ>>8;
		// (int)lPosZ is shifted right by 8 to raise the sprite; the clip is one frame cell at the
		// current zoom.
		_g.setClip(_lPosX+iIncX, _lPosY-modZ+iIncY, iWidth[iAnimationIndexZ], iHeight[iAnimationIndexZ]);
		// The strip is shifted left by frame times frame width, so the clip shows only that frame;
		// with width 8 and frame 1, pixels 8 to 15 of the strip appear.
		_g.drawImage(vImageBalls[iAnimationIndexZ], _lPosX-(iAnimationIndex*iWidth[iAnimationIndexZ])+iIncX, _lPosY-modZ+iIncY, 0);

		_g.setClip(0, 0, 240, 320);
	}

	/**
	 * Places the ball beside the player box in about 45-degree sectors of the facing angle, using
	 * the zoom-2 size, and then draws it normally.
	 */
	public void draw(Graphics _g, int _lPosX, int _lPosY, int _lPosZ, int _iPlayerW, int _iPlayerH, int _iPlayerAngle)
	{
		if(_iPlayerAngle <= 22)
		{
			_lPosX+=_iPlayerW;
			_lPosY+=(_iPlayerH-iHeight[2]);
		}
		else if (_iPlayerAngle <= 67)
		{
			_lPosX+=_iPlayerW;
			_lPosY+=(_iPlayerH-iHeight[2]);
		}
		else if(_iPlayerAngle <= 102)
		{
			// Around 90 degrees the ball is centred horizontally and sits above the player; around
			// 270 it is centred below.
			_lPosX+=(_iPlayerW>>1)-(iWidth[2]>>1);
			_lPosY-=iHeight[2];
		}
		else if(_iPlayerAngle <= 157)
		{
			_lPosX-=iWidth[2];
			_lPosY+=(_iPlayerH-iHeight[2]);
		}
		else if(_iPlayerAngle <= 203)
		{
			_lPosX-=iWidth[2];
			_lPosY+=(_iPlayerH-iHeight[2]);
		}
		else if(_iPlayerAngle <= 248)
		{
			_lPosX-=iWidth[2];
			_lPosY+=_iPlayerH;
		}
		else if(_iPlayerAngle <= 293)
		{
			_lPosX+=(_iPlayerW>>1)-(iWidth[2]>>1);
			_lPosY+=_iPlayerH;
		}
		else if(_iPlayerAngle <= 337)
		{
			_lPosX+=_iPlayerW;
			_lPosY+=_iPlayerH;
		}
		else if(_iPlayerAngle > 337)
		{
			_lPosX+=_iPlayerW;
			_lPosY+=(_iPlayerH-iHeight[2]);
		}

		draw(_g, _lPosX, _lPosY, _lPosZ);
	}

	public void setPlayerMovement(int _iPlayerAngle, boolean _isSoocRunning)
	{
		// Offsets are only generated while the ball is stopped and the player runs; otherwise the
		// extras are zeroed, but iIncX/iIncY keep their last values until resetPlayerMovement.
		if (!isRunning() && _isSoocRunning)
		{
			// Random amplitude taken from a quarter up to the whole zoom-2 frame width.
			int totalIcr = SP.getRandom(iWidth[2]/4, (iWidth[2]/2)*2);

			if(_iPlayerAngle <= 22)
			{
				iIncX = getRunMovimentX(false, true, totalIcr);
				iIncY = getRunMovimentY(false, false, totalIcr);
			}
			else if (_iPlayerAngle <= 67)
			{
				// Screen Y grows downward, so "up" makes the target negative in putRunMovimentY.
				iIncX = getRunMovimentX(false, true, totalIcr);
				iIncY = getRunMovimentY(true, false, totalIcr);
			}
			else if (_iPlayerAngle <= 102)
			{
				iIncX = getRunMovimentX(false, false, totalIcr);
				iIncY = getRunMovimentY(true, false, totalIcr);
			}
			else if (_iPlayerAngle <= 157)
			{
				iIncX = getRunMovimentX(true, false, totalIcr);
				iIncY = getRunMovimentY(true, false, totalIcr);
			}
			else if (_iPlayerAngle <= 203)
			{
				iIncX = getRunMovimentX(true, false, totalIcr);
				iIncY = getRunMovimentY(false, false, totalIcr);
			}
			else if (_iPlayerAngle <= 248)
			{
				iIncX = getRunMovimentX(true, false, totalIcr);
				iIncY = getRunMovimentY(false, true, totalIcr);
			}
			else if (_iPlayerAngle <= 293)
			{
				iIncX = getRunMovimentX(false, false, totalIcr);
				iIncY = getRunMovimentY(false, true, totalIcr);
			}
			else if (_iPlayerAngle <= 337)
			{
				iIncX = getRunMovimentX(false, true, totalIcr);
				iIncY = getRunMovimentY(false, true, totalIcr);
			}
			else
			{
				iIncX = getRunMovimentX(false, true, totalIcr);
				iIncY = getRunMovimentY(false, false, totalIcr);
			}
		}
		else
		{
			iExtraX = 0;
			iExtraY = 0;
		}
	}

	public void resetPlayerMovement()
	{
		iSpeed = 0;

		iIncX = 0;
		iExtraX = 0;
		iTotalExtraX = 0;

		iIncY = 0;
		iExtraY = 0;
		iTotalExtraY = 0;
	}

	//##################################################################################################################
	//# METHODS PRIVATE

	private int getRunMovimentX(boolean _isDirLeft, boolean _isDirRight, int _iTotalIcr)
	{
		// With no direction on this axis, the offset is pinned to zero.
		if(!_isDirLeft && !_isDirRight)
		{
			iExtraX = 0;
			iTotalExtraX = 0;
		}
		else
		{
			// Steps toward the target using the previous call's target and iSpeed, then snaps back
			// to 0 once the target is reached. With iSpeed 4 and target 10 it gives 4, 8, 12, 0;
			// with target -10 it gives -4, -8, -12, 0.
			if (iTotalExtraX > 0)
			{
				if (iExtraX < iTotalExtraX )
					iExtraX += iSpeed;
				else
					iExtraX = 0;
			}
			else if (iExtraX > iTotalExtraX )
				iExtraX -= iSpeed;
			else
				iExtraX = 0;

			// The target and step are set after the step, so the first call after a reset returns
			// 0.
			putRunMovimentX(_isDirLeft, _isDirRight, _iTotalIcr);
		}

		return iExtraX;
	}

	private void putRunMovimentX(boolean _isDirLeft, boolean _isDirRight, int _iToalIncr)
	{
		// Step is twice width/9, at least 2; a width of 18 gives 4. The byte cast keeps the value
		// only up to 127. X and Y share this step.
		iSpeed = (byte) ((((iWidth[2]/9)>0)?(iWidth[2]/9):1)*2);

		if(_isDirLeft)
		{
			iTotalExtraX = (_iToalIncr*-1);
		}
		else if(_isDirRight)
		{
			iTotalExtraX = _iToalIncr;
		}
	}

	private int getRunMovimentY(boolean _isDirUp, boolean _isDirDown, int _iTotalInc)
	{
		if( !_isDirUp && !_isDirDown )
		{
			iExtraY = 0;
			iTotalExtraY = 0;
		}
		else
		{
			if (iTotalExtraY > 0)
			{
				if (iExtraY < iTotalExtraY )
				{
					iExtraY += iSpeed;
				}
				else
					iExtraY = 0;
			}
			else if (iExtraY > iTotalExtraY )
				iExtraY -= iSpeed;
			else
				iExtraY = 0;

			putRunMovimentY(_isDirUp, _isDirDown, _iTotalInc);
		}

		return iExtraY;
	}

	private void putRunMovimentY(boolean _isDirUp, boolean _isDirDown, int _iTotalInc)
	{
		iSpeed = (byte) ((((iWidth[2]/9)>0)?(iWidth[2]/9):1)*2);

		if(_isDirUp)
		{
			iTotalExtraY = (_iTotalInc*-1);
		}
		else if(_isDirDown)
		{
			iTotalExtraY = _iTotalInc;
		}
	}

	// Bounces the ball off the world limits, scaling the new speed by the remaining share of the shot
	private void putLimitsCollide()
	{
		// Absolute current and shot-time increments, truncated to int.
		int iIcmX = (int)(lIncrementX<0? (lIncrementX*-1):lIncrementX);
		int iIcmY = (int)(lIncrementY<0? (lIncrementY*-1):lIncrementY);

		int iMaxIcmX = (int)(iMaxIncrementX<0? (iMaxIncrementX*-1):iMaxIncrementX);
		int iMaxIcmY = (int)(iMaxIncrementY<0? (iMaxIncrementY*-1):iMaxIncrementY);

		// A stopped ball never bounces.
		if (iIcmX + iIcmY > 0)
		{
			//incollide en limite mundo derecho
			if (getPosX() > WorldPhysics.getWorldWidth() - WorldPhysics.getMargin())
			{
				// Heading right: the angle is mirrored as 540 - angle, so 30 becomes 150; any
				// other angle is reversed by 180.
				if((iAngle>270 && iAngle<360) || (iAngle>0 && iAngle<90))
					iAngle = (180 - (iAngle-360))%360;
				else
					iAngle = (iAngle+(180))%360;

				setPosX(WorldPhysics.getWorldWidth() - WorldPhysics.getMargin());

				// Speed keeps the share of the shot still left: a current sum of 60 against a shot
				// sum of 120 gives iCurrentSpeed/2.
				long spd = (iIcmX + iIcmY) * (iCurrentSpeed) / (iMaxIcmX + iMaxIcmY);
				lSin = Math2D.sin(iAngle);
				lCos = Math2D.cos(iAngle);
				lIncrementX = (int)((lCos * spd) / lMaxCos);
				lIncrementY = (int)((lSin * spd) / lMaxSin);

				// Any bounce cancels a super shot, both here and in Game.
				isSuperShoot = false;
				Game.resetSuperShoot();
			}

			//incollide en limite mundo izquierdo
			if (getPosX() < WorldPhysics.getMargin())
			{
				// Heading left: 540 - angle, so 150 becomes 30.
				if((iAngle>90 && iAngle<270))
					iAngle = (360 - (iAngle-180))%360;
				else
					iAngle = (iAngle+(180))%360;

				setPosX(WorldPhysics.getMargin());

				long spd = (iIcmX + iIcmY) * (iCurrentSpeed) / (iMaxIcmX + iMaxIcmY);
				lSin = Math2D.sin(iAngle);
				lCos = Math2D.cos(iAngle);
				lIncrementX = (int)((lCos * spd) / lMaxCos);
				lIncrementY = (int)((lSin * spd) / lMaxSin);

				isSuperShoot = false;
				Game.resetSuperShoot();
			}

			//incollide en limite mundo abajo
			if (getPosY() > WorldPhysics.getWorldHeight() - WorldPhysics.getMargin())
			{
				// Heading down, since movement subtracts Y: mirrored to 360 - angle, so 240
				// becomes 120.
				if( (iAngle>180 && iAngle<360) )
					iAngle = 90 + (270 - iAngle);
				else
					iAngle = (iAngle+(180))%360;

				setPosY(WorldPhysics.getWorldHeight() - WorldPhysics.getMargin());

				long spd = (iIcmX + iIcmY) * (iCurrentSpeed) / (iMaxIcmX + iMaxIcmY);
				lSin = Math2D.sin(iAngle);
				lCos = Math2D.cos(iAngle);
				lIncrementX = (lCos * spd) / lMaxCos;
				lIncrementY = (lSin * spd) / lMaxSin;

				isSuperShoot = false;
				Game.resetSuperShoot();
			}

			//incollide en limite mundo arriba
			if (getPosY() < WorldPhysics.getMargin())
			{
				// Heading up: 360 - angle, so 60 becomes 300.
				if( (iAngle>0 && iAngle<180) )
					iAngle = 270 + (90 - iAngle);
				else
					iAngle = (iAngle+(180))%360;

				setPosY(WorldPhysics.getMargin());

				long spd = (iIcmX + iIcmY) * (iCurrentSpeed) / (iMaxIcmX + iMaxIcmY);
				lSin = Math2D.sin(iAngle);
				lCos = Math2D.cos(iAngle);
				lIncrementX = (int)((lCos * spd) / lMaxCos);
				lIncrementY = (int)((lSin * spd) / lMaxSin);

				isSuperShoot = false;
				Game.resetSuperShoot();
			}
		}
	}

	private boolean isGoal()
	{
		// Only a ball within 11520 world units of the centre line on either side can score;
		// elsewhere the limits bounce it.
		if(getPosX() > (WorldPhysics.getWorldWidth()>>1)-11520L && getPosX() < (WorldPhysics.getWorldWidth()>>1)+11520L)
		{//Detect by Y
			// South uses the sprite's lower edge at the current zoom, while north uses its top
			// edge.
			if(getPosY()+(iHeight[iAnimationIndexZ]<<iPrecisionBits) > WorldPhysics.getWorldHeight() - WorldPhysics.getMargin())
			{//incollide en limite mundo abajo
				isInGoalSouth = true;
				isInGoalNorth = false;

				//Stop ball
				lIncrementX = 0;
				lIncrementY = 0;
				lPosZ = 0;
				iAnimationIndexZ = 2;

				// Parks the ball a quarter margin past the south limit; it stays there and isGoal
				// keeps returning true until resetValues clears the state.
				lPosY = (WorldPhysics.getWorldHeight() - WorldPhysics.getMargin())+(WorldPhysics.getMargin()>>2);

				return true;
			}
			else if(getPosY() < WorldPhysics.getMargin())
			{
				isInGoalNorth = true;
				isInGoalSouth = false;

				//Stop ball
				lIncrementX = 0;
				lIncrementY = 0;
				lPosZ = 0;
				iAnimationIndexZ = 2;

				// Places the whole ball, plus a quarter margin, beyond the north limit.
				lPosY = (WorldPhysics.getMargin()-lHeight);
				lPosY -= (WorldPhysics.getMargin()>>2);

				return true;
			}
		}

		return false;
	}

	public void putDataAngle(int _iAngle, int _iTypeShoot)
	{
		iTypeShoot = _iTypeShoot;
		// Each new shot clears the stored value.
		iPosSoccerDomain = -1;

		switch (_iTypeShoot)
		{
			case PASS:
				iCurrentSpeed = SPEED_PASS;
				break;
			case SHOOT:
				iCurrentSpeed = SPEED_SHOOT;
				break;
			case HIGHT_SHOOT:
				iCurrentSpeed = SPEED_HIGH_SHOOT;
				break;
			default:
				// Any type other than PASS, SHOOT or HIGHT_SHOOT, including SUPER_SHOOT, gets 3/4
				// of pass speed and no deceleration.
				iCurrentSpeed = SPEED_PASS/4L*3L;
				isSuperShoot = true;
				break;
		}

		// -1 requests a random direction.
		if(_iAngle == -1)
			iAngle = SP.getRandom(0, 360);
		else
			iAngle = _iAngle;

		lSin = Math2D.sin(iAngle);
		lCos = Math2D.cos(iAngle);

		// Dividing by lMaxCos/lMaxSin turns the table values into a share of iCurrentSpeed.
		lIncrementX = (int)((lCos*iCurrentSpeed)/lMaxCos);
		lIncrementY = (int)((lSin*iCurrentSpeed)/lMaxSin);

		iMaxIncrementX = (lIncrementX<0? (lIncrementX*-1):lIncrementX);
		iMaxIncrementY = (lIncrementY<0? (lIncrementY*-1):lIncrementY);

		// With |x|+|y| = 1600: 1600>>3 = 200, halved to 100.
		iMaxIncrementZ = iMaxIncrementX + iMaxIncrementY;
		iMaxIncrementZ = (iMaxIncrementZ>>Z_ELEVATION);
		iMaxIncrementZ /= 2;

		iMaxCuIncrementX = (lIncrementX<0? (lIncrementX*-1):lIncrementX);
		iMaxCuIncrementY = (lIncrementY<0? (lIncrementY*-1):lIncrementY);
	}

	private void move(long _lDeltaTime)
	{
		putDeceleration();


		updatePosZ();

		// A super shot holds still until Game.isSuperShoot is set.
		if(!isSuperShoot || Game.isSuperShoot)
		{
			// Increments are per 1000 units of delta time; Y is subtracted, so a positive sine
			// moves toward lower Y.
			setPosX(getPosX()+(lIncrementX*_lDeltaTime)/1000);
			setPosY(getPosY()-((lIncrementY*_lDeltaTime)/1000));
		}
	}

	//Reducir la velocidad
	private void putDeceleration()
	{
		if (!isSuperShoot)
		{
			BITS_DECELERATION = 8;
			// Moves each increment toward zero by an eighth plus one; 100 becomes 87, and 1 or -1
			// become exactly 0, so it never crosses zero and isRunning eventually turns false.
			if(lIncrementX > 0)
				lIncrementX-=(lIncrementX/BITS_DECELERATION)+1;
			else if(lIncrementX < 0)
				lIncrementX-=(lIncrementX/BITS_DECELERATION)-1;

			if(lIncrementY > 0)
				lIncrementY-=(lIncrementY/BITS_DECELERATION)+1;
			else if(lIncrementY < 0)
				lIncrementY-=(lIncrementY/BITS_DECELERATION)-1;
		}
	}

	private void updatePosZ()
	{
		long icmX = (lIncrementX<0? (lIncrementX*-1):lIncrementX);
		long icmY = (lIncrementY<0? (lIncrementY*-1):lIncrementY);

		// While speed is above half the hop's reference, height is the speed lost so far. With a
		// reference sum of 1600 (200 after the shift) and a current sum of 1200 (150), lPosZ is
		// 50.
		if (((icmX+icmY)>>Z_ELEVATION) >
				((iMaxCuIncrementX+iMaxCuIncrementY)>>Z_ELEVATION)>>1)
		{
			lPosZ = ((iMaxCuIncrementX+iMaxCuIncrementY)>>Z_ELEVATION) -
					((icmX+icmY)>>Z_ELEVATION);
		}
		else
		{
			// Below half, the ball descends by the lost speed divided by BITS_DECELERATION: at
			// 800, z drops by (200-100)/8 = 12 per frame.
			lPosZ -= (
					(((iMaxCuIncrementX+iMaxCuIncrementY)>>Z_ELEVATION) -
					((icmX+icmY)>>Z_ELEVATION)))/
					BITS_DECELERATION;

			if (lPosZ < 0)
			{
				// On landing, the current speed becomes the new reference, so the next hop is
				// lower.
				lPosZ = 0;
				iMaxCuIncrementX = (lIncrementX<0? (lIncrementX*-1):lIncrementX);
				iMaxCuIncrementY = (lIncrementY<0? (lIncrementY*-1):lIncrementY);
			}
		}
	}

	//Animación
	private void updateAnimation( int _iTypeShoot)
	{
		long incPosX = lIncrementX<0? (lIncrementX*-1):lIncrementX;
		long incPosY = lIncrementY<0? (lIncrementY*-1):lIncrementY;

		// Rolling animation needs at least one whole unit of movement after removing the precision
		// bits; otherwise only the dribble branch runs.
		if(((incPosX>>iPrecisionBits)+(incPosY>>iPrecisionBits))>0)
		{
			//Normalize incrementX and incrementY.
			int minSpeedXFrame = 1;
			// Ratio of current to shot-time speed, 0 or 1 here; speedFrame becomes 0 at full
			// speed, advancing every frame, and 1 when slower, advancing on every second frame. It
			// relies on putDataAngle having set the maxima.
			int speedFrame = (int)(((incPosX+incPosY)/2L)*minSpeedXFrame/((iMaxIncrementX+iMaxIncrementY)/2));
			speedFrame = minSpeedXFrame - speedFrame;

			minSpeedXFrame = (minSpeedXFrame<1)?1:minSpeedXFrame;
			if((SP.iFrame%(minSpeedXFrame*(speedFrame+1))) == 0)
			{
				iAnimationIndex++;
				if(iAnimationIndex > (NUMBER_FRAMES-1))
					iAnimationIndex = 0;
			}

			//DEPreder del typo de tiro de la pelota!
			switch (_iTypeShoot)
			{
				case PASS:
					iAnimationIndexZ = 2;
					break;
				case SHOOT:
					// SHOOT shows zoom 2 in the lower half of the peak height and zoom 1 up to the
					// peak; above that, the index is left as it was.
					long portion = iMaxIncrementZ/2;
					if(lPosZ < portion)
						iAnimationIndexZ = 2;
					else if (lPosZ < portion*2)
						iAnimationIndexZ = 1;

					break;
				default:
					// Other shot types split the peak into sixths, with zoom 0 from two sixths up;
					// above three sixths the index is left as it was.
					portion = iMaxIncrementZ/6;
					if(lPosZ < portion)
						iAnimationIndexZ = 2;
					else if (lPosZ < portion*2)
						iAnimationIndexZ = 1;
					else if (lPosZ < portion*3)
						iAnimationIndexZ = 0;
					break;
			}
		}
		else
		{
			if( iExtraX!=0 || iExtraY!=0)//CAMinando
			{
				if( (SP.iFrame%2)/2 == 0)
				{
					iAnimationIndex++;
					if(iAnimationIndex > (NUMBER_FRAMES-1))
						iAnimationIndex = 0;
				}
			}
		}
	}

	public long getIncrementShootX()
	{
		return lIncrementX;
	}

	public long getIncrementShootY()
	{
		return lIncrementY;
	}

	/**
	 * Overrides the increment without touching the shot maxima, so bounce scaling and animation
	 * still use the old shot's values.
	 */
	public void setIncrementShootX(int _iIncrement)
	{
		lIncrementX = _iIncrement;
	}

	public void setIncrementShootY(int _iIncrement)
	{
		lIncrementY = _iIncrement;
	}

	public long getPosZ()
	{
		return lPosZ;
	}

	public long getMaxPosZ()
	{
		return iMaxIncrementZ;
	}

	public boolean isRunning()
	{
		if(lIncrementX == 0 && lIncrementY == 0)
		{
			return false;
		}

		return true;
	}

	public void stopRun()
	{
		lIncrementX = 0;
		lIncrementY = 0;
		iAnimationIndexZ = 2;
		isSuperShoot = false;
	}

	public void stopSuperShoot()
	{
		isSuperShoot = false;
		iTypeShoot = -1;
	}

	/**
	 * True once both current increments are at most half the shot's and the sprite is at ground
	 * zoom 2; a ball that was never shot counts as available.
	 */
	public boolean isAvailable()
	{
		long maxIncX = (iMaxIncrementX>0)?iMaxIncrementX:iMaxIncrementX*-1;
		long maxIncY = (iMaxIncrementY>0)?iMaxIncrementY:iMaxIncrementY*-1;
		long incX = (lIncrementX>0)?lIncrementX:lIncrementX*-1;
		long incY = (lIncrementY>0)?lIncrementY:lIncrementY*-1;

		if(incX <= maxIncX/2 && incY <= maxIncY/2 && iAnimationIndexZ >= 2)
			return true;
		else
			return false;
	}

	/**
	 * Clears shot, height, goal and super-shot state and frees the ball, but leaves the
	 * player-movement offsets to resetPlayerMovement.
	 */
	public void resetValues()
	{
		lIncrementX = 0;
		lIncrementY = 0;
		lPosZ = 0;
		iAnimationIndexZ = 2;

		isInGoalNorth = false;
		isInGoalSouth = false;

		isSuperShoot = false;

		isFree = true;
		iPosSoccerDomain = -1;
		iTypeShoot = -1;
	}

	public boolean isGoalNorth()
	{
		return isInGoalNorth;
	}

	public boolean isGoalSouth()
	{
		return isInGoalSouth;
	}

	public int getTypeShoot()
	{
		return iTypeShoot;
	}

	public void setDomain(int _iPosSoccerDomain)
	{
		 iPosSoccerDomain = _iPosSoccerDomain;
	}

	public int getDomain()
	{
		return iPosSoccerDomain;
	}
}
