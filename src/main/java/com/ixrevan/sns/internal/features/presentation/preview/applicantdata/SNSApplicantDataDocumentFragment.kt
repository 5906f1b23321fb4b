/*
 * Shows an applicant-data document as a single TextView whose text follows the view model's state;
 * a tap flips whether the metadata shows.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.core.presentation.SNSAppActivity
import com.ixrevan.sns.internal.core.common.SNS
import com.ixrevan.sns.internal.features.data.model.common.Document
import compat.getParcelableCompat
import kotlinx.coroutines.launch

/** The applicant-data document screen: the document's kind, and its metadata while its content shows; a tap toggles it. */
internal class SNSApplicantDataDocumentFragment : Fragment() {
    val viewModel: SNSApplicantDataDocumentViewModel by viewModels {
        // The document argument is required: if arguments or EXTRA_DOCUMENT are missing, this
        // throws when the view model is first created.
        val document = requireArguments().getParcelableCompat(SNSAppActivity.EXTRA_DOCUMENT, Document::class.java)!!
        DocumentViewModelFactory(document, this, SNS.serviceLocator, arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = TextView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The new value is the negation of the state's current value, so the view follows the view
        // model rather than its own text.
        view.setOnClickListener { viewModel.showContent(!viewModel.viewState.value.isContentVisible) }
        viewLifecycleOwner.lifecycleScope.launch {
            // For example, ID_DOC with metadata {number=123} shows "ID_DOC: {number=123}" while
            // visible and "ID_DOC" otherwise.
            viewModel.viewState.collect { (view as TextView).text = if (it.isContentVisible) "${it.documentType}: ${it.metadata}" else "${it.documentType}" }
        }
    }
}
