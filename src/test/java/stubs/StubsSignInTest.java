package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import c6.l_2;
import h5.i0_2;
import h5.k0_2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StubsSignInTest {

    @Test
    public void signInBinderDeliversCode8ToItsClientsHandler() throws Exception {
        List<Runnable> delivered = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message message) {
                delivered.add(message.getCallback());
            }
        };
        k0_2 client = new k0_2(handler);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
        data.writeInt(1);
        new l_2(7).writeToParcel(data, 0);

        assertTrue(client.transact(8, data, reply, 0));
        assertTrue(delivered.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, delivered.size());
        // In this stub, i0_2's run has an empty body, so running the posted task would do nothing.
        // The test therefore checks only the client and response fields it was built with, where
        // the real client's task goes on to handle the sign-in response.
        i0_2 task = (i0_2) delivered.get(0);
        assertSame(client, task.client);
        assertEquals(7, task.response.code);
        reply.readException();
    }
}
