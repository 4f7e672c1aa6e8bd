/*
 * Wraps an InputConnection so that content an input method commits, such as an image, goes to the
 * receiver first. The wrapped connection gets the content only when the receiver does not fully
 * consume it.
 */
package inputmethod;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CommitContentConnection extends InputConnectionWrapper {

    public final CommitContentListener receiver;

    public CommitContentConnection(InputConnection target, CommitContentReceiver receiver) {
        // Passing false fixes the target, so it cannot be swapped after construction.
        super(target, /* mutable= */ false);
        this.receiver = receiver;
    }

    @Override
    public boolean commitContent(@NonNull InputContentInfo inputContentInfo, int flags,
                                 @Nullable Bundle opts) {
        // The framework object is wrapped in the API 25 variant; below API 25, or when it is null,
        // the receiver gets null.
        InputContentInfoCompat inputContentInfoCompat =
                (inputContentInfo == null || Build.VERSION.SDK_INT < 25)
                        ? null
                        : new InputContentInfoCompat(
                        new InputContentInfoCompat.Api25InputContentInfo(inputContentInfo));
        // The cast holds because the constructor only accepts a CommitContentReceiver.
        if (((CommitContentReceiver) receiver).performCommitContent(inputContentInfoCompat, flags, opts)) {
            return true;
        }
        // Content the receiver did not consume, or rejected after a permission failure, goes to
        // the wrapped connection.
        return super.commitContent(inputContentInfo, flags, opts);
    }

}
