/*
 * Connects EventCommentActivity's view fields to the views of its inflated layout, and later
 * releases them. bind looks up each view id in the source through the ButterKnife Finder, casts
 * the view to the field's declared type and stores it on the target. unbind sets the same 24
 * fields back to null. bind must run after the layout exists and before the activity touches any
 * of these fields. The two methods must stay in step: a field added to one and not the other is
 * either never filled or never released.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

public class EventCommentActivity$$ViewBinder<T extends com.pelnotra.dog.ui.activity.pack.EventCommentActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Assigns every field in layout order. Each findRequiredView call takes the source the Finder
     * searches, the view id, and a text naming the field. The Finder uses that text in its error
     * when the id is missing or the view has the wrong type. So a layout change that drops an id
     * fails here at bind time, not later as a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The (View) cast only widens the Finder's result. castView then narrows it to the field
        // type, here RelativeLayout, so a mismatch between layout and field type is reported with
        // the name 'container'.
        target.container = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.container, "field 'container'"), R.id.container, "field 'container'");
        target.backButton = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.backButton,
                "field 'backButton'"), R.id.backButton, "field 'backButton'");
        target.headerTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.headerTitle,
                "field 'headerTitle'"), R.id.headerTitle, "field 'headerTitle'");
        target.likeCounterTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.likeCounterTextView, "field 'likeCounterTextView'"), R.id.likeCounterTextView,
                "field 'likeCounterTextView'");
        target.likeImageView = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.likeImageView, "field 'likeImageView'"), R.id.likeImageView, "field 'likeImageView'");
        target.commentCounterTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.commentCounterTextView, "field 'commentCounterTextView'"), R.id.commentCounterTextView,
                "field 'commentCounterTextView'");
        target.commentImageView = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.commentImageView, "field 'commentImageView'"), R.id.commentImageView, "field 'commentImageView'");
        target.sendImageView = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.sendImageView, "field 'sendImageView'"), R.id.sendImageView, "field 'sendImageView'");
        target.commentEditText = (EditText) finder.castView((View) finder.findRequiredView(source,
                R.id.commentEditText, "field 'commentEditText'"), R.id.commentEditText, "field 'commentEditText'");
        target.eventPetNameTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.eventPetNameTextView, "field 'eventPetNameTextView'"), R.id.eventPetNameTextView,
                "field 'eventPetNameTextView'");
        target.eventTimeTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.eventTimeTextView, "field 'eventTimeTextView'"), R.id.eventTimeTextView, "field 'eventTimeTextView'");
        target.eventInfoTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.eventInfoTextView, "field 'eventInfoTextView'"), R.id.eventInfoTextView, "field 'eventInfoTextView'");
        target.eventCommentTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.eventCommentTextView, "field 'eventCommentTextView'"), R.id.eventCommentTextView,
                "field 'eventCommentTextView'");
        target.eventImageView = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.eventImageView, "field 'eventImageView'"), R.id.eventImageView, "field 'eventImageView'");
        // RecyclerView here and ConstraintLayout below are androidx classes, so the layout must
        // declare the androidx versions for these ids or the cast fails.
        target.commentsRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(
                source, R.id.commentsRecyclerView, "field 'commentsRecyclerView'"), R.id.commentsRecyclerView,
                "field 'commentsRecyclerView'");
        target.eventPhotoImageView = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.eventPhotoImageView, "field 'eventPhotoImageView'"), R.id.eventPhotoImageView,
                "field 'eventPhotoImageView'");
        target.imageLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.imageLayout, "field 'imageLayout'"), R.id.imageLayout, "field 'imageLayout'");
        target.photoLayout = (ConstraintLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.photoLayout, "field 'photoLayout'"), R.id.photoLayout, "field 'photoLayout'");
        target.measuredValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.measuredValueTextView, "field 'measuredValueTextView'"), R.id.measuredValueTextView,
                "field 'measuredValueTextView'");
        target.tvDuration = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDuration,
                "field 'tvDuration'"), R.id.tvDuration, "field 'tvDuration'");
        target.tvQuantity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvQuantity,
                "field 'tvQuantity'"), R.id.tvQuantity, "field 'tvQuantity'");
        target.tvVaccineExpDate = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tvVaccineExpDate, "field 'tvVaccineExpDate'"), R.id.tvVaccineExpDate, "field 'tvVaccineExpDate'");
        target.tvSpecificEventField = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tvSpecificEventField, "field 'tvSpecificEventField'"), R.id.tvSpecificEventField,
                "field 'tvSpecificEventField'");
        target.glucoseLevelTxt = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.glucoseLevelTxt, "field 'glucoseLevelTxt'"), R.id.glucoseLevelTxt, "field 'glucoseLevelTxt'");
    }

    /**
     * Drops every view reference that bind stored, in the same order, so the activity no longer
     * holds views of a torn-down layout. After this call, any access to these fields from the
     * activity sees null.
     */
    @Override
    public void unbind(T target) {
        target.container = null;
        target.backButton = null;
        target.headerTitle = null;
        target.likeCounterTextView = null;
        target.likeImageView = null;
        target.commentCounterTextView = null;
        target.commentImageView = null;
        target.sendImageView = null;
        target.commentEditText = null;
        target.eventPetNameTextView = null;
        target.eventTimeTextView = null;
        target.eventInfoTextView = null;
        target.eventCommentTextView = null;
        target.eventImageView = null;
        target.commentsRecyclerView = null;
        target.eventPhotoImageView = null;
        target.imageLayout = null;
        target.photoLayout = null;
        target.measuredValueTextView = null;
        target.tvDuration = null;
        target.tvQuantity = null;
        target.tvVaccineExpDate = null;
        target.tvSpecificEventField = null;
        target.glucoseLevelTxt = null;
    }
}
