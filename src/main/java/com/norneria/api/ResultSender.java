/*
 * Wraps a Handler and a fixed what code so a result can be posted as a Message whose obj is that
 * result.
 */
package com.norneria.api;

import android.os.Handler;
import android.os.Message;

/**
 * API调用结果封装类
 * 
 */
final public class ResultSender {

	private int what = 0;
	private Handler handler = null;
	private Object result;

	/**
	 * 含参构造方法
	 * 
	 * @param handler
	 * @param what
	 */
	public ResultSender(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	/**
	 * API执行结果
	 * 
	 * @param result
	 */
	public void send(Object result) {
		// With a null handler nothing is posted, but the result is still kept in the field.
		if (this.handler != null) {
			Message msg = new Message();
			msg.what = this.what;
			msg.obj = result;
			this.handler.sendMessage(msg);
		}
		this.result = result;
	}

}
