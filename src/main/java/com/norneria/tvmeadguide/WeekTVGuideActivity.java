/*
 * Shows one channel's program guide for the current Monday-to-Sunday week, with one radio button
 * per day. Choosing a day restores its rows from dayCache, or has GuideHandler fetch page 1 on a
 * background HandlerThread. GuideResultHandler then fills the adapter on the UI thread, and
 * ListScrollListener asks for further pages at the list's end. The live-stream URL is fetched once
 * at start, and its button plays the stream directly on Wi-Fi or after a confirmation popup. The
 * package-private fields are state that those helper classes read and write.
 */
package com.norneria.tvmeadguide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.norneria.R;
import com.norneria.VideoPlayerActivity;
import com.norneria.adapter.WeekGuideAdapter;
import com.norneria.api.ApiRequests;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;
import com.norneria.tools.TimeUtils;
import com.norneria.widget.CustomTextActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WeekTVGuideActivity extends Activity implements View.OnClickListener, OnCheckedChangeListener {

    /**
     * Index 0 is Monday through 6 for Sunday, matching todayIndex and the labels set in
     * onCheckedChanged.
     */
    private RadioButton[] weekButtons = new RadioButton[7];
    private RadioGroup weekGroup;
    private Date today;
    /**
     * Today's slot in weekButtons, from 0 for Monday to 6 for Sunday.
     */
    private int todayIndex;
    private View parentLayout;// 记录PopupWindow的父Layout
    private PopupWindow playPopup;// 声明全局变量，用来显示弹出的视频播放确认窗口

    //节目参数
    int channelId = 0;// 频道id
    private String channelName;// 频道名称
    private String channelTitle;
    private CustomTextActivity channelNameView;
    private ImageView channelLogo;

    /**
     * Static, so GuideResultHandler can dismiss it without an instance; each show replaces the
     * reference with a new dialog.
     */
    private static Dialog progressDialog;/** 进度条对话框 */
    private String currentTime;// 当前时间
    ListView classifyList;// 分类节目列表

    WeekGuideAdapter adapter;
    GuideHandler handler;
    /**
     * Built in a field initializer during construction on the UI thread, so its messages are
     * handled there.
     */
    Handler resultHandler = new GuideResultHandler(this);// 处理请求结果
    private ApiRequests apiRequests = new ApiRequests();
    /**
     * 1-based; reset to 1 on each day change and raised after each loaded page.
     */
    int pageNumber = 1;// 当前页码
    /**
     * The selected day as yyyy-MM-dd, used both as the dayCache key and as the request date.
     */
    String dateKey; // 每次点击的key，到时缓存这个key对应的value
    /**
     * Maps a dateKey to its list of ProgramHolder rows; readers take a clone before handing it to
     * the adapter.
     */
    Map dayCache; // 缓存也一周的节目列表，不去加载上次加载过的内容；
    boolean firstLoad = true;// 第一次加载节目列表
    /**
     * Stays 0 unless a current program is found on a loaded page.
     */
    int scrollPosition;// 默认选中的当前时间播放的节目
    /**
     * Filled by GuideResultHandler; the live button is shown only once it is non-empty.
     */
    String liveUrl;// 直播地址
    Button liveUrlButton;// 直播按钮

    /** 显示进度条加载框 */
    final void showProgressDialog() {
        // Called on the UI thread from onCheckedChanged and from GuideResultHandler's code 2.
        progressDialog = new Dialog(this, R.style.MyDialog);
        progressDialog.setContentView(R.layout.view_dialog_progressbar);
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /** 进度条加载框消失 */
    static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /** 弹出的视频播放确认窗口 */
    public final void showPlayPopup() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tvguide_teleplay_include_playvideodialog, null);
        Button confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        // Confirm and cancel both route to this activity's onClick, which tells them apart by view
        // id.
        confirmButton.setOnClickListener(this);

        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        // Fixed size of 382 by 162 pixels, shown centred over parentLayout.
        playPopup = new PopupWindow(parentLayout, 382, 162);// 创建咨询的PopupWindow对象
        playPopup.setContentView(view);// 载入popupwindow的显示内容。这是自己布局的view
        playPopup.setFocusable(true);// 设置窗口可以获取焦点
        playPopup.setBackgroundDrawable(new BitmapDrawable());// 设置PopupWindow的背景为一个空的BitmapDrawable对象
        playPopup.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);// 设置popupwindow浮动在指定view层的某个地方
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The dialog opened here is closed by the cached path below, or by GuideResultHandler once
        // the fetch ends.
        showProgressDialog();
        adapter.clearItems(); // 清空数据
        // Only the checked button gets a label; every other one is blanked.
        for (int i = 0; i < weekButtons.length; i++) {
            if (weekButtons[i].getId() == checkedId) {
                RadioButton currentButton = weekButtons[i];
                switch (i) {
                    case 0:
                        currentButton.setText("星期一");
                        break;
                    case 1:
                        currentButton.setText("星期二");
                        break;
                    case 2:
                        currentButton.setText("星期三");
                        break;
                    case 3:
                        currentButton.setText("星期四");
                        break;
                    case 4:
                        currentButton.setText("星期五");
                        break;
                    case 5:
                        currentButton.setText("星期六");
                        break;
                    case 6:
                        currentButton.setText("星期日");
                        break;
                    default:
                        currentButton.setText("   ");
                        break;
                }
                // Appends the date without its year. With todayIndex 2 (Wednesday) and i = 4,
                // shiftDate moves two days ahead, and substring(5) drops the four digits and 年,
                // leaving MM月dd日.
                currentButton.setText(currentButton.getText() + "\n" + TimeUtils.shiftDate(today, (i - todayIndex), "yyyy年MM月dd日").substring(5));
                pageNumber = 1;
                // Earlier days get negative shifts; for example, Monday with todayIndex 2 shifts
                // by -2.
                dateKey = TimeUtils.shiftDate(today, i - todayIndex, "yyyy-MM-dd");
                DebugLog.log("lb", "查询的key是：" + dateKey);
                // Cached days are shown from a clone, so list changes in the adapter do not alter
                // the cache, and no request is sent.
                if (dayCache.containsKey(dateKey)) { // 如果缓存中包含，则直接更新列表加载内容
                    DebugLog.log("lb", ((ArrayList) dayCache.get(dateKey)).toString());
                    adapter.setItems((ArrayList) ((ArrayList) dayCache.get(dateKey)).clone());
                    dismissProgressDialog();
                } else {
                    // GuideHandler then fetches page 1 of dateKey on the background thread.
                    handler.sendEmptyMessage(1);
                }
            } else {
                weekButtons[i].setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: // 弹出框确认
                // The network check was already made in LiveUrlClickListener, so confirm plays
                // directly.
                Intent intent = new Intent(WeekTVGuideActivity.this, VideoPlayerActivity.class);
                intent.putExtra("path", liveUrl);
                startActivity(intent);
                if (playPopup != null) { // 取消窗口
                    playPopup.dismiss();
                }
                break;
            case R.id.btn_cancel:
                if (playPopup != null) { // 取消窗口
                    playPopup.dismiss();
                }
                break;
        }

    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
        setContentView(R.layout.tvmeadguide_weedtvguide);
        // 解析来自主页面数据
        try {
            Intent intent = getIntent();
            channelId = intent.getExtras().getInt("Cid");
            channelName = intent.getExtras().getString("ChannelName");
            channelTitle = intent.getExtras().getString("ChannelTitle");
        } catch (Exception e) {
            AppUtils.showToast(this, "参数非法");
        }

        // GuideHandler runs on this thread's looper so requests stay off the UI thread; onDestroy
        // quits it.
        HandlerThread handlerThread = new HandlerThread("handler_thread");
        handlerThread.start();
        handler = new GuideHandler(this, handlerThread.getLooper());
        dayCache = new HashMap();
        parentLayout = findViewById(R.id.parent_layout);
        //头部标题
        channelNameView = (CustomTextActivity) findViewById(R.id.ctaChannelName);
        channelLogo = (ImageView) findViewById(R.id.ivChannelLogo);
        // Uses the drawable named exactly channelTitle as the logo when it exists, and otherwise
        // shows channelName as text; a null title changes neither view.
        if (channelTitle != null) {
            int id = getResources().getIdentifier(channelTitle, "drawable", getPackageName());
            if (id > 0) {
                channelLogo.setVisibility(View.VISIBLE);
                channelNameView.setVisibility(View.GONE);
                channelLogo.setImageResource(id);
            } else {
                channelLogo.setVisibility(View.GONE);
                channelNameView.setVisibility(View.VISIBLE);
                channelNameView.setText(channelName);
            }
        }

        weekGroup = (RadioGroup) findViewById(R.id.rgWeek);
        adapter = new WeekGuideAdapter(this, channelId, channelName, channelTitle);
        classifyList = (ListView) findViewById(R.id.classify_list);
        classifyList.setAdapter(adapter);
        liveUrlButton = (Button) findViewById(R.id.btnLiveUrl);
        liveUrlButton.setOnClickListener(new LiveUrlClickListener(this));

        weekButtons[0] = (RadioButton) findViewById(R.id.week1);
        weekButtons[1] = (RadioButton) findViewById(R.id.week2);
        weekButtons[2] = (RadioButton) findViewById(R.id.week3);
        weekButtons[3] = (RadioButton) findViewById(R.id.week4);
        weekButtons[4] = (RadioButton) findViewById(R.id.week5);
        weekButtons[5] = (RadioButton) findViewById(R.id.week6);
        weekButtons[6] = (RadioButton) findViewById(R.id.week7);

        today = new Date();
        // Date.getDay() is 0 for Sunday, so Monday maps to 0 and Sunday's -1 wraps to 6.
        todayIndex = today.getDay() - 1;
        if (todayIndex < 0) {
            todayIndex = 6;
        }
        currentTime = TimeUtils.currentDate();
        // Attached before setChecked below, so checking today's button fires onCheckedChanged and
        // loads today's guide; handler, dayCache and adapter must exist by then.
        weekGroup.setOnCheckedChangeListener(this);
        weekButtons[todayIndex].setChecked(true);
        classifyList.setOnScrollListener(new ListScrollListener(this));
        // Message 2 requests the live URL once for this activity.
        handler.sendEmptyMessage(2);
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
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the request thread started in onCreate.
        handler.getLooper().quit();
    }
}
