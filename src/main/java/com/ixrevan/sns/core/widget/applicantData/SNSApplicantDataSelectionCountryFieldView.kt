/*
 * Lets the user pick a country: f lists every ISO country by its name in the default locale and
 * stores the chosen code, not the name, in country.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.app.AlertDialog
import android.content.Context
import android.widget.FrameLayout
import java.util.Locale

/** The applicant-data country field: its posted hook opens the country list; a pick sets the country. */
class SNSApplicantDataSelectionCountryFieldView(context: Context) : FrameLayout(context) {
    var country: String? = null

    companion object {
        @JvmStatic
        fun f(view: SNSApplicantDataSelectionCountryFieldView, context: Context) {
            val codes = Locale.getISOCountries()
            AlertDialog.Builder(context)
                .setItems(codes.map { Locale("", it).displayCountry }.toTypedArray()) { _, i -> view.country = codes[i] }
                .show()
        }
    }
}
