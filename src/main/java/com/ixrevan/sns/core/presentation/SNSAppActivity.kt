/*
 * Hosts one SDK screen in a single FrameLayout and closes once the SDK reports a finish reason.
 * onCreate picks the fragment by the EXTRA_SCREEN name, and passes the parcelled EXTRA_DOCUMENT to
 * the document screens. It then waits in its lifecycle scope for the common repository's first
 * non-null finish reason.
 */
package com.ixrevan.sns.core.presentation

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.common.SNS
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.MRTDDocument
import com.ixrevan.sns.internal.features.presentation.esign.SNSESignFragment
import com.ixrevan.sns.internal.features.presentation.exitsurvey.ExitSurveyFragment
import com.ixrevan.sns.internal.features.presentation.preview.applicantdata.SNSApplicantDataDocumentFragment
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.SNSEidMainFragment
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.SNSMRTDReadFragment
import com.ixrevan.sns.internal.features.presentation.preview.photo.poa.ProofOfAddressFragment
import compat.getParcelableCompat
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The SDK's activity: shows the screen named by EXTRA_SCREEN (for a document's screen, of the document
 * in EXTRA_DOCUMENT) and closes once the SDK finishes.
 */
class SNSAppActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container gets the id sns_container so the fragment manager can place the screen in
        // it.
        setContentView(FrameLayout(this).apply { id = R.id.sns_container })
        // After recreation the fragment manager restores the earlier screen itself; replacing it
        // again would create a fresh fragment and lose its state.
        if (savedInstanceState == null) {
            supportFragmentManager.commit { replace(R.id.sns_container, screen(intent.getStringExtra(EXTRA_SCREEN))) }
        }
        lifecycleScope.launch {
            // Suspends until a finish reason is set; lifecycleScope cancels this wait when the
            // activity is destroyed.
            SNS.serviceLocator.commonRepository().finishReason.filterNotNull().first()
            finish()
        }
    }

    /**
     * An unknown or missing screen name throws, so onCreate fails; a missing document is passed on
     * as null.
     */
    private fun screen(name: String?): Fragment = when (name) {
        SCREEN_EXIT_SURVEY -> ExitSurveyFragment.createFragment()
        SCREEN_PROOF_OF_ADDRESS -> ProofOfAddressFragment.newInstance(intent.extras?.getParcelableCompat(EXTRA_DOCUMENT, Document::class.java))
        SCREEN_MRTD_READ -> SNSMRTDReadFragment.newInstance(intent.extras?.getParcelableCompat(EXTRA_DOCUMENT, MRTDDocument::class.java))
        SCREEN_ESIGN -> SNSESignFragment()
        SCREEN_EID -> SNSEidMainFragment()
        // The applicant-data screen takes all of the intent's extras as its arguments.
        SCREEN_APPLICANT_DATA_DOCUMENT -> SNSApplicantDataDocumentFragment().apply { arguments = intent.extras }
        else -> throw IllegalArgumentException("Unknown screen $name")
    }

    companion object {
        const val EXTRA_SCREEN = "EXTRA_SCREEN"
        const val SCREEN_EXIT_SURVEY = "exitSurvey"
        const val SCREEN_PROOF_OF_ADDRESS = "proofOfAddress"
        const val SCREEN_MRTD_READ = "mrtdRead"
        const val SCREEN_ESIGN = "eSign"
        const val SCREEN_EID = "eid"
        const val SCREEN_APPLICANT_DATA_DOCUMENT = "applicantDataDocument"
        const val EXTRA_DOCUMENT = "EXTRA_DOCUMENT"
    }
}
