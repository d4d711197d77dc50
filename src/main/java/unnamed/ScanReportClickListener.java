/*
 * Handles a click on the scan detail screen. Id 0 closes the activity. Any other id builds a PDF
 * report of the activity's session and devices, saves it under the app's files directory and
 * offers it through a share chooser. A running y position is passed through the renderer's row and
 * device-entry helpers, and it decides where each page break falls. The saved file becomes a
 * content URI by matching it against the file provider's configured roots, and any failure along
 * the way is logged and ends the click without sharing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.elrivio.scan.ScanDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ScanReportClickListener implements View.OnClickListener {
    /**
     * Supplies the session, the device list, the renderer and finish(). They are read at click
     * time, so the report reflects whatever the activity holds at that moment.
     */
    public final ScanDetailActivity activity;
    /**
     * Selects the action: 0 closes the activity, and any other value exports and shares the
     * report.
     */
    public final int classId;

    public ScanReportClickListener(ScanDetailActivity activity, int classId) {
        this.classId = classId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        File file;
        ScanDetailActivity scanDetailActivity = this.activity;
        switch (this.classId) {
            case 0:
                scanDetailActivity.finish();
                return;
            default:
                // Without a session the click does nothing at all, not even logging.
                ScanSession scanSession = scanDetailActivity.session;
                if (scanSession != null) {
                    ScanReportRenderer scanReportRenderer = scanDetailActivity.pdfExporter;
                    // A missing renderer is reported under the name pdfGenerator, and the click
                    // ends by throwing.
                    if (scanReportRenderer == null) {
                        Checks.throwUninitialized("pdfGenerator");
                        throw null;
                    }
                    List<ScanDevice> list = scanDetailActivity.devices;
                    // Fails fast with a NullPointerException if the device list is null.
                    list.getClass();
                    Context context = scanReportRenderer.activity;
                    Paint paint = scanReportRenderer.titlePaint;
                    Paint paint2 = scanReportRenderer.subtitlePaint;
                    Paint paint3 = scanReportRenderer.hintPaint;
                    Paint paint4 = scanReportRenderer.accentPaint;
                    Paint paint5 = scanReportRenderer.warningPaint;
                    Paint paint6 = scanReportRenderer.valuePaint;
                    Paint paint7 = scanReportRenderer.dividerPaint;
                    Paint paint8 = scanReportRenderer.footerPaint;
                    Double d = scanSession.longitude;
                    // The session timestamp feeds the date row, the footer, the file name and the
                    // share subject, so all four agree.
                    long j = scanSession.timestamp;
                    PdfDocument pdfDocument = new PdfDocument();
                    PdfDocument.Page startPage = null;
                    try {
                        // Pages are 595 by 842 points and numbered from 1; i3 carries the number
                        // forward for later pages.
                        startPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(595, 842, 1).create());
                        Canvas canvas = startPage.getCanvas();
                        canvas.drawText("ProbeKit", 40.0f, 62.0f, paint);
                        canvas.drawText("Informe de escaneo de seguridad", 40.0f, 78.0f, paint2);
                        canvas.drawLine(40.0f, 92.0f, 555.0f, 92.0f, paint7);
                        canvas.drawText("DATOS DEL ESCANEO", 40.0f, 116.0f, paint5);
                        // Display dates use a Spanish locale with second precision, and the same
                        // string reappears in the footer.
                        String format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", new Locale("es", "ES")).format(new Date(j));
                        format.getClass();
                        // drawRow receives the row's y, and its result becomes the y of the next
                        // row. Rows therefore stack in call order, and a skipped optional row
                        // leaves no gap.
                        float drawRow = scanReportRenderer.drawRow(canvas, 136.0f, "Fecha:", format);
                        String str = scanSession.scanType;
                        // A null scan type throws a NullPointerException here, which the outer
                        // catch handles; an unknown value is printed as stored.
                        switch (str) {
                            case "network":
                                str = "Escáner de red local";
                                break;
                            case "bluetooth":
                                str = "Bluetooth scan";
                                break;
                            case "wifi_ap":
                                str = "Wi-Fi AP scan";
                                break;
                            case "mdns_ssdp":
                                str = "mDNS / SSDP";
                                break;
                        }
                        float drawRow2 = scanReportRenderer.drawRow(canvas, drawRow, "Módulo:", str);
                        String str2 = scanSession.ssid;
                        if (str2 != null) {
                            drawRow2 = scanReportRenderer.drawRow(canvas, drawRow2, "Red Wi-Fi:", str2);
                        }
                        Double d2 = scanSession.latitude;
                        // The row needs both coordinates and shows latitude first. String.format
                        // uses the default locale, so the decimal separator can differ between
                        // devices.
                        if (d2 != null && d != null) {
                            drawRow2 = scanReportRenderer.drawRow(canvas, drawRow2, "Coordenadas:", String.format("%.6f", Arrays.copyOf(new Object[]{d2}, 1)) + ", " + String.format("%.6f", Arrays.copyOf(new Object[]{d}, 1)));
                        }
                        String str3 = scanSession.location;
                        if (str3 != null) {
                            drawRow2 = scanReportRenderer.drawRow(canvas, drawRow2, "Ubicación:", str3);
                        }
                        // This count includes every device, whatever its risk level.
                        float drawRow3 = scanReportRenderer.drawRow(canvas, drawRow2, "Dispositivos:", String.valueOf(list.size()));
                        // Severity matching is exact and case-sensitive. A null severity throws and
                        // ends in the failure branch below.
                        int highCount;
                        if (list.isEmpty()) {
                            highCount = 0;
                        } else {
                            Iterator<ScanDevice> it = list.iterator();
                            highCount = 0;
                            while (it.hasNext()) {
                                // The counter is incremented before the test. An int that wraps
                                // past its maximum turns negative, and the < 0 check catches
                                // exactly that.
                                if (((ScanDevice) it.next()).riskLevel.equals("HIGH") && (highCount = highCount + 1) < 0) {
                                    CountOverflow.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        int mediumCount;
                        if (list.isEmpty()) {
                            mediumCount = 0;
                        } else {
                            Iterator<ScanDevice> it2 = list.iterator();
                            mediumCount = 0;
                            while (it2.hasNext()) {
                                if (((ScanDevice) it2.next()).riskLevel.equals("MEDIUM") && (mediumCount = mediumCount + 1) < 0) {
                                    CountOverflow.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        // This row appears only when at least one device is HIGH or MEDIUM; other
                        // levels are never counted.
                        if (highCount > 0 || mediumCount > 0) {
                            drawRow3 = scanReportRenderer.drawRow(canvas, drawRow3, "Sospechosos:", highCount + " alta, " + mediumCount + " media");
                        }
                        // The divider sits 12 points under the last row. The section heading is 24
                        // points below it, and the first entry another 24 lower.
                        float f = drawRow3 + 12.0f;
                        canvas.drawLine(40.0f, f, 555.0f, f, paint7);
                        float f2 = f + 24.0f;
                        canvas.drawText("DISPOSITIVOS ENCONTRADOS", 40.0f, f2, paint5);
                        float f3 = f2 + 24.0f;
                        // i3 counts pages, and i4 numbers devices from 1 in list order.
                        int i3 = 1;
                        int i4 = 0;
                        for (ScanDevice scanDevice : list) {
                            i4++;
                            // Start a new page once the bottom margin is reached
                            if (f3 > 742.0f) {
                                pdfDocument.finishPage(startPage);
                                i3++;
                                PdfDocument.Page startPage2 = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(595, 842, i3).create());
                                canvas = startPage2.getCanvas();
                                startPage = startPage2;
                                // Continuation pages start 40 points from the top and repeat no
                                // headings.
                                f3 = 40.0f;
                            }
                            canvas.getClass();
                            // drawDeviceEntry returns the y for the next entry. The check above
                            // runs before each entry, so an entry starting at y 742 or less is
                            // drawn on the current page however tall it is.
                            f3 = scanReportRenderer.drawDeviceEntry(canvas, f3, i4, scanDevice);
                        }
                        // An empty list still gets its section heading, followed by a single
                        // notice line.
                        if (list.isEmpty()) {
                            canvas.drawText("No se encontraron dispositivos en este escaneo.", 40.0f, f3, paint6);
                            f3 += 16.0f;
                        }
                        // The footer starts 24 points below the content but never higher than y
                        // 752, which pins it near the bottom of short reports. For example,
                        // content ending at 500 gives 752, and content ending at 780 gives 804.
                        float max = Math.max(f3 + 24.0f, 752.0f);
                        // The footer needs 50 points below its divider: if they do not fit, it goes
                        // on a page of its own.
                        if (max + 50.0f > 842.0f) {
                            pdfDocument.finishPage(startPage);
                            i3++;
                            startPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(595, 842, i3).create());
                            canvas = startPage.getCanvas();
                            // For example, 804 + 50 = 854 exceeds 842, so the footer moves to a
                            // new page at 752.
                            max = 752.0f;
                        }
                        canvas.drawLine(40.0f, max, 555.0f, max, paint7);
                        // Footer lines fall at max+16, +28, +40 and +50, which is where the
                        // 50-point allowance comes from.
                        float f4 = max + 16.0f;
                        canvas.drawText("Generado por ProbeKit · reports.example · " + format, 40.0f, f4, paint3);
                        float f5 = f4 + 12.0f;
                        canvas.drawText("Este informe es orientativo. Los resultados no constituyen prueba forense.", 40.0f, f5, paint3);
                        float f6 = f5 + 12.0f;
                        // The renderer computes the digest from the session and the device list;
                        // it is also logged once the file is saved.
                        String sessionDigest = ScanReportRenderer.sessionDigest(scanSession, list);
                        canvas.drawText("Huella de integridad (SHA-256) — verificable reabriendo esta sesión en la app:", 40.0f, f6, paint4);
                        canvas.drawText(sessionDigest, 40.0f, f6 + 10.0f, paint8);
                        pdfDocument.finishPage(startPage);
                        File filesDir = context.getFilesDir();
                        Date date = new Date(j);
                        Locale locale = Locale.US;
                        // Locale.US keeps the file name in ASCII digits whatever the device
                        // locale. The name depends only on the timestamp, so exporting the same
                        // session again overwrites the earlier file.
                        String format2 = new SimpleDateFormat("yyyyMMdd_HHmmss", locale).format(date);
                        StringBuilder sb = new StringBuilder("ProbeKit_");
                        sb.append(format2);
                        sb.append(".pdf");
                        String sb2 = sb.toString();
                        File file2 = new File(filesDir, "reports");
                        // mkdirs returns false when the folder already exists and its result is
                        // ignored; a real failure surfaces as an exception from the stream below.
                        file2.mkdirs();
                        file = new File(file2, sb2);
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            // On a write failure the stream is closed before the error propagates
                            // to the outer catch.
                            pdfDocument.writeTo(fileOutputStream);
                        } catch (Throwable th) {
                            Locations.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        fileOutputStream.close();
                        // The document is closed here only after a successful write; the failure
                        // path closes it on its own.
                        pdfDocument.close();
                        Log.d("PdfReport", "Report saved: " + file.getAbsolutePath() + " (hash=" + sessionDigest + ")");
                    } catch (Exception e) {
                        // Any failure leaves file null, which skips the share step. A page still
                        // open is finished first, since close() refuses a document with one.
                        Log.e("PdfReport", "Failed to generate report", e);
                        file = null;
                        try {
                            pdfDocument.finishPage(startPage);
                        } catch (Exception ignored) {
                        }
                        pdfDocument.close();
                    }
                    if (file != null) {
                        // The provider authority is the package name followed by .fileprovider,
                        // and the path configuration is looked up under it.
                        String str4 = context.getPackageName() + ".fileprovider";
                        ProviderConfig providerConfig = FileProvider.getPathStrategy(context, str4, 0);
                        String canonicalPath;
                        try {
                            // The canonical form resolves symbolic links and dot segments, so
                            // prefix matching against the roots compares like with like.
                            canonicalPath = file.getCanonicalPath();
                        } catch (IOException unused) {
                            Logger.reportFailure(file, "Failed to resolve canonical path for ");
                            // A path that cannot be resolved is logged and sharing is skipped,
                            // while the file stays on disk.
                            return;
                        }
                        // Pick the most specific configured root that contains the file
                        Map.Entry entry = null;
                        for (Map.Entry entry2 : (Set<Map.Entry>) providerConfig.roots.entrySet()) {
                            String path = ((File) entry2.getValue()).getPath();
                            // Appending a slash stops a root such as /files from matching
                            // /files2/a.pdf. A file equal to the root itself never matches.
                            if (FileProvider.removeTrailingSlash(canonicalPath).startsWith(FileProvider.removeTrailingSlash(path).concat("/"))
                                    && (entry == null || path.length() > ((File) entry.getValue()).getPath().length())) {
                                entry = entry2;
                            }
                        }
                        if (entry != null) {
                            String rootPath = ((File) entry.getValue()).getPath();
                            // For example, root /data/files and file /data/files/reports/a.pdf
                            // give reports/a.pdf, with or without a trailing slash on the root.
                            String relativePath = rootPath.endsWith("/") ? canonicalPath.substring(rootPath.length())
                                    : canonicalPath.substring(rootPath.length() + 1);
                            // The URI path is the encoded root name, a slash, and then the
                            // relative path encoded with its slashes kept.
                            Uri build = new Uri.Builder().scheme("content").authority(providerConfig.authority).encodedPath(Uri.encode((String) entry.getKey()) + "/" + Uri.encode(relativePath, "/")).build();
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("application/pdf");
                            intent.putExtra(Intent.EXTRA_STREAM, build);
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Informe ProbeKit - " + new SimpleDateFormat("dd/MM/yyyy", new Locale("es", "ES")).format(new Date(j)));
                            // Lets the receiving app read the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Intent createChooser = Intent.createChooser(intent, "Compartir informe");
                            // Needed when starting an activity from a context that is not an Activity.
                            createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(createChooser);
                        } else {
                            // Without a matching root no URI can be built, so the only result is a
                            // log entry.
                            Logger.reportFailure(canonicalPath, "Failed to find configured root that contains ");
                        }
                    }
                    return;
                }
                return;
        }
    }
}
