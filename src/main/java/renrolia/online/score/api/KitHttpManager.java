package renrolia.online.score.api;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * API for the online score server connection engine.
 */
public final class KitHttpManager {
	
	private static final String SERVER_URL = "http://www.onlinescores.example";
	private static final String SERVER_PROPER = "Score-Server-URL";	// Application property that
														// points the kit at another server.
	private static String serverURL = SERVER_URL;
	private static final String INSTALL_CODE_URL = "/getInstallationCode";
	private static final String SUBMIT_SCORE_URL = "/addOnlineScore";
	private static final String GET_RANKINGS_URL = "/getOnlineScores";
	
	/*************************** JSON tags *******************************/
	private static final String GAME_CODE_PROPER = "MIDlet-1";
	private static final String VER_PROPER = "MIDlet-Version";
	private static final String DEB_PROPER = "binMode";	// Application property that turns on the
														// collection of debug messages.
	private static final String DEB_STATE = "DEBUG";
	private static final String CONF_FILE = "CON_CONF";
	private static final String ANS_STATUS = "status";
	private static final String ANS_DESCRIP = "status_details";
	
	private static final String GAME_CODE = "gamecode";
	private static final String GAME_VER = "gameversion";
	private static final String LANGUAGE = "language";
	private static final String TIMES_PLAYED = "totalgames";
	private static final String FAMILY = "family";
	private static final String DEVICE_DATA = "devicedata";
	private static final String START_DATE = "firstexecutiondate";
	private static final String JSON_ADD = "jsonadditionaldata";
	private static final String INSTALL_CODE = "installationcode";
	private static final String NAME_SCR = "name";
	private static final String AVATAR_SCR = "avatar";
	private static final String BEST1 = "bestscoretable1";
	private static final String BEST2 = "bestscoretable2";
	private static final String BEST3 = "bestscoretable3";
	private static final String BEST4 = "bestscoretable4";
	private static final String BEST5 = "bestscoretable5";
	
	private static final String RES_RANK = "results";
	private static final String MY_RANK = "getcurrentposition";
	private static final String RANKING1 = "gettable1";
	private static final String RANKING2 = "gettable2";
	private static final String RANKING3 = "gettable3";
	private static final String RANKING4 = "gettable4";
	private static final String RANKING5 = "gettable5";
	
	private static final String EMAILS = "emailto";
	static StringBuffer mailList = new StringBuffer();
	
	/****************************** Error messaging *********************************/
	/* Error messages handling */
	private static StringBuffer errorPrompt = new StringBuffer();
	
	/**
	 * Attaches a new message to the current list of error messages.
	 * @param message The message to add.
	 */
	static void addMessage(String message) {
		// Messages are only collected when the "binMode" property equals "DEBUG". The property is
		// read through main, so this relies on init having stored it.
		String debugProperty = main.getAppProperty(DEB_PROPER);
		if (debugProperty != null && debugProperty.equals(DEB_STATE)) {
			// Messages are comma-separated, and newlines become spaces, so the list stays on one
			// line.
			errorPrompt.append((errorPrompt.length() == 0) ? "" : ",")
						.append(message.replace('\n', ' '));
		}
	}
	
	/**
	 * Get a complete list of the process error messages.
	 * @return Errors prompt string buffer reference.
	 */
	public static StringBuffer getErrorPrompt() {
		// Returns the live buffer: later messages appear in it, and changes the caller makes also
		// affect it.
		return errorPrompt;
	}
	
	/***************************** Objects and variables **************************************/
	private static KitScore handler;
	private static MIDlet main;
	static boolean initiated = false;
	
	private static JSONObject submitScore;
	private static JSONObject rankingRequest;
	
	/* General config information */
	/**
	 * Keeps the general configuration information relative to game and player.
	 */
	static JSONObject configInfo;
	/* Pair of variables to lay signals of system status. */
	private static boolean connectionSuccess = false;
	private static boolean connectionReady = true;
	
	/* Received rankings */
	/**
	 * Keeps the rankings received from the server.
	 */
	private static Ranking ranks;
	
	/**
	 * Helper class for holding all the information for ranking tables send by the server.
	 */
	private static class Ranking {
		private TableList[] tables;
		
		/**
		 * Helper class for holding the information on each ranking table.
		 */
		private class TableList {
			private Record[] records;
			private int numRecords;
			private int playerPos;
			
			/**
			 * Helper class for keeping record of each single score stored on a ranking table.
			 */
			private class Record {
				private String name;
				private String avatar;
				private int score;
				
				private Record(String newName, String newAvatar, int newScore) {
					name = newName;
					avatar = newAvatar;
					score = newScore;
				}
				
				private String getName() { return name; }
				
				private String getAvatar() { return avatar; }
				
				private int getScore() { return score; }
			}
			
			private TableList(int newNumRecords) {
				// One extra slot is kept at the end for the player's own entry. For example, 10
				// server results give an array of 11, where indices 0 to 9 hold the ranking and
				// index 10 holds the player. A negative count is treated as 0, which leaves only
				// the player slot.
				records = new Record[((newNumRecords < 0) ? 0 : newNumRecords) + 1];
				numRecords = 0;
			}
			
			private void addRecord(String name, String avatar, int score) {
				// Entries with a null or empty name, or a null avatar, are skipped. In that case
				// numRecords ends up below the server's count and later entries move up one index.
				if (numRecords < records.length - 1
						&& name != null && name.length() > 0
						&& avatar != null) {
					records[numRecords] = new Record(name, avatar, score);
					++numRecords;
				}
			}
			
			private String getName(int index) {
				if (index > -1 && index < numRecords) {
					return records[index].getName();
				} else {
					return "nobody";
				}
			}
			
			private String getAvatar(int index) {
				if (index > -1 && index < numRecords) {
					return records[index].getAvatar();
				} else {
					return "noavatar";
				}
			}
			
			private int getScore(int index) {
				if (index > -1 && index < numRecords) {
					return records[index].getScore();
				} else {
					// Integer.MIN_VALUE marks a missing row, so even a negative real score stays
					// distinguishable from it.
					return Integer.MIN_VALUE;
				}
			}
			
			private void addPlayerRank(int pos, String name, String avatar, int score) {
				// Only the first call with a valid entry takes effect, because the slot must still
				// be empty. A position of 0 or below leaves the slot empty, so getPlayerPos then
				// reports -1.
				if (records[records.length - 1] == null
						&& pos > 0
						&& name != null && name.length() > 0
						&& avatar != null) {
					playerPos = pos;
					records[records.length - 1] = new Record(name, avatar, score);
				}
			}
			
			private int getPlayerPos() {
				if (records[records.length - 1] != null) {
					return playerPos;
				} else {
					return -1;
				}
			}
			
			private String getPlayerName() {
				if (records[records.length - 1] != null) {
					return records[records.length - 1].getName();
				} else {
					return "nobody";
				}
			}
			
			private String getPlayerAvatar() {
				if (records[records.length - 1] != null) {
					return records[records.length - 1].getAvatar();
				} else {
					return "noavatar";
				}
			}
			
			private int getPlayerScore() {
				if (records[records.length - 1] != null) {
					return records[records.length - 1].getScore();
				} else {
					return -1;
				}
			}
			
			private int length() {
				return (records != null) ? records.length : 0;
			}
			
			/**
			 * After this call, records is null, and length() returns 0 for the emptied table.
			 */
			private void empty() {
				if (records != null) {
					for (int i = 0; i < records.length; ++i) {
						records[i] = null;
					}
					records = null;
					numRecords = 0;
				}
			}
		}
		
		private void empty() {
			if (tables != null) {
				for (int i = 0; i < tables.length; ++i) {
					if (tables[i] != null) {
						tables[i].empty();
						tables[i] = null;
					}
				}
				tables = null;
			}
		}
		
		/**
		 * Expects the keys "table1" to "table5". If any table object, or any required field inside
		 * one, is missing, the outer catch clears every table, and all getters then return their
		 * defaults.
		 */
		private void fill(JSONObject rankings) {
			try {
				empty();
				tables = new TableList[5];
				for (int i = 0; i < tables.length; ++i) {
					JSONObject table =
							rankings.getJSONObject(new StringBuffer().append("table")
													.append(i + 1)
													.toString());
					// A JSON null for "results" becomes a table with no ranking rows, only the
					// empty player slot.
					fillTable(i,
							(table.get(RES_RANK) != JSONObject.NULL) ?
									table.getJSONArray(RES_RANK)
									: null);
					int currentposition;
					try {
						// A missing "currentposition" is handled here as 0. In contrast, a missing
						// "currentname", "currentavatar" or "currentscore" with a nonzero position
						// reaches the outer catch and clears all tables.
						currentposition = table.getInt("currentposition");
					} catch (JSONException ex) {
						ex.printStackTrace();
						addMessage(new StringBuffer().append("JSON exception => ")
														.append(ex.getMessage())
														.toString());
						currentposition = 0;
					}
					if (currentposition != 0) {
						tables[i].addPlayerRank(currentposition,
								table.getString("currentname"),
								table.getString("currentavatar"),
								table.getInt("currentscore"));
					} else {
						// Position 0 is rejected by addPlayerRank, so this leaves the player slot
						// empty on purpose.
						tables[i].addPlayerRank(currentposition, null, null, 0);
					}
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				addMessage(new StringBuffer().append("JSON exception => ")
												.append(ex.getMessage())
												.toString());
				empty();
			}
		}
		
		private void fillTable(int tableIndex, JSONArray jsonResultsTable) {
			if (jsonResultsTable != null) {
				int tableLenght = jsonResultsTable.length();
				tables[tableIndex] = new TableList(tableLenght);
				// A bad entry is logged and skipped while the rest of the array is still read.
				for (int i = 0; i < tableLenght; ++i ) {
					try {
						JSONObject tableRecord = jsonResultsTable.getJSONObject(i);
						tables[tableIndex].addRecord(
								tableRecord.getString("name"),
								tableRecord.getString("avatar"),
								tableRecord.getInt("score"));
					} catch (JSONException ex) {
						ex.printStackTrace();
						addMessage(new StringBuffer().append("JSON exception => ")
														.append(ex.getMessage())
														.toString());
					}
				}
			} else {
				tables[tableIndex] = new TableList(0);
			}
		}
		
		private String getName(int tableIndex, int recordIndex) {
			// Table indices run from 0 to 4, matching the five tables built in fill.
			if (tables != null && tableIndex > -1 && tableIndex < 5
					&& tables[tableIndex] != null) {
				return tables[tableIndex].getName(recordIndex);
			} else {
				return "nobody";
			}
		}
		
		private String getAvatar(int tableIndex, int recordIndex) {
			if (tables != null && tableIndex > -1 && tableIndex < 5
					&& tables[tableIndex] != null) {
				return tables[tableIndex].getAvatar(recordIndex);
			} else {
				return "noavatar";
			}
		}
		
		private int getScore(int tableIndex, int recordIndex) {
			if (tables != null && tableIndex > -1 && tableIndex < 5
					&& tables[tableIndex] != null) {
				return tables[tableIndex].getScore(recordIndex);
			} else {
				return Integer.MIN_VALUE;
			}
		}
		
		private int getPlayerPos(int tableIndex) {
			if (tables != null && tableIndex > -1 && tableIndex < 5
					&& tables[tableIndex] != null) {
				return tables[tableIndex].getPlayerPos();
			} else {
				return -1;
			}
		}
		
		private String getPlayerName(int tableIndex) {
			if (tables != null && tableIndex > -1 && tableIndex < 5
					&& tables[tableIndex] != null) {
				return tables[tableIndex].getPlayerName();
			} else {
				return "nobody";
			}
		}
		
		private String getPlayerAvatar(int tableIndex) {
			if (tables != null && tableIndex > -1 && tableIndex < 5
					&& tables[tableIndex] != null) {
				return tables[tableIndex].getPlayerAvatar();
			} else {
				return "noavatar";
			}
		}
		
		private int getPlayerScore(int tableIndex) {
			if (tables != null && tableIndex > -1 && tableIndex < 5
					&& tables[tableIndex] != null) {
				return tables[tableIndex].getPlayerScore();
			} else {
				return -1;
			}
		}
	}
	
	/**
	 * Gets a player's name from the online scores table in a certain position.
	 * @param tableIndex Number of the table whose score needs to be obtained.
	 * @param recordIndex Position in the table whose score needs to be obtained.
	 * @return Player's name or "nobody" (if the position or table is wrong).
	 */
	public static String getName(int tableIndex, int recordIndex) {
		if (initiated && ranks != null) {
			return ranks.getName(tableIndex, recordIndex);
		} else {
			return "nobody";
		}
	}
	
	/**
	 * Gets a player's avatar from the online scores table in a certain position.
	 * @param tableIndex Number of the table whose score needs to be obtained.
	 * @param recordIndex Position in the table whose score needs to be obtained.
	 * @return Player's avatar code or "noavatar" (if the position is wrong).
	 */
	public static String getAvatar(int tableIndex, int recordIndex) {
		if (initiated && ranks != null) {
			return ranks.getAvatar(tableIndex, recordIndex);
		} else {
			return "noavatar";
		}
	}
	
	/**
	 * Gets a player's score from the online scores table in a certain position.
	 * @param tableIndex Number of the table whose score needs to be obtained.
	 * @param recordIndex Position in the table whose score needs to be obtained.
	 * @return Player's score or -2147483648 (if the position is wrong).
	 */
	public static int getScore(int tableIndex, int recordIndex) {
		if (initiated && ranks != null) {
			return ranks.getScore(tableIndex, recordIndex);
		} else {
			return Integer.MIN_VALUE;
		}
	}
	
	/**
	 * Gets the player's name from the online scores table.
	 * @param tableIndex Number of the table whose player name needs to be obtained.
	 * @return Player's name or "nobody" (if there is no such player in the table).
	 */
	public static String getPlayerName(int tableIndex) {
		if (initiated && ranks != null) {
			return ranks.getPlayerName(tableIndex);
		} else {
			return "nobody";
		}
	}
	
	/**
	 * Gets the table position of the game's player name.
	 * @param tableIndex Number (index) of the table whose player position needs to be obtained.
	 * @return Player's tab position or -1 (if there is no such player in the table).
	 */
	public static int getPlayerPos(int tableIndex) {
		if (initiated && ranks != null) {
			return ranks.getPlayerPos(tableIndex);
		} else {
			return -1;
		}
	}
	
	/**
	 * Gets the player's avatar code from the online scores table.
	 * @param tableIndex Number of the table whose player name needs to be obtained.
	 * @return Player's avatar code or "noavatar" (if there is no such player in the table).
	 */
	public static String getPlayerAvatar(int tableIndex) {
		if (initiated && ranks != null) {
			return ranks.getPlayerAvatar(tableIndex);
		} else {
			return "noavatar";
		}
	}
	
	/**
	 * Gets the player's score from the online scores table.
	 * @param tableIndex Number of the table whose player score needs to be obtained.
	 * @return Player's score or -1 (if there is no such player in the table).
	 */
	public static int getPlayerScore(int tableIndex) {
		if (initiated && ranks != null) {
			return ranks.getPlayerScore(tableIndex);
		} else {
			return -1;
		}
	}
	
	/******************************* Getting things ready for process **************************************/
	/**
     * Instance not allowed
     */
	private KitHttpManager() { }
	
	/**
	 * Commands the API to check of it has not been initiated already and performs the necessary
	 * initiation if it has not.
	 */
	public static void init(KitScore newHandler, MIDlet newMain) {
		// initiated only becomes true later, on the worker thread, so setters called right after
		// init may still find it false and be ignored.
		if (!initiated) {
			try {
				if (newHandler == null) {
					throw new KitConException(KitConException.SYSTEM_PROBLEM, "1");
				}
				if (newMain == null) {
					throw new KitConException(KitConException.SYSTEM_PROBLEM, "2");
				}
				handler = newHandler;
				main = newMain;
				// Created here, before the worker runs, so the ranking getters have an object to
				// fall back on.
				ranks = new Ranking();
				execInit();
			} catch (KitConException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Requests the API to free all the resources and objects it is using.
	 */
	public static void free() {
		// Waits for the turn so that state is not cleared while a connection thread is using it.
		Thread exe = new Thread() {
			public void run() {
				takeTurn();
				if (initiated) {
					handler = null;
					main = null;
					freeObjects();
					// Once cleared, isConnectionReady and isConnectionSuccessful both report false
					// until init runs again.
					initiated = connectionSuccess = connectionReady = false;
				}
				freeTurn();
			}
		};
		exe.start();
	}
	
	/**
	 * A semaphore object for use among threads.
	 */
	private static class Signal {
		private boolean turn = true;
		
		/**
		 * Checks with the semaphore and takes the turn if it was free.
		 * @return <b>true</b> if it was the thread's turn; otherwise, <b>false</b>.
		 */
		private boolean checkIn() {
			boolean result = turn;
			turn = false;
			return result;
		}
		
		/**
		 * Gives the turn to another thread asking for it.
		 * (Doesn't actually warns it).
		 */
		private void free() {
			turn = true;
		}
	}
	private static Signal signal = new Signal();
	
	/**
	 * Blocks the thread till the current turn is free and then takes it. Synchronizes on the
	 * signal by itself.
	 */
	static void takeTurn() {
		synchronized (signal) {
			// checkIn tests and takes the turn in one step. That step is only atomic because it
			// runs while holding the lock on signal. The loop also re-checks after every wake-up,
			// and an interrupt is just logged before waiting again.
			while (!signal.checkIn()) {
				try {
					signal.wait();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
					addMessage(
							new StringBuffer().append("Thread exception => ")
												.append(ex.getMessage())
												.toString()
							);
				}
			}
		}
	}
	
	/**
	 * Frees the turn and wakes up one of the threads waiting for it. Used after "takeTurn".
	 */
	static void freeTurn() {
		// Every takeTurn must be matched by one call here. Otherwise the turn stays taken and
		// every later worker thread waits forever. notify wakes only one waiter, which then takes
		// the turn.
		synchronized (signal) {
			signal.free();
			signal.notify();
		}
	}
	
	/**
	 * Asks for other threads to hang and starts the initiation process. Does not check if the
	 * API has been initiated before or not.
	 */
	private static void execInit() {
		Thread exe = new Thread() {
			public void run() {
				takeTurn();
				try {
					checkInitiated();
				} catch (Exception ex) {
					ex.printStackTrace();
					addMessage(
							new StringBuffer().append("General exception: ")
												.append(ex.getMessage())
												.toString()
							);
				}
				freeTurn();
			}
		};
		exe.start();
	}
	
	/**
	 * Could be considered as the API's constructor.
	 */
	private static void checkInitiated() {
		// This guard lets a second queued init thread do nothing.
		if (!initiated) {
			initConfig();
			initiated = true;
		}
	}
	
	private static void freeObjects() {
		configInfo = null;
		rankingRequest = null;
		submitScore = null;
		ranks.empty();
		ranks = null;
	}
	
	/**
	 * Obtains the configuration information from storage or default source (filled as errors are
	 * detected).
	 */
	private static void initConfig() {
		configInfo = new JSONObject();
		try {
			String gamecode = main.getAppProperty(GAME_CODE_PROPER);
			// Keeps only the text before the first comma of the "MIDlet-1" property.
			gamecode = gamecode.substring(0, gamecode.indexOf(","));
			int counter = 0;
			String aux = gamecode;
			int index;
			// Counts the underscores in the game code.
			while ((index = aux.indexOf("_")) != -1) {
				aux = aux.substring(index + 1);
				++counter;
			}
			String family;
			try {
				// Needs exactly two underscores. For example, "AB_CD_EF" gives game code "AB_CD"
				// and family "EF". Any other count stores an empty game code and "nofamily".
				if (counter != 2) {
					throw new KitConException(KitConException.SYSTEM_PROBLEM, "3");
				} else {
					family = gamecode.substring(gamecode.lastIndexOf('_') + 1);
					gamecode = gamecode.substring(0, gamecode.lastIndexOf('_'));
				}
			} catch (KitConException ex) {
				ex.printStackTrace();
				family = gamecode = null;
				addMessage(new StringBuffer().append("Error in properties => ")
												.append(ex.getMessage())
												.toString());
			}
			String gameversion = main.getAppProperty(VER_PROPER);
			String server = main.getAppProperty(SERVER_PROPER);
			serverURL = (server != null && server.length() > 0) ? server : SERVER_URL;
			String deviceData = System.getProperty("microedition.platform");
			// Defaults fill in any value that is missing, so every key read later exists in
			// configInfo.
			configInfo.put(GAME_CODE, (gamecode != null) ? gamecode : "");
			configInfo.put(GAME_VER, (gameversion != null) ? gameversion : "0.0.0");
			configInfo.put(LANGUAGE, new KitLang(KitLang.ENG).toString());
			configInfo.put(TIMES_PLAYED, 0);
			configInfo.put(FAMILY, (family != null) ? family : "nofamily");
			configInfo.put(DEVICE_DATA, (deviceData != null) ? deviceData : "null");
			configInfo.put(JSON_ADD, "");
		} catch (JSONException ex) {
			ex.printStackTrace();
			addMessage(new StringBuffer().append("JSON exception => ")
											.append(ex.getMessage())
											.toString());
		}
		RecordStore storedConfig = null;
		try {
			storedConfig = RecordStore.openRecordStore(CONF_FILE, false);
			// Exactly one stored record is expected. Any other count deletes the store and handles
			// it like a first run.
			if (storedConfig.getNumRecords() == 1) {
				byte[] buffer = storedConfig.getRecord(1);
				try {
					JSONObject savedConfig = new JSONObject(byteBuffAsString(buffer));
					configInfo.put(INSTALL_CODE, savedConfig.getString(INSTALL_CODE));
					configInfo.put(START_DATE, savedConfig.getString(START_DATE));
				} catch (JSONException ex) {
					ex.printStackTrace();
					addMessage(new StringBuffer().append("JSON exception => ")
													.append(ex.getMessage())
													.toString());
				}
			} else {
				// A store still open cannot be deleted, so it is closed first.
				storedConfig.closeRecordStore();
				storedConfig = null;
				RecordStore.deleteRecordStore(CONF_FILE);
				// Rethrown so that an empty or malformed store goes through the same first-run
				// path as a missing one.
				throw new RecordStoreNotFoundException();
			}
		} catch (RecordStoreFullException ex) {
			ex.printStackTrace();
			addMessage(new StringBuffer().append("RecordStore exception => ")
											.append(ex.getMessage())
											.toString());
		} catch (RecordStoreNotFoundException ex) {
			addMessage(new StringBuffer().append("RecordStore exception => ")
											.append(ex.getMessage())
											.toString());
			try {
				// First run: no code yet, and the start date is the current time.
				configInfo.put(INSTALL_CODE, "-1");
				configInfo.put(START_DATE, dateToFormat(new Date()));
			} catch (JSONException ex1) {
				ex1.printStackTrace();
				addMessage(new StringBuffer().append("JSON exception => ")
												.append(ex1.getMessage())
												.toString());
			}
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
			addMessage(new StringBuffer().append("RecordStore exception => ")
											.append(ex.getMessage())
											.toString());
		} finally {
			if (storedConfig != null) {
				try {
					storedConfig.closeRecordStore();
				} catch (RecordStoreNotOpenException ex) {
					ex.printStackTrace();
					addMessage(new StringBuffer().append("RecordStore exception => ")
													.append(ex.getMessage())
													.toString());
				} catch (RecordStoreException ex) {
					ex.printStackTrace();
					addMessage(new StringBuffer().append("RecordStore exception => ")
													.append(ex.getMessage())
													.toString());
				}
			}
		}
	}
	
	/**
	 * Saves certain system information arranged in a JSON type object to RMS.
	 */
	private static void saveConfig() {
		RecordStore storedConfig = null;
		try {
			// Creates the store if it is missing, so a first save always has somewhere to write.
			storedConfig = RecordStore.openRecordStore(CONF_FILE, true);
			// Only the installation code and start date are kept in storage. Everything else is
			// rebuilt from properties in initConfig.
			JSONObject savedConfig = new JSONObject();
			try {
				savedConfig.put(INSTALL_CODE, configInfo.getString(INSTALL_CODE));
				savedConfig.put(START_DATE, configInfo.getString(START_DATE));
			} catch (JSONException ex) {
				ex.printStackTrace();
				addMessage(new StringBuffer().append("JSON exception => ")
												.append(ex.getMessage())
												.toString());
			}
			byte[] buffer = stringAsByteBuffer(savedConfig.toString());
			// A new store's first record gets ID 1, which is the only record this class ever
			// writes or reads.
			if (storedConfig.getNumRecords() == 0) {
				storedConfig.addRecord(buffer, 0, buffer.length);
			} else {
				storedConfig.setRecord(1, buffer, 0, buffer.length);
			}
		} catch (RecordStoreFullException ex) {
			System.out.println("Config record full.");
			ex.printStackTrace();
			addMessage(new StringBuffer().append("RecordStore exception => ")
											.append(ex.getMessage())
											.toString());
		} catch (RecordStoreNotFoundException ex) {
			System.out.println("Config record not found.");
			addMessage(new StringBuffer().append("RecordStore exception => ")
											.append(ex.getMessage())
											.toString());
			ex.printStackTrace();
		} catch (RecordStoreException ex) {
			System.out.println("Config record unknown error.");
			ex.printStackTrace();
			addMessage(new StringBuffer().append("RecordStore exception => ")
											.append(ex.getMessage())
											.toString());
		} finally {
			if (storedConfig != null) {
				try {
					storedConfig.closeRecordStore();
				} catch (RecordStoreNotOpenException ex) {
					System.out.println("Config record was not opened.");
					ex.printStackTrace();
					addMessage(new StringBuffer().append("RecordStore exception => ")
													.append(ex.getMessage())
													.toString());
				} catch (RecordStoreException ex) {
					System.out.println("Config record unknown error.");
					ex.printStackTrace();
					addMessage(new StringBuffer().append("RecordStore exception => ")
													.append(ex.getMessage())
													.toString());
				}
			}
		}
	}
	
	/**
	 * Transforms an array of bytes into a character string (heavily relies on data coding).
	 * @param buffer Array of bytes to transform.
	 * @return String containing the ASCII of the array of bytes.
	 */
	private static String byteBuffAsString(byte[] buffer) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < buffer.length; ++i) {
			// Each byte becomes one char. This only inverts stringAsByteBuffer for characters
			// below 128.
			text.append((char) buffer[i]);
		}
		return text.toString();
	}
	
	/**
	 * Transforms a string into an array of bytes (heavily relies on data coding specified above).
	 * @param chain The String to transform into and array of bytes.
	 * @return Corresponding array of bytes.
	 */
	private static byte[] stringAsByteBuffer(String chain) {
		// Keeps only the low 8 bits of each char, so the array is always exactly as long as the
		// string.
		byte[] result = new byte[chain.length()];
		for (int i = 0; i < result.length; ++i) {
			result[i] = (byte)chain.charAt(i);
		}
		return result;
	}
	
	/**
	 * Encodes a value for use in an application/x-www-form-urlencoded body.
	 * @param value The value to encode.
	 * @return The encoded value.
	 */
	private static String formEncode(String value) {
		// String.valueOf turns a null value into the text "null", so null is sent as those four
		// letters.
		String text = String.valueOf(value);
		byte[] bytes;
		try {
			// UTF-8 is always available, so the fallback to the platform encoding only guards the
			// checked exception.
			bytes = text.getBytes("UTF-8");
		} catch (IOException ex) {
			bytes = text.getBytes();
		}
		StringBuffer encoded = new StringBuffer();
		for (int i = 0; i < bytes.length; ++i) {
			// Masking with 0xFF gives 0 to 255 instead of a negative byte. For example, "a b/é"
			// becomes "a+b%2F%C3%A9".
			int b = bytes[i] & 0xFF;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
					|| b == '-' || b == '_' || b == '.' || b == '*') {
				encoded.append((char) b);
			} else if (b == ' ') {
				encoded.append('+');
			} else {
				encoded.append('%')
						.append("0123456789ABCDEF".charAt(b >> 4))
						.append("0123456789ABCDEF".charAt(b & 0x0F));
			}
		}
		return encoded.toString();
	}
	
	/**
	 * Gets a string write of a date from a status in the format for the server.
	 * IMPORTANT: time (year, day, hour, minute, etc.) stores in the phone is assumed to be the
	 *     local one and WILL be reflected in the submitted date.
	 * @param otherDate Date object to be represented in the output string format. NOT USED.
	 * @return String like yyyy-mm-dd hh:mm:ss
	 */
	private static String dateToFormat(Date otherDate) {
		// Always formats the current time; the argument is not read.
		StringBuffer petition = new StringBuffer();
		Calendar calendar = Calendar.getInstance();
		
		Date today = new Date();
		calendar.setTime(today);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;	// Calendar denotes time from 0 to 11.
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		// Each field below 10 gets a leading zero, so month 3 and second 5 come out as "03" and
		// "05".
		petition.append(year)
				.append("-")
				.append((month < 10) ? "0" : "")
				.append(month)
				.append("-")
				.append((day < 10) ? "0" : "")
				.append(day)
				.append(" ")
				.append((hour < 10) ? "0" : "")
				.append(hour)
				.append(":")
				.append((minute < 10) ? "0" : "")
				.append(minute)
				.append(":")
				.append((second < 10) ? "0" : "")
				.append(second);
		
		return petition.toString();
	}
	
	/**
	 * Adds new emails to the emails list.
	 * @param email The email to add to the list.
	 */
	public static void addEmails(final String email) {
		Thread exe = new Thread() {
			public void run() {
				takeTurn();
				if (initiated) {
					// Addresses build up comma-separated across calls.
					mailList.append((mailList.length() > 0) ? "," : "").append(email);
					try {
						JSONObject listEmails = new JSONObject();
						listEmails.put(EMAILS, mailList.toString());
						// Stored as JSON text inside configInfo, so "jsonadditionaldata" is sent
						// as a nested JSON string, for example {"emailto":"a,b"}.
						configInfo.put(JSON_ADD, listEmails.toString());
					} catch (JSONException ex) {
						ex.printStackTrace();
						addMessage(
								new StringBuffer().append("JSON exception => ")
											.append(ex.getMessage())
											.toString()
								);
					}
				} else {
					try {
						throw new KitConException(KitConException.SYSTEM_PROBLEM, "0");
					} catch (KitConException ex) {
						ex.printStackTrace();
					}
				}
				freeTurn();
			}
		};
		exe.start();
	}
	
	/**
	 * Establishes the new language code to be used by the game.
	 * @param newLang Language definition object.
	 */
	public static void setLanguage(KitLang newLang) {
		if (initiated) {
			try {
				configInfo.put(LANGUAGE, newLang.toString());
			} catch (JSONException ex) {
				ex.printStackTrace();
				addMessage(new StringBuffer().append("JSON exception => ")
												.append(ex.getMessage())
												.toString());
			}
		} else {
			try {
				throw new KitConException(KitConException.SYSTEM_PROBLEM, "0");
			} catch (KitConException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Replaces the current amount of times played assuming the new value as valid.
	 * @param timesPlayed The total number of times the game has been played in this device.
	 */
	public static void setTotalTimesPlayed(int timesPlayed) {
		if (initiated) {
			try {
				configInfo.put(TIMES_PLAYED, timesPlayed);
			} catch (JSONException ex) {
				ex.printStackTrace();
				addMessage(new StringBuffer().append("JSON exception => ")
												.append(ex.getMessage())
												.toString());
			}
		} else {
			try {
				throw new KitConException(KitConException.SYSTEM_PROBLEM, "0");
			} catch (KitConException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets the number of records the server should send back of each ranking table. It must be set
	 * before the ranking tables are requested. Values lower than 1 are ignored.
	 * @param numResults Number of results for each ranking table.
	 */
	public static void setResultsNumber(int numResults) {
		if (initiated) {
			// Counts below 1 are ignored, and any earlier count stays.
			if (numResults > 0) {
				if (rankingRequest == null) {
					rankingRequest = new JSONObject();
				}
				try {
					rankingRequest.put(RES_RANK, numResults);
				} catch (JSONException ex) {
					ex.printStackTrace();
					addMessage(new StringBuffer().append("JSON exception => ")
						.append(ex.getMessage())
						.toString());
				}
			}
		} else {
			try {
				throw new KitConException(KitConException.SYSTEM_PROBLEM, "0");
			} catch (KitConException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets this object to request the specified ranking tables to the server. Optimization might
	 * be achieved by "turning off" those tables not needed. If all of them are <b>false</b>, the
	 * previous settings are kept.
	 * @param table1...table5 Values indicating whether to request (<b>true</b>) or not
	 *     (<b>false</b>) a specific ranking table.
	 */
	public static void setRequestedTables(boolean table1,
			boolean table2, boolean table3, boolean table4, boolean table5) {
		if (initiated) {
			// If all five flags are false, the previous flags are left unchanged.
			if (table1 || table2 || table3 || table4 || table5) {
				if (rankingRequest == null) {
					rankingRequest = new JSONObject();
				}
				try {
					// All five flags are always written together, so once set, the request has
					// every table key.
					rankingRequest.put(RANKING1, (table1) ? "yes" : "no");
					rankingRequest.put(RANKING2, (table2) ? "yes" : "no");
					rankingRequest.put(RANKING3, (table3) ? "yes" : "no");
					rankingRequest.put(RANKING4, (table4) ? "yes" : "no");
					rankingRequest.put(RANKING5, (table5) ? "yes" : "no");
				} catch (JSONException ex) {
					ex.printStackTrace();
					addMessage(new StringBuffer().append("JSON exception => ")
						.append(ex.getMessage())
						.toString());
				}
			}
		} else {
			try {
				throw new KitConException(KitConException.SYSTEM_PROBLEM, "0");
			} catch (KitConException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets whether the server should be asked for the current player's position in the ranking
	 * tables.
	 * @param getCurrentPos Value indicating whether to request (<b>true</b>) or not (<b>false</b>)
	 *     the current player's position.
	 */
	public static void setRequestCurrentPosition(boolean getCurrentPos) {
		if (initiated) {
			if (rankingRequest == null) {
				rankingRequest = new JSONObject();
			}
			try {
				rankingRequest.put(MY_RANK, (getCurrentPos) ? "yes" : "no");
			} catch (JSONException ex) {
				ex.printStackTrace();
				addMessage(new StringBuffer().append("JSON exception => ")
					.append(ex.getMessage())
					.toString());
			}
		} else {
			try {
				throw new KitConException(KitConException.SYSTEM_PROBLEM, "0");
			} catch (KitConException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/************************************* Connection ****************************************/
	/**
	 * If there are threads connecting to the server, checks if the process has already finished.
	 * @return <b>true</b> if there are no connecting threads or the flagged them has finished;
	 * 			<b>false</b> otherwise.
	 */
	public static boolean isConnectionReady() { return (!initiated) ? false : connectionReady; }
	
	/**
	 * If there are threads connecting on the server, checks if the connection was successful.
	 * It may be dangerous in multi-threaded environments (use "isConnectionReady" checking).
	 * @return <b>true</b> if there are no flagged threads or an existing flag is still high;
	 * 			<b>false</b> otherwise.
	 */
	public static boolean isConnectionSuccessful() {
		// Reports false while a worker is still running, whatever the last outcome was.
		return (!initiated) ? false : (connectionReady) ? connectionSuccess : false;
	}
	
	/**
	 * Requests the ranking tables from the server in a separate thread. The online score handler
	 * object has its "prepareScoreTablesPetition" method called first and, if the tables are
	 * received, they are processed by the online score handler's "processScoreTables". The online
	 * score HttpManager API does not query on whether the results handler method is already
	 * defined or initiated.
	 */
	public static void requestScoreTables() {
		// This is cleared on the calling thread before the worker starts, so a poll made right
		// after this call already reports "not ready".
		connectionReady = false;
		Thread exe = new Thread() {
			public void run() {
				takeTurn();
				try {
					if (initiated) {
						// Starts as true and is lowered only on failure. isConnectionSuccessful
						// hides this value until connectionReady is true again.
						connectionSuccess = true;
						handler.prepareScoreTablesPetition();
						if (obtainRankingTables()) {
							handler.processScoreTables();
							// Saved after the tables are processed, so an installation code
							// fetched during this request is kept in storage.
							saveConfig();
						} else {
							connectionSuccess = false;
						}
					} else {
						try {
							throw new KitConException(KitConException.SYSTEM_PROBLEM, "0");
						} catch (KitConException ex) {
							ex.printStackTrace();
						}
					}
				} catch (Exception e) {
					connectionSuccess = false;
					e.printStackTrace();
					addMessage(new StringBuffer().append("General exception => ")
						.append(e.getMessage())
						.toString());
				} finally {
					// Also after a failure or before init, so a poller is never left waiting.
					connectionReady = true;
					freeTurn();
				}
			}
		};
		exe.start();
	}
	
	/**
	 * Gets online score values pased in for ranking.
	 * @return <b>true</b> if the ranking tables were received; otherwise, <b>false</b>.
	 */
	private static boolean obtainRankingTables() {
		try {
			if (rankingRequest == null) {
				throw new KitConException(KitConException.REQUEST_RANKING_DETAILS, "0");
			}
			// Runs first so a code just obtained from the server is the one sent. If that fetch
			// fails, "-1" is sent instead.
			getInstallationCode();
			StringBuffer petition = new StringBuffer();
			// The body always starts with "&", for example
			// "&installationcode=...&jsonadditionaldata=...".
			petition.append("&").append(INSTALL_CODE).append("=")
					.append(formEncode(configInfo.getString(INSTALL_CODE)));
			petition.append("&").append(JSON_ADD).append("=")
					.append(formEncode(configInfo.getString(JSON_ADD)));
			petition.append("&").append(GAME_CODE).append("=")
					.append(formEncode(configInfo.getString(GAME_CODE)));
			// getString throws when a key is absent. So the results count, all five table flags
			// and the position flag must all be set before a request; otherwise this request fails
			// through the JSONException handler.
			String value = rankingRequest.getString(RES_RANK);
			if (value != null) {
				petition.append("&").append(RES_RANK).append("=").append(value);
			}
			value = rankingRequest.getString(RANKING1);
			if (value != null) {
				petition.append("&").append(RANKING1).append("=").append(value);
			}
			value = rankingRequest.getString(RANKING2);
			if (value != null) {
				petition.append("&").append(RANKING2).append("=").append(value);
			}
			value = rankingRequest.getString(RANKING3);
			if (value != null) {
				petition.append("&").append(RANKING3).append("=").append(value);
			}
			value = rankingRequest.getString(RANKING4);
			if (value != null) {
				petition.append("&").append(RANKING4).append("=").append(value);
			}
			value = rankingRequest.getString(RANKING5);
			if (value != null) {
				petition.append("&").append(RANKING5).append("=").append(value);
			}
			value = rankingRequest.getString(MY_RANK);
			if (value != null) {
				petition.append("&").append(MY_RANK).append("=").append(value);
			}
			// The request settings are used up by this one request, even if it then fails. They
			// must be set again before the next request.
			rankingRequest = null;
			String response = connectToServer(GET_RANKINGS_URL, petition.toString());
			try {
				if (response != null) {
					JSONObject jsonResponse = new JSONObject(response);
					String status = jsonResponse.getString(ANS_STATUS);
					// A reply whose status is not "OK" takes the failure path. The existing
					// rankings are then left untouched.
					if (!status.equals("OK")) {
						String status_details = jsonResponse.getString(ANS_DESCRIP);
						throw new KitConException(KitConException.REQUEST_RANKING, status_details);
					} else {
						ranks.fill(jsonResponse);
						return true;
					}
				} else {
					// No response from the server.
					throw new KitConException();
				}
			} catch (KitConException e) {
				e.printStackTrace();
			}
			return false;
		} catch (KitConException ex) {
			ex.printStackTrace();
			addMessage(new StringBuffer().append("KitConException => ")
					.append(ex.getMessage()).toString());
		} catch (JSONException ex) {
			ex.printStackTrace();
			addMessage(new StringBuffer().append("JSON exception => ")
					.append(ex.getMessage()).toString());
		}
		return false;
	}
	
	/**
	 * Uploads the score to the server if it was set and ground rules are met.
	 * This method might be limited to one thread at a time.
	 */
	public static void submitScore() {
		connectionReady = false;
		Thread exe = new Thread() {
			public void run() {
				takeTurn();
				try {
					if (initiated) {
						connectionSuccess = true;	// Until demonstrates otherwise.
						handler.prepareSubmitScore();
						if (uploadScore()) {
							saveConfig();
						} else {
							connectionSuccess = false;
						}
					} else {
						try {
							throw new KitConException(KitConException.SYSTEM_PROBLEM, "0");
						} catch (KitConException ex) {
							ex.printStackTrace();
						}
					}
				} catch (Exception e) {
					connectionSuccess = false;
					e.printStackTrace();
					addMessage(
							new StringBuffer().append("General exception => ")
								.append(e.getMessage())
								.toString()
							);
				} finally {
					// Also after a failure or before init, so a poller is never left waiting.
					connectionReady = true;
					freeTurn();
				}
			}
		};
		exe.start();
	}
	
	/**
	 * Effectively uploads the games score to the server. It should only be called inside a 
	 * submitScore thread (since it checks for "initiated" status and other constraints).
	 * @return <b>true</b> if the uploading of score was successful; otherwise, <b>false</b>.
	 */
	private static boolean uploadScore() {
		if (checkScoreForm()) {
			try {
				if (submitScore == null) {
					throw new KitConException(KitConException.SUBMIT_SCORE_DETAILS, "0");
				}
				getInstallationCode();
				StringBuffer petition = new StringBuffer();
				petition.append("&").append(INSTALL_CODE).append("=")
						.append(formEncode(configInfo.getString(INSTALL_CODE)));
				petition.append("&").append(GAME_CODE).append("=")
						.append(formEncode(configInfo.getString(GAME_CODE)));
				petition.append("&").append(NAME_SCR).append("=")
						.append(formEncode(submitScore.getString(NAME_SCR)));
				petition.append("&").append(AVATAR_SCR).append("=")
						.append(formEncode(submitScore.getString(AVATAR_SCR)));
				petition.append("&").append(TIMES_PLAYED).append("=")
						.append(configInfo.getInt(TIMES_PLAYED));
				petition.append("&").append(BEST1).append("=")
						.append(formEncode(submitScore.getString(BEST1)));
				// A value of -1 for tables 2 to 5 means "no score" and leaves the field out. A
				// missing key is logged and also leaves it out.
				int value;
				try {
					value = submitScore.getInt(BEST2);
					if (value != -1) {
						petition.append("&").append(BEST2).append("=").append(value);
					}
				} catch (JSONException ex) {
					addMessage(new StringBuffer().append("JSON exception => ")
													.append(ex.getMessage())
													.toString());
				}
				try {
					value = submitScore.getInt(BEST3);
					if (value != -1) {
						petition.append("&").append(BEST3).append("=").append(value);
					}
				} catch (JSONException ex) {
					addMessage(new StringBuffer().append("JSON exception => ")
													.append(ex.getMessage())
													.toString());
				}
				try {
					value = submitScore.getInt(BEST4);
					if (value != -1) {
						petition.append("&").append(BEST4).append("=").append(value);
					}
				} catch (JSONException ex) {
					addMessage(new StringBuffer().append("JSON exception => ")
													.append(ex.getMessage())
													.toString());
				}
				try {
					value = submitScore.getInt(BEST5);
					if (value != -1) {
						petition.append("&").append(BEST5).append("=").append(value);
					}
				} catch (JSONException ex) {
					addMessage(new StringBuffer().append("JSON exception => ")
													.append(ex.getMessage())
													.toString());
				}
				petition.append("&").append(LANGUAGE).append("=")
						.append(formEncode(configInfo.getString(LANGUAGE)));
				petition.append("&").append(JSON_ADD).append("=")
						.append(formEncode(configInfo.getString(JSON_ADD)));
				// The score form is used up by this upload, even if it fails. Name, avatar and
				// scores must be set again before the next submit.
				submitScore = null;
				String response = connectToServer(SUBMIT_SCORE_URL, petition.toString());
				try {
					if (response != null) {
						JSONObject jsonResponse = new JSONObject(response);
						String status = jsonResponse.getString(ANS_STATUS);
						if (!status.equals("OK")) {
							String status_details = jsonResponse.getString(ANS_DESCRIP);
							throw new KitConException(KitConException.SUBMIT_SCORE, status_details);
						} else {
							return true;
						}
					} else {
						// No response from the server.
						throw new KitConException();
					}
				} catch (KitConException e) {
					e.printStackTrace();
				}
			} catch (KitConException ex) {
				ex.printStackTrace();
				addMessage(new StringBuffer().append("KitConException => ")
						.append(ex.getMessage()).toString());
			} catch (JSONException ex) {
				ex.printStackTrace();
				addMessage(new StringBuffer().append("JSON exception => ")
						.append(ex.getMessage()).toString());
			}
		}
		return false;
	}
	
	/**
	 * Asks for other threads to hang and proceeds to talk to system to get an 'installationcode'
	 * and register APP on server if necessary.
	 */
	public static void registerApplication() {
		connectionReady = false;
		Thread exe = new Thread() {
			public void run() {
				takeTurn();
				try {
					if (initiated) {
						connectionSuccess = true;
						if (registerConnection()) {
							saveConfig();
						} else {
							connectionSuccess = false;
						}
					} else {
						try {
							throw new KitConException(KitConException.SYSTEM_PROBLEM, "0");
						} catch (KitConException ex) {
							ex.printStackTrace();
						}
					}
				} catch (Exception e) {
					connectionSuccess = false;
					e.printStackTrace();
					addMessage(new StringBuffer().append("General exception => ")
							.append(e.getMessage()).toString());
				} finally {
					// Also after a failure or before init, so a poller is never left waiting.
					connectionReady = true;
					freeTurn();
				}
			}
		};
		exe.start();
	}
	
	/**
	 * Effectively connects to the server to obtain the installation code if it is missing.
	 * @return <b>true</b> if the registration was successful; otherwise, <b>false</b>.
	 */
	private static boolean registerConnection() {
		getInstallationCode();
		try {
			String storedInstallCode = configInfo.getString(INSTALL_CODE);
			// Registration counts as successful only if a real code replaced "-1".
			return (storedInstallCode == null || storedInstallCode.equals("-1")) ? false : true;
		} catch (JSONException ex) {
			ex.printStackTrace();
			addMessage(new StringBuffer().append("JSON exception => ")
							.append(ex.getMessage())
							.toString());
		}
		return false;
	}
	
	/**
	 * Confirms necessary data for Submit Score server call is provided.
	 * @return <b>true</b> if necessary data is present; otherwise, <b>false</b>.
	 */
	private static boolean checkScoreForm() {
		// Only name and table 1 score are checked here. Avatar is also required, because
		// uploadScore reads it with getString, which throws when it is absent.
		boolean result = (submitScore != null);
		if (result) {
			try {
				submitScore.getString(NAME_SCR);	// I just want to know if there is an object.
			} catch (JSONException ex) {
				ex.printStackTrace();
				result = false;
				System.err.println("No name for score specified.");
				addMessage(new StringBuffer().append("JSON exception => ")
												.append(ex.getMessage())
												.toString());
			} finally {
				// Runs in finally so that both missing fields are logged, even when the name check
				// has already failed.
				try {
					submitScore.getInt(BEST1);	// I just want to know if there is an object.
				} catch (JSONException ex) {
					ex.printStackTrace();
					result = false;
					System.err.println("No score for ranking table number 1 specified.");
					addMessage(new StringBuffer().append("JSON exception => ")
													.append(ex.getMessage())
													.toString());
				}
			}
		} else {
			System.err.println("No information specified for submit score form");
		}
		return result;
	}
	
	/**
	 * Sets the submit score object internal name reference.
	 * @param name The reference name.
	 */
	public static void setName(String name) {
		if (initiated) {
			if (submitScore == null) {
				submitScore = new JSONObject();
			}
			try {
				submitScore.put(NAME_SCR, name);
			} catch (JSONException ex) {
				ex.printStackTrace();
				addMessage(new StringBuffer().append("JSON exception => ")
												.append(ex.getMessage())
												.toString());
			}
		} else {
			try {
				throw new KitConException(KitConException.SYSTEM_PROBLEM, "0");
			} catch (KitConException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets the submit score object internal avatar reference.
	 * @param avIndex The code identifying the player's avatar.
	 */
	public static void setAvatar(String avIndex) {
		if (initiated) {
			if (submitScore == null) {
				submitScore = new JSONObject();
			}
			try {
				submitScore.put(AVATAR_SCR, avIndex);
			} catch (JSONException ex) {
				ex.printStackTrace();
				addMessage(new StringBuffer().append("JSON exception => ")
												.append(ex.getMessage())
												.toString());
			}
		} else {
			try {
				throw new KitConException(KitConException.SYSTEM_PROBLEM, "0");
			} catch (KitConException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets the internal submit score points for the first ranking table.
	 * @param points Score to set.
	 */
	public static void setScore1(int points) {
		if (initiated) {
			if (submitScore == null) {
				submitScore = new JSONObject();
			}
			try {
				submitScore.put(BEST1, points);
			} catch (JSONException ex) {
				ex.printStackTrace();
				addMessage(new StringBuffer().append("JSON exception => ")
												.append(ex.getMessage())
												.toString());
			}
		} else {
			try {
				throw new KitConException(KitConException.SYSTEM_PROBLEM, "0");
			} catch (KitConException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets the internal submit score points for the second ranking table.
	 * @param points Score to set.
	 */
	public static void setScore2(int points) {
		if (initiated) {
			if (submitScore == null) {
				submitScore = new JSONObject();
			}
			try {
				submitScore.put(BEST2, points);
			} catch (JSONException ex) {
				ex.printStackTrace();
				addMessage(new StringBuffer().append("JSON exception => ")
												.append(ex.getMessage())
												.toString());
			}
		} else {
			try {
				throw new KitConException(KitConException.SYSTEM_PROBLEM, "0");
			} catch (KitConException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets the internal submit score points for the third ranking table.
	 * @param points Score to set.
	 */
	public static void setScore3(int points) {
		if (initiated) {
			if (submitScore == null) {
				submitScore = new JSONObject();
			}
			try {
				submitScore.put(BEST3, points);
			} catch (JSONException ex) {
				ex.printStackTrace();
				addMessage(new StringBuffer().append("JSON exception => ")
												.append(ex.getMessage())
												.toString());
			}
		} else {
			try {
				throw new KitConException(KitConException.SYSTEM_PROBLEM, "0");
			} catch (KitConException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets the internal submit score points for the fourth ranking table.
	 * @param points Score to set.
	 */
	public static void setScore4(int points) {
		if (initiated) {
			if (submitScore == null) {
				submitScore = new JSONObject();
			}
			try {
				submitScore.put(BEST4, points);
			} catch (JSONException ex) {
				ex.printStackTrace();
				addMessage(new StringBuffer().append("JSON exception => ")
												.append(ex.getMessage())
												.toString());
			}
		} else {
			try {
				throw new KitConException(KitConException.SYSTEM_PROBLEM, "0");
			} catch (KitConException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets the internal submit score points for the fifth ranking table.
	 * @param points Score to set.
	 */
	public static void setScore5(int points) {
		if (initiated) {
			if (submitScore == null) {
				submitScore = new JSONObject();
			}
			try {
				submitScore.put(BEST5, points);
			} catch (JSONException ex) {
				ex.printStackTrace();
				addMessage(new StringBuffer().append("JSON exception => ")
												.append(ex.getMessage())
												.toString());
			}
		} else {
			try {
				throw new KitConException(KitConException.SYSTEM_PROBLEM, "0");
			} catch (KitConException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Attempts to retrieve installation code from server (if it is not stored already).
	 */
	private static void getInstallationCode() {
		try {
			String storedInstallCode = configInfo.getString(INSTALL_CODE);	// Must have made sure
				// that "configInfo" is a valid (!= null).
			if (storedInstallCode == null || storedInstallCode.equals("-1")) {
				StringBuffer petition = new StringBuffer();
				JSONObject jsonPetition = new JSONObject();
				jsonPetition.put(GAME_CODE, configInfo.getString(GAME_CODE));
				jsonPetition.put(GAME_VER, configInfo.getString(GAME_VER));
				jsonPetition.put(LANGUAGE, configInfo.getString(LANGUAGE));
				jsonPetition.put(TIMES_PLAYED, configInfo.getInt(TIMES_PLAYED));
				jsonPetition.put(FAMILY, configInfo.getString(FAMILY));
				jsonPetition.put(DEVICE_DATA, configInfo.getString(DEVICE_DATA));
				jsonPetition.put(START_DATE, configInfo.getString(START_DATE));
				jsonPetition.put(JSON_ADD, configInfo.getString(JSON_ADD));
				petition.append("&").append(GAME_CODE).append("=")
						.append(formEncode(jsonPetition.getString(GAME_CODE)));
				petition.append("&").append(GAME_VER).append("=")
						.append(formEncode(jsonPetition.getString(GAME_VER)));
				petition.append("&").append(LANGUAGE).append("=")
						.append(formEncode(jsonPetition.getString(LANGUAGE)));
				petition.append("&").append(TIMES_PLAYED).append("=")
						.append(jsonPetition.getInt(TIMES_PLAYED));
				petition.append("&").append(FAMILY).append("=")
						.append(formEncode(jsonPetition.getString(FAMILY)));
				petition.append("&").append(DEVICE_DATA).append("=")
						.append(formEncode(jsonPetition.getString(DEVICE_DATA)));
				petition.append("&").append(START_DATE).append("=")
						.append(formEncode(jsonPetition.getString(START_DATE)));
				petition.append("&").append(JSON_ADD).append("=")
						.append(formEncode(jsonPetition.getString(JSON_ADD)));
				String response = connectToServer(INSTALL_CODE_URL, petition.toString());
				try {
					if (response != null) {
						JSONObject jsonResponse = new JSONObject(response);
						String status = jsonResponse.getString("status");
						if (!status.equals("OK")) {
							String status_details = jsonResponse.getString("status_details");
							throw new KitConException(KitConException.DEMAND_INSTALL_CODE,
									status_details);
						} else {
							// The code is only kept in memory here. It reaches storage when the
							// calling thread runs saveConfig after a successful request.
							configInfo.put(INSTALL_CODE, jsonResponse.getString("installationcode"));
						}
					} else {
						// No response from the server.
						throw new KitConException();
					}
				} catch (KitConException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			addMessage(new StringBuffer().append("JSON exception => ")
											.append(ex.getMessage())
											.toString());
		}
	}
	
	/**
	 * Concentrates the HTTP communication part with the server for sending information and
	 * retrieving proper response.
	 * @param URL String specifying the particular URL (plus any direct parameters) to reach to.
	 * @param message The String sent to the server already formatted.
	 * @return The response as a regular String if any was received; otherwise, <b>null</b>.
	 */
	private static String connectToServer(String URL, String message) {
		HttpConnection connection = null;
		DataInputStream input = null;
		OutputStream output = null;
		StringBuffer content = new StringBuffer();
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		// Any failure not handled below is silently dropped, leaving the response as received.
		try {
			try {
				if (connection == null) {
					connection = (HttpConnection) Connector.open(new StringBuffer()
							.append(serverURL)
							.append(URL)
							.toString());
				}
				// Set the request method and headers
				connection.setRequestMethod(HttpConnection.POST);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// The length is taken from message.getBytes(), the same call that produces the
				// bytes written below, so header and body always agree in size.
				connection.setRequestProperty("Content-Length",
						String.valueOf(message.getBytes().length));
				// Getting the output stream may flush the headers
				output = connection.openOutputStream();
				output.write(message.getBytes());
				output.flush();
				// Getting the response code will open the connection, send the request,
				//     and read the HTTP response headers.
				int rc = connection.getResponseCode();
				// Any status other than 200 goes to the IOException handler below, and nothing is
				// read from the body.
				if (rc != HttpConnection.HTTP_OK) {
					throw new IOException("HTTP response code: " + rc);
				}
				// Open the data stream.
				input = new DataInputStream(connection.openInputStream());
				// Get the data.
				try {
					// Reads one byte at a time until the stream ends. Ending always raises
					// EOFException, which is the normal way out of this loop.
					while (input != null) {
						received.write(input.readUnsignedByte());
					}
				} catch (EOFException e) {
					addMessage(new StringBuffer().append("EOF exception => ")
							.append(e.getMessage())
							.toString());
					// Since EOF does not guarantee close, just force it.
					try {
						input.close();
					} catch (Exception ex) {
						ex.printStackTrace();
						addMessage(
								new StringBuffer().append("General exception => ")
									.append(ex.getMessage())
									.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
					addMessage(new StringBuffer().append("General exception => ")
													.append(e.getMessage())
													.toString());
				}
				// The reply is UTF-8 text, so names with accents keep their letters.
				content.append(new String(received.toByteArray(), "UTF-8"));
			} catch (IOException ex) {
				ex.printStackTrace();
				addMessage(new StringBuffer().append("IO exception => ")
												.append(ex.getMessage())
												.toString());
			} catch (ClassCastException e) {
				addMessage(new StringBuffer().append("Class cast exception => ")
												.append(e.getMessage())
												.toString());
				throw new IllegalArgumentException("Not an HTTP URL");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (input != null) {
						input.close();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
					addMessage(new StringBuffer().append("IO exception on DataInputStream for connection process => ")
							.append(ex.getMessage())
							.toString());
				}
				try {
					if (output != null) {
						output.close();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
					addMessage(new StringBuffer().append("IO exception on OutputStream for connection process => ")
							.append(ex.getMessage())
							.toString());
				}
				try {
					if (connection != null) {
						connection.close();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
					addMessage(new StringBuffer().append("IO exception on HttpConnection for connection process => ")
							.append(ex.getMessage())
							.toString());
				}
			}
		} catch (Throwable e) { }
		// An empty body gives null, the same result as a failed connection, so callers cannot tell
		// the two apart.
		return (content.length() == 0) ? null : content.toString();
	}
}
