/*
 * Search screen with a history-backed auto-complete box, a search button and a flow of hot
 * keywords. onCreate fills the drop-down with up to six saved entries, shows a progress dialog and
 * starts KeywordsRunnable, whose result KeywordsHandler puts into keywordsFlow. A keyword tap and
 * the search button both open TVGuide_Content_ProgramListActivity with the keyword and
 * subjectORsearch 2. The button also records the term in the history preference.
 */
package com.norneria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norneria.api.ApiRequests;
import com.norneria.custom.KeywordsFlow;
import com.norneria.tvguide.TVGuide_Content_ProgramListActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户搜索界面
 */
public class UserSearchActivity extends Activity implements View.OnClickListener {
	
	private AutoCompleteTextView searchInput;
	private ImageButton searchButton;
	private Button backButton;
	private ApiRequests tracker;
	KeywordsFlow keywordsFlow;
	/**
	 * Static so KeywordsHandler can dismiss it through the class name; each onCreate replaces it
	 * with a new dialog.
	 */
	static Dialog progressDialog;
	private Thread loadThread;
	//搜索热播词数组
	String[] hotKeywords = new String[] { "新闻联播", "湖南卫视", "股票资讯", "甄嬛传",
			"大兵3", "电影频道", "新闻联播", "湖南卫视", "股票资讯", "甄嬛传", "大兵3",
			"电影频道" }; 
	/**
	 * Built while the activity is constructed on the main thread, so its messages are handled on
	 * that looper, where views may be changed.
	 */
	Handler keywordsHandler = new KeywordsHandler(this);
	private Runnable keywordsLoader = new KeywordsRunnable(this);

	@Override
	public void onClick(View v) {
		// searchInput is an AutoCompleteTextView and so also a TextView, which is why it is tested
		// first; otherwise tapping it would launch a search.
		if (v == searchInput) {
			searchInput.showDropDown();
		} else if(v instanceof TextView) {
			TextView tv = (TextView) v;
			String key = tv.getText().toString();
			Intent intent = new Intent();
			intent.putExtra("keywords", key);
			intent.putExtra("subjectORsearch", 2);
			intent.setClass(UserSearchActivity.this,
					TVGuide_Content_ProgramListActivity.class);
			startActivity(intent);
			
		} else if (v == searchButton) {
			// An empty box returns before history changes. Text made only of spaces is still
			// saved, but the trimmed check below stops the launch.
			int length = searchInput.length();
			if(length == 0){
				return;
			}
			String key = searchInput.getText().toString();
			SharedPreferences histories = getSharedPreferences(
					"network_url", MODE_PRIVATE);
			// History is one string of comma-terminated entries, newest first, e.g. "b,a,". A new
			// term is put at the front; a known term moves to the front. Either way it is saved.
			String history = histories.getString("history", "");
			StringBuilder builder = new StringBuilder(history);
			if (!history.contains(key + ",")) {
				builder.insert(0, key + ",");
				histories.edit()
						.putString("history", builder.toString())
						.commit();
			} else {
				// E.g. history "b,a," and key "a": start is 2, deleting 2 to 4 leaves "b,", and
				// inserting at the front gives "a,b,".
				int start = builder.indexOf(key + ",");
				builder.delete(start, start + key.length() + 1);
				builder.insert(0, key + ",");
				histories.edit()
						.putString("history", builder.toString())
						.commit();
			}

			// 搜索关键字
			String keywords = searchInput.getText().toString().trim();
			if (!keywords.equals("")) {
				Intent intent = new Intent();
				intent.putExtra("keywords", keywords);
				intent.putExtra("subjectORsearch", 2);
				intent.setClass(UserSearchActivity.this,
						TVGuide_Content_ProgramListActivity.class);
				startActivity(intent);
			}
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 定义是否显示Title的
		setContentView(R.layout.tv_search);
		searchInput = (AutoCompleteTextView) findViewById(R.id.actvSearch);
		keywordsFlow = (KeywordsFlow) findViewById(R.id.keywordsFlow);
		keywordsFlow.resetDuration();
		keywordsFlow.setOnKeywordClickListener(this);
		/** 填充搜索记录 */
		SharedPreferences history = getSharedPreferences("network_url", MODE_PRIVATE);
		// With no saved history, the placeholder text becomes the only suggestion.
		String record = history.getString("history", "暂无搜索记录哦");
		// split drops trailing empty strings, so "c,b,a," gives three entries, not four.
		String[] list = record.split(",");
		ArrayAdapter<String> searchAdapter = null;
		// Entries are stored newest first, so copying the first six keeps the most recent; with
		// eight saved terms, only the first six are shown.
		if (list.length > 6) {
			String[] newest = new String[6];
			System.arraycopy(list, 0, newest, 0, 6);
			searchAdapter = new ArrayAdapter<String>(this, R.layout.search_item,
					newest);
		} else {
			searchAdapter = new ArrayAdapter<String>(this, R.layout.search_item,
					list);
		}	
		searchInput.setAdapter(searchAdapter);
		searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		
		tracker = new ApiRequests();
		searchInput.setOnClickListener(this);	
		backButton = (Button) findViewById(R.id.btnBack);
		// 设置监听器
		backButton.setOnClickListener(new BackClickListener(this));
		searchButton = (ImageButton) findViewById(R.id.ibSearch);
		searchButton.setOnClickListener(this);
	
        //开启进度条
		progressDialog = new Dialog(UserSearchActivity.this, R.style.MyDialog);
		progressDialog.setContentView(R.layout.view_dialog_progressbar);
		if (progressDialog != null) {
			progressDialog.show();
		}
		// The fetch runs off the UI thread; its result comes back through keywordsHandler.
		loadThread = new Thread(keywordsLoader);
		loadThread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// The MobclickAgent onPause and onResume calls are paired for each activity so the
		// analytics library can track the visit.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this);
	}

}
