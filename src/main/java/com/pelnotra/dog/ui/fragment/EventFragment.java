/*
 * Builds a screen of event buttons in five category grids: diet, outdoors, care, medicine and
 * custom. Each grid shows one list field through an adapter built on that same list. onViewCreated
 * sets up the partner button, fills the built-in previews once, attaches the grids and subscribes
 * to pets and custom actions. Custom-action updates add or remove previews and refresh only the
 * adapters that changed. Clicking a preview either opens the premium screen or opens the confirm
 * screen, and an OK result from that screen starts an in-app review request. Long-clicking a
 * custom preview asks whether to disable that action in the database.
 */
package com.pelnotra.dog.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.dog.ui.adapter.pack.EventPreviewsAdapter;

import binding.FragmentEventBinding;
import binding.PartnerLogoBinding;

import kotlin.collections.CollectionsKt;

import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.pelnotra.dog.R;
import com.pelnotra.dog.constants.EventType;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.CustomAction;
import com.pelnotra.dog.domain.model.Pet;
import com.pelnotra.dog.domain.model.event.ActionCategoryType;
import com.pelnotra.dog.domain.model.event.ReusableCustomActionIconType;
import com.pelnotra.dog.domain.model.partner.PartnerModel;
import com.pelnotra.dog.ui.activity.ConfirmEventActivity;
import com.pelnotra.dog.ui.activity.PremiumActivity;
import com.pelnotra.dog.ui.view.EventCategoryHeaderView;

import app.ui.eventutil.FragmentUtilsKt;
import app.ui.eventutil.ViewExtensionsKt;

import app.data.firebase.FirebasePaths;

import com.bumptech.glide.Glide;

import kotlin.NoWhenBranchMatchedException;

import navigation.Navigator;

import com.pelnotra.dog.ui.model.EventUi;

import app.dog.sync.AppPreferences;
import app.dog.sync.DatabaseRepository;
import app.dog.sync.PartnerRepository;

import com.firebase.ui.storage.images.FirebaseImageLoader;

import app.util.Dialogs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class EventFragment extends Fragment implements EventPreviewsAdapter.OnItemClickListener {
    /**
     * The static Companion is the factory entry point; createInstance simply returns a new
     * fragment.
     */
    public static final Companion Companion = new Companion();
    /**
     * Stays null when onCreate has no context, and then requestReview does nothing.
     */
    private ReviewManager reviewManager;
    /**
     * Non-null only from onCreateView until onDestroyView; getBinding throws outside that window.
     */
    private FragmentEventBinding binding;
    /**
     * Replaced with a fresh copy of the subscribed data on every pets update.
     */
    private final ArrayList<Pet> pets = new ArrayList<>();
    /**
     * The category lists belong to the fragment, not the view, so their contents survive view
     * recreation. Each adapter holds its list by reference, so code here mutates the list and then
     * calls refresh on that adapter.
     */
    private final ArrayList<EventUi> dietEvents = new ArrayList<>();
    private final ArrayList<EventUi> outdoorsEvents = new ArrayList<>();
    private final ArrayList<EventUi> careEvents = new ArrayList<>();
    private final ArrayList<EventUi> medicineEvents = new ArrayList<>();
    private final ArrayList<EventUi> customEvents = new ArrayList<>();
    /**
     * Field initializers run in declaration order, so the lists exist before these adapters
     * receive them; each adapter reports clicks back to this fragment.
     */
    private final EventPreviewsAdapter dietAdapter = new EventPreviewsAdapter(dietEvents, this);
    private final EventPreviewsAdapter outdoorsAdapter = new EventPreviewsAdapter(outdoorsEvents, this);
    private final EventPreviewsAdapter careAdapter = new EventPreviewsAdapter(careEvents, this);
    private final EventPreviewsAdapter medicineAdapter = new EventPreviewsAdapter(medicineEvents, this);
    private final EventPreviewsAdapter customAdapter = new EventPreviewsAdapter(customEvents, this);

    /**
     * Read once when the fragment is constructed and may be null, in which case setupPartnerButton
     * hides the partner area.
     */
    private final PartnerModel partner = PartnerRepository.instance.getNextPartner();

    // After returning from the premium screen, unlock the locked medical events
    private final ActivityResultLauncher<Intent> premiumLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Only items that are locked now are collected, and each is then set to the inverse of
            // the stored premium flag, so they stay locked if the purchase has not changed that
            // flag.
            ArrayList<EventUi> lockedEvents = new ArrayList<>();
            for (EventUi event : medicineEvents) {
                if (event.isLocked()) {
                    lockedEvents.add(event);
                }
            }

            Iterator<EventUi> iterator = lockedEvents.iterator();

            while (iterator.hasNext()) {
                EventUi event = iterator.next();
                boolean isPremium = this.isPremiumUser();
                event.setLocked(!isPremium);
            }

            // Refreshes the medicine grid on every OK result, even when no item changed.
            this.medicineAdapter.refresh();
        }
    });

    /**
     * Scrolls the outer scroll view so the target grid's bottom edge sits one and a half preview
     * heights below the top of the scroll position. For example, a bottom of 2000 px and a preview
     * size of 200 px gives scrollTo(0, 1700); the cast to int truncates any fraction.
     */
    private static final void scrollToBottomOfRecycler(RecyclerView targetView, EventFragment fragment) {
        int totalScrollY = targetView.getBottom() - (int) (fragment.getResources().getDimensionPixelSize(R.dimen.pack_event_preview_size) * 1.5);
        fragment.getBinding().scrollView.scrollTo(0, totalScrollY);
    }

    private final void setupPartnerButton() {
        PartnerLogoBinding partnerBinding = this.getBinding().adContainer;
        // Premium users and the case with no partner both get the partner area hidden instead of
        // filled.
        if (this.isPremiumUser() || this.partner == null) {
            ConstraintLayout root = partnerBinding.getRoot();
            ViewExtensionsKt.hide(root);
        } else {
            partnerBinding.textView.setText(this.partner.getTextShort());
            // A logo is loaded from the profile_images folder of Firebase Storage only when the
            // partner's logo name is non-empty; otherwise the image view keeps whatever the layout
            // gives it.
            int logoLength = this.partner.getLogo().length();
            boolean hasLogo = false;
            if (logoLength > 0) {
                hasLogo = true;
            }

            if (hasLogo) {
                Glide.with(this.getContext()).using(new FirebaseImageLoader()).load(FirebasePaths.storageRef("profile_images", this.partner.getLogo())).into(partnerBinding.logoImageView);
            }

            // Color.parseColor throws IllegalArgumentException when the button color string is not
            // in a form it accepts, such as #RRGGBB.
            int color = Color.parseColor(this.partner.getButtonColor());
            partnerBinding.partnerButton.setBackgroundTintList(ColorStateList.valueOf(color));
            View partnerButton = partnerBinding.partnerButton;
            // A fresh map is made each time the button is set up; PartnerClickListener stores in
            // it the last click time for each view id to drop rapid repeat clicks.
            Map clickTimes = new LinkedHashMap<>();
            partnerButton.setOnClickListener(new PartnerClickListener(clickTimes, partnerButton, this));
        }

    }

    private final void subscribeToPetsAndActions() {
        // The subscriber stores a copy of the delivered pets rather than the delivered collection
        // itself.
        DogLogApplication.getGroupContainer().subscribeToPets(data -> {
            this.pets.clear();
            this.pets.addAll((Collection) CollectionsKt.toList((Iterable) data));
        });
        // Custom actions go to updateCustomActions, which ignores deliveries while the fragment is
        // not added.
        DogLogApplication.getGroupContainer().subscribeToCustomActions(this::updateCustomActions);
    }

    /**
     * Builds the built-in previews. The order of the add calls is the order in each grid. Diet and
     * outdoors get 3 items each and care gets 4, so their grids have no full-width row; medicine
     * gets 5, so blood glucose takes both columns. Vaccine and blood glucose are locked unless the
     * user is premium.
     */
    private final void createEventItems() {
        // Diet
        EventUi food = new EventUi(EventType.FOOD.ordinal(),
                this.getString(R.string.event_food),
                FragmentUtilsKt.resolveDrawable(this, R.drawable.f3));
        EventUi treat = new EventUi(EventType.TREAT.ordinal(),
                this.getString(R.string.event_treat),
                FragmentUtilsKt.resolveDrawable(this, R.drawable.f2));
        EventUi water = new EventUi(EventType.WATER.ordinal(),
                this.getString(R.string.event_water),
                FragmentUtilsKt.resolveDrawable(this, R.drawable.ic_event_water));
        dietEvents.add(food);
        dietEvents.add(treat);
        dietEvents.add(water);

        // Outdoors
        EventUi walk = new EventUi(EventType.WALK.ordinal(),
                this.getString(R.string.event_walk),
                FragmentUtilsKt.resolveDrawable(this, R.drawable.od1));
        EventUi pee = new EventUi(EventType.PEE.ordinal(),
                this.getString(R.string.event_pee),
                FragmentUtilsKt.resolveDrawable(this, R.drawable.od2));
        EventUi poop = new EventUi(EventType.POOP.ordinal(),
                this.getString(R.string.event_poop),
                FragmentUtilsKt.resolveDrawable(this, R.drawable.od3));
        outdoorsEvents.add(walk);
        outdoorsEvents.add(pee);
        outdoorsEvents.add(poop);

        // Care
        EventUi teeth = new EventUi(EventType.TEETH_BRUSHING.ordinal(),
                this.getString(R.string.event_teeth_brushing),
                FragmentUtilsKt.resolveDrawable(this, R.drawable.toothbrush));
        EventUi grooming = new EventUi(EventType.GROOMING.ordinal(),
                this.getString(R.string.event_grooming),
                FragmentUtilsKt.resolveDrawable(this, R.drawable.brush));
        EventUi training = new EventUi(EventType.TRAINING.ordinal(),
                this.getString(R.string.event_training),
                FragmentUtilsKt.resolveDrawable(this, R.drawable.training));
        EventUi sleep = new EventUi(EventType.SLEEP.ordinal(),
                this.getString(R.string.event_sleep),
                FragmentUtilsKt.resolveDrawable(this, R.drawable.ic_event_sleep));
        careEvents.add(teeth);
        careEvents.add(grooming);
        careEvents.add(training);
        careEvents.add(sleep);

        // Medicine
        EventUi medicine = new EventUi(EventType.MEDICINE.ordinal(),
                this.getString(R.string.event_medicine),
                FragmentUtilsKt.resolveDrawable(this, R.drawable.ic_pill));
        EventUi vaccine = new EventUi(EventType.VACCINE.ordinal(),
                this.getString(R.string.event_vaccine),
                FragmentUtilsKt.resolveDrawable(this, R.drawable.ic_vaccine));
        vaccine.setLocked(!this.isPremiumUser());
        EventUi weight = new EventUi(EventType.WEIGHT.ordinal(),
                this.getString(R.string.event_weight),
                FragmentUtilsKt.resolveDrawable(this, R.drawable.ic_weight));
        EventUi temperature = new EventUi(EventType.TEMPERATURE.ordinal(),
                this.getString(R.string.event_temperature),
                FragmentUtilsKt.resolveDrawable(this, R.drawable.ic_temperature));
        EventUi blood_glucose = new EventUi(EventType.BLOOD_GLUCOSE.ordinal(),
                this.getString(R.string.event_blood_glucose),
                FragmentUtilsKt.resolveDrawable(this, R.drawable.ic_blood_glucose));
        blood_glucose.setLocked(!this.isPremiumUser());
        medicineEvents.add(medicine);
        medicineEvents.add(vaccine);
        medicineEvents.add(weight);
        medicineEvents.add(temperature);
        medicineEvents.add(blood_glucose);
    }

    /**
     * Attaches a two-column grid whose span lookup reads the same list the adapter shows, so spans
     * follow later adds and removes once the adapter refreshes.
     */
    private final void setupRecyclerView(RecyclerView recyclerView, EventPreviewsAdapter adapter, List<? extends EventUi> events) {
        Context context = this.getContext();
        // if context is not a valid context, don't execute the rest of the function
        if (null == context) {
            return;
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            // The lookup keeps a reference to the list, not a copy, so an odd or even count is
            // judged on the current contents.
            GridLayoutManager.SpanSizeLookup spanSizeLookup = (GridLayoutManager.SpanSizeLookup) (new CategorySpanSizeLookup(events));
            layoutManager.setSpanSizeLookup(spanSizeLookup);
            recyclerView.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
            recyclerView.setAdapter((RecyclerView.Adapter) adapter);
        }
    }

    /**
     * An empty diet list marks the built-in previews as not yet created. Because the lists outlive
     * the view, this check stops a recreated view from adding the built-ins a second time; the
     * grids are still reattached on every call.
     */
    private final void initRecyclerViews() {
        if (this.dietEvents.isEmpty()) {
            createEventItems();
        }
        setupRecyclerView(getBinding().dietEventsRecyclerView, this.dietAdapter, this.dietEvents);
        setupRecyclerView(getBinding().outdoorsEventsRecyclerView, this.outdoorsAdapter, this.outdoorsEvents);
        setupRecyclerView(getBinding().careEventsRecyclerView, this.careAdapter, this.careEvents);
        setupRecyclerView(getBinding().medicineEventsRecyclerView, this.medicineAdapter, this.medicineEvents);
        setupRecyclerView(getBinding().customEventsRecyclerView, this.customAdapter, this.customEvents);
    }

    /**
     * Asks the review manager for review info and hands the finished task to
     * onReviewInfoRequested; nothing happens if onCreate had no context.
     */
    private final void requestReview() {
        ReviewManager manager = this.reviewManager;
        Task<ReviewInfo> request = manager != null ? manager.requestReviewFlow() : null;
        if (request != null) {
            request.addOnCompleteListener(task -> this.onReviewInfoRequested(task));
        }

    }

    /**
     * On success, the review flow is launched only while the fragment still has an activity and a
     * manager, and the launch result is ignored. On failure, the rate dialog is shown instead.
     */
    private final void onReviewInfoRequested(Task<ReviewInfo> request) {
        if (request.isSuccessful()) {
            ReviewInfo reviewInfo = request.getResult();
            FragmentActivity activity = this.getActivity();
            Task<Void> launchTask = null;
            if (activity != null) {
                ReviewManager manager = this.reviewManager;
                if (manager != null) {
                    launchTask = manager.launchReviewFlow(activity, reviewInfo);
                }
            }
            if (launchTask != null) {
                launchTask.addOnCompleteListener(task -> {
                });
            }
        } else {
            // In-app review is unavailable, ask through a dialog instead
            this.showRateDialog();
        }

    }

    /**
     * Only the positive button acts, opening the Play Store; the negative and neutral buttons just
     * close the dialog.
     */
    private final void showRateDialog() {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this.requireContext());
        dialogBuilder.setTitle(R.string.rate_app_title).setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_btn_pos, (dialog, which) -> Navigator.getInstance().openPlayStore(this.getContext()))
                .setNegativeButton(R.string.rate_btn_neg, (dialog, which) -> {
                })
                .setNeutralButton(R.string.rate_btn_nut, (dialog, which) -> {
                }).show();
    }

    /**
     * Runs only while the fragment is added. It walks all actions first, recording per category
     * whether a list was touched, and refreshes each changed adapter once after the loop rather
     * than per action.
     */
    private final void updateCustomActions(List<? extends CustomAction> actions) {
        if (this.isAdded()) {
            boolean dietChanged = false;
            boolean outdoorsChanged = false;
            boolean careChanged = false;
            boolean medicineChanged = false;
            boolean customChanged = false;

            for (CustomAction action : actions) {
                // Lookup and removal use previews built from the id alone, so they match only if
                // EventUi equality compares ids. An id already present in any list is left
                // where it is, even if its category now differs.
                boolean exists = this.isEventSelected(action != null ? action.getId() : null);
                // Only an explicit FALSE counts as disabled; a null enabled value is treated as
                // enabled.
                boolean disabled = action != null && Objects.equals(action.getEnabled(), Boolean.FALSE);
                if (disabled) {
                    // Disabled actions are removed from their category
                    if (!exists) {
                        // A disabled action that is in no list needs no removal.
                        continue;
                    }
                    EventUi removedPreview = new EventUi(action.getId());
                    ActionCategoryType category = action.getCategoryEnum();
                    if (category == null) {
                        continue;
                    }

                    // The category flag is set even if the id sits in a different category's list
                    // and this remove finds nothing, so that adapter still refreshes.
                    switch (category) {
                        case DIET:
                            dietEvents.remove(removedPreview);
                            dietChanged = true;
                            break;
                        case OUTDOORS:
                            outdoorsEvents.remove(removedPreview);
                            outdoorsChanged = true;
                            break;
                        case CARE:
                            careEvents.remove(removedPreview);
                            careChanged = true;
                            break;
                        case MEDICAL:
                            medicineEvents.remove(removedPreview);
                            medicineChanged = true;
                            break;
                        case CUSTOM:
                            customEvents.remove(removedPreview);
                            customChanged = true;
                            break;
                    }
                } else {
                    // An enabled action whose id is already shown in any category is skipped, so a
                    // preview is never duplicated across lists.
                    if (exists) {
                        continue;
                    }
                    EventUi newPreview = this.createCustomEventPreview(action);
                    ActionCategoryType category;
                    if (action != null) {
                        category = action.getCategoryEnum();
                    } else {
                        category = null;
                    }

                    // An action with no category enum gets a preview built but never added to any
                    // grid.
                    if (category != null) {
                        switch (category) {
                            case DIET:
                                if (!dietEvents.contains(newPreview)) {
                                    dietEvents.add(newPreview);
                                    dietChanged = true;
                                }
                                break;
                            case OUTDOORS:
                                if (!outdoorsEvents.contains(newPreview)) {
                                    outdoorsEvents.add(newPreview);
                                    outdoorsChanged = true;
                                }
                                break;
                            case CARE:
                                if (!this.careEvents.contains(newPreview)) {
                                    this.careEvents.add(newPreview);
                                    careChanged = true;
                                }
                                break;
                            case MEDICAL:
                                if (!this.medicineEvents.contains(newPreview)) {
                                    this.medicineEvents.add(newPreview);
                                    medicineChanged = true;
                                }
                                break;
                            case CUSTOM:
                                if (!this.customEvents.contains(newPreview)) {
                                    this.customEvents.add(newPreview);
                                    customChanged = true;
                                }
                                break;
                        }
                    }
                }
            }

            if (dietChanged) {
                this.dietAdapter.refresh();
            }

            if (outdoorsChanged) {
                this.outdoorsAdapter.refresh();
            }

            if (careChanged) {
                this.careAdapter.refresh();
            }

            if (medicineChanged) {
                this.medicineAdapter.refresh();
            }

            // The custom header's visibility is recomputed only when the custom list changed in
            // this pass, shown for one or more items and hidden for none.
            if (customChanged) {
                EventCategoryHeaderView header = this.getBinding().customActionsHeader;
                ViewExtensionsKt.setVisible(header, this.customEvents.size() > 0);
                this.customAdapter.refresh();
            }
        }
    }

    /**
     * Only writes the disabled state to the database for the current group. The local lists are
     * untouched here, and the preview leaves its grid when updateCustomActions later receives that
     * action with enabled set to false.
     */
    private static final void deleteCustomEvent(EventUi eventPreview) {
        DatabaseRepository.getInstance().disableCustomAction(DogLogApplication.getGroupContainer().getGroupId(), eventPreview.getCustomActionId());
    }

    /**
     * Static accessor through which PartnerClickListener reads the partner chosen for this
     * fragment.
     */
    public static final PartnerModel getPartner(EventFragment fragment) {
        return fragment.partner;
    }

    /**
     * Builds a preview from the id alone and checks the five lists in turn, returning at the first
     * hit; a null id is never found.
     */
    private final boolean isEventSelected(String action) {
        if (action != null) {
            EventUi eventPreview = new EventUi(action);
            if (dietEvents.contains(eventPreview)) {
                return true;
            }
            if (outdoorsEvents.contains(eventPreview)) {
                return true;
            }
            if (careEvents.contains(eventPreview)) {
                return true;
            }
            if (medicineEvents.contains(eventPreview)) {
                return true;
            }
            return customEvents.contains(eventPreview);
        } else {
            return false;
        }
    }

    /**
     * Objects.requireNonNull throws NullPointerException when called with no view, for example
     * from the delayed scroll after the view is destroyed.
     */
    private final FragmentEventBinding getBinding() {
        return Objects.requireNonNull(this.binding);
    }

    /**
     * Reads the stored premium flag each time, so callers see changes made after the fragment was
     * created.
     */
    private final boolean isPremiumUser() {
        return AppPreferences.instance.isPackPremiumState();
    }

    /**
     * The tint color comes from the category's colorId, and 0 is passed when the action or
     * category is missing; the icon comes from the action's icon type. When no drawable or no
     * constant state is available, the preview gets a null icon.
     */
    private final EventUi createCustomEventPreview(CustomAction action) {
        ActionCategoryType category = action != null ? action.getCategoryEnum() : null;
        Integer colorId = category != null ? category.colorId : null;

        int backgroundColor = FragmentUtilsKt.resolveColor((Fragment) this, colorId == null ? 0 : colorId.intValue());
        ReusableCustomActionIconType iconType = action != null ? action.getIconTypeEnum() : null;
        Integer eventDrawableId = iconType != null ? iconType.eventDrawableId : null;
        Drawable drawable = FragmentUtilsKt.resolveDrawable(this, eventDrawableId);
        // Tint a separate copy so the shared icon drawable keeps its color
        Drawable.ConstantState constantState = drawable != null ? drawable.getConstantState() : null;
        // mutate on the new drawable gives it its own state, so the color filter below changes
        // only this preview's icon.
        Drawable copy = constantState != null ? constantState.newDrawable() : null;
        drawable = copy != null ? copy.mutate() : null;
        if (drawable != null) {
            drawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP);
        }

        // Every custom preview is marked with the EVENT display type, which onEventLongClick
        // checks before offering deletion.
        int displayType = EventType.EVENT.ordinal();
        String id = action != null ? action.getId() : null;
        String name = action != null ? action.getName() : null;
        return new EventUi(displayType, id, name, drawable);
    }

    /**
     * Launched through premiumLauncher so the result comes back to the callback that unlocks
     * medicine items.
     */
    private final void openPremium() {
        Intent intent = new Intent(this.requireContext(), PremiumActivity.class);
        this.premiumLauncher.launch(intent);
    }

    /**
     * Request code 22 matches the one onEventClick uses for the confirm screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An event was confirmed, ask for a review
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            this.requestReview();
        }
    }

    /**
     * A null category makes the switch throw NullPointerException, and the default branch covers
     * enum values not listed here. The scroll is posted to the main looper 150 ms later with the
     * grid captured now; getBinding is called again when it runs.
     */
    public final void scrollToCategory(ActionCategoryType categoryType) {
        RecyclerView recyclerView;
        switch (categoryType) {
            case DIET:
                recyclerView = this.getBinding().dietEventsRecyclerView;
                break;
            case OUTDOORS:
                recyclerView = this.getBinding().outdoorsEventsRecyclerView;
                break;
            case CARE:
                recyclerView = this.getBinding().careEventsRecyclerView;
                break;
            case MEDICAL:
                recyclerView = this.getBinding().medicineEventsRecyclerView;
                break;
            case CUSTOM:
                recyclerView = this.getBinding().customEventsRecyclerView;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        RecyclerView targetView = recyclerView;
        (new Handler(Looper.getMainLooper())).postDelayed(() -> scrollToBottomOfRecycler(targetView, this), 150L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = this.getContext();
        // Without a context here, reviewManager stays null and review requests are skipped for the
        // fragment's lifetime.
        this.reviewManager = context != null ? ReviewManagerFactory.create(context) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        this.binding = FragmentEventBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment, which can outlive its view, does not hold views that
        // are gone.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // setupPartnerButton runs only when the view is created, so this check on each resume
        // hides the partner area after a user becomes premium.
        if (this.isPremiumUser()) {
            ConstraintLayout adRoot = this.getBinding().adContainer.getRoot();
            ViewExtensionsKt.hide(adRoot);
        }

    }

    @Override
    public void onEventClick(EventUi eventPreview, boolean isReuse) {
        // The avatar is cleared on the clicked preview object before the premium check and before
        // the preview is put into the intent.
        eventPreview.setAvatar((Drawable) null);
        if (this.getContext() != null) {
            if (eventPreview.isLocked()) {
                this.openPremium();
            } else {
                ConfirmEventActivity.IntentFactory factory = ConfirmEventActivity.INTENT_FACTORY;
                Context context = this.requireContext();
                String title = eventPreview.getTitle();
                Intent intent = factory.createIntent(context, title, eventPreview);
                // The confirm screen's OK result returns to onActivityResult under code 22 and
                // triggers the review request.
                this.startActivityForResult(intent, 22);
            }
        }

    }

    @Override
    public void onEventLongClick(EventUi eventPreview) {
        // Only custom events can be deleted
        if (eventPreview.getDisplayType() == EventType.EVENT.ordinal()) {
            String message = this.getString(R.string.pack_custom_events_delete_message_template);
            Object[] formatArgs = new Object[]{eventPreview.getTitle()};
            // The template gets the preview title as its only format argument.
            message = String.format(message, Arrays.copyOf(formatArgs, 1));
            Dialogs.showYesNoDialog(this.getActivity(), this.getString(R.string.pack_custom_events_delete_title), message,
                    () -> deleteCustomEvent(eventPreview));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Grids are attached before the subscriptions start, so custom-action updates always find
        // lists and adapters in place.
        this.setupPartnerButton();
        this.initRecyclerViews();
        this.subscribeToPetsAndActions();
    }

    /**
     * Holds the factory method; its private constructor leaves the static Companion field as the
     * only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final EventFragment createInstance() {
            return new EventFragment();
        }
    }
}
