/*
 * Copies reference content from the remote content repository into the local AppDatabase: breed
 * and food value lists, and their version numbers. Private fetch methods wrap repository callbacks
 * and turn each DataSnapshot into model lists. The public sync methods filter those lists and hand
 * them to AsyncTask subclasses, which write through the DAOs in the background. Version sync keeps
 * both numbers in the shared version array and saves a single VersionContent row once both have
 * arrived. Repository errors are dropped by these callbacks, so listeners hear nothing on failure.
 */
package com.pelnotra.dog.domain.manager;

import android.os.AsyncTask;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.pelnotra.dog.domain.database.AppDatabase;
import com.pelnotra.dog.domain.model.database.BreedValues;
import com.pelnotra.dog.domain.model.database.FoodValues;
import com.pelnotra.dog.domain.model.database.VersionContent;
import com.pelnotra.dog.domain.repository.ContentRepository;
import com.pelnotra.dog.domain.repository.Repository;
import com.pelnotra.dog.domain.repository.impl.ContentRepositoryImpl;

import java.util.ArrayList;
import java.util.List;

public class ContentManager {

    private static ContentManager manager;

    private ContentRepository contentRepository;
    /**
     * Index 0 holds the food version and index 1 the breed version, and 0 means not yet received.
     * The array lives in the singleton, so values persist between syncs.
     */
    private int[] version = new int[2];

    private ContentManager() {
        contentRepository = new ContentRepositoryImpl(ErrorManager.getInstance());
    }

    public static ContentManager getInstance() {
        if (manager == null) {
            manager = new ContentManager();
        }

        return manager;
    }

    /* FETCHING DATA FROM FIREBASE START */
    public void getBreedContentVersion(final Manager.DataListener<Integer> listener) {
        contentRepository.getBreedContentVer(new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(DataSnapshot dataSnapshot) {
                // String.valueOf before parsing accepts a number stored either as a Long or as
                // text. A missing node becomes the text "null", and parseInt then throws
                // NumberFormatException.
                listener.onDataReceived(Integer.parseInt(String.valueOf(dataSnapshot.getValue())));
            }

            // Errors are swallowed, so the listener is never called when the read fails.
            @Override
            public void onDataError(DatabaseError databaseError) {

            }
        });
    }

    public void getFoodContentVersion(final Manager.DataListener<Integer> listener) {
        contentRepository.getFoodBrandContentVer(new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(DataSnapshot dataSnapshot) {
                listener.onDataReceived(Integer.parseInt(String.valueOf(dataSnapshot.getValue())));
            }

            @Override
            public void onDataError(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Passes the raw snapshot through unconverted; the caller interprets it.
     */
    public void getQuantityNames(final Manager.DataListener<DataSnapshot> listener) {
        contentRepository.getQuantityNames(new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(DataSnapshot dataSnapshot) {
                listener.onDataReceived(dataSnapshot);
            }

            @Override
            public void onDataError(DatabaseError databaseError) {

            }
        });
    }

    private void subscribeToBreedContent(final Manager.DataListener<List<BreedValues>> listener) {
        contentRepository.subscribeBreedContent(new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(DataSnapshot dataSnapshot) {
                // Expects the node to be read back as a List of strings. Each string becomes one
                // BreedValues, and null entries are kept here; syncBreedContent filters them out.
                // A missing node gives a null list, and size() throws.
                List<String> mainList = (List<String>) dataSnapshot.getValue();
                List<BreedValues> dataList = new ArrayList<>();
                for(int i=0; i<mainList.size(); i++) {
                    BreedValues temp = new BreedValues();
                    temp.setValue(mainList.get(i));
                    dataList.add(temp);
                }
                listener.onDataReceived(dataList);
            }

            @Override
            public void onDataError(DatabaseError databaseError) {

            }
        });
    }

    private void subscribeToFoodContent(final Manager.DataListener<List<FoodValues>> listener) {
        contentRepository.subscribeFoodContent(new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(DataSnapshot dataSnapshot) {
                // Same conversion as the breed list, producing FoodValues; null entries are
                // filtered later in syncFoodContent.
                List<String> mainList = (List<String>) dataSnapshot.getValue();
                List<FoodValues> dataList = new ArrayList<>();
                for(int i=0; i<mainList.size(); i++) {
                    FoodValues temp = new FoodValues();
                    temp.setValue(mainList.get(i));
                    dataList.add(temp);
                }
                listener.onDataReceived(dataList);
            }

            @Override
            public void onDataError(DatabaseError databaseError) {

            }
        });
    }

    /* FETCHING DATA FROM FIREBASE END */


    // ASYNC TASKS FOR CONTENT UPDATE / INSERT START

    public void syncVersionContent(AppDatabase appDatabase) {
        // The two version requests finish in either order. Each stores its number and calls
        // saveToDbVersion, which saves only when both slots are nonzero. Example: food arrives as
        // 5, giving {5,0}, and nothing is saved; breed then arrives as 3, giving {5,3}, and the
        // row is saved. On later syncs the old values remain, so each arrival saves, the first
        // time with one fresh and one previous number.
        getFoodContentVersion(integer -> {
            version[0] = integer;
            saveToDbVersion(appDatabase);
        });

        getBreedContentVersion(integer -> {
            version[1] = integer;
            saveToDbVersion(appDatabase);
        });
    }

    private void saveToDbVersion(AppDatabase appDatabase) {
        // A version of 0 from the server is indistinguishable from not yet received, so it blocks
        // the save.
        if (version[0] != 0 && version[1] != 0) {
            VersionContent versC = null;

            //check if inserted or updated
            boolean updateOrNew = false;

            // The read happens on the thread that delivered the version callback; only the write
            // is moved to a background task.
            versC = appDatabase.versionContentDao().getFirst();

            if (versC == null) {
                // No row exists yet, so a new one is built. The first argument is fixed at 1, and
                // food comes before breed, matching the order of the version array.
                versC = new VersionContent(1, version[0], version[1]);
            } else {
                // true selects update in UpdateContentVersionAsync; false, kept for the new row,
                // selects insert.
                updateOrNew = true;
                versC.setBreedVersion(version[1]);
                versC.setFoodVersion(version[0]);
            }

            List<VersionContent> toSave = new ArrayList<>();
            toSave.add(versC);
            new UpdateContentVersionAsync(toSave, appDatabase, updateOrNew).execute();
        }
    }

    /**
     * updateOrNew is chosen by the caller: true updates existing rows and false inserts. Each
     * snapshot the repository delivers triggers a new background write of the whole filtered list.
     */
    public void syncBreedContent(final AppDatabase appDatabase, final boolean updateOrNew) {
        subscribeToBreedContent(incoming -> {

            List<BreedValues> breedContentList = new ArrayList<>();

            // skip null or empty values
            for (int i = 0; i < incoming.size(); i++) {
                // Entries whose value is null or empty are dropped. For example, values ["Akita",
                // null, ""] leave just the Akita entry.
                if (incoming.get(i).getValue() != null) {
                    if (!incoming.get(i).getValue().isEmpty()) {
                        breedContentList.add(incoming.get(i));
                    }
                }
            }

            new BreedContentAsync(breedContentList, appDatabase, updateOrNew).execute();

        });
    }

    /**
     * Same flow as syncBreedContent, for food values and the food DAO.
     */
    public void syncFoodContent(final AppDatabase appDatabase, final boolean updateOrNew) {
        subscribeToFoodContent(incoming -> {

            List<FoodValues> foodContentList = new ArrayList<>();

            // skip null or empty values
            for (int i = 0; i < incoming.size(); i++) {
                if (incoming.get(i).getValue() != null) {
                    if (!incoming.get(i).getValue().isEmpty()) {
                        foodContentList.add(incoming.get(i));
                    }
                }
            }
            new FoodContentAsync(foodContentList, appDatabase, updateOrNew).execute();

        });
    }

    /**
     * Deletes every breed row on a background thread; the caller is not told when it finishes.
     */
    public void removeAllBreedContent(AppDatabase appDatabase) {
        new RemoveAllBreed(appDatabase).execute();
    }

    public void removeAllFoodContent(AppDatabase appDatabase) {
        new RemoveAllFood(appDatabase).execute();
    }

    /**
     * Writes each VersionContent in the list, calling update when the flag is true and insert
     * otherwise. The pre- and post-execute hooks only call super.
     */
    class UpdateContentVersionAsync extends AsyncTask<Void, Void, Void> {

        private List<VersionContent> saver;
        private boolean update;
        private AppDatabase db;

        private UpdateContentVersionAsync(List<VersionContent> saver, AppDatabase db, boolean update) {
            this.saver = saver;
            this.update = update;
            this.db = db;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < saver.size(); i++) {
                if (update) {
                    db.versionContentDao().update(saver.get(i));
                } else {
                    db.versionContentDao().insert(saver.get(i));
                }
            }
            return null;
        }
    }

    /**
     * Background writer for breed values; the update flag picks update or insert for every item in
     * the list.
     */
    class BreedContentAsync extends AsyncTask<Void, Void, Void> {
        private List<BreedValues> saver;
        private boolean update;
        private AppDatabase db;

        private BreedContentAsync(List<BreedValues> saver, AppDatabase db, boolean update) {
            this.saver = saver;
            this.update = update;
            this.db = db;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < saver.size(); i++) {
                if (update) {
                    db.breedContentDao().update(saver.get(i));
                } else {
                    db.breedContentDao().insert(saver.get(i));
                }
            }
            return null;
        }
    }

    /**
     * Background writer for food values, with the same update-or-insert rule as BreedContentAsync.
     */
    class FoodContentAsync extends AsyncTask<Void, Void, Void> {
        private List<FoodValues> saver;
        private boolean update;
        private AppDatabase db;

        private FoodContentAsync(List<FoodValues> saver, AppDatabase db, boolean update) {
            this.saver = saver;
            this.update = update;
            this.db = db;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < saver.size(); i++) {
                if (update) {
                    db.foodContentDao().update(saver.get(i));
                } else {
                    db.foodContentDao().insert(saver.get(i));
                }
            }
            return null;
        }
    }

    /**
     * Clears the breed table through the DAO's delete on a background thread.
     */
    class RemoveAllBreed extends AsyncTask<Void, Void, Void> {
        private AppDatabase db;

        private RemoveAllBreed(AppDatabase db) {
            this.db = db;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            db.breedContentDao().delete();
            return null;
        }
    }

    /**
     * Clears the food table through the DAO's delete on a background thread.
     */
    class RemoveAllFood extends AsyncTask<Void, Void, Void> {
        private AppDatabase db;

        private RemoveAllFood(AppDatabase db) {
            this.db = db;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            db.foodContentDao().delete();
            return null;
        }
    }
}
