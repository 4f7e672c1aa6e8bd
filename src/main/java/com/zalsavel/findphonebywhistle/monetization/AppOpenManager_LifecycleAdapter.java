package com.zalsavel.findphonebywhistle.monetization;

import androidx.lifecycle.d_2;
import androidx.lifecycle.f_2;
import androidx.lifecycle.p_2;

public class AppOpenManager_LifecycleAdapter implements d_2 {
  public final AppOpenManager mReceiver;

  public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
    mReceiver = receiver;
  }

   @Override
   public void a(f_2.a_2 event, boolean onAny, p_2 logger) {
    boolean hasLogger = logger != null;
    // onAny calls are ignored, and only ON_START and ON_RESUME reach the receiver.
    if (onAny) {
      return;
    }
    if (event == f_2.a_2.ON_START) {
      // When a logger is passed, the handler runs only if logger.a returns true for its name.
      if (!hasLogger || logger.a("onStart")) {
        mReceiver.onStart();
      }
      return;
    }
    if (event == f_2.a_2.ON_RESUME) {
      if (!hasLogger || logger.a("onResume")) {
        mReceiver.onResume();
      }
      return;
    }
  }
}
