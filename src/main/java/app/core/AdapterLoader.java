/*
 * Loads an ad through mediation adapters. It picks the first adapter name that yields an adapter
 * and attaches a load listener holding a settable result. When asked, it marks the request to
 * render a test label. It then chains three stages: a load step on the background executor, an
 * acknowledgement that waits on the listener's result, and a transform that wraps the adapter.
 */
package app.core;

import android.os.Bundle;

import app.adapters.AdapterWrapTransform;
import app.concurrent.PendingResult;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.Iterator;

public final class AdapterLoader implements AdLoadStrategy {

    @Override
    public final boolean canLoad(ConfigSource configSource, AdResponse response) {
        // canLoad checks only that some adapter names exist; it does not check whether any of them
        // can be created.
        return !response.adapterNames.isEmpty();
    }

    @Override
    public final PendingResult load(final ConfigSource configSource, final AdResponse response) {
        AdapterWrapper adapter = null;
        Iterator it = response.adapterNames.iterator();

        // Use the first adapter that can be created.
        while (it.hasNext()) {
            String next = (String) it.next();

            // An AdapterException moves on to the next name, while other exceptions propagate. The
            // first non-throwing call ends the loop, even if it returns null.
            try {
                adapter = this.config.getAdapter(next, response.adapterParams);
            } catch (AdapterException e) {
                continue;
            }
            break;
        }

        // Reached when the names are exhausted without an adapter. A failed result is returned and
        // no stages start.
        if (adapter == null) {
            NoAdapterError error = new NoAdapterError();
            return new FailedResult(error);
        }

        // The listener gets this result. The acknowledgement stage below waits on it, so the chain
        // only advances once the adapter reports back.
        SettableResult loaded = new SettableResult();
        AdapterLoadListener listener = new AdapterLoadListener(this, adapter, loaded);
        adapter.listenerHost.setAdapterListener(listener);
        if (response.renderTestLabel) {
            Bundle extras = ((AdRequestParams) configSource.request.params).adRequest.networkExtras;
            Bundle adapterExtras = extras.getBundle(AdMobAdapter.class.getName());
            // Creates and stores the adapter's extras bundle if it is absent, so the flag ends up
            // inside the request's network extras.
            if (adapterExtras == null) {
                adapterExtras = new Bundle();
                extras.putBundle(AdMobAdapter.class.getName(), adapterExtras);
            }
            adapterExtras.putBoolean("render_test_ad_label", true);
        }

        TaskStep loadStep = TaskChains.start(new LoadAdTask(this, configSource, response, adapter), loadExecutor, TaskStage.ADAPTER_LOAD_AD_SYN, tagClient);
        // Each stage is keyed from the previous one, so the three stages run in the order SYN,
        // ACK, WRAP.
        TaskStep ackStep = loadStep.chains.next(TaskStage.ADAPTER_LOAD_AD_ACK, loadStep.getKey()).awaiting(loaded);
        return ackStep.chains.next(TaskStage.ADAPTER_WRAP_ADAPTER, ackStep.getKey())
                .transform(new AdapterWrapTransform(this, configSource, response, adapter))
                .build();
    }

    public final TagClient tagClient;
    public final BackgroundExecutor loadExecutor;
    public final AdapterRegistry adapterList;
    public final AdapterProvider config;

    public AdapterLoader(TagClient tagClient, BackgroundExecutor loadExecutor, AdapterProvider config, AdapterRegistry adapterList) {
        this.tagClient = tagClient;
        this.loadExecutor = loadExecutor;
        this.adapterList = adapterList;
        this.config = config;
    }

    /**
     * For example, ("Foo", 3) gives "Error from: Foo, code: 3".
     */
    public static final String formatError(String adapterName, int code) {
        return "Error from: " + adapterName + ", code: " + code;
    }
}
