/*
 * Sets up dependency injection for the main activity. The component manager is created lazily,
 * once, under a lock, and is shared by every other member. The view-model factory wraps the
 * default factory so that view models can be built from the activity component. onCreate fetches a
 * retained state holder and stores the default creation extras in it once, and onDestroy clears
 * them again.
 */
package com.welmedex.car;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.EntryPoints;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Objects;

import kotlin.jvm.JvmClassMappingKt;

import unnamed.ActivityComponentImpl;
import unnamed.ActivityComponentManager;
import unnamed.ContextListener;
import unnamed.InjectingViewModelFactory;
import unnamed.RetainedStateViewModel;
import unnamed.SavedStateHolder;
import unnamed.ViewModelAccess;
import unnamed.ViewModelComponentBuilder;
import unnamed.ViewModelFactoryEntryPoint;
import unnamed.ViewModelKeySet;

public abstract class Hilt_MainActivity extends ComponentActivity implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_MainActivity() {
        // The listener is registered in the constructor, so it is in place before any context is
        // attached.
        addOnContextAvailableListener(new ContextListener((MainActivity) this, 1));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
     * manager, and the lock keeps two threads from each creating one.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // requireNonNull makes a null default factory fail here instead of inside the wrapping
        // factory.
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        ActivityComponentImpl component = (ActivityComponentImpl)
            EntryPoints.get(this, ViewModelFactoryEntryPoint.class);
        // The key set comes from the activity component, and the builder is made from its app and
        // retained components, so injected view models are built from the same graph as this
        // activity.
        ViewModelKeySet keys = component.viewModelKeys();
        ViewModelComponentBuilder builder =
            new ViewModelComponentBuilder(component.appComponent, component.retainedComponent, false, 12);
        return new InjectingViewModelFactory(
            keys,
            Objects.requireNonNull(factory),
            builder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityComponentManager manager = componentManager();
        final ViewModelAccess viewModelAccess = manager.viewModelAccess;
        // The holder comes from a view model in the manager's store, so later onCreate calls reuse
        // the same holder for as long as that store lives.
        SavedStateHolder holder =
            ViewModelAccess.create(viewModelAccess.store, viewModelAccess.factory)
                .get(JvmClassMappingKt.getKotlinClass(RetainedStateViewModel.class)).stateHolder;
        manager.stateHolder = holder;
        // Extras are stored only when none are set yet, so a holder that is reused keeps its first
        // extras.
        if (holder.extras == null) {
            CreationExtras extras = manager.activity.getDefaultViewModelCreationExtras();
            if (holder.forComponentActivity) {
                holder.extras = extras;
                // The early return skips the failure below, which is reached only when the holder
                // is not flagged for a ComponentActivity.
                return;
            }
            throw new IllegalStateException("setExtras should only be called for an Activity that extends ComponentActivity");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release the creation extras held for this activity.
        SavedStateHolder holder = componentManager().stateHolder;
        // stateHolder is assigned only in onCreate, so it may still be null here.
        if (holder != null) {
            holder.extras = null;
        }
    }
}
