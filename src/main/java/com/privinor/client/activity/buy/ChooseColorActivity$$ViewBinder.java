/*
 * Binds ChooseColorActivity's gridView field to the R.id.grid_view view through the ButterKnife
 * finder, which fails when that view is missing. unbind sets the field back to null.
 */
package com.privinor.client.activity.buy;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.privinor.client.R;

public class ChooseColorActivity$$ViewBinder<T extends com.privinor.client.activity.buy.ChooseColorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");

    }

    @Override
    public void unbind(T target) {
        target.gridView = null;
    }
}
