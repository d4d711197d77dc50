package com.elrivio.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNsdManager;
import unnamed.ItemHolder;
import unnamed.Level;
import unnamed.NetworkItemAdapter;
import unnamed.ServiceInfo;
import unnamed.SsdpMdnsScanner;

/** The mDNS/SSDP screen against a loopback SSDP responder and an mDNS service given through the NSD shadow. */
@RunWith(RobolectricTestRunner.class)
public class MdnsSsdpTest {
    private DatagramSocket responder;
    private DatagramSocket second;
    private final List<String> requests = new ArrayList<>();
    private Thread responderThread;

    @Before
    public void bindResponder() throws Exception {
        responder = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
        second = new DatagramSocket(new InetSocketAddress("127.0.0.2", 0));
        RuntimeEnvironment.getApplication().getSharedPreferences("scan_prefs", Context.MODE_PRIVATE).edit()
                .putString(SsdpMdnsScanner.SSDP_TARGET_KEY, "127.0.0.1:" + responder.getLocalPort()).commit();
    }

    @After
    public void closeResponder() throws Exception {
        responder.close();
        second.close();
        if (responderThread != null) responderThread.join(2000);
    }

    /** Answers one M-SEARCH: two replies from 127.0.0.1 (camera signature, media server), one from 127.0.0.2 (router). */
    private void answerAsTwoDevices() {
        responderThread = new Thread(() -> {
            try {
                DatagramPacket in = new DatagramPacket(new byte[2048], 2048);
                responder.receive(in);
                requests.add(new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8));
                reply(responder, in, "SERVER: Hikvision-Webs\r\nST: upnp:rootdevice\r\nLOCATION: http://127.0.0.1:8000/d.xml\r\n");
                reply(responder, in, "SERVER: Linux UPnP/1.0\r\nST: urn:schemas-upnp-org:device:MediaServer:1\r\nLOCATION: http://127.0.0.1:9000/m.xml\r\n");
                reply(second, in, "SERVER: Linux UPnP/1.0 miniupnpd/2.1\r\nST: urn:schemas-upnp-org:device:InternetGatewayDevice:1\r\nLOCATION: http://127.0.0.2:5000/igd.xml\r\n");
            } catch (Exception ignored) {
            }
        });
        responderThread.start();
    }

    private static void reply(DatagramSocket from, DatagramPacket to, String headers) throws Exception {
        byte[] b = ("HTTP/1.1 200 OK\r\n" + headers + "\r\n").getBytes(StandardCharsets.UTF_8);
        from.send(new DatagramPacket(b, b.length, to.getSocketAddress()));
    }

    private static void awaitScan(MdnsSsdpActivity activity) throws Exception {
        // mDNS waits 8 s on the main looper's clock; SSDP waits its 5 s receive timeout in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        long deadline = System.currentTimeMillis() + 20_000;
        while (activity.scanner.getScanJob().isActive() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MdnsSsdpActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void scanListsOneRowPerAddressAndSavesTheSession() throws Exception {
        MdnsSsdpActivity activity = Robolectric.buildActivity(MdnsSsdpActivity.class).setup().get();
        answerAsTwoDevices();
        activity.findViewById(R.id.btn_scan).performClick();
        assertEquals(activity.getString(R.string.btn_stop_scan), text(activity, R.id.btn_scan));
        shadowOf(Looper.getMainLooper()).idle();

        NsdManager nsd = (NsdManager) activity.getSystemService(Context.NSD_SERVICE);
        ShadowNsdManager sh = Shadow.extract(nsd);
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName("Salon");
        found.setServiceType("_rtsp._tcp");
        sh.getDiscoveryListeners("_rtsp._tcp.").get(0).onServiceFound(found);
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName("Salon");
        resolved.setServiceType("_rtsp._tcp");
        resolved.setHost(InetAddress.getByName("127.0.0.3"));
        resolved.setPort(554);
        sh.getResolveListeners(found).get(0).onServiceResolved(resolved);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Escaneando...", text(activity, R.id.txt_service_count));

        awaitScan(activity);
        assertTrue(requests.get(0).startsWith("M-SEARCH * HTTP/1.1\r\n"));
        assertEquals("Escaneo completado", text(activity, R.id.txt_status));
        assertEquals("3 servicio(s)", text(activity, R.id.txt_service_count));
        assertEquals(activity.getString(R.string.btn_start_scan), text(activity, R.id.btn_scan));

        // Merged by address, highest confidence first: the camera-signed media server, the RTSP service, the router.
        NetworkItemAdapter adapter = activity.serviceAdapter;
        ServiceInfo merged = (ServiceInfo) adapter.items.get(0);
        assertEquals("Servidor multimedia", merged.category);
        assertEquals("2 servicio(s) anunciado(s)", merged.text);
        assertEquals(8000, merged.port);
        String[][] rows = {
            {"127.0.0.1:8000", "Servidor multimedia", "SSDP", "\u26a0 ALTA", "\u2192 Firma de c\u00e1mara/vigilancia: \"hikvision\""},
            {"127.0.0.3:554", "C\u00e1mara IP (RTSP)", "mDNS", "\u25cf MEDIA", "\u2192 C\u00e1mara IP (RTSP)"},
            {"127.0.0.2:5000", "Router", "SSDP", "\u25cb BAJA", "\u2192 Router"},
        };
        FrameLayout parent = new FrameLayout(activity);
        for (int i = 0; i < rows.length; i++) {
            ItemHolder holder = adapter.onCreateViewHolder(parent);
            adapter.onBindViewHolder(holder, i);
            View row = holder.itemView;
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.txt_service_address)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.txt_service_type)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.txt_service_protocol)).getText().toString());
            assertEquals(rows[i][3], ((TextView) row.findViewById(R.id.txt_service_risk)).getText().toString());
            assertEquals(rows[i][4], ((TextView) row.findViewById(R.id.txt_service_reason)).getText().toString());
        }

        try (Cursor c = activity.historyManager.database.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM scan_results r JOIN scan_sessions s ON s.id = r.session_id WHERE s.module = ?",
                new String[] {"mdns_ssdp"})) {
            c.moveToFirst();
            assertEquals(3, c.getInt(0));
        }

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void silentNetworkShowsTheEmptyState() throws Exception {
        MdnsSsdpActivity activity = Robolectric.buildActivity(MdnsSsdpActivity.class).setup().get();
        activity.findViewById(R.id.btn_scan).performClick();
        awaitScan(activity);
        assertEquals(activity.getString(R.string.mdns_no_services), text(activity, R.id.txt_service_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_services).getVisibility());
    }

    @Test
    public void secondClickStopsTheScan() {
        MdnsSsdpActivity activity = Robolectric.buildActivity(MdnsSsdpActivity.class).setup().get();
        activity.findViewById(R.id.btn_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.scanner.getScanJob().isActive());
        activity.findViewById(R.id.btn_scan).performClick();
        assertEquals("Escaneo detenido", text(activity, R.id.txt_status));
        assertNull(activity.scanner.getScanJob());
        assertEquals(activity.getString(R.string.btn_start_scan), text(activity, R.id.btn_scan));
    }

    @Test
    public void ssdpReplyClassification() {
        SsdpMdnsScanner s = new SsdpMdnsScanner(RuntimeEnvironment.getApplication());
        ServiceInfo cam = s.parseSsdpResponse("HTTP/1.1 200 OK\r\nSERVER: HIKVISION DS-2CD\r\nST: upnp:rootdevice\r\n\r\n", "127.0.0.1");
        assertEquals(Level.HIGH, cam.confidence);
        assertEquals("Firma de c\u00e1mara/vigilancia: \"hikvision\"", cam.evidence);
        assertEquals(0, cam.port);
        ServiceInfo router = s.parseSsdpResponse("st: urn:schemas-upnp-org:device:InternetGatewayDevice:1\nlocation: http://127.0.0.2:5000/igd.xml\n", "127.0.0.2");
        assertEquals("Router", router.category);
        assertEquals(Level.LOW, router.confidence);
        assertEquals(5000, router.port);
        ServiceInfo tv = s.parseSsdpResponse("ST: urn:schemas-upnp-org:device:MediaRenderer:1\r\nLOCATION: http://127.0.0.4/d.xml\r\n", "127.0.0.4");
        assertEquals("Smart TV / Altavoz", tv.category);
        assertEquals(80, tv.port);
        ServiceInfo other = s.parseSsdpResponse("garbage\r\nLOCATION: not a url\r\n", "127.0.0.5");
        assertEquals("Dispositivo UPnP", other.category);
        assertEquals(0, other.port);
    }
}
