package androidx.databinding;

/** The app's binding component; the app's bindings use only static binding adapters, so it has no getters. */
public interface DataBindingComponent {
}
