package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class SNSEidMainViewModel : BaseViewModel() {

    /**
     * null means no status to show.
     */
    private val statusState = MutableStateFlow<SNSEidStatus?>(null)
    private val hintState = MutableStateFlow<String?>(null)

    fun setScanningState(scanning: Boolean) {
        // Nothing updates once viewModelScope is cancelled.
        viewModelScope.launch {
            when (scanning) {
                // Scanning only swaps the hint and keeps any current status.
                true -> hintState.value = getString("sns_eid_nfcScan_hint_scanning")
                else -> {
                    hintState.value = getString("sns_eid_nfcScan_hint_searching")
                    // Searching again drops any status left over from the previous scan.
                    statusState.value = null
                }
            }
        }
    }
}
