package functions;

import kotlin.Function;

/**
 * Interface defining the contract for functions with three parameters of type P1, P2 and P3 that return a single value of type R
 * @param <P1> first parameter
 * @param <P2> second parameter
 * @param <P3> third parameter
 * @param <R> result
 */
public interface TernaryFunction<P1, P2, P3, R> extends Function<R> {

    /**
     * Executes the function with the given parameters and returns the result
     * @param param1 the function's first parameter object
     * @param param2 the function's second parameter object
     * @param param3 the function's third parameter object
     * @return result of the function
     * @see UnaryFunction#invoke(Object)
     * @see BinaryFunction#invoke(Object, Object)
     */
    R invoke(P1 param1, P2 param2, P3 param3);
}
