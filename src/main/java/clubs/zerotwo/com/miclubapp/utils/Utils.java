/*
 * Static helpers for an Android club app that style view trees, format prices and dates, build
 * reservation objects from service settings, open screens, log Firebase Analytics events, handle
 * streams and content URIs, and assemble common request parameters. Dates move between fixed
 * server patterns held in shared static formatters and the display formats a club context
 * supplies. The club context is reached through ClubApplication.getAndContext(). Most helpers
 * catch their own exceptions and return a fallback value, so callers see defaults rather than
 * errors. Loaded typefaces are kept in one process-wide cache.
 */
package clubs.zerotwo.com.miclubapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubChagePhotoUserActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity;
import clubs.zerotwo.com.miclubapp.activities.preferences.DeleteAccountEmailActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubViewComponent;
import clubs.zerotwo.com.miclubapp.modelviewkt.searchable.dataApi.SearchModuleData;
import clubs.zerotwo.com.miclubapp.net.PublicClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.NotificationModuleData;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfReservation;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class Utils {

	/**
	 * Server-side date pattern, used both to parse incoming dates and to format today's date; it
	 * uses the device's default time zone.
	 */
	public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat hdf = new SimpleDateFormat("HH:mm:ss");
	public static SimpleDateFormat sdfhdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Same pattern as sdfhdf but a separate instance, because getServerHourDateFormatGMT changes
	 * its time zone; that zone stays on this formatter for later calls and never reaches sdfhdf.
	 */
	public static SimpleDateFormat reservationcalendarsaveshdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Selector values for the getvisual* methods; a value other than these three falls through to
	 * the default or empty result.
	 */
	public static int FORMAT_DATE = 0;
	public static int FORMAT_DATE_HOUR = 1;
	public static int FORMAT_HOUR = 2;

	/**
	 * Maps a font asset name to the Typeface loaded for it, for the life of the process; it is
	 * accessed only inside a synchronized block on itself.
	 */
	private static final Hashtable<String, Typeface> cache = new Hashtable<>();

	/**
	 * Loads "fonts/<name>" from the app assets on first request and returns the cached instance
	 * after that. The check and the put sit in one synchronized block, so two threads cannot both
	 * load the same name. If loading throws, nothing is cached and the error reaches the caller.
	 */
	public static Typeface getTypeFace(final Context context, final String name) {
		synchronized (cache) {
			if (!cache.containsKey(name)) {
				final Typeface t = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", name));
				cache.put(name, t);
			}
			return cache.get(name);
		}
	}

	/**
	 * Walks the tree depth first and sets the typeface on every TextView and Button found. A
	 * Button is also a TextView, so it receives the typeface twice. Only ViewGroups that are not
	 * Buttons are descended into, and the root group itself is never styled.
	 */
	public static void setTypeFontTextViewsGroup(ViewGroup vg, Typeface tf) {
		for (int i = 0; i < vg.getChildCount(); i++) {
			View v = vg.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTypeface(tf);
			}
			// Because of this else, a child ViewGroup is recursed into only when it is not a
			// Button.
			if (v instanceof Button) {
				((Button) v).setTypeface(tf);
			} else if (v instanceof ViewGroup){
			    //do recursion to child ViewGroup
				setTypeFontTextViewsGroup((ViewGroup)v, tf);
			}
		}
	}

	/**
	 * Single-view form of setTypeFontTextViewsGroup with no recursion. Views that are neither
	 * TextView nor Button are left unchanged.
	 */
	public static void setTypeFontTextView(View v, Typeface tf){
	    if (v instanceof TextView) {
            ((TextView) v).setTypeface(tf);
        }
        if (v instanceof Button) {
            ((Button) v).setTypeface(tf);
        }
    }

	/**
	 * Returns a recolored copy of a bitmap drawable and returns null for any other drawable type.
	 * color holds the target red, green and blue at indexes 0 to 2. A pixel is replaced when every
	 * channel differs from its target by strictly less than tolerance, and alpha is ignored.
	 * Example: with target {255,255,255} and tolerance 10, a pixel (250,250,250) differs by 5 on
	 * each channel and becomes color_new, while (240,255,255) is kept. A tolerance of 0 matches
	 * nothing.
	 */
	public static Drawable adjustColorNormalBitmap(Drawable drawable, int color[], int tolerance, int color_new) {
		if (drawable instanceof BitmapDrawable) {
			Bitmap source = ((BitmapDrawable) drawable).getBitmap();
			// Copies into a mutable ARGB_8888 bitmap so that setPixel is allowed and the source
			// bitmap stays unchanged.
			Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
			for (int x = 0; x < bitmap.getWidth(); x++) {
				for (int y = 0; y < bitmap.getHeight(); y++) {
					final int pixel = bitmap.getPixel(x, y);
					if (Math.abs(Color.red(pixel) - color[0]) < tolerance
							&& Math.abs(Color.green(pixel) - color[1]) < tolerance
							&& Math.abs(Color.blue(pixel) - color[2]) < tolerance) {
						bitmap.setPixel(x, y, color_new);
					}
				}
			}
			return new BitmapDrawable(bitmap);
		}
		return null;
	}

    /**
     * Parses the text and delegates to the double overload. When parsing fails the input comes
     * back unchanged, and a null input gives the text "null" through string concatenation.
     */
    public static String getPriceValue(String number, boolean showDecimals) {
	    try {
	        double dv = Double.parseDouble(number);
	        return getPriceValue(dv, showDecimals);
        } catch (Exception e) {
            return "" + number;
        }
    }

	/**
	 * Uses Spanish (Spain) symbols, so '.' groups thousands and ',' marks decimals. Example:
	 * 1234567.5 with showDecimals gives "1.234.567,50". Without decimals it gives "1.234.567,5",
	 * because up to ten fraction digits are kept and trailing zeros are dropped, so 1234567.0
	 * gives "1.234.567".
	 */
	public static String getPriceValue(double priceValue, boolean showDecimals) {
        try {
            NumberFormat nf = NumberFormat.getNumberInstance(new Locale("es", "ES"));
            // The cast relies on getNumberInstance returning a DecimalFormat; if it does not, the
            // catch returns the plain Java rendering of the value.
            DecimalFormat dformat = (DecimalFormat) nf;
            if (showDecimals) {
                dformat.applyPattern("#,##0.00");
                dformat.setDecimalSeparatorAlwaysShown(true);
            } else {
                dformat.applyPattern("#,##0.##########");
            }
            return dformat.format(priceValue);
        } catch (Exception e) {
            return "" + priceValue;
        }

    }

    /**
     * Differs from getPriceValue only when showDecimals is false: the pattern then has no fraction
     * part, so the value is rounded half-even to a whole number. Example: 1234567.5 gives
     * "1.234.568".
     */
    public static String getPriceValueNotDecimalBillings(double priceValue, boolean showDecimals) {
        try {
            NumberFormat nf = NumberFormat.getNumberInstance(new Locale("es", "ES"));
            DecimalFormat dformat = (DecimalFormat) nf;
            if (showDecimals) {
                dformat.applyPattern("#,##0.00");
                dformat.setDecimalSeparatorAlwaysShown(true);
            } else {
                dformat.applyPattern("#,##0");
            }
            return dformat.format(priceValue);
        } catch (Exception e) {
            return "" + priceValue;
        }

    }

    /**
     * Tints the given drawable in place and returns that same object. An empty or null color
     * leaves it untouched. A string that Color.parseColor rejects throws to the caller, because
     * nothing here catches it.
     */
    public static Drawable adjustColorToColor(Drawable drawable, String color) {
	    if (!TextUtils.isEmpty(color)) {
            drawable.setTint(Color.parseColor(color));
        }
	    return drawable;
    }

	/**
	 * Copies the service configuration into a golf reservation through one long positional
	 * constructor call, so the argument order must match the constructor exactly. Location
	 * settings are first grouped into a ClubGeoInfo. Raw flag strings are turned into booleans
	 * with checkShowServiceField, so only "S" or "s" enables a feature. The last two String
	 * parameters are passed through unchanged.
	 */
	public static ClubGolfReservation createReservationGolfFromService(ClubResService service, String currentIdClub, ClubMember member, String legacyTextOrderHours, String legacyTextOrderTypeAccion) {
		ClubGeoInfo geoInfo = new ClubGeoInfo(service.latitude, service.longitude, service.range, service.rangeMessage, service.isGeoReferenced());
		return new ClubGolfReservation(service.id, service.name, service.fields, service.membersNumber,
				service.guestNumber, currentIdClub, service.icon, service.maxDaysReservation, service.minDaysReservation,
				service.labelGuest, service.legacyText, service.turnMinutes, service.GMT, service.turnTypes,
				service.maxTurns, service.isAllowBeneficiariesList(), service.labelBeneficiaries, geoInfo,
				service.isAllowShowSearchButton(), service.maxCountGuestPlaces,
				service.isAllowMultipleAssistant(), service.isAllowWaitinglist(), service.isAllowPay(),
				service.messagePay, service.payTypes, service.isAllowAddGroup(), member,
				service.isAllowOpenExpandList(), service.hourTextColor, service.hourBgColor,
				service.isAllowBoldTextHour(), service.turnTypesLabel, service.isAllowWaitinglistAssistants(),
				service.labelMemberGuestRes, service.labelExternalGuestRes, service.labelGuestHeader,
				service.labelBenefitHeader, service.isShowHeaderImageMap(), service.imageSrcHeader, service.textHeader,
				service.isAllowDateForMultiple(), service.labelMultiple, service.isAllowAddServicesForGuest(),
				service.isMandatoryFillServicesForGuest(), service.isAllowDecimal(), service.labelGoDelivery,
				service.getIdModuleDelivery(), service.isAllowGoDelivery(), checkShowServiceField(service.allowExternalGuestId),
				checkShowServiceField(service.allowExternalGuestEmail), checkShowServiceField(service.allowExternalGuestPay),
				checkShowServiceField(service.allowExternalGuestBirthDate), service.labelExternalGuestPay, service.payExternalGuestValue,
				service.aditionalsLabel, service.headerAditionals, service.aditionalsSelectLabel,
				service.aditionalsMandatoryMessage, checkShowServiceField(service.allowSearchDateByText), checkShowServiceField(service.allowSearchDateByButton),
				service.labelSearchDateByText, service.labelSearchDateByButton, checkShowServiceField(service.allowSaveInDeviceCalendar),
				service.ads, service.isAllowAddCaddiesForGuest(), service.isMandatoryFillCaddiesForGuest(),
				service.caddiesLabel, service.mandatoryCaddiesMessage, legacyTextOrderHours, legacyTextOrderTypeAccion,
                checkShowServiceField(service.allowThirdButtonAssistanAndGuests), service.membersNumberMin, service.guestNumberMin,
                checkShowServiceField(service.allowHourFilterDate), service.bgPreselectedHourColor, checkShowServiceField(service.allowDiscountTickets),
                service.introDiscountTickets, service.labelDiscountTickets, checkShowServiceField(service.allowTurnsButtonsView),
                checkShowServiceField(service.allowDynamicGuestExternalFields), checkShowServiceField(service.allowShowWaitingListAll),
                service.labelShowWaitingListAll, checkShowServiceField(service.hideHourInDetails),
                checkShowServiceField(service.allowFilterHourInitialAndEndInDate), service.typeTurnsButtonsView,
				service.labelDocumentGuestExternal, checkShowServiceField(service.allowSearchPrevExternalGuest),
				service.labelSearchPrevExternalGuest, checkShowServiceField(service.allowGiftCode), service.labelGiftCodeButton,
				checkShowServiceField(service.allowSelectElementsInMap), service.avalaibleMapElementImage, service.unavalaibleMapElementImage,
				service.introTextMap, service.labelGuestCount, checkShowServiceField(service.allowBagsEdition),
                service.labelButtonBagsEdition, checkShowServiceField(service.allowAssignElementByGuest),
                checkShowServiceField(service.allowAssignElementByGuestMandatory), service.labelAssignElementByGuestButton,
                checkShowServiceField(service.allowShowDetailEventScreen), checkShowServiceField(service.allowBagsEdition2),
                service.labelButtonBagsEdition2, service.moneySimbol, checkShowServiceField(service.getFieldsByService),
                service.headerWaitingList, service.messageWaitingList, checkShowServiceField(service.calculatePaymentForConfirm),
                checkShowServiceField(service.allowWLAddBeneficiaries), service.labelTextWLBeneficiaries, service.labelButtonReserveDate,
                service.minCountGuestPlaces, checkShowServiceField(service.blockHourSelectionWL), checkShowServiceField(service.allowAddGuestsGroup),
                checkShowServiceField(service.allowShowReservationsOtherMembers), service.labelShowReservationsOtherMembers,
                checkShowServiceField(service.bAllowShowMapImageInDates), checkShowServiceField(service.bAllowSearchInAssstants),
				checkShowServiceField(service.bAllowAddServicesSpecialMember), service.aditionalsLabelMember, service.headerAditionalsMember,
				checkShowServiceField(service.allowFilterTurnTypes), checkShowServiceField(service.requireValidateGuestExternalWhenAdd),
				checkShowServiceField(service.allowWaitingListHeaderHour), checkShowServiceField(service.allowAddAditionalsOnlyMember),
				checkShowServiceField(service.forceSelectHourInMap), checkShowServiceField(service.forceCaptcha), service.itemCaddieLabel,
				checkShowServiceField(service.hideTurnsNumberInSummary), service.labelSelectBeneficiaryButton
		);
	}

	/**
	 * Builds a plain ClubReservation from the same service fields, in the same order, as the golf
	 * variant. A field added to one builder usually has to be added to the other and to both
	 * constructors.
	 */
	public static ClubReservation createReservationObjectFromService(ClubResService service, String currentIdClub, ClubMember member, String legacyTextOrderHours, String legacyTextOrderTypeAccion) {
		ClubGeoInfo geoInfo = new ClubGeoInfo(service.latitude, service.longitude, service.range, service.rangeMessage, service.isGeoReferenced());
		return new ClubReservation(service.id, service.name, service.fields, service.membersNumber,
				service.guestNumber, currentIdClub, service.icon, service.maxDaysReservation, service.minDaysReservation,
				service.labelGuest, service.legacyText, service.turnMinutes, service.GMT, service.turnTypes,
				service.maxTurns, service.isAllowBeneficiariesList(), service.labelBeneficiaries, geoInfo,
				service.isAllowShowSearchButton(), service.maxCountGuestPlaces,
				service.isAllowMultipleAssistant(), service.isAllowWaitinglist(), service.isAllowPay(),
				service.messagePay, service.payTypes, service.isAllowAddGroup(), member,
				service.isAllowOpenExpandList(), service.hourTextColor, service.hourBgColor,
				service.isAllowBoldTextHour(), service.turnTypesLabel, service.isAllowWaitinglistAssistants(),
				service.labelMemberGuestRes, service.labelExternalGuestRes, service.labelGuestHeader,
				service.labelBenefitHeader, service.isShowHeaderImageMap(), service.imageSrcHeader, service.textHeader,
				service.isAllowDateForMultiple(), service.labelMultiple, service.isAllowAddServicesForGuest(),
				service.isMandatoryFillServicesForGuest(), service.isAllowDecimal(),service.labelGoDelivery,
				service.getIdModuleDelivery(), service.isAllowGoDelivery(),checkShowServiceField(service.allowExternalGuestId),
				checkShowServiceField(service.allowExternalGuestEmail), checkShowServiceField(service.allowExternalGuestPay),
				checkShowServiceField(service.allowExternalGuestBirthDate),service.labelExternalGuestPay, service.payExternalGuestValue,
				service.aditionalsLabel, service.headerAditionals, service.aditionalsSelectLabel,
				service.aditionalsMandatoryMessage,checkShowServiceField(service.allowSearchDateByText), checkShowServiceField(service.allowSearchDateByButton),
				service.labelSearchDateByText, service.labelSearchDateByButton, checkShowServiceField(service.allowSaveInDeviceCalendar),
				service.ads,service.isAllowAddCaddiesForGuest(), service.isMandatoryFillCaddiesForGuest(),
				service.caddiesLabel,service.mandatoryCaddiesMessage, legacyTextOrderHours,legacyTextOrderTypeAccion,
                checkShowServiceField(service.allowThirdButtonAssistanAndGuests), service.membersNumberMin, service.guestNumberMin,
                checkShowServiceField(service.allowHourFilterDate), service.bgPreselectedHourColor, checkShowServiceField(service.allowDiscountTickets),
                service.introDiscountTickets, service.labelDiscountTickets, checkShowServiceField(service.allowTurnsButtonsView),
                checkShowServiceField(service.allowDynamicGuestExternalFields), checkShowServiceField(service.allowShowWaitingListAll),
                service.labelShowWaitingListAll, checkShowServiceField(service.hideHourInDetails),
                checkShowServiceField(service.allowFilterHourInitialAndEndInDate), service.typeTurnsButtonsView,
				service.labelDocumentGuestExternal, checkShowServiceField(service.allowSearchPrevExternalGuest),
				service.labelSearchPrevExternalGuest, checkShowServiceField(service.allowGiftCode), service.labelGiftCodeButton,
				checkShowServiceField(service.allowSelectElementsInMap), service.avalaibleMapElementImage, service.unavalaibleMapElementImage,
				service.introTextMap, service.labelGuestCount, checkShowServiceField(service.allowBagsEdition),
                service.labelButtonBagsEdition, checkShowServiceField(service.allowAssignElementByGuest),
                checkShowServiceField(service.allowAssignElementByGuestMandatory), service.labelAssignElementByGuestButton,
                checkShowServiceField(service.allowShowDetailEventScreen), checkShowServiceField(service.allowBagsEdition2),
                service.labelButtonBagsEdition2, service.moneySimbol, checkShowServiceField(service.getFieldsByService),
                service.headerWaitingList, service.messageWaitingList, checkShowServiceField(service.calculatePaymentForConfirm),
				checkShowServiceField(service.allowWLAddBeneficiaries), service.labelTextWLBeneficiaries, service.labelButtonReserveDate,
				service.minCountGuestPlaces, checkShowServiceField(service.blockHourSelectionWL), checkShowServiceField(service.allowAddGuestsGroup),
                checkShowServiceField(service.allowShowReservationsOtherMembers), service.labelShowReservationsOtherMembers,
                checkShowServiceField(service.bAllowShowMapImageInDates), checkShowServiceField(service.bAllowSearchInAssstants),
                checkShowServiceField(service.bAllowAddServicesSpecialMember), service.aditionalsLabelMember, service.headerAditionalsMember,
                checkShowServiceField(service.allowFilterTurnTypes), checkShowServiceField(service.requireValidateGuestExternalWhenAdd),
                checkShowServiceField(service.allowWaitingListHeaderHour), checkShowServiceField(service.allowAddAditionalsOnlyMember),
				checkShowServiceField(service.forceSelectHourInMap), checkShowServiceField(service.forceCaptcha), service.itemCaddieLabel,
				checkShowServiceField(service.hideTurnsNumberInSummary), service.labelSelectBeneficiaryButton
        );
	}

	/**
	 * Applies the club color to the root and to every ClubViewComponent below it, depth first. A
	 * child that is both a ClubViewComponent and a ViewGroup is colored twice: once in this loop
	 * and again at the start of its own recursive call. An empty color skips the whole walk.
	 */
	public static void setColor(ViewGroup vg, String color) {
		if (!TextUtils.isEmpty(color)) {
            if (vg instanceof ClubViewComponent) {
                ((ClubViewComponent)vg).setClubColor(color);
            }
            for (int i = 0; i < vg.getChildCount(); i++) {
                View v = vg.getChildAt(i);
                if (v instanceof ClubViewComponent) {
                    ((ClubViewComponent)v).setClubColor(color);
                }
                if (v instanceof ViewGroup) {
                    setColor((ViewGroup) v, color);
                }
            }
        }
	}

    /**
     * Returns true only when targetDate is a strictly later day than selectedDate, with both in
     * yyyy-MM-dd. An equal day, an earlier day or any parse failure returns false.
     */
    public static boolean dateIsAfter(String selectedDate, String targetDate) {
        try {
            Calendar datePrevious = Calendar.getInstance();
            datePrevious.setTime(sdf.parse(selectedDate));

            Calendar dateNext = Calendar.getInstance();
            dateNext.setTime(sdf.parse(targetDate));
            if (dateNext.after(datePrevious)) return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Same strict comparison for HH:mm:ss clock times. Example: a selectedDate of "08:00:00" and a
     * targetDate of "09:30:00" give true, and swapping them gives false.
     */
    public static boolean hourIsAfter(String selectedDate, String targetDate) {
        try {
            Calendar datePrevious = Calendar.getInstance();
            datePrevious.setTime(hdf.parse(selectedDate));

            Calendar dateNext = Calendar.getInstance();
            dateNext.setTime(hdf.parse(targetDate));
            if (dateNext.after(datePrevious)) return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Today's date in the device time zone, in the server pattern yyyy-MM-dd.
     */
    public static String getServerDateFormat() {
        Calendar c = Calendar.getInstance();
        return sdf.format(c.getTime());
    }

	public static String getServerDateHourFormat() {
		Calendar c = Calendar.getInstance();
		return sdfhdf.format(c.getTime());
	}

	/**
	 * Formats to text and parses back through the second-precision pattern, which drops the
	 * milliseconds from the calendar's time.
	 */
	public static Date getDateFormat(Calendar c) throws ParseException {
		final String nDate = sdfhdf.format(c.getTime());
		return sdfhdf.parse(nDate);
	}

	/**
	 * Returns the text after the last '/', or the whole string when there is no '/', since
	 * lastIndexOf gives -1 and the start index becomes 0.
	 */
	public static String getfileNameFromUrl(String commdoURL) {
		if (TextUtils.isEmpty(commdoURL)) return "";

		try {
			String fileNameWithExtension = commdoURL.substring(commdoURL.lastIndexOf('/') + 1, commdoURL.length());
			// These two substring results are discarded. When the name or the URL has no '.',
			// lastIndexOf returns -1, substring throws, and the method returns an empty string
			// instead of the name.
			fileNameWithExtension.substring(0, fileNameWithExtension.lastIndexOf('.'));
			commdoURL.substring(commdoURL.lastIndexOf("."));
			return fileNameWithExtension;
		}
		catch (Exception e) {
			return "";
		}
	}

	/**
	 * Stretches the image to the full screen width and sets its height as width times dheight.
	 * Example: a width of 1080 px and a dheight of 0.5 give a height of 540 px. Missing layout
	 * params or any other failure is only logged.
	 */
	public static void setupHeightImage(ImageView imageView, DisplayMetrics displayMetrics, double dheight) {
		if (imageView == null || displayMetrics == null) return;
		try {
			int width = displayMetrics.widthPixels;
			imageView.getLayoutParams().width = width;
			int height = (int) (width * dheight);
			imageView.getLayoutParams().height = height;
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		}catch (Exception e) {
		    Log.d("CLUB", e.toString());
        }
	}

	/**
	 * Hands the notification's module, submodule, element and section ids to the main navigation
	 * screen and then finishes the calling activity. CLEAR_TOP reuses an existing main screen in
	 * the task instead of stacking another one above it.
	 */
	public static void startIntentNotificationFromApp(Activity parent, ClubNotification notification) {
		if (parent == null || notification == null) return;

        Intent intent = new Intent(parent, ClubMainNavigationActivity.class);
        intent.putExtra(ClubMainNavigationActivity.ID_SUBMODULE, notification.idSubModule);
        intent.putExtra(ClubMainNavigationActivity.ID_APP_MODULE, notification.idModule);
        intent.putExtra(ClubMainNavigationActivity.ID_ELEMENT, notification.idDetail);
        intent.putExtra(ClubMainNavigationActivity.ID_SECTION, notification.idSection);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.NOTIFICATION_QR_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        parent.startActivity(intent);
        parent.finish();
    }

	/**
	 * Server flag decoding: only "S", in either case, is true; null, empty and any other text are
	 * false.
	 */
	public static boolean checkShowServiceField(String value) {
		if (TextUtils.isEmpty(value)) return false;
		return value.equalsIgnoreCase("S");
	}

    /**
     * Prefers newValue and falls back to valueDefault only when newValue is null or empty.
     */
    public static String getStringText(String valueDefault, String newValue){
            if (!TextUtils.isEmpty(newValue)) {
                return newValue;
            } else {
                return valueDefault;
            }
    }

    /**
     * Parses with the full server pattern and formats again, so the result is in the same pattern.
     * Text that does not parse is returned unchanged.
     */
    public static String getServerHourDateFormat(String hourandlegacy) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(Objects.requireNonNull(sdfhdf.parse(hourandlegacy)));
            return sdfhdf.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hourandlegacy;
    }

    /**
     * When gmt is given, "GMT" is prefixed to it (for example "-05:00" becomes "GMT-05:00") and
     * that zone is set on the dedicated formatter. Parsing and formatting then share one zone, so
     * the text keeps its wall-clock value. Unparsable text is returned unchanged.
     */
    public static String getServerHourDateFormatGMT(String hourandlegacy, String gmt) {
		Calendar c = Calendar.getInstance();
		try {
			if (!TextUtils.isEmpty(gmt)) {
				TimeZone tz = TimeZone.getTimeZone("GMT" + gmt);
				reservationcalendarsaveshdf.setTimeZone(tz);
			}
            c.setTime(Objects.requireNonNull(reservationcalendarsaveshdf.parse(hourandlegacy)));
			return reservationcalendarsaveshdf.format(c.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return hourandlegacy;
	}


	/**
	 * Splits on any one of the characters in split and skips empty tokens. Example: "a,,b" with
	 * "," gives ["a","b"], unlike String.split. A null query or null delimiter ends in the catch,
	 * and the method returns null.
	 */
	public static String[] splitTokenizer(String query, String split) {
		try {
			StringTokenizer tokenizer = new StringTokenizer(query, split);
			String[] params = new String[tokenizer.countTokens()];
			int i = 0;
			while (tokenizer.hasMoreTokens()) {
				params[i++] = tokenizer.nextToken();
			}
			return params;
		}
		catch (Exception e) {
			return null;
		}
	}

	/**
	 * Resolves a string resource through the application context. defaultRes is returned when
	 * there is no context or when the lookup throws, for example on an unknown id.
	 */
	public static String getResourceStringContext(int id, String defaultRes) {
		try {
			final Context context = ClubApplication.getAndContext();
			if (context != null) return context.getString(id);
			return defaultRes;
		} catch (Exception ex) {
            ex.printStackTrace();
            return defaultRes;
        }
	}

	/**
	 * Converts dp to pixels with the display density and truncates the result. Example: 16 dp at
	 * density 2.75 gives 44 px. It returns 36 when no context is available or when reading the
	 * metrics fails.
	 */
	public static int dpToPx(float dp) {
		try {
			final Context context = ClubApplication.getAndContext();
			if (context != null) {
				DisplayMetrics displayMetrics = new DisplayMetrics();
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				wm.getDefaultDisplay().getMetrics(displayMetrics);
				return (int) (dp * displayMetrics.density);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return 36;
	}

	/**
	 * Parses date with the server pattern that matches typeFormat and formats it again with the
	 * club's display format for that type. An empty input returns "" rather than defaultValue.
	 * defaultValue is returned when there is no context or club format, when typeFormat is
	 * unknown, or when parsing fails.
	 */
	public static String getvisualFormatDate(String date, int typeFormat, String defaultValue) {
		try {
			if (TextUtils.isEmpty(date)) return "";
			final Context context = ClubApplication.getAndContext();
			if (context != null) {
                ClubContext clubContext = ((ClubApplication)
                        context.getApplicationContext()).getContext();
                if (clubContext != null) {
                    if (typeFormat == FORMAT_DATE) {
                        SimpleDateFormat dateformat = clubContext.getDateFormat();
                        if (dateformat != null) {
                            // The input must follow the server pattern for the chosen type; text
                            // in any other pattern throws ParseException and yields defaultValue.
                            Date d = sdf.parse(date);
                            if (d != null) {
                                return dateformat.format(d);
                            }
                        }
                    }
                    else if (typeFormat == FORMAT_DATE_HOUR) {
                        SimpleDateFormat dateHourformat = clubContext.getDateHourFormat();
                        if (dateHourformat != null) {
                            Date d = sdfhdf.parse(date);
                            if (d != null) {
                                return dateHourformat.format(d);
                            }
                        }
                    } else if (typeFormat == FORMAT_HOUR) {
                        SimpleDateFormat hourformat = clubContext.getHourFormat();
                        if (hourformat != null) {
                            Date d = hdf.parse(date);
                            if (d != null) {
                                return hourformat.format(d);
                            }
                        }
                    }
                }
            }

			return defaultValue;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	/**
	 * Passes the input itself as the fallback, so text that cannot be reformatted is shown as
	 * received.
	 */
	public static String getvisualFormatDate(String date, int typeFormat) {
		return getvisualFormatDate(date, typeFormat, date);
	}

	/**
	 * Formats the current moment, because a null calendar makes the callee use
	 * Calendar.getInstance().
	 */
	public static String getvisualDeviceFormatDate(int typeFormat) {
		try {
			return getvisualCalendarFormatDate(null, typeFormat);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Formats the calendar, or the current time when it is null, with the club's display format
	 * for typeFormat. It falls back to the matching server pattern when the club has no format of
	 * that type. It returns "" when there is no context or club context, or when typeFormat is not
	 * one of the three selectors.
	 */
	public static String getvisualCalendarFormatDate(Calendar calendar, int typeFormat) {
		try {

			final Context context = ClubApplication.getAndContext();
			if (context != null) {
                ClubContext clubContext = ((ClubApplication)
                        context.getApplicationContext()).getContext();
                if (clubContext != null) {
                    if (calendar == null) calendar = Calendar.getInstance();

                    if (typeFormat == FORMAT_DATE) {
                        SimpleDateFormat dateformat = clubContext.getDateFormat();
                        if (dateformat == null) {
                            return sdf.format(calendar.getTime());
                        }
                        return dateformat.format(calendar.getTime());
                    } else if (typeFormat == FORMAT_DATE_HOUR) {
                        SimpleDateFormat dateHourformat = clubContext.getDateHourFormat();
                        if (dateHourformat == null) {
                            return sdfhdf.format(calendar.getTime());
                        }
                        return dateHourformat.format(calendar.getTime());
                    } else if (typeFormat == FORMAT_HOUR) {
                        SimpleDateFormat hourformat = clubContext.getHourFormat();
                        if (hourformat == null) {
                            return hdf.format(calendar.getTime());
                        }
                        return hourformat.format(calendar.getTime());
                    }
                }

            }
			return "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Whole-number text only: "12" gives 12, while "12.5", " 7" (not trimmed), out-of-range values
	 * and null all give 0.
	 */
	public static int getIntValue(String val) {
		if (val == null || TextUtils.isEmpty(val)) return 0;
		try {
			return Integer.parseInt(val);
		} catch (Exception e) {
			return 0;
		}
	}


	public static PublicClubServiceClient getPublicClientForKt(Context context){
		return new PublicClubServiceClient(context);
	}

	public static Intent getSignatureActivity(Context context){
		return new Intent(context, ClubSignaturePadActivity.class);
	}

	public static Intent getMemberActivity(Context context){
		return new Intent(context, ClubSimpleMemberFilterActivity.class);
	}

	public static Intent getResultListActivity(Context context){
		return new Intent(context, ClubListResultActivity.class);
	}

	public static Intent getChangePhotoActivity(Context context){
		return new Intent(context, ClubChagePhotoUserActivity.class);
	}

	public static Intent getDeleteAccountActovity(Context context){
		return new Intent(context, DeleteAccountEmailActivity.class);
	}

	public static Intent getGeoCheckActivity(Context context){
		return new Intent(context, ClubGeoCheckActivity.class);
	}


	/**
	 * With a back button, login opens above the current screen and the current screen stays.
	 * Without one, the flags start login as the task root path, and the caller is finished so it
	 * cannot be returned to.
	 */
	public static void showLogin(Activity activity, boolean isBackButton){
		Intent intent = new Intent(activity, ClubLoginActivity.class);
		intent.putExtra(ClubLoginActivity.SHOW_BACK_BUTTON, isBackButton);
		if (isBackButton) {
			activity.startActivity(intent);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/**
	 * Records a "banner_touch" event. An empty banner name is sent as "no_name", and the position
	 * is sent as received. Errors are swallowed so analytics never interrupts the banner tap.
	 */
	public static void setBannerAnalytics(String bannerIdName, String bannerPos){
		try {
			LinkedHashMap<String, String> customParams =new LinkedHashMap<>();
			customParams.put("banner_id_name", TextUtils.isEmpty(bannerIdName) ? "no_name" : bannerIdName);
			customParams.put("banner_position", bannerPos);
			setAnalyticsViewItemCustomEvent(customParams, "banner_touch");
		} catch (Exception ex){ }
	}

	/**
	 * Logs a standard select_content event with the module value used as both item name and item
	 * id. An empty value or a missing context sends nothing.
	 */
	public static void sendModuleAnalytics(String moduleParam){
		try {
			final Context context = ClubApplication.getAndContext();
			if (context != null && !TextUtils.isEmpty(moduleParam)) {
				FirebaseAnalytics mFirebaseAnalytics = ((ClubApplication) context.getApplicationContext())
						.getDefaultFirebaseTracker();
				Bundle bundle = new Bundle();
				bundle.putString("item_name", moduleParam);
				bundle.putString("item_id", moduleParam);
				bundle.putString("content_type", "module");
				mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
			}
		} catch (Exception e){  }
	}

	/**
	 * Copies each map entry into the event bundle as a string parameter; a null map sends the
	 * event with no parameters. Nothing is logged without an application context, and any failure
	 * is swallowed.
	 */
	public static void setAnalyticsViewItemCustomEvent(LinkedHashMap<String, String> keyValuesExtras, String event) {
		try {

			final Context context = ClubApplication.getAndContext();
			if (context != null) {
				FirebaseAnalytics mFirebaseAnalytics = ((ClubApplication) context.getApplicationContext())
						.getDefaultFirebaseTracker();
				Bundle bundle = new Bundle();

				if (keyValuesExtras != null) {
					for (String key : keyValuesExtras.keySet()) {
						bundle.putString(key, keyValuesExtras.get(key));
					}
				}
				mFirebaseAnalytics.logEvent(event, bundle);
			}


		}catch (Exception e){  }
	}

	/**
	 * Reads the stream line by line with the default charset and joins the lines without
	 * separators, because readLine strips line terminators. Example: "a\nb" becomes "ab". It
	 * returns "" on any read error.
	 */
	public static String convertInputStreamToString(InputStream stream) {
		try {
			InputStreamReader is = new InputStreamReader(stream);
			BufferedReader br = new BufferedReader(is);
			String read;
			StringBuffer sb = new StringBuffer();

			while((read = br.readLine()) != null) {
				sb.append(read);
			}

			return sb.toString();
		}
		catch (Exception e) {
			return "";
		}
	}

	/**
	 * Builds "<clubId>-<userType>-<memberId>" from the club context. It returns null when the
	 * context or the stored member is missing; a null part appears as the text "null".
	 */
	public static String getUserFormatPubNubDevice(ClubContext clubContext) {
		if (clubContext != null) {
			ClubMember member = clubContext.getMemberInfo(null);
			if (member != null) {
				String idMember = member.idMember;
				String userType = clubContext.getUserType();
				return clubContext.getCurrentIdClub() + "-" + userType + "-" + idMember;
			}
		}
		return null;
	}

	/**
	 * Reverses toNotificationMainData. Data with fewer than three '&'-separated parts throws an
	 * index error that is caught, so it returns null; parts after the third are ignored.
	 */
	public static NotificationModuleData convertToModuleData(String data) {
		if (TextUtils.isEmpty(data)) return null;
		try {
			// format: idClub&idService&action
			String[] values = data.split("&");
			return new NotificationModuleData(values[0], "", "", values[1], values[2], "");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Joins the three ids with '&' in the order that convertToModuleData reads them back; a null
	 * field is written as "null".
	 */
	public static String toNotificationMainData(SearchModuleData data) {
		return data.getIdAsociatedClub() + "&" + data.getIdService() + "&" + data.getAction();
	}

	/**
	 * Compact mode separates block-level HTML elements with single line breaks instead of blank
	 * lines.
	 */
	public static Spanned getSpannedText(String text) {
		return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
	}

	/**
	 * Buffers the whole stream in memory and returns a new stream over those bytes, so the content
	 * can be read again independently. The source stream is read to its end. An IOException is
	 * rethrown unchecked.
	 */
	public static InputStream copyInputStream(final InputStream inputStream) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();

		byte[] buffer = new byte[1024];
		int len;
		try {
			// read returns -1 only at end of stream; a read of 0 bytes writes nothing and the loop
			// continues.
			while ((len = inputStream.read(buffer)) > -1 ) {
				output.write(buffer, 0, len);
				output.flush();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		return new ByteArrayInputStream(output.toByteArray());
	}

	/**
	 * Encodes the text as UTF-8. A null string makes getBytes throw inside the try, so the method
	 * returns null.
	 */
	public static InputStream convertStringToInputStream(String valueString) {
		try {
			return new ByteArrayInputStream(valueString.getBytes("UTF-8"));
		} catch (Exception e) { }
		return null;
	}

	/**
	 * Tints the view's current drawable with the parsed color and sets it back on the view. An
	 * invalid color or a missing drawable is silently ignored.
	 */
	public static void setColorImageView(ImageView v, String color) {
		try {
			Drawable vector = DrawableCompat.wrap(v.getDrawable());
			DrawableCompat.setTint(vector, Color.parseColor(color));
			v.setImageDrawable(vector);
		} catch (Exception ex) { }
	}

	/**
	 * Looks up permiso in the parallel permissions and grantResults arrays, as delivered with a
	 * permission request result. The first matching entry decides, and a permission that is not
	 * listed counts as not granted.
	 */
	public static boolean isPermissionGranted(String [] permissions, int [] grantResults, String permiso) {
		for (int i = 0; i < permissions.length; i++) {
			if (permiso.equals(permissions[i])) {
				return (grantResults[i] == PackageManager.PERMISSION_GRANTED);
			}
		}
		return false;
	}

	/**
	 * A content URI is resolved through its "_data" column and a file URI yields its path
	 * directly; any other scheme, including none, returns null.
	 */
	public static String getRealPathFromMediaURI(Context context,Uri uri){
		if( "content".equalsIgnoreCase(uri.getScheme()) ) {
			return getDataColumn(context, uri);
		}
		else if( "file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * Queries only the "_data" column of the first row. It returns null when the cursor is null,
	 * the column is absent, or the row read throws on an empty cursor; in the last case the catch
	 * closes the cursor. On each path that returns a value, the cursor is closed first.
	 */
	private static String getDataColumn( Context context, Uri uri ) {
		Cursor cursor = null;
		try {
			String column   = "_data";
			String[] projection = { column };
			cursor  = context.getContentResolver().query(uri, projection, null, null, null);
			int index = cursor != null ? cursor.getColumnIndex(column) : -1;
			if( cursor != null ) {
				cursor.moveToFirst();
				if( index != -1 ) {
					final String path = cursor.getString(index);
					cursor.close();
					return path;
				}
				cursor.close();
			}
		} catch (Exception e) {
			if (cursor != null) cursor.close();
		}
		return null;
	}


	/**
	 * Turns a comma-separated list of day numbers, with 0 for Sunday through 6 for Saturday, into
	 * localized day names joined by ", ". Example: "1,3" gives the Monday and Wednesday names.
	 * Values must match exactly, so " 1" is not recognized.
	 */
	public static String getDaysOfWeek(Context context, String daysString) {
		String [] values = daysString.split(",");
		StringBuilder daysBruilder = new StringBuilder();
		for (String value: values) {
			switch (value) {
				case "0":
					daysBruilder.append(context.getString(R.string.day_sunday));
					break;
				case "1":
					daysBruilder.append(context.getString(R.string.day_monday));
					break;
				case "2":
					daysBruilder.append(context.getString(R.string.day_tuesday));
					break;
				case "3":
					daysBruilder.append(context.getString(R.string.day_wedenesday));
					break;
				case "4":
					daysBruilder.append(context.getString(R.string.day_thursday));
					break;
				case "5":
					daysBruilder.append(context.getString(R.string.day_friday));
					break;
				case "6":
					daysBruilder.append(context.getString(R.string.day_saturday));
					break;
			}
			// The separator is added even for unrecognized values, which leave an empty slot.
			// Example: "1,9" becomes "Monday, , " and then "Monday, " after trimming.
			daysBruilder.append(", ");
		}

		// Removes the final ", "; the builder is never empty here, because split returns at least
		// one element.
		if (daysBruilder.length() > 0 ) {
			daysBruilder.setLength(daysBruilder.length() - 2);
		}

		return daysBruilder.toString();
	}

	/**
	 * Builds the base parameters sent with each request: club id, a fixed app version and device
	 * name, and optional user type, language and selected action. Optional keys are added only
	 * when present, while IDClub is put even when null. If anything throws, the parameters
	 * collected so far are returned.
	 */
	public static Map<String, String> getCommonRequestParamsRetrofit(Context context) {
		Map<String, String> params = new HashMap<>();
		try {
			ClubContext clubContext = ((ClubApplication) context.getApplicationContext()).getContext();
			if (clubContext != null) {
				params.put("IDClub", clubContext.getCurrentIdClub());
				params.put("AppVersion", "326");
				params.put("Dispositivo", "Android");
				if (clubContext.getUserType() != null) {
					params.put("TipoApp", clubContext.getUserType());
				}
				if (clubContext.getCurrentLocaleLanguage() != null) {
					params.put("LANG", clubContext.getCurrentLocaleLanguage());
				}
				String selectedAction = clubContext.getSelectedAction();
				if (!TextUtils.isEmpty(selectedAction)) {
					params.put("NumeroAccionSeleccionado", selectedAction);
				}
			}
			return params;
		} catch (Exception e) {
			Log.e("Utils", "Error al obtener par\u00e1metros comunes", e);
			return params;
		}
	}

	/**
	 * Adds the logged-in member's id to the common parameters under a key name supplied by the
	 * club context. It is added only when both that key and the member exist. On failure the
	 * parameters built so far are returned.
	 */
	public static Map<String, String> getCommonRequestParamsUserRetrofit(Context context) {
		Map<String, String> params = getCommonRequestParamsRetrofit(context);
		try {
			ClubContext clubContext = ((ClubApplication) context.getApplicationContext()).getContext();
			if (clubContext != null) {
				ClubMember member = clubContext.getMemberInfo(null);
				if (clubContext.getKeyParamWSUserId() != null && member != null) {
					params.put(clubContext.getKeyParamWSUserId(), member.idMember);
				}
			}
			return params;
		} catch (Exception e) {
			Log.e("Utils", "Error al obtener par\u00e1metros de usuario", e);
			return params;
		}
	}

}
