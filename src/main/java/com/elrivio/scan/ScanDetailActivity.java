/*
 * Shows one saved scan session. The session id comes from the intent, and the screen closes at
 * once if it is missing. All sessions are loaded and searched for a matching id, and that
 * session's device results are fetched. The screen then fills in the date, a module label, an
 * optional network name and location, a risk summary coloured by severity, and the device list.
 * Last, it wires the back, PDF export and delete buttons.
 */
package com.elrivio.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.CountOverflow;
import unnamed.DeleteSessionClickListener;
import unnamed.DeviceCallback;
import unnamed.DeviceListAdapter;
import unnamed.EmptyList;
import unnamed.HistoryStore;
import unnamed.ScanDatabase;
import unnamed.ScanDevice;
import unnamed.ScanReportClickListener;
import unnamed.ScanReportRenderer;
import unnamed.ScanSession;
import unnamed.DetectorHost;

public final class ScanDetailActivity extends DetectorHost {

   public List devices = EmptyList.INSTANCE;
   public HistoryStore historyManager;
   public ScanReportRenderer pdfExporter;
   public ScanSession session;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_scan_detail);
      this.historyManager = new HistoryStore(this);
      this.pdfExporter = new ScanReportRenderer(this);

      // -1 is the default when the extra is absent. The activity then finishes before any view is
      // filled.
      long sessionId = getIntent().getLongExtra("session_id", -1);
      if (sessionId == -1) {
         finish();
         return;
      }

      // A ScanDatabase is opened directly with this file name and version 2, and its sessions are
      // searched one by one. If no id matches, session stays null.
      List allSessions = new ScanDatabase(this, "chacalscan.db", null, 2).getSessions();
      ScanSession session = null;
      Iterator it = allSessions.iterator();
      while (it.hasNext()) {
         ScanSession s = (ScanSession) it.next();
         if (s.id == sessionId) {
            session = s;
            break;
         }
      }
      this.session = session;
      HistoryStore hs = this.historyManager;
      // The device results come through the HistoryStore's database, cast to ScanDatabase.
      this.devices = ((ScanDatabase) hs.database).getResultsForSession(sessionId);
      // Without a matching session, the layout stays shown but no text is filled in and no
      // listener is attached.
      if (session == null) return;
      Double lat = session.latitude;
      Double lng = session.longitude;
      String type = session.scanType;
      this.findViewById(R.id.btn_back).setOnClickListener(new ScanReportClickListener(this, 0));
      // Date takes epoch milliseconds, so session.timestamp is formatted as day/month/year with a
      // 24-hour time.
      SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", new Locale("es", "ES"));
      String dateStr = sdf.format(new Date(session.timestamp));
      ((TextView) this.findViewById(R.id.txt_detail_date)).setText(dateStr);
      String typeLabel;
      // Known scan types map to fixed labels. Any other value is shown as stored.
      switch (type) {
         case "network": {
            typeLabel = "Escáner de red local";
            break;
         }
         case "wifi_ap": {
            typeLabel = "Wi-Fi AP scan";
            break;
         }
         case "bluetooth": {
            typeLabel = "Bluetooth scan";
            break;
         }
         case "mdns_ssdp": {
            typeLabel = "mDNS / SSDP";
            break;
         }
         default: {
            typeLabel = type;
            break;
         }
      }
      ((TextView) this.findViewById(R.id.txt_detail_module)).setText(typeLabel);
      TextView txtWifi = this.findViewById(R.id.txt_detail_wifi);
      // The network row is removed from the layout (GONE) when the session has no SSID.
      if (session.ssid != null) {
         txtWifi.setText("Red: " + session.ssid);
         txtWifi.setVisibility(View.VISIBLE);
      } else {
         txtWifi.setVisibility(View.GONE);
      }
      TextView txtLocation = this.findViewById(R.id.txt_detail_location);
      // Location is shown only when both coordinates are present, each with six decimal places.
      if (lat != null && lng != null) {
         txtLocation.setText("\ud83d\udccd " + String.format("%.6f", new Object[]{lat}) + ", " + String.format("%.6f", new Object[]{lng}));
         txtLocation.setVisibility(View.VISIBLE);
      } else {
         txtLocation.setVisibility(View.GONE);
      }
      // Counts devices whose riskLevel is exactly "HIGH"; the match is case-sensitive. The < 0
      // test only fires if the counter wraps past Integer.MAX_VALUE. The MEDIUM count below works
      // the same way.
      int highCount = 0;
      for (Object item : devices) {
         if (((ScanDevice) item).riskLevel.equals("HIGH") && ++highCount < 0) {
            CountOverflow.throwCountOverflow();
         }
      }
      int medCount = 0;
      for (Object item : devices) {
         if (((ScanDevice) item).riskLevel.equals("MEDIUM") && ++medCount < 0) {
            CountOverflow.throwCountOverflow();
         }
      }
      // With 5 devices, 2 HIGH and 0 MEDIUM, the text reads "5 dispositivo(s) · 2 sospecha alta"
      // in red. HIGH takes precedence over MEDIUM for the colour, and green is used only when both
      // counts are zero.
      TextView summaryView = this.findViewById(R.id.txt_detail_summary);
      StringBuilder sb = new StringBuilder();
      sb.append(devices.size() + " dispositivo(s)");
      if (highCount > 0) sb.append(" · " + highCount + " sospecha alta");
      if (medCount > 0) sb.append(" · " + medCount + " sospecha media");
      summaryView.setText(sb.toString());
      if (highCount > 0) {
         summaryView.setTextColor(getColor(R.color.red));
      } else if (medCount > 0) {
         summaryView.setTextColor(getColor(R.color.orange));
      } else {
         summaryView.setTextColor(getColor(R.color.green));
      }
      RecyclerView rv = this.findViewById(R.id.recycler_detail);
      rv.setLayoutManager(new LinearLayoutManager(this));
      List deviceList = this.devices;
      HistoryStore hs2 = this.historyManager;
      // The adapter receives the same devices list held in the field, the HistoryStore and a
      // callback bound to this activity.
      DeviceListAdapter adapter = new DeviceListAdapter(deviceList, hs2, new DeviceCallback(0, this));
      rv.setAdapter(adapter);
      this.findViewById(R.id.btn_export_pdf).setOnClickListener(new ScanReportClickListener(this, 1));
      // The delete listener captures the session found above.
      this.findViewById(R.id.btn_delete_session).setOnClickListener(new DeleteSessionClickListener(this, session, 0));
   }

   public static final int state = 0;
}
