// Stand-in for android.arch.lifecycle (not served by any registry): only the name, so that the support library's
// SupportActivity and Fragment can be loaded when the JVM verifies Glide (Glide.with has overloads taking them).
// The app's activities extend android.app.Activity, so nothing ever calls it.
package android.arch.lifecycle;

public interface LifecycleOwner {
}
