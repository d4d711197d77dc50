package com.elrivio.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.PeriodicScheduler;

/**
 * The periodic service with its real scanners, all on loopback or Robolectric's shadows: the network
 * sweep over 127.0.N.x (DHCP info 127.0.N.1, N random so that parallel runs do not see each other's
 * listeners), SSDP sent to a silent loopback socket, Wi-Fi cached results, Bluetooth off.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodicScanServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);

    private ServiceController<PeriodicScanService> start() {
        Intent intent = new Intent(app, PeriodicScanService.class).putExtra(PeriodicScanService.EXTRA_INTERVAL_MINUTES, 5);
        return Robolectric.buildService(PeriodicScanService.class, intent).create().startCommand(0, 1);
    }

    private static String text(Notification n) {
        return n == null ? "" : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private Notification waitFor(int id, String regex) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!text(shadowOf(nm).getNotification(id)).matches(regex) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return shadowOf(nm).getNotification(id);
    }

    @Test
    public void startShowsTheOngoingStatusWithAStopAction() {
        ServiceController<PeriodicScanService> controller = start();
        PeriodicScanService service = controller.get();
        assertEquals(5, service.getIntervalMinutes());
        assertEquals(5001, shadowOf(service).getLastForegroundNotificationId());
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("Iniciando escaneo periódico…", text(n));
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Detener", n.actions[0].title.toString());
        assertTrue(shadowOf(n.actions[0].actionIntent).isServiceIntent());
        assertEquals(PeriodicScanService.ACTION_STOP_PERIODIC_SCAN, shadowOf(n.actions[0].actionIntent).getSavedIntent().getAction());
        assertNotNull(nm.getNotificationChannel("periodic_scan_status"));
        assertNotNull(nm.getNotificationChannel("periodic_scan_alert"));
        controller.destroy();
    }

    @Test
    public void secondCycleAlertsAboutTheNewNetworkDevice() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.4168);
        here.setLongitude(-3.7038);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        WifiManager wm = app.getSystemService(WifiManager.class);
        DhcpInfo dhcp = new DhcpInfo();
        int net = ThreadLocalRandom.current().nextInt(10, 250);
        dhcp.ipAddress = 127 | (net << 16) | (1 << 24);
        dhcp.gateway = 127 | (net << 16) | (254 << 24);
        shadowOf(wm).setDhcpInfo(dhcp);
        wm.setWifiEnabled(true);
        shadowOf(wm).setStartScanSucceeds(false);
        try (DatagramSocket silentSsdp = new DatagramSocket(0, InetAddress.getLoopbackAddress());
             ServerSocket camera = new ServerSocket();
             ServerSocket newcomer = new ServerSocket()) {
            app.getSharedPreferences("scan_prefs", 0).edit().putString("ssdp_target", "127.0.0.1:" + silentSsdp.getLocalPort()).commit();
            camera.bind(new InetSocketAddress("127.0." + net + ".66", 37777));
            ServiceController<PeriodicScanService> controller = start();
            assertTrue(text(waitFor(5001, "\\d\\d:\\d\\d · .*")).endsWith(" · sin novedades"));

            newcomer.bind(new InetSocketAddress("127.0." + net + ".77", 37777));
            controller.startCommand(0, 2);
            Notification alert = waitFor(5002, ".+");
            assertEquals("⚠️ 1 dispositivo(s) NUEVO(s) detectado(s)", String.valueOf(alert.extras.getCharSequence(Notification.EXTRA_TITLE)));
            assertEquals("Dispositivo de red 127.0." + net + ".77", text(alert));
            assertEquals("Dispositivo de red 127.0." + net + ".77", String.valueOf(alert.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
            assertTrue(text(waitFor(5001, "\\d\\d:\\d\\d · .*")).endsWith(" · 1 dispositivo(s) NUEVO(s)"));
            controller.destroy();
        }
    }

    @Test
    public void stopActionEndsTheServiceAndTurnsTheFeatureOff() throws Exception {
        PeriodicScheduler.setEnabled(app, true);
        ServiceController<PeriodicScanService> controller = start();
        PeriodicScanService service = controller.get();
        waitFor(5001, "Escaneando red local…");
        service.onStartCommand(new Intent(app, PeriodicScanService.class).setAction(PeriodicScanService.ACTION_STOP_PERIODIC_SCAN), 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).getNotificationShouldRemoved());
        assertTrue(service.getScanJob().isCancelled());
        assertFalse(PeriodicScheduler.isEnabled(app));
        // The cancelled cycle posts no status notification again.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(nm).getNotification(5001));
        controller.destroy();
    }
}
