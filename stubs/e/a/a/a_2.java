// Stand-in for an outside library that MainActivity.onCreate calls and no registry serves. The
// code does not show what it does, so both methods do nothing.
package e.a.a;

import android.app.Activity;

public class a_2 {
    public static void g() {
    }

    public static void b(Activity activity) {
    }
}
