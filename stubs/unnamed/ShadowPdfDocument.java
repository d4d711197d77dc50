// Stand-in for the native side of android.graphics.pdf.PdfDocument, which Robolectric lacks: a
// Robolectric shadow that tests and the start register (@Config(shadows = ShadowPdfDocument.class)).
// Each page gets a real Canvas over a page-size Bitmap, so the app's drawing code runs unchanged;
// writeTo writes a valid PDF with one blank page of the same size per finished page (the drawing
// itself is not carried into the file).
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private static Bitmap pageBitmap;
    private final ArrayList<String> pages = new ArrayList<>();

    @Implementation
    protected long nativeCreateDocument() {
        return 1L;
    }

    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) throws Exception {
        // A bare native canvas (no Canvas object of our own), so the page's canvas is its only owner.
        pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Method initRaster = Canvas.class.getDeclaredMethod("nInitRaster", long.class);
        initRaster.setAccessible(true);
        return (Long) initRaster.invoke(null, pageBitmap.getNativeInstance());
    }

    @Implementation
    protected void nativeFinishPage(long document) {
        pages.add("[0 0 " + pageBitmap.getWidth() + " " + pageBitmap.getHeight() + "]");
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        ArrayList<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(i + 3).append(" 0 R ");
        }
        write(pdf, "%PDF-1.4\n");
        offsets.add(pdf.size());
        write(pdf, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets.add(pdf.size());
        write(pdf, "2 0 obj\n<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>\nendobj\n");
        for (int i = 0; i < pages.size(); i++) {
            offsets.add(pdf.size());
            write(pdf, (i + 3) + " 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox " + pages.get(i) + " >>\nendobj\n");
        }
        int xref = pdf.size();
        write(pdf, "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            write(pdf, String.format("%010d 00000 n \n", offset));
        }
        write(pdf, "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    @Implementation
    protected void nativeClose(long document) {
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }
}
