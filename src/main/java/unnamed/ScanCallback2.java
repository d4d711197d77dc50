package unnamed;

/**
 * Receives change notifications per position with a payload, then one completion call.
 */
public interface ScanCallback2 {

    void onChanged(int position, Object payload);

    void onFinished();
}
