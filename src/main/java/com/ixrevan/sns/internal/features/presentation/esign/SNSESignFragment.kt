/*
 * Shows the eSign step, driven by SNSESignViewModel. It wires the check, resend and reload
 * buttons, redraws the document list from the data flow, opens downloaded files from events, and
 * forwards the SDK's state changes. All three collectors run in the view's lifecycle scope, so
 * they stop when the view is destroyed and start again with a new view.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.common.SNS
import com.ixrevan.sns.internal.features.domain.esign.ESignDocumentDownloadRepository
import java.io.File
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * The eSign screen: the submission's documents (a tap downloads one into the cache folder and opens it), a code
 * to check or send again, Reload after a failed load, and a progress bar while its view model loads or sends.
 */
internal class SNSESignFragment : Fragment() {
    /**
     * requireActivity and requireContext run only when viewModel is first read, which must happen
     * after the fragment is attached or they throw.
     */
    val viewModel: SNSESignViewModel by viewModels {
        viewModelFactory {
            initializer {
                SNSESignViewModel(
                    SNS.serviceLocator.applicantDataRepository, ESignDocumentDownloadRepository(), SNSStepAnalyticsDelegate(),
                    SNSESignLoggingDelegate(), requireActivity().lifecycleScope, requireContext().cacheDir
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_esign, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val documents = view.findViewById<LinearLayout>(R.id.sns_esign_documents)
        val code = view.findViewById<EditText>(R.id.sns_esign_code)
        view.findViewById<View>(R.id.sns_esign_check).setOnClickListener { viewModel.onCheckCode(code.text.toString()) }
        view.findViewById<View>(R.id.sns_esign_resend).setOnClickListener { viewModel.onResendCode() }
        val reload = view.findViewById<View>(R.id.sns_esign_reload).apply { setOnClickListener { viewModel.onViewReloadClicked() } }
        val progress = view.findViewById<View>(R.id.sns_esign_progress)
        // The host's listener is registered only when the builder set a communique, and before any
        // collection starts.
        SNS.serviceLocator.communique?.let { (communiqueId, listener) -> viewModel.setCommuniqueEventListener(listener, communiqueId) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.data.collect { state ->
                progress.isVisible = state.isLoading
                reload.isVisible = state.isLoadFailed
                // Each state rebuilds the list from scratch, so rows from an earlier state never
                // linger; each row's tap passes its document id back.
                documents.removeAllViews()
                state.documents.forEach { document ->
                    documents.addView(TextView(view.context).apply { text = document.name; setOnClickListener { viewModel.onDocumentClick(document.id) } })
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only OpenFileEvent is acted on; other events are ignored.
            viewModel.eventFlow.collect { if (it is SNSESignViewModelEvent.OpenFileEvent) openFile(it.file) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only SNSMobileSDK.State values reach the view model; other SNSSDKState values are
            // filtered out.
            SNS.serviceLocator.sdkState.filterIsInstance<SNSMobileSDK.State>().collect { viewModel.reportCommuniqueStateChanged(it) }
        }
    }

    private fun openFile(file: File) {
        val uri = FileProvider.getUriForFile(requireContext(), FILE_PROVIDER_AUTHORITY, file)
        // The file must lie in a folder the provider declares, or getUriForFile throws
        // IllegalArgumentException. The viewer gets a content URI with a read grant, and if no app
        // handles PDFs, startActivity throws ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    private companion object {
        const val FILE_PROVIDER_AUTHORITY = "com.ixrevan.sns.fileprovider"
    }
}
