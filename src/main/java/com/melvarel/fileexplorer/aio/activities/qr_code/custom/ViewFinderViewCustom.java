/*
 * Draws the scanner overlay: a mask over everything outside a framing rectangle, corner and frame
 * bitmaps at its corners, and an optional laser band that pulses across its middle.
 * updateFramingRect computes the rectangle whenever the view size changes, and onDraw draws
 * nothing until that has happened. The scanner reads the same rectangle through getFramingRect to
 * crop camera frames, so its size and position decide which part of the preview is decoded. Most
 * IViewFinder setters only adjust the three Paint objects. setLaserEnabled and setSquareViewFinder
 * set flags that onDraw and updateFramingRect read.
 */
package com.melvarel.fileexplorer.aio.activities.qr_code.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.melvarel.fileexplorer.aio.R;
import com.alrebex.tools.CacheStore;

import me.dm7.barcodescanner.core.IViewFinder;

public class ViewFinderViewCustom extends View implements IViewFinder {
    /**
     * Laser opacity sequence, one entry per redraw: it rises to full and falls back, so eight
     * steps 80 ms apart make one pulse about every 640 ms.
     */
    public static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};

    public Rect mFramingRect;

    public Bitmap topLeftCorner, topRightCorner, bottomLeftCorner, bottomRightCorner;
    public Bitmap topLeftFrame, topRightFrame, bottomLeftFrame, bottomRightFrame;
    public Bitmap laser;

    public boolean mSquareViewFinder;
    /**
     * Index into SCANNER_ALPHA, advanced on each laser draw and wrapped by modulo so it stays in
     * 0..7.
     */
    public int scannerAlpha;
    /**
     * Pixel sizes set by dpToPx in the constructor: corner bitmaps are scaled into cornerSize
     * squares, and frame bitmaps are shifted outward by half of frameSize.
     */
    public int cornerSize, frameSize;
    public boolean mIsLaserEnabled;
    public final int mDefaultBorderLineLength;
    public Paint mLaserPaint;
    public Paint mFinderMaskPaint;
    public Paint mBorderPaint;

    public ViewFinderViewCustom(Context context) {
        super(context);
        getResources().getColor(R.color.viewfinder_laser);
        getResources().getColor(R.color.viewfinder_mask);
        getResources().getColor(R.color.viewfinder_border);
        getResources().getInteger(R.integer.viewfinder_border_width);
        mDefaultBorderLineLength = getResources().getInteger(R.integer.viewfinder_border_length);
        mLaserPaint = new Paint();
        mLaserPaint.setStyle(Paint.Style.FILL);
        mFinderMaskPaint = new Paint();
        mFinderMaskPaint.setColor(-1291845632);
        mFinderMaskPaint.setAntiAlias(true);
        mBorderPaint = new Paint();
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setAntiAlias(true);
        topLeftCorner = getBitmap(getContext(), R.drawable.conner_topleft);
        topRightCorner = getBitmap(getContext(), R.drawable.conner_topright);
        bottomLeftCorner = getBitmap(getContext(), R.drawable.conner_botleft);
        bottomRightCorner = getBitmap(getContext(), R.drawable.conner_botright);
        topLeftFrame = getBitmap(getContext(), R.drawable.frame_topleft);
        topRightFrame = getBitmap(getContext(), R.drawable.frame_topright);
        bottomLeftFrame = getBitmap(getContext(), R.drawable.frame_botleft);
        bottomRightFrame = getBitmap(getContext(), R.drawable.frame_botright);
        laser = getBitmap(getContext(), R.drawable.green_light);

        // At a densityDpi of 480 these become 36 and 84 pixels.
        cornerSize = dpToPx(getContext(),12f);
        frameSize = dpToPx(getContext(),28f);
    }
    /**
     * Converts dp to pixels by the densityDpi/160 ratio and truncates: 12 dp at 420 dpi is 12 ×
     * 2.625 = 31.5, returned as 31.
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) ((dp * (displayMetrics.densityDpi / 160f)));
    }

    /**
     * Decodes bitmap resources directly and rasterizes vector resources into an ARGB_8888 bitmap
     * at their intrinsic size. Any other drawable type throws IllegalArgumentException, so each
     * resource loaded in the constructor must be one of these two.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Bitmap getBitmap(Context context, @DrawableRes int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            return BitmapFactory.decodeResource(context.getResources(), drawableRes);
        } else if (drawable instanceof VectorDrawable) {
            VectorDrawable vectorDrawable = (VectorDrawable) drawable;
            bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Without setBounds the drawable has empty bounds and would draw nothing into the
            // bitmap.
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
            return bitmap;
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }
    @Override
    public Rect getFramingRect() {
        return mFramingRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getFramingRect() == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Rect framingRect = getFramingRect();

        // Four mask rectangles cover the full-width band above the framing rect, the strips to its
        // left and right, and the full-width band below, leaving the rect itself clear.
        canvas.drawRect(0, 0, width, framingRect.top, mFinderMaskPaint);
        canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom, mFinderMaskPaint);
        canvas.drawRect(framingRect.right, framingRect.top, width, framingRect.bottom, mFinderMaskPaint);
        canvas.drawRect(0, framingRect.bottom, width, height, mFinderMaskPaint);
        // Each corner bitmap is scaled into a cornerSize square inside the matching corner of the
        // framing rect.
        Rect cornerRect = new Rect(framingRect.left, framingRect.top, framingRect.left + cornerSize, framingRect.top + cornerSize);
        canvas.drawBitmap(topLeftCorner, null, cornerRect, mFinderMaskPaint);
        cornerRect = new Rect(framingRect.right - cornerSize, framingRect.top, framingRect.right, framingRect.top + cornerSize);
        canvas.drawBitmap(topRightCorner, null, cornerRect, mFinderMaskPaint);
        cornerRect = new Rect(framingRect.left, framingRect.bottom - cornerSize, framingRect.left + cornerSize, framingRect.bottom);
        canvas.drawBitmap(bottomLeftCorner, null, cornerRect, mFinderMaskPaint);
        cornerRect = new Rect(framingRect.right - cornerSize, framingRect.bottom - cornerSize, framingRect.right, framingRect.bottom);
        canvas.drawBitmap(bottomRightCorner, null, cornerRect, mFinderMaskPaint);

        // Frame bitmaps are drawn at their own size and shifted half of frameSize outward so they
        // straddle the rect's edges; the right and bottom positions subtract the corner bitmap's
        // width or height.
        int offset = frameSize/2;

        canvas.drawBitmap(topLeftFrame, framingRect.left-offset, framingRect.top-offset, mBorderPaint);
        canvas.drawBitmap(topRightFrame, framingRect.right - topRightCorner.getWidth()+offset, framingRect.top-offset, mBorderPaint);
        canvas.drawBitmap(bottomLeftFrame, framingRect.left-offset, framingRect.bottom - bottomLeftCorner.getHeight()+offset, mBorderPaint);
        canvas.drawBitmap(bottomRightFrame, framingRect.right - topRightCorner.getWidth()+offset, framingRect.bottom - bottomLeftCorner.getHeight()+offset, mBorderPaint);

        if (mIsLaserEnabled) {
            // Alpha is read before the index advances, so the first laser frame is fully
            // transparent.
            mLaserPaint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
            scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
            int middle = framingRect.height() / 2 + framingRect.top;
            // The laser band is 30 px tall, centred on the rect's vertical middle, and reaches 80
            // px past each side; these are raw pixels, not dp.
            Rect laserRect = new Rect(framingRect.left - 80, middle-15, framingRect.right + 80, middle+15);
            canvas.drawBitmap(laser, null, laserRect, mLaserPaint);
            // Schedules the next frame in 80 ms and invalidates only the framing rect grown by 10
            // px, which keeps the laser animating for as long as it stays enabled.
            this.postInvalidateDelayed(80L, framingRect.left - 10, framingRect.top - 10, framingRect.right + 10, framingRect.bottom + 10);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // This is where mFramingRect is first set, so the overlay appears only after the first
        // layout.
        updateFramingRect();
    }

    @Override
    public void setBorderAlpha(float alpha) {
        // Scales a 0..1 fraction to 0..255 and truncates it: 0.5 gives 127.
        int colorAlpha = (int) (255 * alpha);
        mBorderPaint.setAlpha(colorAlpha);
    }

    @Override
    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    @Override
    public void setBorderCornerRadius(int borderCornerRadius) {
        mBorderPaint.setPathEffect(new CornerPathEffect(borderCornerRadius));
    }

    @Override
    public void setBorderCornerRounded(boolean isBorderCornersRounded) {
        if (isBorderCornersRounded) {
            mBorderPaint.setStrokeJoin(Paint.Join.ROUND);
        } else {
            mBorderPaint.setStrokeJoin(Paint.Join.BEVEL);
        }
    }

    @Override
    public void setBorderLineLength(int borderLineLength) {

    }

    @Override
    public void setBorderStrokeWidth(int borderStrokeWidth) {
        mBorderPaint.setStrokeWidth(borderStrokeWidth);
    }

    @Override
    public void setLaserColor(int laserColor) {
        mLaserPaint.setColor(laserColor);
    }

    @Override
    public void setLaserEnabled(boolean isLaserEnabled) {
        mIsLaserEnabled = isLaserEnabled;
    }

    @Override
    public void setMaskColor(int maskColor) {
        mFinderMaskPaint.setColor(maskColor);
    }

    @Override
    public void setSquareViewFinder(boolean set) {
        // Read only in updateFramingRect, so a change shows after the next call to it.
        mSquareViewFinder = set;
    }

    public void setViewFinderOffset(int offset) {
    }

    /**
     * Sizes the framing rect from the view size and the orientation reported by CacheStore,
     * centres it horizontally and places it 100 px above vertical centre.
     */
    public synchronized void updateFramingRect() {
        Point viewResolution = new Point(getWidth(), getHeight());
        int width;
        int height;
        int screenOrientation = CacheStore.getScreenOrientation(getContext());
        if (mSquareViewFinder) {
            // Square: 62.5% of the width in portrait and of the height otherwise; a 1080-wide
            // portrait view gives 675 × 675.
            width = (int)((screenOrientation == Configuration.ORIENTATION_PORTRAIT ? getWidth() : getHeight()) * 0.625f);
            height = width;
        } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            width = (int)(getWidth() * 0.75f);
            height = (int)(width * 0.75f);
        } else {
            // Landscape: 62.5% of the height and 1.4 times as wide; at 1920 × 1080 this is 945 ×
            // 675.
            height = (int)(getHeight() * 0.625f);
            width = (int)(height * 1.4f);
        }
        // A size larger than the view falls back to that view dimension minus 50 px.
        width = width > getWidth() ? getWidth()-50 : width;
        height = height > getHeight() ? getHeight()-50 : height;
        {

            int leftOffset = (viewResolution.x - width) / 2;
            // Continuing the 1080 × 1920 portrait case: left = (1080 − 810) / 2 = 135 and top =
            // (1920 − 607) / 2 − 100 = 556, giving Rect(135, 556, 945, 1163).
            int topOffset = (viewResolution.y - height) / 2 - 100;

            mFramingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
        }

    }
}
