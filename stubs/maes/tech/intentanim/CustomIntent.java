/*
 * Stand-in for the IntentAnimation library, which no registry serves: only the two slide types
 * that this app calls, with anim files of its own under stubs/res/anim.
 */
package maes.tech.intentanim;

import android.app.Activity;

public class CustomIntent {

    public static void customType(Activity activity, String animType) {
        if (animType.equals("left-to-right")) {
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else if (animType.equals("right-to-left")) {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
