/*
 * The calls run strictly in order because each print waits for its answer before the next call
 * starts. SubmitScore and the later calls send the device id that initialize stored, and the fetch
 * asks for ranks DalrerioBoard.minrank to maxrank.
 */
package com.dalrerio.scores;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example of the leaderboard library, run under Robolectric because DalrerioBoard needs Android:
 * it starts the game server stand-in on loopback, registers the device, submits two scores, sets
 * the user name and email, fetches the top of the board and prints each answer.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardExample {
	static final String GAME = "escape";

	@Test
	public void run() throws Exception {
		// The board.host system property picks the bind address, loopback by default. Port 0 takes
		// a free port, which baseUrl reports.
		GameServer server = new GameServer(System.getProperty("board.host", "127.0.0.1"), 0);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// initialize takes the device id from ANDROID_ID, so it is set before any call.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");

		Answer[] answers = new Answer[5];
		for (int i = 0; i < answers.length; i++)
			answers[i] = new Answer();
		DalrerioBoard.initialize(activity, GAME, server.baseUrl(), answers[0]);
		answers[0].print("initialize");
		DalrerioBoard.SubmitScore(activity, GAME, server.baseUrl(), "classic", "1200", answers[1]);
		answers[1].print("SubmitScore 1200");
		// 900 is below the earlier 1200, so the answer reports the kept best of 1200.
		DalrerioBoard.SubmitScore(activity, GAME, server.baseUrl(), "classic", "900", answers[2]);
		answers[2].print("SubmitScore 900");
		DalrerioBoard.UpdateLoginAndEmail(activity, GAME, server.baseUrl(), "Kelvin", "kelvin@example.org", answers[3]);
		answers[3].print("UpdateLoginAndEmail");
		DalrerioBoard.fetchNextScore(activity, GAME, server.baseUrl(), "classic", "" + DalrerioBoard.minrank,
				"" + DalrerioBoard.maxrank, answers[4]);
		answers[4].print("fetchNextScore");
		server.stop();
	}

	/** Keeps the server's answer, which async-http hands to the main looper. */
	public static class Answer extends BaseJsonHttpResponseHandler<JSONObject> {
		/**
		 * json holds the parsed body of either a success or a failure. answered is set in both
		 * cases, so await also stops on failures.
		 */
		public JSONObject json;
		public boolean answered;

		@Override
		public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JSONObject response) {
			json = response;
			answered = true;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
				JSONObject errorResponse) {
			json = errorResponse;
			answered = true;
		}

		@Override
		protected JSONObject parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
			return new JSONObject(rawJsonData);
		}

		/** Runs the main looper until the answer comes, for at most five seconds. */
		public boolean await() throws InterruptedException {
			// 500 rounds of idling plus a 10 ms sleep give the bound of about 5 seconds. The sleep
			// lets async-http's worker thread post its answer. The method returns false if nothing
			// arrived.
			for (int wait = 0; !answered && wait < 500; wait++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			return answered;
		}

		void print(String call) throws InterruptedException {
			// print waits by itself, so it can follow a call directly; json stays null if no
			// answer came in time.
			await();
			System.out.println(call + " -> " + json);
		}
	}
}
