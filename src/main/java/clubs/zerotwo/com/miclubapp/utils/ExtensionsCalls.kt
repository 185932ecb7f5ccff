/*
 * Top-level functions that each call one extension function, with the first parameter as the
 * receiver, and return whatever that extension returns. Callers that cannot use extension syntax,
 * such as Java classes, reach the same logic this way. No function adds a check or a default
 * value, so null handling, failures and results are all those of the extension it calls. Where a
 * name is overloaded, the declared type of the first argument picks the target.
 */
package clubs.zerotwo.com.miclubapp.utils

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.EditText
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTClubAdv
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage
import java.util.Calendar

// The extensions of Extensions.kt in the form most of their callers use: the receiver passed as
// the first argument.

fun getValuesForm(fields: List<KTField>?, keyJson: String) = fields.getValuesForm(keyJson)
fun showLogin(activity: Activity, showBackButton: Boolean) = activity.showLogin(showBackButton)
/**
 * The service-field helpers take a nullable String, or a Boolean for the reverse direction, and
 * pass it on unchanged, null included.
 */
fun checkShowServiceField(value: String?) = value.checkShowServiceField()
fun convertServiceFieldToInt(value: String?) = value.convertServiceFieldToInt()
fun checkToServiceField(value: Boolean) = value.checkToServiceField()
/**
 * The Activity and Fragment overloads stay separate because each one forwards to the extension
 * declared for that receiver type.
 */
fun colorizeViews(activity: Activity, parent: ViewGroup?) = activity.colorizeViews(parent)
fun colorizeViews(fragment: Fragment, parent: ViewGroup?) = fragment.colorizeViews(parent)
fun checkFields(activity: Activity, list: List<EditText>) = activity.checkFields(list)
fun getGeneralAllRequestParams(context: Context) = context.getGeneralAllRequestParams()
fun getGeneralUserRequestParams(context: Context) = context.getGeneralUserRequestParams()
fun showMessageToastLong(activity: Activity, message: String) = activity.showMessageToastLong(message)
fun showMessageToastLong(fragment: Fragment, message: String) = fragment.showMessageToastLong(message)
fun getSpannedText(text: String) = text.getSpannedText()
fun getStringDateFormat(activity: Activity, year: Int, monthOfYear: Int, dayOfMonth: Int) =
        activity.getStringDateFormat(year, monthOfYear, dayOfMonth)
fun getCurrentDateServer(activity: Activity) = activity.getCurrentDateServer()
fun compareThisDateIsAfterOtherDate(date: String, toCompare: String) = date.compareThisDateIsAfterOtherDate(toCompare)
fun getStringHourFormat(activity: Activity, hour: Int, minute: Int) = activity.getStringHourFormat(hour, minute)
fun getStringDateFormatString(activity: Activity, date: String) = activity.getStringDateFormatString(date)
fun getvisualFormatDate(date: String, typeFormat: Int) = date.getvisualFormatDate(typeFormat)
/**
 * The three file-parameter helpers differ only in their source: a picked ChosenFile, a picked
 * ChosenImage, or a path that may be null.
 */
fun createParamFile(context: Context, chosenFile: ChosenFile, fileName: String) = context.createParamFile(chosenFile, fileName)
fun createParamPhoto(context: Context, chosenFile: ChosenImage, fileName: String) = context.createParamPhoto(chosenFile, fileName)
fun createParamFileFromPath(context: Context, filePath: String?, fileName: String) = context.createParamFileFromPath(filePath, fileName)
fun formatFromServerString(date: String) = date.formatFromServerString()
fun getMonthAndYearStr(context: Context, date: Calendar?) = context.getMonthAndYearStr(date)
fun getLocalBitmapUri(activity: Activity, bmp: Bitmap) = activity.getLocalBitmapUri(bmp)
fun getUserId(context: Context) = context.getUserId()
fun convertAdsToVisuals(context: Context, adsList: List<KTClubAdv>?) = context.convertAdsToVisuals(adsList)
fun dpToPx(value: Int) = value.dpToPx()
/**
 * This one runs the other way: the ViewGroup receiver becomes the first argument of a two-argument
 * setColor, with the colour string second.
 */
fun ViewGroup.setColor(colorClub: String) = setColor(this, colorClub)
/**
 * The overloads are chosen by whether the caller holds the price as a nullable String or a
 * nullable Double, and allowDecimal passes through unchanged.
 */
fun getPriceValue(value: String?, allowDecimal: Boolean) = value.getPriceValue(allowDecimal)
fun getPriceValue(value: Double?, allowDecimal: Boolean) = value.getPriceValue(allowDecimal)
