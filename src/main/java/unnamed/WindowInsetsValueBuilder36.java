package unnamed;

public class WindowInsetsValueBuilder36 extends WindowInsetsValueBuilder {
}
