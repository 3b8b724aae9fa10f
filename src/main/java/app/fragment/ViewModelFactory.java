/*
 * The kind passed to the constructor is not kept.
 */
package app.fragment;

/** The loaders' view model factory (ClosableViewModel.defaultHandler); nothing here asks it for a model. */
public final class ViewModelFactory {

    public ViewModelFactory(int kind) {
    }
}
