package com.talraria.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Sets a font from the app's assets on every TextView (buttons and edit fields included) of a view
 * tree.
 */
public class FontHelper {

	private static final HashMap<String, Typeface> sTypefaces = new HashMap<String, Typeface>();

	/** Does nothing when root is null (a layout without that id). */
	public static void applyFont(Context context, View root, String assetFontName) {
		if (root == null) {
			return;
		}
		Typeface typeface = sTypefaces.get(assetFontName);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), assetFontName);
			sTypefaces.put(assetFontName, typeface);
		}
		apply(root, typeface);
	}

	private static void apply(View view, Typeface typeface) {
		if (view instanceof TextView) {
			((TextView) view).setTypeface(typeface);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				apply(group.getChildAt(i), typeface);
			}
		}
	}
}
