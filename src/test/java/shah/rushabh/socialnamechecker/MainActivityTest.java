/*
 * Tests the results screen under Robolectric. Each test builds MainActivity from an intent
 * carrying the name in its "data" extra, then checks the page it loads, the alpha of each service
 * icon, which of the progress and result views shows, and what taps start. The end of a page load
 * is played by calling the activity's own WebViewClient.onPageFinished with a WebView whose
 * evaluateJavascript answers from an array of canned row HTML. In the assertions, a service marked
 * available ends at alpha 255 and every other icon stays at 100.
 */
package shah.rushabh.socialnamechecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Order matters: assertAlphas reads its arguments in this same order, so www is first and
     * tumblr is last.
     */
    private static final int[] ICONS = {R.id.www, R.id.fb, R.id.twitter, R.id.youtube, R.id.wordpress,
            R.id.pinterest, R.id.blogger, R.id.insta, R.id.tumblr};

    /** The 3rd and 4th "row" elements of a results page, with five services free and four taken. */
    private static final String[] ROWS = {"", "",
            entry("dotcom", "available") + entry("twitter", "taken") + entry("facebook", "available")
                    + entry("pinterest", "taken") + entry("youtube", "available"),
            entry("instagram", "taken") + entry("tumblr", "available") + entry("wordpress", "taken")
                    + entry("blogger", "available")};

    /** findTwitter anchors on "revealed", so only twitter's entry carries it. */
    private static String entry(String service, String availability) {
        // Twitter's entry becomes <div class="col revealed">, and every other entry becomes <div
        // class="col">.
        return "<div class=\"col" + (service.equals("twitter") ? " revealed" : "") + "\"><span availability=\""
                + availability + "\" class=\"result\">" + service + "</span><a href=\"/whois\">whois</a></div>";
    }

    private static MainActivity open(String name) {
        // The activity reads the name only from the "data" extra, so every test passes it this
        // way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data", name);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    @Test
    public void opensWithIconsDimmedAndLoadsTheResultsPage() {
        MainActivity activity = open("rushabh");

        // The name follows "#/" in the URL, so a different name gives a different results address.
        assertEquals("https://namevine.com/#/rushabh", shadowOf(webView(activity)).getLastLoadedUrl());
        assertTrue(webView(activity).getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, webView(activity).getSettings().getCacheMode());
        for (int icon : ICONS) {
            // Before any page has finished, every icon starts dimmed at alpha 100.
            assertEquals(100, ((ImageView) activity.findViewById(icon)).getImageAlpha());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.result_layout).getVisibility());
    }

    @Test
    public void withoutAConnectionToastsAndLoadsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, the activity is expected to show the toast and never load a URL.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = open("rushabh");

        assertEquals("Connection Problem!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void finishedPageShowsWhichServicesAreFree() {
        MainActivity activity = open("rushabh");
        finishPage(activity, ROWS);

        // Tracing ROWS gives www from dotcom available (255), fb 255, twitter taken (100), youtube
        // 255, wordpress 100, pinterest 100, blogger 255, insta 100, tumblr 255.
        assertAlphas(activity, 255, 255, 100, 255, 100, 100, 255, 100, 255);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_layout).getVisibility());
    }

    @Test
    public void rowsWithoutTheirMarkersSkipTheirFindersWithoutCrashing() {
        MainActivity activity = open("rushabh");
        // Row 2 is empty here, so twitter's "revealed" anchor is gone. Only row 3's free services,
        // blogger and tumblr, reach 255.
        finishPage(activity, new String[] {"", "", "", ROWS[3]});
        assertAlphas(activity, 100, 100, 100, 100, 100, 100, 255, 100, 255);

        MainActivity other = open("rushabh");
        // Row 3 is empty here. The test checks only that the result layout still appears.
        finishPage(other, new String[] {"", "", ROWS[2], ""});
        assertEquals(View.VISIBLE, other.findViewById(R.id.result_layout).getVisibility());
    }

    /** Finishes the page, answering each script with its row's inner HTML, JSON-encoded as a WebView returns it. */
    private static void finishPage(MainActivity activity, String[] rows) {
        WebView page = new WebView(activity) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> callback) {
                // Every non-digit is stripped, so the script's only digits must form the row
                // index. For example, a script ending in "[3].innerHTML" reads rows[3].
                String html = rows[Integer.parseInt(script.replaceAll("\\D", ""))];
                callback.onReceiveValue("\"" + html.replace("\"", "\\\"").replace("<", "\\u003C") + "\"");
            }
        };
        // The substitute page is passed in, so the activity's scripts run against it rather than
        // against the shadowed view.
        shadowOf(webView(activity)).getWebViewClient().onPageFinished(page, "https://namevine.com/#/rushabh");
    }

    private static void assertAlphas(MainActivity activity, int... alphas) {
        for (int i = 0; i < ICONS.length; i++) {
            // This assumes alphas holds at least ICONS.length values.
            assertEquals(alphas[i], ((ImageView) activity.findViewById(ICONS[i])).getImageAlpha());
        }
    }

    @Test
    public void tappedIconsOpenTheirServicesPages() {
        MainActivity activity = open("rushabh");

        activity.findViewById(R.id.www).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The www icon opens the name plus ".com" over http as a plain ACTION_VIEW intent.
        assertEquals("http://rushabh.com/", opened.getDataString());

        activity.findViewById(R.id.fb).performClick();
        assertEquals("https://www.facebook.com/rushabh", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void againOpensTheInputScreenAndExitFinishes() {
        MainActivity activity = open("rushabh");
        activity.findViewById(R.id.again).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(NameInputActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // "again" uses the right-to-left pair, slide_in_right and slide_out_left, and also
        // finishes the activity.
        assertEquals(maes.tech.intentanim.R.anim.slide_in_right, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(maes.tech.intentanim.R.anim.slide_out_left, shadow.getPendingTransitionExitAnimationResourceId());
        assertTrue(activity.isFinishing());

        MainActivity other = open("rushabh");
        other.findViewById(R.id.exit).performClick();
        assertTrue(other.isFinishing());
        // Exit only finishes the activity; no next screen is started.
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
