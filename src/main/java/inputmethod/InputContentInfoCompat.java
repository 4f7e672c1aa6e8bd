/*
 * Holds the content URI, MIME description and optional link URI of content an input method
 * commits, behind one InputContentInfoImpl interface. On API 25 and up the variant delegates to
 * the framework InputContentInfo, which can grant URI read permission. On older versions a plain
 * variant keeps the fields and does nothing for permission. The URI constructor picks the variant
 * by SDK level, and the other constructor takes the API 25 variant directly.
 */
package inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class InputContentInfoCompat {

    public final InputContentInfoImpl impl;

    /**
     * Plain variant for API levels below 25 that just keeps the three values it is given.
     */
    public static final class BaseInputContentInfo implements InputContentInfoImpl {
        @NonNull
        public final Uri contentUri;
        @NonNull public final ClipDescription description;
        @Nullable public final Uri linkUri;

        public BaseInputContentInfo(@NonNull Uri contentUri, @NonNull ClipDescription description,
                                    @Nullable Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        @NonNull
        public Uri getContentUri() {
            return contentUri;
        }

        @Override
        public void requestPermission() {
            // do nothing
        }

        @Nullable
        @Override
        public Uri getLinkUri() {
            return linkUri;
        }

        @NonNull
        @Override
        public ClipDescription getDescription() {
            return description;
        }

        @Override
        @Nullable
        public Object unwrap() {
            return null;
        }
    }


    /**
     * Variant that forwards every call to a framework InputContentInfo.
     */
    public static final class Api25InputContentInfo implements InputContentInfoImpl {
        @NonNull
        public final InputContentInfo inputContentInfo;

        /**
         * The argument is cast directly, so anything but an InputContentInfo throws
         * ClassCastException.
         */
        public Api25InputContentInfo(@NonNull Object inputContentInfo) {
            this.inputContentInfo = (InputContentInfo) inputContentInfo;
        }

        public Api25InputContentInfo(@NonNull Uri contentUri, @NonNull ClipDescription description,
                                     @Nullable Uri linkUri) {
            inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
        }

        @NonNull
        @Override
        public Uri getContentUri() {
            return inputContentInfo.getContentUri();
        }

        @Override
        public void requestPermission() {
            // The framework call can throw; CommitContentReceiver catches that and rejects the
            // content.
            inputContentInfo.requestPermission();
        }

        @Nullable
        @Override
        public Uri getLinkUri() {
            return inputContentInfo.getLinkUri();
        }

        @NonNull
        @Override
        public ClipDescription getDescription() {
            return inputContentInfo.getDescription();
        }

        @NonNull
        @Override
        public Object unwrap() {
            return inputContentInfo;
        }
    }

    /**
     * The common contract that CommitContentReceiver uses to read the URI, the description and the
     * link, request permission and reach the framework object.
     */
    public interface InputContentInfoImpl {
        @NonNull
        Uri getContentUri();

        void requestPermission();

        @Nullable
        Uri getLinkUri();

        @NonNull
        ClipDescription getDescription();

        @Nullable
        Object unwrap();
    }


    public InputContentInfoCompat(@NonNull Uri contentUri, @NonNull ClipDescription description,
                                  @Nullable Uri linkUri) {
        // The framework class exists only from API 25, hence the plain variant below it.
        if (Build.VERSION.SDK_INT >= 25) {
            impl = new Api25InputContentInfo(contentUri, description, linkUri);
        } else {
            impl = new BaseInputContentInfo(contentUri, description, linkUri);
        }
    }

    /**
     * CommitContentConnection uses this to wrap a framework object that it already holds.
     */
    public InputContentInfoCompat(@NonNull Api25InputContentInfo impl) {
        this.impl = impl;
    }

}
