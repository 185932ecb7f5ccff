/*
 * Binds the fragment_club_news layout to six typed fields, among them a RecyclerView, a
 * ProgressBar, a ClubImage and a SectionScrollView. Either inflate overload builds the view tree
 * and passes its root to bind. bind looks up every child by id before calling the private
 * constructor, so a returned instance has no null fields. A failed lookup throws instead, naming
 * the first id found missing.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.view.SectionScrollView;

public final class FragmentClubNewsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts it to RelativeLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RelativeLayout parentTop;

  /**
   * The layout must declare a ClubImage at searchIcon and a SectionScrollView at
   * sectionScrollView; a view of another class at either id makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final ClubImage searchIcon;

  @NonNull
  public final SectionScrollView sectionScrollView;

  private FragmentClubNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listView, @NonNull ProgressBar mServiceProgressView,
      @NonNull RelativeLayout parentLayout, @NonNull RelativeLayout parentTop,
      @NonNull ClubImage searchIcon, @NonNull SectionScrollView sectionScrollView) {
    this.rootView = rootView;
    this.listView = listView;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.parentTop = parentTop;
    this.searchIcon = searchIcon;
    this.sectionScrollView = sectionScrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for the root's layout params; inflate is told not to
    // attach so it returns the layout root rather than the parent, and addView below attaches it
    // when requested.
    View root = inflater.inflate(R.layout.fragment_club_news, parent, false);
    // Calling with attachToParent true requires a non-null parent, because addView is invoked on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubNewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Lookups run from listView to sectionScrollView, and a break leaves id at the failed one, so
    // with parentTop and searchIcon both missing the error names parentTop.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentTop;
      RelativeLayout parentTop = ViewBindings.findChildViewById(rootView, id);
      if (parentTop == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ClubImage searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.sectionScrollView;
      SectionScrollView sectionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (sectionScrollView == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a RelativeLayout, even when
      // all six children were found.
      return new FragmentClubNewsBinding((RelativeLayout) rootView, listView, mServiceProgressView,
          parentLayout, parentTop, searchIcon, sectionScrollView);
    }
    // Converts the failed id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
