package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * 替身（stubs/）：微博服务器（/2/ 下的接口）与本工具后台 service.example（Auth/、Feedback/）的
 * 替身 HTTP 服务器，只监听本机。参数：端口 数据文件。所有回答由数据计算，发布的微博、图片、
 * 回复与反馈保存在内存中。头像是生成的占位图。开通的服务（付费）只有测试自己调用 grant 才会有。
 */
public class StubServer {
	private final HttpServer http;
	private final String base;
	private final JSONArray users, follows, statuses, comments;
	private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	private final Map<String, JSONArray> services = new HashMap<String, JSONArray>();
	/** 收到的反馈 */
	public final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
	private int nextId = 9000;

	public StubServer(int port, String dataFile) throws IOException {
		JSONObject data = new JSONObject(Files.readString(Path.of(dataFile)));
		users = data.getJSONArray("users");
		follows = data.getJSONArray("follows");
		statuses = data.getJSONArray("statuses");
		comments = data.getJSONArray("comments");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://localhost:" + getPort() + "/";
		http.createContext("/", this::handle);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("stand-in server at " + new StubServer(Integer.parseInt(args[0]), args[1]).base);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** 为后台用户 id 开通一项服务；只供测试调用 */
	public synchronized void grant(String id, String sid, String sname, String ssname) {
		services.computeIfAbsent(id, k -> new JSONArray()).put(new JSONObject()
				.put("uid", id).put("sid", sid).put("sname", sname).put("ssname", ssname));
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = ex.getRequestBody().readAllBytes();
		Map<String, String> p = params(ex.getRequestURI().getRawQuery());
		if ("application/x-www-form-urlencoded".equals(ex.getRequestHeaders().getFirst("Content-Type"))) {
			p.putAll(params(new String(body, StandardCharsets.UTF_8)));
		}
		try {
			if (path.startsWith("/avatar/")) {
				reply(ex, 200, avatar(path.substring(8), Integer.parseInt(p.get("size"))));
			} else if (path.startsWith("/pic/") && pictures.containsKey(path.substring(5))) {
				reply(ex, 200, pictures.get(path.substring(5)));
			} else {
				reply(ex, 200, answer(path, p, body).toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			// Every failure, including a missing parameter or an unknown path, comes back as HTTP
			// 400 with only error and desc. The Weibo API's error bodies also carry error_code and
			// request.
			reply(ex, 400, new JSONObject().put("error", String.valueOf(e.getMessage())).put("desc", "error")
					.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private Object answer(String path, Map<String, String> p, byte[] body) {
		switch (path) {
		case "/Auth/getUserInfo":
			JSONObject owner = need(find(users, "token", p.get("access")), "invalid access");
			return new JSONObject().put("id", owner.getString("wid")).put("uid", owner.getString("id"));
		case "/Feedback/":
			feedbacks.add(new JSONObject(p));
			return new JSONObject().put("desc", "success");
		case "/Feedback/service":
			return new JSONObject().put("desc", "success").put("data", services.getOrDefault(p.get("id"), new JSONArray()));
		}
		String me = need(find(users, "token", p.get("access_token")), "invalid_access_token").getString("id");
		switch (path) {
		case "/2/users/show.json":
			JSONObject u = p.containsKey("uid") ? find(users, "id", p.get("uid")) : find(users, "screen_name", p.get("screen_name"));
			return user(need(u, "User does not exists!"));
		case "/2/users/counts.json":
			JSONArray counts = new JSONArray();
			for (String uid : p.get("uids").split(",")) {
				JSONObject found = find(users, "id", uid);
				if (found != null) {
					counts.put(user(found));
				}
			}
			return counts;
		case "/2/friendships/followers/ids.json":
			List<String> ids = new ArrayList<String>();
			for (JSONObject f : all(follows, "to", p.get("uid"))) {
				ids.add(f.getString("from"));
			}
			int cursor = Integer.parseInt(p.get("cursor"));
			// Only ids is returned, and cursor is used as a plain list offset. The Weibo API's
			// answer also has next_cursor, previous_cursor and total_number.
			return new JSONObject().put("ids", ids.subList(Math.min(cursor, ids.size()),
					Math.min(cursor + Integer.parseInt(p.get("count")), ids.size())));
		case "/2/statuses/home_timeline.json":
			List<JSONObject> home = new ArrayList<JSONObject>();
			for (JSONObject s : newest(all(statuses))) {
				if (s.getString("uid").equals(me) || find(follows, "from", me, "to", s.getString("uid")) != null) {
					home.add(status(s));
				}
			}
			int count = Integer.parseInt(p.get("count"));
			int from = Math.min((Integer.parseInt(p.get("page")) - 1) * count, home.size());
			return new JSONObject().put("statuses", home.subList(from, Math.min(from + count, home.size())));
		case "/2/statuses/user_timeline.json":
		case "/2/statuses/user_timeline/ids.json":
			JSONArray timeline = new JSONArray();
			for (JSONObject s : newest(all(statuses, "uid", p.get("uid")))) {
				if (timeline.length() < Integer.parseInt(p.get("count"))) {
					timeline.put(path.endsWith("ids.json") ? s.getString("id") : status(s));
				}
			}
			return new JSONObject().put("statuses", timeline);
		case "/2/statuses/count.json":
			JSONArray posts = new JSONArray();
			for (String id : p.get("ids").split(",")) {
				if (find(statuses, "id", id) != null) {
					// Each entry has only id, comments and reposts, whereas the Weibo API's count
					// answer also includes attitudes.
					posts.put(new JSONObject().put("id", id).put("comments", all(comments, "sid", id).size())
							.put("reposts", all(statuses, "retweeted", id).size()));
				}
			}
			return posts;
		case "/2/statuses/update.json":
		case "/2/statuses/upload.json":
			String text = p.get("status");
			// Ids come from a counter and are kept as strings, with idstr added only to comments.
			// The Weibo API sends id as a number with idstr beside it.
			JSONObject s = new JSONObject().put("id", String.valueOf(nextId++)).put("uid", me);
			if (path.endsWith("upload.json")) {
				// 上传的文字已由客户端编码过一次，再解码一次
				text = URLDecoder.decode(text, StandardCharsets.UTF_8);
				// The picture is the whole raw request body here, whereas the Weibo API's
				// upload.json takes multipart/form-data with the image in a pic part.
				pictures.put(s.getString("id"), body);
			}
			statuses.put(s.put("text", need(text, "empty status")));
			return status(s);
		case "/2/comments/show.json":
			JSONArray list = new JSONArray();
			for (JSONObject c : all(comments, "sid", p.get("id"))) {
				list.put(comment(c));
			}
			return new JSONObject().put("comments", list);
		case "/2/comments/reply.json":
			need(find(comments, "id", p.get("cid"), "sid", p.get("id")), "comment does not exist");
			JSONObject c = new JSONObject().put("id", String.valueOf(nextId++)).put("sid", p.get("id"))
					.put("uid", me).put("text", need(p.get("comment"), "empty comment")).put("reply", p.get("cid"));
			comments.put(c);
			return comment(c);
		}
		throw new IllegalArgumentException("no such api: " + path);
	}

	private JSONObject user(JSONObject u) {
		String id = u.getString("id");
		return new JSONObject(u, "id", "screen_name", "name", "location", "gender")
				.put("followers_count", all(follows, "to", id).size())
				.put("friends_count", all(follows, "from", id).size())
				.put("statuses_count", all(statuses, "uid", id).size())
				.put("profile_image_url", base + "avatar/" + id + "?size=50")
				.put("avatar_large", base + "avatar/" + id + "?size=100");
	}

	private JSONObject status(JSONObject s) {
		JSONObject json = new JSONObject(s, "id", "text").put("user", user(find(users, "id", s.getString("uid"))));
		if (s.has("retweeted")) {
			json.put("retweeted_status", status(find(statuses, "id", s.getString("retweeted"))));
		}
		if (pictures.containsKey(s.getString("id"))) {
			json.put("original_pic", base + "pic/" + s.getString("id"));
		}
		return json;
	}

	private JSONObject comment(JSONObject c) {
		return new JSONObject(c, "id", "text").put("idstr", c.getString("id"))
				.put("user", user(find(users, "id", c.getString("uid"))))
				.put("status", status(find(statuses, "id", c.getString("sid"))));
	}

	/** 占位头像：按用户 id 取色的方块 */
	private byte[] avatar(String uid, int size) throws IOException {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor(uid.hashCode() % 7 / 7f, 0.5f, 0.9f));
		g.fillRect(0, 0, size, size);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static <T> T need(T value, String error) {
		if (value == null) {
			throw new IllegalArgumentException(error);
		}
		return value;
	}

	/** 数组中各键值都相等的第一个对象，没有则为 null */
	private static JSONObject find(JSONArray array, String... keyValues) {
		List<JSONObject> found = all(array, keyValues);
		return found.isEmpty() ? null : found.get(0);
	}

	private static List<JSONObject> all(JSONArray array, String... keyValues) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		outer: for (int i = 0; i < array.length(); i++) {
			for (int k = 0; k < keyValues.length; k += 2) {
				if (!array.getJSONObject(i).optString(keyValues[k], "\0").equals(keyValues[k + 1])) {
					continue outer;
				}
			}
			found.add(array.getJSONObject(i));
		}
		return found;
	}

	/** 新发布的在前 */
	private static List<JSONObject> newest(List<JSONObject> list) {
		Collections.reverse(list);
		return list;
	}

	private static Map<String, String> params(String query) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return params;
	}

	private static void reply(HttpExchange ex, int code, byte[] bytes) throws IOException {
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
