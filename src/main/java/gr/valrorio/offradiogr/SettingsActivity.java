/*
 * Lets the user pick the radio stream quality: a switch selects automatic mode, and when it is off
 * two radio buttons choose between an hd and an sd stream. Each control's listener commits the
 * "quality" and "stream" keys to the default shared preferences and then calls setup. Setup
 * broadcasts a replay request, reads the stored quality back, redraws the controls to match and
 * sets the static stream address on MainActivity. Because setup itself calls setChecked, it can
 * fire a listener again; the nesting stops once every widget already holds the requested state,
 * since setChecked only notifies on a real change.
 */
package gr.valrorio.offradiogr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SettingsActivity extends AppCompatActivity {

    TextView textView_artist;
    TextView textView_title;
    TextView textView_producer;
    TextView textView_show;
    TextView head_title;
    ImageButton imageButton_left;
    ImageButton imageButton_right;
    ImageButton imageButton_fav;
    ImageView imageView_prod;
    ImageView imageView_track;
    ImageView imageView_transp;
    RelativeLayout rview;
    protected Context mContext;
    public Activity activity;
    Switch switch1;
    SharedPreferences pref;
    RadioGroup radioGroup;
    RadioButton radioButton1, radioButton2;
    /**
     * Replaced by setup's own read on every call, including the one at the end of onCreate.
     */
    String quality = "";
    private View mProgressView;
    /**
     * Written only by the switch's off branch, which copies the stored stream into it and writes
     * the same value back.
     */
    String selectedstreamUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mContext = this;
        activity = this;
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        imageButton_left = findViewById(R.id.imageButton_left);
        imageButton_right = findViewById(R.id.imageButton_right);
        // INVISIBLE hides the button but it still occupies its space in the layout.
        imageButton_right.setVisibility(View.INVISIBLE);

        imageButton_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeactivity();
            }
        });

        switch1 = findViewById(R.id.switch1);
        radioButton1 = findViewById(R.id.radioButton1);
        radioButton2 = findViewById(R.id.radioButton2);

        radioGroup = findViewById(R.id.radioGroup);

        // Listeners registered below fire whenever the user or setup changes a control's checked
        // state.
        quality = pref.getString("quality", "auto");
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning automatic mode on resets both keys to the automatic quality and its
                // stream; setup then greys out and disables the radio buttons.
                if (isChecked) {
                    SharedPreferences.Editor prefseditor = pref.edit();
                    prefseditor.putString("quality", "auto");
                    prefseditor.putString("stream","https://s9.yesstreaming.net:17008/stream");
                    prefseditor.commit();
                    setup();
                } else {
                    // Turning it off keeps whatever stream is stored and marks the quality as hd,
                    // so setup checks radioButton1, whose own listener then writes the hd stream
                    // again.
                    selectedstreamUrl = pref.getString("stream","https://s9.yesstreaming.net:17008/stream");
                    SharedPreferences.Editor prefseditor = pref.edit();
                    prefseditor.putString("stream",selectedstreamUrl);
                    prefseditor.putString("quality", "hd");
                    prefseditor.commit();
                    setup();
                }
            }
        });
        radioButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // An uncheck event (isChecked false) is ignored, so only the newly checked button
                // writes preferences.
                if (isChecked) {
                    // Unchecking the other button explicitly leaves only this one selected; that
                    // button's listener then receives false and does nothing.
                    radioButton2.setChecked(false);
                    SharedPreferences.Editor prefseditor = pref.edit();
                    prefseditor.putString("quality", "hd");
                    prefseditor.putString("stream", "https://s9.yesstreaming.net:17008/stream");
                    prefseditor.commit();
                    setup();
                }
            }
        });
        radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    radioButton1.setChecked(false);
                    SharedPreferences.Editor prefseditor = pref.edit();
                    prefseditor.putString("quality", "sd");
                    prefseditor.putString("stream", "https://s3.yesstreaming.net:17033/stream");
                    prefseditor.commit();
                    setup();
                }
            }
        });
        setup();
    }

    public void setup() {
        // A local broadcast reaches only receivers inside this app, and one is sent on every call,
        // nested calls from the setChecked lines below included, so a single user change can post
        // several replay requests.
        Intent intentPlay = new Intent("playIt");
        intentPlay.putExtra("action", "replayit");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intentPlay);
        //get quality choice
        quality = pref.getString("quality", "auto");
        // Example: a stored "sd" checks radioButton2, unchecks the others, enables both buttons at
        // full opacity and points MainActivity at the sd stream; a missing key reads as "auto".
        switch (quality) {
            case "auto":
                // In automatic mode the radio buttons are unchecked, disabled and drawn at half
                // opacity, so they stay visible but cannot be changed until the switch is turned
                // off.
                switch1.setChecked(true);
                radioButton1.setChecked(false);
                radioButton2.setChecked(false);
                radioButton1.setEnabled(false);
                radioButton2.setEnabled(false);
                radioButton1.setAlpha(0.5f);
                radioButton2.setAlpha(0.5f);
                MainActivity.selectedstreamUrl = "https://s9.yesstreaming.net:17008/stream";
                break;
            case "hd":
                switch1.setChecked(false);
                radioButton1.setChecked(true);
                radioButton2.setChecked(false);
                radioButton1.setEnabled(true);
                radioButton2.setEnabled(true);
                radioButton1.setAlpha(1f);
                radioButton2.setAlpha(1f);
                MainActivity.selectedstreamUrl = "https://s9.yesstreaming.net:17008/stream";
                break;
            case "sd":
                switch1.setChecked(false);
                radioButton1.setChecked(false);
                radioButton2.setChecked(true);
                radioButton1.setEnabled(true);
                radioButton2.setEnabled(true);
                radioButton1.setAlpha(1f);
                radioButton2.setAlpha(1f);
                MainActivity.selectedstreamUrl = "https://s3.yesstreaming.net:17033/stream";
                break;
            // An unrecognised stored value is shown like hd; if this newly checks radioButton1,
            // that button's listener then stores hd.
            default:
                switch1.setChecked(false);
                radioButton1.setChecked(true);
                radioButton2.setChecked(false);
                radioButton1.setEnabled(true);
                radioButton2.setEnabled(true);
                radioButton1.setAlpha(1f);
                radioButton2.setAlpha(1f);
                MainActivity.selectedstreamUrl = "https://s9.yesstreaming.net:17008/stream";
                break;
        }
    }
    //back button pressed in app - close with own animation
    @Override
    public void onBackPressed() {
        closeactivity();
    }

    //closeactivity -- called when pressed left top retro arrow
    public void closeactivity() {
        // The result carries no extras, so the caller learns only that the screen closed with
        // RESULT_OK.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
        // Called right after finish so the closing transition uses the push-down animations
        // instead of the default one.
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);

    }
}
