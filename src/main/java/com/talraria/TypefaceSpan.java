package com.talraria;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.util.HashMap;

/**
 * Span that sets a font from the app's assets, e.g. on a toolbar title.
 */
public class TypefaceSpan extends MetricAffectingSpan {

	private static final HashMap<String, Typeface> sTypefaces = new HashMap<String, Typeface>();
	private final Typeface mTypeface;

	public TypefaceSpan(Context context, String assetFontName) {
		Typeface typeface = sTypefaces.get(assetFontName);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), assetFontName);
			sTypefaces.put(assetFontName, typeface);
		}
		mTypeface = typeface;
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		apply(paint);
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		apply(paint);
	}

	private void apply(TextPaint paint) {
		paint.setTypeface(mTypeface);
		// Sub-pixel positioning keeps the custom font's spacing even.
		paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}
}
