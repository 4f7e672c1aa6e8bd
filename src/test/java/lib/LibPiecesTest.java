/*
 * Unit checks for small library pieces, each built directly with plain inputs and judged only by
 * its outputs. Framework objects such as views, cursors, bundles and the battery service come from
 * the Robolectric application context. Tests that overwrite Build.VERSION.SDK_INT put a value back
 * in a finally block, because that static field outlives the test.
 */
package lib;

import static org.junit.Assert.*;

import android.content.ClipDescription;
import android.content.Context;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputContentInfo;
import android.widget.AutoCompleteTextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;
import org.robolectric.RuntimeEnvironment;

import app.prefs.BatteryUtils;
import app.util.CursorLongReader;
import app.util.DbComponentRegistrar;
import app.util.MotionDetectionHandler;
import audio.DetectorConfig;
import audio.Sound;
import dropdown.DropdownIconDelegate;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import identity.UserIdentifier;
import inject.LazyProvider;
import inputmethod.CommitContentConnection;
import inputmethod.CommitContentReceiver;
import inputmethod.EditorInfoCompat;
import strictmode.PenaltyDeathRunnable;
import task.DispatchRunnable;
import tasks.PendingTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LibPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void soundDecodesLittleEndianClonesAndTellsItsLength() {
        DetectorConfig header = new DetectorConfig();
        // Two bytes per sample, low byte first: 0x34,0x12 gives 0x1234 and 0xff,0xff gives -1. The
        // odd fifth byte is dropped.
        Sound sound = new Sound(header, new byte[]{0x34, 0x12, (byte) 0xff, (byte) 0xff, 0x7});
        assertArrayEquals(new short[]{0x1234, -1}, sound.toShortArray());
        Sound copy = (Sound) sound.clone();
        // Changing the clone's array leaves the original's first byte at 0x34, so clone gives the
        // copy its own samples.
        copy.samples[0] = 0;
        assertEquals(0x34, sound.samples[0]);
        header.frameCount = 5292000;
        assertTrue(sound.toString().endsWith("\nlength: 2:0.0"));
    }

    @Test
    public void committedContentReachesTheReceiverBeforeTheWrappedConnection() {
        View view = new View(context);
        List<String> calls = new ArrayList<>();
        // Records the calls that reach the wrapped connection instead of committing anything.
        BaseInputConnection target = new BaseInputConnection(view, false) {
            @Override
            public boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
                calls.add("connection");
                return true;
            }
        };
        CommitContentConnection connection = new CommitContentConnection(target, new CommitContentReceiver(view));
        InputContentInfo info = new InputContentInfo(Uri.parse("content://x/1"),
                new ClipDescription("gif", new String[]{"image/gif"}));
        assertTrue(connection.commitContent(info, 0, null));
        // With no receive-content listener on the view, the commit falls through to the wrapped
        // connection.
        assertEquals(List.of("connection"), calls);
        ViewCompat.setOnReceiveContentListener(view, new String[]{"image/*"}, (v, payload) -> {
            calls.add("receiver " + payload.getClip().getItemAt(0).getUri());
            return null;
        });
        calls.clear();
        assertTrue(connection.commitContent(info, 0, null));
        assertEquals(List.of("receiver content://x/1"), calls);
    }

    @Test
    public void surroundingTextKeeps2048CharsAroundTheCursorAndNoneOfAPassword() {
        // Forces the API 29 branch. SDK_INT is a static field shared with later tests, hence the
        // reset in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            StringBuilder text = new StringBuilder();
            // 5000 characters cycling from a to z, so any slice can be compared by position.
            for (int i = 0; i < 5000; i++) text.append((char) ('a' + i % 26));
            EditorInfo editor = new EditorInfo();
            editor.initialSelStart = editor.initialSelEnd = 4000;
            EditorInfoCompat.setSurroundingText(editor, text);
            String prefix = "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_";
            // With the cursor at 4000, the 1638 characters before it and the 410 after it are
            // kept: 2362 to 4410, 2048 in all.
            assertEquals(text.substring(4000 - 1638, 4410),
                    editor.extras.getCharSequence(prefix + "SURROUNDING_TEXT").toString());
            // The selection head is the cursor's offset inside the kept slice: 4000 minus 2362.
            assertEquals(1638, editor.extras.getInt(prefix + "SELECTION_HEAD"));
            EditorInfo password = new EditorInfo();
            password.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            password.initialSelStart = password.initialSelEnd = 6;
            // With the password variation, no surrounding text is stored at all.
            EditorInfoCompat.setSurroundingText(password, "secret");
            assertNull(password.extras.getCharSequence(prefix + "SURROUNDING_TEXT"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void lazyProviderHandsASetProviderAtOnceAndQueuedListenersWhenSet() {
        List<Object> got = new ArrayList<>();
        // A provider that is already set is handed to the listener during the a call itself.
        new LazyProvider<String>(LazyProvider.emptyListener, () -> "v").a(p -> got.add(p.get()));
        assertEquals(List.of("v"), got);
        LazyProvider<String> unset = new LazyProvider<>(LazyProvider.emptyListener, LazyProvider.uninitialized);
        // The provider is still uninitialized, so the listener is queued and got stays unchanged.
        unset.a(p -> got.add(p.get()));
        assertEquals(List.of("v"), got);
        // Setting the provider runs the queued listener with the new value.
        unset.set(() -> "late");
        assertEquals(List.of("v", "late"), got);
        // After set, a behaves as in the first case and calls back at once.
        unset.a(p -> got.add(p.get()));
        assertEquals(List.of("v", "late", "late"), got);
    }

    @Test
    public void usersWithOneIdentifierAreEqual() {
        // Equality and hashCode follow the identifier string, as keys of HashMap and HashSet need.
        assertEquals(new UserIdentifier("u1"), new UserIdentifier("u1"));
        assertEquals(new UserIdentifier("u1").hashCode(), new UserIdentifier("u1").hashCode());
        assertNotEquals(new UserIdentifier("u1"), new UserIdentifier("u2"));
    }

    @Test
    public void dispatchRunnableShowsThePopupStateOnTheField() {
        AutoCompleteTextView field = new AutoCompleteTextView(context);
        DropdownIconDelegate delegate = new DropdownIconDelegate(field);
        delegate.popupShowing = true;
        field.setActivated(true);
        // With code 1, the runnable clears popupShowing on the delegate and deactivates the field.
        new DispatchRunnable(1, delegate).run();
        assertFalse(delegate.popupShowing);
        assertFalse(field.isActivated());
    }

    @Test
    public void penaltyRunnableThrowsItsViolation() {
        // An anonymous subclass gives a concrete Violation to throw.
        Violation violation = new Violation(new Fragment(), "reused") { };
        try {
            new PenaltyDeathRunnable("Fragment", violation).run();
            // fail throws AssertionError, which is not a Violation, so a runnable that returns
            // normally fails the test.
            fail();
        } catch (Violation thrown) {
            assertSame(violation, thrown);
        }
    }

    @Test
    public void cursorReaderReturnsTheFirstLongOrZeroAndRegistrarWrapsTheCause() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"n"});
        cursor.addRow(new Object[]{42L});
        cursor.addRow(new Object[]{7L});
        // Only the first row's value, 42, is read; an empty cursor yields 0.
        assertEquals(42L, new CursorLongReader().apply(cursor));
        assertEquals(0L, new CursorLongReader().apply(new MatrixCursor(new String[]{"n"})));
        IOException cause = new IOException("locked");
        try {
            // The registrar must throw, with the IOException as the cause of a
            // SynchronizationException.
            new DbComponentRegistrar().apply(cause);
            fail();
        } catch (SynchronizationException e) {
            assertSame(cause, e.getCause());
        }
    }

    /**
     * Builds extras from key-value pairs. An odd count would throw ArrayIndexOutOfBoundsException
     * on the missing value.
     */
    private static Object token(String... keysAndValues) throws IOException {
        Bundle extras = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) extras.putString(keysAndValues[i], keysAndValues[i + 1]);
        return new MotionDetectionHandler(null).fetchToken(new PendingTask(extras));
    }

    /**
     * Returns the IOException message, or null when a token comes back.
     */
    private static String tokenError(String... keysAndValues) {
        try {
            token(keysAndValues);
            return null;
        } catch (IOException e) {
            return e.getMessage();
        }
    }

    @Test
    public void fetchTokenReadsKeysInOrderAndReportsErrors() throws IOException {
        // registration_id wins over unregistered, which in turn wins over error.
        assertEquals("tok", token("error", "X", "unregistered", "u", "registration_id", "tok"));
        assertEquals("u", token("error", "X", "unregistered", "u"));
        // The error RST is reported as INSTANCE_ID_RESET, while other error values pass through as
        // the message.
        assertEquals("INSTANCE_ID_RESET", tokenError("error", "RST"));
        assertEquals("TOO_MANY", tokenError("error", "TOO_MANY"));
        // Extras without any known key, or no extras at all, give SERVICE_NOT_AVAILABLE.
        assertEquals("SERVICE_NOT_AVAILABLE", tokenError());
        try {
            new MotionDetectionHandler(null).fetchToken(new PendingTask(null));
            fail();
        } catch (IOException e) {
            assertEquals("SERVICE_NOT_AVAILABLE", e.getMessage());
        }
    }

    @Test
    public void batteryHealthNamesAndCapacityRounding() {
        assertEquals("Over Heat", BatteryUtils.getBatteryHealthText(BatteryManager.BATTERY_HEALTH_OVERHEAT));
        // Health values outside the mapped ones, cold here, come back as Unknown.
        assertEquals("Unknown", BatteryUtils.getBatteryHealthText(BatteryManager.BATTERY_HEALTH_COLD));
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // getBatteryCapacity reads these shadowed properties through the context's battery
        // service.
        Shadows.shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 76);
        // 2,900,000 / 76 * 100 / 1000 = 3815.8: a fraction of 0.3 or more rounds up.
        Shadows.shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 2900000);
        assertEquals(3816.0, BatteryUtils.getBatteryCapacity(context), 0);
        // 2,865,300 gives 3770.13: a fraction below 0.3 is dropped.
        Shadows.shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 2865300);
        assertEquals(3770.0, BatteryUtils.getBatteryCapacity(context), 0);
    }
}
