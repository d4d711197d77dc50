package unnamed;

public class WindowInsetsValueBuilder30 extends WindowInsetsValueBuilder {
}
