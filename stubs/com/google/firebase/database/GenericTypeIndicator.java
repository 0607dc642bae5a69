/* Stand-in for Firebase Realtime Database (in-memory, see FirebaseDatabase): carries a generic type
   to DataSnapshot.getValue through an anonymous subclass. */
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
