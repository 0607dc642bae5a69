/*
 * Connects a MigratePetsAdapter row's views to its holder: bind finds the check box and the pet
 * name text view by id in source and stores each, cast, in the target's fields; unbind clears
 * both.
 */
package com.pelnotra.dog.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class MigratePetsAdapter$ViewHolder$$ViewBinder<T extends MigratePetsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.tvPetName, "field 'tvPetName'");
    target.tvPetName = finder.castView(view, R.id.tvPetName, "field 'tvPetName'");
  }

  @Override
  public void unbind(T target) {
    target.checkBox = null;
    target.tvPetName = null;
  }
}
