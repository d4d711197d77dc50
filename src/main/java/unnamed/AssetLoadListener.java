package unnamed;

/**
 * Receives each result of an AssetFileLoader as an op code with its data, then one completion call.
 */
public interface AssetLoadListener {

    void onResult(int op, Object data);

    void onFinished();
}
