package unnamed;

public class Api35Impl extends BaseImpl {
}
