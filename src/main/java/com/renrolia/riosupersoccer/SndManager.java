/*
 * Plays background music and short sound effects through the MIDP media API, keeping all state in
 * static fields. Music calls only record a request (clip index, loop flag, start time,
 * ms_bNewClip), and UpdateMusic, called repeatedly, closes the old Player and then creates,
 * realizes and starts the new one once the start time has passed. PauseMusic stops the current
 * clip and records it; UnpauseMusic queues it again, along with any clip whose start threw.
 * Effects keep one cached Player per SNDFX_FILES entry, created on demand by PlayFX. ms_bSound
 * gates music and tones, and FlushSndManager clears it, stops music and closes every effect
 * player.
 */
package com.renrolia.riosupersoccer;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SndManager {
  
  //-------------------------------------------------------------------------
  // General
  //-------------------------------------------------------------------------
  public static final boolean SOUND_SUPPORTED = true;
  /**
   * When false, LoadFX leaves the slot null, and PlayFX and StopFX return at once.
   */
  public static boolean FX_SUPPORTED = true;



  //-------------------------------------------------------------------------
  //-------------------------------------------------------------------------
  // MUSIC
  //-------------------------------------------------------------------------
  //-------------------------------------------------------------------------

  
  static final byte MUSIC_NOMUSIC  = -1;

  /**
   * Each value is the index of its file in MUSIC_FILES, so the two must stay in the same order.
   */
  static final byte MUSIC_MENU     = 0;
  static final byte MUSIC_PLAYING  = 1;
  static final byte MUSIC_PRIM  = 2;
  static final byte MUSIC_PITIDO  = 3;
  static final byte MUSIC_VICTORIS = 4;
  static final byte MUSIC_WIN  = 5;
  static final byte MUSIC_LOSE  = 6;
 
  
  /**
   * Resource paths opened through getResourceAsStream; every entry is played with the MEDIAID_MID
   * content type.
   */
  static final String MUSIC_FILES[] = {
    "/mainmenu.mid",
    "/playing.mid",
	"/prim.mid",
	"/pitido.mid",
    "/gol.mid",
	"/win.mid",
	"/lose.mid"    
	 
  };




  //-------------------------------------------------------------------------
  //-------------------------------------------------------------------------
  // VARIABLES
  //-------------------------------------------------------------------------
  //-------------------------------------------------------------------------

  // FX

  public static final byte FX_NOFX            = -1;
  /**
   * Each id indexes both SNDFX_FILES and ms_vSndFxPlayer.
   */
  public static final byte FX_EXPLOSION        = 0;
  public static final byte FX_SUPERCHUTE        = 1;
  public static final byte FX_GRITO              = 2;
  


  static final byte TOTAL_FX = 5;

  /**
   * LoadFX and LoadAllFX pick the content type from each file's extension, so a new entry needs an
   * amr, wav or mp3 ending.
   */
  static final String SNDFX_FILES[] = {
	"/explosion.wav",
	"/superchute.wav",
    "/grito.wav"
  };
   

  /**
   * Levels on the 0 to 100 scale used by VolumeControl.setLevel and Manager.playTone, selected by
   * ms_iSoundVolumeIndex.
   */
  static final int SOUND_VOLUME[] = { 0, 30, 60, 90 };
  
  // sound
  public static boolean ms_bSound = false;
  /**
   * Starts at index 4 - 2 = 2, a level of 60.
   */
  static int ms_iSoundVolumeIndex = SOUND_VOLUME.length-2;
  static boolean ms_bUpdatingSound = false;
  /**
   * Set when starting a realized music player throws; the clip and loop flag are saved so
   * UnpauseMusic can retry them 1000 ms later.
   */
  static boolean ms_bAsyncException = false;
  static byte ms_iAsyncClip;
  static boolean ms_bAsyncLoop;

  /**
   * A request that UpdateMusic has not yet applied. StopMusic and PauseMusic clear it so that a
   * stopped clip is not started again.
   */
  static boolean ms_bNewClip;

  final static int NUM_MUSIC        = MUSIC_FILES.length;
  final static int NUM_SNDFX        = SNDFX_FILES.length;

  /**
   * Index of the last effect PlayFX tried to start; it stays FX_NOFX until the first call.
   */
  static byte ms_iCurrentFXClip = FX_NOFX;
                        
  /**
   * Long.MAX_VALUE means nothing is scheduled, because currentTimeMillis never reaches it and
   * UpdateMusic then does nothing.
   */
  static long ms_lCurrentClipStartTime = Long.MAX_VALUE;
  private static Player ms_vMusicPlayer;

  // FX

  public static Player[] ms_vSndFxPlayer = new Player[NUM_SNDFX];



  //-------------------------------------------------------------------------
  //-------------------------------------------------------------------------
  // FUNCTIONS
  //-------------------------------------------------------------------------
  //-------------------------------------------------------------------------

  // FX
  
  static void DeleteFX()  
  {

    // Stops the playing effect before its player is closed.
    StopFX();
    

    for(byte i=0;i<ms_vSndFxPlayer.length;i++) DeleteFX(i);
  }



  /**
   * Closes and clears one slot. Any exception from close, including the one thrown for a slot that
   * was never loaded, is swallowed.
   */
  static void DeleteFX(byte _iIndex)
  {
    
    if (ms_vSndFxPlayer != null)
    {
      try 
      {
      	ms_vSndFxPlayer[_iIndex].close();
      }
      catch(Exception e)
      {
      	
      }

      // The null slot makes the next PlayFX load a fresh player.
      ms_vSndFxPlayer[_iIndex] = null;
    }

  }
  
  

  static void LoadFX(byte index)
  {
    if (FX_SUPPORTED)
    {
      // If no extension matches, ms_zMediaId keeps the type set by the previous call.
      if     (SNDFX_FILES[index].endsWith("amr")) ms_zMediaId = MEDIAID_AMR;
      else if(SNDFX_FILES[index].endsWith("wav")) ms_zMediaId = MEDIAID_WAV;
      else if(SNDFX_FILES[index].endsWith("mp3")) ms_zMediaId = MEDIAID_MP3;
      try
      {

        // An existing player is reused as it is, so repeated calls do not reopen the resource.
        if(ms_vSndFxPlayer[index] == null)
        {
          ms_vSndFxPlayer[index] =   Manager.createPlayer(MidletPBSP.vMidletInstance.getClass().getResourceAsStream(SNDFX_FILES[index]), ms_zMediaId);
        
          // prefetch already realizes the player, so the realize call after it returns at once.
          ms_vSndFxPlayer[index].prefetch();
          ms_vSndFxPlayer[index].realize();
        }
      }
      catch(Exception e)
      {
        System.out.println(index+"; "+e.toString());
      }
    }
    
    else ms_vSndFxPlayer[index] = null;
  }
  
  
  static void LoadAllFX()
  {
    if (FX_SUPPORTED)
    {
      for(int i=0;i<SNDFX_FILES.length;i++)
      {
        
        if     (SNDFX_FILES[i].endsWith("amr")) ms_zMediaId = MEDIAID_AMR;
        else if(SNDFX_FILES[i].endsWith("wav")) ms_zMediaId = MEDIAID_WAV;
        else if(SNDFX_FILES[i].endsWith("mp3")) ms_zMediaId = MEDIAID_MP3;
        try
        {

          // Unlike LoadFX, prefetch and realize run even on a player that already exists.
          if(ms_vSndFxPlayer[i] == null) ms_vSndFxPlayer[i] =   Manager.createPlayer(MidletPBSP.vMidletInstance.getClass().getResourceAsStream(SNDFX_FILES[i]), ms_zMediaId);
        
          ms_vSndFxPlayer[i].prefetch();
          ms_vSndFxPlayer[i].realize();
        }
        catch(Exception e)
        {
          System.out.println(i+"; "+e.toString());
        }
      }
    }
    
    else ms_vSndFxPlayer[0] = null;
  }





  //-------------------------------------------------------------------------
  // music functions
  //-------------------------------------------------------------------------

  final static int NUM_MUSIC_CLIPS = MUSIC_FILES.length;

  static byte ms_iCurrentMusicClip = -1;
  static byte ms_iNewMusicClip = -1;
  static boolean ms_bCurrentMusicLooping, ms_bNewMusicLooping;
  static boolean loopMusic;

  /**
   * Loops are made by restarting. When a looping clip ends, its player is no longer STARTED, so
   * bIsPaused is true, and the same player is realized (a no-op once prefetched), has its volume
   * set and starts again.
   */
  static void UpdateMusic()
  {
    if (!ms_bSound) return;


    ms_bUpdatingSound = true;

    if (System.currentTimeMillis() >= ms_lCurrentClipStartTime)
    {
      // True when a request is pending, or a clip loops, and no player is STARTED. A request made
      // while the player is STARTED is dropped, because ms_bNewClip is cleared below all the same.
      boolean bIsPaused      = ms_bSound && (ms_bNewClip || ms_bCurrentMusicLooping)  && 
                               (ms_iCurrentMusicClip == -1 || ms_vMusicPlayer == null || ms_vMusicPlayer.getState() != Player.STARTED);

      if (bIsPaused)
      {
        if(ms_bNewClip)
        {
          if (ms_iCurrentMusicClip != -1)
          {           
            try
            {
            	if(ms_vMusicPlayer != null)ms_vMusicPlayer.close();
            }
            catch(Exception e)
            {
            	
            }
            
            ms_vMusicPlayer = null;
          }
          
          ms_iCurrentMusicClip = ms_iNewMusicClip;
          ms_bCurrentMusicLooping = ms_bNewMusicLooping;
        }

        if(ms_vMusicPlayer == null)
        {
          try
          {
            
            // If creation fails the player stays null, getControl below throws, and the catch
            // returns without flagging a retry; ms_bNewClip is still set, so the next call tries
            // again.
            ms_vMusicPlayer = Manager.createPlayer(MidletPBSP.vMidletInstance.getClass().getResourceAsStream(MUSIC_FILES[ms_iCurrentMusicClip]), MEDIAID_MID);
            
          }
          catch(Exception e)
          {
          }
        }
        
        if(ms_vMusicPlayer != null && ms_vMusicPlayer.getState() != Player.REALIZED)
        {
          try 
          {
            ms_vMusicPlayer.realize();
          } 
          catch(Exception e)
          {
            ms_vMusicPlayer = null;
          }
        }
        
        try
        {
          // get gain control
          VolumeControl vVolumeControl = (VolumeControl)ms_vMusicPlayer.getControl("VolumeControl");
          // For example, index 2 gives a level of 60.
          vVolumeControl.setLevel(SOUND_VOLUME[ms_iSoundVolumeIndex]);
          // play it
          ms_vMusicPlayer.start();
          
          ms_bAsyncException = false;
        }
        catch(Exception e)
        {
          // unknown exception
          // reset music
          
          if(ms_vMusicPlayer != null && ms_vMusicPlayer.getState() == Player.REALIZED)
          {
            ms_bAsyncException = true;
            ms_iAsyncClip = ms_iCurrentMusicClip;
            ms_bAsyncLoop = ms_bCurrentMusicLooping;
            StopMusic();
          }
          // Returning skips clearing ms_bNewClip and ms_bUpdatingSound.
          return;
        }
      }

      ms_bNewClip = false;
    }

    ms_bUpdatingSound = false;
  }
  
  
  /**
   * Does what UpdateMusic does, but prefetches instead of starting, and ignores ms_bSound. Its
   * start time is now, so the time check passes at once. Because ms_iCurrentMusicClip is set
   * before the check, any previous player is closed. If that player is still STARTED, nothing is
   * loaded here.
   */
  public static void LoadMusic(byte _iSoundID, boolean _bLooping)
  {

    ms_zMediaId = MEDIAID_MID;

    ms_bNewMusicLooping = _bLooping;
    
    ms_lCurrentClipStartTime = System.currentTimeMillis();
    ms_iCurrentMusicClip = _iSoundID;
    ms_iNewMusicClip = _iSoundID;
    ms_bNewClip = true;
    
    ms_bUpdatingSound = true;

    if (System.currentTimeMillis() >= ms_lCurrentClipStartTime)
    {
      boolean bIsPaused      = (ms_bNewClip || ms_bCurrentMusicLooping)  && 
                               (ms_iCurrentMusicClip == -1 || ms_vMusicPlayer == null || ms_vMusicPlayer.getState() != Player.STARTED);

      if (bIsPaused)
      {
        if(ms_bNewClip)
        {
          if (ms_iCurrentMusicClip != -1)
          {           
            try
            {
            	ms_vMusicPlayer.close();
            }
            catch(Exception e)
            {
            	
            }
            
            ms_vMusicPlayer = null;
          }
          
          ms_iCurrentMusicClip = ms_iNewMusicClip;
          ms_bCurrentMusicLooping = ms_bNewMusicLooping;
        }

        if(ms_vMusicPlayer == null)
        {
          try
          {
            
            ms_vMusicPlayer = Manager.createPlayer(MidletPBSP.vMidletInstance.getClass().getResourceAsStream(MUSIC_FILES[ms_iCurrentMusicClip]), MEDIAID_MID);
            
          }
          catch(Exception e)
          {
          }
        }
        
        if(ms_vMusicPlayer != null && ms_vMusicPlayer.getState() != Player.REALIZED)
        {
          try 
          {
            ms_vMusicPlayer.realize();
          } 
          catch(Exception e)
          {
            ms_vMusicPlayer = null;
          }
        }
        
        try
        {
          ms_vMusicPlayer.prefetch();
          
          ms_bAsyncException = false;
        }
        catch(Exception e)
        {
          // unknown exception
          // reset music
          
          if(ms_vMusicPlayer != null && ms_vMusicPlayer.getState() == Player.REALIZED)
          {
            ms_bAsyncException = true;
            ms_iAsyncClip = ms_iCurrentMusicClip;
            ms_bAsyncLoop = ms_bCurrentMusicLooping;
            StopMusic();
          }
          return;
        }
      }
           
      ms_bNewClip = false;
    }

    ms_bUpdatingSound = false;
    // PauseMusic records the prefetched clip as paused and sets the start time to Long.MAX_VALUE,
    // so this UpdateMusic call plays nothing. The clip first sounds after UnpauseMusic.
    PauseMusic();
    UpdateMusic();
    
  }

  /**
   * Records the request, stopping the clip that plays if it is another one. UpdateMusic creates and
   * starts the player once _iDelay milliseconds have passed. Requests made while sound is off are
   * dropped.
   */
  static void PlayMusic(byte _iSoundID, boolean _bLooping, int _iDelay)
  {
    if (!ms_bSound) return;

    // Otherwise UpdateMusic would find the other clip STARTED and drop the request.
    if (_iSoundID != ms_iCurrentMusicClip) StopMusic();

    ms_zMediaId = MEDIAID_MID;

    ms_bNewMusicLooping = _bLooping;
    
    // For example, a delay of 1000 makes the first UpdateMusic call at least one second later
    // start the clip.
    ms_lCurrentClipStartTime = System.currentTimeMillis() + (long)_iDelay;
    ms_iCurrentMusicClip = _iSoundID;
    ms_iNewMusicClip = _iSoundID;
    ms_bNewClip = true;
    
  }

  /**
   * ms_iCurrentMusicClip keeps its value. Clearing ms_bNewClip and the start time is what keeps
   * UpdateMusic from starting anything.
   */
  public static void StopMusic()
  {
  	if (ms_iCurrentMusicClip != -1)
    {
      ms_bNewClip = false;

      // A player that is only REALIZED is left open; anything further along is closed and dropped.
      if(ms_vMusicPlayer != null && ms_vMusicPlayer.getState() != Player.REALIZED)
      {
        try
        {
          ms_vMusicPlayer.close();
        }
        finally
        {
          ms_vMusicPlayer = null;
        }
      }

      ms_bNewMusicLooping = ms_bCurrentMusicLooping = false;

      ms_lCurrentClipStartTime = Long.MAX_VALUE;

    }
  	
  }
  
  static boolean ms_bPausedClip;
  static byte ms_iPausedCurrentClip;
  static boolean ms_bPausedCurrentLooping;
  
  /**
   * Stops the player rather than closing it. UnpauseMusic queues the clip as a new request, so
   * UpdateMusic later closes this player and plays the clip again from its start.
   */
  static void PauseMusic()
  {
    if (ms_iCurrentMusicClip == -1)
    {
      System.out.println("Not pausing (no snd being played) - Frame "+SP.iFrame);
    }
    else
    {
      ms_bNewClip = false;

      // Only a prefetched or started player is recorded as paused.
      if(ms_vMusicPlayer != null && ms_vMusicPlayer.getState() != Player.REALIZED)
      {
        ms_bPausedClip = true;
        ms_iPausedCurrentClip = ms_iCurrentMusicClip;
        ms_bPausedCurrentLooping = ms_bCurrentMusicLooping;
        try
        {
          ms_vMusicPlayer.stop();
        }
        catch(MediaException e)
        {
          
        }
      }


      ms_bNewMusicLooping = ms_bCurrentMusicLooping = false;

      ms_lCurrentClipStartTime = Long.MAX_VALUE;

    }

  }

  /**
   * If both cases apply, the second block rewrites the same request fields, so the paused clip and
   * its 100 ms start win over the retry.
   */
  static void UnpauseMusic()
  {
    if (ms_bSound && ms_bAsyncException)
    {
      PlayMusic(ms_iAsyncClip, ms_bAsyncLoop, 1000);
      ms_bAsyncException = false;
    }
  
    if (ms_bSound && ms_bPausedClip) 
    {
      ms_bNewMusicLooping = ms_bPausedCurrentLooping;

      ms_lCurrentClipStartTime = System.currentTimeMillis()+100;
      ms_iNewMusicClip = ms_iPausedCurrentClip;
      ms_bNewClip = true;

      ms_bPausedClip = false;
    }
  }




  //-------------------------------------------------------------------------
  // sound fx functions
  //-------------------------------------------------------------------------


  
  final static int NUM_FX_CLIPS = SNDFX_FILES.length;
	
	/**
	 * Content types passed to Manager.createPlayer.
	 */
	static final String MEDIAID_MID = "audio/midi";
	static final String MEDIAID_WAV = "audio/x-wav";
	static final String MEDIAID_AMR = "audio/amr";
	static final String MEDIAID_MP3 = "audio/mpeg";

	/**
	 * Shared between loads; it is set just before each effect player is created.
	 */
	static String ms_zMediaId;


  
  /**
   * The new effect is dropped, not queued, while the previous one is still STARTED. If checking
   * the previous player throws, its slot is cleared so that it gets reloaded. A missing player is
   * loaded on demand; any failure while setting the volume or starting ends the call silently.
   */
  public static void PlayFX(byte _iFXID, int _bLoopCount)
  {
    if (!FX_SUPPORTED) return;
    if (!ms_bSound) return;
    
    try
    {

      // The FX_NOFX check keeps -1 from being used as an index.
      if (ms_iCurrentFXClip != FX_NOFX && ms_vSndFxPlayer[ms_iCurrentFXClip] != null)
      {
      	if(ms_vSndFxPlayer[ms_iCurrentFXClip].getState() == Player.STARTED)
      	{
      		return;
      	}
      	
      	if(ms_vSndFxPlayer[ms_iCurrentFXClip].getState() == Player.STARTED && ms_iCurrentFXClip != _iFXID)
      	   
      	{
      		ms_vSndFxPlayer[ms_iCurrentFXClip].stop();
      	} 
		
      }
    }
    
    catch(Exception e)
    {ms_vSndFxPlayer[ms_iCurrentFXClip] = null;}
    
    
    // Recorded even when the load below fails; the next call's state check then throws and clears
    // the slot.
    ms_iCurrentFXClip = _iFXID;
	

    if(ms_vSndFxPlayer[ms_iCurrentFXClip] == null) LoadFX(_iFXID);
    
    
    try
    {
      if(ms_vSndFxPlayer[ms_iCurrentFXClip].getState() != Player.STARTED)
      {
        VolumeControl vVolumeControl = (VolumeControl)ms_vSndFxPlayer[ms_iCurrentFXClip].getControl("VolumeControl");
        vVolumeControl.setLevel(SOUND_VOLUME[ms_iSoundVolumeIndex]);
        ms_vSndFxPlayer[ms_iCurrentFXClip].start();
      }

    }
    catch(Exception e)
    {
      return;
    }
    
  }
  
  public static void StopFX()
  {
    if (!FX_SUPPORTED) return;
    

    // Only the last effect started is stopped, and only if it got past REALIZED.
    if (ms_iCurrentFXClip != FX_NOFX && ms_vSndFxPlayer[ms_iCurrentFXClip] != null && ms_vSndFxPlayer[ms_iCurrentFXClip].getState() != Player.REALIZED)
    {
      try
      {
        ms_vSndFxPlayer[ms_iCurrentFXClip].stop();
      }
      catch(MediaException ex)
      {
        
      }
    }

  }


  
  public static final int TONE_MOVE   = 0;
  public static final int TONE_SELECT = 1;
  public static final int TONE_BACK   = 2;

  /**
   * The notes are MIDI note numbers, where 60 is middle C: SELECT rises from 60 to 68, and BACK
   * falls from 60 to 52. Each note has a duration in milliseconds and uses the current volume
   * level.
   */
  public static void PlayTone(int _iType )
  {
  		try
  		
  		{
  			if(ms_bSound)
		    {
		    	if     (_iType == TONE_MOVE  ) Manager.playTone(68, 50, SOUND_VOLUME[ms_iSoundVolumeIndex]);
		    	else if(_iType == TONE_SELECT) { Manager.playTone(60, 50, SOUND_VOLUME[ms_iSoundVolumeIndex]); Manager.playTone(68, 200, SOUND_VOLUME[ms_iSoundVolumeIndex]); }
		    	else if(_iType == TONE_BACK  ) { Manager.playTone(60, 50, SOUND_VOLUME[ms_iSoundVolumeIndex]); Manager.playTone(52, 200, SOUND_VOLUME[ms_iSoundVolumeIndex]); }
		    }
  		}
  		catch(Exception e)
  		{
  			
  		}
    
  }



  //-------------------------------------------------------------------------
  // common functions
  //-------------------------------------------------------------------------
 
  static void FlushSndManager()
  {

    // Clearing ms_bSound first makes later music, effect and tone calls return at once.
    ms_bSound = false;
    StopMusic();
    DeleteFX();
  }
  
}
