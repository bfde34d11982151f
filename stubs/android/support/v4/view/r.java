// Stand-in for the support library's ViewCompat under the short name the app's code calls; hands on to the real ViewCompat.
package android.support.v4.view;

import android.view.View;

public class r {

    /** ViewCompat.animate(view). */
    public static v j(View view) {
        return new v(ViewCompat.animate(view));
    }
}
