/*
 * Checks Lottie shape interpolation by loading the rocket animation, setting progress to the
 * midpoint and measuring the bounds of the rocket's body group, which must lie halfway between its
 * two keyframed shapes.
 */
package com.airbnb.lottie.animation.keyframe;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.RectF;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.animation.content.ContentGroup;
import com.airbnb.lottie.model.KeyPath;
import com.melvarel.fileexplorer.aio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShapeKeyframeAnimationTest {

    @Test
    public void rocketShapeMovesThroughTheAppCopy() throws Exception {
        // Lottie's own class keeps tempShapeData private: a public one means the app's copy is loaded
        ShapeKeyframeAnimation.class.getField("tempShapeData");
        Context context = RuntimeEnvironment.getApplication();
        LottieAnimationView view = new LottieAnimationView(context);
        // fromRawResSync parses the raw resource on this thread, so the composition is ready
        // before setProgress runs.
        view.setComposition(LottieCompositionFactory.fromRawResSync(context, R.raw.anim_rocket).getValue());
        view.setProgress(0.5f);

        // get(0) takes the first match for rocket/body, and the cast requires that match to be a
        // group.
        ContentGroup body = (ContentGroup) view.resolveKeyPath(new KeyPath("rocket", "body")).get(0).getResolvedElement();
        RectF bounds = new RectF();
        body.getPath().computeBounds(bounds, true);
        // halfway between the triangle at y 60..90 and the one at y 10..40
        assertEquals(40f, bounds.left, 0.1f);
        assertEquals(60f, bounds.right, 0.1f);
        // Each edge is the mean of the two keyframes, within 0.1: top is (60 + 10) / 2 = 35 and
        // bottom is (90 + 40) / 2 = 65.
        assertEquals(35f, bounds.top, 0.1f);
        assertEquals(65f, bounds.bottom, 0.1f);
    }
}
