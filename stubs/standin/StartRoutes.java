/*
 * Stand-in server part (not part of the app): the backup hosts of the browser's start data. The
 * data are plain files under stubs/data/: the config JSON (www.appvendor.example/backgrounds/config,
 * "SAME" and "browserlu" objects of "pref" keys), the home-page sites
 * (www.homesites.example/backgrounds/browser_home*.xml, <site> with id, name, icon, url; icons under
 * icons/) and the home-page news list (www.appvendor.example/backgrounds/news_list.json, pictures
 * under news/). The backups config-mirror.example/config and mirror.homesites.example/browser_home*.xml
 * answer with the same files.
 */
package standin;

import java.io.File;
import java.nio.file.Files;

final class StartRoutes {

	private StartRoutes() {
	}

	static void register() {
		mirror("config-mirror.example/config", "www.appvendor.example/backgrounds/config");
		mirror("mirror.homesites.example/browser_home.xml", "www.homesites.example/backgrounds/browser_home.xml");
		mirror("mirror.homesites.example/browser_home_zhcn_new.xml", "www.homesites.example/backgrounds/browser_home_zhcn_new.xml");
	}

	private static void mirror(String hostAndPath, String dataFile) {
		StandInServer.route(hostAndPath, (exchange, body) -> StandInServer.send(exchange, 200, "text/plain; charset=utf-8",
				Files.readAllBytes(new File(StandInServer.dataDir(), dataFile).toPath())));
	}
}
