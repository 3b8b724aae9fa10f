/*
 * Base for a screen part that a HostFragmentManager adds, moves and removes. The manager sets
 * fragmentManager while the fragment is added, and calls onCreate, onCreateView and onResume as
 * the fragment's state climbs. Subclasses override those hooks. The activity, resources and
 * strings are all reached through the manager's host, so they exist only while the fragment is
 * added.
 */
package app.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.UUID;

/**
 * A fragment (androidx's Fragment): a part of its host activity's screen, with its own view and
 * lifecycle, moved by the fragment manager it was added to.
 */
public class HostedFragment {
    /** Unique id, the key of the manager's store. */
    public String who = UUID.randomUUID().toString();
    /** Arguments. */
    public Bundle arguments;
    /** State saved when it was last removed, given back to onCreate and onCreateView. */
    public Bundle savedFragmentState;
    /** Lifecycle state, one of FragmentStateHolder's. */
    public int state = FragmentStateHolder.INITIALIZING;
    /** The manager while added. */
    public HostFragmentManager fragmentManager;
    /** The view made by onCreateView. */
    public View fragmentView;
    /** Whether its menu is shown. */
    public boolean menuVisible = true;
    /** Set by each lifecycle call that reached this base. */
    public boolean called;
    /**
     * Never set or read in this class.
     */
    public HostedFragment parentFragment;

    public final void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public final boolean isAdded() {
        return fragmentManager != null;
    }

    public final HostFragmentManager getParentFragmentManager() {
        return fragmentManager;
    }

    /** onCreate. */
    public void onCreate(Bundle savedInstanceState) {
        called = true;
    }

    /** onCreateView: no view unless a subclass makes one. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onResume. */
    public void onResume() {
        called = true;
    }

    /** The host activity, or null when not added. */
    public final AppCompatActivity getActivity() {
        // The host activity is cast to AppCompatActivity, so a host of any other kind throws
        // ClassCastException here.
        return fragmentManager == null ? null : (AppCompatActivity) fragmentManager.host.activityRef;
    }

    public final void startActivity(Intent intent) {
        // Throws NullPointerException when the fragment is not added, because getActivity then
        // returns null; getResources and getString fail the same way.
        getActivity().startActivity(intent);
    }

    public final Resources getResources() {
        return getActivity().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }
}
