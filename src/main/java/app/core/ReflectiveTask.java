/*
 * Subclasses supply invokeTarget. execute looks up the target method, stores it in targetMethod
 * for invokeTarget, and logs the elapsed time. call delegates to execute.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Base task that looks up a method by reflection, lets the subclass invoke it and logs the elapsed time.
 */
public abstract class ReflectiveTask implements Callable {
    public final ReflectionHost serviceProvider;
    public final String lookupName;
    public final SignalBuilder config;

    public final String lookupSignature;
    /**
     * Set on each execute before invokeTarget runs, so subclasses must read it only from
     * invokeTarget.
     */
    public Method targetMethod;

    public final int eventCode;

    public final int eventType;

    public ReflectiveTask(ReflectionHost serviceProvider, String name, String signature, SignalBuilder config, int code, int type) {
        this.serviceProvider = serviceProvider;
        this.lookupName = name;
        this.lookupSignature = signature;
        this.config = config;
        this.eventCode = code;
        this.eventType = type;
    }
    public abstract void invokeTarget() throws IllegalAccessException, InvocationTargetException;

    public Void execute() {
        try {
            long currentTime = System.nanoTime();
            this.targetMethod = this.serviceProvider.findMethod(this.lookupName, this.lookupSignature);
            // When the method is not found, nothing is invoked or logged.
            if (this.targetMethod == null) {
                return null;
            }
			invokeTarget();
            TimingLogger logger = this.serviceProvider.timingLogger;
            // Integer.MIN_VALUE as eventCode turns logging off. Time is in microseconds, for
            // example 2,500,000 ns logs 2500.
            if(logger != null && this.eventCode != Integer.MIN_VALUE) {
                logger.logTiming(this.eventType, this.eventCode, (System.nanoTime() - currentTime) / 1000, null, null);
            }
        }
        // Failures of the reflective call are ignored.
        catch(IllegalAccessException ex) {
        }
        catch(InvocationTargetException ex) {
        }
        // Reflective failures skip the timing log, and execute returns null in every case.
        return null;
    }

    @Override
    public Object call() {
        return this.execute();
    }
}
