/*
 * Shows which of nine sites appear free for a name passed in from the input screen. It loads a
 * lookup page for that name in a WebView and, once the page finishes, reads two result rows from
 * it with JavaScript. It then brightens or dims nine site icons to match. The MyBrowser finders
 * write into the shared res flags, and findBlogger repaints the icons through displayResult.
 * Tapping an icon opens that site's page for the name, again returns to the input screen and exit
 * closes this one.
 */
package shah.rushabh.socialnamechecker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import maes.tech.intentanim.CustomIntent;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Icons for the nine sites; each is a click target matched by reference in onClick, and
     * displayResult sets its alpha from one res flag.
     */
    ImageView www, fb, twitter, youtube, wordpress, pinterest, blogger, insta, tumblr;
    Button again, exit;
    /**
     * One flag per site, indexed as displayResult reads it: 0 www, 1 fb, 2 insta, 3 twitter, 4
     * youtube, 5 wordpress, 6 pinterest, 7 tumblr, 8 blogger. The finders only ever set a flag to
     * true.
     */
    Boolean[] res;
    InterstitialAd mInterstitialAd;

    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The listener shows the interstitial as soon as it loads, so it can appear over the
        // results at any point after onCreate.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });


        mAdView = findViewById(R.id.adView);
        // The same request object built for the interstitial is reused for the banner.
        mAdView.loadAd(adRequest);


        TextView intro = findViewById(R.id.resinfo);
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/f3.ttf");
        intro.setTypeface(custom_font);

        www = findViewById(R.id.www);
        www.setOnClickListener(this);
        fb = findViewById(R.id.fb);
        fb.setOnClickListener(this);
        twitter = findViewById(R.id.twitter);
        twitter.setOnClickListener(this);
        youtube = findViewById(R.id.youtube);
        youtube.setOnClickListener(this);
        wordpress = findViewById(R.id.wordpress);
        wordpress.setOnClickListener(this);
        pinterest = findViewById(R.id.pinterest);
        pinterest.setOnClickListener(this);
        blogger = findViewById(R.id.blogger);
        blogger.setOnClickListener(this);
        insta = findViewById(R.id.insta);
        insta.setOnClickListener(this);
        tumblr = findViewById(R.id.tumblr);
        tumblr.setOnClickListener(this);

        again = findViewById(R.id.again);
        exit = findViewById(R.id.exit);
        again.setTypeface(custom_font);
        exit.setTypeface(custom_font);
        again.setOnClickListener(this);
        exit.setOnClickListener(this);

        // new Boolean[9] starts with nulls, and unboxing a null in displayResult would throw, so
        // every slot is set to false first.
        res = new Boolean[9];
        for (int i = 0 ; i < 9 ; i++){
            res[i] = false;
        }
        // With all flags false, every icon starts dimmed at alpha 100 until the scrape brightens
        // it.
        displayResult();

        WebView wv1 = findViewById(R.id.webview);
        wv1.setWebViewClient(new MyBrowser());
        // evaluateJavascript in MyBrowser needs JavaScript enabled; caching is switched off so
        // each lookup fetches fresh results.
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.getSettings().setAppCacheEnabled(false);
        wv1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (isNetworkAvailable()) {
            // The name is appended after "#/" exactly as typed. When offline nothing is loaded, so
            // onPageFinished, the only place that hides the progress bar, does not run.
            wv1.loadUrl("https://namevine.com/#/" + getIntent().getStringExtra("data"));
        }
        else {
            Toast.makeText(this, "Connection Problem!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {

        if (v == exit){
            finish();
        }

        if (v == again){
            // Finishing after starting the input screen takes this screen off the back stack, so
            // the next check starts from a fresh MainActivity with all flags false.
            Intent i = new Intent(MainActivity.this, NameInputActivity.class);
            startActivity(i);
            CustomIntent.customType(this, "right-to-left");
            finish();
        }

        if (v == fb){
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"+getIntent().getStringExtra("data")));
            startActivity(i);

        }

        if (v == twitter){
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"+getIntent().getStringExtra("data")));
            startActivity(i);
        }

        if (v == youtube){
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/"+getIntent().getStringExtra("data")));
            startActivity(i);
        }

        if (v == www){
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+getIntent().getStringExtra("data")+".com/"));
            startActivity(i);
        }

        if (v == wordpress){
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://en.wordpress.com/typo/?subdomain="+getIntent().getStringExtra("data")));
            startActivity(i);
        }

        if (v == pinterest){
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pinterest.com/"+getIntent().getStringExtra("data")));
            startActivity(i);
        }

        if (v == blogger){
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"+getIntent().getStringExtra("data")+".blogspot.com"));
            startActivity(i);
        }

        if (v == insta){
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/"+getIntent().getStringExtra("data")));
            startActivity(i);
        }

        if (v == tumblr){
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"+getIntent().getStringExtra("data")+".tumblr.com"));
            startActivity(i);
        }

    }

    /**
     * Repaints the icons from res: 255 is fully opaque and 100 is about 39% (100/255). The order
     * of these checks fixes which index belongs to which icon, and that order differs from the
     * field declaration order.
     */
    void displayResult(){

        if (res[0])
            www.setImageAlpha(255);
        else
            www.setImageAlpha(100);

        if (res[1])
            fb.setImageAlpha(255);
        else
            fb.setImageAlpha(100);

        if (res[2])
            insta.setImageAlpha(255);
        else
            insta.setImageAlpha(100);

        if (res[3])
            twitter.setImageAlpha(255);
        else
            twitter.setImageAlpha(100);

        if (res[4])
            youtube.setImageAlpha(255);
        else
            youtube.setImageAlpha(100);

        if (res[5])
            wordpress.setImageAlpha(255);
        else
            wordpress.setImageAlpha(100);

        if (res[6])
            pinterest.setImageAlpha(255);
        else
            pinterest.setImageAlpha(100);

        if (res[7])
            tumblr.setImageAlpha(255);
        else
            tumblr.setImageAlpha(100);

        if (res[8])
            blogger.setImageAlpha(255);
        else
            blogger.setImageAlpha(100);

    }

    /**
     * Keeps navigation inside the WebView and scrapes the page when it finishes; the find methods
     * run inside the JavaScript callbacks and write into the activity's res.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps links inside this WebView instead of
            // handing them to another app.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView wvbrowser, String url) {

            // Reads the third element with class "row". evaluateJavascript passes the innerHTML
            // back JSON-encoded and wrapped in double quotes, and stripping every quote lets the
            // finders take each availability value as running from "=" to the next space.
            wvbrowser.evaluateJavascript("(function() { return (document.getElementsByClassName('row')[2].innerHTML); })();",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String result) {
                            String s = result.replace("\"", "");
                            // Each finder anchors on text near the previous service, so these
                            // calls depend on the order of services in the markup. If a marker is
                            // missing, indexOf returns -1 and substring throws; the catch skips the
                            // finders after it in this callback.
                            try {
                                findDotCom(s);
                                findTwitter(s);
                                findFacebook(s);
                                findPinterest(s);
                                findYoutube(s);
                            } catch (StringIndexOutOfBoundsException e) {
                                // A missing marker: the finders after it are skipped.
                            }
                        }
                    });

            // The fourth "row" element is read the same way and holds the entries for the
            // remaining four sites.
            wvbrowser.evaluateJavascript("(function() { return (document.getElementsByClassName('row')[3].innerHTML); })();",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String result) {
                            String s = result.replace("\"", "");
                            try {
                                findInstagram(s);
                                findTumblr(s);
                                findWordpress(s);
                                findBlogger(s);
                            } catch (StringIndexOutOfBoundsException e) {
                                // A missing marker: the finders after it are skipped.
                            }
                        }
                    });

            // These run as soon as the two scripts are queued, before their callbacks fire, so the
            // results layout appears with dimmed icons and brightens only when findBlogger calls
            // displayResult.
            findViewById(R.id.progress_bar).setVisibility(View.GONE);
            findViewById(R.id.result_layout).setVisibility(View.VISIBLE);
        }

        /**
         * Takes the text between the first "availability=" and "dotcom", then the part after "="
         * up to the first space. For "availability=abc class=x dotcom" this yields "abc", and
         * because that value has no letter n, res[0] is set.
         */
        void findDotCom(String result){

            String temp = result.substring(result.indexOf("availability="), result.indexOf("dotcom"));
            temp = temp.substring(temp.indexOf("="));
            temp = temp.substring(1 ,temp.indexOf(" "));
            Log.d("HTML-dotcom", temp);
            if (!temp.contains("n"))
                res[0] = true;

        }

        void findTwitter(String result){

            // Skips to the first "revealed" and cuts from "availability" to "result". It then
            // keeps the value between "=" and "class", which may carry a trailing space; the
            // letter test ignores that space.
            String temp = result.substring(result.indexOf("revealed"));
            temp = temp.substring(temp.indexOf("availability"), temp.indexOf("result"));
            temp = temp.substring(temp.indexOf("=") + 1, temp.indexOf("class"));
            Log.d("HTML-twitter", temp);
            if (!temp.contains("n"))
                res[3] = true;

        }

        void findFacebook(String result){

            // Anchors on the preceding service's name, moves to the next "whois", and reads the
            // first availability value after it. A value containing the letter n leaves res[1]
            // unchanged.
            String temp = result.substring(result.indexOf("twitter"));
            temp = temp.substring(temp.indexOf("whois"));
            temp = temp.substring(temp.indexOf("availability"));
            temp = temp.substring(temp.indexOf("=") + 1, temp.indexOf(" "));
            Log.d("HTML-facebook", temp);
            if (!temp.contains("n"))
                res[1] = true;
        }

        void findPinterest(String result){

            // Same pattern anchored on "facebook": the block after it is read as pinterest's
            // result.
            String temp = result.substring(result.indexOf("facebook"));
            temp = temp.substring(temp.indexOf("whois"));
            temp = temp.substring(temp.indexOf("availability"));
            temp = temp.substring(temp.indexOf("=") + 1, temp.indexOf(" "));
            Log.d("HTML-pinterest", temp);
            if (!temp.contains("n"))
                res[6] = true;

        }

        void findYoutube(String result){

            // Same pattern anchored on "pinterest"; the result goes into res[4].
            String temp = result.substring(result.indexOf("pinterest"));
            temp = temp.substring(temp.indexOf("whois"));
            temp = temp.substring(temp.indexOf("availability"));
            temp = temp.substring(temp.indexOf("=") + 1, temp.indexOf(" "));
            Log.d("HTML-youtube", temp);
            if (!temp.contains("n"))
                res[4] = true;

        }

        void findInstagram(String result){

            // Has no anchor and reads the first availability value in the row, so it relies on
            // instagram's entry coming first.
            String temp = result.substring(result.indexOf("availability"));
            temp = temp.substring(temp.indexOf("=") + 1, temp.indexOf(" "));
            Log.d("HTML-instagram", temp);
            if (!temp.contains("n"))
                res[2] = true;

        }

        void findTumblr(String result){

            // Reads the availability value after the first "whois" in the row.
            String temp = result.substring(result.indexOf("whois"));
            temp = temp.substring(temp.indexOf("availability"));
            temp = temp.substring(temp.indexOf("=") + 1 ,temp.indexOf(" "));
            Log.d("HTML-tumblr", temp);
            if (!temp.contains("n"))
                res[7] = true;

        }

        void findWordpress(String result){

            // Anchored on "tumblr", so the block after tumblr's entry is read as wordpress's
            // result.
            String temp = result.substring(result.indexOf("tumblr"));
            temp = temp.substring(temp.indexOf("whois"));
            temp = temp.substring(temp.indexOf("availability"));
            temp = temp.substring(temp.indexOf("=") + 1, temp.indexOf(" "));
            Log.d("HTML-wordpress", temp);
            if (!temp.contains("n"))
                res[5] = true;

        }

        void findBlogger(String result){

            // Anchored on "wordpress" for the last entry in the row.
            String temp = result.substring(result.indexOf("wordpress"));
            temp = temp.substring(temp.indexOf("whois"));
            temp = temp.substring(temp.indexOf("availability"));
            temp = temp.substring(temp.indexOf("=") + 1, temp.indexOf(" "));
            Log.d("HTML-blogger", temp);
            if (!temp.contains("n"))
                res[8] = true;
            // This is the only repaint after the scrape, and it runs only if all four row 3
            // finders succeed. Flags set by the row 2 callback show only if that callback has
            // already run.
            displayResult();
        }

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed after it resumes, so it
        // mirrors the activity's state.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            // Releases the banner before the activity itself is torn down.
            mAdView.destroy();
        }
        super.onDestroy();
    }

}
