/*
 * Turns the human side's input into a requested action for the controlled footballer, and draws a
 * pulsing triangle that marks that footballer. Each listenControls call clears iNewStateAction
 * and, only while the current action is 0 or 1, lets an automatic challenge or a pending first
 * pass win first. Otherwise it reads the touch pad or keys for a direction, then lets the buttons
 * replace the action. drawSelector steps the triangle animation through updateTriangleSelect on
 * every call and moves the triangle to a screen edge when the player is far from the ball.
 */
package com.renrolia.riosupersoccer.objects;

import com.renrolia.riosupersoccer.Game;
import com.renrolia.riosupersoccer.SP;
import com.renrolia.riosupersoccer.VirtualPad;
import com.renrolia.riosupersoccer.tool.Math2D;

import javax.microedition.lcdui.Graphics;

public final class Player extends Soccerman {
	public static final boolean CONTROLABLE = true;
	/**
	 * Static, so switching the automatic challenge affects every Player instance at once.
	 */
	public static boolean isAutomaticMow = true;

	public Player(int _lPosX, int _lPosY, int _iPosZ, long _lWorldWidth, long _lWorldHeight,
			long _lWorldMargin, int _iPrecionBits, int _iAreaAliniation, int _iPutAreaAlineationBall, final String _sPathHead,
			final String _sPathAnuBody) {
		
		super(_lPosX, _lPosY, _iPosZ, _lWorldWidth, _lWorldHeight, _iPrecionBits, 0, _iAreaAliniation, _sPathHead, _sPathAnuBody,
				CONTROLABLE);
		// The margin and the ball area value skip the superclass constructor and reach only
		// resetPlayer, which runs after it.
		resetPlayer(_lWorldWidth, _lWorldHeight, _lWorldMargin, _iPutAreaAlineationBall, 5);
	}

	public void draw(Graphics _g, int _lPosX, int _lPosY, int _lPosZ) {
	}

	protected void IAControls(Ball _vBall, Soccerman[] _vOtherPlayers, long _lDeltaTime) {

	}

	protected void listenControls(Ball _vBall) {
		// Cleared first so a frame with no input requests action 0; later branches overwrite it.
		iNewStateAction = 0;
		if(getStateAction() == 0 || getStateAction() == 1){
			// The ball box is widened by half on each axis (a 10-unit ball is tested as 15), and
			// the challenge waits until Game.seconds passes 3.
			if(Player.isAutomaticMow && Game.seconds > 3 && !isWithBall() && !_vBall.isFree() && !isBallFriendly(_vBall) &&
					isCollide(_vBall.getPosX(), _vBall.getPosY(), _vBall.getWidth() + (_vBall.getWidth() >> 1), _vBall.getHeight() + (_vBall.getHeight() >> 1))){
				iNewStateAction = 4;
				iAngle = Math2D.getAngle360(getPosX(), getPosY(), _vBall.getPosX(), _vBall.getPosY());
				return;
				
			}
			else if(isFirstPass && isWithBall()){
				// A pending first pass while holding the ball forces action 3 and skips all input
				// reading for this frame.
				iNewStateAction = 3;
				return;
			}
			if(VirtualPad.isPressingTouch()) {
				iAngle = VirtualPad.getAngle();
				iNewStateAction = 1;
			} else {
				// Teclas diagonales
				if(SP.num1) {
					iAngle = 135;
					iNewStateAction = 1;
				} else if(SP.num3) {
					iAngle = 45;
					iNewStateAction = 1;
				} else if(SP.num7) {
					iAngle = 225;
					iNewStateAction = 1;
				} else if(SP.num9) {
					iAngle = 315;
					iNewStateAction = 1;
				}

				// Teclas direccionales
				if(SP.pressLeft) {
					iAngle = 180;
					iNewStateAction = 1;
				} else if(SP.pressRight) {
					iAngle = 0;
					iNewStateAction = 1;
				}

				// Up and down bend left or right, held in this frame, into the matching diagonal.
				// Otherwise they give straight 90 or 270.
				if(SP.pressUp) {
					if(SP.pressLeft) {
						iAngle = 135;
					} else if(SP.pressRight) {
						iAngle = 45;
					} else {
						iAngle = 90;
					}
					iNewStateAction = 1;
				} else if(SP.pressDown) {
					if(SP.pressLeft) {
						iAngle = 225;
					} else if(SP.pressRight) {
						iAngle = 315;
					} else {
						iAngle = 270;
					}
					iNewStateAction = 1;
				}
			}

			// Patar o finta
			if(SP.pressFire) {
				if(isWithBall()) {
					iNewStateAction = 2;
				}else{
					iNewStateAction = 4;
				}
			}else if(SP.sk_left || SP.num0) {
				if(isWithBall()) {
					iNewStateAction = 3;
				}else{
					iNewStateAction = 4;
				}
			}
		}
	}

	int s_width = 11;
	int s_height = s_width * 2;
	int _incX;
	boolean _isIncrement;
	int iModX;
	int iModY;
	private int iAngleSelect;
	protected void updateTriangleSelect() {
		// _incX moves in steps of 4. From 0 it goes -4, -8, -12, spends one call flipping because
		// -12 is not above -11, then climbs to 12 and flips again, so it stays within -12 to 12.
		if(_isIncrement == true) {
			if(_incX < s_width) {
				_incX += 4;
			} else {
				_isIncrement = false;
			}
		} else {
			if(_incX > s_width * -1) {
				_incX -= 4;
			} else {
				_isIncrement = true;
			}
		}
	}

	protected void drawSelector(final Graphics _g, int _lPosX, int _lPosY, Ball _vBall) {
		if(isPlayable()) {
			final int width = (int)lWidth >> iPrecisionBits;
			final int height = (int)lHeight >> iPrecisionBits;
			
			// The division runs first, so a height of 22 gives 5 * 3 = 15.
			final int tSize = (height / 4) * 3;
	
			updateTriangleSelect();
			
			// The bounds are 3 and 7, exclusive, and _incX only takes multiples of 4, so the
			// triangle flashes white only on calls where _incX is 4.
			if(_incX > (s_width >> 1) - (s_width >> 2) && _incX < (s_width >> 1) + (s_width >> 2)){
				_g.setColor(0xffffff);
			}else{
				_g.setColor(0xa02020);
			}
			_g.setClip(0, 0, 240, 320);

			// The player's bottom is more than 160 fixed-point units above the ball centre, so the
			// arrow sits on the top edge, pointing up, at the player's adjusted x.
			if(getPosY() + getHeight() < _vBall.getPosY() + (_vBall.getHeight() >> 1) - (160 << iPrecisionBits)){
				_lPosX = _lPosX < 0? 0 : _lPosX;
				// An x whose box would cross 240 moves left by one player width.
				_lPosX = _lPosX + width > 240? _lPosX - width : _lPosX;
				_g.fillTriangle(_lPosX + (width >> 1), 0, _lPosX + (width >> 1) + _incX, tSize, _lPosX + (width >> 1) - _incX, tSize);
			}
			else if(getPosY() > _vBall.getPosY() + (_vBall.getHeight() >> 1) + (160 << iPrecisionBits)){
				_lPosX = _lPosX < 0? 0 : _lPosX;
				_lPosX = _lPosX + width > 240? _lPosX - width : _lPosX;
				_g.fillTriangle(_lPosX + (width >> 1), 320, _lPosX + (width >> 1) + _incX, 320 - tSize, _lPosX + (width >> 1) - _incX, 320 - tSize);
			}
			else if(getPosX() + getWidth() < _vBall.getPosX() + (_vBall.getWidth() >> 1) - (120 << iPrecisionBits)){
				_lPosY = _lPosY < 0? 0 : _lPosY;
				_lPosY = _lPosY + height > 320? _lPosY - height : _lPosY;
				_g.fillTriangle(0, _lPosY + (height >> 1), tSize, _lPosY + (height >> 1) + _incX, tSize, _lPosY + (height >> 1) - _incX);
			}
			else if(getPosX() > _vBall.getPosX() + (_vBall.getWidth() >> 1) + (120 << iPrecisionBits)){
				_lPosY = _lPosY < 0? 0 : _lPosY;
				_lPosY = _lPosY + height > 320? _lPosY - height : _lPosY;
				_g.fillTriangle(240, _lPosY + (height >> 1), 240 - tSize, _lPosY + (height >> 1) + _incX, 240 - tSize, _lPosY + (height >> 1) - _incX);
			}
			else _g.fillTriangle(_lPosX + (width >> 1), _lPosY - (width >> 1), _lPosX + (width >> 1) + _incX, _lPosY - (width >> 1) - tSize, _lPosX + (width >> 1) - _incX, _lPosY - (width >> 1) - tSize);
		}
	}

}
