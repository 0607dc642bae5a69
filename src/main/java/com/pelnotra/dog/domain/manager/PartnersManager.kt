package com.pelnotra.dog.domain.manager

import com.google.gson.Gson
import com.pelnotra.dog.core.DogLogApplication
import com.pelnotra.dog.domain.model.partner.PartnerMetaInfo
import com.pelnotra.dog.domain.model.partner.PartnerModel
import com.pelnotra.dog.domain.model.partner.PartnerModelUi
import com.pelnotra.dog.domain.model.partner.PartnersData
import com.pelnotra.dog.utils.FileUtils

/**
 * Manager for handling partners metadata and showing partners in the feed.
 */
object PartnersManager {

    private const val PARTNERS_DATA_FILE = "partners_data.json"

    private val partnerMetaDao = DatabaseManager.getPartnerMetaDao()

    var partnerWasClosedInThisSession = false

    // Partner chosen to be shown in this session
    private var partnerToShowInThisSession: PartnerModel? = null

    /**
     * Initialization.
     */
    fun setup() {
        // Does nothing while signed out. The stored version is then left unchanged, so the sync
        // runs on a later call.
        val userId = AuthorizationManager.getInstance().getCurrentUser()?.uid ?: return

        // Reading partners info from the assets file
        val partnersDataString =
            FileUtils.readFromAssets(DogLogApplication.getAppContext(), PARTNERS_DATA_FILE)
        val partnersDataFromFile = Gson().fromJson(partnersDataString, PartnersData::class.java)

        val sharedPartnersData = SharedPreferencesManager.getPartnersData()
        // Syncs only when nothing is stored or the asset file has a higher version. An equal
        // version is skipped.
        if (sharedPartnersData == null || sharedPartnersData.version < partnersDataFromFile.version) {

            val currentPartners = sharedPartnersData?.partners ?: listOf()

            // Getting partners that was added to later file version
            val currentPartnersIds = currentPartners.map { it.id }
            // Diff by id. Example: stored [a, b], file [b, c] gives added [c] and deleted [a].
            // Both lists hold partner models, not ids.
            val fileVersionPartnersIds = partnersDataFromFile?.partners?.map { it.id } ?: listOf()
            val addedPartnersIds =
                partnersDataFromFile?.partners?.filter { it.id !in currentPartnersIds } ?: listOf()
            // Getting partners that was deleted from older file version
            val deletedPartnersIds = currentPartners.filter { it.id !in fileVersionPartnersIds }

            val timestamp = System.currentTimeMillis()

            // Saving added partners
            addedPartnersIds.forEach {
                // Inserts only when no meta row exists, so a partner that returns keeps its
                // earlier opened/closed state.
                val existingPartner = partnerMetaDao.getPartnerByIds(userId, it.id)
                if (existingPartner == null) {
                    val partnerMetaInfo =
                        PartnerMetaInfo(
                            userId = userId,
                            partnerId = it.id,
                            createdDate = timestamp,
                            opened = false,
                            closed = false
                        )
                    partnerMetaDao.insert(partnerMetaInfo)
                }
            }

            // Saving deleted partners
            deletedPartnersIds.forEach {
                // Removed partners are flagged closed rather than deleted, which keeps them out of
                // the active list.
                val partnerMetaInfo = partnerMetaDao.getPartnerByIds(userId, it.id)
                if (partnerMetaInfo != null) {
                    partnerMetaInfo.closed = true
                    partnerMetaDao.insert(partnerMetaInfo)
                }
            }

            // Updating version info in shared preferences
            SharedPreferencesManager.setPartnersData(partnersDataFromFile)
        }
    }

    /**
     * Deletes partner data from shared preferences.
     */
    fun clearPartners() {
        SharedPreferencesManager.clearPartnersData()
    }

    /**
     * Marks the partner as closed, excluding it from active partners feed.
     */
    fun closePartner(partner: PartnerModel) {
        // Set before the user check, so it is true even when no one is signed in.
        partnerWasClosedInThisSession = true
        val userId = AuthorizationManager.getInstance().getCurrentUser()?.uid ?: return
        val partnerMeta = partnerMetaDao.getPartnerByIds(userId, partner.id)
        if (partnerMeta != null) {
            partnerMeta.closed = true
            partnerMetaDao.insert(partnerMeta)
        }
    }

    /**
     * Changes the partner status to "opened".
     */
    fun setPartnerOpened(partner: PartnerModel) {
        val userId = AuthorizationManager.getInstance().getCurrentUser()?.uid ?: return
        val partnerMeta = partnerMetaDao.getPartnerByIds(userId, partner.id)
        if (partnerMeta != null) {
            partnerMeta.opened = true
            partnerMetaDao.insert(partnerMeta)
        }
    }

    /**
     * Identifies next partner to show in the feed.
     */
    fun getNextActivePartner(): PartnerModel? {
        // If we already decided what partner to show in this session we just display that last shown partner
        if (partnerToShowInThisSession != null) {
            // Cached for the process lifetime. Later calls return this partner without touching
            // the shown list.
            return partnerToShowInThisSession
        }

        val activePartners = getActivePartners()
        val shownPartners = SharedPreferencesManager.getShownPartners()

        // Choose first partner that hasn't been shown
        var partnerToShow = activePartners.firstOrNull { !shownPartners.contains(it.id) }

        // If all partners was shown, we clear "shown" partners list and showing first.
        if (partnerToShow == null) {
            // Once every active partner has been shown, the rotation restarts from the first one.
            // The cleared list then gets this partner added back below.
            partnerToShow = activePartners.firstOrNull()
            SharedPreferencesManager.clearShownPartners()
        }

        partnerToShowInThisSession = partnerToShow
        partnerToShow?.id?.let { onPartnerShownInFeed(it) }

        return partnerToShow
    }

    /**
     * Returns all partners with ui models.
     */
    fun getStoredPartners(): List<PartnerModelUi> {
        val userId = AuthorizationManager.getInstance().getCurrentUser()?.uid ?: return emptyList()
        val partnersMeta = partnerMetaDao.getAllForUser(userId)
        return SharedPreferencesManager.getPartnersData()
            ?.partners
            ?.map { partner ->
                val opened = partnersMeta?.firstOrNull { it.partnerId == partner.id }?.opened ?: false
                // A partner with no meta row counts as not opened.
                PartnerModelUi(partner = partner, opened = opened)
            }
            ?.filter { it.partner.title != "Unavailable" }
            ?: listOf()
    }

    /**
     * Returns all partners that are not closed by the current user.
     */
    private fun getActivePartners(): List<PartnerModel> {
        val userId = AuthorizationManager.getInstance().getCurrentUser()?.uid ?: return listOf()
        val partnersMeta = partnerMetaDao.getAllForUser(userId)
        val activePartnersIds =
            partnersMeta?.filter { !it.closed }?.map { it.partnerId } ?: listOf()
        val allPartners = SharedPreferencesManager.getPartnersData()?.partners ?: listOf()
        // Order follows the stored partner list. A partner with no meta row is never active.
        return allPartners.filter { activePartnersIds.contains(it.id) }
    }

    fun getNotOpenedPartners(): List<PartnerModel> {
        val userId = AuthorizationManager.getInstance().getCurrentUser()?.uid ?: return listOf()
        val partnersMeta = partnerMetaDao.getAllForUser(userId)
        val activePartnersIds =
            partnersMeta?.filter { !it.opened }?.map { it.partnerId } ?: listOf()
        val allPartners = SharedPreferencesManager.getPartnersData()?.partners ?: listOf()
        // Partners with no meta row are excluded here as well.
        return allPartners.filter { activePartnersIds.contains(it.id) }
    }

    /**
     * Call this when some partner card was displayed.
     *
     * Will add partner ID into a "shown" list.
     */
    fun onPartnerShownInFeed(partnerId: String) {
        // The set drops duplicate ids. The order of the saved list is not kept.
        val shownPartners = SharedPreferencesManager.getShownPartners().toHashSet()
        shownPartners.add(partnerId)
        SharedPreferencesManager.setShownPartners(shownPartners.toList())
    }

}
