/*
 * Loads a packaged asset file on a background executor and reports progress to a listener. The
 * constructor records the executor, listener, asset path and cache file, and picks a signature
 * table by the running SDK level. openAssetStream opens a named asset as a stream. submit queues
 * each requested operation as a task bound to this loader.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {

    public final Executor executor;
    public final AssetLoadListener listener;
    public final String path;
    public final File cacheFile;
    public byte[] data;
    public final byte[] signature;
    public AssetEntry[] assets;
    public boolean ready = false;

    public AssetFileLoader(AssetManager assetManager, Executor executor, AssetLoadListener listener, String path,
            File cacheFile) {
        this.executor = executor;
        this.listener = listener;
        this.path = path;
        this.cacheFile = cacheFile;
        int sdk = Build.VERSION.SDK_INT;
        // SDK 31 or newer gets Locations.sdk31, 29 or 30 get Locations.sdk29, and older levels get
        // null. For example, SDK 30 picks sdk29 and SDK 28 leaves signature null.
        this.signature = sdk >= 31 ? Locations.sdk31 : sdk == 29 || sdk == 30 ? Locations.sdk29 : null;
    }

    public final FileInputStream openAssetStream(AssetManager assetManager, String name) throws IOException {
        try {
            return assetManager.openFd(name).createInputStream();
        } catch (FileNotFoundException e) {
            // openFd throws FileNotFoundException for a missing asset and also for one it cannot
            // map directly. Only a message containing "compressed" notifies the listener, and null
            // is returned in both cases.
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                this.listener.onFinished();
            }
            return null;
        }
    }

    public final void submit(int op, Serializable data) {
        // Each call creates a fresh AssetLoadTask holding this loader, the op code, its payload
        // and the constant 2, and runs it on the executor.
        this.executor.execute(new AssetLoadTask(this, op, data, 2));
    }
}
