/*
 * Beanutils converter parsing a String into a Long, with the type argument unused.
 */
package fillBean;

import org.apache.commons.beanutils.Converter;

public class StringLongConverter implements Converter {
	  private Object defaultValue = null;

	  public StringLongConverter(){

	  }

	  public StringLongConverter(Object defaultValue) {
	    this.defaultValue = defaultValue;
	  }

	  public Object convert(Class type, Object value) {
	    try {
	      return new Long((String)value);
	    }
	    catch (Exception ex) {
	      // Text beyond the 64-bit range, unparsable text or a non-String value returns the
	      // default.
	      return defaultValue;
	    }
	  }
}
