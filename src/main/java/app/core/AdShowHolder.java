/*
 * Bundles several unrelated jobs into one class, chosen by the kind tag, with holder and state
 * storing whatever that job needs. Kind 1 lazily finds an extension constructor and remembers when
 * the class is missing. Kind 2 forwards view events to a dispatcher together with the view. Kind 4
 * reports a stage error to a listener. Kind 6 splits character sequences through a strategy. The
 * int constructor builds either a pending value task or a settable result with a counter. show
 * drives an interstitial through an adapter.
 */
package app.core;

import android.content.Context;
import android.view.View;

import app.ads.client.ClientRegistry;
import app.callbacks.TaggedCallback;
import app.services.ServiceRegistry;
import app.strings.PredicateSplitStrategy;
import app.tasks.ValueTask;
import app.util.ListenerTask;
import app.wrap.WrappedObject;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
public class AdShowHolder implements ResultCallback, InterstitialPresenter, ViewEventListener, EventConsumer {

    /**
     * Each method casts holder and state to the types its own kind stores, so calling a method
     * meant for another kind throws ClassCastException.
     */
    public final int kind;

    public final Object holder;
    public final Object state;

    public AdShowHolder(Object holder, Object state, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.state = state;
    }

    public AdShowHolder(int kind) {
        this.kind = kind;

        // Kind 5 pairs a PendingValue with a ValueTask over it. Every other value gets a
        // SettableResult, a counter starting at 0, and a TaggedCallback with tag 2 that runs on
        // the shared executor once the result completes.
        switch (this.kind) {
            case 5:
                PendingValue value = new PendingValue();
                this.holder = value;
                this.state = new ValueTask(value, 10);
            break;

            default:
                SettableResult result = new SettableResult();
                this.holder = result;
                this.state = new AtomicInteger(0);
                TaggedCallback callback = new TaggedCallback(this, 2);
                result.addListener(new ListenerTask(result, callback, 5), ExecutorPool.sharedExecutor);
            break;
        }
    }

    @Override
    public void handle(Object o) {
        // Only kind 4 acts: holder must be a StageKey, state the Throwable, and o a StageListener,
        // which receives the key's stage and name with the error.
        switch (kind) {
            case 4:
                StageKey key = (StageKey) holder;
                Throwable error = (Throwable) state;
                TaskStage stage = (TaskStage) key.stage;
                String name = key.name;
                ((StageListener) o).onStageError(stage, name, error);
            break;

            default:
                // Other kinds ignore the value.
            break;
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // Every failure goes to a crash reporter built from the registry's reporting config, under
        // one fixed label.
        ReportingConfig config = ServiceRegistry.instance.reportingConfig;
        CrashReporter.forConfig(config.context, config.metadata).report(e, "omid native display exp");
    }

    public AdShowHolder(ExtensionLoader extension) {
        // A false flag means the extension has not yet been found missing.
        kind = 1;
        this.holder = extension;
        this.state = new AtomicBoolean(false);
    }

    public AdShowHolder(ViewEventDispatcher dispatcher, View view) {
        kind = 2;
        this.state = dispatcher;
        this.holder = view;
    }

    public AdShowHolder(SplitStrategy strategy) {
        // State holds the strategy and holder the CharFilter.NONE filter.
        this.kind = 6;
        this.state = strategy;

        this.holder = CharFilter.NONE;
    }

    public static AdShowHolder create(CharPredicate predicate) {
        // Builds a kind 6 holder that splits wherever the predicate matches.
        return new AdShowHolder(
                new PredicateSplitStrategy(predicate, 20)
        );
    }

    public Extractor createExtractor(Object... constructorParamsArray) {
        Constructor constructor = null;

        // The lock on the flag serializes lookups. While the flag is false, each call looks the
        // constructor up again. After a ClassNotFoundException sets it true, later calls skip the
        // lookup and return null. Any other lookup error propagates and leaves the flag false.
        synchronized (state) {
            if (!((AtomicBoolean) state).get()) {
                try {
                    constructor = ((ExtensionLoader) holder).loadConstructor();
                } catch (ClassNotFoundException e) {
                    // The extension is missing; remember it so later calls skip the lookup.
                    ((AtomicBoolean) state).set(true);
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        // A null constructor means the extension is missing, either on this call or on an earlier
        // one.
        if (constructor == null) {
            return null;
        }

        try {
            // The arguments go straight to the constructor, so their count and types must match
            // it.
            return (Extractor) constructor.newInstance(constructorParamsArray);
        } catch (Exception e) {
            // Should never happen.
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    public Iterable split(CharSequence sequence) {
        // A null sequence is rejected here, before any iterable is built.
        Objects.requireNonNull(sequence);
        return new SplitIterable(this, sequence);
    }

    @Deprecated
    public int getCount() {
        // Valid only for holders built by the int constructor with a kind other than 5, where
        // state is the counter.
        return ((AtomicInteger) state).get();
    }

    @Override
    public void onViewEvent(Object o) {
        ViewEvent event = (ViewEvent) o;

        EventFormat defaults = ViewEventDispatcher.defaultFormat;
        ((ViewEventDispatcher) state).dispatch((View) holder, event);
    }

    public Iterator splitToIterator(CharSequence sequence) {
        // The strategy receives this holder itself, not just the sequence.
        return ((SplitStrategy) state).iterator(this, sequence);
    }

    @Deprecated
    public void fail() {
        ((SettableResult) holder).setException(new Exception());
    }

    @Deprecated
    public void addCallbacks(SuccessCallback onSuccess, FailureCallback onFailure) {
        // Both callbacks are wrapped into one CallbackRunnable, which runs on the shared executor
        // when the result's inner future completes.
        ListenerTask runnableExecutorPair = new ListenerTask((SettableResult) holder, new CallbackRunnable(onSuccess, onFailure, 1), 5);
        (((SettableResult) holder).future).addListener(runnableExecutorPair, ExecutorPool.sharedExecutor);
    }

    @Override
    public void show(boolean immersiveMode, final Context context, final ShowListener listener) throws ShowException {
        try {
            ((AdapterBridge) ((AdapterWrapper) state).adapter).setImmersiveMode(immersiveMode);
            ConfigFlag flag = ConfigFlags.minContextShowVersion;
            // The context-aware call needs a config version at least as high as the flag's
            // minimum. For example, version 3 with a minimum of 2 calls
            // showInterstitialWithContext, while version 1 calls showInterstitial.
            if (
                    ((InterstitialSession) holder).adConfig.version >= (Integer) ClientRegistry.instance.flags.get(flag)
            ) {
                AdapterBridge bridge = (AdapterBridge) ((AdapterWrapper) state).adapter;
                try {
                    bridge.delegate.showInterstitialWithContext(new WrappedObject<>(context));
                } catch (Throwable e) {
                    throw new AdapterException(e);
                }
            } else {
                AdapterBridge bridge = (AdapterBridge) ((AdapterWrapper) state).adapter;
                try {
                    bridge.delegate.showInterstitial();
                } catch (Throwable e) {
                    throw new AdapterException(e);
                }
            }
        } catch (AdapterException exception) {
            // A failure from either show call is logged and rethrown as ShowException, carrying
            // the adapter's original cause.
            AdLog.error("Cannot show interstitial.");
            throw new ShowException(exception.getCause());
        }
    }
}
