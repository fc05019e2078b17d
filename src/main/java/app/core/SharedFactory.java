/*
 * Supplies and releases shared objects. createSharedInstance resolves the shared ad component and
 * returns what its get call yields. releaseItem closes the given item, which must be a
 * ClosableItem or a ClassCastException follows.
 */
package app.core;

import app.ads.components.AdComponents;
import app.inject.InstanceFactory;
import app.inject.StatusUpdater;
import app.inject.StatusUpdaterHolder;

public final class SharedFactory implements ItemCallback, InstanceFactory {
    public static final SharedFactory INSTANCE_A = new SharedFactory();
    public static final SharedFactory INSTANCE_B = new SharedFactory();

    @Override
    public Object createSharedInstance() {
        StatusUpdater statusUpdater = StatusUpdaterHolder.instance;
        return AdComponents.sharedComponent.resolve().get();
    }

    @Override
    public void releaseItem(final Object o) {
        ((ClosableItem) o).close();
    }
}
