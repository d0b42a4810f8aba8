/*
 * Checks DalrerioBoard's four calls against an in-memory GameServer on loopback. Each helper calls
 * the library with an Answer and waits on the main looper for the JSON reply. start creates a
 * fresh server on a free port and stop shuts it down, so server state lasts for one test only.
 */
package com.dalrerio.scores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import com.dalrerio.scores.BoardExample.Answer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The leaderboard library against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DalrerioBoardTest {
	private GameServer server;
	private Activity activity;

	@Before
	public void start() throws Exception {
		server = new GameServer("127.0.0.1", 0);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// deviceId is static, so it is reset here. Otherwise one test's registration would carry
		// into the next, and nothingIsSentBeforeInitializeStoredADeviceId relies on it not doing
		// so.
		DalrerioBoard.deviceId = "";
	}

	@After
	public void stop() {
		server.stop();
	}

	private JSONObject initialize(String device) throws Exception {
		// The device id the server receives comes from ANDROID_ID, so it is set here before
		// initialize; the first assertion shows the same id coming back.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, device);
		Answer answer = new Answer();
		DalrerioBoard.initialize(activity, "escape", server.baseUrl(), answer);
		assertTrue(answer.await());
		return answer.json;
	}

	private JSONObject submit(String score) throws Exception {
		Answer answer = new Answer();
		DalrerioBoard.SubmitScore(activity, "escape", server.baseUrl(), "classic", score, answer);
		assertTrue(answer.await());
		return answer.json;
	}

	private JSONObject updateUser(String name, String email) throws Exception {
		Answer answer = new Answer();
		DalrerioBoard.UpdateLoginAndEmail(activity, "escape", server.baseUrl(), name, email, answer);
		assertTrue(answer.await());
		return answer.json;
	}

	@Test
	public void eachCallReachesTheServerAndGetsItsAnswer() throws Exception {
		assertEquals("first", initialize("first").getString("deviceId"));
		// Only each device's best score is kept, so 300 after 500 still reports 500.
		assertEquals(500, submit("500").getInt("score"));
		assertEquals(500, submit("300").getInt("score"));
		assertEquals("Penguin", updateUser("Penguin", "p@example.org").getString("userName"));
		// Registering a second device switches the id the library sends. Its 800 beats the first
		// device's 500 and ranks 1.
		initialize("second");
		assertEquals(1, submit("800").getInt("rank"));

		Answer answer = new Answer();
		// Ranks 2 to 5 are asked for, but only two devices have scored, so the single entry is the
		// first device at rank 2 with the name set earlier.
		DalrerioBoard.fetchNextScore(activity, "escape", server.baseUrl(), "classic", "2", "5", answer);
		assertTrue(answer.await());
		JSONArray scores = answer.json.getJSONArray("scores");
		assertEquals(1, scores.length());
		assertEquals(2, scores.getJSONObject(0).getInt("rank"));
		assertEquals("Penguin", scores.getJSONObject(0).getString("userName"));
		assertEquals(500, scores.getJSONObject(0).getInt("score"));
	}

	@Test
	public void userNameArrivesIntactAndEmailGoesOnlyWithAnAt() throws Exception {
		initialize("device");
		// The quote and backslash must survive JSON encoding. An email without an @ is not sent,
		// so the server has none to store, and org.json leaves out the resulting null, so there is
		// no email key.
		JSONObject answer = updateUser("Kel\"vin\\", "no-at-sign");
		assertEquals("Kel\"vin\\", answer.getString("userName"));
		assertFalse(answer.has("email"));
		assertEquals("k@example.org", updateUser("Kelvin", "k@example.org").getString("email"));
	}

	@Test
	public void nothingIsSentBeforeInitializeStoredADeviceId() throws Exception {
		// Calls made before initialize are dropped. After initialize, only its one request has
		// reached the server and none of the three earlier answers has come.
		Answer[] answers = {new Answer(), new Answer(), new Answer()};
		DalrerioBoard.SubmitScore(activity, "escape", server.baseUrl(), "classic", "10", answers[0]);
		DalrerioBoard.UpdateLoginAndEmail(activity, "escape", server.baseUrl(), "name", "a@b.c", answers[1]);
		DalrerioBoard.fetchNextScore(activity, "escape", server.baseUrl(), "classic", "1", "5", answers[2]);
		initialize("device");
		assertEquals(1, server.requestCount());
		for (Answer answer : answers)
			assertFalse(answer.answered);
	}
}
