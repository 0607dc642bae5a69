/*
 * Maps between the app's model objects and pack data stored behind PacksRepository,
 * UsersRepository and FirebaseEventsRepository, as a single shared instance. Write methods flatten
 * models into string-keyed maps and pass them to the repositories, and read methods turn
 * DataSnapshots from repository callbacks into Events, Reminders, Pets, members, custom actions or
 * Packs for a Manager listener. Pack creation is chained: the pack node is written first, and only
 * in its completion callback are pets added, the user's pack list updated and a combined avatar
 * uploaded through StorageDataManager. Pack ids come from the signed-in user's uid plus the pack
 * name, so creating or checking a pack needs a current user from AuthorizationManager. Most
 * read-error callbacks are empty, so the listener hears nothing on error; fetchMembers,
 * fetchItemPack and subscribeToItemPack are the exceptions.
 */
package com.pelnotra.dog.domain.manager;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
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
import com.pelnotra.dog.domain.model.reminder.LeadTime;
import com.pelnotra.dog.domain.model.reminder.Reminder;
import com.pelnotra.dog.domain.model.reminder.ReminderData;
import com.pelnotra.dog.domain.model.reminder.ReminderStatus;
import com.pelnotra.dog.domain.model.reminder.RepeatType;
import com.pelnotra.dog.domain.model.reminder.TimeIntervals;
import com.pelnotra.dog.domain.repository.PacksRepository;
import com.pelnotra.dog.domain.repository.Repository;
import com.pelnotra.dog.domain.repository.UsersRepository;
import com.pelnotra.dog.domain.repository.impl.FirebaseEventsRepository;
import com.pelnotra.dog.domain.repository.impl.FirebaseHelper;
import com.pelnotra.dog.domain.repository.impl.FirebasePacksRepository;
import com.pelnotra.dog.domain.repository.impl.FirebaseUsersRepository;
import com.pelnotra.dog.presentation.helper.ImageHelper;
import com.pelnotra.dog.ui.model.MultipackItem;
import com.pelnotra.dog.ui.model.PictureItem;
import com.pelnotra.dog.utils.NamingUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stateless apart from the three repository fields, so every caller of getInstance shares the same
 * repositories.
 */
public class PackDataManager {

    /**
     * Created lazily by getInstance on first use and kept for the life of the process.
     */
    private static PackDataManager manager;
    public static final String TAG = PackDataManager.class.getCanonicalName();

    /**
     * All three repositories are built when the instance is created, each with
     * ErrorManager.getInstance().
     */
    private PacksRepository packsRepository = new FirebasePacksRepository(ErrorManager.getInstance());
    private UsersRepository usersRepository = new FirebaseUsersRepository(ErrorManager.getInstance());
    private FirebaseEventsRepository eventsRepository = new FirebaseEventsRepository(ErrorManager.getInstance());

    /**
     * Private so that instances come only from getInstance.
     */
    private PackDataManager() {

    }

    /**
     * Returns the same instance on every call after the first one creates it.
     */
    public static PackDataManager getInstance() {
        if (manager == null) {
            manager = new PackDataManager();
        }
        return manager;
    }

    /**
     * Builds one map holding the pack's metadata, the current user as sole member, the old pets
     * keyed by their old ids, and all of their events sorted by date. After createPack reports
     * completion, two observables are zipped: one adds the pack id to the user's pack list and one
     * uploads a composite avatar. The listener receives packId only after both have emitted.
     */
    public void migratePack(String packName, Long dateCreated, List<PetNonMigrated> nonMigratedPetList, final Manager.CompletionWithResultListener<String> listener) {

        final FirebaseUser user = AuthorizationManager.getInstance().getCurrentUser();
        // The same uid and name always give the same id; isUniquePacksNameForUsers derives it the
        // same way before checking.
        final String packId = NamingUtils.composeGroupId(user.getUid(), packName);

        Map<String, Object> data = new HashMap<>();
        Map<String, Object> sectionMembers = new HashMap<>();

        data.put("dateCreated", dateCreated);
        data.put("name", packName);
        data.put("mod", user.getUid());
        // The member entry is keyed by uid and carries the premium flag from
        // SharedPreferencesManager at the time of migration.
        sectionMembers.put(user.getUid(), new UserData(user.getDisplayName(), user.getEmail(), user.getUid(),
                SharedPreferencesManager.INSTANCE.areUserPremiumSate()));
        data.put("members", sectionMembers);
        // LinkedHashMap keeps the pets in list order; if two old pets share an id, the later one's
        // Pet replaces the earlier value.
        Map<String, Object> pets = new LinkedHashMap<>(nonMigratedPetList.size());
        for (PetNonMigrated nonMigrated : nonMigratedPetList) {
            pets.put(nonMigrated.getId(), new Pet(nonMigrated.getName(), nonMigrated.getDateCreated()));
        }
        data.put("pets", pets);

        // Gathers the events of every pet into one list; pets whose event map is null or empty add
        // nothing.
        List<Event> events = new ArrayList<>();
        for (PetNonMigrated pet : nonMigratedPetList) {
            HashMap<String, Event> eventHashMap = pet.getEvents();
            if (eventHashMap != null && !eventHashMap.isEmpty())
                events.addAll(eventHashMap.values());
        }
        // Sorts by date, oldest first. For example, dates 30, 10, 20 become 10, 20, 30.
        // Collections.sort is stable, so equal dates keep the order in which they were gathered.
        Collections.sort(events, new Comparator<Event>() {
            @Override
            public int compare(Event o1, Event o2) {
                long date1 = o1.getDate();
                long date2 = o2.getDate();
                return date1 < date2 ? -1 : date1 == date2 ? 0 : 1;
            }
        });
        // The capacity is only a sizing hint taken from the pet count, and the map grows as
        // needed. If two events share an id, the later-dated one replaces the value but keeps the
        // first one's position.
        Map<String, Event> eventsById = new LinkedHashMap<>(nonMigratedPetList.size());
        for (Event event : events) {
            eventsById.put(event.getEventId(), event);
        }
        data.put("events", eventsById);

        // Everything below runs only once the pack node write reports completion, so the user's
        // pack list never points at a pack that was not yet written.
        packsRepository.createPack(packId, data, new Repository.RepositoryCompletionListener() {
            @Override
            public void onComplete() {

                // Emits one item and completes when usersRepository.addPack calls back. If that
                // callback never comes, zip never emits and the listener is not called.
                Observable<Object> addPackId = Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(@NonNull final ObservableEmitter<Object> emitter) throws Exception {
                        Map<String, Object> packUpdate = new HashMap<>();
                        packUpdate.put(packId, true);

                        usersRepository.addPack(user.getUid(), packUpdate, new Repository.RepositoryCompletionListener() {
                            @Override
                            public void onComplete() {
                                emitter.onNext(new Object());
                                emitter.onComplete();
                            }
                        });
                    }
                });

                // Builds one storage reference per old pet under "profile_images". ImageHelper
                // combines them into a single bitmap, which is uploaded as the pack's picture
                // under packId.
                Observable<Object> attachAvatars = Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(@NonNull final ObservableEmitter<Object> emitter) throws Exception {

                        List<StorageReference> refs = new ArrayList<>(nonMigratedPetList.size());
                        for (PetNonMigrated nonMigrated : nonMigratedPetList) {
                            refs.add(FirebaseHelper.composeStorageReference("profile_images", NamingUtils.getImageName(nonMigrated.getId())));
                        }

                        ImageHelper.composeBitmapsForStorageReferences(DogLogApplication.getAppContext(), refs, new ImageHelper.BitmapComposedListener() {
                            @Override
                            public void onComposed(Bitmap bitmap) {
                                StorageDataManager.getInstance().uploadPetPhoto(bitmap, packId, new Repository.RepositoryCompletionListenerWIthDataString() {
                                    @Override
                                    public void onComplete(String downloadLink) {
                                        // Emits only after the upload reports its download link;
                                        // the link itself is not used.
                                        emitter.onNext(new Object());
                                        emitter.onComplete();
                                    }
                                });
                            }

                            // A compose failure still emits and completes, so missing avatars do
                            // not hold back the migration result.
                            @Override
                            public void onError(Throwable e) {
                                emitter.onNext(new Object());
                                emitter.onComplete();
                            }
                        });
                    }
                });

                // zip pairs the single item from each source, so the combined item appears only
                // after both the pack-list update and the avatar step have finished. The returned
                // Object is a signal only.
                Observable.zip(addPackId, attachAvatars, new BiFunction<Object, Object, Object>() {
                    @Override
                    public Object apply(@NonNull Object o, @NonNull Object o2) throws Exception {
                        return new Object();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<Object>() {
                                    @Override
                                    public void accept(@NonNull Object d) throws Exception {
                                        // The listener may be null; the migration still runs in
                                        // full.
                                        if (listener != null) {
                                            listener.onComplete(packId);
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    // Errors arrive here and are not passed on, so the listener is
                                    // called only on the success path.
                                    @Override
                                    public void accept(@NonNull Throwable throwable) throws Exception {
                                    }
                                });

            }
        });

    }

    /**
     * Writes the pack node first, then adds each chosen pet in the completion callback and uploads
     * a composite of their images as the pack picture. The listener fires once that composite
     * upload reports completion.
     */
    public void createPack(String packName, final List<MultipackItem> petsList, final Manager.CompletionListener listener) {

        final FirebaseUser currentUser = AuthorizationManager.getInstance().getCurrentUser();
        final String packId = NamingUtils.composeGroupId(currentUser.getUid(), packName);

        Map<String, Object> data = new HashMap<>();
        Map<String, Object> sectionMembers = new HashMap<>();

        sectionMembers.put(currentUser.getUid(), new UserData(currentUser.getDisplayName(),
                currentUser.getEmail(), currentUser.getUid(),
                SharedPreferencesManager.INSTANCE.areUserPremiumSate()));
        // dateCreated is stored in whole seconds: for example, 5,999 ms divides to 5.
        data.put("dateCreated", System.currentTimeMillis() / 1000L);
        data.put("name", packName);
        data.put("mod", currentUser.getUid());
        data.put("members", sectionMembers);
        // pets and events are set to true here rather than to maps; the pets are added afterwards
        // through addPet, unlike migratePack, which writes full maps.
        data.put("pets", true);
        data.put("events", true);

        packsRepository.createPack(packId, data, new Repository.RepositoryCompletionListener() {
            @Override
            public void onComplete() {

                List<Bitmap> bitmaps = new ArrayList<>();

                for (int i = 0; i < petsList.size(); i++) {
                    MultipackItem item = petsList.get(i);
                    // The first three list positions are marked free. For example, with five pets,
                    // indices 0, 1 and 2 are free and 3 and 4 are not.
                    boolean isFreePet = i < 3 ? true : false;
                    // The pet node and its own avatar upload go through addPet from the Uri,
                    // separately from the bitmap loaded below for the composite.
                    addPet(packId, item.getName(), item.getUri(), isFreePet);
                    try {
                        // If an image cannot be read, the IOException drops only that image from
                        // the composite; the pet was already added above.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(DogLogApplication.getAppContext().getContentResolver(), item.getUri());
                        bitmaps.add(bitmap);
                    } catch (IOException e) {
                    }
                }
                // The composite is built from however many bitmaps loaded, which may be fewer than
                // the pets.
                Bitmap composedImage = ImageHelper.composeBitmaps(bitmaps);
                StorageDataManager.getInstance().uploadPetPhoto(composedImage, packId, new Repository.RepositoryCompletionListenerWIthDataString() {
                    @Override
                    public void onComplete(String downloadLink) {
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });

            }
        });
    }

    /**
     * Flattens a Reminder into a map. Alert time and creation time are stored as epoch
     * milliseconds from their Calendars. The lead-time fields are written only when a LeadTime is
     * set; subscribeToReminders drops records without leadIntervals and leadValue, so such
     * reminders do not appear in its list.
     */
    public void createReminder(String packID, Reminder reminder, Manager.CompletionListener listener) {

        Map<String, Object> data = new HashMap<>();

        data.put("title", reminder.getTitle());
        // getDateTimeRemid and getDateCreatedTime must be non-null, since their getTimeInMillis is
        // called directly.
        data.put("timeAlert", reminder.getDateTimeRemid().getTimeInMillis());
        data.put("repeat", reminder.getRepeatType());
        if (reminder.getLeadTime() != null) {
            data.put("leadIntervals", reminder.getLeadTime().getIntervals());
            data.put("leadValue", reminder.getLeadTime().getReminderValue());
        }
        data.put("notes", reminder.getNotes());
        data.put("dateCreated", reminder.getDateCreatedTime().getTimeInMillis());

        // The method reference is bound at this point, so a null listener throws a
        // NullPointerException here, before the repository is called.
        packsRepository.createReminder(packID, data, listener::onComplete);
    }


    /**
     * Writes an event-based reminder marked active, copying the custom action, pet, user and
     * display type from the Event. Returns whatever DatabaseReference createReminderNew gives
     * back.
     */
    public DatabaseReference createReminder(String packId, Event event, final Manager.CompletionListener listener) {

        Map<String, Object> data = new HashMap<>();

        data.put("active", true);
        // customActionName is taken from the event's one-time title, and eventType below from its
        // display type rather than its type.
        data.put("customActionName", event.getCustomActionOneTimeTitle());
        data.put("customActionId", event.getCustomActionId());
        data.put("petId", event.getPetId());
        data.put("userId", event.getUser());
        data.put("eventType", event.getDisplayType());

        return packsRepository.createReminderNew(packId, data, listener::onComplete);
    }


    /**
     * Re-reads the whole reminders-data node on each change and passes a fresh map of child key to
     * ReminderData. A HashMap is used, so the order of the children is not kept.
     */
    public void subscribeToRemindersData(String packId, final Manager.DataListener<Map<String, ReminderData>> listener) {
        packsRepository.subscribeToRemindersData(packId, new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(@NonNull DataSnapshot dataSnapshot) {

                Map<String, ReminderData> dataMap = new HashMap<>();

                for (DataSnapshot shot : dataSnapshot.getChildren()) {
                    ReminderData data = shot.getValue(ReminderData.class);
                    dataMap.put(shot.getKey(), data);
                }
                listener.onDataReceived(dataMap);
            }

            @Override
            public void onDataError(@NonNull DatabaseError databaseError) {
            }
        });
    }

    public void removeReminder(String packId, String reminderId) {
        packsRepository.deleteReminder(packId, reminderId);
    }

    /**
     * Each child is read twice: once as a Reminder bean and once as a raw map, from which lead
     * time, repeat type and alert time are rebuilt by hand. Only records that have all four of
     * those keys are kept. Each kept reminder gets a status from the current time, and the list is
     * passed in reverse snapshot order.
     */
    public void subscribeToReminders(String packId, final Manager.DataListener<List<Reminder>> listener) {
        packsRepository.subscribeToReminder(packId, new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(@NonNull DataSnapshot dataSnapshot) {

                List<Reminder> reminderList = new ArrayList<>();

                for (DataSnapshot shot : dataSnapshot.getChildren()) {
                    Reminder reminder = shot.getValue(Reminder.class);
                    // The raw value has to be a map for the key checks and lookups below.
                    HashMap<String, Object> map = (HashMap<String, Object>) shot.getValue();
                    if (checkFullyReminder(map)) {
                        LeadTime leadTime = new LeadTime();
                        // valueOf needs the exact enum constant name; any other text throws
                        // IllegalArgumentException. leadValue is parsed from its text, so a stored
                        // 15 or "15" both give 15.
                        leadTime.setIntervals(TimeIntervals.valueOf(map.get("leadIntervals").toString()));
                        leadTime.setReminderValue(Integer.parseInt(map.get("leadValue").toString()));
                        reminder.setLeadTime(leadTime);
                        reminder.setRepeatType(RepeatType.valueOf(map.get("repeat").toString()));
                        Calendar calendar = Calendar.getInstance();
                        // timeAlert is cast straight to Long, matching the epoch milliseconds
                        // written by createReminder.
                        calendar.setTimeInMillis((Long) map.get("timeAlert"));
                        reminder.setDateTimeRemid(calendar);
                        reminderList.add(detectStatus(reminder));
                    } else {
                        // Records missing any of the four keys are dropped rather than shown
                        // partly filled.
                        continue;
                    }
                }
                // Reversal puts the last snapshot child first: children A, B, C are delivered as
                // C, B, A.
                Collections.reverse(reminderList);
                listener.onDataReceived(reminderList);
            }

            @Override
            public void onDataError(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * True only when all four keys used by subscribeToReminders are present.
     */
    private boolean checkFullyReminder(Map<String, Object> map) {
        return map.containsKey("leadIntervals") &&
                map.containsKey("leadValue") &&
                map.containsKey("repeat") &&
                map.containsKey("timeAlert");
    }

    /**
     * ACTIVE only when the alert is strictly after now; an alert at or before the current instant
     * is INACTIVE. Changes the given object and returns it.
     */
    private Reminder detectStatus(Reminder reminder) {
        if (reminder.getDateTimeRemid().after(Calendar.getInstance()))
            reminder.setStatus(ReminderStatus.ACTIVE);
        else
            reminder.setStatus(ReminderStatus.INACTIVE);

        return reminder;
    }

    /**
     * Writes the pet with its name, creation time in seconds and free flag. Once the repository
     * reports the new node id, it uploads the avatar from the Uri under that id. No completion
     * listener is passed, so the caller is not told when the upload ends.
     */
    public void addPet(String packId, final String petName, final Uri avatarUri, boolean isFree) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", petName);
        map.put("dateCreated", System.currentTimeMillis() / 1000L);
        map.put("free", isFree);
        packsRepository.addPet(packId, map, new Repository.NodeCreatedListener() {
            @Override
            public void onNodeReady(String nodeId) {
                StorageDataManager.getInstance().uploadPetPhoto(avatarUri, nodeId, null);
            }
        });
    }

    /**
     * Same write as the Uri overload, but it uploads a Bitmap and calls the listener when the
     * upload returns a link; listener must be non-null.
     */
    public void addPet(String packId, final String petName, final Bitmap avatar, boolean isFree, final Manager.CompletionListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", petName);
        map.put("dateCreated", System.currentTimeMillis() / 1000L);
        map.put("free", isFree);
        packsRepository.addPet(packId, map, new Repository.NodeCreatedListener() {
            @Override
            public void onNodeReady(String nodeId) {
                StorageDataManager.getInstance().uploadPetPhoto(avatar, nodeId, new Repository.RepositoryCompletionListenerWIthDataString() {
                    @Override
                    public void onComplete(String downloadLink) {
                        listener.onComplete();
                    }
                });
            }
        });
    }

    /**
     * The member map is keyed by uid, so adding the same user again targets the same entry.
     */
    public void addMember(String packId, final UserData userData) {
        Map<String, Object> map = new HashMap<>();
        map.put(userData.getUid(), userData);
        packsRepository.addMember(packId, map);
    }

    /**
     * Fetches the pack's members once to find the current user's display name, then writes one
     * copy of the template event for each pet. For example, two pets give two events with the same
     * date, type and measurements but their own petId and pet name. If the current user is not
     * among the members, nothing is written.
     */
    public void addEvents(final String packId, final List<Pet> pets, final Event event) {

        final FirebaseUser user = AuthorizationManager.getInstance().getCurrentUser();

        packsRepository.fetchMembers(packId, new Repository.RepositorySingleListener() {
            @Override
            public void onDataReceived(DataSnapshot dataSnapshot) {

                for (DataSnapshot shot : dataSnapshot.getChildren()) {
                    // Only the member entry whose key equals the current uid triggers the writes;
                    // the other entries are skipped.
                    if (shot.getKey() != null && shot.getKey().equals(user.getUid())) {
                        UserData userData = shot.getValue(UserData.class);
                        // A member entry with no readable UserData gives an empty user name rather
                        // than stopping the writes.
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
                            // The author is always the signed-in user, not the event's own user
                            // field.
                            map.put("user", user.getUid());
                            map.put("userName", userName);
                            map.put("petId", pet.getId());
                            map.put("pet", pet.getName());
                            map.put("avatarLink", event.getAvatar());
                            map.put("photoEvent", event.isPhotoevent());
                            map.put("quantityUnit", event.getQuantityUnit());
                            map.put("quantity", event.getQuantity());
                            packsRepository.addEvent(packId, map);
                        }
                    }
                }
            }

            @Override
            public void onDataError(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Stores both the new icon string and the matching old icon type from CustomAction.Companion.
     * The creation date is in seconds and the action starts enabled. deleteCustomAction later sets
     * enabled to false instead of removing the node.
     */
    public void addCustomAction(String packId, String name, ActionCategoryType categoryType, final String icon) {
        Map<String, Object> action = new HashMap<>();
        action.put("date", System.currentTimeMillis() / 1000L);
        action.put("enabled", true);
        action.put("name", name);
        action.put("category", categoryType.toString());
        action.put("icon", CustomAction.Companion.getOldIconTypeByNewIconType(icon));
        action.put("icon_new", icon);
        packsRepository.addCustomAction(packId, action);
    }

    /**
     * Builds the update map from the Event's fields. Photo events get photoEvent set to true and,
     * as a side effect, the caller's Event has its display type changed to 10. The custom-action
     * fields are added only when non-null, while every other field is always included.
     */
    public void updateEvent(String packId, String eventId, Event event) {
        Map<String, Object> map = new HashMap<>();
        map.put("comment", event.getComment());
        map.put("date", event.getDate());
        map.put("user", event.getUser());
        map.put("userName", event.getUserName());
        map.put("petId", event.getPetId());
        map.put("pet", event.getPet());
        // The check compares against EventType.PHOTO's ordinal, so it depends on the declaration
        // order of that enum.
        if (event.getDisplayType() == EventType.PHOTO.ordinal()) {
            map.put("photoEvent", true);
            event.setDisplayType(10);
        }
        map.put("type", event.getType());
        map.put("typeV2", event.getTypeV2());
        map.put("temperatureCelsius", event.getTemperatureCelsius());
        map.put("temperatureFahrenheit", event.getTemperatureFahrenheit());
        map.put("temperatureMeasure", event.getTemperatureMeasure());
        map.put("weightKg", event.getWeightKg());
        map.put("weightPound", event.getWeightPound());
        map.put("weightMeasure", event.getWeightMeasure());
        map.put("startTime", event.getStartTime());
        map.put("endTime", event.getEndTime());
        map.put("quantity", event.getQuantity());
        map.put("quantityUnit", event.getQuantityUnit());
        if (event.getCustomActionOneTimeTitle() != null)
            map.put("customActionOneTimeTitle", event.getCustomActionOneTimeTitle());
        if (event.getCustomActionId() != null) {
            map.put("customActionId", event.getCustomActionId());
        }
        packsRepository.updateEvent(packId, eventId, map);
    }

    /**
     * Updates the member's name, uid and email. Then, separately, it looks up the pack's events
     * created by that user and rewrites their user name and uid through eventsRepository. The two
     * steps are started one after the other without waiting on each other.
     */
    public void updateMemberName(final String packId, final String userId, final UserData userData) {

        Map<String, Object> map = new HashMap<>();
        map.put("name", userData.getName());
        map.put("uid", userData.getUid());
        map.put("email", userData.getEmail());

        packsRepository.updateMemberName(packId, userId, map);

        packsRepository.fetchEventsByUid(packId, userId, new Repository.RepositorySingleListener() {
            @Override
            public void onDataReceived(DataSnapshot dataSnapshot) {
                for (DataSnapshot shot : dataSnapshot.getChildren()) {
                    // A bare Event carrying only the new user name and uid is passed for each
                    // matching event key.
                    Event event = new Event();
                    event.setUserName(userData.getName());
                    event.setUser(userData.getUid());
                    eventsRepository.updateEventsUserCreate(packId, shot.getKey(), event);
                }
            }

            @Override
            public void onDataError(@NonNull DatabaseError databaseError) {

            }
        });
    }

    public void updateMemberPremiumState(String packId, String userId, Boolean isPremiumUser) {
        packsRepository.updateMemberPremiumState(packId, userId, isPremiumUser);
    }

    /**
     * Uploads each picture under its item id without waiting, then uploads a composite of all the
     * pictures under packId. The listener fires when the composite upload completes, which says
     * nothing about the per-pet uploads; listener must be non-null.
     */
    public void updatePetPictures(final String packId, List<PictureItem> itemList, final Manager.CompletionListener listener) {
        List<Bitmap> bitmapList = new ArrayList<>();

        for (PictureItem item : itemList) {
            StorageDataManager.getInstance().uploadPetPhoto(item.getBitmap(), item.getId(), null);
            bitmapList.add(item.getBitmap());
        }
        Bitmap composedImage = ImageHelper.composeBitmaps(bitmapList);
        StorageDataManager.getInstance().uploadPetPhoto(composedImage, packId, new Repository.RepositoryCompletionListenerWIthDataString() {
            @Override
            public void onComplete(String downloadLink) {
                listener.onComplete();
            }
        });
    }

    /**
     * Passes the stored value as a Long, which is null when the node has no value.
     */
    public void fetchCreatedDate(String packId, final Manager.DataListener<Long> listener) {
        packsRepository.fetchCreatedDate(packId, new Repository.RepositorySingleListener() {
            @Override
            public void onDataReceived(DataSnapshot dataSnapshot) {
                listener.onDataReceived(dataSnapshot.getValue(Long.class));
            }

            @Override
            public void onDataError(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Passes the moderator uid as a String, null when unset.
     */
    public void fetchModerator(String packId, final Manager.DataListener<String> listener) {
        packsRepository.fetchModerator(packId, new Repository.RepositorySingleListener() {
            @Override
            public void onDataReceived(DataSnapshot dataSnapshot) {
                listener.onDataReceived(dataSnapshot.getValue(String.class));
            }

            @Override
            public void onDataError(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Rebuilds every Event from the raw child map, copying only the keys present. Numeric fields
     * are parsed from their text, and a field that fails to parse keeps its default. Each change
     * sends the full list, in reverse snapshot order, to the listener if one is set.
     */
    public void subscribeToEvents(String packId, final Manager.DataListener<List<Event>> listener) {
        packsRepository.subscribeToEvents(packId, new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(@NonNull DataSnapshot shots) {

                List<Event> eventList = new ArrayList<>();

                for (DataSnapshot shot : shots.getChildren()) {
                    Event event = new Event();

                    HashMap<String, Object> map = (HashMap<String, Object>) shot.getValue();

                    // The event id is the child's key, which deleteEvent and softRemoveEvents use
                    // later.
                    event.setEventId(shot.getKey());

                    if (map.containsKey("comment")) {
                        event.setComment((String) map.get("comment"));
                    }
                    if (map.containsKey("date")) {
                        // date is cast straight to Long, so it must be stored as an integer
                        // number.
                        event.setDate((Long) map.get("date"));
                    }
                    if (map.containsKey("pet")) {
                        event.setPet(String.valueOf(map.get("pet")));
                    }
                    if (map.containsKey("petId")) {
                        event.setPetId(String.valueOf(map.get("petId")));
                    }
                    if (map.containsKey("type")) {
                        try {
                            // Parsing from text accepts either a stored number or a numeric
                            // string: 3 or "3" both give 3. "3.5" or a null value throws, is
                            // caught, and leaves type unset.
                            int value = Integer.parseInt(map.get("type").toString());
                            event.setType(value);
                        } catch (Exception e) {
                        }
                    }
                    // Unlike type, a stored null typeV2 is skipped by this check before any
                    // parsing.
                    if (map.containsKey("typeV2") && map.get("typeV2") != null) {
                        try {
                            int value = Integer.parseInt(map.get("typeV2").toString());
                            event.setTypeV2(value);
                        } catch (Exception e) {
                        }
                    }
                    if (map.containsKey("temperatureCelsius")) {
                        try {
                            // The value's text is parsed, so a whole number stored as 38 gives
                            // 38.0.
                            event.setTemperatureCelsius(Double.parseDouble(map.get("temperatureCelsius").toString()));
                        } catch (Exception e) {
                        }
                    }
                    if (map.containsKey("temperatureFahrenheit")) {
                        try {
                            event.setTemperatureFahrenheit(Double.parseDouble(map.get("temperatureFahrenheit").toString()));
                        } catch (Exception e) {
                        }
                    }
                    if (map.containsKey("temperatureMeasure")) {
                        try {
                            event.setTemperatureMeasure(map.get("temperatureMeasure").toString());
                        } catch (Exception e) {
                        }
                    }
                    if (map.containsKey("weightKg")) {
                        try {
                            event.setWeightKg(Double.parseDouble(map.get("weightKg").toString()));
                        } catch (Exception e) {
                        }
                    }
                    if (map.containsKey("weightPound")) {
                        try {
                            event.setWeightPound(Double.parseDouble(map.get("weightPound").toString()));
                        } catch (Exception e) {
                        }
                    }
                    if (map.containsKey("weightMeasure")) {
                        try {
                            event.setWeightMeasure(map.get("weightMeasure").toString());
                        } catch (Exception e) {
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
                        // A value with no dot is treated as a bare id and turned into an image
                        // name by NamingUtils.getImageName. A value containing a dot, such as
                        // "abc.jpg", is used unchanged.
                        String avatarName = String.valueOf(map.get("avatarLink"));
                        if(!avatarName.contains(".")) {
                            avatarName = NamingUtils.getImageName(avatarName);
                        }
                        event.setAvatar(avatarName);
                    }
                    if (map.containsKey("photoEvent")) {
                        // True only for the text "true" in any letter case, whether stored as a
                        // Boolean or a String; any other value gives false.
                        boolean isPhotoEvent = Boolean.parseBoolean(String.valueOf(map.get("photoEvent")));
                        event.setPhotoevent(isPhotoEvent);
                        if (isPhotoEvent) {
                            // Only photo events get display type 11; other events keep the default
                            // display type.
                            event.setDisplayType(11);
                        }
                    }
                    // Comments and likes are always set, as empty lists when the event has none.
                    event.setComments(parseCommentsFromEvent(map));
                    event.setLikes(parseLikesFromEvent(map));

                    if (map.containsKey("startTime")) {
                        try {
                            // A start time not stored as a Long fails the cast; the exception is
                            // printed and startTime is left unset.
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
                        // An empty string is skipped; otherwise the text must be numeric for
                        // BigDecimal, for example "1.5" gives 1.5.
                        String value = map.get("quantity").toString();
                        if (!value.isEmpty()) {
                            event.setQuantity(new BigDecimal(value).doubleValue());
                        }
                    }
                    if (map.containsKey("quantityUnit")) {
                        event.setQuantityUnit((String) map.get("quantityUnit"));
                    }

                    eventList.add(event);
                }
                // Reversal puts the last snapshot child first.
                Collections.reverse(eventList);
                if (listener != null) {
                    listener.onDataReceived(eventList);
                }
            }

            @Override
            public void onDataError(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Reads the "comments" child as a map of comment key to field map and builds one Comment per
     * entry, with rootId set to the key. The order follows the map's iteration order, not comment
     * date.
     */
    private List<Comment> parseCommentsFromEvent(HashMap<String, Object> map) {
        List<Comment> comments = new ArrayList<>();

        // A missing "comments" key gives null here, so the empty list is returned.
        HashMap<String, Object> commentsData = (HashMap<String, Object>) map.get("comments");
        if (commentsData == null) {
            return comments;
        }

        Set<Map.Entry<String, Object>> commentEntries = commentsData.entrySet();

        Comment comment;
        for (Map.Entry<String, Object> entry : commentEntries) {
            HashMap<String, Object> commentMap = (HashMap<String, Object>) entry.getValue();
            comment = new Comment();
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
     * Same pattern as the comment parser, but reads the "like" key and each like's date and
     * userUuid.
     */
    private List<Like> parseLikesFromEvent(HashMap<String, Object> map) {
        List<Like> likes = new ArrayList<>();

        HashMap<String, Object> commentsData = (HashMap<String, Object>) map.get("like");
        if (commentsData == null) {
            return likes;
        }

        Set<Map.Entry<String, Object>> likesEntries = commentsData.entrySet();

        Like like;
        for (Map.Entry<String, Object> entry : likesEntries) {
            HashMap<String, Object> likeMap = (HashMap<String, Object>) entry.getValue();
            like = new Like();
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

    /**
     * Passes the name on every change, or null when the node has no value.
     */
    public void subscribeToPackName(String packId, final Manager.DataListener<String> listener) {
        packsRepository.subscribeToPackName(packId, new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(@NonNull DataSnapshot dataSnapshot) {
                String name = dataSnapshot.getValue(String.class);
                listener.onDataReceived(name);
            }

            @Override
            public void onDataError(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Sends the full member list in snapshot order on every change to the members node.
     */
    public void subscribeToMembers(final String packId, final Manager.DataListener<List<UserData>> listener) {
        packsRepository.subscribeToMembers(packId, new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(@NonNull DataSnapshot dataSnapshot) {
                List<UserData> memberList = new ArrayList<>();

                for (DataSnapshot shot : dataSnapshot.getChildren()) {
                    UserData userData = shot.getValue(UserData.class);
                    memberList.add(userData);
                }
                listener.onDataReceived(memberList);
            }

            @Override
            public void onDataError(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * One-time read of the members. On a read error the listener gets an empty list, so an error
     * looks the same as a pack with no members.
     */
    public void fetchMembers(final String packId, final Manager.DataListener<List<UserData>> listener) {
        packsRepository.fetchMembers(packId, new Repository.RepositorySingleListener() {
            @Override
            public void onDataReceived(DataSnapshot dataSnapshot) {
                List<UserData> memberList = new ArrayList<>();

                for (DataSnapshot shot : dataSnapshot.getChildren()) {
                    UserData userData = shot.getValue(UserData.class);
                    memberList.add(userData);
                }
                listener.onDataReceived(memberList);
            }

            @Override
            public void onDataError(@NonNull DatabaseError databaseError) {
                listener.onDataReceived(new ArrayList<UserData>());
            }
        });
    }

    /**
     * Each action's id is set from its child key. Disabled actions are not filtered out here, and
     * a child that maps to null is still added to the list as null.
     */
    public void subscribeToCustomActions(final String packId, final Manager.DataListener<List<CustomAction>> listener) {
        packsRepository.subscribeToCustomActions(packId, new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(@NonNull DataSnapshot dataSnapshot) {

                List<CustomAction> actionList = new ArrayList<>();

                for (DataSnapshot shot : dataSnapshot.getChildren()) {
                    CustomAction customAction = shot.getValue(CustomAction.class);
                    if (customAction != null) {
                        customAction.setId(shot.getKey());
                    }
                    actionList.add(customAction);
                }
                listener.onDataReceived(actionList);
            }

            @Override
            public void onDataError(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Sets each pet's id from its child key and keeps only pets that convertToVisible accepts, on
     * every change.
     */
    public void subscribeToPets(final String packId, final Manager.DataListener<List<Pet>> listener) {
        packsRepository.subscribeToPets(packId, new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(@NonNull DataSnapshot dataSnapshot) {

                List<Pet> petList = new ArrayList<>();

                for (DataSnapshot shot : dataSnapshot.getChildren()) {
                    Pet pet = shot.getValue(Pet.class);
                    pet.setId(shot.getKey());
                    if (convertToVisible(shot.child("visible"))) {
                        petList.add(pet);
                    }
                }
                listener.onDataReceived(petList);
            }

            @Override
            public void onDataError(@NonNull DatabaseError databaseError) {
            }
        });
    }

    // A pet without a "visible" value counts as visible.
    private boolean convertToVisible(DataSnapshot dataSnapshot) {
        // Anything other than the text "true" in any case hides the pet: false, "false" and "yes"
        // all give false. A missing child gives null here and falls through to visible.
        if (dataSnapshot != null && dataSnapshot.getValue() != null) {
            Boolean visible = Boolean.parseBoolean(String.valueOf(dataSnapshot.getValue()));
            return visible != null ?
                    visible : true;
        }

        return true;
    }

    /**
     * Deletes one event by the id set in subscribeToEvents.
     */
    public void deleteEvent(String packId, Event eventItem) {
        packsRepository.deleteEventWithAvatar(packId, eventItem.getEventId());
    }

    public void deleteEvent(String packId) {
        packsRepository.deleteEventWithAvatar(packId);
    }

    /**
     * Issues one delete per event id, in list order, without waiting on any of them.
     */
    public void deleteEvent(String packId, List<Event> eventList) {
        for (int i = 0; i < eventList.size(); i++) {
            packsRepository.deleteEventWithAvatar(packId, eventList.get(i).getEventId());
        }
    }

    /**
     * A soft delete: the action node stays and only enabled becomes false, so the actions list
     * still contains it.
     */
    public void deleteCustomAction(String packId, String actionId) {
        Map<String, Object> map = new HashMap<>();
        map.put("enabled", false);
        packsRepository.updateCustomAction(packId, actionId, map);
    }

    public void deleteMember(String packId, String userId) {
        packsRepository.deleteMember(packId, userId);
    }

    public void deletePack(String packId) {
        packsRepository.deletePack(packId);
    }

    public void doesPackExist(String packName, final Manager.ExistsListener listener) {
        packsRepository.doesPackExist(packName, isExist -> listener.doesExist(isExist));
    }

    /**
     * The name argument is passed to the repository as given. The Pack's root is set from the
     * snapshot key, and the listener gets null when no Pack is read or on a read error.
     */
    public void fetchItemPack(String packName, final Manager.DataListener<Pack> listener) {
        packsRepository.fetchItemPack(packName, new Repository.RepositorySingleListener() {
            @Override
            public void onDataReceived(DataSnapshot dataSnapshot) {
                Pack pack = dataSnapshot.getValue(Pack.class);
                if (dataSnapshot.getKey() != null && pack != null) {
                    pack.setRoot(dataSnapshot.getKey());
                    listener.onDataReceived(pack);
                } else {
                    listener.onDataReceived(null);
                }
            }

            @Override
            public void onDataError(@NonNull DatabaseError databaseError) {
                listener.onDataReceived(null);
            }
        });
    }

    /**
     * Listens on the group's id. Unlike fetchItemPack, a change with no readable Pack sends
     * nothing, while a read error sends null.
     */
    public void subscribeToItemPack(Group pack, final Manager.DataListener<Pack> listener) {
        packsRepository.subscribeToItemPack(pack.getId(), new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(@NonNull DataSnapshot dataSnapshot) {
                Pack pack = dataSnapshot.getValue(Pack.class);
                if (dataSnapshot.getKey() != null && pack != null) {
                    pack.setRoot(dataSnapshot.getKey());
                    listener.onDataReceived(pack);
                }
            }

            @Override
            public void onDataError(@NonNull DatabaseError databaseError) {
                listener.onDataReceived(null);
            }
        });
    }

    public void editPetNameInEvent(String packId, String petId, String petName) {
        packsRepository.editPetNameInEvent(packId, petId, petName);
    }

    public void resetManager() {
    }

    /**
     * An empty list completes at once. Otherwise each id is soft-removed separately, and each
     * success adds to a shared count.
     */
    public void softRemoveEvents(final String packId, final List<Event> events, final Manager.CompletionListener completionListener) {
        if (events.isEmpty()) {
            completionListener.onComplete();
            return;
        }
        // A one-element array lets the inner listener class update the count. For example, with 3
        // events, the third success brings it to 3 and fires completion.
        final int[] succeededCount = {0};
        for (int i = 0; i < events.size(); i++) {
            final int finalI = i;
            packsRepository.softRemoveEventItem(packId, events.get(i).getEventId(), new Repository.RepositorySucceedListener() {
                @Override
                public void onSuccess() {
                    // Completion is signalled once every item in the list has succeeded. If any
                    // item fails, completionListener is never called.
                    if (++succeededCount[0] == events.size()) {
                        completionListener.onComplete();
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    /**
     * Derives the pack id exactly as createPack does and asks the repository about that user and
     * id. The method reference is bound here, so a null listener throws at once.
     */
    public void isUniquePacksNameForUsers(final String packName, final Manager.ExistsListener listener) {
        FirebaseUser currentUser = AuthorizationManager.getInstance().getCurrentUser();
        final String packId = NamingUtils.composeGroupId(currentUser.getUid(), packName);
        packsRepository.isUniquePacksNameForUsers(currentUser.getUid(), packId, listener::doesExist);
    }

    public void softDeleteReminder(final String packId, final String reminderId) {
        packsRepository.softDeleteReminders(packId, reminderId);
    }

    // Adds the given events to one fixed pet, with user names looked up by uid.
    public void addEvents(final String packId, final List<Event> events) {
        // Each event becomes its own addEvent write. Unlike the pet-list overload, the event's own
        // user field is kept, and start time, end time, quantity and avatar are not copied.
        for(int i = 0; i < events.size(); i ++) {
            Map<String, Object> map = new HashMap<>();
            map.put("date", events.get(i).getDate());
            map.put("type", events.get(i).getType());
            map.put("typeV2", events.get(i).getTypeV2());
            map.put("temperatureCelsius", events.get(i).getTemperatureCelsius());
            map.put("temperatureFahrenheit", events.get(i).getTemperatureFahrenheit());
            map.put("temperatureMeasure", events.get(i).getTemperatureMeasure());
            map.put("weightKg", events.get(i).getWeightKg());
            map.put("weightPound", events.get(i).getWeightPound());
            map.put("weightMeasure", events.get(i).getWeightMeasure());
            map.put("customActionId", events.get(i).getCustomActionId());
            map.put("customActionOneTimeTitle", events.get(i).getCustomActionOneTimeTitle());
            map.put("comment", events.get(i).getComment());
            map.put("user", events.get(i).getUser());
            map.put("userName", detectUserName(events.get(i)));
            // The same pet id and name are written for every event, whatever pet the event had.
            map.put("petId", "LZmIYYNrlAT_Eevee");
            map.put("pet", "Eevee");
            packsRepository.addEvent(packId, map);
        }
    }

    /**
     * Compares the event's user uid, ignoring case, against four fixed uids and returns the
     * matching display name. Any other uid gives an empty string, and a null user throws before
     * any comparison.
     */
    private String detectUserName(Event event) {
        if(event.getUser().equalsIgnoreCase("cJkut3YOUPRfjuRPh1iQ9Lv2cKk1")) {
            return "Alex M";
        } else if(event.getUser().equalsIgnoreCase("GmDPbq8XXCS9WgKbhg1hOXf9cgj2")) {
            return  "Sam M";
        } else if(event.getUser().equalsIgnoreCase("XOFypEmaPFcxiOobz5Cb55bic4y1")) {
            return  "Chris M";
        } else if(event.getUser().equalsIgnoreCase("sjvTl5I0Jub53mUrjPwgAPkhe323")) {
            return "Taylor Brook";
        }
        return "";
    }
}
