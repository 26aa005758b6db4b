/*
 * Two singletons, each holding one private LiveData that others can only observe. MusicPlayer's
 * starts at false and PairUpdates' starts at an empty list. Neither is ever assigned after
 * creation, so an observer receives the initial value once and nothing after it.
 */
package app.taskmanager

// Stand-ins: the concentration-sound player and the paired-device updates are not in this part of the program.
// Each keeps the state the keep-alive notification observes; nothing here plays music or pairs devices, so neither
// state changes.

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import javax.inject.Inject
import javax.inject.Singleton

/** Stand-in for the concentration-sound player: whether a sound plays (never, here). */
@Singleton
class MusicPlayer @Inject constructor() {
    private val playing = MutableLiveData(false)

    fun observePlayer(owner: LifecycleOwner, observer: Observer<Any?>) = playing.observe(owner, observer)
}

/** Stand-in for the paired-device updates: the paired devices (none, here). */
@Singleton
class PairUpdates @Inject constructor() {
    private val pairs = MutableLiveData<List<String>>(emptyList())

    fun observePairs(owner: LifecycleOwner, observer: Observer<Any?>) = pairs.observe(owner, observer)
}
