/*
 * Adapts a public paid-event listener to the binder stub. Each incoming paid value parcel is
 * turned into a PaidValue built from its precision, currency code and micros value.
 */
package app.ads.client;

import ads.PaidListener;
import ads.PaidValue;

public final class AdListenerForwarder extends PaidEventListenerStub {
    public final PaidListener listener;

    public AdListenerForwarder(PaidListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean hasNoListener() {
        return listener == null;
    }

    @Override
    public final void onPaidEvent(PaidValueParcel value) {
        PaidListener listener = this.listener;
        if (listener != null) {
            listener.onPaid(new PaidValue(value.precision, value.currencyCode, value.valueMicros));
        }
    }
}
