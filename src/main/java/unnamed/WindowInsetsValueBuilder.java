package unnamed;

/**
 * Insets builder below API 30: builds insets with the default implementation.
 */
public class WindowInsetsValueBuilder {
    public WindowInsetsValue build() {
        return new WindowInsetsValue();
    }
}
