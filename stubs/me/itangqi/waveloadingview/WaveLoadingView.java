// Stand-in for the WaveLoadingView library's view (the library is not served): a circle, filled
// with water to half its height under a sine-shaped surface whose size follows the view's size.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ignores the attributes passed in and always paints the same two fixed colours at a fixed half
 * level, unlike the library's view, which reads its XML attributes for colours and progress.
 */
public class WaveLoadingView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.parseColor("#DDEEFF"));
        wavePaint.setColor(Color.parseColor("#3597FF"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float radius = size / 2;
        float level = size / 2;
        float amplitude = size / 20;
        canvas.drawCircle(radius, radius, radius, circlePaint);
        wavePath.reset();
        wavePath.moveTo(0, size);
        for (int x = 0; x <= size; x += 4) {
            wavePath.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / size));
        }
        wavePath.lineTo(size, size);
        wavePath.close();
        clipPath.reset();
        clipPath.addCircle(radius, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
    }
}
