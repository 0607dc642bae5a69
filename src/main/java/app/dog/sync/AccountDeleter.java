/*
 * Keeps the DeleteAccountRepositoryImpl passed to the constructor in a final field; no other
 * members are defined.
 */
package app.dog.sync;

import app.data.firebase.DeleteAccountRepositoryImpl;

public final class AccountDeleter {
  private final DeleteAccountRepositoryImpl deleteAccountRepository;

  public AccountDeleter(
      DeleteAccountRepositoryImpl deleteAccountRepositoryImpl) {
    this.deleteAccountRepository = deleteAccountRepositoryImpl;
  }
}
