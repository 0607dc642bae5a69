/*
 * Fills the adapter's row holder fields from the row view by id, with name_value as the title text
 * and edit as the image, and sets both back to null on unbind.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class ChangePackItemNameAdapter$MyViewHolder$$ViewBinder<T extends ChangePackItemNameAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field description if the id is not in the inflated row
    // layout.
    view = finder.findRequiredView(source, R.id.name_value, "field 'titleStr'");
    target.titleStr = finder.castView(view, R.id.name_value, "field 'titleStr'");
    view = finder.findRequiredView(source, R.id.edit, "field 'img'");
    target.img = finder.castView(view, R.id.edit, "field 'img'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields on unbind drops the holder's references to the row views.
    target.titleStr = null;
    target.img = null;
  }
}
