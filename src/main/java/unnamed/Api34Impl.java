package unnamed;

public class Api34Impl extends BaseImpl {
}
