/*
 * Empty interface implemented by PhoneLockDao; it declares no methods.
 */
package app.data.local;

public interface PhoneLockSource {
}
