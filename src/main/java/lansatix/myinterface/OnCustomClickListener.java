package lansatix.myinterface;

import android.view.MotionEvent;
import android.view.View;

/**
 * Called when a touch on a view ends inside it (see MediaSessionCompat's touch helpers).
 */
public interface OnCustomClickListener {
    void OnCustomClick(View view, MotionEvent motionEvent);
}
