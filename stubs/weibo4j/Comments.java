package weibo4j;

import java.util.List;

import weibo4j.model.Comment;
import weibo4j.model.PostParameter;
import weibo4j.model.WeiboException;

/**
 * 替身（stubs/）：评论的读取与回复。
 */
public class Comments extends Weibo {

	/** 一条微博的评论 */
	public List<Comment> getCommentById(String id) throws WeiboException {
		return Comment.constructComments(client.get(url("comments/show.json"), new PostParameter[] {
				new PostParameter("id", id) }, true).asJSONObject().getJSONArray("comments"));
	}

	public Comment replyComment(String cid, String id, String comment) throws WeiboException {
		return new Comment(client.post(url("comments/reply.json"), new PostParameter[] {
				new PostParameter("cid", cid), new PostParameter("id", id),
				new PostParameter("comment", comment) }).asJSONObject());
	}
}
