/*
 * Records the text around the cursor and the selection in an EditorInfo. On API 30 and up the
 * framework call does this. Below that, the text and selection go into extras under three keys.
 * Text of up to 2048 chars is stored whole, and longer text is cut to a 2048-char window around
 * the selection. Password fields and out-of-range selections store null text with zero positions.
 */
package inputmethod;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

@SuppressLint("PrivateConstructorForUtilityClass")
public final class EditorInfoCompat {
    private static final String CONTENT_SURROUNDING_TEXT_KEY =
            "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT";
    private static final String CONTENT_SELECTION_HEAD_KEY =
            "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD";
    private static final String CONTENT_SELECTION_END_KEY =
            "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END";

    /**
     * Upper bound on the number of chars stored in extras before trimming starts.
     */
    private static final int MEMORY_EFFICIENT_TEXT_LENGTH = 2048;
    /**
     * Share of the free space in the window that text before the cursor may take.
     */
    private static final double THRESHOLD_OF_LARGE_CURSOR_POS = 0.8;

    public static final String[] EMPTY_STRING_ARRAY = new String[0];


    /**
     * On API 30 and up this delegates to EditorInfo.setInitialSurroundingText. Below that, a
     * trimmed copy goes into extras under three keys, and null text throws NullPointerException.
     */
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence surroundingText) {
        if (Build.VERSION.SDK_INT >= 30) {
            editorInfo.setInitialSurroundingText(surroundingText);
        } else {
            if (surroundingText == null) {
                throw new NullPointerException();
            }
            if (Build.VERSION.SDK_INT >= 30) {
                editorInfo.setInitialSurroundingText(surroundingText);
            } else {
                final int initialSelStart = editorInfo.initialSelStart;
                final int initialSelEnd = editorInfo.initialSelEnd;

                final int selStart;
                // The selection may run backwards, so start and end are ordered to make selStart
                // the smaller one.
                if (initialSelStart > initialSelEnd) {
                    selStart = initialSelEnd + 0;
                } else {
                    selStart = initialSelStart + 0;
                }
                final int selEnd;
                if (initialSelStart > initialSelEnd) {
                    selEnd = initialSelStart - 0;
                } else {
                    selEnd = initialSelEnd + 0;
                }

                final int textLength = surroundingText.length();

                // A selection outside the text cannot be mapped, so null text is stored.
                if (selStart < 0 || selEnd > textLength) {
                    putSurroundingText(editorInfo, null, 0, 0);
                    return;
                }
                final int inputType = editorInfo.inputType;
                // Only the class and variation bits count; each of the three password variations
                // blocks the text.
                final int classAndVariation =
                        inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
                final boolean isPasswordVariation = classAndVariation
                        == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                final boolean isPasswordNumberVariation = classAndVariation
                        == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                final boolean isWebPasswordVariation = classAndVariation
                        == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                final boolean isPasswordField =
                        isPasswordVariation || isPasswordNumberVariation || isWebPasswordVariation;

                if (isPasswordField) {
                    putSurroundingText(editorInfo, null, 0, 0);
                    return;
                }
                // Text of 2048 chars or fewer is stored whole, with the selection unchanged.
                if (textLength <= MEMORY_EFFICIENT_TEXT_LENGTH) {
                    putSurroundingText(editorInfo, surroundingText, selStart, selEnd);
                    return;
                }

                final int selLen = selEnd - selStart;
                // A selection longer than 1024 chars is dropped, and the stored cursor collapses
                // to a single point.
                final boolean shouldDropSelectedText =
                        selLen > MEMORY_EFFICIENT_TEXT_LENGTH / 2;
                final int trimmedSelLen = shouldDropSelectedText ? 0 : selLen;

                final int remainingAfterCursor = surroundingText.length() - selEnd;
                final int remainingSpace = MEMORY_EFFICIENT_TEXT_LENGTH - trimmedSelLen;
                // Example: 5000 chars, cursor at 3000, nothing selected. remainingSpace is 2048,
                // and before-text is capped at (int)(2048*0.8)=1638, so afterLen=min(2000,
                // 2048-1638)=410.
                int afterLen = Math.min(remainingAfterCursor, remainingSpace
                        - Math.min(selStart, (int) (remainingSpace * THRESHOLD_OF_LARGE_CURSOR_POS)));

                // Any room the after-text leaves unused goes to before-text; in the example,
                // beforeLen=1638 and beforeStart=1362, so the window holds 2048 chars.
                int beforeLen = Math.min(selStart, remainingSpace - afterLen);
                int beforeStart = selStart - beforeLen;

                if (Character.isLowSurrogate(surroundingText.charAt(beforeStart))) {
                    // trim off lonely trailing surrogate
                    ++beforeStart;
                    --beforeLen;
                }
                if (Character.isHighSurrogate(
                        surroundingText.charAt(selEnd + afterLen - 1))) {
                    // trim off lonely leading surrogate
                    --afterLen;
                }
                final int newTextLength = beforeLen + trimmedSelLen + afterLen;
                final CharSequence surrogate;
                // When the selection is dropped, the before and after parts are joined directly.
                // Otherwise one contiguous slice holds before, selection and after.
                if (shouldDropSelectedText) {
                    surrogate = TextUtils.concat(
                            surroundingText.subSequence(beforeStart, beforeStart + beforeLen),
                            surroundingText.subSequence(selEnd, selEnd + afterLen));
                } else {
                    surrogate = surroundingText.subSequence(
                            beforeStart, beforeStart + newTextLength);
                }

                // Positions are relative to the trimmed text; in the example both become 1638.
                putSurroundingText(editorInfo, surrogate, beforeLen, beforeLen + trimmedSelLen);
            }
        }
    }


    /**
     * Writes the three extras, creating the bundle if needed. Null text is stored as null, and any
     * other text as a new SpannableStringBuilder built from it.
     */
    public static void putSurroundingText(final EditorInfo editorInfo, CharSequence text,
                                          int initialSelStart, int initialSelEnd) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        editorInfo.extras.putCharSequence(CONTENT_SURROUNDING_TEXT_KEY,
                text != null ? new SpannableStringBuilder(text) : null);
        editorInfo.extras.putInt(CONTENT_SELECTION_HEAD_KEY, initialSelStart);
        editorInfo.extras.putInt(CONTENT_SELECTION_END_KEY, initialSelEnd);
    }

}
