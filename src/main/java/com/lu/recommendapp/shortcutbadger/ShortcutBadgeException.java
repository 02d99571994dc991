/*
 * A checked exception that carries only a message, so callers must catch it or declare it.
 */
package com.lu.recommendapp.shortcutbadger;

/**
 * Thrown by a Badger that cannot set the badge count on its launcher.
 */
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }
}
