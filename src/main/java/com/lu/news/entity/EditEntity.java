/*
 * Adds no fields or methods of its own; items that extend it become Serializable through it.
 */
package com.lu.news.entity;

import java.io.Serializable;

/**
 * Base of the items that the editing screens list, such as channels. Serializable, so an item
 * can be put into an Intent or a Bundle.
 */
public class EditEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
