/*
 * Wraps the activity_help layout by inflating or receiving its LinearLayout root, finding its
 * fourteen named descendants by ID, and exposing them as final public fields. bind is the only
 * route to an instance. It checks the IDs in a fixed order and throws a NullPointerException that
 * names the first one it cannot find, so a constructed binding never holds a null field. Three of
 * the fields are typed as plain View and are taken from the lookup without a cast; every other
 * lookup is cast to its widget class.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class HelpBinding {
  /**
   * Private and exposed only through getRoot. Its LinearLayout type comes from the cast in bind,
   * so a root of another class makes bind throw ClassCastException.
   */
  private final LinearLayout rootView;

  public final TextView backButton;

  public final TextView dataMigration;

  public final TextView faq;

  /**
   * Held as a bare View, so any view class under this ID passes bind. Code that needs
   * widget-specific methods on it must cast it itself.
   */
  public final View faqSeparator;

  public final ImageView loginLogo;

  public final TextView logout;

  public final View migrationSeparator;

  public final View notificationsSeparator;

  /**
   * Typed as the framework android.widget.Switch, so the cast in bind throws ClassCastException if
   * the layout declares another switch class under this ID.
   */
  public final Switch notificationsSwitch;

  public final RelativeLayout receiveNotificationsContainer;

  public final TextView receiveNotificationsText;

  public final TextView textView;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  private HelpBinding(LinearLayout rootView, TextView backButton,
      TextView dataMigration, TextView faq, View faqSeparator,
      ImageView loginLogo, TextView logout, View migrationSeparator,
      View notificationsSeparator, Switch notificationsSwitch,
      RelativeLayout receiveNotificationsContainer,
      TextView receiveNotificationsText, TextView textView,
      Toolbar toolbar, TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dataMigration = dataMigration;
    this.faq = faq;
    this.faqSeparator = faqSeparator;
    this.loginLogo = loginLogo;
    this.logout = logout;
    this.migrationSeparator = migrationSeparator;
    this.notificationsSeparator = notificationsSeparator;
    this.notificationsSwitch = notificationsSwitch;
    this.receiveNotificationsContainer = receiveNotificationsContainer;
    this.receiveNotificationsText = receiveNotificationsText;
    this.textView = textView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static HelpBinding inflate(LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so layout params declared on the layout root
    // are not applied until the caller places getRoot into a container.
    return inflate(inflater, null, false);
  }

  public static HelpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself. Attaching
    // by hand afterwards keeps bind working on that root rather than on the parent.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static HelpBinding bind(View rootView) {
    // Break out on the first missing view to report its ID.
    int id;
    // id is set before each lookup, so a break leaves it holding the missing view's ID. Because
    // the lookups run in field order, if both faq and logout are missing, the error names faq.
    missingId: {
      id = R.id.backButton;
      TextView backButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dataMigration;
      TextView dataMigration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dataMigration == null) {
        break missingId;
      }

      id = R.id.faq;
      TextView faq = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.faqSeparator;
      // No cast is needed because the field is a plain View, so this step can fail only by the
      // view being absent.
      View faqSeparator = ViewBindings.findChildViewById(rootView, id);
      if (faqSeparator == null) {
        break missingId;
      }

      id = R.id.loginLogo;
      ImageView loginLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.migrationSeparator;
      View migrationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (migrationSeparator == null) {
        break missingId;
      }

      id = R.id.notificationsSeparator;
      View notificationsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSeparator == null) {
        break missingId;
      }

      id = R.id.notificationsSwitch;
      Switch notificationsSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (notificationsSwitch == null) {
        break missingId;
      }

      id = R.id.receiveNotificationsContainer;
      RelativeLayout receiveNotificationsContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (receiveNotificationsContainer == null) {
        break missingId;
      }

      id = R.id.receiveNotificationsText;
      TextView receiveNotificationsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (receiveNotificationsText == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new HelpBinding((LinearLayout) rootView, backButton, dataMigration, faq, faqSeparator,
          loginLogo, logout, migrationSeparator, notificationsSeparator, notificationsSwitch,
          receiveNotificationsContainer, receiveNotificationsText, textView, toolbar, toolbarTitle);
    }
    // Converts the numeric ID into its "package:type/name" resource name, so a missing
    // notificationsSwitch produces a message ending in ":id/notificationsSwitch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
