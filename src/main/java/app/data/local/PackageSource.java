/*
 * Empty interface; implementing it adds no methods to a class.
 */
package app.data.local;

public interface PackageSource {
}
