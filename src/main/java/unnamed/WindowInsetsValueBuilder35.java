package unnamed;

public class WindowInsetsValueBuilder35 extends WindowInsetsValueBuilder {
}
