/*
 * Stand-in for the Tencent weibo SDK's OAuth page (a sign-in/share service, not called here).
 * Instead of loading the authorise page ("urlStr") it shows that address and an authorise button;
 * the button returns result code 1 with a locally made "verifier". Back cancels.
 */
package com.norneria.weibo.tencent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("腾讯微博授权");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView url = new TextView(this);
		url.setText(getIntent().getStringExtra("urlStr"));
		layout.addView(url);
		Button authorize = new Button(this);
		authorize.setText("授权");
		authorize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("verifier", String.format("%06d", new Random().nextInt(1000000)));
				setResult(1, data);
				finish();
			}
		});
		layout.addView(authorize);
		setContentView(layout);
	}
}
