/*
 * Shows search results as cells holding a picture or, failing that, a subtitle label, recycled
 * through an ImageTextHolder kept in the view tag. An ImageLoader created with the adapter is
 * asked for a picture keyed by each ProgramDetails title. Tapping the picture triggers a listener
 * bound to that entry.
 */
package com.norneria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.model.ProgramDetails;
import com.norneria.tools.ImageLoader;
import com.norneria.tools.ItemListAdapter;

public final class SearchSpecificAdapter extends ItemListAdapter {

	private ImageLoader imageLoader;

	public SearchSpecificAdapter(Context context) {
		super(context);
		imageLoader = new ImageLoader(this.context);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageTextHolder currentView = null;
		ProgramDetails details = (ProgramDetails) this.items.get(position);
		if (convertView == null) {
			currentView = new ImageTextHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_specific_item, null);
			currentView.image = (ImageView) convertView
					.findViewById(R.id.ivPic);
			currentView.label = (TextView) convertView
					.findViewById(R.id.tvSpecificName);
			convertView.setTag(currentView);
		} else {
			currentView = (ImageTextHolder) convertView.getTag();
		}
		// The title is the image key. A non-null return is shown at once and the label is hidden;
		// on null, the subtitle shows in 《》 brackets instead. An ImageLoadCallback tied to this
		// holder is passed along with the request.
		if (!TextUtils.isEmpty(details.getTitle())) {
			Bitmap image = null;
			image = imageLoader.loadBitmap(currentView.image,
					details.getTitle(), new ImageLoadCallback(this, currentView));
			if (image != null) {
				currentView.label.setVisibility(View.GONE);
				currentView.image.setImageBitmap(image);
			} else {
				currentView.label.setVisibility(View.VISIBLE);
				currentView.label.setText("《" + details.getSubtitle() + "》");
			}
		} else {
			// Without a title no image is requested (a recycled cell's picture is cleared), and the
			// subtitle shows without brackets.
			currentView.image.setImageDrawable(null);
			currentView.label.setVisibility(View.VISIBLE);
			currentView.label.setText(details.getSubtitle());
		}
		// The listener is replaced on each bind so that a recycled cell acts on its current entry.
		currentView.image.setOnClickListener(new GuideClickListener(this,details));
		return convertView;
	}

}
