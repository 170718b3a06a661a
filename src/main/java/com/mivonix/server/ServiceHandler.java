/*
 * Runs on the service's background looper and turns NetServer messages into app broadcasts. what=0
 * adds the replying node to NetManager before announcing it. what=1 only sends a broadcast.
 */
package com.mivonix.server;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivonix.pdu.ReplyPdu;

final class ServiceHandler extends Handler {
	private TVNetService service;

	public ServiceHandler(TVNetService svc, Looper looper) {
		super(looper);
		service = svc;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			NetManager.getInstance().addNode((ReplyPdu)msg.obj);
			
			
			this.service.sendBroadcast(new Intent("com.bjqiaoxun.action.poolReply"));
			break;
		case 1:
			this.service.sendBroadcast(new Intent("com.bjqiaoxun.action.snDialog"));
			
			break;
		}
	}

}
