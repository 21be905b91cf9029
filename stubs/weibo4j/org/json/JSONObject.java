package weibo4j.org.json;

/**
 * 替身（stubs/）：weibo4j 的 JSON 对象，解析交给 org.json，出错抛 {@link JSONException}。
 */
public class JSONObject {
	private final org.json.JSONObject json;

	public JSONObject(String text) {
		try {
			json = new org.json.JSONObject(text);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	JSONObject(org.json.JSONObject json) {
		this.json = json;
	}

	public Object get(String key) {
		try {
			return json.get(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public String getString(String key) {
		return get(key).toString();
	}

	public int getInt(String key) {
		try {
			return json.getInt(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public JSONObject getJSONObject(String key) {
		return new JSONObject((org.json.JSONObject) get(key));
	}

	/** 没有该键或为 null 时返回 null */
	public JSONObject optJSONObject(String key) {
		return json.optJSONObject(key) == null ? null : getJSONObject(key);
	}

	public JSONArray getJSONArray(String key) {
		return new JSONArray((org.json.JSONArray) get(key));
	}
}
