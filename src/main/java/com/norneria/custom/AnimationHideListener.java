/*
 * Animation callback that, once the animation ends, drops the text view's click listener, makes it
 * unclickable and removes it from layout. Start and repeat events are ignored.
 */
package com.norneria.custom;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

final class AnimationHideListener implements Animation.AnimationListener {
	private final TextView animatedView;

	AnimationHideListener(KeywordsFlow keywordsFlow, TextView textView) {
		flow = keywordsFlow;
		animatedView = textView;
	}

	private KeywordsFlow flow;

	@Override
	public final void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the ended view also stops taking space.
		animatedView.setOnClickListener(null);
		animatedView.setClickable(false);
		animatedView.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
