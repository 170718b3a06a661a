/*
 * Builds the app's bottom options popup and the dialogs it opens: open-mode settings, feedback,
 * version info with update download, and an introduction. initMenu must run first, because it
 * reads the installed version and the stored latest one, loads the saved open mode, and builds the
 * popup. Every popup item and every dialog button is routed to the single onClick switch.
 * checkVersion compares the two version codes and, when the stored code is higher, schedules a
 * timer task two seconds later. The download fields, the timer and the handler are public, and
 * this activity is passed to DownloadTask, MenuTimerTask and DownloadHandler.
 */
package com.norneria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norneria.api.ApiRequests;
import com.norneria.database.VersionDao;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;
import com.norneria.tools.Downloader;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class MenuActivity extends Activity implements android.view.View.OnClickListener {

    /**
     * Selected open mode: 0, 1 or 2, shown by focusing the third, first or second indicator
     * button. The settings dialog edits it in memory; it is written under "openORclose" only on
     * submit, and reloaded from preferences on cancel.
     */
    private int openMode;
    /**
     * Both codes come from versionCode. When nothing is stored as the latest version,
     * latestVersionCode is set equal to currentVersionCode, so no update is offered.
     */
    private int latestVersionCode;
    private int currentVersionCode;

    private View menuView;
    public PopupWindow menuPopup;
    private TextView androidMarketView;
    private TextView setItemView;
    private TextView feedbackItemView;
    private TextView versionsItemView;
    private TextView introductionItemView;

    private String latestVersionName;
    private String currentVersion;

    /**
     * Recreated empty each time the feedback dialog opens. Submit appends each checked option and
     * the typed message, each followed by a comma.
     */
    private StringBuilder feedbackText;
    private ApiRequests feedbackClient;
    private EditText leaveMessageEdit;
    private CheckBox feedbackBox1;
    private CheckBox feedbackBox2;
    private CheckBox feedbackBox3;
    private CheckBox feedbackBox5;

    private Dialog settingsDialog;
    private View set1View;
    private View set2View;
    private View set3View;
    private Button indicatorButton1;
    private Button indicatorButton2;
    private Button indicatorButton3;
    private SharedPreferences preferences;
    private TVNews2Activity app;

    private VersionDao versionDao;

    private Dialog versionsDialog;
    private TextView currentVersionView;
    private TextView newVersionView;
    private TextView instructionView;

    public ProgressBar downloadProgressBar;
    private Button downloadCancelButton;
    public Dialog downloadDialog;
    public TextView downloadTitleView;
    public TextView downloadText01View;
    public TextView downloadText02View;

    /**
     * checkVersion cancels any earlier timer before creating a new one, so at most one version
     * task is pending.
     */
    public Timer timer = null;
    /**
     * Taken from the stored version's summary. When it is null or empty, the update button shows a
     * toast instead of starting a download.
     */
    private String downloadUrl = null;

    /**
     * Both are reset to 0 after the update button is handled and when the download is cancelled.
     */
    public long downloadTotal;
    public long downloadProgress;

    private Dialog introductionDialog;
    private LayoutInflater inflater;
    private View dialogView;
    private DownloadTask downloadTask;
    private Dialog feedbackDialog;
    private Dialog backDialog;
    private int pendingSeven = 7;
    private int pendingEight = 8;
    /**
     * Created with this activity when the activity object is constructed, before initMenu runs.
     */
    public Handler handler = new DownloadHandler(this);

    /**
     * Focuses one indicator button for a mode. 1 focuses the first button, 2 the second and 0 the
     * third; any other value leaves all three unchanged. The buttons are only bound when the
     * settings dialog is built, so call this after that.
     */
    private void setIndicator(int flag) {
        if (flag == 0) {
            indicatorButton1.setBackgroundResource(R.drawable.page_indicator);
            indicatorButton2.setBackgroundResource(R.drawable.page_indicator);
            indicatorButton3.setBackgroundResource(R.drawable.page_indicator_focused);
        } else {
            if (flag == 1) {
                indicatorButton1.setBackgroundResource(R.drawable.page_indicator_focused);
                indicatorButton2.setBackgroundResource(R.drawable.page_indicator);
                indicatorButton3.setBackgroundResource(R.drawable.page_indicator);
            } else {
                if (flag == 2) {
                    indicatorButton1.setBackgroundResource(R.drawable.page_indicator);
                    indicatorButton2.setBackgroundResource(R.drawable.page_indicator_focused);
                    indicatorButton3.setBackgroundResource(R.drawable.page_indicator);
                }
            }
        }
    }

    /**
     * Drops "v_" and gives each of the first three dot-separated parts three digits, so "v_2.2"
     * (2002000) is above "2.1.3" (2001003). Any other non-digit character makes parseInt throw.
     */
    private static int versionCode(String name) {
        String[] parts = name.replace("v_", "").split("\\.");
        int code = 0;
        for (int i = 0; i < 3; i++) {
            // Example: "2.1" splits into [2, 1]. The loop gives 2, then 2001, then 2001000, with
            // the missing third part taken as 0. Any parts after the third are ignored.
            code = code * 1000 + (i < parts.length ? Integer.parseInt(parts[i]) : 0);
        }
        return code;
    }

    public final void initMenu() {
        versionDao = new VersionDao(this);
        PackageManager pm = getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            currentVersion = packageInfo.versionName;
            // See versionCode. If the package lookup fails, currentVersion stays null and
            // currentVersionCode stays 0.
            currentVersionCode = versionCode(currentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The DAO is queried again for each check and field. A stored version without a name is
        // handled as "no update".
        if (versionDao.getVersion() != null && versionDao.getVersion().getName() != null) {
            latestVersionName = versionDao.getVersion().getName();
            latestVersionCode = versionCode(latestVersionName);
            downloadUrl = versionDao.getVersion().getSummary();
        } else {
            // With equal codes, checkVersion only logs, and the update button reports that the app
            // is current.
            latestVersionCode = currentVersionCode;
        }
        // The open mode lives in the "imageLoag" preferences under "openORclose", and defaults to
        // 0.
        preferences = this.getSharedPreferences("imageLoag", MODE_PRIVATE);
        openMode = preferences.getInt("openORclose", 0);

        // The settings submit pushes the chosen mode into this application object.
        app = (TVNews2Activity) getApplication();

        menuView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.view_menuview_too, null);
        menuView.setBackgroundColor(Color.TRANSPARENT);
        menuPopup = new PopupWindow(findViewById(R.id.homepage), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setContentView(menuView);
        // Because a background drawable is set along with outside-touchable and focusable, a touch
        // outside the popup or the back key can dismiss it.
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        menuPopup.setOutsideTouchable(true);
        menuPopup.setFocusable(true);

        // Made focusable in touch mode so that the key listener on menuView receives key events
        // while the popup has focus.
        menuView.setFocusableInTouchMode(true);
        menuView.setOnKeyListener(new MenuKeyListener(this));

        androidMarketView = (TextView) menuView.findViewById(R.id.android_mak);
        androidMarketView.setOnClickListener(this);

        setItemView = (TextView) menuView.findViewById(R.id.set);
        setItemView.setOnClickListener(this);

        feedbackItemView = (TextView) menuView.findViewById(R.id.feedback_item);
        feedbackItemView.setOnClickListener(this);

        versionsItemView = (TextView) menuView.findViewById(R.id.versions_item);
        versionsItemView.setOnClickListener(this);

        introductionItemView = (TextView) menuView.findViewById(R.id.introduction_item);
        introductionItemView.setOnClickListener(this);
    }

    /**
     * Only a stored code strictly greater than the installed one schedules the task; a lower
     * stored code does nothing. In every case the DAO cursor is closed at the end.
     */
    public final void checkVersion() {
        if (latestVersionCode == currentVersionCode) {
            DebugLog.log("Version", "当前版本号:" + currentVersion + "=" + "最新版本号" + latestVersionName);

        } else if (latestVersionCode > currentVersionCode) {

            if (timer != null) {
                timer.cancel();
            }

            timer = new Timer();
            // Runs once, 2000 ms later, on the timer's own background thread rather than the UI
            // thread.
            timer.schedule(new MenuTimerTask(this), 2000);

        }
        versionDao.closeCursor();
    }

    /**
     * Builds a new full-screen dialog on each call. A null latest name shows as empty text. The
     * instruction shows the stored version's link field, or a fixed text when nothing is stored.
     */
    public final void showVersions() {
        inflater = LayoutInflater.from(this);
        dialogView = inflater.inflate(R.layout.menu_versions, null);

        currentVersionView = (TextView) dialogView.findViewById(R.id.versions_current);
        currentVersionView.setText(currentVersion);

        newVersionView = (TextView) dialogView.findViewById(R.id.versions_new);
        newVersionView.setText(latestVersionName);

        instructionView = (TextView) dialogView.findViewById(R.id.instruction);
        if (versionDao.getVersion() == null) {
            instructionView.setText("暂无说明");
        } else {
            instructionView.setText(versionDao.getVersion().getLink());
        }

        Button updateButton = (Button) dialogView.findViewById(R.id.versions_update);
        updateButton.setOnClickListener(this);

        Button cancelButton = (Button) dialogView.findViewById(R.id.versions_cancel);
        cancelButton.setOnClickListener(this);

        versionsDialog = new Dialog(this, R.style.FullScreenDialog);
        versionsDialog.setContentView(dialogView);
        versionsDialog.show();
    }

    /**
     * Many cases use fields that are assigned only when the matching dialog is built, such as the
     * feedback boxes or settingsDialog. Each button case therefore assumes its dialog was opened
     * first.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_submit:
                if (feedbackBox1.isChecked()) {
                    feedbackText.append(this.getResources().getString(R.string.feedback1));
                    feedbackText.append(",");
                }

                if (feedbackBox2.isChecked()) {
                    feedbackText.append(this.getResources().getString(R.string.feedback2));
                    feedbackText.append(",");
                }

                if (feedbackBox3.isChecked()) {
                    feedbackText.append(this.getResources().getString(R.string.feedback3));
                    feedbackText.append(",");
                }

                if (feedbackBox5.isChecked()) {
                    feedbackText.append(this.getResources().getString(R.string.feedback5));
                    feedbackText.append(",");
                }

                if (!TextUtils.isEmpty(leaveMessageEdit.getText().toString())) {
                    feedbackText.append(leaveMessageEdit.getText().toString());
                    feedbackText.append(",");
                }

                // Every piece ends with a comma, so the last character is removed. Example:
                // options A and B plus the message m give "A,B,m,", which is sent as "A,B,m" with
                // all spaces removed. When nothing is checked or typed, a toast is shown and the
                // dialog stays open.
                if (feedbackText.length() > 0) {
                    feedbackText.deleteCharAt(feedbackText.length() - 1);
                    FeedbackTask feedbackTask = new FeedbackTask(this, this, feedbackText.toString().replaceAll(" ", ""));
                    feedbackTask.execute(new String[]{""});

                    feedbackDialog.dismiss();
                } else {
                    AppUtils.showToast(this, "您所提交的内容不能为空");
                }
                break;
            case R.id.feedback_cancel:
                feedbackDialog.dismiss();
                break;
            case R.id.back:
                backDialog.dismiss();
                break;
            case R.id.confirm:
                introductionDialog.dismiss();

                break;
            case R.id.set1:

                // Tapping an area only changes the in-memory mode and the highlight; nothing is
                // saved until submit.
                if(openMode != 1){
                    openMode = 1;
                    setIndicator(openMode);
                }

                break;
            case R.id.set2:

                if(openMode != 2){
                    openMode = 2;
                    setIndicator(openMode);
                }
                break;
            case R.id.set3:

                if(openMode != 0){
                    openMode = 0;
                    setIndicator(openMode);
                }

                break;
            case R.id.set_submit:

                // Modes 0, 1 and 2 are each pushed to the application and written. With any other
                // value nothing is written, but the dialog still closes.
                SharedPreferences.Editor editor = preferences.edit();
                if (openMode == 0) {
                    app.setOpenMode(openMode);
                    editor.putInt("openORclose", openMode);
                }
                if (openMode == 1) {
                    app.setOpenMode(openMode);
                    editor.putInt("openORclose", openMode);
                }
                if (openMode == 2) {
                    app.setOpenMode(openMode);
                    editor.putInt("openORclose", openMode);
                }

                // commit writes synchronously, so the saved mode is on disk before the dialog
                // closes.
                editor.commit();
                settingsDialog.dismiss();
                break;

            case R.id.set_cancel:
            	// Cancel discards an unsaved choice by reloading the stored mode.
            	openMode = preferences.getInt("openORclose", 0);
                settingsDialog.dismiss();
                break;
            case R.id.versions_update:
                // The codes are checked again here. An equal or lower code reports the app as
                // current. A higher code with no URL shows a toast. Otherwise the download task
                // starts and a progress dialog opens; its cancel button is handled by the
                // R.id.cancel case.
                if (latestVersionCode <= currentVersionCode) {
                    AppUtils.showToast(this, "当前为最新版本");
                } else {
                    if (TextUtils.isEmpty(downloadUrl)) {
                        AppUtils.showToast(this, "服务器暂时无法提供新版本");
                    } else {
                        downloadTask = new DownloadTask(this, this, downloadUrl);
                        downloadTask.execute(new String[]{""});

                        View downloadContent = LayoutInflater.from(this).inflate(R.layout.view_download, null);
                        downloadTitleView = (TextView) downloadContent.findViewById(R.id.title);
                        downloadText01View = (TextView) downloadContent.findViewById(R.id.text01);
                        downloadText02View = (TextView) downloadContent.findViewById(R.id.text02);
                        downloadProgressBar = (ProgressBar) downloadContent.findViewById(R.id.progress);
                        downloadCancelButton = (Button) downloadContent.findViewById(R.id.cancel);
                        downloadCancelButton.setOnClickListener(this);

                        downloadDialog = new Dialog(this, R.style.FullScreenDialog);
                        downloadDialog.setContentView(downloadContent);
                        downloadDialog.show();

                    }
                }
                // These run after whichever branch was taken, and the versions dialog closes in
                // all three branches.
                downloadProgress = 0;
                downloadTotal = 0;
                versionsDialog.dismiss();
                break;
            case R.id.versions_cancel:
                versionsDialog.dismiss();
                break;
            case R.id.cancel:
                // Stops the downloader first, then clears the counters and closes the progress
                // dialog.
                Downloader.cancel();
                downloadProgress = 0;
                downloadTotal = 0;
                downloadDialog.dismiss();
                break;
            case R.id.introduction_item:

                inflater = LayoutInflater.from(this);
                dialogView = inflater.inflate(R.layout.menu_introduction, null);
                Button confirmButton = (Button) dialogView.findViewById(R.id.confirm);
                confirmButton.setOnClickListener(this);

                introductionDialog = new Dialog(this, R.style.FullScreenDialog);
                introductionDialog.setContentView(dialogView);
                introductionDialog.show();
                // The popup is dismissed after each dialog it opens is shown.
                menuPopup.dismiss();
                break;
            case R.id.versions_item:
                showVersions();
                menuPopup.dismiss();
                break;
            case R.id.feedback_item:
                inflater = LayoutInflater.from(this);
                feedbackClient = new ApiRequests();
                feedbackText = new StringBuilder();
                dialogView = inflater.inflate(R.layout.menu_feedback, null);

                Button submitButton = (Button) dialogView.findViewById(R.id.feedback_submit);
                submitButton.setOnClickListener(this);

                Button cancelButton = (Button) dialogView.findViewById(R.id.feedback_cancel);
                cancelButton.setOnClickListener(this);

                feedbackBox1 = (CheckBox) dialogView.findViewById(R.id.feedback1);
                feedbackBox2 = (CheckBox) dialogView.findViewById(R.id.feedback2);
                feedbackBox3 = (CheckBox) dialogView.findViewById(R.id.feedback3);
                feedbackBox5 = (CheckBox) dialogView.findViewById(R.id.feedback5);
                leaveMessageEdit = (EditText) dialogView.findViewById(R.id.leavemsg);

                feedbackDialog = new Dialog(this, R.style.FullScreenDialog);
                feedbackDialog.setContentView(dialogView);
                feedbackDialog.show();
                menuPopup.dismiss();

                break;
            case R.id.android_mak:
                menuPopup.dismiss();
                // Opens a market page through a view intent. startActivity throws if no installed
                // app can handle the intent.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("http://m.apk.hia/k.com/Download.aspx?aid=201&sc=1");
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.set:
                inflater = LayoutInflater.from(this);
                dialogView = inflater.inflate(R.layout.menu_set, null);

                Button setSubmitButton = (Button) dialogView.findViewById(R.id.set_submit);
                setSubmitButton.setOnClickListener(this);

                Button setCancelButton = (Button) dialogView.findViewById(R.id.set_cancel);
                setCancelButton.setOnClickListener(this);

                indicatorButton1 = (Button) dialogView.findViewById(R.id.btn1);
                indicatorButton2 = (Button) dialogView.findViewById(R.id.btn2);
                indicatorButton3 = (Button) dialogView.findViewById(R.id.btn3);

                set1View = dialogView.findViewById(R.id.set1);
                set1View.setOnClickListener(this);

                set2View = dialogView.findViewById(R.id.set2);
                set2View.setOnClickListener(this);

                set3View = dialogView.findViewById(R.id.set3);
                set3View.setOnClickListener(this);

                // When the dialog opens, this highlights the current mode; only 0, 1 or 2 reach
                // setIndicator here.
                if(openMode == 0){

                    setIndicator(openMode);

                }else if(openMode == 1){

                    setIndicator(openMode);

                }else if(openMode == 2){

                    setIndicator(openMode);

                }

                settingsDialog = new Dialog(this, R.style.FullScreenDialog);
                settingsDialog.setContentView(dialogView);
                settingsDialog.show();
                menuPopup.dismiss();
            default:
                break;
        }
    }

    /**
     * Adds one item so that the options menu is not empty.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("menu");

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows or hides the custom popup in place of the system menu. Returning false keeps the
     * system menu from opening. If initMenu has not run yet, the popup is null and nothing
     * happens.
     */
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menuPopup != null) {
            if (menuPopup.isShowing()) {
                menuPopup.dismiss();
            } else {
                // The popup is anchored to the bottom of the home page view.
                menuPopup.showAtLocation((View) findViewById(R.id.homepage), Gravity.BOTTOM, 0, 0);
            }
        }
        return false;
    }


    
    /**
     * Pause and resume are both reported to the analytics agent, one call each per lifecycle step.
     */
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    
    protected void onResume() {
        super.onResume();

         MobclickAgent.onResume(this);
    }
}
