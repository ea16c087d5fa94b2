package com.talraria;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView with pull to refresh: dragging down while the list is at its top opens a gap above
 * the rows with a hint; letting go once the gap is tall enough calls the OnRefreshListener, and the
 * gap stays (showing "Loading…") until completeRefreshing().
 */
public class RefreshableListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh(RefreshableListView listView);
	}

	/** The gap grows by half the finger's movement. */
	private static final float PULL_RESISTANCE = 2f;

	private final int mTriggerHeight;
	private final int mBasePaddingTop;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnRefreshListener mListener;
	private boolean mRefreshing;
	private boolean mPulling;
	private float mDownY = -1;
	private int mPull;

	public RefreshableListView(Context context) {
		this(context, null);
	}

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mTriggerHeight = (int) (60 * density);
		mBasePaddingTop = getPaddingTop();
		mTextPaint.setColor(Color.GRAY);
		mTextPaint.setTextSize(14 * density);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** Ends a refresh started by the pull: closes the gap. */
	public void completeRefreshing() {
		mRefreshing = false;
		setPull(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = isAtTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mRefreshing) {
				break;
			}
			if (mDownY < 0 && isAtTop()) {
				mDownY = ev.getY();
			}
			int pull = mDownY < 0 ? 0 : (int) ((ev.getY() - mDownY) / PULL_RESISTANCE);
			if (pull > 0 && !mPulling) {
				// From here the gesture is a pull: the list must not scroll, click or long-click.
				mPulling = true;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (mPulling) {
				setPull(Math.max(0, pull));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDownY = -1;
			if (mPulling) {
				mPulling = false;
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPull >= mTriggerHeight
						&& mListener != null) {
					mRefreshing = true;
					setPull(mTriggerHeight);
					mListener.onRefresh(this);
				} else {
					setPull(0);
				}
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	private void setPull(int pull) {
		if (mPull == pull) {
			return;
		}
		mPull = pull;
		setPadding(getPaddingLeft(), mBasePaddingTop + pull, getPaddingRight(), getPaddingBottom());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mPull > 0) {
			String hint = mRefreshing ? "Loading…"
					: mPull >= mTriggerHeight ? "Release to refresh" : "Pull to refresh";
			float y = mBasePaddingTop + mPull / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
			canvas.drawText(hint, getWidth() / 2f, y, mTextPaint);
		}
	}
}
