/*
 * Applies scan progress and scan results to the views of an MdnsSsdpActivity; mode chooses the
 * work. Mode 0 shows a status string, and mode 1 prepares the screen when a scan starts. Any other
 * mode takes the finished list of services. It resets the progress bar and button, then shows
 * either the list or the empty state. For a non-empty list, it also asks the history store to
 * compare the scan with earlier ones near the last known location. Every activity field is
 * null-checked before use: a null one is passed by name to Checks.fail, and the call ends with
 * throw null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.elrivio.scan.MdnsSsdpActivity;
import com.elrivio.scan.R;

import java.util.Iterator;
import java.util.List;

public final class ScanUiUpdater implements Callback {
    public final int mode;
    public final MdnsSsdpActivity activity;

    public ScanUiUpdater(MdnsSsdpActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            // Mode 0 expects obj to be a String; any other type fails at the cast.
            case 0: {
                String status = (String) obj;
                TextView txtStatus = this.activity.statusText;
                if (txtStatus == null) {
                    Checks.fail("txtStatus");
                    // throw null raises a NullPointerException, so the view is never used if
                    // Checks.fail returns.
                    throw null;
                }
                txtStatus.setText(status);
                View statusView = this.activity.statusText;
                if (statusView == null) {
                    Checks.fail("txtStatus");
                    throw null;
                }
                statusView.setVisibility(View.VISIBLE);
                // Every branch returns UnitValue.INSTANCE, so the return value carries no data.
                return UnitValue.INSTANCE;
            }
            case 1: {
                // Mode 1 ignores obj; it only hides the empty message and puts a scanning label in
                // the count view.
                MdnsSsdpActivity host = this.activity;
                View emptyView = host.emptyText;
                if (emptyView == null) {
                    Checks.fail("txtEmpty");
                    throw null;
                }
                // Hiding the empty message here clears a no-services state left over from an
                // earlier run.
                emptyView.setVisibility(View.GONE);
                TextView countView = host.serviceCountText;
                if (countView == null) {
                    Checks.fail("txtServiceCount");
                    throw null;
                }
                countView.setText("Escaneando...");
                return UnitValue.INSTANCE;
            }
            default:
                break;
        }

        // Any mode other than 0 or 1 reaches this point and expects obj to be a List of results.
        List list = (List) obj;
        MdnsSsdpActivity host = this.activity;

        // The progress bar is hidden and the scan button is reset before the list is checked, so
        // both outcomes share this reset.
        View progressView = host.progressBar;
        if (progressView == null) {
            Checks.fail("progressBar");
            throw null;
        }
        progressView.setVisibility(View.GONE);
        TextView statusView = host.statusText;
        if (statusView == null) {
            Checks.fail("txtStatus");
            throw null;
        }
        statusView.setText("Escaneo completado");
        TextView scanButtonText = host.scanButton;
        // scanButton is read once as a TextView for its label and once as a View for its
        // background, with a null check each time.
        if (scanButtonText == null) {
            Checks.fail("btnScan");
            throw null;
        }
        scanButtonText.setText(host.getString(R.string.btn_start_scan));
        View scanButtonView = host.scanButton;
        if (scanButtonView == null) {
            Checks.fail("btnScan");
            throw null;
        }
        scanButtonView.setBackgroundResource(R.drawable.btn_scan);
        // An empty result shows the no-services count text and the empty message and hides the
        // list; no history comparison follows.
        if (list.isEmpty()) {
            TextView countView = host.serviceCountText;
            if (countView == null) {
                Checks.fail("txtServiceCount");
                throw null;
            }
            countView.setText(host.getString(R.string.mdns_no_services));
            View emptyView = host.emptyText;
            if (emptyView == null) {
                Checks.fail("txtEmpty");
                throw null;
            }
            emptyView.setVisibility(View.VISIBLE);
            View recyclerView = host.servicesRecycler;
            if (recyclerView == null) {
                Checks.fail("recyclerServices");
                throw null;
            }
            recyclerView.setVisibility(View.GONE);
        } else {
            NetworkItemAdapter adapter = host.serviceAdapter;
            if (adapter == null) {
                Checks.fail("adapter");
                throw null;
            }

            // Clearing before addAll replaces the rows instead of appending to them.
            // notifyChanged then redraws the whole list.
            adapter.items.clear();
            adapter.items.addAll(list);
            adapter.notifyChanged();
            TextView countView = host.serviceCountText;
            if (countView == null) {
                Checks.fail("txtServiceCount");
                throw null;
            }
            // The count text is built from the list size, so four results give "4 servicio(s)".
            countView.setText("" + list.size() + " servicio(s)");
            View emptyView = host.emptyText;
            if (emptyView == null) {
                Checks.fail("txtEmpty");
                throw null;
            }
            emptyView.setVisibility(View.GONE);
            View recyclerView = host.servicesRecycler;
            if (recyclerView == null) {
                Checks.fail("recyclerServices");
                throw null;
            }
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (!list.isEmpty()) {
            HistoryStore history = host.historyManager;
            if (history == null) {
                Checks.fail("historyManager");
                throw null;
            }

            // compareMdnsSsdp returns a result whose saved flag and scanId drive the comparison
            // below.
            ComparisonResult comparison = history.compareMdnsSsdp(list);
            // The diff panel is updated only when the scan was saved and a location is
            // available. Otherwise it keeps its previous text and visibility.
            if (comparison.saved) {
                GeoPoint location = Locations.lastKnownLocation(host);
                if (location != null) {
                    HistoryStore historyStore = host.historyManager;
                    if (historyStore == null) {
                        Checks.fail("historyManager");
                        throw null;
                    }

                    // compareWithPrevious compares this scan with earlier ones at the given
                    // latitude and longitude; a null result is shown as a first-visit message in
                    // cyan.
                    DiffResult diff = historyStore.compareWithPrevious(comparison.scanId, location.latitude, location.longitude);
                    View diffLayout = host.diffLayout;
                    if (diff == null) {
                        if (diffLayout == null) {
                            Checks.fail("layoutDiff");
                            throw null;
                        }
                        diffLayout.setVisibility(View.VISIBLE);
                        TextView diffText = host.diffText;
                        if (diffText == null) {
                            Checks.fail("txtDiff");
                            throw null;
                        }
                        diffText.setText("\ud83d\udccd Primera visita \u2014 escaneo guardado como referencia");
                        TextView diffColorText = host.diffText;
                        if (diffColorText == null) {
                            Checks.fail("txtDiff");
                            throw null;
                        }
                        diffColorText.setTextColor(host.getColor(R.color.cyan));
                    } else {
                        // When a diff exists, the panel is shown in both cases; with no new
                        // devices the message is green and quotes diff.previousScanCount.
                        List newDevices = diff.newDevices;
                        if (diffLayout == null) {
                            Checks.fail("layoutDiff");
                            throw null;
                        }
                        diffLayout.setVisibility(View.VISIBLE);
                        if (newDevices.isEmpty()) {
                            TextView diffText = host.diffText;
                            if (diffText == null) {
                                Checks.fail("txtDiff");
                                throw null;
                            }
                            diffText.setText("\u2705 Sin dispositivos nuevos respecto a " + diff.previousScanCount
                                    + " escaneo(s) anterior(es)");
                            TextView diffColorText = host.diffText;
                            if (diffColorText == null) {
                                Checks.fail("txtDiff");
                                throw null;
                            }
                            diffColorText.setTextColor(host.getColor(R.color.green));
                        } else {
                            int highCount;
                            if (newDevices.isEmpty()) {
                                highCount = 0;
                            } else {
                                // Counts the new devices whose suspicionLevel equals "HIGH";
                                // equals is called on that field, so a null level there throws.
                                highCount = 0;
                                Iterator counted = newDevices.iterator();

                                while (counted.hasNext()) {
                                    Object entry = counted.next();
                                    if (((DeviceEntry) entry).suspicionLevel.equals("HIGH")) {
                                        ++highCount;
                                        // A negative count after an increment means the int
                                        // wrapped around, and that is reported through
                                        // CountOverflow.
                                        if (highCount < 0) {
                                            CountOverflow.throwOverflow();
                                            throw null;
                                        }
                                    }
                                }
                            }

                            // Example: three new devices, two of them marked HIGH, give a header
                            // naming 3 new devices and 2 with high suspicion, followed by one
                            // arrow line per device.
                            StringBuilder sb = new StringBuilder();
                            sb.append("\u26a0 " + newDevices.size() + " dispositivo(s) NUEVO(s)");
                            if (highCount > 0) {
                                sb.append(" \u2014 " + highCount + " con sospecha ALTA");
                            }

                            // This second pass appends one line per new device, in list order.
                            Iterator entries = newDevices.iterator();

                            while (entries.hasNext()) {
                                DeviceEntry entry = (DeviceEntry) entries.next();
                                String label = entry.name;
                                String detail = entry.detail;
                                sb.append("\n  \u2192 ".concat(label));
                                // The detail is added in parentheses only when it is non-null and
                                // non-empty, so a device named "tv" with detail "x" produces an
                                // arrow line ending "tv (x)".
                                if (detail != null && detail.length() != 0) {
                                    sb.append(" (" + detail + ")");
                                }
                            }

                            String summary = sb.toString();
                            TextView diffText = host.diffText;
                            if (diffText == null) {
                                Checks.fail("txtDiff");
                                throw null;
                            }
                            diffText.setText(summary);
                            TextView diffColorText = host.diffText;
                            if (diffColorText == null) {
                                Checks.fail("txtDiff");
                                throw null;
                            }
                            int colorRes;
                            // Red marks at least one HIGH device among the new ones; otherwise the
                            // text is orange.
                            if (highCount > 0) {
                                colorRes = R.color.red;
                            } else {
                                colorRes = R.color.orange;
                            }

                            diffColorText.setTextColor(host.getColor(colorRes));
                        }
                    }
                }
            }
        }

        // Reached for every result list, whether or not the diff panel changed.
        return UnitValue.INSTANCE;
    }
}
