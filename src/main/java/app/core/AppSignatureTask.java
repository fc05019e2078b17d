package app.core;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Invokes the looked-up method for the app's package name, caches its result per package
 * and stores the encoded result in the config.
 */
public final class AppSignatureTask extends ReflectiveTask {
    /**
     * Shared by all instances and keyed by package name, so the target is invoked at most once per
     * package per process.
     */
    public static final ReferenceCache packageNameCache = new ReferenceCache(2);
 	public final Context context;

    public AppSignatureTask(ReflectionHost serviceProvider, SignalBuilder config, int eventCode, Context context) {
        super(serviceProvider, "gL88T2vBvJS+jBemUvhPpVS5IeaU7cU4wFVgyT6PJl7pFldWXOd3mZxVZlQUSll5", "bObXLZFRWAdU6+me08AeNX2ciqxi45ddv3QSqAplzos=", config, eventCode, 29);
        this.context = context;
    }

    @Override
    public final void invokeTarget() throws IllegalAccessException, InvocationTargetException {
        MessageBuilder builder = this.config;
        builder.ensureMutable();
        // The placeholder "E" is written first, so it stays in the config if the lookup fails or
        // the invocation throws.
        SignalMessage.setValue(((SignalMessage)builder.instance), "E");
        AtomicReference reference = AppSignatureTask.packageNameCache.getReference(this.context.getPackageName());

        // Invoke the target only once per package; later calls reuse the cached value.
        if(reference.get() == null) {
            // The second check under the per-package lock stops two threads that both saw null
            // from invoking the target twice.
            synchronized(reference) {
                if(reference.get() == null) {
                    reference.set((String)this.targetMethod.invoke(null, this.context));
                }
            }
        }
		String result = (String) reference.get();
		synchronized(this.config) {
			MessageBuilder target = this.config;
			// getBytes() uses the platform default charset. The encoded value replaces the
			// placeholder under the config lock.
			String hash = ByteEncoder.encode(result.getBytes(), true);
			target.ensureMutable();
			SignalMessage.setValue(((SignalMessage)target.instance), hash);
		}
     }
}
