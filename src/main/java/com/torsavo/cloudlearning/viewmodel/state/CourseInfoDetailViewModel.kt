/*
 * Holds the lesson detail's data as observables that the layout binds to: the lesson itself and
 * its links, with each link row built from item_course_link. The rows receive this view model as
 * an extra, which lets them reach contentItemBinder for their own nested content lists.
 */
package com.torsavo.cloudlearning.viewmodel.state

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableParcelable
import com.torsavo.cloudlearning.BR
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.CourseContent
import com.torsavo.cloudlearning.data.model.bean.CourseLink
import com.torsavo.cloudlearning.data.model.bean.Schedule
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * What the lesson detail page shows: the lesson, and its course links, each a row listing its contents.
 */
class CourseInfoDetailViewModel : BaseViewModel() {

    val schedule = ObservableParcelable<Schedule>()

    /**
     * Each link becomes a row through linkAdapter, which hands every row this same view model.
     */
    val links = ObservableArrayList<CourseLink>()

    /** The rows of the links; each row gets this view model to list its contents. */
    val linkAdapter: ItemBinding<CourseLink> =
        ItemBinding.of<CourseLink>(BR.courseLink, R.layout.item_course_link).bindExtra(BR.viewModel, this)

    /** The contents of a link; the page binds its click handler as an extra. */
    val contentItemBinder: ItemBinding<CourseContent> = ItemBinding.of(BR.courseContent, R.layout.item_course_content)
}
