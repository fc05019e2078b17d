package functions;

import kotlin.Function;

/**
 * Interface defining the contract for functions with two parameters of type P1 and P2 that return a single value of type R
 * @param <P1> first parameter
 * @param <P2> second parameter
 * @param <R> result
 */
public interface BinaryFunction<P1, P2, R> extends Function<R> {

    /**
     * Executes the function with the given parameters and returns the result
     * @param param1 the function's first parameter object
     * @param param2 the function's second parameter object
     * @return result of the function
     * @see UnaryFunction#invoke(Object)
     * @see TernaryFunction#invoke(Object, Object, Object)
     */
    R invoke(P1 param1, P2 param2);
}
