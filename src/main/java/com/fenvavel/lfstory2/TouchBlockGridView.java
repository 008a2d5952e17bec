package com.fenvavel.lfstory2;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;

public final class TouchBlockGridView extends GridView {

	public TouchBlockGridView(Context context) {
		super(context);
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		// Swallowing moves stops the grid from scrolling while taps still pass.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
