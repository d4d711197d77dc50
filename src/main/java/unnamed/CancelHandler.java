package unnamed;

/** Handler a cancellable continuation runs when it is cancelled; CompletedResult only holds it. */
public abstract class CancelHandler {
}
