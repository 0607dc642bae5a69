/*
 * Wires the four views of a ChangePictureActivity from its layout: bind looks up each id through
 * the Finder, requiring it to exist, and casts the pager and tab views to their field types, while
 * unbind sets the same four fields back to null.
 */
package com.pelnotra.dog.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class ChangePictureActivity$$ViewBinder<T extends ChangePictureActivity> implements ButterKnife.ViewBinder<T>{

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.back_button, "field 'backButton'");
		// The two buttons are plain View fields, so they are stored without a cast.
		target.backButton = view;
		view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton'");
		target.saveButton = view;
		view = finder.findRequiredView(source, R.id.pictureViewPager, "field 'pictureViewPager'");
		target.pictureViewPager = finder.castView(view, R.id.pictureViewPager, "field 'pictureViewPager'");
		view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
		target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
	}

	@Override
	public void unbind(T target) {
		target.backButton = null;
		target.saveButton = null;
		target.pictureViewPager = null;
		target.tabLayout = null;
	}

}
