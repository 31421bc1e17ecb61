/*
 * Draws a horizontal download bar made of a stroked rounded outline, a fill covering
 * progress/maxProgress of the width, a bitmap that sweeps repeatedly across the filled part, and a
 * centred status label. The part of the label over the fill is redrawn in white. The first
 * onMeasure builds the paints and an offscreen cache, then starts a background thread (run) that
 * advances the sweep offset and posts redraws until the bar is stopped or the thread is
 * interrupted. onDraw paints into that cache and draws it through a BitmapShader onto the rounded
 * rect. setProgress, finish and setStop change state that both the thread and onDraw read.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.weltelin.www.R;

public class DownloadProgressbar extends View implements Runnable {

    /**
     * Current value in the same units as maxProgress; setProgress never stores more than
     * maxProgress.
     */
    private float progress;
    private float maxProgress = 100f;
    private int textSize;
    private int normalColor;
    private int currentColor;
    private int stopColor;
    private int cornerRadius;
    /**
     * finished selects the completion label; stopped halts the sweep, switches to stopColor and
     * makes setProgress a no-op.
     */
    private boolean finished;
    private boolean stopped;

    private Bitmap loadingBitmap;

    private Paint strokePaint;
    private Paint fillPaint;
    private Paint textPaint;

    private RectF rect;
    private Rect textBounds;
    private String progressText;
    /**
     * SRC_ATOP makes the sweep bitmap land only on cache pixels that the fill has already painted,
     * so it never shows past the fill edge.
     */
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    BitmapShader shader;

    /**
     * Offscreen layer holding the fill and the sweep; it is built in the first measure, rebuilt
     * when the measured size changes, and read through shader on every draw.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private Thread thread;
    /**
     * Left edge of the sweep bitmap in cache coordinates; the sweep thread writes it and
     * drawProgress reads it.
     */
    private float loadingOffsetX;
    private int strokeWidth;
    /**
     * Height used when the height spec is not EXACTLY.
     */
    private int defaultHeightDp = 15;

    public DownloadProgressbar(Context context) {
        this(context,null);
    }

    public DownloadProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DownloadProgressbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * Truncates rather than rounds, so 15 dp at density 1.5 gives 22 px.
     */
    private int dpToPx(int dp){
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    private void drawBackground(Canvas canvas){
        strokePaint.setColor(currentColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
    }

    /**
     * Reads the styled attributes by index into the styleable array. The defaults are 8 px text,
     * the same fixed hex colour for both normal and stopped states, square corners and a 1 px
     * stroke. currentColor is not set here; initPaints and setStop choose it. recycle sits in
     * finally so the TypedArray is returned even if a read throws.
     */
    private void readAttributes(AttributeSet attrs){
        TypedArray attributes = getContext().obtainStyledAttributes(attrs,R.styleable.DownloadProgressBar);
        try{
            textSize = (int)attributes.getDimension(5, 8);
            normalColor = attributes.getColor(1, Color.parseColor("#EA6A44"));
            stopColor = attributes.getColor(3, Color.parseColor("#EA6A44"));
            cornerRadius = (int) attributes.getDimension(2, 0);
            strokeWidth = (int) attributes.getDimension(0, 1);

        }finally {
            attributes.recycle();
        }
    }

    /**
     * Runs only from the first onMeasure, because rect and the cache need the measured size. rect
     * is inset by strokeWidth on every side so the outline is not cut at the view edges. The sweep
     * starts one bitmap width left of zero so that it slides in from outside the bar.
     */
    private void initPaints(){
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textBounds = new Rect();
        rect = new RectF(strokeWidth, strokeWidth, getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth);
        currentColor = stopped?stopColor:normalColor;
        loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.down_load);
        loadingOffsetX = -loadingBitmap.getWidth();
        createCacheAndStart();
    }

    /**
     * progressX scales progress to the view width; for example, 25 of 100 on a 400 px bar gives
     * 100 px. The cache is filled with currentColor only inside that clip, and the sweep bitmap is
     * laid on top while the bar is not stopped. The cache is painted as a shader into the rounded
     * rect, so the fill gets the same rounded corners as the outline.
     */
    private void drawProgress(Canvas canvas){
        fillPaint.setColor(currentColor);
        float progressX = progress / maxProgress * getMeasuredWidth();

        cacheCanvas.save();
        cacheCanvas.clipRect(0, 0, progressX, getMeasuredHeight());
        cacheCanvas.drawColor(currentColor);
        cacheCanvas.restore();

        if(!stopped){
            fillPaint.setXfermode(xfermode);
            cacheCanvas.drawBitmap(loadingBitmap,loadingOffsetX,0,fillPaint);
            fillPaint.setXfermode(null);
        }

        shader = new BitmapShader(cacheBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
    }

    /**
     * The cache is strokeWidth smaller than the view in each direction; CLAMP tiling in
     * drawProgress repeats its edge pixels beyond that. The thread starts after loadingBitmap is
     * decoded, which matters because run reads the bitmap's width first.
     */
    private void createCacheAndStart(){
        cacheBitmap = Bitmap.createBitmap(getMeasuredWidth() - strokeWidth,getMeasuredHeight()
                                          - strokeWidth,Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Measures the label into textBounds and centres it. Integer division happens before the float
     * conversion, so a 300 px bar with 81 px of text puts textX at 109. textY is the baseline that
     * centres the text's bounding height.
     */
    private void drawProgressText(Canvas canvas){
        textPaint.setColor(currentColor);
        progressText = getProgressText();
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        float textX = (getMeasuredWidth() - textWidth) / 2;
        float textY = (getMeasuredHeight() + textHeight) / 2;

        canvas.drawText(progressText, textX, textY, textPaint);
    }

    /**
     * Uses the progressText and textBounds that drawProgressText set during the same onDraw, so it
     * must run after that method. A white copy of the label is drawn only in the strip from the
     * text start to the fill edge, capped at 1.1 times the text width. The part of the label over
     * the fill therefore reads white, and the rest keeps currentColor. Nothing is drawn until the
     * fill passes the text start.
     */
    private void drawClippedText(Canvas canvas){
        textPaint.setColor(Color.WHITE);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        float textX = (getMeasuredWidth() - textWidth) / 2;
        float textY = (getMeasuredHeight() + textHeight) / 2;
        float progressX = progress / maxProgress * getMeasuredWidth();
        if(progressX > textX){
            canvas.save();
            canvas.clipRect(textX, 0, Math.min(progressX, textX + textWidth * 1.1f), getMeasuredHeight());
            canvas.drawText(progressText, textX, textY, textPaint);
            canvas.restore();
        }
    }

    /**
     * finished takes priority over stopped. A finished bar shows the completion label, and a
     * stopped but unfinished bar shows the resume label. Otherwise the running label is built with
     * the raw float, so 42.5 appears as 42.5 followed by a percent sign.
     */
    private String getProgressText() {

        if(!finished){
            if(!stopped){
                return "下载中"+progress+"%";
            }
            return "继续";
        }else{
            return "下载完成";
        }
    }

    /**
     * Marks the bar complete and stops it, which also ends the sweep thread and switches to
     * stopColor.
     */
    public void finish(){
        finished = true;
        setStop(true);
    }

    public float getProgress(){
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
        drawProgressText(canvas);
        drawClippedText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is taken from the spec size in every measure mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = 0;
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            // UNSPECIFIED gives no usable size, so it gets the default height like AT_MOST.
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                height = dpToPx(defaultHeightDp); //为高度设置一个默认(最小)值
                break;
        }

        setMeasuredDimension(width,height);
        // Paints, cache and sweep thread are created on the first measure. A later measure at
        // another size gets a new rect and cache; the sweep thread keeps running.
        if(cacheBitmap == null){
            initPaints();
        } else if (cacheBitmap.getWidth() != width - strokeWidth || cacheBitmap.getHeight() != height - strokeWidth) {
            rect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
            cacheBitmap = Bitmap.createBitmap(width - strokeWidth, height - strokeWidth, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
        }
    }

    @Override
    public void run() {
        int loadingWidth = loadingBitmap.getWidth();
        try{
            while (!stopped && !thread.isInterrupted()){
                loadingOffsetX += dpToPx(5);
                float progressX = progress / maxProgress * getMeasuredWidth();
                if(loadingOffsetX >= progressX){
                    loadingOffsetX = -loadingWidth;
                }
                postInvalidate(); //请求重绘View
                Thread.sleep(20);
            }
        }catch (InterruptedException e){
            e.printStackTrace();
        }
    }

    /**
     * Ignored while stopped, including after finish. A value at or above maxProgress is clamped
     * and finishes the bar; for example, 120 with a maximum of 100 stores 100 and stops. Lower
     * values, including negative ones, are stored as given. It calls invalidate, so it must be
     * called on the UI thread.
     */
    public void setProgress(float progress){
        if(!stopped){
            if(progress < maxProgress){
                this.progress = progress;
            }else{
                this.progress = maxProgress;
                finish();
            }
            invalidate(); //请求重绘View
        }
    }

    /**
     * Stopping interrupts the sweep thread. Resuming starts a new Thread, because a finished
     * Thread cannot be started again; before the first measure the measure starts it.
     */
    public void setStop(boolean stop) {
        this.stopped = stop;
        if(stopped){
            currentColor = stopColor;
            // No sweep thread runs yet when a download ends before the bar's first measure.
            if (thread != null) {
                thread.interrupt();
            }
        }else{
            currentColor = normalColor;
            if (cacheBitmap != null) {
                thread = new Thread(this);
                thread.start();
            }
        }
        invalidate();
    }

    /**
     * A bar taken out of its window stops its sweep thread, so the thread does not keep the view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (thread != null) {
            thread.interrupt();
        }
    }
}
