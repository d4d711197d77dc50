package unnamed;

import java.io.Serializable;

/**
 * Hands one result (op and data) of an AssetFileLoader to its listener on the executor.
 */
public final class AssetLoadTask implements Runnable {
    public final AssetFileLoader loader;
    public final int op;
    public final Serializable data;
    public final int kind;

    public AssetLoadTask(AssetFileLoader loader, int op, Serializable data, int kind) {
        this.loader = loader;
        this.op = op;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.loader.listener.onResult(this.op, this.data);
    }
}
