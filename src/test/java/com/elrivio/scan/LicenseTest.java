package com.elrivio.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.elrivio.scan.stub.LicenseServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Licence screen against the loopback stand-in server, which refuses every key. */
@RunWith(RobolectricTestRunner.class)
public class LicenseTest {
    private LicenseServerStandIn server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = LicenseServerStandIn.start(0);
        app.getSharedPreferences("license_prefs", 0).edit().putString("license_server_url", server.url()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void refusedKeyShowsTheServersMessageAndKeepsTheGateClosed() throws Exception {
        LicenseActivity a = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        a.licenseKeyInput.setText("ABCD-1234");
        a.activateButton.performClick();
        assertEquals(View.VISIBLE, a.activatingProgress.getVisibility());
        assertEquals(View.INVISIBLE, a.activateButton.getVisibility());
        assertFalse(a.activateButton.isEnabled());

        long deadline = System.currentTimeMillis() + 10_000;
        while (a.errorText.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("Licencia no válida", a.errorText.getText().toString());
        assertEquals(View.VISIBLE, a.errorText.getVisibility());
        assertEquals(View.GONE, a.activatingProgress.getVisibility());
        assertTrue(a.activateButton.isEnabled() && a.activateButton.getVisibility() == View.VISIBLE);
        assertEquals("ABCD-1234", a.licenseKeyInput.getText().toString());
        assertFalse(app.getSharedPreferences("license_prefs", 0).getBoolean("activated", false));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertEquals(1, server.requests.get());
    }

    @Test
    public void emptyKeyAsksForOneWithoutARequest() {
        LicenseActivity a = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        a.licenseKeyInput.setText("   ");
        a.activateButton.performClick();
        assertEquals("Introduce una clave de licencia", a.errorText.getText().toString());
        assertEquals(View.VISIBLE, a.errorText.getVisibility());
        assertEquals(View.GONE, a.activatingProgress.getVisibility());
        assertEquals(0, server.requests.get());
    }

    @Test
    public void menuWithoutActivationOpensTheLicenceScreen() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LicenseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
