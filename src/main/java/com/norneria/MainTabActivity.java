/*
 * Hosts five child activities in a TabHost and keeps five radio buttons in step with it. onCreate
 * adds the tabs in a fixed order, 0 gossip through 4 star, while a reflection trick stops the
 * first tab from starting early, then opens the tab picked by the TypePosition intent extra.
 * onCheckedChanged updates button backgrounds and the current tab whenever a button becomes
 * checked, and onActivityResult hands results on to the visible child. A static instance field
 * exposes the activity once onCreate has run, and the back key opens an exit dialog.
 */
package com.norneria;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.norneria.programparade.ProgramParadeActivity;
import com.norneria.star.TVGuide_StarActivity;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;
import com.norneria.tvgossip.TVGossipActivity;
import com.norneria.tvguide.TVGuideActivity;
import com.norneria.tvmeadguide.TVmeadGuideActivity;

import java.lang.reflect.Field;

public class MainTabActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Set in onCreate and never cleared here, so it still points at this activity after it is
     * destroyed.
     */
    public static MainTabActivity instance;
    private TabHost tabHost;
    private RadioButton gossipButton;
    private RadioButton tvMeanGuideButton;
    private RadioButton tvGuideButton;
    private RadioButton programParadeButton;
    private RadioButton starButton;
    private TabHost currentTabHost;
    /**
     * Stays -1 when the starting intent carries no TypePosition extra.
     */
    private int typePosition = -1;

    private TabHost.TabSpec createTabSpec(String tag, int iconId, Intent intent) {
        // Each tab shares the same R.string.hello label; only the icon and the content intent
        // differ.
        return tabHost.newTabSpec(tag).setIndicator(getString(R.string.hello), getResources().getDrawable(iconId)).setContent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arrive at this tab activity, not at the embedded children, so this passes them
        // to the child on screen when it implements ActivityResultListener; other children get
        // nothing.
        Activity currentActivity = getLocalActivityManager().getCurrentActivity();
        if (currentActivity instanceof ActivityResultListener) {
            ((ActivityResultListener) currentActivity).onChildActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecked events are ignored; only the newly checked button drives the change, so each
        // switch fires this once.
        if (isChecked) {
            // Each case sets the "over" drawable on the chosen button and the "out" drawable on
            // the other four, then selects the tab by tag.
            switch (compoundButton.getId()) {
                case R.id.tvgossip:
                    gossipButton.setBackgroundResource(R.drawable.icon_dsbg_over);
                    gossipButton.setBackgroundResource(R.drawable.icon_dsbg_over);
                    tvMeanGuideButton.setBackgroundResource(R.drawable.icon_jryp_out);
                    tvGuideButton.setBackgroundResource(R.drawable.icon_sszn_out);
                    programParadeButton.setBackgroundResource(R.drawable.icon_jmyg_out);
                    starButton.setBackgroundResource(R.drawable.icon_mxk_out);
                    // Tag strings must match the ones given to addTab in onCreate exactly,
                    // including "tab_program_garade"; a tag with no match leaves the tab
                    // unchanged.
                    tabHost.setCurrentTabByTag("tv_gossip");
                    return;
                case R.id.tvmeanguide:
                    gossipButton.setBackgroundResource(R.drawable.icon_dsbg_out);
                    tvMeanGuideButton.setBackgroundResource(R.drawable.icon_jryp_over);
                    tvGuideButton.setBackgroundResource(R.drawable.icon_sszn_out);
                    programParadeButton.setBackgroundResource(R.drawable.icon_jmyg_out);
                    starButton.setBackgroundResource(R.drawable.icon_mxk_out);
                    tabHost.setCurrentTabByTag("tab_today_tvmean_guide");
                    return;
                case R.id.tvguide:
                    gossipButton.setBackgroundResource(R.drawable.icon_dsbg_out);
                    tvMeanGuideButton.setBackgroundResource(R.drawable.icon_jryp_out);
                    tvGuideButton.setBackgroundResource(R.drawable.icon_sszn_over);
                    programParadeButton.setBackgroundResource(R.drawable.icon_jmyg_out);
                    starButton.setBackgroundResource(R.drawable.icon_mxk_out);
                    tabHost.setCurrentTabByTag("tab_tv_guide");
                    return;
                case R.id.programparade:
                    gossipButton.setBackgroundResource(R.drawable.icon_dsbg_out);
                    tvMeanGuideButton.setBackgroundResource(R.drawable.icon_jryp_out);
                    tvGuideButton.setBackgroundResource(R.drawable.icon_sszn_out);
                    programParadeButton.setBackgroundResource(R.drawable.icon_jmyg_over);
                    starButton.setBackgroundResource(R.drawable.icon_mxk_out);
                    tabHost.setCurrentTabByTag("tab_program_garade");
                    return;
                case R.id.star:
                    gossipButton.setBackgroundResource(R.drawable.icon_dsbg_out);
                    tvMeanGuideButton.setBackgroundResource(R.drawable.icon_jryp_out);
                    tvGuideButton.setBackgroundResource(R.drawable.icon_sszn_out);
                    programParadeButton.setBackgroundResource(R.drawable.icon_jmyg_out);
                    starButton.setBackgroundResource(R.drawable.icon_mxk_over);
                    tabHost.setCurrentTabByTag("tab_star");
                    return;
                default:
            }
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE is requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_main_tab);
        instance = this;
        // ADActivity always sends 1 here, which opens the today guide tab.
        typePosition = getIntent().getIntExtra("TypePosition", -1);
        DebugLog.log("sk", "接收的分类位置是" + typePosition);
        ((TVNews2Activity) getApplication()).setOpenMode(getSharedPreferences("imageLoag", MODE_PRIVATE).getInt("openORclose", 0));
        gossipButton = (RadioButton) findViewById(R.id.tvgossip);
        gossipButton.setOnCheckedChangeListener(this);
        tvMeanGuideButton = (RadioButton) findViewById(R.id.tvmeanguide);
        tvMeanGuideButton.setOnCheckedChangeListener(this);
        tvGuideButton = (RadioButton) findViewById(R.id.tvguide);
        tvGuideButton.setOnCheckedChangeListener(this);
        programParadeButton = (RadioButton) findViewById(R.id.programparade);
        programParadeButton.setOnCheckedChangeListener(this);
        starButton = (RadioButton) findViewById(R.id.star);
        starButton.setOnCheckedChangeListener(this);
        tabHost = getTabHost();
        Intent gossipIntent = new Intent(this, TVGossipActivity.class);
        Intent todayGuideIntent = new Intent(this, TVmeadGuideActivity.class);
        Intent tvGuideIntent = new Intent(this, TVGuideActivity.class);
        Intent paradeIntent = new Intent(this, ProgramParadeActivity.class);
        Intent starIntent = new Intent(this, TVGuide_StarActivity.class);
        currentTabHost = tabHost;
        // Keeps addTab from starting the first tab's activity before the chosen one is selected
        try {
            // TabHost's private mCurrentTab field is set by name; if the field is absent the
            // exception is only logged and addTab runs with the stock behaviour.
            Field declaredField = currentTabHost.getClass().getDeclaredField("mCurrentTab");
            declaredField.setAccessible(true);
            declaredField.setInt(currentTabHost, -2);
        } catch (Exception e) {
            DebugLog.log("sk", "Exception==========>>" + e.getMessage());
        }
        currentTabHost.addTab(createTabSpec("tv_gossip", R.drawable.icon_dsbg_out, gossipIntent));
        currentTabHost.addTab(createTabSpec("tab_today_tvmean_guide", R.drawable.icon_jryp_out, todayGuideIntent));
        currentTabHost.addTab(createTabSpec("tab_tv_guide", R.drawable.icon_sszn_out, tvGuideIntent));
        currentTabHost.addTab(createTabSpec("tab_program_garade", R.drawable.icon_jmyg_out, paradeIntent));
        currentTabHost.addTab(createTabSpec("tab_star", R.drawable.icon_mxk_out, starIntent));
        try {
            Field declaredField = currentTabHost.getClass().getDeclaredField("mCurrentTab");
            declaredField.setAccessible(true);
            // Put back to 0 after all tabs exist, so TabHost's own index is valid again before
            // setCurrentTab below.
            declaredField.setInt(currentTabHost, 0);
        } catch (Exception e) {
            DebugLog.log("sk", "Exception1==========>>" + e.getMessage());
        }
        // With no extra the tab at index 1 opens, but the buttons keep their layout backgrounds
        // because none of the branches below runs.
        if (typePosition < 0) {
            currentTabHost.setCurrentTab(1);
        } else {
            // Values 0 to 4 repeat the background scheme of onCheckedChanged for the tab at that
            // index; any other non-negative value changes no background.
            if (typePosition == 0) {
                gossipButton.setBackgroundResource(R.drawable.icon_dsbg_over);
                tvMeanGuideButton.setBackgroundResource(R.drawable.icon_jryp_out);
                tvGuideButton.setBackgroundResource(R.drawable.icon_sszn_out);
                programParadeButton.setBackgroundResource(R.drawable.icon_jmyg_out);
                starButton.setBackgroundResource(R.drawable.icon_mxk_out);
            } else if (typePosition == 1) {
                gossipButton.setBackgroundResource(R.drawable.icon_dsbg_out);
                tvMeanGuideButton.setBackgroundResource(R.drawable.icon_jryp_over);
                tvGuideButton.setBackgroundResource(R.drawable.icon_sszn_out);
                programParadeButton.setBackgroundResource(R.drawable.icon_jmyg_out);
                starButton.setBackgroundResource(R.drawable.icon_mxk_out);
            } else if (typePosition == 2) {
                gossipButton.setBackgroundResource(R.drawable.icon_dsbg_out);
                tvMeanGuideButton.setBackgroundResource(R.drawable.icon_jryp_out);
                tvGuideButton.setBackgroundResource(R.drawable.icon_sszn_over);
                programParadeButton.setBackgroundResource(R.drawable.icon_jmyg_out);
                starButton.setBackgroundResource(R.drawable.icon_mxk_out);
            } else if (typePosition == 3) {
                gossipButton.setBackgroundResource(R.drawable.icon_dsbg_out);
                tvMeanGuideButton.setBackgroundResource(R.drawable.icon_jryp_out);
                tvGuideButton.setBackgroundResource(R.drawable.icon_sszn_out);
                programParadeButton.setBackgroundResource(R.drawable.icon_jmyg_over);
                starButton.setBackgroundResource(R.drawable.icon_mxk_out);
            } else if (typePosition == 4) {
                gossipButton.setBackgroundResource(R.drawable.icon_dsbg_out);
                tvMeanGuideButton.setBackgroundResource(R.drawable.icon_jryp_out);
                tvGuideButton.setBackgroundResource(R.drawable.icon_sszn_out);
                programParadeButton.setBackgroundResource(R.drawable.icon_jmyg_out);
                starButton.setBackgroundResource(R.drawable.icon_mxk_over);
            }
            DebugLog.log("sk", "传递过来的TabHost的分类位置是==========>>" + typePosition);
            // Indexes follow addTab order: 0 gossip, 1 today guide, 2 TV guide, 3 program parade,
            // 4 star; for example typePosition 3 opens ProgramParadeActivity.
            currentTabHost.setCurrentTab(typePosition);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the first, non-repeated back press opens the exit dialog; all other keys use the
        // default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        // super.onKeyDown is skipped here, so the back key does not finish the activity itself;
        // leaving depends on the dialog that AppUtils builds.
        AppUtils.buildExitDialog(this).show();
        return false;
    }
}
