/*
 * Turns a list of Firebase Storage references into one square collage bitmap and hands it to a
 * CollageCallback. createCollage starts the work: loadBitmaps fetches every image through Glide on
 * the io scheduler and collects them into a list, then composeCollage scales them to a common side
 * and draws a two-, three- or four-tile layout chosen by how many images arrived. The class holds
 * no state between calls.
 */
package app.util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.google.firebase.storage.StorageReference;
import com.pelnotra.dog.R;
import com.pelnotra.dog.core.DogLogApplication;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import com.firebase.ui.storage.images.FirebaseImageLoader;

public class CollageMaker {

    /**
     * Each output pixel takes 4 bytes, so a 1080-pixel collage needs about 4.7 MB (1080 × 1080 ×
     * 4).
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * Builds one lazy Observable per reference and merges them into a Single that emits the full
     * list. If any one load fails, the whole Single fails.
     */
    private static Single<List<Bitmap>> loadBitmaps(final Context context, final List<StorageReference> uris) {

        Observable[] bitmapLoaders = new Observable[uris.size()];

        for (int i = 0; i < uris.size(); i++) {

            final StorageReference uri = uris.get(i);
            // Nothing loads until subscription. Glide's get() blocks, which is why these sources
            // need a background scheduler.
            bitmapLoaders[i] = Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> emitter) {
                    try {
                        // Integer.MIN_VALUE for both sides loads the image at its original size
                        Bitmap bitmap = Glide.with(context).using(new FirebaseImageLoader()).load(uri).asBitmap()
                                .into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

                        emitter.onNext(bitmap);
                        emitter.onComplete();

                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
            });
        }


        // An empty reference list makes merge complete at once, so toList emits an empty list and
        // the caller later receives a null bitmap.
        return Observable.merge((Iterable) java.util.Arrays.asList(bitmapLoaders))
                .subscribeOn(Schedulers.io())
                .toList();
    }

    /**
     * Returns null for a null or empty list. A single bitmap is returned as is, unscaled.
     * Otherwise every bitmap is first resized to a size × size square.
     */
    public static Bitmap composeCollage(List<Bitmap> bitmaps) {
        if (bitmaps == null || bitmaps.isEmpty()) {
            return null;
        }

        int size = minSideLength(bitmaps);
        List<Bitmap> normalized;
        Bitmap result;

        switch (bitmaps.size()) {
            case 1:
                result = bitmaps.get(0);
                break;
            case 2:
                normalized = scaleAll(bitmaps, size);
                result = drawTwoGrid(normalized, size);
                break;
            case 3:
                normalized = scaleAll(bitmaps, size);
                result = drawThreeGrid(normalized, size);
                break;
            default:
                normalized = scaleAll(bitmaps, size);
                result = drawFourGrid(normalized, size);
        }
        return result;
    }

    public static void createCollage(Context context, List<StorageReference> uris, final CollageCallback callback) {

        // The io scheduler set in loadBitmaps is closer to the source, so loading runs there. With
        // no observeOn, onSuccess and onError run on that background thread.
        loadBitmaps(context, uris)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<List<Bitmap>>() {
                            @Override
                            public void accept(List<Bitmap> bitmaps) {
                                Bitmap result = composeCollage(bitmaps);
                                callback.onSuccess(result);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                callback.onError(throwable);
                            }
                        }
                );

    }

    /**
     * Only the first two images are drawn. The lower-right quarter shows the and_more drawable,
     * and any further images are not used.
     */
    private static Bitmap drawFourGrid(List<Bitmap> normalized, int size) {

        Bitmap result = Bitmap.createBitmap(size, size, bitmapConfig);
        Canvas canvas = new Canvas(result);

        Bitmap moreImg = BitmapFactory.decodeResource(DogLogApplication.getAppContext().getResources(), R.drawable.and_more);
        moreImg = Bitmap.createScaledBitmap(moreImg, size, size, false);

        // cropCenter leaves a strip half as wide as the square and full height, which fills the
        // left half of the canvas.
        canvas.drawBitmap(cropCenter(normalized.get(0)), 0, 0, null);

        Bitmap half = scaleHalf(normalized.get(1));
        // Integer division: a size of 901 places the tile at x = 450, and the tile is 450 × 450.
        canvas.drawBitmap(half, size / 2, 0, null);

        half = scaleHalf(moreImg);
        canvas.drawBitmap(half, size / 2, size / 2, null);

        return result;
    }

    private static Bitmap drawThreeGrid(List<Bitmap> normalized, int size) {
        Bitmap result = Bitmap.createBitmap(size, size, bitmapConfig);
        Canvas canvas = new Canvas(result);

        canvas.drawBitmap(cropCenter(normalized.get(0)), 0, 0, null);

        Bitmap half = scaleHalf(normalized.get(1));
        canvas.drawBitmap(half, size / 2, 0, null);

        half = scaleHalf(normalized.get(2));
        canvas.drawBitmap(half, size / 2, size / 2, null);

        return result;
    }

    private static Bitmap drawTwoGrid(List<Bitmap> normalized, int size) {
        Bitmap result = Bitmap.createBitmap(size, size, bitmapConfig);
        Canvas canvas = new Canvas(result);

        canvas.drawBitmap(cropCenter(normalized.get(0)), 0, 0, null);
        canvas.drawBitmap(cropCenter(normalized.get(1)), size / 2, 0, null);

        return result;
    }

    /**
     * Keeps the middle half of the width at full height. For an 800-pixel width, offset 200 and
     * width 400 cover x = 200 to 600.
     */
    private static Bitmap cropCenter(Bitmap src) {
        int offset = (int) (src.getWidth() * 0.25f);
        return Bitmap.createBitmap(src, offset, 0, src.getWidth() / 2, src.getHeight());
    }

    // Smallest width among the bitmaps, capped at the screen width, but never less than 700 px
    private static int minSideLength(List<Bitmap> bitmaps) {
        int minSide = Integer.MAX_VALUE;
        for (Bitmap b : bitmaps) {
            if (b.getWidth() < minSide) {
                minSide = b.getWidth();
            }
        }
        int maxDimension = DogLogApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
        // Widths 1200 and 900 on a 1080-pixel screen give max(min(900, 1080), 700) = 900. A
        // 500-pixel image gives 700 and is scaled up.
        return Math.max(Math.min(minSide, maxDimension), 700);
    }

    private static List<Bitmap> scaleAll(List<Bitmap> bitmaps, int size) {

        List<Bitmap> normalized = new ArrayList<>();
        for (Bitmap b : bitmaps) {
            normalized.add(Bitmap.createScaledBitmap(b, size, size, false));
        }
        return normalized;
    }

    private static Bitmap scaleHalf(Bitmap src) {
        return Bitmap.createScaledBitmap(src, src.getWidth() / 2, src.getHeight() / 2, false);
    }

    /**
     * createCollage calls exactly one of these methods, once per call.
     */
    public interface CollageCallback {
        void onSuccess(Bitmap bitmap);

        void onError(Throwable throwable);
    }
}
