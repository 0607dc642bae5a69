/*
 * Singleton facade over a ProfileApi backed by PetDatabase, which is wired to the shared
 * ChangeNotifier. Write methods turn domain objects such as pet info, care providers, events and
 * user names or emails into field maps and pass them to repository calls. Read methods register
 * ValueEventHandler or ChildEventHandler objects that turn DataSnapshots back into domain objects
 * and deliver them through callbacks. The listener fields and firstLoadDone are shared state that
 * clearUserData resets. loadDogProfile waits for two reads on a CountDownLatch, on an AsyncTask,
 * before delivering the combined profile.
 */
package app.dog.sync;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import app.callbacks.BooleanResultCallback;
import app.callbacks.ChildEventHandler;
import app.callbacks.CompletionCallback2;
import app.callbacks.ProfileApi;
import app.callbacks.ValueEventHandler;

import app.data.firebase.PetDatabase;

import com.google.firebase.database.DatabaseError;

import app.pets.PetRef;

import com.google.firebase.database.DataSnapshot;
import com.pelnotra.dog.constants.EventType;
import com.pelnotra.dog.domain.model.DogProfile;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Pet;
import com.pelnotra.dog.domain.model.PetCareProviders;
import com.pelnotra.dog.domain.model.PetInfo;
import com.pelnotra.dog.domain.model.UserData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class DogDataRepository {
  private static DogDataRepository instance;

  private ProfileApi repository;
  /**
   * Shared by both handlers in listenUsers: whichever snapshot arrives first only sets this flag,
   * and every later snapshot from either handler delivers a merged list. clearUserData sets it
   * back to false.
   */
  private boolean firstLoadDone = false;
  private ChildEventHandler eventsListener;
  private ChildEventHandler userNamesListener;
  private ChildEventHandler userEmailsListener;

  private DogDataRepository() {
    repository = new PetDatabase(ChangeNotifier.getInstance());
  }

  /**
   * Both null and "" become "", so text fields are always sent as a string.
   */
  private Object valueOrEmpty(String string) {
    return (string == null || string.isEmpty()) ? "" : string;
  }

  public static DogDataRepository getInstance() {
    if (instance == null) {
      instance = new DogDataRepository();
    }

    return instance;
  }

  /**
   * Writes only when the existence check reported true; otherwise nothing is saved. The raw entry
   * is cast to a String key and a DogProfile value.
   */
  private void saveProfile(String userUid, Map.Entry newEntry, boolean exists) {
    if (exists) {
      savePetInfo(userUid, ((String) newEntry.getKey()),
          ((DogProfile) newEntry.getValue()).getGlobalPersonalDogInfo());
      savePetCareProviders(userUid, ((String) newEntry.getKey()),
          ((DogProfile) newEntry.getValue()).getPetCareProviders());
    }
  }

  /**
   * Birthday is included only when it is non-zero. Every other field is always sent: text fields
   * pass through valueOrEmpty and numeric ones go as they are. The map goes to mergeProfile, while
   * care providers go to updateFieldMap.
   */
  private void savePetInfo(String userUid, String dogId, PetInfo todayPersonalDogInfo) {
    Map<String, Object> dogInfoUpdate = new HashMap<>();

    if (todayPersonalDogInfo.getBirthday() != 0) {
      dogInfoUpdate.put("birthday", todayPersonalDogInfo.getBirthday());
    }
    dogInfoUpdate.put("breed", valueOrEmpty(todayPersonalDogInfo.getBreed()));
    dogInfoUpdate.put("chip", valueOrEmpty(todayPersonalDogInfo.getChip()));
    dogInfoUpdate.put("country", valueOrEmpty(todayPersonalDogInfo.getCountry()));
    dogInfoUpdate.put("foodAmount", todayPersonalDogInfo.getFoodAmount());
    dogInfoUpdate.put("foodAmountFraction", todayPersonalDogInfo.getFoodAmountFraction());
    dogInfoUpdate.put("foodBrand", valueOrEmpty(todayPersonalDogInfo.getFoodBrand()));
    dogInfoUpdate.put("foodUnit", valueOrEmpty(todayPersonalDogInfo.getFoodUnit()));
    dogInfoUpdate.put("license", valueOrEmpty(todayPersonalDogInfo.getLicense()));
    dogInfoUpdate.put("weightFrac", todayPersonalDogInfo.getWeightFrac());
    dogInfoUpdate.put("weightInt", todayPersonalDogInfo.getWeightInt());
    dogInfoUpdate.put("zipCode", valueOrEmpty(todayPersonalDogInfo.getZipCode()));
    repository.mergeProfile(userUid, dogId, dogInfoUpdate);
  }

  private void savePetCareProviders(String userUid, String dogId,
      PetCareProviders todayPetCareProviders) {
    // All seven provider fields are always present, with an empty string for any that are unset.
    Map<String, Object> providersUpdate = new HashMap<>();
    providersUpdate.put("groomerContactInfo",
        valueOrEmpty(todayPetCareProviders.getGroomerContactInfo()));
    providersUpdate.put("groomerName", valueOrEmpty(todayPetCareProviders.getGroomerName()));
    providersUpdate.put("insuranceContactInfo",
        valueOrEmpty(todayPetCareProviders.getInsuranceContactInfo()));
    providersUpdate.put("insurancePolicyNumber",
        valueOrEmpty(todayPetCareProviders.getInsurancePolicyNumber()));
    providersUpdate.put("insuranceProvider",
        valueOrEmpty(todayPetCareProviders.getInsuranceProvider()));
    providersUpdate.put("vetContactInfo", valueOrEmpty(todayPetCareProviders.getVetContactInfo()));
    providersUpdate.put("vetName", valueOrEmpty(todayPetCareProviders.getVetName()));

    repository.updateFieldMap(userUid, dogId, providersUpdate);
  }

  public void setPetValue(
      String userUid, String petId, @SuppressWarnings("SameParameterValue") String petPath) {
    repository.setProfileField(userUid, petId, petPath);
  }

  /**
   * Writes the new name once at petPath. It then walks the event list and calls updateUserName for
   * each event whose petId matches the pet id, ignoring case; events with a null petId are
   * skipped.
   */
  public void renamePetInEvents(String userUid, List<Event> spreadsheetData,
      @SuppressWarnings("SameParameterValue") String petPath, Pet pet) {
    String newPetName = pet.getName();
    repository.setStringField(userUid, petPath, newPetName);
    for (int i = 0; i < spreadsheetData.size(); i++) {
      if (spreadsheetData.get(i).getPetId() != null && spreadsheetData.get(i)
          .getPetId()
          .equalsIgnoreCase(pet.getId())) {
        DatabaseRepository.getInstance()
            .updateUserName(userUid, spreadsheetData.get(i).getEventId(), newPetName);
      }
    }
  }

  public void setPetFlag(String userUid, String petId, boolean value) {
    repository.setFlagField(userUid, petId, value);
  }

  /**
   * Starts one upload per pet, and okCallback.onOk fires once for each upload that reports back,
   * so three pets give three calls and an empty list gives none. A pet without a bitmap still
   * triggers onOk, because uploadBitmap answers null at once.
   */
  public void uploadPhotos(String userId, List<PetRef> pets, OnOkCallback okCallback) {
    for (PetRef pet : pets) {
      ImageUploader.getInstance()
          .uploadBitmap(pet.getBitmap(), userId,
              photoUrl -> notifyCallback(okCallback, photoUrl));
    }
  }

  /**
   * The uploaded URL is ignored; only the signal is passed on.
   */
  private static void notifyCallback(OnOkCallback okCallback, String photoUrl) {
    okCallback.onOk();
  }

  /**
   * The map holds a single entry, from the member uid to the member's name, and is sent with
   * setProfile; saveUserEmail builds the same shape with the email and uses replaceProfile.
   */
  public void saveUserName(String userUid, UserData userData) {
    Map<String, Object> userUpdate = new HashMap<>();
    userUpdate.put(userData.getUid(), userData.getName());
    repository.setProfile(userUid, userUpdate);
  }

  public void saveUserEmail(String userUid, UserData userData) {
    Map<String, Object> userUpdate = new HashMap<>();
    userUpdate.put(userData.getUid(), userData.getEmail());
    repository.replaceProfile(userUid, userUpdate);
  }

  /**
   * Checks each profile separately, and each callback saves only its own entry, so the order of
   * writes follows the order in which the checks answer.
   */
  public void listenProfiles(String userUid, Map<String, DogProfile> profileList) {
    for (Map.Entry newEntry : profileList.entrySet()) {
      repository.checkField(userUid, ((String) newEntry.getKey()),
          exists -> saveProfile(userUid, newEntry, exists));
    }
  }

  public void deletePet(String userUid, String petId) {
    repository.deleteField(userUid, petId);
  }

  public void deleteEvent(String userUid, String eventPath) {
    repository.removeEvent(userUid, eventPath);
  }

  public void deleteUserData(String userUid) {
    repository.removePet(userUid);
  }

  public void removePetFromPack(String userId, String fileName,
      CompletionCallback2 completionCallbackString) {
    repository.removePetFromPack(userId, fileName, completionCallbackString);
  }

  public void checkDataMigration(String userID, BooleanCallback onComplete) {
    repository.checkProfile(userID, new BooleanResultCallback() {
      @Override
      public void onResult(boolean result) {
        onComplete.onResult(result);
      }
    });
  }

  /**
   * Each child becomes a UserData whose name is the child's string value, whose email is empty and
   * whose uid is the child key. On error, onComplete is never called.
   */
  public void loadUsers(String userUid, CompletionCallback<List<UserData>> onComplete) {
    repository.loadProfile(userUid, new ValueEventHandler() {
      @Override
      public void onError(DatabaseError databaseError) {
      }

      @Override
      public void onData(DataSnapshot dataSnapshot) {
        List<UserData> friends = new ArrayList<>();
        for (DataSnapshot newChild : dataSnapshot.getChildren()) {
          UserData newMemberData =
              new UserData(newChild.getValue(String.class), "", newChild.getKey());
          friends.add(newMemberData);
        }
        onComplete.onComplete(friends);
      }
    });
  }

  /**
   * The delivered Long is null when the path holds no value; errors are dropped without calling
   * onComplete.
   */
  public void loadLongValue(String path, CompletionCallback<Long> onComplete) {
    repository.observeProfile(path, new ValueEventHandler() {
      @Override
      public void onError(DatabaseError databaseError) {
      }

      @Override
      public void onData(DataSnapshot dataSnapshot) {
        Long value = dataSnapshot.getValue(Long.class);
        onComplete.onComplete(value);
      }
    });
  }

  /**
   * The handler is passed to stopObservingProfile, and its onData delivers the value at the path
   * as a String, null if absent; errors do not call onComplete.
   */
  public void loadStringValue(String path, CompletionCallback<String> onComplete) {
    repository.stopObservingProfile(path, new ValueEventHandler() {
      @Override
      public void onError(DatabaseError databaseError) {
      }

      @Override
      public void onData(DataSnapshot dataSnapshot) {
        String value = dataSnapshot.getValue(String.class);
        onComplete.onComplete(value);
      }
    });
  }

  /**
   * Resets firstLoadDone so that the next listenUsers call again holds back its first snapshot,
   * drops the handler references, and then calls the three repository reset methods in this order.
   */
  public void clearUserData(String userUid) {
    firstLoadDone = false;
    eventsListener = null;
    userNamesListener = null;
    userEmailsListener = null;
    repository.resetProfile(userUid);
    repository.deleteProfile(userUid);
    repository.clearProfile(userUid);
  }

  /**
   * Every change rebuilds the whole list from the snapshot's children and stores each child key as
   * the event id. The list is reversed before delivery, so children e1, e2, e3 arrive as [e3, e2,
   * e1]. The handler is kept in eventsListener.
   */
  public void listenEvents(String userID, CompletionCallback<List<Event>> onComplete) {
    eventsListener = new ChildEventHandler() {
      @Override
      public void onChildError(DatabaseError databaseError) {
      }

      @Override
      public void onChildChanged(DataSnapshot dataSnapshot) {
        List<Event> sheetData = new ArrayList<>();

        for (DataSnapshot child : dataSnapshot.getChildren()) {
          Event rowData = child.getValue(Event.class);
          rowData.setEventId(child.getKey());
          sheetData.add(rowData);
        }
        Collections.reverse(sheetData);
        onComplete.onComplete(sheetData);
      }
    };
    repository.addProfileListener(userID, eventsListener);
  }

  /**
   * Each handler replaces its own captured list on every snapshot. For example, if the names
   * snapshot arrives first, it only sets firstLoadDone; when the emails snapshot arrives next, the
   * callback gets both lists merged. The handlers are passed to removeProfileListener and
   * removeFieldListener.
   */
  public void listenUsers(String userUid, CompletionCallback<List<UserData>> onComplete) {
    final List<UserData> userNames = new ArrayList<>();
    final List<UserData> userEmails = new ArrayList<>();

    userNamesListener = new ChildEventHandler() {
      @Override
      public void onChildError(DatabaseError databaseError) {
      }

      @Override
      public void onChildChanged(DataSnapshot dataSnapshot) {
        userNames.clear();
        for (DataSnapshot newChild : dataSnapshot.getChildren()) {
          UserData newMemberData =
              new UserData(newChild.getValue(String.class), "", newChild.getKey());
          userNames.add(newMemberData);
        }
        // The first snapshot only sets the flag; later ones deliver the merged list.
        if (firstLoadDone) {
          onComplete.onComplete(mergeUserLists(userNames, userEmails));
        } else {
          firstLoadDone = true;
        }
      }
    };

    userEmailsListener = new ChildEventHandler() {
      @Override
      public void onChildError(DatabaseError databaseError) {
      }

      @Override
      public void onChildChanged(DataSnapshot dataSnapshot) {
        userEmails.clear();
        for (DataSnapshot newChild : dataSnapshot.getChildren()) {
          UserData newMemberData =
              new UserData("", newChild.getValue(String.class), newChild.getKey());
          userEmails.add(newMemberData);
        }
        // The first snapshot only sets the flag; later ones deliver the merged list.
        if (firstLoadDone) {
          onComplete.onComplete(mergeUserLists(userNames, userEmails));
        } else {
          firstLoadDone = true;
        }
      }
    };
    repository.removeProfileListener(userUid, userNamesListener);
    repository.removeFieldListener(userUid, userEmailsListener);
  }

  /**
   * The output follows the order of userNames, and each entry takes the email of the first email
   * record with the same uid, or "" if none matches. Uids that appear only in userEmails are
   * dropped. For example, names [(Ann, u1), (Bo, u2)] and emails [(u2, E2)] give [(Ann, "", u1),
   * (Bo, E2, u2)].
   */
  private List<UserData> mergeUserLists(
      List<UserData> userNames, List<UserData> userEmails) {
    List<UserData> firstListEmailsMissing = new ArrayList<>();

    for (UserData userData : userNames) {
      UserData dataWithEmail = new UserData(userData.getName(), "", userData.getUid());
      firstListEmailsMissing.add(dataWithEmail);
      for (UserData userEmailData : userEmails) {
        if (userEmailData.getUid().equals(userData.getUid())) {
          dataWithEmail.setEmail(userEmailData.getEmail());
          break;
        }
      }
    }
    return firstListEmailsMissing;
  }

  @SuppressLint("StaticFieldLeak")
  public void loadDogProfile(String userId, String dogId, CompletionCallback<DogProfile> onComplete) {
    // The profile starts with a Pet holding only dogId; the two handlers fill in the rest.
    DogProfile profile = new DogProfile();
    Pet pet = new Pet();
    pet.setId(dogId);
    profile.setPet(pet);

    // One count for each handler below. Errors also count down, so a failed read still lets the
    // wait finish, leaving that part of the profile unset.
    final CountDownLatch latch = new CountDownLatch(2);

    repository.addFieldValueListener(userId, dogId, new ChildEventHandler() {
      @Override
      public void onChildError(DatabaseError databaseError) {
        latch.countDown();
      }

      @Override
      public void onChildChanged(DataSnapshot dataSnapshot) {
        // When no value is stored, an empty PetInfo is used, so the profile never holds null here
        // after a successful read.
        PetInfo petInfo =
            dataSnapshot.getValue() != null ? dataSnapshot.getValue(PetInfo.class) : new PetInfo();
        profile.setGlobalPersonalDogInfo(petInfo);
        latch.countDown();
      }
    });

    repository.addFieldListener(userId, dogId, new ChildEventHandler() {
      @Override
      public void onChildError(DatabaseError databaseError) {
        latch.countDown();
      }

      @Override
      public void onChildChanged(DataSnapshot dataSnapshot) {
        // A missing node becomes an empty PetCareProviders, matching the PetInfo branch.
        PetCareProviders petCareProviders = dataSnapshot.getValue() != null
            ? dataSnapshot.getValue(PetCareProviders.class)
            : new PetCareProviders();
        profile.setPetCareProviders(petCareProviders);
        latch.countDown();
      }
    });

    // The latch is awaited on AsyncTask's background thread, and onPostExecute then hands the
    // filled profile to onComplete on the main thread.
    class WaitForLatchTask extends AsyncTask<Void, Void, Void> {

      private CountDownLatch latch;
      private CompletionCallback<DogProfile> onComplete;
      private DogProfile profile;

      WaitForLatchTask(CountDownLatch latch, CompletionCallback<DogProfile> onComplete,
          DogProfile profile) {
        this.latch = latch;
        this.onComplete = onComplete;
        this.profile = profile;
      }

      @Override
      protected Void doInBackground(Void... params) {
        try {
          // If the wait is interrupted, the stack trace is printed and onComplete still runs with
          // whatever the handlers have set so far.
          latch.await();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        return null;
      }

      @Override
      protected void onPreExecute() {
        super.onPreExecute();
      }

      @Override
      protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        onComplete.onComplete(profile);
      }
    }
    new WaitForLatchTask(latch, onComplete, profile).execute();
  }

  public void saveEvent(String userId, String eventId, Event rowData) {
    Map<String, Object> rowUpdate = new HashMap<>();
    rowUpdate.put("comment", rowData.getComment());
    rowUpdate.put("date", rowData.getDate());
    // A photo event is sent with photoEvent set to true, and the passed-in Event's displayType is
    // changed to 10; displayType itself is not part of the map.
    if (rowData.getDisplayType() == EventType.PHOTO.ordinal()) {
      rowUpdate.put("photoEvent", true);
      rowData.setDisplayType(10);
    }
    rowUpdate.put("type", rowData.getType());
    rowUpdate.put("temperatureCelsius", rowData.getTemperatureCelsius());
    rowUpdate.put("temperatureFahrenheit", rowData.getTemperatureFahrenheit());
    rowUpdate.put("temperatureMeasure", rowData.getTemperatureMeasure());
    rowUpdate.put("weightKg", rowData.getWeightKg());
    rowUpdate.put("weightPound", rowData.getWeightPound());
    rowUpdate.put("weightMeasure", rowData.getWeightMeasure());
    rowUpdate.put("user", rowData.getUser());
    // startTime and endTime are sent only when non-zero, and vaccineExpirationDate only when
    // positive; every other field is always included.
    if (rowData.getStartTime() != 0) {
      rowUpdate.put("startTime", rowData.getStartTime());
    }
    if (rowData.getEndTime() != 0) {
      rowUpdate.put("endTime", rowData.getEndTime());
    }
    rowUpdate.put("quantity", rowData.getQuantity());
    rowUpdate.put("quantityUnit", rowData.getQuantityUnit());
    rowUpdate.put("stoolQualityUnit", rowData.getStoolQualityUnit());
    rowUpdate.put("medicineUnit", rowData.getMedicineUnit());
    rowUpdate.put("vaccine", rowData.getVaccine());
    if (rowData.getVaccineExpirationDate() > 0){
      rowUpdate.put("vaccineExpirationDate", rowData.getVaccineExpirationDate());
    }
    rowUpdate.put("glucose", rowData.getGlucose());
    rowUpdate.put("glucoseUnit", rowData.getGlucoseUnit());
    repository.updateProfile(userId, eventId, rowUpdate);
  }
}
