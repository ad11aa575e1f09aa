/*
 * Builds a read-only label and value row in code. init reads the LabelTextView attributes, adds
 * the label, value and arrow in that order, then recycles the TypedArray. Afterwards only the
 * label and value text can be changed; the arrow is not kept in a field, so it cannot be reached
 * after construction.
 */
package com.lanvora.olive.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvora.olive.R;

/**
 * Row with a label, a weighted text and an optional trailing arrow image, configured from the
 * LabelTextView styleable.
 */
public class LabelTextView extends LinearLayout {
	TextView labelView;
	TextView textView;

	public LabelTextView(Context context) {
		super(context);
		init(null, 0);
	}

	public LabelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public LabelTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		
		labelView = new TextView(getContext());
		textView = new TextView(getContext());
		ImageView arrow = new ImageView(getContext());
		
		TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.LabelTextView,
				defStyle, 0);
		
		float density = getResources().getDisplayMetrics().density;
		// A value of -1 means no textSize attribute; a real size is in pixels and is applied below
		// as COMPLEX_UNIT_PX.
		float textSize = arr.getDimension(R.styleable.LabelTextView_textSize, -1);
		
		// Label view
		
		int labelColor = arr.getColor(R.styleable.LabelTextView_labelColor, -1);
		if (labelColor != -1) labelView.setTextColor(labelColor);
		
		String label = arr.getString(R.styleable.LabelTextView_label);
		labelView.setText(label);
		
		
		if (textSize != -1) labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		
		// When labelWidth is absent the label is only 1 px wide, so layouts need to set it for the
		// label to be visible.
		int labelWidth = arr.getDimensionPixelOffset(R.styleable.LabelTextView_labelWidth,
				1);
		LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
				labelWidth, LayoutParams.WRAP_CONTENT);
		addView(labelView, labelLayoutParams);
		
		
		
		// Text view
		
		
		textView.setGravity(Gravity.LEFT);
		
		String text = arr.getString(R.styleable.LabelTextView_text);
		textView.setText(text);

		int textColor = arr.getColor(R.styleable.LabelTextView_textColor, -1);
		if (textColor != -1) textView.setTextColor(textColor);
		
		if (textSize != -1) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		// Weight 1 lets the value text take whatever width the label and arrow leave over.
		LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
		addView(textView, textLayoutParams);
		
		
		
		// Arrow
		Drawable arrowDrawable = arr.getDrawable(R.styleable.LabelTextView_arrowDrawable);
		// With no arrowDrawable the ImageView is still added, just with no image.
		if (arrowDrawable != null) {
			arrow.setImageDrawable(arrowDrawable);
		}
		
		// A value of -1 means no arrowWidth attribute; in that case wrap_content sizes the arrow
		// to its drawable.
		int arrowWidth = arr.getDimensionPixelOffset(R.styleable.LabelTextView_arrowWidth, -1);
		LinearLayout.LayoutParams arrowLayoutParams;
		if (arrowWidth != -1) 
			arrowLayoutParams = new LinearLayout.LayoutParams(arrowWidth, LayoutParams.WRAP_CONTENT);
		else
			arrowLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		addView(arrow, arrowLayoutParams);
		
		
		arr.recycle();
	}
	
	/**
	 * Replaces the text that init read from the label attribute; the width and colour set in init
	 * stay as they are.
	 */
	public void setLabel(CharSequence label) {
		labelView.setText(label);
	}
	
	public void setText(CharSequence text) {
		textView.setText(text);
	}
	
	public CharSequence getText() {
		return textView.getText();
	}
}
