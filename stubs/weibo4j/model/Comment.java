package weibo4j.model;

import java.util.ArrayList;
import java.util.List;

import weibo4j.org.json.JSONArray;
import weibo4j.org.json.JSONObject;

/**
 * 替身（stubs/）：一条评论，由服务器返回的 JSON 构造。
 */
public class Comment {
	private final JSONObject json;

	public Comment(JSONObject json) {
		this.json = json;
	}

	public static List<Comment> constructComments(JSONArray array) {
		List<Comment> comments = new ArrayList<Comment>();
		for (int i = 0; i < array.length(); i++) {
			comments.add(new Comment(array.getJSONObject(i)));
		}
		return comments;
	}

	public String getIdstr() {
		return json.getString("idstr");
	}

	public String getText() {
		return json.getString("text");
	}

	public User getUser() {
		return new User(json.getJSONObject("user"));
	}

	public Status getStatus() {
		return new Status(json.getJSONObject("status"));
	}
}
