/*
 * A ListView whose first row is a header the user pulls down to request a refresh. The header
 * moves through four states in headerState: tap, pull, release and refreshing. While the finger
 * drags, onScroll switches the label and flips the arrow. onTouchEvent stretches the header's top
 * padding on move, and on release it either starts the refresh or hides the header again by
 * selecting row 1. The view listens to its own scrolling and forwards every scroll callback to the
 * one listener given through setOnScrollListener. resetIfVisible puts the header back into tap
 * state and scrolls it out of view.
 */
package com.norneria.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneria.R;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Listener set from outside; it gets each scroll callback after this view has handled it.
	 */
	private AbsListView.OnScrollListener scrollListener;
	/**
	 * Y of the last ACTION_DOWN, the origin for the padding computed on move.
	 */
	private int touchStartY;
	/**
	 * Set when a fling reaches the header, so later fling frames keep snapping to row 1; any touch
	 * event or an idle scroll state clears it.
	 */
	private boolean selectionPending;
	private RelativeLayout headerView;
	private ImageView headerImage;
	private TextView headerText;
	private TextView updatedAtText;
	private ProgressBar progressBar;
	/**
	 * Measured once in init; the pull distance that makes a release start a refresh.
	 */
	private int headerHeight;
	/**
	 * The header's top padding from its layout, captured before any drag changes it.
	 */
	private int paddingTop;
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseAnimation;
	/**
	 * Last state given to onScrollStateChanged.
	 */
	private int scrollState;
	private OnRefreshListener refreshListener;
	private LayoutInflater inflater;
	private static final int TAP_TO_REFRESH = 1;
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	/**
	 * REFRESHING and headerState are package-visible because HeaderClickListener reads them.
	 */
	static final int REFRESHING = 4;
	int headerState;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Rotates the arrow from 0 to -180 degrees about its centre in 250 ms, and fillAfter keeps
		// it turned; reverseAnimation turns it back.
		flipAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250L);
		flipAnimation.setFillAfter(true);
		reverseAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(250L);
		reverseAnimation.setFillAfter(true);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = (RelativeLayout) inflater.inflate(R.layout.pull_to_refresh_header, this, false);

		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		headerImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
		updatedAtText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);

		headerImage.setMinimumHeight(50);
		headerView.setOnClickListener(new HeaderClickListener(this));
		paddingTop = headerView.getPaddingTop();
		headerState = TAP_TO_REFRESH;
		// The header becomes list position 0, so setSelection(1) anywhere in this class scrolls it
		// off screen.
		addHeaderView(headerView);
		// Calls super because the override below only stores the outside listener.
		super.setOnScrollListener(this);

		// 测量头部高度
		ViewGroup.LayoutParams params = headerView.getLayoutParams();
		// The header has not been laid out yet, so it is measured here by hand: a fixed positive
		// height is used exactly, otherwise the height is left unspecified so its content decides.
		if(params == null)params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int heightSpec = params.height;
		if(heightSpec > 0) heightSpec = View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.EXACTLY);
		else heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		 headerView.measure(widthSpec, heightSpec);
		headerHeight = headerView.getMeasuredHeight();
	}

	private void restorePadding() {
		// Only the top padding changes during a drag, so only that is restored.
		headerView.setPadding(headerView.getPaddingLeft(), paddingTop, headerView.getPaddingRight(), headerView.getPaddingBottom());
	}

	/**
	 * Does nothing when already in tap state, so repeated calls during scrolling are cheap.
	 */
	private void resetHeader() {
		if (headerState != TAP_TO_REFRESH) {
			headerState = TAP_TO_REFRESH;
			restorePadding();
			headerText.setText(R.string.pull_to_refresh_tap_label);
			headerImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			headerImage.clearAnimation();
			headerImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Only changes the header; callers must call triggerRefresh to notify the listener.
	 */
	public final void showRefreshing() {
		restorePadding();
		headerImage.setVisibility(View.GONE);
		headerImage.setImageDrawable(null);
		progressBar.setVisibility(View.VISIBLE);
		headerText.setText(R.string.pull_to_refresh_refreshing_label);
		headerState = REFRESHING;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public final void triggerRefresh() {
		if (refreshListener != null)
			refreshListener.onRefresh();
	}

	public final void resetIfVisible() {
		resetHeader();
		// A positive bottom means some of the header is still on screen, so the list is scrolled
		// to row 1.
		if (headerView.getBottom() > 0) {
			invalidateViews();
			setSelection(1);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Starts with the header hidden.
		setSelection(1);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Label and arrow only react to a finger drag, and never while a refresh runs. A drag that
		// ends outside this state is handled by the fling branches below.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& headerState != REFRESHING)
			if (firstVisibleItem == 0) {
				headerImage.setVisibility(View.VISIBLE);
				// Releasing becomes armed when the header's bottom is 20 px past its height, or
				// its top is at or below the list top. With headerHeight 80, bottom 100 switches
				// to release and bottom 99 switches back to pull.
				if (((headerView.getBottom() >= headerHeight + 20) || (headerView
						.getTop() >= 0)) && (headerState != RELEASE_TO_REFRESH)) {
					headerText.setText(R.string.pull_to_refresh_release_label);
					headerImage.clearAnimation();
					headerImage.startAnimation(flipAnimation);
					headerState = RELEASE_TO_REFRESH;
				} else if ((headerView.getBottom() < headerHeight + 20)
						&& (headerState != PULL_TO_REFRESH)) {
					headerText.setText(R.string.pull_to_refresh_pull_label);
					// The pull branch excludes pull state and the outer test excludes refreshing,
					// so the arrow is flipped back only when coming from release; from tap it is
					// never turned.
					if (headerState != TAP_TO_REFRESH) {
						headerImage.clearAnimation();
						headerImage.startAnimation(reverseAnimation);
					}
					headerState = PULL_TO_REFRESH;
				}
			} else {
				// Header scrolled out of sight during the drag, so the state returns to tap.
				headerImage.setVisibility(View.GONE);
				resetHeader();
			}
		else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
				&& firstVisibleItem == 0 && headerState != REFRESHING) {
			// A fling that reaches the top snaps to row 1 so it cannot uncover the header;
			// selectionPending keeps snapping on later fling frames.
			setSelection(1);
			selectionPending = true;
		} else if (selectionPending && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
			setSelection(1);

		if (scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// Fling snapping ends once scrolling stops.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			selectionPending = false;

		if (scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		// Any touch stops the pending fling snapping.
		selectionPending = false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = y;
			break;
		case MotionEvent.ACTION_UP:
			// Shows the scrollbar again after a move in release state hid it.
			if (!isVerticalScrollBarEnabled()) {
				setVerticalScrollBarEnabled(true);
			}

			if (getFirstVisiblePosition() == 0 && headerState != REFRESHING) {
				// The threshold here is headerHeight without the extra 20 px used in onScroll, so
				// a drag that armed release still counts after easing back a little.
				if ((((headerView.getBottom() >= headerHeight) || (headerView
						.getTop() >= 0)) && (headerState == RELEASE_TO_REFRESH))) {
					headerState = REFRESHING;
					showRefreshing();
					triggerRefresh();
				} else if ((headerView.getBottom() < headerHeight)
						|| (headerView.getTop() <= 0)) {// 如果小于头部高度，则无法刷新
					resetHeader();
					setSelection(1); // 重置头部
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 处理历史动作事件
			int historySize = event.getHistorySize();
			// Only the batched historical samples are used, not the event's current Y. In release
			// state each sets top padding to (y - touchStartY - headerHeight) / 1.7, truncated:
			// with start 100, y 300 and height 80 it is 120 / 1.7, giving 70.
			for (int i = 0; i < historySize; i++) {
				if (headerState == RELEASE_TO_REFRESH) {
					if (isVerticalFadingEdgeEnabled()) {
						setVerticalScrollBarEnabled(false);
					}
					int historicalY = (int) event.getHistoricalY(i);
					int scrollY = (int) ((historicalY - touchStartY - headerHeight) / 1.7);
					headerView.setPadding(
							headerView.getPaddingLeft(),
							scrollY,
							headerView.getPaddingRight(),
							headerView.getPaddingBottom());
				}
			}
		}
		// The list always handles the event too, so normal scrolling continues.
		return super.onTouchEvent(event);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// A new adapter also starts with the header hidden.
		setSelection(1);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Only stored, never passed to super, so this view stays the list's real scroll listener.
		scrollListener = l;
	}

}
