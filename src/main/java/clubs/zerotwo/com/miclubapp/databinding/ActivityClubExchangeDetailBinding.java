/*
 * Binds the views of the club exchange detail layout into typed final fields, using the same three
 * entry points as the event detail binding. Both inflate overloads end in bind, which resolves
 * nine child views by id under the root. It builds the object only when all nine are present and
 * otherwise throws, naming the first missing id.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Every field is non-null once constructed, because the only path to the constructor runs through
 * bind's checks.
 */
public final class ActivityClubExchangeDetailBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind's cast means the layout's top element must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold delete;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ImageView logoClub;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showHtmlDetailBtn;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextViewSFUIDisplayBold textNumber;

  @NonNull
  public final TextViewSFUIDisplayThin textResume;

  /**
   * Private and filled only from bind. Three parameters share the ShapeButton and RelativeLayout
   * types in pairs, so the argument order must match the field order.
   */
  private ActivityClubExchangeDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold delete, @NonNull ListView listView,
      @NonNull ImageView logoClub, @NonNull ProgressBar mServiceProgressView,
      @NonNull RelativeLayout parentLayout, @NonNull ShapeButtonSFUIDisplayBold showHtmlDetailBtn,
      @NonNull LinearLayout textContainer, @NonNull TextViewSFUIDisplayBold textNumber,
      @NonNull TextViewSFUIDisplayThin textResume) {
    this.rootView = rootView;
    this.delete = delete;
    this.listView = listView;
    this.logoClub = logoClub;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.showHtmlDetailBtn = showHtmlDetailBtn;
    this.textContainer = textContainer;
    this.textNumber = textNumber;
    this.textResume = textResume;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching. The root's XML layout parameters are
   * then not resolved against any container.
   */
  @NonNull
  public static ActivityClubExchangeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubExchangeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind requires. The
    // parent, when given, only supplies layout parameters here.
    View root = inflater.inflate(R.layout.activity_club_exchange_detail, parent, false);
    // Passing true with a null parent dereferences null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubExchangeDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // Any failed lookup breaks out with id set to the view just tried. Because lookups run from
    // delete to textResume, the earliest missing one in that order is the one reported.
    missingId: {
      id = R.id.delete;
      ShapeButtonSFUIDisplayBold delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.logoClub;
      ImageView logoClub = ViewBindings.findChildViewById(rootView, id);
      if (logoClub == null) {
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

      id = R.id.showHtmlDetailBtn;
      ShapeButtonSFUIDisplayBold showHtmlDetailBtn = ViewBindings.findChildViewById(rootView, id);
      if (showHtmlDetailBtn == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.textNumber;
      TextViewSFUIDisplayBold textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.textResume;
      TextViewSFUIDisplayThin textResume = ViewBindings.findChildViewById(rootView, id);
      if (textResume == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. A root that is not a RelativeLayout fails
      // this cast with a ClassCastException.
      return new ActivityClubExchangeDetailBinding((RelativeLayout) rootView, delete, listView,
          logoClub, mServiceProgressView, parentLayout, showHtmlDetailBtn, textContainer,
          textNumber, textResume);
    }
    // Turns the numeric id into its package:type/entry name for the message. This call itself
    // throws Resources.NotFoundException if the id is unnamed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
