/*
 * Forwards event, like and comment operations for a pack to one data source, and turns the
 * snapshots that source delivers into domain objects. Writes (toggleLike, addComment) pass the
 * caller's OnOkCallback through to the data source. Reads (loadComments, loadEvent, loadLikes)
 * register a ChildEventHandler whose onChildChanged rebuilds the whole result from the snapshot
 * each time it fires and hands it to the CompletionCallback, so one call can lead to many
 * deliveries. A database error on these reads is dropped and the CompletionCallback is not called.
 */
package app.dog.sync;

import app.callbacks.ChildEventHandler;
import com.google.firebase.auth.FirebaseUser;
import com.pelnotra.dog.domain.model.Comment;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Like;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;
import app.chart.PetUnitConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventRepository {

    /**
     * Created on the first getInstance call; later calls return the same object, so every caller
     * shares one data source.
     */
    private static EventRepository instance;
    /**
     * A data source with the same simple name in another package, so its type is written out in
     * full; it is built with the shared ChangeNotifier instance.
     */
    private app.data.firebase.EventRepository dataSource;

    private EventRepository() {
        this.dataSource = new app.data.firebase.EventRepository(ChangeNotifier.getInstance());
    }

    public static EventRepository getInstance() {
        if (instance == null) {
            instance = new EventRepository();
        }
        return instance;
    }

    /**
     * Adds `like` when no like on the event matches currentUser.getUid(); otherwise removes the
     * matching like. `like` is used only on the add path.
     */
    public void toggleLike(String packUuid,
                           FirebaseUser currentUser,
                           Event event,
                           Like like,
                           OnOkCallback onOkCallback) {
        boolean isLiked = false;
        Like theLike = null;
        // Stops at the first like whose user uuid equals currentUser.getUid(), so a later duplicate
        // from the same user is never looked at.
        for (int i = 0; i < event.getLikes().size(); i++) {
            if (event.getLikes().get(i).getUserUuid().equals(currentUser.getUid())) {
                isLiked = true;
                theLike = event.getLikes().get(i);
                break;
            }
        }
        // With no match the supplied like is written. With a match whose root id is null nothing
        // is written and onOkCallback is not called, because removal needs the stored key. Likes
        // read through loadLikes carry their child key as root id. Example: current uid "u1" with
        // likes from "u2" and "u1" stops at the second like and removes it.
        if (!isLiked) {
            dataSource.addLike(packUuid, event.getEventId(), like, onOkCallback);
        } else if (theLike.getRootId() != null) {
            dataSource.removeLike(packUuid, event.getEventId(), theLike, onOkCallback);
        }
    }

    public void addComment(
            String packUuid,
            String eventId,
            Comment comment,
            OnOkCallback onOkCallback
    ) {
        // The method reference turns OnOkCallback into the callback type addComment expects, and
        // calls onOk whenever the data source invokes it.
        dataSource.addComment(packUuid, eventId, comment, onOkCallback::onOk);
    }

    public void loadComments(String groupId, Event
            event, final CompletionCallback<List<Comment>> callback) {
        // Each change delivers the whole comments node. The list is rebuilt from every child in
        // snapshot order rather than patched, and an empty node yields an empty list.
        dataSource.observeComments(groupId, event.getEventId(), new ChildEventHandler() {
            @Override
            public void onChildError(DatabaseError error) {

            }

            @Override
            public void onChildChanged(DataSnapshot snapshot) {
                List<Comment> commentList = new ArrayList<>();
                for (DataSnapshot childSnapshot : snapshot.getChildren()) {
                    Comment comment = childSnapshot.getValue(Comment.class);
                    // The root id comes from each child, not from the parent snapshot.
                    comment.setRootId(childSnapshot.getKey());
                    commentList.add(comment);
                }

                callback.onComplete(commentList);
            }
        });

    }

    public void loadEvent(String groupId, Event post, CompletionCallback<Event> callback) {
            dataSource.observeEvent(groupId, post.getEventId(), new ChildEventHandler() {
                @Override
                public void onChildError(DatabaseError error) {

                }

                @Override
                public void onChildChanged(DataSnapshot snapshot) {
                    Event newEventitem = new Event();
                    // The event node is read as a raw map and copied field by field. Keys that are
                    // absent leave the matching Event field at its default.
                    HashMap result = (HashMap) snapshot.getValue();
                    // A missing node, or one with no keys, reports null to the callback instead of
                    // an empty Event.
                    if (result != null && result.size() != 0) {
                        // The event id is the node's key, not a stored field.
                        newEventitem.setEventId(snapshot.getKey());
                        if (result.containsKey("comment"))
                            newEventitem.setComment((String) result.get("comment"));
                        if (result.containsKey("date"))
                            newEventitem.setDate((Long) result.get("date"));
                        if (result.containsKey("pet"))
                            newEventitem.setPet(String.valueOf(result.get("pet")));
                        if (result.containsKey("petId"))
                            newEventitem.setPetId(String.valueOf(result.get("petId")));
                        // Number fields are read through toString and then parsed, so a value
                        // stored either as a number or as text works: 3 and "3" both give 3. A
                        // value that fails to parse is skipped and the field keeps its default,
                        // and the same holds for each try block below.
                        if (result.containsKey("type"))
                            try {
                                int value = Integer.parseInt(result.get("type").toString());
                                newEventitem.setType(value);
                            } catch (Exception ignored) {
                            }

                        if (result.containsKey("typeV2"))
                            try {
                                int value = Integer.parseInt(result.get("typeV2").toString());
                                newEventitem.setTypeV2(value);
                            } catch (Exception ignored) {
                            }
                        // Both temperature scales and the measure name are copied as stored;
                        // nothing here converts one scale into the other.
                        if (result.containsKey("temperatureCelsius"))
                            try {
                                double value = Double.parseDouble(result.get("temperatureCelsius").toString());
                                newEventitem.setTemperatureCelsius(value);
                            } catch (Exception ignored) {
                            }
                        if (result.containsKey("temperatureFahrenheit"))
                            try {
                                double value = Double.parseDouble(result.get("temperatureFahrenheit").toString());
                                newEventitem.setTemperatureFahrenheit(value);
                            } catch (Exception ignored) {
                            }
                        if (result.containsKey("temperatureMeasure"))
                            try {
                                String value = result.get("temperatureMeasure").toString();
                                newEventitem.setTemperatureMeasure(value);
                            } catch (Exception ignored) {
                            }
                        if (result.containsKey("glucose"))
                            try {
                                double value = Double.parseDouble(result.get("glucose").toString());
                                newEventitem.setGlucose(value);
                            } catch (Exception ignored) {
                            }
                        if (result.containsKey("glucoseUnit"))
                            try {
                                String value = result.get("glucoseUnit").toString();
                                newEventitem.setGlucoseUnit(value);
                            } catch (Exception ignored) {
                            }
                        if (result.containsKey("weightKg"))
                            try {
                                double value = Double.parseDouble(result.get("weightKg").toString());
                                newEventitem.setWeightKg(value);
                            } catch (Exception ignored) {
                            }
                        if (result.containsKey("weightPound"))
                            try {
                                double value = Double.parseDouble(result.get("weightPound").toString());
                                newEventitem.setWeightPound(value);
                            } catch (Exception ignored) {
                            }
                        if (result.containsKey("weightMeasure"))
                            try {
                                String value = result.get("weightMeasure").toString();
                                // Only the weight unit is passed through
                                // PetUnitConverter.normalizeWeightUnit before it is kept; the
                                // glucose and temperature units are kept as stored.
                                newEventitem.setWeightMeasure(PetUnitConverter.INSTANCE.normalizeWeightUnit(value));
                            } catch (Exception ignored) {
                            }

                        // These text fields use String.valueOf, so a stored value that is not text
                        // is kept in its string form.
                        if (result.containsKey("user"))
                            newEventitem.setUser(String.valueOf(result.get("user")));
                        if (result.containsKey("userName"))
                            newEventitem.setUserName(String.valueOf(result.get("userName")));
                        if (result.containsKey("customActionId"))
                            newEventitem.setCustomActionId(String.valueOf(result.get("customActionId")));
                        if (result.containsKey("customActionOneTimeTitle"))
                            newEventitem.setCustomActionOneTimeTitle(String.valueOf(result.get("customActionOneTimeTitle")));
                        if (result.containsKey("avatarLink"))
                            newEventitem.setAvatar(String.valueOf(result.get("avatarLink")));
                        if (result.containsKey("photoEvent")) {
                                // Boolean.parseBoolean on the string form is true only for "true"
                                // in any letter case, so a stored boolean true or the text "TRUE"
                                // marks a photo event and any other value does not.
                                boolean photoEvent = Boolean.parseBoolean(String.valueOf(result.get("photoEvent")));
                                newEventitem.setPhotoevent(photoEvent);
                                if (photoEvent) {
                                    // photo events are shown with their own display type
                                    newEventitem.setDisplayType(11);
                                }
                            }
                        callback.onComplete(newEventitem);
                    } else {
                        callback.onComplete(null);
                    }
                }
            });

    }

    public void loadLikes(String groupId, Event event, CompletionCallback<List<Like>> callback) {
        dataSource.observeLikes(groupId, event.getEventId(), new ChildEventHandler() {
            @Override
            public void onChildError(DatabaseError error) {

            }

            @Override
            public void onChildChanged(DataSnapshot snapshot) {
                // Built the same way as the comment list. Each like keeps its child key as root
                // id, which toggleLike needs before it can remove that like.
                List<Like> likeList = new ArrayList<>();
                for (DataSnapshot childSnapshot : snapshot.getChildren()) {
                    Like like = childSnapshot.getValue(Like.class);
                    like.setRootId(childSnapshot.getKey());
                    likeList.add(like);
                }

                callback.onComplete(likeList);
            }
        });
    }
}
