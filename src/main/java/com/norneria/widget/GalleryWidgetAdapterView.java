/*
 * Lays out each adapter item as a child in one row, shifted left by scrollOffset, and moves that
 * row by touch. Touch events pass through a GestureDetector and come back to this view: onScroll
 * moves the row through trackMotionScroll, onFling passes the velocity to FlingRunnable, and a tap
 * is hit-tested against the children. Children are rebuilt during measure or layout only after
 * setAdapter or handleDataChanged, or when their count differs from itemCount.
 */
package com.norneria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * 横向滑动的选集条: 每一项都按适配器顺序作为子视图排开(第i个子视图就是第i项),
 * 手指拖动或甩动时整体移动, 点击某项时通知OnIndexSelectedListener
 */
public class GalleryWidgetAdapterView extends AdapterView<Adapter> implements
		GestureDetector.OnGestureListener {

	int itemCount;

	Scroller scroller;

	int animationDuration = 400;

	/** 本帧滚动已到头, 甩动停止 */
	boolean scrollStopped;

	private Adapter adapter;

	private AdapterDataObserver dataObserver;

	private RecycleBin recycleBin = new RecycleBin(this);

	private FlingRunnable flingRunnable = new FlingRunnable(this);

	private GestureDetector gestureDetector;

	private OnIndexSelectedListener onIndexSelectedListener;

	private int selectedPosition = INVALID_POSITION;

	/** 子视图整体向左移出的距离 */
	private int scrollOffset;

	private boolean dataChanged;

	public GalleryWidgetAdapterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GalleryWidgetAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, this);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Detaching the old observer stops the old adapter's changes from reaching this view.
		if (this.adapter != null && dataObserver != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		itemCount = 0;
		if (adapter != null) {
			dataObserver = new AdapterDataObserver(this);
			adapter.registerDataSetObserver(dataObserver);
			itemCount = adapter.getCount();
		}
		// Old views are dropped and the row returns to its start. handleDataChanged forces a
		// rebuild even when the new count equals the current child count.
		recycleBin.clear();
		scrollOffset = 0;
		handleDataChanged();
		checkFocus();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return selectedPosition >= 0 ? getChildAt(selectedPosition) : null;
	}

	@Override
	public void setSelection(int position) {
		selectedPosition = position;
	}

	public void setOnIndexSelectedListener(OnIndexSelectedListener listener) {
		onIndexSelectedListener = listener;
	}

	void handleDataChanged() {
		dataChanged = true;
	}

	void checkFocus() {
		setFocusable(adapter != null && itemCount > 0);
	}

	/**
	 * 按适配器重新生成全部子视图, 旧视图放进回收站供适配器复用
	 */
	private void fillChildren() {
		// Repeated measure and layout passes reuse the current children.
		if (!dataChanged && getChildCount() == itemCount) {
			return;
		}
		dataChanged = false;
		for (int i = 0; i < getChildCount(); i++) {
			// Views are filed by position, so item i is offered the view that was at i as its
			// convertView.
			recycleBin.put(i, getChildAt(i));
		}
		detachAllViewsFromParent();
		for (int i = 0; i < itemCount; i++) {
			View child = adapter.getView(i, recycleBin.get(i), this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(child, i, params, true);
		}
		recycleBin.clear();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		fillChildren();
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// Height is the tallest child plus vertical padding: children of 80 and 120 with 10 above
		// and below give 140, and resolveSize then applies the parent's spec.
		height += getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		fillChildren();
		// For example, padding 10, offset 150 and widths of 100 place the children at -140, -40
		// and 60.
		int left = getPaddingLeft() - scrollOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A child added after onMeasure has no measured size yet.
			if (child.getMeasuredWidth() == 0) {
				child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			}
			child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	/**
	 * 子视图整体右移delta(负数左移), 到两头为止; 到头时设置scrollStopped
	 */
	void trackMotionScroll(int delta) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		// Children run end to end from paddingLeft - scrollOffset, so adding scrollOffset back
		// gives the width of the whole row.
		int contentWidth = getChildAt(count - 1).getRight() + scrollOffset - getPaddingLeft();
		int maxOffset = Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
		// For example, five 100-wide children in 300 of inner width give maxOffset 200. At offset
		// 180 a delta of -50 asks for 230, which clamps to 200, sets scrollStopped and moves each
		// child by -20.
		int newOffset = Math.max(0, Math.min(maxOffset, scrollOffset - delta));
		if (newOffset != scrollOffset - delta) {
			scrollStopped = true;
		}
		for (int i = 0; i < count; i++) {
			getChildAt(i).offsetLeftAndRight(scrollOffset - newOffset);
		}
		scrollOffset = newOffset;
		invalidate();
	}

	void removeDetachedChild(View child) {
		removeDetachedView(child, true);
	}

	/** 每一帧甩动开始时清除到头标记 */
	void resetScrollStop() {
		scrollStopped = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public boolean onDown(MotionEvent e) {
		// A touch halts a running fling, and returning true keeps GestureDetector delivering the
		// rest of the gesture.
		removeCallbacks(flingRunnable);
		scroller.forceFinished(true);
		return true;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Only x is tested, against the children's shifted bounds, so a tap past the last
			// child returns false.
			if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
				selectedPosition = i;
				if (onIndexSelectedListener != null) {
					onIndexSelectedListener.onIndexSelected(this, i);
				}
				performItemClick(child, i, adapter.getItemId(i));
				return true;
			}
		}
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// distanceX is positive as the finger moves left, and the negated delta raises
		// scrollOffset so the row follows the finger.
		trackMotionScroll((int) -distanceX);
		return true;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		flingRunnable.fling((int) -velocityX);
		return true;
	}
}
