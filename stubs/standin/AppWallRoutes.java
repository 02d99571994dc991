/*
 * Stand-in server part (not part of the app): the app-wall and house-ad (campaign) server of
 * com.lu.recommendapp and com.lu.promotion. The app-wall XML (backgrounds/adwall*.xml: <app> with
 * id, name, packagename, description, icon, url, bakurl), the campaign XML (backgrounds/housead*.xml:
 * <app> with id, repeat, image, package, url/urlnew, urlbak, title, des), the logos and campaign
 * images are plain data files under stubs/data/www.ads-host.example/, the APKs they link under
 * stubs/data/download.ads-host.example/. The backup host backup-host.example (/<name>.xml) and the
 * Wi-Fi promotion's hosts www.promo-host.example (/backgrounds/<name>.xml) and mirror-host.example
 * (/<name>.xml) serve the same XML files.
 */
package standin;

import java.io.File;
import java.nio.file.Files;

final class AppWallRoutes {

	static final String HOST = "www.ads-host.example";

	private AppWallRoutes() {
	}

	static void register() {
		File[] files = new File(new File(StandInServer.dataDir(), HOST), "backgrounds").listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (!file.getName().endsWith(".xml")) {
				continue;
			}
			StandInServer.Route route = (exchange, body) ->
					StandInServer.send(exchange, 200, "text/xml; charset=utf-8", Files.readAllBytes(file.toPath()));
			StandInServer.route("backup-host.example/" + file.getName(), route);
			StandInServer.route("mirror-host.example/" + file.getName(), route);
			StandInServer.route("www.promo-host.example/backgrounds/" + file.getName(), route);
		}
	}
}
