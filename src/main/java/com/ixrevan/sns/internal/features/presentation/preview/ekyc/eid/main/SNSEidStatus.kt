package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

/** The outcome of an eID scan, shown until the next search. */
internal class SNSEidStatus
