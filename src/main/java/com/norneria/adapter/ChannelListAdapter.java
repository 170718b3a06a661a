/*
 * Binds each ChannelProgram to a channel row showing a logo or shortened channel name, the current
 * and next program names, how much of the current program has played, the next start time, and a
 * sliding drawer with a reminder button. getView reuses a row through the ChannelRowHolder kept in
 * the view's tag, then rebuilds the row's listeners for the current item, so a recycled row's
 * listeners point at the channel it now shows. The first two entries of the item's program list
 * are read as the current and next program. RemindDao, created once per adapter, tells whether a
 * reminder is already stored for the next one.
 */
package com.norneria.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.database.RemindDao;
import com.norneria.model.ChannelProgram;
import com.norneria.model.ProgramSchedule;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ItemListAdapter;
import com.norneria.tools.TimeUtils;
import com.norneria.widget.CustomTextActivity;

import java.util.List;

public final class ChannelListAdapter extends ItemListAdapter {
	/**
	 * Opened from the adapter's context; in the shown code it is only asked whether a reminder is
	 * stored for a channel id and a start-time string.
	 */
	RemindDao remindDao;
	public ChannelListAdapter(Context context) {
		super(context);
		remindDao = new RemindDao(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ChannelRowHolder currentView;
		// A new row is inflated and each child view is looked up once and kept in the holder
		// stored as the view's tag, so later binds of the same view read the holder back instead
		// of calling findViewById again.
		if (convertView == null) {
			currentView = new ChannelRowHolder();
			view = LayoutInflater.from(context).inflate(R.layout.adapter_mainlist_gallery_new03, null);
			currentView.channelLayout = view.findViewById(R.id.channelLayout);
			currentView.handleButton = (Button) view.findViewById(R.id.handle);
			currentView.logoImage = (ImageView) view.findViewById(R.id.cpic);
			currentView.channelNameText = (TextView) view.findViewById(R.id.tvChannelName);
			currentView.leftView = view.findViewById(R.id.leftview);
			currentView.progressText = (TextView) view.findViewById(R.id.tvProgressOrTime);
			currentView.programNameText = (CustomTextActivity) view.findViewById(R.id.Pname);
			currentView.drawer = (SlidingDrawer) view.findViewById(R.id.slidingdrawer);
			currentView.rightView = view.findViewById(R.id.rightview);
			currentView.nextProgramText = (CustomTextActivity) view.findViewById(R.id.nextproname);
			currentView.nextTimeText = (TextView) view.findViewById(R.id.tvNextPTime);
			currentView.reminderButton = (ImageButton) view.findViewById(R.id.rbReminder);
			view.setTag(currentView);
		} else {
			currentView = (ChannelRowHolder) convertView.getTag();
			// A recycled row may have been left with its drawer open while it showed another
			// channel, so the drawer is closed before the new data is bound.
			if (currentView.drawer.isOpened()) {
				currentView.drawer.close();
			}
		}
		ChannelProgram item = (ChannelProgram) getItem(position);
		 if(item.getWeek()!=null){
			 // getWeek() is used as a drawable resource name; getIdentifier returns 0 when no such
			 // drawable exists, which drops to the text fallback.
			 int logoId = context.getResources().getIdentifier(item.getWeek(), "drawable", context.getPackageName());
			 if(logoId>0){
				 currentView.logoImage.setVisibility(View.VISIBLE);
				 currentView.channelNameText.setVisibility(View.GONE);
				 currentView.logoImage.setImageResource(logoId);
			 }else{
				 currentView.logoImage.setVisibility(View.GONE);
				 currentView.channelNameText.setVisibility(View.VISIBLE);
				 String channelName = item.getChannelName();
				 // Names over six characters get a line break after the sixth. Example:
				 // ABCDEFGHIJKLM (13) becomes ABCDEF, newline, GHIJKLM (14 chars, over 12), then
				 // ... goes in at index 11 and the first 14 chars ABCDEF\nGHIJ... are kept. A name
				 // of 7 to 11 characters only gets the line break.
				 if(channelName.length()>6){
					 StringBuffer channelNameBuffer = new StringBuffer(channelName);
					 channelNameBuffer.insert(6, "\n");
					 if(channelNameBuffer.length()>12){
						 channelNameBuffer.insert(11, "...");
						 channelName = channelNameBuffer.substring(0,14);
					 }else{
						 channelName = channelNameBuffer.toString();
					 }
				 }
				 currentView.channelNameText.setText(channelName);
			 }
		 }else{
			 // With no logo name at all, the full channel name is shown without shortening.
			 currentView.logoImage.setVisibility(View.GONE);
			 currentView.channelNameText.setVisibility(View.VISIBLE);
			 currentView.channelNameText.setText(item.getChannelName());
		 }
		 
		 final List<ProgramSchedule> programList = item.getPrograms();

		 // The listener gets this bind's holder and program list; the holder's reminderOn flag is
		 // set further down.
		 currentView.reminderButton.setOnClickListener(new DrawerReminderListener(this,currentView,programList,item));
		 
		 currentView.channelLayout.setOnClickListener(new ChannelGuideClickListener(this,item.getChannelId(),item.getChannelName(),item.getWeek()));

		 // Defaults for when a list entry lacks a name or time: both times start at now, and the
		 // next start time is the current time string from TimeUtils.
		 String curProgramName = "暂无节目名称";
		 long curTime = System.currentTimeMillis();//默认的当前节目的开始时间
		 long nextTime = System.currentTimeMillis();//默认的下一个节目的开始时间
		 TimeUtils.currentTime();
		 String nextProTime = TimeUtils.currentTime();//默认下一个节目的时间
		 String nextProgram = "暂无节目名称";//默认的下一个节目的名称

		 // Only the branch with a next program shows the bell; a recycled row may still show one.
		 currentView.reminderButton.setVisibility(View.GONE);
		 if(programList != null) {
			 // With two or more entries, entry 0 is the current program and entry 1 the next;
			 // entries past index 1 are not read.
			 if(programList.size() > 1) {
				 DebugLog.log("lb", "频道id：" + item.getChannelId() + ",频道名称是：" + item.getChannelName() + "节目名称是：" +
						 programList.get(0).getWeekday()+",logo:"+item.getWeek());

				 if(programList.get(0).getWeekday() != null) {
					 curProgramName = programList.get(0).getWeekday();
				 }
				 if(programList.get(1).getWeekday() != null) {
					 nextProgram = programList.get(1).getWeekday();
				 }
				 // Line breaks are removed from both names so each shows as a single line.
				 curProgramName = curProgramName.replaceAll("\n","");
				 nextProgram = nextProgram.replaceAll("\n", "");
				 currentView.programNameText.setText(curProgramName);

				 // Start times are parsed only when both strings exist; otherwise curTime and
				 // nextTime keep the now values set above.
				 if(programList.get(0).getChannel() != null && programList.get(1).getChannel() != null) {
					 curTime = TimeUtils.timeStrToLong(programList.get(0).getChannel(), TimeUtils.dateTimeFormat);
					 nextTime = TimeUtils.timeStrToLong(programList.get(1).getChannel(), TimeUtils.dateTimeFormat);
					 // In a yyyy-MM-dd HH:mm:ss style string, characters 11 to 15 are the HH:mm
					 // part, which is shown as the next start time.
					 nextProTime = programList.get(1).getChannel().substring(11, 16);//下一个节目的播出时间
				 }
				 long curTimes = System.currentTimeMillis();//获取当前的系统时间
				 // The reminder button is offered only while the next program has not started yet.
				 // The stored-reminder lookup is keyed by the channel id and the next program's
				 // start string.
				 if (programList.get(1).getChannel() != null && curTimes < nextTime) {
					 //下一个节目不为空且当前时间小于下一个节目的开始时间
					 //显示提醒按钮
					 currentView.reminderButton.setVisibility(View.VISIBLE);
					 //查看本地数据库中是否有这条提醒，如果有则改变按钮显示图样
					 boolean isExist = remindDao.hasRemind(item.getChannelId(), programList.get(1).getChannel());
					 // Recorded on the holder, the same object given to the reminder listener
					 // above, so the flag matches the button image chosen here.
					 currentView.reminderOn = isExist;
					 if (isExist) {
						 //存在提醒
						 currentView.reminderButton.setBackgroundResource(R.drawable.btn_ytx);
					 } else {
						 //不存在提醒
						 currentView.reminderButton.setBackgroundResource(R.drawable.btn_wtx);
					 }
				 } else {
					 //不显示提醒按钮
					 currentView.reminderButton.setVisibility(View.GONE);
				 }
				 long playedPercent = 0;
				 if (curTimes > curTime) {
					 // Elapsed share of the current slot, as a percentage. Example: current start
					 // 20:00, next start 21:00 and now 20:15 give 15/60 × 100 = 25.
					 double zhanbi = ((double) ((curTimes - curTime) / (double) (nextTime - curTime))) * (double) 100;
					 DebugLog.log("lb", "已播出:" + zhanbi);
					 playedPercent = Math.round(zhanbi);
					 // Once now passes the next start time, the ratio exceeds 1, so the value is
					 // capped at 100.
					 if (playedPercent >= 100) {
						 playedPercent = 100;
					 }
					 DebugLog.log("lb", "已播出百分比:" + playedPercent);
				 } else {
					 // Now at or before the current start shows 0%.
					 if (curTimes <= curTime) {
						 playedPercent = 0;
					 } else {
						 playedPercent = 100;
					 }
				 }
				 currentView.progressText.setText((int) playedPercent + "%");
				 currentView.nextProgramText.setText(nextProgram);
				 currentView.nextTimeText.setText(nextProTime);

				 final int channelId = item.getChannelId();
				 final String channelName = item.getChannelName();

				 // A non-zero start hour makes the current program white and clickable. A zero
				 // start hour grays it and removes any listener left on a recycled row.
				 if(programList.get(0).getStartHour() != 0) {
					 //设置点击事件
					 currentView.programNameText.setTextColor(context.getResources().getColor(R.color.WHITE));
					 currentView.leftView.setOnClickListener(new CurrentProgramClickListener(
							 this,channelId,channelName,programList.get(0), item.getWeek()));
				 }else{
					 //不设置点击事件
					 currentView.programNameText.setTextColor(context.getResources().getColor(R.color.FONT_GRAY));
					 currentView.leftView.setOnClickListener(null);
				 }

				 // The same rule applies to the next program and the right panel.
				 if(programList.get(1).getStartHour() != 0) {
					 currentView.nextProgramText.setTextColor(context.getResources().getColor(R.color.WHITE));
					 currentView.rightView.setOnClickListener(new NextProgramClickListener(
							 this,channelId,channelName,programList.get(1), item.getWeek()));

				 }else{
					 currentView.nextProgramText.setTextColor(context.getResources().getColor(R.color.FONT_GRAY));
					 currentView.rightView.setOnClickListener(null);
				 }
			 } else if(programList.size() == 1) {
				 // With a single entry, the default name appears on both sides, with a fixed 50%
				 // and the current time from TimeUtils. The next side gets no listener.
				 currentView.programNameText.setText(curProgramName);
				 currentView.progressText.setText("50%");
				 currentView.nextProgramText.setText(curProgramName);
				 currentView.nextTimeText.setText(nextProTime);

				 final int channelId = item.getChannelId();
				 final String channelName = item.getChannelName();

				 DebugLog.log("lb","频道名称是："+channelName+"节目名称是："+programList.get(0).getWeekday());
				 if(programList.get(0).getStartHour() != 0){
					 currentView.leftView.setOnClickListener(new CurrentProgramClickListener(
								 this,channelId,channelName,programList.get(0), item.getWeek()));
				 }else{
					 currentView.leftView.setOnClickListener(null);
				 }
				 //只有一个节目，没有下一个节目可点击
				 currentView.rightView.setOnClickListener(null);
			 } else {	//size = 0
				 // An empty list puts one fixed text in every field and clears both panel
				 // listeners.
				 curProgramName = "暂无信息";
				 currentView.programNameText.setText(curProgramName);
				 currentView.progressText.setText("0%");
				 currentView.nextProgramText.setText(curProgramName);
				 currentView.nextTimeText.setText(curProgramName);

				 currentView.leftView.setOnClickListener(null);
				 currentView.rightView.setOnClickListener(null);
			 }
		}else {//programlist为空
			 // A null list uses different fixed texts from the empty-list case and also clears
			 // both panel listeners.
			 curProgramName = "节目名称";
			 currentView.programNameText.setText(curProgramName);
			 currentView.progressText.setText("0%");
			 currentView.nextProgramText.setText(curProgramName);
			 currentView.nextTimeText.setText("播放时间");

			 currentView.leftView.setOnClickListener(null);
			 currentView.rightView.setOnClickListener(null);
		 }


		// Drawer listeners are replaced on every bind and receive this row's left panel and handle
		// button.
		currentView.drawer.setOnDrawerOpenListener(new DrawerOpenListener(this,currentView.leftView,currentView.handleButton));
		currentView.drawer.setOnDrawerCloseListener(new DrawerCloseListener(this,currentView.leftView,currentView.handleButton));
		return view;
	}
	/**
	 * Null observers are logged and ignored rather than passed to the superclass.
	 */
	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		DebugLog.log("adapter", "observer="+observer);
		if (observer!=null)
			super.unregisterDataSetObserver(observer);
	}
}
