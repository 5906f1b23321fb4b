/*
 * Holds the status and hint text for an eID NFC scan screen, and swaps the hint between a scanning
 * and a searching message as scanning starts and stops.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class SNSEidMainViewModel(dynamicRepository: DynamicRepository) : BaseViewModel(dynamicRepository = dynamicRepository) {

    /**
     * Starts null, and this class only ever sets it back to null.
     */
    val statusState = MutableStateFlow<SNSEidStatus?>(null)
    val hintState = MutableStateFlow<String?>(null)

    fun setScanningState(scanning: Boolean) {
        // The hint text is fetched by getString inside a coroutine, so each update lands after
        // this call returns.
        viewModelScope.launch {
            when (scanning) {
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
