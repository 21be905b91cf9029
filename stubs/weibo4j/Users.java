package weibo4j;

import weibo4j.model.PostParameter;
import weibo4j.model.User;
import weibo4j.model.WeiboException;
import weibo4j.org.json.JSONArray;

/**
 * 替身（stubs/）：用户信息。
 */
public class Users extends Weibo {

	public User showUserById(String uid) throws WeiboException {
		return show(new PostParameter("uid", uid));
	}

	public User showUserByScreenName(String screenName) throws WeiboException {
		return show(new PostParameter("screen_name", screenName));
	}

	private User show(PostParameter param) throws WeiboException {
		return new User(client.get(url("users/show.json"), new PostParameter[] { param }, true).asJSONObject());
	}

	/** 逗号分隔的用户 id 的粉丝数、关注数、微博数 */
	public JSONArray getUserCount(String uids) throws WeiboException {
		return client.get(url("users/counts.json"), new PostParameter[] {
				new PostParameter("uids", uids) }, true).asJSONArray();
	}
}
