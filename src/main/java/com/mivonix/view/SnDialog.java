package com.mivonix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.norneria.R;

/**
 * Input dialog with one text field. The positive button passes that field to SendSnClickListener,
 * and the negative button goes to DismissClickListener.
 */
public final class SnDialog extends AlertDialog
{

  private View view;
  public SnDialog(Context context)
  {
    super(context);
    view=getLayoutInflater().inflate(R.layout.sn_dialog, null);
    setView(view);  
    EditText snInput =(EditText)view. findViewById(R.id.EditText01);
 
    setButton(BUTTON_POSITIVE,"确定",new SendSnClickListener(this,snInput) );
    setButton(BUTTON_NEGATIVE,"取消",new DismissClickListener(this) );
  }
 
  
  
 
  

  protected final void onCreate(Bundle bundle)
  {
	Log.d("--------------------------", "SNDialog onCreate~~~~~~");
    super.onCreate(bundle);
  }
}
