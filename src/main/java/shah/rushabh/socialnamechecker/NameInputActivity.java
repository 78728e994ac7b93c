/*
 * Collects a name and hands it to MainActivity under the extra "data" with a sliding transition,
 * while the submit button flashes.
 */
package shah.rushabh.socialnamechecker;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.appolica.flubber.Flubber;

import maes.tech.intentanim.CustomIntent;

public class NameInputActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_input);
        TextView intro = findViewById(R.id.intro);
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/f3.ttf");
        intro.setTypeface(custom_font);
        // 1000 repeats of 1500 ms keep the button flashing for about 25 minutes (1000 × 1.5 s).
        Flubber.with()
                .animation(Flubber.AnimationPreset.FLASH)
                .repeatCount(1000)
                .duration(1500L)
                .createFor(findViewById(R.id.input_name_submit))                              // Apply it to the view
                .start();

        final EditText input = findViewById(R.id.input_name);
        final Button submit = findViewById(R.id.input_name_submit);
        submit.setTypeface(custom_font);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(NameInputActivity.this, MainActivity.class);
                // The text is passed exactly as typed, with spaces and case kept, and MainActivity
                // appends it to the lookup URL and to every site link.
                i.putExtra("data", input.getText().toString());
                startActivity(i);
                CustomIntent.customType(NameInputActivity.this, "left-to-right");
                // Finishing here means Back from the results does not return to this screen;
                // MainActivity's again button starts a new one instead.
                finish();
            }
        });

    }
}
