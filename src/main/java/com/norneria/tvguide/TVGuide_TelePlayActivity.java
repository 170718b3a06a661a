/*
 * Shows the detail page of one TV serial, identified by the "Sid" extra, as four panels (info,
 * photo album, episode analysis and comments) that onClick switches between, with tabIndex
 * recording the visible one. onCreate binds every view, registers this activity as the click
 * listener for the buttons and then starts LoadTelePlayDetailsTask for sid. On the analysis panel,
 * episodes are picked through ten fixed buttons. showEpisodeButtons labels them from a range
 * string and can request that range with LoadEpisodeRangeTask, and each button looks up its
 * ChannelInfo in episodeMap by its parsed label. The package-level static helpers take the
 * activity as a parameter and act on its private fields for other classes in the package. Sharing
 * goes through a popup with Sina and Tencent listeners, and the Tencent token exchange runs
 * through WebViewActivity and onActivityResult.
 */
package com.norneria.tvguide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.norneria.VideoPlayerActivity;
import com.norneria.adapter.AlbumAdapter;
import com.norneria.adapter.StarAdapter;
import com.norneria.adapter.TeleplayListAdapter;
import com.norneria.adapter.TeleplayStarAdapter;
import com.norneria.api.ApiRequests;
import com.norneria.model.ChannelInfo;
import com.norneria.model.NewsItem;
import com.norneria.tools.ImageLoader;
import com.norneria.tools.AppUtils;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ImageLoader2;
import com.norneria.tools.ListViewHelper;
import com.norneria.weibo.sina.SinaWeibo;
import com.norneria.weibo.sina.SinaWeiboException;
import com.norneria.weibo.tencent.StringUtils;
import com.norneria.weibo.tencent.TencentOAuth;
import com.norneria.weibo.tencent.WebViewActivity;
import com.norneria.weibo.tencent.WeiBoActivity;
import com.norneria.widget.CustomGallery;
import com.norneria.widget.GalleryWidgetAdapterView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 节目详情页面 
 * */
public class TVGuide_TelePlayActivity extends Activity implements View.OnClickListener {
	/**
	 * Assigned this activity in onCreate, so it holds the most recently created instance.
	 */
	private static TVGuide_TelePlayActivity instance;

    /************************ 内容主体布局 ************************/
	//主体根布局
	private View rootView;
	//标题部分节目名称
	private TextView subjectNameView;
	//导航按钮
	private Button backButton;
	/**
	 * The three tab buttons and youliaoButton swap between the over and out drawables in onClick
	 * to mark which panel is showing.
	 */
	private Button infoTabButton;
	private Button albumTabButton;
	private Button analysisTabButton;
	//内容主体部分节目名称
	TextView subjectTextView;
	//互动评论部分
	private Button youliaoButton;
	
    /************** 【资料】布局 **************/
    //剧集播出信息
	ImageView programPicView;
	TextView playtimeView;
	TextView dramaSeriesView;
    //主演信息
	Gallery gallery;
	/**
	 * Created in onCreate. Both gallery and galleryWidget get their own
	 * TelePlayStarItemClickListener.
	 */
	TeleplayStarAdapter galleryAdapter;
    //剧情介绍
	TextView conIntroView;
	//地区   类型   制作人 导演   剧集播出相关
	TextView districtView;
	TextView flowerFilmsView;
	TextView producerView;
	TextView directorView;
	TextView writePlayView;
	private TextView protagonistView;
	TextView themeSongView;
	
	View zhuyanView;
	private CustomGallery galleryWidget;
	
    //观看正片列表
	View videoListContainer;
	ListView videoList;
	/**
	 * Created in onCreate together with the other adapters before the details task is started.
	 */
	TeleplayListAdapter videoAdapter;//节目列表适配器
	private Button allPlayButton;
	private Button currentPlayButton;
	private Button todayPlayButton;
    
    /************** 【相册】布局 **************/
	//相册展示图片列表
	ArrayList photoUrls;
	/**
	 * Shows photoGridAdapter, which showPhotoAlbum attaches the first time the album tab opens
	 * with photoUrls set.
	 */
	private GridView photoGrid;
	/**
	 * Built lazily and only once: while it is non-null, later calls to showPhotoAlbum skip the
	 * image loading and leave the grid adapter as it is.
	 */
	AlbumAdapter photoGridAdapter;
	private View photoAlbumView;
	
	/************** 【分析】布局 **************/
	//分享布局部分
	PopupWindow sharePopup;
	/**
	 * NewsItem wrappers whose link is each photo URL, in the same order as photoUrls. Rebuilt on
	 * each showPhotoAlbum call with a non-empty photoUrls, and otherwise left as before, which may
	 * be null.
	 */
	List photoList;
	//剧集范围选择布局
	private com.norneria.adapter.JujiGalleryAdapter rangeAdapter;
	/**
	 * Range selector shown when there are more than ten episodes. Selections are handled by
	 * TelePlayEpisodeSelectListener.
	 */
	private GalleryWidgetAdapterView rangeGallery;
	/**
	 * Holds the ten episode buttons. Hidden on the analysis panel when episodeCount is zero.
	 */
	private View episodeButtonArea;
	/**
	 * A range string taken from rangeAdapter item 0 when the adapter is first built and handed to
	 * showEpisodeButtons.
	 */
	String selectedRange;
	/**
	 * The code of the selected episode. It is sent as the "path" extra to VideoPlayerActivity, and
	 * its emptiness decides whether prevueButton shows.
	 */
	String episodeUrl;//正片回看预览地址
	Button prevueButton;
	/**
	 * Episode number (Integer key) to ChannelInfo. onClick treats a null map, or a missing key for
	 * a button's label, as data not yet arrived and ignores the tap.
	 */
	Map episodeMap;
	/**
	 * Starts as an empty ChannelInfo from onCreate so it is non-null before any episode is picked.
	 * Each episode button tap replaces it.
	 */
	ChannelInfo currentEpisode;
	/**
	 * Replaced on every showProgressDialog call, so dismissProgressDialog reaches only the latest
	 * dialog.
	 */
	Dialog progressDialog;
	/**
	 * Local file path from AppUtils.createSdcardFile(picUrl), set when the share popup opens. Used
	 * as the picture for both share targets and reset to null by clearPicPath.
	 */
	String picPath;
	/**
	 * Only dismissed in this class, by the save_pic and suddenly_turn_hostile cases.
	 */
	PopupWindow savePicPopup;
	String picUrl;
	/**
	 * Index 0 to 9 of the highlighted entry in episodeButtons. It starts at 0, matching
	 * showEpisodeButtons and the ten-or-fewer path, which both highlight button 0.
	 */
	int selectedIndex=0;
	int selectedRangeIndex=0;
	/**
	 * Total episode count. At 0 the analysis panel stays hidden, up to 10 uses the buttons
	 * directly, and above 10 adds the range gallery.
	 */
	int episodeCount=0;
	TextView episodeTitleView;
	private Button currentEpisodeButton;
	/**
	 * Episode number sent as the "dramaseriesNum" extra by the currentJi button. Set from a tapped
	 * button's label or from the start of a parsed range.
	 */
	int currentEpisodeNumber=1;
    
	/**
	 * The ten buttons jj01 to jj10, stored in that order in onCreate. The switch cases jj01 to
	 * jj10 rely on index i matching the (i+1)-th button.
	 */
	private Button[] episodeButtons=new Button[10];
	private String episodeText;

	/**
	 * When true, showEpisodeButtons also requests episode data for the range it parsed. It is set
	 * just before the first range is shown.
	 */
	boolean rangeLoadPending = false;
	/**
	 * onClick checks only whether this is empty, to decide if the ten-or-fewer episode list still
	 * needs its first request. While it stays empty, each switch to the analysis tab requests
	 * again.
	 */
	Map loadedEpisodes = new HashMap();

	/************** 【互动评论】布局 **************/
	//互动评论部分
	String shareText;
	/** 腾讯开放平台   获取授权 */
	String accessToken;
	String accessTokenSecret;
	/**
	 * Request token and secret from fetchRequestToken. They are kept between requestTencentToken
	 * and onActivityResult, which needs them for the access token exchange.
	 */
	private String requestToken;
	private String requestTokenSecret;
	private String oauthVerifier;
	private View youliaoView;
	/**
	 * onActivityResult writes the Tencent access token and secret here under the keys
	 * "accessToken" and "accessTokenSecret".
	 */
	SharedPreferences prefs;
	StarAdapter youliaoAdapter;
	TextView textMsgView;
	/**
	 * Confirm dialog shown before playing an episode when Wi-Fi is not connected. Both its buttons
	 * route back to onClick.
	 */
	private PopupWindow prevuePopup;
	ListView youliaoList;
	/**
	 * Offset passed to loadYouliao. It is reset to 0 on the first open of the comment tab, and on
	 * later opens it is set to the list's current item count.
	 */
	int youliaoPage = 0;
	int pageSize = 10;

	/***************** 【播出分析】布局 ******************/
	private ScrollView infoScroll;
	/**
	 * Analysis panel container. It is only made visible when episodeCount is above zero.
	 */
	private ScrollView analysisScroll;

	/***************** 数据 ******************/
	private int startEpisode;
	/**
	 * With startEpisode, these are the bounds parsed by showEpisodeButtons. They keep their
	 * previous values when the range string matches no length branch.
	 */
	private int endEpisode;
	TVNews2Activity app;
	/**
	 * -1 when the launching intent has no "Sid" extra. It is passed unchanged to every request and
	 * program-list intent.
	 */
	int sid;
	private ApiRequests apiClient;
	ImageLoader imageLoader;
	String subName;

	/***************** 逻辑权限数据 ****************/
	private int tabIndex = 1;//标记当前显示的是哪个tab导航 
	private boolean loading = false;
	private String text = "";
 
	/**
	 * Created during construction with this activity, before onCreate runs.
	 */
	Handler handler = new TelePlayHandler(this);

	/**
	 * Package-level helpers from here to dismissProgressDialog each take the activity explicitly
	 * and change or call one of its members.
	 */
	static void resetEpisodeNumber(TVGuide_TelePlayActivity activity) {
		activity.currentEpisodeNumber = 1;
	}

	static void resetSelectedIndex(TVGuide_TelePlayActivity activity) {
		activity.selectedIndex = 0;
	}

	/**
	 * Each call builds a new dialog with the progress bar layout and shows it at once, replacing
	 * any earlier reference in progressDialog.
	 */
	static void showProgressDialog(TVGuide_TelePlayActivity activity) {
		activity.progressDialog = new Dialog(activity, R.style.MyDialog);
		activity.progressDialog.setContentView(R.layout.view_dialog_progressbar);
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}

	static void clearPicPath(TVGuide_TelePlayActivity activity) {
		activity.picPath = null;
	}

	static void loadYouliaoOf(TVGuide_TelePlayActivity activity, int offset) {
		activity.loadYouliao(offset);
	}

	static void showEpisodeButtonsOf(TVGuide_TelePlayActivity activity, String range) {
		activity.showEpisodeButtons(range);
	}

	//分享到新浪微博
	static void shareToSina(TVGuide_TelePlayActivity activity, String picPath) throws SinaWeiboException {
		// Uses the access token and secret stored on the SinaWeibo singleton, plus the
		// application's share text and the given picture path. A SinaWeiboException from share
		// goes to the caller.
		SinaWeibo weibo = SinaWeibo.getInstance();
		SinaWeibo.share(activity, weibo.getAccessToken().getToken(), weibo.getAccessToken().getSecret(),
				activity.app.getShareText(), picPath);
	}

	/**
	 * Does nothing when no dialog has been created yet.
	 */
	static void dismissProgressDialog(TVGuide_TelePlayActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * The offset goes to LoadTelePlayYouliaoTask as is. The comment tab passes youliaoPage here.
	 */
	private void loadYouliao(int offset) {
		// Each call starts a new task; nothing here stops a second request while one is running.
		new LoadTelePlayYouliaoTask(this, this, offset).execute("");
	}
	
	/***********************
	 * 加载指定范围的剧集
	 * 
	 * @param sid
	 *            节目id
	 * @param begin
	 *            起始集数
	 * @param end
	 *            结束集数
	 */
	private void loadEpisodeRange(int sid, int begin, int end) {
		// Hands sid and the episode bounds to a new LoadEpisodeRangeTask. onClick passes 1 to
		// episodeCount, and showEpisodeButtons passes the bounds it parsed.
		new LoadEpisodeRangeTask(this, this, sid, begin, end)
				.execute("");
	}

	/**
	 * 根据剧集范围显示选集按钮
	 * 
	 * @param range
	 *            剧集范围，如 1-10
	 */
	private void showEpisodeButtons(String range) {
		// Each length branch below fixes where the start and end digits sit. For length 4 the
		// start is 1 digit and the end 2, for 5 both are 2, for 6 the start is 2 and the end 3,
		// and for 7 both are 3. Lengths outside 4 to 7 match no branch, so the buttons stay as
		// they were while the panel is still made visible.
		episodeButtonArea.setVisibility(View.VISIBLE);
		int len = range.length();
		int j = 0;
		int i;
		// Example "1-10": substring(0,1) is "1" and substring(2,4) is "10", so buttons 0 to 9 are
		// labelled 1 to 10.
		if (len == 4) {
			String startTxt = range.substring(0, 1);// 起始集数
			String endTxt = range.substring(2, 4);// 结束集数
			startEpisode = Integer.parseInt(startTxt);
			endEpisode = Integer.parseInt(endTxt);
			DebugLog.log("sk", "起始集数------->>" + startEpisode);
			DebugLog.log("sk", "结束集数------->>" + endEpisode);
			i = startEpisode;
			// j counts from 0 into the ten-element array, so the range must span at most ten
			// episodes or the loop runs past index 9. Button 0 gets the selected look (lbg_over,
			// black text) and the others the normal look.
			while (i <= endEpisode) {
				episodeButtons[j].setText(i + "");
				episodeButtons[j].setVisibility(View.VISIBLE);
				if (j == 0) {
					episodeButtons[j]
							.setBackgroundResource(R.drawable.lbg_over);
					episodeButtons[j].setTextColor(Color.BLACK);
				} else {
					episodeButtons[j].setBackgroundResource(R.drawable.lbg_out);
					episodeButtons[j].setTextColor(Color.WHITE);
				}
				i++;
				j++;
			}
			// Hides the buttons past the last label. For example, "11-15" gives a span of 4, so
			// buttons 5 to 9 are set to GONE.
			if (endEpisode - startEpisode < 9) {
				i = endEpisode - startEpisode + 1;
				while (i < 10) {
					episodeButtons[i].setVisibility(View.GONE);
					i++;
				}
			}
		}
		// Example "11-20": substring(0,2) is "11" and substring(3,5) is "20".
		if (len == 5) {
			String startTxt = range.substring(0, 2);// 起始集数
			String endTxt = range.substring(3, 5);// 结束集数
			startEpisode = Integer.parseInt(startTxt);
			endEpisode = Integer.parseInt(endTxt);
			DebugLog.log("sk", "起始集数------->>" + startEpisode);
			DebugLog.log("sk", "结束集数------->>" + endEpisode);
			i = startEpisode;
			while (i <= endEpisode) {
				episodeButtons[j].setText(i + "");
				episodeButtons[j].setVisibility(View.VISIBLE);
				if (j == 0) {
					episodeButtons[j]
							.setBackgroundResource(R.drawable.lbg_over);
					episodeButtons[j].setTextColor(Color.BLACK);
				} else {
					episodeButtons[j].setBackgroundResource(R.drawable.lbg_out);
					episodeButtons[j].setTextColor(Color.WHITE);
				}
				i++;
				j++;
			}
			if (endEpisode - startEpisode < 9) {
				i = endEpisode - startEpisode + 1;
				while (i < 10) {
					episodeButtons[i].setVisibility(View.GONE);
					i++;
				}
			}
		}
		// Example "91-100": substring(0,2) is "91" and substring(3,6) is "100", a span of ten
		// buttons.
		if (len == 6) {
			String startTxt = range.substring(0, 2);// 起始集数
			String endTxt = range.substring(3, 6);// 结束集数
			startEpisode = Integer.parseInt(startTxt);
			endEpisode = Integer.parseInt(endTxt);
			DebugLog.log("sk", "起始集数------->>" + startEpisode);
			DebugLog.log("sk", "结束集数------->>" + endEpisode);
			i = startEpisode;
			while (i <= endEpisode) {
				episodeButtons[j].setText(i + "");
				episodeButtons[j].setVisibility(View.VISIBLE);
				if (j == 0) {
					episodeButtons[j]
							.setBackgroundResource(R.drawable.lbg_over);
					episodeButtons[j].setTextColor(Color.BLACK);
				} else {
					episodeButtons[j].setBackgroundResource(R.drawable.lbg_out);
					episodeButtons[j].setTextColor(Color.WHITE);
				}
				i++;
				j++;
			}
			if (endEpisode - startEpisode < 9) {
				i = endEpisode - startEpisode + 1;
				while (i < 10) {
					episodeButtons[i].setVisibility(View.GONE);
					i++;
				}
			}
		}
		// Example "101-110": substring(0,3) is "101" and substring(4,7) is "110".
		if (len == 7) {
			String startTxt = range.substring(0, 3);// 起始集数
			String endTxt = range.substring(4, 7);// 结束集数
			startEpisode = Integer.parseInt(startTxt);
			endEpisode = Integer.parseInt(endTxt);
			DebugLog.log("sk", "起始集数------->>" + startEpisode);
			DebugLog.log("sk", "结束集数------->>" + endEpisode);
			i = startEpisode;
			while (i <= endEpisode) {
				episodeButtons[j].setText(i + "");
				episodeButtons[j].setVisibility(View.VISIBLE);
				if (j == 0) {
					episodeButtons[j]
							.setBackgroundResource(R.drawable.lbg_over);
					episodeButtons[j].setTextColor(Color.BLACK);
				} else {
					episodeButtons[j].setBackgroundResource(R.drawable.lbg_out);
					episodeButtons[j].setTextColor(Color.WHITE);
				}
				i++;
				j++;
			}
			if (endEpisode - startEpisode < 9) {
				i = endEpisode - startEpisode + 1;
				while (i < 10) {
					episodeButtons[i].setVisibility(View.GONE);
					i++;
				}
			}
		}

		// The first label is the highlighted one, so the current episode becomes the range start.
		// Note that selectedIndex is not touched here.
		currentEpisodeNumber = startEpisode;
		// The range's episode data is only requested while rangeLoadPending is set. Otherwise only
		// the labels change.
		if (rangeLoadPending) {
			loadEpisodeRange(sid, startEpisode, endEpisode);
		}
	}

	 /*********************
	 * 加载并展示节目相册图片
	 *****************************/
	private void showPhotoAlbum() {
		// Does nothing until photoUrls has been set. Each element is cast to String, so the list
		// must hold only URL strings.
		if (photoUrls != null) {
			DebugLog.log("sk", "电视剧相册List的大小是----->"
					+ photoUrls.size());
			if (photoGridAdapter == null) {
				photoGridAdapter = new AlbumAdapter(this);
				photoGridAdapter.setItems(photoUrls);
				for (int i = 0; i < photoUrls.size(); i++) {
					String url = (String) photoUrls.get(i);
					// ImageLoader2 is given the slot index i and a callback bound to this
					// activity. A non-null bitmap returned at once is stored at index i, and for a
					// null result nothing is stored in this method.
					Bitmap bitmap = new ImageLoader2(this, i).loadImage(url, new TelePlayPhotoImageCallback(this));
					if (bitmap != null) {
						DebugLog.log("sk", "bitmap不为空的时候加载的"+i+"位置的图片url是=======>"+url);
						photoGridAdapter.putBitmap(i, bitmap);
					} else {
						DebugLog.log("sk", "bitmap为空的时候加载的"+i+"位置的图片url是=======>"+url);
					}
				}
				photoGrid.setAdapter(photoGridAdapter);
			}
			
			// An empty photoUrls leaves photoList as it was, which may be null.
			if (photoUrls.size() > 0) {
				photoList = new ArrayList();
				for (int j = 0; j < photoUrls.size(); j++) {
					NewsItem sinfo = new NewsItem();
					String url = (String) photoUrls.get(j);
					DebugLog.log("sk", "将<String>photo中的图片地址转入ArrayList<StarInfo>sList=====》》 "+ url);
					sinfo.setLink(url);
					DebugLog.log("sk", "存入StarInfo-sinfo 中的图片地址是=====》》 "
									+ sinfo.getLink());
					photoList.add(sinfo);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the program-list and prevue cases use this intent; the other cases ignore it.
		Intent localIntent = new Intent();
		// An episode button does nothing until the episodes of its range have arrived.
		for (int i = 0; i < episodeButtons.length; i++) {
			if (v == episodeButtons[i] && (episodeMap == null
					|| episodeMap.get(Integer.parseInt(episodeButtons[i].getText().toString())) == null)) {
				return;
			}
		}
		// The tab cases first check tabIndex, so tapping the tab already shown changes nothing.
		switch (v.getId()) {
	    case R.id.back:
			finish();
			break;
		case R.id.information:
			if (tabIndex != 1) {
				tabIndex = 1;
				infoTabButton.setBackgroundResource(R.drawable.tvtab_lover);
				albumTabButton.setBackgroundResource(R.drawable.tvtab_mout);
				analysisTabButton.setBackgroundResource(R.drawable.tvtab_mout);
				youliaoButton.setBackgroundResource(R.drawable.tvtab_rout);
		    	infoScroll.setVisibility(View.VISIBLE);
				photoAlbumView.setVisibility(View.GONE);
				analysisScroll.setVisibility(View.GONE);
				youliaoView.setVisibility(View.GONE);
			}
			break;
		// showPhotoAlbum runs on every switch to this tab, but the grid adapter and image loading
		// happen only on the first run with photoUrls set.
		case R.id.photo_album:
			if (tabIndex != 2) {
				tabIndex = 2;
				infoTabButton.setBackgroundResource(R.drawable.tvtab_lout);
				albumTabButton.setBackgroundResource(R.drawable.tvtab_mover);
				analysisTabButton.setBackgroundResource(R.drawable.tvtab_rout);
				youliaoButton.setBackgroundResource(R.drawable.tvtab_rout);
				infoScroll.setVisibility(View.GONE);
				photoAlbumView.setVisibility(View.VISIBLE);
				analysisScroll.setVisibility(View.GONE);
				youliaoView.setVisibility(View.GONE);
				showPhotoAlbum();
			}
			break;
		case R.id.analysis:
			if (tabIndex != 3) {
				tabIndex = 3;
				infoTabButton.setBackgroundResource(R.drawable.tvtab_lout);
				albumTabButton.setBackgroundResource(R.drawable.tvtab_mout);
				analysisTabButton.setBackgroundResource(R.drawable.tvtab_mover);
				youliaoButton.setBackgroundResource(R.drawable.tvtab_rout);
				infoScroll.setVisibility(View.GONE);
				photoAlbumView.setVisibility(View.GONE);
				
				// With no episodes the analysis panel stays hidden even though its tab is marked
				// selected.
				if (episodeCount > 0) {
					analysisScroll.setVisibility(View.VISIBLE);
				} else {
					analysisScroll.setVisibility(View.GONE);
				}
				youliaoView.setVisibility(View.GONE);
				
				if (episodeCount > 0) {
					// More than ten episodes: the range list from AppUtils.buildRangeList is built
					// once. Its first item is shown with rangeLoadPending set, so
					// showEpisodeButtons also requests that range's data.
					if (episodeCount > 10) {
						if (rangeAdapter == null) {
							List localList = AppUtils.buildRangeList(episodeCount + "");
							rangeAdapter = new com.norneria.adapter.JujiGalleryAdapter(this, localList);
							rangeGallery.setAdapter(rangeAdapter);
							selectedRange=(String) rangeAdapter.getItem(0);
							rangeLoadPending=true;
							showEpisodeButtons(selectedRange);
						}
					}else if(episodeCount <= 10){
						//首次请求数据
						if(loadedEpisodes.size()==0){
							loadEpisodeRange(sid, 1,episodeCount);
							episodeButtonArea.setVisibility(View.VISIBLE);
							for(int i=episodeCount;i<10;i++){
								episodeButtons[i].setVisibility(View.GONE);
							}
							int position=0;
							for(int i=1;i<episodeCount+1;i++){
								episodeButtons[position].setText(i+ "");
								episodeButtons[position].setVisibility(View.VISIBLE);
								if (position == 0) {
									episodeButtons[position].setBackgroundResource(R.drawable.lbg_over);
									episodeButtons[position].setTextColor(Color.BLACK);
								} else {
									episodeButtons[position].setBackgroundResource(R.drawable.lbg_out);
									episodeButtons[position].setTextColor(Color.WHITE);
								}
								position++;
							}
						}
						rangeGallery.setVisibility(View.GONE);
					}
				} else {
					// No episodes: both the range selector and the button row are hidden.
					rangeGallery.setVisibility(View.GONE);
					episodeButtonArea.setVisibility(View.GONE);//分析页   选集   隐藏
				}
			}
			break;		
		// The program-list cases all send Cid=sid, subName and subjectORsearch=1. They differ only
		// in "type": 1 here, 5 for currentJi (with dramaseriesNum), 3 for currentPlay and 4 for
		// todayPlay.
		case R.id.allPlay:
			//全部发布的影视列表
			localIntent.setClass(this,
					TVGuide_Content_ProgramListActivity.class);
			localIntent.putExtra("Cid", sid);
			localIntent.putExtra("type", 1);
			localIntent.putExtra("subName", subName);
			localIntent.putExtra("subjectORsearch", 1);
			startActivity(localIntent);
			break;
		case R.id.youliaobtn:
			if (tabIndex != 4) {
				tabIndex = 4;
				infoScroll.setVisibility(View.GONE);
				photoAlbumView.setVisibility(View.GONE);
				analysisScroll.setVisibility(View.GONE);
				youliaoView.setVisibility(View.VISIBLE);
				infoTabButton.setBackgroundResource(R.drawable.tvtab_lout);
				albumTabButton.setBackgroundResource(R.drawable.tvtab_mout);
				analysisTabButton.setBackgroundResource(R.drawable.tvtab_mout);
				youliaoButton.setBackgroundResource(R.drawable.tvtab_rover);
				// A list without an adapter means no comment page has been loaded yet, so loading
				// starts at offset 0. Later switches only record the current item count as the
				// next offset and start no request.
				if (youliaoList.getAdapter() == null) {
					youliaoPage = 0;
					loadYouliao(youliaoPage);
				} else {
					youliaoPage = youliaoList.getCount();
				}
			}
			break;

		case R.id.jj01:
			// Tapping the button that is already selected does nothing. The button label is parsed
			// as the episode number and used as an Integer key into episodeMap, which holds an
			// entry under that number (checked above the switch).
			if (selectedIndex != 0) {
				selectedIndex = 0;
				episodeText=episodeButtons[selectedIndex].getText().toString();
				currentEpisodeNumber=Integer.parseInt(episodeText);
				currentEpisode=(ChannelInfo) episodeMap.get(currentEpisodeNumber);			
				// The title shown is getUrl passed through TimeUtils.toHalfWidth, and the playback
				// source is getCode. The prevue button is shown only when that code is non-empty.
				episodeTitleView.setText(com.norneria.tools.TimeUtils.toHalfWidth(currentEpisode.getUrl()));
				episodeUrl=currentEpisode.getCode();
				if(!StringUtils.isEmpty(episodeUrl)){
					prevueButton.setVisibility(View.VISIBLE);
				}else {
					prevueButton.setVisibility(View.GONE);
				}
				// Repaints all ten buttons so that exactly the one at selectedIndex has the
				// selected drawable and black text.
				for (int i = 0; i < episodeButtons.length; i++) {
					if (selectedIndex == i) {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_over);
						episodeButtons[i].setTextColor(Color.BLACK);
					} else {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_out);
						episodeButtons[i].setTextColor(Color.WHITE);
					}
				}
			}
			break;
		// jj02 to jj10 repeat the jj01 steps with selectedIndex 1 to 9. For example, with labels
		// 11 to 20, tapping jj03 sets selectedIndex 2, reads "13", sets currentEpisodeNumber to 13
		// and loads episodeMap.get(13).
		case R.id.jj02:
			if (selectedIndex != 1) {
				selectedIndex = 1;
				episodeText=episodeButtons[selectedIndex].getText().toString();
				currentEpisodeNumber=Integer.parseInt(episodeText);
				DebugLog.log("sk", "Integer.parse(String)==========>>"+currentEpisodeNumber);
				currentEpisode=(ChannelInfo) episodeMap.get(currentEpisodeNumber);
				episodeTitleView.setText(com.norneria.tools.TimeUtils.toHalfWidth(currentEpisode.getUrl()));
				episodeUrl=currentEpisode.getCode();
				if(!StringUtils.isEmpty(episodeUrl)){
					prevueButton.setVisibility(View.VISIBLE);
				}else {
					prevueButton.setVisibility(View.GONE);
				}
				for (int i = 0; i < episodeButtons.length; i++) {
					if (selectedIndex == i) {
						episodeButtons[selectedIndex].setBackgroundResource(R.drawable.lbg_over);
						episodeButtons[selectedIndex].setTextColor(Color.BLACK);
					} else {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_out);
						episodeButtons[i].setTextColor(Color.WHITE);
					}
				}
			}
			break;
		case R.id.jj03:
			if (selectedIndex != 2) {
				selectedIndex = 2;
				episodeText=episodeButtons[selectedIndex].getText().toString();
				currentEpisodeNumber=Integer.parseInt(episodeText);
				currentEpisode=(ChannelInfo) episodeMap.get(currentEpisodeNumber);
				episodeTitleView.setText(com.norneria.tools.TimeUtils.toHalfWidth(currentEpisode.getUrl()));
				episodeUrl=currentEpisode.getCode();
				if(!StringUtils.isEmpty(episodeUrl)){
					prevueButton.setVisibility(View.VISIBLE);
				}else {
					prevueButton.setVisibility(View.GONE);
				}
				for (int i = 0; i < episodeButtons.length; i++) {
					if (selectedIndex == i) {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_over);
						episodeButtons[i].setTextColor(Color.BLACK);
					} else {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_out);
						episodeButtons[i].setTextColor(Color.WHITE);
					}
				}
			}
			break;
		case R.id.jj04:
			if (selectedIndex != 3) {
				selectedIndex = 3;
				episodeText=episodeButtons[selectedIndex].getText().toString();
				currentEpisodeNumber=Integer.parseInt(episodeText);
				currentEpisode=(ChannelInfo) episodeMap.get(currentEpisodeNumber);
				episodeTitleView.setText(com.norneria.tools.TimeUtils.toHalfWidth(currentEpisode.getUrl()));
				episodeUrl=currentEpisode.getCode();
				if(!StringUtils.isEmpty(episodeUrl)){
					prevueButton.setVisibility(View.VISIBLE);
				}else {
					prevueButton.setVisibility(View.GONE);
				}
				for (int i = 0; i < episodeButtons.length; i++) {
					if (selectedIndex == i) {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_over);
						episodeButtons[i].setTextColor(Color.BLACK);
					} else {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_out);
						episodeButtons[i].setTextColor(Color.WHITE);
					}
				}
			}
			break;
		case R.id.jj05:
			if (selectedIndex != 4) {
				selectedIndex = 4;
				episodeText=episodeButtons[selectedIndex].getText().toString();
				currentEpisodeNumber=Integer.parseInt(episodeText);
				currentEpisode=(ChannelInfo) episodeMap.get(currentEpisodeNumber);
				episodeTitleView.setText(com.norneria.tools.TimeUtils.toHalfWidth(currentEpisode.getUrl()));
				episodeUrl=currentEpisode.getCode();
				if(!StringUtils.isEmpty(episodeUrl)){
					prevueButton.setVisibility(View.VISIBLE);
				}else {
					prevueButton.setVisibility(View.GONE);
				}
				for (int i = 0; i < episodeButtons.length; i++) {
					if (selectedIndex == i) {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_over);
						episodeButtons[i].setTextColor(Color.BLACK);
					} else {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_out);
						episodeButtons[i].setTextColor(Color.WHITE);
					}
				}
			}
			break;
		case R.id.jj06:
			if (selectedIndex != 5) {
				selectedIndex = 5;
				episodeText=episodeButtons[selectedIndex].getText().toString();
				currentEpisodeNumber=Integer.parseInt(episodeText);
				currentEpisode=(ChannelInfo) episodeMap.get(currentEpisodeNumber);
				episodeTitleView.setText(com.norneria.tools.TimeUtils.toHalfWidth(currentEpisode.getUrl()));
				episodeUrl=currentEpisode.getCode();
				if(!StringUtils.isEmpty(episodeUrl)){
					prevueButton.setVisibility(View.VISIBLE);
				}else {
					prevueButton.setVisibility(View.GONE);
				}
				for (int i = 0; i < episodeButtons.length; i++) {
					if (selectedIndex == i) {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_over);
						episodeButtons[i].setTextColor(Color.BLACK);
					} else {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_out);
						episodeButtons[i].setTextColor(Color.WHITE);
					}
				}
			}
			break;
		case R.id.jj07:
			if (selectedIndex != 6) {
				selectedIndex = 6;
				episodeText=episodeButtons[selectedIndex].getText().toString();
				currentEpisodeNumber=Integer.parseInt(episodeText);
				currentEpisode=(ChannelInfo) episodeMap.get(currentEpisodeNumber);
				episodeTitleView.setText(com.norneria.tools.TimeUtils.toHalfWidth(currentEpisode.getUrl()));
				episodeUrl=currentEpisode.getCode();
				if(!StringUtils.isEmpty(episodeUrl)){
					prevueButton.setVisibility(View.VISIBLE);
				}else {
					prevueButton.setVisibility(View.GONE);
				}
				for (int i = 0; i < episodeButtons.length; i++) {
					if (selectedIndex == i) {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_over);
						episodeButtons[i].setTextColor(Color.BLACK);
					} else {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_out);
						episodeButtons[i].setTextColor(Color.WHITE);
					}
				}
			}
			break;
		case R.id.jj08:
			if (selectedIndex != 7) {
				selectedIndex = 7;
				episodeText=episodeButtons[selectedIndex].getText().toString();
				currentEpisodeNumber=Integer.parseInt(episodeText);
				currentEpisode=(ChannelInfo) episodeMap.get(currentEpisodeNumber);
				episodeTitleView.setText(com.norneria.tools.TimeUtils.toHalfWidth(currentEpisode.getUrl()));
				episodeUrl=currentEpisode.getCode();
				if(!StringUtils.isEmpty(episodeUrl)){
					prevueButton.setVisibility(View.VISIBLE);
				}else {
					prevueButton.setVisibility(View.GONE);
				}
				for (int i = 0; i < episodeButtons.length; i++) {
					if (selectedIndex == i) {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_over);
						episodeButtons[i].setTextColor(Color.BLACK);
					} else {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_out);
						episodeButtons[i].setTextColor(Color.WHITE);
					}
				}
			}
			break;
		case R.id.jj09:
			if (selectedIndex != 8) {
				selectedIndex = 8;
				episodeText=episodeButtons[selectedIndex].getText().toString();
				currentEpisodeNumber=Integer.parseInt(episodeText);
				currentEpisode=(ChannelInfo) episodeMap.get(currentEpisodeNumber);
				episodeTitleView.setText(com.norneria.tools.TimeUtils.toHalfWidth(currentEpisode.getUrl()));
				episodeUrl=currentEpisode.getCode();
				if(!StringUtils.isEmpty(episodeUrl)){
					prevueButton.setVisibility(View.VISIBLE);
				}else {
					prevueButton.setVisibility(View.GONE);
				}
				for (int i = 0; i < episodeButtons.length; i++) {
					if (selectedIndex == i) {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_over);
						episodeButtons[i].setTextColor(Color.BLACK);
					} else {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_out);
						episodeButtons[i].setTextColor(Color.WHITE);
					}
				}
			}
			break;
		case R.id.jj10:
			if (selectedIndex != 9) {
				selectedIndex = 9;
				episodeText=episodeButtons[selectedIndex].getText().toString();
				currentEpisodeNumber=Integer.parseInt(episodeText);
				currentEpisode=(ChannelInfo) episodeMap.get(currentEpisodeNumber);
				episodeTitleView.setText(com.norneria.tools.TimeUtils.toHalfWidth(currentEpisode.getUrl()));
				episodeUrl=currentEpisode.getCode();
				if(!StringUtils.isEmpty(episodeUrl)){
					prevueButton.setVisibility(View.VISIBLE);
				}else {
					prevueButton.setVisibility(View.GONE);
				}
				for (int i = 0; i < episodeButtons.length; i++) {
					if (selectedIndex == i) {
						episodeButtons[selectedIndex].setBackgroundResource(R.drawable.lbg_over);
						episodeButtons[selectedIndex].setTextColor(Color.BLACK);
					} else {
						episodeButtons[i].setBackgroundResource(R.drawable.lbg_out);
						episodeButtons[i].setTextColor(Color.WHITE);
					}
				}
			}
			break;
		case R.id.currentJi:
			//当前剧集的节目列表
			localIntent.setClass(this,TVGuide_Content_ProgramListActivity.class);
			localIntent.putExtra("Cid", sid);
			localIntent.putExtra("type", 5);
			localIntent.putExtra("subName", subName);
			localIntent.putExtra("dramaseriesNum", currentEpisodeNumber);
			DebugLog.log("sk", "当前剧集数是=========>>"+currentEpisodeNumber);
			localIntent.putExtra("subjectORsearch", 1);
			startActivity(localIntent);
			break;
		case R.id.currentPlay:
			localIntent.setClass(this,TVGuide_Content_ProgramListActivity.class);
			localIntent.putExtra("Cid", sid);
			localIntent.putExtra("type", 3);
			localIntent.putExtra("subName", subName);
			localIntent.putExtra("subjectORsearch", 1);
			startActivity(localIntent);
			break;
		case R.id.todayPlay:
			localIntent.setClass(this,TVGuide_Content_ProgramListActivity.class);
			localIntent.putExtra("Cid", sid);
			localIntent.putExtra("type", 4);
			localIntent.putExtra("subName", subName);
			localIntent.putExtra("subjectORsearch", 1);
			startActivity(localIntent);
			break;	
		case R.id.shareMsg:
			//分享到新浪微博    腾讯微博
			picPath = AppUtils.createSdcardFile(picUrl);
			View contentView = LayoutInflater.from(this).inflate(R.layout.share, null);
			sharePopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Focusable lets the back key close the popup, and outside touches are enabled so it
			// can be dismissed by tapping elsewhere.
			sharePopup.setFocusable(true);// 加了这个popupwindow可以点返回键消失
			sharePopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
			sharePopup.setOutsideTouchable(true);
			sharePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
				
			Button Sinabtn = (Button) contentView.findViewById(R.id.btnShare2Sina);
			Button QQbtn = (Button) contentView.findViewById(R.id.btnShare2QQ);
			
			// Each share button gets its own listener bound to this activity. Tencent sharing
			// reaches WeiBoActivity through requestTencentToken and onActivityResult.
			Sinabtn.setOnClickListener(new TelePlaySinaShareListener(this));
			QQbtn.setOnClickListener(new TelePlayWeiboShareListener(this));
			break;
		case R.id.save_pic:
			if (savePicPopup != null && savePicPopup.isShowing()) {
				savePicPopup.dismiss();
			}
			// This case writes no file. It closes the popup and shows one of two toasts depending
			// on whether external storage is mounted.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				AppUtils.showToast(this, "该图片已保存到您的SD卡tvkong目录下");
			} else {
				AppUtils.showToast(this, "请插入SD卡");
			}
			break;
		case R.id.suddenly_turn_hostile:
			if(savePicPopup!=null){
				savePicPopup.dismiss();
			}
			break;
		// Reached from the confirm button inside prevuePopup. It plays episodeUrl and then closes
		// the popup.
		case R.id.btn_confirm:
			//预览回看正片
			Intent intent=new Intent(this,VideoPlayerActivity.class);
			intent.putExtra("path",episodeUrl);
			startActivity(intent);
			if(prevuePopup!=null){
				prevuePopup.dismiss();
			}
			break;
		case R.id.btn_cancel:
			if(prevuePopup!=null){
				prevuePopup.dismiss();
			}
			break;
		case R.id.currentJi_prevue:
			//WIFI下直接播放，否则先弹出提示
			NetworkInfo wifiInfo=((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State wifi=wifiInfo==null?null:wifiInfo.getState();
	    	if(wifi!=null&&NetworkInfo.State.CONNECTED==wifi){
	    		Intent playIntent=new Intent(this,VideoPlayerActivity.class);
	    		playIntent.putExtra("path",episodeUrl);
	    		startActivity(playIntent);
	    		break;
	    	}
			View playDialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tvguide_teleplay_include_playvideodialog,null);
			Button confirmButton=(Button) playDialogView.findViewById(R.id.btn_confirm);
			Button cancelButton=(Button) playDialogView.findViewById(R.id.btn_cancel);
			
			// The dialog buttons use this activity as their listener, so their taps come back into
			// the btn_confirm and btn_cancel cases.
			confirmButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			
			// A fixed-size popup of 382 by 162 pixels, centred over rootView.
			prevuePopup=new PopupWindow(rootView, 382,162);
			prevuePopup.setContentView(playDialogView);
			
			prevuePopup.setFocusable(true);
			prevuePopup.setBackgroundDrawable(new BitmapDrawable());
			prevuePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches the request token directly on the calling thread, builds the authorize URL with it
	 * and opens WebViewActivity with request code 1. The token and secret are kept in fields for
	 * onActivityResult.
	 */
	protected final void requestTencentToken() {
	    TencentOAuth auth=new TencentOAuth();
		Map map=auth.fetchRequestToken();
		requestToken=(String) map.get("oauth_token");
		requestTokenSecret=(String) map.get("oauth_token_secret");
		Log.i("sk", "Request Token="+requestToken);
		final String appCreateUrl = "https://open.t.qq.com/cgi-bin/authorize?"
				+ "oauth_token=" + requestToken;
		
		Intent mIntent = new Intent(this, WebViewActivity.class);
		Bundle b = new Bundle();
		b.putString("urlStr",appCreateUrl );
		mIntent.putExtras(b);
		startActivityForResult(mIntent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches requestTencentToken. Result code 1 is the value expected here to
		// carry a "verifier" extra.
		if (requestCode == 1) {
			if (resultCode == 1) {
				oauthVerifier = data.getExtras().getString("verifier");
				// An empty verifier or an empty access token ends the flow quietly, with nothing
				// saved and nothing opened.
				if (!StringUtils.isEmpty(oauthVerifier)) {
					// 通过requestToken，requestTokenSecret获取最终的accessToken,accessTokenSecret
					TencentOAuth auth=new TencentOAuth();
					// The exchange uses the request token and secret stored by requestTencentToken
					// in this same instance.
					Map map = auth.fetchAccessToken(requestToken, requestTokenSecret, oauthVerifier);
					accessToken = (String) map.get("oauth_token");
					accessTokenSecret = (String) map.get("oauth_token_secret");

					if (!StringUtils.isEmpty(accessToken)) {

						// The tokens are saved to prefs before WeiBoActivity is started with the
						// token, secret, share text and picPath.
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("accessToken",
								accessToken);
						editor.putString(
								"accessTokenSecret",
								accessTokenSecret);
						editor.commit();

						Intent intent = new Intent(this,WeiBoActivity.class);// 分享到微博
						intent.putExtra("com.weibo.android.accesstoken", accessToken);
						intent.putExtra("com.weibo.android.token.secret",accessTokenSecret);
						intent.putExtra("com.weibo.android.content",app.getShareText());
						intent.putExtra("com.weibo.android.pic.uri",picPath);
						startActivity(intent);// 跳转到微博分享activity
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds the content, so this order
		// is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tvguide_teleplay);
		DebugLog.log("sk", "TVGuide_TelePlayActivity");
		instance=this;
		app=(TVNews2Activity) getApplication();
		apiClient=new ApiRequests();
		imageLoader=new ImageLoader(this);
		
		//初始化控件
		Intent intent = getIntent();
		// -1 when the extra is missing. sid is then used as is by every request and intent.
		sid = intent.getIntExtra("Sid", -1);
		String subjectName = intent.getStringExtra("SubjectName");
		rootView=findViewById(R.id.VarietyShowView);//主体部分根节点
		subjectNameView=(TextView) findViewById(R.id.subjectName);//标题部分节目名称
		subjectNameView.setText(subjectName);
		subjectTextView=(TextView) findViewById(R.id.subjecttext);//内容主体部分节目名称
		subjectTextView.setText(subjectName);
		
		programPicView=(ImageView) findViewById(R.id.ProgramPic);//节目详情部分节目图片

		backButton = (Button) findViewById(R.id.back);//返回按钮
		backButton.setOnClickListener(this);
		
		infoTabButton = (Button) findViewById(R.id.information);//节目信息tab按钮
		infoTabButton.setOnClickListener(this);
		
		albumTabButton = (Button) findViewById(R.id.photo_album);//相册tab按钮
		albumTabButton.setOnClickListener(this);
	
		analysisTabButton = (Button) findViewById(R.id.analysis);//播出分析tab按钮
		analysisTabButton.setOnClickListener(this);
		
		videoAdapter = new TeleplayListAdapter(this);
		videoListContainer = findViewById(R.id.vedioListView);
		
		infoScroll = (ScrollView) findViewById(R.id.view_information);
		infoScroll.scrollBy(0, 0);
	
		districtView= (TextView) findViewById(R.id.district);//地区
		flowerFilmsView = (TextView) findViewById(R.id.FlowerFilms);//出品公司
		producerView = (TextView) findViewById(R.id.producer);//制片人
		directorView = (TextView) findViewById(R.id.direct);//导演
		
		protagonistView = (TextView) findViewById(R.id.protagonist);//主演
		playtimeView = (TextView) findViewById(R.id.playtime);//播放时间
		dramaSeriesView = (TextView) findViewById(R.id.drama_series);//集数
		themeSongView = (TextView) findViewById(R.id.theme_song);//主题曲
		writePlayView=(TextView) findViewById(R.id.write_play);//编剧
		//全部 当前剧集 今日播出 发布按钮
		allPlayButton = (Button) findViewById(R.id.allPlay);
		allPlayButton.setOnClickListener(this);	
		currentPlayButton = (Button) findViewById(R.id.currentPlay);
		currentPlayButton.setOnClickListener(this);
		todayPlayButton = (Button) findViewById(R.id.todayPlay);
		todayPlayButton.setOnClickListener(this);
		
		conIntroView= (TextView) findViewById(R.id.conIntro);//剧情介绍	
		zhuyanView = findViewById(R.id.zhuyanView);//主演信息布局
	
		galleryAdapter = new TeleplayStarAdapter(this);
		gallery = (Gallery) findViewById(R.id.gallery);
		// gallery and galleryWidget each get their own TelePlayStarItemClickListener instance.
		gallery.setOnItemClickListener(new TelePlayStarItemClickListener(this));
		
		galleryWidget = (CustomGallery) findViewById(R.id.GalleryWidget);
		galleryWidget.setOnItemClickListener(new TelePlayStarItemClickListener(this));
		
		videoList = (ListView) findViewById(R.id.videoList);		
		ListViewHelper.setHeightToContent(videoList);
		
		//相册列表内容
		photoAlbumView = findViewById(R.id.view_photoalbum);
		photoGrid = (GridView) findViewById(R.id.gridview);
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));		
		// Gives currentEpisode a non-null value before any episode button has been tapped.
		currentEpisode=new ChannelInfo();//剧集详情以用于回看
		
		analysisScroll = (ScrollView) findViewById(R.id.view_analysis);
		analysisScroll.scrollBy(0, 0);
		/*********************剧集范围区域**************************/
		episodeButtonArea = findViewById(R.id.btnArry);//剧集按钮滑动区域
		rangeGallery = (GalleryWidgetAdapterView) findViewById(R.id.diyGallery);
		// Range selections in the custom gallery go to TelePlayEpisodeSelectListener, which gets
		// this activity.
		rangeGallery.setOnIndexSelectedListener(new TelePlayEpisodeSelectListener(this));		
		// Array slot i must hold button jj0(i+1): showEpisodeButtons labels by slot, and the
		// switch cases read their slot by fixed index.
		episodeButtons[0] = (Button) findViewById(R.id.jj01);
		episodeButtons[0].setOnClickListener(this);
		episodeButtons[1] = (Button) findViewById(R.id.jj02);
		episodeButtons[1].setOnClickListener(this);
		episodeButtons[2] = (Button) findViewById(R.id.jj03);
		episodeButtons[2].setOnClickListener(this);
		episodeButtons[3] = (Button) findViewById(R.id.jj04);
		episodeButtons[3].setOnClickListener(this);
		episodeButtons[4] = (Button) findViewById(R.id.jj05);
		episodeButtons[4].setOnClickListener(this);
		episodeButtons[5] = (Button) findViewById(R.id.jj06);
		episodeButtons[5].setOnClickListener(this);
		episodeButtons[6] = (Button) findViewById(R.id.jj07);
		episodeButtons[6].setOnClickListener(this);
		episodeButtons[7] = (Button) findViewById(R.id.jj08);
		episodeButtons[7].setOnClickListener(this);
		episodeButtons[8] = (Button) findViewById(R.id.jj09);
		episodeButtons[8].setOnClickListener(this);
		episodeButtons[9] = (Button) findViewById(R.id.jj10);
		episodeButtons[9].setOnClickListener(this);
		
		currentEpisodeButton = (Button) findViewById(R.id.currentJi);//当前剧集
		currentEpisodeButton.setOnClickListener(this);
		prevueButton = (Button) findViewById(R.id.currentJi_prevue);//当前剧集  预览
		prevueButton.setOnClickListener(this);		
		episodeTitleView = (TextView) findViewById(R.id.episodeCon);//剧集简介
		
		youliaoAdapter = new StarAdapter(this);
		textMsgView = (TextView) findViewById(R.id.textMsg);
		youliaoButton=(Button) findViewById(R.id.youliaobtn);//互动评论tab
		youliaoButton.setOnClickListener(this);
		youliaoView = findViewById(R.id.view_youliao);
		youliaoList = (ListView) findViewById(R.id.youliaoList);
		
		youliaoList.setSelector(R.drawable.transparent);
		youliaoList.setOnItemClickListener(new FunnyPicsItemClickListener(this));
		// Item taps and scrolling on the comment list are handled by FunnyPicsItemClickListener
		// and PagingScrollListener, each bound to this activity.
		youliaoList.setOnScrollListener(new PagingScrollListener(this));
		
		/******************获取电视剧节目信息************************/
		// The program data request starts only after every view field above has been assigned.
		new LoadTelePlayDetailsTask(this, this, sid)
				.execute(new String[] { "" });
	}

	//友盟统计
	@Override
	protected void onPause() {
		    super.onPause();
		    // MobclickAgent.onPause is paired with MobclickAgent.onResume in onResume so the
		    // analytics session covers only the time this page is in the foreground.
		    MobclickAgent.onPause(this);
	}
    
	//友盟统计
	@Override
	protected void onResume() {
		    super.onResume();
		    // Called after super.onResume, and matched by the onPause call above.
		    MobclickAgent.onResume(this);
	}
}
