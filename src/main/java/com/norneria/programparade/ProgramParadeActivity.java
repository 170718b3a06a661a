/*
 * Shows the programs now airing in four categories (CCTV, satellite, other and local) as pages of
 * a ViewPager kept in step with a RadioGroup. Each category keeps its own page number, first-page,
 * can-load-more and end-reached fields, which the scroll, refresh and page-change listeners read
 * and write directly. A load posts a message to ProgramLoaderHandler on a background thread, which
 * issues the request, and ProgramResultHandler on the main thread then binds or appends the
 * returned rows. The two list pages are built in onCreate; the other two are inflated layouts
 * whose views PageChangeListener looks up when they are shown.
 */
package com.norneria.programparade;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norneria.ActivityResultListener;
import com.norneria.MenuActivity;
import com.norneria.MyReminderActivity;
import com.norneria.R;
import com.norneria.Remote_ControlActivity;
import com.norneria.UserSearchActivity;
import com.norneria.adapter.ChannelListAdapter;
import com.norneria.api.ApiRequests;
import com.norneria.custom.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目巡礼
 * 有4个subpage， 央视播出 卫视播出 其他播出 本地播出
 * 使用 ViewPager 实现
 */
public class ProgramParadeActivity extends MenuActivity implements RadioGroup.OnCheckedChangeListener, ActivityResultListener {

    static Dialog progressDialog; // 不是线程安全的，如果这个屏幕上出现了一个，如果又再出一个，前面的就会成为进程泄露

    private View homeView;
    RadioButton cctvRadio; // 央视播出
    RadioButton satelliteRadio; // 卫视汇总
    RadioButton otherTvRadio; // 其他播出
    RadioButton nativeRadio; // 本地播出
    private Button searchButton;
    private Button remoteButton;
    private Button reminderButton;
    /**
     * Bound to the background looper in onCreate. Every load method posts to it, so no load can
     * start before onCreate has created it.
     */
    ProgramLoaderHandler loaderHandler = null;
    /**
     * Built during construction with no looper argument, so it handles messages on the thread that
     * created the activity. Both loader messages and request replies reach the UI through it.
     */
    Handler resultHandler = new ProgramResultHandler(this);
    private RadioGroup navigateGroup;
    private ApiRequests dataLoader;
    private View topBar;
    /**
     * Inflated once in onCreate and added as the footer of each list as it loads. Its visibility
     * is switched on by code 1000 and off at the end of every list result.
     */
    View footerView;

    // subpage views
    ViewPager viewPager;//页卡内容
    private List pageViews;// Tab页面列表

    /**
     * This is both the row count per request and the offset step. For example, page n starts at
     * row (n-1)*15.
     */
    int pageSize = 15; // 每次加载15个
    /**
     * ProgramLoaderHandler also uses these flags to choose between the progress dialog (first
     * page) and the footer (later pages).
     */
    boolean cctvFirstPage = true; // 标示是否为第一页, 如果是的话，重新设置adapter
    boolean satelliteFirstPage = true;
    boolean otherTvFirstPage = true;
    boolean nativeFirstPage = true;
    /**
     * A scratch value written by every list's scroll listener. It holds the rows below the visible
     * window of whichever list scrolled last.
     */
    int itemsBelowView;

    /**
     * The next 1-based page to request for each category. The result handler increments it after
     * each successful load, and a refresh or a changed setting resets it to 1.
     */
    int cctvPage = 1;
    int satellitePage = 1;
    int otherTvPage = 1;
    int nativePage = 1;
    /**
     * These gate scroll-triggered loads. Each is false until a first result arrives, cleared by
     * the scroll listener when it queues a page, and set true again by the result handler after
     * every reply.
     */
    boolean cctvCanLoadMore = false;
    boolean satelliteCanLoadMore = false;
    boolean otherTvCanLoadMore = false;
    boolean nativeCanLoadMore = false;
    /**
     * Set when a load fails and the footer is removed. The scroll listeners stop requesting while
     * it is true, and a successful first-page reload clears it.
     */
    Boolean cctvEndReached = false;
    Boolean satelliteEndReached = false;
    Boolean otherTvEndReached = false;
    Boolean nativeEndReached = false;

    // cctv
    ChannelListAdapter cctvAdapter; // 央视
    PullToRefreshListView cctvList;

    // satellite
    ChannelListAdapter satelliteAdapter; // 卫视
    PullToRefreshListView satelliteList;

    // other tv
    ChannelListAdapter otherTvAdapter; // 其他
    /**
     * Null until page 2 is selected, when PageChangeListener looks it up inside the inflated
     * other_tv layout.
     */
    PullToRefreshListView otherTvList;

    // native tv
    ChannelListAdapter nativeAdapter;
    /**
     * Null until page 3 is selected, when PageChangeListener looks it up inside the inflated
     * native_tv layout.
     */
    PullToRefreshListView nativeList;

    /**
     * Assigned by PageChangeListener when pages 3 and 2 are selected. onChildActivityResult reads
     * them, and the buttons that start those child activities are only wired on the same
     * selections.
     */
    TextView locationText;
    TextView channelTypeText;

    /**
     * Posts what 500 with the current CCTV page, which the loader thread turns into a request.
     * Satellite loads have no such method, so each call site builds its own what 600 message.
     */
    void loadCctvPage() {
        Message message = new Message();
        message.arg1 = cctvPage;
        message.what = 500;
        loaderHandler.sendMessage(message);
    }

    void loadOtherTvPage() {
        Message message = new Message();
        message.arg1 = otherTvPage;
        message.what = 700; // other tv
        loaderHandler.sendMessage(message);
    }

    void loadNativePage() {
        Message message = new Message();
        message.arg1 = nativePage;
        message.what = 800; // native tv
        loaderHandler.sendMessage(message);
    }


    @Override
    public final void onChildActivityResult(int requestCode, int resultCode, Intent data) {
        // 重新装载本地播出

        if (requestCode == 0 && resultCode == 0 && data != null) {
            Bundle bundle = data.getExtras();
            String city = bundle.getString("city");

            if (!TextUtils.isEmpty(city)) {
                String oldText = locationText.getText().toString().trim();
                // An unchanged choice does nothing, so picking the current city does not reload
                // the list.
                if (!(city.equals(oldText))) { // not the same
                    locationText.setText(city);
                    // The city is saved before loading because ProgramLoaderHandler reads it from
                    // location.xml when it builds the request.
                    SharedPreferences p = getSharedPreferences("location.xml", MODE_PRIVATE);
                    SharedPreferences.Editor e = p.edit();
                    e.putString("location", city);
                    e.commit();

                    // Example: switching away from 北京 sets page 1 with the first-page flag true,
                    // so the result handler replaces the old city's rows instead of appending to
                    // them.
                    nativePage = 1;
                    nativeFirstPage = true;
                    loadNativePage();
                }
            }
        }

        if (requestCode == 1 && resultCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            String channelType = bundle.getString("type");

            if (!TextUtils.isEmpty(channelType)) {
                String oldText = channelTypeText.getText().toString().trim();
                if (!(channelType.equals(oldText))) { // not the same
                    channelTypeText.setText(channelType);
                    // As above, the type is saved first because the loader reads channeltype.xml
                    // on each other-TV request.
                    SharedPreferences p = getSharedPreferences("channeltype.xml", MODE_PRIVATE);
                    SharedPreferences.Editor e = p.edit();
                    e.putString("channeltype", channelType);
                    e.commit();

                    otherTvPage = 1;
                    otherTvFirstPage = true;
                    loadOtherTvPage();
                }
            }
        }
    }

    //-------------------------下面是底部导航按钮控制--------------------
    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {

        // The button ids map to the same page indexes as the order of pageViews in onCreate and
        // the cases in PageChangeListener.
        switch (checkedId) {
            case R.id.btn_cctv:
                viewPager.setCurrentItem(0);
                break;
            case R.id.btn_satellite_tv:
                viewPager.setCurrentItem(1);
                break;
            case R.id.btn_other_tv:
                viewPager.setCurrentItem(2);
                break;
            case R.id.btn_native_tv:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * 点击事件
     */
    public void onClick(final View v) {
        // The superclass handler runs first; the switch below handles only the three top-bar
        // buttons.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.search:  // nav menu
                startActivity(new Intent(this, UserSearchActivity.class));
                break;
            case R.id.remind:  // nav menu
                // 我的提醒
                startActivity(new Intent(this, MyReminderActivity.class));
                break;
            case R.id.ykq:  // nav menu
                startActivity(new Intent(this, Remote_ControlActivity.class));
                break;
            default:
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.programparade_main);
        // The loader handler must exist before loadCctvPage runs at the end of onCreate. Its
        // looper thread runs until onDestroy quits it.
        HandlerThread thread = new HandlerThread("downloaddata_thread");
        thread.start();
        loaderHandler = new ProgramLoaderHandler(this, thread.getLooper());

        this.homeView = findViewById(R.id.homepage);

        this.cctvRadio = (RadioButton) findViewById(R.id.btn_cctv);// 央视播出
        this.satelliteRadio = (RadioButton) findViewById(R.id.btn_satellite_tv);// 卫视播出
        this.otherTvRadio = (RadioButton) findViewById(R.id.btn_other_tv);// 其他播出
        this.nativeRadio = (RadioButton) findViewById(R.id.btn_native_tv);// 本地播出

        this.topBar = findViewById(R.id.topview);
        // 导航菜单
        this.searchButton = (Button) this.topBar.findViewById(R.id.search);
        this.reminderButton = (Button) this.topBar.findViewById(R.id.remind);
        this.remoteButton = (Button) this.topBar.findViewById(R.id.ykq);


        this.dataLoader = new ApiRequests();
        // 底部导航按钮
        this.navigateGroup = (RadioGroup) this.findViewById(R.id.navigate_top_button);
        this.navigateGroup.setOnCheckedChangeListener(this);
        // 创建footer
        footerView = LayoutInflater.from(this).inflate
                (R.layout.listfootrefresh, null);

        //----------------------------导航菜单----------------------
        this.searchButton.setOnClickListener(this);
        this.reminderButton.setOnClickListener(this);
        this.remoteButton.setOnClickListener(this);
        //----------上面监听导航菜单点击事件--------------------------7

        //----------------------
        // cctv
        cctvList = new PullToRefreshListView(this); // 央视播出
        cctvList.setVerticalFadingEdgeEnabled(false);
        cctvList.setCacheColorHint(0);
        cctvAdapter = new ChannelListAdapter(this);
        cctvList.setOnScrollListener(new CctvScrollListener(this));
        cctvList.setOnRefreshListener(new CctvRefreshListener(this));
        // 卫视播出

        satelliteList = new PullToRefreshListView(this);
        satelliteList.setCacheColorHint(0);
        satelliteList.setVerticalFadingEdgeEnabled(false);
        satelliteAdapter = new ChannelListAdapter(this);
        satelliteList.setOnScrollListener(new SatelliteScrollListener(this));
        satelliteList.setOnRefreshListener(new SatelliteRefreshListener(this));

        topBar = findViewById(R.id.topview);


        // These are created now but bound to the other and local lists by the result handler,
        // after PageChangeListener has found those lists.
        nativeAdapter = new ChannelListAdapter(this);
        otherTvAdapter = new ChannelListAdapter(this);
        //----------------------------------------------------------------------
        viewPager = (ViewPager) findViewById(R.id.vPager);
        pageViews = new ArrayList<Object>();

        LayoutInflater mLi = getLayoutInflater();

        // The insertion order fixes the page indexes 0 to 3 that PageChangeListener and
        // onCheckedChanged use.
        pageViews.add(cctvList);
        pageViews.add(satelliteList);
        pageViews.add(mLi.inflate(R.layout.other_tv, null));
        pageViews.add(mLi.inflate(R.layout.native_tv, null));

        //----------绑定适配器--------------------
        viewPager.setAdapter(new ProgramPagerAdapter(this, pageViews));
        // The page-change listener is attached after this call, so page 0 gets no onPageSelected.
        // Its first load is therefore started explicitly at the end of onCreate.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        //-------------------------------------------------

        initMenu(); // 初始化菜单

        // Only CCTV loads at startup; each other category loads when its page is first selected.
        loadCctvPage();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is reported as unhandled without calling super, so this activity's own back
        // handling does not run.
        return (keyCode == KeyEvent.KEYCODE_BACK)
                ? false : super.onKeyDown(keyCode, event);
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

        // An adapter not yet attached to a list has no observers, so notifying it has no visible
        // effect before its first load.
        cctvAdapter.notifyDataSetChanged();
        satelliteAdapter.notifyDataSetChanged();
        nativeAdapter.notifyDataSetChanged();
        otherTvAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Ends the downloaddata_thread that onCreate started; a new instance starts its own.
        loaderHandler.getLooper().quit();
        super.onDestroy();
    }
}
