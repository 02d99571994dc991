/*
 * Stand-in server part (not part of the app): the quick-video open API that
 * com.lu.news.quickvideo.api.RequestControl calls (http://open.k.360kan.com/api/). It answers from the
 * plain data files under stubs/data/open.k.360kan.com/: channels.txt (id, tab, name) and
 * videos/<channel id>.txt (records of "key: value" lines, a blank line between records; "age" is
 * minutes before the server started, "cover" and "avatar" name pictures in img/, "file" names the
 * video file in media/ that the play info hands out as cdn_url; a video without "file" has no
 * cdn_url). Channel 24 (推荐) lists the videos of every channel. The media and img files are served
 * as plain files (with Range).
 * A request must carry the signature parameters (time, rand_num, auth_code); the secret key is the
 * app's, so the signature itself is not checked.
 * JSON answers: {"errno": 0, "msg": "ok", "data": ...}; an error has its HTTP code as errno.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class VideoRoutes {

	static final String HOST = "open.k.360kan.com";
	static final long RECOMMEND = 24;

	/** Publish times are counted back from here, so that they stay fixed while the server runs. */
	private static final long START = System.currentTimeMillis();

	private static Map<Long, String> channels;
	/** Each channel's videos, newest first. */
	private static Map<Long, List<Video>> videos;

	private VideoRoutes() {
	}

	static void register() {
		StandInServer.route(HOST + "/api/server/video/channel", (exchange, body) -> channels(exchange));
		StandInServer.route(HOST + "/api/server/video/list", (exchange, body) -> list(exchange));
		StandInServer.route(HOST + "/api/server/video/play", (exchange, body) -> play(exchange));
		StandInServer.route(HOST + "/api/server/video/relate", (exchange, body) -> relate(exchange));
		StandInServer.route(HOST + "/api/h5/video/detail", (exchange, body) -> detailPage(exchange));
	}

	static final class Video {
		String id;
		long channel;
		String title = "";
		String author = "";
		String avatar = "";
		String cover = "";
		String file = "";
		int duration;
		int plays;
		long time;
	}

	// ---- data ----

	private static synchronized void load() throws IOException {
		if (videos != null) {
			return;
		}
		File dir = new File(StandInServer.dataDir(), HOST);
		Map<Long, String> names = new LinkedHashMap<>();
		for (String line : Files.readAllLines(new File(dir, "channels.txt").toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				String[] parts = line.split("\t", 2);
				names.put(Long.parseLong(parts[0].trim()), parts[1].trim());
			}
		}
		Map<Long, List<Video>> byChannel = new HashMap<>();
		List<Video> all = new ArrayList<>();
		File[] files = new File(dir, "videos").listFiles();
		for (File file : files == null ? new File[0] : files) {
			long channel = Long.parseLong(file.getName().replace(".txt", ""));
			List<Video> list = new ArrayList<>();
			for (List<String[]> record : StandInServer.records(file)) {
				Video video = new Video();
				video.channel = channel;
				list.add(video);
				for (String[] field : record) {
					String key = field[0];
					String value = field[1];
					switch (key) {
						case "id": video.id = value; break;
						case "title": video.title = value; break;
						case "author": video.author = value; break;
						case "avatar": video.avatar = value; break;
						case "cover": video.cover = value; break;
						case "file": video.file = value; break;
						case "duration": video.duration = Integer.parseInt(value); break;
						case "plays": video.plays = Integer.parseInt(value); break;
						case "age": video.time = START - Long.parseLong(value) * 60000L; break;
						default: throw new IOException(file + ": unknown key " + key);
					}
				}
			}
			byChannel.put(channel, list);
			all.addAll(list);
		}
		byChannel.put(RECOMMEND, all);
		for (List<Video> list : byChannel.values()) {
			list.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : a.id.compareTo(b.id));
		}
		channels = names;
		videos = byChannel;
	}

	private static Video find(String id) throws IOException {
		load();
		for (Video video : videos.get(RECOMMEND)) {
			if (video.id.equals(id)) {
				return video;
			}
		}
		return null;
	}

	// ---- API ----

	private static void channels(HttpExchange exchange) throws IOException {
		if (!signed(exchange)) {
			return;
		}
		load();
		StringBuilder list = new StringBuilder();
		int order = 0;
		for (Map.Entry<Long, String> channel : channels.entrySet()) {
			list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(channel.getKey())
					.append(",\"name\":").append(StandInServer.quote(channel.getValue()))
					.append(",\"order\":").append(order++).append('}');
		}
		ok(exchange, "[" + list + "]");
	}

	/**
	 * One page (pageSize, default 20) of a channel: direction "down" gives the newest page, "up" the
	 * page after the one that backdata (as the last answer gave it) ends at.
	 */
	private static void list(HttpExchange exchange) throws IOException {
		if (!signed(exchange)) {
			return;
		}
		load();
		Map<String, String> query = StandInServer.query(exchange);
		long channel = StandInServer.number(query.get("channel_id"), -1L);
		if (!videos.containsKey(channel)) {
			error(exchange, 404, "no channel " + query.get("channel_id"));
			return;
		}
		int size = Math.max(1, Math.min(50, StandInServer.number(query.get("pageSize"), 20)));
		int from = 0;
		if ("up".equals(query.get("direction"))) {
			String backdata = query.getOrDefault("backdata", "");
			int at = backdata.indexOf("\"offset\":");
			from = at < 0 ? 0 : StandInServer.number(backdata.substring(at + 9).replaceAll("\\D.*", ""), 0);
		}
		List<Video> all = videos.get(channel);
		List<Video> page = all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
		String backdata = "{\"offset\":" + (from + page.size()) + "}";
		ok(exchange, "{\"list\":" + json(page) + ",\"backdata\":" + StandInServer.quote(backdata) + "}");
	}

	private static void play(HttpExchange exchange) throws IOException {
		if (!signed(exchange)) {
			return;
		}
		Video video = find(StandInServer.query(exchange).getOrDefault("id", ""));
		if (video == null) {
			error(exchange, 404, "no such video");
			return;
		}
		File media = new File(new File(StandInServer.dataDir(), HOST), "media/" + video.file);
		if (video.file.isEmpty() || !media.isFile()) {
			ok(exchange, "{}");
			return;
		}
		String url = mediaUrl(video);
		ok(exchange, "{\"cdn_url\":" + StandInServer.quote(url) + ",\"width\":64,\"height\":48,\"duration\":" + video.duration
				+ ",\"size\":" + media.length() + ",\"extension\":\"mp4\",\"definition\":\"SD\",\"expire\":93600"
				+ ",\"cdn_url_hash\":" + StandInServer.quote(md5(url)) + "}");
	}

	/**
	 * Page pageNo (from 0, pageSize default 10) of the other videos: the video's own channel first,
	 * then the rest, each nearest in time first.
	 */
	private static void relate(HttpExchange exchange) throws IOException {
		if (!signed(exchange)) {
			return;
		}
		Map<String, String> query = StandInServer.query(exchange);
		Video video = find(query.getOrDefault("id", ""));
		if (video == null) {
			error(exchange, 404, "no such video");
			return;
		}
		List<Video> others = new ArrayList<>(videos.get(RECOMMEND));
		others.remove(video);
		others.sort(Comparator.comparingInt((Video other) -> other.channel == video.channel ? 0 : 1)
				.thenComparingLong(other -> Math.abs(other.time - video.time)));
		int size = Math.max(1, Math.min(50, StandInServer.number(query.get("pageSize"), 10)));
		int from = Math.max(0, StandInServer.number(query.get("pageNo"), 0)) * size;
		ok(exchange, json(others.subList(Math.min(from, others.size()), Math.min(from + size, others.size()))));
	}

	/** The H5 page of a video: title, author and a video element (or the cover when it can't be played). */
	private static void detailPage(HttpExchange exchange) throws IOException {
		Video video = find(StandInServer.query(exchange).getOrDefault("id", ""));
		String html;
		int code = 200;
		if (video == null) {
			code = 404;
			html = "<p>视频不存在</p>";
		} else {
			html = "<h3>" + html(video.title) + "</h3><p>" + html(video.author) + " · " + video.plays + "次播放</p>"
					+ (video.file.isEmpty()
					? "<img style=\"width:100%\" src=\"" + imageUrl(video.cover) + "\"><p>该视频暂时无法播放</p>"
					: "<video style=\"width:100%\" controls poster=\"" + imageUrl(video.cover) + "\" src=\""
					+ mediaUrl(video) + "\"></video>");
		}
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + (video == null ? "404" : html(video.title)) + "</title></head><body>" + html + "</body></html>";
		StandInServer.send(exchange, code, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	// ---- writing ----

	private static String json(List<Video> list) {
		StringBuilder out = new StringBuilder("[");
		for (Video video : list) {
			out.append(out.length() == 1 ? "" : ",").append("{\"id\":").append(StandInServer.quote(video.id))
					.append(",\"title\":").append(StandInServer.quote(video.title))
					.append(",\"cover\":").append(StandInServer.quote(imageUrl(video.cover)))
					.append(",\"duration\":").append(video.duration)
					.append(",\"playCnt\":").append(video.plays)
					.append(",\"publicTime\":").append(video.time / 1000)
					.append(",\"author\":{\"name\":").append(StandInServer.quote(video.author))
					.append(",\"avatar\":").append(StandInServer.quote(imageUrl(video.avatar))).append('}')
					.append(",\"extData\":").append(StandInServer.quote("{\"channel\":" + video.channel + "}"))
					.append(",\"catNames\":").append(StandInServer.quote(channels.getOrDefault(video.channel, "")))
					.append('}');
		}
		return out.append(']').toString();
	}

	private static String imageUrl(String name) {
		return "http://" + HOST + "/img/" + name + ".png";
	}

	private static String mediaUrl(Video video) {
		return "http://" + HOST + "/media/" + video.file;
	}

	private static void ok(HttpExchange exchange, String data) throws IOException {
		StandInServer.send(exchange, 200, "application/json; charset=utf-8",
				("{\"errno\":0,\"msg\":\"ok\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
	}

	private static void error(HttpExchange exchange, int code, String message) throws IOException {
		StandInServer.send(exchange, code, "application/json; charset=utf-8",
				("{\"errno\":" + code + ",\"msg\":" + StandInServer.quote(message) + "}").getBytes(StandardCharsets.UTF_8));
	}

	/** Answers 403 and returns false when a signature parameter is missing. */
	private static boolean signed(HttpExchange exchange) throws IOException {
		Map<String, String> query = StandInServer.query(exchange);
		for (String key : new String[] {"time", "rand_num", "auth_code"}) {
			if (query.getOrDefault(key, "").isEmpty()) {
				error(exchange, 403, key + " missing");
				return false;
			}
		}
		return true;
	}

	private static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- reading ----
}
