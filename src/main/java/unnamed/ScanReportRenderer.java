/*
 * Draws a scan report onto an Android Canvas and computes a fingerprint for a scan session. The
 * constructor builds a fixed monospace paint for each text role. drawRow and drawDeviceEntry use
 * these paints, and each returns the next baseline y, so callers chain rows by passing the
 * returned y into the next call. sessionDigest is static and uses no paints: it writes a session
 * and its devices in a fixed order into one text, hashes that with SHA-256 and returns the bytes
 * as two-digit lowercase hex.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.elrivio.scan.ScanDetailActivity;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

public final class ScanReportRenderer {
	public final ScanDetailActivity activity;
	public final Paint titlePaint;
	public final Paint subtitlePaint;
	public final Paint warningPaint;
	public final Paint labelPaint;
	public final Paint valuePaint;
	public final Paint deviceNamePaint;
	public final Paint highRiskPaint;
	public final Paint mediumRiskPaint;
	public final Paint lowRiskPaint;
	public final Paint detailPaint;
	public final Paint dividerPaint;
	public final Paint hintPaint;
	public final Paint accentPaint;
	public final Paint footerPaint;

	public ScanReportRenderer(ScanDetailActivity activity) {
		this.activity = activity;

		// Colors are ARGB ints with full alpha; text sizes are in canvas units, from 8 for hints
		// and footer up to 22 for the title.
		Paint titlePaint = new Paint();
		titlePaint.setColor(0xff22d3ee);
		titlePaint.setTextSize(22.0f);
		titlePaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
		titlePaint.setAntiAlias(true);
		this.titlePaint = titlePaint;

		Paint subtitlePaint = new Paint();
		subtitlePaint.setColor(0xff64748b);
		subtitlePaint.setTextSize(10.0f);
		subtitlePaint.setTypeface(Typeface.MONOSPACE);
		subtitlePaint.setAntiAlias(true);
		this.subtitlePaint = subtitlePaint;

		Paint warningPaint = new Paint();
		warningPaint.setColor(0xfff97316);
		warningPaint.setTextSize(12.0f);
		warningPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
		warningPaint.setAntiAlias(true);
		this.warningPaint = warningPaint;

		Paint labelPaint = new Paint();
		labelPaint.setColor(0xff64748b);
		labelPaint.setTextSize(10.0f);
		labelPaint.setTypeface(Typeface.MONOSPACE);
		labelPaint.setAntiAlias(true);
		this.labelPaint = labelPaint;

		Paint valuePaint = new Paint();
		valuePaint.setColor(0xff1e293b);
		valuePaint.setTextSize(10.0f);
		valuePaint.setTypeface(Typeface.MONOSPACE);
		valuePaint.setAntiAlias(true);
		this.valuePaint = valuePaint;

		Paint deviceNamePaint = new Paint();
		deviceNamePaint.setColor(0xff0f172a);
		deviceNamePaint.setTextSize(11.0f);
		deviceNamePaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
		deviceNamePaint.setAntiAlias(true);
		this.deviceNamePaint = deviceNamePaint;

		Paint highRiskPaint = new Paint();
		highRiskPaint.setColor(0xffef4444);
		highRiskPaint.setTextSize(10.0f);
		highRiskPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
		highRiskPaint.setAntiAlias(true);
		this.highRiskPaint = highRiskPaint;

		Paint mediumRiskPaint = new Paint();
		mediumRiskPaint.setColor(0xfff97316);
		mediumRiskPaint.setTextSize(10.0f);
		mediumRiskPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
		mediumRiskPaint.setAntiAlias(true);
		this.mediumRiskPaint = mediumRiskPaint;

		Paint lowRiskPaint = new Paint();
		lowRiskPaint.setColor(0xff64748b);
		lowRiskPaint.setTextSize(10.0f);
		lowRiskPaint.setTypeface(Typeface.MONOSPACE);
		lowRiskPaint.setAntiAlias(true);
		this.lowRiskPaint = lowRiskPaint;

		Paint detailPaint = new Paint();
		detailPaint.setColor(0xff475569);
		detailPaint.setTextSize(9.0f);
		detailPaint.setTypeface(Typeface.MONOSPACE);
		detailPaint.setAntiAlias(true);
		this.detailPaint = detailPaint;

		// Sets only color and a 0.5 stroke width because it draws the divider line under each
		// device, not text.
		Paint dividerPaint = new Paint();
		dividerPaint.setColor(0xffe2e8f0);
		dividerPaint.setStrokeWidth(0.5f);
		this.dividerPaint = dividerPaint;

		Paint hintPaint = new Paint();
		hintPaint.setColor(0xff94a3b8);
		hintPaint.setTextSize(8.0f);
		hintPaint.setTypeface(Typeface.MONOSPACE);
		hintPaint.setAntiAlias(true);
		this.hintPaint = hintPaint;

		Paint accentPaint = new Paint();
		accentPaint.setColor(0xff64748b);
		accentPaint.setTextSize(8.0f);
		accentPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
		accentPaint.setAntiAlias(true);
		this.accentPaint = accentPaint;

		Paint footerPaint = new Paint();
		footerPaint.setColor(0xff334155);
		footerPaint.setTextSize(8.0f);
		footerPaint.setTypeface(Typeface.MONOSPACE);
		footerPaint.setAntiAlias(true);
		this.footerPaint = footerPaint;
	}

	// SHA-256 hex digest over the session fields and its sorted devices.
	public static String sessionDigest(ScanSession session, List devices) {
		try {
			StringBuilder canonical = new StringBuilder();
			// Fields are joined with '|' in a fixed order, and each null optional field becomes
			// empty text, so a null field and an empty one produce the same hash.
			canonical.append("session:")
				.append(session.id)
				.append('|')
				.append(session.timestamp)
				.append('|')
				.append(session.scanType)
				.append('|');
			String networkName = session.ssid;
			if (networkName == null) {
				networkName = "";
			}
			canonical.append(networkName)
				.append('|');
			// Latitude and longitude are objects and are appended through their string forms.
			Object latitude = session.latitude;
			if (latitude == null) {
				latitude = "";
			}
			canonical.append(latitude)
				.append('|');
			Object longitude = session.longitude;
			if (longitude == null) {
				longitude = "";
			}
			canonical.append(longitude)
				.append('|');
			String notes = session.location;
			if (notes == null) {
				notes = "";
			}
			canonical.append(notes);
			canonical.append('\n');
			// Devices are sorted with DeviceComparator(6) before they are written, one line each,
			// so the canonical text follows that order rather than the caller's list order.
			for (ScanDevice device : (List<ScanDevice>) TextFormatter.sortedWith(devices, new DeviceComparator(6))) {
				canonical.append("device:")
					.append(device.id)
					.append('|')
					.append(device.type)
					.append('|')
					.append(device.label)
					.append('|');
				String deviceName = device.name;
				if (deviceName == null) {
					deviceName = "";
				}
				canonical.append(deviceName)
					.append('|')
					.append(device.riskLevel)
					.append('|');
				String details = device.details;
				if (details == null) {
					details = "";
				}
				canonical.append(details)
					.append('\n');
			}
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			String canonicalString = canonical.toString();
			// TextCharsets.DEFAULT fixes the byte encoding; changing it, a prefix or a separator
			// changes every digest.
			byte[] bytes = canonicalString.getBytes(TextCharsets.DEFAULT);
			byte[] digestBytes = digest.digest(bytes);
			StringBuilder hexString = new StringBuilder();
			hexString.append("");
			int index = 0;
			for (byte b : digestBytes) {
				index++;
				if (index > 1) {
					hexString.append("");
				}
				// Each byte becomes exactly two hex digits, so a negative byte such as -1 prints
				// as ff rather than with a sign.
				hexString.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
			}
			hexString.append("");
			return hexString.toString();
		} catch (Throwable throwable) {
			// Any failure, such as a missing SHA-256 provider, propagates unchanged rather than
			// being wrapped.
			throw rethrow(throwable);
		}
	}

	public final float drawDeviceEntry(Canvas canvas, float f, int i, ScanDevice device) {
		canvas.drawText(StringConcat.concat("#", i), 40.0F, f, this.deviceNamePaint);
		String label = device.label;
		String details = device.details;
		String name = device.name;
		canvas.drawText(label, 70.0F, f, this.deviceNamePaint);
		String risk = device.riskLevel;
		// riskLevel must be non-null; HIGH and MEDIUM get their own colors and labels, and every
		// other value is drawn with the low-risk paint and label.
		Paint riskPaint = risk.equals("HIGH") ? this.highRiskPaint : risk.equals("MEDIUM") ? this.mediumRiskPaint : this.lowRiskPaint;
		canvas.drawText(risk.equals("HIGH") ? "ALTA" : risk.equals("MEDIUM") ? "MEDIA" : "BAJA", 515.0F, f, riskPaint);
		float nameY = f + 16.0F;
		Paint detailPaint = this.detailPaint;
		// Empty names and the placeholder "(Sin nombre)" are skipped, and the following lines move
		// up by 14.
		if (name != null && name.length() != 0 && !name.equals("(Sin nombre)")) {
			canvas.drawText("Nombre: " + name, 56.0F, nameY, detailPaint);
			nameY += 14.0F;
		}
		// Known type codes map to a readable Spanish name, and any other code is printed as it is;
		// type must be non-null.
		String typeText = device.type.equals("wifi_ap") ? "Punto de acceso Wi-Fi" :
			device.type.equals("bluetooth") ? "Dispositivo Bluetooth" :
				device.type.equals("ssdp") ? "Servicio SSDP/UPnP" :
					device.type.equals("network") ? "Dispositivo de red" :
					device.type; // fallback
		canvas.drawText("Tipo: " + typeText, 56.0F, nameY, detailPaint);
		nameY += 14.0F;
		if (details != null && details.length() != 0) {
			canvas.drawText("Detalles: " + details, 56.0F, nameY, detailPaint);
			nameY += 14.0F;
		}
		nameY += 4.0F;
		canvas.drawLine(56.0F, nameY, 555.0F, nameY, this.dividerPaint);
		return nameY + 8.0F;
	}

	/**
	 * Label at x 40 and value at x 140 share baseline f; returns f + 16 so rows stack 16 units
	 * apart.
	 */
	public final float drawRow(Canvas canvas, float f, String label, String value) {
		canvas.drawText(label, 40.0F, f, this.labelPaint);
		canvas.drawText(value, 140.0F, f, this.valuePaint);
		return f + 16.0F;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
