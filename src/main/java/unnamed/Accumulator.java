/*
 * Folds one Key element into an accumulator, with the behaviour fixed by the mode given at
 * construction. Modes 2 and 3 remove the key from a Node and return the result. Mode 0 builds a
 * comma-separated string of keys, and mode 1 turns a child lookup into a Node or nested pairs. The
 * other modes return the accumulator or null.
 */
package unnamed;

public final class Accumulator implements BinaryFunction
{
    private final int mode;

    public Accumulator(int mode)
    {
        this.mode = mode;
    }

    @Override
    public final Object combine(Object acc, Object e)
    {
        switch (this.mode)
        {
            case 2:
            {
                Node path = (Node) acc;
                Key key = (Key) e;

                return path.remove(key);
            }
            case 3:
            {
                Node path = (Node) acc;
                Key key = (Key) e;

                return path.remove(key);
            }
            case 0:
            {
                String result = (String) acc;
                Key k = (Key) e;

                // The first key is written without a separator: folding k1 and then k2 from ""
                // gives "k1" and then "k1, k2".
                if (result.length() == 0)
                {
                    return k.toString();
                }

                return result + ", " + k;
            }
            case 1:
            {
                Node nd = (Node) acc;
                Key key = (Key) e;

                Node path = nd;
                Key k = key;

                Node p2 = path.child(k.getKey());
                EmptyNode np = EmptyNode.INSTANCE;

                // EmptyNode.INSTANCE marks a missing child and is compared by identity; with no
                // child, the key itself is returned.
                if (p2 != np)
                {
                    // With a child present, the result is (key, child) when the child has no value
                    // under KeyRef.KEY. It is (value, key) when the child also has no sub-node
                    // there, and (value, (key, sub-node)) otherwise.
                    Value v = (Value) p2.value(KeyRef.KEY);

                    if (v == null)
                    {
                        return new PairNode(k, p2);
                    }

                    Node sub = p2.child(KeyRef.KEY);

                    if (sub == np)
                    {
                        return new PairNode(v, k);
                    }

                    return new PairNode(v, new PairNode(k, sub));
                }

                return k;
            }
            case 4:
            {
                Boolean sum = (Boolean) acc;
                Key e2 = (Key) e;
                return sum;
            }
            case 5:
            {
                Key e2 = (Key) e;
                return acc;
            }
            case 6:
            {
                Object tag = acc;

                if (tag == null)
                {
                    Key k = (Key) e;
                }
                else
                {
                    Checker.check();
                }

                return null;
            }
            default:
            {
                Holder holder = (Holder) acc;
                Key k = (Key) e;

                return holder;
            }
        }
    }
}
