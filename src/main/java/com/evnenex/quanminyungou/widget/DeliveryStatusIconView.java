/*
 * Draws one step marker of a delivery timeline: a vertical line through the horizontal center over
 * the full height, with a circle at the center. When selected the marker is a solid
 * primary-colored dot; otherwise it is a primary ring around a white center. Sizes are cached in
 * onMeasure and used by onDraw.
 */
package com.evnenex.quanminyungou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evnenex.rmbwinner.R;

public class DeliveryStatusIconView extends View {
    private Paint mSelectedPaint; // 选中的画笔（当选中的时候是一个有外圈和内圆的点）
    private Paint mNormalPaint; // 只绘制内部圆的画笔

    public int getRadius() {
        return mRadius;
    }

    /**
     * Redraws at once with the new radius.
     */
    public void setRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    private int mRadius = 20; // 默认圆的半径
    private int mWidth; // 控件的宽度
    private int mHeight; // 控件高度
    private int mMidHeight; // 控件垂直中心
    private int mMidWidth; // 控件水平中心

    public DeliveryStatusIconView(Context context) {
        super(context);
        initPaint();
    }

    public DeliveryStatusIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DeliveryStatusIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mSelectedPaint = new Paint();
        mSelectedPaint.setColor(getResources().getColor(R.color.primary));
        mSelectedPaint.setAntiAlias(true);
        // The 2-pixel stroke width applies to the vertical line; the circles use the paint's
        // default fill style.
        mSelectedPaint.setStrokeWidth(2f);

        mNormalPaint = new Paint();
        mNormalPaint.setColor(0xffffffff);
        mNormalPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for onDraw; the centers are integer halves, so a width of 41 gives 20.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        mMidHeight = mHeight / 2;
        mMidWidth = mWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // 绘制竖线
        canvas.drawLine(mMidWidth, 0, mMidWidth, mHeight, mSelectedPaint);
        // 绘制外圈
        canvas.drawCircle(mMidWidth, mMidHeight, mRadius, mSelectedPaint);
        // The filled outer circle is covered by one 4 pixels smaller; with the default radius 20
        // the inner circle is 16, leaving a 4-pixel primary ring when it is white.
        if(isSelected()) {
            canvas.drawCircle(mMidWidth, mMidHeight, mRadius - 4, mSelectedPaint);
        } else {
            canvas.drawCircle(mMidWidth, mMidHeight, mRadius - 4, mNormalPaint);
        }
        super.onDraw(canvas);
    }
}
