/*
 * Handles a click on a picture row. It rebuilds a list of NewsItems from the adapter's TitleInfo
 * items, hands that list to the adapter's tvNewsApp, and opens PhotosActivituy with isintro set to
 * false. The index of the clicked picture is passed as an extra when a match is found.
 */
package com.norneria.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norneria.R;
import com.norneria.model.NewsItem;
import com.norneria.model.TitleInfo;
import com.norneria.widget.PhotosActivituy;

import java.util.ArrayList;

final class PhotoClickListener implements View.OnClickListener {

	private int position;
	private FunnyPicsAdapter adapter;

	public PhotoClickListener(FunnyPicsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.pic) {
			// photoItems is rebuilt only when items is non-empty; otherwise whatever photoItems already
			// holds is passed to setItems.
			if (this.adapter.items.size() > 0) {
				// One NewsItem is made for each TitleInfo with a non-empty title, carrying that
				// title as its link. Example: titles "a", "", "b" give two items, with "b" at
				// index 1 although it sits at adapter position 2.
				this.adapter.photoItems = new ArrayList();
				int size = this.adapter.items.size();
				for (int i = 0; i < size; i++) {
					NewsItem item = new NewsItem();
					TitleInfo info = (TitleInfo) this.adapter.items.get(i);
					String link = info.getTitle();
					if (TextUtils.isEmpty(link) == false) {
						item.setLink(link);
						this.adapter.photoItems.add(item);
					}
				}
			}
			this.adapter.tvNewsApp.setItems(this.adapter.photoItems);
			Intent intent = new Intent();
			intent.setClass(this.adapter.context, PhotosActivituy.class);
			intent.putExtra("isintro", false);
			TitleInfo info1 = (TitleInfo) this.adapter.getItem(this.position);
			String title = info1.getTitle();
			// Each item's getSource is compared with the clicked title. With several matches the
			// last index wins; with none, no position extra is sent.
			for (int i = 0; i < this.adapter.photoItems.size(); i++) {
				NewsItem news = (NewsItem) this.adapter.photoItems.get(i);
				if (news.getSource().equals(title)) {
					intent.putExtra("position", i);
				}
			}
			this.adapter.context.startActivity(intent);
		}
	}
}
