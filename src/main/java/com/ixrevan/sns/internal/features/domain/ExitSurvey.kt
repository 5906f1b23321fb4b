/*
 * Reads the exit survey's options from the dynamic repository and builds one form section from
 * (id, label) pairs.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * The exit survey as the server sets it up: its options, and the form section that lists them.
 */
internal class ExitSurvey(private val serviceLocator: ServiceLocator) {

    /**
     * Reads from the repository on every call; nothing is cached here.
     */
    fun options(): List<String> = serviceLocator.dynamicRepository().exitSurveyOptions()

    /** One section under title, a check item per (option, label) pair. */
    fun item(title: String?, items: List<Pair<String, String>>): FormViewModel.FormSection =
        FormViewModel.FormSection(0, title, null, items.map { (id, label) -> FormItem(FormItem.Item(id, label)) })
}
