/*
 * Shows two paged program lists, channels on page 0 and variety shows on page 1, switched by tab
 * buttons or by swiping. Each load runs a LoadGuideListTask with a type (2 for channels, 3 for
 * variety) and a start offset. The fields currentTab and currentOffset are shared by both tabs and
 * are set again on every tab switch. On start the channel list loads at once on Wi-Fi, or when the
 * application already holds a nonzero open mode; otherwise nothing loads until the user answers a
 * reminder dialog that cannot be cancelled. Static helpers take the activity as an argument and
 * cache, reload and recycle row bitmaps in each MainListAdapter, keyed by program id.
 */
package com.norneria.tvguide;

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
import com.norneria.TVNews2Activity;
import com.norneria.UserSearchActivity;
import com.norneria.adapter.MainListAdapter;
import com.norneria.adapter.ViewPagerAdapter;
import com.norneria.api.ApiRequests;
import com.norneria.model.ProgramDetails;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ImageLoader;
import com.norneria.tools.ImageLoader2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TVGuideActivity extends MenuActivity {

    /**
     * Holds channelPage at index 0 and varietyPage at index 1; the tab clicks in onClick select
     * those same indexes.
     */
    private ViewPager channelPager; // 主页面容器

    private View channelPage; // 频道
    Button channelTabButton;
    ListView channelList;
    MainListAdapter channelAdapter;

    private View varietyPage; // 综艺
    Button varietyTabButton;
    ListView varietyList;
    MainListAdapter varietyAdapter;

    private List pages; // 数据源
    private Button remoteButton; // 遥控器按钮
    private Button remindButton; // 提醒按钮
    private Button searchButton; // 搜索按钮

    private ApiRequests dataManager; // 服务器端接口
    Dialog progressDialog; // 进度条对话框

    private SharedPreferences prefs; // 图片加载设置
    private Dialog reminderDialog; // 提醒对话框
    private Button autoLoadButton;
    /**
     * Starts from the application's open mode. While the reminder dialog is up, its checkbox flips
     * this between 0 and 4, and any nonzero value makes the yes or no choice get saved to prefs.
     */
    private int loadImageMode;
    private TVNews2Activity app2;
    View footerView; // 列表底部视图
    int rowsBelow; // 列表下方剩余条目数
    boolean isLoading = false; // 是否加载节目列表

    /**
     * 2 selects the channel tab and 3 the variety tab; the same numbers are passed to loadPrograms
     * as the list type.
     */
    int currentTab = 2; // 当前选项卡
    /**
     * One offset serves both tabs: a tab switch resets it to 0 for a list with no adapter, or sets
     * it to that adapter's row count.
     */
    int currentOffset = 0; // 当前加载数据位移
    int pageSize = 8; // 请求条目数量
    boolean loadingNextPage = false; // 是否在加载后续数据
    boolean readyForNextPage = false; // 是否可加载下一页

    String logTag = "TVGuideActivity";
    boolean channelFooterRemoved = false; // 电视剧列表底部是否已移除
    boolean varietyFooterRemoved = false; // 综艺列表底部是否已移除

    // 请求节目列表
    final void loadPrograms(int type, int start) {
        // Builds a new task on every call, passing this same instance as both activity arguments.
        new LoadGuideListTask(TVGuideActivity.this, this, type, start)
                .execute("");
    }

    // 数据源改变处理器
    Handler handler3 = new TVGuideHandler(this);

    // 重新加载可见位置已被回收的图片，回收可见范围外的图片
    static void manageImageCache(TVGuideActivity activity, AbsListView view, MainListAdapter adapter) {
        // Child i of the list is adapter position firstVisiblePosition + i. Only rows whose view
        // carries a tag are refreshed; each one reuses its cached bitmap, or asks ImageLoader to
        // load it again when the bitmap is gone or recycled.
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int lastVisiblePosition = view.getLastVisiblePosition();
        int childCount = view.getChildCount();
        DebugLog.log(activity.logTag, firstVisiblePosition + ":" + lastVisiblePosition);
        DebugLog.log(activity.logTag, "图片缓冲池中还有" + adapter.getBitmaps().size() + "张图片");
        // Keyed by program id; the same map object is read and trimmed by all three passes below.
        Map map = adapter.getBitmaps();
        for (int i = 0; i < childCount; i++) {
            LinearLayout child = (LinearLayout) view.getChildAt(i);
            if (child.getTag() != null) {
                ImageView imageView = (ImageView) child.findViewById(R.id.pic);
                int position = firstVisiblePosition + i;
                if (map != null && adapter.getItems() != null && position < adapter.getItems().size()
                        && adapter.getItems().get(position) != null) {
                    ProgramDetails item = (ProgramDetails) adapter.getItems().get(position);
                    Bitmap bitmap = (Bitmap) map.get(item.getId());
                    if (bitmap != null && !bitmap.isRecycled()) {
                        DebugLog.log(activity.logTag,
                                "图片id=" + item.getId() + ",位置=" + position + "还没有被回收，重新使用！");
                        imageView.setImageBitmap(bitmap);
                    } else {
                        DebugLog.log(activity.logTag,
                                "图片id=" + item.getId() + ",位置=" + position + "已经被回收，重新加载！");
                        Bitmap loaded = new ImageLoader(activity).loadBitmap(imageView, item.getTitle(),
                                new AdapterImageViewCallback(activity, adapter, position));
                        // A bitmap returned directly is cached at once. Otherwise the row is left
                        // to AdapterImageViewCallback.
                        if (loaded != null && !loaded.isRecycled()) {
                            adapter.putBitmap(Integer.valueOf(item.getId()), loaded);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

        // 回收可见范围之前的图片
        int recycleEnd = firstVisiblePosition - 5;
        // Keeps a margin of five rows above the screen. For firstVisiblePosition 12, recycleEnd is
        // 7 and positions 0 to 6 lose their bitmaps; when the first visible row is 5 or lower,
        // nothing is recycled.
        if (recycleEnd > 0) {
            for (int position = 0; position < recycleEnd; position++) {
                if (adapter.getBitmaps() != null && adapter.getItems() != null
                        && position < adapter.getItems().size() && adapter.getItems().get(position) != null) {
                    ProgramDetails item = (ProgramDetails) adapter.getItems().get(position);
                    Bitmap bitmap = (Bitmap) map.get(item.getId());
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // The entry is removed before recycle(), so the map keeps only live
                        // bitmaps and a later lookup misses and reloads.
                        map.remove(Integer.valueOf(item.getId()));
                        bitmap.recycle();
                        DebugLog.log(activity.logTag,
                                "********" + recycleEnd + "以前的图片id=" + item.getId() + "，位置=" + position
                                + "已回收******");
                    } else {
                        DebugLog.log(activity.logTag,
                                "图片id=" + item.getId() + "，位置=" + position + "回收失败");
                    }
                }
            }
        }

        // 回收可见范围之后的图片
        int recycleStart = lastVisiblePosition + 5;
        // Frees positions from lastVisiblePosition + 5 to the end. With rows 12 to 17 on screen,
        // that is position 22 onward, so positions 7 to 21 stay cached.
        for (int position = recycleStart; position < adapter.getCount(); position++) {
            if (map != null && adapter.getItems() != null && position < adapter.getItems().size()
                    && adapter.getItems().get(position) != null) {
                ProgramDetails item = (ProgramDetails) adapter.getItems().get(position);
                Bitmap bitmap = (Bitmap) map.get(item.getId());
                if (bitmap != null && !bitmap.isRecycled()) {
                    map.remove(Integer.valueOf(item.getId()));
                    DebugLog.log(activity.logTag,
                            "********" + recycleStart + "位置以后的图片id=" + item.getId() + "，位置=" + position
                            + "正在回收******");
                    bitmap.recycle();
                } else {
                    DebugLog.log(activity.logTag, "图片id为=" + item.getId() + "回收失败");
                }
            }
        }
        DebugLog.log(activity.logTag, "图片缓冲池中还有" + map.size() + "张图片");
    }

    // 加载列表中各条目的图片
    static void loadImages(TVGuideActivity activity, ArrayList list, MainListAdapter adapter) {
        // For each item, ImageLoader2 is built with the item id and given getTitle() as the URL. A
        // bitmap returned at once is cached under that id; otherwise nothing is cached here and
        // AdapterBitmapCallback holds the adapter.
        for (int i = 0; i < list.size(); i++) {
            ProgramDetails item = (ProgramDetails) list.get(i);
            String url = item.getTitle();
            int id = item.getId();
            Bitmap bitmap = new ImageLoader2(activity, id).loadImage(url, new AdapterBitmapCallback(activity, adapter));
            if (bitmap != null && !bitmap.isRecycled()) {
                DebugLog.log("sk", "bitmap不为空的时候加载的ID为" + id + "位置的图片url是=======>" + url);
                adapter.putBitmap(Integer.valueOf(id), bitmap);
                // Runs once for each bitmap found, so a list with n ready images redraws n times.
                adapter.notifyDataSetChanged();
            } else {
                DebugLog.log("sk", "bitmap为空的时候加载的ID为" + id + "位置的图片url是=======>" + url);
            }
        }
    }

    /**
     * Does nothing if showProgressDialog has never run.
     */
    static void dismissProgressDialog(TVGuideActivity activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Each call builds a new dialog and replaces progressDialog, so only the most recent one can
     * be dismissed by dismissProgressDialog.
     */
    static void showProgressDialog(TVGuideActivity activity) {
        activity.progressDialog = new Dialog(activity, R.style.MyDialog);
        activity.progressDialog.setContentView(R.layout.view_dialog_progressbar);
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
    }

    // 按钮点击事件处理
    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view, and the ids below are then handled here as
        // well.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.ykq: // 遥控按钮被点击
                intent = new Intent(this, Remote_ControlActivity.class);
                startActivity(intent);
                break;

            case R.id.remind: // 提醒按钮被点击
                intent = new Intent(this, MyReminderActivity.class);
                startActivity(intent);
                break;

            case R.id.search: // 搜索按钮被点击
                intent = new Intent(this, UserSearchActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_yes: // 提醒 确定按钮被点击
                // Yes turns image loading on (open mode 1) and starts the channel list either way.
                // Only a checked remember box (a nonzero loadImageMode) stores 1 under
                // openORclose.
                if (loadImageMode != 0) {
                    prefs.edit().putInt("openORclose", 1).commit();
                    ((TVNews2Activity) getApplication()).setOpenMode(1);
                    loadPrograms(2, currentOffset);

                } else {
                    loadPrograms(2, currentOffset);
                    ((TVNews2Activity) getApplication()).setOpenMode(1);
                }
                reminderDialog.dismiss();
                DebugLog.log("sk", "加载图片中，showdialog====>" + loadImageMode);
                break;

            case R.id.btn_no: // 提醒取消按钮被点击
                // No sets open mode 2 but still loads the channel list; 2 is stored only when the
                // remember box is checked.
                if (loadImageMode != 0) {
                    prefs.edit().putInt("openORclose", 2).commit();
                }
                ((TVNews2Activity) getApplication()).setOpenMode(2);
                loadPrograms(2, currentOffset);
                DebugLog.log("sk", "不加载图片中，showdialog====>" + loadImageMode);
                reminderDialog.dismiss();
                break;

            case R.id.btnol: // 提醒 按钮被点击
                // Toggles the remember box between 0 and 4; any other mode is left unchanged.
                // autoLoadButton and the yes and no buttons exist only in the reminder dialog, so
                // these cases run only after onCreate has built it.
                if (loadImageMode == 0) {
                    loadImageMode = 4;
                    autoLoadButton.setBackgroundResource(R.drawable.selected);

                } else if (loadImageMode == 4) {
                    loadImageMode = 0;
                    autoLoadButton.setBackgroundResource(R.drawable.unchenked);

                }
                DebugLog.log("sk", "showdialog====>" + loadImageMode);
                break;

            case R.id.btn01: // 频道 标签被点击
                // Clicking the tab that is already shown does nothing.
                if (currentTab != 2) {
                    currentTab = 2;
                    channelTabButton
                            .setBackgroundResource(R.drawable.tab_3greenover);
                    varietyTabButton
                            .setBackgroundResource(R.drawable.tab_3out);
                    // A list with no adapter set loads from offset 0 with isLoading cleared.
                    // Otherwise the offset continues after the rows already held; for example, 16
                    // rows give offset 16.
                    if (null == channelList.getAdapter()) {
                        currentOffset = 0;
                        isLoading = false;
                        loadPrograms(currentTab, currentOffset);
                    } else {
                        currentOffset = channelAdapter.getCount();
                    }
                    channelPager.setCurrentItem(0);
                }
                break;

            case R.id.btn03: // 综艺 标签被点击
                if (currentTab != 3) {
                    currentTab = 3;
                    channelTabButton
                            .setBackgroundResource(R.drawable.tab_3out);
                    varietyTabButton
                            .setBackgroundResource(R.drawable.tab_3greenover);
                    // Same steps as the channel tab, for type 3 and pager page 1.
                    if (null == varietyList.getAdapter()) {
                        currentOffset = 0;
                        isLoading = false;
                        loadPrograms(currentTab, currentOffset);
                    } else {
                        currentOffset = varietyAdapter.getCount();
                    }
                    channelPager.setCurrentItem(1);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tvguide_main);

        dataManager = new ApiRequests();
        app2 = (TVNews2Activity) getApplication();
        // Each list has its own adapter, so the rows and bitmap cache of one tab never mix with
        // the other.
        channelAdapter = new MainListAdapter(this);
        varietyAdapter = new MainListAdapter(this);

        // 按钮组件初始化
        remoteButton = (Button) findViewById(R.id.ykq);
        remoteButton.setOnClickListener(this);
        remindButton = (Button) findViewById(R.id.remind);
        remindButton.setOnClickListener(this);
        searchButton = (Button) findViewById(R.id.search);
        searchButton.setOnClickListener(this);
        channelTabButton = (Button) findViewById(R.id.btn01);
        channelTabButton.setOnClickListener(this);
        varietyTabButton = (Button) findViewById(R.id.btn03);
        varietyTabButton.setOnClickListener(this);

        // 主工作空间初始化
        pages = new ArrayList();
        channelPager = (ViewPager) findViewById(R.id.viewPager);
        footerView = LayoutInflater.from(this).inflate(R.layout.listfootrefresh, null);

        // 频道页面
        channelPage = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.tvguide_mainlist, null);
        channelList = (ListView) channelPage.findViewById(R.id.TVPlayList);
        channelList.setSelector(R.drawable.transparent);
        channelList.setOnItemClickListener(new SubjectClickListener(this));
        channelList.setOnScrollListener(new ChannelListScrollListener(this));

        // 综艺页面
        varietyPage = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.tvguide_mainlists, null);
        varietyList = (ListView) varietyPage.findViewById(R.id.VarietyShowList);
        varietyList.setSelector(R.drawable.transparent);
        varietyList.setOnItemClickListener(new VarietyShowClickListener(this));
        varietyList.setOnScrollListener(new VarietyListScrollListener(this));

        // 向主工作空间 加载 两个页面
        pages.add(channelPage);
        pages.add(varietyPage);
        // Page order follows the pages list, channel first and variety second, which matches
        // setCurrentItem(0) and (1) in onClick.
        channelPager.setAdapter(new ViewPagerAdapter(pages));
        channelPager.setOnPageChangeListener(new TVGuidePageChangeListener(this));
        channelPager.setCurrentItem(0);

        // Name used as written, opened in private mode.
        prefs = getSharedPreferences("imageLoag", Context.MODE_PRIVATE);
        // Read from the application, not from prefs; a value of 0 makes a start without Wi-Fi show
        // the reminder dialog.
        loadImageMode = ((TVNews2Activity) getApplication()).getOpenMode();
        DebugLog.log(logTag, "showdialog的初始值是====>" + loadImageMode);


        // 检查网络加载状态
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without Wi-Fi hardware has no Wi-Fi network info; it counts as off Wi-Fi.
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = wifiInfo == null ? null : wifiInfo.getState();
        // On connected Wi-Fi, images are enabled (open mode 1) and the channel list loads without
        // asking.
        if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) { // 判断是否正在使用WIFI网络
            ((TVNews2Activity) getApplication()).setOpenMode(1);
            loadPrograms(2, currentOffset); // 加载主节目列表

        } else { // 提醒wifi加载
            // Without Wi-Fi and with mode 0, loading waits for the dialog's yes or no button, both
            // of which call loadPrograms. Because setCancelable(false) is set, the dialog cannot
            // be cancelled with Back or by touching outside it.
            if (loadImageMode == 0) {
                View remindLayout = LayoutInflater.from(this).inflate(
                        R.layout.remind_imageload, null);
                Button btnyes = (Button) remindLayout
                        .findViewById(R.id.btn_yes);
                btnyes.setOnClickListener(this);
                Button btnno = (Button) remindLayout.findViewById(R.id.btn_no);
                btnno.setOnClickListener(this);

                autoLoadButton = (Button) remindLayout.findViewById(R.id.btnol);
                autoLoadButton.setOnClickListener(this);

                reminderDialog = new Dialog(TVGuideActivity.this,
                        R.style.BackgroundTransparentDialog); // 新建dialog，透明背景
                reminderDialog.setContentView(remindLayout);
                reminderDialog.setCancelable(false);
                reminderDialog.show();

            } else { // 从上次存储的开关值 进行自动加载
                // Any nonzero mode loads at once and leaves the application's open mode as it is.
                loadPrograms(2, currentOffset);
            }
        }

        // initMenu runs last, after the content view, lists and pager are set up.
        initMenu();
    }


    // 物理按键控制处理
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // For Back, this returns false before reaching super.onKeyDown, so the superclass never
        // sees that key-down.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        return super.onKeyDown(keyCode, e);

    }

    protected void onPause() { // 统计功能
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so the analytics library can track the
        // session.
        MobclickAgent.onPause(this);
    }

    protected void onResume() { // 统计功能
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
