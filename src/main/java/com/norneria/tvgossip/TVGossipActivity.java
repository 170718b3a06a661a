/*
 * Hosts four paged gossip lists in a ViewPager, one per category tab, and coordinates their
 * loading and picture memory. onCreate builds the lists with their scroll and click listeners. It
 * then either starts category loading at once or first asks whether pictures should load when not
 * on Wi-Fi. Per-tab state is kept in parallel fields (page, canLoad, scrollEnabled, ready), plus
 * categoryIds and bestModes keyed by tab index 0–3; the scroll listeners and the new/hot buttons
 * read these to call loadList. Static helpers let listeners and tasks update the adapters, the
 * shared bitmap pool in GossipListAdapter, and the dialogs.
 */
package com.norneria.tvgossip;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norneria.MenuActivity;
import com.norneria.MyReminderActivity;
import com.norneria.R;
import com.norneria.Remote_ControlActivity;
import com.norneria.TVNews2Activity;
import com.norneria.UserSearchActivity;
import com.norneria.adapter.GossipListAdapter;
import com.norneria.api.ApiRequests;
import com.norneria.model.ReminderSettings;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ImageLoader;
import com.norneria.tools.ImageLoader2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TVGossipActivity extends MenuActivity {
	/**
	 * Created by showProgressDialog and closed by dismissProgressDialog; it stays null until the
	 * first show.
	 */
	Dialog progressDialog;

	ListView firstList;
	ListView secondList;
	ListView thirdList;
	ListView fourthList;
	GossipListAdapter firstAdapter;
	GossipListAdapter secondAdapter;
	GossipListAdapter thirdAdapter;
	GossipListAdapter fourthAdapter;

	View footerView;
	private ViewPager viewPager;
	private List pageViews;

	private Button searchButton;
	private Button remindButton;
	private Button ykqButton;
	private TVNews2Activity newsApp;

	private SharedPreferences prefs;
	private int imageLoadSetting;
	private Dialog loadDialog;
	private Button noRemindButton;

	private ApiRequests statsHelper;

	/**
	 * Holds five slots so that a button's index matches its indicator number 1–4; slot 0 is never
	 * filled, and setIndicator never reads it.
	 */
	Button classifyButtons[] = new Button[5];
	int pageSize = 5;
	/**
	 * Tab index 0–3 that the new/hot buttons and onResume act on; the classify buttons in onClick
	 * set it.
	 */
	int currentTab = 0;

	boolean dataLoaded = false;
	/**
	 * Shared by all tabs: each scroll listener and each mode reset overwrites it for the request
	 * it is about to start.
	 */
	boolean loading = false;
	/**
	 * Per-tab gates read by the scroll listeners: a listener requests the next page only while its
	 * tab's flag is true. The listeners and the mode buttons clear these flags.
	 */
	boolean firstCanLoad = false;
	boolean secondCanLoad = false;
	boolean thirdCanLoad = false;
	boolean fourthCanLoad = false;

	/**
	 * Boxed Booleans that the listeners also test before loading; the new/hot buttons reset the
	 * current tab's flag to true.
	 */
	Boolean firstScrollEnabled = true;
	Boolean secondScrollEnabled = true;
	Boolean thirdScrollEnabled = true;
	Boolean fourthScrollEnabled = true;

	/**
	 * Ready flags start true; the clear*Ready helpers below are the only shown writes, and each
	 * one clears a single tab's flag.
	 */
	boolean firstReady = true;
	boolean secondReady = true;
	boolean thirdReady = true;
	boolean fourthReady = true;

	/**
	 * Next page to request per tab, starting at 1; a mode switch puts the current tab's page back
	 * to 1.
	 */
	int firstPage = 1;
	int secondPage = 1;
	int thirdPage = 1;
	int fourthPage = 1;
	/**
	 * Written by whichever tab listener saw the most recent scroll event, so it reflects only the
	 * last scrolled list.
	 */
	int remainingItems;

	/**
	 * Read at indexes 0–3 by the listeners and onClick, so it must hold an entry for every tab
	 * before any list loads.
	 */
	ArrayList categoryIds;
	/**
	 * Keyed by Integer tab index. Values are 1 (new) or 2 (hot), as updateBestButtons reads them,
	 * and every tab needs an entry before its list loads.
	 */
	Map bestModes;

	Button newButton;
	Button hotButton;

	String logTag = "02_bitmappool";

	/**
	 * This is a handler object that will be used to send messages from the
	 * threads back to the UI thread.
	 */
	final Handler uiHandler = new GossipHandler(this);

	/**
	 * This method is called when the activity is first created. It sets up the
	 * tabs, the lists and the pager, then starts loading or asks whether
	 * images should be loaded.
	 * 
	 * @param savedInstanceState
	 *            the saved instance state.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvgossip_main);
		ykqButton = (Button) findViewById(R.id.ykq);
		ykqButton.setOnClickListener(this);
		remindButton = (Button) findViewById(R.id.remind);
		remindButton.setOnClickListener(this);
		searchButton = (Button) findViewById(R.id.search);
		searchButton.setOnClickListener(this);

		// Kept for onResume, which reads the vote-update values the application object carries.
		newsApp = (TVNews2Activity) this.getApplication();
		statsHelper = new ApiRequests();

		categoryIds = new ArrayList();
		bestModes = new HashMap();

		firstAdapter = new GossipListAdapter(this);
		secondAdapter = new GossipListAdapter(this);
		thirdAdapter = new GossipListAdapter(this);
		fourthAdapter = new GossipListAdapter(this);

		classifyButtons[1] = (Button) findViewById(R.id.classify1);
		classifyButtons[1].setOnClickListener(this);

		classifyButtons[2] = (Button) findViewById(R.id.classify2);
		classifyButtons[2].setOnClickListener(this);

		classifyButtons[3] = (Button) findViewById(R.id.classify3);
		classifyButtons[3].setOnClickListener(this);

		classifyButtons[4] = (Button) findViewById(R.id.classify4);
		classifyButtons[4].setOnClickListener(this);

		newButton = (Button) findViewById(R.id.best_new);
		newButton.setOnClickListener(this);

		hotButton = (Button) findViewById(R.id.best_hot);
		hotButton.setOnClickListener(this);

		// Inflated hidden; nothing in this class attaches it to a list.
		footerView = LayoutInflater.from(this).inflate(
				R.layout.listfootrefresh, null);
		footerView.setVisibility(View.GONE);

		// The lists are built in code rather than inflated. A cache color hint of 0 keeps their
		// background from being filled with a solid color while scrolling.
		firstList = new ListView(this);
		firstList.setSelector(R.drawable.transparent);
		firstList.setCacheColorHint(0);
		firstList.setVerticalFadingEdgeEnabled(false);
		firstList.setOnScrollListener(new FirstTabScrollListener(this));
		firstList.setOnItemClickListener(new ItemClickListener(this));

		secondList = new ListView(this);
		secondList.setSelector(R.drawable.transparent);
		secondList.setCacheColorHint(0);
		secondList.setVerticalFadingEdgeEnabled(false);
		secondList.setOnScrollListener(new SecondTabScrollListener(this));
		secondList.setOnItemClickListener(new ItemClickListener(this));

		thirdList = new ListView(this);
		thirdList.setSelector(R.drawable.transparent);
		thirdList.setCacheColorHint(0);
		thirdList.setVerticalFadingEdgeEnabled(false);
		thirdList.setOnScrollListener(new ThirdTabScrollListener(this));
		thirdList.setOnItemClickListener(new ItemClickListener(this));

		fourthList = new ListView(this);
		fourthList.setSelector(R.drawable.transparent);
		fourthList.setCacheColorHint(0);
		fourthList.setVerticalFadingEdgeEnabled(false);
		fourthList.setOnScrollListener(new GossipScrollListener(this));
		fourthList.setOnItemClickListener(new ItemClickListener(this));

		viewPager = (ViewPager) this.findViewById(R.id.vPager);

		// The order of the pages fixes page index = tab index, which the classify buttons, the
		// listeners and onResume all rely on.
		pageViews = new ArrayList();
		pageViews.add(firstList);
		pageViews.add(secondList);
		pageViews.add(thirdList);
		pageViews.add(fourthList);
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this,
				pageViews);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageSelectedListener(this));

		// The yes/no handlers write the "openORclose" choice here, but only when the no-remind box
		// is ticked.
		prefs = getSharedPreferences("imageLoag", MODE_PRIVATE);
		// A value of 0 means no choice has been made, so off Wi-Fi the picture-loading dialog is
		// shown.
		imageLoadSetting = ((TVNews2Activity) getApplication()).getOpenMode();

		DebugLog.log(logTag, "showdialog的初始值是====>" + imageLoadSetting);
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo can return null, for example on a device without Wi-Fi, so the state is
		// null-guarded before it is compared.
		NetworkInfo.State wifiState = wifiNetworkInfo == null ? null : wifiNetworkInfo.getState();
		// On Wi-Fi, pictures are switched on (mode 1) and categories load without asking.
		if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
			((TVNews2Activity) getApplication()).setOpenMode(1);
			new LoadCategoriesTask(this, this).execute("");

		} else if (imageLoadSetting == 0) {
			// ask whether images should be loaded when not on Wi-Fi
			View dialogView = LayoutInflater.from(this).inflate(
					R.layout.remind_imageload, null);
			Button yesButton = (Button) dialogView.findViewById(R.id.btn_yes);
			yesButton.setOnClickListener(this);
			Button noButton = (Button) dialogView.findViewById(R.id.btn_no);
			noButton.setOnClickListener(this);
			noRemindButton = (Button) dialogView.findViewById(R.id.btnol);
			noRemindButton.setOnClickListener(this);
			// The dialog cannot be cancelled, so the user must pick yes or no; those handlers are
			// what start category loading in this branch.
			loadDialog = new Dialog(this, R.style.BackgroundTransparentDialog);
			loadDialog.setContentView(dialogView);
			loadDialog.setCancelable(false);
			loadDialog.show();

		} else {
			new LoadCategoriesTask(this, this).execute("");

		}
		initMenu();
	}

	/**
	 * This method will set indicator. With the current index provided it will
	 * mark that image as the selected one.
	 * 
	 * @param currentIndicator
	 *            Parameter tells the current tab from the pager. Function will
	 *            check from 1 to 4 and mark them accordingly.
	 */
	final void setIndicator(final int currentIndicator) {
		// The loop starts at 1 because slot 0 is empty; any value outside 1–4 leaves all four
		// buttons unselected.
		for (int i = 1; i < 5; i++) {
			if (i == currentIndicator)
				classifyButtons[i]
						.setBackgroundResource(R.drawable.tab_youliao_over);
			else
				classifyButtons[i]
						.setBackgroundResource(R.drawable.tab_youliao_out);
		}
	}

	/**
	 * This method will call LoadItemsTask, provided with the needed parameters.
	 * 
	 * @param index
	 *            Parameter is the tab tells the current tab.
	 * @param categoryId
	 *            Parameter is the category id of the selected category.
	 * @param mode
	 *            Parameter is the best mode selected for the related tab.
	 * @param page
	 *            Parameter for the current page
	 */
	final void loadList(final int index, final int categoryId, final int mode,
			final int page) {
		// Each call starts a new task. Callers control throttling by clearing the tab's canLoad
		// flag before calling.
		new LoadItemsTask(this, this, index, categoryId, mode, page)
				.execute("");
	}

	/**
	 * Sets the pictures of the visible rows, reloading recycled ones, and
	 * recycles the pictures of rows far above and below the visible part.
	 */
	static void refreshListImages(TVGossipActivity activity,
			AbsListView view, GossipListAdapter adapter) {
		// These are adapter positions, so child m of the view sits at position first + m.
		int first = view.getFirstVisiblePosition();
		int last = view.getLastVisiblePosition();
		int childCount = view.getChildCount();

		DebugLog.log(activity.logTag, first + ":" + last);
		DebugLog.log(activity.logTag, "图片缓冲池中还有"+GossipListAdapter.bitmaps.size()+"张图片");

		// 设置可见item图片
		for (int m = 0; m < childCount; m++) {
			LinearLayout layout = (LinearLayout) view.getChildAt(m);
			// Only rows with a tag are handled; an untagged child is skipped.
			if (layout.getTag() != null) {
				ImageView imageView = (ImageView) layout
						.findViewById(R.id.pic);

				// This static pool is shared by all four adapters and keyed by each item's
				// getMode() value.
				Map bitmapPool = GossipListAdapter.bitmaps;
				int currentPosition = first + m;

				if (null != bitmapPool) {
					// The lookup uses the item's id rather than its position, so a picture is
					// reused wherever its item appears.
					Bitmap bitmap = (Bitmap) bitmapPool.get(((ReminderSettings) adapter.getItems().get(currentPosition)).getMode());
					// For a missing or recycled picture, it reloads from the item's getEndDate()
					// URL. A non-null return is pooled at once and the list redrawn; otherwise
					// ImageViewBindCallback receives the result for this position.
					if (bitmap == null || bitmap.isRecycled()) {
						DebugLog.log(activity.logTag, "图片id="+((ReminderSettings) adapter.getItems().get(currentPosition)).getMode()+",位置="+currentPosition+"已经被回收，重新加载！");

						ImageLoader loader = new ImageLoader(
								activity);
						Bitmap loadedBitmap = loader.loadBitmap(imageView,
								((ReminderSettings) adapter.getItems()
										.get(currentPosition)).getEndDate(),
								new ImageViewBindCallback(activity, adapter,
										currentPosition));

						if (loadedBitmap != null) {
							GossipListAdapter.putBitmap(((ReminderSettings) adapter.getItems().get(currentPosition)).getMode(), loadedBitmap);
							adapter.notifyDataSetChanged();
						}
					} else {
						DebugLog.log(activity.logTag, "图片id="+((ReminderSettings) adapter.getItems().get(currentPosition)).getMode()+",位置="+currentPosition+"还没有被回收，重新使用！");
						// A pooled, unrecycled bitmap is set directly, with no new load.
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		}

		// 回收可见item之前的图片
		first = first - 5;
		if (first > 0) {

			for (int k1 = 0; k1 < first; k1++) {
				if (GossipListAdapter.bitmaps != null) {
					Bitmap bitmap = (Bitmap) GossipListAdapter.bitmaps
							.get(((ReminderSettings) adapter.getItems()
									.get(k1)).getMode());
					if (bitmap != null) {
						// The entry is removed before recycle so that later lookups miss and
						// reload, rather than getting back a recycled bitmap.
						GossipListAdapter.bitmaps.remove(((ReminderSettings) adapter.getItems().get(k1)).getMode());
						bitmap.recycle();
						DebugLog.log(activity.logTag, "********"+first+"以前的图片id="+((ReminderSettings) adapter.getItems().get(k1)).getMode()+"，位置="+k1+"已回收******");

					} else {
						DebugLog.log(activity.logTag, "图片id="+((ReminderSettings) adapter.getItems().get(k1)).getMode()+"，位置="+k1+"回收失败");
					}
				}
			}

		}

		// 回收可见item之后的图片
		last = last + 5;
		if (GossipListAdapter.bitmaps != null) {

			for (int l = last; l < adapter.getCount(); l++) {
				Bitmap bitmap = (Bitmap) GossipListAdapter.bitmaps
						.get(((ReminderSettings) adapter.getItems()
								.get(l)).getMode());
				if (bitmap != null) {
					// The entry is removed from the pool before recycling, for the same reason as
					// above.
					GossipListAdapter.bitmaps.remove(((ReminderSettings) adapter.getItems().get(l)).getMode());
					DebugLog.log(activity.logTag, "********"+last+"位置以后的图片id="+((ReminderSettings) adapter.getItems().get(l)).getMode()+"，位置="+l+"正在回收******");

					bitmap.recycle();
				} else {
					DebugLog.log(activity.logTag, "图片id为="+((ReminderSettings) adapter.getItems().get(l)).getMode()+"回收失败");
				}
			}

		}
		DebugLog.log(activity.logTag, "图片缓冲池中还有"+GossipListAdapter.bitmaps.size()+"张图片");
	}

	/**
	 * Hands the loaded items to the adapter and loads their pictures.
	 */
	static void fillAdapter(TVGossipActivity activity, ArrayList items,
			GossipListAdapter adapter) {
		// Items are appended, not replaced. Pictures that come back non-null are pooled under
		// their id right away, and the rest arrive through GossipCoverLoadCallback.
		adapter.addItems(items);
		int size = items.size();
		for (int i = 0; i < size; i++) {
			// getMode() serves as the picture id and getEndDate() as its URL, the same pair
			// refreshListImages uses as key and source.
			int id = ((ReminderSettings) items.get(i)).getMode();
			String url = ((ReminderSettings) items.get(i)).getEndDate();
			Bitmap bitmap = new ImageLoader2(activity, id).loadImage(url,
					new GossipCoverLoadCallback(activity, adapter));
			if (bitmap != null) {
				GossipListAdapter.putBitmap(Integer.valueOf(id), bitmap);
				adapter.notifyDataSetChanged();
			}
		}
	}

	static void dismissProgressDialog(TVGossipActivity activity) {
		// Does nothing while no progress dialog has been created.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	static void markDataLoaded(TVGossipActivity activity) {
		activity.dataLoaded = true;
	}

	/**
	 * Shows the new/hot buttons according to the mode stored for the tab.
	 */
	static void updateBestButtons(TVGossipActivity activity, int tab) {
		// Mode 1 highlights new and mode 2 highlights hot. The selected button is made unclickable
		// so it cannot restart the mode it already shows; any other value changes nothing, and a
		// missing entry fails on unboxing.
		if (((Integer) activity.bestModes.get(Integer.valueOf(tab))).intValue() == 1) {
			activity.newButton.setBackgroundResource(R.drawable.btn_newover);
			activity.hotButton.setBackgroundResource(R.drawable.btn_hotout);
			activity.newButton.setClickable(false);
			activity.hotButton.setClickable(true);
		}
		if (((Integer) activity.bestModes.get(Integer.valueOf(tab))).intValue() == 2) {
			activity.newButton.setBackgroundResource(R.drawable.btn_newout);
			activity.hotButton.setBackgroundResource(R.drawable.btn_hotover);
			activity.newButton.setClickable(true);
			activity.hotButton.setClickable(false);
		}
	}

	/**
	 * Static setter for one tab's ready flag, so code holding only the activity can clear it.
	 */
	static void clearFirstReady(TVGossipActivity activity) {
		activity.firstReady = false;
	}

	static void clearSecondReady(TVGossipActivity activity) {
		activity.secondReady = false;
	}

	static void clearThirdReady(TVGossipActivity activity) {
		activity.thirdReady = false;
	}

	static void clearFourthReady(TVGossipActivity activity) {
		activity.fourthReady = false;
	}

	static void showProgressDialog(TVGossipActivity activity) {
		// Builds a new dialog on every call and stores it where dismissProgressDialog can find it.
		activity.progressDialog = new Dialog(activity, R.style.MyDialog);
		activity.progressDialog.setContentView(R.layout.view_dialog_progressbar);
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}

	@Override
	public void onClick(final View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.ykq:
			startActivity(new Intent(this, Remote_ControlActivity.class));
			break;
		case R.id.remind:
			startActivity(new Intent(this, MyReminderActivity.class));
			break;
		case R.id.search:
			startActivity(new Intent(this, UserSearchActivity.class));
			break;
		case R.id.btn_yes:
			// Inside the dialog the setting is 0 or 4. With 4 (no-remind ticked), choice 1 is
			// saved under "openORclose"; with 0, it applies to the application object only.
			if (imageLoadSetting != 0) {
				// 写入配置文件
				prefs.edit().putInt("openORclose", 1).commit();
				((TVNews2Activity) getApplication()).setOpenMode(1);
				new LoadCategoriesTask(this, this).execute("");

			} else {
				new LoadCategoriesTask(this, this).execute("");
				((TVNews2Activity) getApplication()).setOpenMode(1);
			}
			loadDialog.dismiss();
			DebugLog.log("sk", "加载图片中，showdialog====>" + imageLoadSetting);
			break;
		case R.id.btn_no:
			// Same as yes, but with mode 2, which turns pictures off.
			if (imageLoadSetting != 0) {

				prefs.edit().putInt("openORclose", 2).commit();
				((TVNews2Activity) getApplication()).setOpenMode(2);
				new LoadCategoriesTask(this, this).execute("");

			} else {
				((TVNews2Activity) getApplication()).setOpenMode(2);
				new LoadCategoriesTask(this, this).execute("");

			}
			DebugLog.log("sk", "不加载图片中，showdialog====>" + imageLoadSetting);
			loadDialog.dismiss();
			break;
		case R.id.btnol:
			// Toggles the no-remind box between 0 (unticked) and 4 (ticked); other values leave it
			// alone.
			if (imageLoadSetting == 0) {
				imageLoadSetting = 4;
				noRemindButton.setBackgroundResource(R.drawable.selected);

			} else if (imageLoadSetting == 4) {
				imageLoadSetting = 0;
				noRemindButton.setBackgroundResource(R.drawable.unchenked);
			}
			DebugLog.log("sk", "showdialog====>" + imageLoadSetting);
			break;
		case R.id.classify1:
			// Indicator numbers run 1–4 while tab and page indexes run 0–3, hence the offset of
			// one.
			setIndicator(1);
			currentTab = 0;
			viewPager.setCurrentItem(0);
			break;
		case R.id.classify2:
			setIndicator(2);
			currentTab = 1;
			viewPager.setCurrentItem(1);
			break;
		case R.id.classify3:
			setIndicator(3);
			currentTab = 2;
			viewPager.setCurrentItem(2);
			break;
		case R.id.classify4:
			setIndicator(4);
			currentTab = 3;
			viewPager.setCurrentItem(3);
			break;
		case R.id.best_new: {
			int mode = 1;

			// Switching mode restarts the current tab: its items are cleared, its page goes back
			// to 1, its end of data is forgotten, and its canLoad flag is cleared so the scroll
			// listener won't ask for more until the flag is set again.
			bestModes.put(currentTab, mode);

			newButton
					.setBackgroundResource(R.drawable.btn_newover);
			hotButton.setBackgroundResource(R.drawable.btn_hotout);
			newButton.setClickable(false);
			hotButton.setClickable(true);

			// Only the current tab is reset. Its page is set to 1 before loadList, so the request
			// fetches the first page in the new mode.
			if (currentTab == 0) {
				firstPage = 1;
				firstAdapter.clearItems();
				loading = false;
				firstCanLoad = false;
				firstScrollEnabled = true;
				loadList(currentTab, (Integer) categoryIds.get(currentTab),
						mode, firstPage);
			} else if (currentTab == 1) {
				secondPage = 1;
				secondAdapter.clearItems();
				loading = false;
				secondCanLoad = false;
				secondScrollEnabled = true;
				loadList(currentTab, (Integer) categoryIds.get(currentTab),
						mode, secondPage);
			} else if (currentTab == 2) {
				thirdPage = 1;
				thirdAdapter.clearItems();
				loading = false;
				thirdCanLoad = false;
				thirdScrollEnabled = true;
				loadList(currentTab, (Integer) categoryIds.get(currentTab),
						mode, thirdPage);
			} else if (currentTab == 3) {
				fourthPage = 1;
				fourthAdapter.clearItems();
				loading = false;
				fourthCanLoad = false;
				fourthScrollEnabled = true;
				loadList(currentTab, (Integer) categoryIds.get(currentTab),
						mode, fourthPage);
			}
			break;
		}
		case R.id.best_hot: {
			int mode = 2;

			// Stored under the current tab before reloading, because the scroll listeners later
			// read this mode for the tab's next pages.
			bestModes.put(currentTab, mode);

			newButton
					.setBackgroundResource(R.drawable.btn_newout);
			hotButton.setBackgroundResource(R.drawable.btn_hotover);
			newButton.setClickable(true);
			hotButton.setClickable(false);

			// Mirrors the best_new reset, with mode 2 and the hot button selected.
			if (currentTab == 0) {
				firstAdapter.clearItems();
				firstPage = 1;
				loading = false;
				firstCanLoad = false;
				firstScrollEnabled = true;
				loadList(currentTab, (Integer) categoryIds.get(currentTab),
						mode, firstPage);
			} else if (currentTab == 1) {
				secondAdapter.clearItems();
				secondPage = 1;
				loading = false;
				secondCanLoad = false;
				secondScrollEnabled = true;
				loadList(currentTab, (Integer) categoryIds.get(currentTab),
						mode, secondPage);
			} else if (currentTab == 2) {
				thirdPage = 1;
				thirdAdapter.clearItems();
				loading = false;
				thirdCanLoad = false;
				thirdScrollEnabled = true;
				loadList(currentTab, (Integer) categoryIds.get(currentTab),
						mode, thirdPage);
			} else if (currentTab == 3) {
				fourthPage = 1;
				fourthAdapter.clearItems();
				loading = false;
				fourthCanLoad = false;
				fourthScrollEnabled = true;
				loadList(currentTab, (Integer) categoryIds.get(currentTab),
						mode, fourthPage);
			}
		}
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
		// Back skips super.onKeyDown and reports the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;

		} else {
			return super.onKeyDown(keyCode, keyEvent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the analytics call in onResume so that sessions are paused and resumed
		// together.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);

		// When the app's vote-updated flag is set, it carries a change for one row of the current
		// tab only. getVotePosition() is the row index, getVoteUpCount() the new interval and
		// getVoteDownCount() the new count. The flag is cleared even when the index is out of range,
		// so each change is applied at most once.
		if (currentTab == 0) {
			if ((firstAdapter != null) && (firstAdapter.getItems() != null)
					&& newsApp.getVoteUpdated()) {

				ArrayList items = firstAdapter.getItems();
				// The size check guards the index: with 10 items, position 9 updates that row,
				// while position 10 shows the error toast.
				if (items.size() > newsApp.getVotePosition()) {

					ReminderSettings reminder = (ReminderSettings) items
							.get(newsApp.getVotePosition());
					reminder.setInterval(newsApp.getVoteUpCount());
					reminder.setCount(newsApp.getVoteDownCount());
					firstAdapter.setItems(items);

				} else {
					AppUtils.showToast(TVGossipActivity.this, "系统错误");
				}
				
				newsApp.setVoteUpdated(false);

			}
		}
		if (currentTab == 1) {
			// Same vote update as tab 0, applied to the second tab's rows.
			if ((secondAdapter.getItems() != null) && newsApp.getVoteUpdated()) {

				ArrayList items = secondAdapter.getItems();
				// An index of size or larger falls to the error toast, and the flag is still
				// cleared below.
				if (items.size() > newsApp.getVotePosition()) {

					ReminderSettings reminder = (ReminderSettings) items
							.get(newsApp.getVotePosition());
					reminder.setInterval(newsApp.getVoteUpCount());
					reminder.setCount(newsApp.getVoteDownCount());
					secondAdapter.setItems(items);

				} else {
					AppUtils.showToast(TVGossipActivity.this, "系统错误");
				}

				newsApp.setVoteUpdated(false);

			}
		}
		if (currentTab == 2) {
			// Same vote update, applied to the third tab's rows.
			if ((thirdAdapter.getItems() != null) && newsApp.getVoteUpdated()) {

				ArrayList items = thirdAdapter.getItems();
				if (items.size() > newsApp.getVotePosition()) {

					ReminderSettings reminder = (ReminderSettings) items
							.get(newsApp.getVotePosition());
					reminder.setInterval(newsApp.getVoteUpCount());
					reminder.setCount(newsApp.getVoteDownCount());

					thirdAdapter.setItems(items);

				} else {
					AppUtils.showToast(TVGossipActivity.this, "系统错误");
				}

				newsApp.setVoteUpdated(false);

			}
		}
		if (currentTab == 3) {
			// Same vote update, applied to the fourth tab's rows.
			if ((fourthAdapter.getItems() != null) && newsApp.getVoteUpdated()) {

				ArrayList items = fourthAdapter.getItems();
				if (items.size() > newsApp.getVotePosition()) {

					ReminderSettings reminder = (ReminderSettings) items
							.get(newsApp.getVotePosition());
					reminder.setInterval(newsApp.getVoteUpCount());
					reminder.setCount(newsApp.getVoteDownCount());
					fourthAdapter.setItems(items);

				} else {
					AppUtils.showToast(TVGossipActivity.this, "系统错误");
				}

				newsApp.setVoteUpdated(false);

			}
		}

		super.onResume();
	}
}
