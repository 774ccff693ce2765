/*
 * Tests account flows reached from the main screen's profile button, against the stub server that
 * Host starts before each test. They cover sign-in, sign-up, field and server errors on both
 * pages, the stored user being synced or signed out when the main screen starts, and saving a
 * profile name and photo. Users are signed up through InfinyRemoteAPI with random emails, so runs
 * don't collide. Helpers tap the profile button and build the activity it started for a result.
 * They also find the auth screen's current page in its nav host, type and tap on it, read the info
 * dialog's title and message, and wait for the auth screen to finish and return its result code.
 */
package com.pelreto.infiny.ui.signin

import com.pelreto.infiny.idleUntil
import com.pelreto.infiny.mainScreen
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.pelreto.infiny.AuthActivity
import com.pelreto.infiny.Host
import com.pelreto.infiny.MainActivity
import com.pelreto.infiny.MainActivity.SideMenuTab
import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.InfinySession
import com.pelreto.infiny.codebase.InfinyUser
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.ui.UserProfileActivity
import com.pelreto.infiny.ui.auth.signup.InfinyUserManager
import com.pelreto.infiny.ui.auth.signup.SignUpFragment
import com.pelreto.infiny.ui.drawertabs.favourites.FavouritesFragment
import com.pelreto.infiny.ui.userprofile.UserProfileFragment
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.UUID
import javax.imageio.ImageIO

/** Sign in, sign up and the profile, from the main screen's profile button, against the stub API server. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    companion object {
        /**
         * The server runs across all tests and is stopped once at the end.
         */
        @AfterClass @JvmStatic fun stopServer() = Host.stop()
    }

    @Before fun start() { Host.start() }

    private val app get() = RuntimeEnvironment.getApplication()
    private val api get() = InfinyRemoteAPI.shared

    /** A user the server knows, signed up through the API. */
    private fun newUser(email: String = "ana-${UUID.randomUUID()}@example.com"): InfinyUser =
        (runBlocking { api.signUpUser("Ana", email, "secret") } as Result.Success).data.data!!

    /** Taps the profile button and opens the screen it starts for a result. */
    private fun <A : Activity> MainActivity.tapProfile(screen: Class<A>): A {
        findViewById<View>(R.id.button_profile).performClick()
        // The screen must be started for a result with REQUEST_UPDATE_USER, which is how
        // MainActivity hears of changes on return.
        val started = shadowOf(this).nextStartedActivityForResult
        assertEquals(screen.name, started.intent.component?.className)
        assertEquals(MainActivity.REQUEST_UPDATE_USER, started.requestCode)
        return Robolectric.buildActivity(screen, started.intent).setup().get()
    }

    /**
     * The page is the nav host's primary navigation fragment, polled for because navigation may
     * not have settled.
     */
    private fun AuthActivity.page(): Fragment = idleUntil {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment
    }

    private fun Fragment.field(id: Int) = requireView().findViewById<TextInputLayout>(id)
    private fun Fragment.type(id: Int, text: String) = field(id).editText!!.setText(text)
    /**
     * Idles the main looper after the tap, so work the click posted runs before the next check.
     */
    private fun Fragment.tap(id: Int) { requireView().findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }

    /** Title and message of the dialog the page shows. */
    private fun Fragment.dialog(): Pair<String?, String?> = idleUntil {
        // Title and message are read from the dialog fragment's arguments, not from its views.
        childFragmentManager.fragments.filterIsInstance<DPSInfoDialog>().firstOrNull()
    }.requireArguments().let { it.getString("title") to it.getString("message") }

    private fun AuthActivity.finished(): Int {
        idleUntil { isFinishing.takeIf { it } }
        // The result code is read only after isFinishing turns true.
        return shadowOf(this).resultCode
    }

    private fun Fragment.signUpPage(): SignUpFragment {
        (requireView().findViewById<TextView>(R.id.textview_register).parent as ViewGroup).let { it.getChildAt(it.childCount - 1) }.performClick()
        return idleUntil { (requireActivity() as AuthActivity).page() as? SignUpFragment }
    }

    @Test fun signInStoresTheUserAndTheMainScreenShowsItsImageAndFavourites() {
        val user = newUser()
        val main = mainScreen()
        val auth = main.tapProfile(AuthActivity::class.java)
        val page = auth.page() as SignInFragment
        page.type(R.id.inputlayout_email, user.email!!)
        page.type(R.id.inputlayout_password, "secret")
        page.tap(R.id.button_sign_in)
        assertEquals(Activity.RESULT_OK, auth.finished())
        assertEquals(user.email, InfinyUserManager.get(app)?.email)

        // Handing MainActivity the auth result makes it refresh the profile image and tabs for the
        // signed-in user.
        shadowOf(main).receiveResult(Intent(main, AuthActivity::class.java), Activity.RESULT_OK, null)
        val profile = main.findViewById<ImageView>(R.id.button_profile)
        // The default icon's constant state; a drawable with a different one means the user's
        // image has replaced it.
        val icon = main.getDrawable(R.drawable.ic_infiny_profile_user)!!.constantState
        // Picasso hands its results on in batches, after 200 ms of the looper clock.
        idleUntil(Duration.ofMillis(50)) { profile.drawable?.takeIf { it.constantState != icon } }
        // The tab's adapter position in the strip is its index in flavorValues().
        val tab = SideMenuTab.flavorValues().indexOf(SideMenuTab.FAVOURITES)
        val strip = main.findViewById<RecyclerView>(R.id.recyclerview_tabs_options)
        idleUntil { strip.findViewHolderForAdapterPosition(tab) }.itemView.findViewById<Button>(R.id.button_title).performClick()
        // Waits until a favourites fragment has a view, that is, the tab opened.
        idleUntil { main.supportFragmentManager.fragments.filterIsInstance<FavouritesFragment>().firstOrNull { it.view != null } }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun signUpFromSignInStoresTheUserAndReturnsOk() {
        val auth = mainScreen().tapProfile(AuthActivity::class.java)
        // The bar shows the station's primary colour.
        val bar = auth.findViewById<View>(R.id.app_bar_layout)
        val shot = Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888).also { bar.draw(Canvas(it)) }
        // The pixel at x 1, half-way down the bar, must be that colour.
        assertEquals(Color.parseColor("#C62828"), shot.getPixel(1, bar.height / 2))
        val page = auth.page().signUpPage()
        page.type(R.id.inputlayout_username, "Bea")
        page.type(R.id.inputlayout_email, "bea-${UUID.randomUUID()}@example.com")
        page.type(R.id.inputlayout_password, "secret")
        page.tap(R.id.button_sign_up)
        assertEquals(Activity.RESULT_OK, auth.finished())
        assertEquals("Bea", InfinyUserManager.get(app)?.name)
    }

    @Test fun signInAndSignUpShowFieldMessagesAndTheServersErrors() {
        val taken = newUser().email!!
        // Starts signed out, so the final null check shows the failed attempts stored no user.
        InfinyUserManager.set(app, null)
        val auth = mainScreen().tapProfile(AuthActivity::class.java)
        val signIn = auth.page()
        signIn.tap(R.id.button_sign_in)
        // Sign-in checks the empty email first; once that is filled, its error clears and the
        // password error shows.
        assertEquals("Debe ingresar correo", signIn.field(R.id.inputlayout_email).error)
        signIn.type(R.id.inputlayout_email, taken)
        signIn.tap(R.id.button_sign_in)
        assertEquals(null, signIn.field(R.id.inputlayout_email).error)
        assertEquals("Debe ingresar constraseña", signIn.field(R.id.inputlayout_password).error)
        signIn.type(R.id.inputlayout_password, "wrong")
        signIn.tap(R.id.button_sign_in)
        // A wrong password gets past the field checks, and the server's refusal comes back as a
        // dialog.
        assertEquals("Advertencia" to "Correo o contraseña incorrectos", signIn.dialog())

        val signUp = signIn.signUpPage()
        // Sign-up fields are emptied one by one to see each message in turn: username, then email,
        // then password.
        signUp.type(R.id.inputlayout_password, "")
        signUp.tap(R.id.button_sign_up)
        assertEquals("Debe ingresar nombre de usuario", signUp.field(R.id.inputlayout_username).error)
        signUp.type(R.id.inputlayout_username, "Otra")
        signUp.type(R.id.inputlayout_email, "")
        signUp.tap(R.id.button_sign_up)
        assertEquals("Debe ingresar correo", signUp.field(R.id.inputlayout_email).error)
        signUp.type(R.id.inputlayout_email, taken)
        signUp.tap(R.id.button_sign_up)
        assertEquals("Debe ingresar constraseña", signUp.field(R.id.inputlayout_password).error)
        signUp.type(R.id.inputlayout_password, "x")
        signUp.tap(R.id.button_sign_up)
        // A taken email fails on the server; no user is stored and the auth screen stays open.
        assertEquals("Advertencia" to "Ese correo ya está registrado", signUp.dialog())
        assertEquals(null, InfinyUserManager.get(app))
        assertTrue(!auth.isFinishing)
    }

    @Test fun mainStartSyncsTheStoredUserAndSignsOutAnUnknownSession() {
        val user = newUser()
        // The name is changed on the server only; the stored user keeps the old one until the main
        // screen syncs it.
        runBlocking { api.updateUser(user.session!!.session!!, "Ana María", null) }
        InfinyUserManager.set(app, user)
        mainScreen()
        idleUntil { InfinyUserManager.get(app)?.name?.takeIf { it == "Ana María" } }

        // A session the server does not know: starting the main screen must clear the stored user.
        InfinyUserManager.set(app, user.copy(session = InfinySession(true, "no-such-session")))
        mainScreen()
        idleUntil { true.takeIf { InfinyUserManager.get(app) == null } }
    }

    /** Native graphics: the photo is decoded as on a device. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun profileSavesANewNameAndAPickedPhoto() {
        val user = newUser()
        InfinyUserManager.set(app, user)
        val screen = mainScreen().tapProfile(UserProfileActivity::class.java)
        val page = screen.supportFragmentManager.findFragmentById(R.id.fragment_user_profile) as UserProfileFragment
        val name = page.requireView().findViewById<EditText>(R.id.edittext_username)
        // The name field fills from the stored user; waiting for it keeps the setText below from
        // being overwritten.
        idleUntil { name.text.toString().takeIf { it == "Ana" } }
        assertEquals(user.email, page.requireView().findViewById<TextView>(R.id.textview_email).text.toString())

        name.setText("Ana María")
        page.tap(R.id.imageview_profile_picture)
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val photo = Uri.parse("content://gallery/photo/1")
        // A 16×16 PNG written in memory and served by the content resolver at the picked URI.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", it) }
        shadowOf(app.contentResolver).registerInputStream(photo, ByteArrayInputStream(png.toByteArray()))
        // The pick result carries the photo's URI as its data.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))

        page.tap(R.id.button_save)
        assertEquals("Éxito" to "Perfil actualizado", page.dialog())
        // Saving uploads the name and photo; the stored user changes once the server answers.
        val saved = idleUntil { InfinyUserManager.get(app)?.takeIf { it.name == "Ana María" } }
        assertEquals("Ana María", name.text.toString())
        val image = saved.images!!.medium!!
        assertTrue(image, image.endsWith(".jpg"))
        val served = api.okHttpClient.newCall(Request.Builder().url(image).build()).execute().body!!.bytes()
        // The picked file was a PNG; the served one ends in .jpg and must begin with these two
        // bytes.
        assertEquals(0xFF.toByte() to 0xD8.toByte(), served[0] to served[1])
    }
}
