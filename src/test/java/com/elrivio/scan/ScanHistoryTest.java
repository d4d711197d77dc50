package com.elrivio.scan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import unnamed.HistoryStore;
import unnamed.ScanDatabase;
import unnamed.ShadowPdfDocument;

/** History list, detail, PDF export and share, and the two deletes, from sessions saved in the store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanHistoryTest.CountingPdfDocument.class)
public class ScanHistoryTest {
    private static final long NETWORK_TIME = 1_700_000_000_000L;
    private ScanDatabase db;
    private long networkId;

    @Before
    public void saveSessions() {
        db = new HistoryStore(RuntimeEnvironment.getApplication()).database;
        networkId = db.insertSession(NETWORK_TIME, null, null, "CasaWifi", "network");
        db.insertResult(networkId, "network", "127.0.0.2", "Cámara", "HIGH", "Puerto RTSP abierto");
        db.insertResult(networkId, "network", "127.0.0.3", null, "LOW", null);
        db.insertSession(NETWORK_TIME + 60_000, null, null, null, "wifi_ap");
        long bt = db.insertSession(NETWORK_TIME + 120_000, 40.4168, -3.7038, null, "bluetooth");
        db.insertResult(bt, "bluetooth", "AA:BB:CC:DD:EE:FF", "Tag", "MEDIUM", null);
    }

    /** Counts the documents created and not yet closed. */
    @Implements(PdfDocument.class)
    public static class CountingPdfDocument extends ShadowPdfDocument {
        static int open;

        @Implementation
        protected long nativeCreateDocument() {
            open++;
            return super.nativeCreateDocument();
        }

        @Implementation
        protected void nativeClose(long document) {
            open--;
        }
    }

    @SuppressWarnings("unchecked")
    private static int openDatabases() {
        return ((Map<SQLiteDatabase, Object>) ReflectionHelpers.getStaticField(SQLiteDatabase.class, "sActiveDatabases")).size();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ScanDetailActivity openNetworkDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanDetailActivity.class).putExtra("session_id", networkId);
        return Robolectric.buildActivity(ScanDetailActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsSessionsNewestFirstAndOpensTheDetail() {
        ScanHistoryActivity history = Robolectric.buildActivity(ScanHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_history);
        assertEquals(3, list.getRowCount());
        assertEquals("Bluetooth", text(list.getRowAt(0), R.id.txt_history_type));
        assertEquals(View.VISIBLE, list.getRowAt(0).findViewById(R.id.txt_history_location).getVisibility());
        assertEquals("0 dispositivo(s)", text(list.getRowAt(1), R.id.txt_history_count));
        assertEquals(View.GONE, list.getRowAt(1).findViewById(R.id.txt_history_location).getVisibility());
        View network = list.getRowAt(2);
        assertEquals("Red local", text(network, R.id.txt_history_type));
        assertEquals("2 dispositivo(s)", text(network, R.id.txt_history_count));
        assertEquals(View.GONE, network.findViewById(R.id.txt_history_location).getVisibility());
        // Binding the rows again leaves no database open (a collected one only lowers the count).
        int open = openDatabases();
        history.historyAdapter.notifyChanged();
        assertTrue(openDatabases() <= open);

        network.performClick();
        Intent started = shadowOf(history).getNextStartedActivity();
        assertEquals(ScanDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Long.valueOf(networkId), started.getExtras().get("session_id"));

        ScanDetailActivity detail = Robolectric.buildActivity(ScanDetailActivity.class, started).setup().get();
        TextView summary = detail.findViewById(R.id.txt_detail_summary);
        assertEquals("2 dispositivo(s) · 1 sospecha alta", summary.getText().toString());
        assertEquals(detail.getColor(R.color.red), summary.getCurrentTextColor());
        assertEquals("Red: CasaWifi", text(detail.getWindow().getDecorView(), R.id.txt_detail_wifi));
        RecyclerView devices = detail.findViewById(R.id.recycler_detail);
        assertEquals(2, devices.getRowCount());
        devices.getRowAt(0).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void exportWritesThePdfAndSharesItThroughTheProvider() throws Exception {
        ScanDetailActivity detail = openNetworkDetail();
        detail.findViewById(R.id.btn_export_pdf).performClick();

        String name = "ProbeKit_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(NETWORK_TIME)) + ".pdf";
        File file = new File(detail.getFilesDir(), "reports/" + name);
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertTrue(new String(bytes, "US-ASCII").startsWith("%PDF-"));

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.elrivio.scan.fileprovider/reports/" + name, uri.toString());
        try (InputStream in = detail.getContentResolver().openInputStream(uri)) {
            assertNotNull(in);
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void failedExportClosesTheDocumentAndSharesNothing() throws Exception {
        ScanDetailActivity detail = openNetworkDetail();
        assertTrue(new File(detail.getFilesDir(), "reports").createNewFile());
        int open = CountingPdfDocument.open;
        detail.findViewById(R.id.btn_export_pdf).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(open, CountingPdfDocument.open);
    }

    @Test
    public void footerThatDoesNotFitGoesOnANewPage() throws Exception {
        // Eight named entries with details end at y = 804: the footer's 50 points no longer fit.
        long id = db.insertSession(NETWORK_TIME + 180_000, null, null, null, "network");
        for (int i = 0; i < 8; i++) {
            db.insertResult(id, "network", "127.0.0." + (10 + i), "Equipo " + i, "LOW", "Sin puertos");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanDetailActivity.class).putExtra("session_id", id);
        ScanDetailActivity detail = Robolectric.buildActivity(ScanDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.btn_export_pdf).performClick();
        File[] reports = new File(detail.getFilesDir(), "reports").listFiles();
        assertEquals(1, reports.length);
        assertTrue(new String(Files.readAllBytes(reports[0].toPath()), "US-ASCII").contains("/Count 2"));
    }

    @Test
    public void deleteOneSessionThenDeleteAll() {
        ScanDetailActivity detail = openNetworkDetail();
        detail.findViewById(R.id.btn_delete_session).performClick();
        confirm();
        assertTrue(detail.isFinishing());
        assertTrue(db.getResultsForSession(networkId).isEmpty());

        ScanHistoryActivity history = Robolectric.buildActivity(ScanHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_history);
        assertEquals(2, list.getRowCount());
        history.findViewById(R.id.btn_delete_all).performClick();
        confirm();
        assertEquals(View.VISIBLE, history.findViewById(R.id.txt_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(db.getSessions().isEmpty());
        assertEquals(0L, android.database.DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "scan_results"));
    }
}
