package unnamed;

import android.content.pm.PackageManager;

import java.util.LinkedHashMap;

/**
 * Shape of a permission request and its answer. Kind 0: an array of permissions, answered with a
 * Map of each permission to Boolean (empty when the request was cancelled). Kind 1: one permission,
 * answered with a Boolean.
 */
public final class ResultContract {
    public final int kind;

    public ResultContract(int kind) {
        this.kind = kind;
    }

    public final String[] toPermissions(Object input) {
        return kind == 0 ? (String[]) input : new String[]{(String) input};
    }

    public final Object parseResult(String[] permissions, int[] grantResults) {
        if (kind == 0) {
            LinkedHashMap<String, Boolean> result = new LinkedHashMap<>();
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            return result;
        }
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    public final Object grantedResult(String[] permissions) {
        if (kind == 0) {
            LinkedHashMap<String, Boolean> result = new LinkedHashMap<>();
            for (String permission : permissions) {
                result.put(permission, Boolean.TRUE);
            }
            return result;
        }
        return Boolean.TRUE;
    }
}
