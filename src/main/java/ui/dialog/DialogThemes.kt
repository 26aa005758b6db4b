package ui.dialog

import `in`.velmevia.besuccessful.activity.BaseActivity

/** The activity's theme under the getter name AdDialogFragment calls (BaseActivity.themeId is a Kotlin property). */
fun BaseActivity.getThemeId(): Int = themeId
