/*
 * RecyclerView adapter for a form list of pets, with one row per PetRef. Each row has a title
 * built from the pet's name, a photo preview, and camera and gallery buttons. The ButterKnife
 * binder fills each holder's views, and the holder forwards button taps with the row position to a
 * PhotoButtonClickInteractor. The caller then pushes the updated list back through updateDataList
 * to redraw the rows.
 */
package com.pelnotra.dog.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;
import com.pelnotra.dog.presentation.interactor.PhotoButtonClickInteractor;
import app.pets.PetRef;

import java.util.List;

public class PicturesListAdapter extends RecyclerView.Adapter<PicturesListAdapter.MyViewHolder> {

    private Context context;
    private List<PetRef> pictures;
    private PhotoButtonClickInteractor listener;

    public PicturesListAdapter(Context context, List<PetRef> pictures, PhotoButtonClickInteractor listener) {
        this.context = context;
        this.pictures = pictures;
        this.listener = listener;
    }

    /**
     * Replaces the contents of the list held since construction in place, instead of swapping the
     * reference, and then redraws every row.
     */
    public void updateDataList(List<PetRef> pictures) {
        this.pictures.clear();
        this.pictures.addAll(pictures);
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_pack_pet_photo, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The pet name is the only argument passed into the title format string.
        holder.title.setText(String.format(context.getString(R.string.form_multipack_pets_photo_title), pictures.get(holder.getAdapterPosition()).getName()));
        // Only items that have a bitmap set the photo. Other rows clear the image view.
        if (pictures.get(holder.getAdapterPosition()).getBitmap() != null) {

            // The product of 150 and the density is cast to int. A density of 2.75 gives 412 px.
            holder.photoView.setImageBitmap(
                    getScaledBitmap(
                            pictures.get(holder.getAdapterPosition()).getBitmap(),
                            (int) (150 * Resources.getSystem().getDisplayMetrics().density),
                            (int) (150 * Resources.getSystem().getDisplayMetrics().density)
                    )
            );
        } else {
            // Holders are recycled, so without this clear a row that has no bitmap would keep the
            // previous pet's photo.
            holder.photoView.setImageDrawable(null);
        }

    }

    /**
     * Scales to exactly the given size without bilinear filtering, so a non-square bitmap is
     * stretched into the square.
     */
    private Bitmap getScaledBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }


    @Override
    public int getItemCount() {
        return pictures.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // Bound by PicturesListAdapter$MyViewHolder$$ViewBinder
        View cameraButton;

        View galleryButton;

        ImageView photoView;

        TextView title;

        private MyViewHolder(View itemView) {
            super(itemView);
            // The view fields are filled here, so the listeners below must come after this call or
            // the buttons would still be null.
            ButterKnife.bind(this, itemView);
            cameraButton.setOnClickListener(this);
            galleryButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.camera_button:
                    // With no listener the tap is ignored. The position is read at tap time, so it
                    // reflects moves made since binding.
                    if (listener != null)
                        listener.onCameraButtonClicked(getAdapterPosition());
                    break;
                case R.id.gallery_button:
                    if (listener != null)
                        listener.onGalleryButtonClicked(getAdapterPosition());
                    break;
            }

        }
    }


}
