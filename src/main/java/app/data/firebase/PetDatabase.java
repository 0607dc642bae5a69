/*
 * Reads, writes and watches pet data in the Firebase Realtime Database under "pets/<id>" and
 * "packs/<id>/pets/<field>". Writes whose caller gives no callback send failures to onFailure,
 * which turns each one into a single server-error message for the ChangeNotifier. One-shot reads
 * pass the snapshot to the caller's handler and send cancellations both to that handler and to the
 * notifier. Three persistent listeners live in fields, each shared by a register method and a
 * detach method: addProfileListener with resetProfile, removeProfileListener with deleteProfile,
 * and removeFieldListener with clearProfile. The detach call must get the same pet id, because it
 * rebuilds the path from that id.
 */
package app.data.firebase;

import app.callbacks.BooleanResultCallback;
import app.callbacks.ChildEventHandler;
import app.callbacks.CompletionCallback2;
import app.callbacks.ProfileApi;
import app.callbacks.ValueEventHandler;

import app.dog.sync.ChangeNotifier;
import app.dog.sync.ListenerRegistry;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import com.pelnotra.dog.domain.helper.ErrorHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

import java.util.Map;

/**
 * Also serves as the failure listener for every write whose caller passes no callback, so each
 * such failure reaches errorCallback as the message ErrorHelper gives for CODE_ERROR_SERVER.
 */
public class PetDatabase implements ProfileApi, OnFailureListener {
   /**
    * Each of these three fields holds only the listener from the latest register call. A second
    * call detaches the stored one from the same path before replacing it, and the matching detach
    * method skips the removal when nothing is stored.
    */
   private ValueEventListener allMembersListener;
   private ValueEventListener currentMembersListener;
   private ValueEventListener eventsListener;
   /**
    * This may be null; dispatchError checks for that, so passing null silences every error
    * message.
    */
   private ChangeNotifier errorCallback;

   public PetDatabase(ChangeNotifier errorCallback) {
      this.errorCallback = errorCallback;
   }

   /**
    * The anonymous listeners call this static bridge with PetDatabase.this to reach the private
    * dispatchError.
    */
   static void notifyError(PetDatabase database, String message) {
      database.dispatchError(message);
   }

   /**
    * onSuccess fires only when the task succeeded; a failed task reaches onError through the
    * failure listener.
    */
   private static void completeSuccess(CompletionCallback2 callback, Task it) {
      if (it.isSuccessful()) {
         callback.onSuccess();
      }
   }

   /**
    * The exception is dropped. The callback is used without a null check, so callers of
    * removePetFromPack must pass one.
    */
   private static void completeFailure(CompletionCallback2 callback, Exception e) {
      callback.onError();
   }

   private void dispatchError(String message) {
      // The field is read into a local once, so the null check and the call see the same
      // reference.
      ChangeNotifier callback = this.errorCallback;
      if (callback != null) {
         callback.notifyChanged(message);
      }
   }

   @Override
   public void setStringField(String petId, String fieldName, String value) {
      // setValue replaces the whole "name" node under the pack's pet entry, and a failure ends up
      // in onFailure.
      FirebasePaths.databaseRef("packs", petId, "pets", fieldName, "name").setValue(value).addOnFailureListener(this);
   }

   @Override
   public void addProfileListener(String id, ChildEventHandler listener) {
      // Stored so resetProfile can pass the same instance when detaching. Calling this again
      // detaches the earlier instance from this path and replaces it.
      if (this.eventsListener != null) {
         FirebasePaths.databaseRef("pets", id, "events").removeEventListener(this.eventsListener);
      }
      // Each call builds a new instance, so once the old listener is gone, the handler captured
      // here is the only one this path reports to.
      this.eventsListener = new ValueEventListener() {
         @Override
         public void onCancelled(DatabaseError databaseError) {
            listener.onChildError(databaseError);
            PetDatabase.notifyError(PetDatabase.this, databaseError.getMessage());
         }

         @Override
         public void onDataChange(DataSnapshot dataSnapshot) {
            listener.onChildChanged(dataSnapshot);
         }
      };
      DatabaseReference ref = FirebasePaths.databaseRef("pets", id, "events");
      // ListenerRegistry gets the plain ref, not the ordered query, and resetProfile later
      // unregisters by a ref rebuilt at the same path.
      ListenerRegistry.instance.register(ref, this.eventsListener);
      // Ordering by "date" makes the snapshot's children arrive sorted by that child value. The
      // listener keeps firing on every later change until it is detached.
      ref.orderByChild("date").addValueEventListener(this.eventsListener);
   }

   @Override
   public void updateProfile(String petId, String sectionId, Map<String, Object> values) {
      // updateChildren merges: only the keys present in values are written, and the section's
      // other children stay as they are.
      FirebasePaths.databaseRef("pets", petId, "events", sectionId).updateChildren(values).addOnFailureListener(this);
   }

   @Override
   public void observeProfile(String id, final ValueEventHandler handler) {
      // Only the "dateCreated" child is read, once, and the handler gets one callback per call,
      // either data or an error.
      FirebasePaths.databaseRef("pets", id, "dateCreated").addListenerForSingleValueEvent(new ValueEventListener() {
         @Override
         public void onCancelled(DatabaseError databaseError) {
            handler.onError(databaseError);
            PetDatabase.notifyError(PetDatabase.this, databaseError.getMessage());
         }

         @Override
         public void onDataChange(DataSnapshot dataSnapshot) {
            handler.onData(dataSnapshot);
         }
      });
   }

   @Override
   public void stopObservingProfile(String petId, final ValueEventHandler handler) {
      // Reads the "mod" child once and reports it exactly as observeProfile does; nothing stays
      // attached after the callback.
      FirebasePaths.databaseRef("pets", petId, "mod").addListenerForSingleValueEvent(new ValueEventListener() {
         @Override
         public void onCancelled(DatabaseError databaseError) {
            handler.onError(databaseError);
            PetDatabase.notifyError(PetDatabase.this, databaseError.getMessage());
         }

         @Override
         public void onDataChange(DataSnapshot dataSnapshot) {
            handler.onData(dataSnapshot);
         }
      });
   }

   @Override
   public void setProfileField(String petId, String fieldName, String value) {
      // Writes one string child of allMembers, replacing whatever was stored under fieldName.
      FirebasePaths.databaseRef("pets", petId, "members", "allMembers", fieldName).setValue(value).addOnFailureListener(this);
   }

   @Override
   public void removePetFromPack(String petId, String fieldName, CompletionCallback2 callback) {
      // onSuccess runs only on a successful completion and onError runs on failure.
      FirebasePaths.databaseRef("packs", petId, "pets", fieldName).removeValue()
         .addOnCompleteListener(task -> completeSuccess(callback, task))
          .addOnFailureListener(e -> completeFailure(callback, e));
   }

   @Override
   public void addFieldListener(String petId, String fieldName, ChildEventHandler listener) {
      // Listens to the PetCareProviders map inside the pack pet's profile, which is the same node
      // updateFieldMap writes.
      DatabaseReference ref = FirebasePaths.databaseRef("packs", petId, "pets", fieldName, "profile", "PetCareProviders");
      // The listener is kept only in a local and handed to ListenerRegistry. No field holds it, so
      // every call attaches one more instance to this path.
      ValueEventListener providersListener = new ValueEventListener() {
         @Override
         public void onCancelled(DatabaseError databaseError) {
            listener.onChildError(databaseError);
            PetDatabase.notifyError(PetDatabase.this, databaseError.getMessage());
         }

         @Override
         public void onDataChange(DataSnapshot dataSnapshot) {
            listener.onChildChanged(dataSnapshot);
         }
      };
      ListenerRegistry.instance.register(ref, providersListener);
      ref.addValueEventListener(providersListener);
   }

   @Override
   public void setProfile(String petId, Map<String, Object> values) {
      // Merges values into allMembers, the node that loadProfile and the listener from
      // removeProfileListener read.
      FirebasePaths.databaseRef("pets", petId, "members", "allMembers").updateChildren(values).addOnFailureListener(this);
   }

   @Override
   public void loadProfile(String petId, final ValueEventHandler handler) {
      // Reads the whole allMembers node once; this is the node the stored allMembersListener
      // watches continuously.
      FirebasePaths.databaseRef("pets", petId, "members", "allMembers").addListenerForSingleValueEvent(new ValueEventListener() {
         @Override
         public void onCancelled(DatabaseError databaseError) {
            handler.onError(databaseError);
            PetDatabase.notifyError(PetDatabase.this, databaseError.getMessage());
         }

         @Override
         public void onDataChange(DataSnapshot dataSnapshot) {
            handler.onData(dataSnapshot);
         }
      });
   }

   @Override
   public void checkProfile(String petId, final BooleanResultCallback callback) {
      // Errors go to errorCallback; the callback receives no result when the read fails.
      FirebasePaths.databaseRef("pets", petId).addListenerForSingleValueEvent(new ValueEventListener() {
         @Override
         public void onCancelled(DatabaseError databaseError) {
            PetDatabase.notifyError(PetDatabase.this, databaseError.getMessage());
         }

         @Override
         public void onDataChange(DataSnapshot dataSnapshot) {
            callback.onResult(dataSnapshot.exists());
         }
      });
   }

   @Override
   public void checkField(String petId, String fieldName, final BooleanResultCallback callback) {
      // exists() is false when nothing is stored at the pack's pet entry. The callback therefore
      // gets false for an absent field, and nothing at all when the read is cancelled.
      FirebasePaths.databaseRef("packs", petId, "pets", fieldName).addListenerForSingleValueEvent(new ValueEventListener() {
         @Override
         public void onCancelled(DatabaseError databaseError) {
            PetDatabase.notifyError(PetDatabase.this, databaseError.getMessage());
         }

         @Override
         public void onDataChange(DataSnapshot dataSnapshot) {
            callback.onResult(dataSnapshot.exists());
         }
      });
   }

   @Override
   public void deleteProfile(String petId) {
      // Uses whatever removeProfileListener last stored; if nothing is stored, no listener is
      // removed. The field is cleared afterwards.
      DatabaseReference ref = FirebasePaths.databaseRef("pets", petId, "members", "allMembers");
      // The ref is rebuilt from petId, so it matches what removeProfileListener registered only
      // when the same pet id is passed.
      ListenerRegistry.instance.unregister(ref);
      if (this.allMembersListener != null) {
         ref.removeEventListener(this.allMembersListener);
      }
      // With the field null, the next removeProfileListener call skips its detach step and only
      // attaches a new listener.
      this.allMembersListener = null;
   }

   @Override
   public void deleteField(String petId, String fieldName) {
      // Deletes one child of currentMembers, the node that replaceProfile merges into.
      FirebasePaths.databaseRef("pets", petId, "members", "currentMembers", fieldName).removeValue().addOnFailureListener(this);
   }

   @Override
   public void setFlagField(String petId, String fieldName, boolean value) {
      // Stores a boolean at the pack pet's "free" child, replacing any previous value.
      FirebasePaths.databaseRef("packs", petId, "pets", fieldName, "free").setValue(value).addOnFailureListener(this);
   }

   @Override
   public void mergeProfile(String petId, String fieldName, Map<String, Object> updates) {
      // Merges into PersonalInfo, the node addFieldValueListener watches, so a listener attached
      // there sees the change.
      FirebasePaths.databaseRef("packs", petId, "pets", fieldName, "profile", "PersonalInfo")
         .updateChildren(updates)
         .addOnFailureListener(this);
   }

   @Override
   public void onFailure(Exception e) {
      // The exception itself is dropped: every failed write yields the same CODE_ERROR_SERVER
      // description, whatever the cause.
      this.dispatchError(ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_SERVER));
   }

   @Override
   public void removePet(String petId, final CompletionCallback2 callback) {
      // Same completion pattern as removePetFromPack: only a successful completion triggers onSuccess.
      FirebasePaths.databaseRef("pets", petId)
         .removeValue()
         .addOnCompleteListener(new OnCompleteListener<Void>() {
            public void onComplete(Task<Void> task) {
               if (task.isSuccessful()) {
                  callback.onSuccess();
               }
            }
         })
         .addOnFailureListener(new OnFailureListener() {
            public void onFailure(Exception e) {
               // The exception is not passed on, so the callback only learns that deleting the
               // whole pet node failed.
               callback.onError();
            }
         });
   }

   @Override
   public void fetchProfile(String id, final ValueEventHandler handler) {
      // Reads the whole pet node once, events and members included, so the snapshot holds
      // everything stored for that pet.
      FirebasePaths.databaseRef("pets", id).addListenerForSingleValueEvent(new ValueEventListener() {
         @Override
         public void onCancelled(DatabaseError databaseError) {
            handler.onError(databaseError);
            PetDatabase.notifyError(PetDatabase.this, databaseError.getMessage());
         }

         @Override
         public void onDataChange(DataSnapshot dataSnapshot) {
            handler.onData(dataSnapshot);
         }
      });
   }

   @Override
   public void replaceProfile(String id, Map<String, Object> values) {
      // Merges into currentMembers, the node watched by the listener from removeFieldListener and
      // partly cleared by deleteField.
      FirebasePaths.databaseRef("pets", id, "members", "currentMembers").updateChildren(values).addOnFailureListener(this);
   }

   @Override
   public void removeEvent(String id, String sectionId) {
      // Deletes one event section; an active events listener from addProfileListener then reports
      // the list without it.
      FirebasePaths.databaseRef("pets", id, "events", sectionId).removeValue().addOnFailureListener(this);
   }

   @Override
   public void removeProfileListener(String petId, ChildEventHandler listener) {
      // Stored for deleteProfile; a second call detaches the earlier instance from this path.
      if (this.allMembersListener != null) {
         FirebasePaths.databaseRef("pets", petId, "members", "allMembers").removeEventListener(this.allMembersListener);
      }
      this.allMembersListener = new ValueEventListener() {
         @Override
         public void onCancelled(DatabaseError databaseError) {
            listener.onChildError(databaseError);
            PetDatabase.notifyError(PetDatabase.this, databaseError.getMessage());
         }

         @Override
         public void onDataChange(DataSnapshot dataSnapshot) {
            listener.onChildChanged(dataSnapshot);
         }
      };
      // The listener is registered under the plain ref, so deleteProfile can unregister it with a
      // ref rebuilt from the same petId.
      DatabaseReference ref = FirebasePaths.databaseRef("pets", petId, "members", "allMembers");
      ListenerRegistry.instance.register(ref, this.allMembersListener);
      ref.addValueEventListener(this.allMembersListener);
   }

   @Override
   public void clearProfile(String petId) {
      DatabaseReference ref = FirebasePaths.databaseRef("pets", petId, "members", "currentMembers");
      // The order matches deleteProfile: the registry entry first, then the stored listener, then
      // the field.
      ListenerRegistry.instance.unregister(ref);
      if (this.currentMembersListener != null) {
         ref.removeEventListener(this.currentMembersListener);
      }
      this.currentMembersListener = null;
   }

   @Override
   public void resetProfile(String petId) {
      DatabaseReference ref = FirebasePaths.databaseRef("pets", petId, "events");
      ListenerRegistry.instance.unregister(ref);
      if (this.eventsListener != null) {
         ref.removeEventListener(this.eventsListener);
      }
      // The field is cleared so the next addProfileListener call skips its detach step.
      this.eventsListener = null;
   }

   @Override
   public void removePet(String id) {
      // A failure of the returned task goes to onFailure.
      FirebasePaths.databaseRef("pets", id).removeValue().addOnFailureListener(this);
   }

   @Override
   public void removeFieldListener(String petId, ChildEventHandler listener) {
      // Stored for clearProfile; a second call detaches the earlier instance from this path.
      if (this.currentMembersListener != null) {
         FirebasePaths.databaseRef("pets", petId, "members", "currentMembers").removeEventListener(this.currentMembersListener);
      }
      this.currentMembersListener = new ValueEventListener() {
         @Override
         public void onCancelled(DatabaseError databaseError) {
            listener.onChildError(databaseError);
            PetDatabase.notifyError(PetDatabase.this, databaseError.getMessage());
         }

         @Override
         public void onDataChange(DataSnapshot dataSnapshot) {
            listener.onChildChanged(dataSnapshot);
         }
      };
      // Uses the same register-then-attach order as removeProfileListener, here for the
      // currentMembers node.
      DatabaseReference ref = FirebasePaths.databaseRef("pets", petId, "members", "currentMembers");
      ListenerRegistry.instance.register(ref, this.currentMembersListener);
      ref.addValueEventListener(this.currentMembersListener);
   }

   @Override
   public void updateFieldMap(String petId, String fieldName, Map<String, Object> updates) {
      // Merges into PetCareProviders, the node addFieldListener watches.
      FirebasePaths.databaseRef("packs", petId, "pets", fieldName, "profile", "PetCareProviders")
         .updateChildren(updates)
         .addOnFailureListener(this);
   }

   @Override
   public void addFieldValueListener(String petId, String fieldName, ChildEventHandler listener) {
      // Watches PersonalInfo, the node mergeProfile writes. As in addFieldListener, the listener
      // is not stored in a field, so repeated calls stack listeners.
      DatabaseReference ref = FirebasePaths.databaseRef("packs", petId, "pets", fieldName, "profile", "PersonalInfo");
      ValueEventListener personalInfoListener = new ValueEventListener() {
         @Override
         public void onCancelled(DatabaseError databaseError) {
            listener.onChildError(databaseError);
            PetDatabase.notifyError(PetDatabase.this, databaseError.getMessage());
         }

         @Override
         public void onDataChange(DataSnapshot dataSnapshot) {
            listener.onChildChanged(dataSnapshot);
         }
      };
      ListenerRegistry.instance.register(ref, personalInfoListener);
      ref.addValueEventListener(personalInfoListener);
   }
}
