/*
 * Holds typed references to the views of the fragment_employee_valet_parking layout, so callers
 * can reach its text fields, buttons, labels and progress bar without doing their own id lookups.
 * An instance comes either from inflate, which builds the layout and passes its root to bind, or
 * from bind on a view that is already inflated. bind resolves each listed id beneath the root in a
 * fixed order. It either returns an instance with every field filled or throws, so a constructed
 * object never holds a null view. All fields are final and set once by the private constructor.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class FragmentEmployeeValetParkingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditViewSFUIDisplayThin documentnumber;

  @NonNull
  public final TextViewSFUIDisplayThin labelMember;

  @NonNull
  public final TextViewSFUIDisplayThin labelOther;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final EditViewSFUIDisplayThin name;

  /**
   * This is not rootView. It is a child RelativeLayout found through its own id.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final EditViewSFUIDisplayThin parkingNumber;

  @NonNull
  public final EditViewSFUIDisplayThin parkingNumber2;

  @NonNull
  public final EditViewSFUIDisplayThin plate;

  @NonNull
  public final EditViewSFUIDisplayThin plate2;

  @NonNull
  public final ShapeButtonSFUIDisplayBold searchMemberCar;

  @NonNull
  public final ShapeButtonSFUIDisplayBold setMember;

  @NonNull
  public final ShapeButtonSFUIDisplayBold setMemberVehicle;

  @NonNull
  public final ShapeButtonSFUIDisplayBold setOtherVehicle;

  @NonNull
  public final TextViewSFUIDisplayRegular setVehicleTypeExternal;

  @NonNull
  public final TextViewSFUIDisplayRegular setVehicleTypePartner;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showParkings;

  private FragmentEmployeeValetParkingBinding(@NonNull RelativeLayout rootView,
      @NonNull EditViewSFUIDisplayThin documentnumber, @NonNull TextViewSFUIDisplayThin labelMember,
      @NonNull TextViewSFUIDisplayThin labelOther, @NonNull ProgressBar mServiceProgressView,
      @NonNull EditViewSFUIDisplayThin name, @NonNull RelativeLayout parentLayout,
      @NonNull EditViewSFUIDisplayThin parkingNumber, @NonNull EditViewSFUIDisplayThin parkingNumber2,
      @NonNull EditViewSFUIDisplayThin plate, @NonNull EditViewSFUIDisplayThin plate2,
      @NonNull ShapeButtonSFUIDisplayBold searchMemberCar,
      @NonNull ShapeButtonSFUIDisplayBold setMember,
      @NonNull ShapeButtonSFUIDisplayBold setMemberVehicle,
      @NonNull ShapeButtonSFUIDisplayBold setOtherVehicle,
      @NonNull TextViewSFUIDisplayRegular setVehicleTypeExternal,
      @NonNull TextViewSFUIDisplayRegular setVehicleTypePartner,
      @NonNull ShapeButtonSFUIDisplayBold showParkings) {
    this.rootView = rootView;
    this.documentnumber = documentnumber;
    this.labelMember = labelMember;
    this.labelOther = labelOther;
    this.mServiceProgressView = mServiceProgressView;
    this.name = name;
    this.parentLayout = parentLayout;
    this.parkingNumber = parkingNumber;
    this.parkingNumber2 = parkingNumber2;
    this.plate = plate;
    this.plate2 = plate2;
    this.searchMemberCar = searchMemberCar;
    this.setMember = setMember;
    this.setMemberVehicle = setMemberVehicle;
    this.setOtherVehicle = setOtherVehicle;
    this.setVehicleTypeExternal = setVehicleTypeExternal;
    this.setVehicleTypePartner = setVehicleTypePartner;
    this.showParkings = showParkings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmployeeValetParkingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmployeeValetParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here. With true, the inflater would return the parent instead of the
    // layout root, and bind would then search and cast the wrong view. Attaching is done
    // separately by addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_employee_valet_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmployeeValetParkingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.documentnumber;
      // Returns null when no descendant has this id. The view's type comes from the declared
      // variable, so a view with a matching id but an unrelated class fails with a cast error
      // rather than returning null.
      EditViewSFUIDisplayThin documentnumber = ViewBindings.findChildViewById(rootView, id);
      if (documentnumber == null) {
        break missingId;
      }

      id = R.id.labelMember;
      TextViewSFUIDisplayThin labelMember = ViewBindings.findChildViewById(rootView, id);
      if (labelMember == null) {
        break missingId;
      }

      id = R.id.labelOther;
      TextViewSFUIDisplayThin labelOther = ViewBindings.findChildViewById(rootView, id);
      if (labelOther == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.name;
      EditViewSFUIDisplayThin name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parkingNumber;
      EditViewSFUIDisplayThin parkingNumber = ViewBindings.findChildViewById(rootView, id);
      if (parkingNumber == null) {
        break missingId;
      }

      id = R.id.parkingNumber2;
      EditViewSFUIDisplayThin parkingNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (parkingNumber2 == null) {
        break missingId;
      }

      id = R.id.plate;
      EditViewSFUIDisplayThin plate = ViewBindings.findChildViewById(rootView, id);
      if (plate == null) {
        break missingId;
      }

      id = R.id.plate2;
      EditViewSFUIDisplayThin plate2 = ViewBindings.findChildViewById(rootView, id);
      if (plate2 == null) {
        break missingId;
      }

      id = R.id.searchMemberCar;
      ShapeButtonSFUIDisplayBold searchMemberCar = ViewBindings.findChildViewById(rootView, id);
      if (searchMemberCar == null) {
        break missingId;
      }

      id = R.id.setMember;
      ShapeButtonSFUIDisplayBold setMember = ViewBindings.findChildViewById(rootView, id);
      if (setMember == null) {
        break missingId;
      }

      id = R.id.setMemberVehicle;
      ShapeButtonSFUIDisplayBold setMemberVehicle = ViewBindings.findChildViewById(rootView, id);
      if (setMemberVehicle == null) {
        break missingId;
      }

      id = R.id.setOtherVehicle;
      ShapeButtonSFUIDisplayBold setOtherVehicle = ViewBindings.findChildViewById(rootView, id);
      if (setOtherVehicle == null) {
        break missingId;
      }

      id = R.id.setVehicleTypeExternal;
      TextViewSFUIDisplayRegular setVehicleTypeExternal = ViewBindings.findChildViewById(rootView, id);
      if (setVehicleTypeExternal == null) {
        break missingId;
      }

      id = R.id.setVehicleTypePartner;
      TextViewSFUIDisplayRegular setVehicleTypePartner = ViewBindings.findChildViewById(rootView, id);
      if (setVehicleTypePartner == null) {
        break missingId;
      }

      id = R.id.showParkings;
      ShapeButtonSFUIDisplayBold showParkings = ViewBindings.findChildViewById(rootView, id);
      if (showParkings == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. If rootView is not a RelativeLayout,
      // the cast throws ClassCastException.
      return new FragmentEmployeeValetParkingBinding((RelativeLayout) rootView, documentnumber,
          labelMember, labelOther, mServiceProgressView, name, parentLayout, parkingNumber,
          parkingNumber2, plate, plate2, searchMemberCar, setMember, setMemberVehicle,
          setOtherVehicle, setVehicleTypeExternal, setVehicleTypePartner, showParkings);
    }
    // Converts the numeric id of the failed lookup into its resource name, in the form
    // package:id/entry. For example, if only plate2 were absent, the message would name plate2,
    // because the nine lookups before it succeeded and the later ones never ran.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required id ends in this exception; no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
