/*
 * Pairs an owner type with a label in two public final fields, both set once by the constructor.
 */
package unnamed;

public final class LabeledOwnerHolder extends BaseHolder {
    public final String label;

    public final OwnerType ownerType;

    public LabeledOwnerHolder(OwnerType ownerType, String label, ConstructorParams constructorParams) {
        this.ownerType = ownerType;
        this.label = label;
    }
}
