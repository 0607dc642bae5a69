/*
 * Moves a user's pets into one new pack. checkMigrationNeeded and hasPets decide whether to offer
 * it, and loadPets lists the pets from the user's record. migratePets fetches each pet's full
 * profile in parallel and hands the list to PetsLoadedHandler, which creates the group. After
 * that, removePetFromMembers unlinks every pet from each member and removes the pet record, and
 * MigrationDoneCallback may call filterOtherMembers and buildInviteEmail to produce an email
 * intent. Firebase callbacks are wrapped in RxJava observables run on the io scheduler, with final
 * results delivered on the Android main thread.
 */
package app.dog.sync;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;

import android.content.Intent;

import app.callbacks.CompletionCallback2;
import app.callbacks.DatabaseWriter;
import app.callbacks.ProfileApi;
import app.callbacks.RemoteDatabaseApi;
import app.callbacks.ValueEventHandler;
import app.data.firebase.FirebasePackRepository;
import app.data.firebase.PetDatabase;
import app.data.firebase.UserRepository;
import app.ui.eventutil.NamingUtil;
import app.ui.eventutil.NetworkChecker;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.pelnotra.dog.R;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Invite;
import com.pelnotra.dog.domain.model.Pet;
import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.domain.model.migration.PetNonMigrated;
import com.google.firebase.database.DatabaseError;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import navigation.Navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PetMigrationManager {

    private DatabaseWriter userRepository;
    private ProfileApi petRepository;
    private RemoteDatabaseApi packRepository;
    private DatabaseRepository database;

    private static PetMigrationManager instance;

    /**
     * All three repositories are built around the same ChangeNotifier instance.
     */
    private PetMigrationManager() {
        userRepository = new UserRepository(ChangeNotifier.getInstance());
        petRepository = new PetDatabase(ChangeNotifier.getInstance());
        packRepository = new FirebasePackRepository(ChangeNotifier.getInstance());
        database = DatabaseRepository.getInstance();
    }

    public static PetMigrationManager getInstance() {
        if (instance == null)
            instance = new PetMigrationManager();

        return instance;
    }

    /**
     * Reports true only when the migration screen has not been shown yet, the device is online and
     * the signed-in user has at least one pet; in any other case it completes with false without
     * querying.
     */
    public void checkMigrationNeeded(CompletionCallback<Boolean> callback) {

        boolean migrationShown = AppPreferences.instance.isAppMigrationShown();
        boolean online = NetworkChecker.getInstance().isConnected(DogLogApplication.getAppContext());

        if (!migrationShown && online)
            hasPets(callback);
        else
            callback.onComplete(false);

    }

    /**
     * In ValueEventHandler, onData carries the data snapshot and onError carries the
     * error, as used below. A null user or an error gives false.
     */
    public void hasPets(CompletionCallback<Boolean> callback) {

        FirebaseUser user = AuthManager.getInstance().getCurrentUser();

        if (user == null) {
            callback.onComplete(false);
        } else {
            userRepository.readUserPets(user.getUid(), new ValueEventHandler() {
                @Override
                public void onData(DataSnapshot dataSnapshot) {
                    // Every child key under the user's pets node counts as one pet; an empty node
                    // gives false.
                    List<String> petIds = new ArrayList<>();

                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        String id = child.getKey();
                        petIds.add(id);
                    }

                    boolean hasPets = (petIds.size() != 0);
                    callback.onComplete(hasPets);
                }

                @Override
                public void onError(DatabaseError error) {
                    callback.onComplete(false);
                }
            });
        }
    }

    /**
     * Builds lightweight Pet objects from the keys under the user's pets node; a null result
     * stands for no user or a read error, and an empty list for no pets.
     */
    public void loadPets(CompletionCallback<List<Pet>> callback) {

        FirebaseUser user = AuthManager.getInstance().getCurrentUser();

        if (user == null) {
            callback.onComplete(null);
        } else {
            userRepository.readUserPets(user.getUid(), new ValueEventHandler() {
                @Override
                public void onError(DatabaseError error) {
                    callback.onComplete(null);
                }

                @Override
                public void onData(DataSnapshot dataSnapshot) {
                    List<Pet> pets = new ArrayList<>();
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        Pet pet = new Pet();
                        String id = child.getKey();
                        pet.setId(id);
                        // Only id and name are filled; the name comes from the key through
                        // NamingUtil.afterFirstUnderscore.
                        pet.setName(NamingUtil.afterFirstUnderscore(id));
                        pets.add(pet);
                    }
                    callback.onComplete(pets);
                }

            });
        }
    }

    /**
     * packName is handed to PetsLoadedHandler.
     */
    public void migratePets(List<Pet> pets, String packName, boolean shouldSendEmails,
                            final ResultCallback<Intent> callback) {

        // Subscribing starts the fetch; PetsLoadedHandler runs on the main thread with all
        // profiles, and any failed or missing profile ends the flow with a null intent instead.
        loadPetMigrations(pets)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PetsLoadedHandler(this, packName, shouldSendEmails, callback), throwable -> callback.onResult(null));
    }

    /**
     * One cold observable per pet id, each emitting exactly one PetNonMigrated or an error.
     * mergeArray subscribes to all of them on the io scheduler and toList waits for every one, so
     * the list follows completion order, not input order, and the first error fails the whole
     * Single. An empty pet list yields an empty list.
     */
    private Single<List<PetNonMigrated>> loadPetMigrations(List<Pet> petIds) {
        List<String> ids = new ArrayList<>(petIds.size());
        for (Pet pet : petIds) {
            ids.add(pet.getId());
        }
        Observable[] observables = new Observable[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            final String petId = ids.get(i);
            observables[i] = Observable.create(new ObservableOnSubscribe<PetNonMigrated>() {
                @Override
                public void subscribe(final ObservableEmitter<PetNonMigrated> emitter) {
                    petRepository.fetchProfile(petId, new ValueEventHandler() {
                        @Override
                        public void onError(DatabaseError error) {
                            // A null error still fails the emitter, with an exception that has no
                            // message.
                            if (error != null) {
                                emitter.onError(new RuntimeException(error.getMessage()));
                            } else {
                                emitter.onError(new RuntimeException());
                            }
                        }

                        @Override
                        public void onData(DataSnapshot dataSnapshot) {
                            // Members are parsed from the raw snapshot and attached with
                            // setMembersList after the snapshot is mapped to PetNonMigrated.
                            List<UserData> members = parseMembers(dataSnapshot);

                            PetNonMigrated petNonMigrated = dataSnapshot.getValue(PetNonMigrated.class);

                            if (petNonMigrated != null) {
                                // The id comes from the snapshot key, not from the mapped value.
                                petNonMigrated.setId(dataSnapshot.getKey());
                                petNonMigrated.setMembersList(members);

                                fillEventDetails(petNonMigrated.getEvents(), petNonMigrated, members);

                                emitter.onNext(petNonMigrated);
                                emitter.onComplete();
                            } else {
                                // A snapshot that maps to null, such as a missing profile, fails
                                // this pet and so the whole load.
                                emitter.onError(new RuntimeException());
                            }
                        }
                    });
                }
            });
        }

        return Observable.mergeArray(observables).subscribeOn(Schedulers.io()).toList();
    }

    /**
     * Stamps each event, keyed by event id, with that id and the pet's name and id, and sets the
     * author's display name by matching event.getUser() against member uids; with no match the
     * user name is left as it was. Null or empty event maps are skipped.
     */
    private void fillEventDetails(HashMap<String, Event> events, PetNonMigrated petNonMigrated, List<UserData> members) {
        if (events != null && !events.isEmpty()) {
            for (String eventId : events.keySet()) {
                Event event = events.get(eventId);
                event.setEventId(eventId);
                event.setPet(petNonMigrated.getName());
                event.setPetId(petNonMigrated.getId());
                for (UserData member : members) {
                    if (member.getUid().equals(event.getUser())) {
                        event.setUserName(member.getName());
                    }
                }
            }
        }
    }

    /**
     * Merges two lists under the members child by uid: allMembers maps uid to name, and
     * currentMembers maps uid to an email string. For example, allMembers {u1: name A} and
     * currentMembers {u1: email E, u2: email F} give u1 with uid, name A and email E, plus u2 with
     * only an email, because the uid is set only in the allMembers branch. Result order follows
     * the HashMap.
     */
    private List<UserData> parseMembers(DataSnapshot dataSnapshot) {
        Map<String, UserData> members = new HashMap<>();
        for (DataSnapshot memberSnapshot : dataSnapshot.getChildren()) {
            if (memberSnapshot.getKey().equals("members")) {
                for (DataSnapshot membersSection : memberSnapshot.getChildren()) {
                    if (membersSection.getKey().equals("allMembers")) {
                        for (DataSnapshot allMembersSection : membersSection.getChildren()) {
                            String memberUid = allMembersSection.getKey();

                            UserData member = members.get(memberUid);
                            if (member == null) {
                                member = new UserData();
                                members.put(memberUid, member);
                            }

                            String memberName = allMembersSection.getValue(String.class);

                            member.setUid(memberUid);
                            member.setName(memberName);
                        }
                    }
                    if (membersSection.getKey().equals("currentMembers")) {
                        for (DataSnapshot currMembersSection : membersSection.getChildren()) {
                            String memberUid = currMembersSection.getKey();

                            UserData member = members.get(memberUid);
                            if (member == null) {
                                member = new UserData();
                                members.put(memberUid, member);
                            }

                            String memberEmail = currMembersSection.getValue(String.class);

                            member.setEmail(memberEmail);
                        }
                    }
                }
            }
        }
        return new ArrayList<>(members.values());
    }

    /**
     * For every pet, removes the pet from each member's pet list and removes the pet record
     * itself, with all pets running in parallel. The callback is called once with a new Object
     * whether everything succeeded or a member removal failed; a failure is only printed. An empty
     * pet list still reaches the callback.
     */
    void removePetFromMembers(final List<PetNonMigrated> petNonMigrateds, final CompletionCallback<Object> callback) {
        Observable[] observables = new Observable[petNonMigrateds.size()];
        for (int i = 0; i < petNonMigrateds.size(); i++) {
            final PetNonMigrated pet = petNonMigrateds.get(i);

            observables[i] = Observable.create(new ObservableOnSubscribe() {
                @Override
                public void subscribe(final ObservableEmitter emitter) {

                    final List<UserData> members = pet.getMembersList();
                    Observable[] memberObservables = new Observable[members.size()];
                    for (int i = 0; i < members.size(); i++) {

                        final UserData member = members.get(i);

                        memberObservables[i] = Observable.create(new ObservableOnSubscribe() {

                            @Override
                            public void subscribe(final ObservableEmitter innerEm) {
                                // A failed member removal fails its inner observable, which
                                // propagates through o2 and fails this pet.
                                userRepository.removeUserPet(member.getUid(), pet.getId(), new CompletionCallback2() {
                                    @Override
                                    public void onError() {
                                        innerEm.onError(new RuntimeException("Failed to remove a pet!"));
                                    }

                                    @Override
                                    public void onSuccess() {
                                        innerEm.onNext(new Object());
                                        innerEm.onComplete();
                                    }
                                });
                            }
                        });
                    }

                    Observable o1 = Observable.create(new ObservableOnSubscribe() {
                        @Override
                        public void subscribe(final ObservableEmitter innerEm) {
                            // Both outcomes emit and complete, so a failed pet-record removal
                            // never fails the migration.
                            petRepository.removePet(pet.getId(), new CompletionCallback2() {
                                @Override
                                public void onError() {
                                    innerEm.onNext(new Object());
                                    innerEm.onComplete();
                                }

                                @Override
                                public void onSuccess() {
                                    innerEm.onNext(new Object());
                                    innerEm.onComplete();
                                }
                            });
                        }
                    });
                    // toList waits for every member removal; a pet with no members gives an empty
                    // list right away.
                    Observable o2 = Observable.mergeArray(memberObservables).subscribeOn(Schedulers.io()).toList()
                            .observeOn(AndroidSchedulers.mainThread()).toObservable();

                    // The pet's emitter completes only after both the member removals and the
                    // record removal finish.
                    Observable.merge(o2, o1)
                            .subscribeOn(Schedulers.io()).toList().observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer() {
                                @Override
                                public void accept(Object o) {
                                    emitter.onNext(new Object());
                                    emitter.onComplete();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    emitter.onError(throwable);
                                }
                            });
                }
            });
        }

        // toList gathers one signal per pet before the callback runs on the main thread.
        Observable.mergeArray(observables).subscribeOn(Schedulers.io()).toList()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                callback.onComplete(new Object());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable ignored) {
                ignored.printStackTrace();
                callback.onComplete(new Object());
            }
        });
    }

    /**
     * Expects a non-empty member list, which MigrationDoneCallback checks. Recipients are the
     * members' emails, the invite is also shared through GroupRepository, and the body is a
     * greeting followed by the formatted migration text.
     */
    Intent buildInviteEmail(List<UserData> members, String packId, String packName) {
        List<String> recipient = new ArrayList<>(members.size());
        for (UserData memberId : members) {
            recipient.add(memberId.getEmail());
        }

        GroupRepository.INSTANCE.shareInvite(members, new Invite(packId, packName));

        // Needs a signed-in user, since getCurrentUser is dereferenced directly.
        String currentUserName = AuthManager.getInstance().getCurrentUser().getDisplayName();
        // The format receives the current user's name first, then packName.
        String text = String.format(DogLogApplication.getAppContext().getString(R.string.migration_text), currentUserName, packName);
        // A single member gets the greeting with their name before the text, so one member named A
        // reads the named greeting first; two or more members get the everyone greeting.
        if (members.size() == 1) {
            text = String.format(DogLogApplication.getAppContext().getString(R.string.migration_text_hello), members.get(0).getName()) + text;
        } else {
            text = DogLogApplication.getAppContext().getString(R.string.migration_text_hello_everyone) + text;
        }

        return Navigator.getInstance().createEmailIntent(
                recipient,
                DogLogApplication.getAppContext().getString(R.string.migration_subject),
                text);
    }

    /**
     * Starts from the current time in whole seconds and keeps the smallest getDateCreated, so
     * creation dates must also be in seconds. For pets created at 300 and 500 it returns 300; an
     * empty list returns the current second count.
     */
    Long oldestDate(List<PetNonMigrated> petNonMigrateds) {
        Long dateCreated = System.currentTimeMillis() / 1000;
        for (PetNonMigrated petNonMigrated : petNonMigrateds) {
            if (petNonMigrated.getDateCreated() < dateCreated)
                dateCreated = petNonMigrated.getDateCreated();
        }
        return dateCreated;
    }

    /**
     * Collects every member of every pet except the signed-in user, whose uid must be available.
     * The HashSet removes repeats across pets only as far as UserData's equals and hashCode treat
     * them as equal, and the returned order is unspecified.
     */
    List<UserData> filterOtherMembers(List<PetNonMigrated> petNonMigrateds) {
        String uid = AuthManager.getInstance().getCurrentUser().getUid();
        Set<UserData> members = new HashSet<>();
        for (PetNonMigrated petNonMigrated : petNonMigrateds) {
            List<UserData> currMembers = petNonMigrated.getMembersList();
            List<UserData> otherMembers = new ArrayList<>(currMembers.size());
            for (UserData memberId : currMembers) {
                // Uses getUid().equals, so each member needs a non-null uid.
                if (!memberId.getUid().equals(uid)) {
                    otherMembers.add(memberId);
                }
            }
            members.addAll(otherMembers);
        }
        return new ArrayList<>(members);
    }
}
