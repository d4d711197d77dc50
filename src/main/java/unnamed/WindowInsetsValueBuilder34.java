package unnamed;

public class WindowInsetsValueBuilder34 extends WindowInsetsValueBuilder {
}
