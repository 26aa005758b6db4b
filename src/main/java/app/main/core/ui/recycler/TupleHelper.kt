package app.main.core.ui.recycler

import javax.inject.Inject

/** Injected into the app-restrictions screen, which does not use it yet. */
class TupleHelper @Inject constructor()
