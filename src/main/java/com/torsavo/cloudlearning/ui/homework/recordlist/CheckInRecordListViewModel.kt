/*
 * Has no logic of its own; it only gives the activity a view model type.
 */
package com.torsavo.cloudlearning.ui.homework.recordlist

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class CheckInRecordListViewModel : BaseViewModel()
