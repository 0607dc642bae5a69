/*
 * Binds the activity_in_app_purchase_list layout, a LinearLayout root holding four required views
 * found by ID. The inflate overloads inflate the tree without letting the inflater attach it,
 * optionally add it to a parent, then pass it to bind. bind returns a binding only when all four
 * IDs resolve; otherwise it throws a NullPointerException naming the first missing one in lookup
 * order.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class InAppPurchaseListBinding {
  private final LinearLayout rootView;

  public final TextView backButton;

  public final ImageView imgHelp;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  private InAppPurchaseListBinding(LinearLayout rootView, TextView backButton,
      ImageView imgHelp, Toolbar toolbar, TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.imgHelp = imgHelp;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static InAppPurchaseListBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is created detached and layout params declared on the layout root
    // are not applied.
    return inflate(inflater, null, false);
  }

  public static InAppPurchaseListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_in_app_purchase_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static InAppPurchaseListBinding bind(View rootView) {
    // Break out on the first missing view to report its ID.
    int id;
    // Lookup order is backButton, imgHelp, toolbar, toolbar_title, and id holds the step that is
    // running. So if imgHelp is missing, the message names imgHelp even when later views are also
    // missing.
    missingId: {
      id = R.id.backButton;
      TextView backButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.imgHelp;
      ImageView imgHelp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgHelp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new InAppPurchaseListBinding((LinearLayout) rootView, backButton, imgHelp, toolbar,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
