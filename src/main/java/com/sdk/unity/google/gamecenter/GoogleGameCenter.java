/*
 * Bridges Unity scripts to Google Play games services through one lazily created singleton that
 * owns one GameHelper. Unity calls the public methods on the instance, and results come back as
 * UnitySendMessage calls to the object named by SetCallbackHandlerName, so that name should be set
 * before signing in. getGameHelper builds the helper on first use from getActivity and
 * mRequestedClients, so setContext and setRequestedClients only matter before that. Achievement
 * and leaderboard calls first check isSignedIn and do nothing otherwise. Loaded scores are kept in
 * scoreStringBuilder and read later with getScores.
 */
package com.sdk.unity.google.gamecenter;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.unity3d.player.UnityPlayer;

/*
 * Main class for  Google Play services game services. Provides leaderboard UI and accesses metrics from Google Play
 */
public class GoogleGameCenter implements GameHelper.GameHelperListener{
	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_PLUS = 2;
	public static final int CLIENT_ALL = 11;
	private static GoogleGameCenter _instance = null;
	public   Activity _activity;
	/**
	 * Name of the Unity GameObject that receives every callback below; it is empty until
	 * SetCallbackHandlerName is called.
	 */
	String handlerName ="";
	
	public GameHelper.GameHelperListener gameHelperListener;
	public static GoogleGameCenter instance () {
		if(_instance==null)
		{
			_instance = new GoogleGameCenter();
			log("Instance() Google Service Successfull");
		}
			return _instance;
	}
	public GameHelper mHelper = null;
	
	/**
	 * Client flags passed to the GameHelper constructor; they are read only when the helper is
	 * first built.
	 */
	public int mRequestedClients = CLIENT_GAMES;
	
	public boolean mDebugLog = true;
	
	private static void log(String s) {
			Log.d("OziGssPlugin", s);
	}
	public void SetCallbackHandlerName(String name) {
		log("CallBackNameIs " + name );
		this.handlerName = name;
	}

	/**
	 * The first call creates a listener that forwards sign-in outcomes to Unity and registers it
	 * with the newly built helper. Later calls reuse the existing helper and its listener. In both
	 * cases a user-initiated sign-in then starts.
	 */
	public void beginSignIn ()
	{
		
		if(mHelper==null)
		{
			  
			gameHelperListener= new GameHelper.GameHelperListener() {
			  
							 
				@Override
				public void onSignInFailed() {
					log("Sign In Failed");
					UnityPlayer.UnitySendMessage(handlerName, "onSignInFailedEventListener" ,"");
				}
			 
				@Override
				public void onSignInSucceeded() {
					log("Sign In Succeed");
					UnityPlayer.UnitySendMessage(handlerName, "onSignInSucceededEventListener" ,"");
				}
			};
		getGameHelper().setup(gameHelperListener);
		}
		beginUserInitiatedSignIn();
			log("begining Sign In ()");
	}
	
	public void beginUserInitiatedSignIn()
	{
		// With no helper yet, beginSignIn builds it and itself calls back into this method once,
		// so mHelper is set on return before the calls below.
		if(mHelper==null)
		{
			log("GameHelper is NULL   ");
			beginSignIn();
		}
		mHelper.beginUserInitiatedSignIn();
			mHelper.connect();
			log("GameHelper beginUserInitiatedSignIn()   ");
		
	}
	/**
	 * The flag is stored for a helper built later and is also applied at once if a helper already
	 * exists.
	 */
	public void enableDebugLog(boolean activated) {
		mDebugLog = activated;
		if (mHelper != null) {
			mHelper.enableDebugLog(activated);
		}
	}

	/**
	 * Sets whether or not debugging is enabled.
	 *
	 * @param enabled whether or not debug is enabled.
	 * @param tag ignored.
	 */
	@Deprecated
	public void enableDebugLog(boolean enabled, String tag) {
		enableDebugLog(enabled);
	}
	
	public void setContext(Activity context) {
		_activity = context;
	}
	
	public Activity getActivity() {
		// Falls back to Unity's current activity when setContext has not supplied one.
		return _activity != null ? _activity : UnityPlayer.currentActivity;
	}
	
	public GoogleApiClient getApiClient()
	{
		return mHelper.getApiClient();
	}
	
	public GameHelper getGameHelper()
	{
		if (mHelper == null) {
			// Prepares a Looper for the current thread if it has none, so the helper can be built
			// on any thread; a thread that already has one keeps it.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			
			mHelper = new GameHelper(getActivity(), mRequestedClients);
		
			mHelper.enableDebugLog(mDebugLog);
		}
		return mHelper;
	}

	public void setRequestedClients(int requestedClients) {
		mRequestedClients = requestedClients;
	}

	public void showAlert(String message) {
		mHelper.makeSimpleDialog(message).show();
	}

	public void showAlert(String title, String message) {
		mHelper.makeSimpleDialog(title, message).show();
	}

	/**
	 * These are the singleton's own GameHelperListener methods, with the same effect as the
	 * anonymous listener registered in beginSignIn.
	 */
	public void onSignInFailed() {
		log("Sign In Failed");
		UnityPlayer.UnitySendMessage(handlerName, "onSignInFailedEventListener" ,"");
		
	}

	public void onSignInSucceeded() {
		log("Sign In Succeed");
		UnityPlayer.UnitySendMessage(handlerName, "onSignInSucceededEventListener" ,"");
		
	}

	public void reconnectClient(){
		
		log("GameHelper reconnectingClient()   ");
		mHelper.reconnectClient();
	}
	/**
	 * Returns false and sends no message when no helper exists; otherwise it notifies Unity before
	 * reading the helper's state. Each achievement and leaderboard call below goes through here,
	 * so each one also sends isSignedInEventListener.
	 */
	public boolean isSignedIn() {
		boolean signedIn=false;
		if(mHelper!=null)
		{
		UnityPlayer.UnitySendMessage(handlerName, "isSignedInEventListener" ,"");
		signedIn=mHelper.isSignedIn();
		}
		return signedIn;
	}

	public void signOut() {
		log("GameHelper signingOut()   ");
		mHelper.signOut();
		
	}

	public String getInvitationId() {
		return mHelper.getInvitationId();
	}

	public void UnlockAchievement (String achid)
	{
		if(isSignedIn())
		{
			Games.Achievements.unlock(getApiClient(), achid);
		}
	}
	public void ShowAchievements ()
	{
		if(isSignedIn())
		{
		// Request code 1 is used for both the achievements and leaderboard screens; results go to
		// getActivity()'s onActivityResult.
		getActivity()
				.startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),
						1);
		}
	}
	public void ShowScore(String leaderBoardID) {
		if(isSignedIn())
		{
		getActivity().startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
				getApiClient(), leaderBoardID), 1);
		}
	}
	public void SubmitScore (String leaderBoardID,int score)
	{ 
		if(isSignedIn())
		{
		Games.Leaderboards.submitScore(getApiClient(), leaderBoardID, score);
		}
	}
	



	public void getHighScorewithPlayerName(String leaderBoardID) {

		  
		// Requests at most one top score and forces a fresh load instead of cached data.
		PendingResult<Leaderboards.LoadScoresResult> result = Games.Leaderboards.loadTopScores(
				getApiClient(),
				leaderBoardID,
				2,//LeaderboardVariant.TIME_SPAN_ALL_TIME
				0,//LeaderboardVariant.COLLECTION_PUBLIC
				1,
			    true);
		  
		  result.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {

		   @Override
		   public void onResult(final Leaderboards.LoadScoresResult result) {
			   // A null result or a non-OK status returns without touching scoreStringBuilder or
			   // sending a message, so Unity gets no callback on failure.
			   if (result == null) {
					return;
				}
				
				if (result.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK) {
					return;
				}
				scoreStringBuilder = new StringBuilder();
				for (LeaderboardScore score : result.getScores()) {

						  log("player" + score.getScoreHolderDisplayName() + " id:" +score.getRawScore()+" Rank: "+score.getRank());
						
						
												
							// Each entry appends "|name*rawScore". For example, entries P1 with
							// 500 and P2 with 300 give "|P1*500|P2*300", starting with a
							// separator.
							scoreStringBuilder.append( "|"+score.getScoreHolderDisplayName()+"*" + score.getRawScore());
		   }
				
				// Unity is only told that the scores are ready, and it fetches the text through
				// getScores.
				UnityPlayer.UnitySendMessage(handlerName, "onGetScoreSucceededEventListener" ,"");
				log("Call Sent for getHighScorewithPlayerNameSuccess ::: " + handlerName);
		  }
		  });
	}
	
	StringBuilder scoreStringBuilder;
	/**
	 * scoreStringBuilder is null until the first successful load, so call this only after
	 * onGetScoreSucceededEventListener has arrived.
	 */
	public String getScores()
	{ 
		return scoreStringBuilder.toString();
	}
	
	public GameHelper.SignInFailureReason getSignInError() {
		log("getSignInErrorWithReason()   " + mHelper.getSignInError()); 
			return mHelper.getSignInError();
		
	}
		
	/**
	 * Unity is messaged before the helper is queried; like getSignInError, this needs a helper to
	 * exist.
	 */
	public boolean hasSignInError()
	{
		log("hasSignInError()   ");
		UnityPlayer.UnitySendMessage(handlerName, "hasSignInErrorEventListener" ,"");
		
		return mHelper.hasSignInError();
	}
}
