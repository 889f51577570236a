/*
 * Holds one of six language values and turns it, through toString, into the lowercase language
 * word sent in HTTP requests. Each KitLang keeps its own KitLanguageValue copy. Because of that,
 * assign changes only that copy and never the shared constants.
 */
package renrolia.online.score.api;

/**
 * This class defines the langs that the score tool can send in its
 * http petitions.
 * 
 *
 */
public class KitLang {

	public static final KitLanguageValue ENG = new KitLanguageValue(0);
	public static final KitLanguageValue SPA = new KitLanguageValue(1);
	public static final KitLanguageValue BRA = new KitLanguageValue(2);
	public static final KitLanguageValue ARA = new KitLanguageValue(3);
	public static final KitLanguageValue BEN = new KitLanguageValue(4);
	public static final KitLanguageValue RUS = new KitLanguageValue(5);

	public static class KitLanguageValue{

		private int lang;

		private KitLanguageValue(){
			lang = 0;
		}
		private KitLanguageValue(int newLang)	{
			lang = newLang;
		}
		private KitLanguageValue(KitLanguageValue otherLang){
			lang = otherLang.lang;
		}
		private void assign(KitLanguageValue otherLang){
			lang = otherLang.lang;
		}
		/**
		 * Converts lang to suited string-written format for http petitions
		 */
		private String getString() {
				String result;
				// Any number outside 1 to 5 falls through to "english", the same as 0.
				switch(lang) {
				case 1:
					result = "spanish";
					break;
				case 2:
					result = "brazilian";
					break;
				case 3:
					result = "arabic";
					break;
				case 4:
					result = "bengali";
					break;
				case 5:
					result = "russian";
					break;
				case 0:
				default:
					result = "english";
				}
				return result;
		}

	}

	private KitLanguageValue lang;

	/**
	 * KitLang constructor
	 */
	public KitLang(){
		// Starts at 0, so a new KitLang prints "english".
		lang = new KitLanguageValue();
	}

	public KitLang(KitLanguageValue otherLangVal){
		// Copies the value instead of keeping the reference, so a later assign cannot change the
		// shared constant.
		lang = new KitLanguageValue(otherLangVal);
	}

	public KitLang(KitLang otherLang){
		lang = new KitLanguageValue(otherLang.lang);
	}

	public void assign(KitLang otherLang){
		// Copies the other object's number into this object's own value object, leaving the other
		// object unchanged.
		lang.assign(otherLang.lang);
	}

	public String toString(){
		return lang.getString();
	}

}
