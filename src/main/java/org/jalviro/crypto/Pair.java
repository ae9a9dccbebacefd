package org.jalviro.crypto;

/**
 * Two values returned together, e.g. the archive version and the encrypted key of its header.
 */
public class Pair<A, B>
{

    private final A _value1;
    private final B _value2;

    public Pair( A value1, B value2 )
    {
        _value1 = value1;
        _value2 = value2;
    }

    public A getValue1()
    {
        return _value1;
    }

    public B getValue2()
    {
        return _value2;
    }
}
