/*
 * A rating bar that, when built from XML attributes, tints its progress drawable with the
 * star_fill color and sets it back; without a drawable it keeps the default look.
 */
package bazooka.admob;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

public class CustomRatingBar extends AppCompatRatingBar {
    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable drawable = getProgressDrawable();
        if (drawable != null) {
            drawable.setTint(MediaSessionCompat.getColor(getContext(), R.color.star_fill));
            setProgressDrawable(drawable);
        }
    }
}
