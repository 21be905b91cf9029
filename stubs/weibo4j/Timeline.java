package weibo4j;

import java.util.List;

import weibo4j.http.ImageItem;
import weibo4j.model.PostParameter;
import weibo4j.model.Status;
import weibo4j.model.WeiboException;
import weibo4j.org.json.JSONArray;

/**
 * 替身（stubs/）：微博的读取与发布。
 */
public class Timeline extends Weibo {

	public Status UpdateStatus(String status) throws WeiboException {
		return new Status(client.post(url("statuses/update.json"), new PostParameter[] {
				new PostParameter("status", status) }).asJSONObject());
	}

	public Status UploadStatus(String status, ImageItem item) throws WeiboException {
		return new Status(client.upload(url("statuses/upload.json"), new PostParameter[] {
				new PostParameter("status", status) }, item).asJSONObject());
	}

	/** 首页时间线的第 page 页 */
	public List<Status> getHomeTimeline(int page, int count) throws WeiboException {
		return Status.constructStatuses(client.get(url("statuses/home_timeline.json"), new PostParameter[] {
				new PostParameter("page", page), new PostParameter("count", count) }, true)
				.asJSONObject().getJSONArray("statuses"));
	}

	/** 某用户最新的 count 条微博 */
	public List<Status> getUserTimelineByUid(String uid, int count) throws WeiboException {
		return Status.constructStatuses(client.get(url("statuses/user_timeline.json"), new PostParameter[] {
				new PostParameter("uid", uid), new PostParameter("count", count) }, true)
				.asJSONObject().getJSONArray("statuses"));
	}

	/** 某用户最新的 count 条微博的 id，JSON 数组文本 */
	public String getUserTimelineIdsByUid(String uid, int count) throws WeiboException {
		return client.get(url("statuses/user_timeline/ids.json"), new PostParameter[] {
				new PostParameter("uid", uid), new PostParameter("count", count) }, true)
				.asJSONObject().getJSONArray("statuses").toString();
	}

	/** 逗号分隔的微博 id 的评论数与转发数 */
	public JSONArray getPostCount(String ids) throws WeiboException {
		return client.get(url("statuses/count.json"), new PostParameter[] {
				new PostParameter("ids", ids) }, true).asJSONArray();
	}
}
