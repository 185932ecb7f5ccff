/*
 * Binds the views of the fragment_club_tickets_services layout to typed final fields, so callers
 * reach them without calling findViewById themselves. Both inflate overloads build the layout and
 * pass its root to bind. bind looks up each required child by id in a fixed order and stops at the
 * first one that is absent. When all are found, it hands them to the private constructor, which
 * only stores them. Otherwise it throws a NullPointerException naming the missing id. The object
 * holds no other state, and none of its fields change after construction.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class FragmentClubTicketsServicesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind requires this view to be a RelativeLayout
   * because of the cast made just before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView body;

  @NonNull
  public final TextViewSFUIDisplayRegular introQuantity;

  @NonNull
  public final LinearLayout itemHeaderSectionProductsLinear;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ImageButton minus;

  @NonNull
  public final ShapeButtonSFUIDisplayBold myBuyTickets;

  @NonNull
  public final RecyclerView newsList;

  /**
   * Found by id among the root's descendants, so this is a separate RelativeLayout from rootView
   * even though both have the same type.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentQuantity;

  @NonNull
  public final ImageButton plus;

  @NonNull
  public final EditViewSFUIDisplayThin quantityEditText;

  @NonNull
  public final TextViewSFUIDisplayThin quantityLabel;

  @NonNull
  public final LinearLayout quantityParent;

  @NonNull
  public final NestedScrollView scrollView3;

  @NonNull
  public final ShapeButtonSFUIDisplayBold seeFileBtn;

  @NonNull
  public final ShapeButtonSFUIDisplayBold seeMyPackagesBtn;

  @NonNull
  public final ShapeButtonSFUIDisplayBold selectService;

  @NonNull
  public final ShapeButtonSFUIDisplayBold selectTicketsType;

  @NonNull
  public final ShapeButtonSFUIDisplayBold send;

  @NonNull
  public final ClubImage shopingCarImage;

  @NonNull
  public final RelativeLayout shopingCarRelative;

  @NonNull
  public final LinearLayout shoppingLinear;

  @NonNull
  public final TextView textCountShopping;

  @NonNull
  public final TextViewSFUIDisplayBold textTotal;

  @NonNull
  public final TextViewSFUIDisplayBold title1;

  @NonNull
  public final TextViewSFUIDisplayThin total;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null. It
   * does nothing besides assign the fields.
   */
  private FragmentClubTicketsServicesBinding(@NonNull RelativeLayout rootView, @NonNull WebView body,
      @NonNull TextViewSFUIDisplayRegular introQuantity,
      @NonNull LinearLayout itemHeaderSectionProductsLinear, @NonNull ProgressBar mServiceProgressView,
      @NonNull ImageButton minus, @NonNull ShapeButtonSFUIDisplayBold myBuyTickets,
      @NonNull RecyclerView newsList, @NonNull RelativeLayout parentLayout,
      @NonNull LinearLayout parentQuantity, @NonNull ImageButton plus,
      @NonNull EditViewSFUIDisplayThin quantityEditText, @NonNull TextViewSFUIDisplayThin quantityLabel,
      @NonNull LinearLayout quantityParent, @NonNull NestedScrollView scrollView3,
      @NonNull ShapeButtonSFUIDisplayBold seeFileBtn,
      @NonNull ShapeButtonSFUIDisplayBold seeMyPackagesBtn,
      @NonNull ShapeButtonSFUIDisplayBold selectService,
      @NonNull ShapeButtonSFUIDisplayBold selectTicketsType, @NonNull ShapeButtonSFUIDisplayBold send,
      @NonNull ClubImage shopingCarImage, @NonNull RelativeLayout shopingCarRelative,
      @NonNull LinearLayout shoppingLinear, @NonNull TextView textCountShopping,
      @NonNull TextViewSFUIDisplayBold textTotal, @NonNull TextViewSFUIDisplayBold title1,
      @NonNull TextViewSFUIDisplayThin total) {
    this.rootView = rootView;
    this.body = body;
    this.introQuantity = introQuantity;
    this.itemHeaderSectionProductsLinear = itemHeaderSectionProductsLinear;
    this.mServiceProgressView = mServiceProgressView;
    this.minus = minus;
    this.myBuyTickets = myBuyTickets;
    this.newsList = newsList;
    this.parentLayout = parentLayout;
    this.parentQuantity = parentQuantity;
    this.plus = plus;
    this.quantityEditText = quantityEditText;
    this.quantityLabel = quantityLabel;
    this.quantityParent = quantityParent;
    this.scrollView3 = scrollView3;
    this.seeFileBtn = seeFileBtn;
    this.seeMyPackagesBtn = seeMyPackagesBtn;
    this.selectService = selectService;
    this.selectTicketsType = selectTicketsType;
    this.send = send;
    this.shopingCarImage = shopingCarImage;
    this.shopingCarRelative = shopingCarRelative;
    this.shoppingLinear = shoppingLinear;
    this.textCountShopping = textCountShopping;
    this.textTotal = textTotal;
    this.title1 = title1;
    this.total = total;
  }

  /**
   * Returns the layout's outermost view, the same object that was passed to bind, typed as
   * RelativeLayout rather than plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent layout params are applied and nothing is attached; the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentClubTicketsServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubTicketsServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attaching, so the inflater returns the
    // layout's own root instead of the parent. Passing parent still lets its LayoutParams be
    // generated for that root.
    View root = inflater.inflate(R.layout.fragment_club_tickets_services, parent, false);
    // Attachment is done by hand afterwards so that bind receives the layout root rather than the
    // parent; when attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws here, after the root may already have been added
    // to parent.
    return bind(root);
  }

  /**
   * Accepts a view that already holds this layout, for example one inflated elsewhere. It must be
   * a RelativeLayout whose descendants carry all twenty-six ids checked below, or the call throws.
   */
  @NonNull
  public static FragmentClubTicketsServicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first writes its id into the shared variable, then breaks out of this labeled
    // block if the view is absent. After the break, id still holds the id that failed, and the
    // code after the block turns it into the error message.
    missingId: {
      id = R.id.body;
      // findChildViewById searches below the root and returns its result already cast to the
      // declared type. A view with the right id but an unrelated class therefore fails with a
      // ClassCastException rather than producing a null.
      WebView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // Checks run in declaration order. If body is present but introQuantity is not, id equals
      // R.id.introQuantity when the block exits, so the error names only the first absent view
      // even when several are missing.
      id = R.id.introQuantity;
      TextViewSFUIDisplayRegular introQuantity = ViewBindings.findChildViewById(rootView, id);
      if (introQuantity == null) {
        break missingId;
      }

      id = R.id.item_header_section_products_linear;
      LinearLayout itemHeaderSectionProductsLinear = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderSectionProductsLinear == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageButton minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.myBuyTickets;
      ShapeButtonSFUIDisplayBold myBuyTickets = ViewBindings.findChildViewById(rootView, id);
      if (myBuyTickets == null) {
        break missingId;
      }

      id = R.id.newsList;
      RecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentQuantity;
      LinearLayout parentQuantity = ViewBindings.findChildViewById(rootView, id);
      if (parentQuantity == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageButton plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.quantityEditText;
      EditViewSFUIDisplayThin quantityEditText = ViewBindings.findChildViewById(rootView, id);
      if (quantityEditText == null) {
        break missingId;
      }

      id = R.id.quantityLabel;
      TextViewSFUIDisplayThin quantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (quantityLabel == null) {
        break missingId;
      }

      id = R.id.quantityParent;
      LinearLayout quantityParent = ViewBindings.findChildViewById(rootView, id);
      if (quantityParent == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      NestedScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.seeFileBtn;
      ShapeButtonSFUIDisplayBold seeFileBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeFileBtn == null) {
        break missingId;
      }

      id = R.id.seeMyPackagesBtn;
      ShapeButtonSFUIDisplayBold seeMyPackagesBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeMyPackagesBtn == null) {
        break missingId;
      }

      id = R.id.selectService;
      ShapeButtonSFUIDisplayBold selectService = ViewBindings.findChildViewById(rootView, id);
      if (selectService == null) {
        break missingId;
      }

      id = R.id.selectTicketsType;
      ShapeButtonSFUIDisplayBold selectTicketsType = ViewBindings.findChildViewById(rootView, id);
      if (selectTicketsType == null) {
        break missingId;
      }

      id = R.id.send;
      ShapeButtonSFUIDisplayBold send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.shopingCarImage;
      ClubImage shopingCarImage = ViewBindings.findChildViewById(rootView, id);
      if (shopingCarImage == null) {
        break missingId;
      }

      id = R.id.shopingCarRelative;
      RelativeLayout shopingCarRelative = ViewBindings.findChildViewById(rootView, id);
      if (shopingCarRelative == null) {
        break missingId;
      }

      id = R.id.shoppingLinear;
      LinearLayout shoppingLinear = ViewBindings.findChildViewById(rootView, id);
      if (shoppingLinear == null) {
        break missingId;
      }

      id = R.id.textCountShopping;
      TextView textCountShopping = ViewBindings.findChildViewById(rootView, id);
      if (textCountShopping == null) {
        break missingId;
      }

      id = R.id.textTotal;
      TextViewSFUIDisplayBold textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.title1;
      TextViewSFUIDisplayBold title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.total;
      TextViewSFUIDisplayThin total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded. The cast assumes the layout's root
      // element is a RelativeLayout.
      return new FragmentClubTicketsServicesBinding((RelativeLayout) rootView, body, introQuantity,
          itemHeaderSectionProductsLinear, mServiceProgressView, minus, myBuyTickets, newsList,
          parentLayout, parentQuantity, plus, quantityEditText, quantityLabel, quantityParent,
          scrollView3, seeFileBtn, seeMyPackagesBtn, selectService, selectTicketsType, send,
          shopingCarImage, shopingCarRelative, shoppingLinear, textCountShopping, textTotal, title1,
          total);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers receive either a fully populated binding or
    // an exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
