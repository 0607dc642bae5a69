/* Stand-in for firebase-ui-storage's FirebaseImageLoader, written for Glide 3: a
   StreamModelLoader<StorageReference> that streams the bytes of the (stand-in) Firebase Storage
   file. The file's path is the cache id. */
package com.firebase.ui.storage.images;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class FirebaseImageLoader implements StreamModelLoader<StorageReference> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(StorageReference reference, int width, int height) {
        return new FirebaseStorageFetcher(reference);
    }

    private static class FirebaseStorageFetcher implements DataFetcher<InputStream> {
        private final StorageReference reference;

        FirebaseStorageFetcher(StorageReference reference) {
            this.reference = reference;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            // Reads the whole file into memory and blocks until it arrives, where the real fetcher
            // streams it.
            return new ByteArrayInputStream(Tasks.await(reference.getBytes(Long.MAX_VALUE)));
        }

        @Override
        public void cleanup() {
        }

        @Override
        public String getId() {
            return reference.getPath();
        }

        /**
         * Cancelling does nothing here, while the real fetcher cancels its download.
         */
        @Override
        public void cancel() {
        }
    }
}
