/*
 * Full-screen photo album. onCreate takes the photo list from the application object, fills a
 * PhotoAlbumAdapter shown in CustomGallery, selects the position given in the intent and starts
 * one ImageLoader2 per photo, with PhotoLoadListener handling bitmaps delivered through the
 * callback. Selecting a photo updates the page counter and selectedPicUrl. The share button turns
 * that URL into picPath and opens a popup whose QqShareListener and SinaShareListener read
 * shareContent, picPath and the token fields directly. On the QqShareListener path, startOAuth and
 * onActivityResult together obtain and store a token pair when none is saved.
 */
package com.norneria.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.TVNews2Activity;
import com.norneria.adapter.PhotoAlbumAdapter;
import com.norneria.model.NewsItem;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ImageLoader2;
import com.norneria.weibo.tencent.WebViewActivity;
import com.norneria.weibo.tencent.WeiBoActivity;
import com.norneria.weibo.tencent.TencentOAuth;
import com.norneria.weibo.tencent.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

public class PhotosActivituy extends Activity implements OnClickListener,
		OnItemSelectedListener {

	PhotoAlbumAdapter adapter;

	private CustomGallery gallery;

	private Button turnHostileButton;

	public Button saveButton;

	public Button shareButton;

	/**
	 * Raw list of NewsItem entries; each item's getLink() is both the image URL to load and the
	 * source for sharing.
	 */
	ArrayList photos;

	/**
	 * Intent extra, -1 when absent; only a value of 0 or more selects a photo at start.
	 */
	private int initialPosition;

	private TVNews2Activity application;

	public boolean fromIntro = false;

	/**
	 * Set to the most recently created activity in onCreate.
	 */
	public static PhotosActivituy instance;

	String shareContent;

	/**
	 * Request token pair kept between startOAuth and onActivityResult, which needs both for the
	 * access-token exchange.
	 */
	private String requestToken;

	private String requestTokenSecret;

	private String verifier;

	/**
	 * Access token pair, filled from the AccessToken preferences by QqShareListener or from a
	 * fresh exchange in onActivityResult.
	 */
	String accessToken;

	String accessTokenSecret;

	SharedPreferences preferences;

	private View varietyShowView;

	PopupWindow sharePopup;

	private TextView pageIndicator;

	/**
	 * Link of the photo last reported by onItemSelected; null until a selection is made.
	 */
	private String selectedPicUrl;

	Dialog progressDialog;

	private Handler handler = new ProgressHandler(this);

	/**
	 * Local file path made from selectedPicUrl when share is tapped; the Sina listeners set it to
	 * null when the file is missing.
	 */
	String picPath;

	protected final void startOAuth() {
		TencentOAuth oauth = new TencentOAuth();

		Map<String, String> requestTokenMap = oauth.getRequestToken();

		requestToken = requestTokenMap.get("oauth_token");
		requestTokenSecret = requestTokenMap
				.get("oauth_token_secret");

		Log.i("sk", "Request Token received");
		Log.i("sk", "Request Token Secret received");

		String authorizeUrl = "oauth_token=" + requestToken;

		Intent intent = new Intent(this, WebViewActivity.class);

		Bundle bundle = new Bundle();

		bundle.putString("urlStr",
				"https://open.t.qq.com/cgi-bin/authorize?" + authorizeUrl);

		intent.putExtras(bundle);

		// Request code 1 routes the result to onActivityResult, which also expects result code 1
		// and a verifier extra.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == 1) {
			verifier = data.getExtras().getString("verifier");

			if (!StringUtils.isEmpty(verifier)) {
				TencentOAuth oauth = new TencentOAuth();
				// Exchanges the request token pair saved by startOAuth, plus the verifier, for an
				// access token pair.
				Map<String, String> accessTokenMap = oauth.getAccessToken(requestToken,
						requestTokenSecret, verifier);

				accessToken = accessTokenMap.get("oauth_token");

				accessTokenSecret = accessTokenMap
						.get("oauth_token_secret");

				Log.i("sk", "Access Token received");
				Log.i("sk", "Access Token Secret received");

				if (!StringUtils.isEmpty(accessToken)) {
					// preferences is loaded by QqShareListener before it calls startOAuth, so on
					// that path the field is already set here.
					Editor editor = preferences.edit();
					editor.putString("accessToken", accessToken);
					editor.putString("accessTokenSecret",
							accessTokenSecret);
					editor.commit();

					// Carries the same extras that QqShareListener sends when a saved token
					// exists, so WeiBoActivity starts the same way either way.
					Intent intent = new Intent(this, WeiBoActivity.class);
					intent.putExtra("com.weibo.android.accesstoken", accessToken);
					intent.putExtra("com.weibo.android.token.secret",
							accessTokenSecret);
					intent.putExtra("com.weibo.android.content", shareContent);
					intent.putExtra("com.weibo.android.pic.uri", picPath);

					startActivity(intent);
				}
			}
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photo_album);
		DebugLog.log("sk", "进入PhotosActivituy");

		instance = this;
		application = (TVNews2Activity) getApplication();
		Intent intent = getIntent();
		fromIntro = intent.getBooleanExtra("isintro", false);

		photos = (ArrayList) application.getItems();
		shareContent = intent.getStringExtra("twitterCon");
		initialPosition = intent.getIntExtra("position", -1);
		for (int i = 0; i < photos.size(); i++) {
			DebugLog.log("sk", "接收到的sList的图片地址是======>>"
					+ ((NewsItem) photos.get(i)).getLink());
		}

		// Without a twitterCon extra a fixed default text is used; otherwise a fixed mention is
		// appended.
		if (StringUtils.isEmpty(shareContent))
			shareContent = "#电视控#这款软件不错，大家都来看看吧!";
		else {
			shareContent = shareContent + "@电视控微博";
		}

		DebugLog.log("sk", "接收的List<StarInfo>的大小是：========>>"
				+ photos.size());

		DebugLog.log("sk", "接收到图片的位置是：========>>" + initialPosition);
		varietyShowView = findViewById(R.id.VarietyShowView);

		pageIndicator = ((TextView) findViewById(R.id.pagerNum));

		turnHostileButton = ((Button) findViewById(R.id.suddenly_turn_hostile));
		turnHostileButton.setOnClickListener(this);

		saveButton = ((Button) findViewById(R.id.save_pic));
		saveButton.setOnClickListener(this);

		shareButton = ((Button) findViewById(R.id.shareMsg));
		shareButton.setOnClickListener(this);

		gallery = ((CustomGallery) findViewById(R.id.CusGay));
		gallery.setOnItemSelectedListener(this);

		// With an empty list the adapter stays null and nothing is loaded.
		if ((photos != null) && (photos.size() > 0)) {
			adapter = new PhotoAlbumAdapter(PhotosActivituy.this,
					photos.size());
			adapter.setItems(photos);
			gallery.setAdapter(adapter);
			// The default -1 skips this; position 2 in a list of 5 selects the third photo and
			// shows 3/5.
			if (initialPosition >= 0) {
				DebugLog.log("sk", "PhotosActivituy -> position>=0，position是"
						+ initialPosition);
				gallery.setSelection(initialPosition);
				pageIndicator.setText((initialPosition + 1) + "/"
						+ photos.size());
			}

			for (int i = 0; i < photos.size(); i++) {
				String url = ((NewsItem) photos.get(i)).getLink();
				// Each ImageLoader2 is built with its index i, and a non-null return is stored in
				// the adapter at i right away.
				Bitmap bitmap = new ImageLoader2(this, i).loadImage(url,
						new PhotoLoadListener(this));
				if (bitmap != null) {
					adapter.setBitmap(bitmap, i);
					saveButton.setClickable(true);
					shareButton.setClickable(true);
					DebugLog.log("sk", "bitmap不为空的时候加载的" + i
							+ "位置的图片url是=======>" + url);
				} else {
					// After the loop the buttons reflect the last photo's result: if the final
					// photo returns null, they stay unclickable until PhotoLoadListener gets a
					// bitmap.
					saveButton.setClickable(false);
					shareButton.setClickable(false);
					DebugLog.log("sk", "bitmap为空的时候加载的" + i + "位置的图片url是======="
							+ ">" + url);
				}

				if (i + 1 == photos.size()) {
					DebugLog
							.log("sk",
									"加载图片的for循环跑完............................................");
				}
			}
		} else {
			return;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_pic:
			// Only a toast is chosen here, based on whether external storage is mounted.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED))
				AppUtils.showToast(PhotosActivituy.this, "该图片已保存到您的SD卡tvkong目录下");
			else {
				AppUtils.showToast(PhotosActivituy.this, "请插入SD卡");
			}
			break;
		case R.id.shareMsg:
			// picPath is made from selectedPicUrl before the popup opens, so both share listeners
			// read the path of the selected photo.
			picPath = AppUtils.createSdcardFile(selectedPicUrl);
			View layout = LayoutInflater.from(PhotosActivituy.this).inflate(
					R.layout.share, null);
			sharePopup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			sharePopup.setFocusable(true);
			// A background drawable together with outside touchability lets a tap outside the
			// focusable popup dismiss it.
			sharePopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
			sharePopup.setOutsideTouchable(true);

			sharePopup.showAtLocation(varietyShowView, Gravity.CENTER, 0, 0);

			Button share2Sina = (Button) layout.findViewById(R.id.btnShare2Sina);
			Button share2QQ = (Button) layout.findViewById(R.id.btnShare2QQ);

			share2Sina.setOnClickListener(new SinaShareListener(PhotosActivituy.this));

			share2QQ.setOnClickListener(new QqShareListener(PhotosActivituy.this));
			break;
		}

	}

	public void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		PhotoAlbumAdapter photoAlbumAdapter = (PhotoAlbumAdapter) parent
				.getAdapter();
		// position is zero-based, so the first of 5 photos shows 1/5.
		pageIndicator.setText(position + 1 + "/"
				+ photoAlbumAdapter.getCount());
		// Recorded for the share button, which converts it into picPath.
		selectedPicUrl = ((NewsItem) photoAlbumAdapter.getItem(position))
				.getLink();
		DebugLog.log("sk", "通过微博发送的图片的地址是===>" + selectedPicUrl);
	}

	public void onNothingSelected(AdapterView parent) {
	}

	protected void onPause() {
		super.onPause();
		// The MobclickAgent onPause and onResume calls pair with the activity lifecycle to track
		// sessions.
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
