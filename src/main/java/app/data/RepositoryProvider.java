package app.data;

import app.callbacks.AccountRepository;
import app.data.firebase.DeleteAccountRepositoryImpl;

/**
 * Gives SettingsFragment the account repository for its AccountDeleter.
 */
public final class RepositoryProvider {

    private RepositoryProvider() {
    }

    public static AccountRepository get() {
        return new DeleteAccountRepositoryImpl();
    }
}
