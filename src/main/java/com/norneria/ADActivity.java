/*
 * Splash screen shown before the main tabs: it goes full screen, starts a background cache clear,
 * then checks connectivity. With a network it reads the stored flag, sets up the DAO and tracker,
 * and schedules AdTimerTask for 1.5 seconds later. Without one it shows a dialog whose buttons go
 * to AdSettingsListener and AdFinishListener. onActivityResult repeats the same check, so
 * initAndStartAd can run from either onCreate or a returned result. The static helpers take the
 * activity as an argument so other classes can clear its timer and open MainTabActivity.
 */
package com.norneria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norneria.api.ApiRequests;
import com.norneria.database.RemindDao;
import com.norneria.database.VersionDao;
import com.norneria.model.ReminderInfo;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ImageLoader2;
import com.norneria.tools.TimeUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;

public class ADActivity extends Activity {
    /**
     * Read from the "tvnews2" preferences; -1 when never stored.
     */
    int adFlag;
    private SharedPreferences prefs;
    Handler handler = new AdHandler(this);
    Intent nextIntent = new Intent();
    VersionDao versionDao;
    private ApiRequests tracker;
    Timer timer;
    View adView;

    /**
     * Fields used by the timer and handler classes (prefs, flag, DAO, timer, adView) are set only
     * here, so they stay null until a network was found.
     */
    private void initAndStartAd() {
        prefs = getSharedPreferences("tvnews2", MODE_PRIVATE);
        adFlag = prefs.getInt("flag", -1);
        tracker = new ApiRequests();
        versionDao = new VersionDao(getApplicationContext());
        adView = findViewById(R.id.adview);
        timer = new Timer();
        // One-shot run after 1500 ms.
        timer.schedule(new AdTimerTask(this), 1500);
    }
    private void showNetworkErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("网络异常，请检查网络！");
        builder.setPositiveButton("设置", new AdSettingsListener(this));
        builder.setNegativeButton("取消", new AdFinishListener(this));
        builder.create().show();
    }

    /**
     * Only drops the reference; the Timer is not cancelled here.
     */
    static void clearTimer(ADActivity activity) {
        activity.timer = null;
    }

    // Every flag value currently opens the main tabs on position 1
    static void startMainTab(ADActivity activity) {
        if (activity.adFlag == 1) {
            activity.nextIntent.setClass(activity, MainTabActivity.class);
            activity.nextIntent.putExtra("TypePosition", 1);
            DebugLog.log("sk", "发送给MainTabActivity的分类位置是==========>>1");
            activity.finish();
            // finish is called before startActivity, so this splash is not left on the back stack.
            activity.startActivity(activity.nextIntent);
        } else if (activity.adFlag == 0) {
            activity.nextIntent.setClass(activity, MainTabActivity.class);
            activity.nextIntent.putExtra("TypePosition", 1);
            DebugLog.log("sk", "发送给MainTabActivity的分类位置是==========>>1");
            activity.finish();
            activity.startActivity(activity.nextIntent);
        } else {
            activity.nextIntent.setClass(activity, MainTabActivity.class);
            activity.nextIntent.putExtra("TypePosition", 1);
            DebugLog.log("sk", "发送给MainTabActivity的分类位置是==========>>1");
            activity.finish();
            activity.startActivity(activity.nextIntent);
        }
    }

    /**
     * 进入主界面前检查提醒：播出时间已过的待提醒记录移入过期列表。在AdLoadTask的后台线程中运行。
     */
    void checkReminderInfo() {
        RemindDao dao = new RemindDao(getApplicationContext());
        ArrayList<ReminderInfo> reminders = dao.getRemindsByFlag(0);
        for (int i = 0; reminders != null && i < reminders.size(); i++) {
            ReminderInfo reminder = reminders.get(i);
            // Each reminder's date string is parsed with TimeUtils.dateTimeFormat; a date equal to
            // or before now gets type 1 and is saved again, later ones are left as they are.
            if (TimeUtils.timeStrToLong(reminder.getDate(), TimeUtils.dateTimeFormat) <= System.currentTimeMillis()) {
                reminder.setType(1);
                dao.saveRemind(reminder);
            }
        }
    }

    /**
     * Runs for any result, whatever the request or result code; a still-missing network shows the
     * dialog again, so the user can loop until one is present.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            showNetworkErrorDialog();
        } else {
            initAndStartAd();
        }
    }

    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        // FEATURE_NO_TITLE must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.view_ad);
        // Registers Umeng's error reporting for this activity.
        MobclickAgent.onError(this);

        ImageLoader2 imageLoader = new ImageLoader2(this, 1);
        // The cache clear runs on its own thread whether or not a network is present.
        new Thread(new CacheClearRunnable(this, imageLoader)).start();

        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            showNetworkErrorDialog();
            // Returning here skips initAndStartAd; it runs later only through onActivityResult.
            return;
        }

        initAndStartAd();
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
