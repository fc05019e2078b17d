package app.helpers;

import androidx.databinding.BaseObservable;

import kotlin.reflect.KProperty;

/**
 * Property delegate that notifies the data-binding observers of field {@code key} whenever it is set.
 */
public final class BindableProperty<R extends BaseObservable, T> {
    public T value;
    public final int key;

    public BindableProperty(T initialValue, int key) {
        this.value = initialValue;
        this.key = key;
    }

    public final T getValue(R thisRef, KProperty<?> property) {
        return value;
    }

    public final void setValue(R thisRef, KProperty<?> property, T value) {
        this.value = value;
        // Observers are notified on every set, even when the new value equals the old one, so
        // bound views refresh each time.
        thisRef.notifyPropertyChanged(key);
    }
}
