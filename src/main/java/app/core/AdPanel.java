/*
 * An ad panel that passes its construction arguments to the base panel and, when refreshed, sends
 * a refresh event through its dispatcher.
 */
package app.core;

public final class AdPanel extends BasePanel {
    public final AdEventDispatcher view;

    public AdPanel(AdContext context, AdLayout layout, AdBridge bridge, PendingEvents pending, AdProvider provider,
            AdViewState view, AdEventListener listener, AdModel model,
            AdEventDispatcher listenerView, AdReporter reporter) {
        super(context, layout, bridge, pending, provider, view, listener, model, listenerView, reporter);
        // The same dispatcher object also goes to the base class; this field keeps a typed handle
        // for onRefresh.
        this.view = listenerView;
    }

    @Override
    public final void onRefresh() {
        this.view.dispatch(PanelEvent.REFRESH);
    }
}
