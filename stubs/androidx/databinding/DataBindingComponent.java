// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served):
// in a Gradle build the data-binding processor generates this interface in the app.
package androidx.databinding;

public interface DataBindingComponent {
}
