/*
 * Reads two nodes under "content" once each and hands the outcome to a ChildEventHandler.
 * addChildListener fetches "partnersVersion" and removeChildListener fetches "partnersValues".
 * Each call attaches a fresh single-value listener, so the handler hears one outcome per call,
 * either a snapshot or a database error. No state is kept between calls.
 */
package app.data.firebase;

import app.callbacks.ChildEventHandler;
import app.callbacks.ChildListenerRegistry;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import com.google.firebase.database.DataSnapshot;

public final class PartnersDataSource implements ChildListenerRegistry {
   @Override
   public void addChildListener(ChildEventHandler listener) {
      // This is a one-shot read: the SDK detaches the listener after its first callback, so there
      // is nothing to remove later.
      FirebasePaths.databaseRef("content", "partnersVersion").addListenerForSingleValueEvent(new PartnersDataSource.VersionListener(listener));
   }

   @Override
   public void removeChildListener(ChildEventHandler listener) {
      // It follows the same one-shot pattern as addChildListener, aimed at the values node instead
      // of the version node.
      FirebasePaths.databaseRef("content", "partnersValues").addListenerForSingleValueEvent(new PartnersDataSource.ValuesListener(listener));
   }

   /**
    * Database errors go to onChildError and data goes to onChildChanged; VersionListener routes
    * both paths the same way.
    */
   public static final class ValuesListener implements ValueEventListener {
      final ChildEventHandler listener;

      ValuesListener(ChildEventHandler listener) {
         this.listener = listener;
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {
         this.listener.onChildError(databaseError);
      }

      @Override
      public void onDataChange(DataSnapshot dataSnapshot) {
         this.listener.onChildChanged(dataSnapshot);
      }
   }

   public static final class VersionListener implements ValueEventListener {
      final ChildEventHandler listener;

      VersionListener(ChildEventHandler listener) {
         this.listener = listener;
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {
         this.listener.onChildError(databaseError);
      }

      @Override
      public void onDataChange(DataSnapshot dataSnapshot) {
         this.listener.onChildChanged(dataSnapshot);
      }
   }
}
