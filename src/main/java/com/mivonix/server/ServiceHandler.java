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
			ReplyPdu replyPdu = (ReplyPdu)msg.obj;
			NetManager.getInstance().addNode(replyPdu);
			
			
			Intent intent = new Intent("com.bjqiaoxun.action.poolReply"); 
			this.service.sendBroadcast(intent);
			break;
		case 1:
			Intent intent2 = new Intent("com.bjqiaoxun.action.snDialog"); 
			this.service.sendBroadcast(intent2);
			
			break;
		}
	}

}
