package app.dog.sync;

import android.graphics.Bitmap;

import app.callbacks.BooleanResultCallback;
import app.callbacks.ChildEventHandler;
import app.callbacks.DatabaseWriter;
import app.callbacks.RemoteDatabaseApi;
import app.callbacks.ValueEventHandler;
import app.chart.PetUnitConverter;
import app.data.firebase.FirebasePackRepository;
import app.data.firebase.FirebasePaths;
import app.data.firebase.UserRepository;
import app.pets.PetRef;
import app.ui.eventutil.NamingUtil;
import app.util.CollageMaker;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.storage.StorageReference;
import com.pelnotra.dog.constants.EventType;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.Comment;
import com.pelnotra.dog.domain.model.CustomAction;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Group;
import com.pelnotra.dog.domain.model.Like;
import com.pelnotra.dog.domain.model.Pack;
import com.pelnotra.dog.domain.model.Pet;
import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.domain.model.event.ActionCategoryType;
import com.pelnotra.dog.domain.model.migration.PetNonMigrated;
import com.pelnotra.dog.domain.model.reminder.ReminderData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton for a pack's data: its creation date, moderator, name, members, pets,
 * events, custom actions, reminder data and medicine favorites. Every call goes to one
 * RemoteDatabaseApi built with ChangeNotifier.getInstance(), and snapshots are turned into model
 * objects here.
 */
public class DatabaseRepository {

    private static DatabaseRepository instance;

    private RemoteDatabaseApi repository;
    private DatabaseWriter userRepository;

    private DatabaseRepository() {
        repository = new FirebasePackRepository(ChangeNotifier.getInstance());
        userRepository = new UserRepository(ChangeNotifier.getInstance());
    }

    /**
     * Lazily creates the instance on first call, with no locking around the null check.
     */
    public static DatabaseRepository getInstance() {
        if (instance == null) {
            instance = new DatabaseRepository();
        }
        return instance;
    }

    /**
     * Single read of packs/<pack>/dateCreated. A node without a value gives null.
     */
    public void loadDate(String groupId, CompletionCallback<Long> callback) {
        repository.subscribe(groupId, new ValueEventHandler() {
            @Override
            public void onError(DatabaseError error) {
            }

            @Override
            public void onData(DataSnapshot snapshot) {
                callback.onComplete(snapshot.getValue(Long.class));
            }
        });
    }

    /**
     * Single read of the pack moderator's uid, packs/<pack>/mod.
     */
    public void loadValue(String groupId, CompletionCallback<String> callback) {
        repository.unsubscribe(groupId, new ValueEventHandler() {
            @Override
            public void onError(DatabaseError error) {
            }

            @Override
            public void onData(DataSnapshot snapshot) {
                callback.onComplete(snapshot.getValue(String.class));
            }
        });
    }

    /**
     * Keeps listening to the pack's events ordered by date. Each change delivers the whole list,
     * newest first. The listener is one of those unsubscribeAll removes and unsubscribe adds back.
     */
    public void loadEvents(String groupId, CompletionCallback<List<Event>> callback) {
        repository.addListener(groupId, new ChildEventHandler() {
            @Override
            public void onChildError(DatabaseError error) {
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot) {
                callback.onComplete(parseEvents(snapshot));
            }
        });
    }

    /**
     * Single read of the pack's events, handed out in the reverse of the stored order, like
     * loadEvents.
     */
    public void loadEventList(String groupId, CompletionCallback<List<Event>> callback) {
        repository.observe(groupId, new ValueEventHandler() {
            @Override
            public void onError(DatabaseError error) {
            }

            @Override
            public void onData(DataSnapshot snapshot) {
                callback.onComplete(parseEvents(snapshot));
            }
        });
    }

    /**
     * Keeps listening to the pack's members. Each change delivers the whole list.
     */
    public void loadMembers(String groupId, CompletionCallback<List<UserData>> callback) {
        repository.listenChanges(groupId, new ChildEventHandler() {
            @Override
            public void onChildError(DatabaseError error) {
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot) {
                callback.onComplete(parseMembers(snapshot));
            }
        });
    }

    /**
     * Single read of the pack's members. A read error delivers an empty list, unlike loadMembers,
     * which stays silent.
     */
    public void loadUsers(String packId, CompletionCallback<List<UserData>> callback) {
        repository.listenOnce(packId, new ValueEventHandler() {
            @Override
            public void onError(DatabaseError error) {
                callback.onComplete(new ArrayList<UserData>());
            }

            @Override
            public void onData(DataSnapshot snapshot) {
                callback.onComplete(parseMembers(snapshot));
            }
        });
    }

    /**
     * Keeps listening to the pack's pets. Each pet's id comes from its child key.
     */
    public void loadPets(String groupId, CompletionCallback<List<Pet>> callback) {
        repository.listenValue(groupId, new ChildEventHandler() {
            @Override
            public void onChildError(DatabaseError error) {
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot) {
                List<Pet> petList = new ArrayList<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    Pet pet = child.getValue(Pet.class);
                    pet.setId(child.getKey());
                    petList.add(pet);
                }
                callback.onComplete(petList);
            }
        });
    }

    /**
     * Keeps listening to the pack's custom actions. A child that can't be mapped goes into the
     * list as null; the others get their child key as id.
     */
    public void loadCustomActions(String groupId, CompletionCallback<List<CustomAction>> callback) {
        repository.removeListener(groupId, new ChildEventHandler() {
            @Override
            public void onChildError(DatabaseError error) {
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot) {
                List<CustomAction> actionList = new ArrayList<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    CustomAction customAction = child.getValue(CustomAction.class);
                    if (customAction != null) {
                        customAction.setId(child.getKey());
                    }
                    actionList.add(customAction);
                }
                callback.onComplete(actionList);
            }
        });
    }

    /**
     * Keeps listening to the pack's name.
     */
    public void loadGroupName(String groupId, CompletionCallback<String> callback) {
        repository.listenChildAdded(groupId, new ChildEventHandler() {
            @Override
            public void onChildError(DatabaseError error) {
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot) {
                callback.onComplete(snapshot.getValue(String.class));
            }
        });
    }

    /**
     * Single read of the pack node. A missing pack and a read error both deliver null.
     */
    public void loadPackById(String packId, CompletionCallback<Pack> callback) {
        repository.stopObserving(packId, new ValueEventHandler() {
            @Override
            public void onError(DatabaseError error) {
                callback.onComplete(null);
            }

            @Override
            public void onData(DataSnapshot snapshot) {
                Pack pack = snapshot.getValue(Pack.class);
                if (snapshot.getKey() != null && pack != null) {
                    callback.onComplete(pack);
                } else {
                    callback.onComplete(null);
                }
            }
        });
    }

    /**
     * Keeps listening to the group's pack node. A missing pack is skipped, while a read error
     * delivers null.
     */
    public void loadGroupPack(Group group, CompletionCallback<Pack> callback) {
        repository.listenChildRemoved(group.getId(), new ChildEventHandler() {
            @Override
            public void onChildError(DatabaseError error) {
                callback.onComplete(null);
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot) {
                Pack pack = snapshot.getValue(Pack.class);
                if (snapshot.getKey() != null && pack != null) {
                    callback.onComplete(pack);
                }
            }
        });
    }

    public void hasGroup(String groupId, BooleanCallback callback) {
        repository.checkExists(groupId, new BooleanResultCallback() {
            @Override
            public void onResult(boolean value) {
                callback.onResult(value);
            }
        });
    }

    /**
     * Merges userData into the pack's members under its uid; the other members stay.
     */
    public void saveUser(String packId, UserData userData) {
        Map<String, Object> map = new HashMap<>();
        map.put(userData.getUid(), userData);
        repository.push2(packId, map);
    }

    /**
     * Rewrites the name, email and premium flag of one member entry in place.
     */
    public void addMember(String groupId, String uid, UserData userData) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", userData.getName());
        map.put("uid", userData.getUid());
        map.put("email", userData.getEmail());
        map.put("premium", userData.isPremium());
        repository.setMap(groupId, uid, map);
    }

    /**
     * Removes one member from the pack, for a removal by the moderator or a member leaving.
     */
    public void deleteMember(String packId, String uid) {
        repository.setChild(packId, uid);
    }

    /**
     * Deletes the whole pack node with everything below it.
     */
    public void removeGroup(String groupId) {
        repository.clearPath(groupId);
    }

    /**
     * Removes one entry, by its key, from the pack's reminder data at reminderData/<pack>.
     */
    public void renameGroup(String groupId, String reminderDataId) {
        repository.removeChild(groupId, reminderDataId);
    }

    public void setVisible(String packId, String uid, boolean premium) {
        repository.setFlag(packId, uid, premium);
    }

    /**
     * Writes the edited fields over the stored event. startTime and endTime are left out when
     * they are 0, vaccineExpirationDate unless it is positive, and null custom-action fields
     * always.
     */
    public void saveEvent(String groupId, String eventId, Event event) {
        Map<String, Object> map = new HashMap<>();
        map.put("comment", event.getComment());
        map.put("date", event.getDate());
        map.put("user", event.getUser());
        map.put("userName", event.getUserName());
        map.put("petId", event.getPetId());
        map.put("pet", event.getPet());
        // A display type equal to PHOTO's ordinal adds photoEvent=true. It also changes the
        // caller's Event to display type 10.
        if (event.getDisplayType() == EventType.PHOTO.ordinal()) {
            map.put("photoEvent", true);
            event.setDisplayType(10);
        }
        map.put("type", event.getType());
        map.put("temperatureCelsius", event.getTemperatureCelsius());
        map.put("temperatureFahrenheit", event.getTemperatureFahrenheit());
        map.put("temperatureMeasure", event.getTemperatureMeasure());
        map.put("weightKg", event.getWeightKg());
        map.put("weightPound", event.getWeightPound());
        map.put("weightMeasure", event.getWeightMeasure());
        if (event.getStartTime() != 0) {
            map.put("startTime", event.getStartTime());
        }
        if (event.getEndTime() != 0) {
            map.put("endTime", event.getEndTime());
        }
        map.put("quantity", event.getQuantity());
        map.put("quantityUnit", event.getQuantityUnit());
        map.put("stoolQualityUnit", event.getStoolQualityUnit());
        map.put("medicineUnit", event.getMedicineUnit());
        map.put("vaccine", event.getVaccine());
        if (event.getVaccineExpirationDate() > 0) {
            map.put("vaccineExpirationDate", event.getVaccineExpirationDate());
        }
        map.put("glucose", event.getGlucose());
        map.put("glucoseUnit", event.getGlucoseUnit());
        if (event.getCustomActionOneTimeTitle() != null) {
            map.put("customActionOneTimeTitle", event.getCustomActionOneTimeTitle());
        }
        if (event.getCustomActionId() != null) {
            map.put("customActionId", event.getCustomActionId());
        }
        repository.updateChild(groupId, eventId, map);
    }

    /**
     * Reads the members once and writes one new event per pet, each with that pet's id and name,
     * under the signed-in user and the name of their member entry. If the user is not among the
     * members, nothing is written.
     */
    public void saveEventForPets(String groupId, List<Pet> pets, Event event) {
        final FirebaseUser user = AuthManager.getInstance().getCurrentUser();

        repository.listenOnce(groupId, new ValueEventHandler() {
            @Override
            public void onError(DatabaseError error) {
            }

            @Override
            public void onData(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    if (child.getKey() != null && child.getKey().equals(user.getUid())) {
                        UserData userData = child.getValue(UserData.class);
                        // An unreadable member entry gives an empty userName rather than
                        // skipping the events.
                        String userName = userData != null ? userData.getName() : "";

                        for (Pet pet : pets) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("date", event.getDate());
                            map.put("startTime", event.getStartTime());
                            map.put("endTime", event.getEndTime());
                            map.put("type", event.getType());
                            map.put("typeV2", event.getTypeV2());
                            map.put("temperatureCelsius", event.getTemperatureCelsius());
                            map.put("temperatureFahrenheit", event.getTemperatureFahrenheit());
                            map.put("temperatureMeasure", event.getTemperatureMeasure());
                            map.put("weightKg", event.getWeightKg());
                            map.put("weightPound", event.getWeightPound());
                            map.put("weightMeasure", event.getWeightMeasure());
                            map.put("customActionId", event.getCustomActionId());
                            map.put("customActionOneTimeTitle", event.getCustomActionOneTimeTitle());
                            map.put("comment", event.getComment());
                            map.put("user", user.getUid());
                            map.put("userName", userName);
                            map.put("petId", pet.getId());
                            map.put("pet", pet.getName());
                            map.put("avatarLink", event.getAvatar());
                            map.put("photoEvent", event.isPhotoevent());
                            map.put("quantityUnit", event.getQuantityUnit());
                            map.put("quantity", event.getQuantity());
                            map.put("stoolQualityUnit", event.getStoolQualityUnit());
                            map.put("medicineUnit", event.getMedicineUnit());
                            map.put("vaccine", event.getVaccine());
                            if (event.getVaccineExpirationDate() > 0) {
                                map.put("vaccineExpirationDate", event.getVaccineExpirationDate());
                            }
                            map.put("glucose", event.getGlucose());
                            map.put("glucoseUnit", event.getGlucoseUnit());
                            repository.updateValues(groupId, map);
                        }
                    }
                }
            }
        });
    }

    public void deleteEvent(String groupId, Event event) {
        repository.writeString(groupId, event.getEventId());
    }

    /**
     * One delete per event, in list order. An empty list does nothing.
     */
    public void deleteEvents(String groupId, List<Event> events) {
        for (int i = 0; i < events.size(); i++) {
            repository.writeString(groupId, events.get(i).getEventId());
        }
    }

    /**
     * Sets the pet name stored in one of the pack's events.
     */
    public void updateUserName(String groupId, String eventId, String petName) {
        repository.setPath(groupId, eventId, petName);
    }

    /**
     * Adds a reusable custom action named title. The date is in whole seconds. Both the legacy
     * icon value and the new icon name are written.
     */
    public void saveCustomAction(String groupId, String title, ActionCategoryType category, String icon) {
        Map<String, Object> action = new HashMap<>();
        action.put("date", System.currentTimeMillis() / 1000L);
        action.put("enabled", true);
        action.put("name", title);
        action.put("category", category.toString());
        action.put("icon", CustomAction.Companion.getOldIconTypeByNewIconType(icon));
        action.put("icon_new", icon);
        repository.pushValue(groupId, action);
    }

    /**
     * Sets enabled to false and keeps the node, so events that refer to the action's id still
     * find it.
     */
    public void disableCustomAction(String packId, String actionId) {
        Map<String, Object> map = new HashMap<>();
        map.put("enabled", false);
        repository.updateWithPath(packId, actionId, map);
    }

    /**
     * Adds a pet to the pack and then uploads its picture under the new pet's key. callback runs
     * after that upload.
     */
    public void createGroupWithBitmap(String groupId, String name, Bitmap bitmap, boolean isFree,
                                      OnOkCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("dateCreated", System.currentTimeMillis() / 1000L);
        map.put("free", isFree);
        repository.queryWithOptions(groupId, map,
                key -> ImageUploader.getInstance().uploadBitmap(bitmap, key, photoUrl -> callback.onOk()));
    }

    /**
     * Uploads each pet's picture under its id without waiting, then the collage of all of them as
     * the pack picture. callback runs after the pack picture is uploaded.
     */
    public void uploadAvatars(String groupId, List<PetRef> pets, OnOkCallback callback) {
        List<Bitmap> bitmapList = new ArrayList<>();

        for (PetRef pet : pets) {
            ImageUploader.getInstance().uploadBitmap(pet.getBitmap(), pet.getId(), null);
            if (pet.getBitmap() != null) bitmapList.add(pet.getBitmap());
        }
        Bitmap collage = CollageMaker.composeCollage(bitmapList);
        ImageUploader.getInstance().uploadBitmap(collage, groupId, photoUrl -> callback.onOk());
    }

    /**
     * Creates the pack named packName for the signed-in user from the old single-pet groups: the
     * user as only member and moderator, the pets, and all their events in date order. Once that
     * write completes, the pack is added to the user's packs and the collage of the pets' pictures
     * is uploaded as the pack picture. callback receives the pack id after both.
     */
    public void createGroup(String packName, Long dateCreated, List<PetNonMigrated> nonMigratedPets,
                            final ResultCallback<String> callback) {
        final FirebaseUser user = AuthManager.getInstance().getCurrentUser();
        final String packId = NamingUtil.joinWithUnderscore(user.getUid(), packName);

        Map<String, Object> data = new HashMap<>();
        Map<String, Object> members = new HashMap<>();

        data.put("dateCreated", dateCreated);
        data.put("name", packName);
        data.put("mod", user.getUid());
        members.put(user.getUid(), new UserData(user.getDisplayName(), user.getEmail(), user.getUid(),
                AppPreferences.instance.isUserPremiumState()));
        data.put("members", members);

        // LinkedHashMap keeps the pets in list order.
        Map<String, Object> pets = new LinkedHashMap<>(nonMigratedPets.size());
        for (PetNonMigrated nonMigrated : nonMigratedPets) {
            pets.put(nonMigrated.getId(), new Pet(nonMigrated.getName(), nonMigrated.getDateCreated()));
        }
        data.put("pets", pets);

        List<Event> events = new ArrayList<>();
        for (PetNonMigrated pet : nonMigratedPets) {
            HashMap<String, Event> eventHashMap = pet.getEvents();
            if (eventHashMap != null && !eventHashMap.isEmpty()) {
                events.addAll(eventHashMap.values());
            }
        }
        // Collections.sort is stable, so events with equal dates keep their order.
        Collections.sort(events, new Comparator<Event>() {
            @Override
            public int compare(Event o1, Event o2) {
                long date1 = o1.getDate();
                long date2 = o2.getDate();
                return date1 < date2 ? -1 : date1 == date2 ? 0 : 1;
            }
        });
        Map<String, Event> eventsById = new LinkedHashMap<>(nonMigratedPets.size());
        for (Event event : events) {
            eventsById.put(event.getEventId(), event);
        }
        data.put("events", eventsById);

        repository.setValueWithCallback(packId, data, () -> {
            Observable<Object> addPackId = Observable.create(emitter -> {
                Map<String, Object> packUpdate = new HashMap<>();
                packUpdate.put(packId, true);
                userRepository.addUserPacks(user.getUid(), packUpdate, () -> {
                    emitter.onNext(new Object());
                    emitter.onComplete();
                });
            });

            Observable<Object> attachAvatars = Observable.create(emitter -> {
                List<StorageReference> refs = new ArrayList<>(nonMigratedPets.size());
                for (PetNonMigrated nonMigrated : nonMigratedPets) {
                    refs.add(FirebasePaths.storageRef("profile_images", NamingUtil.toImageFileName(nonMigrated.getId())));
                }

                CollageMaker.createCollage(DogLogApplication.getAppContext(), refs, new CollageMaker.CollageCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        ImageUploader.getInstance().uploadBitmap(bitmap, packId, photoUrl -> {
                            emitter.onNext(new Object());
                            emitter.onComplete();
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed collage still emits, so the move completes without a pack
                        // picture.
                        emitter.onNext(new Object());
                        emitter.onComplete();
                    }
                });
            });

            // The error consumer is empty, so a failing step means callback is never called.
            Observable.zip(addPackId, attachAvatars, (first, second) -> new Object())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(done -> {
                        if (callback != null) {
                            callback.onResult(packId);
                        }
                    }, throwable -> {
                    });
        });
    }

    /**
     * Adds the reminder data of a time-since-event reminder for event under a new key in
     * reminderData/<group>. callback runs once the write completes, successful or not.
     */
    public void addReminderData(String groupId, Event event, app.callbacks.CompletionCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("active", true);
        data.put("customActionName", event.getCustomActionOneTimeTitle());
        data.put("customActionId", event.getCustomActionId());
        data.put("petId", event.getPetId());
        data.put("userId", event.getUser());
        data.put("eventType", event.getDisplayType());
        repository.startTransaction(groupId, data, callback);
    }

    /**
     * Single read of the group's reminder data, keyed by child key.
     */
    public void loadReminders(String groupId, CompletionCallback<Map<String, ReminderData>> callback) {
        repository.detachListener(groupId, new ChildEventHandler() {
            @Override
            public void onChildError(DatabaseError error) {
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot) {
                Map<String, ReminderData> dataMap = new HashMap<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    dataMap.put(child.getKey(), child.getValue(ReminderData.class));
                }
                callback.onComplete(dataMap);
            }
        });
    }

    /**
     * Single read of the pack's favorite medicine ids.
     */
    public void loadTimestamps(String packId, CompletionCallback<List<Long>> callback) {
        repository.observeOnce(packId, new ValueEventHandler() {
            @Override
            public void onError(DatabaseError error) {
            }

            @Override
            public void onData(DataSnapshot snapshot) {
                List<Long> favorites = new ArrayList<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    favorites.add(child.getValue(Long.class));
                }
                callback.onComplete(favorites);
            }
        });
    }

    /**
     * Marks the medicine with the id preparationId as a favorite of the pack, or removes the mark.
     */
    public void setEventState(String packId, long preparationId, boolean isFavorite, OnOkCallback callback) {
        if (isFavorite) {
            repository.queryBefore(packId, preparationId, callback);
        } else {
            repository.queryTimeRange(packId, preparationId, callback);
        }
    }

    /**
     * Single read of the ids of the packs the user belongs to.
     */
    public void loadEventIds(String uid, CompletionCallback<List<String>> callback) {
        repository.listenForChanges(uid, new ValueEventHandler() {
            @Override
            public void onError(DatabaseError error) {
            }

            @Override
            public void onData(DataSnapshot snapshot) {
                List<String> packIds = new ArrayList<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    packIds.add(child.getKey());
                }
                callback.onComplete(packIds);
            }
        });
    }

    /**
     * Removes every events listener that loadEvents has added.
     */
    public void unsubscribeAll() {
        repository.goOnline();
    }

    /**
     * Adds back the events listeners that unsubscribeAll removed.
     */
    public void unsubscribe() {
        repository.disconnect();
    }

    /**
     * Each member child maps to one UserData.
     */
    private List<UserData> parseMembers(DataSnapshot snapshot) {
        List<UserData> memberList = new ArrayList<>();
        for (DataSnapshot child : snapshot.getChildren()) {
            memberList.add(child.getValue(UserData.class));
        }
        return memberList;
    }

    /**
     * Builds each event from its raw map, so one badly typed field does not lose the rest. The
     * event id is the child key. The list is handed out in the reverse of the children's order.
     */
    private List<Event> parseEvents(DataSnapshot snapshot) {
        List<Event> eventList = new ArrayList<>();

        for (DataSnapshot child : snapshot.getChildren()) {
            Event event = new Event();
            // Every event child must be a map.
            Map<String, Object> map = (Map<String, Object>) child.getValue();

            event.setEventId(child.getKey());

            if (map.containsKey("comment")) {
                event.setComment((String) map.get("comment"));
            }
            // date must be stored as a whole number, because the Long cast has no guard.
            if (map.containsKey("date")) {
                event.setDate((Long) map.get("date"));
            }
            if (map.containsKey("pet")) {
                event.setPet(String.valueOf(map.get("pet")));
            }
            if (map.containsKey("petId")) {
                event.setPetId(String.valueOf(map.get("petId")));
            }
            // Numbers go through toString, so a stored 3 and "3" both give 3; an unparsable value
            // leaves the Event default.
            if (map.containsKey("type")) {
                try {
                    event.setType(Integer.parseInt(map.get("type").toString()));
                } catch (Exception ignored) {
                }
            }
            if (map.containsKey("typeV2") && map.get("typeV2") != null) {
                try {
                    event.setTypeV2(Integer.parseInt(map.get("typeV2").toString()));
                } catch (Exception ignored) {
                }
            }
            if (map.containsKey("temperatureCelsius")) {
                try {
                    event.setTemperatureCelsius(Double.parseDouble(map.get("temperatureCelsius").toString()));
                } catch (Exception ignored) {
                }
            }
            if (map.containsKey("temperatureFahrenheit")) {
                try {
                    event.setTemperatureFahrenheit(Double.parseDouble(map.get("temperatureFahrenheit").toString()));
                } catch (Exception ignored) {
                }
            }
            if (map.containsKey("temperatureMeasure")) {
                try {
                    event.setTemperatureMeasure(map.get("temperatureMeasure").toString());
                } catch (Exception ignored) {
                }
            }
            if (map.containsKey("weightKg")) {
                try {
                    event.setWeightKg(Double.parseDouble(map.get("weightKg").toString()));
                } catch (Exception ignored) {
                }
            }
            if (map.containsKey("weightPound")) {
                try {
                    event.setWeightPound(Double.parseDouble(map.get("weightPound").toString()));
                } catch (Exception ignored) {
                }
            }
            // The weight unit is normalized, as for a single event, so later comparisons see one
            // form.
            if (map.containsKey("weightMeasure")) {
                try {
                    event.setWeightMeasure(PetUnitConverter.INSTANCE.normalizeWeightUnit(map.get("weightMeasure").toString()));
                } catch (Exception ignored) {
                }
            }
            if (map.containsKey("glucose")) {
                try {
                    event.setGlucose(Double.parseDouble(map.get("glucose").toString()));
                } catch (Exception ignored) {
                }
            }
            if (map.containsKey("glucoseUnit")) {
                try {
                    event.setGlucoseUnit(map.get("glucoseUnit").toString());
                } catch (Exception ignored) {
                }
            }
            if (map.containsKey("user")) {
                event.setUser(String.valueOf(map.get("user")));
            }
            if (map.containsKey("userName")) {
                event.setUserName(String.valueOf(map.get("userName")));
            }
            if (map.containsKey("customActionId")) {
                event.setCustomActionId(String.valueOf(map.get("customActionId")));
            }
            if (map.containsKey("customActionOneTimeTitle")) {
                event.setCustomActionOneTimeTitle(String.valueOf(map.get("customActionOneTimeTitle")));
            }
            if (map.containsKey("avatarLink")) {
                String avatarName = String.valueOf(map.get("avatarLink"));
                // A value without a dot is a bare id and becomes its image file name.
                if (!avatarName.contains(".")) {
                    avatarName = NamingUtil.toImageFileName(avatarName);
                }
                event.setAvatar(avatarName);
            }
            if (map.containsKey("photoEvent")) {
                // Only the text "true", in any letter case, counts.
                boolean isPhotoEvent = Boolean.parseBoolean(String.valueOf(map.get("photoEvent")));
                event.setPhotoevent(isPhotoEvent);
                if (isPhotoEvent) {
                    event.setDisplayType(11);
                }
            }
            event.setComments(parseComments(map));
            event.setLikes(parseLikes(map));

            if (map.containsKey("startTime")) {
                try {
                    event.setStartTime((Long) map.get("startTime"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (map.containsKey("endTime")) {
                try {
                    event.setEndTime((Long) map.get("endTime"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (map.containsKey("quantity")) {
                // An empty string leaves the default; other non-numeric text throws here.
                String value = map.get("quantity").toString();
                if (!value.isEmpty()) {
                    event.setQuantity(new BigDecimal(value).doubleValue());
                }
            }
            if (map.containsKey("quantityUnit")) {
                event.setQuantityUnit((String) map.get("quantityUnit"));
            }
            if (map.containsKey("stoolQualityUnit")) {
                event.setStoolQualityUnit((String) map.get("stoolQualityUnit"));
            }
            if (map.containsKey("medicineUnit")) {
                event.setMedicineUnit((String) map.get("medicineUnit"));
            }
            if (map.containsKey("vaccine")) {
                event.setVaccine((String) map.get("vaccine"));
            }
            if (map.containsKey("vaccineExpirationDate")) {
                try {
                    event.setVaccineExpirationDate((Long) map.get("vaccineExpirationDate"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            eventList.add(event);
        }
        Collections.reverse(eventList);
        return eventList;
    }

    /**
     * An event without a comments child gets an empty list. Each comment's root id is its child
     * key.
     */
    private List<Comment> parseComments(Map<String, Object> map) {
        List<Comment> comments = new ArrayList<>();

        Map<String, Object> commentsData = (Map<String, Object>) map.get("comments");
        if (commentsData == null) {
            return comments;
        }

        for (Map.Entry<String, Object> entry : commentsData.entrySet()) {
            Map<String, Object> commentMap = (Map<String, Object>) entry.getValue();
            Comment comment = new Comment();
            comment.setRootId(entry.getKey());
            if (commentMap.containsKey("date")) {
                comment.setDate((Long) commentMap.get("date"));
            }
            if (commentMap.containsKey("text")) {
                comment.setText(String.valueOf(commentMap.get("text")));
            }
            if (commentMap.containsKey("userName")) {
                comment.setUserName(String.valueOf(commentMap.get("userName")));
            }
            if (commentMap.containsKey("userId")) {
                comment.setUserId(String.valueOf(commentMap.get("userId")));
            }
            comments.add(comment);
        }

        return comments;
    }

    /**
     * Likes are read from the child named "like". A missing child gives an empty list.
     */
    private List<Like> parseLikes(Map<String, Object> map) {
        List<Like> likes = new ArrayList<>();

        Map<String, Object> likesData = (Map<String, Object>) map.get("like");
        if (likesData == null) {
            return likes;
        }

        for (Map.Entry<String, Object> entry : likesData.entrySet()) {
            Map<String, Object> likeMap = (Map<String, Object>) entry.getValue();
            Like like = new Like();
            like.setRootId(entry.getKey());
            if (likeMap.containsKey("date")) {
                like.setDate((Long) likeMap.get("date"));
            }
            if (likeMap.containsKey("userUuid")) {
                like.setUserUuid(String.valueOf(likeMap.get("userUuid")));
            }
            likes.add(like);
        }

        return likes;
    }
}
