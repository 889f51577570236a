/*
 * Holds a numeric error code for the score connection tool and turns it into a fixed English
 * message. The code is built from a connection type and a numeric string: the type gives the
 * hundreds digit and the string gives the rest. getMessage and printStackTrace both read the text
 * through one shared switch. The class extends Throwable directly, so callers must catch or
 * declare it.
 */
package renrolia.online.score.api;

/**
 * This class defines the exceptions risen by the score connection tool,
 * containing the code of the error that caused them.
 * 
 *
 */
public class KitConException extends Throwable {

    /**
     * Stays -1 when there is no usable code, which the lookup reports as "Unknown error".
     */
    private int errorCode;

	/**
	 * The number passed to each constant becomes the hundreds digit of the error code.
	 * SYSTEM_PROBLEM uses 0, so its codes stay in the 0 to 99 range.
	 */
	public static final KitConnectionTypeValue DEMAND_INSTALL_CODE = new KitConnectionTypeValue(1);
	public static final KitConnectionTypeValue SUBMIT_SCORE = new KitConnectionTypeValue(2);
	public static final KitConnectionTypeValue REQUEST_RANKING = new KitConnectionTypeValue(3);
	public static final KitConnectionTypeValue SUBMIT_SCORE_DETAILS = new KitConnectionTypeValue(4);
	public static final KitConnectionTypeValue REQUEST_RANKING_DETAILS = new KitConnectionTypeValue(5);
	public static final KitConnectionTypeValue SYSTEM_PROBLEM = new KitConnectionTypeValue(0);

	/**
	 * Its constructors are private, so instances can only be made inside KitConException. In
	 * practice the constants above are the only values callers can pass in.
	 */
	public static class KitConnectionTypeValue{

	    private int code;

		private KitConnectionTypeValue(){
		    code = 0;
		}
		private KitConnectionTypeValue(int newLang)	{
			code = newLang;
		}
		private KitConnectionTypeValue(KitConnectionTypeValue otherCode){
            code = otherCode.code;
		}
		private void assign(KitConnectionTypeValue otherCode){
            code = otherCode.code;
        }
        private int connectionType(){
            return code;
        }
	}

	/**
	 * Exception maker
	 */
    public KitConException() {
        super();
        errorCode = -1;
    }

    public KitConException(KitConnectionTypeValue connection, String code) {
        super();

        try {
            int low = Integer.parseInt(code);
            // For example, SUBMIT_SCORE (2) with "3" gives 2 * 100 + 3 = 203, the gamecode format
            // error. SUBMIT_SCORE_DETAILS (4) with "0" gives 400.
            errorCode = connection.connectionType() * 100 + low;

        } catch (NumberFormatException e) {
            // A non-numeric string such as "abc", or null, makes parseInt throw
            // NumberFormatException, so the code falls back to -1.
            errorCode = -1;
        }
     }

    public void printStackTrace() {
        // Prints the looked-up text and the raw code on standard error before the normal stack
        // trace.
        System.err.println(getError() + "\tCode: " + errorCode);
        super.printStackTrace();
    }

    /**
     * The message comes from the code rather than from a string given to super, so it always
     * matches errorCode.
     */
    public String getMessage() {
        return getError();
    }


	private String getError() {
		// Codes 0 to 3 come from SYSTEM_PROBLEM, the 1xx to 3xx codes from the other connection
		// types, and 400 and 500 from the details types with "0". Several codes share one message,
		// and any other code falls to the default.
		switch(errorCode) {
			case 0:   return "Tool still not initiated. Did you forget to call 'KitHttpManager.init(KitScore, MIDlet)";
			case 1:   return "Tried to initiate the KitHttpManager class with a null object that implements a KitScore interface.";
			case 2:   return "Tried to initiate the KitHttpManager class with a null MIDlet object.";
			case 3:   return "Invalid game code received. Remember this game code must be something like this: 'game_code+\"_\"+family'.";
			case 101: 
			case 202: 
			case 302: return "Empty gamecode parameter.";
			case 102: 
			case 203: 
			case 303: return "Error in gamecode format. Game code must be integer.";
			case 103: return "Empty gameversion parameter.";
			case 104: 
			case 204: return "Empty language parameter.";
			case 105: 
			case 205: return "Empty totalgames parameter.";
			case 106: return "Empty family parameter.";
			case 108: return "Invalid first execution date (yyyy-mm-dd hh:mm:ss).";
			case 109: return "Invalid JSON additional data.";
			case 110: 
			case 210: return "Database error.";
			case 201: 
			case 301: return "Empty installationcode parameter.";
			case 206: return "Empty name parameter.";
			case 207: return "Error in avatar format. Avatar must be integer.";
			case 208: return "Empty bestscoretable1 parameter.";
			case 209: 
			case 309: return "Database error. Installation code does not exist.";
			case 304: return "Empty results parameter";
			case 305: return "Error in gettable1 format. Its value must be 'yes' or 'no'.";
			case 306: return "Error in gettable2 format. Its value must be 'yes' or 'no'.";
			case 307: return "Error in gettable3 format. Its value must be 'yes' or 'no'.";
			case 308: return "Error in getcurrentposition format. Its value must be 'yes' or 'no'.";
			case 310: return "Error in gettable4 format. Its value must be 'yes' or 'no'.";
			case 311: return "Error in gettable5 format. Its value must be 'yes' or 'no'.";
			case 400: return "Submitting configuration information not found. Did you forget to prepare the submitting score process?";
			case 500: return "Requesting configuration information not found. Did you forget to prepare the requesting ranking process?";
			default:  return "Unknown error";
		}
   }

}
