/*
 * Shows the user's TV reminders in two sections, pending (flag 0) and out of date (flag 1), both
 * loaded from the reminder DAO when the activity is created. A section whose query returns nothing
 * is hidden. Each shown list gets a fixed height equal to the total of its rows, so it is as tall
 * as its content. The lists, layouts, data, adapters and DAO are held in static fields next to a
 * static handler, and onDestroy clears them.
 */
package com.norneria;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norneria.adapter.ReminderAdapter;
import com.norneria.custom.MyListView;
import com.norneria.database.RemindDao;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyReminderActivity extends Activity {

    /**
     * Created once when the class loads and shared by every instance of this activity.
     */
    public static Handler handler = new ReminderHandler();

    private static MyListView needRemindList;
    static View needRemindLayout;
    private Button searchButton;

    static RemindDao reminderDao;
    static MyListView outOfDateList;
    private static ArrayList needRemindData;
    static ArrayList outOfDateData;
    static ReminderAdapter needRemindAdapter;
    static ReminderAdapter outOfDateAdapter;
    static View outOfDateLayout;

    /**
     * Builds every row from the adapter, with no recycled view, measures each at unspecified size,
     * and sets the list height to the total plus one divider per row. Example: three 60 px rows
     * with 1 px dividers give 183. Every row view is built, so the cost grows with the item count.
     * Does nothing without an adapter, so call it after setAdapter.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int h = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                h += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = h + (listView.getDividerHeight() * listAdapter.getCount());
            listView.setLayoutParams(params);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mytvreminder);

        needRemindList = (MyListView) findViewById(R.id.lvNeedRemindTV);
        outOfDateList = (MyListView) findViewById(R.id.lvOutOfDate);
        needRemindLayout = findViewById(R.id.layout_needremind);
        outOfDateLayout = findViewById(R.id.layout_outofdate);
        searchButton = (Button) findViewById(R.id.search);
        searchButton.setOnClickListener(new OpenSearchClickListener(this));

        reminderDao = new RemindDao(this);

        needRemindAdapter = new ReminderAdapter(this);
        needRemindData = reminderDao.getRemindsByFlag(0);

        // A null or empty result hides the section. With View.GONE the hidden section takes no
        // space.
        if (needRemindData == null || needRemindData.size() <= 0) {
            needRemindLayout.setVisibility(View.GONE);
        } else {
            needRemindLayout.setVisibility(View.VISIBLE);
            needRemindAdapter.setItems(needRemindData);
            needRemindList.setAdapter(needRemindAdapter);
            setListViewHeight(needRemindList);
        }

        // Out-of-date reminders use flag 1, and the same hide-when-empty rule applies.
        outOfDateData = reminderDao.getRemindsByFlag(1);
        outOfDateAdapter = new ReminderAdapter(this);

        if (outOfDateData == null || outOfDateData.size() <= 0) {
            outOfDateLayout.setVisibility(View.GONE);
        } else {
            outOfDateLayout.setVisibility(View.VISIBLE);
            outOfDateAdapter.setItems(outOfDateData);
            outOfDateList.setAdapter(outOfDateAdapter);
            setListViewHeight(outOfDateList);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // The static fields are cleared so they no longer hold this activity and its views.
        needRemindAdapter = null;
        outOfDateAdapter = null;
        needRemindData = outOfDateData = null;
        needRemindList = outOfDateList = null;
        needRemindLayout = outOfDateLayout = null;
        reminderDao = null;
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
