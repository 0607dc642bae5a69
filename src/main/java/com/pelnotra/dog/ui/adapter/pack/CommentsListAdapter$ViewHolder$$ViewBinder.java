/*
 * Wires CommentsListAdapter.ViewHolder to a comment row. bind finds the required initial, author
 * name, time and comment text views by id in the source and casts each into its TextView field.
 * unbind resets all four fields to null. The quoted field names are used in the failure message if
 * a view is missing.
 */
package com.pelnotra.dog.ui.adapter.pack;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class CommentsListAdapter$ViewHolder$$ViewBinder<T extends CommentsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_litera, "field 'txtLitera'");
    target.txtLitera = finder.castView(view, R.id.txt_litera, "field 'txtLitera'");
    view = finder.findRequiredView(source, R.id.txt_event_auther_name, "field 'txtAutherName'");
    target.txtAutherName = finder.castView(view, R.id.txt_event_auther_name, "field 'txtAutherName'");
    view = finder.findRequiredView(source, R.id.time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_event_comment, "field 'txtEventComment'");
    target.txtEventComment = finder.castView(view, R.id.txt_event_comment, "field 'txtEventComment'");
  }

  @Override public void unbind(T target) {
    target.txtLitera = null;
    target.txtAutherName = null;
    target.txtTime = null;
    target.txtEventComment = null;
  }
}
