package unnamed;

public class Api31Impl extends BaseImpl {
}
