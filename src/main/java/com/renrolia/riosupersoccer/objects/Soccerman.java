/*
 * Moves, animates and draws one footballer on a fixed-point field, and arbitrates ball possession
 * among all footballers through static state shared by every instance. Each frame the match loop
 * calls the four-argument update. That call picks the player this field may act with
 * (putPlayables), then hands the decision to human input, the subclass AI or the built-in roaming
 * (putAutoControl). It then runs updateState, resolutionState, updateCollide, moveSoccerman and
 * updateAnimation, in that order. The three-argument update is a simpler pass that keeps goalies
 * and formations going and grabs the ball on any contact. Alineations below 11 belong to the north
 * field and the rest to the south; resetPlayer must run before play so that iMyField, the position
 * and the heading are set.
 */
package com.renrolia.riosupersoccer.objects;

import com.renrolia.riosupersoccer.Game;
import com.renrolia.riosupersoccer.Gfx;
import com.renrolia.riosupersoccer.SP;
import com.renrolia.riosupersoccer.SndManager;
import com.renrolia.riosupersoccer.WelderTools.WeeldSprite;
import com.renrolia.riosupersoccer.WorldPhysics;
import com.renrolia.riosupersoccer.tool.Math2D;

import javax.microedition.lcdui.Graphics;

public abstract class Soccerman extends Object {
	
	/**
	 * Body sprite; its animation indices are the ANIM_* constants for outfield players and the
	 * ANIM_GOALIE_* constants for goalies.
	 */
	protected WeeldSprite vWeeldSoccerman;
	/**
	 * Explosion sprite; created only for outfield players and only when Gfx.mina is loaded, so
	 * every use is reached only in the exploding state or behind the same null check.
	 */
	protected WeeldSprite vWeeldSoccermanExp;

	private final static int NUMBER_SPRITES_PLAYERS		= 10;
	private final static int NUMBER_SPRITES_EXPLOSIONS	= 8;
	private final static int NUMBER_SPRITES				= NUMBER_SPRITES_PLAYERS + NUMBER_SPRITES_EXPLOSIONS;
	/**
	 * Sprite ids come from these static counters, which each constructor post-increments, so every
	 * body sprite and every explosion sprite gets its own consecutive id.
	 */
	public static int iIDWeelder		= 10;
	public static int iIDWeelderExp		= 0;
	
	
	
	public final static int NONE				= -1;
	public final static int SUPERSHOOT_N		= 0;
	public final static int SUPERSHOOT_S		= 1;
	
	/**
	 * Direction of the last super shot, SUPERSHOOT_N or SUPERSHOOT_S; its values match FIELD_NORTH
	 * and FIELD_SOUTH, and updateCollide compares it directly against iMyField.
	 */
	public static int						iStateSuperShoot				= NONE;
	/**
	 * Global switch for the gliding stop: when true, a player that stops, turns sharply or starts
	 * a kick slides to a halt instead of stopping dead, and the base speeds are higher.
	 */
	public static boolean isDeceleration = true;
	
	/**
	 * While true, moveSoccerman ignores the current heading and only shrinks lCurrentIncX/Y until
	 * both reach zero.
	 */
	private boolean 	isDecelerating		 = false;
	private int 		iInitLogicAngle;
	/**
	 * lCurrentInc* hold the velocity actually applied last frame and are the value that decays;
	 * lLimitInc* keep the sign of the last full-speed velocity so the decay step rounds toward
	 * zero.
	 */
	private long 		lCurrentIncX, lCurrentIncY, lLimitIncX, lLimitIncY;
	
	protected int 		iTypeSoccerman;
	public final static int TYPE_PLAYER_IA		= 0;
	public final static int TYPE_GOALIE			= 1;
	
	
	/**
	 * True for the human-driven side; decides between listenControls and IAControls and selects
	 * which super-shot power flag applies.
	 */
	protected boolean	isControlable;
	
	/**
	 * Playable alineation per field: slot 0 for the north field, slot 1 for the south field. Each
	 * putPlayables call overwrites its field's slot, so the value left after a frame comes from
	 * the last player of that field to run.
	 */
	protected static int[] iAlineationPlayable	= {NONE,NONE};
	public int			iAreaAlineation;
	
	public static final int AREA_0				= 0;
	public static final int AREA_1				= 1;
	public static final int AREA_2				= 2;
	public static final int AREA_3				= 3;
	public static final int AREA_4				= 4;
	public static final int AREA_5				= 5;
	public static final int AREA_6				= 6;
	public static final int AREA_7				= 7;
	public static final int AREA_8				= 8;
	public static final int AREA_9				= 9;
	public static final int AREA_10				= 10;
	public static final int AREA_11				= 11;
	public static final int AREA_12				= 12;
	public static final int AREA_13				= 13;
	public static final int AREA_14				= 14;
	public static final int AREA_15				= 15;
	public static final int AREA_16				= 16;
	public static final int AREA_17				= 17;
	public static final int AREA_18				= 18;
	public static final int AREA_19				= 19;
	public static final int AREA_20				= 20;
	public static final int AREA_21				= 21;
	
	public int			iMyField;
	public static final int FIELD_NORTH			= 0;
	public static final int FIELD_SOUTH			= 1;
	
	/**
	 * Proximity radius in world units. The constructor sets it to three times the average of width
	 * and height: ((7168 + 10752) / 2) * 3 = 26880.
	 */
	protected long 		iActionArea;
	/**
	 * Alineation of the player holding the ball, or NONE. It is shared by all instances, which is
	 * why isWithBall can be answered by a simple comparison.
	 */
	protected static int 		iBallPosesionID; 
	/**
	 * Alineation marked to be knocked out. updateCollide sets it when a mowing player steals the
	 * ball, and the matching player consumes it in updateState by resetting it to -1.
	 */
	protected static int		iIdKO;
	
	
	private int 		iStateAction;
	/**
	 * State requested this frame by controls or AI. updateState decides whether it may replace
	 * iStateAction.
	 */
	protected int		iNewStateAction;
	// state players
	public static final int ST_ACT_NONE					= 0;
	public static final int ST_ACT_RUNNING				= 1;
	public static final int ST_ACT_SHOOTING				= 2;
	public static final int	ST_ACT_PASSING				= 3;
	public static final int ST_ACT_MOWING				= 4;
	public static final int ST_ACT_KO					= 5;
	public static final int ST_ACT_EXPLOTING			= 6;
	public static final int ST_ACT_MOVING_LEFT			= 7;
	public static final int ST_ACT_MOVING_RIGHT			= 8;
	public static final int ST_ACT_CATCHBALL			= 9;
	public static final int ST_ACT_JUMPING_LEFT			= 10;
	public static final int ST_ACT_JUMPING_RIGHT		= 11;
	
	
	//angle direction stuff
	public static final int ANGLE_DIR_NORTH			= 90;	
	public static final int ANGLE_DIR_NORTH_EAST	= 45;	
	public static final int ANGLE_DIR_WEST			= 180;	
	public static final int ANGLE_DIR_EAST			= 0;	
	public static final int ANGLE_DIR_SOUTH_EAST	= 315;	
	public static final int ANGLE_DIR_SOUTH			= 270;	
	public static final int ANGLE_DIR_SOUTH_WEST	= 225;	
	public static final int ANGLE_DIR_NORTH_WEST	= 135;	
	protected int 		iAngleMow;
	
	protected int		iCurrentAnimation;
	protected boolean	isBucle;
	
	public static final int	ANIM_NONE_N			= 0;
	public static final int	ANIM_NONE_S			= 1;
	public static final int	ANIM_NONE_W			= 2;
	public static final int	ANIM_NONE_E			= 3;
	public static final int	ANIM_NONE_NW		= 4;
	public static final int	ANIM_NONE_NE		= 5;
	public static final int	ANIM_NONE_SW		= 6;
	public static final int	ANIM_NONE_SE		= 7;

	public static final int	ANIM_RUN_N			= 8;
	public static final int	ANIM_RUN_S			= 9;
	public static final int	ANIM_RUN_W			= 10;
	public static final int	ANIM_RUN_E			= 11;
	public static final int	ANIM_RUN_NW			= 12;
	public static final int	ANIM_RUN_NE			= 13;
	public static final int	ANIM_RUN_SW			= 14;
	public static final int	ANIM_RUN_SE			= 15;

	public static final int	ANIM_SHOOT_N		= 16;
	public static final int	ANIM_SHOOT_S		= 17;
	public static final int	ANIM_SHOOT_W		= 18;
	public static final int	ANIM_SHOOT_E		= 19;
	public static final int	ANIM_SHOOT_NW		= 20;
	public static final int	ANIM_SHOOT_NE		= 21;
	public static final int	ANIM_SHOOT_SW		= 22;
	public static final int	ANIM_SHOOT_SE		= 23;
	
	public static final int	ANIM_MOW_N			= 24;
	public static final int	ANIM_MOW_S			= 25;
	public static final int	ANIM_MOW_W			= 26;
	public static final int	ANIM_MOW_E			= 27;
	public static final int	ANIM_MOW_NW			= 28;
	public static final int	ANIM_MOW_NE			= 29;
	public static final int	ANIM_MOW_SW			= 30;
	public static final int	ANIM_MOW_SE			= 31;
	
	public static final int	ANIM_KO_N			= 32;
	public static final int	ANIM_KO_S			= 33;
	
	public static final int	ANIM_EXPLOSION		= 0;
	
	
	public static final int	ANIM_GOALIE_NONE_N				= 0;
	public static final int	ANIM_GOALIE_NONE_S				= 1;
	public static final int	ANIM_GOALIE_LEFT_N				= 2;
	public static final int	ANIM_GOALIE_RIGHT_N				= 3;
	public static final int	ANIM_GOALIE_LEFT_S				= 4;
	public static final int	ANIM_GOALIE_RIGHT_S				= 5;
	public static final int	ANIM_GOALIE_CATCHBALL_N			= 6;
	public static final int	ANIM_GOALIE_CATCHBALL_S			= 7;
	public static final int	ANIM_GOALIE_JUMPING_LEFT_N		= 8;
	public static final int	ANIM_GOALIE_JUMPING_RIGHT_N		= 9;
	public static final int	ANIM_GOALIE_JUMPING_LEFT_S		= 10;
	public static final int	ANIM_GOALIE_JUMPING_RIGHT_S		= 11;
	public static final int	ANIM_GOALIE_SHOOT_N				= 12;
	public static final int	ANIM_GOALIE_SHOOT_S				= 13;
	public static final int	ANIM_GOALIE_KO_N				= 14;
	public static final int	ANIM_GOALIE_KO_S				= 15;
	
	
	
	protected static boolean		isAlertGoal			= false;
	protected static boolean		isGoalieBall		= false;
	public static boolean			isSuperShootPlayer	= false;
	public static boolean			isSuperShootEnemy	= false;
	
	
	/**
	 * These are static, so each constructor recomputes them for every instance. With
	 * isDeceleration true they become SPEED 24576, SPEED_BALL 18432, SPEED_MOW 24576, SPEED_GOALIE
	 * 16384 and SPEED_GOALIE_JUMP 20480, all in world units per second.
	 */
	public static long		SPEED, SPEED_BALL, SPEED_MOW, SPEED_GOALIE, SPEED_GOALIE_JUMP;
	protected long			lCurrentSpeed;
	protected long 			lCounterAction;
	protected static long	MINIM_DURATION_ACTION = 500;
	protected static int iLastAnimation;

	
	/**
	 * Snapshot of the nearest other non-goalie player to the ball, filled by setNearDataPlayer and
	 * read by putPlayables, putAutoControl and the pass aim.
	 */
	protected long lNearPlayDistantX, lNearPlayDistantY;
	protected long lNearPlayPosX, lNearPlayPosY;
	protected int	iNearPlayAngle;
	protected int	iNearPlayState;
	protected int	iNearPlayAlineation;
	
	/**
	 * Roaming target for putAutoControl, redrawn by putUncheckObj once it is reached or once the
	 * player leaves the soft limits.
	 */
	protected long lObjetiveX;
	protected long lObjetiveY;

	
	protected int iLayerSoccerman;
	
	/**
	 * Mine position, used only to place the explosion sprite.
	 */
	protected long lPosMineX;
	protected long lPosMineY;
	
	
	public static boolean isFirstPass=false;
	
	public static final int DOMAIN_NONE			= 0;	
	public static final int DOMAIN_PLAYER		= 1;	
	public static final int DOMAIN_IA			= 2;
	
	/**
	 * Size and action radius are fixed here in world units. The sprite sheet depends on the type:
	 * outfield players get a body sheet plus a head sheet, and goalies get a single sheet.
	 */
	public Soccerman(int _lPosX, int _lPosY, int _iPosZ,long _lWorldWidth, long _lWorldHeight,int _iPrecionBits, int _typeSoccerman, int _iAreaAliniation, String _sPathHead, String _sPathAnuBody, boolean _isControlable ){
		
		super(_lPosX,_lPosY,_iPosZ,_lWorldWidth, _lWorldHeight,_iPrecionBits);
	
		
		iTypeSoccerman			= _typeSoccerman;
		iAreaAlineation			= _iAreaAliniation;
		iAreaAlineation			= _iAreaAliniation;
		
		lWidth=7168;
		lHeight=10752;
		
		// Example: ((7168 + 10752) / 2) * 3 = 8960 * 3 = 26880.
		iActionArea = ((lWidth + lHeight) / 2) * 3;
		
		isControlable			= _isControlable;
		
		
		
		
		// The pool id passed to loadPoolImage differs for the controllable side, the other side,
		// goalies and explosions.
		if( iTypeSoccerman == TYPE_PLAYER_IA){
			
			vWeeldSoccerman=new WeeldSprite(iIDWeelder++,new String[] {"/bodies.png",_sPathHead} , _sPathAnuBody,0,0,NUMBER_SPRITES);
			vWeeldSoccerman.loadPoolImage( (byte) ((_isControlable)? 1 : 2));
			
			
			if(Gfx.mina != null){
				vWeeldSoccermanExp=new WeeldSprite(iIDWeelderExp++,new String[] {"/explosion.png"} , "/explosion.anu",0,0,NUMBER_SPRITES);
				vWeeldSoccermanExp.loadPoolImage( (byte) 4);
			}
			
		}else{
			vWeeldSoccerman=new WeeldSprite(iIDWeelder++,new String[] {"/goalie.png"} , "/portero.anu",0,0,NUMBER_SPRITES);
			vWeeldSoccerman.loadPoolImage( (byte) 3);
		}	
		
		
		
		// Worked example with isDeceleration true: 32768 becomes (32768/4)*3 = 24576, and the
		// ball-carrying speed is (24576/4)*3 = 18432.
		SPEED			=   (isDeceleration)?  (32768) : (24576);
		SPEED			=   (SPEED/4)*3;
		SPEED_BALL		= 	(SPEED/4)*3;
		SPEED_MOW		=   SPEED;
		SPEED_GOALIE	=   16384; 	
		SPEED_GOALIE_JUMP  = SPEED_GOALIE+(SPEED_GOALIE/4);

	}
	
	
	
	public void update(long _lDeltaTime){
		
	}
	
	/**
	 * Simplified pass used for goalies and formation play: increments are cleared, goalies slide
	 * sideways by lCurrentSpeed, and outfield players only refresh the playable choice. Any
	 * overlap with the ball then takes possession, with no state checks.
	 */
	public void update(long _lDeltaTime,Soccerman[] _vOtherPlayers, Ball _vBall){
		
		lIncrementX = 0;
		lIncrementY = 0;
	
		if( iTypeSoccerman == TYPE_GOALIE) {
			if (getStateAction() == ST_ACT_JUMPING_LEFT) {
				setPosX(getPosX()-lCurrentSpeed);
				
			} else if(getStateAction() == ST_ACT_JUMPING_RIGHT) {
				setPosX(getPosX()+lCurrentSpeed);
			}
			
			// A goalie moving left stops once its X reaches a fixed offset left of the field
			// centre.
			if(getStateAction() == ST_ACT_MOVING_LEFT && getPosX() > (WorldPhysics.getWorldWidth()>>1)-(90<<7)){
				setPosX(getPosX()-lCurrentSpeed);
				
			}
		}else{
		
			putPlayables(_vOtherPlayers,_vBall);
		}
		
		
		updateFormatCollide(_vBall);
		
		if(vWeeldSoccerman.getAnimation()!=iCurrentAnimation){
			vWeeldSoccerman.setAnimation(iCurrentAnimation,isBucle);
		}
		
		
		vWeeldSoccerman.update();
		
		// When a one-shot animation ends or the sprite stops, the player drops back to idle and
		// the animation is re-chosen for that state.
		if(vWeeldSoccerman.loopFinished() || !vWeeldSoccerman.isPlaying()){
			iStateAction=ST_ACT_NONE;
			updateAnimation();
		}
		
	
	}
	
	
	
	/**
	 * Full per-frame step. The order matters: the decision code fills iNewStateAction and iAngle,
	 * updateState accepts or rejects the new state, resolutionState sets speed and releases the
	 * ball, updateCollide assigns possession, and only then does the player move and pick an
	 * animation.
	 */
	public void update(long _lDeltaTime,Soccerman[] _vOtherPlayers, Ball _vBall, boolean _isHavePower){
		
		// Heading snapshot taken before the controls change iAngle, so that isTurnedOver44 can measure
		// this frame's turn.
		iInitLogicAngle = iAngle;
		
		// Reset to the world size so that any real player distance found later counts as nearer.
		lNearPlayDistantX	= lWorldWidth;
		lNearPlayDistantY	= lWorldHeight;
		
		
		// While the ball's domain is DOMAIN_NONE or 21, players return to their formation slots,
		// and only a player already shooting keeps running its controls.
		if(_vBall.getDomain()==DOMAIN_NONE || _vBall.getDomain()==21 ){
			
				if(iStateAction!=ST_ACT_SHOOTING) {
					goToMyArea(WorldPhysics.getMargin());
				}else{
					
					putPlayables(_vOtherPlayers,_vBall);
					
					if( isPlayable() ){
						if(isControlable) {
							listenControls(_vBall);
						} else {
							IAControls(_vBall,_vOtherPlayers,_lDeltaTime);
						}
					} else {
						putAutoControl(_vBall);
					}
				}

		
		}else{
			
			putPlayables(_vOtherPlayers,_vBall);
			
			if( isPlayable() ){
				if(isControlable){

					listenControls(_vBall);					
				}else{					
					
					IAControls(_vBall,_vOtherPlayers,_lDeltaTime);
				}	
			
			} else {
				putAutoControl(_vBall);
			}
		}
		
		
		
		updateState();
		

		resolutionState(_lDeltaTime,_vBall);
		
		
		updateCollide(_vBall);

		moveSoccerman(_lDeltaTime,_vBall);		

		updateAnimation();
		
		// lCounterAction accumulates frame time while the current animation equals iLastAnimation
		// and resets to zero on any change.
		if(iLastAnimation == getCurrentAnimation()){
			lCounterAction += _lDeltaTime;
		}else{
			lCounterAction=0;
		}
			
		
		
	

		// While exploding, only the explosion sprite advances, so the body animation stays frozen.
		if(iStateAction!=ST_ACT_EXPLOTING){
			if(vWeeldSoccerman.getAnimation()!=iCurrentAnimation){
				vWeeldSoccerman.setAnimation(iCurrentAnimation,isBucle);
			}
			vWeeldSoccerman.update();
		}else{
			if(Gfx.mina != null) vWeeldSoccermanExp.update();
		}
	}
	
	
	
	/**
	 * Stops once the bounding box overlaps the box of the same size placed at the formation slot.
	 * Until then it heads straight for the slot.
	 */
	protected void goToMyArea(long _lWorldMargin){
		
		if(isCollide(getZoneAreaX(lWorldWidth, lWorldHeight,_lWorldMargin),getZoneAreaY(lWorldWidth, lWorldHeight,_lWorldMargin),lWidth,lHeight)){
			
			iNewStateAction=ST_ACT_NONE;
		}else{
			iAngle=Math2D.getAngle360(lPosX, lPosY, getZoneAreaX(lWorldWidth, lWorldHeight,_lWorldMargin),getZoneAreaY(lWorldWidth, lWorldHeight,_lWorldMargin));
			iNewStateAction=ST_ACT_RUNNING;
		}
	
	}
	
	
	/**
	 * Decides who acts for this player's field. The ball holder always claims the slot. Otherwise
	 * this player claims it when its X+Y distance to the ball is no greater than the nearest other
	 * player's, and when it is neither knocked out nor exploding. In every other case the slot
	 * gets the nearest other player's alineation.
	 */
	private void putPlayables(Soccerman[] _vOtherPlayers, Ball _vBall){
		
		setNearDataPlayer(_vOtherPlayers,_vBall);
		 
		if( iBallPosesionID != iAreaAlineation ){
			if( (int)(getDistanceBallX(_vBall) + getDistanceBallY(_vBall)) <= (int)(lNearPlayDistantX + lNearPlayDistantY) && iStateAction != ST_ACT_KO && iStateAction != ST_ACT_EXPLOTING ){
			
				setAlineationPlayable(iAreaAlineation);
			

			} else {
				setAlineationPlayable(iNearPlayAlineation);
			}
		
		}else{
			// tengo la posesion
			setAlineationPlayable(iAreaAlineation);
		}
	}
	
	/**
	 * Movement for players that are not the playable one; it only steers while idle or running, so
	 * kicks and knockdowns are never redirected.
	 */
	protected void putAutoControl(Ball _vBall){
		

		if(getStateAction()==ST_ACT_NONE || getStateAction()==ST_ACT_RUNNING){
		
			iNewStateAction = ST_ACT_RUNNING;
			
			
			
			// Runs alongside: when the nearest other player is running in this field's attacking
			// direction, and this player is more than half the action radius away (half its X+Y
			// distance above 13440 by default) and outside the area, it copies that player's
			// heading.
			if(iNearPlayState == ST_ACT_RUNNING && (getDistanceBallX(_vBall) + getDistanceBallY(_vBall)>>1) > iActionArea>>1 && isGoToAtack(iNearPlayAngle) && !isInArea(lPosY)){

					iAngle=iNearPlayAngle;
	
			} else if( isCollide(lObjetiveX, lObjetiveY,lWidth 	,lHeight)|| isOutLimitHeight(lPosY) || isOutLimitWidth(lPosX) ){

					
					putUncheckObj(_vBall);
					iAngle=Math2D.getAngle360(getPosX(), getPosY(), lObjetiveX, lObjetiveY);
					
			}

		}
		
	}
	
	
	
	/**
	 * Attacking direction is a 90° cone with both bounds excluded: roughly south (225 to 315) for
	 * the north field and roughly north (45 to 135) for the south field. For example, 270 counts
	 * for the north field and 225 does not.
	 */
	protected boolean isGoToAtack(int _iAngle){
		
		if( iMyField == FIELD_NORTH ){
			if( _iAngle > 225 && _iAngle < 315 ){
				return true;
			}
		}else{
			if( _iAngle > 45 && _iAngle < 135 ){
				return true;
			}
		}
		
		return false;
	}
	
	
	
	/**
	 * Soft vertical limit: it lies inside the hard margin by the line thickness plus one pixel
	 * (1<<iPrecisionBits), so roaming targets stay off the touch lines.
	 */
	protected boolean isOutLimitHeight(long _lPosY){
		
		   // comprobamos que no se pase de los margenes

					if(			_lPosY + lHeight > WorldPhysics.getWorldHeight() - WorldPhysics.getMargin() - WorldPhysics.getiLineThickness() - (1<<iPrecisionBits)
							|| 	_lPosY 	 < WorldPhysics.getMargin() + WorldPhysics.getiLineThickness() + (1<<iPrecisionBits) ){
								
								return true;	  
					}
		   
		return false;
	}
	
	protected boolean isOutLimitWidth(long _lPosX){
			 if(		_lPosX + lWidth > WorldPhysics.getWorldWidth() - WorldPhysics.getMargin() - WorldPhysics.getiLineThickness() - (1<<iPrecisionBits)
					 ||	_lPosX < WorldPhysics.getMargin() + WorldPhysics.getiLineThickness() + (1<<iPrecisionBits) ){
				
				 return true;

			}
		return false;
	}

	
	
	/**
	 * Returns true when no player in the list with another alineation is farther toward the end
	 * this field attacks. That end is larger Y for the north field and smaller Y for the south
	 * field. An empty array returns true.
	 */
	protected boolean isMoreNearToGoal(Soccerman[] _vOtherPlayers){

		
		long otherY;
		
		if( iMyField == FIELD_NORTH  ){
			otherY = 0;
		} else {
			otherY = lWorldHeight;
		}
		
		
			
		for(int i=0;i<_vOtherPlayers.length;i++ ){
			if(_vOtherPlayers[i].getAreaAlineation() != iAreaAlineation){
				if( iMyField == FIELD_NORTH ){
					if(_vOtherPlayers[i].getPosY() > lPosY) otherY=_vOtherPlayers[i].getPosY();

				}else{
					if(_vOtherPlayers[i].getPosY() < lPosY) otherY=_vOtherPlayers[i].getPosY();
				}
				
			
			}
		}
		
		if( iMyField == FIELD_NORTH ){
			if( otherY > lPosY ) {
				return false;
			} else {
				return true;
			}
			
		}else{
			if( otherY < lPosY ) {
				return false;
			} else {
				return true;
			}
		}
	}	
	
	
	/**
	 * Compares the heading against the snapshot taken at the start of the four-argument update. A
	 * turn of 45° or more in one frame triggers the gliding stop.
	 */
	private boolean isTurnedOver44(){
		
		if(Math2D.getDif360(iInitLogicAngle, iAngle)>44){
			
			return true;
			
			
			
		} else{ 
			return false;
			
		}
		
		
	}
	
	// state players
	protected void updateState(){

		
		// A pending knockout takes priority over every other request and skips the rest of this
		// frame's state logic.
		if (iIdKO == iAreaAlineation) {
			iIdKO = -1;
		    iStateAction = ST_ACT_KO;
		    SndManager.PlayFX(SndManager.FX_GRITO,0);
		    return;
		}
		
		// PASSING, SHOOTING, MOWING, KO and EXPLOTING are locked: new requests are ignored until
		// the matching animation has finished.
		if(iStateAction != ST_ACT_PASSING && iStateAction != ST_ACT_SHOOTING && iStateAction != ST_ACT_MOWING  && iStateAction != ST_ACT_KO && iStateAction != ST_ACT_EXPLOTING){
					
					
					
					switch(iNewStateAction){
					
							case ST_ACT_PASSING:
							case ST_ACT_SHOOTING:
							case ST_ACT_KO:
							case ST_ACT_MOWING:
								
								
								// Starting a kick or a slide from a run first turns on the glide.
								if(isDeceleration && (iStateAction==ST_ACT_RUNNING || iStateAction==ST_ACT_MOWING) ){
										isDecelerating=true;
								
								}
								
							
								// A locked state can only start from idle or running. For a slide
								// the glide is turned back off and the heading is frozen into
								// iAngleMow, so the slide keeps full speed in a straight line.
								if(iStateAction == ST_ACT_NONE || iStateAction==ST_ACT_RUNNING){
											
									iStateAction=iNewStateAction;
									
									if(iNewStateAction==ST_ACT_MOWING){
										
										iAngleMow=iAngle;
										
										if(isDeceleration){
											isDecelerating=false;
										}
									}
								}
							break;
							
							
							case ST_ACT_NONE:
							case ST_ACT_RUNNING:
							
							
									if( isDeceleration ){
										
										// Stopping or turning sharply out of a run or a slide
										// starts the glide; the new state is still taken at once.
										if( (iNewStateAction == ST_ACT_NONE || isTurnedOver44() )  && (iStateAction==ST_ACT_RUNNING || iStateAction==ST_ACT_MOWING) ){
											isDecelerating=true;
												
																	 
										}
										
									}	
								
								iStateAction=iNewStateAction;
							
							break;
					}
					
					

					
					
		}else{
					// Leaving a locked state waits on its sprite: the explosion sprite when
					// exploding, and the body sprite otherwise. A slide that is still locked keeps
					// gliding.
					if(iStateAction == ST_ACT_EXPLOTING){
						if(vWeeldSoccermanExp.loopFinished()) iStateAction=ST_ACT_NONE;
					}else{
						if(vWeeldSoccerman.loopFinished() || !vWeeldSoccerman.isPlaying()) iStateAction=ST_ACT_NONE;
						if(isDeceleration && iStateAction==ST_ACT_MOWING){
							isDecelerating=true;
						}
					}
		}
	}
	
	
	
	
	/**
	 * Picks this frame's speed and carries out kicks. Only the playable player that holds the ball
	 * can release it.
	 */
	protected void resolutionState(long _lDeltaTime, Ball _vBall){

		
		if(iStateAction != ST_ACT_MOWING ){
				

				
				if(isPlayable()){
					
					// Touching the ball counts here through a box twice the ball's size, so the
					// player slows to ball speed slightly before making contact.
					if(isWithBall() || isCollide(_vBall.getPosX(),_vBall.getPosY(),_vBall.getWidth()<<1,_vBall.getHeight()<<1) ){
						lCurrentSpeed=SPEED_BALL;
					}else{
						lCurrentSpeed=SPEED;
					}
	
				}else if(iNearPlayState==ST_ACT_RUNNING){
					lCurrentSpeed=SPEED_BALL;
				}else{
					lCurrentSpeed=SPEED;
				}
	
			
			
			if(iStateAction == ST_ACT_SHOOTING && isWithBall() && isPlayable()) {
					
				// A stored power bar for this side turns the shot into a super shot. It always
				// goes straight toward the opposite end: south (270) from the north field and
				// north (90) from the south field. The power for that side is then reset.
				if(	Game.iHaveThePowerPlayer && isControlable 
						||
					Game.iHaveThePowerEnemy && !isControlable ) {
					
					if (iMyField == FIELD_NORTH) {
						_vBall.putDataAngle(ANGLE_DIR_SOUTH, 3);
						iStateSuperShoot = SUPERSHOOT_S;
							iAngle = 270;
					} else {
						_vBall.putDataAngle(ANGLE_DIR_NORTH, 3);
						iStateSuperShoot = SUPERSHOOT_N;
							iAngle = 90;
					}
					
					if(isControlable) {
						Game.resetLevelPlayer();
					} else {
						Game.resetLevelEnemy();
					}
					
					SndManager.PlayFX(SndManager.FX_SUPERCHUTE,0);
					
					isSuperShootPlayer = isControlable;
					isSuperShootEnemy = !isControlable;
					
					
				} else {
					
					
					// A normal shot follows the player's current heading with shot type 1.
					_vBall.putDataAngle(iAngle, 1);
					
				}
				
				_vBall.resetPlayerMovement();
				_vBall.setFree(true);
				
				// Clearing possession here lets updateCollide hand the ball to whoever touches it
				// next.
				iBallPosesionID			= NONE;
				isAlertGoal = true;
				
	
			} else if(iStateAction == ST_ACT_PASSING && isWithBall() && isPlayable()) {

				// A pass is shot type 0, aimed at the nearest other player's position shifted by
				// half the ball size.
				_vBall.putDataAngle(Math2D.getAngle360(getPosX(), getPosY(), lNearPlayPosX-(_vBall.getWidth()>>1), lNearPlayPosY-(_vBall.getHeight()>>1)), 0);
				
				_vBall.resetPlayerMovement();
				_vBall.setFree(true);
				
				iBallPosesionID			= NONE;
				isFirstPass				= false;
				
			}
		}  else {
						if(iStateAction == ST_ACT_MOWING){
							lCurrentSpeed=SPEED_MOW;
						}	
				
			
		}
		
	}
	
	
	
	/**
	 * Draws the shadow image centred on the player's feet: horizontally in the middle of the box
	 * and vertically at its bottom edge, both in pixels.
	 */
	public void drawShadow(Graphics _g, int _lPosX, int _lPosY, int _iScrWidth, int _iScrHeight){
		if( Gfx.shadowPlayer != null && isDrawInScreen(_lPosX, _lPosY, _iScrWidth, _iScrHeight) && iStateAction != ST_ACT_EXPLOTING ){
			
			_g.drawImage(Gfx.shadowPlayer,_lPosX + (int)(getWidth() >> iPrecisionBits >> 1),_lPosY + (int)(getHeight() >> iPrecisionBits), Graphics.HCENTER | Graphics.VCENTER );
			
		}
	}
	
	protected abstract void drawSelector(Graphics _g, int _lPosX, int _lPosY, Ball _vBall);

	/**
	 * The selector is drawn before the sprite, so it appears beneath it. The body sprite is
	 * anchored at bottom centre, which is why half the width and the full height are added.
	 */
	public void draw(Graphics _g, int _lPosX, int _lPosY,int iPosZ, int _iScrWidth, int _iScrHeight, Ball _vBall){

			
		
		drawSelector(_g, _lPosX, _lPosY, _vBall);
		
		if(iStateAction!=ST_ACT_EXPLOTING){
			
			vWeeldSoccerman.setDrawPosition(_lPosX+(int)(lWidth>>1>>iPrecisionBits),_lPosY+(int)(lHeight>>iPrecisionBits));
			if(isDrawInScreen(_lPosX, _lPosY, _iScrWidth, _iScrHeight)){ 
				vWeeldSoccerman.drawFrame(_g); 
			}
			
		}else{
			// While exploding, the explosion is placed from the mine position through
			// WorldPhysics' conversion instead of from the player's own screen position.
			vWeeldSoccermanExp.setDrawPosition(WorldPhysics.getConversionDrawX(_vBall.getPosDrawX(),(int)(lPosMineX>>8) + (Gfx.mina.getWidth()/3>>1)  ),WorldPhysics.getConversionDrawY(_vBall.getPosDrawY(),(int)(lPosMineY>>8)) + ((Gfx.mina.getHeight()>>1)));
		    if(isDrawInScreen(_lPosX, _lPosY, _iScrWidth, _iScrHeight))  vWeeldSoccermanExp.drawFrame(_g); 
			
		}
	}

	protected abstract void updateTriangleSelect();
	

	/**
	 * The ball counts as friendly only while someone holds it and that holder's field is the same
	 * as this player's. Domains 0 to 10 belong with alineations below 11; any other domain,
	 * including NONE, belongs with alineations above 10.
	 */
	protected boolean isBallFriendly(Ball _vBall) {
		
		switch( _vBall.getDomain() ) {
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
			if(iAreaAlineation<11 && !_vBall.isFree() ) {
				return true;
			} else {
				return false;
			}
			
		default:
			if(iAreaAlineation>10 && !_vBall.isFree() ) {
				return true;
			} else {
				return false;
			}
		}
		
	}
	
	/**
	 * Possession can be taken in two ways: a sliding player can steal a ball held by the other
	 * field, or anyone can pick up a free, available ball. In both cases the ball must be touched
	 * while not kicking, exploding or knocked out, and must not be in a super shot (type 3).
	 */
	private void updateCollide(Ball _vBall){
			
			// asigno la pocesion de la pelota	
			if( (!isBallFriendly(_vBall) && iStateAction==ST_ACT_MOWING) ||  (_vBall.isFree() && _vBall.isAvailable() )  ){
				if(iStateAction != ST_ACT_SHOOTING && iStateAction != ST_ACT_PASSING && iStateAction != ST_ACT_EXPLOTING && iStateAction != ST_ACT_KO){
					if(	isCollide(_vBall.getPosX(), _vBall.getPosY(), _vBall.getWidth(), _vBall.getHeight()) && _vBall.iTypeShoot!=3) {

						// The stolen-from holder is queued for a knockout before iBallPosesionID
						// is overwritten.
						if( !isBallFriendly(_vBall) && iStateAction==ST_ACT_MOWING ) {						
							iIdKO = iBallPosesionID;
						}
						iBallPosesionID					= iAreaAlineation;
						
						
						_vBall.setFree(false);
					
						_vBall.stopRun();
						
						_vBall.setDomain(iAreaAlineation);					
					
					
					}
				}
			
				
			}
			
		
		
			// comprobamos choque con un sombre a tope explotando
			if(isCollide(_vBall.getPosX(), _vBall.getPosY(), _vBall.getWidth(), _vBall.getHeight()) && _vBall.iTypeShoot==3  && iStateAction != ST_ACT_EXPLOTING){
				// A super shot knocks down every player it touches, except the playable player of
				// the field it was shot from. Example: a north shot stores SUPERSHOOT_S (1), so a
				// north playable player (field 0) returns here while a south one is knocked out.
				if(isPlayable() && iMyField != iStateSuperShoot && isControlable ) return;
				if(isPlayable() && iMyField != iStateSuperShoot && !isControlable ) return;
				
					iStateAction=ST_ACT_KO;
				
			}		
		
	}
	
	
	/**
	 * Unconditional grab used by the simple update: any overlap makes this player the holder and
	 * stops the ball.
	 */
	private void updateFormatCollide(Ball _vBall){
		
		
		// comprobamos el choque de la pelota
		if(isCollide(_vBall.getPosX(), _vBall.getPosY(), _vBall.getWidth(), _vBall.getHeight()) ){
				
			iBallPosesionID=iAreaAlineation;
	
			_vBall.setFree(false);
			_vBall.stopRun();
			_vBall.setDomain(iAreaAlineation);					
		
		}
		
	}
	
	
	/**
	 * Movement runs in three phases: a gliding decay, normal running along a heading, and a hard
	 * clamp to the field margins that always runs. Increments are in world units per second,
	 * scaled by delta milliseconds over 1000. Y is subtracted because heading 90 means up the
	 * screen.
	 */
	private void moveSoccerman(long _lDeltaTime,Ball _vBall){
		

		if(isDeceleration && isDecelerating ){


		
			if(isControlable && isPlayable()){
			}
				
			// Each step removes one eighth plus one unit, rounding toward zero by the sign of the
			// last full-speed velocity. Example: 24576 becomes 24576 - (3072 + 1) = 21503.
			if(lCurrentIncX!=0){
				if(lLimitIncX>0){	
					lCurrentIncX=lCurrentIncX-( (lCurrentIncX>>3) + 1);
				}else{
					lCurrentIncX=lCurrentIncX-( (lCurrentIncX>>3) - 1);
				}
			}
			if(lCurrentIncY!=0){
				if(lLimitIncY>0){
					lCurrentIncY=lCurrentIncY-((lCurrentIncY>>3) + 1);
				}else{
					lCurrentIncY=lCurrentIncY-((lCurrentIncY>>3) - 1);
				}	
			}
			
			// Any component smaller in size than SPEED/8 (3072 by default) is zeroed, so the glide
			// ends in a few frames instead of creeping.
			if(lCurrentIncX>0){
				if(lCurrentIncX<(SPEED>>3)){
					lCurrentIncX=0;
				}
			}else{
				if(lCurrentIncX>-SPEED>>3){
					lCurrentIncX=0;
				}
			}
			
			if(lCurrentIncY>0){
				if(lCurrentIncY<(SPEED>>3)){
					lCurrentIncY=0;
				}
			}else{
				if(lCurrentIncY>-SPEED>>3){
					lCurrentIncY=0;
				}
			}
			
			
			if(lCurrentIncX==0 && lCurrentIncY==0){
				isDecelerating=false;
				return;
			}
			
			setPosX(getPosX()+((lCurrentIncX*_lDeltaTime)/1000));
			setPosY(getPosY()-((lCurrentIncY*_lDeltaTime)/1000));
			
		}else if(iStateAction == ST_ACT_RUNNING || iStateAction == ST_ACT_MOWING){

				
					// A slide uses the heading frozen when it started, so steering during the
					// slide does not bend it.
					lSin = Math2D.sin( (iStateAction == ST_ACT_MOWING)? iAngleMow : iAngle );
					lCos = Math2D.cos( (iStateAction == ST_ACT_MOWING)? iAngleMow : iAngle );
				
					lIncrementX = lCos * lCurrentSpeed / lMaxCos;
					lIncrementY = lSin * lCurrentSpeed / lMaxSin;
				
				
				
				
				// Storing the full-speed velocity gives the later decay its sign.
				if(isDeceleration){
					lLimitIncX = lIncrementX;
					lLimitIncY = lIncrementY;
					
				}
					
				// The player stays still when the ball is a free pass (type 0) that is not
				// available, and this player is either the playable one or standing exactly on its
				// roaming target.
				boolean isBallPullMine = 	_vBall.isFree() && _vBall.getTypeShoot() == 0
											&& !_vBall.isAvailable() //si no iba pasando para un mio
											&& (isPlayable() || ( getPosX() == lObjetiveX && getPosY() == lObjetiveY)) ;
											
			
				if(!isBallPullMine){					
						
						lCurrentIncX = lIncrementX;
						lCurrentIncY = lIncrementY;
						
						setPosX(getPosX()+((lIncrementX*_lDeltaTime)/1000));
						setPosY(getPosY()-((lIncrementY*_lDeltaTime)/1000));
				}
				
				
			}
		
		
		// comprobamos que no se pase l dminimo que ponemos como margenes 
		if(getPosX()+lWidth > WorldPhysics.getWorldWidth() - WorldPhysics.getMargin() ){
			
			setPosX(  (WorldPhysics.getWorldWidth() - WorldPhysics.getMargin() ) - lWidth );
			
			lIncrementX=0;
			lCurrentIncX=0;
			
		}else if(getPosX() < WorldPhysics.getMargin()){
			setPosX(WorldPhysics.getMargin());
			lIncrementX=0;
			lCurrentIncX=0;
		}
		
		if(getPosY()+lHeight > WorldPhysics.getWorldHeight() - WorldPhysics.getMargin()){
			setPosY(  (WorldPhysics.getWorldHeight() - WorldPhysics.getMargin()) - lHeight );
			lIncrementY=0;
			lCurrentIncY=0;
		}else if(getPosY() < WorldPhysics.getMargin()){
			setPosY(WorldPhysics.getMargin());
			lIncrementY=0;
			lCurrentIncY=0;
		}
		
	}

		
	
	
	/**
	 * Linear search for the other non-goalie player with the smallest X+Y distance to the ball,
	 * skipping players knocked out or exploding and any with this player's own alineation. A null
	 * or empty array leaves only the reset distances, so the near-player fields keep their
	 * previous values.
	 */
	protected void setNearDataPlayer(Soccerman[] _vOtherPlayers, Ball _vBall){
		
		lNearPlayDistantX	= lWorldWidth;
		lNearPlayDistantY	= lWorldHeight;
		
		
		if(_vOtherPlayers!=null) {
			for(int i=0;i<_vOtherPlayers.length;i++ ){
				if(_vOtherPlayers[i].getAreaAlineation() != iAreaAlineation 
						&& (lNearPlayDistantX + lNearPlayDistantY) > _vOtherPlayers[i].getDistanceBallX(_vBall) + _vOtherPlayers[i].getDistanceBallY(_vBall) 
						&& _vOtherPlayers[i].getStateAction() != ST_ACT_KO 
						&& _vOtherPlayers[i].getStateAction() != ST_ACT_EXPLOTING
						&& _vOtherPlayers[i].getType() != TYPE_GOALIE){

					lNearPlayDistantX	= _vOtherPlayers[i].getDistanceBallX(_vBall);
					lNearPlayDistantY	= _vOtherPlayers[i].getDistanceBallY(_vBall);
	
					lNearPlayPosX		= _vOtherPlayers[i].getPosX();
					lNearPlayPosY		= _vOtherPlayers[i].getPosY();
					
					iNearPlayAngle		= _vOtherPlayers[i].getAngleDirection();
					iNearPlayState 		= _vOtherPlayers[i].getStateAction();
				
					iNearPlayAlineation	= _vOtherPlayers[i].getAreaAlineation();
				}
			}
		}
	}
	
	

	
	
	/**
	 * Strict box overlap; boxes that only touch at an edge do not count as a collision.
	 */
	protected boolean isCollide(long _ObjX,long _ObjY,long _ObjW,long _ObjH){
		if( getPosX() + lWidth > _ObjX && getPosY() + lHeight > _ObjY && _ObjX + _ObjW > getPosX() && _ObjY + _ObjH > getPosY() ){
			return true;
		}else{
			return false;
		}
	}
	
	// player controls 
	protected abstract void  listenControls(Ball _vBall);
	
	
	
	// IA controls
	protected abstract void IAControls(Ball _vBall, Soccerman[] _vOtherPlayers, long _lDeltaTime);
	
	
	
	// random objective around the ball, moved back into the field if it falls outside the limits
	private void putUncheckObj(Ball _vBall){
		lObjetiveX = SP.getRandom(  (int) (_vBall.getPosX() - (1<<16)), (int) (_vBall.getPosX() + (1<<16))  );
		
		
		if(getPosY()+lHeight < _vBall.getPosY()){
			lObjetiveY = SP.getRandom(  (int) ((_vBall.getPosY() - iActionArea)-(1<<15)), (int) (_vBall.getPosY() - iActionArea)  );
		}else{
			lObjetiveY = SP.getRandom(   (int) (_vBall.getPosY() + iActionArea), (int) ((_vBall.getPosY() + iActionArea)+(1<<15))  );
		}
		
		// A target outside the soft limits is redrawn inside a band centred on the field, one area
		// width wide for X and two area heights tall for Y.
		if(isOutLimitWidth(lObjetiveX)){
			lObjetiveX = SP.getRandom(  (int) ((WorldPhysics.getWorldWidth()>>1) - (WorldPhysics.getAreaWidth()>>1)), (int) (((WorldPhysics.getWorldWidth()>>1) + (WorldPhysics.getAreaWidth()>>1)))  );
		}
		
		if(isOutLimitHeight(lObjetiveY)){
			lObjetiveY = SP.getRandom(   (int) ((WorldPhysics.getWorldHeight()>>1) - (WorldPhysics.getAreaHeight() )), (int) (((WorldPhysics.getWorldHeight()>>1) + (WorldPhysics.getAreaHeight())))  );
		}
	}
	
	/**
	 * Call order matters: formatState sets iMyField and the heading, which formatPosition and
	 * updateAnimation rely on. Shared possession and the pending knockout are cleared afterwards.
	 */
	public void resetPlayer(long _lWorldWidth, long _lWorldHeight, long _lWorldMargin,int _iPutAreaAlineationBall, int _iNumberPlayers){
		
		formatState(_iNumberPlayers,_iPutAreaAlineationBall);
		
		formatPosition(_lWorldWidth,_lWorldHeight,_lWorldMargin,_iPutAreaAlineationBall,_iNumberPlayers);
		
		updateAnimation();
		iBallPosesionID 	= NONE;
		
		iIdKO = -1;		
	}
	
	
	
	
	protected void formatState(int _numberPlayers, int _iPutAreaAlineationBall){
		// asigno el estado por defecto y a que campo pertenece
		
		iStateAction	= ST_ACT_NONE;
		iNewStateAction	= iStateAction;
			
		// Alineations 0 to 10 form the north field and 11 and up the south field. Each side starts
		// facing the other side's half.
		iMyField		= (iAreaAlineation < AREA_11 )?  FIELD_NORTH : FIELD_SOUTH;
		
		iAngle			= (iAreaAlineation < AREA_11 )? ANGLE_DIR_SOUTH: ANGLE_DIR_NORTH;
		
		// The kicker (alineation 1 or 20) is turned around from its field's default heading.
		if(_iPutAreaAlineationBall == iAreaAlineation){
			if(iAreaAlineation==AREA_1){
				iAngle = ANGLE_DIR_NORTH;
			}else if(iAreaAlineation==AREA_20){
				iAngle = ANGLE_DIR_SOUTH;
			}
		}
		
		
	}
	
	/**
	 * Starts at the formation slot. The kicker is then moved next to the centre: for AREA_1 the Y
	 * is H/2 - 10752 - 2688 = H/2 - 13440, and for AREA_20 it is H/2 - 10752 + 2688 = H/2 - 8064.
	 */
	protected void formatPosition(long _lWorldWidth, long _lWorldHeight, long _lWorldMargin,int _iPutAreaAlineationBall, int _iNumberPlayers){
	
	
		// posiciono el jugador en el campo
		setPosX( getZoneAreaX(_lWorldWidth, _lWorldHeight,_lWorldMargin) );
		setPosY( getZoneAreaY(_lWorldWidth, _lWorldHeight,_lWorldMargin) );
		
		// posicion de la pelota
		if(getAreaAlineation() == AREA_1 && _iPutAreaAlineationBall == iAreaAlineation){
			setPosX( ( _lWorldWidth/2 )- ( lWidth >> 2 ) );
			setPosY( ( _lWorldHeight/2 ) - lHeight -( lHeight >> 2) );
						
		}
		if(getAreaAlineation() == AREA_20 && _iPutAreaAlineationBall == iAreaAlineation){
			setPosX(  ( _lWorldWidth/2 ) - ( lWidth >> 2 ) );
			setPosY(  ( _lWorldHeight/2) - lHeight + ( lHeight >> 2 )  );
			
		}
	
	}
	
	
	
	
	
	
	/**
	 * Formation X, with each area paired with its mirror on the other field. Areas 7-10 and 11-14
	 * use four columns centred at W/8, 3W/8, 5W/8 and 7W/8. Areas 4-6 and 15-17 use three columns
	 * centred at W/6, W/2 and 5W/6. Areas 2, 3, 18 and 19 sit at W/2 ∓ W/8. Example for AREA_9:
	 * (W/4*3) - W/8 - w/2 = 5W/8 - w/2.
	 */
	protected long getZoneAreaX(long _lWorldWidth, long _lWorldHeight, long _lWorldMargin){
			
			switch(iAreaAlineation){
				case AREA_0:
					return _lWorldWidth/2 - lWidth/2;

				case AREA_1:
					return _lWorldWidth/2 + lWidth;

				case AREA_20:
					return _lWorldWidth/2 + lWidth;

				
				case AREA_14:
				case AREA_7:
					return _lWorldWidth/4 - (_lWorldWidth/8) - lWidth/2;
				case AREA_13:
				case AREA_8:
					return (_lWorldWidth/4*2) - (_lWorldWidth/8) - lWidth/2;
				case AREA_12:
				case AREA_9:
					return (_lWorldWidth/4*3) - (_lWorldWidth/8) - lWidth/2;
				case AREA_11:
				case AREA_10:
					return (_lWorldWidth/4*4) - (_lWorldWidth/8) - lWidth/2;

				case AREA_16:
				case AREA_5:
					return (_lWorldWidth/3*2) - (_lWorldWidth/6) - lWidth/2;
				case AREA_15:
				case AREA_6:
					return (_lWorldWidth/3*3) - (_lWorldWidth/6) - lWidth/2;
					
				case AREA_17:
				case AREA_4:
					return _lWorldWidth/3 - (_lWorldWidth/6) - lWidth/2;
				case AREA_18:
				case AREA_3:
					return _lWorldWidth/2 + (_lWorldWidth/8) - lWidth/2;
					
				case AREA_19:
				case AREA_2:
					return _lWorldWidth/2 - (_lWorldWidth/8) - lWidth/2;
				
			}
			
			// AREA_10 and AREA_21 fall through to this centred position.
			return _lWorldWidth/2 - lWidth/2;
	}
	
	// PLAYER 1 -> NORTH PLAYER 2 -> SOUTH
	protected long getZoneAreaY(long _lWorldWidth, long _lWorldHeight, long _lWorldMargin){
		
		switch(iAreaAlineation){
		

			case AREA_0:
				return _lWorldMargin;
				
	
			case AREA_1:
				return _lWorldHeight/2 - (lHeight*2);

			case AREA_20:
				return _lWorldHeight/2 + (lHeight);
				
				
			case AREA_2:
			case AREA_3:
				return _lWorldHeight/2 - (_lWorldHeight/8);
			case AREA_19:
			case AREA_18:
				return (_lWorldHeight/2 + (_lWorldHeight/8)) - lHeight;
			case AREA_14:
			case AREA_13:
			case AREA_12:
			case AREA_11:
				return (_lWorldHeight/2 + (_lWorldHeight/8*3)) - lHeight;
				
			case AREA_4:
			case AREA_5:
			case AREA_6:
				return _lWorldHeight/2 - (_lWorldHeight/4);

			case AREA_17:
			case AREA_16:
			case AREA_15:
				return (_lWorldHeight/2  + (_lWorldHeight/4)) - lHeight;

				
			case AREA_7:
			case AREA_8:
			case AREA_9:
			case AREA_10:
				return _lWorldHeight/2 - (_lWorldHeight/8*3);	
			default:	
				
				return _lWorldHeight - _lWorldMargin - lHeight-lHeight/4;
			
		
		}

	}
	
	
	
	/**
	 * Maps the heading to one of eight 45° sectors bounded at 22, 67, 102, 157, 203, 248, 293 and
	 * 337, then picks the clip for the state. Example: 270 falls in the 249-293 sector, so running
	 * gives ANIM_RUN_S. The knockout clip only has north and south versions, with south used for
	 * 204 to 337.
	 */
	protected void updateAnimation(){
		int ang = iAngle;
		
		
		if(ang <=22){
			
			if(iStateAction == ST_ACT_RUNNING){
				iCurrentAnimation=ANIM_RUN_E;
			}else if(iStateAction == ST_ACT_SHOOTING || iStateAction == ST_ACT_PASSING){
				iCurrentAnimation=ANIM_SHOOT_E;
			}else if(iStateAction == ST_ACT_MOWING){
				iCurrentAnimation=ANIM_MOW_E;
			}else if(iStateAction == ST_ACT_KO){
				iCurrentAnimation=ANIM_KO_N;
			}else if(iStateAction == ST_ACT_EXPLOTING){
				iCurrentAnimation=ANIM_EXPLOSION;
			}else{
				iCurrentAnimation=ANIM_NONE_E;
			}
			
		}else if(ang <=67){
			
			
			if(iStateAction == ST_ACT_RUNNING){
				iCurrentAnimation=ANIM_RUN_NE;
			}else if(iStateAction == ST_ACT_SHOOTING || iStateAction == ST_ACT_PASSING){
				iCurrentAnimation=ANIM_SHOOT_NE;
			}else if(iStateAction == ST_ACT_MOWING){
				iCurrentAnimation=ANIM_MOW_NE;
			}else if(iStateAction == ST_ACT_KO){
				iCurrentAnimation=ANIM_KO_N;	
			}else if(iStateAction == ST_ACT_EXPLOTING){
				iCurrentAnimation=ANIM_EXPLOSION;
			}else{
				iCurrentAnimation=ANIM_NONE_NE;
			}
			
		}else if(ang <=102){
			
			
				
			if(iStateAction == ST_ACT_RUNNING){
				iCurrentAnimation=ANIM_RUN_N;
			}else if(iStateAction == ST_ACT_SHOOTING || iStateAction == ST_ACT_PASSING){
				iCurrentAnimation=ANIM_SHOOT_N;
			}else if(iStateAction == ST_ACT_MOWING){
				iCurrentAnimation=ANIM_MOW_N;
			}else if(iStateAction == ST_ACT_KO){
				iCurrentAnimation=ANIM_KO_N;
			}else if(iStateAction == ST_ACT_EXPLOTING){
				iCurrentAnimation=ANIM_EXPLOSION;;
			}else{
				iCurrentAnimation=ANIM_NONE_N;
			}
			
		}else if(ang <=157){
			
				
			
			if(iStateAction == ST_ACT_RUNNING){
				iCurrentAnimation=ANIM_RUN_NW;
			}else if(iStateAction == ST_ACT_SHOOTING || iStateAction == ST_ACT_PASSING){
				iCurrentAnimation=ANIM_SHOOT_NW;
			}else if(iStateAction == ST_ACT_MOWING){
				iCurrentAnimation=ANIM_MOW_NW;
			}else if(iStateAction == ST_ACT_KO){
				iCurrentAnimation=ANIM_KO_N;
			}else if(iStateAction == ST_ACT_EXPLOTING){
				iCurrentAnimation=ANIM_EXPLOSION;;
			}else{
				iCurrentAnimation=ANIM_NONE_NW;
			}
		
		}else if(ang <=203){
			
		
			
			if(iStateAction == ST_ACT_RUNNING){
				iCurrentAnimation=ANIM_RUN_W;
			}else if(iStateAction == ST_ACT_SHOOTING || iStateAction == ST_ACT_PASSING){
				iCurrentAnimation=ANIM_SHOOT_W;
			}else if(iStateAction == ST_ACT_MOWING){
				iCurrentAnimation=ANIM_MOW_W;
			}else if(iStateAction == ST_ACT_KO){
				iCurrentAnimation=ANIM_KO_N;
			}else if(iStateAction == ST_ACT_EXPLOTING){
				iCurrentAnimation=ANIM_EXPLOSION;;
			}else{
				iCurrentAnimation=ANIM_NONE_W;
			}
			
		}else if(ang <=248){
				
			
			
			if(iStateAction == ST_ACT_RUNNING){
				iCurrentAnimation=ANIM_RUN_SW;
			}else if(iStateAction == ST_ACT_SHOOTING || iStateAction == ST_ACT_PASSING){
				iCurrentAnimation=ANIM_SHOOT_SW;
			}else if(iStateAction == ST_ACT_MOWING){
				iCurrentAnimation=ANIM_MOW_SW;
			}else if(iStateAction == ST_ACT_KO){
				iCurrentAnimation=ANIM_KO_S;
			}else if(iStateAction == ST_ACT_EXPLOTING){
				iCurrentAnimation=ANIM_EXPLOSION;;
			}else{
				iCurrentAnimation=ANIM_NONE_SW;
			}
			
		}else if(ang <=293){
			
		
			
			if(iStateAction == ST_ACT_RUNNING){
				iCurrentAnimation=ANIM_RUN_S;
			}else if(iStateAction == ST_ACT_SHOOTING || iStateAction == ST_ACT_PASSING){
				iCurrentAnimation=ANIM_SHOOT_S;
			}else if(iStateAction == ST_ACT_MOWING){
				iCurrentAnimation=ANIM_MOW_S;
			}else if(iStateAction == ST_ACT_KO){
				iCurrentAnimation=ANIM_KO_S;
			}else if(iStateAction == ST_ACT_EXPLOTING){
				iCurrentAnimation=ANIM_EXPLOSION;;
			}else{
				iCurrentAnimation=ANIM_NONE_S;
			}
			
		}else if(ang <=337){
			
	
			
			if(iStateAction == ST_ACT_RUNNING){
				iCurrentAnimation=ANIM_RUN_SE;
			}else if(iStateAction == ST_ACT_SHOOTING || iStateAction == ST_ACT_PASSING){
				iCurrentAnimation=ANIM_SHOOT_SE;
			}else if(iStateAction == ST_ACT_MOWING){
				iCurrentAnimation=ANIM_MOW_SE;
			}else if(iStateAction == ST_ACT_KO){
				iCurrentAnimation=ANIM_KO_S;
			}else if(iStateAction == ST_ACT_EXPLOTING){
				iCurrentAnimation=ANIM_EXPLOSION;;
			}else{
				iCurrentAnimation=ANIM_NONE_SE;
			}
			
		}else{
			
			if(iStateAction == ST_ACT_RUNNING){
				iCurrentAnimation=ANIM_RUN_E;
			}else if(iStateAction == ST_ACT_SHOOTING || iStateAction == ST_ACT_PASSING){
				iCurrentAnimation=ANIM_SHOOT_E;
			}else if(iStateAction == ST_ACT_MOWING){
				iCurrentAnimation=ANIM_MOW_E;
			}else if(iStateAction == ST_ACT_KO){
				iCurrentAnimation=ANIM_KO_N;
			}else if(iStateAction == ST_ACT_EXPLOTING){
				iCurrentAnimation=ANIM_EXPLOSION;;
			}else{
				iCurrentAnimation=ANIM_NONE_E;
			}
			
		}	
		
		// Only idle and running loop. All other clips play once, so loopFinished can release the
		// locked states in updateState.
		if(iStateAction == ST_ACT_NONE || iStateAction == ST_ACT_RUNNING ){
			isBucle=true;
		}else{
			isBucle=false;
		}	

		
		
	}
	
	
	
	/**
	 * Y boundary of the area at the end this field attacks: near the bottom for the north field
	 * and near the top for the south field.
	 */
	private long getLimit(){
		return (iMyField == FIELD_NORTH)? WorldPhysics.getWorldHeight() - (WorldPhysics.getAreaHeight() + WorldPhysics.getMargin()) : WorldPhysics.getAreaHeight() + WorldPhysics.getMargin(); 
	}
	
	
	/**
	 * True when the Y is past that boundary, toward the far end for this field.
	 */
	public boolean isInArea(long _lPosY){
		
		if(iMyField == FIELD_NORTH){
			if( _lPosY <= getLimit() ){
				return false;
			}
		}else{
			if( _lPosY >= getLimit() ){
				return false;
			}
		}
		
		
		return true;
	}
	
	
	
	
	/**
	 * A cheap range test first limits the check to mines within 240 pixels horizontally and 320
	 * pixels vertically of the ball centre; only then is the box overlap tested.
	 */
	public boolean checkMineColision(int _iMineX,int _iMineY,int _iMineW, int _iMineH, long _iBallX, long _iBallY,long _iBallW, long _iBallH){
		if(  _iMineX < _iBallX+(_iBallW >> 1) + (240<<iPrecisionBits) && _iMineX > _iBallX+(_iBallW >> 1) - (240 <<iPrecisionBits) && _iMineY < _iBallY+(_iBallH >> 1) + (320 << iPrecisionBits) && _iMineY > _iBallY+(_iBallH >> 1) - (320 << iPrecisionBits)   ){   
				
			if(isCollide(_iMineX, _iMineY, _iMineW, _iMineH)) return true;
		}
		return false;
	}
	
	/**
	 * Static, so the ball is cleared for every player at once; the domain goes to NONE and the
	 * ball is set free.
	 */
	public static void quitPosesionBall(Ball _vBall){
		iBallPosesionID			= NONE;
		_vBall.setFree(true);
		_vBall.setDomain(NONE);
		_vBall.resetPlayerMovement();
	}
	
	public boolean isWithBall(){
		return ( iBallPosesionID==iAreaAlineation )? true : false;
	}
	
	
	public int getAreaAlineation(){
		return iAreaAlineation;
	}
	
	public void setAreaAlineation(int _iAreaAlineation){
		iAreaAlineation=_iAreaAlineation;
	}
	
	

	// metodos de distancia

	public long getDistanceBallX(Ball _vBall){
		// Absolute X distance. Callers add X and Y to get a Manhattan distance; getDistanceBall
		// and getDistance halve that sum.
		return (_vBall.getPosX() - getPosX() < 0)? (_vBall.getPosX() - getPosX()) * -1 : _vBall.getPosX() - getPosX();
	}

	public long getDistanceBallY(Ball _vBall){
		return (_vBall.getPosY() - getPosY() < 0)? (_vBall.getPosY() - getPosY()) * -1 : _vBall.getPosY() - getPosY();
	}

	/**
	 * Half of the X+Y distance, computed the same way as in getDistance.
	 */
	public long getDistanceBall(Ball _vBall){
		return (getDistanceBallX(_vBall)+getDistanceBallY(_vBall))>>1;
	}
	
	public long getDistance(long _lPosX, long _lPosY){
		return (((_lPosY - getPosY() < 0)? (_lPosY - getPosY()) * -1 : _lPosY - getPosY()) + ((_lPosX - getPosX() < 0)? (_lPosX - getPosX()) * -1 : _lPosX - getPosX())) >> 1;
	}
	
	

	public int getStateAction(){
		return iStateAction;
	}
	
	public void setStateAction(int _iStateAction){
		iStateAction=_iStateAction;
	}

	public int getCurrentAnimation(){
		return iCurrentAnimation;
	}
	
	/**
	 * True only for the human-driven player who is currently the playable one.
	 */
	public boolean isThePlayable(){
		if (isControlable) {
			if (getAlineationPlayable() == iAreaAlineation) {
				return true;
			}
		}
		return false;
	}
	
	
	public boolean isPlayable(){
		
		if(getAlineationPlayable() == iAreaAlineation){
			return true;
		}
		return false;
	}
	
	public boolean isControlable(){
		
		if(isControlable){
			return true;
		}
		return false;
	}

	public int getAngleDirection(){
		return iAngle;
	}
	

	public int getType(){
		return iTypeSoccerman;
	}
	
	
	public int getLayer(){
		return  iLayerSoccerman;
	}
	public void setLayer(int _layer){
		iLayerSoccerman=_layer;
	}
	
	
	/**
	 * Needs the explosion sprite, so it applies only to outfield players built while Gfx.mina was
	 * loaded.
	 */
	public void startExplosionAnim(){
		vWeeldSoccermanExp.setAnimation(ANIM_EXPLOSION,false);
	}
	
	
	public void setPosMineX(long _lPosMineX){
		lPosMineX=_lPosMineX;
	}
	
	
	public void setPosMineY(long _lPosMineY){
		lPosMineY=_lPosMineY;
	}
	
	
	
	
	private void setAlineationPlayable(int _iAlineationPlayable){
		if(iMyField == FIELD_NORTH) {
			iAlineationPlayable[0] = _iAlineationPlayable;
		} else {
			iAlineationPlayable[1] = _iAlineationPlayable;	
		}
		
	}
	
	
	/**
	 * Each field reads its own slot, so both sides can have a playable player at the same time.
	 */
	public int getAlineationPlayable(){
		if(iMyField == FIELD_NORTH) {
			return iAlineationPlayable[0];
		} else {
			return iAlineationPlayable[1];	
		}
	}
	
	
	
	
	
	
	//			static methods
	
	
	public static int getDomainBall( Ball _vBall, int _iPlayerField, int _iNumPlayers ){
		
		// The domain is compared with the player count: a domain at or below it counts as the
		// north field's ball. The result is DOMAIN_PLAYER when the given field matches the ball's
		// field, and DOMAIN_IA otherwise.
		if( _vBall.getDomain() <= _iNumPlayers ){
			if(_iPlayerField == FIELD_NORTH){
				return DOMAIN_PLAYER;
			}else{
				return DOMAIN_IA;
			}
		}else{
			if(_iPlayerField == FIELD_SOUTH){
				return DOMAIN_PLAYER;
			}else{
				return DOMAIN_IA;
			}
		}
		
	}
	
	
	
}
