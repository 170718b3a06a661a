/*
 * Shows a variety show detail screen with four tabs: information, photo album, review and a list
 * named youliao. onCreate reads the subject id from the intent, binds the views and starts a
 * details task. The review tab starts ReviewLoadTask and the youliao tab starts
 * LoadVarietyYouliaoTask, each only once. Task results come back through handler, a
 * VarietyShowHandler. Sharing writes the picture to the SD card, then offers Sina or Tencent
 * Weibo. The Tencent path is a two-step OAuth flow: startWeiboAuth stores request tokens, and
 * onActivityResult later uses them to get and save access tokens.
 */
package com.norneria.tvguide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.TVNews2Activity;
import com.norneria.adapter.AlbumAdapter;
import com.norneria.adapter.StarAdapter;
import com.norneria.adapter.TeleplayListAdapter;
import com.norneria.adapter.TeleplayStarAdapter;
import com.norneria.adapter.VarietyShowAdapter;
import com.norneria.api.ApiRequests;
import com.norneria.model.NewsItem;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ImageLoader;
import com.norneria.tools.ImageLoader2;
import com.norneria.tools.ListViewHelper;
import com.norneria.weibo.sina.SinaWeibo;
import com.norneria.weibo.sina.SinaWeiboException;
import com.norneria.weibo.tencent.StringUtils;
import com.norneria.weibo.tencent.TencentOAuth;
import com.norneria.weibo.tencent.WebViewActivity;
import com.norneria.weibo.tencent.WeiBoActivity;
import com.norneria.widget.CustomGallery;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 综艺详情
 */
public class TVGuide_VarietyShowActivity extends Activity implements
		OnClickListener {
	/**
	 * Set in onCreate to the most recently created instance of this screen.
	 */
	private static TVGuide_VarietyShowActivity instance;
	private Button liveTelecastButton;
	String smsNumber;
	String smsBody;
	String preview;
	TextView introText;
	View videoListView;
	ListView videoList;
	Gallery gallery;
	private CustomGallery customGallery;
	private View compereView;
	TeleplayStarAdapter compereAdapter;
	TeleplayListAdapter videoAdapter;
	ImageLoader imageLoader;
	ArrayList photoUrls;
	private View photoAlbumView;
	private GridView photoGrid;
	String picUrl;
	AlbumAdapter photoAdapter;
	private View reviewView;
	ListView reviewList;
	TextView youliaoEmptyText;
	VarietyShowAdapter reviewAdapter;
	private Button youliaoButton;
	private View youliaoView;
	ListView youliaoList;
	StarAdapter youliaoAdapter;
	TextView reviewEmptyText;
	String sharePicUri;
	String shareText;
	private String requestToken;// 腾讯微博需要的字段
	private String requestTokenSecret;// 腾讯微博需要的字段
	private String verifier;// 腾讯微博需要的字段
	String accessToken;// 腾讯微博需要的字段
	String accessTokenSecret;// 腾讯微博需要的字段
	/**
	 * Where the Tencent access token and secret are written once authorization succeeds.
	 */
	SharedPreferences preferences;// 腾讯微博需要的字段
	PopupWindow sharePopup;
	TVNews2Activity application;
	List photoList;
	private Button backButton;
	private TextView subjectNameText;
	TextView subjectText;
	String subjectName;
	private Button informationButton;
	private Button photoAlbumButton;
	private Button reviewButton;
	private ApiRequests programRequest;
	int subjectId;
	Bitmap programBitmap;
	Dialog progressDialog;
	private View shareAnchorView;

	/**
	 * Starts an async load of one page of youliao items. The page number is passed as given;
	 * onClick starts it at 0.
	 */
	final void loadYouliao(int page) {
		new LoadVarietyYouliaoTask(this, this, page).execute(new String[] { "" });
	}

	PopupWindow moreMenuPopup;
	/**
	 * Selected tab: 1 is information, 2 is photo album, 3 is review, 4 is youliao.
	 */
	private int currentTab = 1;
	private boolean isLoading = false;
	private ScrollView informationScroll;
	TextView districtText;
	TextView programTypeText;
	TextView compereText;
	TextView flowerFilmsText;
	TextView howTimeText;
	TextView honoredGuestText;
	Button smsButton;
	Button advanceButton;
	ImageView programPic;
	String compereNames = "";
	/**
	 * Number of youliao items counted so far. It is reset to 0 before the first load and set from
	 * the list's item count when the tab is shown again.
	 */
	int youliaoCount = 0;
	/**
	 * Page size for the youliao list, fixed at 10 here.
	 */
	int pageSize = 10;
	/**
	 * Created with this activity, so posted results such as ReviewLoadTask's code-2 message are
	 * handled against this screen.
	 */
	Handler handler = new VarietyShowHandler(this);

	/**
	 * Each call builds a new dialog and overwrites progressDialog, so dismissProgressDialog closes
	 * only the most recent one.
	 */
	void showProgressDialog() {
		progressDialog = new Dialog(this, R.style.MyDialog);
		progressDialog.setContentView(R.layout.view_dialog_progressbar);
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	void clearSharePicUri() {
		sharePicUri = null;
	}

	/**
	 * Posts the application's share text and the given picture path using the Sina singleton's
	 * stored access token and secret. A SinaWeiboException from the share call is passed to the
	 * caller.
	 */
	void shareToSina(String picPath) throws SinaWeiboException {
		SinaWeibo weibo = SinaWeibo.getInstance();
		SinaWeibo.share(this, weibo.getAccessToken().getToken(), weibo
				.getAccessToken().getSecret(), application.getShareText(),
				picPath);
	}

	void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * First step of Tencent authorization. It fetches a request token and keeps the token and
	 * secret in fields, then opens the authorize page in WebViewActivity with request code 1.
	 * onActivityResult needs those fields, so this must run first.
	 */
	protected final void startWeiboAuth() {
		TencentOAuth oauth = new TencentOAuth();
		Map authInfo = oauth.getRequestToken();

		requestToken = (String) authInfo.get("oauth_token");
		requestTokenSecret = (String) authInfo
				.get("oauth_token_secret");

		String authorizeUrl = "https://open.t.qq.com/cgi-bin/authorize?"
				+ "oauth_token=" + requestToken;

		Intent weiboAuthIntent = new Intent(this, WebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("urlStr", authorizeUrl);
		weiboAuthIntent.putExtras(bundle);
		startActivityForResult(weiboAuthIntent, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result with request code 1 and result code 1 is handled. Any other result, or an
		// empty verifier, leaves the stored tokens unchanged.
		if (requestCode == 1 && resultCode == 1) {
			Bundle bundle = data.getExtras();
			verifier = bundle.getString("verifier");

			if (!StringUtils.isEmpty(verifier)) {
				// 获得我们所需要的授权持久的Token字符串
				TencentOAuth oauth = new TencentOAuth();
				Map tokenInfo = oauth.getAccessToken(requestToken,
						requestTokenSecret, verifier);

				accessToken = (String) tokenInfo.get("oauth_token");
				accessTokenSecret = (String) tokenInfo
						.get("oauth_token_secret");

				// 我们通过获得的用户的授权Token和授权Token密钥,才能进行腾讯微博客户端接口。
				if (!StringUtils.isEmpty(accessToken)) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("accessToken", accessToken);
					editor.putString("accessTokenSecret", accessTokenSecret);
					editor.commit();
					Intent intent = new Intent(
							TVGuide_VarietyShowActivity.this,
							WeiBoActivity.class);
					intent.putExtra("com.weibo.android.accesstoken", accessToken);
					intent.putExtra("com.weibo.android.token.secret",
							accessTokenSecret);
					intent.putExtra("com.weibo.android.content",
							application.getShareText());
					intent.putExtra("com.weibo.android.pic.uri", sharePicUri);
					TVGuide_VarietyShowActivity.this.startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.information:
			// Tapping the tab that is already selected does nothing. Switching sets the selected
			// button to its "over" drawable, the rest to "out", shows one content view and hides
			// the other three.
			if (currentTab != 1) {
				currentTab = 1;
				informationButton.setBackgroundResource(R.drawable.tvtab_lover);
				photoAlbumButton.setBackgroundResource(R.drawable.tvtab_mout);
				reviewButton.setBackgroundResource(R.drawable.tvtab_mout);
				youliaoButton.setBackgroundResource(R.drawable.tvtab_rout);
				informationScroll.setVisibility(View.VISIBLE);
				photoAlbumView.setVisibility(View.GONE);
				reviewView.setVisibility(View.GONE);
				youliaoView.setVisibility(View.GONE);
			}
			break;
		case R.id.photo_album:
			if (currentTab != 2) {
				currentTab = 2;
				informationButton.setBackgroundResource(R.drawable.tvtab_lout);
				photoAlbumButton.setBackgroundResource(R.drawable.tvtab_mover);
				reviewButton.setBackgroundResource(R.drawable.tvtab_mout);
				youliaoButton.setBackgroundResource(R.drawable.tvtab_rout);
				informationScroll.setVisibility(View.GONE);
				photoAlbumView.setVisibility(View.VISIBLE);
				reviewView.setVisibility(View.GONE);
				youliaoView.setVisibility(View.GONE);
				// Photo work is done only once photoUrls has been set. Until then the album tab
				// opens empty.
				if (photoUrls != null) {
					// The adapter is built once. Later visits to this tab reuse it and do not
					// reload images.
					if (photoAdapter == null) {
						photoAdapter = new AlbumAdapter(this);
						photoAdapter.setItems(photoUrls);
						for (int i = 0; i < photoUrls.size(); i++) {

							String purl = (String) photoUrls.get(i);
							// Each image uses its own ImageLoader2 keyed by index i. A bitmap that
							// loadImage returns at once is put into slot i. A null result only
							// logs here.
							Bitmap bitmap = new ImageLoader2(this, i)
									.loadImage(purl, new VarietyPhotoImageCallback(this));
							if (bitmap != null) {
								DebugLog.log("sk", "bitmap不为空的时候加载的" + i
										+ "位置的图片url是=======>" + purl + "");
								photoAdapter.putBitmap(i, bitmap);
							} else {
								DebugLog.log("sk", "bitmap为空的时候加载的" + i
										+ "位置的图片url是=======>" + purl + "");
							}
						}
						photoGrid.setAdapter(photoAdapter);
					}
					// photoList is rebuilt on every switch to this tab, one NewsItem per URL with
					// the URL as its link. For example, 3 URLs give a new 3-item list. An empty
					// photoUrls leaves the previous photoList in place.
					if (photoUrls.size() > 0) {
						photoList = new ArrayList();
						for (int i = 0; i < photoUrls.size(); i++) {
							NewsItem sp = new NewsItem();
							String url = (String) photoUrls.get(i);
							DebugLog.log("sk",
									"将<String>photo中的图片地址转入ArrayList<StarInfo>sList=====》》 "
											+ url + "");
							sp.setLink(url);
							DebugLog.log("sk",
									"存入StarInfo-sinfo 中的图片地址是=====》》 "
											+ sp.getLink() + "");
							photoList.add(sp);
						}
					}
				}
			}
			break;
		case R.id.review:
			if (currentTab != 3) {
				currentTab = 3;
				informationButton.setBackgroundResource(R.drawable.tvtab_lout);
				photoAlbumButton.setBackgroundResource(R.drawable.tvtab_mout);
				reviewButton.setBackgroundResource(R.drawable.tvtab_mover);
				youliaoButton.setBackgroundResource(R.drawable.tvtab_rout);
				informationScroll.setVisibility(View.GONE);
				photoAlbumView.setVisibility(View.GONE);
				reviewView.setVisibility(View.VISIBLE);
				youliaoView.setVisibility(View.GONE);
				// Reviews are requested only while the list has no adapter, so returning to the
				// tab does not fetch again. The task receives subjectId as its page argument.
				if (reviewList.getAdapter() == null) {
					new ReviewLoadTask(this, this, subjectId).execute(new String[] { "" });
				}
			}
			break;
		case R.id.youliaobtn:
			if (currentTab != 4) {
				currentTab = 4;
				informationButton.setBackgroundResource(R.drawable.tvtab_lout);
				photoAlbumButton.setBackgroundResource(R.drawable.tvtab_mout);
				reviewButton.setBackgroundResource(R.drawable.tvtab_mout);
				youliaoButton.setBackgroundResource(R.drawable.tvtab_rover);
				informationScroll.setVisibility(View.GONE);
				photoAlbumView.setVisibility(View.GONE);
				reviewView.setVisibility(View.GONE);
				youliaoView.setVisibility(View.VISIBLE);
				// No adapter means no data yet, so loading starts at page 0. Otherwise the count
				// is taken from the list so that later loads continue from the items already
				// shown.
				if (youliaoList.getAdapter() == null) {
					youliaoCount = 0;

					loadYouliao(youliaoCount);
				} else {
					youliaoCount = youliaoList.getCount();// 重新计算总数
				}
			}
			break;
		case R.id.shareMsg:
			// The SD card file path for picUrl is stored so that either share path can attach the
			// picture later.
			sharePicUri = AppUtils.createSdcardFile(picUrl);
			LayoutInflater inflater = LayoutInflater
					.from(TVGuide_VarietyShowActivity.this);
			View view = inflater.inflate(R.layout.share, null);
			sharePopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Being focusable and outside-touchable with a background drawable lets a tap outside
			// the popup close it.
			sharePopup.setFocusable(true);
			sharePopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
			sharePopup.setOutsideTouchable(true);
			sharePopup.showAtLocation(shareAnchorView, Gravity.CENTER, 0, 0);
			Button btnShare2Sina = (Button) view
					.findViewById(R.id.btnShare2Sina);
			Button btnShare2QQ = (Button) view.findViewById(R.id.btnShare2QQ);
			// Each share button gets a listener that holds this activity, so it can reach
			// sharePicUri and the Weibo methods.
			btnShare2Sina
					.setOnClickListener(new VarietyShowSinaShareListener(this));
			btnShare2QQ.setOnClickListener(new VarietyShowWeiboShareListener(this));
			break;
		case R.id.save_pic:// 保存图片
			if (moreMenuPopup != null) {
				moreMenuPopup.dismiss();
			}
			// The toast shown depends only on whether external storage is reported as
			// MEDIA_MOUNTED.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				AppUtils.showToast(this,
						"该图片已保存到您的SD卡tvkong目录下");
			} else {
				AppUtils.showToast(this, "请插入SD卡");
			}
			break;
		case R.id.suddenly_turn_hostile:// 突然翻脸
			if (moreMenuPopup != null) {
				moreMenuPopup.dismiss();
			}
			break;
		case R.id.sms:
			Intent intent = null;
			// ACTION_SENDTO with an smsto URI opens a messaging app addressed to smsNumber, with
			// smsBody prefilled through the sms_body extra.
			Uri uri = Uri.parse("smsto: " + smsNumber);
			intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra("sms_body", smsBody);
			startActivity(intent);
			break;
		case R.id.all_livetelecast:// 全部直播
			Intent listIntent = new Intent(this,
					TVGuide_Content_ProgramListActivity.class);
			// Opens the program list for this subject: Cid is the subject id, subName the program
			// name, with type 1, dramaseriesNum 0 and subjectORsearch 1.
			listIntent.putExtra("Cid", subjectId);
			listIntent.putExtra("type", 1);
			listIntent.putExtra("subName", subjectName);// 节目名
			listIntent.putExtra("dramaseriesNum", 0);
			listIntent.putExtra("subjectORsearch", 1);
			startActivity(listIntent);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tvguide_varietyshow);
		instance = this;
		application = (TVNews2Activity) getApplication();
		programRequest = new ApiRequests();
		imageLoader = new ImageLoader(this);
		Intent programIntent = getIntent();
		// A missing Sid extra gives -1, and that value is still passed to the details task and
		// later to the review task.
		subjectId = programIntent.getIntExtra("Sid", -1);
		String subjectNameExtra = programIntent.getStringExtra("SubjectName");
		shareAnchorView = findViewById(R.id.VarietyShowView);
		subjectNameText = (TextView) findViewById(R.id.subjectName);
		// The same subject name from the intent fills both the header and the subject text view.
		subjectNameText.setText(subjectNameExtra);
		subjectText = (TextView) findViewById(R.id.subjecttext);
		subjectText.setText(subjectNameExtra);
		programPic = (ImageView) findViewById(R.id.ProgramPic);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		informationButton = (Button) findViewById(R.id.information);
		informationButton.setOnClickListener(this);
		photoAlbumButton = (Button) findViewById(R.id.photo_album);
		photoAlbumButton.setOnClickListener(this);
		reviewButton = (Button) findViewById(R.id.review);
		reviewButton.setOnClickListener(this);

		videoListView = findViewById(R.id.vedioListView);
		videoAdapter = new TeleplayListAdapter(this);
		informationScroll = (ScrollView) findViewById(R.id.view_information);
		districtText = (TextView) findViewById(R.id.district);
		programTypeText = (TextView) findViewById(R.id.programtype);
		compereText = (TextView) findViewById(R.id.compere);
		flowerFilmsText = (TextView) findViewById(R.id.FlowerFilms);
		howTimeText = (TextView) findViewById(R.id.howtime);
		honoredGuestText = (TextView) findViewById(R.id.honoredguest);
		introText = (TextView) findViewById(R.id.conIntro);
		smsButton = (Button) findViewById(R.id.sms);
		smsButton.setOnClickListener(this);
		advanceButton = (Button) findViewById(R.id.advance);
		advanceButton.setOnClickListener(this);
		liveTelecastButton = (Button) findViewById(R.id.all_livetelecast);
		liveTelecastButton.setOnClickListener(this);
		compereView = findViewById(R.id.compereView);
		compereAdapter = new TeleplayStarAdapter(this);
		gallery = (Gallery) findViewById(R.id.gallery);
		// Both the Gallery and the CustomGallery get their own StarItemClickListener on this
		// activity.
		gallery.setOnItemClickListener(new StarItemClickListener(this));
		customGallery = (CustomGallery) findViewById(R.id.GalleryWidget);
		customGallery.setOnItemClickListener(new StarItemClickListener(this));
		videoList = (ListView) findViewById(R.id.videoList);
		// Here the list height helper is called statically, while reviewList gets its adapter
		// later.
		ListViewHelper.setHeightToContent(videoList);
		photoAlbumView = findViewById(R.id.view_photoalbum);
		photoGrid = (GridView) findViewById(R.id.gridview);
		photoGrid.setOnItemClickListener(new VarietyPhotoClickListener(this));
		youliaoEmptyText = (TextView) findViewById(R.id.wqhg);
		reviewAdapter = new VarietyShowAdapter(this);
		reviewView = findViewById(R.id.view_review);
		reviewList = (ListView) findViewById(R.id.reviewList);
		ListViewHelper.setHeightToContent(reviewList);
		youliaoAdapter = new StarAdapter(this);
		reviewEmptyText = (TextView) findViewById(R.id.textMsg);
		youliaoButton = (Button) findViewById(R.id.youliaobtn);
		youliaoButton.setOnClickListener(this);
		youliaoView = findViewById(R.id.view_youliao);
		youliaoList = (ListView) findViewById(R.id.youliaoList);
		youliaoList.setSelector(R.drawable.transparent);
		youliaoList.setOnItemClickListener(new VarietyShowFunnyPicClickListener(this));
		// The scroll listener holds this activity and can use its youliao state, such as
		// youliaoCount and pageSize.
		youliaoList.setOnScrollListener(new VarietyShowScrollListener(this));
		// Started last, after every view field is bound, so the details result can fill the views
		// found above.
		new LoadVarietyShowDetailsTask(this, this, subjectId).execute(new String[] { "" });
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
