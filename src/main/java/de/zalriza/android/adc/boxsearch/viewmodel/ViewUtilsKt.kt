/*
 * Shows the view when state is true, otherwise hides it as GONE.
 */
@file:JvmName("ViewUtilsKt")

package de.zalriza.android.adc.boxsearch.viewmodel

import android.view.View

fun setVisible(view: View, state: Boolean) {
    view.visibility = if (state) View.VISIBLE else View.GONE
}
