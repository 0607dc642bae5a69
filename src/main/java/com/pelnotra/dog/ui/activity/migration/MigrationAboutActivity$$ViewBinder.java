/*
 * Binds MigrationAboutActivity's toolbar and its three clickable views to their ids, and sets them
 * back to null on unbind.
 */
package com.pelnotra.dog.ui.activity.migration;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class MigrationAboutActivity$$ViewBinder<T extends com.pelnotra.dog.ui.activity.migration.MigrationAboutActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void unbind(T target) {
		target.toolbar = null;
		target.migrateNowView = null;
		target.skipMigrationView = null;
		target.emailDoglog = null;
	}

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is required, so the about layout must contain toolbar, migrate_now,
		// skip_migration and emailDoglog or the bind fails. Only the toolbar is cast; the other
		// three stay plain views.
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.migrate_now, "field 'migrateNowView'");
		target.migrateNowView = view;
		view = finder.findRequiredView(source, R.id.skip_migration, "field 'skipMigrationView'");
		target.skipMigrationView = view;
		view = finder.findRequiredView(source, R.id.emailDoglog, "field 'emailDoglog'");
		target.emailDoglog = view;
	}
}
