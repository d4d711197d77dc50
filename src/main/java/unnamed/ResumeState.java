package unnamed;

import java.net.DatagramSocket;

public final class ResumeState extends ContinuationBase {
    public byte[] buffer;
    public long offset;
    public Object result;
    public int state;
    public DatagramSocket socket;
    public String label;
    public final SsdpMdnsScanner owner;
    public ResumeState(SsdpMdnsScanner owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        // The sign bit is set on top of the stored state before sendSsdpSearch is re-entered with
        // this object.
        this.state |= Integer.MIN_VALUE;
        return SsdpMdnsScanner.sendSsdpSearch(this.owner, null, this);
    }
}
