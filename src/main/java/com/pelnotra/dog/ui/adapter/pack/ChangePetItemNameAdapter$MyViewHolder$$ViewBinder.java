/*
 * Wires ChangePetItemNameAdapter.MyViewHolder. bind finds the required name text and edit icon by
 * id in the source and casts them into titleStr and img. unbind sets both fields back to null.
 */
package com.pelnotra.dog.ui.adapter.pack;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class ChangePetItemNameAdapter$MyViewHolder$$ViewBinder<T extends ChangePetItemNameAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_value, "field 'titleStr'");
    target.titleStr = finder.castView(view, R.id.name_value, "field 'titleStr'");
    view = finder.findRequiredView(source, R.id.edit, "field 'img'");
    target.img = finder.castView(view, R.id.edit, "field 'img'");
  }

  @Override public void unbind(T target) {
    target.titleStr = null;
    target.img = null;
  }
}
