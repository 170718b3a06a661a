/*
 * Shows a sports event detail screen with three tabs: information, photo album and analysis. Each
 * tab is a view that is made visible or gone. The tab buttons share one click handler with the
 * back button and three buttons that open the program list. onCreate binds every view and adapter,
 * so onClick relies on it having run first. Analytics session calls are paired in onPause and
 * onResume.
 */
package com.norneria.tvguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.adapter.AlbumAdapter;
import com.norneria.adapter.RaceResultAdapter;
import com.norneria.adapter.TeleplayListAdapter;
import com.norneria.tools.ListViewHelper;
import com.norneria.widget.MyGridView;
import com.umeng.analytics.MobclickAgent;

/**
 * 体育赛事详情
 */
public class TVGuide_SportsEventActivity extends Activity implements
		OnClickListener {
	private Button backButton;
	private Button informationButton;
	private Button photoAlbumButton;
	private Button analysisButton;
	
	private View informationView;
	private TextView introText;
	private Button allPlayButton;
	private ListView videoList;

	private TeleplayListAdapter videoAdapter;
	
	private View photoAlbumView;
	private MyGridView photoGrid;
	private AlbumAdapter photoAdapter;
	
	private View analysisView;
	private Spinner spinner;
	private TextView timeText;
	private TextView resultOfGameText;
	private TextView contentOfGameText;
	private ImageView matchImage;// 比赛图片
	private Button splendidFragmentButton;
	private Button repeatChannelButton;
	private ListView matchList;
	private RaceResultAdapter matchAdapter;// 赛果列表
	
	/**
	 * Selected tab: 1 is information, 2 is photo album, 3 is analysis. It starts at 1 to match the
	 * information view shown first.
	 */
	private int currentTab = 1;

	@Override
	public void onClick(View v) {
		// One intent is created per click and used only by the three program-list branches.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.information:
			// The guard skips work when the current tab is tapped again. Otherwise exactly one of
			// the three tab views is left VISIBLE and the other two are set GONE.
			if (currentTab != 1) {
				currentTab = 1;
				informationView.setVisibility(View.VISIBLE);
				photoAlbumView.setVisibility(View.GONE);
				analysisView.setVisibility(View.GONE);
			}
			break;
		case R.id.photo_album:
			if (currentTab != 2) {
				currentTab = 2;
				informationView.setVisibility(View.GONE);
				photoAlbumView.setVisibility(View.VISIBLE);
				analysisView.setVisibility(View.GONE);
			}
			break;
		case R.id.analysis:
			if (currentTab != 3) {
				currentTab = 3;
				informationView.setVisibility(View.GONE);
				photoAlbumView.setVisibility(View.GONE);
				analysisView.setVisibility(View.VISIBLE);
			}
			break;
		// All three buttons open the program list with an empty intent, so that screen gets no
		// extras from here.
		case R.id.allPlay:// 全部直播
			intent.setClass(this, TVGuide_Content_ProgramListActivity.class);
			startActivity(intent);
			break;
			
		case R.id.splendid_fragment:
			intent.setClass(this, TVGuide_Content_ProgramListActivity.class);
			startActivity(intent);
			break;
			
		case R.id.repeat_channel:
			intent.setClass(this, TVGuide_Content_ProgramListActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tvguide_sporesevent);
		backButton = (Button) findViewById(R.id.back);
		// Every clickable view registers this activity as its listener, so onClick tells them
		// apart only by view id.
		backButton.setOnClickListener(this);
		informationButton = (Button) findViewById(R.id.information);
		informationButton.setOnClickListener(this);
		photoAlbumButton = (Button) findViewById(R.id.photo_album);
		photoAlbumButton.setOnClickListener(this);
		analysisButton = (Button) findViewById(R.id.analysis);
		analysisButton.setOnClickListener(this);

		videoAdapter = new TeleplayListAdapter(this);
		informationView = findViewById(R.id.view_information);
		introText=(TextView) findViewById(R.id.conIntro);
		allPlayButton=(Button) findViewById(R.id.allPlay);
		allPlayButton.setOnClickListener(this);
		// Each list gets its adapter before its height is set to its content, so the height helper
		// works on the adapter just attached.
		videoList = (ListView) findViewById(R.id.videoList);
		videoList.setAdapter(videoAdapter);
		(new ListViewHelper()).setHeightToContent(videoList);
		
		photoAdapter = new AlbumAdapter(this);
		photoAlbumView = findViewById(R.id.view_photoalbum);
		photoGrid = (MyGridView) findViewById(R.id.gridview);
		// The photo grid's adapter is set here, but no click listener is added to the grid in this
		// class.
		photoGrid.setAdapter(photoAdapter);
		
		matchAdapter = new RaceResultAdapter(this);
		analysisView = findViewById(R.id.view_analysis);			
		spinner=(Spinner) findViewById(R.id.spinner);
		timeText=(TextView) findViewById(R.id.time);
		contentOfGameText=(TextView) findViewById(R.id.Contofgame);
		resultOfGameText=(TextView) findViewById(R.id.resultofgame);
		matchImage=(ImageView) findViewById(R.id.match);
		splendidFragmentButton=(Button) findViewById(R.id.splendid_fragment);
		splendidFragmentButton.setOnClickListener(this);
		repeatChannelButton=(Button) findViewById(R.id.repeat_channel);
		repeatChannelButton.setOnClickListener(this);
		matchList = (ListView) findViewById(R.id.matchList);
		// The match result list uses the same pattern as the video list: adapter first, then
		// height to content.
		matchList.setAdapter(matchAdapter);
		(new ListViewHelper()).setHeightToContent(matchList);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume so the analytics library can measure time spent on
		// this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
