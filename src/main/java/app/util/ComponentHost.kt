/*
 * Acts as the lifecycle, view-model store, saved-state and back-press owner for a view whose tree
 * has none of its own. initViewTreeOwners first calls restoreAndStart, which restores the
 * saved-state registry from savedState once and drives the lifecycle to RESUMED. It then gives the
 * view an owner for each slot that is still empty, preferring the owner on the activity's decor
 * view. Each instance keeps its own registries, while the back-press fallback lives in the
 * companion object and does nothing.
 */
package app.util

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import androidx.activity.setViewTreeOnBackPressedDispatcherOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

class ComponentHost : LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner, OnBackPressedDispatcherOwner {

    val savedState = Bundle()

    val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    val savedStateController: SavedStateRegistryController = SavedStateRegistryController.create(this)

    override val viewModelStore: ViewModelStore = ViewModelStore()

    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateController.savedStateRegistry

    /**
     * The fallback runs only when no enabled callback handles a back press; because it is empty,
     * an unhandled back press has no effect here.
     */
    override val onBackPressedDispatcher: OnBackPressedDispatcher = OnBackPressedDispatcher {
        onBackPressedFallback()
    }

    // Each view tree owner falls back to the decor view's owner, or to this host if the decor view has none.
    fun initViewTreeOwners(view: ViewGroup, activity: Activity) {

        // Runs first so that any owner handed to the view tree below is already restored and
        // resumed when a child looks it up.
        restoreAndStart()

        val decorView = activity.window.decorView

        // The find calls walk up through the view's parents, so an owner set on any ancestor is
        // kept and never overwritten.
        if (view.findViewTreeLifecycleOwner() == null)
            view.setViewTreeLifecycleOwner(decorView.findViewTreeLifecycleOwner() ?: this)

        if (view.findViewTreeViewModelStoreOwner() == null)
            view.setViewTreeViewModelStoreOwner(decorView.findViewTreeViewModelStoreOwner() ?: this)

        if (view.findViewTreeSavedStateRegistryOwner() == null)
            view.setViewTreeSavedStateRegistryOwner(decorView.findViewTreeSavedStateRegistryOwner() ?: this)

        if (view.findViewTreeOnBackPressedDispatcherOwner() == null)
            view.setViewTreeOnBackPressedDispatcherOwner(decorView.findViewTreeOnBackPressedDispatcherOwner() ?: this)

    }

    fun restoreAndStart() {
        // The isRestored guard makes this run once per host, so calling initViewTreeOwners for
        // several views does not restore twice or replay lifecycle events.
        if (!savedStateRegistry.isRestored) {
            // Restore has to come before the lifecycle events below, because the saved-state
            // controller expects to be restored while the lifecycle is still early.
            savedStateController.performRestore(savedState)
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            // Jumping from CREATED to RESUMED still passes through STARTED, so the registry's
            // observers also receive ON_START.
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    companion object {

        fun onBackPressedFallback() {}

    }

}
