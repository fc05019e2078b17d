/*
 * Offers a reflective way to attach a suppressed exception, plus a factory for Random. The nested
 * class looks up Throwable.addSuppressed once, on first use, and addSuppressed calls it only when
 * it was found, doing nothing otherwise. Any error from that reflective call leaves through
 * rethrow unchanged.
 */
package app.suppress;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

public class SuppressedExceptions {
    // Holds Throwable.addSuppressed(Throwable) looked up by reflection, or null when absent
    public final static class SuppressedMethod {
        public final static Method addSuppressedMethod;

        static {
            // Runs once, on the first read of addSuppressedMethod; the first public addSuppressed
            // taking exactly one Throwable parameter is kept, and any other overload is skipped.
            Method[] throwableMethods = Throwable.class.getMethods();
            Intrinsics.checkNotNull(throwableMethods, "throwableMethods");

            Method found = null;
            for (Method method : throwableMethods) {
                boolean matches;
                if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    Intrinsics.checkNotNull(parameterTypes, "it.parameterTypes");
                    Object firstParameterType;
                    // A method with zero or several parameters gets null here, which never equals
                    // Throwable.class.
                    if (parameterTypes.length == 1) {
                        firstParameterType = parameterTypes[0];
                    } else {
                        firstParameterType = null;
                    }
                    matches = Intrinsics.areEqual(firstParameterType, Throwable.class);
                } else {
                    matches = false;
                }
                if (matches) {
                    found = method;
                    break;
                }
            }
            addSuppressedMethod = found;

            // getSuppressed is searched for as well, but the result is not kept
            for (Method throwableMethod : throwableMethods) {
                if (Intrinsics.areEqual(throwableMethod.getName(), "getSuppressed")) {
                    break;
                }
            }
        }
    }

    /**
     * Records suppressed on throwable when the method was found; an error from invoke, including
     * the InvocationTargetException that wraps a failure inside the target, propagates as thrown
     * rather than being wrapped again.
     */
    public void addSuppressed(Throwable throwable, Throwable suppressed) {
        try {
            Method method = SuppressedMethod.addSuppressedMethod;
            if (method != null) {
                method.invoke(throwable, suppressed);
            }
        } catch (Throwable error) {
            // rethrow never returns normally; the throw in front lets the compiler treat this path
            // as ending here.
            throw rethrow(error);
        }
    }

    /**
     * A new instance on each call.
     */
    public Random createRandom() {
        return new FallbackThreadLocalRandom();
    }

    // Rethrows any throwable unchanged without declaring checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not, is
        // thrown unchanged while callers see T inferred as RuntimeException.
        throw (T) throwable;
    }

}
