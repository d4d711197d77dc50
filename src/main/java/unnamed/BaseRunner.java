package unnamed;

import android.content.Context;
import android.os.Process;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Coroutine and permission helpers for the screens. Non-final: it is also a base class elsewhere.
 */
public class BaseRunner {
    /** Starts block in scope at once; a null context adds nothing to the scope's. The int is Kotlin's default-argument mask. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }

    public static CoroutineScope getScope(DetectorHost host) {
        return host.scope;
    }

    public static void cancel(Job job) {
        job.cancel(null);
    }

    /** 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED) for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** Corner edge of a shape path; as a base class it draws nothing. */
    public void computeArc(PathBuilder path, float scale, float size) {
    }
}
