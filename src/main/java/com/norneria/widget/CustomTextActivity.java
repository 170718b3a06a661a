/*
 * A single-line TextView that scrolls overflowing text as a marquee, which needs focus, so it
 * always reports itself focused.
 */
package com.norneria.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 节目名、频道名用的跑马灯文本框: 窄格子里放不下的文字会滚动显示
 */
public class CustomTextActivity extends TextView {

	public CustomTextActivity(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee without end.
		setMarqueeRepeatLimit(-1);
	}

	/**
	 * 始终当作有焦点, 跑马灯才会滚动
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
