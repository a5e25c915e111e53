/*
 * Blends two keyframe shapes into one Android Path for a given progress. getValue interpolates the
 * start and end shapes point by point into the reusable tempShapeData. It then rebuilds tempPath
 * from that data, drawing a straight line where a segment has no curvature and a cubic curve
 * otherwise. The same ShapeData and Path objects are returned on every call, so each result is
 * overwritten by the next call.
 */
package com.airbnb.lottie.animation.keyframe;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.ArrayList;
import java.util.List;

public class ShapeKeyframeAnimation extends BaseKeyframeAnimation<ShapeData, Path> {
  // Reusable results
  public final ShapeData tempShapeData = new ShapeData(new PointF(), false, new ArrayList<CubicCurveData>());
  public final Path tempPath = new Path();
  /**
   * Holds the end point of the previous segment while the path is built, so each new segment can
   * be tested for being a straight line.
   */
  private final PointF pathFromDataCurrentPoint = new PointF();

  public ShapeKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
    super(keyframes);
  }

  @Override
  public Path getValue(Keyframe<ShapeData> keyframe, float progress) {
    ShapeData startValue = keyframe.startValue;
    ShapeData endValue = keyframe.endValue;
    ShapeData shape = tempShapeData;

    // Interpolate the start and end shapes into the reusable shape data
    // The shape counts as closed for the whole transition if either keyframe is closed.
    boolean closed = startValue.isClosed() || endValue.isClosed();

    if (startValue.getCurves().size() != endValue.getCurves().size()) {
      Logger.warning("Curves must have the same number of control points. Shape 1: "
          + startValue.getCurves().size() + "\tShape 2: " + endValue.getCurves().size());
    }

    // Only as many curves as the shorter shape has are blended; for example, shapes with 5 and 3
    // curves give 3, and the longer shape's last two are ignored.
    int points = Math.min(startValue.getCurves().size(), endValue.getCurves().size());
    // Resizes the reused curve list to exactly points entries, adding blank curves or trimming
    // from the end, so every index in the blending loop exists in all three lists.
    if (shape.getCurves().size() < points) {
      for (int i = shape.getCurves().size(); i < points; i++) {
        shape.getCurves().add(new CubicCurveData());
      }
    } else if (shape.getCurves().size() > points) {
      for (int i = shape.getCurves().size() - 1; i >= points; i--) {
        List<CubicCurveData> curves = shape.getCurves();
        curves.remove(curves.size() - 1);
      }
    }

    PointF startInitialPoint = startValue.getInitialPoint();
    PointF endInitialPoint = endValue.getInitialPoint();
    float initialX = MiscUtils.lerp(startInitialPoint.x, endInitialPoint.x, progress);
    float initialY = MiscUtils.lerp(startInitialPoint.y, endInitialPoint.y, progress);
    shape.getInitialPoint().set(initialX, initialY);

    for (int i = shape.getCurves().size() - 1; i >= 0; i--) {
      CubicCurveData startCurve = startValue.getCurves().get(i);
      CubicCurveData endCurve = endValue.getCurves().get(i);
      PointF startCp1 = startCurve.getControlPoint1();
      PointF startCp2 = startCurve.getControlPoint2();
      PointF startVertex = startCurve.getVertex();
      PointF endCp1 = endCurve.getControlPoint1();
      PointF endCp2 = endCurve.getControlPoint2();
      PointF endVertex = endCurve.getVertex();

      shape.getCurves().get(i).getControlPoint1().set(
          MiscUtils.lerp(startCp1.x, endCp1.x, progress),
          MiscUtils.lerp(startCp1.y, endCp1.y, progress));
      shape.getCurves().get(i).getControlPoint2().set(
          MiscUtils.lerp(startCp2.x, endCp2.x, progress),
          MiscUtils.lerp(startCp2.y, endCp2.y, progress));
      shape.getCurves().get(i).getVertex().set(
          MiscUtils.lerp(startVertex.x, endVertex.x, progress),
          MiscUtils.lerp(startVertex.y, endVertex.y, progress));
    }

    Path path = tempPath;
    path.reset();

    PointF initialPoint = shape.getInitialPoint();
    path.moveTo(initialPoint.x, initialPoint.y);
    pathFromDataCurrentPoint.set(initialPoint.x, initialPoint.y);

    for (int i = 0; i < shape.getCurves().size(); i++) {
      CubicCurveData curveData = shape.getCurves().get(i);
      PointF cp1 = curveData.getControlPoint1();
      PointF cp2 = curveData.getControlPoint2();
      PointF vertex = curveData.getVertex();
      // When the first control point sits on the current point and the second sits on the vertex,
      // the segment has no curvature, so lineTo draws the same thing as cubicTo.
      if (cp1.equals(pathFromDataCurrentPoint) && cp2.equals(vertex)) {
        path.lineTo(vertex.x, vertex.y);
      } else {
        path.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, vertex.x, vertex.y);
      }

      // The next segment's straight-line test compares against this segment's end, so the current
      // point must advance here.
      pathFromDataCurrentPoint.set(vertex.x, vertex.y);
    }

    if (closed) {
      path.close();
    }

    return path;
  }
}
