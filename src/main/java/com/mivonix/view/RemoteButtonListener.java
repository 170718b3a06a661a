/*
 * Opens Remote_ControlActivity and finishes the settings screen when the remote button is clicked;
 * clicks from a view with any other id are ignored.
 */
package com.mivonix.view;

import android.content.Intent;
import android.view.View;

final class RemoteButtonListener
  implements android.view.View.OnClickListener
{

  public final void onClick(View view)
  {
    if(view.getId() == activity.remoteButton.getId())
    {
      Intent intent = new Intent(activity, com.norneria.Remote_ControlActivity.class);
      activity.startActivity(intent);
      activity.finish();
    }
  }

  // 所属的Activity
 private NodeSettingsActivity activity;


  //传入的参数
  RemoteButtonListener(NodeSettingsActivity nodeSettingsActivity)
  {
    activity= nodeSettingsActivity;
  }
}
