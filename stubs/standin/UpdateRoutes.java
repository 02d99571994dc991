/*
 * Stand-in server part (not part of the app): the update server of com.lu.autoupdate. The update
 * XML (<site><app> per app: version, url, bakurl, package, updatelog, force_update_version) and the
 * APK it names are plain data files under stubs/data/www.updates.example/ (backgrounds/update*.xml,
 * apk/). The backup host backup.updates.example serves the same files at its own paths
 * (/update*.xml, /apk/...).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

final class UpdateRoutes {

	static final String HOST = "www.updates.example";
	static final String BACKUP = "backup.updates.example";

	private UpdateRoutes() {
	}

	static void register() {
		for (String name : new String[] {"update.xml", "update_zhcn.xml"}) {
			StandInServer.route(BACKUP + "/" + name, (exchange, body) -> file(exchange, "backgrounds/" + name));
		}
		StandInServer.route(BACKUP + "/apk/com.lu.browserlu_3.apk", (exchange, body) -> file(exchange, "apk/com.lu.browserlu_3.apk"));
	}

	/** Answers with the primary host's data file, or 404. */
	private static void file(HttpExchange exchange, String path) throws IOException {
		File file = new File(new File(StandInServer.dataDir(), HOST), path);
		if (!file.isFile()) {
			StandInServer.send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
			return;
		}
		String type = path.endsWith(".xml") ? "text/xml; charset=utf-8" : "application/vnd.android.package-archive";
		StandInServer.send(exchange, 200, type, Files.readAllBytes(file.toPath()));
	}
}
