/*
 * Wraps the equipment maintenance detail layout in a typed object that holds a direct reference to
 * every view the screen needs. Callers either inflate the layout through one of the two inflate
 * overloads, or hand an already inflated root to bind. Both paths end in bind, which finds each
 * required child by ID and passes them all to the private constructor. Instances are never changed
 * after construction, and bind throws instead of returning a binding with a missing view.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * Holds one final reference per required view of the layout, plus its root. The only way to get an
 * instance is through bind, so every public field below points at a view that was really found
 * under the root when the binding was made.
 */
public final class ActivityEquipmentInventoryMaintenanceDetailBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed through getRoot; bind requires it to be
   * a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and every public field that follows are non-null because bind stops with an exception
   * before construction if any one of these IDs has no matching view.
   */
  @NonNull
  public final CardView cardImageItem;

  @NonNull
  public final ClubImage closeIcon;

  @NonNull
  public final EditText filterText;

  @NonNull
  public final RelativeLayout firstSegmentButton;

  @NonNull
  public final TextViewSFUIDisplayBold firstSegmentButtonText;

  @NonNull
  public final TextViewSFUIDisplayRegular headerSearch;

  @NonNull
  public final ImageView imageItem;

  @NonNull
  public final CardView loadPhotoBtn;

  @NonNull
  public final ImageView loadPhotoIconBtn;

  @NonNull
  public final TextViewSFUIDisplayBold loadPhotoTextBtn;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold mainTitleItem;

  @NonNull
  public final TextViewSFUIDisplayBold noContentMessage;

  @NonNull
  public final LinearLayout parentButtons;

  @NonNull
  public final CardView parentCardItem;

  @NonNull
  public final RelativeLayout parentContentItem;

  @NonNull
  public final LinearLayout parentInfoDetail;

  @NonNull
  public final LinearLayout parentInfoItem;

  /**
   * Like the other fields, this is looked up beneath the root, so it refers to a nested
   * ConstraintLayout and not to the object stored in rootView.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentSearch;

  @NonNull
  public final RelativeLayout parentSearchBar;

  @NonNull
  public final CardView parentSegment;

  @NonNull
  public final RecyclerView recyclerHistory;

  @NonNull
  public final ImageView registerIncidenceArrowIconBtn;

  @NonNull
  public final CardView registerIncidenceBtn;

  @NonNull
  public final ImageView registerIncidenceIconBtn;

  @NonNull
  public final TextViewSFUIDisplayBold registerIncidenceTextBtn;

  @NonNull
  public final CardView searchBtn;

  @NonNull
  public final TextViewSFUIDisplayBold searchBtnText;

  @NonNull
  public final ClubImage searchIcon;

  @NonNull
  public final RelativeLayout secondSegmentButton;

  @NonNull
  public final TextViewSFUIDisplayBold secondSegmentButtonText;

  @NonNull
  public final TextViewSFUIDisplayRegular subTitleItem;

  @NonNull
  public final NestedScrollView viewOne;

  @NonNull
  public final ConstraintLayout viewTwo;

  /**
   * Private, so bind is the single entry point and the null checks there always run before any
   * instance exists.
   */
  private ActivityEquipmentInventoryMaintenanceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardImageItem, @NonNull ClubImage closeIcon, @NonNull EditText filterText,
      @NonNull RelativeLayout firstSegmentButton,
      @NonNull TextViewSFUIDisplayBold firstSegmentButtonText,
      @NonNull TextViewSFUIDisplayRegular headerSearch, @NonNull ImageView imageItem,
      @NonNull CardView loadPhotoBtn, @NonNull ImageView loadPhotoIconBtn,
      @NonNull TextViewSFUIDisplayBold loadPhotoTextBtn, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold mainTitleItem,
      @NonNull TextViewSFUIDisplayBold noContentMessage, @NonNull LinearLayout parentButtons,
      @NonNull CardView parentCardItem, @NonNull RelativeLayout parentContentItem,
      @NonNull LinearLayout parentInfoDetail, @NonNull LinearLayout parentInfoItem,
      @NonNull ConstraintLayout parentLayout, @NonNull LinearLayout parentSearch,
      @NonNull RelativeLayout parentSearchBar, @NonNull CardView parentSegment,
      @NonNull RecyclerView recyclerHistory, @NonNull ImageView registerIncidenceArrowIconBtn,
      @NonNull CardView registerIncidenceBtn, @NonNull ImageView registerIncidenceIconBtn,
      @NonNull TextViewSFUIDisplayBold registerIncidenceTextBtn, @NonNull CardView searchBtn,
      @NonNull TextViewSFUIDisplayBold searchBtnText, @NonNull ClubImage searchIcon,
      @NonNull RelativeLayout secondSegmentButton,
      @NonNull TextViewSFUIDisplayBold secondSegmentButtonText,
      @NonNull TextViewSFUIDisplayRegular subTitleItem, @NonNull NestedScrollView viewOne,
      @NonNull ConstraintLayout viewTwo) {
    // Each parameter goes into the field of the same name. Several parameters share a type, such
    // as the many TextViewSFUIDisplayBold views, so swapping two of them would still compile but
    // bind the wrong views.
    this.rootView = rootView;
    this.cardImageItem = cardImageItem;
    this.closeIcon = closeIcon;
    this.filterText = filterText;
    this.firstSegmentButton = firstSegmentButton;
    this.firstSegmentButtonText = firstSegmentButtonText;
    this.headerSearch = headerSearch;
    this.imageItem = imageItem;
    this.loadPhotoBtn = loadPhotoBtn;
    this.loadPhotoIconBtn = loadPhotoIconBtn;
    this.loadPhotoTextBtn = loadPhotoTextBtn;
    this.mServiceProgressView = mServiceProgressView;
    this.mainTitleItem = mainTitleItem;
    this.noContentMessage = noContentMessage;
    this.parentButtons = parentButtons;
    this.parentCardItem = parentCardItem;
    this.parentContentItem = parentContentItem;
    this.parentInfoDetail = parentInfoDetail;
    this.parentInfoItem = parentInfoItem;
    this.parentLayout = parentLayout;
    this.parentSearch = parentSearch;
    this.parentSearchBar = parentSearchBar;
    this.parentSegment = parentSegment;
    this.recyclerHistory = recyclerHistory;
    this.registerIncidenceArrowIconBtn = registerIncidenceArrowIconBtn;
    this.registerIncidenceBtn = registerIncidenceBtn;
    this.registerIncidenceIconBtn = registerIncidenceIconBtn;
    this.registerIncidenceTextBtn = registerIncidenceTextBtn;
    this.searchBtn = searchBtn;
    this.searchBtnText = searchBtnText;
    this.searchIcon = searchIcon;
    this.secondSegmentButton = secondSegmentButton;
    this.secondSegmentButtonText = secondSegmentButtonText;
    this.subTitleItem = subTitleItem;
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
  }

  /**
   * Satisfies the ViewBinding contract by returning the layout root that was inflated or passed to
   * bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same root object each time, so callers can install it as content or add it to a
    // container without creating another view tree.
    return rootView;
  }

  /**
   * Convenience form for a binding with no parent container, such as a whole screen's content.
   */
  @NonNull
  public static ActivityEquipmentInventoryMaintenanceDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. LayoutInflater then has no parent to
    // generate layout params from, so the root's layout_ attributes in the XML are not applied
    // until the caller attaches the root somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * The full inflate form. When attachToParent is true the parent must be non-null, because it is
   * dereferenced below.
   */
  @NonNull
  public static ActivityEquipmentInventoryMaintenanceDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment turned off, while still passing the parent so the root gets
    // layout params that suit that parent. Attachment is then done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_equipment_inventory_maintenance_detail, parent, false);
    // For example, inflate(inflater, container, true) adds the new root to container before
    // binding, whereas inflate(inflater, container, false) leaves attaching to the caller. A null
    // parent with true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, and reads only the new root's own descendants, so
    // attaching first does not change which views are found.
    return bind(root);
  }

  /**
   * Turns an existing view tree into a binding. rootView must be an inflated instance of this
   * layout whose top view is a ConstraintLayout, otherwise the cast at the end throws
   * ClassCastException after all lookups succeed.
   */
  @NonNull
  public static ActivityEquipmentInventoryMaintenanceDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one aborts with its ID.
    int id;
    // A labelled block that acts as the error path. Each failed lookup breaks out of it, which
    // skips the return and falls through to the exception below with id still holding the ID that
    // failed.
    missingId: {
      // id is written before every lookup, so at any break it names exactly the view that was not
      // found.
      id = R.id.cardImageItem;
      // findChildViewById searches the views beneath rootView and yields null when nothing there
      // has the given ID.
      CardView cardImageItem = ViewBindings.findChildViewById(rootView, id);
      if (cardImageItem == null) {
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

      id = R.id.firstSegmentButton;
      RelativeLayout firstSegmentButton = ViewBindings.findChildViewById(rootView, id);
      if (firstSegmentButton == null) {
        break missingId;
      }

      id = R.id.firstSegmentButtonText;
      TextViewSFUIDisplayBold firstSegmentButtonText = ViewBindings.findChildViewById(rootView, id);
      if (firstSegmentButtonText == null) {
        break missingId;
      }

      id = R.id.headerSearch;
      TextViewSFUIDisplayRegular headerSearch = ViewBindings.findChildViewById(rootView, id);
      if (headerSearch == null) {
        break missingId;
      }

      id = R.id.imageItem;
      ImageView imageItem = ViewBindings.findChildViewById(rootView, id);
      if (imageItem == null) {
        break missingId;
      }

      id = R.id.loadPhotoBtn;
      CardView loadPhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (loadPhotoBtn == null) {
        break missingId;
      }

      id = R.id.loadPhotoIconBtn;
      ImageView loadPhotoIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (loadPhotoIconBtn == null) {
        break missingId;
      }

      id = R.id.loadPhotoTextBtn;
      TextViewSFUIDisplayBold loadPhotoTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (loadPhotoTextBtn == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mainTitleItem;
      TextViewSFUIDisplayBold mainTitleItem = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleItem == null) {
        break missingId;
      }

      id = R.id.noContentMessage;
      TextViewSFUIDisplayBold noContentMessage = ViewBindings.findChildViewById(rootView, id);
      if (noContentMessage == null) {
        break missingId;
      }

      id = R.id.parentButtons;
      LinearLayout parentButtons = ViewBindings.findChildViewById(rootView, id);
      if (parentButtons == null) {
        break missingId;
      }

      id = R.id.parentCardItem;
      CardView parentCardItem = ViewBindings.findChildViewById(rootView, id);
      if (parentCardItem == null) {
        break missingId;
      }

      id = R.id.parentContentItem;
      RelativeLayout parentContentItem = ViewBindings.findChildViewById(rootView, id);
      if (parentContentItem == null) {
        break missingId;
      }

      id = R.id.parentInfoDetail;
      LinearLayout parentInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (parentInfoDetail == null) {
        break missingId;
      }

      id = R.id.parentInfoItem;
      LinearLayout parentInfoItem = ViewBindings.findChildViewById(rootView, id);
      if (parentInfoItem == null) {
        break missingId;
      }

      // A lookup beneath the root, so it can only succeed if the layout has a ConstraintLayout
      // with this ID nested inside the outer one.
      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentSearch;
      LinearLayout parentSearch = ViewBindings.findChildViewById(rootView, id);
      if (parentSearch == null) {
        break missingId;
      }

      id = R.id.parentSearchBar;
      RelativeLayout parentSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (parentSearchBar == null) {
        break missingId;
      }

      id = R.id.parentSegment;
      CardView parentSegment = ViewBindings.findChildViewById(rootView, id);
      if (parentSegment == null) {
        break missingId;
      }

      id = R.id.recyclerHistory;
      RecyclerView recyclerHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistory == null) {
        break missingId;
      }

      id = R.id.registerIncidenceArrowIconBtn;
      ImageView registerIncidenceArrowIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerIncidenceArrowIconBtn == null) {
        break missingId;
      }

      id = R.id.registerIncidenceBtn;
      CardView registerIncidenceBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerIncidenceBtn == null) {
        break missingId;
      }

      id = R.id.registerIncidenceIconBtn;
      ImageView registerIncidenceIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerIncidenceIconBtn == null) {
        break missingId;
      }

      id = R.id.registerIncidenceTextBtn;
      TextViewSFUIDisplayBold registerIncidenceTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerIncidenceTextBtn == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      CardView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.searchBtnText;
      TextViewSFUIDisplayBold searchBtnText = ViewBindings.findChildViewById(rootView, id);
      if (searchBtnText == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ClubImage searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.secondSegmentButton;
      RelativeLayout secondSegmentButton = ViewBindings.findChildViewById(rootView, id);
      if (secondSegmentButton == null) {
        break missingId;
      }

      id = R.id.secondSegmentButtonText;
      TextViewSFUIDisplayBold secondSegmentButtonText = ViewBindings.findChildViewById(rootView, id);
      if (secondSegmentButtonText == null) {
        break missingId;
      }

      id = R.id.subTitleItem;
      TextViewSFUIDisplayRegular subTitleItem = ViewBindings.findChildViewById(rootView, id);
      if (subTitleItem == null) {
        break missingId;
      }

      id = R.id.viewOne;
      NestedScrollView viewOne = ViewBindings.findChildViewById(rootView, id);
      if (viewOne == null) {
        break missingId;
      }

      // Last lookup; if this one succeeds every required view has been found and control reaches
      // the return.
      id = R.id.viewTwo;
      ConstraintLayout viewTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. The cast is safe
      // to reach only because the layout's top view is expected to be a ConstraintLayout.
      return new ActivityEquipmentInventoryMaintenanceDetailBinding((ConstraintLayout) rootView,
          cardImageItem, closeIcon, filterText, firstSegmentButton, firstSegmentButtonText,
          headerSearch, imageItem, loadPhotoBtn, loadPhotoIconBtn, loadPhotoTextBtn,
          mServiceProgressView, mainTitleItem, noContentMessage, parentButtons, parentCardItem,
          parentContentItem, parentInfoDetail, parentInfoItem, parentLayout, parentSearch,
          parentSearchBar, parentSegment, recyclerHistory, registerIncidenceArrowIconBtn,
          registerIncidenceBtn, registerIncidenceIconBtn, registerIncidenceTextBtn, searchBtn,
          searchBtnText, searchIcon, secondSegmentButton, secondSegmentButtonText, subTitleItem,
          viewOne, viewTwo);
    }
    // Reached only through a break. The int ID is turned into its resource name, of the form
    // package:id/entry, so the message shows which view was missing. For example, a layout without
    // closeIcon stops at that check with id set to R.id.closeIcon, and the message ends in
    // id/closeIcon.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled binding and
    // need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
