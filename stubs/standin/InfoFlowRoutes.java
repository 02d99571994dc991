/*
 * Stand-in server part (not part of the app): the news server of the UC infoflow SDK stand-in
 * (stubs/com/uc/application/infoflow), host infoflow.uc-standin.example. It answers from the plain
 * data files under stubs/data/infoflow.uc-standin.example/: channels.txt (id, tab, name), cities.txt
 * (one name a line) and articles/<channel id>.txt (records of "key: value" lines, a blank line
 * between records; "age" is minutes before the server started, "thumbs" names pictures in img/,
 * each "comment" line is one comment). Channel 100 (推荐) lists every channel's articles but the
 * local ones; channel 200 (本地) lists the articles of the asked city and those of no city.
 * JSON answers: {"status": 0, "message": "ok", "data": ...}; an error has its HTTP code as status.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InfoFlowRoutes {

	static final String HOST = "infoflow.uc-standin.example";
	static final long RECOMMEND = 100;
	static final long LOCAL = 200;

	/** Publish times are counted back from here, so that they stay fixed while the server runs. */
	private static final long START = System.currentTimeMillis();

	/** Client events received (the JSON bodies), newest last. */
	static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

	private static Map<Long, String> channels;
	private static List<String> cities;
	/** Each channel's articles, newest first. */
	private static Map<Long, List<Article>> articles;

	private InfoFlowRoutes() {
	}

	static void register() {
		StandInServer.route(HOST + "/api/channels", (exchange, body) -> channels(exchange));
		StandInServer.route(HOST + "/api/articles", (exchange, body) -> articles(exchange));
		StandInServer.route(HOST + "/api/article", (exchange, body) -> article(exchange));
		StandInServer.route(HOST + "/api/related", (exchange, body) -> related(exchange));
		StandInServer.route(HOST + "/api/cities", (exchange, body) -> cities(exchange));
		StandInServer.route(HOST + "/api/event", InfoFlowRoutes::event);
		StandInServer.route(HOST + "/page/article", (exchange, body) -> articlePage(exchange));
		StandInServer.route(HOST + "/page/comments", (exchange, body) -> commentsPage(exchange));
		StandInServer.route(HOST + "/page/comment", (exchange, body) -> commentPage(exchange));
	}

	static final class Article {
		String id;
		long channel;
		String title = "";
		String summary = "";
		String source = "";
		String city = "";
		long time;
		int itemType;
		int styleType;
		boolean top;
		final List<String> thumbs = new ArrayList<>();
		final List<String> comments = new ArrayList<>();
	}

	// ---- data ----

	private static synchronized void load() throws IOException {
		if (articles != null) {
			return;
		}
		File dir = new File(StandInServer.dataDir(), HOST);
		Map<Long, String> channelNames = new LinkedHashMap<>();
		for (String line : lines(new File(dir, "channels.txt"))) {
			String[] parts = line.split("\t", 2);
			channelNames.put(Long.parseLong(parts[0].trim()), parts[1].trim());
		}
		Map<Long, List<Article>> byChannel = new HashMap<>();
		File[] files = new File(dir, "articles").listFiles();
		for (File file : files == null ? new File[0] : files) {
			long channel = Long.parseLong(file.getName().replace(".txt", ""));
			List<Article> list = new ArrayList<>();
			for (List<String[]> record : StandInServer.records(file)) {
				Article article = new Article();
				article.channel = channel;
				list.add(article);
				for (String[] field : record) {
					String key = field[0];
					String value = field[1];
					switch (key) {
						case "id": article.id = value; break;
						case "title": article.title = value; break;
						case "summary": article.summary = value; break;
						case "source": article.source = value; break;
						case "city": article.city = value; break;
						case "age": article.time = START - Long.parseLong(value) * 60000L; break;
						case "type": article.itemType = Integer.parseInt(value); break;
						case "style": article.styleType = Integer.parseInt(value); break;
						case "top": article.top = "yes".equals(value); break;
						case "thumbs": Collections.addAll(article.thumbs, value.split("\\s+")); break;
						case "comment": article.comments.add(value); break;
						default: throw new IOException(file + ": unknown key " + key);
					}
				}
			}
			byChannel.put(channel, list);
		}
		List<Article> all = new ArrayList<>();
		for (Map.Entry<Long, List<Article>> entry : byChannel.entrySet()) {
			if (entry.getKey() != LOCAL) {
				all.addAll(entry.getValue());
			}
		}
		byChannel.put(RECOMMEND, all);
		for (List<Article> list : byChannel.values()) {
			list.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : a.id.compareTo(b.id));
		}
		cities = lines(new File(dir, "cities.txt"));
		channels = channelNames;
		articles = byChannel;
	}

	private static List<String> lines(File file) throws IOException {
		List<String> lines = new ArrayList<>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				lines.add(line);
			}
		}
		return lines;
	}

	private static Article find(String id) throws IOException {
		load();
		for (Map.Entry<Long, List<Article>> entry : articles.entrySet()) {
			if (entry.getKey() != RECOMMEND) {
				for (Article article : entry.getValue()) {
					if (article.id.equals(id)) {
						return article;
					}
				}
			}
		}
		return null;
	}

	// ---- API ----

	private static void channels(HttpExchange exchange) throws IOException {
		load();
		StringBuilder list = new StringBuilder();
		int order = 0;
		for (Map.Entry<Long, String> channel : channels.entrySet()) {
			list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(channel.getKey())
					.append(",\"name\":").append(StandInServer.quote(channel.getValue()))
					.append(",\"order\":").append(order++)
					.append(",\"is_fixed\":").append(channel.getKey() == RECOMMEND)
					.append(",\"is_subscribed\":true}");
		}
		ok(exchange, "{\"channel\":[" + list + "]}");
	}

	/**
	 * One page of a channel: method "new" gives the newest page with the top articles as banners,
	 * "his" the page after the article named by recoid (else older than ftime, else the newest).
	 */
	private static void articles(HttpExchange exchange) throws IOException {
		load();
		Map<String, String> query = StandInServer.query(exchange);
		long channel;
		try {
			channel = Long.parseLong(query.getOrDefault("cid", ""));
		} catch (NumberFormatException e) {
			error(exchange, 400, "cid missing");
			return;
		}
		if (!channels.containsKey(channel)) {
			error(exchange, 404, "no channel " + channel);
			return;
		}
		int count = Math.max(1, Math.min(50, StandInServer.number(query.get("count"), 20)));
		String city = cityKey(query.get("city_name"));
		List<Article> banners = new ArrayList<>();
		List<Article> rest = new ArrayList<>();
		for (Article article : articles.getOrDefault(channel, Collections.<Article>emptyList())) {
			if (channel == LOCAL && !city.isEmpty() && !article.city.isEmpty() && !cityKey(article.city).equals(city)) {
				continue;
			}
			(article.top ? banners : rest).add(article);
		}
		int from = 0;
		if ("his".equals(query.get("method"))) {
			banners.clear();
			String recoid = query.getOrDefault("recoid", "");
			long ftime = StandInServer.number(query.get("ftime"), 0L);
			from = -1;
			for (int i = 0; i < rest.size() && from < 0; i++) {
				if (rest.get(i).id.equals(recoid)) {
					from = i + 1;
				}
			}
			for (int i = 0; i < rest.size() && from < 0 && ftime > 0; i++) {
				if (rest.get(i).time < ftime) {
					from = i;
				}
			}
			if (from < 0) {
				from = ftime > 0 ? rest.size() : 0;
			}
		}
		List<Article> items = rest.subList(Math.min(from, rest.size()), Math.min(from + count, rest.size()));
		StringBuilder data = new StringBuilder("{\"items\":").append(ids(items))
				.append(",\"banners\":").append(ids(banners)).append(",\"articles\":{");
		List<Article> page = new ArrayList<>(banners);
		page.addAll(items);
		for (int i = 0; i < page.size(); i++) {
			data.append(i == 0 ? "" : ",").append(StandInServer.quote(page.get(i).id)).append(':').append(json(page.get(i)));
		}
		ok(exchange, data.append("}}").toString());
	}

	private static void article(HttpExchange exchange) throws IOException {
		Article article = find(StandInServer.query(exchange).getOrDefault("id", ""));
		if (article == null) {
			error(exchange, 404, "no such article");
			return;
		}
		ok(exchange, json(article));
	}

	/** Up to count (default 5) other articles of the article's channel, nearest in time first. */
	private static void related(HttpExchange exchange) throws IOException {
		Map<String, String> query = StandInServer.query(exchange);
		Article article = find(query.getOrDefault("aid", ""));
		if (article == null) {
			error(exchange, 404, "no such article");
			return;
		}
		List<Article> others = new ArrayList<>(articles.get(article.channel));
		others.remove(article);
		others.sort((a, b) -> Long.compare(Math.abs(a.time - article.time), Math.abs(b.time - article.time)));
		int count = Math.max(0, Math.min(others.size(), StandInServer.number(query.get("count"), 5)));
		StringBuilder list = new StringBuilder();
		for (Article other : others.subList(0, count)) {
			list.append(list.length() == 0 ? "" : ",").append(json(other));
		}
		ok(exchange, "{\"articles\":[" + list + "]}");
	}

	private static void cities(HttpExchange exchange) throws IOException {
		load();
		StringBuilder list = new StringBuilder();
		for (String city : cities) {
			list.append(list.length() == 0 ? "" : ",").append("{\"name\":").append(StandInServer.quote(city.trim())).append('}');
		}
		ok(exchange, "{\"cities\":[" + list + "]}");
	}

	/** The sink for client events: keeps each posted JSON body. */
	private static void event(HttpExchange exchange, String body) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod()) || !body.trim().startsWith("{")) {
			error(exchange, 400, "POST a JSON object");
			return;
		}
		EVENTS.add(body);
		ok(exchange, "{\"received\":" + EVENTS.size() + "}");
	}

	// ---- pages ----

	private static void articlePage(HttpExchange exchange) throws IOException {
		Article article = find(StandInServer.query(exchange).getOrDefault("id", ""));
		if (article == null) {
			page(exchange, 404, "404", "<p>没有这篇文章</p>");
			return;
		}
		StringBuilder html = new StringBuilder("<h2>").append(html(article.title)).append("</h2><p>")
				.append(html(article.source)).append(" ")
				.append(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(article.time))).append("</p>");
		for (String thumb : article.thumbs) {
			html.append("<img style=\"width:100%\" src=\"").append(thumbUrl(thumb)).append("\">");
		}
		html.append("<p>").append(html(article.summary)).append("</p>");
		page(exchange, 200, article.title, html.toString());
	}

	private static void commentsPage(HttpExchange exchange) throws IOException {
		Article article = find(StandInServer.query(exchange).getOrDefault("id", ""));
		if (article == null) {
			page(exchange, 404, "404", "<p>没有这篇文章</p>");
			return;
		}
		StringBuilder html = new StringBuilder("<h3>评论 ").append(article.comments.size()).append("</h3><ul>");
		for (int i = 0; i < article.comments.size(); i++) {
			html.append("<li><a href=\"").append(html(commentUrl(article, i))).append("\">")
					.append(html(article.comments.get(i))).append("</a></li>");
		}
		page(exchange, 200, "评论", html.append("</ul>").toString());
	}

	private static void commentPage(HttpExchange exchange) throws IOException {
		Map<String, String> query = StandInServer.query(exchange);
		Article article = find(query.getOrDefault("id", ""));
		int n = StandInServer.number(query.get("n"), -1);
		if (article == null || n < 0 || n >= article.comments.size()) {
			page(exchange, 404, "404", "<p>没有这条评论</p>");
			return;
		}
		page(exchange, 200, "评论", "<p>" + html(article.comments.get(n)) + "</p><p>" + html(article.title) + "</p>");
	}

	// ---- writing ----

	private static String json(Article article) {
		StringBuilder thumbs = new StringBuilder();
		for (String thumb : article.thumbs) {
			thumbs.append(thumbs.length() == 0 ? "" : ",").append("{\"url\":").append(StandInServer.quote(thumbUrl(thumb))).append('}');
		}
		String url = "http://" + HOST + "/page/article?id=" + article.id;
		return "{\"id\":" + StandInServer.quote(article.id) + ",\"recoid\":" + StandInServer.quote(article.id) + ",\"special_id\":" + StandInServer.quote(article.id)
				+ ",\"title\":" + StandInServer.quote(article.title) + ",\"summary\":" + StandInServer.quote(article.summary)
				+ ",\"source_name\":" + StandInServer.quote(article.source)
				+ ",\"item_type\":" + article.itemType + ",\"style_type\":" + article.styleType
				+ ",\"publish_time\":" + article.time + ",\"grab_time\":" + article.time
				+ ",\"url\":" + StandInServer.quote(url) + ",\"share_url\":" + StandInServer.quote(url)
				+ ",\"cmt_url\":" + StandInServer.quote("http://" + HOST + "/page/comments?id=" + article.id)
				+ ",\"cmt_cnt\":" + article.comments.size() + ",\"cmt_enabled\":true"
				+ ",\"thumbnails\":[" + thumbs + "]}";
	}

	private static String ids(List<Article> list) {
		StringBuilder ids = new StringBuilder("[");
		for (Article article : list) {
			ids.append(ids.length() == 1 ? "" : ",").append("{\"id\":").append(StandInServer.quote(article.id)).append('}');
		}
		return ids.append(']').toString();
	}

	private static String thumbUrl(String name) {
		return "http://" + HOST + "/img/" + name + ".png";
	}

	private static String commentUrl(Article article, int n) {
		return "http://" + HOST + "/page/comment?id=" + article.id + "&n=" + n;
	}

	private static void ok(HttpExchange exchange, String data) throws IOException {
		StandInServer.send(exchange, 200, "application/json; charset=utf-8",
				("{\"status\":0,\"message\":\"ok\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
	}

	private static void error(HttpExchange exchange, int code, String message) throws IOException {
		StandInServer.send(exchange, code, "application/json; charset=utf-8",
				("{\"status\":" + code + ",\"message\":" + StandInServer.quote(message) + "}").getBytes(StandardCharsets.UTF_8));
	}

	private static void page(HttpExchange exchange, int code, String title, String body) throws IOException {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
				+ "content=\"width=device-width\"><title>" + html(title) + "</title></head><body>" + body + "</body></html>";
		StandInServer.send(exchange, code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---- reading ----

	/** A city name without a trailing 市, so that 杭州 and 杭州市 match. */
	private static String cityKey(String city) {
		city = city == null ? "" : city.trim();
		return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}
}
