// Stands in for the shop's API server, which can't be had here. JDK only: it answers the shop API
// (README) at http://127.0.0.1:8090/api from shop.txt beside this file, read when it starts.
// Start it alone from the project folder with: java stubs/server/ShopServer.java
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {

	/** The same keys as the app's Constants. */
	static final String APP_KEY = "templetshop", PRIVATE_KEY = "templetshop-private";

	static final String NOT_FOUND = "{\"status\":\"404\"}";

	/** shop.txt's rows by their first column. */
	private final Map<String, List<String[]>> rows = new HashMap<>();
	private final MessageDigest md5 = MessageDigest.getInstance("MD5");
	private final HttpServer server;

	public ShopServer() throws Exception {
		for (String line : Files.readAllLines(Paths.get("stubs/server/shop.txt"), UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				String[] row = line.split("\t");
				rows.computeIfAbsent(row[0], k -> new ArrayList<>()).add(row);
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8090), 0);
		server.createContext("/api", this::handle);
		server.start();
	}

	public static void main(String[] args) throws Exception {
		new ShopServer();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2) {
				params.put(URLDecoder.decode(nameValue[0], UTF_8), URLDecoder.decode(nameValue[1], UTF_8));
			}
		}
		byte[] body = answer(params).getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private String answer(Map<String, String> params) {
		String method = params.get("method");
		String signed = "appKey" + APP_KEY + "method" + method + "timestamp" + params.get("timestamp") + PRIVATE_KEY;
		if (!String.format("%032X", new BigInteger(1, md5.digest(signed.getBytes(UTF_8)))).equals(params.get("sign"))) {
			return "{\"status\":\"401\"}";
		}
		String keyword = params.getOrDefault("keyword", "").trim().toLowerCase();
		List<String> found = new ArrayList<>();
		switch (String.valueOf(method)) {
		case "search.input":
			for (String[] product : rows("product")) {
				if (found.size() < 10 && product[2].toLowerCase().contains(keyword)) {
					found.add(json("name", product[2]));
				}
			}
			return datas(found);
		case "search":
			for (String[] product : rows("product")) {
				if (product[2].toLowerCase().contains(keyword)) {
					found.add(productJson(product));
				}
			}
			return datas(page(found, params));
		case "product.detail":
			String[] product = find("product", 1, params.get("productID"));
			return product == null ? NOT_FOUND : ok(productJson(product));
		case "product.comment.list":
			String[] pending = find("pending", 1, params.get("userID"));
			for (String id : pending == null ? new String[0] : pending[2].split(" ")) {
				found.add(productJson(find("product", 1, id)));
			}
			return datas(page(found, params));
		case "message.list":
			for (String[] message : rows("message")) {
				if (message[2].equals(params.get("userID"))) {
					found.add(json("messageID", message[1], "title", message[3], "status", message[5]));
				}
			}
			return datas(found);
		case "message.detail":
			String[] message = find("message", 1, params.get("messageID"));
			if (message == null) {
				return NOT_FOUND;
			}
			message[5] = "2";
			return ok(json("content", message[4]));
		default:
			return NOT_FOUND;
		}
	}

	private List<String[]> rows(String type) {
		return rows.getOrDefault(type, new ArrayList<>());
	}

	private String[] find(String type, int column, String value) {
		for (String[] row : rows(type)) {
			if (row[column].equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** The 1-based page pageIndex of pageSize items. */
	private static List<String> page(List<String> all, Map<String, String> params) {
		int size = Integer.parseInt(params.get("pageSize"));
		int from = Math.min(all.size(), (Integer.parseInt(params.get("pageIndex")) - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	private static String productJson(String[] product) {
		return json("productID", product[1], "name", product[2], "price", product[3]);
	}

	private static String ok(String response) {
		return "{\"status\":\"200\",\"response\":" + response + "}";
	}

	private static String datas(List<String> objects) {
		return ok("{\"datas\":[" + String.join(",", objects) + "]}");
	}

	/** A JSON object of string fields, from names and values in turn. */
	private static String json(String... namesAndValues) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < namesAndValues.length; i += 2) {
			sb.append(i == 0 ? "\"" : ",\"").append(namesAndValues[i]).append("\":\"")
					.append(namesAndValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
		}
		return sb.append('}').toString();
	}
}
