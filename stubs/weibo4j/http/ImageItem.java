package weibo4j.http;

/**
 * 替身（stubs/）：随微博上传的图片内容。
 */
public class ImageItem {
	private final byte[] content;

	public ImageItem(byte[] content) {
		this.content = content;
	}

	public byte[] getContent() {
		return content;
	}
}
