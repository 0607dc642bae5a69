/*
 * Reads and writes a pet's event data through FirebaseEventsRepository: it sends comments, toggles
 * likes, and subscribes to an event and to its likes and comments. The subscription callbacks
 * convert each DataSnapshot into Like, Comment or Event objects and pass them to a
 * Manager.DataListener. Database errors are ignored, and the listener is not called. lickEvent
 * decides between adding and removing a like by checking the event's already loaded like list, so
 * that list should be kept current, for example from subscribeToLike.
 */
package com.pelnotra.dog.domain.manager;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.pelnotra.dog.domain.model.Comment;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Like;
import com.pelnotra.dog.domain.repository.Repository;
import com.pelnotra.dog.domain.repository.impl.FirebaseEventsRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventDataManager {

    public static final String TAG = EventDataManager.class.getCanonicalName();
    private static EventDataManager manager;

    private FirebaseEventsRepository eventsRepository;

    private EventDataManager() {
        eventsRepository = new FirebaseEventsRepository(ErrorManager.getInstance());
    }

    public static EventDataManager getInstance() {
        if (manager == null) {
            manager = new EventDataManager();
        }

        return manager;
    }


    public void sendComment(String petId, String eventUuid,
                            Comment comment, Manager.CompletionListener listener) {

        // The method reference adapts the CompletionListener to the repository's callback. It is
        // evaluated immediately, so a null listener throws NullPointerException here.
        eventsRepository.sendComment(petId, eventUuid, comment, listener::onComplete);
    }

    //Subscribe to event and its likes

    public void subscribeToLike(String petId, final Event event,
                                final Manager.DataListener<List<Like>> listener) {

        eventsRepository.subscribeToLike(petId, event.getEventId(), new Repository.RepositoryChangeListener() {

            @Override
            public void onDataChanged(DataSnapshot dataSnapshot) {

                //Collect all the likes
                List<Like> likeList = new ArrayList<>();

                // Each child is one like. Its key is stored as rootId, and lickEvent needs that
                // key later to remove the like. With no children, an empty list is delivered.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Like like = snapshot.getValue(Like.class);
                    like.setRootId(snapshot.getKey());
                    likeList.add(like);
                }

                listener.onDataReceived(likeList);
            }

            @Override
            public void onDataError(DatabaseError error) {

            }
        });
    }

    public void subscribeToComments(String petId, final Event event,
                                    final Manager.DataListener<List<Comment>> listener) {

        eventsRepository.subscribeToComment(petId, event.getEventId(),
                new Repository.RepositoryChangeListener() {

                    @Override
                    public void onDataChanged(DataSnapshot dataSnapshot) {

                        //Collect all the comments
                        List<Comment> commentList = new ArrayList<>();

                        // Each child is one comment, and its key is kept as rootId. An event with
                        // no comments delivers an empty list.
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            Comment comment = snapshot.getValue(Comment.class);
                            comment.setRootId(snapshot.getKey());
                            commentList.add(comment);
                        }

                        listener.onDataReceived(commentList);
                    }

                    @Override
                    public void onDataError(DatabaseError error) {

                    }
                });
    }

    /**
     * Toggles the user's like by matching user uids against event.getLikes(). Example: the likes
     * are from users A and B and the caller is B, so status becomes 1 and B's stored like is
     * removed; for a user C, the passed-in like is added instead.
     */
    public void lickEvent(String petId, FirebaseUser user, Event event,
                          Like like, Manager.CompletionListener listener) {

        //Must search like list to determine if people already liked the event
        Like finalLike = null;
        // -1 marks that no like by this user was found.
        int status = -1;
        for (int i = 0; i < event.getLikes().size(); i++) {
            if (event.getLikes().get(i).getUserUuid().equals(user.getUid())) {
                status = i;
                break;
            }
        }

        //Not liked yet: like. Otherwise the existing like is removed
        if (status == -1) {
            eventsRepository.likeEvent(petId, event.getEventId(), like, listener);
        } else {
            finalLike = event.getLikes().get(status);
            // Removal needs the like's rootId key. A like without one (for example, one not loaded
            // through subscribeToLike) is left alone, and the listener is never called.
            if (finalLike.getRootId() != null) {
                eventsRepository.likeEventDicrement(petId, event.getEventId(),
                        finalLike, listener);
            }
        }
    }

    /**
     * Rebuilds the Event by hand from the raw map, field by field, so that values stored with
     * mixed types can still be read.
     */
    public void subscribeToEvent(String petId, Event event, final Manager.DataListener<Event> listener) {
        eventsRepository.subscribeToEvent(petId, event.getEventId(), new Repository.RepositoryChangeListener() {
            @Override
            public void onDataChanged(DataSnapshot dataSnapshot) {

                Event obj = new Event();
                // A missing or empty node delivers null to the listener instead of an Event.
                HashMap<String, Object> sv = (HashMap<String, Object>) dataSnapshot.getValue();
                if (sv == null || sv.size() == 0) {
                    listener.onDataReceived(null);
                    return;
                }
                // The node key becomes the event id.
                obj.setEventId(dataSnapshot.getKey());

                if (sv.containsKey("comment")) {
                    obj.setComment((String) sv.get("comment"));
                }
                if (sv.containsKey("date")) {
                    // The date is cast straight to Long, so it must be stored as a whole number;
                    // any other type throws ClassCastException.
                    obj.setDate((Long) sv.get("date"));
                }
                if (sv.containsKey("pet")) {
                    // String.valueOf turns any stored type into text; a stored null becomes
                    // "null".
                    obj.setPet(String.valueOf(sv.get("pet")));
                }
                if (sv.containsKey("petId")) {
                    obj.setPetId(String.valueOf(sv.get("petId")));
                }

                // Numbers are parsed from toString, so Long and text values both work. A value
                // that fails to parse leaves the field unset without any error: "3" gives 3, but
                // "3.0" fails Integer.parseInt.
                if (sv.containsKey("type")) {
                    try {
                        obj.setType(Integer.parseInt(sv.get("type").toString()));
                    } catch (Exception ex) {}
                }

                if (sv.containsKey("typeV2")) {
                    try {
                        obj.setTypeV2(Integer.parseInt(sv.get("typeV2").toString()));
                    } catch (Exception ex) {}
                }

                // Double.parseDouble accepts both "36" and "36.6". A failure leaves the
                // temperature unset.
                if (sv.containsKey("temperatureCelsius")) {
                    try {
                        obj.setTemperatureCelsius(Double.parseDouble(sv.get("temperatureCelsius").toString()));
                    } catch (Exception ex) {}
                }

                if (sv.containsKey("temperatureFahrenheit")) {
                    try {
                        obj.setTemperatureFahrenheit(Double.parseDouble(sv.get("temperatureFahrenheit").toString()));
                    } catch (Exception ex) {}
                }

                if (sv.containsKey("temperatureMeasure")) {
                    try {
                        obj.setTemperatureMeasure((sv.get("temperatureMeasure")).toString());
                    } catch (Exception ex) {}
                }

                if (sv.containsKey("weightKg")) {
                    try {
                        obj.setWeightKg(Double.parseDouble(sv.get("weightKg").toString()));
                    } catch (Exception ex) {}
                }

                if (sv.containsKey("weightPound")) {
                    try {
                        obj.setWeightPound(Double.parseDouble(sv.get("weightPound").toString()));
                    } catch (Exception ex) {}
                }

                if (sv.containsKey("weightMeasure")) {
                    try {
                        obj.setWeightMeasure(sv.get("weightMeasure").toString());
                    } catch (Exception ex) {}
                }

                if (sv.containsKey("user")) {
                    obj.setUser(String.valueOf(sv.get("user")));
                }
                if (sv.containsKey("userName")) {
                    obj.setUserName(String.valueOf(sv.get("userName")));
                }
                if (sv.containsKey("customActionId")) {
                    obj.setCustomActionId(String.valueOf(sv.get("customActionId")));
                }
                if (sv.containsKey("customActionOneTimeTitle")) {
                    obj.setCustomActionOneTimeTitle(String.valueOf(sv.get("customActionOneTimeTitle")));
                }
                // The value is stored under avatarLink but set through setAvatar.
                if (sv.containsKey("avatarLink")) {
                    obj.setAvatar(String.valueOf(sv.get("avatarLink")));
                }
                if(sv.containsKey("photoEvent")) {
                    // parseBoolean is true only for "true" in any letter case; any other value
                    // gives false.
                    boolean photoevent = Boolean.parseBoolean(String.valueOf(sv.get("photoEvent")));
                    obj.setPhotoevent(photoevent);
                    if (photoevent) {
                        // A photo event has its display type forced to 11.
                        obj.setDisplayType(11);
                    }
                }

                listener.onDataReceived(obj);
            }

            @Override
            public void onDataError(DatabaseError error) {

            }
        });
    }
}
