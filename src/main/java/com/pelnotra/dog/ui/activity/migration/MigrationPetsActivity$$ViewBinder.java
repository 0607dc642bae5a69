/*
 * Binds MigrationPetsActivity's views, including the back button and toolbar title TextViews.
 */
package com.pelnotra.dog.ui.activity.migration;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class MigrationPetsActivity$$ViewBinder<T extends MigrationPetsActivity> extends BaseMigrationPetsActivity$$ViewBinder<T> {
	@Override public void unbind(T target) {
		super.unbind(target);

		// These names resolve to the subclass's own fields, while super.unbind has already cleared
		// the base class's fields.
		target.listViewPets = null;
		target.formPackView = null;
		target.toolbar = null;
		target.backButton = null;
		target.toolbarTitle = null;
	}

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// MigrationPetsActivity declares its own listViewPets, formPackView and toolbar, which
		// hide the base class fields. super.bind fills the base fields, and the lines below fill
		// the subclass's fields from the same ids, so both sets point at the same views.
		super.bind(finder, target, source);
		View view;
		view = finder.findRequiredView(source, R.id.listView, "field 'listViewPets'");
		target.listViewPets = finder.castView(view, R.id.listView, "field 'listViewPets'");
		view = finder.findRequiredView(source, R.id.form_pack, "field 'formPackView'");
		target.formPackView = view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.back_button, "field 'backButton'");
		target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
		view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
		target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
	}
}
