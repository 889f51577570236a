/*
 * Defines numeric text ids and language codes, and loads the chosen language's text file into a
 * String array indexed by those ids. getlanguage records the code in Define.iLanguage, picks a
 * resource path by code and reads TOTAL_LINES + 1 lines through StreamReader. It then checks the
 * last slot for an "@" marker to decide whether to return the array as read or a copy shifted one
 * slot toward the start. Each TXT_ value is an index into that returned array.
 */
package com.renrolia.riosupersoccer.resources;

import com.renrolia.riosupersoccer.Define;

public class RscManager{
	
	/**
	 * Every other text id is an offset from this one, so the ids run 0 to 88 without gaps.
	 */
	public static final int TXT_BLANK 			= 0;	
	public static final int TXT_LANG 			= TXT_BLANK + 1;
	public static final int TXT_LOADING 		= TXT_BLANK + 2;	
	public static final int TXT_ASK_SOUND		= TXT_BLANK + 3;	
	public static final int TXT_NO 				= TXT_BLANK + 4;	
	public static final int TXT_YES 			= TXT_BLANK + 5;	
	public static final int TXT_MAINMENU		= TXT_BLANK + 6;	
	public static final int TXT_PLAY 			= TXT_BLANK + 7;
	public static final int TXT_OPTIONS 		= TXT_BLANK + 8;
	public static final int TXT_HOWTOPLAY 		= TXT_BLANK + 9;
	public static final int TXT_SELECTMODE 		= TXT_BLANK + 10;
	public static final int TXT_PLAYNOW 		= TXT_BLANK + 11;
	public static final int TXT_TOURNAMENT		= TXT_BLANK + 12;
	public static final int TXT_EXIT_NOTIFY 	= TXT_BLANK + 13;
	public static final int TXT_STATS  			= TXT_BLANK + 14;
	public static final int TXT_ABOUT 			= TXT_BLANK + 15;
	public static final int TXT_SOUND 			= TXT_BLANK + 16;
	/**
	 * Country names take the consecutive run 17 to 28.
	 */
	public static final int TXT_SPAIN 			= TXT_BLANK + 17;
	public static final int TXT_ENGLAND 		= TXT_BLANK + 18;
	public static final int TXT_ARGENTINA 		= TXT_BLANK + 19;
	public static final int TXT_FRANCE 			= TXT_BLANK + 20;
	public static final int TXT_MEXICO 			= TXT_BLANK + 21;
	public static final int TXT_JAPAN 			= TXT_BLANK + 22;
	public static final int TXT_ITALY 			= TXT_BLANK + 23;
	public static final int TXT_CAMEROON 		= TXT_BLANK + 24;
	public static final int TXT_INDONESIA 		= TXT_BLANK + 25;
	public static final int TXT_GERMANY 		= TXT_BLANK + 26;
	public static final int TXT_BRAZIL 			= TXT_BLANK + 27;
	public static final int TXT_PORTUGAL 		= TXT_BLANK + 28;
	public static final int TXT_VERSION 		= TXT_BLANK + 29;	
	public static final int TXT_RENROLIA 		= TXT_BLANK + 30;	
	public static final int TXT_RIGHTS 			= TXT_BLANK + 31;	
	public static final int TXT_COPYRIGHT 		= TXT_BLANK + 32;	
	public static final int TXT_SOUND_ON		= TXT_BLANK + 33;	
	public static final int TXT_SOUND_OFF		= TXT_BLANK + 34;	
	public static final int TXT_VOL				= TXT_BLANK + 35;	
	public static final int TXT_HOWTOPLAYTEXT	= TXT_BLANK + 36;	
	/**
	 * Field surface names run 38 to 42, right after this heading text.
	 */
	public static final int TXT_SELECT_FIELD	= TXT_BLANK + 37;
	public static final int TXT_GRASS			= TXT_BLANK + 38;
	public static final int TXT_SAND			= TXT_BLANK + 39;
	public static final int TXT_SOIL			= TXT_BLANK + 40;
	public static final int TXT_ASPHALT			= TXT_BLANK + 41;
	public static final int TXT_ICE				= TXT_BLANK + 42;
	public static final int TXT_MATCH_SETTINGS	= TXT_BLANK + 43;	
	public static final int TXT_TIME			= TXT_BLANK + 44;	
	public static final int TXT_SCORE_MATCHES	= TXT_BLANK + 45;	
	public static final int TXT_SCORE_GOALS		= TXT_BLANK + 46;	
	public static final int TXT_CLASSIFICATION	= TXT_BLANK + 47;	
	public static final int TXT_MATCH			= TXT_BLANK + 48;	
	public static final int TXT_GROUP_A			= TXT_BLANK + 49;	
	public static final int TXT_GROUP_B			= TXT_BLANK + 50;	
	public static final int TXT_GROUP_C			= TXT_BLANK + 51;	
	public static final int TXT_GROUP_D			= TXT_BLANK + 52;	
	public static final int TXT_PAUSE			= TXT_BLANK + 53;
	public static final int TXT_CONTINUE		= TXT_BLANK + 54;
	public static final int TXT_EXIT			= TXT_BLANK + 55;
	public static final int TXT_RESULT			= TXT_BLANK + 56;
	public static final int TXT_WON				= TXT_BLANK + 57;
	public static final int TXT_LOSE			= TXT_BLANK + 58;
	public static final int TXT_DRAW			= TXT_BLANK + 59;
	public static final int TXT_SAVE_EXIT		= TXT_BLANK + 60;
	public static final int TXT_ARE_YOU_READY	= TXT_BLANK + 61;
	public static final int TXT_GOAL			= TXT_BLANK + 62;
	public static final int TXT_END_PART		= TXT_BLANK + 63;
	public static final int TXT_END_MATCH		= TXT_BLANK + 64;
	public static final int TXT_RETRY			= TXT_BLANK + 65;
	public static final int TXT_LEAGUE			= TXT_BLANK + 66;
	public static final int TXT_TOURNAMENT_CAPS	= TXT_BLANK + 67;
	public static final int TXT_END_TOURNAMENT	= TXT_BLANK + 68;
	public static final int TXT_CONGRATULATIONS	= TXT_BLANK + 69;
	public static final int TXT_DATA_FOUND		= TXT_BLANK + 70;
	public static final int TXT_NEW_GAME		= TXT_BLANK + 71;
	public static final int TXT_LANGUAGE		= TXT_BLANK + 72;
	/**
	 * These language-name texts, 73 to 78, are separate from the ENGLISH to ARABIC codes below,
	 * which run 0 to 5 and choose the file.
	 */
	public static final int TXT_ENGLISH			= TXT_BLANK + 73;
	public static final int TXT_SPANISH			= TXT_BLANK + 74;
	public static final int TXT_BRASILEIRO		= TXT_BLANK + 75;
	public static final int TXT_BENGALI			= TXT_BLANK + 76;
	public static final int TXT_RUSSIAN			= TXT_BLANK + 77;
	public static final int TXT_ARABIC			= TXT_BLANK + 78;
	public static final int TXT_EXTRA			= TXT_BLANK + 79;
	public static final int TXT_EXTRA_EXPLANATION = TXT_BLANK + 80;
	public static final int TXT_EXTRA_EXPLANATION2 = TXT_BLANK + 81;
	public static final int TXT_ERROR_DATA		= TXT_BLANK + 82;
	public static final int TXT_LOADING_DATA	= TXT_BLANK + 83;
	public static final int TXT_QUARTER_FINALS	= TXT_BLANK + 84;
	public static final int TXT_SEMI_FINALS		= TXT_BLANK + 85;
	public static final int TXT_FINALS			= TXT_BLANK + 86;
	public static final int TXT_TOUCHHELP			= TXT_BLANK + 87;
	public static final int TXT_CHECK			= TXT_BLANK + 88;
	/**
	 * This is the highest valid index, equal to TXT_CHECK, not a count, so arrays are sized
	 * TOTAL_LINES + 1, which is 89. A new text id past 88 needs this value raised along with it,
	 * or its lookups fall outside the array.
	 */
	public static final int TOTAL_LINES			= TXT_BLANK + 88;
	
/*********** MUST BE THIS ORDERING*********/
	public static final int ENGLISH 	= 0;    
	/**
	 * Each code is one more than the last, and getlanguage switches on exactly these values to
	 * pick the file.
	 */
	public static final int SPANISH 	= ENGLISH + 1;	
	public static final int BRAZILIAN  	= ENGLISH + 2;	
	public static final int BENGALE  	= ENGLISH + 3;
	public static final int RUSSIAN  	= ENGLISH + 4;
	public static final int ARABIC  	= ENGLISH + 5;
	
	public static String[] getlanguage(int _Language){
		 
		// Stored before loading, so the code is recorded even when the file fails to load; the
		// byte cast holds because the codes are 0 to 5.
		Define.iLanguage = (byte)_Language;
		// This is the result if reading throws: 89 null entries, which then fail the marker test
		// below.
		String[] language = new String[TOTAL_LINES + 1];
		String lan = "";
		
		// Only the six codes above set a path.
		switch (_Language){
		
			case ENGLISH:
				lan = "/english.txt";
			break;
			case SPANISH:
				lan = "/spanish.txt";		
			break;
			case BRAZILIAN:
				lan = "/brazilian.txt";	
			break;
			case BENGALE:
				lan = "/bengale.txt";	
			break;
			case RUSSIAN:
				lan = "/russian.txt";	
			break;
			case ARABIC:
				lan = "/arabic.txt";	
			break;
		}

		try{
			// The reader gets the path and the slot count TOTAL_LINES + 1.
			final StreamReader reader = new StreamReader(lan, TOTAL_LINES + 1);
			language = reader.read();
			for(int i = 0; i < language.length; i++){
			}
		}catch(Exception e){
			// A failure is only logged, and the method still returns an array, so callers get null
			// texts rather than an exception.
			System.out.println("No se han podido cargar los textos");
			e.printStackTrace();
		}
		
	
		// Without the "@" marker at the last line, the file starts one line early: shift everything down by one
		if(!"@".equals(language[TOTAL_LINES])){
			// With an 89-entry source, the copy has 90 slots. Source indices 1 to 88 land at 0 to
			// 87, and 88 and 89 stay null, so TXT_CHECK reads null in this case.
			String[] languageFix = new String[TOTAL_LINES + 1 + 1];
			for(int i = 1; i < language.length; i++){
				languageFix[i - 1] = language[i];
			}
			language = null;
			return languageFix;
		}
		// Reached only when index 88 holds exactly "@", and that marker is then what TXT_CHECK
		// returns.
		return language; 					
	}
	
}
