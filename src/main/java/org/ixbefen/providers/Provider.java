/*
 * Serializable class with one enabled flag, which starts as true unless changed.
 */
package org.ixbefen.providers;

import java.io.Serializable;

public class Provider implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean enabled = true;
}
