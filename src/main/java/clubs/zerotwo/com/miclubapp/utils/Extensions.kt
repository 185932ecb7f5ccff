/*
 * Collects top-level Kotlin extension functions used across the app for form values, request
 * parameters, input validation, view colouring, date and price formatting, file uploads and
 * screenshot control. Most helpers read shared state from the ClubApplication instance and its
 * context model, such as the club colour, current club id, language, member info and user date
 * formats, so they depend on being given a context that is, or resolves to, that application.
 * getGeneralUserRequestParams starts from the map built by getGeneralAllRequestParams and adds the
 * member id to it. The date helpers mostly turn server strings in yyyy-MM-dd form into display
 * text, returning the input, an empty string or null when parsing fails instead of throwing.
 */
package clubs.zerotwo.com.miclubapp.utils

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Environment
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.ClubViewComponent
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTClubAdv
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.VisualKTAdv
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import android.content.res.Resources

// CONVERT LIST FORM TO JSON
fun List<KTField>?.getValuesForm(keyJson: String): String {
    if (this == null) {
        return "[]"
    }
    // The result is built by plain string concatenation, so each element must already be valid
    // JSON text as returned by getValueForm; nothing is escaped here. Two fields returning {a} and
    // {b} give [{a},{b}], and an empty list gives [] just like a null one.
    var jsonArray = "["
    for (field in this) {
        // A comma goes before an element only once something other than the opening bracket has
        // been appended, so the first element has no leading comma.
        jsonArray += if (jsonArray != "[") "," + field.getValueForm(keyJson)
        else
            field.getValueForm(keyJson)
    }
    return "$jsonArray]"
}

// Displays the login view.
fun Activity.showLogin(showBackButton: Boolean) = Utils.showLogin(this,showBackButton)

// Emails masking
fun String.maskToAsterisk(): String {

    var regex:String = "(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*\$)).(?=.*[^@]\\.)"

    var result = regex.toRegex().replace(this,"*")

    return result
}

// ********************************************************
// CONVERT AN EMPTY STRING INTO A DEFAULT RESOURCE STRING
fun String?.convertToDefaultString(context: Context, resourcestring: Int): String {
    // A null or empty value gives the localized resource text, so callers always get something
    // displayable.
    if (this == null || this.isNullOrEmpty()) {
        return context.getString(resourcestring)
    }
    return this
}

// ********************************************************
// CONVERT AN EMPTY or NULL STRING INTO EMPTY STRING (ASSUMES NULLABLE TYPE)
fun String?.toStringEmpty(): String {
    return if (this.isNullOrEmpty()) {
        ""
    } else
        this
}

// CHECK IF CURRENT SERVICE FIELD ("S" OR "N") IS "S" OTHERWISE FALSE
fun String?.checkShowServiceField(): Boolean {
    if (this == null || this.isNullOrEmpty()) {
        return false
    }
    // Comparison ignores case, so both s and S give true. Any other value, including N, gives
    // false.
    return this.equals("S", true)
}

// CONVERT A NUMERIC SERVICE FIELD TO INT (0 WHEN EMPTY OR INVALID)
fun String?.convertServiceFieldToInt(): Int {
    if (this == null) {
        return 0
    }
    try {
        // Null, empty and non-integer text such as 1.5, abc or a value with spaces all give 0,
        // because toInt throws NumberFormatException and the catch turns it into 0.
        if (this.isNullOrEmpty()) {
            return 0
        }

        return this.toInt()
    } catch (e: Exception) {
        return 0
    }
}

// CONVERT FROM BOOLEAN TO SERVICE FIELD ("S" OR "N")
fun Boolean.checkToServiceField(): String {
    // This is the inverse of checkShowServiceField: true becomes S and false becomes N.
    if (this) {
        return "S"
    }
    return "N"
}

// ********************************************************

fun Activity.colorizeViews(parent: ViewGroup?) {
    if (parent != null) {
        // application must be a ClubApplication, otherwise the cast throws. The club colour from
        // getColorApp must be non-null, because !! throws otherwise.
        val ap: ClubApplication = application as ClubApplication
        val club = ap.getContext().getColorApp(ap)
        setColor(parent , club!!)
    }
}

fun ViewGroup.colorizeViews() {
    // Any failure is swallowed, including a context that is not a ClubApplication or a null colour
    // hitting !!, so the views are simply left uncoloured.
    try {
        this.let { parent ->
            parent.context?.let {
                val ap: ClubApplication = it.applicationContext as ClubApplication
                val club = ap.getContext().getColorApp(ap)
                setColor(parent , club!!)
            }
        }
    } catch (e: Exception) {
        // void
    }
}

fun Fragment.colorizeViews(parent: ViewGroup?) {
    // Does nothing while the fragment is detached from its activity, since activity is null then.
    if (parent != null && activity != null) {
        val ap: ClubApplication = activity!!.application as ClubApplication
        val club = ap.getContext().getColorApp(ap)
        setColor(parent , club!!)
    }
}

fun printStrings(vararg vs : String) {
    // Each argument is printed to standard output on its own line, in order.
    for (text in vs) {
        println(text)
    }
}

fun Activity.checkFields(list: List<EditText>): Boolean {
    var isValid = true
    // Every field is checked instead of stopping at the first failure, so each empty field shows
    // its own error. Each failing field also calls requestFocus, so the last failing field in the
    // list ends up focused.
    for (editTxt in list) {
        if (!editTxt.checkField()) {
            isValid = false
        }
    }
    return isValid
}

// ********************************************************
// EDIT TEXT FORM EXTENSIONS

fun EditText.isValidMail(): Boolean {
    // Clearing the error first removes a message left by an earlier validation when the text is
    // now valid.
    this.setError(null)
    val firstPart = this.text.toString()
    // Only the presence of an @ is checked, so a value such as a@ passes.
    if (!firstPart.contains("@")) {
        this.setError(Utils.getResourceStringContext(R.string.invalid_email, "Invalid email"))
        this.requestFocus()
        return false
    }
    return true
}

/**
 * This is a minimum length check: with length 8, a text of 8 or more characters passes. The error
 * text is the resource string followed by a space and the required number.
 */
fun EditText.lenghtValidation(length: Int): Boolean {
    this.setError(null)
    val firstPart = this.length()
    if (firstPart < length) {
        this.setError(Utils.getResourceStringContext(R.string.wompi_invalid_length, "Must contain:") + " " + length)
        this.requestFocus()
        return false
    }
    return true
}

/**
 * Unlike lenghtValidation, this one needs the exact length, so texts both shorter and longer than
 * length fail.
 */
fun EditText.lenghtEqualValidation(length: Int): Boolean {
    this.setError(null)
    val firstPart = this.length()
    if (firstPart == length) {
        return true
    }
    this.setError(Utils.getResourceStringContext(R.string.wompi_invalid_length_equal, "Must contain:") + " " + length)
    this.requestFocus()
    return false
}

fun EditText.checkField(): Boolean {
    this.setError(null)
    // TextUtils.isEmpty only tests for zero length, so text made only of spaces counts as filled
    // in.
    if (TextUtils.isEmpty(this.text.toString())) {
        this.setError(Utils.getResourceStringContext(R.string.invalid_field, "Mandatory Field"))
        this.requestFocus()
        return false
    }
    return true
}

/**
 * Walks the view tree depth first and gives colorClub to every ClubViewComponent it finds,
 * including the root itself.
 */
fun setColor(v: ViewGroup, colorClub: String) {
    //Main Container to assign new Color
    if (v is ClubViewComponent) {
        v.setClubColor(colorClub)
    }

    //Loop through child view
    for (i in 0 until v.childCount) {
        val child: View = v.getChildAt(i)
        //Check if child is a Color changeable child view to apply
        if (child is ClubViewComponent) {
            child.setClubColor(colorClub)
        }
        //If it is a Viewgroup(Like a parent of other views) then we need to check its children too
        if (child is ViewGroup) {
            setColor(child, colorClub)
        }
    }
}

// ********************************************************
// CONTEXT EXTENSIONS FUNCTION FOR USE ANY WHERE!!!

fun Context.getaxtn(): String {
    // The receiver must be the ClubApplication itself, such as applicationContext, not an
    // Activity, or the cast throws. A missing model or a null value gives an empty string.
    val appModel = (this as ClubApplication).context
    val value = appModel?.getaxtn()
    return value ?: ""
}

fun Context.getaptn(): String {
    // Same contract as getaxtn: the receiver must be ClubApplication, and a missing model or value
    // gives an empty string.
    val appModel = (this as ClubApplication).context
    val value = appModel?.getpxtkn()
    return value ?: ""
}

fun Context.getGeneralAllRequestParams(): MutableMap<String, Any> {
    val appModel = (this as ClubApplication).context

    // A new map is built on every call, so callers can add their own entries without affecting
    // later requests.
    val params = HashMap<String, Any>()

    //All requests adds the current club
    val clubIDValue = appModel.currentIdClub
    params.put("IDClub", clubIDValue)

    //All requests add the application version
    params.put("AppVersion", "326")

    //All requests adds the device type
    params.put("Dispositivo", "Android")

    //All requests adds the user type
    val userID = appModel.userType
    params.put("TipoApp", userID)

    //All requests adds the user IdLanguage (LANG Param is the current ClubApp Language)
    params.put("LANG", appModel.currentLocaleLanguage)

    //Only when there is a current selecteaction value in memory to send as param
    val selectedAction = appModel.selectedAction
    // isEmpty treats both null and empty as absent, so the !! below only runs on a non-empty
    // value.
    if (!TextUtils.isEmpty(selectedAction)) {
        params.put("NumeroAccionSeleccionado", selectedAction!!)
    }

    return params
}

fun Context.getGeneralUserRequestParams(): MutableMap<String, Any> {
    //General parameter for all web services request (including anonymous and User dependent request) like clubID, language etc...
    val params = getGeneralAllRequestParams()

    // Adds the member id under the user id key expected by the web service, when both are available
    val appModelContext = (this as ClubApplication).context
    // The member id is added only when member info exists and a key name is configured. The key
    // itself comes from keyParamWSUserId, so it varies with the model's configuration.
    if (appModelContext?.getMemberInfo(null) != null) {
        val userID = appModelContext.getMemberInfo(null).idMember
        if (appModelContext.keyParamWSUserId != null) {
            val keyParamWSUserId = appModelContext.keyParamWSUserId
            params.put(keyParamWSUserId , userID!!)
        }
    }
    return params
}

// ********************************************************
// MESSAGE BOX TOAST

fun Activity.showMessageToastLong(message: String) {
    // The application context is used so the toast does not keep a reference to the activity.
    Toast.makeText(this.applicationContext,
        message,
        Toast.LENGTH_LONG).show()
}

fun Fragment.showMessageToastLong(message: String) {
    // Uses the host activity as the context, so the fragment should be attached when this is
    // called.
    Toast.makeText(activity,
        message,
        Toast.LENGTH_LONG).show()
}

// ********************************************************
// STRING <-> HTML

fun String.getSpannedText(): Spanned {
    // FROM_HTML_MODE_COMPACT separates block-level elements with a single line break instead of
    // blank lines; this overload exists from API 24.
    val spanned =
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    return spanned
}

// ********************************************************
// DATE FORMAT

fun Activity.getStringDateFormat(year: Int, monthOfYear: Int, dayOfMonth: Int): String {
    // monthOfYear is zero-based as in Calendar, so year Y, month 0, day 5 gives Y-01-05.
    // Calendar.set is lenient, so day 32 rolls into the next month.
    val format = SimpleDateFormat("yyyy-MM-dd")
    val calendar = Calendar.getInstance()
    calendar.set(year, monthOfYear, dayOfMonth)
    return format.format(calendar.time)
}

fun Activity.getCurrentDateServer(): String {
    try {
        // Gives today's date in the default time zone as yyyy-MM-dd, or an empty string if
        // formatting throws.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val calendarObj: Calendar = Calendar.getInstance()
        val currentDate = calendarObj.getTime()
        return sdf.format(currentDate)
    } catch (e: Exception) {
        // VOID
    }
    return ""
}

/**
 * Both strings are parsed as yyyy-MM-dd at midnight, so the check is strictly after: equal dates
 * give false. Unparseable input on either side also gives false.
 */
fun String.compareThisDateIsAfterOtherDate(toCompare: String): Boolean {
    try {
        val myFormat = SimpleDateFormat("yyyy-MM-dd")
        val myCal = Calendar.getInstance()
        myCal.time = myFormat.parse(this)
        val compareCal = Calendar.getInstance()
        compareCal.time = myFormat.parse(toCompare)

        // BOOLEAN FLAG RETURN
        return myCal.after(compareCal)

    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        return false
    }
}

/**
 * Same as the Activity version: month is zero-based and out-of-range values roll over.
 */
fun Fragment.getStringDateFormat(year: Int, monthOfYear: Int, dayOfMonth: Int): String {
    val format = SimpleDateFormat("yyyy-MM-dd")
    val calendar = Calendar.getInstance()
    calendar.set(year, monthOfYear, dayOfMonth)
    return format.format(calendar.time)
}

/**
 * Hour is 0 to 23 (hourOfDay). The year, month and day fields only exist to reach this overload,
 * since only the time is formatted.
 */
fun Activity.getStringHourFormat(hour: Int, minute: Int): String {
    val format = SimpleDateFormat("HH:mm:ss")
    val calendar = Calendar.getInstance()
    calendar.set(0, 0, 0, hour, minute)
    return format.format(calendar.time)
}

/**
 * Seconds are set to 0 explicitly, so hour 14 and minute 30 give 14:30:00.
 */
fun Activity.getStringHourNotSecondsFormat(hour: Int, minute: Int): String {
    val format = SimpleDateFormat("HH:mm:ss")
    val calendar = Calendar.getInstance()
    calendar.set(0, 0, 0, hour, minute, 0)
    return format.format(calendar.time)
}

fun Activity.getStringDateHourFormat(year: Int, monthOfYear: Int, dayOfMonth: Int,
                                        hour: Int, minute: Int): String {
    // Combines the zero-based month handling of getStringDateFormat with a 24-hour time in one
    // yyyy-MM-dd HH:mm:ss string.
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val calendar = Calendar.getInstance()
    calendar.set(year, monthOfYear, dayOfMonth,hour, minute)
    return format.format(calendar.time)
}

fun Activity.getStringDateFormatString(date: String): String {

    val SERVER_DATE_ONLY = "yyyy-MM-dd"
    val serverDateOnly = SimpleDateFormat(SERVER_DATE_ONLY)

    try {
        // EEEE is the full weekday name in the default locale, so the result has the form weekday,
        // date. If parsing fails, the original string is returned unchanged.
        val getDay =  SimpleDateFormat("EEEE").format((serverDateOnly.parse(date)))
        return getDay + ", " + date
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return date
}

fun Fragment.getStringDateFormatString(date: String): String {

    val SERVER_DATE_ONLY = "yyyy-MM-dd"
    val serverDateOnly = SimpleDateFormat(SERVER_DATE_ONLY)

    try {
        // Same behaviour as the Activity version: the weekday is prefixed, or the input is
        // returned on failure.
        val getDay =  SimpleDateFormat("EEEE").format((serverDateOnly.parse(date)))
        return getDay + ", " + date

    } catch (e: Exception) {
        e.printStackTrace()
    }
    return date
}

fun Activity.addDayToDate(date: String?, days: Int): String? {
    val SERVER_DATE_ONLY = "yyyy-MM-dd"
    val serverDateOnly = SimpleDateFormat(SERVER_DATE_ONLY)

    try {
        // A null or unparseable date throws here; the exception is caught and the input is
        // returned as given.
        val nowDate = serverDateOnly.parse(date)
        var calendar = Calendar.getInstance()
        calendar.setTime(nowDate)
        // Adding to DAY_OF_YEAR crosses month and year boundaries, and a negative days value moves
        // backwards.
        calendar.add(Calendar.DAY_OF_YEAR, days)
        return serverDateOnly.format(calendar.getTime())
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return date
}

// ********************************************************
// DPs to PIXELS ETC...

fun Activity.dpFromPx(px: Float): Int {
    // Divides by the density and truncates, so 300 px at density 2.0 gives 150. A fractional
    // result such as 150.9 becomes 150.
    return (px / resources.displayMetrics.density).toInt()
}

// ********************************************************
// SCREEN WIDTH

fun Activity.getWidthScreenPx(): Int {
    // Returns 0 when no window manager is available; otherwise the width in pixels of the default
    // display as reported by getSize.
    if (this.windowManager != null) {
        val size = Point()
        this.windowManager.defaultDisplay.getSize(size)
        return size.x
    }
    return 0
}

// ********************************************************
// CONVERT DATE FROM SERVER TO VISUAL (USER PREFERENCE FORMAT)

fun String.getvisualFormatDate(typeFormat: Int): String {
    // The input is the fallback: it is returned unchanged when empty, when no application context
    // or model exists, when typeFormat matches none of the three constants, when the user format
    // is null, or when parsing throws.
    var serverStringDate = this
    try {

        //Converting to other format
        if (!TextUtils.isEmpty(serverStringDate)) {

            val contextApplication = ClubApplication.getAndContext()
            if (contextApplication != null) {
                val appModel = contextApplication.applicationContext as ClubApplication
                val appModelContextUser = appModel.context

                if (appModelContextUser != null) {

                    // Each branch pairs an input parser from Utils with the user's matching output
                    // format from the model: a date, a date with hours, or hours only.
                    if (typeFormat == Utils.FORMAT_DATE) {
                        val sdf_destinataion = appModelContextUser.dateFormat
                        if (sdf_destinataion != null) {
                            val fileDate = Utils.sdf.parse(serverStringDate)
                            return if (fileDate != null){
                                val newString = sdf_destinataion.format(fileDate)
                                newString
                            } else {
                                serverStringDate
                            }
                        }
                    } else if (typeFormat == Utils.FORMAT_DATE_HOUR) {
                        val sdf_destinataion_hours = appModelContextUser.dateHourFormat
                        if (sdf_destinataion_hours != null) {
                            val fileDate = Utils.sdfhdf.parse(serverStringDate)
                            return if (fileDate != null){
                                val newString = sdf_destinataion_hours.format(fileDate)
                                newString
                            } else {
                                serverStringDate
                            }
                        }
                    } else if (typeFormat == Utils.FORMAT_HOUR) {
                        val sdf_destinataion_hours_only = appModelContextUser.hourFormat
                        if (sdf_destinataion_hours_only != null) {
                            val fileDate = Utils.hdf.parse(serverStringDate)
                            return if (fileDate != null) {
                                val newString = sdf_destinataion_hours_only.format(fileDate)
                                newString
                            } else {
                                serverStringDate
                            }
                        }
                    }
                }
            }
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    return serverStringDate
}

// UPLOAD CHOSEN FILE AS PART
fun Context.createParamFile(chosenFile: ChosenFile, fileName: String): MultipartBody.Part? {
    // The part uses fileName as the form field name and the file's own name as the uploaded
    // filename. The content type is always image/jpeg, whatever the file holds.
    try {
        val file = File(chosenFile.originalPath)
        val reqFile = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(fileName, file.name, reqFile)
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }
    return null
}

/**
 * Same as createParamFile but takes a ChosenImage; the part is built the same way.
 */
fun Context.createParamPhoto(chosenFile: ChosenImage, fileName: String): MultipartBody.Part? {
    try {
        val file = File(chosenFile.originalPath)
        val reqFile = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(fileName, file.name, reqFile)
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }
    return null
}

fun Context.createParamFileFromPath(filePath: String?, fileName: String): MultipartBody.Part? {
    // A null or empty path gives null without touching the file system.
    if (!TextUtils.isEmpty(filePath)) {
        try {
            val file = File(filePath)
            val reqFile = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            return MultipartBody.Part.createFormData(fileName, file.name, reqFile)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }
    return null
}

// ********************************************************

/*
AutoSizing TextView support is added in API 26+
*/
fun TextView.autosizeFont(
    autoSizeMinTextSize: Int,
    autoSizeMaxTextSize: Int,
    autoSizeStepGranularity: Int,
    unit: Int
) {
    // Any exception from the autosize call is ignored, so the text keeps its current size.
    try {
        this.setAutoSizeTextTypeUniformWithConfiguration(
            autoSizeMinTextSize,
            autoSizeMaxTextSize,
            autoSizeStepGranularity,
            unit
        )
    } catch (e: Exception) {
        // VOID
    }
}

// Invokes the callback with the current text after every change
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    // Each call registers another watcher; calling it twice on one field makes both callbacks run
    // for every change.
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    })
}

// Invokes the callback on every text change
fun EditText.onTextChanged(onTextChanged: (CharSequence, Int, Int, Int) -> Unit) {
    // Fires during each edit with the changed range (start, before, count), before
    // afterTextChanged runs.
    this.addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(s, start, before, count)
        }
        override fun afterTextChanged(editable: Editable?) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    })
}

// ********************************************************
// DATES COMPARISON FUNCTION EXTENSIONS

fun String.formatFromServerString(): Calendar? {

    // An empty string or a parse failure gives null; otherwise a Calendar set to local midnight of
    // that day. SimpleDateFormat is lenient by default, so an out-of-range month or day rolls
    // over.
    if (this.isNotEmpty() && this.count() > 0) {
        val value = Calendar.getInstance()
        val format = SimpleDateFormat("yyyy-MM-dd")
        return try {
            value.time = format.parse(this)
            return value
        } catch (e: ParseException) {
            null
        }
    } else {
        return null
    }
}

fun Context.setDateRange(startDate: Calendar?, endDate: Calendar?): String {
    // Returns an empty string unless both dates are given.
    if (startDate != null && endDate != null) {
        val sdf: SimpleDateFormat = SimpleDateFormat("MMMM")
        val startMonth: String = sdf.format(startDate!!.time)
        val endMonth: String = sdf.format(endDate!!.time)

        // The branch is chosen by comparing full month names. When they differ, the two-month
        // template gets start day, start month, end day and end month; for example 28 of one month
        // to 2 of the next gives arguments 28, first month, 2, second month.
        if (startMonth != endMonth) {
            val datesRangeMessage: String =
                resources.getString(R.string.hotel_houses_from_to_date_two_months)
            val finalStr = String.format(
                datesRangeMessage,
                startDate!!.get(Calendar.DAY_OF_MONTH).toString(),
                startMonth,
                endDate!!.get(Calendar.DAY_OF_MONTH).toString(),
                endMonth
            )
            return finalStr
        } 
        else {
            // In the same-month template only one month name is passed, after both day numbers.
            val datesRangeMessage: String = resources.getString(R.string.hotel_houses_from_to_date)
            val finalStr = String.format(
                datesRangeMessage,
                startDate!!.get(Calendar.DAY_OF_MONTH).toString(),
                endDate!!.get(Calendar.DAY_OF_MONTH).toString(),
                endMonth
            )
            return finalStr
        }
    } 
    else {
        return ""
    }
}


fun Context.setDateRangeShowDays(startDate: Calendar?, endDate: Calendar?): String {
    if (startDate != null && endDate != null) {
        val startDateAux = startDate
        val endDateAux = endDate

        val sdf: SimpleDateFormat = SimpleDateFormat("MMMM")
        val startMonth: String = sdf.format(startDateAux!!.time)
        val endMonth: String = sdf.format(endDateAux!!.time)
        var startDayAux: String = startDate!!.get(Calendar.DAY_OF_MONTH).toString() + " "
        var endDayAux: String = ""
        var finalStr: String = ""

        // In this branch every day from start through end is walked once. Days still in the start
        // month go into finalStr and all later days into endDayAux, each list joined by dashes.
        // Starting on day 30 of a 31-day month and ending on day 2 gives 30-31 first month , 1-2
        // second month.
        if (startMonth != endMonth) {
            val itr: Calendar = startDateAux.clone() as Calendar
            var endDiaryDays = false
            // endDiaryDays never changes, so the loop runs while itr is not after endDateAux,
            // which makes the end day inclusive.
            while (itr.after(endDateAux) == endDiaryDays) {
                if (itr.get(Calendar.MONTH) != startDateAux.get(Calendar.MONTH)) {
                    if (endDayAux.length > 0) {
                        endDayAux += "-"
                    }
                    endDayAux += itr.get(Calendar.DAY_OF_MONTH)
                }
                else {
                    if (finalStr.length > 0) {
                        finalStr += "-"
                    }
                    finalStr += itr.get(Calendar.DAY_OF_MONTH)
                }
                itr.add(Calendar.DAY_OF_MONTH, 1)
            }
            finalStr += " $startMonth"
            endDayAux += " $endMonth"
            finalStr = "$finalStr , $endDayAux"
            finalStr = String.format(resources.getString(R.string.hotel_houses_days_chosen), finalStr)
            return finalStr
        }
        else {
            val startDay = startDateAux.get(Calendar.DAY_OF_MONTH)
            val endDay = endDateAux.get(Calendar.DAY_OF_MONTH)
            // The start day is already in startDayAux, so the loop appends the days after it up to
            // endDay. If endDay is not greater than the start day, nothing is appended.
            for (i in 1 + startDay..endDay) {
                startDayAux += " - $i"
            }
            startDayAux += " $endMonth"
            finalStr = String.format(resources.getString(R.string.hotel_houses_days_chosen), startDayAux)
            return finalStr
        }
    }
    else {
        return ""
    }
}

fun Context.getMonthAndYearStr(date: Calendar?): String {
    if (date != null) {
        // Gives the full month name and the four-digit year joined by a dash, in the default
        // locale.
        val sdf: SimpleDateFormat = SimpleDateFormat("MMMM-yyyy")
        return sdf.format(date.time)
    } else {
        return ""
    }
}

fun String.setServerDateToVisualDate(): String {

    // Reorders yyyy-MM-dd into dd-MM-yyyy. Empty or unparseable input gives an empty string
    // instead of the original.
    if (this.isNotEmpty() && this.count() > 0) {

        val serverFormat = SimpleDateFormat("yyyy-MM-dd")
        val visualFormat = SimpleDateFormat("dd-MM-yyyy")
        try {
            val date = Calendar.getInstance()
            date.time = serverFormat.parse(this)
            return visualFormat.format(date.time)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return ""
        } 
    
    }

    return ""
}

// ********************************************************

fun Activity.getServerDateFormat(): String? {
    return try {
        val calendar = Calendar.getInstance()
        val format = SimpleDateFormat("yyyy-MM-dd")
        // Today's date is formatted with Utils.sdf, the same formatter getvisualFormatDate uses to
        // parse plain server dates.
        Utils.sdf.format(calendar.time)
    } catch (e: ParseException) {
        null
    }
}

// ********************************************************
// DOUBLES FORMATTINGS

fun String?.getPriceValue(allowDecimal: Boolean): String {
    // Null or empty gives an empty string. Text that is not a number is returned unchanged instead
    // of formatted.
    if (this == null || this.isNullOrEmpty()) {
        return ""
    }
    try {
        val value: Double = this.toDouble()
        return Utils.getPriceValue(value, allowDecimal)
    } catch (e: Exception) {
        // void
        return this
    }
}

fun Double?.getPriceValue(allowDecimal: Boolean): String {
    if (this == null) {
        return ""
    }
    try {
        // The es-ES number format groups with dots and uses a comma for decimals.
        val mnf = NumberFormat.getNumberInstance(Locale("es", "ES"))
        val decimalFormat = mnf as DecimalFormat
        // Formatting the double string
        if (allowDecimal)
        {
            // Always two decimals: 1234567.5 gives 1.234.567,50.
            val pattern = "#,##0.00"
            decimalFormat.applyPattern(pattern)
            decimalFormat.setDecimalSeparatorAlwaysShown(true)
        }
        else {
            // Up to ten decimals with trailing zeros dropped: 1234567.0 gives 1.234.567 and
            // 1234567.5 gives 1.234.567,5.
            decimalFormat.applyPattern("#,##0.##########")
        }
        return decimalFormat.format(this)
    } catch (e: Exception) {
        // VOID
        return "" + this
    }
}

// ********************************************************

// Saves the bitmap as a PNG file on disk and returns its Uri
fun Activity.getLocalBitmapUri(bmp: Bitmap): Uri? {
    var bmpUri: Uri? = null

    try {
        // Store image in the external pictures folder of the app
        val file = File(
            this.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "image_" + System.currentTimeMillis() + ".png"
        )
        val out = FileOutputStream(file)
        // PNG is lossless, so the quality value 90 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 90, out)
        out.close()
        // Returns a file scheme Uri pointing at the saved PNG, or null if writing threw an
        // IOException.
        bmpUri = Uri.fromFile(file)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return bmpUri
}

// ========================================================
// block screenshot

fun Activity.blockScreenShot() {
    try {
        // Screenshots stay allowed when the club enables them for the member card
        var applicationModel = this.applicationContext as ClubApplication
        
        // When the club allows screenshots on the member card, the method returns without touching
        // the window flags, so a FLAG_SECURE set earlier on this window is left as it is.
        if(applicationModel.context?.allowScreenshotCardMember() == true){
            return
        }        

        // FLAG_SECURE stops screenshots and keeps the window content from being shown on
        // non-secure displays.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        )
    } 
    catch (e: Exception) {
        Log.d("BlockScreenShot","Error blocking screenshot: ${e.message}")
    }
}

fun Activity.unBlockScreenShot() {
    // Clears FLAG_SECURE no matter what the club setting is; any exception is ignored.
    try {
        this.window.apply {
            this.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    } catch (e: Exception) {
        // void
    }
}

// ****************************************************
// user ID logic

fun Context.getUserId(): String? {
    // The receiver must be the ClubApplication. Returns null when no model or no member info
    // exists.
    var appModelContext =
        (this as ClubApplication).context

    if (appModelContext != null && appModelContext.getMemberInfo(null) != null) {
        return appModelContext.getMemberInfo(null).idMember
    }
    return null
}

/*
    convertAdsToVisuals

    Convert a list of [KTClubAdv] to other visual ads list
    seen in the UI layer [VisualKTAdv]; when the list is null
    the method returns an empty list.
 */
fun Context.convertAdsToVisuals(adsList: List<KTClubAdv>?) : List<VisualKTAdv> {
    val result = mutableListOf<VisualKTAdv>()

    // The map result is discarded; the lambda is used only to add each converted ad to result,
    // keeping the input order. A null list leaves result empty.
    adsList?.map { ad ->
        result.add(ad.convertToVisual())
    }

    return result
}

// ****************************************************
// TimeTools
// ****************************************************

fun Context.getDateFromString(sDate: String?): Date? {
    // Empty or null input and unparseable text both give null; otherwise the Date is local
    // midnight of that day.
    val format = SimpleDateFormat("yyyy-MM-dd")
    if (TextUtils.isEmpty(sDate)) {
        return null
    }
    return try {
        format.parse(sDate)
    } catch (e: ParseException) {
        e.printStackTrace()
        null
    }
}

fun String.maskedEmail(visiblePrefixLength: Int = 3): String {
    // Only the first @ splits the address, so everything after it, including any further @, is
    // kept as the domain part.
    val atIndex = this.indexOf("@")

    if (atIndex != -1) {
        val localPart = this.substring(
            0,
            atIndex
        ) //Es la parte antes del @
        val domainPart = this.substring(
            atIndex + 1
        ) //Es la parte del dominio e incluye todo lo que está despues del @

        // Mostrar solo los primeros N caracteres de la parte local
        if (localPart.length > visiblePrefixLength) {
            val maskedLocalPart =
                localPart.take(visiblePrefixLength) + "*".repeat(
                    localPart.length - visiblePrefixLength
                )
            return "$maskedLocalPart@$domainPart"
        }
    }


    return this // Si no hay "@" o es muy corto, lo devolvemos igual

}

// ********************************************************
// WORLD CUP PREDICTION FORMATTING EXTENSIONS

fun String.formatWCPredictionTime(): String {
    // Turns 24-hour HH:mm into a 12-hour time: 14:30 gives 02:30 followed by the Spanish PM
    // marker. Text that does not parse is returned unchanged.
    if (isEmpty()) return ""
    return try {
        val inputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val outputFormat = SimpleDateFormat("hh:mm a", Locale("es", "ES"))
        val date = inputFormat.parse(this)
        date?.let { outputFormat.format(it) } ?: this
    } catch (e: Exception) {
        this
    }
}

fun String.formatWCPredictionDate(): String {
    // Turns yyyy-MM-dd into dd/MM/yy, so the year keeps only its last two digits. Text that does
    // not parse is returned unchanged.
    if (isEmpty()) return ""
    return try {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd/MM/yy", Locale.getDefault())
        val date = inputFormat.parse(this)
        date?.let { outputFormat.format(it) } ?: this
        
    } catch (e: Exception) {
        this
    }
}

fun ViewGroup.updateGradientBackground(strokeColor : String, startColor : String , endColor : String) {
    // Color.parseColor throws IllegalArgumentException for text it cannot read, and this method
    // does not catch it. It accepts forms such as #RRGGBB and #AARRGGBB.
    val gradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            Color.parseColor(startColor),
            Color.parseColor(endColor)
        )
    ).apply {
        cornerRadius = 12.dpToPx().toFloat()
        setStroke(1.dpToPx(), Color.parseColor(strokeColor))
    }
    // Replaces whatever background the view had with a top-to-bottom gradient, 12 dp corners and a
    // 1 dp stroke.
    background = gradientDrawable
}

fun Int.dpToPx(): Int {
    // Uses the system display density instead of a context's, and truncates the result: 12 at
    // density 2.75 gives 33.
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}
