/*
 * Test screen that inflates the testmain layout and, on creation, makes one requestPlayChannels
 * call that is handed a DataRequestHandler built with this activity.
 */
package com.norneria.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.norneria.R;
import com.norneria.api.ApiRequests;

/**
 *测试类
 */
public class MainActivity extends Activity {
	private final int valueFour = 4, valueFive = 5, valueTwelve = 12, valueZero = 0, valueSeven = 7;
	private final int valueOne = 1, valueTwo = 2, valueSix = 6, valueThree = 3, valueEight = 8;
	private final int valueNine = 9, valueTen = 10, valueEleven = 11, valueThirteen = 13, valueFourteen = 14;
	private final int valueFifteen = 15, valueSixteen = 16, valueSeventeen = 17;
	/**
	 * The handler is created with the activity during field initialisation, so it already exists
	 * when onCreate passes it to the request.
	 */
	private Handler handler = new DataRequestHandler(this);

	/*
	 * 界面初始化方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testmain);
		new ApiRequests();
		ApiRequests.requestPlayChannels(handler, valueEleven, 3019, valueFive, valueFifteen);
	}
}
