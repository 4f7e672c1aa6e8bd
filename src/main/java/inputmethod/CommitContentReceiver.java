package inputmethod;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.annotation.Nullable;

import q1.j0_2;

public final class CommitContentReceiver implements CommitContentListener {

    public final View view;

    public CommitContentReceiver(View view){
        this.view = view;
    }

    /**
     * inputContentInfo is dereferenced unconditionally, so it must be non-null. Returns true only
     * when j0_2.n returns null.
     */
    public boolean performCommitContent(@Nullable InputContentInfoCompat inputContentInfo, int flags,
                                        @Nullable Bundle opts) {
        if (Build.VERSION.SDK_INT >= 25) {
            // flag 1: the IME grants read permission on the content URI
            if ((flags & 1) != 0) {
                try {
                    inputContentInfo.impl.requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat",
                            "Can't insert content from IME; requestPermission() failed", e);
                    return false;
                }
                InputContentInfo inputContentInfoFwk =
                        (InputContentInfo) inputContentInfo.impl.unwrap();
                // Works on a copy so the caller's bundle is never modified.
                opts = (opts == null) ? new Bundle() : new Bundle(opts);
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO",
                        inputContentInfoFwk);
            }
        }

        ClipData clip = new ClipData(inputContentInfo.impl.getDescription(),
                new ClipData.Item(inputContentInfo.impl.getContentUri()));
        q1.e.b_2 builder;
        // The builder class depends on API level. Both receive the clip and 2.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new q1.e.a_2(clip, 2);
        } else {
            builder = new q1.e.c_2(clip, 2);
        }
        builder.a(inputContentInfo.impl.getLinkUri());
        builder.setExtras(opts);
        q1.e payload = builder.build();
        return j0_2.n(view, payload) == null;
    }
}
