package app.callbacks;

/**
 * Every method reads one child of content and hands it to a ChildEventHandler; the listen methods
 * keep listening.
 */
public interface LifecycleListener {
    void fetchVaccineValues(ChildEventHandler listener);
    void fetchBreedVersion(ChildEventHandler listener);

    void fetchStoolQualityNames(ChildEventHandler callback);
    void listenBreedValues(ChildEventHandler callback);

    void listenFoodValues(ChildEventHandler listener);
    void onResume(ChildEventHandler listener);

    void onRefresh(ChildEventHandler listener);
    void fetchFoodVersion(ChildEventHandler listener);

    void fetchMedicineValues(ChildEventHandler listener);
    void fetchQuantityNames(ChildEventHandler listener);
}
