package com.norneria;

import android.content.Intent;

/**
 * Activity返回结果的监听接口。
 */
public interface ActivityResultListener {

	/**
	 * Same parameters as Activity.onActivityResult, so an activity can pass its results on to a
	 * listener.
	 */
	public void onChildActivityResult(int requestCode, int resultCode, Intent data);

}
