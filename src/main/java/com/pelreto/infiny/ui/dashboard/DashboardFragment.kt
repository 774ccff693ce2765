/*
 * Shows a single text view filled from DashboardViewModel's LiveData. The ViewModel is scoped to
 * this fragment, so it outlives configuration changes, and the text is delivered again to each new
 * view.
 */
package com.pelreto.infiny.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.pelreto.infiny.R

class DashboardFragment : Fragment() {

    private lateinit var dashboardViewModel: DashboardViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dashboardViewModel = ViewModelProviders.of(this).get(DashboardViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_dashboard, container, false)
        val textView: TextView = root.findViewById(R.id.text_dashboard)
        // Observing with viewLifecycleOwner ends the observer when the view is destroyed, so
        // observers do not pile up when the view is recreated.
        dashboardViewModel.text.observe(viewLifecycleOwner) {
            textView.text = it
        }
        return root
    }
}
