/*
 * Runs one chip read per tag on viewModelScope and exposes its progress and result as one
 * ViewState flow, which loadOptions returns for any InitData. The fragment's reader callback calls
 * read.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.nfc.tech.IsoDep
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.features.data.model.common.MRTDDocument
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.preview.PhotoPreviewUseCase
import com.ixrevan.sns.internal.features.domain.preview.photo.mrtd.MRTDReadUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Reads the document's chip from a tag: its state is the read's progress, then its result. */
internal class SNSMRTDReadViewModel(
    savedStateHandle: SavedStateHandle,
    document: MRTDDocument?,
    private val mrtdUseCase: MRTDReadUseCase,
    photoPreviewUseCase: PhotoPreviewUseCase,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseViewModel(commonRepository, dynamicRepository) {

    /**
     * The defaults make the screen show progress 0 until the first callback arrives.
     */
    data class ViewState(val progress: Int = 0, val result: MRTDReadUseCase.ReadResult? = null) : State()

    private val state = MutableStateFlow(ViewState())

    override fun loadOptions(data: InitData): Flow<State> = state

    fun read(tag: IsoDep) {
        viewModelScope.launch {
            // Each progress callback replaces only progress; result stays null until read returns,
            // so the screen keeps showing progress.
            val result = mrtdUseCase.read(tag) { progress -> state.update { it.copy(progress = progress) } }
            MrtdLog.log("SNSMRTDReadViewModel", "Read: $result")
            // A second tag launches another read on the same flow, and whichever read finishes
            // last sets result.
            state.update { it.copy(result = result) }
        }
    }
}
