/*
 * Connects a DogListAdapter row's views to its holder: bind looks up the image view and the name
 * text view by id in source and stores each, cast, in the target's fields; unbind clears both.
 */
package com.pelnotra.dog.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class DogListAdapter$DogViewHolder$$ViewBinder<T extends DogListAdapter.DogViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewfb, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageViewfb, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.pack_name, "field 'packName'");
    target.packName = finder.castView(view, R.id.pack_name, "field 'packName'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views.
    target.imageView = null;
    target.packName = null;
  }
}
