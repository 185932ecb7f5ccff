/*
 * Binds the views of the activity_product_detail_order layout to typed final fields, so callers
 * reach each widget directly instead of looking it up again and again. Instances come only from
 * the static factories. inflate builds the view tree from the layout and passes its root to bind.
 * bind looks up all 40 required children by ID and hands them, in a fixed order, to the private
 * constructor, which stores them once. The root is kept as rootView and returned by getRoot. If
 * any required ID is absent from the tree, bind throws a NullPointerException naming that ID
 * rather than returning a partial binding.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubRelativeLayout;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityProductDetailOrderBinding implements ViewBinding {
  /**
   * The top view of the bound tree. bind casts whatever view it is given to RelativeLayout, so the
   * layout's root must be a RelativeLayout, or binding ends in a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field from here on holds a view found by its layout ID somewhere under the root.
   * All are non-null in any existing binding, because bind throws instead of constructing one with
   * a gap.
   */
  @NonNull
  public final ShapeButtonSFUIDisplayBold addProduct;

  @NonNull
  public final RadioGroup beneficiaryOptions;

  @NonNull
  public final LinearLayout clockCLayout;

  /**
   * The declared type must match the class the layout actually inflates for this ID; a mismatch
   * surfaces in bind as a ClassCastException, not as a missing view.
   */
  @NonNull
  public final ClubRelativeLayout clockContainerLayout;

  @NonNull
  public final TextViewSFUIDisplayBold documentUrl;

  @NonNull
  public final EditViewSFUIDisplayThin editText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final TextViewSFUIDisplayRegular introQuantity;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayThin mTurnTimerTextView;

  @NonNull
  public final TextViewSFUIDisplayRegular maxQuantityProduct;

  @NonNull
  public final ImageButton minus;

  @NonNull
  public final LinearLayout parentBeneficiarySelected;

  @NonNull
  public final LinearLayout parentFieldsLayout;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RelativeLayout parentText;

  @NonNull
  public final CardView parentTextCard;

  @NonNull
  public final LinearLayout parentWarningSelectBeneficiary;

  @NonNull
  public final ImageButton plus;

  @NonNull
  public final TextViewSFUIDisplayBold price;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final EditViewSFUIDisplayThin quantityEditText;

  @NonNull
  public final TextViewSFUIDisplayThin quantityLabel;

  @NonNull
  public final LinearLayout quantityParent;

  /**
   * Typed as the platform TextView rather than one of the project's font classes, so any TextView
   * subclass under this ID satisfies it.
   */
  @NonNull
  public final TextView tag;

  @NonNull
  public final TextViewSFUIDisplayRegular textBeneficiaryCount;

  @NonNull
  public final TextViewSFUIDisplayBold textBeneficiarySelected;

  @NonNull
  public final TextViewSFUIDisplayRegular textSelectBeneficiary;

  @NonNull
  public final TextViewSFUIDisplayThin textView11;

  @NonNull
  public final TextViewSFUIDisplayThin textView13;

  @NonNull
  public final TextViewSFUIDisplayThin textView14;

  @NonNull
  public final TextViewSFUIDisplayRegular textWarningSelectBeneficiary;

  @NonNull
  public final TextViewSFUIDisplayBold title1;

  @NonNull
  public final TextViewSFUIDisplayThin title2;

  @NonNull
  public final TextViewSFUIDisplayBold titleStock;

  @NonNull
  public final LinearLayout viewSelectBeneficiaries;

  @NonNull
  public final LinearLayout viewSelectProducts;

  @NonNull
  public final LinearLayout viewgroupParentQuantity;

  /**
   * Reached only from bind, which has already checked every argument for null, so nothing is
   * validated here. Many parameters share a type, for example several LinearLayout and
   * TextViewSFUIDisplayThin views. Swapping two of them in bind's call would still compile but
   * would wire the wrong views into the fields, so the argument order there must keep matching
   * this list.
   */
  private ActivityProductDetailOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold addProduct, @NonNull RadioGroup beneficiaryOptions,
      @NonNull LinearLayout clockCLayout, @NonNull ClubRelativeLayout clockContainerLayout,
      @NonNull TextViewSFUIDisplayBold documentUrl, @NonNull EditViewSFUIDisplayThin editText,
      @NonNull ImageView icon, @NonNull ImageView image, @NonNull ImageView imageView12,
      @NonNull TextViewSFUIDisplayRegular introQuantity, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayThin mTurnTimerTextView,
      @NonNull TextViewSFUIDisplayRegular maxQuantityProduct, @NonNull ImageButton minus,
      @NonNull LinearLayout parentBeneficiarySelected,
      @NonNull LinearLayout parentFieldsLayout, @NonNull RelativeLayout parentLayout,
      @NonNull RelativeLayout parentText, @NonNull CardView parentTextCard,
      @NonNull LinearLayout parentWarningSelectBeneficiary, @NonNull ImageButton plus,
      @NonNull TextViewSFUIDisplayBold price, @NonNull ProgressBar progress,
      @NonNull EditViewSFUIDisplayThin quantityEditText,
      @NonNull TextViewSFUIDisplayThin quantityLabel, @NonNull LinearLayout quantityParent,
      @NonNull TextView tag, @NonNull TextViewSFUIDisplayRegular textBeneficiaryCount,
      @NonNull TextViewSFUIDisplayBold textBeneficiarySelected,
      @NonNull TextViewSFUIDisplayRegular textSelectBeneficiary,
      @NonNull TextViewSFUIDisplayThin textView11, @NonNull TextViewSFUIDisplayThin textView13,
      @NonNull TextViewSFUIDisplayThin textView14,
      @NonNull TextViewSFUIDisplayRegular textWarningSelectBeneficiary,
      @NonNull TextViewSFUIDisplayBold title1, @NonNull TextViewSFUIDisplayThin title2,
      @NonNull TextViewSFUIDisplayBold titleStock,
      @NonNull LinearLayout viewSelectBeneficiaries, @NonNull LinearLayout viewSelectProducts,
      @NonNull LinearLayout viewgroupParentQuantity) {
    // Plain field stores with no copying or checks; the binding only references views owned by the
    // tree and does not keep them alive beyond it.
    this.rootView = rootView;
    this.addProduct = addProduct;
    this.beneficiaryOptions = beneficiaryOptions;
    this.clockCLayout = clockCLayout;
    this.clockContainerLayout = clockContainerLayout;
    this.documentUrl = documentUrl;
    this.editText = editText;
    this.icon = icon;
    this.image = image;
    this.imageView12 = imageView12;
    this.introQuantity = introQuantity;
    this.mServiceProgressView = mServiceProgressView;
    this.mTurnTimerTextView = mTurnTimerTextView;
    this.maxQuantityProduct = maxQuantityProduct;
    this.minus = minus;
    this.parentBeneficiarySelected = parentBeneficiarySelected;
    this.parentFieldsLayout = parentFieldsLayout;
    this.parentLayout = parentLayout;
    this.parentText = parentText;
    this.parentTextCard = parentTextCard;
    this.parentWarningSelectBeneficiary = parentWarningSelectBeneficiary;
    this.plus = plus;
    this.price = price;
    this.progress = progress;
    this.quantityEditText = quantityEditText;
    this.quantityLabel = quantityLabel;
    this.quantityParent = quantityParent;
    this.tag = tag;
    this.textBeneficiaryCount = textBeneficiaryCount;
    this.textBeneficiarySelected = textBeneficiarySelected;
    this.textSelectBeneficiary = textSelectBeneficiary;
    this.textView11 = textView11;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textWarningSelectBeneficiary = textWarningSelectBeneficiary;
    this.title1 = title1;
    this.title2 = title2;
    this.titleStock = titleStock;
    this.viewSelectBeneficiaries = viewSelectBeneficiaries;
    this.viewSelectProducts = viewSelectProducts;
    this.viewgroupParentQuantity = viewgroupParentQuantity;
  }

  /**
   * Overrides the ViewBinding method with the narrower RelativeLayout return type, which is safe
   * because bind performed that cast when constructing this object.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. The inflater therefore has no parent to derive
   * layout params from, and the caller must place the returned root into a window or container
   * itself.
   */
  @NonNull
  public static ActivityProductDetailOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or the addView call fails
   * with a NullPointerException. A non-null parent with attachToParent false is still useful,
   * because it lets the inflater give the root layout params that suit that parent.
   */
  @NonNull
  public static ActivityProductDetailOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when the caller asks for it. Attaching inside inflate
    // would make it return the parent instead of the layout's own root, and bind would then search
    // and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_product_detail_order, parent, false);
    if (attachToParent) {
      // Adding after inflation gives the same end result as attaching during inflation, while root
      // still refers to the layout's top view.
      parent.addView(root);
    }
    // Whether or not the root was attached, binding goes through the same lookups, so a layout
    // missing any required ID fails here too.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as it came from this layout or one with the
   * same IDs and types. Nothing is cached, so each call repeats all 40 lookups.
   */
  @NonNull
  public static ActivityProductDetailOrderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // The block's last statement returns, so the code after the block is reached only through a
    // break. For example, if every view up to plus exists but price does not, the lookups stop
    // after 21 successes with id equal to R.id.price, and the exception names that resource.
    missingId: {
      id = R.id.addProduct;
      // findChildViewById is generic and returns whatever type the assignment expects. A view with
      // the right ID but the wrong class therefore fails with a ClassCastException at this point,
      // not with the missing-view exception.
      ShapeButtonSFUIDisplayBold addProduct = ViewBindings.findChildViewById(rootView, id);
      if (addProduct == null) {
        // Lookups run in ASCII order of the ID names, the same order as the constructor
        // parameters. When several views are absent, only the first one in this order is reported.
        break missingId;
      }

      id = R.id.beneficiaryOptions;
      RadioGroup beneficiaryOptions = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryOptions == null) {
        break missingId;
      }

      id = R.id.clockCLayout;
      LinearLayout clockCLayout = ViewBindings.findChildViewById(rootView, id);
      if (clockCLayout == null) {
        break missingId;
      }

      id = R.id.clockContainerLayout;
      ClubRelativeLayout clockContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clockContainerLayout == null) {
        break missingId;
      }

      id = R.id.documentUrl;
      TextViewSFUIDisplayBold documentUrl = ViewBindings.findChildViewById(rootView, id);
      if (documentUrl == null) {
        break missingId;
      }

      id = R.id.editText;
      EditViewSFUIDisplayThin editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.introQuantity;
      TextViewSFUIDisplayRegular introQuantity = ViewBindings.findChildViewById(rootView, id);
      if (introQuantity == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      // Under ASCII ordering, uppercase letters sort before lowercase ones, so the IDs beginning
      // mServiceProgressView and mTurnTimerTextView come before maxQuantityProduct.
      id = R.id.mTurnTimerTextView;
      TextViewSFUIDisplayThin mTurnTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (mTurnTimerTextView == null) {
        break missingId;
      }

      id = R.id.maxQuantityProduct;
      TextViewSFUIDisplayRegular maxQuantityProduct = ViewBindings.findChildViewById(rootView, id);
      if (maxQuantityProduct == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageButton minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.parentBeneficiarySelected;
      LinearLayout parentBeneficiarySelected = ViewBindings.findChildViewById(rootView, id);
      if (parentBeneficiarySelected == null) {
        break missingId;
      }

      id = R.id.parentFieldsLayout;
      LinearLayout parentFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentFieldsLayout == null) {
        break missingId;
      }

      // parentLayout is looked up as a child under the root. It is a different field from rootView
      // even though both are RelativeLayout.
      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentText;
      RelativeLayout parentText = ViewBindings.findChildViewById(rootView, id);
      if (parentText == null) {
        break missingId;
      }

      id = R.id.parentTextCard;
      CardView parentTextCard = ViewBindings.findChildViewById(rootView, id);
      if (parentTextCard == null) {
        break missingId;
      }

      id = R.id.parentWarningSelectBeneficiary;
      LinearLayout parentWarningSelectBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (parentWarningSelectBeneficiary == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageButton plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.price;
      TextViewSFUIDisplayBold price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      // Only the ID and the assignment type are checked, not visibility or position, so a hidden
      // view under this ID still satisfies the binding.
      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.textBeneficiaryCount;
      TextViewSFUIDisplayRegular textBeneficiaryCount = ViewBindings.findChildViewById(rootView, id);
      if (textBeneficiaryCount == null) {
        break missingId;
      }

      id = R.id.textBeneficiarySelected;
      TextViewSFUIDisplayBold textBeneficiarySelected = ViewBindings.findChildViewById(rootView, id);
      if (textBeneficiarySelected == null) {
        break missingId;
      }

      id = R.id.textSelectBeneficiary;
      TextViewSFUIDisplayRegular textSelectBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (textSelectBeneficiary == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextViewSFUIDisplayThin textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextViewSFUIDisplayThin textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextViewSFUIDisplayThin textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textWarningSelectBeneficiary;
      TextViewSFUIDisplayRegular textWarningSelectBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (textWarningSelectBeneficiary == null) {
        break missingId;
      }

      id = R.id.title1;
      TextViewSFUIDisplayBold title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextViewSFUIDisplayThin title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.titleStock;
      TextViewSFUIDisplayBold titleStock = ViewBindings.findChildViewById(rootView, id);
      if (titleStock == null) {
        break missingId;
      }

      id = R.id.viewSelectBeneficiaries;
      LinearLayout viewSelectBeneficiaries = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectBeneficiaries == null) {
        break missingId;
      }

      id = R.id.viewSelectProducts;
      LinearLayout viewSelectProducts = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectProducts == null) {
        break missingId;
      }

      // Last check. Reaching the return below means all 40 lookups produced non-null views.
      id = R.id.viewgroupParentQuantity;
      LinearLayout viewgroupParentQuantity = ViewBindings.findChildViewById(rootView, id);
      if (viewgroupParentQuantity == null) {
        break missingId;
      }

      // The cast of rootView comes only after every lookup has succeeded. A missing view is
      // therefore reported by name before a wrong root type would throw a ClassCastException.
      return new ActivityProductDetailOrderBinding((RelativeLayout) rootView, addProduct,
          beneficiaryOptions, clockCLayout, clockContainerLayout, documentUrl, editText, icon, image,
          imageView12, introQuantity, mServiceProgressView, mTurnTimerTextView, maxQuantityProduct,
          minus, parentBeneficiarySelected, parentFieldsLayout, parentLayout, parentText,
          parentTextCard, parentWarningSelectBeneficiary, plus, price, progress, quantityEditText,
          quantityLabel, quantityParent, tag, textBeneficiaryCount, textBeneficiarySelected,
          textSelectBeneficiary, textView11, textView13, textView14, textWarningSelectBeneficiary,
          title1, title2, titleStock, viewSelectBeneficiaries, viewSelectProducts,
          viewgroupParentQuantity);
    }
    // Converts the numeric ID into its full package:type/entry resource name for the message. If
    // the ID somehow does not resolve in these resources, this call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to survive a layout mismatch must catch NullPointerException specifically,
    // since that is the type raised for every missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
