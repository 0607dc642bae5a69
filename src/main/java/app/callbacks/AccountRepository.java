package app.callbacks;

import com.google.android.gms.tasks.Task;

/**
 * Deletes a user's account: the data the app keeps for the user.
 */
public interface AccountRepository {
    Task<Void> deleteAccount(String uid);
}
