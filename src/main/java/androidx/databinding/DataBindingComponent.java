package androidx.databinding;

/**
 * The component interface that the data-binding compiler normally generates; no layout uses
 * instance binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
