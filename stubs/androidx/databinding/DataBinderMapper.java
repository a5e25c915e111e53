// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served):
// a mapper makes the binding of a layout id, or null when the layout is not one of its own.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
