/*
 * ButterKnife binder that fills FormMultipackView's annotated fields from the views under the
 * given source. bind looks up each id as a required view, which fails and names the field in its
 * message if the view is absent. Where a field is narrower than View, bind also casts the view
 * with castView. unbind sets the same nine fields back to null so the target no longer holds the
 * views. The generic parameter lets one binder serve FormMultipackView and its subclasses.
 */
package com.pelnotra.dog.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class FormMultipackView$$ViewBinder<T extends FormMultipackView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.enter_pack_name_container, "field 'enterPackName'");
    target.enterPackName = view;
    view = finder.findRequiredView(source, R.id.pets_names_list, "field 'namesList'");
    target.namesList = finder.castView(view, R.id.pets_names_list, "field 'namesList'");
    view = finder.findRequiredView(source, R.id.pets_photos_list, "field 'photoList'");
    target.photoList = finder.castView(view, R.id.pets_photos_list, "field 'photoList'");
    // fragment_container is bound to searchUsers; FormMultipackView adds SearchUsersFragment into
    // this container and toggles its visibility.
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'searchUsers'");
    target.searchUsers = view;
    view = finder.findRequiredView(source, R.id.invite_members_title, "field 'inviteMembersTitle'");
    target.inviteMembersTitle = view;
    view = finder.findRequiredView(source, R.id.pack_name, "field 'packName'");
    target.packName = finder.castView(view, R.id.pack_name, "field 'packName'");
    view = finder.findRequiredView(source, R.id.done_button, "field 'doneButton'");
    // castView checks the view against the field's type and reports the id and field if they do
    // not match.
    target.doneButton = finder.castView(view, R.id.done_button, "field 'doneButton'");
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    // The order matches bind; after unbind, any field access on the target gives null.
    target.enterPackName = null;
    target.namesList = null;
    target.photoList = null;
    target.searchUsers = null;
    target.inviteMembersTitle = null;
    target.packName = null;
    target.doneButton = null;
    target.backButton = null;
    target.progressBar = null;
  }
}
