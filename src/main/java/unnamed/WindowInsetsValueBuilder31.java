package unnamed;

public class WindowInsetsValueBuilder31 extends WindowInsetsValueBuilder {
}
