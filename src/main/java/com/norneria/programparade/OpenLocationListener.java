/*
 * Click handler for the local page's location button. It opens ShowListActivity through the parent
 * activity with request code 0, the code onChildActivityResult checks before saving a new city and
 * reloading.
 */
package com.norneria.programparade;

import android.content.Intent;
import android.view.View;

import com.norneria.ShowListActivity;

final class OpenLocationListener implements View.OnClickListener {
    private PageChangeListener pageListener;

    OpenLocationListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    public final void onClick(final View v) {
        Intent intent = new Intent(pageListener.activity
                   , ShowListActivity.class);
        intent.putExtra("channel", 3);
               pageListener.activity.getParent().startActivityForResult(intent, 0);
    }
}
