package com.talraria;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The sub-service grid of RChooseLocationAct, whose height the screen sets itself.
 */
public class ExpandableHeightGridView extends GridView {

	public ExpandableHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
