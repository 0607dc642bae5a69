/*
 * Connects a MultipackPhotoAdapter row's views to its holder: bind finds the title, the photo
 * image view and the camera and gallery buttons by id in source and stores each, cast, in the
 * target's fields; unbind sets all four back to null.
 */
package com.pelnotra.dog.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class MultipackPhotoAdapter$ViewHolder$$ViewBinder<T extends MultipackPhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pet_photo_title, "field 'title'");
    target.title = finder.castView(view, R.id.pet_photo_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.photoView, "field 'petPhoto'");
    target.petPhoto = finder.castView(view, R.id.photoView, "field 'petPhoto'");
    view = finder.findRequiredView(source, R.id.camera_button, "field 'cameraButton'");
    target.cameraButton = finder.castView(view, R.id.camera_button, "field 'cameraButton'");
    view = finder.findRequiredView(source, R.id.gallery_button, "field 'galleryButton'");
    target.galleryButton = finder.castView(view, R.id.gallery_button, "field 'galleryButton'");
  }

  /**
   * Clearing the fields lets the row's views be released while the holder itself lives on.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.petPhoto = null;
    target.cameraButton = null;
    target.galleryButton = null;
  }
}
