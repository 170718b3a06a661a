/*
 * Fetches, on a worker thread, the list that matches the activity's channel: channel 4 asks for
 * the other list and channel 3 for the area list. Both send the ApiResult to the activity's
 * handler as message 2; any other channel sends no message at all.
 */
package com.norneria;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

final class ShowListRunnable implements Runnable {
	private ShowListActivity activity;

	ShowListRunnable(ShowListActivity context) {
		activity = context;
	}

	@Override
	public final void run() {
		switch (activity.channel) {
		case 4: {
			ResultSender rsType = new ResultSender(activity.handler,
					2);
			ApiResult result = (ApiResult) new JsonApi().getOtherList();
			rsType.send(result);
			break;
		}
		case 3: {
			ResultSender rsArea = new ResultSender(activity.handler,
					2);
			ApiResult result = (ApiResult) new JsonApi().getAreaList();
			rsArea.send(result);
			break;
		}
		default:
			break;
		}
	}
}
