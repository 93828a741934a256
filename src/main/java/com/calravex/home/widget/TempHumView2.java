/*
 * Draws a square, semicircular gauge across the top half of the view: an outer ring of ticks
 * graded between two colours, a thick gradient arc with round end caps, and a white filled sector
 * that hides part of that arc. onSizeChanged derives both radii from the view size, and onDraw
 * must run after it because every drawing step reads them. Each drawing step saves the canvas,
 * moves the origin to the centre, rotates, draws and restores. setAngle clamps the sector's sweep
 * and redraws; drawBack2 uses that sweep for the sector and for a marker circle at its moving
 * edge.
 */
package com.calravex.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.orhanobut.logger.Logger;

/**
 * @Des: 自定义控件-测试温湿度
 */
public class TempHumView2 extends View {

    // 表盘刻度高度,表盘刻度总长度
    private int mScaleHeight = dp2px(10);
    /**
     * Length of the long ticks drawn at every fifth degree; the radius calculation in
     * onSizeChanged also adds it.
     */
    private int mScaleHeight1 = dp2px(15);

    // 画笔
    private Paint mDialPaint;
    private Paint mTitlePaint;

    // 温湿度默认值
    private int mTemperature = 15;
    private int mMinTemp = -30;
    private int mMaxTemp = 50;

    private int mHumidity = 100;
    private int mMinHum = 0;
    private int mMaxHum = 100;

    // 一个温度占的角度.
    private float mAngleOneTem = 180f / (50 - -30);
    // 一个湿度占的角度.
    private float mAngleOneHum = 180f / 100;

    /**
     * Set in onSizeChanged to half the side minus 40dp (plus 15dp minus 55dp); the ring, caps and
     * sector are all centred on this radius.
     */
    private int mHumInSideRadius; // 内圆半径
    private int mTemDialRadius; // 温度刻度盘半径

    /**
     * Also sets the cap diameter and the white sector's overhang beyond the ring.
     */
    private int mHumCriWidth = dp2px(15f); // 湿度弧的宽度(厚度)

    private String mTextColor = "#F28F60";
    private String mDialBackGroundColor = "#666666";
    private String mDialForegroundColor = "#1FC8A2";

    private String mHumCriBackground = "#666666";
    private String mHumCriForeground = "#1FC8A2";
    // 湿度横纵坐标连起来对应的背景色
    private String mHumCriValue = "#eeeeee";
    private String mHumCriValueBackGround = "#30333333";

    // 从color1到color2渐变
    private int mColor1 = Color.parseColor("#FFF0A6");
    private int mColor2 = Color.parseColor("#FF6B4A");
    // 颜色变化
    private int[] color = new int[7];

    private Paint mHumCirclePaint;
    private Paint mHumValueCirclePaint;
    private Paint mHumLeftCirclePaint;
    private Paint mHumRightCirclePaint;

    private int mWidth;
    private int mHeight;

    private static final float starAngle = 180;
    /**
     * Sweep of the white sector in degrees, negative so it runs counter-clockwise; setAngle keeps
     * it between -175 and -7.
     */
    private float sweepAngle = -175;

    public TempHumView2(Context context) {
        super(context);
        init();
    }

    public TempHumView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TempHumView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 从左边开始
    private void init() {
        // Seven stops for the ring's SweepGradient, spread evenly round the full circle because no
        // positions are passed.
        color[0] = Color.parseColor("#FFF0A3");
        color[1] = Color.parseColor("#FFF0A3");
        color[2] = Color.parseColor("#FF7557");
        color[3] = Color.parseColor("#FF7557");
        color[4] = Color.parseColor("#FFAF7B");
        color[5] = Color.parseColor("#FFCE8D");
        color[6] = Color.parseColor("#FFF0A3");

        //表盘画笔
        mDialPaint = new Paint();
        mDialPaint.setAntiAlias(true);
        mDialPaint.setStrokeWidth(dp2px(2f));
        mDialPaint.setStyle(Paint.Style.STROKE);

        //标题画笔
        mTitlePaint = new Paint();
        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setTextSize(sp2px(15f));
        mTitlePaint.setColor(Color.parseColor(mTextColor));
        mTitlePaint.setStyle(Paint.Style.STROKE);

        // 湿度背景
        mHumCirclePaint = new Paint();
        mHumCirclePaint.setAntiAlias(true);
        mHumCirclePaint.setColor(Color.parseColor(mHumCriBackground));
        mHumCirclePaint.setStyle(Paint.Style.STROKE);
        mHumCirclePaint.setStrokeWidth(mHumCriWidth);

        // 湿度值
        mHumValueCirclePaint = new Paint();
        mHumValueCirclePaint.setAntiAlias(true);
        mHumValueCirclePaint.setColor(Color.parseColor(mHumCriValue));
        mHumValueCirclePaint.setStyle(Paint.Style.FILL);

        // 左小圆
        mHumLeftCirclePaint = new Paint();
        mHumLeftCirclePaint.setAntiAlias(true);
        mHumLeftCirclePaint.setColor(color[6]);
        mHumLeftCirclePaint.setStyle(Paint.Style.FILL);

        // 右小圆
        mHumRightCirclePaint = new Paint();
        mHumRightCirclePaint.setAntiAlias(true);
        mHumRightCirclePaint.setColor(color[3]);
        mHumRightCirclePaint.setStyle(Paint.Style.FILL);


    }

    /**
     * 颜色混合（在 HSV 空间中插值）
     */
    private int interpolateColor(int color1, int color2, float amount) {
        // Blends hue, saturation and value separately and linearly, and the result goes back into
        // hsv2. Hue is not wrapped, so a blend between hues near 0 and 360 passes through the
        // middle hues.
        float[] hsv1 = new float[3];
        Color.colorToHSV(color1, hsv1);
        float[] hsv2 = new float[3];
        Color.colorToHSV(color2, hsv2);

        hsv2[0] = interpolate(hsv1[0], hsv2[0], amount);
        hsv2[1] = interpolate(hsv1[1], hsv2[1], amount);
        hsv2[2] = interpolate(hsv1[2], hsv2[2], amount);
        // In the layout editor the blend is skipped and the start colour is returned.
        if (isInEditMode()) {
            return color1;
        } else {
            return Color.HSVToColor(hsv2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width is used, so the view is always a square the width of its spec.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mHeight = mWidth = Math.min(h, w);

        // Example: a side of 300dp gives an inner radius of 110dp and a tick radius of 125dp, so
        // long ticks reach 140dp.
        mHumInSideRadius = mWidth / 2 + mScaleHeight1 - dp2px(55f);
        mTemDialRadius = mHumInSideRadius + dp2px(15f);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: the white sector and marker are drawn last so they paint over part of the
        // arc.
        drawTempDial(canvas); // 绘制表盘刻度
        drawHumArc(canvas); // 绘制湿度覆盖的圆弧
        drwaHumArcLeftAndRight(canvas); // 绘制左右园
        drawBack2(canvas); // 绘制湿度值，圆形覆盖上去
    }


    // 1、画刻度盘
    private void drawTempDial(Canvas canvas) {
        // 画板移到画布中心
        canvas.save();
        // After rotate(-90), the point (0, -r) lies at the left, and each 2.25 degree step (180 /
        // 80) moves clockwise over the top, so 81 ticks span -30 to 50 from left to right.
        canvas.translate(getWidth() / 2, getHeight() / 2);

        // 旋转到最左边，从这里开始顺时针画刻度线
        canvas.rotate(-90);

        // 温度范围内的刻度
        for (int i = mMinTemp; i <= mMaxTemp; i++) {
            // Fraction of the range, e.g. 10 degrees gives (10 + 30) / 80 = 0.5, midway between
            // the two colours.
            float position = (float) (i - mMinTemp) / (mMaxTemp - mMinTemp);
            int color = interpolateColor(mColor1, mColor2, position);

            mDialPaint.setColor(color);

            // 每 5 度画一条长刻度
            if (i % 5 == 0) {
                // In Java, -30 % 5 is 0 and -29 % 5 is -4, so long ticks fall on every multiple of
                // five, negatives included.
                canvas.drawLine(0, -(mTemDialRadius), 0, -(mTemDialRadius) - mScaleHeight1, mDialPaint);
            }
            // 其余为短刻度
            else {
                canvas.drawLine(0, -(mTemDialRadius), 0, -(mTemDialRadius) - mScaleHeight, mDialPaint);

            }
            // 每个温度对应的角度
            canvas.rotate(mAngleOneTem);

        }

        canvas.restore();
    }


    // 画湿度渐变圆弧
    private void drawHumArc(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2, getHeight() / 2);

        // After this rotation, angle 0 points left and positive angles run clockwise over the top.
        canvas.rotate(180); // 当画板正面朝左
        mHumCirclePaint.setColor(Color.parseColor(mHumCriBackground));
        RectF rectFArc = new RectF(-mHumInSideRadius, -mHumInSideRadius, mHumInSideRadius, mHumInSideRadius);
        // The gradient is also rotated, so its first stop sits at the left.
        SweepGradient sweepGradient = new SweepGradient(rectFArc.centerX(), rectFArc.centerY(), color, null);
        mHumCirclePaint.setShader(sweepGradient);
        // Runs from 7 to 173 degrees in the rotated frame, leaving a 7 degree gap above the
        // horizontal at each end for the caps.
        canvas.drawArc(rectFArc, 7, 166, false, mHumCirclePaint);
        canvas.restore();
    }

    // 画湿度圆弧两端的圆头
    private void drwaHumArcLeftAndRight(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2, getHeight() / 2);
        // The point (0, -r) now sits at screen angle 187, the arc's left end (180 + 7).
        canvas.rotate(277);
        // Each cap's diameter equals the stroke width, so it rounds off the arc end.
        canvas.drawCircle(0, -mHumInSideRadius, mHumCriWidth / 2, mHumLeftCirclePaint);
        // Another 166 degrees puts the second cap at screen angle 353, the arc's right end. After
        // the first frame, this paint carries the colour drawBack2 last set on it.
        canvas.rotate(166);
        canvas.drawCircle(0, -mHumInSideRadius, mHumCriWidth / 2, mHumRightCirclePaint);
        canvas.restore();
    }

    private void drawBack2(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2, getHeight() / 2);

        // Rotated 180, so start angle 180 is screen angle 0 (right) and the negative sweep moves
        // counter-clockwise over the top.
        canvas.rotate(180);
        Paint paint = new Paint();

        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);//防抖动
        paint.setAlpha(0xFF); //透明度
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#ffffff"));
        // Radius is the ring radius plus 0.6 of its width, reaching a tenth of the width past the
        // ring's outer edge so no ring remains beside the sector.
        RectF rectFSector = new RectF(-mHumInSideRadius-((float) (mHumCriWidth*0.6)), -mHumInSideRadius-((float) (mHumCriWidth*0.6)), mHumInSideRadius+((float) (mHumCriWidth*0.6)), mHumInSideRadius+((float) (mHumCriWidth*0.6)));
        // useCenter is true, so a filled wedge is drawn rather than a band.
        canvas.drawArc(rectFSector, starAngle, sweepAngle, true, paint); // 扇形

        canvas.save();

        canvas.restore();


        if(5 >= sweepAngle && sweepAngle >= -175){
            // Maps the sweep onto the colour range: -175 gives 0, -90 gives 85 / 180, about 0.47,
            // and the clamped maximum -7 gives about 0.93.
            int interpolateColor = interpolateColor(mColor1, mColor2, (sweepAngle + 175) / 180F);
            mHumRightCirclePaint.setColor(interpolateColor);
            // The two 180 rotations cancel the point's own -90 offset, so the marker lands at
            // screen angle sweepAngle, the edge of the sector; -90 puts it at the top.
            canvas.rotate(sweepAngle + -90);
            canvas.drawCircle(0, -(mHumInSideRadius), mHumCriWidth / 2, mHumRightCirclePaint);

            canvas.save();

            canvas.restore();


        }
        canvas.restore();
    }

    /**
     * 动态设置角度
     */
    public void setAngle(float degree) {
        Logger.d("sweepAngle ---> " + degree);
        // Values past either end are clamped, e.g. -200 becomes -175 and 0 becomes -7, and the
        // view is redrawn either way.
        if (-7 >= degree && degree >= -175) {
            sweepAngle = degree;
        }
        else if(degree < -175){
            sweepAngle = -175;
        }
        else if(degree > -7){
            sweepAngle = -7;
        }
        invalidate();
    }


    /**
     * dp 转换为 px
     */
    public int dp2px(float dp) {
        // Field initialisers call this during construction; they run after the View constructor,
        // so the resources are already available.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    private int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
    }

    private float interpolate(float a, float b, float proportion) {
        // Proportion 0 gives a and 1 gives b; values outside that range extrapolate.
        return a + ((b - a) * proportion);
    }
}
