package com.ixrevan.sns.core.theme

/** The theme's metrics that screens read. */
enum class SNSMetricElement { SECTION_HEADER_ALIGNMENT }

/** A theme: its metrics by element. */
class SNSTheme(val metrics: Map<SNSMetricElement, Float>)
