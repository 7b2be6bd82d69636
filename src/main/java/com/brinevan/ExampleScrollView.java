/*
 * A ScrollView that hands every scroll-position change to one optional listener, before the base
 * class handles it.
 */
package com.brinevan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to its OnScrollViewListener.
 */
public class ExampleScrollView extends ScrollView {

	public interface OnScrollViewListener {
		/**
		 * l and t are the new horizontal and vertical scroll offsets, and oldl and oldt are the
		 * previous ones.
		 */
		void onScrollChanged(ExampleScrollView v, int l, int t, int oldl, int oldt);
	}

	private OnScrollViewListener onScrollViewListener;

	public ExampleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollViewListener(OnScrollViewListener listener) {
		onScrollViewListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// With no listener set, the change goes only to the base class.
		if (onScrollViewListener != null) {
			onScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
