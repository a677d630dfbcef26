/*
 * Shows a launch screen that plays entry animations. On API 23 and above, it sends the user to the
 * system settings screen when overlay drawing is not allowed. After a fixed four-second delay, it
 * opens Login with a "skip" extra when the first-time key is missing from the SharedPreferences
 * file shared with MainActivity, and MainActivity otherwise, then finishes. The delay runs whether
 * or not the settings screen is still open.
 */
package tech.cylato.findworld;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import tech.cylato.findworld.activity.Login;
import tech.cylato.findworld.helper.Constants;

public class SplashScreen extends AppCompatActivity {

    /**
     * onActivityResult matches this code to recognise the return from the overlay settings screen.
     */
    public static final int PERM_REQUEST_CODE_DRAW_OVERLAYS = 1234;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferencesEditor;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        LinearLayout splash_layout = findViewById(R.id.splash_ln1);

        // The three animations start one after another with no wait between them, so they all run
        // on the same layout at once.
        YoYo.with(Techniques.FadeIn)
                .duration(1500)
                .playOn(splash_layout);

        YoYo.with(Techniques.FadeOut)
                .duration(1500)
                .playOn(splash_layout);

        YoYo.with(Techniques.BounceInUp)
                .duration(3000)
                .playOn(splash_layout);
        // Settings.canDrawOverlays exists only from API 23, so older devices skip the check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(!Settings.canDrawOverlays(this)) {
                permissionToDrawOverlays();
            }
        }


        /* After the delay, open the login screen on first launch, otherwise
         * the main screen, and close this splash screen. */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {



                // This is the same file MainActivity reads.
                sharedPreferences = getSharedPreferences(Constants.SHAREDPREFERENCE,MODE_PRIVATE);
                sharedPreferencesEditor = sharedPreferences.edit();

                // Only the presence of the key matters, not its stored value.
                if(!sharedPreferences.contains(Constants.SHAREDPREFERENCE_FIRSTTIME)){
                    intent = new Intent(SplashScreen.this, Login.class);
                    intent.putExtra("skip", true);
                }else {
                    intent = new Intent(SplashScreen.this, MainActivity.class);

                }
                startActivity(intent);
                // Finishing removes the splash from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            };
        }, 4000);







    }

    /**
     * The version and permission checks are repeated here, so callers need no guard of their own.
     */
    public void permissionToDrawOverlays() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, PERM_REQUEST_CODE_DRAW_OVERLAYS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // resultCode is not read. The permission state is queried again from Settings instead.
       if(requestCode==PERM_REQUEST_CODE_DRAW_OVERLAYS){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if(!Settings.canDrawOverlays(this)) {
                }
            }
        }
    }
}
