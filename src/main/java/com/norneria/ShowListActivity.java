/*
 * Shows a list screen for the channel passed in the intent extra "channel", which defaults to 3.
 * onCreate shows a progress dialog and starts a thread that runs ShowListRunnable. ShowListHandler
 * and ShowListRunnable are both built with this activity. The static dismissProgressDialog closes
 * the dialog if one exists.
 */
package com.norneria;

import android.app.Dialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ArrayAdapter;

import com.norneria.api.ApiRequests;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ShowListActivity extends ListActivity {

    Handler handler = new ShowListHandler(this);

    int channel = 0;

    private Runnable loadTask = new ShowListRunnable(this);

    private Thread loadThread;

    private ApiRequests loader;

    /**
     * Static, so dismissProgressDialog can reach it without an instance. Each onCreate replaces
     * it.
     */
    static Dialog progressDialog;

    ArrayAdapter adapter;

    List<String> items;

    static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        channel = getIntent().getIntExtra("channel", 3);
        loader = new ApiRequests();

        progressDialog = new Dialog(this, R.style.MyDialog);
        progressDialog.setContentView(R.layout.view_dialog_progressbar);
        if (progressDialog != null)
            progressDialog.show();
        // The list loads off the UI thread, while the dialog set up just before stays shown.
        loadThread = new Thread(loadTask);
        loadThread.start();
        getListView().setOnItemClickListener(new ShowListItemClickListener(this));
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
