/*
 * Wires ReminderAdapter.ViewHolder fields to the views in a reminder row. bind looks up each
 * required view by its id in the given source, casts it to the field's type and stores it on the
 * target. unbind sets each of those six fields back to null.
 */
package com.pelnotra.dog.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class ReminderAdapter$ViewHolder$$ViewBinder<T extends ReminderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.radiobtn, "field 'radiobtn'");
    target.radiobtn = finder.castView(view, R.id.radiobtn, "field 'radiobtn'");
    view = finder.findRequiredView(source, R.id.btn_subscribe, "field 'btnSubscribe'");
    target.btnSubscribe = finder.castView(view, R.id.btn_subscribe, "field 'btnSubscribe'");
    view = finder.findRequiredView(source, R.id.item, "field 'itemLayout'");
    // itemLayout is declared as a plain View, so the found view is stored as it is, without a
    // cast.
    target.itemLayout = view;
    view = finder.findRequiredView(source, R.id.ivReminderType, "field 'imageReminderType'");
    target.imageReminderType = finder.castView(view, R.id.ivReminderType, "field 'imageReminderType'");
  }

  /**
   * After unbind the holder's view fields are null, so the holder has to be bound again before its
   * views are used.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtDate = null;
    target.radiobtn = null;
    target.btnSubscribe = null;
    target.itemLayout = null;
    target.imageReminderType = null;
  }
}
