/*
 * Keeps every image the game draws in static fields and reloads them for each screen state.
 * loadGFX first drops the previous set through deleteGFX, then loads only what the requested state
 * uses, and finally resets input through SP.resetControls. Team-coloured sprites are built by
 * reading a PNG into a shared byte buffer, finding its palette chunk and overwriting that chunk's
 * bytes with an entry from the "/pal" resource, so one body image can give many kits. Flag and
 * colour lookups by team number, a shared sine/cosine wobble, and a confetti effect drawn once per
 * frame complete the class.
 */
package com.renrolia.riosupersoccer;

import com.renrolia.riosupersoccer.tool.Math2D;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * All members are static, so each image is one global slot that any loadGFX call may replace or
 * set to null.
 */
public class Gfx
{
	public static Image logoRenrolia;
	public static Image background;
	public static Image gameTiles;
	/**
	 * Three balls loaded in INIT_GAME from ball_big, ball_medium and ball_small, in that index
	 * order.
	 */
	public static Image[] gameBalls;
	public static Image shadowBall;
	public static Image shadowPlayer;
	public static Image btnPlay;
	public static Image btnOptions;
	public static Image btnHowToPlay;
	public static Image sk_left;
	public static Image sk_right;
	public static Image header;
	public static Image title;
	public static Image fireBall;
	public static Image cloud;
	public static Image present;
	public static Image locked;
	public static Image bank;
	public static Image closet;
	/**
	 * Five entries, filled from /player0.png to /player4.png in SELECT_TEAM.
	 */
	public static Image[] player;
	/**
	 * Index 0 comes from goal_n.png and index 1 from goal_s.png.
	 */
	public static Image[] goals;
	public static Image[] fields;
	public static Image vol;
	public static Image cercle;
	public static Image flagPlayer;
	public static Image flagEnemy;
	public static Image dosPuntos;
	public static Image ballSuperShoot;
	public static Image botonPausa;
	public static Image botonPausaTrans;
	public static Image mina;
	
	public static int botonPausaWidth;
	/**
	 * Both sprites share the one fire image; the S sprite is flipped with TRANS_MIRROR_ROT180 when
	 * it is created.
	 */
	public static Sprite sBallSuperShootN, sBallSuperShootS;
	public static int ballSuperShootHeight,ballSuperShootWidth;
	/**
	 * The four path fields are chosen by team number in INIT_GAME; the .anu paths are only stored
	 * here, while the head paths are loaded at once.
	 */
	public static String sPathPLAYERanu;
	public static String sPathIAanu;
	public static String sPathPlayHead;
	public static String sPathIAHead;
	public static Image[][] vPalletesImage;
	private static byte numberWeeldSprites=3;
	/**
	 * Set in INIT_GAME from getColorTeam, colour 1 and colour 2 of the own team and of the
	 * opponent.
	 */
	public static int colorPlayer1, colorPlayer2, colorEnemy1, colorEnemy2;//For sprites.

	public static Image padVirtual;
	public static Image padBall;
	public static Image botonNaranja;
	public static Image botonVerde;
	
	/**
	 * Indexed by Menu.FIELD in INIT_GAME; only 0 to 4 are valid, and any other value throws inside
	 * a swallowed catch, leaving gameTiles null.
	 */
	public static final String[] STRING_TILES_PATH = new String[] {"/tiles_grass.png", "/tiles_beach.png", "/tiles_arena.png", "/tiles_ice.png", "/tiles_asphalt.png"};
	/**
	 * Load all graphics, depending on state.
	 * 
	 * @param _iNewState
	 */
	public static void loadGFX(int _iNewState)
	{
		// Everything is cleared first, so after this call any image that the chosen case does not
		// load is null, except fields that deleteGFX and deleteGameGfx never touch (for example
		// botonPausa, mina, shadowPlayer, GFX_EXPLOSION).
		deleteGFX();
		// A state without a case here loads nothing, but it still loses the previous images and
		// still has its controls reset.
		switch(_iNewState)
		{
			case SP.ST_LOGO:
				try
				{
					Gfx.logoRenrolia = Image.createImage("/renrolia.png");
				} catch (IOException ex){ex.printStackTrace();}
			break;
			case SP.ST_ABOUT:
				try
				{
					Gfx.header = Image.createImage("/header.png");
					Gfx.sk_right = Image.createImage("/sk_right.png");
					// The background sits in its own try so that a missing background does not
					// stop the case. A failure in any outer createImage jumps to the outer catch
					// and skips the rest of that case, while images already assigned stay set.
					try{Gfx.background = Image.createImage("/bg_generic.png");} catch(IOException ex){}
				}catch (IOException ex){ex.printStackTrace();}
			break;

			case SP.ST_ASKSOUND:
				try
				{
					Gfx.header = Image.createImage("/header.png");
					Gfx.sk_left = Image.createImage("/sk_left.png");
					Gfx.sk_right = Image.createImage("/sk_right.png");
					try{Gfx.background = Image.createImage("/bg_generic.png");} catch(IOException ex){}
				} catch (IOException ex){ex.printStackTrace();}
			break;
			
			case SP.ST_ASKCONECT:
				try
				{
					Gfx.present = Image.createImage("/present.png");
					Gfx.header = Image.createImage("/header.png");
					Gfx.sk_left = Image.createImage("/sk_left.png");
					Gfx.sk_right = Image.createImage("/sk_right.png");
					try{Gfx.background = Image.createImage("/bg_generic.png");} catch(IOException ex){}
				}catch (IOException ex){ex.printStackTrace();}
			break;
			
			case SP.ST_MAINMENU:
				try
				{
					Gfx.header = Image.createImage("/header.png");
					Gfx.btnPlay = Image.createImage("/btn_play.png");
					Gfx.btnOptions = Image.createImage("/btn_options.png");
					Gfx.btnHowToPlay = Image.createImage("/btn_howtoplay.png");
					Gfx.sk_left = Image.createImage("/sk_left.png");
					Gfx.sk_right = Image.createImage("/sk_right.png");
					try{Gfx.background = Image.createImage("/bg_mainmenu.png");} catch(IOException ex){}
				}catch (IOException ex){ex.printStackTrace();}
			break;
			
			case SP.ST_SPLASH:
				try
				{
					Gfx.title = Image.createImage("/titulo.png");
					// Menu keeps the title size so it does not have to query the image again.
					Menu.titleWidth = Gfx.title.getWidth();
					Menu.titleHeight = Gfx.title.getHeight();
					Gfx.fireBall = Image.createImage("/ball_fire.png");
					// The width is divided by four, so the strip is taken as four equal frames; a
					// 128-pixel-wide image gives frames 32 pixels wide.
					Menu.fireBallWidth = Gfx.fireBall.getWidth() >> 2;
					Menu.fireBallHeight = Gfx.fireBall.getHeight();
					Gfx.sk_left = Image.createImage("/sk_left.png");
					try{ Gfx.cloud = Image.createImage("/clouds.png");}catch(Exception ex){}
					try{ Gfx.background = Image.createImage("/bg_splash.png");}
					catch(IOException ex){}
				}catch (IOException ex){ex.printStackTrace();}
			break;
			
			case SP.ST_SELECT_MODE:
				try
				{
					Gfx.header = Image.createImage("/header.png");
					Gfx.sk_left = Image.createImage("/sk_left.png");
					Gfx.sk_right = Image.createImage("/sk_right.png");
					try{Gfx.background = Image.createImage("/bg_generic.png");}
					catch(Exception ex){}
				} catch (IOException ex){ex.printStackTrace();}
			break;
			
			case SP.ST_EXITGAME:
				try
				{
					// When coming back from the pause screen nothing is loaded, so this state then
					// has only the images that the delete methods leave in place.
					if(SP.iLastState != SP.ST_GAME_PAUSE)
					{
						Gfx.header = Image.createImage("/header.png");
						Gfx.sk_left = Image.createImage("/sk_left.png");
						try{Gfx.background = Image.createImage("/bg_generic.png");}
						catch(IOException ex){}
					}
				} catch (IOException ex){ex.printStackTrace();}
			break;
			
			case SP.ST_OPTIONS:
				try
				{
					Gfx.header = Image.createImage("/header.png");
					Gfx.sk_left = Image.createImage("/sk_left.png");
					Gfx.sk_right = Image.createImage("/sk_right.png");
					try{Gfx.background = Image.createImage("/bg_generic.png");} catch(IOException ex){}
				} catch (IOException ex){ex.printStackTrace();}
			break;
			
			case SP.ST_HOWTOPLAY:
				try
				{
					Gfx.header = Image.createImage("/header.png");
					Gfx.sk_right = Image.createImage("/sk_right.png");
					try{Gfx.background = Image.createImage("/bg_generic.png");}catch(IOException ex){}
				}catch (IOException ex){ex.printStackTrace();}
			break;
			
			case SP.ST_STATS:
				try
				{
					Gfx.header = Image.createImage("/header.png");
					Gfx.sk_right = Image.createImage("/sk_right.png");
					try{Gfx.background = Image.createImage("/bg_generic.png");}catch(IOException ex){}
				}catch (IOException ex){ex.printStackTrace();}
			break;
			
			case SP.ST_SOUND:
				try
				{
					if(SP.iLastState != SP.ST_GAME_PAUSE)
					{
						Gfx.header = Image.createImage("/header.png");
						Gfx.sk_left = Image.createImage("/sk_left.png");
						Gfx.sk_right = Image.createImage("/sk_right.png");
						try{Gfx.vol = Image.createImage("/speaker.png");}
						catch(IOException ex){}
						try{Gfx.background = Image.createImage("/bg_generic.png");}
						catch(IOException ex){}
					}
				}catch(IOException ex){ex.printStackTrace();}
			break;
			
			case SP.ST_SELECT_TEAM:
				try
				{
					Gfx.sk_right = Image.createImage("/sk_right.png");
					Gfx.sk_left = Image.createImage("/sk_left.png");
					try{Gfx.bank = Image.createImage("/banco.png");}catch(Exception ex){}
					// If player2 fails to load, the loop stops and entries 2 to 4 stay null, while
					// 0 and 1 remain.
					Gfx.player = new Image[5];
					try {
						for(int j = 0; j < Gfx.player.length; j++){
							Gfx.player[j] = Image.createImage("/player" + j + ".png");
						}
					} catch (Exception ex) {}
					// loadPalettes must run before loadImagePal, because the latter reads the
					// offset and size tables it fills.
					loadPalettes();
					// ID 0 with palette 0 builds GFX_CAMISETA from closet.png using the first /pal
					// entry.
					loadImagePal(0 , 0);//CAMISETA!!
					try{Gfx.background = Image.createImage("/bg_select_team.png");}catch(IOException ex){}
				} catch (IOException ex){ex.printStackTrace();}
			break;
			case SP.ST_SELECT_FIELD:
				try
				{
					Gfx.sk_right = Image.createImage("/sk_right.png");
					Gfx.sk_left = Image.createImage("/sk_left.png");
					Gfx.header = Image.createImage("/header.png");
					Gfx.fields = new Image[5];
					try{
						Gfx.fields[0] = Image.createImage("/grass.png");
						Gfx.fields[1] = Image.createImage("/sand.png");
						Gfx.fields[2] = Image.createImage("/soil.png");
						Gfx.fields[3] = Image.createImage("/ice.png");
						Gfx.fields[4] = Image.createImage("/asphalt.png");
					} catch (Exception ex) {}
					try{Gfx.background = Image.createImage("/bg_generic.png");}catch(IOException ex){}
					// locked is skipped only when iDataState is 2; a failure here reaches the
					// outer catch after the background is already set.
					if(SP.iDataState != 2)
						Gfx.locked = Image.createImage("/locked.png");
				} catch (IOException ex){ex.printStackTrace();}
			break;
			case SP.ST_MATCH_SETTINGS:
				try
				{
					Gfx.sk_right = Image.createImage("/sk_right.png");
					Gfx.sk_left = Image.createImage("/sk_left.png");
					Gfx.header = Image.createImage("/header.png");
					try{Gfx.background = Image.createImage("/bg_generic.png");}catch(IOException ex){}
				}catch (IOException ex){ ex.printStackTrace();}
			break;
			case SP.ST_CLASSIFICATION:
				try
				{
					Gfx.sk_left = Image.createImage("/sk_left.png");
					Gfx.header = Image.createImage("/header.png");
					// The twelve team names are language entries 17 to 28, in team-number order.
					TournamentManager.teams = new String[12];
					for(int j=0; j< TournamentManager.teams.length; j++){
						TournamentManager.teams[j] = SP.languageArray[j+17];
					}
					try{Gfx.background = Image.createImage("/bg_generic.png");}catch(IOException ex){}
				}catch (IOException ex){ ex.printStackTrace();}
			break;
			case SP.ST_FINALS:
				try
				{
					Gfx.sk_left = Image.createImage("/sk_left.png");
					// Unlike INIT_GAME, the choice of ENEMY_TEAM2 here depends only on
					// matchesPlayed, with no check of Menu.MODE.
					Gfx.flagPlayer = getFlagsGame((byte)TournamentManager.SELECTED_TEAM);
					if(TournamentManager.matchesPlayed==1){
						Gfx.flagEnemy = getFlagsGame((byte)TournamentManager.ENEMY_TEAM2);
					}else{
						Gfx.flagEnemy = getFlagsGame((byte)TournamentManager.ENEMY_TEAM);
					}
					TournamentManager.teams = new String[12];
					for(int j=0; j< TournamentManager.teams.length; j++){
						TournamentManager.teams[j] = SP.languageArray[j+17];
					}
				}catch (IOException ex){ ex.printStackTrace();}
			break;
			
			case SP.ST_NEXT_MATCH:
				try
				{
					TournamentManager.teams = new String[12];
					for(int j=0; j< TournamentManager.teams.length; j++){
						TournamentManager.teams[j] = SP.languageArray[j+17];
					}
					try{
						Gfx.fields = new Image[5];
						Gfx.fields[0] = Image.createImage("/grass.png");
						Gfx.fields[1] = Image.createImage("/sand.png");
						Gfx.fields[2] = Image.createImage("/soil.png");
						Gfx.fields[3] = Image.createImage("/ice.png");
						Gfx.fields[4] = Image.createImage("/asphalt.png");
						
					} catch (Exception ex) {}
					Gfx.flagPlayer = getFlagsGame((byte)TournamentManager.SELECTED_TEAM);
					if(TournamentManager.matchesPlayed==1){
						Gfx.flagEnemy = getFlagsGame((byte)TournamentManager.ENEMY_TEAM2);
					}else{
						Gfx.flagEnemy = getFlagsGame((byte)TournamentManager.ENEMY_TEAM);
					}
					Gfx.sk_left = Image.createImage("/sk_left.png");
					Gfx.header = Image.createImage("/header.png");
				}catch (IOException ex){ ex.printStackTrace();}
			break;
			
			case SP.ST_RESULT:
				try
				{
					Gfx.header = Image.createImage("/header.png");
					Gfx.sk_left = Image.createImage("/sk_left.png");
					try{Gfx.background = Image.createImage("/bg_generic.png");}catch(IOException ex){}
				}catch (IOException ex){ ex.printStackTrace();}
			break;
			case SP.ST_END_TOURNAMENT:
				try
				{
					Gfx.header = Image.createImage("/header.png");
					Gfx.sk_left = Image.createImage("/sk_left.png");
					try{Gfx.background = Image.createImage("/bg_generic.png");}catch(IOException ex){}
				} catch (IOException ex){ex.printStackTrace();}
			break;
			case SP.ST_CONTINUE:
				try
				{
					Gfx.header = Image.createImage("/header.png");
					Gfx.sk_left = Image.createImage("/sk_left.png");
					Gfx.sk_right = Image.createImage("/sk_right.png");
					try{Gfx.background = Image.createImage("/bg_generic.png");}catch(IOException ex){}
				}catch (IOException ex){ex.printStackTrace();}
			break;
			
			case SP.ST_LANGUAGE:
				try
				{
					Gfx.header = Image.createImage("/header.png");
					Gfx.sk_right = Image.createImage("/sk_right.png");
					try{Gfx.background = Image.createImage("/bg_generic.png");}
					catch(IOException ex){}
				}catch (IOException ex){ex.printStackTrace();}
			break;
			
			case SP.ST_INIT_GAME:

				try {
					int j;
					// In a tournament after exactly one match played, the second opponent is used;
					// otherwise, and in a single match, the first.
					if (TournamentManager.matchesPlayed == 1 && Menu.MODE == 2) {
						j = TournamentManager.ENEMY_TEAM2;
					}else{
						j = TournamentManager.ENEMY_TEAM;
					}
						// Every load in this block shares one catch, so a failure (for example in
						// goal_s.png) skips all later steps up to the touch assets. The tiles,
						// player shadow and HUD loads below use their own try blocks and still
						// run.
						Gfx.cercle=Image.createImage("/cercle.png");

						Gfx.botonPausa=Image.createImage("/pausa.png");
						Gfx.botonPausaWidth = Gfx.botonPausa.getWidth();						
	         			Gfx.gameBalls = new Image[3];
	     	    		Gfx.gameBalls[0] = Image.createImage("/ball_big.png");
	    	    		Gfx.gameBalls[1] = Image.createImage("/ball_medium.png");
	    	    		Gfx.gameBalls[2] = Image.createImage("/ball_small.png");
	    	    		Gfx.shadowBall = Image.createImage("/shadow_ball.png");
	    	    		Gfx.goals = new Image[2];
	    	    		Gfx.goals[0] = Image.createImage("/goal_n.png");
	    	    		Gfx.goals[1] = Image.createImage("/goal_s.png");


	    				loadPalettes();
	    				// Six fixed pairs of own team and opponent use palettes other than their
	    				// team numbers. For example, team 0 against team 11 loads palette 0 for
	    				// the own side and 9 for the opponent instead of 11. Every other pairing
	    				// uses each side's own number.
	    				if(TournamentManager.SELECTED_TEAM==0 && j == 11){
	    					loadImagePal( 1, 0);
		    				loadImagePal( 2, 9);
	    				}else if(TournamentManager.SELECTED_TEAM==11 && j == 0){
	    					loadImagePal( 1, 11);
		    				loadImagePal( 2, 6);
	    				}else if(TournamentManager.SELECTED_TEAM==1 && j == 9){
	    					loadImagePal( 1, 1);
		    				loadImagePal( 2, 4);
	    				}else if(TournamentManager.SELECTED_TEAM==9 && j == 1){
	    					loadImagePal( 1, 9);
		    				loadImagePal( 2, 8);
	    				}else if(TournamentManager.SELECTED_TEAM==5 && j == 3){
	    					loadImagePal( 1, 5);
		    				loadImagePal( 2, 9);
	    				}else if(TournamentManager.SELECTED_TEAM==3 && j == 5){
	    					loadImagePal( 1, 3);
		    				loadImagePal( 2, 9);
	    				}else{
	    					loadImagePal( 1,  TournamentManager.SELECTED_TEAM);
		    				loadImagePal( 2,  (byte)j);
	    				}
	    				// Each of the twelve team numbers maps to one of five head images and
	    				// animation files. A number outside 0 to 11 leaves the previous paths in
	    				// place.
	    				switch(TournamentManager.SELECTED_TEAM)
	    				{
	    				case 0:
	    				case 2:
	    				case 4:
	    				case 6:
	    				case 11:
	    					sPathPlayHead = "/head_2.png";
	    					sPathPLAYERanu="/player_mediterraneo.anu";
	    					break;
	    					
	    				case 1:
	    				case 3:
	    				case 9:
	    					sPathPlayHead = "/head_1.png";
	    					sPathPLAYERanu="/player_nordico.anu";
	    					break;
	    				case 5:
	    					sPathPlayHead = "/head_3.png";
	    					sPathPLAYERanu="/player_japon.anu";
	    					break;
	    				case 7:
	    					sPathPlayHead = "/head_5.png";
	    					sPathPLAYERanu="/player_negro.anu";
	    					break;
	    				case 8:
	    				case 10:
	    					sPathPlayHead = "/head_4.png";
	    					sPathPLAYERanu="/player_mulato.anu";
	    					break;
	    				}
						GFX_CABEZA_JUGADOR = Image.createImage(sPathPlayHead);
	    				
	    				colorPlayer1 = getColorTeam(TournamentManager.SELECTED_TEAM, 1);
	    				colorPlayer2 = getColorTeam(TournamentManager.SELECTED_TEAM, 2);
	    				// Same table as above, applied to the opponent index j chosen at the start
	    				// of this case.
	    				switch(j)
	    				{
	    				case 0:
	    				case 2:
	    				case 4:
	    				case 6:
	    				case 11:
	    					sPathIAHead = "/head_2.png";
	    					sPathIAanu="/player_mediterraneo.anu";
	    					break;
	    					
	    				case 1:
	    				case 3:
	    				case 9:
	    					sPathIAHead = "/head_1.png";
	    					sPathIAanu="/player_nordico.anu";
	    					break;
	    				case 5:
	    					sPathIAHead = "/head_3.png";
	    					sPathIAanu="/player_japon.anu";
	    					break;
	    				case 7:
	    					sPathIAHead = "/head_5.png";
	    					sPathIAanu="/player_negro.anu";
	    					break;
	    				case 8:
	    				case 10:
	    					sPathIAHead = "/head_4.png";
	    					sPathIAanu="/player_mulato.anu";
	    					break;
	    				}
	    				GFX_CABEZA_ENEMIGO =Image.createImage(sPathIAHead);
	    				colorEnemy1 = getColorTeam(j, 1);
	    				colorEnemy2 = getColorTeam(j, 2);
	    				// deleteGFX has just nulled GFX_PORTERO, so this test always passes here
	    				// and the goalie is reloaded on every INIT_GAME.
	    				if(GFX_PORTERO == null)
	    					GFX_PORTERO = Image.createImage("/goalie.png");
	    				try{
	    					GFX_EXPLOSION = Image.createImage("/explosion.png");
	    				} catch (Exception ex) {}
	    				
	    				Gfx.flagPlayer = getFlagsGame((byte)TournamentManager.SELECTED_TEAM);
	    				if(TournamentManager.matchesPlayed==1 && Menu.MODE == 2){
	    					Gfx.flagEnemy = getFlagsGame((byte)TournamentManager.ENEMY_TEAM2);
	    				}else{
	    					Gfx.flagEnemy = getFlagsGame((byte)TournamentManager.ENEMY_TEAM);
	    				}
	    				
	    				Gfx.dosPuntos = Image.createImage("/dospuntos.png");
	    				Gfx.ballSuperShoot = Image.createImage("/fire.png");
	    				// The fire image is taken as three frames side by side; a 90×30 image
	    				// gives 30×30 frames.
	    				sBallSuperShootN = new Sprite(Gfx.ballSuperShoot,ballSuperShoot.getWidth()/3,ballSuperShoot.getHeight());
	    				sBallSuperShootS = new Sprite(Gfx.ballSuperShoot,ballSuperShoot.getWidth()/3,ballSuperShoot.getHeight());
	    				sBallSuperShootS.setTransform(Sprite.TRANS_MIRROR_ROT180);
	    				// Half of one frame's size; with 30×30 frames both values are 15.
	    				Gfx.ballSuperShootHeight = sBallSuperShootN.getHeight()>>1;
	    				Gfx.ballSuperShootWidth = sBallSuperShootN.getWidth()>>1;
	    				try{
		    				Gfx.mina = Image.createImage("/explosive.png");
		    			} catch (Exception ex) {}

	    				// A failure loading any touch asset turns TouchDevice off, so the match
	    				// falls back to non-touch input instead of drawing missing pads.
	    				if(SP.TouchDevice){
		    			try{
		    				Gfx.padVirtual = Image.createImage("/padcircle.png");
		    				Gfx.padBall = Image.createImage("/padball.png");
		    				Gfx.botonNaranja = Image.createImage("/botonnaranja.png");
		    				Gfx.botonVerde = Image.createImage("/botonverde.png");
		    				Gfx.botonPausaTrans =Image.createImage("/pausatrans.png");
		    			}catch(Exception ex){
		    				SP.TouchDevice=false;
		    			}}
		    			
				} catch(Exception ex){
					ex.printStackTrace();
				}
				// Outside the main try, so the field tiles still load even if an earlier step in
				// this case failed.
				try {
					Gfx.gameTiles = Image.createImage(STRING_TILES_PATH[Menu.FIELD]);
				} catch (Exception ex) {}
				try
				{
					Gfx.shadowPlayer = Image.createImage("/shadow_player.png");
				} catch (Exception ex) {
					System.out.println("No se encuentran las sombras de los jugadores.");
				}
				try{
					Gfx.header = Image.createImage("/header.png");
					Gfx.sk_right = Image.createImage("/sk_right.png");
					Gfx.sk_left = Image.createImage("/sk_left.png");
					Gfx.vol = Image.createImage("/speaker.png");
				}catch(Exception e){e.printStackTrace();}
			break;
		}
		// Runs after every load, whatever the state and whether or not loading failed.
		SP.resetControls();
	}
	
	/**
	 * Delete all GFX.
	 */
	private static void deleteGFX()
	{
		// Dropping the references is what lets the images be reclaimed; nothing here disposes of
		// them otherwise.
		Gfx.logoRenrolia = null;
		Gfx.background = null;
		Gfx.btnPlay = null;
		Gfx.btnOptions = null;
		Gfx.btnHowToPlay = null;
		Gfx.sk_left = null;
		Gfx.sk_right = null;	
		Gfx.present = null;
		Gfx.locked = null;
		Gfx.header = null;
		Gfx.title = null;
		Gfx.fireBall = null;
		Gfx.cloud = null;
		Gfx.bank = null;
		Gfx.closet = null;
		Gfx.fields = null;
		Gfx.player = null;
		Gfx.GFX_CAMISETA = null;
		Gfx.vol = null;
		// Non-image state owned by other classes is cleared too, so teams must be rebuilt by the
		// states that use it.
		TournamentManager.teams = null;
		Menu.wind = null;
		
		deleteGameGfx();
		// Called after all references are gone, so memory can be freed before the next state's
		// images are created.
		System.gc();
	}
	/**
	 * Clears the match images and the Game arrays for the players and the ball. The pause button,
	 * super-shot sprites, mine, explosion and player shadow are left as they are.
	 */
	private static void deleteGameGfx(){
		Gfx.GFX_CABEZA_ENEMIGO = null;
		Gfx.GFX_CABEZA_JUGADOR = null;

		Gfx.GFX_PLAYER_ENEMIGO = null;
		Gfx.GFX_PLAYER_JUGADOR = null;
		Gfx.GFX_PORTERO = null;
		Gfx.cercle = null;
		Gfx.gameBalls = null;
		Gfx.gameTiles = null;
		Gfx.shadowBall = null;
		Gfx.goals = null;
		Gfx.GFX_CABEZA_JUGADOR = null;
		Gfx.GFX_CABEZA_ENEMIGO = null;
		Gfx.flagPlayer = null;
		Gfx.flagEnemy = null;
		Gfx.dosPuntos = null;
		Gfx.padVirtual = null;
		Gfx.padBall = null;
		Gfx.botonNaranja = null;
		Gfx.botonVerde = null;
		
		Game.vTeamPlayer = null;
		Game.vBall = null;
		Game.vTeamIA = null;
	}
	/**
	 * Shared by every caller, so each call from anywhere advances the same phase.
	 */
	private static int anguloSin=0;
	private static int anguloCos=0;
	public static int sinMovement(int _strong, int _deltaY,long _dt){
		// Integer division happens in two steps. With strong 5 and dt 33, dt/10 is 3, 5×3 is 15,
		// and 15/10 adds 1 degree; any dt under 10 adds nothing. The angle goes back to 0 only
		// once it passes 360.
		anguloSin = (int) (anguloSin + (_strong*(_dt/10))/10);
		if(anguloSin>360) anguloSin= 0;
		// The result is half of the delta times the sine, shifted right by 10 bits, which divides
		// it by 1024.
		return (Math2D.sin(anguloSin)*(_deltaY>>1))>>10;
	}
	public static int cosMovement(int _strong, int _deltaX,long _dt){
		// Same stepping as sinMovement, but on its own angle. In confeti it is called up to three
		// times per slot per frame, and each call advances the angle again.
		anguloCos = (int) (anguloCos + (_strong*(_dt/10))/10);
		if(anguloCos>360) anguloCos= 0;
		return (Math2D.cos(anguloCos)*(_deltaX>>1))>>10;
	}
	
	/**
	 * Gives the byte length of a resource by reading it one byte at a time; the buffer exists only
	 * so its length can be returned. If the stream is null or reading fails, the count read so far
	 * is returned, which is 0 when the stream is null.
	 */
	public static int getMemorySize(String pathImage){
   	 	InputStream is = pathImage.getClass().getResourceAsStream(pathImage);
   	 	StringBuffer sb = new StringBuffer();
   	 	int bytes;
   	 	try{
				while((bytes = is.read())!=-1)
					sb.append((char)bytes);							
				try{
					is.close();
				}catch(Exception ex){}
			}catch(Exception e){
				System.out.println("Error obteniendo memoria");
			}
   	 	return sb.length();
   }

	/**
	 * Indexed by graphic ID; only IDs 0 to 2 have a path, and IDs 1 and 2 both use bodies.png with
	 * different palettes.
	 */
	private static String[] PAL_GFX_PATH =    {"/closet.png",	"/bodies.png",			"/bodies.png"};
	public static final byte CAMISETA=0;
	public static final byte JUGADOR_PLAYER=1;
	public static final byte JUGADOR_ENEMIGO=2;
	public static final byte PORTERO=3;
	public static final byte EXPLOSION=4;
	
	public static Image GFX_CAMISETA;
	public static Image GFX_PLAYER_JUGADOR;
	public static Image GFX_PLAYER_ENEMIGO;
	public static Image GFX_CABEZA_JUGADOR;
	public static Image GFX_CABEZA_ENEMIGO;
	public static Image GFX_PORTERO;
	public static Image GFX_EXPLOSION;
	// --------------------------------------------------------------------
	// PAL: Data variables
	// --------------------------------------------------------------------

	public static final byte PLAYER_TEAM = 0;
	public static final byte ENEMY_TEAM = 1;

	// Propiedades de las imgenes
	private static int ms_iGfxStart[];
	private static int ms_iGfxPixelsArea[];

	// Informacion para el algoritmo de bsqueda de chuncks
	private static int   ms_iChunkSearchIndex;
	/**
	 * Ring buffer of the last six bytes seen by SearchPNGChunk. After a match, the two oldest
	 * slots hold the low two bytes of the chunk length, because in a PNG the 4-byte big-endian
	 * length comes just before the 4-byte type.
	 */
	private static byte  ms_iChunkSearchBuffer[] = new byte[6];

	// Construir una paleta para una imagen
	private static byte				ms_iBuildPalGfxBuffer[]=null;
	/**
	 * Offset of the first data byte of the palette chunk inside ms_iBuildPalGfxBuffer, or -1 if
	 * the chunk was not found.
	 */
	private static int				ms_iBuildPalettePos;
	private static int				ms_iBuildPaletteSize;
	private static final byte       CHNK_PLTE[] = {80,76,84,69};

	// Paletas de color
	private static int ms_iPalStart[];
	private static int ms_iPalSize[];
	private static byte ms_iNumPalettes;

	/**
	 * Cargar la tabla de paletas de "/pal"
	 */
	public static void loadPalettes()
	{
		int i = 0;
		try
		{
			// The /pal layout is one count byte, then count+1 big-endian 32-bit offsets. Any
			// exception is swallowed, leaving the tables partly filled or as they were.
			InputStream ms_vRscInput = MidletPBSP.ms_vDisplay.getClass().getResourceAsStream("/pal");
			ms_iNumPalettes =(byte) ms_vRscInput.read();
			ms_iPalStart = new int[ms_iNumPalettes+1];
			ms_iPalSize = new int[ms_iNumPalettes];
			for(i = 0; i < ms_iNumPalettes+1; ++i)
			{
				// Four reads combined high byte first into one big-endian int.
				ms_iPalStart[i] = (ms_vRscInput.read()<<24) + (ms_vRscInput.read()<<16) + (ms_vRscInput.read()<<8) + (ms_vRscInput.read());
				if(i>0) ms_iPalSize[i-1] = ms_iPalStart[i]-ms_iPalStart[i-1];
			}
			ms_vRscInput.close();
		}catch (Exception ex) {}
	}

	/**
	 * IDs other than 0 read /pal entries from index 12 upward, so ID 1 with palette 9 uses entry
	 * 21. The image file is read twice: once by getMemorySize for its length and again to build
	 * it.
	 */
	public static void loadImagePal(int _ID_GFX, int palette){
		try
		{
			// Las paletas de los jugadores van tras las 12 de las camisetas
			if(_ID_GFX!=0) palette+=12;
			loadPaletteImage(_ID_GFX, palette, getMemorySize(PAL_GFX_PATH[_ID_GFX]), PAL_GFX_PATH[_ID_GFX]);
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("Error cargando imagnes "+e.toString());
		}
		
	}

	/**
	 * Reads the whole image into the shared buffer, finds the palette chunk within the first 100
	 * bytes, checks that its length matches the /pal entry, and copies that entry over the palette
	 * data and the 4 bytes after it. In a PNG those 4 bytes are the chunk's CRC, so the entry
	 * carries a matching checksum. The buffer is then decoded into the field for the ID. Any
	 * mismatch or failure returns with that field unchanged, which is null after deleteGFX.
	 */
	private static void loadPaletteImage(int _iGfxID, int _iPaletteID, int sizeImage,String imgPath)
	{
		InputStream vPalStream = null;
		InputStream vGfxStream = 	imgPath.getClass().getResourceAsStream(imgPath);

		// Reservar memoria para el buffer
		if(ms_iBuildPalGfxBuffer==null || ms_iBuildPalGfxBuffer.length!=sizeImage)
			ms_iBuildPalGfxBuffer=new byte[sizeImage];

		try
		{
			int iBytesRead=0;

			// Leer toda la imagen al buffer
			while(iBytesRead<sizeImage) iBytesRead += vGfxStream.read(ms_iBuildPalGfxBuffer,iBytesRead,sizeImage-iBytesRead);
			vGfxStream.close();

			// Buscar el chunk PLTE
			ms_iBuildPalettePos = SearchPNGChunk(ms_iBuildPalGfxBuffer, CHNK_PLTE, 0, 100);
			if(ms_iBuildPalettePos==-1) return;
			// The two oldest ring slots give the low and high bytes of the length. The index
			// points at the oldest slot after the search, and the second slot wraps modulo 6.
			ms_iBuildPaletteSize = (((char)ms_iChunkSearchBuffer[(ms_iChunkSearchIndex)]&0xff)<<8)
					+((char)ms_iChunkSearchBuffer[(ms_iChunkSearchIndex+1)%6]&0xff);

		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}

		// Comprobar que el tamao de la paleta es correcto
		if(ms_iPalSize[_iPaletteID]-4!=ms_iBuildPaletteSize) return;

		// Copiar la paleta sobre el buffer
		try
		{
			vPalStream = imgPath.getClass().getResourceAsStream("/pal");
			// Skips to this palette's offset, then overwrites the buffer starting at the chunk's
			// data.
			vPalStream.skip(ms_iPalStart[_iPaletteID]);
			vPalStream.read(ms_iBuildPalGfxBuffer,ms_iBuildPalettePos,ms_iPalSize[_iPaletteID]);

			// CREAR LA IMAGEN
			try
			{
				// IDs 3 and 4 have no case, so for them nothing is built.
				switch(_iGfxID)
				{
					case CAMISETA:
						GFX_CAMISETA = Image.createImage(ms_iBuildPalGfxBuffer, 0, sizeImage);
					break;
					case JUGADOR_PLAYER:
						GFX_PLAYER_JUGADOR = Image.createImage(ms_iBuildPalGfxBuffer, 0, sizeImage);
					break;
					case JUGADOR_ENEMIGO:
						GFX_PLAYER_ENEMIGO = Image.createImage(ms_iBuildPalGfxBuffer, 0, sizeImage);
					break;
						
				}
				System.gc();
			}catch(Exception e){}

		}catch(Exception e){}
		// CERRAR EL STREAM DE PALETAS
		try{vPalStream.close();}catch(Exception e){}
		vPalStream = null;
	}

	/**
	 * Moves through the bytes one at a time, keeping the last six in a ring. After each byte the
	 * slots at index+2 to index+5 mod 6 hold the four newest bytes, and these are compared with
	 * the chunk type. On a match it returns i+1, the first data byte, or -1 if there is no match
	 * within _iMaxBlock bytes. If the palette chunk directly follows a 13-byte header chunk, its
	 * type ends at byte 40 and the result is 41.
	 */
	private static int SearchPNGChunk(byte[] _iBuffer, byte[] _iChunkString, int _iStartPos, int _iMaxBlock)
	{
		int iChunkDataStart = -1;

		// INICIALIZAR
		int i,j;
		for(i = 0; i < 6; ++i) ms_iChunkSearchBuffer[i] = 0;
		ms_iChunkSearchIndex = 0;

		// EMPEZAR LA BSQUEDA
		for(i = _iStartPos; iChunkDataStart==-1 && i < _iStartPos+_iMaxBlock; ++i)
		{
			ms_iChunkSearchBuffer[ms_iChunkSearchIndex] = _iBuffer[i];
			ms_iChunkSearchIndex = (byte)((ms_iChunkSearchIndex+1)%6);

			// Si se ha encontrado toda la cadena, apuntar al comienzo de los datos
			for(j = 0; j < 4 && ms_iChunkSearchBuffer[(ms_iChunkSearchIndex+2+j)%6]==_iChunkString[j]; ++j);
			if(j==4)
				iChunkDataStart = i+1; // Pos del comienzo de los datos del chunk;
		}

		return iChunkDataStart;
	}
	
	/**
	 * Team numbers 0 to 11 each map to one small flag. Any other number, or a failed load, returns
	 * null.
	 */
	private static Image getFlagsGame(byte _Team)
	{
		Image flag = null;
		try
		{
			switch(_Team){
			case 0:
				flag = Image.createImage("/spain_small.png");
				break;
			case 1:
				flag = Image.createImage("/england_small.png");
				break;
			case 2:
				flag = Image.createImage("/argentina_small.png");
				break;
			case 3:
				flag = Image.createImage("/france_small.png");
				break;
			case 4:
				flag = Image.createImage("/mexico_small.png");
				break;
			case 5:
				flag = Image.createImage("/japan_small.png");
				break;
			case 6:
				flag = Image.createImage("/italy_small.png");
				break;
			case 7:
				flag = Image.createImage("/cameroon_small.png");
				break;
			case 8:
				flag = Image.createImage("/indonesia_small.png");
				break;
			case 9:
				flag = Image.createImage("/germany_small.png");
				break;
			case 10:
				flag = Image.createImage("/brazil_small.png");
				break;
			case 11:
				flag = Image.createImage("/portugal_small.png");
				break;
			}
		}catch(Exception e){
			System.out.println("Error cargando las banderas de la partida");
		}
		return flag;
	}
	// --------------------------------------------------------------------
	// EQUIPOS
	// --------------------------------------------------------------------
	/**
	 * Obtiene el color de las camisetas por el numero de equipo
	 * y su color
	 * @param _team
	 * @param _numberColor
	 * @return
	 */
	private static int getColorTeam(int _team, int _numberColor){
		int color = 0;
		int color1 = 0;
		int color2 = 0;
		// A team number outside 0 to 11 leaves both colours at 0, which is black.
		switch (_team)
		{
			case 0:
				color1 = 0xFF0000;//Red
				color2 = 0x5A7DFF;//Blue
				break;
			case 1:
				color1 = 0xFFFFFF;//White
				color2 = 0xFFFFFF;//White
				break;
			case 2:
				color1 = 0xFFFFFF;//White
				color2 = 0x8EA6FF;//Blue 2
				break;
			case 3:
				color1 = 0x0036FF;//Blue 3
				color2 = 0xFFFFFF;//White
				break;
			case 4:
				color1 = 0x00C90E;//Green
				color2 = 0xFFFFFF;//White
				break;
			case 5:
				color1 = 0x0024FF;//Blue 4
				color2 = 0xFFFFFF;//White
				break;
			case 6:
				color1 = 0x22F1;//Blue
				color2 = 0x22F1;//Blue
				break;
			case 7:
				color1 = 0x18DA18;//Green 5
				color2 = 0xFF0000;//Red 2
				break;
			case 8:
				color1 = 0xFF0000;//Red
				color2 = 0xFFFFFF;//White
				break;
			case 9:
				color1 = 0xFFFFFF;//White
				color2 = 0x000000;//Black
				break;
			case 10:
				color1 = 0xFFF600;//Yellow
				color2 = 0x08D80D;//Green
				break;
			case 11:
				color1 = 0xC90000;//Red 3
				color2 = 0x1ABB00;//Green
				break;
		}
		// Only 1 selects the first colour; any other value gives the second.
		if(_numberColor ==1 )color = color1;
		else color = color2;
		return color;
	}

	/*
	 * 
	 * CONFETY
	 */
	private static int[] confetiX = new int[Define.confety];
	/**
	 * One slot per confetto, reused round-robin; each array has Define.confety entries.
	 */
	private static int[] confetiY = new int[Define.confety];
	private static int[] confetiYdelta = new int[Define.confety];
	private static boolean[] confetyLive = new boolean[Define.confety];
	private static int[] confetyColor = new int[Define.confety];
	private static int nextColor;
	private static int nextConfety;
	private static int confetyTime;

	/**
	 * Spawned confetti take these three colours in turn through nextColor.
	 */
	private static int[] codColor = {0xFF0000,0x6FF,0xFFFC00};
	private static int anchoConfeti;
	/**
	 * Adds dt to confetyTime and spawns a slot once the total passes 80 ms, then resets it to 0,
	 * which drops the excess. nextConfety goes back to 0 after 48, and the next slot is also given
	 * a position and colour, so indexes up to 49 are used and Define.confety must be at least 50.
	 */
	public static void confeti(Graphics g){
		// Sets the confetto size to 7 on the first call only.
		if(anchoConfeti == 0)anchoConfeti= 7;
		confetyTime += SP.dt;
		
		if(confetyTime>80){
			confetyTime = 0;
			nextConfety += 1;
			if(nextConfety>48) nextConfety = 0;
			nextColor += 1;
			if(nextColor>2) nextColor = 0;
			confetyLive[nextConfety] = true;
			confetiY[nextConfety] = 0;
			confetiYdelta[nextConfety] = 0;
			// With a size of 7 the spawn x lies between 28 and 212, keeping 28 pixels clear at
			// each side of a 240-wide span.
			confetiX[nextConfety] = SP.getRandom(anchoConfeti<<2, 240-(anchoConfeti<<2));
			confetyColor[nextConfety] = codColor[nextColor];
			
			nextColor += 1;
			if(nextColor>2) nextColor = 0;
			// The extra slot gets a position and colour here, but its live flag is not set.
			confetiY[nextConfety+1] = 0;
			confetiYdelta[nextConfety+1] = 0;
			confetiX[nextConfety+1] = SP.getRandom(anchoConfeti<<2, 240-(anchoConfeti<<2));
			confetyColor[nextConfety+1] = codColor[nextColor];
		}
		
		for (int i = 0; i < Define.confety; ++i) {
			// This inner loop runs exactly once, with j equal to i.
			for (int j = i; j < i + 1; ++j) {
				g.setColor(confetyColor[j]);
					// Even slots drift one way and odd slots the other. Every slot moves,
					// including dead ones.
					if(j%2 == 0)
						confetiX[j] += (cosMovement(5, anchoConfeti, SP.dt));
					else confetiX[j] -= (cosMovement(5, anchoConfeti, SP.dt));
				if(confetyLive[j]){
				g.fillTriangle(confetiX[j]+(cosMovement(5 , anchoConfeti, SP.dt)), confetiY[j]+anchoConfeti, confetiX[j], confetiY[j]-anchoConfeti, confetiX[j]-(cosMovement(5 , anchoConfeti, SP.dt)), confetiY[j]);
				}
				// The fall stops once y reaches 327 (320 plus the size), and the slot is then
				// marked dead. Each frame with dt below 200 adds 160×dt to the fixed-point y, so a
				// 50 ms frame adds 8000, which is about 7.8 pixels after the shift by 10.
				if(confetiY[j]<320+anchoConfeti){
					if(SP.dt < 200)
						confetiYdelta[j] += 160 * (SP.dt);
					confetiY[j] = confetiYdelta[j] >>10;
				}
				else confetyLive[j] = false;
				
			}
		}
	}
	/**
	 * Clears every slot and the spawn timer; nextConfety and nextColor keep their values, so the
	 * spawn order carries on from where it stopped.
	 */
	public static void resetConfety(){

		for (int i = 0; i < Define.confety; ++i) {
			confetiX[i] =0;
			confetiY[i] = 0;
			confetiYdelta[i] = 0;
			confetyLive[i] = false;
			confetyTime = 0;
		}
	}
	
}
