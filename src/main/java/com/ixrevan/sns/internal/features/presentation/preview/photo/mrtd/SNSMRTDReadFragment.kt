/*
 * Shows an MRTD chip read in a single TextView. While the view model's result is null, the view
 * prints the progress; after that it prints the failure message or a success text. Reader mode is
 * on only between onResume and onPause. Each tag that supports IsoDep goes to the view model's
 * read, and other tags are dropped.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.nfc.NfcAdapter
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.ScreenFragment
import com.ixrevan.sns.internal.features.data.model.common.MRTDDocument
import com.ixrevan.sns.internal.features.domain.preview.photo.mrtd.MRTDReadUseCase

/** Reads the chip of the document in its arguments from the tag that NFC finds; shows the progress, then the outcome. */
internal class SNSMRTDReadFragment : ScreenFragment<ViewBinding, SNSMRTDReadViewModel.ViewState, SNSMRTDReadViewModel>() {

    override val viewModel: SNSMRTDReadViewModel by viewModels { SNSMRTDReadViewModelFactory(this, serviceLocator, arguments) }

    /**
     * The layout is one TextView built in code. The ViewBinding lambda returns it as root, and
     * onStateChanged reaches it by casting root.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        TextView(inflater.context).apply { id = R.id.sns_mrtd_status }.let { view -> ViewBinding { view } }

    override fun onStateChanged(state: SNSMRTDReadViewModel.ViewState, savedInstanceState: Bundle?) {
        (binding?.root as? TextView)?.text = when (val result = state.result) {
            // Progress shows only until a result arrives; after that, progress updates no longer
            // change the text.
            null -> getString(R.string.sns_mrtd_progress, state.progress)
            is MRTDReadUseCase.ReadFailure -> result.message
            else -> getString(R.string.sns_mrtd_success)
        }
    }

    override fun onResume() {
        super.onResume()
        // getDefaultAdapter returns null on devices without NFC, so both reader-mode calls are
        // skipped there. FLAG_READER_SKIP_NDEF_CHECK stops the platform from reading NDEF before
        // the callback.
        NfcAdapter.getDefaultAdapter(requireContext())?.enableReaderMode(requireActivity(), { tag ->
            IsoDep.get(tag)?.let(viewModel::read)
        }, NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null)
    }

    override fun onPause() {
        // Turns reader mode off before the activity pauses, pairing with onResume.
        NfcAdapter.getDefaultAdapter(requireContext())?.disableReaderMode(requireActivity())
        super.onPause()
    }

    companion object {
        fun newInstance(document: MRTDDocument?): Fragment = SNSMRTDReadFragment().apply { arguments = bundleOf("ARGS_MRTD_DOCUMENT" to document) }
    }
}
