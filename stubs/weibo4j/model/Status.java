package weibo4j.model;

import java.util.ArrayList;
import java.util.List;

import weibo4j.org.json.JSONArray;
import weibo4j.org.json.JSONObject;

/**
 * 替身（stubs/）：一条微博，由服务器返回的 JSON 构造。
 */
public class Status {
	private final JSONObject json;

	public Status(JSONObject json) {
		this.json = json;
	}

	public static List<Status> constructStatuses(JSONArray array) {
		List<Status> statuses = new ArrayList<Status>();
		for (int i = 0; i < array.length(); i++) {
			statuses.add(new Status(array.getJSONObject(i)));
		}
		return statuses;
	}

	public String getId() {
		return json.getString("id");
	}

	public String getText() {
		return json.getString("text");
	}

	public User getUser() {
		return new User(json.getJSONObject("user"));
	}

	/** 不是转发时为 null */
	public Status getRetweetedStatus() {
		JSONObject retweeted = json.optJSONObject("retweeted_status");
		return retweeted == null ? null : new Status(retweeted);
	}
}
