// Stand-in for the support library's ViewPropertyAnimatorCompat under the short name the app's code calls; hands on to the real one.
package android.support.v4.view;

public class v {
    private final ViewPropertyAnimatorCompat animator;

    v(ViewPropertyAnimatorCompat animator) {
        this.animator = animator;
    }

    /** scaleX. */
    public v c(float value) {
        animator.scaleX(value);
        return this;
    }

    /** scaleY. */
    public v d(float value) {
        animator.scaleY(value);
        return this;
    }

    /** translationZ. */
    public v e(float value) {
        animator.translationZ(value);
        return this;
    }

    /** start. */
    public void c() {
        animator.start();
    }
}
