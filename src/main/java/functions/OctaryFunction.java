package functions;

import kotlin.Function;

/**
 * Interface defining the contract for functions with eight parameters of type P1, P2, P3 ... P8 returning a single value of type R
 * @param <P1> first parameter
 * @param <P2> second parameter
 * @param <P3> third parameter
 * @param <P4> fourth parameter
 * @param <P5> fifth parameter
 * @param <P6> sixth parameter
 * @param <P7> seventh parameter
 * @param <P8> eighth parameter
 * @param <R> result
 */
public interface OctaryFunction<P1, P2, P3, P4, P5, P6, P7, P8, R> extends Function<R> {
}
