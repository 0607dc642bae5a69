/*
 * Shows one pack event with its details, like and comment counters and comment list, and lets the
 * signed-in user toggle a like or post a comment. initialization reads the intent first. With an
 * "eventId" extra it loads the pack members and then the event by id from the repositories;
 * otherwise it uses the event, custom actions and members passed as JSON. Each loaded event goes
 * to onEventLoaded, which fills the header and details and subscribes to comments and likes. Those
 * callbacks rewrite the shared comments and likes lists and redraw the counters through
 * refreshCounters.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.EventTypeLookup;
import app.data.firebase.FirebasePaths;
import app.dog.sync.AuthManager;
import app.dog.sync.DatabaseRepository;
import app.dog.sync.EventRepository;
import app.ui.eventutil.EventUtilsKt;
import app.ui.eventutil.KeyboardUtils2;
import app.ui.eventutil.StyledTextFormatter;
import app.ui.eventutil.TimeFormatHelper;

import butterknife.Bind;

import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
import com.pelnotra.dog.R;
import com.pelnotra.dog.constants.EventType;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.Comment;
import com.pelnotra.dog.domain.model.CustomAction;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Like;
import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.ui.activity.HomeActivity;
import com.pelnotra.dog.ui.adapter.pack.CommentsListAdapter;

import com.pelnotra.dog.ui.activity.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.Unit;
import com.firebase.ui.storage.images.FirebaseImageLoader;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EventCommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pack id used for every repository call. It is first read from "current_group_id", and on the
     * "eventId" path it is replaced by the "packId" extra.
     */
    private String packId;


    /**
     * Chooses between the two entry paths: true means the event must be fetched by id instead of
     * taken from the "event_json" extra.
     */
    private boolean hasEventIdExtra() {
        return getIntent().hasExtra("eventId");
    }


    /**
     * These fields have no access modifier so the view binder in this package can assign them.
     * They are null before binding runs and after unbind.
     */
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(R.id.backButton)
    TextView backButton;
    @Bind(R.id.headerTitle)
    TextView headerTitle;
    @Bind(R.id.likeCounterTextView)
    TextView likeCounterTextView;
    @Bind(R.id.likeImageView)
    ImageView likeImageView;
    @Bind(R.id.commentCounterTextView)
    TextView commentCounterTextView;
    @Bind(R.id.commentImageView)
    ImageView commentImageView;
    @Bind(R.id.sendImageView)
    ImageView sendImageView;
    @Bind(R.id.commentEditText)
    EditText commentEditText;
    @Bind(R.id.eventPetNameTextView)
    TextView eventPetNameTextView;
    @Bind(R.id.eventTimeTextView)
    TextView eventTimeTextView;
    @Bind(R.id.eventInfoTextView)
    TextView eventInfoTextView;
    @Bind(R.id.eventCommentTextView)
    TextView eventCommentTextView;
    @Bind(R.id.eventImageView)
    ImageView eventImageView;
    @Bind(R.id.commentsRecyclerView)
    RecyclerView commentsRecyclerView;
    @Bind(R.id.eventPhotoImageView)
    ImageView eventPhotoImageView;
    @Bind(R.id.imageLayout)
    FrameLayout imageLayout;
    @Bind(R.id.photoLayout)
    ConstraintLayout photoLayout;
    @Bind(R.id.measuredValueTextView)
    TextView measuredValueTextView;
    @Bind(R.id.tvDuration)
    TextView tvDuration;
    @Bind(R.id.tvQuantity)
    TextView tvQuantity;
    @Bind(R.id.tvVaccineExpDate)
    TextView tvVaccineExpDate;
    @Bind(R.id.tvSpecificEventField)
    TextView tvSpecificEventField;
    @Bind(R.id.glucoseLevelTxt)
    TextView glucoseLevelTxt;

    /**
     * Set to true only on the "eventId" path, which makes back navigation restart HomeActivity
     * instead of finishing.
     */
    private boolean launchedFromPack = false;
    private Event event;
    private CommentsListAdapter commentsAdapter;
    /**
     * comments and likes drive the counters. comments is also the list the adapter displays, so
     * once the adapter exists it must be changed in place, not reassigned.
     */
    private List<Comment> comments = new ArrayList<>();
    private List<Like> likes = new ArrayList<>();
    private List<UserData> members = new ArrayList<>();
    private String currentUserName = null;
    /**
     * Stays null until it is read from the intent or loaded by loadCustomActionsThen.
     * resolveEventTitle and applyEventIcon look up custom actions by id in this list.
     */
    private List<CustomAction> customActions;

    /**
     * From a pack launch, starts HomeActivity with NEW_TASK and CLEAR_TASK so the existing task is
     * cleared and home becomes its root. Otherwise the activity just finishes and returns to its
     * caller.
     */
    private void goBack() {
        if (launchedFromPack) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * Finds the signed-in user's name by matching their uid against members, then caches it. If no
     * member matches, the cache stays null and the next call scans again. It needs a signed-in
     * user, because getCurrentUser() is dereferenced.
     */
    private String getCurrentUserName() {
        if (currentUserName == null) {
            for (UserData member : members) {
                if (AuthManager.getInstance().getCurrentUser().getUid().equals(member.getUid())) {
                    currentUserName = member.getName();
                    break;
                }
            }
        }
        return currentUserName;
    }


    /**
     * For EVENT-type events the title is chosen in this order: a one-time title, then the name of
     * the custom action with the matching id, then the generic name of the event type. Every other
     * type uses the type's name string. For example, an EVENT with no one-time title and
     * customActionId "a1" shows the name of the action with id "a1", or the EVENT type name if
     * none matches. Called only from bindEventDetails' deferred runnable, after customActions has
     * been set.
     */
    private String resolveEventTitle(int eventDisplayType, String customActionId, String customActionOneTimeTitle) {
        String eventTitle;
        if (eventDisplayType == EventType.EVENT.ordinal() && customActionOneTimeTitle != null) {
            eventTitle = customActionOneTimeTitle;
        } else if (eventDisplayType == EventType.EVENT.ordinal() && customActionId != null) {
            CustomAction customAction = null;
            for (CustomAction ca : customActions) {
                if (ca.getId().equals(customActionId)) {
                    customAction = ca;
                    break;
                }
            }
            if (customAction != null)
                eventTitle = customAction.getName();
            else
                eventTitle = getString(EventTypeLookup.INSTANCE.fromIndex(eventDisplayType).getNameStringRes());
        } else {
            eventTitle = getString(EventTypeLookup.INSTANCE.fromIndex(eventDisplayType).getNameStringRes());
        }
        return eventTitle;
    }

    /**
     * The photo area is shown only for PHOTO events with a non-empty avatar path; every other case
     * hides both the container and the image. The image is loaded from Firebase Storage under
     * "profile_images" through FirebaseImageLoader, center-cropped, with both disk and memory
     * caching allowed.
     */
    private void updateEventPhoto() {
        if (event == null || event.getAvatar() == null || event.getAvatar().isEmpty() || event.getDisplayType() != EventType.PHOTO.ordinal()) {
            photoLayout.setVisibility(View.GONE);
            eventPhotoImageView.setVisibility(View.GONE);
        } else {
            Glide.with(getApplicationContext())
                    .using(new FirebaseImageLoader())
                    .load(FirebasePaths.storageRef("profile_images", event.getAvatar()))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(eventPhotoImageView);

            photoLayout.setVisibility(View.VISIBLE);
            eventPhotoImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All binding happens inside loadCustomActionsThen, so it may run later, once custom actions
     * arrive. The runnable reads the event field at that later time, not at the time of this call.
     */
    private void bindEventDetails() {
        loadCustomActionsThen(new Runnable() {
            @Override
            public void run() {
                // PHOTO events show only the photo, so the icon area, pet name and info line are
                // hidden.
                if (event.getDisplayType() == EventType.PHOTO.ordinal()) {
                    imageLayout.setVisibility(View.GONE);
                    eventPetNameTextView.setVisibility(View.GONE);
                    eventInfoTextView.setVisibility(View.GONE);
                } else {
                    imageLayout.setVisibility(View.VISIBLE);
                }
                // Event time
                long timestampMillis = event.getDate() * 1000L;
                eventTimeTextView.setText(TimeFormatHelper.formatTime(timestampMillis));

                // Event comment
                eventCommentTextView.setText(event.getComment());
                if (event.getComment() == null || event.getComment().isEmpty())
                    eventCommentTextView.setVisibility(View.GONE);
                // Pet name
                eventPetNameTextView.setText(event.getPet());
                // Only weight, temperature and blood glucose show a measured value. Glucose also
                // shows the message from glucoseLevelMessage when it is non-empty, and hides that
                // line otherwise.
                if (event.getDisplayType() == EventType.WEIGHT.ordinal()) {
                    measuredValueTextView.setVisibility(View.VISIBLE);
                    measuredValueTextView.setText(event.weightDisplay());
                } else if (event.getDisplayType() == EventType.TEMPERATURE.ordinal()) {
                    measuredValueTextView.setVisibility(View.VISIBLE);
                    measuredValueTextView.setText(event.temperatureDisplay());
                } else if (event.getDisplayType() == EventType.BLOOD_GLUCOSE.ordinal()) {
                    measuredValueTextView.setText(event.bloodGlucoseDisplay());
                    String glucoseMessage = EventUtilsKt.glucoseLevelMessage(event);
                    if (!glucoseMessage.isEmpty()) {
                        glucoseLevelTxt.setVisibility(View.VISIBLE);
                        glucoseLevelTxt.setText(glucoseMessage);
                    } else
                        glucoseLevelTxt.setVisibility(View.GONE);
                } else {
                    measuredValueTextView.setVisibility(View.GONE);
                }
                // The mediator string is passed to StyledTextFormatter together with the resolved
                // title and the event's user name, and the formatter builds the info line.
                String eventDisplayType = getString(R.string.feed_event_with_mediator);
                // Event info
                eventInfoTextView.setText(StyledTextFormatter.INSTANCE.buildStyledText(getBaseContext(), resolveEventTitle(event.getDisplayType(), event.getCustomActionId(), event.getCustomActionOneTimeTitle()), eventDisplayType, event.getUserName()));

                // Event icon
                applyEventIcon(eventImageView, event.getDisplayType(), event.getCustomActionId());
            }
        });
    }

    /**
     * Formats the event's seconds timestamp as weekday name, month name and day number in the US
     * locale, so the header is in English whatever the device language.
     */
    private void updateHeaderDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE MMMM d", Locale.US);
        String date = dateFormat.format(Long.valueOf(event.getDate() * 1000L));
        headerTitle.setText(date);
    }

    private static void noOpComment() {
    }

    private static void noOpLike() {
    }

    /**
     * Text that is empty after trimming is rejected with an error on the field, and nothing
     * happens without an event. The input is cleared and the keyboard hidden before the write is
     * requested. The completion callback does nothing, and the local comment list changes only
     * when onCommentsLoaded runs.
     */
    private void sendComment() {
        String commentText = commentEditText.getText().toString().trim();
        if (commentText.length() == 0) {
            commentEditText.setError(getResources().getString(R.string.e_fill_the_field));
            return;
        }
        if (event == null) {
            return;
        }
        FirebaseUser user = AuthManager.getInstance().getCurrentUser();
        Comment comment = new Comment(user, commentText);
        commentEditText.setText("");
        commentEditText.clearFocus();
        KeyboardUtils2.hideSoftInput(this, commentEditText);
        EventRepository.getInstance().addComment(packId, event.getEventId(), comment, () -> noOpComment());
    }

    /**
     * Sends a toggle with a new Like built from the signed-in user. Whether that adds or removes
     * the like is decided by toggleLike, and the screen updates only through onLikesLoaded.
     */
    private void sendLike() {
        if (event == null) {
            return;
        }
        FirebaseUser firebaseUser = AuthManager.getInstance().getCurrentUser();
        Like like = new Like(firebaseUser);
        EventRepository.getInstance().toggleLike(packId, firebaseUser, event, like, () -> noOpLike());
    }

    private void onCommentClick() {

    }

    /**
     * Compares user ids ignoring case and returns false for an empty list. Each Like needs a
     * non-null user uuid, because equalsIgnoreCase is called on it.
     */
    private boolean isLikedBy(List<Like> likes, String userId) {
        for (Like like : likes) {
            if (like.getUserUuid().equalsIgnoreCase(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check for comments, comparing each comment's user id ignoring case.
     */
    private boolean isCommentedBy(List<Comment> comments, String userId) {
        for (Comment comment : comments) {
            if (comment.getUserId().equalsIgnoreCase(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any layout change of the input box scrolls the comment list back to position 0.
     */
    private void onCommentLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        commentsRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Replaces the member list in place, then fetches the event again. The comment load that
     * follows can then resolve author names from these members.
     */
    private void onMembersLoaded(Event customEvent, List<UserData> userDataList) {
        members.clear();
        members.addAll(userDataList);

        fetchEvent(customEvent);
    }

    /**
     * Returns Unit.INSTANCE so this method can serve as the Kotlin function passed to
     * showNoInternetIfOffline.
     */
    private static Unit providePlaceholder() {
        return Unit.INSTANCE;
    }

    /**
     * Stores the loaded actions, so later loadCustomActionsThen calls run at once, then runs the
     * deferred work.
     */
    private void onCustomActionsLoaded(Runnable runnable, List<CustomAction> customActionList) {
        customActions = customActionList;
        runnable.run();
    }

    /**
     * Rebuilds the shown comments in four steps: map each commenter who is a member to their name;
     * gather those members' comments by author, setting each user name; append comments whose root
     * id is not already gathered; sort by Comment's natural order. With member u1 and comments c1
     * by u1 and c2 by u9, the map is {u1}, c1 gets u1's name, and c2 is appended without a name. A
     * comment is left out if one with the same root id was taken before it.
     */
    private void onCommentsLoaded(List<Comment> commentList) {
        comments.clear();
        comments.addAll(commentList);

        Map<String, String> userNames = new HashMap<>();
        for (int i = 0; i < comments.size(); i++) {
            for (int j = 0; j < members.size(); j++) {
                if (comments.get(i).getUserId().equals(members.get(j).getUid())) {
                    userNames.put(members.get(j).getUid(), members.get(j).getName());
                }
            }
        }

        List<Comment> comments2 = new ArrayList<>();
        for (Map.Entry<String, String> entry : userNames.entrySet()) {
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getUserId().equals(entry.getKey())) {
                    Comment comment = comments.get(i);
                    comment.setUserName(entry.getValue());
                    comments2.add(comment);
                }
            }
        }

        // Add the comments that were not matched to a member
        for (int i = 0; i < comments.size(); i++) {
            if (!containsRootId(comments2, comments.get(i))) {
                comments2.add(comments.get(i));
            }
        }

        // Refills the list object the adapter holds, which is why clear and addAll are used
        // instead of assigning a new list.
        comments.clear();
        comments.addAll(comments2);
        Collections.sort(comments);
        commentsAdapter.notifyDataSetChanged();
        // Only shows the list here. Hiding it when there are no comments is done in
        // updateCommentUi, through refreshCounters.
        if (comments.size() > 0) {
            commentsRecyclerView.setVisibility(View.VISIBLE);
        }
        refreshCounters();

    }

    /**
     * Redraws both counters for the signed-in user, so it needs a current user with a uid.
     */
    private void refreshCounters() {
        String currentUserId = AuthManager.getInstance().getCurrentUser().getUid();
        updateLikeUi(currentUserId);
        updateCommentUi(currentUserId);
    }

    /**
     * A null event means nothing could be loaded, so the screen leaves through the back path.
     * Otherwise the event becomes current, and the header, details, comment and like subscriptions
     * and photo are all set up from it.
     */
    private void onEventLoaded(Event eventData) {
        if (eventData == null) {
            // Nothing to show
            onBackPressed();
            return;
        }
        event = eventData;
        updateHeaderDate();
        bindEventDetails();
        subscribeComments(packId, event);
        subscribeLikes(packId, event);
        updateEventPhoto();
    }

    /**
     * Copies the likes into the shared list, stores that list on the event given at subscription
     * time, and then redraws the counters.
     */
    private void onLikesLoaded(Event customEvent, List<Like> likesList) {
        likes.clear();
        likes.addAll(likesList);
        customEvent.setLikes(likes);
        refreshCounters();
    }

    /**
     * Reads the JSON extras with Gson. Custom actions are parsed only when "event_json" is
     * present. members is replaced with a new list here, before the adapter exists.
     */
    private void readIntentExtras() {
        Gson gson = new Gson();
        String eventJson = getIntent().getExtras().getString("event_json");
        if (eventJson != null) {
            Type type = new TypeToken<Event>() {
            }.getType();
            event = gson.fromJson(eventJson, type);
        }

        String customActionsJson = getIntent().getExtras().getString("custom_list_json");
        if (eventJson != null) {
            Type customActionsType = new TypeToken<List<CustomAction>>() {
            }.getType();
            customActions = gson.fromJson(customActionsJson, customActionsType);
        }

        if (eventJson != null && event != null && event.getComments() != null) {
            event.getLikes();
        }

        packId = getIntent().getExtras().getString("current_group_id");

        String membersString = getIntent().getExtras().getString("members_list_json");
        if (membersString != null) {
            Type type = new TypeToken<List<UserData>>() {
            }.getType();
            members = gson.fromJson(membersString, type);
            getCurrentUserName();
        }

        // Without an id to fetch by, the event's own comment and like lists become the screen's
        // lists. The event must therefore be present, and the adapter created later wraps the
        // event's comment list.
        if (!hasEventIdExtra()) {
            comments = event.getComments();
            likes = event.getLikes();
        }
        updateEventPhoto();
    }

    /**
     * If custom actions are already known, the work runs now. Otherwise they are loaded for the
     * pack, and the work runs from onCustomActionsLoaded when they arrive.
     */
    private void loadCustomActionsThen(Runnable runnable) {
        if (customActions == null) {
            DatabaseRepository.getInstance().loadCustomActions(packId, customActionsList -> onCustomActionsLoaded(runnable, customActionsList));
        } else {
            runnable.run();
        }
    }

    /**
     * The comment UI has four states. No comments: outline icon, and both counter and list hidden.
     * User commented and there are several: filled icon with a white counter. Only comment is the
     * user's own: filled icon, no counter. User has not commented: outline icon with a counter in
     * the primary color. For example, 3 comments with one by the user give the filled icon and a
     * white "3".
     */
    private void updateCommentUi(String currentUserId) {
        if (comments != null) {
            commentCounterTextView.setText(String.valueOf(comments.size()));

            commentImageView.setImageDrawable(isCommentedBy(comments, currentUserId) ? getResources().getDrawable(R.drawable.topicfill) : getResources().getDrawable(R.drawable.topic));

            if (comments.size() == 0) {
                commentImageView.setImageDrawable(getResources().getDrawable(R.drawable.topic));
                commentCounterTextView.setVisibility(View.GONE);
            } else if (isCommentedBy(comments, currentUserId) && comments.size() > 1) {
                commentCounterTextView.setText(String.valueOf(comments.size()));
                commentCounterTextView.setTextColor(getResources().getColor(R.color.md_white_1000));
                commentCounterTextView.setVisibility(View.VISIBLE);
                commentImageView.setImageDrawable(getResources().getDrawable(R.drawable.topicfill));
            } else if (isCommentedBy(comments, currentUserId) && comments.size() == 1) {
                commentCounterTextView.setVisibility(View.GONE);
                commentImageView.setImageDrawable(getResources().getDrawable(R.drawable.topicfill));
            } else if (!isCommentedBy(comments, currentUserId)) {
                commentImageView.setImageDrawable(getResources().getDrawable(R.drawable.topic));
                commentCounterTextView.setVisibility(View.VISIBLE);
                commentCounterTextView.setTextColor(getResources().getColor(R.color.primary));
            }

            // List visibility depends on the count alone, and a count of zero also forces the
            // counter hidden.
            if (comments.size() == 0) {
                commentsRecyclerView.setVisibility(View.GONE);
                commentCounterTextView.setVisibility(View.GONE);
            } else {
                commentsRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Likes use the same four states with heart icons. Zero hides the counter. The user's like
     * among several shows heartfill and a white count. The user's single like shows heartfill with
     * no count. Otherwise the outline heart is shown with a count in the primary color.
     */
    private void updateLikeUi(String currentUserId) {
        if (likes != null) {
            likeCounterTextView.setText(String.valueOf(likes.size()));

            if (likes.size() == 0) {
                likeImageView.setImageDrawable(getResources().getDrawable(R.drawable.heart));
                likeCounterTextView.setVisibility(View.GONE);
            } else if (isLikedBy(likes, currentUserId) && likes.size() > 1) {
                likeCounterTextView.setText(String.valueOf(likes.size()));
                likeCounterTextView.setTextColor(getResources().getColor(R.color.md_white_1000));
                likeCounterTextView.setVisibility(View.VISIBLE);
                likeImageView.setImageDrawable(getResources().getDrawable(R.drawable.heartfill));
            } else if (isLikedBy(likes, currentUserId) && likes.size() == 1) {
                likeCounterTextView.setVisibility(View.GONE);
                likeImageView.setImageDrawable(getResources().getDrawable(R.drawable.heartfill));
            } else if (!isLikedBy(likes, currentUserId)) {
                likeImageView.setImageDrawable(getResources().getDrawable(R.drawable.heart));
                likeCounterTextView.setVisibility(View.VISIBLE);
                likeCounterTextView.setText(String.valueOf(likes.size()));
                likeCounterTextView.setTextColor(getResources().getColor(R.color.primary));
            }
        }
    }

    /**
     * For EVENT types with a custom action id, uses that action's category color as both tint and
     * stroke, and its icon. If customActions is still null, it returns and leaves the icon as it
     * was. If no action matches, or for other types, it uses the type's default drawable with no
     * tint and the type's color as stroke. The stroke is always drawn on the eventImageView field.
     */
    private void applyEventIcon(final ImageView imageView, final int eventDisplayType, final String customActionId) {

        CustomAction customAction = null;
        Context context = DogLogApplication.getAppContext();

        if (eventDisplayType == EventType.EVENT.ordinal() && customActionId != null) {
            if (customActions == null) {
                return;
            }
            for (CustomAction ca : customActions) {
                if (ca.getId().equals(customActionId)) {
                    customAction = ca;
                    break;
                }
            }
            if (customAction != null) {
                imageView.clearColorFilter();
                int color = ContextCompat.getColor(context, customAction.getCategoryEnum().colorId);
                imageView.setColorFilter(color);
                imageView.setImageDrawable(ContextCompat.getDrawable(context, customAction.getIconTypeEnum().eventDrawableId));
                setIconStroke(eventImageView, color);
                return;
            }
        }

        imageView.clearColorFilter();
        imageView.setImageDrawable(ContextCompat.getDrawable(context, EventTypeLookup.INSTANCE.fromIndex(eventDisplayType).getEventDrawableRes()));
        setIconStroke(eventImageView, ContextCompat.getColor(context, EventTypeLookup.INSTANCE.fromIndex(eventDisplayType).getEventColorRes()));
    }

    /**
     * The view's background must be a GradientDrawable, or the cast throws. Sets a 2-pixel outline
     * in the given color.
     */
    public void setIconStroke(ImageView eventImageView, int color) {
        ((GradientDrawable) eventImageView.getBackground()).setStroke(2 /*width*/, color);
    }

    /**
     * Passes each comment list delivered for the event to onCommentsLoaded.
     */
    private void subscribeComments(String groupUuid, Event event) {
        EventRepository.getInstance().loadComments(groupUuid, event, commentList -> onCommentsLoaded(commentList));
    }

    /**
     * Asks the repository for the event in this pack; the result, possibly null, goes to
     * onEventLoaded.
     */
    private void fetchEvent(Event event) {
        EventRepository.getInstance().loadEvent(packId, event, eventData -> onEventLoaded(eventData));
    }

    /**
     * Likes are delivered together with the event object given here, and onLikesLoaded writes them
     * onto it.
     */
    private void subscribeLikes(String groupUuid, Event event) {
        EventRepository.getInstance().loadLikes(groupUuid, event, likes1 -> onLikesLoaded(event, likes1));
    }

    /**
     * Inflates the screen layout with no parent, using the inflater from BaseActivity.
     */
    @Override
    protected View getLayoutRes() {
        return inflater.inflate(R.layout.activity_event_comment, null);
    }

    /**
     * Linear search comparing root ids with equals. Each listed comment's root id must be
     * non-null.
     */
    private boolean containsRootId(List<Comment> comments, Comment comment) {
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getRootId().equals(comment.getRootId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The order of steps matters. Extras are read first, so that packId, event, comments and likes
     * exist. refreshCounters then draws the counters from those lists. The adapter is created
     * after that and holds the comments list current at that moment.
     */
    @Override
    protected void initialization() {
        readIntentExtras();
        backButton.setOnClickListener(this);

        refreshCounters();

        likeImageView.setOnClickListener(this);
        likeCounterTextView.setOnClickListener(this);
        commentImageView.setOnClickListener(this);
        commentCounterTextView.setOnClickListener(this);
        sendImageView.setOnClickListener(this);
        commentsAdapter = new CommentsListAdapter(this, comments);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentsRecyclerView.setLayoutManager(layoutManager);
        commentsRecyclerView.setAdapter(commentsAdapter);
        commentEditText.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                -> onCommentLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

        // Switches the send icon to its active image whenever the trimmed text is non-empty, and
        // back to the plain image otherwise.
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    sendImageView.setImageDrawable(getResources().getDrawable(R.drawable.sendbuttonactive));
                } else {
                    sendImageView.setImageDrawable(getResources().getDrawable(R.drawable.sendbutton));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        // On the id path, builds an Event holding only the id, fetches it right away, and fetches
        // again once members arrive. On the extras path, fills the views from the passed event
        // directly and also fetches it from the repository.
        if (hasEventIdExtra()) {
            String eventUuid = getIntent().getStringExtra("eventId");
            packId = getIntent().getStringExtra("packId");
            launchedFromPack = true;

            final Event customEvent = new Event();
            customEvent.setEventId(eventUuid);
            DatabaseRepository.getInstance().loadMembers(packId, userDataList -> onMembersLoaded(customEvent, userDataList));
            fetchEvent(customEvent);
        } else {
            updateHeaderDate();
            fetchEvent(event);
            eventPetNameTextView.setText(event.getPet());
            EventUtilsKt.showFeedDuration(tvDuration, event);
            EventUtilsKt.showQuantity(tvQuantity, event);
            EventUtilsKt.showVaccineExpiration(tvVaccineExpDate, event);
            EventUtilsKt.showEventDetail(tvSpecificEventField, event);
            bindEventDetails();
        }
        // The offline notice check runs on both paths.
        EventUtilsKt.showNoInternetIfOffline(this, () -> providePlaceholder());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * System back uses the same navigation as the header back button.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * The like icon and count both toggle the like, the comment icon and count go to
     * onCommentClick, and the send icon posts the comment.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                goBack();
                break;
            case R.id.likeImageView:
            case R.id.likeCounterTextView:
                sendLike();
                break;
            case R.id.commentImageView:
            case R.id.commentCounterTextView:
                onCommentClick();
                break;
            case R.id.sendImageView:
                sendComment();
        }
    }
}
