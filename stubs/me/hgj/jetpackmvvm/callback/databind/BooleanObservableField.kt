// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served): BooleanObservableField, an ObservableField of
// Boolean that starts false.
package me.hgj.jetpackmvvm.callback.databind

import androidx.databinding.ObservableField

open class BooleanObservableField(value: Boolean = false) : ObservableField<Boolean>(value)
