package unnamed;

import java.util.Iterator;

public final class SequenceIterable implements SequenceSource
{
    public final int command;
    public final Object s;
    public final Function tag;

    public SequenceIterable(Object source, Function function, int command)
    {
        super();
        this.command = command;
        this.s = source;
        this.tag = function;
    }

    @Override
    public final Iterator iterator()
    {
        // Command 0 iterates forward and any other value iterates in reverse. Each call returns a
        // new iterator.
        switch (this.command)
        {
            case 0:
            {
                return new ForwardIterator(this);
            }
            default:
            {
                return new ReverseIterator(this);
            }
        }
    }
}
