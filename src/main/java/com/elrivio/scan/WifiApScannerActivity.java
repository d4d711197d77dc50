/*
 * Runs the Wi-Fi access-point scan screen. The constructor registers permissionLauncher. onCreate
 * binds the views, sets up the list adapter and the back and scan buttons, and creates a
 * WifiApScanner whose result and error callbacks point back at this activity. startScan resets the
 * screen to a scanning state before asking the scanner to start, and onDestroy stops the scanner.
 */
package com.elrivio.scan;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DetectorHost;
import unnamed.HistoryStore;
import unnamed.NetworkItemAdapter;
import unnamed.LaunchCallback;
import unnamed.PermissionLauncher;
import unnamed.ResultContract;
import unnamed.ScanButtonClickListener;
import unnamed.WifiApScanner;
import unnamed.WifiScanCallback;

public final class WifiApScannerActivity extends DetectorHost {

   public WifiApScanner wifiScanner;
   public HistoryStore historyManager;
   public NetworkItemAdapter apAdapter;
   public RecyclerView recyclerAps;
   public TextView txtStatus, txtApCount, txtEmpty;
   public TextView btnScan;
   public ProgressBar progressBar;
   public LinearLayout layoutDiff;
   public TextView txtDiff;

   /**
    * The field is final and assigned in the constructor, so it exists before onCreate runs.
    */
   public final PermissionLauncher permissionLauncher;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_wifi_ap_scanner);
      this.historyManager = new HistoryStore(this);

      this.txtStatus = (TextView) findViewById(R.id.txt_status);
      this.txtApCount = (TextView) findViewById(R.id.txt_ap_count);
      this.txtEmpty = (TextView) findViewById(R.id.txt_empty);
      this.btnScan = (TextView) findViewById(R.id.btn_scan);
      this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
      this.recyclerAps = (RecyclerView) findViewById(R.id.recycler_aps);
      this.layoutDiff = (LinearLayout) findViewById(R.id.layout_diff);
      // A missing diff panel or diff text is replaced by a detached view, so the fields are never
      // null. Anything set on these detached views is not shown.
      if (this.layoutDiff == null) {
         this.layoutDiff = new LinearLayout(this);
      }
      this.txtDiff = (TextView) findViewById(R.id.txt_diff);
      if (this.txtDiff == null) {
         this.txtDiff = new TextView(this);
      }

      this.apAdapter = new NetworkItemAdapter(3);
      this.recyclerAps.setLayoutManager(new LinearLayoutManager(this));
      this.recyclerAps.setAdapter(this.apAdapter);

      ((TextView) findViewById(R.id.btn_back)).setOnClickListener(new ScanButtonClickListener(this, 0));
      this.btnScan.setOnClickListener(new ScanButtonClickListener(this, 1));

      this.wifiScanner = new WifiApScanner(this);
      this.wifiScanner.onResult = new WifiScanCallback(this, 0);
      this.wifiScanner.onError = new WifiScanCallback(this, 1);
   }

   /**
    * Clears the previous results and the diff panel before scanning, so old access points are not
    * shown while a new scan runs. The status text is reset to the secondary colour because a
    * failed scan may have left it red.
    */
   public void startScan() {
      this.apAdapter.items.clear();
      this.apAdapter.notifyChanged();

      this.txtEmpty.setVisibility(View.GONE);
      this.txtApCount.setText("");
      this.txtStatus.setText("Escaneando puntos de acceso...");
      this.txtStatus.setTextColor(getColor(R.color.text_secondary));
      this.txtStatus.setVisibility(View.VISIBLE);
      this.progressBar.setVisibility(View.VISIBLE);
      this.layoutDiff.setVisibility(View.GONE);

      // Only exceptions thrown by startScan() itself are caught here. They hide the progress bar and
      // show the message in red.
      try {
         this.wifiScanner.startScan();
      } catch (Exception e) {
         Log.e("WifiApScan", "Scan failed", e);
         this.progressBar.setVisibility(View.GONE);
         this.txtStatus.setText("Error: " + e.getMessage());
         this.txtStatus.setTextColor(getColor(R.color.red));
      }
   }

   @Override
   public void onDestroy() {
      // The scanner is stopped before super.onDestroy, while this activity's callbacks are still
      // in place.
      this.wifiScanner.stopScan();
      super.onDestroy();
   }

   public static final int emptyValue = 0;

   /**
    * AndroidX requires registerForActivityResult to be called before the activity reaches STARTED,
    * and registering during construction meets that rule. The launcher is built from a
    * ResultContract and a LaunchCallback bound to this activity.
    */
   public WifiApScannerActivity() {
      ResultContract contract = new ResultContract(1);
      this.permissionLauncher = registerForActivityResult(new LaunchCallback(7, this), contract);
   }
}
