package com.elrivio.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.Checks;
import unnamed.DetectorHost;
import unnamed.HistoryStore;
import unnamed.NetworkItemAdapter;
import unnamed.ScanClickListener;
import unnamed.ScanUiUpdater;
import unnamed.SsdpMdnsScanner;

/**
 * Screen that runs the SSDP/mDNS scanner and shows the found services in a list along with a diff
 * section.
 */
public final class MdnsSsdpActivity extends DetectorHost {
    public TextView statusText;
    public TextView serviceCountText;
    public TextView emptyText;
    public TextView scanButton;
    public ProgressBar progressBar;
    public RecyclerView servicesRecycler;
    public LinearLayout diffLayout;
    public TextView diffText;
    public SsdpMdnsScanner scanner;
    public NetworkItemAdapter serviceAdapter;
    public HistoryStore historyManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdns_ssdp);
        this.historyManager = new HistoryStore(this);

        View found = findViewById(R.id.txt_status);
        this.statusText = (TextView) found;
        found = findViewById(R.id.txt_service_count);
        this.serviceCountText = (TextView) found;
        found = findViewById(R.id.txt_empty);
        this.emptyText = (TextView) found;
        found = findViewById(R.id.btn_scan);
        this.scanButton = (TextView) found;
        found = findViewById(R.id.progress_bar);
        this.progressBar = (ProgressBar) found;
        found = findViewById(R.id.recycler_services);
        this.servicesRecycler = (RecyclerView) found;
        found = findViewById(R.id.layout_diff);
        this.diffLayout = (LinearLayout) found;
        if (this.diffLayout == null) {
            this.diffLayout = new LinearLayout(this);
        }
        found = findViewById(R.id.txt_diff);
        this.diffText = (TextView) found;
        if (this.diffText == null) {
            this.diffText = new TextView(this);
        }

        // The adapter must exist before it is set on the RecyclerView below.
        this.serviceAdapter = new NetworkItemAdapter(2);
        RecyclerView recyclerView = this.servicesRecycler;
        if (recyclerView == null) {
            Checks.fail("recyclerServices");
            throw null;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = this.servicesRecycler;
        if (recyclerView == null) {
            Checks.fail("recyclerServices");
            throw null;
        }
        NetworkItemAdapter networkItemAdapter = this.serviceAdapter;
        if (networkItemAdapter == null) {
            Checks.fail("adapter");
            throw null;
        }
        recyclerView.setAdapter(networkItemAdapter);

        TextView textView = findViewById(R.id.btn_back);
        textView.setOnClickListener(new ScanClickListener(this, 0));

        TextView textView2 = this.scanButton;
        if (textView2 == null) {
            Checks.fail("btnScan");
            throw null;
        }
        textView2.setOnClickListener(new ScanClickListener(this, 1));

        // Scanner listeners are attached last, after every view field and the adapter have been
        // assigned.
        SsdpMdnsScanner ssdpMdnsScanner = new SsdpMdnsScanner(this);
        this.scanner = ssdpMdnsScanner;
        ssdpMdnsScanner.setOnScanStarted(new ScanUiUpdater(this, 0));
        ssdpMdnsScanner.setOnDeviceFound(new ScanUiUpdater(this, 1));
        ssdpMdnsScanner.setOnScanFinished(new ScanUiUpdater(this, 2));
    }

    @Override
    public final void onDestroy() {
        // The scanner is stopped before super.onDestroy. It is assigned at the end of onCreate, so
        // it is null only if onCreate did not finish.
        SsdpMdnsScanner ssdpMdnsScanner = this.scanner;
        if (ssdpMdnsScanner != null) {
            ssdpMdnsScanner.stop();
        } else {
            Checks.fail("scanner");
            throw null;
        }
        super.onDestroy();
    }
}
