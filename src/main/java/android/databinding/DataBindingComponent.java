package android.databinding;

/**
 * The app's binding component. Every binding adapter the generated bindings call
 * (CustomBindingAdapter, ListBindingAdapters, DeckListAdapter) is static, so the component has no
 * adapter getters.
 */
public interface DataBindingComponent {
}
