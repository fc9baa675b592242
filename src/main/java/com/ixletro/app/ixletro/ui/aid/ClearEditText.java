/*
 * An EditText that keeps its end compound drawable in step with its text. onTextChanged shows or
 * hides the clear icon. onTouchEvent empties the field when a touch is released over the icon, and
 * the resulting text change hides the icon again.
 */
package com.ixletro.app.ixletro.ui.aid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ixletro.app.ixletro.R;

/**
 * An EditText that shows a clear icon at its end while it holds text; a tap on
 * the icon empties it.
 */
public class ClearEditText extends EditText {
	private Drawable mClearDrawable;

	public ClearEditText(Context context) {
		super(context);
		// The bounds are set explicitly because setCompoundDrawables, unlike the
		// WithIntrinsicBounds variant, draws a drawable only with the bounds it already has.
		mClearDrawable = getResources().getDrawable(R.drawable.search_clear_normal);
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		// Sets the starting icon state to match whatever text the field holds.
		setClearIconVisible(length() > 0);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// Indices 0, 1 and 3 are left, top and bottom; only index 2, the right drawable, is
		// swapped.
		setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// The null check skips calls that arrive before the constructor has loaded the drawable.
		if (mClearDrawable != null) {
			setClearIconVisible(text.length() > 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tap must land between the start of the total right padding (which includes the icon)
		// and the plain right padding. Example: width 400, total right padding 60 and right
		// padding 10 give an x range of (340, 390).
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()
				&& event.getX() < getWidth() - getPaddingRight()) {
			setText("");
		}
		// The event is always handed on to EditText, whether or not the text was cleared.
		return super.onTouchEvent(event);
	}
}
