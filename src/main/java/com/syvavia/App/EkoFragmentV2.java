/*
 * Base for fragments that, each time their view is created, inflate a layout chosen by the
 * subclass, bind its views with ButterKnife and then inject dependencies; the bindings are cleared
 * when the view is destroyed.
 */
package com.syvavia.App;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle3.components.support.RxFragment;

/** Inflates the fragment's layout, binds its views, then lets it inject its dependencies. */
public abstract class EkoFragmentV2 extends RxFragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getFragmentLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding, so injection code may already use the bound view fields; it runs
        // again whenever the view is recreated.
        injectDependencies();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the bindings before the view goes away; unbinder is only set in onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }

    @LayoutRes
    protected abstract int getFragmentLayoutRes();

    public abstract void injectDependencies();
}
