/*
 * Empty interface that NotificationDao implements; it requires no methods.
 */
package app.data.local;

public interface NotificationSource {
}
