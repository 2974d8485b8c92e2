/*
 * An empty model class with no fields or behavior.
 */
package org.ixbefen.models;

public class Model {
}
