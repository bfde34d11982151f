// Stand-in for the Architecture Components interface (android.arch.lifecycle, not served) that the support library's activities and fragments implement; only lets Glide's classes, which name them, load.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
}
