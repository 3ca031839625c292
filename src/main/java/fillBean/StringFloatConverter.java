/*
 * Beanutils converter parsing a String into a Float, with the type argument unused.
 */
package fillBean;

import org.apache.commons.beanutils.Converter;

public class StringFloatConverter
	  implements Converter {

	  private Object defaultValue = null;

	  public StringFloatConverter() {
	  }

	  public StringFloatConverter(Object defaultValue) {
	    this.defaultValue = defaultValue;
	  }

	  public Object convert(Class type, Object value) {
	    try {
	      return new Float((String)value);
	    }
	    catch (Exception ex) {
	      // Unparsable text or a non-String value returns the default, which is null unless one
	      // was given.
	      return defaultValue;
	    }
	  }
}
