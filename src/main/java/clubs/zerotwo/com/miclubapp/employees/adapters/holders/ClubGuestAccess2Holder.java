/*
 * Binds one guest's access record to a reusable list cell and turns taps on that cell into
 * validated calls to a host listener. setData fills the cell: status badge, an HTML title built
 * from the name and key/value pairs, the photo, entry and exit controls, registered objects,
 * custom form fields, and radio lists for vehicle type and authorizer. It also builds one
 * entry/exit row per place. Taps on entry or exit pass through register or registerPlace, which
 * check vehicle, plate and authorizer rules and the expected next action before calling
 * OnItemListener. setData stores the listener and club colour in fields, so it must run before any
 * tap handler.
 */
package clubs.zerotwo.com.miclubapp.employees.adapters.holders;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.access2.ClubDocumentAccess2GuestActivity;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Configuration;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Guest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Place;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Values;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessAuthorizer;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessVehicleType;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Holder for one guest access cell. Its views are looked up once in the constructor and rebound on
 * every setData. Each container that setData fills with rows is emptied before it is filled again,
 * so a reused holder does not pile up rows from earlier guests.
 */
public class ClubGuestAccess2Holder extends ClubBaseHolder {
    ViewGroup parentLayout;
    ViewGroup parentListObjectsLayout;
    ViewGroup parentObjectsLayout;
    ViewGroup parentFieldsLayout;
    ViewGroup linearLayoutButtonsRegister; //MARK: botones entrada/salida
    RadioGroup linearLayoutRadioRegister; //MARK: botones entrada / salida por radio button
    ViewGroup parentPlacesLayout;
    TextView title1;
    TextView status;
    /**
     * Taken from the layout at construction time so that setData can restore it when a guest has
     * no colorStatus. Without it, a reused cell would keep the previous guest's colour.
     */
    ColorStateList defaultStatusColors;
    ImageView imageView;
    ProgressBar progress;
    /**
     * Button-style entry and exit controls. toggleStrongStyle is called with true on the button
     * for the action expected next.
     */
    ShapeButtonSFUIDisplayThin entry, exit; //MARK: Botones entrada - salida
    /**
     * Clickable containers of the radio-style entry and exit controls. rEntryImage and rExitImage
     * show circle or circle_fill depending on the expected action.
     */
    ViewGroup rEntry, rExit; //MARK: Radio Button Entrada - Salida
    ImageView rEntryImage, rExitImage; //MARK: Radio Button Entrada - Salida
    Button story, object;

    ViewGroup parentTypeVehicles;
    /**
     * Plate row, shown only when the selected vehicle type allows a plate.
     */
    LinearLayout parentTypeVehiclePlate;
    TextView plateTitleVehicleType;
    /**
     * Read at tap time by register and registerPlace and copied into access.typeVehiclePlate.
     */
    EditViewSFUIDisplayThin plateVehicleType;
    /**
     * Holds one RadioButton per vehicle type. A checked button is matched back to its type by its
     * text.
     */
    RadioGroup radioGroupTypeVehicles;

    RelativeLayout accountStatusView;
    TextView accountStatusText;

    LinearLayout parentPartnerAuthorizer;
    TextView partnerAuthorizerHeader;
    /**
     * Holds one RadioButton per authorizer, each tagged with that authorizer's id.
     */
    RadioGroup partnerAuthorizerRadioGroup;

    /**
     * Looks up every view from the inflated cell. status must exist, because its colours are read
     * right away. imageView and progress are null-checked in setData, while most other views are
     * used there without a check.
     */
    public ClubGuestAccess2Holder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parentLayout);
        parentListObjectsLayout = itemView.findViewById(R.id.parentListObjectsLayout);
        parentObjectsLayout = itemView.findViewById(R.id.parentObjectsLayout);
        parentFieldsLayout = itemView.findViewById(R.id.parentFieldsLayout);
        linearLayoutButtonsRegister = itemView.findViewById(R.id.linearLayoutButtonsRegister);
        linearLayoutRadioRegister = itemView.findViewById(R.id.linearLayoutRadioRegister);
        parentPlacesLayout = itemView.findViewById(R.id.parentPlacesLayout); //MARK: lugares
        title1 = itemView.findViewById(R.id.title1);
        status = itemView.findViewById(R.id.status);
        defaultStatusColors = status.getTextColors();
        imageView = itemView.findViewById(R.id.photoImage);
        progress = itemView.findViewById(R.id.progressPhoto);
        entry = itemView.findViewById(R.id.enter); //MARK: Boton entrada
        exit = itemView.findViewById(R.id.exit); //MARK: Boton salida
        rEntry = itemView.findViewById(R.id.rEntry); //MARK: Radio Button Entrada
        rExit = itemView.findViewById(R.id.rExit); //MARK: Radio Button Salida
        rEntryImage = itemView.findViewById(R.id.rEntryImage); //MARK: Radio Button Entrada
        rExitImage = itemView.findViewById(R.id.rExitImage); //MARK: Radio Button Salida
        story = itemView.findViewById(R.id.story);
        object = itemView.findViewById(R.id.object);

        parentTypeVehicles = itemView.findViewById(R.id.parentVehicles);
        parentTypeVehiclePlate = itemView.findViewById(R.id.parentTypeVehiclePlate);
        plateTitleVehicleType = itemView.findViewById(R.id.plateTitleVehicleType);
        plateVehicleType = itemView.findViewById(R.id.plateVehicleType);
        radioGroupTypeVehicles = itemView.findViewById(R.id.typeVehicleAccess);

        accountStatusView = itemView.findViewById(R.id.accountStatusRelative);
        accountStatusText = itemView.findViewById(R.id.accountStatusText);

        parentPartnerAuthorizer = itemView.findViewById(R.id.parentPartnerAuthorizer);
        partnerAuthorizerHeader = itemView.findViewById(R.id.partnerAuthorizerHeader);
        partnerAuthorizerRadioGroup = itemView.findViewById(R.id.partnerAuthorizerRadioGroup);
    }

    /**
     * Replaced on every setData. The anonymous handlers made in setData capture the listener
     * parameter, which is the same object. register, registerPlace and the object exit button read
     * this field at tap time.
     */
    OnItemListener listener;

    /**
     * Rebinds the whole cell in a fixed order: badge, title, status, photo, then (only when
     * configuration is non-null) the register controls, objects, custom fields, vehicle types and
     * authorizers, and last the places. access is dereferenced right away, so it must not be null.
     * When configuration is null, the configured sections are not touched and keep whatever an
     * earlier bind left.
     */
    public void setData(final ClubDocumentAccess2GuestActivity context,
                        String colorClub,
                        final ClubAccess2Configuration configuration,
                        final ClubAccess2Guest access,
                        OnItemListener listener) {
        this.colorClub = colorClub;
        this.listener = listener;
        Utils.setColor(parentLayout, colorClub);
        // The badge appears only when the showAccountStatus flag passes
        // Utils.checkShowServiceField and there is text. Otherwise it is set to GONE, so a reused
        // cell does not show the last guest's badge.
        if (Utils.checkShowServiceField(access.showAccountStatus) && !TextUtils.isEmpty(access.textAccountStatus)) {
            accountStatusView.setVisibility(View.VISIBLE);
            accountStatusText.setText(access.textAccountStatus);

            if (!TextUtils.isEmpty(access.colorAccountStatus)) {
                // colorAccountStatus must be a form that Color.parseColor accepts, such as
                // "#RRGGBB", or parseColor throws. An empty value falls back to light grey.
                accountStatusView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(access.colorAccountStatus)));
            } else {
                accountStatusView.setBackgroundTintList(ColorStateList.valueOf(Color.LTGRAY));
            }
        } else {
            accountStatusView.setVisibility(View.GONE);
        }
        // Bolds the name and adds each value pair on its own line with a bold key. For name "Ana"
        // and one pair Doc/123, the result is "<b>Ana</b><br><b>Doc:</b>123". A null valuesData
        // leaves only the name.
        String visit = "<b>" + access.name + "</b>";
        if (access.valuesData != null) {
            for (ClubAccess2Values vale : access.valuesData) {
                visit += "<br>" + "<b>" + vale.key + ":</b>" + vale.value;
            }
        }
        Spanned text = Html.fromHtml(visit);
        title1.setText(text);
        // An empty status hides the view. The text is still set, so a hidden view holds an empty
        // string rather than stale text.
        status.setVisibility(TextUtils.isEmpty(access.status) ? View.GONE : View.VISIBLE);
        status.setText(access.status);
        // A status color is applied only when one is given (else the layout's colour comes back),
        // and it must be parseable by Color.parseColor.
        if (!TextUtils.isEmpty(access.colorStatus)) {
            status.setTextColor(Color.parseColor(access.colorStatus));
        } else {
            status.setTextColor(defaultStatusColors);
        }
        // A non-empty photo is loaded through ImageLoader, using the holder's options and a
        // loading listener given the progress bar. With no photo, the placeholder is shown and the
        // progress bar is hidden directly.
        if (imageView != null && progress != null) {
            if (!TextUtils.isEmpty(access.photo)) {
                ImageLoader.getInstance().displayImage(access.photo, imageView, options, new ClubSimpleImageLoadingListener(progress));
            } else {
                imageView.setImageResource(R.drawable.thumbail_empty);
                progress.setVisibility(View.GONE);
            }
        }
        if (imageView != null) imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onPhotoAccessZoom(access);
            }
        });
        if (configuration != null) {
            // buttonType "boton" shows the button group and hides the radio group; any other value
            // does the reverse. So exactly one of the two is visible until the places step below,
            // which may hide both.
            linearLayoutButtonsRegister.setVisibility(configuration.buttonType.equals("boton") ? View.VISIBLE : View.GONE); //MARK: botones entrada / salida
            linearLayoutRadioRegister.setVisibility(configuration.buttonType.equals("boton") ? View.GONE : View.VISIBLE); //MARK: botones entrada / salida por radio button
            // true means an entry is expected next. For example, no last register or a last entry
            // flag of "N" gives true, while "S" gives false and so an exit is expected.
            final boolean setEntry = findCheckEntry(access.lastRegister);
            // Exactly one of the two buttons gets the strong style: entry when an entry is
            // expected, exit otherwise.
            entry.toggleStrongStyle(setEntry, colorClub);
            exit.toggleStrongStyle(!setEntry, colorClub);
            // The expected action's icon gets circle and the other gets circle_fill. For example,
            // with setEntry true, entry shows circle and exit shows circle_fill.
            rEntryImage.setImageResource(setEntry ? R.drawable.circle : R.drawable.circle_fill); //MARK: Cambiar el icono de entrada RadioButton
            rExitImage.setImageResource(!setEntry ? R.drawable.circle : R.drawable.circle_fill); //MARK: Cambiar el icono de salida RadioButton
            // When state painting is turned off for the club and the guest's checkStatePaint is
            // false, this resets both buttons and both icons so that neither action stands out. It
            // must come after the styling above, which it overrides.
            if (!Utils.checkShowServiceField(configuration.allowPaintStateEntry) && access.checkStatePaint == false) {
                entry.toggleStrongStyle(false, colorClub);
                exit.toggleStrongStyle(false, colorClub);
                rEntryImage.setImageResource(R.drawable.circle); //MARK: Cambiar el icono de entrada RadioButton
                rExitImage.setImageResource(R.drawable.circle); //MARK: Cambiar el icono de salida RadioButton
            }
            // All four entry and exit handlers capture setEntry as it was at bind time. register
            // compares the tapped action with that value, so a new last register only changes the
            // rule after setData runs again.
            rEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    register(context, access, configuration, setEntry, true);
                }
            });
            rExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    register(context, access, configuration, setEntry, false);
                }
            });
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    register(context, access, configuration, setEntry, true);
                }
            });
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    register(context, access, configuration, setEntry, false);
                }
            });
            // Story and object taps go straight to the listener with no checks.
            story.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onStory(access);
                }
            });
            object.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onObjectRegister(access);
                }
            });
            // Both depend on allowRegisterObjects. createObjectsViews, called just below, sets
            // parentObjectsLayout's visibility again from the object list, so that section's final
            // state follows the list.
            parentObjectsLayout.setVisibility(Utils.checkShowServiceField(configuration.allowRegisterObjects) ? View.VISIBLE : View.GONE);
            object.setVisibility(Utils.checkShowServiceField(configuration.allowRegisterObjects) ? View.VISIBLE : View.GONE);
            // A configured label is shown underlined through HTML. Otherwise the default object
            // text is used.
            if (!TextUtils.isEmpty(configuration.labelObjectRegister)) {
                Spanned textu =  Html.fromHtml("<u>" +configuration.labelObjectRegister + "</u>");
                object.setText(textu);
            } else {
                object.setText(context.getString(R.string.object_text));
            }
            createObjectsViews(context, access);
            // notifyDataChanged is called after the objects are drawn and before the custom fields
            // are rebuilt from formData.
            if (access != null && access.formData != null) {
                access.formData.notifyDataChanged();
            }
            createCustomFields(context, access);
            //MARK: Mostrar una lista de tipos de vehiculos
            if (Utils.checkShowServiceField(configuration.allowVehicleType) && access.accessVehicleTypes != null) {
                parentTypeVehicles.setVisibility(View.VISIBLE);
                parentTypeVehiclePlate.setVisibility(View.GONE);
                // Every bind clears the plate field, and register reads it at tap time. A plate
                // therefore has to be typed after the latest bind to be sent.
                plateVehicleType.setText("");
                // The radio buttons are rebuilt only while no type is chosen, after clearing the
                // old ones so they are not duplicated. Once a type is set, the existing buttons
                // and their checked state are left as they are.
                if (access.typeVehicle == null) {
                    radioGroupTypeVehicles.removeAllViews();
                    for (ClubAccessVehicleType typeVehicleAccess: access.accessVehicleTypes) {
                        RadioButton radio = new RadioButton(context);
                        radio.setText(typeVehicleAccess.name);
                        radioGroupTypeVehicles.addView(radio);
                    }
                }
                // For a chosen type that allows a plate, the row is titled with the plate label,
                // "-" and the type name, for example "Plate-Car".
                if (access.typeVehicle != null) {
                    if (Utils.checkShowServiceField(access.typeVehicle.allowsPlate)) {
                        parentTypeVehiclePlate.setVisibility(View.VISIBLE);
                        String title = context.getString(R.string.plate) + "-" + access.typeVehicle.name;
                        plateTitleVehicleType.setText(title);
                    } else {
                        parentTypeVehiclePlate.setVisibility(View.GONE);
                    }
                }
                // Set again on each bind, replacing any earlier listener. The checked button's
                // text is looked up by name in findTypeVehicle, and only a match is passed on to
                // onSetTypeVehicle.
                radioGroupTypeVehicles.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int id) {
                        RadioButton radio = radioGroup.findViewById(id);
                        String idSelected = radio.getText().toString();
                        final ClubAccessVehicleType typeVehicle = findTypeVehicle(access, idSelected);
                        if (listener != null && typeVehicle != null) listener.onSetTypeVehicle(access, typeVehicle);
                    }
                });
            } else {
                parentTypeVehicles.setVisibility(View.GONE);
                parentTypeVehiclePlate.setVisibility(View.GONE);
                radioGroupTypeVehicles.removeAllViews();
            }

            // Works independently of the vehicle section: it is shown whenever the guest has at
            // least one authorizer. The header text comes from Utils.getStringText, given the
            // default label and the configured labelPartnerAuthorizer.
            if (access.authorizerList != null && !access.authorizerList.isEmpty()) {
                parentPartnerAuthorizer.setVisibility(View.VISIBLE);
                partnerAuthorizerHeader.setText(
                        Utils.getStringText(
                                context.getString(R.string.partner_authorizer),
                                configuration.labelPartnerAuthorizer));

                // Same rebuild rule as for vehicle types: the buttons are rebuilt only while no
                // authorizer is chosen. Each button's tag holds the authorizer id used later for
                // the lookup.
                if (access.authorizer == null) {
                    partnerAuthorizerRadioGroup.removeAllViews();
                    for (ClubAccessAuthorizer authorizer : access.authorizerList) {
                        RadioButton radio = new RadioButton(context);
                        radio.setText(authorizer.name);
                        radio.setTag(authorizer.id);
                        partnerAuthorizerRadioGroup.addView(radio);
                    }
                }

                // Reads the id back from the checked button's tag and finds the authorizer by id.
                // The listener is called only when one is found.
                partnerAuthorizerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int id) {
                        RadioButton radio = radioGroup.findViewById(id);
                        String authorizerId = radio.getTag().toString();
                        final ClubAccessAuthorizer authorizer = findAuthorizer(access, authorizerId);
                        if (listener != null && authorizer != null)
                            listener.onSetAuthorizer(access, authorizer);
                    }
                });

            } else {
                parentPartnerAuthorizer.setVisibility(View.GONE);
                partnerAuthorizerRadioGroup.removeAllViews();
            }
        }
        //MARK: Mostrar los lugares
        if (access.placesRegister != null && access.placesRegister.size() > 0 ) {
            linearLayoutButtonsRegister.setVisibility(View.GONE); //MARK: botones entrada / salida
            linearLayoutRadioRegister.setVisibility(View.GONE); //MARK: botones entrada / salida por radio button
            createCustomExitsPlaces(context, access, configuration);
        } else {
            parentPlacesLayout.removeAllViews();
        }
    }
    //MARK: Mostrar los lugares
    private void createCustomExitsPlaces(final ClubDocumentAccess2GuestActivity context, final ClubAccess2Guest access, final ClubAccess2Configuration configuration) {
        parentPlacesLayout.removeAllViews();
        LayoutInflater inflater = context.getLayoutInflater();
        if (inflater == null) return;
        if (configuration == null) return;
        for (final ClubAccess2Place place: access.placesRegister) {
            if (configuration.buttonType.equals("boton")) {
                ViewGroup linearLayout = (ViewGroup) inflater.inflate(R.layout.item_document_access2_button_exit_cell, null);
                Utils.setColor(linearLayout, colorClub);
                TextView name = linearLayout.findViewById(R.id.name);
                name.setText(place.name);
                // Captured by both handlers of this row, so each place is checked against its own
                // last register, not the guest's.
                final boolean setEntryPlace = findCheckEntry(place.lastRegister);
                ShapeButtonSFUIDisplayThin exit = linearLayout.findViewById(R.id.exit);
                exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        registerPlace(context, access, configuration, place, setEntryPlace, false);
                    }
                });
                ShapeButtonSFUIDisplayThin enter = linearLayout.findViewById(R.id.enter);
                enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        registerPlace(context, access, configuration, place, setEntryPlace, true);
                    }
                });
                // Same styling rule as the guest-level buttons. The override that follows must
                // stay after it.
                enter.toggleStrongStyle(setEntryPlace, colorClub);
                exit.toggleStrongStyle(!setEntryPlace, colorClub);
                if (!Utils.checkShowServiceField(configuration.allowPaintStateEntry) && place.checkStatePaint == false) {
                    enter.toggleStrongStyle(false, colorClub);
                    exit.toggleStrongStyle(false, colorClub);
                }
                parentPlacesLayout.addView(linearLayout);
            } else {
                ViewGroup linearLayout = (ViewGroup) inflater.inflate(R.layout.item_document_access2_radio_exit_cell, null);
                Utils.setColor(linearLayout, colorClub);
                TextView name = linearLayout.findViewById(R.id.name);
                name.setText(place.name);
                final boolean setEntryPlace = findCheckEntry(place.lastRegister);
                ViewGroup rEntry = linearLayout.findViewById(R.id.rEntry); //MARK: Radio Button Entrada
                ViewGroup rExit = linearLayout.findViewById(R.id.rExit); //MARK: Radio Button Salida
                ImageView rEntryImage = linearLayout.findViewById(R.id.rEntryImage); //MARK: Radio Button Entrada
                ImageView rExitImage = linearLayout.findViewById(R.id.rExitImage); //MARK: Radio Button Salida
                // Same icon mapping as the guest-level radio controls: the expected action gets
                // circle and the other gets circle_fill.
                rEntryImage.setImageResource(setEntryPlace ? R.drawable.circle : R.drawable.circle_fill); //MARK: Cambiar el icono de entrada RadioButton
                rExitImage.setImageResource(!setEntryPlace ? R.drawable.circle : R.drawable.circle_fill); //MARK: Cambiar el icono de salida RadioButton
                if (!Utils.checkShowServiceField(configuration.allowPaintStateEntry) && place.checkStatePaint == false) {
                    rEntryImage.setImageResource(R.drawable.circle); //MARK: Cambiar el icono de entrada RadioButton
                    rExitImage.setImageResource(R.drawable.circle); //MARK: Cambiar el icono de salida RadioButton
                }
                rEntry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        registerPlace(context, access, configuration, place, setEntryPlace, true);
                    }
                });
                rExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        registerPlace(context, access, configuration, place, setEntryPlace, false);
                    }
                });
                parentPlacesLayout.addView(linearLayout);
            }
        }
    }

    //MARK: Funcion para hacer la entrada o salida del lugar
    private void registerPlace(final ClubDocumentAccess2GuestActivity context, final ClubAccess2Guest access, final ClubAccess2Configuration configuration, final ClubAccess2Place place, boolean setEntryPlace, boolean entry) {
        if (Utils.checkShowServiceField(configuration.mandatoryVehicleType) && access.typeVehicle == null) {
            if (listener != null) listener.showMessage(context.getString(R.string.must_select_type_access));
            return;
        }
        // Copied into access before the plate check, so the typed plate is stored on the guest
        // even when a later check fails.
        access.typeVehiclePlate = plateVehicleType.getText().toString();
        // A plate is demanded only when the chosen type both allows and mandates one. For example,
        // a type that allows a plate but does not mandate it passes with an empty plate.
        if (access.typeVehicle != null && Utils.checkShowServiceField(access.typeVehicle.allowsPlate) && Utils.checkShowServiceField(access.typeVehicle.mandatoryPlate) && TextUtils.isEmpty(access.typeVehiclePlate)) {
            String message = context.getString(R.string.empty_field) + " " + context.getString(R.string.plate) + "-" + access.typeVehicle.name;
            if (listener != null) listener.showMessage(message);
            return;
        }
        if (access.authorizerList != null && !access.authorizerList.isEmpty() && access.authorizer == null) {
            String labelAuthorizer = Utils.getStringText(context.getString(R.string.partner_authorizer),
                    configuration.labelPartnerAuthorizer);
            String message = context.getString(R.string.empty_field) + " " + labelAuthorizer;
            if (listener != null) listener.showMessage(message);
            return;
        }
        //MARK: Registrar sin controlar si debe de entrar primero o no
        if (Utils.checkShowServiceField(configuration.allowRegisterWithoutState)) {
            setCheckAccessPlace(access, place, entry);
            return;
        }
        // The tapped action is sent only when it matches the expected one. Example: with
        // setEntryPlace false (last register "S"), tapping exit is sent, while tapping entry shows
        // must_register_exit.
        if (entry && setEntryPlace) { //MARK: le corresponde entrada y registra entrada
            setCheckAccessPlace(access, place, true);
            return;
        }
        if (!entry && !setEntryPlace) { //MARK: le corresponde salida y registra salida
            setCheckAccessPlace(access, place, false);
            return;
        }
        // These two branches cover the remaining mismatches, so every tap that reaches this point
        // shows one message.
        if (entry && !setEntryPlace) {
            if (listener != null) listener.showMessage(context.getString(R.string.must_register_exit));
        } else if (!entry && setEntryPlace) {
            if (listener != null) listener.showMessage(context.getString(R.string.must_register_entry));
        }
    }

    /**
     * Sends the place entry or exit to the listener. It does nothing when no listener is set.
     */
    private void setCheckAccessPlace(final ClubAccess2Guest access, final ClubAccess2Place place, boolean entry) {
        if (listener != null) {
            if (entry) {
                listener.onGuestPlaceEntry(access, place);
            } else {
                listener.onGuestPlaceExit(access, place);
            }
        }
    }

    /**
     * Guest-level version of registerPlace, with the same checks and the same order. setEntry is
     * the value captured at bind time. Keep the two methods in step when a rule changes.
     */
    private void register(final ClubDocumentAccess2GuestActivity context, final ClubAccess2Guest access, final ClubAccess2Configuration configuration, boolean setEntry, boolean entry) {
        if (Utils.checkShowServiceField(configuration.mandatoryVehicleType) && access.typeVehicle == null) {
            if (listener != null) listener.showMessage(context.getString(R.string.must_select_type_access));
            return;
        }
        access.typeVehiclePlate = plateVehicleType.getText().toString();
        if (access.typeVehicle != null && Utils.checkShowServiceField(access.typeVehicle.allowsPlate) && Utils.checkShowServiceField(access.typeVehicle.mandatoryPlate) && TextUtils.isEmpty(access.typeVehiclePlate)) {
            String message = context.getString(R.string.empty_field) + " " + context.getString(R.string.plate) + "-" + access.typeVehicle.name;
            if (listener != null) listener.showMessage(message);
            return;
        }
        if (access.authorizerList != null && !access.authorizerList.isEmpty() && access.authorizer == null) {
            String labelAuthorizer = Utils.getStringText(context.getString(R.string.partner_authorizer),
                    configuration.labelPartnerAuthorizer);
            String message = context.getString(R.string.empty_field) + " " + labelAuthorizer;
            if (listener != null) listener.showMessage(message);
            return;
        }
        //MARK: Registrar sin controlar si debe de entrar primero o no
        if (Utils.checkShowServiceField(configuration.allowRegisterWithoutState)) {
            setCheckAccess(access, entry);
            return;
        }
        if (entry && setEntry) { //MARK: le corresponde entrada y registra entrada
            setCheckAccess(access, true);
            return;
        }
        if (!entry && !setEntry) { //MARK: le corresponde salida y registra salida
            setCheckAccess(access, false);
            return;
        }
        if (entry && !setEntry) {
            if (listener != null) listener.showMessage(context.getString(R.string.must_register_exit));
        } else if (!entry && setEntry) {
            if (listener != null) listener.showMessage(context.getString(R.string.must_register_entry));
        }
    }

    /**
     * Sends the guest entry or exit to the listener. It does nothing when no listener is set.
     */
    private void setCheckAccess(final ClubAccess2Guest access, boolean entry) {
        if (listener != null) {
            if (entry) {
                listener.onGuestAccessEntry(access);
            } else {
                listener.onGuestAccessExit(access);
            }
        }
    }

    /**
     * Returns false only when the last register's entry flag equals "S", ignoring case ("s" also
     * gives false). A null register or any other flag returns true, so an entry is expected.
     */
    private boolean findCheckEntry(final ClubLogGuest lastRegister) {
        if (lastRegister != null) {
            return !lastRegister.entry.equalsIgnoreCase("S");
        } else {
            return true;
        }
    }

    /**
     * Returns the first type whose name matches, ignoring case, or null. If two types share a name
     * in that sense, only the first can be chosen.
     */
    private ClubAccessVehicleType findTypeVehicle(final ClubAccess2Guest access, String nameType) {
        if (access.accessVehicleTypes != null) {
            for (final ClubAccessVehicleType typeVehicleAccess: access.accessVehicleTypes) {
                if (typeVehicleAccess.name.equalsIgnoreCase(nameType)) {
                    return typeVehicleAccess;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first authorizer whose id matches, ignoring case, or null when the list is null
     * or has no match.
     */
    private ClubAccessAuthorizer findAuthorizer(final ClubAccess2Guest access, String authorizerId) {
        if (access.authorizerList != null) {
            for (final ClubAccessAuthorizer authorizer : access.authorizerList) {
                if (authorizer.id.equalsIgnoreCase(authorizerId)) {
                    return authorizer;
                }
            }
        }
        return null;
    }

    //MARK: Crear los objetos registrados con los botones que tiene la persona que registro el objeto
    public void createObjectsViews(final ClubDocumentAccess2GuestActivity context, final ClubAccess2Guest access) {
        parentListObjectsLayout.removeAllViews();
        if (access == null) return;
        if (access.objectsRegistered == null || access.objectsRegistered.size() == 0) {
            parentObjectsLayout.setVisibility(View.GONE);
            return;
        } else {
            parentObjectsLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < access.objectsRegistered.size(); i++) {
            // Fetched on each pass. A null inflater skips that object instead of stopping the
            // loop.
            LayoutInflater inflater = context.getLayoutInflater();
            if (inflater == null) continue;
            final ClubAccess2Object objectAccess = access.objectsRegistered.get(i);
            LinearLayout linearLayout = (LinearLayout)inflater.inflate(R.layout.item_document_access2_object_exit_cell, null);
            Utils.setColor(linearLayout, colorClub);
            TextView name = linearLayout.findViewById(R.id.name);
            name.setText(objectAccess.field1);
            Button exit = linearLayout.findViewById(R.id.objectexit);
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClubGuestAccess2Holder.this.listener != null) ClubGuestAccess2Holder.this.listener.onObjectRegisterExit(access, objectAccess);
                }
            });
            parentListObjectsLayout.addView(linearLayout);
        }
    }

    //MARK: Funcion para crear los campos personalizados
    public void createCustomFields(ClubDocumentAccess2GuestActivity context, final ClubAccess2Guest access) {
        parentFieldsLayout.removeAllViews();
        if (access == null) return;
        if (access.formData == null || access.formData.mFields == null) return;
        for (final ClubField field : access.formData.mFields) {
            View formView = createFormView(context, field, access);
            if (formView != null) parentFieldsLayout.addView(formView);
        }
    }

    /**
     * Chooses a cell by field.type, compared ignoring case with the ClubFieldType names. Each
     * branch inflates and colours the cell, tags the input view with field.id and appends the
     * input view to formData.mResultViews. This method only appends to that list and never clears
     * it. An unknown type returns null and adds nothing.
     */
    private View createFormView(final ClubDocumentAccess2GuestActivity context, final ClubField field, final ClubAccess2Guest access) {
        List<View> mResultViews = access.formData.mResultViews;
        Button button;
        LayoutInflater inflater = context.getLayoutInflater();
        if (inflater == null) return null;
        // Title cells have no input, yet their button is still added to the result views.
        if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
            RelativeLayout titleLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell, null);
            Utils.setColor(titleLayout, colorClub);
            Button textView1 = titleLayout.findViewById(R.id.text1);
            textView1.setText(field.name);
            mResultViews.add(textView1);
            return titleLayout;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
            RelativeLayout textLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            Utils.setColor(textLayout, colorClub);
            EditViewSFUIDisplayThin editText = textLayout.findViewById(R.id.editText);
            // The field id on the tag ties this input back to its field among the result views.
            editText.setTag(field.id);
            TextViewSFUIDisplayThin textView = textLayout.findViewById(R.id.textView);
            textView.setText(field.name);
            // An earlier value is put back so a rebind does not lose it.
            if (!TextUtils.isEmpty(field.valueSelected)) editText.setText(field.valueSelected);
            mResultViews.add(editText);
            return textLayout;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
            RelativeLayout textLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_textarea_cell, null);
            Utils.setColor(textLayout, colorClub);
            EditViewSFUIDisplayThin editText = textLayout.findViewById(R.id.editText);
            editText.setTag(field.id);
            TextViewSFUIDisplayThin textView = textLayout.findViewById(R.id.textView);
            textView.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelected)) editText.setText(field.valueSelected);
            mResultViews.add(editText);
            return textLayout;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
            RelativeLayout numberLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            Utils.setColor(numberLayout, colorClub);
            EditViewSFUIDisplayThin editText = numberLayout.findViewById(R.id.editText);
            editText.setTag(field.id);
            // Number fields use the text cell with a numeric keyboard that also allows a decimal
            // point and a sign.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            TextViewSFUIDisplayThin textView = numberLayout.findViewById(R.id.textView);
            textView.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelected)) editText.setText(field.valueSelected);
            mResultViews.add(editText);
            return numberLayout;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
            RelativeLayout emailLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            Utils.setColor(emailLayout, colorClub);
            EditViewSFUIDisplayThin editText = emailLayout.findViewById(R.id.editText);
            editText.setTag(field.id);
            // Email fields use the text cell with the email-address keyboard variation.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            TextViewSFUIDisplayThin textView = emailLayout.findViewById(R.id.textView);
            textView.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelected)) editText.setText(field.valueSelected);
            mResultViews.add(editText);
            return emailLayout;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
            RelativeLayout buttonLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            Utils.setColor(buttonLayout, colorClub);
            TextView name = buttonLayout.findViewById(R.id.name);
            name.setText(field.name);
            button = buttonLayout.findViewById(R.id.sendButton);
            final TextView text = buttonLayout.findViewById(R.id.textView);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                String value_selected = context.getString(R.string.value_selected);
                text.setText(String.format(value_selected, field.valueSelected));
            }
            button.setTag(field.id);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.showTimePickerDialog(new DateDialogFragmentListener() {
                        @Override
                        public void onDateSelected(int year, int month, int day) {
                            field.valueSelected = context.getStringDateFormat(year, month, day);
                            String value_selected = context.getString(R.string.value_selected);
                            text.setText(String.format(value_selected, field.valueSelected));
                        }
                    });
                }
            });
            mResultViews.add(button);
            return buttonLayout;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
            RelativeLayout buttonLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            Utils.setColor(buttonLayout, colorClub);
            TextView name = buttonLayout.findViewById(R.id.name);
            name.setText(field.name);
            button = buttonLayout.findViewById(R.id.sendButton);
            final TextView text = buttonLayout.findViewById(R.id.textView);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                String value_selected = context.getString(R.string.value_selected);
                text.setText(String.format(value_selected, field.valueSelected));
            }
            button.setTag(field.id);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.showHourPickerDialog(new TimeDialogFragmentListener() {
                        @Override
                        public void onHourSelected(int hour, int minute) {
                            field.valueSelected = context.getStringHourFormat(hour, minute);
                            String value_selected = context.getString(R.string.value_selected);
                            text.setText(String.format(value_selected, field.valueSelected));
                        }
                    });
                }
            });
            mResultViews.add(button);
            return buttonLayout;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RelativeLayout buttonLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_single_choice_cell, null);
            Utils.setColor(buttonLayout, colorClub);
            RadioGroup radioGroup = buttonLayout.findViewById(R.id.myRadioGroup);
            String[] value_split = field.values.split(",");
            for (int i = 0; i < value_split.length; i++) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setText(value_split[i]);
                radioButton.setId(i);
                if (!TextUtils.isEmpty(field.valueSelected) && field.valueSelected.equals(value_split[i])) radioButton.setChecked(true);
                radioGroup.addView(radioButton);
            }
            TextView name = buttonLayout.findViewById(R.id.name);
            name.setText(field.name);
            radioGroup.setTag(field.id);
            mResultViews.add(radioGroup);
            return buttonLayout;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            RelativeLayout buttonLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
            Utils.setColor(buttonLayout, colorClub);
            LinearLayout linearLayout = buttonLayout.findViewById(R.id.myCheckGroup);
            String[] value_split = field.values.split(",");
            String[] value_selected = (!TextUtils.isEmpty(field.valueSelected)) ? field.valueSelected.split(",") : null;
            for (int i = 0; i < value_split.length; i++) {
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(value_split[i]);
                checkBox.setId(i);
                if (value_selected != null) {
                    for (String selected: value_selected) {
                        if (value_split[i].equals(selected)) {
                            checkBox.setChecked(true);
                            break;
                        }
                    }
                }
                linearLayout.addView(checkBox);
            }
            TextView name = buttonLayout.findViewById(R.id.name);
            name.setText(field.name);
            linearLayout.setTag(field.id);
            mResultViews.add(linearLayout);
            return buttonLayout;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
            // A saved value is loaded into the preview with Picasso. The send button asks the
            // listener to take a picture only when field.id is not empty. Any exception from that
            // call, including a missing listener, is caught and ignored, so the tap then does
            // nothing.
            RelativeLayout buttonLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_image_cell, null);
            Utils.setColor(buttonLayout, colorClub);
            TextView name = buttonLayout.findViewById(R.id.name);
            name.setText(field.name);
            button = buttonLayout.findViewById(R.id.sendButton);
            final ImageView imageView = buttonLayout.findViewById(R.id.imageview);
            if (!TextUtils.isEmpty(field.valueSelected)) Picasso.with(context).load(field.valueSelected).into(imageView);
            ViewGroup relativeLayout = buttonLayout.findViewById(R.id.delete);
            imageView.setTag(field.id);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (!TextUtils.isEmpty(field.id)) {
                            listener.onTakePictureNew(access, field);
                        }
                    } catch (Exception e) {

                    }
                }
            });
            // Delete puts the placeholder back and clears both the field's object value and its
            // string value, so the field counts as empty again.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageView.setImageResource(R.drawable.thumbail_empty);
                    field.objValueSelected = null;
                    field.valueSelected = "";
                }
            });
            mResultViews.add(imageView);
            return buttonLayout;
        }
        return null;
    }

    /**
     * Implemented by the host screen. Every user action in the cell reaches the host through it,
     * and validation failures arrive as showMessage text.
     */
    public interface OnItemListener {

        void showMessage(String message);

        void onObjectRegister(final ClubAccess2Guest access2Guest);

        void onObjectRegisterExit(final ClubAccess2Guest access2Guest, final ClubAccess2Object object);

        void onStory(final ClubAccess2Guest access2Guest);

        void onPhotoAccessZoom(final ClubAccess2Guest access2Guest);

        /**
         * Called only when the image field has a non-empty id.
         */
        void onTakePictureNew(final ClubAccess2Guest access2Guest, final ClubField clubField);

        /**
         * Called for guest entry or exit only after register's checks pass, or directly when
         * registering without state is allowed.
         */
        void onGuestAccessEntry(final ClubAccess2Guest access2Guest);

        void onGuestAccessExit(final ClubAccess2Guest access2Guest);

        /**
         * Nothing in this holder assigns access.typeVehicle, which register and registerPlace
         * check, so a selection counts only once something else sets it.
         */
        void onSetTypeVehicle(final ClubAccess2Guest access2Guest, final ClubAccessVehicleType vehicleType);

        /**
         * Likewise, the holder never assigns access.authorizer, which the register checks require
         * when the guest has authorizers.
         */
        void onSetAuthorizer(final ClubAccess2Guest access2Guest, final ClubAccessAuthorizer authorizer);

        //MARK: Funcion para hacer entrada o salida del lugar
        void onGuestPlaceEntry(final ClubAccess2Guest access2Guest, final ClubAccess2Place placeRegister);
        /**
         * Place entries and exits arrive here only after registerPlace's checks pass or when
         * registering without state is allowed.
         */
        void onGuestPlaceExit(final ClubAccess2Guest access2Guest, final ClubAccess2Place placeRegister);
    }
}
