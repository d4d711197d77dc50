package unnamed;

import android.util.Log;

import com.elrivio.scan.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Main menu's start-up task. Mode 1 moves to the IO dispatcher and there (mode 2) syncs the
 * detection signatures with the server and logs the outcome; the menu is never blocked or changed.
 */
public final class UiActionTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Object host;
    public final Continuation completion;
    public final int mode;

    public UiActionTask(Object host, Continuation completion, int mode) {
        this.host = host;
        this.completion = completion;
        this.mode = mode;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        switch (this.mode) {
            case 1:
                return BuildersKt.withContext(Dispatchers.getIO(), new UiActionTask(host, null, 2), continuation);
            default: {
                SyncResult result = ((MainActivity) host).scanController.syncSignatures();
                Log.i("MainActivity", "Sincronización de firmas: " + result);
                return Unit.INSTANCE;
            }
        }
    }
}
