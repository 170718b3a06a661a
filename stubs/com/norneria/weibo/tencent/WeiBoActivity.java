/*
 * Stand-in for the Tencent weibo SDK's post screen (a sign-in/share service, not called here): it
 * shows the text ("com.weibo.android.content") and picture file ("com.weibo.android.pic.uri", may
 * be null) it is given; the send button reports success.
 */
package com.norneria.weibo.tencent;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class WeiBoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("分享到腾讯微博");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView content = new TextView(this);
		content.setText(getIntent().getStringExtra("com.weibo.android.content"));
		layout.addView(content);
		String picPath = getIntent().getStringExtra("com.weibo.android.pic.uri");
		if (picPath != null) {
			Bitmap picture = BitmapFactory.decodeFile(picPath);
			if (picture != null) {
				ImageView image = new ImageView(this);
				image.setImageBitmap(picture);
				layout.addView(image);
			}
		}
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(WeiBoActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		layout.addView(send);
		setContentView(layout);
	}
}
