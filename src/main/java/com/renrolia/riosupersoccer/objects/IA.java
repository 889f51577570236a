package com.renrolia.riosupersoccer.objects;

import com.renrolia.riosupersoccer.Menu;
import com.renrolia.riosupersoccer.SP;
import com.renrolia.riosupersoccer.TournamentManager;
import com.renrolia.riosupersoccer.WorldPhysics;
import com.renrolia.riosupersoccer.tool.Math2D;

import javax.microedition.lcdui.Graphics;

/**
 * Jugador controlado por la máquina
 */
//-----------------------------------------------------------------------------
public final class IA extends Soccerman {
//-----------------------------------------------------------------------------

	public final static boolean CONTROLABLE = false;

	//Distancia a portería a partir de la cual se tira a puerta
	public static final long DISTANCE_GOALSHOOT = WorldPhysics.getAreaHeight() - (WorldPhysics.getMargin() >> 1);

	public static int PRO_PASS = 70;
	/**
	 * Read as each player is built, at the start of a match. In mode 2 it falls 10 per match
	 * played: 0 matches give 70, 4 give 30. Otherwise it is 60.
	 */
	public int PRO_STUNED = Menu.MODE == 2 ?
		70 - TournamentManager.matchesPlayed * 10 : 60;

	private boolean isStuned;//Aturdido
	private long lStunedTime;
	private long lStunedDuration;
	public static final int STUNED_MIN_DURATION = 2000;
	/**
	 * Stun length is drawn between 2000 and 4000, in the same units as the frame delta.
	 */
	public static final int STUNED_MAX_DURATION = STUNED_MIN_DURATION*2;

	public IA(int _lPosX, int _lPosY, int _iPosZ,
		long _lWorldWidth, long _lWorldHeight, long _lWorldMargin,
		int _iPrecionBits, int _iAreaAliniation,
		int _iPutAreaAlineationBall,
		String _sPathHead, String _sPathAnuBody) {

		super(_lPosX, _lPosY, _iPosZ, 
			_lWorldWidth, _lWorldHeight, _iPrecionBits, 0, _iAreaAliniation,
			_sPathHead, _sPathAnuBody, false);

		resetPlayer(_lWorldWidth, _lWorldHeight, _lWorldMargin, _iPutAreaAlineationBall, 5);

		//Cancelar posibles aturdimientos
		isStuned = false;
		lStunedTime = 0;
	}

	//-----------------------------------------------------------------
	// Controles de la máquina
	//-----------------------------------------------------------------
	protected void listenControls(Ball _vBall) {}

	protected void IAControls(Ball _vBall, Soccerman [] _vOtherPlayers, long _lDeltaTime) {

		//Primer pase
		if(isFirstPass && isWithBall()) {
			// The first pass overrides everything, including a stun, and skips the reset below.
			iNewStateAction = 3;
			return;
		}

		// Default to idle; each branch below may replace it.
		iNewStateAction = 0;

		//Fase de estados normales (moverse)
		if(getStateAction() == 0 || getStateAction() == 1) {

			//Con balón o balón libre: cancelar aturdimiento
			if(isWithBall() || _vBall.isFree()) {
				// A stun ends as soon as this player has the ball or the ball is free.
				isStuned = false;
			}

			//Comprobar aturdimiento
			if(!isStuned) {

				//Sin balón
				if(!isWithBall()) {
					//Chocar con el balón del rival: aturdimiento o entrada
					if(isCollide(_vBall.getPosX(), _vBall.getPosY(), _vBall.getWidth(), _vBall.getHeight()) &&
						!isBallFriendly(_vBall) && !_vBall.isFree()) {

						//Probabilidades - aturdimiento
						if(SP.getRandom(100) < PRO_STUNED) {
							// Colliding with a ball a rival holds gives a PRO_STUNED percent
							// chance of a stun, otherwise a tackle (state 4).
							isStuned = true;
							//Temporizador de duración del aturdimiento
							lStunedTime = 0;
							lStunedDuration = SP.getRandom(STUNED_MIN_DURATION, STUNED_MAX_DURATION);
							iNewStateAction = 0;

							//Salir
							return;

						//Entrada
						} else {
							iNewStateAction = 4;
						}

					//Recuperar balón - seguir al balón
					} else {
						iNewStateAction = 1;
						
						//Recalcular ángulo en base a la situación del balón
						int new_angle = Math2D.getAngle360(getPosX(), getPosY(), _vBall.getPosX(), _vBall.getPosY());

						//Cambiar de dirección
						//No cambiar dirección si está en medio de una acción
						if(iAngle != new_angle) {
							// The angle changes only after MINIM_DURATION_ACTION, but
							// iLastAnimation is updated whenever the target angle differs.
							if(lCounterAction >= MINIM_DURATION_ACTION) {
								iAngle = new_angle;
							}
							iLastAnimation = getCurrentAnimation();
						}
					}
					
				//Con balón
				} else if(isWithBall()) {

					//Cercanía de la portería -> tiro
					if(getDistanceToGoal() < DISTANCE_GOALSHOOT) {

						//Saber dentro de que cuadrante se está
						int quadrant = -1;
						// Three bands across the goal: the centre band matches the goalie's span,
						// with a band twice as wide on each side. Bounds are strict, so a player
						// exactly on one counts as outside (-1).
						if(getPosX() > (WorldPhysics.getWorldWidth() >> 1)-(12*960)-(24*960)
							&& getPosX() < (WorldPhysics.getWorldWidth() >> 1)-(12*960)) {
							//1º
							quadrant = 0;
						} else if(getPosX() > (WorldPhysics.getWorldWidth() >> 1)-(12*960)
							&& getPosX() < (WorldPhysics.getWorldWidth() >> 1)+(12*960)) {
							//2º
							quadrant = 1;
						} else if(getPosX() > (WorldPhysics.getWorldWidth() >> 1)+(12*960)
							&& getPosX() < (WorldPhysics.getWorldWidth() >> 1)+(12*960)+(24*960)) {
							//3º
							quadrant = 2;
						}

						// Outside the bands, dribble diagonally towards the centre instead of
						// shooting.
						if(quadrant == -1) {
							//Ir centrando el tiro
							iNewStateAction = 1;
							//Definir dirección
							if(iMyField == 0) {//Hacia abajo
								if(getPosX() > (WorldPhysics.getWorldWidth() >> 1)) {
									iAngle = 135;
								} else {
									iAngle = 45;
								}
							} else {//Hacia arriba
								if(getPosX() > (WorldPhysics.getWorldWidth() >> 1)) {
									iAngle = 225;
								} else {
									iAngle = 315;
								}
							}

						} else {
							// Shoot at the middle of the far goal line: y equals the world height
							// for field 0 and y = 0 for field 1.
							iNewStateAction = 2;
							//Centrar tiro
							if(iMyField == 0) {//Hacia abajo
								iAngle = Math2D.getAngle360(getPosX(), getPosY(), WorldPhysics.getWorldWidth() >> 1, WorldPhysics.getWorldHeight());
							} else {//Hacia arriba
								iAngle = Math2D.getAngle360(getPosX(), getPosY(), WorldPhysics.getWorldWidth() >> 1, 0);
							}
						}

					//Alejamiento - seguir jugada
					} else {
						//Jugada - no chutar
						iNewStateAction = 1;

						//Pasar
						if(SP.iFrame % 15 == 0 && isInteligentPass()) {
							// A pass is considered only on every 15th frame and only forwards,
							// then taken PRO_PASS percent of the time.
							int r;
							if((r=SP.getRandom(100)) < PRO_PASS) {
								iNewStateAction = 3;
								return;
							}
						}

						//Se orienta al campo de lanzamiento
						if(iMyField == 0) {//Hacia abajo
							iAngle = Math2D.getAngle360(getPosX(), getPosY(), WorldPhysics.getWorldWidth() >> 1, WorldPhysics.getWorldHeight());
						} else if(iMyField == 1) {//Hacia arriba
							iAngle = Math2D.getAngle360(getPosX(), getPosY(), WorldPhysics.getWorldWidth() >> 1, 0);
						}
					}
				}

			//Aturdido
			} else {
				//Comprobar temporizador de aturdimiento
				if(lStunedTime > lStunedDuration) {
					isStuned = false;

				//Incrementar tiempo de aturdimiento
				} else {
					// The time is checked before it is added, so the stun lasts until the counter
					// has passed lStunedDuration.
					lStunedTime += _lDeltaTime;
				}
			}
		}
	}

	//Selector de jugador - jugador seleccionable (dos triángulos)
	int s_width		= 11;
	int s_height 	= s_width*2;
	int _incX;
	boolean _isIncrement;

	protected void updateTriangleSelect() {}
	
	protected void drawSelector(Graphics _g, int _lPosX, int _lPosY) {}

	/**
	 * Distancia a la portería de la máquina
	 * @return long
	 */
	//-----------------------------------------------------------------------------
	private long getDistanceToGoal() {
		//Distancia a portería (x + y) / 2
		long shootDistX = (WorldPhysics.getWorldWidth() >> 1) - getPosX();
		long shootDistY;
		// Field 0 attacks downwards, measured from the player's bottom edge to the lower margin.
		// Field 1 is measured from the top edge to the upper margin.
		if(iMyField == 0) {
			shootDistY = (WorldPhysics.getWorldHeight()-WorldPhysics.getMargin()) - (getPosY()+lHeight);
		} else {
			shootDistY = getPosY() - WorldPhysics.getMargin();
		}
		shootDistX = shootDistX < 0 ? shootDistX*-1 : shootDistX;
		shootDistY = shootDistY < 0 ? shootDistY*-1 : shootDistY;

		// Mean of the absolute x and y offsets, not a true distance: dx 3000 and dy 5000 give
		// 4000.
		return (shootDistY + shootDistX) >> 1;
	}

	/**
	 * Determinar si es un cambio de juego interesante
	 */
	//---------------------------------------------------------------------------------
	private boolean isInteligentPass() {

		//Pasar hacia el ataque, no hacia atrás
		if(iMyField == 0) {
			// Forward means larger Y for field 0 and smaller Y for field 1. A target at equal Y is
			// not a pass.
			if(lNearPlayPosY > getPosY()) {
				return true;
			}
		} else {
			if(lNearPlayPosY < getPosY()) {
				return true;
			}
		}

		return false;
	}

	//----------------------------------------------------------------------------------
	//Métodos sustituidos
	//----------------------------------------------------------------------------------
	protected void drawSelector(Graphics _g, int _lPosX, int _lPosY, Ball _vBall) {}
	public void draw(Graphics _g, int _lPosX, int _lPosY, int _lPosZ){}
}
