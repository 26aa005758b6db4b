/*
 * A fixed list of name fragments, not whole package names, for spotting messaging and calling
 * apps.
 */
package app.permission

/** Lower-case package-name fragments of messaging and calling apps (instant notifications). */
object PermissionNames {
    val allNames: Iterable<String> = listOf("whatsapp", "telegram", "messag", "sms", "mms", "dialer", "skype", "viber")
}
