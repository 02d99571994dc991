/*
 * Stand-in server part (not part of the app): the ad servers. Media manager ("ZhiKe") host
 * shuttle.bayescom.com: POST /shuttle with the device JSON answers {"code":200,"imp":[...]} with the
 * ad of stubs/data/shuttle.bayescom.com/ads.txt whose "spot" is the asked "adspotid" (an empty list
 * when none is), code 400 without adspotid, appid or appkey. Feed-ad DSP host dsp.brand.evrovan.com:
 * POST /ldsbid answers {"status":0,"ad":{...}} with the first ad of stubs/data/dsp.brand.evrovan.com/
 * ads.txt whose template ("tpl") is one the request accepts, {"status":1} when none is, 2 without
 * pid. Both hosts: GET /track?e=<event>&id=<ad> records a tracking hit, GET /track/log lists the hits,
 * one "host event id" a line. ads.txt: records of "key: value" lines, a blank line between records.
 * Pictures, landing pages, the self banner XML and the self splash list are plain data files.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AdRoutes {

	static final String MEDIA = "shuttle.bayescom.com";
	static final String DSP = "dsp.brand.evrovan.com";

	/** Tracking hits, "host event id", oldest first. */
	private static final List<String> HITS = Collections.synchronizedList(new ArrayList<String>());

	private AdRoutes() {
	}

	static void register() {
		StandInServer.route(MEDIA + "/shuttle", AdRoutes::shuttle);
		StandInServer.route(DSP + "/ldsbid", AdRoutes::ldsbid);
		for (String host : new String[] {MEDIA, DSP}) {
			StandInServer.route(host + "/track", (exchange, body) -> track(exchange, host));
			StandInServer.route(host + "/track/log", (exchange, body) -> send(exchange, "text/plain; charset=utf-8", String.join("\n", HITS)));
		}
	}

	/** The media manager: one ad for the asked position, or none. */
	private static void shuttle(HttpExchange exchange, String body) throws IOException {
		String spot = field(body, "adspotid");
		if (spot.isEmpty() || field(body, "appid").isEmpty() || field(body, "appkey").isEmpty()) {
			send(exchange, "application/json; charset=utf-8", "{\"code\":400,\"msg\":\"adspotid, appid and appkey are required\"}");
			return;
		}
		StringBuilder imp = new StringBuilder();
		for (Map<String, String> ad : ads(MEDIA)) {
			if (spot.equals(ad.get("spot"))) {
				String track = "http://" + MEDIA + "/track?id=" + ad.get("id") + "&e=";
				imp.append("{\"link\":").append(StandInServer.quote(ad.get("link")))
						.append(",\"deeplink\":").append(StandInServer.quote(ad.getOrDefault("deeplink", "")))
						.append(",\"imptk\":[").append(StandInServer.quote(track + "imp")).append(']')
						.append(",\"clicktk\":[").append(StandInServer.quote(track + "click")).append(']')
						.append(",\"image\":[");
				String[] images = ad.getOrDefault("images", "").trim().split("\\s+");
				for (int i = 0; i + 1 < images.length; i += 2) {
					imp.append(i == 0 ? "" : ",").append("{\"type\":").append(Integer.parseInt(images[i]))
							.append(",\"iurl\":").append(StandInServer.quote(images[i + 1])).append('}');
				}
				imp.append("],\"word\":[{\"type\":1,\"text\":").append(StandInServer.quote(ad.get("title")))
						.append("},{\"type\":2,\"text\":").append(StandInServer.quote(ad.getOrDefault("desc", ""))).append("}]}");
				break;
			}
		}
		send(exchange, "application/json; charset=utf-8", "{\"code\":200,\"imp\":[" + imp + "]}");
	}

	/** The feed-ad DSP: the first ad in a template the request accepts. */
	private static void ldsbid(HttpExchange exchange, String body) throws IOException {
		if (field(body, "pid").isEmpty()) {
			send(exchange, "application/json; charset=utf-8", "{\"status\":2}");
			return;
		}
		List<String> templates = new ArrayList<>();
		Matcher matcher = Pattern.compile("\"id\"\\s*:\\s*(\\d+)").matcher(body);
		while (matcher.find()) {
			templates.add(matcher.group(1));
		}
		for (Map<String, String> ad : ads(DSP)) {
			if (templates.contains(ad.get("tpl"))) {
				String track = "http://" + DSP + "/track?id=" + ad.get("id") + "&e=";
				StringBuilder imgs = new StringBuilder();
				for (String img : ad.getOrDefault("imgs", "").trim().split("\\s+")) {
					imgs.append(imgs.length() == 0 ? "" : ",").append(StandInServer.quote(img));
				}
				send(exchange, "application/json; charset=utf-8", "{\"status\":0,\"ad\":{\"tpl\":" + ad.get("tpl")
						+ ",\"title\":" + StandInServer.quote(ad.get("title")) + ",\"client\":" + StandInServer.quote(ad.get("client"))
						+ ",\"imgs\":[" + imgs + "],\"imp\":" + StandInServer.quote(track + "imp") + ",\"click\":" + StandInServer.quote(track + "click")
						+ ",\"landing\":" + StandInServer.quote(ad.get("landing")) + "}}");
				return;
			}
		}
		send(exchange, "application/json; charset=utf-8", "{\"status\":1}");
	}

	private static void track(HttpExchange exchange, String host) throws IOException {
		Map<String, String> query = new LinkedHashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		if (!query.containsKey("e") || !query.containsKey("id")) {
			StandInServer.send(exchange, 400, "text/plain", "e and id are required".getBytes(StandardCharsets.UTF_8));
			return;
		}
		HITS.add(host + " " + query.get("e") + " " + query.get("id"));
		StandInServer.send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
	}

	/** The records of stubs/data/<host>/ads.txt, read on each request. */
	private static List<Map<String, String>> ads(String host) throws IOException {
		List<Map<String, String>> ads = new ArrayList<>();
		Map<String, String> ad = null;
		for (String line : Files.readAllLines(new File(new File(StandInServer.dataDir(), host), "ads.txt").toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				ad = null;
				continue;
			}
			if (ad == null) {
				ad = new LinkedHashMap<>();
				ads.add(ad);
			}
			int colon = line.indexOf(':');
			ad.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
		}
		return ads;
	}

	/** A string field of a flat JSON body, "" when it is missing. */
	private static String field(String json, String name) {
		Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		return matcher.find() ? matcher.group(1) : "";
	}

	private static void send(HttpExchange exchange, String type, String text) throws IOException {
		StandInServer.send(exchange, 200, type, text.getBytes(StandardCharsets.UTF_8));
	}
}
