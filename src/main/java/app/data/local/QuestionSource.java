/*
 * Empty interface that QuestionDao implements; it declares no methods.
 */
package app.data.local;

public interface QuestionSource {
}
