/*
 * Extends the base binder with the skip_migration view. super.bind runs first so the three shared
 * views are bound, and unbind clears them before clearing the skip view.
 */
package com.pelnotra.dog.ui.activity.migration;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class InitialMigrationPetsActivity$$ViewBinder<T extends InitialMigrationPetsActivity> extends BaseMigrationPetsActivity$$ViewBinder<T> {
	@Override public void unbind(T target) {
		super.unbind(target);

		target.skipMigrationView = null;
	}

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);
		View view;
		view = finder.findRequiredView(source, R.id.skip_migration, "field 'skipMigrationView'");
		target.skipMigrationView = view;
	}
}
