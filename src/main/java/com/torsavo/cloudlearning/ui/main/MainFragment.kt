/*
 * Shows the four main tabs in a ViewPager2 that only the bottom bar drives, and builds the bar's
 * menu items from the same list. The shared main index selects a bar item, and that selection
 * moves the pager, so both paths go through one listener.
 */
package com.torsavo.cloudlearning.ui.main

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.ui.main.course.CourseInfoFragment
import com.torsavo.cloudlearning.ui.main.homework.HomeworkFragment
import com.torsavo.cloudlearning.ui.main.me.MeFragment
import com.torsavo.cloudlearning.ui.main.practice.SelfPracticeListFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The start destination of the main graph: the tab pages in a pager, switched by the bottom bar or by the
 * shared main index.
 */
class MainFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    /** The tabs in order: title and page. */
    private val tabs = listOf<Pair<String, () -> Fragment>>(
        "作业" to { HomeworkFragment() },
        "课程" to { CourseInfoFragment() },
        "练习" to { SelfPracticeListFragment() },
        "我的" to { MeFragment() }
    )

    override fun getLayoutId(): Int = R.layout.fragment_main

    override fun initView(savedInstanceState: Bundle?) {
        val pager = requireView().findViewById<ViewPager2>(R.id.mainViewpager)
        val bottom = requireView().findViewById<BottomNavigationView>(R.id.mainBottom)
        pager.isUserInputEnabled = false
        // A limit equal to the tab count keeps every page alive once it has been created.
        pager.offscreenPageLimit = tabs.size
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            // Each call runs the factory, so a page that the adapter recreates is a new instance.
            override fun createFragment(position: Int) = tabs[position].second()
        }
        // Each item's id is its index, so the listener can use itemId directly as the pager
        // position.
        tabs.forEachIndexed { index, tab -> bottom.menu.add(0, index, index, tab.first) }
        bottom.setOnItemSelectedListener {
            pager.setCurrentItem(it.itemId, false)
            true
        }
        eventViewModel.mainIndexLiveData.observe(viewLifecycleOwner) {
            // An index outside 0..3 is ignored. For example, 2 selects 练习, and the listener then
            // shows page 2.
            if (it.index in tabs.indices) {
                bottom.selectedItemId = it.index
            }
        }
    }
}
