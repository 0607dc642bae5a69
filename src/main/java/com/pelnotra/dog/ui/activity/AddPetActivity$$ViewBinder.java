/*
 * Connects AddPetActivity's annotated view fields to its inflated layout for ButterKnife. bind
 * looks up each required view by resource id in the given source. Where a field is typed narrower
 * than View, bind casts the found view to the field's type. The quoted text passed with each call
 * labels the field being bound. unbind nulls the same nine fields, so the activity stops holding
 * the views.
 */
package com.pelnotra.dog.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class AddPetActivity$$ViewBinder<T extends AddPetActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Reused scratch variable: each lookup result stays here only until it is cast into its
        // field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.back_button, "field 'backButton'");
        target.backButton = (TextView) finder.castView(view, R.id.back_button, "field 'backButton'");
        view = (View) finder.findRequiredView(source, R.id.save_button, "field 'saveButton'");
        target.saveButton = (TextView) finder.castView(view, R.id.save_button, "field 'saveButton'");
        // Fields declared as plain View skip the cast and take the found view directly.
        target.petNameContainer = (View) finder.findRequiredView(source, R.id.pet_name_container, "field 'petNameContainer'");
        view = (View) finder.findRequiredView(source, R.id.petName, "field 'petName'");
        target.petName = (EditText) finder.castView(view, R.id.petName, "field 'petName'");
        target.petPhotoContainer = (View) finder.findRequiredView(source, R.id.pet_photo_container, "field 'petPhotoContainer'");
        view = (View) finder.findRequiredView(source, R.id.pet_photo_title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.pet_photo_title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.photoView, "field 'photoView'");
        target.photoView = (ImageView) finder.castView(view, R.id.photoView, "field 'photoView'");
        target.cameraButton = (View) finder.findRequiredView(source, R.id.camera_button, "field 'cameraButton'");
        target.galleryButton = (View) finder.findRequiredView(source, R.id.gallery_button, "field 'galleryButton'");
    }

    @Override
    public void unbind(T target) {
        // The fields are assigned directly from this class, so they cannot be private in the
        // activity.
        target.backButton = null;
        target.saveButton = null;
        target.petNameContainer = null;
        target.petName = null;
        target.petPhotoContainer = null;
        target.title = null;
        target.photoView = null;
        target.cameraButton = null;
        target.galleryButton = null;
    }
}
