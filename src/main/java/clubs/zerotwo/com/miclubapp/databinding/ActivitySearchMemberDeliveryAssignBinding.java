/*
 * Binds the activity_search_member_delivery_assign layout to nine typed, required child views
 * under a RelativeLayout root. Inflation through either inflate overload always passes through
 * bind, which resolves the ids in a fixed order, stops at the first one it cannot find, and throws
 * a NullPointerException naming it. Only a fully resolved layout produces an instance.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivitySearchMemberDeliveryAssignBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the view bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView body;

  @NonNull
  public final ClubImage closeIcon;

  /**
   * Typed as a plain EditText, so only the standard EditText API is available through this field.
   */
  @NonNull
  public final EditText filterText;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RelativeLayout parentSearch;

  @NonNull
  public final ClubImage searchIcon;

  @NonNull
  public final TextViewSFUIDisplayThin textIntro;

  @NonNull
  public final TextViewSFUIDisplayThin textNotFound;

  /**
   * Private, so every instance comes from bind with all nine views already found and non-null.
   */
  private ActivitySearchMemberDeliveryAssignBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView body, @NonNull ClubImage closeIcon, @NonNull EditText filterText,
      @NonNull ProgressBar mServiceProgressView, @NonNull LinearLayout parentLayout,
      @NonNull RelativeLayout parentSearch, @NonNull ClubImage searchIcon,
      @NonNull TextViewSFUIDisplayThin textIntro, @NonNull TextViewSFUIDisplayThin textNotFound) {
    this.rootView = rootView;
    this.body = body;
    this.closeIcon = closeIcon;
    this.filterText = filterText;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.parentSearch = parentSearch;
    this.searchIcon = searchIcon;
    this.textIntro = textIntro;
    this.textNotFound = textNotFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchMemberDeliveryAssignBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMemberDeliveryAssignBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root rather than the parent, and
    // bind can cast it.
    View root = inflater.inflate(R.layout.activity_search_member_delivery_assign, parent, false);
    // When attachToParent is true, a null parent causes a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMemberDeliveryAssignBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id, skipping the
    // remaining lookups and the constructor.
    missingId: {
      id = R.id.body;
      RecyclerView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ClubImage closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.filterText;
      EditText filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentSearch;
      RelativeLayout parentSearch = ViewBindings.findChildViewById(rootView, id);
      if (parentSearch == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ClubImage searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // The resource ids text_intro and text_not_found use underscores while their fields use
      // camel case, so an error message for either shows the underscored name.
      id = R.id.text_intro;
      TextViewSFUIDisplayThin textIntro = ViewBindings.findChildViewById(rootView, id);
      if (textIntro == null) {
        break missingId;
      }

      id = R.id.text_not_found;
      TextViewSFUIDisplayThin textNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textNotFound == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here even after every child
      // was found.
      return new ActivitySearchMemberDeliveryAssignBinding((RelativeLayout) rootView, body,
          closeIcon, filterText, mServiceProgressView, parentLayout, parentSearch, searchIcon,
          textIntro, textNotFound);
    }
    // With body missing, for example, id still holds R.id.body, and the message ends in id/body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
