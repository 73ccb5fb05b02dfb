/*
 * Stand-in for the offer wall's server (games.example and wall.example), which can't be had here: a
 * small working replacement on 127.0.0.1:80 whose catalogue is wall.json in the folder it is given,
 * reached through the hosts file there (-Djdk.net.hosts.file). Every answer is computed from the
 * request and the catalogue; GET and POST are answered alike.
 */
package wallserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallServer implements HttpHandler {
	private static final int APK_SIZE = 20000;

	private final File dir;
	private final JSONArray accounts;
	/** The catalogue's games, as the wall lists them. */
	public final JSONArray games;
	private final Set<String> rewards = Collections.synchronizedSet(new HashSet<String>());
	private final HttpServer server;
	/** Every request's path and query, in the order they came. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public WallServer(File dir) throws IOException, JSONException {
		this.dir = dir;
		JSONObject catalogue = new JSONObject(
				new String(Files.readAllBytes(new File(dir, "wall.json").toPath()), StandardCharsets.UTF_8));
		accounts = catalogue.getJSONArray("accounts");
		games = catalogue.getJSONArray("games");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		requests.add(exchange.getRequestURI().toString());
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String type = "text/plain; charset=utf-8";
		byte[] body;
		try {
			if (path.equals("/GameIsExist.aspx")) {
				body = gameList(query.get("gid"), query.get("gamekey")).getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("/GameImg/")) {
				body = game("GameImg", path.substring("/GameImg/".length())) == null ? null
						: Files.readAllBytes(new File(dir, "GameImg.png").toPath());
				type = "image/png";
			} else if (path.equals("/GameInfo.aspx")) {
				body = infoPage(game("GameDataId", query.get("gid")));
				type = "text/html; charset=utf-8";
			} else if (path.equals("/dl.aspx")) {
				body = apk(game("GameDataId", query.get("gid")));
				type = "application/vnd.android.package-archive";
			} else if (path.equals("/GameDownloadRelate.aspx")) {
				body = reward(query.get("mid"), query.get("rid")).getBytes(StandardCharsets.UTF_8);
			} else {
				body = null;
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			// sent a KB at a time, as a slow line would, so that a download's progress moves
			for (int sent = 0; sent < body.length; sent += 1024) {
				out.write(body, sent, Math.min(1024, body.length - sent));
				out.flush();
				LockSupport.parkNanos(40000000L);
			}
			out.close();
		}
		exchange.close();
	}

	private static Map<String, String> query(String rawQuery) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return query;
	}

	private boolean isAccount(String field, String value) throws JSONException {
		for (int i = 0; i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).getString(field).equals(value)) {
				return true;
			}
		}
		return false;
	}

	private JSONObject game(String field, String value) throws JSONException {
		for (int i = 0; i < games.length(); i++) {
			if (games.getJSONObject(i).getString(field).equals(value)) {
				return games.getJSONObject(i);
			}
		}
		return null;
	}

	// "0" unless gid and gamekey name one account; else the games, each with its position as GameId
	private String gameList(String gid, String gamekey) throws JSONException {
		boolean known = false;
		for (int i = 0; i < accounts.length(); i++) {
			JSONObject account = accounts.getJSONObject(i);
			known |= account.getString("gid").equals(gid) && account.getString("gamekey").equals(gamekey);
		}
		if (!known) {
			return "0";
		}
		JSONArray list = new JSONArray();
		for (int i = 0; i < games.length(); i++) {
			list.put(new JSONObject(games.getJSONObject(i).toString()).put("GameId", i));
		}
		return new JSONObject().put("Game", list).toString();
	}

	private static byte[] infoPage(JSONObject game) throws JSONException {
		if (game == null) {
			return null;
		}
		return ("<html><body><h1>" + game.getString("GameName") + "</h1><p>版本" + game.getString("GameEdition")
				+ " | " + game.getString("GameSize") + " | " + game.getString("GameGold") + "</p></body></html>")
				.getBytes(StandardCharsets.UTF_8);
	}

	// the game's apk: its package name and edition, repeated to a few KB
	private static byte[] apk(JSONObject game) throws JSONException {
		if (game == null) {
			return null;
		}
		byte[] line = (game.getString("GamePackageName") + " " + game.getString("GameEdition") + "\n")
				.getBytes(StandardCharsets.UTF_8);
		byte[] apk = new byte[APK_SIZE];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = line[i % line.length];
		}
		return apk;
	}

	// "1" when a new reward is recorded for the account's key and the game, else "0"
	private String reward(String gamekey, String gameDataId) throws JSONException {
		if (!isAccount("gamekey", gamekey) || game("GameDataId", gameDataId) == null) {
			return "0";
		}
		return rewards.add(gamekey + "-" + gameDataId) ? "1" : "0";
	}
}
