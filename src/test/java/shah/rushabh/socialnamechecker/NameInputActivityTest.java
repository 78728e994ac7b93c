/*
 * Tests the name input screen. With Choreographer frames paused, the submit button's flash
 * advances only as main-looper time is idled, and the test confirms it has moved the alpha off 1.
 * It then types a name and taps submit. It expects a MainActivity intent carrying the name under
 * "data", the input activity finishing, and the left-to-right slide pair.
 */
package shah.rushabh.socialnamechecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NameInputActivityTest {

    @Test
    public void submitFlashesThenHandsTheNameToMainActivity() {
        ShadowChoreographer.setPaused(true);
        NameInputActivity activity = Robolectric.setupActivity(NameInputActivity.class);
        // With frames paused, the first step starts the flash and the second is a quarter into it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(375));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(375));
        // FLASH keys alpha through 1, 0, 1, 0, 1, so a quarter of the way in, it sits well below
        // 1.
        assertTrue(activity.findViewById(R.id.input_name_submit).getAlpha() < 1f);

        ((EditText) activity.findViewById(R.id.input_name)).setText("rushabh");
        activity.findViewById(R.id.input_name_submit).performClick();

        ShadowActivity shadow = shadowOf(activity);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("rushabh", next.getStringExtra("data"));
        assertTrue(activity.isFinishing());
        // This pair is the mirror of the one the results screen's "again" button uses.
        assertEquals(maes.tech.intentanim.R.anim.slide_in_left, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(maes.tech.intentanim.R.anim.slide_out_right, shadow.getPendingTransitionExitAnimationResourceId());
    }
}
