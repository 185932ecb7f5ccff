/*
 * Holds typed references to the views of the fragment_aknowledge_club layout, so callers need no
 * findViewById calls of their own. Both inflate methods turn the layout resource into a view tree
 * and pass its root to bind. bind looks up twenty-one child views by id in a fixed order and hands
 * them, with the root, to the private constructor. A binding therefore exists only when every one
 * of those views was found with the expected type; otherwise bind throws before any object is
 * built. All fields are final and set once, so a binding stays tied to the one view tree it was
 * made from.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;

public final class FragmentAknowledgeClubBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as RelativeLayout because bind casts the root to that type.
   * It is private and reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field below is a child that bind found under the root. None can be null,
   * because bind throws rather than build a binding with a gap.
   */
  @NonNull
  public final RecyclerView aknowledgeList;

  @NonNull
  public final RecyclerView aknowledgeList2;

  @NonNull
  public final ShapeButtonSFUIDisplayBold detailButton;

  @NonNull
  public final ShapeButtonSFUIDisplayBold historyButton;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentBottom;

  @NonNull
  public final LinearLayout parentBottomSecurity;

  @NonNull
  public final LinearLayout parentCategorySecurity;

  /**
   * This is a child RelativeLayout with its own id, distinct from rootView; bind finds it by
   * searching the root's descendants, not by reusing the root.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentSecurity;

  @NonNull
  public final LinearLayout parentTop;

  @NonNull
  public final LinearLayout parentTopCategoriesButtons;

  @NonNull
  public final RecyclerView recyclerSecurityTopCategories;

  @NonNull
  public final RecyclerView recyclerTopCategories;

  @NonNull
  public final NestedScrollView scrollView3;

  @NonNull
  public final ShapeButtonSFUIDisplayBold title;

  @NonNull
  public final ShapeButtonSFUIDisplayBold title2;

  @NonNull
  public final ShapeButtonSFUIDisplayBold title3;

  @NonNull
  public final ShapeButtonSFUIDisplayBold title4;

  /**
   * Private, so bind is the only way to build a binding. It stores the views it is given and
   * checks nothing itself, relying on bind to have rejected nulls.
   */
  private FragmentAknowledgeClubBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView aknowledgeList, @NonNull RecyclerView aknowledgeList2,
      @NonNull ShapeButtonSFUIDisplayBold detailButton,
      @NonNull ShapeButtonSFUIDisplayBold historyButton, @NonNull ImageView imageView6,
      @NonNull ImageView imageView7, @NonNull ProgressBar mServiceProgressView,
      @NonNull LinearLayout parentBottom, @NonNull LinearLayout parentBottomSecurity,
      @NonNull LinearLayout parentCategorySecurity, @NonNull RelativeLayout parentLayout,
      @NonNull LinearLayout parentSecurity, @NonNull LinearLayout parentTop,
      @NonNull LinearLayout parentTopCategoriesButtons,
      @NonNull RecyclerView recyclerSecurityTopCategories,
      @NonNull RecyclerView recyclerTopCategories, @NonNull NestedScrollView scrollView3,
      @NonNull ShapeButtonSFUIDisplayBold title, @NonNull ShapeButtonSFUIDisplayBold title2,
      @NonNull ShapeButtonSFUIDisplayBold title3, @NonNull ShapeButtonSFUIDisplayBold title4) {
    this.rootView = rootView;
    this.aknowledgeList = aknowledgeList;
    this.aknowledgeList2 = aknowledgeList2;
    this.detailButton = detailButton;
    this.historyButton = historyButton;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.mServiceProgressView = mServiceProgressView;
    this.parentBottom = parentBottom;
    this.parentBottomSecurity = parentBottomSecurity;
    this.parentCategorySecurity = parentCategorySecurity;
    this.parentLayout = parentLayout;
    this.parentSecurity = parentSecurity;
    this.parentTop = parentTop;
    this.parentTopCategoriesButtons = parentTopCategoriesButtons;
    this.recyclerSecurityTopCategories = recyclerSecurityTopCategories;
    this.recyclerTopCategories = recyclerTopCategories;
    this.scrollView3 = scrollView3;
    this.title = title;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
  }

  /**
   * Returns the same root instance on every call, narrowed to RelativeLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentAknowledgeClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it directly
   * after inflation.
   */
  @NonNull
  public static FragmentAknowledgeClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // that suit the parent's type while leaving the root detached. This call therefore returns the
    // layout's own root, never the parent.
    View root = inflater.inflate(R.layout.fragment_aknowledge_club, parent, false);
    // Attaching by hand instead of through the inflater keeps root as the value handed to bind in
    // both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind; if a view is missing, the exception comes from here, and a root
    // already added to parent stays attached.
    return bind(root);
  }

  /**
   * Works on any root, not only one from inflate, but the root must be a RelativeLayout or the
   * cast at the end throws ClassCastException. Each lookup result is cast to the declared type of
   * its local, so a view whose id matches but whose class differs also throws ClassCastException.
   */
  @NonNull
  public static FragmentAknowledgeClubBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, and that order decides which id is reported. If both
      // aknowledgeList2 and title4 were absent, the block stops at aknowledgeList2 and only that
      // name reaches the message.
      id = R.id.aknowledgeList;
      RecyclerView aknowledgeList = ViewBindings.findChildViewById(rootView, id);
      if (aknowledgeList == null) {
        break missingId;
      }

      id = R.id.aknowledgeList2;
      RecyclerView aknowledgeList2 = ViewBindings.findChildViewById(rootView, id);
      if (aknowledgeList2 == null) {
        break missingId;
      }

      id = R.id.detailButton;
      ShapeButtonSFUIDisplayBold detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.historyButton;
      ShapeButtonSFUIDisplayBold historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentBottom;
      LinearLayout parentBottom = ViewBindings.findChildViewById(rootView, id);
      if (parentBottom == null) {
        break missingId;
      }

      id = R.id.parentBottomSecurity;
      LinearLayout parentBottomSecurity = ViewBindings.findChildViewById(rootView, id);
      if (parentBottomSecurity == null) {
        break missingId;
      }

      id = R.id.parentCategorySecurity;
      LinearLayout parentCategorySecurity = ViewBindings.findChildViewById(rootView, id);
      if (parentCategorySecurity == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentSecurity;
      LinearLayout parentSecurity = ViewBindings.findChildViewById(rootView, id);
      if (parentSecurity == null) {
        break missingId;
      }

      id = R.id.parentTop;
      LinearLayout parentTop = ViewBindings.findChildViewById(rootView, id);
      if (parentTop == null) {
        break missingId;
      }

      id = R.id.parentTopCategoriesButtons;
      LinearLayout parentTopCategoriesButtons = ViewBindings.findChildViewById(rootView, id);
      if (parentTopCategoriesButtons == null) {
        break missingId;
      }

      id = R.id.recyclerSecurityTopCategories;
      RecyclerView recyclerSecurityTopCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSecurityTopCategories == null) {
        break missingId;
      }

      id = R.id.recyclerTopCategories;
      RecyclerView recyclerTopCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTopCategories == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      NestedScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.title;
      ShapeButtonSFUIDisplayBold title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      ShapeButtonSFUIDisplayBold title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      ShapeButtonSFUIDisplayBold title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      ShapeButtonSFUIDisplayBold title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded, so this is the single place a binding
      // is built. The root is cast only after the lookups, so a missing child is reported before a
      // wrong root type.
      return new FragmentAknowledgeClubBinding((RelativeLayout) rootView, aknowledgeList,
          aknowledgeList2, detailButton, historyButton, imageView6, imageView7, mServiceProgressView,
          parentBottom, parentBottomSecurity, parentCategorySecurity, parentLayout, parentSecurity,
          parentTop, parentTopCategoriesButtons, recyclerSecurityTopCategories,
          recyclerTopCategories, scrollView3, title, title2, title3, title4);
    }
    // id still holds the value set just before the failing break, and getResourceName turns it
    // into a readable name of the form package:type/entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name, so a layout without a required id fails at bind
    // time instead of at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
