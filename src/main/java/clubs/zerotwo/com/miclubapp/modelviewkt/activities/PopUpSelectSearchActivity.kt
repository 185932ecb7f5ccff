/*
 * Lists the options of one form field and filters them as the user types. The options are read
 * from FormActivityModuleContext and split by the separator passed in the intent. The adapter's
 * filter narrows what is shown, and a tap returns the shown item through finishResult together
 * with the id the caller passed.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.form.FormActivityModuleContext

/**
 * Chooses one of a form field's options, with a text that narrows the list as it is typed. The
 * options come from FormActivityModuleContext, split by WILD_CARD_SEPARATOR_PARAMETER; the chosen
 * one is returned for PARAM_ID_FOR_RESULT.
 */
class PopUpSelectSearchActivity : KTClubesActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_popup_select_search)

        val parentLayout = findViewById<View>(R.id.parentLayout) as ViewGroup
        val filterText = findViewById<View>(R.id.filterText) as EditText
        val listView = findViewById<View>(R.id.listView) as ListView
        setParentClubLayout(parentLayout)
        setupClubInfo(true, null)

        // A missing id becomes an empty string, and a missing separator becomes a comma.
        val idParamForResult = intent.getStringExtra("PARAM_ID_FOR_RESULT") ?: ""
        val separator = intent.getStringExtra("WILD_CARD_SEPARATOR_PARAMETER") ?: ","
        val values = FormActivityModuleContext.getInstance().optionsPopupSearch
        // With nothing stored, the list is empty rather than the result of splitting an empty
        // value.
        val options = if (values.isNullOrEmpty()) emptyList() else Utils.splitTokenizer(values, separator).toList()

        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, options)
        listView.adapter = adapter
        // adapter.getItem reads the filtered list, so a tapped position maps to the option shown,
        // not to its place in the original order.
        listView.setOnItemClickListener { _, _, position, _ ->
            finishResult(idParamForResult, adapter.getItem(position))
        }
        filterText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change filters again from the full option list; ArrayAdapter's filter
                // matches the start of the option or of its words, ignoring case.
                adapter.filter.filter(s)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }
}
