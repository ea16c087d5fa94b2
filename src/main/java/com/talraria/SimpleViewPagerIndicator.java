/*
 * Draws one circle per page of an attached ViewPager, with the current page's circle darker.
 * setViewPager registers a listener that redraws when a page is selected. onDraw reads the
 * adapter's count and current item afresh on every draw, so a change in page count needs
 * notifyDataSetChanged. The height is one dot's diameter plus vertical padding.
 */
package com.talraria;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot darker.
 */
public class SimpleViewPagerIndicator extends View {

	private static final int COLOR_CURRENT = 0xFF555555;
	private static final int COLOR_OTHER = 0xFFBBBBBB;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private final float mSpacing;
	private ViewPager mPager;

	private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			invalidate();
		}
	};

	public SimpleViewPagerIndicator(Context context) {
		this(context, null);
	}

	public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mRadius = 4 * density;
		mSpacing = 8 * density;
		// The default 6dp padding applies only when both top and bottom padding are zero.
		if (getPaddingTop() == 0 && getPaddingBottom() == 0) {
			int padding = (int) (6 * density);
			setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
		}
	}

	public void setViewPager(ViewPager pager) {
		// Detaching from the previous pager keeps it from triggering redraws after a switch.
		if (mPager != null) {
			mPager.removeOnPageChangeListener(mPageListener);
		}
		mPager = pager;
		pager.addOnPageChangeListener(mPageListener);
		notifyDataSetChanged();
	}

	/** Call after the pager's pages changed. */
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For example, at density 2 the radius is 8px and padding is 12px each side, giving a
		// height of 16 + 24 = 40.
		int height = (int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		// With no pager, no adapter or no pages, nothing is drawn.
		if (count == 0) {
			return;
		}
		float step = 2 * mRadius + mSpacing;
		// This centres a row that is count*step - mSpacing wide. For example, at density 1 with
		// three pages and a width of 100, the row is 40 wide and the centres fall at 34, 50 and
		// 66.
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (count * step - mSpacing)) / 2f + mRadius;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			mPaint.setColor(i == mPager.getCurrentItem() ? COLOR_CURRENT : COLOR_OTHER);
			canvas.drawCircle(x + i * step, y, mRadius, mPaint);
		}
	}
}
