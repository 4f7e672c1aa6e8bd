package app.prefs;

import android.content.Intent;

import b3.t_2;

import c3.n0_2;

import com.zalsavel.findphonebywhistle.screens.HelpScreen;
import com.zalsavel.findphonebywhistle.screens.RingToneActivity;
import com.zalsavel.findphonebywhistle.services.BackgroundWorker;

import f.i_2;

import java.util.Collections;

public final class Navigator {

    public Navigator() {
    }

    public static void startRingtone(i_2 baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, RingToneActivity.class));
    }

    public static void openHelp(i_2 baseActivity, String str) {
        Intent intent = new Intent(baseActivity, HelpScreen.class);
        // The key "HelpTpe" is spelled as it stands, and HelpScreen must read this exact key.
        intent.putExtra("HelpTpe", str);
        baseActivity.startActivity(intent);
    }

    public static void scheduleAntiTheftWork(i_2 baseActivity) {
        // Each call builds and enqueues a new request for BackgroundWorker. The
        // "anti_theft_worker" string is added before a() builds it.
        t_2.a_2 builder = new b3.n_2.a_2(BackgroundWorker.class);
        builder.c.add("anti_theft_worker");
        b3.n_2 request = (b3.n_2) builder.a();
        n0_2 workManager = n0_2.d(baseActivity);
        workManager.b(Collections.singletonList(request));
    }

}
