/*
 * Lists saved scan sessions. onCreate binds the views, sets up the adapter with a callback to this
 * activity, and wires the back and delete-all buttons. The list is loaded in onResume through
 * refreshList, so it is reread from the database each time the screen returns to the foreground.
 */
package com.elrivio.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.DetectorHost;
import unnamed.HistoryAdapter;
import unnamed.HistoryClickListener;
import unnamed.HistoryItemCallback;
import unnamed.HistoryStore;
import unnamed.ScanDatabase;

public final class ScanHistoryActivity extends DetectorHost {

   public HistoryStore historyManager;
   public HistoryAdapter historyAdapter;
   public RecyclerView recyclerHistory;
   public TextView txtEmpty, btnDeleteAll;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_scan_history);
      this.historyManager = new HistoryStore(this);

      this.recyclerHistory = (RecyclerView) findViewById(R.id.recycler_history);
      this.txtEmpty = (TextView) findViewById(R.id.txt_empty);
      this.btnDeleteAll = (TextView) findViewById(R.id.btn_delete_all);

      this.historyAdapter = new HistoryAdapter(new HistoryItemCallback(0, this));
      this.recyclerHistory.setLayoutManager(new LinearLayoutManager(this));
      this.recyclerHistory.setAdapter(this.historyAdapter);

      ((TextView) findViewById(R.id.btn_back)).setOnClickListener(new HistoryClickListener(this, 0));
      this.btnDeleteAll.setOnClickListener(new HistoryClickListener(this, 1));
   }

   @Override
   public void onResume() {
      super.onResume();
      refreshList();
   }

   /**
    * An empty result shows the empty text and hides both the list and the delete-all button.
    * Otherwise the adapter's sessions are cleared before the new ones are added, so a refresh
    * replaces the list instead of appending duplicates. notifyChanged then redraws it.
    */
   public void refreshList() {
      ArrayList sessions = ((ScanDatabase) historyManager.database).getSessions();
      if (sessions.isEmpty()) {
         this.txtEmpty.setVisibility(View.VISIBLE);
         this.recyclerHistory.setVisibility(View.GONE);
         this.btnDeleteAll.setVisibility(View.GONE);
      } else {
         this.txtEmpty.setVisibility(View.GONE);
         this.recyclerHistory.setVisibility(View.VISIBLE);
         this.btnDeleteAll.setVisibility(View.VISIBLE);
         HistoryAdapter adapter = this.historyAdapter;
         adapter.sessions.clear();
         adapter.sessions.addAll(sessions);
         adapter.notifyChanged();
      }
   }

   public static final int state = 0;
}
