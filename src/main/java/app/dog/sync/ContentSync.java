/*
 * Fetches reference lists and version numbers from the remote source, turns them into Room
 * entities and queues the writes on AsyncTasks. Other fetchers just hand the raw snapshot or a
 * parsed value to the caller's CompletionCallback. The sync methods chain a fetch into a save:
 * syncBreeds and syncFoods drop entries with null or empty text before writing. syncAll records
 * both version numbers in the shared versions array and writes the version row only once both
 * slots are nonzero. Clear and write tasks start with AsyncTask.execute, which runs tasks one
 * after another in the order they were queued, so a clear queued before a sync's write finishes
 * first.
 */
package app.dog.sync;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import app.callbacks.ChildEventHandler;
import app.callbacks.LifecycleListener;
import app.data.firebase.ContentValuesListener;
import com.google.firebase.database.DatabaseError;

import com.google.firebase.database.DataSnapshot;
import com.pelnotra.dog.domain.database.AppDatabase;
import com.pelnotra.dog.domain.model.PremiumScreen;
import com.pelnotra.dog.domain.model.database.BreedValues;
import com.pelnotra.dog.domain.model.database.FoodValues;
import com.pelnotra.dog.domain.model.database.VersionContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that pulls breed, food and version data through remote and writes it to Room with
 * AsyncTasks. Every fetch result arrives in the handler's onChildChanged, and onChildError is left
 * empty everywhere.
 */
public class ContentSync {

    /**
     * The one data source, built in the constructor. Every fetch method registers a new
     * ChildEventHandler with it, and that handler's onChildChanged is where the result is
     * converted and passed on.
     */
    private LifecycleListener remote;
    /**
     * Slot 0 holds the food version and slot 1 the breed version, with 0 meaning not received yet.
     * The array lives as long as the singleton, so values from earlier syncs stay.
     */
    private int[] versions = new int[2];

    /**
     * Created on the first getInstance call and then kept, which is what lets the versions array
     * carry values from one sync to the next.
     */
    private static ContentSync instance;

    public static ContentSync getInstance() {
        if(instance == null) {
            instance = new ContentSync();
        }
        return instance;
    }

    private ContentSync() {
        remote = new ContentValuesListener(ChangeNotifier.getInstance());
    }

    /**
     * Keeps only entries whose value is neither null nor empty, so ["Beagle", "", null] writes
     * just "Beagle", then queues one BreedWriteTask for them. The added flag becomes the task's
     * shouldAdd, where true means update and false means insert.
     */
    private void saveBreedValues(AppDatabase database, boolean added, List<BreedValues> breedValues) {

        List<BreedValues> nonEmptyValues = new ArrayList<>();
        for (int i = 0, last = breedValues.size(); i < last; i++) {
            if (breedValues.get(i).getValue() != null && !breedValues.get(i).getValue().isEmpty()) {
                nonEmptyValues.add(breedValues.get(i));
            }
        }

        BreedWriteTask writeTask = new BreedWriteTask(nonEmptyValues, database, added);
        writeTask.execute();
    }

    /**
     * Applies the same filter as saveBreedValues. An empty result still starts a FoodWriteTask,
     * whose loop then does nothing.
     */
    private void saveFoodValues(AppDatabase database, boolean shouldAdd, List<FoodValues> foodValues) {

        List<FoodValues> nonEmptyValues = new ArrayList<>();
        for (int i = 0, last = foodValues.size(); i < last; i++) {
            if (foodValues.get(i).getValue() != null && !foodValues.get(i).getValue().isEmpty()) {
                nonEmptyValues.add(foodValues.get(i));
            }
        }

        FoodWriteTask writeTask = new FoodWriteTask(nonEmptyValues, database, shouldAdd);
        writeTask.execute();
    }

    /**
     * The Integer is unboxed into slot 0 before updateVersion checks whether both slots are
     * filled.
     */
    private void onFoodVersion(AppDatabase database, Integer foodVersion) {
        versions[0] = foodVersion;
        updateVersion(database);
    }

    private void onBreedVersion(AppDatabase database, Integer breedVersion) {
        versions[1] = breedVersion;
        updateVersion(database);
    }

    /**
     * Writes nothing until both slots are nonzero. For example, food version 4 arriving first
     * gives {4, 0} and no write; breed version 7 then gives {4, 7} and the row is read. The read
     * runs synchronously on the calling thread, which the Room builder in DatabaseProvider allows
     * with allowMainThreadQueries, so the task knows whether to insert or update.
     */
    private void updateVersion(AppDatabase database) {
        if (versions[0] != 0 && versions[1] != 0) {
            VersionContent metaInfo = database.versionContentDao().getFirst();
            boolean contentExists = true;
            // With no stored row, a new one is built from a fixed 1 and the two slots and is later
            // inserted. Otherwise the existing row gets both versions replaced and is later
            // updated.
            if (metaInfo == null) {
                metaInfo = new VersionContent(1, versions[0], versions[1]);
                contentExists = false;
            } else {
                metaInfo.setBreedVersion(versions[1]);
                metaInfo.setFoodVersion(versions[0]);
            }
            List<VersionContent> metaInfos = new ArrayList<>();

            metaInfos.add(metaInfo);
            // contentExists is passed as shouldAdd, so an existing row is updated and a new row is
            // inserted.
            new VersionWriteTask(metaInfos, database, contentExists).execute();
        }
    }

    /**
     * Each string in the snapshot's list is wrapped in a new BreedValues, in the same order,
     * before the callback gets the whole list. An error goes to onChildError, which does nothing,
     * so in that case the callback is never called.
     */
    private void fetchBreedValues(final CompletionCallback<List<BreedValues>> breeds) {
        remote.listenBreedValues(new ChildEventHandler() {

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot) {

                // If the value is null or is not a list, the cast or the size() call throws inside
                // the handler and the callback is not reached.
                List<String> ok = (List<String>) dataSnapshot.getValue();

                List<BreedValues> breedList = new ArrayList<>();
                for (int i = 0, last = ok.size(); i < last; i++) {
                    BreedValues breedValues = new BreedValues();
                    breedValues.setValue(ok.get(i));
                    breedList.add(breedValues);
                }
                breeds.onComplete(breedList);
            }

            @Override
            public void onChildError(DatabaseError dataSnapshot) {

            }
        });
    }

    /**
     * Mirrors fetchBreedValues for food names, producing one FoodValues per string in list order.
     */
    private void fetchFoodValues(final CompletionCallback<List<FoodValues>> onComplete) {
        remote.listenFoodValues(new ChildEventHandler() {

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot) {
                List<String> foodNames = (List<String>)dataSnapshot.getValue();

                List<FoodValues> foodList = new ArrayList<>();
                for (int i = 0, last = foodNames.size(); i < last; i++) {
                    FoodValues food = new FoodValues();
                    food.setValue(foodNames.get(i));
                    foodList.add(food);
                }
                onComplete.onComplete(foodList);
            }

            @Override
            public void onChildError(DatabaseError dataSnapshot) {

            }
        });
    }

    /**
     * Converts the value through its text form, so a stored number 3 becomes "3" and then 3. Text
     * that is not a whole number makes parseInt throw before the callback runs.
     */
    public void fetchBreedVersion(final CompletionCallback<Integer> database) {
        remote.fetchBreedVersion(new ChildEventHandler() {
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot) {
                database.onComplete(Integer.parseInt(String.valueOf(dataSnapshot.getValue())));
            }

            @Override
            public void onChildError(DatabaseError dataSnapshot) {

            }
        });
    }

    /**
     * Uses the same text-then-parseInt conversion as fetchBreedVersion, applied to the food
     * version.
     */
    public void fetchFoodVersion(final CompletionCallback<Integer> callback) {
        remote.fetchFoodVersion(new ChildEventHandler() {
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot) {
                callback.onComplete(Integer.parseInt(String.valueOf(dataSnapshot.getValue())));
            }

            @Override
            public void onChildError(DatabaseError dataSnapshot) {

            }
        });
    }

    /**
     * Hands the snapshot over unconverted, so the caller decides how to read it. The quantity,
     * stool quality and vaccine fetchers below follow the same pattern.
     */
    public void fetchMedicineValues(final CompletionCallback<DataSnapshot> callback) {
        remote.fetchMedicineValues(new ChildEventHandler() {
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot) {
                callback.onComplete(dataSnapshot);
            }

            @Override
            public void onChildError(DatabaseError dataSnapshot) {

            }
        });
    }

    /**
     * Registers through remote.onResume. Only Number values reach the callback, truncated by
     * intValue so that 2.9 becomes 2; any other type is silently dropped.
     */
    public void fetchNumber(final CompletionCallback<Integer> value) {
        remote.onResume(new ChildEventHandler() {
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot) {
                Object o = dataSnapshot.getValue();
                if(o instanceof Number) {
                    value.onComplete(((Number) o).intValue());
                }
            }

            @Override
            public void onChildError(DatabaseError dataSnapshot) {

            }
        });
    }

    /**
     * Registers through remote.onRefresh and maps the snapshot to a PremiumScreen. If the mapping
     * throws, the callback gets a default-constructed PremiumScreen instead, so the caller
     * receives a value either way.
     */
    public void fetchPremiumScreen(final CompletionCallback<PremiumScreen> value) {
        remote.onRefresh(new ChildEventHandler() {
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot) {
                try {
                    PremiumScreen screen = dataSnapshot.getValue(PremiumScreen.class);
                    value.onComplete(screen);
                } catch (Exception e) {
                    value.onComplete(new PremiumScreen());
                }
            }

            @Override
            public void onChildError(DatabaseError dataSnapshot) {

            }
        });
    }

    public void fetchQuantityNames(final CompletionCallback<DataSnapshot> callback) {
        remote.fetchQuantityNames(new ChildEventHandler() {
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot) {
                callback.onComplete(dataSnapshot);
            }

            @Override
            public void onChildError(DatabaseError dataSnapshot) {

            }
        });
    }

    public void fetchStoolQualityNames(final CompletionCallback<DataSnapshot> callback) {
        remote.fetchStoolQualityNames(new ChildEventHandler() {

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot) {
                callback.onComplete(dataSnapshot);
            }

            @Override
            public void onChildError(DatabaseError dataSnapshot) {

            }
        });
    }

    /**
     * Issues the same request as fetchStoolQualityNames, so the legend callback receives the stool
     * quality snapshot.
     */
    public void loadLegend(final CompletionCallback<DataSnapshot> legend) {
        fetchStoolQualityNames(legend);
    }

    public void fetchVaccineValues(final CompletionCallback<DataSnapshot> onEvent) {
        remote.fetchVaccineValues(new ChildEventHandler() {
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot) {
                onEvent.onComplete(dataSnapshot);
            }

            @Override
            public void onChildError(DatabaseError dataSnapshot) {

            }
        });
    }


    /**
     * Queues breedValuesDao().clear() on a worker thread. Calling it before syncBreeds makes the
     * clear run before the later write task, because queued AsyncTasks run in order.
     */
    public void clearBreeds(AppDatabase database) {
        new ClearBreedsTask(database).execute();
    }

    public void clearFoods(AppDatabase database) {
        new ClearFoodsTask(database).execute();
    }

    /**
     * Nothing is written until the fetch callback fires; shouldAdd false then inserts the fetched
     * rows and true updates them.
     */
    public void syncBreeds(final AppDatabase database, final boolean shouldAdd) {

        fetchBreedValues(new CompletionCallback<List<BreedValues>>() {
            @Override
            public void onComplete(List<BreedValues> rawData) {
                saveBreedValues(database, shouldAdd, rawData);
            }
        });
    }

    public void syncFoods(final AppDatabase database, final boolean shouldAdd) {
        fetchFoodValues(new CompletionCallback<List<FoodValues>>() {
            @Override
            public void onComplete(List<FoodValues> foods) {
                saveFoodValues(database, shouldAdd, foods);
            }
        });
    }

    /**
     * The two fetches run independently and may answer in either order. Each fills its own slot,
     * and whichever fills the second slot triggers the version row write.
     */
    public void syncAll(final AppDatabase database) {
        fetchFoodVersion(version -> onFoodVersion(database, version));
        fetchBreedVersion(version -> onBreedVersion(database, version));
    }

    /**
     * doInBackground writes the food rows one DAO call at a time on a worker thread, calling
     * update when shouldAdd is true and insert when it is false. The onPreExecute and
     * onPostExecute overrides only call super.
     */
    @SuppressLint("StaticFieldLeak")
    class FoodWriteTask extends AsyncTask<Object, Void, Void> {

        private List<FoodValues> foods;
        private boolean shouldAdd;
        private AppDatabase database;

        private FoodWriteTask(List<FoodValues> foods, AppDatabase database, boolean shouldAdd) {
            this.foods = foods;
            this.shouldAdd = shouldAdd;
            this.database = database;
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected Void doInBackground(final Object... params) {

            for (int i = 0; i < foods.size(); i++) {
                if(shouldAdd)
                    database.foodValuesDao().update(foods.get(i));
                else
                    database.foodValuesDao().insert(foods.get(i));
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Follows the same pattern as FoodWriteTask for breed rows, with the same update-or-insert
     * choice.
     */
    @SuppressLint("StaticFieldLeak")
    class BreedWriteTask extends AsyncTask<Object, Void, Void> {

        private List<BreedValues> breeds;
        private boolean shouldAdd;
        private AppDatabase database;

        private BreedWriteTask(List<BreedValues> breeds, AppDatabase database, boolean shouldAdd) {
            this.breeds = breeds;
            this.shouldAdd = shouldAdd;
            this.database = database;
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected Void doInBackground(final Object... params) {
            for (int i = 0; i < breeds.size(); i++) {
                if(shouldAdd)
                    database.breedValuesDao().update(breeds.get(i));
                else
                    database.breedValuesDao().insert(breeds.get(i));
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Follows the same update-or-insert pattern; the list it receives from updateVersion always
     * holds exactly one row.
     */
    @SuppressLint("StaticFieldLeak")
    class VersionWriteTask extends AsyncTask<Object, Void, Void> {

        private List<VersionContent> versions;
        private boolean shouldAdd;
        private AppDatabase database;

        private VersionWriteTask(List<VersionContent> versions, AppDatabase database, boolean shouldAdd) {
            this.versions = versions;
            this.shouldAdd = shouldAdd;
            this.database = database;
        }

        @Override
        protected Void doInBackground(final Object... params) {

            for (int i = 0; i < versions.size(); i++) {
                if(shouldAdd)
                    database.versionContentDao().update(versions.get(i));
                else
                    database.versionContentDao().insert(versions.get(i));
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Runs breedValuesDao().clear() off the main thread and returns no result.
     */
    @SuppressLint("StaticFieldLeak")
    class ClearBreedsTask extends AsyncTask<Object, Void, Void> {

        private AppDatabase database;

        private ClearBreedsTask(AppDatabase database) {
            this.database = database;
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected Void doInBackground(final Object... params) {
            this.database.breedValuesDao().clear();
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Runs foodValuesDao().clear() off the main thread and returns no result.
     */
    @SuppressLint("StaticFieldLeak")
    class ClearFoodsTask extends AsyncTask<Object, Void, Void> {

        private AppDatabase database;

        private ClearFoodsTask(AppDatabase database) {
            this.database = database;
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected Void doInBackground(final Object... params) {
            this.database.foodValuesDao().clear();
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
