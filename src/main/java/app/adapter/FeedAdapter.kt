/*
 * Builds the pack feed list: item 0 is always the overview, followed by day headers and events.
 * updateData replaces members and pets at once, then rebuilds the item list through buildItems on
 * the Default pool. It cancels the build from the previous call first, and the new list is swapped
 * in back in the dispatcher scope's context. updateEvents, selectPetByName, setPetCount and
 * updateCustomActions only change state that holders read when they bind. Row clicks go to the
 * EventListener and to the edit and delete callbacks, which are read at click time; when one is
 * unset, that click does nothing.
 */
package app.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.chart.EventTypeLookup
import app.data.firebase.FirebasePaths
import app.dog.sync.AuthManager
import app.dog.sync.DatabaseRepository
import app.dog.sync.DogDataRepository
import app.ui.eventutil.EventUtilsKt
import app.ui.eventutil.StyledTextFormatter
import app.ui.eventutil.TimeFormatHelper
import binding.FeedRowBinding
import binding.ItemFeedHeaderBinding
import binding.ItemOverviewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.daimajia.swipe.SwipeLayout
import com.firebase.ui.storage.images.FirebaseImageLoader
import com.pelnotra.dog.R
import com.pelnotra.dog.constants.EventType
import com.pelnotra.dog.constants.GroupType
import com.pelnotra.dog.core.DogLogApplication
import com.pelnotra.dog.domain.model.CustomAction
import com.pelnotra.dog.domain.model.Event
import com.pelnotra.dog.domain.model.Pet
import com.pelnotra.dog.domain.model.UserData
import com.pelnotra.dog.domain.ui.FeedHeader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The pack feed: an overview of today's food, pees, poops and walks on top, then the events newest
 * first, each day under a FeedHeader (drawn pinned by search.HeaderItemDecoration). A row swipes to
 * reveal edit and delete, and offers like, comment, share (photo events) and stop (running events).
 * The list is rebuilt on the dispatcher's Default pool and applied on Main.
 */
class FeedAdapter(
    private val dispatcher: CoroutineScope,
    private val context: Context,
    private val positionCallback: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives like and comment taps from event rows. The icon and its counter both call the same
     * method.
     */
    interface EventListener {
        fun onLikeClick(event: Event)
        fun onCommentClick(event: Event)
    }

    /**
     * View types returned by getItemViewType and used by onCreateViewHolder. Any item that is
     * neither a FeedHeader nor an Event is treated as the overview.
     */
    companion object {
        private const val TYPE_OVERVIEW = 0
        private const val TYPE_HEADER = 1
        private const val TYPE_EVENT = 2
    }

    // The single overview item at position 0
    private object Overview

    // Overview, then FeedHeader and Event items in display order
    private val items = ArrayList<Any>()
    /**
     * Holds all events of the group, unfiltered, as given to updateEvents. Only the overview's
     * today counts read it; the listed rows come from items instead.
     */
    private val allEvents = ArrayList<Event>()
    /**
     * Group members, used to look up an event author's current name by uid.
     */
    private val members = ArrayList<UserData>()
    /**
     * Pets from the last updateData. When exactly one pet is present and none is selected, the
     * overview shows that pet's name.
     */
    private val pets = ArrayList<Pet>()
    /**
     * Used for custom event titles and for the tinted icon of custom-action events.
     */
    private val customActions = ArrayList<CustomAction>()
    /**
     * When this is above one, rows show the pet name and the overview shows its arrow.
     */
    private var petCount = 0
    private var selectedPetName: String? = null
    private var eventListener: EventListener? = null
    private var onDeleteEvent: ((Event) -> Unit)? = null
    private var onEditEvent: ((Event) -> Unit)? = null
    /**
     * Set by the first event row that binds and never reset, so positionCallback fires at most
     * once for this adapter.
     */
    private var swipeTooltipReported = false
    /**
     * Holds the build started by the latest updateData. The next call cancels it before starting
     * its own.
     */
    private var buildJob: Job? = null

    /**
     * Position 0 exists before any build completes, which lets updateEvents and selectPetByName
     * notify that position right away.
     */
    init {
        items.add(Overview)
    }

    fun setEventListener(listener: EventListener) {
        eventListener = listener
    }

    fun setOnDeleteEvent(callback: (Event) -> Unit) {
        onDeleteEvent = callback
    }

    fun setOnEditEvent(callback: (Event) -> Unit) {
        onEditEvent = callback
    }

    /** Rebinds every item, so "today" counts and running events follow the clock. */
    fun refresh() {
        notifyDataSetChanged()
    }

    /** All events of the group, unfiltered; the overview counts them. */
    fun updateEvents(events: List<Event>) {
        // Only position 0 is rebound, because these events feed the overview and not the listed
        // rows.
        allEvents.clear()
        allEvents.addAll(events)
        notifyItemChanged(0)
    }

    /**
     * Every row is rebound because the pet-name visibility of each row and the overview arrow both
     * depend on petCount.
     */
    fun setPetCount(count: Int) {
        petCount = count
        notifyDataSetChanged()
    }

    /**
     * Every row is rebound because any row's title or icon may come from a custom action.
     */
    fun updateCustomActions(customActions: List<CustomAction>) {
        this.customActions.clear()
        this.customActions.addAll(customActions)
        notifyDataSetChanged()
    }

    /** The pet the overview counts for; null counts all pets. */
    fun selectPetByName(name: String?) {
        // Only the overview is rebound. The listed events are not filtered by this selection.
        selectedPetName = name
        notifyItemChanged(0)
    }

    /** The events to list (already filtered); they are sorted newest first and grouped by day. */
    fun updateData(members: List<UserData>, events: List<Event>, pets: List<Pet>) {
        // Members and pets are replaced before the new list is built, so rows that bind in the
        // meantime already see them.
        this.members.clear()
        this.members.addAll(members)
        this.pets.clear()
        this.pets.addAll(pets)
        buildJob?.cancel()
        buildJob = dispatcher.launch {
            // Sorting and date formatting run on the Default pool. items is changed only after
            // withContext returns, in the scope's context, so the adapter's list is not modified
            // from a background thread.
            val built = withContext(Dispatchers.Default) { buildItems(events) }
            // The whole list is replaced and everything is notified, since header and event
            // positions can shift anywhere.
            items.clear()
            items.addAll(built)
            notifyDataSetChanged()
        }
    }

    /**
     * Adds the overview, then one FeedHeader each time the formatted day changes. Sorting newest
     * first keeps each day's events together, so each day gets a single header. Example: events on
     * Tuesday at 9:00, Tuesday at 8:00 and Monday at 20:00 give Overview, a Tuesday header, two
     * events, a Monday header and one event. An empty events list yields just the overview.
     */
    private fun buildItems(events: List<Event>): List<Any> {
        // The capacity is only a hint for the events, their headers and the overview; the list
        // grows if more items are added.
        val result = ArrayList<Any>(events.size + 32)
        result.add(Overview)
        // The US locale makes headers read like "Monday March 4" whatever the device language. The
        // formatter is a local, so concurrent builds never share a SimpleDateFormat.
        val headerFormat = SimpleDateFormat("EEEE MMMM d", Locale.US)
        var lastTitle: String? = null
        for (event in events.sortedByDescending { it.date }) {
            // Event dates are in seconds; multiplying by 1000 gives the milliseconds the formatter
            // takes.
            val title = headerFormat.format(event.date * 1000L)
            if (title != lastTitle) {
                result.add(FeedHeader(title))
                lastTitle = title
            }
            result.add(event)
        }
        return result
    }

    /**
     * Also returns false for out-of-range positions, because getOrNull gives null there.
     */
    fun isHeader(position: Int): Boolean = items.getOrNull(position) is FeedHeader

    /** The position of the header of the day that holds position, or NO_POSITION above the first header. */
    fun getHeaderPositionForItem(position: Int): Int {
        // Walks upward from position until it finds a header. Example: with items [Overview,
        // Header, E, E, Header, E], position 3 gives 1 and position 5 gives 4. Position 0 reaches
        // the overview, steps to -1 and gives NO_POSITION. A position at or past the end also
        // gives NO_POSITION without searching.
        var current = position
        while (current >= 0 && current < items.size) {
            if (items[current] is FeedHeader) return current
            current--
        }
        return RecyclerView.NO_POSITION
    }

    /**
     * headerPosition must hold a FeedHeader, as returned by getHeaderPositionForItem; any other
     * item fails the cast.
     */
    fun bindHeaderData(binding: ItemFeedHeaderBinding, headerPosition: Int) {
        binding.headerTitleTextView.text = (items[headerPosition] as FeedHeader).headerTitle
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is FeedHeader -> TYPE_HEADER
        is Event -> TYPE_EVENT
        else -> TYPE_OVERVIEW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(ItemFeedHeaderBinding.inflate(inflater, parent, false))
            TYPE_EVENT -> EventViewHolder(FeedRowBinding.inflate(inflater, parent, false))
            else -> OverviewViewHolder(ItemOverviewBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * The holder class matches the item at position because onCreateViewHolder creates holders per
     * view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> bindHeaderData(holder.binding, position)
            is EventViewHolder -> holder.bind(items[position] as Event)
            is OverviewViewHolder -> holder.bind()
        }
    }

    /**
     * The uid of the signed-in user, or null when no one is signed in.
     */
    private fun currentUserId(): String? = AuthManager.getInstance().getCurrentUser()?.uid

    inner class HeaderViewHolder(val binding: ItemFeedHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    inner class OverviewViewHolder(private val binding: ItemOverviewBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // Shows the selected pet, or the only pet's name when there is exactly one. With
            // several pets and none selected, the name row is hidden.
            val petName = selectedPetName ?: pets.singleOrNull()?.name
            binding.selectedPetTextView.text = petName
            binding.selectedPetLayout.visibility = if (petName != null) View.VISIBLE else View.GONE
            binding.arrowToBottom.visibility = if (petCount > 1) View.VISIBLE else View.GONE

            // An event counts as today when its year and day of year match the current date in the
            // default time zone, so an event late yesterday is excluded even if it is under an
            // hour old. The pet condition applies only when a pet is selected.
            val today = Calendar.getInstance()
            val todays = allEvents.filter { event ->
                val day = Calendar.getInstance().apply { timeInMillis = event.date * 1000L }
                day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                    day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) &&
                    (selectedPetName == null || event.pet == selectedPetName)
            }
            // Each count compares displayType with an EventType ordinal.
            binding.foodValue.text = todays.count { it.displayType == EventType.FOOD.ordinal }.toString()
            binding.peesValue.text = todays.count { it.displayType == EventType.PEE.ordinal }.toString()
            binding.poopsValue.text = todays.count { it.displayType == EventType.POOP.ordinal }.toString()
            binding.walksValue.text = todays.count { it.displayType == EventType.WALK.ordinal }.toString()
        }
    }

    /**
     * Click listeners are attached once in init and read the bound event at click time, so a
     * recycled holder acts on its current event.
     */
    inner class EventViewHolder(private val binding: FeedRowBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The event bound last. Until the first bind it is null and every click does nothing.
         */
        private var event: Event? = null

        init {
            // PullOut mode with the actions layout on the right edge: swiping left pulls the edit
            // and delete buttons into view.
            binding.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut)
            binding.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, binding.actionsLayout)
            binding.likeImageView.setOnClickListener { event?.let { eventListener?.onLikeClick(it) } }
            binding.likeCounterTextView.setOnClickListener { event?.let { eventListener?.onLikeClick(it) } }
            binding.commentImageView.setOnClickListener { event?.let { eventListener?.onCommentClick(it) } }
            binding.commentCounterTextView.setOnClickListener { event?.let { eventListener?.onCommentClick(it) } }
            // The row closes before the callback runs, so the actions do not stay revealed after a
            // choice.
            binding.eventEditButton.setOnClickListener {
                binding.swipeLayout.close()
                event?.let { onEditEvent?.invoke(it) }
            }
            binding.eventDeleteButton.setOnClickListener {
                binding.swipeLayout.close()
                event?.let { onDeleteEvent?.invoke(it) }
            }
            binding.shareImageView.setOnClickListener { event?.let { shareImage(it) } }
            binding.actionStop.setOnClickListener { event?.let { stopEvent(it) } }
        }

        fun bind(event: Event) {
            this.event = event
            // A recycled holder may still be swiped open from its previous event, so it is closed
            // before the new event shows.
            if (binding.swipeLayout.openStatus != SwipeLayout.Status.Close) binding.swipeLayout.close()

            binding.eventTimeTextView.text = TimeFormatHelper.formatTime(event.date * 1000L)
            binding.eventPetNameTextView.text = event.pet
            binding.eventPetNameTextView.visibility = if (petCount > 1) View.VISIBLE else View.GONE

            // A current member's name takes precedence. The name stored on the event covers
            // authors who are not in members.
            val userName = members.firstOrNull { it.uid == event.user }?.name ?: event.userName
            // The custom title from EventUtilsKt is used first; if it is null, the localized name
            // of the display type is used instead.
            val title = EventUtilsKt.getEventTitle(event, context, customActions)
                ?: context.getString(EventTypeLookup.INSTANCE.fromIndex(event.displayType).nameStringRes)
            binding.eventInfoTextView.text = StyledTextFormatter.INSTANCE.buildStyledText(
                context, title, context.getString(R.string.feed_event_with_mediator), userName
            )
            applyEventIcon(binding.eventImageView, event)

            val comment = event.comment
            binding.eventCommentTextView.text = comment
            binding.eventCommentTextView.visibility = if (comment.isNullOrEmpty()) View.GONE else View.VISIBLE

            // The other helpers below each set the visibility of their own field for this event.
            bindMeasuredValue(event)
            EventUtilsKt.showFeedDuration(binding.tvDuration, event)
            EventUtilsKt.showQuantity(binding.tvQuantity, event)
            EventUtilsKt.showVaccineExpiration(binding.tvVaccineExpDate, event)
            EventUtilsKt.showEventDetail(binding.tvSpecificEventField, event)

            // A running event has a start time and no end time yet
            binding.actionStop.visibility =
                if (event.startTime != 0L && event.endTime == 0L) View.VISIBLE else View.GONE

            bindPhoto(event)
            // Looked up once per bind and shared by the like and comment checks.
            val userId = currentUserId()
            // The heart is filled when any like's userUuid equals the current uid, ignoring case.
            // The comment icon follows the same rule using each comment's userId.
            bindCounter(
                binding.likeImageView, binding.likeCounterTextView, event.likes.size,
                event.likes.any { it.userUuid.equals(userId, ignoreCase = true) }, R.drawable.heart, R.drawable.heartfill
            )
            bindCounter(
                binding.commentImageView, binding.commentCounterTextView, event.comments.size,
                event.comments.any { it.userId.equals(userId, ignoreCase = true) }, R.drawable.topic, R.drawable.topicfill
            )

            // Only the first event row that binds reports its position. post waits for layout,
            // then passes the row's bottom edge on screen (top y plus height) to positionCallback.
            // Example: a row at y 400 with height 180 reports 580.
            if (!swipeTooltipReported) {
                swipeTooltipReported = true
                itemView.post {
                    val location = IntArray(2)
                    itemView.getLocationOnScreen(location)
                    positionCallback(location[1] + itemView.height)
                }
            }
        }

        /**
         * The glucose label is hidden first and shown only for a blood glucose event with a
         * non-empty message, so a recycled row never keeps an old message. Weight, temperature and
         * blood glucose show their formatted value; every other type hides the value field.
         */
        private fun bindMeasuredValue(event: Event) {
            binding.glucoseLevelTxt.visibility = View.GONE
            when (event.displayType) {
                EventType.WEIGHT.ordinal -> {
                    binding.measuredValueTextView.visibility = View.VISIBLE
                    binding.measuredValueTextView.text = event.weightDisplay()
                }
                EventType.TEMPERATURE.ordinal -> {
                    binding.measuredValueTextView.visibility = View.VISIBLE
                    binding.measuredValueTextView.text = event.temperatureDisplay()
                }
                EventType.BLOOD_GLUCOSE.ordinal -> {
                    binding.measuredValueTextView.visibility = View.VISIBLE
                    binding.measuredValueTextView.text = event.bloodGlucoseDisplay()
                    val glucoseMessage = EventUtilsKt.glucoseLevelMessage(event)
                    if (glucoseMessage.isNotEmpty()) {
                        binding.glucoseLevelTxt.visibility = View.VISIBLE
                        binding.glucoseLevelTxt.text = glucoseMessage
                    }
                }
                else -> binding.measuredValueTextView.visibility = View.GONE
            }
        }

        /**
         * avatar names the event photo under profile_images in storage. Without one, the photo and
         * the share button are both hidden, so sharing is offered only on events that have a
         * photo.
         */
        private fun bindPhoto(event: Event) {
            val avatar = event.avatar
            if (avatar.isNullOrEmpty()) {
                binding.photoLayout.visibility = View.GONE
                binding.shareImageView.visibility = View.GONE
            } else {
                // Glide loads straight from the storage reference through FirebaseImageLoader.
                // DiskCacheStrategy.ALL keeps both the source and the cropped result on disk.
                Glide.with(context)
                    .using(FirebaseImageLoader())
                    .load(FirebasePaths.storageRef("profile_images", avatar))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.eventPhotoImageView)
                binding.photoLayout.visibility = View.VISIBLE
                binding.shareImageView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Same rules as the event comments screen: no number at 0 or when the only one is the user's;
     * a filled icon when the user is among them; a white number beside the user's, else primary.
     */
    private fun bindCounter(icon: ImageView, counter: TextView, count: Int, byUser: Boolean, emptyRes: Int, filledRes: Int) {
        counter.text = count.toString()
        // Example: two likes, one of them the user's, give a filled heart and "2" in white. One
        // like that is the user's alone gives a filled heart and no number. One like by someone
        // else gives an empty heart and "1" in the primary color.
        icon.setImageDrawable(ContextCompat.getDrawable(context, if (byUser && count > 0) filledRes else emptyRes))
        counter.visibility = if (count == 0 || (byUser && count == 1)) View.GONE else View.VISIBLE
        counter.setTextColor(ContextCompat.getColor(context, if (byUser) R.color.md_white_1000 else R.color.primary))
    }

    /**
     * The tint is cleared first, so a recycled view does not carry a custom color onto a standard
     * icon. Only an EVENT-type row whose customActionId matches an action gets that action's
     * category color and icon. An EVENT with no matching action falls back to the standard icon of
     * its display type.
     */
    private fun applyEventIcon(imageView: ImageView, event: Event) {
        imageView.clearColorFilter()
        val customAction = customActions.firstOrNull { it.id == event.customActionId }
        if (event.displayType == EventType.EVENT.ordinal && customAction != null) {
            imageView.setColorFilter(ContextCompat.getColor(context, customAction.categoryEnum.colorId))
            imageView.setImageDrawable(ContextCompat.getDrawable(context, customAction.iconTypeEnum.eventDrawableId))
        } else {
            imageView.setImageDrawable(
                ContextCompat.getDrawable(context, EventTypeLookup.INSTANCE.fromIndex(event.displayType).eventDrawableRes)
            )
        }
    }

    /** Ends a running event now and saves it where the group keeps its events. */
    private fun stopEvent(event: Event) {
        // endTime is stored in seconds like the event's other times, so the current milliseconds
        // are divided by 1000. The event object itself is changed, so the rebind below hides the
        // stop button because endTime is no longer 0.
        event.endTime = System.currentTimeMillis() / 1000
        val container = DogLogApplication.getGroupContainer()
        // The event is saved through the repository that matches the current group's type. When
        // the type is null, nothing is saved, but the list still rebinds.
        when (container.groupType) {
            GroupType.PET -> DogDataRepository.getInstance().saveEvent(container.groupId, event.eventId, event)
            GroupType.PACK -> DatabaseRepository.getInstance().saveEvent(container.groupId, event.eventId, event)
            null -> {}
        }
        notifyDataSetChanged()
    }

    /** Downloads the event's photo off the main thread and offers it to a share chooser. */
    private fun shareImage(event: Event) {
        // The full-size photo downloads on the IO pool. On any exception, the coroutine ends
        // without sharing anything.
        dispatcher.launch {
            val file = try { withContext(Dispatchers.IO) {
                Glide.with(context)
                    .using(FirebaseImageLoader())
                    .load(FirebasePaths.storageRef("profile_images", event.avatar))
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get()
            } } catch (e: Exception) { return@launch }
            // The downloaded file is exposed as a content URI through FileProvider, and the send
            // intent grants read access to it.
            val uri = FileProvider.getUriForFile(context, "com.pelnotra.dog.fileprovider", file)
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "image/jpeg"
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // The read grant is also added to the chooser intent, so the app picked from the
            // chooser can open the URI.
            context.startActivity(
                Intent.createChooser(intent, context.getString(R.string.event_photo))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        }
    }
}
