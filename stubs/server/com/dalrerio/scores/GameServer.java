package com.dalrerio.scores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the leaderboard game server that DalrerioBoard posts to, kept in memory. Each call
 * sends its JSON in the form field request. It registers device ids, keeps each device's best score
 * per leaderboard (request_id), stores user names and emails, and answers a fetch with the scores
 * ranked from startingrank to endingrank (rank 1 is the best). Every answer is a JSON object;
 * a request it cannot serve gets status 400.
 */
public class GameServer {
	private final HttpServer server;
	private final Set<String> devices = new HashSet<>();
	private final Map<String, Map<String, Long>> bestScores = new HashMap<>();
	private final Map<String, String> userNames = new HashMap<>();
	private final Map<String, String> emails = new HashMap<>();
	private int requestCount;

	/** Starts the server on host and port; port 0 takes a free one. */
	public GameServer(String host, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(host, port), 0);
		server.createContext("/api/parse", exchange -> answer(exchange, "register"));
		server.createContext("/sendscoreapi/parse", exchange -> answer(exchange, "score"));
		server.createContext("/updateuserapi/parse", exchange -> answer(exchange, "user"));
		server.createContext("/fetchscoreapi/parse", exchange -> answer(exchange, "fetch"));
		server.start();
	}

	/** The address to give DalrerioBoard as its baseurl. */
	public String baseUrl() {
		InetSocketAddress address = server.getAddress();
		return "http://" + address.getHostString() + ":" + address.getPort();
	}

	public synchronized int requestCount() {
		return requestCount;
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange, String call) throws IOException {
		synchronized (this) {
			requestCount++;
		}
		int status = 200;
		String answer;
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String request = null;
			for (String field : body.split("&"))
				if (field.startsWith("request="))
					request = URLDecoder.decode(field.substring("request=".length()), StandardCharsets.UTF_8);
			if (request == null)
				throw new IllegalArgumentException("no request field");
			answer = serve(call, new JSONObject(request).getJSONObject("data")).toString();
		} catch (JSONException | IllegalArgumentException e) {
			status = 400;
			answer = "{\"status\":\"error\",\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized JSONObject serve(String call, JSONObject data) throws JSONException {
		JSONObject answer = new JSONObject().put("status", "ok");
		if (call.equals("register")) {
			String deviceId = data.getJSONObject("device_info").getString("deviceId");
			if (deviceId.isEmpty())
				throw new IllegalArgumentException("empty device id");
			devices.add(deviceId);
			return answer.put("deviceId", deviceId);
		}
		String deviceId = data.getString("deviceId");
		if (!devices.contains(deviceId))
			throw new IllegalArgumentException("unknown device " + deviceId);
		JSONObject fields = data.getJSONObject("request").getJSONObject("data");
		String leaderboard = data.getString("request_id");
		if (call.equals("score")) {
			long score = Long.parseLong(fields.getString("score"));
			Map<String, Long> board = bestScores.computeIfAbsent(leaderboard, key -> new HashMap<>());
			board.merge(deviceId, score, Math::max);
			return answer.put("leaderboard", leaderboard).put("score", board.get(deviceId))
					.put("rank", ranked(leaderboard).indexOf(deviceId) + 1);
		}
		if (call.equals("user")) {
			userNames.put(deviceId, fields.getString("userName"));
			JSONArray email = fields.optJSONArray("email");
			if (email != null)
				emails.put(deviceId, email.getString(0));
			return answer.put("userName", userNames.get(deviceId)).put("email", emails.get(deviceId));
		}
		int first = Integer.parseInt(fields.getString("startingrank"));
		int last = Integer.parseInt(fields.getString("endingrank"));
		List<String> ranked = ranked(leaderboard);
		JSONArray scores = new JSONArray();
		for (int rank = Math.max(first, 1); rank <= Math.min(last, ranked.size()); rank++) {
			String device = ranked.get(rank - 1);
			scores.put(new JSONObject().put("rank", rank).put("userName", userNames.getOrDefault(device, ""))
					.put("score", bestScores.get(leaderboard).get(device)));
		}
		return answer.put("leaderboard", leaderboard).put("scores", scores);
	}

	/** The devices of a leaderboard, best score first. */
	private List<String> ranked(String leaderboard) {
		Map<String, Long> board = bestScores.getOrDefault(leaderboard, new HashMap<>());
		List<String> ranked = new ArrayList<>(board.keySet());
		ranked.sort((a, b) -> Long.compare(board.get(b), board.get(a)));
		return ranked;
	}
}
