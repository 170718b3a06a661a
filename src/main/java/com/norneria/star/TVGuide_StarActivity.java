/*
 * Lists all stars with paging, a keyword search, and a choice about loading images when not on
 * Wi-Fi. onCreate wires the buttons and two lists, then checks Wi-Fi. On Wi-Fi it sets image mode
 * 1 and loads the first page at once. Off Wi-Fi with an open mode of 0, it shows a non-cancelable
 * dialog and defers loading until the yes or no button is pressed. LoadStarListTask and
 * SearchStarTask post results to listHandler, and tapping a star opens StarContentActivity with
 * its id.
 */
package com.norneria.star;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.norneria.MenuActivity;
import com.norneria.MyReminderActivity;
import com.norneria.R;
import com.norneria.Remote_ControlActivity;
import com.norneria.TVNews2Activity;
import com.norneria.UserSearchActivity;
import com.norneria.adapter.StarListAdapter;
import com.norneria.api.ApiRequests;
import com.norneria.model.NewsItem;
import com.norneria.tools.DebugLog;
import com.norneria.tools.AppUtils;
import com.norneria.weibo.tencent.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class TVGuide_StarActivity extends MenuActivity implements
		AdapterView.OnItemClickListener {
	int page = 0;
	int pageSize = 8;
	boolean loadingMore = false;
	boolean canLoadMore = false;
	private Button searchButton;
	private Button remindButton;
	private Button remoteButton;
	private Button searchStarButton;
	private Button allShowButton;
	private EditText searchEdit;
	ListView starList;
	ListView searchList;
	StarListAdapter starAdapter;
	private ApiRequests apiRequests;
	Dialog loadingDialog;
	View footerView;

	StarListAdapter searchAdapter;
	private Dialog remindDialog;
	private Button showDialogToggle;
	private SharedPreferences imagePrefs;
	/**
	 * Copy of the application's open mode. A value of 0 causes the image dialog to be shown off
	 * Wi-Fi, and the dialog's toggle flips the value between 0 and 4 to mark that the choice
	 * should be saved.
	 */
	private int showDialogFlag;
	int rowsLeft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.star_main);
		initMenu();
		apiRequests = new ApiRequests();
		starAdapter = new StarListAdapter(this);
		searchAdapter = new StarListAdapter(this);
		searchButton = (Button) findViewById(R.id.search);
		searchButton.setOnClickListener(this);
		remindButton = (Button) findViewById(R.id.remind);
		remindButton.setOnClickListener(this);
		remoteButton = (Button) findViewById(R.id.ykq);
		remoteButton.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.edit);
		searchStarButton = (Button) findViewById(R.id.search_star);
		searchStarButton.setOnClickListener(this);
		allShowButton = (Button) findViewById(R.id.allshow);
		allShowButton.setOnClickListener(this);
		// 显示所有明星的listview
		starList = (ListView) findViewById(R.id.starList);
		starList.setOnItemClickListener(this);
		starList.setOnScrollListener(new BitmapCacheScrollListener(this));

		// 显示搜索结果的listview
		searchList = (ListView) findViewById(R.id.searchList);
		searchList.setOnItemClickListener(new StarItemClickListener(this));
		// 活动指示器
		footerView = LayoutInflater.from(this).inflate(
				R.layout.listfootrefresh, null);

		// Stores the yes or no choice under openORclose, but only when the toggle has set
		// showDialogFlag to a nonzero value.
		imagePrefs = getSharedPreferences("imageLoag", Context.MODE_PRIVATE);
		showDialogFlag = ((TVNews2Activity) getApplication()).getOpenMode();
		DebugLog.log("sk", "showdialog的初始值是====>" + showDialogFlag);
		// 查看网络状态，是通过wifi还是GPRS
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo returns null when the device has no Wi-Fi, and a null state is treated as
		// not connected.
		NetworkInfo.State wifiState = wifiInfo == null ? null : wifiInfo.getState();
		if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
			((TVNews2Activity) getApplication()).setOpenMode(1);
		} else {
			if (showDialogFlag == 0) {
				LayoutInflater inflator = LayoutInflater.from(this);
				View showDialog = inflator.inflate(
						R.layout.remind_imageload, null);
				Button yesBtn = (Button) showDialog.findViewById(R.id.btn_yes);
				yesBtn.setOnClickListener(this);
				Button noBtn = (Button) showDialog.findViewById(R.id.btn_no);
				noBtn.setOnClickListener(this);
				showDialogToggle = (Button) showDialog.findViewById(R.id.btnol);
				showDialogToggle.setOnClickListener(this);
				remindDialog = new Dialog(this,
						R.style.BackgroundTransparentDialog);
				remindDialog.setContentView(showDialog);
				remindDialog.setCancelable(false);
				remindDialog.show();
				// Returns before loadStarList. The yes or no handler does the first load and
				// dismisses this dialog, so the list stays empty until one is pressed.
				return;
			}
		}
		// Reached when Wi-Fi is connected or the open mode is nonzero, with page still at its
		// initial 0.
		loadStarList(page);
	}

	// 关闭加载对话框
	static void dismissLoadingDialog(TVGuide_StarActivity activity) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	// 显示加载对话框
	static void showLoadingDialog(TVGuide_StarActivity activity) {
		// Each call replaces the field with a new dialog, so dismissLoadingDialog closes only the
		// latest one.
		activity.loadingDialog = new Dialog(activity, R.style.MyDialog);
		activity.loadingDialog
				.setContentView(R.layout.view_dialog_progressbar);
		if (activity.loadingDialog != null) {
			activity.loadingDialog.show();
		}
	}

	// 按下按钮进行的动作
	@Override
	public void onClick(View v) {
		// The superclass sees every click first. Ids not matched below get no further handling
		// here.
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.search:// 搜索界面
			intent = new Intent(this, UserSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.remind:// 我的提醒
			intent = new Intent(this, MyReminderActivity.class);
			startActivity(intent);
			break;
		case R.id.ykq:// 遥控器
			intent = new Intent(this, Remote_ControlActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_yes:// 当网络状态为GPRS时，同意加载图片
			// A nonzero flag here means the toggle set it to 4, so mode 1 is also saved to
			// preferences. With 0, only the application's in-memory mode changes. Both branches
			// load the current page.
			if (showDialogFlag != 0) {
				imagePrefs.edit().putInt("openORclose", 1).commit();
				((TVNews2Activity) getApplication()).setOpenMode(1);
				this.loadStarList(page);
			} else {
				this.loadStarList(page);
				((TVNews2Activity) getApplication()).setOpenMode(1);
			}
			remindDialog.dismiss();
			DebugLog.log("sk", "加载图片中，showdialog====>" + showDialogFlag);
			break;
		case R.id.btn_no:// 不加载图片
			// The same rule as the yes button: mode 2 is persisted only when the toggle is set,
			// and the list is loaded either way.
			if (showDialogFlag != 0) {
				imagePrefs.edit().putInt("openORclose", 2).commit();
			}
			((TVNews2Activity) getApplication()).setOpenMode(2);
			this.loadStarList(page);
			DebugLog.log("sk", "不加载图片中，showdialog====>" + showDialogFlag);
			remindDialog.dismiss();
			break;
		case R.id.btnol:// 设置打开时是否仍提示
			// Flips only between 0 and 4; any other value is left unchanged.
			if (showDialogFlag == 0) {
				showDialogFlag = 4;
				showDialogToggle.setBackgroundResource(R.drawable.selected);
			} else if (showDialogFlag == 4) {
				showDialogFlag = 0;
				showDialogToggle.setBackgroundResource(R.drawable.unchenked);
			}
			DebugLog.log("sk", "showdialog====>" + showDialogFlag);
			break;
		case R.id.search_star:// 根据关键字搜索明星
			String searchValue = searchEdit.getText().toString();
			// Null, empty or one-character input is rejected, so "a" shows the toast while "ab"
			// starts a search.
			if (StringUtils.isEmpty(searchValue) || searchValue.length() < 2) {
				AppUtils.showToast(this, "输入框不能为空,或最少输入2个字符");
			} else {
				// The results list is shown at once; results arrive through listHandler with what 2.
				new SearchStarTask(this, this, searchValue).execute("");
				starList.setVisibility(View.GONE);
				searchList.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.allshow:
			// Switches back to the full list. The search list keeps its last results.
			starList.setVisibility(View.VISIBLE);
			searchList.setVisibility(View.GONE);
			break;
		}
	}

	// 加载所有明星
	final void loadStarList(int index) {
		new LoadStarListTask(this, this, index).execute("");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Created at field initialization so it exists before onCreate starts the first
	 * LoadStarListTask. SearchStarTask posts to it with what 2.
	 */
	Handler listHandler = new StarListHandler(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) parent
				.getAdapter();
		StarListAdapter adapter = (StarListAdapter) headerViewListAdapter
				.getWrappedAdapter();
		// The wrapped adapter holds only stars, so a position equal to its count is the row after
		// the last star and is ignored. For example, with 8 stars loaded, positions 0 to 7 open a
		// star and position 8 does nothing.
		if (position == adapter.getCount()) {
			return;
		}
		DebugLog.log("sk", "当前电机的位置是：============》" + position);
		DebugLog.log("sk", "当前adapter的个数是：============》" + adapter.getCount());
		NewsItem item = (NewsItem) adapter.getItems().get(position);
		TVNews2Activity app = ((TVNews2Activity) this.getApplication());
		// The cached bitmap keyed by the star's sequence is handed to the application before the
		// detail page opens. The same sequence becomes the starid extra that StarContentActivity
		// reads.
		app.setLogo((Bitmap) StarListAdapter.bitmapCache.get(Integer.valueOf(item.getSequence())));
		Intent intent = new Intent();
		intent.putExtra("starid", item.getSequence());
		DebugLog.log("sk", item.getKeyword() + "的id是===>" + item.getSequence());
		intent.setClass(this, StarContentActivity.class);
		startActivity(intent);

	}

	// 按返回键程序不退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false without calling the superclass, so the default back handling never
		// runs and the activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
