/*
 * Wraps a list of Error entries, which starts empty for every instance.
 */
package org.ixbefen.models.error;

import java.util.ArrayList;
import java.util.List;

public class ErrorMessage {
	private List<Error> errors = new ArrayList<Error>();
}
