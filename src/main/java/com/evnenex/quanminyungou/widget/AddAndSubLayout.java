/*
 * A number stepper made of a "-" button, a TextView showing the value, and a "+" button in that
 * order, all created in code from styled attributes. Each button moves the value by the step size
 * and clamps it to the minimum or maximum, and setValue applies the same clamp and updates the
 * display. The value, step and bounds come from XML attributes. Only the constructors that receive
 * an AttributeSet build the children.
 */
package com.evnenex.quanminyungou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnenex.rmbwinner.R;

public class AddAndSubLayout extends LinearLayout {

    private int mValue = 0;         // 当前值
    private int mMinValue = 0;      // 值的下限
    private int mMaxValue = Integer.MAX_VALUE;      // 值的上限
    private int mStepSize = 1;      // 加减的步长
    private TextView mDisplayView;  // 显示数字的 textView

    /**
     * Builds no children, so mDisplayView stays null and setValue here only stores the clamped
     * value.
     */
    public AddAndSubLayout(Context context) {
        super(context);
    }

    public AddAndSubLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AddAndSubLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        // Each attribute falls back to its default when absent; the integer fields default to
        // their current values 0, 1, 0 and Integer.MAX_VALUE.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddAndSubLayout);
        int subTextColor = typedArray.getColor(R.styleable.AddAndSubLayout_subTextColor, 0xff000000);
        // Both sizes are in pixels, as setTextSize below takes them; the default is 12sp.
        float defaultTextSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;
        float subTextSize = typedArray.getDimension(R.styleable.AddAndSubLayout_subTextSize, defaultTextSize);
        int numTextColor = typedArray.getColor(R.styleable.AddAndSubLayout_numTextColor, 0xff000000);
        float numTextSize = typedArray.getDimension(R.styleable.AddAndSubLayout_numTextSize, defaultTextSize);
        int addHeight = typedArray.getDimensionPixelSize(R.styleable.AddAndSubLayout_addHeight, LayoutParams.WRAP_CONTENT);
        int addWidth = typedArray.getDimensionPixelSize(R.styleable.AddAndSubLayout_addWidth, LayoutParams.WRAP_CONTENT);
        int numHeight = typedArray.getDimensionPixelSize(R.styleable.AddAndSubLayout_numHeight, LayoutParams.WRAP_CONTENT);
        int numWidth = typedArray.getDimensionPixelSize(R.styleable.AddAndSubLayout_numWidth, LayoutParams.WRAP_CONTENT);
        Drawable numTextBackground = typedArray.getDrawable(R.styleable.AddAndSubLayout_numTextBackground);
        Drawable subTextBackground = typedArray.getDrawable(R.styleable.AddAndSubLayout_subTextBackground);
        // The attribute value is not clamped here, so a value outside minValue..maxValue is shown
        // as given until the first setValue.
        mValue = typedArray.getInt(R.styleable.AddAndSubLayout_value, mValue);
        mStepSize = typedArray.getInt(R.styleable.AddAndSubLayout_stepSize, mStepSize);
        mMinValue = typedArray.getInt(R.styleable.AddAndSubLayout_minValue, mMinValue);
        mMaxValue = typedArray.getInt(R.styleable.AddAndSubLayout_maxValue, mMaxValue);
        // All reads happen before recycle, after which the TypedArray must not be used.
        typedArray.recycle();

        final Button subButton = new Button(context);
        subButton.setText("-");
        subButton.setTextColor(subTextColor);
        subButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        subButton.setGravity(Gravity.TOP);
        subButton.setBackgroundDrawable(subTextBackground);

        final Button addButton = new Button(context);
        addButton.setText("+");
        // addHeight is negative when the attribute is absent (WRAP_CONTENT is -2), so the button's
        // own height is set only for a real size.
        if (addHeight >= 0) {
            addButton.setHeight(addHeight);
        }
        // The "+" button reuses the "-" button's color, size and background attributes; only its
        // gravity differs.
        addButton.setTextColor(subTextColor);
        addButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        addButton.setGravity(Gravity.CENTER_VERTICAL);
        addButton.setBackgroundDrawable(subTextBackground);

        mDisplayView = new TextView(context);
        mDisplayView.setText(String.valueOf(mValue));
        mDisplayView.setTextColor(numTextColor);
        mDisplayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, numTextSize);
        mDisplayView.setBackgroundDrawable(numTextBackground);
        mDisplayView.setGravity(Gravity.CENTER);

        subButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: min 0, step 3, value 2: 2 - 3 = -1 is at or below 0, so the value
                // becomes 0 rather than -1.
                setValue(mValue - mStepSize <= mMinValue ? mMinValue: mValue - mStepSize);
            }
        });

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: max 10, step 3, value 9: 12 is at least 10, so the value becomes 10.
                setValue(mValue + mStepSize >= mMaxValue ? mMaxValue : mValue + mStepSize);
            }
        });

        // Both buttons share one LayoutParams sized by addWidth and addHeight; the number view
        // uses numWidth and numHeight.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(addWidth, addHeight);
        buttonParams.gravity = Gravity.TOP;
        LayoutParams numParams = new LayoutParams(numWidth, numHeight);
        numParams.gravity = Gravity.TOP;
        addView(subButton, buttonParams);
        addView(mDisplayView, numParams);
        addView(addButton, buttonParams);

    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        // A value equal to a bound takes that bound. Example with min 1 and max 10: 0 gives 1, 12
        // gives 10, 5 stays 5.
        if(value <= mMinValue) {
            mValue = mMinValue;
        } else if(value >= mMaxValue) {
            mValue = mMaxValue;
        } else {
            mValue = value;
        }
        // 更新 ui
        if(mDisplayView != null) {
            mDisplayView.setText(String.valueOf(mValue));
        }
    }
}
