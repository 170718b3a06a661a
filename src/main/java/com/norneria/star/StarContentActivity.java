/*
 * Shows one star's detail page with four tabs (album, introduction, works and youliao) and offers
 * sharing to Sina or Tencent weibo. onCreate reads the star id from the launching intent, wires
 * every view and listener, then starts LoadStarDetailsTask. The works and youliao lists load
 * lazily through their own tasks the first time their tab is chosen, and results come back through
 * the handler field. tabIndex and itemCount are shared state: tabIndex records the visible tab,
 * and itemCount holds the offset for whichever list loads next. Tencent sharing is split across
 * startOAuth and onActivityResult, which are linked by the request token fields.
 */
package com.norneria.star;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.TVNews2Activity;
import com.norneria.adapter.MainListAdapter;
import com.norneria.adapter.StarAdapter;
import com.norneria.api.ApiRequests;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;
import com.norneria.weibo.sina.SinaSession;
import com.norneria.weibo.sina.WeiboException;
import com.norneria.weibo.tencent.StringUtils;
import com.norneria.weibo.tencent.TencentOAuth;
import com.norneria.weibo.tencent.WebViewActivity;
import com.norneria.weibo.tencent.WeiBoActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class StarContentActivity extends Activity implements View.OnClickListener {

	private ApiRequests apiRequests;
	/**
	 * Offset passed to loadWorks and loadYouliao. It is set to 0 before a list's first load and to
	 * the list's row count when its tab is reopened, so the works and youliao lists share one
	 * value that onClick recomputes on each tab switch.
	 */
	int itemCount = 0;
	int pageSize = 5;
	/**
	 * Visible tab: 0 album, 1 introduction, 2 works, 3 youliao. It starts at 0, so a first click
	 * on the album tab changes nothing.
	 */
	private int tabIndex = 0;
	private boolean loading = false;

	MainListAdapter worksAdapter;
	StarAdapter youliaoAdapter;
	/**
	 * Assigned in onCreate, so it refers to the most recently created instance.
	 */
	private static StarContentActivity instance;
	ImageView headPicView;
	TextView nameText;
	TextView msgText;
	private Button photoButton;
	private Button introButton;
	private Button worksButton;
	private Button youliaoButton;
	private Button backButton;

	private View varietyShowView;

	private ScrollView infoScrollView;
	TextView introText;
	private View gridViews;
	ListView worksList;
	ListView youliaoList;

	// 图片加载
	ImageView pic1Image;
	private View picView1;
	private TextView explainText1;
	ImageView pic2Image;
	private View picView2;
	private TextView explainText2;
	ImageView pic3Image;
	private View picView3;
	private TextView explainText3;
	ImageView pic4Image;
	private View picView4;
	private TextView explainText4;
	TextView textMsgView;
	Dialog progressDialog;
	TVNews2Activity app;
	int starId;

	// 微博
	private String requestToken;
	private String requestTokenSecret;

	private String verifier;
	/**
	 * Tencent access token pair filled in by onActivityResult and also written to prefs.
	 */
	String accessToken;
	String accessTokenSecret;
	SharedPreferences prefs;
	/**
	 * Local file path of the picture to share. It is derived from picUrl each time the share popup
	 * opens, passed to WeiBoActivity, and reset to null by clearSharePicPath.
	 */
	String sharePicPath;
	String pendingText;
	String picUrl;
	PopupWindow sharePopup;
	PopupWindow picPopup;
	/**
	 * Receives the load tasks' results; LoadStarDetailsTask posts with what 1. It is created at field
	 * init so it exists before onCreate starts the first task.
	 */
	Handler handler = new StarContentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.star_content);
		instance = this;
		app=(TVNews2Activity)getApplication();
		apiRequests = new ApiRequests();
		Intent intent = getIntent();
		// A missing extra yields -1, which is passed unchanged to LoadStarDetailsTask.
		starId = intent.getIntExtra("starid", -1);
		DebugLog.log("sk", "接收到的明星的id是===>" + starId);
		worksAdapter = new MainListAdapter(this);
		youliaoAdapter = new StarAdapter(this);
		// 初始化页面控件

		varietyShowView = findViewById(R.id.VarietyShowView);
		// 返回键
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		// 头部布局
		headPicView = ((ImageView) findViewById(R.id.headPic));// 头像
		nameText = ((TextView) findViewById(R.id.star_Name));// 明星名字
		msgText = (TextView) findViewById(R.id.msg1);

		// 选项卡按钮
		photoButton = (Button) findViewById(R.id.star_photo);
		photoButton.setOnClickListener(this);
		introButton = (Button) findViewById(R.id.photo_intro);
		introButton.setOnClickListener(this);
		worksButton = (Button) findViewById(R.id.works);
		worksButton.setOnClickListener(this);
		youliaoButton = (Button) findViewById(R.id.youliao);
		youliaoButton.setOnClickListener(this);

		// 提示信息
		textMsgView = ((TextView) findViewById(R.id.textMsg));

		// 简介
		infoScrollView = ((ScrollView) findViewById(R.id.view_info));
		introText = (TextView) findViewById(R.id.Con_intro);

		// 个人相册
		gridViews = findViewById(R.id.gridviews);
		pic1Image = (ImageView) findViewById(R.id.pic01);
		picView1 = findViewById(R.id.picView01);
		picView1.setOnClickListener(this);
		explainText1 = (TextView) findViewById(R.id.explain01);
		pic2Image = (ImageView) findViewById(R.id.pic02);
		picView2 = findViewById(R.id.picView02);
		picView2.setOnClickListener(this);
		explainText2 = (TextView) findViewById(R.id.explain02);
		pic3Image = (ImageView) findViewById(R.id.pic03);
		picView3 = findViewById(R.id.picView03);
		picView3.setOnClickListener(this);
		explainText3 = (TextView) findViewById(R.id.explain03);
		pic4Image = (ImageView) findViewById(R.id.pic04);
		picView4 = findViewById(R.id.picView04);
		picView4.setOnClickListener(this);
		explainText4 = (TextView) findViewById(R.id.explain04);

		// 作品
		worksList = ((ListView) findViewById(R.id.worksList));
		worksList.setOnItemClickListener(new StarWorkClickListener(this));
		worksList.setOnScrollListener(new WorksScrollListener(this));

		// 有料
		youliaoList = ((ListView) findViewById(R.id.youliaoList));
		youliaoList
				.setOnItemClickListener(new FunnyPicsItemClickListener(this));
		youliaoList.setOnScrollListener(new YouliaoScrollListener(this));

		// Started only after every findViewById and listener above, so all view fields are
		// assigned before any result can reach the handler.
		new LoadStarDetailsTask(this, this, starId).execute("");
	}

	// 把'加载个人相册'放在点击相关按钮事件时执行
	private void loadPicture(int index) {
		// The index, 1 to 4, tells which of the four album tiles was clicked.
		new LoadAlbumPhotosTask(this, this, index).execute("");
	}

	// 作品
	final void loadWorks(int index) {
		new LoadStarWorksTask(this, this, index).execute("");
	}

	// 有料
	final void loadYouliao(int index) {
		new LoadYouliaoTask(this, this, index).execute("");
	}

	// 用新浪微博的授权信息分享
	static void shareToSina(StarContentActivity activity, String picPath)
			throws WeiboException {
		// Both the token and the secret are read from the shared SinaSession's stored access
		// token, so Sina authorization must have finished before this is called. The post text
		// comes from the application object.
		SinaSession sinaSession = SinaSession.getInstance();
		SinaSession.share(activity, sinaSession.getAccessToken().getToken(),
				sinaSession.getAccessToken().getSecret(),
				activity.app.getShareText(), picPath);
	}

	// 关闭进度对话框
	static void dismissProgressDialog(StarContentActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	// 显示进度对话框
	static void showProgressDialog(StarContentActivity activity) {
		// Each call builds a new dialog and overwrites the field, so dismissProgressDialog closes
		// only the latest one.
		activity.progressDialog = new Dialog(activity, R.style.MyDialog);
		activity.progressDialog
				.setContentView(R.layout.view_dialog_progressbar);
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}

	static void clearSharePicPath(StarContentActivity activity) {
		activity.sharePicPath = null;
	}

	/**
	 * 处理各种点击事件
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 返回键
		case R.id.back:
			finish();
			break;
		case R.id.shareMsg:// 显示分享菜单
			// 组装待转发的图片信息
			sharePicPath = AppUtils.createSdcardFile(picUrl);
			DebugLog.log("sk", "分享的图片再本地的路径------>>" + sharePicPath);
			LayoutInflater shareInflator = LayoutInflater
					.from(this);
			View popShareMsg = shareInflator.inflate(R.layout.share, null);
			sharePopup = new PopupWindow(popShareMsg,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			sharePopup.setFocusable(true);
			// Setting a background drawable together with outside-touchable lets a touch outside
			// the popup close it. Focusable lets the popup take key input.
			sharePopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
			sharePopup.setOutsideTouchable(true);
			sharePopup.showAtLocation(varietyShowView, Gravity.CENTER, 0, 0);
			// 新浪分享
			Button shareBtnSina = (Button) popShareMsg
					.findViewById(R.id.btnShare2Sina);
			// 腾讯分享
			Button shareBtnTencent = (Button) popShareMsg
					.findViewById(R.id.btnShare2QQ);
			// 新浪微博
			shareBtnSina.setOnClickListener(new SinaShareListener(this));
			// 腾讯微博
			shareBtnTencent.setOnClickListener(new WeiboShareClickListener(
					this));
			break;
		case R.id.save_pic:// 保存图片
			if (picPopup.isShowing()) {
				picPopup.dismiss();
			}
			// This branch only reports whether external storage is mounted; it writes no file
			// itself.
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				AppUtils.showToast(this, "该图片已保存到您的SD卡tvkong目录下");
			} else {
				AppUtils.showToast(this, "请插入SD卡");
			}
			break;
		case R.id.suddenly_turn_hostile:// 关闭捏图菜单
			if (picPopup != null) {
				picPopup.dismiss();
			}
			break;
		case R.id.picView01:// 点击加载相册图片
			loadPicture(1);
			break;
		case R.id.picView02:
			loadPicture(2);
			break;
		case R.id.picView03:
			loadPicture(3);
			break;
		case R.id.picView04:
			loadPicture(4);
			break;
		case R.id.star_photo:// 相册
			// Each tab case runs only when switching to a different tab, so repeated clicks on the
			// visible tab leave the views and offsets unchanged.
			if (tabIndex != 0) {
				tabIndex = 0;
				textMsgView.setVisibility(View.GONE);
				photoButton.setBackgroundResource(R.drawable.mx_tab_xcover);
				introButton.setBackgroundResource(R.drawable.mx_tab_jjout);
				worksButton.setBackgroundResource(R.drawable.mx_tab_zpout);
				youliaoButton.setBackgroundResource(R.drawable.mx_tab_ylout);

				gridViews.setVisibility(View.VISIBLE);
				infoScrollView.setVisibility(View.GONE);
				worksList.setVisibility(View.GONE);
				youliaoList.setVisibility(View.GONE);
			}
			break;
		case R.id.photo_intro:// 简介
			if (tabIndex != 1) {
				tabIndex = 1;
				textMsgView.setVisibility(View.GONE);
				photoButton.setBackgroundResource(R.drawable.mx_tab_xcout);
				introButton.setBackgroundResource(R.drawable.mx_tab_jjover);
				worksButton.setBackgroundResource(R.drawable.mx_tab_zpout);
				youliaoButton.setBackgroundResource(R.drawable.mx_tab_ylout);

				gridViews.setVisibility(View.GONE);
				infoScrollView.setVisibility(View.VISIBLE);
				worksList.setVisibility(View.GONE);
				youliaoList.setVisibility(View.GONE);
				// If the intro text is empty, the scroll view is swapped for the message view,
				// overriding the visibility set just above.
				String string = introText.getText().toString();
				if (!StringUtils.isEmpty(string)) {
					infoScrollView.setVisibility(View.VISIBLE);
					textMsgView.setVisibility(View.GONE);
				} else {
					infoScrollView.setVisibility(View.GONE);
					textMsgView.setVisibility(View.VISIBLE);
				}
			}
			break;

		case R.id.works:// 作品
			if (tabIndex != 2) { // 作品为一个列表，当切换选项卡时，判断是否已经初始化，如没有，初始化，否则显示！
				tabIndex = 2;
				textMsgView.setVisibility(View.GONE);
				photoButton.setBackgroundResource(R.drawable.mx_tab_xcout);
				introButton.setBackgroundResource(R.drawable.mx_tab_jjout);
				worksButton.setBackgroundResource(R.drawable.mx_tab_zpover);
				youliaoButton.setBackgroundResource(R.drawable.mx_tab_ylout);
				// A null adapter means the works list has never loaded, so loading starts at
				// offset 0. Otherwise itemCount resumes from the rows already present; for
				// example, 10 rows shown gives itemCount 10.
				if (this.worksList.getAdapter() == null) {
					this.itemCount = 0;
					loadWorks(itemCount);
					this.gridViews.setVisibility(View.GONE);
					this.infoScrollView.setVisibility(View.GONE);
					this.worksList.setVisibility(View.VISIBLE);
					this.youliaoList.setVisibility(View.GONE);
				} else {

					this.itemCount = this.worksList.getCount();
					this.gridViews.setVisibility(View.GONE);
					this.infoScrollView.setVisibility(View.GONE);
					this.worksList.setVisibility(View.VISIBLE);
					this.youliaoList.setVisibility(View.GONE);
				}

			}
			break;
		case R.id.youliao:// 有料
			if (tabIndex != 3) {
				tabIndex = 3;
				textMsgView.setVisibility(View.GONE);
				photoButton.setBackgroundResource(R.drawable.mx_tab_xcout);
				introButton.setBackgroundResource(R.drawable.mx_tab_jjout);
				worksButton.setBackgroundResource(R.drawable.mx_tab_zpout);
				youliaoButton.setBackgroundResource(R.drawable.mx_tab_ylover);
				// Same lazy rule as the works list: the first visit loads from 0, and later visits
				// set itemCount to the rows already in the youliao list.
				if (this.youliaoList.getAdapter() == null) {
					this.itemCount = 0;
					loadYouliao(itemCount);
					this.gridViews.setVisibility(View.GONE);
					this.infoScrollView.setVisibility(View.GONE);
					this.worksList.setVisibility(View.GONE);
					this.youliaoList.setVisibility(View.VISIBLE);
				} else {
					this.itemCount = this.youliaoList.getCount();
					this.gridViews.setVisibility(View.GONE);
					this.infoScrollView.setVisibility(View.GONE);
					this.worksList.setVisibility(View.GONE);
					this.youliaoList.setVisibility(View.VISIBLE);
				}
			}
			break;

		}

	}

	// 进行腾讯微博的授权，获取request_token
	protected final void startOAuth() {
		// 获取request_token
		Map<String, String> requestMap = new TencentOAuth().getRequestToken();
		requestToken = requestMap.get("oauth_token");
		requestTokenSecret = requestMap.get("oauth_token_secret");

		// 获取用户授权，获得verifier
		StringBuilder builder = new StringBuilder();
		builder.append("oauth_token=");
		builder.append(requestToken);
		// The authorize page receives only the request token as its query parameter. Request code
		// 1 is the value onActivityResult checks.
		String url = "https://open.t.qq.com/cgi-bin/authorize?"
				+ builder.toString();
		final Intent intent = new Intent(this, WebViewActivity.class);
		Bundle bundleIntent = new Bundle();
		bundleIntent.putString("urlStr", url);
		intent.putExtras(bundleIntent);
		startActivityForResult(intent, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent intent) {
		// Both codes must be 1, and request code 1 is the one startOAuth uses. A different result,
		// an empty verifier or an empty access token ends the flow with no message.
		if (requestCode == 1 && resultCode == 1) {
			verifier = intent.getExtras().getString("verifier");
			if (!StringUtils.isEmpty(verifier)) {
				// 获取Access Token
				Map<String, String> accessMap = new TencentOAuth().getAccessToken(
						requestToken, requestTokenSecret, verifier);
				accessToken = accessMap.get("oauth_token");
				accessTokenSecret = accessMap.get("oauth_token_secret");

				if (!StringUtils.isEmpty(accessToken)) {
					// 把相关信息保存到配置文件
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putString("accessToken", accessToken);
					prefsEditor.putString("accessTokenSecret", accessTokenSecret);
					prefsEditor.commit();
					// 进入微博分享页面
					Intent weibo = new Intent(this, WeiBoActivity.class);
					weibo.putExtra("com.weibo.android.accesstoken", accessToken);
					weibo.putExtra("com.weibo.android.token.secret",
							accessTokenSecret);
					weibo.putExtra("com.weibo.android.content",
							app.getShareText());
					weibo.putExtra("com.weibo.android.pic.uri", sharePicPath);
					startActivity(weibo);
				}
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so the analytics agent can time each visit to this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
