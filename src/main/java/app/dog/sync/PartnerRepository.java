/*
 * Keeps the partner list in AppPreferences and each user's partner state (opened, closed) in
 * PartnerMetaDao rows, and serves filtered views of them. fetchPartners starts the remote chain.
 * PartnerVersionCallback compares the remote version, PartnersFetchCallback builds the new list,
 * and syncPartners diffs it by id against the stored list before storing it. The read methods join
 * the stored list with the current user's meta rows and return an empty list when no user is
 * signed in.
 */
package app.dog.sync;

import com.google.firebase.auth.FirebaseUser;
import com.pelnotra.dog.domain.model.partner.PartnerMetaInfo;
import com.pelnotra.dog.domain.model.partner.PartnerModel;
import com.pelnotra.dog.domain.model.partner.PartnerModelUi;
import com.pelnotra.dog.domain.model.partner.PartnersData;

import app.callbacks.ChildListenerRegistry;
import app.dao.PartnerMetaDao;
import app.data.firebase.PartnersDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class PartnerRepository {

  public static final PartnerRepository instance = new PartnerRepository();

  private PartnerRepository() {
  }

  /**
   * Static bridge that lets the callback classes reach the private publishVersion;
   * onPartnersChanged does the same for syncPartners.
   */
  public static final void onVersionFetched(PartnerRepository repository, PartnersData partnersData, int version) {
    repository.publishVersion(partnersData, version);
  }

  public static final void onPartnersChanged(PartnerRepository repository, PartnersData localData, PartnersData newData) {
    repository.syncPartners(localData, newData);
  }

  private static final ChildListenerRegistry partnerRemote = new PartnersDataSource();
  /**
   * Resolved when the class loads, so DatabaseProvider must already hold a database before
   * PartnerRepository is first used.
   */
  private static final PartnerMetaDao metaInfoDao = DatabaseProvider.instance.getPartnerMetaDao();

  // region = Internal functions =====

  public final List<PartnerModel> getActivePartners() {
    // A partner counts as active only if the user has a meta row for it that is not closed;
    // partners with no row are left out. The result keeps the order of the stored list.
    FirebaseUser user = AuthManager.getInstance().getCurrentUser();
    if (user == null) return Collections.emptyList();

    List<PartnerMetaInfo> meta = metaInfoDao.findByUser(user.getUid());
    List<String> activePartnersIds = new ArrayList<String>();
    if (meta != null) {
      for (PartnerMetaInfo partnerMetaInfo : meta) {
        if (!partnerMetaInfo.getClosed()) {
          activePartnersIds.add(partnerMetaInfo.getPartnerId());
        }
      }
    }

    PartnersData localData = AppPreferences.instance.getPartnersData();
    List<PartnerModel> partners = localData != null ? localData.getPartners() : null;
    if (partners == null) partners = new ArrayList<>();

    List<PartnerModel> result = new ArrayList<>();
    for (PartnerModel partnerModel : partners) {
      if (activePartnersIds.contains(partnerModel.getId())) {
        result.add(partnerModel);
      }
    }
    return result;
  }

  /**
   * Hands a PartnersFetchCallback carrying the new version and the current local data to
   * partnerRemote.removeChildListener. That callback later builds the new list and calls
   * onPartnersChanged.
   */
  private final void publishVersion(final PartnersData partnersData, int version) {
    partnerRemote.removeChildListener(new PartnersFetchCallback(version, partnersData));
  }

  /**
   * Diffs by id, so old [a, b] and new [b, c] give added [c] and closed [a]. An added partner gets
   * a fresh row stamped with the current time only if none exists, so a partner that returns after
   * being closed keeps its closed row. With no signed-in user it returns before anything,
   * including prefs, is written.
   */
  private final void syncPartners(final PartnersData localData, PartnersData newData) {
    FirebaseUser user = AuthManager.getInstance().getCurrentUser();
    if (user == null) return;

    List<PartnerModel> oldPartners = localData != null ? localData.getPartners() : null;
    if (oldPartners == null) oldPartners = new ArrayList<>();

    List<String> oldPartnerIds = new ArrayList<>();
    for (PartnerModel partnerModel : oldPartners) {
      oldPartnerIds.add(partnerModel.getId());
    }

    List<String> newPartnerIds = new ArrayList<>();
    if (newData != null && newData.getPartners() != null) {
      for (PartnerModel partnerModel : newData.getPartners()) {
        newPartnerIds.add(partnerModel.getId());
      }
    }

    List<PartnerModel> added = new ArrayList<PartnerModel>();
    if (newData != null && newData.getPartners() != null) {
      for (PartnerModel partnerModel : newData.getPartners()) {
        if (!oldPartnerIds.contains(partnerModel.getId())) {
          added.add(partnerModel);
        }
      }
    }

    List<PartnerModel> closed = new ArrayList<PartnerModel>();
    for (PartnerModel partnerModel : oldPartners) {
      if (!newPartnerIds.contains(partnerModel.getId())) {
        closed.add(partnerModel);
      }
    }

    long timestamp = System.currentTimeMillis();

    for (PartnerModel partnerModel : added) {
      PartnerMetaInfo existingMetaInfo = metaInfoDao.findByUserAndPartner(user.getUid(), partnerModel.getId());
      if (existingMetaInfo == null) {
        PartnerMetaInfo metaInfo = new PartnerMetaInfo(user.getUid(), partnerModel.getId(), timestamp, false, false);
        metaInfoDao.insert(metaInfo);
      }
    }

    for (PartnerModel partnerModel : closed) {
      PartnerMetaInfo existingMetaInfo = metaInfoDao.findByUserAndPartner(user.getUid(), partnerModel.getId());
      if (existingMetaInfo != null) {
        existingMetaInfo.setClosed(true);
        metaInfoDao.insert(existingMetaInfo);
      }
    }

    // newData is stored after the meta rows are written, and its version is what
    // PartnerVersionCallback compares against next time. The following call removes the current
    // user's meta row for one fixed partner id.
    AppPreferences.instance.setPartnersData(newData);
    metaInfoDao.delete(user.getUid(), "7d571bdf-3333-4256-9bd5-2508f59564d9");
  }

  // endregion =====


  // region = Publicly accessible functions =====

  /**
   * Clears the stored partners data, so the next version check fetches it again
   */
  public final void refreshPartners() {
    AppPreferences.instance.clearPartnersData();
  }

  /**
   * Returns the next partner to be displayed to this user
   * The partners are read from the local preferences, limited to those not closed for this user.
   * Side effects of using this method:
   * - The partner is flagged as shown, and skipped by this function until the shown list is emptied.
   * - If all partners have been shown, the shown list is emptied and the first partner is returned.
   *
   * @return The next partner to be shown, or null if there is none
   */
  public final PartnerModel getNextPartner() {
    // For example, with active [a, b] and shown [a, b] there is no unshown partner, so a is
    // picked, the shown list is cleared and a is dismissed again, leaving [a]; the next call
    // returns b. With no active partners it returns null but still clears the shown list.
    List<PartnerModel> active = getActivePartners();

    List<String> dismissedIds = AppPreferences.instance.getShownPartners();

    PartnerModel partner = null;
    for (PartnerModel partnerModel : active) {
      if (!dismissedIds.contains(partnerModel.getId())) {
        partner = partnerModel;
        break;
      }
    }

    if (partner == null) {
      partner = active.isEmpty() ? null : active.get(0);

      AppPreferences.instance.clearShownPartners();
    }

    if (partner != null && partner.getId() != null) {
      dismissPartner(partner.getId());
    }
    return partner;
  }

  /**
   * Selects partners whose meta row has opened false. The closed flag is not checked here, and
   * partners with no row are excluded.
   */
  public final List<PartnerModel> getUnopenedPartners() {
    FirebaseUser user = AuthManager.getInstance().getCurrentUser();
    if (user == null) return Collections.emptyList();

    List<PartnerMetaInfo> meta = metaInfoDao.findByUser(user.getUid());
    List<String> unopenedPartners = new ArrayList<String>();
    if (meta != null) {
      for (PartnerMetaInfo partnerMetaInfo : meta) {
        if (!partnerMetaInfo.getOpened()) {
          unopenedPartners.add(partnerMetaInfo.getPartnerId());
        }
      }
    }

    PartnersData localData = AppPreferences.instance.getPartnersData();
    List<PartnerModel> partners = localData != null ? localData.getPartners() : null;
    if (partners == null) partners = new ArrayList<>();

    List<PartnerModel> result = new ArrayList<>();
    for (PartnerModel partnerModel : partners) {
      if (unopenedPartners.contains(partnerModel.getId())) {
        result.add(partnerModel);
      }
    }
    return result;
  }

  /**
   * Pairs each stored partner with the opened flag of the first meta row that shares its id, or
   * false if there is none. It then keeps only partners whose link starts with "http" and that are
   * flagged to show in settings.
   */
  public final List<PartnerModelUi> getPartnerUiList() {
    FirebaseUser user = AuthManager.getInstance().getCurrentUser();
    if (user == null) return Collections.emptyList();


    List<PartnerMetaInfo> meta = metaInfoDao.findByUser(user.getUid());

    PartnersData localData = AppPreferences.instance.getPartnersData();
    List<PartnerModel> partners = localData != null ? localData.getPartners() : null;
    if (partners == null) return new ArrayList<>();

    List<PartnerModelUi> modelUis = new ArrayList<>();
    for (PartnerModel partnerModel : partners) {
      PartnerMetaInfo storedPartner = null;
      if (meta != null) {
        for (PartnerMetaInfo partnerMetaInfo : meta) {
          if (Objects.equals(partnerMetaInfo.getPartnerId(), partnerModel.getId())) {
            storedPartner = partnerMetaInfo;
            break;
          }
        }
      }

      modelUis.add(new PartnerModelUi(partnerModel, storedPartner != null ? storedPartner.getOpened() : false));
    }

    List<PartnerModelUi> result = new ArrayList<>();
    for (PartnerModelUi partnerModelUi : modelUis) {
      PartnerModel partner = partnerModelUi.getPartner();
      if (partner.getLink().startsWith("http") && partner.isShowedInSettings()) {
        result.add(partnerModelUi);
      }
    }
    return result;
  }

  /**
   * Adds the partner to the shown partners, so getNextPartner skips it
   *
   * @param partnerId The id of the partner to be dismissed
   */
  public final void dismissPartner(String partnerId) {
    List<String> dismissedPartners = AppPreferences.instance.getShownPartners();
    // Passing the list through a HashSet drops duplicates, but the stored order then follows the
    // set rather than insertion order.
    Set<String> uniquePartners = new HashSet<String>(dismissedPartners);
    uniquePartners.add(partnerId);
    AppPreferences.instance.setShownPartners(new ArrayList<String>(uniquePartners));
  }

  /**
   * Only an existing meta row is changed; a partner without one stays unrecorded.
   */
  public final void markOpened(PartnerModel partnerModel) {
    FirebaseUser user = AuthManager.getInstance().getCurrentUser();
    if (user == null) return;

    PartnerMetaInfo metaInfo = metaInfoDao.findByUserAndPartner(user.getUid(), partnerModel.getId());
    if (metaInfo != null) {
      metaInfo.setOpened(true);
      metaInfoDao.insert(metaInfo);
    }
  }

  // endregion =====

  public final void fetchPartners() {
    // Registers a new PartnerVersionCallback on every call, which starts the
    // version-check-then-fetch chain.
    partnerRemote.addChildListener(new PartnerVersionCallback());
  }

}
