/*
 * Draws up to maxNum data values as a ring chart, then adds a leader line and a percentage label
 * for each slice, and finally stacks three small discs at its centre. Callers pass values through
 * setDatas(), which also sums them into total, and labels through setTexts(); the setters for
 * radius, maxNum and text size trigger a redraw, but setDatas() and setTexts() do not. onDraw()
 * computes the centre and may shrink radius from the size kept by onMeasure(). It then calls the
 * slice, line-and-text and centre-disc passes in that order, so later passes paint over earlier
 * ones. Slice i and its leader line share the same start angle and the same per-index radius
 * scale, so each line begins on its slice's edge.
 */
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.cynelio.meetingshare.R;

public class PieChartView extends View {


    /**
     * Half the view's width and height, recomputed on each onDraw() and used as the chart centre
     * by every drawing pass.
     */
    private int centerX, centerY;

    /**
     * Shared by the slice pass, which sets a gradient shader on it, and the line pass, which
     * clears that shader and paints white.
     */
    private Paint mPaint;

    private Paint mTextPaint;
    private Paint mCirclePaint;

    /**
     * Raw sizes from the measure specs; onDraw() uses the smaller one to limit the radius.
     */
    private int mWidth, mHeight;

    /**
     * Values to chart; a null or empty array makes onDraw() draw nothing.
     */
    double[] datas;
    /**
     * Sum of every entry in datas, including entries past maxNum, so those entries still shrink
     * the slices that are drawn.
     */
    double total;
    /**
     * Labels read by index for every drawn slice; only their measured height is used, to place the
     * percentage text.
     */
    String[] texts;

    //默认最多4个
    private int maxNum = 4;

    /**
     * Needed for the ContextCompat colour lookups in the drawing passes.
     */
    private Context context;


    private int[] mColors = new int[]{
            Color.parseColor("#FFC65B"),
            Color.parseColor("#FD5998"),
            Color.parseColor("#8971FB"),
            Color.parseColor("#676974")
    };


    //饼图半径
    private int radius = 1000;

    public PieChartView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * The default text size of 25 is set here, before the text paint is created from it.
     */
    private void init() {
        mTextSize=25;
        mPaint = new Paint();
        mPaint.setStrokeCap(Paint.Cap.ROUND);// 设置端点为圆形
        mPaint.setAntiAlias(true);// 设置画笔抗锯齿

        mCirclePaint = new Paint();
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);// 设置端点为圆形
        mCirclePaint.setAntiAlias(true);// 设置画笔抗锯齿

        mTextPaint = new Paint();
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setStrokeWidth(3);
        mTextPaint.setAntiAlias(true); // 设置画笔为抗锯齿
        mTextPaint.setColor(Color.BLACK); // 设置字体颜色
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    /**
     * 如果 饼图的半径比较大  半径会自动变小
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data there is nothing to draw, and returning here also avoids reading texts or
        // total.
        if (null == datas || datas.length == 0)
            return;
        //获得左右上下的值
        centerX = (getRight() - getLeft()) / 2;
        centerY = (getBottom() - getTop()) / 2;

        //选择最小的
        int minWidth = mHeight > mWidth ? mWidth : mHeight;

        //防止出界 根据比例自动计算
        if (radius > minWidth / 2) {
            // The new value replaces radius for good. For example, with a 700-pixel short side and
            // no padding, the default radius of 1000 exceeds 350, so it becomes 700 / 3.5 = 200.
            radius = (int) ((minWidth - getPaddingTop() - getPaddingBottom()) / 3.5);
        }

        // Each pass is wrapped in save/restore so that the translate in drawLineAndText() does not
        // shift the later centre discs.
        canvas.save();
        drawCircle(canvas);
        canvas.restore();

        canvas.save();
        drawLineAndText(canvas);
        canvas.restore();

        canvas.save();
        drawCenterCircle(canvas);
        canvas.restore();


    }

    /**
     * 初始化内圆
     *
     * @param canvas
     */
    private void drawCenterCircle(Canvas canvas) {

        // 初始化黑色圆环画笔
        mCirclePaint.setColor(Color.BLACK);
        // radius / 5 is integer division: with radius 203 it gives 40, so the discs have radii 64,
        // 40 and 20.
        canvas.drawCircle(centerX, centerY, radius / 5 * 1.6f, mCirclePaint);


        //初始化主颜色圆
        mCirclePaint.setColor(ContextCompat.getColor(context, R.color.color_5FD2FF));
        canvas.drawCircle(centerX, centerY, radius / 5 * 1.0f, mCirclePaint);


        //初始化黑色内点圆环画笔
        mCirclePaint.setColor(Color.BLACK);
        canvas.drawCircle(centerX, centerY, radius / 5 * 0.5f, mCirclePaint);

    }

    private int mTextSize;

    /**
     * 绘制线和文本
     *
     * @param canvas
     */
    private void drawLineAndText(Canvas canvas) {
        // 将坐标系移动到画布中央
        canvas.translate(centerX, centerY);
        // Clears the last slice's gradient; otherwise the lines would be painted with it instead
        // of plain white.
        mPaint.setShader(null);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(1);

        // 270 degrees is the top of the circle in the canvas's clockwise angle system, matching
        // the start used by drawCircle().
        int startFrom = 270;

        //超过最大的数值
        int length = maxNum < datas.length ? maxNum : datas.length;
        for (int i = 0; i < length; i++) {
            //计算扫过的角度
            float swipAngle = (float) (datas[i] * 1.0 / total * 360);

            drawLine(canvas, startFrom, swipAngle, texts[i], Color.WHITE, i);
            // The compound assignment to an int drops the fraction: 270 + 90.5 becomes 360.
            // drawCircle() truncates the same way, so the lines stay aligned with the slices.
            startFrom += swipAngle;

        }
    }

    /**
     * 1.需要知道 角度，直径，对应
     *
     * @param canvas  画布
     * @param angle   开始角度
     * @param swipAng 角度度数
     */
    private void drawLine(Canvas canvas, int angle, float swipAng, String text, int color, int position) {

        mPaint.setColor(color);

        // The end point lies 15 pixels beyond radius along the slice's bisector, at angle +
        // swipAng / 2; for example, start 270 with sweep 90 gives 315 degrees.
        double x, y;
        float startX, startY, x2, y2;

        //z这个角度是一个平均值
        x = (radius + 15) * Math.cos(((angle * 2 + swipAng) / 2) * Math.PI / 180);
        y = (radius + 15) * Math.sin(((angle * 2 + swipAng) / 2) * Math.PI / 180);

        x2 = (float) x;
        y2 = (float) y;

        // Each case starts the line at the same radius scale that drawCircle() uses for that index
        // (1.1, 1.0, 0.9, 0.8, then 0.7), so the line touches its slice's edge.
        switch (position) {
            case 0:
                startX = (float) ((radius * 1.1) * Math.cos(((angle * 2 + swipAng) / 2) * Math.PI / 180));
                startY = (float) ((radius * 1.1) * Math.sin(((angle * 2 + swipAng) / 2) * Math.PI / 180));
                //在画布上画一条线
                canvas.drawLine(startX, startY, x2, y2, mPaint);
                break;
            case 1:
                if (datas[position] != 0) {
                    startX = (float) ((radius * 1.0) * Math.cos(((angle * 2 + swipAng) / 2) * Math.PI / 180));
                    startY = (float) ((radius * 1.0) * Math.sin(((angle * 2 + swipAng) / 2) * Math.PI / 180));
                    //在画布上画一条线
                    canvas.drawLine(startX, startY, x2, y2, mPaint);
                }
                break;
            case 2:
                if (datas[position] != 0) {
                    startX = (float) ((radius * 0.9) * Math.cos(((angle * 2 + swipAng) / 2) * Math.PI / 180));
                    startY = (float) ((radius * 0.9) * Math.sin(((angle * 2 + swipAng) / 2) * Math.PI / 180));
                    //在画布上画一条线
                    canvas.drawLine(startX, startY, x2, y2, mPaint);
                }
                break;
            case 3:
                if (datas[position] != 0) {
                    startX = (float) ((radius * 0.8) * Math.cos(((angle * 2 + swipAng) / 2) * Math.PI / 180));
                    startY = (float) ((radius * 0.8) * Math.sin(((angle * 2 + swipAng) / 2) * Math.PI / 180));
                    //在画布上画一条线
                    canvas.drawLine(startX, startY, x2, y2, mPaint);
                }
                break;
            // For index 4 and above, the line ends 20 pixels up and left of the bisector point.
            default:
                if (datas[position] != 0) {
                    startX = (float) ((radius * 0.7) * Math.cos(((angle * 2 + swipAng) / 2) * Math.PI / 180));
                    startY = (float) ((radius * 0.7) * Math.sin(((angle * 2 + swipAng) / 2) * Math.PI / 180));
                    //在画布上画一条线
                    canvas.drawLine(startX, startY, x2 - 20, y2 - 20, mPaint);
                }
                break;
        }

        //画一条水平直线

        int xx2;
        int xx3;


        //右侧向右延伸，左侧向左延伸
        if (x2 > 0) {
            // The horizontal segment runs 50 pixels outward, right for points right of centre and
            // left otherwise, so xx3 ends up as +50 or -50 and records the side.
            xx2 = (int) (x2 + 50);
            xx3 = (int) (xx2 - x2);
        } else {
            xx2 = (int) (x2 - 50);
            xx3 = (int) (xx2 - x2);
        }


        // No horizontal segment is drawn for index 4 or for zero values.
        if (position != 4 && datas[position] != 0) {
            //画水平线
            canvas.drawLine(x2, y2, xx2, y2, mPaint);
        }


        //计算百分比

        int h;
        Rect textBound = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), textBound);
        // The height comes from the label string, not from the percentage text, and it only shifts
        // the percentage text downward.
        int height = textBound.height();
        //只有一个元素时候兼容处理垂直
        if (position == 0 && datas.length == 1) {
            h = height + 5;
        } else {
            h = height;
        }
        String content;
        // Java's double-to-string form is cut to four characters. 1/3 gives "33.33…" and becomes
        // "33.3%", and 5.0 gives "5.0%". Only an exact "100.0" skips the cut.
        String value = "" + (datas[position] / total) * 100 + "";
        if (value.equals("100.0")) {
            content = "100%";
        } else {
            String substring = value.substring(0, value.length() > 4 ? 4 : value.length());
            content = substring + "%";
        }
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.colorWhite)); // 设置字体颜色
        mTextPaint.getTextBounds(content, 0, content.length(), textBound);

        int wordWidth = textBound.width();
        // Using 10 pixels less than the measured width moves left-side text slightly closer to the
        // line end.
        wordWidth = wordWidth - 10;

        //左侧的文字要偏移文字的宽度
        if (position == 4 && datas[position] != 0) {

            // Index 4 text is pulled 30 pixels left and up from the usual spot, near the line end
            // that was shifted by the default case.
            float textX = xx3 > 0 ? x2 + 1 : x2 - wordWidth - 1;
            canvas.drawText(content, 0, content.length(), textX - 30, y2 + h - 30, mTextPaint);


        } else {
            if (datas[position] != 0) {
                float textX = xx3 > 0 ? x2 + 1 : x2 - wordWidth - 1;
                Log.i("fxg", "x:" + textX + "position:" + position);
                Log.i("fxg", "stopY:" + y2 + "position:" + position);
                Log.i("fxg", "h:" + h + "position:" + position);
                // The text baseline sits one text height below the line end, so the label hangs
                // under the horizontal segment.
                float textY = y2 + h;
                Log.i("fxg", "y:" + textY + "position:" + position);

                canvas.drawText(content, 0, content.length(), textX, textY, mTextPaint);
            }

        }


    }

    /**
     * 根据角度绘制饼块
     * 这个内部是直接加载 根据角度画上去就可以了。
     *
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {

        RectF oval = null;
        // Slices start at the top and proceed clockwise; each sweep is value / total * 360. For
        // example, {1, 1, 2} gives 90, 90 and 180 degrees.
        int startFrom = 270;
        //超过最大的数值
        int length = maxNum < datas.length ? maxNum : datas.length;
        for (int i = 0; i < length; i++) {

            // The bounding square shrinks with index (1.1 down to 0.7 of radius), so each later
            // slice sits on a smaller ring.
            if (i == 0) {
                oval = new RectF((float) (centerX - radius * 1.1), (float) (centerY - radius * 1.1),
                        (float) (centerX + radius * 1.1), (float) (centerY + radius * 1.1));
            } else if (i == 1) {
                oval = new RectF((float) (centerX - radius * 1.0), (float) (centerY - radius * 1.0),
                        (float) (centerX + radius * 1.0), (float) (centerY + radius * 1.0));
            } else if (i == 2) {
                oval = new RectF((float) (centerX - radius * 0.9), (float) (centerY - radius * 0.9),
                        (float) (centerX + radius * 0.9), (float) (centerY + radius * 0.9));
            } else if (i == 3) {
                oval = new RectF((float) (centerX - radius * 0.8), (float) (centerY - radius * 0.8),
                        (float) (centerX + radius * 0.8), (float) (centerY + radius * 0.8));
            } else {
                oval = new RectF((float) (centerX - radius * 0.7), (float) (centerY - radius * 0.7),
                        (float) (centerX + radius * 0.7), (float) (centerY + radius * 0.7));
            }


            //计算扫过的角度
            float swipAngle = (float) (datas[i] * 1.0 / total * 360);

            LinearGradient shader;
            if (i == 0) {
                // Both gradient ends share one y, so the two colours blend horizontally across the
                // slice's bounding square.
                shader = new LinearGradient((float) (centerX - radius * 1.1), (float) (centerY + radius * 1.1),
                        (float) (centerX + radius * 1.1), (float) (centerY + radius * 1.1),
                        new int[]{ContextCompat.getColor(context, R.color.color_6534FF), ContextCompat.getColor(context, R.color.color_3562FB)}, null, Shader.TileMode.CLAMP);

            } else if (i == 1) {
                shader = new LinearGradient((float) (centerX - radius * 1.0), (float) (centerY + radius * 1.0),
                        (float) (centerX + radius * 1.0), (float) (centerY + radius * 1.0),
                        new int[]{ContextCompat.getColor(context, R.color.color_6F38F7), ContextCompat.getColor(context, R.color.color_FC1D72)}, null, Shader.TileMode.CLAMP);
            } else if (i == 2) {
                shader = new LinearGradient((float) (centerX - radius * 0.9), (float) (centerY + radius * 0.9),
                        (float) (centerX + radius * 0.9), (float) (centerY + radius * 0.9),
                        new int[]{ContextCompat.getColor(context, R.color.color_09CDE3), ContextCompat.getColor(context, R.color.color_16FF94)}, null, Shader.TileMode.CLAMP);
            } else if (i == 3) {
                shader = new LinearGradient((float) (centerX - radius * 0.8), (float) (centerY + radius * 0.8),
                        (float) (centerX + radius * 0.8), (float) (centerY + radius * 0.8),
                        new int[]{ContextCompat.getColor(context, R.color.color_FCC717), ContextCompat.getColor(context, R.color.color_F53D2B)}, null, Shader.TileMode.CLAMP);
            } else {
                shader = new LinearGradient((float) (centerX - radius * 0.7), (float) (centerY + radius * 0.7),
                        (float) (centerX + radius * 0.7), (float) (centerY + radius * 0.7),
                        new int[]{ContextCompat.getColor(context, R.color.color_5FD2FF), ContextCompat.getColor(context, R.color.color_1266C6)}, null, Shader.TileMode.CLAMP);
            }
            mPaint.setShader(shader);

            // useCenter true fills the wedge back to the centre; the centre discs later cover the
            // middle.
            canvas.drawArc(oval, startFrom, swipAngle, true, mPaint);

            //累加开始角度
            startFrom += swipAngle;
        }

    }


    public void setColors(int[] colors) {
        mColors = colors;
        //重绘。
        invalidate();
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
        mTextPaint.setTextSize(textSize);
        invalidate();
    }

    /**
     * onDraw() still replaces this value if it exceeds half the view's shorter side.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        invalidate();
    }

    /**
     * Setting data does not trigger a redraw. If every value is 0, total is 0 and each sweep
     * becomes 0/0, which is NaN.
     */
    public void setDatas(double[] datas) {
        this.datas = datas;
        total = 0;
        for (int i = 0; i < datas.length; i++) {
            total += datas[i];
        }
    }

    /**
     * The array must have at least as many entries as slices drawn, since drawLine() reads
     * texts[i] for each one.
     */
    public void setTexts(String[] texts) {
        this.texts = texts;
    }
}
