/*
 * Screen that the splash opens while the isRinging flag is set. A background thread blinks the
 * background layout every half second until the user taps or the blink count runs out. Both
 * endings do the same work: they cancel all WorkManager work tagged "anti_theft_worker", set the
 * seven detection flags to false, and bring MainActivity to the front while finishing this screen.
 * The ringing field is the loop condition that both endings clear.
 */
package com.zalsavel.findphonebywhistle.screens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.zalsavel.findphonebywhistle.R;

import androidx.work.WorkManager;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.Prefs;

public class StopRingingActivity extends AppCompatActivity {

    public StopRingingActivity activity;
    public LinearLayout layoutBg;
    /**
     * Loop condition for the blink thread, cleared either by onClick or after 200 iterations.
     */
    public boolean ringing = true;
    public final Handler handler = new Handler();
    /**
     * Counts loop iterations, and the thread stops itself when the count reaches 200.
     */
    public int blinkCount = 0;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_ringing);
        activity = this;
        layoutBg = findViewById(R.id.layoutBg);
        // Each iteration posts the visibility toggle to the UI thread, since views are changed
        // only there, and then sleeps for 500 ms.
        Thread flashThread = new Thread(() -> {
            while (ringing) {
                try {
                    runOnUiThread(() -> {
                        if (layoutBg.getVisibility() == View.VISIBLE) {
                            layoutBg.setVisibility(View.INVISIBLE);
                        } else {
                            layoutBg.setVisibility(View.VISIBLE);
                        }
                    });
                    blinkCount ++;

                    // 200 iterations of 500 ms each come to about 100 seconds of blinking before
                    // the screen closes itself.
                    if (blinkCount==200){
                        ringing = false;

                        try {
                            WorkManager workManager = WorkManager.getInstance(activity);
                            workManager.cancelAllWorkByTag("anti_theft_worker");
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        Prefs.getInstance().putFlag("CHARGER", false);
                        Prefs.getInstance().putFlag("WIFI", false);
                        Prefs.getInstance().putFlag("EARPHONE", false);

                        Prefs.getInstance().putFlag("FULL_BATTERY", false);
                        Prefs.getInstance().putFlag("MOTION", false);
                        Prefs.getInstance().putFlag("POCKET", false);

                        Prefs.getInstance().putFlag("WHISTLE", false);


                        // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity and
                        // removes any activities above it, instead of stacking a new instance.
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        flashThread.start();
    }

    /**
     * Stops everything at once for any click the layout wires here. Clearing ringing ends the
     * blink thread after its current sleep.
     */
    public void onClick(View view){
        try {
            WorkManager workManager = WorkManager.getInstance(activity);
            workManager.cancelAllWorkByTag("anti_theft_worker");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        Prefs.getInstance().putFlag("CHARGER", false);
        Prefs.getInstance().putFlag("WIFI", false);
        Prefs.getInstance().putFlag("EARPHONE", false);

        Prefs.getInstance().putFlag("FULL_BATTERY", false);
        Prefs.getInstance().putFlag("MOTION", false);
        Prefs.getInstance().putFlag("POCKET", false);

        Prefs.getInstance().putFlag("WHISTLE", false);


        ringing = false;

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
