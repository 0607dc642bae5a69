/*
 * Builds one square preview image from up to ten photos stored in Firebase Storage.
 * composeBitmapsForStorageReferences downloads each reference through Glide on the IO scheduler
 * and collects the bitmaps into a list. It then hands the list to composeBitmaps, which returns a
 * single bitmap unchanged, or stretches every bitmap to one square size and tiles them. Two photos
 * become side-by-side strips, three a strip plus two quarter tiles, and four to ten swap the third
 * tile for an "and more" graphic. The result or the first error goes to a BitmapComposedListener.
 */
package com.pelnotra.dog.presentation.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.StorageReference;
import com.pelnotra.dog.R;
import com.pelnotra.dog.core.DogLogApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ImageHelper {

    /**
     * Start of the kept strip as a fraction of the width; with a width of half, the centre half is
     * kept.
     */
    private static final float LEFT_CROP = 1f / 4f;

    private static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    public static Bitmap composeBitmaps(List<Bitmap> bitmaps){

        Bitmap result = null;

        // Computed even for one image, although that bitmap is returned unscaled and may not be
        // square.
        int minDimension = getMinDimension(bitmaps);

        // Sizes outside 1 to 10, including an empty list, match no case and return null.
        switch (bitmaps.size()){
            case 1:
                result = bitmaps.get(0);
                break;

            case 2:
                result = getCompositionOfTwo(getNormalizedBitmaps(bitmaps, minDimension), minDimension);
                break;

            case 3:
                result = getCompositionOfThree(getNormalizedBitmaps(bitmaps, minDimension), minDimension);
                break;

            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                // Only the first two photos are drawn here; the rest are represented by the
                // and_more tile.
                result = getCompositionOfFour(getNormalizedBitmaps(bitmaps, minDimension), minDimension);
                break;
        }

        return result;
    }

    /**
     * Composition runs only after every download succeeds; otherwise onError gets the first
     * failure and onComposed is not called.
     */
    public static void composeBitmapsForStorageReferences(final Context context, final List<StorageReference> storageReferenceList, final BitmapComposedListener listener){
        composeBitmapObservable(context, storageReferenceList)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Bitmap>>() {
                    @Override
                    public void accept(List<Bitmap> bitmapList) throws Exception {
                        Bitmap composedImage = composeBitmaps(bitmapList);
                        listener.onComposed(composedImage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                       listener.onError(throwable);
                    }
                });
    }

    private static Single<List<Bitmap>> composeBitmapObservable(final Context context, final List<StorageReference> storageReferenceList){

        // Raw array because Java cannot create generic arrays; it holds one deferred download per
        // reference.
        Observable[] observables = new Observable[storageReferenceList.size()];

        for(int i = 0; i < storageReferenceList.size(); i++){
            final StorageReference currentStorageReference = storageReferenceList.get(i);

            observables[i] = Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(final ObservableEmitter<Bitmap> emitter) throws Exception {
                    try {
                        // get() blocks until the image is decoded, so this must not run on the
                        // main thread; SIZE_ORIGINAL keeps the full resolution.
                        Bitmap bitmap = Glide
                                .with(context)
                                .using(new FirebaseImageLoader())
                                .load(currentStorageReference)
                                .asBitmap()
                                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get();

                        emitter.onNext(bitmap);
                        emitter.onComplete();
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
            });
        }

        // mergeArray emits in completion order, so the list may not follow the input order; any
        // single error ends the whole Single.
        return Observable
                .mergeArray(observables)
                .subscribeOn(Schedulers.io())
                .toList();
    }

    /**
     * With minDimension 800, each input gives a 400x800 centre strip, drawn at x=0 and x=400 to
     * fill the square.
     */
    private static Bitmap getCompositionOfTwo(List<Bitmap> bitmaps, int minDimension){

        Bitmap result = Bitmap.createBitmap(minDimension, minDimension, DEFAULT_CONFIG);
        Canvas canvas = new Canvas(result);

        Bitmap first = getCroppedBitmap(bitmaps.get(0));
        Bitmap second = getCroppedBitmap(bitmaps.get(1));

        canvas.drawBitmap(first, 0f, 0f, null);
        canvas.drawBitmap(second, minDimension / 2, 0f, null);

        return result;
    }

    /**
     * Left half is the first photo's centre strip; the right half stacks two 400x400 quarter tiles
     * at y=0 and y=400 when minDimension is 800.
     */
    private static Bitmap getCompositionOfThree(List<Bitmap> bitmaps, int minDimension){
        Bitmap result = Bitmap.createBitmap(minDimension, minDimension, DEFAULT_CONFIG);
        Canvas canvas = new Canvas(result);

        Bitmap first = getCroppedBitmap(bitmaps.get(0));
        Bitmap second = getScaledBitmap(bitmaps.get(1));
        Bitmap third = getScaledBitmap(bitmaps.get(2));

        // Integer division happens before the float conversion, so 701 gives 350.
        final float x = minDimension / 2;

        canvas.drawBitmap(first, 0f, 0f, null);
        canvas.drawBitmap(second, x, 0f, null);
        canvas.drawBitmap(third, x, minDimension / 2, null);

        return result;
    }

    /**
     * Same layout as three, but the bottom-right tile is the and_more drawable, decoded and scaled
     * fresh on each call.
     */
    private static Bitmap getCompositionOfFour(List<Bitmap> bitmaps, int minDimension) {
        Bitmap result = Bitmap.createBitmap(minDimension, minDimension, DEFAULT_CONFIG);
        Canvas canvas = new Canvas(result);

        Bitmap more = BitmapFactory.decodeResource(DogLogApplication.getAppContext().getResources(), R.drawable.and_more);
        // Made square at minDimension first, so that getScaledBitmap halves it to the same quarter
        // size as the other tile.
        more = Bitmap.createScaledBitmap(more, minDimension, minDimension, false);

        Bitmap first = getCroppedBitmap(bitmaps.get(0));
        Bitmap second = getScaledBitmap(bitmaps.get(1));
        Bitmap third = getScaledBitmap(more);

        final float x = minDimension / 2;

        canvas.drawBitmap(first, 0f, 0f, null);
        canvas.drawBitmap(second, x, 0f, null);
        canvas.drawBitmap(third, x, minDimension / 2, null);

        return result;
    }

    /**
     * Smallest width, capped at the screen width, but never below 700. Widths 500 and 900 give
     * 700, while 800 and 900 give 800 on a screen at least 800 wide. Heights are ignored.
     */
    private static int getMinDimension(List<Bitmap> bitmaps){
        // An empty list leaves MAX_VALUE here, so the result becomes the screen width, raised to
        // at least 700.
        int min = Integer.MAX_VALUE;

        for(Bitmap bitmap : bitmaps){

            if(bitmap.getWidth() < min){
                min = bitmap.getWidth();
            }
        }

        final int MIN_THRESHOLD = 700;
        int maxDimension = DogLogApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
        return Math.max(Math.min(min, maxDimension), MIN_THRESHOLD);
    }

    /**
     * Stretches each bitmap to a minDimension square without keeping its aspect ratio, so an
     * 800x600 photo becomes 700x700 when minDimension is 700.
     */
    private static List<Bitmap> getNormalizedBitmaps(List<Bitmap> bitmaps, int minDimension){

        List<Bitmap> result = new ArrayList<>();

        for(Bitmap bitmap : bitmaps){
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, minDimension, minDimension, false);
            result.add(scaledBitmap);
        }

        return result;
    }

    /**
     * Keeps the full height; a width of 800 yields a 400-wide strip spanning x=200 to x=600.
     */
    private static Bitmap getCroppedBitmap(Bitmap bitmap){
        return Bitmap.createBitmap(bitmap, (int)(bitmap.getWidth() * LEFT_CROP), 0, bitmap.getWidth() / 2, bitmap.getHeight());
    }

    /**
     * Halves both sides, so an 800 square becomes a 400 quarter tile.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap){
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
    }

    /**
     * onComposed may receive null when the photo count is outside 1 to 10.
     */
    public interface BitmapComposedListener {
        void onComposed(Bitmap bitmap);
        void onError(Throwable throwable);
    }
}
