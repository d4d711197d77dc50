package unnamed;

public class Api30Impl extends BaseImpl {
}
