package com.pelreto.infiny.ui.userprofile

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.pelreto.infiny.BorderedCircleTransformation
import com.pelreto.infiny.R
import com.pelreto.infiny.databinding.UserProfileFragmentBinding
import com.pelreto.infiny.ui.signin.DPSDialogType
import com.pelreto.infiny.ui.signin.hideSoftKeyboard
import com.pelreto.infiny.ui.signin.showMessage
import com.squareup.picasso.Picasso
import lv.chi.photopicker.PhotoPickerFragment

/**
 * Profile of the stored user, hosted by UserProfileActivity: the name can be edited and a new
 * photo picked; saving sends both through [UserProfileViewModel].
 */
class UserProfileFragment : Fragment(), PhotoPickerFragment.Callback {

    /**
     * Nulled in onDestroyView. Observers and loadImage check it, so a late callback after that
     * does nothing.
     */
    private var mBinding: UserProfileFragmentBinding? = null
    private val mViewModel: UserProfileViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = UserProfileFragmentBinding.inflate(inflater, container, false)
        mBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mViewModel.username.observe(viewLifecycleOwner) { mBinding?.edittextUsername?.setText(it) }
        mViewModel.email.observe(viewLifecycleOwner) { mBinding?.textviewEmail?.text = it }
        // Observed before the picked photo, so a picked photo shown after a recreation stays on
        // top until the server sends the saved image.
        mViewModel.userProfileImageUrl.observe(viewLifecycleOwner) { url -> loadImage(url?.let { Uri.parse(it) }) }
        mViewModel.updatedImageUri.observe(viewLifecycleOwner) { uri -> uri?.let { loadImage(it) } }

        mViewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            mBinding?.progressbarUserProfile?.visibility = if (loading) View.VISIBLE else View.GONE
        }

        mViewModel.profileUpdatedMessage.observe(viewLifecycleOwner) { message ->
            message?.let {
                // Cleared first so a recreated view does not show it again.
                mViewModel.profileUpdatedMessage.value = null
                // Lets MainActivity reload the profile image when this screen closes.
                activity?.setResult(Activity.RESULT_OK)
                showMessage(DPSDialogType.SUCCESS, message = it)
            }
        }

        // Cleared before showing, as the success message is, so a recreated view does not repeat
        // the dialog.
        mViewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            message?.let {
                mViewModel.errorMessage.value = null
                showMessage(DPSDialogType.WARNING, message = it)
            }
        }

        mBinding?.imageviewProfilePicture?.setOnClickListener {
            PhotoPickerFragment.newInstance(false).show(childFragmentManager, "photoPicker")
        }
        mBinding?.buttonSave?.setOnClickListener { saveTapped() }
    }

    override fun onImagesPicked(photos: ArrayList<Uri>) {
        // Only the first photo is kept. An empty pick sets null, which the observer ignores, so
        // the image shown stays.
        mViewModel.updatedImageUri.value = photos.firstOrNull()
    }

    fun saveTapped() {
        view?.hideSoftKeyboard()
        // The name is sent as typed. An empty field is sent as an empty string, not null.
        mViewModel.saveUpdates(mBinding?.edittextUsername?.text?.toString().orEmpty())
    }

    private fun loadImage(uri: Uri?) {
        // Without a binding the view is gone, and the image is dropped.
        val imageView = mBinding?.imageviewProfilePicture ?: return
        // No image at all shows the default profile icon.
        uri?.let {
            // Picked URIs and server URLs go through the same bordered circle transformation.
            Picasso.get().load(it).transform(BorderedCircleTransformation(imageView.context)).into(imageView)
        } ?: imageView.setImageResource(R.drawable.ic_infiny_profile_user)
    }

    override fun onDestroyView() {
        mBinding = null
        super.onDestroyView()
    }
}
