/*
 * Handles message code 1 for PhotosActivituy when photos exist: it redraws the album adapter and
 * dismisses progressDialog if that is set. Every message is then passed on to Handler.
 */
package com.norneria.widget;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler
  extends Handler
{
  private PhotosActivituy activity;
  
  ProgressHandler(PhotosActivituy photosActivity)
  {
    this.activity = photosActivity;
  }
  
  public final void handleMessage(Message message)
  {
    if ((message.what == 1) && (this.activity.photos != null))
    {
      this.activity.adapter.notifyDataSetChanged();
      if (this.activity.progressDialog != null) {
        this.activity.progressDialog.dismiss();
      }
    }
    super.handleMessage(message);
  }
}
