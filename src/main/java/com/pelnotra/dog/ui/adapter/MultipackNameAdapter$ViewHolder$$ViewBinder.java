/*
 * Connects a MultipackNameAdapter row's views to its holder: bind finds the title text view and
 * the pet name edit text by id in source and stores each, cast, in the target's fields; unbind
 * clears both.
 */
package com.pelnotra.dog.ui.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class MultipackNameAdapter$ViewHolder$$ViewBinder<T extends MultipackNameAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pet_name_title, "field 'title'");
    target.title = finder.castView(view, R.id.pet_name_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.petName, "field 'petName'");
    target.petName = finder.castView(view, R.id.petName, "field 'petName'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.petName = null;
  }
}
