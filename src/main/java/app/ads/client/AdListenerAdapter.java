/*
 * Forwards callbacks from the f2_2 base to the held listener: f calls c, d calls a, and h calls b.
 * The g and h0 overrides only check that a listener was supplied.
 */
package app.ads.client;

import java.util.Objects;

public final class AdListenerAdapter extends f2_2 {

    public final i3.q_2.a_2 listener;

    public AdListenerAdapter(i3.q_2.a_2 listener) {
        this.listener = listener;
    }

    @Override
    public final void g() {
        // Throws NullPointerException when the adapter was built with a null listener; otherwise
        // does nothing.
        Objects.requireNonNull(listener);
    }

    @Override
    public final void f() {
        listener.c();
    }

    @Override
    public final void d() {
        listener.a();
    }

    @Override
    public final void h() {
        listener.b();
    }

    @Override
    public final void h0(boolean hasWindowFocus) {
        Objects.requireNonNull(listener);
    }
}
