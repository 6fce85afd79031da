/* A replacement of the app's highscores web service (Quizapp/webservice/), which can't be had here.
 * It serves highscores_all.php and highscores10.php?id=N on loopback, computed from a scores file
 * with a line a score: player name,category id,category name,score */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HighscoresServer {

	public static final String PATH = "/Quizapp/webservice/";

	/** Starts the service on 127.0.0.1 (port 0 takes a free one) and returns it. */
	public static HttpServer start(File scoresFile, int port) throws IOException {
		final List<String[]> scores = new ArrayList<String[]>();
		for (String line : Files.readAllLines(scoresFile.toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty()) {
				scores.add(line.split(","));
			}
		}
		// highest score first
		scores.sort((a, b) -> Integer.parseInt(b[3].trim()) - Integer.parseInt(a[3].trim()));

		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, exchange -> {
			try {
				send(exchange, answer(scores, exchange.getRequestURI()));
			} catch (JSONException e) {
				throw new IOException(e);
			}
		});
		server.start();
		return server;
	}

	private static JSONObject answer(List<String[]> scores, URI uri) throws JSONException {
		JSONArray list = new JSONArray();
		if (uri.getPath().endsWith("highscores10.php")) {
			String id = uri.getQuery() == null ? "" : uri.getQuery().replaceFirst("^id=", "");
			for (int i = 0; i < scores.size() && list.length() < 10; i++) {
				if (scores.get(i)[1].trim().equals(id)) {
					list.put(row(scores.get(i), String.valueOf(i + 1)));
				}
			}
			return new JSONObject().put("10Highscores", list);
		}
		// highscores_all.php: the best score of each category
		TreeMap<Integer, String[]> best = new TreeMap<Integer, String[]>();
		for (String[] s : scores) {
			best.putIfAbsent(Integer.parseInt(s[1].trim()), s);
		}
		for (String[] s : best.values()) {
			list.put(row(s, s[1]).put("category_name", s[2].trim()));
		}
		return new JSONObject().put("Highscores", list);
	}

	private static JSONObject row(String[] score, String id) throws JSONException {
		return new JSONObject().put("id", Integer.parseInt(id.trim()))
				.put("score", Integer.parseInt(score[3].trim()))
				.put("name", score[0].trim());
	}

	private static void send(HttpExchange exchange, JSONObject body) throws IOException {
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** java webservice.HighscoresServer SCORES_FILE PORT */
	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
	}
}
