/*
 * Fills the view fields of PicturesListAdapter.MyViewHolder from its item layout when ButterKnife
 * binds the holder, and clears them again on unbind.
 */
package com.pelnotra.dog.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class PicturesListAdapter$MyViewHolder$$ViewBinder<T extends PicturesListAdapter.MyViewHolder> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent, and castView fails when the view has
        // another type. The quoted field name identifies the field in that failure.
        target.photoView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.photoView, "field 'photoView'"), R.id.photoView, "field 'photoView'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pet_photo_title, "field 'title'"), R.id.pet_photo_title, "field 'title'");
        // The two buttons are plain View fields, so no cast is needed.
        target.cameraButton = (View) finder.findRequiredView(source, R.id.camera_button, "field 'cameraButton'");
        target.galleryButton = (View) finder.findRequiredView(source, R.id.gallery_button, "field 'galleryButton'");
    }

    @Override public void unbind(T target) {
        target.photoView = null;
        target.title = null;
        target.cameraButton = null;
        target.galleryButton = null;
    }
}
