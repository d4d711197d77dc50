package unnamed;

public final class RecordFactory extends LambdaBase implements BinaryFunction {
    public static final RecordFactory INSTANCE = new RecordFactory();

    @Override // unnamed.BinaryFunction
    public final Object combine(Object obj, Object obj2) {
        long j = ((Number) obj).longValue();
        ListSegment record = (ListSegment) obj2;
        int i = SegmentConstants.value;
        return new ListSegment(j, record, 0);
    }
}
