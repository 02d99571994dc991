/*
 * Stand-in server part (not part of the app): the feedback server of com.lu.feedback.
 * POST www.feedback-host.example/page_feedback/insertFeedBack.jsp with the form field json (one
 * feedback as a JSON object, feedback_content not empty) stores it and answers {"code":200};
 * anything else answers {"code":400}. GET www.app-host.example/getFeedBackReply?app_Type=..&mobileImei=..
 * answers the JSON array of the feedback stored for that app type and device, oldest first, as it
 * was posted (no one answers here, so no reply_content). The store lives while the server runs.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FeedBackRoutes {

	/** The feedback received, as posted (JSON objects), oldest first. */
	private static final List<String> FEEDBACK = new ArrayList<>();

	private FeedBackRoutes() {
	}

	static void register() {
		StandInServer.route("www.feedback-host.example/page_feedback/insertFeedBack.jsp", FeedBackRoutes::insert);
		StandInServer.route("www.app-host.example/getFeedBackReply", (exchange, body) -> replies(exchange));
	}

	private static void insert(HttpExchange exchange, String body) throws IOException {
		String json = form(body).getOrDefault("json", "").trim();
		if (!"POST".equals(exchange.getRequestMethod()) || !json.startsWith("{") || field(json, "feedback_content").trim().isEmpty()) {
			answer(exchange, "{\"code\":400,\"msg\":\"POST json with a feedback_content\"}");
			return;
		}
		synchronized (FEEDBACK) {
			FEEDBACK.add(json);
		}
		answer(exchange, "{\"code\":200,\"msg\":\"ok\"}");
	}

	private static void replies(HttpExchange exchange) throws IOException {
		Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
		StringBuilder out = new StringBuilder("[");
		synchronized (FEEDBACK) {
			for (String json : FEEDBACK) {
				if (field(json, "app_type").equals(query.getOrDefault("app_Type", ""))
						&& field(json, "mobile_imei").equals(query.getOrDefault("mobileImei", ""))) {
					out.append(out.length() > 1 ? "," : "").append(json);
				}
			}
		}
		answer(exchange, out.append(']').toString());
	}

	private static void answer(HttpExchange exchange, String json) throws IOException {
		StandInServer.send(exchange, 200, "application/json; charset=utf-8", json.getBytes("UTF-8"));
	}

	/** The fields of a form-encoded text (a body or a query). */
	private static Map<String, String> form(String raw) throws IOException {
		Map<String, String> fields = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return fields;
	}

	/** The string value of a top-level key of a JSON object, "" when it has none. */
	private static String field(String json, String key) {
		int at = json.indexOf("\"" + key + "\":\"");
		if (at < 0) {
			return "";
		}
		StringBuilder value = new StringBuilder();
		for (int i = at + key.length() + 4; i < json.length() && json.charAt(i) != '"'; i++) {
			char c = json.charAt(i);
			if (c == '\\') {
				c = json.charAt(++i);
				if (c == 'u') {
					c = (char) Integer.parseInt(json.substring(i + 1, i + 5), 16);
					i += 4;
				} else if (c == 'n') {
					c = '\n';
				} else if (c == 't') {
					c = '\t';
				}
			}
			value.append(c);
		}
		return value.toString();
	}
}
