/*
 * Starts the debug MainActivity against the content server and collects what it logs under the
 * DataRequest tag. The expected lines come from JsonApi's own GetPlayChannels reply, one for each
 * channel of each day in the returned map. They must appear in the log in that same order.
 */
package com.norneria.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norneria.StartApp;
import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.model.ChannelProgram;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The debug screen logs the channels that play episode 15 of programme 3019 (GetPlayChannels). */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {

	@Test
	public void logsThePlayChannelsResult() throws Exception {
		StartApp.content();
		Robolectric.buildActivity(MainActivity.class).setup();
		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DataRequest")) {
			logged.add(item.msg);
		}
		List<String> expected = new ArrayList<String>();
		Map<String, List<ChannelProgram>> week = (Map<String, List<ChannelProgram>>) ((ApiResult) new JsonApi()
				.getPlayChannels(3019, 5, 15)).data;
		for (List<ChannelProgram> day : week.values()) {
			for (ChannelProgram channel : day) {
				expected.add("Test---ChannelInfo--------" + channel.getChannelName());
			}
		}
		// The message prints the whole log on failure; expected must be non-empty, or the equality
		// below would pass with nothing compared.
		assertTrue(String.valueOf(logged), expected.size() > 0 && logged.contains("Test----ProgramInfo-------3019"));
		// retainAll drops every other log line but keeps order and duplicates, so the equality
		// checks both which channel lines appear and their sequence.
		logged.retainAll(expected);
		assertEquals(expected, logged);
	}
}
