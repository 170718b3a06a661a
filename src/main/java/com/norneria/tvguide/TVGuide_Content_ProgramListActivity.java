/*
 * Shows either a subject's program list or keyword search results, chosen by the intent extra
 * subjectORsearch. A value of 1 starts a ProgramListLoadTask with the Cid, type and dramaseriesNum
 * extras, 2 starts a SearchProgramsTask with the keywords extra, and any other value loads
 * nothing. Both result ListViews are created in code, not taken from the layout. Static helpers
 * take the activity as an argument to toggle its progress dialog, build the result tabs, merge
 * channel groups and name weekdays.
 */
package com.norneria.tvguide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.adapter.SearchResultAdapter;
import com.norneria.adapter.SearchSpecificAdapter;
import com.norneria.api.ApiRequests;
import com.norneria.model.ChannelProgram;
import com.norneria.tools.DebugLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TVGuide_Content_ProgramListActivity extends Activity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private View subjectView; // 布局视图1
	View resultTabView; // 布局视图2
	LinearLayout resultTabLayout; // resultTabView的容器
	private String subjectName; // 选题名
	private Button backButton;
	private String searchKeywords; // 搜索用的关键词
	private int searchType = -1; // 搜索类型，1选题，2关键词
	private TextView subjectNameView; // 选题标题
	private int cid;
	private int programType;
	private int dramaSeriesCount;
	SearchResultAdapter adapter; // 节目列表绑定的适配器
	SearchSpecificAdapter resultAdapter; // 结果列表绑定的适配器

	ViewPager resultPager; // 结果列表容器
	RadioButton specificsRadio; // 节目tab
	RadioButton paradeRadio; // 花絮tab

	ArrayList programList;

	LinearLayout haveResultView, searchView;

	View noResultView;

	private ApiRequests dataManager;
	ListView resultListView; // 选题结果列表
	ListView searchListView; // 搜索结果列表
	/**
	 * Set in onCreate to 0 for Monday through 6 for Sunday.
	 */
	int weekday = 0;
	Dialog progressDialog;

	// 星期序号对应的名称
	static String getWeekdayName(int day) {
		String name;
		// Maps 1 to 7 onto Monday to Sunday; any other number, including 0, returns the
		// default-branch name.
		switch (day) {
		case 1:
			name = "星期一";
			break;
		case 2:
			name = "星期二";
			break;
		case 3:
			name = "星期三";
			break;
		case 4:
			name = "星期四";
			break;
		case 5:
			name = "星期五";
			break;
		case 6:
			name = "星期六";
			break;
		case 7:
			name = "星期日";
			break;
		default:
			name = "星期八";
			break;
		}
		return name;
	}

	// 合并id相同的分组，后出现的分组条目并入先出现的分组
	static List mergeGroups(List list) {
		// Keeps the first group for each channel id in input order and appends the programs of any
		// later group with that id to it. For ids 5, 7, 5 the result holds two groups, and the
		// first 5 carries the programs of both.
		List merged = new ArrayList();
		List ids = new ArrayList();
		for (ChannelProgram group : (List<ChannelProgram>) list) {
			int id = group.getChannelId();
			// ids holds boxed Integers, so contains(id) compares by value.
			if (ids.contains(id)) {
				for (ChannelProgram existing : (List<ChannelProgram>) merged) {
					if (existing.getChannelId() == id) {
						existing.getPrograms().addAll(group.getPrograms());
					}
				}
				continue;
			}
			ids.add(Integer.valueOf(group.getChannelId()));
			merged.add(group);
		}
		return merged;
	}

	static void dismissProgressDialog(TVGuide_Content_ProgramListActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	// 初始化搜索结果标签页
	static void initResultTab(TVGuide_Content_ProgramListActivity activity) {
		// Makes the result tab area visible and inflates the tab view with no parent. Radio checks
		// move the pager through onCheckedChanged, while page swipes go to TabSwitchListener.
		activity.resultTabLayout = (LinearLayout) activity.findViewById(R.id.layout_result_tab);
		activity.resultTabLayout.setVisibility(View.VISIBLE);
		activity.resultTabView = LayoutInflater.from(activity).inflate(R.layout.search_result_tab, null);
		((RadioGroup) activity.resultTabView.findViewById(R.id.rgViews)).setOnCheckedChangeListener(activity);
		activity.specificsRadio = (RadioButton) activity.resultTabView.findViewById(R.id.rb_specifics);
		activity.paradeRadio = (RadioButton) activity.resultTabView.findViewById(R.id.rb_parade);
		activity.resultPager = (ViewPager) activity.resultTabView.findViewById(R.id.vPager);
		activity.resultPager.setOnPageChangeListener(new TabSwitchListener(activity));
	}

	static void showProgressDialog(TVGuide_Content_ProgramListActivity activity) {
		// Each call replaces progressDialog, so dismissProgressDialog reaches only the most recent
		// dialog.
		activity.progressDialog = new Dialog(activity, R.style.MyDialog);
		activity.progressDialog.setContentView(R.layout.view_dialog_progressbar);
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled, and it closes this screen.
		switch (v.getId()) {
		case R.id.btnBack:
			this.finish();
			break;
		}
	}

	/**
	 * Created in a field initializer, so it exists before onCreate runs.
	 */
	Handler handler = new ProgramListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.tvguide_content_programlist);

		dataManager = new ApiRequests();

		// Date.getDay gives 0 for Sunday up to 6 for Saturday. Subtracting 1 and wrapping -1 to 6
		// yields 0 for Monday through 6 for Sunday; on a Wednesday getDay is 3, so weekday becomes
		// 2.
		weekday = new Date().getDay() - 1;
		if (weekday < 0)
			weekday = 6;

		// 获取传入参数
		Intent intent = this.getIntent();
		// Missing extras fall back to -1, except dramaseriesNum, which falls back to 0.
		searchType = intent.getIntExtra("subjectORsearch", -1);
		cid = intent.getIntExtra("Cid", -1);
		programType = intent.getIntExtra("type", -1);
		dramaSeriesCount = intent.getIntExtra("dramaseriesNum", 0);
		DebugLog.log("lb", "接收到的当前剧集数是=========>>" + dramaSeriesCount);
		subjectName = intent.getStringExtra("subName");
		searchKeywords = intent.getStringExtra("keywords");

		// 获取组件
		haveResultView = (LinearLayout) findViewById(R.id.layout_result_have);
		noResultView = this.findViewById(R.id.layout_result_no);
		subjectView = this.findViewById(R.id.subjectView);
		// Both lists are built in code; only searchListView gets an adapter here.
		resultListView = new ListView(this);
		resultListView.setSelector(R.drawable.transparent);
		// A transparent cache colour hint lets the list background show through while
		// scrolling instead of a solid fill.
		resultListView.setCacheColorHint(Color.TRANSPARENT); // 透明
		resultListView.setFadingEdgeLength(0);

		searchListView = new ListView(this);
		searchListView.setSelector(R.drawable.transparent);
		searchListView.setCacheColorHint(Color.TRANSPARENT);
		searchListView.setFadingEdgeLength(0);

		backButton = (Button) this.findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		subjectNameView = (TextView) this.findViewById(R.id.subjectName);
		subjectNameView.setText(subjectName);

		searchView = (LinearLayout) this.findViewById(R.id.searchView);

		adapter = new SearchResultAdapter(this);
		searchListView.setAdapter(adapter);

		// 获取数据
		if (searchType == 1) {
			// 加载节目清单
			new ProgramListLoadTask(TVGuide_Content_ProgramListActivity.this,
					this, cid, programType, dramaSeriesCount)
					.execute("");
		} else if (searchType == 2) {
			DebugLog.log("lb", "搜索关键词是：" + searchKeywords);
			new SearchProgramsTask(
					TVGuide_Content_ProgramListActivity.this, this,
					searchKeywords).execute("");
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Radio ids map to pager pages 0 and 1; any other id is ignored.
		switch (checkedId) {
		case R.id.rb_specifics:
			resultPager.setCurrentItem(0);
			break;

		case R.id.rb_parade:
			resultPager.setCurrentItem(1);
			break;
		}
	}


	protected void onPause() { // 统计功能
		// Paired with MobclickAgent.onResume in onResume for analytics session tracking.
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() { // 统计功能
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
