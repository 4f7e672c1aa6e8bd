/*
 * Static shortcuts that start the ringtone and help screens from an activity and queue the
 * anti-theft background job through WorkManager; the constructor does nothing.
 */
package app.prefs;

import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.zalsavel.findphonebywhistle.screens.HelpScreen;
import com.zalsavel.findphonebywhistle.screens.RingToneActivity;
import com.zalsavel.findphonebywhistle.services.BackgroundWorker;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;

public final class Navigator {

    public Navigator() {
    }

    public static void startRingtone(AppCompatActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, RingToneActivity.class));
    }

    public static void openHelp(AppCompatActivity baseActivity, String str) {
        Intent intent = new Intent(baseActivity, HelpScreen.class);
        // The help type travels under the key "HelpTpe", which the receiving screen has to read
        // with this exact spelling.
        intent.putExtra("HelpTpe", str);
        baseActivity.startActivity(intent);
    }

    public static void scheduleAntiTheftWork(AppCompatActivity baseActivity) {
        // Each call builds and enqueues a new request for BackgroundWorker. The
        // "anti_theft_worker" tag is added before build().
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(BackgroundWorker.class);
        builder.addTag("anti_theft_worker");
        OneTimeWorkRequest request = builder.build();
        // The request has no constraints, so it can run once WorkManager schedules it; enqueue()
        // is not unique work, so repeated calls can queue several at once.
        WorkManager workManager = WorkManager.getInstance(baseActivity);
        workManager.enqueue(Collections.singletonList(request));
    }

}
