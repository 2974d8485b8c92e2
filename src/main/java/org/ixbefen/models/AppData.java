/*
 * Model subclass holding a string-to-string map, created empty for every instance.
 */
package org.ixbefen.models;

import java.util.HashMap;

public class AppData extends Model {

	private HashMap<String, String> values = new HashMap<String, String>();
}
