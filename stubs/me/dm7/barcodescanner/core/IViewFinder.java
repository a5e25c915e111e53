// Stand-in for me.dm7.barcodescanner.core.IViewFinder (dm7 barcodescanner, not served): the view
// finder drawn over the camera preview, with the members the app's finder implements and its
// scanner view reads.
package me.dm7.barcodescanner.core;

import android.graphics.Rect;

public interface IViewFinder {

    Rect getFramingRect();

    int getWidth();

    int getHeight();

    void setBorderAlpha(float alpha);

    void setBorderColor(int color);

    void setBorderCornerRadius(int borderCornerRadius);

    void setBorderCornerRounded(boolean isBorderCornersRounded);

    void setBorderLineLength(int borderLineLength);

    void setBorderStrokeWidth(int borderStrokeWidth);

    void setLaserColor(int laserColor);

    void setLaserEnabled(boolean isLaserEnabled);

    void setMaskColor(int maskColor);

    void setSquareViewFinder(boolean set);
}
