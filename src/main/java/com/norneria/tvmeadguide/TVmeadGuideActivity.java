/*
 * Main TV-guide screen with four category tabs, each a ListView hosted in a ViewPager and paired
 * with its own ClassifyAdapter, page counter, image-key counter and loaded and has-more flags.
 * onCreate builds the lists, adapters and pager, then starts LoadDataTask, while scroll listeners
 * and loadPage fetch further pages through PageLoadTask. fillList appends a page and starts image
 * loads keyed by a running counter, and recycleImages later reuses or reloads bitmaps for visible
 * rows and frees those more than five rows outside the view. Tab buttons highlight themselves and
 * move the pager, and the back key skips default handling.
 */
package com.norneria.tvmeadguide;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norneria.MenuActivity;
import com.norneria.MyReminderActivity;
import com.norneria.R;
import com.norneria.Remote_ControlActivity;
import com.norneria.UserSearchActivity;
import com.norneria.adapter.ClassifyAdapter;
import com.norneria.api.ApiRequests;
import com.norneria.model.ScheduleRecord;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ImageLoader;
import com.norneria.tools.ImageLoader2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 电视指南
 * 
 */
public class TVmeadGuideActivity extends MenuActivity {

	private ApiRequests apiRequests;
	private ViewPager viewPager;// 页卡内容
	private List pageViews;// Tab页面列表
	/**
	 * Five slots but only 1 to 4 are filled and used; slot 0 stays null, which is why setIndicator
	 * starts at 1.
	 */
	Button[] classifyButtons = new Button[5];// 顶部导航按钮

	ListView listViewOne, listViewTwo, listViewThree, listViewFour; // 分类选项的listview

	View footerView; // 列表增加显示更多页面

	int rowsLeft;

	Dialog progressDialog;
	
	ClassifyAdapter adapterOne, adapterTwo, adapterThree, adapterFour; // listview的adapter

	boolean dataLoaded = false;
	/**
	 * Per-tab page numbers start at 1, and pageSize is the number of items asked for per page.
	 */
	int pageIndexOne = 1, pageIndexTwo = 1, pageIndexThree = 1, pageIndexFour = 1;

	int pageSize = 5;

	/**
	 * Single-element arrays so fillList can advance a tab's image key in place; each tab keeps its
	 * own running count of images.
	 */
	int[] nextKeyOne = new int[1];
	int[] nextKeyTwo = new int[1];
	int[] nextKeyThree = new int[1];
	int[] nextKeyFour = new int[1];

	/**
	 * Each tab's flag starts true and is cleared by its matching markLoaded method.
	 */
	boolean notLoadedOne = true;
	boolean notLoadedTwo = true;
	boolean notLoadedThree = true;
	boolean notLoadedFour = true;

	boolean loadingMore = false;
	boolean canLoadMoreOne = false ;
	boolean canLoadMoreTwo = false;
	boolean canLoadMoreThree = false ;

	boolean canLoadMoreFour = false;
	
	Boolean hasMoreOne = true;
	Boolean hasMoreTwo = true;
	Boolean hasMoreThree = true;
	Boolean hasMoreFour = true;

	String logTag = "TVmeadGuideActivity";

	Handler listHandler = new TVmeadGuideHandler(this);

	void showProgressDialog() {
		this.progressDialog = new Dialog(this, R.style.MyDialog);
		View view = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.view_dialog_progressbar, null);
		this.progressDialog.setContentView(view);
		if (this.progressDialog != null) {
			this.progressDialog.show();
		}
	}

	/**
	 * 设置当前顶部导航的样式
	 * 
	 * @param index
	 */
	final void setIndicator(int index) {
		// Highlights only the button at index; for example, index 3 gives button 3 tab_1over and
		// buttons 1, 2 and 4 tab_1out, while index 0 highlights none.
		for (int i = 1; i < 5; i++) {
			if (i == index) {
				this.classifyButtons[i].setBackgroundResource(R.drawable.tab_1over);
			} else {
				this.classifyButtons[i].setBackgroundResource(R.drawable.tab_1out);
			}
		}
	}

	void loadPage(int typeId, int what, int page) {
		// Each call starts a new PageLoadTask for the given type, message code and page number.
		new PageLoadTask(this, this, typeId, what, page).execute("");
	}

	/**
	 * 重新使用或重新加载可见项的图片，回收可见区域前后较远位置的图片
	 */
	void recycleImages(AbsListView view, ClassifyAdapter adapter) {
		int firstVisiblePosition = view.getFirstVisiblePosition();
		int lastVisiblePosition = view.getLastVisiblePosition();
		int childCount = view.getChildCount();
		DebugLog.log(logTag, firstVisiblePosition + ":" + lastVisiblePosition);
		Map map = adapter.getBitmaps();
		DebugLog.log(logTag, "图片缓冲池中还有" + adapter.getBitmaps().size() + "张图片");
		// Visible rows: a row's adapter position is firstVisiblePosition plus its child index,
		// which is also its bitmap key; a live cached bitmap is reused, and a missing or recycled
		// one is loaded again from the item's getEndTime value, the same field fillList loads
		// images from.
		for (int i = 0; i < childCount; i++) {
			LinearLayout child = (LinearLayout) view.getChildAt(i);
			if (child.getTag() != null) {
				ImageView imageView = (ImageView) child.findViewById(R.id.pic);
				int position = firstVisiblePosition + i;
				if (map != null) {
					Bitmap bitmap = (Bitmap) map.get(position);
					if (bitmap != null && !bitmap.isRecycled()) {
						DebugLog.log(logTag, "图片id=" + position + ",位置=" + position
								+ "还没有被回收，重新使用！");
						imageView.setImageBitmap(bitmap);
					} else {
						DebugLog.log(logTag, "图片id=" + position + ",位置=" + position
								+ "已经被回收，重新加载！");
						Bitmap loaded = new ImageLoader(this).loadBitmap(imageView,
								((ScheduleRecord) adapter.getItems().get(position)).getEndTime(),
								new ImageBindCallback(this, adapter, position));
						// Only a non-null bitmap returned at once is cached here and triggers a
						// refresh.
						if (loaded != null) {
							adapter.putBitmap(Integer.valueOf(position), loaded);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
		// Frees bitmaps more than five rows above the view; for example, with the first visible
		// row at 12, positions 0 to 6 are freed, and with a first row of 5 or less nothing is.
		int recycleEnd = firstVisiblePosition - 5;
		if (recycleEnd > 0) {
			for (int i = 0; i < recycleEnd; i++) {
				if (map != null) {
					Bitmap bitmap = (Bitmap) map.get(i);
					if (bitmap != null) {
						// The key is removed before recycle, so a later pass finds no bitmap at
						// that position and reloads it instead of showing a recycled one.
						map.remove(Integer.valueOf(i));
						bitmap.recycle();
						DebugLog.log(logTag, "********" + recycleEnd + "以前的图片id=" + i
								+ "，位置=" + i + "已回收******");
					} else {
						DebugLog.log(logTag, "图片id=" + i + "，位置=" + i + "回收失败");
					}
				}
			}
		}
		// Frees bitmaps from five rows past the last visible row to the end; for example, a last
		// row of 8 frees positions 13 up to getCount() minus 1.
		int recycleStart = lastVisiblePosition + 5;
		if (map != null) {
			for (int i = recycleStart; i < adapter.getCount(); i++) {
				Bitmap bitmap = (Bitmap) map.get(i);
				if (bitmap != null) {
					map.remove(Integer.valueOf(i));
					DebugLog.log(logTag, "********" + recycleStart + "位置以后的图片id=" + i
							+ "，位置=" + i + "正在回收******");
					bitmap.recycle();
				} else {
					DebugLog.log(logTag, "图片id为=" + i + "回收失败");
				}
			}
		}
		DebugLog.log(logTag, "图片缓冲池中还有" + map + "张图片");
	}

	/**
	 * 设置列表数据并加载每一项的图片
	 */
	void fillList(ArrayList list, ClassifyAdapter adapter, int[] nextKey) {
		// Images are keyed by nextKey[0], not by i, so keys continue from the previous call. For
		// example, after two pages of 5 items the next key is 10. recycleImages looks images up by
		// the same positions.
		adapter.addItems(list);
		int size = list.size();
		for (int i = 0; i < size; i++) {
			String imageUrl = ((ScheduleRecord) list.get(i)).getEndTime();
			// Only a bitmap returned at once is stored here; the key still advances for every
			// item, so each item keeps its own slot.
			Bitmap bitmap = new ImageLoader2(this, nextKey[0]).loadImage(imageUrl,
					new ImageCacheCallback(this, adapter));
			if (bitmap != null) {
				adapter.putBitmap(Integer.valueOf(nextKey[0]), bitmap);
				adapter.notifyDataSetChanged();
			}
			nextKey[0]++;
		}
	}

	void dismissProgressDialog() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

	/**
	 * Setters used to clear or set the load flags; each markLoaded method clears the notLoaded
	 * flag of one tab.
	 */
	void markDataLoaded() {
		this.dataLoaded = true;
	}

	void markLoadedOne() {
		this.notLoadedOne = false;
	}

	void markLoadedTwo() {
		this.notLoadedTwo = false;
	}

	void markLoadedThree() {
		this.notLoadedThree = false;
	}

	void markLoadedFour() {
		this.notLoadedFour = false;
	}

	/**
	 * 定义按钮响应事件
	 */
	@Override
	public void onClick(View v) {
		// The superclass handles its own menu clicks first; the tab cases map button n to pager
		// page n minus 1.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search:
			startActivity(new Intent(TVmeadGuideActivity.this,
					UserSearchActivity.class));
			break;
		case R.id.remind:
			startActivity(new Intent(TVmeadGuideActivity.this,
					MyReminderActivity.class));
			break;
		case R.id.ykq:
			startActivity(new Intent(TVmeadGuideActivity.this,
					Remote_ControlActivity.class));
			break;
		// 顶部分类导航按钮
		case R.id.classify1:
			setIndicator(1);
			viewPager.setCurrentItem(0);
			break;
		case R.id.classify2:
			setIndicator(2);
			viewPager.setCurrentItem(1);
			break;
		case R.id.classify3:
			setIndicator(3);
			viewPager.setCurrentItem(2);
			break;
		case R.id.classify4:
			setIndicator(4);
			viewPager.setCurrentItem(3);
			break;
		}
	}

	private Button ykqButton;
	private Button remindButton;
	private Button searchButton;

	ArrayList pageIdLists;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning false for back without calling super skips the default back-key handling on
		// this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tvmeadguide_main);

		// 设置主屏底部菜单栏
		initMenu();

		this.apiRequests = new ApiRequests();
		pageIdLists = new ArrayList();

		this.adapterOne = new ClassifyAdapter(this);
		this.adapterTwo = new ClassifyAdapter(this);
		this.adapterThree = new ClassifyAdapter(this);
		this.adapterFour = new ClassifyAdapter(this);

		ykqButton = (Button) this.findViewById(R.id.ykq);
		this.ykqButton.setOnClickListener(this);

		remindButton = (Button) this.findViewById(R.id.remind);
		this.remindButton.setOnClickListener(this);

		searchButton = (Button) this.findViewById(R.id.search);
		this.searchButton.setOnClickListener(this);

		// 加入导航按钮
		classifyButtons[1] = (Button) findViewById(R.id.classify1);
		classifyButtons[1].setOnClickListener(this);

		classifyButtons[2] = (Button) findViewById(R.id.classify2);
		classifyButtons[2].setOnClickListener(this);

		classifyButtons[3] = (Button) findViewById(R.id.classify3);
		classifyButtons[3].setOnClickListener(this);

		classifyButtons[4] = (Button) findViewById(R.id.classify4);
		classifyButtons[4].setOnClickListener(this);

		/**
		 * 初始化加载更多页面
		 */
		this.footerView = LayoutInflater.from(this).inflate(R.layout.listfootrefresh, null);
		// The load-more footer starts hidden.
		this.footerView.setVisibility(View.GONE);

		this.listViewOne = new ListView(this);
		this.listViewOne.setVerticalFadingEdgeEnabled(false);
		this.listViewOne.setSelector(R.drawable.transparent);
		// A cache color hint of 0 (transparent), with the transparent selector, keeps list rows
		// drawn over the screen's own background.
		this.listViewOne.setCacheColorHint(0);
		this.listViewOne
				.setOnScrollListener(new ListOneScrollListener(this));

		this.listViewTwo = new ListView(this);
		
		this.listViewTwo.setSelector(R.drawable.transparent);
		this.listViewTwo.setCacheColorHint(0);
		this.listViewTwo.setVerticalFadingEdgeEnabled(false);

		this.listViewTwo
				.setOnScrollListener(new ListTwoScrollListener(this));

		this.listViewThree = new ListView(this);
		this.listViewThree.setSelector(R.drawable.transparent);
		this.listViewThree.setCacheColorHint(0);
		this.listViewThree.setVerticalFadingEdgeEnabled(false);

		this.listViewThree
				.setOnScrollListener(new ListThreeScrollListener(this));

		this.listViewFour = new ListView(this);
		this.listViewFour.setSelector(R.drawable.transparent);
		this.listViewFour.setCacheColorHint(0);
		this.listViewFour.setVerticalFadingEdgeEnabled(false);

		this.listViewFour.setOnScrollListener(new ListFourScrollListener(this));

		// 装载listview到pageViews中
		viewPager = (ViewPager) findViewById(R.id.vPager);
		pageViews = new ArrayList();
		pageViews.add(listViewOne);
		pageViews.add(listViewTwo);
		pageViews.add(listViewThree);
		pageViews.add(listViewFour);
		// The page order in pageViews sets which list each pager index shows: index 0 is list one,
		// up to index 3 for list four.
		this.viewPager.setAdapter(new PageViewAdapter(this, pageViews));
		this.viewPager.setCurrentItem(0); // 设置初始屏
		this.viewPager.setOnPageChangeListener(new PagerPageChangeListener(this));
		this.checkVersion();
		// Runs last, once adapters, lists and pager all exist.
		new LoadDataTask(this,this).execute("");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to Umeng analytics, paired with the onResume call.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
