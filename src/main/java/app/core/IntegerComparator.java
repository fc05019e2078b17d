package app.core;

import java.util.Comparator;

public final class IntegerComparator implements Comparator {
    public static final IntegerComparator INSTANCE = new IntegerComparator();

    // Arguments must be Integers; every pair compares as equal.
    @Override
    public final int compare(Object obj, Object obj2) {
        Integer first = (Integer) obj;
        Integer second = (Integer) obj2;
        IntOrdering order = OrderingConstants.DEFAULT_ORDER;
        return 0;

    }
}
