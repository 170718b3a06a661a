/*
 * Applies request results for a program list screen on the handler's thread, writing straight into
 * the activity's fields. Message 1 carries a map of day lists keyed "week1" to "week7". Message 2
 * carries a map holding that same day map under "programList" and a subject list under
 * "subjectList". Both cases turn each non-empty day into a ChannelGroup, hand the groups to the
 * activity's adapter and scroll to the current weekday. Both then choose which result views are
 * shown. A failure shows the no-result view and toasts the error text, and every handled message
 * closes the progress dialog.
 */
package com.norneria.tvguide;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norneria.adapter.SearchSpecificAdapter;
import com.norneria.adapter.ViewPagerAdapter;
import com.norneria.model.ChannelGroup;
import com.norneria.model.ChannelProgram;
import com.norneria.model.ProgramSchedule;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;
import com.norneria.tools.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ProgramListHandler extends Handler {
    private TVGuide_Content_ProgramListActivity activity;

    ProgramListHandler(TVGuide_Content_ProgramListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.obj is cast to ApiResult before the switch, so every message sent here must carry an
        // ApiResult, even one whose what value is not handled.
        com.norneria.api.ApiResult result = (com.norneria.api.ApiResult) msg.obj;
        switch (msg.what) {
        case 1:
            if (result.success) {
                activity.haveResultView.setVisibility(View.VISIBLE);
                activity.noResultView.setVisibility(View.GONE);
                // On success data is the day map. On failure it is the text passed to the toast.
                Map<String, List<ChannelProgram>> map =
                        (Map<String, List<ChannelProgram>>) result.data;

                // programList is replaced rather than appended to, so each result rebuilds every
                // day group.
                activity.programList = new ArrayList<ChannelGroup>();
                // Days are read in order from week1 to week7. A missing or empty day is skipped,
                // so programList can hold fewer than seven groups.
                for (int i = 1; i <= 7; i++) {
                    List<ChannelProgram> channelProject = map.get("week" + i);
                    if (channelProject != null && channelProject.size() != 0) {
                        ChannelGroup channelGroup = new ChannelGroup();
                        channelGroup.name = TVGuide_Content_ProgramListActivity.getWeekdayName(i);
                        // The day's date is read through getChannel() on the first schedule of the
                        // first channel. Each non-empty day list must therefore start with a
                        // channel that has at least one schedule.
                        String date = ((ProgramSchedule) channelProject.get(0).getPrograms().get(0)).getChannel();
                        // A result of 0 marks the date as today, which gets a fixed label instead
                        // of a formatted date.
                        if (TimeUtils.compareWithToday(date) == 0) {
                            channelGroup.logo = "今天";
                        } else {
                            // Otherwise the label is the part of the formatted date after its last
                            // year character and before its last day character. This leaves month
                            // and day without the trailing day character.
                            channelGroup.logo = TimeUtils.formatChineseDate(date).substring(
                                    TimeUtils.formatChineseDate(date).lastIndexOf("年") + 1,
                                    TimeUtils.formatChineseDate(date).lastIndexOf("日"));
                        }

                        // The day's per-channel lists are passed to mergeGroups, and its result
                        // becomes the group's channels.
                        channelGroup.channels = TVGuide_Content_ProgramListActivity.mergeGroups(channelProject);
                        activity.programList.add(channelGroup);
                    }
                }

                // The adapter receives the rebuilt groups first, then the list is scrolled to the
                // row at weekday before it is attached to haveResultView.
                activity.adapter.setItems(activity.programList);
                activity.searchListView.setSelection(activity.weekday);
                activity.haveResultView.addView(activity.searchListView);
            } else {
                activity.haveResultView.setVisibility(View.GONE);
                activity.noResultView.setVisibility(View.VISIBLE);
                AppUtils.showToast(activity, (String) result.data);
            }
            // The dialog is closed on both success and failure.
            TVGuide_Content_ProgramListActivity.dismissProgressDialog(activity);
            break;

        case 2:
            if (result.success) {
                activity.haveResultView.setVisibility(View.VISIBLE);
                activity.noResultView.setVisibility(View.GONE);
                Map<String, Object> map = (Map<String, Object>) result.data;
                // The subject list is untyped, and its elements go straight into a new
                // SearchSpecificAdapter.
                ArrayList list = (ArrayList) map.get("subjectList");
                Map<String, List<ChannelProgram>> weekMap =
                        (Map<String, List<ChannelProgram>>) map.get("programList");
                // Day groups are rebuilt only when the day map has entries. Otherwise programList
                // and the adapter keep their earlier contents.
                if (weekMap != null && weekMap.size() > 0) {
                    activity.programList = new ArrayList<ChannelGroup>();
                    for (int i = 1; i <= 7; i++) {
                        List<ChannelProgram> channelProgram = weekMap.get("week" + i);
                        if (channelProgram != null && channelProgram.size() != 0) {
                            ChannelGroup channelGroup = new ChannelGroup();
                            channelGroup.name = TVGuide_Content_ProgramListActivity.getWeekdayName(i);
                            String date = ((ProgramSchedule) channelProgram.get(0).getPrograms().get(0)).getChannel();
                            if (TimeUtils.compareWithToday(date) == 0) {
                                channelGroup.logo = "今天";
                            } else {
                                channelGroup.logo = TimeUtils.formatChineseDate(date).substring(
                                                TimeUtils.formatChineseDate(date).lastIndexOf("年") + 1,
                                                TimeUtils.formatChineseDate(date).lastIndexOf("日"));
                            }

                            channelGroup.channels = TVGuide_Content_ProgramListActivity.mergeGroups(channelProgram);
                            activity.programList.add(channelGroup);
                        }
                    }
                    activity.adapter.setItems(activity.programList);
                    activity.searchListView.setSelection(activity.weekday);
                }
                DebugLog.log("lb", "List<SubjectInfo>.size()----------->>" + (list != null ? list.size() : 0));
                // With more than two subjects and a non-empty day map, both lists go into a tabbed
                // pager. With one or two subjects, or an empty day map, the subject list goes into
                // searchView and the day list into haveResultView. With no subjects only the day
                // list is placed, or the no-result view is shown when the day map is empty too.
                if (list != null && list.size() > 0) {
                    activity.resultAdapter = new SearchSpecificAdapter(activity);
                    activity.resultAdapter.setItems(list);
                    activity.resultListView.setAdapter(activity.resultAdapter);

                    // For example, 3 subjects with a day map that has entries use the tabs, while
                    // 2 subjects with the same map do not.
                    if (list.size() > 2 &&
                            (weekMap != null && weekMap.size() > 0)) {
                        // initResultTab runs before resultTabView is added. The pager then gets
                        // the subject list as page one and the day list as page two, and
                        // searchListView is not added to haveResultView on this path.
                        TVGuide_Content_ProgramListActivity.initResultTab(activity);
                        activity.searchView.setVisibility(View.GONE);
                        activity.resultTabLayout.setVisibility(View.VISIBLE);
                        activity.resultTabLayout.addView(activity.resultTabView);
                        List<View> pages = new ArrayList<View>();
                        pages.add(activity.resultListView);
                        pages.add(activity.searchListView);
                        activity.resultPager.setAdapter(new ViewPagerAdapter(pages));
                    } else {
                        activity.searchView.setVisibility(View.VISIBLE);
                        activity.searchView.addView(activity.resultListView);
                        activity.haveResultView.addView(activity.searchListView);
                    }
                } else {
                    activity.searchView.setVisibility(View.VISIBLE);
                    if (weekMap != null && weekMap.size() > 0) {
                        activity.haveResultView.addView(activity.searchListView);
                    } else {
                        // The request succeeded but held nothing to show, so the no-result view
                        // appears without a toast.
                        activity.haveResultView.setVisibility(View.GONE);
                        activity.noResultView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                activity.haveResultView.setVisibility(View.GONE);
                activity.noResultView.setVisibility(View.VISIBLE);
                AppUtils.showToast(activity, (String) result.data);
            }

            TVGuide_Content_ProgramListActivity.dismissProgressDialog(activity);
            break;
        }
        super.handleMessage(msg);
    }
}
