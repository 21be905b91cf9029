package weibo4j.model;

/**
 * 替身（stubs/）：服务器返回错误（授权码无效、用户不存在）或连接失败时抛出。
 */
public class WeiboException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * The message is the raw error body; no status or error code is kept, unlike weibo4j.
	 */
	public WeiboException(String message) {
		super(message);
	}

	public WeiboException(Exception cause) {
		super(cause);
	}
}
