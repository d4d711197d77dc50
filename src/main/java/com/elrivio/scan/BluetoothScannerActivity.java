/*
 * Runs a Bluetooth scan screen. onCreate binds the views, gives the RecyclerView a
 * LinearLayoutManager and a NetworkItemAdapter, and wires the back and scan buttons. It also
 * builds one BluetoothScanner and fills its four listener fields with ScanListener objects bound
 * to this activity. startScan resets the list, status text, progress bar and diff panel, switches
 * the scan button to its stop look, then asks the scanner to start; if that call throws, the
 * progress, status and button return to their idle look with the error message. onDestroy tells
 * the scanner to stop before the activity is torn down. Fields are public and filled in onCreate,
 * so every method that reads one checks it for null first.
 */
package com.elrivio.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ActivityClickListener;
import unnamed.BluetoothScanner;
import unnamed.Checks;
import unnamed.DetectorHost;
import unnamed.HistoryStore;
import unnamed.LaunchCallback;
import unnamed.NetworkItemAdapter;
import unnamed.PermissionLauncher;
import unnamed.ResultContract;
import unnamed.ScanListener;

public final class BluetoothScannerActivity extends DetectorHost {

   /**
    * These views and helpers stay null until onCreate assigns them. Any later read goes through a
    * null check that stops with an exception naming the field.
    */
   public TextView txtStatus;
   public TextView txtBtCount;
   public TextView txtEmpty;
   public TextView btnScan;
   public ProgressBar progressBar;
   public RecyclerView recyclerBt;
   public NetworkItemAdapter adapter;
   public HistoryStore historyManager;
   public BluetoothScanner scanner;
   public LinearLayout layoutDiff;
   public TextView txtDiff;

   /**
    * Registered in a field initializer, so registration happens while the activity is constructed;
    * androidx requires registerForActivityResult before the activity reaches STARTED. Both the
    * callback and the contract are built with 0.
    */
   public final PermissionLauncher permissionLauncher = registerForActivityResult(
      new LaunchCallback(0, this),
      new ResultContract(0)
   );

   public static final int DEFAULT_FLAG = 0;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_bluetooth_scanner);
      this.historyManager = new HistoryStore(this);

      View found = this.findViewById(R.id.txt_status);
      this.txtStatus = (TextView)found;
      found = this.findViewById(R.id.txt_bt_count);
      this.txtBtCount = (TextView)found;
      found = this.findViewById(R.id.txt_empty);
      this.txtEmpty = (TextView)found;
      found = this.findViewById(R.id.btn_scan);
      this.btnScan = (TextView)found;
      found = this.findViewById(R.id.progress_bar);
      this.progressBar = (ProgressBar)found;
      found = this.findViewById(R.id.recycler_bt);
      this.recyclerBt = (RecyclerView)found;
      // layout_diff and txt_diff may be absent from the inflated layout. In that case a new,
      // unattached LinearLayout or TextView is created, so later setVisibility calls on these
      // fields work without any effect on screen.
      found = this.findViewById(R.id.layout_diff);
      LinearLayout layout;
      if (found != null) {
         layout = (LinearLayout)found;
      } else {
         layout = new LinearLayout(this);
      }

      this.layoutDiff = layout;
      TextView textView = (TextView)this.findViewById(R.id.txt_diff);
      TextView diffText;
      if (textView != null) {
         diffText = textView;
      } else {
         diffText = new TextView(this);
      }

      this.txtDiff = diffText;
      this.adapter = new NetworkItemAdapter(0);
      RecyclerView recyclerView = this.recyclerBt;
      // On null, the field's name goes to Checks and the following throw null raises a
      // NullPointerException if that call returns. Execution never continues with a missing view.
      if (recyclerView == null) {
         Checks.throwUninitializedPropertyAccessException("recyclerBt");
         throw null;
      } else {
         RecyclerView recycler = recyclerView;
         // A RecyclerView lays out no rows until it has a layout manager, so this is set before
         // the adapter.
         recycler.setLayoutManager(new LinearLayoutManager(this));
         recycler = this.recyclerBt;
         if (recycler == null) {
            Checks.throwUninitializedPropertyAccessException("recyclerBt");
            throw null;
         } else {
            NetworkItemAdapter itemAdapter = this.adapter;
            if (itemAdapter == null) {
               Checks.throwUninitializedPropertyAccessException("adapter");
               throw null;
            } else {
               recycler.setAdapter(itemAdapter);
               textView = (TextView)this.findViewById(R.id.btn_back);
               // The back and scan buttons share ActivityClickListener and differ only in the
               // second argument: 0 for back, 1 for scan.
               textView.setOnClickListener(new ActivityClickListener(this, 0));
               textView = this.btnScan;
               if (textView == null) {
                  Checks.throwUninitializedPropertyAccessException("btnScan");
                  throw null;
               } else {
                  textView.setOnClickListener(new ActivityClickListener(this, 1));
                  BluetoothScanner btScanner = new BluetoothScanner(this);
                  this.scanner = btScanner;
                  // The four ScanListener objects are told apart only by the numbers 0 to 3. They
                  // are set right after the scanner is created, before onCreate returns.
                  btScanner.statusListener = new ScanListener(this, 0);
                  btScanner.backupStatusListener = new ScanListener(this, 1);
                  btScanner.resultListener = new ScanListener(this, 2);
                  btScanner.errorListener = new ScanListener(this, 3);
               }
            }
         }
      }
   }

   /**
    * Every UI reset happens before scanner.startScan. If the start throws, only the progress bar,
    * status text and button are restored: the list stays empty and visible, the empty message and
    * diff panel stay hidden, and the count stays blank.
    */
   public final void startScan() {
      NetworkItemAdapter itemAdapter = this.adapter;
      if (itemAdapter == null) {
         Checks.throwUninitializedPropertyAccessException("adapter");
         throw null;
      } else {
         NetworkItemAdapter listAdapter = itemAdapter;
         // Items from an earlier run are dropped before the new one begins.
         listAdapter.items.clear();
         listAdapter.notifyChanged();
         TextView emptyView = this.txtEmpty;
         if (emptyView == null) {
            Checks.throwUninitializedPropertyAccessException("txtEmpty");
            throw null;
         } else {
            emptyView.setVisibility(View.GONE);
            RecyclerView recycler = this.recyclerBt;
            if (recycler == null) {
               Checks.throwUninitializedPropertyAccessException("recyclerBt");
               throw null;
            } else {
               View view = recycler;
               view.setVisibility(View.VISIBLE);
               TextView text = this.txtBtCount;
               if (text == null) {
                  Checks.throwUninitializedPropertyAccessException("txtBtCount");
                  throw null;
               } else {
                  // The count is blanked rather than set to zero, so no number shows until new
                  // results arrive.
                  text.setText("");
                  text = this.txtStatus;
                  if (text == null) {
                     Checks.throwUninitializedPropertyAccessException("txtStatus");
                     throw null;
                  } else {
                     text.setText("Iniciando escaneo...");
                     text = this.txtStatus;
                     if (text == null) {
                        Checks.throwUninitializedPropertyAccessException("txtStatus");
                        throw null;
                     } else {
                        text.setTextColor(this.getColor(R.color.text_secondary));
                        view = this.txtStatus;
                        if (view == null) {
                           Checks.throwUninitializedPropertyAccessException("txtStatus");
                           throw null;
                        } else {
                           view.setVisibility(View.VISIBLE);
                           ProgressBar progress = this.progressBar;
                           if (progress == null) {
                              Checks.throwUninitializedPropertyAccessException("progressBar");
                              throw null;
                           } else {
                              progress.setVisibility(View.VISIBLE);
                              LinearLayout diffLayout = this.layoutDiff;
                              if (diffLayout == null) {
                                 Checks.throwUninitializedPropertyAccessException("layoutDiff");
                                 throw null;
                              } else {
                                 diffLayout.setVisibility(View.GONE);
                                 TextView button = this.btnScan;
                                 if (button == null) {
                                    Checks.throwUninitializedPropertyAccessException("btnScan");
                                    throw null;
                                 } else {
                                    button.setText(this.getString(R.string.btn_stop_scan));
                                    button = this.btnScan;
                                    if (button == null) {
                                       Checks.throwUninitializedPropertyAccessException("btnScan");
                                       throw null;
                                    } else {
                                       button.setBackgroundResource(R.drawable.btn_scan_stop);

                                       // Only the scanner's null check and start call sit inside
                                       // the try. An Exception from either one, including the
                                       // NullPointerException from throw null, is handled in the
                                       // catch below instead of leaving the activity.
                                       try {
                                          BluetoothScanner btScanner = this.scanner;
                                          if (btScanner == null) {
                                             Checks.throwUninitializedPropertyAccessException("scanner");
                                             throw null;
                                          }

                                          btScanner.startScan();
                                       } catch (Exception e) {
                                          ProgressBar bar = this.progressBar;
                                          if (bar == null) {
                                             Checks.throwUninitializedPropertyAccessException("progressBar");
                                             throw null;
                                          } else {
                                             bar.setVisibility(View.GONE);
                                             text = this.txtStatus;
                                             if (text == null) {
                                                Checks.throwUninitializedPropertyAccessException("txtStatus");
                                                throw null;
                                             } else {
                                                // getMessage may return null; string concatenation
                                                // then shows "Error: null".
                                                text.setText("Error: " + e.getMessage());
                                                text = this.txtStatus;
                                                if (text == null) {
                                                   Checks.throwUninitializedPropertyAccessException("txtStatus");
                                                   throw null;
                                                } else {
                                                   text.setTextColor(this.getColor(R.color.red));
                                                   button = this.btnScan;
                                                   if (button == null) {
                                                      Checks.throwUninitializedPropertyAccessException("btnScan");
                                                      throw null;
                                                   } else {
                                                      // The button gets back the start text and
                                                      // background, matching its look before this run
                                                      // began.
                                                      button.setText(this.getString(R.string.btn_start_scan));
                                                      button = this.btnScan;
                                                      if (button == null) {
                                                         Checks.throwUninitializedPropertyAccessException("btnScan");
                                                         throw null;
                                                      } else {
                                                         button.setBackgroundResource(R.drawable.btn_scan);
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public final void onDestroy() {
      // The scanner is told to stop while the activity still exists, before super.onDestroy. If
      // onCreate ended before scanner was assigned, this check throws and super.onDestroy is never
      // reached.
      BluetoothScanner btScanner = this.scanner;
      if (btScanner == null) {
         Checks.throwUninitializedPropertyAccessException("scanner");
         throw null;
      } else {
         btScanner.stopScan();
         super.onDestroy();
      }
   }
}
