/*
 * Drives a computer goalie one frame at a time: update first picks a wanted state into
 * iNewStateAction from the ball, then updateState decides whether the current state may change to
 * it, then resolutionState sets speed, releases a held ball and moves. Last, the animation index
 * is mapped from the state and pushed to the body sprite. States used here are 0 stand, 2 release
 * the ball, 5 parry, 7 and 8 sidestep toward lower and higher X, 9 wait holding the ball, and 10
 * and 11 dive toward lower and higher X. isAlertGoal is cleared at the end of each control pass,
 * so it must be set again before every frame that should trigger a dive.
 */
package com.renrolia.riosupersoccer.objects;

import com.renrolia.riosupersoccer.Menu;
import com.renrolia.riosupersoccer.SP;
import com.renrolia.riosupersoccer.TournamentManager;
import com.renrolia.riosupersoccer.WorldPhysics;

import javax.microedition.lcdui.Graphics;

/**
 * Portero
 */
//-----------------------------------------------------------------------------
public final class Goalie extends Soccerman {
//-----------------------------------------------------------------------------

	public final static boolean CONTROLABLE = false;

	/**
	 * Time the ball has been held, summed from _lDeltaTime; reset to 0 on each catch.
	 */
	private int iCounterWait;
	/**
	 * With 40-unit frames the counter first exceeds this limit at 3040, at the start of the 77th
	 * frame with the ball, and state 2 is then asked for.
	 */
	private static int MAX_WAIT = 3000;

	/**
	 * Read as each goalie is built, at the start of a match. In mode 2 it drops 10 per match: 0
	 * matches give 50, 3 give 20, 5 give 0.
	 */
	private int PROB_TO_ERRATE = Menu.MODE == 2 ?
		50 - TournamentManager.matchesPlayed * 10 : 50;
	
	public Goalie(int _lPosX, int _lPosY, int _iPosZ,
		long _lWorldWidth, long _lWorldHeight, long _lWorldMargin,
		int _iPrecionBits, int _iAreaAliniation,
		int _iPutAreaAlineationBall,
		String _sPathHead, String _sPathAnuBody) {

		super(_lPosX, _lPosY, _iPosZ, 
			_lWorldWidth, _lWorldHeight, _iPrecionBits, 1, _iAreaAliniation,
			_sPathHead, _sPathAnuBody, false);

		// Five arguments resolve to an inherited resetPlayer overload, not the four-argument one
		// declared below.
		resetPlayer(_lWorldWidth, _lWorldHeight, _lWorldMargin, _iPutAreaAlineationBall, 5);
	}

	//-----------------------------------------------------------------
	// Actualización
	//-----------------------------------------------------------------
	public void update(long _lDeltaTime, Soccerman []_vOtherPlayers, Ball _vBall, boolean _isHavePower) {

		// Order matters: the control pass reads the state left by the previous frame, updateState
		// then applies the request, and resolutionState acts on the resulting state.
		putGoalControl(_lDeltaTime, _vBall);
		updateState();
		resolutionState(_lDeltaTime, _vBall);

		updateAnimation();

		// The sprite is only told when the index changes, so a running clip is not restarted every
		// frame.
		if(vWeeldSoccerman.getAnimation() != iCurrentAnimation) {
			vWeeldSoccerman.setAnimation(iCurrentAnimation, isBucle);
		}
		vWeeldSoccerman.update();
	}

	/**
	 * Controles autónomos del portero
	 */
	//------------------------------------------------------------------------
	public void putGoalControl(long _lDeltaTime, Ball _vBall) {
		if(isWithBall()) {
			//Si tarda mucho: saque
			if(iCounterWait > MAX_WAIT) {
				iNewStateAction = 2;

			//Esperar con el balón
			} else {
				iNewStateAction = 9;
				iCounterWait += _lDeltaTime;
			}

		//Interactuar con el balón
		} else {
			//Seguimiento del balón
			if(isAlertGoal) {

				//Mi campo: campo de arriba, campos angulo 0-180
				if(iMyField == 0) {
					// Upper-field goalie: a ball angle below 80 normally gives a dive toward
					// higher X (11) and above 100 toward lower X (10); from 80 to 100 the previous
					// iNewStateAction is kept.
					if(_vBall.getAngle() < 80) {
						// When the roll falls within PROB_TO_ERRATE and the goalie is inside the
						// goal band, it dives the wrong way; outside the band it always dives the
						// normal way.
						if(SP.getRandom(100) <= PROB_TO_ERRATE && isInPosX()) {
							iNewStateAction = 10;
						} else {
							iNewStateAction = 11;
						}
					} else if(_vBall.getAngle() > 100) {
						if(SP.getRandom(100) <= PROB_TO_ERRATE && isInPosX()) {
							iNewStateAction = 11;
						} else {
							iNewStateAction = 10;
						}
					}

				//Mi campo: campo de abajo, campos angulo 180-360
				} else if(iMyField == 1) {
					// The lower field mirrors this with 260 and 280: below 260 normally gives 10,
					// above 280 gives 11.
					if(_vBall.getAngle() < 260) {
						if(SP.getRandom(100) <= PROB_TO_ERRATE && isInPosX()) {
							iNewStateAction = 11;
						} else {
							iNewStateAction = 10;
						}
					} else if(_vBall.getAngle() > 280) {
						if(SP.getRandom(100) <= PROB_TO_ERRATE && isInPosX()) {
							iNewStateAction = 10;
						} else {
							iNewStateAction = 11;
						}
					}
				}

				System.out.println("_vBall.getAngle(): " + _vBall.getAngle());
				System.out.println("iNewStateAction: " + iNewStateAction);

			//Seguir al balón lentamente
			} else {
				// The dead band equals one frame's walk, so the goalie only steps when the ball is
				// further away in X than it can move this frame; inside the band the previous
				// request stands.
				if(_vBall.getPosX() > getPosX()+(SPEED_GOALIE*_lDeltaTime/1000)) {
					iNewStateAction = 8;
				} else if(_vBall.getPosX() < getPosX()-(SPEED_GOALIE*_lDeltaTime/1000)) {
					iNewStateAction = 7;
				}
			}

			//Colisión
			if(isCollide(_vBall.getPosX(), _vBall.getPosY(), _vBall.getWidth(), _vBall.getHeight())) {
				//Parry
				if((getStateAction() == 0 || getStateAction() == 7 ||
					getStateAction() == 8 || getStateAction() == 10 ||
					getStateAction() == 11)) {

					// Catches and parries only happen from stand, sidestep or dive states, judged
					// on the state before this frame's updateState; a ball with iTypeShoot 3 is
					// parried instead of caught.
					if(_vBall.iTypeShoot == 3) setStateAction(5);//Parrado

					//Coger el balón
					else {
						// Catching hands the ball to this goalie by its area id, stops it and
						// restarts the holding timer.
						iBallPosesionID = iAreaAlineation;
						_vBall.setFree(false);
						_vBall.stopRun();
						_vBall.setDomain(iAreaAlineation);
						iCounterWait = 0;
					}
				}
			}
		}

		isAlertGoal = false;
	}

	/**
	 * Actualización de estados y jugada
	 */
	//-----------------------------------------------------------------------
	public void updateState() {

		//Sobre estados especiales
		//Primer caso, evitar cancelaciones de acciones
		if(getStateAction() == 3
			|| getStateAction() == 2
			|| getStateAction() == 10
			|| getStateAction() == 11
			|| getStateAction() == 5) {
			//Solo cambiar estado cuando se haya completado una acción
			if(vWeeldSoccerman.loopFinished() || !vWeeldSoccerman.isPlaying()) {
				// States 2, 3, 5, 10 and 11 are locked until their non-looping animation finishes
				// or stops, then fall back to 0; requests made meanwhile are ignored.
				setStateAction(0);
			}

		//Cambios de estados
		} else {
			// From an unlocked state, requests 0, 7, 8 and 9 apply at once; any value without a
			// case, such as 5, changes nothing here.
			switch(iNewStateAction) {

				case 0:
				case 7:
				case 8:
				case 9:
					setStateAction(iNewStateAction);
				break;

				case 2:
				case 10:
				case 11:
					//Sólo saltar o saque desde estado estar, correr, esperar
					if(getStateAction() == 0 || getStateAction() == 7
						|| getStateAction() == 8 || getStateAction() == 9) {

						// Releases and dives start only from stand, sidestep or wait; from any
						// other unlocked state the request is dropped.
						setStateAction(iNewStateAction);
					}
				break;

			}

		}
	}

	/**
	 * Resolver posición, animaciones y jugada
	 */
	//----------------------------------------------------------------
	public void resolutionState(long _lDeltaTime, Ball _vBall) {

		if(getStateAction() == 10
			|| getStateAction() == 11) {
			// Per-second speed; moveSoccerman turns it into this frame's step.
			lCurrentSpeed = SPEED_GOALIE_JUMP;

		} else {
			lCurrentSpeed = SPEED_GOALIE;

			//Calcular trayectoria del tiro
			if(getStateAction() == 2 && isWithBall()) {

				//Pelota
				_vBall.putDataAngle(iAngle+SP.getRandom(-20, 20), 2);
				// The ball was just aimed at the facing angle plus a random spread of up to 20
				// degrees either way; it is now freed and possession cleared.
				_vBall.resetPlayerMovement();
				_vBall.setFree(true);
				iBallPosesionID = -1;
			}
		}

		//Movimiento
		moveSoccerman(_lDeltaTime, _vBall);
	}

	private void moveSoccerman(long _lDeltaTime, Ball _vBall) {
		// Scales the per-second speed by the delta over 1000, e.g. 1000 at a delta of 40 gives a
		// 40-unit step; the field is overwritten, which is why resolutionState assigns it every
		// frame.
		lCurrentSpeed = lCurrentSpeed*_lDeltaTime/1000;

		//Movimiento
		//Saltar
		if(getStateAction() == 10) {
			// Dives are not bounded in X; only the sidesteps below stop at the goal band.
			setPosX(getPosX()-lCurrentSpeed);

		} else if(getStateAction() == 11) {
			setPosX(getPosX()+lCurrentSpeed);
		}

		//Lateral izquierdo
		if(getStateAction() == 7) {

			//Izquierda
			if(getPosX() > (WorldPhysics.getWorldWidth() >> 1)-(12*960)) {
				// Sidesteps stop at world centre plus or minus 12*960; the check is made before
				// the step, so the last step can end up to one step past that edge.
				setPosX(getPosX()-lCurrentSpeed);
			}

		//Lateral derecho
		} else if(getStateAction() == 8) {
			//Derecha
			if(getPosX() < (WorldPhysics.getWorldWidth() >> 1)+(12*960)) {
				setPosX(getPosX()+lCurrentSpeed);
			}
		}
	}

	//------------------------------------------------------------------------------------
	public void resetPlayer(long _lWorldWidth, long _lWorldHeight, long _lWorldMargin, int _iPutAreaAlineationBall) {

		// Clears possession and KO and syncs iNewStateAction with the new state 0, so no request
		// from before the reset survives.
		iBallPosesionID = -1;
		iIdKO = -1;
		setStateAction(0);
		iNewStateAction = getStateAction();
		// Areas below 5 form the upper field (0), the rest the lower field (1); the goalie faces
		// 270 in field 0 and 90 in field 1.
		iMyField = iAreaAlineation<5?0:1;

		iAngle = iAreaAlineation<5?270:90;
		// When the kickoff area is this goalie's own and it is 4 or 5, the facing is swapped: area
		// 4 gets 90 and area 5 gets 270.
		if(_iPutAreaAlineationBall == iAreaAlineation) {
			if(iAreaAlineation == 4) {
				iAngle = 90;
			} else if(iAreaAlineation == 5) {
				iAngle = 270;
			}
		}

		formatPosition(_lWorldWidth, _lWorldHeight, _lWorldMargin, _iPutAreaAlineationBall, 5);
		updateAnimation();
	}

	//--------------------------------------------------------------------------
    // Mapear posiciones y estados a índices de animaciones
	//--------------------------------------------------------------------------
    protected void updateAnimation() {

		//Campo superior
		if(iMyField == 0) {

			// Each field has its own clip set; sidesteps 7 and 8 share one clip, and states not
			// listed, such as 0, get the standing clip (1 here, 0 below).
			if(getStateAction() == 2) iCurrentAnimation = 13;
			else if(getStateAction() == 7) iCurrentAnimation = 4;
			else if(getStateAction() == 8) iCurrentAnimation = 4;
			else if(getStateAction() == 10) iCurrentAnimation = 10;
			else if(getStateAction() == 11) iCurrentAnimation = 11;
			else if(getStateAction() == 9) iCurrentAnimation = 7;
			else if(getStateAction() == 5) iCurrentAnimation = 15;
			else iCurrentAnimation = 1;
		//Campo inferior
		} else {
			if(getStateAction() == 2) iCurrentAnimation = 12;
			else if(getStateAction() == 7) iCurrentAnimation = 2;
			else if(getStateAction() == 8) iCurrentAnimation = 2;
			else if(getStateAction() == 10) iCurrentAnimation = 8;
			else if(getStateAction() == 11) iCurrentAnimation = 9;
			else if(getStateAction() == 9) iCurrentAnimation = 6;
			else if(getStateAction() == 5) iCurrentAnimation = 14;
			else iCurrentAnimation = 0;
		}

		//Ciclar o no animaciones
		if(getStateAction() == 0 || getStateAction() == 7 ||
			getStateAction() == 8) {
			// Only stand and sidesteps loop; every other state plays once, which lets
			// updateState's loopFinished check end the locked states.
			isBucle = true;
		} else {
			isBucle = false;
		}
    }

	/**
	 * Comprobar que el portero está en zona alineada
	 * con la portería
	 */
	//-------------------------------------------------------------------------------
	public boolean isInPosX() {
		// Tests the goalie's centre, X plus half of the shared static lWidth, strictly inside
		// world centre plus or minus 12*960, the same band that stops sidesteps.
		if(getPosX() + (lWidth >> 1) > (WorldPhysics.getWorldWidth() >> 1) - (12 * 960)
			&& getPosX() + (lWidth >> 1) < (WorldPhysics.getWorldWidth() >> 1) + (12 * 960)) {
			return true;
		}

		return false;
	}

	//----------------------------------------------------------------------------------
	//Métodos sustituidos
	//----------------------------------------------------------------------------------
	protected void putAutoControl() {}
	/**
	 * Input, AI, selector and drawing hooks are overridden with empty bodies, so the goalie gets
	 * none of that behaviour through them.
	 */
	protected void listenControls(Ball _vBall) {}
	protected void IAControls(Ball _vBall, Soccerman [] _vOtherPlayers, long _lDeltaTime) {}
	protected void drawSelector(Graphics _g, int _lPosX, int _lPosY) {}
	protected void updateTriangleSelect() {}
	protected void drawSelector(Graphics _g, int _lPosX, int _lPosY, Ball _vBall) {}
	public void draw(Graphics _g, int _lPosX, int _lPosY, int _lPosZ){}
}
