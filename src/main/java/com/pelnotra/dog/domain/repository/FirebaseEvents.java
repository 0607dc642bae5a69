/*
 * Declares operations on one event, each addressed by a pack id plus an event id: subscribing to
 * the event, its comments and its likes, sending a comment, adding or taking back a like, and
 * updating the event. Likes report through Manager.CompletionListener and the others through
 * Repository listener types, while updateEventsUserCreate takes no listener.
 */
package com.pelnotra.dog.domain.repository;

import com.pelnotra.dog.domain.manager.Manager;
import com.pelnotra.dog.domain.model.Comment;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Like;

public interface FirebaseEvents {

    void subscribeToEvent(String packId,String eventId, Repository.RepositoryChangeListener repositoryChangeListener);
    void sendComment(String packId, String eventId, Comment comment, Repository.RepositoryCompletionListener repositoryCompletionListener);
    void subscribeToComment(String packId,String eventId, Repository.RepositoryChangeListener repositoryChangeListener);
    void subscribeToLike(String packId,String eventId, Repository.RepositoryChangeListener repositoryChangeListener);
    void likeEvent(String packId,String eventId, Like like, Manager.CompletionListener completionListener);
    void likeEventDicrement(String packId,String eventId, Like like, Manager.CompletionListener completionListener);

    void updateEventsUserCreate(String packId,String eventId, Event event);
}
