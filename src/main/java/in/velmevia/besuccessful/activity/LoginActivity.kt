package `in`.velmevia.besuccessful.activity

import android.os.Bundle
import android.widget.TextView
import `in`.goodapp.digitaldetox.R

/** Where guests are sent to sign in; the sign-in itself is not part of this app's code yet. */
class LoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setText(R.string.sign_in_to_continue)
            setPadding(48, 48, 48, 48)
        })
    }
}
