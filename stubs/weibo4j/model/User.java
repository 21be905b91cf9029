package weibo4j.model;

import weibo4j.org.json.JSONObject;

/**
 * 替身（stubs/）：微博用户，由服务器返回的 JSON 构造。
 */
public class User {
	private final JSONObject json;

	public User(JSONObject json) {
		this.json = json;
	}

	public String getId() {
		return json.getString("id");
	}

	public String getScreenName() {
		return json.getString("screen_name");
	}

	public String getName() {
		return json.getString("name");
	}

	public String getLocation() {
		return json.getString("location");
	}

	public String getGender() {
		return json.getString("gender");
	}

	public int getFollowersCount() {
		return json.getInt("followers_count");
	}

	public int getFriendsCount() {
		return json.getInt("friends_count");
	}

	public int getStatusesCount() {
		return json.getInt("statuses_count");
	}

	public String getProfileImageUrl() {
		return json.getString("profile_image_url");
	}

	public String getAvatarLargeURL() {
		return json.getString("avatar_large");
	}
}
