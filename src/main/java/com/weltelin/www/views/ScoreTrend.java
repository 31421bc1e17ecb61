/*
 * Draws a line chart of the sells values inside a band from 10% to 86% of the view height. It also
 * draws horizontal grid lines, value labels on the left, date labels underneath and a tooltip for
 * one tapped column. setData stores the series and range, and computePoints turns each value into
 * a pixel Point in sellPoints; onSizeChanged reruns that conversion once the real size is known.
 * onDraw reads sellPoints and the shared Paint objects, which each drawing step recolors and
 * resizes before use. On ACTION_UP, hitTest sets selectedIndex and a redraw shows that column's
 * tooltip.
 */
package com.weltelin.www.views;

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
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.util.format.MoneyFormatter;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

public class ScoreTrend extends ViewGroup {

	// 线条宽度
	private float strokeWidth = 1.5f;

	// 线条颜色
	private int lineColor = 0xffedbf07;
	/**
	 * Stroke color of the trend line when type is "price"; any other type uses lineColor.
	 */
	private int priceLineColor = 0xffea6a44;

	// 格子颜色
	private int gridColor = 0xffe2e2e2;

	// 字体颜色
	private int textColor = 0xff7e7e7e;

	// 最大分数
	private int maxScore = 720;

	// 最小分数
	private int minScore = 630;

	/**
	 * The horizontal step is 0.75 of the width divided by columnCount - 1. With 5, the first
	 * column sits at 0.15w and the fifth at 0.9w; for example, width 400 gives x = 60, 135, 210,
	 * 285, 360.
	 */
	private int columnCount = 5;

	/**
	 * One-based index of the tapped column, set by hitTest; 0 means nothing is selected, and
	 * drawSelectedTooltip compares it with i + 1.
	 */
	private int selectedIndex = 0;

	// 画笔
	private Paint linePaint;
	private Path linePath;
	private Paint gridPaint;
	private Paint axisPaint;
	private Paint textPaint;

	// 控件宽度
	private float width;
	// 控件高度
	private float height;
	// 文字高度
	private int textHeight;
	// 分数集合
	private Integer[] scores = new Integer[] { };
	/**
	 * The values that are plotted. onDraw shows the chart only when there are at least five of
	 * them and otherwise shows a no-data message.
	 */
	private Integer[] sells = new Integer[] { };
	// 日期集合
	private String[] dateText = new String[] { };
	//月份
	private String month = "1";
	// 点的集合
	private List<Point> pointCache;
	// 卖点的集合
	private List<Point> sellPoints;
	// 判断数据类型
	private String type;

	public ScoreTrend(Context context) {
		super(context);
		init(context, null);
	}

	public ScoreTrend(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ScoreTrend(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// A ViewGroup skips onDraw unless told otherwise; the chart is drawn there.
		setWillNotDraw(false);
		readAttributes(context, attrs);
		initPaints();
	}

	// 读取属性
	private void readAttributes(Context context, AttributeSet attrs) {
		// Reads only index 0 of the ScoreTrend styleable as the line color, keeping the field
		// default when the attribute is absent; recycle releases the TypedArray.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ScoreTrend);
		lineColor = typedArray.getColor(0,
				lineColor);
		typedArray.recycle();
	}

	// 初始化画笔
	private void initPaints() {

		// 线条画笔
		linePath = new Path();
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(dpToPx(1.5f));
		linePaint.setStrokeCap(Paint.Cap.ROUND);

		// 格子画笔
		gridPaint = new Paint();
		gridPaint.setAntiAlias(true);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeWidth(strokeWidth);
		gridPaint.setColor(gridColor);
		gridPaint.setStrokeCap(Paint.Cap.ROUND);

		// 坐标轴线条画笔
		axisPaint = new Paint();
		axisPaint.setAntiAlias(true);
		axisPaint.setStyle(Paint.Style.STROKE);
		axisPaint.setStrokeWidth(strokeWidth);
		axisPaint.setColor(0xff333333);
		axisPaint.setStrokeCap(Paint.Cap.ROUND);

		// 文字画笔
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(textColor);
		textPaint.setTextSize(dpToPx(15f));
	}

	/**
	 * Runs on every size change so sellPoints use the real width and height; points computed
	 * earlier against a zero size all land at (0, 0).
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		computePoints();
	}

	/**
	 * No children are placed; the group only draws itself.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawGrid(canvas);
		Logger.e(sells.length + "----sell.length");
		// Fewer than five values shows only the message over the empty grid. Five or more draw the
		// labels, then the line, then the tooltip, so the tooltip paints on top.
		if (sells.length < 5) {
			gridPaint.setStrokeWidth(dpToPx(0.5f));
			gridPaint.setColor(0xff666666);
			canvas.drawText("当前没有分析的数据", width / 2 - dpToPx(10),
					height * 0.40f + textHeight * 0.25f, textPaint);
		} else {
			drawAxisLabels(canvas);
			drawSellTrend(canvas);
			drawSelectedTooltip(canvas);
		}

	}

	// dp单位转像素处理，四舍五入
	private int dpToPx(float dpValue) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Adds 0.5 toward the sign before truncating, which rounds half away from zero: 1.5 dp at
		// density 3 gives 4.5 + 0.5 = 5 px, and -1.5 dp gives -5.
		return (int) (dpValue * density + (dpValue >= 0 ? 1 : -1) * 0.5f);
	}

	// 触摸事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event first asks the parent not to intercept, so a scrolling container cannot take
		// the gesture. ACTION_UP has no break and falls into ACTION_CANCEL, which lifts that
		// request after the tap is handled. Returning true for ACTION_DOWN keeps later events
		// coming here, while ACTION_MOVE returns false.
		getParent().requestDisallowInterceptTouchEvent(true);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			return false;
		case MotionEvent.ACTION_UP:
			handleTouch(event);
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return true;
	}

	// 响应触摸
	private void handleTouch(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Redraws only when a column was hit; otherwise the previous selection stays on screen.
		boolean hitted = hitTest(x, y);
		if (hitted) {
			invalidate();
		}
	}

	// 点击测试
	private boolean hitTest(float x, float y) {

		// First test: a square with a half-width of dpToPx(8) * 2 around each plotted point, where
		// the first match in list order wins.
		for (int i = 0; i < sellPoints.size(); i++) {
			if (x > sellPoints.get(i).x - dpToPx(8) * 2
					&& x < sellPoints.get(i).x + dpToPx(8) * 2
					&& y > sellPoints.get(i).y - dpToPx(8) * 2
					&& y < sellPoints.get(i).y + dpToPx(8) * 2) {
				selectedIndex = i + 1;
				return true;
			}
		}

		// 测试点击日期
		float baseLine = height * 0.86f - dpToPx(3);
		float columnWidth = width - this.width * 0.25f;
		float columnGaps[] = new float[dateText.length];
		for (int i = 0; i < this.dateText.length; i++) {
			columnGaps[i] = columnWidth / (columnCount - 1) * i
					+ this.width * 0.15f;
		}
		if (y > baseLine) {
			for (int i = 0; i < columnGaps.length; i++) {
				if (x < (columnGaps[i] + dpToPx(8))
						&& x > (columnGaps[i] - dpToPx(8))) {
					selectedIndex = i + 1;
					return true;
				}
			}
		}

		// Last test: inside the plot band any y is accepted and x need only lie within 15 raw
		// pixels of a point, so tapping anywhere along a column's vertical line selects it.
		if ((height * 0.1) < y && y < (height * 0.86)) {
			for (int i = 0; i < sellPoints.size(); i++) {
				if (Math.abs(x - sellPoints.get(i).x) < 15) {
					selectedIndex = i + 1;
					return true;
				}
			}
		}

		return false;
	}

	// 计算点的集合
	private void computePoints() {
		// Rebuilt on each call, so sellPoints holds one entry per sells value in the same order.
		pointCache = new ArrayList<>();
		sellPoints = new ArrayList<>();
		float top = height * 0.1f;
		float bottom = height * 0.86f;
		float columnWidth = this.width - this.width * 0.25f;
		for (int i = 0; i < sells.length; i++) {
			Point point = new Point();
			point.x = (int) (columnWidth / (columnCount - 1) * i + this.width
					* 0.15f);
			// Maps a value linearly so maxScore lands on the top line (0.1h) and minScore on the
			// bottom line (0.86h). For example, max 720, min 630, value 675 and height 500 give
			// 45/90 * 380 + 50 = 240; values outside the range fall above or below the grid.
			point.y = (int) ((float) (maxScore - this.sells[i]) / (float)(maxScore - minScore) * (bottom - top) + top);
			sellPoints.add(point);
		}
	}

	// 绘制网格
	private void drawGrid(Canvas canvas) {
		// 方格线
		gridPaint.setStrokeWidth(dpToPx(1));
		gridPaint.setColor(0xfff5f5f5);
		canvas.drawLine(width * 0.12f, height * 0.1f, width * 0.9f, height
				* 0.1f, gridPaint);
		canvas.drawLine(width * 0.12f, height * 0.29f, width * 0.9f, height
				* 0.29f, gridPaint);
		canvas.drawLine(width * 0.12f, height * 0.48f, width * 0.9f, height
				* 0.48f, gridPaint);
		canvas.drawLine(width * 0.12f, height * 0.67f, width * 0.9f, height
				* 0.67f, gridPaint);
		canvas.drawLine(width * 0.12f, height * 0.86f, width * 0.9f, height
				* 0.86f, gridPaint);
	}

	// 绘制走势线
	private void drawSellTrend(Canvas canvas) {
		// Cleared each frame so the path does not keep segments from earlier draws.
		linePath.reset();
		if (sells.length == 0) {
			return;
		}
		if (TextUtils.equals(type, "price")) {
			linePaint.setColor(priceLineColor);
		} else {
			linePaint.setColor(lineColor);
		}
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(dpToPx(1.5f));
		//数据是否全部为0
		if(isAllZero()){
			// When every value is zero, a flat line is drawn just above the bottom grid line
			// instead of the path.
			canvas.drawLine(this.width * 0.15f, this.height * 0.85f, this.width * 0.9f, this.height * 0.85f, linePaint);
		}else {
			// The path starts at the first point and then visits every point, the first included,
			// so each consecutive pair is joined.
			linePath.moveTo(sellPoints.get(0).x, sellPoints.get(0).y);

			for (int i = 0; i < sellPoints.size(); i++) {
				linePath.lineTo(sellPoints.get(i).x, sellPoints.get(i).y);
			}
			canvas.drawPath(linePath, linePaint);
		}
	}

	/**
	 * Also returns true for an empty array.
	 */
	private boolean isAllZero() {
		for(int i = 0; i < sells.length; i++){
			if(sells[i] != 0){
				return false;
			}
		}
		return true;
	}

	// 绘制坐标轴标签
	private void drawAxisLabels(Canvas canvas) {
		// 文字
		textPaint.setTextSize(dpToPx(13f));
		textPaint.setColor(textColor);

		//设置纵坐标上的文字
		int start = maxScore;
		// Splits the range into four equal steps for the three middle labels, which print with a
		// decimal because they are doubles. For example, 720 and 630 give a step of 22.5 and
		// labels 720, 697.5, 675.0, 652.5, 630.
		double change = (maxScore - minScore) / 4.0d;
		// textHeight is first assigned further down, so on the first frame these labels use 0 and
		// later frames use the previous size.
		canvas.drawText(String.valueOf(start), width * 0.095f - dpToPx(10),
				height * 0.1f + textHeight * 0.25f, textPaint);
		canvas.drawText(String.valueOf(minScore + 3 * change), width * 0.095f
				- dpToPx(10), height * 0.29f + textHeight * 0.25f, textPaint);
		canvas.drawText(String.valueOf(minScore + 2 * change), width * 0.095f
				- dpToPx(10), height * 0.48f + textHeight * 0.25f, textPaint);
		canvas.drawText(String.valueOf(minScore + change), width * 0.095f
				- dpToPx(10), height * 0.67f + textHeight * 0.25f, textPaint);
		canvas.drawText(String.valueOf(minScore), width * 0.095f - dpToPx(10),
				height * 0.86f + textHeight * 0.25f, textPaint);
		canvas.drawText(month, width * 0.095f - dpToPx(10),
				height * 0.96f + textHeight * 0.25f, textPaint);

		// 坐标颜色
		textPaint.setColor(0xff7c7c7c);

		// 横轴文字
		float columnWidth = this.width - this.width * 0.25f;
		textPaint.setTextSize(dpToPx(13f));
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(textColor);
		// The text size in pixels serves as the label height; the no-data message and the next
		// frame's value labels also read it.
		textHeight = (int) textPaint.getTextSize();
		if (dateText == null) {
			return;
		}
		for (int i = 0; i < dateText.length; i++) {
			// Same x as the matching point in computePoints, so each date sits under its column.
			float x = columnWidth / (columnCount - 1) * i + this.width * 0.15f;
			canvas.drawText(dateText[i], x, this.height * 0.87f + dpToPx(4)
					+ textHeight + dpToPx(5), textPaint);
			textPaint.setColor(textColor);
		}
	}

	// 绘制选中点提示
	protected void drawSelectedTooltip(Canvas canvas) {
		// Null only before computePoints has ever run.
		if (sellPoints == null) {
			return;
		}

		linePaint.setStrokeWidth(dpToPx(1.5f));

		textPaint.setTextSize(dpToPx(12f));

		// Only the column whose index equals selectedIndex - 1 is drawn. The "price" branch shows
		// an average price with a currency sign, a type equal to the count string resource shows a
		// quantity, and any other type draws nothing. type must be non-null here, and dateText
		// needs an entry for the selected index.
		for (int i = 0; i < sellPoints.size(); i++) {
			if (type.equals("price")) {
				if (i == selectedIndex - 1) {
					// 格点
					gridPaint.setStrokeWidth(dpToPx(1));
					gridPaint.setColor(0xff666666);
					canvas.drawLine(sellPoints.get(i).x, height * 0.86f,
							sellPoints.get(i).x, height * 0.1f, gridPaint);
					// The fifth column sits at the right edge, so its box reaches 260 px left and
					// 90 px right, mirroring the layout used for other columns; offsets are raw
					// pixels, not dp.
					if (i == 4) {
						// 背景
						textPaint.setColor(0x66000000);
						canvas.drawRoundRect(new RectF(
								sellPoints.get(i).x - 260,
								(float) (height * 0.44),
								sellPoints.get(i).x + 90,
								(float) (height * 0.63)), 10, 10, textPaint);
						textPaint.setColor(0xffcacaca);
						canvas.drawText(month + dateText[i] + "日",
								sellPoints.get(i).x - 160, height * 0.52f,
								textPaint);
						canvas.drawText("成交均价：", sellPoints.get(i).x - 150,
								height * 0.58f, textPaint);
						textPaint.setColor(Color.WHITE);
						canvas.drawText("¥" + MoneyFormatter.formatMoney(String.valueOf(sells[i]))
										+ "/片", sellPoints.get(i).x,
										height * 0.58f, textPaint);
					} else {
						// 背景
						textPaint.setColor(0x66000000);
						canvas.drawRoundRect(new RectF(
								sellPoints.get(i).x - 90,
								(float) (height * 0.44),
								sellPoints.get(i).x + 280,
								(float) (height * 0.63)), 10, 10, textPaint);
						textPaint.setColor(0xffcacaca);
						canvas.drawText(month + dateText[i] + "日",
								sellPoints.get(i).x + 10, height * 0.52f,
								textPaint);
						canvas.drawText("成交均价：", sellPoints.get(i).x + 20,
								height * 0.58f, textPaint);
						textPaint.setColor(Color.WHITE);
						canvas.drawText("¥" + MoneyFormatter.formatMoney(String.valueOf(sells[i]))
										+ "/片", sellPoints.get(i).x + 170,
										height * 0.58f, textPaint);
					}
				}
			} else {
				// Compared with a localized string resource, so the caller must pass that same
				// resource text for the quantity tooltip to appear.
				if (type.equals(getContext().getString(R.string.count))) {
					if (i == selectedIndex - 1) {
						// 格点
						gridPaint.setStrokeWidth(dpToPx(1));
						gridPaint.setColor(0xff666666);
						canvas.drawLine(sellPoints.get(i).x, height * 0.86f,
								sellPoints.get(i).x, height * 0.1f, gridPaint);
						// Same right-edge rule as the price branch, with narrower boxes.
						if (i == 4) {
							// 背景
							textPaint.setColor(0x66000000);
							canvas.drawRoundRect(new RectF(
									sellPoints.get(i).x - 220,
									(float) (height * 0.44),
									sellPoints.get(i).x + 90,
									(float) (height * 0.63)), 10, 10, textPaint);
							textPaint.setColor(0xffcacaca);
							canvas.drawText(month + dateText[i] + "日",
									sellPoints.get(i).x - 120, height * 0.52f,
									textPaint);
							canvas.drawText("成交数量：", sellPoints.get(i).x - 110,
									height * 0.58f, textPaint);
							textPaint.setColor(Color.WHITE);
							canvas.drawText(
									MoneyFormatter.formatMoney(String.valueOf(sells[i])) + "片", sellPoints.get(i).x + 5,
									height * 0.58f, textPaint);
						} else {
							// 背景
							textPaint.setColor(0x66000000);
							canvas.drawRoundRect(new RectF(
									sellPoints.get(i).x - 60,
									(float) (height * 0.44),
									sellPoints.get(i).x + 240,
									(float) (height * 0.63)), 10, 10, textPaint);
							textPaint.setColor(0xffcacaca);
							canvas.drawText(month + dateText[i] + "日",
									sellPoints.get(i).x + 40, height * 0.52f,
									textPaint);
							canvas.drawText("成交数量：", sellPoints.get(i).x + 50,
									height * 0.58f, textPaint);
							textPaint.setColor(Color.WHITE);
							canvas.drawText(
									MoneyFormatter.formatMoney(String.valueOf(sells[i])) + "片", sellPoints.get(i).x + 160,
									height * 0.58f, textPaint);
						}
					}
				}
			}

			linePaint.setColor(0xffffffff);
		}
	}

	/**
	 * Replaces the whole dataset, recomputes points with the current size and posts a redraw,
	 * which may be called from any thread.
	 */
	public void setData(Integer[] scores, Integer[] sells, String[] dateText, int maxScore, int minScore, String month, String type) {
		this.scores = scores;
		this.sells = sells;
		this.dateText = dateText;
		this.maxScore = maxScore;
		this.minScore = minScore;
		this.month = month;
		this.type = type;
		this.computePoints();
		postInvalidate();
	}

	public String[] getDateText() {
		return this.dateText;
	}

	public String getMonth() {
		return month;
	}

	public Integer[] getScore() {
		return this.scores;
	}

	public Integer[] getSell() {
		return this.sells;
	}


	public String getType() {
		return type;
	}


	public void setDateText(String[] dateText) {
		this.dateText = dateText;
	}

	/**
	 * Neither this nor setMinScore recomputes sellPoints or redraws; a new range moves the points
	 * only after setSell, setScore, setData or a size change.
	 */
	public void setMaxScore(int score) {
		this.maxScore = score;
	}

	public void setMinScore(int score) {
		this.minScore = score;
	}

	public void setMonth(String month) {
		this.month = month;
	}


	/**
	 * Recomputes points from sells; no redraw is requested.
	 */
	public void setScore(Integer[] scores) {
		this.scores = scores;
		this.computePoints();
	}

	/**
	 * Recomputes points but does not invalidate, so the change shows on the next redraw.
	 */
	public void setSell(Integer[] sells) {
		this.sells = sells;
		this.computePoints();
	}

	public void setType(String type) {
		this.type = type;
	}


}
