/*
 * Base class for a document photo preview screen. Subclasses give their set type for analytics.
 * onStateChanged redraws the photo, warning and progress from PreviewState, and handleEvent turns
 * a DocumentUploadedEvent into a fragment result before closing. Views come from bindView as
 * nullables and are reached through safe calls.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.ScreenFragment
import com.ixrevan.sns.internal.core.analytics.AnalyticsDelegate
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.common.bindText
import com.ixrevan.sns.internal.core.common.bindView
import com.ixrevan.sns.internal.features.presentation.preview.PreviewEvent.DocumentUploadedEvent
import com.ixrevan.sns.internal.features.presentation.preview.photo.SNSPreviewPhotoDocumentViewModel.PreviewState

/**
 * A document's photo with its warning, progress and Continue; once the document is uploaded it hands
 * it on as the fragment result DOCUMENT_UPLOADED and closes.
 */
internal abstract class PreviewPhotoFragment<VM : SNSPreviewPhotoDocumentViewModel> : ScreenFragment<ViewBinding, PreviewState, VM>() {

    /**
     * Passed with every analytics call from this screen, both screen-open and the Continue click.
     */
    abstract fun getIdDocSetType(): String

    override val poweredByText: TextView? by bindView(R.id.sns_powered)
    private val photo: ImageView? by bindView(R.id.sns_photo)
    private val warning: TextView? by bindView(R.id.sns_warning)
    protected val progressGroup: View? by bindView(R.id.sns_progress_group)
    protected val continueButton: TextView? by bindView(R.id.sns_continue)

    protected fun AnalyticsDelegate.trackScreenOpen() = trackScreenOpen(screen, getIdDocSetType())

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.sns_preview_photo, container, false)
        // The binding only hands back the inflated root.
        return ViewBinding { root }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        continueButton?.setOnClickListener {
            analyticsDelegate.trackButtonClick(screen, getIdDocSetType(), Control.ContinueButton)
            viewModel.onContinueClick()
        }
    }

    override fun onStateChanged(state: PreviewState, savedInstanceState: Bundle?) {
        photo?.setImageBitmap(state.photo)
        // The state's rotation is applied to the view in degrees, leaving the bitmap itself
        // unrotated.
        photo?.rotation = state.rotation.toFloat()
        warning?.let { bindText(it, state.warning) }
        progressGroup?.isVisible = state.loading
        // Progress and Continue are never shown together, so Continue can't be pressed while
        // loading.
        continueButton?.isVisible = !state.loading
    }

    override fun handleEvent(event: BaseViewModel.Event) {
        if (event is DocumentUploadedEvent) {
            // DOCUMENT_UPLOADED is both the request key and the bundle key, so the listener must
            // read the document under that name. The result is set before the screen closes.
            setFragmentResult(DOCUMENT_UPLOADED, bundleOf(DOCUMENT_UPLOADED to event.document))
            finishScreen()
        }
    }

    /**
     * By default this calls finish; subclasses can override it to close another way.
     */
    open fun finishScreen() = finish()

    companion object {
        const val DOCUMENT_UPLOADED = "DOCUMENT_UPLOADED"
    }
}
