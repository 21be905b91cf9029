package weibo4j;

import weibo4j.model.PostParameter;
import weibo4j.model.WeiboException;
import weibo4j.org.json.JSONArray;

/**
 * 替身（stubs/）：关注关系。
 */
public class Friendships extends Weibo {

	/** 某用户的粉丝 id，从 cursor 起最多 count 个 */
	public String[] getFollowersIdsById(String uid, int count, int cursor) throws WeiboException {
		JSONArray ids = client.get(url("friendships/followers/ids.json"), new PostParameter[] {
				new PostParameter("uid", uid), new PostParameter("count", count),
				new PostParameter("cursor", cursor) }, true).asJSONObject().getJSONArray("ids");
		String[] followers = new String[ids.length()];
		for (int i = 0; i < followers.length; i++) {
			followers[i] = ids.getString(i);
		}
		return followers;
	}
}
