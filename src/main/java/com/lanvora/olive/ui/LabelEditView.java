/*
 * Horizontal row made of a fixed-width TextView label and a single-line EditText that fills the
 * rest. It is built entirely in code from the LabelEditView styleable attributes. All three
 * constructors funnel into init, which reads the attributes once and recycles them. Callers then
 * work with the field through setText, getText and setError, or through the EditText itself.
 */
package com.lanvora.olive.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvora.olive.R;

import java.lang.reflect.Field;

public class LabelEditView extends LinearLayout {
	/**
	 * Package-private children created in init; every later accessor assumes init has already run.
	 */
	TextView labelView;
	EditText editText;

	public LabelEditView(Context context) {
		super(context);
		init(null, 0);
	}

	public LabelEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public LabelEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		
		labelView = new TextView(getContext());
		editText = new EditText(getContext());
		editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		editText.setSingleLine();
		
		TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.LabelEditView,
				defStyle, 0);
		
		float density = getResources().getDisplayMetrics().density;
		// -1 stands for "not set".
		float textSize = arr.getDimension(R.styleable.LabelEditView_textSize, -1);
		
		// Label view
		
		int labelColor = arr.getColor(R.styleable.LabelEditView_labelColor, -1);
		if (labelColor != -1) labelView.setTextColor(labelColor);
		
		String label = arr.getString(R.styleable.LabelEditView_label);
		labelView.setText(label);
		
		
		if (textSize != -1) labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		
		// The default label width is 48dp in pixels; at density 2.0 that is 96 px.
		int labelWidth = arr.getDimensionPixelOffset(R.styleable.LabelEditView_labelWidth, (int)(48 * density));
		LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
				labelWidth, LayoutParams.WRAP_CONTENT);
		addView(labelView, labelLayoutParams);
		
		
		
		// Edit text
		
		
		
		String text = arr.getString(R.styleable.LabelEditView_text);
		editText.setText(text);

		int textColor = arr.getColor(R.styleable.LabelEditView_textColor, -1);
		if (textColor != -1) editText.setTextColor(textColor);
		
		if (textSize != -1) editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		
		// applyDimension truncates when cast, so 2dp at density 1.5 gives 3 px.
		int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		// dip2Px rounds instead: 10dp at density 1.5 gives 15.5 + 0.5 = 16.0, so the right padding
		// is 16 px.
		editText.setPadding(padding, padding, dip2Px(10), padding);
		
		if (arr.hasValue(R.styleable.LabelEditView_editBackground)) {
			// setBackground exists only from API 16, so older versions fall back to
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				editText.setBackgroundDrawable(arr.getDrawable(R.styleable.LabelEditView_editBackground));	
			} else {
				editText.setBackground(arr.getDrawable(R.styleable.LabelEditView_editBackground));
			}
		} else {
			// With no editBackground attribute, the EditText's default background is removed, so
			// the row shows no field outline.
			editText.setBackgroundDrawable(null);
		}
		
		
		// Use the custom cursor drawable via the hidden TextView field
		try {
			// If the field is missing or inaccessible, the exception is swallowed and the
			// platform's default cursor stays.
			Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
			f.setAccessible(true);
			f.set(editText, R.drawable.cursor);
		} catch (Exception e) {};
		
		// A width of 0 with weight 1 makes the EditText take all horizontal space left after the
		// fixed-width label.
		LinearLayout.LayoutParams editLayoutParams = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT, 1);
		addView(editText, editLayoutParams);
		editText.setCursorVisible(true);
		
		// Recycle must come after the last attribute read, since a recycled TypedArray must not be
		// used again.
		arr.recycle();
	}
	public void setText(CharSequence text) {
		editText.setText(text);
	}
	
	public CharSequence getText() {
		return editText.getText();
	}
	
	public void setError(CharSequence error) {
		editText.setError(error);
	}
	
	public EditText getEditText() {
		return editText;
	}
	
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; 10dp at density 2.75 gives 27.5 +
     * 0.5, which is 28.
     */
    private int dip2Px(float dip) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
}
