/*
 * Shows a single padded text asking the user to sign in, with no input fields; BaseActivity still
 * supplies the theme and Back handling.
 */
package `in`.velmevia.besuccessful.activity

import android.os.Bundle
import android.widget.TextView
import `in`.goodapp.digitaldetox.R

/** Stand-in for the sign-in screen (a sign-in service is not rebuilt here): where guests are sent to sign in. */
class LoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setText(R.string.sign_in_to_continue)
            // The padding is in raw pixels, not dp.
            setPadding(48, 48, 48, 48)
        })
    }
}
