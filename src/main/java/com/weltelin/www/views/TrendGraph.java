/*
 * Draws a line chart of the integer values in sell against a row of date labels, inside a
 * ViewGroup that lays out no children and paints everything in onDraw. setData, setSell, setPrice
 * and onSizeChanged each rebuild dataPoints from the values, the min/max range, dateCount and the
 * current view size, so the points stay right whichever of data or size arrives first. onDraw
 * always paints five grid lines; with at least five values it then adds axis labels, the curve and
 * a tooltip box for the selected point. A finger lift runs hitPoint, which stores a 1-based
 * selectedIndex and triggers a redraw so drawTooltip can show that point's date and formatted
 * value.
 */
package com.weltelin.www.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.util.format.MoneyFormatter;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's ClickableViewAccessibility warning is suppressed because onTouchEvent is overridden
 * without a performClick call.
 */
@SuppressLint("ClickableViewAccessibility")
public class TrendGraph extends ViewGroup {

    /**
     * Reused for every curve and reset at the start of each drawCurve call, so segments from
     * earlier frames never pile up.
     */
    private Path linePath;

    /**
     * These paints are shared by all draw steps, and each step changes colour, width or text size
     * in place. A step must set what it needs rather than rely on values left by initPaints.
     */
    private Paint linePaint,//曲线画笔
            gridPaint,//网格画笔
            textPaint,//文字画笔
            accentPaint;

    /**
     * Raw pixel width for gridPaint and accentPaint at creation; unlike linePaint it is not passed
     * through dpToPx.
     */
    private float strokeWidth = ((float) 1.5);

    /**
     * ARGB colours; lineColor can be replaced by the first attribute of the ScoreTrend styleable
     * in loadAttributes.
     */
    private int lineColor = 0xffedbf07,
            priceColor = 0xffea6a44,
            gridColor = 0xffe2e2e2,
            labelColor = 0xff7e7e7e,
            axisTextColor = 0xff666666,
            textOffset;

    /**
     * Divisor for x spacing: point i sits at i / (dateCount - 1) of the plot width, so with 5,
     * indexes 0..4 run from the left edge to the right edge. drawTooltip also uses it to decide
     * which indexes get a left-shifted box.
     */
    private int dateCount = 5;
    /**
     * 1-based index of the tapped point; 0 means nothing is selected, since drawTooltip compares i
     * with selectedIndex - 1. setData does not reset it, so a selection survives new data.
     */
    private int selectedIndex = 0;
    /**
     * Empty arrays by default so onDraw can read sell.length before any data is set.
     */
    private String[] dateText = new String[0];
    private Integer[] price = new Integer[0];
    private Integer[] sell = new Integer[0];
    private String[] monthText = new String[0];

    /**
     * dataPoints holds one pixel position per entry of sell, built by computePoints. pointCache is
     * only reassigned there.
     */
    private List<Point> pointCache, dataPoints;

    /**
     * Value range mapped to the chart: maxScore lands on the top grid line and minScore on the
     * bottom one.
     */
    private int maxScore, minScore;
    private float viewWidth, viewHeight;
    /**
     * "price" switches the curve colour and the tooltip format; drawTooltip calls type.equals, so
     * type must be set before a draw that reaches it.
     */
    private String type;

    /**
     * Every constructor reads the styled attributes first and then builds the paints.
     */
    public TrendGraph(Context context) {
        super(context);
        loadAttributes(context, null);
        initPaints();
    }

    public TrendGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initPaints();
    }

    public TrendGraph(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        initPaints();
    }

    /**
     * Converts dp to pixels, rounding half away from zero: at density 3, 1.5dp gives 4.5 + 0.5 =
     * 5.0, so 5 px; at density 2.625, 8dp gives 21 + 0.5 = 21.5, truncated to 21.
     */
    private int dpToPx(float value) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return (int) (metrics.density * value + (value >= 0 ? 1 : -1) * 0.5f);
    }

    private void initPaints() {
        linePath = new Path();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        // The curve width is in dp, while the grid and accent paints below start at the raw 1.5
        // px.
        linePaint.setStrokeWidth(dpToPx(1.5f));
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        // 灰色的
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);

        // 黑色的
        accentPaint = new Paint();
        accentPaint.setAntiAlias(true);
        accentPaint.setStyle(Paint.Style.STROKE);
        accentPaint.setStrokeWidth(strokeWidth);
        accentPaint.setColor(0xff333333);
        accentPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // Centre alignment makes every x passed to drawText the middle of the text, which the
        // label and tooltip positions rely on.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(labelColor);
        textPaint.setTextSize(dpToPx(15.0f));
    }

    /**
     * Also turns on drawing for the group, so it must run in each constructor before the first
     * frame.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        // A ViewGroup skips onDraw unless told otherwise; the chart is drawn there.
        setWillNotDraw(false);
        // 设置进去的属性，
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScoreTrend);
        // Attribute index 0 of the ScoreTrend styleable overrides the curve colour; the current
        // field value is the default when it is absent.
        lineColor = typedArray.getColor(0, lineColor);
        // TypedArray instances are pooled by the framework and must be recycled after reading.
        typedArray.recycle();
    }

    /**
     * 根据选中切换选中状态
     *
     * @param event 触摸事件
     */
    private void handleTouch(MotionEvent event) {
        // The view redraws only when a point or label was hit; a tap on empty space leaves the
        // previous selection on screen.
        if (hitPoint(event.getX(), event.getY()))
            invalidate();
    }

    /**
     * 根据所选坐标寻找所选择的数据点
     *
     * @param x 触摸点x坐标
     * @param y 触摸点y坐标
     * @return 是否选中了数据点
     */
    private boolean hitPoint(float x, float y) {
        // First test: a square of ±16dp (2 × 8dp) around each plotted point. At density 2 that is
        // ±32 px, so a tap 20 px off a point still selects it. The first match in index order
        // wins.
        for (int i = 0; i < dataPoints.size(); i++) {
            if (x > (dataPoints.get(i).x - dpToPx(8f) * 2)
                    && x < (dataPoints.get(i).x + dpToPx(8f) * 2)
                    && y > (dataPoints.get(i).y - dpToPx(8f) * 2)
                    && y < (dataPoints.get(i).y + dpToPx(8f) * 2)
                    ) {
                selectedIndex = i + 1;
                return true;
            }
        }

        // 处理展示x轴坐标点的触摸事件
        float height = viewHeight * .798f - dpToPx(3);
        float range = viewWidth - .195f * viewWidth;
        float startX = viewWidth * .126f;
        float[] xCoordinates = new float[dateText.length];
        for (int i = 0; i < xCoordinates.length; i++) {
            // Example: width 1000 and dateCount 5 give range 805 and startX 126, so column 2 is at
            // 0.5 × 805 + 126 = 528.5.
            xCoordinates[i] = (i / ((float) dateCount - 1)) * range + startX;
        }
        // A tap within ±8dp of a column picks that column's index, even when it is far from the
        // point's height.
        if (y > height) {
            for (int i = 0; i < xCoordinates.length; i++) {
                if (x < xCoordinates[i] + dpToPx(8f)
                        && x > xCoordinates[i] - dpToPx(8f)) {
                    selectedIndex = i + 1;
                    return true;
                }
            }
        }

        // Third test, inside the plot band from 0.1h to the bottom grid line: any tap within 15
        // raw pixels horizontally of a point selects it, whatever its height.
        if (0.1 * viewHeight < y && y < viewHeight * .798f) {
            for (int i = 0; i < dataPoints.size(); i++) {
                if (Math.abs(x - dataPoints.get(i).x) < 15) {
                    selectedIndex = i + 1;
                    return true;
                }
            }
        }
        // No test matched, so selectedIndex keeps its old value.
        return false;
    }

    /**
     * 计算数据点在视图中的坐标
     */
    private void computePoints() {
        // Both lists are rebuilt from scratch, so a call after new data or a new size never keeps
        // stale points.
        pointCache = new ArrayList<>();
        dataPoints = new ArrayList<>();

        // 处理数据点坐标
        float height1 = viewHeight * .166f;
        float height2 = viewHeight * .798f;
        float range = viewWidth - .195f * viewWidth;
        float startX = viewWidth * .126f;
        for (int i = 0; i < sell.length; i++) {
            Point point = new Point();
            // x is spread evenly: width 1000 and dateCount 5 put index 2 at (2/4) × 805 + 126 =
            // 528 after the int cast.
            point.x = (int) ((i / ((float) dateCount - 1)) * range + startX);
            // y scales the value between maxScore at the top line and minScore at the bottom line.
            // With height 500, max 100, min 0 and value 25: (75/100) × (399 − 83) + 83 = 320.
            point.y = (int) (((maxScore - sell[i]) / (float) (maxScore - minScore)) * (height2 - height1) + height1);
            dataPoints.add(point);
        }
    }

    /**
     * 绘制背景网格线
     *
     * @param canvas 画布
     */
    private void drawGrid(Canvas canvas) {
        // 5条线
        gridPaint.setStrokeWidth(dpToPx(1f));
        gridPaint.setColor(0xfff5f5f5);
        // Five lines spaced 0.158h apart from 0.166h to 0.798h, matching the data range in
        // computePoints and the y labels in drawAxisLabels.
        canvas.drawLine(viewWidth * .08f, viewHeight * .166f, viewWidth * .970f, viewHeight * .166f, gridPaint);
        canvas.drawLine(viewWidth * .08f, viewHeight * .324f, viewWidth * .970f, viewHeight * .324f, gridPaint);
        canvas.drawLine(viewWidth * .08f, viewHeight * .482f, viewWidth * .970f, viewHeight * .482f, gridPaint);
        canvas.drawLine(viewWidth * .08f, viewHeight * .640f, viewWidth * .970f, viewHeight * .640f, gridPaint);
        canvas.drawLine(viewWidth * .08f, viewHeight * .798f, viewWidth * .970f, viewHeight * .798f, gridPaint);
    }

    /**
     * 判断所绘制的数据是否都为零
     *
     * @return 全部为零时返回true
     */
    private boolean isAllZero() {
        // Returns true for an empty array as well, since the loop then never runs.
        for (int i = 0; i < sell.length; i++) {
            if (sell[i] != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 绘制曲线
     *
     * @param canvas 画布
     */
    private void drawCurve(Canvas canvas) {
        // Reset before the early return, so an empty data set leaves no old path behind.
        linePath.reset();
        if (sell.length == 0) {
            return;
        }
        // TextUtils.equals accepts a null type, which then falls to lineColor.
        if (TextUtils.equals(type, "price")) {
            linePaint.setColor(priceColor);
        } else {
            linePaint.setColor(lineColor);
        }
        // 设置画布画笔大小
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(1.5f));
        if (isAllZero()) {
            // With every value zero the curve is drawn as a flat line on the bottom grid line
            // across the point span (0.126w to 0.126w + 0.805w = 0.931w).
            canvas.drawLine(viewWidth * .126f, viewHeight * .798f, viewWidth * .931f, viewHeight * .798f, linePaint);
        } else {
            // sell is non-empty here and dataPoints is built from it, so index 0 exists; the loop
            // below then draws a zero-length first segment back to the same point.
            linePath.moveTo(dataPoints.get(0).x, dataPoints.get(0).y);
            for (int i = 0; i < dataPoints.size(); i++) {
                linePath.lineTo(dataPoints.get(i).x, dataPoints.get(i).y);// 绘制曲线
            }
            // Straight segments join consecutive points; there is no smoothing.
            canvas.drawPath(linePath, linePaint);
        }
    }

    /**
     * 对应绘制坐标点描述文字
     *
     * @param canvas 画布
     */
    private void drawAxisLabels(Canvas canvas) {

        // 绘制Y轴坐标
        textPaint.setTextSize(dpToPx(13f));
        textPaint.setColor(axisTextColor);

        // gap is a double, so the three middle labels print as decimals. Max 100 and min 0 give
        // gap 25 and labels "100", "75.0", "50.0", "25.0", "0".
        double gap = (maxScore - minScore) / 4.0;

        // Each y label sits about 0.014h below its grid line (0.180 against 0.166, and so on),
        // with its centre at 0.06w − 10dp.
        canvas.drawText(String.valueOf(maxScore), viewWidth * .060f - dpToPx(10f),
                viewHeight * 0.180f + 0.25f * textOffset, textPaint);
        canvas.drawText(String.valueOf(minScore + gap * 3), viewWidth * .060f - dpToPx(10f),
                viewHeight * 0.338f + 0.25f * textOffset, textPaint);
        canvas.drawText(String.valueOf(minScore + gap * 2), viewWidth * .060f - dpToPx(10f),
                viewHeight * 0.496f + 0.25f * textOffset, textPaint);
        canvas.drawText(String.valueOf(minScore + gap * 1), viewWidth * .060f - dpToPx(10f),
                viewHeight * 0.654f + 0.25f * textOffset, textPaint);
        canvas.drawText(String.valueOf(minScore), viewWidth * .060f - dpToPx(10f),
                viewHeight * 0.813f + 0.25f * textOffset, textPaint);
        // The first month label goes in the same left column, below the minimum label, and needs
        // monthText to have at least one entry.
        canvas.drawText(monthText[0], viewWidth * .060f - dpToPx(10f),
                viewHeight * 0.889f + 0.25f * textOffset, textPaint);

        // 绘制X轴坐标
        textPaint.setColor(0xff7c7c7c);
        float range = viewWidth * .931f - viewWidth * .126f;
        float startX = viewWidth * .126f;

        // Checked only after the y labels have been drawn, so a null dateText still shows the y
        // axis.
        if (dateText == null) {
            return;
        }
        for (int i = 0; i < dateText.length; i++) {
            // Same x formula as computePoints, so each date sits under its point.
            float x = (i / ((float) dateCount - 1)) * range + startX;
            canvas.drawText(dateText[i], x, viewHeight * .855f + dpToPx(4f) + textOffset + dpToPx(5f), textPaint);
            textPaint.setColor(labelColor);
        }
    }

    /**
     * Draws only for the point whose index equals selectedIndex − 1: a vertical guide line from
     * the bottom grid line up to 0.1h, a translucent rounded box from 0.44h to 0.63h, the date on
     * one row and a label and value on the next. Box and text offsets are raw pixels, not dp.
     */
    protected void drawTooltip(Canvas canvas) {
        if (dataPoints == null)
            return;

        // Text size 12dp here overrides the 13dp left by drawAxisLabels for the tooltip rows.
        linePaint.setStrokeWidth(dpToPx(1.5f));
        textPaint.setTextSize(dpToPx(12f));

        // 选中时显示对应日期的数据
        for (int i = 0; i < dataPoints.size(); i++) {

            // Price mode: the value gets a "¥" prefix and a "/片" suffix and a box 350 px wide. The
            // other mode uses a "片" suffix and a box 300 px wide.
            if(type.equals("price")){
                // Each dateCount branch differs only in which indexes count as near the right
                // edge: 4 for 5 points, 8 and 9 for 10, and 17 to 19 otherwise.
                if (dateCount == 5) {
                    if (i == (selectedIndex - 1)) {
                        //点击的X轴的绘制细线
                        gridPaint.setStrokeWidth(dpToPx(1));
                        // gridPaint is repainted in the darker axis colour for the guide line;
                        // drawGrid sets it back at the start of the next frame.
                        gridPaint.setColor(axisTextColor);
                        canvas.drawLine(
                                dataPoints.get(i).x,
                                0.798f * viewHeight,
                                dataPoints.get(i).x,
                                0.1f * viewHeight,
                                gridPaint);

                        // For the last point the box runs from 260 px left to 90 px right of it,
                        // so it opens leftward instead of off the right side.
                        if (i == 4) {

                            textPaint.setColor(0x66000000);
                            canvas.drawRoundRect(
                                    new RectF(
                                            dataPoints.get(i).x - 260,
                                            (float) (0.44 * viewHeight),
                                            dataPoints.get(i).x + 90,
                                            (float) (0.63 * viewHeight)),
                                    10,
                                    10,
                                    textPaint
                            );

                            // 给一个框，画点数据
                            textPaint.setColor(0xffcacaca);
                            // Date row: monthText[i] and dateText[i] are indexed by point, so both
                            // arrays need an entry for every selectable index.
                            canvas.drawText(monthText[i] + dateText[i] + "日"
                                    , dataPoints.get(i).x - 160
                                    , viewHeight * 0.52f, textPaint);

                            canvas.drawText("成交均价："
                                    , dataPoints.get(i).x - 150
                                    , viewHeight * 0.58f, textPaint);

                            textPaint.setColor(Color.WHITE);
                            // The value is converted to a String and passed through MoneyFormatter
                            // before the prefix and suffix are added.
                            canvas.drawText("¥" + MoneyFormatter.formatMoney(String.valueOf(sell[i])) + "/片"
                                    , dataPoints.get(i).x
                                    , viewHeight * 0.58f, textPaint);
                        } else {
                            // For all other points the box runs from 90 px left to 280 px right of
                            // the point, and the text moves right with it.
                            textPaint.setColor(0x66000000);
                            canvas.drawRoundRect(
                                    new RectF(
                                            dataPoints.get(i).x - 90,
                                            (float) (0.44 * viewHeight),
                                            dataPoints.get(i).x + 280,
                                            (float) (0.63 * viewHeight)),
                                    10,
                                    10,
                                    textPaint
                            );

                            // 给一个框，画点数据
                            textPaint.setColor(0xffcacaca);
                            canvas.drawText(monthText[i] + dateText[i] + "日"
                                    , dataPoints.get(i).x + 10
                                    , viewHeight * 0.52f, textPaint);

                            canvas.drawText("成交均价："
                                    , dataPoints.get(i).x + 20
                                    , viewHeight * 0.58f, textPaint);

                            textPaint.setColor(Color.WHITE);
                            canvas.drawText("¥" + MoneyFormatter.formatMoney(String.valueOf(sell[i])) + "/片"
                                    , dataPoints.get(i).x + 170
                                    , viewHeight * 0.58f, textPaint);
                        }

                    }
                }else if(dateCount == 10){
                    if (i == (selectedIndex - 1)) {
                        //点击的X轴的绘制细线
                        gridPaint.setStrokeWidth(dpToPx(1));
                        gridPaint.setColor(axisTextColor);
                        canvas.drawLine(
                                dataPoints.get(i).x,
                                0.798f * viewHeight,
                                dataPoints.get(i).x,
                                0.1f * viewHeight,
                                gridPaint);

                        // With ten points the last two indexes get the left-opening box.
                        if (i == 9 || i == 8) {

                            textPaint.setColor(0x66000000);
                            canvas.drawRoundRect(
                                    new RectF(
                                            dataPoints.get(i).x - 260,
                                            (float) (0.44 * viewHeight),
                                            dataPoints.get(i).x + 90,
                                            (float) (0.63 * viewHeight)),
                                    10,
                                    10,
                                    textPaint
                            );

                            // 给一个框，画点数据
                            textPaint.setColor(0xffcacaca);
                            canvas.drawText(monthText[i] + dateText[i] + "日"
                                    , dataPoints.get(i).x - 160
                                    , viewHeight * 0.52f, textPaint);

                            canvas.drawText("成交均价："
                                    , dataPoints.get(i).x - 150
                                    , viewHeight * 0.58f, textPaint);

                            textPaint.setColor(Color.WHITE);
                            canvas.drawText("¥" + MoneyFormatter.formatMoney(String.valueOf(sell[i])) + "/片"
                                    , dataPoints.get(i).x
                                    , viewHeight * 0.58f, textPaint);
                        } else {
                            textPaint.setColor(0x66000000);
                            canvas.drawRoundRect(
                                    new RectF(
                                            dataPoints.get(i).x - 90,
                                            (float) (0.44 * viewHeight),
                                            dataPoints.get(i).x + 280,
                                            (float) (0.63 * viewHeight)),
                                    10,
                                    10,
                                    textPaint
                            );

                            // 给一个框，画点数据
                            textPaint.setColor(0xffcacaca);
                            canvas.drawText(monthText[i] + dateText[i] + "日"
                                    , dataPoints.get(i).x + 10
                                    , viewHeight * 0.52f, textPaint);

                            canvas.drawText("成交均价："
                                    , dataPoints.get(i).x + 20
                                    , viewHeight * 0.58f, textPaint);

                            textPaint.setColor(Color.WHITE);
                            canvas.drawText("¥" + MoneyFormatter.formatMoney(String.valueOf(sell[i])) + "/片"
                                    , dataPoints.get(i).x + 170
                                    , viewHeight * 0.58f, textPaint);
                        }

                    }
                }else{
                    if (i == (selectedIndex - 1)) {
                        //点击的X轴的绘制细线
                        gridPaint.setStrokeWidth(dpToPx(1));
                        gridPaint.setColor(axisTextColor);
                        canvas.drawLine(
                                dataPoints.get(i).x,
                                0.798f * viewHeight,
                                dataPoints.get(i).x,
                                0.1f * viewHeight,
                                gridPaint);

                        // In the remaining case the last three indexes, 17 to 19, open leftward.
                        if (i == 17 || i == 18 || i == 19) {

                            textPaint.setColor(0x66000000);
                            canvas.drawRoundRect(
                                    new RectF(
                                            dataPoints.get(i).x - 260,
                                            (float) (0.44 * viewHeight),
                                            dataPoints.get(i).x + 90,
                                            (float) (0.63 * viewHeight)),
                                    10,
                                    10,
                                    textPaint
                            );

                            // 给一个框，画点数据
                            textPaint.setColor(0xffcacaca);
                            canvas.drawText(monthText[i] + dateText[i] + "日"
                                    , dataPoints.get(i).x - 160
                                    , viewHeight * 0.52f, textPaint);

                            canvas.drawText("成交均价："
                                    , dataPoints.get(i).x - 150
                                    , viewHeight * 0.58f, textPaint);

                            textPaint.setColor(Color.WHITE);
                            canvas.drawText("¥" + MoneyFormatter.formatMoney(String.valueOf(sell[i])) + "/片"
                                    , dataPoints.get(i).x
                                    , viewHeight * 0.58f, textPaint);
                        } else {
                            textPaint.setColor(0x66000000);
                            canvas.drawRoundRect(
                                    new RectF(
                                            dataPoints.get(i).x - 90,
                                            (float) (0.44 * viewHeight),
                                            dataPoints.get(i).x + 280,
                                            (float) (0.63 * viewHeight)),
                                    10,
                                    10,
                                    textPaint
                            );

                            // 给一个框，画点数据
                            textPaint.setColor(0xffcacaca);
                            canvas.drawText(monthText[i] + dateText[i] + "日"
                                    , dataPoints.get(i).x + 10
                                    , viewHeight * 0.52f, textPaint);

                            canvas.drawText("成交均价："
                                    , dataPoints.get(i).x + 20
                                    , viewHeight * 0.58f, textPaint);

                            textPaint.setColor(Color.WHITE);
                            canvas.drawText("¥" + MoneyFormatter.formatMoney(String.valueOf(sell[i])) + "/片"
                                    , dataPoints.get(i).x + 170
                                    , viewHeight * 0.58f, textPaint);
                        }

                    }
                }
            }else{
                // Non-price mode uses the same layout with narrower boxes: 220 px left to 90 px
                // right near the edge, 60 px left to 240 px right elsewhere.
                if (dateCount == 5) {
                    if (i == (selectedIndex - 1)) {
                        //点击的X轴的绘制细线
                        gridPaint.setStrokeWidth(dpToPx(1));
                        gridPaint.setColor(axisTextColor);
                        canvas.drawLine(
                                dataPoints.get(i).x,
                                0.798f * viewHeight,
                                dataPoints.get(i).x,
                                0.1f * viewHeight,
                                gridPaint);

                        if (i == 4) {

                            textPaint.setColor(0x66000000);
                            canvas.drawRoundRect(
                                    new RectF(
                                            dataPoints.get(i).x - 220,
                                            (float) (0.44 * viewHeight),
                                            dataPoints.get(i).x + 90,
                                            (float) (0.63 * viewHeight)),
                                    10,
                                    10,
                                    textPaint
                            );

                            // 给一个框，画点数据
                            textPaint.setColor(0xffcacaca);
                            canvas.drawText(monthText[i] + dateText[i] + "日"
                                    , dataPoints.get(i).x - 120
                                    , viewHeight * 0.52f, textPaint);

                            canvas.drawText("成交数量："
                                    , dataPoints.get(i).x - 110
                                    , viewHeight * 0.58f, textPaint);

                            textPaint.setColor(Color.WHITE);
                            // No currency prefix here; only the "片" suffix follows the formatted
                            // number.
                            canvas.drawText(MoneyFormatter.formatMoney(String.valueOf(sell[i])) + "片"
                                    , dataPoints.get(i).x + 5
                                    , viewHeight * 0.58f, textPaint);
                        } else {
                            textPaint.setColor(0x66000000);
                            // The date and label rows start 40 and 50 px right of the point,
                            // inside the box that begins 60 px to its left.
                            canvas.drawRoundRect(
                                    new RectF(
                                            dataPoints.get(i).x - 60,
                                            (float) (0.44 * viewHeight),
                                            dataPoints.get(i).x + 240,
                                            (float) (0.63 * viewHeight)),
                                    10,
                                    10,
                                    textPaint
                            );

                            // 给一个框，画点数据
                            textPaint.setColor(0xffcacaca);
                            canvas.drawText(monthText[i] + dateText[i] + "日"
                                    , dataPoints.get(i).x + 40
                                    , viewHeight * 0.52f, textPaint);

                            canvas.drawText("成交数量："
                                    , dataPoints.get(i).x + 50
                                    , viewHeight * 0.58f, textPaint);

                            textPaint.setColor(Color.WHITE);
                            canvas.drawText(MoneyFormatter.formatMoney(String.valueOf(sell[i])) + "片"
                                    , dataPoints.get(i).x + 160
                                    , viewHeight * 0.58f, textPaint);
                        }

                    }
                }else if(dateCount == 10){
                    if (i == (selectedIndex - 1)) {
                        //点击的X轴的绘制细线
                        gridPaint.setStrokeWidth(dpToPx(1));
                        gridPaint.setColor(axisTextColor);
                        canvas.drawLine(
                                dataPoints.get(i).x,
                                0.798f * viewHeight,
                                dataPoints.get(i).x,
                                0.1f * viewHeight,
                                gridPaint);

                        // Indexes 8 and 9 use the left-opening box when dateCount is 10.
                        if (i == 8 || i == 9) {

                            textPaint.setColor(0x66000000);
                            canvas.drawRoundRect(
                                    new RectF(
                                            dataPoints.get(i).x - 220,
                                            (float) (0.44 * viewHeight),
                                            dataPoints.get(i).x + 90,
                                            (float) (0.63 * viewHeight)),
                                    10,
                                    10,
                                    textPaint
                            );

                            // 给一个框，画点数据
                            textPaint.setColor(0xffcacaca);
                            canvas.drawText(monthText[i] + dateText[i] + "日"
                                    , dataPoints.get(i).x - 120
                                    , viewHeight * 0.52f, textPaint);

                            canvas.drawText("成交数量："
                                    , dataPoints.get(i).x - 110
                                    , viewHeight * 0.58f, textPaint);

                            textPaint.setColor(Color.WHITE);
                            canvas.drawText(MoneyFormatter.formatMoney(String.valueOf(sell[i])) + "片"
                                    , dataPoints.get(i).x + 5
                                    , viewHeight * 0.58f, textPaint);
                        } else {
                            textPaint.setColor(0x66000000);
                            canvas.drawRoundRect(
                                    new RectF(
                                            dataPoints.get(i).x - 60,
                                            (float) (0.44 * viewHeight),
                                            dataPoints.get(i).x + 240,
                                            (float) (0.63 * viewHeight)),
                                    10,
                                    10,
                                    textPaint
                            );

                            // 给一个框，画点数据
                            textPaint.setColor(0xffcacaca);
                            canvas.drawText(monthText[i] + dateText[i] + "日"
                                    , dataPoints.get(i).x + 40
                                    , viewHeight * 0.52f, textPaint);

                            canvas.drawText("成交数量："
                                    , dataPoints.get(i).x + 50
                                    , viewHeight * 0.58f, textPaint);

                            textPaint.setColor(Color.WHITE);
                            canvas.drawText(MoneyFormatter.formatMoney(String.valueOf(sell[i])) + "片"
                                    , dataPoints.get(i).x + 160
                                    , viewHeight * 0.58f, textPaint);
                        }

                    }
                }else{
                    if (i == (selectedIndex - 1)) {
                        //点击的X轴的绘制细线
                        gridPaint.setStrokeWidth(dpToPx(1));
                        gridPaint.setColor(axisTextColor);
                        canvas.drawLine(
                                dataPoints.get(i).x,
                                0.798f * viewHeight,
                                dataPoints.get(i).x,
                                0.1f * viewHeight,
                                gridPaint);

                        // Indexes 17 to 19 use the left-opening box when dateCount is neither 5
                        // nor 10.
                        if (i == 17 || i == 18 || i == 19) {

                            textPaint.setColor(0x66000000);
                            canvas.drawRoundRect(
                                    new RectF(
                                            dataPoints.get(i).x - 220,
                                            (float) (0.44 * viewHeight),
                                            dataPoints.get(i).x + 90,
                                            (float) (0.63 * viewHeight)),
                                    10,
                                    10,
                                    textPaint
                            );

                            // 给一个框，画点数据
                            textPaint.setColor(0xffcacaca);
                            canvas.drawText(monthText[i] + dateText[i] + "日"
                                    , dataPoints.get(i).x - 120
                                    , viewHeight * 0.52f, textPaint);

                            canvas.drawText("成交数量："
                                    , dataPoints.get(i).x - 110
                                    , viewHeight * 0.58f, textPaint);

                            textPaint.setColor(Color.WHITE);
                            canvas.drawText(MoneyFormatter.formatMoney(String.valueOf(sell[i])) + "片"
                                    , dataPoints.get(i).x + 5
                                    , viewHeight * 0.58f, textPaint);
                        } else {
                            textPaint.setColor(0x66000000);
                            canvas.drawRoundRect(
                                    new RectF(
                                            dataPoints.get(i).x - 60,
                                            (float) (0.44 * viewHeight),
                                            dataPoints.get(i).x + 240,
                                            (float) (0.63 * viewHeight)),
                                    10,
                                    10,
                                    textPaint
                            );

                            // 给一个框，画点数据
                            textPaint.setColor(0xffcacaca);
                            canvas.drawText(monthText[i] + dateText[i] + "日"
                                    , dataPoints.get(i).x + 40
                                    , viewHeight * 0.52f, textPaint);

                            canvas.drawText("成交数量："
                                    , dataPoints.get(i).x + 50
                                    , viewHeight * 0.58f, textPaint);

                            textPaint.setColor(Color.WHITE);
                            canvas.drawText(MoneyFormatter.formatMoney(String.valueOf(sell[i])) + "片"
                                    , dataPoints.get(i).x + 160
                                    , viewHeight * 0.58f, textPaint);
                        }

                    }
                }
            }

            // Leaves linePaint white after each pass; drawCurve sets its colour again before the
            // next curve, so the curve is not affected.
            linePaint.setColor(Color.WHITE);
        }
    }

    /**
     * Stores the arrays by reference, so later changes by the caller show on the next draw. Points
     * are recomputed at once with the current size, and postInvalidate queues the redraw, also
     * from a non-UI thread.
     */
    public void setData(Integer[] data, String[] dateText, int maxScore, int minScore, String[] monthText, String type, int count) {
        this.sell = data;
        this.dateText = dateText;
        this.maxScore = maxScore;
        this.minScore = minScore;
        this.monthText = monthText;
        this.type = type;
        this.dateCount = count;
        // Needs maxScore, minScore, dateCount and sell already assigned, which is why the fields
        // are set above this call.
        computePoints();
        postInvalidate();
    }

    public int getDateCount() {
        return dateCount;
    }

    public String[] getDateText() {
        return dateText;
    }

    public String[] getMonthText() {
        return monthText;
    }

    public Integer[] getPrice() {
        return price;
    }

    public Integer[] getSell() {
        return sell;
    }

    public String getType() {
        return type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景网格
        drawGrid(canvas);
        // Logs the value count on every frame.
        Logger.e(sell.length+"----sell.length");
        // Fewer than five values shows only the grid and a message near the centre; labels, curve
        // and tooltip need at least five.
        if (sell.length < 5) {
            gridPaint.setStrokeWidth(dpToPx(.5f));
            gridPaint.setColor(axisTextColor);
            // The message uses textPaint with whatever size and colour it last had: 15dp
            // labelColor before any labels are drawn, later the values left by earlier draws.
            canvas.drawText("当前没有分析的数据", viewWidth * 0.45f - dpToPx(10f),
                    viewHeight * 0.45f + 0.25f * textOffset, textPaint);
        } else {
            // 绘制坐标轴文字
            drawAxisLabels(canvas);
            // 绘制曲线
            drawCurve(canvas);
            // 绘制点的数据
            drawTooltip(canvas);
        }
    }

    /**
     * Nothing is placed here, because the group draws its content directly and has no child views.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 不需要进行布局 onLayout
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        viewWidth = width;
        viewHeight = height;
        // Point positions are fractions of the view size, so they must be rebuilt whenever the
        // size changes.
        computePoints();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops the parent from taking the gesture, for example to scroll, while a finger is on
        // the chart.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Move events are reported as unhandled, but the view already claimed the gesture
                // on DOWN and keeps receiving it.
                return false;

            case MotionEvent.ACTION_UP:
                // Selection happens only when the finger lifts, and parent interception is then
                // allowed again.
                handleTouch(event);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture also releases the parent, but selects nothing.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    /**
     * Changes x spacing only after the next computePoints; neither this setter nor the text and
     * range setters below recompute points or redraw.
     */
    public void setDateCount(int dateCount) {
        this.dateCount = dateCount;
    }

    public void setDateText(String[] dateText) {
        this.dateText = dateText;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    public void setMonthText(String[] monthText) {
        this.monthText = monthText;
    }

    public void setPrice(Integer[] price) {
        // Recomputes points, but computePoints builds them from sell alone, so this array does not
        // change the curve.
        this.price = price;
        computePoints();
    }

    public void setSell(Integer[] sell) {
        // Recomputes points for the new values but does not invalidate; the view redraws on its
        // next invalidation.
        this.sell = sell;
        computePoints();
    }

    public void setType(String type) {
        this.type = type;
    }

}
