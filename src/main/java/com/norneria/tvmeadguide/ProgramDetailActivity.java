/*
 * Shows one TV program's details from the launching intent's extras and offers five actions:
 * sharing to Sina or Tencent weibo, toggling a stored and scheduled reminder, opening the full
 * episode list, and playing the live stream. onCreate reads the extras, fills the views, then
 * starts the background detail load, plus the live-URL load once air time has come. Tencent
 * sharing takes two steps: startAuthorization gets a request token and opens the authorize page
 * for result code 1, and onActivityResult trades the returned verifier for an access token before
 * opening the share screen. Off Wi-Fi, live playback first asks in a popup whose buttons come back
 * to onClick.
 */
package com.norneria.tvmeadguide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.VideoPlayerActivity;
import com.norneria.api.ApiRequests;
import com.norneria.database.RemindDao;
import com.norneria.model.ReminderInfo;
import com.norneria.tools.AppUtils;
import com.norneria.tools.ReminderScheduler;
import com.norneria.tools.TimeUtils;
import com.norneria.tvguide.TVGuide_Content_ProgramListActivity;
import com.norneria.weibo.sina.SinaWeibo;
import com.norneria.weibo.sina.SinaWeiboException;
import com.norneria.weibo.tencent.StringUtils;
import com.norneria.weibo.tencent.TencentOAuth;
import com.norneria.weibo.tencent.WebViewActivity;
import com.norneria.weibo.tencent.WeiBoActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 节目介绍
 * 
 */
public class ProgramDetailActivity extends Activity implements
		OnClickListener {

	/**
	 * Static so the static dismissProgressDialog can reach it without an instance; each
	 * showProgressDialog call replaces the dialog held here.
	 */
	static Dialog progressDialog; // 加载进度框

	private ApiRequests apiRequests;

	/**
	 * Anchor and parent for the play-confirmation popup, which is centred on it.
	 */
	private View rootLayout; // 点击直播源后，显示在的弹窗上的view
	ImageView recommendImage;
	private Button shareButton;
	private Button backButton;
	// 按钮
	Button remindButton;

	private Button allPlayButton;
	Button liveUrlButton;
	// 显示的文本信息view
	private TextView programNameView, playTimeView;
	TextView specificNameView;
	private ImageView channelLogo;

	View recommendLayout; // 推荐view
	TextView introView;
	private String channelName, programName, channelTitle; // 节目转播的电视台名称,节目名称,电视LOGO名称
	String playTime;

	int channelId;
	int seriesNum;
	int channelCid;
	private String requestToken;
	private String requestTokenSecret;
	private String verifier;
	String shareText;// 微博分享的具体内容

	String accessToken;
	String accessTokenSecret;

	String pictureUrl, playPath;
	RemindDao reminderStore;
	/**
	 * Created once in onCreate and reused, so each new reminder overwrites this same object before
	 * it is saved and scheduled.
	 */
	private ReminderInfo reminderItem; // 提醒

	ImageView programImage; // 显示节目图片

	Handler handler = new ProgramDetailHandler(this);

	Thread worker;

	private PopupWindow playPopup;

	String shareImageUri;

	SharedPreferences preferences;

	PopupWindow sharePopup;

	/**
	 * 使用已保存的新浪微博授权发送分享内容
	 */
	void shareToSina(String content, String picUri) throws SinaWeiboException {
		// Uses the token pair already held by the shared SinaWeibo instance; it does not start an
		// authorization flow.
		SinaWeibo weibo = SinaWeibo.getInstance();
		SinaWeibo.share(this, weibo.getAccessToken().getToken(),
				weibo.getAccessToken().getSecret(), content, picUri);
	}

	/**
	 * 切换节目提醒，与点击提醒按钮相同
	 */
	void toggleReminder() {
		// Goes through the same reminder branch of onClick, so the add, cancel and already-airing
		// rules all apply.
		onClick(remindButton);
	}

	static void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	void showProgressDialog() {
		progressDialog = new Dialog(this, R.style.MyDialog);
		progressDialog.setContentView(R.layout.view_dialog_progressbar);
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	/**
	 * The request token and secret go into fields because onActivityResult needs them to exchange
	 * the verifier; request code 1 is the value checked there.
	 */
	protected final void startAuthorization() {
		TencentOAuth tencentOAuth = new TencentOAuth();
		Map tokens = tencentOAuth.getRequestToken();
		requestToken = (String) tokens.get("oauth_token");
		requestTokenSecret = (String) tokens.get("oauth_token_secret");
		String userAuthorURL = "oauth_token=" + requestToken;
		Intent intent = new Intent(this, WebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("urlStr",
				"https://open.t.qq.com/cgi-bin/authorize?" + userAuthorURL);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 1 with result code 1 is handled; any other result is ignored, and an
		// empty verifier or access token stops the flow before anything is saved.
		if (requestCode == 1 && resultCode == 1) {
			verifier = data.getExtras().getString("verifier");
			if (StringUtils.isEmpty(verifier)) {
				return;
			}
			TencentOAuth tencentOAuth = new TencentOAuth();
			Map tokens = tencentOAuth.getAccessToken(requestToken, requestTokenSecret,
					verifier);
			accessToken = (String) tokens.get("oauth_token");
			accessTokenSecret = (String) tokens.get("oauth_token_secret");
			if (StringUtils.isEmpty(accessToken)) {
				return;
			}
			// Stores the access pair in preferences under these two keys, then passes it with the
			// share text and image URI to the Tencent share screen.
			Editor editor = preferences.edit();
			editor.putString("accessToken", accessToken);
			editor.putString("accessTokenSecret", accessTokenSecret);
			editor.commit();
			Intent intent = new Intent(this, WeiBoActivity.class);
			intent.putExtra("com.weibo.android.accesstoken", accessToken);
			intent.putExtra("com.weibo.android.token.secret", accessTokenSecret);
			intent.putExtra("com.weibo.android.content", shareText);
			intent.putExtra("com.weibo.android.pic.uri", shareImageUri);
			this.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// Serves this screen's own buttons and the confirm and cancel buttons of the play popup,
		// since the live-URL branch registers this activity as their listener.
		switch (v.getId()) {
		case R.id.btn_confirm:
			// Confirm in the play popup plays playPath despite the missing Wi-Fi, then closes the
			// popup.
			Intent intent1 = new Intent(this, VideoPlayerActivity.class);
			intent1.putExtra("path", playPath);
			startActivity(intent1);
			if (playPopup != null) {
				playPopup.dismiss();
			}
			break;
		case R.id.btn_cancel:
			if (playPopup != null) {
				playPopup.dismiss();
			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.btnShare:
			View sharePopupView = LayoutInflater.from(this).inflate(
					R.layout.share, null);
			sharePopup = new PopupWindow(sharePopupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// 使其聚集
			sharePopup.setFocusable(true);
			// A background drawable is set so that outside touches can close the popup.
			sharePopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
			sharePopup.setOutsideTouchable(true);
			sharePopup.showAsDropDown(shareButton, 0, 0);

			Button btnShare2Sina = (Button) sharePopupView
					.findViewById(R.id.btnShare2Sina);
			Button btnShare2QQ = (Button) sharePopupView
					.findViewById(R.id.btnShare2QQ);
			btnShare2Sina.setOnClickListener(new SinaShareClickListener(this));

			btnShare2QQ.setOnClickListener(new WeiboShareClickListener(this));

			break;

		// Opens the program list with this program's series number, channel id and name;
		// subjectORsearch and type are fixed at 1.
		case R.id.btnAllPlay:
			Intent intent = new Intent();
			intent.putExtra("subjectORsearch", 1);
			intent.putExtra("type", 1);
			intent.putExtra("dramaseriesNum", seriesNum);
			intent.putExtra("Cid", channelId);
			intent.putExtra("subName", programName);
			intent.setClass(ProgramDetailActivity.this, TVGuide_Content_ProgramListActivity.class);
			this.startActivity(intent);
			break;

		case R.id.btnRemind:
			// Reminders are keyed by the pair (channelCid, playTime); when one exists, its
			// schedule is cancelled before the row is deleted and the button icon is reset.
			if (reminderStore.hasRemind(channelCid, playTime)) {
				remindButton.setBackgroundResource(R.drawable.btn_reminder_selector);
				new ReminderScheduler(this).cancelReminder(reminderStore.getRemind(channelCid, playTime));
				reminderStore.deleteRemind(channelCid, playTime);
				AppUtils.showToast(this, "节目提醒已取消！");
			} else {
				// A new reminder is made only when playTime lies in the future; for example, one
				// minute ahead it is saved and scheduled, while a time already past shows only the
				// now-airing toast.
				if (TimeUtils.timeStrToLong(playTime, TimeUtils.dateTimeFormat) > System
						.currentTimeMillis()) {
					reminderItem.setChannelId(channelId);
					reminderItem.setTitle(programName);
					reminderItem.setDate(playTime);
					// Fields are copied as they stand: the channel name goes to airTime, the logo
					// name to remark, and the series number to channel as text.
					reminderItem.setAirTime(channelName);
					reminderItem.setRemark(channelTitle);
					reminderItem.setProgramId(channelCid);
					reminderItem.setChannel(String.valueOf(seriesNum));
					reminderItem.setDefaultAdvance();
					reminderItem.setType(0);
					// The row is saved before scheduling, and the button is switched to the second
					// selector, which marks a set reminder.
					reminderStore.saveRemind(reminderItem);
					remindButton.setBackgroundResource(R.drawable.btn_reminder_selector2);
					AppUtils.showToast(this, programName + "已经加入提醒列表");
					ReminderScheduler reminderScheduler = new ReminderScheduler(
							this);
					reminderScheduler.setReminder(reminderItem);
				} else {
					AppUtils.showToast(this, programName + "正在" + channelName
							+ "电视台播放中，快去观看吧！");
				}
			}
			break;

		case R.id.btnLiveUrl:
			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = manager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// A null NetworkInfo counts as not on Wi-Fi, so the confirmation popup is shown.
			State wifi = netInfo == null ? null : netInfo.getState();

			if ((wifi != null && NetworkInfo.State.CONNECTED == wifi)) {
				// URLs containing this host are passed to whatever app handles ACTION_VIEW for the
				// URI; all other URLs play in VideoPlayerActivity.
				if (playPath.contains("203.0.113.27")) {
					Intent intent_1 = new Intent();
					intent_1.setAction(Intent.ACTION_VIEW);
					intent_1.addCategory(Intent.CATEGORY_DEFAULT);
					intent_1.setData(Uri.parse(playPath));
					this.startActivity(intent_1);
				} else {
					Intent intent_1 = new Intent(this,
							VideoPlayerActivity.class);
					intent_1.putExtra("path", playPath);
					this.startActivity(intent_1);
				}
			} else {
				View view = LayoutInflater.from(getApplicationContext())
						.inflate(
								R.layout.tvguide_teleplay_include_playvideodialog,
								null);

				Button btn_confirm = (Button) view
						.findViewById(R.id.btn_confirm);
				btn_confirm.setOnClickListener(this);
				Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
				btn_cancel.setOnClickListener(this);

				// 创建一个PopuWidow对象
				playPopup = new PopupWindow(rootLayout, 382, 162);
				playPopup.setContentView(view);
				playPopup.setFocusable(true);
				playPopup.setBackgroundDrawable(new BitmapDrawable());

				playPopup
						.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.tvmeadguide_programdetail);

		apiRequests = new ApiRequests();

		Intent intent;
		// If the extras are missing, the toast is shown but setup goes on with the fields at their
		// defaults (0 or null).
		try {
			intent = this.getIntent();

			this.channelId = intent.getExtras().getInt("pid");
			this.seriesNum = intent.getExtras().getInt("sid");
			this.channelCid = intent.getExtras().getInt("Cid");
			this.channelName = intent.getExtras().getString("ChannelName");
			this.programName = intent.getExtras().getString("pName");
			this.playTime = intent.getExtras().getString("PlayTime");
			this.channelTitle = intent.getExtras().getString("ChannelTitle");
		} catch (Exception err) {
			AppUtils.showToast(this, "参数非法！");
		}

		// Built once here from the extras; the Tencent share flow sends this text.
		shareText = "我正在看\"#" + this.channelName + "#电视台的#" + this.programName
				+ "#\",快来一起边看边聊吧！ @示例账号";

		rootLayout = findViewById(R.id.rootLayout);
		introView = (TextView) this.findViewById(R.id.tvProgramIntro);
		recommendLayout = this.findViewById(R.id.recommendLayout);

		this.shareButton = (Button) this.findViewById(R.id.btnShare);
		this.shareButton.setOnClickListener(this);

		this.remindButton = (Button) this.findViewById(R.id.btnRemind);
		this.remindButton.setOnClickListener(this);

		this.allPlayButton = (Button) this.findViewById(R.id.btnAllPlay);
		this.allPlayButton.setOnClickListener(this);

		this.liveUrlButton = (Button) this.findViewById(R.id.btnLiveUrl);
		this.liveUrlButton.setOnClickListener(this);
		this.backButton = (Button) this.findViewById(R.id.btnBack);
		this.backButton.setOnClickListener(new FinishClickListener(this));
		this.programImage = (ImageView) this.findViewById(R.id.ivProgramImage);

		this.programNameView = (TextView) this.findViewById(R.id.tvProgramName);

		this.channelLogo = (ImageView) this.findViewById(R.id.ivChannelLogo);

		this.playTimeView = (TextView) this.findViewById(R.id.tvPlayTime);

		recommendImage = (ImageView) findViewById(R.id.ivRecommod);
		reminderStore = new RemindDao(this);
		reminderItem = new ReminderInfo();
		specificNameView = (TextView) this.findViewById(R.id.tvSpecificName);

		programNameView.setText(this.programName);
		playTimeView.setText(TimeUtils.formatChineseDate(this.playTime));

		try {
			// getIdentifier returns 0 when no drawable has the channelTitle name, so the tvno
			// image is shown then, and also on any exception.
			int logoResId = this.getResources().getIdentifier(this.channelTitle,
					"drawable", this.getPackageName());
			if (logoResId > 0) {
				channelLogo.setImageResource(logoResId);
			} else {
				channelLogo.setImageResource(R.drawable.tvno);
			}
		} catch (Exception err) {
			channelLogo.setImageResource(R.drawable.tvno);
		}
		// LoadLiveUrlTask runs only once playTime has been reached or passed. The detail task
		// below always runs.
		if (TimeUtils.timeStrToLong(this.playTime, TimeUtils.dateTimeFormat) <= System
				.currentTimeMillis())// 判断当前时间是否晚于节目播放时间
		{
			new LoadLiveUrlTask(this).execute("");
		}
		// Runs whether or not the live-URL task started.
		new ProgramDetailLoadTask(this).execute("");// 执行异步请求处理节目详情内容
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to Umeng analytics, paired with the onResume call.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
