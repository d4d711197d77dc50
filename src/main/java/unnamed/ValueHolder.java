/*
 * Mutable serializable box whose toString prints the held value, or "null" when empty.
 */
package unnamed;

import java.io.Serializable;

public final class ValueHolder implements Serializable {
	public Object value;

	@Override
	public final String toString() {
		String str = String.valueOf(this.value);
		return str;
	}
}
