/*
 * Declares one callback, hideToolbars, for a container that hides its toolbars.
 */
package com.lu.browserlu.ui.activities;

public interface IToolbarsContainer {

    void hideToolbars();

}
