/*
 * Binds the three views declared by BaseMigrationPetsActivity to their ids and sets them back to
 * null on unbind.
 */
package com.pelnotra.dog.ui.activity.migration;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class BaseMigrationPetsActivity$$ViewBinder<T extends com.pelnotra.dog.ui.activity.migration.BaseMigrationPetsActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void unbind(T target) {
		target.listViewPets = null;
		target.formPackView = null;
		target.toolbar = null;
	}

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails the bind if the layout lacks the id, so every layout used by a
		// subclass must contain listView, form_pack and toolbar. castView converts each view to
		// the field's declared type.
		view = finder.findRequiredView(source, R.id.listView, "field 'listViewPets'");
		target.listViewPets = finder.castView(view, R.id.listView, "field 'listViewPets'");
		view = finder.findRequiredView(source, R.id.form_pack, "field 'formPackView'");
		target.formPackView = view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
	}
}
