/*
 * Keeps the radio buttons and data loading in step with swipes in the ViewPager. Selecting a page
 * checks its radio button and starts that category's first load if none has arrived yet. Pages 2
 * and 3 are inflated layouts, so their list, button and label are looked up and wired again on
 * every selection, and the label is refreshed from saved preferences. Several listeners created
 * here reach the activity through this object's field.
 */
package com.norneria.programparade;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.custom.PullToRefreshListView;

final class PageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    /**
     * Package-private so that the native and other-TV refresh listeners and the two open listeners
     * can reach the activity through this listener.
     */
    final ProgramParadeActivity activity;

    PageChangeListener(ProgramParadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(final int position) {
        switch (position) {
            case 0: // 央视
                activity.cctvRadio.setChecked(true);

                // Loads only while no first page has arrived. Once the result handler clears the
                // flag, returning to the page keeps the rows already shown.
                if (activity.cctvFirstPage == true) {
                    activity.loadCctvPage();
                }
                break;
            case 1: // 卫视
                activity.satelliteRadio.setChecked(true);
                if (activity.satelliteFirstPage == true) {
                    // The satellite category has no load method of its own, so its page message,
                    // what 600, is built here.
                    Message msg = new Message();
                    msg.arg1 = activity.satellitePage; // 下一页
                    msg.what = 600;
                    activity.loaderHandler.sendMessage(msg);
                }
                break;
            case 2: // 其他
                activity.otherTvRadio.setChecked(true);

                // Looked up inside the pager, which holds this page's view while it is selected.
                // New scroll and refresh listeners replace the previous ones on each selection.
                activity.otherTvList = (PullToRefreshListView)
                        activity.viewPager.findViewById(R.id.lvOtherTV);
                activity.otherTvList.setOnScrollListener(new OtherTvScrollListener(activity));
                    activity.otherTvList.setOnRefreshListener(new OtherTvRefreshListener(this));

                Button channelTypeButton
                        = (Button) activity.viewPager.findViewById(R.id.btnChangeChannelType);
                channelTypeButton.setOnClickListener(
                        new OpenChannelTypeListener(this));

                activity.channelTypeText = (TextView) activity.viewPager.findViewById(R.id.tvChannelType);
                // The label shows the saved channel type, with the same default that
                // ProgramLoaderHandler uses when nothing has been saved.
                SharedPreferences setting = activity.getSharedPreferences("channeltype.xml", Activity.MODE_PRIVATE);
                String type = setting.getString("channeltype", "港澳台");
                activity.channelTypeText.setText(type);

                if (activity.otherTvFirstPage == true) {
                    activity.loadOtherTvPage();
                }
                break;
            case 3: // 本地
                activity.nativeRadio.setChecked(true);

                activity.nativeList = (PullToRefreshListView)
                        activity.viewPager.findViewById(R.id.lvNativeTV);
                activity.nativeList.setOnScrollListener(new NativeScrollListener(activity));
                    activity.nativeList.setOnRefreshListener(new NativeRefreshListener(this));

                Button locationButton
                        = (Button) activity.viewPager.findViewById(R.id.btnSelectPosition);
                locationButton.setOnClickListener(
                        new OpenLocationListener(this));

                activity.locationText = (TextView) activity.viewPager.findViewById(R.id.tvMyPositon);
                SharedPreferences locationSetting = activity.getSharedPreferences("location.xml", Activity.MODE_PRIVATE);
                String location = locationSetting.getString("location", "北京");
                activity.locationText.setText(location);

                if (activity.nativeFirstPage == true) {
                    activity.loadNativePage();
                }
                break;
            default:
                break;
        }
    }
}
