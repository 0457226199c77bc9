/*
 * Shows an about screen with the installed version name and code, and animates the logo: it slides
 * in from above, then bounces. web opens a website in a browser; its View parameter matches the
 * click-handler signature and is not used.
 */
package gr.valrorio.offradiogr;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class ValrorioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_valrorio );

        ImageButton logoButton = findViewById(R.id.logoButton);

        TextView versionText = findViewById(R.id.mVersionTextView);


        // Reads this app's own package info; if the lookup fails, the stack trace is printed and
        // the text view keeps its layout default. For example, version name N and code C give a
        // bold "Version:" followed by "N(C)".
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionNumber = pInfo.versionCode;
            String versionName = pInfo.versionName;
            versionText.setText(Html.fromHtml("<b>Version:</b> " + versionName + "("+versionNumber+")"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Moves only on the Y axis, from 1700 pixels above the logo's laid-out position down to
        // that position.
        TranslateAnimation animation1 = new TranslateAnimation(0.0f, 0.0f, -1700.0f, 0.0f);
        animation1.setDuration(300); // animation duration
        animation1.setRepeatCount(0); // animation repeat count
        // With a repeat count of 0 the reverse mode never applies, so the slide plays once;
        // fillAfter keeps the logo at the end position.
        animation1.setRepeatMode(Animation.REVERSE);
        animation1.setStartOffset(100);
        animation1.setFillAfter(true);

        logoButton.startAnimation(animation1);

        // The bounce starts after 300 ms, near the end of the slide (100 ms offset plus 300 ms),
        // and runs once for 500 ms.
        YoYo.with(Techniques.Bounce)
                .delay(300)
                .duration(500)
                .repeat(0)
                .playOn(logoButton);

    }

    public void web(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The BROWSABLE category limits matches to apps that open web links. If no such app
        // exists, the exception is caught and printed instead of crashing the screen.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse("https://www.radio-studio.example"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            System.out.println (e);
        }

    }
}
