/*
 * Test-side sink for API replies: each Message carries an ApiResult in obj and a request code in
 * what, and handleMessage casts result.data to the shape that code implies and prints its fields
 * to standard output or to Log.e under the tag DataRequest. Codes 0 through 14 and 17 have cases;
 * for a failed result each case logs result.data instead of casting it. The handler uses the
 * no-argument Handler constructor, so messages run on the Looper of the thread that built it, and
 * every call ends with Handler.handleMessage.
 */
package com.norneria.test;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norneria.api.ApiResult;
import com.norneria.model.ChannelInfo;
import com.norneria.model.ChannelProgram;
import com.norneria.model.ProgramDetails;
import com.norneria.model.ProgramInfo;
import com.norneria.model.ProgramSchedule;
import com.norneria.model.ScheduleRecord;
import com.norneria.model.ShowInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DataRequestHandler extends Handler {

	private MainActivity activity;

	/**
	 * The implicit super() binds this handler to the constructing thread's Looper; the Handler
	 * constructor throws if that thread has none.
	 */
	DataRequestHandler(MainActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		// The cast is unconditional, so every sender must put an ApiResult in obj; a null obj
		// fails at result.success below.
		ApiResult result = (ApiResult) msg.obj;
		// Each case assumes a fixed type for result.data, and a mismatch throws
		// ClassCastException; a code with no case goes straight to super.handleMessage.
		switch (msg.what) {
		case 0: {
			if (result.success) {
				// Code 0 expects an ArrayList of ProgramDetails; only id and title are written, to
				// standard output rather than to Log.
				ArrayList<ProgramDetails> detailList = (ArrayList<ProgramDetails>) result.data;
				for (ProgramDetails detail : detailList) {
					System.out.println(detail.getId());
					System.out.println(detail.getTitle());
				}
			} else {
				// The failure branches of all codes except 14 share this text, so the request code
				// does not appear in the log line.
				Log.e("DataRequest", "TestGetVersion:failed:" + result.data);
			}
		}
			break;
		case 2: {
			if (result.success) {
				// Code 2 is a list of ChannelProgram, each holding its own ProgramSchedule list,
				// walked as a two-level loop; the '@' line closes each schedule entry and the '>'
				// line closes each channel.
				ArrayList<ChannelProgram> channelList = (ArrayList<ChannelProgram>) result.data;
				for (ChannelProgram channelPro : channelList) {
					Log.e("DataRequest", "---------Channel--id-------"
							+ channelPro.getChannelId());
					Log.e("DataRequest", "---------Channel--name-----"
							+ channelPro.getChannelName());
					Log.e("DataRequest", "---------Channel--url------"
							+ channelPro.getDate());
					Log.e("DataRequest", "---------Channel------"
							+ channelPro.getWeek());

					Log.e("DataRequest", "....-----Program------"
							+ channelPro.getFavorite());
					// getPrograms is iterated directly, so each ChannelProgram in this reply must
					// return a non-null list.
					List<ProgramSchedule> programList = channelPro.getPrograms();
					for (ProgramSchedule programSchedule : programList) {
						Log.e("DataRequest", "....-----Program--id-------"
								+ programSchedule.getStartHour());
						Log.e("DataRequest", "....-----Program--name------"
								+ programSchedule.getWeekday());
						Log.e("DataRequest", "....-----Program--time------"
								+ programSchedule.getChannel());
						Log.e("DataRequest", "....-----Program--logo------"
								+ programSchedule.getTitle());
						Log
								.e("DataRequest",
										"@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
					}
					Log
							.e("DataRequest",
									">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				}
			} else {
				Log.e("DataRequest", "TestGetVersion:failed:" + result.data);
			}
		}
			break;
		case 3: {
			if (result.success) {
				// Code 3 is a flat list of strings, one log line each.
				List<String> program = (List<String>) result.data;
				for (String programDetail : program) {
					Log.e("DataRequest", "Test----GetAreaList-------" + programDetail);
				}
			} else {
				Log.e("DataRequest", "TestGetVersion:failed:" + result.data);
			}
		}
			break;
		case 4: {
			if (result.success) {
				// Code 4 uses a raw Map; keys are joined by string concatenation, but every value
				// is cast to String, so a value of another type throws ClassCastException.
				Map categoryMap = (Map) result.data;
				Set entries = categoryMap.entrySet();
				for (Object item : entries) {
					Map.Entry entry = (Map.Entry) item;
					System.out.println(entry.getKey()+"--->"+(String) entry.getValue());
				}
			} else {
				Log.e("DataRequest", "TestGetVersion:failed:" + result.data);
			}
		}
			break;
		case 5: {
			if (result.success) {
				// Code 5 is a list of ScheduleRecord, giving eleven log lines per record, the last
				// a row of asterisks as separator.
				ArrayList<ScheduleRecord> programList = (ArrayList<ScheduleRecord>) result.data;
				for (ScheduleRecord schedule : programList) {
					Log.e("DataRequest", "Cid------------" + schedule.getDuration());
					Log.e("DataRequest", "Channellogourl------------" + schedule.getRemark());
					Log.e("DataRequest", "Channellogo------------" + schedule.getWeekday());
					Log.e("DataRequest", "Channelname------------" + schedule.getDate());
					Log.e("DataRequest", "Pid------------" + schedule.getId());
					Log.e("DataRequest", "Content------------" + schedule.getChannel());
					Log.e("DataRequest", "Imageurl------------" + schedule.getEndTime());
					Log.e("DataRequest", "Playtime------------" + schedule.getNote());
					Log.e("DataRequest", "Programname------------" + schedule.getStartTime());
					Log.e("DataRequest", "Title------------" + schedule.getName());
					Log.e("DataRequest", "***********************************");
				}
			} else {
				Log.e("DataRequest", "TestGetVersion:failed:" + result.data);
			}
		}
			break;
		case 6: {
			if (result.success) {
				// Code 6 is a flat list of ProgramSchedule, without the channel level that codes
				// 2, 8 and 11 carry.
				List<ProgramSchedule> programDetails = (List<ProgramSchedule>) result.data;
				for (ProgramSchedule programDetail : programDetails) {
					Log.e("DataRequest", "Test----ProgramInfo-------" + programDetail.getStartHour());
					Log.e("DataRequest", "Test-----ProgramInfo------" + programDetail.getChannel());
					Log.e("DataRequest", "Test-----ProgramInfo------" + programDetail.getTitle());
					Log.e("DataRequest", "Test-----ProgramInfo------" + programDetail.getWeekday());
				}
			} else {
				Log.e("DataRequest", "TestGetVersion:failed:" + result.data);
			}
		}
			break;
		case 7: {
			if (result.success) {
				// Code 7 is a single ProgramDetails rather than a list; episodes, cast and writer
				// go to standard output and the rest to Log, with getRuntime logged twice.
				ProgramDetails details = (ProgramDetails)result.data;
				System.out.println(details.getEpisodes());
				System.out.println(details.getCast());
				System.out.println(details.getWriter());
				Log.e("DataRequest", "TestGetProgram--------------" + details.getRuntime());
				Log.e("DataRequest", "TestGetProgram--------------" + details.getDirector());
				Log.e("DataRequest", "TestGetProgram--------------" + details.getTitle());
				Log.e("DataRequest", "TestGetProgram--------------" + details.getRegion());
				Log.e("DataRequest", "TestGetProgram--------------" + details.getGenre());
				Log.e("DataRequest", "TestGetProgram--------------" + details.getRating());
				Log.e("DataRequest", "TestGetProgram--------------" + details.getLanguage());
				Log.e("DataRequest", "TestGetProgram--------------" + details.getCountry());
				Log.e("DataRequest", "TestGetProgram--------------" + details.getRuntime());
				Log.e("DataRequest", "TestGetProgram--------------" + details.getImageUrl());
				Log.e("DataRequest", "TestGetProgram--------------" + details.getTags());
			} else {
				Log.e("DataRequest", "TestGetVersion:failed:" + result.data);
			}
		}
			break;
		case 8: {
			if (result.success) {
				// Code 8 packs two results in one map: "subjectList" holds ProgramDetails and
				// "programList" holds the day map described at code 11.
				Map searchMap = (Map) result.data;
				// Neither key is checked for null before its list is iterated, so the reply must
				// contain both.
				List<ProgramDetails> detailList = (List<ProgramDetails>) searchMap.get("subjectList");
				Map<String, List<ChannelProgram>> hashMap = (Map<String, List<ChannelProgram>>) searchMap.get("programList");
				for (ProgramDetails sub : detailList) {
					Log.e("DataRequest", "Test----SeachData-------" + sub.getId());
					Log.e("DataRequest", "Test----SeachData-------" + sub.getTitle());
					Log.e("DataRequest", "Test----SeachData-------" + sub.getSubtitle());
				}
				// Only "week1" and "week5" are read, each iterated without a null check, so the
				// map must hold both days for this case to finish.
				List<ChannelProgram> programList = (List<ChannelProgram>) hashMap.get("week1");
				for (ChannelProgram channelPro : programList) {
					Log.e("DataRequest", "Test---ChannelInfo--------" + channelPro.getChannelName());
					Log.e("DataRequest", "Test----ChannelInfo-------" + channelPro.getChannelId());
					Log.e("DataRequest", "Test-----ChannelInfo------" + channelPro.getDate());
					Log.e("DataRequest", "Test-----ProgramInfo------" + channelPro.getFavorite());
					List<ProgramSchedule> programDetail = channelPro.getPrograms();
					for (ProgramSchedule programSchedule : programDetail) {
						Log.e("DataRequest", "Test----ProgramInfo-------" + programSchedule.getStartHour());
						Log.e("DataRequest", "Test-----ProgramInfo------" + programSchedule.getChannel());
						Log.e("DataRequest", "Test-----ProgramInfo------" + programSchedule.getWeekday());
					}
				}
				programList = (List<ChannelProgram>) hashMap.get("week5");
				for (ChannelProgram channelPro : programList) {
					Log.e("DataRequest", "Test---ChannelInfo--------" + channelPro.getChannelName());
					Log.e("DataRequest", "Test----ChannelInfo-------" + channelPro.getChannelId());
					Log.e("DataRequest", "Test-----ChannelInfo------" + channelPro.getDate());
					Log.e("DataRequest", "Test-----ProgramInfo------" + channelPro.getFavorite());
					List<ProgramSchedule> programDetail = channelPro.getPrograms();
					for (ProgramSchedule programSchedule : programDetail) {
						Log.e("DataRequest", "Test----ProgramInfo-------" + programSchedule.getStartHour());
						Log.e("DataRequest", "Test-----ProgramInfo------" + programSchedule.getChannel());
						Log.e("DataRequest", "Test-----ProgramInfo------" + programSchedule.getWeekday());
					}
				}
			} else {
				Log.e("DataRequest", "TestGetVersion:failed:" + result.data);
			}
		}
			break;
		case 9: {
			if (result.success) {
				// Code 9 is one ProgramInfo, logging title, subtitle and detail.
				ProgramInfo program = (ProgramInfo) result.data;
				Log.e("DataRequest", "Test----ProgramInfo-------" + program.getTitle());
				Log.e("DataRequest", "Test----ProgramInfo-------" + program.getSubtitle());
				Log.e("DataRequest", "Test----ProgramInfo-------" + program.getDetail());
			} else {
				Log.e("DataRequest", "TestGetVersion:failed:" + result.data);
			}
		}
			break;
		case 10: {
			if (result.success) {
				// Code 10 is a raw List; when it has entries nothing at all is logged.
				List detailList = (List) result.data;
				// size() is never negative, so this branch runs only for an empty list and logs
				// the list itself.
				if (detailList.size() <= 0) {
					Log.e("DataRequest", "Test----GetOtherList-------" + detailList);
				}
			} else {
				Log.e("DataRequest", "TestGetVersion:failed:" + result.data);
			}
		}
			break;
		// what 11 is the same map of "week1".."week7" to channel lists as case 8's programList;
		// only days with programmes are present.
		case 11: {
			if (result.success) {
				// Unlike code 8, every entry is walked via values(), so absent days simply produce
				// no output; day order follows the map implementation.
				Map<String, List<ChannelProgram>> hashMap = (Map<String, List<ChannelProgram>>) result.data;
				// The outer for has no braces; its body is the whole inner for statement that
				// follows.
				for (List<ChannelProgram> programList : hashMap.values())
				for (ChannelProgram channelPro : programList) {
					Log.e("DataRequest", "Test---ChannelInfo--------" + channelPro.getChannelName());
					Log.e("DataRequest", "Test----ChannelInfo-------" + channelPro.getChannelId());
					Log.e("DataRequest", "Test-----ChannelInfo------" + channelPro.getDate());
					Log.e("DataRequest", "Test-----ChannelInfo------" + channelPro.getWeek());
					Log.e("DataRequest", "Test-----ProgramInfo------" + channelPro.getFavorite());
					List<ProgramSchedule> programDetail = channelPro.getPrograms();
					for (ProgramSchedule programSchedule : programDetail) {
						Log.e("DataRequest", "Test----ProgramInfo-------" + programSchedule.getStartHour());
						Log.e("DataRequest", "Test-----ProgramInfo------" + programSchedule.getChannel());
						Log.e("DataRequest", "Test-----ProgramInfo------" + programSchedule.getWeekday());
					}
				}
			} else {
				Log.e("DataRequest", "TestGetVersion:failed:" + result.data);
			}
		}
			break;
		case 12: {
			if (result.success) {
				// Code 12 is one ShowInfo, whose name and link are logged under the success
				// prefix.
				ShowInfo show = (ShowInfo) result.data;
				Log.e("DataRequest", "TestGetVersion:success:" + show.getName());
				Log.e("DataRequest", "TestGetVersion:success:" + show.getLink());
			} else {
				Log.e("DataRequest", "TestGetVersion:failed:" + result.data);
			}
		}
			break;
		case 13: {
			if (result.success) {
				// Code 13 is a list of ChannelInfo, logging category, logo and code per channel.
				List<ChannelInfo> channels = (List<ChannelInfo>) result.data;
				for (ChannelInfo channel : channels) {
					Log.e("DataRequest", "Test---ChannelInfo--------" + channel.getCategory());
					Log.e("DataRequest", "Test----ChannelInfo-------" + channel.getLogo());
					Log.e("DataRequest", "Test-----ChannelInfo------" + channel.getCode());
				}
			} else {
				Log.e("DataRequest", "TestGetVersion:failed:" + result.data);
			}
		}
			break;
		case 14: {
			if (result.success) {
				// Code 14 is the only case whose failure branch has its own text.
				String data = (String) result.data;
				Log.e("DataRequest", "Test---Feedback--------" + data);
			} else {
				Log.e("DataRequest", "Feedback------:failed:" + result.data);
			}
		}
			break;
		case 17: {
			if (result.success) {
				// Code 17 is a single string, logged as the live URL.
				String url = (String) result.data;
				Log.e("DataRequest", "Test---GetLiveUrl--------" + url);
			} else {
				Log.e("DataRequest", "TestGetVersion:failed:" + result.data);
			}
		}
			break;
		case 1:
 		{
			if (result.success) {
				// Code 1 sits after 17 in the source, which does not matter in a switch; the raw
				// map is read with int 1, autoboxed to Integer 1, so the sender must key the
				// ChannelInfo by Integer rather than by the string "1".
				Map programMap = (Map) result.data;
				ChannelInfo channel = (ChannelInfo) programMap.get(1);
				Log.e("DataRequest", "GetProgramSet:---------------" + channel.getUrl());
				Log.e("DataRequest", "GetProgramSet:---------------" + channel.getCode());
			} else {
				Log.e("DataRequest", "TestGetVersion:failed:" + result.data);
			}
		}
			break;

		}
		// Handler.handleMessage does nothing by default; it runs for every code, handled or not.
		super.handleMessage(msg);
	}
}
