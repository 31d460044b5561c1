/*
 * Caches the BaseActivity host in self on attach and uses it in two places: the loading dialog
 * bound to each view model from getViewModel, and the in() call after every startActivity
 * overload. The argument getters read getArguments() and fall back to a default or null when the
 * bundle or key is missing.
 */
package app.base2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dravetix.xiche.base.activity.BaseActivity;

import java.io.Serializable;

import app.net.viewmodel.BaseViewModel;

/**
 * The fragment base: keeps the hosting BaseActivity as self, starts pages the way BaseActivity does,
 * reads its arguments and hands out view models whose loading state drives the activity's dialog.
 */
public abstract class ActivityHost extends Fragment {

    /**
     * Null before onAttach and when the host isn't a BaseActivity; every use checks for that.
     */
    public BaseActivity self;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            self = (BaseActivity) context;
        }
    }

    public void initData() {
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseViewModel<?>> T getViewModel(Class<T> modelClass) {
        // ViewModelProvider(this) scopes the model to this fragment, so repeated calls with one
        // class return the same instance.
        T viewModel = new ViewModelProvider(this).get(modelClass);
        // The observer follows this fragment's lifecycle and is added only when the loading
        // LiveData has no active observer, so repeated calls while the fragment is started don't
        // attach another. True shows the host's dialog; false or null hides it.
        if (!viewModel.getLoading().hasActiveObservers()) {
            viewModel.getLoading().observe(this, flag -> {
                if (self == null) return;
                if (flag != null && flag) {
                    self.showLoadding();
                } else {
                    self.hideLoadding();
                }
            });
        }
        return viewModel;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
        // in() runs after the start, and only when self is set.
        if (self != null) self.in();
    }

    public void startActivity(Class<?> cls, int request) {
        startActivityForResult(new Intent(getActivity(), cls), request);
        if (self != null) self.in();
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        // A null bundle starts the page with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (self != null) self.in();
    }

    public void startActivity(Class<?> cls, Bundle bundle, int request) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, request);
        if (self != null) self.in();
    }

    //=====================================Arguments======================================

    public <T extends Serializable> T getSerializable(String key) {
        return getSerializable(getArguments(), key);
    }

    @SuppressWarnings("unchecked")
    public <T extends Serializable> T getSerializable(Bundle bundle, String key) {
        if (bundle != null && bundle.containsKey(key)) {
            // The cast to T isn't checked here, so a stored value of another type fails with
            // ClassCastException where the caller assigns it; a null bundle or missing key gives
            // null.
            return (T) bundle.getSerializable(key);
        }
        return null;
    }

    public int getInt(String key, int def) {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(key)) {
            // A key stored with another type also yields def.
            return bundle.getInt(key, def);
        }
        return def;
    }

    public boolean getBoolean(String key, boolean def) {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getBoolean(key, def);
        }
        return def;
    }

    public String getString(String key) {
        Bundle bundle = getArguments();
        // Null when there are no arguments, the key is missing, or its value isn't a String.
        return bundle != null ? bundle.getString(key) : null;
    }
}
