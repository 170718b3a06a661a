/*
 * Runs JsonApi and ResponseParser calls against a ContentServer that each test starts on a free
 * port, with the tvkong.baseUrl system property pointed at it so the API reaches that server.
 * Every call's result is cast to ApiResult. A test then checks one of two things: success with
 * model objects in data, or failure with a message string in data. startServer must run before any
 * JsonApi call. stopServer clears the property again, so later test classes never inherit an
 * address that no longer answers.
 */
package com.norneria.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.norneria.model.ChannelProgram;
import com.norneria.model.NewsItem;
import com.norneria.model.ProgramDetails;
import com.norneria.model.ProgramInfo;
import com.norneria.model.ProgramSchedule;
import com.norneria.model.SwitchState;

import stub.content.ContentServer;

/**
 * JsonApi and ResponseParser against the content-server stand-in (stubs/stub/content): the parsing
 * rules and error paths the app's jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonApiTest {
	/**
	 * One server per test, created in startServer and stopped in stopServer.
	 */
	private ContentServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server bind any free port, so baseUrl() is the only way to learn the
		// address.
		server = ContentServer.start(0);
		// The property can only be set after start, since the port is unknown until the server has
		// bound it.
		System.setProperty("tvkong.baseUrl", server.baseUrl());
	}

	@After
	public void stopServer() {
		server.stop();
		// Cleared so a test class that starts no server of its own does not pick up this address.
		System.clearProperty("tvkong.baseUrl");
	}

	/**
	 * Asserts success and returns the same result for further checks; on failure the assertion
	 * message is data through String.valueOf, which shows the failure text the parser put there.
	 */
	private static ApiResult ok(Object result) {
		ApiResult r = (ApiResult) result;
		assertTrue(String.valueOf(r.data), r.success);
		return r;
	}

	@Test
	public void falseResultGivesTheServersReason() {
		// Id 9999 is unknown to the server, so the failure carries the server's own reason text
		// rather than a generic parser message.
		ApiResult program = (ApiResult) new JsonApi().getProgram(9999);
		assertFalse(program.success);
		assertEquals("节目不存在", program.data);
		// the gossip/star parsers (their own exception message) pass the reason through as well
		ApiResult star = (ApiResult) new JsonApi().getStarDetails(9999);
		assertFalse(star.success);
		assertEquals("明星不存在", star.data);
		ApiResult search = (ApiResult) new JsonApi().searchData("无此节目");
		assertFalse(search.success);
		assertEquals("没有找到与\"无此节目\"相关的节目", search.data);
	}

	@Test
	public void noServerGivesTheParsersErrorMessage() {
		// Stopping the server first leaves the property pointing at a closed port, so every call
		// below fails at the connection.
		server.stop();
		// The three calls expect three different messages: each parser keeps its own text for a
		// failed connection.
		ApiResult guide = (ApiResult) new JsonApi().getTypeList();
		assertFalse(guide.success);
		assertEquals("数据解析失败!", guide.data);
		ApiResult stars = (ApiResult) new JsonApi().getStarList(0, 8);
		assertFalse(stars.success);
		assertEquals("数据异常!", stars.data);
		ApiResult statistics = (ApiResult) new JsonApi().statistics("channel_shuaji1", "000000", "460", "1", "2", "3", "1.2");
		assertFalse(statistics.success);
		assertEquals("网络异常!", statistics.data);
	}

	@Test
	public void chineseSearchTermsReachTheServer() {
		// Subject 101 comes back only if the Chinese term was encoded so the server could match
		// it.
		Map data = (Map) ok(new JsonApi().searchData("山海情缘")).data;
		ProgramDetails subject = (ProgramDetails) ((List) data.get("subjectList")).get(0);
		assertEquals(101, subject.getId());
		assertEquals("山海情缘", subject.getSubtitle());
		Map<String, List<ChannelProgram>> week = (Map<String, List<ChannelProgram>>) data.get("programList");
		// programList maps day keys such as week1 to channel lists, seven days in all.
		assertEquals(7, week.size());
		ProgramSchedule first = (ProgramSchedule) week.get("week1").get(0).getPrograms().get(0);
		assertTrue(first.getWeekday().startsWith("山海情缘 第"));

		List<NewsItem> stars = (List<NewsItem>) ok(new JsonApi().searchStar("林晓雨")).data;
		assertEquals(1, stars.size());
		assertEquals(1, stars.get(0).getSequence());

		// feedback text with spaces and Chinese arrives whole
		ok(new JsonApi().feedback("节目单 很好"));
		// server.feedback() lists received feedback texts in arrival order, so index 0 is this
		// test's only submission.
		assertEquals("节目单 很好", server.feedback().get(0));
	}

	@Test
	public void termsWithAmpersandsArriveWhole() {
		// The failure message echoes the full term, ampersand included, which shows the & was sent
		// inside the value and not read as a parameter separator.
		ApiResult search = (ApiResult) new JsonApi().searchData("山海情缘&夜航");
		assertFalse(search.success);
		assertEquals("没有找到与\"山海情缘&夜航\"相关的节目", search.data);
		// Covers &, % and + together, the characters a form-encoded body reads specially.
		ok(new JsonApi().feedback("画面&声音 100%+"));
		assertEquals("画面&声音 100%+", server.feedback().get(0));
	}

	@Test
	public void secondPageContinuesTheFirst() {
		// getStarList takes a start index and a count: (0, 8) fetches eight, and (0, 4) followed
		// by (4, 4) must give the same eight sequences in the same order, so the second page
		// starts right after the first with no gap or overlap.
		List<NewsItem> all = (List<NewsItem>) ok(new JsonApi().getStarList(0, 8)).data;
		List<NewsItem> first = (List<NewsItem>) ok(new JsonApi().getStarList(0, 4)).data;
		List<NewsItem> second = (List<NewsItem>) ok(new JsonApi().getStarList(4, 4)).data;
		List<Integer> ids = new ArrayList<Integer>();
		for (NewsItem star : first) {
			ids.add(star.getSequence());
		}
		for (NewsItem star : second) {
			ids.add(star.getSequence());
		}
		List<Integer> expected = new ArrayList<Integer>();
		for (NewsItem star : all) {
			expected.add(star.getSequence());
		}
		// Guards against an empty list, which would make the equality below pass trivially.
		assertEquals(8, expected.size());
		assertEquals(expected, ids);
	}

	@Test
	public void numbersArriveInTheTypesEachParserReads() {
		// subject.gid and photo.N.pictype are JSON numbers, the other ids quoted strings
		ProgramInfo info = (ProgramInfo) ok(new JsonApi().getProgramDetails(101, 3)).data;
		assertEquals(101, info.getDetail().getId());
		assertEquals(2, info.getDetail().getYear());
		assertTrue(info.getSubtitle().startsWith("第3集"));
		NewsItem star = (NewsItem) ok(new JsonApi().getStarDetails(1)).data;
		// The extras keys come out as 1 to 4 in that order, showing the photo entries were keyed
		// by the numeric pictype values.
		assertEquals("[1, 2, 3, 4]", star.getExtras().keySet().toString());
		ProgramDetails teleplay = (ProgramDetails) ok(new JsonApi().getProgram(101)).data;
		assertEquals(30, teleplay.getRating());
		assertEquals(3, teleplay.getTags().size());
		assertEquals("[1, 2, 3, 4]", ((Map) ok(new JsonApi().getGossipyType()).data).keySet().toString());
		assertTrue(((String[]) ok(new JsonApi().getSearchKey()).data).length >= 10);
	}

	@Test
	public void voteFlagIsFalseForTheSameImsiAgain() {
		// The same id, type and IMSI twice: the first vote is accepted, and the repeat is refused
		// while count and limit stay as they were.
		SwitchState first = (SwitchState) ok(new JsonApi().gossipyAction(1001, 1, "460001")).data;
		assertTrue(first.getEnabled());
		SwitchState again = (SwitchState) ok(new JsonApi().gossipyAction(1001, 1, "460001")).data;
		assertFalse(again.getEnabled());
		assertEquals(first.getCount(), again.getCount());
		assertEquals(first.getLimit(), again.getLimit());
	}
}
