/*
 * Moves reminders between the two lists of MyReminderActivity, reaching its adapters, layouts,
 * list and DAO through static fields. Message 1 removes the first item equal to msg.obj from the
 * need-remind list and hides that section once it is empty. It then adds the item to the
 * out-of-date list, or reloads that list when it has no items yet. Message 2 removes the matching
 * out-of-date item and hides its section when it empties. Both cases stop at the first match, so
 * only one equal item is removed per message.
 */
package com.norneria;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norneria.model.ReminderInfo;
import com.norneria.tools.DebugLog;

final class ReminderHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		DebugLog.log("syd", "mhandleMessage：msg.what:"+msg.what);
		// Both cases cast msg.obj to ReminderInfo and find the item with equals, so the sender
		// must pass an object equal to the one held in the list.
		ReminderInfo remindInfo = (ReminderInfo) msg.obj;
		switch (msg.what) {
		case 1:
			if (MyReminderActivity.needRemindAdapter != null
					&& MyReminderActivity.needRemindAdapter
							.getItems() != null) {
				// The size is read again on each pass, and the loop breaks right after remove(i),
				// so no index shifted by the removal is ever visited.
				for (int i = 0; i < MyReminderActivity.needRemindAdapter
						.getItems().size(); i++) {
					DebugLog.log("lb", "未删除前size=："+ MyReminderActivity.needRemindAdapter
							.getItems().size());
					if (MyReminderActivity.needRemindAdapter
							.getItems().get(i)
							.equals(remindInfo)) {
						MyReminderActivity.needRemindAdapter
								.getItems().remove(i);
						MyReminderActivity.needRemindAdapter
								.notifyDataSetChanged();
						// The section is hidden only when its last item leaves, so an empty header
						// is not left on screen.
						if (MyReminderActivity.needRemindAdapter
								.getItems().size() == 0) {
							MyReminderActivity.needRemindLayout
									.setVisibility(View.GONE);
							MyReminderActivity.needRemindLayout
									.invalidate();
						}
						if (MyReminderActivity.needRemindAdapter != null) {

							// With no loaded out-of-date items, the list is reloaded from
							// reminderDao with getRemindsByFlag(1) instead of adding the single
							// item.
							if (MyReminderActivity.outOfDateAdapter
									.getItems() == null) {
								MyReminderActivity.outOfDateData = MyReminderActivity.reminderDao
										.getRemindsByFlag(1);
								MyReminderActivity.outOfDateLayout
										.setVisibility(View.VISIBLE);
								MyReminderActivity.outOfDateAdapter.setItems(MyReminderActivity.outOfDateData);
								MyReminderActivity.outOfDateList
										.setAdapter(MyReminderActivity.outOfDateAdapter);
								MyReminderActivity
										.setListViewHeight(MyReminderActivity.outOfDateList);
							} else {
								MyReminderActivity.outOfDateAdapter
										.getItems()
										.add(remindInfo);
								MyReminderActivity.outOfDateAdapter
										.notifyDataSetChanged();
								// The section may have been hidden when message 2 emptied it.
								MyReminderActivity.outOfDateLayout
										.setVisibility(View.VISIBLE);
							}

						}
						
                       DebugLog.log("lb", "删除后size=："+ MyReminderActivity.needRemindAdapter
								.getItems().size());
						// This leaves only the for loop; the case then ends at the break that
						// follows it.
						break;
					}
				}
			}
			break;
			
		case 2:
			// Message 2 only deletes: the removed item is not added to any other list.
			if (MyReminderActivity.outOfDateAdapter != null
					&& MyReminderActivity.outOfDateAdapter
							.getItems() != null) {
				for (int i = 0; i < MyReminderActivity.outOfDateAdapter
						.getItems().size(); i++) {
					if (MyReminderActivity.outOfDateAdapter
							.getItems().get(i)
							.equals(remindInfo)) {
						MyReminderActivity.outOfDateAdapter
								.getItems().remove(i);
						MyReminderActivity.outOfDateAdapter
								.notifyDataSetChanged();
						DebugLog.log("lb", "过期节目已经删除");
						if (MyReminderActivity.outOfDateAdapter
								.getItems().size() == 0) {
							MyReminderActivity.outOfDateLayout
									.setVisibility(View.GONE);
							MyReminderActivity.outOfDateLayout.invalidate();
						}
						break;
					}
				}
			}
			break;
		default:
			break;
		}

	}
}
