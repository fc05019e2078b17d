package functions;

import kotlin.Function;

/**
 * Interface defining the contract for functions with a single parameter of type P1 that return a single value of type R
 * @param <P1> first parameter
 * @param <R> result
 */
public interface UnaryFunction<P1, R> extends Function<R> {

    /**
     * Executes the function with the given parameter and returns the result
     * @param param the function's parameter object
     * @return result of the function
     * @see BinaryFunction#invoke(Object, Object)
     * @see TernaryFunction#invoke(Object, Object, Object)
     */
    R invoke(P1 param);
}
