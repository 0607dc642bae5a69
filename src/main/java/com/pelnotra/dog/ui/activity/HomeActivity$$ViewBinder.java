/*
 * Binds and clears HomeActivity's layout views in Butter Knife's binder form. bind looks up each
 * view by resource id in the given source, and unbind nulls the same fields. findRequiredView gets
 * a field description to use in its error when an id is absent. castView converts the found view
 * to the field's declared type, and plain View fields skip the cast.
 */
package com.pelnotra.dog.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.join = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.join, "field 'join'"), R.id.join, "field 'join'");
        target.form = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.form, "field 'form'"), R.id.form, "field 'form'");
        target.firstTimeWelcome = (View) finder.findRequiredView(source, R.id.first_time_welcome, "field 'firstTimeWelcome'");
        target.firstTimeTips = (View) finder.findRequiredView(source, R.id.first_time_tips, "field 'firstTimeTips'");
        target.noPetsStab = (View) finder.findRequiredView(source, R.id.no_pets_stab, "field 'noPetsStab'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.helpButton = (View) finder.findRequiredView(source, R.id.help_button, "field 'helpButton'");
        target.noPetsTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_pets_title, "field 'noPetsTitle'"), R.id.no_pets_title, "field 'noPetsTitle'");
    }

    /**
     * Nulls every field that bind sets, so the activity drops its view references. A field added
     * to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.join = null;
        target.form = null;
        target.firstTimeWelcome = null;
        target.firstTimeTips = null;
        target.noPetsStab = null;
        target.toolbar = null;
        target.helpButton = null;
        target.noPetsTitle = null;
    }
}
