package weibo4j.org.json;

/**
 * 替身（stubs/）：weibo4j 的 JSON 异常，包住 org.json 抛出的异常。
 */
public class JSONException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public JSONException(Throwable cause) {
		super(cause);
	}
}
