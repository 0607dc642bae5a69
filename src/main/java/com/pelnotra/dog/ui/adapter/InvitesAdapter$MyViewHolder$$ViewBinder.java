/*
 * Connects an InvitesAdapter row's views to its holder: bind finds the pet image, accept button,
 * reject button and name views by id in source and stores each, cast, in the matching target
 * field; unbind sets all four fields back to null.
 */
package com.pelnotra.dog.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class InvitesAdapter$MyViewHolder$$ViewBinder<T extends InvitesAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when a required id is missing.
    view = finder.findRequiredView(source, R.id.pet_image, "field 'petImage'");
    target.petImage = finder.castView(view, R.id.pet_image, "field 'petImage'");
    view = finder.findRequiredView(source, R.id.accept_button, "field 'acceptButton'");
    target.acceptButton = finder.castView(view, R.id.accept_button, "field 'acceptButton'");
    view = finder.findRequiredView(source, R.id.reject_button, "field 'rejectButton'");
    target.rejectButton = finder.castView(view, R.id.reject_button, "field 'rejectButton'");
    view = finder.findRequiredView(source, R.id.pack_name, "field 'petName'");
    target.petName = finder.castView(view, R.id.pack_name, "field 'petName'");
  }

  @Override
  public void unbind(T target) {
    target.petImage = null;
    target.acceptButton = null;
    target.rejectButton = null;
    target.petName = null;
  }
}
