/*
 * Wraps the activity_premium layout so that callers get each of its child views as a typed,
 * non-null field instead of looking each one up by id. The inflate methods build the view tree,
 * optionally add it to a parent, and pass the root to bind. bind can also be called on a tree
 * inflated elsewhere. bind resolves every id in a fixed order and either returns an instance
 * filled through the private constructor or throws, naming the first id it could not find. An
 * instance holds only final references, so it stays tied to the one view tree it was built from.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;
import com.pelnotra.dog.ui.view.DogLogToolbar;

/**
 * A view binding class for the layout resource {@code activity_premium.xml}.
 */
public final class ActivityPremiumBinding {
  /**
   * The view that was passed to bind, kept private and exposed only through getRoot; bind casts it
   * to ConstraintLayout, so the layout's root must be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is assigned once in the constructor from a lookup that bind
   * has already checked for null, so it is never null on a constructed binding.
   */
  @NonNull
  public final TextView analyticsDescription;

  @NonNull
  public final ImageView analyticsImage;

  @NonNull
  public final TextView analyticsTitle;

  @NonNull
  public final ConstraintLayout buyContainer;

  /**
   * Typed as the app's DogLogToolbar, so the lookup result is checked against that class when it
   * is assigned in bind; a view of another class at that id fails there with a ClassCastException
   * rather than returning null.
   */
  @NonNull
  public final DogLogToolbar dogLogToolbarView;

  /**
   * dogPaw1 to dogPaw6 are separate ids, each looked up and checked on its own, so removing any
   * one of them from the layout makes bind fail even if the others remain.
   */
  @NonNull
  public final ImageView dogPaw1;

  @NonNull
  public final ImageView dogPaw2;

  @NonNull
  public final ImageView dogPaw3;

  @NonNull
  public final ImageView dogPaw4;

  @NonNull
  public final ImageView dogPaw5;

  @NonNull
  public final ImageView dogPaw6;

  @NonNull
  public final TextView eventDetailsDescription;

  @NonNull
  public final ImageView eventDetailsImage;

  @NonNull
  public final TextView eventDetailsTitle;

  @NonNull
  public final TextView exportDescription;

  @NonNull
  public final ImageView exportImage;

  @NonNull
  public final TextView exportTitle;

  /**
   * The Guideline fields are required like any other child: bind throws if one is absent, even
   * though a Guideline only positions other views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guidelineAnalytics;

  @NonNull
  public final Guideline guidelineEventDetails;

  @NonNull
  public final Guideline guidelineMedicine;

  @NonNull
  public final TextView headerDesc1;

  @NonNull
  public final TextView headerDesc2;

  @NonNull
  public final TextView headerDesc3;

  @NonNull
  public final TextView headerDesc4;

  @NonNull
  public final TextView headerDesc5;

  @NonNull
  public final TextView headerDesc6;

  @NonNull
  public final ImageView headerImg;

  @NonNull
  public final TextView medicineDescription;

  @NonNull
  public final ImageView medicineImage;

  @NonNull
  public final TextView medicineTitle;

  /**
   * monthBtn and yearBtn are held as TextView, so only TextView members are available on them
   * without a further cast.
   */
  @NonNull
  public final TextView monthBtn;

  @NonNull
  public final ImageView multiPetsImage;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView petsDescription;

  @NonNull
  public final TextView petsTitle;

  @NonNull
  public final TextView privacyPolicyTxt;

  @NonNull
  public final TextView termsOfUseTxt;

  /**
   * Declared only as View, so whatever class the layout puts under the id view is accepted without
   * a type check.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TextView yearBtn;

  /**
   * Private, so bind is the only way to obtain an instance, and every argument has already passed
   * its null check by the time it arrives here.
   */
  private ActivityPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView analyticsDescription, @NonNull ImageView analyticsImage,
      @NonNull TextView analyticsTitle, @NonNull ConstraintLayout buyContainer,
      @NonNull DogLogToolbar dogLogToolbarView, @NonNull ImageView dogPaw1,
      @NonNull ImageView dogPaw2, @NonNull ImageView dogPaw3, @NonNull ImageView dogPaw4,
      @NonNull ImageView dogPaw5, @NonNull ImageView dogPaw6,
      @NonNull TextView eventDetailsDescription, @NonNull ImageView eventDetailsImage,
      @NonNull TextView eventDetailsTitle, @NonNull TextView exportDescription,
      @NonNull ImageView exportImage, @NonNull TextView exportTitle, @NonNull Guideline guideline,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull Guideline guidelineAnalytics, @NonNull Guideline guidelineEventDetails,
      @NonNull Guideline guidelineMedicine, @NonNull TextView headerDesc1,
      @NonNull TextView headerDesc2, @NonNull TextView headerDesc3, @NonNull TextView headerDesc4,
      @NonNull TextView headerDesc5, @NonNull TextView headerDesc6, @NonNull ImageView headerImg,
      @NonNull TextView medicineDescription, @NonNull ImageView medicineImage,
      @NonNull TextView medicineTitle, @NonNull TextView monthBtn,
      @NonNull ImageView multiPetsImage, @NonNull TextView percentText,
      @NonNull TextView petsDescription, @NonNull TextView petsTitle,
      @NonNull TextView privacyPolicyTxt, @NonNull TextView termsOfUseTxt, @NonNull View view,
      @NonNull TextView yearBtn) {
    // Plain field stores in parameter order; many parameters share the TextView and ImageView
    // types, so two same-typed arguments swapped in bind's constructor call would still compile
    // and silently bind the wrong views.
    this.rootView = rootView;
    this.analyticsDescription = analyticsDescription;
    this.analyticsImage = analyticsImage;
    this.analyticsTitle = analyticsTitle;
    this.buyContainer = buyContainer;
    this.dogLogToolbarView = dogLogToolbarView;
    this.dogPaw1 = dogPaw1;
    this.dogPaw2 = dogPaw2;
    this.dogPaw3 = dogPaw3;
    this.dogPaw4 = dogPaw4;
    this.dogPaw5 = dogPaw5;
    this.dogPaw6 = dogPaw6;
    this.eventDetailsDescription = eventDetailsDescription;
    this.eventDetailsImage = eventDetailsImage;
    this.eventDetailsTitle = eventDetailsTitle;
    this.exportDescription = exportDescription;
    this.exportImage = exportImage;
    this.exportTitle = exportTitle;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guidelineAnalytics = guidelineAnalytics;
    this.guidelineEventDetails = guidelineEventDetails;
    this.guidelineMedicine = guidelineMedicine;
    this.headerDesc1 = headerDesc1;
    this.headerDesc2 = headerDesc2;
    this.headerDesc3 = headerDesc3;
    this.headerDesc4 = headerDesc4;
    this.headerDesc5 = headerDesc5;
    this.headerDesc6 = headerDesc6;
    this.headerImg = headerImg;
    this.medicineDescription = medicineDescription;
    this.medicineImage = medicineImage;
    this.medicineTitle = medicineTitle;
    this.monthBtn = monthBtn;
    this.multiPetsImage = multiPetsImage;
    this.percentText = percentText;
    this.petsDescription = petsDescription;
    this.petsTitle = petsTitle;
    this.privacyPolicyTxt = privacyPolicyTxt;
    this.termsOfUseTxt = termsOfUseTxt;
    this.view = view;
    this.yearBtn = yearBtn;
  }

  /**
   * Returns the exact root given to bind; after inflate this is the freshly inflated tree, already
   * added to the parent if attachToParent was true.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root gets no layout params from a container, and because
   * attachToParent is false the addView branch that would need a parent is never reached.
   */
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the inflater can build layout params for the root from the
    // container's type, while false keeps it detached; inflate with attach true would return the
    // parent instead of this root, which bind needs.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    // Attaching requires a non-null parent. Adding happens before bind runs, so if bind then
    // throws, the root stays added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id below rootView in a fixed order and stops at the first one that
   * yields null; ViewBindings.findChildViewById searches the children of rootView, not rootView
   * itself, and returns null when rootView is not a ViewGroup, so in that case the first id is the
   * one reported.
   */
  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // exception code below, with id still holding the id that failed.
    missingId: {
      // id is set before each lookup so that it always names the view being searched for; if both
      // dogPaw3 and yearBtn were missing, dogPaw3 would be reported because it is checked first.
      id = R.id.analytics_description;
      TextView analyticsDescription = ViewBindings.findChildViewById(rootView, id);
      if (analyticsDescription == null) {
        break missingId;
      }

      id = R.id.analytics_image;
      ImageView analyticsImage = ViewBindings.findChildViewById(rootView, id);
      if (analyticsImage == null) {
        break missingId;
      }

      id = R.id.analytics_title;
      TextView analyticsTitle = ViewBindings.findChildViewById(rootView, id);
      if (analyticsTitle == null) {
        break missingId;
      }

      // buyContainer is itself a ConstraintLayout inside the root; the lookup searches the whole
      // subtree, so nesting depth does not matter as long as the id is unique enough to be found
      // first.
      id = R.id.buyContainer;
      ConstraintLayout buyContainer = ViewBindings.findChildViewById(rootView, id);
      if (buyContainer == null) {
        break missingId;
      }

      id = R.id.dogLogToolbarView;
      DogLogToolbar dogLogToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (dogLogToolbarView == null) {
        break missingId;
      }

      id = R.id.dogPaw1;
      ImageView dogPaw1 = ViewBindings.findChildViewById(rootView, id);
      if (dogPaw1 == null) {
        break missingId;
      }

      id = R.id.dogPaw2;
      ImageView dogPaw2 = ViewBindings.findChildViewById(rootView, id);
      if (dogPaw2 == null) {
        break missingId;
      }

      id = R.id.dogPaw3;
      ImageView dogPaw3 = ViewBindings.findChildViewById(rootView, id);
      if (dogPaw3 == null) {
        break missingId;
      }

      id = R.id.dogPaw4;
      ImageView dogPaw4 = ViewBindings.findChildViewById(rootView, id);
      if (dogPaw4 == null) {
        break missingId;
      }

      id = R.id.dogPaw5;
      ImageView dogPaw5 = ViewBindings.findChildViewById(rootView, id);
      if (dogPaw5 == null) {
        break missingId;
      }

      id = R.id.dogPaw6;
      ImageView dogPaw6 = ViewBindings.findChildViewById(rootView, id);
      if (dogPaw6 == null) {
        break missingId;
      }

      id = R.id.event_details_description;
      TextView eventDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsDescription == null) {
        break missingId;
      }

      id = R.id.event_details_image;
      ImageView eventDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsImage == null) {
        break missingId;
      }

      // The resource id is spelled eventDetails_title while the field is eventDetailsTitle; the
      // R.id name must match the id used in the layout, so renaming one side means changing this
      // line.
      id = R.id.eventDetails_title;
      TextView eventDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsTitle == null) {
        break missingId;
      }

      id = R.id.export_description;
      TextView exportDescription = ViewBindings.findChildViewById(rootView, id);
      if (exportDescription == null) {
        break missingId;
      }

      id = R.id.export_image;
      ImageView exportImage = ViewBindings.findChildViewById(rootView, id);
      if (exportImage == null) {
        break missingId;
      }

      id = R.id.export_title;
      TextView exportTitle = ViewBindings.findChildViewById(rootView, id);
      if (exportTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guidelineAnalytics;
      Guideline guidelineAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (guidelineAnalytics == null) {
        break missingId;
      }

      id = R.id.guidelineEventDetails;
      Guideline guidelineEventDetails = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEventDetails == null) {
        break missingId;
      }

      // The id guideline_medicine uses an underscore while guidelineAnalytics and
      // guidelineEventDetails do not; each R.id name here must match the layout exactly.
      id = R.id.guideline_medicine;
      Guideline guidelineMedicine = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMedicine == null) {
        break missingId;
      }

      id = R.id.headerDesc1;
      TextView headerDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (headerDesc1 == null) {
        break missingId;
      }

      id = R.id.headerDesc2;
      TextView headerDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (headerDesc2 == null) {
        break missingId;
      }

      id = R.id.headerDesc3;
      TextView headerDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (headerDesc3 == null) {
        break missingId;
      }

      id = R.id.headerDesc4;
      TextView headerDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (headerDesc4 == null) {
        break missingId;
      }

      id = R.id.headerDesc5;
      TextView headerDesc5 = ViewBindings.findChildViewById(rootView, id);
      if (headerDesc5 == null) {
        break missingId;
      }

      id = R.id.headerDesc6;
      TextView headerDesc6 = ViewBindings.findChildViewById(rootView, id);
      if (headerDesc6 == null) {
        break missingId;
      }

      id = R.id.headerImg;
      ImageView headerImg = ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.medicine_description;
      TextView medicineDescription = ViewBindings.findChildViewById(rootView, id);
      if (medicineDescription == null) {
        break missingId;
      }

      id = R.id.medicine_image;
      ImageView medicineImage = ViewBindings.findChildViewById(rootView, id);
      if (medicineImage == null) {
        break missingId;
      }

      id = R.id.medicine_title;
      TextView medicineTitle = ViewBindings.findChildViewById(rootView, id);
      if (medicineTitle == null) {
        break missingId;
      }

      id = R.id.monthBtn;
      TextView monthBtn = ViewBindings.findChildViewById(rootView, id);
      if (monthBtn == null) {
        break missingId;
      }

      id = R.id.multi_pets_image;
      ImageView multiPetsImage = ViewBindings.findChildViewById(rootView, id);
      if (multiPetsImage == null) {
        break missingId;
      }

      id = R.id.percentText;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.pets_description;
      TextView petsDescription = ViewBindings.findChildViewById(rootView, id);
      if (petsDescription == null) {
        break missingId;
      }

      id = R.id.pets_title;
      TextView petsTitle = ViewBindings.findChildViewById(rootView, id);
      if (petsTitle == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTxt;
      TextView privacyPolicyTxt = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTxt == null) {
        break missingId;
      }

      id = R.id.termsOfUseTxt;
      TextView termsOfUseTxt = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseTxt == null) {
        break missingId;
      }

      // Unlike the other lookups there is no narrower type here, so only presence is checked.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.yearBtn;
      TextView yearBtn = ViewBindings.findChildViewById(rootView, id);
      if (yearBtn == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout, and the arguments must stay in the constructor's parameter
      // order.
      return new ActivityPremiumBinding((ConstraintLayout) rootView, analyticsDescription,
          analyticsImage, analyticsTitle, buyContainer, dogLogToolbarView, dogPaw1, dogPaw2,
          dogPaw3, dogPaw4, dogPaw5, dogPaw6, eventDetailsDescription, eventDetailsImage,
          eventDetailsTitle, exportDescription, exportImage, exportTitle, guideline, guideline1,
          guideline2, guidelineAnalytics, guidelineEventDetails, guidelineMedicine, headerDesc1,
          headerDesc2, headerDesc3, headerDesc4, headerDesc5, headerDesc6, headerImg,
          medicineDescription, medicineImage, medicineTitle, monthBtn, multiPetsImage, percentText,
          petsDescription, petsTitle, privacyPolicyTxt, termsOfUseTxt, view, yearBtn);
    }
    // getResourceName turns the failing id into its package:type/entry form, so the message ends
    // with something like id/yearBtn rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, so a layout
    // missing any required child fails at bind time instead of later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
