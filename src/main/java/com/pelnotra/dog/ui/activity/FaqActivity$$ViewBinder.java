/*
 * Wires FaqActivity's toolbar, back label and web view from its layout, requiring each id to exist
 * and casting it to the field's type; unbind sets all three fields back to null.
 */
package com.pelnotra.dog.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class FaqActivity$$ViewBinder<T extends FaqActivity> implements ButterKnife.ViewBinder<T>{

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.back_button, "field 'backButton'");
		target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
		view = finder.findRequiredView(source, R.id.faq_web_view, "field 'faqWebView'");
		target.faqWebView = finder.castView(view, R.id.faq_web_view, "field 'faqWebView'");
	}

	@Override
	public void unbind(T target) {
		target.toolbar = null;
		target.backButton = null;
		target.faqWebView = null;
	}

}
