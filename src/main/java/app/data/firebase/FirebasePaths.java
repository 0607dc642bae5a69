package app.data.firebase;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.Objects;

public final class FirebasePaths {

    public static final FirebasePaths INSTANCE = new FirebasePaths();

    private FirebasePaths() {
    }

    /**
     * For example, databaseRef("packs", null, "events") addresses packs/events. With no parts, or
     * only null parts, the root is returned. keepSynced(true) is applied once, to the final reference.
     */
    public static final DatabaseReference databaseRef(String... children) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();

        for (String children1 : children) {
            try {
                Objects.requireNonNull(children1);
                DatabaseReference reference1 = reference.child(children1);
                reference = reference1;
            } catch (NullPointerException e) {
                // null path parts are skipped
            }
        }
        reference.keepSynced(true);
        return reference;
    }

    /**
     * Unlike databaseRef, a null part throws NullPointerException here and no reference is
     * returned.
     */
    public static final StorageReference storageRef(String... children) {
        StorageReference reference = FirebaseStorage.getInstance().getReference();

        for (String children1 : children) {
            Objects.requireNonNull(children1);
            StorageReference reference1 = reference.child(children1);
            reference = reference1;
        }
        return reference;
    }
}
