package com.pelreto.infiny.ui.drawertabs.userrequired

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelreto.infiny.AuthActivity
import com.pelreto.infiny.MainActivity
import com.pelreto.infiny.databinding.FragmentUserRequiredBinding
import com.pelreto.infiny.startActivityDefaultTransition

/**
 * Stands in for the favourites tab while no user is stored. Both buttons open sign-in for a result
 * on the activity, so MainActivity rebuilds the tabs once a user signs in.
 */
class UserRequiredFragment : Fragment() {

    /**
     * Held only between onCreateView and onDestroyView, so the fragment never keeps a destroyed
     * view.
     */
    private var mBinding: FragmentUserRequiredBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentUserRequiredBinding.inflate(inflater, container, false)
        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding?.buttonUserRequiredSignIn?.setOnClickListener { openSignIn() }
        mBinding?.imagebuttonUserRequiredSignIn?.setOnClickListener { openSignIn() }
    }

    private fun openSignIn() {
        // Started from the activity, not the fragment, so the result reaches MainActivity under
        // REQUEST_UPDATE_USER. A detached fragment does nothing.
        activity?.run {
            startActivityDefaultTransition(Intent(this, AuthActivity::class.java), MainActivity.REQUEST_UPDATE_USER)
        }
    }

    override fun onDestroyView() {
        mBinding = null
        super.onDestroyView()
    }
}
