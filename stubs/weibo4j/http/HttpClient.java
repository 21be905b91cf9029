package weibo4j.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import weibo4j.model.PostParameter;
import weibo4j.model.WeiboException;

/**
 * 替身（stubs/）：weibo4j 的 HTTP 客户端。登录后设置一次授权码，所有 API 对象共用；
 * withToken 为 true 时请求带上 access_token。服务器返回错误时抛 {@link WeiboException}。
 */
public class HttpClient {
	private static String accessToken;

	public static void setToken(String token) {
		accessToken = token;
	}

	public Response get(String url, PostParameter[] params, boolean withToken) throws WeiboException {
		return send("GET", url + "?" + encode(params, withToken), null, null);
	}

	public Response post(String url, PostParameter[] params) throws WeiboException {
		return send("POST", url, "application/x-www-form-urlencoded", encode(params, true).getBytes(StandardCharsets.UTF_8));
	}

	/** 图片作为请求正文，其余参数放在地址中 */
	public Response upload(String url, PostParameter[] params, ImageItem item) throws WeiboException {
		return send("POST", url + "?" + encode(params, true), "application/octet-stream", item.getContent());
	}

	private String encode(PostParameter[] params, boolean withToken) {
		// The token travels in the query as access_token, and a null token is sent as the text
		// null. weibo4j puts it in an Authorization header and throws when no token is set.
		StringBuilder query = new StringBuilder(withToken ? "access_token=" + URLEncoder.encode(String.valueOf(accessToken), StandardCharsets.UTF_8) : "");
		for (PostParameter param : params) {
			query.append(query.length() == 0 ? "" : "&").append(param.getName()).append("=")
					.append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
		}
		return query.toString();
	}

	private Response send(String method, String url, String contentType, byte[] body) throws WeiboException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body);
				}
			}
			boolean ok = conn.getResponseCode() < 400;
			try (InputStream in = ok ? conn.getInputStream() : conn.getErrorStream()) {
				String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				if (!ok) {
					throw new WeiboException(text);
				}
				return new Response(text);
			}
		} catch (IOException e) {
			throw new WeiboException(e);
		}
	}
}
