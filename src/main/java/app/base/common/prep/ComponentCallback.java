package app.base.common.prep;

import javax.inject.Inject;

import in.velmevia.besuccessful.application.AppLifecycleEventObserver;
import in.velmevia.besuccessful.application.BeSuccessfullApplication;

/** Injected once by the Application: building the observer registers it with the process lifecycle. */
public final class ComponentCallback {
    public final BeSuccessfullApplication application;

    @Inject
    public AppLifecycleEventObserver appLifecycleEventObserver;

    public ComponentCallback(BeSuccessfullApplication application) {
        this.application = application;
    }
}
