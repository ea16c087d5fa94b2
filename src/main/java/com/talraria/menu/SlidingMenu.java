package com.talraria.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A side menu that lies under an activity's content. attachToActivity moves the content into this
 * layout; showMenu slides the content to the right to uncover the menu on the left, showContent
 * slides it back. A tap on the uncovered edge of the content closes the menu. The menu does not
 * open by swiping.
 */
public class SlidingMenu extends FrameLayout {

	/** setMode: the menu is on the left (the only side this menu has). */
	public static final int LEFT = 0;
	/** attachToActivity: the content below the action bar slides. */
	public static final int SLIDING_CONTENT = 1;
	/** setTouchModeAbove: no swiping opens the menu (the only mode this menu has). */
	public static final int TOUCHMODE_NONE = 2;

	private static final int DURATION_MS = 250;

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private final Paint mShadowPaint = new Paint();
	private boolean mMenuShowing;
	private int mBehindOffset;
	private int mShadowWidth;
	private float mFadeDegree;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mBehind.setVisibility(GONE);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mAbove = new FrameLayout(context);
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The menu is always at the LEFT, the one mode its callers set. */
	public void setMode(int mode) {
	}

	/** The content is never dragged (TOUCHMODE_NONE, the one mode its callers set). */
	public void setTouchModeAbove(int mode) {
	}

	/** Width in pixels of the content left visible at the right while the menu shows. */
	public void setBehindOffset(int pixels) {
		mBehindOffset = pixels;
		LayoutParams params = (LayoutParams) mBehind.getLayoutParams();
		params.rightMargin = pixels;
		mBehind.setLayoutParams(params);
	}

	public void setBehindOffsetRes(int resId) {
		setBehindOffset(getResources().getDimensionPixelSize(resId));
	}

	/** Width in pixels of the shadow drawn along the left edge of the slid content. */
	public void setShadowWidth(int pixels) {
		mShadowWidth = pixels;
		invalidate();
	}

	public void setShadowWidthRes(int resId) {
		setShadowWidth(getResources().getDimensionPixelSize(resId));
	}

	/** How faded (0 to 1) the menu is when it starts to slide in. */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	/** Puts the activity's content (set with setContentView before) into this menu (SLIDING_CONTENT). */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			mAbove.addView(child, child.getLayoutParams());
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Inflates the menu from a layout resource. */
	public void setMenu(int layoutResId) {
		mBehind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, mBehind, true);
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void toggle() {
		if (mMenuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		if (mMenuShowing) {
			return;
		}
		mMenuShowing = true;
		mBehind.animate().cancel();
		mAbove.animate().cancel();
		mBehind.setVisibility(VISIBLE);
		mBehind.setAlpha(1f - mFadeDegree);
		mBehind.animate().alpha(1f).setDuration(DURATION_MS);
		mAbove.animate().translationX(Math.max(0, getWidth() - mBehindOffset)).setDuration(DURATION_MS);
	}

	public void showContent() {
		if (!mMenuShowing) {
			return;
		}
		mMenuShowing = false;
		mBehind.animate().cancel();
		mAbove.animate().cancel();
		mBehind.animate().alpha(1f - mFadeDegree).setDuration(DURATION_MS);
		mAbove.animate().translationX(0).setDuration(DURATION_MS).withEndAction(new Runnable() {
			@Override
			public void run() {
				if (!mMenuShowing) {
					mBehind.setVisibility(GONE);
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mMenuShowing && ev.getX() >= mAbove.getTranslationX();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mMenuShowing) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			showContent();
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float edge = mAbove.getLeft() + mAbove.getTranslationX();
		if (mShadowWidth > 0 && edge > 0) {
			mShadowPaint.setShader(new LinearGradient(edge - mShadowWidth, 0, edge, 0,
					0x00000000, 0x55000000, Shader.TileMode.CLAMP));
			canvas.drawRect(edge - mShadowWidth, 0, edge, getHeight(), mShadowPaint);
		}
	}
}
