/*
 * Client for the backend service. Each method sends a GET with query parameters through one shared
 * HttpClient to a path under the base URL and reads the JSON reply. A reply counts as success when
 * its desc field equals "success". Exceptions are caught and turned into fallback return values
 * instead of being thrown.
 */
package com.mirorio.common;

import java.util.ArrayList;
import java.util.List;

import weibo4j.http.HttpClient;
import weibo4j.model.PostParameter;
import weibo4j.org.json.JSONArray;
import weibo4j.org.json.JSONObject;

/**
 * 本例实现了本软件与后台API连接的方法。具体使用方法请参考 {@link #getUserInfo}、{@link #feedBack}
 */
public class WtoolConnect { 
	/**
	 * The system property wtool.url can override the base; it must end in a slash because paths
	 * are appended directly.
	 */
	private static final String BASE_URL = System.getProperty("wtool.url", "http://service.example/");
	HttpClient client = new HttpClient();

	/**
	 * 获取微博用户信息
	 * @param key accessToken
	 * @return 微博用户信息实体类
	 */
	public WtoolUser getUserInfo(String key) {
		WtoolUser wtoolUser = new WtoolUser();
		JSONObject userObject = null;
		try {
			userObject = client.get(BASE_URL + "Auth/getUserInfo", new PostParameter[] { 
					new PostParameter("access", key),
				}, false).asJSONObject();
			wtoolUser.setId(userObject.get("id").toString());
			wtoolUser.setUid(userObject.get("uid").toString());
		} catch (Exception e) {
			// Any failure, including a network error or a missing id or uid field, yields a user
			// whose id and uid are both "1".
			wtoolUser.setId("1");
			wtoolUser.setUid("1");
		}
		return wtoolUser;
	}
	
	/**
	 * 发送反馈
	 * @param id 用户ID
	 * @param content 反馈的具体内容
	 * @param role 用户角色
	 * @return true：反馈成功；false：反馈失败
	 */
	public boolean feedBack(String id, String content, String role){
		try {
			JSONObject object = client.get(BASE_URL + "Feedback/", new PostParameter[] { 
					new PostParameter("id", id),
					new PostParameter("content", content),
					new PostParameter("type", 0),
					new PostParameter("role", role),
				}, false).asJSONObject();
			if("success".equals(object.get("desc"))){
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {}
		return false;
	}
	
	/**
	 * 返回某个用户的服务列表
	 * @param id 用户ID
	 * @return 服务列表，请求失败时返回null
	 */
	public List<MyService> getService(String id){
		List<MyService> services = new ArrayList<MyService>();
		try {
			JSONObject object = client.get(BASE_URL + "Feedback/service", new PostParameter[] { 
					new PostParameter("id", id),
				}, false).asJSONObject();
			// A reply other than success gives an empty list. An exception gives null, even after
			// some entries were parsed, so callers must handle both cases.
			if("success".equals(object.get("desc"))){
				JSONArray jsonArray = object.getJSONArray("data");
				for(int i=0; i<jsonArray.length(); i++){
					object = jsonArray.getJSONObject(i);
					MyService service = new MyService();
					service.setUid(object.getString("uid"));
					service.setSid(object.getString("sid"));
					service.setSname(object.getString("sname"));
					service.setSsname(object.getString("ssname"));
					services.add(service);
				}
				return services;
			}else{
				return services;
			}
		} catch (Exception e) {}
		return null;
	}
	
	/**
	 * 返回指定用户拥有的服务列表
	 * @param id 用户ID
	 * @return 字符串展示的用户拥有的服务
	 */
	public String getServiceStr(String id){
		List<MyService> services = getService(id);
		String serviceStr = "";
		if(services != null){
			// Short names are joined with no separator, e.g. services with ssname "A" and "B" give
			// "AB"; a null or empty list gives "".
			for(MyService s : services)
				serviceStr += s.getSsname();
			return serviceStr;
		}else
			return serviceStr;
	}
	
	public static void main(String[] args) {
		WtoolConnect test = new WtoolConnect();
		String service = test.getServiceStr("1234567890");
		System.out.println(service);
	}
}
