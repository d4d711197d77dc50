/*
 * Immutable record of five values describing a finished result: the result, a cancel handler, a
 * cancellation callback, an idempotent-resume token and a cancellation cause. Instances come from
 * the bit-mask constructor, from copy, or from the full constructor that both of them call.
 * Equality, hashing and text output cover all five fields.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Intrinsics;

public final class CompletedResult {

    public final Object result;
    public final CancelHandler cancelHandler;
    public final CancelCallback onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    /**
     * Bit flags in mask drop arguments: bit 2 clears cancelHandler, bit 4 clears onCancellation, bit
     * 16 clears cancelCause. idempotentResume is always null here. For example, mask = 18 keeps only
     * result and onCancellation.
     */
    public CompletedResult(Object result, CancelHandler cancelHandler, CancelCallback onCancellation, CancellationException cancelCause, int mask) {
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, null, (mask & 16) != 0 ? null : cancelCause);
    }

    /**
     * The flags here keep source values instead: bit 2 keeps the source handler, bit 16 keeps the
     * source cause. For example, mask = 2 keeps the source handler but takes the given cause. The
     * result, onCancellation and idempotentResume are always copied from source.
     */
    public static CompletedResult copy(CompletedResult source, CancelHandler cancelHandler, CancellationException cancelCause, int mask) {
        Object result = source.result;
        CancelHandler handler = (mask & 2) != 0 ? source.cancelHandler : cancelHandler;
        CancelCallback onCancellation = source.onCancellation;
        Object idempotentResume = source.idempotentResume;
        Throwable cause = (mask & 16) != 0 ? source.cancelCause : cancelCause;
        return new CompletedResult(result, handler, onCancellation, idempotentResume, cause);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompletedResult)) {
            return false;
        }
        CompletedResult completed = (CompletedResult) other;
        // Two instances are equal only when all five fields match pairwise under null-safe
        // equality. A null field equals only another null field.
        return Intrinsics.areEqual(this.result, completed.result) && Intrinsics.areEqual(this.cancelHandler, completed.cancelHandler) && Intrinsics.areEqual(this.onCancellation, completed.onCancellation) && Intrinsics.areEqual(this.idempotentResume, completed.idempotentResume) && Intrinsics.areEqual(this.cancelCause, completed.cancelCause);
    }

    @Override
    public final int hashCode() {
        Object result = this.result;
        // Each field's hash, or 0 for null, is added and multiplied by 31 in field order. All-null
        // fields give 0. A result hashing to r with every other field null gives r*31^4, which is
        // r*923521.
        int hash = (result == null ? 0 : result.hashCode()) * 31;
        CancelHandler cancelHandler = this.cancelHandler;
        hash = (hash + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        CancelCallback onCancellation = this.onCancellation;
        hash = (hash + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
        Object idempotentResume = this.idempotentResume;
        hash = (hash + (idempotentResume == null ? 0 : idempotentResume.hashCode())) * 31;
        Throwable cancelCause = this.cancelCause;
        return hash + (cancelCause != null ? cancelCause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The label reads "CompletedContinuation" rather than the class name, so logged text shows
        // that word.
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ")";
    }

    /**
     * Both other construction paths end here, and the fields are stored exactly as given, nulls
     * included.
     */
    public CompletedResult(Object result, CancelHandler cancelHandler, CancelCallback onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }
}
