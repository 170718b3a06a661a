/*
 * Click handler for the other-TV page's change-type button. It opens ShowListActivity through the
 * parent activity with request code 1, the code onChildActivityResult checks before saving a new
 * type and reloading.
 */
package com.norneria.programparade;

import android.content.Intent;
import android.view.View;

import com.norneria.ShowListActivity;

final class OpenChannelTypeListener implements View.OnClickListener {
    private PageChangeListener pageListener;

    OpenChannelTypeListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    public final void onClick(final View v) {
        Intent intent = new Intent(pageListener.activity
                   , ShowListActivity.class);
        intent.putExtra("channel", 4);
               pageListener.activity.getParent().startActivityForResult(intent, 1);
    }
}
