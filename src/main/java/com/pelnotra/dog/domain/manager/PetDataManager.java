/*
 * Wraps a pets repository backed by Firebase behind one lazily created shared instance, turning
 * app objects into key/value maps for writes and turning DataSnapshots back into app objects for
 * reads. One-shot fetches hand results straight to a Manager listener. Subscriptions keep their
 * repository listeners in fields until resetManager drops them and unsubscribes the group. Members
 * are read from two separate nodes, one mapping uid to email and one mapping uid to display name,
 * and merged by uid before delivery. A pet profile waits on two subscriptions through a
 * CountDownLatch and is delivered by an AsyncTask.
 */
package com.pelnotra.dog.domain.manager;

import android.os.AsyncTask;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.pelnotra.dog.constants.EventType;
import com.pelnotra.dog.domain.model.DogProfile;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Pet;
import com.pelnotra.dog.domain.model.PetCareProviders;
import com.pelnotra.dog.domain.model.PetInfo;
import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.domain.repository.PetsRepository;
import com.pelnotra.dog.domain.repository.Repository;
import com.pelnotra.dog.domain.repository.impl.FirebasePetsRepository;
import com.pelnotra.dog.ui.model.PictureItem;
import com.pelnotra.dog.utils.NamingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class PetDataManager {
    private static PetDataManager manager;
    public static final String TAG = PetDataManager.class.getCanonicalName();

    private PetsRepository petsRepository;
    private Repository.RepositoryChangeListener eventsListener;
    private Repository.RepositoryChangeListener allMembersListener;
    private Repository.RepositoryChangeListener currentMembersListener;
    /**
     * Shared between both member listeners of subscribeToMembers: whichever snapshot arrives first
     * only sets this flag, so the merged list is sent once both have arrived; resetManager clears
     * it before the next subscription.
     */
    private boolean isMembersDataReady = false;


    private PetDataManager() {
        petsRepository = new FirebasePetsRepository(ErrorManager.getInstance());
    }

    /**
     * Created on the first call and returned unchanged after that, so every caller shares one
     * repository and one set of subscription listeners.
     */
    public static PetDataManager getInstance() {
        if (manager == null) {
            manager = new PetDataManager();
        }
        return manager;
    }

    public void createPet(FirebaseUser currentUser,
                          String petName) {
        // Builds the pack node: "currentMembers" maps the creator's uid to their email, and
        // "allMembers" maps the same uid to their display name, which is the layout the fetch and
        // subscribe methods below read back.
        Map<String, Object> pack = new HashMap<>();
        Map<String, String> currentMembers = new HashMap<>();
        Map<String, String> allMembers = new HashMap<>();
        Map<String, Object> members = new HashMap<>();
        currentMembers.put(currentUser.getUid(), currentUser.getEmail());
        allMembers.put(currentUser.getUid(), currentUser.getDisplayName());
        members.put("currentMembers", currentMembers);
        members.put("allMembers", allMembers);
        pack.put("mod", currentUser.getUid());
        pack.put("members", members);
        // Integer division stores whole seconds, so 12,345 ms becomes 12.
        pack.put("dateCreated", (System.currentTimeMillis() / 1000));
        pack.put("name", petName);

        // The group id is composed from the creator's uid and the pet name, so creating it again
        // with the same pair targets the same id.
        petsRepository.createPet(NamingUtils.composeGroupId(currentUser.getUid(), petName), pack);
    }


    /**
     * Writes a uid-to-email entry into the current members node, in the same layout createPet
     * uses.
     */
    public void addCurrentMember(String groupId, UserData userData) {
        Map<String, Object> newMem = new HashMap<>();
        newMem.put(userData.getUid(), userData.getEmail());
        petsRepository.addCurrentMember(groupId, newMem);
    }


    /**
     * Writes a uid-to-name entry into the all members node, which getCombinedMembers uses as the
     * source of names.
     */
    public void addAllMember(String groupId, UserData userData) {
        Map<String, Object> newMem = new HashMap<>();
        newMem.put(userData.getUid(), userData.getName());
        petsRepository.addAllMember(groupId, newMem);
    }


    public void updateEvent(String groupId, String eventId, Event event) {
        Map<String, Object> events = new HashMap<>();
        events.put("comment", event.getComment());
        events.put("date", event.getDate());
        // A photo event is written with a "photoEvent" flag, and the caller's Event object has its
        // display type changed to 10 after the check.
        if (event.getDisplayType() == EventType.PHOTO.ordinal()) {
            events.put("photoEvent", true);
            event.setDisplayType(10);
        }
        events.put("type", event.getType());
        events.put("typeV2", event.getTypeV2());
        events.put("temperatureCelsius", event.getTemperatureCelsius());
        events.put("temperatureFahrenheit", event.getTemperatureFahrenheit());
        events.put("temperatureMeasure", event.getTemperatureMeasure());
        events.put("weightKg", event.getWeightKg());
        events.put("weightPound", event.getWeightPound());
        events.put("weightMeasure", event.getWeightMeasure());
        events.put("user", event.getUser());
        events.put("startTime", event.getStartTime());
        events.put("endTime", event.getEndTime());
        events.put("quantity", event.getQuantity());
        events.put("quantityUnit", event.getQuantityUnit());

        petsRepository.updateEvent(groupId, eventId, events);
    }


    /**
     * Renames the pet in the repository, then rewrites the cached name on every event in the given
     * list that belongs to this pet, one repository call per matching event.
     */
    public void updatePetName(String groupId, List<Event> events, String petId, Pet pet) {

        String newPetName = pet.getName();
        petsRepository.updatePetsName(groupId, petId, newPetName);
        for (int i = 0; i < events.size(); i++) {
            // Events without a pet id are skipped, and the id comparison ignores case.
            if (events.get(i).getPetId() != null && events.get(i).getPetId().equalsIgnoreCase(pet.getId())) {
                //update name in event
                PackDataManager.getInstance().editPetNameInEvent(groupId, events.get(i).getEventId(), newPetName);
            }
        }
    }

    public void updatePetPremiumState(String groupId, String petId, boolean value) {
        petsRepository.updatePetPremiumState(groupId, petId, value);
    }

    public void updateMemberName(String groupId, String memId, String memName) {
        petsRepository.updateMemberName(groupId, memId, memName);
    }

    /**
     * Uploads each picture separately, and the listener's onComplete runs once per finished
     * upload, so a list of three pictures triggers it three times.
     */
    public void updatePicture(String packId, List<PictureItem> picList, Manager.CompletionListener listener) {
        for (PictureItem pi : picList) {
            StorageDataManager.getInstance().uploadPetPhoto(pi.getBitmap(),
                    packId, new Repository.RepositoryCompletionListenerWIthDataString() {
                        @Override
                        public void onComplete(String path) {
                            listener.onComplete();
                        }
                    });
        }
    }

    public void fetchCreatedDate(String groupId, Manager.DataListener<Long> listener) {
        petsRepository.fetchCreatedDate(groupId, new Repository.RepositorySingleListener() {
            @Override
            public void onDataReceived(DataSnapshot dataSnapshot) {
                // Unwraps the single value as a Long; onDataError below is empty, so the listener
                // is never called when the read fails.
                listener.onDataReceived(dataSnapshot.getValue(Long.class));
            }

            @Override
            public void onDataError(DatabaseError databaseError) {

            }
        });
    }

    public void fetchModerator(String groupId, Manager.DataListener<String> listener) {
        petsRepository.fetchModerator(groupId, new Repository.RepositorySingleListener() {
            @Override
            public void onDataReceived(DataSnapshot dataSnapshot) {
                listener.onDataReceived(dataSnapshot.getValue(String.class));
            }

            @Override
            public void onDataError(DatabaseError databaseError) {

            }
        });
    }

    public void fetchCurrentMembers(String groupId, Manager.DataListener<List<UserData>> listener) {
        petsRepository.fetchCurrentMembers(groupId, new Repository.RepositorySingleListener() {
            @Override
            public void onDataReceived(DataSnapshot dataSnapshot) {

                // The current members node holds emails, so each value goes into the email slot
                // with an empty name and the child key as uid.
                List<UserData> currentMembers = new ArrayList<>();
                for (DataSnapshot msnapshot : dataSnapshot.getChildren()) {
                    currentMembers.add(new UserData("", msnapshot.getValue(String.class), msnapshot.getKey()));
                }
                listener.onDataReceived(currentMembers);
            }

            @Override
            public void onDataError(DatabaseError databaseError) {

            }
        });
    }

    public void fetchAllMembers(String groupId, Manager.DataListener<List<UserData>> listener) {
        petsRepository.fetchAllMembers(groupId, new Repository.RepositorySingleListener() {
            @Override
            public void onDataReceived(DataSnapshot dataSnapshot) {
                List<UserData> allMembers = new ArrayList<>();
                for (DataSnapshot msnapshot : dataSnapshot.getChildren()) {
                    // The all members node holds display names, so each value fills the name slot
                    // and the email is left empty.
                    allMembers.add(new UserData(msnapshot.getValue(String.class), "", msnapshot.getKey()));
                }
                listener.onDataReceived(allMembers);
            }

            @Override
            public void onDataError(DatabaseError databaseError) {

            }
        });
    }


    public void deleteCurrentMember(String groupId, String memId) {
        petsRepository.deleteCurrentMember(groupId, memId);
    }

    public void deleteEvent(String groupId, String eventId) {
        petsRepository.deleteEvent(groupId, eventId);
    }

    public void deletePet(String groupId) {
        petsRepository.deletePet(groupId);
    }

    public void deletePet(String groupId, String petId, Repository.RepositorySucceedListener listener) {
        petsRepository.deletePet(groupId, petId, listener);
    }

    public void softDeletePet(String groupId, String petId, Repository.RepositorySucceedListener listener) {
        petsRepository.softDeletePet(groupId, petId, listener);
    }


    public void subscribeToEvents(String groupId, Manager.DataListener<List<Event>> listener) {

        eventsListener = new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(DataSnapshot dataSnapshot) {

                // Rebuilds the whole list on every change, assigning each Event the key of its
                // child node as its event id.
                List<Event> events = new ArrayList<>();
                for (DataSnapshot msnapshot : dataSnapshot.getChildren()) {
                    Event event = msnapshot.getValue(Event.class);
                    event.setEventId(msnapshot.getKey());
                    events.add(event);
                }
                // Reverses the order in which the snapshot returned its children before handing
                // the list on.
                Collections.reverse(events);
                listener.onDataReceived(events);
            }

            @Override
            public void onDataError(DatabaseError databaseError) {

            }
        };
        petsRepository.subscribeToEvents(groupId, eventsListener);
    }

    /**
     * Subscribes to both member nodes and delivers a merged list; the two lists are captured by
     * both listeners and cleared and refilled on each change.
     */
    public void subscribeToMembers(String groupId, Manager.DataListener<List<UserData>> listener) {
        final List<UserData> allMembers = new ArrayList<>();
        final List<UserData> currentMembers = new ArrayList<>();
        // Index 0 marks that the all members snapshot has arrived and index 1 the current members
        // snapshot.
        final boolean[] membersReceived = new boolean[2];

        allMembersListener = new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(DataSnapshot dataSnapshot) {
                allMembers.clear();
                for (DataSnapshot msnapshot : dataSnapshot.getChildren()) {
                    allMembers.add(new UserData(msnapshot.getValue(String.class), "", msnapshot.getKey()));
                }
                membersReceived[0] = true;

                // Trace: all members arrives first, flag is false, so it is only set to true;
                // current members then arrives, sees the flag and index 0 set, and delivers. Every
                // later change from either node delivers at once.
                if (isMembersDataReady && membersReceived[1]) {
                    listener.onDataReceived(getCombinedMembers(allMembers, currentMembers));
                } else {
                    isMembersDataReady = true;
                }
            }

            @Override
            public void onDataError(DatabaseError databaseError) {

            }
        };
        currentMembersListener = new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(DataSnapshot dataSnapshot) {
                currentMembers.clear();
                for (DataSnapshot msnapshot : dataSnapshot.getChildren()) {
                    currentMembers.add(new UserData("", msnapshot.getValue(String.class), msnapshot.getKey()));
                }
                membersReceived[1] = true;

                if (isMembersDataReady && membersReceived[0]) {
                    listener.onDataReceived(getCombinedMembers(allMembers, currentMembers));
                } else {
                    isMembersDataReady = true;
                }
            }

            @Override
            public void onDataError(DatabaseError databaseError) {

            }
        };

        petsRepository.subscribeToAllMembers(groupId, allMembersListener);
        petsRepository.subscribeToCurrentMembers(groupId, currentMembersListener);
    }

    /**
     * Names come from allMembers and emails from currentMembers matched by uid; a uid only in
     * currentMembers is dropped. For all = {a: Ann, b: Bo} and current = {a: ann@x}, the result is
     * Ann with email ann@x and Bo with empty email.
     */
    private List<UserData> getCombinedMembers(List<UserData> allMembers, List<UserData> currentMembers) {
        List<UserData> combMembers = new ArrayList<>();
        for (UserData member : allMembers) {
            UserData memMod = new UserData(member.getName(), "", member.getUid());
            combMembers.add(memMod);
            for (UserData currMember : currentMembers) {
                if (currMember.getUid().equals(member.getUid())) {
                    memMod.setEmail(currMember.getEmail());
                    break;
                }
            }
        }
        return combMembers;
    }

    public void doesPetExist(String groupId, Manager.ExistsListener listener) {
        petsRepository.doesPetExist(groupId, new Repository.RepositoryExistsListener() {
            @Override
            public void repositoryExists(boolean exists) {
                listener.doesExist(exists);
            }
        });
    }

    /**
     * Drops the stored listeners and the ready flag, then unsubscribes all three group streams so
     * a new subscribeToMembers starts by waiting for both snapshots again.
     */
    public void resetManager(String groupId) {
        isMembersDataReady = false;
        eventsListener = null;
        allMembersListener = null;
        currentMembersListener = null;

        petsRepository.unsubscribeFromEvents(groupId);
        petsRepository.unsubscribeFromAllMembers(groupId);
        petsRepository.unsubscribeFromCurrentMembers(groupId);
    }

    /**
     * Fills one DogProfile from two subscriptions and delivers it once both have reported, through
     * the SyncData task.
     */
    public void subscribeToPetsProfile(String groupId, String petId, Manager.DataListener<DogProfile> listener) {
        DogProfile dogProfile = new DogProfile();
        Pet currentPet = new Pet();
        currentPet.setId(petId);
        dogProfile.setPet(currentPet);

        // The count is 2, one for each subscription below; each counts down on data or on error,
        // so a failing read still lets delivery happen.
        final CountDownLatch cdl = new CountDownLatch(2);
        petsRepository.subscribeToPetInfo(groupId, petId, new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(DataSnapshot dataSnapshot) {
                PetInfo currentPetInfo = new PetInfo();
                // An empty node yields a blank PetInfo rather than null, so the profile always
                // holds an object.
                if (dataSnapshot.getValue() != null) {
                    currentPetInfo = dataSnapshot.getValue(PetInfo.class);
                }
                dogProfile.setGlobalPersonalDogInfo(currentPetInfo);
                cdl.countDown();
            }

            @Override
            public void onDataError(DatabaseError databaseError) {
                cdl.countDown();
            }
        });

        petsRepository.subscribeToPetCareProvider(groupId, petId, new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(DataSnapshot dataSnapshot) {
                PetCareProviders petCarePro = new PetCareProviders();
                if (dataSnapshot.getValue() != null) {
                    petCarePro = dataSnapshot.getValue(PetCareProviders.class);
                }

                dogProfile.setPetCareProviders(petCarePro);
                cdl.countDown();
            }

            @Override
            public void onDataError(DatabaseError databaseError) {
                cdl.countDown();
            }
        });

        // Later changes from either subscription still update this same DogProfile, but the latch
        // is already at zero and the listener is not called again.
        new PetDataManager.SyncData(this, cdl, listener, dogProfile).execute();

    }

    /**
     * For each pet id in the map, checks that the pet exists in the pack and only then writes both
     * its personal info and its care provider data.
     */
    public void addProfileData(String groupId, Map<String, DogProfile> dogProfileHashTable) {
        Iterator it = dogProfileHashTable.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry pair = (Map.Entry) it.next();
            petsRepository.doestPetInPackExist(groupId, (String) pair.getKey(), new Repository.RepositoryExistsListener() {
                @Override
                public void repositoryExists(boolean exist) {
                    if (exist) {
                        updateProfilePerson(groupId, (String) pair.getKey(),
                                ((DogProfile) pair.getValue()).getGlobalPersonalDogInfo());
                        updatePetCare(groupId, (String) pair.getKey(),
                                ((DogProfile) pair.getValue()).getPetCareProviders());
                    }
                }
            });

        }
    }

    /**
     * Every provider field is written, with null or empty values stored as empty strings.
     */
    private void updatePetCare(String groupId, String petId, PetCareProviders petCareProviders) {


        Map<String, Object> pcp = new HashMap<>();
        pcp.put("groomerContactInfo", defineString(petCareProviders.getGroomerContactInfo()));
        pcp.put("groomerName", defineString(petCareProviders.getGroomerName()));
        pcp.put("insuranceContactInfo", defineString(petCareProviders.getInsuranceContactInfo()));
        pcp.put("insurancePolicyNumber", defineString(petCareProviders.getInsurancePolicyNumber()));
        pcp.put("insuranceProvider", defineString(petCareProviders.getInsuranceProvider()));
        pcp.put("vetContactInfo", defineString(petCareProviders.getVetContactInfo()));
        pcp.put("vetName", defineString(petCareProviders.getVetName()));

        petsRepository.addItemProfilePetCare(groupId, petId, pcp);
    }

    /**
     * Maps null and "" to "", so the written map never holds a null string value.
     */
    private Object defineString(String currStr) {
        if (currStr == null || currStr.isEmpty()) {
            return "";
        }
        return currStr;
    }


    private void updateProfilePerson(String groupId, String petId, PetInfo petInfo) {

        Map<String, Object> pset = new HashMap<>();
        // A birthday of 0 is treated as unset and the key is left out of the write; numeric food
        // and weight fields are always written.
        if (petInfo.getBirthday() != 0) {
            pset.put("birthday", petInfo.getBirthday());
        }
        pset.put("breed", defineString(petInfo.getBreed()));
        pset.put("chip", defineString(petInfo.getChip()));
        pset.put("country", defineString(petInfo.getCountry()));
        pset.put("foodAmount", petInfo.getFoodAmount());
        pset.put("foodAmountFraction", petInfo.getFoodAmountFraction());
        pset.put("foodBrand", defineString(petInfo.getFoodBrand()));
        pset.put("foodUnit", defineString(petInfo.getFoodUnit()));
        pset.put("license", defineString(petInfo.getLicense()));
        pset.put("weightFrac", petInfo.getWeightFrac());
        pset.put("weightInt", petInfo.getWeightInt());
        pset.put("zipCode", defineString(petInfo.getZipCode()));

        petsRepository.addItemProfilePersonalData(groupId, petId, pset);
    }


    /**
     * Passes the raw snapshot value to an untyped listener, without mapping it into app objects.
     */
    public void subscribeToAllPets(Manager.DataListener listener) {
        petsRepository.subscribeToAllPets(new Repository.RepositorySingleListener() {
            @Override
            public void onDataReceived(DataSnapshot dataSnapshot) {
                listener.onDataReceived(dataSnapshot.getValue());
            }

            @Override
            public void onDataError(DatabaseError databaseError) {

            }
        });
    }


    /**
     * Runs on a background thread only to wait for the profile latch, then calls the listener on
     * the main thread.
     */
    class SyncData extends AsyncTask<Void, Void, Void> {

        private CountDownLatch cdl;
        private Manager.DataListener<DogProfile> listener;
        private PetDataManager petDataManager;
        private DogProfile dogProfile;

        public SyncData(PetDataManager petDataManager,
                        CountDownLatch cdl,
                        Manager.DataListener<DogProfile> listener,
                        DogProfile dogProfile) {
            this.petDataManager = petDataManager;
            this.cdl = cdl;
            this.listener = listener;
            this.dogProfile = dogProfile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Blocks until both profile subscriptions have counted down; if interrupted, the
                // trace is printed and the listener is still called with the profile as it stands.
                cdl.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            listener.onDataReceived(dogProfile);
        }
    }

}
