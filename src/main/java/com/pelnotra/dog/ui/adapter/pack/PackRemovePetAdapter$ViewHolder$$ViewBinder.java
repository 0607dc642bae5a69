/*
 * Wires PackRemovePetAdapter.ViewHolder. bind finds the required name text and radio button by id
 * in the source and casts them into name and radioButton. unbind sets both fields back to null.
 */
package com.pelnotra.dog.ui.adapter.pack;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class PackRemovePetAdapter$ViewHolder$$ViewBinder<T extends PackRemovePetAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nametext, "field 'name'");
    target.name = finder.castView(view, R.id.nametext, "field 'name'");
    view = finder.findRequiredView(source, R.id.radiobtn, "field 'radioButton'");
    target.radioButton = finder.castView(view, R.id.radiobtn, "field 'radioButton'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.radioButton = null;
  }
}
