package weibo4j.http;

import weibo4j.org.json.JSONArray;
import weibo4j.org.json.JSONObject;

/**
 * 替身（stubs/）：服务器的应答正文。
 */
public class Response {
	private final String body;

	Response(String body) {
		this.body = body;
	}

	public JSONObject asJSONObject() {
		return new JSONObject(body);
	}

	public JSONArray asJSONArray() {
		return new JSONArray(body);
	}
}
