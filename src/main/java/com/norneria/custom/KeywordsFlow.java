/*
 * Shows up to ten queued keywords as randomly coloured and sized TextViews scattered over a
 * FrameLayout, with fly-in and fly-out animations. Callers queue text with addKeyword, then call
 * relayoutWithAnimation, which animates current children out and asks layoutKeywords to place the
 * queue. layoutKeywords also runs from onGlobalLayout when the size changes, so a request made
 * before the size is known is served on the first real layout. Placement gives each keyword its
 * own grid column and row, splits them above and below the centre, and placeViews pulls outlying
 * ones toward the centre before adding them.
 */
package com.norneria.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

public class KeywordsFlow extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener{
	
	private final static int ANIMATION_IN = 1;

	private final static int MAX = 10;

	private Vector<String> keywords;
	
	private OnClickListener itemClickListener;

	private Random random;

	private int width;

	private int height;

	/**
	 * Set by relayoutWithAnimation and cleared by layoutKeywords once it proceeds, so a size
	 * change alone never re-places keywords.
	 */
	private boolean needsLayout;

	private int enterType;

	private int exitType;

	/**
	 * Time in milliseconds of the last successful layout; relayoutWithAnimation ignores calls
	 * within animationDuration of it.
	 */
	private long lastFlowTime;

	private long animationDuration;

	/**
	 * These animations are static, so each instance's initAnimations replaces them and all
	 * instances share the most recently built ones.
	 */
	private static Interpolator interpolator;

	private static AlphaAnimation fadeIn;

	private static AlphaAnimation fadeOut;

	private static ScaleAnimation scaleUp;

	private static ScaleAnimation scaleDown;

	private static ScaleAnimation scaleIn;

	private static ScaleAnimation scaleOut;

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.FrameLayout#FrameLayout(android.content.Context,
	 * android.util.AttributeSet)
	 */
	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.FrameLayout#FrameLayout(android.content.Context,
	 * android.util.AttributeSet, int)
	 */
	public KeywordsFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAnimations();
	}

	/**
	 * 为关键字view创建出入动画：类型1、3飞入，类型2、4飞出
	 */
	private AnimationSet createAnimation(int[] start, int x, int y, int type) {
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(interpolator);
		if (type == 1) {

			animationSet.addAnimation(fadeIn);
			animationSet.addAnimation(scaleDown);

			// Starts at twice the offset of the text's horizontal centre from the view centre and
			// twice its top's vertical offset, then slides home; e.g. left 400, width 100, x 300
			// gives a start dx of (400+50-300)*2 = 300.
			animationSet.addAnimation(new TranslateAnimation((start[0] + (start[2] >> 1) - x) << 1, 0, (start[1] - y) << 1, 0));
		} else if (type == 2) {
			animationSet.addAnimation(fadeOut);
			animationSet.addAnimation(scaleUp);

			animationSet.addAnimation(new TranslateAnimation(0, (start[0] + (start[2] >> 1) - x) << 1, 0, (start[1] - y) << 1));


		} else if (type == 4) {
			animationSet.addAnimation(fadeOut);
			animationSet.addAnimation(scaleOut);

			animationSet.addAnimation(new TranslateAnimation(0, -start[0] + x, 0, -start[1] + y));
		} else if (type == 3) {

			animationSet.addAnimation(fadeIn);
			animationSet.addAnimation(scaleIn);

			animationSet.addAnimation(new TranslateAnimation(-start[0] + x, 0, -start[1] + y, 0));

		}

		animationSet.setDuration(animationDuration);

		return animationSet;
	}

	/**
	 * 对view升序排列
	 */
	private static void sortByOffset(LinkedList list, int endIndex) {
		// Exchange sort on tag[3], the distance from the vertical centre, over only the first
		// endIndex entries, nearest first.
		for (int i = 0; i < endIndex; i++) {
			for (int j = i + 1; j < endIndex; j++) {
				TextView t1 = (TextView) list.get(i);
				int[] tag1 = (int []) t1.getTag();
				TextView t2 = (TextView) list.get(j);
				int[] tag2 = (int []) t2.getTag();
				if (tag2[3] < tag1[3]) {
					TextView tmp = (TextView) list.get(i);
					list.set(i, list.get(j));
					list.set(j, tmp);
				}
			}
		}
	}

	/**
	 * Places one side's views, nearest the centre first. Each is checked against earlier views on
	 * the same side; with no horizontal overlap its gap o is its own distance from the centre,
	 * otherwise the vertical gap to the latest overlapping one. A gap above offset, one cell
	 * height, is shrunk by pulling the view toward the centre.
	 */
	private void placeViews(LinkedList s, int x, int y, int offset) {

		int end = s.size();
		sortByOffset(s, end);
		TextView t;
		// place the tags
		for (int i = 0; i < end; i++) {
			t = (TextView) s.get(i);
			int[] tag = (int []) t.getTag();
			int off = tag[1] - y;
			int o = Math.abs(off);
			// 判断是否与之前的view要靠近或重叠
			for (int k = i - 1; k >= 0; k--) {
				TextView t1 = (TextView) s.get(k);
				int[] tag1 = (int []) t1.getTag();
				int l1 = tag1[0];
				int r1 = l1 + tag1[2];
				// 不同起跑线则无视
				if ((tag1[1] - y) * off <= 0)
					continue;
				int l = tag[0], r = tag[0] + tag[2];
				boolean intersect = false;
				if (l >= l1 && l <= r1) {
					intersect = true;
				} else if (r >= l1 && r <= r1) {
					intersect = true;
				} else if (l1 >= l && l1 <= r) {
					intersect = true;
				} else if (r1 >= l && r1 <= r) {
					intersect = true;
				}
				if (intersect) {
					o = Math.abs(tag[1] - tag1[1]);
					break;
				}
			}
			// 如果起跑线不同，或离其他view太远
			if (o > offset) {
				// d lies between r/2 and r-1 toward the centre; e.g. y 200, top 325, offset 100,
				// no overlap: o 125, r 25, d 12 to 24, new top 301 to 313. off is never 0 here,
				// since a view on the centre line keeps o at 0, so the sign division is defined.
				int r = o - offset;
				int d = Math.max(random.nextInt(r), r >> 1);
				d *= off / Math.abs(off);
				tag[1] -= d;
				tag[3] = Math.abs(tag[1] - y);
				//按照升序重新排序
				sortByOffset(s, i + 1);
			}
			//添加到自身布局
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			layoutParams.leftMargin = tag[0];
			layoutParams.topMargin = tag[1];
			addView(t, layoutParams);
			t.startAnimation(createAnimation(tag, x, y, enterType));
		}
	}

	/**
	 * 创建出入屏幕动画
	 */
	private void initAnimations() {
		// Runs from both constructors; besides the shared animations it sets up this instance's
		// random source, keyword queue, 800 ms duration and layout listener.
		lastFlowTime = 0;
		animationDuration = 800;
		random = new Random();
		keywords = new Vector<String>(MAX);
		// 注册界面布局全局侦听器
		getViewTreeObserver().addOnGlobalLayoutListener(this);

		interpolator = AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator);

		fadeIn = new AlphaAnimation(0, 1);
		fadeOut = new AlphaAnimation(1, 0);

		scaleDown = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f);
		scaleUp = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f);

		scaleIn = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
		scaleOut = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);

	}

	/**
	 * Returns false while the size is unknown, there are no keywords or no relayout was requested.
	 * needsLayout is cleared first, so a later global layout does not place the keywords twice.
	 * The placed keywords are then cleared, so the next relayout shows the ones added after it.
	 */
	private boolean layoutKeywords() {
		if (width <= 0 || height <= 0 || this.keywords == null || this.keywords.size() <= 0 || !needsLayout) {
			return false;
		}
		needsLayout = false;

		// 记录本次布局时间
		lastFlowTime = System.currentTimeMillis();

		int x = width >> 1;
		int y = height >> 1;

		// 按关键字数量划分网格
		int size = this.keywords.size();
		// Grid of size columns and rows; e.g. width 600, height 400 and four keywords give 150 by
		// 100 cells, lefts 0, 150, 300, 450 and tops 25, 125, 225, 325.
		int cellWidth = width / size;
		int cellHeight = height / size;
		//左边位置开始和顶部位置开始,对应键值的起始点坐标
		LinkedList lefts = new LinkedList();
		LinkedList tops = new LinkedList();
		// 列填充
		for (int i = 0; i < size; i++) {
			//左侧添加值
			lefts.add(Integer.valueOf(i * cellWidth));
			//上侧添加坐标值
			tops.add(Integer.valueOf(i * cellHeight + (cellHeight >> 2)));
		}
		// 将可能的关键词以表格形式随机位置显示
		LinkedList t = new LinkedList();
		LinkedList b = new LinkedList();
		//遍历所有关键字
		for (int i = 0; i < size; i++) {
			// 随机颜色
			String key = this.keywords.get(i);
			int color = random.nextInt(0x77ffff);
			// 设为不透明
			color |= 0xff000000;

			//左边数据
			int[] tag = {
					(Integer) lefts.remove(random.nextInt(lefts.size())),
					(Integer) tops.remove(random.nextInt(tops.size())),
					0, 0
			};
			// 随机文字大小
			int textSize = random.nextInt(11) + 15;
			// tag holds left, top, text width and distance from centre; removing a random entry
			// from lefts and tops gives each keyword its own column and row.
			TextView t1 = new TextView(getContext());
			// The listener set at layout time is attached; a later setOnKeywordClickListener does
			// not reach views already shown.
			t1.setOnClickListener(this.itemClickListener);
			t1.setText(key);
			t1.setTextColor(color);
			t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			t1.setShadowLayer(2, 2, 2, 0xff696969);
			t1.setGravity(Gravity.CENTER);
			int textWidth = (int) Math.ceil(t1.getPaint().measureText(key));
			tag[2] = textWidth;
			// 如果太靠近边缘
			if (tag[0] + textWidth > (width - (cellWidth >> 1))) {
				// Text ending past half a cell from the right edge is pulled left; e.g. width 600,
				// cell 150, left 450, text 120: 570 > 525, so left becomes 330 to 404.
				tag[0] = (width - textWidth - cellWidth + random.nextInt(cellWidth >> 1));
			} else if (tag[0] == 0) {
				tag[0] = (Math.max(random.nextInt(cellWidth), cellWidth / 3));
			}
			// 与中心的纵向距离
			tag[3] = (Math.abs(tag[1] - y));
			// 关联标记数据
			t1.setTag(tag);
			// 在中心的角度区分上下关键字
			if (tag[1] > y) {
				// Keywords on the centre row or above go to t, those below to b, so each
				// placeViews call handles one side.
				b.add(t1);
			} else {
				t.add(t1);
			}
		}

		//创建动画
		placeViews(t, x, y, cellHeight);
		placeViews(b, x, y, cellHeight);
		this.keywords.clear();

		return true;
	}

	/**
	 * 重置动画时长为800毫秒
	 */
	public final void resetDuration(){
		this.animationDuration = 800;
	}
	/**
	 * 点击关键字事件
	 */
	public final void setOnKeywordClickListener(OnClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * 添加新的关键字
	 */
	public final boolean addKeyword(String keyword) {
		// Returns false without adding once ten keywords are queued; the queue empties only after
		// a successful layout.
		return (keywords.size() < MAX) ? keywords.add(keyword) : false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.ViewTreeObserver.OnGlobalLayoutListener#
	 * onGlobalLayout()
	 */
	@Override
	public void onGlobalLayout() {
		// 获取布局之后的宽度与高度
		int w = getWidth();
		int h = getHeight();
		// 如果他们改变了则重新排列关键词
		if (width != w || height != h) {
			width = w;
			height = h;
			layoutKeywords();
		}
	}

	/**
	 * 启动动画展示view
	 */
	public final boolean relayoutWithAnimation() {
		// Within animationDuration of the last layout it returns false and leaves children and
		// queue untouched.
		if (System.currentTimeMillis() - lastFlowTime > animationDuration) {
			needsLayout = true;

			int[] tag;
			TextView t;
			this.enterType = ANIMATION_IN;
			this.exitType = 4;
			// Walking from the last child keeps indices valid while GONE children are removed;
			// visible ones get the type 4 exit toward the centre and an AnimationHideListener.
			for (int i = getChildCount() - 1; i >= 0; i--) {
				t = (TextView) getChildAt(i);
				if (t.getVisibility() == View.GONE) {
					removeView(t);
				} else {
					LayoutParams layoutParams = (LayoutParams) t.getLayoutParams();
					tag = new int[] {
							layoutParams.leftMargin, layoutParams.topMargin, t.getWidth()
					};
					AnimationSet a = createAnimation(tag, width >> 1, height >> 1, exitType);
					t.startAnimation(a);
					a.setAnimationListener(new AnimationHideListener(this,t));
				}
			}
			return layoutKeywords();
		}
		return false;
	}
}
