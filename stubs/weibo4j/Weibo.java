package weibo4j;

import weibo4j.http.HttpClient;

/**
 * 替身（stubs/）：API 类的基类。接口地址取设置 weibo4j.api，默认为真实的 API。
 */
public class Weibo {
	protected HttpClient client = new HttpClient();

	protected String url(String path) {
		return System.getProperty("weibo4j.api", "https://api.weibo.com/2/") + path;
	}
}
