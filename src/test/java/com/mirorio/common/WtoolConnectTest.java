package com.mirorio.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mirorio.Gui;

import server.StubServer;

public class WtoolConnectTest {
	static StubServer server;
	WtoolConnect connect;

	@BeforeAll
	static void start() throws Exception {
		server = Gui.start(false);
	}

	@Test
	void userInfoOfKnownAndUnknownToken() {
		connect = new WtoolConnect();
		WtoolUser user = connect.getUserInfo(Gui.TOKEN);
		assertEquals("1234567890", user.getId());
		assertEquals("1001", user.getUid());
		// 未知授权码：代码自己的缺省值
		user = connect.getUserInfo("no-such-token");
		assertEquals("1", user.getId());
		assertEquals("1", user.getUid());
	}

	@Test
	void feedBackIsHeldByTheServer() {
		assertTrue(new WtoolConnect().feedBack("1234567890", "图表很好看", "1"));
		assertEquals("图表很好看", server.feedbacks.get(0).getString("content"));
		// The stored type is expected to be "0", although "1" is the third argument passed to
		// feedBack.
		assertEquals("0", server.feedbacks.get(0).getString("type"));
	}

	@Test
	void servicesAreNoneUntilGranted() {
		connect = new WtoolConnect();
		assertEquals("", connect.getServiceStr("1234567890"));
		server.grant("1234567890", "2", "专业版服务", "专业版");
		assertEquals("专业版", connect.getServiceStr("1234567890"));
		assertEquals("2", connect.getService("1234567890").get(0).getSid());
	}
}
