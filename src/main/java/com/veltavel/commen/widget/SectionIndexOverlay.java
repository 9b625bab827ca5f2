/*
 * Draws a fading section index strip along the right edge of a ListView, and touches on it jump
 * the list to a section. The owner forwards size changes to layout, drawing to draw and touches to
 * onTouchEvent, and calls show or hide. layout must run before draw or onTouchEvent, since both
 * read bounds. A Handler message every 10 ms moves alpha toward 1 or 0 and invalidates the list,
 * and setState starts or stops those messages.
 */
package com.veltavel.commen.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.veltavel.R;

/**
 * 列表右侧的分组索引条，带淡入淡出动画
 *
 */
public class SectionIndexOverlay {

    private static final int STATE_HIDDEN = 0;
    private static final int STATE_FADING_IN = 1;
    private static final int STATE_SHOWN = 2;
    private static final int STATE_FADING_OUT = 3;

    private Context context;
    private int state = STATE_HIDDEN;
    private int viewWidth;
    private int viewHeight;
    private float alpha;
    private int selectedSection = -1;
    private boolean dragging = false;
    private float density;
    private float scaledDensity;
    private float indexWidth;
    private float rightMargin;
    private float verticalPadding;
    private float bubblePadding;

    private ListView listView = null;
    private SectionIndexer indexer = null;
    private RectF bounds;
    private String[] sections = null;

    public SectionIndexOverlay(Context context, ListView listView) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.listView = listView;
        bindAdapter(listView.getAdapter());
        // Sizes are in dp scaled by density: a 30 dp strip, 10 dp of padding at the top and bottom
        // inside it, and 5 dp around the bubble text.
        indexWidth = 30 * density;
        rightMargin = 0;
        verticalPadding = 10 * density;
        bubblePadding = 5 * density;
    }

    /**
     * Divides the padded strip height evenly among the sections. Example: top 0, height 500,
     * padding 10 and 26 sections give a section height of 480 / 26 ≈ 18.46, so y 100 maps to (100
     * - 10) / 18.46 ≈ 4.9, which is section 4. The top padding gives 0, the bottom padding gives
     * the last section, and no sections gives 0.
     */
    private int getSectionForY(float y) {
        if (null == sections || sections.length == 0) {
            return 0;
        }
        if (y < bounds.top + verticalPadding) {
            return 0;
        } else if (y >= bounds.top + bounds.height() - verticalPadding) {
            return sections.length - 1;
        } else {
            float sectionHeight = (bounds.height() - 2 * verticalPadding) / sections.length;
            return (int) ((y - bounds.top - verticalPadding) / sectionHeight);
        }
    }

    /**
     * HIDDEN and SHOWN cancel pending animation messages. FADING_IN resets alpha to 0 and posts a
     * message at once. FADING_OUT sets alpha to 1 without posting a message.
     */
    private void setState(int state) {
        if (state < STATE_HIDDEN || state > STATE_FADING_OUT) {
            return;
        }
        this.state = state;
        switch (this.state) {
            case STATE_HIDDEN:
            case STATE_SHOWN:
                // 停止动画消息
                animationHandler.removeMessages(0);
                break;
            case STATE_FADING_IN:
                alpha = 0.0f;
                scheduleAnimation(0);
                break;
            case STATE_FADING_OUT:
                alpha = 1.0f;
                break;
            default:
                break;
        }
    }

    private void scheduleAnimation(long milis) {
        animationHandler.removeMessages(0);
        animationHandler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + milis);
    }

    @SuppressLint("HandlerLeak")
    private Handler animationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (state) {
                case STATE_FADING_IN:
                    // Each step closes 20% of the remaining gap: 0, 0.2, 0.36, 0.488 and so on.
                    // After 11 steps alpha passes 0.9 and snaps to 1, which takes about 110 ms at
                    // 10 ms per step.
                    alpha += (1f - alpha) * 0.20;
                    if (alpha > 0.9) {
                        alpha = 1.0f;
                        setState(STATE_SHOWN);
                    }
                    break;
                case STATE_SHOWN:
                    setState(STATE_FADING_OUT);
                    return;
                case STATE_FADING_OUT:
                    // Shrinks alpha by 20% per step, falling from 1 to below 0.1 after 11 steps,
                    // then snaps to 0 and hides.
                    alpha -= alpha * 0.2;
                    if (alpha < 0.1) {
                        alpha = 0.0f;
                        setState(STATE_HIDDEN);
                    }
                    break;
                default:
                    return;
            }
            listView.invalidate();
            scheduleAnimation(10);
        }
    };

    /**
     * Only the left edge is tested horizontally, so any x at or right of the strip's left side
     * counts.
     */
    private boolean isTouchInside(float x, float y) {
        if (x >= bounds.left && y >= bounds.top && y <= bounds.top + bounds.height()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * From hidden, it starts fading in. While fading out, it re-enters fading out, which resets
     * alpha to 1. Fading in and shown are left unchanged.
     */
    public void show() {
        if (state == STATE_HIDDEN) {
            setState(STATE_FADING_IN);
        } else if (state == STATE_FADING_OUT) {
            setState(STATE_FADING_OUT);
        }
    }

    /**
     * Keeps the larger height when the view shrinks; for example, an old height of 800 and a new
     * one of 500 keep 800. The strip is indexWidth wide at the right edge and runs from
     * rightMargin at the top to verticalPadding above the bottom.
     */
    public void layout(int width, int height, int oldWidth, int oldHeight) {
        // 高度变小时沿用原来的高度
        if (height < oldHeight) {
            height = oldHeight;
        }
        viewWidth = width;
        viewHeight = height;
        bounds = new RectF(width - rightMargin - indexWidth, rightMargin, width - rightMargin,
                height - verticalPadding);
    }

    /**
     * Draws nothing while hidden. The strip background is opaque white whatever the alpha; only
     * the letters take alpha.
     */
    public void draw(Canvas canvas) {
        if (state == STATE_HIDDEN) {
            return;
        }
        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.WHITE);
        bgPaint.setAntiAlias(true);
        canvas.drawRoundRect(bounds, 5 * density, 5 * density, bgPaint); // 绘制区域背景
        if (sections != null && sections.length > 0) {
            // Uses the same division as getSectionForY, so the drawn letters line up with the
            // touch targets. The centred bubble with the selected letter is drawn only when
            // selectedSection is 2 or more; -1 means no drag.
            float sectionHeight = (bounds.height() - 2 * verticalPadding) / sections.length;
            // 当前选中的字母
            if (selectedSection >= 2) {
                // 半透明的深色背景
                Paint bubbleBackgroundPaint = new Paint();
                bubbleBackgroundPaint.setColor(Color.BLACK);
                bubbleBackgroundPaint.setAlpha(96);
                bubbleBackgroundPaint.setAntiAlias(true);
                bubbleBackgroundPaint.setShadowLayer(0, 0, 0, Color.argb(64, 0, 0, 0));
                Paint bubbleTextPaint = new Paint();
                bubbleTextPaint.setColor(Color.WHITE);
                bubbleTextPaint.setAntiAlias(true);
                bubbleTextPaint.setTextSize(50 * scaledDensity);
                String selectedSectionStr = sections[selectedSection];
                float selectedSectionWidth = bubbleTextPaint.measureText(selectedSectionStr);
                float bubbleSize = 2 * bubblePadding + bubbleTextPaint.descent() - bubbleTextPaint.ascent();
                RectF bubbleBounds = new RectF((viewWidth - bubbleSize) / 2, (viewHeight - bubbleSize) / 2, (viewWidth - bubbleSize) / 2
                        + bubbleSize, (viewHeight - bubbleSize) / 2 + bubbleSize);
                canvas.drawRoundRect(bubbleBounds, 5 * density, 5 * density, bubbleBackgroundPaint);
                // 绘制选中的文字
                canvas.drawText(selectedSectionStr, bubbleBounds.left + (bubbleSize - selectedSectionWidth) / 2 - 1, bubbleBounds.top
                        + bubblePadding - bubbleTextPaint.ascent() + 1, bubbleTextPaint);
            }
            // 单个索引
            Paint indexPaint = new Paint();
            indexPaint.setColor(context.getResources().getColor(R.color.textColor36));
            indexPaint.setAlpha((int) (alpha * 255));
            indexPaint.setAntiAlias(true);
            indexPaint.setTextSize(12 * scaledDensity);
            float yy = (sectionHeight - (indexPaint.descent() - indexPaint.ascent())) / 2; // Y位置
            for (int i = 0; i < sections.length; i++) {
                float xx = (indexWidth - indexPaint.measureText(sections[i])) / 2; // X位置
                canvas.drawText(sections[i], bounds.left + xx, bounds.top + verticalPadding + i * sectionHeight + yy
                        - indexPaint.ascent(), indexPaint);
            }
        }
    }

    /*
     * 将一个adapter绑定到这个索引条
     */
    public void bindAdapter(Adapter adapter) {
        // Adapters that do not implement SectionIndexer leave indexer and sections as they were.
        // getSections must return a String[] at runtime, or the cast throws ClassCastException.
        if (adapter instanceof SectionIndexer) {
            indexer = (SectionIndexer) adapter;
            sections = (String[]) indexer.getSections(); // 取得adapter里的分类项目
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press on the strip counts only while it is not hidden. It pins the state to
                // SHOWN, which stops the fade, and jumps the list to the section's position.
                if (state != STATE_HIDDEN && isTouchInside(event.getX(), event.getY())) {
                    setState(STATE_SHOWN);
                    dragging = true;
                    selectedSection = getSectionForY(event.getY());
                    // 设置listview的startPositon
                    listView.setSelection(indexer.getPositionForSection(selectedSection)); // 对list形成跳转了
                    // 消耗掉事件，不再向下传递
                    return true;
                }
                break;

            // Lifting the finger clears the selection, so the next draw has no bubble, and starts
            // fading out from SHOWN.
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    selectedSection = -1;
                }
                if (state == STATE_SHOWN) {
                    setState(STATE_FADING_OUT);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // While dragging, every move is consumed; a move outside the strip keeps the last
                // section instead of jumping.
                if (dragging) {
                    if (isTouchInside(event.getX(), event.getY())) {
                        selectedSection = getSectionForY(event.getY());
                        listView.setSelection(indexer.getPositionForSection(selectedSection));
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    public void hide() {
        if (state == STATE_SHOWN) {
            setState(STATE_FADING_OUT);
        }
    }
}
