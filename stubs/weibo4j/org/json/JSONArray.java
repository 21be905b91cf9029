package weibo4j.org.json;

/**
 * 替身（stubs/）：weibo4j 的 JSON 数组，解析交给 org.json，出错抛 {@link JSONException}。
 */
public class JSONArray {
	private final org.json.JSONArray json;

	public JSONArray(String text) {
		try {
			json = new org.json.JSONArray(text);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	JSONArray(org.json.JSONArray json) {
		this.json = json;
	}

	public int length() {
		return json.length();
	}

	public JSONObject getJSONObject(int index) {
		try {
			return new JSONObject(json.getJSONObject(index));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public String getString(int index) {
		return json.get(index).toString();
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
