/*
 * Binds the fragment_club_working_extra_aid layout's root RelativeLayout and eight required child
 * views to final fields. The inflate overloads inflate that layout without attaching it,
 * optionally add it to a parent, then defer to bind. bind looks up each child by id in a fixed
 * order. It either builds the binding or throws a NullPointerException carrying the resource name
 * of the first id it could not find.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class FragmentClubWorkingExtraAidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold header;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RecyclerView newsList;

  @NonNull
  public final LinearLayout parentAdBottom;

  @NonNull
  public final LinearLayout parentAdHeader;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showMyAidsRequest;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showRequestOthers;

  private FragmentClubWorkingExtraAidBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewSFUIDisplayBold header, @NonNull ProgressBar mServiceProgressView,
      @NonNull RecyclerView newsList, @NonNull LinearLayout parentAdBottom,
      @NonNull LinearLayout parentAdHeader, @NonNull RelativeLayout parentLayout,
      @NonNull ShapeButtonSFUIDisplayBold showMyAidsRequest,
      @NonNull ShapeButtonSFUIDisplayBold showRequestOthers) {
    this.rootView = rootView;
    this.header = header;
    this.mServiceProgressView = mServiceProgressView;
    this.newsList = newsList;
    this.parentAdBottom = parentAdBottom;
    this.parentAdHeader = parentAdHeader;
    this.parentLayout = parentLayout;
    this.showMyAidsRequest = showMyAidsRequest;
    this.showRequestOthers = showRequestOthers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubWorkingExtraAidBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubWorkingExtraAidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root, while parent is still
    // passed so its LayoutParams type is used.
    View root = inflater.inflate(R.layout.fragment_club_working_extra_aid, parent, false);
    // When attachToParent is true, parent must be non-null for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubWorkingExtraAidBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was missing.
    // For example, with header and the progress bar found but newsList absent, the message carries
    // the name of R.id.newsList.
    missingId: {
      id = R.id.header;
      TextViewSFUIDisplayBold header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.newsList;
      RecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = R.id.parent_ad_bottom;
      LinearLayout parentAdBottom = ViewBindings.findChildViewById(rootView, id);
      if (parentAdBottom == null) {
        break missingId;
      }

      id = R.id.parent_ad_header;
      LinearLayout parentAdHeader = ViewBindings.findChildViewById(rootView, id);
      if (parentAdHeader == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.showMyAidsRequest;
      ShapeButtonSFUIDisplayBold showMyAidsRequest = ViewBindings.findChildViewById(rootView, id);
      if (showMyAidsRequest == null) {
        break missingId;
      }

      id = R.id.showRequestOthers;
      ShapeButtonSFUIDisplayBold showRequestOthers = ViewBindings.findChildViewById(rootView, id);
      if (showRequestOthers == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the root must be a RelativeLayout
      // for the cast to pass.
      return new FragmentClubWorkingExtraAidBinding((RelativeLayout) rootView, header,
          mServiceProgressView, newsList, parentAdBottom, parentAdHeader, parentLayout,
          showMyAidsRequest, showRequestOthers);
    }
    // Builds the error text from the full resource name of whichever id was stored last before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
