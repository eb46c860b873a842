/*
 * Backs a screen that lists users with two row layouts, one for students and one for classes, and
 * turns a tapped row into a selection that observers can read. Each ItemBinding hands its listener
 * to its row layout, and that listener writes the tapped UserInfo into the matching LiveData.
 */
package com.torsavo.cloudlearning.viewmodel.state

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableParcelable
import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

class SwitchViewModel : BaseViewModel() {
    /**
     * Declared above the bindings because property initializers run top to bottom; declared below
     * them, bindExtra would receive null.
     */
    private val studentClickListener = object : StudentClickListener {
        override fun onItemClick(item: UserInfo) {
            // setValue must run on the main thread, which is where row clicks are delivered.
            studentSelected.value = item
        }
    }

    private val classClickListener = object : ClassClickListener {
        override fun onItemClick(item: UserInfo) {
            classSelected.value = item
        }
    }

    var studentSelected: MutableLiveData<UserInfo> = MutableLiveData()
    var classSelected: MutableLiveData<UserInfo> = MutableLiveData()
    var currentUser: ObservableParcelable<UserInfo> = ObservableParcelable()
    var users: ObservableArrayList<UserInfo> = ObservableArrayList()

    // Numeric arguments are the generated data binding variable ids for the item layouts
    var studentBinding: ItemBinding<UserInfo> =
        ItemBinding.of<UserInfo>(3, R.layout.item_student).bindExtra(5, studentClickListener)
    var classBinding: ItemBinding<UserInfo> =
        ItemBinding.of<UserInfo>(4, R.layout.item_class).bindExtra(6, classClickListener)

    interface StudentClickListener {
        fun onItemClick(item: UserInfo)
    }

    interface ClassClickListener {
        fun onItemClick(item: UserInfo)
    }
}
