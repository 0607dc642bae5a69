package app.data.firebase;

import app.callbacks.AccountRepository;
import app.ui.eventutil.NamingUtil;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the signed-in user's account. It reads the user's packs once, removes the user from the
 * members of each, and removes the e-mail entry in allUsers and the user node in users. The
 * returned task fails when the read or any of these steps fails.
 */
public class DeleteAccountRepositoryImpl implements AccountRepository {

    @Override
    public Task<Void> deleteAccount(String uid) {
        final TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        FirebasePaths.databaseRef("users", uid, "packs").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                List<Task<Void>> removals = new ArrayList<>();
                for (DataSnapshot pack : snapshot.getChildren()) {
                    removals.add(FirebasePaths.databaseRef("packs", pack.getKey(), "members", uid).removeValue());
                }
                // The e-mail key is written with ',' in place of '.', as in createUser.
                removals.add(FirebasePaths.databaseRef("allUsers", NamingUtil.dotsToCommas(user.getEmail())).removeValue());
                removals.add(FirebasePaths.databaseRef("users", uid).removeValue());

                // The user stays signed in: the settings screen logs out once this succeeds.
                Tasks.whenAll(removals)
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                result.setResult(null);
                            } else {
                                result.setException(task.getException());
                            }
                        });
            }

            @Override
            public void onCancelled(DatabaseError error) {
                result.setException(new Exception(error.getMessage()));
            }
        });
        return result.getTask();
    }
}
