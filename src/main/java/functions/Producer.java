package functions;

import kotlin.Function;

/**
 * Interface defining the contract for functions with no parameters that return a single value of type R
 * @param <R> return value
 */
public interface Producer<R> extends Function<R> {

    /**
     * Executes the function and returns the result
     * @return result of the function
     */
    R invoke();
}
