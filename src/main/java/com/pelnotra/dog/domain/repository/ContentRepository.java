/*
 * Declares the shared content store for two parallel lists, breed names and food brand names. Each
 * list has a change subscription, a list write, a version bump and a version read through a
 * listener, and a synchronous getter returns the current list.
 */
package com.pelnotra.dog.domain.repository;

import java.util.List;

public interface ContentRepository {

    void subscribeBreedContent(Repository.RepositoryChangeListener repositoryChangeListener);
    void addBreedContent(List<String> breedData);
    void increaseBreedVersionContent(int version);
    void getBreedContentVer(Repository.RepositoryChangeListener repositoryChangeListener);




    void subscribeFoodContent(Repository.RepositoryChangeListener repositoryChangeListener);
    void addFoodBrandContent(List<String> foodBrandContent);
    void increaseFoodBrandContent(int version);
    void getFoodBrandContentVer(Repository.RepositoryChangeListener repositoryChangeListener);


    void getQuantityNames(Repository.RepositoryChangeListener repositoryChangeListener);
    List <String> getBreedContent ();
    List <String> getFoodBrandContent ();





}
