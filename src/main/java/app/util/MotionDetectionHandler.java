/*
 * target is a MainActivity for run, which opens the motion detection screen, or
 * TransferCoefficients for transform. fetchToken ignores target. It reads a completed task's
 * Bundle and returns the registration id or the unregistered value, and every other outcome
 * becomes an IOException.
 */
package app.util;

import action.Action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalsavel.findphonebywhistle.screens.MainActivity;
import com.zalsavel.findphonebywhistle.screens.MotionDetectionScreen;

import java.io.IOException;

import tasks.PendingTask;
import tasks.TaskContinuation;

public final class MotionDetectionHandler implements TransferFunction, Action, TaskContinuation {
    public final Object target;

    public MotionDetectionHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        Activity activity = ((MainActivity) target).activity;
        activity.startActivity(new Intent(activity, MotionDetectionScreen.class));
    }

    @Override
    public final double transform(double d) {
        TransferCoefficients params = (TransferCoefficients) target;
        double breakpoint = params.e;
        double slope = params.d;
        // The breakpoint is moved into output space as e·d. Above it, the result is ((input -
        // f)^(1/a) - c)/b; below it, it is (input - g)/d.
        return d >= breakpoint * slope ? (Math.pow(d - params.f, 1.0d / params.a) - params.c) / params.b : (d - params.g) / slope;
    }

    @Override
    public final Object fetchToken(PendingTask task) throws IOException {
        Bundle extras = (Bundle) task.getResult();
        // A null result is treated like an absent reply and gives SERVICE_NOT_AVAILABLE.
        if (extras != null) {
            String string = extras.getString("registration_id");
            if (string == null) {
                string = extras.getString("unregistered");
                if (string == null) {
                    string = extras.getString("error");
                    // An error of "RST" becomes INSTANCE_ID_RESET, and any other error text
                    // becomes the message. When no key is present at all, the whole Bundle is
                    // logged before failing.
                    if (!"RST".equals(string)) {
                        if (string == null) {
                            Log.w("FirebaseMessaging", "Unexpected response: ".concat(String.valueOf(extras)), new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                        throw new IOException(string);
                    }
                    throw new IOException("INSTANCE_ID_RESET");
                }
            }
            // Reached only with the registration_id or, when that is absent, the unregistered
            // value.
            return string;
        }
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
