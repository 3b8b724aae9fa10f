package app.fragment;

import androidx.lifecycle.s0_2;

import app.lifecycle.ClosableViewModel;

/** Makes the loaders' ClosableViewModel for a view model store (kind 1, the one kind used). */
public final class ViewModelFactory {
    public final int kind;

    public ViewModelFactory(int kind) {
        this.kind = kind;
    }

    public s0_2 create(Class modelClass) {
        return new ClosableViewModel();
    }
}
