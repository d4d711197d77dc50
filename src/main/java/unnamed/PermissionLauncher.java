package unnamed;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks for the permissions of one contract and hands the answer to its callback. When all are
 * already granted, nothing is asked and the granted answer is posted to the main thread.
 */
public final class PermissionLauncher {
    public final DetectorHost host;
    public final LaunchCallback callback;
    public final ResultContract contract;
    public final int requestCode;

    public PermissionLauncher(DetectorHost host, LaunchCallback callback, ResultContract contract, int requestCode) {
        this.host = host;
        this.callback = callback;
        this.contract = contract;
        this.requestCode = requestCode;
    }

    public final void launch(Object input) {
        String[] permissions = contract.toPermissions(input);
        for (String permission : permissions) {
            if (BaseRunner.checkSelfPermission(host, permission) != PackageManager.PERMISSION_GRANTED) {
                host.requestPermissions(permissions, requestCode);
                return;
            }
        }
        Object granted = contract.grantedResult(permissions);
        new Handler(Looper.getMainLooper()).post(() -> callback.onActivityResult(granted));
    }
}
