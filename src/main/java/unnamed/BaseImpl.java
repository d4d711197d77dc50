package unnamed;

/**
 * Insets builder below API 30: builds insets with the default implementation.
 */
public class BaseImpl {
    public p00 build() {
        return new p00();
    }
}
