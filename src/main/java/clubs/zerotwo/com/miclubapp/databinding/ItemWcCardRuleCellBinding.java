/*
 * Wraps one inflated rule-card row and holds direct references to its views, so callers read
 * fields instead of repeating view lookups. Both inflate overloads build the view tree from the
 * item_wc_card_rule_cell layout and hand the root to bind. bind fetches each child by id, casts
 * the root to ConstraintLayout and stores everything in one instance with final fields. If the
 * layout drops or renames a view, bind throws a NullPointerException naming the first id it cannot
 * find, so the problem shows on first use and never as a null field later.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemWcCardRuleCellBinding implements ViewBinding {
  /**
   * Root of the row; getRoot returns it, and parentLayout holds this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout itemRule;

  @NonNull
  public final TextViewSFUIDisplayRegular itemRuleDescription;

  @NonNull
  public final TextViewSFUIDisplayBold itemRuleHeader;

  @NonNull
  public final ImageView itemRuleIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular itemRuleText;

  /**
   * A child CardView found by id, unlike parentLayout, which is the root itself.
   */
  @NonNull
  public final CardView parentCard;

  @NonNull
  public final ConstraintLayout parentLayout;

  private ItemWcCardRuleCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout itemRule, @NonNull TextViewSFUIDisplayRegular itemRuleDescription,
      @NonNull TextViewSFUIDisplayBold itemRuleHeader, @NonNull ImageView itemRuleIcon,
      @NonNull TextViewSFUIDisplayRegular itemRuleText, @NonNull CardView parentCard,
      @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.itemRule = itemRule;
    this.itemRuleDescription = itemRuleDescription;
    this.itemRuleHeader = itemRuleHeader;
    this.itemRuleIcon = itemRuleIcon;
    this.itemRuleText = itemRuleText;
    this.parentCard = parentCard;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root carries no layout params from a
   * container until it is added to one.
   */
  @NonNull
  public static ItemWcCardRuleCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWcCardRuleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while always giving false lets the inflater build the root's layout
    // params for parent without attaching it; attaching, when asked, happens on the next line. A
    // true attachToParent with a null parent reaches parent.addView and throws.
    View root = inflater.inflate(R.layout.item_wc_card_rule_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWcCardRuleCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first absent view breaks out, so with itemRuleText and
    // parentCard both missing only itemRuleText is reported.
    missingId: {
      id = R.id.itemRule;
      LinearLayout itemRule = ViewBindings.findChildViewById(rootView, id);
      if (itemRule == null) {
        break missingId;
      }

      id = R.id.itemRuleDescription;
      TextViewSFUIDisplayRegular itemRuleDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemRuleDescription == null) {
        break missingId;
      }

      id = R.id.itemRuleHeader;
      TextViewSFUIDisplayBold itemRuleHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemRuleHeader == null) {
        break missingId;
      }

      id = R.id.itemRuleIcon;
      ImageView itemRuleIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRuleIcon == null) {
        break missingId;
      }

      id = R.id.itemRuleText;
      TextViewSFUIDisplayRegular itemRuleText = ViewBindings.findChildViewById(rootView, id);
      if (itemRuleText == null) {
        break missingId;
      }

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      // The root is cast instead of searched for; a root that is not a ConstraintLayout throws
      // ClassCastException here, after all six children were found.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      return new ItemWcCardRuleCellBinding((ConstraintLayout) rootView, itemRule,
          itemRuleDescription, itemRuleHeader, itemRuleIcon, itemRuleText, parentCard,
          parentLayout);
    }
    // id still holds the lookup that failed because each break directly follows its assignment;
    // getResourceName turns it into the full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
