package renrolia.online.score.api;

/**
 * Callbacks for scoreboard manager. MIDlet that wants to use this must
 * implement these three methods and call KitHttpManager.init(KitScore, MIDlet).
 */
public interface KitScore {

	/**
	 * Prepares score submit.
	 */
	public void prepareSubmitScore();

	/**
	 * Processes the loaded score tables.
	 */
	public void processScoreTables();

	/**
	 * Prepares the score tables petition.
	 */
	public void prepareScoreTablesPetition();

}
