/*
 * Stateless singleton that logs every message resource id it receives under a fixed tag; a null
 * value is logged as "null".
 */
package app.home.handlers;

import androidx.lifecycle.Observer;

import app.permission.AppLogger;

/** The digital-wellness home's error messages (HomeViewModel.observe slot 6): logged. */
public final class ErrorObserver implements Observer<Integer> {
    public static final ErrorObserver INSTANCE = new ErrorObserver();

    private ErrorObserver() {
    }

    @Override
    public void onChanged(Integer messageRes) {
        AppLogger.INSTANCE.log("DigitalBreakFragment", "error " + messageRes);
    }
}
