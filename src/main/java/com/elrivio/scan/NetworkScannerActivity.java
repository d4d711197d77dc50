/*
 * Runs the local-network scan screen. onCreate inflates the layout, binds its views, attaches the
 * device list and the back and scan buttons, then builds a NetworkScanner and gives it five
 * callbacks (progress, device, gateway-only, result, error) that point back at this activity. It
 * then shows the current addresses. The scanner's scanJob is the state shared with onDestroy,
 * which cancels any job still held and clears the field.
 */
package com.elrivio.scan;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.Job;
import unnamed.BaseRunner;
import unnamed.CancelCallback;
import unnamed.DetectorHost;
import unnamed.HistoryStore;
import unnamed.LocalNetworkInfo;
import unnamed.NetworkItemAdapter;
import unnamed.NetworkScanClickListener;
import unnamed.NetworkScanner;
import unnamed.NetworkScannerCallback;
import unnamed.ScanRecordCallback;

public final class NetworkScannerActivity extends DetectorHost {

   public NetworkScanner scanner;
   public HistoryStore historyManager;

   public NetworkItemAdapter deviceAdapter;
   public RecyclerView recyclerDevices;
   public TextView txtLocalIp, txtGateway, txtRange, txtProgress, txtDeviceCount, txtEmpty;
   public TextView btnScan;
   public ProgressBar progressBar;
   public LinearLayout layoutProgress, warningApIsolation;
   public LinearLayout layoutDiff;
   public TextView txtDiff;
   public int deviceCount;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_network_scanner);
      this.historyManager = new HistoryStore(this);

      this.txtLocalIp = (TextView) findViewById(R.id.txt_local_ip);
      this.txtGateway = (TextView) findViewById(R.id.txt_gateway);
      this.txtRange = (TextView) findViewById(R.id.txt_range);
      this.txtProgress = (TextView) findViewById(R.id.txt_progress);
      this.txtDeviceCount = (TextView) findViewById(R.id.txt_device_count);
      this.txtEmpty = (TextView) findViewById(R.id.txt_empty);
      this.btnScan = (TextView) findViewById(R.id.btn_scan);
      this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
      this.layoutProgress = (LinearLayout) findViewById(R.id.layout_progress);
      this.warningApIsolation = (LinearLayout) findViewById(R.id.warning_ap_isolation);
      this.recyclerDevices = (RecyclerView) findViewById(R.id.recycler_devices);
      this.layoutDiff = (LinearLayout) findViewById(R.id.layout_diff);
      // If the layout has no diff panel, a detached LinearLayout is created so the field is never
      // null and later calls on it need no check. Because it is never attached to the window,
      // nothing set on it is shown. txtDiff below follows the same rule.
      if (this.layoutDiff == null) {
         this.layoutDiff = new LinearLayout(this);
      }
      this.txtDiff = (TextView) findViewById(R.id.txt_diff);
      if (this.txtDiff == null) {
         this.txtDiff = new TextView(this);
      }

      this.deviceAdapter = new NetworkItemAdapter(1);
      this.recyclerDevices.setLayoutManager(new LinearLayoutManager(this));
      this.recyclerDevices.setAdapter(this.deviceAdapter);

      ((TextView) findViewById(R.id.btn_back)).setOnClickListener(new NetworkScanClickListener(this, 0));
      this.btnScan.setOnClickListener(new NetworkScanClickListener(this, 1));

      // The scanner has to exist before updateNetworkInfo runs at the end of onCreate, because
      // that method reads its network info. Each callback holds this activity, so scan events can
      // reach the fields bound above.
      this.scanner = new NetworkScanner(this);
      this.scanner.progressCallback = new CancelCallback(0, this);
      this.scanner.deviceCallback = new NetworkScannerCallback(this, 0);
      this.scanner.gatewayOnlyCallback = new ScanRecordCallback(0, this);
      this.scanner.resultCallback = new NetworkScannerCallback(this, 1);
      this.scanner.errorCallback = new NetworkScannerCallback(this, 2);

      updateNetworkInfo();
   }

   public void updateNetworkInfo() {
      LocalNetworkInfo info = this.scanner.getNetworkInfo();
      if (info == null) {
         this.txtLocalIp.setText("Sin conexión");
         this.txtGateway.setText("---");
         this.txtRange.setText("---");
         this.btnScan.setEnabled(false);
         this.btnScan.setAlpha(0.5F);
      } else {
         this.txtLocalIp.setText(info.localIp);
         this.txtGateway.setText(info.gateway);
         this.txtRange.setText(info.baseIp.concat(".1-254"));
      }
   }

   @Override
   public void onDestroy() {
      // The job is read and cancelled before super.onDestroy. The field is then nulled so the
      // scanner holds no reference to a cancelled job.
      Job job = this.scanner.scanJob;
      if (job != null) {
         BaseRunner.cancel(job);
      }
      this.scanner.scanJob = null;
      super.onDestroy();
   }

}
