/*
 * Stand-in server part (not part of the app): the search-suggestion and hot-word APIs that the news
 * search screen (com.lu.news.activity.SearchAct) calls.
 * - http://sugs.m.sm.cn/api?wd=<typed text>: the words of stubs/data/sugs.m.sm.cn/words.txt (one a
 *   line) that contain the typed text, ignoring case, at most 10, as ["<typed text>",["w1","w2",..]].
 * - http://api.m.sm.cn/rest?method=tools.hot&size=<n>: the hot words of
 *   stubs/data/api.m.sm.cn/hot.txt (one a line), the first n of them (0: all), as [{"title":"w1"},..].
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class SearchRoutes {

	private static final int MAX_SUGGESTIONS = 10;

	private SearchRoutes() {
	}

	static void register() {
		StandInServer.route("sugs.m.sm.cn/api", (exchange, body) -> suggestions(exchange));
		StandInServer.route("api.m.sm.cn/rest", (exchange, body) -> hotWords(exchange));
	}

	private static void suggestions(HttpExchange exchange) throws IOException {
		String typed = StandInServer.query(exchange).getOrDefault("wd", "");
		StringBuilder json = new StringBuilder("[").append(StandInServer.quote(typed)).append(",[");
		String key = typed.trim().toLowerCase(Locale.ROOT);
		int count = 0;
		for (String word : words("sugs.m.sm.cn", "words.txt")) {
			if (!key.isEmpty() && count < MAX_SUGGESTIONS && word.toLowerCase(Locale.ROOT).contains(key)) {
				json.append(count++ == 0 ? "" : ",").append(StandInServer.quote(word));
			}
		}
		send(exchange, json.append("]]").toString());
	}

	private static void hotWords(HttpExchange exchange) throws IOException {
		if (!"tools.hot".equals(StandInServer.query(exchange).getOrDefault("method", ""))) {
			StandInServer.send(exchange, 404, "text/plain", "unknown method".getBytes(StandardCharsets.UTF_8));
			return;
		}
		int size;
		try {
			size = Integer.parseInt(StandInServer.query(exchange).getOrDefault("size", ""));
		} catch (NumberFormatException e) {
			size = 0;
		}
		List<String> words = words("api.m.sm.cn", "hot.txt");
		if (size > 0 && size < words.size()) {
			words = words.subList(0, size);
		}
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < words.size(); i++) {
			json.append(i == 0 ? "" : ",").append("{\"title\":").append(StandInServer.quote(words.get(i))).append('}');
		}
		send(exchange, json.append(']').toString());
	}

	private static List<String> words(String host, String file) throws IOException {
		List<String> words = new ArrayList<>();
		for (String line : Files.readAllLines(new File(new File(StandInServer.dataDir(), host), file).toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty()) {
				words.add(line.trim());
			}
		}
		return words;
	}

	private static void send(HttpExchange exchange, String json) throws IOException {
		StandInServer.send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}
}
