/*
 * Renders one form row per PetRef, showing a title with the pet's name and the pet's bitmap scaled
 * to a square of 150 density-independent pixels. Each row's camera and gallery buttons report the
 * row's current adapter position to an optional PhotoButtonClickInteractor, which decides how to
 * obtain the photo. setPictures replaces the contents of the list passed to the constructor and
 * redraws all rows.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.dog.presentation.interactor.PhotoButtonClickInteractor;

import binding.PetPhotoFormBinding;

import com.pelnotra.dog.R;

import java.util.List;

import app.pets.PetRef;

/**
 * It's a picture adapter class for manage a list of pictures in a RecyclerView.
 * The pictures list is passed in the constructor and is replaceable
 * with the setPictures method.
 * The listener parameter is optional and is used to handle events
 * of the buttons for first and second actions of the picture view holder.
 */
public final class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {

    /**
     * Held by reference and changed by setPictures, so the list given to the constructor must
     * support clear and addAll.
     */
    private final List<PetRef> pictures;
    private final PhotoButtonClickInteractor listener;

    public PictureAdapter(List<PetRef> pictures, PhotoButtonClickInteractor listener) {
        super();
        this.pictures = pictures;
        this.listener = listener;
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int size) {
        // Width and height are both size, so a non-square bitmap is stretched; passing false for
        // filter skips smoothing.
        return Bitmap.createScaledBitmap(bitmap, size, size, false);
    }

    public final class PictureViewHolder extends RecyclerView.ViewHolder {

        private final PetPhotoFormBinding binding;

        public PictureViewHolder(PetPhotoFormBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bindPicture(PetRef pictureItem) {
            this.binding.petPhotoTitle.setText(this.binding.getRoot().getContext().getString(R.string.form_multipack_pets_photo_title, pictureItem.getName()));

            final Bitmap bitmap = pictureItem.getBitmap();
            if (bitmap != null) {
                // The size in pixels is density times 150; on a screen with density 2.0 the bitmap
                // becomes 300 by 300.
                this.binding.photoView.setImageBitmap(scaleBitmap(bitmap, (int) (this.binding.getRoot().getResources().getDisplayMetrics().density * 150)));
            } else {
                // Clears the image so a recycled row does not keep showing another pet's photo.
                this.binding.photoView.setImageDrawable(null);
            }

            final PictureAdapter adapter = PictureAdapter.this;
            final PictureViewHolder holder = this;
            final View cameraButton = this.binding.cameraButton;
            cameraButton.setOnClickListener(view -> onFirstButtonClick(adapter, holder, view));
            final View galleryButton = this.binding.galleryButton;
            galleryButton.setOnClickListener(view -> onSecondButtonClick(adapter, holder, view));
        }

        private void onFirstButtonClick(PictureAdapter adapter, PictureViewHolder holder, View view) {
            PhotoButtonClickInteractor listener = adapter.listener;
            if (listener != null) {
                // The position is read at click time, not bind time, so a row that has moved
                // reports where it is now. Nothing is sent when no listener was given.
                listener.onCameraButtonClicked(holder.getBindingAdapterPosition());
            }
        }

        private void onSecondButtonClick(PictureAdapter adapter, PictureViewHolder holder, View view) {
            PhotoButtonClickInteractor listener = adapter.listener;
            if (listener != null) {
                listener.onGalleryButtonClicked(holder.getBindingAdapterPosition());
            }
        }
    }

    @Override
    public PictureAdapter.PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        PetPhotoFormBinding binding = PetPhotoFormBinding.inflate(layoutInflater, parent, false);
        return new PictureViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(PictureAdapter.PictureViewHolder holder, int position) {
        holder.bindPicture(this.pictures.get(position));
    }

    public final void setPictures(List<? extends PetRef> newPictures) {
        this.pictures.clear();
        this.pictures.addAll(newPictures);
        // Redraws all rows because no per-item change is worked out.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.pictures.size();
    }
}
