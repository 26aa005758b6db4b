/*
 * Both functions only cast and forward, with no behaviour of their own. The casts go unchecked at
 * run time, so a value of the wrong type surfaces later inside an observer's own cast, such as
 * RestrictionLoaderObserver's cast to AppState.
 */
package app.home.handlers

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.base.main.device.usage.PhoneUsageHelper
import app.main.core.ui.restrictions.RestrictionViewModel
import app.model.UsageInfo
import app.permission.AppState
import `in`.velmevia.besuccessful.activity.BaseActivity

// RestrictionListingFragment's observers are Java classes with a type parameter <T> that nothing uses and a raw
// Observer supertype: Kotlin can infer that T only from an expected type naming the class. These are the forms
// the screen calls (RestrictionViewModel.observeRestrictions, PhoneUsageHelper.observe); they hand the observers
// on as what they are.

@Suppress("UNCHECKED_CAST")
fun RestrictionViewModel.observeRestrictions(
    context: Context,
    owner: LifecycleOwner,
    messageEditorListener: (BaseActivity) -> Unit,
    createRestrictionListener: () -> Unit,
    workStateObserver: RestrictionLoaderObserver<AppState>,
    observer: RestrictionsObserver<List<Any>>,
    itemObserver: RestrictionItemObserver<Int>,
) = observe(
    context, owner, messageEditorListener, createRestrictionListener,
    workStateObserver as Observer<AppState>, observer as Observer<List<Any>>, itemObserver as Observer<Int>,
)

/**
 * Registration and removal follow observeUsage and the given owner's lifecycle; nothing is stored
 * here.
 */
@Suppress("UNCHECKED_CAST")
fun PhoneUsageHelper.observe(owner: LifecycleOwner, observer: AppBarStatsObserver<UsageInfo>) =
    observeUsage(owner, observer as Observer<UsageInfo>)
