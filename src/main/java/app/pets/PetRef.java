package app.pets;

import android.graphics.Bitmap;

/**
 * A pet's picture with the pet's name and id, as the picture screens and uploads pass it around.
 */
public class PetRef {

    private Bitmap bitmap;
    private final String name;
    private final String id;

    public PetRef(Bitmap bitmap, String name, String id) {
        this.bitmap = bitmap;
        this.name = name;
        this.id = id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
