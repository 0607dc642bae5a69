/*
 * Shows one row per MultipackItem, with a title naming the pet, its chosen photo, and camera and
 * gallery buttons. getView reuses a row's holder through its tag and formats the title from the
 * item name. It decodes the item's URI through MediaStore and shows the photo scaled to the view,
 * or the dog outline when there is no URI or decoding fails. Both buttons hand the row index to
 * the PhotoButtonClickInteractor.
 */
package com.pelnotra.dog.ui.adapter;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnotra.dog.R;
import com.pelnotra.dog.core.DogLogApplication;

import com.pelnotra.dog.presentation.interactor.PhotoButtonClickInteractor;

import java.io.IOException;
import java.util.List;

import com.pelnotra.dog.ui.model.MultipackItem;

public class MultipackPhotoAdapter extends BaseAdapter {
    private List<MultipackItem> items;
    /**
     * Receives camera and gallery clicks with the row index; it must be non-null, since both click
     * handlers call it without a check.
     */
    private PhotoButtonClickInteractor photoListener;
    private LayoutInflater inflater;

    public MultipackPhotoAdapter(List<MultipackItem> items, PhotoButtonClickInteractor photoListener) {
        this.items = items;
        this.photoListener = photoListener;
        inflater = LayoutInflater.from(DogLogApplication.getAppContext());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means there is no row to reuse; the holder is kept in the tag so
        // later calls can fetch it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_form_pack_pet_photo, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The string resource is used as a format pattern, with the item's name as its single
        // argument.
        viewHolder.title.setText(String.format(DogLogApplication.getAppContext().getString(R.string.form_multipack_pets_photo_title), items.get(i).getName()));
        // The photo is decoded from its URI on every bind. On IOException the view shows the
        // default outline image.
        if (items.get(i).getUri() != null) {
            try {
                showScaledPhoto(viewHolder.petPhoto, MediaStore.Images.Media.getBitmap(DogLogApplication.getAppContext().getContentResolver(), items.get(i).getUri()));
            } catch (IOException ignored) {
                viewHolder.petPhoto.setImageDrawable(DogLogApplication.getAppContext().getResources().getDrawable(R.drawable.dog_outline));
            }
        } else {
            viewHolder.petPhoto.setImageDrawable(DogLogApplication.getAppContext().getResources().getDrawable(R.drawable.dog_outline));
        }
        // Listeners are set again on each bind, so a reused row reports the index it now shows,
        // not the one it was created for.
        viewHolder.cameraButton.setOnClickListener(v -> onCameraClicked(i, v));
        viewHolder.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoListener.onGalleryButtonClicked(i);
            }
        });
        return convertView;
    }

    private void onCameraClicked(int i, View v) {
        photoListener.onCameraButtonClicked(i);
    }

    /**
     * Scaling passes filter false, so the resize is done without bilinear filtering.
     */
    private void showScaledPhoto(ImageView imageView, Bitmap bitmap) {
        try {
            // Scales to the view's current size. Before layout both sizes are 0, so
            // createScaledBitmap throws and the unscaled bitmap is set instead.
            Bitmap bmp = Bitmap.createScaledBitmap(bitmap, imageView.getWidth(), imageView.getHeight(), false);
            imageView.setImageBitmap(bmp);
        } catch (Exception ignored) {
            // Any exception from scaling or setting the scaled bitmap falls back to the full-size
            // bitmap.
            imageView.setImageBitmap(bitmap);
        }
    }

    class ViewHolder {
        @Bind(R.id.pet_photo_title)
        TextView title;
        @Bind(R.id.photoView)
        ImageView petPhoto;
        @Bind(R.id.camera_button)
        Button cameraButton;
        @Bind(R.id.gallery_button)
        Button galleryButton;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
