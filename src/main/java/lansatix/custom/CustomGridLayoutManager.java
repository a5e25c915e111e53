/*
 * A grid layout manager that scrolls vertically only when both its public isScrollEnabled flag and
 * the base class allow it.
 */
package lansatix.custom;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class CustomGridLayoutManager extends GridLayoutManager {
    public boolean isScrollEnabled = true;
    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
