/*
 * Holds a banner's view together with its event notifier, signals holder and time source.
 */
package app.core;

import android.view.View;

import java.util.Set;

/**
 * Holds the view and the helpers used by a banner component.
 */
public class BannerViewComponents
    {
    public final View view;
    public final EventNotifier eventNotifier;
    public final SignalsHolder signalsHolder;
    public final TimeSource timeSource;

    public BannerViewComponents(View view, EventNotifier eventNotifier, SignalsHolder signalsHolder, TimeSource timeSource) {
        this.view = view;
        this.eventNotifier = eventNotifier;
        this.signalsHolder = signalsHolder;
        this.timeSource = timeSource;
    }

    /**
     * The bundle is built from the given set only; no instance field is used.
     */
    public ComponentBundle createBundle(Set viewId) {
        return new ComponentBundle(viewId);
    }
}
