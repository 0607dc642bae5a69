/*
 * Binds the four views of the remove-pet layout to the activity's @Bind fields. Each id is looked
 * up as a required view, cast to the field's type and assigned; unbind sets every field back to
 * null.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class PackRemovePetActivity$$ViewBinder<T extends PackRemovePetActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with a message naming the field when the id is absent from
        // source.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.remove = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.remove, "field 'remove'"), R.id.remove, "field 'remove'");
        target.petsListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.pets_list_view, "field 'petsListView'"), R.id.pets_list_view, "field 'petsListView'");
        target.backButton = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.back_button, "field 'backButton'"), R.id.back_button, "field 'backButton'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views.
        target.toolbar = null;
        target.remove = null;
        target.petsListView = null;
        target.backButton = null;
    }
}
