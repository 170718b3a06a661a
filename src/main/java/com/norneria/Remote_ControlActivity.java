/*
 * Shows a TV remote screen whose buttons each send a fixed key code to the connected device. Each
 * key click vibrates for 200 ms, wraps the code in a ControlCommand, encodes it and hands it to
 * the shared NetManager instance. The back button only closes the screen. The adapter button opens
 * the node settings screen and closes this one.
 */
package com.norneria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.mivonix.command.ControlCommand;
import com.mivonix.server.NetManager;
import com.mivonix.view.NodeSettingsActivity;
import com.umeng.analytics.MobclickAgent;

public class Remote_ControlActivity extends Activity implements View.OnClickListener {

    private Button plusButton;
    private Button frontButton;
    private Button nextButton;
    private Button subtractButton;
    private Button trueButton;
    private Button lastButton;
    private Button listButton;
    private Button soundButton;
    private Button switchButton;
    private Button backButton;
    private Button adapterButton;

    private Vibrator vibrator;

    /**
     * Order matters: the key code is set before encode, and sendPdu receives the encoded command.
     * The vibration happens before sending, so it runs even if sending then fails. It uses the
     * vibrator fetched in onCreate.
     */
    private void sendKey(int keyCode){
        vibrator.vibrate(200);
        ControlCommand controlCommand = new ControlCommand();
        controlCommand.setKeyCode(keyCode);
        controlCommand.encode();
        NetManager.getInstance().sendPdu(controlCommand);
    }

    /**
     * Maps each button id to a key code: switch 4, sound 3, list 6, true 7, last 8, front 9, next
     * 10, subtract 11, plus 12. A new Intent is built on every click, but only the adapter case
     * uses it.
     */
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnTVControlAdapter:
                intent.setClass(Remote_ControlActivity.this, NodeSettingsActivity.class);
                startActivity(intent);
                // Finishing after the start removes this screen from the back stack, so backing
                // out of node settings does not return here.
                finish();
                break;
            case R.id.switchbtn:
                sendKey(4);
                break;
            case R.id.soundbtn:
                sendKey(3);
                break;
            case R.id.listbtn:
                sendKey(6);
                break;
            case R.id.lastbtn:
                sendKey(8);
                break;
            case R.id.truebtn:
                sendKey(7);
                break;
            case R.id.frontbtn:
                sendKey(9);
                break;
            case R.id.nextbtn:
                sendKey(10);
                break;
            case R.id.subtractbtn:
                sendKey(11);
                break;
            case R.id.plusbtn:
                sendKey(12);
                break;
            default:
                break;
        }
    }

    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_mytv_ykq);
        // Fetched before any listener is attached, because every key button's sendKey uses it.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        adapterButton = (Button) findViewById(R.id.btnTVControlAdapter);
        adapterButton.setOnClickListener(this);

        frontButton = (Button) findViewById(R.id.frontbtn);
        frontButton.setOnClickListener(this);

        nextButton = (Button) findViewById(R.id.nextbtn);
        nextButton.setOnClickListener(this);

        subtractButton = (Button) findViewById(R.id.subtractbtn);
        subtractButton.setOnClickListener(this);

        plusButton = (Button) findViewById(R.id.plusbtn);
        plusButton.setOnClickListener(this);

        switchButton = (Button) findViewById(R.id.switchbtn);
        switchButton.setOnClickListener(this);

        soundButton = (Button) findViewById(R.id.soundbtn);
        soundButton.setOnClickListener(this);

        listButton = (Button) findViewById(R.id.listbtn);
        listButton.setOnClickListener(this);

        lastButton = (Button) findViewById(R.id.lastbtn);
        lastButton.setOnClickListener(this);

        trueButton = (Button) findViewById(R.id.truebtn);
        trueButton.setOnClickListener(this);

        backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(this);
    }

    
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }
}
