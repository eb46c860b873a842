/*
 * Gives a ViewPager2 one VideoFragment per CommitRecord, passing each fragment its record and page
 * index as arguments.
 */
package com.torsavo.cloudlearning.ui.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torsavo.cloudlearning.data.model.bean.CommitRecord
import com.torsavo.cloudlearning.ui.video.VideoFragment

class VideoViewPagerAdapter(
    fragmentActivity: FragmentActivity, lifecycle: LifecycleOwner, data: List<CommitRecord>
) : FragmentStateAdapter(fragmentActivity) {

    val commitRecords = data
    override fun getItemCount(): Int {
        // The page count is the list's size, so an empty list shows no pages.
        return commitRecords.size
    }

    override fun createFragment(position: Int): Fragment {
        val f = VideoFragment()
        // bundleOf throws IllegalArgumentException at runtime if CommitRecord is not a type a
        // Bundle can hold; the keys "data" and "position" must match those read by VideoFragment.
        f.arguments = bundleOf(
            "data" to commitRecords[position],
            "position" to position,
        )
        return f
    }
}
