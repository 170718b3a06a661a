/*
 * Shows up to five saved or discovered nodes, lets the user switch the network service on and pair
 * with a node by polling stored SN codes. onPause saves the node list to the "Nodesetting"
 * preferences, and onCreate and onResume load it back. Every list change goes through updateList,
 * which posts a new adapter to ListHandler. ActionReceiver sends pool replies and SN-dialog
 * requests back here. A 3-second ProbeTask timer runs until showSnDialog or refreshSelection
 * cancels it. Static fields such as pollState, currentIp and snCodes are shared with the listener
 * classes.
 */
package com.mivonix.view;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivonix.pdu.SnCommand;
import com.mivonix.util.AppState;
import com.mivonix.util.NodeInfo;
import com.mivonix.server.NetManager;
import com.mivonix.server.NodeAddress;
import com.mivonix.server.TVNetService;
import com.mivonix.view.adapter.NodeAdapter;
import com.norneria.R;
import com.norneria.Remote_ControlActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.Vector;

public class NodeSettingsActivity extends ListActivity implements DialogInterface.OnClickListener
{
	/**
	 * Set in the constructor to the newest instance; loadSnCodes uses it as its preferences
	 * context.
	 */
	public static NodeSettingsActivity instance;
	public static SnDialog snDialog;
	private ImageButton confirmButton;
	CheckBox enableBox;
	EditText ipPart1;
	EditText ipPart2;
	EditText ipPart3;
	EditText ipPart4;
	ImageView remoteButton;
	ListView listView;
	TimeoutHandler timeoutHandler;
    /**
     * Host address compared with each node's IP in updateSelection and refreshSelection to pick
     * the active node.
     */
    public static String currentIp=""; 
    private Timer timer;
    
	/**
	 * Nodes shown in the list; loadPoolNodes trims it to five, and onPause saves at most five.
	 */
	List nodes = new ArrayList(5);

	private NodeDialog pairDialog;
	public NodeInfo selectedNode;
	/**
	 * Row that ListHandler scrolls to after each adapter swap.
	 */
	int selectedIndex;
	/**
	 * Index into snCodes of the next code sendPoolRequest sends; reset to 0 before each new poll.
	 */
	public int sendIndex = 0;
	private IntentFilter configFilter;
	private int screenHeight=0;
	private int screenWidth=0;
	private Handler handler;
    /**
     * SN poll state: 0 walks through snCodes, 1 sends code "0" next, 2 resends currentSnCode and
     * rewinds sendIndex.
     */
    public static int pollState=0;
    public static String currentSnCode = "0";
    /**
     * Holds at most five SN codes, filled by loadSnCodes.
     */
    public static Vector snCodes = new Vector();
	private static int selectedPosition;
	private int displayMode;
	private View.OnClickListener remoteListener;
	/**
	 * 监听Configuration变化的Receiver
	 */
	private BroadcastReceiver configReceiver=new ConfigReceiver(this);
	private final IntentFilter actionFilter;
	private final BroadcastReceiver poolReceiver;
	
	/**
	 * Receiver and filter are built once here, so onResume and onPause register and unregister the
	 * same objects.
	 */
	public NodeSettingsActivity() {
		instance = this;
	    actionFilter = new IntentFilter();
	    actionFilter.addAction("com.bjqiaoxun.action.poolReply");
	    actionFilter.addAction("com.bjqiaoxun.action.snDialog");
	    poolReceiver = new ActionReceiver(this);
	}

	/**
	 * Dismisses any earlier pair dialog first, so pairDialog holds only one.
	 */
	private void showPairDialog(NodeInfo node,boolean showCancel) {
		if (pairDialog != null) {
			pairDialog.dismiss();
		}
		pairDialog = new NodeDialog(this,this, node,showCancel);
		pairDialog.show();
	}

	/**
	 * Preference keys for the five saved node slots that onPause writes.
	 */
	private static String[] nodeKeys = {"mNodeItem1", "mNodeItem2", "mNodeItem3", "mNodeItem4", "mNodeItem5"};
	
	/**
	 * Runs only while AppState.firstVisit is false, which onPause sets. The checkbox shows the
	 * service state saved on pause. When it was on, the node whose host matches currentIp becomes
	 * active and selected, and all others are cleared.
	 */
	private void updateSelection() {
		if(!AppState.firstVisit){
			enableBox.setChecked(AppState.serviceChecked);
			if(nodes.size()>0){
				if(AppState.serviceChecked){
					for (int i = 0; i < nodes.size(); i++) {
						if (((NodeInfo)nodes.get(i)).getNode().getIp().getHostAddress().trim().equals(currentIp.trim())){
							((NodeInfo)nodes.get(i)).setActive(true);
							((NodeInfo)nodes.get(i)).getNode().setEnabled(true);
							selectedIndex = i;
						} else {
							((NodeInfo)nodes.get(i)).setActive(false);
							((NodeInfo)nodes.get(i)).getNode().setEnabled(false);
						}
					}
				}
				else
					for (int i = 0; i < nodes.size(); i++) {
							((NodeInfo)nodes.get(i)).setActive(false);
							((NodeInfo)nodes.get(i)).getNode().setEnabled(false);
					}
			updateList(nodes);
			}
		}
	}
	

	/**
	 * Remove duplicates (by address) from a given list.
	 */
	@SuppressWarnings("unchecked")
	private static void removeDuplicates(List nodes) {
		// Addresses are compared case-insensitively; on a match the entry at i is removed and the
		// later copy stays.
		for (int i = 0; i < nodes.size(); i++) {
			for (int j = i + 1; j < nodes.size(); j++) {
				if (((NodeInfo) nodes.get(i)).getAddress().equalsIgnoreCase(
						((NodeInfo) nodes.get(j)).getAddress())) {
					nodes.remove(i);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void loadNodes() {
		nodes.clear();
		NodeInfo node;
		// Each value holds name|address|port|label|enabled, the format onPause writes; keys are
		// not checked, so every entry becomes a node.
		SharedPreferences sharedata = getSharedPreferences("Nodesetting", MODE_PRIVATE);
		if (sharedata != null) {
			Map<String, ?> all = sharedata.getAll();
			Iterator it = all.entrySet().iterator();
			Log.d("size", all.size()+"");
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String v = entry.getValue().toString();
				String values[] = v.split("\\|");
				NodeAddress address = new NodeAddress(values[1]);
				address.setNodeName(values[0]);
				// An empty port field leaves the address's own port unchanged.
				if(!"".equals(values[2]))
				address.setPort(Long.valueOf(values[2]));
				address.setLabel(values[3]);
				// The saved enabled flag is applied only while AppState.firstVisit is false.
				if(!AppState.firstVisit)
				address.setEnabled(Boolean.parseBoolean(values[4]));
				node = new NodeInfo(address);
				nodes.add(node);
			}
			updateList(nodes);
		}
	}
	
	@SuppressWarnings("unchecked")
	private static void loadSnCodes() {
		SharedPreferences sharedata=PreferenceManager.getDefaultSharedPreferences(instance);
		// A missing key yields the single code "0"; "a|b|c|d|e|f" keeps a through e.
		String s = sharedata.getString("tag_connect_sncode", "0");
		String[] snArray = s.split("\\|");
		snCodes.clear();
		if(snArray!=null&&snArray.length>0)
		{
			for(int i=0;i<snArray.length;i++)
				if(i<5)	
				snCodes.add(snArray[i]);	
		}
		
	}

	final void loadPoolNodes() {
		// Each discovered address is inserted at index 0, so [A, B] from NetManager ends up as B,
		// A ahead of the older entries.
		List discovered = NetManager.getInstance().getNodes();
		if (discovered != null) {
			NodeAddress address;
			for (Iterator i = discovered.iterator(); i.hasNext(); nodes
					.add(0, new NodeInfo(address)))
				address = (NodeAddress) i.next();
		}
		removeDuplicates(nodes);
		// Entries past the fifth are dropped from the end, so the older ones go first.
		while(nodes.size()>5){
			nodes.remove(nodes.size()-1);
		}
		updateList(nodes);
	}

	/**
	 * Called from ActionReceiver on the SN-dialog broadcast and from onCreate when the saved step
	 * is 3.
	 */
	final void showSnDialog() {
		// The box answered, so the probe for a missing host is over.
		if (timer != null) {
			timer.cancel();
		}
		if (snDialog != null) {
			snDialog.dismiss();
		}
		snDialog = new SnDialog(this);
		snDialog.show();
	}

	/**
	 * May be called off the UI thread; the work runs on it through runOnUiThread.
	 */
	public final void postUiUpdate() {
		runOnUiThread(new UiUpdateRunnable(this));
	}

	/**
	 * ProbeTask calls this on the Timer's thread when no SN reply came in time.
	 */
	static void onTimerTick(NodeSettingsActivity activity) {
		// Timer threads cannot touch views, so the work is posted to the UI thread.
		activity.runOnUiThread(new HostMissingToast(activity));
	}

	/**
	 * Cancels the pending probe, as showSnDialog does, then marks only the node matching currentIp
	 * active and enabled and republishes the list.
	 */
	public final void refreshSelection() {
		if (timer != null) {
			timer.cancel();
		}
		for (int i = 0; i < nodes.size(); i++) {
			if (((NodeInfo)nodes.get(i)).getNode().getIp().getHostAddress().trim().equals(currentIp.trim())) {
				((NodeInfo)nodes.get(i)).setActive(true);
				((NodeInfo)nodes.get(i)).getNode().setEnabled(true);
				selectedIndex = i;
			} else {
				((NodeInfo)nodes.get(i)).setActive(false);
				((NodeInfo)nodes.get(i)).getNode().setEnabled(false);
			}
		}
		updateList(nodes);
	}

	/**
	 * Does nothing unless the checkbox is on; starts TVNetService first if NetManager reports no
	 * server running.
	 */
	public final void sendPoolRequest(NodeAddress address) {
		if(enableBox.isChecked()){
		if (!NetManager.getInstance().isServerRunning()) {
			Intent serviceIntent = new Intent();
			serviceIntent.setClass(this, TVNetService.class);
			startService(serviceIntent);
		}
		  if(pollState==1){
			  pollState=2;
		NetManager.getInstance().setCurrentNode(address);
		SnCommand snCommand=new SnCommand();
		snCommand.setSnCode("0");
		snCommand.build();
		NetManager.getInstance().sendPdu(snCommand);
		  }
		  else if (pollState==0){
		   // Trace with snCodes [a, b]: the first call sends a and sets sendIndex to 1. The second
		   // call hits the last index, sets pollState to 1 and recurses; the recursive call sends
		   // "0" and sets pollState to 2, and the outer call then sends b. A third call resends b
		   // and sets sendIndex back to 0.
		   int len=NodeSettingsActivity.snCodes.size()<5?NodeSettingsActivity.snCodes.size():5;
	    if(sendIndex<len){
	     if(sendIndex==len-1) {
			pollState=1;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	    	sendPoolRequest(address);
	    }
		currentSnCode= (String) snCodes.elementAt(sendIndex);
		NetManager.getInstance().setCurrentNode(address);
		SnCommand snCommand=new SnCommand();
		snCommand.setSnCode(currentSnCode);
		snCommand.build();
		NetManager.getInstance().sendPdu(snCommand);
		sendIndex+=1;
		}
		}
		    else if(pollState==2){
				NetManager.getInstance().setCurrentNode(address);
				SnCommand snCommand=new SnCommand();
				snCommand.setSnCode(currentSnCode);
				snCommand.build();
				NetManager.getInstance().sendPdu(snCommand);
				sendIndex=0;
		}
		}
	}
	  
	/**
	 * Every list change passes through here. The adapter is posted to ListHandler rather than set
	 * directly, so handler must exist before the first call; onCreate creates it before loadNodes.
	 */
	public final void updateList(List list) {
		  
		removeDuplicates(list);
		NodeAdapter listAdapter = new NodeAdapter(this, list);
		Message message = new Message();
		message.what = 0;
		message.obj = listAdapter;
		handler.sendMessage(message);
	}

	/**
	 * Every button click resets pollState to 0.
	 */
	public void onClick(DialogInterface dialog, int id) {
		  pollState=0; 
		// A cancel on the pair dialog closes it and drops the reference.
		if (dialog == pairDialog && id == DialogInterface.BUTTON_NEGATIVE&&pairDialog!=null) {
			pairDialog.dismiss();
			pairDialog=null;
		} 
		if (id == DialogInterface.BUTTON_NEUTRAL && selectedNode != null) {} 
		else if (id == DialogInterface.BUTTON_POSITIVE && pairDialog!=null) {
			if (selectedNode == null) {
				// With no node chosen from the list, the host typed into the dialog becomes the
				// target.
				NodeAddress addr = new NodeAddress(pairDialog.getInputHost());
				selectedNode = new NodeInfo(addr);
			}
			if (timer != null) {
				timer.cancel();
				timer=null;
			}
			// ProbeTask fires after 3000 ms and leads to onTimerTick, unless showSnDialog or
			// refreshSelection cancels the timer first.
			timer = new Timer();
			timer.schedule(new ProbeTask(this), 3000);
			sendIndex=0;
			sendPoolRequest(selectedNode.getNode());
		} else if (id == DialogInterface.BUTTON_POSITIVE&&selectedNode != null&&pairDialog==null) {
			// A positive answer while no pair dialog is held restarts the poll without starting a
			// probe timer.
			sendIndex=0;
			sendPoolRequest(selectedNode.getNode());
		} 

	}

	@SuppressWarnings("unchecked")
	public boolean onContextItemSelected(MenuItem item) {
		Log.i("onContextItemSelected", "onContextItemSelected");
		if (selectedNode == null) {
			return super.onContextItemSelected(item);
		}
		// Item 3 opens the pair dialog without a cancel button and 5 with one; 4 is consumed with
		// no action.
		switch (item.getItemId()) {
		case 3:
		
			showPairDialog(selectedNode,false);
			return true;
		case 5:
		
			showPairDialog(selectedNode,true);
			return true;
		case 4:
			
			return true;
		}
		return super.onContextItemSelected(item);
	}

	protected void onCreate(Bundle savedInstanceState) {
		Log.d("--------------------------", "onCreate~~~~~~");
		super.onCreate(savedInstanceState);
     	displayMode=0;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.node_set);
		pollState=0;
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		LinearLayout nodelayout = (LinearLayout)this.findViewById(R.id.LinearLayout01);
		// Taller screens get a taller list: 800 px gives 250, 480 gives 200, and 320 or less keeps
		// the layout's own height.
		if(screenHeight>700){
			ViewGroup.LayoutParams params=nodelayout.getLayoutParams();
			 params.height = 250;
			 params.width=screenWidth;
			 nodelayout.setLayoutParams(params);
			}
		else if(screenHeight>320){
			ViewGroup.LayoutParams params=nodelayout.getLayoutParams();
			 params.height = 200;  
			 params.width=screenWidth;
			 nodelayout.setLayoutParams(params);
		}
		// The list is taken as the first child of that layout, not looked up by id.
		listView = (ListView)nodelayout.getChildAt(0);
		enableBox = (CheckBox) findViewById(R.id.CheckBox01);
		ipPart1 = (EditText) findViewById(R.id.EditText01);
		ipPart2 = (EditText) findViewById(R.id.EditText02);
		ipPart3 = (EditText) findViewById(R.id.EditText03);
		ipPart4 = (EditText) findViewById(R.id.EditText04);
		confirmButton = (ImageButton) findViewById(R.id.ImageButton01);
		remoteButton = (ImageButton) findViewById(R.id.ImageButton02);
		enableBox.setOnClickListener(new ServiceToggleListener(this));
		confirmButton.setOnClickListener(new ApplyIpListener(this));
		remoteListener=new RemoteButtonListener(this);
		remoteButton.setOnClickListener(remoteListener);
		IpPart1Watcher part1Watcher = new IpPart1Watcher(this);
		IpPart2Watcher part2Watcher = new IpPart2Watcher(this);
		IpPart3Watcher part3Watcher = new IpPart3Watcher(this);
		IpPart4Watcher part4Watcher = new IpPart4Watcher(this);
		ipPart1.addTextChangedListener(part1Watcher);
		ipPart2.addTextChangedListener(part2Watcher);
		ipPart3.addTextChangedListener(part3Watcher);
		ipPart4.addTextChangedListener(part4Watcher);
		handler = new ListHandler(this);
		loadNodes();
		loadSnCodes();
		updateSelection();
		// Restores the step saved by onSaveInstanceState. The node whose address equals "/" plus
		// the saved ip gets a pair dialog, which is shown only for step 1; step 3 opens the SN
		// dialog, and step 2 does nothing.
		if(savedInstanceState!=null){
		    if (savedInstanceState.containsKey("step")) {
			String addr = "/" + savedInstanceState.getString("ip");
			for (int j = 0; j < nodes.size(); j++) {
				NodeInfo node = (NodeInfo)nodes.get(j);
				if (addr.equalsIgnoreCase(node.getAddress())) {
					selectedNode = node;
					pairDialog = new NodeDialog(this,this, node,false);
					break;
				}
			}
			String enableStep = savedInstanceState.getString("step");
			if (enableStep.equalsIgnoreCase("1") && pairDialog != null) {
				pairDialog.show();
			}
			if (enableStep.equalsIgnoreCase("2"));
			if (enableStep.equalsIgnoreCase("3")){
			 showSnDialog();
	     		}
		}
		if(savedInstanceState!=null){
		savedInstanceState.clear();
	}
	
    }
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens Remote_ControlActivity and finishes this screen instead of the default back
		// action.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, Remote_ControlActivity.class);
			startActivity(intent);
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Log.d("id", position + "");
		// Rows respond only while the service checkbox is on.
		if(enableBox.isChecked()){
		selectedPosition = position;
		selectedNode = (NodeInfo) l.getItemAtPosition(position);
		updateList(nodes); 
		showPairDialog(selectedNode,false);
		}
	}

	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case 1:
			NetManager.getInstance().startDiscovery();
			break;
	    }
		return super.onOptionsItemSelected(menuItem);
	}

	protected void onPause() {
		Log.d("--------------------------", "onPause~~~~~~");
		super.onPause();
		MobclickAgent.onPause(NodeSettingsActivity.this);
		// From now on, updateSelection runs and loadNodes applies the saved enabled flags.
		AppState.firstVisit=false;
		// Undoes the registrations made in onResume; configReceiver was registered on the
		// application context, so it is removed there.
		if (poolReceiver != null) {
			unregisterReceiver(poolReceiver);
		}
		getApplicationContext().unregisterReceiver(configReceiver);
		if (timeoutHandler != null) {
			timeoutHandler.reset();
		}
		if (pairDialog != null) {
			pairDialog.dismiss();
			pairDialog = null;
		}
		if (snDialog != null) {
			snDialog.dismiss();
			snDialog = null;
		}
		SharedPreferences sharedata = getSharedPreferences("Nodesetting", MODE_PRIVATE);
		// Old entries are cleared before rewriting, so slots beyond the current node count are not
		// kept.
		sharedata.edit().clear().commit();
		int nodesize=nodes.size()<nodeKeys.length?nodes.size():nodeKeys.length;
		for (int i = 0; i < nodesize; i++) {
			String values=null;
			// Fields are joined in the order loadNodes reads them back: name, address, port,
			// label, enabled.
			values=((NodeInfo)nodes.get(i)).getName()+"|"+((NodeInfo)nodes.get(i)).getAddress()+"|"+((NodeInfo)nodes.get(i)).getNode().getPort()+"|"+((NodeInfo)nodes.get(i)).getNode().getLabel()+"|"+((NodeInfo)nodes.get(i)).getNode().isEnabled();
			sharedata.edit().putString(nodeKeys[i], values).commit();
		}
		// updateSelection reads this back on the next onCreate or onResume.
		AppState.serviceChecked = enableBox.isChecked();
	}

	@SuppressWarnings("unchecked")
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		// The scan item, id 1, appears only while the checkbox is on; onOptionsItemSelected starts
		// discovery for it.
		if(enableBox.isChecked())
		  menu.add(Menu.NONE, 1, Menu.NONE, R.string.menu_scan);
		return super.onPrepareOptionsMenu(menu);
	}

	protected void onResume() {
		Log.d("--------------------------", "onResume~~~~~~");
		super.onResume();
		MobclickAgent.onResume(NodeSettingsActivity.this);
		// The selection restarts from the app-wide current node, and the SN poll restarts from
		// state 0.
		selectedNode = AppState.currentNode;
		pollState=0; 
		registerReceiver(poolReceiver, actionFilter);
		loadNodes();
		loadSnCodes();
        updateSelection();
        // Registered on the application context, to match the unregister call in onPause.
        configFilter=new IntentFilter(); 
		configFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
		getApplicationContext().registerReceiver(configReceiver, configFilter);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (pairDialog != null) {
			String addr = pairDialog.getNodeHost();
			if (addr != null) {
				outState.putString("ip", addr);
			}

			// Step 1 means the pair dialog is showing, 3 that an SN dialog exists, 2 neither;
			// nothing is saved when there is no pair dialog.
			if (pairDialog.isShowing()) {
				outState.putString("step", "1");
			}
			else if (snDialog != null)
				outState.putString("step", "3");
			else {
				outState.putString("step", "2");
			}
		}
		}
	
}
