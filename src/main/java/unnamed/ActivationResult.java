/*
 * Immutable value pairing a success flag with a message, with equality, hashing and text all built
 * from both fields.
 */
package unnamed;

public final class ActivationResult {

    public final boolean success;

    public final String message;

    public ActivationResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ActivationResult)) {
            return false;
        }
        ActivationResult activationResult = (ActivationResult)object;
        if (this.success != activationResult.success) {
            return false;
        }
        return this.message.equals(activationResult.message);
    }

    @Override
    public final int hashCode() {
        // Example: success true with message m gives m.hashCode() + 1231 * 31, since
        // Boolean.hashCode(true) is 1231 and false gives 1237.
        return this.message.hashCode() + Boolean.hashCode(this.success) * 31;
    }

    @Override
    public final String toString() {
        return "ActivationResult(success=" + this.success + ", message=" + this.message + ")";
    }
}
