package app.data.firebase;

import app.callbacks.AccountRepository;

import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AccountDeleter {
    /**
     * EMPTY is built through the marker constructor with null; the marker argument carries no
     * data.
     */
    public static final Companion EMPTY = new Companion(null);

    private final AccountRepository deleteAccountRepository;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public AccountDeleter(AccountRepository deleteAccountRepository) {
        this.deleteAccountRepository = deleteAccountRepository;
    }

    /**
     * Deletes the account of the user with this uid; the task completes when it is gone.
     */
    public final Task<Void> invoke(String uid) {
        return deleteAccountRepository.deleteAccount(uid);
    }
}
