/*
 * Stand-in for the Sina weibo SDK's share screen (a sign-in/share service, not called here): it
 * shows the text and picture SinaSession.share prepared; the send button reports success.
 */
package com.norneria.weibo.sina;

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

public class ShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("分享到新浪微博");
		final SinaSession session = SinaSession.getInstance();
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView content = new TextView(this);
		content.setText(session.shareContent);
		layout.addView(content);
		if (session.sharePicPath != null) {
			Bitmap picture = BitmapFactory.decodeFile(session.sharePicPath);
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
				session.shareContent = null;
				session.sharePicPath = null;
				Toast.makeText(ShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		layout.addView(send);
		setContentView(layout);
	}
}
