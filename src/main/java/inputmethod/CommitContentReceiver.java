/*
 * Turns content committed by an input method into a ContentInfoCompat and hands it to the view
 * through ViewCompat.performReceiveContent. Read permission on the content URI is requested first
 * when the flags ask for it. CommitContentConnection calls this and uses the boolean to decide
 * whether to fall back to the wrapped connection.
 */
package inputmethod;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.annotation.Nullable;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public final class CommitContentReceiver implements CommitContentListener {

    public final View view;

    public CommitContentReceiver(View view){
        this.view = view;
    }

    /**
     * inputContentInfo is dereferenced unconditionally, so it must be non-null. Returns true only
     * when the view consumed all of the content (performReceiveContent returns null).
     */
    public boolean performCommitContent(@Nullable InputContentInfoCompat inputContentInfo, int flags,
                                        @Nullable Bundle opts) {
        if (Build.VERSION.SDK_INT >= 25) {
            // flag 1: the IME grants read permission on the content URI
            if ((flags & 1) != 0) {
                try {
                    // A failed grant returns false, so the wrapping connection passes the content
                    // on unchanged.
                    inputContentInfo.impl.requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat",
                            "Can't insert content from IME; requestPermission() failed", e);
                    return false;
                }
                // unwrap yields the framework InputContentInfo only for the API 25 variant, which
                // is the only kind CommitContentConnection builds.
                InputContentInfo inputContentInfoFwk =
                        (InputContentInfo) inputContentInfo.impl.unwrap();
                // A copy is made so the caller's bundle is not modified by the added extra.
                opts = (opts == null) ? new Bundle() : new Bundle(opts);
                // The framework object travels in the extras, so whoever receives the content can
                // reach it.
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO",
                        inputContentInfoFwk);
            }
        }

        // A single-item clip carries the content URI, with the input method's MIME description.
        ClipData clip = new ClipData(inputContentInfo.impl.getDescription(),
                new ClipData.Item(inputContentInfo.impl.getContentUri()));
        // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, 2);
        builder.setLinkUri(inputContentInfo.impl.getLinkUri());
        builder.setExtras(opts);
        ContentInfoCompat payload = builder.build();
        // performReceiveContent returns the unconsumed remainder, so any non-null result means
        // false and a fallback.
        return ViewCompat.performReceiveContent(view, payload) == null;
    }
}
