package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elrivio.scan.PeriodicScanService;

/**
 * Periodic-scan settings (prefs file periodic_scan_prefs, as MainActivity reads them) and the
 * start and stop of PeriodicScanService.
 */
public final class PeriodicScheduler {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("periodic_scan_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean("periodic_enabled", false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("periodic_enabled", enabled).apply();
    }

    public static int getIntervalMinutes(Context context) {
        return prefs(context).getInt("periodic_interval_minutes", 15);
    }

    /** Stores the interval; a running service is restarted only when the value changed. */
    public static void saveIntervalMinutes(Context context, int minutes) {
        boolean changed = getIntervalMinutes(context) != minutes;
        prefs(context).edit().putInt("periodic_interval_minutes", minutes).apply();
        if (changed && isEnabled(context)) start(context, minutes);
    }

    /** A start while running replaces the service's loop with one at the new interval. */
    public static void start(Context context, int minutes) {
        context.startForegroundService(new Intent(context, PeriodicScanService.class)
                .putExtra(PeriodicScanService.EXTRA_INTERVAL_MINUTES, minutes));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, PeriodicScanService.class));
    }
}
