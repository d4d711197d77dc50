package unnamed;

import android.app.Activity;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Base of every screen. It keeps the permission launchers the screen registers while it is built
 * (the request code of a launcher is its index) and hands each permission answer to the launcher's
 * callback. Its coroutine scope runs on the main thread and is cancelled in onDestroy.
 */
public abstract class DetectorHost extends Activity {
    public final ArrayList<PermissionLauncher> launchers = new ArrayList<>();
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
            SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));

    /** Only records the pair; nothing is asked until the launcher's launch. */
    public final PermissionLauncher registerForActivityResult(LaunchCallback callback, ResultContract contract) {
        PermissionLauncher launcher = new PermissionLauncher(this, callback, contract, launchers.size());
        launchers.add(launcher);
        return launcher;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode >= 0 && requestCode < launchers.size()) {
            PermissionLauncher launcher = launchers.get(requestCode);
            launcher.callback.onActivityResult(launcher.contract.parseResult(permissions, grantResults));
        }
    }

    @Override
    protected void onDestroy() {
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }
}
