/*
 * Shows a no-student screen inside a navigation graph, whose next button navigates back up.
 * onCreate copies two optional string arguments into fields, onCreateView inflates the layout, and
 * onViewCreated attaches the debounced click.
 */
package com.torsavo.cloudlearning.ui.welcome.change

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import unnamed.NavHelper

/**
 * A simple [Fragment] subclass.
 */
class NoneStudentFragment : Fragment() {
    private var firstParam: String? = null
    private var secondParam: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no arguments bundle was supplied, both fields stay null.
        arguments?.let {
            firstParam = it.getString("param1")
            secondParam = it.getString("param2")
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_none_student, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.next).setDebouncedClick {
            // If no nav controller is found for this fragment, the click does nothing.
            NavHelper.findNavController(this)?.let {
                NavHelper.navigateUp(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
