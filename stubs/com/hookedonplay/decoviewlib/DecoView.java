// Stand-in for the DecoView chart library's view (the library is not served): draws each visible
// series as an arc from 12 o'clock, its sweep the series position within its range, and runs the
// added events after their delay, animating a move over the event's duration.
package com.hookedonplay.decoviewlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DecoView extends View {
    private final List<SeriesItem> series = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Returns the index that events use to address the series. */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    public void addEvent(final DecoEvent event) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                execute(event);
            }
        }, event.delay);
    }

    private void execute(final DecoEvent event) {
        final List<SeriesItem> targets = event.index < 0 ? new ArrayList<>(series)
                : Collections.singletonList(series.get(event.index));
        final float[] from = new float[targets.size()];
        for (int i = 0; i < targets.size(); i++) {
            from[i] = targets.get(i).position;
            // A show event switches visibility at once in this stub, and the animator only
            // redraws, whereas the real library animates the reveal.
            if (event.eventType == DecoEvent.EventType.EVENT_SHOW) {
                targets.get(i).visible = event.show;
            }
        }
        if (event.listener != null) {
            event.listener.onEventStart(event);
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(event.duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (event.eventType == null) {
                    float fraction = animation.getAnimatedFraction();
                    for (int i = 0; i < targets.size(); i++) {
                        targets.get(i).position = from[i] + (event.endPosition - from[i]) * fraction;
                    }
                }
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (event.listener != null) {
                    event.listener.onEventEnd(event);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (SeriesItem item : series) {
            if (!item.visible || item.maxValue <= item.minValue) {
                continue;
            }
            float inset = item.lineWidth / 2;
            arcRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                    getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
            float sweep = 360f * (item.position - item.minValue) / (item.maxValue - item.minValue);
            paint.setColor(item.color);
            paint.setStrokeWidth(item.lineWidth);
            canvas.drawArc(arcRect, -90f, sweep, false, paint);
        }
    }
}
