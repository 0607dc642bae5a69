/*
 * Moves the signed-in user's older per-pet records into a single pack. isMigrationNeeded and
 * isMigrationAboutNeeded decide from the user's pet list, plus a stored flag and connectivity,
 * whether to offer migration, and fetchNonMigratedPets turns that list into lightweight Pet items
 * for selection. migratePetsToPack then loads each chosen pet's full record in parallel and passes
 * them to PackDataManager.migratePack with the oldest creation time. After that completes, it
 * unlinks the pets from their members, deletes the old pet records, and can return an email intent
 * inviting the other former members. Results arrive through listener callbacks, and the RxJava
 * chains deliver them on the Android main thread.
 */
package com.pelnotra.dog.domain.manager;

import android.content.Intent;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.pelnotra.dog.R;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Invite;
import com.pelnotra.dog.domain.model.Pet;
import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.domain.model.migration.PetNonMigrated;
import com.pelnotra.dog.domain.repository.PacksRepository;
import com.pelnotra.dog.domain.repository.PetsRepository;
import com.pelnotra.dog.domain.repository.Repository;
import com.pelnotra.dog.domain.repository.UsersRepository;
import com.pelnotra.dog.domain.repository.impl.FirebasePacksRepository;
import com.pelnotra.dog.domain.repository.impl.FirebasePetsRepository;
import com.pelnotra.dog.domain.repository.impl.FirebaseUsersRepository;
import com.pelnotra.dog.presentation.manager.IntentManager;
import com.pelnotra.dog.utils.ConnectionUtils;
import com.pelnotra.dog.utils.NamingUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("WeakerAccess")
public class MigrationManager {
    public static final String TAG = "MigrationManager";

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static MigrationManager manager;

    private UsersRepository usersRepository;
    private PetsRepository petsRepository;
    private PacksRepository packsRepository;

    private PackDataManager packDataManager;

    public static MigrationManager getInstance() {
        if (manager == null) {
            manager = new MigrationManager();
        }
        return manager;
    }

    /**
     * Each repository is built with the same shared ErrorManager instance.
     */
    private MigrationManager() {
        usersRepository = new FirebaseUsersRepository(ErrorManager.getInstance());
        petsRepository = new FirebasePetsRepository(ErrorManager.getInstance());
        packsRepository = new FirebasePacksRepository(ErrorManager.getInstance());

        packDataManager = PackDataManager.getInstance();
    }

    /**
     * Reports true only when the user's pets node has at least one child. A signed-out user and a
     * read error both report false, so a caller cannot tell a failure from "nothing to migrate".
     */
    public void isMigrationNeeded(final Manager.DataListener<Boolean> listener) {
        FirebaseUser currentUser = AuthorizationManager.getInstance().getCurrentUser();
        if (currentUser == null) {
            listener.onDataReceived(false);
            return;
        }

        usersRepository.fetchPets(currentUser.getUid(), new Repository.RepositorySingleListener() {
            @Override
            public void onDataReceived(DataSnapshot snapshot) {
                List<String> petIds = new ArrayList<>();
                for (DataSnapshot petSnapshot : snapshot.getChildren()) {
                    petIds.add(petSnapshot.getKey());
                }

                // For example, a pets node with keys p1 and p2 gives a size of 2 and reports true,
                // and an empty node reports false.
                boolean isMigrationNeeded = petIds.size() != 0;
                listener.onDataReceived(isMigrationNeeded);
            }

            @Override
            public void onDataError(DatabaseError databaseError) {
                listener.onDataReceived(false);
            }
        });
    }

    /**
     * Acts as a gate in front of isMigrationNeeded: the database is queried only when the
     * migration alert has not yet been shown and a connection is available. In every other case
     * the listener gets false straight away.
     */
    public void isMigrationAboutNeeded(final Manager.DataListener<Boolean> listener) {
        boolean isAlertShown = SharedPreferencesManager.INSTANCE.isAppMigrationShown();
        boolean connectionAvailable = ConnectionUtils.getInstance().isConnectionAvailable(DogLogApplication.getAppContext());

        if (!isAlertShown && connectionAvailable) {
            isMigrationNeeded(listener);
        } else {
            listener.onDataReceived(false);
        }
    }

    /**
     * Returns null when signed out or on a read error, which differs from the empty list returned
     * when the user has no pets.
     */
    public void fetchNonMigratedPets(final Manager.DataListener<List<Pet>> listener) {
        FirebaseUser currentUser = AuthorizationManager.getInstance().getCurrentUser();
        if (currentUser == null) {
            listener.onDataReceived(null);
            return;
        }

        usersRepository.fetchPets(currentUser.getUid(), new Repository.RepositorySingleListener() {
            @Override
            public void onDataReceived(DataSnapshot snapshot) {
                List<Pet> pets = new ArrayList<>();
                for (DataSnapshot petSnapshot : snapshot.getChildren()) {
                    String petId = petSnapshot.getKey();
                    // Only the id and a name derived from it are filled in. The full pet record is
                    // loaded later by fetchPetsDataForMigration, which relies only on these ids.
                    Pet pet = new Pet();

                    pet.setId(petId);
                    pet.setName(NamingUtils.getGroupName(petId));

                    pets.add(pet);
                }

                listener.onDataReceived(pets);
            }

            @Override
            public void onDataError(DatabaseError databaseError) {
                listener.onDataReceived(null);
            }
        });
    }

    /**
     * The listener receives null when invitations are off, no other members exist, or the pets
     * cannot be read. Otherwise it receives an email intent for the former pet members.
     */
    public void migratePetsToPack(final List<Pet> pets, final String title, final boolean sendInvitations,
                                  final Manager.CompletionWithResultListener<Intent> listener) {
        // The order matters: pets are fetched first, then migratePack runs, and the old links and
        // records are removed only inside its completion callback. The pack is therefore built
        // from data read before anything is deleted. If any single pet fails to load, the whole
        // Single fails, nothing is migrated, and the listener gets null.
        fetchPetsDataForMigration(pets).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<PetNonMigrated>>() {
            @Override
            public void accept(final List<PetNonMigrated> pets) throws Exception {
                // The earliest creation time among the fetched pets becomes the pack's creation
                // time.
                Long timeOfTheOldestDateCreated = getOldestDateCreated(pets);
                PackDataManager.getInstance().migratePack(title, timeOfTheOldestDateCreated, pets,
                        new Manager.CompletionWithResultListener<String>() {
                            @Override
                            public void onComplete(final String packId) {
                                // removeDuplicates calls its listener on both success and failure,
                                // so the invitation step below runs either way.
                                removeDuplicates(pets, new Manager.DataListener<Object>() {
                                    @Override
                                    public void onDataReceived(Object object) {
                                        if (sendInvitations) {
                                            // Other members of all migrated pets, excluding the
                                            // current user and with duplicates collapsed.
                                            List<UserData> petMembers = convertPetsMembersToUniqueList(pets);
                                            if (petMembers.size() == 0) {
                                                listener.onComplete(null);
                                            } else {
                                                listener.onComplete(processInvitationToOldPetMembers(petMembers, packId, title));
                                            }
                                        } else {
                                            listener.onComplete(null);
                                        }
                                    }
                                });
                            }
                        });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                listener.onComplete(null);
            }
        });
    }

    /**
     * Builds one Observable per pet id and merges them, so the fetches run at the same time.
     * Results are collected in the order they finish, not in input order. The first error ends the
     * Single with that error. For an empty input list the merge completes at once and toList emits
     * an empty list.
     */
    private Single<List<PetNonMigrated>> fetchPetsDataForMigration(List<Pet> pets) {
        List<String> ids = new ArrayList<>(pets.size());
        for (Pet pet : pets) {
            ids.add(pet.getId());
        }

        Observable<PetNonMigrated>[] observables = new Observable[ids.size()];
        for (int i=0; i<ids.size(); i++) {
            final String petId = ids.get(i);
            observables[i] = Observable.create(new ObservableOnSubscribe<PetNonMigrated>() {
                @Override
                public void subscribe(final ObservableEmitter<PetNonMigrated> emitter) throws Exception {
                    petsRepository.fetchPet(petId, new Repository.RepositorySingleListener() {
                        @Override
                        public void onDataReceived(DataSnapshot snapshot) {
                            // Members are parsed before the events are normalized, because
                            // normalizePetEvents needs their names to label each event's user.
                            List<UserData> members = parseMembers(snapshot);

                            PetNonMigrated pet = snapshot.getValue(PetNonMigrated.class);
                            if (pet != null) {
                                pet.setId(snapshot.getKey());
                                pet.setMembersList(members);
                                normalizePetEvents(pet.getEvents(), pet, members);

                                emitter.onNext(pet);
                                emitter.onComplete();
                            } else {
                                // A snapshot with no value counts as a failure and aborts the
                                // whole migration, not just this pet.
                                emitter.onError(new RuntimeException());
                            }
                        }

                        @Override
                        public void onDataError(DatabaseError databaseError) {
                            if (databaseError != null) {
                                emitter.onError(new RuntimeException(databaseError.getMessage()));
                            } else {
                                emitter.onError(new RuntimeException());
                            }
                        }
                    });
                }
            });
        }

        // The repository calls are started on the io scheduler. Each emitter finishes only when
        // its callback fires.
        return Observable.mergeArray(observables).subscribeOn(Schedulers.io()).toList();
    }

    /**
     * For each pet, in parallel, removes the pet from every member's user record and deletes the
     * pet record itself. A failed member removal fails that pet's stream and then the outer merge.
     * A failed pet deletion is treated as success. The listener is called in both outcomes.
     */
    private void removeDuplicates(final List<PetNonMigrated> pets, final Manager.DataListener<Object> listener) {
        Observable<Object>[] observables = new Observable[pets.size()];
        for (int i=0; i<pets.size(); i++) {
            final PetNonMigrated pet = pets.get(i);
            observables[i] = Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                    List<UserData> members = pet.getMembersList();

                    Observable<Object>[] deleteObservables = new Observable[members.size()];
                    for (int i=0; i<members.size(); i++) {
                        final UserData member = members.get(i);
                        deleteObservables[i] = Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                                usersRepository.removePet(member.getUid(), pet.getId(), new Repository.RepositorySucceedListener() {
                                    @Override
                                    public void onSuccess() {
                                        emitter.onNext(new Object());
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFailure() {
                                        emitter.onError(new RuntimeException("Failed to remove a pet!"));
                                    }
                                });
                            }
                        });
                    }

                    // Collapses all of this pet's member removals into one emission. It completes
                    // only after every removal succeeds and errors on the first failure.
                    Observable<List<Object>> deleteMembersFromPetObservable = Observable.mergeArray(deleteObservables).subscribeOn(Schedulers.io()).toList()
                            .observeOn(AndroidSchedulers.mainThread()).toObservable();

                    Observable<Object> deletePetObservable = Observable.create(new ObservableOnSubscribe<Object>() {
                        @Override
                        public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                            petsRepository.deletePet(pet.getId(), new Repository.RepositorySucceedListener() {
                                @Override
                                public void onSuccess() {
                                    emitter.onNext(new Object());
                                    emitter.onComplete();
                                }

                                @Override
                                public void onFailure() {
                                    // A failed pet deletion does not stop the migration
                                    emitter.onNext(new Object());
                                    emitter.onComplete();
                                }
                            });
                        }
                    });

                    // Merging the two streams and calling toList means this pet's emitter signals
                    // only after both the member removals and the pet deletion have finished.
                    Observable.merge(deleteMembersFromPetObservable, deletePetObservable).subscribeOn(Schedulers.io()).toList()
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            emitter.onNext(new Object());
                            emitter.onComplete();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            emitter.onError(throwable);
                        }
                    });
                }
            });
        }

        // Waits for every pet's cleanup to finish. The first error ends the wait early.
        Observable.mergeArray(observables).subscribeOn(Schedulers.io()).toList()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                listener.onDataReceived(new Object());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // Errors are logged and then reported the same way as success, so the caller
                // continues the migration.
                listener.onDataReceived(new Object());
            }
        });
    }

    /**
     * Records a pack invite for each member through UserDataManager, then builds an email intent
     * addressed to them. Members found only under allMembers never had setEmail called, so their
     * entry in emails is whatever getEmail gives for an unset email.
     */
    private Intent processInvitationToOldPetMembers(List<UserData> members, String packId, String packTitle) {
        List<String> emails = new ArrayList<>(members.size());
        for (UserData userData : members) {
            emails.add(userData.getEmail());
        }

        UserDataManager.INSTANCE.addInvites(members, new Invite(packId, packTitle));

        FirebaseUser currentUser = AuthorizationManager.getInstance().getCurrentUser();
        String userName = currentUser.getDisplayName();

        // The migration_text resource is formatted with the current user's display name and the
        // pack title.
        String mainText = String.format(DogLogApplication.getAppContext().getString(R.string.migration_text), userName, packTitle);
        String bodyText;
        // A single recipient gets a greeting that includes their name. Two or more get the generic
        // greeting. Either way, the greeting comes before the main text.
        if (members.size() == 1) {
            String hello = String.format(DogLogApplication.getAppContext().getString(R.string.migration_text_hello), members.get(0).getName());
            bodyText = hello + mainText;
        } else {
            String hello = DogLogApplication.getAppContext().getString(R.string.migration_text_hello_everyone);
            bodyText = hello + mainText;
        }

        return IntentManager.getInstance().getIntentToResendInvitationEmails(emails,
                DogLogApplication.getAppContext().getString(R.string.migration_subject), bodyText);
    }

    /**
     * Merges two child maps of members, keyed by uid. allMembers maps a uid to a name and is the
     * only place setUid and setName are called. currentMembers maps a uid to an email. For
     * example, allMembers {a: "Ann"} and currentMembers {a: "e1", b: "e2"} yield a with uid, name
     * and email, and b with only an email.
     */
    private List<UserData> parseMembers(DataSnapshot snapshot) {
        Map<String, UserData> membersMap = new HashMap<>();
        for (DataSnapshot petData : snapshot.getChildren()) {
            if (petData.getKey().equals("members")) {
                for (DataSnapshot membersData : petData.getChildren()) {
                    if (membersData.getKey().equals("allMembers")) {
                        for (DataSnapshot allMembersData : membersData.getChildren()) {
                            String uid = allMembersData.getKey();
                            UserData userData = membersMap.get(uid);
                            if (userData == null) {
                                userData = new UserData();
                                membersMap.put(uid, userData);
                            }

                            String name = allMembersData.getValue(String.class);

                            userData.setUid(uid);
                            userData.setName(name);
                        }
                    }
                    if (membersData.getKey().equals("currentMembers")) {
                        for (DataSnapshot currentMembersData : membersData.getChildren()) {
                            String uid = currentMembersData.getKey();
                            UserData userData = membersMap.get(uid);
                            if (userData == null) {
                                userData = new UserData();
                                membersMap.put(uid, userData);
                            }

                            String email = currentMembersData.getValue(String.class);

                            userData.setEmail(email);
                        }
                    }
                }
            }
        }

        // The list order follows HashMap iteration, so it is not the order in the snapshot.
        return new ArrayList<>(membersMap.values());
    }

    /**
     * Mutates the pet's events in place. Each event gets its map key as its id and the pet's name
     * and id. Its userName is set from the member whose uid equals the event's user, and stays
     * unchanged when no member matches.
     */
    private void normalizePetEvents(HashMap<String, Event> events, PetNonMigrated pet, List<UserData> members) {
        if (events == null || events.isEmpty()) {
            return;
        }

        for (String eventId : events.keySet()) {
            Event event = events.get(eventId);
            event.setEventId(eventId);
            event.setPet(pet.getName());
            event.setPetId(pet.getId());

            for (UserData member : members) {
                if (member.getUid().equals(event.getUser())) {
                    event.setUserName(member.getName());
                }
            }
        }
    }

    private Long getOldestDateCreated(List<PetNonMigrated> pets) {
        // The start value is the current time in whole seconds, so creation dates are compared as
        // seconds. Pets created at 500 and 300 give 300. An empty list gives the current time.
        Long dateCreated = System.currentTimeMillis() / 1000;
        for (PetNonMigrated pet : pets) {
            if (pet.getDateCreated() < dateCreated) {
                dateCreated = pet.getDateCreated();
            }
        }

        return dateCreated;
    }

    /**
     * Removes the current user from each pet's members and pools the rest into a HashSet. Whether
     * two pets' copies of the same person collapse into one therefore depends on how UserData
     * defines equals and hashCode.
     */
    private List<UserData> convertPetsMembersToUniqueList(List<PetNonMigrated> pets) {
        String userId = AuthorizationManager.getInstance().getCurrentUser().getUid();

        Set<UserData> membersSet = new HashSet<>();
        for (PetNonMigrated pet : pets) {
            List<UserData> members = pet.getMembersList();
            List<UserData> membersWithoutCurrentUser = new ArrayList<>(members.size());
            for (UserData member : members) {
                if (!member.getUid().equals(userId)) {
                    membersWithoutCurrentUser.add(member);
                }
            }
            membersSet.addAll(membersWithoutCurrentUser);
        }

        return new ArrayList<UserData>(membersSet);
    }
}
