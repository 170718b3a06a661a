/*
 * Shows one funny-pics item: onCreate reads the id, title, vote counts and position from the
 * launching Intent, fills the title and the up/down counters, then starts LoadPageTask for page 1
 * with 5 items per page. Tapping the up or down button sets mode to 1 or 2, shows a placeholder in
 * that counter, disables the button and runs VoteTask with the IMSI from CellInfoProvider. The
 * progress dialog lives in a static field used by the static show and dismiss helpers, and is
 * dismissed on stop and destroy. On destroy, bitmaps in FunnyPicsAdapter's static bitmapCache are
 * removed and recycled, and Umeng analytics is told of each pause and resume.
 */
package com.norneria.tvgossip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.TVNews2Activity;
import com.norneria.adapter.FunnyPicsAdapter;
import com.norneria.api.ApiRequests;
import com.norneria.tools.CellInfoProvider;
import com.norneria.tools.DebugLog;
import com.umeng.analytics.MobclickAgent;

public class TVChat_FunnyPics_ContentActivity extends Activity implements View.OnClickListener {

	/**
	 * Static reference set to the most recently created activity in onCreate.
	 */
	private static TVChat_FunnyPics_ContentActivity instance;
	static Dialog progressDialog;
	int mode = 0; // 类型，1为顶，2为踩，其余为非
	int topNum; // 顶的数目
    int treadNum; // 踩的数目
    /**
     * Filled from the "position" extra, or -1 when the extra is absent.
     */
    int position = 0;
    private Button backButton;
    private TextView titleView;
	Button topButton,trampleButton;
	TextView topCountView,trampleCountView; // 显示顶踩数目的文本控件
    View footerView;
    ListView contentList;
    
    TVNews2Activity tvNewsApp;
	private CellInfoProvider cellInfo;
	private ApiRequests pageModel;
	FunnyPicsAdapter picsAdapter; // 图片列表适配器

	int startPage = 1; // 起始页
	int pageSize = 5; // 每页个数
	int imageKey = 0;
	int itemId;
	Boolean scrollEnabled = true;
	boolean loading = false;
	boolean canLoad = false;
	int remainingItems;

	private String logTag = "01_bitmappool";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 //无标题栏
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tvgossip_main_funnypics_content);
		
		instance = this;
        // The cast throws ClassCastException unless the application object is a TVNews2Activity.
        tvNewsApp = (TVNews2Activity)this.getApplication();
		pageModel = new ApiRequests();
		picsAdapter = new FunnyPicsAdapter(TVChat_FunnyPics_ContentActivity.this,tvNewsApp);
		contentList = (ListView) findViewById(R.id.con_list);
		contentList.setOnScrollListener(new ContentScrollListener(TVChat_FunnyPics_ContentActivity.this));
		footerView = LayoutInflater.from(this) 
				   .inflate(R.layout.listfootrefresh, null);
		// The loading footer is inflated up front and stays hidden.
		footerView.setVisibility(View.GONE); 
		Intent intent = getIntent();
		// A missing "id" gives -1, which makes loadList skip the request because it requires
		// itemId > 0.
		itemId = intent.getIntExtra("id", -1);
		String title = intent.getStringExtra("title");
		topNum = intent.getIntExtra("topNum", -1);
		treadNum = intent.getIntExtra("treadNum", -1);
		position=intent.getIntExtra("position", -1);
		
		topButton = (Button) findViewById(R.id.top);
		topCountView = (TextView) findViewById(R.id.top1);
		topButton.setOnClickListener(this);
		trampleButton = (Button) findViewById(R.id.trample);
		trampleCountView = (TextView) findViewById(R.id.trample1);
		// Counts are shown in parentheses, so topNum 12 shows "(12)" and a missing extra shows
		// "(-1)".
		topCountView.setText("(" + topNum + ")");
		trampleCountView.setText("(" + treadNum + ")");
		trampleButton.setOnClickListener(this);
		// 装载标题
		titleView=(TextView)findViewById(R.id.title);
		titleView.setText(title);
		backButton = (Button)this.findViewById(R.id.back);
	    backButton.setOnClickListener(this);
	    cellInfo = new CellInfoProvider(TVChat_FunnyPics_ContentActivity.this);
	    // Runs last, once the views and cellInfo are ready.
	    loadList(itemId,startPage,pageSize);
	}

	/**
	 * As a field initializer this runs at construction, before onCreate, so ContentHandler gets an
	 * activity whose views are not yet set.
	 */
	Handler handler = new ContentHandler(this);

	// 关闭加载进度对话框
	static void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	// 显示加载进度对话框
	static void showProgressDialog(TVChat_FunnyPics_ContentActivity activity) {
		// Each call builds a new dialog and overwrites the static reference, so only the latest
		// dialog can be dismissed through it.
		progressDialog = new Dialog(activity, R.style.MyDialog);
		progressDialog.setContentView(R.layout.view_dialog_progressbar);
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	void loadList(int itemId, int page, int perPage) {
		// Ids of 0 or below, such as the -1 default, only print an error and load nothing.
		if (itemId > 0) {
			new LoadPageTask(TVChat_FunnyPics_ContentActivity.this, TVChat_FunnyPics_ContentActivity.this, itemId, page, perPage).execute("");
		} else {
			System.out.println("gosid-Error");
		}
	}
	private void sendVote(int gossipId, int type, String imsi) {
		new VoteTask(TVChat_FunnyPics_ContentActivity.this, TVChat_FunnyPics_ContentActivity.this, gossipId, type, imsi).execute("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top:
			mode = 1;// 顶
			topCountView.setText("获取...");
			// Stops further taps on this button from sending a second vote.
			topButton.setClickable(false);
			sendVote(itemId, mode, cellInfo.getImsi());
			break;
		case R.id.trample:
			mode = 2;// 踩
			trampleCountView.setText("获取...");
			trampleButton.setClickable(false);
			sendVote(itemId, mode, cellInfo.getImsi());
			break;
			case R.id.back:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// The cache is static, so it can hold bitmaps loaded by earlier instances of this activity
		// as well.
		if(picsAdapter != null && FunnyPicsAdapter.bitmapCache.size()>0){
			DebugLog.log(logTag, "内存中还有"+FunnyPicsAdapter.bitmapCache.size()+"张图片！");
			if(FunnyPicsAdapter.bitmapCache!=null){
				// Only keys 0 to bitmapCache.size()-1 are visited, so entries stored under other
				// keys stay in the static map.
				for(int i=0;i<FunnyPicsAdapter.bitmapCache.size();i++){
					Bitmap bitmap = (Bitmap) FunnyPicsAdapter.bitmapCache.get(i);
					if(bitmap!=null){
						FunnyPicsAdapter.bitmapCache.remove(Integer.valueOf(i));
						// The bitmap is taken out of the cache before it is recycled, so the cache
						// never hands out a recycled bitmap.
						bitmap.recycle();
						DebugLog.log(logTag, "释放内存中的图片,位置="+i);
					}
				}
			}
			DebugLog.log(logTag, "此时内存中还有"+FunnyPicsAdapter.bitmapCache.size()+"张图片！");
		}
		
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Dismissing here keeps the dialog from staying attached once the activity is no longer
		// visible.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onStop();
	}
	/* 按返回键关闭页面   */ 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)   { 
	        //是否触发按键为back键 
	        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { 
	        	// Only the first back event finishes the activity, and key repeats from a held key
	        	// are ignored. The event is still passed to super.
	        	finish();
	        } 
	        return super.onKeyDown(keyCode, event); 
	}
	@Override
	protected void onPause()   {   
		   super.onPause();  
		   // Paired with MobclickAgent.onResume so the analytics session spans the time the
		   // activity is in the foreground.
		   MobclickAgent.onPause(this);
	}   
	@Override
	protected void onResume()  {     
	    super.onResume();    
	    MobclickAgent.onResume(this); 
	}

}
