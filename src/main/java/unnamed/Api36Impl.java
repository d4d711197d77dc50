package unnamed;

public class Api36Impl extends BaseImpl {
}
